/*
 * Shows an account's transaction headers for the current statement year or the year before, picked
 * from a spinner in the toolbar. Each spinner selection calls populateData, which passes an
 * AccountHeader from session storage to setView. When the previous year's entry is still null,
 * populateData instead swaps the list for a progress bar and posts a request. That request ends in
 * onFinishProcess or onErrorResponse, which both make the list visible again, or in
 * onErrorRequest, which does so only when its Cancel button is pressed. The dialog builder and
 * alert are static fields that every dialog path reassigns and that onDestroy clears.
 */
package com.norraren.main.view.activity;

import android.content.DialogInterface;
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

import org.json.JSONObject;

import unnamed.AppState;
import unnamed.AppSessionManager;
import unnamed.AnalyticsHelper;
import unnamed.JsonRequestHelper;
import unnamed.PreviousStatementCallback;
import unnamed.ApiErrorListener;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.TransactionHistoryAdapter;
import unnamed.ClickTracer;

/**
 * Screen showing transaction headers for one of two years picked from the toolbar spinner. As the
 * ApiErrorListener, it receives the results of its own previous-year request.
 */
public class TransactionHistory extends BaseContext implements ApiErrorListener {

    public static final String TAG = "TransactionHistory";
    /**
     * Spinner position that populateData treats as the current year; every other position means
     * the previous year. The error handlers call setSelection(0) directly, so they assume this
     * stays 0.
     */
    public static int CURRENT_YEAR_VIEW = 0;
    /**
     * Built with TAG; onDestroy cancels its requests, and the Try again button in onErrorRequest
     * retries through it.
     */
    public JsonRequestHelper jsonHelper= new JsonRequestHelper(TAG);
    public ProgressBar progressBar1;
    /**
     * Static, so the class holds one builder and one alert at a time, whichever instance built
     * them.
     */
    public static AlertDialog.Builder builder;
    public static AlertDialog alert;
    public RecyclerView transactionHeaderRecyclerview;
    public AppCompatSpinner mSpinner;

    /**
     * Builds a new adapter on every call, replacing the previous one, from the header list, the
     * AccountHeader itself and its year. A null trans throws here, and both callers swallow that
     * in their catch blocks.
     */
    private void setView(AccountHeader trans){
        TransactionHistoryAdapter adapter = new TransactionHistoryAdapter(trans.transHeader, this, trans, trans.year);
        transactionHeaderRecyclerview.setAdapter(adapter);
    }

    /**
     * Sends an empty JSON body, and PreviousStatementCallback handles the reply.
     */
    public void getPreviousYearStatement() {
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonHelper.postRequest("/m2/s/postPreviousStatement", jsonRequest, this,new PreviousStatementCallback());

        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trans_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        AnalyticsHelper.logScreenView(ScreenIds.TRANSACTION_HISTORY);

        mSpinner = toolbar.findViewById(R.id.spinner);
        // Order must match CURRENT_YEAR_VIEW: entry 0 is the current year, entry 1 the year
        // before. AppState.statementYear serves as both label and list index. With statementYear
        // 5, the labels end in "5" and "4", and populateData reads accountHeaderList entries 5 and
        // 4.
        String[] mySpinnerDataList = {
                getResources().getString(R.string.transYear) + " " + String.valueOf(AppState.statementYear),
                getResources().getString(R.string.transYear) + " " + String.valueOf(AppState.statementYear - 1)
                };



        builder = new AlertDialog.Builder(this);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner, mySpinnerDataList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_item);

        mSpinner.setAdapter(spinnerArrayAdapter);
        mSpinner.setVisibility(View.VISIBLE);



        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

        transactionHeaderRecyclerview = (RecyclerView)findViewById(R.id.rv_list);

        transactionHeaderRecyclerview.setNestedScrollingEnabled(false);
        transactionHeaderRecyclerview.setHasFixedSize(false);
        // A one-span GridLayoutManager lays the items out as a single vertical column.
        transactionHeaderRecyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        ((SimpleItemAnimator) transactionHeaderRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);

        // Spinner reports its initial selection after layout, so position 0 reaches populateData
        // without an explicit call in onCreate. A later setSelection(0) from an error handler
        // fires this again only if the selection actually changes, for example from 1 to 0, which
        // then renders the current year.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClickTracer.recordClick(view, position);
                // endClick must pair with recordClick whether or not populateData completes;
                // populateData catches Exception itself, so only Errors reach this catch, which
                // rethrows after closing the trace.
                try {
                    populateData(position);
                    
                    ClickTracer.endClick();
                } catch (Throwable t) {
                    
                    ClickTracer.endClick();
                    throw t;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);

