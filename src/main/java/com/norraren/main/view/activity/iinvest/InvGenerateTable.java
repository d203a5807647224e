/*
 * Shows a fund performance table for the criteria passed in the "generateTableData" extra, and
 * lets the user compare or buy up to three of the listed funds. onCreate reads seven criteria and
 * posts a "getFundInfoBySelection" request through callAPI. setData then fills dataTableList,
 * AppState.fundList and the fund spinner before generateTable draws the default table. The string
 * isFiltered records which table mode is showing; the fund spinner and the filter dialog's apply
 * step move between modes, and every generateTable call empties selectedDataTableList. In
 * selection mode, set by the Save handlers through the static isSelectFunds, rows become
 * checkboxes; their changes and taps in the search list go through selectedDataTableList and
 * updateSelectedFundsSummary, which enables the compare and buy buttons.
 */
package com.norraren.main.view.activity.iinvest;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.TextViewIcon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.BaseFundRemoveBinding;
import unnamed.BaseListAdapter;
import unnamed.BaseSingleTextBinding;
import unnamed.CheckCellBinding;
import unnamed.CheckRowBinding;
import unnamed.DashboardBinding;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.TraceHelper;
import unnamed.DataBindingUtil;
import androidx.appcompat.app.AlertDialog;

/**
 * An activity whose screen state lives mostly in static fields, shared by every instance of this
 * activity in the process. Because those fields outlive any one instance, onCreate and setData
 * reset the ones that must start fresh: isSelectFunds, the two column choices, and the lists that
 * are cleared before refilling.
 */
public class InvGenerateTable extends BaseContext {

    /**
     * Tag handed to JsonRequestHelper when onCreate creates it.
     */
    public static final String TAG = "InvGenerateTable";
    /**
     * Created in onCreate before callAPI is first called. callAPI dereferences it, so no request
     * can be sent before onCreate reaches that point.
     */
    public JsonRequestHelper jsonHelper = null;

    /**
     * The values of these list-type keys must equal the case labels in setRecyclerView, which
     * switches on the literal strings. SEARCHFUND selects the search result list under the search
     * box.
     */
    public final String SEARCHFUND = "SEARCHFUND";
    /**
     * Selects the all-column default table rows, bound to rvTableCell from dataTableList.
     */
    public final String TABLECELL  = "TABLECELL";

    /**
     * Selects the one-column filtered table rows, bound to rvTableCellFiltered from dataTableList.
     */
    public final String TABLECELLFILTERED  = "TABLECELLFILTERED";
    /**
     * Selects the rows for the fund chosen in the spinner, shown with all columns in rvTableCell
     * from searchDataTableList.
     */
    public final String TABLECELLSEARCHFILTERED  = "TABLECELLSEARCHFILTERED";
    /**
     * Selects the rows for the spinner's fund in the one-column layout, bound to
     * rvTableCellFiltered from searchDataTableList.
     */
    public final String TABLECELLSEARCHFILTERING  = "TABLECELLSEARCHFILTERING";

    /**
     * Selects the chip list of chosen funds, each chip with a remove button.
     */
    public final String TABLESELECTEDFUND  = "TABLESELECTEDFUND";

    /**
     * Height in pixels of the search result panel: the stored device height times 0.35, set once
     * in onCreate.
     */
    public static double screenHeight;
    /**
     * Binding for the whole screen; every table, header arrow, panel and button the class touches
     * is reached through it.
     */
    public DashboardBinding mDataBinding;

    /**
     * Stays false until setData has read a "dtl" array. Until then, typing in the search box only
     * swaps the search icon and filters nothing.
     */
    public boolean enableSearch = false;
    /**
     * Name of the table mode now shown: "" for the default table, "filteringTable",
     * "searchFilteredTable", "searchFilteringTable", or "noDataFilteringTable" after a spinner
     * pick with no rows. The spinner listener, applyFilter and refreshTableForFilter all branch on
     * it.
     */
    public String isFiltered = "";

    /**
     * Most funds that can be selected at once. handleFundChecked unticks a fourth checkbox, and
     * the search list shows a toast instead of adding a fourth fund.
     */
    public static final int maxLimit = 3;

    //for sorting
    public static String columnYear;//"fYear1", "fYear3"
    /**
     * Which one-column value the filtered tables show: volatility ("fVolatility") or rating
     * ("fRating"). applyFilter stores "" when both dialog options are checked, and then neither
     * the header label nor the cell value is written.
     */
    public static String columnVolatilityRating;
    /**
     * Sort direction flags for the default table. While a flag is false, the next header tap calls
     * sorting with false (low to high) and sets the flag true. The tap after that calls sorting
     * with true (high to low) and sets the flag back to false.
     */
    public boolean isFundNameAsc;
    /**
     * Each year column keeps its own flag, so changing columnYear in the filter dialog does not
     * carry one year's direction over to another. generateTable resets all four flags whenever it
     * draws the default table.
     */
    public boolean isYear1Asc;
    public boolean isYear3Asc;
    public boolean isYear5Asc;
    public boolean isYear10Asc;
    public boolean isVolatilityAsc;
    public boolean isRatingAsc;
    /**
     * Year picked in the filter dialog's spinner; it is copied into columnYear only when the
     * dialog is applied.
     */
    public static String tempColumnYear;
    /**
     * Column chosen through the dialog's radio buttons in applyFilter, and copied into
     * columnVolatilityRating at the end of that same method.
     */
    public static String tempColumnVolatilityRating;

    /**
     * Sent as the first element of the JSON array that openGenerateChart passes to
     * InvGenerateChart.
     */
    public static boolean isFromGenerateTable = true;
    /**
     * Fund picker filled by setData; position 0 is the "All" entry.
     */
    public AppCompatSpinner filteredFundsSpinner;
    /**
     * The year spinner inside the filter dialog. It is replaced each time showFilterDialog
     * inflates a new dialog view.
     */
    public AppCompatSpinner yearSpinner;

    /**
     * Selection mode. While true, generateTable shows the selected-funds header and table rows
     * show checkboxes; while false, rows show an underlined fund name that opens InvFundInfo.
     * onCreate sets it false, and only the four Save handlers set it true.
     */
    public static boolean isSelectFunds;

    /**
     * Direction flags for the one-column filtered table, used like the default table's flags. One
     * flag covers the volatility-or-rating column, whichever of the two it shows.
     */
    public boolean isFundNameFilteredAsc;
    public boolean isYear1FilteredAsc;
    public boolean isYear3FilteredAsc;
    public boolean isYear5FilteredAsc;
    public boolean isYear10FilteredAsc;
    public boolean isVolatilityRatingFilteredAsc;

    /**
     * True means the compare panel is collapsed: the header tap expands the panel when the flag is
     * true and then sets it false. generateTable sets the flag true each time it rewires the
     * header.
     */
    public static boolean invCompareFundExpand;

    public RecyclerView rvSelectedFund;

    /**
     * Width in pixels of the table card, read at the start of generateTable; header and cell
     * widths are fixed fractions of it. getWidth gives 0 until the card has been laid out, and
     * every derived width is then 0.
     */
    public static double cvTableWidth;
    /**
     * Cell widths recomputed from cvTableWidth on every row bind; only the bind code reads them.
     */
    public static int cellFundNameWidth;
    public static int cellYearWidth;
    public static int cellVolatilityWidth;
    public static int cellRatingWidth;
    /**
     * Labels for the filter dialog's year spinner. onCreate builds the list with the 1-year and
     * 3-year strings at positions 0 and 1, which the dialog maps to "fYear1" and "fYear3".
     */
    public static ArrayList yearSpinnerList;

    /**
     * Entries for the fund spinner: an "All" entry with an empty id first, then one entry per fund
     * in server order. The spinner listener reads the id at the chosen position.
     */
    public static final ArrayList<SpinnerFundList> fundSpinnerList  = new ArrayList<>();

    /**
     * Selection criteria read from the intent in onCreate and sent back as request parameters.
     * Because they are static, each one keeps its earlier value in the process if parsing stops
     * before reaching it.
     */
    public static String ipdList = "";
    public static String fundTypes = "";
    public static String geoTypes = "";
    public static String shariahComplTypes = "";
    public static String volatilityRatings = "";
    /**
     * The 0 to 5 range is only a starting value, used until an intent value has been parsed into
     * these fields.
     */
    public static int lipperConstReturnMin = 0;
    public static int lipperConstReturnMax = 5;

    /**
     * All funds from the last response, in the order set by the most recent sorting call. The
     * default and filtered tables bind to this same list object, so sorting it in place is what
     * reorders them.
     */
    public static final ArrayList<SearchTableDataList> dataTableList = new ArrayList<>();
    /**
     * Funds chosen for compare or buy, at most maxLimit. Entries are matched to table rows by fund
     * id, and generateTable clears the list on every table switch.
     */
    public static final ArrayList<SelectedTableDataList> selectedDataTableList = new ArrayList<>();
    /**
     * Rows of dataTableList whose fund id equals the spinner's choice, rebuilt on each spinner
     * pick; both search table modes bind to this list.
     */
    public static final ArrayList<SearchTableDataList> searchDataTableList = new ArrayList<>();

    /**
     * Count and its text, set by updateSelectedFundsSummary from the selection list.
     */
    public static Integer selectedCount;
    public static String selectedCountString;
    /**
     * Chart arguments, built fresh in openGenerateChart: the flag, the joined fund ids and a chart
     * year key, in that order.
     */
    public JSONArray arrayMapSelectedData = new JSONArray();

    /**
     * updateSelectedFundsSummary points this at the selectedDataTableList object itself, so after
     * that call it reflects the live selection.
     */
    public static ArrayList checkboxSelected = new ArrayList();
    /**
     * Scratch list for sorting: filled from dataTableList with numeric volatility and rating,
     * sorted, then copied back.
     */
    public static final ArrayList<SortFund> sortFundList = new ArrayList<>();

    /**
     * Fund id chosen in the spinner; the "All" entry gives the empty id, which the listener treats
     * as no fund restriction.
     */
    public static String selectedIPDid = "";

    /**
     * Set true by both dialog helpers when they show their dialog.
     */
    public static boolean isDialogShowing = false;

