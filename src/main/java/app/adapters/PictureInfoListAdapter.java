/*
 * Shows a header card followed by one card per PictureInfo in a RecyclerView, so adapter position
 * 0 is the header and position p maps to pictures index p - 1. onCreateViewHolder picks the layout
 * by view type. bindItem fills either the header (layered theme background, header text) or a
 * picture card (Glide preview, optional status label and upload button). It then sizes every card
 * from the screen width and strokes its two border images. Each view holder subscribes a debounced
 * click on its card to the shared clickListener and registers that subscription in the adapter's
 * CompositeDisposable, which cancelPending disposes.
 */
package app.adapters;

import com.galdavik.txflexapp.enums.PictureSyncStatus;
import app.controller.ColorController;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import app.callbacks.ActionCallbacks;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.BitmapUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.UiUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * PictureInfoListAdapter
 * This adapter manages a grid or list of pictures, each represented by a card layout.
 * It supports optional features such as upload buttons, status labels, and image previews.
 */
public final class PictureInfoListAdapter extends RecyclerView.Adapter {

  /**
   * Backing list for the picture cards only; the header row exists solely through the extra 1 in
   * getItemCount.
   */
  public final List<PictureInfo> pictures;
  public final Activity activity;
  /**
   * Passed unchanged to UiUtils.setLayeredBackground when the header thumbnail is bound.
   */
  public final int mode;
  public final String headerText;
  /**
   * Receives both the debounced card clicks and the upload button clicks. The clicked view's tag
   * tells them apart: an Integer on the header card, a PictureInfo on picture cards and upload
   * buttons.
   */
  public final OnClickListener clickListener;
  public final boolean showStatus;
  /**
   * Used only for the header's theme color; the picture borders take their color from
   * ColorController instead.
   */
  public final ActionCallbacks themeSettings;
  public final boolean showUploadButton;
  /**
   * Collects the click subscriptions created in each PictureViewHolder constructor; it is created
   * once with the adapter and never replaced.
   */
  public final io.reactivex.disposables.CompositeDisposable disposables;

  /**
   * Simplified constructor with the upload button enabled and the status display disabled.
   */
  public PictureInfoListAdapter(Activity activity,
                                int mode,
                                String headerText,
                                OnClickListener clickListener,
                                ActionCallbacks themeSettings) {
    this(activity, mode, headerText, clickListener, themeSettings, true, false);
  }

  /**
   * Full constructor with additional toggles for upload button and status display.
   */
  public PictureInfoListAdapter(Activity activity,
                                int mode,
                                String headerText,
                                OnClickListener clickListener,
                                ActionCallbacks themeSettings,
                                boolean showUploadButton,
                                boolean showStatus) {
    this.activity = activity;
    this.mode = mode;
    this.headerText = headerText;
    this.clickListener = clickListener;
    this.themeSettings = themeSettings;
    this.showUploadButton = showUploadButton;
    this.showStatus = showStatus;

    this.pictures = new ArrayList<>();
    this.disposables = new io.reactivex.disposables.CompositeDisposable();
  }

  public void addPicture(PictureInfo picture) {
    pictures.add(picture);
    // notifyDataSetChanged rebinds every row, the header included, rather than only the appended
    // range.
    notifyDataSetChanged();
  }

  public void addPictures(List<PictureInfo> picturesList) {
    pictures.addAll(picturesList);
    notifyDataSetChanged();
  }

  /**
   * Inserts a picture at index 0.
   */
  public void insertPictureFirst(PictureInfo picture) {
    pictures.add(0, picture);
    // Position 1, not 0, because position 0 is always the header, so list index 0 is shown at
    // adapter position 1.
    notifyItemInserted(1);
  }

  /**
   * Disposes the click subscriptions registered by the view holders.
   */
  public void cancelPending() {
    if (disposables != null && !disposables.isDisposed()) {
      // After dispose, RxJava's CompositeDisposable disposes anything added later straight away,
      // so holders created after this call get no working click subscription.
      disposables.dispose();
    }
  }

  public void clearPictures() {
    // No notify call here, so the RecyclerView keeps its old rows until the caller refreshes it,
    // while getItemCount already drops to 1.
    pictures.clear();
  }

  public List<PictureInfo> getPictures() {
    // Returns the live backing list, so changes made through it skip every notify call.
    return pictures;
  }

