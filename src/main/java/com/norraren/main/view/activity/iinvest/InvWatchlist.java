/*
 * Shows the user's fund price watchlist and lets them add, update or delete a floor and ceiling
 * price alert per fund, change the watchlist email, and start buying a monitored fund. Every
 * server exchange goes through callAPI, which posts a JSON body tagged with a service name and
 * hands each non-cached reply to setData. setData switches on that same name to update the screen,
 * and several of its cases chain the next call. Loading runs getWatchlistDetails, then on the
 * first pass getFundListWatchlist, then getWatchlistByFundCode when a fund code came with the
 * intent. Fields such as floorPrice, ceilingPrice, isUpdateWatchlist, email and
 * selectedFundCodeToBuy carry state from the click handlers to the response cases, so the step
 * that sets them has to run before the response that reads them.
 */
package com.norraren.main.view.activity.iinvest;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.InvWatchlistModel;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AppState;
import unnamed.BaseListAdapter;
import androidx.core.content.ContextCompat;
import unnamed.DecimalDigitsInputFilter;
import unnamed.DialogHelper;
import unnamed.FormatUtils;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import unnamed.PanelBinding;
import unnamed.RecyclerTouchListener;
import androidx.core.content.res.ResourcesCompat;
import unnamed.ReviewItemBinding;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.TraceHelper;
import androidx.core.view.ViewCompat;
import unnamed.DataBindingUtil;
import androidx.appcompat.app.AlertDialog;

/**
 * The result returned to the caller is passResult, which becomes -1 (Activity.RESULT_OK) only
 * after a successful create on a screen opened with a fund code; on every other exit it stays 0
 * (RESULT_CANCELED).
 */
public class InvWatchlist extends BaseContext {

    /**
     * Passed to JsonRequestHelper when it is built in onCreate.
     */
    public static final String TAG = "InvWatchlist";

    public PanelBinding mDataBinding;

    public RecyclerTouchListener touchListener;
    public RecyclerView buyRecyclerview;
    /**
     * Rebuilt on every getWatchlistDetails reply and sorted by fund name; swipe positions are used
     * directly as indexes into it, so its order has to match the rows bound by setRecyclerView.
     */
    public ArrayList<InvWatchlistModel> monitoredWatchList;

    public JsonRequestHelper jsonHelper = null;
    public AlertDialog alert;

    public boolean invHeaderExpand = false;
    public int dummyCounter = 0;
    /**
     * Backs the fund spinner adapter, so a spinner position is also an index into this list; after
     * getFundListWatchlist, index 0 is the placeholder entry with an empty fund code.
     */
    public List<WatchlistFundlist> fundList = new ArrayList<>();
    /**
     * Lets the spinner listener skip the first selection callback, which the spinner delivers for
     * the initial item once an adapter is set, so no fund lookup is sent before the user chooses a
     * fund.
     */
    public boolean isFirstCall = true;
    /**
     * Raw text of the floor and ceiling inputs, copied on every change; an empty string means the
     * field is blank, which keeps the add flow from running.
     */
    public String floorPrice = "";
    public String ceilingPrice = "";

    /**
     * Passed to setResult in onBackPressed; 0 is RESULT_CANCELED and -1 is RESULT_OK.
     */
    public int passResult = 0;
    public LinearLayout addWatchlist;
    public LinearLayout underMonitor;
    public CardView addFundCard;
    /**
     * "Y" or "N", read from the notification checkbox when the user submits and sent as the
     * notification flag.
     */
    public String selectedNotification = "N";
    /**
     * dtl object of the latest getWatchlistByFundCode reply; create and update send its
     * epfFundCode, so a fund must be loaded before submitting.
     */
    public JSONObject selectedFundObj = new JSONObject();
    public ProgressBar progressBar;
    /**
     * Watchlist email from the server; while it is empty, the add button opens the email dialog
     * instead of submitting prices.
     */
    public String email = "";
    public String epfNo = "";
    /**
     * Email typed in the dialog, held until the updateWatchlistEmail reply; it is copied into
     * email only on success and cleared afterwards in both outcomes.
     */
    public String tempEmail = "";
    public AppCompatSpinner fundSpinner;
    public CardView cvCheckout;
    /**
     * Ensures the fund list is fetched only after the first details reply, not again on the
     * reloads that follow create, update or delete.
     */
    public boolean isFirstTimeLoad = true;
    /**
     * True while the form is editing an existing entry; set by the swipe update action, cleared by
     * a spinner change, and consumed by the next submit so the following submit creates instead.
     */
    public boolean isUpdateWatchlist = false;
    /**
     * Fund code passed in the intent; when present, that fund is loaded into the form as soon as
     * the fund list arrives, and a successful create closes the screen.
     */
    public String fundCode = "";

