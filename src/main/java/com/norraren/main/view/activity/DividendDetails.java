/*
 * Shows a list of transaction headers for one of two statement years, taken from accountHeaderList
 * in session storage. Picking a spinner entry calls populateData, which hands the stored entry for
 * that year to setView; when the earlier year has no entry, it shows progress, hides the list and
 * posts a request. The activity is its own error listener for that request: onFinishProcess reads
 * the earlier year's entry again and shows it, while the two error callbacks reset the spinner and
 * show dialogs. The download menu item either explains the view mode or opens
 * DownloadStatementActivity, depending on AppState.profileHeader.statementViewmode.
 */
package com.norraren.main.view.activity;

import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.norraren.main.R;
import com.norraren.main.model.AccountHeader;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.LazyWebViewActivity;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.JsonRequestHelper;
import unnamed.PreviousStatementCallback;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.TraceHelper;
import unnamed.TransactionHistoryAdapter;

/**
 * Transaction history with a two-entry year spinner. Position 0 is labelled AppState.statementYear
 * - 1 and position 1 is labelled statementYear. Also serves as the error listener for the
 * previous-statement request.
 */
public class DividendDetails extends BaseContext implements ApiErrorListener {

  public static final String TAG = "TransactionHistory";
  public JsonRequestHelper jsonHelper;

  /**
   * populateData compares the spinner position with this value. A match shows the entry at
   * statementYear - 1; any other position shows statementYear.
   */
  public static int CURRENT_YEAR_VIEW;

  /**
   * Static, so they outlive the activity instance; onDestroy dismisses the dialog and clears the
   * builder when it belongs to this instance.
   */
  public static AlertDialog alert;
  public static AlertDialog.Builder builder;

  public RecyclerView transactionHeaderRecyclerview;
  public ProgressBar progressBar1;
  public AppCompatSpinner mSpinner;

  /**
   * Creating the helper here means it exists before any request, so getPreviousYearStatement can
   * use it without a null check.
   */
  public DividendDetails() {
    jsonHelper = new JsonRequestHelper(DividendDetails.TAG);
  }

  /**
   * A null entry leaves the current adapter in place, so the list keeps showing whatever it showed
   * before.
   */
  private void setView(AccountHeader account){
    if (account == null) {
      return;
    }
    transactionHeaderRecyclerview.setAdapter(
        new TransactionHistoryAdapter(
            account.transHeader,
            this,
            account,
            account.year));
  }

