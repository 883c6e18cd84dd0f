/*
 * Backs a RecyclerView grid with a fixed "add" tile at position 0 and, after it, one tile per
 * PictureInfo in an internal list, so adapter position p maps to list index p - 1. A card is
 * tagged with its view type if it is the add tile, or with its PictureInfo otherwise. All cards
 * and the delete icon share one click listener, which tells them apart by tag. Each holder's card
 * click subscription goes into a single CompositeDisposable, and cleanupResources disposes it.
 * Callers change the data through the add, remove and update methods, which notify the
 * RecyclerView.
 */
package com.galdavik.txflexapp.adapters;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.ColorController;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.interfaces.ThemeColorProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.RxEventUtils;
import com.galdavik.txflexapp.utility.UIUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public final class PictureInfoListAdapter extends RecyclerView.Adapter<PictureInfoListAdapter.ItemViewHolder> {

    private static final String LOG_TAG = PictureInfoListAdapter.class.getSimpleName();
    /**
     * View types returned by getItemViewType, where only position 0 is the add tile.
     */
    private static final int ITEM_VIEW_TYPE_ADD_ITEM = 1;
    private static final int ITEM_VIEW_TYPE_ITEM = 2;

    private final Activity activity;
    private final int addItemDrawableRes;
    private final String addItemName;
    private final View.OnClickListener onClickListener;
    private final ThemeColorProvider themeColorProvider;
    /**
     * When false, no tile shows its delete icon.
     */
    private final boolean allowDelete;
    /**
     * When false, the status text is never updated by onBindViewHolder.
     */
    private final boolean showSyncStatus;
    private final List<PictureInfo> pictureInfoList;
    private final CompositeDisposable compositeDisposable;

    /**
     * Defaults to allowing delete and hiding sync status.
     */
    public PictureInfoListAdapter(Activity activity,
                                  int addItemDrawableRes,
                                  String addItemName,
                                  View.OnClickListener onClickListener,
                                  ThemeColorProvider themeColorProvider) {
        this(activity, addItemDrawableRes, addItemName, onClickListener, themeColorProvider, true, false);
    }

    public PictureInfoListAdapter(Activity activity,
                                  int addItemDrawableRes,
                                  String addItemName,
                                  View.OnClickListener onClickListener,
                                  ThemeColorProvider themeColorProvider,
                                  boolean allowDelete,
                                  boolean showSyncStatus) {
        this.activity = activity;
        this.addItemDrawableRes = addItemDrawableRes;
        this.addItemName = addItemName;
        this.onClickListener = onClickListener;
        this.themeColorProvider = themeColorProvider;
        this.allowDelete = allowDelete;
        this.showSyncStatus = showSyncStatus;
        this.pictureInfoList = new ArrayList<>();
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Returns the live list, not a copy. Changes made through it are not notified, so the grid
     * only reflects them after a later notify.
     */
    public List<PictureInfo> getPictureInfoList() {
        return pictureInfoList;
    }

    /**
     * Does not notify the RecyclerView, so the caller must trigger a refresh.
     */
    public void clearPictureInfoList() {
        pictureInfoList.clear();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view;
        // Any view type other than ITEM_VIEW_TYPE_ITEM gets the add-tile layout.
        if (viewType == ITEM_VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_picture_info_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_picture_info_add_item, parent, false);
        }
        return new ItemViewHolder(view);
    }

    @Override
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        if (holder.getItemViewType() == ITEM_VIEW_TYPE_ADD_ITEM) {
            UIUtils.layerViewColor(activity, holder.imageView, addItemDrawableRes, themeColorProvider.getThemeColorCompat());
            holder.imageView.invalidate();
            holder.cardView.setTag(holder.getItemViewType());
            holder.captionTextView.setText(addItemName);
        } else {
            // Subtracts one because the add tile occupies position 0, so position 1 shows list
            // index 0.
            final PictureInfo item = pictureInfoList.get(position - 1);
            holder.cardView.setTag(item);
            try {
                // Loads from a file URI with both disk and memory caching off, so every bind reads
                // the file again. A load error is logged and leaves the thumbnail as it was.
                Glide.with(activity).load(Uri.parse("file:///" + item.getPath()))
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .centerCrop().into(holder.thumbnail);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Exception", e);
            }
            if (showSyncStatus) {
                holder.updateSyncStatusText(item.getStatus());
            }
            // The delete icon is shown only for pictures still NOT_SENT. It is tagged with the
            // item, so the shared listener knows which picture to delete.
            if (allowDelete && item.getStatus() == PictureSyncStatus.NOT_SENT) {
                holder.delete.setTag(item);
                holder.delete.setOnClickListener(onClickListener);
                holder.delete.bringToFront();
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
                holder.delete.setVisibility(View.INVISIBLE);
            }
        }

        // The card height is the display width divided by 3 in portrait. In landscape the divisor
        // comes from an integer resource. For example, a 1080-pixel-wide display in portrait gives
        // cards 360 pixels high.
        int displayWidth;
        int displayHeightDivisor = 3;
        displayWidth = UIUtils.getDisplayWidth(activity);

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            displayHeightDivisor = activity.getResources().getInteger(R.integer.scan_document_landscape_grid_image_height_factor);
        }

        holder.cardView.getLayoutParams().height = displayWidth / displayHeightDivisor;
        holder.cardView.invalidate();

        // Stroke width is 2dp converted to pixels for this display, for instance 6 px at a density
        // of 3.
        final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getResources().getDisplayMetrics());
        // This runs for both tile types, so both row layouts must hold border and blackborder
        // views whose images are GradientDrawables, or the casts below fail.
        final int intDefaultColor = Color.BLACK;

        ((GradientDrawable) holder.blackBorderImage.getDrawable()).setStroke(width, intDefaultColor);
        ((GradientDrawable) holder.borderImage.getDrawable()).
                setStroke(width, ContextCompat.getColor(activity,
                        ColorController.getInstance().getLastColor()));
    }

    /**
     * List index 0 is adapter position 1, just after the add tile, so that is the position
     * reported as inserted.
     */
    public void addPictureInfoToTop(final PictureInfo pictureInfo) {
        pictureInfoList.add(0, pictureInfo);
        notifyItemInserted(1);
    }

    public void addPictureInfo(final PictureInfo pictureInfo) {
        pictureInfoList.add(pictureInfo);
        notifyDataSetChanged();
    }

    public void addPictureInfo(final List<PictureInfo> listPictures) {
        pictureInfoList.addAll(listPictures);
        notifyDataSetChanged();
    }

    public void remove(PictureInfo item) {
        pictureInfoList.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Returns false for null or an empty list. Otherwise it relies on PictureInfo's equals.
     */
    public boolean isPictureInList(final PictureInfo pictureInfo) {
        return (pictureInfo != null && pictureInfoList != null && !pictureInfoList.isEmpty())
                && pictureInfoList.contains(pictureInfo);
    }

    /**
     * Matches by file path rather than by identity and copies only the status. Each match notifies
     * its list index plus one to account for the add tile.
     */
    public void updateSyncStatus(PictureInfo item) {
        for (PictureInfo pictureInfo : pictureInfoList) {
            if (pictureInfo.getPath() != null && pictureInfo.getPath().equals(item.getPath())) {
                pictureInfo.setStatus(item.getStatus());
                notifyItemChanged(pictureInfoList.indexOf(pictureInfo) + 1);
            }
        }
    }

    /**
     * Cleans up any resources associated with this instance.
     */
    public void cleanupResources() {
        // Disposes every card click subscription added so far. RxJava disposes anything added to
        // the composite afterwards right away.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size, for the add tile, so an empty list still shows one tile.
        return pictureInfoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_VIEW_TYPE_ADD_ITEM : ITEM_VIEW_TYPE_ITEM;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView captionTextView;
        private CardView cardView;
        private ImageView imageView;
        private ImageView thumbnail;
        private ImageView delete;
        private ImageView borderImage;
        private ImageView blackBorderImage;
        private TextView statusText;

        ItemViewHolder(View itemView) {
            super(itemView);

            captionTextView = itemView.findViewById(R.id.textView);
            cardView = itemView.findViewById(R.id.cardView);
            imageView = itemView.findViewById(R.id.imageView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            delete = itemView.findViewById(R.id.delete);
            borderImage = itemView.findViewById(R.id.border);
            blackBorderImage = itemView.findViewById(R.id.blackborder);
            statusText = itemView.findViewById(R.id.statusText);

            // One subscription per holder, made when the holder is created rather than on each
            // bind, so rebinding adds no extra subscriptions.
            Disposable clickEvent = RxEventUtils.bindClickEvent(cardView, onClickListener);
            compositeDisposable.add(clickEvent);
        }

        public void updateSyncStatusText(PictureSyncStatus status) {
            // A null status leaves the text as it was. NOT_SENT and any other status not listed
            // falls to the default branch, which clears and hides the text.
            if (status == null) return;
            switch (status) {
                case REQUEST_SEND:
                    statusText.setText(R.string.pictures_busy_sending);
                    statusText.setVisibility(View.VISIBLE);
                    break;
                case UPLOADING:
                    statusText.setText(R.string.pictures_uploading);
                    statusText.setVisibility(View.VISIBLE);
                    break;
                case FAILED:
                    statusText.setText(R.string.pictures_failed);
                    statusText.setVisibility(View.VISIBLE);
                    break;
                case SENT:
                    statusText.setText(R.string.pictures_sent);
                    statusText.setVisibility(View.VISIBLE);
                    break;
                default:
                    statusText.setText("");
                    statusText.setVisibility(View.INVISIBLE);
            }
        }
    }

}
