/*
 * Shows the details of one investment fund, chosen by the fundCode extra, and lets the user
 * download its documents. Loading runs as a chain. onCreate posts getFundInfoByCode through
 * callAPI, and setData handles each non-cached response with a body: it fills the views, then
 * posts the next request, first getFundIncomeDistByFundCode and then fundInfoData. The last step
 * shows one button per document key in fundDocumentMap. A tap stores docType and asks for the
 * storage permission, and onPermissionsGranted then posts document_read. That response queues a
 * DownloadManager download, and attachmentDownloadCompleteReceive opens the finished file in an
 * outside viewer.
 */
package com.norraren.main.view.activity.iinvest;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.norraren.main.R;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.utils.common.RuntimePermissionsActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.activity.result.ActivityResultLauncher;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import androidx.appcompat.app.AlertDialog;
import unnamed.AnalyticsHelper;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.ClickTracer;
import unnamed.DataBindingUtil;
import unnamed.FormatUtils;
import unnamed.DialogHelper;
import unnamed.FundDetailBindingBase;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import unnamed.ScreenIds;
import unnamed.TextFormatter;

/**
 * Extends RuntimePermissionsActivity, whose requestAppPermissions and the overridden
 * onPermissionsGranted and onPermissionsDeny carry the storage permission step of the document
 * download.
 */
public class InvFundInfo extends RuntimePermissionsActivity {

