/*
 * Draws one row per product in an ExpandableListView. Each row shows the product code, its
 * comment, a capsule-shaped status background and icons for anomaly, pallet, picture and
 * extra-info data. While drawing a row, getGroupView stamps a PlanningEntry with the stored action
 * id and a timestamp, then asks the route provider for the four features. updateIndicators then
 * records, per position in popupOptions, the titles of the features that have data. A click reads
 * those titles back: one title opens its screen through buildPlaceNameAndOpen and
 * openFeatureScreen, and several open a list popup. openFeatureScreen matches the chosen title
 * against the feature fields, which hold the values from the most recently drawn row.
 */
package app.planning.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;

import java.util.ArrayList;
import java.util.List;

import app.codes.CheckType;
import app.controller.FilterEngine;
import app.controller.RouteProvider;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.domainModel.FeatureState;
import app.flex.FlexApplication;
import app.pallet.Job;
import app.pallet.PlanningEntry;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.planning2.BusySelectionTimeStore;
import app.planning2.PlanningRepository;

/**
 * Group count equals the size of the products list, and every group reports zero children, so rows
 * act as flat items that never expand into child views.
 */
public class ProductExpandableAdapter extends BaseExpandableListAdapter {
    public static final String LOG_TAG = "J";

    /**
     * Caches a row's child views. They are found once when the row is inflated and kept as the
     * view's default tag, so a recycled row skips the findViewById calls.
     */
    public static class GroupViewHolder {
        public TextView title;
        public TextView subtitle;
        public RelativeLayout clickArea;
        public RelativeLayout headerRow;
        public ImageView icon;
        public ImageView extraInfoIcon;
        public ImageView palletIcon;
        public ImageView pictureIcon;
        public ImageView anomalyIcon;
        public ImageView warningIcon;
    }

    public SignatureSummary activity;
    /**
     * Raw list whose elements are cast to ProductItem. An element's index is its group position
     * everywhere in this adapter.
     */
    public List products;
    public final FilterEngine productRepository;
    /**
     * ProductScanInfo list built lazily on the first draw by filtering products. updateIndicators
     * reads it at the same index as products and checks the product id before showing the warning
     * icon.
     */
    public List productStatuses;
    /**
     * Kept as text but parsed with Long.parseLong or Long.valueOf when a screen is opened, so it
     * must hold a decimal number by then.
     */
    public String placeId;
    /**
     * Per row position, the titles of the features with data, rebuilt each time that row is drawn.
     * onCellClick reads it to choose between opening a screen directly and showing a popup.
     */
    public SparseArray<ArrayList<String>> popupOptions = new SparseArray<>();
    public final RouteProvider planningService;
    /**
     * These four fields are overwritten on every getGroupView call and read by updateIndicators
     * and openFeatureScreen.
     */
    public FeatureState anomalyFeature;
    public FeatureState palletFeature;
    public FeatureState pictureFeature;
    public FeatureState extraInfoFeature;
    public final PlanningRepository dataStore;
    public final Context context;

    public ProductExpandableAdapter(Context context, List products, SignatureSummary activity, RouteProvider planningService, String placeId, FilterEngine productRepository, PlanningRepository dataStore) {
        this.context = context;
        this.products = products;
        this.activity = activity;
        this.planningService = planningService;
        this.placeId = placeId;
        this.productRepository = productRepository;
        this.dataStore = dataStore;
    }

