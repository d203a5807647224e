/*
 * Covers the Shariah savings register and revoke flows reached from Home's banner, run with the
 * AppDriver rule against the driver's server. openFromBanner() logs in and waits for the status
 * screen, and toStep3() passes the profile and declaration steps. submit() fills in the password
 * and code on step 3, and backToStatus() returns to the status screen and makes it reload. Each
 * helper relies on the screen the previous one left in front, so they must be called in that
 * order. viewedPdf() and the server's member JSON let the tests check the documents and the stored
 * state.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norraren.main.view.activity.ShariahApplicationAcknowledgement;
import com.norraren.main.view.activity.ShariahApplicationActivity;
import com.norraren.main.view.activity.ShariahHistory;
import com.norraren.main.view.activity.ShariahHistoryDetail;
import com.norraren.main.view.activity.ShariahMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Shariah savings from Home's banner: status, the three steps, acknowledgement, history; revocation. */
@RunWith(RobolectricTestRunner.class)
public class ShariahTest {
    @Rule public AppDriver app = new AppDriver();

    /** Logs in, taps the banner's Apply and waits for the member's Shariah status. */
    void openFromBanner(String uid, String pwd, int button) {
        app.login(uid, pwd);
        assertTrue(app.view(R.id.btn_apply).isShown()); // the profile header's banner flag
        app.click(R.id.btn_apply);
        app.<ShariahMainActivity>next();
        // The button is whichever of register or revoke the member's status should show; waiting
        // for it means the status has loaded.
        app.settle("the Shariah status", () -> app.view(button).isShown());
    }

    /** Step 1 (profile) Next, step 2 (declaration) Agree + Agree: step 3 waits for password and code. */
    void toStep3(boolean readToEnd, String email) {
        app.<ShariahApplicationActivity>next();
        app.settle("the profile", () -> app.view(R.id.btnNext).isEnabled());
        // When an email is given it replaces the loaded one on the profile step; null keeps it.
        if (email != null) ((TextView) app.<View>view(R.id.email).findViewById(R.id.tv_text)).setText(email);
        app.click(R.id.btnNext);
        app.settle("the declaration", () -> app.current().findViewById(R.id.scrollView2) != null);
        if (readToEnd) { // registration: Agree only once the declaration was scrolled to its end
            assertFalse(app.view(R.id.btnNext).isEnabled());
            // After scrolling to the end, dispatchOnScrollChanged is called through reflection so
            // the view tree's scroll listeners run and the screen can enable Agree.
            app.view(R.id.scrollView2).scrollTo(0, 100000);
            ReflectionHelpers.callInstanceMethod(app.current().getWindow().getDecorView().getViewTreeObserver(), "dispatchOnScrollChanged");
        }
        app.click(R.id.btnNext);
        // The second Agree asks for confirmation in a dialog, which is accepted.
        app.clickDialog(AlertDialog.BUTTON_POSITIVE);
        app.settle("step 3", () -> app.current().findViewById(R.id.btnViewDraft) != null);
    }

    void submit(String pwd, String code) {
        ((TextView) app.<View>view(R.id.password).findViewById(R.id.tv_text)).setText(pwd);
        // The password field is an included row, so its inner text view is set directly; the code
        // goes into et_tac.
        app.type(R.id.et_tac, code);
        app.click(R.id.btnNext);
    }

    /** The PDF the screen handed to a viewer app, fetched from its URL. */
    String viewedPdf() throws Exception {
        // The screen starts two activities: the first, started for a result, is discarded, and the
        // second is the view intent whose URL is fetched with VoluntaryTest.get.
        app.settle("a PDF", () -> shadowOf(app.current()).peekNextStartedActivity() != null);
        shadowOf(app.current()).getNextStartedActivityForResult();
        Intent view = shadowOf(app.current()).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        return VoluntaryTest.get(view.getDataString());
    }

    /** Back from the acknowledgement to the status screen, which comes to the front again and reloads. */
    void backToStatus() {
        app.click(R.id.btnDone);
        app.back();
        app.back(); // the application screen closed itself on success
        // Pausing and resuming the activity now on top brings it to the front again so it reloads
        // the status.
        app.stack.peek().pause().resume();
    }

