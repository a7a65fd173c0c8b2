/*
 * Feeds an ExpandableListView with price rows, grouped into sections. Each group is an
 * InterNationalParentModel whose name heads a section. Each child is one InterNationalModel from
 * that group's list, showing its ask, bid and change values. The framework sizes the list through
 * getGroupCount and getChildrenCount, then binds rows through getGroupView and getChildView; both
 * read data through getGroup and getChild on the adapter's own copy of the list. Value cells are
 * coloured by per-field flags compared with K.nochange, K.down and K.up, and a graph icon opens
 * GraphActivity for the row's name.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotor.international.GraphActivity;
import com.telnotor.international.R;

import java.util.ArrayList;

import model.InterNationalModel;
import model.InterNationalParentModel;

import utils.CTextView;
import utils.K;
import utils.Utility;

public class InternationalAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter's own list. The constructor replaces it with a copy of the list it is given, so
     * adding to or removing from the caller's list later does not change what is shown; the model
     * objects themselves are shared.
     */
    private ArrayList<InterNationalParentModel> interNationalParentModelArrayList = new ArrayList<>();
    /**
     * Used both to get the layout inflater and to launch GraphActivity from a row.
     */
    private Activity mActivity;

    public InternationalAdapter(Activity mActivity, ArrayList<InterNationalParentModel> faqList) {
        this.mActivity = mActivity;
        this.interNationalParentModelArrayList = new ArrayList<>();
        this.interNationalParentModelArrayList.addAll(faqList);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the group first, then the child within that group's list; a position out of
        // range throws from ArrayList.get.
        ArrayList<InterNationalModel> countryList = interNationalParentModelArrayList.get(groupPosition).getInterNationalModelArrayList();
        return countryList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position alone serves as the id, so it is unique only within one group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View v = convertView;
        final InterNationalModel product = (InterNationalModel) getChild(groupPosition, childPosition);
        // A recycled row from convertView is reused as it is and only a null one is inflated,
        // which is why every field below is set again on each bind.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_international_child, parent, false);
        }
        CTextView txtName1 = (CTextView) v.findViewById(R.id.txtName1);
        // A TextView has to be selected before a marquee, if its layout sets one, will scroll.
        txtName1.setSelected(true);
        txtName1.setText("" + product.getName());

        Utility.log("FLAG :" + product.getName() + " - " + product.getBidflag());
        TextView txtAsk1 = (TextView) v.findViewById(R.id.txtAsk1);
        txtAsk1.setSelected(true);
        txtAsk1.setText(product.getAsk());
        // Flags are compared ignoring case: nochange gives black on white, down gives white on
        // red, and up gives white on blue. A flag that matches none of the three leaves the
        // colours the row already had.
        if (product.getAskflag().equalsIgnoreCase(K.nochange)) {
            txtAsk1.setBackgroundColor(Color.parseColor("#ffffff"));
            txtAsk1.setTextColor(Color.parseColor("#000000"));
        } else if (product.getAskflag().equalsIgnoreCase(K.down)) {
            txtAsk1.setBackgroundColor(Color.parseColor("#e60000"));
            txtAsk1.setTextColor(Color.parseColor("#ffffff"));
        } else if (product.getAskflag().equalsIgnoreCase(K.up)) {
            txtAsk1.setBackgroundColor(Color.parseColor("#0066ff"));
            txtAsk1.setTextColor(Color.parseColor("#ffffff"));
        }

        TextView txtBid1 = (TextView) v.findViewById(R.id.txtBid1);
        txtBid1.setSelected(true);
        txtBid1.setText(product.getBid());
        // Same colour scheme as the ask cell, driven by the bid flag.
        if (product.getBidflag().equalsIgnoreCase(K.nochange)) {
            txtBid1.setBackgroundColor(Color.parseColor("#ffffff"));
            txtBid1.setTextColor(Color.parseColor("#000000"));
        } else if (product.getBidflag().equalsIgnoreCase(K.down)) {
            txtBid1.setBackgroundColor(Color.parseColor("#e60000"));
            txtBid1.setTextColor(Color.parseColor("#ffffff"));
        } else if (product.getBidflag().equalsIgnoreCase(K.up)) {
            txtBid1.setBackgroundColor(Color.parseColor("#0066ff"));
            txtBid1.setTextColor(Color.parseColor("#ffffff"));
        }

        TextView txtChange1 = (TextView) v.findViewById(R.id.txtChange1);
        txtChange1.setSelected(true);
        txtChange1.setText(product.getChange());
        // Same colour scheme again, driven by the change flag.
        if (product.getChangeflag().equalsIgnoreCase(K.nochange)) {
            txtChange1.setBackgroundColor(Color.parseColor("#ffffff"));
            txtChange1.setTextColor(Color.parseColor("#000000"));
        } else if (product.getChangeflag().equalsIgnoreCase(K.down)) {
            txtChange1.setBackgroundColor(Color.parseColor("#e60000"));
            txtChange1.setTextColor(Color.parseColor("#ffffff"));
        } else if (product.getChangeflag().equalsIgnoreCase(K.up)) {
            txtChange1.setBackgroundColor(Color.parseColor("#0066ff"));
            txtChange1.setTextColor(Color.parseColor("#ffffff"));
        }
        ImageView img_graph = (ImageView) v.findViewById(R.id.img_graph);
        // A new listener is set on every bind and captures this row's product, so a recycled row
        // opens the graph for the name it now shows.
        img_graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, GraphActivity.class);
                // GraphActivity receives the row's name under the extra key SCRIPNAME.
                intent.putExtra("SCRIPNAME", product.getName());
                mActivity.startActivity(intent);
            }
        });

        ImageView img_graph2 = (ImageView) v.findViewById(R.id.img_graph2);
        // The substring checks are case-sensitive and run in order, so a name containing both GOLD
        // and SILVER gets the gold image. A name matching none of the three, including a
        // lower-case one, falls through to the paladium image.
        if (product.getName().contains("GOLD")) {
            img_graph2.setImageResource(R.drawable.gold);
        } else if (product.getName().contains("PLATINUM")) {
            img_graph2.setImageResource(R.drawable.platimum);
        } else if (product.getName().contains("SILVER")) {
            img_graph2.setImageResource(R.drawable.silver);
        } else img_graph2.setImageResource(R.drawable.paladium);


        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<InterNationalModel> countryList = interNationalParentModelArrayList.get(groupPosition).getInterNationalModelArrayList();
        return countryList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return interNationalParentModelArrayList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return interNationalParentModelArrayList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        View v = convertView;
        final InterNationalParentModel interNationalParentModel = (InterNationalParentModel) getGroup(groupPosition);


        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_international_parent, parent, false);
        }
        holder.txtIProductName = (CTextView) v.findViewById(R.id.txtIProductName);
        holder.txtIProductName.setText(interNationalParentModel.getName());

        // The parent is cast to ExpandableListView and this group is expanded on every bind, so a
        // group opens as soon as its header is drawn.
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        mExpandableListView.expandGroup(groupPosition);

        return v;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Reporting children as selectable lets the list deliver child clicks.
        return true;
    }


    class ViewHolder {

        CTextView txtIProductName;
    }

}
