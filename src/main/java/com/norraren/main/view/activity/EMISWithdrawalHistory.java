/*
 * Shows the EMIS withdrawal history for one calendar year, starting with the current year, and
 * offers a picker dialog to switch years. The session storage map emisWithdrawalHistoryListModels
 * is keyed by year. A year found there is drawn at once; otherwise getWithdrawalHistory posts a
 * request, and onFinishProcess draws from the same map when it is called. setView chooses among
 * three states: busy, a list with header and footer, or the note alone when there are no entries.
 * Network errors hide the progress bar and open blocking alerts in static fields, which onDestroy
 * cancels and clears.
 */
package com.norraren.main.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.EMISWithdrawalHistoryListModel;
import com.norraren.main.utils.common.BaseContext;

import java.util.Calendar;
import java.util.Objects;

import org.json.JSONObject;

import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.JsonRequestHelper;
import unnamed.ApiErrorListener;
import androidx.appcompat.app.AlertDialog;
import unnamed.WithdrawalHistoryAdapter;
import unnamed.AnalyticsHelper;
import unnamed.TextFormatter;
import unnamed.ScreenIds;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.WithdrawalHistoryRequest;
import unnamed.TraceHelper;

public class EMISWithdrawalHistory extends BaseContext implements ApiErrorListener {

    /**
     * Tag handed to the JsonRequestHelper built in the constructor.
     */
    public static final String TAG = "EMISWithdrawalHistory";

    public RecyclerView rv_list;
    public JsonRequestHelper jsonHelper;
    /**
     * Shown and requested year, and the lookup key into session storage; setView and the request
     * both read it, so it must change before either runs.
     */
    public int year;
    public LinearLayout ll_header;
    public TextView tv_msg, tv_footer;
    /**
     * Static and shared across instances of this screen; error callbacks replace it and onDestroy
     * nulls it.
     */
    public static AlertDialog.Builder builder;
    /**
     * Static; keeps the most recent error alert so onDestroy can cancel it.
     */
    public static AlertDialog alert;
    public ProgressBar progressBar;

    /**
     * Runs before onCreate, so year holds the device's current calendar year and jsonHelper is
     * ready before the first request.
     */
    public EMISWithdrawalHistory() {
        year = Calendar.getInstance().get(Calendar.YEAR);
        jsonHelper = new JsonRequestHelper(TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emis_withdrawal);

        //SETUP TOOLBAR
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        progressBar = findViewById(R.id.progressBar);
        ll_header = findViewById(R.id.ll_header);
        tv_msg = findViewById(R.id.tv_msg);
        tv_footer = findViewById(R.id.tv_footer);

        AnalyticsHelper.logScreenView(ScreenIds.EMIS_WITHDRAWAL_HISTORY);

        // Only a starting value, since each error callback creates its own builder.
        builder = new AlertDialog.Builder(EMISWithdrawalHistory.this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        toolbar_title.setText(R.string.emisTransfer);

        rv_list = findViewById(R.id.rv_list);
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setHasFixedSize(true);
        // A single-column GridLayoutManager makes the history a plain vertical list.
        rv_list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        rv_list.setItemAnimator(new DefaultItemAnimator());

        // A cached year is drawn without a request; otherwise the busy state shows and the request
        // is posted. Exceptions are caught and ignored here.
        try {
            if(AppSessionManager.getSessionStorage().emisWithdrawalHistoryListModels.get(year) != null){
                setView(false);
            }else{
                getWithdrawalHistory();
            }

        }catch (Exception ex){
        }
    }

    /**
     * isBusy true shows only the progress bar. isBusy false reads the model for year. If
     * withdrawalHistory has entries, they go into a new adapter, with the header visible and note
     * as the footer. If it has none, the note is shown in tv_msg with list, header and footer
     * hidden. The model must exist because it is read without a null check; onCreate and
     * onFinishProcess catch the exception otherwise.
     */
    private void setView(boolean isBusy){
        if(!isBusy){
            progressBar.setVisibility(View.GONE);
            EMISWithdrawalHistoryListModel listModel = AppSessionManager.getSessionStorage().emisWithdrawalHistoryListModels.get(year);
            if(listModel.withdrawalHistory.size() > 0){
                tv_msg.setVisibility(View.GONE);
                rv_list.setVisibility(View.VISIBLE);
                // A fresh adapter per call means switching years replaces the list completely.
                rv_list.setAdapter(new WithdrawalHistoryAdapter(EMISWithdrawalHistory.this, listModel.withdrawalHistory));
                ll_header.setVisibility(View.VISIBLE);
                tv_footer.setText(listModel.note);
                tv_footer.setVisibility(View.VISIBLE);

            }else{
                tv_msg.setVisibility(View.VISIBLE);
                tv_msg.setText(listModel.note);
                rv_list.setVisibility(View.GONE);
                ll_header.setVisibility(View.GONE);
                tv_footer.setVisibility(View.GONE);
            }
        }else{
            progressBar.setVisibility(View.VISIBLE);
            tv_msg.setVisibility(View.GONE);
            rv_list.setVisibility(View.GONE);
            ll_header.setVisibility(View.GONE);
            tv_footer.setVisibility(View.GONE);
        }

    }

    /**
     * Enters the busy state, then posts year under the key "yea" with this activity as the error
     * listener and a new WithdrawalHistoryRequest. Any exception while building or posting is
     * caught and ignored.
     */
    public void getWithdrawalHistory(){
        try{

            setView(true);
            JSONObject inputParam = new JSONObject();
            inputParam.put("yea", year);

            String url = "/m2/s/postEmisWithdrawalHistory";
            jsonHelper.postRequest(url, inputParam, this, new WithdrawalHistoryRequest());

        }catch (Exception ex){
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse slide animation each time the screen finishes.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every exit, including the rethrow, calls onOptionsItemSelectedExit() to pair with this
        // call.
        TraceHelper.onOptionsItemSelectedEnter(item);
        try {
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    TraceHelper.onOptionsItemSelectedExit(); return true;
                // filter is an item of menu_filter, which onCreateOptionsMenu inflates.
                case R.id.filter:
                    showYearDialog();
                    TraceHelper.onOptionsItemSelectedExit(); return true;
                default:
                    boolean r = super.onOptionsItemSelected(item);  TraceHelper.onOptionsItemSelectedExit(); return r;
            }
        } catch (Throwable e) {
            TraceHelper.onOptionsItemSelectedExit();
            throw e;
        }
    }

    /**
     * Opens a full-width dialog whose NumberPicker is limited to the profile header's year range.
     * button1 applies the picked year, draws it from session storage or requests it, and dismisses
     * the dialog. button2 only dismisses it.
     */
    private void showYearDialog(){
        final Dialog dialog = new Dialog(EMISWithdrawalHistory.this);
        dialog.setContentView(R.layout.year_picker_dialog);

        Button yearbutton1 =  dialog.findViewById(R.id.button1);
        Button yearbutton2 =  dialog.findViewById(R.id.button2);
        TextView year_text =  dialog.findViewById(R.id.year_text);
        year_text.setText(getResources().getString(R.string.transYear) + " " + year );

        final NumberPicker year_picker =  dialog.findViewById(R.id.numberPicker1);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int maxYear = 0;
        int minYear = 0;
        // When both bounds are 0 no range is known, so min and max collapse to the current value
        // of year and only that year can be picked.
        if(AppState.profileHeader.maxYear == 0 && AppState.profileHeader.minYear == 0){
            maxYear = year;
            minYear = year;
        }else{
            maxYear = AppState.profileHeader.maxYear;
            minYear = AppState.profileHeader.minYear;
        }

        year_picker.setMaxValue(maxYear);
        year_picker.setMinValue(minYear);
        // Without wrapping, setValue holds the initial year inside the min and max bounds.
        year_picker.setWrapSelectorWheel(false);
        year_picker.setValue(year);
        // Stops the picker's inner text field from taking focus, so the year is chosen by
        // scrolling and not by typing.
        year_picker.setDescendantFocusability(
                NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        yearbutton1.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                // year is assigned first so the lookup, setView and any request all use the picked
                // year.
                year = year_picker.getValue();
                if(AppSessionManager.getSessionStorage().emisWithdrawalHistoryListModels.get(year) != null){
                    setView(false);
                }else{
                    getWithdrawalHistory();
                }
                dialog.dismiss();
            } finally {
                TraceHelper.onClickExit();
            }
        });

