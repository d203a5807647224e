/*
 * Renders the terms in a WebView and records acceptance with the server. onCreate builds an HTML
 * page around AppState.pendingTermsText and loads it as base64 with JavaScript disabled. Agree
 * opens a confirmation dialog, and its positive button calls sendAgree. sendAgree posts an empty
 * body; only a fresh, non-null reply clears the text and closes the screen. The dialog builder and
 * the dialog are static fields shared by both dialogs, and onDestroy cancels and clears them.
 */
package com.norraren.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;

import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.JsonRequestHelper;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.TraceHelper;

/**
 * Shows the terms text held in AppState.pendingTermsText. Agree asks for confirmation and then posts
 * acceptance; Cancel logs out and closes with RESULT_CANCELED.
 */
public class TermsAndConditions extends BaseContext {

    /**
     * Passed to each JsonRequestHelper this screen creates.
     */
    public static String TAG = TermsAndConditions.class.getSimpleName();
    public ProgressBar progressBar;
    public Button buttonCancel, buttonAgree;
    /**
     * Static, so they outlive any one instance. Only the most recently created dialog is tracked,
     * and onDestroy cancels it and nulls both fields.
     */
    public static AlertDialog.Builder builder;
    public static AlertDialog alert;
    /**
     * Replaced by each sendAgree call; onDestroy cancels pending requests through it.
     */
    public JsonRequestHelper jsonHelper = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.terms_and_conditions);

        AnalyticsHelper.logScreenView(ScreenIds.TERMS_AND_CONDITIONS);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        // Home-as-up is set true and then false, so the final state hides the up arrow. The empty
        // title leaves toolbar_title as the only visible heading.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        toolbarTitle.setText(R.string.TncTitle);

        buttonCancel = findViewById(R.id.buttonCancel);
        buttonAgree = findViewById(R.id.buttonAgree);

        WebView webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        // The page is static text. JavaScript is off, long-press and haptics are off, and cache
        // and history are cleared so no earlier page lingers.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);
        webView.clearCache(true);
        webView.clearHistory();
        webView.setHorizontalScrollBarEnabled(false);


        // Wraps the terms text held in AppState into a styled HTML page
        String dataText = String.format("<html> <meta name='viewport' content='width=device-width, initial-scale=1.0'><body> <style> body { padding : 5px ; background: #fff ;  font-family: verdana, sans-serif ; word-wrap: break-word; } hr {  border : 0 none ; border-top: 1px dashed #8c8b8b; height: 1px ; width : 30%% ; align : center !important ; margin : 15px auto !important ;   } .DT {  font-family: 'HelveticaNeue-Light','Helvetica Neue Light','Helvetica Neue',Helvetica,Arial,sans-serif ; font-size: 85%% ; color: #858C93 ; text-align: left;  padding: 5px 0 ; line-height: 17px;} #TB { width: 100%%;} #TB td.title { font-family: 'HelveticaNeue-Light','Helvetica Neue Light','Helvetica Neue',Helvetica,Arial,sans-serif; font-size: 105%% ; text-align: justify;  font-weight: bold; border-bottom: solid 1px lightgray; border-margin : 10px 0 } #TB td.content { padding : 0px 0px ; font-size: 90%% ; text-align: justify;  background: #fff ; border-radius: 4px; border : solid 0px lightgray; }  </style><table id='TB'><tr><td class='content'>%s</td></tr></table></body></html>",
                AppState.pendingTermsText);

        // In the template, %% gives a literal percent in the CSS and the single %s takes
        // AppState.pendingTermsText. Base64 keeps '#' and '%' from being read as URL syntax by loadData.
        webView.loadData(Base64.encodeToString(dataText.getBytes(), Base64.NO_PADDING), "text/html", "base64");


        buttonCancel.setOnClickListener(view -> {
            TraceHelper.onClickEnter(view);
            try {
                // Logs out first. finish is posted to a Handler on the current looper, so it runs
                // after this click handler returns.
                AppSessionManager.logout();

                new Handler().post(() -> {
                    // The Intent that started this screen is returned as the result data.
                    setResult(RESULT_CANCELED, getIntent());
                    finish();
                });
            } finally {
                TraceHelper.onClickExit();
            }
        });

        buttonAgree.setOnClickListener(view -> {
            TraceHelper.onClickEnter(view);
            try {
                // The confirmation dialog is not cancelable. The positive button dismisses it and
                // sends the acceptance; the negative button only dismisses it.
                builder = new AlertDialog.Builder(this);
                builder.setCustomTitle(TextFormatter.formatTitle(this, getResources().getString(R.string.TncTitle)));
                builder.setMessage(R.string.TncConfirmMessage);
                builder.setCancelable(false);

                builder.setPositiveButton(R.string.TncAgree, (dialog, which) -> {
                    dialog.dismiss();
                    sendAgree();
                });

                builder.setNegativeButton(R.string.TncDisagree, (dialog, which) -> dialog.dismiss());

                alert = builder.create();
                alert.show();
            } finally {
                TraceHelper.onClickExit();
            }
        });
    }

    /**
     * Both buttons are disabled so the user can neither agree twice nor cancel while the request
     * is pending.
     */
    private void sendAgree() {
        progressBar.setVisibility(View.VISIBLE);
        buttonAgree.setEnabled(false);
        buttonCancel.setEnabled(false);

        JSONObject jsonObjectReq = new JSONObject();

        jsonHelper = new JsonRequestHelper(TAG);
        jsonHelper.postRequest("/m2/s/postTermAndCondition", jsonObjectReq, new ApiErrorListener() {
            @Override
            public void onFinishProcess(boolean success) {
            }

            @Override
            public void onErrorRequest(String code, String code_msg) {
                // Only Agree is enabled here, but showDialog enables both buttons again on the UI
                // thread.
                progressBar.setVisibility(View.GONE);
                buttonAgree.setEnabled(true);
                showDialog(code_msg);
            }


            @Override
            public void onErrorResponse(JSONObject error) {
                try {
                    progressBar.setVisibility(View.GONE);
                    buttonAgree.setEnabled(true);
                    // A missing msg shows an empty message under the app-name title.
                    showDialog(error.optString("msg"));
                } catch (Exception e) {
                }
            }
        }, new ApiResponseProcessor() {
            @Override
            public void process(boolean cached, JSONObject response, ApiErrorListener errorListener) {

                // The buttons are enabled again before cached is checked, so a cached reply
                // leaves the screen open and usable.
                progressBar.setVisibility(View.GONE);
                buttonAgree.setEnabled(true);
                buttonCancel.setEnabled(true);

                // The reply's content is not examined; any fresh, non-null reply counts as
                // accepted.
                if (!cached && response != null) {

                    try {
                        // Cleared here and in onDestroy, so the terms text never outlives this
                        // screen; opening it again needs AppState.pendingTermsText set anew.
                        AppState.pendingTermsText = "";
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Posted with runOnUiThread, so error callbacks may call it from any thread. It enables both
     * buttons again and replaces the shared builder and alert.
     */
    public void showDialog(String msg) {
        try {
            runOnUiThread(() -> {
                buttonAgree.setEnabled(true);
                buttonCancel.setEnabled(true);

                builder = new AlertDialog.Builder(this);
                builder.setCustomTitle(TextFormatter.formatTitle(this, getString(R.string.app_name)));
                builder.setMessage(msg);
                builder.setCancelable(false);

                builder.setNegativeButton(R.string.btnOk, (dialog, which) -> dialog.dismiss());

                alert = builder.create();
                alert.show();
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        // Emptying the shared text on every destroy means a later terms screen shows nothing until
        // pendingTermsText is set again.
        AppState.pendingTermsText = "";

        if (jsonHelper != null) {
            jsonHelper.cancelRequests();
        }

        // The tracked dialog is cancelled so it does not stay on screen after the activity goes.
        // Nulling the static fields stops them keeping this activity reachable.
        if (alert != null) {
            alert.cancel();
        }
        alert = null;
        builder = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked; resultCode and data are ignored. CLEAR_TOP brings an
        // existing MainActivity forward and closes the activities above it, and the extra
        // intent_Action carries fingerprintAfterTnC.
        if (requestCode == 108) {
            runOnUiThread(() -> {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("intent_Action", "fingerprintAfterTnC");
                startActivity(intent);
            });
        }

    }
}
