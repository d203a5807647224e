/*
 * RecyclerView adapter that inflates one trans_detail_row per TransDetail and fills its title and
 * amount. The type passed at construction decides how the date is written and whether the employer
 * and employee contribution lines are shown. Amounts go through FormatUtils.formatRmAmount. The
 * list is read at bind time, so changes to details appear only after the adapter is notified.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.TransDetail;

import java.util.List;

/**
 * Rows of one transaction group. Type 1 (contributions) shows the contribution month with the
 * employer and employee shares; type 2 shows the transaction date only.
 */
public class TransactionDetailsAdapter extends RecyclerView.Adapter<TransactionDetailsAdapter.DetailHolder> {

    public List<TransDetail> details;
    public Activity activity;
    /**
     * A value of 1 selects the contribution rows. Any other value takes the plain-date branch in
     * onBindViewHolder.
     */
    public int type;

    public TransactionDetailsAdapter(List<TransDetail> details, Activity activity, int type) {
        this.details = details;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trans_detail_row, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int position) {
        // RecyclerView only asks for positions from 0 to getItemCount() - 1, so details is
        // non-null whenever this line runs.
        TransDetail detail = details.get(position);
        holder.titleView.setText(detail.title);
        holder.amountView.setText(FormatUtils.formatRmAmount(detail.amount));
        if (type == 1) {
            // The date reads as the month name from FormatUtils, a hyphen, then contriYear as
            // stored. For example, a year of 2023 gives "<month name>-2023".
            holder.dateView.setText(FormatUtils.formatMonthName(detail.contriMonth) + "-" + detail.contriYear);
            holder.employerView.setText(activity.getString(R.string.HomeEmployer) + " " + FormatUtils.formatRmAmount(detail.employer));
            holder.employeeView.setText(activity.getString(R.string.HomeEmployee) + " " + FormatUtils.formatRmAmount(detail.employee));
            // Visibility is set in both branches, so a row never relies on the layout's default
            // visibility for the contribution block.
            holder.contributionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setText(detail.date);
            holder.contributionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing a NullPointerException.
        return details == null ? 0 : details.size();
    }

    public static class DetailHolder extends RecyclerView.ViewHolder {
        public final TextView titleView, dateView, amountView, employerView, employeeView;
        public final LinearLayout contributionLayout;

        public DetailHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_title);
            dateView = v.findViewById(R.id.tv_date);
            amountView = v.findViewById(R.id.tv_amount);
            employerView = v.findViewById(R.id.tv_employerCont);
            employeeView = v.findViewById(R.id.tv_employeeCont);
            contributionLayout = v.findViewById(R.id.ll_has_contr);
        }
    }
}
