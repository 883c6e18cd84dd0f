package com.galdavik.txflexapp.questionpath.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.core.ui.CustomNestedScrollView;
import com.galdavik.txflexapp.core.views.fragments.BaseFragment;
import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerSelectEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.visitors.TrailerSelectVisitor;
import com.galdavik.txflexapp.helpers.InstructionSetCache;
import com.galdavik.txflexapp.interfaces.BufferProvider;
import com.galdavik.txflexapp.interfaces.PlanningContextProvider;
import com.galdavik.txflexapp.interfaces.TextProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.questionpath.interfaces.ActionTimestampProvider;
import com.galdavik.txflexapp.questionpath.interfaces.ActivityNameProvider;
import com.galdavik.txflexapp.questionpath.interfaces.ValidationCallback;
import com.galdavik.txflexapp.questionpath.model.QuestionPathBuffer;
import com.galdavik.txflexapp.questionpath.model.entryData.EntryData;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.Set;

/**
 * Shared base for question-path screens. The host activity must implement Callback. Arguments must
 * carry BUNDLE_ENTRY, and may carry proposed entry data, saved input state and an action
 * timestamp.
 */
public abstract class QuestionFragmentBase extends BaseFragment implements View.OnClickListener, TextProvider, ValidationCallback {
    public static final String BUNDLE_PROPOSE_ENTRY_DATA = "entry_data";
    public static final String BUNDLE_ENTRY = "entry";
    public static final String BUNDLE_CURRENT_INPUT_STATE = "current_input_state";
    public static final String BUNDLE_ACTION_TIMESTAMP = "action_timestamp";
    private static final String LOG_TAG = "QuestionFragmentBase";
    private static final String STATE_SPINNER_POSITION = "SpinnerPosition";

    private static final String TAG = "QuestionFragmentBase";

    private View topBar;
    private TextView errorTextView; // only set/used if fragment contains a validation
    private Button okButton;
    private CustomNestedScrollView scrollView;
    private TextView textViewActivityName;
    private TextView questionTextView;
    private boolean answerValid;
    private boolean actionTimestampValid;
    protected Bundle state;
    protected BaseEntry entry;
    protected TextView textViewTitle;
    private ImageView imageLogo;

    protected Callback callback;
    protected EntryData originalEntryData;

    private int previousPosition = -1;

    /**
     * This method is final, so subclasses cannot skip setCallback. The deprecated Activity
     * overload below also sets it. Both store the same host object.
     */
    @Override
    public final void onAttach(Context context) {
        Log.v(LOG_TAG, "onAttach(Context)");
        super.onAttach(context);
        setCallback(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        Log.v(LOG_TAG, "onAttach(Activity)");
        super.onAttach(activity);
        setCallback(activity);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // make sure we always create a new instance on rotation
        this.setRetainInstance(false);

        // The steps run in this order: inflate the layout, then restoreState, then initView.
        // restoreState therefore runs before the shared views are looked up and before state is
        // read from the arguments.
        View rootView = inflater.inflate(getLayoutResource(), container, false);

        // need to call this method after fragment layout is created!
        restoreState(savedInstanceState);

        initView(rootView);
        return rootView;
    }

    // called after onCreateView(...)
    // called before onActivityCreated(...)
    @Override
    protected void initView(View rootView) {
        Log.v(LOG_TAG, "initView");

        // Every id below except the top bar, the title, the app logo and the two top-bar icons is
        // cast and used directly. The layout must contain them, or a NullPointerException follows.
        topBar = rootView.findViewById(R.id.top_bar);
        textViewTitle = (TextView) rootView.findViewById(R.id.title_text);
        scrollView = (CustomNestedScrollView) rootView.findViewById(R.id.scrollView);
        textViewActivityName = (TextView) rootView.findViewById(R.id.txtActivityName);
        questionTextView = (TextView) rootView.findViewById(R.id.questionTextView);
        questionTextView.setText("");
        errorTextView = (TextView) rootView.findViewById(R.id.errorTextView);
        okButton = (Button) rootView.findViewById(R.id.ok_button);
        // The whole fragment is the click handler. onClick routes clicks by view id.
        okButton.setOnClickListener(this);
        // Marquee
        questionTextView.setSelected(true);

        // Generate app logo
        imageLogo = rootView.findViewById(R.id.app_logo_for_qp);

        ImageView image = rootView.findViewById(R.id.home_logo);
        setupTopBarButton(image);
        image = rootView.findViewById(R.id.overview_logo);
        setupTopBarButton(image);
    }

    /**
     * Called when the Fragment is visibly created by the user.
     * <p>
     * <bold>Should one expect a NullPointerException all bets are off</bold> — you are dealing with a FragmentTransaction timing
     * mishap.
     *
     * @param savedInstanceState
     */
    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onActivityCreated, fragment visible: " + isVisible());
        super.onActivityCreated(savedInstanceState);

        // The entry, proposed data and input state are all read from the arguments. If the
        // arguments have no saved state, state starts as an empty Bundle so saveState and the
        // spinner code always have somewhere to write.
        Bundle args = getArguments();
        if (args != null) {
            entry = args.getParcelable(BUNDLE_ENTRY);
            originalEntryData = args.getParcelable(BUNDLE_PROPOSE_ENTRY_DATA);
            state = args.getParcelable(BUNDLE_CURRENT_INPUT_STATE);

            if (state == null) {
                state = new Bundle();
            }

            // Timestamp validity is true only if the argument is present and not -1. Example: a
            // missing key gives -1, so the OK button stays disabled.
            setActionTimestampValid(args.getLong(BUNDLE_ACTION_TIMESTAMP, -1L) != -1L);

            if (entry == null) {
                throw new UnsupportedOperationException("onActivityCreated: entry is null");
            }

        }
        removeError();
        // NFC scan questions start with OK enabled. All others start disabled until the answer is
        // validated. In both cases OK also needs a valid timestamp.
        if (entry.getInstructionType().equals(InstructionType.SCAN_NFC)) {
            enableOkButton();
        } else {
            disableOkButton();
        }

        // render question
        renderQuestion();
        renderView();
    }

