/*
 * Binds a list of Account to account_summary_item rows in a RecyclerView. Each row shows the name,
 * the value formatted by FormatUtils.formatRmAmount, and the percent formatted by twoDecimalFormat
 * with a "%" suffix. When pie is true, each row's dot is tinted from ChartColors.PRIMARY_PALETTE
 * by position and shown; otherwise it is hidden. The fields are public and read at bind time, so a
 * change applies to rows bound afterwards.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.Account;

import java.util.List;

/**
 * Rows of the home account summary: name, amount and share of each account. With the pie shown,
 * each row also gets a colour dot from the chart palette.
 */
public class AccountSummaryAdapter extends RecyclerView.Adapter<AccountSummaryAdapter.AccountHolder> {

    public List<Account> accounts;
    public boolean pie;
    public Activity activity;

    public AccountSummaryAdapter(List<Account> accounts, boolean pie, Activity activity) {
        this.accounts = accounts;
        this.pie = pie;
        this.activity = activity;
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.account_summary_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, int position) {
        Account account = accounts.get(position);
        holder.nameView.setText(account.name);
        holder.amountView.setText(FormatUtils.formatRmAmount(account.value));
        holder.percentView.setText(FormatUtils.twoDecimalFormat.format(account.percent) + "%");
        // Both branches set visibility because holders are reused. Without the GONE branch, a
        // recycled row could keep a dot from an earlier bind made while pie was true.
        if (pie) {
            // The modulo wraps around the palette. With five colours, for example, row 7 gets
            // index 7 % 5 = 2, the third colour, so lists longer than the palette repeat colours
            // in order.
            holder.colorView.setColorFilter(ChartColors.PRIMARY_PALETTE.get(position % ChartColors.PRIMARY_PALETTE.size()));
            holder.colorView.setVisibility(View.VISIBLE);
        } else {
            holder.colorView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and accounts.get is never reached.
        return accounts == null ? 0 : accounts.size();
    }

    public static class AccountHolder extends RecyclerView.ViewHolder {
        public final TextView nameView, amountView, percentView;
        public final ImageView colorView;

        /**
         * Views are looked up once per holder, so each bind reuses them instead of searching the
         * layout again.
         */
        public AccountHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tv_name);
            amountView = v.findViewById(R.id.tv_amount);
            percentView = v.findViewById(R.id.tv_percent);
            colorView = v.findViewById(R.id.img_clr);
        }
    }
}