        yearbutton2.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                dialog.dismiss();
            } finally {
                TraceHelper.onClickExit();
            }
        });
        dialog.show();
        // The full-width, content-height attributes copied earlier are applied to the window once
        // the dialog is shown.
        dialog.getWindow().setAttributes(wmlp);

    }

    /**
     * Runs on the main thread. The progress bar always hides, but an alert opens only when "msg"
     * is non-empty. A missing key yields an empty string from optString, so the list and note stay
     * hidden as the busy state left them.
     */
    @Override
    public void onErrorResponse(JSONObject response) {
        try{
            runOnUiThread(() -> {

                progressBar.setVisibility(View.GONE);

                String msg = response.optString("msg");
                if(!msg.isEmpty()){
                    builder = new AlertDialog.Builder(EMISWithdrawalHistory.this);
                    // Not cancelable; the Cancel button is the only way to close it, and it also
                    // leaves the screen.
                    builder.setCancelable(false);
                    builder.setMessage(msg);
                    builder.setCustomTitle(TextFormatter.formatTitle(EMISWithdrawalHistory.this, getResources().getString(R.string.SomethingWrongTitle)));
                    builder.setNeutralButton(R.string.btnCancel, (dialog, which) ->{
                        dialog.cancel();
                        onBackPressed();
                    });

                    alert = builder.create();
                    alert.show();

                }
            });
        }catch (Exception ex){
        }

    }

    /**
     * The body is response, and message becomes the title only when it differs from response, so
     * identical text is not repeated. Try again calls jsonHelper.retryRequest(), while Cancel
     * closes the alert and leaves the screen.
     */
    @Override
    public void onErrorRequest(String message, String response) {
        try {
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                builder = new AlertDialog.Builder(EMISWithdrawalHistory.this);
                builder.setCancelable(false);
                builder.setMessage(response);
                if (!message.equals(response))
                    builder.setCustomTitle(TextFormatter.formatTitle(EMISWithdrawalHistory.this, message));
                builder.setPositiveButton(R.string.btnTryAgain, (dialog, which) ->  jsonHelper.retryRequest());
                builder.setNeutralButton(R.string.btnCancel, (dialog, which) ->{
                    dialog.cancel();
                    onBackPressed();
                });
                alert = builder.create();
                alert.show();
            });
        } catch (Exception ex){
        }
    }

    /**
     * Draws year's result regardless of isSuccess; a missing model raises an exception that is
     * caught and ignored.
     */
    @Override
    public void onFinishProcess(boolean isSuccess) {
        try{
            setView(false);
        }catch (Exception ex){
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_filter, menu);
        return true;
    }

    /**
     * Cancels any open alert and asks jsonHelper to cancel its requests. It then clears both
     * static fields, which hold objects built with this activity as context, before the normal
     * teardown.
     */
    @Override
    public void onDestroy() {
        if (alert != null) {
            alert.cancel();
        }
        if (jsonHelper != null)
            jsonHelper.cancelRequests();
        alert = null;
        builder = null;
        super.onDestroy();
    }
}
