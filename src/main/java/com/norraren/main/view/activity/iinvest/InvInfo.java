/*
 * Builds an investment information screen with a toolbar, two fixed cards for the fund selector
 * and chart centre, and a list of "learn more" cards read from the JSON array stored in AppConfig
 * under "investmentPreF". Only entries marked active become cards, and each card is shown in
 * English or the other language according to the session language code. Tapping a card opens
 * either the FMIIUTA list screen or a web view, and an OK result from the web view also closes
 * this screen. onCreate also creates the static jsonHelper and then posts a "getFundGeoSectors"
 * request through the static callAPI, whose response setData stores in AppState. showCommonDialog
 * and onDestroy share the static alert field.
 */
package com.norraren.main.view.activity.iinvest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norraren.main.R;
import com.norraren.main.model.InvInfoModel;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.LazyWebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AppConfig;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.BaseListAdapter;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import unnamed.PairListBinding;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.ViewDataBindingBase3;
import unnamed.DataBindingUtil;
import androidx.appcompat.app.AlertDialog;
import androidx.activity.result.ActivityResultLauncher;
import com.bumptech.glide.Glide;
import androidx.activity.result.contract.ActivityResultContracts;

public class InvInfo extends BaseContext {

    public static final String TAG = "InvInfo";
    public PairListBinding mDataBinding;
    public ProgressBar progressBar;
    /**
     * Passed to setResult in onBackPressed; the only value this file assigns is RESULT_CANCELED.
     */
    public int result = Activity.RESULT_CANCELED;
    public boolean enableSearch = true;
    public boolean fundSelect = false;

    /**
     * Static so the static callAPI can use it; onCreate assigns it just before its own callAPI
     * call, and each new instance replaces the previous helper.
     */
    public static JsonRequestHelper jsonHelper;
    /**
     * Holds the dialog most recently created by showCommonDialog, so onDestroy can cancel it.
     */
    public static AlertDialog alert;