    public static final String TAG = "InvFundInfo";
    /**
     * Assigned in onCreate before the first callAPI, because callAPI posts every request through
     * it. onDestroy null-checks it because it starts as null.
     */
    public JsonRequestHelper jsonHelper = null;
    /**
     * docType is written by a document button's click just before getDocument and read later in
     * onPermissionsGranted, so the document_read request names the document tapped last. fundCode
     * comes from the extras and falls back to "" when the key is absent.
     */
    public String docType, fundCode;
    public TextView tbTitle;
    /**
     * Holds the last dialog built by showDialog so that onDestroy can cancel it.
     */
    public AlertDialog alert;
    public FundDetailBindingBase mDataBinding;
    public ProgressBar progressBar;
    /**
     * Passed to setResult in onBackPressed. The toolbar home item resets it to 0 before backing
     * out.
     */
    public int result = 0;
    /**
     * Read from the INTENT_INV_HOME extra, which defaults to false when absent. It decides whether
     * the buy/redeem/watchlist action layout is shown.
     */
    public boolean isIntentFromHome = false;

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the window closes so it does not stay open over the
        // previous screen.
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        // Must come before super.onBackPressed, which finishes the activity. A result set after
        // finishing would not reach the caller.
        setResult(result);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.inv_fund_info);
        AnalyticsHelper.logScreenView(ScreenIds.INV_FUND_INFO);

        Bundle bundle = getIntent().getExtras();
        // requireNonNull throws if the activity was started with no extras at all, so callers must
        // pass a bundle. A bundle without fundCode gives "" and the request still goes out with an
        // empty code.
        fundCode = Objects.requireNonNull(bundle).getString("fundCode","");
        isIntentFromHome = bundle.getBoolean("INTENT_INV_HOME");

        if(isIntentFromHome){
            mDataBinding.layoutInvestActions.setVisibility(View.VISIBLE);
        }else{
            mDataBinding.layoutInvestActions.setVisibility(View.GONE);
        }

        // custom toolbar
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        tbTitle = toolbar.findViewById(R.id.tb_title);
        TextView tb_description = toolbar.findViewById(R.id.tb_description);
        tb_description.setVisibility(View.GONE);
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setTitle("");
        }

        progressBar = findViewById(R.id.progressBar);

        View scrollView;
        scrollView = findViewById(R.id.scrollView);
        // Hides the keyboard on any touch of the scroll view, but only while an input is accepting
        // text. Returning false leaves the touch unconsumed, so scrolling still works.
        scrollView.setOnTouchListener((v, event) -> {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (Objects.requireNonNull(inputManager).isAcceptingText()) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });

        // Created before callAPI runs, since callAPI posts through this helper and would fail on a
        // null one.
        jsonHelper = new JsonRequestHelper("InvFundInfo");
        try {
            JSONObject r = new JSONObject();
            r.put("epfFundCode", fundCode);
            // Only the first request is made here. Every later request is posted from setData once
            // the previous response has arrived.
            callAPI("getFundInfoByCode", r);
        } catch (Exception e) {
            Log.e(TAG, "CALL FUND INFO " + e.toString());
        }

        // BUY NOW
        mDataBinding.btnBuy.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                // Logged-out users see AppState.trxNotice instead of the buy screen.
                if(TextFormatter.getInvTransFlag())
                {
                    Intent intent = new Intent(this, InvBuy.class);
                    intent.putExtra("fundCode",fundCode);
                    startActivity(intent);
                }else{

                    showDialog(AppState.trxNotice);

                }
            } finally {
                ClickTracer.onClickExit();
            }
        });

        // REDEEM
        mDataBinding.btnRedeem.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                // Unlike the buy button, redeem opens its screen with no transaction flag check.
                Intent intent = new Intent(this, InvRedeem.class);
                intent.putExtra("fundCode",fundCode);
                startActivity(intent);
            } finally {
                ClickTracer.onClickExit();
            }
        });

        // WATCHLIST
        mDataBinding.btnWatchlist.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                Intent intent = new Intent(this, InvWatchlist.class);
                intent.putExtra("fundCode",fundCode);
                startActivity(intent);
            } finally {
                ClickTracer.onClickExit();
            }
        });

        // Opens the charges information page in a web view
        mDataBinding.btnLearnMore.setOnClickListener(view -> {
            ClickTracer.onClickEnter(view);
            try {
                Intent intent = new Intent(this, LazyWebViewActivity.class);
                intent.putExtra(LazyWebViewActivity.EXTRA_URL, getResources().getString(R.string.URLEMISGettingStarted));
                intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, getResources().getString(R.string.invFundInfoCharges));
                intent.putExtra(LazyWebViewActivity.EXTRA_FLAG, true);
                learnMoreResultLauncher.launch(intent);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (jsonHelper != null) {
            // Stops outstanding requests, so no response callback reaches setData and its views
            // after the activity is gone.
            jsonHelper.cancelRequests();
        }
        if (alert != null) {
            // Cancels any open notice dialog so it does not outlive the activity's window.
            alert.cancel();
        }
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onDestroy();
    }

    /**
     * Adds the service name to the body and posts it. A non-null body is changed in place, because
     * JSONObject.put returns the same object. For example, {"epfFundCode":"X"} becomes
     * {"epfFundCode":"X","service":"getFundInfoByCode"}. A null body is replaced by a new object
     * that holds only the service key.
     */
    private void callAPI(final String serviceType, JSONObject restBodyObject) {
        try {
            JSONObject restBodyObj = new JSONObject();
            if (restBodyObject != null) {
                restBodyObj = restBodyObject.put("service", serviceType);
            } else {
                restBodyObj.put("service", serviceType);
            }

            // Shown here and hidden by onErrorRequest, by onErrorResponse, or at the start of
            // process, whichever path the request takes.
            progressBar.setVisibility(View.VISIBLE);
            // Every service goes to the same endpoint. The service key in the body selects the
            // operation, and setData branches on the same name.
            jsonHelper.postRequest("/m2/s/postEmisService", restBodyObj, new ApiErrorListener() {
                @Override
                public void onErrorRequest(String ttl,String msg) {
                    Log.e(TAG, "onErrorRequest ttl: " + ttl + " MSG: " + msg);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onErrorResponse(JSONObject response) {
                    Log.e(TAG, "onErrorResponse " + response);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFinishProcess(boolean finished) {
                }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject body, ApiErrorListener errorListener) {
                    // Hidden before the cached and body checks, so cached or empty responses also
                    // clear the bar.
                    progressBar.setVisibility(View.GONE);
                    // Cached responses are not rendered. If setData throws, for example when
                    // requireNonNull meets a missing key, the error is logged, the views set
                    // before the failure keep their values, and the chain of follow-up requests
                    // stops there.
                    if (!cached) {
                        if (body != null) {
                            try {
                                setData(serviceType, body);
                            } catch (Exception e) {
                                Log.e(TAG, ">> process " + e.toString());
                            }
                        }
                    }
                }

            });
        } catch (Exception e) {
        }
    }

    /**
     * Starts the download path by asking for write access under request code 1. docType must
     * already be set, because onPermissionsGranted sends it.
     */
    private void getDocument(){
        try {
            requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } catch (Exception e) {
            Log.e(TAG, "getDocument: " + e);
        }
    }

    /**
     * Handles one response, chosen by the service name that callAPI captured. Each branch reads
     * lis[0] first. Its requireNonNull calls throw NullPointerException when a level is missing,
     * and process catches that.
     */
    private void setData(String type, JSONObject obj) {
        Log.e(TAG, "TYPE: " + type + " OBJ: " + obj);
        if ("getFundInfoByCode".equals(type)) {
            JSONArray lis = obj.optJSONArray("lis");
            // optJSONObject(0) returns null for an empty lis array, so an empty list ends in the
            // requireNonNull exception rather than a blank screen.
            JSONObject detailItemObj = Objects.requireNonNull(lis).optJSONObject(0);
            JSONObject dtl = Objects.requireNonNull(detailItemObj).optJSONObject("dtl");

            String status = Objects.requireNonNull(dtl).optString("status", "");
            Log.e(TAG, "STATUS: " + status);
            // optString returns the text "null" for a JSON null, so both null and missing statuses
            // count as a normal fund. Any other status hides the info layout, shows the status
            // text, and stops the chain, so income and documents are never loaded.
            if (status.isEmpty() || status.equals("null")) {

                mDataBinding.layoutFundInfo.setVisibility(View.VISIBLE);
                JSONObject fundInfoBeanObj = Objects.requireNonNull(dtl).optJSONObject("fundInfoBean");
                tbTitle.setText(Objects.requireNonNull(fundInfoBeanObj).optString("fundName", ""));
                mDataBinding.tvEpfFundStatus.setText(DialogHelper.toTitleCase(Objects.requireNonNull(fundInfoBeanObj).optString("epfFundStatus", "")));
                mDataBinding.tvFundType.setText(DialogHelper.toTitleCase(Objects.requireNonNull(fundInfoBeanObj).optString("fundType", "")));
                // The geographic sector is optional: without fundLipperInfoBean, tvGeoSector keeps
                // whatever the layout gave it.
                JSONObject getFundSector = dtl.optJSONObject("fundLipperInfoBean");
                if (getFundSector != null) {
                    mDataBinding.tvGeoSector.setText(Objects.requireNonNull(getFundSector).optString("geoSector", ""));
                }
                // A missing launchDate reaches the formatter as 0L, not as an empty value.
                mDataBinding.tvLaunchDate.setText(FormatUtils.formatDateLongMillis(Objects.requireNonNull(fundInfoBeanObj).optLong("launchDate", 0L)));
                mDataBinding.tvLaunchPrice.setText(FormatUtils.formatFourDecimals(Objects.requireNonNull(fundInfoBeanObj).optString("launchPrice", "0")));
                mDataBinding.tvLatestNav.setText(Objects.requireNonNull(dtl).optString("latestNav", ""));
                mDataBinding.tvFundSize.setText(FormatUtils.formatLargeAmount(Objects.requireNonNull(fundInfoBeanObj).optString("fundSize", "0")));
                mDataBinding.tvTotalUnits.setText(FormatUtils.formatLargeAmount(Objects.requireNonNull(fundInfoBeanObj).optString("totalUnitsInCirculation", "0")));
                mDataBinding.tvPricingBasis.setText(DialogHelper.toTitleCase(Objects.requireNonNull(fundInfoBeanObj).optString("pricingBasis", "")));

                // Each tooltip reads as the resource text, a space, the formatted date and a full
                // stop. A missing date field is formatted from 0L, as above.
                DialogHelper.bindInvestmentInfoDialog(mDataBinding.tvLatestNav, InvFundInfo.this,
                        getResources().getString(R.string.invFundInfoNAVTooltips) + " "
                                + FormatUtils.formatDateLongMillis(dtl.optLong("latestNavDate", 0L)) + ".",
                        getResources().getString(R.string.invFundInfoNAV));

                DialogHelper.bindInvestmentInfoDialog(mDataBinding.tvFundSize, InvFundInfo.this,
                        getResources().getString(R.string.invFundInfoSizeTooltips) + " "
                                + FormatUtils.formatDateLongMillis(fundInfoBeanObj.optLong("fundSizeDate", 0L)) + ".",
                        getResources().getString(R.string.invFundInfoSize));

                DialogHelper.bindInvestmentInfoDialog(mDataBinding.tvTotalUnits, InvFundInfo.this,
                        getResources().getString(R.string.invFundInfoTotalUnitsTooltips) + " "
                                + FormatUtils.formatDateLongMillis(fundInfoBeanObj.optLong("totalUnitsInCirculationDate", 0L)) + ".",
                        getResources().getString(R.string.invFundInfoTotalUnit));

                DialogHelper.bindInvestmentInfoDialog(mDataBinding.tvAnnualExpenseRatio, InvFundInfo.this,
                        getResources().getString(R.string.invFundInfoAnnualExpenseRatio) + " "
                                + FormatUtils.formatDateLongMillis(fundInfoBeanObj.optLong("annualExpenseRatioDate", 0L)) + ".",
                        getResources().getString(R.string.invFundInfoChargesAnnualExpense));

                // Only "s" or "S" counts as Shariah. Any other value, including a missing one,
                // shows conventional.
                if (Objects.requireNonNull(fundInfoBeanObj).optString("shariahCompliant", "").equalsIgnoreCase("s")) {
                    mDataBinding.tvShariahCompliant.setText(R.string.invFundInfoShariah);
                } else {
                    mDataBinding.tvShariahCompliant.setText(R.string.invFundInfoConventional);
                }

                mDataBinding.tvMinInitialInvest.setText(Objects.requireNonNull(fundInfoBeanObj).optString("minInitialInvest", ""));
                mDataBinding.tvMinSubsequentInvest.setText(Objects.requireNonNull(fundInfoBeanObj).optString("minSubsequentInvest", ""));

                // Each minimum is turned into text by typeTextConversion. In English, for example,
                // minHolding 3 with type "unit" reads "3 units", while 1 or 0 reads "-".
                String minHolding = typeTextConversion(Objects.requireNonNull(fundInfoBeanObj).optInt("minHolding", 0), Objects.requireNonNull(fundInfoBeanObj).optString("minHoldingType", ""));
                String minRedemption = typeTextConversion(Objects.requireNonNull(fundInfoBeanObj).optInt("minRedemption", 0), Objects.requireNonNull(fundInfoBeanObj).optString("minRedemptionType", ""));
                String minSwitch = typeTextConversion(Objects.requireNonNull(fundInfoBeanObj).optInt("minSwitch", 0), Objects.requireNonNull(fundInfoBeanObj).optString("minSwitchType", ""));
                mDataBinding.tvMinHolding.setText(minHolding);
                mDataBinding.tvMinRedemption.setText(minRedemption);
                mDataBinding.tvMinSwitch.setText(minSwitch);

                // A JSON null shows "-". A missing key gives "" and leaves the field blank,
                // because the check only matches the text "null".
                String annualExpenseRatio = (!Objects.requireNonNull(fundInfoBeanObj).optString("annualExpenseRatio", "").equalsIgnoreCase("null")) ? Objects.requireNonNull(fundInfoBeanObj).optString("annualExpenseRatio", "") : "-";
                mDataBinding.tvAnnualExpenseRatio.setText(annualExpenseRatio);

                // Only the code "EN" selects the En fields. Every other language code reads the Bm
                // fields. The same test decides plural handling in typeTextConversion.
                if (AppSessionManager.getLanguageCode().equals("EN")) {
                    String annualManagementFee = (!Objects.requireNonNull(fundInfoBeanObj).optString("annualManagementFeeEn", "").equalsIgnoreCase("null")) ? Objects.requireNonNull(fundInfoBeanObj).optString("annualManagementFeeEn", "") : "-";
                    mDataBinding.tvAnnualManagementFee.setText(annualManagementFee);

                    String trusteeFee = (!Objects.requireNonNull(fundInfoBeanObj).optString("trusteeFeeEn", "").equalsIgnoreCase("null")) ? Objects.requireNonNull(fundInfoBeanObj).optString("trusteeFeeEn", "") : "-";
                    mDataBinding.tvTrusteeFee.setText(trusteeFee);

                    String switchingCost = (!Objects.requireNonNull(fundInfoBeanObj).optString("switchingCostEn", "").equalsIgnoreCase("null")) ? Objects.requireNonNull(fundInfoBeanObj).optString("switchingCostEn", "") : "-";
                    mDataBinding.tvSwitchingCost.setText(switchingCost);

                    String redemptionCost = (!Objects.requireNonNull(fundInfoBeanObj).optString("redemptionCostEn", "").equalsIgnoreCase("null")) ? Objects.requireNonNull(fundInfoBeanObj).optString("redemptionCostEn", "") : "-";
                    mDataBinding.tvRedemptionCost.setText(redemptionCost);
                } else {
                    String annualManagementFee = (!Objects.requireNonNull(fundInfoBeanObj).optString("annualManagementFeeBm", "").equalsIgnoreCase("null")) ? Objects.requireNonNull(fundInfoBeanObj).optString("annualManagementFeeBm", "") : "-";
                    mDataBinding.tvAnnualManagementFee.setText(annualManagementFee);

                    String trusteeFee = (!Objects.requireNonNull(fundInfoBeanObj).optString("trusteeFeeBm", "").equalsIgnoreCase("null")) ? Objects.requireNonNull(fundInfoBeanObj).optString("trusteeFeeBm", "") : "-";
                    mDataBinding.tvTrusteeFee.setText(trusteeFee);

                    String switchingCost = (!Objects.requireNonNull(fundInfoBeanObj).optString("switchingCostBm", "").equalsIgnoreCase("null")) ? Objects.requireNonNull(fundInfoBeanObj).optString("switchingCostBm", "") : "-";
                    mDataBinding.tvSwitchingCost.setText(switchingCost);

                    String redemptionCost = (!Objects.requireNonNull(fundInfoBeanObj).optString("redemptionCostBm", "").equalsIgnoreCase("null")) ? Objects.requireNonNull(fundInfoBeanObj).optString("redemptionCostBm", "") : "-";
                    mDataBinding.tvRedemptionCost.setText(redemptionCost);
                }

                // Posted only after the fund details have rendered, so the income request depends
                // on a normal status.
                try {
                    JSONObject jobj = new JSONObject();
                    jobj.put("epfFundCode", fundCode);
                    callAPI("getFundIncomeDistByFundCode", jobj);
                } catch (Exception e) {
                    Log.e(TAG, type + " - " + e);
                }
            } else {
                mDataBinding.layoutFundInfo.setVisibility(View.GONE);
                mDataBinding.tvStatusMessage.setText(Objects.requireNonNull(dtl).optString("status", ""));
            }
        } else if ("getFundIncomeDistByFundCode".equals(type)) {
            JSONArray lis = obj.optJSONArray("lis");
            JSONObject detailItemObj = Objects.requireNonNull(lis).optJSONObject(0);
            JSONArray distArray = Objects.requireNonNull(detailItemObj).optJSONArray("dtl");
            Log.e(TAG, "distArray: " + distArray);
            // Shows Yes when the dtl array holds at least one distribution entry and No when it is
            // empty. A missing array throws instead.
            if (Objects.requireNonNull(distArray).length() > 0) {
                mDataBinding.tvIncomeDistribution.setText(R.string.invFundInfoYes);
            } else {
                mDataBinding.tvIncomeDistribution.setText(R.string.invFundInfoNo);
            }
            try {
                JSONObject jobj = new JSONObject();
                jobj.put("epfFundCode", fundCode);
                jobj.put("epfFundCodes", fundCode);
                // Sends the code under both epfFundCode and epfFundCodes. The response drives the
                // document buttons.
                callAPI("fundInfoData", jobj);
            } catch (Exception e) {
                Log.e(TAG, type + " - " + e.toString());
            }
        } else if ("getFundDocumentByFundCode".equals(type)) {
            // Reads the has-flags in dtl and only makes the matching buttons visible. No click
            // listeners are attached in this branch.
            JSONArray lis = obj.optJSONArray("lis");
            JSONObject detailItemObj = Objects.requireNonNull(lis).optJSONObject(0);
            JSONObject dtl = Objects.requireNonNull(detailItemObj).optJSONObject("dtl");

            Log.e(TAG, "detailItemObj " + dtl);
            if(Objects.requireNonNull(dtl).optBoolean("hasFundfactsheet")){
                mDataBinding.btnFactSheet.setVisibility(View.VISIBLE);
            }
            if(Objects.requireNonNull(dtl).optBoolean("hasAnnualReport")){
                mDataBinding.btnAnnualReport.setVisibility(View.VISIBLE);
            }
            if(Objects.requireNonNull(dtl).optBoolean("hasSupplementalProspectus")){
                mDataBinding.btnSupplementalProspectus.setVisibility(View.VISIBLE);
            }
            if(Objects.requireNonNull(dtl).optBoolean("hasProspectus")){
                mDataBinding.btnProspectus.setVisibility(View.VISIBLE);
            }
            if(Objects.requireNonNull(dtl).optBoolean("hasProductHighlightSheet")){
                mDataBinding.btnProductHighlightSheet.setVisibility(View.VISIBLE);
            }
        } else if ("fundInfoData".equals(type)) {
            JSONArray lis = obj.optJSONArray("lis");
            JSONObject detailItemObj = Objects.requireNonNull(lis).optJSONObject(0);
            JSONArray dtl = Objects.requireNonNull(detailItemObj).optJSONArray("dtl");
            // Only the first entry of the dtl array is read, and its fundDocumentMap is the source
            // of the buttons.
            JSONObject dtlObj = Objects.requireNonNull(dtl).optJSONObject(0);
            JSONObject fundDocumentMap = Objects.requireNonNull(dtlObj).optJSONObject("fundDocumentMap");
            Log.e(TAG, "fundDocumentMap: " + fundDocumentMap);

            // Each key found in the map shows its button and attaches a listener. The listener
            // stores that same key text as docType, so the document_read request sends exactly the
            // key tested here.
            if (Objects.requireNonNull(fundDocumentMap).has("Annual Report")) {
                mDataBinding.btnAnnualReport.setVisibility(View.VISIBLE);
                mDataBinding.btnAnnualReport.setOnClickListener(view -> {
                    ClickTracer.onClickEnter(view);
                    try {
                        docType = "Annual Report";
                        getDocument();
                    } finally {
                        ClickTracer.onClickExit();
                    }
                });
            }
            if (Objects.requireNonNull(fundDocumentMap).has("Fact Sheet")) {
                mDataBinding.btnFactSheet.setVisibility(View.VISIBLE);
                mDataBinding.btnFactSheet.setOnClickListener(view -> {
                    ClickTracer.onClickEnter(view);
                    try {
                        docType = "Fact Sheet";
                        getDocument();
                    } finally {
                        ClickTracer.onClickExit();
                    }
                });
            }
            if (Objects.requireNonNull(fundDocumentMap).has("Product Highlight Sheet")) {
                mDataBinding.btnProductHighlightSheet.setVisibility(View.VISIBLE);
                mDataBinding.btnProductHighlightSheet.setOnClickListener(view -> {
                    ClickTracer.onClickEnter(view);
                    try {
                        docType = "Product Highlight Sheet";
                        getDocument();
                    } finally {
                        ClickTracer.onClickExit();
                    }
                });
            }
            if (Objects.requireNonNull(fundDocumentMap).has("Prospectus")) {
                mDataBinding.btnProspectus.setVisibility(View.VISIBLE);
                mDataBinding.btnProspectus.setOnClickListener(view -> {
                    ClickTracer.onClickEnter(view);
                    try {
                        docType = "Prospectus";
                        getDocument();
                    } finally {
                        ClickTracer.onClickExit();
                    }
                });
            }
            if (Objects.requireNonNull(fundDocumentMap).has("Supplemental Prospectust")) {
                mDataBinding.btnSupplementalProspectus.setVisibility(View.VISIBLE);
                mDataBinding.btnSupplementalProspectus.setOnClickListener(view -> {
                    ClickTracer.onClickEnter(view);
                    try {
                        docType = "Supplemental Prospectust";
                        getDocument();
                    } finally {
                        ClickTracer.onClickExit();
                    }
                });
            }
        } else if ("document_read".equals(type)) {
            JSONArray lis = obj.optJSONArray("lis");
            JSONObject detailItemObj = Objects.requireNonNull(lis).optJSONObject(0);
            // The null check on detailItemObj only moves the failure: a null dtl still throws at
            // the requireNonNull below.
            JSONObject dtl = detailItemObj != null ? detailItemObj.optJSONObject("dtl") : null;

            String docUrl = Objects.requireNonNull(dtl).optString("DOCUMENT_URL", "");
            String encValue = dtl.optString("ENCRYPTVALUE", "");

            Log.e(TAG, "docUrl "+docUrl);
            Uri uri = Uri.parse(docUrl);
            Date date = Calendar.getInstance().getTime();
            // hh is the 12-hour clock with no AM/PM marker, so the same clock time in the morning
            // and the afternoon gives the same name. The name holds no '/' or ':', so the file
            // lies directly in Downloads.
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy hh.mm", Locale.getDefault());
            String formattedDate = df.format(date);
            // The name is the URL's last path segment, a dash, the local time and ".pdf". A URL
            // ending in "/abc" gives "abc-", then the formatted time, then ".pdf". Two downloads
            // of one document within the same minute get the same name.
            String finalName = uri.getLastPathSegment() + "-" + formattedDate + ".pdf";
            Log.e(TAG, "FINAL NAME "+finalName);

            // Registered before enqueue so that the completion broadcast cannot arrive before the
            // receiver is listening.
            registerReceiver(attachmentDownloadCompleteReceive, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            DownloadManager.Request request = new DownloadManager.Request(uri);

            request.setDescription(getResources().getString(R.string.invFundInfoDownloading) + docUrl);
            request.setTitle(finalName);

            CookieManager.getInstance().getCookie(docUrl);

            // Passes the ENCRYPTVALUE from the response on as a request header of the download.
            request.addRequestHeader("ENCRYPTVALUE", encValue);
            request.addRequestHeader("X-FORWARDED-FOR", "10.0.46.91");
            request.allowScanningByMediaScanner();
            // The system shows a notification on completion, and the file is written under the
            // public Downloads directory with finalName.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, finalName);
            request.setVisibleInDownloadsUi(true);
            request.setMimeType("application/pdf");

            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Objects.requireNonNull(manager).enqueue(request);
            // The bar stays visible until attachmentDownloadCompleteReceive hides it on the
            // completion broadcast.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a dialog that cannot be dismissed by tapping outside it or by back. Only OK closes
     * it. The dialog is kept in alert so onDestroy can cancel it.
     */
    private void showDialog(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.btnOk, (dialog, which) -> dialog.dismiss());

            alert = builder.create();
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a minimum-amount label. In English, a count above 1 gets an added "s": (3, "unit")
     * gives "3 units", and 1, 0 or a negative count give "-". Other languages always give the
     * count, a space and the text: (0, "") gives "0 ".
     */
    public static String typeTextConversion(int num, String txt) {
        if (AppSessionManager.getLanguageCode().equals("EN")) {
            if (num > 1) {
                return num + " " + txt + "s";
            } else {
                return "-";
            }
        } else {
            return num + " " + txt;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ClickTracer.onMenuItemClickEnter(item);
        try {
            // The toolbar's up arrow takes the same path as the back key, so the keyboard is
            // hidden and result is delivered. The finally block still runs ClickTracer's exit on
            // this early return.
            if (item.getItemId() == android.R.id.home) {
                result = 0;
                InvFundInfo.this.onBackPressed();
                return true;
            }

            return super.onOptionsItemSelected(item);
        } finally {
            ClickTracer.onMenuItemClickExit();
        }
    }

    @Override
    public void onPermissionsDeny(int requestCode) {
        // User denied the permission
        Log.e(TAG, "PERMISSION DENIED " + requestCode);
    }
    @Override
    public void onPermissionsGranted(int requestCode) {
        // User has granted the permission, continue
        Log.e(TAG, "PERMISSION GRANTED " + requestCode);

        // Sends the fund code and the docType stored by the last document tap. The response comes
        // back to setData under document_read.
        try {
            JSONObject reqObj = new JSONObject();
            reqObj.put("epfFundCode", fundCode);
            reqObj.put("type", docType);
            callAPI("document_read", reqObj);
        } catch (Exception e) {
            Log.e(TAG, "Granted: " + e);
        }
    }

    /**
     * Hides the progress bar on every broadcast it receives. A missing download id extra falls
     * back to 0, which matches no queued download.
     */
    public BroadcastReceiver attachmentDownloadCompleteReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressBar.setVisibility(View.GONE);

            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                openDownloadedAttachment(context, downloadId);
            }
        }
    };

    private void openDownloadedAttachment(Context context, final long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        // Narrows the query to the single download named in the broadcast.
        query.setFilterById(downloadId);

        Cursor cursor = downloadManager.query(query);
        // moveToFirst is false when no row matches the id, and then nothing opens. The cursor is
        // closed on both paths.
        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String downloadMimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            // Opens the file only when the download succeeded and a local URI is known. Failed
            // downloads end with no message.
            if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL) && downloadLocalUri != null) {
                openDownloadedAttachment(context, Uri.parse(downloadLocalUri), downloadMimeType);
            }
        }
        cursor.close();
    }

    /**
     * Opens a downloaded file with whatever app handles its MIME type.
     */
    private void openDownloadedAttachment(final Context context, Uri attachmentUri, final String attachmentMimeType) {
        if (attachmentUri != null) {
            // Get Content Uri.
            if (ContentResolver.SCHEME_FILE.equals(attachmentUri.getScheme())) {
                // FileUri - Convert it to contentUri.
                File file = new File(Objects.requireNonNull(attachmentUri.getPath()));
                // The authority must match a provider declared in the manifest, and FileProvider
                // throws IllegalArgumentException for a file outside its configured paths.
                attachmentUri = FileProvider.getUriForFile(this, "com.norraren.main.provider", file);
            }
            Intent openAttachmentIntent = new Intent(Intent.ACTION_VIEW);
            openAttachmentIntent.setDataAndType(attachmentUri, attachmentMimeType);
            // Grants the viewer temporary read access to the content URI. Without it, the other
            // app could not open the file.
            openAttachmentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(openAttachmentIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, context.getString(R.string.noAppSupport), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Registered in a field initializer, which runs during construction and so meets the rule that
     * launchers be registered before the activity is started. Its callback only logs the result
     * code.
     */
    public ActivityResultLauncher<Intent> documentResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult activityResult) -> {
                Log.e(TAG, "RES " + activityResult.getResultCode());
            }
    );

    /**
     * Used by the learn-more button. Like the launcher above, it is registered at construction
     * time and its callback only logs the returned code.
     */
    public ActivityResultLauncher<Intent> learnMoreResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            activityResult -> {
                Log.e(TAG, "RES "+activityResult.getResultCode());
            }
    );

}