    @Override
    public void onClick(View view) {
        Log.v(LOG_TAG, "onClick");

        switch (view.getId()) {
            case R.id.home_logo:
                onClickHomeButton();
                callback.onClickHomeButton();
                break;

            case R.id.overview_logo:
                onClickOverviewButton();
                callback.onClickShowOverview();
                break;

            case R.id.ok_button:
                // The subclass OK action runs only if the button's tag is true.
                if ((boolean) view.getTag()) {
                    onClickOkButton();
                }
                break;

            default:
                int id = view.getId();
                Log.e(LOG_TAG, "clicked on something we don't handle: " + id);
                break;
        }

    }

    @Override
    public final String getTextById(long id) {
        return InstructionSetCache.getInstance().getText(id);
    }

    @Override
    public final QuestionPathBuffer getBuffer() {
        return callback.getBuffer();
    }

    /**
     * Lets the subclass write its current values into the same state Bundle, then returns that
     * Bundle. Repeated calls overwrite earlier values.
     */
    public final Bundle getCurrentInputState() {
        saveState(state);
        return state;
    }

    /**
     * Re-renders only if the entry is a trailer-selection entry. Other entry types ignore the
     * visit.
     */
    public final void notifyTrailerListUpdated() {
        entry.accept(new TrailerSelectVisitor() {
            @Override
            public void visit(TrailerSelectEntry trailerSelectEntry) {
                // rerender
                renderQuestion();
            }
        });
    }

    public final void setAnswerValid(boolean valid) {
        answerValid = valid;
        setButton();
    }

    /**
     * Runs the OK action programmatically under the same rule that enables the button: a valid
     * answer and a valid timestamp. It returns whether the action ran.
     */
    public final boolean confirmAnswer() {
        if (answerValid && actionTimestampValid) {
            onClickOkButton();
            return true;
        }

        return false;
    }

    public final void setActionTimestampValid(boolean validTabletTime) {
        actionTimestampValid = validTabletTime;
        setButton();
    }

    /**
     * Helper method for fragments to override and set states base on the callback
     */
    public void renderView() {
        // Subclasses overriding this should call super. Otherwise colours, title, logo visibility
        // and the OK button state are not applied.
        int color = getThemeColorCompat();

        // update question path activity name according to registered id
        String activityName = callback.getActivityName();
        textViewActivityName.setText(activityName);
        textViewActivityName.setTextColor(color);

        // NFC scan layouts get no scrollbar colour.
        if (!entry.getInstructionType().equals(InstructionType.SCAN_NFC)) {
            scrollView.setScrollBarColor(color);
        }

        if (errorTextView != null) {
            errorTextView.setTextColor(color);
        }

        this.setTopBarColor(topBar);

        if(textViewTitle != null && callback.displayTopBarItems()){
            setMarqueeText(callback.getTitleText(), textViewTitle);
            UIUtils.limitTextViewWidth(textViewTitle, R.id.overview_logo);
        } else if (textViewTitle != null) {
            textViewTitle.setText("");
        }

        if (imageLogo != null) {
            imageLogo.setVisibility(callback.isLoginLogoutQPActive() ? View.VISIBLE : View.GONE);
        }

        setButton();
    }

    /**
     * Including rendering title, question and text of question.
     */
    abstract void renderQuestion();

