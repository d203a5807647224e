/*
 * Shows two lists of companies built from arrays already held in AppState, read once in onCreate.
 * setData parses each JSON array with Gson into InvFMIIUTAListModel items and binds them to
 * firstList or secondList through a BaseListAdapter. Tapping an item launches InvFMIIUTADetails
 * through detailsLauncher, passing the company name and code as extras. rvIUTA and rvFMI are
 * static fields that onCreate configures and onDestroy clears only while they still hold this
 * activity's views.
 */
package com.norraren.main.view.activity.iinvest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.InvFMIIUTAListModel;
import com.norraren.main.utils.common.BaseContext;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

import unnamed.AnalyticsHelper;
import unnamed.AppState;
import unnamed.BaseListAdapter;
import unnamed.InvFmiIutaListItemBinding;
import unnamed.ListLayoutBinding;
import unnamed.KeyboardUtils;
import unnamed.ScreenIds;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.DataBindingUtil;
import androidx.activity.result.ActivityResultLauncher;
import com.bumptech.glide.Glide;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.TraceHelper;

/**
 * Lists companies from the preloaded AppState.activeIutaList and AppState.activeIpdList with no network call.
 * Tapping a company opens InvFMIIUTADetails.
 */
public class InvFMIIUTAList extends BaseContext {

    public static final String TAG = "InvFMIIUTAList";

    /**
     * Static, so one pair is shared by every instance of this screen; onDestroy compares before
     * clearing so one instance does not null views that a newer instance set.
     */
    public static RecyclerView rvIUTA, rvFMI;
    public ListLayoutBinding mDataBinding;