    /**
     * Builds the toolbar, sizes the search panel, reads the seven criteria from the
     * "generateTableData" extra, sends the fund request, and wires the spinner and the two action
     * buttons. The table itself is drawn later, when setData handles the response.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = (DashboardBinding) DataBindingUtil.setContentView(this, R.layout.inv_generate_table);
        AnalyticsHelper.logScreenView(ScreenIds.INV_GENERATE_TABLE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView toolbarTitle = toolbar.findViewById(R.id.tb_title);

        TextView description = toolbar.findViewById(R.id.tb_description);
        description.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        toolbarTitle.setText(R.string.invGenerateTableViewFund);

        // The stored "device_heigh" value must be numeric text, or parseDouble throws
        // NumberFormatException out of onCreate. Example: "2000" gives 2000 × 0.35 = 700 pixels
        // for the search result panel.
        screenHeight = Double.valueOf(Double.parseDouble(AppConfig.getString("device_heigh")));
        screenHeight = (screenHeight * 0.35);
        mDataBinding.includedContent.searchResultsLayout.getLayoutParams().height = (int) screenHeight;

        // Every new screen starts with 1-year returns and the volatility column. Both fields are
        // static, so without these lines a new instance would inherit the last choice.
        columnYear = "fYear1";
        columnVolatilityRating = "fVolatility";

        // The avatar image opens the filter dialog, where the user picks the year column and the
        // volatility-or-rating column.
        mDataBinding.avatarImage.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                showFilterDialog();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        mDataBinding.includedFooter.titleText.setText(R.string.invGenerateTableSearchFiltered);

        filteredFundsSpinner = (AppCompatSpinner) findViewById(R.id.spinner);
        rvSelectedFund = findViewById(R.id.rvSelectedFund);
        rvSelectedFund.setNestedScrollingEnabled(false);
        rvSelectedFund.setHasFixedSize(true);
        rvSelectedFund.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvSelectedFund.setItemAnimator(new DefaultItemAnimator());

        mDataBinding.summaryIncluded.titleText.setText(R.string.invGeneratePerformanceTable);

        // Only the 1-year and 3-year labels are offered, so the dialog spinner has positions 0 and
        // 1.
        ArrayList spinner = new ArrayList();
        spinner.add(getResources().getString(R.string.invFundFilter1Year));
        spinner.add(getResources().getString(R.string.invFundFilter3Year));
        if (spinner.size() > 0) {
            yearSpinnerList = spinner;
        } else {
            yearSpinnerList = null;
        }

        jsonHelper = new JsonRequestHelper(TAG);
        // The extra is a JSON array read by index 0 to 6, in the order of the assignments below. A
        // JSONException stops the reads at the failing index, and the later fields keep their
        // previous values. Indices 5 and 6 must hold integer text: a NumberFormatException from
        // parseInt is not caught here.
        String jsonData = getIntent().getStringExtra("generateTableData");
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(jsonData);
            ipdList = jsonArray.getString(0);
            // Fund types are lowercased with Locale.ROOT, so the request value does not depend on
            // the device language.
            fundTypes = jsonArray.getString(1).toLowerCase(Locale.ROOT);
            geoTypes = jsonArray.getString(2);
            shariahComplTypes = jsonArray.getString(3);
            volatilityRatings = jsonArray.getString(4);
            lipperConstReturnMin = Integer.parseInt(jsonArray.getString(5));
            lipperConstReturnMax = Integer.parseInt(jsonArray.getString(6));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request body is built from the fields, so values left over from a stopped parse are
        // sent as they are. callAPI then adds the "service" key to this same object.
        JSONObject params = new JSONObject();
        try {
            params.put("ipdList",ipdList);
            params.put("fundTypes",fundTypes);
            params.put("geoTypes",geoTypes);
            params.put("shariahComplTypes",shariahComplTypes);
            params.put("volatilityRatings", volatilityRatings);
            params.put("lipperConstReturnMin", lipperConstReturnMin);
            params.put("lipperConstReturnMax", lipperConstReturnMax);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends the request; the reply reaches setData through the processor callback set up in
        // callAPI.
        callAPI("getFundInfoBySelection", params);
        // Every new screen starts outside selection mode, because the static flag may still be
        // true from an earlier instance.
        isSelectFunds = false;

        // Picking a fund rebuilds searchDataTableList from the rows with that id. The next table
        // mode then depends on the match count, the chosen id and the current isFiltered. Example:
        // with the volatility-only table shown (isFiltered "filteringTable"), picking a fund that
        // has rows gives "searchFilteringTable". Picking "All" afterwards finds no rows and an
        // empty id, so the filtering table returns.
        filteredFundsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()  {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TraceHelper.onItemSelectedEnter(view, position);
                try {
                    selectedIPDid = fundSpinnerList.get(position).getFundId();

                    // Emptied first so each pick shows only the new fund's rows. A fund id that
                    // appears in several rows yields one copy of each.
                    searchDataTableList.clear();

                    for (int j = 0; j < dataTableList.size(); j++) {
                        if (selectedIPDid.equals(dataTableList.get(j).getFundId())) {
                            Boolean ipdActiveFilter = dataTableList.get(j).getIpdActive();
                            Boolean fundActiveFilter = dataTableList.get(j).getFundActive();
                            Boolean islamicFilter = dataTableList.get(j).getIslamic();
                            String fundIdFilter = dataTableList.get(j).getFundId();
                            String fundNameFilter = dataTableList.get(j).getFundName();
                            String fundStatusFilter = dataTableList.get(j).getFundStatus();
                            Double year1Filter = dataTableList.get(j).getYear1();
                            Double year3Filter = dataTableList.get(j).getYear3();
                            Double year5Filter = dataTableList.get(j).getYear5();
                            Double year10Filter = dataTableList.get(j).getYear10();
                            String volatilityFilter = dataTableList.get(j).getVolatility();
                            String ratingFilter = dataTableList.get(j).getRating();
                            String fundTypeFilter = dataTableList.get(j).getFundType();
                            searchDataTableList.add(new SearchTableDataList(ipdActiveFilter, fundActiveFilter, islamicFilter, fundIdFilter, fundNameFilter, fundStatusFilter, year1Filter, year3Filter, year5Filter, year10Filter, volatilityFilter, ratingFilter, fundTypeFilter));
                        }
                    }
                    // Rows found: the one-column layout is kept if a filter was active; otherwise
                    // the all-column search table is shown.
                    if(searchDataTableList.size()>0){
                        if(isFiltered.equals("searchFilteringTable")||isFiltered.equals("filteringTable")) {
                            isFiltered = "searchFilteringTable";
                            generateTable("searchFilteringTable");
                        }else{
                            isFiltered = "searchFilteredTable";
                            generateTable("searchFilteredTable");
                        }
                    }else{
                        // No rows and the "All" entry: return to the filtered or default table,
                        // with no fund restriction.
                        if(selectedIPDid.equals("")){
                            if(isFiltered.equals("searchFilteringTable")||isFiltered.equals("filteringTable")) {
                                isFiltered = "filteringTable";
                                generateTable("filteringTable");
                            }else{
                                isFiltered = "";
                                generateTable("defaultTable");
                            }
                        }else{
                            // A chosen fund with no rows shows the no-data table. The stored mode
                            // name is one that neither refreshTableForFilter nor the switch in
                            // applyFilter lists.
                            isFiltered = "noDataFilteringTable";
                            generateTable("noDataTable");
                        }
                    }
                } finally {
                    TraceHelper.onItemSelectedExit();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Compare (backButton) and buy (cancelButton) stay disabled and grey until
        // updateSelectedFundsSummary finds a selection.
        mDataBinding.backButton.setEnabled(false);
        mDataBinding.backButton.setTextColor(getResources().getColor(R.color.Text_Dark_Grey));
        mDataBinding.cancelButton.setEnabled(false);

        // backButton opens the comparison chart for the selected funds.
        mDataBinding.backButton.setOnClickListener(view -> {
            TraceHelper.onClickEnter(view);
            try {
                openGenerateChart(view);
            } finally {
                TraceHelper.onClickExit();
            }
        });

        // cancelButton starts buying the selected funds, once each of them passes the checks in
        // buySelectedFunds.
        mDataBinding.cancelButton.setOnClickListener(view -> {
            TraceHelper.onClickEnter(view);
            try {
                buySelectedFunds(view);
            } finally {
                TraceHelper.onClickExit();
            }
        });
    }

    //Compare the selected funds in a chart
    private void openGenerateChart(View view) {
        // Builds a three-element JSON array for InvGenerateChart: isFromGenerateTable, the
        // selected fund ids joined by ", ", and the chart key for columnYear. Example: funds A and
        // B with "fYear3" give [true,"A, B","FUND_CHART_YEAR3"].
        Intent intent = new Intent(this, InvGenerateChart.class);
        arrayMapSelectedData = new JSONArray();
        arrayMapSelectedData.put(isFromGenerateTable);

        StringBuilder fundIds = new StringBuilder();
        for (int i = 0; i < selectedDataTableList.size(); i++) {
            String fundId = selectedDataTableList.get(i).getFundId();
            // A separator precedes each id after the first, so three ids give "A, B, C".
            if (i > 0 && i != selectedDataTableList.size()) {
                fundIds.append(", ");
            }
            fundIds.append(fundId);
        }

        // Becomes true as soon as one fund's type differs from the one before it; types equity,
        // equity, bond stop the loop at the third fund. A single fund or an empty selection leaves
        // it false.
        Boolean isDifferentFundCategory = Boolean.FALSE;
        String previousFundType = "";
        for (int i = 0; i < selectedDataTableList.size(); i++) {
            String fundType = selectedDataTableList.get(i).getFundType();
            if (i > 0 && !fundType.equals(previousFundType)) {
                isDifferentFundCategory = Boolean.TRUE;
                break;
            }
            previousFundType = fundType;
        }

        arrayMapSelectedData.put(fundIds.toString());
        // A columnYear other than the four keys adds no third element.
        switch (columnYear) {
            case "fYear1":
                arrayMapSelectedData.put("FUND_CHART_YEAR1");
                break;
            case "fYear3":
                arrayMapSelectedData.put("FUND_CHART_YEAR3");
                break;
            case "fYear5":
                arrayMapSelectedData.put("FUND_CHART_YEAR5");
                break;
            case "fYear10":
                arrayMapSelectedData.put("FUND_CHART_YEAR10");
                break;
        }
        intent.putExtra("generateChartData", arrayMapSelectedData.toString());
        // Passed as a separate boolean extra beside the JSON array.
        intent.putExtra("isDifferentFundCategory", isDifferentFundCategory);
        startActivity(intent);
    }

    //Buy the selected funds when all of them can be bought
    private void buySelectedFunds(View view) {
        // Checks each selected fund in list order and stops at the first failed check, showing a
        // dialog instead of opening InvBuy. The order is ipdActive false first, then fundActive
        // false, then islamic false. Example: if the first fund passes all three and the second
        // has fundActive false, the fund-inactive message shows.
        int size = selectedDataTableList.size();
        StringBuilder fundIds = new StringBuilder();
        for (int i = 0; i < selectedDataTableList.size(); i++) {
            Boolean ipdActive = selectedDataTableList.get(i).getIpdActive();
            Boolean fundActive = selectedDataTableList.get(i).getFundActive();
            Boolean islamic = selectedDataTableList.get(i).getIslamic();
            if (!ipdActive) {
                showCannotBuyDialog(getResources().getString(R.string.invFundToolsIpdInactive));
                return;
            }
            if (!fundActive) {
                showCannotBuyDialog(getResources().getString(R.string.invFundToolsFundInactive));
                return;
            }
            if (!islamic) {
                showCannotBuyDialog(getResources().getString(R.string.invFundToolsShariahMember));
                return;
            }
            String fundId = selectedDataTableList.get(i).getFundId();
            if (i > 0 && i != size) {
                fundIds.append(", ");
            }
            fundIds.append(fundId);
        }
        // All funds passed, so their ids, joined by ", " as in openGenerateChart, go to InvBuy
        // under "fundCode".
        Intent intent = new Intent(this, InvBuy.class);
        intent.putExtra("fundCode", fundIds.toString());
        startActivity(intent);
    }

    /**
     * Posts params plus a "service" key to "/m2/s/postEmisService" and routes the reply. Request
     * and response errors hide the loading layout and call setErrorDialog, whose OK button closes
     * the screen. A fresh, non-null reply goes to setData with the same serviceType. Any exception
     * while building or posting is caught by the outer catch and dropped.
     */
    private void callAPI(final String serviceType, JSONObject params){
        try{
            // When params is given, JSONObject.put returns that same object, so the caller's
            // params gains the "service" key and is the object that gets posted.
            JSONObject toPost = new JSONObject();
            if(params != null)
                toPost = params.put("service", serviceType);
            else
                toPost.put("service", serviceType);
            jsonHelper.postRequest("/m2/s/postEmisService", toPost, new ApiErrorListener(){
                @Override
                public void onErrorRequest(String ttl, String msg) {
                    mDataBinding.loadingLayout.setVisibility(View.GONE);
                    setErrorDialog(msg);
                }

                @Override
                public void onErrorResponse(JSONObject response) {
                    // A response flagged as an error shows its "msg" field, or an empty message
                    // when that field is missing, since optString falls back to "".
                    mDataBinding.loadingLayout.setVisibility(View.GONE);
                    setErrorDialog(response.optString("msg"));
                }

                @Override
                public void onFinishProcess(boolean status) {}
            }, new ApiResponseProcessor(){
                @SuppressLint("NewApi")
                @Override
                public void process(boolean cached, JSONObject response, ApiErrorListener errorHandler) {
                    // Cached answers and null bodies leave the screen unchanged, including the
                    // visible loading layout. An answer that can't be read shows the error dialog.
                    if(cached) return;
                    if(response != null) {
                        try{
                            // Any exception from setData, such as a missing field or a failed
                            // number parse, ends here and shows the generic error dialog.
                            setData(serviceType, response);
                        }catch(Exception e){
                            mDataBinding.loadingLayout.setVisibility(View.GONE);
                            setErrorDialog(getString(R.string.SomethingWrongDesc2));
                        }
                    }
                }
            });
        }catch (Exception e){
        }
    }

