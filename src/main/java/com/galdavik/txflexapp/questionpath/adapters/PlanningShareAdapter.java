/*
 * Shows share entries from a JSON array in the shared link rows. Each row displays the entry's
 * trimmed "name", or a fallback string when it is missing or blank. The row is tagged with its
 * JSON object and the marker "share" for the shared click listener, and the clicked marker is
 * keyed by the shown name.
 */
package com.galdavik.txflexapp.questionpath.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.interfaces.ThemeColorProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlanningShareAdapter extends PlanningConfigLinkAdapter {

    private final static String LOG_TAG = "PlanningShareAdapter";

    private final JSONArray shareConfig;

    public PlanningShareAdapter(Context context, JSONArray shareConfig, List<String> clickedLinks, View.OnClickListener onClickListener, ThemeColorProvider themeColorProvider) {
        super(context, clickedLinks, onClickListener, themeColorProvider);
        this.shareConfig = shareConfig;
    }

    @Override
    public void onBindViewHolder(@NonNull HyperlinkViewHolder holder, int position) {
        try {
            // getJSONObject throws JSONException when the element is not an object. The outer
            // catch logs that and leaves the row as it was.
            JSONObject jsonObject = shareConfig.getJSONObject(position);
            if (jsonObject == null) {
                return;
            }

            String name = null;
            // A failure while reading the name is caught on its own, so the row still falls back
            // to the default name instead of being skipped.
            try {
                if (jsonObject.has("name")) {
                    name = jsonObject.getString("name").trim();
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Invalid JSON object", e);
            }

            // Example: a name of "  " trims to "" and is shown as the share_no_name string.
            if (name == null || name.isEmpty()) {
                name = context.getString(R.string.share_no_name);
            }

            holder.linkText.setText(name);
            // The shared listener reads these keyed tags: the whole config object and the "share"
            // marker.
            holder.linkText.setTag(R.attr.secondObject, jsonObject);
            holder.linkText.setTag(R.attr.object, "share");

            // The check uses the displayed name, so all unnamed entries share one clicked state
            // under the fallback name.
            if (clickedLinks.contains(name)) {
                holder.clickedIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.clickedIndicator.setVisibility(View.INVISIBLE);
            }

            UIUtils.layerViewColor(context, holder.linkIcon, R.drawable.planning_property_share, themeColorProvider.getThemeColorCompat());

        } catch (JSONException e) {
            Log.e(LOG_TAG, "Invalid JSON object for share config.", e);
        }
    }

    @Override
    public int getItemCount() {
        // Each element of the array counts as one row, including elements that fail to bind.
        return shareConfig.length();
    }
}
