/*
 * Collects fund-screening filters on one screen and passes them to InvGenerateTable as the JSON
 * text of an array, under the extra "generateTableData". onCreate wires every field, posts a
 * "getActiveIpdwithFunds" service request, and seeds the category and geographic-sector lists with
 * everything selected. setData turns the response into a name-sorted list of {companyCode: name}
 * objects, and only then does the FMI dropdown become clickable. The category and sector bottom
 * sheets edit a temp list that their Select button copies into the committed list and their Cancel
 * button overwrites from it; every sheet also writes a comma-joined string (ipdList, fundTypes or
 * geoTypes) that the confirm button packs in a fixed order. The row and fund lists are static, so
 * onCreate clears and rebuilds them, and enableGenerateBtn is re-run after each change to the fund
 * selection or the Shariah/Conventional boxes.
 */
package com.norraren.main.view.activity.iinvest;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.JsonRequestHelper;
import unnamed.ApiErrorListener;
import unnamed.KeyboardUtils;
import unnamed.DataBindingUtil;
import unnamed.ApiResponseProcessor;
import androidx.appcompat.app.AlertDialog;
import unnamed.SliderFormBinding;
import unnamed.AnalyticsHelper;
import unnamed.CheckBoxViewHolder;
import unnamed.BaseListAdapter;
import unnamed.ScreenIds;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.DialogHelper;
import unnamed.TraceHelper;
import unnamed.ApplyFilterListener;
import unnamed.FundListAdapter2;

/**
 * Keeps all filter state in fields. The category, sector and fund lists are static, so every
 * instance shares them, and onCreate clears and refills them instead of relying on construction.
 */
public class InvFundSelector extends BaseContext
{
    /**
     * Log tag handed to JsonRequestHelper when onCreate creates it.
     */
    public static final String TAG = "InvFundSelector";
    /**
     * Stays null until onCreate creates it just before the first callAPI. A callAPI made earlier
     * would throw inside its try block, and the exception would be dropped.
     */
    public JsonRequestHelper   jsonHelper = null;
    public SliderFormBinding   mDataBinding;
    public CardView fmiDropdown;
    public RecyclerView rvFundCatList,rvGeoSectorList;
    /**
     * Committed FMI selection, an array of single-key objects {companyCode: name}. Its length
     * gates the confirm button, and resetFilters replaces it with a new empty array.
     */
    public JSONArray selectedFund = new JSONArray();
    /**
     * Rebuilt on every confirm with seven positional entries: ipdList, fundTypes, geoTypes, the
     * Shariah/Conventional code, the volatility labels, the rating minimum and the rating maximum.
     * Only their order tells them apart.
     */
    public JSONArray arrayMapSelectedData = new JSONArray();
    /**
     * Last thumb positions of the volatility slider. The defaults 1 and 5 match the full label
     * list in volatilityRatings, and resetFilters restores both.
     */
    public List<Float> volatilityValue = new LinkedList<Float>() {{
        add(1f);
        add(5f);
    }};
    /**
     * Comma-separated labels for every whole value from the lower to the upper volatility thumb.
     * The default lists all five, matching thumbs at 1 and 5.
     */
    public String volatilityRatings = "verylow,low,moderate,high,veryhigh";
    /**
     * Last thumb positions of the rating slider, 0 to 5 by default. Only their integer parts are
     * copied into the two fields below.
     */
    public List<Float> ratingValue = new LinkedList<Float>() {{
        add(0f);
        add(5f);
    }};
    /**
     * Rating slider bounds as ints, sent as the last two confirm entries. ratingTouchListener sets
     * them, and resetFilters puts them back to 0 and 5.
     */
    public int lipperConstReturnMin = 0;
    public int lipperConstReturnMax = 5;
    /**
     * Only selectedShariahConv has an initializer. ipdList stays null until an FMI sheet button
     * assigns it, and onCreate sets fundTypes and geoTypes to the empty string, which stands for
     * no restriction.
     */
    public String ipdList,fundTypes,geoTypes,selectedShariahConv = "";
    /**
     * Assigned in onCreate. enableGenerateBtn, the confirm handler and resetFilters all read or
     * set their checked states.
     */
    public CheckBox allCheckbox,shariahCheckbox,conventionalCheckbox;
    /**
     * True while the empty-selection dialog is open. showEmptyDialog sets it, and only that
     * dialog's OK button clears it.
     */
    public static boolean isDialogShowing;
    // Fund Category
    public static final ArrayList<FundCategoryModel> fundCategoryList = new ArrayList<>();
    /**
     * Committed category selection. Only the sheet's Select button, onCreate and resetFilters
     * change it; the sheet's Cancel button copies it back into the temp list.
     */
    public static final ArrayList<SelectedFundCategory> selectedFundCatList = new ArrayList<>();
    /**
     * Switch key for setRecyclerView. Because it is a final String with a literal initializer, it
     * is a constant expression and can serve as a case label.
     */
    public final String FUNDCAT = "FUNDCAT";
    /**
     * Working category selection edited by the sheet's checkboxes. The checkbox listener changes
     * it together with selectedFundCat so the two stay in step.
     */
    public static final ArrayList<SelectedFundCategory> tempSelectedFundCatList = new ArrayList<>();
    /**
     * Titles of the checked categories. onBindData checks a row whenever its title appears here,
     * so each redraw follows this array.
     */
    public JSONArray selectedFundCat = new JSONArray();
    /**
     * Number of category rows, 'All' included. When fundTypesLength - 1 entries are checked, every
     * real category is selected: with six rows, checking the fifth real category reaches 5 and
     * switches the selection to 'All'.
     */
    public int fundTypesLength;
    // Geo Sector
    public static final ArrayList<GeoSectorModel> geoSectorList = new ArrayList<>();
    /**
     * Committed sector selection. Select copies the temp list into it, and Cancel copies it back
     * into the temp list.
     */
    public static final ArrayList<SelectedGeoSector> selectedGeoSectorList = new ArrayList<>();
    /**
     * Constant switch key for the sector branch of setRecyclerView.
     */
    public final String GEOSEC = "GEOSEC";
    /**
     * Working sector selection edited by the sheet's checkboxes, kept in step with
     * selectedGeoSector.
     */
    public static final ArrayList<SelectedGeoSector> tempSelectedGeoSectorList = new ArrayList<>();
    /**
     * Names of the checked sectors, which onBindData reads to set each row's checkbox.
     */
    public JSONArray selectedGeoSector = new JSONArray();
    /**
     * Number of sector rows, 'All' included. When it is 1 the sector dropdown gets no click
     * listener, and geoTypesLength - 1 checked entries switches the selection to 'All'.
     */
    public int geoTypesLength;
    /**
     * Funds from the last parsed response, sorted by name. It is null until setData assigns it,
     * and it feeds the FMI sheet's adapter.
     */
    public static JSONArray fundList;
    /**
     * onCreate derives all three from the AppConfig value "device_heigh": 60% for the FMI sheet
     * and 50% for the other two. A stored 2000 gives 1200 and 1000, which the sheets cast to int
     * as their content height.
     */
    public static double fmiHeight  ;// Height of the bottom sheet
    public static double fundCatHeight  ;// Height of the bottom sheet
    public static double geoSecHeight  ;// Height of the bottom sheet


    /**
     * On back pressed
     */
    @Override
    public void onBackPressed() {
        // Hides the soft keyboard over the whole content view before the screen closes.
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // The binding must be set before any mDataBinding access or findViewById call below,
        // because all of them read the inflated layout.
        super.onCreate(savedInstanceState);
        this.mDataBinding = (SliderFormBinding) DataBindingUtil.setContentView(this, R.layout.inv_fund_selector);
        AnalyticsHelper.logScreenView(ScreenIds.INV_FUND_SELECTOR);

        // parseDouble throws NumberFormatException out of onCreate if the stored string is not a
        // number. With 1800, the FMI sheet gets 1080.
        this.fmiHeight = Double.parseDouble(AppConfig.getString("device_heigh"));
        this.fmiHeight = (fmiHeight * 0.6) ;

        this.fundCatHeight = Double.parseDouble(AppConfig.getString("device_heigh"));
        this.fundCatHeight = (fundCatHeight * 0.5) ;

        this.geoSecHeight = Double.parseDouble(AppConfig.getString("device_heigh"));
        this.geoSecHeight = (geoSecHeight * 0.5) ;

        // The toolbar's own TextViews carry the title and caption, so the action bar title is
        // blanked below.
        Toolbar _toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) _toolbar.findViewById(R.id.tb_title);
        TextView toolbarCaption = (TextView) _toolbar.findViewById(R.id.tb_description);

