package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.norraren.main.view.activity.iinvest.InvFundInfo;
import com.norraren.main.view.activity.iinvest.InvFundSelector;
import com.norraren.main.view.activity.iinvest.InvGenerateTable;
import com.norraren.main.view.activity.iinvest.InvHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Fund research from investment home: fund managers, the fund selector's table, the price chart and a fund's facts. */
@RunWith(RobolectricTestRunner.class)
public class FundResearchTest {
    @Rule public AppDriver app = new AppDriver();

    /**
     * The on-screen row whose text contains the given string, found through the lookup
     * InvestHomeTest also uses.
     */
    View row(String text) {
        return InvestHomeTest.row(app, text);
    }

    /**
     * The checkbox id is passed in because list-dialog rows and table rows use different ids.
     * Settling afterwards lets the change show before the next step.
     */
    void tick(String text, int box) {
        row(text).findViewById(box).performClick();
        app.settle();
    }

    void research() throws Exception {
        InvHome inv = InvestHomeTest.invHome(app);
        // Closes the dialog the investment home opens with its negative button, then opens the
        // fourth home card, after which the research screen is taken as current.
        app.click(AppDriver.dialog().findViewById(R.id.btnNegative));
        app.click(inv.findViewById(R.id.btn4).findViewById(R.id.cv_inv_home));
        app.next();
    }

    /** Fund selector: the chosen companies and category (null: all categories) -> the comparison table. */
    InvGenerateTable table(String category) {
        app.click(selector(category).mDataBinding.confirmButton);
        InvGenerateTable table = app.next();
        app.settle("the table", () -> app.shows("Rating") && app.shows("Fund"));
        return table;
    }

    /** The fund selector with the two companies and the category chosen, before Confirm. */
    InvFundSelector selector(String category) {
        // The company and category spinners each open a list dialog closed by btnSelect. All is
        // unticked before the one category is ticked, so that the chosen category, and not every
        // category, is sent to the table.
        app.click(R.id.fundSelector);
        InvFundSelector selector = app.next();
        app.click(R.id.fmiSpinner);
        tick("Alpha Asset Management", R.id.checkbox);
        tick("Beta Investments", R.id.checkbox);
        app.click(AppDriver.dialog().findViewById(R.id.btnSelect));
        if (category != null) {
            app.click(R.id.fundCatSpinner);
            tick("All", R.id.checkbox);
            tick(category, R.id.checkbox);
            app.click(AppDriver.dialog().findViewById(R.id.btnSelect));
        }
        return selector;
    }

    /** The table of all funds in selection mode, with this fund ticked. */
    InvGenerateTable selecting(String fund) throws Exception {
        research();
        InvGenerateTable table = table(null);
        // The save button puts the table into selection mode, where each row's first cell is a
        // checkbox.
        app.click(table.mDataBinding.saveButton);
        tick(fund, R.id.cbFirstCell);
        return table;
    }

    /** The holder of the table's row that shows this fund. */
    static RecyclerView.ViewHolder holder(RecyclerView rows, String fund) {
        // Only rows that are laid out are children, so the fund must be on screen. A missing fund
        // fails the test instead of returning null.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (AppDriver.textOf(rows.getChildAt(i)).contains(fund)) return rows.getChildViewHolder(rows.getChildAt(i));
        throw new AssertionError("no row " + fund);
    }

    /** The funds of the table's rows, top to bottom. */
    List<String> order(InvGenerateTable table) {
        List<String> names = new ArrayList<>();
        RecyclerView rows = table.mDataBinding.rvTableCell;
        for (int i = 0; i < rows.getChildCount(); i++)
            for (String name : new String[]{"Growth Equity Fund", "Income Bond Fund", "Shariah Balanced Fund"})
                if (AppDriver.textOf(rows.getChildAt(i)).contains(name)) names.add(name);
        return names;
    }

    @Test
    public void learnMoreCardsOpenTheirPageAndTheFundManagers() throws Exception {
        research();
        app.click(row("About investing"));
        com.norraren.main.utils.common.LazyWebViewActivity page = app.next();
        // HelpTest.loaded gives the address the page loaded, or null until it has loaded one.
        app.settle("the page", () -> HelpTest.loaded(page) != null);
        assertEquals(app.server.url() + "/m2/pages/invest1", HelpTest.loaded(page));
        app.pressBack();
        app.back();
        app.click(row("Fund managers and agents"));
        app.next();
        assertTrue(app.screen(), app.shows("Alpha Asset Management") && app.shows("Gamma Unit Trust Agency"));
        app.click(row("Beta Investments"));
        app.next();
        // The company's details arrive after its screen opens, so the test waits for its phone
        // number before it checks the address and the officers.
        app.settle("the company", () -> app.shows("03-27002000"));
        for (String text : new String[]{"Tower B, Jalan Sultan Ismail, Kuala Lumpur", "AHMAD BIN ISMAIL", "Chief Executive Officer", "NG MEI LING", "Compliance Officer"})
            assertTrue(text + " in\n" + app.screen(), app.shows(text));
    }

