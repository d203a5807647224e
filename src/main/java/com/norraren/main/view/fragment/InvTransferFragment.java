/*
 * Shows a month-by-month list of transfer records fetched from the server, with one request for
 * each chosen month. onCreateView wires a month/year picker and straight away requests the current
 * month. Each pick calls callAPI, which parses the "MMM yyyy" label back to a Date, posts it, and
 * then either fills the RecyclerView through setRecyclerview or shows the empty text. requestSeq
 * is shared by callAPI and its response callback, so only the most recent request updates the
 * screen. setRecyclerview reads the Gson-parsed model list and the raw JSON array side by side,
 * matched by position.
 */
package com.norraren.main.view.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norraren.main.R;
import com.norraren.main.model.InvTxnTransferModel;
import com.norraren.main.view.activity.EMISHistoryDetail;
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

import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AnalyticsHelper;
import unnamed.AppSessionManager;
import unnamed.BaseListAdapter;
import unnamed.DataBindingUtil;
import unnamed.FormatUtils;
import unnamed.InvTxnTransferBinding;
import unnamed.InvTxnTransferItemBinding;
import unnamed.JsonRequestHelper;
import unnamed.MonthYearPicker;
import unnamed.ScreenIds;
import unnamed.TraceHelper;

public class InvTransferFragment extends Fragment {

    public static final String TAG=InvTransferFragment.class.getSimpleName();
    public JsonRequestHelper jsonHelper=null;

    public InvTxnTransferBinding mDataBinding;
    public View inf;