  public void getPreviousYearStatement() {
    try {
      JSONObject jsonObject = new JSONObject();
      // Posts an empty JSON body; this activity receives the error and finish callbacks.
      jsonHelper.postRequest(
          "/m2/s/postPreviousStatement",
          jsonObject,
          this,
          new PreviousStatementCallback());
    } catch (Exception e) {
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.trans_history);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    AnalyticsHelper.logScreenView(ScreenIds.TRANSACTION_HISTORY);
    mSpinner = toolbar.findViewById(R.id.spinner);
    String[] items;
      items = new String[2];
      // The same value both labels the items and indexes accountHeaderList. Example: statementYear
      // 5 gives the labels "<transYear> 4" and "<transYear> 5".
      items[0] = getResources().getString(R.string.transYear) + " " + String.valueOf(AppState.statementYear - 1);
      items[1] = getResources().getString(R.string.transYear) + " " + String.valueOf(AppState.statementYear);
    // Created here so onDestroy has a builder to check even if no dialog was shown; the error and
    // download paths replace it with a fresh one.
    builder = new AlertDialog.Builder(this);
    ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.simple_spinner, items);
    adapter.setDropDownViewResource(R.layout.simple_spinner_item);
    mSpinner.setAdapter(adapter);
    mSpinner.setVisibility(View.VISIBLE);
    progressBar1 = findViewById(R.id.progressBar1);
    transactionHeaderRecyclerview = findViewById(R.id.rv_list);
    transactionHeaderRecyclerview.setNestedScrollingEnabled(false);
    transactionHeaderRecyclerview.setHasFixedSize(false);
    GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
    transactionHeaderRecyclerview.setLayoutManager(layoutManager);
    ((SimpleItemAnimator) Objects.requireNonNull(transactionHeaderRecyclerview.getItemAnimator())).setSupportsChangeAnimations(false);
    mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(
          AdapterView<?> adapterView,
          View view,
          int position,
          long id) {
        TraceHelper.onItemSelectedEnter(view, position);
        try {
          populateData(position);
        } finally {
          TraceHelper.onItemSelectedExit();
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }

    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_download, menu);
    // Tints the download icon with the dark primary color only when statementViewmode is false,
    // the same case in which pressing it shows the view-mode dialog instead of opening the
    // download screen.
    if (!AppState.profileHeader.statementViewmode) {
      Drawable drawable = DrawableCompat.wrap(menu.findItem(R.id.download).getIcon());
      DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.colorPrimaryDark));
      menu.findItem(R.id.download).setIcon(drawable);
    }
    return true;
  }

  @Override
  public void onDestroy() {
    if (jsonHelper != null) {
      jsonHelper.cancelRequests();
    }
    if (alert != null) {
      alert.dismiss();
      alert = null;
    }
    // When the builder's context wraps this activity, the builder is dropped; one made by another
    // instance is left alone.
    if (builder != null && builder.getContext() instanceof ContextWrapper
        && ((ContextWrapper) builder.getContext()).getBaseContext() == this) {
      builder = null;
    }
    super.onDestroy();
  }

  @Override
  public void onErrorRequest(String title, String message) {
    runOnUiThread(() -> {
      builder = new AlertDialog.Builder(DividendDetails.this);
      builder.setMessage(message);
      // The title is skipped when it equals the message, so the same text is not shown twice.
      if (!title.equals(message)) {
        builder.setCustomTitle(TextFormatter.formatTitle(DividendDetails.this, title));
      }
      // Try again repeats the failed request through the helper; cancel instead gives up, hides
      // progress, shows the list again and moves the spinner back to position 0.
      builder.setPositiveButton(R.string.btnTryAgain, (dialog, which) -> {
        jsonHelper.retryRequest();
      });
      builder.setNeutralButton(R.string.btnCancel, (dialog, which) -> {
        progressBar1.setVisibility(View.GONE);
        mSpinner.setSelection(0);
        transactionHeaderRecyclerview.setVisibility(View.VISIBLE);
        dialog.cancel();
      });
      alert = builder.create();
      alert.show();
    });
  }

  @Override
  public void onErrorResponse(JSONObject message) {
    runOnUiThread(() -> {
      String msg = message.optString("msg");
      transactionHeaderRecyclerview.setVisibility(View.VISIBLE);
      progressBar1.setVisibility(View.GONE);
      mSpinner.setSelection(0);
      // optString returns an empty string rather than null when "msg" is missing, so this dialog
      // appears even then, with an empty message.
      if (msg != null) {
        builder = new AlertDialog.Builder(DividendDetails.this);
        builder.setMessage(msg);
        builder.setCustomTitle(TextFormatter.formatTitle(DividendDetails.this, getResources().getString(R.string.SomethingWrongTitle)));
        builder.setNeutralButton(R.string.btnOk, (dialog, which) -> dialog.cancel());
        alert = builder.create();
        alert.show();
      }
    });
  }

  @Override
  public void onFinishProcess(boolean loggin) {
    try {
      progressBar1.setVisibility(View.GONE);
      transactionHeaderRecyclerview.setVisibility(View.VISIBLE);
      // Reads the statementYear - 1 entry, the one populateData found missing; setView ignores a
      // null entry, so the old adapter stays.
      AccountHeader accountHeaders =
          AppSessionManager.getSessionStorage().accountHeaderList.
              get(AppState.statementYear - 1);
      setView(accountHeaders);
    } catch (Exception mess) {
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    TraceHelper.enter(item);
    try {
      // Each branch calls TraceHelper.exit exactly once before leaving, including the catch, which
      // rethrows after exiting, so every enter is paired with one exit.
      switch (item.getItemId()) {
        case R.id.download:
          // When statementViewmode is false, a non-cancelable dialog shows the profile's message
          // and offers a web page with more details; otherwise the download screen opens.
          if (!AppState.profileHeader.statementViewmode) {
            builder = new AlertDialog.Builder(DividendDetails.this);
            builder.setCancelable(false);
            builder.setMessage(AppState.profileHeader.invalidTACmessage);
            builder.setCustomTitle(TextFormatter.formatTitle(DividendDetails.this, getResources().getString(R.string.viewmodeDialogTitle)));
            builder.setPositiveButton(R.string.viewmodeMoreInfo, (dialog, which) -> {
              dialog.dismiss();
              Intent intent = new Intent(DividendDetails.this, LazyWebViewActivity.class);
              intent.putExtra(LazyWebViewActivity.EXTRA_URL, getResources().getString(R.string.URLViewModeInfo));
              intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, getResources().getString(R.string.viewmodeLinkTitle));
              startActivity(intent);
            });
            builder.setNegativeButton(R.string.viewmodeCancel, (dialog, which) -> {
              dialog.dismiss();
            });
            alert = builder.create();
            alert.show();
          } else {
            startActivity(new Intent(this, DownloadStatementActivity.class));
          }
          TraceHelper.exit();
          return true;
        case android.R.id.home:
          onBackPressed();
          TraceHelper.exit();
          return true;
        default:
          boolean returnValue = super.onOptionsItemSelected(item);
          TraceHelper.exit();
          return returnValue;
      }
    } catch (Throwable e) {
      TraceHelper.exit();
      throw e;
    }
  }

  /**
   * Example with statementYear 5: a position equal to CURRENT_YEAR_VIEW looks up entry 4 and, if
   * it is null, shows progress, hides the list and requests it; any other position looks up entry
   * 5 and never requests, so a missing entry 5 just leaves the list unchanged.
   */
  public void populateData(int i) {
    try {
      if (i != CURRENT_YEAR_VIEW) {
        AnalyticsHelper.logSelectContent(ScreenIds.TRANSACTION_HISTORY, ScreenIds.ACTION_SELECT, ScreenIds.YEAR_CURRENT);
        AccountHeader accountHeaders = AppSessionManager.getSessionStorage().accountHeaderList.get(AppState.statementYear);
        setView(accountHeaders);
      } else {
        AnalyticsHelper.logSelectContent(ScreenIds.TRANSACTION_HISTORY, ScreenIds.ACTION_SELECT, ScreenIds.YEAR_PREVIOUS);
        AccountHeader accountHeaders = AppSessionManager.getSessionStorage().accountHeaderList.get(AppState.statementYear - 1);
        if (accountHeaders != null) {
          setView(accountHeaders);
        } else {
          progressBar1.setVisibility(View.VISIBLE);
          transactionHeaderRecyclerview.setVisibility(View.GONE);
          getPreviousYearStatement();
        }
      }
    } catch (Exception mess) {
    }
  }

}
