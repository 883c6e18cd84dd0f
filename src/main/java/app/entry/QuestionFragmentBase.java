/*
 * Implements the shared behaviour of a question screen that a host activity drives through
 * QuestionHost. On attach the host is cast and stored. onCreateView inflates the subclass layout,
 * runs onRestoreState and then initView. onActivityCreated reads the entry, any earlier answer and
 * the input state bundle from the arguments, then calls populateSpinner and refreshUI. The action
 * button is ready only while the ready flag (setReady) and the timestamp flag are both true, and
 * updateActionButton reapplies that after either flag changes. Spinner choices are tracked both in
 * selectedPosition and under "SpinnerPosition" in inputState, so a rebuilt screen can restore
 * them.
 */
package app.entry;

import app.questionpath.QuestionPathBuffer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomNestedScrollView;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.ViewUtils;

import java.util.Set;

import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import app.entry.view.DefaultEntryVisitor;
import app.message2.Element2;
import app.model.Event;
import app.pallet.PlanningEntry;
import app.pallet.PlanningItemBase;
import app.protocol.InstructionType;
import app.settings.GeneralSettings;
import app.helper.CodeLabelProvider;
import app.provider.EntryView;
import app.provider.ViewProvider;
import app.callbacks.QuestionCallbacks;
import app.callbacks.ActionCallbacks;
import app.callbacks.InputListener;
import ui.ViewContext;
import ui.fragment.BaseFragment2;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.commands.CommandEntry;

public abstract class QuestionFragmentBase extends BaseFragment2 implements View.OnClickListener, EntryView, InputListener, ViewContext {

    /**
     * Set by setHost during onAttach; onCreateView, refreshUI and the click handlers dereference
     * it, so they assume the fragment is attached.
     */
    public QuestionHost host;
    /**
     * The ready half of the button condition, written only through setReady, enableAction and
     * disableAction; it does not control any view's visibility.
     */
    public boolean visibleFlag;
    public View mainView;
    /**
     * True only when the arguments carried an "action_timestamp" other than -1; without it the
     * screen can never submit.
     */
    public boolean timestampPresent;
    public TextView questionText;
    public TextView messageText;
    public TextView errorText;
    public TextView titleText;
    public Button actionButton;
    public CustomNestedScrollView scrollView;
    public ImageView infoIcon;
    /**
     * Loaded from the "entry" argument; refreshUI and onStart call entry.getSource() without a
     * null check.
     */
    public Event entry;
    /**
     * The previously given answer, or null; subclasses cast it to their own message type to
     * preselect a value.
     */
    public Element2 entryData;
    public int actionTypeId;
    /**
     * Assigned only in onActivityCreated when arguments exist, so the spinner helpers and
     * getInputState need arguments to have been supplied.
     */
    public Bundle inputState;
    /**
     * -1 means nothing chosen; onItemSelected compares against it to ignore a repeat selection of
     * the same row.
     */
    public int selectedPosition = -1;

    @Override
    public final String formatTime(long timestamp) {
        return CodeLabelProvider.getInstance().getPrimaryLabel(timestamp);
    }

    /**
     * Contract the attaching context must implement; getQuestionText and getBuffer, called below,
     * come from the extended interfaces.
     */
    public interface QuestionHost extends QuestionCallbacks, ActionCallbacks, EntryView, ViewProvider {

        Set getTouchedEntries();

        void setEntry(Element2 entry);

        void onInfoClicked();

        String getActionTitle();

        String getScreenTitle();

        long getCurrentTime();

        PlanningEntry getQuestionPathKey();

        boolean hasInfo();

        void submitEntry(Element2 msg);

        boolean isActionsAvailable();

        void onSecondaryAction();
    }

    /**
     * Layout resource that onCreateView inflates; it must contain the views initView looks up
     * without null checks.
     */
    public abstract int getLayoutId();

    /**
     * Does nothing when there is no activity or it is finishing; otherwise openSpinner runs 100 ms
     * later from the spinner's message queue.
     */
    public void postSpinnerOpen(Spinner spinner, CustomSpinnerAdapter adapter) {

        if (getActivity() == null || getActivity().isFinishing()) return;

        spinner.postDelayed(() -> openSpinner(spinner, adapter), 100L);
    }


