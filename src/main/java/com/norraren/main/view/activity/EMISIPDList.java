/*
 * Shows the user's investment totals and holdings from the session's investment model, in one of
 * two modes picked from a toolbar spinner. FMI mode shows a pie chart of each "fmi" entry's
 * percentage and an FmiListAdapter list. Product mode shows a ProductListAdapter built from the
 * "utmc" and "amc" objects. The mode is stored in AppConfig as "FMI" or "PRODUCT", and setEMISView
 * reads it to rebuild the visible sections. setEMISView runs on creation, on each spinner
 * selection and on return from the view-mode screen (request 114), which is reached through the
 * settings popup menu.
 */
package com.norraren.main.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.InvestmentModel;
import com.norraren.main.utils.LazyPieChart;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.CurrencyTextView;
import com.norraren.main.utils.common.CustomTypefaceSpan;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.utils.common.PercentageTextView;
import com.norraren.main.utils.common.TitilliumTextView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.FmiListAdapter;
import unnamed.ProductListAdapter;
import unnamed.AnalyticsHelper;
import unnamed.ScreenIds;
import unnamed.AppConfig;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.FormatUtils;
import unnamed.TraceHelper;

public class EMISIPDList extends BaseContext {

	public ProgressBar progressBar;
	public AppCompatSpinner mSpinner;

