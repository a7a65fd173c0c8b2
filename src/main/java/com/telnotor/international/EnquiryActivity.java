/*
 * Collects an enquiry and posts it to the server: name, contact number, email, a free-text field
 * and a topic from a fixed list. The submit button runs validate, which stops at the first failing
 * field. Only when all fields pass does sendEnquiry start a background request tagged 1.
 * onResponse shows the server's message and closes the screen on success. Back navigation shows a
 * preloaded interstitial ad when one is ready and otherwise returns straight to the home screen,
 * while a banner ad follows the activity lifecycle.
 */
package com.telnotor.international;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import http.HttpCallback;
import http.HttpPostRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.K;
import utils.Urls;
import utils.Utility;

public class EnquiryActivity extends AppCompatActivity implements View.OnClickListener, HttpCallback {

    private Activity mActivity = EnquiryActivity.this;
    private ProgressDialog mPd;
    private Intent nextIntent;
    private Spinner spInquiryType;
    private EditText edtName, edtContactNo, edtEmail, edtLanguage;
    private Button btnSubmit;
    /**
     * Topics offered in the spinner; the chosen text is sent unchanged as the enquiry topic.
     */
    private String[] listBusinessTypeA = {"Advertisement", "Gold Rate", "Silver Rate", "MCX First Target Advance",
            "Ads For Product", "Banner", "Other"};
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry);
        Utility.hideSoftKeyboard(mActivity);
        initToolBar();
        findViewById();
        // The array is not empty, so the spinner always has a selected item for sendEnquiry to
        // read.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listBusinessTypeA);
        spInquiryType.setAdapter(adapter);
    }

    private void findViewById() {
        edtName = (EditText) findViewById(R.id.edtName);
        edtContactNo = (EditText) findViewById(R.id.edtContactNo);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtLanguage = (EditText) findViewById(R.id.edtLanguage);
        spInquiryType = (Spinner) findViewById(R.id.spInquiryType);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goBack();
            }
        });
        // The interstitial is requested up front so it may already be loaded by the time the user
        // goes back.
        requestInterstitial();
    }

    private void requestInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // If the ad is ready it is shown, and the listener's onAdClosed calls goBack once the ad
        // is dismissed; otherwise goBack runs at once. Either way the user ends on the home
        // screen.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            goBack();
        }
    }

    private void goBack() {
        Intent intent = new Intent(mActivity, HomeActivity.class);
        intent.putExtra(K.FROM, K.HOME);
        // CLEAR_TOP with NEW_TASK brings back an existing home screen and drops the activities
        // above it instead of stacking another copy; the FROM extra marks this as a return to
        // home.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // The keyboard is hidden before checking, and the request is sent only when every
                // field passes.
                Utility.hideKeyBoardFromView(mActivity);
                if (validate())
                    sendEnquiry();
                break;
        }
    }

    /**
     * The offline path sends nothing and shows a toast; the dialog is shown only when a request
     * actually starts.
     */
    private void sendEnquiry() {
        if (Utility.isOnline(mActivity)) {
            Utility.dialogShow(mActivity, mPd);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put(K.name, edtName.getText().toString().trim());
            params.put(K.contactno, edtContactNo.getText().toString().trim());
            params.put(K.email, edtEmail.getText().toString().trim());
            // The free-text field edtLanguage is sent under the city key.
            params.put(K.city, edtLanguage.getText().toString().trim());
            params.put(K.enquiryfor, spInquiryType.getSelectedItem().toString());

            // Action code 1 routes the reply to the only branch in onResponse; the request runs on
            // its own thread.
            HttpPostRequest request = new HttpPostRequest(Urls.Enquiry, params, 1, this, mActivity);
            Thread t = new Thread(request);
            t.start();
        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported; for example, an empty
     * name hides any email problem. The three empty-field checks move focus to their field, while
     * the email format and language messages leave focus where it is. Returns true only when all
     * five checks pass.
     */
    private boolean validate() {
        boolean value = false;
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            edtName.requestFocus();
            Utility.showTost(mActivity, "Please enter name");
        } else if (TextUtils.isEmpty(edtContactNo.getText().toString().trim())) {
            edtContactNo.requestFocus();
            Utility.showTost(mActivity, "Please enter your mobile number");
        } else if (TextUtils.isEmpty(edtEmail.getText().toString().trim())) {
            edtEmail.requestFocus();
            Utility.showTost(mActivity, "Please enter email");
        } else if (!Utility.isContainEmail(edtEmail.getText().toString().trim())) {
            Utility.showTost(mActivity, "Please enter valid email");
        } else if (TextUtils.isEmpty(edtLanguage.getText().toString().trim())) {
            Utility.showTost(mActivity, "Please enter language");
        } else
            value = true;

        return value;
    }

    //SETUP ACTION BAR
    private void initToolBar() {
        // Created here so the dialog exists before the submit button can start a request.
        mPd = Utility.initProgress(mActivity);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Bullion spot (Open it in Google Play Store to Download the Application)");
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
        // The news and event shortcuts store which product to show in shared preferences, then
        // open the product detail screen and finish this one.
        findViewById(R.id.ivNews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceUtil.putValue(K.productname,K.NewsProduct);
                mActivity.startActivity(new Intent(mActivity, ProductDetailActivity.class));
                finish();
            }
        });
        findViewById(R.id.ivEvent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceUtil.putValue(K.productname,K.EventProduct);
                mActivity.startActivity(new Intent(mActivity, ProductDetailActivity.class));
                finish();
            }
        });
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
        getMenuInflater().inflate(R.menu.blank, menu);
        return true;
    }

    private void updateMenuTitles(Menu menu) {
        MenuItem bedMenuItem = menu.findItem(R.id.action_enquiry);
        bedMenuItem.setTitle("Done");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, and it goes through the same interstitial-or-home logic as
        // the device back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(String response, int action) throws JSONException {
        // The dialog is dismissed on every reply, and a "NO" reply is reported as a timeout
        // without JSON parsing.
        Utility.dialogDismiss(mActivity, mPd);
        if (response.equalsIgnoreCase("NO")) {
            Utility.showTost(mActivity, Utility.TIMEOUT);
        } else {
            JSONObject jsonObject = new JSONObject(response);

            switch (action) {
                case 1: {
                    Utility.log("Enquiry Response " + response);
                    // On success the activity is finished. The server's message is shown as a
                    // toast in both cases, so a failure leaves the form open and shows the reason.
                    if (jsonObject.getString(K.Status).equals(K.success)) {
                        finish();
                    }
                    String error_msg = jsonObject.getString(K.Message);
                    Utility.showTost(mActivity, error_msg);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The banner ad is released before the superclass tears down the activity; onPause and
        // onResume forward the same lifecycle to it.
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
