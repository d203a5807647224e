/*
 * Shows a line chart that compares the adjusted prices of selected funds over a chosen period,
 * with a searchable fund list for adding funds and a card list of those funds that can be picked
 * for buying. onCreate reads a JSON array from the launching intent. When its first element is
 * true, onCreate requests chart prices for the fund codes it carries; otherwise it sends the
 * filter values to fetch the searchable fund list. Requests go through callAPI, and callAPI hands
 * a successful response to setData by service name. A price response rebuilds the chart lists,
 * draws through renderChart and sends a table-data request, and that request's response fills the
 * buy cards. Most state sits in static fields that the handlers, list adapters and chart builders
 * read and overwrite in turn. Removals keep dataChartList aligned with selectedDataChartList, and
 * listSelected aligned with selectedFundsToBuy, by dropping the same index from both.
 */
package com.norraren.main.view.activity.iinvest;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norraren.main.R;
import com.norraren.main.model.ChartFundModel;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.TextViewIcon;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.ApiErrorListener;
import unnamed.AnalyticsHelper;
import unnamed.AppConfig;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.BaseFundItemBinding;
import unnamed.BaseFundRemoveBinding;
import unnamed.BaseListAdapter;
import unnamed.BaseSingleTextBinding;
import unnamed.CardItemBinding;
import unnamed.ChartLineItemBinding;
import unnamed.CustomMarkerView;
import unnamed.DataBindingUtil;
import unnamed.DialogHelper;
import unnamed.FormatUtils;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import unnamed.InvGenerateChartBinding;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.TraceHelper;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * Most fields are static, so their values outlive one screen instance; they are reset only where
 * onCreate or the response handlers clear or reassign them.
 */
public class InvGenerateChart extends BaseContext {

    public static final String TAG = "InvGenerateChart";
    public InvGenerateChartBinding mDataBinding;

    /**
     * These keys tell setRecyclerView which list to rebuild: the search results, the removable
     * selected funds, the chart's bullet list, the chart legend, or the funds-to-buy cards.
     */
    public final String SEARCHFUND = "SEARCHFUND";
    public final String SEARCHSELECTEDFUND = "SEARCHSELECTEDFUND";
    public final String CHARTSELECTEDFUND = "CHARTSELECTEDFUND";
    public final String CHARTLEGENDSELECTEDFUND = "CHARTLEGENDSELECTEDFUND";
    public final String FUNDSTOBUY = "FUNDSTOBUY";


    /**
     * Sizes in pixels, derived in onCreate from stored device dimensions: 70% and 75% of the width
     * for the bullet and legend name widths, and 40% of the height for the search results box.
     */
    public static double screenWidthBullet, screenWidthLine, screenHeight;

    public JsonRequestHelper jsonHelper = null;
    /**
     * Holds the price array for the chosen period from the last fund parsed in a price response.
     * It is null when that fund had no array under the period's key, and the table-data handler
     * checks it to decide whether to show the buy section.
     */
    public static JSONArray fundChartYearBeans;

    /**
     * Holds the funds whose series are drawn. setChartData walks this list and gives the fund at
     * index i the color at fundColor index i.
     */
    public final static ArrayList<ChartDataList> dataChartList = new ArrayList<>(); // (data from backend)
    /**
     * Holds the same funds as dataChartList, as separate objects in the same order and sharing the
     * same value and date lists. The three selected-fund lists bind to it, and its size is checked
     * against maxLimit.
     */
    public final static ArrayList<ChartDataList> selectedDataChartList = new ArrayList<>();
    /**
     * Holds the rows parsed from the table-data response; the FUNDSTOBUY adapter shows one card
     * per row.
     */
    public final static ArrayList<BuyFundsList> buyFundsList = new ArrayList<>(); // store allowToBuy fund

    /**
     * Gives the colors by position, in the order onCreate adds them (blue, gold, green). The line
     * data, the bullet rows and the legend rows all look up a color by the fund's index.
     */
    public final static List<Integer> fundColor = new LinkedList<>();

    /**
     * Holds the ids of the current selection joined with ", " (for example "A, B"). It is sent as
     * epfFundCodes when the chart is refetched outside the generate-table path.
     */
    public static StringBuilder generateChartFundId;

    /**
     * fundCode holds the codes passed in on the generate-table path, in the same ", " form, and
     * the chart bullet tap removes one id from it. period is the service key that picks both the
     * price array read from a response and the x-axis label format.
     */
    public static String fundCode = "";
    public static String period = "FUND_CHART_YEAR1";
    /**
     * Holds the spinner choice until the filter dialog's positive button copies it into period, so
     * closing the dialog another way leaves period unchanged.
     */
    public static String tempPeriod = "FUND_CHART_YEAR1";

    /**
     * Set only when a fund-list response holds a dtl array. Until then the compare header does not
     * toggle and typing does not filter.
     */
    public boolean enableSearch = false;
    /**
     * True means the compare panel is collapsed, so the next header tap expands it. Because the
     * field is static, the value carries over to the next instance.
     */
    public static boolean invCompareFundExpand = true;
    /**
     * Cleared by a chart bullet tap. It is set back by a finished price response, a failed
     * request, or removing the last fund.
     */
    public boolean isAllowToClick = true; // prevent multiple clicks on the trash button
    public AppCompatSpinner yearSpinner;
    /**
     * Holds the period labels shown by the filter dialog's spinner; onCreate builds it.
     */
    public static ArrayList yearSpinnerList;

    /**
     * Counts the funds shown in the "you have selected N funds" header text, kept as an Integer
     * and as its string form.
     */
    public static Integer selectedCount;
    public static String selectedCountString;
    /**
     * Read from element 0 of the intent's JSON array. True means the fund codes and period came
     * with the intent, and the search-and-compare panel is not shown.
     */
    public static Boolean isFromGenerateTable = false;

    /**
     * Holds the fund ids of the buy cards the user has tapped, at the same indexes as
     * selectedFundsToBuy, so one index removes a fund from both.
     */
    public static List listSelected = new ArrayList<>();
    /**
     * True while the cannot-buy dialog is open; the dialog's OK button sets it back to false.
     */
    public static boolean isDialogShowing = false;

    /**
     * Picking from the search list is refused with a toast once selectedDataChartList holds this
     * many funds.
     */
    public static final int maxLimit = 3;
    /**
     * Holds every calendar day from the earliest to the latest fund date. A day's index in this
     * list is the x value of its chart entries.
     */
    public static ArrayList<Date> datesInRange = new ArrayList<>();
    /**
     * Holds datesInRange as dd-MM-yyyy strings, matched by string equality against each fund's
     * dates in setChartData.
     */
    public static ArrayList<String> formatDate = new ArrayList<>();
    /**
     * Holds the axis labels at the same indexes as datesInRange, formatted by period in
     * getXAxisLabels.
     */
    public static ArrayList<String> xAxisLabels = new ArrayList<>();

    /**
     * Set from the intent at start and recomputed after each price response outside the
     * generate-table path. When true, the different-category dialog is shown.
     */
    public Boolean isDifferentFundCategory = false;
    /**
     * Holds the fund type of the previous fund checked in the category comparison. onCreate resets
     * it to an empty string.
     */
    public static String tempFundType;

    /**
     * Holds the funds picked on the buy cards with the flags the buy button checks. It stays
     * index-aligned with listSelected.
     */
    public static ArrayList<SelectedBuyFundsList> selectedFundsToBuy = new ArrayList<>();

    /**
     * Kept in a static field so that renderChart and setChartData can reach the chart; onDestroy
     * clears it only when it still points at this screen's view.
     */
    public static LineChart lineChart;


