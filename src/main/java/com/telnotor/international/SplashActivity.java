/*
 * Entry screen: it stores a default normal font style on first launch and then opens HomeActivity,
 * finishing itself. When the launching intent carries a K.Message extra, that text is shown first
 * in a non-cancelable alert, and navigation starts only after OK is pressed. A try-again button
 * hides the no-internet message and retries navigation. Screen views are reported to analytics in
 * onStart and onResume.
 */
package com.telnotor.international;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.BoolenSpotInternationalApp;

import com.google.android.gms.analytics.GoogleAnalytics;

import storage.SharedPreferenceUtil;

import utils.K;
import utils.TF;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity mActivity = this;
    private Intent nextIntent;
    private Handler mHandler = new Handler();
    private TextView txtNoInternet;
    private Button btnTryAgain;

    public void showAlert(Context mCtx, String Msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        // Not cancelable, so the OK button is the only way on to the next screen.
        builder.setCancelable(false);
        builder.setTitle(mCtx.getString(R.string.app_name));
        builder.setMessage(Msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gotoNext();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Writes the normal style only when the key is absent, so a style chosen earlier is kept.
        if (!SharedPreferenceUtil.contains(K.FontStyle)) {
            SharedPreferenceUtil.putValue(K.FontStyle, K.Normal);
        }

        if (getIntent().hasExtra(K.Message)) {
            showAlert(mActivity, getIntent().getStringExtra(K.Message));
        } else {
            // Navigation is posted to the main handler with zero delay, so it runs after onCreate
            // finishes and the layout below has been set.
            gotoNext();
        }
        setContentView(R.layout.activity_splash);
        findViewById();
    }

    private void findViewById() {
        txtNoInternet = (TextView) findViewById(R.id.txtNoInternet);
        TF.setPNRegularTF(mActivity, TF.PN_Regular, txtNoInternet);
        btnTryAgain = (Button) findViewById(R.id.btnTryAgain);
        TF.setPNRegularTF(mActivity, TF.PN_BOLD, btnTryAgain);
        btnTryAgain.setOnClickListener(this);
    }

    private void gotoNext() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both branches open HomeActivity, so the login state does not change where the
                // app goes.
                if (K.getIsLogin()) {
                    nextIntent = new Intent(mActivity, HomeActivity.class);
                } else {
                    nextIntent = new Intent(mActivity, HomeActivity.class);
                }
                startActivity(nextIntent);
                finish();
            }
        }, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTryAgain:
                // The no-internet text and the button are hidden before navigation is retried.
                btnTryAgain.setVisibility(View.GONE);
                txtNoInternet.setVisibility(View.GONE);
                gotoNext();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        BoolenSpotInternationalApp.getInstance().trackScreenView("Splash");
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
}