	/**
	 * One RecyclerView serves both modes; setEMISView replaces its adapter on every call.
	 */
	public RecyclerView rv_list;
	/**
	 * A fresh FmiListAdapter is created each time FMI mode is shown, and productListAdapter is
	 * handled the same way for product mode.
	 */
	public FmiListAdapter listAdapter;
	public ProductListAdapter productListAdapter;
	public LinearLayout ll_productHeader, ll_fmiHeader,ll_FMIChart;
	public LazyPieChart chart1;
	public static String TAG = "EMISIPDList";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emis_ipd_list);


		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		rv_list = (RecyclerView) findViewById(R.id.rv_list);

		mSpinner = (AppCompatSpinner) toolbar.findViewById(R.id.spinner);
		// Item order is the contract with the mode mapping: position 0 is FMI and position 1 is
		// PRODUCT, both in the listener and in setEMISView's setSelection calls.
		String[] items = new String[]{getResources().getString(R.string.emisFMI), getResources().getString(R.string.emisProduct)};

		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner, items);
		mAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
		mSpinner.setAdapter(mAdapter);
		mSpinner.setVisibility(View.VISIBLE);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}

		ll_productHeader = (LinearLayout) findViewById(R.id.ll_productHeader);
		ll_fmiHeader = (LinearLayout) findViewById(R.id.ll_fmiHeader);
		ll_FMIChart = (LinearLayout) findViewById(R.id.ll_FMIChart);

		TextView tv_TotalCurrentValue = (TitilliumTextView) findViewById(R.id.tv_TotalCurrentValue);
		TextView tv_profitLossValue = (CurrencyTextView) findViewById(R.id.tv_profitLossValue);
		TextView tv_profitLossRation = (PercentageTextView) findViewById(R.id.tv_profitLossRatio);

		// Requires the session to already hold an investment model. The three totals are written
		// only here, so they stay the same when the mode changes.
		InvestmentModel investmentModel=AppSessionManager.getSessionStorage().investmentModel;
		tv_TotalCurrentValue.setText(FormatUtils.formatRmAmount(investmentModel.totalCurrentValue));
		tv_profitLossValue.setText(String.valueOf(investmentModel.totalProfitLossValue));
		tv_profitLossRation.setText(String.valueOf(investmentModel.totalProfitLossRatio));
		chart1 = (LazyPieChart)findViewById(R.id.chart1);
		rv_list.setNestedScrollingEnabled(false);
		rv_list.setHasFixedSize(true);
		// A span count of 1 makes the grid a single-column list.
		rv_list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
		rv_list.setItemAnimator(new DefaultItemAnimator());


		// The first render follows the stored mode and runs before the listener is attached, so
		// the spinner is first set from AppConfig rather than the other way round.
		setEMISView();

		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onNothingSelected(AdapterView<?> parent) {

			}

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The enter and exit trace calls are paired through try/finally, so the exit call
				// is made even if the body throws.
				TraceHelper.onItemSelectedEnter(view, position);
				try {
					// Stores the new mode before redrawing, because setEMISView reads the mode
					// back from AppConfig rather than taking it as a parameter.
					if (position == 0) {
						AppConfig.setSelectedMode("FMI");
					} else {
						AppConfig.setSelectedMode("PRODUCT");
					}
					setEMISView();
				} finally {
					TraceHelper.onItemSelectedExit();
				}
			}
		});

	}


	/**
	 * Builds the chart's two-line centre text: a holding label, then the FMI label. The plural
	 * label emisIPDholding2 is chosen when "fmi" has more than one element. If "fmi" is missing or
	 * any step throws, the result is null.
	 */
	private SpannableString generateCenterSpannableText() {
		String centerText = "";
		SpannableString s = null;
		try {
			JSONObject detailObject =
					AppSessionManager.getSessionStorage().investmentModel.detailObject;
			JSONArray fmiArray = detailObject.getJSONArray("fmi");
			if (fmiArray.length() > 1)
				centerText = getString(R.string.emisIPDholding2) + "\n";
			else
				centerText = getString(R.string.emisIPDholding) + "\n";

			// The holding line ends here; the FMI label follows it
			int headerLength = centerText.length();
			centerText = centerText + getString(R.string.emisFMI);
			Typeface titLliumRegular =
					Typeface.createFromAsset(getAssets(), "fonts/Titillium-Semibold.otf");
			s = new SpannableString(centerText);
			// With a 9-character header such as "Holdings\n", the range [0,9) is drawn at 1.1x,
			// and the FMI label from index 9 to the end is drawn at 1.3x in the asset typeface.
			s.setSpan(new RelativeSizeSpan(1.1f), 0, headerLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new RelativeSizeSpan(1.3f), headerLength, centerText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new CustomTypefaceSpan("", titLliumRegular), headerLength,
					centerText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Produces one pie entry per "fmi" element, in array order, valued by its "percentage". For
	 * example, [{"percentage":40},{"percentage":60}] gives entries 40f and 60f.
	 */
	private ArrayList<PieEntry> getPieEntries() {
		ArrayList<PieEntry> entries = new ArrayList<>();

		try {
			JSONObject detailObject =
					AppSessionManager.getSessionStorage().investmentModel.detailObject;
			JSONArray fmiArray = detailObject.getJSONArray("fmi");

			for (int indx = 0, n = fmiArray.length(); indx < n; ++indx) {
				// A non-object element gives null here, so the next line throws. The catch then
				// returns only the entries gathered before it.
				JSONObject item = fmiArray.optJSONObject(indx);
				// optDouble without a fallback gives NaN when "percentage" is absent.
				float low = (float) item.optDouble("percentage");
				entries.add(new PieEntry(low));

			}
		} catch (Exception e) {
		}
		return entries;
	}

	private void setChart() {
		chart1.setExtraOffsets(0.f, 5.0f, 0.f, 5.0f);

		chart1.setCenterText(generateCenterSpannableText());
		

		// Chart height is 70% of the device width stored as a string. For example, "1080" gives
		// (int) 756.0, which is 756. A missing or non-numeric value throws here, and setEMISView's
		// catch then leaves the chart without new entries.
		chart1.getLayoutParams().height = (int) (Integer.parseInt(AppConfig.getString("device_width")) * 0.7);


		ArrayList<PieEntry> pieEntriesSafe = getPieEntries();
		chart1.setEntries(pieEntriesSafe, false);
		// Passing null clears any highlighted slice from an earlier render.
		chart1.highlightValues(null);
		// The animation plays only while the shared AppState flag is false. After the first
		// animated render, later mode switches and returns draw the chart without animation.
		if(!AppState.chartAnimated){
		chart1.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		AppState.chartAnimated=true;}
	}

	/**
	 * Redraws for the stored mode. A mode that is neither "FMI" nor "PRODUCT" leaves the screen
	 * unchanged, and any exception is swallowed, so a failure midway can leave some sections
	 * already switched.
	 */
	private void setEMISView() {

		try {

			if (AppConfig.getSelectedMode().equals("FMI")) {
				AnalyticsHelper.logScreenView(ScreenIds.EMIS_FMI);
				// Keeps the spinner in step with the stored mode when the redraw comes from
				// onCreate or from onActivityResult rather than from the spinner.
				mSpinner.setSelection(0);
				ll_productHeader.setVisibility(View.GONE);
				ll_fmiHeader.setVisibility(View.VISIBLE);
				ll_FMIChart.setVisibility(View.VISIBLE);
				listAdapter = new FmiListAdapter(this);
				rv_list.setAdapter(listAdapter);
				setChart();

			} else if (AppConfig.getSelectedMode().equals("PRODUCT")) {
				AnalyticsHelper.logScreenView(ScreenIds.EMIS_PRODUCT);
				mSpinner.setSelection(1);
				ll_productHeader.setVisibility(View.VISIBLE);
				ll_fmiHeader.setVisibility(View.GONE);
				ll_FMIChart.setVisibility(View.GONE);
				// org.json's put with a null value removes the key. So when "utmc" or "amc" is
				// absent or not an object, the product object passed to the adapter simply lacks
				// that key.
				JSONObject product = new JSONObject();
				InvestmentModel investmentModel = AppSessionManager.getSessionStorage().investmentModel;
				product.put("utmc", investmentModel.detailObject.optJSONObject("utmc"));
				product.put("amc", investmentModel.detailObject.optJSONObject("amc"));
				productListAdapter = new ProductListAdapter(this, product);
				rv_list.setAdapter(productListAdapter);
			}
		} catch (Exception e) {
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// 114 is the request code used to start EmisViewMode below. That screen may change the
		// stored mode, so the view is rebuilt.
		if (requestCode == 114) {
			setEMISView();
		}


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		TraceHelper.onOptionsItemSelectedEnter(item);
		try {
			// Handle item selection
			switch (item.getItemId()) {
				case R.id.emisSettings :



					// The popup is anchored to the toolbar item's own view, so it opens under the
					// settings icon.
					View menuItemView = findViewById(R.id.emisSettings);
					PopupMenu popupMenu = new PopupMenu(EMISIPDList.this, menuItemView);
					popupMenu.inflate(R.menu.menu_emis_sub);
					// Inside this lambda, this still refers to the activity, so the intents below
					// are built with the activity as context.
					popupMenu.setOnMenuItemClickListener(item1 -> {
						switch (item1.getItemId()) {
							case R.id.applicationStatus:
								Intent intent = new Intent(this, EMISApplicationStatus.class);
								startActivity(intent);
								break;

							case R.id.accountHistory: {
								Intent emisAccountHistory = new Intent(this, EmisAccountHistory.class);
								startActivity(emisAccountHistory);
							}
							break;
							case R.id.viewMode: {
								Intent i = new Intent(this, EmisViewMode.class);
								// Started for a result so that onActivityResult can redraw after
								// the mode is possibly changed.
								startActivityForResult(i, 114);
							}
							break;

							case R.id.tips: {
								// Tips open in the in-app web view, with the URL and title taken
								// from string resources.
								Intent tips = new Intent(this, LazyWebViewActivity.class);
								tips.putExtra(
										LazyWebViewActivity.EXTRA_URL, getResources().getString(R.string.URLEMISTips));
								tips.putExtra(
										LazyWebViewActivity.EXTRA_TITLE, getResources().getString(R.string.emisMenuTips));
								startActivity(tips);
								break;

							}


						}
						// Every popup click is reported as handled, including ids not matched
						// above.
						return true;
					});
					popupMenu.show();
					return true;
				// The toolbar up arrow closes this screen instead of navigating to a parent.
				case android.R.id.home:
					finish();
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
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_emis_setting, menu);
		// Inflates menu_emis_setting, which supplies the emisSettings item handled above.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
