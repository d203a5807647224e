/*
 * A picker screen that shows one lookup list (countries, races, religions, languages, states or
 * cities), chosen by the integer "type" intent extra, and hands the tapped entry back to the
 * caller. Languages are the exception: a tap applies the language through AppSessionManager and
 * sets no result. onCreate reads the type, sets the title and logs the screen view. It then either
 * renders entries already held in the static AppState lists or calls getLists, which posts to the
 * server, appends the parsed entries to the matching AppState list and renders them through
 * setRecyclerView. Typing in the search field runs setFilterList, which writes matches into the
 * matching AppState "Backup" list and re-renders from that list; enableSearch suppresses this
 * while a request is running.
 */
package com.norraren.main.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norraren.main.R;
import com.norraren.main.model.CityModel;
import com.norraren.main.model.CountryModel;
import com.norraren.main.model.LanguageModel;
import com.norraren.main.model.RaceModel;
import com.norraren.main.model.ReligionModel;
import com.norraren.main.model.StateModel;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.BaseListAdapter;
import unnamed.DataBindingUtil;
import unnamed.ImageTextItemBinding;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import unnamed.ScreenIds;
import unnamed.TraceHelper;
import unnamed.ViewDataBindingBase;

public class GeneralListActivity extends BaseContext {
    public static final String TAG = "GeneralListActivity";
    /**
     * Network helper for the list request, constructed with this screen's TAG.
     */
    public JsonRequestHelper jsonHelperQuestion = new JsonRequestHelper(TAG);
    /**
     * Read from the "type" extra: 1 country, 2 race, 3 religion, 4 language, 5 state, 6 city; any
     * other value leaves the list empty.
     */
    public int listType;
    public ViewDataBindingBase mDataBinding;
    public ProgressBar progressBar;

    /**
     * These strings serve twice: as the "typ" value sent to the server and as the case labels in
     * setRecyclerView, which works because each is a constant-initialised final String.
     */
    public final String COUNTRY = "COUNTRY";
    public final String STATE = "STATE";
    public final String RACE = "RACE";
    public final String CITY = "CITY";
    public final String RELIGION = "RELIGION";

    /**
     * Gates filtering in the search watcher; getLists clears it before posting, and in the shown
     * code only the response callback sets it back to true.
     */
    public boolean enableSearch = true;


