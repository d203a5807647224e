/*
 * Collects fund filter choices and starts InvGenerateChart with them packed into a JSON array
 * string under the extra "generateChartData". onCreate builds the screen and refills static lists,
 * putting "All" first and selecting every entry. Each bottom sheet edits a temp list through
 * checkbox listeners in setRecyclerView. Select copies the temp list into the committed list,
 * Cancel copies the committed list back, and both rebuild the comma-joined fundTypes or geoTypes
 * string. Slider touch handlers write the static volatility and rating values. Generate is enabled
 * only while at least one of the three Shariah/Conventional checkboxes is checked.
 */
package com.norraren.main.view.activity.iinvest;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.FundCategoryModel;
import com.norraren.main.model.GeoSectorModel;
import com.norraren.main.model.SelectedFundCategory;
import com.norraren.main.model.SelectedGeoSector;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.RangeSlider;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AnalyticsHelper;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.BaseListAdapter;
import unnamed.CheckBoxViewHolder;
import unnamed.DialogHelper;
import unnamed.FundFilterBindingBase;
import unnamed.KeyboardUtils;
import unnamed.ScreenIds;
import unnamed.TraceHelper;
import unnamed.DataBindingUtil;

/**
 * Each picker keeps its selection in three places. A JSONArray of titles decides which rows show
 * as checked, a temp list holds the edits made while a sheet is open, and a committed list holds
 * the last selection confirmed with Select.
 */
public class InvChartCentre extends BaseContext {

    public static final String TAG = "InvChartCentre";
    /**
     * Assigned by setContentView in onCreate, so every mDataBinding access in this class must run
     * after that call.
     */
    public FundFilterBindingBase mDataBinding;
    /**
     * Static, so all instances share it. onCreate clears it and adds six entries, "All" first. For
     * "All" both the category key and the title are the localized All string; the other keys are
     * single-quoted words such as 'bond'. It is the data source of the fund category adapter.
     */
    public static final ArrayList<FundCategoryModel> fundCategoryList = new ArrayList<>();
    /**
     * Rebuilt on each Generate click as seven values in a fixed order: isFromGenerateTable,
     * fundTypes, geoTypes, the Shariah/Conventional code, volatilityRatings, then the rating
     * minimum and maximum. The receiving screen reads the values by position.
     */
    public JSONArray arrayMapSelectedData = new JSONArray();
    /**
     * Sent as the first element of the Generate payload. Within this class it keeps its initial
     * false.
     */
    public static boolean isFromGenerateTable = false;
    /**
     * Set on each Generate click to "S,C", "S", "C" or "", depending on which Shariah/Conventional
     * checkboxes are checked.
     */
    public static String selectedShariahConv = "";
    /**
     * The committed fund category selection. Select replaces it with copies of the temp list,
     * Cancel restores the temp list from it, and Clear and onCreate fill it with every category.
     */
    public static final ArrayList<SelectedFundCategory> selectedFundCatList = new ArrayList<>();
    /**
     * Pending fund category edits made by the checkbox listeners while the sheet is open. Each
     * entry carries both the quoted key and the display title.
     */
    public final static ArrayList<SelectedFundCategory> tempSelectedFundCatList = new ArrayList<>();
    /**
     * Comma-joined category keys of the committed selection, or "" when "All" is selected or
     * nothing is. For example, Bond and Property give "'bond','property'".
     */
    public String fundTypes;
    /**
     * Number of fund category rows including "All", which is six after onCreate. The checkbox
     * listener compares the selection size with this value minus one to tell when every real
     * category is checked.
     */
    public int fundTypesLength;
    public CheckBox allCheckbox, shariahCheckbox, conventionalCheckbox;


    /**
     * Half of the "device_heigh" config value, used as the pixel height of each bottom sheet's
     * container. For example, "1920" gives 960.0, applied as 960.
     */
    public static double fundCatHeight, geoSecHeight;

    public final String FUNDCAT = "FUNDCAT";
    public final String GEOSEC = "GEOSEC";

    /**
     * Reassigned from the freshly inflated sheet view each time a sheet opens, so setRecyclerView
     * always binds the list in the sheet currently showing.
     */
    public RecyclerView rvFundCatList, rvGeoSectorList;
    /**
     * Titles of the checked fund category rows. onBindData checks a row when its title appears
     * here, so this array must change together with tempSelectedFundCatList.
     */
    public JSONArray selectedFundCat = new JSONArray();
    /**
     * Sector names of the checked geographic rows. It plays the same role for the sector sheet as
     * selectedFundCat plays for categories.
     */
    public JSONArray selectedGeoSector = new JSONArray();

    /*---------------------- Geographic Sector variables ----------------------*/
    public final static ArrayList<GeoSectorModel> geoSectorList = new ArrayList<>();
    /**
     * Committed sector selection. Select and Cancel keep it in step with the temp list in the same
     * way as the fund category lists.
     */
    public final static ArrayList<SelectedGeoSector> selectedGeoSectorList = new ArrayList<>();
    /**
     * Pending sector edits made while the sector sheet is open.
     */
    public final static ArrayList<SelectedGeoSector> tempSelectedGeoSectorList = new ArrayList<>();
    /**
     * Comma-joined, single-quoted sector names, or "" when "All" is selected or nothing is. For
     * example, sectors X and Y give "'X','Y'".
     */
    public String geoTypes;
    /**
     * One more than the number of sectors read from AppState, because "All" is added first. With
     * three sectors it is 4.
     */
    public int geoTypesLength;
    /**
     * The two thumb values of the volatility slider. The default of 1 to 5 spans all five levels.
     * The slider touch handler replaces the list, but only the derived volatilityRatings string is
     * sent.
     */
    public List<Float> volatilityValue = new LinkedList<Float>() {{
        add(1.0f);
        add(5.0f);
    }};

