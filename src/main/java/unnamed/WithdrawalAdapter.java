/*
 * RecyclerView adapter that lists the short eligible-detail entries from session storage, showing
 * each entry's title and formatted amount. getItemCount and onBindViewHolder both read the same
 * list from AppSessionManager, so changes to that list must be reported to the adapter. Entries
 * with a non-empty url get an icon glyph after the title and an enabled row. A tap on the row
 * starts LazyWebViewActivity for that entry.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.controller.ApplicationController;
import com.norraren.main.model.EligibleDetail;
import com.norraren.main.utils.common.CustomTypefaceSpan;
import com.norraren.main.utils.common.LazyWebViewActivity;

public class WithdrawalAdapter extends RecyclerView.Adapter<WithdrawalAdapter.ItemViewHolder>{

    /**
     * Finds the title, amount and row layout views once per item view and tags that view with the
     * holder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, amountView;
        public LinearLayout itemLayout;

        public ItemViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            itemLayoutView.setTag(this);

            titleView = (TextView) itemLayoutView.findViewById(R.id.tv_title);
            amountView = (TextView) itemLayoutView.findViewById(R.id.tv_amount);
            itemLayout = (LinearLayout) itemLayoutView.findViewById(R.id.ll_item);

        }
    }

    public Context context;

    public WithdrawalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrawal_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Starts LazyWebViewActivity with the entry's url and title as extras, using the adapter's
     * context.
     */
    private void openDetailLink(EligibleDetail item, View v){
        Intent i = new Intent(context, LazyWebViewActivity.class);

        i.putExtra(LazyWebViewActivity.EXTRA_URL, item.url);
        i.putExtra(LazyWebViewActivity.EXTRA_TITLE, item.title);

        context.startActivity(i);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Looks the entry up by adapter position in the same list that getItemCount sizes, so the
        // position is in range while that list is unchanged.
        final EligibleDetail item = AppSessionManager.getSessionStorage().eligibleHeader.eligibleDetailShort.get(position);

        holder.titleView.setTag(Integer.valueOf(position));
        holder.amountView.setText(FormatUtils.formatRmAmount(item.value));

        // item.url must not be null here. An empty url gives a disabled row with the plain title.
        if (!item.url.isEmpty()) {
            holder.itemLayout.setEnabled(true);
            // non-breaking space followed by an icon glyph
            String linkText = item.title + "\u00a0\ue88f";
            SpannableString spannableString = new SpannableString(linkText);
            // Both spans cover only the appended part, from item.title.length() to the end. For
            // example, the title "Fee" gives a 5-character string whose spans cover indexes 3 to
            // 5, the space and the glyph.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFF")),
                    item.title.length(), linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", ApplicationController.iconTypeface),
                    item.title.length(), linkText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.titleView.setText(spannableString);
        }
        else {
            holder.itemLayout.setEnabled(false);
            holder.titleView.setText(item.title);
        }

        // A listener is set on every row. onClickExit runs in finally, so it is paired with
        // onClickEnter even if starting the activity throws.
        holder.itemLayout.setOnClickListener(v -> {
            ClickTracker.onClickEnter(v);
            try {
                openDetailLink(item, v);
            } finally {
                ClickTracker.onClickExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return AppSessionManager.getSessionStorage().eligibleHeader.eligibleDetailShort.size();
    }

}
