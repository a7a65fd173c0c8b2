/*
 * Runs a home screen that shows an advertising carousel, a news line and a panel of two buttons,
 * each of which swaps the panel for an expandable table of London rates. While the activity is in
 * the foreground it asks the international endpoint for rates every second. Every network call is
 * an HttpPostRequest started on a new thread with an action code from 1 to 4. Each reply comes
 * back to onResponse, which dispatches on that code. The int clickType is shared state: onClick
 * sets it, and setVisibility, the action-3 parser and onBackPressed read it, so the same poll
 * reply fills whichever table is open.
 */
package com.telnotor.international;

import adapter.InternationalAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import autoscrollvp.AutoScrollViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import enums.ClickType;

import http.HttpCallback;
import http.HttpPostRequest;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;

import model.InterNationalModel;
import model.InterNationalParentModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.CTextView;
import utils.K;
import utils.Urls;
import utils.Utility;

/**
 * Acts as the callback for all four request kinds and as the click listener for the two London
 * buttons, so onResponse and onClick are the single entry points for network replies and table
 * selection.
 */
public class HomeActivity extends AppCompatActivity implements HttpCallback, View.OnClickListener {


    /**
     * Kept as a field so the anonymous listeners below can pass the activity as a Context without
     * qualifying this.
     */
    private Activity                mActivity = this;
    private ProgressDialog          mPd;
    private CTextView txtNewsLine;
    private ExpandableListView lvProductWiseParty;
    private InternationalAdapter interNationalAdapter;
    /**
     * Rebuilt from scratch on each parsed action-3 reply; the adapter is handed this same list
     * object.
     */
    ArrayList<InterNationalParentModel> interNationalParentModels = new ArrayList<>();
    private AdView mAdView;
    /**
     * Shown on back press when no table is open; its close listener opens the rate dialog instead
     * of reloading the ad.
     */
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAdNews;
    private InterstitialAd mInterstitialAdEvent;
    private InterstitialAd mInterstitialAdLondonSpot;
    private InterstitialAd mInterstitialAdLondonFix;
    /**
     * These buttons set clickType; llLondon and the list swap visibility in setVisibility.
     */
    private Button      btnLondonSpotBullion,btnLondonFix;
    private LinearLayout llLondon;
    private Handler mHandler = new Handler();
    /**
     * internationalPending is true from the moment a rate request starts until its action-3 reply
     * arrives. offlineToastShown is cleared whenever a request goes out, so each new offline spell
     * toasts once.
     */
    private boolean internationalPending, offlineToastShown;
    // Polls the international rates every second while the activity is in the foreground
    Runnable runnableGoldNSilverCost = new Runnable() {
        @Override
        public void run() {
            // A tick starts a request only once the previous one has answered.
            if (!internationalPending) {
                getInternational();
            }
            // The runnable re-posts itself, so the chain ends only when onPause removes the
            // pending callback.
            mHandler.postDelayed(runnableGoldNSilverCost, 1000);
        }
    };
    /**
     * Stores ClickType values as ints; NONE means the button panel is showing and no table is
     * open.
     */
    private int clickType = ClickType.NONE.getValue();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);
        // initToolBar must run first because it creates mPd, which getAdvertise shows.
        initToolBar();
        CookieManager manager = new CookieManager();
        // Installed as the process-wide default CookieHandler before any request thread is
        // started.
        CookieHandler.setDefault(manager);
        // Views must be bound here, before setVisibility reads llLondon and the list.
        findViewById();
        getAdvertise();
        getNewsLine();
        fillAdvertisement();
        setVisibility();
        // Registration is attempted only when the stored flag is false and an FCM id exists; the
        // action-4 reply then sets the flag.
        if (!K.getIsRegister() && !TextUtils.isEmpty(K.getFCMId()))
            sendPartyuserRegistration();
    }

    /**
     * Called with the cached list in onCreate and again once action 1 stores a fresh list. Each
     * call builds a new adapter and restarts auto-scroll, and an empty list leaves the pager
     * without an adapter.
     */
    private void fillAdvertisement() {

        if (K.getAdvertiseA().size() > 0) {
            FragmentPagerAdapter fragmentPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            AutoScrollViewPager mViewPager = (AutoScrollViewPager) findViewById(R.id.pager);
            mViewPager.setAdapter(fragmentPagerAdapter);
            mViewPager.startAutoScroll();
            mViewPager.setAutoScrollDurationFactor(1.0);
            // Each page stays for 10000 ms, which is ten seconds; setCycle(true) wraps from the
            // last page back to the first.
            mViewPager.setInterval(10000);
            mViewPager.setCycle(true);
        }
    }

    // Stop polling rates and pause the banner while in the background
    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(runnableGoldNSilverCost);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    // Resume polling rates and the banner when coming back to the foreground
    @Override
    protected void onResume() {
        super.onResume();
        mHandler.postDelayed(runnableGoldNSilverCost, 1000);
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * A no-argument overload of Activity.findViewById; the calls inside pass an id, so they
     * resolve to the framework method rather than recursing.
     */
    private void findViewById() {
        txtNewsLine = (CTextView) findViewById(R.id.txtNewsLine);
        lvProductWiseParty = (ExpandableListView)findViewById(R.id.lvProductWiseParty);
        llLondon = (LinearLayout) findViewById(R.id.llLondon);
        btnLondonSpotBullion = (Button) findViewById(R.id.btnLondonSpotBullion);
        btnLondonFix = (Button) findViewById(R.id.btnLondonFix);
        btnLondonSpotBullion.setOnClickListener(this);
        btnLondonFix.setOnClickListener(this);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        // Each interstitial is created and preloaded once here, so isLoaded can already be true by
        // the first click; clicks made before loading finishes take the direct path.
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                showRateDialog();
            }
        });
        // Begins loading the exit interstitial at creation; it is not reloaded after it closes.
        requestInterstitial();

        mInterstitialAdNews = new InterstitialAd(this);
        mInterstitialAdNews.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAdNews.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads first so a later tap can show a fresh ad, then performs the same two
                // steps as the click's no-ad branch.
                requestNewInterstitial();
                SharedPreferenceUtil.putValue(K.productname, K.NewsProduct);
                mActivity.startActivity(new Intent(mActivity, ProductDetailActivity.class));
            }
        });
        requestNewInterstitial();

        mInterstitialAdEvent = new InterstitialAd(this);
        mInterstitialAdEvent.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAdEvent.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestEventInterstitial();
                SharedPreferenceUtil.putValue(K.productname, K.EventProduct);
                mActivity.startActivity(new Intent(mActivity, ProductDetailActivity.class));
            }
        });
        requestEventInterstitial();

        mInterstitialAdLondonSpot = new InterstitialAd(this);
        mInterstitialAdLondonSpot.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAdLondonSpot.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestLondonSpotInterstitial();
                // clickType was set in onClick before show, so this call switches to the table the
                // user picked.
                setVisibility();
            }
        });
        requestLondonSpotInterstitial();

        mInterstitialAdLondonFix = new InterstitialAd(this);
        mInterstitialAdLondonFix.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAdLondonFix.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestLondonFixInterstitial();
                setVisibility();
            }
        });
        requestLondonFixInterstitial();
    }

    /**
     * Each request method builds a new AdRequest for its own interstitial.
     */
    private void requestInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdNews.loadAd(adRequest);
    }

    private void requestEventInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdEvent.loadAd(adRequest);
    }

    private void requestLondonSpotInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdLondonSpot.loadAd(adRequest);
    }

    private void requestLondonFixInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdLondonFix.loadAd(adRequest);
    }

    private void initToolBar() {
        mPd = Utility.initProgress(mActivity);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Home-as-up makes the toolbar's home item arrive in onOptionsItemSelected, which sends it
        // to onBackPressed.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Bullion spot International(Open it in Google Play Store to Download the Application)");
                // The shared link is built from the running package name, so it follows the
                // application id.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        findViewById(R.id.ivManual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.showAlert(mActivity, "Manual", "Coming Soon");
            }
        });
        findViewById(R.id.ivNews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an ad is ready, navigation is deferred to its close listener. Otherwise the
                // product name is written to preferences and ProductDetailActivity starts at once,
                // so both paths store K.NewsProduct before the screen opens.
                if (mInterstitialAdNews.isLoaded()) {
                    mInterstitialAdNews.show();
                } else {
                    SharedPreferenceUtil.putValue(K.productname, K.NewsProduct);
                    mActivity.startActivity(new Intent(mActivity, ProductDetailActivity.class));
                }
            }
        });
        findViewById(R.id.ivEvent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same deferred-or-direct pattern as News, storing K.EventProduct instead.
                if (mInterstitialAdEvent.isLoaded()) {
                    mInterstitialAdEvent.show();
                } else {
                    SharedPreferenceUtil.putValue(K.productname, K.EventProduct);
                    mActivity.startActivity(new Intent(mActivity, ProductDetailActivity.class));
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_main, menu);
        updateMenuTitles(menu);
        return true;
    }

    /**
     * The title names the style a tap will switch to: when the stored style is bold, the item
     * reads "Normal Style".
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
            case R.id.action_enquiry:
                startActivity(new Intent(mActivity, EnquiryActivity.class));
                break;
            case R.id.action_feedback:
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                break;
            case R.id.action_textstyle:
                // The preference is toggled and the activity relaunched with its own intent and
                // then finished, so every view is built again under the new style.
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
                intentMoreApps.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.moreapps"));
                startActivity(intentMoreApps);
                break;
            default:
                break;
        }
        // Handled items break out of the switch and still return the superclass result rather than
        // true.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // With a table open, back only returns to the button panel. With the panel showing, back
        // leads to the exit ad or the rate dialog. super.onBackPressed is never called, so the
        // activity closes only through the dialog's finishing buttons.
        if (clickType == ClickType.NONE.getValue()) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                showRateDialog();
            }
        } else {
            clickType = ClickType.NONE.getValue();
            setVisibility();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. "Rate It Now" opens the
     * store page and finishes, "Exit" finishes, and "No, thanks" only dismisses and keeps the
     * activity open.
     */
    public void showRateDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        alertDialogBuilder.setTitle("Rate Bullion spot");
        alertDialogBuilder.setMessage("If you enjoy using Bullion spot, would you mind taking a moment to rate it? Thanks for your support!");
        alertDialogBuilder.setCancelable(false).setNegativeButton("Rate It Now",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(intent);
                        finish();
                    }
                })
                .setPositiveButton("Exit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                .setNeutralButton("No, thanks",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // The banner is destroyed before the superclass teardown.
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Action 1 is the only request that shows mPd; onResponse dismisses it for every action. When
     * offline, a toast is shown and no dialog opens.
     */
    private void getAdvertise() {
        if (Utility.isOnline(mActivity)) {
            Utility.dialogShow(mActivity, mPd);
            HashMap<String, String> params = new HashMap<>();
            params.put(K.companyname, K.INTERNATIONALNEWSFORBULLION);
            HttpPostRequest request = new HttpPostRequest(Urls.PartyAdvertise, params, 1, this, mActivity);
            new Thread(request).start();
        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }

    private void getNewsLine() {
        if (Utility.isOnline(mActivity)) {
            // Action 2 sends no parameters and shows no progress dialog.
            HttpPostRequest request = new HttpPostRequest(Urls.NewsLine, null, 2, this, mActivity);
            new Thread(request).start();
        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }

    private void getInternational() {
        if (Utility.isOnline(mActivity)) {
            // The flag is set before the thread starts, so the next one-second tick cannot start a
            // second request.
            internationalPending = true;
            offlineToastShown = false;
            HttpPostRequest request = new HttpPostRequest(Urls.International, null, 3, this, mActivity);
            new Thread(request).start();
        } else if (!offlineToastShown) {
            // Shown once while the device stays offline, not on every poll.
            offlineToastShown = true;
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }

    private void sendPartyuserRegistration() {
        if (Utility.isOnline(mActivity)) {
            HashMap<String, String> params = new HashMap<>();
            // Only the FCM id carries a value; every other registration field is sent as an empty
            // string.
            params.put(K.name,"");
            params.put(K.companyname,K.BULLION_SPOT_INTERNATIONAL);
            params.put(K.usercompanyname,"");
            params.put(K.mobileno,"");
            params.put(K.password,"");
            params.put(K.address,"");
            params.put(K.fcmid,""+K.getFCMId());
            HttpPostRequest request = new HttpPostRequest(Urls.majpluserregistration1, params, 4, this,mActivity);
            new Thread(request).start();
        } else {
            // The offline case here uses showNetworkError rather than the toast the other requests
            // use.
            Utility.showNetworkError();
        }
    }

    @Override
    public void onResponse(String response, int action) throws JSONException {
        if (action == 3) {
            // Cleared before any parsing, so a timeout reply or a JSONException thrown later still
            // lets the next tick poll again.
            internationalPending = false;
        }
        // Dismissed for every action, including those that never showed the dialog.
        Utility.dialogDismiss(mActivity, mPd);
        // The literal reply "NO" is treated as a timeout and only toasts. Any other reply must
        // parse as a JSON object, or the JSONException leaves onResponse.
        if (response.equalsIgnoreCase("NO")) {
            Utility.showTost(mActivity, Utility.TIMEOUT);
        } else {
            JSONObject jsonObject = new JSONObject(response);
            switch (action) {
                case 1:
                    Utility.log("Response " + response);
                    if (jsonObject.getString(K.Status).equals(K.success)) {
                        if (jsonObject.has(K.AdvertiseA)) {
                            JSONArray jaAdvertiseA = jsonObject.getJSONArray(K.AdvertiseA);
                            // The raw array is cached in preferences as a string, and
                            // fillAdvertisement then reads the list back through K.getAdvertiseA.
                            SharedPreferenceUtil.putValue(K.AdvertiseA, jaAdvertiseA.toString());
                            fillAdvertisement();
                        }
                    } else {
                        String error_msg = jsonObject.getString(K.Message);
                        Utility.showTost(mActivity, error_msg);
                    }
                    break;
                case 2:
                    Utility.log("Response " + response);
                    if (jsonObject.getString(K.Status).equals(K.success)) {
                        // The empty-string concatenation makes the text a String; optString yields
                        // "" when the key is missing.
                        txtNewsLine.setText(""+jsonObject.optString(K.Message));
                    } else {
                        jsonObject.getString(K.Message);
                    }
                    break;
                case 3:
                    // The list is emptied on every parsed action-3 reply, before the status check.
                    interNationalParentModels.clear();
                    Utility.log("InterNational " + response);
                    if (jsonObject.getString(K.Status).equals(K.success)) {
                        // Only the section that matches clickType is parsed. For example, with
                        // LONDON_FIX open, the londonfix array of three rows becomes one parent
                        // named "LONDON FIX" with three children. With NONE, nothing is added and
                        // an empty list is shown.
                        if(clickType == ClickType.LONDON_BULLION_SPOT.getValue()) {
                            if (jsonObject.has(K.londonspotbullion)) {
                                JSONArray jalondonspotbullion = jsonObject.getJSONArray(K.londonspotbullion);
                                ArrayList<InterNationalModel> interNationalModelArrayList = new ArrayList<>();
                                for (int i = 0; i < jalondonspotbullion.length(); i++) {
                                    JSONObject jolondonspotbullion = jalondonspotbullion.getJSONObject(i);
                                    InterNationalModel interNationalModel = new InterNationalModel();
                                    // Every field is read with getString, so one missing key in
                                    // any row throws JSONException and stops the whole reply from
                                    // being applied.
                                    interNationalModel.setName(jolondonspotbullion.getString(K.Name));
                                    interNationalModel.setAsk(jolondonspotbullion.getString(K.Ask));
                                    interNationalModel.setAskflag(jolondonspotbullion.getString(K.Askflag));
                                    interNationalModel.setBid(jolondonspotbullion.getString(K.Bid));
                                    interNationalModel.setBidflag(jolondonspotbullion.getString(K.Bidflag));
                                    interNationalModel.setChange(jolondonspotbullion.getString(K.Change));
                                    interNationalModel.setChangeflag(jolondonspotbullion.getString(K.Changeflag));
                                    interNationalModelArrayList.add(interNationalModel);
                                }
                                InterNationalParentModel interNationalParentModel = new InterNationalParentModel();
                                interNationalParentModel.setName("LONDON SPOT BULLION");
                                interNationalParentModel.setInterNationalModelArrayList(interNationalModelArrayList);
                                interNationalParentModels.add(interNationalParentModel);
                            }
                        }
                        if(clickType == ClickType.LONDON_FIX.getValue()) {
                            if (jsonObject.has(K.londonfix)) {
                                JSONArray jalondonfix = jsonObject.getJSONArray(K.londonfix);
                                ArrayList<InterNationalModel> interNationalModelArrayList = new ArrayList<>();
                                for (int i = 0; i < jalondonfix.length(); i++) {
                                    JSONObject jolondonfix = jalondonfix.getJSONObject(i);
                                    InterNationalModel interNationalModel = new InterNationalModel();
                                    interNationalModel.setName(jolondonfix.getString(K.Name));
                                    interNationalModel.setAsk(jolondonfix.getString(K.Ask));
                                    interNationalModel.setAskflag(jolondonfix.getString(K.Askflag));
                                    interNationalModel.setBid(jolondonfix.getString(K.Bid));
                                    interNationalModel.setBidflag(jolondonfix.getString(K.Bidflag));
                                    interNationalModel.setChange(jolondonfix.getString(K.Change));
                                    interNationalModel.setChangeflag(jolondonfix.getString(K.Changeflag));
                                    interNationalModelArrayList.add(interNationalModel);
                                }
                                InterNationalParentModel interNationalParentModel = new InterNationalParentModel();
                                interNationalParentModel.setName("LONDON FIX");
                                interNationalParentModel.setInterNationalModelArrayList(interNationalModelArrayList);
                                interNationalParentModels.add(interNationalParentModel);
                            }
                        }
                        // A new adapter is built and the list resized on every successful poll,
                        // which is once a second while a table is open.
                        fillInterNational();
                    } else {
                        String error_msg = jsonObject.getString(K.Message);
                        Utility.showTost(mActivity, error_msg);
                    }
                    break;
                case 4:
                    Utility.log("SignUp Response " + response);
                    // Written before the status check, so any parsed reply marks the device as
                    // registered, including one whose status is not success.
                    SharedPreferenceUtil.putValue(K.IsRegister,true);
                    // Success is accepted under either key spelling; optString returns "" for a
                    // missing key, so an absent key counts as not success.
                    if(jsonObject.optString(K.Status).equals(K.success) || jsonObject.optString(K.status).equals(K.success)) {
                        SharedPreferenceUtil.putValue(K.Name,jsonObject.optString(K.Name));
                        SharedPreferenceUtil.putValue(K.CompanyName,jsonObject.optString(K.CompanyName));
                        SharedPreferenceUtil.putValue(K.MobileNo,jsonObject.optString(K.MobileNo));
                        SharedPreferenceUtil.putValue(K.Address,jsonObject.optString(K.Address));
                        SharedPreferenceUtil.putValue(K.GSTVATNo,jsonObject.optString(K.GSTVATNo));
                        SharedPreferenceUtil.putValue(K.PANNo,jsonObject.optString(K.PANNo));
                        SharedPreferenceUtil.putValue(K.Margin,jsonObject.optString(K.Margin));
                        SharedPreferenceUtil.putValue(K.AccountStatus,jsonObject.optString(K.AccountStatus));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a fresh adapter over the shared model list on each call, then sizes the list view to
     * fit it.
     */
    private void fillInterNational(){
        interNationalAdapter = new InternationalAdapter(mActivity,interNationalParentModels);
        lvProductWiseParty.setAdapter(interNationalAdapter);
        setListViewHeight(lvProductWiseParty);
    }

    // Sizes the list to its full content height so it can sit inside a scrolling parent
    private void setListViewHeight(ExpandableListView listView) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // Passing null as convertView makes the adapter produce a new view that can be
            // measured on its own.
            View groupView = listAdapter.getGroupView(i, true, null, listView);
            // A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height.
            groupView.measure(0, 0);
            totalHeight += groupView.getMeasuredHeight();

            if (listView.isGroupExpanded(i)) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null, listView);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: two groups of 60 px, with the first expanded to three 40 px children, give 60 +
        // 120 + 60 = 240. One 2 px divider makes 242, and the extra 100 gives 342. With no groups,
        // the divider term becomes negative.
        int height = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        params.height = height+100;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnLondonSpotBullion:
                // clickType is set before the ad is shown so that the close listener's
                // setVisibility sees it. Rows appear only after the next poll reply, because
                // parsing depends on this value.
                clickType = ClickType.LONDON_BULLION_SPOT.getValue();
                if(mInterstitialAdLondonSpot.isLoaded()){
                    mInterstitialAdLondonSpot.show();
                }else{
                    setVisibility();
                }
                break;

            case R.id.btnLondonFix:
                clickType = ClickType.LONDON_FIX.getValue();
                if(mInterstitialAdLondonFix.isLoaded()){
                    mInterstitialAdLondonFix.show();
                }else{
                    setVisibility();
                }
                break;
        }
    }

    /**
     * Both table types show the same views; NONE hides the list with INVISIBLE, which keeps its
     * space, rather than GONE. A clickType outside these three values leaves visibility unchanged.
     */
    private void setVisibility(){
        if(clickType == ClickType.LONDON_BULLION_SPOT.getValue()){
            llLondon.setVisibility(View.GONE);
            lvProductWiseParty.setVisibility(View.VISIBLE);
        }else if(clickType == ClickType.LONDON_FIX.getValue()){
            llLondon.setVisibility(View.GONE);
            lvProductWiseParty.setVisibility(View.VISIBLE);
        }else if(clickType == ClickType.NONE.getValue()){
            llLondon.setVisibility(View.VISIBLE);
            lvProductWiseParty.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * A non-static inner class that builds one page per cached advertisement.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count is read from K.getAdvertiseA on each call rather than captured once, so it
            // follows whatever that call returns.
            return K.getAdvertiseA().size();
        }

        @Override
        public Fragment getItem(int position) {
            // position indexes the same list that getCount sized.
            return FirstFragment.newInstance(position,
                    K.getAdvertiseA().get(position).getImageUrl());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are only the zero-based index, for example "Page 0".
            return "Page " + position;
        }
    }

}