    /**
     * Static. onCreate resets it to the full range, and otherwise only Clear and the volatility
     * slider listener write it.
     */
    public static String volatilityRatings = "verylow,low,moderate,high,veryhigh";
    /**
     * The two thumb values of the rating slider, 0 to 5 by default. Only the integer copies in
     * lipperConstReturnMin and lipperConstReturnMax are sent.
     */
    public List<Float> ratingValue = new LinkedList<Float>() {{
        add(0.0f);
        add(5.0f);
    }};
    /**
     * Default rating range 0 to 5. Like the volatility string, it is static, reset in onCreate
     * and otherwise written only by Clear and the rating slider listener.
     */
    public static int lipperConstReturnMin = 0;
    public static int lipperConstReturnMax = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must run first so the base activity is set up before the content view is inflated.
        super.onCreate(savedInstanceState);

        // Inflates the layout and binds it. Every findViewById below depends on this view
        // hierarchy being in place.
        mDataBinding = (FundFilterBindingBase) DataBindingUtil.setContentView(this, R.layout.inv_chart_centre);

        AnalyticsHelper.logScreenView(ScreenIds.INV_CHART_CENTRE);

        // Double.parseDouble throws if the config value is missing or not a number, and that would
        // abort onCreate before any view is wired.
        String fundCatHeightStr = AppConfig.getString("device_heigh");
        fundCatHeight = Double.parseDouble(fundCatHeightStr);
        fundCatHeight = fundCatHeight * 0.5;

        // Parses the same config value again, so both sheets get the same half-screen height.
        geoSecHeight = Double.parseDouble(AppConfig.getString("device_heigh"));
        geoSecHeight = geoSecHeight * 0.5;

