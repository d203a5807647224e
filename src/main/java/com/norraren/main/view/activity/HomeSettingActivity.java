/*
 * Lists and edits the home modules the user has snoozed, kept as a JSON array under the "snooze"
 * config key. getSnoozeList turns that text into HomeModuleModel objects for the RecyclerView, and
 * tapping a row removes it and writes the whole list back. The static helpers read the same key
 * without the activity: addSnoozeItem appends an entry, isModuleVisible tests a module code
 * against the raw text, and getNextHomeUrl skips snoozed page numbers to choose the next home
 * endpoint. getNextHomeUrl also reads and writes homeNextPageIndex and homeEndOfFile in the
 * session storage.
 */
package com.norraren.main.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norraren.main.R;
import com.norraren.main.model.HomeModuleModel;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.AppConfig;
import unnamed.AppSessionManager;
import unnamed.BaseListAdapter;
import unnamed.DataBindingUtil;
import unnamed.ListItemHolder;
import unnamed.ScreenIds;
import unnamed.TraceHelper;
import unnamed.ViewDataBindingBase;

public class HomeSettingActivity extends BaseContext {
    public static final String TAG = "HomeSettingActivity";
    /**
     * Static fields outlive the activity, so onDestroy cancels any dialog and drops the builder,
     * which was created with this activity as its context.
     */
    public static AlertDialog.Builder builder;
    public static AlertDialog alert;
    /**
     * Backs the adapter; row taps remove from it in place, and removeSnoozeItem saves its current
     * contents.
     */
    public ArrayList<HomeModuleModel> homeModuleList = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items inflated still lets the toolbar up arrow reach
        // onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.onMenuItemSelectedEnter(item);

