/*
 * Drives the account profile screens under Robolectric through the AppDriver rule, logging in as
 * member02 and checking both what the screens show and what the driver's server object stored for
 * that member. profile() is the entry every test calls first. row(), field() and error() then read
 * views on whichever screen app.next() last brought forward, so they only work after the matching
 * navigation. pick() and pressOk() wrap the list-picker round trip and the confirmation dialog,
 * each waiting with settle until the expected text appears before acting. Saved values are read
 * back from the member's profile JSON, keyed by row number as strings.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.norraren.main.view.activity.EditProfile;
import com.norraren.main.view.activity.GeneralListActivity;
import com.norraren.main.view.activity.NewProfileActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account tab -> profile: seeded values, contact edits, address edit with the pickers, race/religion pick. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * A new AppDriver is made for each test, so each test starts from a fresh app and server
     * state; every helper below goes through it.
     */
    @Rule public AppDriver app = new AppDriver();

    /**
     * Logs in, taps Account and then the navigation header; app.next() advances to the newly
     * started activity and returns it.
     */
    NewProfileActivity profile() {
        app.login("member02", "Member@2025");
        app.click(R.id.navigation_account);
        app.click(R.id.navHeader);
        return app.next();
    }

    /** The value field of the profile row of a key (rows are sorted by key from 1). */
    EditText row(int key) {
        // getChildAt counts only children the RecyclerView has laid out, and the mapping relies on
        // rows being in key order: key 8 is child index 7.
        return app.<RecyclerView>view(R.id.recylerview).getChildAt(key - 1).findViewById(R.id.tv_text);
    }

    /** A form row of EditProfile (an included textview_edit) */
    EditText field(int row) {
        return app.view(row).findViewById(R.id.tv_text);
    }

    /**
     * Reads the error set on the row's TextInputLayout, which is null while the row shows no
     * error.
     */
    CharSequence error(int row) {
        return app.view(row).<TextInputLayout>findViewById(R.id.tv_hint).getError();
    }

    /** Taps a picker field, then the GeneralListActivity row showing the name; back on the caller. */
    void pick(View field, String name) {
        // Each step waits on the previous one: the list loads after the activity starts, so settle
        // holds until the name is shown before the row is tapped, and back() returns to the screen
        // that opened the picker.
        app.click(field);
        app.<GeneralListActivity>next();
        app.settle("the list", () -> app.shows(name));
        app.click(app.item(R.id.recylerview, name));
        app.back();
    }

    /**
     * Reads the server's copy of one profile row, so assertions check what the app sent rather
     * than what the screen shows; keys are strings such as "8" for the email row.
     */
    JSONObject saved(String key) throws Exception {
        return app.server.member("member02").getJSONObject("profile").getJSONObject(key);
    }

    void pressOk(String message) {
        // Waits until the dialog carrying this exact message is showing, then confirms it.
        app.settle(message, () -> app.shows(message));
        app.clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void seededProfileShowsAndEditedContactsAreSavedAndShownAfterLoggingInAgain() throws Exception {
        profile();
        assertEquals("TAN WEI MING", row(1).getText().toString());
        assertEquals("Buddhism", row(6).getText().toString());
        assertEquals("22 Lorong Cempaka, 10200 George Town", row(7).getText().toString());
        assertEquals("weiming@example.com", row(8).getText().toString());
        assertEquals("019-8765432", row(11).getText().toString());
        // The new values are set straight on the row views; the update button reads them back from
        // there.
        row(8).setText("tan.wm@example.org");
        row(9).setText("04-2223333");
        row(11).setText("012-7778888");
        app.click(R.id.updateButton);
        pressOk("Your profile has been updated.");
        assertEquals("tan.wm@example.org", saved("8").getString("vle"));

        // Leaves the profile, goes back to Account to log out and confirm, then logs in again, so
        // the checks that follow see values reloaded from the server rather than the edited views.
        app.pressBack();
        app.back();
        app.click(R.id.tv_logout);
        app.clickDialog(DialogInterface.BUTTON_POSITIVE);
        app.next(); // NewLogin
        profile();
        assertEquals("tan.wm@example.org", row(8).getText().toString());
        assertEquals("04-2223333", row(9).getText().toString());
        assertEquals("012-7778888", row(11).getText().toString());
    }

    @Test
    public void malformedEmailIsRefusedWithItsMessage() throws Exception {
        profile();
        // The domain has no dot, so the app refuses it before anything reaches the server.
        row(8).setText("weiming@example");
        app.click(R.id.updateButton);
        pressOk("Please enter a valid email address.");
        // The refusal leaves the seeded email in the server record.
        assertEquals("weiming@example.com", saved("8").getString("vle"));
    }

    @Test
    public void addressEditedWithStateAndCityPickersIsSavedAndShown() throws Exception {
        profile();
        // Tapping the address row opens EditProfile, which shows the address block with the stored
        // state filled in.
        app.click(row(7));
        app.<EditProfile>next();
        assertEquals(View.VISIBLE, app.view(R.id.rl_address).getVisibility());
        assertEquals("Pulau Pinang", field(R.id.state).getText().toString());
        field(R.id.addressLine2).setText("Jalan Bunga");
        field(R.id.postcode).setText("40000");
        // The state is chosen after the typed lines, and the city only after the state, because
        // choosing a state empties the city.
        pick(field(R.id.state), "Selangor");
        assertEquals("", field(R.id.city).getText().toString()); // a new state clears the city
        pick(field(R.id.city), "Shah Alam");
        app.click(R.id.btnSave);
        pressOk("Your address has been updated.");
        app.back();
        assertEquals("22 Lorong Cempaka, Jalan Bunga, 40000 Shah Alam", row(7).getText().toString());
        // Key 13 holds the address parts; the city picker's code is saved under part 8.
        assertEquals("10", saved("13").getJSONObject("8").getString("vco"));
    }

    @Test
    public void addressChecksOfTheScreenAndTheStandInRefusal() throws Exception {
        profile();
        app.click(row(7));
        EditProfile edit = app.next();
        app.click(R.id.btnSave); // the seeded second line is empty
        assertEquals(edit.getString(R.string.mandatoryFieldMessage, edit.getString(R.string.profileAddress2)), error(R.id.addressLine2));
        field(R.id.addressLine2).setText("Jalan Bunga");
        // Four digits is too short, so the postcode row shows the mandatory-field message as soon
        // as the text is set, before any save.
        field(R.id.postcode).setText("1020");
        assertEquals(edit.getString(R.string.mandatoryFieldMessage, edit.getString(R.string.profilePostcode)), error(R.id.postcode));
        // With an error showing, Save is refused on the screen itself and the activity does not
        // finish.
        app.click(R.id.btnSave);
        assertFalse(edit.isFinishing());
        field(R.id.postcode).setText("10200A"); // long enough for the screen, not a postcode for the stand-in
        app.click(R.id.btnSave);
        // This time the server refuses with its own message, and address part 2 stays empty on the
        // server.
        pressOk("Please enter a 5-digit postcode.");
        assertEquals("", saved("13").getJSONObject("2").getString("vle"));

        app.back(); // the refusal closes the screen without a result
        app.click(row(7));
        app.next();
        // Choosing Singapore as the country hides the postcode and city fields.
        pick(field(R.id.country), "Singapore");
        assertEquals(View.GONE, app.view(R.id.postcode).getVisibility());
        assertEquals(View.GONE, app.view(R.id.city).getVisibility());
    }

    @Test
    public void religionWithNoStoredValueIsPickedFromTheListAndSaved() throws Exception {
        // Blanks both the stored religion value and its code before login, so the row starts
        // empty.
        app.server.member("member02").getJSONObject("profile").getJSONObject("6").put("vle", "").put("vco", "");
        profile();
        app.click(row(6));
        GeneralListActivity list = app.next();
        app.settle("the religions", () -> app.shows("Christianity"));
        // The search box filters the loaded list; after settling, only one row matches "hin".
        app.type(R.id.et_search, "hin");
        RecyclerView rows = list.findViewById(R.id.recylerview);
        app.settle();
        assertEquals(1, rows.getChildCount());
        app.click(rows.getChildAt(0));
        app.back();
        assertEquals("Hinduism", row(6).getText().toString());
        app.click(R.id.updateButton);
        pressOk("Your profile has been updated.");
        // The picked entry's code is sent with the update, not just its shown name.
        assertEquals("03", saved("6").getString("vco"));
    }
}
