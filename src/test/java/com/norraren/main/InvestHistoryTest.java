/*
 * Tests investment application status and transaction history as demo01 with a BALANCED
 * assessment. transactions() opens one Transactions entry from investment home. month() sets the
 * month-year picker dialog. It finds the picker's NumberPicker wheels by walking the dialog's
 * views with wheels(), taking the first as the month and the second as the year.
 */
package com.norraren.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Investment application status and transaction history (transfer, reinstatement) from investment home. */
@RunWith(RobolectricTestRunner.class)
public class InvestHistoryTest extends InvestFlow {
    void transactions(String item) throws Exception {
        home("BALANCED");
        tap("Transactions");
        tap(item);
        open();
    }

    /** Turns the month-year picker's wheels (month zero-based) and confirms. */
    void month(int month, int year) {
        app.click(R.id.btnDatepicker);
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(AppDriver.dialog().getWindow().getDecorView(), wheels);
        // The month is zero-based, so 2 picks March and 4 picks May, as the wait labels in the
        // tests say.
        wheels.get(0).setValue(month);
        wheels.get(1).setValue(year);
        tap("OK");
    }

    /**
     * Collects pickers depth first, so the list follows their order in the view tree, and month()
     * relies on that order.
     */
    static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void applicationStatusListsApplicationsWithDetails() throws Exception {
        transactions("Application Status");
        app.settle("the application", () -> app.shows("IB2025000123"));
        assertTrue(app.shows("10 Mar 2025") && app.shows("RM 1,650.00") && app.shows("Approved"));
        tap("IB2025000123");
        open();
        assertTrue(app.shows("Alpha Asset Management") && app.shows("IB2025000123") && app.shows("Paid"));
    }

    @Test
    public void historyShowsTheChosenMonthsEntries() throws Exception {
        transactions("Transaction History");
        month(2, 2025);
        app.settle("March 2025's transfer", () -> app.shows("Alpha Asset Management"));
        assertTrue(app.shows("RM 1,650.00"));
        // Reinstatement switches the history to its other list, and the month is then set again
        // for it.
        tap("Reinstatement");
        month(4, 2024);
        app.settle("May 2024's reinstatement", () -> app.shows("BET"));
        assertTrue(app.shows("RM 80.00"));
        // Only May 2024's RM 80.00 entry should show; RM 120.50 must not.
        assertFalse(app.shows("RM 120.50"));
    }

    @Test
    public void aMonthWithoutEntriesShowsTheNoticeInsteadOfTheEarlierMonthsRows() throws Exception {
        transactions("Transaction History");
        month(2, 2025);
        app.settle("March 2025's transfer", () -> app.shows("Alpha Asset Management"));
        // An empty month must replace March's rows with the notice rather than leave them on
        // screen.
        month(3, 2025);
        app.settle("April 2025's notice", () -> app.shows("No transactions in this month."));
        assertFalse(app.shows("Alpha Asset Management"));
        tap("Reinstatement");
        month(4, 2024);
        app.settle("May 2024's reinstatement", () -> app.shows("BET"));
        month(5, 2024);
        app.settle("June 2024's notice", () -> app.shows("No transactions in this month."));
        assertFalse(app.shows("BET"));
    }
}