        // Outside statement view mode the download icon is tinted colorPrimaryDark, and tapping it
        // shows the view-mode dialog in onOptionsItemSelected instead of opening the download
        // screen.
        if (!AppState.profileHeader.statementViewmode){
            Drawable drawable = DrawableCompat.wrap(menu.findItem(R.id.download).getIcon());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.colorPrimaryDark));
            menu.findItem(R.id.download).setIcon(drawable);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        if (jsonHelper!=null) jsonHelper.cancelRequests();
        if (alert !=null) alert.dismiss();
        // Nulling the static fields drops the class-level references to a dialog built on this
        // activity, so they do not outlive it.
        builder = null;
        alert = null;
        super.onDestroy();

    }

    /**
     * A title equal to the message is left out so the same text is not shown twice. Cancel hides
     * the progress bar, shows the list and selects position 0; after a failed previous-year fetch
     * that changes the selection from 1, so onItemSelected renders the current year.
     */
    @Override
    public void onErrorRequest(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder = new AlertDialog.Builder(TransactionHistory.this);
                builder.setMessage(message);
                if (!title.equals(message)) {
                    builder.setCustomTitle(TextFormatter.formatTitle(TransactionHistory.this, title));
                }
                builder.setPositiveButton(R.string.btnTryAgain, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        jsonHelper.retryRequest();
                    }
                });
                builder.setNeutralButton(R.string.btnCancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        progressBar1.setVisibility(View.GONE);
                        mSpinner.setSelection(0);
                        transactionHeaderRecyclerview.setVisibility(View.VISIBLE);
                        dialog.cancel();
                    }
                });
                alert = builder.create();
                alert.show();
            }
        });
    }

    @Override
    public void onErrorResponse(final JSONObject jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errMsg = jsonObject.optString("msg");
                // Restores the list and resets the spinner before any dialog, the same end state
                // as Cancel in onErrorRequest.
                transactionHeaderRecyclerview.setVisibility(View.VISIBLE);
                progressBar1.setVisibility(View.GONE);
                mSpinner.setSelection(0);
                if (errMsg != null) {
                    builder = new AlertDialog.Builder(TransactionHistory.this);
                    builder.setMessage(errMsg);
                    builder.setCustomTitle(TextFormatter.formatTitle(TransactionHistory.this, getResources().getString(R.string.SomethingWrongTitle)));
                    builder.setNeutralButton(R.string.btnOk, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    alert = builder.create();
                    alert.show();
                }
            }
        });
    }

    /**
     * Only the previous-year fetch reports here, so entry statementYear - 1 is rendered. isEmpty
     * is not consulted.
     */
    @Override
    public void onFinishProcess(boolean isEmpty){
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so the views are touched only on the UI thread whatever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    progressBar1.setVisibility(View.GONE);
                    transactionHeaderRecyclerview.setVisibility(View.VISIBLE);
                    // If entry statementYear - 1 is still null, setView throws and the catch drops
                    // it, so the progress bar is hidden and the list keeps its previous adapter.
                    setView(AppSessionManager.getSessionStorage().accountHeaderList.get(AppState.statementYear - 1));
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ClickTracer.traceMenuStart(item);
        try {
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    return true;
                case R.id.download:
                    // Outside view mode the download is replaced by an explanation dialog whose
                    // message comes from profileHeader.invalidTACmessage and whose More info
                    // button opens LazyWebViewActivity on the view-mode info URL; in view mode the
                    // download screen opens directly.
                    if (!AppState.profileHeader.statementViewmode){

                        builder = new AlertDialog.Builder(this);
                        // Not cancelable, so back and outside taps leave it open; only its two
                        // buttons close it.
                        builder.setCancelable(false);
                        builder.setMessage(AppState.profileHeader.invalidTACmessage);
                        builder.setCustomTitle(TextFormatter.formatTitle(this, getResources().getString(R.string.viewmodeDialogTitle)));
                        builder.setPositiveButton(R.string.viewmodeMoreInfo, (dialog, which) -> {
                            dialog.dismiss();

                            //more info link
                            Intent intent = new Intent(this, LazyWebViewActivity.class);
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
                        startActivity(new Intent(TransactionHistory.this, DownloadStatementActivity.class));
                    }
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        } finally {
            // Runs in finally so the trace is closed on every return path, including the
            // superclass fallback.
            ClickTracer.traceMenuEnd();
        }
    }

    /**
     * Position 0 renders accountHeaderList[statementYear]; any other position renders
     * [statementYear - 1]. A null previous-year entry is fetched instead.
     */
    public void populateData(int select){
        try {
            if(select == CURRENT_YEAR_VIEW){
                // Logged on every selection, including the one that setSelection(0) triggers from
                // an error handler.
                AnalyticsHelper.logSelectContent(ScreenIds.TRANSACTION_HISTORY, ScreenIds.ITEM_TYPE_STATEMENT, ScreenIds.ITEM_CURRENT_YEAR);
                // A null entry at statementYear makes setView throw, and the catch below discards
                // it, leaving the list unchanged.
                setView(AppSessionManager.getSessionStorage().accountHeaderList.get(AppState.statementYear));
            }
            else {

                AnalyticsHelper.logSelectContent(ScreenIds.TRANSACTION_HISTORY, ScreenIds.ITEM_TYPE_STATEMENT, ScreenIds.ITEM_PREVIOUS_YEAR);
                if (AppSessionManager.getSessionStorage().accountHeaderList.get(AppState.statementYear - 1) != null){
                    setView(AppSessionManager.getSessionStorage().accountHeaderList.get(AppState.statementYear - 1));
                } else {
                    // The hidden list comes back through onFinishProcess, through onErrorResponse,
                    // or through the Cancel button of onErrorRequest.
                    progressBar1.setVisibility(View.VISIBLE);
                    transactionHeaderRecyclerview.setVisibility(View.GONE);
                    getPreviousYearStatement();
                }
            }
        }catch(Exception e){
        }
    }

}
