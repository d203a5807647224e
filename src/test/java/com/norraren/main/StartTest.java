/*
 * Checks the app's first screen: the login form with its tools row, no dialog showing and the
 * secure window flag set. It also checks that the language chosen with the settings toggle is kept
 * across a restart.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start to the login screen, and its language switch. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule public AppDriver app = new AppDriver();

    @Test
    public void startShowsLoginWithToolsRow() {
        app.start();
        // The tools row fills in after start, so it is awaited before anything else is checked.
        app.settle("the tools row", () -> app.shows("Calculator"));
        assertTrue(app.shows("Offices") && app.shows("FAQ"));
        assertTrue(app.view(R.id.editTextUserId).isShown() && app.view(R.id.buttonLogin).isShown());
        assertEquals(null, AppDriver.dialog());
        // The FLAG_SECURE bit must be set on the login window's attributes.
        assertTrue("no screenshots of the login screen", (app.current().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void languageSwitchSurvivesRestart() {
        app.start();
        app.settle("the tools row", () -> app.shows("Calculator"));
        app.click(R.id.iv_settings);
        app.settle("the tools row in BM", () -> app.shows("Kalkulator"));
        assertEquals("BM", app.<TextView>view(R.id.iv_settings).getText().toString());
        // The BM labels still showing after the restart prove the choice was stored.
        app.restart();
        app.settle("the tools row in BM after a restart", () -> app.shows("Pejabat"));
        assertFalse(app.shows("Calculator"));
        app.click(R.id.iv_settings);
        app.settle("the tools row in EN", () -> app.shows("Calculator"));
    }
}
