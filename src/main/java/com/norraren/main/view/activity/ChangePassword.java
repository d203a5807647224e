/*
 * Lets the user change their password through three text fields and a submit button. Text watchers
 * on every field rerun the same format check and set the submit button, so it starts disabled and
 * the watchers enable it only when all three fields pass. A click hides the keyboard and runs
 * validatePassword, and only if that passes does submitChangePassword post the old and new values.
 * The error callbacks and the response processor each hide the progress bar, re-enable the button
 * and report through showDialog. onDestroy cancels pending requests and any open dialog.
 */
package com.norraren.main.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AnalyticsHelper;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import unnamed.ScreenIds;
import unnamed.TextFieldBinder;
import unnamed.TextFormatter;
import unnamed.TraceHelper;
import androidx.appcompat.app.AlertDialog;

public class ChangePassword extends BaseContext {

  public static final String TAG = "ChangePassword";
  /**
   * Created on each submit, so it stays null until the first one; onDestroy checks for null before
   * cancelling its requests.
   */
  public JsonRequestHelper jsonHelper = null;

  public AppCompatEditText tv_confirmPassword;
  public AppCompatEditText tv_newPassword;
  public AppCompatEditText tv_oldPassword;
  public Button btnSubmit;
  public ProgressBar progressBar;

  /**
   * The dialog last shown by showDialog, kept so onDestroy can cancel it when the activity goes
   * away.
   */
  public AlertDialog alert;

  /**
   * Enables submit only when all three fields pass isAlphaNumeric. The watchers call it on every
   * change.
   */
  private void enableSubmitButton() {
    String oldPwd = Objects.requireNonNull(tv_oldPassword.getText()).toString();
    String newPwd = Objects.requireNonNull(tv_newPassword.getText()).toString();
    String confirmPwd = Objects.requireNonNull(tv_confirmPassword.getText()).toString();
    if (!isAlphaNumeric(oldPwd) || !isAlphaNumeric(newPwd) || !isAlphaNumeric(confirmPwd)) {
      btnSubmit.setEnabled(false);
    } else {
      btnSubmit.setEnabled(true);
    }
  }

  /**
   * Accepts text longer than 7 characters whose letters and digits, once every other character is
   * stripped, include at least one letter and one digit. Examples: "abc12345" (8 chars) passes;
   * "abc1234" fails on length; "abcdefgh" fails with no digit; "ab!c1234" passes because the '!'
   * is removed before matching but still counts toward the length.
   */
  public static boolean isAlphaNumeric(String s) {
    String pattern= "(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]+)";
    String ch = s.replaceAll("[^A-Za-z0-9]", "");
    return !ch.isEmpty() && ch.matches(pattern) && s.length() > 7;
  }

