/*
 * Lists DocumentDetail rows showing the name in the theme colour, the comments, a PDF or picture
 * icon, and a busy icon plus percentage while the document is not present. It also shows a "new"
 * badge based on a device flag read once at construction, and a border stroke on the selected
 * document in dual-pane mode. The selection is kept in selectedDocument. A tap sets it and
 * notifies the callback, and a long press opens the document. setSelectedItem chooses by matching
 * identification and falls back to the first item, and clearSelected empties it. Every selection
 * change redraws the whole list.
 */
package com.galdavik.txflexapp.adapters;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.documents.DocumentDetail;
import com.galdavik.txflexapp.interfaces.ThemeColorProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.List;

public class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.DataViewHolder> {
    private static final String TAG = DocumentListAdapter.class.getSimpleName();
    private final Context context;
    private final Callback callback;
    private final View.OnClickListener onClickListener;
    private final View.OnLongClickListener onLongClickListener;
    private List<DocumentDetail> documents;
    private DocumentDetail selectedDocument;
    /**
     * Read from shared preferences once in the constructor; later changes to the setting are not
     * seen.
     */
    private boolean isConnectedToTxGoDevice;

    public DocumentListAdapter(Context context, Callback callback, List<DocumentDetail> documents, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.callback = callback;
        this.documents = documents;
        this.isConnectedToTxGoDevice = SharedPreferencesUtility.isTxGoDevice(context, true);
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public int getItemCount() {
        return documents != null ? documents.size() : 0;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.row_document_list_item, parent, false);
        DataViewHolder dataViewHolder = new DocumentListAdapter.DataViewHolder(convertView);
        // onBindViewHolder replaces these with its own position-bound listeners on every bind.
        dataViewHolder.documentItem.setOnClickListener(onClickListener);
        dataViewHolder.documentItem.setOnLongClickListener(onLongClickListener);
        return dataViewHolder;
    }