    /**
     * No child objects exist, so the child position itself is returned.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return childPosititon;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Returns the recycled view unchanged. With getChildrenCount at zero, the list has no child
     * rows to request.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    /**
     * Returns the index, not the product. Code that needs the product reads the item_object_tag
     * stored on the row view.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return products.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Create group view
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        GroupViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.product_expandable_layout, parent, false);

            holder = new GroupViewHolder();
            holder.icon = view.findViewById(R.id.productGroupStatusImg);
            holder.clickArea = view.findViewById(R.id.clickArea);
            holder.headerRow = view.findViewById(R.id.placeListSeparator);
            holder.title = view.findViewById(R.id.product_group_title);
            holder.subtitle = view.findViewById(R.id.product_group_desc);
            holder.extraInfoIcon = view.findViewById(R.id.productExtraInfoImg);
            holder.palletIcon = view.findViewById(R.id.productIconPalletImg);
            holder.pictureIcon = view.findViewById(R.id.productIconPictureImg);
            holder.anomalyIcon = view.findViewById(R.id.productAnomalyImg);
            holder.warningIcon =  view.findViewById(R.id.productWarningImg);

            // The default tag holds the holder, and a separate keyed tag holds the product. Both
            // are needed because other code reads the product from the view.
            view.setTag(holder);
            view.setTag(R.attr.item_object_tag, products.get(groupPosition));
        } else {
            holder = (GroupViewHolder) view.getTag();
            // The keyed tag is reset on a recycled view, because that view may still carry the
            // product of a row that has scrolled away.
            view.setTag(R.attr.item_object_tag, products.get(groupPosition));
        }

        ProductItem productItem = (ProductItem) products.get(groupPosition);
        PlanningEntry planningEntry = new PlanningEntry(productItem);

        // The action id is stored as text under "ActionId", with "0" as the default. It must parse
        // as a decimal integer, or parseInt throws while the row is drawn.
        int actionId = Integer.parseInt(SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("ActionId", "0"));
        planningEntry.getDuration().setCount(actionId); //0 default action

        long timeStamp;
        // Each (item id, action id) pair keeps one timestamp. Any exception from the lookup is
        // treated as a missing key: the current time is used and stored for that pair, so later
        // lookups for it can return the first stamp.
        try {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + planningEntry.getItemId() + ", actionId - " + actionId);
            timeStamp = BusySelectionTimeStore.getInstance().getTimeStampForId(planningEntry.getItemId(), actionId);
        } catch (Exception e) {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + planningEntry.getItemId() + ", actionId - " + actionId);
            timeStamp = BusySelectionTimeStore.getInstance().getCurrentTime();
            BusySelectionTimeStore.getInstance().putTimeStamp(planningEntry.getItemId(), actionId, timeStamp);
        }
        planningEntry.getDuration().setStamp(timeStamp);

        // The features are computed from the stamped entry, so the count and timestamp must be set
        // on its duration before these calls.
        anomalyFeature = planningService.findRoute(planningEntry, CheckType.ANOMALY);
        palletFeature = planningService.findRoute(planningEntry, CheckType.PALLET);
        pictureFeature = planningService.findRoute(planningEntry, CheckType.PICTURE);
        extraInfoFeature = planningService.findRoute(planningEntry, CheckType.EXTRA_INFO);

        // Statuses are filtered from the whole product list only when none are held yet. An empty
        // result leaves the field empty, so the filter runs again on the next draw.
        if (productStatuses == null || productStatuses.isEmpty())
            productStatuses = productRepository.filter(products, true);

        // Must run after the four features are assigned, because it reads their data counts and
        // titles.
        updateIndicators(groupPosition, holder, productItem.getItemId());

        // The text container is placed below the title and left of the icon container on every
        // bind, replacing whatever layout params it had before.
        RelativeLayout textLayout = view.findViewById(R.id.placeTextLayoutContainer);

        holder.title.setText(productItem.getProductCode());
        holder.title.setTextColor(activity.getThemeColor());
        holder.subtitle.setMaxLines(2);
        holder.subtitle.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.product_group_title);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.productListImageContainer);
        textLayout.setLayoutParams(layoutParams);

        holder.subtitle.setText(productItem.getComment());

        // An empty comment collapses the subtitle so the row shrinks. The else branch restores it,
        // because a recycled view may have been hidden.
        if (holder.subtitle.getText().length() ==0 ) {
            holder.subtitle.setVisibility(View.GONE);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind so that a recycled view reports its current
        // position, not the one it was created for.
        holder.clickArea.setOnClickListener(view1 -> onCellClick(groupPosition, view1));
        setRowBackground(groupPosition, holder);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // this method is used to set the initial styling
    // and the backgrounds of the rows in order to achieve
    // the "capsule" effect
    public final void setRowBackground(int pos, GroupViewHolder holder) {
        // With three products, position 0 gets the top drawable, position 1 the middle one and
        // position 2 the bottom one. A single product gets the single drawable, and with zero
        // products nothing is styled.
        if (products.size() > 1) {
            // first position
            if (pos == 0) {
                activity.styleViewWithTheme(holder.icon, R.drawable.top_current);
                // last position
            } else if (pos == products.size() - 1) {
                activity.styleViewWithTheme(holder.icon, R.drawable.bottom_current);
                // position in between
            } else {
                activity.styleViewWithTheme(holder.icon, R.drawable.mid_current);
            }
        } else if (products.size() == 1) {
            activity.styleViewWithTheme(holder.icon, R.drawable.single_current);
        }
    }

    // we do different stuff depending on the cell being clicked
    // if one option is available we move directly (to indicator info section)
    // if multiple options are available we open a popup so the user
    // has the possibility to choose
    public final void onCellClick(int position, View v) {
        // popupOptions for a position is filled by updateIndicators while that row is drawn. For
        // example, if anomaly and picture both have data, the list holds two titles and a popup
        // opens.
        if (!popupOptions.get(position).isEmpty()) {
            if (popupOptions.get(position).size() == 1) {
                // The product id is passed on as text and the job id is the product's parent id.
                // buildPlaceNameAndOpen uses them to resolve names before opening the screen.
                String productId = String.valueOf(((ProductItem) products.get(position)).getItemId());
                String prodCode =  ((ProductItem) products.get(position)).getProductCode();
                String checkType = popupOptions.get(position).get(0);
                Long jobId = ((ProductItem) products.get(position)).getParentId();

                buildPlaceNameAndOpen(productId, checkType, prodCode, jobId);
            } else {
                // prepare popup intent depending on the options
                Intent intent = new Intent(context, Popup.class);
                intent.putExtra("POPUP_TITLE", ((ProductItem) products.get(position)).getProductCode());
                String detailsText = context.getResources().getString(R.string.select_indicator);

                intent.putExtra("POPUP_TEXT", detailsText);
                intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_LIST.getCode());
                intent.putStringArrayListExtra("POPUP_LIST", popupOptions.get(position));
                intent.putExtra("JobId", "" + ((ProductItem) products.get(position)).getParentId());
                intent.putExtra("placeId", "" + placeId);
                intent.putExtra("prodId", String.valueOf(((ProductItem) products.get(position)).getItemId()));
                intent.putExtra("FeatureType", CheckType.SIGNATURE.toString());
                intent.putExtra("PLANNING_LEVEL", PlanningLevel.PRODUCT.toString());
                activity.startActivityForResult(intent, 1010);
            }
        }
    }

    /**
     * Compares the chosen title with the feature titles in a fixed order: anomaly or extra info
     * first, then pallet, then picture. A title that matches none of them opens nothing. Anomaly
     * and extra info share one screen, and the FeatureType extra tells them apart.
     */
    public final void openFeatureScreen(String feature, String planningId, String jobName, String prodCode, StringBuilder builder) {
        if (feature.equals(anomalyFeature.getTitle()) || feature.equals(extraInfoFeature.getTitle())) {
            Intent intent = new Intent(activity, ExtraInfoActivity.class);
            intent.putExtra("prodId", Long.valueOf(planningId));
            // For job "Load 1" and product "A12" the name is "Load 1, A12". Without a job it is
            // just "A12".
            intent.putExtra("PlaceName", jobName != null ? jobName + ", " + prodCode : prodCode);
            intent.putExtra("FeatureType", feature.equals(anomalyFeature.getTitle()) ? CheckType.ANOMALY : CheckType.EXTRA_INFO);
            activity.startActivity(intent);
        } else if (feature.equals(palletFeature.getTitle())) {
            Intent intent = new Intent(activity, PalletsActivityNew.class);
            // The place id and product id travel as Long values here, so both strings must parse
            // as numbers.
            intent.putExtra("placeId", Long.valueOf(placeId));
            intent.putExtra("prodId", Long.valueOf(planningId));
            intent.putExtra("PlaceName", jobName != null ? jobName + ", " + prodCode : prodCode);
            activity.startActivity(intent);
        } else if (feature.equals(pictureFeature.getTitle())) {
            Intent intent = new Intent(activity, PicturesGalleryActivity.class);
            intent.putExtra("place_job_prodId", Long.valueOf(planningId));
            // Only the gallery receives the full place, job and product name built by
            // buildPlaceNameAndOpen.
            intent.putExtra("PLANNING_NAME", builder.toString());
            intent.putExtra("PLANNING_LEVEL", PlanningLevel.PRODUCT.getCode());
            intent.putExtra("PICTURE_GALLERY_SOURCE", "fromProductLanding");

            activity.startActivity(intent);
        }
    }

