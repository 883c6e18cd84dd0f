/*
 * Lists text messages in a RecyclerView, using an inbox layout for type 0 and an outbox layout
 * otherwise. Selection is tracked by the pair of server and on-board ids rather than by position,
 * so it survives list changes. A row click stores that pair, reports it through Callback and
 * rebinds the old and new rows. selectTheElement then draws a colored border only on the row whose
 * ids match. updateList swaps in a new list through DiffUtil. When only a message's status
 * changed, the diff emits a payload, and the partial bind refreshes the status icon.
 */
package com.galdavik.txflexapp.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.ColorController;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.enums.TextMessageType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import com.galdavik.txflexapp.utility.StringUtility;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.List;

import org.nibor.autolink.LinkSpan;

public class TextmessagesOverviewAdapter extends RecyclerView.Adapter<TextmessagesOverviewAdapter.DataViewHolder> {

	private static final String TAG = TextmessagesOverviewAdapter.class.getSimpleName();
	private final Context context;
	/**
	 * May be null; getItemCount then reports zero rows.
	 */
	private List<TextMessage> textMessages;

	/**
	 * -1 in both ids means nothing is selected.
	 */
	private long selectedServerId = -1;
	private long selectedObcId = -1;
	/**
	 * Position most recently drawn with the highlight, used to rebind that row when the selection
	 * moves. Only selectTheElement updates it.
	 */
	private int lastSelectedPosition = -1;

	private final Callback callback;
	/**
	 * Attached in onCreateViewHolder but replaced by the adapter's own click handlers on every
	 * full bind.
	 */
	private final View.OnClickListener onClickListener;
	private final View.OnLongClickListener onLongClickListener;
	private final ITextMessageController textMessageController;

	public TextmessagesOverviewAdapter(Context context,
			Callback callback,
			List<TextMessage> textMessages,
			View.OnClickListener onClickListener,
			View.OnLongClickListener onLongClickListener,
			ITextMessageController textMessageController) {
		this.context = context;
		this.textMessages = textMessages;
		this.callback = callback;
		this.onClickListener = onClickListener;
		this.onLongClickListener = onLongClickListener;
		this.textMessageController = textMessageController;
	}

	@Override
	public int getItemViewType(int position) {
		TextMessage message = textMessages.get(position);
		// Any type other than 0 takes the outbox layout.
		if (0L == message.getType()) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		if (viewType == 0) {
			itemView = inflater.inflate(R.layout.row_textmessagesoverview_inbox, parent, false);
		} else {
			itemView = inflater.inflate(R.layout.row_textmessagesoverview_outbox, parent, false);
		}
		DataViewHolder vh = new DataViewHolder(itemView);
		vh.parentRLayout.setOnClickListener(onClickListener);
		vh.parentRLayout.setOnLongClickListener(onLongClickListener);

		return vh;
	}

