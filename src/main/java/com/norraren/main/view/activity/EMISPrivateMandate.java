/*
 * Shows one private mandate's totals and holdings list, parsed from a JSON string in the
 * "PrivateMandateJSON" intent extra, with the name taken from "FMINAME". The mode stored in
 * AppConfig picks the keys. FMI mode reads "totalValue" and the "list" array, while product mode
 * reads "netAssetValue" and the "discretionary" array. The parsed array feeds a
 * PrivateMandateAdapter. Leaving the screen through finish plays a slide-back animation.
 */
package com.norraren.main.view.activity;

import android.os.Bundle;
import android.util.Log;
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
import unnamed.PrivateMandateAdapter;
import unnamed.AnalyticsHelper;
import unnamed.ScreenIds;
import unnamed.AppConfig;
import unnamed.FormatUtils;
import unnamed.TraceHelper;

public class EMISPrivateMandate extends BaseContext {
	public static String TAG = "EMISPrivateMandate";
	public ProgressBar progressBar;

	public PrivateMandateAdapter listAdapter;
	/**
	 * Stays null until parsing succeeds and the chosen array key exists.
	 */
	public JSONArray listArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emis_ipd_private_mandate);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView toolbar_title = (TextView)toolbar.findViewById(R.id.toolbar_title);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);

		AnalyticsHelper.logScreenView(ScreenIds.EMIS_PRIVATE_MANDATE);

		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("");
		}
		toolbar_title.setText(R.string.emisPrivateMandate);

		TextView tv_TotalCurrentValue = (TitilliumTextView) findViewById(R.id.tv_TotalCurrentValue);
		TextView tv_unrealisedProfitLoss =(TitilliumTextView) findViewById(R.id.tv_unrealisedProfitLoss);
		TextView tv_profitLossRatio = (PercentageTextView) findViewById(R.id.tv_profitLossRatio);
		// Shown in both modes and filled from "FMINAME", with an empty string when that extra is
		// absent.
		TextView tv_FMI = (TextView) findViewById(R.id.tv_FMI);
		// Without extras nothing is parsed, listArray stays null, and the adapter is built with
		// an empty array.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			try {
				if (AppConfig.getSelectedMode().equals("FMI")) {
					tv_FMI.setVisibility(View.VISIBLE);
					tv_FMI.setText(bundle.getString("FMINAME", ""));

					// requireNonNull throws when the JSON extra is missing. The catch logs it, so
					// the name already set stays and the totals keep their layout defaults.
					JSONObject listObject = new JSONObject(Objects.requireNonNull(this.getIntent().getStringExtra("PrivateMandateJSON")));
					// optDouble without a fallback yields NaN for an absent key. In product mode,
					// netAssetValue and profitLossValue fall back to 0 instead.
					tv_TotalCurrentValue.setText(FormatUtils.formatRmAmount(listObject.optDouble("totalValue")));
					tv_unrealisedProfitLoss.setText(String.valueOf(listObject.optDouble("profitLossValue")));
					tv_profitLossRatio.setText(String.valueOf(listObject.optDouble("profitLossRatio")));
					// optJSONArray returns null when "list" is absent or not an array, which leads
					// to the empty-array fallback at adapter creation.
					listArray = listObject.optJSONArray("list");
				} else {

					tv_FMI.setVisibility(View.VISIBLE);
					tv_FMI.setText(bundle.getString("FMINAME", ""));
					JSONObject listObject = new JSONObject(Objects.requireNonNull(this.getIntent().getStringExtra("PrivateMandateJSON")));
					tv_TotalCurrentValue.setText(FormatUtils.formatRmAmount(listObject.optDouble("netAssetValue", 0)));
					tv_unrealisedProfitLoss.setText(String.valueOf(listObject.optDouble("profitLossValue", 0)));
					tv_profitLossRatio.setText(String.valueOf(listObject.optDouble("profitLossRatio")));
					listArray = listObject.optJSONArray("discretionary");

				}
			} catch (Exception e) {
				Log.e(TAG, "Unable to read private mandate data", e);
			}
		}

		rv_list.setNestedScrollingEnabled(false);
		// Unlike the sibling screens, the list is not declared fixed-size.
		rv_list.setHasFixedSize(false);
		rv_list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
		rv_list.setItemAnimator(new DefaultItemAnimator());

		// Substitutes an empty array so the adapter always receives a non-null list. With no
		// extras or a failed parse, the list shows no rows.
		listAdapter = new PrivateMandateAdapter(this, listArray != null ? listArray : new JSONArray());
		rv_list.setAdapter(listAdapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		TraceHelper.onOptionsItemSelectedEnter(item);
		try {
			// Handle item selection
			switch (item.getItemId()) {
				case android.R.id.home:
					// Routes the up arrow through back handling, which normally ends in finish and
					// its slide-back animation.
					this.onBackPressed();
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

		// No menu is inflated; returning true still lets the options menu be displayed.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after every finish, so each exit path uses the same slide-back transition.
		overridePendingTransition(
				R.anim.slide_in_back, R.anim.slide_out_back);
	}

}
