/*
 * Follows the product screens from home. News and events list companies grouped by city, a company
 * opens its profile and product list, and a product opens its catalogue grid. Each screen's choice
 * is passed on through stored preferences, the product name and then the product id, as the
 * assertions on those values show. The failure test sets the id directly before starting the
 * catalogue. The catalogue's toolbar icons lead back to news and to home.
 */
package com.telnotor.international;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import storage.SharedPreferenceUtil;
import utils.K;

import static com.telnotor.international.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProductFlowTest extends AppSupport {

    @Test
    public void newsToCompanyToProductToCatalogue() throws Exception {
        home().findViewById(R.id.ivNews).performClick();
        assertEquals(K.NewsProduct, SharedPreferenceUtil.getString(K.productname, null));
        ProductDetailActivity news = next(ProductDetailActivity.class);
        final ExpandableListView cities = (ExpandableListView) news.findViewById(R.id.lvProductWiseParty);
        // The news product is dealt in by companies in three cities, so three groups appear, and
        // the loop checks each one is expanded.
        waitFor(() -> cities.getExpandableListAdapter().getGroupCount() == 3);
        // Group 1 is the second city, counted in order of first appearance in the backend data.
        assertEquals("Ahmedabad", text(cities.getExpandableListAdapter().getGroupView(1, true, null, cities), R.id.txtCityName));
        for (int i = 0; i < 3; i++) {
            assertTrue(cities.isGroupExpanded(i));
        }

        // Views come straight from the adapter with no recycled view, so they hold this list's
        // data whatever is drawn.
        View company = cities.getExpandableListAdapter().getChildView(1, 0, false, null, cities);
        assertEquals("GAMMA ORNAMENTS", text(company, R.id.txtCompanyName));
        company.findViewById(R.id.txtCompanyName).performClick();
        final CompanyDetailActivity detail = next(CompanyDetailActivity.class);
        final ListView products = (ListView) detail.findViewById(R.id.lvProductList);
        // The product list and the profile come from separate requests, so the test waits for
        // both: two products and a non-empty party name.
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 2
                && !text(detail.getWindow().getDecorView(), R.id.txtPartyName).isEmpty());
        assertEquals("GAMMA ORNAMENTS", text(detail.getWindow().getDecorView(), R.id.txtCompanyName));
        View product = products.getAdapter().getView(1, null, products);
        assertEquals("Silver Anklets", text(product, R.id.txtProductName));

        product.performClick();
        // Tapping a product stores its id before the catalogue opens; 103 is this product's id in
        // the data.
        assertEquals("103", SharedPreferenceUtil.getString(K.productid, null));
        CatalogActivity catalogue = next(CatalogActivity.class);
        final GridView grid = (GridView) catalogue.findViewById(R.id.gvCataloge);
        // Grid children exist only after layout, so at least two must be drawn before child 1 is
        // read; its serial number is the second of four.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4 && grid.getChildCount() > 1);
        assertEquals("2", text(grid.getChildAt(1), R.id.txtSrNo));

        catalogue.findViewById(R.id.ivNews).performClick();
        assertEquals(K.NewsProduct, SharedPreferenceUtil.getString(K.productname, null));
        assertEquals(ProductDetailActivity.class.getName(), nextIntent().getComponent().getClassName());
        // The logo returns to home with clear-top set, so Android closes the screens above the
        // existing home instead of stacking a new one.
        catalogue.findViewById(R.id.ivLOGO).performClick();
        Intent back = nextIntent();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void eventsListsTheirParties() throws Exception {
        home().findViewById(R.id.ivEvent).performClick();
        assertEquals(K.EventProduct, SharedPreferenceUtil.getString(K.productname, null));
        ProductDetailActivity events = next(ProductDetailActivity.class);
        final ExpandableListView cities = (ExpandableListView) events.findViewById(R.id.lvProductWiseParty);
        waitFor(() -> cities.getExpandableListAdapter().getGroupCount() == 2);
        // The second city has two companies listed under events.
        assertEquals(2, cities.getExpandableListAdapter().getChildrenCount(1));
    }

    @Test
    public void catalogueFailureClosesWithTheServersMessage() throws Exception {
        home();
        // No product has this id, so the backend fails. The catalogue then shows the backend's
        // message, which names the id, and finishes.
        SharedPreferenceUtil.putValue(K.productid, "999");
        final CatalogActivity catalogue = start(CatalogActivity.class, null);
        waitFor(catalogue::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("999"));
    }
}
