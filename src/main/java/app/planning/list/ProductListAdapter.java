/*
 * Draws one row per product for ProductListScreen. Each row shows the product code, its comment, a
 * status icon taken from the matching scan status, and selection and third-party icons read from
 * the product's planning config. The products and statuses lists are read by the same index, so
 * statuses needs an entry at every product position. Each row's menu button carries its position
 * as a tag and reports clicks to the screen, which acts as the click listener.
 */
package app.planning.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.pallet.ProductItem;
import app.pallet.ProductScanInfo;
import app.planning3.PlanningConfigDal;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.planning.views.activities.ProductListScreen;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    public ProductListScreen activity;
    public List products;
    public List statuses;

    /**
     * The lists are kept as passed, so later changes to them show up on the next redraw.
     */
    public ProductListAdapter(ProductListScreen plrn, List productList, List statuses) {
        activity = plrn;
        this.products = productList;
        this.statuses = statuses;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        if (convertView == null) {
            LayoutInflater vi2 = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = vi2.inflate(R.layout.planning_product_row, null);
        }

        // Later we will need the corresponding data for this specific listCell
        vi.setTag(R.attr.item_object_tag, products.get(position));
        TextView prodCode = vi.findViewById(R.id.list_product_title);
        TextView prodDesc = vi.findViewById(R.id.list_product_desc);
        ImageView productStatus =  vi.findViewById(R.id.productStatusImg);
        ImageButton menuBtn =  vi.findViewById(R.id.productListSettingsBtn);
        UiUtils.setImageButtonBackground(menuBtn, activity.getThemeIndex());
        UiUtils.expandImageButtonTouchArea(menuBtn, 5, 5, 30 ,10);
        // The screen is the one listener for every row's menu button, so the position tag is how
        // it tells which product was tapped.
        menuBtn.setTag(position);
        menuBtn.setOnClickListener(activity);

        // A scan count above zero picks between two alert icons in setStatusIcon. Otherwise the
        // row shows the check_ok drawable.
        if(((ProductScanInfo) statuses.get(position)).getScanCount() > 0) {
           setStatusIcon(position, productStatus);
        } else {
           activity.styleViewWithTheme(productStatus, R.drawable.check_ok);
        }

        prodCode.setText(((ProductItem) products.get(position)).getProductCode());
        prodCode.setTextColor(activity.getThemeColor());

        // In expanded mode the full comment is shown. Otherwise it is capped at two lines with an
        // ellipsis, and both branches reset the settings of a recycled view.
        if (activity.isExpanded()) {
            prodDesc.setMaxLines(Integer.MAX_VALUE);
            prodDesc.setEllipsize(null);
        } else {
            prodDesc.setMaxLines(2);
            prodDesc.setEllipsize(TextUtils.TruncateAt.END);
        }

        prodDesc.setText(((ProductItem) products.get(position)).getComment());

        if (prodDesc.getText().length() == 0) {
            prodDesc.setVisibility(View.GONE); // set the visibility to GONE
        } else {
            prodDesc.setVisibility(View.VISIBLE);
        }

        // the product's "202" config entry decides which selection icons are shown
        FeatureFlags featureFlags = Utility.parseConfigValues(PlanningConfigDal.getInstance().getValues("202", ((ProductItem) products.get(position)).getItemId(), PlanningLevel.PRODUCT));
        ImageView selectImg = vi.findViewById(R.id.productSelectedImg);
        activity.styleViewWithTheme(selectImg, R.drawable.selected_red);

        ImageView selectionEnabledImg = vi.findViewById(R.id.productSelectionImg);
        activity.styleViewWithTheme(selectionEnabledImg, R.drawable.selected_green);

        ImageView isThirdPartyImage = vi.findViewById(R.id.productThirdPartyImg);
        activity.styleViewWithTheme(isThirdPartyImage, R.drawable.statement);

        // The visible flag alone controls the red selected image, while either selected or enabled
        // shows the green one.
        if (featureFlags.getVisible()) {
            selectImg.setVisibility(View.VISIBLE);
        } else {
            selectImg.setVisibility(View.GONE);
        }

        if (featureFlags.getSelected() || featureFlags.getEnabled()) {
            selectionEnabledImg.setVisibility(View.VISIBLE);
        } else {
            selectionEnabledImg.setVisibility(View.GONE);
        }

        // The third-party icon appears only when the product's "thirdParty" config array has
        // items.
        if(Utility.hasItems(PlanningConfigDal.getInstance().getJsonArray("thirdParty", ((ProductItem) products.get(position)).getItemId(), PlanningLevel.PRODUCT))) {
            isThirdPartyImage.setVisibility(View.VISIBLE);
        } else {
            isThirdPartyImage.setVisibility(View.GONE);
        }

        return vi;
    }

    @Override
    public int getCount() {
        // A null product list is reported as zero rows.
        return products != null ? products.size() : 0;
    }

    /**
     * Reads the product id from the scan status at this position. When Utility.isMinSentinel
     * accepts that value, the row shows the exclamation drawable; otherwise it shows saved_red.
     */
    public final void setStatusIcon(int position, ImageView imgv) {
        long myServerVersion = ((ProductScanInfo) statuses.get(position)).getProductInfo().getProductId();
        if (Utility.isMinSentinel(myServerVersion)) {
            //warning
            activity.styleViewWithTheme(imgv, R.drawable.exclamation);
        } else {
            //error
            activity.styleViewWithTheme(imgv, R.drawable.saved_red);
        }
    }
}