    /**
     * Fund chosen by a row's buy button, kept across the getFundInfoByCode and getFundCart round
     * trips and cleared once the cart reply is handled.
     */
    public String selectedFundCodeToBuy = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is bound through the data binding helper, and the nested panels such as
        // headerPanel are reached through this binding.
        mDataBinding = (PanelBinding) DataBindingUtil.setContentView(this, R.layout.inv_watchlist);

        // Set telemetry screen view
        AnalyticsHelper.logScreenView(ScreenIds.INV_WATCHLIST);

        // Init toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tb_title);
        TextView tvDesc = toolbar.findViewById(R.id.tb_description);

        // Init toolbar
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        tvTitle.setText(R.string.invWLTitle);
        tvDesc.setText(R.string.invWLTitleDesc);

        progressBar = findViewById(R.id.progressBar);

        Intent intent = getIntent();
        // The extra is optional; without it fundCode stays empty and the screen starts with no
        // fund in the form.
        if (intent.hasExtra("fundCode")) {
            fundCode = intent.getStringExtra("fundCode");
        }

        buyRecyclerview = findViewById(R.id.buyRecyclerview);
        buyRecyclerview.setNestedScrollingEnabled(false);
        // Row taps do nothing here; only the swipe actions set up below trigger work.
        touchListener = new RecyclerTouchListener(InvWatchlist.this, buyRecyclerview);
        touchListener.setRowTouchCallback(new RecyclerTouchListener.RowTouchCallback() {
            @Override
            public void onIndependentViewClicked(int independentViewID, int position) {

            }

            @Override
            public void onRowClicked(int position) {
            }
        });