    /**
     * Posts {"typ": serviceType, "key": key} and fills the AppState list for that type from the
     * reply; key is empty for every list except cities, where it carries the "ste" extra. Any
     * exception while building or sending the request is swallowed, so the screen stays empty with
     * no message.
     */
    private void getLists(String serviceType, String key) {
        try {
            JSONObject x = new JSONObject();
            x.put("typ", serviceType);
            x.put("key", key);
            // Turned off before the request so that typing during the load does not filter a list
            // that is still empty or half filled.
            enableSearch = false;
            this.progressBar.setVisibility(View.VISIBLE);

            // The error listener only hides the progress bar; the lambda after it handles the
            // response and does the actual parsing.
            jsonHelperQuestion.postRequest("/m2/s/postDecodeList", x, new ApiErrorListener() {
                @Override
                public void onFinishProcess(boolean isSuccess) {

                }

                @Override
                public void onErrorRequest(String errCode, String errDesc) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onErrorResponse(JSONObject respObj) {
                    progressBar.setVisibility(View.GONE);
                }
            }, (isError, respObj, errListener) -> {
                // The flag and progress bar are reset first, so they change even when parsing
                // below throws.
                try {
                    enableSearch = true;
                    progressBar.setVisibility(View.GONE);

                    // Exactly one serviceType branch matches; each reads the "lis" array and
                    // renders the unfiltered list when done.
                    if (!isError && respObj != null) {
                        if (serviceType.equals(COUNTRY)) {
                            JSONArray array = respObj.optJSONArray("lis");
                            // requireNonNull throws when "lis" is missing; the catch below
                            // swallows it, so nothing is added or rendered but the spinner is
                            // already hidden.
                            int size = Objects.requireNonNull(array).length();

                            for (int k = 0; k < size; k++) {
                                // Each entry is an object whose "key" becomes the code and "gvu"
                                // the display name; optString falls back to "" when a field is
                                // absent.
                                JSONObject c = array.optJSONObject(k);
                                CountryModel model = new CountryModel();
                                model.countryCode = c.optString("key", "");
                                model.countryName = c.optString("gvu", "");
                                // Entries are appended to the static list, so a repeated fetch
                                // would duplicate them; onCreate only fetches when the list is
                                // empty.
                                AppState.countries.add(model);
                            }
                            setRecyclerView(COUNTRY, false);
                        }

                        if (serviceType.equals(STATE)) {
                            JSONArray array = respObj.optJSONArray("lis");
                            int size = Objects.requireNonNull(array).length();

                            for (int k = 0; k < size; k++) {
                                JSONObject c = array.optJSONObject(k);
                                StateModel model = new StateModel();
                                model.stateCode = c.optString("key", "");
                                model.stateName = c.optString("gvu", "");
                                AppState.states.add(model);
                            }
                            setRecyclerView(STATE, false);
                        }

                        if (serviceType.equals(RACE)) {
                            JSONArray array = respObj.optJSONArray("lis");
                            int size = Objects.requireNonNull(array).length();

                            for (int k = 0; k < size; k++) {
                                JSONObject c = array.optJSONObject(k);
                                RaceModel model = new RaceModel();
                                model.raceCode = c.optString("key", "");
                                model.raceName = c.optString("gvu", "");
                                AppState.races.add(model);
                            }
                            setRecyclerView(RACE, false);
                        }

                        if (serviceType.equals(CITY)) {
                            JSONArray array = respObj.optJSONArray("lis");
                            int size = Objects.requireNonNull(array).length();

                            for (int k = 0; k < size; k++) {
                                CityModel model = new CityModel();
                                // City entries are plain strings with no separate code, so the
                                // name serves both as display text and as the value returned to
                                // the caller.
                                model.cityName = array.optString(k);
                                AppState.cities.add(model);
                            }
                            setRecyclerView(CITY, false);
                        }

                        if (serviceType.equals(RELIGION)) {
                            JSONArray array = respObj.optJSONArray("lis");
                            int size = Objects.requireNonNull(array).length();

                            for (int k = 0; k < size; k++) {
                                JSONObject c = array.optJSONObject(k);
                                ReligionModel model = new ReligionModel();
                                model.religionCode = c.optString("key", "");
                                model.religionName = c.optString("gvu", "");
                                AppState.religions.add(model);
                            }
                            setRecyclerView(RELIGION, false);
                        }

                    }
                } catch (Exception ex) {
                }
            });
        } catch (Exception ex) {
        }
    }


    /**
     * Filters the full list for the current type into a new list and renders it. An entry matches
     * when its lowercased name contains the lowercased wording, or when the raw name contains the
     * raw wording. For example, "mal" matches "Malaysia" through the lowercase test. An empty
     * wording matches every entry, because contains("") is true. There is no branch for type 4, so
     * the language list is never filtered.
     */
    private void setFilterList(String wording) {
        if (listType == 1) {
            ArrayList<CountryModel> items = new ArrayList<>();
            for (final CountryModel model : AppState.countries) {
                if (model.getCountryName().toLowerCase().contains(wording.toLowerCase()) ||
                        model.getCountryName().contains(wording))
                    items.add(model);
            }
            // The filtered result replaces the Backup list and leaves AppState.countries
            // untouched, so the next search always starts from the full list.
            AppState.countriesBackup = items;
            setRecyclerView(COUNTRY, true);

        } else if (listType == 5) {
            ArrayList<StateModel> items = new ArrayList<>();
            for (final StateModel model : AppState.states) {
                if (model.getStateName().toLowerCase().contains(wording.toLowerCase()) ||
                        model.getStateName().contains(wording))
                    items.add(model);
            }
            AppState.statesBackup = items;
            setRecyclerView(STATE, true);

        } else if (listType == 6) {
            ArrayList<CityModel> items = new ArrayList<>();
            for (final CityModel model : AppState.cities) {
                if (model.getCityName().toLowerCase().contains(wording.toLowerCase()) ||
                        model.getCityName().contains(wording))
                    items.add(model);
            }
            AppState.citiesBackup = items;
            setRecyclerView(CITY, true);

        } else if (listType == 2) {
            ArrayList<RaceModel> items = new ArrayList<>();
            for (final RaceModel model : AppState.races) {
                if (model.getRaceName().toLowerCase().contains(wording.toLowerCase()) ||
                        model.getRaceName().contains(wording))
                    items.add(model);
            }
            AppState.racesBackup = items;
            setRecyclerView(RACE, true);

        } else if (listType == 3) {
            ArrayList<ReligionModel> items = new ArrayList<>();
            for (final ReligionModel model : AppState.religions) {
                if (model.getReligionName().toLowerCase().contains(wording.toLowerCase()) ||
                        model.getReligionName().contains(wording))
                    items.add(model);
            }
            AppState.religionsBackup = items;
            setRecyclerView(RELIGION, true);
        }
    }

