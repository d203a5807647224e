/*
 * Base activity that, when launched with an "intent_Action" extra, shows one blocking dialog:
 * session timeout, forced logout, forced update or maintenance. Each show method hides the
 * keyboard, logs an analytics event, builds a non-cancelable AlertDialog and keeps it in alert,
 * which onDestroy dismisses. The static isDialogShowing flag is set when a dialog opens and
 * cleared by its button or by onDestroy.
 */
package com.norraren.main.utils.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.norraren.main.R;
import com.norraren.main.controller.ApplicationController;

import unnamed.KeyboardUtils;
import unnamed.AnalyticsHelper;
import unnamed.TextFormatter;
import unnamed.ScreenIds;
import unnamed.AppSessionManager;
import unnamed.TraceHelper;

public class SessionMainActivity extends BaseContext {

  /**
   * Static, so every instance of this class and its subclasses reads and writes the same flag.
   */
  public static boolean isDialogShowing = false;
  public boolean doubleBackToExitPressedOnce = false;
  public static String TAG = "SessionMainActivity";
  public boolean isShowNewUpdate = false;
  /**
   * Only the latest dialog is kept; showing another one replaces the reference without dismissing
   * the first.
   */
  public AlertDialog alert;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A non-null bundle means the activity is being recreated, so the dialog appears only on first
    // creation and not again after, for example, a rotation.
    if (savedInstanceState == null) {

      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        String Value = extras.getString("intent_Action");

        if (Value != null) {
          switch (Value) {
            case "timeOut": {

              showSessionTimeout();
              getIntent().removeExtra("timeOut");
            }
            break;

            case "forcelogout": {
              // The title extra is passed on as the dialog's message; the dialog's title is the
              // fixed SomethingWrongTitle string.
              String title = extras.getString("intent_Title");

              showForceLogout(title);
              getIntent().removeExtra("forcelogout");
            }
            break;

            case "forceUpdate": {
              // A forceUpdate action is dropped silently when
              // AppSessionManager.isUpdateAvailable() returns false.
              if (AppSessionManager.isUpdateAvailable()) {
                showForceUpdate();
                getIntent().removeExtra("forceUpdate");
              }
            }
            break;

            // Unlike the other cases, both the title and the message come from the intent rather
            // than from string resources.
            case "UnderMaintenance": {
              String title = extras.getString("intent_Title");
              String msg = extras.getString("intent_Message");

              showUnderMaintenance(msg, title);
              getIntent().removeExtra("UnderMaintenance");
            }
            break;

            default: {
            }
            break;
          }
        }
      }
    }
  }

  @Override public void onDestroy() {
    // alert holds the most recently shown dialog. Dismissing it here keeps the dialog from
    // outliving the activity's window.
    if (alert != null) {
      // The flag is cleared only while the dialog is still open; a dialog already closed by its
      // button has cleared it already.
      if (alert.isShowing()) {
        isDialogShowing = false;
      }
      alert.dismiss();
    }
    super.onDestroy();
  }

  private void showSessionTimeout() {
    try {
      isDialogShowing = true;
      KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));

      AnalyticsHelper.logSelectContent(ScreenIds.SESSION_CATEGORY, ScreenIds.SESSION_ENDED_ACTION,
          ScreenIds.SESSION_TIMEOUT_LABEL);

      AlertDialog.Builder mMaterialAlertDialogBuilder = new AlertDialog.Builder(this);

      mMaterialAlertDialogBuilder.setCustomTitle(TextFormatter.formatTitle(this,
          (getResources().getString(R.string.SessionExpiredTitle))));
      mMaterialAlertDialogBuilder.setMessage(R.string.SessionExpiredDesc);
      mMaterialAlertDialogBuilder.setNegativeButton(R.string.btnOk,
          (dialog, which) -> isDialogShowing = false);
      // Back presses and outside touches cannot close the dialog, so the OK button is the only way
      // the flag resets before onDestroy.
      mMaterialAlertDialogBuilder.setCancelable(false);
      // Builder.show creates and displays the dialog in one call and returns it, so alert refers
      // to the visible dialog.
      alert = mMaterialAlertDialogBuilder.show();
    } catch (Exception ex) {
      final String TAG = "Exception ";
    }
  }

  private void showForceLogout(String message) {
    try {
      isDialogShowing = true;
      KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));

      AnalyticsHelper.logSelectContent(ScreenIds.SESSION_CATEGORY, ScreenIds.SESSION_ENDED_ACTION,
          ScreenIds.FORCE_LOGOUT_LABEL);

      AlertDialog.Builder mMaterialAlertDialogBuilder = new AlertDialog.Builder(this);

      mMaterialAlertDialogBuilder.setCustomTitle(
          TextFormatter.formatTitle(this, (getResources().getString(R.string.SomethingWrongTitle))));
      mMaterialAlertDialogBuilder.setMessage(message);
      mMaterialAlertDialogBuilder.setNegativeButton(R.string.btnOk,
          (dialog, which) ->
              isDialogShowing = false
      );
      mMaterialAlertDialogBuilder.setCancelable(false);

      alert = mMaterialAlertDialogBuilder.show();
    } catch (Exception ex) {
      final String TAG = "Exception ";
    }
  }

  /**
   * to notify force update.
   */
  public void showForceUpdate() {
    try {

      isDialogShowing = true;
      KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));

      AnalyticsHelper.logSelectContent(ScreenIds.SESSION_CATEGORY, ScreenIds.APP_STATUS_ACTION,
          ScreenIds.FORCE_UPDATE_LABEL);

      AlertDialog.Builder mMaterialAlertDialogBuilder = new AlertDialog.Builder(this);
      mMaterialAlertDialogBuilder.setMessage(R.string.UpdateAvailableDesc);
      mMaterialAlertDialogBuilder.setCustomTitle(TextFormatter.formatTitle(this,
          (getResources().getString(R.string.UpdateAvailableTitle))));
      mMaterialAlertDialogBuilder.setCancelable(false);
      mMaterialAlertDialogBuilder.setPositiveButton(R.string.UpdateNow,
          ((dialog, which) -> isDialogShowing = false));

      // The dialog is created and shown before the button is fetched, because getButton returns
      // null until the dialog has been shown.
      final AlertDialog alertDialog = mMaterialAlertDialogBuilder.create();
      alert = alertDialog;
      alertDialog.show();

      Button btnUpdate = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

      // Replacing the positive button's listener means a tap no longer dismisses the dialog or
      // runs the builder's listener. The dialog stays up, and isDialogShowing stays true, while
      // the store opens.
      btnUpdate.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {

          TraceHelper.onClickEnter(v);

          try {
            // The store app is tried first through its own URI scheme. If startActivity throws,
            // for example ActivityNotFoundException when nothing handles that scheme, the catch
            // opens the matching web page, chosen by the same gmsAvailable flag.
            try {

              Intent intent = new Intent(Intent.ACTION_VIEW);

              if (ApplicationController.gmsAvailable) {
                intent.setData(Uri.parse("market://details?id=com.norraren.main"));
              } else {
                intent.setData(Uri.parse("appmarket://details?id=com.norraren.main"));
              }

              startActivity(intent);
            } catch (Exception e) {
              if (ApplicationController.gmsAvailable) {
                // Launch Play Store
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norraren.main&hl=en")));
              } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://appgallery.huawei.com/#/app/C101623123"));
                startActivity(intent);
              }
            }
          } finally {
            // Runs even when the fallback launch throws, so every onClickEnter is paired with an
            // exit.
            TraceHelper.onClickExit();
          }

        }
      });
    } catch (Exception ex) {
      final String TAG = "ERR  force ";
    }
  }

  private void showUnderMaintenance(final String msg, final String title) {
    try {
      // The whole dialog setup is posted to the UI thread, so the surrounding try only covers the
      // posting, and an exception inside the lambda is not caught here. When already on the UI
      // thread, as from onCreate, the lambda runs at once.
      runOnUiThread(() -> {

        isDialogShowing = true;

        KeyboardUtils.hideKeyboard(SessionMainActivity.this, findViewById(android.R.id.content));

        AnalyticsHelper.logSelectContent(ScreenIds.SESSION_CATEGORY, ScreenIds.APP_STATUS_ACTION,
            ScreenIds.UNDER_MAINTENANCE_LABEL);

        AlertDialog.Builder mMaterialAlertDialogBuilder = new AlertDialog.Builder(this);
        mMaterialAlertDialogBuilder.setCustomTitle(TextFormatter.formatTitle(this, (title)));
        mMaterialAlertDialogBuilder.setMessage(msg);
        mMaterialAlertDialogBuilder.setNegativeButton(R.string.btnOk, (dialog, which) -> {
          isDialogShowing = false;
          dialog.dismiss();
        });
        mMaterialAlertDialogBuilder.setCancelable(false);
        alert = mMaterialAlertDialogBuilder.create();
        alert.show();
      });
    } catch (Exception ex) {
      final String TAG = "Exception ";
    }
  }

}
