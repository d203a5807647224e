/*
 * Checkout screen for a buy cart, shown as two fund lists, whose every change goes through one
 * posted service endpoint. onCreate binds views into static fields and asks for "getBuyCart".
 * callAPI posts a request and passes each fresh reply to setData, which acts on the request type.
 * A "generatePki" reply opens LazyWebViewActivity with returned HTML. Its return in
 * onActivityResult sends "deleteBuyCart", and that reply reloads the cart with isFirstTimeEntry
 * false, so the screen then closes or asks whether to return. callAPI and setData are static and
 * use the fields onCreate assigns, so they work only after onCreate has run.
 */
package com.norraren.main.view.activity.iinvest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.LazyWebViewActivity;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.FundListAdapter;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.TraceHelper;

public class InvCheckout extends BaseContext {
    public static final String TAG = "InvCheckout";

    /**
     * Shared spinner, shown when a request starts and hidden by each error or response callback.
     */
    public static ProgressBar progressBar;
    /**
     * Last dialog built by showCommonDialog, kept so onDestroy can cancel it.
     */
    public static AlertDialog alert;
    /**
     * result is static and is reset to 0 each time the screen is created. It is -1 after a return
     * choice and 0 after the home button.
     */
    public static int result;
    /**
     * Built in onCreate before the first callAPI, since every request goes through it.
     */
    public static JsonRequestHelper jsonHelper;
    public CardView cvCheckout;
    /**
     * Section containers, hidden when their list in the cart reply is empty.
     */
    public static LinearLayout llIUTA, llFMI;
    public static RecyclerView rvIUTA, rvFMI;
    /**
     * Holds the "funds" value of a "generatePki" request until the web view returns; it is then
     * sent with "deleteBuyCart" and cleared when that reply arrives.
     */
    public static String tempFundsForDelete = "";
    /**
     * Replaced by a new adapter each time a cart reply has a non-empty list for that section.
     */
    public static FundListAdapter IUTAlistAdapter;
    public static FundListAdapter fmiListAdapter;
    /**
     * Shown only when the cart reply has no "dtl" object, meaning the cart is empty.
     */
    public static TextView tv_note;

