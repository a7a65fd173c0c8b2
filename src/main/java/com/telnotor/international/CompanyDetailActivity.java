/*
 * Shows one company's profile and its product list. Both are fetched by POST for the company name
 * stored in shared preferences. onCreate builds the toolbar and views, then starts two background
 * requests tagged 1 (profile) and 2 (products). onResponse routes each reply by that tag, filling
 * the text views or rebuilding listProduct, and both branches rebind the list adapter. The two
 * requests share one progress dialog, which the first reply to arrive dismisses, while a banner ad
 * follows the activity lifecycle.
 */
package com.telnotor.international;

import adapter.ProductAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import java.util.ArrayList;
import java.util.HashMap;

import listview.ListViewScroll;

import model.COMPANYPRODUCT;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.CTextView;
import utils.K;
import utils.Urls;
import utils.Utility;

/**
 * Gets HTTP results through HttpCallback.onResponse; the action code given to each HttpPostRequest
 * tells the two replies apart.
 */
public class CompanyDetailActivity extends AppCompatActivity implements HttpCallback {

    private Activity mActivity = CompanyDetailActivity.this;
    private ProgressDialog mPd;
    private CTextView txtCompanyName,txtPartyName,txtContactNumber,txtEmail,txtFAX,txtWebsite,txtAddress,txtOtherContactNumber;