        // Toolbar
        setSupportActionBar(_toolbar);
        // getSupportActionBar can return null, so the up arrow and empty title are set only when a
        // bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        toolbarTitle.setText(R.string.invFundSelectorTitle);
        toolbarCaption.setText(R.string.invFundSelectorDesc);
        // Fourth Field
        mDataBinding.fourthField.hint.setVisibility(View.VISIBLE);
        mDataBinding.fourthField.title.setText(R.string.invFundToolsIndicator);
        mDataBinding.fourthField.title.setTextColor(getResources().getColor(R.color.Text_Black));
        mDataBinding.fourthField.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,12.0F);
        // First Field
        mDataBinding.firstField.title.setText(R.string.invFundSelectorFMI);
        mDataBinding.firstField.arrow.setVisibility(View.VISIBLE);
        // Kept as a field so setData can attach the click listener once the fund list arrives.
        // Until then, tapping it does nothing.
        fmiDropdown = findViewById(R.id.fmiSpinner);
        TextView tvFMI = fmiDropdown.findViewById(R.id.title);
        tvFMI.setText(R.string.invFundToolsDropdown);
        // Second Card View
        mDataBinding.secondField.title.setText(R.string.invFundToolsFundCategory);
        CardView fundCatTableDropdown = findViewById(R.id.fundCatSpinner);
        TextView tvFundCat = fundCatTableDropdown.findViewById(R.id.title);
        tvFundCat.setText(R.string.invFundToolsAll);
        // The category sheet can open at any time, because its rows are built locally further down
        // in onCreate.
        fundCatTableDropdown.setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                bottomFundCatList();
            } finally {
                TraceHelper.exitClick();
            }
        });
        // Third Card View
        mDataBinding.thirdField.title.setText(R.string.invFundToolsGeo);
        // The sector dropdown's listener is attached at the end of onCreate, and only when sectors
        // other than 'All' exist.
        CardView geoSectorTableDropdown = findViewById(R.id.geoSpinner);
        TextView tvGeo = geoSectorTableDropdown.findViewById(R.id.title);
        tvGeo.setText(R.string.invFundToolsAll);
        // padding view
        mDataBinding.eighthField.container.setPadding(0,15,0,0);
        // Volatility Range Slider Title
        mDataBinding.eighthField.title.setText(R.string.invFundToolsVolatility);
        mDataBinding.eighthField.arrow.setVisibility(View.VISIBLE);
        mDataBinding.eighthField.tooltipIcon.setVisibility(View.VISIBLE);
        LinearLayout volatilityTooltips = findViewById(R.id.volatilityTitle);
        TextView volatilityInfo = volatilityTooltips.findViewById(R.id.info);
        // Tapping the info icon opens a dialog showing the volatility tooltip text and title.
        DialogHelper.bindInvestmentInfoDialog(volatilityInfo,this,getResources().getString(R.string.invFundToolsVolatilityTooltips),getResources().getString(R.string.invFundToolsVolatility));
        // Volatility Range Slider Label
        mDataBinding.secondRangeSlider.minLabel.setText(R.string.invFundToolsVL);
        mDataBinding.secondRangeSlider.maxLabel.setText(R.string.invFundToolsVH);
        // Volatility Range Slider
        RangeSlider volatilitySlider = (RangeSlider) findViewById(R.id.volatilitySlider);
        volatilitySlider.setThumbRadiusResource(R.dimen.range_slider_thumb_radius);
        volatilitySlider.setHaloRadiusResource(R.dimen.range_slider_halo_radius);
        // Maps thumb values 1 to 5 to the localized very-low through very-high labels, in the same
        // order as the words built in volatilityTouchListener.
        volatilitySlider.setLabelFormatter(value -> {
            if (value == 1 ) {
                return InvFundSelector.this.getString(R.string.invFundToolsVL);
            } else

            if (value == 2 ) {
                return InvFundSelector.this.getString(R.string.invFundToolsL);
            } else

            if (value == 3 ) {
                return InvFundSelector.this.getString(R.string.invFundToolsM);
            } else

            if (value == 4 ) {
                return InvFundSelector.this.getString(R.string.invFundToolsH);
            } else

            if (value == 5 ) {
                return InvFundSelector.this.getString(R.string.invFundToolsVH);
            } else {
                // Any other value, such as 6.0, is shown as a whole number. Locale.US keeps the
                // digits independent of the device locale.
                return String.format(Locale.US,"%.0f", value);
            }
        });
        // The listener is an instance field, so it is already initialized when onCreate registers
        // it.
        volatilitySlider.addOnSliderTouchListener(volatilityTouchListener);

        // padding view
        mDataBinding.fifthField.container.setPadding(0,15,0,0);
        // Rating Range Slider Title
        mDataBinding.fifthField.title.setText(R.string.invFundToolsRating);
        mDataBinding.fifthField.arrow.setVisibility(View.VISIBLE);
        mDataBinding.fifthField.tooltipIcon.setVisibility(View.VISIBLE);
        LinearLayout ratingTooltips = findViewById(R.id.ratingTitle);
        TextView ratingInfo = ratingTooltips.findViewById(R.id.info);
        DialogHelper.bindInvestmentInfoDialog(ratingInfo,this,getResources().getString(R.string.invFundToolsRatingTooltips),getResources().getString(R.string.invFundToolsRating));
        // Rating Range Slider Label
        mDataBinding.firstRangeSlider.minLabel.setText("0");
        mDataBinding.firstRangeSlider.maxLabel.setText("5");
        // Rating Range Slider
        RangeSlider ratingSlider = (RangeSlider) findViewById(R.id.ratingSlider);
        ratingSlider.setThumbRadiusResource(R.dimen.range_slider_thumb_radius);
        ratingSlider.setHaloRadiusResource(R.dimen.range_slider_halo_radius);
        // Values 0 to 5 are shown as their digits; anything else uses the same whole-number format
        // as the volatility slider.
        ratingSlider.setLabelFormatter(value -> {
            if (value == 0 ) {
                return "0";
            } else

            if (value == 1 ) {
                return "1";
            } else

            if (value == 2 ) {
                return "2";
            } else

            if (value == 3 ) {
                return "3";
            } else

            if (value == 4 ) {
                return "4";
            } else

            if (value == 5 ) {
                return "5";
            } else {
                return String.format(Locale.US,"%.0f", value);
            }
        });
        ratingSlider.addOnSliderTouchListener(ratingTouchListener);

        // Shariah & Conventional
        mDataBinding.seventhField.title.setText(R.string.invFundToolsShariahConventional);
        mDataBinding.seventhField.arrow.setVisibility(View.VISIBLE);

        // The three boxes act as 'both', 'Shariah only' and 'Conventional only'. Their click
        // handlers below keep that combination consistent.
        allCheckbox = (CheckBox)findViewById(R.id.allCheckbox);
        allCheckbox.setText(R.string.invFundToolsAll);
        shariahCheckbox = (CheckBox)findViewById(R.id.shariahCheckbox);
        shariahCheckbox.setText(R.string.invFundToolsShariah);
        conventionalCheckbox = (CheckBox)findViewById(R.id.conventionalCheckbox);
        conventionalCheckbox.setText(R.string.invFundToolsConventional);

        // A click listener runs after the box has toggled, so isChecked already holds the new
        // state; 'All' then forces the other two to match it.
        allCheckbox.setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                if(allCheckbox.isChecked()) {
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
                TraceHelper.exitClick();
            }
        });

        // Checking Shariah clears All and Conventional, making it the only choice. Unchecking it
        // clears All but leaves Conventional as it was.
        shariahCheckbox.setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                if(shariahCheckbox.isChecked()) {
                    allCheckbox.setChecked(false);
                    shariahCheckbox.setChecked(true);
                    conventionalCheckbox.setChecked(false);
                } else {
                    allCheckbox.setChecked(false);
                    shariahCheckbox.setChecked(false);
                }
                enableGenerateBtn();
            } finally {
                TraceHelper.exitClick();
            }
        });

        // Mirrors the Shariah handler: checking Conventional leaves it as the only ticked box.
        conventionalCheckbox.setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                if(conventionalCheckbox.isChecked()) {
                    allCheckbox.setChecked(false);
                    shariahCheckbox.setChecked(false);
                    conventionalCheckbox.setChecked(true);
                } else {
                    allCheckbox.setChecked(false);
                    conventionalCheckbox.setChecked(false);
                }
                enableGenerateBtn();
            } finally {
                TraceHelper.exitClick();
            }
        });
        // Reset Button
        mDataBinding.cancelButton.setOnClickListener(new ApplyFilterListener(this,tvFMI,tvFundCat,tvGeo,volatilitySlider,ratingSlider));
        // Starts disabled, because selectedFund is empty until an FMI sheet button stores a
        // selection.
        enableGenerateBtn();

        mDataBinding.confirmButton.setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                // Even though the button is disabled while nothing is selected, this check still
                // shows the warning dialog instead of opening the next screen.
                if(selectedFund.length() == 0) {
                    showEmptyDialog();
                } else {
                    Intent generateTable = new Intent(InvFundSelector.this, InvGenerateTable.class);
                    // A fresh array on each click keeps the entry positions fixed; reusing the old
                    // one would append after the previous click's entries.
                    arrayMapSelectedData = new JSONArray();
                    arrayMapSelectedData.put(ipdList);
                    arrayMapSelectedData.put(fundTypes);
                    arrayMapSelectedData.put(geoTypes);
                    // All three boxes checked gives "S,C", Shariah alone gives "S", Conventional
                    // alone gives "C", and no box gives the empty string.
                    if(allCheckbox.isChecked() && shariahCheckbox.isChecked() && conventionalCheckbox.isChecked()){
                        selectedShariahConv = "S,C";
                    } else if(shariahCheckbox.isChecked()) {
                        selectedShariahConv = "S";
                    } else if (conventionalCheckbox.isChecked()) {
                        selectedShariahConv = "C";
                    } else {
                        selectedShariahConv = "";
                    }
                    arrayMapSelectedData.put(selectedShariahConv);
                    arrayMapSelectedData.put(volatilityRatings);
                    // The rating bounds go in as ints, so the JSON text holds numbers, not quoted
                    // strings, for the last two entries.
                    arrayMapSelectedData.put(lipperConstReturnMin);
                    arrayMapSelectedData.put(lipperConstReturnMax);
                    // The whole array travels as its JSON text under "generateTableData".
                    generateTable.putExtra("generateTableData", arrayMapSelectedData.toString());
                    startActivity(generateTable);
                }
            } finally {
                TraceHelper.exitClick();
            }
        });

        // create json helper & call api
        jsonHelper = new JsonRequestHelper(TAG);
        // The response to this request goes to setData, which builds fundList and enables the FMI
        // dropdown.
        callAPI("getActiveIpdwithFunds", null);

        // The list is static, so it is cleared first; without this, reopening the screen would
        // append a second copy of every category.
        fundCategoryList.clear();
        // The 'All' row uses the localized All string as both code and title, and the sheet code
        // compares against that string to detect it.
        fundCategoryList.add(new FundCategoryModel(getResources().getString(R.string.invFundToolsAll),getResources().getString(R.string.invFundToolsAll)));
        // Each code carries its own single quotes, so joining codes gives a list such as
        // 'equity','bond'.
        fundCategoryList.add(new FundCategoryModel("'equity'",getResources().getString(R.string.invFundToolsEquity)));
        fundCategoryList.add(new FundCategoryModel("'bond'",getResources().getString(R.string.invFundToolsBond)));
        fundCategoryList.add(new FundCategoryModel("'money market'",getResources().getString(R.string.invFundToolsMoneyMarket)));
        fundCategoryList.add(new FundCategoryModel("'mixed asset'",getResources().getString(R.string.invFundToolsMixedAsset)));
        fundCategoryList.add(new FundCategoryModel("'property'",getResources().getString(R.string.invFundToolsProperty)));
        // The initial state has every row selected, 'All' included, with the title array and both
        // lists filled in the same row order.
        selectedFundCat = new JSONArray();
        tempSelectedFundCatList.clear();
        selectedFundCatList.clear();
        for(int selFundCat = 0; selFundCat < fundCategoryList.size(); selFundCat++){
            selectedFundCat.put(fundCategoryList.get(selFundCat).getCategoryTitle());
            tempSelectedFundCatList.add(new SelectedFundCategory(fundCategoryList.get(selFundCat).getCategory(), fundCategoryList.get(selFundCat).getCategoryTitle()));
            selectedFundCatList.add(new SelectedFundCategory(fundCategoryList.get(selFundCat).getCategory(), fundCategoryList.get(selFundCat).getCategoryTitle()));
        }
        // An empty string means no category restriction; it is what confirm sends while 'All' is
        // selected.
        fundTypes = "";
        fundTypesLength = fundCategoryList.size();

        // Set up data to Geographic Sector list
        geoSectorList.clear();
        // Each sector string from AppState becomes a row after 'All'. An element that getString
        // cannot read is logged and skipped.
        JSONArray tempGeoSectorList = AppState.fundGeoSectors;
        geoSectorList.add(new GeoSectorModel(getResources().getString(R.string.invFundToolsAll)));
        for(int geoSector = 0; geoSector < tempGeoSectorList.length(); geoSector++){
            try {
                String sectorList = tempGeoSectorList.getString(geoSector);
                geoSectorList.add(new GeoSectorModel( sectorList ));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sectors start fully selected, exactly like categories, with the static lists cleared
        // first.
        selectedGeoSector = new JSONArray();
        tempSelectedGeoSectorList.clear();
        selectedGeoSectorList.clear();
        for(int selGeoSec = 0; selGeoSec < geoSectorList.size(); selGeoSec++){
            selectedGeoSector.put(geoSectorList.get(selGeoSec).getGeoSector());
            tempSelectedGeoSectorList.add(new SelectedGeoSector(geoSectorList.get(selGeoSec).getGeoSector()));
            selectedGeoSectorList.add(new SelectedGeoSector(geoSectorList.get(selGeoSec).getGeoSector()));
        }
        // An empty string stands for all sectors.
        geoTypes = "";
        geoTypesLength = geoSectorList.size();

        // With only the 'All' row there is nothing to choose, so the dropdown gets no listener and
        // stays inert.
        if(geoTypesLength > 1){
            geoSectorTableDropdown.setOnClickListener(v -> {
                TraceHelper.enterClick(v);
                try {
                    bottomGeoSectorList();
                } finally {
                    TraceHelper.exitClick();
                }
            });
        }
    }

    // Enable Generate Button only when a fund and a Shariah/Conventional option are selected
    private void enableGenerateBtn(){
        // Called after each Shariah/Conventional click, after either FMI sheet button and at the
        // end of a reset.
        if(getSelectedFund().length() > 0 && (allCheckbox.isChecked() || conventionalCheckbox.isChecked() || shariahCheckbox.isChecked())) {
            mDataBinding.confirmButton.setEnabled(true);
        }else{
            mDataBinding.confirmButton.setEnabled(false);
        }
    }

    // Volatility range listener
    public final RangeSlider.OnSliderTouchListener volatilityTouchListener = new RangeSlider.OnSliderTouchListener() {
        @SuppressLint("RestrictedApi")
        @Override
        public void onStartTrackingTouch(RangeSlider slider) { }

        @SuppressLint("RestrictedApi")
        @Override
        public void onStopTrackingTouch(RangeSlider slider) {
            volatilityValue = slider.getValues();
            // The Float thumbs are wrapped in a JSONArray so getInt can convert each one to an int
            // by truncation.
            JSONArray arrayVolatilityReturnValue = new JSONArray(volatilityValue);
            // Cleared before the loop, which appends one label per whole value from the lower to
            // the upper thumb.
            volatilityRatings = "";
            try {
                // Thumbs at 2 and 4 give "low,moderate,high"; thumbs both at 3 give "moderate".
                for (int volatile_count = arrayVolatilityReturnValue.getInt(0); volatile_count <= arrayVolatilityReturnValue.getInt(1); volatile_count++)  {
                    if(volatile_count == 1) {
                        volatilityRatings += "verylow";
                    } else if(volatile_count == 2) {
                        volatilityRatings += "low";
                    } else if(volatile_count == 3) {
                        volatilityRatings += "moderate";
                    }else if(volatile_count == 4) {
                        volatilityRatings += "high";
                    }else if(volatile_count == 5) {
                        volatilityRatings += "veryhigh";
                    }

                    // A comma follows every value except the upper bound, so the string never ends
                    // with a separator.
                    if (volatile_count >= arrayVolatilityReturnValue.getInt(0) && volatile_count != arrayVolatilityReturnValue.getInt(1)) {
                            volatilityRatings = volatilityRatings + ",";
                    }
                }
            } catch ( JSONException e) {
                e.printStackTrace();
            }
        }
    };

    // Call API
    private void callAPI(String type,JSONObject params) {
        // The type is sent as the "service" field. When params is given, put adds the field to
        // that same object, so the caller's JSONObject is changed. Any exception while building or
        // posting is dropped.
        try {
            JSONObject request = null;
            if (params != null) {
                request = params.put("service", type);
            } else {
                request = new JSONObject().put("service", type);
            }
            // All three error callbacks are empty. If setData is never reached, the progress bar
            // stays visible and the FMI dropdown keeps no listener.
            jsonHelper.postRequest("/m2/s/postEmisService", request, new ApiErrorListener() {
                @Override
                public void onErrorRequest(String ttl, String msg) {
                }

                @Override
                public void onErrorResponse(JSONObject answer) {
                }

                @Override
                public void onFinishProcess(boolean isNetError) {
                }
            }, new ApiResponseProcessor() {
                @SuppressLint("NewApi")
                @Override
                public void process(boolean cached, JSONObject obj, ApiErrorListener callback) {
                    // Only responses with cached false and a non-null body reach setData.
                    // Exceptions from setData are swallowed here.
                    if (!cached && obj != null) {
                        try {
                            setData(type, obj);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    // Set Data from api response
    private void setData(String type, JSONObject answer) {
        // Only the fund-list service type is handled; any other type is ignored.
        if("getActiveIpdwithFunds".equals(type)) {
            // Reads the first element of "lis" and its "dtl" array. A missing key or element ends
            // in a NullPointerException, which the catch around setData in callAPI drops.
            JSONArray objlist = Objects.requireNonNull(answer.optJSONArray("lis"));
            JSONArray objdtl = objlist.optJSONObject(0).optJSONArray("dtl");

            JSONObject objItem;
            JSONArray subList = new JSONArray();

            try {
                // Each entry becomes a single-key object mapping companyCode to name, such as
                // {"C1": "Fund A"}. sortJsonArray and the FMI sheet both read the first key as the
                // code.
                for (int item_count = 0; item_count < Objects.requireNonNull(objdtl).length(); item_count++) {
                    JSONObject companyCodeName = new JSONObject();

                    objItem = Objects.requireNonNull(objdtl).optJSONObject(item_count);

                    // getString throws JSONException when an entry lacks either field, and the
                    // catch below then skips the rest, including hiding the progress bar.
                    companyCodeName.put(objItem.getString("companyCode"), objItem.getString("name"));
                    subList.put(companyCodeName);
                }

                // Sort JSON Array
                fundList = sortJsonArray(subList);
                // Show Bottom Sheet
                if(fundList!=null) {
                    // Tapping the FMI dropdown opens its sheet only once the list exists.
                    fmiDropdown.setOnClickListener(v -> {
                        TraceHelper.enterClick(v);
                        try {
                            bottomFMIList();
                        } finally {
                            TraceHelper.exitClick();
                        }
                    });
                }

                // The progress bar is hidden only after a complete parse.
                mDataBinding.progressBar.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Reset Button
    public static void onResetFiltersClick(InvFundSelector activity, TextView fmi, TextView fundCat, TextView geoSec, RangeSlider volatility, RangeSlider rating, View v)
    {
        // Static entry point for the reset button. It wraps resetFilters in the click trace, and
        // exitClick runs even if the reset throws.
        TraceHelper.enterClick(v);
        try {
            activity.resetFilters(fmi, fundCat, geoSec, volatility, rating, v);
        } finally {
            TraceHelper.exitClick();
        }
    }

    /**
     * Puts every filter back to the state onCreate sets up, then recomputes the confirm button.
     * The button ends disabled, because the fund selection and all three boxes are cleared.
     */
    private void resetFilters(TextView fmi, TextView fundCat, TextView geoSec, RangeSlider volatility, RangeSlider rating, View v) {

        // Reset FMI
        fmi.setText(R.string.invFundToolsDropdown);
        // A new empty array, so the FMI sheet opened next gets an empty selection. ipdList is left
        // as it was.
        selectedFund = new JSONArray();

        // Reset Fund Category
        fundCat.setText(R.string.invFundToolsAll);
        // Refilled with every row to match the fully selected state set by onCreate.
        selectedFundCat = new JSONArray();
        tempSelectedFundCatList.clear();
        selectedFundCatList.clear();
        for(int j=0;j<fundCategoryList.size();j++){
            selectedFundCat.put(fundCategoryList.get(j).getCategoryTitle());
            tempSelectedFundCatList.add(new SelectedFundCategory(fundCategoryList.get(j).getCategory(),fundCategoryList.get(j).getCategoryTitle()));
            selectedFundCatList.add(new SelectedFundCategory(fundCategoryList.get(j).getCategory(),fundCategoryList.get(j).getCategoryTitle()));
        }
        // Empty again, meaning no category restriction.
        fundTypes = "";

        // Reset Geographic Sector
        geoSec.setText(R.string.invFundToolsAll);
        // Sectors are refilled the same way, every row selected.
        selectedGeoSector = new JSONArray();
        tempSelectedGeoSectorList.clear();
        selectedGeoSectorList.clear();
        for(int k=0;k<geoSectorList.size();k++){
            selectedGeoSector.put(geoSectorList.get(k).getGeoSector());
            tempSelectedGeoSectorList.add(new SelectedGeoSector(geoSectorList.get(k).getGeoSector()));
            selectedGeoSectorList.add(new SelectedGeoSector(geoSectorList.get(k).getGeoSector()));
        }
        geoTypes = "";

        // Reset Volatility
        volatility.setValues(1f,5f);
        volatilityValue = new LinkedList<Float>() {{
            add(1f);
            add(5f);
        }};
        // The full label list matches thumbs at 1 and 5.
        volatilityRatings = "verylow,low,moderate,high,veryhigh";

        // Reset Rating
        rating.setValues(0f,5f);
        ratingValue = new LinkedList<Float>() {{
            add(0f);
            add(5f);
        }};
        // The rating bounds match the thumbs set to 0 and 5 just above.
        lipperConstReturnMin = 0;
        lipperConstReturnMax = 5;

        // Reset S & C
        allCheckbox.setChecked(false);
        shariahCheckbox.setChecked(false);
        conventionalCheckbox.setChecked(false);

        enableGenerateBtn();
    }

    // Rating range listener
    public final RangeSlider.OnSliderTouchListener ratingTouchListener = new RangeSlider.OnSliderTouchListener() {
        @SuppressLint("RestrictedApi")
        @Override
        public void onStartTrackingTouch(RangeSlider slider) { }

        @SuppressLint("RestrictedApi")
        @Override
        public void onStopTrackingTouch(RangeSlider slider) {
            // Copies the rating thumbs when the finger lifts.
            ratingValue = slider.getValues();
            JSONArray arrayRatingReturnValue = new JSONArray(ratingValue);
            try {
                // getInt truncates, so thumbs at 1.0 and 4.0 give a minimum of 1 and a maximum of
                // 4.
                lipperConstReturnMin = arrayRatingReturnValue.getInt(0);
                lipperConstReturnMax = arrayRatingReturnValue.getInt(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu is empty; the up arrow is
        // still handled below.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The trace is closed in finally on both the home path and the fall-through path.
        TraceHelper.enterOptionsItem(item);
        try {
            int id = item.getItemId();
            // The toolbar's up arrow behaves like the back key, hiding the keyboard as well.
            if (id == android.R.id.home) {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.exitOptionsItem();
        }
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard on teardown too, covering exits that do not go through onBackPressed.
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onDestroy();
    }

    // Set up data to FMI list
    public JSONArray getSelectedFund() {
        // Returns the live array, not a copy, so a caller that changes it changes the selection.
        return selectedFund;
    }

    public void setSelectedFund(JSONArray selectedFunds) {
        // Stores the given array itself; bottomFMIList passes the adapter's arrays straight in.
        this.selectedFund = selectedFunds;
    }

    // Sort JSONArray By Name of Funds
    public JSONArray sortJsonArray(JSONArray arr) {
        // Elements that are not JSON objects are logged and left out of the result.
        List<JSONObject> jsons = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                jsons.add(arr.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Compares the value under each object's first key with String.compareTo, so the order is
        // case-sensitive and "Zeta" sorts before "alpha". Collections.sort is stable, so equal
        // names keep their input order.
        Collections.sort(jsons, (lhs, rhs) -> {
            String name1 = null;
            String name2 = null;
            try {
                String key1 = Objects.requireNonNull(lhs.names()).getString(0);
                String key2 = Objects.requireNonNull(rhs.names()).getString(0);
                name1 = lhs.getString(key1);
                name2 = rhs.getString(key2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return Objects.requireNonNull(name1).compareTo(Objects.requireNonNull(name2));
        });
        // Always returns a new array, even for empty input.
        return new JSONArray(jsons);
    }

    // Bottom sheet for FMI List
    private void bottomFMIList(){
        /* First - Create a new layout for the bottom sheet screen */
        View sheetView = getLayoutInflater().inflate(R.layout.inv_fund_info_bottomsheet, null);

        /* Second - Create a new dialog for bottom sheet */
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);

        /* Third - Set the content view on bottom dialog */
        mBottomSheetDialog.setContentView(sheetView);

        RelativeLayout hideHeight = sheetView.findViewById(R.id.rl_height);
        // The sheet's content height is fixed to fmiHeight, 60% of the stored device height.
        hideHeight.getLayoutParams().height = (int) fmiHeight;

        TextView maxSelected = sheetView.findViewById(R.id.tv_max);
        // Only this sheet shows tv_max; the category and sector sheets use the same layout with it
        // left as inflated.
        maxSelected.setVisibility(View.VISIBLE);

        RecyclerView recyclerView = sheetView.findViewById(R.id.rv_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the full fund list and the committed selection array itself.
        FundListAdapter2 adapter = new FundListAdapter2(this, fundList, getSelectedFund());

        // With no fund list the list gets no adapter, although the dropdown opens this sheet only
        // after setData has filled fundList.
        if(fundList != null) {
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(null);
        }

        // Select Title
        CardView fmiDropdown = findViewById(R.id.fmiSpinner);
        TextView tvFmiDD = fmiDropdown.findViewById(R.id.title);

        // Cancel Button
        Objects.requireNonNull((TextView) mBottomSheetDialog.findViewById(R.id.btnCancel)).setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                setSelectedFund(adapter.selectedFunds);
                JSONArray allFunds = getSelectedFund();

                // Show names of the selected funds
                if(allFunds.length() > 0){
                    // Codes are joined with "," into ipdList and names with ", " into the title:
                    // [{"C1":"Fund A"},{"C2":"Fund B"}] gives "C1,C2" and "Fund A, Fund B".
                    StringBuilder companyCode = new StringBuilder();
                    StringBuilder companyName = new StringBuilder();
                    int getAllFundsLength = allFunds.length();
                    try {
                        for (int i = 0; i < allFunds.length(); i++) {
                            JSONObject jsonObject = allFunds.getJSONObject(i);

                            String key = Objects.requireNonNull(jsonObject.names()).getString(0);
                            String name = jsonObject.getString(key);
                            // A separator goes before every entry after the first.
                            if(i>0 && i != getAllFundsLength){
                                companyCode.append(",");
                                companyName.append(", ");
                            }
                            companyCode.append(key);
                            companyName.append(name);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tvFmiDD.setText(companyName.toString());
                    ipdList  = companyCode.toString();
                } else {
                    // An empty selection restores the placeholder text; ipdList keeps its previous
                    // value.
                    tvFmiDD.setText(R.string.invFundToolsDropdown);
                }
                mBottomSheetDialog.dismiss();

                // Runs after dismiss so the confirm button follows the new selection.
                enableGenerateBtn();
            } finally {
                TraceHelper.exitClick();
            }
        });

        // Select Button
        Objects.requireNonNull((TextView) mBottomSheetDialog.findViewById(R.id.btnSelect)).setOnClickListener(v -> {
            // The btnSelect handler merges the adapter's selectedFunds with every fund in allFunds
            // and commits the result.
            TraceHelper.enterClick(v);
            try {
                JSONArray selectedFunds = adapter.selectedFunds;
                JSONArray allFunds = adapter.allFunds;

                // Entries whose second key holds true are removed first. Removing at j shifts the
                // next entry into j, which the inner loop then passes over, so the whole pass
                // repeats length + 1 times to reach every such entry.
                int checkSelectedFundLength = selectedFunds.length();

                // Remove Checked Box Value
                if(checkSelectedFundLength > 0){
                    for(int checkAllSelectedFundLength = checkSelectedFundLength ; checkAllSelectedFundLength >= 0; checkAllSelectedFundLength--) {
                        for (int j = 0; j < selectedFunds.length(); j++) {
                            try {
                                JSONObject selectedFundsJsonObject = selectedFunds.getJSONObject(j);

                                // An entry with only one key makes getString(1) throw; the catch
                                // logs it and the entry stays.
                                Boolean booSelectedFundsValue = Boolean.valueOf(selectedFundsJsonObject.getBoolean(Objects.requireNonNull(selectedFundsJsonObject.names()).getString(1)));
                                if (booSelectedFundsValue) {
                                    selectedFunds.remove(j);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Add funds that are not yet in the selection
                    for (int checkAllFunds = 0; checkAllFunds < allFunds.length(); checkAllFunds++) {
                        // Funds are compared by first key only, and each fund of allFunds whose
                        // code is absent is appended. A selection holding C1, with allFunds
                        // holding C1 and C2, ends as C1, C2.
                        Boolean compareFunds = false;
                        for (int selectedFundsJsonObjectValue = 0; selectedFundsJsonObjectValue < selectedFunds.length(); selectedFundsJsonObjectValue++) {
                            try {
                                JSONObject selectedFundsJsonObject = selectedFunds.getJSONObject(selectedFundsJsonObjectValue);
                                String KeySelectedFund = Objects.requireNonNull(selectedFundsJsonObject.names()).getString(0);

                                JSONObject allFundsJsonObject = allFunds.getJSONObject(checkAllFunds);
                                String KeyAllFund = Objects.requireNonNull(allFundsJsonObject.names()).getString(0);

                                    if (KeyAllFund.equals(KeySelectedFund)) {
                                        compareFunds = true;
                                    }
                                } catch(JSONException e){
                                    e.printStackTrace();
                                }
                            }

                            if (!compareFunds) {
                                try {
                                    selectedFunds.put(allFunds.getJSONObject(checkAllFunds));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                    }
                } else {
                    // With nothing selected, the allFunds array itself becomes the selection, not
                    // a copy.
                    selectedFunds = allFunds;
                }
                setSelectedFund(selectedFunds);
                // The same rendering as in the other button then runs on the merged selection.
                allFunds = getSelectedFund();

                // Show names of the selected funds
                if(allFunds.length() > 0){
                    StringBuilder companyCode = new StringBuilder();
                    StringBuilder companyName = new StringBuilder();
                    int getAllFundsLength = allFunds.length();
                    try {
                        for (int i = 0; i < allFunds.length(); i++) {
                            JSONObject jsonObject = allFunds.getJSONObject(i);

                            String key = Objects.requireNonNull(jsonObject.names()).getString(0);
                            String name = jsonObject.getString(key);
                            // Same separator rule: one separator before every entry after the
                            // first.
                            if(i>0 && i != getAllFundsLength){
                                companyCode.append(",");
                                companyName.append(", ");
                            }
                            companyCode.append(key);
                            companyName.append(name);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tvFmiDD.setText(companyName.toString());
                    ipdList  = companyCode.toString();
                } else {
                    tvFmiDD.setText(R.string.invFundToolsDropdown);
                }
                mBottomSheetDialog.dismiss();

                // The confirm button follows the merged selection.
                enableGenerateBtn();
            } finally {
                TraceHelper.exitClick();
            }
        });
        mBottomSheetDialog.show();
    }

    // Bottom sheet for Fund Category List
    private void bottomFundCatList(){
        /* First - Create a new layout for the bottom sheet screen */
        View sheetView = getLayoutInflater().inflate(R.layout.inv_fund_info_bottomsheet, null);

        /* Second - Create a new dialog for bottom sheet */
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);

        /* Third - Set the content view on bottom dialog */
        mBottomSheetDialog.setContentView(sheetView);

        RelativeLayout hideHeight = sheetView.findViewById(R.id.rl_height);
        // The height comes from fundCatHeight, half the stored device height.
        hideHeight.getLayoutParams().height = (int) fundCatHeight;

        // The field is assigned before setRecyclerView, which binds its adapter to rvFundCatList.
        rvFundCatList = sheetView.findViewById(R.id.rv_list);
        // Rows are checked according to selectedFundCat as it stands when the sheet opens.
        setRecyclerView(FUNDCAT);

        // Select Title
        CardView fundCatTableDropdown = findViewById(R.id.fundCatSpinner);
        TextView tvFundCatDD = fundCatTableDropdown.findViewById(R.id.title);

        // Cancel Button
        Objects.requireNonNull((TextView) mBottomSheetDialog.findViewById(R.id.btnCancel)).setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                // Discards the sheet's edits: the temp list and title array are rebuilt from the
                // committed list, then the dropdown text and fundTypes are recomputed from it.
                selectedFundCat = new JSONArray();
                tempSelectedFundCatList.clear();
                for(int i=0;i<selectedFundCatList.size();i++){
                    tempSelectedFundCatList.add(new SelectedFundCategory(selectedFundCatList.get(i).getCategory(), selectedFundCatList.get(i).getCategoryTitle()));
                }
                if(selectedFundCatList.size() > 0){
                    StringBuilder tempFundCat = new StringBuilder();
                    StringBuilder tempFundTypes = new StringBuilder();
                    int _selectedFundCatList = selectedFundCatList.size();
                    for (int i = 0; i < selectedFundCatList.size(); i++) {
                        // Fund Category List
                        String selectedFundCatTitle = selectedFundCatList.get(i).getCategoryTitle();
                        selectedFundCat.put(selectedFundCatTitle);
                        // Types of Fund
                        String selectedFundTypes = selectedFundCatList.get(i).getCategory();
                        // Titles are joined with ", " for display and codes with "," for
                        // fundTypes, so Equity and Bond give a two-title label and
                        // "'equity','bond'".
                        if(i>0 && i != _selectedFundCatList){
                            tempFundCat.append(", ");
                            tempFundTypes.append(",");
                        }
                        tempFundCat.append(selectedFundCatTitle);
                        tempFundTypes.append(selectedFundTypes);
                    }
                    // Whenever 'All' is selected the lists are rebuilt in row order, which puts
                    // 'All' at index 0, so checking that index is enough to detect it; the label
                    // then reads All and fundTypes is emptied.
                    if(selectedFundCatList.get(0).getCategory().equals(this.getResources().getString(R.string.invFundToolsAll))){
                        tvFundCatDD.setText(R.string.invFundToolsAll);
                        fundTypes = "";
                    } else {
                        tvFundCatDD.setText(tempFundCat);
                        fundTypes = tempFundTypes.toString();
                    }
                } else {
                    // An empty selection is also treated as All.
                    tvFundCatDD.setText(R.string.invFundToolsAll);
                    fundTypes = "";
                }
                mBottomSheetDialog.dismiss();
            } finally {
                TraceHelper.exitClick();
            }
        });

        // Select Button
        Objects.requireNonNull((TextView) mBottomSheetDialog.findViewById(R.id.btnSelect)).setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                // Commits the sheet's edits by copying the temp list into the committed list, then
                // renders the label and fundTypes the same way Cancel does.
                selectedFundCat = new JSONArray();
                selectedFundCatList.clear();
                for(int i=0;i<tempSelectedFundCatList.size();i++){
                    selectedFundCatList.add(new SelectedFundCategory(tempSelectedFundCatList.get(i).getCategory(), tempSelectedFundCatList.get(i).getCategoryTitle()));
                }
                if(selectedFundCatList.size() > 0){
                    StringBuilder tempFundCat = new StringBuilder();
                    StringBuilder tempFundTypes = new StringBuilder();
                    int _selectedFundCatList = selectedFundCatList.size();
                    for (int i = 0; i < selectedFundCatList.size(); i++) {
                        // Fund Category List
                        String selectedFundCatTitle = selectedFundCatList.get(i).getCategoryTitle();
                        selectedFundCat.put(selectedFundCatTitle);
                        // Types of Fund
                        String selectedFundTypes = selectedFundCatList.get(i).getCategory();
                        if(i>0 && i != _selectedFundCatList){
                            tempFundCat.append(", ");
                            tempFundTypes.append(",");
                        }
                        tempFundCat.append(selectedFundCatTitle);
                        tempFundTypes.append(selectedFundTypes);
                    }
                    if(selectedFundCatList.get(0).getCategory().equals(this.getResources().getString(R.string.invFundToolsAll))){
                        tvFundCatDD.setText(R.string.invFundToolsAll);
                        fundTypes = "";
                    } else {
                        tvFundCatDD.setText(tempFundCat);
                        fundTypes = tempFundTypes.toString();
                    }
                } else {
                    tvFundCatDD.setText(R.string.invFundToolsAll);
                    fundTypes = "";
                }
                mBottomSheetDialog.dismiss();
            } finally {
                TraceHelper.exitClick();
            }
        });

        // Outside taps do not dismiss the sheet, so one of its two buttons or the back key must
        // close it.
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.show();
    }

    // Bottom sheet for Geographic Sector List
    private void bottomGeoSectorList(){
        /* First - Create a new layout for the bottom sheet screen */
        View sheetView = getLayoutInflater().inflate(R.layout.inv_fund_info_bottomsheet, null);

        /* Second - Create a new dialog for bottom sheet */
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);

        /* Third - Set the content view on bottom dialog */
        mBottomSheetDialog.setContentView(sheetView);

        RelativeLayout hideHeight = sheetView.findViewById(R.id.rl_height);
        // Same half-height sizing as the category sheet, taken from geoSecHeight.
        hideHeight.getLayoutParams().height = (int) geoSecHeight;

        // Assigned before setRecyclerView, which binds its adapter to rvGeoSectorList.
        rvGeoSectorList = sheetView.findViewById(R.id.rv_list);
        setRecyclerView(GEOSEC);

        // Select Title
        CardView geoSectorTableDropdown = findViewById(R.id.geoSpinner);
        TextView tvGeoSector = geoSectorTableDropdown.findViewById(R.id.title);

        // Cancel Button
        Objects.requireNonNull((TextView) mBottomSheetDialog.findViewById(R.id.btnCancel)).setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                // Discards edits the same way as the category Cancel button, rebuilding the temp
                // list and name array from the committed sectors.
                selectedGeoSector = new JSONArray();
                tempSelectedGeoSectorList.clear();
                for(int i=0;i<selectedGeoSectorList.size();i++){
                    tempSelectedGeoSectorList.add(new SelectedGeoSector(selectedGeoSectorList.get(i).getGeoSector()));
                }
                if(selectedGeoSectorList.size() > 0){
                    StringBuilder tempGeoSec = new StringBuilder();
                    StringBuilder tempGeoTypes = new StringBuilder();
                    int _selectedGeoSectorList = selectedGeoSectorList.size();
                    for (int i = 0; i < selectedGeoSectorList.size(); i++) {
                        // Geographic Sector List
                        String selectedGeoSectorTitle = selectedGeoSectorList.get(i).getGeoSector();
                        selectedGeoSector.put(selectedGeoSectorTitle);
                        // Quoted Geographic Sector
                        String selectedGeoTypes = "" ;
                        // Each sector is wrapped in single quotes before joining, so Asia and
                        // Europe give "'Asia','Europe'" in geoTypes while the label reads "Asia,
                        // Europe".
                        selectedGeoTypes = selectedGeoTypes + "'" ;
                        selectedGeoTypes = selectedGeoTypes + selectedGeoSectorList.get(i).getGeoSector();
                        selectedGeoTypes = selectedGeoTypes + "'";
                        if(i>0 && i != _selectedGeoSectorList){
                            tempGeoSec.append(", ");
                            tempGeoTypes.append(",");
                        }
                        tempGeoSec.append(selectedGeoSectorTitle);
                        tempGeoTypes.append(selectedGeoTypes);
                    }
                    // 'All' at index 0 means no restriction: the label shows All and geoTypes is
                    // emptied.
                    if(selectedGeoSectorList.get(0).getGeoSector().equals(this.getResources().getString(R.string.invFundToolsAll))){
                        tvGeoSector.setText(R.string.invFundToolsAll);
                        geoTypes = "";
                    } else {
                        tvGeoSector.setText(tempGeoSec);
                        geoTypes = tempGeoTypes.toString();
                    }
                } else {
                    tvGeoSector.setText(R.string.invFundToolsAll);
                    geoTypes = "";
                }
                mBottomSheetDialog.dismiss();
            } finally {
                TraceHelper.exitClick();
            }
        });
        // Select Button
        Objects.requireNonNull((TextView) mBottomSheetDialog.findViewById(R.id.btnSelect)).setOnClickListener(v -> {
            TraceHelper.enterClick(v);
            try {
                // Commits the temp list into the committed sectors, then renders the label and
                // geoTypes as Cancel does.
                selectedGeoSector = new JSONArray();
                selectedGeoSectorList.clear();
                for(int i=0;i<tempSelectedGeoSectorList.size();i++){
                    selectedGeoSectorList.add(new SelectedGeoSector(tempSelectedGeoSectorList.get(i).getGeoSector()));
                }
                if(selectedGeoSectorList.size() > 0){
                    StringBuilder tempGeoSec = new StringBuilder();
                    StringBuilder tempGeoTypes = new StringBuilder();
                    int _selectedGeoSectorList = selectedGeoSectorList.size();
                    for (int i = 0; i < selectedGeoSectorList.size(); i++) {
                        // Geographic Sector List
                        String selectedGeoSectorTitle = selectedGeoSectorList.get(i).getGeoSector();
                        selectedGeoSector.put(selectedGeoSectorTitle);
                        // Quoted Geographic Sector
                        String selectedGeoTypes = "" ;
                        selectedGeoTypes = selectedGeoTypes + "'" ;
                        selectedGeoTypes = selectedGeoTypes + selectedGeoSectorList.get(i).getGeoSector();
                        selectedGeoTypes = selectedGeoTypes + "'";
                        if(i>0 && i != _selectedGeoSectorList){
                            tempGeoSec.append(", ");
                            tempGeoTypes.append(",");
                        }
                        tempGeoSec.append(selectedGeoSectorTitle);
                        tempGeoTypes.append(selectedGeoTypes);
                    }
                    if(selectedGeoSectorList.get(0).getGeoSector().equals(this.getResources().getString(R.string.invFundToolsAll))){
                        tvGeoSector.setText(R.string.invFundToolsAll);
                        geoTypes = "";
                    } else {
                        tvGeoSector.setText(tempGeoSec);
                        geoTypes = tempGeoTypes.toString();
                    }
                } else {
                    tvGeoSector.setText(R.string.invFundToolsAll);
                    geoTypes = "";
                }
                mBottomSheetDialog.dismiss();
            } finally {
                TraceHelper.exitClick();
            }
        });

        // As in the category sheet, outside taps do not close it.
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.show();
    }

    // Set RecyclerView for Fund Category or Geographic Sector List
    private void setRecyclerView(String std){
        // Each call builds a fresh adapter over the full row list. The checkbox listeners call it
        // again after every change, so every row is redrawn from the title arrays.
        switch (std){
            case FUNDCAT:
                // set-up RecyclerView for Fund Category
                rvFundCatList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                // Rows are bound from fundCategoryList, the static list filled in onCreate.
                rvFundCatList.setAdapter(new BaseListAdapter<FundCategoryModel, CheckBoxViewHolder>(this, fundCategoryList) {

                    @Override
                    public void onBindData(FundCategoryModel item, int position, CheckBoxViewHolder holder) {

                        String fundCategoryTitle = item.getCategoryTitle();

                        holder.checkBox.setText(fundCategoryTitle);
                        // The old listener is removed before setChecked, so restoring a recycled
                        // row's state does not fire the listener of the row it showed before.
                        holder.checkBox.setOnCheckedChangeListener(null);
                        holder.checkBox.setChecked(false);
                        // A row is checked when its title appears anywhere in selectedFundCat.
                        if(selectedFundCat.length() > 0){
                            for (int i = 0; i < selectedFundCat.length(); i++) {
                                try {
                                    String fundCat = selectedFundCat.getString(i);
                                    if(fundCat.equals(fundCategoryTitle)) {
                                        holder.checkBox.setChecked(true);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        holder.checkBox.setOnCheckedChangeListener((checkBox, checked) -> {
                            if (checked) {
                                // Checking 'All' fills both lists with every row and redraws, so
                                // every box appears checked.
                                if(item.getCategoryTitle().equals(InvFundSelector.this.getResources().getString(R.string.invFundToolsAll))){
                                    selectedFundCat = new JSONArray();
                                    tempSelectedFundCatList.clear();
                                    for(int i=0;i<fundCategoryList.size();i++){
                                        selectedFundCat.put(fundCategoryList.get(i).getCategoryTitle());
                                        tempSelectedFundCatList.add(new SelectedFundCategory(fundCategoryList.get(i).getCategory(),fundCategoryList.get(i).getCategoryTitle()));
                                    }
                                    setRecyclerView(FUNDCAT);
                                } else {
                                    // Any other checked row is appended to both the title array
                                    // and the temp list.
                                    selectedFundCat.put(item.getCategoryTitle());
                                    tempSelectedFundCatList.add(new SelectedFundCategory(item.getCategory(),item.getCategoryTitle()));
                                    checkBox.setChecked(true);
                                    // Set to All if all checked but not check All
                                    if(selectedFundCat.length() == fundTypesLength - 1 && tempSelectedFundCatList.size() == fundTypesLength - 1){
                                        selectedFundCat = new JSONArray();
                                        tempSelectedFundCatList.clear();
                                        for(int i=0;i<fundCategoryList.size();i++){
                                            selectedFundCat.put(fundCategoryList.get(i).getCategoryTitle());
                                            tempSelectedFundCatList.add(new SelectedFundCategory(fundCategoryList.get(i).getCategory(),fundCategoryList.get(i).getCategoryTitle()));
                                        }
                                        setRecyclerView(FUNDCAT);
                                    }
                                }
                            } else {
                                // Unchecking 'All' empties both lists, leaving every box clear
                                // after the redraw.
                                if(item.getCategory().equals(InvFundSelector.this.getResources().getString(R.string.invFundToolsAll))){
                                    selectedFundCat = new JSONArray();
                                    tempSelectedFundCatList.clear();
                                }else {
                                    try {
                                        // Unchecking any other row first drops the 'All' entry at
                                        // index 0, since not every category stays selected. On an
                                        // empty title array, get(0) throws JSONException and the
                                        // catch logs it.
                                        if (Objects.equals(selectedFundCat.get(0), InvFundSelector.this.getResources().getString(R.string.invFundToolsAll))) {
                                            selectedFundCat.remove(0);
                                        }
                                        if (Objects.equals(tempSelectedFundCatList.get(0).getCategory(), InvFundSelector.this.getResources().getString(R.string.invFundToolsAll))) {
                                            tempSelectedFundCatList.remove(0);
                                        }

                                        // The unchecked title is then taken out of both lists.
                                        for (int i = 0; i < selectedFundCat.length(); i++) {
                                            String fundCat = selectedFundCat.getString(i);
                                            if (fundCat.equals(fundCategoryTitle)) {
                                                selectedFundCat.remove(i);
                                            }
                                        }

                                        for (int i = 0; i < tempSelectedFundCatList.size(); i++) {
                                            if (tempSelectedFundCatList.get(i).getCategoryTitle().equals(fundCategoryTitle)) {
                                                tempSelectedFundCatList.remove(i);
                                            }
                                        }

                                        // If removal leaves nothing, the full selection with 'All'
                                        // is restored instead, so unchecking a lone Bond re-ticks
                                        // every row.
                                        if (selectedFundCat.length() == 0 && tempSelectedFundCatList.size() == 0) {
                                            for (int i = 0; i < fundCategoryList.size(); i++) {
                                                selectedFundCat.put(fundCategoryList.get(i).getCategoryTitle());
                                                tempSelectedFundCatList.add(new SelectedFundCategory(fundCategoryList.get(i).getCategory(), fundCategoryList.get(i).getCategoryTitle()));
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Redraws after every uncheck so the rows match the lists.
                                setRecyclerView(FUNDCAT);
                            }
                        });
                    }

                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_fund_tools_checkbox;
                    }

                    @Override
                    public void onItemClick(FundCategoryModel item, int position) {
                    }
                });
                break;
            case GEOSEC:
                // The sector branch repeats the category logic over geoSectorList, with each
                // sector name serving as both value and label.
                rvGeoSectorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                rvGeoSectorList.setAdapter(new BaseListAdapter<GeoSectorModel, CheckBoxViewHolder>(this, geoSectorList) {

                    @Override
                    public void onBindData(GeoSectorModel item, int position, CheckBoxViewHolder holder) {

                        String geoSectorTitle = item.getGeoSector();

                        holder.checkBox.setText(geoSectorTitle);
                        // The listener is cleared before restoring the checked state, for the same
                        // reason as in the category rows.
                        holder.checkBox.setOnCheckedChangeListener(null);
                        holder.checkBox.setChecked(false);
                        if(selectedGeoSector.length() > 0){
                            for (int i = 0; i < selectedGeoSector.length(); i++) {
                                try {
                                    String geoSector = selectedGeoSector.getString(i);
                                    if(geoSector.equals(geoSectorTitle)) {
                                        holder.checkBox.setChecked(true);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        holder.checkBox.setOnCheckedChangeListener((checkBox, checked) -> {
                            if (checked) {
                                // Checking 'All' selects every sector and redraws.
                                if(item.getGeoSector().equals(InvFundSelector.this.getResources().getString(R.string.invFundToolsAll))){
                                    selectedGeoSector = new JSONArray();
                                    tempSelectedGeoSectorList.clear();
                                    for(int i=0;i<geoSectorList.size();i++){
                                        selectedGeoSector.put(geoSectorList.get(i).getGeoSector());
                                        tempSelectedGeoSectorList.add(new SelectedGeoSector(geoSectorList.get(i).getGeoSector()));
                                    }
                                    setRecyclerView(GEOSEC);
                                }else {
                                    selectedGeoSector.put(item.getGeoSector());
                                    tempSelectedGeoSectorList.add(new SelectedGeoSector(item.getGeoSector()));
                                    checkBox.setChecked(true);
                                    // Set to All if all checked but not check All
                                    if(selectedGeoSector.length() == geoTypesLength-1 && tempSelectedGeoSectorList.size() == geoTypesLength-1){
                                        selectedGeoSector = new JSONArray();
                                        tempSelectedGeoSectorList.clear();
                                        for(int i=0;i<geoSectorList.size();i++){
                                            selectedGeoSector.put(geoSectorList.get(i).getGeoSector());
                                            tempSelectedGeoSectorList.add(new SelectedGeoSector(geoSectorList.get(i).getGeoSector()));
                                        }
                                        setRecyclerView(GEOSEC);
                                    }
                                }
                            } else {
                                // Unchecking 'All' clears every sector.
                                if(item.getGeoSector().equals(InvFundSelector.this.getResources().getString(R.string.invFundToolsAll))){
                                    selectedGeoSector = new JSONArray();
                                    tempSelectedGeoSectorList.clear();
                                }else {
                                    try {
                                        // The 'All' entry is dropped before the unchecked sector
                                        // is removed.
                                        if (Objects.equals(selectedGeoSector.get(0), InvFundSelector.this.getResources().getString(R.string.invFundToolsAll))) {
                                            selectedGeoSector.remove(0);
                                        }
                                        if (Objects.equals(tempSelectedGeoSectorList.get(0).getGeoSector(), InvFundSelector.this.getResources().getString(R.string.invFundToolsAll))) {
                                            tempSelectedGeoSectorList.remove(0);
                                        }

                                        for (int i = 0; i < selectedGeoSector.length(); i++) {
                                            String geoSector = selectedGeoSector.getString(i);
                                            if (geoSector.equals(geoSectorTitle)) {
                                                selectedGeoSector.remove(i);
                                            }
                                        }

                                        for (int i = 0; i < tempSelectedGeoSectorList.size(); i++) {
                                            if (tempSelectedGeoSectorList.get(i).getGeoSector().equals(geoSectorTitle)) {
                                                tempSelectedGeoSectorList.remove(i);
                                            }
                                        }

                                        // An emptied selection falls back to all sectors.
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
                                // Every uncheck ends with a full redraw of the sector rows.
                                setRecyclerView(GEOSEC);
                            }
                        });
                    }

                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_fund_tools_checkbox;
                    }

                    @Override
                    public void onItemClick(GeoSectorModel item, int position) {
                    }
                });
                break;
        }
    }

    //Dialog Show when FMI Selected field is Empty
    private void showEmptyDialog() {
        // Set before the dialog appears and cleared only by its OK button, since
        // setCancelable(false) blocks the back key and outside taps.
        isDialogShowing = true;
        AlertDialog.Builder emptyDialog = new AlertDialog.Builder(this);
        emptyDialog.setMessage(R.string.invFundToolsEmptyDialog);
        emptyDialog.setNegativeButton(R.string.btnOk, (dialog, id) ->
                isDialogShowing = false);

        emptyDialog.setCancelable(false);
        AlertDialog emptyPopup = emptyDialog.create();
        emptyPopup.show();

        // The button is read after show(), once the dialog has built its buttons, and then
        // recoloured.
        Button button = (emptyPopup).getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(getResources().getColor(R.color.accent_material_light));
    }
}
