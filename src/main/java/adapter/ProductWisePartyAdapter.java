/*
 * Feeds an ExpandableListView with companies grouped by city. Each group is a ProductWistCity
 * whose city name is the header, and each child is a ProductWistCompany from that city's list.
 * getGroupView and getChildView bind recycled or newly inflated rows from the adapter's own copy
 * of the list. Tapping a company name stores it in shared preferences under K.CompanyName and then
 * starts CompanyDetailActivity.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.telnotor.international.CompanyDetailActivity;
import com.telnotor.international.R;

import java.util.ArrayList;

import model.ProductWistCity;
import model.ProductWistCompany;

import storage.SharedPreferenceUtil;

import utils.CTextView;
import utils.K;

public class ProductWisePartyAdapter extends BaseExpandableListAdapter {
    /**
     * Filled from a copy of the constructor's list, so later changes to the caller's list are not
     * reflected; the model objects are shared.
     */
    private ArrayList<ProductWistCity> partyList;
    private Context mContext;

    public ProductWisePartyAdapter(Context ctx, ArrayList<ProductWistCity> faqList) {
        this.mContext = ctx;
        partyList = new ArrayList<>();
        this.partyList.addAll(faqList);

    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the city first, then the company within it; a position out of range throws.
        ArrayList<ProductWistCompany> countryList = partyList.get(groupPosition).getProductWistCompanies();
        return countryList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The position serves as the id, so it is unique only within one city.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View v = convertView;
        final ProductWistCompany product = (ProductWistCompany) getChild(groupPosition, childPosition);
        // Inflates only when no recycled row is passed in; the name and listener below are set on
        // every bind.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_productwiseparty_child, parent, false);
        }
        CTextView txtCompanyName = (CTextView) v.findViewById(R.id.txtCompanyName);
        txtCompanyName.setSelected(true);
        txtCompanyName.setText("" + product.getCompanyName());

        // The listener is replaced on every bind, so a recycled row opens the company it now
        // shows.
        txtCompanyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company name travels through the preference store rather than the intent. It
                // is written before startActivity, so the value is in place when the detail screen
                // opens.
                SharedPreferenceUtil.putValue(K.CompanyName, product.getCompanyName());
                mContext.startActivity(new Intent(mContext, CompanyDetailActivity.class));
            }
        });

        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<ProductWistCompany> countryList = partyList.get(groupPosition).getProductWistCompanies();

        return countryList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return partyList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return partyList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        View v = convertView;
        final ProductWistCity company = (ProductWistCity) getGroup(groupPosition);


        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_productwiseparty_parent, parent, false);
        }
        holder.ref = groupPosition;
        holder.txtCityName = (CTextView) v.findViewById(R.id.txtCityName);
        // Only the city name is bound; isExpanded is not used, so the header looks the same
        // whether the group is open or closed.
        holder.txtCityName.setText(company.getCity());

        return v;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    class ViewHolder {
        View viewParent;
        CTextView txtCityName;
        int ref;

    }
}
