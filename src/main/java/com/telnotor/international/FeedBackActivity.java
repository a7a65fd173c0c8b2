/*
 * Collects name, contact number, email and feedback, checks them in order when Submit is pressed,
 * and posts them on a background thread; the reply comes back through onResponse. The progress
 * dialog is created in initToolBar, shown before the request and dismissed first thing on any
 * reply. A success status closes the screen.
 */
package com.telnotor.international;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import http.HttpCallback;
import http.HttpPostRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import utils.K;
import utils.Urls;
import utils.Utility;

/**
 * Feedback form whose fields are posted to Urls.FeedBackForNewApp; checked like the enquiry form.
 */
public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener, HttpCallback {

    private Activity mActivity = FeedBackActivity.this;
    private ProgressDialog mPd;
    private EditText edtName, edtContactNo, edtEmail, edtFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Keeps the keyboard from popping up for the first field when the screen opens.
        Utility.hideSoftKeyboard(mActivity);
        initToolBar();
        findViewById();
    }

    private void findViewById() {
        edtName = (EditText) findViewById(R.id.edtName);
        edtContactNo = (EditText) findViewById(R.id.edtContactNo);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtFeedback = (EditText) findViewById(R.id.edtFeedback);
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    private void initToolBar() {
        // The progress dialog is created here, so it exists before any request can be sent.
        mPd = Utility.initProgress(mActivity);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Toolbar icons this screen does not use are hidden; only the logo stays, and it acts as
        // back.
        findViewById(R.id.ivShare).setVisibility(View.GONE);
        findViewById(R.id.ivManual).setVisibility(View.GONE);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Closes the keyboard for whichever field has focus, if any, before the fields are
                // checked.
                Utility.hideKeyBoardFromView(mActivity);
                if (validate())
                    sendFeedBack();
                break;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first problem, showing one toast and, for
     * an empty field, moving focus there. Input of only spaces counts as empty because every value
     * is trimmed. An email that is present but fails the platform's address pattern gets a toast
     * without a focus change. Returns true only when all four checks pass.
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
        } else if (TextUtils.isEmpty(edtFeedback.getText().toString().trim())) {
            edtFeedback.requestFocus();
            Utility.showTost(mActivity, "Please enter feedback");
        } else
            value = true;

        return value;
    }

    private void sendFeedBack() {
        // When offline, nothing is sent and no dialog is shown.
        if (Utility.isOnline(mActivity)) {
            Utility.dialogShow(mActivity, mPd);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(K.name, edtName.getText().toString().trim());
            params.put(K.contactno, edtContactNo.getText().toString().trim());
            params.put(K.email, edtEmail.getText().toString().trim());
            params.put(K.feedback, edtFeedback.getText().toString().trim());
            // The values sent are trimmed, the same strings validate checked; the request runs on
            // its own thread so the screen is not blocked while it waits.
            HttpPostRequest request = new HttpPostRequest(Urls.FeedBackForNewApp, params, 1, this, mActivity);
            new Thread(request).start();
        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }

    @Override
    public void onResponse(String response, int action) throws JSONException {
        Utility.dialogDismiss(mActivity, mPd);
        // A reply of NO, in any letter case, counts as no answer from the server and is shown as
        // the timeout message; any other text must be a JSON object, or the constructor throws
        // JSONException.
        if (response.equalsIgnoreCase("NO")) {
            Utility.showTost(mActivity, Utility.TIMEOUT);
        } else {
            JSONObject jsonObject = new JSONObject(response);
            Utility.log("FeedBack Response " + response);
            // Like the enquiry form: the screen closes on success, and the server's message is
            // shown either way.
            if (jsonObject.getString(K.Status).equals(K.success)) {
                finish();
            }
            Utility.showTost(mActivity, jsonObject.getString(K.Message));
        }
    }
}