    /**
     * Resolves the place's display name, then looks up the job name by matching the job id among
     * the place's items. It then builds a comma-separated title and hands everything to
     * openFeatureScreen.
     */
    public final void buildPlaceNameAndOpen(String planningId, String checkType, String prodCode, Long jobId){
        StringBuilder builder = new StringBuilder();
        List jobList = dataStore.getAllItemsForPlace(Long.parseLong(placeId));
        String placeName = dataStore.findPlace(Long.parseLong(placeId)).getDisplayName();
        String jobName = null;
        if(jobList != null && !jobList.isEmpty()) {
            for (int i = 0; i < jobList.size(); i++) {
                // Ids are compared as text, so a Long job id and a job id of another numeric type
                // still match when their digits agree. The first matching job wins.
                if (String.valueOf(((Job) jobList.get(i)).getId()).equals(String.valueOf(jobId))) {
                    jobName = ((Job) jobList.get(i)).getName();
                    break;
                }
            }
        }

        // For place "Depot", job "Load 1" and product "A12" the result is "Depot, Load 1, A12".
        // With no job it is "Depot, A12", and with neither it is just "Depot".
        builder.append(placeName);
        if(jobName != null) {
            builder.append(", " + jobName);
            if(prodCode != null)
                builder.append(", " + prodCode);
        }
        else if(prodCode != null)
            builder.append(", " + prodCode);

        openFeatureScreen(checkType, planningId, jobName, prodCode, builder);
    }

