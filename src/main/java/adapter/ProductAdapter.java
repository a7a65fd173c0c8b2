/*
 * Lists a company's products, one row each with name, wastage and image, and passes a tap on a row
 * to the hosting CompanyDetailActivity with that product's id. The activity given to the
 * constructor must be a CompanyDetailActivity, because the click handler casts it; the list is
 * held by reference, not copied.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.telnotor.international.CompanyDetailActivity;
import com.telnotor.international.R;

import java.util.ArrayList;

import app.BoolenSpotInternationalApp;

import model.COMPANYPRODUCT;

import utils.CTextView;

/**
 * A company's products; tapping one opens its catalogue through CompanyDetailActivity.
 */
public class ProductAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<COMPANYPRODUCT> productList;

    public ProductAdapter(Activity mActivity, ArrayList<COMPANYPRODUCT> productList) {
        this.mActivity = mActivity;
        this.productList = productList;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id, so ids are not tied to products.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(mActivity).inflate(R.layout.item_product, parent, false);
        }
        // Final so the click listener created below can capture the product of this position.
        final COMPANYPRODUCT product = productList.get(position);
        ((CTextView) v.findViewById(R.id.txtProductName)).setText(product.getProductName());
        ((CTextView) v.findViewById(R.id.txtWastage)).setText(product.getWastage());
        ((NetworkImageView) v.findViewById(R.id.ivProduct)).setImageUrl(product.getImageUrl(),
                BoolenSpotInternationalApp.getInstance().getImageLoader());
        // A new listener replaces the old one on every bind, so a recycled row always reports the
        // product it now shows rather than the one it was first built for.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CompanyDetailActivity) mActivity).setOnProductCatalogClick(product.getProductId());
            }
        });
        return v;
    }
}