    @Override
    public void onBindViewHolder(final DocumentListAdapter.DataViewHolder holder, final int position) {
        DocumentDetail documentDetail = documents.get(position);
        holder.docListTitle.setText(documentDetail.getIdentification().getName());
        holder.docListTitle.setTextColor(callback.getThemeColorCompat());

        holder.docListDetails.setText(documentDetail.getComments());
        int ressourceId;

        // The extension is compared with "PDF" ignoring case; every other extension gets the
        // picture icon.
        if (documentDetail.getIdentification().getExtension().equalsIgnoreCase("PDF")) {
            ressourceId = R.drawable.documents_pdf;
        } else {
            ressourceId = R.drawable.documents_pic;
        }
        UIUtils.layerViewColor(context, holder.docIconImage, ressourceId, callback.getThemeColorCompat());

        // A present document hides both indicators. One still loading shows the busy icon, plus
        // the percentage unless it is 0; for example, 42 shows "42%".
        if (documentDetail.isPresent()) {
            holder.docListPercentage.setVisibility(View.GONE);
            holder.documentBusyIcon.setVisibility(View.GONE);
        } else {
            holder.documentBusyIcon.setVisibility(View.VISIBLE);
            if (0 == documentDetail.getProgressPercentage()) {
                holder.docListPercentage.setVisibility(View.GONE);
            } else {
                holder.docListPercentage.setVisibility(View.VISIBLE);
                String downloadPercentage = String.valueOf(documentDetail.getProgressPercentage()) + "%";
                holder.docListPercentage.setText(downloadPercentage);
            }
        }

        // The listener keeps the position from bind time and reads documents at that index when
        // tapped, so it depends on the list being rebound after each change.
        holder.documentItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.v(TAG, "Element pressed on position: " + position);
                //Trigger item click
                final DocumentDetail tmpDocument = documents.get(position);
                selectedDocument = tmpDocument;
                callback.onDocumentSelected(tmpDocument);
                notifyDataSetChanged();
            }
        });

        // Selection changes here only in dual-pane mode, but the document is always opened.
        // Returning true consumes the press, so no click follows.
        holder.documentItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.v(TAG, "Element long pressed on position: " + position);
                final DocumentDetail tmpDocument = documents.get(position);
                if (callback.isDualPaneMode()) {
                    selectedDocument = tmpDocument;
                    callback.onDocumentSelected(tmpDocument);
                }
                callback.openDocument(tmpDocument);
                notifyDataSetChanged();
                return true;
            }
        });
        // Converts 3 dp into pixels for the current display.
        int strokeThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, this.context.getResources().getDisplayMetrics());
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.border_middle);
        holder.border.setImageDrawable(drawable);

        // border_middle must be a shape drawable, or this cast fails.
        GradientDrawable mybordershape = (GradientDrawable) holder.border.getDrawable();
        // Compares object identity, not equals, so after setDocumentList supplies new objects, no
        // row shows the stroke until setSelectedItem picks a document again by identification.
        if (documentDetail == selectedDocument && callback.isDualPaneMode())
            mybordershape.setStroke(strokeThickness, callback.getThemeColorCompat());
        else {
            mybordershape.setStroke(strokeThickness, Color.TRANSPARENT);
        }

        // The badge is tinted on every bind; the check below only decides whether it is shown.
        UIUtils.layerViewColor(context, holder.newDocumentImage, R.drawable.documents_new, callback.getThemeColorCompat());

        //only visible if coming from new documents on TXGo connection
        if (isConnectedToTxGoDevice && "DOC_NEW".equals(documentDetail.getTreatmentStatus())) {
            holder.newDocumentImage.setVisibility(View.VISIBLE);
        } else {
            holder.newDocumentImage.setVisibility(View.GONE);
        }
    }

    public void clearSelected() {
        selectedDocument = null;
        notifyDataSetChanged();
    }

    /**
     * An empty list returns at once without calling the callback. Otherwise the first document is
     * chosen unless an entry has an equal identification. For example, with [A, B, C], a document
     * matching C selects C, while null or no match selects A. The result goes to
     * callback.setSelectedItem, not onDocumentSelected.
     */
    public void setSelectedItem(DocumentDetail tmpDocument) {
        if (documents.size() == 0) {
            return;
        }
        selectedDocument = documents.get(0);
        if (tmpDocument != null) {
            //find the given document in the document table and setSelectedItem
            for (int i = 0; i < documents.size(); i++) {
                if (documents.get(i).getIdentification().equals(tmpDocument.getIdentification())) {
                    selectedDocument = documents.get(i);
                    break;
                }
            }
        }
        callback.setSelectedItem(selectedDocument);
        notifyDataSetChanged();
    }

    /**
     * selectedDocument is kept across the swap; see the identity check in onBindViewHolder.
     */
    public void setDocumentList(List<DocumentDetail> documentList) {
        this.documents = documentList;
        notifyDataSetChanged();
    }

    /**
     * Ids are just positions, so they follow the row's place rather than the document.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row views are looked up once per inflated row and reused on every rebind.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout documentItem;
        TextView docListDetails;
        RelativeLayout relativeLayout;
        ImageView docIconImage;
        TextView docListTitle;
        ImageView documentBusyIcon;
        TextView docListPercentage;
        ImageView border;
        ImageView newDocumentImage;

        DataViewHolder(View itemView) {
            super(itemView);
            documentItem = (RelativeLayout) itemView.findViewById(R.id.documentitem);
            docListDetails = (TextView) itemView.findViewById(R.id.doc_list_details);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative_layout);
            docIconImage = (ImageView) itemView.findViewById(R.id.doc_icon_image);
            docListTitle = (TextView) itemView.findViewById(R.id.doc_list_title);
            documentBusyIcon = (ImageView) itemView.findViewById(R.id.document_busy_icon);
            docListPercentage = (TextView) itemView.findViewById(R.id.doc_list_percentage);
            border = itemView.findViewById(R.id.border);
            newDocumentImage = itemView.findViewById(R.id.newDocument);
        }
    }

    /**
     * Handles selection, opening, the pane mode and the theme colour for the list.
     */
    public interface Callback extends ThemeColorProvider {
        void onDocumentSelected(DocumentDetail documentDetail);
        void openDocument(DocumentDetail tmpDocument);
        boolean isDualPaneMode();
        void setSelectedItem(DocumentDetail selectedDocument);
    }
}
