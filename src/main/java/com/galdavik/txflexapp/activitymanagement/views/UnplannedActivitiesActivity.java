/*
 * Shows the driver's unplanned entries in a list, lets the user start an unplanned activity or
 * registration through list popups, and passes each choice to the presenter. onCreate binds the
 * views, loads and de-duplicates the entries, builds the recycler view and sets the button states.
 * Resume, sticky drive-state events, login, status changes and refresh requests all go through
 * applySettings, which reloads entries, restyles the screen and pushes the new list to the
 * adapter. Popup and question-path results return through onActivityResult by request code. A
 * chosen row index is kept as a string and resolved against activityList or registrationList, so
 * the list must still be loaded (or restored from saved state) when the result arrives. A
 * main-looper Handler redraws the elapsed time of the current activity every second until the next
 * startTimer call or onDestroy.
 */
package com.galdavik.txflexapp.activitymanagement.views;

import app.model.Notice;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.EntryListAdapter;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import app.codes.ActionType;
import app.controller.LanguageController;
import app.dispatch.ActionHistoryFactory;
import app.dispatch.DrivingHistory;
import app.dispatch.StandstillHistory;
import com.galdavik.txflexapp.activitymanagement.events.DriveStateEvent;
import app.events.PopupEventQueue;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.inject.DocumentTimeListener;
import app.instructionset.InstructionSetService;
import app.pallet.PlaceItem;
import app.planning2.BusySelectionTimeStore;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.activitymanagement.presenters.BaseUnplannedActivitiesPresenter;
import app.protocol.ActivityType;
import app.questionpath.control.BusyQuestionPathRepository;
import app.settings.GeneralSettings;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.core.ui.CustomRecyclerView;
import com.galdavik.txflexapp.core.ui.CustomTextView;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both the presenter's view contract and DocumentTimeListener; showQuestionPath from
 * the presenter and onDocumentTimed from the listener both end up starting QuestionPathActivity.
 */
public final class UnplannedActivitiesActivity extends BaseActivity implements DocumentTimeListener, UnplannedActivitiesView {
    private static final String TAG = "UnplannedActivitiesActivity";
    public View activityBackground = null;
    public TextView titleText;
    public ImageView homeLogo = null;
    public TextView activityLabelText;
    public TextView activityNameText;
    public TextView activityButtonText;
    public TextView registrationLabelText;
    public TextView registrationNameText;
    public TextView timerText;
    public TextView emptyStateText;
    public CustomRecyclerView optionsRecyclerView;
    public RelativeLayout listContainer;
    public ImageButton activityButton;
    public ImageButton registrationButton;
    public Handler handler;
    /**
     * Created by createActionDialog and set back to null only by dismissActionDialog(true); a
     * merely hidden dialog keeps this reference so applyTheme can restyle it.
     */
    public Dialog actionDialog = null;
    /**
     * Set from the "play" and "stop" arguments in createActionDialog; applyTheme reads these two
     * flags to choose the active or inactive drawable for each dialog button.
     */
    public boolean playEnabled = false;
    public boolean stopEnabled = false;
    /**
     * Rows of the activity popup, in the same order as the names sent to it, so the returned row
     * index can be mapped back to a Notice code.
     */
    public List<Notice> activityList;
    /**
     * Action code of the first unplanned entry, written by updateActivityLabel and read by
     * handleActivityButtonClick to decide between the list popup and the action dialog.
     */
    public int activityType = 0;
    /**
     * After loadUnplannedEntries this holds no duplicates; element 0 is treated as the current
     * activity by getSelectedActivity, isActivityInProgress and the stop button.
     */
    public List<DrivingHistory> unplannedEntries = new ArrayList<>();
    public List<Notice> registrationList;
    /**
     * Decimal string index into activityList as returned in the popup's "PopupValue" extra; it is
     * reset to null after the mileage result.
     */
    public String selectedActivityIndex_ = null;
    public String selectedRegistrationIndex = null;
    /**
     * Horizontal offset in dp that showActionDialogFor subtracts from the activity button's x
     * position to place the dialog to its left.
     */
    public final int dialogOffsetDp = 220;
    public BaseUnplannedActivitiesPresenter presenter;
    public InstructionSetService actionRepository;
    public BusyQuestionPathRepository busyPathStore;
    public PlanningRepository activityController;
    public PlanningRequestFactory questionPathController;

    private void setEmptyStateVisible(final boolean isEmpty) {
        if (isEmpty) {
            listContainer.setVisibility(View.GONE);
            emptyStateText.setVisibility(View.VISIBLE);
        } else {
            emptyStateText.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        }
    }

    private void updateEmptyState() {
        // A config value for "atWork" below 1 forces the empty state even when there are entries;
        // a null or empty entry list also shows it.
        boolean isEmpty = Utility.getConfigInt("atWork", 5) < 1
                || unplannedEntries == null
                || unplannedEntries.isEmpty();

        setEmptyStateVisible(isEmpty);
    }


