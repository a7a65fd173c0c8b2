/*
 * Checks the home toolbar icons and menu items: share, manual, the text-style toggle and more
 * apps. The style is read back from the news line's typeface family, so it reflects what the views
 * actually received, not only the stored preference.
 */
package com.telnotor.international;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import storage.SharedPreferenceUtil;
import utils.K;
import utils.TF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ToolbarMenuTest extends AppSupport {

    @Test
    public void shareOffersTheStoreLink() {
        home().findViewById(R.id.ivShare).performClick();
        // Share goes through a chooser that wraps an intent whose text is the app's store link.
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.telnotor.international", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void manualIsComingSoon() {
        home().findViewById(R.id.ivManual).performClick();
        assertEquals("Coming Soon", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void textStyleTogglesAndRelaunchesTheScreen() {
        HomeActivity home = home();
        assertEquals(TF.PN_Regular, fontOf(home));
        assertEquals("Bold Style", styleItemOf(home).getTitle().toString());

        // Toggling saves the new style, finishes the screen and starts a fresh home. That home
        // uses the bold font and offers Normal Style as the way back.
        shadowOf(home).clickMenuItem(R.id.action_textstyle);
        assertEquals(K.BOLD, SharedPreferenceUtil.getString(K.FontStyle, null));
        assertTrue(home.isFinishing());
        HomeActivity relaunched = next(HomeActivity.class);
        assertEquals(TF.PN_BOLD, fontOf(relaunched));
        assertEquals("Normal Style", styleItemOf(relaunched).getTitle().toString());

        // A second toggle stores normal again, so the style alternates between the two values.
        shadowOf(relaunched).clickMenuItem(R.id.action_textstyle);
        assertEquals(K.Normal, SharedPreferenceUtil.getString(K.FontStyle, null));
    }

    @Test
    public void moreAppsOpensTheStore() {
        shadowOf(home()).clickMenuItem(R.id.action_moreapps);
        Intent view = nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    private static MenuItem styleItemOf(HomeActivity home) {
        // Returns the text-style item from the toolbar's menu. Its title names the style a tap
        // would switch to.
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_textstyle);
    }

    private static String fontOf(HomeActivity home) {
        Typeface typeface = ((TextView) home.findViewById(R.id.txtNewsLine)).getTypeface();
        String family = shadowOf(typeface).getFontDescription().getFamilyName();
        // Keeps what follows the last slash in the family name, so only the font file name is
        // compared. With no slash, lastIndexOf gives -1 and the whole name is kept.
        return family.substring(family.lastIndexOf('/') + 1);
    }
}