    @Test
    public void twoCompaniesAndOneFundTypeListOnlyTheirFunds() throws Exception {
        research();
        table("Equity");
        // Equity with both companies leaves only the equity fund, and its row shows the return and
        // rating figures.
        assertTrue(app.screen(), app.shows("Growth Equity Fund") && app.shows("6.80") && app.shows("3/5"));
        assertFalse(app.shows("Income Bond Fund"));
        assertFalse(app.shows("Shariah Balanced Fund"));
    }

    @Test
    public void sortingTheTableKeepsEachFundsVolatility() throws Exception {
        research();
        InvGenerateTable table = table(null);
        app.click(table.mDataBinding.rowThree); // by volatility
        // Each fund's row must still carry its own volatility after the sort, so sorting moves
        // whole rows and not one column alone.
        String[][] funds = {{"Growth Equity Fund", "High"}, {"Income Bond Fund", "Low"}, {"Shariah Balanced Fund", "Moderate"}};
        for (String[] fund : funds)
            assertTrue(AppDriver.textOf(row(fund[0])), AppDriver.textOf(row(fund[0])).contains(fund[1]));
    }

    @Test
    public void yearSortedAgainAfterAnotherColumnIsHighestFirst() throws Exception {
        research();
        InvGenerateTable table = table(null);
        app.click(table.mDataBinding.rowFive); // 1-year return, lowest first
        app.click(table.mDataBinding.rowSeven); // rating
        app.click(table.mDataBinding.rowFive); // 1-year return again
        // Coming back to the year column after another column starts it highest first again. The
        // expected result is the funds ordered by 1-year return descending, not a toggle back to
        // ascending.
        assertEquals(Arrays.asList("Growth Equity Fund", "Shariah Balanced Fund", "Income Bond Fund"), order(table));
    }

    @Test
    public void selectionRulesHoldOnReusedRowsAndAFundPickedInTheSpinner() throws Exception {
        InvGenerateTable table = selecting("Growth Equity Fund");
        // a row's holder shows another fund, as after a scroll: the tick and the selection follow the funds
        RecyclerView rows = table.mDataBinding.rvTableCell;
        RecyclerView.ViewHolder growth = holder(rows, "Growth Equity Fund");
        RecyclerView.ViewHolder income = holder(rows, "Income Bond Fund");
        int growthAt = growth.getAdapterPosition();
        // Binding the growth fund's holder at the income fund's position must clear its tick, and
        // binding the income holder at the growth position must set it. The tick belongs to the
        // fund and not to the view.
        rows.getAdapter().bindViewHolder(growth, income.getAdapterPosition());
        assertFalse(((CheckBox) growth.itemView.findViewById(R.id.cbFirstCell)).isChecked());
        rows.getAdapter().bindViewHolder(income, growthAt);
        assertTrue(((CheckBox) income.itemView.findViewById(R.id.cbFirstCell)).isChecked());
        assertTrue(app.screen(), app.shows("You have selected 1 fund(s)"));
        // With one fund chosen, both the back and the cancel buttons are enabled.
        assertTrue(table.mDataBinding.backButton.isEnabled() && table.mDataBinding.cancelButton.isEnabled());
        // picking one fund in the spinner rebuilds the table and empties the selection
        Spinner funds = table.findViewById(R.id.spinner);
        // The spinner's entries are fund names, so the matching position is found by comparing
        // each item's text.
        for (int i = 0; i < funds.getCount(); i++) if (funds.getItemAtPosition(i).toString().equals("Income Bond Fund")) funds.setSelection(i);
        app.settle();
        assertTrue(app.screen(), app.shows("You have selected 0 fund(s)"));
        // With nothing selected, both buttons are disabled.
        assertFalse(table.mDataBinding.backButton.isEnabled() || table.mDataBinding.cancelButton.isEnabled());
    }

    @Test
    public void fundListWithoutConnectionShowsTheRequestError() throws Exception {
        research();
        InvFundSelector selector = selector(null);
        app.server.stop();
        app.click(selector.mDataBinding.confirmButton);
        InvGenerateTable table = app.next();
        app.settle("the request error", () -> app.shows(table.getString(R.string.requestErrorMessage)));
        assertFalse(table.mDataBinding.loadingLayout.isShown());
    }

    @Test
    public void chartOfTwoFundsHoldsThePricesOfThePeriod() throws Exception {
        InvGenerateTable table = selecting("Growth Equity Fund");
        // A second fund makes the count 2, and the back button opens the chart screen.
        tick("Income Bond Fund", R.id.cbFirstCell);
        assertTrue(app.shows("You have selected 2 fund(s)"));
        app.click(table.mDataBinding.backButton);
        app.next();
        app.clickDialog(android.content.DialogInterface.BUTTON_POSITIVE); // funds of different categories
        assertPrices(13); // one year of monthly prices, ending at today's price
        app.click(R.id.btnFilter);
        // The year spinner sits inside the filter dialog's yearSpinner row. Its second entry
        // widens the period so that each line holds 37 monthly points, three years plus today,
        // instead of 13.
        Spinner years = AppDriver.dialog().findViewById(R.id.yearSpinner).findViewById(R.id.spinner);
        years.setSelection(1);
        app.settle();
        app.click(AppDriver.dialog().findViewById(R.id.btnPositive));
        assertPrices(37);
    }

