/*
 * Shows the extra-info feedback items of a planning entry and collects the user's answers.
 * renderQuestion leads to renderProblemsOrExtraInfo, which loads the feedback form element from
 * the planning entry controller and closes the activity when none exists. Otherwise it builds an
 * AnomalyExtraInfoHelper that holds the form elements and processes input. If a single item is
 * requested and found, one text field is shown; otherwise a list is shown through
 * AnomalyExtraInfoAdapter, with this fragment handling clicks and the adapter and helper
 * callbacks. After each edit, validity is recomputed through setAnswerValid. The OK, home,
 * overview and back hooks write valid answers back as feedback, and a global layout listener
 * checks the focused field whenever the soft keyboard closes.
 */
package com.galdavik.txflexapp.questionpath.fragments;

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

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.adapters.AnomalyExtraInfoAdapter;
import com.galdavik.txflexapp.core.ui.CustomRecyclerView;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.BaseSetEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetExtraInfoEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.KeyboardType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logic.entryValidation.IEntryValidation;
import com.galdavik.txflexapp.logic.instructionSet.FormElementAssembler;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.questionpath.helpers.AnomalyExtraInfoHelper;
import com.galdavik.txflexapp.questionpath.model.entryData.EntryData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetExtraInfoData;
import com.galdavik.txflexapp.questionpath.model.entryData.StringData;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SetExtraInfoEntryFragment extends PlanningQuestionFragmentBase implements
    View.OnLongClickListener, AnomalyExtraInfoAdapter.Callback,
    AnomalyExtraInfoHelper.Callback, ViewTreeObserver.OnGlobalLayoutListener {

  private static final String LOG_TAG = "SetExtraInfoEntryFragment";
  /**
   * Bundle key for the typed text in single-item mode; the class-name prefix keeps it apart from
   * other keys in the same bundle, and renderSingleItem reads it back from the state bundle.
   */
  private static final String STATE_SINGLE_ITEM_TEXT =
      SetExtraInfoEntryFragment.class.getName() + ".SingleItemText";

  /**
   * Set by SetExtraInfoEntryFragment_MembersInjector from the same provider that fills the base
   * class's planning entry controller.
   */
  @Inject
  IPlanningEntryController planningEntryController;
  /**
   * True only after applySingleItemFilter succeeds; it picks between the single text field and the
   * list for rendering, OK handling, state saving and updateFeedbackIfValid.
   */
  protected boolean isSingleItemMode = false;
  protected EditText answerEditText;
  protected Button answerEditTextClearButton;
  protected View singleItemClearableEditText;
  protected CustomRecyclerView recyclerView;
  protected AnomalyExtraInfoAdapter adapter;
  protected AnomalyExtraInfoHelper helper;
  /**
   * Last known keyboard state from onGlobalLayout; it starts true, so a first layout pass with the
   * keyboard hidden already counts as a close and checks the focused field.
   */
  private boolean previousUp = true;

  @Override
  protected void initView(View layout) {
    super.initView(layout);
    singleItemClearableEditText = layout.findViewById(R.id.singleItemClearableEditText);
    answerEditText = layout.findViewById(R.id.answerEditText);
    answerEditTextClearButton = layout.findViewById(R.id.answerEditTextClearButton);
    recyclerView = layout.findViewById(R.id.recyclerView);

    RecyclerView.LayoutManager layoutManager =
        new LinearLayoutManager(getActivity().getApplicationContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);

    // Nested scrolling is turned off for the list, so it does not take part in a parent's nested
    // scroll.
    ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    // Registers onGlobalLayout to run on every layout pass of this view tree, which is how
    // keyboard show and hide are detected.
    layout.getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  @Override
  void renderQuestion() {
    SetExtraInfoEntry question = (SetExtraInfoEntry) entry;
    renderProblemsOrExtraInfo(question, question.getDisplayFromStorage(),
        question.getSingleItemId());
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Single-item mode has no adapter, so only the raw text is kept; list mode instead pushes the
    // current answers into the feedback through the helper.
    if (isSingleItemMode) {
      state.putString(STATE_SINGLE_ITEM_TEXT, answerEditText.getText().toString());
    } else {
      helper.updateFeedback(blockProcessing);
    }
  }

  protected void renderProblemsOrExtraInfo(BaseSetEntry question, BufferReference bufferReference,
      long singleItemId) {
    setQuestionTextView(question);
    initializePlanningContext(question);
    IFormElement feedbackElement = planningEntryController.getFeedbackItems(planningContext,
        getFeatureType());
    // With no feedback element there is nothing to render, so the activity is closed and helper is
    // never created.
    if (feedbackElement == null) {
      LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Could not find LP form element for "
          + getFeatureType() + ", finishing the activity.");
      getActivity().finish();
      return;
    }

    // Both the entry flag and a positive id are required; for example, id 0 or -1 skips the filter
    // and shows all items, and a failed filter also falls back to the list after logging.
    if (question.isSingleItem() && singleItemId > 0) {
      isSingleItemMode = FormElementAssembler.applySingleItemFilter(feedbackElement, singleItemId);

      if (!isSingleItemMode) {
        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP,
            "Single item with id " + singleItemId + " could not be found for " + getFeatureType()
                + " entry: " + question.getId() + ", showing all items.");
      }
    }

    // The helper is built after the filter runs, so its form elements come from the possibly
    // filtered feedback element.
    helper = new AnomalyExtraInfoHelper(planningContext, getFeatureType(), feedbackElement, this,
        planningEntryController);

    if (isSingleItemMode) {
      renderSingleItem(bufferReference);
    } else {
      renderAll();
    }
  }

  private void renderSingleItem(BufferReference bufferReference) {
    recyclerView.setVisibility(View.GONE);
    singleItemClearableEditText.setVisibility(View.VISIBLE);

    // Single-item mode only ever uses the helper's form element at index 0.
    int numericItemIndex = 0;
    IFormElement numericItem = helper.getFormElements().get(numericItemIndex);

    if (numericItem.getKeyboardType() == KeyboardType.NUMERIC) {
      answerEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    answerEditText.setHint(numericItem.getHint());
    // The text comes first from the element's stored value, then from saved state, then from the
    // buffer; for example, an empty value with saved text "12" shows "12".
    if (numericItem.getValue() != null && !numericItem.getValue().isEmpty()) {
      answerEditText.setText(numericItem.getValue());
    } else if (state != null && !state.getString(STATE_SINGLE_ITEM_TEXT, "").isEmpty()) {
      answerEditText.setText(state.getString(STATE_SINGLE_ITEM_TEXT, ""));
    } else if (bufferReference != null) {
      String text = getBuffer().getString(bufferReference);
      answerEditText.setText(text);
    }
    UIUtils.moveCursorToEnd(answerEditText);

    IEntryValidation validator = numericItem.getEntryValidator();
    // The starting validity is checked once on the loaded text: no validator counts as valid, and
    // a failure shows a message formatted with the item's hint.
    if (validator == null || validator.isValid(answerEditText.getText().toString()).isValid()) {
      answerValid();
    } else {
      answerInvalid(
          String.format(getString(R.string.question_path_invalid_format_extra), numericItem.getHint()));
    }

    // In read-only mode the field cannot take focus and every touch shows a toast; returning false
    // does not consume the touch, and the clear button and edit listeners are never attached.
    if (getReadOnly()) {
      answerEditText.setFocusable(false);
      answerEditText.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          v.setFocusable(false);
          Toast.makeText(
              v.getContext().getApplicationContext(),
              v.getResources().getString(R.string.no_modifications_possible),
              Toast.LENGTH_SHORT
          ).show();
          return false;
        }
      });
    } else {
      answerEditTextClearButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          answerEditText.setText("");
        }
      });

      answerEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          boolean ret = false;

          // Only the IME done action confirms the answer, and confirmAnswer's result tells the
          // editor whether the action was handled.
          if (actionId == EditorInfo.IME_ACTION_DONE) {
            ret = confirmAnswer();
          }

          return ret;
        }
      });

      // Live validation runs on every text change only when a validator exists; otherwise the
      // starting valid state is kept.
      if (validator != null) {
        answerEditText.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            String input = s.toString();
            if (!validator.isValid(input).isValid()) {
              String invalidMsg = String.format(getString(R.string.question_path_invalid_format_extra),
                  numericItem.getHint());
              answerInvalid(invalidMsg);
            } else {
              answerValid();
            }
          }

          @Override
          public void afterTextChanged(Editable s) {
          }
        });
      }

      // The keyboard is opened after a 100 ms delay rather than at once.
      KeyboardUtility.showKeyboardDelayed(answerEditText, 100);
    }
  }


  private void renderAll() {
    // List mode: the list is shown and the single field hidden, and the adapter calls back into
    // this fragment through three callback roles.
    recyclerView.setScrollBarColor(getThemeColorCompat());
    recyclerView.setVisibility(View.VISIBLE);
    singleItemClearableEditText.setVisibility(View.GONE);

    adapter = new AnomalyExtraInfoAdapter(getCurrentContext(), helper.getFormElements(), this, this,
        this);
    recyclerView.setAdapter(adapter);
    // Validity is set from all rows at once, so the OK state reflects every item, not just the
    // last one edited.
    setAnswerValid(helper.isAllEntryDataValid(getCurrentContext(), adapter.getFormElementData(),
        false));
  }

  @Override
  void onClickOkButton() {
    // Single-item mode processes the typed text against the one element, writes the feedback, and
    // reports the text as StringData without going through the adapter.
    if (isSingleItemMode) {
      KeyboardUtility.hideKeyboard(this);
      String input = answerEditText.getText().toString();
      IFormElement numericItem = helper.getFormElements().get(0);
      helper.processInput(numericItem, input);
      helper.updateFeedback(blockProcessing);
      callback.notifyEntryData(new StringData(input, false));
    } else {
      final View currentFocus = getActivity().getCurrentFocus();
      // If an EditText in the list has focus, its pending input is processed first, and invalid
      // input stops here without reporting anything.
      if (currentFocus instanceof EditText) {
        if (!helper.processInput(currentFocus, recyclerView, adapter)) {
          return;
        }
      }

      // Entry data is reported only when hideKeyboard returns false; when it returns true, this
      // call reports nothing.
      if (!KeyboardUtility.hideKeyboard(currentFocus)) {
        updateFeedbackIfValid();
        callback.notifyEntryData(createEntryData());
      }
    }
  }

  protected EntryData createEntryData() {
    // The selected titles from collectSelectedItems are wrapped together with the current mode.
    return new SetExtraInfoData(collectSelectedItems(), isSingleItemMode, false);
  }

  /**
   * The home, overview and planning-overview hooks all save the list answers only when every row
   * is valid.
   */
  @Override
  public void onClickHomeButton() {
    updateFeedbackIfValid();
  }

  @Override
  public void onClickOverviewButton() {
    updateFeedbackIfValid();
  }

  @Override
  public void handleBackPressed(boolean isFeedbackUpdate) {
    // A back press saves feedback only when the caller marks it as a feedback update.
    if (isFeedbackUpdate) {
      updateFeedbackIfValid();
    }
  }

  @Override
  public void onGoToPlanningOverview() {
    updateFeedbackIfValid();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.checkBox:
        // Checkbox and row clicks are ignored while the toast reports that no changes are allowed.
        if (showNoModificationsPossibleToast()) {
          return;
        }
        helper.handleCheckBoxAction(view, recyclerView, adapter);
        // A checkbox toggle can change which rows count, so validity is recomputed; a row click
        // does not recompute it.
        setAnswerValid(helper.isAllEntryDataValid(getCurrentContext(), adapter.getFormElementData(), false));

        break;
      case R.id.parentRLayout:
        if (showNoModificationsPossibleToast()) {
          return;
        }
        helper.handleItemClickAction(view, recyclerView, adapter);
        break;
      default:
        // Any other view id is handled by the base class.
        super.onClick(view);
        break;
    }
  }

  @Override
  public boolean onLongClick(View v) {
    // Returns false in read-only mode, so the long click is not consumed.
    if (showNoModificationsPossibleToast()) {
      return false;
    }

    // Accepts either the checkbox image itself or a row that contains one, and finds the checkbox
    // inside it to update its look.
    View checkBoxImageView = v instanceof ImageView ? v : v.findViewById(R.id.checkBox);
    boolean newState = helper.handleItemLongClickAction(checkBoxImageView);
    adapter.updateCheckoffUIState((ImageView) checkBoxImageView.findViewById(R.id.checkBox),
        newState);
    setAnswerValid(helper.isAllEntryDataValid(getCurrentContext(), adapter.getFormElementData(), false));

    // Returning true consumes the long click.
    return true;
  }

  @Override
  public boolean validateUserInput(final String userInput, final IFormElement formElement) {
    // Empty input passes when the element is flagged for deletion, and it also passes when there
    // is no validator.
    if (TextUtils.isEmpty(userInput) && formElement.isDeleteFlag()) {
      return true;
    }

    IEntryValidation entryValidation = formElement.getEntryValidator();
    if (entryValidation == null) {
      return true;
    }

    if (entryValidation.isValid(userInput).isValid()) {
      return true;
    } else {
      // The error toast is posted to the UI thread, and false is returned at once without waiting
      // for it.
      getActivity().runOnUiThread(new Runnable() {

        @Override
        public void run() {
          String errorText = formElement.getTitle() + ": "
                  + String.format(getString(R.string.msg_invalid_mask_text_entry), formElement.getHint());
          ToastUtility.showToastMessage(getActivity().getApplicationContext(), errorText);
        }
      });
      return false;
    }
  }

  @Override
  public void moveToElement(final int pos) {
    Log.d(LOG_TAG, "moveToElement " + pos);
    // Scrolls first, then waits 500 ms so the row can be bound; if no holder exists for that
    // position by then, nothing else happens.
    recyclerView.smoothScrollToPosition(pos);
    recyclerView.postDelayed(new Runnable() {

      @Override
      public void run() {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pos);
        if (holder != null) {
          AnomalyExtraInfoAdapter.DataViewHolder checkBoxViewHolder =
              (AnomalyExtraInfoAdapter.DataViewHolder) holder;
          // The row's text field is made visible, focused with the cursor at the end, and given
          // the keyboard.
          checkBoxViewHolder.getEditText().setVisibility(View.VISIBLE);
          checkBoxViewHolder.getEditText().requestFocus();
          checkBoxViewHolder.getEditText().setSelection(checkBoxViewHolder.getEditText().length());
          KeyboardUtility.showKeyboard(checkBoxViewHolder.getEditText());
        }
      }
    }, 500);
  }

  @Override
  public void runOnUiThread(Runnable runnable) {
    getActivity().runOnUiThread(runnable);
  }

  @Override
  public void processFocusChange(View view) {
    // When input is invalid, the view jumps back to that element, whose index is its position
    // among the keys of the adapter's form element data, so that key order must match adapter
    // positions.
    boolean isValid = helper.processInput(view, recyclerView, adapter);
    Log.d(LOG_TAG, "processFocusChange (isValidInput=" + isValid + ")");
    if (!isValid) {
      IFormElement fe = (IFormElement) view.getTag();
      List<IFormElement> result =
          new ArrayList<IFormElement>(adapter.getFormElementData().keySet());
      moveToElement(result.indexOf(fe));
    }
  }

  @Override
  public void setGlobalExpandState(int state) {
    helper.setGlobalExpandState(state);
  }

  @Override
  public boolean isGlobalExpandState(int state) {
    return helper.isGlobalExpandState(state);
  }

  @Override
  int getLayoutResource() {
    return R.layout.fragment_questionpath_question_problems_extra_info;
  }

  @Override
  public boolean getReadOnly() {
    return readOnly;
  }

  /**
   * The method body is empty, so changes in entry box visibility cause no action here.
   */
  @Override
  public void notifyEntryBoxVisibilityChanged(int visibility) {

  }

  @Override
  public void onTextChanged() {
    // Each text edit in a row recomputes validity over all rows.
    setAnswerValid(helper.isAllEntryDataValid(getCurrentContext(), adapter.getFormElementData(), false));
  }

  @Override
  public boolean isPreviousUp() {
    return previousUp;
  }

  /**
   * Selects which feedback items are loaded; it is protected, so a subclass can return a different
   * feature type.
   */
  protected FeatureType getFeatureType() {
    return FeatureType.EXTRA_INFO;
  }

  protected void updateFeedbackIfValid() {
    // Only list mode saves here, and only when every row passes the check with the flag set to
    // true.
    if (!isSingleItemMode && helper.isAllEntryDataValid(getCurrentContext(), adapter.getFormElementData(), true)) {
      helper.updateFeedback(blockProcessing);
    }
  }

  protected List<String> collectSelectedItems() {
    List<String> selectedItems = new ArrayList<String>();
    // Elements with the delete flag are left out, and the titles follow the map's iteration order.
    for (Map.Entry<IFormElement, String> entry : adapter.getFormElementData().entrySet()) {
      IFormElement fe = entry.getKey();
      if (!fe.isDeleteFlag()) {
        selectedItems.add(fe.getTitle());
      }
    }
    return selectedItems;
  }

  @Override
  public void onGlobalLayout() {
    View view = getView();
    if (view == null) {
      return;
    }

    // A large height difference to the root view means the soft keyboard is shown.
    int heightDiff = view.getRootView().getHeight() - view.getHeight();
    // The threshold is 100 px; for example, a 1920 px root and a 1100 px view give a difference of
    // 820, so the keyboard counts as up.
    if (heightDiff > 100) {
      previousUp = true;
    } else if (previousUp) {
      // Only the change from up to down runs the check, once per close; valid input returns at
      // once, and invalid input refocuses the field after 500 ms.
      previousUp = false;

      final View currentFocus = getActivity().getCurrentFocus();
      if (!(currentFocus instanceof EditText)) {
        return;
      }

      if (helper.processInput(currentFocus, recyclerView, adapter)) {
        return;
      }

      // Input is invalid: bring the keyboard back for the focused field.
      currentFocus.postDelayed(new Runnable() {
        @Override
        public void run() {
          EditText editText = (EditText) currentFocus;
          editText.setSelection(editText.length());
          KeyboardUtility.showKeyboard(editText);
        }
      }, 500);
    }
  }
}
