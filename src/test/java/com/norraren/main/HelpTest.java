/*
 * Robolectric tests that drive the app through the AppDriver rule, which starts activities, clicks
 * views, runs the main looper until a condition holds and answers requests from a stub server
 * whose JSON data a test may edit first. The tool helper starts the login screen, waits for its
 * tools row and opens one tool by title, and loaded reads the address last given to a page's
 * WebView. The offices and standAt helpers build on tool to reach the office locator and feed it a
 * GPS fix. Before each test the stored offices and their version are deleted, so the office tests
 * start with nothing cached.
 */
package com.norraren.main;

import static com.norraren.main.InboxTest.row;
import static com.norraren.main.InboxTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norraren.main.model.Branch;
import com.norraren.main.model.BranchVersion;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.view.activity.EpfOfficeHMS;
import com.norraren.main.view.activity.FacebookFeedMore;
import com.norraren.main.view.activity.MainActivity;
import com.norraren.main.view.activity.NewLogin;
import com.norraren.main.view.activity.OfficeFilterActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppInitializer;
import unnamed.AppState;

/** The login screen's tools, web pages and news, the office locator, and the Help tab. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Rule public AppDriver app = new AppDriver();

    @Before
    public void clean() {
        // Both tables are cleared because the cache test checks that a second start keeps stored
        // offices; leftovers from another test would make that pass without proving it.
        AppInitializer.deleteAll(Branch.class);
        AppInitializer.deleteAll(BranchVersion.class);
    }

    static String loaded(LazyWebViewActivity page) {
        // Reads the WebView's shadow, so the address is checked without any page being fetched.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The login screen once its tools row (postFAQList's drawer) shows; opens the tool with this title. */
    <T extends android.app.Activity> T tool(String title) {
        // T is chosen by the caller and the returned activity is cast to it unchecked, so a wrong
        // type fails with ClassCastException where the caller uses it.
        NewLogin login = app.start();
        RecyclerView tools = login.findViewById(R.id.rv_tools);
        // Exactly four rows means the tools list has been filled; clicking earlier could miss the
        // row or hit a half-bound list.
        app.settle("the tools", () -> rows(tools, R.id.icon_text).size() == 4);
        // The click goes to the row's ll_item child, not the row itself, because that child is the
        // view the test expects to react.
        app.click(row(tools, R.id.icon_text, title).findViewById(R.id.ll_item));
        return app.next();
    }

    @Test
    public void loginScreenToolsAndChatbotOpenTheirPages() {
        LazyWebViewActivity page = tool("FAQ");
        assertEquals(app.server.url() + "/m2/pages/faq", loaded(page));
        assertEquals("FAQ", page.getTitle().toString());

        // The login screen is taken back from the driver's activity stack, since the page opened
        // above is now the current one.
        NewLogin login = (NewLogin) app.stack.getLast().get();
        app.click(login.findViewById(R.id.elyaAvatar));
        assertEquals(app.server.url() + "/m2/pages/chatbot", loaded(app.next()));
    }

    @Test
    public void loginNewsFollowsTheLanguageAndViewMoreOpensAPost() {
        app.start();
        app.settle("the news", () -> app.shows("Dividend declared"));
        app.click(R.id.iv_settings);
        // The settings button switches the news to BM, and the English title must then be gone;
        // the second click below switches back.
        app.settle("the news in BM", () -> app.shows("Dividen diumumkan"));
        assertFalse(app.shows("Dividend declared"));
        app.click(R.id.iv_settings);
        String en = "[Longer hours, Dividend declared, New app]";
        // The English titles in this order are the same list the View more screen must repeat.
        assertEquals(en, rows(app.view(R.id.rv_news), R.id.tv_title).toString());

        app.click(app.view(R.id.tv_fbViewMore).findViewById(R.id.tv_textButton));
        FacebookFeedMore news = app.next();
        RecyclerView list = news.findViewById(R.id.recylerview);
        assertEquals(en, rows(list, R.id.tv_title).toString());
        app.click(row(list, R.id.tv_title, "Dividend declared"));
        // The post opens outside the app as an ACTION_VIEW intent, so it is read from the feed
        // screen's record of started activities.
        Intent post = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, post.getAction());
        assertTrue(post.getDataString().endsWith("/norraren/posts/102"));
    }

    @Test
    public void pageAddressesGetTheSiteDomain() throws Exception {
        // The third drawer entry is the one the FAQ tool opens; its English address is changed to
        // hold the [DOMAIN] placeholder before the app starts and fetches it, so the expected
        // address shows the placeholder replaced by the site's domain.
        app.server.data.getJSONObject("faq").getJSONArray("drawer").getJSONObject(2).put("url.en", "https://[DOMAIN]/faq");
        assertEquals("https://auth.members.example/faq", loaded(tool("FAQ")));
    }

    /** Opens Offices with the location permission granted, once its four offices are listed. */
    EpfOfficeHMS offices() {
        // The permission is granted before the screen opens, so it can ask for the position with
        // no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EpfOfficeHMS office = tool("Offices");
        app.settle("the offices", () -> rows(office.findViewById(R.id.rv_list), R.id.tv_name).size() == 4);
        return office;
    }

    /** The device reports the given position to the screen. */
    void standAt(EpfOfficeHMS office, double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        // The shadow LocationManager hands this fix to the listeners the screen registered; settle
        // then lets the list re-sort.
        shadowOf(office.getSystemService(LocationManager.class)).simulateLocation(here);
        app.settle();
    }

    @Test
    public void officeLocatorListsNearestFirstFiltersAndKeepsItsCache() throws Exception {
        EpfOfficeHMS office = offices();
        RecyclerView list = office.findViewById(R.id.rv_list);
        // With no position yet, the offices are listed alphabetically by name.
        assertEquals("[George Town Office, Johor Bahru Office, Kuala Lumpur Main Office, Shah Alam Office]", rows(list, R.id.tv_name).toString());

        standAt(office, 2.72, 101.94);
        // From 2.72, 101.94 the order becomes Kuala Lumpur, Shah Alam, Johor Bahru, George Town,
        // which the assertion pins as nearest first.
        assertEquals("[Kuala Lumpur Main Office, Shah Alam Office, Johor Bahru Office, George Town Office]", rows(list, R.id.tv_name).toString());

        // search by name or address
        Menu menu = ((Toolbar) office.findViewById(R.id.toolbar)).getMenu();
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The query is lower case, so the match on "Shah Alam Office" must ignore case.
        search.setQuery("shah alam", false);
        assertEquals("[Shah Alam Office]", rows(list, R.id.tv_name).toString());
        // Clearing the query brings back all four offices before the state filter is tried.
        search.setQuery("", false);

        // filter by state: Pulau Pinang
        menu.performIdentifierAction(R.id.filter, 0);
        OfficeFilterActivity filter = app.next();
        // Item 7 of the state list is Pulau Pinang, as the comment above says; back returns the
        // choice to the locator.
        shadowOf((ListView) filter.findViewById(R.id.lv_state)).performItemClick(7);
        app.back();
        assertEquals("[George Town Office]", rows(list, R.id.tv_name).toString());

        // a later start of the app asks with the stored version and keeps the stored offices
        AppState.clearSession();
        // The flag is reset together with the session so the second start behaves like a new
        // launch.
        AppState.dialogShown = false;
        // The server now answers with no offices, so any four rows below can only come from the
        // stored copy.
        app.server.data.put("offices", new JSONArray());
        // The type witness makes the returned activity cast to EpfOfficeHMS; without it T would be
        // inferred as Activity.
        RecyclerView again = this.<EpfOfficeHMS>tool("Offices").findViewById(R.id.rv_list);
        app.settle("the stored offices", () -> rows(again, R.id.tv_name).size() == 4);
    }

    @Test
    public void officeYouStandAtIsListedFirstAtZeroMetres() {
        EpfOfficeHMS office = offices();
        RecyclerView list = office.findViewById(R.id.rv_list);

        // at Kuala Lumpur Main Office's own coordinates the cosine sum rounds to 1.0000000000000002
        standAt(office, 3.1615, 101.6958);
        assertEquals("[Kuala Lumpur Main Office, Shah Alam Office, George Town Office, Johor Bahru Office]", rows(list, R.id.tv_name).toString());
        // Standing on the office's coordinates must give exactly "0 m"; Math.acos of a value just
        // above 1 is NaN, so this checks the row still sorts first with a real distance.
        assertEquals("0 m", ((TextView) row(list, R.id.tv_name, "Kuala Lumpur Main Office").findViewById(R.id.tv_distance)).getText().toString());
    }

    @Test
    public void helpTabCallsTheContactCentreAndOpensFaqPages() throws Exception {
        String host = app.server.url();
        MainActivity main = app.login("member02", "Member@2025");
        app.click(R.id.elyaAvatar);
        // The chatbot avatar on the logged-in screen opens the same chatbot page as on the login
        // screen.
        assertEquals(host + "/m2/pages/chatbot", loaded(app.next()));

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_help);
        app.settle();
        RecyclerView faq = main.findViewById(R.id.rv_tools);
        // The Help tab reuses the rv_tools id, but its rows label themselves with txtName.
        assertEquals("[Calculator, Offices, FAQ, More]", rows(faq, R.id.txtName).toString());
        app.click(row(faq, R.id.txtName, "Calculator"));
        assertEquals(host + "/m2/pages/calculator", loaded(app.next()));
        app.click(row(faq, R.id.txtName, "Offices"));
        assertTrue(app.next() instanceof EpfOfficeHMS);

        // the contact centre: its hours from postFAQList, then a call once the permission is given
        app.click(row(main.findViewById(R.id.rv_followUs), R.id.txtName, main.getString(R.string.HelpContactCMC)));
        // The dialog's text must equal the English contact-centre hours in the faq data, so a
        // change to that data changes this check.
        assertEquals(app.server.data.getJSONObject("faq").getString("cmc_EN"),
                ((TextView) AppDriver.dialog().findViewById(android.R.id.message)).getText().toString());
        app.clickDialog(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        // 103 is the request code the screen uses for the phone permission; the same code is
        // passed back below.
        assertEquals(103, ask.requestCode);
        // The permission is granted before the callback runs, so a permission check inside the
        // callback sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer permission requests by itself, so the result is delivered by
        // hand.
        main.onRequestPermissionsResult(103, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
    }
}