        try {
            // The up arrow goes through onBackPressed instead of finishing directly.
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;

            }
            return super.onOptionsItemSelected(item);
        } finally {
            // Runs even when the superclass call throws, so every enter trace is matched by an
            // exit.
            TraceHelper.onMenuItemSelectedExit();
        }
    }

    @Override
    public void onDestroy() {
        if (alert != null) {
            alert.cancel();
            alert = null;
        }
        builder = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the reverse slide animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.logScreenView(ScreenIds.HOME_SETTING);

        ViewDataBindingBase binding = (ViewDataBindingBase) DataBindingUtil.setContentView(this, R.layout.general_list);
        View searchview = findViewById(R.id.searchview);
        // The shared general_list layout includes a search view that this screen does not use.
        searchview.setVisibility(View.GONE);


        builder = new AlertDialog.Builder(this);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is expected to be
        // present here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.homeMenuSnooze));

        try {
            // Gson returns null for an empty stored string, which is replaced with an empty list
            // so the adapter never gets null; malformed JSON throws and is logged by the catch
            // below.
            homeModuleList = getSnoozeList();
            if (homeModuleList == null) {
                homeModuleList = new ArrayList<>();
            }
            String listInfo = "homeModuleList "+homeModuleList.size();

            if (homeModuleList != null) {

                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                binding.recyclerView.setAdapter(new BaseListAdapter<HomeModuleModel, ListItemHolder>(this, homeModuleList) {
                    @Override
                    public int getLayoutResId() {
                        return R.layout.snooze_item;
                    }

                    @Override
                    public void onBindData(HomeModuleModel model, int position, ListItemHolder holder) {
                        // Codes not listed here leave titleText unchanged.
                        switch (model.getModuleCode())
                        {
                            case "NOR":
                                holder.titleText.setText(R.string.ViewTitleNomination);
                                break;
                            case "LAS":
                                holder.titleText.setText(R.string.HomeTitleLastContribution);
                                break;
                            case "ELI":
                                holder.titleText.setText(R.string.HomeTitleWithdrawal);
                                break;
                            case "DVD":
                                holder.titleText.setText(R.string.HomeTitleDividend);
                                break;
                            case "INV":
                                holder.titleText.setText(R.string.emisHomeTitle);
                                break;
                            case "ACC":
                                holder.titleText.setText(R.string.HomeTitleAccountSummary);
                                break;
                        }
                        // Tapping an item takes the module off the snooze list
                        holder.container.setOnClickListener(view -> {
                            TraceHelper.onClickEnter(view);
                            try {
                                // The list is changed and the adapter notified before saving, so
                                // the stored JSON matches what is shown; notifyItemRangeChanged
                                // rebinds the rows that follow, which refreshes the positions
                                // their click listeners captured. If the removal throws, nothing
                                // is saved.
                                runOnUiThread(() -> {
                                    try {

                                    homeModuleList.remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, homeModuleList.size());

                                        removeSnoozeItem();

                                    }catch (Exception ig){}
                                });

                            } finally {
                                TraceHelper.onClickExit();
                            }
                        });
                    }

                    @Override
                    public void onItemClick(HomeModuleModel item, int position) {
                    }
                });
            }
        }catch (Exception e){
            Log.e(TAG, "Failed to load snooze list", e);
        }


    }


    /**
     * Returns null when the stored string is empty and throws on malformed JSON; callers must
     * handle both.
     */
    public static ArrayList<HomeModuleModel> getSnoozeList() {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<HomeModuleModel>>(){}.getType();
        return gson.fromJson(AppConfig.getString("snooze"),listType);
    }

    /**
     * Tests a substring of the raw JSON, not parsed entries, so a code found anywhere in the
     * stored text hides the module. An empty stored string makes every module visible, and any
     * exception gives false.
     */
    public static boolean isModuleVisible(String moduleCode) {
        boolean visibleFlag = false;
        try {
            if (!AppConfig.getString("snooze").contains(moduleCode)) {
                visibleFlag = true;
            } else {
                visibleFlag = false;
            }
        } catch (Exception error) {
            return false;
        }
        return visibleFlag;
    }

    // Skips snoozed pages and returns the endpoint of the next home page to load
    public static String getNextHomeUrl() {
        String nextUrl= "";
        // Starting page comes from the session; it is written back only when a later unsnoozed
        // page is found.
        int currentPageIndex=AppSessionManager.getSessionStorage().homeNextPageIndex;

        try {

            String snoozeList = AppConfig.getString("snooze");

            // With nothing snoozed, the session index is mapped to an endpoint unchanged.
            if (!snoozeList.isEmpty()) {

                // Each entry's "moduleNum" field is compared with page numbers, so it must hold the
                // page number as a decimal string.
                JSONArray jsonArray = new JSONArray(snoozeList);
                ArrayList<String> listdata = new ArrayList<String>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);

                    listdata.add(jObj.getString("moduleNum"));
                }


                String localInfo ="locallist  "+new Gson().toJson(listdata);

                int localPageIndex =currentPageIndex;

                // Scans from the current index up to page 6 for the first page not snoozed.
                // Example: index 2 with pages "2" and "3" snoozed stops at 4, saves 4 to the
                // session and returns "LAS". If every page from the index through 6 is snoozed,
                // end of list is flagged and "" is returned. An index of 7 or more skips the loop.
                for (localPageIndex = currentPageIndex; localPageIndex < 7; localPageIndex++) {

                    if(!listdata.contains(String.valueOf(localPageIndex))){
                        currentPageIndex=localPageIndex;
                        AppSessionManager.getSessionStorage().homeNextPageIndex = currentPageIndex;

                        break;
                    }
                    else if(localPageIndex==6){

                        AppSessionManager.getSessionStorage().homeEndOfFile=true;
                        return nextUrl;

                    }

                }

                if(currentPageIndex>6){
                    AppSessionManager.getSessionStorage().homeEndOfFile=true;
                }
            }

        }catch ( Exception ex){



        }

        // Page 4 yields the module code "LAS" rather than a path, so callers must handle both
        // forms; indices outside 1 to 6 yield "".
        if(currentPageIndex == 1){
            nextUrl="/m2/s/postHomeDividend";
        }else if(currentPageIndex == 2){     nextUrl="/m2/s/postHomeAccount";
        }else if(currentPageIndex == 3){ nextUrl= "/m2/s/postHomeInvestment";
        }else if(currentPageIndex == 4){  nextUrl= "LAS";
        }else if(currentPageIndex == 5){   nextUrl="/m2/s/postHomeNomination";
        } else if(currentPageIndex == 6){  nextUrl="/m2/s/postHomeWithdrawalEligibility";
        }
        return nextUrl;
    }


    /**
     * Stores url as the module code and pagePosition as the module number that getNextHomeUrl
     * compares with page numbers. The duplicate check is a substring test on the raw JSON. The
     * list is written back even when nothing was added, and then the choice is logged; an
     * exception skips both.
     */
    public static void addSnoozeItem(String url,String pagePosition) {
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<HomeModuleModel>>() {}.getType();
            ArrayList<HomeModuleModel> homeModuleList = new ArrayList<>();
            String snoozeList = AppConfig.getString("snooze");
            if (!snoozeList.isEmpty()) {
                homeModuleList = gson.fromJson(snoozeList, listType);
                if(!snoozeList.contains(url)) {
                    homeModuleList.add(new HomeModuleModel()
                            .setModuleNum(pagePosition)
                            .setModuleCode(url));
                }
            }else {

                homeModuleList.add(new HomeModuleModel()
                        .setModuleNum(pagePosition)
                        .setModuleCode(url));
            }

            AppConfig.putString("snooze", gson.toJson(homeModuleList));

            AnalyticsHelper.logSelectContent(ScreenIds.HOME_SETTING, ScreenIds.SNOOZE_PREFIX.concat(url),"");

        } catch (Exception err) {


        }
    }
    /**
     * Overwrites the stored snooze list with the current contents, so an emptied list is saved as
     * "[]".
     */
    private void removeSnoozeItem() {
        AppConfig.putString("snooze", new Gson().toJson(homeModuleList));
    }


}
