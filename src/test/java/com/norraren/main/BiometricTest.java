package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.norraren.main.model.LoginProfile;
import com.norraren.main.view.activity.BiometricPermissionActivity;
import com.norraren.main.view.activity.BiometricSettingActivity;
import com.norraren.main.view.activity.MainActivity;
import com.norraren.main.view.activity.PasswordAuthenticationActivity;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** Biometric enrolment after a password login, biometric login on the next start, and turning it off in settings. */
@RunWith(RobolectricTestRunner.class)
public class BiometricTest {
    @Rule public AppDriver app = new AppDriver();

    /** A device with an enrolled finger and a secure lock screen. */
    @Before
    public void sensor() {
        AppDriver.enrolledFinger();
    }

    JSONObject devices() {
        return app.server.member("member02").optJSONObject("devices");
    }

    /**
     * Only the first stored profile is read. The result is null once the app has removed it, which
     * the refused-token test checks.
     */
    static LoginProfile profile() {
        return Realm.getDefaultInstance().where(LoginProfile.class).findFirst();
    }

    /** Password login of member02 (at the password stage when the id is saved); answers the enrolment screen with a button. */
    MainActivity passwordLogin(int enrolButton) {
        app.start();
        // On a first start the password field is hidden, so enterLogin fills in both id and
        // password. Once an id is saved, the screen opens at the password stage, and after the
        // login a dialog is confirmed with its positive button.
        if (!app.view(R.id.editTextPassword).isShown()) {
            app.enterLogin("member02", "Member@2025");
        } else {
            app.type(R.id.editTextPassword, "Member@2025");
            app.click(R.id.buttonLogin);
            app.clickDialog(DialogInterface.BUTTON_POSITIVE);
        }
        // Zero means no enrolment screen is expected, as on a login after Never was chosen. Any
        // other value is the button pressed on that screen.
        if (enrolButton != 0) {
            assertTrue(app.next() instanceof BiometricPermissionActivity);
            app.click(enrolButton);
            // Enable shows the turned-on message in a dialog, which is closed with its negative
            // button. back then leaves the enrolment screen, so the main screen comes next.
            if (enrolButton == R.id.btnEnable) {
                app.settle("enrolment", () -> app.shows(app.current().getString(R.string.TouchTurnOnMsg)));
                app.clickDialog(DialogInterface.BUTTON_NEGATIVE);
            }
            app.back();
        }
        return (MainActivity) app.next();
    }

    /** The next start opens at the saved member's password stage; the touch button, the confirmation and an accepted finger. */
    void touchLogin() {
        app.start();
        // The saved id comes back masked, which shows that the profile outlived the restart.
        assertEquals("me****02", app.<TextView>view(R.id.editTextUserId).getText().toString());
        app.click(R.id.buttonTouchID);
        app.clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The prompt appears only after the confirmation is handled. The test therefore waits
        // until Robolectric's shadow holds it before accepting the finger.
        app.settle("the biometric prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    }

    @Test
    public void enrolThenLogInByBiometricOnTheNextStart() throws Exception {
        passwordLogin(R.id.btnEnable);
        assertEquals(1, devices().length());
        String did = devices().keys().next();
        assertEquals(did, profile().getDid());
        assertEquals("2", profile().getFingerprint());
        assertNotEquals("", profile().getSecret_key());
        assertNotEquals(devices().getString(did), profile().getSecret_key().trim()); // kept encrypted
        touchLogin();
        assertTrue(app.next() instanceof MainActivity);
    }

    @Test
    public void aTokenTheServerCannotVerifyEndsBiometricLogin() throws Exception {
        passwordLogin(R.id.btnEnable);
        devices().put(devices().keys().next(), "another secret");
        touchLogin();
        app.settle("the refusal", () -> app.shows("Biometric login could not be verified"));
        app.clickDialog(DialogInterface.BUTTON_POSITIVE);
        // After the refusal the profile is gone and the login screen is back at id entry, with no
        // touch button.
        assertNull(profile());
        assertFalse(app.view(R.id.buttonTouchID).isShown());
        assertTrue(app.view(R.id.editTextUserId).isEnabled());
    }

    @Test
    public void neverMeansTheEnrolmentScreenIsNotOfferedAgain() throws Exception {
        // Never sets flag "1" and registers no device. The second login passes 0 because the
        // enrolment screen must not come up again.
        passwordLogin(R.id.btnNever);
        assertEquals("1", profile().getFingerprint());
        assertNull(devices());
        passwordLogin(0); // straight to the main screen
    }

    @Test
    public void turningBiometricOffInSettingsBringsBackThePassword() throws Exception {
        MainActivity main = passwordLogin(R.id.btnEnable);
        // Turning biometrics off first asks for the password again. A wrong one is refused in a
        // dialog and the screen stays open for another try.
        app.click(R.id.navigation_account);
        app.click(app.item(R.id.rv_list, main.getString(R.string.biometricLogin)));
        assertTrue(app.next() instanceof PasswordAuthenticationActivity);
        app.settle("the secure phrase", () -> app.view(R.id.textViewPhase).isShown());
        app.type(R.id.editTextPassword, "wrong-one1");
        app.click(R.id.buttonLogin);
        app.settle("the refusal", () -> app.shows("The password is incorrect"));
        app.clickDialog(DialogInterface.BUTTON_POSITIVE);
        app.type(R.id.editTextPassword, "Member@2025");
        app.click(R.id.buttonLogin);
        // back leaves the password screen, so the biometric settings come next with the switch
        // still on.
        app.back();
        assertTrue(app.next() instanceof BiometricSettingActivity);
        SwitchCompat toggle = app.view(R.id.switchBiometric);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // Switching off blanks both the device id and the secret, so their concatenation is empty,
        // and sets flag "0".
        app.settle();
        assertEquals("0", profile().getFingerprint());
        assertEquals("", profile().getDid() + profile().getSecret_key());
        toggle.performClick(); // on again: enrolment opens
        assertTrue(app.next() instanceof BiometricPermissionActivity);

        // A fresh start after turning biometrics off offers only the password stage.
        app.start();
        assertFalse(app.view(R.id.buttonTouchID).isShown());
        assertTrue(app.view(R.id.editTextPassword).isShown());
    }
}
