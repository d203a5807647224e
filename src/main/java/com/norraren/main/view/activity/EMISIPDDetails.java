/*
 * Shows one FMI entry from the session's investment details, chosen by index. The "position" extra
 * indexes the "fmi" array of investmentModel.detailObject. The chosen object fills the header
 * fields and is passed to the adapter, which shows the rest. If the lookup fails, the header stays
 * blank and the adapter still gets built.
 */
package com.norraren.main.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.CurrencyTextView;
import com.norraren.main.utils.common.TitilliumTextView;

import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.AppSessionManager;
import unnamed.EmisIpdDetailsAdapter;
import unnamed.FormatUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.ScreenIds;
import unnamed.TraceHelper;

public class EMISIPDDetails extends BaseContext {

    public static String TAG = "EMISIPDDetails";
    public ProgressBar progressBar;
    public EmisIpdDetailsAdapter listAdapter;
    /**
     * Stays null when there are no extras or when the lookup throws before assignment.
     * optJSONObject also returns null for an out-of-range position.
     */
    public JSONObject fmiObj;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emis_ipd_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tb_title = toolbar.findViewById(R.id.toolbar_title);

        progressBar = findViewById(R.id.progressBar);

        RecyclerView list = findViewById(R.id.rv_list);

        AnalyticsHelper.logScreenView(ScreenIds.emisFmiDetails);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        tb_title.setText(R.string.emisFMIDetails);

        TextView tv_TotalCurrentValue = (TitilliumTextView) findViewById(R.id.tv_TotalCurrentValue);
        TextView tv_unrealisedProfitLoss = (CurrencyTextView) findViewById(R.id.tv_unrealisedProfitLoss);
        TextView tv_FMI = findViewById(R.id.tv_FMI);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // getInt returns 0 when "position" is absent, so the first entry is used.
                int position = extras.getInt("position");

                JSONObject investObj = AppSessionManager.getSessionStorage().investmentModel.detailObject;
                // If "fmi" is missing, getJSONArray throws. If the index is out of range, fmiObj
                // becomes null and the next line throws. Both are caught, and the header stays
                // blank.
                fmiObj = investObj.getJSONArray("fmi").optJSONObject(position);

                tv_FMI.setText(fmiObj.optString("ipdName"));
                // optDouble gives NaN when "totalValue" is missing.
                tv_TotalCurrentValue.setText(FormatUtils.formatRmAmount(fmiObj.optDouble("totalValue")));
                // The raw double is shown as text, so 12.5 shows as "12.5". A missing value shows
                // as "NaN".
                tv_unrealisedProfitLoss.setText(String.valueOf(fmiObj.optDouble("profitLossValue")));

            } catch (Exception ex) {
            }
        }

        list.setNestedScrollingEnabled(false);
        // Unlike the other lists, the RecyclerView does not assume a fixed size here.
        list.setHasFixedSize(false);
        list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        list.setItemAnimator(new DefaultItemAnimator());

        // Built even when fmiObj is null, so the adapter gets whatever the lookup produced.
        listAdapter = new EmisIpdDetailsAdapter(this, fmiObj);
        list.setAdapter(listAdapter);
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
            // The up arrow enabled in onCreate acts like back, which plays the slide-back
            // animation from finish.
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