    /**
     * Returning true lets the options menu show, but nothing is inflated, so it has no items; the
     * up arrow is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, which
     * registerForActivityResult requires. The callback only builds a string from the result code,
     * so nothing on this screen changes when the details screen returns.
     */
    public ActivityResultLauncher<Intent> detailsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                String log = "RES " + result.getResultCode();
            });

    /**
     * "IUTA" fills firstList and "IPD" fills secondList; any other type string does nothing. Both
     * branches use the same model, row layout and click behaviour.
     */
    private void setData(String strType, JSONArray jDat) {
        if (strType.equals("IUTA")) {
            // Convert JSON array data into json string and parse it
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic List<InvFMIIUTAListModel> type that erasure
            // would otherwise lose, so Gson builds model objects and not maps.
            Type listType = new TypeToken<List<InvFMIIUTAListModel>>() {
            }.getType();
            ArrayList<InvFMIIUTAListModel> arrayList = gson.fromJson(String.valueOf(jDat), listType);

            // An empty array leaves firstList without an adapter, so that section shows no rows.
            if (arrayList.size() > 0) {
                mDataBinding.firstList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                final BaseListAdapter<InvFMIIUTAListModel, InvFmiIutaListItemBinding> adapter = new BaseListAdapter<InvFMIIUTAListModel, InvFmiIutaListItemBinding>(this, arrayList) {
                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_fmi_iuta_list_item;
                    }

                    @Override
                    public void onBindData(InvFMIIUTAListModel model, int position, InvFmiIutaListItemBinding dataBinding) {
                        dataBinding.nameView.setText(model.getCompanyName());
                        // Glide.with(InvFMIIUTAList.this) ties each logo load to this activity's
                        // lifecycle, and the placeholder shows until the image arrives.
                        Glide.with(InvFMIIUTAList.this).load(model.getCompanyLogo()).centerCrop().placeholder(R.drawable.fmiplaceholder).into(dataBinding.logoView);
                    }

                    @Override
                    public void onItemClick(InvFMIIUTAListModel model, int position) {
                        // The keys "compName" and "compCode" must match what InvFMIIUTADetails
                        // reads in onCreate. Without compCode the details screen sends an empty or
                        // null company code.
                        Intent toDetails = new Intent(InvFMIIUTAList.this, InvFMIIUTADetails.class);
                        toDetails.putExtra("compName", model.getCompanyName());
                        toDetails.putExtra("compCode", model.getCompanyCode());
                        detailsLauncher.launch(toDetails);
                    }
                };
                mDataBinding.firstList.setAdapter(adapter);
            }
        } else if (strType.equals("IPD")) {
            // Convert JSON array data into json string and parse it
            Gson gson = new Gson();
            Type listType = new TypeToken<List<InvFMIIUTAListModel>>() {
            }.getType();
            ArrayList<InvFMIIUTAListModel> arrayList = gson.fromJson(String.valueOf(jDat), listType);

            // An empty array leaves secondList without an adapter, so that section shows no rows.
            if (arrayList.size() > 0) {
                mDataBinding.secondList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                final BaseListAdapter<InvFMIIUTAListModel, InvFmiIutaListItemBinding> adapter = new BaseListAdapter<InvFMIIUTAListModel, InvFmiIutaListItemBinding>(this, arrayList) {
                    @Override
                    public int getLayoutResId() {
                        return R.layout.inv_fmi_iuta_list_item;
                    }

                    @Override
                    public void onBindData(InvFMIIUTAListModel model, int position, InvFmiIutaListItemBinding dataBinding) {
                        dataBinding.nameView.setText(model.getCompanyName());
                        Glide.with(InvFMIIUTAList.this).load(model.getCompanyLogo()).centerCrop().placeholder(R.drawable.fmiplaceholder).into(dataBinding.logoView);
                    }

                    @Override
                    public void onItemClick(InvFMIIUTAListModel model, int position) {
                        // Uses the same extras as the IUTA branch, so both lists open the details
                        // screen the same way.
                        Intent toDetails = new Intent(InvFMIIUTAList.this, InvFMIIUTADetails.class);
                        toDetails.putExtra("compName", model.getCompanyName());
                        toDetails.putExtra("compCode", model.getCompanyCode());
                        detailsLauncher.launch(toDetails);
                    }
                };
                mDataBinding.secondList.setAdapter(adapter);
            }
        }
    }

    /**
     * Only delegates to super; results from the details screen arrive through detailsLauncher's
     * callback, not here.
     */
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before super.onBackPressed, while the content view can still be
        // found.
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onBackPressed();
    }

    /**
     * The binding is set first so the toolbar and list views exist. The lists are filled last, and
     * AppState is read only here, so later changes to those arrays appear only when the screen is
     * created again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.inv_fmi_iuta_list);
        AnalyticsHelper.logScreenView(ScreenIds.INV_FMI_IUTA_LIST);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleView = toolbar.findViewById(R.id.tb_title);
        TextView descView = toolbar.findViewById(R.id.tb_description);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // Title and description come from string resources, unlike the details screen, which uses
        // the company name and hides its description.
        titleView.setText(R.string.invInfoFMIIUTAtitle);
        descView.setText(R.string.invInfoFMIIUTAdesc);

        View scrollView = findViewById(R.id.scrollView);

        // Touching the scroll area hides an open soft keyboard. Returning false leaves the event
        // unconsumed, so scrolling still works.
        scrollView.setOnTouchListener((view, event) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Check for the condition of software keyboard open or not
            if (Objects.requireNonNull(imm).isAcceptingText()) {
                // Hide keyboard
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return false;
        });

        // Nested scrolling is turned off on both lists so they scroll with the outer scroll view
        // rather than on their own.
        rvIUTA = findViewById(R.id.rvIUTA);
        rvIUTA.setNestedScrollingEnabled(false);
        rvIUTA.setHasFixedSize(true);
        rvIUTA.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        rvIUTA.setItemAnimator(new DefaultItemAnimator());

        rvFMI = findViewById(R.id.rvFMI);
        rvFMI.setNestedScrollingEnabled(false);
        rvFMI.setHasFixedSize(true);
        rvFMI.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        rvFMI.setItemAnimator(new DefaultItemAnimator());

        // Set IUTA List
        setData("IUTA", AppState.activeIutaList);

        // Set IPD List
        setData("IPD", AppState.activeIpdList);
    }

    /**
     * findViewById still resolves before super.onDestroy, so each static field is cleared only
     * when it points at this activity's own view.
     */
    @Override
    public void onDestroy() {
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        if (rvIUTA == findViewById(R.id.rvIUTA)) rvIUTA = null;
        if (rvFMI == findViewById(R.id.rvFMI)) rvFMI = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The enter and exit trace calls are paired through finally, so the exit runs on both the
        // early return and the super path.
        TraceHelper.onOptionsItemSelectedEnter(item);
        try {
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.onOptionsItemSelectedExit();
        }
    }
}
