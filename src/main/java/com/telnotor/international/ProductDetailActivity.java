/*
 * Shows which companies in which cities deal in the product whose name is stored in shared
 * preferences, fetched with a POST request. onCreate wires the views, banner ad and toolbar, and
 * binds the expandable list to the still-empty city list. It then starts a request on a new
 * thread, handing this activity over as its HttpCallback with action code 1. onResponse parses the
 * JSON reply into listProductWiseCity, the list the adapter is built on, and rebinds the adapter
 * through fillCityWiseCompany. The activity also offers a share button, a menu that toggles a bold
 * or normal font preference, and a pager adapter over advertisement images.
 */
package com.telnotor.international;

import adapter.ProductWisePartyAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import http.HttpCallback;
import http.HttpPostRequest;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;

import listview.ExpandableListViewScroll;

import model.ProductWistCity;
import model.ProductWistCompany;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.CTextView;
import utils.K;
import utils.Urls;
import utils.Utility;

public class ProductDetailActivity extends AppCompatActivity implements HttpCallback {

    /**
     * Activity reference passed to the adapter, progress dialog, toasts and network helpers.
     */
    private Activity mActivity = this;
    /**
     * One entry per city, each holding its companies; the adapter is built directly on this list,
     * so it must be refilled before fillCityWiseCompany is called again.
     */
    private ArrayList<ProductWistCity> listProductWiseCity = new ArrayList<>();
    private ExpandableListViewScroll lvProductWiseParty;
    private Handler mHandler = new Handler();
    private AdView mAdView;
    /**
     * Created in initToolBar, shown before the request starts and dismissed at the top of
     * onResponse.
     */
    private ProgressDialog mPd;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before the activity's own teardown in super.onDestroy.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        findViewById();
        initToolBar();
        // Replaces the process-wide java.net cookie handler with a fresh in-memory CookieManager
        // each time this screen is created, so cookies held by earlier java.net connections are
        // dropped.
        CookieManager manager = new CookieManager();
        CookieHandler.setDefault(manager);
        // Binds the adapter while the list is still empty; onResponse calls this again once data
        // arrives.
        fillCityWiseCompany();
        getProductWiseParty(true);
    }

    /**
     * Shows the parties of the product grouped by city, with every group expanded.
     */
    private void fillCityWiseCompany() {
        // A new adapter is built on every call; the loop opens each group, so with three cities
        // groups 0, 1 and 2 are expanded.
        ProductWisePartyAdapter productWisePartyAdapter = new ProductWisePartyAdapter(mActivity, listProductWiseCity);
        lvProductWiseParty.setAdapter(productWisePartyAdapter);
        for (int i = 0; i < listProductWiseCity.size(); i++) {
            lvProductWiseParty.expandGroup(i);
        }
    }


    /**
     * Initialization of all views from XML to JAVA.
     */
    private void findViewById() {
        lvProductWiseParty = (ExpandableListViewScroll) findViewById(R.id.lvProductWiseParty);
        CTextView txtProductName = (CTextView) findViewById(R.id.txtProductName);
        // Same preference key that getProductWiseParty posts as the request parameter.
        txtProductName.setText(SharedPreferenceUtil.getString(K.productname, null));
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Closing the interstitial leaves the screen through the same goBack path as the back
        // button.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goBack();
            }
        });

    }

    private void requestInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }


    /**
     * Single exit point shared by the back key, the toolbar logo, the home arrow and the
     * interstitial close.
     */
    private void goBack() {
        finish();
    }

    /**
     * Initialize the toolbar
     */
    private void initToolBar() {
        // The progress dialog is created here because onCreate runs initToolBar before
        // getProductWiseParty, which shows mPd.
        mPd = Utility.initProgress(mActivity);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Bullion spot (Open it in Google Play Store to Download the Application)");
                // The shared text is a store link built from this app's package name.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        // The news and event icons of the shared toolbar layout are hidden on this screen.
        findViewById(R.id.ivNews).setVisibility(View.GONE);
        findViewById(R.id.ivEvent).setVisibility(View.GONE);
        // The logo works as a back button.
        findViewById(R.id.ivLOGO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_main, menu);
        updateMenuTitles(menu);
        return true;
    }

    private void updateMenuTitles(Menu menu) {
        MenuItem bedMenuItem = menu.findItem(R.id.action_textstyle);
        // The menu item offers the opposite of the current style: when the stored style is bold,
        // it reads Normal Style.
        if (K.getFontStyle().equalsIgnoreCase(K.BOLD)) {
            bedMenuItem.setTitle("Normal Style");
        } else {
            bedMenuItem.setTitle("Bold Style");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_enquiry:
                startActivity(new Intent(mActivity, EnquiryActivity.class));
                // This screen is finished after starting the enquiry screen, so back from there
                // does not return here.
                finish();
                break;
            case R.id.action_feedback:
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                finish();
                break;
            case R.id.action_textstyle:
                // Flips the stored font style between bold and normal, then relaunches this
                // activity with its own intent and finishes the current one, so the views are
                // recreated with the new style.
                if (K.getFontStyle().equalsIgnoreCase(K.BOLD)) {
                    SharedPreferenceUtil.putValue(K.FontStyle, K.Normal);
                } else {
                    SharedPreferenceUtil.putValue(K.FontStyle, K.BOLD);
                }
                startActivity(getIntent());
                finish();
                break;
            case R.id.action_moreapps:
                Intent intentMoreApps = new Intent(Intent.ACTION_VIEW);
                intentMoreApps.setData(Uri.parse(K.MoreAppsLink));
                startActivity(intentMoreApps);
                break;
        }
        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    private void getProductWiseParty(boolean isShowProgress) {
        // When offline only a toast is shown; no dialog is opened and no request is sent.
        if (Utility.isOnline(mActivity)) {
            if (isShowProgress) {
                Utility.dialogShow(mActivity, mPd);
            }
            HashMap<String, String> params = new HashMap<>();
            // The empty-string concatenation turns a missing preference (null) into the text null,
            // so that text is what gets posted.
            params.put(K.productname, "" + SharedPreferenceUtil.getString(K.productname, null));
            // Action code 1 is the value onResponse switches on to pick the parsing branch.
            HttpPostRequest request = new HttpPostRequest(Urls.ProductWiseParty, params, 1, this, mActivity);
            new Thread(request).start();
        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }


    @Override
    public void onResponse(String response, int action) throws JSONException {
        // The dialog is dismissed before anything else, so it closes on timeout, error and success
        // alike.
        Utility.dialogDismiss(mActivity, mPd);
        // A reply of NO, in any letter case, is treated as a timeout and nothing is parsed.
        if (response.equalsIgnoreCase("NO")) {
            Utility.showTost(mActivity, Utility.TIMEOUT);
        } else {
            // Any other reply must be a JSON object; if it is not, the JSONException is thrown out
            // of this method, as its signature allows.
            JSONObject jsonObject = new JSONObject(response);
            switch (action) {
                case 1:
                    // The list is emptied before parsing, so a repeated response replaces the
                    // cities instead of appending duplicates.
                    listProductWiseCity.clear();
                    Utility.log("Response " + response);
                    if (jsonObject.getString(K.Status).equals(K.success)) {
                        // When the CityC key is absent, the list stays empty and the rebound
                        // adapter shows no groups.
                        if (jsonObject.has(K.CityC)) {
                            JSONArray jaCityC = jsonObject.getJSONArray(K.CityC);
                            for (int i = 0; i < jaCityC.length(); i++) {
                                JSONObject joCityC = jaCityC.getJSONObject(i);
                                ArrayList<ProductWistCompany> productWistCompanies = new ArrayList<>();
                                // A city without a Company1 array, or with an empty one, is still
                                // added with an empty company list; for example, an entry with
                                // only a city name becomes a group with no children.
                                if (joCityC.has(K.Company1)) {
                                    JSONArray jaCompany1 = joCityC.getJSONArray(K.Company1);
                                    if (jaCompany1.length() > 0) {
                                        for (int j = 0; j < jaCompany1.length(); j++) {
                                            JSONObject joCompany1 = jaCompany1.getJSONObject(j);
                                            ProductWistCompany productWistCompany = new ProductWistCompany(joCompany1.getString(K.CompanyName));
                                            productWistCompanies.add(productWistCompany);
                                        }
                                    }
                                }
                                listProductWiseCity.add(new ProductWistCity(joCityC.getString(K.City), productWistCompanies));
                            }
                        }
                        // Rebinds the list so the new cities are shown and expanded.
                        fillCityWiseCompany();
                    } else {
                        // On any status other than success, the server's Message text is shown as
                        // a toast; getString throws if that key is missing.
                        String error_msg = jsonObject.getString(K.Message);
                        Utility.showTost(mActivity, error_msg);
                    }
                    break;
            }
        }
    }


    /**
     * Pager adapter over the advertisement images.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            // The page count is read again from K.getAdvertiseA() on each call, so it follows that
            // list's current size.
            return K.getAdvertiseA().size();
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // The position indexes the same advertisement list that getCount measures, so it stays
            // in range while the list is unchanged.
            return FirstFragment.newInstance(position, K.getAdvertiseA().get(position).getImageUrl());
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based: the first page is titled Page 0.
            return "Page " + position;
        }

    }

}
