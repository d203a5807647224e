/*
 * Shows one checkout row per JSON object in an array of funds: name, minimum initial and
 * subsequent amounts, a volatility rating coloured by level, a return rating, the investment
 * amount and the sales charge. Both rating views get tooltip dialogs through DialogHelper. Tapping
 * the underlined title opens InvFundInfo with the fund's id. Binding casts the context to
 * Activity, and itemsArray must be non-null for getItemCount.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.view.activity.iinvest.InvFundInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundCheckoutAdapter extends RecyclerView.Adapter<FundCheckoutAdapter.FundCheckoutViewHolder> {

    public final Context context;
    public JSONArray itemsArray;

    public FundCheckoutAdapter(Context context, JSONArray array) {
        this.context = context;
        this.itemsArray = array;
    }

    /**
     * Passes "fundInfoId" as fundCode, or an empty string when it is absent, and INTENT_INV_HOME
     * as false.
     */
    private void openFundInfo(JSONObject model, View view) {
        Intent intent = new Intent(context, InvFundInfo.class);
        intent.putExtra("fundCode",
                model.optString("fundInfoId", ""));
        intent.putExtra("INTENT_INV_HOME", false);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(FundCheckoutViewHolder holder, int position) {

        // Any exception ends binding at that step. The row's text views are then cleared and
        // its click handler removed.
        try {

            // getJSONObject throws JSONException for an index past the end or a non-object
            // element, which sends the row to the catch block.
            JSONObject jObj = itemsArray.getJSONObject(position);

            FundCheckoutViewHolder.getTitleView(holder).setText(jObj.optString("fundName", ""));

            // optDouble falls back to 0.00 when minInitial is missing or not numeric, so the row
            // shows a formatted zero.
            FundCheckoutViewHolder.getInitialAmountView(holder).setText(FormatUtils.formatRmAmount(jObj.optDouble("minInitial", 0.00)));

            FundCheckoutViewHolder.getSubsequentAmountView(holder).setText(FormatUtils.formatRmAmount(jObj.optDouble("minSubsequent", 0.00)));

            String vRating = "", rRating = "";

            // optString turns a JSON null into the text "null", so this check covers both JSON
            // null and a literal "null" string; a missing key gives an empty string instead.
            // Example: volatility null with level "HIGH" yields "- / " followed by the title-cased
            // level.
            if (jObj.optString("lipperFundVolatility", "")
                    .equalsIgnoreCase("null"))
                vRating = "-";
            else
                vRating = jObj.optString("lipperFundVolatility", "");

            // The separator is added whatever the first value is, so a missing volatility still
            // gives text starting with " / ".
            vRating = vRating + " / ";

            if (jObj.optString("lipperFundVolatilityLevel", "")
                    .equalsIgnoreCase("null"))
                vRating = vRating + FormatUtils.toTitleCase("-");
            else
                vRating = vRating
                        + FormatUtils.toTitleCase(jObj.optString("lipperFundVolatilityLevel", ""));

            FundCheckoutViewHolder.getVolatilityView(holder).setText(vRating);

            // optString without a fallback gives an empty string for a missing key, and that skips
            // colouring. The checks run in order, so a level containing both "high" and "low"
            // turns red. A level of "null" matches none of them and gets Text_Black.
            if (!jObj.optString("lipperFundVolatilityLevel").isEmpty()) {
                if (jObj.optString("lipperFundVolatilityLevel").toLowerCase()
                        .contains("high"))
                    FundCheckoutViewHolder.getVolatilityView(holder).setTextColor(context.getResources().getColor(R.color.inv_red));
                else if (jObj.optString("lipperFundVolatilityLevel")
                        .toLowerCase().contains("moderate"))
                    FundCheckoutViewHolder.getVolatilityView(holder).setTextColor(context.getResources().getColor(R.color.inv_gold));
                else if (jObj.optString("lipperFundVolatilityLevel")
                        .toLowerCase().contains("low"))
                    FundCheckoutViewHolder.getVolatilityView(holder).setTextColor(context.getResources().getColor(R.color.inv_green));
                else
                    FundCheckoutViewHolder.getVolatilityView(holder).setTextColor(context.getResources().getColor(R.color.Text_Black));
            }

            // Vol
            DialogHelper.bindInvestmentInfoDialog(
                    FundCheckoutViewHolder.getVolatilityView(holder),
                    (Activity) context,
                    context.getResources().getString(R.string.invChkoutVolatalityRatingTooltips),
                    context.getResources().getString(R.string.invBuyCartVolatility));

            // The return rating uses the same null handling: JSON null or "null" shows "-". The
            // Activity cast just above throws ClassCastException for any other context, and the
            // catch block turns that into a cleared row.
            if (jObj.optString("lipperConsistenceReturn", "").equalsIgnoreCase(
                    "null"))
                rRating = "-";
            else
                rRating = jObj.optString("lipperConsistenceReturn", "");

            FundCheckoutViewHolder.getReturnRatingView(holder).setText(rRating);

            // Consistency
            DialogHelper.bindInvestmentInfoDialog(
                    FundCheckoutViewHolder.getReturnRatingView(holder),
                    (Activity) context,
                    context.getResources().getString(R.string.invChkoutReturnRatingTooltips),
                    context.getResources().getString(R.string.invBuyCartConsistent));

            FundCheckoutViewHolder.getChkAmountView(holder).setText(FormatUtils.formatRmAmount(jObj.optDouble("investmentAmount", 0.00)));

            // The raw salesCharge text is substituted into the resource format, and "%" is
            // appended after formatting, so the resource needs no %% escape.
            String salesCharge = String.format(
                    context.getResources().getString(R.string.invChkoutCartSaleCharge),
                    jObj.optString("salesCharge", "")) + "%";

            FundCheckoutViewHolder.getChkSalesChargeView(holder).setText(salesCharge);

            // The listener captures this row's JSON object and is replaced on every successful
            // bind.
            FundCheckoutViewHolder.getTitleView(holder).setOnClickListener(view -> {
                // Report the click to the tracker around the handler
                ClickTracker.onClickEnter(view);
                try {
                    openFundInfo(jObj, view);
                } finally {
                    ClickTracker.onClickExit();
                }
            });

        } catch (Exception e) {

            FundCheckoutViewHolder.getTitleView(holder).setText("");
            FundCheckoutViewHolder.getInitialAmountView(holder).setText("");
            FundCheckoutViewHolder.getSubsequentAmountView(holder).setText("");
            FundCheckoutViewHolder.getVolatilityView(holder).setText("");
            FundCheckoutViewHolder.getReturnRatingView(holder).setText("");
            FundCheckoutViewHolder.getChkAmountView(holder).setText("");
            FundCheckoutViewHolder.getChkSalesChargeView(holder).setText("");
            // Clearing the listener stops a recycled row whose bind failed from opening the fund
            // it showed before.
            FundCheckoutViewHolder.getTitleView(holder).setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // One row per array element, including elements that fail to bind.
        return itemsArray.length();
    }

    @Override
    public FundCheckoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the adapter's context rather than the parent's, without attaching, so the
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.inv_checkout_item, parent, false);

        return new FundCheckoutViewHolder(view);
    }

    public static class FundCheckoutViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView, initialAmountView, subsequentAmountView, volatilityView, returnRatingView, chkAmountView, chkSalesChargeView;

        public FundCheckoutViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvFundTitle);
            // setPaintFlags replaces the existing paint flags with the underline flag alone.
            titleView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            initialAmountView = itemView.findViewById(R.id.tv_initialAmount);
            subsequentAmountView = itemView.findViewById(R.id.tv_subsequentAmount);
            volatilityView = itemView.findViewById(R.id.tv_volatality);
            returnRatingView = itemView.findViewById(R.id.tv_returnRating);
            chkAmountView = itemView.findViewById(R.id.chkAmount);
            chkSalesChargeView = itemView.findViewById(R.id.chkSalesCharge);
        }

        public static TextView getTitleView(FundCheckoutViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getInitialAmountView(FundCheckoutViewHolder holder) {
            return holder.initialAmountView;
        }

        public static TextView getSubsequentAmountView(FundCheckoutViewHolder holder) {
            return holder.subsequentAmountView;
        }

        public static TextView getVolatilityView(FundCheckoutViewHolder holder) {
            return holder.volatilityView;
        }

        public static TextView getReturnRatingView(FundCheckoutViewHolder holder) {
            return holder.returnRatingView;
        }

        public static TextView getChkAmountView(FundCheckoutViewHolder holder) {
            return holder.chkAmountView;
        }

        public static TextView getChkSalesChargeView(FundCheckoutViewHolder holder) {
            return holder.chkSalesChargeView;
        }
    }
}
