/*
 * Binds each row from a LocationInfo in links: the label shows its code, the icon is chosen from
 * its address type, and the badge appears when the shown code is in the base items list. Tags on
 * the label and the icon carry the address and the label, so the shared click listener can act on
 * the tapped row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.UiUtils;

import java.util.List;

import app.callbacks.ActionCallbacks;
import app.pallet.LocationInfo;

/**
 * Rows come from links, read as LocationInfo values. The base items list only decides which rows
 * show the badge.
 */
public final class HyperlinkAdapter extends BaseItemAdapter {

    public final List links;

    public HyperlinkAdapter(Context context, List links, List dataList, View.OnClickListener listener, ActionCallbacks theme) {
        super(context, dataList, listener, theme);

        this.links = links;
    }

    public void bindLink(ItemViewHolder holder, int currentPosition) {
        // Positions map directly to indices in links, matching getItemCount.
        LocationInfo currentLink = (LocationInfo)links.get(currentPosition);

        // Text shown for the link, empty when none is set
        String hyperlinkName = !(currentLink.getCode()==null || currentLink.getCode().isEmpty()) ?
            currentLink.getCode() : "";
        holder.label.setText(hyperlinkName);

        // The tag keyed by adapter_link_type holds the address value itself. The label's untagged
        // slot holds the link's label, and the icon holds the address code.
        holder.label.setTag(R.id.adapter_link_type, currentLink.getAddress());
        holder.label.setTag(currentLink.getLabel());
        holder.icon.setTag(currentLink.getAddress().getCode());

        // Only website, download and phone addresses get an icon background. Any other address
        // type is logged, and no background is set in this call.
        switch (currentLink.getAddress()) {
            case WEBSITE: {
                UiUtils.setLayeredBackground(context, holder.icon, R.drawable.ic_webpage_qt, theme.getThemeColor());
            } break;
            case DOWNLOAD: {
                UiUtils.setLayeredBackground(context, holder.icon, R.drawable.ic_download_qt, theme.getThemeColor());
            } break;
            case PHONE_NUMBER: {
                UiUtils.setLayeredBackground(context, holder.icon, R.drawable.ic_launcher_phone, theme.getThemeColor());
            } break;
            default: {
                Log.e("PlanningHyperlinkAdapter",
                    "PlanningHyperLink type we don't handle: " + currentLink.getAddress());
            } break;
        }

        // Both branches are needed because holders are recycled. The check uses the shown text, so
        // a link without a code is matched against the empty string; for example, with items
        // ["Depot"], a link coded "Depot" shows the badge and one coded "Yard" hides it.
        if(items.contains(hyperlinkName)){
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from links, not from the base items list.
        return links.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLink((ItemViewHolder) holder, position);
    }
}
