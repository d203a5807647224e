/*
 * Shows the result of a voluntary contribution payment from values passed in the launching intent,
 * and lets the user fetch a PDF receipt for it. onCreate picks a success, fail or pending layout
 * from the "statusCode" extra, fills the detail fields from more extras, and wires the close and
 * receipt buttons. The receipt button and onPermissionsGranted both go through callAPI, which
 * sends a GET through jsonHelper and passes a live response to setData. setData opens the returned
 * download URL in a PDF viewer. Failures reported by the error listener, and exceptions while
 * handling a response, end in setErrorDialog.
 */
package com.norraren.main.view.activity.voluntarycontribution;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.norraren.main.R;
import com.norraren.main.utils.common.RuntimePermissionsActivity;
import com.norraren.main.view.activity.MainActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.VolContTranxStatusBinding;
import unnamed.JsonRequestHelper;
import unnamed.ApiErrorListener;
import unnamed.DataBindingUtil;
import unnamed.ApiResponseProcessor;
import androidx.appcompat.app.AlertDialog;
import unnamed.AnalyticsHelper;
import unnamed.ScreenIds;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.FormatUtils;

public class VolContTranxStatus extends RuntimePermissionsActivity {

    public JsonRequestHelper jsonHelper = null;
    /**
     * Set when the error dialog opens and cleared by its OK button; being static, the value is
     * shared by every instance of this activity.
     */
    public static boolean isDialogShowing;
    /**
     * After onCreate these hold the scaled sizes given to statusImage, not the raw device size.
     */
    public static double screenHeight;
    public static double screenWidth;
    /**
     * Last error text read from a response body, kept so it can be passed to the dialog.
     */
    public String errorDesc = "";
    /**
     * Query value for the receipt URL; onPermissionsGranted sends whatever value was last stored
     * here.
     */
    public String sellerOrderNo = "";
    public String TAG = "VolContTransactionStatus";
    public VolContTranxStatusBinding mDataBinding;
    // Data Variables
    public String tranxDate;
    public String tranxSellerOrderId;
    public String tranxId;
    public String tranxAmount;
    public String tranxBankName;
    public String tranxPaymentMethod;
    public String tranxPaymentType;
    public String tranxEpfNo;
    public String tranxName;
    public String tranxStatus;
    public String tranxErrorCode;
    public String tranxErrorDesc;

