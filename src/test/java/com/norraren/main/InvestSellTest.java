/*
 * Tests selling and switching as demo01. holdings() opens Sell / Switch and waits for both held
 * funds. order() ticks a fund, presses Sell or Switch, accepts the terms and confirms, then
 * returns the signing page. The tests follow the page's link with sign() and check the holdings
 * and order the server keeps.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.norraren.main.utils.common.LazyWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sell and switch (InvRedeem) from investment home: the holdings, the terms, the signing page. */
@RunWith(RobolectricTestRunner.class)
public class InvestSellTest extends InvestFlow {
    void holdings() throws Exception {
        home("BALANCED");
        tap("Buy / Sell");
        tap("Sell / Switch");
        open();
        app.settle("the holdings", () -> app.shows("Growth Equity Fund") && app.shows("Shariah Balanced Fund"));
    }

    /** Ticks the fund, presses the button, accepts the terms (Confirm waits for them) and confirms. */
    LazyWebViewActivity order(String fund, String button) {
        tap(fund);
        tap(button);
        // Confirm stays disabled until the terms box is ticked.
        assertFalse(find(root(), "Confirm").isEnabled());
        tap("I accept the terms and conditions");
        tap("Confirm");
        return open();
    }

    @Test
    public void signedSaleLeavesTheHoldings() throws Exception {
        holdings();
        assertEquals("Alpha Asset Management", order("Growth Equity Fund", "Sell").getTitle());
        assertEquals("<html><body>Sold for RM2365.00. You may close this page.</body></html>", sign());
        // After signing, the sold fund leaves the list, and the server keeps one holding.
        app.settle("the holdings again", () -> !app.shows("Growth Equity Fund"));
        assertTrue(app.shows("Shariah Balanced Fund"));
        assertEquals(1, member().getJSONArray("holdings").length());
    }

    @Test
    public void switchNeedsAFundThenSendsASwitchOrder() throws Exception {
        holdings();
        tap("Switch");
        // Switch with nothing ticked only warns, and OK dismisses the warning before a fund is
        // ticked.
        assertTrue(app.shows("Please select at least one fund."));
        tap("OK");
        order("Shariah Balanced Fund", "Switch");
        assertTrue(shadowOf((WebView) app.view(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("switch 1 fund(s)"));
        // The order lists only F003, the Shariah Balanced fund that was ticked.
        assertEquals("[\"F003\"]", member().getJSONObject("order").getJSONArray("funds").toString());
    }
}
