/*
 * Binds PlanningHyperLink items into the shared link rows. Each row gets the label text, tags
 * holding the link's type and URI for the shared click listener, a type-specific icon, and a
 * clicked marker keyed by label.
 */
package com.galdavik.txflexapp.questionpath.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.interfaces.ThemeColorProvider;
import com.galdavik.txflexapp.planning.models.domain.PlanningHyperLink;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.List;

public final class PlanningHyperlinkAdapter extends PlanningConfigLinkAdapter {

    private final List<PlanningHyperLink> hyperLinkList;

    public PlanningHyperlinkAdapter(Context context, List<PlanningHyperLink> hyperLinkList, List<String> clickedLinks, View.OnClickListener onClickListener, ThemeColorProvider themeColorProvider) {
        super(context, clickedLinks, onClickListener, themeColorProvider);
        this.hyperLinkList = hyperLinkList;
    }

    @Override
    public void onBindViewHolder(@NonNull HyperlinkViewHolder holder, int position) {
        PlanningHyperLink item = hyperLinkList.get(position);

        // A null label becomes ""; an empty label stays "", so the emptiness test changes nothing.
        String linkText = item.getLabel() != null && !item.getLabel().isEmpty() ? item.getLabel() : "";

        holder.linkText.setText(linkText);
        // Tags set here: the keyed tag holds the link type and the plain tag holds the URI. The
        // icon's tag holds the type's value. getType must not be null, because getValue and the
        // switch below both dereference it.
        holder.linkText.setTag(R.attr.object, item.getType());
        holder.linkText.setTag(item.getUri());
        holder.linkIcon.setTag(item.getType().getValue());
        // Only these three types set an icon; any other type leaves the icon view untouched.
        switch (item.getType()) {
            case WEBSITE:
                UIUtils.layerViewColor(context, holder.linkIcon, R.drawable.planning_property_url_browser, themeColorProvider.getThemeColorCompat());
                break;
            case PHONE_NUMBER:
                UIUtils.layerViewColor(context, holder.linkIcon, R.drawable.planning_property_phone_call, themeColorProvider.getThemeColorCompat());
                break;
            case DOWNLOAD:
                UIUtils.layerViewColor(context, holder.linkIcon, R.drawable.planning_property_url_download, themeColorProvider.getThemeColorCompat());
                break;
            default:
                break;
        }

        // The lookup uses the displayed label, so links that share a label also share the marker.
        // Visibility is set both ways because a recycled holder keeps its previous state.
        if (clickedLinks.contains(linkText)) {
            holder.clickedIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.clickedIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return hyperLinkList.size();
    }
}
