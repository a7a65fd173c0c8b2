/*
 * Static helpers for the activities that hold no state beyond the shared message texts and the
 * date format; the toast and network-error helpers accept any Context, including the application.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.BoolenSpotInternationalApp;

/**
 * Screen helpers shared by the activities: toasts, alerts, the progress dialog, the network check
 * and the keyboard.
 */
public class Utility {

    /**
     * Shown by the screens when a request reports no reply from the server.
     */
    public static final String TIMEOUT = "Server not responding, please try again later";
    public static final String INOTA = "Internet not available, please check your connection";
    /**
     * Locale.ENGLISH keeps month abbreviations in English whatever the device language.
     */
    public static final DateFormat dateFormatDDMMMYYYY = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

    public static void showTost(Context mContext, String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void showNetworkError() {
        // Uses the application as context, so it can be called where no activity is at hand.
        showTost(BoolenSpotInternationalApp.getInstance(), INOTA);
    }

    public static void showAlert(Context mContext, String title, String message) {
        new AlertDialog.Builder(mContext).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).create().show();
    }

    public static void log(String message) {
        Log.d("BullionSpot", message);
    }

    public static ProgressDialog initProgress(Activity mActivity) {
        ProgressDialog mPd = new ProgressDialog(mActivity);
        mPd.setMessage("Please wait...");
        // Not cancelable, so the back key cannot close it while a request runs; only dialogDismiss
        // closes it.
        mPd.setCancelable(false);
        return mPd;
    }

    public static void dialogShow(Activity mActivity, ProgressDialog mPd) {
        // Skips showing when the dialog is absent, already up, or the activity is finishing, since
        // showing a dialog on a finishing activity's window can fail.
        if (mPd != null && !mPd.isShowing() && !mActivity.isFinishing()) {
            mPd.show();
        }
    }

    public static void dialogDismiss(Activity mActivity, ProgressDialog mPd) {
        // Does nothing if the dialog is absent or already closed, so each reply handler can call
        // it without checking first.
        if (mPd != null && mPd.isShowing()) {
            mPd.dismiss();
        }
    }

    public static boolean isOnline(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network gives null, counted as offline; connected means a link is up, not that
        // the server answers.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isContainEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void hideSoftKeyboard(Activity mActivity) {
        // Changes the window's input mode so the keyboard stays hidden when the window gains
        // focus; it does not close a keyboard that is already open, which hideKeyBoardFromView
        // does.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void hideKeyBoardFromView(Activity mActivity) {
        View view = mActivity.getCurrentFocus();
        // With no focused view there is no window token to use, and the method does nothing.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
