/*
 * Checks the splash screen: the text style it stores, its hand-off to the home screen, and the
 * alert it shows when started with a message extra.
 */
package com.telnotor.international;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import storage.SharedPreferenceUtil;
import utils.K;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppSupport {

    @Test
    public void splashStoresNormalStyleAndOpensHome() {
        // Started with no intent, the splash stores the normal style, starts the home screen and
        // finishes.
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(K.Normal, SharedPreferenceUtil.getString(K.FontStyle, null));
        assertEquals(HomeActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(true, splash.isFinishing());

        // Try again still works after the splash has finished: it hides the no-internet text and
        // starts home again.
        splash.findViewById(R.id.btnTryAgain).performClick();
        idle();
        assertEquals(View.GONE, splash.findViewById(R.id.txtNoInternet).getVisibility());
        assertEquals(HomeActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void chosenStyleSurvivesLaunch() {
        // A style chosen earlier is kept at launch rather than reset to normal.
        SharedPreferenceUtil.putValue(K.FontStyle, K.BOLD);
        start(SplashActivity.class, null);
        assertEquals(K.BOLD, SharedPreferenceUtil.getString(K.FontStyle, null));
    }

    @Test
    public void messageAlertWaitsForOk() {
        start(SplashActivity.class, new Intent(app(), SplashActivity.class).putExtra(K.Message, "Gold is up"));
        // Home is not started while the message alert is open; only the OK button starts it.
        assertNull(shadowOf(app()).getNextStartedActivity());

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Gold is up", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