    abstract int getLayoutResource();

    /**
     * Used to set the textView value of the question in the header. Called by fragments for which the question is rendered on the header part of the activity.
     */
    protected void setQuestionTextView(BaseEntry entry) {
        this.setQuestionTextView(getTextById(entry.getTextId()));
    }

    protected void setQuestionTextView(CharSequence text) {
        questionTextView.setVisibility(View.VISIBLE);
        questionTextView.setText(text);
    }

    /**
     * It's up to derived class to notify parent activity that user has agreed. Called when okButton is clicked. Will be disabled is disableOkButton() is called.
     */
    abstract void onClickOkButton();

    /**
     * If it's necessary to execute some additional code when clicked on Overview button this method can be overriden.
     */
    public void onClickOverviewButton() {
    }

    /**
     * If it's necessary to execute some additional code when clicked on Home button this method can be overriden.
     */
    public void onClickHomeButton() {
    }

    public void onGoToPlanningOverview() {

    }

    /**
     * Is called whenever the question requires to update the data in onPause (for instance for storing the currently selected value of a spinner). New data should be added to @param state.
     */
    protected void saveState(Bundle state) {

    }

    /**
     * Is called on creation of fragment. Place to restore UI from saved values.
     */
    public void restoreState(Bundle savedInstanceState) {

    }

    public void enableOkButton() {
        setAnswerValid(true);
    }

    public void disableOkButton() {
        setAnswerValid(false);
    }

    @Override
    public void answerInvalid(String error) {
        setError(error);
        disableOkButton();
    }

    @Override
    public void answerValid() {
        removeError();
        enableOkButton();
    }

    /**
     * A null or empty error leaves the error view unchanged. A real error is shown and the view
     * scrolls to the bottom so the error is visible.
     */
    private void setError(String error) {
        if (errorTextView != null) {
            if (error != null && !error.isEmpty()) {
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText(error);
                scrollToBottom();
            }
        }
    }

    /**
     * Generic function which allows scroll to the bottom of the page For a QuestionFragment should be used only when some information will be added below on runtime
     */
    protected void scrollToBottom() {
        // The 100 ms delay gives the view time to lay out new content before the scroll.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 100L);
    }

