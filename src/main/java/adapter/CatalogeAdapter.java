/*
 * Feeds a grid or list with one row per Cataloge in the given list, showing its serial number and
 * its image fetched through the app-wide image loader. The list is held by reference, not copied,
 * so changes to it show only after the caller tells the adapter the data changed.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.telnotor.international.R;

import java.util.ArrayList;

import app.BoolenSpotInternationalApp;

import model.Cataloge;

import utils.CTextView;

/**
 * Catalogue images with their serial numbers, for the catalogue grid.
 */
public class CatalogeAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<Cataloge> catalogeList;

    public CatalogeAdapter(Activity mActivity, ArrayList<Cataloge> catalogeList) {
        this.mActivity = mActivity;
        this.catalogeList = catalogeList;
    }

    @Override
    public int getCount() {
        return catalogeList.size();
    }

    @Override
    public Object getItem(int position) {
        return catalogeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is reused as is; both fields are set again below, so it never keeps the
        // previous item's text or image.
        if (v == null) {
            v = LayoutInflater.from(mActivity).inflate(R.layout.item_cataloge, parent, false);
        }
        Cataloge cataloge = catalogeList.get(position);
        ((CTextView) v.findViewById(R.id.txtSrNo)).setText(cataloge.getSrNo());
        ((NetworkImageView) v.findViewById(R.id.ivCataloge)).setImageUrl(cataloge.getImageUrl(),
                BoolenSpotInternationalApp.getInstance().getImageLoader());
        return v;
    }
}
