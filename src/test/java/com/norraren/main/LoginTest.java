/*
 * Tests the login screen and session handling through AppDriver. It covers a full login through
 * every post-login step to MainActivity, wrong and blocked passwords, cancelled terms, and logout
 * from the account tab and by pressing back twice. It also covers the idle timeout and the screens
 * the app reaches after the server ends the session or reports maintenance. Several tests also
 * check the server's sessions and member flags.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norraren.main.view.activity.NewLogin;
import com.norraren.main.view.activity.TermsAndConditions;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in with user id and password through the post-login steps to Home; wrong password; logout; timeout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule public AppDriver app = new AppDriver();

    @Test
    public void loginPassesEveryStepToHome() {
        // a phone with an enrolled finger and notifications off: every post-login step shows
        AppDriver.enrolledFinger();
        Application context = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        app.start();
        app.login("demo01", "Demo@1234");
        // app.steps records, in order, the screens the login passed through, and the order is part
        // of the check.
        assertEquals(Arrays.asList("TacVerification", "TermsAndConditions", "BiometricPermissionActivity",
                "NotificationPermission", "MainActivity"), app.steps);
        assertTrue(app.shows("AMINAH BINTI YUSOF"));
        // Passing the code and terms steps clears both pending flags on the member.
        assertFalse(app.server.member("demo01").optBoolean("tacPending"));
        assertFalse(app.server.member("demo01").optBoolean("termsPending"));
        // Push registration finishes after Home shows, so it is waited for instead of asserted at
        // once.
        app.settle("the push registration", () -> !app.server.member("demo01").optString("pushId").isEmpty());
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() throws Exception {
        app.start();
        assertFalse(app.view(R.id.buttonLogin).isEnabled()); // nothing typed yet
        app.enterLogin("member02", "Wrong@1");
        app.settle("the error", () -> app.shows("The password is incorrect"));
        app.clickDialog(AlertDialog.BUTTON_POSITIVE);
        // Once the error is dismissed, only NewLogin remains and the password field is cleared.
        assertTrue(app.current() instanceof NewLogin && app.stack.size() == 1);
        assertEquals("", app.<TextView>view(R.id.editTextPassword).getText().toString());
        assertTrue(app.server.sessions.isEmpty());
        // too many wrong passwords: blocked, the form goes back to the user id
        app.server.member("member02").put("tries", 3);
        app.type(R.id.editTextPassword, "Member@2025");
        app.click(R.id.buttonLogin);
        app.clickDialog(AlertDialog.BUTTON_POSITIVE);
        app.settle("the blocked error", () -> app.shows("blocked"));
        app.clickDialog(AlertDialog.BUTTON_POSITIVE);
        // Once blocked, the password field is hidden and the form is back at the user id.
        assertFalse(app.view(R.id.editTextPassword).isShown());
        assertTrue(app.server.sessions.isEmpty());
    }

    @Test
    public void cancelledTermsLogOut() throws Exception {
        // Only termsPending stays set, so the first screen after login is TermsAndConditions.
        app.server.member("demo01").put("tacPending", false);
        app.start();
        app.enterLogin("demo01", "Demo@1234");
        assertTrue(app.next() instanceof TermsAndConditions);
        app.click(R.id.buttonCancel);
        assertTrue(app.back().isFinishing()); // the login screen closes too
        app.settle("the stand-in's logout", () -> app.server.sessions.isEmpty());
        // termsPending stays true because the terms were cancelled.
        assertTrue(app.server.member("demo01").optBoolean("termsPending"));
    }

    @Test
    public void accountLogoutEndsSession() {
        app.login("member02", "Member@2025");
        app.click(R.id.navigation_account);
        app.settle("the logout row", () -> app.shows("Log out"));
        app.click(R.id.tv_logout);
        app.clickDialog(AlertDialog.BUTTON_POSITIVE);
        loggedOut();
    }

    /** MainActivity closes by bringing NewLogin back (CLEAR_TOP); the stand-in's session ended. */
    void loggedOut() {
        NewLogin login = app.next();
        assertEquals(1, app.stack.size());
        assertEquals("backAndDontPromptLogin", login.getIntent().getStringExtra("intent_Action"));
        // member02 has eight characters; the saved id shows the first two and the last two with
        // four stars between.
        assertEquals("me****02", app.<TextView>view(R.id.editTextUserId).getText().toString()); // saved, encrypted
        app.settle("the stand-in's logout", () -> app.server.sessions.isEmpty());
    }

    @Test
    public void backTwiceLogsOut() {
        app.login("member02", "Member@2025");
        app.pressBack();
        // The first back press only warns with a toast and keeps the session.
        assertEquals("Tap back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(app.server.sessions.isEmpty());
        app.pressBack();
        loggedOut();
    }

    @Test
    public void idleSessionTimesOut() {
        app.login("member02", "Member@2025");
        // Four idle minutes start nothing; one more minute, five in all, makes the timeout start
        // NewLogin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        app.next();
        assertEquals(1, app.stack.size());
        app.settle("the timeout dialog", () -> app.shows("Session expired"));
        app.settle("the stand-in's logout", () -> app.server.sessions.isEmpty());
    }

    @Test
    public void callAfterStandInEndedSessionForcesLogout() throws Exception {
        app.login("member02", "Member@2025");
        // With sessionMinutes at 0, the server treats the session as ended at the app's next call.
        app.server.data.put("sessionMinutes", 0);
        app.clickMenu(R.id.home_menu);
        app.next();
        app.click(R.id.btnRight); // the inbox asks the stand-in
        NewLogin login = app.next();
        // The forced logout reaches NewLogin with the forcelogout action, and its dialog differs
        // from the idle timeout's Session expired.
        assertEquals("forcelogout", login.getIntent().getStringExtra("intent_Action"));
        app.settle("the forced-logout dialog", () -> app.shows("Your session has ended"));
        assertFalse(app.shows("Session expired"));
    }

    @Test
    public void maintenanceAnswerShowsItsTitleAndMessage() throws Exception {
        app.login("member02", "Member@2025");
        // With a maintenance object set, the server's next answer carries its tte and msg.
        app.server.data.put("maintenance", new JSONObject().put("tte", "Down for upgrade").put("msg", "Back at 04:00"));
        app.clickMenu(R.id.home_menu);
        app.next();
        app.click(R.id.btnRight); // the inbox asks the stand-in: 503
        NewLogin login = app.next();
        // NewLogin gets the UnderMaintenance action and shows tte in the dialog's title panel and
        // msg as its message.
        assertEquals("UnderMaintenance", login.getIntent().getStringExtra("intent_Action"));
        app.settle("the maintenance dialog", () -> AppDriver.dialog() != null);
        Dialog dialog = AppDriver.dialog();
        assertEquals("Down for upgrade\n", AppDriver.textOf(dialog.findViewById(R.id.topPanel)));
        assertEquals("Back at 04:00", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