    protected void scrollToTop() {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100L);
    }

    private void removeError() {
        if (errorTextView != null) {
            errorTextView.setText("");
            errorTextView.setVisibility(View.GONE);
        }
    }

    /**
     * If the host does not implement Callback, a ClassCastException is thrown that includes the
     * host's toString.
     */
    private void setCallback(Object object) {
        try {
            callback = (Callback) object;
        } catch (ClassCastException e) {
            throw new ClassCastException(object.toString() + " must implement MyInterface ");
        }
    }

    /**
     * An interface that provides context for the QuestionedFragment, and allows the fragment to change the state of its parent activity.
     */
    public interface Callback extends ActivityNameProvider, ActionTimestampProvider, TextProvider, BufferProvider, PlanningContextProvider {
        /**
         * Notifies the activity of entry data.
         */
        void notifyEntryData(EntryData responseData);

        /**
         * Updates the entry data held by the activity.
         */
        void updateEntryData(EntryData entryData);

        /**
         * Delegate processing of clicks on the Home button to the parent activity.
         */
        void onClickHomeButton();

        /**
         * Delegate processing of clicks on the Overview button to the parent activity.
         */
        void onClickShowOverview();

        /**
         * Returns whether the app logo in the top bar should be shown.
         */
        boolean isLoginLogoutQPActive();

        /**
         * Returns title text value for the marquee in the top bar.
         */
        String getTitleText();

        boolean displayTopBarItems();

        Set<Long> getSelectedPlanningIds();
    }

    private void setupTopBarButton(@Nullable ImageView imageView) {
        if(imageView != null) {
            if (callback.displayTopBarItems()) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(this);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * OK is enabled only when both the answer and the action timestamp are valid. Any change to
     * either flag recomputes it here.
     */
    private void setButton() {
        boolean enabled = answerValid && actionTimestampValid;
        UIUtils.setButtonState(okButton, this, enabled);
    }

    protected void centerOkButton() {
        // set layout/gravity
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                                this.getResources().getDisplayMetrics()), RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.setMargins(0, 0, 0, 10);

        okButton.setLayoutParams(lp);
    }

    protected void setRecyclerViewGridLayout(@NonNull RecyclerView recyclerView){
        // Uses 2 columns by default. The resource column count applies only in landscape with
        // top-bar items shown.
        int columnCount = 2;
        int orientation = getResources().getConfiguration().orientation;
        boolean isNotOnboard = callback.displayTopBarItems();
        if(isNotOnboard && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columnCount = this.getResources().getInteger(R.integer.scan_document_landscape_grid_columns);
        }

        // Set layout manager.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), columnCount, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Opens the spinner after a short delay and attaches the selection listener.
     *
     * @param spinner
     * @param spinnerAdapter
     */
    protected void openSpinner(@NonNull Spinner spinner, @NonNull CustomSpinnerAdapter spinnerAdapter) {
        // The listener is attached only after the delayed open. Selection events raised before
        // then are neither stored nor validated.
        spinner.postDelayed(new Runnable() {
            @Override
            public void run() {
                // start clicking on spinner
                spinner.performClick();

                spinner.setOnItemSelectedListener(new ChoiceSpinnerOnItemSelectedListener(state, spinnerAdapter));
            }
        }, 100L);
    }

    /**
     * Restore spinner position from the saved state.
     *
     * @param spinner
     * @param spinnerAdapter
     */
    protected void restoreSpinner(@NonNull Spinner spinner, @Nullable CustomSpinnerAdapter spinnerAdapter) {
        if (spinnerAdapter == null) {
            return;
        }

        // -1 means no position was saved, and the spinner is left as is.
        int spinnerPosition = state.getInt(STATE_SPINNER_POSITION, -1);
        if (spinnerPosition != -1) {
            Log.v(LOG_TAG, "Restoring spinner to position: " + spinnerPosition);
            spinner.setSelection(spinnerPosition);
            spinnerAdapter.setSelectedItem(spinnerPosition);
        }
    }

    /**
     * Listener to magage the spinner click events
     */
    private class ChoiceSpinnerOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        private final Bundle state;
        private final CustomSpinnerAdapter spinnerAdapter;

        /**
         * Default constructor with the base data needed to handle the event
         *
         * @param state
         * @param spinnerAdapter
         */
        ChoiceSpinnerOnItemSelectedListener(Bundle state, CustomSpinnerAdapter spinnerAdapter) {
            this.state = state;
            this.spinnerAdapter = spinnerAdapter;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

            // previousPosition belongs to the fragment and starts at -1, so the first selection is
            // always handled. Repeat callbacks for the same position are ignored.
            if (QuestionFragmentBase.this.previousPosition != position) {
                QuestionFragmentBase.this.previousPosition = position;

                state.putInt(STATE_SPINNER_POSITION, position);

                // validate entries
                if (GeneralSettingsController.getInstance().isSecurePlanning() &&
                    isPlanningLevelPlaceOrTrip(spinnerAdapter, position) &&
                    position > 1){
                    disableOkButton();
                } else {
                    // Any other selection is accepted and confirmed at once. confirmAnswer still
                    // runs the OK action only if the timestamp is valid.
                    enableOkButton();
                    spinnerAdapter.setSelectedItem(position);
                    QuestionFragmentBase.this.confirmAnswer();
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // Clears the saved position, so a later restoreSpinner leaves the selection unchanged.
            state.putInt(STATE_SPINNER_POSITION, -1);
            QuestionFragmentBase.this.previousPosition = -1;
            QuestionFragmentBase.this.disableOkButton();
        }

        /**
         * Use this function to check if the planning level is of type Place or Trip.
         *
         * @param spinnerAdapter
         * @param position
         * @return validation.
         */
        private boolean isPlanningLevelPlaceOrTrip(CustomSpinnerAdapter spinnerAdapter, int position){
            // Items that are not planning items count as neither trip nor place. Any exception
            // also gives false, after it is logged.
            try
            {
                if(spinnerAdapter.getItem(position) instanceof PlanningItemBase)
                {
                    PlanningItemBase item = (PlanningItemBase) spinnerAdapter.getItem(position);
                    return (item.getPlanningLevel() == PlanningLevel.TRIP ||
                            item.getPlanningLevel() == PlanningLevel.PLACE );
                }
            }
            catch (Exception e){
                Log.e(TAG, e.getMessage());
            }

            return  false;
        }
    }

    /**
     * Called by the Parent Activity on screen turning off. This allows the fragment to stop all Actions that would not be stopped otherwise because of its lifecycle.
     */
    public void onScreenTurningOff() {

    }

    /**
     * Called by the Parent Activity when processing the entry is blocked. This allows the fragment to prevent executing of actions, that should not be processed during blocking processing
     */
    public void onBlockProcessing() {

    }

    /**
     * Called by the Parent Activity when back button is pressed. This allows the fragment to take appropriate actions.
     */
    public void handleBackPressed(boolean canFinishActivity) {
    }

    /**
     * Returns the id of the entry, or -1 if there is no entry.
     */
    public long getBaseEntryId(){
        // The entry is only set in onActivityCreated, so this returns -1 before that point.
        return this.entry == null ? -1L : this.entry.getId();
    }
}
