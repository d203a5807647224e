/*
 * Robolectric tests of the Home tab, checking its cards against the stub server's member data. The
 * home helper logs in and loads every card, first restarting the app if any activity has already
 * run, so a second call checks only what survives a new process. card finds a card in rv_home by
 * title, and menu picks an item from that card's more menu by the text of a string resource. Some
 * tests replace a server route first, to make one page fail or answer different data.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.view.activity.Announcement;
import com.norraren.main.view.activity.BiometricPermissionActivity;
import com.norraren.main.view.activity.HomeSettingActivity;
import com.norraren.main.view.activity.MainActivity;
import com.norraren.main.view.activity.NominationDetails;
import com.norraren.main.view.activity.PasswordAuthenticationActivity;
import com.norraren.main.view.activity.WithdrawalEligibilityActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;

import stubserver.ApiServer;

/** Home: its cards computed from the member's data, hiding a card and the font size kept across a restart,
 * announcements, withdrawal eligibility, nominees. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule public AppDriver app = new AppDriver();

    /** Starts the app (again: a new process keeps only the saved settings), logs in and loads every Home page. */
    MainActivity home(String userId, String password) {
        // On the first call of a test nothing has started, so there is nothing to restart; later
        // calls restart so only saved settings carry over.
        if (!app.stack.isEmpty()) app.restart();
        MainActivity main = app.login(userId, password);
        // Home loads its pages one after another; waiting for all of them lets the checks below
        // see every card.
        app.homeCards();
        return main;
    }

    View card(String title) {
        return app.item(R.id.rv_home, title);
    }

    void menu(String title, int item) {
        app.click(card(title).findViewById(R.id.tv_more));
        // The item is matched by the text of a string resource read from the current activity, so
        // it matches whatever label the app shows.
        app.clickMenuItem(app.current().getString(item));
    }

    @Test
    public void cardsShowTheMembersComputedValues() {
        home("member02", "Member@2025");
        for (String text : new String[]{"Your 2024 dividend of RM\u00a010,120.00", "Total savings 2025", "RM 182,920.00",
                "Retirement account", "RM 131,190.00", "Contribution for Jan-2025", "RM 1,300.00", "You have no unit trust",
                "You have not made a nomination.", "Housing withdrawal", "RM 42,238.00", "Dividend 2024"})
            assertTrue(text + " in\n" + app.screen(), app.shows(text));
    }

    @Test
    public void aFailingPageShowsItsMessageAndTheLaterCardsStillLoad() {
        app.server.route("/m2/s/postHomeInvestment", c -> {
            // Throwing from the route makes the investment page answer with error code 0002 and
            // this message.
            throw ApiServer.fail("0002", "Investment", "Investment is not available now.");
        });
        home("member02", "Member@2025");
        assertTrue(app.shows("Investment is not available now."));
        // The neutral button closes the error dialog; only then are the pages after the failed one
        // loaded.
        app.clickDialog(DialogInterface.BUTTON_NEUTRAL);
        app.homeCards();
        assertTrue(app.shows("You have not made a nomination.") && app.shows("Housing withdrawal"));
        // The failed page is the one that fills the unit trust text, so that text must be absent.
        assertFalse(app.shows("unit trust"));
    }

    @Test
    public void hiddenCardAndFontSizeAreKeptAcrossARestart() {
        home("member02", "Member@2025");
        menu("Nomination", R.string.moreSnooze);
        // Confirming the snooze hides the Nomination card at once, before any restart.
        app.clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(app.shows("You have not made a nomination."));
        menu("Account summary", R.string.moreChangeFontSize);
        app.click(AppDriver.dialog().findViewById(R.id.btnLarge));
        // The large size is read from the app's own dimension, so the check does not depend on the
        // screen density.
        float large = app.current().getResources().getDimension(R.dimen.textSize_xxxxlarge);

        // This second call restarts the app, so the checks below prove that the hidden card and
        // the font size were saved.
        home("member02", "Member@2025");
        assertFalse(app.shows("You have not made a nomination."));
        // Only the hidden card is gone; the other cards still load.
        assertTrue(app.shows("Withdrawal eligibility"));
        // Text sizes are floats, so a tolerance of 0.1 is allowed.
        assertEquals(large, ((TextView) card("Account summary").findViewById(R.id.tv_ttl_balance)).getTextSize(), 0.1);
        app.click(R.id.navigation_account);
        app.click(app.item(R.id.rv_list, "Hidden cards"));
        assertTrue(app.next() instanceof HomeSettingActivity);
        // Choosing a card in the hidden list shows it again and removes it from the list.
        app.click(app.item(R.id.recylerview, "Nomination"));
        assertFalse(app.shows("Nomination"));

        home("member02", "Member@2025");
        // After another restart the un-hidden card is back on Home.
        assertTrue(app.shows("You have not made a nomination."));
    }

    @Test
    public void suspendedContributionCardIsHiddenAndListedAsTheContributionCard() {
        // this page answers only the contribution card, as the suspended type "LSS" (no account card)
        app.server.route("/m2/s/postHomeAccount", c -> ApiServer.ok("lis", new JSONArray().put(ApiServer.obj("typ", "LSS",
                "hdr", ApiServer.obj("mot", 0, "yea", 2025, "dte", "15/02/2025", "epe", 0, "epr", 0, "amt", 0, "DLY", "Y")))));
        home("member02", "Member@2025");
        // Even with only the suspended record, the contribution text is still shown.
        assertTrue(app.shows("Contribution for Jan-2025"));
        // The card is found by the title "Last contribution"; snoozing it hides the contribution
        // text.
        menu("Last contribution", R.string.moreSnooze);
        app.clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(app.shows("Contribution for Jan-2025"));

        app.click(R.id.navigation_account);
        app.click(app.item(R.id.rv_list, "Hidden cards"));
        assertTrue(app.next() instanceof HomeSettingActivity);
        // The hidden list names the suspended card "Last contribution", the same title as the
        // ordinary contribution card.
        assertTrue(app.item(R.id.recylerview, "Last contribution").isShown());
    }

    @Test
    public void announcementsOpenFromSeeMore() {
        home("member02", "Member@2025");
        app.click(R.id.tvseemore);
        assertTrue(app.next() instanceof Announcement);
        assertTrue(app.shows("Dividend 2024") && app.shows("01/03/2025") && app.shows("Opening hours"));
    }

    @Test
    public void withdrawalEligibilityListsEveryTypeAndOpensItsPage() {
        home("member02", "Member@2025");
        // Flexible withdrawal is not on Home, so its presence later proves the full list opened.
        assertFalse(app.shows("Flexible withdrawal"));
        app.click(R.id.tv_viewAll);
        assertTrue(app.next() instanceof WithdrawalEligibilityActivity);
        app.settle("the list", () -> app.shows("Flexible withdrawal"));
        assertTrue(app.shows("RM 42,238.00") && app.shows("RM 21,119.00") && app.shows("RM 9,492.00"));
        app.click(app.item(R.id.rv_list, "Education withdrawal").findViewById(R.id.ll_item));
        // The application's shadow keeps the activities started from any context, so the page's
        // intent is read there.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(app.server.url() + "/m2/pages/education", page.getStringExtra(LazyWebViewActivity.EXTRA_URL));
    }

    @Test
    public void nomineesOpenFromTheNominationCard() {
        // demo01 has a registered nomination and unit trusts, so its cards take the other sentence
        // forms.
        home("demo01", "Demo@1234");
        assertTrue(app.shows("Your 2024 dividend of RM\u00a05,120.50") && app.shows("Your nomination of 2 nominee(s) is registered.")
                && app.shows("Your unit trusts are worth RM\u00a04,009.00, a gain of RM\u00a0259.00."));
        app.click(R.id.tv_viewNomination);
        assertTrue(app.next() instanceof NominationDetails);
        app.settle("the nominees", () -> app.shows("YUSOF BIN AHMAD"));
        assertTrue(app.shows("Father") && app.shows("60.00%"));
    }

    @Test
    public void afterABiometricLoginNomineesAskForThePasswordFirst() throws Exception {
        AppDriver.enrolledFinger();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // org.json accepts the unquoted keys and single quotes here; the member's nominees are
        // replaced by this one entry, whose name the last step waits for.
        app.server.member("member02").put("nominees", new JSONArray().put(new JSONObject("{key:'7',nam:'LIM AH KOW',nrs:'Father',vle:100}")));
        // enterLogin submits the login, which leads to the biometric offer instead of Home.
        app.enterLogin("member02", "Member@2025");
        assertTrue(app.next() instanceof BiometricPermissionActivity);
        app.click(R.id.btnEnable);
        // The enrolment is done once the turn-on message shows; the negative button then closes
        // that dialog.
        app.settle("enrolment", () -> app.shows(context.getString(R.string.TouchTurnOnMsg)));
        app.clickDialog(DialogInterface.BUTTON_NEGATIVE);
        app.back();
        assertTrue(app.next() instanceof MainActivity);

        // After the restart the fingerprint button logs in through the biometric prompt, with no
        // password typed.
        app.restart();
        app.click(R.id.buttonTouchID);
        app.clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The prompt is shown after the confirm dialog's click is handled, so the test waits for
        // it before answering it.
        app.settle("the biometric prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertTrue(app.next() instanceof MainActivity);
        app.homeCards();
        app.click(R.id.tv_viewNomination);
        // Nominees need the password after a biometric login, so the password screen comes first.
        assertTrue(app.next() instanceof PasswordAuthenticationActivity);
        // Typing is held off until the secure phrase is shown, which means the screen has finished
        // loading.
        app.settle("the secure phrase", () -> app.view(R.id.textViewPhase).isShown());
        app.type(R.id.editTextPassword, "Member@2025");
        app.click(R.id.buttonLogin);
        app.back();
        assertTrue(app.next() instanceof NominationDetails);
        app.settle("the nominees", () -> app.shows("LIM AH KOW"));
    }
}
