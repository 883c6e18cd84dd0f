/*
 * Keeps an ordered list of overview rows and binds each one to a row view with a title, a body, an
 * optional edit button and a highlight border. Feedback entries become rows through
 * QuestionPathOverviewDataCreator, and the current question becomes a row through
 * QuestionPathOverviewDataCreatorForCurrentQuestion. A row counts as the current question when its
 * feedback id is -1, and the earlier such row is removed before new rows are added. One Callback
 * object supplies text, buffers, context, colors, driving state and the current question, and it
 * receives edit clicks. The add methods call notifyDataSetChanged only when the list actually
 * changed.
 */
package com.galdavik.txflexapp.questionpath.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.NfcScanType;
import com.galdavik.txflexapp.interfaces.BufferProvider;
import com.galdavik.txflexapp.interfaces.ColorProvider;
import com.galdavik.txflexapp.interfaces.ContextProvider;
import com.galdavik.txflexapp.interfaces.TextProvider;
import com.galdavik.txflexapp.interfaces.ThemeColorProvider;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.model.QuestionPathFeedback;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

import java.util.ArrayList;
import java.util.List;

public final class QuestionPathOverviewAdapter extends RecyclerView.Adapter<QuestionPathOverviewAdapter.QuestionPathOverviewViewHolder> {

    private final static String TAG = QuestionPathOverviewAdapter.class.getSimpleName();

    /**
     * Passed as every provider to both creators and the view holders, and receives edit clicks
     * through onEditAnswerClicked.
     */
    private final Callback callback;
    /**
     * Rows in display order; any row with feedback id -1 is treated as the current-question row by
     * removePreviousOpenQuestion.
     */
    private List<QuestionPathOverviewData> overviewDataList;
    private QuestionPathOverviewDataCreator questionPathOverviewDataCreator;
    private QuestionPathOverviewDataCreatorForCurrentQuestion questionPathOverviewDataCreatorForCurrentQuestion;

    public QuestionPathOverviewAdapter(final Callback callback) {
        this.callback = callback;
        overviewDataList = new ArrayList<>();
        questionPathOverviewDataCreator = new QuestionPathOverviewDataCreator(callback, callback, callback, callback);
        questionPathOverviewDataCreatorForCurrentQuestion = new QuestionPathOverviewDataCreatorForCurrentQuestion(callback);
    }

