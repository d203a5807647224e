/*
 * Shows a holdings screen from which the user picks funds to sell or switch, and starts the
 * signing step for that transaction. onCreate wires the views and, except for two scheme codes
 * that only get a notice dialog, posts getSwitchSellHoldings through callAPI. setData keeps the
 * returned fund rows in fundsArray and fills the spinner with one entry per ipdCode. Picking a
 * spinner entry rebuilds switchRedeemList from fundsArray for the RecyclerView. The Redeem or
 * Switch button opens a confirmation dialog that posts generatePki, whose response opens
 * LazyWebViewActivity; when that activity returns, the holdings are requested again.
 */
package com.norraren.main.view.activity.iinvest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.InvSwitchRedeemModel;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.LazyWebViewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.InvRedeemBinding;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import unnamed.RedeemAdapter;
import unnamed.ScreenIds;
import unnamed.DataBindingUtil;
import unnamed.TraceHelper;

public class InvRedeem extends BaseContext {

    /**
     * Binding for R.layout.inv_redeem; setData toggles visibility through it, while onCreate
     * reaches the same views with findViewById.
     */
    public InvRedeemBinding mDataBinding;
    public RecyclerView recyclerview;
    public RedeemAdapter recyclerviewAdapter;

    public static final String TAG = "InvRedeem";
    /**
     * Set only on the non-notice path in onCreate; callAPI posts every request through it, and
     * onDestroy cancels its requests.
     */
    public JsonRequestHelper jsonHelper = null;
    public ProgressBar progressBar;
    /**
     * Result code handed to setResult in onBackPressed; it starts at 0 and the Up button sets it
     * to RESULT_CANCELED.
     */
    public int result = 0;

    public AlertDialog alert;
    public AppCompatSpinner fmiSpinner;

    /**
     * Spinner entries, deduplicated by key and sorted by value in setData; a spinner position is
     * an index into this list.
     */
    public List<FMIlist> fmiList;
    public boolean enableSearch = true;

    public JsonRequestHelper jsonHelperQuestion = new JsonRequestHelper(TAG);

    /**
     * Fund rows shown for the current spinner choice; each row's isSelected flag decides what goes
     * into the generatePki request.
     */
    public ArrayList<InvSwitchRedeemModel> switchRedeemList;


    public final String STATE = "STATE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDataBinding = (InvRedeemBinding) DataBindingUtil.setContentView(this, R.layout.inv_redeem);
        AnalyticsHelper.logScreenView(ScreenIds.INV_REDEEM);
        Bundle extras = getIntent().getExtras();

        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        TextView tv_title = (TextView) tb.findViewById(R.id.tb_title);
        TextView tv_desc = (TextView) tb.findViewById(R.id.tb_description);

        fmiList = new ArrayList<>();
        switchRedeemList = new ArrayList<>();

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerviewAdapter = new RedeemAdapter(InvRedeem.this);

        setSupportActionBar(tb);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        tv_title.setText(R.string.invRedeemTitle);
        tv_desc.setText(R.string.invRedeemTitleDesc);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        LinearLayout layout_search = (LinearLayout) findViewById(R.id.search);
        TextView search_title = (TextView) layout_search.findViewById(R.id.tv_title);

        search_title.setText(R.string.invRedeemSearchFMI);

        CardView cardFmiSpinner = (CardView) findViewById(R.id.fmiSpinner);
        fmiSpinner = (AppCompatSpinner) cardFmiSpinner.findViewById(R.id.spinner);
        LinearLayout layoutEresult = (LinearLayout) findViewById(R.id.holdingList);
        TextView tv_holdingList_title = (TextView) layoutEresult.findViewById(R.id.tv_title);
        TextView tv_holdingList_desc = (TextView) layoutEresult.findViewById(R.id.tv_desc);

        tv_holdingList_title.setText(R.string.invRedeemFundHolidngList);
        tv_holdingList_desc.setText(R.string.invRedeemSelectFund);
        tv_holdingList_desc.setVisibility(View.VISIBLE);

