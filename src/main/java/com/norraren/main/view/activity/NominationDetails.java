/*
 * Shows nominee details in a one-column list backed by NominationAdapter. When the session's
 * nominateDetail list exists but is empty, it posts to /m2/s/postNominees with a
 * NomineesResponseHandler and this activity as error listener, so the fetch ends in one of the
 * three listener callbacks below. A non-empty list skips the request and shows the header at once,
 * and a null list does neither. Failure dialogs share static builder and alert fields, which
 * onDestroy cancels and clears after cancelling pending requests.
 */
package com.norraren.main.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Objects;

import org.json.JSONObject;

import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.JsonRequestHelper;
import unnamed.ApiErrorListener;
import unnamed.NominationAdapter;
import unnamed.AnalyticsHelper;
import unnamed.TextFormatter;
import unnamed.ScreenIds;
import unnamed.AppSessionManager;
import unnamed.TraceHelper;
import unnamed.NomineesResponseHandler;

public class NominationDetails extends BaseContext implements ApiErrorListener {

    public static String TAG = "NominationDetails";
    public JsonRequestHelper jsonHelper = new JsonRequestHelper(TAG);

    public LinearLayout header;
    public ProgressBar progressBar;
    /**
     * Static, so the dialog is shared across instances of this screen; each error callback
     * replaces it.
     */
    public static AlertDialog.Builder builder;
    public static AlertDialog alert;

    public NominationAdapter listAdapter;

    /**
     * Sends an empty body. The spinner stays visible until onErrorRequest, onErrorResponse or
     * onFinishProcess hides it.
     */
    public void getNominees() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            JSONObject body = new JSONObject();

            jsonHelper.postRequest("/m2/s/postNominees", body, this, new NomineesResponseHandler());
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nomination_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.nominationDetails));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        builder = new AlertDialog.Builder(this);
        header = (LinearLayout) findViewById(R.id.header);

        AnalyticsHelper.logScreenView(ScreenIds.NOMINATION_DETAILS);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // A grid with a span count of 1 lays items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        listAdapter = new NominationAdapter();

        recyclerView.setAdapter(listAdapter);

        try {
            // If the session storage or its nomination header is null, the lookup throws into the
            // empty catch, and the screen shows an empty list without sending a request.
            if (AppSessionManager.getSessionStorage().nominateHeader.nominateDetail != null) {
                if (AppSessionManager.getSessionStorage().nominateHeader.nominateDetail.isEmpty()) {
                    getNominees();
                } else {
                    header.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
        }
    }


    @Override
    public void onDestroy() {
        if (jsonHelper != null) {
            jsonHelper.cancelRequests();
        }
        if (alert != null) {
            alert.cancel();
            alert = null;
        }
        builder = null;
        super.onDestroy();
    }

    @Override
    public void onErrorRequest(String ttl, String msg) {

        try {
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);

                builder = new AlertDialog.Builder(NominationDetails.this);
                builder.setCancelable(false);

                builder.setMessage(msg);
                // The custom title is set only when ttl differs from msg, so the same text is not
                // shown twice. Try again calls retryRequest on the same helper, and Cancel closes
                // the dialog and leaves the screen.
                if (!ttl.equals(msg)) {
                    builder.setCustomTitle(TextFormatter.formatTitle(NominationDetails.this, ttl));
                }

                builder.setPositiveButton(R.string.btnTryAgain, (dialog, which) -> jsonHelper.retryRequest());

                builder.setNeutralButton(R.string.btnCancel, (dialog, which) -> {
                    dialog.cancel();
                    onBackPressed();
                });

                alert = builder.create();
                alert.show();

            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onErrorResponse(JSONObject errRes) {

        try {
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);

                String msg = errRes.optString("msg");
                // A missing or empty "msg" shows no dialog.
                if (!msg.isEmpty()) {

                    builder = new AlertDialog.Builder(NominationDetails.this);
                    builder.setCancelable(false);

                    builder.setMessage(msg);
                    // Error responses get a fixed title and only a Cancel button, which also
                    // leaves the screen; this dialog offers no retry.
                    builder.setCustomTitle(TextFormatter.formatTitle(NominationDetails.this, getResources().getString(R.string.SomethingWrongTitle)));

                    builder.setNeutralButton(R.string.btnCancel, (dialog, which) -> {
                        dialog.cancel();
                        onBackPressed();
                    });

                    alert = builder.create();
                    alert.show();
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFinishProcess(boolean done) {
        try {
            progressBar.setVisibility(View.GONE);
            // The adapter is refreshed and the header shown only when done is false; when done is
            // true, only the spinner is hidden.
            if (!done) {
                listAdapter.notifyDataSetChanged();
                header.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        TraceHelper.enterOnOptionsItemSelected(item);
        try {
            int id = item.getItemId();

            if (id == android.R.id.home) {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }finally{
            TraceHelper.exitOnOptionsItemSelected();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
