/*
 * ArrayAdapter for a spinner of planning items that draws the same custom row for the closed view
 * and the dropdown. Each row shows the item's display text and comment. The comment area is hidden
 * when the comment line count is zero and has a fixed height otherwise. In secure planning mode,
 * some place and trip entries are drawn in white text and flagged as disabled on their holder.
 * getPosition(long) maps a planning id back to a list index.
 */
package com.galdavik.txflexapp.questionpath.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.ArrayList;

public final class PlanningItemSpinnerAdapter <T extends PlanningItemBase> extends ArrayAdapter<T> {

    private final ArrayList<T> planningItems;
    private final Context context;
    private final int amountOfCommentLines;

    public PlanningItemSpinnerAdapter(Context context, ArrayList<T> planningItems, int amountOfCommentLines) {
        // Passing the layout and text view id lets the base ArrayAdapter work with the same list
        // and row.
        super(context, R.layout.layout_planning_spinner_item, R.id.planningDisplayText, planningItems);

        this.context = context;
        this.planningItems = planningItems;
        this.amountOfCommentLines = amountOfCommentLines;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The closed spinner and its dropdown share one row builder, so the selected item looks
        // the same as in the list.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Linear search that returns the first index whose planning id equals id, or -1 when nothing
     * matches or the list is empty. For example, ids [5, 9, 9] with id 9 give 1.
     */
    public int getPosition(long id) {
        for (int i = 0; i < planningItems.size(); i++) {
            if (planningItems.get(i).getPlanningId() == id) {
                return i;
            }
        }

        return -1;
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {

        View itemView = convertView;
        ViewHolder holder;

        // Holder pattern: a new row is inflated and its holder stored as the tag, and a recycled
        // row reuses its tag. All holders use the adapter's fixed comment line count, so any
        // recycled row matches.
        if (null == itemView) {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_planning_spinner_item, parent, false);
            holder = new ViewHolder(itemView, amountOfCommentLines);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }

        // position must be inside the list, or get throws IndexOutOfBoundsException.
        T item = planningItems.get(position);
        holder.displayText.setText(item.getDisplayText());
        holder.commentText.setText(item.getComment());

        // An item is drawn as disabled only if all of these hold: secure planning is on, the level
        // is PLACE or TRIP, the item is not at position 0, and its text is not "Other" in any
        // case. For example, a TRIP at position 0, or "OTHER" at position 3, stays enabled.
        // getDisplayText must not be null.
        if (GeneralSettingsController.getInstance().isSecurePlanning() && //check secure mode is on
                (item.getPlanningLevel()== PlanningLevel.PLACE || item.getPlanningLevel()== PlanningLevel.TRIP) && //show only place or trip
                    position!=0 &&
                        !item.getDisplayText().equalsIgnoreCase("Other")) { // disable item

            // isDisabled is only recorded on the holder here; the view itself stays enabled.
            holder.isDisabled = true;
            UIUtils.setTextColor(holder.displayText, R.color.white);
            UIUtils.setTextColor(holder.commentText, R.color.white);
        } else {
            // Restores the colors captured when the holder was built, because a recycled row may
            // have been whitened by an earlier bind.
            holder.isDisabled = false;
            holder.displayText.setTextColor(holder.defaultDisplayColors);
            holder.commentText.setTextColor(holder.defaultCommentColors);
        }

        return itemView;
    }

    public static class ViewHolder {
        public RelativeLayout parrentView;
        public TextView displayText;
        public TextView commentText;
        public boolean isDisabled;
        public ColorStateList defaultDisplayColors;
        public ColorStateList defaultCommentColors;

        public ViewHolder(View viewForReference, int amountOfCommentLines) {
            parrentView = (RelativeLayout) viewForReference;
            displayText = viewForReference.findViewById(R.id.planningDisplayText);
            commentText = viewForReference.findViewById(R.id.planningComment);

            // With zero lines, the comment is removed from the layout and the display text is
            // centered vertically. The new LayoutParams replace any positioning rules the layout
            // gave that view.
            if (amountOfCommentLines == 0) {
                commentText.setVisibility(View.GONE);

                //Center the display text
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                displayText.setLayoutParams(layoutParams);
            } else {
                // Any other count gives the comment exactly that many lines of height, whatever
                // the comment's length.
                commentText.setSingleLine(false);
                commentText.setLines(amountOfCommentLines);
            }

            isDisabled = false;
            // Colors are captured before any bind can whiten the text, so they are the layout's
            // defaults.
            defaultDisplayColors = displayText.getTextColors();
            defaultCommentColors = commentText.getTextColors();
        }
    }
}
