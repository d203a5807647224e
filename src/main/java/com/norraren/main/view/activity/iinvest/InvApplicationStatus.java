/*
 * Screen that lists application statuses. onCreate posts an empty JSON request to
 * "/m2/s/postEmisApplicationStatus", registering this activity as the error listener. When
 * onFinishProcess reports success, a RecyclerView is bound to the applicationStatusList in the
 * session storage; on error, the session's applicationStatusNote is shown instead. Server or
 * request errors open a non-cancelable dialog whose Cancel button leaves the screen. Tapping a row
 * opens EMISHistoryDetail with the row's fields as extras. The dialog and its builder sit in
 * static fields, which onDestroy clears.
 */
package com.norraren.main.view.activity.iinvest;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norraren.main.R;
import com.norraren.main.model.ApplicationStatusModel;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.view.activity.EMISHistoryDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.json.JSONObject;

import unnamed.InvApplicationStatusBinding;
import unnamed.ApplicationStatusItemBinding;
import unnamed.JsonRequestHelper;
import unnamed.ApiErrorListener;
import unnamed.KeyboardUtils;
import unnamed.DataBindingUtil;
import androidx.appcompat.app.AlertDialog;
import unnamed.AnalyticsHelper;
import unnamed.TextFormatter;
import unnamed.BaseListAdapter;
import unnamed.ScreenIds;
import unnamed.AppSessionManager;
import unnamed.DefaultJsonListener;
import unnamed.FormatUtils;
import unnamed.TraceHelper;