    public ProgressBar progressBar;
    /**
     * Incremented before each request and captured by that request's response callback. A reply
     * whose captured value no longer matches is dropped. For example, picking one month and then
     * another quickly gives them 1 and 2; if the first reply arrives last, 1 != 2 and it is
     * ignored.
     */
    private int requestSeq = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears the items already placed in the menu, so this screen shows no options items.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the root itself from onCreateView.
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.inv_txn_transfer,container, false);
        inf = mDataBinding.getRoot();

        AnalyticsHelper.logScreenView(ScreenIds.INV_TRANSFER_HISTORY);

        LinearLayout dateCard1 = inf.findViewById(R.id.date);
        TextView title1 = dateCard1.findViewById(R.id.tv_title);
        title1.setText(R.string.invTxnHisChooseDate);

        progressBar=inf.findViewById(R.id.progressBar);

        CardView startDateCardView = inf.findViewById(R.id.startDate);
        jsonHelper=new JsonRequestHelper("Transfer");

        final TextView tvDate=startDateCardView.findViewById(R.id.tvDate);
        // Read once when the view is created; it supplies the picker's initial year and month and
        // the month of the first request.
        final Calendar c = Calendar.getInstance();
        startDateCardView.findViewById(R.id.btnDatepicker).setOnClickListener(v -> {
            TraceHelper.start(v);
            try {
                // The label built here is both displayed and passed to callAPI, so its form must
                // match the "MMM yyyy" pattern there. If it doesn't parse, the outer catch in
                // callAPI drops the request with no visible change.
                MonthYearPicker.Builder builder = new MonthYearPicker.Builder(getActivity(), (selectedMonth, selectedYear) -> {
                    String date = FormatUtils.formatMonthName(selectedMonth) + " " + selectedYear;
                    tvDate.setText(date);
                    callAPI(date);

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH));

                // The selection is re-read from a fresh Calendar rather than from c. The year
                // range runs from 1990 to five years past the current year, so a current year Y
                // allows up to Y+5.
                builder.setSelectedMonth(Calendar.getInstance().get(Calendar.MONTH));
                builder.setMinYear(1990);
                builder.setSelectedYear(Calendar.getInstance().get(Calendar.YEAR));
                builder.setMaxYear(Calendar.getInstance().get(Calendar.YEAR) + 5);
                // Month and year changes while scrolling do nothing here; a request is sent only
                // from the confirm callback above.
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

        MonthYearPicker myp = builder.build();
        myp.show();
            } finally {
                // stop() sits in finally, so the trace opened by start(v) is closed even if
                // building or showing the picker throws.
                TraceHelper.stop();
            }
        });

        // Loads the current month as soon as the view is created, using the same label form as a
        // manual pick.
        String date = FormatUtils.formatMonthName(c.get(Calendar.MONTH)) + " " + c.get(Calendar.YEAR);
        tvDate.setText(date);
        callAPI(date);

        return inf;
    }

    /**
     * Parses the displayed label, posts it, and routes the reply to either the list or the empty
     * text. Any failure before the request is sent, such as a parse error, is swallowed, and the
     * progress bar is not shown in that case.
     */
    private void callAPI(String startDate) {

        try {
            SimpleDateFormat simpleDateFormatTemp = new SimpleDateFormat("MMM yyyy", AppSessionManager.getLocale());
            Date temDate = simpleDateFormatTemp.parse(startDate);

            JSONObject jsonObject = new JSONObject();
            // The request carries the month only, reformatted from the parsed Date by
            // FormatUtils.formatYearMonth under key "yea".
            jsonObject.put("yea", FormatUtils.formatYearMonth(temDate));
            // The counter is bumped only after parsing succeeds, so a label that fails to parse
            // never invalidates an earlier request still in flight.
            final int seq = ++requestSeq;

            // Hidden again by either error callback or by the response of the current request.
            progressBar.setVisibility(View.VISIBLE);
            jsonHelper.postRequest("/m2/s/postEmisWithdrawalHistory", jsonObject, new ApiErrorListener() {


                        @Override
                        public void onErrorRequest(String title, String message) {

                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onErrorResponse(JSONObject jsonObject) {

                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFinishProcess(boolean cancelByProcess) {
                        }
                    },
                    new ApiResponseProcessor() {
                        @Override
                        public void process(boolean cached, JSONObject jsonObject, ApiErrorListener listener) {
                            // Stale replies leave the progress bar and views untouched, since a
                            // newer request owns them.
                            if (seq != requestSeq) {
                                return;
                            }
                            progressBar.setVisibility(View.GONE);
                            try {
                                // With cached set and a body present, the "not" text is shown as
                                // the empty message. A null body keeps the current empty text and
                                // still shows the empty state.
                                if (cached || jsonObject == null) {
                                    if (jsonObject != null) {
                                        mDataBinding.emptyText.setText(jsonObject.optString("not"));
                                    }
                                    mDataBinding.emptyText.setVisibility(View.VISIBLE);
                                    mDataBinding.recyclerView.setVisibility(View.GONE);
                                } else {
                                    JSONArray jsonArrayDetails;
                                    jsonArrayDetails = jsonObject.optJSONArray("lis");
                                    // An empty "lis" array shows the "not" text and hides the
                                    // list. A missing "lis" throws into the catch.
                                    if (Objects.requireNonNull(jsonArrayDetails).length() > 0) {
                                        setRecyclerview(jsonArrayDetails);
                                        mDataBinding.emptyText.setVisibility(View.GONE);
                                        mDataBinding.recyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        mDataBinding.emptyText.setText(jsonObject.optString("not"));
                                        mDataBinding.emptyText.setVisibility(View.VISIBLE);
                                        mDataBinding.recyclerView.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }


    /**
     * Builds a new layout manager and adapter on each call, replacing whatever list was shown for
     * the previous month.
     */
    private void setRecyclerview(JSONArray jsonArrayDetails) {

        Gson gson = new Gson();
        Type type = new TypeToken<List<InvTxnTransferModel>>() {}.getType();

        // Gson maps each element of the array to an InvTxnTransferModel, in the same order, so
        // list index and array index refer to the same record.
        ArrayList<InvTxnTransferModel> investTransferList = gson.fromJson(String.valueOf(jsonArrayDetails), type);

        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mDataBinding.recyclerView.setAdapter(new BaseListAdapter<InvTxnTransferModel, InvTxnTransferItemBinding>(getActivity(), investTransferList) {

            @Override
            public void onBindData(InvTxnTransferModel model, int position, InvTxnTransferItemBinding itemBinding) {

                // Colours are resolved on every bind. statusColor -1 tints the status red, 1 tints
                // it green, and any other value tints it transparent.
                ColorStateList cS_red = ColorStateList.valueOf(getResources().getColor(R.color.inv_red));
                ColorStateList cS_green = ColorStateList.valueOf(getResources().getColor(R.color.inv_green));
                ColorStateList cS_gold = ColorStateList.valueOf(getResources().getColor(R.color.inv_gold));
                ColorStateList cS_trans = ColorStateList.valueOf(getResources().getColor(R.color.trans));

                if (model.getStatusColor() == -1)
                    itemBinding.statusView.setBackgroundTintList(cS_red);
                else if (model.getStatusColor() == 1)
                    itemBinding.statusView.setBackgroundTintList(cS_green);
                else
                    itemBinding.statusView.setBackgroundTintList(cS_trans);

                // Re-reads the raw JSON item at the same position to get "investedFunds_array". An
                // item without that array makes requireNonNull throw, and this method does not
                // catch it.
                JSONObject jsonObjectDetails = Objects.requireNonNull(jsonArrayDetails).optJSONObject(position);
                JSONArray investedFundsArray = Objects.requireNonNull(jsonObjectDetails.optJSONArray("investedFunds_array"));
                StringBuilder investedFunds = new StringBuilder();
                // Joins the funds one per line with a trailing newline; ["A","B"] gives "A\nB\n",
                // and a null entry becomes an empty line.
                for (int j = 0; j < investedFundsArray.length(); j++) {
                    investedFunds.append(investedFundsArray.optString(j, "")).append("\n");
                }

                itemBinding.fmiNameView.setText(model.getFmiName());
                // The count shown is the array length, so the two funds above display "2".
                itemBinding.fundsCountView.setText(String.valueOf(Objects.requireNonNull(jsonObjectDetails.optJSONArray("investedFunds_array")).length()));
                itemBinding.amountView.setText(FormatUtils.formatRmAmount(model.getAmountApproved()));
                itemBinding.fundsView.setText(investedFunds.toString());
                itemBinding.statusView.setText(model.getStatus());
                itemBinding.dateView.setText(model.getApplicationDate());

                // The header date is parsed as dd/MM/yyyy. On a ParseException, the header's title
                // and visibility are left as they were.
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", AppSessionManager.getLocale());
                try {
                    Date d = df.parse(model.getApplicationDate());
                    itemBinding.dateHeader.titleText.setText(FormatUtils.formatDateLong(d));
                    itemBinding.dateHeader.titleText.setTextColor(getResources().getColor(R.color.inv_blue));

                    // Only the first item of each application date shows the date header
                    if (position > 0 && investTransferList.get(position - 1).getApplicationDate().equals(model.getApplicationDate())) {
                        // Application dates d1, d1, d2 show the header at positions 0 and 2 and
                        // hide it at 1. The comparison is on the raw string, so the same day
                        // written in another form gets its own header.
                        itemBinding.dateHeader.headerLayout.setVisibility(View.GONE);
                    } else {
                        itemBinding.dateHeader.headerLayout.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemClick(InvTxnTransferModel model, int position) {

                // The detail screen receives the record's fields straight from the model, plus a
                // fixed "typ" value that sets how it reads them.
                Intent g = new Intent(getActivity(), EMISHistoryDetail.class);
                g.putExtra("typ", "withdrawalHistory");
                g.putExtra("fmiName", model.fmiName);
                g.putExtra("status", model.status);
                g.putExtra("statusColor", model.statusColor);
                g.putExtra("amountApproved", model.amountApproved);
                g.putExtra("applicationDate", model.applicationDate);
                g.putExtra("dateApproved", model.dateApproved);
                g.putExtra("paymentDate", model.paymentDate);
                g.putExtra("investedFunds", model.investedFunds);

                startActivity(g);
                // The slide transition is applied right after the start, so it animates this
                // launch.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }

            @Override
            public int getLayoutResId() {
                return R.layout.inv_txn_transfer_item;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
