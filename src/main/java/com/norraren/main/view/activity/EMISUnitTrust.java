/*
 * Shows an EMIS unit trust summary and fund list read from a JSON string passed in the intent
 * extra "UnitTrustJSON". In "FMI" mode it also shows the FMINAME extra and reads totalValue and
 * the "list" array. In any other mode it reads currentValue and the "funds" array. The chosen
 * array is handed to a UnitTrustAdapter in a single-column list; the array is null if no extras
 * were passed or parsing failed. The screen makes no requests of its own.
 */
package com.norraren.main.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.CurrencyTextView;
import com.norraren.main.utils.common.PercentageTextView;
import com.norraren.main.utils.common.TitilliumTextView;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.UnitTrustAdapter;
import unnamed.AnalyticsHelper;
import unnamed.ScreenIds;
import unnamed.AppConfig;
import unnamed.FormatUtils;
import unnamed.TraceHelper;

public class EMISUnitTrust extends BaseContext {

    public static String TAG = "EMISUnitTrust";
    public UnitTrustAdapter listAdapter;
    /**
     * Set in onCreate from whichever array the mode selects. It stays null if the extras are
     * missing, the JSON cannot be parsed or the key is absent, and is passed to the adapter as it
     * is.
     */
    public JSONArray listArray;
    public ProgressBar progressBar;

    @Override
    public void finish() {
        // Plays the reverse slide animation whenever this screen finishes.
        super.finish();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emis_ipd_unit_trust);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        progressBar = findViewById(R.id.progressBar);
        RecyclerView rv_list = findViewById(R.id.rv_list);

        AnalyticsHelper.logScreenView(ScreenIds.EMIS_UNIT_TRUST);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        toolbar_title.setText(R.string.emisUnitTrusts);

        // These casts require the layout to declare these views with these custom classes; a
        // mismatch throws outside the try block below.
        TextView tv_currentValue = (TitilliumTextView) findViewById(R.id.tv_TotalCurrentValue);
        TextView tv_profitLoss = (CurrencyTextView) findViewById(R.id.tv_unrealisedProfitLoss);
        TextView tv_FMI = findViewById(R.id.tv_FMI);
        TextView tv_profitLossRatio = (PercentageTextView) findViewById(R.id.tv_profitLossRatio);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {

                // The mode comes from AppConfig.getSelectedMode() and must equal "FMI" exactly to
                // take this branch.
                if(AppConfig.getSelectedMode().equals("FMI")){

                    tv_FMI.setVisibility(View.VISIBLE);
                    tv_FMI.setText(extras.getString("FMINAME", ""));

                    // requireNonNull turns a missing UnitTrustJSON extra into an exception, which
                    // the catch below swallows, leaving the summary views and listArray unset.
                    JSONObject fmiJson = new JSONObject(Objects.requireNonNull(getIntent().getStringExtra("UnitTrustJSON")));
                    tv_currentValue.setText(FormatUtils.formatRmAmount(fmiJson.optDouble("totalValue")));
                    // optDouble gives NaN for a missing or non-numeric key, so String.valueOf
                    // would show "NaN" in the profit and ratio views.
                    tv_profitLoss.setText(String.valueOf(fmiJson.optDouble("profitLossValue")));
                    tv_profitLossRatio.setText(String.valueOf(fmiJson.optDouble("profitLossRatio")));
                    tv_profitLossRatio.setVisibility(View.VISIBLE);

                    listArray = fmiJson.optJSONArray("list");

                }else{

                    tv_FMI.setVisibility(View.GONE);

                    JSONObject context = new JSONObject(Objects.requireNonNull(getIntent().getStringExtra("UnitTrustJSON")));
                    tv_currentValue.setText(FormatUtils.formatRmAmount(context.optDouble("currentValue")));
                    tv_profitLoss.setText(String.valueOf(context.optDouble("profitLossValue")));
                    tv_profitLossRatio.setText(String.valueOf(context.optDouble("profitLossRatio")));
                    tv_profitLossRatio.setVisibility(View.VISIBLE);

                    listArray = context.optJSONArray("funds");
                }
            } catch (Exception ex) {
            }
        }

        rv_list.setNestedScrollingEnabled(false);
        // Not fixed size, so the list may re-measure itself when the adapter's content changes.
        rv_list.setHasFixedSize(false);
        rv_list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        rv_list.setItemAnimator(new DefaultItemAnimator());

        // Built even when listArray is null, so the adapter receives whatever the parsing above
        // left.
        listAdapter = new UnitTrustAdapter(this, listArray);
        rv_list.setAdapter(listAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each exit, including the rethrow, calls onOptionsItemSelectedExit() to pair with this
        // call. The home item goes back through onBackPressed.
        TraceHelper.onOptionsItemSelectedEnter(item);
        try {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                TraceHelper.onOptionsItemSelectedExit(); return true;
            default:
                boolean r = super.onOptionsItemSelected(item);
                TraceHelper.onOptionsItemSelectedExit(); return r;
        }
        } catch (Throwable e) {
            TraceHelper.onOptionsItemSelectedExit();
            throw e;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