    // BCR initailize
    public BroadcastReceiver attachmentDownloadCompleteReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_DOWNLOAD_COMPLETE hides the spinner and shows the success toast; other
            // actions delivered here are ignored.
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                mDataBinding.progressBar.setVisibility(View.GONE);
                Toast.makeText(VolContTranxStatus.this, getResources().getString(R.string.VoluntaryContributionSuccessDownload),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDataBinding = DataBindingUtil.setContentView(this, R.layout.vol_cont_tranx_status);
        AnalyticsHelper.logScreenView(ScreenIds.SCREEN_TRANX_STATUS);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mToolbarTextView = toolbar.findViewById(R.id.toolbar_title);
        mToolbarTextView.setText(R.string.VoluntaryContributionTranxTitle);

        // set layout size
        screenHeight = Double.parseDouble(AppConfig.getString("device_heigh"));
        // The image gets 40% of the configured height and 60% of the configured width. For
        // example, a height of "2000" gives 800 px and a width of "1081" gives 648.6, which the
        // int cast cuts to 648.
        screenHeight = screenHeight * 0.4;
        mDataBinding.statusImage.getLayoutParams().height = (int)screenHeight;
        screenWidth = Double.parseDouble(AppConfig.getString("device_width"));
        screenWidth = screenWidth * 0.6;
        mDataBinding.statusImage.getLayoutParams().width = (int)screenWidth;

        // get value passed
        tranxStatus = getIntent().getStringExtra("statusCode");
        // Each of the three codes sets its own title, colour, image and button text; any other
        // code leaves the layout as it was inflated.
        switch (tranxStatus) {

            // success page
            case "F0000":
                mDataBinding.statusTitle.setText(R.string.VoluntaryContributionTranxSuccess);
                mDataBinding.statusTitle.setTextColor(getResources().getColor(R.color.new_primary_color));
                mDataBinding.statusSubtitle.setText(R.string.VoluntaryContributionTranxSuccessDesc);
                mDataBinding.statusSubtitle.setVisibility(View.VISIBLE);
                mDataBinding.statusImage.setImageResource(R.drawable.vol_cont_success);
                // Success is the only branch that leaves receiptContainer visible; the fail and
                // pending branches hide it.
                mDataBinding.pendingContainer.setVisibility(View.GONE);
                mDataBinding.errorDescText.setVisibility(View.GONE);
                mDataBinding.closeButton.setText(R.string.VoluntaryContributionDoneBtn);
                break;

            // fail page
            case "F0002":
                mDataBinding.statusTitle.setText(R.string.VoluntaryContributionTranxFail);
                mDataBinding.statusTitle.setTextColor(getResources().getColor(R.color.vol_cont_red));
                mDataBinding.statusSubtitle.setVisibility(View.GONE);
                mDataBinding.statusImage.setImageResource(R.drawable.vol_cont_fail);
                mDataBinding.pendingContainer.setVisibility(View.GONE);
                // Only the fail branch reads these two extras; the code is stored, but only the
                // description is shown.
                tranxErrorCode = getIntent().getStringExtra("fpxStatusCode");
                tranxErrorDesc = getIntent().getStringExtra("statusDesc");
                mDataBinding.errorDescText.setText(tranxErrorDesc);
                mDataBinding.errorDescText.setTextColor(getResources().getColor(R.color.vol_cont_red));
                mDataBinding.errorDescText.setVisibility(View.VISIBLE);
                // Inter-word justification exists only from API 26 (O); older devices keep the
                // default alignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mDataBinding.errorDescText.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                }
                mDataBinding.closeButton.setText(R.string.VoluntaryContributionCloseBtn);
                mDataBinding.receiptContainer.setVisibility(View.GONE);
                break;

            // pending page
            case "F0001":
                mDataBinding.statusTitle.setText(R.string.VoluntaryContributionTranxPending);
                mDataBinding.statusTitle.setTextColor(getResources().getColor(R.color.new_primary_color));
                mDataBinding.statusSubtitle.setVisibility(View.GONE);
                mDataBinding.statusImage.setImageResource(R.drawable.vol_cont_processing);
                mDataBinding.pendingContainer.setVisibility(View.VISIBLE);
                mDataBinding.pendingInfoText.setText(R.string.VoluntaryContributionTranxPendingInfo);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mDataBinding.pendingInfoText.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                }
                mDataBinding.errorDescText.setVisibility(View.GONE);
                mDataBinding.closeButton.setText(R.string.VoluntaryContributionCloseBtn);
                mDataBinding.receiptContainer.setVisibility(View.GONE);
                break;
        }

        // populate data to layout
        tranxDate = getIntent().getStringExtra("fpxTxnDate");
        mDataBinding.dateText.setText(tranxDate);
        tranxName = getIntent().getStringExtra("name");
        mDataBinding.nameText.setText(tranxName);
        tranxEpfNo = getIntent().getStringExtra("epfNo");
        mDataBinding.epfNoText.setText(tranxEpfNo);
        tranxPaymentType = getIntent().getStringExtra("paymentType");
        mDataBinding.paymentTypeText.setText(tranxPaymentType);
        tranxPaymentMethod = getIntent().getStringExtra("paymentMethod");
        mDataBinding.paymentMethodText.setText(tranxPaymentMethod);
        tranxBankName = getIntent().getStringExtra("bankName");
        mDataBinding.bankNameText.setText(tranxBankName);
        tranxId = getIntent().getStringExtra("fpxTxnId");
        mDataBinding.txnIdText.setText(tranxId);
        tranxSellerOrderId = getIntent().getStringExtra("sellerOrderId");
        mDataBinding.sellerOrderIdText.setText(tranxSellerOrderId);
        tranxAmount = getIntent().getStringExtra("txnAmount");
        // txnAmount must parse as a number, so "150.00" becomes 150.0 before formatting; a
        // non-numeric value makes parseDouble throw NumberFormatException.
        double amount = Double.parseDouble(tranxAmount);
        mDataBinding.amountText.setText(FormatUtils.formatRmTruncated(amount));

        // set onclick listener
        mDataBinding.closeButton.setOnClickListener(view -> {
            AnalyticsHelper.logSelectContent(ScreenIds.CATEGORY_VOLUNTARY, ScreenIds.ACTION_CLICK, ScreenIds.LABEL_CLOSE);
            // Opens MainActivity and finishes this screen, so Back does not return to the status
            // page.
            Intent intent = new Intent(VolContTranxStatus.this, MainActivity.class);
            startActivity(intent);
            finish();
        });

