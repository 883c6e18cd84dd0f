/*
 * Keeps the state behind a list of expandable entry boxes, each editing one form element taken
 * from the children of the given element, and queues edited elements for feedback. The constructor
 * flattens the matching child lists into formElements, whose indexes double as adapter positions
 * in the RecyclerView. Click, long-click, check-off and expand handlers change which entry boxes
 * are shown, along with delete flags and values, while processInput validates text through the
 * Callback and stores it. Changes to values and delete flags add the element to
 * processFormElement, which updateFeedback later sends to the planning controller.
 * expandedEntryboxCount decides the state reported through notifyEntryBoxVisibilityChanged, and
 * globalExpandState steers how the handlers hide or keep boxes.
 */
package com.galdavik.txflexapp.questionpath.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.adapters.AnomalyExtraInfoAdapter;
import com.galdavik.txflexapp.domainModel.FormElement;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.ViewType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logic.entryValidation.IEntryValidation;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import com.galdavik.txflexapp.utility.ToastUtility;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AnomalyExtraInfoHelper {


    private static final String LOG_TAG = AnomalyExtraInfoHelper.class.getSimpleName();
    /** The states of global expand */
    
    public static final int GLOBAL_EXPAND_STATE_NORMAL = 0;
    
    /**
     * Set by the expand button toggle; collapseAll keeps this state, while it turns COLLAPSED back
     * into NORMAL.
     */
    public static final int GLOBAL_EXPAND_STATE_EXPANDED = 1;
    
    /**
     * Also set by processInput's row refresh when it hides an entry box outside the EXPANDED
     * state.
     */
    public static final int GLOBAL_EXPAND_STATE_COLLAPSED = 2;

    public interface Callback {
        /**
         * Positions passed here are indexes into formElements or the adapter's last focused
         * position, except in isAllEntryDataValid, where it is the entry's index in the map's
         * iteration order.
         */
        void moveToElement(int position);

        /**
         * Receives one of the GLOBAL_EXPAND_STATE constants computed by
         * notifyEntryboxVisiblityChanged, not a count of boxes.
         */
        void notifyEntryBoxVisibilityChanged(int countVisible);

        /**
         * processInput posts its row refresh through this; an implementation that drops the
         * runnable leaves the row showing its old text.
         */
        void runOnUiThread(Runnable runnable);

        /**
         * Returning false makes processInput return false before the element's value or delete
         * flag is touched.
         */
        boolean validateUserInput(String inputStr, IFormElement formElement);
    }

    /**
     * Used when the constructor gets a null callback: every input passes validation, and
     * runOnUiThread discards the runnable, so processInput's row refresh and its collapse step
     * never run.
     */
    private class NoOpCallback implements Callback {

        @Override
        public void moveToElement(int position) {

        }

        @Override
        public void notifyEntryBoxVisibilityChanged(int countVisible) {

        }

        @Override
        public void runOnUiThread(Runnable runnable) {

        }

        @Override
        public boolean validateUserInput(String inputStr, IFormElement formElement) {
            return true;
        }
    }

    private final Callback callback;

    private final PlanningContext planningContext;

    private final FeatureType featureType;

    private final IFormElement formElement;

    private final IPlanningEntryController planningEntryController;

    /**
     * Number of entry boxes counted as shown; when it equals formElements.size() the reported
     * state is EXPANDED, otherwise COLLAPSED.
     */
    private int expandedEntryboxCount;

    private int globalExpandState = GLOBAL_EXPAND_STATE_NORMAL;

    /**
     * Flattened list of the elements shown as rows; stays null when the given element has no first
     * child list, and indexOf on it gives the adapter position of a row.
     */
    private List<IFormElement> formElements;

    private String titleText;

    /**
     * Cleared for 500 ms after the expand button is pressed; while false, processInput(View, ...)
     * returns true without validating or storing anything.
     */
    private boolean isValidateInput = true;

    /**
     * Elements whose value or delete flag changed and still need sending through processFeedback;
     * entries are added by input processing and check-off actions and never removed in this class.
     */
    private final List<IFormElement> processFormElement;


    public AnomalyExtraInfoHelper(PlanningContext planningContext, FeatureType featureType, IFormElement formElement, Callback callback, IPlanningEntryController planningEntryController) {
        this.planningContext = planningContext;
        this.featureType = featureType;
        this.formElement = formElement;
        this.callback = callback == null ? new NoOpCallback() : callback;
        this.processFormElement = new ArrayList<>();
        this.planningEntryController = planningEntryController;

        // Runs last because it reads featureType and formElement, which must already be assigned.
        initializeFormElement();
    }

    public List<IFormElement> getFormElements() {
        return formElements;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getGlobalExpandState() {
        return globalExpandState;
    }

    public void setGlobalExpandState(int state){
        globalExpandState = state;
    }

    public boolean isGlobalExpandState(int state) {
        return state == globalExpandState;
    }

    /**
     * With discardProcessed true only a log line is written; with false each pending element has a
     * null value turned into an empty string, is sent to processFeedback with its current track
     * number, and takes the track number of the returned result. Neither branch empties
     * processFormElement, so a later call with false sends the same elements again.
     */
    public void updateFeedback(boolean discardProcessed) {
        if (discardProcessed) {
            Log.d("extrainfofrag", "updateFeedback feedback that's not yet processed will be forgotten");
        } else {
            if (processFormElement != null && !processFormElement.isEmpty()) {
                for (IFormElement elem : processFormElement) {
                    //handled null value.
                    elem.setValue(elem.getValue() == null ? "" : elem.getValue());
                    elem.setTrackNumber(planningEntryController.processFeedback(planningContext, elem, elem.getTrackNumber(), featureType).getTrackNumber());
                }
            }
        }
    }

    /**
     * Validates the edited texts in formElementData and copies them into their elements, stopping
     * at the first invalid entry; entries handled before that keep their new values. Returns true
     * for a null map; otherwise returns includeEmpty or whether at least one entry ended without a
     * delete flag.
     */
    public boolean isAllEntryDataValid(Context context, Map<IFormElement, String> formElementData, boolean includeEmpty) {
        if (formElementData == null) {
            return true;
        }

        boolean allEmptyEntryBox = true;
        int index = -1;
        for (Map.Entry<IFormElement, String> data : formElementData.entrySet()) {
            index += 1;
            IFormElement elem = data.getKey();
            String inputStr = data.getValue();
            IEntryValidation entryValidation = elem.getEntryValidator();
            // Validation is skipped for an empty box that is flagged for deletion, for an element
            // without a hint that is not flagged, and for an element without a validator.
            boolean skipValidation = (TextUtils.isEmpty(inputStr) && elem.isDeleteFlag()) ||
                    (TextUtils.isEmpty(elem.getHint()) && !elem.isDeleteFlag()) ||
                    entryValidation == null;

            if (!skipValidation && !entryValidation.isValid(inputStr).isValid()) {
                ToastUtility.showToastMessage(context, elem.getTitle() + ": " + String.format(context.getString(R.string.msg_invalid_mask_text_entry), elem.getHint()));
                // The index counts map entries in iteration order, starting at 0.
                callback.moveToElement(index);
                return false;
            } else {
                if (isValueUpdated(inputStr, elem) && !processFormElement.contains(elem)) {
                    processFormElement.add(elem);
                }
                elem.setValue(inputStr);
                // Only a validated entry loses its delete flag; a skipped one keeps whatever flag
                // it had.
                if (!skipValidation) {
                    elem.setDeleteFlag(false);
                }
                // allEmptyEntryBox turns false at the first entry without a delete flag. Example:
                // two entries, both flagged and with empty input, skip validation, keep their
                // flags, and the method returns includeEmpty.
                if (allEmptyEntryBox && elem.isDeleteFlag()) {
                    continue;
                }

                allEmptyEntryBox = false;
            }
        }

        return includeEmpty || !allEmptyEntryBox;
    }

    /**
     * The view's parent is passed on, so that parent must carry the form element as its tag and
     * sit in a RelativeLayout holding the editText.
     */
    public void handleCheckBoxAction(View view, RecyclerView recyclerView, AnomalyExtraInfoAdapter adapter){
        //this should be the first to be called.
        collapseAll();
        //To keep the adapter data up to date
        checkOffButtonAction((RelativeLayout) view.getParent(), recyclerView, adapter);
    }

    /**
     * Cycles NORMAL to EXPANDED, EXPANDED to COLLAPSED and COLLAPSED to EXPANDED, then sets the
     * shown count to all rows or none, rebinds every row and reports the new state. Example: with
     * 4 rows, a press from NORMAL gives EXPANDED and a count of 4; a second press gives COLLAPSED
     * and 0.
     */
    public void handleExpandButtonAction(final View view, RecyclerView recyclerView, final AnomalyExtraInfoAdapter adapter){
        //first stop the recyclerview if view is swiping
        recyclerView.stopScroll();

        // toggle between GLOBAL_EXPAND_STATE_COLLAPSED and GLOBAL_EXPAND_STATE_EXPANDED
            globalExpandState = globalExpandState == GLOBAL_EXPAND_STATE_NORMAL ? GLOBAL_EXPAND_STATE_EXPANDED :
                    ((globalExpandState == GLOBAL_EXPAND_STATE_EXPANDED) ? GLOBAL_EXPAND_STATE_COLLAPSED : GLOBAL_EXPAND_STATE_EXPANDED);

        // With a null view the flag is not set back here, so processInput stays a no-op until a
        // later press made with a view.
        isValidateInput = false;
        // suspend input validation for 500 ms
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isValidateInput = true;
                }
            }, 500);
        }
        expandedEntryboxCount = isGlobalExpandState(GLOBAL_EXPAND_STATE_EXPANDED) ? formElements.size() : 0;
        adapter.notifyDataSetChanged();
        notifyEntryboxVisiblityChanged();
        KeyboardUtility.hideKeyboard(view);

    }

    /**
     * If another box still has focus (lastFocusedPos not -1), the tapped box is only handled when
     * it differs from the focused one and the adapter's temporary data for the focused position is
     * valid; otherwise the list moves back to the focused position.
     */
    public void handleItemClickAction(View view, RecyclerView recyclerView, final AnomalyExtraInfoAdapter adapter){
        //when user clicks another entrybox, check if there's a focused entrybox.
        collapseAll();
        int lastFocusedPos = adapter.getLastFocusedPos();
        if (lastFocusedPos != -1) {
            EditText editText = ((RelativeLayout) view.getParent()).findViewById(R.id.editText);
            //if focused is same entrybox
            if (lastFocusedPos == formElements.indexOf(editText.getTag())) {
                callback.moveToElement(adapter.getLastFocusedPos());
                return;
            }
            //check if input is valid
            if (!adapter.isValidTempData(lastFocusedPos)) {
                callback.moveToElement(adapter.getLastFocusedPos());
                return;
            }
        }
        //to keep the adapter data up to date
        checkOffButtonAction(view, recyclerView, adapter);
    }

    /**
     * Toggles the delete flag of the element tagged on view, which must be a FormElement for the
     * cast to succeed. Setting the flag also empties its value, the comment text next to view and
     * the editText in the enclosing row; the result is true only in that case. The element is
     * appended to processFormElement each time, even when already listed.
     */
    public boolean handleItemLongClickAction(View view){
        boolean handle = false;
        IFormElement elem = (FormElement) view.getTag();

        if(!elem.isDeleteFlag()){
            elem.setDeleteFlag(true);
            elem.setValue("");

            RelativeLayout relativeLayout = (RelativeLayout) view.getParent();
            TextView commentTextView = relativeLayout.findViewById(R.id.commentTextView);
            commentTextView.setText((elem).getValue());

            RelativeLayout layout = (RelativeLayout) relativeLayout.getParent();
            EditText e = layout.findViewById(R.id.editText);
            e.setText(elem.getValue());
            handle = true;
        }else{
            elem.setDeleteFlag(false);
        }

        processFormElement.add(elem);

        return handle;
    }

    /**
     * Validates and stores the text of one entry box, then refreshes its row through the callback.
     * Returns true when validation is suspended, when the box has no element tag, or when the text
     * was accepted; returns false only when the callback rejects it.
     */
    public boolean processInput(View currAsdView,RecyclerView recyclerView, final AnomalyExtraInfoAdapter anomalyExtraInfoAdapter){

        Log.d(LOG_TAG, "processInput for view: " + currAsdView);
        if(!isValidateInput)
            return true;

        String valueString = ((TextView) currAsdView).getText().toString();
        final IFormElement formElement = (IFormElement) currAsdView.getTag(); //getting tag of the current entrybox
        if(formElement == null)
            return true;

        // The row is looked up by the element's index in formElements, used as the adapter
        // position.
        final AnomalyExtraInfoAdapter.DataViewHolder holder = (AnomalyExtraInfoAdapter.DataViewHolder) recyclerView.findViewHolderForAdapterPosition(formElements.indexOf(formElement));

        // Only an empty box whose element is already flagged for deletion skips validation.
        if (!valueString.isEmpty() || !formElement.isDeleteFlag()) {

            if (!callback.validateUserInput(valueString, formElement))
                return false;
            else {
                currAsdView.clearFocus();
                formElement.setDeleteFlag(false);
            }
        }

        if (isValueUpdated(valueString, formElement) && !processFormElement.contains(formElement)) {
            processFormElement.add(formElement);
        }

        formElement.setValue(valueString);

        callback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(LOG_TAG, "processInput: updating visibility");
                anomalyExtraInfoAdapter.updateCheckoffUIState(holder.getCheckBox(), formElement.isDeleteFlag());
                holder.getCommentTextView().setText(formElement.getValue());
                Log.d(LOG_TAG, "processInput: value=" + holder.getCommentTextView().getText());
                // An empty value hides the comment text with INVISIBLE, not GONE.
                holder.getCommentTextView().setVisibility(TextUtils.isEmpty(formElement.getValue()) ?
                        View.INVISIBLE : View.VISIBLE);
                holder.getParentRLayout().invalidate();

                //we need to handle edittext view when global expand state is in collapsed
                // because it doesnt make sense that one editext is in view when in collapsed state
                if (globalExpandState != GLOBAL_EXPAND_STATE_EXPANDED) {
                    // Hiding lowers expandedEntryboxCount, so the state reported next is COLLAPSED
                    // unless every row is still counted as shown.
                    updateEntryBoxLayoutVisiblity(holder.getEditText(), View.GONE);
                    globalExpandState = GLOBAL_EXPAND_STATE_COLLAPSED;
                    notifyEntryboxVisiblityChanged();
                }
            }
        });

        return true;
    }

    /**
     * Process input.
     * @param formElement a value of type {@code IFormElement}
     * @param inputStr a value of type {@code String}, normally the viewed text of the formElement.
     */
    public void processInput(IFormElement formElement, String inputStr) {
        // Unlike the view-based overload, this clears the delete flag and stores inputStr with no
        // validation or view update.
        formElement.setDeleteFlag(false);
        if (isValueUpdated(inputStr, formElement) && !processFormElement.contains(formElement)) {
            processFormElement.add(formElement);
        }
        formElement.setValue(inputStr);
    }

    /**
     * Resets COLLAPSED to NORMAL; EXPANDED is left as is, so a fully expanded list stays expanded
     * across taps.
     */
    private void collapseAll(){
        if (!isGlobalExpandState(GLOBAL_EXPAND_STATE_EXPANDED)) {
            globalExpandState = GLOBAL_EXPAND_STATE_NORMAL;
        }
    }
    /**
     * When the tapped row's entry box is hidden, every visible box in the RecyclerView is
     * processed and, outside EXPANDED, hidden before the tapped box is shown; when its box is
     * already shown, the tap toggles the element's delete flag. Both paths end with the cursor at
     * the end of the tapped box and the keyboard shown. view must carry the element as its tag and
     * have a RelativeLayout parent holding editText.
     */
    private void checkOffButtonAction(View view, RecyclerView recyclerView, AnomalyExtraInfoAdapter adapter) {
        //to keep the adapter data up to date
        IFormElement elem = (IFormElement)view.getTag();
        RelativeLayout relativeLayout = (RelativeLayout) view.getParent();
        EditText entrybox = relativeLayout.findViewById(R.id.editText);
        boolean isEntryboxVisible = entrybox.getVisibility() == View.VISIBLE;
        //click action from collapsed entrybox
        if (!isEntryboxVisible) {
            boolean processed = true;
            EditText currently_expanded_entrybox = null;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RelativeLayout parent = (RelativeLayout) recyclerView.getChildAt(i);
                //get current expanded entrybox
                currently_expanded_entrybox = parent.findViewById(R.id.editText);
                if (currently_expanded_entrybox.getVisibility() == View.VISIBLE) {
                    //to keep the adapter data up to date
                    if (adapter.getLastFocusedPos() != formElements.indexOf(elem)) {
                        // A visible box is left unprocessed when the adapter's last focused
                        // position equals the tapped element's index; processed then keeps the
                        // value from the previous box, starting at true.
                        processed = processInput(currently_expanded_entrybox, recyclerView, adapter);
                    }
                    if (processed) {
                        if (!isGlobalExpandState(GLOBAL_EXPAND_STATE_EXPANDED)) {
                            updateEntryBoxLayoutVisiblity(currently_expanded_entrybox, View.GONE);
                            notifyEntryboxVisiblityChanged();
                        }
                    } else {
                        //processing failed, return the focus to the expanded entrybox.
                        final EditText entrybox1 = currently_expanded_entrybox;
                        // On rejection the tapped box stays hidden, and after 1000 ms the cursor
                        // and keyboard go back to the box that failed.
                        entrybox1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                entrybox1.setSelection(entrybox1.length());
                                KeyboardUtility.showKeyboard(entrybox1);
                            }
                        }, 1000);
                        return;
                    }
                }
            }

            //from collapsed entrybox
            updateEntryBoxLayoutVisiblity(entrybox, View.VISIBLE);
            notifyEntryboxVisiblityChanged();
        } else {
            //from checkoff button
            if (!elem.isDeleteFlag()) {
                // Checking off clears the value in the element, the adapter's form data, the
                // comment text and the entry box, so isAllEntryDataValid later sees an empty
                // string for it.
                elem.setDeleteFlag(true);
                elem.setValue("");
                adapter.getFormElementData().put(elem, "");
                TextView tv = relativeLayout.findViewById(R.id.commentTextView);
                tv.setText((elem).getValue());
                ImageView check = view.findViewById(R.id.checkBox);
                adapter.updateCheckoffUIState(check, true);
                entrybox.setText(elem.getValue());
            } else {
                elem.setDeleteFlag(false);
                ImageView check = view.findViewById(R.id.checkBox);
                adapter.updateCheckoffUIState(check, false);
            }
            // Appended without a duplicate check, as in the long-click path.
            processFormElement.add(elem);
        }
        entrybox.setSelection(entrybox.length());
        KeyboardUtility.showKeyboard(entrybox);

    }

    /**
     * Takes the title from the first element of the first child list, then from that same list
     * adds the first child list of each element whose view type is EXTRA_INFO for the EXTRA_INFO
     * feature, or ANOMALY for any other feature type. Example: children [[A(ANOMALY),
     * B(EXTRA_INFO)]] with feature ANOMALY yields only A's first child list.
     */
    private void initializeFormElement(){
        if (formElement != null && formElement.getChildren() != null &&
                formElement.getChildren().get(0) != null) {

            titleText = formElement.getChildren().get(0).get(0).getTitle();
            List<IFormElement> formElements = formElement.getChildren().get(0);

            this.formElements = new ArrayList<>();
            ViewType inViewType = featureType == FeatureType.EXTRA_INFO ? ViewType.EXTRA_INFO : ViewType.ANOMALY;
            for (IFormElement e : formElements) {
                if (e != null && e.getViewType() == inViewType && e.getChildren().get(0) != null) {
                    this.formElements.addAll(e.getChildren().get(0));
                }
            }
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so null input against a null value counts as
     * unchanged.
     */
    private boolean isValueUpdated(String value, IFormElement elem) {
        return !TextUtils.equals(value, elem.getValue());
    }
    
    /**
     * Update the entrybox visibility
     * @param editTextLayout the entrybox view
     * @param visibility should be of static int View.GONE or View.VISIBLE
     */
    private void updateEntryBoxLayoutVisiblity(View editTextLayout, int visibility) {
        //do not update of already set to visibility
        if (editTextLayout.getVisibility() == visibility)
            return;

        // A newly shown box adds one to the count, capped at formElements.size(); any other
        // visibility subtracts one with no lower bound. Example: with 3 rows and a count of 3,
        // showing another box keeps 3, while hiding one gives 2.
        editTextLayout.setVisibility(visibility);
        //expandedEntryboxCount should equal to the list formelements if all were expanded
        if(visibility == View.VISIBLE){
            if(expandedEntryboxCount == formElements.size()) {
                //do not exceeds the max size of the formelements,
                // just assume that we're already at max
                expandedEntryboxCount = expandedEntryboxCount;
            } else {
                //expand
                expandedEntryboxCount += 1;
            }
        } else {
            //collapse
            expandedEntryboxCount -= 1;
        }
    }

    /**
     * Reports EXPANDED when every row is counted as shown, COLLAPSED otherwise, and NORMAL only
     * while formElements is null; globalExpandState itself is not changed here.
     */
    private void notifyEntryboxVisiblityChanged() {
        int flag = GLOBAL_EXPAND_STATE_NORMAL;
        if(formElements != null) {
            flag = formElements.size() == expandedEntryboxCount ? GLOBAL_EXPAND_STATE_EXPANDED : GLOBAL_EXPAND_STATE_COLLAPSED;
        }
        callback.notifyEntryBoxVisibilityChanged(flag);
    }

    /**
     * Source-only marker that lets lint limit annotated ints to the three state constants.
     */
    @IntDef({GLOBAL_EXPAND_STATE_NORMAL, GLOBAL_EXPAND_STATE_EXPANDED, GLOBAL_EXPAND_STATE_COLLAPSED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GlobalExpandState {}

}
