/*
 * Lists withdrawal eligibility entries from session storage, and fetches them from the server when
 * the stored list is present but empty. onCreate attaches a WithdrawalListAdapter built from the
 * activity alone. Depending on eligibleHeader.eligibleDetail, it then either shows the stored note
 * and header or calls getWithdrawalEligibilityList. The request ends in onFinishProcess, which
 * refreshes the adapter and reveals the note when data arrived, or in one of the two error
 * callbacks, which hide the progress bar and show a dialog. Dialogs go through static builder and
 * alert fields that onDestroy clears.
 */
package com.norraren.main.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.AppSessionManager;
import unnamed.ClickTracer;
import unnamed.EligibilityListCallback;
import unnamed.JsonRequestHelper;
import unnamed.ApiErrorListener;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.WithdrawalListAdapter;

public class WithdrawalEligibilityActivity extends BaseContext implements ApiErrorListener {

    /**
     * A mutable static, read once here when jsonHelper is built.
     */
    public static String TAG = "WithdrawalEligibilityActivity";
    public JsonRequestHelper jsonHelper= new JsonRequestHelper(TAG);
    /**
     * Static and reassigned by each error dialog; onDestroy cancels the alert and nulls both so no
     * class-level reference to this activity's dialog outlives it.
     */
    public static AlertDialog.Builder builder;
    public static AlertDialog alert;
    public ProgressBar progressBar;
    public RecyclerView recyclerViewList;
    public WithdrawalListAdapter listAdapter;
    public TextView message;
    public LinearLayout header;

    /**
     * Posted to the UI thread because it shows the progress bar. The body is an empty JSON object,
     * and results arrive through this class's ApiErrorListener methods.
     */
    public void getWithdrawalEligibilityList() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    // Hidden again by onFinishProcess or by either error callback.
                    progressBar.setVisibility(View.VISIBLE);
                    JSONObject jsonRequest = new JSONObject();
                    jsonHelper.postRequest("/m2/s/postWithdrawalEligibilityList", jsonRequest, WithdrawalEligibilityActivity.this, new EligibilityListCallback());
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawal_view_all);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerViewList = (RecyclerView) findViewById(R.id.rv_list);

        AnalyticsHelper.logScreenView(ScreenIds.WITHDRAWAL_ELIGIBILITY);

        builder = new AlertDialog.Builder(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.HomeTitleWithdrawal));

        message = findViewById(R.id.tv_message);
        header = findViewById(R.id.header);

        recyclerViewList.setNestedScrollingEnabled(false);
        recyclerViewList.setHasFixedSize(true);
        recyclerViewList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        recyclerViewList.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives only the activity, so new results reach the screen through
        // notifyDataSetChanged in onFinishProcess rather than by handing it new data.
        listAdapter = new WithdrawalListAdapter(this);
        recyclerViewList.setAdapter(listAdapter);

        // Three cases: a null eligibleDetail sets nothing and sends no request; an empty one
        // triggers the fetch; a non-empty one shows the stored note and header without any
        // request. A null session storage or eligibleHeader throws, and the catch swallows it.
        try {
            if (AppSessionManager.getSessionStorage().eligibleHeader.eligibleDetail != null){
                if (AppSessionManager.getSessionStorage().eligibleHeader.eligibleDetail.isEmpty()){
                    getWithdrawalEligibilityList();
                } else {
                    message.setText(AppSessionManager.getSessionStorage().eligibleHeader.note);
                    header.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e){
        }

    }

    /**
     * No menu is inflated, so the only item reaching onOptionsItemSelected is the home/up button
     * enabled in onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        if (jsonHelper!=null) jsonHelper.cancelRequests();
        if (alert !=null) alert.cancel();
        alert = null;
        builder = null;
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ClickTracer.traceMenuStart(item);
        try {
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        } finally {
            ClickTracer.traceMenuEnd();
        }
    }

    /**
     * Unlike onErrorResponse, this offers Try again, which hands retrying to jsonHelper; Cancel
     * only closes the dialog and leaves the list and header as they were.
     */
    @Override
    public void onErrorRequest(final String title, final String message) {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);

                    builder = new AlertDialog.Builder(WithdrawalEligibilityActivity.this);
                    builder.setMessage(message);
                    if (!title.equals(message)) {
                        builder.setCustomTitle(TextFormatter.formatTitle(WithdrawalEligibilityActivity.this, title));
                    }
                    builder.setPositiveButton(R.string.btnTryAgain, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            jsonHelper.retryRequest();
                        }
                    });
                    builder.setNeutralButton(R.string.btnCancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    alert = builder.create();
                    alert.show();
                }
            });
        } catch (Exception e){
        }
    }

    @Override
    public void onErrorResponse(final JSONObject jsonObject){
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The progress bar is hidden before the dialog, and the list and header are
                    // left unchanged.
                    progressBar.setVisibility(View.GONE);
                    String errMsg = jsonObject.optString("msg");
                    if (errMsg != null) {
                        builder = new AlertDialog.Builder(WithdrawalEligibilityActivity.this);
                        builder.setMessage(errMsg);
                        builder.setCustomTitle(TextFormatter.formatTitle(WithdrawalEligibilityActivity.this, getResources().getString(R.string.SomethingWrongTitle)));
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
        }catch (Exception e){
        }
    }

    @Override
    public void onFinishProcess(boolean isEmpty){
        // The try covers the body only when this is called on the UI thread, because runOnUiThread
        // then runs it at once; called from another thread, the body runs later, outside this
        // catch.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    // When isEmpty is true only the progress bar is hidden, the adapter is not
                    // refreshed and the header keeps its current visibility; otherwise the list is
                    // redrawn and the note is read from eligibleHeader at this point.
                    if (!isEmpty){
                        listAdapter.notifyDataSetChanged();
                        message.setText(AppSessionManager.getSessionStorage().eligibleHeader.note);
                        header.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
