/*
 * Shows one redemption per row, using the emis_history_item layout: its date, company code and
 * amount in RM format. The list passed in is shown as given.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.EmisRedemptionHistoryModel;

import java.util.ArrayList;

/** Rows of redemptions (money returned from an investment): date, company code and amount. */
public class RedemptionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference. Changing it without a notify call leaves the rows out of step.
     */
    private final ArrayList<EmisRedemptionHistoryModel> list;

    public RedemptionHistoryAdapter(Activity activity, ArrayList<EmisRedemptionHistoryModel> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emis_history_item, parent, false);
        // The status view is hidden once per inflated view, so every recycled holder keeps it
        // hidden.
        view.findViewById(R.id.tv_status).setVisibility(View.GONE);
        // ViewHolder is abstract, so an empty anonymous subclass is created.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Views are looked up with findViewById on every bind, because the holder caches none.
        EmisRedemptionHistoryModel model = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(model.date);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(model.invCompanyCode);
        ((TextView) holder.itemView.findViewById(R.id.tv_amount)).setText(FormatUtils.formatRmAmount(model.amount));
    }
}
