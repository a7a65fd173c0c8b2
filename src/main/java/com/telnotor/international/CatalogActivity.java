/*
 * Shows the catalogue images for the stored product in a grid. onCreate binds the grid and sets up
 * the toolbar and progress dialog; getCataloge then posts the stored product id on a background
 * thread. The HttpPostRequest reports back through onResponse with action code 1. A successful
 * reply is parsed into Cataloge items, after which fillCataloge attaches the adapter and loads the
 * banner ad, whose pause, resume and destroy calls follow the activity lifecycle. Toolbar icons
 * and the options menu share the app, open other screens or toggle the stored font style.
 */
package com.telnotor.international;

import adapter.CatalogeAdapter;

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
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import http.HttpCallback;
import http.HttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import model.Cataloge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.K;
import utils.Urls;
import utils.Utility;

public class CatalogActivity extends AppCompatActivity implements HttpCallback {

    /**
     * Holds this activity so that anonymous listeners can reach the outer Activity.
     */
    private Activity mActivity = this;
    /**
     * Filled only in onResponse, which clears it before each parse, so a repeated response
     * replaces the items rather than appending to them.
     */
    private ArrayList<Cataloge> listCataloge = new ArrayList<>();
    private GridView gvCataloge;
    private ProgressDialog mPd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogue);

        findViewById();

        // initToolBar also creates mPd, so it has to run before getCataloge, which shows that
        // dialog.
        initToolBar();
        getCataloge();
    }

    private void fillCataloge() {
        // A new adapter is built over the same list each time a response succeeds.
        CatalogeAdapter catalogeAdapter = new CatalogeAdapter(mActivity, listCataloge);
        gvCataloge.setAdapter(catalogeAdapter);

        // The ad view is looked up only here, so mAdView stays null until a catalogue has loaded;
        // the lifecycle methods below check for that.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * This no-argument method is a separate overload from Activity.findViewById(int) and only
     * caches the grid.
     */
    private void findViewById() {
        gvCataloge = (GridView) findViewById(R.id.gvCataloge);
    }

    private void initToolBar() {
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
                String shareBody = "Bullion spot (Open it in Google Play Store to Download the Application)";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                // The Play Store link is built from the running package name, so it points to
                // whichever package is installed.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sharingIntent, "Share via"));

            }
        });
        findViewById(R.id.ivManual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showAlert(mActivity, "Manual", "Coming Soon");
            }
        });

        findViewById(R.id.ivNews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen product goes to ProductDetailActivity through the K.productname
                // preference rather than an intent extra; news and event differ only in the value
                // stored.
                SharedPreferenceUtil.putValue(K.productname, K.NewsProduct);
                mActivity.startActivity(new Intent(mActivity, ProductDetailActivity.class));
            }
        });
        findViewById(R.id.ivEvent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceUtil.putValue(K.productname, K.EventProduct);
                mActivity.startActivity(new Intent(mActivity, ProductDetailActivity.class));
            }
        });
        findViewById(R.id.ivLOGO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, HomeActivity.class);
                intent.putExtra(K.FROM, K.HOME);
                // CLEAR_TOP closes any activities above an existing HomeActivity in the task; the
                // intent carries K.FROM set to K.HOME.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_main, menu);
        updateMenuTitles(menu);
        return true;
    }


    private void updateMenuTitles(Menu menu) {
        MenuItem bedMenuItem = menu.findItem(R.id.action_textstyle);
        // The item is labelled with the style it would switch to: Normal Style while bold is
        // active, Bold Style otherwise.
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
                // Enquiry and feedback replace this screen, so pressing back from them does not
                // return here.
                finish();
                break;
            case R.id.action_feedback:
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                finish();
                break;

            case R.id.action_textstyle:
                // Flips the stored font style, then restarts this activity with its own intent so
                // every view is built again under the new style.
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
            default:
                break;
        }
        // Every case, handled or not, still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }


    private void getCataloge() {
        if (Utility.isOnline(mActivity)) {
            Utility.dialogShow(mActivity, mPd);
            HashMap<String, String> params = new HashMap<>();
            // Concatenating with "" turns a null result into the text null, so the request always
            // carries a productid parameter.
            params.put(K.productid, "" + SharedPreferenceUtil.getString(K.productid, null));

            // Action code 1 comes back to onResponse to select the parsing branch. The request
            // runs on a new thread, so the network call stays off the calling thread.
            HttpPostRequest request = new HttpPostRequest(Urls.ProductCatalogue, params, 1, this, mActivity);
            new Thread(request).start();
        } else {
            // When offline, only a toast is shown; no request is sent and the grid stays empty.
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }


    @Override
    public void onResponse(String response, int action) throws JSONException {
        JSONObject jsonObject;

        // The dialog is dismissed before anything else, so it closes on timeouts and error replies
        // too.
        Utility.dialogDismiss(mActivity, mPd);
        // A response of NO, in any case, is treated as a timeout and nothing is parsed.
        if (response.equalsIgnoreCase("NO")) {
            Utility.showTost(mActivity, Utility.TIMEOUT);

        } else {
            jsonObject = new JSONObject(response);
            switch (action) {
                case 1:
                    listCataloge.clear();
                    Utility.log("Response " + response);
                    // Status is compared exactly, unlike the case-insensitive NO check. A success
                    // without a CatalogueA array still reaches fillCataloge and shows an empty
                    // grid.
                    if (jsonObject.getString(K.Status).equals(K.success)) {
                        if (jsonObject.has(K.CatalogueA)) {
                            JSONArray jaCatalogueA = jsonObject.getJSONArray(K.CatalogueA);
                            for (int i = 0; i < jaCatalogueA.length(); i++) {
                                JSONObject joCatalogueA = jaCatalogueA.getJSONObject(i);
                                // Each entry needs both ImageUrl and SrNo; getString throws
                                // JSONException for a missing key, and onResponse passes it on to
                                // its caller.
                                listCataloge.add(new Cataloge(joCatalogueA.getString(K.ImageUrl), joCatalogueA.getString(K.SrNo)));
                            }
                        }

                        fillCataloge();

                    } else {
                        String error_msg = jsonObject.getString(K.Message);
                        Utility.showTost(mActivity, error_msg);
                        // On failure the server's message is shown and the screen closes.
                        finish();
                    }
                    break;
                default:
                    break;
            }

        }

    }

    private AdView mAdView;

    @Override
    public void onDestroy() {
        // mAdView is null if no catalogue ever loaded, so every lifecycle call checks it first.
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
