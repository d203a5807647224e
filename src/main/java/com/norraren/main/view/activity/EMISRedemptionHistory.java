/*
 * Shows the EMIS withdrawal... wait, wrong file.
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
import com.norraren.main.model.EmisRedemptionHistoryListModel;
import com.norraren.main.utils.common.BaseContext;

import java.util.Calendar;
import java.util.Objects;

import org.json.JSONObject;

import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.JsonRequestHelper;
import unnamed.ApiErrorListener;
import androidx.appcompat.app.AlertDialog;
import unnamed.RedemptionHistoryAdapter;
import unnamed.AnalyticsHelper;
import unnamed.TextFormatter;
import unnamed.ScreenIds;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.RedemptionHistoryRequest;
import unnamed.TraceHelper;

public class EMISRedemptionHistory extends BaseContext implements ApiErrorListener {

    /**
     * Tag handed to the JsonRequestHelper built in the constructor.
     */
    public static final String TAG = "EMISRedemptionHistory";

    public RecyclerView rv_list;
    public JsonRequestHelper jsonHelper;
    /**
     * Year whose history is shown and requested, and also the key into the session storage map, so
     * it must be set before setView or a request runs.
     */
    public int year;
    public LinearLayout ll_header;
    public TextView tv_note, tv_footer;
    /**
     * Static, so shared by every instance of this screen; each error callback replaces it with a
     * new builder and onDestroy sets it to null.
     */
    public static AlertDialog.Builder builder;
    /**
     * Static like builder; keeps the last error alert shown so onDestroy can cancel it.
     */
    public static AlertDialog alert;
    public ProgressBar progressBar;

    /**
     * Runs before onCreate, so year starts as the device's current calendar year and the request
     * helper exists before any request is made.
     */
    public EMISRedemptionHistory() {
        year = Calendar.getInstance().get(Calendar.YEAR);
        jsonHelper = new JsonRequestHelper(TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emis_redemption);

        //SETUP TOOLBAR
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        progressBar = findViewById(R.id.progressBar);
        ll_header = findViewById(R.id.ll_header);
        tv_note = findViewById(R.id.tv_note);
        tv_footer = findViewById(R.id.tv_footer);

        AnalyticsHelper.logScreenView(ScreenIds.EMIS_REDEMPTION_HISTORY);


        // Only a starting value, since each error callback builds a fresh builder.
        builder = new AlertDialog.Builder(EMISRedemptionHistory.this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        toolbar_title.setText(R.string.emisReinstatement);

        rv_list = findViewById(R.id.rv_list);
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setHasFixedSize(true);
        // A one-column GridLayoutManager lays the history out as a single vertical list.
        rv_list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        rv_list.setItemAnimator(new DefaultItemAnimator());

        // A year already in session storage is drawn without a network call; otherwise the request
        // starts and the progress bar shows. Any exception here is caught and ignored, leaving the
        // screen as it was set so far.
        try {
            if(AppSessionManager.getSessionStorage().redemptionHistoryListModel.get(year) != null){
                setView(false);
            }else{
                getRedemptionHistory();
            }

        }catch (Exception ex){
        }

    }

    /**
     * With isBusy true, only the progress bar is shown. With isBusy false, it reads the model for
     * year from session storage. A non-empty redemptionHistory gets an adapter, the header and the
     * note as footer. An empty one hides the list and shows the note in tv_note instead. The model
     * for year must exist, because its fields are read without a null check; the callers in
     * onCreate and onFinishProcess catch the exception when it does not.
     */
    private void setView(boolean isBusy){
        if(!isBusy){
            progressBar.setVisibility(View.GONE);
            EmisRedemptionHistoryListModel listModel = AppSessionManager.getSessionStorage().redemptionHistoryListModel.get(year);
            if(listModel.redemptionHistory.size() > 0){
                tv_note.setVisibility(View.GONE);
                rv_list.setVisibility(View.VISIBLE);
                // A new adapter is built on each call, so picking another year replaces the whole
                // list.
                rv_list.setAdapter(new RedemptionHistoryAdapter(EMISRedemptionHistory.this, listModel.redemptionHistory));
                ll_header.setVisibility(View.VISIBLE);
                tv_footer.setText(listModel.note);
                tv_footer.setVisibility(View.VISIBLE);

            }else{
                tv_note.setVisibility(View.VISIBLE);
                tv_note.setText(listModel.note);
                rv_list.setVisibility(View.GONE);
                ll_header.setVisibility(View.GONE);
                tv_footer.setVisibility(View.GONE);
            }
        }else{
            progressBar.setVisibility(View.VISIBLE);
            tv_note.setVisibility(View.GONE);
            rv_list.setVisibility(View.GONE);
            ll_header.setVisibility(View.GONE);
            tv_footer.setVisibility(View.GONE);
        }

    }

    /**
     * Puts the screen in the busy state, then posts year under the key "yea" with this activity as
     * the error listener and a new RedemptionHistoryRequest. Exceptions from building or posting
     * the request are caught and ignored.
     */
    public void getRedemptionHistory(){
        try{

            setView(true);
            JSONObject inputParam = new JSONObject();
            inputParam.put("yea", year);

            String url = "/m2/s/postEmisRedemptionHistory";
            jsonHelper.postRequest(url, inputParam, this, new RedemptionHistoryRequest());

        }catch (Exception ex){

        }
    }

    @Override
    public void finish() {
        // Plays the reverse slide animation whenever this screen finishes.
        super.finish();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every exit below, including the rethrow, calls onOptionsItemSelectedExit() to pair with
        // this call.
        TraceHelper.onOptionsItemSelectedEnter(item);
        try {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                TraceHelper.onOptionsItemSelectedExit(); return true;
            // The filter item comes from menu_filter, which onCreateOptionsMenu inflates.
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
     * Builds a full-width dialog whose NumberPicker is bounded by the profile header's year range.
     * button1 stores the chosen year, then either draws it from session storage or requests it,
     * and closes the dialog. button2 only closes it.
     */
    private void showYearDialog(){
        final Dialog dialog = new Dialog(EMISRedemptionHistory.this);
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
        // Both bounds at 0 is treated as no known range, so the picker offers only the current
        // value of year.
        if(AppState.profileHeader.maxYear == 0 && AppState.profileHeader.minYear == 0){
            maxYear = year;
            minYear = year;
        }else{
            maxYear = AppState.profileHeader.maxYear;
            minYear = AppState.profileHeader.minYear;
        }

        year_picker.setMaxValue(maxYear);
        year_picker.setMinValue(minYear);
        // With wrapping off, setValue keeps the shown year within the min and max bounds instead
        // of wrapping around.
        year_picker.setWrapSelectorWheel(false);
        year_picker.setValue(year);
        // Blocks focus on the picker's inner text field, so the year is chosen by scrolling rather
        // than typing.
        year_picker.setDescendantFocusability(
                NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        yearbutton1.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                // year changes before the lookup, so both setView and the request use the newly
                // picked year.
                year = year_picker.getValue();
                if(AppSessionManager.getSessionStorage().redemptionHistoryListModel.get(year) != null){
                    setView(false);
                }else{
                    getRedemptionHistory();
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
        // Applies full width and content height to the window after show(), using the attributes
        // copied from the dialog window earlier.
        dialog.getWindow().setAttributes(wmlp);

    }

    /**
     * The UI work runs on the main thread. The progress bar is hidden in every case, but an alert
     * appears only when the response has a non-empty "msg". optString gives an empty string for a
     * missing key, so no alert is shown then and the list and note stay hidden from the busy
     * state.
     */
    @Override
    public void onErrorResponse(JSONObject response) {
        try{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    progressBar.setVisibility(View.GONE);

                    String msg = response.optString("msg");
                    if(!msg.isEmpty()){
                        builder = new AlertDialog.Builder(EMISRedemptionHistory.this);
                        // Not cancelable, so only the Cancel button closes it, and that button
                        // also leaves the screen through onBackPressed.
                        builder.setCancelable(false);
                        builder.setMessage(msg);
                        builder.setCustomTitle(TextFormatter.formatTitle(EMISRedemptionHistory.this, getResources().getString(R.string.SomethingWrongTitle)));
                        builder.setNeutralButton(R.string.btnCancel, (dialog, which) ->{
                            dialog.cancel();
                            onBackPressed();
                        });

                        alert = builder.create();
                        alert.show();

                    }
                }
            });
        }catch (Exception ex){
        }

    }

    /**
     * Shows response as the body and message as the title only when the two differ, so the same
     * text does not appear twice. Try again calls jsonHelper.retryRequest(); Cancel closes the
     * alert and leaves the screen.
     */
    @Override
    public void onErrorRequest(String message, String response) {
        try {
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                builder = new AlertDialog.Builder(EMISRedemptionHistory.this);
                builder.setCancelable(false);
                builder.setMessage(response);
                if (!message.equals(response))
                    builder.setCustomTitle(TextFormatter.formatTitle(EMISRedemptionHistory.this, message));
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
     * Draws the result for year whether or not the request succeeded; if no model for year exists,
     * the exception is caught and ignored.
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
     * Cancels any open alert and clears both static fields, which were built with this activity as
     * their context. It also asks jsonHelper to cancel its requests before the normal teardown
     * runs.
     */
    @Override
    public void onDestroy() {
        if (alert != null) {
            alert.cancel();
        }
        alert = null;
        builder = null;
        if (jsonHelper != null)
            jsonHelper.cancelRequests();
        super.onDestroy();
    }
}