	@Override
	public void onBindViewHolder(DataViewHolder holder, final int position) {
		Log.v(TAG, "entered onBindViewHolder - position: " +position);

		TextMessage textMessage = textMessages.get(position);
		holder.title.setText(this.textMessageController.getMessageLocalTime(textMessage.getTime()));
		holder.title.setTextColor(callback.getThemeColorCompat());
		// Tabs and line breaks become spaces, so "Hi\nthere" displays as "Hi there".
		String messagetext = textMessage.getText().replaceAll("[\\t\\n\\r]", " ");
		setLinkEnableText(holder.text, messagetext);
		// Only the last row hides its bottom delimiter. With 3 messages, position 2 hides it.
		if (position == getItemCount() -1) {
			holder.delimiter.setVisibility(View.INVISIBLE);
		} else {
			holder.delimiter.setVisibility(View.VISIBLE);
		}
		setMessageStatusIcon(holder, textMessage);
		// Personal marker icons are chosen by direction and tinted with the theme color.
		if (0L == textMessage.getPersonal()) {
			holder.personal.setVisibility(View.INVISIBLE);
		} else {
			holder.personal.setVisibility(View.VISIBLE);
			if (textMessage.getType() == 0L) {
				UIUtils.layerViewColor(context, holder.personal, R.drawable.messaging_small_in_personal, callback.getThemeColorCompat());
			} else {
				UIUtils.layerViewColor(context, holder.personal, R.drawable.messaging_small_out_personal, callback.getThemeColorCompat());
			}
		}
		holder.parentRLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the position at click time because the row may have moved since binding.
				// NO_POSITION appears while the row is pending removal or layout.
				int position = holder.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) {
					return;
				}
				selectedServerId = textMessages.get(position).getServerMsgId();
				selectedObcId = textMessages.get(position).getObcMsgId();
				Log.d(TAG, ": entered onClick, position:"+ position+ ", serverMsgId: "+ selectedServerId + ", obcMsgId: "+ selectedObcId);
				callback.setSelectedItem(selectedServerId, selectedObcId, position);
				callback.hideKeyboard();
				callback.onTextMessageSelected(selectedServerId, selectedObcId);
				// Rebinding the previous and the new row with a null payload runs the full bind,
				// so selectTheElement removes the old border and draws the new one.
				notifyItemChanged(lastSelectedPosition, null);
				notifyItemChanged(position, null);
			}
		});
		holder.parentRLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				int position = holder.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) {
					return false;
				}
				Log.d(TAG, ": entered onLongClick, position:"+ position);

				// Deletion is requested only for server ids other than 0 and -1. Returning false
				// leaves the long press unconsumed.
				if ((0 != Long.valueOf(textMessages.get(position).getServerMsgId())) && (-1 != Long.valueOf(textMessages.get(position).getServerMsgId()))) {
					long serverMsgid = textMessages.get(position).getServerMsgId();
					callback.deleteTextMessage (serverMsgid);
				}
				return false;
			}
		});
		selectTheElement(holder, position);
	}


	private void selectTheElement(DataViewHolder holder, int position) {

		// 3dp converted to pixels; at a density of 2.0 this gives 6px.
		int widthInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, this.context.getResources().getDisplayMetrics());
		Drawable bg = ContextCompat.getDrawable(this.context, R.drawable.border_middle);
		holder.border.setImageDrawable(bg);
		GradientDrawable shape = (GradientDrawable) holder.border.getDrawable();

		// Highlight needs both ids to match and the callback to allow highlighting. Otherwise a
		// stroke color of 0, which is fully transparent, hides the border.
		if ((textMessages.get(position).getServerMsgId() == selectedServerId) && (textMessages.get(position).getObcMsgId() == selectedObcId)
				&& (callback.highlightSelectedItem())) {
			Log.d(TAG, ": entered select message with red rectangle, position:"+ position);
			shape.setStroke(widthInPixels, ContextCompat.getColor(this.context, ColorController.getInstance().getLastColor()));
			this.lastSelectedPosition = position;
		} else {
			Log.d(TAG, ": entered remove red rectangle, position:"+position);
			shape.setStroke(widthInPixels, 0);
		}
	}


	@Override
	// Entering here in case we need to update one or more fields
	public void onBindViewHolder(DataViewHolder holder, final int position, List<Object> payloads) {
		super.onBindViewHolder(holder, position, payloads);
		if (!payloads.isEmpty()) {
			Bundle payload = (Bundle) payloads.get(0);
			for (String key : payload.keySet()) {
				switch (key) {
					case "TextmessageStatus":
						setMessageStatusIcon(holder, textMessages.get(position));
						break;
					default:
						break;
				}
			}
		}
	}

	private void setMessageStatusIcon(DataViewHolder holder, final TextMessage textMessage) {
		int statusIcon;
		// Inbox: READ shows received, REPLIED shows replied, anything else shows new. Outbox: SENT
		// shows new, TREATED shows treated, anything else shows received.
		if (textMessage.getType() == TextMessageType.INBOX.getValue()) {
			if (textMessage.getStatus().equals(TextMessageStatus.READ)) {
				statusIcon = R.drawable.messaging_small_in_received;
			} else if (textMessage.getStatus().equals(TextMessageStatus.REPLIED)) {
				statusIcon = R.drawable.messaging_small_in_replied;
			} else {
				statusIcon = R.drawable.messaging_small_in_new;                   }
		} else {
			if (textMessage.getStatus().equals(TextMessageStatus.SENT)) {
				statusIcon = R.drawable.messaging_small_out_new;
			} else if (textMessage.getStatus().equals(TextMessageStatus.TREATED)) {
				statusIcon = R.drawable.messaging_small_out_treated;
			} else {
				statusIcon = R.drawable.messaging_small_out_received;
			}
		}
		UIUtils.layerViewColor(this.context, holder.messageicon, statusIcon, callback.getThemeColorCompat());
	}

	/**
	 * Rebinds every row so no border remains; lastSelectedPosition keeps its old value.
	 */
	public void clearSelected() {
		selectedServerId = -1;
		selectedObcId = -1;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		if (textMessages == null) {
			return 0;
		}
		return textMessages.size();
	}

	/**
	 * (-1, -1) selects the first message and reports position 0. Otherwise the method returns
	 * early when either id equals the current selection. It then stores both ids and scans for a
	 * row matching both. A match reports its index and rebinds the old and new rows. With no
	 * match, the ids stay stored but nothing is reported or redrawn.
	 */
	public void setSelectedItem(long serverMsgId, long obcMsgId) {
		Log.d(TAG, "setSelectedItem, serverMsgId: " + serverMsgId + ", obcMsgId: "+ obcMsgId);
		if (textMessages == null || textMessages.size() <= 0) {
			notifyItemChanged(-1, null);
		} else {
			if ((-1 == serverMsgId) && (-1 == obcMsgId)) {
				selectedServerId = textMessages.get(0).getServerMsgId();
				selectedObcId    = textMessages.get(0).getObcMsgId();
				notifyItemChanged(0, null);
				callback.setSelectedItem(selectedServerId, selectedObcId, 0);
			} else {
				if ((selectedServerId == serverMsgId) || (selectedObcId == obcMsgId)) {
					return;
				}
				selectedServerId = serverMsgId;
				selectedObcId = obcMsgId;
				for (int i = 0; i < textMessages.size(); i++) {
					if ((selectedServerId == textMessages.get(i).getServerMsgId()) && (selectedObcId == textMessages.get(i).getObcMsgId())) {
						selectedServerId = textMessages.get(i).getServerMsgId();
						selectedObcId    = textMessages.get(i).getObcMsgId();
						callback.setSelectedItem(selectedServerId, selectedObcId, i);
						notifyItemChanged(lastSelectedPosition, null);
						notifyItemChanged(i, null);
						break;
					}
				}
			}
		}
	}

	/**
	 * A null list is ignored. The new list is stored before dispatching so the rebinds DiffUtil
	 * triggers read the new data. The caller's list object itself is kept.
	 */
	public void updateList(List<TextMessage> textMessages) {
		if (textMessages == null) {
			return;
		}

		Log.d(TAG, "update list count " + textMessages.size());
		//Find differences between the two lists
		DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new TextMessagesDiffCallback(this.textMessages, textMessages));
		this.textMessages = textMessages;
		diffResult.dispatchUpdatesTo(this);
		//Perform the update with the least possible updates to reflect new data.
	}

	/**
	 * When URLs are found, they are rendered as spans in the theme color; otherwise plain text is
	 * set.
	 */
	private void setLinkEnableText(TextView textView, String messageText) {
		List<LinkSpan> links = StringUtility.extractURL(messageText);
		if (links != null && !links.isEmpty()) {
			SpannableStringBuilder spannableString = StringUtility.getSpannableStringBuilder(messageText, links, callback.getThemeColorCompat(), false);
			textView.setText(spannableString);
		}
		else {
			textView.setText(messageText);
		}
	}

	/**
	 * Child views are looked up inside parentRLayout and its nested tekstRLayout, so both layouts
	 * must provide these ids.
	 */
	public static class DataViewHolder extends RecyclerView.ViewHolder {

		RelativeLayout parentRLayout;
		RelativeLayout tekstRLayout;
		ImageView messageicon;
		ImageView delimiter;
		TextView title;
		TextView text;
		ImageView personal;
		ImageView border;

		DataViewHolder(View itemView) {
			super(itemView);
			this.parentRLayout = itemView.findViewById (R.id.parentRLayout);
			this.delimiter = this.parentRLayout.findViewById(R.id.bottomdelimiter);
			this.tekstRLayout = this.parentRLayout.findViewById(R.id.tekstRLayout);
			this.title = this.tekstRLayout.findViewById(R.id.title);
			this.text = this.tekstRLayout.findViewById(R.id.text);
			this.messageicon = this.tekstRLayout.findViewById(R.id.messageicon);
			this.personal = this.tekstRLayout.findViewById(R.id.personal);
			this.border = this.parentRLayout.findViewById(R.id.border);

		}
		/**
		 * Triggers the click handler set during binding, which selects this row.
		 */
		public void clickParentLayout() {
			this.parentRLayout.performClick();
		}

	}

	/**
	 * Items are identified by the server and on-board id pair, and contents are compared with
	 * equals. For example, old (5, 7) and new (5, 7) count as the same item even if the text
	 * changed.
	 */
	public class TextMessagesDiffCallback extends DiffUtil.Callback {

		private List<TextMessage> mOldList;
		private List<TextMessage> mNewList;

		public TextMessagesDiffCallback(List<TextMessage> mOldList, List<TextMessage> mNewList) {
			this.mOldList = mOldList;
			this.mNewList = mNewList;
		}

		@Override
		public int getOldListSize() {
			return mOldList != null ? mOldList.size() : 0;
		}

		@Override
		public int getNewListSize() {
			return mNewList != null ? mNewList.size() : 0;
		}

		@Override
		public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
			return mNewList.get(newItemPosition).getServerMsgId() == mOldList.get(oldItemPosition).getServerMsgId() &&
					mNewList.get(newItemPosition).getObcMsgId() == mOldList.get(oldItemPosition).getObcMsgId();
		}

		@Override
		public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
			return mNewList.get(newItemPosition).equals(mOldList.get(oldItemPosition));
		}

		@Override
		public Object getChangePayload(int oldItemPosition, int newItemPosition) {
			TextMessage newTextMessage = mNewList.get(newItemPosition);
			TextMessage oldTextMessage = mOldList.get(oldItemPosition);
			Bundle diffBundle = new Bundle();
			// Statuses are compared by reference and only status is tracked. If nothing is
			// recorded, null is returned and the row rebinds without a payload.
			if (newTextMessage.getStatus() != oldTextMessage.getStatus()) {
				diffBundle.putString("TextmessageStatus", newTextMessage.getStatus().getValue());
			}
			if (diffBundle.size() != 0) {
				return diffBundle;
			}
			return null;
		}
	}

	/**
	 * Implemented by the host. It supplies the theme color and the highlight switch, and receives
	 * selection, open, delete and keyboard-hide requests.
	 */
	public interface Callback {
		void deleteTextMessage(long messageid);
		int getThemeColorCompat();
		void setSelectedItem(long serverMsgId, long obcMsgId, int adapterPosition);
		void onTextMessageSelected(long serverMessageId, long obcMsgId);

		void hideKeyboard();
		boolean highlightSelectedItem();
	}
}
