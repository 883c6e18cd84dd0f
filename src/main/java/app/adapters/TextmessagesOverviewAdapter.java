/*
 * Lists text messages in a RecyclerView, using an inbox or outbox row layout depending on message
 * type. Each row gets a time title, a one-line body with coloured links, a status icon, an
 * attachment icon and a selection frame. A message is identified by its pair of server and OBC
 * ids. The adapter stores the selected pair, and the frame is drawn on the matching row while the
 * listener enables highlighting. New lists go through updateList, where DiffUtil compares the old
 * and new lists and passes a changed status as a payload, which leads to an extra status-icon
 * redraw. Clicks, long clicks and programmatic selection are reported back through
 * OverviewActionListener.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.TextUtility;
import com.galdavik.txflexapp.utility.UiUtils;

import java.util.List;
import java.util.Set;

import app.codes.MessageFolder;
import app.messages.MessageRepository;
import app.controller.ColorController;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import androidx.core.content.ContextCompat;

public class TextmessagesOverviewAdapter extends RecyclerView.Adapter<TextmessagesOverviewAdapter.TextmessageViewHolder> {

    /**
     * Callbacks to the hosting screen: selection and focus carry both ids, a long click carries
     * the server id, and the text colour and highlight switch are read on every bind.
     */
    public interface OverviewActionListener {
        void onMessageSelected(long serverMsgId, long obcMsgId, int position);
        void onMessageFocused(long serverMsgId, long obcMsgId);
        void onMessageLongClicked(long serverMsgId);
        void hideKeyboard();
        boolean isHighlightEnabled();
        int getTextColor();
    }

    /**
     * Compares the current and incoming lists for updateList; in the size methods a null list
     * counts as empty.
     */
    public class TextmessageDiffCallback extends DiffUtil.Callback {
        public List<TextMessage> newList;
        public List<TextMessage> oldList;

        public TextmessageDiffCallback(List<TextMessage> oldList, List<TextMessage> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override // DiffUtil.Callback
        public int getNewListSize() {
            return newList != null ? newList.size() : 0;
        }

        @Override // DiffUtil.Callback
        public int getOldListSize() {
            return oldList != null ? oldList.size() : 0;
        }

        @Override // DiffUtil.Callback
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            return newList.get(newPosition).equals(oldList.get(oldPosition));
        }

        @Override // DiffUtil.Callback
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            // The same item means the same server id and the same OBC id, so a message keeps its
            // row when its status or text changes, and DiffUtil then checks contents with equals.
            return newList.get(newPosition).getServerMsgId() == oldList.get(oldPosition).getServerMsgId()
                    && newList.get(newPosition).getObcMsgId() == oldList.get(oldPosition).getObcMsgId();
        }

        @Override // DiffUtil.Callback
        public Object getChangePayload(int oldPosition, int newPosition) {
            TextMessage newMessage = newList.get(newPosition);
            TextMessage oldMessage = oldList.get(oldPosition);

            Bundle bundle = new Bundle();

            if (newMessage.getStatus() != oldMessage.getStatus()) {
                bundle.putString("TextmessageStatus", newMessage.getStatus().getValue());
            }

            if (bundle.size() != 0) {
                return bundle;
            }
            return null;
        }
    }

    public final Context context;
    public List<TextMessage> messages;
    /**
     * Used in this adapter only through formatTimestamp, to build each row's title from the
     * message time.
     */
    public final MessageRepository timeFormatter;

    public final OverviewActionListener listener;

    /**
     * Server and OBC id of the selected message. clearSelection sets both to -1, and
     * applySelectionHighlight compares every bound row against this pair.
     */
    public long selectedServerMsgId = -1;
    public long selectedObcMsgId = -1;
    /**
     * Row where the frame was last drawn, recorded by applySelectionHighlight so that a later
     * selection change can redraw that old row.
     */
    public int selectedPosition = -1;

    /**
     * Attached in onCreateViewHolder; bindTextmessage then sets its own listeners on the same
     * container, which replace these.
     */
    public final View.OnClickListener clickListener;
    public final View.OnLongClickListener longClickListener;

    public static class TextmessageViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public ImageView leadingIcon, attachmentIcon, statusIcon, selectionFrame;
        public TextView titleText, bodyText;
        public RelativeLayout contentLayout;

        public TextmessageViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rowTextMessage);
            leadingIcon = container.findViewById(R.id.icon);
            contentLayout = container.findViewById(R.id.content);
            titleText = contentLayout.findViewById(R.id.title);
            bodyText = contentLayout.findViewById(R.id.body);
            statusIcon = contentLayout.findViewById(R.id.statusIcon);
            attachmentIcon = contentLayout.findViewById(R.id.attachmentIcon);
            selectionFrame = container.findViewById(R.id.selectedFrame);

        }

        /**
         * Clicks the row container as a tap would, running whichever click listener is attached at
         * that moment.
         */
        public void performContainerClick() {
            container.performClick();
        }
    }

    public TextmessagesOverviewAdapter(Context context, OverviewActionListener listener, List<TextMessage> messages,
                                       View.OnClickListener clickListener, View.OnLongClickListener longClickListener,
                                       MessageRepository timeFormatter) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.timeFormatter = timeFormatter;
    }

    /**
     * A null list is ignored and the current list stays. The diff is computed against the old list
     * before the field is replaced.
     */
    public void updateList(List<TextMessage> newList) {
        if (newList == null) {
            return;
        }

        Log.d("TextmessagesOverviewAdapter","update list count " + newList.size());

        TextmessageDiffCallback diffCallback = new TextmessageDiffCallback(messages, newList);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        // The list must be swapped before dispatchUpdatesTo, because the binds it triggers read
        // messages by the new positions.
        messages = newList;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemViewType(int position) {
        // Message type 0 maps to view type 0 and the row_textmessage layout; any other type maps
        // to 1 and the outbox layout.
        if (0 == messages.get(position).getType()) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public TextmessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        if (viewType == 0) {
            view = inflater.inflate(R.layout.row_textmessage, parent, false);
        } else {
            view = inflater.inflate(R.layout.row_textmessage_outbox, parent, false);
        }
        TextmessageViewHolder holder = new TextmessageViewHolder(view);

        holder.container.setOnClickListener(clickListener);
        holder.container.setOnLongClickListener(longClickListener);

        return holder;
    }

    /**
     * Stores the clicked message's ids as the selection, tells the listener (select, hide
     * keyboard, focus), then redraws the previously framed row and the clicked one. Example: with
     * row 2 selected, a click on row 5 redraws rows 2 and 5, and row 5's bind then records 5 as
     * selectedPosition when highlighting is enabled.
     */
    private void onItemClick(int position, View view) {

        selectedServerMsgId = messages.get(position).getServerMsgId();
        selectedObcMsgId = messages.get(position).getObcMsgId();
        Log.d("TextmessagesOverviewAdapter", ": entered onClick, position:" + position + ", serverMsgId: " + selectedServerMsgId + ", obcMsgId: " + selectedObcMsgId);

        listener.onMessageSelected(selectedServerMsgId, selectedObcMsgId, position);
        listener.hideKeyboard();
        listener.onMessageFocused(selectedServerMsgId, selectedObcMsgId);

        notifyItemChanged(selectedPosition, null);
        notifyItemChanged(position, null);
    }

    /**
     * Reports a long click only for a message whose server id is neither 0 nor -1. Returning false
     * marks the long click as not consumed.
     */
    private boolean onItemLongClick(int position, View view) {
        Log.d("TextmessagesOverviewAdapter", ": entered onLongClick, position:" + position);

        if ((0 != messages.get(position).getServerMsgId()) && (-1 != messages.get(position).getServerMsgId())) {
            long serverMsgId = messages.get(position).getServerMsgId();
            listener.onMessageLongClicked(serverMsgId);
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TextmessageViewHolder holder, int position) {
        bindTextmessage(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull TextmessageViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindTextmessagePartial(holder, position, payloads);
    }

    public void bindTextmessage(TextmessageViewHolder holder, int position) {
        Log.v("TextmessagesOverviewAdapter", "entered onBindViewHolder - position: " + position);

        TextMessage message = messages.get(position);
        holder.titleText.setText(timeFormatter.formatTimestamp(message.getTime()));
        holder.titleText.setTextColor(listener.getTextColor());

        // Tabs and line breaks become spaces so that the body reads as one line; for example
        // "Load\nready" shows as "Load ready".
        String messageBody = message.getText().replaceAll("[\\t\\n\\r]", " ");
        setHighlightedText(holder.bodyText, messageBody);

        // Hidden only on the last row. Example: with 4 messages, row 3 hides it and rows 0 to 2
        // show it.
        if (position == getItemCount() - 1) {
            holder.leadingIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.leadingIcon.setVisibility(View.VISIBLE);
        }

        updateStatusIcon(holder, message);

        // Shown only when getPersonal() is non-zero, using an inbox or outbox drawable chosen by
        // message type and drawn through UiUtils with the listener's text colour.
        if (0 == message.getPersonal()) {
            holder.attachmentIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.attachmentIcon.setVisibility(View.VISIBLE);

            if (message.getType() == 0) {
                UiUtils.setLayeredBackground(context, holder.attachmentIcon, R.drawable.ic_navigation_file_attachment, listener.getTextColor());
            } else {
                UiUtils.setLayeredBackground(context, holder.attachmentIcon, R.drawable.ic_navigation_file_attachment_outgoing_opaque, listener.getTextColor());
            }
        }

        // The position is read from the holder at click time, so clicks report the right message
        // even after the row moves without a rebind.
        holder.container.setOnClickListener(v -> {
            int currentPosition = holder.getAdapterPosition();
            if (currentPosition != RecyclerView.NO_POSITION) {
                onItemClick(currentPosition, v);
            }
        });
        holder.container.setOnLongClickListener(v -> {
            int currentPosition = holder.getAdapterPosition();
            return currentPosition != RecyclerView.NO_POSITION && onItemLongClick(currentPosition, v);
        });

        // Runs last; when this row matches the selection, selectedPosition is updated to it.
        applySelectionHighlight(holder, position);
    }

    public void bindTextmessagePartial(TextmessageViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base implementation forwards to the two-argument onBindViewHolder, so the row is
        // fully rebound here before any payload is read.
        super.onBindViewHolder(holder, position, payloads);

        // Only the first payload is read, as the Bundle built by getChangePayload. Its status key
        // causes the status icon to be redrawn from the current list.
        if (!payloads.isEmpty()) {
            Bundle bundle = (Bundle) payloads.get(0);

            Set<String> changesSet = bundle.keySet();
            for (String key : changesSet) {
                if (key.equals("TextmessageStatus")) {
                    updateStatusIcon(holder, messages.get(position));
                }
            }
        }
    }

    /**
     * Inbox messages show read, replied or unread; every other type is treated as outbox and shows
     * sent, delivered for TREATED, or waiting. A status not named falls to the last icon of its
     * branch; for example, an inbox message with SENT shows unread.
     */
    public final void updateStatusIcon(TextmessageViewHolder holder, TextMessage message) {
        int iconResId;
        if (message.getType() == MessageFolder.INBOX.getCode()) {
            // inbox
            if (message.getStatus().equals(TextMessageStatus.READ)) {
                iconResId = R.drawable.ic_messages_read;
            } else if (message.getStatus().equals(TextMessageStatus.REPLIED)) {
                iconResId = R.drawable.ic_messages_replied;
            } else {
                iconResId = R.drawable.ic_messages_unread;
            }
        } else {
            // outbox
            if (message.getStatus().equals(TextMessageStatus.SENT)) {
                iconResId = R.drawable.ic_messages_sent;
            } else if (message.getStatus().equals(TextMessageStatus.TREATED)) {
                iconResId = R.drawable.ic_messages_delivered;
            } else {
                iconResId = R.drawable.ic_messages_waiting;
            }
        }
        UiUtils.setLayeredBackground(context, holder.statusIcon, iconResId, listener.getTextColor());
    }

    /**
     * Draws the frame on the row's selection image: in the theme colour when the row's ids equal
     * the selected pair and highlighting is enabled, and transparent otherwise.
     */
    public final void applySelectionHighlight(TextmessageViewHolder holder, int position) {
        int borderWidth = 3;
        int borderColor;

        // Converts the 3 dp border to pixels for the screen density; for example, at density 2.0
        // the stroke is 6 px.
        int strokeWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, context.getResources().getDisplayMetrics());

        // mutate() gives this row its own drawable state, so setting the stroke does not change
        // other rows that use bg_frame. bg_frame must inflate to a GradientDrawable for the cast
        // below.
        Drawable frameDrawable = ContextCompat.getDrawable(context, R.drawable.bg_frame).mutate();
        holder.selectionFrame.setImageDrawable(frameDrawable);
        GradientDrawable borderDrawable = (GradientDrawable) holder.selectionFrame.getDrawable();

        if (((messages.get(position).getServerMsgId() == selectedServerMsgId)
                && (messages.get(position).getObcMsgId() == selectedObcMsgId))
                && (listener.isHighlightEnabled())) {

            Log.d("TextmessagesOverviewAdapter", ": entered select message with red rectangle, position:" + position);

            borderColor = ContextCompat.getColor(context, ColorController.getInstance().getThemeResId());
            borderDrawable.setStroke(strokeWidthPx, borderColor);

            // Recording this row lets the next selection change redraw it without the frame.
            selectedPosition = position;
        }  else {
            Log.d("TextmessagesOverviewAdapter", ": entered remove red rectangle, position:" + position);

            borderColor = Color.TRANSPARENT;
            borderDrawable.setStroke(strokeWidthPx, borderColor);
        }
    }

    /**
     * The text is rebuilt with links in the listener colour, without underline, only when
     * TextUtility finds web URLs; otherwise it is set as plain text.
     */
    public final void setHighlightedText(TextView textView, String text) {
        boolean shouldUnderlineHighlighted = false;
        List links = TextUtility.findWebUrls(text);
        if ((null == links) || (links.isEmpty())) {
            textView.setText(text);
        } else {
            CharSequence highlightedText = TextUtility.buildLinkedText(text, links, listener.getTextColor(), shouldUnderlineHighlighted);
            textView.setText(highlightedText);
        }
    }

    /**
     * With no messages, the stored selection is left unchanged; otherwise selectItem does the
     * matching.
     */
    public void setSelectedItem(long serverMsgId, long obcMsgId) {
        Log.d("TextmessagesOverviewAdapter", "setSelectedItem, serverMsgId: " + serverMsgId + ", obcMsgId: " + obcMsgId);

        if ((null == messages) || messages.isEmpty()) {
            notifyItemChanged(-1, null);
        } else {
            selectItem(serverMsgId, obcMsgId);
        }
    }

    /**
     * Resets both ids to -1 and rebinds every row so that any drawn frame turns transparent;
     * selectedPosition keeps its old value.
     */
    public void clearSelection() {
        selectedServerMsgId = -1;
        selectedObcMsgId = -1;
        notifyDataSetChanged();
    }

    public final void selectItem(long serverMsgId, long obcMsgId) {

        // A -1 pair selects the first message even if it is already selected. The list must be
        // non-empty, which setSelectedItem checks.
        if ((-1 == serverMsgId) && (-1 == obcMsgId)) {
            selectedServerMsgId = messages.get(0).getServerMsgId();
            selectedObcMsgId = messages.get(0).getObcMsgId();
            notifyItemChanged(0, null);
            listener.onMessageSelected(selectedServerMsgId, selectedObcMsgId, 0);

        } else if ((selectedServerMsgId != serverMsgId) || (selectedObcMsgId != obcMsgId)) {
            selectedServerMsgId = serverMsgId;
            selectedObcMsgId = obcMsgId;
            for (int i = 0; i < messages.size(); i++) {
                if (serverMsgId == messages.get(i).getServerMsgId() && obcMsgId == messages.get(i).getObcMsgId()) {
                    selectedServerMsgId = messages.get(i).getServerMsgId();
                    selectedObcMsgId = messages.get(i).getObcMsgId();
                    listener.onMessageSelected(selectedServerMsgId, selectedObcMsgId, i);
                    notifyItemChanged(selectedPosition, null);
                    notifyItemChanged(i, null);
                    break;
                }
            }
        }
    }
}
