/*
 * Array adapter that shows planning items as title and subtitle rows, and builds both the closed
 * view and the drop-down with one row builder. A row holder is created once per inflated row and
 * kept in the row's tag. Its subtitle layout is fixed at that point from the line count given to
 * the constructor. Each bind sets the texts and restores the row's original colors. When a general
 * setting is on, it also marks some place and trip rows red and selected. Rows are looked up by
 * position and by planning id in the same list handed to the superclass.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.List;

import app.pallet.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.settings.GeneralSettings;

public final class LocationRowAdapter extends ArrayAdapter {
    public final Context context;
    /**
     * Line count for the subtitle: zero hides it, and any other value fixes its height to that
     * many lines.
     */
    public final int maxLines;
    public final List items;

    public LocationRowAdapter(Context context, List listItems, int lines) {
        super(context, R.layout.row_base, R.id.txtRowBaseTitle, listItems);

        this.context = context;
        items = listItems;
        maxLines = lines;
    }

    public class RowHolder {
        public RelativeLayout root;
        public TextView title;
        public TextView subtitle;
        public boolean selected;
        public ColorStateList titleColors;
        public ColorStateList subtitleColors;

        public RowHolder(View row, int subtitleLines) {
            root = (RelativeLayout) row;
            title = (TextView) row.findViewById(R.id.txtRowBaseTitle);
            subtitle = (TextView) row.findViewById(R.id.txtRowBaseSubTitle);
            // The XML text colors are captured here so that each bind can restore them after a row
            // was colored red.
            titleColors = title.getTextColors();
            subtitleColors = subtitle.getTextColors();

            if(subtitleLines == 0) {
                subtitle.setVisibility(View.GONE);

                // The new params carry only this rule and wrap-content sizes, replacing the
                // title's XML layout rules, so the title sits vertically centred in the row.
                RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParameters.addRule(RelativeLayout.CENTER_VERTICAL);
                title.setLayoutParams(layoutParameters);
            } else {
                // Multi-line with an exact line count, so every row has the same height whatever
                // the comment length.
                subtitle.setSingleLine(false);
                subtitle.setLines(subtitleLines);
            }

            setSelected(false);
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean newState) {
            selected = newState;
        }
    }

    /**
     * Reuses the holder stored in convertView's tag when a recycled row is given. Otherwise it
     * inflates a row and builds a holder with maxLines, which is final, so recycled rows already
     * have the right subtitle setup.
     */
    public final View getRowView(int position, View convertView, ViewGroup parent) {
        View row;
        RowHolder holder;

        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.row_base, parent, false);

            holder = new RowHolder(row, maxLines);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (RowHolder) convertView.getTag();
        }

        PlanningItemBase currentItem = (PlanningItemBase) items.get(position);
        holder.title.setText(currentItem.getDisplayText());
        // Place and job comments go through Utility.stripPacket207 before display; every other
        // level shows the comment unchanged.
        if(currentItem.getItemType() == PlanningLevel.PLACE
             || currentItem.getItemType() == PlanningLevel.JOB)
            holder.subtitle.setText(Utility.stripPacket207(currentItem.getComment()));
        else
            holder.subtitle.setText(currentItem.getComment());

        // Reset before the highlight check, because a recycled row may still carry red text and
        // the selected flag from an earlier position.
        holder.setSelected(false);
        holder.title.setTextColor(holder.titleColors);
        holder.subtitle.setTextColor(holder.subtitleColors);
        if(GeneralSettings.getInstance().isFlagEleven()) {
            // Example: with the setting on, a TRIP row at position 3 titled "North" is selected
            // and red. The row at position 0, or one titled "OTHER" in any letter case, keeps its
            // original colors.
            if(((currentItem.getItemType() == PlanningLevel.PLACE) || (currentItem.getItemType() == PlanningLevel.TRIP)) &&
                    (position !=0) && (!currentItem.getDisplayText().equalsIgnoreCase("Other"))) {
                holder.setSelected(true);
                UiUtils.setTextColorRes(holder.title, R.color.RedError);
                UiUtils.setTextColorRes(holder.subtitle, R.color.RedError);
            }
        }

        return row;
    }

    /**
     * Linear scan that returns the first index whose planning id matches, or -1 when none matches
     * or the list is null.
     */
    public int findPositionById(long aId) {
        if(items != null) {
            for (int i = 0; i < items.size(); i++) {
                long id = ((PlanningItemBase) items.get(i)).getPlanningId();

                if (id == aId) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than failing.
        int size = 0;

        if (items != null)
            size = items.size();

        return size;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }
}
