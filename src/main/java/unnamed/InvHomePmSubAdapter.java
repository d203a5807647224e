/*
 * Shows one row per JSON object in a JSONArray, filling ten text views with a portfolio's profit
 * and loss, injections, withdrawals, asset value, account type, name and status.
 * onCreateViewHolder inflates the row layout, and PmSubViewHolder caches its views once.
 * onBindViewHolder then reads fields by key from the object at the row's position and writes them
 * through the holder's static getters. getItemCount follows the array length, so items decides
 * both how many rows exist and what they show.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.TitilliumTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvHomePmSubAdapter extends RecyclerView.Adapter<InvHomePmSubAdapter.PmSubViewHolder> {

    public final Context context;
    /**
     * Read on every bind and every count, so a replacement array is shown only after the adapter
     * is notified of the change.
     */
    public JSONArray items;

    public InvHomePmSubAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull PmSubViewHolder holder, int i) {
        // All binding happens inside one try block. The first exception ends binding for this row,
        // is logged, and clears the row's text so no previous row's values remain.
        try {
            // getJSONObject throws when the position is past the end or the element is not an
            // object. That sends the row to the catch block, which blanks every view.
            JSONObject item = items.getJSONObject(i);
            PmSubViewHolder.getProfitLossView(holder).setText(FormatUtils.formatRmAmount(item.optDouble("profitLossValue")));
            // optDouble yields NaN for a missing or non-numeric key, so the text becomes "NaN%". A
            // ratio of 12.5 gives "12.5%"; no rounding is applied here.
            String prctText = item.optDouble("profitLossRatio") + "%";
            PmSubViewHolder.getProfitLossPercentView(holder).setText(prctText);
            // Only a strictly positive ratio is green. Zero, negative and NaN all take red,
            // because NaN > 0.0 is false.
            if (item.optDouble("profitLossRatio") > 0.0) {
                PmSubViewHolder.getProfitLossPercentView(holder).setTextColor(context.getResources().getColor(R.color.inv_green));
            } else {
                PmSubViewHolder.getProfitLossPercentView(holder).setTextColor(context.getResources().getColor(R.color.inv_red));
            }
            // optString returns "" for a missing key, which matches none of the three codes and
            // falls through to empty text. The comparison ignores case, so "fd" also selects the
            // full discretionary string.
            if (item.optString("amcAccountType").equalsIgnoreCase("FD")) {
                PmSubViewHolder.getAccountTypeView(holder).setText(R.string.emisFullDiscretionary);
            } else if (item.optString("amcAccountType").equalsIgnoreCase("SD")) {
                PmSubViewHolder.getAccountTypeView(holder).setText(R.string.emisSemiDiscretionary);
            } else if (item.optString("amcAccountType").equalsIgnoreCase("ND")) {
                PmSubViewHolder.getAccountTypeView(holder).setText(R.string.emisNonDiscretionary);
            } else {
                PmSubViewHolder.getAccountTypeView(holder).setText("");
            }

            PmSubViewHolder.getTotalInvestmentView(holder).setText(FormatUtils.formatRmAmount(item.optDouble("totalInjection")));
            PmSubViewHolder.getTotalWithdrawalView(holder).setText(FormatUtils.formatRmAmount(item.optDouble("totalWithdrawal")));
            PmSubViewHolder.getNetInvestmentView(holder).setText(FormatUtils.formatRmAmount(item.optDouble("netInjection")));
            PmSubViewHolder.getCurrentValueView(holder).setText(FormatUtils.formatRmAmount(item.optDouble("netAssetValueAsAt")));
            PmSubViewHolder.getInvestmentTypeView(holder).setText(context.getResources().getString(R.string.invHomeFMIFundInvTypePM));
            // On absent data the two fields differ: a missing name shows empty text, while a
            // missing status shows "-".
            PmSubViewHolder.getPortfolioNameView(holder).setText(item.optString("portfolioName",""));
            PmSubViewHolder.getPortfolioStatusView(holder).setText(item.optString("portfolioStatus","-"));
        } catch (Exception e){
            String msg = "EX " + e.toString();
            Log.w("InvHomePmSubAdapter", msg, e);
            PmSubViewHolder.getProfitLossView(holder).setText("");
            PmSubViewHolder.getProfitLossPercentView(holder).setText("");
            PmSubViewHolder.getAccountTypeView(holder).setText("");
            PmSubViewHolder.getTotalInvestmentView(holder).setText("");
            PmSubViewHolder.getTotalWithdrawalView(holder).setText("");
            PmSubViewHolder.getNetInvestmentView(holder).setText("");
            PmSubViewHolder.getCurrentValueView(holder).setText("");
            PmSubViewHolder.getInvestmentTypeView(holder).setText("");
            PmSubViewHolder.getPortfolioNameView(holder).setText("");
            PmSubViewHolder.getPortfolioStatusView(holder).setText("");
        }
    }

    @NonNull
    @Override
    public PmSubViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params are still applied.
        View rootView = LayoutInflater.from(context).inflate(R.layout.inv_home_pm_sub, viewGroup, false);
        return new PmSubViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    public static class PmSubViewHolder extends RecyclerView.ViewHolder {

        public final TitilliumTextView profitLossView;

        public final TitilliumTextView profitLossPercentView;

        public final TitilliumTextView totalInvestmentView;

        public final TitilliumTextView totalWithdrawalView;

        public final TitilliumTextView netInvestmentView;

        public final TitilliumTextView currentValueView;

        public final TextView accountTypeView;

        public final TextView investmentTypeView;
        public final TextView portfolioNameView;

        public final TitilliumTextView portfolioStatusView;

        public PmSubViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each lookup's type comes from the field it is assigned to. A layout view whose class
            // differs from the field type therefore fails here with ClassCastException when the
            // holder is created.
            profitLossView = itemView.findViewById(R.id.tvProfitLoss);
            profitLossPercentView = itemView.findViewById(R.id.tvProfitLossPercent);
            totalInvestmentView = itemView.findViewById(R.id.tvTotalInvesment);
            totalWithdrawalView = itemView.findViewById(R.id.tvTotalWithdrawal);
            netInvestmentView = itemView.findViewById(R.id.tvNetInvestment);
            currentValueView = itemView.findViewById(R.id.tvCurrentValue);
            accountTypeView = itemView.findViewById(R.id.tvAccountType);
            investmentTypeView = itemView.findViewById(R.id.tvInvestmentType);
            portfolioNameView = itemView.findViewById(R.id.tvPortfolioName);
            portfolioStatusView = itemView.findViewById(R.id.tvPortfolioStatus);
            TextView portfolioStatusLabelView = itemView.findViewById(R.id.tvPortfolioStatusLabel);
        }

        /**
         * These static getters return the cached fields unchanged; onBindViewHolder reaches every
         * view through them.
         */
        public static TitilliumTextView getProfitLossView (PmSubViewHolder holder) {
            return holder.profitLossView;
        }
        public static TitilliumTextView getProfitLossPercentView (PmSubViewHolder holder) {
            return holder.profitLossPercentView;
        }
        public static TextView getAccountTypeView (PmSubViewHolder holder) {
            return holder.accountTypeView;
        }
        public static TitilliumTextView getTotalInvestmentView(PmSubViewHolder holder) {
            return holder.totalInvestmentView;
        }
        public static TitilliumTextView getTotalWithdrawalView (PmSubViewHolder holder) {
            return holder.totalWithdrawalView;
        }
        public static TitilliumTextView getNetInvestmentView (PmSubViewHolder holder) {
            return holder.netInvestmentView;
        }
        public static TitilliumTextView getCurrentValueView (PmSubViewHolder holder) {
            return holder.currentValueView;
        }
        public static TextView getInvestmentTypeView (PmSubViewHolder holder) {
            return holder.investmentTypeView;
        }

        public static TextView getPortfolioNameView (PmSubViewHolder holder) {
            return holder.portfolioNameView;
        }
        public static TitilliumTextView getPortfolioStatusView (PmSubViewHolder holder) {
            return holder.portfolioStatusView;
        }
    }
}
