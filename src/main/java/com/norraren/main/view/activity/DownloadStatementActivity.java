/*
 * Shows the user's statements, or a notice instead of them, and fetches a statement key from the
 * server before opening the statement PDF in another app. onCreate picks one of two layouts: when
 * profileHeader.statementViewmode is false it hides the list and shows invalidTACmessage with a
 * link to an info page; otherwise it lists session storage's statementList. getStatement and
 * showMessage are static and take the Activity to use as a parameter. They share the static
 * builder, alert and jsonHelper, and the global AppState.downloadIdle flag. The builder only
 * exists between onCreate and onDestroy, so showMessage can only show a dialog in that window.
 */
package com.norraren.main.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.LazyWebViewActivity;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.DownloadStatementAdapter;
import unnamed.JsonRequestHelper;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.TraceHelper;

public class DownloadStatementActivity extends BaseContext {

    /**
     * Created in onCreate and set to null in onDestroy. If showMessage runs while it is null, the
     * exception is swallowed and no dialog appears.
     */
    public static AlertDialog.Builder builder;
    /**
     * Replaced on every request that is sent, so onDestroy can cancel only the requests of the
     * latest helper.
     */
    public static JsonRequestHelper jsonHelper;
    public static AlertDialog alert;
    public static String TAG = "Statement";
    public DownloadStatementAdapter listAdapter;
    /**
     * The year and key type are held in static fields, and the request body is read back from
     * them.
     */
    public static String selectedYear;
    public static String selectedKeyType;