    /**
     * Removes the old backgrounds before applyTheme calls styleView, so the new theme is applied
     * to bare views.
     */
    private void clearBackgrounds() {
        if (activityBackground != null) {
            activityBackground.setBackground(null);
        }
        if (homeLogo != null) {
            homeLogo.setBackground(null);
        }
    }

    public final void showActionDialog() {
        actionDialog.show();
    }

    public final void loadUnplannedEntries() {
        // Replaces the list reference on every call, so the adapter keeps the old list until
        // refreshAdapter hands it the new one.
        unplannedEntries = dataService.loadAllEntries();
        if (unplannedEntries != null) {
            // LinkedHashSet drops repeats by equals and keeps the first-seen order, so [A, B, A]
            // becomes [A, B] and A stays at index 0.
            final LinkedHashSet<DrivingHistory> set = new LinkedHashSet<>(unplannedEntries);
            unplannedEntries = new ArrayList<>(set);
        }
    }

    public final void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        optionsRecyclerView.setLayoutManager(layoutManager);

        // The adapter receives the list instance that exists now; this is why loadUnplannedEntries
        // must run before this in onCreate.
        final EntryListAdapter adapter = new EntryListAdapter(unplannedEntries);
        optionsRecyclerView.setAdapter(adapter);
    }

    /**
     * As a side effect this assigns registrationList, but only when the "atWork" config equals 2;
     * for any other value the list is not reloaded and false is returned. showRegistrationsDialog
     * and handleRegistrationButtonClick depend on this assignment.
     */
    public final boolean hasRegistrations() {
        return Utility.getConfigInt("atWork", 5) == 2
                && (this.registrationList = this.actionRepository.getActionList(false,
                        ActivityType.REGISTRATION)) != null && !this.registrationList.isEmpty();
    }

    /** The presenter's name of onDocumentTimed. */
    @Override
    public void showQuestionPath(com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType actionType, long selectionTimestamp) {
        // Maps the enum by constant name; valueOf throws IllegalArgumentException if ActivityType
        // has no constant with that name.
        onDocumentTimed(ActivityType.valueOf(actionType.name()), selectionTimestamp);
    }

    @Override
    public void onDocumentTimed(final ActivityType type, final long timestamp) {
        // ACTIVITY takes its id from the selected activity row, and every other type takes it from
        // the selected registration row, so the matching index string must already be set.
        final Intent intent = new Intent(this, QuestionPathActivity.class);
        final ActivityType activity = ActivityType.ACTIVITY;
        int actionId;
        if (type == activity) {
            actionId = this.getSelectedActivityId();
        } else {
            actionId = this.getSelectedRegistrationId();
        }

        intent.putExtra("actionId", actionId);
        intent.putExtra("actionType", type.getValue());
        // Only registrations carry the selection timestamp to the question path.
        if (type == ActivityType.REGISTRATION) {
            intent.putExtra("actionTimestamp", timestamp);
        }
        // Request code 1259 for activities and 1265 for every other type; onActivityResult only
        // logs these two codes.
        this.startActivityForResult(intent, (type == activity) ? 1259 : 1265);
    }

    public final void updateButtons() {
        // Called with false, so the check sets the state without showing a toast; the reason is
        // shown only when the greyed button is clicked.
        final boolean isGreyButton = this.isButtonGreyed(false);
        UiUtils.setImageButtonState(this.activityButton, this.getThemeIndex(), !isGreyButton);
        // The tag keeps the greyed flag so handleActivityButtonClick can read the state without
        // running the checks again.
        this.activityButton.setTag(isGreyButton);
        // The registration button is enabled whenever its row is visible; hasRegistrations also
        // refreshes registrationList at this point.
        if (updateRegistrationVisibility()) {
            UiUtils.setImageButtonState(registrationButton, this.getThemeIndex(), true);
        }
    }

    /**
     * A value above zero is passed to TimeUtility.formatTimeDifference; zero or a negative value
     * clears the text, and the clear is skipped when the text is already empty.
     */
    public final void setElapsedText(final TextView timeTextView, final long timeStart) {
        final long timeNow = timeStart;
        if (timeNow > 0L) {
            timeTextView.setText(TimeUtility.formatTimeDifference(timeNow));
        } else if (!TextUtils.isEmpty(timeTextView.getText())) {
            timeTextView.setText(null);
        }
    }

    /**
     * Reads the first unplanned entry; with no entry or a start time of 0 the name, activityType
     * and timer are left unchanged.
     */
    public final void updateActivityLabel() {
        final DrivingHistory action = getSelectedActivity();
        int actionCode = 0;
        long timestamp = 0;
        if (action != null) {
            actionCode = action.getActionId();
            timestamp = action.getStartTime();
        }
        if (timestamp != 0) {
            String actionText = this.actionRepository.getDisplayText(ActionType.ACTION, actionCode, false);
            if (actionText == null) {
                actionText = this.getString(R.string.QS_Action);
            }

            this.activityNameText.setText(actionText);
            this.activityType = actionCode;
            // For action codes 2 or 0 on a device that SharedPrefsUtility reports as supported,
            // this opens settings on every label refresh, so it also runs on each applySettings.
            if (SharedPrefsUtility.isSupportedSkyDevice(false) && (this.activityType == 2 || this.activityType == 0)) {
                permissionHandler.openSettings(FlexApplication.getInstance());
            }

            // A negative start time still updates the label, but the timer starts only for a
            // positive one.
            if (timestamp > 0L) {
                this.startTimer(timestamp);
            }
        }
    }

    /**
     * The registration shown comes from the busy registration question path, not from
     * registrationList; with no busy path, a zero timestamp or no display text, the generic
     * registration string is used.
     */
    public final void updateRegistrationLabel() {
        final StandstillHistory registration = getSelectedRegistration();
        int registrationActivity = 0;
        long timestamp = 0;
        if (registration != null) {
            registrationActivity = registration.getActionId();
            timestamp = registration.getStartTime();
        }
        String registrationText = null;
        if (timestamp > 0) {
            registrationText = this.actionRepository.getDisplayText(ActionType.ACTION, registrationActivity, false);
        }
        if (registrationText == null) {
            registrationText = this.getString(R.string.QS_Registration);
        }

        registrationNameText.setText(registrationText);
    }


    public void showActivitiesDialog() {
        dismissActionDialog(false);
        // English texts are requested only when the primary language ISO code is exactly "en".
        final boolean showEnglishTexts = LanguageController.getInstance().getPrimaryIsoCode().equals("en");
        this.activityList = this.actionRepository.getActionList(showEnglishTexts, ActivityType.ACTIVITY);
        if (this.activityList != null && !this.activityList.isEmpty()) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "showActivitiesDialog getUnplannedActions size" + this.activityList.size());
                // Names are collected in list order so the popup's returned index matches the
                // position in activityList.
                final ArrayList<String> activityNames = new ArrayList<>();
                Iterator<Notice> iterator = this.activityList.iterator();
                while (iterator.hasNext()) {
                    activityNames.add(iterator.next().getText());
                }
            this.openActivityPopup(new ArrayList<>(activityNames));
        } else {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "showActivitiesDialog getUnplannedActions is empty");
        }
    }

    /**
     * Example with density 2.0 and the button at window position (600, 400): margin = 440 px and
     * offset = 48 px, so the dialog is placed at (160, 352). Both play and stop are always passed
     * as enabled.
     */
    public final void showActionDialogFor(final String name) {
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dialogOffsetDp, this.getResources().getDisplayMetrics());
        final int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, this.getResources().getDisplayMetrics());
        final int[] location = new int[2];
        this.activityButton.getLocationInWindow(location);
        final int x = location[0] - margin;
        final int y = location[1] - offset;
        final Bundle arguments = new Bundle();
        arguments.putInt("locationx", x);
        arguments.putInt("locationy", y);
        arguments.putBoolean("play", true);
        arguments.putBoolean("stop", true);
        arguments.putString("name", name);
        this.createActionDialog(arguments);
    }

    /**
     * A busy path with an id above 0 is resumed. A planning id above 0 selects
     * PlanningQuestionPathActivity; otherwise QuestionPathActivity is used. Returning true tells
     * the click handlers to skip the normal selection flow.
     */
    public final boolean resumeBusyPath(final ActivityType type) {
        BusyQuestionPath busySelection = busyPathStore.findBusy(type);
        if (busySelection != null && busySelection.getId() > 0L) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Busy question path found for action " + busySelection.getActionId() + ", timestamp " + busySelection.getActionTimestamp() + ", and planning " + busySelection.getPlanningId() + ". Resuming busy question path.");
            Intent intent;
            if (busySelection.getPlanningId() > 0L) {
                intent = new Intent(this, PlanningQuestionPathActivity.class);
            } else {
                intent = new Intent(this, QuestionPathActivity.class);
            }
            intent.putExtra("busyQuestionPathId", busySelection.getId());
            // Uses the same request codes as onDocumentTimed, so the resumed path's result is only
            // logged.
            startActivityForResult(intent, type == ActivityType.ACTIVITY ? 1259 : 1265);
            return true;
        }
        return false;
    }


    @Override
    public void onUnplannedActivityStatusChange() {
        applySettings();
    }

    /**
     * With ignoreQuestionPath the base class navigation runs; otherwise the screen only refreshes
     * in place.
     */
    @Override
    public void goToPlanningOverviewIfDeeper(final boolean ignoreQuestionPath) {
        if(ignoreQuestionPath){
            super.goToPlanningOverviewIfDeeper(true);
        }else{
            applySettings();
        }
    }


    public final void showRegistrationsDialog() {
        dismissActionDialog(false);
        // hasRegistrations reloads registrationList before it is read below; when it returns false
        // the popup is not opened.
        if (this.hasRegistrations()) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "showRegistrationsDialog dialogRegistrations size" + this.registrationList.size());
            final ArrayList<String> registrationNames = new ArrayList<>();
            for (final Notice registration : this.registrationList) {
                registrationNames.add(registration.getText());
            }
            // Names keep list order so the returned index maps back into registrationList.
            this.openRegistrationPopup(new ArrayList<>(registrationNames));
        } else {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "showRegistrationsDialog dialogRegistrations is empty");
        }
    }

    /**
     * Shows or hides the whole registration row and returns the result so updateButtons can enable
     * the button only when the row is visible.
     */
    public final boolean updateRegistrationVisibility() {
        final boolean isVisible = this.hasRegistrations();
        ((LinearLayout) this.findViewById(R.id.linearLayoutRegistrations)).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return isVisible;
    }

    public final void showPendingMessage(final boolean showMessage) {
        if (showMessage) {
            ToastUtil.show(UnplannedActivitiesActivity.this, this.getResources().getString(R.string.UA_PENDING));
        }
    }


    @Override
    public void goToHome() {
        super.goToHome();
        // After the base navigation, onPairingStarted runs just as it does when the home logo is
        // clicked.
        onPairingStarted();
    }


    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 15);
    }


    @Override
    public void refreshActivities() {
        super.refreshActivities();
        // Base refresh first, then this screen's reload and restyle.
        this.applySettings();
    }


    @Override
    public void onLoginReceived() {
        super.onLoginReceived();
        this.applySettings();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every non-canceled branch reads "PopupValue" from the returned Intent, so the popup must
        // return data with that extra.
        switch (requestCode) {
            case AppConstants.REQUEST_CODE_FOR_UNPLANNED_ACTIVITY:
                if (resultCode != RESULT_CANCELED) {
                    // Pending popups are cleared before the selection is processed.
                    PopupEventQueue.getInstance().clear();
                    final PlaceItem currentPlaceItem = this.activityController.getCurrentPlace();
                    // A place whose external status is STARTED is paused on the user's behalf
                    // before the unplanned activity is selected; any other status is left as is.
                    if (currentPlaceItem != null && currentPlaceItem.getExternalStatus() == PlanningStatus.STARTED) {
                        questionPathController.applyStatus(currentPlaceItem, PlanningStatus.PAUSED, PlanningChangeOrigin.User);
                    }
                    // The index must be stored before getSelectedActivityId, which parses it on
                    // the next line.
                    selectedActivityIndex_ = data.getStringExtra("PopupValue");
                    int actionId = this.getSelectedActivityId();
                    // The chosen action id is kept both in memory and in shared preferences under
                    // "BusyPlaceId".
                    BusySelectionTimeStore.getInstance().setBusyPlaceId((long) actionId);
                    SharedPreferencesWrapper.getInstance(FlexApplication.getInstance()).putLong("BusyPlaceId", (long) actionId);
                    this.presenter.onActivitySelected(actionId);
                    return;
                }
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "onActivityResult Result canceled for Activity");
                return;

            case AppConstants.REQUEST_CODE_FOR_UNPLANNED_REGISTRATION:
                if (resultCode != RESULT_CANCELED) {
                    PopupEventQueue.getInstance().clear();
                    selectedRegistrationIndex = data.getStringExtra("PopupValue");
                    this.presenter.onRegistrationSelected(this.getSelectedRegistrationId());
                    return;
                }
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "onActivityResult Result canceled for Registration");
                return;
            // The mileage popup returns the reason as a decimal string; requireNonNull throws when
            // the extra is missing and parseInt throws NumberFormatException when it is not
            // numeric.
            case AppConstants.REQUEST_CODE_FOR_MILEAGE:
                PopupEventQueue.getInstance().clear();
                if (resultCode != RESULT_CANCELED) {
                    final String reasonText = data.getStringExtra("PopupValue");
                    Objects.requireNonNull(reasonText);
                    final int reason = Integer.parseInt(reasonText);
                    this.presenter.onMileageSelected(this.getSelectedActivityId(), reason);
                } else {
                    this.presenter.onMileageCanceled(this.getSelectedActivityId());
                }
                // Cleared after both outcomes, so getSelectedActivityId cannot be used again until
                // the next activity selection.
                selectedActivityIndex_ = null;
                return;
            case 1265:
            case 1259:
                Log.d(TAG, "QuestionPathActivity returned, result code: " + resultCode);
                return;
            default:
                Log.e(TAG, "request code we do not handle: " + requestCode);
        }
    }

    /**
     * action_play and action_stop come from the action dialog, whose listeners are set in
     * createActionDialog; the three screen buttons reach here through the debounced listeners set
     * up in onCreate.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(final View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.action_play:
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "action_play pressed");
                showActivitiesDialog();
                break;
            case R.id.action_stop:
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "action_stop pressed");
                this.dismissActionDialog(false);
                // Saves the start time of the first unplanned entry, so this branch requires
                // unplannedEntries to hold at least one entry.
                dataService.saveTimestamp(this.unplannedEntries.get(0).getActionId(), this.unplannedEntries.get(0).getStartTime());
                break;
            case R.id.relativeLayoutButtonActivities:
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "activity button pressed");
                handleActivityButtonClick();
                break;
            case R.id.relativeLayoutButtonRegistrations:
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "registration button pressed");
                handleRegistrationButtonClick();
                break;
            case R.id.home_logo:
                LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "home_logo pressed");
                this.onPairingStarted();
                break;
        }
    }


    /**
     * Saved lists and index strings are restored first so that a popup result delivered after
     * recreation can still resolve its row index.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_unplanned_activities);


        if (savedInstanceState != null) {
            this.activityList = savedInstanceState.getParcelableArrayList("activityList");
            this.registrationList = savedInstanceState.getParcelableArrayList("registrationList");
            this.selectedActivityIndex_ = savedInstanceState.getString("selectedActivity");
            this.selectedRegistrationIndex = savedInstanceState.getString("selectedRegistration");
        }
        this.activityBackground = this.findViewById(R.id.background);
        this.homeLogo = this.findViewById(R.id.home_logo);
        emptyStateText = findViewById(R.id.emptyStateText);
        this.titleText = this.findViewById(R.id.title_text);
        this.activityLabelText = this.findViewById(R.id.activitiesLabelText);
        this.activityNameText = this.findViewById(R.id.top_entry_name);
        this.registrationLabelText = this.findViewById(R.id.registrationsLabelText);
        this.timerText = this.findViewById(R.id.timer_text);
        this.optionsRecyclerView = this.findViewById(R.id.options_recyclerview);
        this.activityButtonText = this.findViewById(R.id.activityText);
        this.registrationNameText = this.findViewById(R.id.registration_text);
        this.listContainer = this.findViewById(R.id.listContainer);
        this.activityButton = this.findViewById(R.id.relativeLayoutButtonActivities);
        this.registrationButton = this.findViewById(R.id.relativeLayoutButtonRegistrations);
        // Enlarges the touch area of both buttons through UiUtils with the same four values.
        UiUtils.expandImageButtonTouchArea(this.activityButton, 3, 20, 30, 7);
        UiUtils.expandImageButtonTouchArea(this.registrationButton, 3, 20, 30, 7);
        this.emptyStateText.setText(R.string.no_open_unplanned_activity);
        disposables.add(RxClickUtility.debounceClickListener(this.homeLogo, this));
        // The two main buttons are debounced with a 500 ms delay so repeated taps do not open the
        // popups twice.
        disposables.add(RxClickUtility.debounceClickListenerWithDelay(this.activityButton, this, 500));
        disposables.add(RxClickUtility.debounceClickListenerWithDelay(this.registrationButton, this, 500));
        // Load, then bind, then compute the empty state and button states; each step reads what
        // the one before it set.
        this.loadUnplannedEntries();
        this.setupRecyclerView();
        updateEmptyState();
        this.updateButtons();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null); // Clean up the handler when the activity is destroyed
        }
    }

    /**
     * As a sticky subscriber it also receives the last posted DriveStateEvent when it registers;
     * ThreadMode.MAIN delivers on the UI thread, so the views can be changed directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDrivestateEvent(final DriveStateEvent driveStateEvent) {
        this.applySettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.applySettings();
    }


    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelableArrayList needs an ArrayList, so each list is copied into one; null lists
        // are skipped and stay null after restore.
        if (this.activityList != null) {
            outState.putParcelableArrayList("activityList", new ArrayList<>(this.activityList));
        }
        if (this.registrationList != null) {
            outState.putParcelableArrayList("registrationList", new ArrayList<>(this.registrationList));
        }
        // Index strings are saved even when null, so they restore as null.
        outState.putString("selectedActivity", this.selectedActivityIndex_);
        outState.putString("selectedRegistration", this.selectedRegistrationIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached in onStart and detached in onStop, so presenter callbacks reach this view only
        // while it is visible.
        this.presenter.attachView(this);
    }

    @Override
    public void onStop() {
        this.presenter.detachView();
        super.onStop();
    }

    /**
     * True only when the first unplanned entry has action id 1; a null or empty list gives false.
     */
    public boolean isActivityInProgress() {
        return this.unplannedEntries != null && !this.unplannedEntries.isEmpty() && this.unplannedEntries.get(0).getActionId() == 1;
    }


    @Override
    public void refreshPlanningOverview() {
        applySettings();
    }


    /**
     * The first de-duplicated entry is treated as the current activity; null when there are none.
     */
    public final DrivingHistory getSelectedActivity() {
        if (unplannedEntries != null && !unplannedEntries.isEmpty()) {
            return unplannedEntries.get(0);
        }
        return null;
    }

    public final StandstillHistory getSelectedRegistration() {
        // Built from the busy registration question path; an id of 0 or below means there is none.
        BusyQuestionPath busySelection = busyPathStore.findBusy(ActivityType.REGISTRATION);
        if(busySelection!= null && busySelection.getId() > 0L){
            return ActionHistoryFactory.createStandstill(busySelection.getActionId(), busySelection.getActionTimestamp());
        }
        return null;
    }

    /**
     * "STOPPING" never blocks. "DRIVING" and "ROLLING" block and show a toast when showMessage is
     * true. Any other state, including null, returns false.
     */
    public final boolean isDrivingBlocked(final boolean showMessage, final String driveState) {
        if (!"STOPPING".equals(driveState)) {
            if ("DRIVING".equals(driveState) || "ROLLING".equals(driveState) || (this.isActivityInProgress() && "DRIVING".equals(driveState))) {
                if (showMessage) {
                    ToastUtil.show(UnplannedActivitiesActivity.this, this.getResources().getString(R.string.UA_DRIVING));
                }
                Log.d(TAG, "UnplannedActivities IsGreyButton returned true because driving");
                return true;
            }
        }
        return false;
    }

    /**
     * Precondition: the index string is set and activityList is loaded. Example: "2" gives
     * activityList.get(2).getCode(); a null string makes parseInt throw NumberFormatException.
     */
    public final int getSelectedActivityId() {
        final int activityIndex = Integer.parseInt(this.selectedActivityIndex_);
        return this.activityList.get(activityIndex).getCode();
    }

    /**
     * Same rule as for activities: needs selectedRegistrationIndex and a loaded registrationList.
     */
    public final int getSelectedRegistrationId() {
        final int registrationIndex = Integer.parseInt(this.selectedRegistrationIndex);
        return this.registrationList.get(registrationIndex).getCode();
    }

    public final void handleActivityButtonClick() {
        final Boolean isGreyed = (Boolean) this.activityButton.getTag();
        // When greyed, the checks run again with messages on, so the user sees the toast that
        // explains why the button is disabled.
        if (isGreyed != null && isGreyed) {
            this.isButtonGreyed(true);
        } else if (!resumeBusyPath(ActivityType.ACTIVITY)) {
            final String activityName = this.activityNameText.getText().toString().trim();
            // An empty name label means updateActivityLabel found no current entry, and the click
            // then opens nothing.
            if (!TextUtils.isEmpty(activityName)) {
                final boolean isStandaloneMode = GeneralSettings.getInstance().isStandaloneEnabled();
                // A moving-state action code, or standalone mode, goes straight to the activity
                // list; otherwise the play/stop action dialog is shown for the current activity.
                if (DrivingHistory.isMovingState(this.activityType) || isStandaloneMode) {
                    this.showActivitiesDialog();
                } else {
                    showActionDialogFor(activityName);
                }
            }
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "relativeClickActivities pressed");
        }
    }


    public final void handleRegistrationButtonClick() {
        if (!resumeBusyPath(ActivityType.REGISTRATION)) {
            // registrationList was loaded by hasRegistrations during updateButtons. A single
            // registration is chosen directly, and its index is set to "0" so a later
            // getSelectedRegistrationId resolves it.
            if (this.registrationList.size() == 1) {
                this.selectedRegistrationIndex = "0";
                this.presenter.onRegistrationSelected(this.registrationList.get(0).getCode());
            } else {
                this.showRegistrationsDialog();
            }
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "relativeClickRegistrations pressed");
        }
    }

    /**
     * With release false the dialog is only hidden if it is showing and is kept for reuse; with
     * release true it is dismissed and dropped, so applyTheme stops restyling it.
     */
    public final void dismissActionDialog(final boolean release) {
        if (this.actionDialog == null) {
            return;
        }
        if (release || this.actionDialog.isShowing()) {
            this.actionDialog.dismiss();
        }
        if (release) {
            this.actionDialog = null;
        }
    }


    @Override
    public void applySettings() {
        super.applySettings();
        // Entries are reloaded before applyTheme because updateActivityLabel inside it reads
        // unplannedEntries; the adapter is updated last with the same list.
        this.loadUnplannedEntries();
        this.applyTheme();
        this.refreshAdapter();
    }

    public final void refreshAdapter() {
        updateEmptyState();
        // The adapter is null until setupRecyclerView has run, and then nothing is pushed.
        final EntryListAdapter adapter = (EntryListAdapter) this.optionsRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.setEntries(this.unplannedEntries);
        }
    }


    /**
     * Restyles the screen and, when an action dialog exists, recolours its image and buttons. The
     * label updates at the end run after the entries are reloaded and may restart the timer.
     */
    public void applyTheme() {
        this.clearBackgrounds();
        ((TextView) this.findViewById(R.id.title_text)).setText(this.getText(R.string.UA_title));
        this.styleView(this.activityBackground);
        this.updateButtons();
        this.setDefaultTextColor(this.activityLabelText);
        this.setDefaultTextColor(this.activityButtonText);
        this.setDefaultTextColor(this.registrationLabelText);
        this.setDefaultTextColor(this.timerText);
        this.optionsRecyclerView.setScrollBarColor(this.getThemeColor());
        this.titleText.setText(this.getText(R.string.UA_title));
        this.activityLabelText.setText(this.getText(R.string.term_activity));
        this.activityButtonText.setText(getText(R.string.ToDrive));
        this.registrationLabelText.setText(getText(R.string.registration));

        this.activityBackground.invalidate();
        this.homeLogo.invalidate();
        if (this.actionDialog != null) {
            // The dialog image background is wrapped and then tinted with the theme colour.
            androidx.core.graphics.drawable.DrawableCompat.setTint(androidx.core.graphics.drawable.DrawableCompat.wrap(((ImageView) this.actionDialog.findViewById(R.id.popupimage)).getBackground()), this.getThemeColor());
            this.actionDialog.findViewById(R.id.action_play).setBackground(this.getDrawableFor(this.playEnabled ? R.drawable._blackoutline_active_home : R.drawable._blackoutline_inactive_home));
            this.actionDialog.findViewById(R.id.action_stop).setBackground(this.getDrawableFor(this.stopEnabled ? R.drawable._blackoutline_active_home : R.drawable._blackoutline_inactive_home));
            ((CustomTextView) this.actionDialog.findViewById(R.id.action_play_text)).setText(this.getText(R.string.PLAN_PLAY));
            ((CustomTextView) this.actionDialog.findViewById(R.id.action_title)).setText(this.getText(R.string.PLAN_Title) + " " + this.activityNameText.getText());
        }
        this.updateActivityLabel();
        this.updateRegistrationLabel();

    }

    /**
     * The checks run in order and the first match wins: drive state; a current place (which, in
     * standalone mode, does not grey the button when its status is STARTED); no activity actions
     * available; or an UnplannedActionState of "UA_STARTING" or "UA_STOPPING". Only when none of
     * them match is the button enabled.
     */
    public final boolean isButtonGreyed(final boolean showMessage) {
        final String driveState = SharedPrefsUtility.getCurrentDriveState();
        final boolean isDrivingBlocked = this.isDrivingBlocked(showMessage, driveState);
        if (isDrivingBlocked) {
            return true;
        }
        final PlaceItem currentPlace = this.activityController.getCurrentPlace();
        // Example: not standalone with any current place gives true; standalone with a STARTED
        // place falls through to the next check.
        if (currentPlace != null && (!GeneralSettings.getInstance().isStandaloneEnabled() || currentPlace.getExternalStatus() != PlanningStatus.STARTED)) {
            showPendingMessage(showMessage);
            Log.d(TAG, "IsGreyButton returned true because pending activity");
            return true;
        }
        final List<Notice> unknownActions = this.actionRepository.getActionList(false, ActivityType.ACTIVITY);
        if (unknownActions == null || unknownActions.isEmpty()) {
            if (showMessage) {
                ToastUtil.show(UnplannedActivitiesActivity.this, this.getResources().getString(R.string.UA_UNKNOWN));
            }
            Log.d(TAG, "IsGreyButton returned true because unknown activity");
            return true;
        }
        final SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(this);
        final String activityState = prefs.getString("UnplannedActionState", null);
        if (!"UA_STARTING".equals(activityState) && !"UA_STOPPING".equals(activityState)) {
            return false;
        }
        if (showMessage) {
            ToastUtil.show(UnplannedActivitiesActivity.this, this.getResources().getString(R.string.UA_WAIT_CONFIRMATION));
        }
        Log.d(TAG, "IsGreyButton returned true because waiting for tx-go confirmation");
        return true;
    }

    /**
     * Starts the shared list popup with the activity names; the result returns with
     * REQUEST_CODE_FOR_UNPLANNED_ACTIVITY and the chosen row in "PopupValue".
     */
    public final void openActivityPopup(final ArrayList<String> options) {
        final Intent i = new Intent(this, Popup.class);
        i.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_LIST.getCode());
        i.putStringArrayListExtra("POPUP_LIST", options);
        i.putExtra("POPUP_TITLE", this.getResources().getString(R.string.UA_title));
        i.putExtra("POPUP_TEXT", "");
        i.putExtra("POPUP_LIST_PREVIOUSSELECTION", Long.valueOf(-1L));
        i.putExtra("KEY_MUST_CHOICE", true);
        i.putExtra("NO_EMPTY_COMMENT", 0);
        i.putExtra("REQ_CODE", AppConstants.REQUEST_CODE_FOR_UNPLANNED_ACTIVITY);
        i.putExtra("KEY_DAILOG", 5);
        this.startActivityForResult(i, AppConstants.REQUEST_CODE_FOR_UNPLANNED_ACTIVITY);
    }

    /**
     * Same popup setup as for activities, but with the registration title, request code and
     * KEY_DAILOG value.
     */
    public final void openRegistrationPopup(final ArrayList<String> options) {
        final Intent i = new Intent(this, Popup.class);
        i.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_LIST.getCode());
        i.putStringArrayListExtra("POPUP_LIST", options);
        i.putExtra("POPUP_TITLE", this.getResources().getString(R.string.UA_plan_drive_registration));
        i.putExtra("POPUP_TEXT", "");
        i.putExtra("POPUP_LIST_PREVIOUSSELECTION", Long.valueOf(-1L));
        i.putExtra("KEY_MUST_CHOICE", true);
        i.putExtra("NO_EMPTY_COMMENT", 0);
        i.putExtra("REQ_CODE", AppConstants.REQUEST_CODE_FOR_UNPLANNED_REGISTRATION);
        i.putExtra("KEY_DAILOG", 6);
        this.startActivityForResult(i, AppConstants.REQUEST_CODE_FOR_UNPLANNED_REGISTRATION);
    }

    public final void startTimer(final long timeStart) {
        // Removing pending callbacks keeps only one ticking runnable even when the labels refresh
        // often; the handler is created once on the main looper.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        } else {
            this.handler = new Handler(Looper.getMainLooper());
        }

        // The text is drawn once right away, and the runnable redraws it after each second.
        setElapsedText(this.timerText, timeStart);
        final long finalTimeStart = timeStart;

        // Refreshes the elapsed time every second
        final Runnable runnable = new Runnable() {
            // Holds the runnable itself so run() can post itself again; the start time is
            // captured, so a new start time needs a new startTimer call.
            final Runnable run = (Runnable) this;

            @Override
            public void run() {
                updateTimeText(UnplannedActivitiesActivity.this, getTimerText(UnplannedActivitiesActivity.this), finalTimeStart);
                getHandler(UnplannedActivitiesActivity.this).postDelayed(this.run, 1000L);
            }
        };
        this.handler.postDelayed(runnable, 1000L);
    }

    // Static accessors used by the anonymous classes
    public static Handler getHandler(UnplannedActivitiesActivity outerClass) {
        return outerClass.handler;
    }

    public static TextView getTimerText(UnplannedActivitiesActivity outerClass) {
        return outerClass.timerText;
    }

    public static void updateTimeText(UnplannedActivitiesActivity outerClass, TextView textView, long startTime) {
        outerClass.setElapsedText(textView, startTime);
    }

    /**
     * The flag is passed as the release argument, so true dismisses the dialog and drops the
     * reference.
     */
    public static void setDialogVisible(UnplannedActivitiesActivity outerClass, boolean visible) {
        outerClass.dismissActionDialog(visible);
    }


    public final void createActionDialog(final Bundle arguments) {
        final int xLocation = arguments.getInt("locationx", 0);
        final int yLocation = arguments.getInt("locationy", 0);
        // Back press and outside touches both dismiss and release the dialog instead of the
        // default handling.
        this.actionDialog = new Dialog(this) {
            @Override
            public void onBackPressed() {
                setDialogVisible(UnplannedActivitiesActivity.this, true);
            }

            @Override
            public boolean onTouchEvent(final MotionEvent event) {
                Log.d(UnplannedActivitiesActivity.TAG, "dialog pressed onTouchEvent");
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    UnplannedActivitiesActivity.setDialogVisible(UnplannedActivitiesActivity.this, true);
                }
                // Returns true for every touch, so all of them count as handled.
                return true;
            }
        };
        this.playEnabled = arguments.getBoolean("play", false);
        this.stopEnabled = arguments.getBoolean("stop", false);
        final String activityName = arguments.getString("name", (String) null);
        this.actionDialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the screen behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH delivers them here as ACTION_OUTSIDE so onTouchEvent can close
        // the dialog.
        Objects.requireNonNull(this.actionDialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        this.actionDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        // Android requires the window feature to be requested before setContentView.
        this.actionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.actionDialog.setContentView(R.layout.dialog);
        View actionPopupImage = (ImageView) this.actionDialog.findViewById(R.id.popupimage);
        final View buttonPlayAction = this.actionDialog.findViewById(R.id.action_play);
        final View buttonStopAction = this.actionDialog.findViewById(R.id.action_stop);
        final TextView textPlayAction = this.actionDialog.findViewById(R.id.action_play_text);
        final TextView textActivityPlan = this.actionDialog.findViewById(R.id.action_title);
        actionPopupImage.requestLayout();
        // dp widths are converted with the display density; at density 1.5 the image is 330 px,
        // the buttons 306 px and the texts 231 px.
        final float scale = this.getResources().getDisplayMetrics().density;
        int pixY = (int) ((float) 220 * scale);
        actionPopupImage.getLayoutParams().width = pixY;
        int pix = (int) ((float) 204 * scale);
        buttonPlayAction.getLayoutParams().width = pix;
        buttonStopAction.getLayoutParams().width = pix;
        pix = (int) (scale * 154.0F);
        textPlayAction.getLayoutParams().width = pix;
        textActivityPlan.getLayoutParams().width = pix;
        textPlayAction.setText(this.getText(R.string.PLAN_PLAY));
        textActivityPlan.setText(this.getText(R.string.PLAN_Title) + activityName);
        // With TOP and LEFT gravity, lp.x and lp.y are offsets from the top-left corner, matching
        // the position computed in showActionDialogFor.
        this.actionDialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
        final WindowManager.LayoutParams lp = this.actionDialog.getWindow().getAttributes();
        lp.x = xLocation;
        lp.y = yLocation;
        this.actionDialog.getWindow().setAttributes(lp);
        // A transparent window background shows only the dialog layout.
        this.actionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.actionDialog.findViewById(R.id.action_play).setOnClickListener(this);
        this.actionDialog.findViewById(R.id.action_stop).setOnClickListener(this);
        // Showing is posted to the UI thread; applyTheme then restyles the dialog because
        // actionDialog is already set.
        this.runOnUiThread(this::showActionDialog);
        this.applyTheme();
    }

}
