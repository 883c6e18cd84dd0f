/*
 * Edits the extra-info form elements of a planning context, either as one text field in
 * single-item mode or as a recycler list of items. bindEntry loads the form element record from
 * formElements, which must be injected first through FormElementBinder, then picks the mode and
 * creates the AnomalyExtraInfoHelper. That helper holds item state, validation and saving, and the
 * fragment mostly forwards adapter callbacks to it and updates the ready state from
 * validateAndSave. A global layout listener tracks whether the keyboard is shown and checks the
 * focused field again when the keyboard closes. onSubmit either stores and submits the single text
 * or saves the list and submits an ExtraInfoMessage of the visible titles.
 */
package app.entry;

import com.galdavik.txflexapp.adapters.AnomalyExtraInfoAdapter;
import com.galdavik.txflexapp.logic.instructionSet.FormElementAssembler;
import app.jalvonia.AnomalyExtraInfoHelper;
import app.message.StatefulEntry;
import app.message.ExtraInfoMessage;
import app.message2.Element2;
import app.message2.TextMessage;
import app.model.StatusPair;
import app.planning2.PlanningActionService;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.KeyboardType;
import app.codes.CheckType;
import com.galdavik.txflexapp.logic.entryValidation.ValidationResult;
import com.galdavik.txflexapp.logic.entryValidation.IEntryValidation;
import com.galdavik.txflexapp.domainModel.FormElement;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomRecyclerView;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExtraInfoEntryFragment extends PlanningBaseFragment implements View.OnLongClickListener, AnomalyExtraInfoAdapter.Callback, AnomalyExtraInfoHelper.InputCallbacks, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Key under which single-item text is kept in inputState across a state save; showSingleItem
     * reads it back when the item has no stored value.
     */
    public static final String singleItemTextKey = ExtraInfoEntryFragment.class.getName() + ".SingleItemText";
    public PlanningActionService formElements;
    public View singleItemView;
    public EditText singleItemEditText;
    public Button clearButton;
    public CustomRecyclerView itemList;
    public AnomalyExtraInfoAdapter entryAdapter;
    public AnomalyExtraInfoHelper entryController;
    /**
     * Only bindEntry changes this, and only when the single-item filter succeeds; most other
     * methods branch on it.
     */
    public boolean singleItemMode = false;

    /**
     * Starts as true, so the first layout pass with the keyboard hidden counts as a closing and
     * runs input processing in onGlobalLayout.
     */
    public boolean keyboardVisible = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_extra_info_entry;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        singleItemView = view.findViewById(R.id.single_item_view);
        singleItemEditText = view.findViewById(R.id.extra_info_entry_single_item_edittext);
        clearButton = view.findViewById(R.id.extra_info_entry_single_item_clear_input);
        itemList = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        itemList.setLayoutManager(layoutManager);
        itemList.setHasFixedSize(false);
        ViewCompat.setNestedScrollingEnabled(itemList, false);
        // Registered here and removed in onDestroyView; onGlobalLayout relies on the helper, so it
        // must not run before bindEntry has created it.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        if (view != null) {
            // Removed while the view still exists, so layout callbacks stop together with the
            // view.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        super.onDestroyView();
    }

    public void bindEntry(StatefulEntry entry, StatusPair initialStateAndValue, long itemId) {
        showEntryMessage(entry);

        loadPlanning(entry);
        // A null record means the entry type has no form element in this planning context, and the
        // whole activity is closed.
        FormElement entryData = formElements.createRecord(planningContext, getEntryType());
        if (entryData == null) {
            LogUtility.log("SetExtraInfoEntryFragment", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Could not find LP form element for " + getEntryType() + ", finishing the activity.");
            getActivity().finish();
            return;
        }

        // Because of short-circuiting, singleItemMode is assigned only for single-item entries
        // with an itemId above zero; for an itemId of 0 the list is shown without a log line. When
        // the filter fails, the list of all items is shown.
        if (entry.isSingleItem() && (itemId > 0) && !(singleItemMode = FormElementAssembler.applySingleItemFilter(entryData, itemId))) {
            LogUtility.log("SetExtraInfoEntryFragment", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Single item with id " + itemId + " could not be found for " + getEntryType() + " entry: " + entry.getId() + ", showing all items.");
        }
        entryController = new AnomalyExtraInfoHelper(planningContext, getEntryType(), entryData, this, formElements);

        if (singleItemMode) {
            showSingleItem(initialStateAndValue);
        } else {
            showList();
        }
    }

    public final void showSingleItem(StatusPair initialStateAndValue) {
        itemList.setVisibility(View.GONE);
        singleItemView.setVisibility(View.VISIBLE);

        // In single-item mode the filter has left the item first in the list, and only index 0 is
        // used.
        FormElement item = (FormElement) entryController.getInfoItems().get(0);

        applyInputType(item.getKeyboardType());

        singleItemEditText.setHint(item.getHint());

        // Precedence for the initial text: the item's stored value, then text saved in inputState,
        // then the value derived from initialStateAndValue.
        String storedValue = item.getValue();
        if (storedValue != null && !storedValue.isEmpty()) {
            singleItemEditText.setText(item.getValue());
        } else if (inputState != null && !inputState.getString(singleItemTextKey, "").isEmpty()) {
            singleItemEditText.setText(inputState.getString(singleItemTextKey, ""));
        } else if (initialStateAndValue != null) {
            String stateValue = getResourceProvider().getStringValue(initialStateAndValue);
            singleItemEditText.setText(stateValue);
        }
        UiUtils.moveCursorToEnd(singleItemEditText);

        IEntryValidation validator = item.getEntryValidator();
        // The text is checked once at bind time, so a restored invalid value shows its message
        // before any edit.
        if (validator != null && !validator.isValid(singleItemEditText.getText().toString()).isValid()) {
            onMessage(String.format(getString(R.string.anomaly_entry__value_must_meet_requirement), item.getHint()));
        } else {
            onReset();
        }

        // In read-only mode the field cannot take focus and a touch shows a toast; the clear
        // button, the editor action, the watcher and the keyboard are not set up.
        if (getReadOnly()) {
            singleItemEditText.setFocusable(false);
            singleItemEditText.setOnTouchListener((view, motionEvent) -> onReadOnlyTouch(view, motionEvent));
        } else {
            clearButton.setOnClickListener(view -> clearInput(view));
            singleItemEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));

            if (validator != null) {
                singleItemEditText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String currentInput = s.toString();
                        if (!validator.isValid(currentInput).isValid()) {
                            onMessage(String.format(getString(R.string.anomaly_entry__value_must_meet_requirement), item.getHint()));
                        } else {
                            onReset();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
            KeyboardUtils.showKeyboardDelayed(singleItemEditText, 100);
        }
    }

    /**
     * Used after the keyboard closes on invalid input: it puts the cursor at the end and opens the
     * keyboard again.
     */
    public static void placeCursorAtEnd(View view) {
        EditText editText = (EditText) view;
        editText.setSelection(editText.length());
        KeyboardUtils.showSoftInput(editText);
    }

    @Override
    public boolean isPreviousUp() {
        return keyboardVisible;
    }

    /**
     * Returns false so the touch is not consumed.
     */
    public static boolean onReadOnlyTouch(View view, MotionEvent motionEvent) {
        view.setFocusable(false);
        Toast.makeText(view.getContext().getApplicationContext(), view.getResources().getString(R.string.message_view_only_access), Toast.LENGTH_SHORT).show();
        return false;
    }

    public final void showList() {
        itemList.setScrollBarColor(getScrollBarColor());
        itemList.setVisibility(View.VISIBLE);
        singleItemView.setVisibility(View.GONE);

        entryAdapter = new AnomalyExtraInfoAdapter(requireContext(), entryController.getInfoItems(), this, this, this);
        itemList.setAdapter(entryAdapter);

        // The ready state comes from validateAndSave with false; only saveIfChanged passes true,
        // and it then submits feedback when all data is valid.
        setReady(entryController.validateAndSave(requireContext(), entryAdapter.getFormElementData(), false));
    }

    public final void applyInputType(KeyboardType inputType) {
        // Only NUMERIC changes the input type; any other keyboard type keeps the one set in the
        // layout.
        if (inputType == KeyboardType.NUMERIC) {
            singleItemEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    public CheckType getEntryType() {
        return CheckType.EXTRA_INFO;
    }

    public void saveIfChanged() {
        // Nothing happens in single-item mode, because that value is saved in onSubmit.
        if (!singleItemMode) {
            boolean isAllDataValid = entryController.validateAndSave(requireContext(), entryAdapter.getFormElementData(), true);
            if (isAllDataValid) {
                entryController.submitFeedback(pendingRefresh);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            saveIfChanged();
        }
    }

    @Override
    public void onSubmit() {
        if (singleItemMode) {
            KeyboardUtils.hideKeyboardFromFragment(this);
            String message = singleItemEditText.getText().toString();
            // The value is written to the helper and its feedback submitted before the host
            // receives the same text as a TextMessage.
            FormElement infoItem = (FormElement) entryController.getInfoItems().get(0);
            entryController.setValue(infoItem, message);
            entryController.submitFeedback(pendingRefresh);

            host.submitEntry(new TextMessage(message, false));
        } else {
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus instanceof EditText) {
                // Invalid input in the focused list field stops the submit, so the user can
                // correct it first.
                if (!entryController.processInput(currentFocus, itemList, entryAdapter)) {
                    return;
                }
            }

            // Saving and submitting happen only when hideSoftInput returns false; when it returns
            // true, this call submits nothing.
            if (!KeyboardUtils.hideSoftInput(currentFocus)) {
                saveIfChanged();
                Element2 EntryRequest = createEntryRequest();
                host.submitEntry(EntryRequest);
            }
        }
    }

    @Override
    public void onTextChanged() {
        setReady(entryController.validateAndSave(requireContext(), entryAdapter.getFormElementData(), false));
    }

    @Override
    public boolean isGlobalExpandState(int position) {
        return entryController.isState(position);
    }

    @Override
    public void setGlobalExpandState(int position) {
        entryController.setStateValue(position);
    }

    @Override
    public void onInfoClicked() {
        saveIfChanged();
    }

    @Override
    public void onSecondaryClicked() {
        saveIfChanged();
    }

    @Override
    public void onResumed() {
        saveIfChanged();
    }

    @Override
    public void onCountChanged(int selectedCount) {
    }

    @Override
    public void onFocusItem(int position) {
        Log.d("SetExtraInfoEntryFragment", "moveToElement " + position);
        itemList.scrollToPosition(position);
        // The 500 ms delay lets the scroll lay out the row; focusElementAt checks for a null view
        // holder because the row may still not be bound.
        itemList.postDelayed(() -> focusElementAt(position), 500);
    }

    public final void focusElementAt(int position) {
        AnomalyExtraInfoAdapter.DataViewHolder viewHolder = (AnomalyExtraInfoAdapter.DataViewHolder) itemList.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            viewHolder.getEditText().setVisibility(View.VISIBLE);
            viewHolder.getEditText().setSelection(viewHolder.getEditText().length());
        }
    }

    @Override
    public void processFocusChange(View editText) {
        boolean isValidInput = entryController.processInput(editText, itemList, entryAdapter);

        Log.d("SetExtraInfoEntryFragment", "processFocusChange (isValidInput=" + isValidInput + ")");

        if (!isValidInput) {
            FormElement element = (FormElement) editText.getTag();
            // The position is the element's index in the key order of getFormElementData. It is -1 when
            // the element is absent, and that value is passed on unchanged.
            int position = new ArrayList(entryAdapter.getFormElementData().keySet()).indexOf(element);
            onFocusItem(position);
        }
    }

    public final void clearInput(View view) {
        singleItemEditText.setText("");
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            return submitIfReady();
        }
        return false;
    }

    @Override
    public void onGlobalLayout() {
        View contentView = getView();

        if (contentView == null) {
            return;
        }

        // a height difference above 100 px means the soft keyboard is shown
        int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
        if (heightDiff > 100) {
            keyboardVisible = true;
        } else if (keyboardVisible) {
            keyboardVisible = false;
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus instanceof EditText && !entryController.processInput(currentFocus, itemList, entryAdapter)) {
                // When the focused field fails validation, the cursor is put back and the keyboard
                // reopened after 500 ms.
                currentFocus.postDelayed(() -> placeCursorAtEnd(currentFocus), 500);
            }
        }
    }

    @Override
    public boolean getReadOnly() {
        return isLocked;
    }

    @Override
    public boolean isValueAccepted(String userInput, FormElement element) {
        // Empty input is accepted for delete-flagged elements, and any input is accepted when the
        // element has no validator.
        if (TextUtils.isEmpty(userInput) && element.isDeleteFlag()) {
            return true;
        }

        IEntryValidation validator = element.getEntryValidator();
        if (validator == null) {
            return true;
        }

        ValidationResult validationResult;
        if (!(validationResult = validator.isValid(userInput)).isValid()) {
            // The toast is posted through runOnUiThread, so it shows whichever thread calls this
            // method.
            getActivity().runOnUiThread(() -> showValidationError(element));
            return false;
        }
        return true;
    }

    @Override
    public boolean validateUserInput(String userInput, com.galdavik.txflexapp.domainModel.IFormElement element) {
        return isValueAccepted(userInput, (FormElement) element);
    }

    @Override
    public int getThemeColorCompat() {
        return getThemeColor();
    }

    /**
     * Collects titles in the key order of getFormElementData and skips delete-flagged elements.
     */
    public List getVisibleTitles() {
        List titles = new ArrayList();
        for (Map.Entry entry : entryAdapter.getFormElementData().entrySet()) {
            FormElement element = (FormElement) entry.getKey();
            if (element.isDeleteFlag()) {
                continue;
            }
            titles.add(element.getTitle());
        }
        return titles;
    }

    public Element2 createEntryRequest() {
        return new app.message2.ExtraInfoMessage(getVisibleTitles(), singleItemMode, false);
    }

    public final void showValidationError(FormElement item) {
        String messageWithItemName = item.getTitle() + ": " + String.format(getString(R.string.anomaly_entry__value_must_meet_requirement), item.getHint());
        ToastUtil.showToast(getActivity().getApplicationContext(), messageWithItemName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_extra_entry_button:
                // Both buttons do nothing when checkLocked returns true.
                if (checkLocked()) {
                    return;
                }
                entryController.onItemSelected(view, itemList, entryAdapter);
                break;
            case R.id.extra_info_cb:
                if (checkLocked()) {
                    return;
                }
                entryController.onItemTapped(view, itemList, entryAdapter);
                // Tapping the checkbox can change which items are valid, so the ready state is
                // computed again.
                setReady(entryController.validateAndSave(requireContext(), entryAdapter.getFormElementData(), false));
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void populateSpinner() {
        ExtraInfoMessage entry = (ExtraInfoMessage) this.entry;
        bindEntry(entry, entry.getStatusPair(), entry.getSingleItemId());
    }

    @Override
    public boolean onLongClick(View view) {
        if (checkLocked()) {
            return false;
        }

        boolean isNowSelected;
        // A long press on the checkbox image toggles that image; a press elsewhere toggles the
        // checkbox found inside the pressed view.
        if (view instanceof ImageView) {
            isNowSelected = entryController.toggleItemSelection(view);
        } else {
            isNowSelected = entryController.toggleItemSelection(view.findViewById(R.id.extra_info_cb));
        }
        entryAdapter.updateCheckoffUIState((ImageView) view.findViewById(R.id.extra_info_cb), isNowSelected);
        boolean isAllDataValid = entryController.validateAndSave(requireContext(), entryAdapter.getFormElementData(), false);
        setReady(isAllDataValid);
        return true;
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        getActivity().runOnUiThread(runnable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Single-item text is saved into inputState for showSingleItem to restore, while list mode
        // submits the helper's feedback instead.
        if (singleItemMode) {
            inputState.putString(singleItemTextKey, singleItemEditText.getText().toString());
        } else {
            entryController.submitFeedback(pendingRefresh);
        }
    }
}
