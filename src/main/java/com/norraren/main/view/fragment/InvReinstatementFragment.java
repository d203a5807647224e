/*
 * Shows a month picker and the reinstatement records for the chosen month. The current month on
 * view creation, and every month picked later, goes through callAPI. callAPI parses the month
 * label with "MMM yyyy", posts it as "yea", and on reply either fills the list through
 * setRecyclerview or shows the server's "not" text. A request counter lets only the newest
 * request's reply update the screen. Error callbacks only hide the progress bar.
 */
package com.norraren.main.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.InvReinstatementModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AppSessionManager;
import unnamed.BaseListAdapter;
import unnamed.BaseReinstatementBinding;
import unnamed.FormatUtils;
import unnamed.InvTxnReinstatementBinding;
import unnamed.JsonRequestHelper;
import unnamed.ScreenIds;
import unnamed.DataBindingUtil;
import unnamed.MonthYearPicker;
import unnamed.TraceHelper;

public class InvReinstatementFragment extends Fragment {

    public static final String TAG = "InvTransferFragment";
    public JsonRequestHelper jsonHelper = null;
    public InvTxnReinstatementBinding mDataBinding;
    public ProgressBar progressBar;
    /**
     * Counts requests. Each callAPI takes the next number, and a reply is applied only if its
     * number is still the latest. Example: picking March sends request 2 and picking April sends
     * 3; March's reply sees 2 != 3 and is dropped, so the progress bar stays up until April's
     * reply.
     */
    private int requestSeq = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Drops any items already in the options menu, so this screen shows none.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.inv_txn_reinstatement, container, false);
        View view = mDataBinding.getRoot();
        AnalyticsHelper.logScreenView(ScreenIds.INV_REINSTATEMENT);

        //date section
        LinearLayout date = view.findViewById(R.id.date);
        TextView title = date.findViewById(R.id.tv_title);
        title.setText(R.string.invTxnHisChooseDate);

        //progressbar
        progressBar = view.findViewById(R.id.progressBar);
        //json request helper
         jsonHelper = new JsonRequestHelper("Reinstatement");

        CardView date_start = view.findViewById(R.id.startDate);
        date_start.findViewById(R.id.btnDatepicker).setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {

            } finally {
                TraceHelper.onClickExit();
            }
        });
        TextView content = date_start.findViewById(R.id.tvDate);

        // Captured once, so the picker's starting month and year below are those of view creation.
        final Calendar calendar = Calendar.getInstance();
        date_start.findViewById(R.id.btnDatepicker).setOnClickListener(view1 -> {
            TraceHelper.onClickEnter(view1);
            try {
                MonthYearPicker.Builder builder = new MonthYearPicker.Builder(getActivity(), (selectedMonth, selectedYear) -> {
                    // The label must parse with callAPI's "MMM yyyy" pattern in
                    // AppSessionManager's locale. If it does not, callAPI throws inside its try
                    // and no request is sent.
                    String myDate = FormatUtils.formatMonthName(selectedMonth) + " " + selectedYear;
                    content.setText(myDate);

                    callAPI(myDate);

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));

                builder.setSelectedMonth(Calendar.getInstance().get(Calendar.MONTH));
                // Years run from 1990 to five years past the current one; the picker starts on the
                // current month and year.
                builder.setMinYear(1990);
                builder.setSelectedYear(Calendar.getInstance().get(Calendar.YEAR));
                builder.setMaxYear(Calendar.getInstance().get(Calendar.YEAR) + 5);
                // Both change listeners are empty; only the confirm callback above acts.
                builder.setOnMonthChangedListener(new MonthYearPicker.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {
                    }
                });

                builder.setOnYearChangedListener(new MonthYearPicker.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int selectedYear) {
                    }
                });

                builder.build().show();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        //set calendar as the current date
        String myDate = FormatUtils.formatMonthName(calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR);
        content.setText(myDate);

        // Loads the current month as soon as the view is created.
        callAPI(myDate);

        return view;
    }

    /**
     * call API
     * @param yearMonth
     */
    private void callAPI(String yearMonth) {
        try{
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sd = new SimpleDateFormat("MMM yyyy", AppSessionManager.getLocale());
            // A label that does not parse is caught below, so no request is sent and the progress
            // bar is not shown.
            Date dateObject = sd.parse(yearMonth);
            JSONObject requestJSON = new JSONObject();
            requestJSON.put("yea", FormatUtils.formatYearMonth(dateObject));
            // Numbered before sending so that the reply handler compares against the value at the
            // moment of this call.
            final int seq = ++requestSeq;
            // Hidden by either error callback or by the newest reply. Error callbacks do not check
            // the sequence number.
            progressBar.setVisibility(View.VISIBLE);

            jsonHelper.postRequest("/m2/s/postEmisRedemptionHistory", requestJSON, new ApiErrorListener() {
                @Override
                public void onErrorRequest(String ttl, String msg) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onErrorResponse(JSONObject r) {

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFinishProcess(boolean b) {
                }
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject jsonObject, ApiErrorListener e) {
                    if (seq != requestSeq) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    try {
                        // A live answer with a body fills the list only when "lis" is non-empty. An
                        // empty "lis" shows the "not" text and hides the list, and a missing one
                        // throws and is caught.
                        if(!cached && jsonObject != null){
                            JSONArray jArr = jsonObject.optJSONArray("lis");
                            if (Objects.requireNonNull(jArr).length() > 0) {
                                setRecyclerview(jArr);
                                mDataBinding.noTransactionText.setVisibility(View.GONE);
                                mDataBinding.historyRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mDataBinding.noTransactionText.setText(jsonObject.optString("not"));
                                mDataBinding.noTransactionText.setVisibility(View.VISIBLE);
                                mDataBinding.historyRecyclerView.setVisibility(View.GONE);
                            }
                        }else {
                            // A cached answer shows the "not" text. A null body keeps the current
                            // text and still shows the empty state.
                            if (jsonObject != null) {
                                mDataBinding.noTransactionText.setText(jsonObject.optString("not"));
                            }
                            mDataBinding.noTransactionText.setVisibility(View.VISIBLE);
                            mDataBinding.historyRecyclerView.setVisibility(View.GONE);

                        }
                    } catch (Exception c) {
                    }
                }
            });

        }catch (Exception e){
        }

    }

    /**
     * set recyclerview
     * @param jArr
     */
    private void setRecyclerview(JSONArray jArr) {

        Gson gson = new Gson();
        Type typeList = new TypeToken<List<InvReinstatementModel>>() {
        }.getType();
        // Gson turns the array's JSON text into model objects.
        ArrayList<InvReinstatementModel> theList = gson.fromJson(String.valueOf(jArr), typeList);

        // Each reply installs a new layout manager and adapter, replacing the previous month's
        // rows.
        mDataBinding.historyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mDataBinding.historyRecyclerView.setAdapter(new BaseListAdapter<InvReinstatementModel, BaseReinstatementBinding>(getActivity(), theList) {
            @Override
            public int getLayoutResId() {
                return R.layout.inv_txn_history_reinstatement;
            }

            @Override
            public void onItemClick(InvReinstatementModel InvReinstatementModel, int position) {

            }

            @Override
            public void onBindData(InvReinstatementModel model, int position, BaseReinstatementBinding itemBinding) {
                itemBinding.companyCodeText.setText(model.getInvCompanyCode());
                itemBinding.amountText.setText(FormatUtils.formatRmAmount(model.getAmount()));

                // Record dates are expected as day/month/year. If parsing fails, the header text
                // and visibility are not set for that row.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy", AppSessionManager.getLocale());
                try {
                    Date dateObject = sd.parse(model.getDate());
                    itemBinding.dateHeader.titleText.setText(FormatUtils.formatDateLong(dateObject));


                    itemBinding.dateHeader.titleText.setTextColor(getResources().getColor(R.color.inv_blue));

                    // The date header shows only on the first row of a run with the same raw date
                    // string. Dates A, A, B put headers on rows 0 and 2, so rows must arrive
                    // grouped by date.
                    if (position > 0 && theList.get(position - 1).getDate().equals(model.getDate())) {
                        itemBinding.dateHeader.headerLayout.setVisibility(View.GONE);
                    } else {
                        itemBinding.dateHeader.headerLayout.setVisibility(View.VISIBLE);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