    @Test
    public void registersFromHomeBannerAndFindsItInHistory() throws Exception {
        openFromBanner("demo01", "Demo@1234", R.id.btn_register);
        app.click(R.id.btn_register);
        toStep3(true, null);
        app.click(R.id.btnViewDraft);
        String draft = viewedPdf();
        assertTrue(draft, draft.startsWith("%PDF") && draft.contains("Shariah savings agreement") && draft.contains("AMINAH BINTI YUSOF"));

        JSONObject member = app.server.member("demo01");
        // Submits a code sure to differ from the server's: 111111 if the real code is 000000,
        // otherwise 000000.
        submit("Demo@1234", member.optString("tac").equals("000000") ? "111111" : "000000");
        app.settle("the refusal", () -> app.shows("The code is incorrect or has expired."));
        app.clickDialog(AlertDialog.BUTTON_POSITIVE);
        // A refused code leaves the member unregistered.
        assertFalse(member.optBoolean("shariah"));
        submit("Demo@1234", member.optString("tac"));
        app.<ShariahApplicationAcknowledgement>next();
        // The reference of the first history entry the server recorded, which the acknowledgement
        // must show.
        String ref = member.getJSONArray("shariahHistory").getJSONObject(0).getString("ref");
        assertTrue(app.screen(), app.shows("Registration successful") && app.shows(ref));
        assertTrue(member.optBoolean("shariah"));

        backToStatus();
        app.settle("the new status", () -> app.shows("Active"));
        assertTrue(app.view(R.id.btn_revoke).isShown());
        app.click(R.id.btn_viewHistory);
        app.<ShariahHistory>next();
        app.click(app.item(R.id.recyclerView, ref));
        ShariahHistoryDetail detail = app.next();
        // The detail screen lists its labels and values on separate lines, hence the newlines in
        // the expected text.
        assertTrue(app.screen(), app.shows("Status\nSuccessful") && app.shows(ref + "\nChannel\nMobile app"));
        shadowOf(detail).clickMenuItem(R.id.download);
        String pdf = viewedPdf();
        assertTrue(pdf, pdf.contains("Reference: " + ref) && pdf.contains("Status: Successful"));
    }

    @Test
    public void revokesAfterConfirmingTheNotice() throws Exception {
        // Sets the banner flag on member02's record before login, so the Apply button shows.
        JSONObject member = app.server.member("member02").put("shariahBanner", true);
        openFromBanner("member02", "Member@2025", R.id.btn_revoke);
        assertFalse(app.view(R.id.btn_register).isShown());
        app.click(R.id.btn_revoke);
        app.clickDialog(AlertDialog.BUTTON_POSITIVE);
        toStep3(false, "wm.tan@example.com"); // a changed email is checked and saved before the declaration
        assertEquals("wm.tan@example.com", member.getJSONObject("profile").getJSONObject("8").getString("vle"));
        submit("Member@2025", member.optString("tac"));
        app.<ShariahApplicationAcknowledgement>next();
        assertTrue(app.screen(), app.shows("Revocation successful"));
        JSONArray history = member.getJSONArray("shariahHistory");
        // The newest history entry is the revocation.
        assertEquals("Revocation", history.getJSONObject(history.length() - 1).getString("aty"));
        backToStatus();
        app.settle("the new status", () -> app.view(R.id.btn_register).isShown());
        // The status screen offers registration again and the server no longer marks the member as
        // registered.
        assertFalse(member.optBoolean("shariah"));
    }

    @Test
    public void submitWithoutConnectionShowsTheRequestError() {
        openFromBanner("demo01", "Demo@1234", R.id.btn_register);
        app.click(R.id.btn_register);
        toStep3(true, null);
        String code = app.server.member("demo01").optString("tac");
        app.server.stop(); // the connection drops before Submit
        submit("Demo@1234", code);
        // With the server stopped, Submit ends in the app's request error message instead of an
        // acknowledgement.
        app.settle("the request error", () -> app.shows(app.current().getString(R.string.requestErrorMessage)));
    }
}
