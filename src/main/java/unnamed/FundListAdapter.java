/*
 * Groups the given fund objects by "ipdId" into one JSONArray per manager, in the order the
 * managers first appear. Each group is shown as a card whose header toggles a nested
 * FundCheckoutAdapter list. A Buy tap stores that card's array in the static selectedFunds and
 * starts the amount check through InvCheckout. proceedToNext later reads the same static field, so
 * it must only run after a Buy tap has set it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norraren.main.R;
import com.norraren.main.view.activity.iinvest.InvCheckout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One checkout list ("IUTA" or "IPD" funds of the cart): one card per fund manager (ipdId) with
 * its funds, their count and total, and a Buy button. Buy has the amounts checked
 * (verifyIfInvestmentAmountCorrect); when they pass, InvCheckout calls proceedToNext, which asks
 * for the signing page of that manager's funds.
 */
public class FundListAdapter extends RecyclerView.Adapter<FundListAdapter.CompanyViewHolder> {

    public final Activity activity;
    /**
     * Holds one array per manager, in the order each manager first appears in the input.
     */
    public final List<JSONArray> companies = new ArrayList<>();
    // The funds of the card whose Buy was tapped last
    public static JSONArray selectedFunds;

    public FundListAdapter(Activity activity, JSONArray funds, String type) {
        this.activity = activity;
        // LinkedHashMap keeps insertion order: for input A1, B1, A2 the cards are A (A1, A2) and
        // then B (B1).
        Map<String, JSONArray> byCompany = new LinkedHashMap<>();
        for (int i = 0; i < funds.length(); i++) {
            JSONObject fund = funds.optJSONObject(i);
            if (!byCompany.containsKey(fund.optString("ipdId")))
                byCompany.put(fund.optString("ipdId"), new JSONArray());
            byCompany.get(fund.optString("ipdId")).put(fund);
        }
        companies.addAll(byCompany.values());
    }

    /**
     * Builds the signing request for the funds of the last tapped card. It joins their
     * "fundInfoId" values with commas, sets the transaction type to BUY and takes the first fund's
     * "ipdId" as the company code, which every fund in a group shares. Any exception is swallowed
     * and then no request is sent; this includes selectedFunds still being null.
     */
    public static void proceedToNext(Activity activity) {
        try {
            StringBuilder funds = new StringBuilder();
            for (int i = 0; i < selectedFunds.length(); i++) {
                // A comma goes only between entries: ids 11, 12 and 13 give "11,12,13", and a
                // single fund gives just its id.
                if (i > 0)
                    funds.append(",");
                funds.append(selectedFunds.optJSONObject(i).optString("fundInfoId"));
            }
            JSONObject data = new JSONObject();
            data.put("transactionType", "BUY");
            data.put("funds", funds.toString());
            data.put("companyCode", selectedFunds.optJSONObject(0).optString("ipdId"));
            InvCheckout.callAPI("generatePki", data, activity, false);
        } catch (Exception e) {
        }
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompanyViewHolder(LayoutInflater.from(activity).inflate(R.layout.inv_checkout_buy_header, parent, false));
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, int position) {
        JSONArray funds = companies.get(position);
        // Every group holds at least one fund, since a group is created only when a fund is added
        // to it, so index 0 always exists.
        JSONObject first = funds.optJSONObject(0);

        double total = 0;
        for (int i = 0; i < funds.length(); i++)
            total += funds.optJSONObject(i).optDouble("investmentAmount", 0);

        holder.logoView.setContentDescription(first.optString("ipdName"));
        Glide.with(activity).load(first.optString("companyLogo")).placeholder(R.drawable.fmiplaceholder).into(holder.logoView);
        holder.fundsView.setText(activity.getString(R.string.invChkoutTotalFunds, funds.length()));
        holder.amountView.setText(FormatUtils.formatRmAmount(total));

        // A new nested adapter is set on each bind, so a recycled card shows this position's
        // funds.
        holder.listView.setAdapter(new FundCheckoutAdapter(activity, funds));
        holder.headerView.setOnClickListener(v -> {
            // The list's current visibility is the toggle state, and the arrow follows it.
            boolean expand = holder.listView.getVisibility() != View.VISIBLE;
            holder.listView.setVisibility(expand ? View.VISIBLE : View.GONE);
            TextFormatter.setArrowExpanded(expand, holder.arrowView);
        });

        holder.buyButton.setText(R.string.invChkoutBtnBuy);
        holder.buyButton.setOnClickListener(v -> {
            // Set before the check starts, so the later proceedToNext works on this card even if
            // another card was tapped earlier.
            selectedFunds = funds;
            InvCheckout.callAPI("verifyIfInvestmentAmountCorrect", null, activity, false);
        });
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    public static class CompanyViewHolder extends RecyclerView.ViewHolder {
        public final View headerView, arrowView;
        public final ImageView logoView;
        public final TextView fundsView, amountView;
        public final Button buyButton;
        public final RecyclerView listView;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.header);
            arrowView = itemView.findViewById(R.id.arrow);
            logoView = itemView.findViewById(R.id.imgFMI);
            fundsView = itemView.findViewById(R.id.ttlFunds);
            amountView = itemView.findViewById(R.id.ttlAmount);
            buyButton = itemView.findViewById(R.id.btnBuy);
            listView = itemView.findViewById(R.id.rvSubCheckout);
            // The layout manager is set once per holder, because the nested list cannot lay out
            // its rows without one.
            listView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }
}