        // Swipe behaviour
        touchListener.setSwipeViews(R.id.rlUpdate, R.id.rlDeleteWatchlist);
        // Swiping a row reveals the update and delete views; the callback gets the tapped view's
        // id and the row position within monitoredWatchList.
        touchListener.setSwipeListener(R.id.cvWatchlistCart, R.id.cvWatchlistCartBackground, (independentViewID, position) -> {
            try {
                // Update scrolls back to the form at the top, marks the next submit as an update
                // and fetches the fund's current entry to fill the form.
                if (independentViewID == R.id.rlUpdate) {
                    mDataBinding.scrollView.smoothScrollTo(0, 0);
                    isUpdateWatchlist = true;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("epfFundCode", monitoredWatchList.get(position).getEpfFundCode());
                    callAPI("getWatchlistByFundCode", jsonObject);
                } else if (independentViewID == R.id.rlDeleteWatchlist) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("epfFundCode", monitoredWatchList.get(position).getEpfFundCode());
                    // Delete is sent at once, with no confirmation; a successful reply reloads the
                    // list. An out-of-range position throws and is dropped by the catch below.
                    callAPI("deleteWatchlist", jsonObject);
                }
            } catch (Exception ignore) {
            }
        });
        buyRecyclerview.addOnItemTouchListener(touchListener);

        LinearLayout fundTitle = findViewById(R.id.fundTitle);
        TextView tvTitle1 = fundTitle.findViewById(R.id.tv_title);
        tvTitle1.setText(R.string.invWLFund);

        addWatchlist = findViewById(R.id.addWatchlist);
        TextView tvTitle2 = addWatchlist.findViewById(R.id.tv_title);
        tvTitle2.setText(R.string.invWLAdd);

        underMonitor = findViewById(R.id.underMonitor);
        TextView monitoringTitle = underMonitor.findViewById(R.id.tv_title);
        TextView tvDesc3 = underMonitor.findViewById(R.id.tv_desc);
        monitoringTitle.setText(R.string.invWLMonitor);
        tvDesc3.setVisibility(View.VISIBLE);
        tvDesc3.setText(R.string.invWLSwipe);

        mDataBinding.scrollView.setNestedScrollingEnabled(false);
        // Any touch on the scroll view hides the soft keyboard if it is open; returning false
        // leaves the touch to the scroll view so scrolling still works.
        findViewById(R.id.scrollView).setOnTouchListener((v, event) -> {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (Objects.requireNonNull(inputManager).isAcceptingText()) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });

        //Editext Input
        mDataBinding.headerPanel.floorInput.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 4)});
        mDataBinding.headerPanel.ceilingInput.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 4)});
        // Each keystroke stores the current text and re-evaluates the submit button, so the fields
        // and the button stay in step without a separate check.
        mDataBinding.headerPanel.floorInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                floorPrice = s.toString();
                enableAddButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mDataBinding.headerPanel.ceilingInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ceilingPrice = s.toString();
                enableAddButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addFundCard = findViewById(R.id.addCard);
        // Hidden until a getWatchlistByFundCode reply fills it with a fund.
        addFundCard.setVisibility(View.GONE);

        // Starts disabled; enableAddButton turns it on once both prices have text.
        mDataBinding.headerPanel.submitButton.setEnabled(false);
        addFundCard.findViewById(R.id.btnAdd).setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                KeyboardUtils.hideKeyboard(InvWatchlist.this, findViewById(android.R.id.content));
                // An email is needed before any alert can be stored, so the email dialog is shown
                // first and the prices are left untouched.
                if (email.isEmpty()) {
                    updateEmailAlert();
                } else {
                    // If either price is blank nothing happens. Checks run in order: floor above
                    // zero, ceiling above zero, then floor not above ceiling. For example floor
                    // 1.20 and ceiling 1.00 pass the first two checks and stop at the third with
                    // invWLErrorMsg3.
                    if (!floorPrice.isEmpty() && !ceilingPrice.isEmpty()) {
                        if (Double.parseDouble(floorPrice) > 0) {
                            if (Double.parseDouble(ceilingPrice) > 0) {
                                if (Double.parseDouble(floorPrice) <= Double.parseDouble(ceilingPrice)) {
                                    if (mDataBinding.headerPanel.notificationCheck.isChecked()) {
                                        selectedNotification = "Y";
                                    } else {
                                        selectedNotification = "N";
                                    }

                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("epfFundCode", selectedFundObj.optString("epfFundCode"));
                                        jsonObject.put("floor", floorPrice);
                                        jsonObject.put("ceiling", ceilingPrice);
                                        jsonObject.put("notification", selectedNotification);

                                        // The flag is reset before the call so a later submit
                                        // creates a new entry unless another swipe update sets it
                                        // again.
                                        if (isUpdateWatchlist) {
                                            isUpdateWatchlist = false;
                                            callAPI("updateWatchlist", jsonObject);
                                        } else {
                                            callAPI("createWatchlist", jsonObject);
                                        }

                                    } catch (Exception ignore) {
                                    }


                                } else {
                                    showBasicDialog(getResources().getString(R.string.invWLErrorTitle), getResources().getString(R.string.invWLErrorMsg3));
                                }
                            } else {
                                showBasicDialog(getResources().getString(R.string.invWLErrorTitle), getResources().getString(R.string.invWLErrorMsg2));
                            }
                        } else {
                            showBasicDialog(getResources().getString(R.string.invWLErrorTitle), getResources().getString(R.string.invWLErrorMsg1));
                        }
                    }
                }
            } catch (NumberFormatException ignore) {
            } finally {
                TraceHelper.exitClick();
            }
        });

        fundSpinner = findViewById(R.id.fundSpinner).findViewById(R.id.spinner);
        fundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TraceHelper.enterItemSelected(view, i);
                try {
                    // The price fields and the cached values are reset for the newly selected fund.
                    mDataBinding.headerPanel.floorInput.setText("");
                    mDataBinding.headerPanel.ceilingInput.setText("");
                    floorPrice = "";
                    ceilingPrice =  "";
                    selectedNotification = "N";

                    // Every selection after the first looks up the chosen fund and leaves edit
                    // mode; picking the placeholder sends its empty fund code.
                    if (!isFirstCall) {
                        isUpdateWatchlist = false;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // i indexes fundList directly because the adapter wraps that same list
                            // after it is sorted.
                            jsonObject.put("epfFundCode", fundList.get(i).getEpfFundCode());
                            callAPI("getWatchlistByFundCode", jsonObject);
                        } catch (Exception ignore) {
                        }
                    } else {
                        isFirstCall = false;
                    }
                } finally {
                    TraceHelper.exitItemSelected();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        jsonHelper = new JsonRequestHelper(TAG);

        try {
            // Starts the load chain; every later request is issued from setData or from a user
            // action.
            callAPI("getWatchlistDetails", null);
        } catch (Exception ignore) {
        }
    }

    /**
     * Tags the body with the service name, shows the progress bar and posts to the single service
     * endpoint. The name is captured as serviceType so the reply is handled by the matching
     * setData case. A failed request or error response only hides the progress bar. A cached reply
     * hides it but is never passed on. Any exception thrown while setting up the call is
     * swallowed.
     */
    private void callAPI(String service, JSONObject reqObj) {
        final String serviceType = service;
        JSONObject jsonObject = new JSONObject();
        try {
            if (reqObj != null) {
                // put returns the same object, so the caller's request object itself gains the
                // service key and is what gets posted.
                jsonObject = reqObj.put("service", service);
            } else {
                jsonObject = new JSONObject().put("service", service);
            }

            progressBar.setVisibility(View.VISIBLE);
            jsonHelper.postRequest("/m2/s/postEmisService", jsonObject,
                    new ApiErrorListener() {

                        @Override
                        public void onFinishProcess(boolean isUIUpdated) {

                        }

                        @Override
                        public void onErrorRequest(String title, String message) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onErrorResponse(JSONObject response) {
                            progressBar.setVisibility(View.GONE);
                        }
                    },
                    new ApiResponseProcessor() {

                        @Override
                        public void process(boolean cached, JSONObject jsObj, ApiErrorListener errorListener) {
                            progressBar.setVisibility(View.GONE);

                            // The keyboard is hidden on every processed response, including a
                            // cached one.
                            KeyboardUtils.hideKeyboard(InvWatchlist.this, findViewById(android.R.id.content));
                            // Only fresh, non-null replies reach setData; an exception in setData,
                            // such as a missing lis or dtl, drops the reply with no message.
                            if (!cached) {
                                if (jsObj != null) {
                                    try {
                                        setData(serviceType, jsObj);
                                    } catch (Exception ignore) {
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Both fields must contain text; whether the values parse or are positive is checked only when
     * the add button is clicked.
     */
    private void enableAddButton() {
        mDataBinding.headerPanel.submitButton.setEnabled(!floorPrice.isEmpty()
                && !ceilingPrice.isEmpty());
    }

    /**
     * Each case reads the reply's first lis element and then its dtl payload; requireNonNull
     * throws on a missing part, which callAPI's processor catches, so a malformed reply leaves the
     * screen as it was.
     */
    private void setData(String type, JSONObject jObj) {
        switch (type) {
            case "getWatchlistDetails":
                JSONObject jsonDetail = Objects.requireNonNull(jObj.optJSONArray("lis")).optJSONObject(0).optJSONObject("dtl");
                // The list is replaced before parsing, so an empty server list still rebinds the
                // adapter with no rows.
                monitoredWatchList = new ArrayList<>();

                // With no watchlistBean the email is unknown, so the user is asked for one
                // straight away and email stays as it was.
                if (Objects.requireNonNull(jsonDetail).optJSONObject("watchlistBean") != null) {
                    JSONObject dataObj = jsonDetail.optJSONObject("watchlistBean");
                    email = Objects.requireNonNull(dataObj).optString("watchlistEmail", "");
                    epfNo = Objects.requireNonNull(dataObj).optString("epfNo", "");
                } else {
                    updateEmailAlert();
                }

                if (Objects.requireNonNull(jsonDetail.optJSONArray("watchlistItemsModelList")).length() > 0) {
                    jsonDetail.optJSONArray("watchlistItemsModelList");
                    underMonitor.setVisibility(View.VISIBLE);


                    Gson gson = new Gson();
                    Type type1 = new TypeToken<List<InvWatchlistModel>>() {
                    }.getType();

                    // Gson maps the JSON array onto InvWatchlistModel by field name; the generic
                    // type comes from the anonymous TypeToken subclass.
                    monitoredWatchList = gson.fromJson(Objects.requireNonNull(jsonDetail.optJSONArray("watchlistItemsModelList")).toString(), type1);

                    // Sorted case-insensitively by fund name, so "alpha" sorts before "Beta";
                    // swipe positions depend on this order.
                    Collections.sort(monitoredWatchList, (w1, w2) -> String.CASE_INSENSITIVE_ORDER.compare(w1.getFundName(), w2.getFundName()));

                    setRecyclerView();
                } else {
                    underMonitor.setVisibility(View.GONE);
                    setRecyclerView();
                }

                // Runs only after the first details reply, so the email state is known before the
                // fund list and any preselected fund arrive.
                if (isFirstTimeLoad) {
                    callAPI("getFundListWatchlist", null);
                    isFirstTimeLoad = false;
                }
                break;
            case "getFundListWatchlist":
                JSONArray jsObject = Objects.requireNonNull(Objects.requireNonNull(jObj.optJSONArray("lis")).optJSONObject(0).optJSONArray("dtl"));
                Gson gson = new Gson();
                Type type1 = new TypeToken<List<WatchlistFundlist>>() {
                }.getType();
                fundList = gson.fromJson(Objects.requireNonNull(jsObject).toString(), type1);

                // The placeholder has an empty fund code. The sort below keeps it first, so it is
                // the initial selection, and the real funds follow alphabetically.
                fundList.add(new WatchlistFundlist("", getResources().getString(R.string.invWLPleaseSelect)));

                if (fundList.size() > 0) {
                    Collections.sort(fundList, (f1, f2) -> {
                        // Boolean.compare puts false before true, so entries with an empty code
                        // come first. For the placeholder against a fund coded "X1",
                        // compare(false, true) is -1 and the placeholder wins; two real funds tie
                        // at 0 and fall back to name order.
                        int c = Boolean.compare(!"".equals(f1.getEpfFundCode()), !"".equals(f2.getEpfFundCode()));
                        return c != 0 ? c : String.CASE_INSENSITIVE_ORDER.compare(f1.getFundName(), f2.getFundName());
                    });

                    // ArrayAdapter shows each entry's toString() as its label; setting the adapter
                    // triggers the first selection callback that isFirstCall skips.
                    ArrayAdapter<WatchlistFundlist> adapter = new ArrayAdapter<>(this, R.layout.inv_spinner_style, fundList);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_item);
                    fundSpinner.setAdapter(adapter);
                    fundSpinner.setVisibility(View.VISIBLE);
                }

                // A fund code from the intent is loaded into the form at once, without changing
                // the spinner selection.
                if (!fundCode.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("epfFundCode", fundCode);
                        callAPI("getWatchlistByFundCode", jsonObject);
                    } catch (Exception ignore) {
                    }
                }

                break;
            case "getWatchlistByFundCode":
                JSONObject dataObj = Objects.requireNonNull(jObj.optJSONArray("lis")).optJSONObject(0).optJSONObject("dtl");
                // Replaces the fund whose code create and update will send.
                selectedFundObj = dataObj;

                addFundCard.setVisibility(View.VISIBLE);
                addWatchlist.setVisibility(View.VISIBLE);
                mDataBinding.headerPanel.fundNameText.setText(Objects.requireNonNull(selectedFundObj).optString("fundName", ""));
                mDataBinding.headerPanel.navPriceText.setText(selectedFundObj.optString("latestIndicativePrice", ""));

                // The NAV tooltip appends the price date, read as epoch milliseconds; a missing
                // date falls back to 0.
                DialogHelper.bindInvestmentInfoDialog(mDataBinding.headerPanel.navPriceText, this, getResources().getString(R.string.invWLNAVTooltips) + " " + FormatUtils.formatDateLongMillis(selectedFundObj.optLong("latestIndicativeDate", 0)) + ".", getResources().getString(R.string.invWLAddNav));
                DialogHelper.bindInvestmentInfoDialog(mDataBinding.headerPanel.floorLabel, this, getResources().getString(R.string.invWLFloorPriceTooltips), getResources().getString(R.string.invWLMonitorFloorPrice));
                DialogHelper.bindInvestmentInfoDialog(mDataBinding.headerPanel.ceilingLabel, this, getResources().getString(R.string.invWLCeilingPriceTooltips), getResources().getString(R.string.invWLMonitorCeilingPrice));

                // The checkbox follows the stored flag case-insensitively, so "y" and "Y" both
                // check it; any other value or no value leaves it unchecked.
                if (Objects.requireNonNull(selectedFundObj).optString("notification").equalsIgnoreCase("y")) {
                    mDataBinding.headerPanel.notificationCheck.setChecked(true);
                } else {
                    mDataBinding.headerPanel.notificationCheck.setChecked(false);
                }
                // Seeds the flag from the server, defaulting to "N", though the submit handler
                // replaces it from the checkbox anyway.
                selectedNotification = selectedFundObj.optString("notification", "N");
                break;
            case "createWatchlist":
                JSONObject reviewDataObj = Objects.requireNonNull(jObj.optJSONArray("lis")).optJSONObject(0).optJSONObject("dtl");

                // On success without an intent fund code, the form is cleared and hidden and the
                // list reloaded; with one, the server result is toasted and the screen closes with
                // RESULT_OK.
                if (Objects.requireNonNull(reviewDataObj).optString("result", "").equalsIgnoreCase("success")) {
                    showBasicDialog(getResources().getString(R.string.SuccessCreateWatchlistTitle), getResources().getString(R.string.SuccessCreateWatchlistDesc));
                    if (fundCode.isEmpty()) {
                        addFundCard.setVisibility(View.GONE);
                        addWatchlist.setVisibility(View.GONE);
                        mDataBinding.headerPanel.floorInput.setText("");
                        mDataBinding.headerPanel.ceilingInput.setText("");
                        mDataBinding.headerPanel.navPriceText.setText("");
                        callAPI("getWatchlistDetails", null);
                    } else {
                        Toast.makeText(this, reviewDataObj.optString("result", ""), Toast.LENGTH_SHORT).show();
                        passResult = -1;
                        // onBackPressed reads passResult, so it has to be set to -1 before this
                        // call.
                        onBackPressed();
                    }

                } else {
                    showBasicDialog(getResources().getString(R.string.UnSuccessCreateWatchlistTitle), getResources().getString(R.string.UnSuccessCreateWatchlistDesc));
                }
                break;

            case "updateWatchlist":
                JSONObject updateWLData = Objects.requireNonNull(Objects.requireNonNull(jObj.optJSONArray("lis")).optJSONObject(0).optJSONObject("dtl"));

                // Success clears and hides the form and reloads the list so the edited row shows
                // the new prices.
                if (Objects.requireNonNull(updateWLData).optString("result", "").equalsIgnoreCase("success")) {
                    showBasicDialog(getResources().getString(R.string.SuccessUpdateWatchlistTitle), getResources().getString(R.string.SuccessUpdateWatchlistDesc));
                    addFundCard.setVisibility(View.GONE);
                    addWatchlist.setVisibility(View.GONE);
                    mDataBinding.headerPanel.floorInput.setText("");
                    mDataBinding.headerPanel.ceilingInput.setText("");
                    mDataBinding.headerPanel.navPriceText.setText("");
                    callAPI("getWatchlistDetails", null);

                } else {
                    showBasicDialog(getResources().getString(R.string.UnSuccessUpdateWatchlistTitle), getResources().getString(R.string.UnSuccessUpdateWatchlistDesc));
                }
                break;
            case "updateWatchlistEmail":
                JSONObject updateData = Objects.requireNonNull(Objects.requireNonNull(jObj.optJSONArray("lis")).optJSONObject(0).optJSONObject("dtl"));

                // This case compares against "SUCCESS", but equalsIgnoreCase makes it match the
                // same replies as the other cases.
                if (Objects.requireNonNull(updateData).optString("result", "").equalsIgnoreCase("SUCCESS")) {
                    email = tempEmail;
                    showBasicDialog(getResources().getString(R.string.invWLUpdateSuccess), getResources().getString(R.string.invWLUpdateEmailSuccess));
                } else {
                    showBasicDialog(getResources().getString(R.string.invWLUpdateFailed), getResources().getString(R.string.invWLUpdateEmailFailed));
                }
                // Cleared on both outcomes, so a failed update keeps the previous email.
                tempEmail = "";

                break;
            case "deleteWatchlist":
                JSONObject deleteData = Objects.requireNonNull(Objects.requireNonNull(jObj.optJSONArray("lis")).optJSONObject(0).optJSONObject("dtl"));

                if (Objects.requireNonNull(deleteData).optString("result", "").equalsIgnoreCase("success")) {
                    showBasicDialog(getResources().getString(R.string.SuccessDeleteWatchlistTitle), getResources().getString(R.string.SuccessDeleteWatchlistDesc));
                    // Reloading rebuilds monitoredWatchList, keeping later swipe positions aligned
                    // with the visible rows.
                    callAPI("getWatchlistDetails", null);

                } else {
                    showBasicDialog(getResources().getString(R.string.UnSuccessDeleteWatchlistTitle), getResources().getString(R.string.UnSuccessDeleteWatchlistDesc));
                }
                break;

            case "getFundInfoByCode":
                JSONObject dataGetInfoObj = Objects.requireNonNull(Objects.requireNonNull(jObj.optJSONArray("lis")).optJSONObject(0).optJSONObject("dtl"));
                // A reply with no validBuy field counts as buyable.
                Boolean isValidBuy = Objects.requireNonNull(dataGetInfoObj).optBoolean("validBuy", true);

                if (!isValidBuy) {
                    showBasicDialog(getResources().getString(R.string.invHomeSANoticeTitle), getResources().getString(R.string.invWLValidBuy));
                    return;
                }

                String status = Objects.requireNonNull(dataGetInfoObj).optString("status", "");
                // The purchase continues only when status is blank or the literal text "null"; any
                // other status ends the flow silently, leaving selectedFundCodeToBuy set.
                if (status.isEmpty() || status.equals("null")) {
                    mDataBinding.scrollView.setVisibility(View.VISIBLE);
                    JSONObject fundInfoBean = Objects.requireNonNull(dataGetInfoObj.optJSONObject("fundInfoBean"));
                    String shariahCompliant = fundInfoBean.optString("shariahCompliant", "");
                    // For a profile with the Shariah flag set, only funds whose shariahCompliant
                    // is "s" (case-insensitive) proceed to the cart check; others get a notice.
                    if (AppState.profileHeader.shariahFlag) {
                        if (shariahCompliant.equalsIgnoreCase("s")) {
                            callAPI("getFundCart", null);
                        } else {
                            showBasicDialog(getResources().getString(R.string.invHomeSANoticeTitle), getResources().getString(R.string.invWLNonShariahFundMsg));
                        }
                    } else {
                        callAPI("getFundCart", null);
                    }
                }
                break;

            case "getFundCart":
                JSONArray compositeCartItemModelList = Objects.requireNonNull(Objects.requireNonNull(jObj.optJSONArray("lis")).optJSONObject(0).optJSONObject("dtl")).optJSONArray("fundsInfoData");

                // With eight or more cart entries, InvBuy opens only when the chosen fund's code
                // matches some entry's fundInfoId; with fewer, it opens directly. For example, a
                // cart of 8 without the fund shows invWLMaxFundToAdd.
                if (Objects.requireNonNull(compositeCartItemModelList).length() >= 8) {
                    int matchFound = 0;
                    for (int i = 0; i < Objects.requireNonNull(compositeCartItemModelList).length(); i++) {
                        JSONObject compositeCartItem = Objects.requireNonNull(compositeCartItemModelList).optJSONObject(i);
                        String fundCode = compositeCartItem.optString("fundInfoId");
                        if (selectedFundCodeToBuy.equals(fundCode)) {
                            matchFound += 1;
                        }
                    }

                    if (matchFound > 0) {
                        Intent intent = new Intent(this, InvBuy.class);
                        intent.putExtra("fundCode", selectedFundCodeToBuy);
                        intent.putExtra("showAddWatchlist", false);
                        startActivity(intent);
                    } else {
                        showBasicDialog(getResources().getString(R.string.invHomeSANoticeTitle), getResources().getString(R.string.invWLMaxFundToAdd));
                    }

                } else {
                    Intent intent = new Intent(this, InvBuy.class);
                    intent.putExtra("fundCode", selectedFundCodeToBuy);
                    intent.putExtra("showAddWatchlist", false);
                    startActivity(intent);
                }

                // Cleared whichever branch ran, so the next buy starts from a fresh selection.
                selectedFundCodeToBuy = "";
                break;

            default:
                break;
        }
    }

    /**
     * A new adapter is built on every call over the current monitoredWatchList, so the rows always
     * reflect the latest reply.
     */
    private void setRecyclerView() {
        mDataBinding.recyclerList.setAdapter(new BaseListAdapter<InvWatchlistModel, ReviewItemBinding>(this, monitoredWatchList) {
            @Override
            public void onBindData(InvWatchlistModel model, int position, ReviewItemBinding binding) {
                // The binding's view names do not match what they show: dateText holds the fund
                // name, countText the latest price, subtitleText the floor and titleText the
                // ceiling.
                binding.dateText.setText(model.getFundName());
                binding.countText.setText(String.valueOf(model.getLatestIndicativePrice()));
                binding.subtitleText.setText(FormatUtils.formatRmAmount(model.getFloor()));
                binding.titleText.setText(FormatUtils.formatRmAmount(model.getCeiling()));

                // trackingDate is a string of epoch milliseconds and is formatted only when
                // present; a row without it keeps whatever statusText already held.
                if (model.getTrackingDate() != null) {
                    binding.statusText.setText(FormatUtils.formatDateLongMillis(Long.parseLong(model.getTrackingDate())));
                }

                // The first image is visible only for funds the user holds.
                if (model.isHolding()) {
                    binding.firstImage.setVisibility(View.VISIBLE);
                } else {
                    binding.firstImage.setVisibility(View.GONE);
                }

                // The bell is on only for "Y" in either case; a missing or any other value shows
                // the off bell.
                if (model.getNotification() != null) {
                    if (model.getNotification().equalsIgnoreCase("Y")) {
                        binding.secondImage.setImageDrawable(ResourcesCompat.getDrawable(InvWatchlist.this.getResources(), R.drawable.bellon, null));
                    } else {
                        binding.secondImage.setImageDrawable(ResourcesCompat.getDrawable(InvWatchlist.this.getResources(), R.drawable.belloff, null));
                    }
                } else {
                    binding.secondImage.setImageDrawable(ResourcesCompat.getDrawable(InvWatchlist.this.getResources(), R.drawable.belloff, null));
                }

                // Tapping the fund name opens its info screen, flagged as not launched from the
                // investment home.
                binding.dateText.setOnClickListener(view -> {
                    TraceHelper.enterClick(view);
                    try {
                        Intent i = new Intent(InvWatchlist.this, InvFundInfo.class);
                        i.putExtra("fundCode", model.getEpfFundCode());
                        i.putExtra("INTENT_INV_HOME", false);
                        InvWatchlist.this.startActivity(i);
                    } finally {
                        TraceHelper.exitClick();
                    }
                });

                binding.submitButton.setOnClickListener(view -> {
                    TraceHelper.enterClick(view);
                    try {
                        // Buying needs the transaction flag; without it the user sees the notice
                        // text held in AppState.trxNotice.
                        if (TextFormatter.getInvTransFlag()) {
                            selectedFundCodeToBuy = model.getEpfFundCode();
                            try {
                                // Without a profile header no request is sent, but
                                // selectedFundCodeToBuy has already been set.
                                if (AppState.profileHeader != null) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("epfFundCode", selectedFundCodeToBuy);
                                    callAPI("getFundInfoByCode", jsonObject);
                                }
                            } catch (Exception ignore) {
                            }
                        } else {
                            showBasicDialog(InvWatchlist.this.getResources().getString(R.string.invHomeSANoticeTitle), AppState.trxNotice);
                        }
                    } finally {
                        TraceHelper.exitClick();
                    }
                });
            }

            @Override
            public void onItemClick(InvWatchlistModel model, int position) {
                // A row tap only hides the keyboard.
                KeyboardUtils.hideKeyboard(InvWatchlist.this, InvWatchlist.this.findViewById(android.R.id.content));
            }

            @Override
            public int getLayoutResId() {
                return R.layout.inv_buy_watchlist;
            }
        });
    }

    /**
     * Shows a one-button, non-cancelable message dialog built from the shared custom layout; any
     * failure while building or showing it is swallowed.
     */
    private void showBasicDialog(String title, String message) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(InvWatchlist.this);
            View view = LayoutInflater.from(InvWatchlist.this).inflate(R.layout.inv_custom_dialog, null);
            alertDialogBuilder.setView(view);
            TextView tvTitle = view.findViewById(R.id.title);
            Button btnNegative = view.findViewById(R.id.btnNegative);
            Button btnPositive = view.findViewById(R.id.btnPositive);
            TextView tvMessage = view.findViewById(R.id.message);
            TextView tvMessage2 = view.findViewById(R.id.message2);
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage2.setVisibility(View.GONE);
            tvMessage.setText(message);
            alertDialogBuilder.setCancelable(false);

            tvTitle.setText(title);
            // The negative button and second message line are hidden, so OK is the only way to
            // close the dialog.
            btnNegative.setVisibility(View.GONE);
            btnPositive.setText(R.string.btnOk);
            AlertDialog alertDialog = alertDialogBuilder.create();
            btnPositive.setOnClickListener(v -> {
                TraceHelper.enterClick(v);
                try {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                } finally {
                    TraceHelper.exitClick();
                }
            });
            alertDialog.show();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit path, the toolbar's up arrow included, sets passResult as the result before
        // finishing.
        KeyboardUtils.hideKeyboard(InvWatchlist.this, findViewById(android.R.id.content));
        Intent intent = new Intent();
        setResult(passResult, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the email menu, whose item opens the email dialog in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_email, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled and an open dialog held in alert is closed before the
        // activity is torn down.
        if (jsonHelper != null) {
            jsonHelper.cancelRequests();
        }

        if (alert != null) {
            alert.cancel();
        }

        KeyboardUtils.hideKeyboard(InvWatchlist.this, findViewById(android.R.id.content));
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The trace enter and exit calls wrap every branch, including those that return early.
        TraceHelper.enterOptionsItem(item);
        try {
            switch (item.getItemId()) {
                case R.id.invEmail:
                    updateEmailAlert();
                    return true;
                case android.R.id.home:
                    onBackPressed();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        } finally {
            TraceHelper.exitOptionsItem();
        }
    }

    /**
     * Builds the email dialog from the shared custom layout, with an email field added into its
     * anyview container. The message line is hidden when an email is already known, and the field
     * starts with that email. The submit button sends updateWatchlistEmail through callAPI and
     * closes the dialog only when the field is not empty; the reply is handled in setData. The
     * dialog cannot be dismissed by back or an outside tap, only by its two buttons.
     */
    public void updateEmailAlert() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.inv_custom_dialog, null);
        builder.setView(view);

        // set the custom dialog components - title, message, buttons
        TextView alertTitle = view.findViewById(R.id.title);
        TextView alertMessage = view.findViewById(R.id.message);
        Button cancelButton = view.findViewById(R.id.btnNegative);
        Button submitButton = view.findViewById(R.id.btnPositive);

        LinearLayout anyview = view.findViewById(R.id.anyview);

        alertTitle.setText(R.string.invWLUpdateEmailTitle);
        alertMessage.setText(R.string.invWLUpdateEmailMsg);
        cancelButton.setText(R.string.invWLUpdateEmailCancel);
        submitButton.setText(R.string.invWLUpdateEmailUpdate);

        //Edittext
        EditText et = new EditText(getApplicationContext());
        TextInputLayout textInputLayout = new TextInputLayout(this);
        ViewCompat.setBackgroundTintList(et, ColorStateList.valueOf(getResources().getColor(R.color.inv_blue)));
        et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Input is capped at 30 characters, so longer addresses cannot be typed.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        et.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, ContextCompat.getDrawable(this, R.drawable.edit), (Drawable) null);
        et.setCompoundDrawablePadding(8);
        textInputLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textInputLayout.addView(et);

        anyview.addView(textInputLayout);

        // The prefill happens before the watcher is attached, so a stored email raises no error
        // and leaves the submit button in its initial state.
        if (!email.isEmpty()) {
            alertMessage.setVisibility(View.GONE);
            et.setText(email);
        }

        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int i, int i0, int i1) {
                // Both the error text and the button depend on Patterns.EMAIL_ADDRESS: clearing
                // the field or typing "a@" shows the error and disables submit until the text
                // matches again.
                if (s.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(s).matches()) {
                    textInputLayout.setError(null);
                } else {
                    textInputLayout.setError(getResources().getString(R.string.invWLUpdateEmailError));
                }

                submitButton.setEnabled(s.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(s).matches());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i0, int i1) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        cancelButton.setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                dialog.dismiss();
                KeyboardUtils.hideKeyboard(InvWatchlist.this, findViewById(android.R.id.content));
            } finally {
                TraceHelper.exitClick();
            }
        });

        submitButton.setOnClickListener(view1 -> {
            TraceHelper.enterClick(view1);
            try {
                KeyboardUtils.hideKeyboard(InvWatchlist.this, findViewById(android.R.id.content));
                // The typed address is kept in tempEmail until the reply decides whether it
                // replaces email.
                tempEmail = et.getText().toString();

                if (!tempEmail.isEmpty()) {
                    dialog.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("emailAddress", tempEmail);

                        callAPI("updateWatchlistEmail", jsonObject);

                    } catch (Exception ignore) {
                    }
                }
            } finally {
                TraceHelper.exitClick();
            }
        });

        dialog.show();
    }
}
