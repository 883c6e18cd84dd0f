/*
 * Drives a list of anomaly or extra-info form items: it collects them from the root form element,
 * opens and closes each row's input box, toggles selection, validates entered text and remembers
 * items whose value or selection changed. Row events arrive through onItemTapped, onItemSelected
 * and onEditStarted, which share state, visibleCount and touchedItems. updateButtonState turns
 * visibleCount into a mode for the callbacks, and submitFeedback later writes the remembered items
 * through the rule service.
 */
package app.jalvonia;

import app.codes.CheckType;

import com.galdavik.txflexapp.enums.ViewType;

import com.galdavik.txflexapp.adapters.AnomalyExtraInfoAdapter;

import app.pallet.PlanningEntry;

import app.planning2.PlanningActionService;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.ToastUtil;

import com.galdavik.txflexapp.logic.entryValidation.IEntryValidation;

import com.galdavik.txflexapp.domainModel.FormElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AnomalyExtraInfoHelper {
	public final FormElement rootItem;
	public final PlanningEntry repository;
	public List infoItems;
	public final InputCallbacks callbacks;
	public final PlanningActionService rules;
	public String groupTitle;
	/**
	 * Number of rows with a shown input box; kept by setVisibilityCounted, reset by onEditStarted
	 * and compared with infoItems.size() in updateButtonState.
	 */
	public int visibleCount;

	/**
	 * 0 = normal state, no action happening
	 * 1 = See all, user clicked see all
	 * 2 = Editing
	 */
	public int state = 0;
	/**
	 * While false, processInput returns true without reading or storing text; onEditStarted clears
	 * it and, when given a view, sets it back after 500 ms.
	 */
	public boolean inputEnabled = true;
	/**
	 * Items whose value or selection changed, without duplicates; submitFeedback saves them and
	 * nothing here removes them.
	 */
	public final List touchedItems;
	public final CheckType category;

	public AnomalyExtraInfoHelper(PlanningEntry repo, CheckType category, FormElement rootItem, InputCallbacks inputhandler, PlanningActionService ruleService) {
		repository = repo;
		this.category = category;
		this.rootItem = rootItem;
		// A null handler becomes a no-op one, so callbacks is never null.
		callbacks = (inputhandler != null) ? inputhandler : new NoOpInputCallbacks();
		touchedItems = new ArrayList();
		rules = ruleService;
		initItems();
	}

	public static void placeCursorAtEnd(EditText editbox) {
		editbox.setSelection(editbox.length());
		KeyboardUtils.showSoftInput(editbox);
	}

	public final void setVisibilityCounted(View view, int visibility) {
		if (view.getVisibility() == visibility) {
			return;
		}

		view.setVisibility(visibility);

		if (visibility == View.VISIBLE) {
			// Showing adds one but never past infoItems.size(); hiding subtracts one with no lower
			// bound.
			visibleCount = visibleCount == infoItems.size() ? visibleCount : visibleCount + 1;
		} else {
			visibleCount--;
		}
	}

	/**
	 * Stores the values of the changed items, unless they are discarded
	 */
	public void submitFeedback(boolean discard) {
		if (discard) {
			Log.d("extrainfofrag", "updateFeedback feedback that's not yet processed will be forgotten");
		} else {
			if (touchedItems != null && !touchedItems.isEmpty()) {
				for (Object childElement : touchedItems) {
					FormElement item = (FormElement) childElement;
					// A null value is saved as an empty string.
					String fixedValue = item.getValue() != null ? item.getValue() : "";
					item.setValue(fixedValue);
					// The id of the record returned by the rule service replaces the item's id and
					// is passed back on the next submit.
					item.setRecordId(rules.applyRecordChange(repository, item, item.getRecordId(), category).getRecordId());
				}
			}
		}
	}

	public final void trackChange(FormElement item, String newValue) {
		if (valueChanged(newValue, item) && !touchedItems.contains(item)) {
			touchedItems.add(item);
		}
	}

	/**
	 * Toggles the selection of the row's item when its input box is shown, else shows the input box
	 */
	public final void toggleItem(View view, RecyclerView recyclerView, AnomalyExtraInfoAdapter adapter) {
		FormElement item = (FormElement) view.getTag();
		RelativeLayout rowView = (RelativeLayout) view.getParent();
		EditText inputbox = rowView.findViewById(R.id.editText);

		// With the box shown, a tap flips selection: selecting clears the value in the item, the
		// adapter's data map, the comment text and the box; deselecting only updates the checkbox.
		if (inputbox.getVisibility() == View.VISIBLE) {
			if (!item.isSelected()) {
				item.setSelected(true);
				item.setValue("");
				adapter.getFormElementData().put(item, "");
				TextView itemValue = rowView.findViewById(R.id.commentTextView);
				itemValue.setText(item.getValue());
				adapter.updateCheckoffUIState(view.findViewById(R.id.checkBox), true);
				inputbox.setText(item.getValue());
			} else {
				item.setSelected(false);
				adapter.updateCheckoffUIState(view.findViewById(R.id.checkBox), false);
			}

			if (!touchedItems.contains(item)) {
				touchedItems.add(item);
			}
		} else {
			// Other open boxes are validated and closed first; if one is refused, this row stays
			// closed.
			if (checkPendingEdits(recyclerView, adapter, item, true)) {
				return;
			}

			setVisibilityCounted(inputbox, View.VISIBLE);
			updateButtonState();
		}

		placeCursorAtEnd(inputbox);
	}

	public final void clearTransientState() {
		// Editing state 2 falls back to 0, while see-all state 1 survives.
		if (state != 1) {
			state = 0;
		}
	}

	/**
	 * Gets the list of anomaly items pulled from the form definition
	 */
	public List getInfoItems() {
		return infoItems;
	}

	public int getState() {
		return state;
	}

	public final boolean checkPendingEdits(RecyclerView recyclerView, AnomalyExtraInfoAdapter adapter, FormElement item, boolean allowed) {
		for (int i = 0; i < recyclerView.getChildCount(); i++) {
			RelativeLayout view = (RelativeLayout) recyclerView.getChildAt(i);
			EditText editText = view.findViewById(R.id.editText);
			if (editText.getVisibility() == View.VISIBLE) {
				// An open box's input is processed only when the focused row is not the tapped
				// item; otherwise the passed allowed value decides.
				if (adapter.getLastFocusedPos() != infoItems.indexOf(item)) {
					allowed = processInput(editText, recyclerView, adapter);
				}

				if (allowed && !isState(1)) {
					setVisibilityCounted(editText, View.GONE);
					updateButtonState();
				}

				if (!allowed) {
					// The refused box gets the cursor back after one second, and true tells the
					// caller to stop.
					editText.postDelayed(() -> placeCursorAtEnd(editText), 1000);

					return true;
				}
			}
		}
		return false;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public void onItemTapped(View view, RecyclerView recyclerView, AnomalyExtraInfoAdapter adapter) {
		clearTransientState();
		RelativeLayout rowView = (RelativeLayout) view.getParent();
		// The tapped view's parent is passed, so toggleItem reads that parent's tag and looks for
		// the box one level higher.
		toggleItem(rowView, recyclerView, adapter);
	}

	public void onEditStarted(View view, RecyclerView recyclerView, AnomalyExtraInfoAdapter adapter) {
		recyclerView.stopScroll();
		// Any state other than 1 becomes 1 and state 1 becomes 2, so repeated calls alternate
		// between showing all boxes and editing.
		state = (state == 0 || state != 1) ? 1 : 2;
		inputEnabled = false;

		if (view != null) {
			view.postDelayed(this::enableInput, 500);
		}

		visibleCount = isState(1) ? infoItems.size() : 0;
		adapter.notifyDataSetChanged();
		updateButtonState();
		KeyboardUtils.hideSoftInput(view);
	}

	public void onItemSelected(View view, RecyclerView recyclerView, AnomalyExtraInfoAdapter adapter) {
		clearTransientState();
		int focusedPosition = adapter.getLastFocusedPos();
		// With a focused row, the tap only returns focus there when it is this same row or its
		// pending data is invalid.
		if (focusedPosition != RecyclerView.NO_POSITION) {
			RelativeLayout rowView = (RelativeLayout) view.getParent();
			EditText editText = rowView.findViewById(R.id.editText);
			if (focusedPosition == infoItems.indexOf(editText.getTag())) {
				callbacks.onFocusItem(adapter.getLastFocusedPos());
				return;
			} else if (!adapter.isValidTempData(focusedPosition)) {
				callbacks.onFocusItem(adapter.getLastFocusedPos());
				return;
			}
		}

		toggleItem(view, recyclerView, adapter);
	}

	public boolean toggleItemSelection(View inikator) {
		FormElement item = (FormElement) inikator.getTag();

		boolean isSelected = !item.isSelected();

		if (!item.isSelected()) {
			item.setSelected(true);
			item.setValue("");

			RelativeLayout rowView = (RelativeLayout) inikator.getParent();
			TextView itemValue = rowView.findViewById(R.id.commentTextView);
			itemValue.setText(item.getValue());

			RelativeLayout parentView = (RelativeLayout) rowView.getParent();
			EditText inputbox = parentView.findViewById(R.id.editText);
			inputbox.setText(item.getValue());
		} else {
			item.setSelected(false);
		}

		if (!touchedItems.contains(item)) {
			touchedItems.add(item);
		}
		return isSelected;
	}

	/**
	 * Get a list of "info items" from the root item.
	 * We take the root's first child group and collect the children of the items of the matching type
	 */
	public final void initItems() {
		if (rootItem == null || rootItem.getChildren() == null || rootItem.getChildren().get(0) == null) {
			return;
		}

		List firstGroup = (List) rootItem.getChildren().get(0);
		groupTitle = ((FormElement) firstGroup.get(0)).getTitle();
		List groupItems = (List) rootItem.getChildren().get(0);
		infoItems = new ArrayList();

		// The EXTRA_INFO category picks EXTRA_INFO items; every other category picks ANOMALY
		// items.
		ViewType targetQType = category == CheckType.EXTRA_INFO ? ViewType.EXTRA_INFO : ViewType.ANOMALY;

		for (Object item : groupItems) {
			FormElement childItem = (FormElement) item;
			if (childItem != null && childItem.getViewType() == targetQType && childItem.getChildren().get(0) != null) {
				// Each matching item adds its whole first child list, so infoItems is one flat
				// list.
				infoItems.addAll((List) childItem.getChildren().get(0));
			}
		}
	}

	/**
	 * Checks each entry of valueMap, item to entered text, in iteration order and stores the
	 * values; returns true for a null map, false at the first invalid value after a toast and
	 * focusing that entry's index, else whatever or areAllEmpty.
	 */
	public boolean validateAndSave(Context activity, Map valueMap, boolean whatever) {
		if (valueMap == null) {
			return true;
		}

		int index = -1;
		boolean areAllEmpty = false;

		for (Map.Entry v : (Set<Map.Entry>) valueMap.entrySet()) {
			index++;
			FormElement item = (FormElement) v.getKey();
			String fieldValue = (String) v.getValue();
			IEntryValidation validator = item.getEntryValidator();

			boolean isEmptyVal = TextUtils.isEmpty(fieldValue);

			// The validator is skipped when a selected item's value is empty, an unselected item
			// has no hint, or there is no validator; such values are stored as given.
			if ((isEmptyVal && item.isSelected()) || (TextUtils.isEmpty(item.getHint()) && !item.isSelected()) || validator == null) {
				trackChange(item, fieldValue);
				item.setValue(fieldValue);

				if (areAllEmpty || !item.isSelected()) {
					areAllEmpty = true;
				}
			} else {
				if (validator.isValid(fieldValue).isValid()) {
					areAllEmpty = applyValue(areAllEmpty, item, fieldValue);
				} else {
					// Entries before this one are already stored when it fails.
					String errorMsg = item.getTitle() + ": " + String.format(activity.getString(R.string.val_bad_number), item.getHint());
					ToastUtil.showToast(activity, errorMsg);
					callbacks.onFocusItem(index);
					return false;
				}
			}
		}

		return whatever || areAllEmpty;
	}

	/**
	 * Stores a valid value and clears the selection, so it returns true when isSelected reports
	 * the cleared flag.
	 */
	public final boolean applyValue(boolean areAllEmpty, FormElement item, String fieldValue) {
		if (valueChanged(fieldValue, item) && !touchedItems.contains(item)) {
			touchedItems.add(item);
		}

		item.setValue(fieldValue);
		item.setSelected(false);
		return areAllEmpty || !item.isSelected();
	}


	public boolean isState(int state) {
		return state == this.state;
	}

	public final boolean valueChanged(String newValue, FormElement abstractFormItem) {
		return !TextUtils.equals(newValue, abstractFormItem.getValue());
	}

	public final void enableInput() {
		inputEnabled = true;
	}

	public final void updateRow(AnomalyExtraInfoAdapter adapter, AnomalyExtraInfoAdapter.DataViewHolder holder, FormElement item) {
		Log.d("AnomalyExtraInfoHelper", "processInput: updating visibility");
		adapter.updateCheckoffUIState(holder.getCheckBox(), item.isSelected());
		holder.getCommentTextView().setText(item.getValue());
		Log.d("AnomalyExtraInfoHelper", "processInput: value=" + holder.getCommentTextView().getText());
		// INVISIBLE keeps the comment's space in the row when the value is empty.
		holder.getCommentTextView().setVisibility(TextUtils.isEmpty(item.getValue()) ? View.INVISIBLE : View.VISIBLE);
		holder.getParentRLayout().invalidate();

		// Outside see-all state the box closes and the state becomes editing.
		if (state != 1) {
			setVisibilityCounted(holder.getEditText(), View.GONE);
			state = 2;
			updateButtonState();
		}
	}

	public final void updateButtonState() {
		// 0 when infoItems was never built, 1 when every box is shown, 2 otherwise; e.g. 3 items
		// with 2 boxes shown gives 2.
		int mode = 0;

		if (infoItems != null) {
			mode = infoItems.size() == visibleCount ? 1 : 2;
		}

		callbacks.onCountChanged(mode);
	}

	public void setValue(FormElement tag, String value) {
		tag.setSelected(false);

		if (valueChanged(value, tag) && !touchedItems.contains(tag)) {
			touchedItems.add(tag);
		}

		tag.setValue(value);
	}

	/**
	 * Validates the text of the input view and stores it in the view's item.
	 * @param view value view
	 */
	public boolean processInput(View view, final RecyclerView recyclerView, final AnomalyExtraInfoAdapter adapter) {
		Log.d("AnomalyExtraInfoHelper", "processInput for view: " + view);
		if (!inputEnabled) {
			return true;
		}

		TextView textView = (TextView) view;
		String value = textView.getText().toString();
		final FormElement item = (FormElement) view.getTag();

		if (item == null) {
			return true;
		}

		// The holder is looked up by the item's position in infoItems.
		final AnomalyExtraInfoAdapter.DataViewHolder holder = (AnomalyExtraInfoAdapter.DataViewHolder) recyclerView.findViewHolderForAdapterPosition(infoItems.indexOf(item));

		// An empty value on a selected item skips the acceptance check and keeps the selection;
		// any other value must be accepted by the callbacks, or false returns with nothing stored.
		if (!TextUtils.isEmpty(value) || !item.isSelected()) {
			if (!callbacks.isValueAccepted(value, item)) {
				return false;
			}

			view.clearFocus();
			item.setSelected(false);
		}

		if (valueChanged(value, item) && !touchedItems.contains(item)) {
			touchedItems.add(item);
		}

		item.setValue(value);
		// The row is redrawn through the callbacks' runOnUiThread, which the no-op callbacks never
		// run.
		callbacks.runOnUiThread(() -> updateRow(adapter, holder, item));
		return true;
	}

	public void setStateValue(int stateValue) {
		state = stateValue;
	}

	/**
	 * onFocusItem gets a position in infoItems or validateAndSave's entry index; onCountChanged
	 * gets the mode from updateButtonState.
	 */
	public interface InputCallbacks {
		boolean isValueAccepted(String text, FormElement selectedItem);

		void onFocusItem(int x);

		void runOnUiThread(Runnable r);

		void onCountChanged(int count);
	}

	public class NoOpInputCallbacks implements InputCallbacks {
		@Override
		public boolean isValueAccepted(String text, FormElement selectedItem) {
			return true;
		}

		@Override
		public void onFocusItem(int x) {

		}

		@Override
		public void runOnUiThread(Runnable r) {

		}

		@Override
		public void onCountChanged(int count) {

		}
	}
}