    /**
     * Opens the dropdown, then installs the listener that stores the chosen position in inputState
     * and drives readiness and auto-submit.
     */
    public final void openSpinner(Spinner spinner, CustomSpinnerAdapter adapter) {
        spinner.performClick();
        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this.inputState, adapter));
    }


    /**
     * Static accessor used by the inner listener to read the fragment's current selection.
     */
    public static int getSelectedPosition(QuestionFragmentBase questionFragmentBase) {
        return questionFragmentBase.selectedPosition;
    }

    public static void setSelectedPosition(QuestionFragmentBase questionFragmentBase, int i) {
        questionFragmentBase.selectedPosition = i;
    }

    /**
     * Reapplies a position the listener saved earlier; -1 means none was saved. Callers run it
     * after any preselection from entryData, so a saved choice wins: saved 2 over a preselected 4
     * leaves row 2 selected.
     */
    public void restoreSpinnerPosition(Spinner spinner, CustomSpinnerAdapter adapter) {
        if (adapter == null) {
            return;
        }

        int pos = this.inputState.getInt("SpinnerPosition", -1);
        if (pos != -1) {

            Log.v("QuestionFragmentBase", "Restoring spinner to position: " + pos);

            spinner.setSelection(pos);
            adapter.setSelectedItem(pos);

        }
    }

    @Override
    public void onAttach(Activity activity) {
        Log.v("QuestionFragmentBase", "onAttach(Activity)");
        super.onAttach(activity);
        setHost(activity);
    }

    @Override
    public final void onAttach(Context context) {
        Log.v("QuestionFragmentBase", "onAttach(Context)");
        super.onAttach(context);
        setHost(context);
    }

    /**
     * A context that is not a QuestionHost fails the cast, and a new ClassCastException naming
     * that context is thrown.
     */
    private void setHost(Object hostContext) {
        try {
            host = (QuestionHost) hostContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(hostContext.toString() + " must implement MyInterface ");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setUserVisibleHint(false);
        View view = inflater.inflate(this.getLayoutId(), container, false);
        this.onRestoreState(savedInstanceState);
        this.initView(view);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        Log.d("QuestionFragmentBase", "onActivityCreated, fragment visible: " + this.isVisible());
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.entry = arguments.getParcelable("entry");
            this.entryData = arguments.getParcelable("entry_data");
            this.actionTypeId = arguments.getInt("action_type_id");
            Bundle bundle = arguments.getParcelable("current_input_state");
            // A fresh Bundle when none was passed, so later getInt and putInt calls on inputState
            // have an object to work on.
            this.inputState = bundle == null ? new Bundle() : bundle;

            // -1 is the missing-value default. Without "action_timestamp" the flag is false, and
            // the button stays not ready whatever setReady is given.
            this.setTimestampPresent(arguments.getLong("action_timestamp", -1L) != -1L);
            // Checked only when arguments exist; a fragment without arguments keeps entry null and
            // fails later in refreshUI.
            if (this.entry == null) {
                throw new UnsupportedOperationException("onActivityCreated: entry is null");
            }
        }

        // populateSpinner runs first so that adapters created there exist when a subclass's
        // refreshUI restyles them.
        this.populateSpinner();
        this.refreshUI();
    }

    public void onDataRefresh() {
    }

    public abstract void populateSpinner();

    @Override
    public final QuestionPathBuffer getResourceProvider() {
        return host.getBuffer();
    }

    /**
     * Returns -1 before onActivityCreated has loaded an entry.
     */
    public long getEntryId() {
        return this.entry == null ? -1 : this.entry.getId();
    }

    /**
     * Hands entry a visitor whose CommandEntry case rebuilds the spinner options; entry must
     * already be loaded.
     */
    public final void registerRefreshCallback() {
        this.entry.update(new DefaultEntryVisitor() {
            @Override
            public void visitCommandEntry(CommandEntry entry) {
                QuestionFragmentBase.this.populateSpinner();
            }
        });
    }

    /**
     * Lets the subclass write its fields into inputState through onSaveState, then returns that
     * same Bundle object.
     */
    public final Bundle getInputState() {
        this.onSaveState(this.inputState);
        return this.inputState;
    }

    @Override
    public void onReset() {
        this.clearErrorMessage();
        this.enableAction();
    }

    /**
     * GONE rather than INVISIBLE so the empty error row takes no space; layouts may leave the
     * error view out.
     */
    public final void clearErrorMessage() {
        if (this.errorText != null) {
            this.errorText.setText("");
            this.errorText.setVisibility(View.GONE);
        }

    }

    public void onInfoClicked() {
    }

    public void onSecondaryClicked() {
    }

    public void onPaused() {
    }

    public void onResumed() {
    }

    /**
     * Runs from a click on a ready action button and from submitIfReady.
     */
    public abstract void onSubmit();

    /**
     * Initialize the view components.
     *
     * @param view the root view of the fragment
     */
    public void initView(View view) {

        Log.v("QuestionFragmentBase", "initView");

        mainView = view.findViewById(R.id.header_bar);
        titleText = view.findViewById(R.id.title_bar_text);
        scrollView = view.findViewById(R.id.question_scroll_view);
        questionText = view.findViewById(R.id.question_text);
        messageText = view.findViewById(R.id.question_message_text);
        // messageText and actionButton are used without null checks, so every layout must provide
        // them.
        messageText.setText("");

        errorText = view.findViewById(R.id.question_error_text);
        actionButton = view.findViewById(R.id.question_action_button);
        actionButton.setOnClickListener(this);
        // Selected state is what lets a marquee ellipsize scroll, if the layout configures one.
        messageText.setSelected(true);

        infoIcon = view.findViewById(R.id.question_info_icon);

        // Both header icons follow one rule: visible and clickable only when the host reports
        // actions available.
        setupIcon(view.findViewById(R.id.header_info_button));
        setupIcon(view.findViewById(R.id.secondary_action_icon));
    }

    /**
     * A missing view (null) is skipped, so layouts may omit either icon.
     */
    public final void setupIcon(ImageView infoIcon) {
        if (infoIcon != null) {
            if (host.isActionsAvailable()) {

                infoIcon.setVisibility(View.VISIBLE);
                infoIcon.setOnClickListener(this);
            } else {
                infoIcon.setVisibility(View.GONE);
            }
        }
    }

    public void refreshUI() {
        // One text color drives the question text, scrollbar and error text. SCAN_NFC entries skip
        // the scrollbar tint.
        int color = getTextColor();
        questionText.setText(host.getQuestionText());
        questionText.setTextColor(color);
        if (!this.entry.getSource().equals(InstructionType.SCAN_NFC)) {
            this.scrollView.setScrollBarColor(color);
        }

        if (this.errorText != null) {
            this.errorText.setTextColor(color);
        }

        this.styleHeader(this.mainView);
        if (host.isActionsAvailable()) {

            // With actions available the title is shown and kept to the left of the secondary
            // icon; otherwise it is blanked.
            this.setTitleText(this.host.getActionTitle(), this.titleText);
            ViewUtils.alignLeftOf(this.titleText, R.id.secondary_action_icon);
        } else {
            this.titleText.setText("");
        }
        // infoIcon may be absent; its visibility follows host.hasInfo on every refresh, not only
        // at init.
        if (infoIcon != null) {
            infoIcon.setVisibility(host.hasInfo() ? View.VISIBLE : View.GONE);
        }
        // Reapplies the current readiness after the restyle.
        updateActionButton();

    }

    public void configureGridLayout(RecyclerView recyclerView) {
        // Two columns by default. Orientation 2 is ORIENTATION_LANDSCAPE, so only a landscape
        // screen with actions available reads the landscape column count; portrait always gets 2.
        int spanCount = 2;
        if (host.isActionsAvailable() && this.getResources().getConfiguration().orientation == 2) {
            spanCount = this.getResources().getInteger(R.integer.question_grid_columns_landscape);
        }

        // The false means items are not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), spanCount, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void configureButtonLayout() {

        // Unit 1 is COMPLEX_UNIT_DIP, so 150 dp becomes pixels for the current density. -2 is
        // WRAP_CONTENT height, and gravity 17 is CENTER; the 5 px margins are raw pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 150.0f, this.getResources().getDisplayMetrics()), -2);
        params.gravity = 17;
        params.setMargins(0, 5, 0, 5);
        this.actionButton.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        Log.v("QuestionFragmentBase", "onClick");

        switch (view.getId()) {
            case R.id.header_info_button:
                this.onInfoClicked();
                this.host.onInfoClicked();
                return;
            case R.id.question_action_button:
                // The button's tag is read as a Boolean ready flag, so it must be a non-null
                // Boolean; a click while it is false does nothing.
                if ((Boolean) view.getTag()) {
                    this.onSubmit();
                }
                break;
            case R.id.secondary_action_icon:
                this.onSecondaryClicked();
                this.host.onSecondaryAction();
                return;
            default:
                Log.e("QuestionFragmentBase", "clicked on something we don't handle: " + view.getId());
        }

    }

    public void disableAction() {
        this.setReady(false);
    }

    public void enableAction() {
        this.setReady(true);
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Shows the entry's start time, formatted by formatTime, in the message line.
     */
    public void showEntryMessage(Event entry) {
        this.showMessage(this.formatTime(entry.getStartTime()));
    }

    public void showMessage(CharSequence message) {
        this.messageText.setVisibility(View.VISIBLE);
        this.messageText.setText(message);
    }

    @Override
    public void onMessage(String message) {
        this.showErrorMessage(message);
        this.disableAction();
    }

    /**
     * Recomputes the button right away, since readiness depends on this flag.
     */
    public final void setTimestampPresent(boolean flag) {
        this.timestampPresent = flag;
        this.updateActionButton();
    }

    public void setReady(boolean ready) {
        this.visibleFlag = ready;
        this.updateActionButton();
    }

    public final void updateActionButton() {
        // Both flags must hold; for example, ready true but no timestamp gives a disabled button.
        boolean ready = this.visibleFlag && this.timestampPresent;
        ViewUtils.setButtonStateFromTag(this.actionButton, this, ready);
    }

    public void scrollUpLater() {
        // Posting 100 ms later lets text set just before, such as a new error, be laid out before
        // fullScroll measures the content.
        this.scrollView.postDelayed(this::scrollUp, 100L);
    }

    public void scrollDownLater() {
        this.scrollView.postDelayed(this::scrollDown, 100L);
    }

    public final void scrollUp() {
        // 33 is View.FOCUS_UP, which scrolls to the top.
        this.scrollView.fullScroll(33);
    }

    public final void scrollDown() {
        // 130 is View.FOCUS_DOWN, which scrolls to the bottom.
        this.scrollView.fullScroll(130);
    }

    public final void showErrorMessage(String message) {
        // A null or empty message neither shows nor clears anything; visible errors scroll the
        // view down so they are seen.
        if (this.errorText != null && message != null && !message.isEmpty()) {
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText(message);
            this.scrollDownLater();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start clears an error left from before, so a returning user sees a clean screen.
        this.clearErrorMessage();

        // NFC scan entries become ready again on every onStart call, after the error is cleared.
        if (this.entry.getSource().equals(InstructionType.SCAN_NFC)) {
            this.enableAction();
        }
    }

    /**
     * Hook for subclasses to write their input into the given bundle; getInputState passes
     * inputState.
     */
    public void onSaveState(Bundle pInstanceState) {
    }

    /**
     * Receives onCreateView's savedInstanceState, which may be null.
     */
    public void onRestoreState(Bundle bundle) {
    }

    /**
     * Uses the same condition as updateActionButton and reports whether onSubmit was called; the
     * spinner listener and the IME Done key rely on it.
     */
    public final boolean submitIfReady() {
        if (this.visibleFlag && this.timestampPresent) {
            this.onSubmit();
            return true;
        }

        return false;
    }


    /**
     * Inner listener bound to the fragment; state is the inputState bundle that was current when
     * openSpinner ran.
     */
    public class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
        public final Bundle state;
        public final CustomSpinnerAdapter adapter;

        public SpinnerItemSelectedListener(Bundle bundle, CustomSpinnerAdapter adapter) {
            this.state = bundle;
            this.adapter = adapter;
        }

        /**
         * Returns false for items that are not PlanningItemBase and for any exception, such as an
         * invalid position, after logging it.
         */
        public final boolean isTripOrPlace(CustomSpinnerAdapter adapter, int pos) {
            boolean result = false;

            try {
                if (adapter.getItem(pos) instanceof PlanningItemBase) {
                    PlanningItemBase item = (PlanningItemBase) adapter.getItem(pos);
                    result = item.getItemType() == PlanningLevel.TRIP || item.getItemType() == PlanningLevel.PLACE;
                }
            } catch (Exception e) {
                Log.e("QuestionFragmentBase", e.getMessage());
            }

            return result;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Acts only when the position changes; choosing the already selected row does nothing.
            if (getSelectedPosition(QuestionFragmentBase.this) != position) {
                setSelectedPosition(QuestionFragmentBase.this, position);
                state.putInt("SpinnerPosition", position);
                // With the general setting on, a TRIP or PLACE past position 1 is refused: TRIP at
                // 3 disables the action, while TRIP at 1 is accepted, marked selected and
                // auto-submitted if the timestamp is present.
                if (GeneralSettings.getInstance().isFlagEleven() && isTripOrPlace(adapter, position) && position > 1) {
                    QuestionFragmentBase.this.disableAction();
                } else {
                    QuestionFragmentBase.this.enableAction();
                    adapter.setSelectedItem(position);

                    QuestionFragmentBase.this.submitIfReady();
                }
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // Clears both the saved and the in-memory position to -1 and blocks submitting.
            state.putInt("SpinnerPosition", -1);
            setSelectedPosition(QuestionFragmentBase.this, -1);
            QuestionFragmentBase.this.disableAction();
        }

    }
}
