/*
 * RecyclerView adapter showing unit trust holdings from a JSONArray, one row per element at the
 * same index. Each bind copies fund fields into the row's views, sets the status label and its
 * colour, and restores the detail panel from an "isExpanded" key kept on the element itself. A tap
 * flips that key and the panel. Because the state is written into the data, it follows the element
 * rather than the recycled holder. Any exception while binding or toggling is swallowed, which can
 * leave a row only partly filled.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.CurrencyTextView;
import com.norraren.main.utils.common.PercentageTextView;
import com.norraren.main.utils.common.TextViewIcon;
import com.norraren.main.utils.common.TitilliumTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitTrustAdapter extends RecyclerView.Adapter<UnitTrustAdapter.UnitTrustHolder> {

    public Activity activity;

    public JSONArray unitTrustList;

    public String logTag = "EmisUnitTrustAdapter";

    public UnitTrustAdapter(Activity activity, JSONArray unitTrustList) {
        this.activity = activity;
        this.unitTrustList = unitTrustList;
    }

    @Override
    public UnitTrustHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emis_ipd_unit_trust_item,
                parent, false);

        return new UnitTrustHolder(view);
    }

    /**
     * A missing isExpanded reads as false; the opposite value is written back into the JSON before
     * the arrow and panel change, and a JSONException from put is swallowed.
     */
    private void toggleExpand(JSONObject jObj, UnitTrustHolder holder, View v) {

        try {
            if (jObj.optBoolean("isExpanded")) {
                jObj.put("isExpanded", false);
                TextFormatter.setArrowExpanded(false, UnitTrustHolder.getArrowIcon(holder));
                UnitTrustHolder.getExpandLayout(holder).setVisibility(View.GONE);
            } else {
                jObj.put("isExpanded", true);
                TextFormatter.setArrowExpanded(true, UnitTrustHolder.getArrowIcon(holder));
                UnitTrustHolder.getExpandLayout(holder).setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBindViewHolder(final UnitTrustHolder holder, final int position) {

        try {
            // optJSONObject gives null when the index holds no object, and the next call then
            // throws into the catch below, leaving the row's earlier contents.
            final JSONObject jObj = unitTrustList.optJSONObject(position);
            UnitTrustHolder.getFundNameView(holder).setText(jObj.optString("fundName"));
            UnitTrustHolder.getFundNameView(holder).setTag(position);
            // optDouble gives NaN for a missing key, so such a field shows "NaN"; NAV, units and
            // profit values are raw doubles, while invested and current value go through
            // formatRmAmount.
            UnitTrustHolder.getNavView(holder).setText(String.valueOf(jObj.optDouble("navPrice")));
            UnitTrustHolder.getInvestedView(holder).setText(FormatUtils.formatRmAmount(jObj.optDouble("investedAmount")));
            UnitTrustHolder.getUnitsView(holder).setText(String.valueOf(jObj.optDouble("totalUnits")));
            UnitTrustHolder.getCurrentValueView(holder).setText(FormatUtils.formatRmAmount(jObj.optDouble("currentValue")));
            UnitTrustHolder.getProfitPercentView(holder).setText(String.valueOf(jObj.optDouble("profitLossRatio")));
            UnitTrustHolder.getProfitValueView(holder).setText(String.valueOf(jObj.optDouble("profitLossValue")));

            // latest nav
            String navPriceDate = activity.getResources().getString(R.string.emisLatestNAV) + " (" + jObj.optString("navPriceDate") + ")";
            UnitTrustHolder.getNavDateView(holder).setText(navPriceDate);

            // fund status label
            String fundStatus;
            // A missing or empty fundStatus hides the whole status layout.
            if (!(fundStatus = jObj.optString("fundStatus", "")).isEmpty()) {
                UnitTrustHolder.getFundStatusLayout(holder).setVisibility(View.VISIBLE);
                UnitTrustHolder.getFundStatusView(holder).setText(fundStatus);
            } else {
                UnitTrustHolder.getFundStatusLayout(holder).setVisibility(View.GONE);
            }

            // fundStatusColor -1 gives red and 1 gives green; any other value, including a missing
            // key (optInt gives 0), gives black, and the colour is applied even when the label is
            // hidden.
            if (jObj.optInt("fundStatusColor") == -1) {
                UnitTrustHolder.getFundStatusView(holder).setTextColor(activity.getResources().getColor(R.color.eMIS_Red));
            } else if (jObj.optInt("fundStatusColor") == 1) {
                UnitTrustHolder.getFundStatusView(holder).setTextColor(activity.getResources().getColor(R.color.eMIS_Green));
            } else {
                UnitTrustHolder.getFundStatusView(holder).setTextColor(activity.getResources().getColor(R.color.Text_Black));
            }

            // Every bind restores the arrow and detail panel from the stored flag, so the next tap
            // flips what is shown.
            boolean expanded = jObj.optBoolean("isExpanded");
            TextFormatter.setArrowExpanded(expanded, UnitTrustHolder.getArrowIcon(holder));
            UnitTrustHolder.getExpandLayout(holder).setVisibility(expanded ? View.VISIBLE : View.GONE);

            // The listener captures this bind's jObj, so a tap always changes the element
            // currently shown in this holder.
            UnitTrustHolder.getItemLayout(holder).setEnabled(true);
            UnitTrustHolder.getItemLayout(holder).setOnClickListener(v -> {
                ClickTracker.onClickEnter(v);
                try {
                    toggleExpand(jObj, holder, v);
                } finally {
                    ClickTracker.onClickExit();
                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public int getItemCount() {
        // unitTrustList must be non-null; an empty array gives 0.
        if (unitTrustList.length() > 0) {
            return unitTrustList.length();
        }
        return 0;
    }

    /**
     * Holder for one fund row, with a clickable item layout, an arrow, and an expandable panel of
     * NAV, amount, unit and profit fields.
     */
    public class UnitTrustHolder extends RecyclerView.ViewHolder {

        public TextView fundNameView;
        public TextViewIcon arrowIcon;
        public LinearLayout expandLayout;
        public TitilliumTextView navView;
        public TitilliumTextView investedView;
        public TitilliumTextView unitsView;
        public TitilliumTextView currentValueView;
        public PercentageTextView profitPercentView;
        public CurrencyTextView profitValueView;
        public LinearLayout itemLayout;
        public TextView navDateView;
        public RelativeLayout fundStatusLayout;
        public TextView fundStatusView;

        public UnitTrustHolder(View v) {
            super(v);
            // Stores the holder as its item view's tag.
            v.setTag(this);
            fundNameView = v.findViewById(R.id.tv_FundName);
            arrowIcon = v.findViewById(R.id.img_arrow);
            navView = v.findViewById(R.id.tv_nav);
            investedView = v.findViewById(R.id.tv_investedAmount);
            navDateView = v.findViewById(R.id.tv_navPriceDate);
            unitsView = v.findViewById(R.id.tv_Units);
            currentValueView = v.findViewById(R.id.tv_currentValue);
            profitPercentView = v.findViewById(R.id.tv_profitLossPercent);
            profitValueView = v.findViewById(R.id.tv_profitLoss);
            itemLayout = v.findViewById(R.id.ll_item);
            expandLayout = v.findViewById(R.id.ll_expand);
            fundStatusView = v.findViewById(R.id.tv_fundStatus);
            fundStatusLayout = v.findViewById(R.id.rl_fundStatus);
        }

        public static TextView getFundNameView(UnitTrustHolder holder) {
            return holder.fundNameView;
        }

        public static TitilliumTextView getNavView(UnitTrustHolder holder) {
            return holder.navView;
        }

        public static LinearLayout getItemLayout(UnitTrustHolder holder) {
            return holder.itemLayout;
        }

        public static TextViewIcon getArrowIcon(UnitTrustHolder holder) {
            return holder.arrowIcon;
        }

        public static LinearLayout getExpandLayout(UnitTrustHolder holder) {
            return holder.expandLayout;
        }

        public static TitilliumTextView getInvestedView(UnitTrustHolder holder) {
            return holder.investedView;
        }

        public static TitilliumTextView getUnitsView(UnitTrustHolder holder) {
            return holder.unitsView;
        }

        public static TitilliumTextView getCurrentValueView(UnitTrustHolder holder) {
            return holder.currentValueView;
        }

        public static PercentageTextView getProfitPercentView(UnitTrustHolder holder) {
            return holder.profitPercentView;
        }

        public static CurrencyTextView getProfitValueView(UnitTrustHolder holder) {
            return holder.profitValueView;
        }

        public static TextView getNavDateView(UnitTrustHolder holder) {
            return holder.navDateView;
        }

        public static RelativeLayout getFundStatusLayout(UnitTrustHolder holder) {
            return holder.fundStatusLayout;
        }

        public static TextView getFundStatusView(UnitTrustHolder holder) {
            return holder.fundStatusView;
        }
    }
}
