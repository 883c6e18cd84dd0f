/*
 * Shows scanned document sessions as rows in a RecyclerView. The list starts empty and is filled
 * or emptied through addDocument and clearListOfDocuments. Neither method notifies the view, so
 * the owner must trigger a refresh afterwards. Each bind looks up the row's document-type label
 * from the planning context and shows the comment and page count. It loads the first page's image
 * file as the thumbnail through Glide and strokes two border drawables in black and the activity's
 * theme color. The row and its delete icon both use the activity as click listener and carry the
 * document as their view tag.
 */
package com.galdavik.txflexapp.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ScanDocumentOverviewActivity;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;

import java.util.ArrayList;
import java.util.List;

public class ScanDocumentOverviewListAdapter extends RecyclerView.Adapter<ScanDocumentOverviewListAdapter.DataViewHolder> {

    private static final String TAG = ScanDocumentOverviewListAdapter.class.getSimpleName();

    /**
     * Supplies the theme color, resources and Glide lifecycle, and handles clicks on every row and
     * delete icon.
     */
    private final ScanDocumentOverviewActivity activity;
    /**
     * Rows follow this list's order; entries are only appended or cleared, never replaced one by
     * one.
     */
    private List<PictureDocSessionInfo> listOfDocuments;
    private final PlanningContext mPlanningContext;
    private final IPictureController pictureController;

    private final IPlanningScanDocumentController planningScanDocumentController;

    public ScanDocumentOverviewListAdapter(ScanDocumentOverviewActivity activity, IPictureController pictureController, IPlanningScanDocumentController planningScanDocumentController, PlanningContext planningContext) {
        this.activity = activity;
        this.listOfDocuments = new ArrayList<>();

        mPlanningContext = planningContext;
        this.pictureController = pictureController;
        this.planningScanDocumentController = planningScanDocumentController;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_scan_document_overview, parent, false);

        return new DataViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, final int position) {
        try {
            PictureDocSessionInfo singlePictureDocSessionInfo = listOfDocuments.get(position);
            // The types are fetched again on every bind. When several types share the id, the loop
            // keeps the last label. When none match, the label stays empty because it was cleared
            // first, so a recycled holder does not keep the previous row's type.
            List<ScanDocTypeAtPlanning> listDocumentTypes = this.planningScanDocumentController.getDocumentTypes(mPlanningContext);
            holder.docType.setText("");
            for (ScanDocTypeAtPlanning scanDocTypeAtPlanning : listDocumentTypes) {
                if (scanDocTypeAtPlanning.getDocTypeUniqueId() == singlePictureDocSessionInfo.getDocTypeId()) {
                    holder.docType.setText("" + scanDocTypeAtPlanning.label);
                }
            }
            holder.comment.setSelected(true); // for movement
            holder.comment.setTextColor(activity.getThemeColor());
            holder.comment.setText("" + singlePictureDocSessionInfo.getComment());
            holder.pageNumber.setText(getPageNumberText(singlePictureDocSessionInfo));
            // Both tags hold the same document, so the activity's click handler can tell which row
            // was tapped or deleted without needing a position.
            holder.documentitem.setTag(singlePictureDocSessionInfo);
            holder.delete.setTag(singlePictureDocSessionInfo);
            // Only the first image id is used. An empty id list or a failing lookup throws here;
            // the exception is logged by the catch below, and the rest of this block is skipped.
            PictureInfo singlePictureInfo = pictureController.getPicture(singlePictureDocSessionInfo.getImageIds().get(0));
            // Both Glide caches are bypassed, so every bind decodes the file at this path again
            // rather than reusing an earlier bitmap.
            Glide.with(activity).load(Uri.parse("file:///" + singlePictureInfo.getPath()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .into(holder.thumbnail);

        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }

        // Border styling sits outside the try, so it still runs when data binding fails. The casts
        // require both border images to hold GradientDrawables. 2dp at a density of 2.0 gives a
        // 4px stroke, shared by both borders.
        GradientDrawable backgroundShape = (GradientDrawable) holder.blackBorderImage.getDrawable();
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getResources().getDisplayMetrics());
        backgroundShape.setStroke(strokeWidth, Color.BLACK);

        GradientDrawable borderShape = (GradientDrawable) holder.borderImage.getDrawable();
        borderShape.setStroke(strokeWidth, activity.getThemeColor());

        holder.comment.invalidate();
    }

    /**
     * Picks the plural label only for more than one image. For example, 3 ids give "3 " plus
     * label_pages, while 1 id or 0 ids use label_page.
     */
    private String getPageNumberText(PictureDocSessionInfo singlePictureDocSessionInfo) {
        if (singlePictureDocSessionInfo.getImageIds().size() > 1)
            return singlePictureDocSessionInfo.getImageIds().size() + " " + activity.getResources().getString(R.string.label_pages);
        return singlePictureDocSessionInfo.getImageIds().size() + " " + activity.getResources().getString(R.string.label_page);
    }

    @Override
    public int getItemCount() {
        return listOfDocuments.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes whenever rows shift.
        return position;
    }

    /**
     * Appends after any existing rows. Calling it twice with the same list shows each document
     * twice.
     */
    public void addDocument(List<PictureDocSessionInfo> listOfDocuments) {
        this.listOfDocuments.addAll(listOfDocuments);
    }

    public void clearListOfDocuments() {
        this.listOfDocuments.clear();
    }

    /**
     * Non-static so the constructor can register the enclosing adapter's activity as click
     * listener.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout documentitem;
        TextView docType;
        TextView comment;
        ImageView thumbnail;
        ImageView delete;
        TextView pageNumber;
        ImageView borderImage;
        ImageView blackBorderImage;

        DataViewHolder(View itemView) {
            super(itemView);
            this.documentitem = itemView.findViewById(R.id.relativeLayout);
            this.docType = itemView.findViewById(R.id.doctype_text);
            this.comment = itemView.findViewById(R.id.comment_text);
            this.thumbnail = itemView.findViewById(R.id.thumbnail);
            this.delete = itemView.findViewById(R.id.delete);
            this.pageNumber = itemView.findViewById(R.id.page_number);
            this.borderImage = itemView.findViewById(R.id.border);
            this.blackBorderImage = itemView.findViewById(R.id.blackborder);
            this.documentitem.setOnClickListener(activity);
            this.delete.setOnClickListener(activity);
        }
    }
}
