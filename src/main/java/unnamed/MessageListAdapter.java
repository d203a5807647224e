/*
 * Shows inbox Message items in a RecyclerView, with title, plain-text content, relative date and
 * styling for read and unread messages. A tap opens MessageDetail for a result with request code
 * 107. A long press on a message whose id isn't "0" shows a one-option popup, and choosing it
 * deletes the message. Deleting cancels the message's notification, removes it through
 * AppInitializer.deleteById and reloads the list from Message.getMessageList. It then reports the
 * new count to the InboxListener and sets the badge to the unread count.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.Message;
import com.norraren.main.utils.common.TextViewIcon;
import com.norraren.main.view.activity.MessageDetail;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {

	/**
	 * setMessages and removeMessage replace this list as a whole, and the adapter never edits it
	 * in place.
	 */
	public List<Message> messages;
	public Activity activity;
	public InboxListener listener;

	public MessageListAdapter(List<Message> messages, Activity activity, InboxListener listener){
		this.messages = messages;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public int getItemCount(){return messages.size();}

	public void setMessages(List<Message> messages){
		this.messages = messages;
		// notifyDataSetChanged is used because the new list may differ at any position.
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(MessageViewHolder holder, int position){
		// This position is read at bind time to fill the row, which is skipped if the value is
		// NO_POSITION. The click and long-press handlers read the current position when they run.
		int i = holder.getLayoutPosition();
		if (i != RecyclerView.NO_POSITION) {
			Message message = messages.get(i);

			holder.getTitle().setText(message.realmGet$title());
			holder.getTitle().setTag(holder.getLayoutPosition());
			// The HTML is rendered to text first, and then any tags left over are stripped. For
			// example, escaped "&lt;b&gt;Hi" becomes "<b>Hi" after fromHtml, and the regex reduces
			// it to "Hi".
			holder.getDesc().setText(Html.fromHtml(message.realmGet$content()).toString().replaceAll("<[^>]*>", ""));

			if(message.realmGet$date() != null){
				holder.getDate().setText(FormatUtils.formatDayRelative(message.realmGet$date()));
				holder.getDate().setVisibility(View.VISIBLE);
			} else {
				holder.getDate().setVisibility(View.GONE);
			}

			// A read message gets a normal title, an INVISIBLE icon that still keeps its space,
			// and a grey date. An unread message gets a bold title, a visible icon and the
			// primary-colour date.
			if (message.realmGet$isRead()){
				holder.getTitle().setTypeface(null, Typeface.NORMAL);
				holder.getIconView().setVisibility(View.INVISIBLE);
				holder.getDate().setTextColor(activity.getResources().getColor(R.color.Text_Light_Grey));
			} else {
				holder.getTitle().setTypeface(null, Typeface.BOLD);
				holder.getIconView().setVisibility(View.VISIBLE);
				holder.getDate().setTextColor(activity.getResources().getColor(R.color.new_primary_color));
			}

			holder.getItemLayout().setOnClickListener(view -> {
				ClickTracker.onClickEnter(view);
				try {
					// The message was captured at bind time, while the position passed on is read
					// when the tap happens.
					openMessageDetail(message,holder.getAdapterPosition(),view);
				} finally {
					ClickTracker.onClickExit();
				}
			});

			holder.getItemLayout().setOnLongClickListener(view -> {
				try {
					AnalyticsHelper.logSelectContent(ScreenIds.CATEGORY_INBOX, ScreenIds.ACTION_LONG_PRESS, ScreenIds.LABEL_MESSAGE_LONG_PRESS);
					int current = holder.getAdapterPosition();
					if (current != RecyclerView.NO_POSITION) {
						showDeleteMenu(current, message.realmGet$id(),view);
					}
				} catch (Exception e) {
				}
				// Returning true consumes the long press, so no click fires after it.
				return true;
			});
		}
	}

	@NonNull
	@Override
	public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, parent, false);
		return new MessageViewHolder(view);
	}

	public class MessageViewHolder extends RecyclerView.ViewHolder{

		public TextView     titleView;
		public TextView     dateView;
		public LinearLayout itemLayout;
		public TextView     descView;
		public TextViewIcon iconView;

		public MessageViewHolder(View itemView){
			super(itemView);

			itemView.setTag(this);
			titleView  = itemView.findViewById(R.id.tv_title);
			dateView   = itemView.findViewById(R.id.tv_date);
			itemLayout = itemView.findViewById(R.id.ll_item);
			descView   = itemView.findViewById(R.id.tv_desc);
			iconView   = itemView.findViewById(R.id.tv_icon);
		}

		public TextView getTitle(){
			return titleView;
		}

		public TextView getDesc(){
			return descView;
		}

		public TextView getDate(){
			return dateView;
		}

		public TextViewIcon getIconView(){
			return iconView;
		}

		public LinearLayout getItemLayout(){
			return itemLayout;
		}

	}

	private void openMessageDetail(Message message, int position, View view){
		try {
			Intent intent = new Intent(activity, MessageDetail.class);
			// The id is parsed as an int. A non-numeric id throws NumberFormatException, the catch
			// drops it, and nothing opens.
			intent.putExtra("key", Integer.parseInt(message.realmGet$id()));
			intent.putExtra("typ", 1);
			intent.putExtra("position", position);
			activity.startActivityForResult(intent, 107);
		} catch (Exception ex) {
		}
	}

	public final void showDeleteMenu(int position, String id, View view) {
		try {
			// A message whose id is "0" gets no delete menu.
			if (!id.equals("0")) {
				// With a single option, index 0 is always "remove".
				String[] availableOptions = new String[1];
				availableOptions[0] = activity.getString(R.string.MessageRemove);
				SpinnerPopup spinnerPopup = new SpinnerPopup(activity, view, availableOptions);
				spinnerPopup.getPopupWindow().setOnItemClickListener((parent, view1, pos, l) -> {
					ClickTracker.onItemClickEnter(view1, pos);
					try {
						onDeleteConfirmed(position, id, spinnerPopup, parent, view1, pos, l);
					} finally {
						ClickTracker.onItemClickExit();
					}
				});
				spinnerPopup.show();
			}
		} catch (Exception ex) {
		}
	}

	private void onDeleteConfirmed(int position, String id, SpinnerPopup spinnerPopup, AdapterView<?> parent, View view1, int pos, long l) {
		// Only index 0 deletes, and the popup is dismissed in either case.
		if (pos == 0) {
			AnalyticsHelper.logSelectContent(ScreenIds.CATEGORY_INBOX, ScreenIds.ACTION_REMOVE, ScreenIds.LABEL_MESSAGE_REMOVE);
			removeMessage(position, id);
		}
		spinnerPopup.dismiss();
	}

	public void removeMessage(int position, String id){
		try {
			// The notification id is the message id as an int. A non-numeric id skips the cancel,
			// but the message is still deleted.
			NotificationHelper.cancelNotification(activity,Integer.parseInt(id));
		} catch (NumberFormatException ex) {
		}
		AppInitializer.deleteById(Message.class,id);
		// The list is reloaded after the delete so that its size matches the removal notice. For
		// example, removing position 2 of 5 leaves 4 messages, notifies removal at 2 and reports 4
		// to the listener.
		messages = Message.getMessageList();
		notifyItemRemoved(position);
		listener.onMessageCountChanged(messages.size());
		AppSessionManager.setBadgeCount(Message.unreadMessageCount());
	}
}
