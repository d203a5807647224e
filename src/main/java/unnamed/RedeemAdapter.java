/*
 * Shows a fund holding in each row: a checkbox with the fund name, the units held and the
 * indicative price with its date. Ticking a box writes the selected flag straight into the model,
 * so the list passed to updateList stays the selection state.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.InvSwitchRedeemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holdings of one FMI on the sell/switch screen. Ticking a fund marks it selected; a fund the
 * manager has frozen ("Y") is shown for enquiry only and cannot be ticked.
 */
public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.HoldingViewHolder> {

    public final Activity activity;
    /**
     * updateList replaces this list by reference, so later changes to the caller's list show up
     * only after another notify call.
     */
    public List<InvSwitchRedeemModel> holdings = new ArrayList<>();

    public RedeemAdapter(Activity activity) {
        this.activity = activity;
    }

    public void updateList(List<InvSwitchRedeemModel> holdings) {
        this.holdings = holdings;
        notifyDataSetChanged();
    }

    @Override
    public HoldingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HoldingViewHolder(LayoutInflater.from(activity).inflate(R.layout.inv_redeem_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HoldingViewHolder holder, int position) {
        InvSwitchRedeemModel item = holdings.get(position);

        // The old listener is removed first. Otherwise setChecked on a recycled row would write
        // into the item the row showed before.
        holder.fundView.setOnCheckedChangeListener(null);
        holder.fundView.setText(item.getFundName());
        holder.fundView.setChecked(item.isSelected());
        // getIsFreezeFund must not be null here, since equalsIgnoreCase is called on it.
        holder.fundView.setEnabled(!item.getIsFreezeFund().equalsIgnoreCase("Y"));
        // The lambda captures this row's item, so a tap updates the fund currently shown.
        holder.fundView.setOnCheckedChangeListener((button, checked) -> item.setSelected(checked));

        // Units and price both use four decimals, for example "Units: 12.3456".
        holder.holdingView.setText(activity.getString(R.string.invRedeemUnits) + ": " + FormatUtils.fourDecimalFormat.format(item.getCurrentHolding()));
        holder.priceView.setText(activity.getString(R.string.invRedeemPrice) + ": RM " + FormatUtils.fourDecimalFormat.format(item.getIndicativePrice())
                + " (" + FormatUtils.formatDateLongMillis(item.getIndicativeDate()) + ")");
    }

    @Override
    public int getItemCount() {
        return holdings.size();
    }

    public static class HoldingViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox fundView;
        public final TextView holdingView, priceView;

        public HoldingViewHolder(View itemView) {
            super(itemView);
            fundView = itemView.findViewById(R.id.cbFund);
            holdingView = itemView.findViewById(R.id.tvHolding);
            priceView = itemView.findViewById(R.id.tvPrice);
        }
    }
}
