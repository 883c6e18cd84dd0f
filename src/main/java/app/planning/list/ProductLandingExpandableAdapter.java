/*
 * Shows one group row per product, with themed side icons and feature badges, and routes a tap on
 * a row to the matching feature screen. For each bound row, getGroupView builds a PlanningEntry
 * stamped with the stored action id and a timestamp and asks featuresRepo for the anomaly, pallet,
 * picture and extra-info features. bindBadges and the extra-info step then show a badge and record
 * the title for each feature with data, kept per position in childSelections. onChildClicked reads
 * those titles: one title opens its screen through openProductScreen, while several open a Popup
 * list. The four feature fields are shared and overwritten on every bind, so the title comparisons
 * in openProductScreen and openFeature use the features of the row bound last.
 */
package app.planning.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codes.CheckType;
import app.controller.FilterEngine;
import app.controller.RouteProvider;
import androidx.core.content.ContextCompat;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.domainModel.FeatureState;
import app.flex.FlexApplication;
import app.pallet.Job;
import app.pallet.PlanningEntry;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import app.planning2.BusySelectionTimeStore;
import app.planning2.PlanningRepository;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public class ProductLandingExpandableAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List products;
    /**
     * Filter results from repository.filter over the products. bindBadges loads them lazily when
     * they are null or empty, and they are then indexed by group position for the lock icon.
     */
    public List rows;
    public final PlanningRepository lookupRepo;
    public String placeId;
    public SignatureSummary summaryScreen;
    /**
     * hasOrders, isLocked and canEdit come from the isEditable, isMultiSelect and isReadOnly
     * values of the screen params, and they only steer the side icons in updateIcons.
     */
    public boolean hasOrders;
    public boolean isLocked;
    public boolean canEdit;
    public final FilterEngine repository;
    public final RouteProvider featuresRepo;
    public static final String logTag = "G";

    /**
     * Maps a group position to the list of feature titles with data that its last bind produced;
     * onChildClicked looks up the clicked position here.
     */
    public Map childSelections = new HashMap();
    /**
     * Rebuilt as a fresh list at the start of every bind, so the list already stored in
     * childSelections for an earlier row is not changed by a later bind.
     */
    public ArrayList selectedLabels = null;
    /**
     * getGroupView reassigns the four features for each row before bindBadges reads them;
     * bindBadges, openFeature and openProductScreen all require them to be set.
     */
    public FeatureState pictureFeature;
    public FeatureState palletFeature;
    public FeatureState extraInfoFeature;
    public FeatureState anomalyFeature;

    public ProductLandingExpandableAdapter( ScreenParams features,
                                            RouteProvider trxStore,
                                            String placeId,
                                            FilterEngine filterStore,
                                            PlanningRepository lookupRepo) {

        this.context = features.getContext();
        this.products = features.getItems();
        this.hasOrders = features.isEditable();
        this.isLocked = features.isMultiSelect();
        this.summaryScreen = features.getActivity();
        this.canEdit = features.isReadOnly();
        this.featuresRepo = trxStore;
        this.repository = filterStore;
        this.lookupRepo = lookupRepo;
        this.placeId = placeId;
    }

    public final void updateIcons(int groupPosition, ProductViewHolder holder) {
        // use the color from the application theme
        if (products.size() > 1) {
            // With four products, row 0 gets the bottom shape, row 3 gets the top shape and rows 1
            // and 2 get the center shape; a single product gets the rounded shape.
            if (groupPosition == 0) {
                summaryScreen.styleViewWithTheme(holder.centerIcon, R.drawable.dt1_bottom_shape);
            } else if (groupPosition == products.size() - 1) {
                summaryScreen.styleViewWithTheme(holder.centerIcon, R.drawable.dt1_top_shape);
            } else {
                summaryScreen.styleViewWithTheme(holder.centerIcon, R.drawable.dt1_center_shape);
            }
        } else if (products.size() == 1) {
            summaryScreen.styleViewWithTheme(holder.centerIcon, R.drawable.dt1_rounded_shape);
        }

        // The right icon shows a plain rounded_shape when hasOrders and canEdit are both set. It
        // is hidden but keeps its space when only hasOrders is set, and otherwise it is shown
        // themed with the right shape.
        if (hasOrders) {
            if (canEdit) {
                holder.rightIcon.setBackground(
                        ContextCompat.getDrawable(context, R.drawable.rounded_shape));
                holder.rightIcon.invalidate();
            } else {
                holder.rightIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.rightIcon.setVisibility(View.VISIBLE);
            summaryScreen.styleViewWithTheme(holder.rightIcon, R.drawable.dt1_right_shape);
        }

        // isLocked chooses the left icon's look in the same way, and when the row is not locked
        // the icon reuses dt1_right_shape.
        if (isLocked) {
            holder.leftIcon.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.rounded_shape));
            holder.leftIcon.invalidate();
        } else {
            holder.leftIcon.setVisibility(View.VISIBLE);
            summaryScreen.styleViewWithTheme(holder.leftIcon, R.drawable.dt1_right_shape);
        }
    }

    public final void bindBadges(ProductViewHolder holder) {
        // load the filter results if they are missing
        if (rows == null || rows.isEmpty()) {
            // The filter runs only while rows is null or empty, with true as its second argument;
            // otherwise later binds reuse the stored rows.
            rows = repository.filter(products, true);
        }

        // A new label list is made per bind. Titles go in the order anomaly, pallet, picture, and
        // getGroupView then appends extra info, so the popup lists them in that order.
        selectedLabels = new ArrayList<String>();

        // populate the feature icons for the current planning line
        if (anomalyFeature.getDataCount() > 0) {
            // Each badge is shown and themed only when its feature reports a data count above
            // zero, and is set to GONE otherwise so a recycled row loses stale badges.
            holder.statusIcon.setVisibility(View.VISIBLE);
            summaryScreen.styleViewWithTheme(holder.statusIcon, R.drawable.flag_icon);
            selectedLabels.add(anomalyFeature.getTitle());
        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }

        if (palletFeature.getDataCount() > 0) {
            holder.alertIcon.setVisibility(View.VISIBLE);
            summaryScreen.styleViewWithTheme(holder.alertIcon, R.drawable.pallet_vector);
            selectedLabels.add(palletFeature.getTitle());
        } else {
            holder.alertIcon.setVisibility(View.GONE);
        }

        if (pictureFeature.getDataCount() > 0) {
            holder.warningIcon.setVisibility(View.VISIBLE);
            summaryScreen.styleViewWithTheme(holder.warningIcon, R.drawable.picture_vector);
            selectedLabels.add(pictureFeature.getTitle());
        } else {
            holder.warningIcon.setVisibility(View.GONE);
        }
    }



    /**
     * Scans the Job list, comparing ids as decimal text, and returns the name of the last match.
     * With no match, or with a null or empty list, it returns response unchanged, which callers
     * use as the not-found value.
     */
    public final String findPlaceName(Long id, String response, List placesMenu) {
        if (placesMenu != null && !placesMenu.isEmpty()) {
            for (int i = 0; i < placesMenu.size(); i++) {
                if (String.valueOf(((Job) placesMenu.get(i)).getId()).equals(String.valueOf(id))) {
                    response = ((Job) placesMenu.get(i)).getName();
                }
            }
        }
        return response;
    }

    public final void openFeature(String action, Intent myIntent) {
        // Any action other than the anomaly title is tagged as extra info before the screen
        // starts.
        if (action.equals(anomalyFeature.getTitle())) {
            myIntent.putExtra("FeatureType", CheckType.ANOMALY);
        } else {
            myIntent.putExtra("FeatureType", CheckType.EXTRA_INFO);
        }
        summaryScreen.startActivity(myIntent);
    }

    public final void openProductScreen(String index, String action, String product, Long jobId) {
        // placeId must be decimal text, since it is parsed to a long for both lookups.
        String place = lookupRepo.findPlace(Long.parseLong(placeId)).getDisplayName();
        String job = findPlaceName(jobId, null, lookupRepo.getAllItemsForPlace(Long.parseLong(placeId)));
        // Builds the place label from the parts found: place Depot, job Run 4 and product P1 give
        // "Depot, Run 4, P1"; with no job the label is "Depot, P1", and with neither it is
        // "Depot".
        String fullPlace = place;
        if (job != null) {
            if (product != null) {
                fullPlace = place + ", " + job + ", " + product;
            } else {
                fullPlace = place + ", " + job;
            }
        } else {
            if (product != null) {
                fullPlace = place + ", " + product;
            }
        }

        // open anomaly feature check
        if (action.equals(anomalyFeature.getTitle()) || action.equals(extraInfoFeature.getTitle())) {
            // Both the anomaly title and the extra-info title land here; openFeature sets
            // FeatureType from the one that matched.
            Intent myIntent = new Intent(summaryScreen, ExtraInfoActivity.class);
            // index is the product's item id as text, and it is parsed back to a Long for the
            // extra.
            myIntent.putExtra("prodId", Long.valueOf(index));
            myIntent.putExtra("PlaceName", fullPlace);
            openFeature(action, myIntent);
            //open pallet activity
        } else if (action.equals(palletFeature.getTitle())) {
            Intent myIntent = new Intent(summaryScreen, PalletsActivityNew.class);
            myIntent.putExtra("placeId", Long.valueOf(placeId));
            myIntent.putExtra("prodId", Long.valueOf(index));
            myIntent.putExtra("PlaceName", fullPlace);

            summaryScreen.startActivity(myIntent);

            //open the picture gallery
        } else if (action.equals(pictureFeature.getTitle())) {
            Intent myIntent = new Intent(summaryScreen, PicturesGalleryActivity.class);
            // The picture gallery uses its own extra keys and marks both the product level and
            // product landing as its source.
            myIntent.putExtra("place_job_prodId", Long.valueOf(index));
            myIntent.putExtra("PLANNING_NAME", fullPlace);
            myIntent.putExtra("PLANNING_LEVEL", PlanningLevel.PRODUCT.getCode());
            myIntent.putExtra("PICTURE_GALLERY_SOURCE", "fromProductLanding");

            summaryScreen.startActivity(myIntent);
            //if selected action is extra info - throw to extra info activity
        } else if (action.equals(extraInfoFeature.getTitle())) {
            Intent myIntent = new Intent(summaryScreen, ExtraInfoActivity.class);
            myIntent.putExtra("placeId", Long.valueOf(placeId));
            myIntent.putExtra("prodId", Long.valueOf(index));
            myIntent.putExtra("PlaceName", place + ", " + job + ", " + product);
            myIntent.putExtra("FeatureType", CheckType.EXTRA_INFO);

            summaryScreen.startActivity(myIntent);
        }
    }

    public final void onChildClicked(int groupId, View v) {
        //if only one action is available for this line, open it directly
        if (!((ArrayList) childSelections.get(groupId)).isEmpty()) {
            // A single available feature opens its screen directly, passing the product's item id,
            // the title, the product code and the parent id as the job id.
            if (((ArrayList) childSelections.get(groupId)).size() == 1) {
                String index = String.valueOf(((ProductItem) products.get(groupId)).getItemId());
                String action = (String) ((ArrayList) childSelections.get(groupId)).get(0);
                String product = ((ProductItem) products.get(groupId)).getProductCode();
                Long jobId = ((ProductItem) products.get(groupId)).getParentId();

                openProductScreen(index, action, product, jobId);
            } else {
                // Several features open a Popup list of their titles. The ids are passed as
                // strings, and the result comes back to summaryScreen's onActivityResult with the
                // request code given below.
                Intent myIntent = new Intent(context, Popup.class);
                myIntent.putExtra("POPUP_TITLE", ((ProductItem) products.get(groupId)).getProductCode());
                myIntent.putExtra("POPUP_TEXT", context.getResources().getString(R.string.CHOOSE_ACTION_MENU));
                myIntent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_LIST.getCode());
                myIntent.putStringArrayListExtra("POPUP_LIST", (ArrayList) childSelections.get(groupId));
                myIntent.putExtra("JobId", "" + ((ProductItem) products.get(groupId)).getParentId());
                myIntent.putExtra("placeId", "" + placeId);
                myIntent.putExtra("prodId", "" + ((ProductItem) products.get(groupId)).getItemId());
                myIntent.putExtra("FeatureType", CheckType.SIGNATURE.toString());
                myIntent.putExtra("PLANNING_LEVEL", PlanningLevel.PRODUCT.toString());

                summaryScreen.startActivityForResult(myIntent, 1010);
            }
        }
    }

    public Object getChild(int groupId, int childPosition) {
        return childPosition;
    }

    public long getChildId(int groupId, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupId, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return convertView;
    }

    /**
     * Every group reports zero children, so rows never expand, and the child methods only return
     * positions or the recycled view.
     */
    public int getChildrenCount(int groupId) {
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    public int getGroupCount() {
        return products.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ProductViewHolder holder;

        // A new row looks up all its child views once into a ProductViewHolder, stored as the
        // view's plain tag. A recycled row takes its holder back from that tag, so any view passed
        // in must have been built here.
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(context);

            convertView = li.inflate(R.layout.product_item_new, parent, false);

            // Create the holder
            holder = new ProductViewHolder();

            // Bind all the child
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.LeftBgIcon);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.rightBgIcon);
            holder.centerIcon = (ImageView) convertView.findViewById(R.id.CenterBgIcon);
            holder.clickArea = (RelativeLayout) convertView.findViewById(R.id.simple_top_layout_click);
            holder.badgeLayout = (RelativeLayout) convertView.findViewById(R.id.right_bottom_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_textview);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle_textview);
            holder.flagIcon = (ImageView) convertView.findViewById(R.id.flag_icon);
            holder.alertIcon = (ImageView) convertView.findViewById(R.id.alert_icon);
            holder.warningIcon = (ImageView) convertView.findViewById(R.id.warning_icon);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.lock_icon);

            // Associate the holder with the view for later lookup.
            convertView.setTag(holder);

            // Attach data to group View
            convertView.setTag(R.attr.item_object_tag, products.get(groupPosition));
        } else {
            holder = (ProductViewHolder) convertView.getTag();
            // The keyed tag is refreshed on recycled rows too, so it names the product the row now
            // shows.
            convertView.setTag(R.attr.item_object_tag, products.get(groupPosition));
        }

        ProductItem item = (ProductItem) products.get(groupPosition);

        PlanningEntry entry = new PlanningEntry(item);
        // The stored ActionId must be integer text, and it defaults to 0 when absent; it becomes
        // the duration count of the entry.
        int actionId = Integer.parseInt(SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("ActionId", "0"));
        entry.getDuration().setCount(actionId);
        long currentTime = 0L;
        // Looks up the timestamp saved for this planning id and action. When the lookup throws,
        // the current time is logged, used and saved, so later binds of the same row reuse that
        // stamp.
        try{
            LogUtility.log(logTag,LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " GetTimeStamp from timestamp map for planningId - " + entry.getItemId() + ", actionId - " + actionId);
            currentTime = BusySelectionTimeStore.getInstance().getTimeStampForId(entry.getItemId(), actionId);
        }
        catch(Exception e)
        {

            LogUtility.log(logTag,LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " ActionKey not found exception received from GetTimeStampForId for planningId - " + entry.getItemId() + ", actionId - " + actionId);
            currentTime = BusySelectionTimeStore.getInstance().getCurrentTime();
            BusySelectionTimeStore.getInstance().putTimeStamp(entry.getItemId(), actionId, currentTime);
        }
        entry.getDuration().setStamp(currentTime);

        // determine icons to displaY
        anomalyFeature = featuresRepo.findRoute(entry, CheckType.ANOMALY);
        palletFeature = featuresRepo.findRoute(entry, CheckType.PALLET);
        pictureFeature = featuresRepo.findRoute(entry, CheckType.PICTURE);
        extraInfoFeature = featuresRepo.findRoute(entry, CheckType.EXTRA_INFO);

        // bindBadges must run after the four findRoute calls above, since it reads three of those
        // features and creates the label list that the extra-info step appends to.
        bindBadges(holder);

        // set the comment feature icon
        if (extraInfoFeature.getDataCount() > 0) {
            // Extra info uses flagIcon with comment_icon, while bindBadges put the anomaly badge
            // on statusIcon.
            holder.flagIcon.setVisibility(View.VISIBLE);
            summaryScreen.styleViewWithTheme(holder.flagIcon, R.drawable.comment_icon);
            selectedLabels.add(extraInfoFeature.getTitle());
        } else {
            holder.flagIcon.setVisibility(View.GONE);
        }

        // The lock icon is shown only when the filtered row at this position belongs to the same
        // product and has a positive scan count.
        if (String.valueOf(((ProductScanInfo) rows.get(groupPosition)).getProductInfo().getProductId()).equals(String.valueOf(item.getItemId()))) {
            if (((ProductScanInfo) rows.get(groupPosition)).getScanCount() > 0) {
                holder.lockIcon.setVisibility(View.VISIBLE);
                summaryScreen.styleViewWithTheme(holder.lockIcon, R.drawable.lock_icon_red);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }

        // Records this row's label list so that a later tap on the row sees the features found at
        // this bind.
        childSelections.put(groupPosition, selectedLabels);

        RelativeLayout rightSubLayout = (RelativeLayout) convertView.findViewById(R.id.right_top_layout);

        holder.titleView.setText(item.getProductCode());
        holder.titleView.setTextColor(summaryScreen.getThemeColor());
        holder.subtitleView.setMaxLines(2);
        holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Replaces the right top layout's params on each bind with a wrap-content size placed
        // below the title and to the left of another view by id, so layout rules from the inflated
        // XML are not kept.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, R.id.title_textview);lp.addRule(RelativeLayout.LEFT_OF, R.id.res_7f0802e2);
        rightSubLayout.setLayoutParams(lp);
        holder.subtitleView.setText(item.getComment());
        if (holder.subtitleView.getText().length() == 0) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind so a recycled click area reports the position it now
        // shows.
        holder.clickArea.setOnClickListener(clickedView -> {
            onChildClicked(groupPosition, clickedView);
        });

        // Side icons are styled last, and their look depends on the product count as well as the
        // position.
        updateIcons(groupPosition, holder);

        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    // View lookup cache
    public static class ProductViewHolder {
        /**
         * These fields are filled once when the row is inflated, so recycled rows skip the
         * findViewById lookups.
         */
        public ImageView leftIcon;
        public ImageView rightIcon;
        public ImageView centerIcon;
        public RelativeLayout clickArea;
        public RelativeLayout badgeLayout;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView flagIcon;
        public ImageView alertIcon;
        public ImageView warningIcon;
        public ImageView statusIcon;
        public ImageView lockIcon;

    }

}
