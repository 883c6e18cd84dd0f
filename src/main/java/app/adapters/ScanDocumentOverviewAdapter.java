/*
 * Lists scan-document groups in a RecyclerView, one card per PictureDocSessionInfo. bindGroup
 * finds the group's type label among typeRepository.getPendingRecords(filter), shows the group's
 * comment and a picture count, loads a preview of the group's first image through
 * pictureRepository and Glide, and strokes the two border images. The owning activity is the click
 * listener of each card and upload button and also supplies the theme color. The group set as each
 * view's tag tells the activity which row was clicked.
 */
package app.adapters;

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

import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSessionInfo;
import app.pallet.PlanningEntry;
import app.picture.PictureService;
import app.planning2.PlanningNotifier;

import com.bumptech.glide.Glide;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ScanDocumentOverviewActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.BitmapUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per PictureDocSessionInfo, with no header row, so adapter position equals the list index.
 */
public class ScanDocumentOverviewAdapter extends RecyclerView.Adapter {

  // =========================================================================
  // Fields
  // =========================================================================
  public final ScanDocumentOverviewActivity activity;
  /**
   * Looked up by image id to get the PictureInfo whose file is shown as the preview.
   */
  public final PictureService pictureRepository;
  /**
   * Queried with filter on every bind for the document types whose labels are matched against each
   * group.
   */
  public final PlanningNotifier typeRepository;
  public final PlanningEntry filter;
  /**
   * Rows in display order, changed only through clearGroups and addGroups.
   */
  public List<PictureDocSessionInfo> groups;

  // =========================================================================
  // Constructor
  // =========================================================================
  public ScanDocumentOverviewAdapter(
      ScanDocumentOverviewActivity activity,
      PictureService pictureRepository,
      PlanningNotifier typeRepository,
      PlanningEntry filter) {

    this.activity = activity;
    this.groups = new ArrayList<>();
    this.filter = filter;
    this.pictureRepository = pictureRepository;
    this.typeRepository = typeRepository;
  }

  // =========================================================================
  // Public Methods
  // =========================================================================
  public void clearGroups() {
    // Neither this nor addGroups notifies observers, so the caller must refresh the RecyclerView
    // after changing the groups.
    groups.clear();
  }

  public void addGroups(List<PictureDocSessionInfo> incomingGroups) {
    groups.addAll(incomingGroups);
  }

  @Override
  public long getItemId(int position) {
    // The id is the row position, so a group that moves to another row gets a different id.
    return position;
  }

  @Override
  public int getItemCount() {
    return groups.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindGroup((DocumentViewHolder) holder, position);
  }

  @Override
  public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.document_layout, parent, false);
    return new DocumentViewHolder(itemView);
  }

  // =========================================================================
  // Internal Logic
  // =========================================================================
  public final String formatPictureCount(PictureDocSessionInfo group) {
    // Count text with a space before the localized word: 3 images give "3 " plus str_pictures,
    // while 0 or 1 use the singular str_picture.
    return group.getImageIds().size() > 1
        ? group.getImageIds().size() + " " + activity.getResources().getString(R.string.str_pictures)
        : group.getImageIds().size() + " " + activity.getResources().getString(R.string.str_picture);
  }

  public void bindGroup(DocumentViewHolder holder, int position) {
    try {
      PictureDocSessionInfo group = groups.get(position);

      // Type label
      holder.typeLabel.setText("");
      // Cleared first so a recycled holder does not keep the previous group's type. Each record
      // whose unique id matches the group's doc type id overwrites the label, so the last match
      // wins; the list is fetched again on every bind.
      for (ScanDocTypeAtPlanning type : (List<ScanDocTypeAtPlanning>) typeRepository.getPendingRecords(filter)) {
        if (type.getDocTypeUniqueId() == group.getDocTypeId()) {
          // Concatenating with "" turns a null label into the text "null" instead of passing null
          // to setText.
          holder.typeLabel.setText(type.label + "");
        }
      }

      // Badge
      holder.badgeView.setSelected(true);
      holder.badgeView.setTextColor(activity.getThemeColor());
      // Same concatenation, so a null comment shows as the text "null".
      holder.badgeView.setText(group.getComment() + "");

      // Summary text
      holder.summaryView.setText(formatPictureCount(group));

      // Both views carry the group so the activity's click handler can tell which row and which of
      // the two views fired.
      holder.container.setTag(group);
      holder.actionButton.setTag(group);
      // Load preview image
      PictureInfo firstPicture = pictureRepository.getPicture(group.getImageIds().get(0));

      // Only the group's first image id is used. An empty id list makes get(0) throw, and the
      // catch below logs it without touching the preview. A missing picture or a corrupt file
      // shows errorimg.
      if (firstPicture == null || BitmapUtility.isImageCorrupted(firstPicture.getPath())) {
        Glide
            .with(activity)
            .load(R.drawable.errorimg)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .centerCrop()
            .into(holder.previewImage);
      } else {
        // File URI built from the stored path, loaded and cropped by Glide just as the fallback
        // drawable above.
        String path = "file:///" + firstPicture.getPath();
        Glide
            .with(activity)
            .load(Uri.parse(path))
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .centerCrop()
            .into(holder.previewImage);
      }

    } catch (Exception e) {
      // An error ends the data binding early, but the border styling below still runs.
      Log.e("ScanDocumentOverviewListAdapter", "Exception", e);
    }

    // Border styling
    GradientDrawable rightBorder = (GradientDrawable) holder.strokeBorder.getDrawable();
    // 2 dp in pixels for this display, e.g. 6 px at density 3.0; the accent border uses the
    // activity's theme color, the other border black.
    int widthInPixels = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 2f, activity.getResources().getDisplayMetrics());
    rightBorder.setStroke(widthInPixels, Color.BLACK);

    GradientDrawable leftBorder = (GradientDrawable) holder.accentBorder.getDrawable();
    leftBorder.setStroke(widthInPixels, activity.getThemeColor());

    holder.badgeView.invalidate();
  }

  // =========================================================================
  // Inner ViewHolder Class
  // =========================================================================
  public class DocumentViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout container;
    public TextView typeLabel;
    public TextView badgeView;
    public TextView summaryView;
    public ImageView actionButton;
    public ImageView previewImage;
    public ImageView strokeBorder;
    public ImageView accentBorder;

    public DocumentViewHolder(View view) {
      super(view);

      container = view.findViewById(R.id.click_container);
      typeLabel = view.findViewById(R.id.type_heading);
      actionButton = view.findViewById(R.id.iv_upload);
      badgeView = view.findViewById(R.id.amount_badge);
      previewImage = view.findViewById(R.id.iv_preview);
      summaryView = view.findViewById(R.id.amount_text);
      accentBorder = view.findViewById(R.id.img_left);
      strokeBorder = view.findViewById(R.id.img_rignt);

      // One listener for both views; bindGroup's tags tell it which group was clicked.
      container.setOnClickListener(getActivity(ScanDocumentOverviewAdapter.this));
      actionButton.setOnClickListener(getActivity(ScanDocumentOverviewAdapter.this));
    }
  }

  // =========================================================================
  // Static Accessors
  // =========================================================================
  public static ScanDocumentOverviewActivity getActivity(ScanDocumentOverviewAdapter adapter) {
    return adapter.activity;
  }
}
