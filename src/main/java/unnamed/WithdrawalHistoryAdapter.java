/*
 * RecyclerView adapter that lists EmisWithdrawalHistoryModel rows from emis_history_item, showing
 * the date, fund manager name, approved amount and status. Holders are plain anonymous
 * ViewHolders, so each bind looks up its four TextViews by id. A tap starts EMISHistoryDetail with
 * the model's fields as extras, then applies a slide transition.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.EmisWithdrawalHistoryModel;
import com.norraren.main.view.activity.EMISHistoryDetail;

import java.util.ArrayList;

/** Rows of investment withdrawals (transfers to a fund manager); a tap opens EMISHistoryDetail. */
public class WithdrawalHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    /**
     * The caller's list is used as is. getItemCount calls size() on it, so it must not be null,
     * and changes to it need a notify call to show.
     */
    private final ArrayList<EmisWithdrawalHistoryModel> list;

    public WithdrawalHistoryAdapter(Activity activity, ArrayList<EmisWithdrawalHistoryModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass exists because RecyclerView.ViewHolder is abstract. It
        // keeps no view references, so onBindViewHolder finds views by id.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emis_history_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model is captured by the click listener below, so each row opens the item it was
        // last bound to.
        EmisWithdrawalHistoryModel model = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(model.applicationDate);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(model.fmiName);
        ((TextView) holder.itemView.findViewById(R.id.tv_amount)).setText(FormatUtils.formatRmAmount(model.amountApproved));
        ((TextView) holder.itemView.findViewById(R.id.tv_status)).setText(model.status);
        // A new listener is set on every bind, which replaces the one from an earlier position
        // when the holder is recycled.
        holder.itemView.setOnClickListener(v -> {
            // The same extras as InvTransferFragment sends to EMISHistoryDetail.
            activity.startActivity(new Intent(activity, EMISHistoryDetail.class).putExtra("typ", "withdrawalHistory")
                    .putExtra("fmiName", model.fmiName).putExtra("status", model.status).putExtra("statusColor", model.statusColor)
                    .putExtra("amountApproved", model.amountApproved).putExtra("applicationDate", model.applicationDate)
                    .putExtra("dateApproved", model.dateApproved).putExtra("paymentDate", model.paymentDate)
                    .putExtra("investedFunds", model.investedFunds));
            // Called right after startActivity, so the slide animations apply to this transition.
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });
    }
}