    @Override
    public QuestionPathOverviewViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.row_questionpath_overview, parent, false);
        // The holder gets its context from the callback rather than from parent, and it resolves
        // colors with that context.
        return new QuestionPathOverviewViewHolder(callback.getCurrentContext(), view, callback, callback);
    }

    @Override
    public void onBindViewHolder(final QuestionPathOverviewViewHolder holder, final int position) {
        final QuestionPathOverviewData overviewData = overviewDataList.get(position);

        // When the "isconvertedtoutc" preference is true, the body is converted and written back
        // into the row data, so later binds see the converted text; a null result keeps the
        // original body.
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        boolean isConvertedTOUTC = sharedPreferencesWrapper.getBooleanValue("isconvertedtoutc", false);
        if (isConvertedTOUTC) {
            final CharSequence bodyText = Utility.parseToUtcIso(overviewData.getBodyText());
            if (bodyText != null) {
                overviewData.setBodyText(bodyText);
            }
        }

        populateViewHolder(holder, overviewData);
    }

    private void populateViewHolder(final QuestionPathOverviewViewHolder viewHolder, final QuestionPathOverviewData overviewData) {
        viewHolder.titleTextView.setText(overviewData.getTitleText());
        viewHolder.bodyTextView.setText(overviewData.getBodyText());
        // The hidden-NFC label is made visible only for SINGLE_SCAN_HIDDEN rows whose body is
        // non-empty and contains no '0'. Otherwise it stays gone.
        viewHolder.bodyNfcHiddenTextView.setVisibility(View.GONE);
        // A null body passes both checks below, because String.valueOf turns it into "null", which
        // holds no '0'.
        if (overviewData.getNfcScanType() != null)
            if (overviewData.getNfcScanType().equals(NfcScanType.SINGLE_SCAN_HIDDEN))
                if (!"".equals(overviewData.getBodyText()) && !String.valueOf(overviewData.getBodyText()).contains("0"))
                    viewHolder.bodyNfcHiddenTextView.setVisibility(View.VISIBLE);
        if (overviewData.isShowEditButton()) {
            // While driving, the button stays visible but is drawn in its disabled state and gets
            // no listener.
            final boolean editable = !callback.isDriving();
            viewHolder.setEditButtonVisibility(View.VISIBLE, editable);
            final int feedbackId = overviewData.getFeedbackId();
            // The feedback id travels as a tag so the one shared listener can tell which row was
            // clicked; setting a null listener clears the listener left on a recycled holder.
            viewHolder.editButton.setTag(R.attr.editButtonFeedbackId, feedbackId);
            viewHolder.editButton.setOnClickListener(editable ? editButtonOnClickListener : null);
        } else {
            viewHolder.setEditButtonVisibility(View.GONE, false);
        }
        // Highlight is applied on every bind so a recycled holder does not keep the previous row's
        // border.
        viewHolder.setHighlight(overviewData.isHighlight());
    }

    @Override
    public int getItemCount() {
        return overviewDataList.size();
    }

    /**
     * Removes any current-question row and then appends the feedback row; the current question is
     * not re-added here, so a caller uses addCurrentQuestion to show it again.
     */
    public void addQuestionPathFeedback(final QuestionPathFeedback questionPathFeedback) {
        boolean notifyDataSetChanged = removePreviousOpenQuestion();
        // tryAdd comes first in the expression so it always runs, even when the removal has
        // already set the flag.
        notifyDataSetChanged = tryAdd(questionPathFeedback) || notifyDataSetChanged;
        if (notifyDataSetChanged)
            notifyDataSetChanged();
    }

    public void addCurrentQuestion() {
        if (tryAddCurrentQuestion())
            notifyDataSetChanged();
    }

    /**
     * A null list is treated as empty. The list is cleared before refilling, and notification
     * happens when rows were removed or at least one row was added.
     */
    public void addAll(final List<QuestionPathFeedback> questionPathFeedbackList) {
        // Starts true when rows existed, because clearing them changes the display. For example,
        // with 3 rows, a null list and the current question not shown, the flag stays true and one
        // notify happens.
        boolean notifyDataSetChanged = !overviewDataList.isEmpty();
        overviewDataList.clear();
        if (questionPathFeedbackList != null) {
            for (QuestionPathFeedback questionPathFeedback : questionPathFeedbackList) {
                notifyDataSetChanged = tryAdd(questionPathFeedback) || notifyDataSetChanged;
            }
        }
        // The current question is appended after all feedback rows, so it ends the list.
        notifyDataSetChanged = tryAddCurrentQuestion() || notifyDataSetChanged;
        if (notifyDataSetChanged)
            notifyDataSetChanged();
    }

    /**
     * A null result from the creator means the feedback gets no row and the list is unchanged.
     */
    private boolean tryAdd(final QuestionPathFeedback questionPathFeedback) {
        final QuestionPathOverviewData overviewData = questionPathOverviewDataCreator.create(questionPathFeedback);
        if (overviewData != null) {
            overviewDataList.add(overviewData);
            return true;
        }
        return false;
    }

    private boolean tryAddCurrentQuestion() {
        // When the current question is not to be shown, an existing current-question row is left
        // in place.
        if (!callback.showCurrentQuestionInOverview())
            return false;
        removePreviousOpenQuestion();
        final BaseEntry currentQuestion = callback.getCurrentQuestion();
        final QuestionPathOverviewData overviewData = questionPathOverviewDataCreatorForCurrentQuestion.create(currentQuestion);
        if (overviewData != null) {
            // Only the current-question row gets its highlight from the callback; feedback rows
            // keep the default false.
            overviewData.setHighlight(callback.highlightCurrentQuestionInOverview());
            overviewDataList.add(overviewData);
            return true;
        }
        return false;
    }

    /**
     * Removes only the first flagged row. Returning right after remove stops the loop before the
     * iterator would throw ConcurrentModificationException.
     */
    private boolean removePreviousOpenQuestion() {
        for (QuestionPathOverviewData data : overviewDataList) {
            if (data.isCurrentQuestion()) {
                overviewDataList.remove(data);
                return true;
            }
        }
        return false;
    }

    static class QuestionPathOverviewViewHolder extends RecyclerView.ViewHolder {

        final ColorProvider colorProvider;
        final Context context;
        RelativeLayout borderLayout;
        TextView titleTextView;
        TextView bodyTextView;
        TextView bodyNfcHiddenTextView;
        ImageButton editButton;
        ImageView border;
        Callback callback;

        QuestionPathOverviewViewHolder(Context context, final View view, final ColorProvider colorProvider, Callback callback) {
            super(view);
            this.context = context;
            this.colorProvider = colorProvider;
            this.callback = callback;
            borderLayout = view.findViewById(R.id.borderLayout);
            titleTextView = view.findViewById(R.id.titleTextView);
            bodyTextView = view.findViewById(R.id.bodyTextView);
            // Both text colors are set once, when the holder is created, from the provider's color
            // resource.
            bodyTextView.setTextColor(getColor());
            bodyNfcHiddenTextView = view.findViewById(R.id.bodyNfcHiddenTextView);
            bodyNfcHiddenTextView.setTextColor(getColor());
            editButton = view.findViewById(R.id.edit_button);
            // Widens the edit button's touch area through UIUtils.
            UIUtils.addRelativeClickArea(editButton, 10, 10, 30, 0);
            border = view.findViewById(R.id.border);
        }

        void setEditButtonVisibility(final int editVisibility, final boolean buttonEditable) {
            editButton.setVisibility(editVisibility);
            if (editVisibility == View.VISIBLE) {
                UIUtils.setButtonState(editButton, colorProvider.getColor(), buttonEditable);
            }
        }

        void setHighlight(final boolean active) {
            // Converts 3 dp to pixels for the current screen; at a density of 2.0 this gives 6 px.
            final int borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
            // mutate() gives this holder its own drawable state, so changing the stroke does not
            // alter other views using border_rounded.
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.border_rounded).mutate();
            border.setImageDrawable(drawable);
            ((GradientDrawable) border.getDrawable()).setStroke(borderWidth, active ? getColor() : Color.TRANSPARENT);
            if (active) {
                border.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the border's layout space, so a row's size does
                // not depend on the highlight.
                border.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * colorProvider.getColor() yields a color resource id, which is resolved to an ARGB value
         * here.
         */
        private int getColor() {
            return androidx.core.content.ContextCompat.getColor(context, colorProvider.getColor());
        }
    }

    private final View.OnClickListener editButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The tag was stored as an int in populateViewHolder and is unboxed here.
            final int feedbackId = (int) view.getTag(R.attr.editButtonFeedbackId);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.UI, "edit button clicked for feedback id: " + feedbackId);
            callback.onEditAnswerClicked(feedbackId);
        }
    };

    public interface Callback extends TextProvider, BufferProvider, ContextProvider, ColorProvider, ThemeColorProvider {

        boolean isDriving();

        /**
         * Receives the feedback id of the row whose edit button was clicked.
         */
        void onEditAnswerClicked(int foldId);

        boolean showCurrentQuestionInOverview();

        boolean isCurrentQuestionInvisible();

        boolean highlightCurrentQuestionInOverview();

        BaseEntry getCurrentQuestion();
    }
}
