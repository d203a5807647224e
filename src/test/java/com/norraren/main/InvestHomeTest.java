/*
 * Tests InvHome as opened from Home's cards. invHome logs demo01 in with its pending code and
 * terms steps cleared, then waits until InvHome allows clicks. row and find search the dialog or
 * the screen for a text, laying out each RecyclerView first so that its item views exist. The
 * tests check the holdings totals, the expandable fund manager card, the assessment and cart
 * prompts, and the screen for a member without holdings.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.view.activity.iinvest.InvHome;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Investment home from the Home card: holdings computed from the member's units, the assessment and cart prompts. */
@RunWith(RobolectricTestRunner.class)
public class InvestHomeTest {
    @Rule public AppDriver app = new AppDriver();

    /** Logs demo01 in and opens investment home from the Home card; waits for the service chain to end. */
    static InvHome invHome(AppDriver app) throws Exception {
        // With tacPending and termsPending false, login does not stop at the code and terms steps
        // on its way to Home.
        app.server.member("demo01").put("tacPending", false).put("termsPending", false);
        app.login("demo01", "Demo@1234");
        app.homeCards();
        app.click(app.item(R.id.rv_home, "View details").findViewById(R.id.tv_details));
        InvHome inv = app.next();
        app.settle("the investment services", () -> inv.isAllowToClick);
        return inv;
    }

    /** The item of a list on screen (or in the dialog) showing the text; lists are laid out as a frame would. */
    static View row(AppDriver app, String text) {
        // A showing dialog is searched instead of the activity, since it sits above the screen.
        Dialog d = AppDriver.dialog();
        View r = find((d != null ? d.getWindow() : app.current().getWindow()).getDecorView(), text);
        if (r == null) throw new AssertionError("no row " + text + " in\n" + app.screen());
        return r;
    }

    static View find(View v, String text) {
        if (!(v instanceof ViewGroup) || !v.isShown()) return null;
        if (v instanceof RecyclerView) {
            // A list that has not been drawn gets a width of 1000 so that it still creates its
            // item views.
            int w = v.getWidth() > 0 ? v.getWidth() : 1000;
            // The height is UNSPECIFIED so the list's height is not capped by a screen size.
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + v.getMeasuredHeight());
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            // A deeper match is returned first, so in nested lists the inner list's item wins over
            // the outer item that contains it.
            View r = find(g.getChildAt(i), text);
            if (r != null) return r;
            if (v instanceof RecyclerView && AppDriver.textOf(g.getChildAt(i)).contains(text)) return g.getChildAt(i);
        }
        return null;
    }

    @Test
    public void homeShowsHoldingsByFundManagerAndAsksForTheAssessment() throws Exception {
        InvHome inv = invHome(app);
        assertTrue(app.shows("Please complete the suitability assessment before you invest."));
        app.click(AppDriver.dialog().findViewById(R.id.btnNegative));
        // 2000 units x 1.1825 + 1500 x 1.096 = 4,009.00 against a cost of 3,750.00
        for (String text : new String[]{"RM 4,009.00", "RM 259.00", "6.91%", "Alpha Asset Management"})
            assertTrue(text + " in\n" + app.screen(), app.shows(text));
        // 259.00 is 4,009.00 less the 3,750.00 cost, and 259 / 3750 is 6.91%. The fund names stay
        // hidden until the manager's header is clicked.
        assertFalse(app.shows("Growth Equity Fund"));
        // Clicking fmiHeader expands Alpha Asset Management's card to list its funds.
        app.click(row(app, "Alpha Asset Management").findViewById(R.id.fmiHeader));
        assertTrue(app.screen(), app.shows("Growth Equity Fund") && app.shows("Shariah Balanced Fund"));
        // The cv_inv_home card inside btn4 opens the next screen, which shows the Fund Selector
        // and the fund managers.
        app.click(inv.findViewById(R.id.btn4).findViewById(R.id.cv_inv_home));
        app.next();
        assertTrue(app.screen(), app.shows("Fund Selector") && app.shows("Fund managers and agents"));
    }

    @Test
    public void memberWithoutHoldingsOpensInvestmentHomeFromTheCardsNote() throws Exception {
        app.login("member02", "Member@2025");
        app.homeCards();
        app.click(app.item(R.id.rv_home, "You have no unit trust").findViewById(R.id.tv_details));
        InvHome inv = app.next();
        app.settle("the investment services", () -> inv.isAllowToClick);
        // A member without holdings sees buyFundLayout, read through the data binding before the
        // assessment dialog is dismissed.
        assertEquals(View.VISIBLE, inv.mDataBinding.buyFundLayout.getVisibility());
        app.click(AppDriver.dialog().findViewById(R.id.btnNegative));
        assertTrue(app.screen(), app.shows("RM 0.00"));
    }

    @Test
    public void assessedMemberWithACartIsOfferedTheCart() throws Exception {
        // A kept BALANCED assessment and two cart funds make InvHome offer the cart instead of
        // asking for the assessment.
        app.server.member("demo01").put("assessment", new JSONObject().put("category", "BALANCED"))
                .put("cart", new JSONObject().put("F001", "500").put("F002", "1000"));
        invHome(app);
        assertTrue(app.screen(), app.shows("You have 2 fund(s) in your cart."));
        assertFalse(app.shows("Please complete the suitability assessment"));
        app.click(AppDriver.dialog().findViewById(R.id.btnNegative));
        assertTrue(app.screen(), app.shows("Balanced"));
    }
}
