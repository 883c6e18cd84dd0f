/*
 * Builds the product rows of the signature summary screen as an expandable list whose groups never
 * have children. For each row, getGroupView builds a PlanningContext from the product plus the
 * action id and selection time stored in shared preferences, then asks the feature controller for
 * the anomaly, pallet, picture and extra-info states. It shows an icon for each state that has
 * data and records those features' titles per position in mapFeatureType. A tap reads that map:
 * one title goes through openRelatedActivity to its screen, while several open a Popup list
 * started for result. formTreeViewHierarchy then draws the tree connectors from the row position
 * and the constructor flags.
 */
package com.galdavik.txflexapp.planning.views.adapters;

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

import androidx.core.content.ContextCompat;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductLevelAdapterForSignature extends BaseExpandableListAdapter {

    private Context context;
    private List<ProductItem> productList;
    /**
     * When true, formTreeViewHierarchy blanks the job connector if hasJobs is set, or hides it
     * otherwise.
     */
    private boolean lastChild;
    /**
     * When true, the place connector is drawn with the empty tree drawable instead of a line.
     */
    private boolean isLastPlace;
    private boolean hasJobs;
    private String placeId;
    private SignatureSummary activity;
    private final IFeatureController featureController;
    private final IScanController scanController;
    private final IPlanningController planningController;
    /**
     * Reassigned on every getGroupView call, so these hold the states of the row bound most
     * recently; openRelatedActivity compares titles against these fields.
     */
    FeatureState pictureFeature, palletFeature, anomalyFeature, extraInfoFeature;
    /**
     * Keyed by group position and rewritten each time that row is bound; the click listener reads
     * the entry at tap time, not at bind time.
     */
    Map<Integer, ArrayList<String>> mapFeatureType = new HashMap<>();
    /**
     * A new list is created per bind, so the list already stored in the map for another position
     * is never changed afterwards.
     */
    ArrayList<String> featureType = null;
    /**
     * Scan info for the whole product list, fetched on the first bind (or again while empty) and
     * then reused for every row by group position.
     */
    private List<ProductScanInfo> list;

    /**
     * Only stores references; nothing is loaded until the first row is bound. placeId must parse
     * as a long when a row opens a feature screen.
     */
    public ProductLevelAdapterForSignature(Context context, List<ProductItem> _productList, boolean _lastChild, boolean _isLastPlace, SignatureSummary _activity, boolean _isHasJobs, IFeatureController featureController, String placeId, IScanController scanController, IPlanningController planningController) {
        this.context = context;
        productList = _productList;
        lastChild = _lastChild;
        isLastPlace = _isLastPlace;
        activity = _activity;
        hasJobs = _isHasJobs;
        this.featureController = featureController;
        this.scanController = scanController;
        this.planningController = planningController;
        this.placeId = placeId;
    }

    /**
     * Children carry no data, and the position itself is returned; with a children count of zero
     * this is never used for display.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Never asked for real rows because getChildrenCount is zero, so the recycled view is passed
     * back untouched.
     */
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        return convertView;
    }

    /**
     * Uses the ViewHolder pattern: a new row is inflated only when no recycled view is given;
     * otherwise the cached holder from the view's tag is reused and every field is rebound below.
     */
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.row_signature_summary_product_item, parent, false);
            holder = new ViewHolder();
            holder.placeLine = view.findViewById(R.id.placeConnectorOfpro);
            holder.jobLine = view.findViewById(R.id.jobConnector);
            holder.circleImage = view.findViewById(R.id.productCircleImage);
            holder.groupButton = view.findViewById(R.id.relativeRightPart);
            holder.productTitle = view.findViewById(R.id.product_name);
            holder.productComment = view.findViewById(R.id.product_comment);
            holder.summaryExtrainfo = view.findViewById(R.id.summary_extrainfo);
            holder.summaryPallets = view.findViewById(R.id.summary_pallets);
            holder.summaryPictures = view.findViewById(R.id.summary_picturs);
            holder.summaryProblems = view.findViewById(R.id.summary_problems);
            holder.summaryCheckoff = view.findViewById(R.id.summary_checkoff);
            view.setTag(holder);

            // Set only on inflation, so a recycled view keeps the product of the position it was
            // first built for under this tag.
            view.setTag(R.attr.object, productList.get(groupPosition));

        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ProductItem product = productList.get(groupPosition);

        PlanningContext planningContext = new PlanningContext(product);
        // A missing key falls back to "0"; a stored value that is not numeric makes
        // Integer.parseInt throw NumberFormatException.
        int actionId = Integer.parseInt(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("ActionId", "0"));
        planningContext.getActionContext().setActionId(actionId);
        long selectionTime = Long.parseLong(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("SelectionTime", "0"));
        planningContext.getActionContext().setSelectionTime(selectionTime);

        // Each of the four states is looked up per bind against the same context; getDataCount
        // decides whether its icon is shown.
        anomalyFeature = featureController.featureSupportedState(planningContext, FeatureType.ANOMALY);
        palletFeature = featureController.featureSupportedState(planningContext, FeatureType.PALLET);
        pictureFeature = featureController.featureSupportedState(planningContext, FeatureType.PICTURE);
        extraInfoFeature = featureController.featureSupportedState(planningContext, FeatureType.EXTRA_INFO);
        if (list == null || list.isEmpty())
            list = scanController.getProductScanInfo(productList, true);

        featureType = new ArrayList<>();
        // Icons and titles are handled in the order problems, pallets, pictures, extra info, so
        // the popup list follows this order. Example: anomaly and picture data only gives two
        // titles, anomaly first, and a tap opens the popup.
        if (anomalyFeature.getDataCount() > 0) {
            holder.summaryProblems.setVisibility(View.VISIBLE);
            activity.layerView(holder.summaryProblems, R.drawable.summary_problems);
            featureType.add(anomalyFeature.getTitle());
        } else
            holder.summaryProblems.setVisibility(View.GONE);

        if (palletFeature.getDataCount() > 0) {
            holder.summaryPallets.setVisibility(View.VISIBLE);
            activity.layerView(holder.summaryPallets, R.drawable.summary_pallets);
            featureType.add(palletFeature.getTitle());
        } else holder.summaryPallets.setVisibility(View.GONE);

        if (pictureFeature.getDataCount() > 0) {
            holder.summaryPictures.setVisibility(View.VISIBLE);
            activity.layerView(holder.summaryPictures, R.drawable.summary_pictures);
            featureType.add(pictureFeature.getTitle());
        } else {
            holder.summaryPictures.setVisibility(View.GONE);
        }

        if (extraInfoFeature.getDataCount() > 0) {
            holder.summaryExtrainfo.setVisibility(View.VISIBLE);
            activity.layerView(holder.summaryExtrainfo, R.drawable.summary_extra_info);
            featureType.add(extraInfoFeature.getTitle());
        } else {
            holder.summaryExtrainfo.setVisibility(View.GONE);
        }

        // The scan icon is shown only when the entry at this position belongs to this product.
        // Ids are compared as strings, so differing numeric types still match.
        if (String.valueOf(list.get(groupPosition).getProductInfo().getPlanningId()).equals(String.valueOf(product.getProductId()))) {
            // A positive scan count shows the barcode icon; zero hides it so a recycled row loses
            // a stale icon.
            if (list.get(groupPosition).getScanCount() > 0) {
                holder.summaryCheckoff.setVisibility(View.VISIBLE);
                activity.layerView(holder.summaryCheckoff, R.drawable.summary_barcode);
            } else {
                holder.summaryCheckoff.setVisibility(View.GONE);
            }
        } else {
            holder.summaryCheckoff.setVisibility(View.GONE);
        }

        // Stores this row's titles for the click listener; a row with no feature data maps to an
        // empty list.
        mapFeatureType.put(groupPosition, featureType);
        // The product zone gets new layout parameters on every bind, placing it below the name and
        // to the left of product_scan_status.
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.product_zone);
        holder.productTitle.setText(product.getProductName());
        holder.productTitle.setTextColor(activity.getThemeColorCompat());
        // The comment is capped at two lines and cut with an ellipsis at the end.
        holder.productComment.setMaxLines(2);
        holder.productComment.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.product_name);
        params.addRule(RelativeLayout.LEFT_OF, R.id.product_scan_status);
        relativeLayout.setLayoutParams(params);
        holder.productComment.setText(product.getComment());
        // Reads back the text just set, so an empty or null comment hides the view and frees its
        // space.
        if (holder.productComment.getText().length() == 0) {
            holder.productComment.setVisibility(View.GONE);
        } else {
            holder.productComment.setVisibility(View.VISIBLE);
        }

        // A single feature opens its screen directly; several features open a choice popup
        holder.groupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row whose list is empty ignores taps.
                if (mapFeatureType.get(groupPosition).size() > 0) {
                    if (mapFeatureType.get(groupPosition).size() == 1) {
                        String productId = String.valueOf(productList.get(groupPosition).getProductId());
                        // Despite the variable name, the product name goes here;
                        // openRelatedActivity appends it to the screen heading.
                        String featureType = productList.get(groupPosition).getProductName();
                        // The product's parent id is treated as the job id for the job name
                        // lookup.
                        Long jobId = productList.get(groupPosition).getParentId();
                        String val = mapFeatureType.get(groupPosition).get(0);
                        openRelatedActivity(productId, val, featureType, jobId);
                    } else {
                        Intent popup = new Intent(context, Popup.class);
                        popup.putExtra("POPUP_TITLE", productList.get(groupPosition).getProductName());
                        popup.putExtra("POPUP_TEXT", context.getResources().getString(R.string.signature_summary_choice));
                        popup.putExtra("POPUP_TYPE", Popup.PopupType.popupType_List.getValue());
                        // The popup lists the same titles stored for this position, so its choices
                        // match the icons shown on the row.
                        popup.putStringArrayListExtra("POPUP_LIST", mapFeatureType.get(groupPosition));
                        popup.putExtra("JobId", ""+productList.get(groupPosition).getParentId());
                        popup.putExtra("placeId", ""+placeId);
                        popup.putExtra("prodId", ""+productList.get(groupPosition).getProductId());
                        popup.putExtra("FeatureType", FeatureType.SIGNATURE.toString());
                        popup.putExtra("PLANNING_LEVEL", PlanningLevel.PRODUCT.toString());
                        // Started from the activity with request code 1010, so the chosen title
                        // comes back to SignatureSummary, not to this adapter.
                        activity.startActivityForResult(popup, 1010);
                    }
                }
            }
        });

        // Runs on every bind because recycled views may carry connectors drawn for another
        // position.
        formTreeViewHierarchy(groupPosition, holder);

        return view;
    }

    /**
     * Builds a heading from place, job name and product name joined by ", ". Example: place
     * "Depot", job "Load A", product "Box" gives "Depot, Load A, Box"; with no matching job it
     * gives "Depot, Box". It then starts the screen whose feature title equals value.
     */
    private void openRelatedActivity(String productId, String value, String featureType, Long jobId) {
        String locationName = planningController.getPlace(Long.parseLong(placeId)).getPlaceName();
        List<JobItem> jobList = planningController.getJobListForPlace(Long.parseLong(placeId));
        String jobName = null;
        if (jobList != null && !jobList.isEmpty()) {
            for (int i = 0; i < jobList.size(); i++) {
                // Ids are compared as strings; if several jobs match, the last one wins. A null
                // jobId becomes the string "null".
                if (String.valueOf(jobList.get(i).getJobId()).equals(String.valueOf(jobId)))
                    jobName = jobList.get(i).getJobName();
            }
        }

        if (jobName != null) {
            if (featureType != null)
                locationName = locationName + ", " + jobName + ", " + featureType;
            else
                locationName = locationName + ", " + jobName;
        } else {
            if (featureType != null)
                locationName = locationName + ", " + featureType;
        }

        // Anomaly and extra info share ExtraInfoActivity and differ only by the FeatureType extra.
        // The titles come from the feature fields last set in getGroupView.
        if (value.equals(anomalyFeature.getTitle()) || value.equals(extraInfoFeature.getTitle())) {
            Intent intent = new Intent(activity, ExtraInfoActivity.class);
            intent.putExtra("prodId", Long.valueOf(productId));
            intent.putExtra("PlaceName", locationName);
            if (value.equals(anomalyFeature.getTitle()))
                intent.putExtra("FeatureType", FeatureType.ANOMALY);
            else
                intent.putExtra("FeatureType", FeatureType.EXTRA_INFO);
            activity.startActivity(intent);
        } else if (value.equals(palletFeature.getTitle())) {
            // The pallet screen also gets the place id, parsed again from the stored string.
            Intent navigate = new Intent(activity, PalletsActivityNew.class);
            navigate.putExtra("placeId", Long.valueOf(placeId));
            navigate.putExtra("prodId", Long.valueOf(productId));
            navigate.putExtra("PlaceName", locationName);
            activity.startActivity(navigate );
        } else if (value.equals(pictureFeature.getTitle())) {
            // The gallery takes the product id under a key shared by place, job and product
            // levels, with PRODUCT as the level value.
            Intent intent = new Intent(activity, PicturesGalleryActivity.class);
            intent.putExtra("place_job_prodId", Long.valueOf(productId));
            intent.putExtra("PLANNING_NAME", locationName);
            intent.putExtra("PLANNING_LEVEL", PlanningLevel.PRODUCT.getValue());
            intent.putExtra("PICTURE_GALLERY_SOURCE", "fromProductLanding");
            activity.startActivity(intent);
        } else if (value.equals(extraInfoFeature.getTitle())) {
            // Because extra info is already matched in the first branch, a value equal to its
            // title is handled there and never reaches this one.
            Intent navigate = new Intent(activity, ExtraInfoActivity.class);
            navigate.putExtra("placeId", Long.valueOf(placeId));
            navigate.putExtra("prodId", Long.valueOf(productId));
            navigate.putExtra("PlaceName", locationName);
            navigate.putExtra("FeatureType", FeatureType.EXTRA_INFO);
            activity.startActivity(navigate );
        }
    }

    /**
     * Chooses the circle image from position. Example with three products: position 0 gets first,
     * 1 gets middle, 2 gets last; a single product gets single, and an empty list draws nothing.
     */
    private void formTreeViewHierarchy(int groupPosition, ViewHolder holder) {

        if (productList.size() > 1) {

            if (groupPosition == 0)
                activity.layerView(holder.circleImage, R.drawable.treeview_first);
            else if (groupPosition == productList.size() - 1)
                activity.layerView(holder.circleImage, R.drawable.treeview_last);
            else
                activity.layerView(holder.circleImage, R.drawable.treeview_middle);
        } else if (productList.size() == 1) {
            activity.layerView(holder.circleImage, R.drawable.treeview_single);
        }

        // With hasJobs the job line keeps its visibility and gets an empty background; without it
        // the line is hidden. Only the non-last case sets VISIBLE again.
        if (lastChild) {
            if (hasJobs) {
                holder.jobLine.setBackground(ContextCompat.getDrawable(context, R.drawable.treeview_none));
                holder.jobLine.invalidate();
            } else {
                holder.jobLine.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.jobLine.setVisibility(View.VISIBLE);
            activity.layerView(holder.jobLine, R.drawable.treeview_line);
        }

        // The place connector is blanked only on the last place; every other row makes it visible
        // with a line.
        if (isLastPlace) {
            holder.placeLine.setBackground(ContextCompat.getDrawable(context, R.drawable.treeview_none));
            holder.placeLine.invalidate();
        } else {
            holder.placeLine.setVisibility(View.VISIBLE);
            activity.layerView(holder.placeLine, R.drawable.treeview_line);
        }
    }

    /**
     * Zero children means groups never expand and only getGroupView produces visible rows.
     */
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are the positions themselves, which the adapter reports as stable.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public int getGroupCount() {
        return productList.size();
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Returns true for every child, though no child exists to select.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the row's view lookups; stored as the row's default tag and read back when the view
     * is recycled.
     */
    private static class ViewHolder {
        ImageView circleImage;
        ImageView placeLine;
        ImageView jobLine;
        TextView productTitle;
        RelativeLayout groupButton;
        TextView productComment;
        ImageView summaryCheckoff;
        ImageView summaryPictures;
        ImageView summaryPallets;
        ImageView summaryExtrainfo;
        ImageView summaryProblems;
    }
}
