/*
 * Shows a list of document records in a RecyclerView and binds each row's date, name, type icon,
 * download progress, selection border and optional new badge. Taps and long presses update the
 * adapter's selectedDocument, report to the DocumentActionListener, and then redraw every row so
 * the border follows the selection. The list and the selection are shared state that setDocuments
 * and restoreSelection replace or derive from outside. Listeners set when a holder is created are
 * replaced on each bind by listeners that capture the bound position.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActionCallbacks;
import app.document.DocumentRecord;
import androidx.core.content.ContextCompat;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.DeviceUtils;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.ViewUtils;

import java.util.List;

public class DocumentListAdapter extends RecyclerView.Adapter {

    private static final String TAG = "DocumentListAdapter";

    public final Context context;
    public final DocumentActionListener listener;
    /**
     * Read once in the constructor; rows can show the new badge only when this is true.
     */
    public final boolean newBadgeEnabled;

    /**
     * Set on each new holder's container, but bindDocument replaces them on every bind before a
     * row is shown.
     */
    public final View.OnClickListener clickListener;
    public final View.OnLongClickListener longClickListener;

    /**
     * Compared by reference in bindDocument, so it must be an element of documents for its border
     * to appear; null means nothing is selected.
     */
    public DocumentRecord selectedDocument;

    /**
     * May be null, in which case getItemCount reports zero; binds and clicks read it by position.
     */
    public List<DocumentRecord> documents;

    /**
     * Interface to be implemented to handle document action events
     * e.g. document selected, selection mode, long press of documents.
     */
    public interface DocumentActionListener extends ActionCallbacks {
        void onDocumentSelected(DocumentRecord record);
        void onDocumentLongPressed(DocumentRecord record);
        /**
         * Checked at bind and long press: the selection border and long-press selection apply only
         * while this returns true.
         */
        boolean isSelectionMode();
        void onDocumentClicked(DocumentRecord record);
    }

    public DocumentListAdapter(Context context, DocumentActionListener listener, List<DocumentRecord> documents,
                               View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.listener = listener;
        this.documents = documents;
        this.newBadgeEnabled = SharedPrefsUtility.isSupportedSkyDevice(context, true);

        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * Redraws all rows so any visible border is removed.
     */
    public void clearSelection() {
        selectedDocument = null;
        notifyDataSetChanged();
    }

    // ============================
    // onClick / onLongClick
    // per item
    // ============================

    public final void onItemClick(int position, View view) {
        // Selects the tapped record whatever the mode, reports it, and redraws all rows so the old
        // border clears and the new one appears.
        Log.v(TAG, "Element pressed on position: " + position);
        selectedDocument = documents.get(position);
        listener.onDocumentClicked(selectedDocument);
        notifyDataSetChanged();
    }

    public final boolean onItemLongClick(int position, View view){
        Log.v(TAG, "Element long pressed on position: " + position);
        DocumentRecord record = documents.get(position);

        //In case of selection mode, allow long pressing to set selected element
        if(listener.isSelectionMode()) {
            selectedDocument = record;
            listener.onDocumentClicked(selectedDocument);
        }

        // The long press is reported in both modes, after any selection change.
        listener.onDocumentLongPressed(record);
        notifyDataSetChanged();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    // ============================
    // View holder
    // ============================

    public void bindDocument(DocumentViewHolder holder, final int position) {
        // The listeners below capture this position; every change to the list or the selection
        // here calls notifyDataSetChanged, which rebinds all rows.
        final DocumentRecord record = documents.get(position);

        String formattedDate = DeviceUtils.formatTimestamp(record.getTimestamp(), 0L);
        holder.dateText.setText(formattedDate);
        holder.dateText.setTextColor(listener.getThemeColor());
        holder.titleText.setText(record.getIdentification().getName());

        int iconResource;
        // Only a PDF extension, compared case-insensitively, gets the PDF icon; every other
        // extension gets the generic icon.
        if(record.getIdentification().getExtension().equalsIgnoreCase("PDF")){
            iconResource = R.drawable.pdf_icon;
        }
        else{
            iconResource = R.drawable.document_ico;
        }
        ViewUtils.setLayeredBackground(context, holder.typeIcon, iconResource, listener.getThemeColor());

        // Complete records hide both the status icon and the percentage. Incomplete records always
        // show the status icon and show the percentage only when progress is nonzero, so progress
        // 42 shows "42%" and 0 shows nothing.
        if(record.isComplete()) {
            holder.progressText.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
        }
        else {
            holder.statusIcon.setVisibility(View.VISIBLE);

            if(0 == record.getProgress()) {
                holder.progressText.setVisibility(View.GONE);
            }
            else {
                holder.progressText.setVisibility(View.VISIBLE);
                String progress = String.valueOf(record.getProgress());
                progress += "%";
                holder.progressText.setText(progress);
            }
        }

        holder.container.setOnClickListener(view -> onItemClick(position, view));
        holder.container.setOnLongClickListener(view -> onItemLongClick(position, view));

        // Converts 3 dp to pixels for the screen density, giving 9 px at density 3.0; the cast
        // truncates any fraction.
        int border_width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                3,
                context.getResources().getDisplayMetrics());

        // mutate() gives this row its own drawable, so changing its stroke does not affect other
        // rows that load the same resource.
        Drawable containerBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.item_container_background).mutate();
        holder.selectionBorder.setImageDrawable(containerBackgroundDrawable);
        // The cast requires item_container_background to inflate as a GradientDrawable.
        GradientDrawable containerBackground = (GradientDrawable) holder.selectionBorder.getDrawable();
        // The border uses the theme colour only for the selected record while selection mode is
        // on; otherwise the stroke keeps its width but is transparent.
        if ((record == selectedDocument) && listener.isSelectionMode()) {
            containerBackground.setStroke(border_width, listener.getThemeColor());
        } else {
            containerBackground.setStroke(border_width, Color.TRANSPARENT);
        }

        // The badge background is tinted on every bind, even when the badge ends up hidden.
        ViewUtils.setLayeredBackground(context, holder.newBadge, R.drawable.new_badge_bg, listener.getThemeColor());
        // Badge needs both the device preference and the exact treatment status (note) "DOC_NEW".
        boolean showNewBadge = newBadgeEnabled && "DOC_NEW".equals(record.getNote());
        if (showNewBadge) {
            holder.newBadge.setVisibility(View.VISIBLE);
        }
        else {
            holder.newBadge.setVisibility(View.GONE);
        }
    }

    // ============================
    // Adapter functions
    // ============================

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item, parent, false);

        DocumentViewHolder holder = new DocumentViewHolder(view);
        holder.container.setOnClickListener(clickListener);
        holder.container.setOnLongClickListener(longClickListener);

        return holder;
    }

    /**
     * Leaves selectedDocument unchanged; if that record is not in the new list, no row shows a
     * border until restoreSelection runs or a row is tapped.
     */
    public void setDocuments(List<DocumentRecord> documents) {
        this.documents = documents;
        notifyDataSetChanged();
    }

    /**
     * Selects the row whose identification equals the given record's, or the first row when record
     * is null or has no match, and reports it through onDocumentSelected. A null or empty list
     * leaves the selection unchanged and calls nothing.
     */
    public void restoreSelection(DocumentRecord record) {
        if (null != documents && !documents.isEmpty()) {
            selectedDocument = documents.get(0);
            if (null != record) {
                for (int i = 0; i < documents.size(); i++) {
                    // Matches with equals on identification, so an equal but different object
                    // still matches; the first match wins.
                    if (documents.get(i).getIdentification().equals(record.getIdentification())) {
                        selectedDocument = documents.get(i);
                        break;
                    }
                }
            }
            listener.onDocumentSelected(selectedDocument);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return null != documents ? documents.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not follow its record when the list changes.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw adapter type makes this cast necessary; every holder comes from
        // onCreateViewHolder, which only builds DocumentViewHolder.
        bindDocument((DocumentViewHolder) holder, position);
    }

    // ============================
    // Inner view holder class
    // ============================

    public static class DocumentViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectionBorder;
        public ImageView typeIcon;
        public ImageView statusIcon;
        public TextView titleText;
        public TextView progressText;
        public TextView dateText;
        public ConstraintLayout container;
        public RelativeLayout actionsLayout;
        public ImageView newBadge;

        /**
         * Looks up each child once per inflated row, so later binds reuse these references.
         */
        public DocumentViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.document_container);
            titleText = v.findViewById(R.id.document_list_item_title_tv);
            actionsLayout = v.findViewById(R.id.document_list_action_buttons);
            typeIcon = v.findViewById(R.id.document_list_item_icon);
            dateText = v.findViewById(R.id.document_list_item_date_tv);
            statusIcon = v.findViewById(R.id.document_list_download_status);
            progressText = v.findViewById(R.id.document_list_item_progress_tv);
            selectionBorder = v.findViewById(R.id.document_list_item_border);
            newBadge = v.findViewById(R.id.iv_document_list_item_new_badge);
        }
    }
}