public class InvApplicationStatus extends BaseContext implements ApiErrorListener
{
    /**
     * Passed to the JsonRequestHelper constructor in onCreate.
     */
    public static final String TAG = "InvApplicationStatus";
    public ProgressBar progressBar;
    public InvApplicationStatusBinding mDataBinding;
    /**
     * Stays null until onCreate, which is why onDestroy checks it before cancelling requests.
     */
    public JsonRequestHelper jsonHelper = null;
    /**
     * Static, so it outlives any one instance. onDestroy cancels the dialog and nulls both fields
     * so they stop referring to a destroyed activity's context.
     */
    public static AlertDialog alert;
    public static AlertDialog.Builder builder;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.inv_application_status);
        AnalyticsHelper.logScreenView(ScreenIds.INV_APPLICATION_STATUS);
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        // Must be created before getApplicationStatus runs at the end of onCreate, since that call
        // posts through it.
        jsonHelper = new JsonRequestHelper(TAG);
        builder = new AlertDialog.Builder(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tbTitle = toolbar.findViewById(R.id.tb_title);
        TextView tbDesc = toolbar.findViewById(R.id.tb_description);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar's own title is blanked because the toolbar's tb_title and
            // tb_description views carry the text.
            getSupportActionBar().setTitle("");
        }
        tbTitle.setText(R.string.invAppStsTitle);
        tbDesc.setText(R.string.invAppStsTitleDesc);

        // Assigned before getApplicationStatus, which makes it visible, and before any callback
        // hides it.
        progressBar = findViewById(R.id.progressBar);
        // hide the soft keyboard when the list is touched
        findViewById(R.id.scrollView).setOnTouchListener((v, event) ->
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            // requireNonNull throws if the system returns no input method service.
            if (Objects.requireNonNull(imm).isAcceptingText())
            {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
            return false;
        });

        // Started last, once the binding, helper and progress bar exist. Results come back through
        // onFinishProcess or the error callbacks.
        getApplicationStatus();
    }

    /**
     * Called only from onFinishProcess on success. It reads the session list at that moment, so it
     * must run after the response has filled it.
     */
    private void setRecyclerview()
    {
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mDataBinding.recyclerView.setAdapter(new BaseListAdapter<ApplicationStatusModel, ApplicationStatusItemBinding>(this, AppSessionManager.getSessionStorage().applicationStatusList)
        {
            @Override
            public void onBindData(ApplicationStatusModel data, int position, ApplicationStatusItemBinding binding)
            {
                ColorStateList colorred = ColorStateList.valueOf(getResources().getColor(R.color.inv_red));
                ColorStateList colorgreen = ColorStateList.valueOf(getResources().getColor(R.color.inv_green));
                ColorStateList colorgold = ColorStateList.valueOf(getResources().getColor(R.color.inv_gold));
                ColorStateList colorTrans = ColorStateList.valueOf(getResources().getColor(R.color.trans));
                // Captured before any row sets black text. Recycled views can then restore their
                // original colours for the red and green cases.
                ColorStateList appTextDefault = defaultTextColors(binding.applicationStatusText);
                ColorStateList pmtTextDefault = defaultTextColors(binding.paymentStatusText);

                // A status colour of -1 gives a red tint and 1 gives a green tint, both with the
                // cached text colour. Any other value gives a transparent tint with black text.
                if (data.getAppStatusColor() == -1)
                {
                    binding.applicationStatusText.setBackgroundTintList(colorred);
                    binding.applicationStatusText.setTextColor(appTextDefault);
                }
                else if (data.getAppStatusColor() == 1)
                {
                    binding.applicationStatusText.setBackgroundTintList(colorgreen);
                    binding.applicationStatusText.setTextColor(appTextDefault);
                }
                else
                {
                    binding.applicationStatusText.setBackgroundTintList(colorTrans);
                    binding.applicationStatusText.setTextColor(getResources().getColor(R.color.Text_Black));
                }

                // Uses the same -1 / 1 / other mapping as the application status, applied to the
                // payment status view.
                if (data.getPaymentStatusColor() == -1)
                {
                    binding.paymentStatusText.setBackgroundTintList(colorred);
                    binding.paymentStatusText.setTextColor(pmtTextDefault);
                }
                else if (data.getPaymentStatusColor() == 1)
                {
                    binding.paymentStatusText.setBackgroundTintList(colorgreen);
                    binding.paymentStatusText.setTextColor(pmtTextDefault);
                }
                else
                {
                    binding.paymentStatusText.setBackgroundTintList(colorTrans);
                    binding.paymentStatusText.setTextColor(getResources().getColor(R.color.Text_Black));
                }

                binding.descriptionText.setText(data.getTransactionDescription());

                try
                {
                    // The date is expected as day/month/year and parsed with the session locale,
                    // then reformatted by formatDateLong.
                    SimpleDateFormat ssd = new SimpleDateFormat("dd/MM/yyyy", AppSessionManager.getLocale());
                    Date newDate = ssd.parse(data.getDate());
                    binding.dateText.setText(FormatUtils.formatDateLong(newDate));
                }
                catch (ParseException e)
                {
                    // On a parse failure the date text is left as it was.
                    e.printStackTrace();
                }

                // show the date header only for the first item of each date
                if(position>0 && (AppSessionManager.getSessionStorage().applicationStatusList.get(position-1).getDate().equals(data.getDate())))
                {
                    // Headers are decided by comparing raw date strings with the previous item
                    // only, so rows must arrive grouped by date. For dates A, A, B the header
                    // shows at positions 0 and 2 and hides at 1.
                    binding.dateHeader.setVisibility(View.GONE);
                }
                else
                {
                    binding.dateHeader.setVisibility(View.VISIBLE);
                }
                binding.refNoText.setText(data.getRefNo());
                binding.amountText.setText(FormatUtils.formatRmAmount(data.getAmount()));
                binding.applicationStatusText.setText(data.getApplicationStatus());
                binding.paymentStatusText.setText(data.getPaymentStatus());

                // The localized "processing" string is compared to the status text.
                String pmtStatus = getResources().getString(R.string.invAppStsPaymentStatusProcessing);
                // On a match, the colour chosen from paymentStatusColor above is overridden with
                // transparent and black. This block must stay after the colour block.
                if (data.getPaymentStatus().equals(pmtStatus))
                {
                    binding.paymentStatusText.setBackgroundTintList(colorTrans);
                    binding.paymentStatusText.setTextColor(getResources().getColor(R.color.Text_Black));
                }

            }
            @Override
            public void onItemClick(ApplicationStatusModel data, int position)
            {
                // Passes the item's public fields directly. The two colour codes travel as extras
                // so the detail screen receives the same -1 / 1 values.
                Intent appStsDtl = new Intent(InvApplicationStatus.this, EMISHistoryDetail.class).putExtra("typ", "applicationStatus");
                appStsDtl.putExtra("fmiName", data.ipdName) ;
                appStsDtl.putExtra("applicationStatus", data.applicationStatus);
                appStsDtl.putExtra("paymentStatus", data.paymentStatus);
                appStsDtl.putExtra("paymentStatusColor", data.paymentStatusColor);
                appStsDtl.putExtra("statusColor", data.appStatusColor);
                appStsDtl.putExtra("amt", data.amount);
                appStsDtl.putExtra("dte", data.date);
                appStsDtl.putExtra("refno", data.refNo);
                appStsDtl.putExtra("transactionDescription", data.transactionDescription);
                InvApplicationStatus.this.startActivity(appStsDtl);
                // Called right after startActivity so the slide animations apply to this
                // transition.
                overridePendingTransition (R.anim.slide_in, R.anim.slide_out);
            }
            @Override
            public int getLayoutResId()
            {
                return R.layout.inv_application_status_item;
            }
        });
    }

    /**
     * On first use, stores the view's current text colours in its tag. Later calls return that
     * stored value even after setTextColor has changed the visible colour. A tag that is not a
     * ColorStateList is overwritten.
     */
    private static ColorStateList defaultTextColors(TextView view)
    {
        if (!(view.getTag() instanceof ColorStateList))
            view.setTag(view.getTextColors());
        return (ColorStateList) view.getTag();
    }

    public void getApplicationStatus()
    {
        try
        {
            // Shown here and hidden again by onFinishProcess or by either error callback.
            progressBar.setVisibility(View.VISIBLE);
            JSONObject object = new JSONObject();
            // Sends an empty JSON body. Errors reach onErrorRequest or onErrorResponse on this
            // activity, and completion reaches onFinishProcess.
            jsonHelper.postRequest("/m2/s/postEmisApplicationStatus", object, this, new DefaultJsonListener());
        }
        catch (Exception ex)
        {
        }
    }



    @Override

    public void onErrorRequest(final String title, final String message)
    {
        try
        {
            // The progress bar and the dialog are changed inside runOnUiThread, whatever thread
            // delivers the error.
            runOnUiThread(() ->
            {
                progressBar.setVisibility(View.GONE);
                // A fresh builder each time keeps an earlier dialog's title and buttons from
                // carrying over.
                builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setMessage(message);
                // A custom title is added only when the title differs from the message. When they
                // match, only the message is shown.
                if(!title.equals(message)==true)
                    builder.setCustomTitle(TextFormatter.formatTitle(this, title));
                // Try again hands the request back to jsonHelper.retryRequest(). Cancel closes the dialog
                // and leaves the screen.
                builder.setPositiveButton(R.string.btnTryAgain, (dialog, which) -> {jsonHelper.retryRequest();});
                builder.setNegativeButton(R.string.btnCancel, (dialog, which) ->
                {
                    dialog.cancel();
                    onBackPressed();
                });
                // Stored in the static field so onDestroy can cancel it.
                alert = builder.create();
                alert.show();
            });
        }

        catch(Exception e)
        {
        }
    }

    @Override
    public void onErrorResponse(JSONObject response)
    {
        try
        {
            runOnUiThread(() ->
            {
                progressBar.setVisibility(View.GONE);
                // optString returns an empty string when "msg" is absent, so the dialog is then
                // shown with an empty message.
                String message = response.optString("msg");
                if (message != null)
                {
                    builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setMessage(message);
                    // Unlike onErrorRequest, this dialog has no Try again button; its only choice,
                    // Cancel, leaves the screen.
                    builder.setCustomTitle(TextFormatter.formatTitle(this, getResources().getString(R.string.SomethingWrongTitle)));
                    builder.setNegativeButton(R.string.btnCancel, (dialog, which) ->
                    {
                        dialog.cancel();
                        onBackPressed();
                    });
                    alert = builder.create();
                    alert.show();
                }
            });
        }
        catch(Exception e)
        {
        }
    }

    @Override
    public void onFinishProcess(boolean isError)
    {
        try
        {
            progressBar.setVisibility(View.GONE);
            // On success the list is built from session storage; on error only the note text is
            // set and no adapter is attached.
            if (!isError)
            {
                setRecyclerview();
            }
            else
            {
                mDataBinding.noteText.setText(AppSessionManager.getSessionStorage().applicationStatusNote);
            }

        }
        catch (Exception e)
        {
        }
    }


    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        // exit runs in finally, so it pairs with enter even on the early return for the home
        // button.
        TraceHelper.enter(item);
        try
        {
            int id = item.getItemId();
            switch (id)
            {
                default:
                    break;
                // The toolbar's up arrow, enabled in onCreate, behaves like the back button.
                case android.R.id.home:
                    onBackPressed();
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }
        finally
        {
            TraceHelper.exit();
        }
    }

    @Override
    public void onDestroy()
    {
        // Stops pending requests so none are left running for this destroyed screen.
        if (jsonHelper != null)
            jsonHelper.cancelRequests();
        // Cancels any open error dialog, then clears both static fields so they no longer point at
        // this activity.
        if (alert != null) alert.cancel();
        alert = null;
        builder = null;
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Hides the keyboard before the activity is finished.
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        // No menu is inflated; returning true only lets the options menu be displayed, with
        // nothing added to it.
        return true;
    }
}