    /**
     * Each of the four features with a data count above zero shows its icon and adds its title,
     * always in the order anomaly, pallet, picture, extra info, which sets the order of the popup
     * list. Any exception is logged, and the position keeps whatever options it had before.
     */
    public final void updateIndicators(int position, GroupViewHolder holder, long prodId) {
        try {
            ArrayList<String> optionsList = new ArrayList<>();
            // Anomaly indicator
            if (anomalyFeature.getDataCount() > 0) {
                holder.anomalyIcon.setVisibility(View.VISIBLE);
                activity.styleViewWithTheme(holder.anomalyIcon, R.drawable.icon_anomalia);

                optionsList.add(anomalyFeature.getTitle());
            } else {
                holder.anomalyIcon.setVisibility(View.GONE);
            }

            // Pallet indicator
            if (palletFeature.getDataCount() > 0) {
                holder.palletIcon.setVisibility(View.VISIBLE);
                activity.styleViewWithTheme(holder.palletIcon, R.drawable.icon_pallets);

                optionsList.add(palletFeature.getTitle());
            } else {
                holder.palletIcon.setVisibility(View.GONE);
            }

            // Picture indicator
            if (pictureFeature.getDataCount() > 0) {
                holder.pictureIcon.setVisibility(View.VISIBLE);
                activity.styleViewWithTheme(holder.pictureIcon, R.drawable.icon_pictures);

                optionsList.add(pictureFeature.getTitle());
            } else {
                holder.pictureIcon.setVisibility(View.GONE);
            }

            // Extra info indicator
            if (extraInfoFeature.getDataCount() > 0) {
                holder.extraInfoIcon.setVisibility(View.VISIBLE);
                activity.styleViewWithTheme(holder.extraInfoIcon, R.drawable.icon_informatii);

                optionsList.add(extraInfoFeature.getTitle());
            } else {
                holder.extraInfoIcon.setVisibility(View.GONE);
            }

            // show the warning icon only when the scan info at this position
            // belongs to this product
            if (String.valueOf(((ProductScanInfo) productStatuses.get(position)).getProductInfo().getProductId()).equals(String.valueOf(prodId))) {
                // check for errors (scanCount > 0) and put the icon
                if (((ProductScanInfo) productStatuses.get(position)).getScanCount() > 0) {
                    holder.warningIcon.setVisibility(View.VISIBLE);
                    activity.styleViewWithTheme(holder.warningIcon, R.drawable.icon_warning);
                } else {
                    holder.warningIcon.setVisibility(View.GONE);
                }
            } else {
                holder.warningIcon.setVisibility(View.GONE);
            }
            // Stored only after every indicator and the warning icon have been handled, so a
            // failure part-way leaves this position's earlier list in place.
            popupOptions.put(position, optionsList);
        }catch (Exception ex) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, Log.getStackTraceString(ex));
        }
    }
}