    /**
     * Adds the "service" key to the payload and posts it. A non-null data object is changed in
     * place, so callAPI("deleteBuyCart", {"funds":"A"}, ...) posts
     * {"funds":"A","service":"deleteBuyCart"}. Any exception thrown while building or sending is
     * swallowed and no request goes out.
     */
    public static void callAPI(String type, JSONObject data, Activity activity, boolean isFirstTimeEntry) {
        try {
            JSONObject objectParam = new JSONObject();
            if (data == null) {
                objectParam = new JSONObject().put("service", type);
            } else {
                objectParam = data.put("service", type);
            }

            // A "generatePki" call with null data throws here and is caught below, so no request
            // is made and the stored funds stay as they were.
            if (type.equals("generatePki")) {
                tempFundsForDelete = Objects.requireNonNull(data).optString("funds");
            }

            progressBar.setVisibility(View.VISIBLE);

            jsonHelper.postRequest("/m2/s/postEmisService", objectParam, new ApiErrorListener() {
                @Override
                public void onErrorRequest(String ttl, String msg) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onErrorResponse(JSONObject d) {
                    progressBar.setVisibility(View.GONE);
                    // The dialog text is the generic title string plus the reply's "sta" field on
                    // a new line, with an empty title so no custom title is set.
                    showCommonDialog(activity.getResources().getString(R.string.SomethingWrongTitle) + "\n" + d.optString("sta"), "", activity);
                }

                @Override
                public void onFinishProcess(boolean isSuccess) {
                }

            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject d, ApiErrorListener apiErrorListener) {
                    progressBar.setVisibility(View.GONE);
                    // setData runs only when cached is false and a body came back.
                    // Otherwise nothing changes except the hidden progress bar.
                    if (!cached) {
                        if (d != null) {
                            try {
                                // Exceptions from setData, such as a missing "lis" or "dtl" in the
                                // reply, are dropped, leaving the screen as it was.
                                setData(type, d, activity, isFirstTimeEntry);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Acts on a reply by request type; an unknown type does nothing. Every branch expects the
     * shape {"lis":[{"dtl":{...}}]}.
     */
    public static void setData(String type, JSONObject data, Activity activity, boolean isFirstTimeEntry) {

        switch (type) {
            case "getBuyCart":
                // A missing "lis" throws. An empty "lis" makes optJSONObject(0) return null, and
                // the next call then throws a NullPointerException.
                JSONArray listArray = Objects.requireNonNull(data.optJSONArray("lis"));
                JSONObject dataObj = listArray.optJSONObject(0).optJSONObject("dtl");
                // A null "dtl" is treated as an empty cart: both sections are hidden, their
                // adapters are removed and the note is shown.
                if (dataObj != null) {
                    tv_note.setVisibility(View.GONE);

                    JSONArray iutaArray = Objects.requireNonNull(dataObj).optJSONArray("IUTA");
                    JSONArray fmiArray = dataObj.optJSONArray("IPD");

                    // A missing "IUTA" array throws, while an empty one just hides its section.
                    if (Objects.requireNonNull(iutaArray).length() > 0) {
                        IUTAlistAdapter = new FundListAdapter(activity, iutaArray, "IUTA");
                        rvIUTA.setAdapter(IUTAlistAdapter);
                        llIUTA.setVisibility(View.VISIBLE);
                    } else {
                        llIUTA.setVisibility(View.GONE);
                    }

                    // The "IPD" array feeds the FMI views; as above, missing throws and empty
                    // hides.
                    if (Objects.requireNonNull(fmiArray).length() > 0) {
                        fmiListAdapter = new FundListAdapter(activity, fmiArray, "IPD");
                        rvFMI.setAdapter(fmiListAdapter);
                        llFMI.setVisibility(View.VISIBLE);
                    } else {
                        llFMI.setVisibility(View.GONE);
                    }
                } else {
                    llIUTA.setVisibility(View.GONE);
                    llFMI.setVisibility(View.GONE);
                    rvIUTA.setAdapter(null);
                    rvFMI.setAdapter(null);
                    tv_note.setVisibility(View.VISIBLE);
                }

                // isFirstTimeEntry is false only for the reload after a delete. Then an empty cart
                // closes the screen with result -1, and a non-empty one asks whether to return or
                // continue.
                if (!isFirstTimeEntry) {
                    if (dataObj == null) {
                        result = -1;

                        KeyboardUtils.hideKeyboard(activity, activity.findViewById(android.R.id.content));
                        // Result -1 is set on the activity before going back. When the activity is
                        // InvCheckout, its onBackPressed sets the same static value again.
                        activity.setResult(result);
                        activity.onBackPressed();
                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                        View dialogView = LayoutInflater.from(activity).inflate(R.layout.inv_custom_dialog, null);
                        dialogBuilder.setView(dialogView);

                        TextView tvTitle = dialogView.findViewById(R.id.title);
                        Button btnNegative = dialogView.findViewById(R.id.btnNegative);
                        Button btnPositive = dialogView.findViewById(R.id.btnPositive);

                        dialogView.findViewById(R.id.message).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.message2).setVisibility(View.GONE);

                        tvTitle.setText(R.string.invChkoutBuyReturnTitle);
                        btnNegative.setText(R.string.invChkoutBuyReturnBtnReturn);
                        btnPositive.setText(R.string.invChkoutBuyReturnBtnContinue);

                        final AlertDialog dialog = dialogBuilder.create();
                        // The return button has the same effect as the empty-cart path: result -1,
                        // keyboard hidden, screen closed.
                        btnNegative.setOnClickListener(v -> {
                            TraceHelper.enterClick(v);
                            try {
                                dialog.dismiss();
                                result = -1;

                                KeyboardUtils.hideKeyboard(activity, activity.findViewById(android.R.id.content));
                                activity.setResult(result);
                                activity.onBackPressed();
                            } finally {
                                TraceHelper.exitClick();
                            }
                        });

                        // The continue button only dismisses the dialog, so the user stays on the
                        // reloaded cart.
                        btnPositive.setOnClickListener(v -> {
                            TraceHelper.enterClick(v);
                            try {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }
                            } finally {
                                TraceHelper.exitClick();
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            // The next step runs only when both invalid-amount objects are absent; if either is
            // present, an error dialog is shown instead. A null "dtl" throws before this check.
            case "verifyIfInvestmentAmountCorrect":
                JSONArray array1 = Objects.requireNonNull(data.optJSONArray("lis"));
                JSONObject dataObj1 = array1.optJSONObject(0).optJSONObject("dtl");

                JSONObject invalidFundWithInvestmentAmt = Objects.requireNonNull(dataObj1).optJSONObject("invalidFundWithInvestmentAmt");
                JSONObject invalidIpdFundWithInvestmentAmt = dataObj1.optJSONObject("invalidIpdFundWithInvestmentAmt");

                if (invalidFundWithInvestmentAmt == null && invalidIpdFundWithInvestmentAmt == null) {
                    FundListAdapter.proceedToNext(activity);
                } else {
                    showCommonDialog(activity.getResources().getString(R.string.invChkoutInvalidAmount),
                            activity.getResources().getString(R.string.invChkoutInvalidAmountTitle),
                            activity);
                }

                break;
            // Opens the web view with an empty URL and the returned HTML loaded directly, titled
            // by companyDetails.displayName. A missing "companyDetails" or "pkiSignValue" throws
            // before launch.
            case "generatePki":
                JSONArray listArray1 = Objects.requireNonNull(data.optJSONArray("lis"));
                JSONObject dataObj2 = listArray1.optJSONObject(0).optJSONObject("dtl");
                JSONObject companyDetails = Objects.requireNonNull(dataObj2).optJSONObject("companyDetails");
                JSONObject pkiSignValue = dataObj2.optJSONObject("pkiSignValue");

                Intent intent = new Intent(activity, LazyWebViewActivity.class);
                intent.putExtra(LazyWebViewActivity.EXTRA_URL, "");
                intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, Objects.requireNonNull(companyDetails).optString("displayName", ""));
                intent.putExtra(LazyWebViewActivity.EXTRA_HTML, Objects.requireNonNull(pkiSignValue).optString("html", ""));
                intent.putExtra(LazyWebViewActivity.EXTRA_LOAD_HTML, true);
                // Request code 122 is what onActivityResult matches to start the cart delete.
                activity.startActivityForResult(intent, 122);
                break;
            case "deleteBuyCart":
                // Clears the stored funds, then reloads with isFirstTimeEntry false, so the reload
                // can close the screen or prompt.
                tempFundsForDelete = "";
                callAPI("getBuyCart", null, activity, false);
                break;
        }
    }

    /**
     * Builds a modal OK-only dialog: it can't be cancelled, and only OK dismisses it. An empty
     * title leaves the default title area, and a null title throws, which is swallowed so no
     * dialog appears.
     */
    public static void showCommonDialog(String msg, String title, Context activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (!title.isEmpty()) {
                builder.setCustomTitle(TextFormatter.formatTitle(activity, title));
            }
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.btnOk, (dialog, id) -> dialog.dismiss());
            alert = builder.create();
            alert.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any return from the web view started with 122, including a
        // cancel, sends "deleteBuyCart" with the stored funds.
        if (requestCode == 122) {
            try {
                JSONObject object = new JSONObject();
                object.put("funds", tempFundsForDelete);
                callAPI("deleteBuyCart", object, this, true);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every back path reports the static result: 0 by default or after the up button, -1 after
        // a return choice.
        KeyboardUtils.hideKeyboard(this, this.findViewById(android.R.id.content));
        setResult(result);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inv_checkout);

        AnalyticsHelper.logScreenView(ScreenIds.INV_CHECKOUT);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tb_title = toolbar.findViewById(R.id.tb_title);
        TextView tb_description = toolbar.findViewById(R.id.tb_description);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        tb_title.setText(R.string.invChkoutTitle);
        tb_description.setText(R.string.invChkoutTitleDesc);
        progressBar = findViewById(R.id.progressBar);
        // result is static and outlives earlier instances, so it is reset here.
        result = 0;

        LinearLayout assessment = findViewById(R.id.assessment);
        TextView tvTitle = assessment.findViewById(R.id.tv_title);
        TextView tvDesc = assessment.findViewById(R.id.tv_desc);
        tvTitle.setText(R.string.invChkoutNote);
        tvDesc.setText(R.string.invChkoutNoteDesc);
        tvDesc.setVisibility(View.VISIBLE);

        llIUTA = findViewById(R.id.llIUTA);
        llFMI = findViewById(R.id.llFMI);
        tv_note = findViewById(R.id.tv_note);

        // Hides the checkout card while the soft keyboard is shown and restores it when hidden; a
        // null card is left alone.
        KeyboardUtils.setOnKeyboardVisibilityListener(this, isShown -> {
            if (cvCheckout != null && isShown) {
                cvCheckout.setVisibility(View.GONE);
            } else if (cvCheckout != null) {
                cvCheckout.setVisibility(View.VISIBLE);
            }
        });

        View layout = findViewById(R.id.scrollView);
        // Touching the scroll area hides the keyboard if it is taking input. Returning false lets
        // the scroll view still handle the touch.
        layout.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (Objects.requireNonNull(imm).isAcceptingText()) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //hide keyboard
            }
            return false;
        });

        rvIUTA = findViewById(R.id.rvIUTA);
        rvIUTA.setNestedScrollingEnabled(false);
        rvIUTA.setHasFixedSize(true);
        // A grid with one span lays items out as a single column.
        rvIUTA.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        rvIUTA.setItemAnimator(new DefaultItemAnimator());

        rvFMI = findViewById(R.id.rvFMI);
        rvFMI.setNestedScrollingEnabled(false);
        rvFMI.setHasFixedSize(true);
        rvFMI.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        rvFMI.setItemAnimator(new DefaultItemAnimator());

        jsonHelper = new JsonRequestHelper(TAG);
        // The first load passes isFirstTimeEntry true, so it only fills the lists and never closes
        // the screen or prompts.
        callAPI("getBuyCart", null, this, true);
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests and any open common dialog, then clears the dialog reference so
        // the next instance starts without one.
        if (jsonHelper != null)
            jsonHelper.cancelRequests();
        if (alert != null)
            alert.cancel();
        alert = null;
        KeyboardUtils.hideKeyboard(this, this.findViewById(android.R.id.content));
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu gets no items of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.enterMenuItem(item);
        try {
            int id = item.getItemId();

            // The up arrow sets result to 0 before going back, so it always reports 0.
            if (id == android.R.id.home) {
                result = 0;
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.exitMenuItem();
        }
    }

    /**
     * Same return/continue dialog as the one after a cart reload. Here the return button relies on
     * this activity's onBackPressed to hide the keyboard and report -1.
     */
    public void returnFromIPDDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.inv_custom_dialog, null);
        dialogBuilder.setView(dialogView);

        TextView tvTitle = dialogView.findViewById(R.id.title);
        Button btnNegative = dialogView.findViewById(R.id.btnNegative);
        Button btnPositive = dialogView.findViewById(R.id.btnPositive);

        dialogView.findViewById(R.id.message).setVisibility(View.GONE);
        dialogView.findViewById(R.id.message2).setVisibility(View.GONE);

        tvTitle.setText(R.string.invChkoutBuyReturnTitle);
        btnNegative.setText(R.string.invChkoutBuyReturnBtnReturn);
        btnPositive.setText(R.string.invChkoutBuyReturnBtnContinue);

        final AlertDialog dialog = dialogBuilder.create();
        btnNegative.setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                dialog.dismiss();
                result = -1;
                onBackPressed();
            } finally {
                TraceHelper.exitClick();
            }
        });

        btnPositive.setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            } finally {
                TraceHelper.exitClick();
            }
        });
        dialog.show();
    }
}
