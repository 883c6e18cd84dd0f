/*
 * The fragment lets the user review and edit the form elements of a planning entry, and hands
 * validation, selection and saving to an AnomalyExtraInfoHelper. onAttach takes the container
 * activity as the Callback, onCreate builds the helper from the "FeatureType" argument and the
 * injected dataSource, and onCreateView binds the views only if the helper was created. The
 * adapter calls back into the fragment to validate input, move focus and save. The fragment tracks
 * the keyboard through global layout changes and focuses invalid inputs again. The scroll
 * listener, the layout listener and the adapter callbacks share keyboardUp and focusPosition.
 */
package app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.adapters.AnomalyExtraInfoAdapter;
import app.base.HomeBaseActivity;
import callbacks.PlanningEntryProvider;
import app.codes.CheckType;
import app.pallet.PlanningEntry;
import com.galdavik.txflexapp.domainModel.FormElement;
import com.galdavik.txflexapp.domainModel.IFormElement;
import app.jalvonia.AnomalyExtraInfoHelper;
import navigation.BackHandler;
import app.planning2.PlanningActionService;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomRecyclerView;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;
import ui.fragment.BaseFragment2;
import com.galdavik.txflexapp.logic.entryValidation.IEntryValidation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Fragment listing the extra info entries of a planning entry.
 * The input is validated and saved through the {@link AnomalyExtraInfoHelper}.
 */
