/*
 * Binds each row from a JSON object in a share array. The label shows the object's trimmed name or
 * a fallback string, and the badge appears when that shown name is in the base items list. The
 * label is tagged with the JSON object and a "share" type, so the shared click listener can act on
 * the tapped share. The row count comes from the array's length.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.UiUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.ActionCallbacks;

public final class ShareAdapter extends BaseItemAdapter {

    public final JSONArray entries;

    public ShareAdapter(Context context, JSONArray array, List dataList, View.OnClickListener listener, ActionCallbacks theme) {
        super(context, dataList, listener, theme);
        entries = array;
    }

    /**
     * Returns the trimmed "name" value, or null when the key is absent or reading it throws; the
     * error is logged and not rethrown.
     */
    public final String extractName(JSONObject object) {
        String name = null;

        try {
            if(object.has("name")) {
                name = object.getString("name").trim();
            }
        } catch (JSONException e) {
            Log.e("PlanningShareAdapter", "Invalid JSON object", e);
        }

        return name;
    }

    public void bindShare(ItemViewHolder holder, int currentPosition) {
        try {
            JSONObject currentShare = this.entries.getJSONObject(currentPosition);
            if(currentShare == null) return;

            String shareName = extractName(currentShare);

            // Missing names, failed reads and names that are blank after trimming all fall back to
            // the not-available string, so the label is never left empty.
            if(shareName == null || shareName.isEmpty()) {
                shareName = context.getString(R.string.txc_hyperlink_not_available);
            }

            holder.label.setText(shareName);
            holder.label.setTag(R.id.adapter_link_object, currentShare);
            holder.label.setTag(R.id.adapter_link_type, "share");

            // Matched against the shown text, fallback included. For example, a name "  Team "
            // shows as "Team" and gets the badge when items contains "Team".
            if(items.contains(shareName)){
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.badge.setVisibility(View.INVISIBLE);
            }

            UiUtils.setLayeredBackground(context, holder.icon, R.drawable.ic_share_qt, theme.getThemeColor());
        } catch (JSONException e) {
            // When the position does not yield a JSON object, the error is logged and the holder's
            // views keep what an earlier bind set.
            Log.e("PlanningShareAdapter", "Invalid JSON object for share config.", e);
        }
    }

    @Override
    public int getItemCount() {
        return this.entries.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShare((ItemViewHolder) holder, position);
    }
}
