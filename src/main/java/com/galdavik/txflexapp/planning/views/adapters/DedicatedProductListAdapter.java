/*
 * Shows a list of product scan entries, each row with the product's planning display title, a
 * comment whose line limit comes from a per-item config, and a barcode icon tinted with the
 * callback's theme color. The icon shows whether the product is unscanned, scanned, or a scanned
 * item created by the app. The constructor first counts products into those three groups and
 * reports them through the callback. It then reorders the given list in place: unscanned products
 * come first, and scanned products follow in ascending order of their stored last-update
 * timestamp. Later calls to updateProducts reorder the list again but do not recount, so callers
 * must also call updateProductCounts when scan states change.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.interfaces.ThemeColorProvider;
import com.galdavik.txflexapp.planning.models.db.PlanningDAL;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.questionpath.helpers.ProductScanningHelperBase;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DedicatedProductListAdapter extends BaseAdapter {
    private static final String TAG = "DedicatedProductListAda";
    private final Context context;
    private final LayoutInflater inflater;
    private final List<ProductScanInfo> productList;
    /**
     * The three counters are rebuilt from scratch by fillProductLists on each call and are only
     * read when updateProductCounts reports them.
     */
    private int notScannedProductCount = 0;
    private int newScannedProductCount = 0;
    private int scannedProductCount = 0;
    private final Callback callback;
    private final ProductScanningHelperBase productScanningHelperBase;
    private final PlanningLevel planningLevel;

    public DedicatedProductListAdapter(final Context context, List<ProductScanInfo> productList, ProductScanningHelperBase productScanningHelperBase, Callback callback, PlanningLevel planningLevel) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.productList = productList;
        this.productScanningHelperBase = productScanningHelperBase;
        this.callback = callback;
        this.planningLevel = planningLevel;
        updateProductCounts();
        updateProducts(productList);
    }

    /**
     * Classifies each product by one rule. A scan count below 1 counts as not scanned, whatever
     * its planning id. Otherwise, an app-created planning id counts as new scanned, and anything
     * else counts as scanned. For example, counts 0, 2 (app-created) and 1 give 1, 1, 1. A null
     * list leaves all three counters at zero.
     */
    private void fillProductLists(List<ProductScanInfo> productList) {
        notScannedProductCount = 0;
        newScannedProductCount = 0;
        scannedProductCount = 0;

        if (productList == null)
            return;

        for (ProductScanInfo p : productList) {
            if (p.getScanCount() < 1) {
                notScannedProductCount++;
            } else if (Utility.isFlexCreatedPlanningItem(p.getProductInfo().getPlanningId())) {
                newScannedProductCount++;
            } else {
                scannedProductCount++;
            }
        }
    }

    public int getCount() {
        return productList != null ? productList.size() : 0;
    }

    /**
     * Returns the position itself, not the product. The row view carries the product as a keyed
     * tag, set in getView.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.row_dedicated_scan, null);
        }

        ProductScanInfo product = productList.get(position);
        // Click handling can read the product back from the row under this key. This is separate
        // from the untagged drawable id that is set further down.
        rowView.setTag(R.id.Clicked_position_key, product);

        TextView title = rowView.findViewById(R.id.pro_list_title);
        title.setText(product.getProductInfo().getPlanningDisplay());
        title.setTextColor(callback.getThemeColorCompat());

        TextView comment = rowView.findViewById(R.id.pro_comment);
        // At JOB level the display config is looked up by the product's parent id, and at other
        // levels by its own planning id.
        long planningId = planningLevel == PlanningLevel.JOB ? product.getProductInfo().getParentId() : product.getProductInfo().getPlanningId();
        String configValue = productScanningHelperBase.getScanProductVisualizationConfig(planningId, planningLevel);
        String value = product.getProductInfo().getPlanningComment();
        // "0" hides the comment, and "1" to "3" cap its line count. Any other value keeps the text
        // with no line limit.
        switch (configValue) {
            case "0":
                value = "";
                break;
            case "1":
                comment.setMaxLines(1);
                break;
            case "2":
                comment.setMaxLines(2);
                break;
            case "3":
                comment.setMaxLines(3);
                break;
            default:
                comment.setMaxLines(Integer.MAX_VALUE);
                break;
        }
        comment.setText(value);

        ImageView iconImageView = rowView.findViewById(R.id.pro_scan_icon);

        // The icon drawable id is also stored as the row's plain tag, so the row's current scan
        // state can be read back from the view.
        if (product.getScanCount() > 0) {
            if (Utility.isFlexCreatedPlanningItem(product.getProductInfo().getPlanningId())) {
                UIUtils.layerViewColor(context, iconImageView, R.drawable.barcode_small_added, callback.getThemeColorCompat());
                rowView.setTag(R.drawable.barcode_small_added);
            } else {
                UIUtils.layerViewColor(context, iconImageView, R.drawable.barcode_small_scanned, callback.getThemeColorCompat());
                rowView.setTag(R.drawable.barcode_small_scanned);
            }
        } else {
            UIUtils.layerViewColor(context, iconImageView, R.drawable.barcode_small_unscanned, callback.getThemeColorCompat());
            rowView.setTag(R.drawable.barcode_small_unscanned);
        }

        return rowView;
    }

    /**
     * Unscanned products keep their incoming relative order at the front. Scanned products are
     * grouped by timestamp and appended in ascending key order. It is safe to pass the adapter's
     * own list, as the constructor does, because every item is copied into the local lists before
     * the clear.
     */
    public void updateProducts(List<ProductScanInfo> sortedList) {
        // With no backing list there is nothing to refill, so it returns without notifying the
        // view.
        if (productList == null)
            return;

        List<ProductScanInfo> unscannedProducts = new ArrayList<>();
        List<ProductScanInfo> scannedProducts = new ArrayList<>();
        // Keyed by timestamp; scanned products that share a timestamp keep their incoming order.
        TreeMap<Long, List<ProductScanInfo>> map = new TreeMap<>();

        if (sortedList != null) {
            for (int i = 0; i < sortedList.size(); i++) {
                if (sortedList.get(i).getScanCount() < 1) {
                    unscannedProducts.add(sortedList.get(i));
                } else {
                    long id = sortedList.get(i).getProductInfo().getPlanningId();
                    // One database lookup per scanned product, by planning id, with the "AtWork"
                    // argument. For example, timestamps 300, 100, 100 end up ordered as the first
                    // 100, then the second 100, then 300.
                    long timeStamp = PlanningDAL.getInstance().getProduct(id, "AtWork").getLastUpdateTimeStamp();
                    List<ProductScanInfo> group = map.get(timeStamp);
                    if (group == null) {
                        group = new ArrayList<>();
                        map.put(timeStamp, group);
                    }
                    group.add(sortedList.get(i));
                }
            }
        }

        for (List<ProductScanInfo> group : map.values()) {
            scannedProducts.addAll(group);
        }
        productList.clear();
        productList.addAll(unscannedProducts);
        productList.addAll(scannedProducts);
        notifyDataSetChanged();
    }

    /**
     * Recounts the current list and pushes the three totals to the callback. The constructor calls
     * this before reordering, which is fine because the counts do not depend on order.
     */
    public void updateProductCounts() {
        fillProductLists(productList);
        callback.notifyScanCount(notScannedProductCount, newScannedProductCount, scannedProductCount);
    }

    /**
     * The host supplies the theme color used for titles and icons, and receives the scan totals.
     */
    public interface Callback extends ThemeColorProvider {
        void notifyScanCount(int notScanned, int newScanned, int scanned);
    }
}
