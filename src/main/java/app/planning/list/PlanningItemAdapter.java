/*
 * Shows ActionItem options in a RecyclerView, where each item's planning module is a ";"-separated
 * list of integer ids. When the ids of all items include both the selected id and 0, an option
 * whose own ids lack the selected id is faded and made non-clickable. A click turns the tagged
 * ActionItem into a Notice and hands it to the context, which is cast to PlanningOverview.
 */
package app.planning.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.utility.StringUtility;

import androidx.core.content.ContextCompat;
import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;
import com.galdavik.txflexapp.planning.models.domain.ActionItem;
import app.model.Notice;

import java.util.ArrayList;
import java.util.List;

public class PlanningItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public List items;
    /**
     * Compared with the parsed module ids to decide which options are faded.
     */
    public int selectedId;

    public PlanningItemAdapter(Context context, List items, final int selectedId) {
        this.context = context;
        this.items = items;
        this.selectedId = selectedId;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView iconView;
        /**
         * Stored once at creation, so a recycled holder that was faded can get its original
         * background back.
         */
        private final android.graphics.drawable.Drawable defaultTitleBackground;

        public ItemViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.item_planning_context_options_title);
            iconView = view.findViewById(R.id.item_planning_context_options_icon);
            defaultTitleBackground = titleText.getBackground();
        }

    }

    public List<Integer> collectIds(final List<ActionItem> items) {
        final List<Integer> ids = new ArrayList<>();
        for (ActionItem contextSetting : items) {
            // Integer.parseInt throws NumberFormatException on any part that is not an integer.
            ids.addAll(Stream.of(StringUtility.splitStrings(contextSetting.getPlanningModule(), ";"))
                    .map(Integer::parseInt)
                    .collect(Collectors.toList()));
        }
        return ids;
    }

    public void bindItem(final ItemViewHolder holder, final int index) {
        boolean shouldFade = false;

        String itemIds = ((ActionItem) items.get(index)).getPlanningModule();

        // Null when the item has no module string; such an item is never faded.
        List<Integer> idsList = itemIds != null ? Stream.of(StringUtility.splitStrings(itemIds, ";"))
                .map(Integer::parseInt)
                .collect(Collectors.toList()) : null;

        boolean only0Action = false;
        // Recomputed from all items each time a row is bound.
        List<Integer> allIds = collectIds(items);
        if (allIds != null) {
            // True only when some id equals selectedId and 0 is also among the ids. For example,
            // modules "0;3" and "5" with selectedId 3 give [0, 3, 5], which is true; the item "5"
            // is then faded because [5] lacks 3.
            only0Action = Stream.of(allIds).anyMatch(this::matchesSelected);
            only0Action = only0Action && allIds.contains(0);
        }

        // setOnClickListener makes the view clickable again, which undoes a setClickable(false)
        // from an earlier bind of a recycled view.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(items.get(index));
        holder.titleText.setText(((ActionItem) items.get(index)).getName());

        if (index == (items.size() - 1)) {
            // The last row gets a bottom margin of 14 instead of 12.
            setItemMargins(holder.titleText, 12, 12, 12, 14);
        } else {
            setItemMargins(holder.titleText, 12, 12, 12, 12);
        }
        // Options whose ids do not include the selected id are disabled and shown faded
        if (only0Action && (itemIds != null) && !idsList.contains(selectedId)) {
            shouldFade = true;
        }

        if (shouldFade) {
            holder.itemView.setClickable(false);
            holder.titleText.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable_transparent));
        } else {
            holder.titleText.setBackground(holder.defaultTitleBackground);
        }
    }

    public final boolean matchesSelected(final Integer id) {
        // The Integer is unboxed, so the comparison is numeric.
        return id == selectedId;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; the view is not attached (false).
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_planning_context_option, parent, false));
    }

    public final void setItemMargins(View view, int left, int top, int right, int bottom) {
        try {
            // Margins apply only when the view's params support them; any exception is logged, not
            // rethrown.
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(left, top, right, bottom);
                view.requestLayout();
            }
        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.CRASH, e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(final View view) {
        // The tag is the ActionItem set in bindItem.
        final ActionItem item = (ActionItem) view.getTag();

        // The action id goes through a String and parseInt, which throws if the value does not fit
        // an int. The cast below throws ClassCastException unless the context is a
        // PlanningOverview.
        final Notice noticeNav = new Notice(Integer.parseInt(item.getActionId() + ""), item.getTextId(), item.getName());
        ((PlanningOverview) context).onActionListItemClick(noticeNav);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        bindItem((ItemViewHolder) holder, position);
    }

}
