/*
 * Recycler adapter that shows overview entries built from result records. An entry for the host's
 * current record is appended when a trip is active. One creator converts result records and
 * another builds the current-record entry, and both feed one items list that the view holders
 * render. The host, passed as PathCallbacks, supplies the context, theme, read-only and planning
 * state and the current record. It receives edit requests from each row's button through the entry
 * position stored as a tag. replaceAll rebuilds everything, while addCurrentItem and onItemUpdated
 * change the list in place and notify only when they report a change.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.callbacks.ActionCallbacks;
import app.callbacks.DataChangeListener;
import app.provider.EntryView;
import app.provider.ViewProvider;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.model.Event;
import app.protocol.ScanMode;
import app.questionpath.ResultRecord;
import androidx.core.content.ContextCompat;

public final class PathOverviewAdapter extends RecyclerView.Adapter {
    /**
     * Builds the entry for the host's current record, while converter builds entries from result
     * records.
     */
    public CurrentQuestionOverviewDataCreator overviewBuilder;
    public final PathCallbacks adapter;
    public OverviewDataCreator converter;
    /**
     * Holds OverviewEntry values in display order. replaceAll rebuilds it, and the other update
     * methods append to it.
     */
    public List items;

    public final View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View rootView) {
            // The tag is the entry position that fillHolder stored on the button, not the adapter
            // position, so the host receives the entry's own position.
            Integer position = (int) rootView.getTag(R.id.adapter_feedback_id);
            LogUtility.log("QuestionPathOverviewAdapter",
                LogLevel.LOGLEVEL_INCREASED,
                LogType.UI,
                "edit button clicked for feedback id: " + position);

            adapter.onEditRequested(position);
        }
    };

    /**
     * Host contract. Besides these methods it implements the listed interfaces, because it is
     * passed as each of the creators' arguments and as the view holders' theme source.
     */
    public interface PathCallbacks extends EntryView, ViewProvider, DataChangeListener, ActionCallbacks, app.common.ContextProvider {
        boolean hasActiveTrip();
        boolean canEdit();
        boolean isPlanningMode();
        boolean isReadOnly();
        Event getCurrentRecord();
        void onEditRequested(int position);
    }

    public PathOverviewAdapter(PathCallbacks parent) {
        adapter = parent;
        items = new ArrayList();
        converter = new OverviewDataCreator(parent, parent, parent, parent);
        overviewBuilder = new CurrentQuestionOverviewDataCreator(parent);
    }

    /**
     * Clears and rebuilds the list. Each record that converts to an entry is appended in order,
     * and the current item goes last. Notifies when entries were removed or at least one was added.
     */
    public void replaceAll(final List entries) {
        // Starts true when the list held entries, so clearing alone is enough to notify. Example:
        // three old entries, null input and no active trip still notify; an already empty list
        // with nothing added does not.
        boolean isChanged = !items.isEmpty();
        items.clear();

        if (entries != null) {
            for (ResultRecord entry : (List<ResultRecord>) entries) {
                isChanged |= addFromSource(entry);
            }
        }

        // insertCurrentItem first removes the first entry without a position, which can be one of
        // the entries converted just above.
        isChanged |= insertCurrentItem();

        if (isChanged) {
            notifyDataSetChanged();
        }
    }


    public void addCurrentItem() {
        if (insertCurrentItem()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first entry that has no position, then appends the converted record at the end;
     * the current-record entry is not rebuilt here.
     */
    public void onItemUpdated(ResultRecord entry) {
        boolean isChanged = false;

        isChanged |= removeFlagged();
        isChanged |= addFromSource(entry);

        if (isChanged) {
            notifyDataSetChanged();
        }
    }

    public void bindPath(PathViewHolder holder, int pos) {
        OverviewEntry entry = (OverviewEntry)items.get(pos);

        SharedPreferencesWrapper preferenceStore =
            SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());


        // The preference is read on every bind, so turning it on takes effect at the next rebind.
        boolean isConvertedToUTC = preferenceStore.getBoolean("isconvertedtoutc", Boolean.FALSE);
        if (isConvertedToUTC && entry != null && !TextUtils.isEmpty(entry.getPopupText())) {
            // The converted text is written back into the entry, so later binds pass the already
            // converted text again; a null result leaves the text as it was.
            String newTime = Utility.parseToUtcIso(entry.getPopupText());
            if (newTime != null) {
                entry.setPopupText(newTime);
            }
        }

        fillHolder(holder, entry);
    }

    @Override
    public PathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cell_q_online_overview, parent, false);



        // The host is passed twice, once as the theme source and once as the callbacks.
        return new PathViewHolder(adapter.getContext(), view, adapter, adapter);
    }

    public final void fillHolder(PathViewHolder holder, OverviewEntry entry) {
        holder.title.setText(entry.getText());
        holder.subtitle.setText(entry.getPopupText());

        holder.hint.setVisibility(View.GONE);
        if(entry.getVisualization() != null){
            // The hint is shown only for SINGLE_SCAN_HIDDEN entries whose popup text is non-empty
            // and contains no '0'. Otherwise it stays gone.
            if ((entry.getVisualization().equals(ScanMode.SINGLE_SCAN_HIDDEN)) && !"".equals(entry.getPopupText())){
                if (!String.valueOf(entry.getPopupText()).contains("0")) {
                    holder.hint.setVisibility(View.VISIBLE);
                }
            }
        }

        // Only highlighted entries get the button. In read-only mode it is shown disabled with no
        // listener, so taps do nothing; otherwise it carries the entry position for editListener.
        if(entry.isHighlighted()) {
            boolean isReadOnly = adapter.isReadOnly();

            holder.setButtonVisibility(View.VISIBLE, !isReadOnly);

            holder.button.setTag(R.id.adapter_feedback_id, entry.getPosition());
            holder.button.setOnClickListener(!isReadOnly ? editListener : null);
        } else {
            // The button is hidden and disabled together; the theme state is applied only when the
            // button is made visible.
            holder.setButtonVisibility(View.GONE, false);
        }
        // The icon shows only for entries marked hidden, which insertCurrentItem sets from the
        // host's planning mode.
        holder.setIconState(entry.isHidden());
    }

    /**
     * Removes at most one entry, the first without a position, through the iterator so the list
     * can change while it is walked. Returns whether an entry was removed.
     */
    public final boolean removeFlagged() {
        Iterator it = items.iterator();

        while (it.hasNext()) {
            OverviewEntry entry = (OverviewEntry) it.next();

            if (entry.hasNoPosition()) {
                it.remove();

                return true;
            }
        }

        return false;
    }

    public final boolean addFromSource(ResultRecord entry) {
        // The converter may return null for a record; then nothing is added and false is returned.
        OverviewEntry result = converter.createEntry(entry);

        if (result != null) {
            items.add(result);

            return true;
        }

        return false;
    }

    public final boolean insertCurrentItem() {
        // With no active trip the list is left untouched, and not even the positionless entry is
        // removed.
        if (!adapter.hasActiveTrip()) return false;

        removeFlagged();

        Event source = adapter.getCurrentRecord();
        OverviewEntry overviewEntry = overviewBuilder.createEntry(source);

        if (overviewEntry != null) {
            // The entry goes last, after all converted records.
            overviewEntry.setHidden(adapter.isPlanningMode());

            items.add(overviewEntry);

            return true;
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPath((PathViewHolder) holder, position);
    }

    public static class PathViewHolder extends RecyclerView.ViewHolder {
        public final DataChangeListener theme;
        public final Context context;
        public PathCallbacks callbacks;

        public ImageButton button;
        public RelativeLayout root;
        public TextView subtitle;
        public TextView title;
        public TextView hint;
        public ImageView icon;

        public final int getTextColor() {
            // The theme value is used as a color resource id and resolved against the holder's
            // context.
            return ContextCompat.getColor(context, theme.getAppTheme());
        }

        public PathViewHolder(Context context, View view, DataChangeListener theme, PathCallbacks parent) {
            super(view);
            this.context = context;
            this.theme = theme;
            callbacks = parent;
            root = (RelativeLayout) view.findViewById(R.id.position_rl_qd_row);
            title = (TextView) view.findViewById(R.id.txtRowBaseTitleQ);
            subtitle = (TextView) view.findViewById(R.id.txtRowBaseSubTitleQ);
            subtitle.setTextColor(getTextColor());
            hint = (TextView) view.findViewById(R.id.txtScanPopUp);
            hint.setTextColor(getTextColor());
            button = (ImageButton) view.findViewById(R.id.buttonToDelete);
            UiUtils.expandImageButtonTouchArea(button, 10, 10, 30, 0);
            icon = (ImageView) view.findViewById(R.id.iv_add_entry);
        }

        /**
         * Applies the themed enabled or disabled look only for VISIBLE; for GONE or INVISIBLE the
         * flag is ignored.
         */
        public void setButtonVisibility(int visibility, boolean isEnabled) {
            button.setVisibility(visibility);

            if(visibility == View.VISIBLE) {
                UiUtils.setImageButtonState(button, theme.getAppTheme(), isEnabled);
            }
        }

        public void setIconState(boolean isHidden) {
            // Three density-independent pixels are converted to pixels and truncated; at density
            // 1.5 that gives 4.5, stored as 4.
            int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    context.getResources().getDisplayMetrics());
            // mutate gives this icon its own drawable state, so changing its stroke does not alter
            // other views that use the same resource.
            Drawable backgroundDrawable = ContextCompat.getDrawable(
                context,
                R.drawable.layer_shadow_add_path_element_oval_qd
            ).mutate();

            icon.setImageDrawable(backgroundDrawable);

            GradientDrawable drawableShape = (GradientDrawable) icon.getDrawable();
            // Hidden entries get a stroke in the text color and a visible icon. Others get a
            // transparent stroke and an invisible icon that still keeps its space.
            drawableShape.setStroke(stroke, isHidden ? getTextColor() : Color.TRANSPARENT);
            icon.setVisibility(isHidden ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