    /**
     * Asks the server for a statement key for the year and key type, then opens a URL carrying
     * that key in an app that views PDFs. AppState.downloadIdle allows one request at a time: while
     * it is false, a call shows no dialog and sends nothing.
     */
    public static void getStatement(String keyType, String year, final Activity activity) {
        try {
            // A dialog object is built on every call, but only shown when a request is about to be
            // sent.
            final ProgressDialog pd = new ProgressDialog(activity);
            pd.setMessage(activity.getString(R.string.progressDialogMessage));
            pd.setCancelable(false);
            if (AppState.downloadIdle)
                pd.show();

            selectedYear = year;
            selectedKeyType = keyType;

            if (AppState.downloadIdle) {
                // Cleared before posting, so a second call while waiting does nothing. It is set
                // back to true by showMessage, by the success path, or when the response handler
                // throws.
                AppState.downloadIdle = false;
                JSONObject json = new JSONObject();
                // The request body has two fields, "yea" for the year and "key" for the key type.
                json.put("yea", DownloadStatementActivity.selectedYear);
                json.put("key", DownloadStatementActivity.selectedKeyType);

                jsonHelper = new JsonRequestHelper(TAG);

                jsonHelper.postRequest("/m2/s/postStatementToken", json, new ApiErrorListener() {
                    @Override
                    public void onErrorRequest(String title, String message) {
                        pd.dismiss();
                        showMessage(message, activity, title);
                    }

                    @Override
                    public void onErrorResponse(JSONObject obj) {
                        pd.dismiss();
                        String logoutMessage = obj.optString("msg");
                        // The text comes from the response's "msg" field, which optString turns
                        // into "" when it is missing. The title comes from a string resource.
                        showMessage(logoutMessage, activity, Objects.requireNonNull(activity).getResources().getString(R.string.SomethingWrongTitle));
                    }

                    @Override
                    public void onFinishProcess(boolean error) {
                    }
                }, new ApiResponseProcessor() {
                    @Override
                    public void process(boolean cached, JSONObject result, ApiErrorListener errorListener) {
                        try {
                            pd.dismiss();
                            // A PDF opens only for a fresh, non-null result. With cached true or a
                            // null result, the dialog closes and downloadIdle stays false.
                            if (!cached && result != null) {
                                // Built from the secure base URL, the fixed path and the returned
                                // "key". For a base B and key K this gives
                                // B/m2/getStatementPDF?key=K. A missing key leaves the query value
                                // empty.
                                String keyUrl = AppSessionManager.getSecureUrl().concat("/m2/getStatementPDF?key=") + result.optString("key");
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    // The application/pdf type makes the system offer apps that
                                    // handle PDFs, so the file is opened outside this app.
                                    intent.setDataAndType(Uri.parse(keyUrl), "application/pdf");
                                    // setFlags replaces any existing flags, and addFlags then adds
                                    // read permission on top.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // An empty title means showMessage sets no custom title. The
                                    // call also sets downloadIdle back to true.
                                    showMessage(activity.getResources().getString(R.string.noAppSupport), activity, "");
                                }
                                // Runs after the viewer starts and also after the no-app message.
                                AppState.downloadIdle = true;
                            }
                        } catch (Exception ex) {
                            // Any other failure while handling the response frees the flag without
                            // telling the user.
                            AppState.downloadIdle = true;
                        }
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sets downloadIdle back to true first, so every error path that shows a message also allows the
     * next request. This needs the builder from the latest onCreate. Any failure while building
     * the dialog is swallowed.
     */
    public static void showMessage(String msg, final Activity activity, String title) {
        try {
            AppState.downloadIdle = true;
            // The same builder is reused across calls, so an empty title leaves any custom title
            // from an earlier call in place.
            builder.setMessage(msg);
            if (!title.isEmpty())
                builder.setCustomTitle(TextFormatter.formatTitle(activity, title));
            // OK only closes the dialog.
            builder.setPositiveButton(R.string.btnOk, (dialog, which) -> dialog.cancel());
            alert = builder.create();
            alert.show();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tb_title = toolbar.findViewById(R.id.toolbar_title);
        RecyclerView list = findViewById(R.id.rv_list);

        // showMessage needs this builder, so it can only show dialogs after this line has run.
        builder = new AlertDialog.Builder(this);
        LinearLayout ll_message = findViewById(R.id.ll_message);
        TextView tv_moreInfo = findViewById(R.id.tv_moreInfo);
        TextView tv_message = findViewById(R.id.tv_msg);

        AnalyticsHelper.logScreenView(ScreenIds.downloadStatement);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        tb_title.setText(R.string.DownloadStatementTitle);

        // In this branch the list is hidden and the server-provided invalidTACmessage is shown
        // instead.
        if (!AppState.profileHeader.statementViewmode) {
            list.setVisibility(RecyclerView.GONE);
            ll_message.setVisibility(LinearLayout.VISIBLE);

            tv_message.setText(AppState.profileHeader.invalidTACmessage);

            // The paired TraceHelper calls wrap the handler. The closing call sits in finally, so it
            // runs even when startActivity throws.
            tv_moreInfo.setOnClickListener(view -> {
                TraceHelper.onClickEnter(view);
                try {
                    Intent intent = new Intent(this, LazyWebViewActivity.class);
                    // Opens an info page whose URL and title both come from string resources.
                    String url = getResources().getString(R.string.URLViewModeInfo);
                    intent.putExtra(LazyWebViewActivity.EXTRA_URL, url);
                    intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, getResources().getString(R.string.viewmodeLinkTitle));
                    startActivity(intent);
                } finally {
                    TraceHelper.onClickExit();
                }
            });
        } else {
            list.setVisibility(RecyclerView.VISIBLE);
            ll_message.setVisibility(LinearLayout.GONE);

            list.setNestedScrollingEnabled(false);
            list.setHasFixedSize(true);
            // A GridLayoutManager with a span count of 1 lays the items out as a single column.
            list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            list.setItemAnimator(new DefaultItemAnimator());
            // When statementList is null, no adapter is set and the list stays empty.
            if (AppSessionManager.getSessionStorage().statementList != null) {
                listAdapter = new DownloadStatementAdapter(AppSessionManager.getSessionStorage().statementList, this);
                list.setAdapter(listAdapter);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the latest helper's requests before the static dialog fields are cleared.
        if (jsonHelper != null)
            jsonHelper.cancelRequests();
        if (alert != null)
            alert.cancel();
        // Clearing the static fields drops their hold on this activity's context. The builder is
        // bound to the activity it was created with.
        alert = null;
        builder = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu, so the toolbar shows only the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.onOptionsItemSelectedEnter(item);
        try {
            // The up arrow enabled in onCreate acts like the back button.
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
