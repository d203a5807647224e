/*
 * Logs in as member02, opens the account tab's Information row and checks two of its list rows.
 * The Version row must read 1.0 and be disabled. Terms and conditions must open a
 * LazyWebViewActivity titled after it that loads the URL held in the URLTnC string resource.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.view.activity.InformationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account tab -> Information: the app's version and the terms page. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {
    @Rule public AppDriver app = new AppDriver();

    @Test
    public void informationShowsTheVersionAndOpensTheTerms() {
        app.login("member02", "Member@2025");
        app.click(R.id.navigation_account);
        app.click(app.item(R.id.rv_list, "Information"));
        // InformationActivity is kept so that its getString can resolve R.string.URLTnC for the
        // last comparison.
        InformationActivity info = app.next();
        assertEquals("Version\n1.0\n", AppDriver.textOf(app.item(R.id.rv_list, "Version")));
        assertFalse(app.item(R.id.rv_list, "Version").findViewById(R.id.ll_item).isEnabled());
        // The click goes to the row's ll_item child, the same child whose enabled state is checked
        // on the Version row.
        app.click(app.item(R.id.rv_list, "Terms and conditions").findViewById(R.id.ll_item));
        LazyWebViewActivity page = app.next();
        assertEquals("Terms and conditions", page.getTitle().toString());
        assertEquals(info.getString(R.string.URLTnC), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
