/*
 * Shows the signed-in user's voluntary contribution history and opens PDF receipts for single
 * payments. onCreate requests the history page, and the response fills label WebViews and a static
 * transaction list that a RecyclerView adapter renders. A receipt button on a row stores that
 * row's order number and requests the receipt, whose download URL is handed to a PDF viewer
 * through an intent. Both requests go through callAPI, and setData branches on the service type.
 * Error responses either show inline text or open a modal dialog whose OK button also closes the
 * screen.
 */
package com.norraren.main.view.activity.voluntarycontribution;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.utils.common.RuntimePermissionsActivity;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonRequestHelper;
import unnamed.ApiErrorListener;
import unnamed.KeyboardUtils;
import unnamed.DataBindingUtil;
import unnamed.ApiResponseProcessor;
import androidx.appcompat.app.AlertDialog;
import unnamed.AnalyticsHelper;
import unnamed.BaseListAdapter;
import unnamed.ScreenIds;
import unnamed.BaseHistoryBinding;
import unnamed.AppSessionManager;
import unnamed.HistoryViewHolder;
import unnamed.TraceHelper;

public class VolContHistory extends RuntimePermissionsActivity{

    public BaseHistoryBinding mDataBinding;
    public JsonRequestHelper jsonHelper = null;
    /**
     * Static, so one list is shared by every instance of this screen and outlives it; setData
     * clears and refills it on each successful history response, and the adapter reads from it
     * directly.
     */
    public static final ArrayList<TransactionHistory> tranxHistory = new ArrayList<>();

    /**
     * Key passed to setRecyclerView to select its only case; it must stay a compile-time constant
     * there because it is used as a switch label.
     */
    public final String TRANXHISTORY = "TRANXHISTORY";

    /**
     * Scratch fields overwritten per row while parsing; after the loop they hold the last row's
     * values. pageNo is only read when building the history URL and is never changed here, so
     * history is always requested with pageNo=0.
     */
    public String errorDesc = "", pageNo = "0", contributionAmount= "", tranxDate= "", tranxStatusCode= "", tranxStatusLabel= "", bankName= "";
    /**
     * sellerOrderNo is the order number sent with the receipt request; a row's receipt button sets
     * it before calling callAPI.
     */
    public String fpxTranxId= "", sellerOrderId= "", sellerOrderNo= "";

    public String titleLabel= "", accumulatedAmountLabel= "", msgLabel1= "", msgLabel2= "", msgLabelURL= "", listTitleLabel= "";

    /**
     * Static flag set while an error dialog is up and cleared when its OK button is pressed;
     * nothing here reads it.
     */
    public static boolean isDialogShowing = false;

    public String TAG = "VolContViewHistory";

    /**
     * Reacts only to the system download-complete action by hiding the spinner and showing a
     * success toast; any other action delivered to it is ignored.
     */
    public BroadcastReceiver attachmentDownloadCompleteReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
                mDataBinding.progressBar.setVisibility(View.GONE);
                Toast.makeText(VolContHistory.this,
                        getResources().getString(R.string.VoluntaryContributionSuccessDownload), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding created here is used by every later step, so it must exist before callAPI
        // runs at the end of onCreate.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.vol_cont_history);

        AnalyticsHelper.logScreenView(ScreenIds.VOL_CONT_HISTORY_SCREEN);

        Toolbar toolbar = findViewById(R.id.toolbar);

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.VoluntaryContributionHistoryTitle);

        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Must be built before the history request below, since callAPI sends through this helper.
        jsonHelper = new JsonRequestHelper(TAG);

