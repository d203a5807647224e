/*
 * Builds a RecyclerView list of up to two summary rows from one investment JSON object: a unit
 * trust row and a private mandate row. The constructor adds each row only when that section's
 * "list" array is non-empty. It keeps the rows in the static sectionTitles list, which every
 * instance shares, so creating a new adapter replaces the rows of any older one. onBindViewHolder
 * finds each row's section by its title resource id, fills in the totals and sets up the clicks.
 * Tapping a unit trust row opens EMISUnitTrust. Tapping a private mandate row toggles an
 * "isExpanded" flag stored in privateMandateJson, and "view more" opens EMISPrivateMandate.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.CurrencyTextView;
import com.norraren.main.utils.common.PercentageTextView;
import com.norraren.main.utils.common.TextViewIcon;
import com.norraren.main.utils.common.TitilliumTextView;
import com.norraren.main.view.activity.EMISPrivateMandate;
import com.norraren.main.view.activity.EMISUnitTrust;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmisIpdDetailsAdapter extends RecyclerView.Adapter<EmisIpdDetailsAdapter.IpdDetailsViewHolder> {

	public Activity activity;
	public JSONObject ipdJson;
	/**
	 * Holds string resource ids that serve both as row titles and as row keys, with unit trust
	 * first when present. Because the list is static, every instance reads the same rows.
	 */
	public static List<Integer> sectionTitles = new ArrayList<>();
	public String tag = "EmisIPDdetailsAdapter";
	public JSONObject unitTrustJson    = new JSONObject();
	/**
	 * Stays an empty JSONObject when the section is absent. The check on its length in
	 * onBindViewHolder relies on that emptiness.
	 */
	public JSONObject privateMandateJson   = new JSONObject();

	public EmisIpdDetailsAdapter(Activity activity, JSONObject ipdJson){
		this.activity =activity;
		this.ipdJson = ipdJson;

		// The list is cleared before it is refilled because it is static. Without this, each new
		// adapter would append a second copy of the rows.
		sectionTitles.clear();

		// The section object is stored inside the condition, and only when it is present with a
		// "list" array. An empty list adds no row.
		if(ipdJson.optJSONObject("unitTrust")!=null && ipdJson.optJSONObject("unitTrust").optJSONArray("list")!=null && (unitTrustJson = ipdJson.optJSONObject("unitTrust")).optJSONArray("list").length() > 0){
			sectionTitles.add(R.string.emisUnitTrusts);
		}
		if(ipdJson.optJSONObject("privateMandate")!=null && ipdJson.optJSONObject("privateMandate").optJSONArray("list")!=null && (privateMandateJson = ipdJson.optJSONObject("privateMandate")).optJSONArray("list").length() > 0){
			sectionTitles.add(R.string.emisPrivateMandate);
		}
	}

	@Override
	public int getItemCount() {return sectionTitles.size();}

	@Override
	public void onBindViewHolder(IpdDetailsViewHolder holder, int position){
		try {
			// The int resource id goes through setText(int), which resolves the string resource.
			// The row's position is kept as the tag.
			holder.getProductName().setText(sectionTitles.get(holder.getAdapterPosition()));
			holder.getProductName().setTag(holder.getAdapterPosition());
			JSONArray items = new JSONArray();
			// The row kind comes from comparing the boxed title id by value, and any row that
			// isn't unit trust is treated as private mandate.
			if (sectionTitles.get(holder.getAdapterPosition()).equals(R.string.emisUnitTrusts)) {
				// Unit trust rows never expand, so the arrow and the panel are hidden in case a
				// recycled holder last showed a private mandate row.
				holder.getArrow().setVisibility(View.GONE);
				holder.getExpandLayout().setVisibility(View.GONE);
				holder.getCurrentValue().setText(FormatUtils.formatRmAmount(unitTrustJson.optDouble("totalValue", 0.0)));
				// Profit values are passed as the raw String.valueOf of the double, so -3.5
				// becomes "-3.5". Only the totals go through formatRmAmount.
				holder.getProfitLoss().setText(String.valueOf(unitTrustJson.optDouble("profitLossValue", 0.0)));
				holder.getProfitLossRatio().setText(String.valueOf(unitTrustJson.optDouble("profitLossRatio", 0.0)));
				items = unitTrustJson.optJSONArray("list");
			} else {
				holder.getArrow().setVisibility(View.VISIBLE);
				holder.getCurrentValue().setText(FormatUtils.formatRmAmount(privateMandateJson.optDouble("totalValue", 0.0)));
				holder.getProfitLoss().setText(String.valueOf(privateMandateJson.optDouble("profitLossValue", 0.0)));
				holder.getProfitLossRatio().setText(String.valueOf(privateMandateJson.optDouble("profitLossRatio", 0.0)));
				// Every bind shows the row in step with the stored flag, so the next tap on this
				// row toggles it.
				boolean expanded = privateMandateJson.optBoolean("isExpanded");
				TextFormatter.setArrowExpanded(expanded, holder.getArrow());
				holder.getExpandLayout().setVisibility(expanded ? View.VISIBLE : View.GONE);
				items = privateMandateJson.optJSONArray("list");
				holder.getNetInjection().setText(FormatUtils.formatRmAmount(privateMandateJson.optDouble("netInjection", 0.0)));
				holder.getTotalInjection().setText(FormatUtils.formatRmAmount(privateMandateJson.optDouble("totalInjection", 0.0)));
				holder.getTotalWithdrawal().setText(FormatUtils.formatRmAmount(privateMandateJson.optDouble("totalWithdrawal", 0.0)));
			}
			// A missing list makes requireNonNull throw, and the catch below ends the bind.
			// Because rows are created only for non-empty lists, this branch normally enables the
			// row.
			if (Objects.requireNonNull(items).length() <= 0) {
				holder.getItemLayout().setEnabled(false);
			} else {
				holder.getItemLayout().setEnabled(true);
			}

			// The listener is replaced on every bind so that it captures the current holder. The
			// finally block calls onClickExit even if the handler throws.
			holder.getItemLayout().setOnClickListener(view -> {
				ClickTracker.onClickEnter(view);
				try {
					onItemClicked(holder,view);
				} finally {
					ClickTracker.onClickExit();
				}
			});

			// This block reads privateMandateJson for the private mandate row only.
			if (privateMandateJson.length() != 0 && !sectionTitles.get(holder.getAdapterPosition()).equals(R.string.emisUnitTrusts)) {
				// With more than one mandate account, the row shows "view more" and hides the type
				// line. With exactly one, it shows that account's type instead.
				if (Objects.requireNonNull(privateMandateJson.optJSONArray("list")).length() > 1) {
					holder.getViewMore().setVisibility(View.VISIBLE);
					holder.getProductTypeLayout().setVisibility(View.GONE);
				} else if (Objects.requireNonNull(privateMandateJson.optJSONArray("list")).length() == 1) {
					holder.getViewMore().setVisibility(View.GONE);
					holder.getProductTypeLayout().setVisibility(View.VISIBLE);
					String type = " ";
					// The code is lower-cased before the match, so "SD" selects the
					// semi-discretionary string. An unknown code leaves type as a single space.
					switch (Objects.requireNonNull(privateMandateJson.optJSONArray("list")).optJSONObject(0).optString("amcAccountType").toLowerCase()) {
						case "nd":
							type = activity.getResources().getString(R.string.emisNonDiscretionary);
							break;
						case "sd":
							type = activity.getResources().getString(R.string.emisSemiDiscretionary);
							break;
						case "fd":
							type = activity.getResources().getString(R.string.emisFullDiscretionary);
							break;
					}
					// Html.fromHtml lets any markup in the resource strings render.
					holder.getProductType().setText(Html.fromHtml(type));
				}
			} else {
				holder.getViewMore().setVisibility(View.GONE);
				holder.getProductTypeLayout().setVisibility(View.GONE);
			}

			// Every row gets this listener, but the link is visible only on a private mandate row
			// with more than one entry.
			holder.getViewMore().setOnClickListener(view -> {
				ClickTracker.onClickEnter(view);
				try {
					openPrivateMandate(view);
				} finally {
					ClickTracker.onClickExit();
				}
			});
		} catch (Exception e) {
		}
	}

	@NonNull
	@Override
	public IpdDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i){
		// The layout is inflated with attachToRoot false so that RecyclerView can attach the row
		// itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emis_ipd_details_item, parent, false);
		return new IpdDetailsViewHolder(view);
	}


	/**
	 * Looks up each row view once by id. The itemView tag points back to this holder.
	 */
	public class IpdDetailsViewHolder extends RecyclerView.ViewHolder{

		public TextView           productName;
		public TitilliumTextView  currentValue;
		public CurrencyTextView   profitLoss;
		public PercentageTextView profitLossRatio;
		public TextViewIcon 			arrow;
		public LinearLayout 			itemLayout;
		public LinearLayout 			expandLayout;
		public TextView           viewMore;
		public TitilliumTextView  netInjection;
		public TitilliumTextView  totalInjection;
		public TitilliumTextView  totalWithdrawal;
		public RelativeLayout     productTypeLayout;
		public TextView           productType;

		public IpdDetailsViewHolder(View itemView){
			super(itemView);

			itemView.setTag(this);
			productName  = itemView.findViewById(R.id.tv_product);
			currentValue = itemView.findViewById(R.id.tv_CurrentValue);
			profitLoss = itemView.findViewById(R.id.tv_profitLossFigure);
			profitLossRatio = itemView.findViewById(R.id.tv_profitLossRatio);
			arrow = itemView.findViewById(R.id.img_arrow);

			itemLayout = itemView.findViewById(R.id.ll_item);
			expandLayout = itemView.findViewById(R.id.ll_expand);
			viewMore = itemView.findViewById(R.id.tv_viewMore);

			netInjection = itemView.findViewById(R.id.tv_NetInjection);
			totalInjection = itemView.findViewById(R.id.tv_TotalInjection);
			totalWithdrawal = itemView.findViewById(R.id.tv_TotalWithdrawal);

			productTypeLayout = itemView.findViewById(R.id.rl_productType);
			productType = itemView.findViewById(R.id.tv_productType);
		}

		public TextView getProductName(){
			return productName;
		}

		public TextViewIcon getArrow(){
			return arrow;
		}

		public TextView getViewMore(){
			return viewMore;
		}

		public RelativeLayout getProductTypeLayout() {
			return productTypeLayout;
		}

		public TextView getProductType(){
			return productType;
		}

		public LinearLayout getExpandLayout(){
			return expandLayout;
		}

		public TitilliumTextView getCurrentValue(){
			return currentValue;
		}

		public CurrencyTextView getProfitLoss(){
			return profitLoss;
		}

		public PercentageTextView getProfitLossRatio(){
			return profitLossRatio;
		}

		public TitilliumTextView getNetInjection(){
			return netInjection;
		}

		public TitilliumTextView getTotalInjection(){
			return totalInjection;
		}

		public TitilliumTextView getTotalWithdrawal(){
			return totalWithdrawal;
		}

		public LinearLayout getItemLayout(){
			return itemLayout;
		}

	}

	/**
	 * The position is read at click time. The unit trust branch sends the section JSON as a string
	 * extra. The other branch writes the flag into privateMandateJson and updates the views at
	 * once, so a later rebind after scrolling shows the same state. JSONException from put is
	 * caught.
	 */
	private void onItemClicked(@NonNull IpdDetailsViewHolder holder, View view) {
		if (sectionTitles.get(holder.getAdapterPosition()).equals(R.string.emisUnitTrusts)) {
			Intent intent = new Intent(activity, EMISUnitTrust.class);
			intent.putExtra("FMINAME", ipdJson.optString("ipdName"));
			intent.putExtra("UnitTrustJSON", unitTrustJson.toString());
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		} else {
			try {
				if (privateMandateJson.optBoolean("isExpanded")) {
					privateMandateJson.put("isExpanded", false);
					TextFormatter.setArrowExpanded(false, holder.getArrow());
					holder.getExpandLayout().setVisibility(View.GONE);
				} else {
					privateMandateJson.put("isExpanded", true);
					TextFormatter.setArrowExpanded(true, holder.getArrow());
					holder.getExpandLayout().setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * The whole section is sent as a string, including any "isExpanded" flag that a tap has
	 * stored.
	 */
	private void openPrivateMandate(View view){
		Intent intent = new Intent(activity, EMISPrivateMandate.class);
		intent.putExtra("FMINAME", ipdJson.optString("ipdName"));
		intent.putExtra("PrivateMandateJSON", privateMandateJson.toString());
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
	}
}
