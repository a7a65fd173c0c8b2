/*
 * Checks the home screen against the backend: the advert pager and its auto-scroll, the news line,
 * both rate sections and their colours, the back-button flow, device registration, and the offline
 * and timeout toasts. The rate tests go through pollRow, which ticks once, waits until the list
 * has a new adapter holding one section, and builds a row from that adapter, so each call sees a
 * fresh poll. Other tests in this package also use the text, pollRow and dispatchers helpers.
 */
package com.telnotor.international;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.BoolenSpotInternationalApp;
import storage.SharedPreferenceUtil;
import utils.K;
import utils.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppSupport {

    /**
     * These are the background colours a rate cell is expected to take when its value rises (UP)
     * or falls (DOWN). An unchanged value leaves the cell white, as the last assertions show.
     */
    private static final int UP = Color.parseColor("#0066ff");
    private static final int DOWN = Color.parseColor("#e60000");

    @Test
    public void advertsFillTheAutoScrollingPager() throws Exception {
        final HomeActivity home = home();
        final ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // The two adverts fill the pager asynchronously, so the test waits for the count.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // The backend builds image URLs from the request's Host header, so they point back at the
        // local server on the test's port.
        assertTrue(K.getAdvertiseA().get(1).getImageUrl().startsWith("http://127.0.0.1:" + port + "/images/"));

        // One tick leaves the pager on page 0. Ten more move it to page 1, and ten after that wrap
        // it back to page 0 of the two.
        tick();
        assertEquals(0, pager.getCurrentItem());
        for (int i = 0; i < 10; i++) {
            tick();
        }
        assertEquals(1, pager.getCurrentItem());
        for (int i = 0; i < 10; i++) {
            tick();
        }
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void newsLineShowsTheServersMessage() throws Exception {
        final HomeActivity home = home();
        final TextView txtNewsLine = (TextView) home.findViewById(R.id.txtNewsLine);
        waitFor(() -> txtNewsLine.getText().toString().equals("Stand-in news: gold steady, silver firm in early trade."));
    }

    @Test
    public void londonSpotRowsFollowTheRatesPolled() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btnLondonSpotBullion).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.llLondon).getVisibility());
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.lvProductWiseParty);
        assertEquals(View.VISIBLE, list.getVisibility());

        View gold = pollRow(list, "LONDON SPOT BULLION", 0);
        assertEquals("GOLD", text(gold, R.id.txtName1));
        ((BoolenSpotInternationalApp) app()).getImageLoader();
        long dispatchers = dispatchers();
        // Checks that the list is laid out and visible before the row image checks.
        assertTrue(list.getGlobalVisibleRect(new Rect()));
        // Each metal row shows its own drawable; resourceOf reads the resource id that drawable
        // was created from.
        assertEquals(R.drawable.gold, resourceOf(gold, R.id.img_graph2));
        assertEquals(R.drawable.silver, resourceOf(pollRow(list, "LONDON SPOT BULLION", 1), R.id.img_graph2));
        assertEquals(R.drawable.platimum, resourceOf(pollRow(list, "LONDON SPOT BULLION", 2), R.id.img_graph2));
        assertEquals(R.drawable.paladium, resourceOf(pollRow(list, "LONDON SPOT BULLION", 3), R.id.img_graph2));

        double ask = Double.parseDouble(text(gold, R.id.txtAsk1));
        double bid = Double.parseDouble(text(gold, R.id.txtBid1));
        // Raising gold's ask by 1.50 and lowering its bid by 1 makes the next poll serve Change
        // 1.50, with ask and change flagged up and bid flagged down. For example, ask 2000.00 and
        // bid 1999.00 become 2001.50 and 1998.00.
        backend.setRate("GOLD", String.valueOf(ask + 1.5), String.valueOf(bid - 1));
        gold = pollRow(list, "LONDON SPOT BULLION", 0);
        // The shown ask has two decimals, which is why the expected value is formatted with %.2f.
        assertEquals(String.format("%.2f", ask + 1.5), text(gold, R.id.txtAsk1));
        assertEquals("1.50", text(gold, R.id.txtChange1));
        assertEquals(UP, colourOf(gold, R.id.txtAsk1));
        assertEquals(DOWN, colourOf(gold, R.id.txtBid1));
        assertEquals(UP, colourOf(gold, R.id.txtChange1));

        // A second poll with no rate change serves the same ask again, so its cell returns to
        // white.
        gold = pollRow(list, "LONDON SPOT BULLION", 0);
        assertEquals(Color.WHITE, colourOf(gold, R.id.txtAsk1));
        // Every poll above must reuse one request queue. A new queue per poll would start more
        // network dispatcher threads and change the count.
        assertEquals("each poll reuses the one request queue", dispatchers, dispatchers());
    }

    @Test
    public void londonFixShowsTheFixRates() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btnLondonFix).performClick();
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.lvProductWiseParty);
        assertEquals("GOLD AM", text(pollRow(list, "LONDON FIX", 0), R.id.txtName1));
    }

    @Test
    public void backLeavesTheSectionThenAsksToRate() {
        HomeActivity home = home();
        home.findViewById(R.id.btnLondonSpotBullion).performClick();
        // The first back press leaves the rate section: the section buttons show again, and the
        // list becomes invisible but not gone.
        home.onBackPressed();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llLondon).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.lvProductWiseParty).getVisibility());

        // With no section open, the next back press asks the user to rate the app. Its neutral
        // button dismisses the dialog and the screen stays open.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Bullion spot", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(!home.isFinishing());

        home.onBackPressed();
        // The negative button opens the app's store page with a view intent and finishes the
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent rate = nextIntent();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.telnotor.international", rate.getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void storedTokenRegistersTheDeviceOnce() throws Exception {
        // Home registers the device with the stored token. The count is taken first because
        // earlier tests may have registered already.
        SharedPreferenceUtil.putValue(K.fcmid, "token-home");
        int before = backend.requests("majpluserregistration1").size();
        home();
        // Registration is done once the account status is stored; the company name saved with it
        // comes from the reply.
        waitFor(() -> SharedPreferenceUtil.contains(K.AccountStatus));
        assertTrue(K.getIsRegister());
        assertEquals("Bullion Spot International", SharedPreferenceUtil.getString(K.CompanyName, null));
        List<Map<String, String>> sent = backend.requests("majpluserregistration1");
        assertEquals(before + 1, sent.size());
        assertEquals("token-home", sent.get(before).get(K.fcmid));

        // Once a second home screen has requested the news line, it has had its chance to
        // register. The count staying one higher shows that an already registered device is not
        // registered again.
        home();
        waitFor(() -> backend.requests("NewsLineForNewApp").size() > 0);
        assertEquals(before + 1, backend.requests("majpluserregistration1").size());
    }

    @Test
    public void offlineShowsNoInternet() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the home screen show the no-internet toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        home();
        assertEquals(Utility.INOTA, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestShowsTimeout() throws Exception {
        // With the server stopped, requests fail and the timeout toast appears. The finally block
        // restarts the server on the same port so later tests can still reach it.
        backend.stop();
        try {
            home();
            waitFor(() -> Utility.TIMEOUT.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.start(port);
        }
    }

    /** Polls once and returns that child row of the one section shown. */
    static View pollRow(final ExpandableListView list, String section, int child) throws Exception {
        // The adapter in place before the tick is kept so the wait ends only on an adapter set by
        // this poll, not on a stale one.
        final ExpandableListAdapter before = list.getExpandableListAdapter();
        tick();
        // Exactly one group means only the requested section is shown.
        waitFor(() -> list.getExpandableListAdapter() != before && list.getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Views are built straight from the adapter with no recycled view, so the row holds this
        // poll's data whatever is on screen.
        View group = adapter.getGroupView(0, true, null, list);
        assertEquals(section, text(group, R.id.txtIProductName));
        return adapter.getChildView(0, child, false, null, list);
    }

    /** Volley network threads alive in this process. */
    static long dispatchers() {
        // Counts live Volley NetworkDispatcher threads across the whole process, taken from every
        // thread's stack trace.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int colourOf(View row, int id) {
        // Reads the colour of the cell's ColorDrawable background. Any other background type
        // throws a ClassCastException here.
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    private static int resourceOf(View row, int id) {
        // Returns the resource id that Robolectric recorded for the drawable the image view holds.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
