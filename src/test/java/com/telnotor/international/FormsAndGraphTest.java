/*
 * Drives the enquiry and feedback forms and the graph screen through their views, then checks what
 * reached the backend's request log and what the app showed. Each form test opens its form from
 * the home menu, fills it with fill, submits, and waits for the form to finish before reading the
 * newest logged request with last. The graph test polls the London spot section, taps a row's
 * graph icon and compares the graph's final rate with the ask that row showed.
 */
package com.telnotor.international;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import utils.K;

import static com.telnotor.international.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FormsAndGraphTest extends AppSupport {

    @Test
    public void enquiryReachesTheServerAndShowsItsReply() throws Exception {
        shadowOf(home()).clickMenuItem(R.id.action_enquiry);
        final EnquiryActivity enquiry = next(EnquiryActivity.class);
        // The fourth field differs per form. Here it is edtLanguage, whose text the assertions
        // below expect in the request's city field, so a wrong mapping from screen field to
        // request key fails this test.
        fill(enquiry, "Asha", "9000000200", "asha@example.com", R.id.edtLanguage, "English");
        ((Spinner) enquiry.findViewById(R.id.spInquiryType)).setSelection(1);
        enquiry.findViewById(R.id.btnSubmit).performClick();

        // The request log and the toast are read only after the form finishes; reading them
        // earlier could find an older request or none.
        waitFor(enquiry::isFinishing);
        Map<String, String> sent = last(backend.requests("EnquiryForNewApp"));
        assertEquals("Asha", sent.get(K.name));
        assertEquals("9000000200", sent.get(K.contactno));
        assertEquals("asha@example.com", sent.get(K.email));
        assertEquals("English", sent.get(K.city));
        assertEquals("Gold Rate", sent.get(K.enquiryfor));
        // The toast text is the backend's reply message, which it builds from the name and enquiry
        // type it received.
        assertEquals("Thank you Asha, your enquiry for Gold Rate is received.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enquiryChecksItsFieldsBeforeSending() {
        shadowOf(home()).clickMenuItem(R.id.action_enquiry);
        EnquiryActivity enquiry = next(EnquiryActivity.class);
        // The count is taken first rather than assumed to be zero, because earlier requests may
        // already be logged; the last assertion shows neither bad submit sent anything.
        int before = backend.requests("EnquiryForNewApp").size();

        // An empty form fails on the name first, so the toast names that field.
        enquiry.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        // Every field except the email is valid now, so the second submit stops at the email
        // format check.
        fill(enquiry, "Asha", "9000000200", "not-an-email", R.id.edtLanguage, "English");
        enquiry.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter valid email", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests("EnquiryForNewApp").size());
    }

    @Test
    public void feedbackReachesTheServerAndShowsItsReply() throws Exception {
        shadowOf(home()).clickMenuItem(R.id.action_feedback);
        final FeedBackActivity feedback = next(FeedBackActivity.class);
        fill(feedback, "Ravi", "9000000300", "ravi@example.com", R.id.edtFeedback, "Rates load fast");
        feedback.findViewById(R.id.btnSubmit).performClick();

        waitFor(feedback::isFinishing);
        Map<String, String> sent = last(backend.requests("FeedBackForNewApp"));
        assertEquals("Ravi", sent.get(K.name));
        assertEquals("ravi@example.com", sent.get(K.email));
        assertEquals("Rates load fast", sent.get(K.feedback));
        assertEquals("Thank you Ravi, your feedback is received.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void graphDrawsTheRatesServedForTheScripTapped() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btnLondonSpotBullion).performClick();
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.lvProductWiseParty);
        // Child 1 of the London spot section is the row the graph is opened from; the intent extra
        // checked below names it SILVER.
        View silver = HomeTest.pollRow(list, "LONDON SPOT BULLION", 1);
        silver.findViewById(R.id.img_graph).performClick();

        GraphActivity graph = next(GraphActivity.class);
        assertEquals("SILVER", graph.getIntent().getStringExtra("SCRIPNAME"));
        final GraphActivity.LineView line = (GraphActivity.LineView) graph.findViewById(R.id.graphView);
        // The graph's rates arrive after a request, so the test waits until at least one is
        // present before it reads the last one.
        waitFor(() -> !line.getRates().isEmpty());
        // The last rate the graph holds should be the ask just shown in the row. The 0.001
        // tolerance covers converting the text to a float.
        assertEquals(Float.parseFloat(text(silver, R.id.txtAsk1)), line.getRates().get(line.getRates().size() - 1), 0.001);
    }

    /**
     * Sets the name, contact number and email, then one form-specific field chosen by lastId, so
     * both forms can share this helper.
     */
    private static void fill(Activity form, String name, String contactNo, String email, int lastId, String last) {
        ((EditText) form.findViewById(R.id.edtName)).setText(name);
        ((EditText) form.findViewById(R.id.edtContactNo)).setText(contactNo);
        ((EditText) form.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) form.findViewById(lastId)).setText(last);
    }

    /**
     * Returns the newest logged request for a method. An empty list makes get(-1) throw.
     */
    private static Map<String, String> last(List<Map<String, String>> requests) {
        return requests.get(requests.size() - 1);
    }
}
