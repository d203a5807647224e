/*
 * Tests buying funds as demo01 with a BALANCED assessment. openBuy and buy reach InvBuy through
 * Buy / Sell, and add picks a fund manager and a fund, then types an amount into the new cart row.
 * checkout puts a cart on the server so that InvBuy loads it, and its menu item opens InvCheckout.
 * The tests check the totals, the amount rules that enable btnCheckout, the buying-hours refusal
 * and the assessment prompt. They also check signing one manager's funds and the server's cart and
 * order afterwards.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.view.activity.iinvest.InvApplicationStatus;
import com.norraren.main.view.activity.iinvest.InvBuy;
import com.norraren.main.view.activity.iinvest.InvCheckout;
import com.norraren.main.view.activity.iinvest.InvHome;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buy (InvBuy), its amount checks, and checkout (InvCheckout) with signing, from investment home. */
@RunWith(RobolectricTestRunner.class)
public class InvestBuyTest extends InvestFlow {
    /** Buy / Sell, Buy; the mobile number for the code confirmed once. */
    InvBuy openBuy() throws Exception {
        home("BALANCED");
        tap("Buy / Sell");
        tap("Buy");
        InvBuy buy = open();
        // Yes confirms the mobile number shown for the code; twoFundsWithAmountsGoToCheckout then
        // finds tacNoConfirmed set on the member.
        tap("Yes");
        return buy;
    }

    /** openBuy(), then the startup data and cart loaded. */
    InvBuy buy() throws Exception {
        InvBuy buy = openBuy();
        // isAllowToClick alone is not enough. The available amount RM 19,326.11 must also be on
        // screen, which means the cart data has arrived as well.
        app.settle("the cart", () -> buy.isAllowToClick && app.shows("RM 19,326.11"));
        return buy;
    }

    void add(String fmi, String fund, String amount) {
        // The row count taken before picking lets the wait tell when the picked fund's row has
        // been added; InvBuy.cartList is static, so it is read through the class.
        int rows = InvBuy.cartList.size();
        pick(R.id.fmiSpinner, fmi);
        pick(R.id.fundSpinner, fund);
        app.settle(fund + " in the cart", () -> InvBuy.cartList.size() > rows);
        // The amount goes into the edAmount field of the row showing the fund, so it can only be
        // typed after the wait above has seen that row appear.
        amount(fund, amount);
    }

    void amount(String fund, String amount) {
        ((TextView) app.item(R.id.buyRecyclerview, fund).findViewById(R.id.edAmount)).setText(amount);
    }

    /** The cart the stand-in keeps, shown by investment home's prompt, opened at checkout from the cart icon. */
    void checkout(String cart) throws Exception {
        // The cart maps fund codes to amount strings, for example {"F002":"500"}.
        member().put("cart", new JSONObject(cart));
        home("BALANCED");
        // Yes accepts investment home's cart prompt, which opens InvBuy with the kept cart.
        tap("Yes");
        InvBuy buy = open();
        tap("Yes");
        app.settle("the cart", () -> buy.isAllowToClick && InvBuy.cartList.size() > 0);
        // The invBuy menu item is clicked through Robolectric's activity shadow; it opens
        // checkout, where the Buy text showing marks that it has loaded.
        shadowOf(buy).clickMenuItem(R.id.invBuy);
        open();
        app.settle("the checkout", () -> app.shows("Buy"));
    }

    @Test
    public void twoFundsWithAmountsGoToCheckout() throws Exception {
        buy();
        assertTrue(member().getBoolean("tacNoConfirmed"));
        add("Alpha Asset Management", "Growth Equity Fund", "1500");
        add("Beta Investments", "Income Bond Fund", "1200");
        assertTrue(app.shows("RM 2,700.00"));
        app.click(R.id.btnCheckout);
        tap("Proceed"); // Growth Equity is riskier than a balanced profile
        open();
        // Checkout stores the cart on the server keyed by fund code, F001 for Growth Equity and
        // F002 for Income Bond, with the typed amounts as strings.
        assertEquals("{\"F001\":\"1500\",\"F002\":\"1200\"}", member().getJSONObject("cart").toString());
        // Both fund manager cards must be laid out before their fund names and the sales charge
        // are read.
        app.settle("both fund managers", () -> ((RecyclerView) app.view(R.id.rvFMI)).getChildCount() == 2);
        assertTrue(app.shows("Growth Equity Fund") && app.shows("Income Bond Fund") && app.shows("Sales charge: 3.0%"));
    }