    /**
     * Set first in getAllDates to the number of distinct parsed dates, then overwritten in
     * setChartData with the size of formatDate.
     */
    public static int formatDateLength;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data binding gives typed access to the included layouts (compareFunds,
        // buyFundsHeader) used throughout the screen.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.inv_generate_chart);
        AnalyticsHelper.logScreenView(ScreenIds.INV_GENERATE_CHART);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tb_title = toolbar.findViewById(R.id.tb_title);
        TextView tb_description = toolbar.findViewById(R.id.tb_description);
        tb_description.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        tb_title.setText(R.string.invGenerateChart);

        // The device height is stored as a string, and 40% of it becomes the search results box
        // height; for example, 2000 gives 800 pixels.
        String heightStr = AppConfig.getString("device_heigh");
        screenHeight = Double.valueOf(heightStr);
        screenHeight = screenHeight * 0.4;
        mDataBinding.compareFunds.searchResultsLayout.getLayoutParams().height = (int) screenHeight; // set scrollview dynamic height

        // With a stored width of 1080, the bullet name width is 1080 × 0.7 = 756 pixels.
        String widthStr = AppConfig.getString("device_width");
        screenWidthBullet = Double.valueOf(widthStr);
        screenWidthBullet = screenWidthBullet * 0.7; // set textview dynamic width (selected chart option - bullet)

        // With a stored width of 1080, the legend name width is 1080 × 0.75 = 810 pixels.
        String widthStr2 = AppConfig.getString("device_width");
        screenWidthLine = Double.valueOf(widthStr2);
        screenWidthLine = screenWidthLine * 0.75; // set textview dynamic width (selected chart option - line)

        // set default text
        selectedDataChartList.clear();
        // The static selection left from an earlier screen has just been cleared. The counter
        // therefore starts at zero, and the header reads the template with 0 until a price
        // response updates it.
        selectedCount = 0;
        selectedCountString = selectedCount.toString();
        mDataBinding.compareFunds.selectedCountText.setText(getResources().getString(R.string.invFundToolsYouHaveSelected) + " " + selectedCountString + " " + getResources().getString(R.string.invFundToolsFundsToCompare));

        // currently using textviewIcon class for rotatable arrow
        TextViewIcon arrow_ic = findViewById(R.id.arrow);

        // Sets the compare panel's title; its header row is wired below only when the screen did
        // not come from the generate table.
        mDataBinding.compareFunds.titleBar.titleText.setText(R.string.invChartCentreSearchFundsTitle);

        // Each click handler pairs TraceHelper.onClickEnter with onClickExit in a finally block,
        // so the exit call runs even when the handler returns early or throws.
        mDataBinding.btnFilter.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                showFilterDialog();
            } finally {
                TraceHelper.onClickExit();
            }
        });
        // Looks up the chart view once; renderChart and setChartData reach it later through the
        // static field.
        lineChart = findViewById(R.id.lineChart);

        // The order of adds fixes which color a position gets: index 0 is blue, 1 is gold and 2 is
        // green.
        fundColor.add(getResources().getColor(R.color.inv_blue));
        fundColor.add(getResources().getColor(R.color.inv_gold));
        fundColor.add(getResources().getColor(R.color.inv_green));

        //set recyclerView for buy funds
        mDataBinding.buyFundsHeader.titleText.setText(R.string.invChartCentreBuyFunds);
        // The buy button starts disabled. A buy card tap or a removal enables it while
        // selectedFundsToBuy is not empty.
        mDataBinding.btnBuy.setEnabled(false);
        // The selected funds are checked in list order, and the first one that fails a check shows
        // its dialog and stops the handler, so InvBuy is not started. If every fund passes, their
        // ids are joined with ", " and passed as the fundCode extra.
        mDataBinding.btnBuy.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                int selectedFundsToBuySize = selectedFundsToBuy.size();
                StringBuilder fundCode = new StringBuilder();
                Boolean ipdActive, fundActive, isIslamic;
                for (int i =0; i<selectedFundsToBuy.size(); i++) {
                    ipdActive = selectedFundsToBuy.get(i).getIpdActive();
                    fundActive = selectedFundsToBuy.get(i).getFundActive();
                    isIslamic = selectedFundsToBuy.get(i).getIslamic();
                    // The checks run in a fixed order: the ipd flag, then fund active, then the
                    // islamic flag. For example, with two picks where the second has fundActive
                    // false, the first passes, the second shows the fund-inactive dialog, and
                    // nothing opens.
                    if (!ipdActive) { // customer ipd inactive
                        showCannotBuyDialog(getResources().getString(R.string.invFundToolsIpdInactive));
                        return;
                    } else if (!fundActive) { // fund inactive
                        showCannotBuyDialog(getResources().getString(R.string.invFundToolsFundInactive));
                        return;
                    } else if (!isIslamic) { // customer not shariah member
                        showCannotBuyDialog(getResources().getString(R.string.invFundToolsShariahMember));
                        return;
                    } else {
                        String fundCodeString = selectedFundsToBuy.get(i).getFundId();
                        // The separator goes before every id after the first, so the ids A and B
                        // give "A, B".
                        if (i > 0 && i != selectedFundsToBuySize) {
                            fundCode.append(", ");
                        }
                        fundCode.append(fundCodeString);
                    }
                }

                String fundCodeToBuy = fundCode.toString();
                Intent intent = new Intent(InvGenerateChart.this, InvBuy.class);
                intent.putExtra("fundCode", fundCodeToBuy);
                startActivity(intent);
            } finally {
                TraceHelper.onClickExit();
            }
        });

        // Only the 1-year and 3-year labels are added, so spinner positions 0 and 1 are the ones
        // the user can pick.
        ArrayList year = new ArrayList<>();
        year.add(getResources().getString(R.string.invFundFilter1Year));
        year.add(getResources().getString(R.string.invFundFilter3Year));
        if (year.size() > 0) {
            yearSpinnerList = year;
        } else {
            yearSpinnerList = null;
        }

        // The helper is created before either request below, because callAPI posts through it.
        jsonHelper = new JsonRequestHelper(TAG);
        // The launching intent carries a JSON array string. Element 0 is the generate-table flag.
        // When the flag is true, elements 1 and 2 are the fund codes and the period. When it is
        // false, elements 1 to 6 are fund type, geographic spread, shariah compliance, risk
        // ratings, and the accumulated-wealth minimum and maximum.
        String dataBundle = getIntent().getStringExtra("generateChartData");
        try {
            // A malformed string, or an element 0 that is not a boolean, throws JSONException,
            // which is caught below. In that case no request is sent, and isFromGenerateTable
            // keeps whatever value it held before.
            JSONArray generateChartJsonArray = new JSONArray(dataBundle);

            isFromGenerateTable = generateChartJsonArray.getBoolean(0);
            // On the generate-table path the chart progress shows at once, because the first
            // request already fetches prices for the passed codes and period.
            if (isFromGenerateTable) {
                mDataBinding.chartProgress.setVisibility(View.VISIBLE);
                fundCode = generateChartJsonArray.getString(1);
                period = generateChartJsonArray.getString(2);
                JSONObject body = new JSONObject();
                try {
                    body.put("epfFundCodes", fundCode);
                    body.put("period", period);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callAPI("getAdjustedPriceByFundCode", body); //generate chart
            } else {
                // On the list path both chart progress views are hidden, and period and fundCode
                // are reset to the 1-year default and an empty string, so values left in the
                // static fields from earlier cannot leak into this request.
                mDataBinding.chartProgress.setVisibility(View.GONE);
                mDataBinding.tableProgress.setVisibility(View.GONE);
                period = "FUND_CHART_YEAR1";
                fundCode = "";
                // The fund type is lowercased with the root locale, so the device language cannot
                // change letters such as I.
                String fundTypeValue = generateChartJsonArray.getString(1).toLowerCase(Locale.ROOT);
                String geographicSpreadValue = generateChartJsonArray.getString(2);
                String shariahComplianceValue = generateChartJsonArray.getString(3);
                String riskRatingsValue = generateChartJsonArray.getString(4);
                // Elements 5 and 6 are parsed as int. A non-numeric value raises
                // NumberFormatException, which the JSONException catch below does not handle.
                int accumulatedWealthMinValue = Integer.parseInt(generateChartJsonArray.getString(5));
                int accumulatedWealthMaxValue = Integer.parseInt(generateChartJsonArray.getString(6));
                JSONObject body = new JSONObject();
                try {
                    // ipdList is sent with fundCode, which was set to an empty string a few lines
                    // above.
                    body.put("ipdList", fundCode);
                    body.put("fundTypes", fundTypeValue);
                    body.put("geoTypes", geographicSpreadValue);
                    body.put("shariahComplTypes", shariahComplianceValue);
                    body.put("volatilityRatings", riskRatingsValue);
                    body.put("lipperConstReturnMin", accumulatedWealthMinValue);
                    body.put("lipperConstReturnMax", accumulatedWealthMaxValue);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The list response is handled in setData: it fills AppState.chartFunds and turns
                // on enableSearch.
                callAPI("getFundInfoBySelection", body); //list of fund
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The search-and-compare panel and its listeners exist only on the list path; the
        // generate-table path instead widens the chart with side margins.
        if (!isFromGenerateTable) {
            mDataBinding.compareFunds.compareLayout.setVisibility(View.VISIBLE);
            // The header tap does nothing until enableSearch is set. Expanding rebuilds the
            // selected-fund lists, empties the search list and hides the search results.
            // Collapsing hides the panel and the keyboard. Any exception inside the toggle is
            // swallowed.
            mDataBinding.compareFunds.headerLayout.setOnClickListener(view -> {
                TraceHelper.onClickEnter(view);
                try {
                    if (enableSearch) {
                        try {
                            if (invCompareFundExpand) {
                                mDataBinding.compareFunds.expandLayout.setVisibility(View.VISIBLE);
                                invCompareFundExpand = false;
                                TextFormatter.setArrowExpanded(true, arrow_ic); // textviewIcon class
                                setRecyclerView(SEARCHFUND, 0);
                                mDataBinding.compareFunds.searchResultsLayout.setVisibility(View.GONE);
                                setRecyclerView(SEARCHSELECTEDFUND, 0);
                                setRecyclerView(CHARTSELECTEDFUND, 0);
                                setRecyclerView(CHARTLEGENDSELECTEDFUND, 0);
                            } else {
                                mDataBinding.compareFunds.expandLayout.setVisibility(View.GONE);
                                invCompareFundExpand = true;
                                TextFormatter.setArrowExpanded(false, arrow_ic); // textviewIcon class
                                KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
                            }
                        } catch (Exception e) {
                        }
                    }
                } finally {
                    TraceHelper.onClickExit();
                }
            });

            // Gaining focus shows the full fund list. A scroll listener is then set on the results
            // box so that scrolling hides the keyboard; each time focus is gained, the listener is
            // set again and replaces the previous one.
            mDataBinding.compareFunds.searchInput.setOnFocusChangeListener((v, hasFocus) -> {
                if (v.isFocused()) {
                    setRecyclerView(SEARCHFUND, 2);
                    mDataBinding.compareFunds.searchResultsLayout.setVisibility(View.VISIBLE);

                    //searchRV listener
                    mDataBinding.compareFunds.searchResultsLayout.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v1, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                        KeyboardUtils.hideKeyboard(InvGenerateChart.this, findViewById(android.R.id.content));
                    });
                }
            });

            // Non-empty text swaps in the clear icon and filters the list once enableSearch is on.
            // Empty text restores the search icon and shows the full unfiltered list.
            mDataBinding.compareFunds.searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    if (s.length() > 0) {
                        mDataBinding.compareFunds.searchIcon.setImageResource(R.drawable.ic_clear); //changing image
                        if (enableSearch) {
                            setFilterList(s.toString());
                        }
                    } else {
                        mDataBinding.compareFunds.searchIcon.setImageResource(R.drawable.ic_search_grey); //changing image
                        setRecyclerView(SEARCHFUND, 2);
                        mDataBinding.compareFunds.searchResultsLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // clear search
            mDataBinding.compareFunds.searchIcon.setOnClickListener(v -> {
                TraceHelper.onClickEnter(v);
                try {
                    // Setting the text to empty fires onTextChanged, which shows the full list;
                    // the lines after it then empty the list and hide it, so the panel ends up
                    // closed.
                    mDataBinding.compareFunds.searchInput.setText("");
                    KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
                    setRecyclerView(SEARCHFUND, 0);
                    mDataBinding.compareFunds.searchResultsLayout.setVisibility(View.GONE);
                } finally {
                    TraceHelper.onClickExit();
                }
            });
        } else { //is from generate table
            // The fund-list progress is hidden because no fund-list request is sent on this path.
            // The chart gets 45-pixel side margins, since setMargins takes pixels.
            mDataBinding.fundListProgress.setVisibility(View.GONE);
            RelativeLayout relativeLayout = findViewById(R.id.rlChart);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(45, 0, 45, 0); // left, top, right, bottom
            relativeLayout.setLayoutParams(layoutParams);
        }
        // The empty placeholder shows until a price response with data, a pick from the search
        // list, or a removal that leaves funds hides it.
        mDataBinding.emptyLayout.setVisibility(View.VISIBLE);

        // The launching screen can flag mixed fund categories through this extra, and the dialog
        // is shown at once when it is set.
        isDifferentFundCategory = getIntent().getBooleanExtra("isDifferentFundCategory", false);

        if (isDifferentFundCategory) {
            differentFundCategoryDialog();
        }
        // Resets the type used by the category comparison, so the first fund of the next price
        // response sets it fresh.
        tempFundType = "";
    }

    /**
     * Every service goes to one endpoint. "service" names the operation and the same TYPE routes
     * the response into setData. The caller's body is modified. Error callbacks and exceptions
     * thrown in setData hide the progress indicators and allow clicks again.
     */
    private void callAPI(String TYPE, JSONObject body) {
        try {
            // A null body is replaced with an empty object so that the service key can still be
            // added.
            if (body == null) body = new JSONObject();
            body.put("service", TYPE);
            // Every service posts to the same path. The error listener and the exception catch in
            // the success callback both end in onRequestFailed.
            jsonHelper.postRequest("/m2/s/postEmisService", body, new ApiErrorListener() {
                @Override
                public void onErrorResponse(JSONObject respond) {
                    onRequestFailed();
                }

                @Override
                public void onErrorRequest(String ttl, String msg) {
                    onRequestFailed();
                }

                @Override
                public void onFinishProcess(boolean isError) {
                }
            }, (isError, obj, errorListener) -> {
                // A success callback marked as an error, or one with no object, changes nothing
                // here; the progress views stay as they were.
                if (!isError && obj != null) {
                    try {
                        setData(TYPE, obj);
                    } catch (Exception e) {
                        onRequestFailed();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /** Removes the fund's entries from the funds-to-buy list, matched by fund id. */
    private void removeBuyFund(String fundId) {
        // Walks backward so that removing an entry does not shift the entries not yet visited;
        // every entry with the id is removed, not only the first.
        for (int b = buyFundsList.size() - 1; b >= 0; b--) {
            if (buyFundsList.get(b).getFundId().equals(fundId)) {
                buyFundsList.remove(b);
            }
        }
    }

    /** Takes the fund out of the buy selection; buying stays possible while any fund is picked. */
    private void dropFromBuySelection(String fundId) {
        // Walks backward and removes the same index from both lists, which keeps listSelected and
        // selectedFundsToBuy aligned.
        for (int b = listSelected.size() - 1; b >= 0; b--) {
            if (fundId.equals(String.valueOf(listSelected.get(b)))) {
                listSelected.remove(b);
                selectedFundsToBuy.remove(b);
            }
        }
        mDataBinding.btnBuy.setEnabled((selectedFundsToBuy.size() > 0));
    }

    /**
     * Hides all three progress indicators and re-enables the chart bullet removal; views already
     * showing data stay as they were.
     */
    private void onRequestFailed() {
        mDataBinding.chartProgress.setVisibility(View.GONE);
        mDataBinding.tableProgress.setVisibility(View.GONE);
        mDataBinding.fundListProgress.setVisibility(View.GONE);
        isAllowToClick = true;
    }

    // collect all fund dates and fill every day between the first and the last one
    private void getAllDates() {
        // Parses each fund's dd-MM-yyyy strings and keeps each day once, compared by Date
        // equality, so two funds that share a day add it only once.
        ArrayList<Date> dates = new ArrayList<>();
        for (int j = 0; j < dataChartList.size(); j++) {
            List dateList = dataChartList.get(j).getFundDate();

            for (int i = 0; i < dateList.size(); i++) {
                String dateString = String.valueOf(dateList.get(i));
                Date date;
                try {
                    // Strings that fail to parse are printed and skipped, so they add no day to
                    // the range.
                    date = new SimpleDateFormat("dd-MM-yyyy", AppSessionManager.getLocale()).parse(dateString);
                    if (!dates.contains(date)) {
                        dates.add(date);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // With a single fund the dates are not sorted, so the first and last entries are the range
        // ends only if that fund's dates arrive oldest first.
        if(dataChartList.size() > 1) {
            Collections.sort(dates);
        }

        // If no date parses, the range is left empty and the method returns; the label, value and
        // entry loops then produce nothing.
        formatDateLength = dates.size();
        if (formatDateLength == 0) {
            datesInRange = new ArrayList<>();
            return;
        }
        Date dateMin = dates.get(0);//get minimum date
        Date dateMax = dates.get(formatDateLength - 1);//get maximum date

        datesInRange = new ArrayList<>();

        // Both ends are moved to midnight, so the loop steps whole days and before() compares days
        // rather than times.
        Calendar startDate = getCalendarWithoutTime(dateMin);
        Calendar endDate = getCalendarWithoutTime(dateMax);

        //Endpoint not included!
        while (startDate.before(endDate)) {
            // For example, with dates on the 1st and the 4th of one month, the loop adds the 1st,
            // 2nd and 3rd, and the line after the loop adds the 4th, giving four entries with x
            // values 0 to 3.
            Date result = startDate.getTime();
            datesInRange.add(result);
            startDate.add(Calendar.DATE, 1);
        }
        // dateMax came from a date-only pattern, so it already sits at midnight like the days the
        // loop added.
        datesInRange.add(dateMax);
    }

    /**
     * Returns a new default-zone calendar set to the given day with hour, minute, second and
     * millisecond all zeroed.
     */
    public static Calendar getCalendarWithoutTime(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Builds one label per datesInRange index. The 1-year and 3-year periods use month and
     * two-digit year; the 5-year and 10-year periods use the four-digit year.
     */
    private void getXAxisLabels() {
        xAxisLabels = new ArrayList<>();
        // The pattern-less formatter stays in use only when period matches none of the four keys.
        SimpleDateFormat sdf = new SimpleDateFormat();
        if (period.equals("FUND_CHART_YEAR1") || period.equals("FUND_CHART_YEAR3")) {
            sdf = new SimpleDateFormat("MM/yy", AppSessionManager.getLocale());
        } else if (period.equals("FUND_CHART_YEAR5") || period.equals("FUND_CHART_YEAR10")) {
            sdf = new SimpleDateFormat("yyyy", AppSessionManager.getLocale());
        }
        for (int i = 0; i < datesInRange.size(); i++) {
            String dateString = sdf.format(datesInRange.get(i));
            xAxisLabels.add(dateString);
        }
    }

    /**
     * Uses the same dd-MM-yyyy pattern as the fund dates, so setChartData can find a fund's price
     * for day m by plain string equality.
     */
    private void getXAxisValues() {
        formatDate = new ArrayList<>();
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", AppSessionManager.getLocale());
        for (int i = 0; i < datesInRange.size(); i++) {
            String dateString2 = sdf2.format(datesInRange.get(i));
            formatDate.add(dateString2);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showCannotBuyDialog(String messageBody) {
        // The flag is set before the dialog shows and is cleared only by the OK button.
        isDialogShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(InvGenerateChart.this);
        builder.setMessage(messageBody);

        builder.setNegativeButton(R.string.btnOk,
                (dialog, which) -> isDialogShowing = false);

        // The dialog cannot be cancelled, so only the OK button closes it and resets the flag.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

        // The button is fetched after show(), because AlertDialog creates its buttons when it is
        // shown.
        Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setTextColor(getResources().getColor(R.color.accent_material_light));
    }

    /**
     * Shows a notice that the selected funds belong to different categories. It uses a custom
     * layout with the second message and the negative button hidden, and is not cancellable, so
     * only the OK button dismisses it.
     */
    private void differentFundCategoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(InvGenerateChart.this);
        View customLayout = LayoutInflater.from(this).inflate(R.layout.inv_custom_dialog, null);
        builder.setView(customLayout);
        builder.setCancelable(false);

        TextView title = customLayout.findViewById(R.id.title);
        TextView message = customLayout.findViewById(R.id.message);
        TextView message2 = customLayout.findViewById(R.id.message2);
        message2.setVisibility(View.GONE);
        Button btnNegative = customLayout.findViewById(R.id.btnNegative);
        btnNegative.setVisibility(View.GONE);
        Button btnPositive = customLayout.findViewById(R.id.btnPositive);
        title.setText(R.string.invDifferentFundCatgoryTitle);
        message.setText(R.string.invDifferentFundCatgoryMessage);
        btnPositive.setText(R.string.btnOk);

        AlertDialog dialog = builder.create();

        btnPositive.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                dialog.dismiss();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        dialog.show();
    }

    @SuppressLint("InflateParams")
    private void showFilterDialog() { //period filter
        AlertDialog.Builder builder = new AlertDialog.Builder(InvGenerateChart.this);
        //inflate
        View view = getLayoutInflater().inflate(R.layout.inv_fund_tools_dialog, null);
        builder.setView(view);

        TextView dialogTitle = view.findViewById(R.id.title);
        dialogTitle.setText(R.string.invFundToolsFilterOption);

        TextView year = view.findViewById(R.id.year);
        year.setText(R.string.invFundToolsFilterYear);

        //Spinner
        CardView yearSpinnerCardView = view.findViewById(R.id.yearSpinner);
        // The spinner field is replaced each time the dialog opens, and the listeners below act on
        // this dialog's spinner.
        yearSpinner = yearSpinnerCardView.findViewById(R.id.spinner);

        //select the preferred spinner item
        int position = 0;
        // Maps the current period to a spinner position, for example FUND_CHART_YEAR3 to 1. Any
        // other value keeps position 0.
        switch (period) {
            case "FUND_CHART_YEAR1":
                position = 0;
                break;
            case "FUND_CHART_YEAR3":
                position = 1;
                break;
            case "FUND_CHART_YEAR5":
                position = 2;
                break;
            case "FUND_CHART_YEAR10":
                position = 3;
                break;
        }

        //Spinner
        if (yearSpinnerList.size() > 0) {
            // The adapter shows the labels from yearSpinnerList, and the stored period is then
            // pre-selected.
            ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(this, R.layout.inv_spinner_style, yearSpinnerList);
            adapterSpinner.setDropDownViewResource(R.layout.simple_spinner_item);
            yearSpinner.setAdapter(adapterSpinner);
            yearSpinner.setSelection(position);
        }

        // Maps the chosen position back to a period key in tempPeriod; period itself changes only
        // when the positive button is pressed.
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //map selected position to period
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TraceHelper.onItemSelectedEnter(view, position);
                try {
                    if (position == 0) {
                        tempPeriod = "FUND_CHART_YEAR1";
                    } else if (position == 1) {
                        tempPeriod = "FUND_CHART_YEAR3";
                    } else if (position == 2) {
                        tempPeriod = "FUND_CHART_YEAR5";
                    } else if (position == 3) {
                        tempPeriod = "FUND_CHART_YEAR10";
                    }
                } finally {
                    TraceHelper.onItemSelectedExit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button negative = view.findViewById(R.id.btnNegative);
        Button positive = view.findViewById(R.id.btnPositive);

        AlertDialog dialog = builder.create();
        // The negative button puts a fresh adapter on the spinner, which returns it to its first
        // entry. It does not dismiss the dialog.
        negative.setOnClickListener((View v) -> {
            TraceHelper.onClickEnter(v);
            try {
                if (yearSpinnerList.size() > 0) {
                    ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(this, R.layout.inv_spinner_style, yearSpinnerList);
                    adapterSpinner.setDropDownViewResource(R.layout.simple_spinner_item);
                    yearSpinner.setAdapter(adapterSpinner);
                }
            } finally {
                TraceHelper.onClickExit();
            }
        });

        // The positive button refetches prices only when at least one fund is selected. It sends
        // the intent's codes on the generate-table path and the selection's codes otherwise. The
        // dialog is dismissed in both cases.
        positive.setOnClickListener(v1 -> {
            TraceHelper.onClickEnter(v1);
            try {
                if (selectedDataChartList.size() > 0) { // select at least 1 funds
                    period = tempPeriod;
                    mDataBinding.chartProgress.setVisibility(View.VISIBLE);
                    JSONObject body = new JSONObject();
                    try {
                        if (isFromGenerateTable) {
                            body.put("epfFundCodes", fundCode);
                        } else {
                            String fundCode = generateChartFundId.toString();
                            body.put("epfFundCodes", fundCode);
                        }
                        body.put("period", period);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callAPI("getAdjustedPriceByFundCode", body); //generate chart
                } else {
                    Toast.makeText(getApplicationContext(), R.string.invChartSelect1FundsToFilter, Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            } finally {
                TraceHelper.onClickExit();
            }
        });
        dialog.show();
    }

    /**
     * For each fund and each day index m, scans all of the fund's dates for one equal to
     * formatDate[m]. A match gives an entry at x = m whose data is the fund's date string; if
     * several dates match, the last one wins. Days with no match get no entry.
     */
    private void setChartData() { //line
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Reads the day count from formatDate, so getXAxisValues must run before this method, as
        // renderChart does.
        formatDateLength = formatDate.size();
        for (int i = 0; i < dataChartList.size(); i++) {


            ArrayList<Entry> dataEntries = new ArrayList<>();

            List fundValueList = dataChartList.get(i).getFundValue();
            List fundDateList = dataChartList.get(i).getFundDate();


            for (int m = 0; m < formatDateLength; m++) {
                Boolean isEmpty = true;
                Object xDate = new Object();
                String yValue = "";

                for (int k = 0; k < fundValueList.size(); k++) {
                    Object fundDate = fundDateList.get(k);
                    String dateString = String.valueOf(fundDate);
                    if (formatDate.get(m).equals(dateString)) {
                        isEmpty = false;
                        yValue = String.valueOf(fundValueList.get(k));
                        xDate = fundDate;

                    }
                }
                if (!isEmpty) {
                    // For example, if formatDate[5] equals a fund date whose value is 1.234, the
                    // entry is (5, 1.234). The value is parsed from String.valueOf of the stored
                    // number.
                    Entry entry = new Entry(m, Float.parseFloat(yValue), xDate);
                    dataEntries.add(entry);
                }
            }
            LineDataSet lineDataSet = new LineDataSet(dataEntries, dataChartList.get(i).getFundName());
            lineDataSet.setDrawValues(false);
            // The line takes the color at the fund's index, the same index the bullet and legend
            // rows use for that fund.
            lineDataSet.setColor(fundColor.get(i));
            lineDataSet.setLineWidth(1f);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawHighlightIndicators(false);
            dataSets.add(lineDataSet);
        }

        // Setting new data replaces every line from the previous render; invalidate() then
        // redraws, and the chart progress is hidden once the data is set.
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);
        lineChart.invalidate();

        mDataBinding.chartProgress.setVisibility(View.GONE);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SimpleDateFormat", "SetTextI18n"})
    private void setData(String TYPE, JSONObject object) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        JSONObject jsonListItem;
        JSONObject jsonListItem2;

        // Routes the response by the service name given to callAPI. A missing "lis" array throws
        // NullPointerException, and callAPI's catch turns it into onRequestFailed.
        switch (TYPE) {
            case "getFundInfoBySelection":
                jsonListItem = Objects.requireNonNull(object.optJSONArray("lis")).optJSONObject(0);

                // The fund list is emptied before parsing, so a response without dtl leaves the
                // search with nothing to match.
                AppState.chartFunds.clear();
                // A hdr object with a "not" message hides the content and shows that message as a
                // notice.
                if (jsonListItem.has("hdr")) {
                    try {
                        jsonObject = jsonListItem.getJSONObject("hdr");
                        String hdrNot = jsonObject.getString("not");
                        mDataBinding.contentLayout.setVisibility(View.GONE);
                        mDataBinding.noticeText.setText(hdrNot);
                        mDataBinding.noticeText.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Each dtl item gives the code and name from fundInfoBean and the type from
                // fundBenchmarkBean. A missing bean throws JSONException, which stops the loop and
                // leaves the funds parsed so far.
                if (jsonListItem.has("dtl")) {
                    enableSearch = true;
                    mDataBinding.contentLayout.setVisibility(View.VISIBLE);

                    try {
                        jsonArray = jsonListItem.optJSONArray("dtl");
                        for (int i = 0; i < Objects.requireNonNull(jsonArray).length(); i++) {
                            jsonObject = Objects.requireNonNull(jsonArray).optJSONObject(i);
                            JSONObject jsonObject2 = jsonObject.getJSONObject("fundInfoBean");
                            String fundCode = jsonObject2.getString("epfFundCode");
                            String fundName = jsonObject2.getString("fundName");
                            JSONObject jsonObject3 = jsonObject.getJSONObject("fundBenchmarkBean");
                            String fundType = jsonObject3.optString("type");
                            AppState.chartFunds.add(new ChartFundModel(fundCode, fundName, fundType));
                        }
                        //sort by alphabetical order, case-insensitive
                        Collections.sort(AppState.chartFunds, (chartFundModel, t1) -> String.CASE_INSENSITIVE_ORDER.compare(chartFundModel.getFundName(), t1.getFundName()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The fund-list progress is hidden whether or not dtl was present.
                mDataBinding.fundListProgress.setVisibility(View.GONE);
                break;
            case "getAdjustedPriceByFundCode":
                jsonListItem = Objects.requireNonNull(object.optJSONArray("lis")).optJSONObject(0);

                // get fundChartYearBeans
                JSONArray jsonArray3;
                jsonArray3 = jsonListItem.optJSONArray("dtl");
                double fundAdjustedPrice;
                String fundDateString;
                String fundID;

                // Both lists are emptied and rebuilt from this response in one loop, which puts
                // them in the same order.
                dataChartList.clear();
                selectedDataChartList.clear();

                if (jsonArray3 != null) {

                    try {
                        for (int i = 0; i < jsonArray3.length(); i++) {
                            JSONObject jsonObject4;
                            jsonObject4 = Objects.requireNonNull(jsonArray3).optJSONObject(i);

                            fundID = jsonObject4.optString("epfFundCode");
                            String fundName = jsonObject4.optString("fundName");


                            // The price array is read from the key that matches period. A key that
                            // is missing from the item gives null, while a period matching no case
                            // keeps the empty array.
                            fundChartYearBeans = new JSONArray();
                            switch (period) {
                                case "FUND_CHART_YEAR10":
                                    fundChartYearBeans = jsonObject4.optJSONArray("fundChartTenYearBeans");
                                    break;
                                case "FUND_CHART_YEAR3":
                                    fundChartYearBeans = jsonObject4.optJSONArray("fundChartThreeYearBeans");
                                    break;
                                case "FUND_CHART_YEAR5":
                                    fundChartYearBeans = jsonObject4.optJSONArray("fundChartFiveYearBeans");
                                    break;
                                case "FUND_CHART_YEAR1":
                                    fundChartYearBeans = jsonObject4.optJSONArray("fundChartOneYearBeans");
                                    break;
                            }
                            List chartFundValue = new ArrayList();
                            List chartFundDate = new ArrayList();


                            if (fundChartYearBeans != null) {
                                for (int j = 0; j < Objects.requireNonNull(fundChartYearBeans).length(); j++) {
                                    JSONObject object1 = fundChartYearBeans.getJSONObject(j);
                                    fundAdjustedPrice = object1.optDouble("value");
                                    fundDateString = object1.optString("navDate");
                                    // navDate arrives as an epoch-millisecond string and is turned
                                    // into the date string that getAllDates parses as dd-MM-yyyy.
                                    // A non-numeric value throws NumberFormatException, which
                                    // leaves this switch through callAPI's catch.
                                    fundDateString = FormatUtils.formatDateDashMillis(Long.parseLong(fundDateString));
                                    chartFundValue.add(fundAdjustedPrice);
                                    chartFundDate.add(fundDateString);
                                }
                            }



                            // The fund type is looked up by id in the searched fund list, and the
                            // last match wins. A fund not in that list, as on the generate-table
                            // path, gets an empty type.
                            String fundType = "";
                            for (int index = 0; index < AppState.chartFunds.size(); index++) {
                                if (fundID.equals(AppState.chartFunds.get(index).getFundId())) {
                                    fundType = AppState.chartFunds.get(index).getFundType();
                                }
                            }
                            dataChartList.add(new ChartDataList(
                                    fundID,
                                    fundName,
                                    chartFundValue,
                                    chartFundDate,
                                    fundType));
                            selectedDataChartList.add(new ChartDataList(
                                    fundID,
                                    fundName,
                                    chartFundValue,
                                    chartFundDate,
                                    fundType)); // By default select all funds (data from dataChartList)

                            mDataBinding.contentLayout.setVisibility(View.VISIBLE);

                            // This runs once per fund. The chart is redrawn with the funds parsed
                            // so far and a table request is sent each time, so the last pass
                            // covers every parsed fund.
                            if (fundChartYearBeans != null) {
                                mDataBinding.chartLayout.setVisibility(View.VISIBLE);
                                mDataBinding.chartLegendLayout.setVisibility(View.VISIBLE);
                                mDataBinding.chartHeader.setVisibility(View.VISIBLE);
                                mDataBinding.noDataLayout.setVisibility(View.GONE);
                                mDataBinding.emptyLayout.setVisibility(View.GONE);
                                renderChart();
                                mDataBinding.tableProgress.setVisibility(View.VISIBLE);
                                JSONObject body = new JSONObject();
                                // The table request uses the intent's codes on the generate-table
                                // path and the current selection's ids otherwise.
                                if (isFromGenerateTable) {
                                    body.put("epfFundCodes", fundCode);
                                } else {
                                    String fundCode = generateChartFundId.toString();
                                    body.put("epfFundCodes", fundCode);
                                }
                                body.put("period", period);
                                callAPI("getChartTableDataByFundCode", body); // table data
                            } else {
                                mDataBinding.chartLayout.setVisibility(View.GONE);
                                mDataBinding.chartLegendLayout.setVisibility(View.GONE);
                                mDataBinding.chartHeader.setVisibility(View.GONE);
                                mDataBinding.noDataLayout.setVisibility(View.VISIBLE);
                                mDataBinding.emptyLayout.setVisibility(View.GONE);
                            }
                        }

                        // do not show for generate table
                        if (!isFromGenerateTable) {
                            // Compares each fund's type with the type of the one before it. For
                            // example, types A, A, B set the flag at index 2 and stop. Index 0
                            // only stores its type, so a single fund never sets the flag.
                            isDifferentFundCategory = false;
                            for (int i = 0; i < selectedDataChartList.size(); i++) {
                                String fundType = selectedDataChartList.get(i).getFundType();
                                if (i > 0 && !fundType.equals(tempFundType)) {
                                    isDifferentFundCategory = true;
                                    break;
                                } else {
                                    tempFundType = fundType;
                                }
                            }
                            if (isDifferentFundCategory) {
                                differentFundCategoryDialog();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The three selected-fund lists are rebuilt from the new selection, and the
                    // header count is updated to its size.
                    setRecyclerView(SEARCHSELECTEDFUND, 0);
                    setRecyclerView(CHARTSELECTEDFUND, 0);
                    setRecyclerView(CHARTLEGENDSELECTEDFUND, 0);

                    selectedCount = selectedDataChartList.size();
                    selectedCountString = selectedCount.toString();
                    mDataBinding.compareFunds.selectedCountText.setText(getResources().getString(R.string.invFundToolsYouHaveSelected) + " " + selectedCountString + " " + getResources().getString(R.string.invFundToolsFundsToCompare));
                } else {
                    // A response with no dtl array clears the chart and shows the no-data layout;
                    // the lists were already emptied above.
                    mDataBinding.chartProgress.setVisibility(View.GONE);
                    mDataBinding.chartLayout.setVisibility(View.GONE);
                    mDataBinding.chartLegendLayout.setVisibility(View.GONE);
                    mDataBinding.chartHeader.setVisibility(View.GONE);
                    mDataBinding.noDataLayout.setVisibility(View.VISIBLE);
                    mDataBinding.emptyLayout.setVisibility(View.GONE);
                }
                // Re-enables the chart bullet removal that a bullet tap disabled while waiting for
                // this response.
                isAllowToClick = true;
                break;
            case "getChartTableDataByFundCode":
                jsonListItem2 = Objects.requireNonNull(object.optJSONArray("lis")).optJSONObject(0);

                // The buy list is emptied and rebuilt. A row missing any of the three booleans
                // throws JSONException and is skipped without stopping the loop.
                buyFundsList.clear();
                if (jsonListItem2.has("dtl")) {
                    JSONArray jsonArray4;
                    jsonArray4 = jsonListItem2.optJSONArray("dtl");

                    for (int i = 0; i < Objects.requireNonNull(jsonArray4).length(); i++) {
                        JSONObject jsonObject1 = Objects.requireNonNull(jsonArray4).optJSONObject(i);
                        try {
                            Boolean ipdActive = jsonObject1.getBoolean("ipdActive");
                            Boolean fundActive = jsonObject1.getBoolean("fundActive");
                            Boolean isIslamic = jsonObject1.getBoolean("islamic");

                            String fundCode = jsonObject1.optString("epfFundCode");
                            String fundNameStr = jsonObject1.optString("fundName");
                            String fundReturnStr = jsonObject1.optString("returns");
                            // A JSON null comes back from optString as "null" and is shown as "-";
                            // otherwise the value is formatted to two decimals, so "5.678" becomes
                            // "5.68". A non-numeric value throws NumberFormatException, which the
                            // JSONException catch does not handle.
                            fundReturnStr = (fundReturnStr.equals("null") ? "-" : String.format("%.2f", Double.parseDouble(fundReturnStr)));
                            String fundMinStr = jsonObject1.optString("minNav");
                            fundMinStr = (jsonObject1.optString("minNav").equals("null") ? "-" : fundMinStr);
                            String fundMaxStr = jsonObject1.optString("maxNav");
                            fundMaxStr = (jsonObject1.optString("maxNav").equals("null") ? "-" : fundMaxStr);

                            JSONObject jsonObject2 = jsonObject1.optJSONObject("latestFundDailyPriceBean");
                            // The price bean must be present, or requireNonNull throws. A null NAV
                            // per unit shows "-", and a null navDate gives an empty date string.
                            String navPerUnit = Objects.requireNonNull(jsonObject2).optString("navPerUnit");
                            navPerUnit = (navPerUnit.equals("null") ? "-" : navPerUnit);
                            String navDate = jsonObject2.optString("navDate");
                            String navDateString = (navDate.equals("null") ? "" : FormatUtils.formatDateLongMillis(Long.parseLong(navDate)));

                            JSONObject jsonObject3 = jsonObject1.optJSONObject("fundInfoBean");
                            // The status string must be non-empty, because the card's binding
                            // takes its first character.
                            String status = Objects.requireNonNull(jsonObject3).optString("epfFundStatus");


                            buyFundsList.add(new BuyFundsList(
                                    ipdActive,
                                    fundActive,
                                    isIslamic,
                                    fundCode,
                                    fundNameStr,
                                    fundReturnStr,
                                    fundMinStr,
                                    fundMaxStr,
                                    navPerUnit,
                                    navDateString,
                                    status
                            ));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Whether the buy section shows depends on the price array of the last fund parsed
                // in the price response. Showing it resets both selection lists and disables the
                // buy button, so picks from the previous table cannot carry over.
                if (fundChartYearBeans != null) {
                    mDataBinding.buyFundsHeader.headerLayout.setVisibility(View.VISIBLE);
                    mDataBinding.buyFundsLayout.setVisibility(View.VISIBLE);
                    mDataBinding.btnBuy.setEnabled(false);

                    listSelected = new ArrayList<>();
                    selectedFundsToBuy = new ArrayList<>();
                    setRecyclerView(FUNDSTOBUY, 0);
                } else {
                    mDataBinding.buyFundsHeader.headerLayout.setVisibility(View.GONE);
                    mDataBinding.buyFundsLayout.setVisibility(View.GONE);
                }

                // The table progress is hidden whether or not rows were parsed.
                mDataBinding.tableProgress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Keeps the funds whose name contains the text, ignoring case, so "gro" matches "Growth Fund".
     * The matches are stored in AppState.chartFundsBackup and shown through resetType 1.
     */
    private void setFilterList(String s) {
        ArrayList<ChartFundModel> retrievedList = new ArrayList<>();
        for (ChartFundModel o : AppState.chartFunds) {
            if (o.getFundName().toLowerCase().contains(s.toLowerCase())
                    || o.getFundName().contains(s)) {
                retrievedList.add(o);
            }
        }
        AppState.chartFundsBackup = retrievedList; //keep filtered results

        // No match empties and hides the results box instead of leaving the previous matches on
        // screen.
        if (retrievedList.size() > 0) {
            setRecyclerView(SEARCHFUND, 1);
            mDataBinding.compareFunds.searchResultsLayout.setVisibility(View.VISIBLE);
        } else {
            setRecyclerView(SEARCHFUND, 0);
            mDataBinding.compareFunds.searchResultsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the named list's layout manager and adapter with new ones on every call. resetType
     * matters only for SEARCHFUND: 1 shows the filtered list, 2 shows the full list, and any other
     * value shows an empty list.
     */
    private void setRecyclerView(String rvType, int resetType) {
        switch (rvType) {
            case SEARCHFUND:
                ArrayList recyclerViewDataList = new ArrayList<>();
                if (resetType == 1) {
                    recyclerViewDataList = AppState.chartFundsBackup; //load filtered list
                } else if (resetType == 2) {
                    recyclerViewDataList = AppState.chartFunds; //load original list
                }

                mDataBinding.compareFunds.rvSearchFunds.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mDataBinding.compareFunds.rvSearchFunds.setAdapter(new BaseListAdapter<ChartFundModel, BaseSingleTextBinding>(InvGenerateChart.this, recyclerViewDataList) {

                    @Override
                    public void onBindData(ChartFundModel item, int position, BaseSingleTextBinding mLayoutBinding) {
                        mLayoutBinding.fundNameText.setText(item.getFundName());
                    }

                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_search_list_item;
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onItemClick(ChartFundModel model, int position) {
                        // Below the limit, the picked id goes first and each already-selected id
                        // follows after ", ". For example, a selection of [A, C] plus a pick of B
                        // sends "B, A, C". An id that is already selected sends nothing.
                        if (selectedDataChartList.size() < maxLimit) {
                            generateChartFundId = new StringBuilder(model.getFundId());
                            if (selectedDataChartList.size() > 0) {
                                List selectedChartId = new ArrayList<>();
                                for (int i = 0; i < selectedDataChartList.size(); i++) {
                                    String selectedFundId = selectedDataChartList.get(i).getFundId();
                                    selectedChartId.add(selectedFundId);
                                }
                                String fundId = generateChartFundId.toString();
                                if (!selectedChartId.contains(fundId)) {
                                    for (int i = 0; i < selectedDataChartList.size(); i++) {
                                        String fundCodeString = selectedDataChartList.get(i).getFundId();
                                        if (i != selectedDataChartList.size()) {
                                            generateChartFundId.append(", ");
                                        }
                                        generateChartFundId.append(fundCodeString);
                                    }
                                    mDataBinding.chartProgress.setVisibility(View.VISIBLE);
                                    mDataBinding.emptyLayout.setVisibility(View.GONE);
                                    JSONObject body = new JSONObject();
                                    try {
                                        body.put("epfFundCodes", generateChartFundId.toString());
                                        body.put("period", period);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    callAPI("getAdjustedPriceByFundCode", body); //generate chart
                                }
                            } else {
                                // With nothing selected yet, the picked id alone is sent; for
                                // example, picking A sends "A".
                                mDataBinding.chartProgress.setVisibility(View.VISIBLE);
                                mDataBinding.emptyLayout.setVisibility(View.GONE);
                                JSONObject body = new JSONObject();
                                try {
                                    body.put("epfFundCodes", generateChartFundId.toString());
                                    body.put("period", period);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                callAPI("getAdjustedPriceByFundCode", body); //generate chart
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.invChartSelected3FundsToCompare, Toast.LENGTH_SHORT).show();
                        }
                        // Whether or not a request went out, the results list is emptied and
                        // hidden, focus leaves the input, and the keyboard closes.
                        setRecyclerView(SEARCHFUND, 0);
                        mDataBinding.compareFunds.searchResultsLayout.setVisibility(View.GONE);
                        mDataBinding.compareFunds.searchInput.clearFocus();
                        KeyboardUtils.hideKeyboard(InvGenerateChart.this, findViewById(android.R.id.content));
                    }
                });
                break;
            case SEARCHSELECTEDFUND:
                mDataBinding.compareFunds.rvSelectedFunds.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                // Removal uses the same index i in selectedDataChartList and dataChartList, so
                // both lists must keep the same fund order for the right entries to be dropped.
                // Buy entries are matched by fund id.
                mDataBinding.compareFunds.rvSelectedFunds.setAdapter(new BaseListAdapter<ChartDataList, BaseFundRemoveBinding>(InvGenerateChart.this, selectedDataChartList) {
                    @Override
                    public void onBindData(ChartDataList item, int position, BaseFundRemoveBinding mLayoutBinding) {
                        mLayoutBinding.fundNameText.setText(item.getFundName());
                        // The remove button takes the fund out of both chart lists and the buy
                        // list. If funds remain, it rebuilds the id string and refetches; if none
                        // remain, it empties the lists and shows the empty placeholder. Finally it
                        // drops the fund from the buy selection.
                        mLayoutBinding.removeButton.setOnClickListener(v -> {
                            TraceHelper.onClickEnter(v);
                            try {
                                String fundCodeToRemove = item.getFundId();
                                for (int i = 0; i < selectedDataChartList.size(); i++) {
                                    if (selectedDataChartList.get(i).getFundId().equals(fundCodeToRemove)) {
                                        selectedDataChartList.remove(i); // currently selected funds
                                        dataChartList.remove(i);
                                        removeBuyFund(fundCodeToRemove);
                                    }
                                }
                                // The buy section stays visible only while rows remain in
                                // buyFundsList after the removal.
                                if (buyFundsList.size() > 0) {
                                    mDataBinding.buyFundsHeader.headerLayout.setVisibility(View.VISIBLE);
                                    mDataBinding.buyFundsLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mDataBinding.buyFundsHeader.headerLayout.setVisibility(View.GONE);
                                    mDataBinding.buyFundsLayout.setVisibility(View.GONE);
                                }

                                if (selectedDataChartList.size() > 0) {
                                    generateChartFundId = new StringBuilder();

                                    for (int i = 0; i < selectedDataChartList.size(); i++) {
                                        String fundCodeString = selectedDataChartList.get(i).getFundId();
                                        // i > 0 places the separator only between ids, so the
                                        // remaining funds A and C give "A, C".
                                        if (i > 0 && i != selectedDataChartList.size()) {
                                            generateChartFundId.append(", ");
                                        }
                                        generateChartFundId.append(fundCodeString);
                                    }
                                    mDataBinding.emptyLayout.setVisibility(View.GONE);
                                    mDataBinding.chartProgress.setVisibility(View.VISIBLE);
                                    JSONObject body = new JSONObject();
                                    try {
                                        body.put("epfFundCodes", generateChartFundId.toString());
                                        body.put("period", period);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    callAPI("getAdjustedPriceByFundCode", body); //generate chart
                                } else {
                                    // if user delete all funds and try to search for new funds
                                    setRecyclerView(SEARCHSELECTEDFUND, 0);
                                    setRecyclerView(FUNDSTOBUY, 0);
                                    mDataBinding.chartLayout.setVisibility(View.GONE);
                                    mDataBinding.emptyLayout.setVisibility(View.VISIBLE);
                                    mDataBinding.chartProgress.setVisibility(View.GONE);

                                    // With nothing left there is no response to update the count,
                                    // so the header is set to 0 here.
                                    selectedCount = selectedDataChartList.size();
                                    selectedCountString = selectedCount.toString();
                                    mDataBinding.compareFunds.selectedCountText.setText(getResources().getString(R.string.invFundToolsYouHaveSelected) + " " + selectedCountString + " " + getResources().getString(R.string.invFundToolsFundsToCompare));

                                }
                                dropFromBuySelection(fundCodeToRemove);
                            } finally {
                                TraceHelper.onClickExit();
                            }
                        });
                    }

                    @Override
                    public void onItemClick(ChartDataList model, int position) {

                    }

                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_fund_tools_round;
                    }
                });
                break;
            case CHARTSELECTEDFUND:
                mDataBinding.chartFundRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mDataBinding.chartFundRecycler.setAdapter(new BaseListAdapter<ChartDataList, BaseFundItemBinding>(InvGenerateChart.this, selectedDataChartList) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onBindData(ChartDataList item, int position, BaseFundItemBinding mLayoutBinding) {
                        // The bullet takes the color at the row's position, which matches the
                        // color setChartData gives the fund at that index.
                        mLayoutBinding.colorIcon.setColorFilter(fundColor.get(position)); //set colorIcon (bullet)
                        mLayoutBinding.nameText.getLayoutParams().width = (int) screenWidthBullet;
                        mLayoutBinding.nameText.setText(item.getFundName()); //set nameText
                        mLayoutBinding.itemLayout.setOnClickListener(view -> {
                            TraceHelper.onClickEnter(view);
                            try {
                                // A tap is ignored until the previous removal's request finishes
                                // or fails, or until the selection becomes empty.
                                if (isAllowToClick) {
                                    isAllowToClick = false; //prevent multiple clicks on the delete button
                                    String fundCodeToRemove = item.getFundId();
                                    for (int i = 0; i < selectedDataChartList.size(); i++) {
                                        if (selectedDataChartList.get(i).getFundId().equals(fundCodeToRemove)) {
                                            selectedDataChartList.remove(i); // currently selected funds
                                            dataChartList.remove(i);
                                            removeBuyFund(fundCodeToRemove);
                                        }
                                    }

                                    // With no buy rows left, the empty placeholder is shown along
                                    // with hiding the buy section.
                                    if (buyFundsList.size() > 0) {
                                        mDataBinding.buyFundsHeader.headerLayout.setVisibility(View.VISIBLE);
                                        mDataBinding.buyFundsLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        mDataBinding.emptyLayout.setVisibility(View.VISIBLE);
                                        mDataBinding.buyFundsHeader.headerLayout.setVisibility(View.GONE);
                                        mDataBinding.buyFundsLayout.setVisibility(View.GONE);
                                    }
                                    // Splits fundCode on commas with any surrounding spaces, drops
                                    // the removed id, and rejoins at most the first two that
                                    // remain; "A, B, C" without B becomes "A, C". An empty
                                    // fundCode splits to one empty string and stays empty.
                                    String[] fundId = fundCode.trim().split("\\s*,\\s*");
                                    ArrayList<String> tempFundCode = new ArrayList<>();
                                    fundCode = "";


                                    for (String s : fundId) {
                                        if (!s.equals(fundCodeToRemove)) {
                                            tempFundCode.add(s);
                                        }
                                    }

                                    if (tempFundCode.size() != 0) {
                                        if (tempFundCode.size() > 1) {
                                            fundCode = tempFundCode.get(0) + ", " + tempFundCode.get(1);
                                        } else {
                                            fundCode = tempFundCode.get(0);
                                        }

                                    }
                                    // If funds remain, the selection's ids are rebuilt and prices
                                    // are refetched. isAllowToClick stays false until that request
                                    // ends.
                                    if (selectedDataChartList.size() > 0) {
                                        generateChartFundId = new StringBuilder();
                                        for (int i = 0; i < selectedDataChartList.size(); i++) {
                                            String fundCodeString = selectedDataChartList.get(i).getFundId();
                                            if (i > 0 && i != selectedDataChartList.size()) {
                                                generateChartFundId.append(", ");
                                            }
                                            generateChartFundId.append(fundCodeString);
                                        }
                                        mDataBinding.chartProgress.setVisibility(View.VISIBLE);
                                        mDataBinding.emptyLayout.setVisibility(View.GONE);
                                        JSONObject body = new JSONObject();
                                        try {
                                            body.put("epfFundCodes", generateChartFundId.toString());
                                            body.put("period", period);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        callAPI("getAdjustedPriceByFundCode", body); //generate chart
                                    } else {
                                        // With nothing left, the bullet, legend and buy lists are
                                        // rebuilt empty, the chart is hidden, and clicks are
                                        // allowed again at once, since no request is pending.
                                        setRecyclerView(CHARTSELECTEDFUND, 0);
                                        setRecyclerView(CHARTLEGENDSELECTEDFUND, 0);
                                        setRecyclerView(FUNDSTOBUY, 0);
                                        mDataBinding.chartLayout.setVisibility(View.GONE);
                                        mDataBinding.emptyLayout.setVisibility(View.VISIBLE);
                                        mDataBinding.chartProgress.setVisibility(View.GONE);

                                        selectedCount = selectedDataChartList.size();
                                        selectedCountString = selectedCount.toString();
                                        mDataBinding.compareFunds.selectedCountText.setText(getResources().getString(R.string.invFundToolsYouHaveSelected) + " " + selectedCountString + " " + getResources().getString(R.string.invFundToolsFundsToCompare));
                                        isAllowToClick = true;
                                    }
                                    dropFromBuySelection(fundCodeToRemove);
                                }
                            } finally {
                                TraceHelper.onClickExit();
                            }
                        });
                    }

                    @Override
                    public void onItemClick(ChartDataList model, int position) {

                    }

                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_chart_round;
                    }
                });
                break;
            case CHARTLEGENDSELECTEDFUND:
                mDataBinding.legendRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mDataBinding.legendRecycler.setAdapter(new BaseListAdapter<ChartDataList, ChartLineItemBinding>(InvGenerateChart.this, selectedDataChartList) {
                    @Override
                    public void onBindData(ChartDataList item, int position, ChartLineItemBinding mLayoutBinding) {
                        // The legend row takes the color at its position and the wider legend name
                        // width, which keeps it in step with the drawn lines.
                        mLayoutBinding.colorIcon.setColorFilter(fundColor.get(position)); //set colorIcon
                        mLayoutBinding.nameText.getLayoutParams().width = (int) screenWidthLine;
                        mLayoutBinding.nameText.setText(item.getFundName()); //set nameText
                    }

                    @Override
                    public void onItemClick(ChartDataList model, int position) {

                    }

                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_chart_line;
                    }
                });
                break;
            case FUNDSTOBUY:
                mDataBinding.buyFundsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mDataBinding.buyFundsRecycler.setAdapter(new BaseListAdapter<BuyFundsList, CardItemBinding>(InvGenerateChart.this, buyFundsList) {

                    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
                    @Override
                    public void onBindData(BuyFundsList item, int position, CardItemBinding mLayoutBinding) {
                        // An inactive fund gets a grey card and no click listener, so it cannot be
                        // added to the buy selection.
                        if (!item.getFundActive()) {
                            mLayoutBinding.frame.setBackgroundColor(getResources().getColor(R.color.new_GREY));

                        } else { // fund active
                            mLayoutBinding.frame.setBackgroundColor(getResources().getColor(R.color.white));
                            // The ripple foreground is applied only on API 23 and later, because
                            // View.setForeground for all views starts at that level.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                TypedValue value = new TypedValue();
                                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
                                mLayoutBinding.frame.setForeground(InvGenerateChart.this.getDrawable(value.resourceId));
                            }
                            // A tap toggles the fund in both selection lists at the same index and
                            // flips the card's activated state. For example, taps on A, B and then
                            // A leave only B selected. The buy button is enabled while any fund is
                            // picked.
                            mLayoutBinding.frame.setOnClickListener(v -> {
                                TraceHelper.onClickEnter(v);
                                try {
                                    // The stroke background is set on every tap, whether the fund
                                    // is being added or removed; the activated flip below is what
                                    // changes with each tap.
                                    mLayoutBinding.frame.setBackgroundResource(R.drawable.inv_cardview_stroke);

                                    String fundCode = item.getFundId();

                                    if (listSelected.size() > 0) {
                                        if (listSelected.contains(item.getFundId())) {
                                            for (int i = 0; i < listSelected.size(); i++) {
                                                if (fundCode.equals(String.valueOf(listSelected.get(i)))) {
                                                    listSelected.remove(i);
                                                    selectedFundsToBuy.remove(i);
                                                }
                                            }
                                        } else {
                                            listSelected.add(item.getFundId());
                                            selectedFundsToBuy.add(new SelectedBuyFundsList(
                                                    item.getIpdActive(),
                                                    item.getFundActive(),
                                                    item.getIslamic(),
                                                    item.getFundId(),
                                                    item.getFundName()
                                            ));
                                        }
                                    } else {
                                        listSelected.add(item.getFundId());
                                        selectedFundsToBuy.add(new SelectedBuyFundsList(
                                                item.getIpdActive(),
                                                item.getFundActive(),
                                                item.getIslamic(),
                                                item.getFundId(),
                                                item.getFundName()
                                        ));
                                    }

                                    v.setActivated(!v.isActivated());
                                    mDataBinding.btnBuy.setEnabled((selectedFundsToBuy.size() > 0));
                                } finally {
                                    TraceHelper.onClickExit();
                                }
                            });
                        }
                        // Fills the card with the fund's name, return, minimum NAV, maximum NAV
                        // and NAV per unit, using the strings prepared in setData, where missing
                        // values became "-".
                        mLayoutBinding.labelView.setText(item.getFundName());
                        mLayoutBinding.extraText.setText(item.getFundReturn());
                        mLayoutBinding.valueText.setText(item.getFundMinNav());
                        mLayoutBinding.titleText.setText(item.getFundMaxNav());
                        mLayoutBinding.footerText.setText(item.getNavPerUnit());
                        // The info icon and its tooltip are added only when the NAV per unit is
                        // known. The tooltip text ends with the NAV date and a full stop.
                        if (!item.getNavPerUnit().equals("-")) {
                            mLayoutBinding.footerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info, 0);
                            DialogHelper.bindInvestmentInfoDialog(
                                    mLayoutBinding.footerText,
                                    InvGenerateChart.this,
                                    getResources().getString(R.string.invChartFMIFundNavPerUnitTooltips) + " " + item.getNavDate() + ".",
                                    getResources().getString(R.string.invChartFMIFundNavPerUnit));
                        }
                        String fundStatus = item.getFundStatus();
                        // The status is shown with only its first letter upper case, so "ACTIVE"
                        // becomes "Active".
                        fundStatus = fundStatus.substring(0, 1).toUpperCase() + fundStatus.substring(1).toLowerCase();
                        mLayoutBinding.captionView.setText(fundStatus);
                    }

                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_chart_centre_buy_funds;
                    }

                    @Override
                    public void onItemClick(BuyFundsList model, int position) {
                    }
                });
                break;
        }
    }

    public void renderChart() {
        // getAllDates must run first, because the axis labels and the per-day values are both
        // built from the datesInRange it fills.
        getAllDates();
        lineChart.setTouchEnabled(true);
        lineChart.setPinchZoom(true);

        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataTextColor(getResources().getColor(R.color.Text_Dark_Grey));
        lineChart.getLegend().setEnabled(false);

        // The marker is given the chart view so that its bubble is placed within the chart's
        // bounds.
        CustomMarkerView mv = new CustomMarkerView(getApplicationContext(), R.layout.inv_custom_marker);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart

        mDataBinding.chartValueLabel.setText(R.string.invChartCentreValue);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        // The label formatter reads xAxisLabels by entry index, so label i belongs to day i of
        // datesInRange.
        getXAxisLabels();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabels));

        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setDrawZeroLine(true);
        yAxis.setDrawAxisLine(false);
        lineChart.getAxisRight().setDrawAxisLine(false);
        lineChart.getAxisRight().setEnabled(false); // hide yAxis on right side

        // setChartData
        getXAxisValues();
        setChartData();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabels));
    }

    @Override
    public void onDestroy() {
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        // Clears the static chart only if it still holds this screen's view, so a newer instance's
        // chart reference is not dropped.
        if (lineChart == findViewById(R.id.lineChart)) {
            lineChart = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the activity goes back, so it does not stay open over the
        // previous screen.
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the toolbar shows only the up arrow.
        return true;
    }

    /**
     * onClick set for the items of menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.onOptionsItemSelectedEnter(item);
        try {
            int id = item.getItemId();
            // The toolbar's up arrow is handled like the back button, so it hides the keyboard and
            // then goes back.
            if (id == android.R.id.home) {
                this.onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.onOptionsItemSelectedExit();
        }
    }


}