public final class ExtraInfoListFragment extends BaseFragment2 implements View.OnClickListener,
		BackHandler, View.OnLongClickListener,
		ViewTreeObserver.OnGlobalLayoutListener, AnomalyExtraInfoAdapter.Callback, AnomalyExtraInfoHelper.InputCallbacks {
	/**
	 * Container Activity must implement this interface
	 */
	public interface Callback extends PlanningEntryProvider {

		/**
		 * @return the value handed to the helper when the feedback is submitted
		 */
		boolean isFinalInformation();

		/**
		 * Finishes the container activity
		 */
		void finish();

		/**
		 * @return true if the entries may not be edited
		 */
		boolean isEditingLocked();
	}

	/** flag to indicate the keyboard state */
	public boolean keyboardUp = true;
	/**
	 * Copied from callback.isEditingLocked() in initFromArguments; while true, taps and long
	 * clicks on entries only show a not-allowed toast and change nothing.
	 */
	public boolean readOnly = false;

	public CustomRecyclerView recyclerView;

	public AnomalyExtraInfoAdapter adapter;
	public AnomalyExtraInfoHelper inputManager;
	/**
	 * Adapter position that the scroll listener last focused again, or NO_POSITION; it stops the
	 * scroll caused by that focusing from starting the same focusing again.
	 */
	public int focusPosition = RecyclerView.NO_POSITION;

	/**
	 * Set by ExtraInfoListFragmentInjector.setDataSource; it must be set before onCreate, because
	 * initFromArguments calls createRecord on it.
	 */
	public PlanningActionService dataSource;

	/**
	 * container Activity must implement this interface
	 */
	public Callback callback;

	private void initFromArguments(Bundle bundle) {
		// The "FeatureType" argument is cast to CheckType, so any other type stored under that key
		// throws a ClassCastException.
		CheckType featureType = (CheckType) bundle.get("FeatureType");
		PlanningEntry entry = callback.getPlanningEntry();
		FormElement rec = dataSource.createRecord(entry, featureType);
		// On a null record the activity is finished and inputManager stays null; onCreateView then
		// skips setupViews and returns an unbound layout.
		if(rec == null) {
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Timing issue: feedback got removed while opening the activity extra info, finishing the activity");
			callback.finish();
			return;
		}
		inputManager = new AnomalyExtraInfoHelper(entry, featureType, rec, this, dataSource);

		readOnly = callback.isEditingLocked();

	}

	public final void showInfoToast(FormElement element) {
		// The toast reads as the element title, ": ", and the formelement_rules_warn string
		// formatted with the element hint.
		String message = element.getTitle() + ": " + String.format(getString(R.string.formelement_rules_warn), element.getHint());
		ToastUtil.showToast(getActivity().getApplicationContext(), message);
	}

    public final void setupSaveButton(View view) {
        setTitleBar(view.findViewById(R.id.title_layout));
            Button saveButton = view.findViewById(R.id.fragment_override_button);
            saveButton.setOnClickListener(this);
            saveButton.setText(getString(R.string.button_send));
        setButtonColor(saveButton);
        recyclerView.setScrollBarColor(getAccentColor());
    }

	/**
	 * Binds the title bar, the list of entries and the save button.
	 */
	public void setupViews(View view) {
		// Set place name
		String placeName = getArguments().getString("PlaceName", "");
		TextView linkText = (TextView) view.findViewById(R.id.titlebar_custom_title_text1);
		setTitleText(placeName, linkText);
		UiUtils.alignLeftOf(linkText, R.id.button_toggle_mode);
		disposables.add(RxClickUtility.debounceClickListener(view.findViewById(R.id.frag_btn_land_home), this));
		ImageView toggleMode = (ImageView) view.findViewById(R.id.button_toggle_mode);
		toggleMode.setOnClickListener(this);
		TextView groupTitle = (TextView) view.findViewById(R.id.string_group_title);
		setGroupTitleView(groupTitle);
		groupTitle.setText(inputManager.getGroupTitle());

		final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity()
				.getApplicationContext());
		recyclerView = (CustomRecyclerView) view.findViewById(R.id.fragment_entries_recyclerview);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(false);

		// The helper's items become the adapter's data; the fragment is passed three times as the
		// adapter's listeners.
		final List infoElements = inputManager.getInfoItems();
		adapter = new AnomalyExtraInfoAdapter(requireContext(), infoElements, this, this, this);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// After the scroll that onFocusItem starts, focusPosition equals the last focused
				// position, so it is cleared 100 ms later instead of focusing again.
				if(focusPosition == adapter.getLastFocusedPos()) {
					recyclerView.postDelayed(() -> resetFocusPosition(), 100);
				} else if(newState == RecyclerView.SCROLL_STATE_IDLE) {
					// Focusing again only happens while inputManager.getState() returns 0.
					if(inputManager.getState() != 0) {
						return;
					}
					// If the last focused row holds temporary data that does not validate, the
					// list scrolls back to it and remembers it in focusPosition.
					if(adapter.getLastFocusedPos() != RecyclerView.NO_POSITION && !adapter.isValidTempData(adapter.getLastFocusedPos())) {
						focusPosition = adapter.getLastFocusedPos();
						onFocusItem(adapter.getLastFocusedPos());
					}
				}
			}

			public final void resetFocusPosition() {
				focusPosition = RecyclerView.NO_POSITION;
			}
		});

		// Registered on the fragment view's observer; onDestroyView removes the listener from the
		// decor view's observer.
		view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setupSaveButton(view);
	}

	public final void showAndFocusElement(int position) {
		// findViewHolderForAdapterPosition returns null when the row is not laid out, and then
		// nothing is shown or focused.
		AnomalyExtraInfoAdapter.DataViewHolder vh = (AnomalyExtraInfoAdapter.DataViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
		if(vh != null) {
			vh.getEditText().setVisibility(View.VISIBLE);
			vh.getEditText().setSelection(vh.getEditText().length());
		}
	}

	/**
	 * Handles the home, toggle mode, save and entry button clicks.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.frag_btn_land_home:
        {

            // Home submits the feedback and leaves only if validation and saving succeed;
            // otherwise the user stays on the list.
            if(inputManager.validateAndSave(getActivity().getApplicationContext(),
                                            adapter.getFormElementData(), true)) {
                inputManager.submitFeedback(callback.isFinalInformation());
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "Extra info list fragment product_land_home pressed");
                ((HomeBaseActivity) getActivity()).startHomeActivity();
            }

        }
		break;
			case R.id.button_toggle_mode:
				// Both focus positions are cleared so the scroll listener does not pull focus back
				// while the helper starts editing.
				focusPosition = RecyclerView.NO_POSITION;
				adapter.setLastFocusedPos(RecyclerView.NO_POSITION);
				inputManager.onEditStarted(getView(), recyclerView, adapter);
				break;

			case R.id.fragment_override_button:
			{
				View currentFocus = getActivity().getCurrentFocus();
				// do not save while the focused input is invalid
				if(currentFocus instanceof EditText && !inputManager.processInput(currentFocus, recyclerView, adapter)) {
					return;
				}
				// trySave runs here only when KeyboardUtils.hideSoftInput returns false; when it
				// returns true, this click saves nothing.
				if(!KeyboardUtils.hideSoftInput(view)) {
					trySave();
				}
				break;
			}

            case R.id.checkBox:
                if (readOnly) {
                    Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.go4_toast_notallowed), Toast.LENGTH_SHORT).show();
                    return;
                }
                inputManager.onItemTapped(view,recyclerView, adapter);
                break;

			case R.id.parentRLayout:
				if(readOnly) {
					Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.go4_toast_notallowed), Toast.LENGTH_SHORT).show();
					return;
				}
				inputManager.onItemSelected(view,recyclerView, adapter);
				break;

				default:
				break;

		}
	}

	/**
	 * Tracks the keyboard state. The keyboard counts as up when the root view is
	 * more than 100px higher than the fragment view. When the keyboard goes down,
	 * the focused input is validated and focused again if it is invalid.
	 */
	@Override
	public void onGlobalLayout() {
		View basefragView = getView();
		if(basefragView == null) {
			return;
		}
		View rootView = basefragView.getRootView();
		// Example: a 1920 px root and a 1200 px fragment view differ by 720, which is above 100,
		// so the keyboard counts as up; with a 1850 px fragment view the difference is 70, which
		// counts as down.
		int heightDiff = rootView.getHeight() - basefragView.getHeight();
		if(heightDiff > 100) {
			Log.d("ExtraInfoListFragment", "keyboard up");
			keyboardUp = true;
		} else {
			Log.d("ExtraInfoListFragment", "keyboard down");
			// Only the first layout pass that sees the keyboard down after it was up validates
			// input; later passes while it stays down return here.
			if(! keyboardUp) return;
			keyboardUp = false;
			View view = getActivity().getCurrentFocus();
			Log.d("ExtraInfoListFragment", "keyboard down actual " + view);
			// only an edit text gets validated
			if(view instanceof EditText) {
				boolean valid = inputManager.processInput(view, recyclerView, adapter);
				Log.v("ExtraInfoListFragment", "onGlobalLayout valid input: " + valid);
				if(! valid) {
					// The 500 ms delay lets the layout settle before the cursor and the soft
					// keyboard are brought back to the invalid field.
					view.postDelayed(() -> focusEditText(view), 500);
				}
			}
		}
	}

    public void saveQuietly() {
        saveFeedback();
    }

    public void saveAfterValidation() {
        View view = getActivity().getCurrentFocus();
        if (view instanceof EditText) {
            // The result of processInput is not checked; saveFeedback runs either way.
            inputManager.processInput(view, recyclerView, adapter);
        }
        saveFeedback();
    }

	/**
	 * Saves the feedback and finishes the activity
	 */
	public final void finishWithSave() {
		// Order: submit the feedback, pop the fragment stack, then finish the container activity.
		inputManager.submitFeedback(callback.isFinalInformation());
        ((HomeBaseActivity) getActivity()).popFragmentStack();
        callback.finish();
	}

    public final void saveFeedback() {
        inputManager.submitFeedback(callback.isFinalInformation());
    }

	/**
	 * Toggles the selection of the long-clicked entry and highlights its selection button,
	 * unless the list is read-only.
	 */
	@Override
	public boolean onLongClick(View view) {
		if(readOnly) {
			Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.go4_toast_notallowed), Toast.LENGTH_SHORT).show();
			return false;
		}
		// A long click on a row is redirected to that row's checkBox image; an ImageView is used
		// as it is.
		if(!(view instanceof ImageView)) {
			view = view.findViewById(R.id.checkBox);
		}

		// toggleItemSelection returns whether the selection highlight should now be shown, and
		// that drives the checkBox UI state.
		boolean setHighlight = inputManager.toggleItemSelection(view);
		adapter.updateCheckoffUIState((ImageView) view.findViewById(R.id.checkBox), setHighlight);
		return true;
	}

	// implement interface methods for the adapter below

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setGlobalExpandState(int changedPosition) {
		// The changed position is forwarded to the helper, which holds the expand state that
		// isGlobalExpandState reads back.
		inputManager.setStateValue(changedPosition);
	}

	@Override
	public void onTextChanged() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isPreviousUp() {
		// Reports the keyboard state as onGlobalLayout last recorded it.
		return keyboardUp;
	}

    @Override
    public boolean getReadOnly() {
        return readOnly;
    }

    @Override
    public void runOnUiThread(final Runnable action) {
        getActivity().runOnUiThread(action);
    }

    @Override
    public boolean isGlobalExpandState(final int position) {
        return inputManager.isState(position);
    }

    @Override
    public boolean isValueAccepted(final String value, final FormElement element) {
        // An empty value is accepted only for elements marked for deletion. An element with no validator
        // accepts any value.
        if(TextUtils.isEmpty(value) && element.isDeleteFlag()) {
            return true;
        }
        final IEntryValidation validator = element.getEntryValidator();
        if(validator == null) {
            return true;
        }
        if(validator.isValid(value).isValid()) {
            return true;
        } else {
            // The warning toast is posted to the UI thread; false is returned at once, without
            // waiting for the toast.
            getActivity().runOnUiThread(() -> showInfoToast(element));
            return false;
        }
    }

    @Override
    public boolean validateUserInput(final String value, final IFormElement element) {
        return isValueAccepted(value, (FormElement) element);
    }

    @Override
    public int getThemeColorCompat() {
        return getThemeColor();
    }

    @Override
    public void onFocusItem(final int position) {
        Log.d("ExtraInfoListFragment", "moveToElement " + position);
        // Scrolls first, then after 500 ms shows and selects the row's EditText, so the row has
        // time to be laid out and findViewHolderForAdapterPosition can find it.
        recyclerView.scrollToPosition(position);
        recyclerView.postDelayed(() -> showAndFocusElement(position),
                500);
    }

    @Override
    public void onCountChanged(final int selectedItemCount) {
        final ImageView actionMode = (ImageView) getView().findViewById(
                R.id.button_toggle_mode);
        // The toggle button gets its special background only when exactly one item is selected.
        UiUtils.setToggleBackground(actionMode, selectedItemCount == 1);
    }

    @Override
    public boolean trySave() {
        if (inputManager.validateAndSave(getActivity().getApplicationContext(),
                                         adapter.getFormElementData(), true)) {
            finishWithSave();
            return false;
        }
        return true;
    }

    @Override
    public void processFocusChange(final View view) {
        final boolean valid = inputManager.processInput(view, recyclerView, adapter);
        Log.v("ExtraInfoListFragment", "processFocusChange, valid input: " + valid);
        if (!valid) {
            FormElement element = (FormElement) view.getTag();
            // The element's index in the key set of adapter.getFormElementData() is used as the
            // position to scroll to; indexOf gives -1 if the tag is not a key.
            Set<IFormElement> keys = adapter.getFormElementData().keySet();
            ArrayList<IFormElement> keysArray = new ArrayList<>(keys);
            int index = keysArray.indexOf(element);
            onFocusItem(index);
        }
    }

    public static void focusEditText(final View view) {
        Log.d("ExtraInfoListFragment", "onGlobalLayout focusing");
        EditText editText = (EditText) view;
        // put the cursor at the end of the text
        editText.setSelection(editText.length());
        KeyboardUtils.showSoftInput(editText);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            callback = (Callback) activity;
        } catch(final ClassCastException e) {
            // The cast failure is rethrown with a message naming the required interface.
            throw new ClassCastException(activity.toString() + " must implement ExtraInfoListFragment.Callback");
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs callback, attached in onAttach, and dataSource, set through the injector, before this
        // runs.
        initFromArguments(getArguments());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_edit_entries, container, false);

        // inputManager is null when initFromArguments finished the activity early.
        if(inputManager != null) {
            setupViews(layout);
        }
        return layout;
    }

    @Override
    public void onDestroyView() {
        // The view is already detached here, so the listener is removed from the window's observer.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroyView();
    }
}
