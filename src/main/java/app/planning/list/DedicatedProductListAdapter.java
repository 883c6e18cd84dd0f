/*
 * Shows one row per scanned-product entry and keeps three tallies of those entries, which it
 * reports to a CountListener. The constructor counts the list it is given and then reorders that
 * same list in place. Unscanned entries stay first in their existing order, and scanned entries
 * follow, sorted by the last-update time of their matching ProductItem. getCount and getView both
 * read positions from Utility.filterByType(items), so a row index refers to that filtered list.
 * Each row gets its text, line limit and icon from the entry and from the formatter.
 */
package app.planning.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import app.jalvonia.ProductScanningHelperBase;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import app.callbacks.ActionCallbacks;
import app.planning3.PlanningDatabase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Adapter for the list of dedicated products.
 * Responsible for displaying one row for each product.
 */

public class DedicatedProductListAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    /**
     * This is the caller's list object, which updateItems clears and refills in place.
     */
    public final List items;
    public final ProductScanningHelperBase formatter;
    public final CountListener listener;
    /**
     * countItems fills these tallies: unassigned counts entries with no scans, flagged counts
     * scanned entries whose product id passes Utility.isMinSentinel, and done counts the remaining
     * scanned entries.
     */
    public int unassignedCount = 0;
    public int flaggedCount = 0;
    public int doneCount = 0;
    public final Context context;
    /**
     * Decides which id the row's visualization lookup uses: the parent id at JOB level, the
     * product id at any other level.
     */
    public final PlanningLevel mode;

    public DedicatedProductListAdapter(Context context, List products, ProductScanningHelperBase formatter, CountListener listener, PlanningLevel mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = products;
        this.formatter = formatter;
        this.listener = listener;
        this.mode = mode;

        // Counts are sent to the listener before the list is reordered; reordering keeps the same
        // entries, so the tallies remain valid.
        refreshCounts();
        updateItems(products);
    }

    /**
     * Resets all three tallies first, so a null list reports zeros. Each element is cast to
     * ProductScanInfo. Example: entries with scan counts 0, 2 (sentinel product id) and 1
     * (ordinary product id) give 1 unassigned, 1 flagged and 1 done.
     */
    public final void countItems(List products) {
        unassignedCount = 0;
        flaggedCount = 0;
        doneCount = 0;

        if (products == null)
            return;

        ProductScanInfo item;
        for (int i = 0; i < products.size(); i++) {
            item = (ProductScanInfo) products.get(i);
            if (item.getScanCount() < 1)
                unassignedCount++;
            else {
                if (Utility.isMinSentinel(item.getProductInfo().getProductId()))
                    flaggedCount++;
                else
                    doneCount++;
            }
        }
    }

    public void refreshCounts() {
        countItems(items);
        listener.updateCounts(unassignedCount, flaggedCount, doneCount);
    }

    /**
     * Never returns 0, so the TreeMap never treats two keys as equal and a put never replaces an
     * entry. Keys sort ascending by last update, and ties place the newly inserted key after the
     * existing one. Example: last updates 30, 10, 30 come out as 10, the first 30, then the second
     * 30.
     */
    public static int compareByPriority(ProductItem o1, ProductItem o2) {

        return (o1.getLastUpdate() >= o2.getLastUpdate() ? 1 : -1);
    }

    /**
     * Copies the entries into local lists before touching items, because the constructor passes
     * the same list object as both items and products, and clearing it first would empty the
     * source. Scanned entries are keyed by the ProductItem that PlanningDatabase returns for their
     * product id under "AtWork". Nothing happens when items is null.
     */
    public void updateItems(List products) {
        if (items == null)
            return;

        List<ProductScanInfo> unassignedItems = new ArrayList<>();
        List<ProductScanInfo> assignedItems = new ArrayList<>();
        Map<ProductItem, ProductScanInfo> sorted = new TreeMap<>(DedicatedProductListAdapter::compareByPriority);

        if (products != null) {
            for (int i = 0; i < products.size(); i++) {
                if (((ProductScanInfo) products.get(i)).getScanCount() < 1)
                    unassignedItems.add(((ProductScanInfo) products.get(i)));
                else {
                    ProductItem key = PlanningDatabase.getInstance().getProductById(((ProductScanInfo) products.get(i)).getProductInfo().getProductId(), "AtWork");
                    sorted.put(key, ((ProductScanInfo) products.get(i)));
                }

            }
        }

        // Append the sorted list to the unchanged list
        assignedItems.addAll(sorted.values());

        // Set adapter to the new list
        items.clear();
        // Unscanned entries come first, followed by scanned ones in last-update order.
        items.addAll(unassignedItems);
        items.addAll(assignedItems);

        // Update the view
        notifyDataSetChanged();
    }

    /**
     * Reports the size of the filtered list that getView indexes into, not items.size().
     */
    public int getCount() {
        if (items == null)
            return 0;

        return Utility.filterByType(items).size();
    }

    /**
     * Returns the position itself rather than the entry; the entry is stored on the row view under
     * R.id.item_product instead.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is offered for reuse; a recycled row is rebound
            // below.
            convertView = inflater.inflate(R.layout.list_item_product_dedicated, null);
        }

        ProductScanInfo item = (ProductScanInfo) Utility.filterByType(items).get(position);

        convertView.setTag(R.id.item_product, item);

        TextView title = (TextView) convertView.findViewById(R.id.tv_ItemName);
        title.setText(item.getProductInfo().getCode());
        title.setTextColor(listener.getThemeColor());

        TextView description = (TextView) convertView.findViewById(R.id.tv_ItemDescription);

        String value = item.getProductInfo().getDescription();
        long id = 0;
        if (mode == PlanningLevel.JOB)
            id = item.getProductInfo().getParentId();
        else
            id = item.getProductInfo().getProductId();

        String visualization = formatter.getOptionSix(id, mode);

        // The visualization configuration decides how many description lines are shown
        switch (visualization) {
            // "1" to "3" cap the line count, and unknown values show the text with no line limit.
            case "0":
                // A "0" setting hides the description by clearing its text; the line limit is not
                // changed.
                value = "";
                break;
            case "3":
                description.setMaxLines(3);
                break;
            case "2":
                description.setMaxLines(2);
                break;
            case "1":
                description.setMaxLines(1);
                break;
            default:
                description.setMaxLines(Integer.MAX_VALUE);
                Log.e("DedicatedProductListAda", "Scan Product Visualization configuration we don't handle: " + visualization);
                break;
        }

        description.setText(value);

        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);


        // The icon follows the same split as countItems: msup for flagged entries, sigma for done
        // entries and the all-inclusive icon for unscanned entries. The drawable id becomes the
        // row's plain tag, alongside the entry kept under R.id.item_product.
        if (item.getScanCount() > 0) {
            if (Utility.isMinSentinel(item.getProductInfo().getProductId())) {
                UiUtils.setLayeredBackground(context, icon, R.drawable.msup, listener.getThemeColor());
                convertView.setTag(R.drawable.msup);
            } else {
                UiUtils.setLayeredBackground(context, icon, R.drawable.sigma, listener.getThemeColor());
                convertView.setTag(R.drawable.sigma);
            }
        } else {
            UiUtils.setLayeredBackground(context, icon, R.drawable.ic_all_inclusive_24px, listener.getThemeColor());
            convertView.setTag(R.drawable.ic_all_inclusive_24px);
        }

        return convertView;
    }

    /**
     * Receives the tallies from refreshCounts, with the done count as the third argument. Through
     * ActionCallbacks it also supplies the theme color used for titles and icons.
     */
    public interface CountListener extends ActionCallbacks {
        void updateCounts(int unassigned, int flagged, int assigned);
    }

}
