/*
 * Shows the user's EMIS application statuses, either from session storage or after asking the
 * server. onCreate checks the session's applicationStatusCheck flag: when it is false it calls
 * getApplicationStatus; otherwise it shows the header, or the note, from the values already
 * stored. The activity is its own ApiErrorListener, so request outcomes come back to
 * onFinishProcess, onErrorRequest and onErrorResponse. These hide the progress bar and then either
 * refresh the list or show a dialog. The static builder and alert are replaced by each error
 * dialog and cleared in onDestroy.
 */
package com.norraren.main.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;

import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.ApiErrorListener;
import unnamed.AnalyticsHelper;
import unnamed.ApplicationStatusAdapter;
import unnamed.DefaultJsonListener;
import unnamed.JsonRequestHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.AppSessionManager;
import unnamed.TraceHelper;

/**
 * Implementing ApiErrorListener lets this activity receive the request callbacks directly.
 */
public class EMISApplicationStatus extends BaseContext implements ApiErrorListener {
    public static final String TAG = "EMISApplicationStatus";
    public JsonRequestHelper jsonHelper;
    public ProgressBar progressBar;

    public static AlertDialog.Builder builder;
    public static AlertDialog alert;

    public ApplicationStatusAdapter listAdapter;

    public LinearLayout ll_header;
    public TextView tv_note, tv_footer;

    /**
     * The helper is created in the constructor, so it exists before onCreate. Each instance has
     * its own helper, and onDestroy cancels its requests.
     */
    public EMISApplicationStatus() {
        jsonHelper = new JsonRequestHelper(TAG);
    }

    public void getApplicationStatus() {
        try {
            // Shown before posting, and hidden again by whichever callback ends the request.
            progressBar.setVisibility(View.VISIBLE);
            JSONObject json = new JSONObject();
            // Sends an empty body. DefaultJsonListener processes the response, and the screen then
            // updates in onFinishProcess.
            jsonHelper.postRequest("/m2/s/postEmisApplicationStatus", json, this, new DefaultJsonListener());
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emis_application_status);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tb_title = toolbar.findViewById(R.id.toolbar_title);

        progressBar = findViewById(R.id.progressBar);
        ll_header = findViewById(R.id.ll_header);
        tv_note = findViewById(R.id.tv_note);
        tv_footer = findViewById(R.id.tv_footer);

        AnalyticsHelper.logScreenView(ScreenIds.emisApplicationStatus);
        builder = new AlertDialog.Builder(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        tb_title.setText(R.string.emisApplicationStatus);

        RecyclerView list = findViewById(R.id.rv_list);
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(true);
        list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        list.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets only the activity.
        listAdapter = new ApplicationStatusAdapter(this);
        list.setAdapter(listAdapter);

        try {
            // The server is asked only when the session has not been checked yet. Any exception
            // here, such as a null list or note, is swallowed and leaves the screen as laid out.
            if (!AppSessionManager.getSessionStorage().applicationStatusCheck) {
                getApplicationStatus();
            } else {
                // With stored data, a non-empty list shows the header. An empty list shows the
                // note instead, if there is one. The footer is not touched on this path.
                if (!AppSessionManager.getSessionStorage().applicationStatusList.isEmpty()) {
                    ll_header.setVisibility(View.VISIBLE);
                } else {
                    if (!AppSessionManager.getSessionStorage().applicationStatusNote.isEmpty()) {
                        tv_note.setText(AppSessionManager.getSessionStorage().applicationStatusNote);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any open dialog, clears the static dialog fields, then cancels this instance's
        // requests.
        if (alert != null)
            alert.cancel();

        alert = null;
        builder = null;

        if (jsonHelper != null)
            jsonHelper.cancelRequests();
        super.onDestroy();
    }

    @Override
    public void onErrorRequest(String title, String message) {
        try {
            // Runs on the UI thread because it changes views and shows a dialog.
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);

                // A fresh builder each time keeps buttons and titles from an earlier dialog from
                // carrying over.
                builder = new AlertDialog.Builder(this);
                // The dialog cannot be cancelled, so the user must choose between trying again and
                // cancelling.
                builder.setCancelable(false);
                builder.setMessage(message);
                // A title is set only when it differs from the message, so the same text does not
                // appear twice.
                if (!title.equals(message))
                    builder.setCustomTitle(TextFormatter.formatTitle(this, title));
                builder.setPositiveButton(R.string.btnTryAgain, (dialog, which) -> {
                    // Try again resends the helper's last request.
                    jsonHelper.retryRequest();
                });
                builder.setNeutralButton(R.string.btnCancel, (dialog, id) -> {
                    dialog.cancel();
                    // Cancel closes the dialog and leaves the screen.
                    onBackPressed();
                });
                alert = builder.create();
                alert.show();
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public void onErrorResponse(JSONObject obj) {
        try {
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);

                String logoutMessage = obj.optString("msg");
                // An empty or missing "msg" shows no dialog and only hides the progress bar.
                if (!logoutMessage.isEmpty()) {
                    builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setMessage(logoutMessage);
                    builder.setCustomTitle(TextFormatter.formatTitle(this, getResources().getString(R.string.SomethingWrongTitle)));
                    builder.setNeutralButton(R.string.btnCancel, (dialog, id) -> {
                        dialog.cancel();
                        onBackPressed();
                    });
                    alert = builder.create();
                    alert.show();
                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public void onFinishProcess(boolean skip) {
        try {
            progressBar.setVisibility(View.GONE);
            if (!skip) {
                listAdapter.notifyDataSetChanged();
                ll_header.setVisibility(View.VISIBLE);
                tv_footer.setVisibility(View.VISIBLE);
                tv_footer.setText(AppSessionManager.getSessionStorage().applicationStatusNote);
            } else {
                tv_footer.setVisibility(View.GONE);
                tv_note.setText(AppSessionManager.getSessionStorage().applicationStatusNote);
            }
        } catch (Exception ex) {
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The TraceHelper exit call sits in finally, so it runs on both return paths.
        TraceHelper.onOptionsItemSelectedEnter(item);
        try {
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.onOptionsItemSelectedExit();
        }
    }
}
