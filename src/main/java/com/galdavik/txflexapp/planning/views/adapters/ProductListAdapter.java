/*
 * Binds each product of a ProductListScreen to a row that shows its name, comment, a barcode icon
 * for its scan state, and phone, browser and share icons. The visibility of these three icons
 * comes from the planning configuration stored for the product. The scan info list runs parallel
 * to productList and is read by the same position. The right-arrow button carries its row position
 * as a tag and passes clicks to the activity, which acts as the listener. The activity's expanded
 * flag decides whether comments are shown in full.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.ProductListScreen;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    // List of products to be shown
    private List<ProductItem> productList;
    /**
     * Must hold one entry per product position; getView reads it by the same index without a
     * bounds or null check.
     */
    List<ProductScanInfo>list=null;

    // Parent activity used in this Adapter
    private ProductListScreen activity;

    /**
     * Instantiates a new ProductListAdapter with the given parameters.
     *
     * @param activity the parent ProductListScreen for this ProductListAdapter
     * @param productList     the List of products to be shown
     * @param list the scan info for each product
     */
    public ProductListAdapter(ProductListScreen activity, List<ProductItem> productList,List<ProductScanInfo> list) {
        this.activity = activity;
        this.productList = productList;
        this.list=list;
    }

    /**
     * Retrieves the number of products.
     *
     * @return the number of products
     */
    @Override
    public int getCount() {
        // A null product list gives zero rows, so getView is never asked to bind from it.
        return (productList != null) ? productList.size() : 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Returns the position itself; callers get the product from the row's R.attr.object tag
        // instead.
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View x, ViewGroup viewGroup) {

        if (x == null) {
            LayoutInflater li = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout's root layout parameters are not applied
            // from a parent.
            x = li.inflate(R.layout.row_product_list_item, null);
        }

        // Tag holds the product item shown in this row
        x.setTag(R.attr.object, productList.get(position));

        TextView listTitle = (TextView) x.findViewById(R.id.pro_list_title);
        TextView listComment = (TextView) x.findViewById(R.id.pro_list_comment);
        ImageView listScanned = (ImageView) x.findViewById(R.id.pro_scan_icon);
        ImageButton rightArrow = (ImageButton)x.findViewById(R.id.product_button);
        // Color and click area are applied on every bind, recycled rows included.
        UIUtils.setButtonColor(rightArrow, activity.getColor());
        UIUtils.addRelativeClickArea(rightArrow, 5, 5, 30, 10);
        // The position tag lets the activity's shared click handler tell which row's arrow was
        // pressed.
        rightArrow.setTag(position);
        rightArrow.setOnClickListener(activity);
        // Three icon states: scanned and flex-created shows the added icon, scanned otherwise
        // shows the scanned icon, and no scans shows the unscanned icon.
        if (list.get(position).getScanCount() > 0) {
            if(Utility.isFlexCreatedPlanningItem(list.get(position).getProductInfo().getPlanningId())) {
                activity.layerView(listScanned,R.drawable.barcode_small_added);
            }else {
                activity.layerView(listScanned,R.drawable.barcode_small_scanned);
            }
        } else {
            activity.layerView(listScanned,R.drawable.barcode_small_unscanned);
        }
        listTitle.setText(productList.get(position).getProductName());
        listTitle.setTextColor(activity.getThemeColorCompat());
        // In expanded mode comments show in full; otherwise they stop at two lines with a trailing
        // ellipsis.
        if (activity.isExpanded()) {
            listComment.setMaxLines(Integer.MAX_VALUE);
            listComment.setEllipsize(null);
        }
        else {
            listComment.setMaxLines(2);
            listComment.setEllipsize(TextUtils.TruncateAt.END);
        }
        listComment.setText(productList.get(position).getComment());
        if (listComment.getText().length() == 0) {
            listComment.setVisibility(View.GONE);
        } else {
            listComment.setVisibility(View.VISIBLE);
        }
        // The configuration is looked up for this product on every bind, and its parsed visibility
        // flags drive the three link icons below.
        LinkVisibility linksVisibility = Utility.getLinksVisibility(PlanningConfigDAL.getInstance()
                .getConfiguration("202", productList.get(position).getProductId(), PlanningLevel.PRODUCT));

        ImageView listPhone = (ImageView) x.findViewById(R.id.product_telephone);
        activity.layerView(listPhone, R.drawable.planning_property_phone_call_small);
        ImageView listBrowser = (ImageView)x.findViewById(R.id.product_browser);
        activity.layerView(listBrowser, R.drawable.planning_property_url_browser_small);
        ImageView listShare = (ImageView)x.findViewById(R.id.product_share);
        activity.layerView(listShare, R.drawable.planning_property_share_small);

        if (linksVisibility.isShowPhone()){
            listPhone.setVisibility(View.VISIBLE);
        } else {
            listPhone.setVisibility(View.GONE);
        }

        // The browser icon serves both web and download links, so either flag shows it.
        if (linksVisibility.isShowWeb() || linksVisibility.isShowDownl()){
            listBrowser.setVisibility(View.VISIBLE);
        }else {
            listBrowser.setVisibility(View.GONE);
        }
        // The share icon depends on the product's third-party module settings rather than the link
        // configuration.
        if (Utility.isShowTPModule(PlanningConfigDAL.getInstance()
                .getThirdPartyModulesSettings("thirdParty",
                        productList.get(position).getProductId(), PlanningLevel.PRODUCT))){
            listShare.setVisibility(View.VISIBLE);
        }else{
            listShare.setVisibility(View.GONE);
        }
        return x;
    }

}