    private ListViewScroll lvProductList;
    /**
     * Backing list for the product adapter; it is cleared and refilled on each product reply, so a
     * repeated reply never stacks duplicates.
     */
    private ArrayList<COMPANYPRODUCT> listProduct = new ArrayList<>();
    private ProductAdapter partyAdapter;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        initToolBar();
        findViewById();
        // The product list is requested before the profile, but the replies can come back in
        // either order. Each branch of onResponse calls fillProducts, so the list ends up bound
        // whichever reply finishes last. Both calls read the same preference key with a null
        // default.
        getProductListForCompanyProfile(SharedPreferenceUtil.getString(K.CompanyName, null));
        getCompanyProfile(SharedPreferenceUtil.getString(K.CompanyName, null));
    }

    /**
     * Wraps the current contents of listProduct in a new adapter on each call, so the list view
     * shows the latest state of the shared list; it is called from both response branches.
     */
    private void fillProducts() {
        partyAdapter = new ProductAdapter(mActivity,listProduct);
        lvProductList.setAdapter(partyAdapter);
    }

    private void findViewById() {
        lvProductList = (ListViewScroll) findViewById(R.id.lvProductList);
        txtCompanyName = (CTextView) findViewById(R.id.txtCompanyName);
        // Shows the stored name at once, before the profile reply overwrites it with the server's
        // value.
        txtCompanyName.setText(SharedPreferenceUtil.getString(K.CompanyName, null));
        txtPartyName = (CTextView) findViewById(R.id.txtPartyName);
        txtContactNumber = (CTextView) findViewById(R.id.txtContactNumber);
        txtOtherContactNumber = (CTextView) findViewById(R.id.txtOtherContactNumber);
        txtFAX = (CTextView) findViewById(R.id.txtFAX);
        txtEmail = (CTextView) findViewById(R.id.txtEmail);
        txtWebsite = (CTextView) findViewById(R.id.txtWebsite);
        txtAddress = (CTextView) findViewById(R.id.txtAddress);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Closing the interstitial finishes the activity, the same as a back press.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goBack();
            }
        });
    }

    private void requestInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Only finishes, so the user returns to whatever screen started this one.
     */
    private void goBack() {
        finish();
    }


    //SETUP ACTION BAR
    private void initToolBar() {
        // The progress dialog is created here, before onCreate starts either request, because both
        // fetch methods show it.
        mPd = Utility.initProgress(mActivity);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar title is hidden; the company name view on the screen carries the heading
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Bullion spot (Open it in Google Play Store to Download the Application)");
                // The shared link is built from this app's own package name, so it points to the
                // store page of the installed app.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        findViewById(R.id.ivManual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showAlert(mActivity, "Manual", "Coming Soon");
            }
        });
        // The news and event shortcuts are hidden on this screen.
        findViewById(R.id.ivNews).setVisibility(View.GONE);
        findViewById(R.id.ivEvent).setVisibility(View.GONE);
        findViewById(R.id.ivLOGO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_main, menu);
        updateMenuTitles(menu);
        return true;
    }

    /**
     * The item is labelled with the style a tap will switch to: when bold is active it reads
     * Normal Style, otherwise Bold Style.
     */
    private void updateMenuTitles(Menu menu) {
        MenuItem bedMenuItem = menu.findItem(R.id.action_textstyle);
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
            // Enquiry and feedback replace this screen, which is finished right after the new one
            // starts.
            case R.id.action_enquiry:
                startActivity(new Intent(mActivity, EnquiryActivity.class));
                finish();
                break;
            case R.id.action_feedback:
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                finish();
                break;
            case R.id.action_textstyle:
                // Flips the stored font style between bold and normal. It then relaunches this
                // activity with its own intent and finishes the current instance, so the screen is
                // built again under the new setting.
                if (K.getFontStyle().equalsIgnoreCase(K.BOLD))
                    SharedPreferenceUtil.putValue(K.FontStyle, K.Normal);
                else
                    SharedPreferenceUtil.putValue(K.FontStyle, K.BOLD);
                startActivity(getIntent());
                finish();
                break;
            case R.id.action_moreapps:
                Intent intentMoreApps = new Intent(Intent.ACTION_VIEW);
                intentMoreApps.setData(Uri.parse(K.MoreAppsLink));
                startActivity(intentMoreApps);
                break;
        }
        // Handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void getCompanyProfile(String companyName) {
        // When offline, nothing is sent and a toast is shown; the progress dialog appears only on
        // the online path.
        if (Utility.isOnline(mActivity)) {
            Utility.dialogShow(mActivity, mPd);

            HashMap<String, String> params = new HashMap<String, String>();
            // String concatenation turns a null name into the text "null" rather than throwing, so
            // the request is still sent.
            params.put(K.companyname, ""+companyName);

            // Action code 1 tags this reply as the profile in onResponse; the request runs on its
            // own thread so the network call stays off the UI thread.
            HttpPostRequest request = new HttpPostRequest(Urls.CompanyProfile, params, 1, this, mActivity);
            Thread t = new Thread(request);
            t.start();
        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }

    private void getProductListForCompanyProfile(String companyName) {
        if (Utility.isOnline(mActivity)) {
            Utility.dialogShow(mActivity, mPd);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put(K.companyname, ""+companyName);

            // Action code 2 routes this reply to the product branch of onResponse.
            HttpPostRequest request = new HttpPostRequest(Urls.ProductListForCompanyProfile, params, 2, this, mActivity);
            Thread t = new Thread(request);
            t.start();
        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }

    @Override
    public void onResponse(String response, int action) throws JSONException {
        // The dialog is dismissed on every reply, so with both requests in flight it closes when
        // the first one returns.
        Utility.dialogDismiss(mActivity, mPd);
        // A reply of "NO", matched without regard to case, is treated as a timeout and is never
        // parsed as JSON.
        if (response.equalsIgnoreCase("NO")) {
            Utility.showTost(mActivity, Utility.TIMEOUT);
        } else {
            JSONObject jsonObject = new JSONObject(response);

            switch (action) {
                case 1: {
                    Utility.log("Response " + response);
                    // Only the first element of the profile array is read, and missing fields come
                    // back from optString as empty text. Any status other than success shows the
                    // server's message instead.
                    if (jsonObject.getString(K.Status).equals(K.success)) {


                        if (jsonObject.has(K.CompanyProfileA)) {
                            JSONArray jaCompanyProfileA = jsonObject.getJSONArray(K.CompanyProfileA);
                            if (jaCompanyProfileA.length() > 0) {
                                JSONObject joCompanyProfileA = jaCompanyProfileA.getJSONObject(0);

                                txtCompanyName.setText(joCompanyProfileA.optString(K.CompanyName));
                                txtPartyName.setText(joCompanyProfileA.optString(K.PartyName));
                                txtContactNumber.setText(joCompanyProfileA.optString(K.ContactNo));
                                txtEmail.setText(joCompanyProfileA.optString(K.Email));
                                txtFAX.setText(joCompanyProfileA.optString(K.Fax));
                                txtWebsite.setText(joCompanyProfileA.optString(K.Website));
                                txtAddress.setText(joCompanyProfileA.optString(K.Address));
                                txtOtherContactNumber.setText(joCompanyProfileA.optString(K.OtherContactNo));

                            }
                        }
                    } else {
                        String error_msg = jsonObject.getString(K.Message);
                        Utility.showTost(mActivity, error_msg);
                    }
                    // Rebinds the product list even for the profile reply, so the list is attached
                    // whatever order the replies arrive in.
                    fillProducts();
                    break;
                }
                case 2: {
                    // Clearing first means a failed or empty reply leaves an empty list rather
                    // than stale products.
                    listProduct.clear();
                    Utility.log("listProduct Response " + response);
                    if (jsonObject.getString(K.Status).equals(K.success)) {
                        if (jsonObject.has(K.ProductForCPA)) {
                            JSONArray jaProductForCPA = jsonObject.getJSONArray(K.ProductForCPA);
                            for (int i = 0; i < jaProductForCPA.length(); i++) {
                                JSONObject joProductForCPA = jaProductForCPA.getJSONObject(i);
                                // Each product needs all four fields. getString throws
                                // JSONException for a missing one, which leaves onResponse before
                                // the adapter is rebound.
                                listProduct.add(new COMPANYPRODUCT(joProductForCPA.getString(K.ProductId),
                                        joProductForCPA.getString(K.ProductName),
                                        joProductForCPA.getString(K.ImageUrl),
                                        joProductForCPA.getString(K.Wastage)));
                            }
                        }
                    } else {
                        String error_msg = jsonObject.getString(K.Message);
                        Utility.showTost(mActivity, error_msg);
                    }
                    fillProducts();
                    break;
                }
            }
        }
    }

    /**
     * The chosen product id is handed to the catalog screen through shared preferences rather than
     * an intent extra.
     */
    public void setOnProductCatalogClick(String productId) {
        SharedPreferenceUtil.putValue(K.productid,productId);
        startActivity(new Intent(mActivity, CatalogActivity.class));
    }

    @Override
    public void onDestroy() {
        // The banner ad is released before the superclass tears the activity down; onPause and
        // onResume below forward the same lifecycle to it.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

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
}
