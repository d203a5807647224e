/*
 * Shows the product-level private mandate totals and the "ipd" holdings list, parsed from the
 * "PrivateMandateJSON" intent extra. The totals come from "totalNetAssetValue",
 * "totalProfitLossValue" and "totalProfitLossRatio". The array is handed to ProductPmListAdapter.
 * The FMI name line is hidden, and finish plays the slide-back animation.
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
import com.norraren.main.utils.common.PercentageTextView;
import com.norraren.main.utils.common.TitilliumTextView;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.ProductPmListAdapter;
import unnamed.AnalyticsHelper;
import unnamed.ScreenIds;
import unnamed.FormatUtils;
import unnamed.TraceHelper;

public class EMISProductPM extends BaseContext {
	public static String TAG = "EMISPrivateMandate";
	public ProgressBar progressBar;

	public ProductPmListAdapter listAdapter;
	/**
	 * Set only when extras exist, the JSON parses and "ipd" is an array; otherwise it is null.
	 */
	public JSONArray listArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emis_product_pm);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);
		AnalyticsHelper.logScreenView(ScreenIds.EMIS_PRODUCT_PM);

		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("");
		}
		toolbar_title.setText(R.string.emisPrivateMandate);

		TextView tv_TotalCurrentValue = (TitilliumTextView) findViewById(R.id.tv_TotalCurrentValue);
		TextView tv_unrealisedProfitLoss = (TitilliumTextView) findViewById(R.id.tv_unrealisedProfitLoss);
		TextView tv_profitLossRatio = (PercentageTextView) findViewById(R.id.tv_profitLossRatio);
		TextView tv_FMI = (TextView) findViewById(R.id.tv_FMI);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			try {

				// Hidden before parsing starts, so it stays hidden even when the JSON is missing
				// or invalid.
				tv_FMI.setVisibility(View.GONE);

				// A missing extra makes requireNonNull throw. The empty catch then leaves every
				// total at its layout default without logging.
				JSONObject listObject = new JSONObject(Objects.requireNonNull(this.getIntent().getStringExtra("PrivateMandateJSON")));

				// The value and loss fall back to 0 when their keys are absent, while the ratio
				// has no fallback and shows NaN.
				tv_TotalCurrentValue.setText(FormatUtils.formatRmAmount(listObject.optDouble("totalNetAssetValue", 0)));
				tv_unrealisedProfitLoss.setText(String.valueOf(listObject.optDouble("totalProfitLossValue", 0)));
				tv_profitLossRatio.setText(String.valueOf(listObject.optDouble("totalProfitLossRatio")));
				tv_profitLossRatio.setVisibility(View.VISIBLE);
				listArray = listObject.optJSONArray("ipd");


			} catch (Exception e) {
			}
		}


		rv_list.setNestedScrollingEnabled(false);
		rv_list.setHasFixedSize(true);
		rv_list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
		rv_list.setItemAnimator(new DefaultItemAnimator());

		// listArray goes in as is, so the adapter receives null when there were no extras, the
		// parse failed or "ipd" was absent.
		listAdapter = new ProductPmListAdapter(this, listArray);
		rv_list.setAdapter(listAdapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		TraceHelper.onOptionsItemSelectedEnter(item);
		try {
			// Handle item selection
			switch (item.getItemId()) {
				case android.R.id.home:
					// Back handling normally ends in finish, so the up arrow gets the same
					// slide-back animation as the system back button.
					onBackPressed();
					return true;
				default:
					return super.onOptionsItemSelected(item);
			}
		} finally {
			TraceHelper.onOptionsItemSelectedExit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Applied on every finish call, so all exits from this screen slide back the same way.
		overridePendingTransition(
				R.anim.slide_in_back, R.anim.slide_out_back);
	}

}