    @Test
    public void transferAmountIsTheHoldingsCostInFull() throws Exception {
        buy(); // demo01 holds RM 2,100 + RM 1,650 at cost
        // RM 23,076.11 is the RM 19,326.11 available plus the 3,750.00 transferred, and 3750 /
        // 23076.11 is about 0.1625.
        assertTrue(app.screen(), app.shows("RM 3,750.00") && app.shows("16.25%")); // utilisation 3750 of RM 23,076.11
    }

    @Test
    public void outsideTheBuyPeriodTheBuyingHoursShowAndTheScreenCloses() throws Exception {
        // A buy period that closed a day ago puts the member outside buying hours, so InvBuy shows
        // the hours and finishes once OK is pressed.
        app.server.data.getJSONObject("buyPeriod").put("closesInDays", -1);
        InvBuy buy = openBuy();
        app.settle("the buying hours", () -> app.shows("Outside buying hours"));
        assertTrue(app.screen(), app.shows("from 08:30 AM to 12:30 PM and from 02:00 PM to 09:00 PM"));
        tap("OK");
        assertTrue(buy.isFinishing());
    }

    @Test
    public void amountsTheCodeRefusesKeepCheckoutOff() throws Exception {
        buy();
        add("Beta Investments", "Income Bond Fund", "500"); // below the fund's and the manager's RM 1,000
        View checkout = app.view(R.id.btnCheckout);
        assertFalse(checkout.isEnabled());
        assertTrue(app.shows("Each fund manager needs at least RM 1,000 in total."));
        // RM 1,000 meets both minimums and enables checkout.
        amount("Income Bond Fund", "1000");
        assertTrue(checkout.isEnabled());
        amount("Income Bond Fund", "19326.12"); // above the available amount
        assertFalse(checkout.isEnabled());
        // 19,326.12 is one sen above the RM 19,326.11 available. The manager-minimum message is
        // gone because the amount now exceeds RM 1,000, even though checkout stays off.
        assertFalse(app.shows("Each fund manager needs"));
    }

    @Test
    public void buyWithoutAssessmentAsksForItFirst() throws Exception {
        home(null);
        tap("Later"); // investment home's own notice
        tap("Buy / Sell");
        tap("Buy");
        InvBuy buy = open();
        // InvBuy makes its own check for the missing assessment, and declining with Later finishes
        // it.
        assertTrue(app.shows("Suitability assessment needed"));
        tap("Later");
        assertTrue(buy.isFinishing());
    }

    @Test
    public void signingOneManagerLeavesTheOtherInCartAndShowsApplication() throws Exception {
        checkout("{\"F001\":\"1500\",\"F002\":\"1200\"}");
        // Each fund manager card has its own btnBuy, so pressing it on Growth Equity's card signs
        // only Alpha Asset Management's part of the cart.
        app.click(app.item(R.id.rvFMI, "Growth Equity Fund").findViewById(R.id.btnBuy));
        LazyWebViewActivity page = open();
        assertEquals("Alpha Asset Management", page.getTitle());
        // sign() follows the page's link and returns the server's answer, here the RM1500.00
        // purchase.
        assertEquals("<html><body>Bought for RM1500.00. You may close this page.</body></html>", sign());
        tap("Return"); // the cart still holds Beta's fund
        // Only F002 remains, which shows that the signed manager's fund left the server's cart.
        assertEquals("{\"F002\":\"1200\"}", member().getJSONObject("cart").toString());
        // Closing checkout, pressing back on InvBuy and closing it brings back InvHome, which must
        // finish reloading before its buttons respond.
        close();
        app.pressBack();
        InvHome home = (InvHome) close();
        app.settle("investment home", () -> home.isAllowToClick);
        tap("Transactions");
        tap("Application Status");
        InvApplicationStatus status = open();
        app.settle("the new application", () -> app.shows("Submitted"));
        assertTrue(app.shows("RM 1,500.00"));
    }

    @Test
    public void checkoutRefusesAmountTheServerFindsTooLow() throws Exception {
        // The server refuses the RM 500 amount when Buy is pressed, although checkout itself
        // opened with it.
        checkout("{\"F002\":\"500\"}");
        tap("Buy");
        assertTrue(app.shows("Some amounts are below the fund minimum. Please go back to the cart and change them."));
        assertTrue(app.current() instanceof InvCheckout);
        // No order key on the member means nothing was placed.
        assertFalse(member().has("order"));
    }
}
