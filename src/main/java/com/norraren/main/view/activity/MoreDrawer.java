/*
 * Shows a help/FAQ screen whose list comes from a JSON array stored under the "drawer" config key,
 * parsed into MobileFaqModel items and shown through FaqAdapter. As an ApiErrorListener it
 * receives the outcome of requests made with jsonHelper: error callbacks hide the progress bar and
 * show dialogs, and onFinishProcess refreshes the list and reveals the header on success. The
 * dialog builder and the current dialog are kept in static fields and cleared in onDestroy.
 */
package com.norraren.main.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.MobileFaqModel;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.JsonRequestHelper;
import unnamed.ApiErrorListener;
import unnamed.FaqAdapter;
import androidx.appcompat.app.AlertDialog;
import unnamed.AnalyticsHelper;
import unnamed.TextFormatter;
import unnamed.ScreenIds;
import unnamed.AppConfig;
import unnamed.TraceHelper;
import unnamed.NomineesResponseHandler;

public class MoreDrawer extends BaseContext implements ApiErrorListener {

    public static String TAG = NominationDetails.class.getSimpleName();
    /**
     * One helper per activity, so onDestroy can cancel its pending requests and the retry button
     * can re-send the last one.
     */
    public JsonRequestHelper jsonHelper = new JsonRequestHelper(TAG);
     public LinearLayout header;
    /**
     * Static, so they outlive any single instance until onDestroy sets them to null.
     */
    public static AlertDialog.Builder builder;
    public static AlertDialog alert;
    public ProgressBar progressBar;
    public FaqAdapter listAdapter;



    /**
     * Shows the progress bar and posts an empty JSON body, with this activity as the error
     * listener and NomineesResponseHandler for the response.
     */
    public void getNominees() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            JSONObject sendNominees = new JSONObject();
            jsonHelper.postRequest("/m2/s/postNominees", sendNominees, this, new NomineesResponseHandler());
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_drawer);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.HelpFAQ));
        RecyclerView recyclerView= findViewById(R.id.rv_list);
        progressBar= findViewById(R.id.progressBar);

        builder = new AlertDialog.Builder(this);
        header= findViewById(R.id.header);
        AnalyticsHelper.logScreenView(ScreenIds.SCREEN_MORE_DRAWER);

         // An empty string leaves the RecyclerView with no adapter and listAdapter null.
         String drawer=AppConfig.getString("drawer");
        if(!drawer.isEmpty()) {
            Type typeOfDrawer = new TypeToken<List<MobileFaqModel>>() {
            }.getType();

            // Gson parses the config as a JSON array of MobileFaqModel objects through the
            // TypeToken's generic type.
            ArrayList<MobileFaqModel> drawerList=new Gson().fromJson(drawer, typeOfDrawer);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            // A GridLayoutManager with a span count of 1 lays the items out as a single column.
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            listAdapter = new FaqAdapter(this, drawerList);
            recyclerView.setAdapter(listAdapter);
        }



    }


    /**
     * Cancels in-flight requests and dismisses any open dialog before the statics are cleared.
     */
    @Override
    public void onDestroy() {
        if (jsonHelper != null)
            jsonHelper.cancelRequests();
        if (alert != null)
            alert.cancel();
        alert = null;
        builder = null;
        super.onDestroy();
    }

    /**
     * Callbacks may come off the main thread, so all view work is posted with runOnUiThread.
     */
    @Override
    public void onErrorRequest(String title, String message) {
        try {
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);

                builder = new AlertDialog.Builder(MoreDrawer.this);
                builder.setCancelable(false);
                builder.setMessage(message);
                // The custom title is skipped when it equals the message, so the same text is not
                // shown twice.
                if (!title.equals(message))
                    builder.setCustomTitle(TextFormatter.formatTitle(MoreDrawer.this, title));
                // Try Again re-sends the failed request through jsonHelper; Cancel closes the
                // dialog and leaves the screen.
                builder.setPositiveButton(R.string.btnTryAgain, (dialog, id) -> jsonHelper.retryRequest());
                builder.setNegativeButton(R.string.btnCancel, (dialog, id) -> {
                    dialog.cancel();
                    onBackPressed();
                });

                alert = builder.create();

                alert.show();
            });

        } catch (Exception ex) {
            sendLog("ERR " + ex);
        }
    }

    /**
     * Shows the server's "msg" text with a generic title; with an empty or missing "msg" only the
     * progress bar is hidden.
     */
    @Override
    public void onErrorResponse(JSONObject obj) {
        try {
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);

                String msg = obj.optString("msg");

                if (!msg.isEmpty()) {

                    builder = new AlertDialog.Builder(MoreDrawer.this);
                    builder.setCancelable(false);
                    builder.setMessage(msg);

                    builder.setCustomTitle(TextFormatter.formatTitle(this, getResources().getString(R.string.SomethingWrongTitle)));
                    builder.setNegativeButton(R.string.btnCancel, (dialog, id) -> {
                        dialog.cancel();
                        onBackPressed();
                    });

                    alert = builder.create();

                    alert.show();
                }
            });
        } catch (Exception ex) {
            sendLog("EX " + ex);
        }
    }

    /**
     * Runs on the caller's thread with no runOnUiThread; any exception, such as a missing adapter,
     * is logged and dropped.
     */
    @Override
    public void onFinishProcess(boolean isError) {
        try {
            progressBar.setVisibility(View.GONE);

            if (!isError) {

                listAdapter.notifyDataSetChanged();
                header.setVisibility(View.VISIBLE);

            }
        } catch (Exception ex) {
            sendLog("ERR:" + ex);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.begin(item);
        try {
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.end();
        }
    }




    /**
     * Returns true without inflating anything, so the toolbar shows no extra menu items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    public void sendLog(String message) {
        Log.d(TAG, message);
    }
}
