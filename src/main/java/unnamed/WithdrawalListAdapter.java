/*
 * Shows the eligible detail entries held in shared session storage as RecyclerView rows. The
 * adapter keeps no copy of the list: getItemCount and onBindViewHolder both read the
 * eligibleDetail list from AppSessionManager on each call, so the list must not change between a
 * count and its binds without a notify call. Each row shows the title and a formatted amount, and
 * adds a link icon when the item has a URL. A click opens that URL in LazyWebViewActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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

public class WithdrawalListAdapter extends RecyclerView.Adapter<WithdrawalListAdapter.WithdrawalViewHolder> {

    public String TAG = "WithdrawalListAdapter";

    public Context mContext;

    public WithdrawalListAdapter(Context context){
        mContext = context;
    }

    @Override
    public WithdrawalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.withdrawal_item, parent, false);
        return new WithdrawalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WithdrawalViewHolder holder, int position) {

        // The position indexes the session list directly, so it must be below the size that
        // getItemCount reported.
        final EligibleDetail item = AppSessionManager.getSessionStorage().eligibleHeader.eligibleDetail.get(position);


        holder.getTitleView().setTag(position);

        holder.getAmountView().setText(FormatUtils.formatRmAmount(item.value));

        if(!item.url.isEmpty()) {
            holder.getItemLayout().setEnabled(true);

            String text = item.title;
            // append a non-breaking space and the link icon glyph
            text += "\u00a0\uE88F";

            SpannableString ss = new SpannableString(text);
            // Both spans start at the title's length, so they cover only the two appended
            // characters; for a title of length 3 the text has length 5, and the spans run from 3
            // to 5.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFF")), item.title.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            CustomTypefaceSpan iconSpan = new CustomTypefaceSpan("", ApplicationController.iconTypeface);

            ss.setSpan(iconSpan, item.title.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            holder.getTitleView().setText(ss);
        }
        else
        {
            // Rows without a URL are disabled and show the plain title.
            holder.getItemLayout().setEnabled(false);
            holder.getTitleView().setText(item.title);
        }

        // The listener captures this row's item, so a click opens the detail most recently bound
        // to the holder.
        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TraceHelper.beginEventSection(view);

                // The finally block closes the trace section even when starting the activity
                // throws.
                try {
                    openDetailUrl(item, view);
                }
                finally {
                    TraceHelper.endEventSection();
                }
            }
        });


        // Hides the divider only on the last row; with 4 items, position 3 gives 3 + 1 == 4 and
        // the divider is removed, while positions 0 to 2 keep it visible.
        if ((position + 1) == AppSessionManager.getSessionStorage().eligibleHeader.eligibleDetail.size())
        {
            holder.getDividerView().setVisibility(View.GONE);
        }
        else
        {
            holder.getDividerView().setVisibility(View.VISIBLE);
        }

    }

    private void openDetailUrl(EligibleDetail item, View view) {
        // Starts the screen from the adapter's context, with the URL and title passed as intent
        // extras.
        Intent intent = new Intent(mContext, LazyWebViewActivity.class);
        intent.putExtra(LazyWebViewActivity.EXTRA_URL, item.url);
        intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, item.title);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or when reading the session storage throws.
        try {
            int count = 0;

            if (AppSessionManager.getSessionStorage().eligibleHeader.eligibleDetail != null)
                count = AppSessionManager.getSessionStorage().eligibleHeader.eligibleDetail.size();

            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    public class WithdrawalViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TextView amountView;

        public LinearLayout itemLayout;

        public View dividerView;

        public WithdrawalViewHolder(View itemView) {
            super(itemView);

            // The holder is stored as the row view's tag, so code that holds only the view can
            // reach it.
            itemView.setTag(this);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            amountView = (TextView) itemView.findViewById(R.id.tv_amount);
            itemLayout = itemView.findViewById(R.id.ll_item);
            dividerView = itemView.findViewById(R.id.line);
        }

        public TextView getTitleView()
        {
            return titleView;
        }
        public TextView getAmountView()
        {
            return amountView;
        }

        public LinearLayout getItemLayout()
        {
            return itemLayout;
        }

        public View getDividerView()
        {
            return dividerView;
        }
    }
}
