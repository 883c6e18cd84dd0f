/*
 * Feeds an expandable list in which each product is one group row with no children, drawn from the
 * product list given at construction. getGroupView inflates or reuses a row, tags it with its
 * ProductItem and fills in the name and comment. formTreeViewHierarchy then draws the tree
 * connectors from the row's position and the three flags passed to the constructor. Visibility of
 * the phone, browser and share icons comes from the planning configuration singleton, looked up by
 * product id at product level. Every icon and connector is tinted with the callback's theme color.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.List;

import org.json.JSONArray;

public final class ProductLevelAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<ProductItem> productList;
    /**
     * Overwritten on every getGroupView call, so it holds the third-party settings of the row
     * drawn last, not of any fixed product.
     */
    private JSONArray thirdPartyConfig;
    private final PlanningAdapterCallback callback;

    /**
     * Together with hasJobs, this decides how the job connector under each row is drawn in
     * formTreeViewHierarchy.
     */
    private final boolean lastChild;
    private final boolean isLastPlace;
    /**
     * Set from the constructor's ready argument.
     */
    private final boolean hasJobs;

    public ProductLevelAdapter(Context context, List<ProductItem> productItems, boolean lastChild, boolean isLastPlace, boolean ready, PlanningAdapterCallback callback) {
        this.context = context;
        productList = productItems;
        this.lastChild = lastChild;
        this.isLastPlace = isLastPlace;
        hasJobs = ready;
        this.callback = callback;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Groups report no children, so child lookups just echo the position they are given.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children per group means no row has anything to expand into.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return productList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the row position itself, so it follows the position and not the product if the
        // list is reordered.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(
            int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent
    ) {
        // With no children this just hands back the view it was given, which may be null.
        return convertView;
    }

    @Override
    public View getGroupView(
            final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent
    ) {
        // A recycled row keeps the texts, visibilities and colors set for its previous product, so
        // the steps below set each state explicitly in both branches.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.row_planning_overview_product_item, parent, false);
        }

        // Stores the ProductItem on the row under R.attr.object, so code that holds only the view
        // can get the product back.
        convertView.setTag(R.attr.object, productList.get(groupPosition));

        final ProductItem productItem = productList.get(groupPosition);
        TextView productName = convertView.findViewById(R.id.product_name);
        final TextView product_comment = convertView.findViewById(R.id.product_comment);

        productName.setText(productItem.getProductName());
        productName.setTextColor(callback.getThemeColorCompat());

        // With comments expanded the text shows in full; otherwise it is cut to two lines ending
        // in an ellipsis.
        if (callback.areCommentsExpanded()) {
            product_comment.setMaxLines(Integer.MAX_VALUE);
            product_comment.setEllipsize(null);
        } else {
            product_comment.setMaxLines(2);
            product_comment.setEllipsize(TextUtils.TruncateAt.END);
        }

        product_comment.setText(productItem.getComment());

        // Checked after setText, so a null or empty comment hides the view and gives up its space
        // with GONE.
        if (product_comment.getText().length() == 0) {
            product_comment.setVisibility(View.GONE);
        } else {
            product_comment.setVisibility(View.VISIBLE);
        }

        formTreeViewHierarchy(groupPosition, convertView);

        // The phone and browser flags come from the configuration entry fetched under the key
        // passed here for this product at product level.
        LinkVisibility visibility = Utility.getLinksVisibility(PlanningConfigDAL.getInstance().getConfiguration("202",
                productItem.getProductId(),
                PlanningLevel.PRODUCT));

        // phone_call
        ImageView phone = convertView.findViewById(R.id.product_telephone);
        UIUtils.layerViewColor(context, phone, R.drawable.planning_property_phone_call_small, callback.getThemeColorCompat());
        RelativeLayout phonemargin = convertView.findViewById(R.id.margintelephone);

        // url_browser
        ImageView browser = convertView.findViewById(R.id.product_browser);
        UIUtils.layerViewColor(context, browser, R.drawable.planning_property_url_browser_small, callback.getThemeColorCompat());
        RelativeLayout browsermargin = convertView.findViewById(R.id.marginbrowser);

        // share
        ImageView sharef = convertView.findViewById(R.id.product_share);
        UIUtils.layerViewColor(context, sharef, R.drawable.planning_property_share_small, callback.getThemeColorCompat());

        // show/hide icons
        // phone_call
        if (visibility.isShowPhone()) {
            phone.setVisibility(View.VISIBLE);
            phonemargin.setVisibility(View.VISIBLE);
        } else {
            phone.setVisibility(View.GONE);
            phonemargin.setVisibility(View.GONE);
        }

        // url_browser
        if (visibility.isShowWeb() || visibility.isShowDownl()) {
            browser.setVisibility(View.VISIBLE);
            browsermargin.setVisibility(View.VISIBLE);
        } else {
            browser.setVisibility(View.GONE);
            browsermargin.setVisibility(View.GONE);
        }

        // share
        thirdPartyConfig = PlanningConfigDAL.getInstance().getThirdPartyModulesSettings("thirdParty",
                productItem.getProductId(), PlanningLevel.PRODUCT);

        // The share icon depends only on the third-party module settings, not on the link
        // visibility read above.
        boolean thirdPartyVisibility = Utility.isShowTPModule(thirdPartyConfig);
        if (thirdPartyVisibility) {
            sharef.setVisibility(View.VISIBLE);
        } else {
            sharef.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Chooses the connector images for one row. The circle shape comes from the row's position,
     * the job connector from lastChild and hasJobs, and the place connector from isLastPlace. For
     * three products, position 0 gets treeview_first, 1 gets treeview_middle and 2 gets
     * treeview_last, while a single product gets treeview_single.
     */
    private void formTreeViewHierarchy(int groupPosition, View convertView) {
        ImageView planconnectorofpro = convertView.findViewById(R.id.placeConnectorOfpro);
        ImageView jobconnector = convertView.findViewById(R.id.jobConnector);
        ImageView imageView = convertView.findViewById(R.id.productCircleImage);

        if (productList.size() > 1) {
            if (groupPosition == 0) {
                UIUtils.layerViewColor(context, imageView, R.drawable.treeview_first, callback.getThemeColorCompat());
            } else {
                if (groupPosition == productList.size() - 1) {
                    UIUtils.layerViewColor(context, imageView, R.drawable.treeview_last, callback.getThemeColorCompat());
                } else {
                    UIUtils.layerViewColor(context, imageView, R.drawable.treeview_middle, callback.getThemeColorCompat());
                }
            }
        } else {
            // An empty list leaves the circle untouched, but with no groups there are no rows to
            // draw anyway.
            if (productList.size() == 1) {
                UIUtils.layerViewColor(context, imageView, R.drawable.treeview_single, callback.getThemeColorCompat());
            }
        }

        // Without jobs the connector is made INVISIBLE, not GONE, so it keeps its space in the
        // layout.
        if (lastChild) {
            if (hasJobs) {
                jobconnector.setBackground(ContextCompat.getDrawable(
                        context, R.drawable.treeview_none));
                jobconnector.invalidate();
            } else {
                jobconnector.setVisibility(View.INVISIBLE);
            }
        } else {
            // Made visible again in case this recycled row had hidden it for an earlier product.
            jobconnector.setVisibility(View.VISIBLE);
            UIUtils.layerViewColor(context, jobconnector, R.drawable.treeview_line, callback.getThemeColorCompat());
        }

        // For the last place the connector shows the blank treeview_none drawable instead of a
        // tinted line.
        if (isLastPlace) {
            planconnectorofpro.setBackground(ContextCompat.getDrawable(
                    context, R.drawable.treeview_none));
            planconnectorofpro.invalidate();
        } else {
            planconnectorofpro.setVisibility(View.VISIBLE);
            UIUtils.layerViewColor(context, planconnectorofpro, R.drawable.treeview_line, callback.getThemeColorCompat());
        }
    }

    /**
     * Returns true for every child, though groups report none.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