  public boolean containsPicture(PictureInfo picture) {
    // False for a null picture or an empty list; otherwise the match relies on PictureInfo.equals
    // through List.contains.
    return picture != null
        && pictures != null
        && !pictures.isEmpty()
        && pictures.contains(picture);
  }

  @Override
  public int getItemCount() {
    // One extra row for the header, so an empty list still yields a count of 1.
    return pictures.size() + 1;
  }

  @Override
  public int getItemViewType(int index) {
    // 1 marks the header at position 0 and 2 every picture row; onCreateViewHolder and bindItem
    // branch on these values.
    return (index == 0) ? 1 : 2;
  }

  @Override
  public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;

    // Any view type other than 2 gets the header layout picture_card.
    if (viewType == 2) {
      view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.picture_card_layout, parent, false);
    } else {
      view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.picture_card, parent, false);
    }

    return new PictureViewHolder(view);
  }

  public void removePicture(PictureInfo picture) {
    // List.remove drops only the first equal entry; if none matches, the list is unchanged but
    // every row is still rebound.
    pictures.remove(picture);
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((PictureViewHolder) holder, position);
  }

  public void bindItem(PictureViewHolder holder, int position) {
    if (holder.getItemViewType() == 1) {
      // Header item
      int colorId = themeSettings.getThemeColor();
      UiUtils.setLayeredBackground(activity,
          PictureViewHolder.getThumbnail(holder),
          mode,
          colorId);

      PictureViewHolder.getThumbnail(holder).invalidate();
      // The header card is tagged with the value of holder.getItemViewType() rather than a Picture, so click
      // handling can tell the header apart from pictures.
      PictureViewHolder.getCardView(holder).setTag(holder.getItemViewType());
      PictureViewHolder.getTitleView(holder).setText(headerText);

    } else {
      // Shift by one for the header, e.g. position 3 binds pictures.get(2).
      PictureInfo picture = pictures.get(position - 1);
      // The shared click listener reads this tag to find the picture; a null entry tags the card
      // with null.
      PictureViewHolder.getCardView(holder).setTag(picture);

      try {
        // A null entry, or a path that BitmapUtility reports as corrupt, shows the errorimg
        // drawable instead of a preview.
        if (picture == null || BitmapUtility.isImageCorrupted(picture.getPath())) {
          Glide
              .with(activity)
              .load(R.drawable.errorimg)
              .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
              .skipMemoryCache(false)
              .centerCrop()
              .into(PictureViewHolder.getPreview(holder));
        } else {
          // Glide loads the preview from local storage through a file URI built from the stored
          // path.
          String uriString = "file:///" + picture.getPath();
          Glide
              .with(activity)
              .load(Uri.parse(uriString))
              .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
              .skipMemoryCache(false)
              .centerCrop()
              .into(PictureViewHolder.getPreview(holder));
        }
      } catch (Exception e) {
        // Failures are only logged; the status, upload button, sizing and border steps below still
        // run for this holder.
        Log.e("PictureInfoListAdapter", "Exception", e);
      }

      if (showStatus) {
        // A null status makes showStatus return early, leaving whatever the recycled label showed
        // before.
        holder.showStatus(picture != null ? picture.getStatus() : null);
      }

      // Holders are recycled, so both branches must set visibility. INVISIBLE keeps the button's
      // space in the layout. The PictureInfo tag lets the shared click listener know which picture to
      // upload.
      if (showUploadButton && picture != null && picture.getStatus() == PictureSyncStatus.NOT_SENT) {
        PictureViewHolder.getSendButton(holder).setTag(picture);
        PictureViewHolder.getSendButton(holder).setOnClickListener(clickListener);
        PictureViewHolder.getSendButton(holder).bringToFront();
        PictureViewHolder.getSendButton(holder).setVisibility(View.VISIBLE);
      } else {
        PictureViewHolder.getSendButton(holder).setVisibility(View.INVISIBLE);
      }
    }

    // Layout height calculation
    int screenWidthPx = UiUtils.getScreenWidth(activity);
    int orientation = activity.getResources().getConfiguration().orientation;
    // Runs for header and picture rows alike. Example: a 1080 px wide screen in portrait uses 3
    // columns, so the card height becomes 360 px; in landscape the column count comes from the
    // casted_grid_columns integer resource.
    int columns = (orientation == Configuration.ORIENTATION_LANDSCAPE)
        ? activity.getResources().getInteger(R.integer.casted_grid_columns)
        : 3;

    // Integer division of the screen width by the column count; only the height is changed, the
    // width is left to the layout.
    PictureViewHolder.getCardView(holder).getLayoutParams().height = screenWidthPx / columns;
    PictureViewHolder.getCardView(holder).invalidate();

    // Static border styling
    GradientDrawable rightBorder = (GradientDrawable) PictureViewHolder.getRightBorder(holder).getDrawable();
    // 2 dp converted to pixels for this display, e.g. 6 px at a density of 3.0.
    int borderWidth = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        2f,
        activity.getResources().getDisplayMetrics());
    rightBorder.setStroke(borderWidth, Color.BLACK);

    GradientDrawable leftBorder = (GradientDrawable) PictureViewHolder.getLeftBorder(holder).getDrawable();
    // The left border takes whatever theme color ColorController reports at bind time, so a theme
    // change shows on the next bind.
    int themeColor = ContextCompat.getColor(
        activity,
        ColorController.getInstance().getThemeResId());
    leftBorder.setStroke(borderWidth, themeColor);
  }

  /**
   * Non-static inner class, so its constructor can reach the enclosing adapter's clickListener and
   * disposables.
   */
  public class PictureViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public ImageView thumbnail;
    public ImageView preview;
    public ImageView sendButton;
    public ImageView rightBorder;
    public ImageView leftBorder;
    public TextView titleView;
    public TextView statusLabel;

    public PictureViewHolder(View itemView) {
      super(itemView);

      titleView = (TextView) itemView.findViewById(R.id.txt_info_title);
      cardView = (CardView) itemView.findViewById(R.id.info_Card);
      thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
      preview = (ImageView) itemView.findViewById(R.id.iv_preview);
      sendButton = (ImageView) itemView.findViewById(R.id.iv_upload);
      leftBorder = (ImageView) itemView.findViewById(R.id.img_left);
      rightBorder = (ImageView) itemView.findViewById(R.id.img_rignt);
      statusLabel = (TextView) itemView.findViewById(R.id.txt_information_status);

      // Subscribed once per holder, not once per bind, so a recycled card keeps a single
      // subscription. The card's tag, set in bindItem, tells the listener which item was clicked.
      io.reactivex.disposables.Disposable clickSubscription = RxClickUtility.debounceClickListener(cardView, getClickListener(PictureInfoListAdapter.this));
      getDisposables(PictureInfoListAdapter.this).add(clickSubscription);
    }

    /**
     * Static accessors used by bindItem; each returns the holder's field as is.
     */
    public static CardView getCardView(PictureViewHolder holder) {
      return holder.cardView;
    }

    public static TextView getTitleView(PictureViewHolder holder) {
      return holder.titleView;
    }

    public static ImageView getThumbnail(PictureViewHolder holder) {
      return holder.thumbnail;
    }

    public static ImageView getPreview(PictureViewHolder holder) {
      return holder.preview;
    }

    public static ImageView getSendButton(PictureViewHolder holder) {
      return holder.sendButton;
    }

    public static ImageView getRightBorder(PictureViewHolder holder) {
      return holder.rightBorder;
    }

    public static ImageView getLeftBorder(PictureViewHolder holder) {
      return holder.leftBorder;
    }

    /**
     * Displays the correct transfer status based on the current transfer state.
     */
    public void showStatus(PictureSyncStatus state) {
      // Null leaves the label's current text and visibility untouched.
      if (state == null) return;

      switch (state) {
        case SENT:
          statusLabel.setText(R.string.str_transfer_status_ready);
          statusLabel.setVisibility(View.VISIBLE);
          break;
        case FAILED:
          statusLabel.setText(R.string.str_transfer_status_failed);
          statusLabel.setVisibility(View.VISIBLE);
          break;
        case REQUEST_SEND:
          statusLabel.setText(R.string.str_transfer_status_not_send);
          statusLabel.setVisibility(View.VISIBLE);
          break;
        case UPLOADING:
          statusLabel.setText(R.string.str_transfer_status_sending);
          statusLabel.setVisibility(View.VISIBLE);
          break;
        // Any other state, such as NOT_SENT, blanks and hides the label; INVISIBLE keeps its space
        // in the layout.
        default:
          statusLabel.setText("");
          statusLabel.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Accessors that the inner holder's constructor uses to reach the adapter's fields.
   */
  public static io.reactivex.disposables.CompositeDisposable getDisposables(PictureInfoListAdapter adapter) {
    return adapter.disposables;
  }

  public static OnClickListener getClickListener(PictureInfoListAdapter adapter) {
    return adapter.clickListener;
  }
}
