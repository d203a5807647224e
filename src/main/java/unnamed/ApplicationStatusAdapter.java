/*
 * Shows the session's application status list in a RecyclerView and opens EMISHistoryDetail when a
 * row is tapped. The adapter keeps no copy of the data: getItemCount and onBindViewHolder both
 * read AppSessionManager's applicationStatusList on every call. Whoever changes that list must
 * notify the adapter, or counts and positions will disagree. Binding fills each row's text and
 * status color, and the click handler passes the bound item to openDetail, which packs it into an
 * Intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.ApplicationStatusModel;
import com.norraren.main.utils.common.TitilliumTextView;
import com.norraren.main.view.activity.EMISHistoryDetail;

public class ApplicationStatusAdapter extends RecyclerView.Adapter<ApplicationStatusAdapter.ApplicationStatusViewHolder> {

    public Activity activity;

    public ApplicationStatusAdapter(Activity activity) {
        this.activity = activity;
    }

    public class ApplicationStatusViewHolder extends RecyclerView.ViewHolder {
        public TextView statusView;
        public TextView dateView;
        public TextView refNoView;
        public TitilliumTextView amountView;
        public LinearLayout itemLayout;

        public ApplicationStatusViewHolder(View itemView) {
            super(itemView);
            // Tags the row view with its own holder, so code that has only the view can get the
            // holder back.
            itemView.setTag(this);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            dateView = (TextView) itemView.findViewById(R.id.tv_applicationDate);
            refNoView = (TextView) itemView.findViewById(R.id.tv_refNo);
            amountView = (TitilliumTextView) itemView.findViewById(R.id.tv_amount);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    @Override
    public void onBindViewHolder(final ApplicationStatusViewHolder holder, final int position) {
        final ApplicationStatusModel item = AppSessionManager.getSessionStorage().applicationStatusList.get(position);

        holder.refNoView.setTag(position);
        holder.statusView.setText(item.applicationStatus);
        holder.dateView.setText(item.date);
        holder.refNoView.setText(item.ipdName);
        holder.amountView.setText(FormatUtils.formatRmAmount(item.amount));

        // Maps appStatusColor to the status text color: -1 gives eMIS_Red, 1 gives eMIS_Green, and
        // any other value, such as 0, falls back to Text_Black. Every branch sets a color because
        // a recycled holder otherwise keeps the previous row's color.
        if (item.appStatusColor == -1) {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.eMIS_Red));
        } else if (item.appStatusColor == 1) {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.eMIS_Green));
        } else {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.Text_Black));
        }

        holder.itemLayout.setEnabled(true);
        // The lambda captures item, so a tap opens the record that was bound at bind time. The
        // finally block makes onClickExit run even when openDetail throws.
        holder.itemLayout.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                openDetail(item, v);
            } finally {
                TraceHelper.onClickExit();
            }
        });

    }

    private void openDetail(ApplicationStatusModel data, View v) {

        // The detail activity can only find each value under these keys, such as fmiName for
        // ipdName and dte for date, so renaming a key on one side alone loses that value.
        Intent i = new Intent(activity, EMISHistoryDetail.class);
        i.putExtra("typ", "applicationStatus");
        i.putExtra("fmiName", data.ipdName);
        i.putExtra("applicationStatus", data.applicationStatus);
        i.putExtra("paymentStatus", data.paymentStatus);
        i.putExtra("paymentStatusColor", data.paymentStatusColor);
        i.putExtra("statusColor", data.appStatusColor);
        i.putExtra("amt", data.amount);
        i.putExtra("dte", data.date);
        i.putExtra("refno", data.refNo);
        i.putExtra("transactionDescription", data.transactionDescription);

        activity.startActivity(i);
        // Called right after startActivity so the slide animations apply to this transition.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public int getItemCount() {
        return AppSessionManager.getSessionStorage().applicationStatusList.size();
    }

    @Override
    public ApplicationStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be resolved.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emis_application_status_item, parent, false);
        ApplicationStatusViewHolder viewHolder = new ApplicationStatusViewHolder(itemView);
        return viewHolder;

    }
}
