/*
 * Shows one company's details and its statutory people through two requests chained by service
 * name. onCreate reads compName and compCode from the launching intent and posts
 * getCompanyInfoByCode through callAPI. When that live response arrives, setData fills the header
 * views and the web button, then posts getStatutoryByCompanyCode with the same compCode. That
 * second response is parsed into models, sorted, grouped by the parser and wrapped as one
 * StatutoryHeader per group with a fixed rank. The groups are shown as collapsible cards, each
 * holding an inner name list built by setSubDesignation. Failures along the way are caught and
 * dropped, so the screen keeps whatever it already shows.
 */
package com.norraren.main.view.activity.iinvest;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.StatutoryDesignationModel;
import com.norraren.main.model.StatutoryDesignationParser;
import com.norraren.main.model.StatutoryHeader;
import com.norraren.main.utils.common.BaseContext;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.BaseListAdapter;
import unnamed.CardListBinding;
import unnamed.ProductBinding;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import unnamed.ScreenIds;
import unnamed.StatutoryItemBinding;
import unnamed.TextFormatter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.DataBindingUtil;
import com.bumptech.glide.Glide;
import unnamed.TraceHelper;

public class InvFMIIUTADetails extends BaseContext {

    public static final String TAG = "InvFMIIUTADetails";

    /**
     * Bound in onCreate before any request is sent; setData writes every result into its views.
     */
    public ProductBinding mDataBinding;
    /**
     * Stays null until onCreate creates it, so callAPI can only send requests after that point.
     */
    public JsonRequestHelper jsonHelper = null;
    /**
     * Both start as empty strings and are replaced only when the intent has extras; compCode is
     * sent as "companyCode" in both requests.
     */
    public String compName = "", compCode = "";
    /**
     * Looked up in onCreate; callAPI shows it before each request and the listeners hide it on an
     * error or a response.
     */
    public ProgressBar progressBar;

