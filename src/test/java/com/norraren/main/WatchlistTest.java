/*
 * Drives the watchlist screen end to end under Robolectric through the AppDriver rule, then checks
 * the screen and the member record that the driver's server keeps for "demo01". The helpers run in
 * a fixed order: invHome must set inv before open taps its card, add runs the whole add flow, and
 * swipeAndTap feeds raw touches through touch. The expected counts assume the server starts with
 * one watched fund, Income Bond Fund coded F002 with floor 1.0. Tests check what was stored, not
 * only what is shown.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.norraren.main.view.activity.iinvest.InvHome;
import com.norraren.main.view.activity.iinvest.InvWatchlist;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The watchlist: a fund added with floor and ceiling prices is kept by the server and shown again; swipe + delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {
    /**
     * JUnit makes a new test instance, and so a new driver, for each test method.
     */
    @Rule public AppDriver app = new AppDriver();
    /**
     * Set by add or by a test itself before open runs, because open reads its card.
     */
    InvHome inv;

    /**
     * Taps the watchlist card on the invest home, then waits until the fund spinner has items,
     * since later steps pick from those items.
     */
    InvWatchlist open() {
        app.click(inv.findViewById(R.id.btn3).findViewById(R.id.cv_inv_home));
        InvWatchlist w = app.next();
        app.settle("the funds", () -> ((Spinner) app.view(R.id.fundSpinner).findViewById(R.id.spinner)).getCount() > 0);
        return w;
    }

    InvWatchlist add(String fund, String floor, String ceiling) throws Exception {
        inv = InvestHomeTest.invHome(app);
        // Dismisses the dialog the invest home shows, so the watchlist card can be tapped.
        app.click(AppDriver.dialog().findViewById(R.id.btnNegative));
        InvWatchlist w = open();
        Spinner funds = app.view(R.id.fundSpinner).findViewById(R.id.spinner);
        // Matches on the item's text; a name not in the list leaves the selection as it was, and
        // with duplicate names the last match is selected.
        for (int i = 0; i < funds.getCount(); i++) if (funds.getItemAtPosition(i).toString().equals(fund)) funds.setSelection(i);
        app.settle("the fund's form", () -> app.view(R.id.addCard).isShown());
        // Sets the binding's inputs directly instead of typing keys.
        w.mDataBinding.headerPanel.floorInput.setText(floor);
        w.mDataBinding.headerPanel.ceilingInput.setText(ceiling);
        // Returns without waiting for the server or any dialog; each test checks the outcome
        // itself.
        app.click(R.id.btnAdd);
        return w;
    }

    JSONArray watched() {
        // Reads the stored record rather than the screen; optJSONArray gives null when the member
        // has no watchlist.
        return app.server.member("demo01").optJSONArray("watchlist");
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, as in a fresh gesture.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        // Sent to the decor view so the event is routed through the view tree like a real touch;
        // settle then lets the queued work run.
        app.current().getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
        app.settle();
    }

    @Test
    public void addedFundIsShownAfterAReloadAndDeletedBySwipe() throws Exception {
        // One seeded entry plus this one gives 2, with the new entry at index 1 and floor 1.05.
        add("Growth Equity Fund", "1.05", "1.30");
        assertTrue(app.screen(), app.shows(app.current().getString(R.string.SuccessCreateWatchlistTitle)));
        app.click(AppDriver.dialog().findViewById(R.id.btnPositive));
        assertEquals(2, watched().length());
        assertEquals(1.05, watched().getJSONObject(1).getDouble("floor"), 1e-9);
        // Leaves the watchlist and opens it again, so the following checks see rows loaded anew.
        app.pressBack();
        app.back();
        open();
        View row = InvestHomeTest.row(app, "Growth Equity Fund");
        assertTrue(app.screen(), app.shows("RM 1.05") && app.shows("RM 1.30") && app.shows("Income Bond Fund"));

        swipeAndTap(row, R.id.rlDeleteWatchlist);
        // Waits on the server's list, not the screen, until only the seeded F002 entry is left.
        app.settle("the deletion", () -> watched().length() == 1);
        assertEquals("F002", watched().getJSONObject(0).getString("epfFundCode"));
        app.click(AppDriver.dialog().findViewById(R.id.btnPositive));
        InvestHomeTest.row(app, "Income Bond Fund");
        assertFalse(app.screen(), app.shows("RM 1.05"));
    }

    @Test
    public void floorAboveCeilingIsRefusedAndNothingIsSaved() throws Exception {
        // A floor of 1.50 over a ceiling of 1.20 must show invWLErrorMsg3 and leave the single
        // seeded entry.
        add("Growth Equity Fund", "1.50", "1.20");
        assertTrue(app.screen(), app.shows(app.current().getString(R.string.invWLErrorMsg3)));
        assertEquals(1, watched().length());
    }

    @Test
    public void aLonePointAsPriceIsIgnoredAndNothingIsSaved() throws Exception {
        add("Shariah Balanced Fund", ".", "1.20");
        // No error text is expected here; the screen just stays on the open form.
        assertTrue(app.screen(), app.current() instanceof InvWatchlist && app.view(R.id.addCard).isShown());
        assertEquals(1, watched().length());
    }

    /** Swipes the row left and taps the option (rlUpdate or rlDeleteWatchlist) it uncovers. */
    void swipeAndTap(View row, int option) {
        // The row's top is relative to its list, so adding the list's top gives the row's offset
        // inside the scroll view's content.
        app.view(R.id.scrollView).scrollTo(0, row.getTop() + app.view(R.id.buyRecyclerview).getTop());
        app.settle();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Vertical middle of the row, so every move stays inside it.
        float y = at[1] + row.getHeight() / 2f;
        // Drags leftward from 10 px inside the right edge to 10 px inside the left edge; for a
        // 1080 px row at x 0 that is 1070, 880, then 10.
        touch(MotionEvent.ACTION_DOWN, at[0] + row.getWidth() - 10, y);
        touch(MotionEvent.ACTION_MOVE, at[0] + row.getWidth() - 200, y);
        touch(MotionEvent.ACTION_MOVE, at[0] + 10, y);
        touch(MotionEvent.ACTION_UP, at[0] + 10, y);
        // Read only after the swipe, because the option's place is known only once it is
        // uncovered; at is reused.
        row.findViewById(option).getLocationInWindow(at);
        // Taps 5 px inside the option's top-left corner.
        touch(MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        touch(MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5);
    }

    @Test
    public void anotherFundPickedAfterUpdateIsAddedAndTheEditedOneKept() throws Exception {
        inv = InvestHomeTest.invHome(app);
        app.click(AppDriver.dialog().findViewById(R.id.btnNegative));
        InvWatchlist w = open();
        swipeAndTap(InvestHomeTest.row(app, "Income Bond Fund"), R.id.rlUpdate);
        app.settle("the fund's form", () -> app.view(R.id.addCard).isShown());
        Spinner funds = app.view(R.id.fundSpinner).findViewById(R.id.spinner);
        for (int i = 0; i < funds.getCount(); i++) if (funds.getItemAtPosition(i).toString().equals("Shariah Balanced Fund")) funds.setSelection(i);
        // Waits until the header names the newly picked fund, so the prices below go to it.
        app.settle("the other fund", () -> "Shariah Balanced Fund".equals(w.mDataBinding.headerPanel.fundNameText.getText().toString()));
        w.mDataBinding.headerPanel.floorInput.setText("0.95");
        w.mDataBinding.headerPanel.ceilingInput.setText("1.25");
        app.click(R.id.btnAdd);
        assertTrue(app.screen(), app.shows(app.current().getString(R.string.SuccessCreateWatchlistTitle)));
        assertEquals(2, watched().length());
        // The edited Income Bond entry keeps its floor of 1.0, and the other fund is added as a
        // second entry coded F003.
        assertEquals(1.0, watched().getJSONObject(0).getDouble("floor"), 1e-9);
        assertEquals("F003", watched().getJSONObject(1).getString("epfFundCode"));
    }
}
