/*
 * Fills a read-only detail screen entirely from intent extras, with no network calls. The "typ"
 * extra picks the layout section. "applicationStatus" shows the application block with amount,
 * payment status, reference and description. "withdrawalHistory" shows the withdrawal block with
 * approved amount, date and invested funds. Both share the FMI name, status and description views.
 * Integer colour codes in the extras set the text colours: -1 is red, 1 is green, anything else is
 * black.
 */
package com.norraren.main.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.TitilliumTextView;

import unnamed.AnalyticsHelper;
import unnamed.FormatUtils;
import unnamed.ScreenIds;
import unnamed.TraceHelper;

public class EMISHistoryDetail extends BaseContext {
    public static String TAG = "EMISHistoryDetail";

    /**
     * Every way of finishing this screen, including up and back, plays the slide-back animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emis_history_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tb_title = toolbar.findViewById(R.id.tb_title);
        TextView tb_description = toolbar.findViewById(R.id.tb_description);
        // The toolbar's description line is never used here.
        tb_description.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        LinearLayout ll_withdrawal = findViewById(R.id.ll_withdrawal);
        LinearLayout ll_application = findViewById(R.id.ll_application);
        TextView tv_fmiName = findViewById(R.id.tv_fmiName);
        TextView tv_status = findViewById(R.id.tv_status);
        TextView tv_applicationDate = findViewById(R.id.tv_applicationDate);
        TextView tv_paymentStatus = findViewById(R.id.tv_paymentStatus);
        TextView tv_referenceNo = findViewById(R.id.tv_referenceNo);
        TextView tv_description = findViewById(R.id.tv_description);
        TextView tv_approvalAmount = (TitilliumTextView) findViewById(R.id.tv_approvalAmount);
        TextView tv_amount = (TitilliumTextView) findViewById(R.id.tv_amount);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "typ" gives "", which matches neither branch. Then only the status colour
            // below is applied, to an empty status view.
            String identifier = extras.getString("typ", "");

            if (identifier.equals("applicationStatus")) {
                AnalyticsHelper.logScreenView(ScreenIds.emisApplicationDetails);

                tb_title.setText(R.string.emisApplicationDetails);

                ll_application.setVisibility(View.VISIBLE);

                tv_fmiName.setText(extras.getString("fmiName", ""));
                tv_status.setText(extras.getString("applicationStatus", ""));
                // A missing "amt" defaults to 0 before it is formatted.
                tv_amount.setText(FormatUtils.formatRmAmount(extras.getDouble("amt", 0)));
                tv_paymentStatus.setText(extras.getString("paymentStatus", ""));
                tv_referenceNo.setText(extras.getString("refno", ""));
                tv_description.setText(extras.getString("transactionDescription", ""));

                // Example: paymentStatusColor 1 gives green. -1 gives red. A missing value reads
                // as 0 and gives black.
                if (extras.getInt("paymentStatusColor", 0) == -1) {
                    tv_paymentStatus.setTextColor(getResources().getColor(R.color.eMIS_Red));
                } else if (extras.getInt("paymentStatusColor", 0) == 1) {
                    tv_paymentStatus.setTextColor(getResources().getColor(R.color.eMIS_Green));
                } else {
                    tv_paymentStatus.setTextColor(getResources().getColor(R.color.Text_Black));
                }

            } else if (identifier.equals("withdrawalHistory")) {
                AnalyticsHelper.logScreenView(ScreenIds.emisTransferDetails);
                tb_title.setText(R.string.emisTransferDetails);

                ll_withdrawal.setVisibility(View.VISIBLE);
                tv_fmiName.setText(extras.getString("fmiName", ""));
                tv_status.setText(extras.getString("status", ""));
                // A missing "amountApproved" defaults to 0 before it is formatted.
                tv_approvalAmount.setText(FormatUtils.formatRmAmount(extras.getDouble("amountApproved", 0)));
                tv_applicationDate.setText(extras.getString("applicationDate", ""));
                tv_description.setText(extras.getString("investedFunds", ""));
            }

            // The status colour is applied after either branch, using the same -1, 1 and otherwise
            // mapping.
            if (extras.getInt("statusColor", 0) == -1) {
                tv_status.setTextColor(getResources().getColor(R.color.eMIS_Red));
            } else if (extras.getInt("statusColor", 0) == 1) {
                tv_status.setTextColor(getResources().getColor(R.color.eMIS_Green));
            } else {
                tv_status.setTextColor(getResources().getColor(R.color.Text_Black));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.onOptionsItemSelectedEnter(item);
        try {
            // The up arrow enabled in onCreate acts like back, which ends in finish and its
            // animation.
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
