/*
 * RecyclerView adapter that reads fund holdings straight from a JSONArray and makes one
 * inv_home_ut_sub row per element. Every row is labelled with the same investmentType string. Each
 * bind reads fields by name with the opt getters, so a missing key shows as empty text or a zero
 * amount instead of throwing. The profit/loss percentage is coloured green only when the ratio is
 * above zero.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unit trust rows of one FMI card on the investment home: one row per fund holding in items,
 * labelled with the given investment type.
 */
public class UnitTrustAdapter2 extends RecyclerView.Adapter<UnitTrustAdapter2.UtSubViewHolder> {

    public final Context context;
    /**
     * This field is not final and can be replaced, but getItemCount calls length() on it directly,
     * so it must never be null.
     */
    public JSONArray items;
    public final String investmentType;

    public UnitTrustAdapter2(Context context, JSONArray items, String investmentType) {
        this.context = context;
        this.items = items;
        this.investmentType = investmentType;
    }

    @Override
    public void onBindViewHolder(UtSubViewHolder holder, int i) {
        // optJSONObject returns null for an entry that is not an object. The early return then
        // leaves the holder's views as they were.
        JSONObject item = items.optJSONObject(i);
        if (item == null) {
            return;
        }
        holder.fundNameView.setText(item.optString("fundName"));
        holder.investmentTypeView.setText(investmentType);
        // The price is followed by its date in brackets. For example, navPrice "1.2345" with no
        // navPriceDate gives "1.2345 ()".
        holder.navView.setText(item.optString("navPrice") + " (" + item.optString("navPriceDate") + ")");
        holder.unitsView.setText(item.optString("totalUnits"));
        holder.investedView.setText(FormatUtils.formatRmAmount(item.optDouble("investedAmount", 0.0)));
        holder.currentValueView.setText(FormatUtils.formatRmAmount(item.optDouble("currentValue", 0.0)));
        holder.profitLossView.setText(FormatUtils.formatRmAmount(item.optDouble("profitLossValue", 0.0)));
        // The ratio is printed as a double, so 5 shows as "5.0%" and a missing ratio as "0.0%".
        holder.profitLossPercentView.setText(item.optDouble("profitLossRatio", 0.0) + "%");
        // With no default, optDouble returns NaN for a missing ratio. NaN > 0.0 is false, so a
        // missing ratio, like a zero one, takes the red colour.
        holder.profitLossPercentView.setTextColor(context.getResources().getColor(
                item.optDouble("profitLossRatio") > 0.0 ? R.color.inv_green : R.color.inv_red));
        String fundStatus = item.optString("fundStatus", "");
        // An empty or missing status hides the view. The text is still set, so a recycled row
        // never keeps an older status.
        holder.fundStatusView.setVisibility(fundStatus.isEmpty() ? View.GONE : View.VISIBLE);
        holder.fundStatusView.setText(fundStatus);
    }

    @Override
    public UtSubViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new UtSubViewHolder(LayoutInflater.from(context).inflate(R.layout.inv_home_ut_sub, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the JSONArray, so it reflects the array's current length
        // whenever RecyclerView asks.
        return items.length();
    }

    public static class UtSubViewHolder extends RecyclerView.ViewHolder {
        public final TextView fundNameView, investmentTypeView, navView, unitsView, investedView, currentValueView,
                profitLossView, profitLossPercentView, fundStatusView;

        public UtSubViewHolder(View itemView) {
            super(itemView);
            fundNameView = itemView.findViewById(R.id.tvFundName);
            investmentTypeView = itemView.findViewById(R.id.tvInvestmentType);
            navView = itemView.findViewById(R.id.tvNav);
            unitsView = itemView.findViewById(R.id.tvTotalUnits);
            investedView = itemView.findViewById(R.id.tvTotalInvesment);
            currentValueView = itemView.findViewById(R.id.tvCurrentValue);
            profitLossView = itemView.findViewById(R.id.tvProfitLoss);
            profitLossPercentView = itemView.findViewById(R.id.tvProfitLossPercent);
            fundStatusView = itemView.findViewById(R.id.tv_fundStatus);
        }
    }
}