        // sellerOrderNo is read from AppState.sellerOrderNo at click time, not in onCreate. A click can
        // only arrive after onCreate has created jsonHelper. The spinner is hidden again by
        // setData on success, by the error dialog or by the download receiver.
        mDataBinding.receiptButton.setOnClickListener(v -> {
            sellerOrderNo = AppState.sellerOrderNo;
            callAPI("Payment", "GET", "getContributionReceipt", null);
            mDataBinding.progressBar.setVisibility(View.VISIBLE);
        });

        // init jsonhelper
        jsonHelper = new JsonRequestHelper(TAG);
    }

    /**
     * apiType is both the path segment and the key setData switches on. For example, sellerOrderNo
     * "ABC1" gives "/api/secured/getContributionReceipt?sellerOrderno=ABC1". The value is appended
     * as is.
     */
    private void callAPI(String type, String method, final String apiType, JSONObject data) {
        String tempUrl = "/api/secured/" + apiType;

        if(apiType.equals("getContributionReceipt")) {
            tempUrl = tempUrl + "?sellerOrderno="+sellerOrderNo;
        }

        // type and method go to the helper unchanged. Failures come back either through the error
        // listener or from inside the response processor.
        jsonHelper.sendRequest(type, method, tempUrl, data, new ApiErrorListener() {
            @Override
            public void onErrorResponse(JSONObject result) {
                // An error body without "errorDesc" shows the general error message.
                try {
                    errorDesc = result.getString("errorDesc");
                    setErrorDialog(errorDesc);
                } catch (JSONException e) {
                    e.printStackTrace();
                    setErrorDialog(getString(R.string.errorMessage));
                }
            }

            @Override
            public void onErrorRequest(String err, String msg) {
                // Transport-level failure: msg is shown as given, and err is not used.
                setErrorDialog(msg);
            }

            @Override
            public void onFinishProcess(boolean error) {
            }

        }, new ApiResponseProcessor() {
            @Override
            public void process(boolean cached, JSONObject object, ApiErrorListener listener) {
                // Only a live response with a body reaches setData. Anything thrown
                // while handling it ends in the error dialog.
                if (!cached && object != null) {
                    try {
                        setData(apiType, object);
                    } catch (Exception e) {
                        // errors while handling the response are shown in the error dialog
                        setErrorDialog(getString(e instanceof ActivityNotFoundException
                                ? R.string.noAppSupport : R.string.errorMessage));
                    }
                }
            }
        });
    }

    /**
     * Only "getContributionReceipt" is handled; any other type matches no case and does nothing.
     */
    private void setData(String type, JSONObject object) {
        switch (type) {
            case "getContributionReceipt":
                try {
                    // Status "0000" means success; any other status shows that body's errorDesc. A
                    // missing "status" or "errorDesc" key throws JSONException and shows the
                    // general message.
                    if(object.getString("status").equals("0000")){
                        // A missing "data" object makes requireNonNull throw, and the catch in the
                        // response processor turns that into the general error. A missing
                        // downloadUrl gives an empty string.
                        String dataL = Objects.requireNonNull(object.optJSONObject("data")).optString("downloadUrl");
                        mDataBinding.progressBar.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(dataL), "application/pdf");
                        // NEW_TASK plus the read grant let the external viewer open the URI in its
                        // own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);

                        break;

                    } else {
                        // Error alert popup
                        errorDesc = object.getString("errorDesc");
                        setErrorDialog(errorDesc);
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setErrorDialog(getString(R.string.errorMessage));
                }
        }
    }

    private void setErrorDialog(String message) {
        // The flag goes up before the dialog is built and comes down only through the OK button.
        isDialogShowing = true;
        mDataBinding.progressBar.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(VolContTranxStatus.this);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.btnOk, (dialog, which) -> isDialogShowing = false);
        // Not cancelable, so Back or an outside tap cannot close it; only OK does.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the button only after show(), so these lines must follow
        // dialog.show(). The click listener set here replaces the builder's, so OK both clears the
        // flag and cancels the dialog.
        Button btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn.setTextColor(getResources().getColor(R.color.accent_material_light));
        btn.setOnClickListener(v -> {
            isDialogShowing = false;
            dialog.cancel();
        });
    }

    @Override
    public void onPermissionsDeny(int requestCode) {
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Sends the receipt request with the sellerOrderNo already stored and does not re-read
        // AppState.
        callAPI("Payment", "GET", "getContributionReceipt", null);
        mDataBinding.progressBar.setVisibility(View.VISIBLE);
    }
}
