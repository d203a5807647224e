/*
 * Walks the password reset flow from the login screen's help link through three steps and the
 * acknowledgement, driving it with the AppDriver rule and checking member02's record on the
 * driver's server. The one-time code is read from that record under resetTac, so a test can type
 * the real code or one it knows to be different. step1() fills in the member ID and mobile and
 * taps Continue, and only fits the first reset screen.
 */
package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.norraren.main.view.activity.NewLogin;
import com.norraren.main.view.activity.ResetPasswordAcknowledgement;
import com.norraren.main.view.activity.ResetPasswordStep1;
import com.norraren.main.view.activity.ResetPasswordStep2;
import com.norraren.main.view.activity.ResetPasswordStep3;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password: NewLogin's help link, the three reset steps, the acknowledgement, then login. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    @Rule public AppDriver app = new AppDriver();

    JSONObject member() {
        // Returns the live server record, so reading it after an action shows what the server now
        // holds.
        return app.server.member("member02");
    }

    String text(int id) {
        return app.<TextView>view(id).getText().toString();
    }

    /** Step 1 from the login screen's help link, with member02 and the given mobile number. */
    void step1(String mobile) {
        app.type(R.id.edittextMemberID, "member02");
        app.type(R.id.edittextPhoneNo, mobile);
        app.click(R.id.btnContinue);
    }

    @Test
    public void resetThroughTheScreensThenOnlyTheNewPasswordLogsIn() {
        app.start();
        app.click(R.id.tv_help);
        assertTrue(app.next() instanceof ResetPasswordStep1);
        step1("019-8765432");
        assertTrue(app.next() instanceof ResetPasswordStep2);
        // Types the code the server generated for this reset.
        app.type(R.id.et_tac, member().optString("resetTac"));
        app.click(R.id.btnContinue);
        assertTrue(app.next() instanceof ResetPasswordStep3);
        assertEquals("member02", text(R.id.textviewUserID));
        app.type(R.id.edittextNewPassword, "Fresh2026x");
        app.type(R.id.edittextConfirmPassword, "Fresh2026x");
        app.click(R.id.btnReset);
        assertTrue(app.next() instanceof ResetPasswordAcknowledgement);
        assertEquals("Password reset", text(R.id.tv_title));
        app.click(R.id.btnDone);
        assertTrue(app.next() instanceof NewLogin);

        // The old password is refused now. After the dialog is dismissed the app is restarted and
        // the new password logs in.
        app.enterLogin("member02", "Member@2025");
        app.settle("the refusal", () -> app.shows("The password is incorrect"));
        app.clickDialog(DialogInterface.BUTTON_POSITIVE);
        app.start();
        app.login("member02", "Fresh2026x");
    }

    @Test
    public void wrongMobileWrongCodeResendAndMismatchedPasswordsAreRefused() {
        app.start();
        app.click(R.id.tv_help);
        app.next();
        // This mobile does not match the record; dismissing the refusal also empties the member ID
        // field.
        step1("0111111111");
        assertTrue(app.shows("The member ID and mobile number do not match our records."));
        app.clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", text(R.id.edittextMemberID));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Continue ignores a second tap within a second
        // The matching number without its hyphen is accepted here.
        step1("0198765432");
        app.next();
        String code = member().optString("resetTac");
        // Picks a six-digit code that is sure to differ from the real one: if the real code is
        // 000000, 111111 is typed instead.
        app.type(R.id.et_tac, code.equals("000000") ? "111111" : "000000");
        app.click(R.id.btnContinue);
        assertTrue(app.shows("The code is incorrect or has expired."));
        app.clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", text(R.id.et_tac));
        // the resend link works once the countdown has run out; it asks for a new code
        assertFalse(app.view(R.id.tv_count).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        app.click(R.id.tv_count);
        // A fresh countdown in m:ss form shows the resend went through, and the server now holds a
        // different code.
        app.settle("the new code's countdown", () -> text(R.id.tv_count).matches("\\d:\\d\\d"));
        assertNotEquals(code, member().optString("resetTac"));
        app.type(R.id.et_tac, member().optString("resetTac"));
        app.click(R.id.btnContinue);
        assertTrue(app.next() instanceof ResetPasswordStep3);

        app.type(R.id.edittextNewPassword, "Fresh2026x");
        app.type(R.id.edittextConfirmPassword, "Fresh2026y");
        // The two passwords differ, so the screen shows the mismatch message and the stored
        // password stays as it was.
        app.click(R.id.btnReset);
        assertTrue(app.shows(app.current().getString(R.string.ResetPwdNotMatch)));
        assertEquals("Member@2025", member().optString("pwd"));
    }
}