    /**
     * Every exit goes through here: item taps and, through onBackPressed, the up arrow. The
     * keyboard is hidden and the reverse slide animation replaces the default one.
     */
    @Override
    public void finish() {
        super.finish();
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    /**
     * Builds a new adapter over either the full AppState list or its filtered Backup list, chosen
     * by usingBackup. Rows use general_list_item. A row shows its marker image when its code
     * equals the current selection passed in the intent. A tap returns code and name as a
     * RESULT_OK result and closes the screen.
     */
    private void setRecyclerView(String flag, boolean usingBackup) {
        switch (flag) {
            case COUNTRY:
                ArrayList<CountryModel> TmpArr;
                if (usingBackup) {
                    TmpArr = AppState.countriesBackup;
                } else {
                    TmpArr = AppState.countries;
                }

                mDataBinding.recyclerView.setAdapter(new BaseListAdapter<CountryModel, ImageTextItemBinding>(this, TmpArr) {

                    @Override
                    public int getLayoutResId() {
                        return R.layout.general_list_item;
                    }

                    @Override
                    public void onBindData(CountryModel model, int position, ImageTextItemBinding dataBinding) {
                        dataBinding.textView.setText(model.getCountryName());
                        // The caller passes the current country code as "coc"; the same key
                        // carries the chosen code back in the result.
                        String coc = getIntent().getStringExtra("coc");
                        if (coc != null && Objects.requireNonNull(coc).equals(model.getCountryCode())) {
                            dataBinding.imageView.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the image's space, so text in
                            // marked and unmarked rows lines up.
                            dataBinding.imageView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onItemClick(CountryModel model, int position) {
                        Intent intent = new Intent();
                        // The caller reads the chosen code from "coc" and the display name from
                        // "com".
                        intent.putExtra("coc", model.getCountryCode());
                        intent.putExtra("com", model.getCountryName());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                break;

            case STATE:
                ArrayList<StateModel> TmpStateArr;
                if (usingBackup) {
                    TmpStateArr = AppState.statesBackup;
                } else {
                    TmpStateArr = AppState.states;
                }

                mDataBinding.recyclerView.setAdapter(new BaseListAdapter<StateModel, ImageTextItemBinding>(this, TmpStateArr) {

                    @Override
                    public int getLayoutResId() {
                        return R.layout.general_list_item;
                    }

                    @Override
                    public void onBindData(StateModel model, int position, ImageTextItemBinding dataBinding) {
                        dataBinding.textView.setText(model.getStateName());

                        // The current state code arrives as "ste", but the chosen code is returned
                        // under "stc" with the name under "stn".
                        String ste = getIntent().getStringExtra("ste");
                        if (ste != null && Objects.requireNonNull(ste).equals(model.getStateCode())) {
                            dataBinding.imageView.setVisibility(View.VISIBLE);
                        } else {
                            dataBinding.imageView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onItemClick(StateModel model, int position) {
                        Intent intent = new Intent();
                        intent.putExtra("stc", model.getStateCode());
                        intent.putExtra("stn", model.getStateName());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                break;

            case CITY:
                ArrayList<CityModel> TmpCityArr;
                if (usingBackup) {
                    TmpCityArr = AppState.citiesBackup;
                } else {
                    TmpCityArr = AppState.cities;
                }

                mDataBinding.recyclerView.setAdapter(new BaseListAdapter<CityModel, ImageTextItemBinding>(this, TmpCityArr) {

                    @Override
                    public int getLayoutResId() {
                        return R.layout.general_list_item;
                    }

                    @Override
                    public void onBindData(CityModel model, int position, ImageTextItemBinding dataBinding) {
                        dataBinding.textView.setText(model.getCityName());

                        // Cities are matched by name, because they carry no code; the chosen name
                        // goes back under the same "cty" key.
                        String cty = getIntent().getStringExtra("cty");
                        if (cty != null && Objects.requireNonNull(cty).equals(model.getCityName())) {
                            dataBinding.imageView.setVisibility(View.VISIBLE);
                        } else {
                            dataBinding.imageView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onItemClick(CityModel model, int position) {
                        Intent intent = new Intent();
                        intent.putExtra("cty", model.getCityName());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                break;

            case RACE:
                ArrayList<RaceModel> TmpRaceArr;
                if (usingBackup) {
                    TmpRaceArr = AppState.racesBackup;
                } else {
                    TmpRaceArr = AppState.races;
                }

                mDataBinding.recyclerView.setAdapter(new BaseListAdapter<RaceModel, ImageTextItemBinding>(this, TmpRaceArr) {

                    @Override
                    public int getLayoutResId() {
                        return R.layout.general_list_item;
                    }

                    @Override
                    public void onBindData(RaceModel model, int position, ImageTextItemBinding dataBinding) {
                        dataBinding.textView.setText(model.getRaceName());
                        // The current race code arrives and returns as "rac"; the name is returned
                        // as "rcn".
                        String rac = getIntent().getStringExtra("rac");
                        if (rac != null && Objects.requireNonNull(rac).equals(model.getRaceCode())) {
                            dataBinding.imageView.setVisibility(View.VISIBLE);
                        } else {
                            dataBinding.imageView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onItemClick(RaceModel model, int position) {
                        Intent intent = new Intent();
                        intent.putExtra("rac", model.getRaceCode());
                        intent.putExtra("rcn", model.getRaceName());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });

                break;

            case RELIGION:
                ArrayList<ReligionModel> TmpReligionArr;
                if (usingBackup) {
                    TmpReligionArr = AppState.religionsBackup;
                } else {
                    TmpReligionArr = AppState.religions;
                }

                mDataBinding.recyclerView.setAdapter(new BaseListAdapter<ReligionModel, ImageTextItemBinding>(this, TmpReligionArr) {

                    @Override
                    public int getLayoutResId() {
                        return R.layout.general_list_item;
                    }

                    @Override
                    public void onBindData(ReligionModel model, int position, ImageTextItemBinding dataBinding) {
                        dataBinding.textView.setText(model.getReligionName());

                        // The current religion code arrives and returns as "rec"; the name is
                        // returned as "rln".
                        String rec = getIntent().getStringExtra("rec");
                        if (rec != null && Objects.requireNonNull(rec).equals(model.getReligionCode())) {
                            dataBinding.imageView.setVisibility(View.VISIBLE);
                        } else {
                            dataBinding.imageView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onItemClick(ReligionModel model, int position) {
                        Intent intent = new Intent();
                        intent.putExtra("rec", model.getReligionCode());
                        intent.putExtra("rln", model.getReligionName());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                break;
            // An unknown flag leaves whatever adapter is already set unchanged.
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding inflates general_list and exposes the recyclerView used by every branch
        // below.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.general_list);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here;
        // enabling home-as-up shows the arrow that onOptionsItemSelected handles.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        progressBar = findViewById(R.id.progressBar);

        // Defaults to 0 when the extra is absent; no branch matches 0, so the list stays empty and
        // searching filters nothing.
        this.listType = getIntent().getIntExtra("type", 0);

        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        if (this.listType == 1) {
            collapsingToolbarLayout.setTitle(getResources().getString(R.string.profileCountry));
            AnalyticsHelper.logScreenView(ScreenIds.SCREEN_COUNTRY);

            // A non-empty list means entries were already loaded into AppState earlier, so they
            // are shown without a request.
            if (AppState.countries.isEmpty()) {
                getLists(COUNTRY, "");
            } else {
                setRecyclerView(COUNTRY, false);
            }
        } else if (this.listType == 5) {
            collapsingToolbarLayout.setTitle(getResources().getString(R.string.profileState));
            AnalyticsHelper.logScreenView(ScreenIds.SCREEN_STATE);

            if (AppState.states.isEmpty()) {
                getLists(STATE, "");
            } else {
                setRecyclerView(STATE, false);
            }

        } else if (this.listType == 6) {
            // Cities depend on the chosen state, so the cached list is always cleared and
            // refetched with the "ste" extra as key. If that extra is missing, the null value
            // makes org.json drop "key" from the request body.
            AppState.cities.clear();
            collapsingToolbarLayout.setTitle(getResources().getString(R.string.profileCity));
            AnalyticsHelper.logScreenView(ScreenIds.SCREEN_CITY);

            getLists(CITY, getIntent().getStringExtra("ste"));

        } else if (this.listType == 2) {
            collapsingToolbarLayout.setTitle(getResources().getString(R.string.profileRace));
            AnalyticsHelper.logScreenView(ScreenIds.SCREEN_RACE);

            if (AppState.races.isEmpty()) {
                getLists(RACE, "");
            } else {
                setRecyclerView(RACE, false);
            }

        } else if (this.listType == 3) {
            collapsingToolbarLayout.setTitle(getResources().getString(R.string.profileReligion));
            AnalyticsHelper.logScreenView(ScreenIds.SCREEN_RELIGION);

            if (AppState.religions.isEmpty()) {
                getLists(RELIGION, "");
            } else {
                setRecyclerView(RELIGION, false);
            }

        } else if (this.listType == 4) {
            collapsingToolbarLayout.setTitle(getResources().getString(R.string.ViewTitleLanguage));
            AnalyticsHelper.logScreenView(ScreenIds.SCREEN_LANGUAGE);

            // The language list is built locally with the fixed codes "en" and "ms", and is never
            // stored in AppState.
            ArrayList<LanguageModel> items = new ArrayList<>();
            items.add(new LanguageModel().setLangCode("en").setLangName(getResources().getString(R.string.LangEnglish)));
            items.add(new LanguageModel().setLangCode("ms").setLangName(getResources().getString(R.string.LangBahasaMalaysia)));

            mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false));

            mDataBinding.recyclerView.setAdapter(new BaseListAdapter<LanguageModel, ImageTextItemBinding>(this, items) {

                @Override
                public int getLayoutResId() {
                    return R.layout.general_list_item;
                }

                @Override
                public void onBindData(LanguageModel model, int position, ImageTextItemBinding dataBinding) {
                    dataBinding.textView.setText(model.getLangName());
                    // The tick is chosen by position, not by the model's code. A session code of
                    // "EN" marks row 0 and "MY" marks row 1, so the order of the two items above
                    // must stay in step with this check. GONE is used here, unlike the INVISIBLE
                    // of the other lists.
                    if ((AppSessionManager.getLanguageCode().equals("EN") && position == 0) ||
                            (AppSessionManager.getLanguageCode().equals("MY") && position == 1)) {
                        dataBinding.imageView.setVisibility(View.VISIBLE);
                    } else {
                        dataBinding.imageView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onItemClick(LanguageModel model, int position) {
                    // The language is applied through the session manager and logged as a content
                    // selection; no result is set, so the caller receives RESULT_CANCELED.
                    AppSessionManager.setLanguage(model.langCode, GeneralListActivity.this);
                    AnalyticsHelper.logSelectContent(ScreenIds.CONTENT_TYPE, ScreenIds.CONTENT_ID, model.langCode);
                    finish();
                }
            });
        }


        // The search field feeds setFilterList; btnClear doubles as a search icon when the field
        // is empty and a clear button when it is not.
        final AppCompatEditText wording = findViewById(R.id.et_search);
        final ImageView searchImage = findViewById(R.id.btnClear);
        wording.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "a" switches the icon to ic_clear, and deleting back to ""
                // restores ic_search_grey.
                if (s.length() > 0) {
                    searchImage.setImageResource(R.drawable.ic_clear);
                } else {
                    searchImage.setImageResource(R.drawable.ic_search_grey);
                }
                // While a request is loading, keystrokes only change the icon; the filtered list
                // is not rebuilt until the next change after the response arrives.
                if (enableSearch) {
                    setFilterList(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing the text fires onTextChanged with "", which matches every entry and so shows
        // the full list again in the Backup copy.
        searchImage.setOnClickListener(view -> {
            TraceHelper.onClickStart(view);
            // The finally block pairs every onClickStart with onClickEnd, even if clearing or
            // hiding the keyboard throws.
            try {
                wording.setText("");
                KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
            } finally {
                TraceHelper.onClickEnd();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * No menu resource is inflated, so the toolbar carries only the up arrow enabled in onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The trace start is paired with onOptionsItemEnd in the finally block, so it ends on both
        // return paths.
        TraceHelper.onOptionsItemStart(item);
        try {
            int menuId = item.getItemId();
            // The up arrow is treated like the back button; any other item falls through to the
            // superclass.
            if (menuId == android.R.id.home) {
                onBackPressed();
                return true;
            }

            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.onOptionsItemEnd();
        }
    }
}