    @Test
    public void chartCentreFiltersTheFundsToChart() throws Exception {
        research();
        app.click(R.id.chartCentre);
        com.norraren.main.view.activity.iinvest.InvChartCentre centre = app.next();
        // Ticking Shariah narrows the chart's fund search, so searching "Fund" lists only the
        // Shariah fund and neither of the others.
        app.click(R.id.shariahCheckbox);
        app.click(centre.mDataBinding.btnGenerate);
        com.norraren.main.view.activity.iinvest.InvGenerateChart chart = app.next();
        chart.mDataBinding.compareFunds.searchInput.setText("Fund");
        app.settle("the funds", () -> app.shows("Shariah Balanced Fund"));
        assertFalse(app.screen(), app.shows("Growth Equity Fund") || app.shows("Income Bond Fund"));
    }

    @Test
    public void chartCentreCategoryEditCancelledThenReopenedKeepsAll() throws Exception {
        research();
        app.click(R.id.chartCentre);
        app.next();
        app.click(R.id.fundCatSpinner);
        tick("All", R.id.checkbox); // untick All
        app.click(AppDriver.dialog().findViewById(R.id.btnCancel));
        app.click(R.id.fundCatSpinner);
        tick("Equity", R.id.checkbox); // untick Equity: the cancelled edit must not linger
        // All and Equity unticked with Bond still ticked shows that the reopened list started from
        // the saved choice, all ticked, and not from the cancelled edit.
        for (String[] box : new String[][]{{"All", "false"}, {"Equity", "false"}, {"Bond", "true"}})
            assertEquals(box[0], Boolean.parseBoolean(box[1]), ((android.widget.CheckBox) row(box[0]).findViewById(R.id.checkbox)).isChecked());
    }

    void assertPrices(int count) {
        // Waits for the chart's data, then checks that both lines hold count entries. The last
        // entry of each must equal that fund's current price within 1e-4. The first line is the
        // growth fund, whose price 1.1825 the info screen also shows.
        app.settle("the chart", () -> ((LineChart) app.view(R.id.lineChart)).getData() != null);
        LineData data = ((LineChart) app.view(R.id.lineChart)).getData();
        assertEquals(2, data.getDataSetCount());
        double[] nav = {1.1825, 1.041};
        for (int i = 0; i < 2; i++) {
            assertEquals(count, data.getDataSetByIndex(i).getEntryCount());
            assertEquals(nav[i], data.getDataSetByIndex(i).getEntryForIndex(count - 1).getY(), 1e-4);
        }
    }

    @Test
    public void fundInfoShowsItsFactsAndFetchesTheFactSheet() throws Exception {
        research();
        table("Equity");
        app.click(row("Growth Equity Fund").findViewById(R.id.tvFirstCell));
        InvFundInfo info = app.next();
        // The fund's details load after the screen opens, and the fund-size text shows they have
        // arrived.
        app.settle("the fund", () -> app.shows("850.00 million"));
        for (String text : new String[]{"Growth Equity Fund", "Equity", "Malaysia", "1.1825", "Conventional", "1.50% a year", "0.05% a year"})
            assertTrue(text + " in\n" + app.screen(), app.shows(text));
        app.settle("the documents", () -> info.mDataBinding.btnFactSheet.hasOnClickListeners());
        assertTrue(app.screen(), app.shows("Fact sheet") && app.shows("Annual report") && !app.shows("Product highlight sheet"));
        // as on a device, the public folders lie in the external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        app.click(info.mDataBinding.btnFactSheet);
        // Robolectric shows no permission dialog, so the storage grant is handed straight to the
        // screen to let the download go ahead.
        info.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        app.settle("the download", () -> shadowOf(dm).getRequestCount() > 0);
        // the download manager's part: fetch the file to its destination, then report it done
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        byte[] pdf = new URL(shadowOf(request).getUri().toString()).openStream().readAllBytes();
        File file = new File(Uri.parse(shadowOf(request).getDestination().toString()).getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file.getParentFile());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), pdf);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // delivered with the screen as its context, as a device does for a receiver the screen registered
        info.attachmentDownloadCompleteReceive.onReceive(info, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        app.settle();
        // On completion the screen starts a viewer through the app's FileProvider authority. The
        // file is read back through the content resolver and decoded as ISO-8859-1, so each byte
        // maps to one character before the PDF header and title are checked.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("com.norraren.main.provider", viewer.getData().getAuthority());
        String text = new String(info.getContentResolver().openInputStream(viewer.getData()).readAllBytes(), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF") && text.contains("Growth Equity Fund: Fact Sheet"));
    }
}