    /**
     * Returning true lets the options menu show, but nothing is inflated, so it has no items; the
     * toolbar's up arrow is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Invokes service request
     *
     * @param service service value
     * @param params  request parameters
     */
    private void callAPI(final String service, JSONObject params) {
        try {
            JSONObject request = new JSONObject();
            // JSONObject.put returns the object it was called on, so when params is given the
            // "service" key is added to the caller's object and that object is sent; the fresh
            // object is used only when params is null.
            request = (params != null) ? params.put("service", service) : request.put("service", service);

            progressBar.setVisibility(View.VISIBLE);

            // Both services go to this one endpoint and differ only by the "service" field; the
            // same service string is passed on to setData to pick the branch.
            jsonHelper.postRequest("/m2/s/postEmisService", request,
                    new ApiErrorListener() {
                        @Override
                        public void onErrorRequest(String title, String message) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onErrorResponse(JSONObject error) {
                            progressBar.setVisibility(View.GONE);
                        }

                        // Nothing runs here, so the progress bar is hidden only by the error
                        // callbacks or by process.
                        @Override
                        public void onFinishProcess(boolean showError) {
                        }
                    },

                    new ApiResponseProcessor() {
                        @Override
                        public void process(boolean cached, JSONObject data, ApiErrorListener reqError) {
                            progressBar.setVisibility(View.GONE);
                            // Only a live response with a body reaches setData. Anything
                            // setData throws, such as a NullPointerException from a missing "lis"
                            // or "dtl", is caught below and the screen keeps what it had.
                            if (!cached && data != null) {
                                try {
                                    setData(service, data);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });

        } catch (Exception e) {
        }
    }

    /**
     * Picks the branch by service name. Both response shapes are read as the first element of
     * "lis" and then its "dtl" value: an object for company info, an array for statutory data.
     */
    private void setData(String service, JSONObject data) {
        if ("getCompanyInfoByCode".equals(service)) {
            // Only the first element of "lis" is read; any further elements are ignored.
            JSONArray jArr = data.optJSONArray("lis");
            JSONObject jObj = Objects.requireNonNull(jArr).optJSONObject(0);
            JSONObject jObjInfo = jObj.optJSONObject("dtl");

            // optString with a "" fallback leaves a view blank when its key is missing. A missing
            // "dtl" makes requireNonNull throw, and the catch in callAPI's processor drops it.
            String logo_url = Objects.requireNonNull(jObjInfo).optString("logo", "");
            String name = Objects.requireNonNull(jObjInfo).optString("displayName", "");
            String regAddr = Objects.requireNonNull(jObjInfo).optString("address", "");
            String url_path = Objects.requireNonNull(jObjInfo).optString("postcode", "");
            String phoneNum = Objects.requireNonNull(jObjInfo).optString("tel", "");
            String faxNum = Objects.requireNonNull(jObjInfo).optString("fax", "");
            String email = Objects.requireNonNull(jObjInfo).optString("description", "");
            String webUrl = Objects.requireNonNull(jObjInfo).optString("webUrl", "");

            // Each view gets the key read above: displayName to valueView, address to titleView,
            // postcode to statusView, tel to amountView, fax to labelView and description to
            // dateView.
            mDataBinding.valueView.setText(name);
            mDataBinding.titleView.setText(regAddr);
            mDataBinding.statusView.setText(url_path);
            mDataBinding.amountView.setText(phoneNum);
            mDataBinding.labelView.setText(faxNum);
            mDataBinding.dateView.setText(email);

            // Glide.with(this) ties the image load to this activity's lifecycle, and the
            // placeholder shows until the logo loads.
            Glide.with(this).load(logo_url).centerCrop().placeholder(R.drawable.fmiplaceholder).into(mDataBinding.iconView);

            // webUrl is captured when the response arrives, so later taps open that same address
            // with ACTION_VIEW.
            mDataBinding.submitButton.setOnClickListener(view -> {
                // onClickEnter and onClickExit are paired with try/finally, so the exit runs even
                // if startActivity throws.
                TraceHelper.onClickEnter(view);
                try {
                    Intent intent = new Intent(); // Initialize new intent
                    intent.setAction(Intent.ACTION_VIEW); // Set intent action to view something
                    intent.setData(Uri.parse(webUrl)); // The url to view
                    try {
                        // When no app can handle the address, the ActivityNotFoundException is
                        // caught and the tap does nothing.
                        startActivity(intent); // Start the intent
                    } catch (ActivityNotFoundException e) {
                    }
                } finally {
                    TraceHelper.onClickExit();
                }
            });

            // The statutory request is sent only from here, after company info has been applied,
            // so when the first request fails or throws the statutory list is never loaded.
            try {
                JSONObject param = new JSONObject();
                param.put("companyCode", compCode);
                callAPI("getStatutoryByCompanyCode", param);
            } catch (Exception e) {
            }


        } else if ("getStatutoryByCompanyCode".equals(service)) {
            // Only a "sta" of "0000" builds the list; any other value shows the response's "msg"
            // text in emptyView.
            if (data.optString("sta").equals("0000")) {
                mDataBinding.emptyView.setVisibility(View.GONE);
                JSONArray jLis = data.optJSONArray("lis");
                JSONObject objLis = Objects.requireNonNull(jLis).optJSONObject(0);
                // The "dtl" array is turned into a string only because getStatutoryList takes a
                // string and parses it back into a JSONArray.
                JSONArray arrJDtl = objLis.optJSONArray("dtl");

                // Convert JSON array data into json string
                String result = Objects.requireNonNull(arrJDtl).toString();

                // Parse JSON
                List<StatutoryDesignationModel> mList = getStatutoryList(result);
                // Sort mList
                Collections.sort(mList, new StatutoryDesignationModel());

                // Group mList
                JSONArray jGroupArr = getStatutoryArray(mList);

                // One header per group, carrying the shown title, the group's raw entries and a
                // rank used for ordering.
                ArrayList<StatutoryHeader> headerList = new ArrayList<>();
                String designation; int sort;

                for (int i = 0; i < jGroupArr.length(); i++) {
                    try {
                        // Each group is a JSONArray, and its title comes from the designation of
                        // its first entry. An empty group makes optJSONObject(0) return null, and
                        // the resulting exception skips just that group.
                        designation = jGroupArr.optJSONArray(i).optJSONObject(0).optString("designation");
                        String groupLog = "designation " + jGroupArr.optJSONArray(i);

                        // Known codes get a localized title and ranks 1 to 7. Any other code,
                        // including the "" that optString returns for a missing key, keeps its raw
                        // text and rank 0. Example: groups COMMITTEE, BOARD_OF_DIRECTORS and OTHER
                        // get ranks 5, 1 and 0, so they show as OTHER, then Board, then Committee.
                        switch (designation) {
                            case "BOARD_OF_DIRECTORS":
                                designation = getResources().getString(R.string.invFMIIUTADetailsBOD);
                                sort = 1;
                                break;
                            case "CHIEF_EXECUTIVE_OFFICER":
                                designation = getResources().getString(R.string.invFMIIUTADetailsCEO);
                                sort = 2;
                                break;
                            case "CHIEF_INVESTMENT_OFFICER":
                                designation = getResources().getString(R.string.invFMIIUTADetailsCIO);
                                sort = 3;
                                break;
                            case "INVESTMENT_TEAM":
                                designation = getResources().getString(R.string.invFMIIUTADetailsInvTeam);
                                sort = 4;
                                break;
                            case "COMMITTEE":
                                designation = getResources().getString(R.string.invFMIIUTADetailsInvCommittee);
                                sort = 5;
                                break;
                            case "COMPLIANCE_OFFICER":
                                designation = getResources().getString(R.string.invFMIIUTADetailsComplianceOfficer);
                                sort = 6;
                                break;
                            case "SHAREHOLDERS":
                                designation = getResources().getString(R.string.invFMIIUTADetailsShareholders);
                                sort = 7;
                                break;
                            default:
                                sort = 0;
                                break;
                        }

                        headerList.add(new StatutoryHeader(designation, jGroupArr.optJSONArray(i), sort));
                    } catch (Exception e) {
                        // Do Nothing
                    }
                }

                // Sorting
                Collections.sort(headerList, Comparator.comparingInt(StatutoryHeader::getSort));

                // Setup RecyclerView
                if (headerList.size() > 0) {
                    // Replaces the one-column GridLayoutManager set in onCreate with a vertical
                    // LinearLayoutManager.
                    mDataBinding.listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    final BaseListAdapter<StatutoryHeader, CardListBinding> adapter = new BaseListAdapter<StatutoryHeader, CardListBinding>(this, headerList) {
                        @Override
                        public int getLayoutResId() {
                            return R.layout.statutory_card;
                        }

                        @Override
                        public void onBindData(StatutoryHeader model, int position, CardListBinding dataBinding) {
                            String logMSG = "MDL " + model.getStatHeader();

                            dataBinding.titleView.setText(model.getStatHeader());
                            // The inner list is set up again on every bind, because a recycled
                            // card view may be reused for another group; setSubDesignation then
                            // replaces the grid layout manager set here with a linear one.
                            dataBinding.recyclerView.setNestedScrollingEnabled(false);
                            dataBinding.recyclerView.setHasFixedSize(true);
                            dataBinding.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                            dataBinding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                            setSubDesignation(dataBinding.recyclerView, model.getNameList());

                            // A one-element array lets the click lambda change the flag. It starts
                            // from the names' visibility on every bind, so the first tap after a
                            // bind always hides or shows them.
                            final boolean[] rowVisible = {dataBinding.recyclerView.getVisibility() == View.VISIBLE};
                            dataBinding.container.setOnClickListener(view -> {
                                TraceHelper.onClickEnter(view);
                                try {
                                    if (rowVisible[0]) {
                                        rowVisible[0] = false;
                                        dataBinding.recyclerView.setVisibility(View.GONE);
                                        TextFormatter.setArrowExpanded(false, dataBinding.iconView);
                                    } else {
                                        rowVisible[0] = true;
                                        dataBinding.recyclerView.setVisibility(View.VISIBLE);
                                        TextFormatter.setArrowExpanded(true, dataBinding.iconView);
                                    }
                                } finally {
                                    TraceHelper.onClickExit();
                                }
                            });
                        }

                        // Left empty because each card's expand and collapse is handled by the
                        // container's click listener set in onBindData.
                        @Override
                        public void onItemClick(StatutoryHeader model, int position) {
                        }
                    };
                    mDataBinding.listView.setAdapter(adapter);
                }
            } else {
                mDataBinding.emptyView.setText(data.optString("msg"));
                mDataBinding.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gson cannot read a generic List type directly because of erasure, so the TypeToken subclass
     * supplies List<StatutoryDesignationModel>; the group's JSONArray is handed to Gson as its
     * string form.
     */
    private void setSubDesignation(RecyclerView recyclerView, JSONArray nameList) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<StatutoryDesignationModel>>() {
        }.getType();
        ArrayList<StatutoryDesignationModel> arrayList = gson.fromJson(String.valueOf(nameList), listType);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final BaseListAdapter<StatutoryDesignationModel, StatutoryItemBinding> adapter = new BaseListAdapter<StatutoryDesignationModel, StatutoryItemBinding>(this, arrayList) {
            @Override
            public int getLayoutResId() {
                return R.layout.statutory_item;
            }

            @Override
            public void onBindData(StatutoryDesignationModel model, int position, StatutoryItemBinding dataBinding) {
                dataBinding.nameView.setText(model.getName());

                // A remark that is empty or the literal text "null" in any case is shown as "-".
                // The view is made visible in both branches, so every row shows a remark line.
                if (!model.getRemark().isEmpty() && !model.getRemark().equalsIgnoreCase("null")) {
                    dataBinding.remarkView.setVisibility(View.VISIBLE);
                    dataBinding.remarkView.setText(model.getRemark());
                } else {
                    dataBinding.remarkView.setVisibility(View.VISIBLE);
                    dataBinding.remarkView.setText("-");
                }
            }

            @Override
            public void onItemClick(StatutoryDesignationModel model, int position) {
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the models through StatutoryDesignationParser. When the string is not valid JSON the
     * empty list is returned, so sorting and grouping go on with no entries.
     */
    private List<StatutoryDesignationModel> getStatutoryList(String jsonArray) {
        List<StatutoryDesignationModel> productModelList = new ArrayList<>();
        try {
            JSONArray m2Jarr = new JSONArray(jsonArray);

            StatutoryDesignationParser productParser = new StatutoryDesignationParser();
            productModelList = productParser.parseProductArrayToProductList(m2Jarr);
        } catch (JSONException ex) {
        }
        return productModelList;
    }

    /**
     * Delegates grouping to the parser; setData expects each element of the result to be a
     * JSONArray of entries sharing one designation.
     */
    private JSONArray getStatutoryArray(List<StatutoryDesignationModel> mList) {
        StatutoryDesignationParser productParser = new StatutoryDesignationParser();
        return productParser.parseProductListToGroupedProductArray(mList);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before super.onBackPressed, while the content view can still be
        // found.
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to be created before any findViewById call or request, since later steps
        // and both response handlers write into it.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.inv_fmi_iuta_details);
        AnalyticsHelper.logScreenView(ScreenIds.INV_FMI_IUTA_DETAILS);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleView = toolbar.findViewById(R.id.tb_title);
        TextView descView = toolbar.findViewById(R.id.tb_description);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Bundle.getString returns null for a missing key, so a partial set of extras can
            // leave either field null.
            compName = bundle.getString("compName");
            compCode = bundle.getString("compCode");
        }

        titleView.setText(compName);
        descView.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar);

        View scrollView = findViewById(R.id.scrollView);
        // Touching the scroll area hides the soft keyboard if one is open. Returning false leaves
        // the event unconsumed, so scrolling still works.
        scrollView.setOnTouchListener((view, event) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Check for the condition of software keyboard open or not
            if (Objects.requireNonNull(imm).isAcceptingText()) {
                // Hide keyboard
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return false;
        });

        // Nested scrolling is off because this list sits inside the scroll view; setData later
        // swaps in a linear layout manager.
        mDataBinding.listView.setNestedScrollingEnabled(false);
        mDataBinding.listView.setHasFixedSize(true);
        mDataBinding.listView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        mDataBinding.listView.setItemAnimator(new DefaultItemAnimator());

        try {
            // Created before the first callAPI, which depends on it; any exception here skips the
            // request and the screen stays blank.
            jsonHelper = new JsonRequestHelper("InvFMIIUTADetails");

            JSONObject param = new JSONObject();
            param.put("companyCode", compCode);

            callAPI("getCompanyInfoByCode", param);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the keyboard while the window still exists, before super.onDestroy tears the activity
     * down.
     */
    @Override
    public void onDestroy() {
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // onOptionsItemSelectedEnter and onOptionsItemSelectedExit are paired with try/finally, so
        // the exit runs on both the early return and the super path.
        TraceHelper.onOptionsItemSelectedEnter(item);
        try {
            // The toolbar's up arrow goes through onBackPressed, so it also hides the keyboard.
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
