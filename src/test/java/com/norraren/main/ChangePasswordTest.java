package com.norraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import com.norraren.main.view.activity.ChangePassword;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account tab -> Change password: the stand-in checks the current password and keeps the new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @Rule public AppDriver app = new AppDriver();

    ChangePassword open() {
        app.login("member02", "Member@2025");
        app.click(R.id.navigation_account);
        app.click(app.item(R.id.rv_list, "Change password"));
        return app.next();
    }

    /**
     * Each row holds its input as the child tv_text, so the text is set on that child and not on
     * the row itself. The order is current, new, confirmation.
     */
    void enter(String old, String fresh, String again) {
        int[] rows = {R.id.oldPassword, R.id.newPassword, R.id.confirmPassword};
        String[] texts = {old, fresh, again};
        for (int i = 0; i < 3; i++) app.view(rows[i]).<EditText>findViewById(R.id.tv_text).setText(texts[i]);
    }

    /** Submits; the dialog then shows the message; its OK is pressed. */
    void submit(String message) {
        app.click(R.id.btnSubmit);
        app.settle(message, () -> app.shows(message));
        // On this screen the dialog's OK sits on the negative button, while the login dialogs use
        // the positive one.
        app.clickDialog(DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void passwordChangesThenTheOldOneIsRefusedAtLogin() throws Exception {
        open();
        enter("Member@2025", "Fresh2026x", "Fresh2026x");
        submit("Your password has been changed.");
        app.back();
        assertEquals("Fresh2026x", app.server.member("member02").getString("pwd"));
        app.click(R.id.tv_logout);
        app.clickDialog(DialogInterface.BUTTON_POSITIVE);
        app.next();
        app.enterLogin("member02", "Member@2025");
        app.settle("the refusal", () -> app.shows("The password is incorrect"));
        // The successful login with the new password starts from a fresh launch.
        app.start();
        app.login("member02", "Fresh2026x");
    }

    @Test
    public void screenChecksAndAWrongCurrentPasswordKeepThePassword() throws Exception {
        ChangePassword screen = open();
        enter("Member@2025", "abcdefgh", "abcdefgh"); // no digit: the fields stay flagged, submit stays off
        assertFalse(app.view(R.id.btnSubmit).isEnabled());
        enter("Member@2025", "Fresh2026x", "Fresh2026y");
        submit(screen.getString(R.string.ChgPwdPwdNotMatch));
        enter("Member@2025", "Member@2025", "Member@2025");
        submit(screen.getString(R.string.ChgPwdCriteriaSameOldPwd));
        enter("Wrong2025x", "Fresh2026x", "Fresh2026x");
        submit("The password is incorrect.");
        assertFalse(screen.isFinishing());
        assertEquals("Member@2025", app.server.member("member02").getString("pwd"));
        assertTrue(app.view(R.id.btnSubmit).isEnabled());
    }
}
