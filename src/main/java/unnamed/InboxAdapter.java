/*
 * Shows inbox messages in a RecyclerView and handles taps and long presses on each row. A tap
 * opens MessageDetail for that message and waits for a result. A long press offers a one-item
 * menu; confirming deletes the message on the server, removes it from the list and reports the new
 * count to the listener. The adapter changes the items list it was given directly, so the caller
 * sees the removals.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.InboxDetail;
import com.norraren.main.utils.common.TextViewIcon;
import com.norraren.main.view.activity.MessageDetail;

import java.util.List;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.ViewHolder> {

    public List<InboxDetail> items;
    public Activity activity;
    public InboxListener listener;

    public InboxAdapter(List<InboxDetail> items, Activity activity, InboxListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // binds the message data to the row views
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the holder's layout position instead of the position argument. This value is
        // captured by both click handlers below.
        int pos = holder.getLayoutPosition();
        final InboxDetail bindEpic = items.get(pos);

        ViewHolder.getTitleView(holder).setText(bindEpic.title);
        // The title view's tag records the row position it was last bound to.
        ViewHolder.getTitleView(holder).setTag(pos);
        // fromHtml renders the markup to text, and the regex then strips tags that were escaped in
        // the source, e.g. "&lt;b&gt;Hi" becomes "<b>Hi", then "Hi".
        ViewHolder.getDescView(holder).setText(Html.fromHtml(bindEpic.content).toString().replaceAll("<[^>]*>", ""));

        // A null date hides the date view, so rows without a date take no space for it.
        if (bindEpic.date != null) {
            ViewHolder.getDateView(holder).setText(FormatUtils.formatRelativeOrDate(bindEpic.date));
            ViewHolder.getDateView(holder).setVisibility(View.VISIBLE);
        }
        else ViewHolder.getDateView(holder).setVisibility(View.GONE);


        // Unread messages get a bold title, a visible icon and the primary colour on the date.
        // Read ones switch all three back, because recycled holders keep the previous row's
        // styling.
        if(bindEpic.isRead) {
            ViewHolder.getTitleView(holder).setTypeface(null, Typeface.NORMAL);
            ViewHolder.getIconView(holder).setVisibility(View.INVISIBLE);
            ViewHolder.getDateView(holder).setTextColor(activity.getResources().getColor(R.color.Text_Light_Grey));
        }
        else {
            ViewHolder.getTitleView(holder).setTypeface(null, Typeface.BOLD);
            ViewHolder.getIconView(holder).setVisibility(View.VISIBLE);
            ViewHolder.getDateView(holder).setTextColor(activity.getResources().getColor(R.color.new_primary_color));
        }

        // The ClickTracer end call is in a finally block, so it still runs if opening the detail
        // throws.
        ViewHolder.getItemLayout(holder).setOnClickListener(v -> {
            ClickTracer.onClickStart(v);
            try {
                openDetail(bindEpic, pos, v);
            } finally {
                ClickTracer.onClickEnd();
            }
        });

        // Returning true consumes the long press, so the normal click handler does not also fire.
        ViewHolder.getItemLayout(holder).setOnLongClickListener(v -> {
            AnalyticsHelper.logSelectContent(ScreenIds.screen,  ScreenIds.menuCategory, ScreenIds.menuOpen);
            showRemoveMenu(pos, bindEpic.id, v);
            return true;
        });
    }

    // Removes the row
    public void removeItem(int position) {
        // Removal order: drop the item, notify the removal, then mark the following rows changed.
        // The last step makes them rebind and take up their shifted positions. For example,
        // removing row 2 of 5 rebinds the rows that were 3 and 4, so their handlers now capture 2
        // and 3.
        items.remove(position);
        // notify the item removed by position
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
        // The listener always receives the count after the removal.
        listener.onMessageCountChanged(items.size());
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    private void openDetail(InboxDetail bindEpic, int pos, View v) {
        Intent intent = new Intent(activity, MessageDetail.class);

        intent.putExtra("title", bindEpic.title);
        intent.putExtra("date", FormatUtils.formatRelativeOrDate(bindEpic.date));
        intent.putExtra("key", bindEpic.id);
        intent.putExtra("content", bindEpic.content);
        intent.putExtra("isRead", bindEpic.isRead);
        intent.putExtra("position", pos);
        intent.putExtra("typ", 2);

        // The result comes back through the hosting activity's onActivityResult with request code
        // 107, not through this adapter.
        activity.startActivityForResult(intent, 107);
    }

    public final void showRemoveMenu(int pos, int id, View v) {

        // A message id of 0 shows no menu.
        if(id != 0) {
            try {

                //set the strings to show
                String[] strings = { activity.getString(R.string.MessageRemove) };
                //pass the elements to my dropdown list
                SpinnerPopup popup = new SpinnerPopup(activity, v, strings);
                popup.getPopupWindow().setOnItemClickListener(
                        (parent, view, position, rowId) -> {
                            ClickTracer.onItemClickStart(view, position);
                            try {
                                confirmRemove(id, pos, popup, parent, view, position, rowId);
                            } finally {
                                ClickTracer.onItemClickEnd();
                            }
                        });

                //display the elements
                popup.show();
            }
            catch(Exception e) {
            }
        }

    }

    private void confirmRemove(int id, int pos, SpinnerPopup popup, AdapterView<?> parent, View view, int position, long rowId) {
            // Index 0 is the only entry, the remove option. The server delete is issued before the
            // local removal, and the popup is dismissed in every case.
            if (position == 0) {

                // Analytics
                AnalyticsHelper.logSelectContent(ScreenIds.screen,  ScreenIds.deleteCategory, ScreenIds.deleteConfirm);

                // Delete item from server
                MessageDetail.deleteInboxMessageInServer(id);

                // Delete item from inbox list
                removeItem(pos);
            }
            popup.dismiss();
    }

    // Holds each row
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView descView;
        public TextView dateView;
        public LinearLayout itemLayout;
        public TextViewIcon iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row view keeps a reference to its holder in its tag.
            itemView.setTag(this);

            titleView = itemView.findViewById(R.id.tv_title);
            dateView = itemView.findViewById(R.id.tv_date);
            itemLayout = itemView.findViewById(R.id.ll_item);
            descView = itemView.findViewById(R.id.tv_desc);
            iconView = itemView.findViewById(R.id.tv_icon);
        }

        public static TextView getTitleView(ViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getDescView(ViewHolder holder) {
            return holder.descView;
        }

        public static TextView getDateView(ViewHolder holder) {
            return holder.dateView;
        }

        public static TextViewIcon getIconView(ViewHolder holder) {
            return holder.iconView;
        }

        public static LinearLayout getItemLayout(ViewHolder holder) {
            return holder.itemLayout;
        }
    }
}