    /**
     * Receives the web view's result; on RESULT_OK this screen goes back too, handing its own
     * result to whatever started it.
     */
    public ActivityResultLauncher<Intent> learnMoreResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        log("RES " + result.getResultCode());
        if (result.getResultCode() == Activity.RESULT_OK) {
            onBackPressed();
        }
    });

    /**
     * The fund selector's result is only logged and does not change this screen.
     */
    public ActivityResultLauncher<Intent> fundSelectorLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        log("RES " + result.getResultCode());
    });

    /**
     * Shared by the chart centre card and by list items that open the FMIIUTA list; in both cases
     * the result is only logged.
     */
    public ActivityResultLauncher<Intent> chartCenterLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        log("RES " + result.getResultCode());
    });

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates inv_info and makes it the content view; listView and the other bound views come
        // from this binding.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.inv_info);
        AnalyticsHelper.logScreenView(ScreenIds.INV_INFO);

        Bundle extras = getIntent().getExtras();

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.tb_title);
        TextView description = toolbar.findViewById(R.id.tb_description);

        mDataBinding.listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Init toolbar
        setSupportActionBar(toolbar);
        // The default action bar title is cleared, so only the custom tb_title and tb_description
        // views show text.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        title.setText(R.string.invInfoTitle);
        description.setText(R.string.invInfoTitleDesc);

        progressBar = findViewById(R.id.progressBar);

        // The learnMore and fundTools headers reuse one layout with a tv_title view, so the same
        // local variable is pointed at each in turn.
        LinearLayout linearLayout = findViewById(R.id.learnMore);
        TextView titleLearnMore = linearLayout.findViewById(R.id.tv_title);

        titleLearnMore.setText(R.string.invInfoLearnMore);
        titleLearnMore.setTextColor(getResources().getColor(R.color.Text_Black));

        linearLayout = findViewById(R.id.fundTools);
        TextView titleFundTools = linearLayout.findViewById(R.id.tv_title);

        titleFundTools.setText(R.string.invInfoFundTools);
        titleFundTools.setTextColor(getResources().getColor(R.color.Text_Black));

        // Both cards use a layout containing title, description and infoImg, so cardView and
        // infoImg are reassigned for the second card.
        CardView cardView = findViewById(R.id.fundSelector);
        TextView titleFundSelector = cardView.findViewById(R.id.title);
        TextView descFundSelector = cardView.findViewById(R.id.description);

        titleFundSelector.setText(R.string.invInfoFundSelector);
        descFundSelector.setText(R.string.invInfoFundSelectorDesc);

        ImageView infoImg = cardView.findViewById(R.id.infoImg);

        Glide.with(this)
                .load(R.drawable.fund_selector)
                .centerCrop()
                .placeholder(R.drawable.defaultbanner)
                .into(infoImg);

        cardView = findViewById(R.id.chartCentre);
        TextView titleChartCentre = cardView.findViewById(R.id.title);
        TextView descChartCentre = cardView.findViewById(R.id.description);

        titleChartCentre.setText(R.string.invInfoChartCentre);
        descChartCentre.setText(R.string.invInfoChartCentreDesc);

        infoImg = cardView.findViewById(R.id.infoImg);

        Glide.with(this)
                .load(R.drawable.chart_centre)
                .centerCrop()
                .placeholder(R.drawable.defaultbanner)
                .into(infoImg);

        // Touching the scroll view hides the soft keyboard if it is open; returning false leaves
        // the touch unconsumed so scrolling still works.
        findViewById(R.id.scrollView).setOnTouchListener((view, motionEvent) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (Objects.requireNonNull(imm).isAcceptingText()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return false;
        });

        // Hides the llButtons row while the keyboard is showing and restores it when the keyboard
        // closes.
        KeyboardUtils.setOnKeyboardVisibilityListener(this, isVisible -> {
            if (isVisible) {
                findViewById(R.id.llButtons).setVisibility(View.GONE);
            } else {
                findViewById(R.id.llButtons).setVisibility(View.VISIBLE);
            }
        });

        try {
            // A missing or malformed config string makes the JSONArray constructor throw; the
            // catch at the end of this block logs it and the list gets no adapter.
            JSONArray invPref = new JSONArray(AppConfig.getString("investmentPreF"));

            JSONArray jInvPref = new JSONArray();
            JSONObject jObj;

            List<InvInfoModel> data = new ArrayList<>();

            for (int i = 0; i < invPref.length(); i++) {
                jObj = invPref.getJSONObject(i);
                // optBoolean defaults to false, so entries without isActive are skipped; for
                // example, one active and one inactive entry yield a single card.
                if (jObj.optBoolean("isActive")) {
                    jInvPref.put(jObj);

                    // The opt getters fall back to 0 or an empty string for absent keys; cards
                    // keep the array's order, because order is stored but not used for sorting
                    // here.
                    data.add(new InvInfoModel()
                            .setOrder(jObj.optInt("order"))
                            .setDescBM(jObj.optString("descBM"))
                            .setDescEN(jObj.optString("descEN"))
                            .setTitleBM(jObj.optString("titleBM"))
                            .setTitleEN(jObj.optString("titleEN"))
                            .setLinkBM(jObj.optString("linkBM"))
                            .setLinkEN(jObj.optString("linkEN"))
                            .setImgBM(jObj.optString("imgBM"))
                            .setImgEN(jObj.optString("imgEN")));
                }
            }

            // The adapter is attached only when at least one active entry exists; otherwise the
            // list stays empty.
            if (data.size() > 0) {
                BaseListAdapter<InvInfoModel, ViewDataBindingBase3> listAdapter = new BaseListAdapter<InvInfoModel, ViewDataBindingBase3>(this, data) {
                    @Override
                    public void onBindData(InvInfoModel model, int position, ViewDataBindingBase3 dataBinding) {
                        // Only the exact code "EN" selects the EN fields; any other language code
                        // shows the BM title, description and image.
                        if (AppSessionManager.getLanguageCode().equals("EN")) {
                            dataBinding.title.setText(model.getTitleEN());
                            dataBinding.description.setText(model.getDescEN());
                            Glide.with(InvInfo.this)
                                    .load(model.getImgEN())
                                    .centerCrop()
                                    .placeholder(R.drawable.defaultbanner)
                                    .into(dataBinding.image);
                        } else {
                            dataBinding.title.setText(model.getTitleBM());
                            dataBinding.description.setText(model.getDescBM());
                            Glide.with(InvInfo.this)
                                    .load(model.getImgBM())
                                    .centerCrop()
                                    .placeholder(R.drawable.defaultbanner)
                                    .into(dataBinding.image);
                        }
                    }

                    @Override
                    public void onItemClick(InvInfoModel model, int position) {
                        // A case-insensitive FMIIUTA match in either language's link opens the
                        // native list screen instead of a web page.
                        if (model.getLinkEN().equalsIgnoreCase("FMIIUTA") || model.getLinkBM().equalsIgnoreCase("FMIIUTA")) {
                            Intent intent = new Intent(InvInfo.this, InvFMIIUTAList.class);
                            chartCenterLauncher.launch(intent);
                        } else {
                            Intent intent = new Intent(InvInfo.this, LazyWebViewActivity.class);
                            // The URL and title extras follow the same "EN" rule as the card text,
                            // so the page opened matches the language shown.
                            if (AppSessionManager.getLanguageCode().equals("EN")) {
                                intent.putExtra(LazyWebViewActivity.EXTRA_URL, model.getLinkEN());
                                intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, model.getTitleEN());
                            } else {
                                intent.putExtra(LazyWebViewActivity.EXTRA_URL, model.getLinkBM());
                                intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, model.getTitleBM());
                            }
                            intent.putExtra(LazyWebViewActivity.EXTRA_FLAG, true);
                            // Launched through learnMoreResultLauncher so that an OK result from
                            // the web view also closes this screen.
                            learnMoreResultLauncher.launch(intent);
                        }
                    }

                    @Override
                    public int getLayoutResId() {
                        // Layout inflated for every learn-more card; its binding supplies the
                        // title, description and image views used in onBindData.
                        return R.layout.inv_info_learnmore_card;
                    }
                };
                mDataBinding.listView.setAdapter(listAdapter);
            }

        } catch (Exception e) {
            // Any exception raised while parsing the config or building the adapter ends up here
            // and is only logged.
            log("invPref " + e);
        }

        findViewById(R.id.fundSelector).setOnClickListener(v -> {
            Intent i = new Intent(InvInfo.this, InvFundSelector.class);
            fundSelectorLauncher.launch(i);
        });

        findViewById(R.id.chartCentre).setOnClickListener(v -> {
            Intent i = new Intent(InvInfo.this, InvChartCentre.class);
            chartCenterLauncher.launch(i);
        });

        jsonHelper = new JsonRequestHelper(TAG);
        callAPI("getFundGeoSectors", null, this);

    }


    @Override
    public void onDestroy() {
        // Cancelling pending requests keeps late responses from being processed after the screen
        // is gone; the alert is then cancelled and cleared.
        if (jsonHelper != null) {
            jsonHelper.cancelRequests();
        }
        if (alert != null) {
            alert.cancel();
        }
        alert = null;
        KeyboardUtils.hideKeyboard(InvInfo.this, findViewById(android.R.id.content));
        super.onDestroy();
    }


    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back, with a canceled result.
        if (item.getItemId() == android.R.id.home) {
            result = Activity.RESULT_CANCELED;
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives an options menu with no items.
        return true;
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(InvInfo.this, findViewById(android.R.id.content));
        // setResult must run before super.onBackPressed finishes the activity, or the caller would
        // not receive this value.
        setResult(result);
        super.onBackPressed();
    }

    private static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Dispatches a successful response by API name; for names with no case, the response is only
     * logged.
     */
    public static void setData(String apiName, JSONObject obj){
        log("TYPE: " + apiName + " OBJ: " + obj);
        switch (apiName) {
            // Stores the first "lis" entry's "dtl" array in AppState.fundGeoSectors. A missing "lis" throws
            // from requireNonNull, and an empty one yields a null entry that throws on
            // optJSONArray; both are caught and logged by the caller in process, leaving fundGeoSectors
            // unchanged.
            case "getFundGeoSectors" : log("GEOGRAPHICAL SECTOR " + obj.toString()); AppState.fundGeoSectors = Objects.requireNonNull(obj.optJSONArray("lis")).optJSONObject(0).optJSONArray("dtl"); break;
        }
    }

    /**
     * Builds the request body and posts it to the EMIS service path; request errors are logged,
     * response errors show a dialog on the given activity, and successes go through process to
     * setData. Any exception thrown while building or posting, such as from a null jsonHelper, is
     * swallowed by the outer catch.
     */
    public static void callAPI(String apiName, JSONObject obj, Activity contexts) {
        try {
            JSONObject params = new JSONObject();
            // With no input object a new body holding only "service" is made; otherwise "service"
            // is added to the caller's object, since JSONObject.put returns the same instance.
            if (obj==null) {
                params  = new JSONObject().put("service", apiName);
            }
            else {
                params = obj.put("service", apiName);
            }
            jsonHelper.postRequest("/m2/s/postEmisService", params, new ApiErrorListener() {
                @Override
                public void onFinishProcess(boolean allFinished) {

                }

                @Override
                public void onErrorRequest(String title, String msg) {
                    log("onErrorRequest ttl: " + title + " MSG: " + msg);
                }

                @Override
                public void onErrorResponse(JSONObject err) {
                    log("onErrorResponse " + err);
                    // For example, a response with sta "E12" gives the title SomethingWrongTitle
                    // followed by a newline and "E12", with an empty message.
                    showCommonDialog(contexts.getResources().getString(R.string.SomethingWrongTitle) +"\n"+ err.optString("sta"), "", contexts);
                }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject resp, ApiErrorListener errLsn) {
                    // setData runs only when cached is false and a response object is present;
                    // every other combination is dropped silently.
                    if (!cached && resp!=null) {
                        try {
                            setData(apiName, resp);
                        } catch (Exception e) {
                            log(apiName + " >> process " + e.toString());
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Shows a non-cancelable dialog with a single OK button and stores it in the static alert; any
     * exception while building or showing it is absorbed.
     */
    public static void showCommonDialog(String title, String message, Context context) {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // A null title throws here, which the catch below absorbs, so no dialog appears.
            if(!title.isEmpty()) {
                // The title goes through TextFormatter as a custom title view; an empty title
                // leaves the dialog without a title.
                builder.setCustomTitle(TextFormatter.formatTitle(context,title));
            }
            builder.setMessage(message);
            // With cancelling disabled, back presses and outside touches do not close the dialog;
            // only OK dismisses it.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.btnOk, (dialog, which) -> dialog.dismiss());
            alert = builder.create();
            alert.show();
        }catch (Exception e){

        }
    }
}
