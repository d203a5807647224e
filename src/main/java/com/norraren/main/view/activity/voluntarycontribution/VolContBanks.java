/*
 * Loads a list of online-banking banks from the server, lets the user pick one active bank either
 * from the full list or from a search, and then posts a payment request whose returned HTML opens
 * in a web view screen. onCreate reads the amount, wires the search box and buttons, and starts
 * the first request. callAPI sends every request through jsonHelper. It passes fresh responses to
 * setData, which branches on the API name, and sends failures to setErrorDialog. The bank data
 * lives in static lists and in AppState, and setRecyclerView redraws from them. The static
 * selectedBank and the isBankList flag carry the user's choice and the dialog behaviour between
 * these steps.
 */
package com.norraren.main.view.activity.voluntarycontribution;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.LazyWebViewActivity;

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
import unnamed.ImageTextBinding;
import unnamed.AnalyticsHelper;
import unnamed.VolContBanksBinding;
import unnamed.BaseListAdapter;
import unnamed.ScreenIds;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.FormatUtils;
import unnamed.TraceHelper;
import unnamed.BankSearchItemBinding;

public class VolContBanks extends BaseContext {
    /**
     * Section keys that setRecyclerView switches on. BANKLIST draws the full list into rvBankList,
     * and SEARCHBANK draws search results into rvSearchBank.
     */
    public final String BANKLIST = "BANKLIST";
    public final String SEARCHBANK = "SEARCHBANK";

    public VolContBanksBinding mDataBinding;
    public JsonRequestHelper jsonHelper = null;
    /**
     * tranxAmount keeps the intent's raw string, which is sent unchanged in the payment request.
     * toEpfNo comes from the profile header.
     */
    public String toEpfNo = "", tranxAmount = "";
    /**
     * Static, so the contents outlive this instance. bankList backs the main list's adapter.
     * selectedBank holds at most one entry, because every add is preceded by a clear.
     */
    public static final ArrayList<BankList> bankList = new ArrayList<>();
    public static final ArrayList<BankList> selectedBank = new ArrayList<>();
    /**
     * isBankList is true while the bank-list request is the one in flight, and false after submit.
     * This decides whether closing an error dialog also leaves the screen.
     */
    public static boolean isDialogShowing = false, isBankList = false;
    /**
     * Parsed from tranxAmount only to format the on-screen amount.
     */
    public Double amount = 0.0;
    /**
     * Stays false until a bank list has been loaded, so text typed earlier does not run a filter.
     */
    public boolean enableSearch;
    /**
     * Reused across submits. Each put replaces the previous value under the same key.
     */
    public final JSONObject reqJSON = new JSONObject();
    public String errorDesc = "";
    public String TAG = "VolContBankList";

    /**
     * Builds the path from apiType: "getFpxBankList" becomes "/api/secured/getFpxBankList". The
     * same apiType later selects the setData branch. Every error path hides the progress bar
     * before it shows a dialog.
     */
    private void callAPI(final String crud, final String reqMethod, final String apiType, final JSONObject obj) {

        final String REQ_URL = "/api/secured/" + apiType;
        jsonHelper.sendRequest(crud, reqMethod, REQ_URL, obj, new ApiErrorListener() {
            @Override
            public void onFinishProcess(final boolean isReachable) {

            }

            @Override
            public void onErrorResponse(final JSONObject resp) {
                try {
                    // If "errorDesc" is absent, the catch hides the progress bar and shows the
                    // general error message.
                    errorDesc = resp.getString("errorDesc");
                    mDataBinding.progressBar.setVisibility(View.GONE);
                    setErrorDialog(errorDesc);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDataBinding.progressBar.setVisibility(View.GONE);
                    setErrorDialog(getString(R.string.errorMessage));
                }
            }

            @Override
            public void onErrorRequest(final String errTtl, final String errMsg) {
                mDataBinding.progressBar.setVisibility(View.GONE);
                setErrorDialog(errMsg);
            }
        }, new ApiResponseProcessor() {
            @Override
            public void process(final boolean cached, final JSONObject resObj, final ApiErrorListener listener) {
                // Cached or null responses are ignored, so only a fresh server result changes the
                // lists or opens the payment page.
                if (!cached && resObj != null) {
                    try {
                        setData(apiType, resObj);
                    } catch (Exception e) {
                        // A response that cannot be applied ends the loading state
                        mDataBinding.progressBar.setVisibility(View.GONE);
                        setErrorDialog(getString(R.string.errorMessage));
                    }
                }
            }
        });
    }

