/*
 * Builds one row per product for the signature summary screen and lets the user open the detail
 * screen for any feature that has data on that product. getGroupView asks the feature controller
 * for the anomaly, pallet, picture and extra-info states of the bound product, shows an icon for
 * each state with data, and shows a barcode icon when the scan info at the same position has
 * scans. The titles of the shown features are kept per position in mapFeatureType. Tapping the
 * row's right part either calls openRelatedActivity for a single title or starts a list Popup for
 * result when there are several. Groups have no children.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.domainModel.FeatureState;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import app.events.SharedPreferencesWrapper;

import java.util.ArrayList;
import java.util.List;

public class ProductLevelAdapterForSignatureSummary extends BaseExpandableListAdapter {
    private final Context context;
    private List<ProductItem> productList;
    /**
     * Scan info for the whole product list, fetched from the scan controller on first bind and
     * read by the same index as productList.
     */
    private List<ProductScanInfo> list;
    /**
     * Maps a group position to the titles of features with data for that product, in the order
     * anomaly, pallet, picture, extra info; the entry is rebuilt every time the row is bound.
     */
    private SparseArray<ArrayList<String>> mapFeatureType = new SparseArray<ArrayList<String>>();

    private SignatureSummary activity;
    /**
     * The four feature states below are overwritten on each getGroupView call, so
     * openRelatedActivity matches titles against the states of the most recently bound product.
     */
    private FeatureState anomalyFeature;
    private FeatureState palletFeature;
    private FeatureState pictureFeature;
    private FeatureState extraInfoFeature;
    /**
     * Parsed with Long.parseLong in openRelatedActivity, so it must hold a numeric id.
     */
    private String placeId;

    private final IFeatureController featureController;
    private final IScanController scanController;
    private final IPlanningController planningController;


    public ProductLevelAdapterForSignatureSummary(Context context, List<ProductItem> productList, SignatureSummary activity,
                                        IFeatureController featureController, String placeId, IScanController scanController,
                                        IPlanningController planningController) {
        this.context = context;
        this.productList = productList;
        this.activity = activity;
        this.featureController = featureController;
        this.placeId = placeId;
        this.scanController = scanController;
        this.planningController = planningController;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child data is never used; the position itself stands in as the child object.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the positions themselves, which stay stable as long as the list is not
        // reordered.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports zero children, so rows never expand and getChildView only returns
        // the view it is given.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        // Row count follows productList directly; a null list here would throw.
        return productList.size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        return convertView;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        ViewHolder holder;

        // Inflates and caches the view lookups only for a new row; a recycled row keeps both tags
        // from its first inflation, including the R.attr.object product tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.row_signature_summary_product_item_jobs, parent,
                    false);
            holder = new ViewHolder();
            holder.circleImage = (ImageView) convertView.findViewById(R.id.productCircleImage);
            holder.groupButton = (RelativeLayout) convertView.findViewById(R.id.relativeRightPart);
            holder.productTitle = (TextView) convertView.findViewById(R.id.product_name);
            holder.productComment = (TextView) convertView.findViewById(R.id.product_comment);
            holder.summaryExtrainfo = (ImageView) convertView.findViewById(R.id.summary_extrainfo);
            holder.summaryPallets = (ImageView) convertView.findViewById(R.id.summary_pallets);
            holder.summaryPictures = (ImageView) convertView.findViewById(R.id.summary_picturs);
            holder.summaryProblems = (ImageView) convertView.findViewById(R.id.summary_problems);
            holder.summaryCheckoff = (ImageView) convertView.findViewById(R.id.summary_checkoff);
            convertView.setTag(holder);
            convertView.setTag(R.attr.object, productList.get(groupPosition));
        }
        holder = (ViewHolder) convertView.getTag();
        ProductItem currentProduct = productList.get(groupPosition);
        PlanningContext planningContext = new PlanningContext(currentProduct);
        // ActionId and SelectionTime default to "0"; a stored value that is not numeric makes
        // parseInt or parseLong throw and the row fails to bind.
        String actionId = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext())
                .getValue("ActionId","0");
        planningContext.getActionContext().setActionId(Integer.parseInt(actionId));
        String selectionTime = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext())
                .getValue("SelectionTime", "0");
        planningContext.getActionContext().setSelectionTime(Long.parseLong(selectionTime));
        // The controller is queried once per feature type on every bind, using the action context
        // built from the bound product.
        anomalyFeature =  featureController.featureSupportedState(planningContext, FeatureType.ANOMALY);

        palletFeature =  featureController.featureSupportedState(planningContext, FeatureType.PALLET);

        pictureFeature =  featureController.featureSupportedState(planningContext, FeatureType.PICTURE);

        extraInfoFeature =  featureController.featureSupportedState(planningContext, FeatureType.EXTRA_INFO);

        // Scan info is loaded only while the cached list is null or empty, so an empty result is
        // fetched again on the next bind.
        if (list == null || list.isEmpty()) {
            list = scanController.getProductScanInfo(productList,true);
        }

        // Collects the titles of features that have data. For example, if only pallet and picture
        // have data, the list holds their two titles and a tap opens the choice popup.
        ArrayList<String> dataList = new ArrayList<String>();
        if (anomalyFeature.getDataCount()>0) {
            holder.summaryProblems.setVisibility(View.VISIBLE);
            activity.layerView(holder.summaryProblems, R.drawable.summary_problems);
            dataList.add(anomalyFeature.getTitle());
        } else {
            holder.summaryProblems.setVisibility(View.GONE);
        }
        if (palletFeature.getDataCount()>0) {
            holder.summaryPallets.setVisibility(View.VISIBLE);
            activity.layerView(holder.summaryPallets, R.drawable.summary_pallets);
            dataList.add(palletFeature.getTitle());
        } else {
            holder.summaryPallets.setVisibility(View.GONE);
        }
        if (pictureFeature.getDataCount()>0) {
            holder.summaryPictures.setVisibility(View.VISIBLE);
            activity.layerView(holder.summaryPictures, R.drawable.summary_pictures);
            dataList.add(pictureFeature.getTitle());
        } else {
            holder.summaryPictures.setVisibility(View.GONE);
        }
        if (extraInfoFeature.getDataCount()>0) {
            holder.summaryExtrainfo.setVisibility(View.VISIBLE);
            activity.layerView(holder.summaryExtrainfo, R.drawable.summary_extra_info);
            dataList.add(extraInfoFeature.getTitle());
        } else {
            holder.summaryExtrainfo.setVisibility(View.GONE);
        }

        // Ids are compared as strings. On a mismatch the checkoff icon is hidden.
        if (String.valueOf(list.get(groupPosition).getProductInfo().getPlanningId()).equals(String.valueOf(currentProduct.getProductId()))) {
            if (list.get(groupPosition).getScanCount()>0) {
                holder.summaryCheckoff.setVisibility(View.VISIBLE);
                activity.layerView(holder.summaryCheckoff, R.drawable.summary_barcode);
            } else {
                holder.summaryCheckoff.setVisibility(View.GONE);
            }
        } else {
            holder.summaryCheckoff.setVisibility(View.GONE);
        }

        // put replaces any earlier entry for this position; the click listener reads the map at
        // click time, so it always sees the latest titles.
        mapFeatureType.put(groupPosition,dataList);

        // The comment zone is placed below the product name and left of the scan status on every
        // bind, with both sizes set to wrap content.
        final RelativeLayout textZone = (RelativeLayout) convertView.findViewById(R.id.product_zone);
        holder.productTitle.setText(currentProduct.getProductName());
        holder.productTitle.setTextColor(activity.getThemeColorCompat());
        holder.productComment.setMaxLines(2);
        holder.productComment.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams relationParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relationParams.addRule(RelativeLayout.BELOW, R.id.product_name);
        relationParams.addRule(RelativeLayout.LEFT_OF, R.id.product_scan_status);
        textZone.setLayoutParams(relationParams);

        holder.productComment.setText(currentProduct.getComment());
        // A null or empty comment yields empty text, so the comment line is hidden instead of
        // leaving a blank gap.
        if (holder.productComment.getText().length() == 0) {
            holder.productComment.setVisibility(View.GONE);
        } else {
            holder.productComment.setVisibility(View.VISIBLE);
        }

        // A new listener replaces the previous one on each bind; it captures this bind's
        // groupPosition.
        holder.groupButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A tap does nothing when no feature has data for this product.
                if (mapFeatureType.get(groupPosition).size() > 0){

                    if (mapFeatureType.get(groupPosition).size() == 1) {
                        String prodId = String.valueOf(productList.get(groupPosition).getProductId());
                        String productName = productList.get(groupPosition).getProductName();
                        // This local holds the product's parent id and shadows the placeId field
                        // inside this block only; the popup branch below uses the field.
                        Long placeId = productList.get(groupPosition).getParentId();
                        openRelatedActivity(prodId, mapFeatureType.get(groupPosition).get(0), productName, placeId);
                    } else {
                        // Several features have data, so the user picks one from a list popup; the
                        // activity receives the result under request code 1010.
                        Intent popupIntent = new Intent(context, Popup.class);
                        popupIntent.putExtra("POPUP_TITLE", productList.get(groupPosition).getProductName());
                        popupIntent.putExtra("POPUP_TEXT", context.getResources().getString(R.string.signature_summary_choice));
                        popupIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_List.getValue());
                        popupIntent.putStringArrayListExtra("POPUP_LIST", mapFeatureType.get(groupPosition));
                        popupIntent.putExtra("JobId", ""+productList.get(groupPosition).getParentId());
                        popupIntent.putExtra("placeId", ""+placeId);
                        popupIntent.putExtra("prodId", String.valueOf(productList.get(groupPosition).getProductId()));
                        popupIntent.putExtra("FeatureType", FeatureType.SIGNATURE.toString());
                        popupIntent.putExtra("PLANNING_LEVEL", PlanningLevel.PRODUCT.toString());
                        activity.startActivityForResult(popupIntent, 1010);
                    }

                }
            }
        });

        // for build TREE view hierarchy
        formTreeViewHierarchy(groupPosition, holder);
        return convertView;
    }

    /**
     * Resolves the job name by matching parentId against the place's jobs, then starts the screen
     * for the chosen feature. The gallery gets "place, job, product", for example "Depot, J1,
     * Box", or "Depot, Box" when no job matches; the other screens get "job, product" or the
     * product name alone.
     */
    private void openRelatedActivity(String prodId, String selectedFeatureTitle, String productName, Long parentId) {
        StringBuilder sbPlacename = new StringBuilder();
        // Both controller lookups parse the placeId field, so a non-numeric value throws before
        // any screen opens.
        List<JobItem> jobList = planningController.getJobListForPlace(Long.parseLong(placeId));
        String pName = planningController.getPlace(Long.parseLong(placeId)).getPlaceName();
        String jobName = null;
        if (jobList != null && !jobList.isEmpty()) {
            for (int i = 0; i < jobList.size(); i++) {
                // Ids are compared as strings, so a Long parent id matches a job id of any numeric
                // type with the same digits.
                if (String.valueOf(jobList.get(i).getJobId()).equals(String.valueOf(parentId))) {
                    jobName = jobList.get(i).getJobName();
                    break;
                }
            }
        }
        sbPlacename.append(pName);
        if (jobName != null) {
            sbPlacename.append(", " + jobName);
            if (productName != null) {
                sbPlacename.append(", " + productName);
            }
        } else {
            if (productName != null) {
                sbPlacename.append(", " + productName);
            }
        }
        // The chosen title is tested in the order anomaly or extra info, then pallet, then
        // picture; when two states share a title the first test wins, and a title that matches
        // none opens nothing.
        if (selectedFeatureTitle.equals(anomalyFeature.getTitle()) || selectedFeatureTitle.equals(extraInfoFeature.getTitle())) {
            Intent intent = new Intent(activity, ExtraInfoActivity.class);
            // The product id travels as a Long extra after being passed around as a string.
            intent.putExtra("prodId", Long.valueOf(prodId));
            intent.putExtra("PlaceName", (jobName != null ? jobName + ", " : "") + productName);
            if (selectedFeatureTitle.equals(anomalyFeature.getTitle())) {
                intent.putExtra("FeatureType", FeatureType.ANOMALY);
            } else {
                intent.putExtra("FeatureType", FeatureType.EXTRA_INFO);
            }
            activity.startActivity(intent);
        } else if (selectedFeatureTitle.equals(palletFeature.getTitle())) {
            Intent intent = new Intent(activity, PalletsActivityNew.class);
            intent.putExtra("placeId", Long.valueOf(placeId));
            intent.putExtra("prodId", Long.valueOf(prodId));
            intent.putExtra("PlaceName", (jobName != null ? jobName + ", " : "") + productName);
            activity.startActivity(intent);
        } else if (selectedFeatureTitle.equals(pictureFeature.getTitle())) {
            Intent intent = new Intent(activity, PicturesGalleryActivity.class);
            intent.putExtra("place_job_prodId", Long.valueOf(prodId));
            intent.putExtra("PLANNING_NAME", sbPlacename.toString());
            intent.putExtra("PLANNING_LEVEL", PlanningLevel.PRODUCT.getValue());
            intent.putExtra("PICTURE_GALLERY_SOURCE", "fromProductLanding");
            activity.startActivity(intent);
        }
    }
    /**
     * Holds the row's view lookups; stored as the row's plain tag so recycled rows skip
     * findViewById.
     */
    private static class ViewHolder {
        ImageView circleImage;
        ImageView summaryProblems;
        ImageView summaryPallets;
        ImageView summaryPictures;
        ImageView summaryCheckoff;
        ImageView summaryExtrainfo;
        RelativeLayout groupButton;
        TextView productTitle;
        TextView productComment;
    }

    /**
     * Picks the tree connector image from the row position. With three products, position 0 gets
     * the first image, 1 the middle image and 2 the last image; a single product gets the single
     * image, and an empty list sets nothing.
     */
    private void formTreeViewHierarchy(int position, ViewHolder holder) {
        if (productList.size() > 1) {
            if (position == 0) {
                activity.layerView(holder.circleImage, R.drawable.treeview_first);
            } else if (position == (productList.size() - 1)) {
                activity.layerView(holder.circleImage, R.drawable.treeview_last);
            } else {
                activity.layerView(holder.circleImage, R.drawable.treeview_middle);
            }
        } else if((productList.size() == 1)) {
            activity.layerView(holder.circleImage, R.drawable.treeview_single);
        }
    }
}