  /**
   * Builds the dialog inside runOnUiThread, so callers need not be on the UI thread. The dialog
   * cannot be cancelled by tapping outside, so the OK button is the only way out, and with exit
   * true that button finishes the activity instead of just closing the dialog.
   */
  private void showDialog(String msg, final boolean exit, String title) {
    try {
      this.runOnUiThread(() -> {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChangePassword.this);
        dialogBuilder.setCustomTitle(TextFormatter.formatTitle(ChangePassword.this, title));
        dialogBuilder.setMessage(msg);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setNegativeButton(R.string.btnOk, (dialog, whichButton) -> {
          if (exit) {
            finish();
          } else {
            dialog.dismiss();
          }
        });
        alert = dialogBuilder.create();
        alert.show();
      });
    } catch (Exception exception) {
    }
  }

  private void submitChangePassword() {
    try {
      // Progress shows and the button is disabled so a second tap cannot post again while this
      // request is pending; both error callbacks and the response processor undo both.
      progressBar.setVisibility(View.VISIBLE);
      btnSubmit.setEnabled(false);
      JSONObject jsonObject = new JSONObject();
      // The server gets the trimmed old password under "pwd" and the trimmed new one under "npw";
      // the confirmation field is only used by validatePassword and is not sent.
      jsonObject.put("pwd", Objects.requireNonNull(tv_oldPassword.getText()).toString().trim());
      jsonObject.put("npw", Objects.requireNonNull(tv_newPassword.getText()).toString().trim());
      jsonHelper = new JsonRequestHelper(ChangePassword.TAG);
      jsonHelper.postRequest("/m2/s/postChangePassword", jsonObject, new ApiErrorListener() {
        @Override
        public void onErrorResponse(JSONObject message) {
          try {
            btnSubmit.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            // Falls back to the generic error title when the response has no "tte"; the message
            // comes from "msg".
            String title = message.optString("tte", getString(R.string.SomethingWrongTitle));
            showDialog(message.optString("msg"), false, title);
          } catch (Exception e) {
          }
        }

        @Override
        public void onErrorRequest(String title, String message) {
          btnSubmit.setEnabled(true);
          progressBar.setVisibility(View.GONE);
          showDialog(message, false, title);
        }

        @Override
        public void onFinishProcess(boolean loggin) {
        }
      }, new ApiResponseProcessor() {

        @Override
        public void process(boolean cached, JSONObject json, ApiErrorListener error) {
          progressBar.setVisibility(View.GONE);
          btnSubmit.setEnabled(true);
          // Cached responses and a null body show nothing; a fresh response takes its message and
          // title from the "hdr" object, and its dialog passes exit true so OK closes this screen.
          if (!cached
              && json != null) {
            try {
              final JSONObject header = json.getJSONObject("hdr");
              String msg = header.optString("msg", "");
              String title = header.optString("tte", getString(R.string.ChgPwdUpdated));
              showDialog(msg, true, title);
            } catch (Exception mess) {
            }
          }
        }
      });
    } catch (Exception e) {
    }
  }

  /**
   * Checks run in order: new and confirmation must match first, and only then must the new
   * password differ from the old. Example: old, new and confirm all "abc12345" pass the match
   * check and then fail with the same-as-old dialog. Returns true only when both checks pass; each
   * failure shows its own dialog.
   */
  private boolean validatePassword() {
    String newPwd = Objects.requireNonNull(tv_newPassword.getText()).toString();
    String confirmPwd = Objects.requireNonNull(tv_confirmPassword.getText()).toString();
    if (newPwd.equals(confirmPwd)) {
      String oldPwd = Objects.requireNonNull(tv_oldPassword.getText()).toString();
      if (tv_newPassword.getText().toString().equals(oldPwd)) {
        showDialog(getResources().getString(R.string.ChgPwdCriteriaSameOldPwd), false, getString(R.string.ChgPwdNotSatisfy));
        return false;
      }
      return true;
    } else {
      showDialog(getResources().getString(R.string.ChgPwdPwdNotMatch), false, getString(R.string.ChgPwdNotSatisfy));
    }
    return false;
  }

  @Override
  public void onBackPressed() {
    KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.change_password);
    AnalyticsHelper.logScreenView(ScreenIds.CHANGE_PASSWORD);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // Shows the up arrow; onOptionsItemSelected turns its press into onBackPressed.
    Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    CollapsingToolbarLayout mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
    mCollapsingToolbarLayout.setTitle(getResources().getString(R.string.ChgPwdTitle));
    progressBar = findViewById(R.id.progressBar);
    btnSubmit = findViewById(R.id.btnSubmit);
    // Disabled until the text watchers find all three fields valid.
    btnSubmit.setEnabled(false);
    View oldPwd = findViewById(R.id.oldPassword);
    // Each row reuses the ids tv_text and tv_hint, so lookups go through the row view rather than
    // the activity to reach that row's own field.
    tv_oldPassword = oldPwd.findViewById(R.id.tv_text);
    TextFieldBinder.bind(oldPwd, tv_oldPassword, getResources().getString(R.string.ChgPwdOld), false);
    View newPwd = findViewById(R.id.newPassword);
    tv_newPassword = newPwd.findViewById(R.id.tv_text);
    TextFieldBinder.bind(newPwd, tv_newPassword, getResources().getString(R.string.ChgPwdNew), false);
    View confirmPwd = findViewById(R.id.confirmPassword);
    tv_confirmPassword = confirmPwd.findViewById(R.id.tv_text);
    TextFieldBinder.bind(confirmPwd, tv_confirmPassword, getResources().getString(R.string.ChgPwdReenter), false);
    findViewById(R.id.linearLayoutMain).setOnFocusChangeListener((view, focus) -> {
      if (focus) {
        KeyboardUtils.hideKeyboard(ChangePassword.this, findViewById(android.R.id.content));
      }
    });
    // Hides the open soft keyboard on any touch; returning false leaves the event to the scroll
    // view so scrolling still works.
    findViewById(R.id.scrollViewLogin).setOnTouchListener((view, event) -> {
      InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
      if (Objects.requireNonNull(imm).isAcceptingText()) { // verify if the soft keyboard is open
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
      return false;
    });
    tv_oldPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        TextInputLayout layout = oldPwd.findViewById(R.id.tv_hint);
        enableSubmitButton();
        if(isAlphaNumeric(charSequence.toString())){
          layout.setErrorEnabled(false);
          layout.setError(null);
          enableSubmitButton();
        } else {
          layout.setErrorEnabled(true);
          if (layout.getChildCount() == 2) {
            layout.getChildAt(1).setVisibility(View.GONE);
          }
          // A single space puts the layout into its error state without any readable message text.
          layout.setError(" ");
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }

    });
    tv_newPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Same check and error handling as the old-password watcher, applied to this row's hint
        // layout.
        TextInputLayout layout = newPwd.findViewById(R.id.tv_hint);
        enableSubmitButton();
        if(isAlphaNumeric(charSequence.toString())){
          layout.setErrorEnabled(false);
          layout.setError(null);
          enableSubmitButton();
        } else {
          layout.setErrorEnabled(true);
          if (layout.getChildCount() == 2) {
            layout.getChildAt(1).setVisibility(View.GONE);
          }
          layout.setError(" ");
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }

    });
    tv_confirmPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Same check and error handling as the old-password watcher, applied to this row's hint
        // layout.
        TextInputLayout layout = confirmPwd.findViewById(R.id.tv_hint);
        enableSubmitButton();
        if(isAlphaNumeric(charSequence.toString())){
          layout.setErrorEnabled(false);
          layout.setError(null);
          enableSubmitButton();
        } else {
          layout.setErrorEnabled(true);
          if (layout.getChildCount() == 2) {
            layout.getChildAt(1).setVisibility(View.GONE);
          }
          layout.setError(" ");
        }

      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    btnSubmit.setOnClickListener(v -> {
      TraceHelper.onClickEnter(v);
      try {
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        // A failed validatePassword has already shown its dialog, so nothing is posted.
        if (validatePassword()) {
          submitChangePassword();
        }
      } finally {
        TraceHelper.onClickExit();
      }
    });

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returns true with nothing inflated, so the toolbar shows no menu items beyond the up arrow.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    TraceHelper.enter(item);
    try {
      if (item.getItemId() == android.R.id.home) {
        onBackPressed();
        return true;
      }
      return super.onOptionsItemSelected(item);
    } finally {
      TraceHelper.exit();
    }
  }

  @Override
  public void onDestroy() {
    // Cancels any request still pending from a submit, then the open dialog, before the activity
    // is torn down.
    if (jsonHelper != null) {
      jsonHelper.cancelRequests();
    }
    if (alert != null) {
      alert.cancel();
    }
    KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
    super.onDestroy();
  }
}