        // Hides the soft keyboard when the scroll view is touched; returning false leaves the
        // touch free to scroll.
        findViewById(R.id.scrollView).setOnTouchListener((View v, MotionEvent event) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });

        fmiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                TraceHelper.onItemSelectedEnter(view, position);
                try {
                    // Position indexes fmiList, which is the exact list given to the spinner
                    // adapter, so the key matches the chosen entry.
                    String ipdCode = fmiList.get(position).getFmiKey();
                    // A fresh list per selection, so rows and selections from the previous choice
                    // are dropped.
                    switchRedeemList = new ArrayList<>();
                    for (int x = 0; x < fundsArray.length(); x++) {
                        JSONObject obj = fundsArray.optJSONObject(x);
                        // Only rows whose ipdCode equals the chosen key are kept; the adapter is
                        // refreshed after each match, and with no match it keeps the old list.
                        if (obj.optString("ipdCode").equals(ipdCode)) {
                            String sIpdCode = obj.optString("ipdCode");
                            String ipdName = obj.optString("ipdName");
                            String fundCode = obj.optString("fundCode");
                            String fundName = obj.optString("fundName");
                            String enquiryOnly = obj.optString("isFreezeFund");
                            double dCurrentHolding = obj.optDouble("currentHolding");
                            double dIndicativePrice = obj.optDouble("indicativePrice");
                            Long tIndicativeDate = obj.optLong("indicativeDate");
                            // Each row starts unselected (last argument false).
                            switchRedeemList.add(new InvSwitchRedeemModel(sIpdCode, ipdName, fundCode, fundName, enquiryOnly, dIndicativePrice, tIndicativeDate, dCurrentHolding, false));
                            recyclerviewAdapter.updateList(switchRedeemList);
                            recyclerview.setAdapter(recyclerviewAdapter);
                        }
                    }
                } finally {
                    TraceHelper.onItemSelectedExit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        findViewById(R.id.btnRedeem).setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                // With no rows loaded the button does nothing; with rows, fundRedemptionDialog
                // still checks that at least one is selected.
                if (switchRedeemList.size() > 0) {
                    fundRedemptionDialog("sell");
                }
            } finally {
                TraceHelper.onClickExit();
            }
        });

        findViewById(R.id.btnSwitch).setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                if (switchRedeemList.size() > 0) {
                    fundRedemptionDialog("switch");
                }
            } finally {
                TraceHelper.onClickExit();
            }
        });

        // These two scheme codes only get the notice dialog, whose OK button leaves the screen, so
        // no holdings request is made and jsonHelper stays null.
        if (AppState.schemeCode != null && (AppState.schemeCode.equalsIgnoreCase("AGE55EMIS") || AppState.schemeCode.equalsIgnoreCase("AGE60EMIS"))) {
            commonDialog(AppSessionManager.getSessionStorage().investmentModel.notes);
        } else {
            jsonHelper = new JsonRequestHelper(TAG);
            callAPI("getSwitchSellHoldings", null);
        }
    }

    /**
     * Single-button, non-cancellable notice: message2 and the negative button are hidden, and OK
     * dismisses the dialog and then runs onBackPressed.
     */
    public void commonDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.inv_custom_dialog, null);
        builder.setView(view);
        TextView title_dialog = view.findViewById(R.id.title);
        Button b_Negative = view.findViewById(R.id.btnNegative);
        Button b_Positive = view.findViewById(R.id.btnPositive);

        TextView msg1_dialog = view.findViewById(R.id.message);
        msg1_dialog.setVisibility(View.VISIBLE);

        TextView msg2_dialog = view.findViewById(R.id.message2);
        msg2_dialog.setVisibility(View.GONE);

        msg1_dialog.setText(message);
        builder.setCancelable(false);
        title_dialog.setText(R.string.invHomeSANoticeTitle);
        b_Negative.setVisibility(View.GONE);
        b_Positive.setText(R.string.btnOk);

        final AlertDialog dialog = builder.create();
        b_Positive.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                try {
                    dialog.dismiss();
                    onBackPressed();
                } catch (Exception e) {
                }
            } finally {
                TraceHelper.onClickExit();
            }
        });

        dialog.show();
    }

    /**
     * Needs at least one selected row; otherwise a plain OK alert is stored in alert, so onDestroy
     * can cancel it, and the method returns.
     */
    public void fundRedemptionDialog(String transactionType) {
        // A fund must be selected before the confirmation dialog is shown
        boolean isFundselected = false;
        for(int x=0; x< switchRedeemList.size();x++){
            if(switchRedeemList.get(x).isSelected()){
                isFundselected = true;
            }
        }
        if(!isFundselected) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.invRedeemPleaseSelectFund);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        R.string.btnOk, (dialog, id) -> dialog.dismiss());
                alert = builder.create();
                alert.show();

            } catch (Exception ex) {
            }
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.inv_custom_dialog, null);
        builder.setView(view);
        TextView title_dialog = view.findViewById(R.id.title);
        TextView msg1_dialog = view.findViewById(R.id.message);
        TextView msg2_dialog = view.findViewById(R.id.message2);
        msg2_dialog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        Button b_Negative = view.findViewById(R.id.btnNegative);
        Button b_Positive = view.findViewById(R.id.btnPositive);

        msg2_dialog.setGravity(Gravity.START);

        LinearLayout anyview = view.findViewById(R.id.anyview);

        // Title follows transactionType, matched without case; any other value leaves the layout's
        // default title.
        if (transactionType.equalsIgnoreCase("switch")) {
            title_dialog.setText(R.string.invRedeemFundSwitching);
        } else if (transactionType.equalsIgnoreCase("sell")) {
            title_dialog.setText(R.string.invRedeemFundRedemption);
        }

        msg1_dialog.setVisibility(View.GONE);
        msg2_dialog.setText(R.string.invRedeemFundRedemptionMsg2);

        b_Negative.setText(R.string.invRedeemFundRedemptionCancel);
        b_Positive.setText(R.string.invRedeemFundRedemptionOk);
        // Confirm starts disabled; only the checkbox listener below enables it, and only while the
        // box is checked.
        b_Positive.setEnabled(false);

        final AlertDialog dialog = builder.create();
        b_Negative.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {

                dialog.dismiss();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        b_Positive.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                // The dialog is dismissed before the request is built, so an exception while
                // building leaves no dialog open.
                dialog.dismiss();
                try {

                    if (switchRedeemList.size() > 0) {
                        JSONArray data = new JSONArray();
                        for (int x = 0; x < switchRedeemList.size(); x++) {
                            JSONObject json = new JSONObject();
                            // Each selected row adds one {"epfFundCode": code} object; with two
                            // selected rows F1 and F2 the array has two entries in list order.
                            if (switchRedeemList.get(x).isSelected()) {
                                json.put("epfFundCode", switchRedeemList.get(x).getFundCode());
                                data.put(json);
                            }
                        }

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("shariahFlag", AppState.profileHeader.shariahFlag);
                        jsonObject.put("shariahEffectiveDate", AppState.profileHeader.shariahEffectiveDate);
                        jsonObject.put("language", "EN");
                        // releaseControl is true for the two notice schemes and false for INVUT;
                        // any other scheme code omits the key.
                        if (AppState.schemeCode != null && (AppState.schemeCode.equals("AGE55EMIS") || AppState.schemeCode.equals("AGE60EMIS"))) {
                            jsonObject.put("releaseControl", true);
                        } else if (AppState.schemeCode != null && AppState.schemeCode.equals("INVUT")) {
                            jsonObject.put("releaseControl", false);
                        }

                        jsonObject.put("transactionType", transactionType);
                        // funds is sent as the array's JSON text, not as a nested array, e.g.
                        // "[{\"epfFundCode\":\"F1\"}]".
                        jsonObject.put("funds", data.toString());
                        // All rows in the list share the spinner's chosen ipdCode, so the first
                        // row's code stands for the whole request.
                        jsonObject.put("companyCode", switchRedeemList.get(0).getIpdCode());
                        jsonObject.put("safCategory", AppState.assessmentStatus.optString("category"));
                        jsonObject.put("scheme", AppState.schemeCode);

                        callAPI("generatePki", jsonObject);


                    }
                } catch (Exception e) {
                }
            } finally {
                TraceHelper.onClickExit();
            }

        });
        // The terms text from invCheckoutTnC is loaded as HTML with a null base URL, over a
        // transparent background.
        WebView webView = new WebView(getApplicationContext());
        webView.setBackgroundColor(0x00000000);
        webView.loadDataWithBaseURL(null, getApplicationContext().getResources().getString(R.string.invCheckoutTnC), "text/html", "utf-8", null);

        CheckBox checkBox = new CheckBox(getApplicationContext());
        checkBox.setButtonTintList(ContextCompat.getColorStateList(this, R.color.inv_blue));
        checkBox.setGravity(Gravity.START);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        checkBox.setText(R.string.invRedeemFundRedemptionCheck);

        checkBox.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                String DatJSOn = "Check " + checkBox.isChecked();
                b_Positive.setEnabled(checkBox.isChecked());
            } finally {
                TraceHelper.onClickExit();
            }
        });

        // The web view and the checkbox are added to the dialog's anyview container in that order,
        // above the layout's buttons.
        anyview.addView(webView);

        anyview.addView(checkBox);
        dialog.show();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar shows no extra menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.onOptionsItemSelectedEnter(item);
        try {
            int id = item.getItemId();
            // The toolbar Up arrow counts as cancel and follows the same exit path as Back.
            if (id == android.R.id.home) {
                result = RESULT_CANCELED;
                onBackPressed();
                return true;
            }

            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.onOptionsItemSelectedExit();
        }
    }


    @Override
    public void onDestroy() {
        // Pending requests and any open alert are cancelled, and the keyboard is hidden, before
        // the activity is torn down.
        if (jsonHelper != null) {
            jsonHelper.cancelRequests();
        }
        if (alert != null) {
            alert.cancel();
        }

        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onDestroy();
    }

    // Keeps one entry per FMI key, compared without regard to case
    public List<FMIlist> removeDuplicates(List<FMIlist> list) {
        // The TreeSet treats entries with equal keys, ignoring case, as one and keeps the first
        // added; with keys "ab", "AB", "cd" it keeps the "ab" and "cd" entries, ordered by key.
        Set<FMIlist> set = new TreeSet<>(new Comparator<FMIlist>() {
            @Override
            public int compare(FMIlist ilist, FMIlist ilist2) {
                return String.CASE_INSENSITIVE_ORDER.compare(ilist.getFmiKey(), ilist2.getFmiKey());
            }
        });
        set.addAll(list);
        return new ArrayList<>(set);
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));

        // Passes the result field back to the caller; it is RESULT_CANCELED unless something sets
        // another code first.
        setResult(result);
        super.onBackPressed();

    }

    /**
     * Holds the dtl rows from the last getSwitchSellHoldings response; the spinner listener reads
     * it each time a selection is made.
     */
    public JSONArray fundsArray = new JSONArray();

    /**
     * Posts {"service": serviceType} to /m2/s/postEmisService; when jsonObject is given, the
     * service key is added to that same object and it is sent. jsonHelper must already exist.
     */
    private void callAPI(String serviceType, JSONObject jsonObject) {

        try {
            JSONObject json = new JSONObject();

            if (jsonObject != null) {
                json = jsonObject;
                json.put("service", serviceType);

            } else {
                json.put("service", serviceType);
            }
            // The progress bar shows here and is hidden by whichever callback runs: either error
            // callback or process.
            progressBar.setVisibility(View.VISIBLE);
            jsonHelper.postRequest("/m2/s/postEmisService", json, new ApiErrorListener() {
                @Override
                public void onFinishProcess(boolean isError) {

                }

                @Override
                public void onErrorRequest(String ttl, String msg) {

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onErrorResponse(JSONObject response) {

                    progressBar.setVisibility(View.GONE);

                }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject obj, ApiErrorListener listener) {
                    // The progress bar is hidden even for a cached response, although only a live
                    // one reaches setData.
                    progressBar.setVisibility(View.GONE);

                    // setData runs only for a live, non-null response. Any exception while
                    // applying it is caught and the screen stays as it was.
                    if (!cached && obj != null) {
                        try {
                            setData(serviceType, obj);

                        } catch (Exception e) {

                        }
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Dispatches on the service name passed to callAPI; in both cases the payload is read from the
     * first element of the lis array.
     */
    private void setData(String type, JSONObject obj) {

        switch (type) {
            case "getSwitchSellHoldings":
                JSONArray jsonArray = obj.optJSONArray("lis");
                JSONObject JSOn = Objects.requireNonNull(jsonArray).optJSONObject(0);
                String error = "";
                // An optional hdr object supplies the fallback notice text from its not field; if
                // reading it fails, error stays "".
                if (JSOn.has("hdr")) {

                    try {
                        JSONObject hdr = JSOn.getJSONObject("hdr");
                        error = hdr.getString("not");
                        progressBar.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // With no dtl key, neither the visibility nor the spinner is changed.
                if (JSOn.has("dtl")) {
                    fundsArray = JSOn.optJSONArray("dtl");
                    int count = Objects.requireNonNull(fundsArray).length();
                    // With no holdings, the search, spinner, list and both buttons are hidden, and
                    // the notice shows the "not" text from lis[0], else the header's, or "" if absent.
                    if (count > 0) {
                        mDataBinding.btnRedeem.setVisibility(View.VISIBLE);
                        mDataBinding.btnSwitch.setVisibility(View.VISIBLE);
                        mDataBinding.search.headerLayout.setVisibility(View.VISIBLE);
                        mDataBinding.fmiSpinner.setVisibility(View.VISIBLE);
                        mDataBinding.holdingList.headerLayout.setVisibility(View.VISIBLE);
                        mDataBinding.tvNotice.setVisibility(View.GONE);
                    } else {
                        mDataBinding.btnRedeem.setVisibility(View.GONE);
                        mDataBinding.btnSwitch.setVisibility(View.GONE);
                        mDataBinding.search.headerLayout.setVisibility(View.GONE);
                        mDataBinding.fmiSpinner.setVisibility(View.GONE);
                        mDataBinding.holdingList.headerLayout.setVisibility(View.GONE);
                        mDataBinding.tvNotice.setVisibility(View.VISIBLE);
                        // The notice uses lis[0].not if present, else the header's not, else "";
                        // e.g. with no not key but hdr.not = "X", the notice reads "X".
                        mDataBinding.tvNotice.setText(JSOn.optString("not", error));
                    }
                    try {

                        // One spinner entry per dtl row, rebuilt on every holdings response;
                        // duplicates are then collapsed by key.
                        fmiList = new ArrayList<>();
                        for (int x = 0; x < Objects.requireNonNull(fundsArray).length(); x++) {
                            JSONObject fund = fundsArray.getJSONObject(x);
                            String ipdCode = fund.optString("ipdCode");
                            String ipdName = fund.optString("ipdName");
                            fmiList.add(new FMIlist(ipdCode, ipdName));

                        }
                        fmiList = removeDuplicates(fmiList);

                        int size = fmiList.size();
                        if (size > 0) {
                            // Entries are sorted by value, ignoring case, for display, so spinner
                            // order follows names rather than keys.
                            Collections.sort(fmiList, (ilist, ilist2) -> String.CASE_INSENSITIVE_ORDER.compare(ilist.getFmiValue(), ilist2.getFmiValue()));
                            ArrayAdapter<FMIlist> areasAdapter = new ArrayAdapter<>(this, R.layout.inv_spinner_style, fmiList);
                            areasAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
                            // Setting a new adapter leads the spinner to select an entry, which
                            // runs the selection listener and fills the fund list.
                            fmiSpinner.setAdapter(areasAdapter);
                            fmiSpinner.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {

                    }
                }
                break;
            case "generatePki":
                JSONArray jsonArray1 = obj.optJSONArray("lis");
                // The signing data comes from lis[0].dtl; its companyDetails.displayName becomes
                // the web page title and pkiSignValue.html the page content.
                JSONObject dtl = Objects.requireNonNull(jsonArray1).optJSONObject(0).optJSONObject("dtl");

                Intent intent = new Intent(this, LazyWebViewActivity.class);
                JSONObject companyDetails = Objects.requireNonNull(dtl).optJSONObject("companyDetails");
                JSONObject pkiSignValue = dtl.optJSONObject("pkiSignValue");
                // The URL is empty and EXTRA_LOAD_HTML is true, so the page comes from the HTML
                // extra.
                intent.putExtra(LazyWebViewActivity.EXTRA_URL, "");
                intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, Objects.requireNonNull(companyDetails).optString("displayName", ""));
                intent.putExtra(LazyWebViewActivity.EXTRA_HTML, Objects.requireNonNull(pkiSignValue).optString("html", ""));
                intent.putExtra(LazyWebViewActivity.EXTRA_LOAD_HTML, true);
                redemptionResultLauncher.launch(intent);
                break;
        }
    }

    /**
     * Registered as a field initializer, before the activity starts, as the Activity Result API
     * requires. Whatever result code comes back, the holdings are requested again so the list
     * reflects the transaction.
     */
    public ActivityResultLauncher<Intent> redemptionResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> {
                String test = "RES " + result.getResultCode();
                callAPI("getSwitchSellHoldings", null);

            });
}