        // Fetches the first history page as soon as the screen opens; the result arrives later in
        // setData.
        callAPI("Payment", "GET", "getContributionHistory", null);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Requests the receipt for whatever order number sellerOrderNo holds at the moment the
        // grant arrives, and shows the spinner until a response or error hides it.
        callAPI("Payment", "GET", "getContributionReceipt", null);
        mDataBinding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPermissionsDeny(int requestCode) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { return true; }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.onMenuItemStart(item);
        try {
            // The toolbar's up arrow goes through onBackPressed, so the keyboard is hidden the
            // same way as with the system back button.
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            }

            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.onMenuItemEnd();
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));

        super.onDestroy();
    }

    /**
     * Builds the relative path from the service type and sends the request. For example, history
     * becomes /api/secured/getContributionHistory?pageNo=0, and a receipt for order number 1234
     * becomes /api/secured/getContributionReceipt?sellerOrderno=1234. Any other service type gets
     * no query string.
     */
    private void callAPI(String moduleId, String action, String serviceType, JSONObject object) {
        String params = "/api/secured/"+serviceType;

        if(serviceType.equals("getContributionHistory")) {
            params += "?pageNo="+pageNo;
        } else if(serviceType.equals("getContributionReceipt")) {
            params += "?sellerOrderno="+sellerOrderNo;
        }

        // The serviceType captured here is passed back to setData, which is how a response is
        // matched to its request.
        jsonHelper.sendRequest(moduleId, action, params,
                object,
                new ApiErrorListener() {
                    @Override
                    public void onErrorRequest(String ttl, String msg) {
                        mDataBinding.progressBar.setVisibility(View.GONE);
                        setErrorDialog(msg);
                    }

                    @Override
                    public void onErrorResponse(JSONObject jsonResponse) {
                        // An error body must carry both status and errorDesc; if either is
                        // missing, the JSONException path shows the generic error dialog instead.
                        try {
                            String responseCode = jsonResponse.getString("status");
                            errorDesc = jsonResponse.getString("errorDesc");

                            mDataBinding.progressBar.setVisibility(View.GONE);

                            // Only this status is shown inline, replacing the whole content area
                            // with the error text; every other status opens the modal dialog,
                            // which ends the screen when dismissed.
                            if(responseCode.equals("M1008")) {
                                mDataBinding.errorText.setText(errorDesc);
                                mDataBinding.errorText.setVisibility(View.VISIBLE);
                                mDataBinding.contentLayout.setVisibility(View.GONE);
                            } else {
                                setErrorDialog(errorDesc);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mDataBinding.progressBar.setVisibility(View.GONE);
                            setErrorDialog(getString(R.string.errorMessage));
                        }
                    }

                    @Override
                    public void onFinishProcess(boolean hasError) { }
                },
                new ApiResponseProcessor() {
                    @Override
                    public void process(boolean cached, JSONObject jsonResponse, ApiErrorListener errorListener) {
                        // A cached answer is not applied here. A failed call is reported through
                        // the ApiErrorListener above.
                        if (cached) {
                            return;
                        }

                        // A null response is dropped without hiding the spinner.
                        if(jsonResponse != null){
                            try {
                                // Any exception from applying the response is caught here,
                                // including NullPointerException from requireNonNull on a missing
                                // data or localeData object, and a message is shown.
                                setData(serviceType, jsonResponse);
                            } catch (Exception e) {
                                mDataBinding.progressBar.setVisibility(View.GONE);
                                Toast.makeText(VolContHistory.this, e instanceof ActivityNotFoundException
                                        ? R.string.noAppSupport : R.string.errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Applies a successful response for one service type to the UI. A status other than 0000 shows
     * errorDesc in the dialog. A JSONException in the history branch is only logged, so the
     * spinner may stay visible, while in the receipt branch it hides the spinner and shows a
     * toast.
     */
    private void setData(final String typeGet, final JSONObject obj) {
        switch (typeGet){
            case "getContributionHistory":
                try {
                    String responseCode = obj.getString("status");

                    if(responseCode.equals("0000")){
                        JSONObject data = obj.optJSONObject("data");
                        // requireNonNull turns a missing data or localeData object into an
                        // exception for the catch in process, instead of a JSONException handled
                        // here.
                        JSONObject localeData = Objects.requireNonNull(data).optJSONObject("localeData");

                        // Each label uses getString, so a missing key throws JSONException and the
                        // rest of the history branch is skipped.
                        titleLabel = Objects.requireNonNull(localeData).getString("titleLabel");
                        accumulatedAmountLabel = localeData.getString("accumulatedAmountLabel");
                        msgLabel1 = localeData.getString("msgLabel1");
                        msgLabel2 = localeData.getString("msgLabel2");
                        msgLabelURL = localeData.getString("msgLabelURL");
                        listTitleLabel = localeData.getString("listTitleLabel");

                        mDataBinding.titleText.setText(titleLabel);

                        // The label is placed as-is inside the paragraph, so it is rendered as
                        // HTML rather than plain text; the CSS removes margins and sets the page
                        // background and justified 12px text.
                        String accumulatedAmount = "<html><head>"
                                + "<style type=\"text/css\">html{width:100%;height:100%;margin:0px;padding:0px;}"
                                + "body{background-color:#F7F8FF;}p{text-align:justify;text-justify:inter-word;font-size:12px"
                                + "}</style></head>"
                                + "<body><p>"
                                + accumulatedAmountLabel
                                + "</p></body></html>";

                        mDataBinding.accumulatedWebView.setVisibility(View.VISIBLE);
                        mDataBinding.accumulatedWebView.loadDataWithBaseURL(null, accumulatedAmount, "text/html", "utf-8", null);
                        mDataBinding.accumulatedWebView.setVerticalScrollBarEnabled(false);

                        String message = "<html><head>"
                                + "<style type=\"text/css\">body{background-color:#FFF9C4;}"
                                + "a{text-decoration:none;}p{text-align:justify;text-justify:inter-word;font-size:12px"
                                + "}</style></head>"
                                + "<body><p>"
                                + msgLabel1
                                + "<a href=\""+ msgLabelURL +"\">"
                                + msgLabel2
                                + "</a></p></body></html>";

                        mDataBinding.messageWebView.setVisibility(View.VISIBLE);
                        mDataBinding.messageWebView.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
                        // Installed after loadDataWithBaseURL; a link tap can only occur once the
                        // page is shown, so the order does not matter for link handling.
                        mDataBinding.messageWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url){
                                super.onPageFinished(view, url);
                            };

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                Intent intent = new Intent(VolContHistory.this, LazyWebViewActivity.class);

                                intent.putExtra(LazyWebViewActivity.EXTRA_URL, url);
                                // The title extra follows the session language: English only for
                                // the exact code EN, and the Malay title for any other code.
                                if(AppSessionManager.getLanguageCode().equals("EN"))
                                    intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, "More Info");
                                else
                                    intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, "Maklumat Lanjut");
                                startActivity(intent);

                                // Returning true stops the message WebView from loading the link
                                // itself, and the reload keeps it showing its own page while the
                                // other activity opens.
                                view.reload();
                                return true;
                            }
                        });
                        mDataBinding.messageWebView.setVerticalScrollBarEnabled(false);

                        String listTitle = "<html><head>"
                                + "<style type=\"text/css\">html{width:100%;height:100%;margin:0px;padding:0px;}"
                                + "body{background-color:#F7F8FF;}p{text-align:justify;text-justify:inter-word;font-size:12px"
                                + "}</style></head>"
                                + "<body><p>"
                                + listTitleLabel
                                + "</p></body></html>";

                        mDataBinding.listTitleWebView.setVisibility(View.VISIBLE);
                        mDataBinding.listTitleWebView.loadDataWithBaseURL(null, listTitle, "text/html", "utf-8", null);
                        mDataBinding.listTitleWebView.setVerticalScrollBarEnabled(false);

                        // Clearing first means a repeated history response replaces the list
                        // instead of adding to it.
                        tranxHistory.clear();
                        JSONArray paymentHistoryList = Objects.requireNonNull(data).getJSONArray("paymentHistoryList");

                        if(paymentHistoryList.length() > 0) {
                            for (int i = 0; i < paymentHistoryList.length(); i++) {
                                JSONObject data1 = paymentHistoryList.getJSONObject(i);

                                // Amount and date use optString, so missing keys become empty
                                // text, while the remaining fields use getString and a missing one
                                // aborts the whole parse through the JSONException catch.
                                contributionAmount = data1.optString("txnAmt");
                                tranxDate = data1.optString("txnDate");
                                // For a JSON null value, org.json's getString returns the text
                                // null, which the adapter checks for in the status code and
                                // transaction ID.
                                tranxStatusCode = data1.getString("txnStatusCode");
                                tranxStatusLabel = data1.getString("txnStatusLabel");
                                bankName = data1.getString("bankName");
                                fpxTranxId = data1.getString("fpxTxnId");
                                sellerOrderId = data1.getString("sellerRefNo");

                                tranxHistory.add(new TransactionHistory(contributionAmount, tranxDate, bankName, fpxTranxId, sellerOrderId, tranxStatusCode, tranxStatusLabel));
                            }
                        }

                        // The adapter is attached even for an empty list. The spinner is then
                        // hidden just below, because no row bind will hide it.
                        mDataBinding.historyLayout.setVisibility(View.VISIBLE);
                        setRecyclerView(TRANXHISTORY);
                        if (tranxHistory.isEmpty()) {
                            mDataBinding.progressBar.setVisibility(View.GONE);
                        }

                    } else {
                        // Reached when the status is not 0000. The spinner is hidden before the
                        // dialog, and dismissing the dialog leaves the screen.
                        errorDesc = obj.getString("errorDesc");
                        mDataBinding.progressBar.setVisibility(View.GONE);
                        setErrorDialog(errorDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getContributionReceipt":
                try {
                    String responseCode = obj.getString("status");

                    // On success the spinner is hidden before the viewer is started, so it does
                    // not stay up if the viewer takes over.
                    if(responseCode.equals("0000")){
                        JSONObject data = obj.optJSONObject("data");
                        // optString returns empty text for a missing downloadUrl rather than
                        // throwing; only a missing data object fails here, through requireNonNull.
                        String downloadUrl = Objects.requireNonNull(data).optString("downloadUrl");

                        mDataBinding.progressBar.setVisibility(View.GONE);

                        // Hands the PDF URL to whichever app handles application/pdf. If none
                        // does, startActivity throws, and the catch in process shows a
                        // message.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(downloadUrl), "application/pdf");
                        // NEW_TASK is replaced, not added to, by setFlags; the read-grant flag is
                        // then added on top so the viewer may read the given URI.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        startActivity(intent);

                    } else {
                        // Unlike the history branch, the spinner is not hidden here before the
                        // dialog opens.
                        errorDesc = obj.getString("errorDesc");
                        setErrorDialog(errorDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDataBinding.progressBar.setVisibility(View.GONE);
                    Toast.makeText(VolContHistory.this, R.string.errorMessage, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Shows a non-cancelable modal with the given message. Its only button both dismisses it and
     * backs out of this screen.
     */
    private void setErrorDialog(String msg) {
        isDialogShowing = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        // The button listener set after show below takes over click handling for this button, so
        // that later listener decides what OK does.
        builder.setNegativeButton(R.string.btnOk, (DialogInterface.OnClickListener) (dialog, which) -> isDialogShowing = false);
        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // getButton only returns the button once the dialog has been shown, which is why this
        // comes after show.
        final Button button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(getResources().getColor(R.color.accent_material_light));

        // Clearing the flag, leaving the screen and then cancelling the dialog all happen on one
        // tap.
        button.setOnClickListener(v -> {
            TraceHelper.onClickStart(v);
            try {
                isDialogShowing = false;
                onBackPressed();
                alertDialog.cancel();
            } finally {
                TraceHelper.onClickEnd();
            }
        });
    }

    /**
     * Only the TRANXHISTORY key is handled; any other key leaves the list unchanged. A new
     * LinearLayoutManager and adapter are created on each call.
     */
    private void setRecyclerView(String typeGet) {
        switch (typeGet) {
            case TRANXHISTORY:
                RecyclerView recyclerView = findViewById(R.id.rv_tranxHistory);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);

                // The adapter receives the static list itself, so later changes to tranxHistory
                // are seen by this adapter.
                BaseListAdapter<TransactionHistory, HistoryViewHolder> baseAdapter = new BaseListAdapter<TransactionHistory, HistoryViewHolder>(this, tranxHistory) {
                    @Override
                    public int getLayoutResId() {
                        return R.layout.vol_cont_history_card;
                    }

                    @Override
                    public void onBindData(TransactionHistory history, int position, HistoryViewHolder holder) {
                        // The currency prefix is joined straight to the stored amount, for example
                        // 50.00 is shown as RM50.00.
                        holder.amountText.setText("RM" + history.getAmount());
                        holder.dateText.setText(history.getDateNtime());
                        holder.statusText.setText(history.getStatusLabel());

                        // F0000 rows use the success background and show the receipt button, F0002
                        // rows the fail background, and F0001 or a JSON null code the pending
                        // background. Any other code leaves the background and button as a reused
                        // holder last had them.
                        switch (history.getStatusCode()){
                            case "F0000":
                                holder.statusText.setBackgroundResource(R.drawable.vol_cont_status_success);
                                holder.receiptButton.setVisibility(View.VISIBLE);
                                break;
                            case "F0002":
                                holder.statusText.setBackgroundResource(R.drawable.vol_cont_status_fail);
                                holder.receiptButton.setVisibility(View.GONE);
                                break;
                            case "F0001":
                            case "null":
                                holder.statusText.setBackgroundResource(R.drawable.vol_cont_status_pending);
                                holder.receiptButton.setVisibility(View.GONE);
                                break;
                        }

                        if(history.getTranxID().equals("null")){
                            holder.bankText.setText("-");
                        } else {
                            holder.bankText.setText(history.getBankName());
                        }

                        if(history.getTranxID().equals("null")){
                            holder.transactionIdText.setText("-");
                        } else {
                            holder.transactionIdText.setText(history.getTranxID());
                        }

                        // The order ID is shown as received, with no replacement of null.
                        holder.orderIdText.setText(history.getOrderID());

                        // The progress bar is hidden when a row is bound, or when an empty history
                        // response arrives.
                        mDataBinding.progressBar.setVisibility(View.GONE);

                        // The listener is set again each time the row is bound, so it always
                        // captures the history item currently shown.
                        holder.receiptButton.setOnClickListener(view -> {
                            TraceHelper.onClickStart(view);
                            try {
                                // Stored in the field because callAPI reads sellerOrderNo when it
                                // builds the receipt URL.
                                sellerOrderNo = history.getOrderID();
                                callAPI("Payment", "GET", "getContributionReceipt", null);
                                mDataBinding.progressBar.setVisibility(View.VISIBLE);
                            } finally {
                                TraceHelper.onClickEnd();
                            }
                        });
                    }

                    @Override
                    public void onItemClick(TransactionHistory data, int position) { }
                };

                recyclerView.setAdapter(baseAdapter);
                break;
        }
    }

}