    /**
     * A status of "0000" takes the success path. Any other status shows the response's
     * "errorDesc". A JSONException in either branch is only printed, so no dialog appears.
     */
    private void setData(final String type, final JSONObject obj) {
        switch (type) {
            case "getFpxBankList":
                try {
                    final String status = obj.getString("status");
                    if (status.equals("0000")) {
                        // The three lists are cleared before the rebuild, so reloading the screen
                        // does not duplicate banks or keep a stale selection.
                        selectedBank.clear();
                        bankList.clear();
                        AppState.volContBanks.clear();
                        final JSONObject responseObj = obj.optJSONObject("data");
                        // A missing "data" or "bankList" throws NullPointerException after the
                        // lists were cleared. The catch in process() shows the error, and the
                        // lists stay empty.
                        final JSONArray resArray = Objects.requireNonNull(responseObj).optJSONArray("bankList");

                        // requireNonNull is re-evaluated on every pass, so an absent "bankList"
                        // array fails on the first check.
                        for (int row = 0; row < Objects.requireNonNull(resArray).length(); row++) {
                            final JSONObject resObj = resArray.optJSONObject(row);
                            // A row missing any of these fields throws JSONException. The loop
                            // stops, rows added so far remain, the list is not drawn, and
                            // enableSearch stays false.
                            final String bankCode = resObj.getString("bankCode");
                            final String bankName = resObj.getString("displayBankName");
                            final Boolean bankStatus = resObj.getBoolean("active");
                            final Integer sort = resObj.getInt("sort");
                            // Separate objects go to two lists. bankList feeds the main adapter,
                            // and AppState.volContBanks is the source that setFilterList searches.
                            bankList.add(new BankList(bankCode, bankName, bankStatus));
                            AppState.volContBanks.add(new BankList(bankCode, bankName, bankStatus));
                        }
                        // The list is drawn before search is switched on, so the first filter
                        // always has data to read.
                        setRecyclerView(BANKLIST, false);
                        enableSearch = true;
                    } else {
                        errorDesc = obj.getString("errorDesc");
                        setErrorDialog(errorDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "createContributionPayment":
                try {
                    final String status = obj.getString("status");
                    if (status.equals("0000")) {
                        final JSONObject data = obj.optJSONObject("data");

                        final String html = Objects.requireNonNull(data).optString("html");
                        // The order number from the response is kept in AppState for use outside
                        // this method.
                        AppState.sellerOrderNo = data.optString("sellerOrderNo");

                        Intent intent = new Intent(this, LazyWebViewActivity.class);
                        // The URL is empty. The page comes from EXTRA_HTML, because
                        // EXTRA_LOAD_HTML is true.
                        intent.putExtra(LazyWebViewActivity.EXTRA_URL, "");
                        final String languageCode = AppSessionManager.getLanguageCode();
                        // Language code "EN" gets the English title. Any other code gets the other
                        // title.
                        if (languageCode.equals("EN")) {
                            intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, "FPX Online Banking");
                        } else {
                            intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, "FPX Perbankan Dalam Talian");
                        }
                        intent.putExtra(LazyWebViewActivity.EXTRA_HTML, html);
                        intent.putExtra(LazyWebViewActivity.EXTRA_LOAD_HTML, true);
                        startActivity(intent);
                    } else {
                        errorDesc = obj.getString("errorDesc");
                        setErrorDialog(errorDesc);
                    }
                    // Reached after either branch, so the spinner hides whether the payment page
                    // opened or an error dialog appeared.
                    mDataBinding.progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The dialog is not cancelable, so only its single button closes it. isDialogShowing is true
     * from creation until that button is pressed.
     */
    private void setErrorDialog(final String errorDesc) {
        isDialogShowing = true;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(errorDesc);
        alertDialogBuilder.setNegativeButton(R.string.btnOk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                isDialogShowing = false;
            }
        });
        alertDialogBuilder.setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // The button is fetched after show(), because AlertDialog creates its buttons only when
        // shown.
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.accent_material_light));
        // While the bank list is being loaded, dismissing the error also leaves the screen
        if (isBankList) {
            // This listener replaces the builder's own, so the dialog no longer dismisses itself.
            // cancel() is therefore called explicitly after the back navigation.
            nbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TraceHelper.beginClick(view);
                    try {
                        isDialogShowing = false;
                        onBackPressed();
                        alertDialog.cancel();
                    } finally {
                        TraceHelper.endClick();
                    }
                }
            });
        }
    }

    /**
     * Matches bank names by case-insensitive substring against the full AppState.volContBanks
     * list. For example, "alp" keeps "Bank Alpha", and an empty string keeps every bank. The
     * matches become AppState.volContBanksBackup, which the SEARCHBANK section reads.
     */
    private void setFilterList(final String filterDataList) {
        final ArrayList<BankList> volBanks = new ArrayList<>();

        for (final BankList bankList : AppState.volContBanks) {
            if (bankList.getBankName().toLowerCase().contains(filterDataList.toLowerCase()) || bankList.getBankName().contains(filterDataList)) {
                volBanks.add(bankList);
            }
        }
        AppState.volContBanksBackup = volBanks;

        setRecyclerView(SEARCHBANK, true);
    }

    /**
     * Each call creates a new layout manager and adapter. A selection therefore redraws the whole
     * list instead of updating one row.
     */
    private void setRecyclerView(final String sectionFlag, final boolean isSearch) {
        switch (sectionFlag) {
            case BANKLIST:
                RecyclerView rvBankListView = findViewById(R.id.rvBankList);
                rvBankListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                rvBankListView.setAdapter(new BaseListAdapter<BankList, ImageTextBinding>(this, bankList) {
                    private ColorStateList defaultLabelColors;

                    @Override
                    public int getLayoutResId() {
                        return R.layout.vol_cont_bank_list;
                    }

                    @Override
                    public void onBindData(final BankList bank, final int position, final ImageTextBinding bankListItem) {
                        String bankName = bank.getBankName();
                        Boolean bankStatus = bank.getBankStatus();

                        // The label's colours are captured once, before this code recolours any
                        // label, so active rows can get back the layout's original colour after an
                        // inactive row greyed a recycled view.
                        if (defaultLabelColors == null) {
                            defaultLabelColors = bankListItem.label.getTextColors();
                        }
                        if (bankStatus) {
                            bankListItem.label.setTextColor(defaultLabelColors);
                            bankListItem.label.setText(bankName);
                        } else {
                            // Inactive banks are greyed and suffixed with the offline label
                            // string.
                            bankListItem.label.setTextColor(getResources().getColor(R.color.Text_Dark_Grey));
                            bankListItem.label.setText(bankName + " " + getResources().getString(R.string.VoluntaryContributionBankOffline));
                        }

                        // selectedBank holds at most one entry, so the icon shows only on the row
                        // whose name equals the chosen bank's name.
                        if (selectedBank.size() > 0) {
                            for (int i = 0; i < selectedBank.size(); i++) {
                                String bankTitle = selectedBank.get(i).getBankName();

                                if (bankTitle.equals(bankName)) {
                                    bankListItem.icon.setVisibility(View.VISIBLE);
                                } else {
                                    bankListItem.icon.setVisibility(View.GONE);
                                }
                            }
                        }
                        mDataBinding.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onItemClick(final BankList bank, final int position) {
                        final String bankCode = bank.getBankCode();
                        final String bankName = bank.getBankName();
                        final Boolean bankStatus = bank.getBankStatus();

                        // Taps on inactive banks are ignored. An active tap replaces the
                        // selection, redraws the list to move the icon, and enables submit.
                        if (bankStatus) {
                            selectedBank.clear();
                            selectedBank.add(new BankList(bankCode, bankName, bankStatus));
                            setRecyclerView(BANKLIST, false);
                            mDataBinding.submitButton.setEnabled(true);
                        }
                    }
                });
                break;

            case SEARCHBANK:
                ArrayList<BankList> newBankList = new ArrayList<>();
                // With isSearch false the adapter gets an empty list, which clears the results.
                // The clear icon and a tap on a result use this.
                if (isSearch) {
                    newBankList = AppState.volContBanksBackup;
                }
                RecyclerView rvBankSearchList = findViewById(R.id.rvSearchBank);
                rvBankSearchList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                rvBankSearchList.setAdapter(new BaseListAdapter<BankList, BankSearchItemBinding>(this, newBankList) {
                    @Override
                    public int getLayoutResId() {
                        return R.layout.vol_cont_search_list;
                    }

                    @Override
                    public void onBindData(final BankList bank, final int position, final BankSearchItemBinding searchBankListItem) {
                        String bankName = bank.getBankName();
                        Boolean bankStatus = bank.getBankStatus();
                        if (bankStatus) {
                            searchBankListItem.bankNameText.setText(bankName);
                        } else {
                            searchBankListItem.bankNameText.setText(bankName + " " + getResources().getString(R.string.VoluntaryContributionBankOffline));
                        }
                    }

                    @Override
                    public void onItemClick(final BankList bank, final int position) {
                        final String bankCode = bank.getBankCode();
                        final String bankName = bank.getBankName();
                        final Boolean bankStatus = bank.getBankStatus();

                        // Even an inactive bank's tap falls through to clearing the results and
                        // hiding the keyboard. Only the selection and submit button are skipped.
                        if (bankStatus) {
                            selectedBank.clear();
                            selectedBank.add(new BankList(bankCode, bankName, bankStatus));
                            setRecyclerView(BANKLIST, false);
                            mDataBinding.submitButton.setEnabled(true);
                        }
                        setRecyclerView(SEARCHBANK, false);

                        AppCompatActivity activity = VolContBanks.this;
                        KeyboardUtils.hideKeyboard(activity, activity.findViewById(android.R.id.content));
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDataBinding = DataBindingUtil.setContentView(this, R.layout.vol_cont_banks);

        AnalyticsHelper.logScreenView(ScreenIds.VOL_CONT_BANKS);

        Toolbar toolbar = findViewById(R.id.toolbar);
        final TextView tvToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText(R.string.VoluntaryContributionBankList);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The filter area starts hidden.
        mDataBinding.filterLayout.setVisibility(View.GONE);

        mDataBinding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mDataBinding.searchIcon.setImageResource(R.drawable.ic_clear);
                } else {
                    mDataBinding.searchIcon.setImageResource(R.drawable.ic_search_grey);
                }
                // Every keystroke, deletions included, re-filters once the list has loaded.
                if (enableSearch) {
                    setFilterList(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mDataBinding.searchIcon.setOnClickListener(view -> {
            TraceHelper.beginClick(view);
            try {
                // setText("") fires onTextChanged, which, once search is enabled, filters with an
                // empty string and so lists every bank. The next line then empties the results
                // again.
                mDataBinding.searchInput.setText("");
                setRecyclerView(SEARCHBANK, false);
            } finally {
                TraceHelper.endClick();
            }
        });

        toEpfNo = AppState.profileHeader.epfNo;
        tranxAmount = getIntent().getStringExtra("txnAmt");

        // A missing extra makes parseDouble throw NullPointerException, and non-numeric text makes
        // it throw NumberFormatException. Either ends onCreate.
        amount = Double.parseDouble(tranxAmount);

        mDataBinding.amountText.setText(FormatUtils.formatRmTruncated(amount));

        mDataBinding.submitButton.setOnClickListener(view -> {
            TraceHelper.beginClick(view);
            try {
                try {
                    // get(0) relies on the submit button being enabled only after a bank was
                    // chosen. It is disabled again below once the selection is cleared.
                    reqJSON.put("bankCode", selectedBank.get(0).getBankCode());
                    reqJSON.put("toEpfNo", toEpfNo);
                    reqJSON.put("txnAmt", tranxAmount);
                    reqJSON.put("voluntaryToken", AppState.voluntaryToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Payment errors then keep the user on this screen instead of going back.
                isBankList = false;
                mDataBinding.progressBar.setVisibility(View.VISIBLE);
                callAPI("Payment", "POST", "createContributionPayment", reqJSON);

                // The selection is cleared as soon as the request is sent, before any response
                // arrives, so a new submit needs a new choice.
                selectedBank.clear();
                setRecyclerView(BANKLIST, false);
                mDataBinding.submitButton.setEnabled(false);
            } finally {
                TraceHelper.endClick();
            }
        });

        // Submit stays disabled until a bank is picked.
        mDataBinding.submitButton.setEnabled(false);

        // The helper must exist before the first callAPI, which uses it without a null check.
        jsonHelper = new JsonRequestHelper(TAG);
        // Set before the request, so that an error while loading the list closes the screen when
        // dismissed.
        isBankList = true;
        callAPI("Payment", "GET", "getFpxBankList", null);
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden on destroy as well as on back.
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // endMenuItem runs on every exit path: the home return, the default return, and a rethrown
        // exception.
        TraceHelper.beginMenuItem(item);
        try {
            int id = item.getItemId();

            // The toolbar's up arrow behaves like the back button.
            if (id == android.R.id.home) {
                onBackPressed();
                TraceHelper.endMenuItem();
                return true;
            }
            boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
            TraceHelper.endMenuItem();
            return onOptionsItemSelected;
        } catch (Throwable e) {
            TraceHelper.endMenuItem();
            throw e;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items.
        return true;
    }
}