    /**
     * Handles only the "getFundInfoBySelection" reply. A "msg" key is treated as a server error.
     * Otherwise the first element of "lis" supplies an optional "hdr" notice and an optional "dtl"
     * fund array. The array refills dataTableList, AppState.fundList and fundSpinnerList before
     * the default table is drawn.
     */
    private void setData(String serviceType, JSONObject response){
        if (!"getFundInfoBySelection".equals(serviceType)) {
            return;
        }
        // This error path returns before the loading layout is hidden; the dialog's OK button then
        // leaves the screen through onBackPressed.
        if (response.has("msg")) {
            try {
                setErrorDialog(response.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // "lis" must be present. Otherwise requireNonNull throws NullPointerException, and the
        // catch in process shows the error dialog. The previous table data is then kept.
        JSONObject listData = Objects.requireNonNull(response.optJSONArray("lis")).optJSONObject(0);
        // An empty "lis" array makes listData null. These two lists are then emptied before
        // listData.has throws into the catch in process, so the old rows are gone when the error
        // dialog shows.
        dataTableList.clear();
        // AppState.fundList feeds the search box and is refilled in step with dataTableList.
        AppState.fundList.clear();

        // A header notice replaces rowFour with the notice text. If "dtl" is also present,
        // generateTable below shows rowFour and hides the title again, so the notice stays on
        // screen only when there are no details.
        if (listData.has("hdr")) {
            try {
                String notice = listData.getJSONObject("hdr").getString("not");
                mDataBinding.rowFour.setVisibility(View.GONE);
                mDataBinding.titleText.setText(notice);
                mDataBinding.titleText.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only a "dtl" key turns search on and draws a table. Without it, the loading layout is
        // hidden and no table is drawn.
        if (listData.has("dtl")) {
            enableSearch = true;
            fundSpinnerList.clear();
            // The "All" entry sits at position 0 with an empty id, which the spinner listener
            // reads as no fund restriction.
            fundSpinnerList.add(new SpinnerFundList("", "All"));
            try {
                JSONArray details = listData.optJSONArray("dtl");
                // A "dtl" value that is not an array makes optJSONArray return null, and
                // requireNonNull then throws NullPointerException. That exception is not a
                // JSONException, so it escapes this catch and reaches the one in process.
                for (int i = 0; i < Objects.requireNonNull(details).length(); i++) {
                    JSONObject obj1 = Objects.requireNonNull(details).optJSONObject(i);
                    // getBoolean, getJSONObject and getString throw JSONException for a missing or
                    // mistyped field. The catch below then ends the loop: the rows read so far
                    // stay, the spinner adapter is not set, and the table is still drawn.
                    Boolean ipdActive = obj1.getBoolean("ipdActive");
                    Boolean fundActive = obj1.getBoolean("fundActive");
                    Boolean islamic = obj1.getBoolean("islamic");

                    JSONObject fundInfo = obj1.getJSONObject("fundInfoBean");
                    String fundId = fundInfo.getString("epfFundCode");
                    String fundName = fundInfo.getString("fundName");
                    String fundStatus = fundInfo.getString("epfFundStatus");
                    String volatility = fundInfo.getString("volatilityClassification");
                    // A JSON null comes back from getString as the text "null". It becomes "-",
                    // the value that row binding and sorting treat as having no classification.
                    if (volatility.equals("null")) {
                        volatility = "-";
                    }

                    // annualised returns reported as "null" are shown as 0
                    JSONObject sectorPerformance = obj1.getJSONObject("sectorPerformanceBean");
                    String year1Value = sectorPerformance.getString("annualisedYearOne");
                    // Text that is neither "null" nor a number makes parseDouble throw
                    // NumberFormatException. The JSONException catch in this method does not take
                    // it, so it reaches the catch in process.
                    double year1 = !year1Value.equals("null") ? Double.parseDouble(year1Value) : 0.0;
                    String year3Value = sectorPerformance.getString("annualisedYearThree");
                    double year3 = !year3Value.equals("null") ? Double.parseDouble(year3Value) : 0.0;
                    String year5Value = sectorPerformance.getString("annualisedYearFive");
                    double year5 = !year5Value.equals("null") ? Double.parseDouble(year5Value) : 0.0;
                    String year10Value = sectorPerformance.getString("annualisedYearTen");
                    double year10 = !year10Value.equals("null") ? Double.parseDouble(year10Value) : 0.0;

                    // The rating must be a whole number or "null" (stored as "-"): sorting parses
                    // it with Integer.valueOf, and the cells show it as "n/5".
                    String rating = obj1.getJSONObject("fundLipperInfoBean").getString("consistentReturn5Yr");
                    if (rating.equals("null")) {
                        rating = "-";
                    }
                    // optString returns an empty string when "type" is absent, so this field never
                    // holds null for the type comparison in openGenerateChart.
                    String fundType = obj1.getJSONObject("fundBenchmarkBean").optString("type");

                    // The two lists get separate objects, so sorting rebuilds dataTableList
                    // without touching the order of the search list.
                    dataTableList.add(new SearchTableDataList(ipdActive, fundActive, islamic, fundId, fundName, fundStatus, Double.valueOf(year1), Double.valueOf(year3), Double.valueOf(year5), Double.valueOf(year10), volatility, rating, fundType));
                    AppState.fundList.add(new SearchTableDataList(ipdActive, fundActive, islamic, fundId, fundName, fundStatus, Double.valueOf(year1), Double.valueOf(year3), Double.valueOf(year5), Double.valueOf(year10), volatility, rating, fundType));
                    fundSpinnerList.add(new SpinnerFundList(fundId, fundName));
                }
                // The list holds at least the "All" entry here, so an adapter is set whenever the
                // loop completes.
                if (fundSpinnerList.size() > 0) {
                    ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.inv_spinner_style, fundSpinnerList);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_item);
                    filteredFundsSpinner.setAdapter(adapter);
                    filteredFundsSpinner.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The default table is drawn only after the lists are filled, and drawing it also
            // clears any earlier selection.
            generateTable("defaultTable");
        }
        mDataBinding.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Redraws the screen for one table mode. It sizes and labels that mode's header, shows the
     * matching table and binds its rows, installs sort and Save handlers, empties the selection,
     * and rewires the compare panel and search box. Each call replaces the earlier listeners. In
     * the default and filtering modes it also resets the sort flags, so the next header tap sorts
     * low to high.
     */
    private void generateTable(String tableName) {
        // Read on every call so the widths follow the card's current size.
        cvTableWidth = findViewById(R.id.cvTable).getWidth();

        // Undoes the notice layout that setData may have shown.
        mDataBinding.rowFour.setVisibility(View.VISIBLE);
        mDataBinding.titleText.setVisibility(View.GONE);

        // Four-column headers take 0.35, 0.14, 0.24 and 0.24 of the card width. Example: a
        // 1000-pixel card gives 350, 140, 240 and 240 pixels.
        if ((tableName.equals("defaultTable")) || tableName.equals("searchFilteredTable")|| tableName.equals("noDataTable")){
            double fundNameWidth = cvTableWidth * 0.35;
            double yearWidth = cvTableWidth * 0.14;
            double volatilityWidth = cvTableWidth * 0.24;
            double ratingWidth = cvTableWidth * 0.24;

            // The search and no-data modes share one header set; the default table uses its own
            // header views.
            if((tableName.equals("searchFilteredTable")) ||tableName.equals("noDataTable")){
                TextView tvFundNameSearchFiltered = findViewById(R.id.tvFundNameSearchFiltered);
                tvFundNameSearchFiltered.getLayoutParams().width = (int) fundNameWidth;
                tvFundNameSearchFiltered.setText(R.string.invGenerateTableFundName);

                TextView tvYearSearchFiltered = findViewById(R.id.tvYearSearchFiltered);
                tvYearSearchFiltered.getLayoutParams().width = (int) yearWidth;
                // The year header follows columnYear; any other value leaves the label from the
                // last draw.
                switch (columnYear) {
                    case  "fYear1":
                        tvYearSearchFiltered.setText(R.string.invGenerateTableYear1);
                        break;
                    case "fYear3":
                        tvYearSearchFiltered.setText(R.string.invGenerateTableYear3);
                        break;
                    case "fYear5":
                        tvYearSearchFiltered.setText(R.string.invGenerateTableYear5);
                        break;
                    case "fYear10":
                        tvYearSearchFiltered.setText(R.string.invGenerateTableYear10);
                        break;
                }

                TextView tvVolatilitySearchFiltered = findViewById(R.id.tvVolatilitySearchFiltered);
                tvVolatilitySearchFiltered.getLayoutParams().width = (int) volatilityWidth;
                tvVolatilitySearchFiltered.setText(R.string.invGenerateTableVolatility);

                TextView tvRatingSearchFiltered = findViewById(R.id.tvRatingSearchFiltered);
                tvRatingSearchFiltered.getLayoutParams().width = (int) ratingWidth;
                tvRatingSearchFiltered.setText(R.string.invGenerateTableRating);

            }else {
                TextView tvFundName = findViewById(R.id.tvFundName);
                tvFundName.getLayoutParams().width = (int) fundNameWidth;
                tvFundName.setText(R.string.invGenerateTableFundName);

                TextView tvYear = findViewById(R.id.tvYear);
                tvYear.getLayoutParams().width = (int) yearWidth;
                switch (columnYear) {
                    case  "fYear1":
                        tvYear.setText(R.string.invGenerateTableYear1);
                        break;
                    case "fYear3":
                        tvYear.setText(R.string.invGenerateTableYear3);
                        break;
                    case "fYear5":
                        tvYear.setText(R.string.invGenerateTableYear5);
                        break;
                    case "fYear10":
                        tvYear.setText(R.string.invGenerateTableYear10);
                        break;
                }

                TextView tvVolatility = findViewById(R.id.tvVolatility);
                tvVolatility.getLayoutParams().width = (int) volatilityWidth;
                tvVolatility.setText(R.string.invGenerateTableVolatility);

                TextView tvRating = findViewById(R.id.tvRating);
                tvRating.getLayoutParams().width = (int) ratingWidth;
                tvRating.setText(R.string.invGenerateTableRating);
            }
        }
        else if ((tableName.equals("filteringTable")) || tableName.equals("searchFilteringTable")) {
            // Three-column headers take 0.5, 0.15 and 0.3 of the card width, so a 1000-pixel card
            // gives 500, 150 and 300 pixels.
            double fundNameWidth = cvTableWidth * 0.5;
            double yearWidth = cvTableWidth * 0.15;
            double volatilityRatingWidth = cvTableWidth * 0.3;

            if (tableName.equals("searchFilteringTable")) {
                TextView tvFundNameSearchFiltering = findViewById(R.id.tvFundNameSearchFiltering);
                tvFundNameSearchFiltering.getLayoutParams().width = (int) fundNameWidth;
                tvFundNameSearchFiltering.setText(R.string.invGenerateTableFundName);

                TextView tvYearSearchFiltering = findViewById(R.id.tvYearSearchFiltering);
                tvYearSearchFiltering.getLayoutParams().width = (int) yearWidth;
                switch (columnYear) {
                    case  "fYear1":
                        tvYearSearchFiltering.setText(R.string.invGenerateTableYear1);
                        break;
                    case "fYear3":
                        tvYearSearchFiltering.setText(R.string.invGenerateTableYear3);
                        break;
                    case "fYear5":
                        tvYearSearchFiltering.setText(R.string.invGenerateTableYear5);
                        break;
                    case "fYear10":
                        tvYearSearchFiltering.setText(R.string.invGenerateTableYear10);
                        break;
                }

                TextView tvVolatilityRatingSearchFiltering = findViewById(R.id.tvVolatilityRatingSearchFiltering);
                tvVolatilityRatingSearchFiltering.getLayoutParams().width = (int) volatilityRatingWidth;
                // The one-column header reads columnVolatilityRating; with "" neither label is
                // written.
                if (columnVolatilityRating.equals("fVolatility")){
                    tvVolatilityRatingSearchFiltering.setText(R.string.invGenerateTableVolatility);
                }
                else if(columnVolatilityRating.equals("fRating")) {
                    tvVolatilityRatingSearchFiltering.setText(R.string.invGenerateTableRating);
                }
            } else {
                TextView tvFundNameFiltering = findViewById(R.id.tvFundNameFiltering);
                tvFundNameFiltering.getLayoutParams().width = (int) fundNameWidth;
                tvFundNameFiltering.setText(R.string.invGenerateTableFundName);

                TextView tvYearFiltering = findViewById(R.id.tvYearFiltering);
                tvYearFiltering.getLayoutParams().width = (int) yearWidth;
                switch (columnYear) {
                    case  "fYear1":
                        tvYearFiltering.setText(R.string.invGenerateTableYear1);
                        break;
                    case "fYear3":
                        tvYearFiltering.setText(R.string.invGenerateTableYear3);
                        break;
                    case "fYear5":
                        tvYearFiltering.setText(R.string.invGenerateTableYear5);
                        break;
                    case "fYear10":
                        tvYearFiltering.setText(R.string.invGenerateTableYear10);
                        break;
                }

                TextView tvVolatilityRatingFiltering = findViewById(R.id.tvVolatilityRatingFiltering);
                tvVolatilityRatingFiltering.getLayoutParams().width = (int) volatilityRatingWidth;
                if (columnVolatilityRating.equals("fVolatility")){
                    tvVolatilityRatingFiltering.setText(R.string.invGenerateTableVolatility);
                }
                else if(columnVolatilityRating.equals("fRating")) {
                    tvVolatilityRatingFiltering.setText(R.string.invGenerateTableRating);
                }
            }
        }

        // Each mode shows exactly one of the four tables and chooses which scroll container is
        // visible. Every mode except no-data also picks the Save action, and only the default and
        // filtering modes get header sort handlers.
        switch (tableName) {
            case "defaultTable":
                //when in fund selection mode
                if(isSelectFunds) {
                    mDataBinding.emptyState.setVisibility(View.GONE);
                    mDataBinding.headerLayout.setVisibility(View.VISIBLE);
                    mDataBinding.includedContent.selectedLayout.setVisibility(View.VISIBLE);
                }
                else{
                    mDataBinding.emptyState.setVisibility(View.VISIBLE);
                    mDataBinding.headerLayout.setVisibility(View.GONE);
                    mDataBinding.includedContent.selectedLayout.setVisibility(View.GONE);
                }
                mDataBinding.tableOne.setVisibility(View.VISIBLE);
                mDataBinding.tableTwo.setVisibility(View.GONE);
                mDataBinding.tableThree.setVisibility(View.GONE);
                mDataBinding.tableFour.setVisibility(View.GONE);
                // Rows bind with the static selection flag, so checkboxes appear only in selection
                // mode.
                setRecyclerView(TABLECELL, 0, isSelectFunds);
                mDataBinding.scrollTop.setVisibility(View.VISIBLE);
                mDataBinding.scrollBottom.setVisibility(View.GONE);
                mDataBinding.tableMain.setVisibility(View.GONE);

                //set sorting to ascending initially
                isFundNameAsc = false;
                // Header taps sort dataTableList and rebind it. The flags are reset just before
                // each handler is installed, so the first tap sorts low to high.
                mDataBinding.rowOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TraceHelper.onClickEnter(v);
                        try {
                            sortByFundName();
                        } finally {
                            TraceHelper.onClickExit();
                        }
                    }
                });

                isYear1Asc = false;
                isYear3Asc = false;
                isYear5Asc = false;
                isYear10Asc = false;
                mDataBinding.rowFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TraceHelper.onClickEnter(v);
                        try {
                            sortByYear();
                        } finally {
                            TraceHelper.onClickExit();
                        }
                    }
                });

                isVolatilityAsc = false;
                mDataBinding.rowThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TraceHelper.onClickEnter(v);
                        try {
                            sortByVolatility();
                        } finally {
                            TraceHelper.onClickExit();
                        }
                    }
                });

                isRatingAsc = false;
                mDataBinding.rowSeven.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TraceHelper.onClickEnter(v);
                        try {
                            sortByRating();
                        } finally {
                            TraceHelper.onClickExit();
                        }
                    }
                });

                // In the default mode, Save enters selection mode on the same table.
                mDataBinding.saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TraceHelper.onClickEnter(v);
                        try {
                            selectFundsFromDefault(v);
                        } finally {
                            TraceHelper.onClickExit();
                        }
                    }
                });
                break;
            // Search modes bind searchDataTableList, which holds only the spinner's fund, and
            // install no sort handlers.
            case "searchFilteredTable":
                //when in fund selection mode
                if(isSelectFunds) {
                    mDataBinding.emptyState.setVisibility(View.GONE);
                    mDataBinding.headerLayout.setVisibility(View.VISIBLE);
                }
                else{
                    mDataBinding.emptyState.setVisibility(View.VISIBLE);
                    mDataBinding.headerLayout.setVisibility(View.GONE);
                }
                // The selected-funds panel stays hidden in this mode, even in selection mode.
                mDataBinding.includedContent.selectedLayout.setVisibility(View.GONE);
                mDataBinding.tableOne.setVisibility(View.GONE);
                mDataBinding.tableTwo.setVisibility(View.GONE);
                mDataBinding.tableThree.setVisibility(View.VISIBLE);
                mDataBinding.tableFour.setVisibility(View.GONE);
                // This mode and the default mode both set their adapter on rvTableCell, so the
                // adapter set last decides which list that recycler shows.
                setRecyclerView(TABLECELLSEARCHFILTERED, 0, isSelectFunds);
                mDataBinding.scrollTop.setVisibility(View.VISIBLE);
                mDataBinding.scrollBottom.setVisibility(View.GONE);
                mDataBinding.tableMain.setVisibility(View.GONE);
                mDataBinding.saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TraceHelper.onClickEnter(v);
                        try {
                            selectFundsFromSearch(v);
                        } finally {
                            TraceHelper.onClickExit();
                        }
                    }
                });
                break;
            case "searchFilteringTable":
                //when in fund selection mode
                if(isSelectFunds) {
                    mDataBinding.emptyState.setVisibility(View.GONE);
                    mDataBinding.headerLayout.setVisibility(View.VISIBLE);
                }
                else{
                    mDataBinding.emptyState.setVisibility(View.VISIBLE);
                    mDataBinding.headerLayout.setVisibility(View.GONE);
                }
                mDataBinding.includedContent.selectedLayout.setVisibility(View.GONE);
                mDataBinding.tableOne.setVisibility(View.GONE);
                mDataBinding.tableTwo.setVisibility(View.GONE);
                mDataBinding.tableThree.setVisibility(View.GONE);
                mDataBinding.tableFour.setVisibility(View.VISIBLE);
                // The one-column search mode shares rvTableCellFiltered with the filtering mode.
                setRecyclerView(TABLECELLSEARCHFILTERING, 0, isSelectFunds);
                mDataBinding.scrollTop.setVisibility(View.GONE);
                mDataBinding.scrollBottom.setVisibility(View.VISIBLE);
                mDataBinding.tableMain.setVisibility(View.GONE);
                mDataBinding.saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TraceHelper.onClickEnter(v);
                        try {
                            selectFundsFromFiltering(v);
                        } finally {
                            TraceHelper.onClickExit();
                        }
                    }
                });
                break;
            case "filteringTable" :
                //when in fund selection mode
                if(isSelectFunds) {
                    mDataBinding.emptyState.setVisibility(View.GONE);
                    mDataBinding.headerLayout.setVisibility(View.VISIBLE);
                    mDataBinding.includedContent.selectedLayout.setVisibility(View.VISIBLE);
                }
                else{
                    mDataBinding.emptyState.setVisibility(View.VISIBLE);
                    mDataBinding.headerLayout.setVisibility(View.GONE);
                    mDataBinding.includedContent.selectedLayout.setVisibility(View.GONE);
                }
                mDataBinding.tableOne.setVisibility(View.GONE);
                mDataBinding.tableTwo.setVisibility(View.VISIBLE);
                mDataBinding.tableThree.setVisibility(View.GONE);
                mDataBinding.tableFour.setVisibility(View.GONE);
                setRecyclerView(TABLECELLFILTERED, 0, isSelectFunds);
                mDataBinding.scrollTop.setVisibility(View.GONE);
                mDataBinding.scrollBottom.setVisibility(View.VISIBLE);
                mDataBinding.tableMain.setVisibility(View.GONE);

                //set sorting to ascending initially
                isFundNameFilteredAsc = false;
                mDataBinding.rowTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TraceHelper.onClickEnter(v);
                        try {
                            sortByFundNameFiltered();
                        } finally {
                            TraceHelper.onClickExit();
                        }
                    }
                });

                isYear1FilteredAsc = false;
                isYear3FilteredAsc = false;
                isYear5FilteredAsc = false;
                isYear10FilteredAsc = false;
                mDataBinding.rowEight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TraceHelper.onClickEnter(v);
                        try {
                            sortByYearFiltered();
                        } finally {
                            TraceHelper.onClickExit();
                        }
                    }
                });

                isVolatilityRatingFilteredAsc = false;
                mDataBinding.rowSix.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TraceHelper.onClickEnter(v);
                        try {
                            sortByVolatilityRatingFiltered();
                        } finally {
                            TraceHelper.onClickExit();
                        }
                    }
                });

                // In the filtering mode, Save calls clearFilteredSelection, which enters selection
                // mode on this table.
                mDataBinding.saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TraceHelper.onClickEnter(v);
                        try {
                            clearFilteredSelection();
                        } finally {
                            TraceHelper.onClickExit();
                        }
                    }
                });
                break;
            // No rows for the chosen fund: tableMain is shown instead of rows. No adapter or Save
            // handler is set here, so the recycler and the Save button keep whatever the previous
            // mode installed.
            case "noDataTable":
                mDataBinding.emptyState.setVisibility(View.GONE);
                mDataBinding.headerLayout.setVisibility(View.GONE);
                mDataBinding.includedContent.selectedLayout.setVisibility(View.GONE);
                mDataBinding.tableOne.setVisibility(View.GONE);
                mDataBinding.tableTwo.setVisibility(View.GONE);
                mDataBinding.tableThree.setVisibility(View.VISIBLE);
                mDataBinding.tableFour.setVisibility(View.GONE);
                mDataBinding.scrollTop.setVisibility(View.GONE);
                mDataBinding.scrollBottom.setVisibility(View.GONE);
                mDataBinding.tableMain.setVisibility(View.VISIBLE);
                mDataBinding.secondaryBar.setVisibility(View.GONE);
                break;
        }
        // Every table switch empties the selection; the summary then shows 0 funds and disables
        // compare and buy, as after any other selection change.
        selectedDataTableList.clear();
        updateSelectedFundsSummary();

        // Looked up before the header listener is set, so the lambda can flip the arrow.
        TextViewIcon arrow = findViewById(R.id.arrow);

        mDataBinding.includedContent.titleBar.titleText.setText(R.string.invGenerateTableAddFundsTitle);

        //the compare container starts collapsed
        invCompareFundExpand = true;

        // Expanding shows the compare panel, binds an empty search list (mode 0), hides the
        // results and rebinds the chips. Collapsing hides the panel and the keyboard. Any
        // exception in either branch is caught and dropped.
        mDataBinding.includedContent.headerLayout.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                try {
                    if (invCompareFundExpand == true) {
                        mDataBinding.includedContent.compareLayout.setVisibility(View.VISIBLE);
                        invCompareFundExpand = false;
                        TextFormatter.setArrowExpanded(true, arrow);
                        setRecyclerView(SEARCHFUND, 0, false);
                        mDataBinding.includedContent.searchResultsLayout.setVisibility(View.GONE);
                        setRecyclerView(TABLESELECTEDFUND, 0, false);
                    } else {
                        mDataBinding.includedContent.compareLayout.setVisibility(View.GONE);
                        invCompareFundExpand = true;
                        TextFormatter.setArrowExpanded(false, arrow);
                        View view = findViewById(android.R.id.content);
                        KeyboardUtils.hideKeyboard(InvGenerateTable.this, view);
                    }
                } catch (Exception e) {
                }
            } finally {
                TraceHelper.onClickExit();
            }
        });

        // Gaining focus binds the full fund list (mode 2) and shows the results; scrolling that
        // panel hides the keyboard.
        mDataBinding.includedContent.searchInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (view.isFocused()) {
                //when tapping the search input, show the full fund list
                setRecyclerView(SEARCHFUND, 2, false);
                mDataBinding.includedContent.searchResultsLayout.setVisibility(View.VISIBLE);
                mDataBinding.includedContent.searchResultsLayout.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    View view1 = findViewById(android.R.id.content);
                    KeyboardUtils.hideKeyboard(InvGenerateTable.this, view1);
                });
            }
        });

        // Each edit re-filters when text is present and search is enabled; clearing the box shows
        // the full list again.
        mDataBinding.includedContent.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mDataBinding.includedContent.searchIcon.setImageResource(R.drawable.ic_clear);
                    // Until setData enables search, typed text only swaps the icon.
                    if(enableSearch) {
                        setFilterList(s.toString());
                    }
                } else {
                    mDataBinding.includedContent.searchIcon.setImageResource(R.drawable.ic_search_grey);
                    setRecyclerView(SEARCHFUND, 2, isSelectFunds);
                    mDataBinding.includedContent.searchResultsLayout.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // The icon clears the box. setText("") first fires onTextChanged, which binds and shows
        // the full list. The two calls after it then bind the empty list and hide the panel, so
        // they must stay after setText.
        mDataBinding.includedContent.searchIcon.setOnClickListener(view -> {
            TraceHelper.onClickEnter(view);
            try {
                mDataBinding.includedContent.searchInput.setText("");
                View tempView = findViewById(android.R.id.content);
                KeyboardUtils.hideKeyboard(InvGenerateTable.this, tempView);
                setRecyclerView(SEARCHFUND,0, false);
                mDataBinding.includedContent.searchResultsLayout.setVisibility(View.GONE);
            } finally {
                TraceHelper.onClickExit();
            }
        });
    }

    /**
     * Shows a non-cancelable message with one OK button. Tapping it closes the dialog and leaves
     * the activity through onBackPressed, so every request or response error ends the screen once
     * acknowledged.
     */
    private void setErrorDialog(String message) {
        isDialogShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.btnOk, (dialogInterface, which) -> isDialogShowing = false);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // -2 is DialogInterface.BUTTON_NEGATIVE. getButton must run after show, because the
        // dialog's buttons exist only once it has been shown.
        Button button = dialog.getButton(-2);
        button.setTextColor(getResources().getColor(R.color.accent_material_light));
        button.setOnClickListener(view -> {
            TraceHelper.onClickEnter(view);
            try {
                dialog.cancel();
                onBackPressed();
            } finally {
                TraceHelper.onClickExit();
            }
        });
    }

    /**
     * Same dialog style as setErrorDialog, but the OK button keeps the builder's handler. It
     * closes the dialog, sets isDialogShowing false, and leaves the user on this screen with the
     * selection intact.
     */
    private void showCannotBuyDialog(String message) {
        isDialogShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.btnOk, (dialogInterface, which) -> isDialogShowing = false);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(-2).setTextColor(getResources().getColor(R.color.accent_material_light));
    }

    // Call Filter Pop-up
    private void showFilterDialog() {
        // Builds the filter dialog from the current columnYear and columnVolatilityRating. Choices
        // go to tempColumnYear and to the radio buttons, and take effect only when Apply runs
        // applyFilter; Reset only restores the controls.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.inv_fund_tools_dialog, null);
        builder.setView(dialogView);
        ((TextView) dialogView.findViewById(R.id.title)).setText(R.string.invFundToolsFilterOption);
        ((TextView) dialogView.findViewById(R.id.year)).setText(R.string.invFundToolsFilterYear);
        yearSpinner = ((CardView) dialogView.findViewById(R.id.yearSpinner)).findViewById(R.id.spinner);

        // Maps columnYear to a spinner position: "fYear3" gives 1, "fYear5" 2, "fYear10" 3, and
        // anything else 0.
        int yearPosition;
        switch (columnYear) {
            case "fYear3":
                yearPosition = 1;
                break;
            case "fYear5":
                yearPosition = 2;
                break;
            case "fYear10":
                yearPosition = 3;
                break;
            default:
                yearPosition = 0;
                break;
        }
        if (yearSpinnerList.size() > 0) {
            ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.inv_spinner_style, yearSpinnerList);
            adapter.setDropDownViewResource(R.layout.simple_spinner_item);
            yearSpinner.setAdapter(adapter);
            yearSpinner.setSelection(yearPosition);
        }
        // Each spinner pick records its year in tempColumnYear; a position above 3 leaves the
        // value unchanged.
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TraceHelper.onItemSelectedEnter(view, position);
                try {
                    if (position == 0) {
                        tempColumnYear = "fYear1";
                    } else if (position == 1) {
                        tempColumnYear = "fYear3";
                    } else if (position == 2) {
                        tempColumnYear = "fYear5";
                    } else if (position == 3) {
                        tempColumnYear = "fYear10";
                    }
                } finally {
                    TraceHelper.onItemSelectedExit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        TextView viewTitle = dialogView.findViewById(R.id.view);
        viewTitle.setText(R.string.invGenerateTableFilterView);
        viewTitle.setVisibility(View.VISIBLE);
        RadioButton volatilityButton = dialogView.findViewById(R.id.classificationRB);
        volatilityButton.setText(R.string.invGenerateTableVolatility);
        volatilityButton.setVisibility(View.VISIBLE);
        RadioButton ratingButton = dialogView.findViewById(R.id.ratingRB);
        ratingButton.setText(R.string.invGenerateTableRating);
        ratingButton.setVisibility(View.VISIBLE);
        Button negativeButton = dialogView.findViewById(R.id.btnNegative);
        Button positiveButton = dialogView.findViewById(R.id.btnPositive);
        positiveButton.setEnabled(true);

        // The radio state mirrors the stored column. "" (both shown) checks both buttons, which
        // applyFilter reads as no column filter.
        if (columnVolatilityRating.equals("fVolatility")) {
            volatilityButton.setChecked(true);
            volatilityButton.setSelected(true);
            ratingButton.setChecked(false);
            ratingButton.setSelected(false);
        } else if (columnVolatilityRating.equals("fRating")) {
            volatilityButton.setChecked(false);
            volatilityButton.setSelected(false);
            ratingButton.setChecked(true);
            ratingButton.setSelected(true);
        } else {
            volatilityButton.setChecked(true);
            volatilityButton.setSelected(true);
            ratingButton.setChecked(true);
            ratingButton.setSelected(true);
        }

        volatilityButton.setOnClickListener(view -> {
            TraceHelper.onClickEnter(view);
            try {
                toggleRadioButtons(volatilityButton, ratingButton);
            } finally {
                TraceHelper.onClickExit();
            }
        });
        ratingButton.setOnClickListener(view -> {
            TraceHelper.onClickEnter(view);
            try {
                toggleRadioButtons(ratingButton, volatilityButton);
            } finally {
                TraceHelper.onClickExit();
            }
        });

        // Created before the Apply listener is set, so that listener can dismiss it.
        AlertDialog dialog = builder.create();
        negativeButton.setOnClickListener(view -> {
            TraceHelper.onClickEnter(view);
            try {
                resetFilterDialog(volatilityButton, ratingButton);
            } finally {
                TraceHelper.onClickExit();
            }
        });
        positiveButton.setOnClickListener(view -> {
            TraceHelper.onClickEnter(view);
            try {
                applyFilter(volatilityButton, ratingButton, dialog);
            } finally {
                TraceHelper.onClickExit();
            }
        });
        dialog.show();
    }

    //Switch the checked state between the two radio buttons
    private static void toggleRadioButtons(RadioButton button, RadioButton otherButton) {
        // Uses the selected state, not the checked state, to tell which option was chosen before
        // the tap. Tapping the chosen option moves the choice to the other button; tapping the
        // other button takes the choice. Either way exactly one of the two ends up checked and
        // selected, which also ends the both-checked state.
        if (button.isSelected()) {
            button.setChecked(false);
            button.setSelected(false);
            otherButton.setChecked(true);
            otherButton.setSelected(true);
        } else {
            button.setChecked(true);
            button.setSelected(true);
            otherButton.setChecked(false);
            otherButton.setSelected(false);
        }
    }

    /**
     * Setting a fresh adapter puts the year spinner back at its first entry, and the radio buttons
     * return to volatility. Nothing is stored until Apply is tapped.
     */
    private void resetFilterDialog(RadioButton volatilityButton, RadioButton ratingButton) {
        if (yearSpinnerList.size() > 0) {
            ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.inv_spinner_style, yearSpinnerList);
            adapter.setDropDownViewResource(R.layout.simple_spinner_item);
            yearSpinner.setAdapter(adapter);
        }
        volatilityButton.setChecked(true);
        volatilityButton.setSelected(true);
        ratingButton.setChecked(false);
        ratingButton.setSelected(false);
    }

    /**
     * Commits the dialog: columnYear takes tempColumnYear, and the radio buttons set both the
     * column and the next mode. Both checked means no column filter, giving mode "" unless the
     * search table was showing. One checked gives a one-column mode, the search variant only when
     * "searchFilteredTable" was showing. Example: from "searchFilteringTable", choosing rating
     * gives "filteringTable", which drops the spinner's fund restriction from the table.
     */
    private void applyFilter(RadioButton volatilityButton, RadioButton ratingButton, AlertDialog dialog) {
        columnYear = tempColumnYear;
        if (volatilityButton.isChecked() && ratingButton.isChecked()) {
            tempColumnVolatilityRating = "";
            if (isFiltered.equals("searchFilteredTable")) {
                isFiltered = "searchFilteredTable";
            } else {
                isFiltered = "";
            }
        } else if (volatilityButton.isChecked()) {
            tempColumnVolatilityRating = "fVolatility";
            if (isFiltered.equals("searchFilteredTable")) {
                isFiltered = "searchFilteringTable";
            } else {
                isFiltered = "filteringTable";
            }
        } else if (ratingButton.isChecked()) {
            tempColumnVolatilityRating = "fRating";
            if (isFiltered.equals("searchFilteredTable")) {
                isFiltered = "searchFilteringTable";
            } else {
                isFiltered = "filteringTable";
            }
        }
        // Copied after the branches, so the table draw below reads the new column.
        columnVolatilityRating = tempColumnVolatilityRating;

        // A mode not listed here, such as "noDataFilteringTable", is not redrawn.
        switch (isFiltered) {
            case "":
                generateTable("defaultTable");
                break;
            case "filteringTable":
                generateTable("filteringTable");
                break;
            case "searchFilteringTable":
                generateTable("searchFilteringTable");
                break;
            case "searchFilteredTable":
                generateTable("searchFilteredTable");
                break;
        }
        // Compare and buy are turned off whichever branch ran; a redraw has also emptied the
        // selection.
        mDataBinding.backButton.setEnabled(false);
        mDataBinding.cancelButton.setEnabled(false);
        dialog.dismiss();
    }

    /**
     * Keeps the funds from AppState.fundList whose name contains the text, compared in lower case
     * or as typed; "gro" matches "Growth Fund". The result replaces AppState.filteredFundList,
     * which mode 1 of SEARCHFUND binds. With no match, the empty list is bound and the panel
     * hidden.
     */
    private void setFilterList(String text) {
        ArrayList<SearchTableDataList> filteredList = new ArrayList<>();
        for (SearchTableDataList model : AppState.fundList) {
            if (!model.getFundName().toLowerCase().contains(text.toLowerCase()) && !model.getFundName().contains(text)) {
                continue;
            }
            filteredList.add(model);
        }
        AppState.filteredFundList = filteredList;
        if (filteredList.size() > 0) {
            setRecyclerView(SEARCHFUND, 1, isSelectFunds);
            mDataBinding.includedContent.searchResultsLayout.setVisibility(View.VISIBLE);
        } else {
            setRecyclerView(SEARCHFUND, 0, isSelectFunds);
            mDataBinding.includedContent.searchResultsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens InvFundInfo for one fund, with the INTENT_INV_GENERATE_TABLE extra set true.
     */
    private void openFundInfo(String fundId) {
        Intent intent = new Intent(InvGenerateTable.this, InvFundInfo.class);
        intent.putExtra("fundCode", fundId);
        intent.putExtra("INTENT_INV_GENERATE_TABLE", true);
        startActivity(intent);
    }

    //Refresh the table currently shown after the selection changed
    private void refreshTableForFilter() {
        // Rebinds the shown table so its checkbox ticks match the selection. It always passes
        // true, so rows show checkboxes whatever the static selection flag holds.
        // "searchFilteringTable" rebinds the TABLECELLSEARCHFILTERED rows. "searchFilteredTable"
        // and "noDataFilteringTable" have no case here and are not rebound.
        switch (isFiltered) {
            case "":
            case "defaultTable":
                setRecyclerView(TABLECELL, 0, true);
                break;
            case "filteringTable":
                setRecyclerView(TABLECELLFILTERED, 0, true);
                break;
            case "searchFilteringTable":
                setRecyclerView(TABLECELLSEARCHFILTERED, 0, true);
                break;
        }
    }

    //Update the selected count and the compare/buy buttons
    private void updateSelectedFundsSummary() {
        // Writes the count line and sets the buttons. Compare needs at least one fund; buy also
        // needs every selected fund to have fundActive true. Example: two funds, one of them
        // inactive, enable compare and leave buy disabled.
        checkboxSelected = selectedDataTableList;
        selectedCount = checkboxSelected.size();
        selectedCountString = selectedCount.toString();
        // The line is the count placed between two resource strings, joined with spaces.
        mDataBinding.includedContent.selectedCountText.setText(getResources().getString(R.string.invFundToolsYouHaveSelected)
                + " " + selectedCountString + " " + getResources().getString(R.string.invFundToolsFundsToCompare));
        if (selectedDataTableList.size() > 0) {
            int inactiveCount = 0;
            for (int i = 0; i < selectedDataTableList.size(); i++) {
                if (!selectedDataTableList.get(i).getFundActive()) {
                    inactiveCount++;
                }
            }
            mDataBinding.backButton.setEnabled(true);
            mDataBinding.backButton.setTextColor(getResources().getColor(R.color.new_primary_color));
            mDataBinding.cancelButton.setEnabled(inactiveCount == 0);
        } else {
            mDataBinding.backButton.setEnabled(false);
            mDataBinding.backButton.setTextColor(getResources().getColor(R.color.Text_Dark_Grey));
            mDataBinding.cancelButton.setEnabled(false);
        }
    }

    private void removeSelectedFund(SelectedTableDataList item) {
        // Drops the fund from the selection by id, then rebinds the chips, the shown table's ticks
        // and the summary, in that order.
        String fundId = item.getFundId();
        for (int i = 0; i < selectedDataTableList.size(); i++) {
            if (selectedDataTableList.get(i).getFundId().equals(fundId)) {
                selectedDataTableList.remove(i);
            }
        }
        setRecyclerView(TABLESELECTEDFUND, 0, false);
        refreshTableForFilter();
        updateSelectedFundsSummary();
    }

    //Add or remove a fund when its checkbox in a table changes
    private void handleFundChecked(Boolean ipdActive, Boolean fundActive, Boolean islamic, String fundId,
            String fundName, String fundStatus, Double year1, Double year3, Double year5, Double year10,
            String volatility, String rating, String fundType, CompoundButton button, boolean isChecked) {
        // Called from each table's checkbox listener. With maxLimit funds already chosen, a new
        // tick is undone: setChecked(false) fires the listener again with false, that nested call
        // finds the fund absent and removes nothing, and both calls rebind the chips and summary.
        // Otherwise a tick adds a copy of the row, and an untick removes the entries with that id.
        int size = selectedDataTableList.size();
        if (size == maxLimit && isChecked) {
            button.setChecked(false);
        } else if (isChecked) {
            selectedDataTableList.add(new SelectedTableDataList(ipdActive, fundActive, islamic, fundId, fundName,
                    fundStatus, year1, year3, year5, year10, volatility, rating, fundType));
            // The box is already checked, so this call changes nothing and fires no second
            // callback.
            button.setChecked(true);
        } else {
            for (int i = 0; i < selectedDataTableList.size(); i++) {
                if (selectedDataTableList.get(i).getFundId().equals(fundId)) {
                    selectedDataTableList.remove(i);
                }
            }
        }
        setRecyclerView(TABLESELECTEDFUND, 0, false);
        updateSelectedFundsSummary();
    }

    /**
     * Installs a new layout manager and adapter on the recycler chosen by listType. searchMode
     * matters only for SEARCHFUND: 1 binds AppState.filteredFundList, 2 binds AppState.fundList,
     * and any other value binds an empty list. The isSelectFunds parameter hides the static field
     * of the same name, so the row adapters follow the caller's value.
     */
    private void setRecyclerView(String listType, int searchMode, boolean isSelectFunds) {
        switch (listType) {
            case "SEARCHFUND": {
                ArrayList<SearchTableDataList> list = new ArrayList<>();
                if (searchMode == 1) {
                    list = AppState.filteredFundList;
                } else if (searchMode == 2) {
                    list = AppState.fundList;
                }
                mDataBinding.includedContent.rvSearchFunds.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mDataBinding.includedContent.rvSearchFunds.setAdapter(new BaseListAdapter<SearchTableDataList, BaseSingleTextBinding>(this, list) {
                    @Override
                    public void onBindData(SearchTableDataList model, int position, BaseSingleTextBinding binding) {
                        binding.fundNameText.setText(model.getFundName());
                    }

                    @Override
                    public void onItemClick(SearchTableDataList model, int position) {
                        // A tapped result joins the selection only while fewer than maxLimit funds
                        // are chosen, and only if its id is not already chosen. At the limit a
                        // toast shows instead.
                        if (selectedDataTableList.size() < maxLimit) {
                            Boolean ipdActive = model.getIpdActive();
                            Boolean fundActive = model.getFundActive();
                            Boolean islamic = model.getIslamic();
                            String fundId = model.getFundId();
                            String fundName = model.getFundName();
                            String fundStatus = model.getFundStatus();
                            Double year1 = model.getYear1();
                            Double year3 = model.getYear3();
                            Double year5 = model.getYear5();
                            Double year10 = model.getYear10();
                            String volatility = model.getVolatility();
                            String rating = model.getRating();
                            String fundType = model.getFundType();
                            if (selectedDataTableList.size() > 0) {
                                List<String> selectedIds = new ArrayList<>();
                                for (int i = 0; i < selectedDataTableList.size(); i++) {
                                    selectedIds.add(selectedDataTableList.get(i).getFundId());
                                }
                                if (!selectedIds.contains(fundId)) {
                                    selectedDataTableList.add(new SelectedTableDataList(ipdActive, fundActive, islamic,
                                            fundId, fundName, fundStatus, year1, year3, year5, year10, volatility,
                                            rating, fundType));
                                }
                            } else {
                                selectedDataTableList.add(new SelectedTableDataList(ipdActive, fundActive, islamic,
                                        fundId, fundName, fundStatus, year1, year3, year5, year10, volatility, rating,
                                        fundType));
                            }
                            // For the modes it handles, refreshTableForFilter rebinds with
                            // checkboxes even outside selection mode, so a fund picked here shows
                            // as ticked in the table.
                            setRecyclerView(TABLESELECTEDFUND, 0, false);
                            refreshTableForFilter();
                            updateSelectedFundsSummary();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.invChartSelected3FundsToCompare,
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Whatever happened above, the results are emptied and hidden, the box
                        // loses focus and the keyboard closes.
                        setRecyclerView(SEARCHFUND, 0, false);
                        mDataBinding.includedContent.searchResultsLayout.setVisibility(View.GONE);
                        mDataBinding.includedContent.searchInput.clearFocus();
                        KeyboardUtils.hideKeyboard(InvGenerateTable.this, findViewById(android.R.id.content));
                    }

                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_search_list_item;
                    }
                });
                break;
            }
            case "TABLECELL":
                mDataBinding.rvTableCell.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mDataBinding.rvTableCell.setAdapter(new BaseListAdapter<SearchTableDataList, CheckCellBinding>(this, dataTableList) {
                    // Forwards a checkbox change to handleFundChecked with the row values captured
                    // at bind time.
                    public void onFundChecked(Boolean ipdActive, Boolean fundActive, Boolean islamic, String fundId,
                            String fundName, String fundStatus, Double year1, Double year3, Double year5,
                            Double year10, String volatility, String rating, String fundType, CompoundButton button,
                            boolean isChecked) {
                        handleFundChecked(ipdActive, fundActive, islamic, fundId, fundName, fundStatus, year1, year3,
                                year5, year10, volatility, rating, fundType, button, isChecked);
                    }

                    @Override
                    @SuppressLint({"SetTextI18n", "DefaultLocale"})
                    public void onBindData(SearchTableDataList model, int position, CheckCellBinding binding) {
                        // Cell widths are 0.3, 0.09, 0.2 and 0.2 of the card; a 1000-pixel card
                        // gives 300, 90, 200 and 200 pixels. The checkbox and the name text share
                        // the first width.
                        cellFundNameWidth = (int) (cvTableWidth * 0.3);
                        binding.checkBox.getLayoutParams().width = cellFundNameWidth;
                        binding.fundNameText.getLayoutParams().width = cellFundNameWidth;
                        cellYearWidth = (int) (cvTableWidth * 0.09);
                        binding.yearText.getLayoutParams().width = cellYearWidth;
                        cellVolatilityWidth = (int) (cvTableWidth * 0.2);
                        binding.volatilityText.getLayoutParams().width = cellVolatilityWidth;
                        cellRatingWidth = (int) (cvTableWidth * 0.2);
                        binding.ratingText.getLayoutParams().width = cellRatingWidth;
                        Boolean ipdActive = model.getIpdActive();
                        Boolean fundActive = model.getFundActive();
                        Boolean islamic = model.getIslamic();
                        String fundId = model.getFundId();
                        String fundName = model.getFundName();
                        String fundStatus = model.getFundStatus();
                        Double year1 = model.getYear1();
                        Double year3 = model.getYear3();
                        Double year5 = model.getYear5();
                        Double year10 = model.getYear10();
                        String volatility = model.getVolatility();
                        String rating = model.getRating();
                        String fundType = model.getFundType();
                        // Rows with fundActive false are drawn in grey.
                        if (!fundActive) {
                            binding.fundNameText.setTextColor(getResources().getColor(R.color.new_GREY));
                            binding.checkBox.setTextColor(getResources().getColor(R.color.new_GREY));
                            binding.volatilityText.setTextColor(getResources().getColor(R.color.new_GREY));
                            binding.ratingText.setTextColor(getResources().getColor(R.color.new_GREY));
                        }
                        // Selection mode shows a checkbox labelled with the fund name; otherwise
                        // an underlined name opens InvFundInfo.
                        if (isSelectFunds) {
                            binding.checkBox.setText(fundName);
                            binding.checkBox.setVisibility(View.VISIBLE);
                            // The stored checked state is restored before the listener is
                            // attached, and a reused row drops its earlier row's listener and
                            // tick first, so restoring goes through no listener.
                            binding.checkBox.setOnCheckedChangeListener(null);
                            binding.checkBox.setChecked(false);
                            if (selectedDataTableList.size() > 0) {
                                for (int i = 0; i < selectedDataTableList.size(); i++) {
                                    if (selectedDataTableList.get(i).getFundId().equals(fundId)) {
                                        binding.checkBox.setChecked(true);
                                    }
                                }
                            }
                            binding.checkBox.setOnCheckedChangeListener((button, isChecked) -> onFundChecked(ipdActive,
                                    fundActive, islamic, fundId, fundName, fundStatus, year1, year3, year5, year10,
                                    volatility, rating, fundType, button, isChecked));
                        } else {
                            binding.fundNameText.setText(fundName);
                            binding.fundNameText.getPaint().setUnderlineText(true);
                            binding.fundNameText.setVisibility(View.VISIBLE);
                            binding.fundNameText.setOnClickListener(view -> {
                                TraceHelper.onClickEnter(view);
                                try {
                                    openFundInfo(fundId);
                                } finally {
                                    TraceHelper.onClickExit();
                                }
                            });
                        }
                        // The value column follows columnYear; an unknown key shows 0.00.
                        Double yearValue;
                        switch (columnYear) {
                            case "fYear1":
                                yearValue = year1;
                                break;
                            case "fYear3":
                                yearValue = year3;
                                break;
                            case "fYear5":
                                yearValue = year5;
                                break;
                            case "fYear10":
                                yearValue = year10;
                                break;
                            default:
                                yearValue = 0.0;
                                break;
                        }
                        // Two decimals in the default locale; a positive value is green, and zero
                        // or below is red. Example: 5.678 shows "5.68" in green, and a return
                        // stored as 0 for "null" shows "0.00" in red.
                        binding.yearText.setText(String.format("%.2f", yearValue));
                        if (yearValue > 0.0) {
                            binding.yearText.setTextColor(getResources().getColor(R.color.inv_green));
                        } else {
                            binding.yearText.setTextColor(getResources().getColor(R.color.inv_red));
                        }
                        // The first letter becomes upper case and the rest lower case: "very high"
                        // becomes "Very high", and "-" stays "-". The text must not be empty, or
                        // substring(0, 1) throws.
                        binding.volatilityText.setText(volatility.substring(0, 1).toUpperCase() + volatility.substring(1).toLowerCase());
                        // Ratings show as "n/5", so "4" becomes "4/5"; "-" is shown alone.
                        if (rating.equals("-")) {
                            binding.ratingText.setText(rating);
                        } else {
                            binding.ratingText.setText(rating + "/5");
                        }
                        // Hidden on each bind, so the bar a sort method shows disappears once any
                        // row is bound again.
                        mDataBinding.secondaryBar.setVisibility(View.GONE);
                    }

                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_table_cell;
                    }

                    @Override
                    public void onItemClick(SearchTableDataList model, int position) {}
                });
                break;
            case "TABLECELLFILTERED":
                mDataBinding.rvTableCellFiltered.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                // Same flow as TABLECELL, with one value column chosen by columnVolatilityRating.
                mDataBinding.rvTableCellFiltered.setAdapter(new BaseListAdapter<SearchTableDataList, CheckRowBinding>(this, dataTableList) {
                    public void onFundChecked(Boolean ipdActive, Boolean fundActive, Boolean islamic, String fundId,
                            String fundName, String fundStatus, Double year1, Double year3, Double year5,
                            Double year10, String volatility, String rating, String fundType, CompoundButton button,
                            boolean isChecked) {
                        handleFundChecked(ipdActive, fundActive, islamic, fundId, fundName, fundStatus, year1, year3,
                                year5, year10, volatility, rating, fundType, button, isChecked);
                    }

                    @Override
                    @SuppressLint({"SetTextI18n", "DefaultLocale"})
                    public void onBindData(SearchTableDataList model, int position, CheckRowBinding binding) {
                        // Widths are 0.44, 0.11 and 0.3 of the card: 440, 110 and 300 pixels for a
                        // 1000-pixel card.
                        cellFundNameWidth = (int) (cvTableWidth * 0.44);
                        binding.checkBox.getLayoutParams().width = cellFundNameWidth;
                        binding.fundNameText.getLayoutParams().width = cellFundNameWidth;
                        cellYearWidth = (int) (cvTableWidth * 0.11);
                        binding.yearText.getLayoutParams().width = cellYearWidth;
                        cellVolatilityWidth = (int) (cvTableWidth * 0.3);
                        binding.volatilityRatingText.getLayoutParams().width = cellVolatilityWidth;
                        Boolean ipdActive = model.getIpdActive();
                        Boolean fundActive = model.getFundActive();
                        Boolean islamic = model.getIslamic();
                        String fundId = model.getFundId();
                        String fundName = model.getFundName();
                        String fundStatus = model.getFundStatus();
                        Double year1 = model.getYear1();
                        Double year3 = model.getYear3();
                        Double year5 = model.getYear5();
                        Double year10 = model.getYear10();
                        String volatility = model.getVolatility();
                        String rating = model.getRating();
                        String fundType = model.getFundType();
                        if (!fundActive) {
                            binding.fundNameText.setTextColor(getResources().getColor(R.color.new_GREY));
                            binding.checkBox.setTextColor(getResources().getColor(R.color.new_GREY));
                            binding.volatilityRatingText.setTextColor(getResources().getColor(R.color.new_GREY));
                        }
                        if (isSelectFunds) {
                            binding.checkBox.setText(fundName);
                            binding.checkBox.setVisibility(View.VISIBLE);
                            binding.checkBox.setOnCheckedChangeListener(null);
                            binding.checkBox.setChecked(false);
                            if (selectedDataTableList.size() > 0) {
                                for (int i = 0; i < selectedDataTableList.size(); i++) {
                                    if (selectedDataTableList.get(i).getFundId().equals(fundId)) {
                                        binding.checkBox.setChecked(true);
                                    }
                                }
                            }
                            binding.checkBox.setOnCheckedChangeListener((button, isChecked) -> onFundChecked(
                                    ipdActive, fundActive, islamic, fundId, fundName, fundStatus, year1, year3, year5,
                                    year10, volatility, rating, fundType, button, isChecked));
                        } else {
                            binding.fundNameText.setText(fundName);
                            binding.fundNameText.getPaint().setUnderlineText(true);
                            binding.fundNameText.setVisibility(View.VISIBLE);
                            binding.fundNameText.setOnClickListener(view -> {
                                TraceHelper.onClickEnter(view);
                                try {
                                    openFundInfo(fundId);
                                } finally {
                                    TraceHelper.onClickExit();
                                }
                            });
                        }
                        Double yearValue;
                        switch (columnYear) {
                            case "fYear1":
                                yearValue = year1;
                                break;
                            case "fYear3":
                                yearValue = year3;
                                break;
                            case "fYear5":
                                yearValue = year5;
                                break;
                            case "fYear10":
                                yearValue = year10;
                                break;
                            default:
                                yearValue = 0.0;
                                break;
                        }
                        binding.yearText.setText(String.format("%.2f", yearValue));
                        if (yearValue > 0.0) {
                            binding.yearText.setTextColor(getResources().getColor(R.color.inv_green));
                        } else {
                            binding.yearText.setTextColor(getResources().getColor(R.color.inv_red));
                        }
                        // With columnVolatilityRating "", neither branch writes this cell.
                        if (columnVolatilityRating.equals("fVolatility")) {
                            binding.volatilityRatingText.setText(volatility.substring(0, 1).toUpperCase() + volatility.substring(1).toLowerCase());
                        } else if (columnVolatilityRating.equals("fRating")) {
                            if (rating.equals("-")) {
                                binding.volatilityRatingText.setText(rating);
                            } else {
                                binding.volatilityRatingText.setText(rating + "/5");
                            }
                        }
                        mDataBinding.secondaryBar.setVisibility(View.GONE);
                    }

                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_table_cell_filtered;
                    }

                    @Override
                    public void onItemClick(SearchTableDataList model, int position) {}
                });
                break;
            case "TABLECELLSEARCHFILTERED":
                mDataBinding.rvTableCell.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                // Same binding as TABLECELL, but from searchDataTableList, which holds only the
                // spinner's fund.
                mDataBinding.rvTableCell.setAdapter(new BaseListAdapter<SearchTableDataList, CheckCellBinding>(this, searchDataTableList) {
                    public void onFundChecked(Boolean ipdActive, Boolean fundActive, Boolean islamic, String fundId,
                            String fundName, String fundStatus, Double year1, Double year3, Double year5,
                            Double year10, String volatility, String rating, String fundType, CompoundButton button,
                            boolean isChecked) {
                        handleFundChecked(ipdActive, fundActive, islamic, fundId, fundName, fundStatus, year1, year3,
                                year5, year10, volatility, rating, fundType, button, isChecked);
                    }

                    @Override
                    @SuppressLint({"SetTextI18n", "DefaultLocale"})
                    public void onBindData(SearchTableDataList item, int position, CheckCellBinding binding) {
                        cellFundNameWidth = (int) (cvTableWidth * 0.3);
                        binding.checkBox.getLayoutParams().width = cellFundNameWidth;
                        binding.fundNameText.getLayoutParams().width = cellFundNameWidth;
                        cellYearWidth = (int) (cvTableWidth * 0.09);
                        binding.yearText.getLayoutParams().width = cellYearWidth;
                        cellVolatilityWidth = (int) (cvTableWidth * 0.2);
                        binding.volatilityText.getLayoutParams().width = cellVolatilityWidth;
                        cellRatingWidth = (int) (cvTableWidth * 0.2);
                        binding.ratingText.getLayoutParams().width = cellRatingWidth;
                        Boolean ipdActive = item.getIpdActive();
                        Boolean fundActive = item.getFundActive();
                        Boolean islamic = item.getIslamic();
                        String fundId = item.getFundId();
                        String fundName = item.getFundName();
                        String fundStatus = item.getFundStatus();
                        Double year1 = item.getYear1();
                        Double year3 = item.getYear3();
                        Double year5 = item.getYear5();
                        Double year10 = item.getYear10();
                        String volatility = item.getVolatility();
                        String rating = item.getRating();
                        String fundType = item.getFundType();
                        if (!fundActive) {
                            binding.fundNameText.setTextColor(getResources().getColor(R.color.new_GREY));
                            binding.checkBox.setTextColor(getResources().getColor(R.color.new_GREY));
                            binding.volatilityText.setTextColor(getResources().getColor(R.color.new_GREY));
                            binding.ratingText.setTextColor(getResources().getColor(R.color.new_GREY));
                        }
                        if (isSelectFunds) {
                            binding.checkBox.setText(fundName);
                            binding.checkBox.setVisibility(View.VISIBLE);
                            binding.checkBox.setOnCheckedChangeListener(null);
                            binding.checkBox.setChecked(false);
                            if (selectedDataTableList.size() > 0) {
                                for (int i = 0; i < selectedDataTableList.size(); i++) {
                                    if (selectedDataTableList.get(i).getFundId().equals(fundId)) {
                                        binding.checkBox.setChecked(true);
                                    }
                                }
                            }
                            binding.checkBox.setOnCheckedChangeListener((button, isChecked) -> onFundChecked(ipdActive,
                                    fundActive, islamic, fundId, fundName, fundStatus, year1, year3, year5, year10,
                                    volatility, rating, fundType, button, isChecked));
                        } else {
                            binding.fundNameText.setText(fundName);
                            binding.fundNameText.getPaint().setUnderlineText(true);
                            binding.fundNameText.setVisibility(View.VISIBLE);
                            binding.fundNameText.setOnClickListener(view -> {
                                TraceHelper.onClickEnter(view);
                                try {
                                    openFundInfo(fundId);
                                } finally {
                                    TraceHelper.onClickExit();
                                }
                            });
                        }
                        Double yearValue;
                        switch (columnYear) {
                            case "fYear1":
                                yearValue = year1;
                                break;
                            case "fYear3":
                                yearValue = year3;
                                break;
                            case "fYear5":
                                yearValue = year5;
                                break;
                            case "fYear10":
                                yearValue = year10;
                                break;
                            default:
                                yearValue = 0.0;
                                break;
                        }
                        binding.yearText.setText(String.format("%.2f", yearValue));
                        if (yearValue > 0.0) {
                            binding.yearText.setTextColor(getResources().getColor(R.color.inv_green));
                        } else {
                            binding.yearText.setTextColor(getResources().getColor(R.color.inv_red));
                        }
                        binding.volatilityText.setText(volatility.substring(0, 1).toUpperCase() + volatility.substring(1).toLowerCase());
                        if (rating.equals("-")) {
                            binding.ratingText.setText(rating);
                        } else {
                            binding.ratingText.setText(rating + "/5");
                        }
                        mDataBinding.secondaryBar.setVisibility(View.GONE);
                    }

                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_table_cell;
                    }

                    @Override
                    public void onItemClick(SearchTableDataList item, int position) {}
                });
                break;
            case "TABLECELLSEARCHFILTERING":
                mDataBinding.rvTableCellFiltered.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                // One-column binding over searchDataTableList, reading columnVolatilityRating as
                // the filtered table does.
                mDataBinding.rvTableCellFiltered.setAdapter(new BaseListAdapter<SearchTableDataList, CheckRowBinding>(this, searchDataTableList) {
                    public void onFundChecked(Boolean ipdActive, Boolean fundActive, Boolean islamic, String fundId,
                            String fundName, String fundStatus, Double year1, Double year3, Double year5,
                            Double year10, String volatility, String rating, String fundType, CompoundButton button,
                            boolean isChecked) {
                        handleFundChecked(ipdActive, fundActive, islamic, fundId, fundName, fundStatus, year1, year3,
                                year5, year10, volatility, rating, fundType, button, isChecked);
                    }

                    @Override
                    @SuppressLint({"SetTextI18n", "DefaultLocale"})
                    public void onBindData(SearchTableDataList item, int position, CheckRowBinding binding) {
                        cellFundNameWidth = (int) (cvTableWidth * 0.44);
                        binding.checkBox.getLayoutParams().width = cellFundNameWidth;
                        binding.fundNameText.getLayoutParams().width = cellFundNameWidth;
                        cellYearWidth = (int) (cvTableWidth * 0.11);
                        binding.yearText.getLayoutParams().width = cellYearWidth;
                        cellVolatilityWidth = (int) (cvTableWidth * 0.3);
                        binding.volatilityRatingText.getLayoutParams().width = cellVolatilityWidth;
                        Boolean ipdActive = item.getIpdActive();
                        Boolean fundActive = item.getFundActive();
                        Boolean islamic = item.getIslamic();
                        String fundId = item.getFundId();
                        String fundName = item.getFundName();
                        String fundStatus = item.getFundStatus();
                        Double year1 = item.getYear1();
                        Double year3 = item.getYear3();
                        Double year5 = item.getYear5();
                        Double year10 = item.getYear10();
                        String volatility = item.getVolatility();
                        String rating = item.getRating();
                        String fundType = item.getFundType();
                        if (!fundActive) {
                            binding.fundNameText.setTextColor(getResources().getColor(R.color.new_GREY));
                            binding.checkBox.setTextColor(getResources().getColor(R.color.new_GREY));
                            binding.volatilityRatingText.setTextColor(getResources().getColor(R.color.new_GREY));
                        }
                        if (isSelectFunds) {
                            binding.checkBox.setText(fundName);
                            binding.checkBox.setVisibility(View.VISIBLE);
                            binding.checkBox.setOnCheckedChangeListener(null);
                            binding.checkBox.setChecked(false);
                            if (selectedDataTableList.size() > 0) {
                                for (int i = 0; i < selectedDataTableList.size(); i++) {
                                    if (selectedDataTableList.get(i).getFundId().equals(fundId)) {
                                        binding.checkBox.setChecked(true);
                                    }
                                }
                            }
                            binding.checkBox.setOnCheckedChangeListener((button, isChecked) -> onFundChecked(
                                    ipdActive, fundActive, islamic, fundId, fundName, fundStatus, year1, year3, year5,
                                    year10, volatility, rating, fundType, button, isChecked));
                        } else {
                            binding.fundNameText.setText(fundName);
                            binding.fundNameText.getPaint().setUnderlineText(true);
                            binding.fundNameText.setVisibility(View.VISIBLE);
                            binding.fundNameText.setOnClickListener(view -> {
                                TraceHelper.onClickEnter(view);
                                try {
                                    openFundInfo(fundId);
                                } finally {
                                    TraceHelper.onClickExit();
                                }
                            });
                        }
                        Double yearValue;
                        switch (columnYear) {
                            case "fYear1":
                                yearValue = year1;
                                break;
                            case "fYear3":
                                yearValue = year3;
                                break;
                            case "fYear5":
                                yearValue = year5;
                                break;
                            case "fYear10":
                                yearValue = year10;
                                break;
                            default:
                                yearValue = 0.0;
                                break;
                        }
                        binding.yearText.setText(String.format("%.2f", yearValue));
                        if (yearValue > 0.0) {
                            binding.yearText.setTextColor(getResources().getColor(R.color.inv_green));
                        } else {
                            binding.yearText.setTextColor(getResources().getColor(R.color.inv_red));
                        }
                        if (columnVolatilityRating.equals("fVolatility")) {
                            binding.volatilityRatingText.setText(volatility.substring(0, 1).toUpperCase() + volatility.substring(1).toLowerCase());
                        } else if (columnVolatilityRating.equals("fRating")) {
                            if (rating.equals("-")) {
                                binding.volatilityRatingText.setText(rating);
                            } else {
                                binding.volatilityRatingText.setText(rating + "/5");
                            }
                        }
                        mDataBinding.secondaryBar.setVisibility(View.GONE);
                    }

                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_table_cell_filtered;
                    }

                    @Override
                    public void onItemClick(SearchTableDataList item, int position) {}
                });
                break;
            case "TABLESELECTEDFUND":
                mDataBinding.includedContent.rvSelectedFunds.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                // Chips for the chosen funds, bound directly to selectedDataTableList; each remove
                // button calls removeSelectedFund for its item.
                mDataBinding.includedContent.rvSelectedFunds.setAdapter(new BaseListAdapter<SelectedTableDataList, BaseFundRemoveBinding>(this, selectedDataTableList) {
                    @Override
                    public void onBindData(SelectedTableDataList item, int position, BaseFundRemoveBinding binding) {
                        binding.fundNameText.setText(item.getFundName());
                        binding.removeButton.setOnClickListener(view -> {
                            TraceHelper.onClickEnter(view);
                            try {
                                removeSelectedFund(item);
                            } finally {
                                TraceHelper.onClickExit();
                            }
                        });
                        mDataBinding.secondaryBar.setVisibility(View.GONE);
                    }

                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_fund_tools_round;
                    }

                    @Override
                    public void onItemClick(SelectedTableDataList item, int position) {}
                });
                break;
        }
    }

    // Set Cell Values or sorting
    private void sortByFundNameFiltered() {
        // Sorts dataTableList by name, rebinds the filtered table and marks its name arrow in the
        // primary colour: upward after a low-to-high sort, downward after the reverse. The year
        // and volatility-or-rating arrows reset to grey downward. The secondary bar shown here is
        // hidden again as rows bind.
        mDataBinding.secondaryBar.setVisibility(View.VISIBLE);

        // With false, names sort A to Z ignoring case. With true, the list takes SortFund's
        // natural ordering reversed, as defined by its compareTo.
        if(isFundNameFilteredAsc == false ) {
            sorting("fName", isFundNameFilteredAsc);
            setRecyclerView(TABLECELLFILTERED, 0, isSelectFunds);
            isFundNameFilteredAsc = true;
            mDataBinding.iconTwo.setImageResource(R.drawable.inv_arrow_upward);
        } else {
            sorting("fName", isFundNameFilteredAsc);
            setRecyclerView(TABLECELLFILTERED, 0, isSelectFunds);
            isFundNameFilteredAsc = false;
            mDataBinding.iconTwo.setImageResource(R.drawable.inv_arrow_downward);
        }
        mDataBinding.iconTwo.setColorFilter(getResources().getColor(R.color.new_primary_color));
        mDataBinding.iconTwelve.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconTwelve.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconEight.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconEight.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
    }

    private void sortByYearFiltered() {
        mDataBinding.secondaryBar.setVisibility(View.VISIBLE);

        // Sorts on the year named by columnYear, using that year's own flag. An unknown key sorts
        // nothing but still recolours the arrows.
        switch (columnYear) {
            case "fYear1":
                if(isYear1FilteredAsc == false) {
                    sorting("fYear1", isYear1FilteredAsc);
                    setRecyclerView(TABLECELLFILTERED, 0, isSelectFunds);
                    isYear1FilteredAsc = true;
                    mDataBinding.iconTwelve.setImageResource(R.drawable.inv_arrow_upward);
                } else {
                    sorting("fYear1", isYear1FilteredAsc);
                    setRecyclerView(TABLECELLFILTERED, 0, isSelectFunds);
                    isYear1FilteredAsc = false;
                    mDataBinding.iconTwelve.setImageResource(R.drawable.inv_arrow_downward);
                }
                break;
            case "fYear3":
                if(isYear3FilteredAsc == false) {
                    sorting("fYear3", isYear3FilteredAsc);
                    setRecyclerView(TABLECELLFILTERED, 0, isSelectFunds);
                    isYear3FilteredAsc = true;
                    mDataBinding.iconTwelve.setImageResource(R.drawable.inv_arrow_upward);
                } else {
                    sorting("fYear3", isYear3FilteredAsc);
                    setRecyclerView(TABLECELLFILTERED, 0, isSelectFunds);
                    isYear3FilteredAsc = false;
                    mDataBinding.iconTwelve.setImageResource(R.drawable.inv_arrow_downward);
                }
                break;
            case "fYear5":
                if(isYear5FilteredAsc == false) {
                    sorting("fYear5", isYear5FilteredAsc);
                    setRecyclerView(TABLECELLFILTERED, 0, isSelectFunds);
                    isYear5FilteredAsc = true;
                    mDataBinding.iconTwelve.setImageResource(R.drawable.inv_arrow_upward);
                } else {
                    sorting("fYear5", isYear5FilteredAsc);
                    setRecyclerView(TABLECELLFILTERED, 0, isSelectFunds);
                    isYear5FilteredAsc = false;
                    mDataBinding.iconTwelve.setImageResource(R.drawable.inv_arrow_downward);
                }
                break;
            case "fYear10":
                if(isYear10FilteredAsc == false) {
                    sorting("fYear10", isYear10FilteredAsc);
                    setRecyclerView(TABLECELLFILTERED, 0, isSelectFunds);
                    isYear10FilteredAsc = true;
                    mDataBinding.iconTwelve.setImageResource(R.drawable.inv_arrow_upward);
                } else {
                    sorting("fYear10", isYear10FilteredAsc);
                    setRecyclerView(TABLECELLFILTERED, 0, isSelectFunds);
                    isYear10FilteredAsc = false;
                    mDataBinding.iconTwelve.setImageResource(R.drawable.inv_arrow_downward);
                }
                break;
        }
        mDataBinding.iconTwelve.setColorFilter(getResources().getColor(R.color.new_primary_color));
        mDataBinding.iconTwo.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconTwo.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconEight.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconEight.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
    }

    private void sortByVolatilityRatingFiltered() {
        mDataBinding.secondaryBar.setVisibility(View.VISIBLE);

        // columnVolatilityRating picks the sort key. With "" no sort runs, yet the rows are
        // rebound and the flag and arrow still flip.
        if(isVolatilityRatingFilteredAsc == false) {
            if(columnVolatilityRating.equals("fVolatility")) {
                sorting("fVolatility", isVolatilityRatingFilteredAsc);
            } else if(columnVolatilityRating.equals("fRating")) {
                sorting("fRating", isVolatilityRatingFilteredAsc);
            }
            setRecyclerView(TABLECELLFILTERED, 0, isSelectFunds);
            isVolatilityRatingFilteredAsc = true;
            mDataBinding.iconEight.setImageResource(R.drawable.inv_arrow_upward);
        } else {
            if(columnVolatilityRating.equals("fVolatility")) {
                sorting("fVolatility", isVolatilityRatingFilteredAsc);
            } else if(columnVolatilityRating.equals("fRating")) {
                sorting("fRating", isVolatilityRatingFilteredAsc);
            }
            setRecyclerView(TABLECELLFILTERED, 0, isSelectFunds);
            isVolatilityRatingFilteredAsc = false;
            mDataBinding.iconEight.setImageResource(R.drawable.inv_arrow_downward);
        }
        mDataBinding.iconEight.setColorFilter(getResources().getColor(R.color.new_primary_color));
        mDataBinding.iconTwo.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconTwo.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconTwelve.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconTwelve.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
    }

    //Save button to select funds from the filtering table
    private void clearFilteredSelection() {
        // Enters selection mode on the filtering table. isSelectFunds is set before generateTable
        // so the redraw shows the selection layout and checkbox rows; the redraw also empties the
        // selection.
        mDataBinding.includedContent.selectedLayout.setVisibility(View.VISIBLE);
        isSelectFunds = true;
        generateTable("filteringTable");
        mDataBinding.emptyState.setVisibility(View.GONE);
        mDataBinding.headerLayout.setVisibility(View.VISIBLE);
        // The direction flags and arrows return to their unsorted state, so the next tap on any
        // header sorts low to high.
        isFundNameFilteredAsc = false;
        isYear1FilteredAsc = false;
        isYear3FilteredAsc = false;
        isYear5FilteredAsc = false;
        isYear10FilteredAsc = false;
        isVolatilityRatingFilteredAsc = false;
        mDataBinding.iconTwo.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconTwo.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconTwelve.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconTwelve.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconEight.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconEight.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
    }

    //Save button to select funds from the search filtering table
    private void selectFundsFromFiltering(View view) {
        // Enters selection mode on the one-column search table. The flag is set before the redraw
        // so it builds checkbox rows; this table's header arrows then reset to grey.
        mDataBinding.includedContent.selectedLayout.setVisibility(View.VISIBLE);
        isSelectFunds = true;
        generateTable("searchFilteringTable");
        mDataBinding.emptyState.setVisibility(View.GONE);
        mDataBinding.headerLayout.setVisibility(View.VISIBLE);

        mDataBinding.iconFour.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconFour.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconFourteen.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconFourteen.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconNine.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconNine.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
    }

    //Sort by fund name
    private void sortByFundName() {
        // Default-table version of the name sort: dataTableList is reordered, TABLECELL is
        // rebound, and iconOne shows the direction while the other three arrows reset.
        mDataBinding.secondaryBar.setVisibility(View.VISIBLE);

        if(isFundNameAsc == false ) {
            sorting("fName", isFundNameAsc);
            setRecyclerView(TABLECELL, 0, isSelectFunds);
            isFundNameAsc = true;
            mDataBinding.iconOne.setImageResource(R.drawable.inv_arrow_upward);
        } else {
            sorting("fName", isFundNameAsc);
            setRecyclerView(TABLECELL, 0, isSelectFunds);
            isFundNameAsc = false;
            mDataBinding.iconOne.setImageResource(R.drawable.inv_arrow_downward);
        }
        mDataBinding.iconOne.setColorFilter(getResources().getColor(R.color.new_primary_color));
        mDataBinding.iconEleven.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconEleven.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconSeven.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconSeven.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconFive.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconFive.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
    }

    //Sort by year
    private void sortByYear() {
        mDataBinding.secondaryBar.setVisibility(View.VISIBLE);

        // As in the filtered table, the year comes from columnYear and each year keeps its own
        // flag.
        switch (columnYear) {
            case "fYear1":
                if(isYear1Asc == false) {
                    sorting("fYear1", isYear1Asc);
                    setRecyclerView(TABLECELL, 0, isSelectFunds);
                    isYear1Asc = true;
                    mDataBinding.iconEleven.setImageResource(R.drawable.inv_arrow_upward);
                } else {
                    sorting("fYear1", isYear1Asc);
                    setRecyclerView(TABLECELL, 0, isSelectFunds);
                    isYear1Asc = false;
                    mDataBinding.iconEleven.setImageResource(R.drawable.inv_arrow_downward);
                }
                break;
            case "fYear3":
                if(isYear3Asc == false) {
                    sorting("fYear3", isYear3Asc);
                    setRecyclerView(TABLECELL, 0, isSelectFunds);
                    isYear3Asc = true;
                    mDataBinding.iconEleven.setImageResource(R.drawable.inv_arrow_upward);
                } else {
                    sorting("fYear3", isYear3Asc);
                    setRecyclerView(TABLECELL, 0, isSelectFunds);
                    isYear3Asc = false;
                    mDataBinding.iconEleven.setImageResource(R.drawable.inv_arrow_downward);
                }
                break;
            case "fYear5":
                if(isYear5Asc == false) {
                    sorting("fYear5", isYear5Asc);
                    setRecyclerView(TABLECELL, 0, isSelectFunds);
                    isYear5Asc = true;
                    mDataBinding.iconEleven.setImageResource(R.drawable.inv_arrow_upward);
                } else {
                    sorting("fYear5", isYear5Asc);
                    setRecyclerView(TABLECELL, 0, isSelectFunds);
                    isYear5Asc = false;
                    mDataBinding.iconEleven.setImageResource(R.drawable.inv_arrow_downward);
                }
                break;
            case "fYear10":
                if(isYear10Asc == false) {
                    sorting("fYear10", isYear10Asc);
                    setRecyclerView(TABLECELL, 0, isSelectFunds);
                    isYear10Asc = true;
                    mDataBinding.iconEleven.setImageResource(R.drawable.inv_arrow_upward);
                } else {
                    sorting("fYear10", isYear10Asc);
                    setRecyclerView(TABLECELL, 0, isSelectFunds);
                    isYear10Asc = false;
                    mDataBinding.iconEleven.setImageResource(R.drawable.inv_arrow_downward);
                }
                break;
        }
        mDataBinding.iconEleven.setColorFilter(getResources().getColor(R.color.new_primary_color));
        mDataBinding.iconOne.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconOne.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconSeven.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconSeven.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconFive.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconFive.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
    }

    //Sort by volatility
    private void sortByVolatility() {
        // Sorts by the numeric volatility level that sorting derives: very low is 1, very high is
        // 5, and "-" is 0.
        mDataBinding.secondaryBar.setVisibility(View.VISIBLE);

        if(isVolatilityAsc == false) {
            sorting("fVolatility", isVolatilityAsc);
            setRecyclerView(TABLECELL, 0, isSelectFunds);
            isVolatilityAsc = true;
            mDataBinding.iconSeven.setImageResource(R.drawable.inv_arrow_upward);
        } else {
            sorting("fVolatility", isVolatilityAsc);
            setRecyclerView(TABLECELL, 0, isSelectFunds);
            isVolatilityAsc = false;
            mDataBinding.iconSeven.setImageResource(R.drawable.inv_arrow_downward);
        }
        mDataBinding.iconSeven.setColorFilter(getResources().getColor(R.color.new_primary_color));
        mDataBinding.iconOne.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconOne.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconEleven.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconEleven.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconFive.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconFive.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
    }

    //Sort by rating
    private void sortByRating() {
        // Sorts by the rating number with "-" counted as 0, so unrated funds come ahead of any
        // positive rating in a low-to-high sort.
        mDataBinding.secondaryBar.setVisibility(View.VISIBLE);

        if(isRatingAsc == false) {
            sorting("fRating", isRatingAsc);
            setRecyclerView(TABLECELL, 0, isSelectFunds);
            isRatingAsc = true;
            mDataBinding.iconFive.setImageResource(R.drawable.inv_arrow_upward);
        } else {
            sorting("fRating", isRatingAsc);
            setRecyclerView(TABLECELL, 0, isSelectFunds);
            isRatingAsc = false;
            mDataBinding.iconFive.setImageResource(R.drawable.inv_arrow_downward);
        }
        mDataBinding.iconFive.setColorFilter(getResources().getColor(R.color.new_primary_color));
        mDataBinding.iconOne.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconOne.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconEleven.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconEleven.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconSeven.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconSeven.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
    }

    //Save button to select funds
    private void selectFundsFromDefault(View view) {
        // Enters selection mode on the default table. The flag must be set before generateTable so
        // the redraw shows checkboxes and the selected-funds panel.
        mDataBinding.includedContent.selectedLayout.setVisibility(View.VISIBLE);
        isSelectFunds = true;
        generateTable("defaultTable");
        mDataBinding.emptyState.setVisibility(View.GONE);
        mDataBinding.headerLayout.setVisibility(View.VISIBLE);

        isFundNameAsc = false;
        isYear1Asc = false;
        isVolatilityAsc = false;
        isRatingAsc = false;

        mDataBinding.iconOne.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconOne.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconEleven.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconEleven.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconSeven.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconSeven.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconFive.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconFive.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
    }

    //Save button to select funds from search filtered table
    private void selectFundsFromSearch(View view) {
        // Enters selection mode on the all-column search table; the selected-funds panel stays
        // hidden in this mode, as generateTable also sets.
        mDataBinding.includedContent.selectedLayout.setVisibility(View.GONE);
        isSelectFunds = true;
        generateTable("searchFilteredTable");
        mDataBinding.emptyState.setVisibility(View.GONE);
        mDataBinding.headerLayout.setVisibility(View.VISIBLE);
        mDataBinding.iconThree.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconThree.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconThirteen.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconThirteen.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconTen.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconTen.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
        mDataBinding.iconSix.setImageResource(R.drawable.inv_arrow_downward);
        mDataBinding.iconSix.setColorFilter(getResources().getColor(R.color.inv_grey_arrow));
    }

    /**
     * No menu items are added; only the toolbar's home button is handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.onOptionsItemSelectedEnter(item);
        try {
            // The toolbar's up arrow behaves like the back key.
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.onOptionsItemSelectedExit();
        }
    }

    @Override
    public void onBackPressed() {
        // Also the exit path for the error dialog's OK button; the keyboard is hidden before the
        // activity goes back.
        View view = findViewById(android.R.id.content);
        KeyboardUtils.hideKeyboard(InvGenerateTable.this, view);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        View view = findViewById(android.R.id.content);
        KeyboardUtils.hideKeyboard(InvGenerateTable.this, view);
        super.onDestroy();
    }

    /**
     * Rebuilds dataTableList in a new order and returns that same list object. With ascending
     * false the chosen column is sorted from low to high, and with ascending true from high to
     * low, whatever order the list had before. Only dataTableList is reordered; AppState.fundList,
     * which feeds the search list, keeps the order the server sent.
     */
    public ArrayList<SearchTableDataList> sorting(String columnTitle, Boolean ascending){
        // The scratch list is static and reused, so it is cleared before each build.
        sortFundList.clear();
        for(int i = 0; i < dataTableList.size(); i++) {
            Boolean ipdActiveModel = dataTableList.get(i).getIpdActive();
            Boolean fundActiveModel = dataTableList.get(i).getFundActive();
            Boolean islamicModel = dataTableList.get(i).getIslamic();
            String fundIdModel = dataTableList.get(i).getFundId();
            String fundNameModel = dataTableList.get(i).getFundName();
            String fundStatusModel = dataTableList.get(i).getFundStatus();
            Double year1Model = dataTableList.get(i).getYear1();
            Double year3Model = dataTableList.get(i).getYear3();
            Double year5Model = dataTableList.get(i).getYear5();
            Double year10Model = dataTableList.get(i).getYear10();
            String volatilityModel = dataTableList.get(i).getVolatility();
            String fundTypeModel = dataTableList.get(i).getFundType();

            // Volatility becomes a number for comparison: "very low" is 1, up to "very high" at 5,
            // and "-" is 0. Text outside these lowercase names also counts as 0 and is written
            // back as "-" below.
            Double tempVolatility = 0.0;
            switch (volatilityModel) {
                case "very low":
                    tempVolatility = 1.0;
                    break;
                case "low":
                    tempVolatility = 2.0;
                    break;
                case "moderate":
                    tempVolatility = 3.0;
                    break;
                case "high":
                    tempVolatility = 4.0;
                    break;
                case "very high":
                    tempVolatility = 5.0;
                    break;
                case "-":
                    tempVolatility = 0.0;
                    break;
            }

            // A rating of "-" counts as 0. Integer.valueOf throws NumberFormatException for text
            // that is not a whole number, such as "3.5".
            String tempRating = dataTableList.get(i).getRating();
            if(tempRating.equals("-")){
                tempRating = "0";
            }
            Integer ratingModel = Integer.valueOf(tempRating);

            sortFundList.add(new SortFund(ipdActiveModel, fundActiveModel, islamicModel, fundIdModel, fundNameModel, fundStatusModel, year1Model, year3Model, year5Model, year10Model, tempVolatility, ratingModel, fundTypeModel));
        }

        // Collections.sort is stable, so funds with equal keys keep their order from the previous
        // sort.
        switch (columnTitle) {
            case "fName":
                if(ascending == true) {
                    // This branch reverses SortFund's natural ordering, unlike the
                    // case-insensitive name comparator in the other branch.
                    Collections.sort(sortFundList, Collections.reverseOrder());
                } else {
                    Collections.sort(sortFundList, (s1, s2) -> String.CASE_INSENSITIVE_ORDER.compare(s1.getFundName(), s2.getFundName()));
                }
                break;
            case "fYear1":
                if(ascending == true) {
                    // Example: returns 2.5, -1.0 and 7.0 sort to -1.0, 2.5, 7.0 with ascending
                    // false, and to 7.0, 2.5, -1.0 with ascending true.
                    Collections.sort(sortFundList, Comparator.comparingDouble(SortFund::getYear1).reversed());
                } else {
                    Collections.sort(sortFundList, Comparator.comparingDouble(SortFund::getYear1));
                }
                break;
            case "fYear3":
                if(ascending == true) {
                    Collections.sort(sortFundList, Comparator.comparingDouble(SortFund::getYear3).reversed());
                } else {
                    Collections.sort(sortFundList, Comparator.comparingDouble(SortFund::getYear3));
                }
                break;
            case "fYear5":
                if(ascending == true) {
                    Collections.sort(sortFundList, Comparator.comparingDouble(SortFund::getYear5).reversed());
                } else {
                    Collections.sort(sortFundList, Comparator.comparingDouble(SortFund::getYear5));
                }
                break;
            case "fYear10":
                if(ascending == true) {
                    Collections.sort(sortFundList, Comparator.comparingDouble(SortFund::getYear10).reversed());
                } else {
                    Collections.sort(sortFundList, Comparator.comparingDouble(SortFund::getYear10));
                }
                break;
            case "fVolatility":
                if(ascending == true) {
                    Collections.sort(sortFundList, Comparator.comparingDouble(SortFund::getVolatility).reversed());
                } else {
                    Collections.sort(sortFundList, Comparator.comparingDouble(SortFund::getVolatility));
                }
                break;
            case "fRating":
                if(ascending == true) {
                    Collections.sort(sortFundList, Comparator.comparingInt(SortFund::getRating).reversed());
                } else {
                    Collections.sort(sortFundList, Comparator.comparingInt(SortFund::getRating));
                }
                break;
        }

        // The list is refilled with new objects. Selection and checkboxes match rows by fund id,
        // so ticks survive the reorder.
        dataTableList.clear();
        for(int i = 0; i < sortFundList.size(); i++) {
            Boolean ipdActiveModel = sortFundList.get(i).getIpdActive();
            Boolean fundActiveModel = sortFundList.get(i).getFundActive();
            Boolean islamicModel = sortFundList.get(i).getIslamic();
            String fundIdModel = sortFundList.get(i).getFundId();
            String fundNameModel = sortFundList.get(i).getFundName();
            String fundStatusModel = sortFundList.get(i).getFundStatus();
            Double year1Model = sortFundList.get(i).getYear1();
            Double year3Model = sortFundList.get(i).getYear3();
            Double year5Model = sortFundList.get(i).getYear5();
            Double year10Model = sortFundList.get(i).getYear10();
            Double volatilityDouble = sortFundList.get(i).getVolatility();
            String ratingString = String.valueOf(sortFundList.get(i).getRating());
            String fundTypeModel = sortFundList.get(i).getFundType();

            String volatilityModel = "";
            // Levels map back to the original text, and 0 becomes "-".
            if(volatilityDouble == 0.0) {
                volatilityModel = "-";
            } else if(volatilityDouble == 1.0) {
                volatilityModel = "very low";
            } else if(volatilityDouble == 2.0) {
                volatilityModel = "low";
            } else if(volatilityDouble == 3.0) {
                volatilityModel = "moderate";
            } else if(volatilityDouble == 4.0) {
                volatilityModel = "high";
            } else if(volatilityDouble == 5.0) {
                volatilityModel = "very high";
            } else {
                volatilityModel = "";
            }

            String ratingModel = "";
            // A rating of 0 prints as "-", so a server rating of "0" also comes back as "-".
            if(ratingString.equals("0")) {
                ratingModel = "-";
            } else {
                ratingModel = ratingString;
            }

            dataTableList.add(new SearchTableDataList(ipdActiveModel, fundActiveModel, islamicModel, fundIdModel, fundNameModel, fundStatusModel, year1Model, year3Model, year5Model, year10Model, volatilityModel, ratingModel, fundTypeModel));
        }
        // Returns the same dataTableList object that the table adapters hold.
        return  dataTableList;
    }
}
