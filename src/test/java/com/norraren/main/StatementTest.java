/*
 * Checks the statement screens reached from Home after logging in as member02: transaction history
 * by year with expandable sections, dividend details, the yearly statement PDF and the Statement
 * tab. It also checks the notice a member in view mode gets instead. home() must run first so that
 * Home and its cards are loaded. get() fetches a URL the app hands to a viewer and returns its
 * body, or null for any answer but 200. That lets a test check the PDF contents and that the same
 * link stops working after one fetch.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.norraren.main.view.activity.DividendDetails;
import com.norraren.main.view.activity.DownloadStatementActivity;
import com.norraren.main.view.activity.TransactionHistory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Statements: transaction history by year and section, dividend details, the statement PDF, the Statement tab. */
@RunWith(RobolectricTestRunner.class)
public class StatementTest {
    @Rule public AppDriver app = new AppDriver();

    void home() {
        app.login("member02", "Member@2025");
        app.homeCards();
    }

    @Test
    public void transactionHistoryShowsYearsAndExpandsSections() {
        home();
        app.click(R.id.tv_transHistory);
        assertTrue(app.next() instanceof TransactionHistory);
        assertTrue(app.shows("Year 2025") && app.shows("RM 182,920.00") && app.shows("RM 180,520.00"));
        // Tapping a section's header row expands it; its entries load after the tap.
        app.click(app.item(R.id.rv_list, "Contributions").findViewById(R.id.ll_parent));
        app.settle("the contributions", () -> app.shows("Contribution Jan 2025"));
        assertTrue(app.shows("2025/02/14"));

        // Spinner index 1 selects the previous year, 2024.
        app.<Spinner>view(R.id.spinner).setSelection(1);
        app.settle("the year before", () -> app.shows("Total savings 2024"));
        app.click(app.item(R.id.rv_list, "Dividend").findViewById(R.id.ll_parent));
        assertTrue(app.shows("RM 168,000.00") && app.shows("Dividend 2024") && app.shows("2024/12/31"));
    }

    @Test
    public void dividendDetailsShowTheDividendYear() {
        home();
        app.click(R.id.tv_divViewDetails);
        assertTrue(app.next() instanceof DividendDetails);
        app.settle("the dividend year", () -> app.shows("Total savings 2024"));
        assertTrue(app.shows("Year 2024") && app.shows("RM 10,120.00"));
    }

    @Test
    public void statementPdfOfAChosenYear() throws Exception {
        home();
        app.click(app.item(R.id.rv_home, "Account summary").findViewById(R.id.tv_more));
        app.clickMenuItem("Download statement");
        assertTrue(app.next() instanceof DownloadStatementActivity);
        assertTrue(app.shows("Year 2025") && app.shows("Annual statement"));
        app.click(app.item(R.id.rv_list, "Year 2024").findViewById(R.id.btnDownload));
        // The download starts a view intent on the application, carrying the PDF's URL.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        String url = view.getDataString();
        String pdf = get(url);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Member statement 2024") && pdf.contains("Contribution Jan 2024"));
        // A second fetch of the same URL is refused, and so is a key the server never issued.
        assertEquals(null, get(url));
        assertEquals(null, get(app.server.url() + "/m2/getStatementPDF?key=made-up"));
    }

    @Test
    public void statementTabListsTheMembersYears() {
        home();
        app.click(R.id.navigation_statement);
        assertTrue(app.shows("Year 2025") && app.shows("Year 2024") && app.shows("Annual statement"));
    }

    @Test
    public void aMemberInViewModeGetsTheNoticeInsteadOfStatements() throws Exception {
        // Setting viewMode on the server record before login changes what the Statement tab shows.
        app.server.member("member02").put("viewMode", true);
        home();
        app.click(R.id.navigation_statement);
        assertTrue(app.shows("Your account is in view mode"));
        assertFalse(app.shows("Annual statement"));
    }

    /** What a PDF viewer gets from the URL the app hands it; null when the stand-in refuses. */
    static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (c.getResponseCode() != 200) return null;
        try (InputStream in = c.getInputStream()) {
            // ISO-8859-1 maps each byte to one char, so the binary PDF survives as a string and
            // its text markers can be searched.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }
}