        /*---------------------- Main toolbar ----------------------*/
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.tb_title);
        TextView toolbarDesc = toolbar.findViewById(R.id.tb_description);
        // The action bar title is set to empty because the custom tb_title view shows the title.
        // Home-as-up adds the back arrow that onOptionsItemSelected routes to onBackPressed.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        /*---------------------- Toolbar title and description ----------------------*/
        toolbarTitle.setText(R.string.invChartCentreTitle);
        toolbarDesc.setText(R.string.invChartCentreDesc);

        /*---------------------- Indicator ----------------------*/
        mDataBinding.indicatorHeader.hint.setVisibility(View.VISIBLE);
        mDataBinding.indicatorHeader.title.setText(R.string.invFundToolsIndicator);
        mDataBinding.indicatorHeader.title.setTextColor(getResources().getColor(R.color.Text_Black));
        mDataBinding.indicatorHeader.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        /*---------------------- Category Fund ----------------------*/
        mDataBinding.fundCatHeader.title.setText(R.string.invFundToolsFundCategory);
        // The card starts with "All" as its label. The Select and Cancel handlers in
        // bottomFundCatList rewrite this label afterwards.
        final CardView fundCatSpinner = findViewById(R.id.fundCatSpinner);
        TextView fundCatTitle = fundCatSpinner.findViewById(R.id.title);
        fundCatTitle.setText(R.string.invFundToolsAll);

        // Each click opens a new bottom sheet. The try/finally makes sure TraceHelper.onClickExit
        // runs even if building the sheet throws, and every click handler here uses the same
        // pattern.
        fundCatSpinner.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                bottomFundCatList();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        /*---------------------- Geographic Sector ----------------------*/
        mDataBinding.geoHeader.title.setText(R.string.invFundToolsGeo);
        // Unlike the category card, this card gets its click listener only at the end of onCreate,
        // and only when sectors were loaded.
        final CardView geoSpinner = findViewById(R.id.geoSpinner);
        TextView geoTitle = geoSpinner.findViewById(R.id.title);
        geoTitle.setText(R.string.invFundToolsAll);

        /*---------------------- Volatility ----------------------*/
        mDataBinding.volatilityHeader.container.setPadding(0, 15, 0, 0);
        mDataBinding.volatilityHeader.title.setText(R.string.invFundToolsVolatility);
        mDataBinding.volatilityHeader.arrow.setVisibility(View.VISIBLE);
        mDataBinding.volatilityHeader.tooltipIcon.setVisibility(View.VISIBLE);
        final LinearLayout volatilityTitle = findViewById(R.id.volatilityTitle);
        final TextView volatilityInfo = volatilityTitle.findViewById(R.id.info);
        // Tapping the info view opens a dialog with the volatility tooltip text under the
        // volatility title.
        DialogHelper.bindInvestmentInfoDialog(volatilityInfo, InvChartCentre.this,
                getResources().getString(R.string.invFundToolsVolatilityTooltips),
                getResources().getString(R.string.invFundToolsVolatility));

        mDataBinding.volatilityRange.minLabel.setText(R.string.invFundToolsVL);
        mDataBinding.volatilityRange.maxLabel.setText(R.string.invFundToolsVH);
        final RangeSlider volatilitySlider = (RangeSlider) findViewById(R.id.volatilitySlider);

        volatilitySlider.setThumbRadiusResource(R.dimen.range_slider_thumb_radius);
        volatilitySlider.setHaloRadiusResource(R.dimen.range_slider_halo_radius);
        // Whole values 1 to 5 show the five volatility level names. Any other value falls through
        // to a number with no decimals, so 2.4 shows as "2".
        volatilitySlider.setLabelFormatter(value -> {
            if (value == 1.0f) {
                return getString(R.string.invFundToolsVL);
            } else if (value == 2.0f) {
                return getString(R.string.invFundToolsL);
            } else if (value == 3.0f) {
                return getString(R.string.invFundToolsM);
            } else if (value == 4.0f) {
                return getString(R.string.invFundToolsH);
            } else if (value == 5.0f) {
                return getString(R.string.invFundToolsVH);
            } else {
                return String.format(Locale.US, "%.0f", value);
            }
        });

        // Only the touch-stop callback does any work, so values set in code with setValues (as
        // Clear does) never reach volatilityRatings. Clear therefore writes that string itself.
        volatilitySlider.addOnSliderTouchListener(volatilityTouchListener);

        /*---------------------- Rating ----------------------*/
        mDataBinding.ratingHeader.container.setPadding(0, 15, 0, 0);
        mDataBinding.ratingHeader.title.setText(R.string.invFundToolsRating);
        mDataBinding.ratingHeader.arrow.setVisibility(View.VISIBLE);
        mDataBinding.ratingHeader.tooltipIcon.setVisibility(View.VISIBLE);

        final LinearLayout ratingTitle = findViewById(R.id.ratingTitle);
        final TextView ratingInfo = ratingTitle.findViewById(R.id.info);
        DialogHelper.bindInvestmentInfoDialog(ratingInfo, InvChartCentre.this,
                getResources().getString(R.string.invFundToolsRatingTooltips),
                getResources().getString(R.string.invFundToolsRating));

        mDataBinding.ratingRange.minLabel.setText("0");
        mDataBinding.ratingRange.maxLabel.setText("5");
        final RangeSlider ratingSlider = (RangeSlider) findViewById(R.id.ratingSlider);

        ratingSlider.setThumbRadiusResource(R.dimen.range_slider_thumb_radius);
        ratingSlider.setHaloRadiusResource(R.dimen.range_slider_halo_radius);
        // Values 0 to 5 show as their digits. Any other value is formatted with no decimals.
        ratingSlider.setLabelFormatter(value -> {
            if (value == 0.0f) {
                return "0";
            } else if (value == 1.0f) {
                return "1";
            } else if (value == 2.0f) {
                return "2";
            } else if (value == 3.0f) {
                return "3";
            } else if (value == 4.0f) {
                return "4";
            } else if (value == 5.0f) {
                return "5";
            } else {
                return String.format(Locale.US, "%.0f", value);
            }
        });

        // Like the volatility slider, this slider only updates the static rating bounds when a
        // touch ends.
        ratingSlider.addOnSliderTouchListener(ratingTouchListener);

        // Start from the full ranges the sliders show.
        volatilityRatings = "verylow,low,moderate,high,veryhigh";
        lipperConstReturnMin = 0;
        lipperConstReturnMax = 5;

        /*---------------------- Shariah/Conventional ----------------------*/
        mDataBinding.shariahConvHeader.title.setText(R.string.invFundToolsShariahConventional);
        mDataBinding.shariahConvHeader.arrow.setVisibility(View.VISIBLE);

        allCheckbox = (CheckBox) findViewById(R.id.allCheckbox);
        allCheckbox.setText(R.string.invFundToolsAll);
        shariahCheckbox = (CheckBox) findViewById(R.id.shariahCheckbox);
        shariahCheckbox.setText(R.string.invFundToolsShariah);
        conventionalCheckbox = (CheckBox) findViewById(R.id.conventionalCheckbox);
        conventionalCheckbox.setText(R.string.invFundToolsConventional);

        // "All" drives both other boxes. After the click, all three boxes end up with the new
        // state of "All".
        allCheckbox.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                if (allCheckbox.isChecked()) {
                    allCheckbox.setChecked(true);
                    shariahCheckbox.setChecked(true);
                    conventionalCheckbox.setChecked(true);
                } else {
                    allCheckbox.setChecked(false);
                    shariahCheckbox.setChecked(false);
                    conventionalCheckbox.setChecked(false);
                }
                enableGenerateBtn();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        // Checking Shariah unchecks the other two boxes, so Shariah and Conventional can only be
        // checked together through "All". Unchecking Shariah also unchecks "All" and leaves
        // Conventional as it was.
        shariahCheckbox.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                if (shariahCheckbox.isChecked()) {
                    allCheckbox.setChecked(false);
                    shariahCheckbox.setChecked(true);
                    conventionalCheckbox.setChecked(false);
                } else {
                    allCheckbox.setChecked(false);
                    shariahCheckbox.setChecked(false);
                }
                enableGenerateBtn();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        // Mirrors the Shariah handler. Checking Conventional leaves it as the only checked box,
        // and unchecking it also unchecks "All".
        conventionalCheckbox.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                if (conventionalCheckbox.isChecked()) {
                    allCheckbox.setChecked(false);
                    shariahCheckbox.setChecked(false);
                    conventionalCheckbox.setChecked(true);
                } else {
                    allCheckbox.setChecked(false);
                    conventionalCheckbox.setChecked(false);
                }
                enableGenerateBtn();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        /*---------------------- Clear ----------------------*/
        mDataBinding.btnClear.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                /*---------------------- Fund Category ----------------------*/
                fundCatTitle.setText(R.string.invFundToolsAll);
                // A new array with every title, plus matching temp and committed lists, makes the
                // next sheet open with all rows checked and the "All" label valid.
                selectedFundCat = new JSONArray();
                tempSelectedFundCatList.clear();
                selectedFundCatList.clear();
                for (int i = 0; i < fundCategoryList.size(); i++) {
                    selectedFundCat.put(fundCategoryList.get(i).getCategoryTitle());
                    tempSelectedFundCatList.add(new SelectedFundCategory(fundCategoryList.get(i).getCategory(),
                            fundCategoryList.get(i).getCategoryTitle()));
                    selectedFundCatList.add(new SelectedFundCategory(fundCategoryList.get(i).getCategory(),
                            fundCategoryList.get(i).getCategoryTitle()));
                }
                // "" is the value sent for "all categories", matching the "All" label set above.
                fundTypes = "";

                /*---------------------- Geo Sector ----------------------*/
                geoTitle.setText(R.string.invFundToolsAll);
                selectedGeoSector = new JSONArray();
                tempSelectedGeoSectorList.clear();
                selectedGeoSectorList.clear();
                for (int i = 0; i < geoSectorList.size(); i++) {
                    selectedGeoSector.put(geoSectorList.get(i).getGeoSector());
                    tempSelectedGeoSectorList.add(new SelectedGeoSector(geoSectorList.get(i).getGeoSector()));
                    selectedGeoSectorList.add(new SelectedGeoSector(geoSectorList.get(i).getGeoSector()));
                }
                geoTypes = "";

                /*---------------------- Volatility ----------------------*/
                volatilitySlider.setValues(1.0f, 5.0f);
                volatilityValue = new LinkedList<Float>() {{
                    add(1.0f);
                    add(5.0f);
                }};
                volatilityRatings = "verylow,low,moderate,high,veryhigh";

                /*---------------------- Rating ----------------------*/
                ratingSlider.setValues(0.0f, 5.0f);
                ratingValue = new LinkedList<Float>() {{
                    add(0.0f);
                    add(5.0f);
                }};
                lipperConstReturnMin = 0;
                lipperConstReturnMax = 5;

                /*---------------------- Shariah/Conventional ----------------------*/
                allCheckbox.setChecked(false);
                shariahCheckbox.setChecked(false);
                conventionalCheckbox.setChecked(false);
                enableGenerateBtn();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        // Sets the initial Generate state from the checkboxes as the layout inflated them.
        enableGenerateBtn();

        // Reads the current field values at click time, so the order of earlier clicks and slider
        // moves doesn't matter, only their final state.
        mDataBinding.btnGenerate.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                final Intent i = new Intent(InvChartCentre.this, InvGenerateChart.class);
                arrayMapSelectedData = new JSONArray();
                arrayMapSelectedData.put(isFromGenerateTable);
                arrayMapSelectedData.put(fundTypes);
                arrayMapSelectedData.put(geoTypes);
                // All three boxes checked means both types. For example, checking only
                // Conventional gives "C", and none checked gives "", although the button is
                // disabled in that case.
                if (allCheckbox.isChecked() && shariahCheckbox.isChecked() && conventionalCheckbox.isChecked()) {
                    selectedShariahConv = "S,C";
                } else if (shariahCheckbox.isChecked()) {
                    selectedShariahConv = "S";
                } else if (conventionalCheckbox.isChecked()) {
                    selectedShariahConv = "C";
                } else {
                    selectedShariahConv = "";
                }
                arrayMapSelectedData.put(selectedShariahConv);
                arrayMapSelectedData.put(volatilityRatings);
                arrayMapSelectedData.put(lipperConstReturnMin);
                arrayMapSelectedData.put(lipperConstReturnMax);
                // The array is sent as its JSON text. With default filters and only Shariah
                // checked it reads [false,"","","S","verylow,low,moderate,high,veryhigh",0,5].
                i.putExtra("generateChartData", arrayMapSelectedData.toString());
                startActivity(i);
            } finally {
                TraceHelper.onClickExit();
            }
        });


        /*---------------------- Set Fund Category list ----------------------*/
        fundCategoryList.clear();
        fundCategoryList.add(new FundCategoryModel(getResources().getString(R.string.invFundToolsAll),
                getResources().getString(R.string.invFundToolsAll)));
        // The keys already carry single quotes because the Select and Cancel handlers join them
        // with commas to form fundTypes, for example "'equity','bond'".
        fundCategoryList.add(new FundCategoryModel("'equity'", getResources().getString(R.string.invFundToolsEquity)));
        fundCategoryList.add(new FundCategoryModel("'bond'", getResources().getString(R.string.invFundToolsBond)));
        fundCategoryList.add(new FundCategoryModel("'money market'", getResources().getString(R.string.invFundToolsMoneyMarket)));
        fundCategoryList.add(new FundCategoryModel("'mixed asset'", getResources().getString(R.string.invFundToolsMixedAsset)));
        fundCategoryList.add(new FundCategoryModel("'property'", getResources().getString(R.string.invFundToolsProperty)));

        // All six categories, "All" included, start out selected in the title array and in both
        // lists.
        selectedFundCat = new JSONArray();
        tempSelectedFundCatList.clear();
        selectedFundCatList.clear();
        for (int i = 0; i < fundCategoryList.size(); i++) {
            selectedFundCat.put(fundCategoryList.get(i).getCategoryTitle());
            tempSelectedFundCatList.add(new SelectedFundCategory(fundCategoryList.get(i).getCategory(),
                    fundCategoryList.get(i).getCategoryTitle()));
            selectedFundCatList.add(new SelectedFundCategory(fundCategoryList.get(i).getCategory(),
                    fundCategoryList.get(i).getCategoryTitle()));
        }
        fundTypes = "";
        // Six after the list above is built.
        fundTypesLength = fundCategoryList.size();


        /*---------------------- Set Geographic Sector list ----------------------*/
        geoSectorList.clear();
        // Sector names come from the app-wide AppState.fundGeoSectors array, read as it stands
        // when this screen is created.
        JSONArray array = AppState.fundGeoSectors;
        // All goes in first here too, ahead of the sectors from AppState.fundGeoSectors.
        geoSectorList.add(new GeoSectorModel(getResources().getString(R.string.invFundToolsAll)));
        // An entry that getString rejects is logged and skipped, so the list can end up shorter
        // than the array.
        for (int i = 0; i < array.length(); i++) {
            try {
                String sector = array.getString(i);
                geoSectorList.add(new GeoSectorModel(sector));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        selectedGeoSector = new JSONArray();
        tempSelectedGeoSectorList.clear();
        selectedGeoSectorList.clear();
        // Every sector, "All" included, starts out selected, the same as the categories.
        for (int i = 0; i < geoSectorList.size(); i++) {
            selectedGeoSector.put(geoSectorList.get(i).getGeoSector());
            tempSelectedGeoSectorList.add(new SelectedGeoSector(geoSectorList.get(i).getGeoSector()));
            selectedGeoSectorList.add(new SelectedGeoSector(geoSectorList.get(i).getGeoSector()));
        }
        geoTypes = "";
        // For example, an empty sector array gives 1. The spinner then gets no listener, keeps
        // showing "All", and geoTypes stays "".
        geoTypesLength = geoSectorList.size();

        // The sector picker only opens when there is more than the "All" entry
        if (geoTypesLength > 1) {
            geoSpinner.setOnClickListener(v -> {
                TraceHelper.onClickEnter(v);
                try {
                    bottomGeoSectorList();
                } finally {
                    TraceHelper.onClickExit();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Hides the soft keyboard before the activity is torn down, so it does not stay on screen
        // over the next one.
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first, so that going back from this screen never leaves it open.
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.onMenuItemEnter(item);
        try {
            // The toolbar's Up arrow takes the same path as the hardware back key, so the keyboard
            // is hidden there too.
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.onMenuItemExit();
        }
    }

    /**
     * Builds a new sheet on every call, and the sheet's list starts from whatever selectedFundCat
     * holds. Both buttons rewrite the spinner label and fundTypes from the committed list, and
     * both finish by dismissing the sheet.
     */
    private void bottomFundCatList() {
        View view = getLayoutInflater().inflate(R.layout.inv_fund_info_bottomsheet, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(InvChartCentre.this);
        bottomSheetDialog.setContentView(view);

        RelativeLayout rlHeight = view.findViewById(R.id.rl_height);
        // The cast truncates the height, so 960.7 becomes 960 pixels.
        rlHeight.getLayoutParams().height = (int) (fundCatHeight);

        rvFundCatList = view.findViewById(R.id.rv_list);
        setRecyclerView(FUNDCAT);

        // The card that onCreate looked up as a CardView is found here as a FrameLayout, which
        // CardView extends, and its title label is updated below.
        FrameLayout fundCatSpinner = findViewById(R.id.fundCatSpinner);
        TextView fundCatTitle = fundCatSpinner.findViewById(R.id.title);

        /*---------------------- Cancel button ----------------------*/
        Objects.requireNonNull((TextView) bottomSheetDialog.findViewById(R.id.btnCancel)).setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                selectedFundCat = new JSONArray();
                tempSelectedFundCatList.clear();
                if (selectedFundCatList.size() > 0) {
                    StringBuilder selectedFundCatBuilder = new StringBuilder();
                    StringBuilder selectedFundCatBuilderCheck = new StringBuilder();
                    int selectedFundCatListSize = selectedFundCatList.size();
                    for (int i = 0; i < selectedFundCatList.size(); i++) {
                        String selectedFundCatListName = selectedFundCatList.get(i).getCategoryTitle();
                        selectedFundCat.put(selectedFundCatListName);
                        String selectedFundCatListCheck = selectedFundCatList.get(i).getCategory();
                        tempSelectedFundCatList.add(new SelectedFundCategory(selectedFundCatListCheck, selectedFundCatListName));

                        // With i > 0 a separator goes before every item except the first. For
                        // example, Bond and Property give "Bond, Property" for the label and
                        // "'bond','property'" for fundTypes.
                        if (i > 0 && i != selectedFundCatListSize) {
                            selectedFundCatBuilder.append(", ");
                            selectedFundCatBuilderCheck.append(",");
                        }

                        selectedFundCatBuilder.append(selectedFundCatListName);
                        selectedFundCatBuilderCheck.append(selectedFundCatListCheck);
                    }

                    // The checkbox listeners keep "All" first whenever it is selected, so looking
                    // at index 0 is enough to tell that every category is selected. In that case
                    // the label reads "All" and "" is sent.
                    if (selectedFundCatList.get(0).getCategory().equals(getResources().getString(R.string.invFundToolsAll))) {
                        fundCatTitle.setText(R.string.invFundToolsAll);
                        fundTypes = "";
                    } else {
                        fundCatTitle.setText(selectedFundCatBuilder);
                        fundTypes = selectedFundCatBuilderCheck.toString();
                    }
                } else {
                    // An empty committed list is shown and sent the same way as a full selection.
                    fundCatTitle.setText(R.string.invFundToolsAll);
                    fundTypes = "";
                }
                bottomSheetDialog.dismiss();
            } finally {
                TraceHelper.onClickExit();
            }
        });


        /*---------------------- Select button ----------------------*/
        Objects.requireNonNull((TextView) bottomSheetDialog.findViewById(R.id.btnSelect)).setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                selectedFundCat = new JSONArray();
                selectedFundCatList.clear();

                for (int i = 0; i < tempSelectedFundCatList.size(); i++) {
                    selectedFundCatList.add(new SelectedFundCategory(tempSelectedFundCatList.get(i).getCategory(), tempSelectedFundCatList.get(i).getCategoryTitle()));
                }

                if (selectedFundCatList.size() > 0) {
                    StringBuilder selectedFundCatBuilder = new StringBuilder();
                    StringBuilder selectedFundCatBuilderCheck = new StringBuilder();
                    int selectedFundCatListSize = selectedFundCatList.size();
                    for (int i = 0; i < selectedFundCatList.size(); i++) {
                        String selectedFundCatListName = selectedFundCatList.get(i).getCategoryTitle();
                        selectedFundCat.put(selectedFundCatListName);
                        String selectedFundCatListCheck = selectedFundCatList.get(i).getCategory();
                        if (i > 0 && i != selectedFundCatListSize) {
                            selectedFundCatBuilder.append(", ");
                            selectedFundCatBuilderCheck.append(",");
                        }
                        selectedFundCatBuilder.append(selectedFundCatListName);
                        selectedFundCatBuilderCheck.append(selectedFundCatListCheck);
                    }

                    // Same rule as in Cancel: "All" at index 0 means the label reads "All" and
                    // fundTypes is "".
                    if (selectedFundCatList.get(0).getCategory().equals(getResources().getString(R.string.invFundToolsAll))) {
                        fundCatTitle.setText(R.string.invFundToolsAll);
                        fundTypes = "";
                    } else {
                        fundCatTitle.setText(selectedFundCatBuilder);
                        fundTypes = selectedFundCatBuilderCheck.toString();
                    }
                } else {
                    fundCatTitle.setText(R.string.invFundToolsAll);
                    fundTypes = "";
                }
                bottomSheetDialog.dismiss();
            } finally {
                TraceHelper.onClickExit();
            }
        });


        // Touches outside the sheet do not dismiss it.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }

    /**
     * Works like bottomFundCatList for sectors, using the same sheet layout. The one difference is
     * that the sector name serves as both the display text and, quoted, the value sent.
     */
    private void bottomGeoSectorList() {
        View view = getLayoutInflater().inflate(R.layout.inv_fund_info_bottomsheet, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(InvChartCentre.this);
        bottomSheetDialog.setContentView(view);

        RelativeLayout rlHeight = view.findViewById(R.id.rl_height);
        // Uses geoSecHeight, truncated to whole pixels, for the sheet container.
        rlHeight.getLayoutParams().height = (int) (geoSecHeight);

        rvGeoSectorList = view.findViewById(R.id.rv_list);
        setRecyclerView(GEOSEC);

        FrameLayout geoSpinner = findViewById(R.id.geoSpinner);
        TextView geoTitle = geoSpinner.findViewById(R.id.title);

        /*---------------------- Cancel button ----------------------*/
        Objects.requireNonNull((TextView) bottomSheetDialog.findViewById(R.id.btnCancel)).setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                selectedGeoSector = new JSONArray();
                tempSelectedGeoSectorList.clear();
                if (selectedGeoSectorList.size() > 0) {
                    StringBuilder selectedGeoSectorBuilder = new StringBuilder();
                    StringBuilder selectedGeoSectorBuilderCheck = new StringBuilder();
                    int selectedGeoSectorListSize = selectedGeoSectorList.size();
                    for (int i = 0; i < selectedGeoSectorList.size(); i++) {
                        String selectedGeoSectorListName = selectedGeoSectorList.get(i).getGeoSector();
                        selectedGeoSector.put(selectedGeoSectorListName);
                        tempSelectedGeoSectorList.add(new SelectedGeoSector(selectedGeoSectorListName));

                        // Sector names are sent quoted
                        String selectedSectorListTempStr = "";
                        selectedSectorListTempStr += "'";
                        // For example, sector X becomes "'X'", and two sectors X and Y join to
                        // "'X','Y'".
                        selectedSectorListTempStr += selectedGeoSectorList.get(i).getGeoSector();
                        selectedSectorListTempStr += "'";
                        String selectedGeoSectorListCheck = selectedSectorListTempStr;

                        if (i > 0 && i != selectedGeoSectorListSize) {
                            selectedGeoSectorBuilder.append(", ");
                            selectedGeoSectorBuilderCheck.append(",");
                        }

                        selectedGeoSectorBuilder.append(selectedGeoSectorListName);
                        selectedGeoSectorBuilderCheck.append(selectedGeoSectorListCheck);
                    }

                    // "All" at index 0 means every sector is selected, so the label reads "All"
                    // and geoTypes is "".
                    if (selectedGeoSectorList.get(0).getGeoSector().equals(getResources().getString(R.string.invFundToolsAll))) {
                        geoTitle.setText(R.string.invFundToolsAll);
                        geoTypes = "";
                    } else {
                        geoTitle.setText(selectedGeoSectorBuilder);
                        geoTypes = selectedGeoSectorBuilderCheck.toString();
                    }
                } else {
                    geoTitle.setText(R.string.invFundToolsAll);
                    geoTypes = "";
                }
                bottomSheetDialog.dismiss();
            } finally {
                TraceHelper.onClickExit();
            }
        });


        /*---------------------- Select button ----------------------*/
        Objects.requireNonNull((TextView) bottomSheetDialog.findViewById(R.id.btnSelect)).setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                selectedGeoSector = new JSONArray();
                selectedGeoSectorList.clear();

                for (int i = 0; i < tempSelectedGeoSectorList.size(); i++) {
                    selectedGeoSectorList.add(new SelectedGeoSector(tempSelectedGeoSectorList.get(i).getGeoSector()));
                }

                if (selectedGeoSectorList.size() > 0) {
                    StringBuilder selectedGeoSectorBuilder = new StringBuilder();
                    StringBuilder selectedGeoSectorBuilderCheck = new StringBuilder();
                    int selectedGeoSectorListSize = selectedGeoSectorList.size();
                    for (int i = 0; i < selectedGeoSectorList.size(); i++) {
                        String selectedGeoSectorListName = selectedGeoSectorList.get(i).getGeoSector();
                        selectedGeoSector.put(selectedGeoSectorListName);

                        String selectedSectorListTempStr = "";
                        selectedSectorListTempStr += "'";
                        selectedSectorListTempStr += selectedGeoSectorList.get(i).getGeoSector();
                        selectedSectorListTempStr += "'";
                        String selectedGeoSectorListCheck = selectedSectorListTempStr;

                        // A separator goes before every item except the first, ", " for the label
                        // and "," for geoTypes.
                        if (i > 0 && i != selectedGeoSectorListSize) {
                            selectedGeoSectorBuilder.append(", ");
                            selectedGeoSectorBuilderCheck.append(",");
                        }

                        selectedGeoSectorBuilder.append(selectedGeoSectorListName);
                        selectedGeoSectorBuilderCheck.append(selectedGeoSectorListCheck);
                    }

                    // Same "All"-first rule as in the Cancel handler.
                    if (selectedGeoSectorList.get(0).getGeoSector().equals(getResources().getString(R.string.invFundToolsAll))) {
                        geoTitle.setText(R.string.invFundToolsAll);
                        geoTypes = "";
                    } else {
                        geoTitle.setText(selectedGeoSectorBuilder);
                        geoTypes = selectedGeoSectorBuilderCheck.toString();
                    }
                } else {
                    geoTitle.setText(R.string.invFundToolsAll);
                    geoTypes = "";
                }
                bottomSheetDialog.dismiss();
            } finally {
                TraceHelper.onClickExit();
            }
        });


        // Touches outside the sector sheet do not dismiss it either.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }


    /**
     * Attaches a new adapter each time it is called. It runs when a sheet opens, and again after
     * any tap that changes other rows, so every checkbox re-binds from the current title array.
     */
    private void setRecyclerView(String typeString) {
        switch (typeString) {
            case FUNDCAT:
                rvFundCatList.setLayoutManager(new LinearLayoutManager(InvChartCentre.this, LinearLayoutManager.VERTICAL, false));
                // The adapter shows the static fundCategoryList. Each row's checked state comes
                // from selectedFundCat, not from the model.
                rvFundCatList.setAdapter(new BaseListAdapter<FundCategoryModel, CheckBoxViewHolder>(InvChartCentre.this, fundCategoryList) {
                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_fund_tools_checkbox;
                    }

                    @Override
                    public void onBindData(FundCategoryModel fundCategoryModel, int position, CheckBoxViewHolder viewHolder) {
                        String selectedFundName = fundCategoryModel.getCategoryTitle();
                        viewHolder.checkBox.setText(selectedFundName);
                        // The listener is removed before the checkbox is reset, so a recycled
                        // row's old listener does not treat the programmatic setChecked calls as
                        // user taps.
                        viewHolder.checkBox.setOnCheckedChangeListener(null);
                        viewHolder.checkBox.setChecked(false);

                        // A row is checked when its title appears in the array. This is a linear
                        // scan for each row, which is fine for six entries.
                        if (selectedFundCat.length() > 0) {
                            for (int i = 0; i < selectedFundCat.length(); i++) {
                                try {
                                    if (selectedFundCat.getString(i).equals(selectedFundName)) {
                                        viewHolder.checkBox.setChecked(true);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if (isChecked) {
                                // Checking "All" selects every row, "All" included, and re-binds
                                // so that all boxes show as checked.
                                if (fundCategoryModel.getCategoryTitle().equals(getResources().getString(R.string.invFundToolsAll))) {
                                    selectedFundCat = new JSONArray();
                                    tempSelectedFundCatList.clear();
                                    for (int i = 0; i < fundCategoryList.size(); i++) {
                                        selectedFundCat.put(fundCategoryList.get(i).getCategoryTitle());
                                        tempSelectedFundCatList.add(new SelectedFundCategory(fundCategoryList.get(i).getCategory(),
                                                fundCategoryList.get(i).getCategoryTitle()));
                                    }
                                    setRecyclerView(FUNDCAT);
                                } else {
                                    // Adds the tapped category to both the title array and the
                                    // temp list. When "All" was not yet selected, the sizes below
                                    // then count real categories only.
                                    selectedFundCat.put(fundCategoryModel.getCategoryTitle());
                                    tempSelectedFundCatList.add(new SelectedFundCategory(fundCategoryModel.getCategory(), fundCategoryModel.getCategoryTitle()));
                                    buttonView.setChecked(true);
                                    // Every category except "All" is now checked, so select "All" as well
                                    if (selectedFundCat.length() == fundTypesLength - 1 && tempSelectedFundCatList.size() == fundTypesLength - 1) {
                                        selectedFundCat = new JSONArray();
                                        tempSelectedFundCatList.clear();
                                        for (int i = 0; i < fundCategoryList.size(); i++) {
                                            selectedFundCat.put(fundCategoryList.get(i).getCategoryTitle());
                                            tempSelectedFundCatList.add(new SelectedFundCategory(fundCategoryList.get(i).getCategory(),
                                                    fundCategoryList.get(i).getCategoryTitle()));
                                        }
                                        setRecyclerView(FUNDCAT);
                                    }
                                }
                            } else {
                                // Unchecking "All" empties both the title array and the temp list.
                                // The re-bind below then shows every box unchecked. For "All" the
                                // key equals the title, so comparing getCategory here matches the
                                // title check in the branch above.
                                if (fundCategoryModel.getCategory().equals(getResources().getString(R.string.invFundToolsAll))) {
                                    selectedFundCat = new JSONArray();
                                    tempSelectedFundCatList.clear();
                                } else {
                                    try {
                                        // Unchecking any one category means not everything is
                                        // selected, so "All" is dropped from the front of both
                                        // structures first.
                                        if (Objects.equals(selectedFundCat.get(0), getResources().getString(R.string.invFundToolsAll))) {
                                            selectedFundCat.remove(0);
                                        }

                                        if (Objects.equals(tempSelectedFundCatList.get(0).getCategory(), getResources().getString(R.string.invFundToolsAll))) {
                                            tempSelectedFundCatList.remove(0);
                                        }

                                        // Removes the unchecked title from the array and, below,
                                        // the entry with that title from the temp list.
                                        for (int i = 0; i < selectedFundCat.length(); i++) {
                                            if (selectedFundCat.getString(i).equals(selectedFundName)) {
                                                selectedFundCat.remove(i);
                                            }
                                        }

                                        for (int i = 0; i < tempSelectedFundCatList.size(); i++) {
                                            if (tempSelectedFundCatList.get(i).getCategoryTitle().equals(selectedFundName)) {
                                                tempSelectedFundCatList.remove(i);
                                            }
                                        }

                                        // Nothing left selected: fall back to all categories
                                        if (selectedFundCat.length() == 0 && tempSelectedFundCatList.size() == 0) {
                                            for (int i = 0; i < fundCategoryList.size(); i++) {
                                                selectedFundCat.put(fundCategoryList.get(i).getCategoryTitle());
                                                tempSelectedFundCatList.add(new SelectedFundCategory(fundCategoryList.get(i).getCategory(),
                                                        fundCategoryList.get(i).getCategoryTitle()));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Re-binds after any uncheck so that the "All" row and any
                                // refilled rows show their new state.
                                setRecyclerView(FUNDCAT);
                            }
                        });
                    }

                    // Rows respond only through their checkbox listener, so this click callback
                    // has nothing to do.
                    @Override
                    public void onItemClick(FundCategoryModel fundCategoryModel, int position) {

                    }
                });
                break;

            case GEOSEC:
                rvGeoSectorList.setLayoutManager(new LinearLayoutManager(InvChartCentre.this, LinearLayoutManager.VERTICAL, false));
                // Same binding and toggling rules as the fund category case, driven by
                // selectedGeoSector, tempSelectedGeoSectorList and the static geoSectorList.
                rvGeoSectorList.setAdapter(new BaseListAdapter<GeoSectorModel, CheckBoxViewHolder>(InvChartCentre.this, geoSectorList) {
                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_fund_tools_checkbox;
                    }

                    @Override
                    public void onBindData(GeoSectorModel geoSectorModel, int position, CheckBoxViewHolder viewHolder) {
                        String selectedGeoSectorName = geoSectorModel.getGeoSector();
                        viewHolder.checkBox.setText(selectedGeoSectorName);
                        // The old listener is cleared before the checkbox is reset, for the same
                        // reason as in the category rows.
                        viewHolder.checkBox.setOnCheckedChangeListener(null);
                        viewHolder.checkBox.setChecked(false);

                        if (selectedGeoSector.length() > 0) {
                            for (int i = 0; i < selectedGeoSector.length(); i++) {
                                try {
                                    if (selectedGeoSector.getString(i).equals(selectedGeoSectorName)) {
                                        viewHolder.checkBox.setChecked(true);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if (isChecked) {
                                // Checking "All" selects every sector, "All" included, and
                                // re-binds the list.
                                if (geoSectorModel.getGeoSector().equals(getResources().getString(R.string.invFundToolsAll))) {
                                    selectedGeoSector = new JSONArray();
                                    tempSelectedGeoSectorList.clear();
                                    for (int i = 0; i < geoSectorList.size(); i++) {
                                        selectedGeoSector.put(geoSectorList.get(i).getGeoSector());
                                        tempSelectedGeoSectorList.add(new SelectedGeoSector(geoSectorList.get(i).getGeoSector()));
                                    }
                                    setRecyclerView(GEOSEC);
                                } else {
                                    selectedGeoSector.put(geoSectorModel.getGeoSector());
                                    tempSelectedGeoSectorList.add(new SelectedGeoSector(geoSectorModel.getGeoSector()));
                                    buttonView.setChecked(true);
                                    // For example, with three sectors geoTypesLength is 4.
                                    // Checking the third sector makes both sizes 3, and the
                                    // selection becomes all four entries with "All" checked.
                                    if (selectedGeoSector.length() == geoTypesLength - 1 && tempSelectedGeoSectorList.size() == geoTypesLength - 1) {
                                        selectedGeoSector = new JSONArray();
                                        tempSelectedGeoSectorList.clear();
                                        for (int i = 0; i < geoSectorList.size(); i++) {
                                            selectedGeoSector.put(geoSectorList.get(i).getGeoSector());
                                            tempSelectedGeoSectorList.add(new SelectedGeoSector(geoSectorList.get(i).getGeoSector()));
                                        }
                                        setRecyclerView(GEOSEC);
                                    }
                                }
                            } else {
                                // Unchecking "All" leaves no sector selected until a row is
                                // checked again.
                                if (geoSectorModel.getGeoSector().equals(getResources().getString(R.string.invFundToolsAll))) {
                                    selectedGeoSector = new JSONArray();
                                    tempSelectedGeoSectorList.clear();
                                } else {
                                    try {
                                        // Drops "All" from the front of both structures, because
                                        // one sector is being removed from a full selection.
                                        if (Objects.equals(selectedGeoSector.get(0), getResources().getString(R.string.invFundToolsAll))) {
                                            selectedGeoSector.remove(0);
                                        }

                                        if (Objects.equals(tempSelectedGeoSectorList.get(0).getGeoSector(), getResources().getString(R.string.invFundToolsAll))) {
                                            tempSelectedGeoSectorList.remove(0);
                                        }

                                        for (int i = 0; i < selectedGeoSector.length(); i++) {
                                            if (selectedGeoSector.getString(i).equals(selectedGeoSectorName)) {
                                                selectedGeoSector.remove(i);
                                            }
                                        }

                                        for (int i = 0; i < tempSelectedGeoSectorList.size(); i++) {
                                            if (tempSelectedGeoSectorList.get(i).getGeoSector().equals(selectedGeoSectorName)) {
                                                tempSelectedGeoSectorList.remove(i);
                                            }
                                        }

                                        // An empty selection falls back to every sector, so an
                                        // empty selection is never left in place.
                                        if (selectedGeoSector.length() == 0 && tempSelectedGeoSectorList.size() == 0) {
                                            for (int i = 0; i < geoSectorList.size(); i++) {
                                                selectedGeoSector.put(geoSectorList.get(i).getGeoSector());
                                                tempSelectedGeoSectorList.add(new SelectedGeoSector(geoSectorList.get(i).getGeoSector()));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Re-binds so that every row reflects the updated title array.
                                setRecyclerView(GEOSEC);
                            }
                        });
                    }

                    @Override
                    public void onItemClick(GeoSectorModel geoSectorModel, int position) {

                    }
                });
                break;
        }
    }

    /**
     * Generate is enabled when any of the three Shariah/Conventional boxes is checked. The
     * category, sector and slider filters do not affect it.
     */
    private void enableGenerateBtn() {
        if (allCheckbox.isChecked() || conventionalCheckbox.isChecked() || shariahCheckbox.isChecked()) {
            mDataBinding.btnGenerate.setEnabled(true);
        } else {
            mDataBinding.btnGenerate.setEnabled(false);
        }
    }

    /**
     * Only the end of a drag is handled, so volatilityRatings changes once per gesture rather than
     * on every step.
     */
    public final RangeSlider.OnSliderTouchListener volatilityTouchListener = new RangeSlider.OnSliderTouchListener() {
        @SuppressLint("RestrictedApi")
        @Override
        public void onStartTrackingTouch(RangeSlider slider) {
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void onStopTrackingTouch(RangeSlider slider) {
            // The slider's current thumb values replace the stored list. The string below is built
            // from the first value up to the second.
            volatilityValue = slider.getValues();
            // Wrapping the floats in a JSONArray lets getInt turn them into ints, so 2.0f gives 2.
            final JSONArray volatilityJsonArray = new JSONArray(volatilityValue);
            volatilityRatings = "";

            // Builds a comma separated list of the ratings between the two thumbs
            try {
                // For example, thumbs at 2 and 4 give "low,moderate,high", and two thumbs both at
                // 3 give "moderate".
                for (int i = volatilityJsonArray.getInt(0); i <= volatilityJsonArray.getInt(1); i++) {

                    if (i == 1) {
                        volatilityRatings += "verylow";
                    } else if (i == 2) {
                        volatilityRatings += "low";
                    } else if (i == 3) {
                        volatilityRatings += "moderate";
                    } else if (i == 4) {
                        volatilityRatings += "high";
                    } else if (i == 5) {
                        volatilityRatings += "veryhigh";
                    }

                    // Adds a comma after every level except the one at the upper thumb, so the
                    // string never ends with a comma.
                    if (i >= volatilityJsonArray.getInt(0) && i != volatilityJsonArray.getInt(1)) {
                        volatilityRatings += ",";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Like the volatility handler, this one acts only when a drag ends.
     */
    public final RangeSlider.OnSliderTouchListener ratingTouchListener = new RangeSlider.OnSliderTouchListener() {
        @SuppressLint("RestrictedApi")
        @Override
        public void onStartTrackingTouch(RangeSlider slider) {
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void onStopTrackingTouch(RangeSlider slider) {
            ratingValue = slider.getValues();
            final JSONArray ratingJsonArray = new JSONArray(ratingValue);

            try {
                // Thumbs at 1.0 and 4.0 store 1 and 4. These two values are the last two elements
                // of the Generate payload.
                lipperConstReturnMin = ratingJsonArray.getInt(0);
                lipperConstReturnMax = ratingJsonArray.getInt(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
