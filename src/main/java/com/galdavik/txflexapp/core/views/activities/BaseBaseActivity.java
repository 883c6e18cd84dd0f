/*
 * Base screen for the app's activities, providing the shared lifecycle wiring, theming, locale
 * handling and authentication popup flow. On start it attaches to the presenter, and on pause it
 * unregisters from the event buses; the UI-event interface is served mostly by empty hooks that
 * subclasses override. Popups run through startActivityForResult, and onActivityResult sends each
 * request code to a result method. Card and user ID results start an authentication request, and
 * the AuthenticationEvent that comes back either opens an error or country popup or starts the
 * planning request. A main-looper Handler turns numeric messages into connection, settings,
 * Bluetooth and sync updates.
 */
package com.galdavik.txflexapp.core.views.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.MandatoryBlockActivity;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activities.TextmessagesActivity;
import com.galdavik.txflexapp.activities.fragments.TextmessagesDetailFragment;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.ColorController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.LanguageController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.IBaseActivityView;
import com.galdavik.txflexapp.domainModel.Customer;
import com.galdavik.txflexapp.events.AuthenticationEvent;
import com.galdavik.txflexapp.events.NewDocumentEvent;
import com.galdavik.txflexapp.events.UpdateUIEvent;
import com.galdavik.txflexapp.events.UpdateUiEventHandler;
import com.galdavik.txflexapp.events.UpdateUiEventHandlerHelper;
import com.galdavik.txflexapp.handlers.PopupEventHandler;
import com.galdavik.txflexapp.helpers.ThirdPartyIntentHelper;
import com.galdavik.txflexapp.interfaces.ThemeColorProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logic.BaseActivityLogic;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.utility.LocaleUtility;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;
import app.events.MainThreadEventBus;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import dagger.android.support.DaggerAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base activity that subclasses extend; they must implement
 * onGoToTechnicalConfigurationPopup and startHomeActivity(boolean). It serves as its own click
 * listener, UI-event handler and theme color provider, and most interface callbacks default to
 * empty bodies or to planning popups.
 */
public abstract class BaseBaseActivity extends DaggerAppCompatActivity implements IBaseActivityView, View.OnClickListener, UpdateUiEventHandler, ThemeColorProvider {
    private static final String TAG = BaseBaseActivity.class.getSimpleName();
    protected Bundle bundle;
    /**
     * Listener object that unSubscribeUpdateUiEventHandler removes from MainThreadEventBus during
     * onPause.
     */
    protected Object updateUiEventListener;
    /**
     * Read by clearReferences on pause and destroy; it must be set before either runs.
     */
    protected FlexApplication flexApplication;
    protected BaseActivityLogic baseActivityLogic;
    /**
     * Set to true by the country, card ID, any-code and share-module popup results, whether
     * cancelled or not; subclasses read it with isNotReturnFromPopup and clear it with
     * resetReturnFromPopup.
     */
    protected boolean returnFromPopup;
    protected CompositeDisposable compositeDisposable;
    protected PopupEventHandler popupEventHandler;
    /**
     * Built during field initialisation, before injection has filled driveStateController, so the
     * handler reads the controller from the live activity and uses its own weak copy only as a
     * fallback.
     */
    protected final Handler updater = new BaseActivityHandler(this, this.driveStateController, Looper.getMainLooper());
    /**
     * Stored by processIntentCall and indexed later by filterIntentCall with the position chosen
     * in the share popup.
     */
    protected JSONArray jsonArray;
    @Inject
    protected IDriveStateController driveStateController;
    @Inject
    protected IAlarmUpdateController alarmUpdateController;
    @Inject
    protected IAuthenticationController authenticationController;
    @Inject
    protected IInstructionsetController instructionsetController;
    @Inject
    protected PermissionsController permissionsController;
    @Inject
    protected IBaseActivityPresenter baseActivityPresenter;
    @Inject
    protected IQuestionPathFeedbackController questionPathFeedbackController;
    @Inject
    protected IActivityController activityController;
    @Inject
    protected IWhatHappensController whatHappensController;
    @Inject
    protected IRegistrationController registrationController;
    @Inject
    protected IDocumentController documentController;
    @Inject
    protected IPlanningAtHomeController planningAtHomeController;
    @Inject
    protected IDriverController driverController;
    /**
     * Holds the ID from the last authentication event or request; selectedCountryResult resends it
     * together with the chosen country code.
     */
    protected String driver;
    protected int currentOrientation;
    /**
     * Consumes every touch event, so any view given this listener never runs its own touch
     * handling.
     */
    protected View.OnTouchListener editTextTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };
    /**
     * Filled by showCountryPopup and indexed by selectedCountryResult, so the popup must be shown
     * before its result arrives.
     */
    ArrayList<String> countryList = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored locale before any resources are resolved for this
        // activity.
        super.attachBaseContext(LocaleUtility.updateBaseContextLocale(newBase));
    }

    /**
     * True unless a popup result handler has run since the last reset.
     */
    protected boolean isNotReturnFromPopup() {
        return !this.returnFromPopup;
    }

    protected void resetReturnFromPopup() {
        this.returnFromPopup = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new container for each creation; onDestroy disposes it and sets it to null.
        compositeDisposable = new CompositeDisposable();
        // If the stored login/logout marker is anything other than -1, UI events on the wrapper
        // bus are delayed.
        if (SharedPreferencesUtility.getActiveLoginLogout(this) != -1) {
            UpdateUiEventBusWrapper.getInstance().delayAllUIEvent();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter holds this view only between onStart and onStop.
        baseActivityPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        baseActivityPresenter.detachView();
        super.onStop();
    }

    /**
     * Opens MandatoryBlockActivity only when all four conditions hold: a non-zero driver ID, no
     * active popup, the preference stored as the exact string "true", and the current screen not
     * already being the block screen, which would otherwise start itself again.
     */
    public void checkMandatoryBlock() {
        long driverId = driverController.getDriverId();

        SharedPreferencesWrapper sharedPreferences = SharedPreferencesWrapper
                .getSharedPreferencesWrapper(FlexApplication
                        .getAppContext());
        String value = sharedPreferences.getValue("MANDATORY_BLOCK_SCREEN", null);
        // A missing preference, or any value other than "true", leaves the block off.
        boolean isBlockActive = value != null && value.equals("true");
        if (driverId != 0 && !Utility.isPopupActive() && isBlockActive && !(this instanceof MandatoryBlockActivity)) {
            Intent intent = new Intent(this, MandatoryBlockActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void unSubscribeUpdateUiEventHandler() {
        MainThreadEventBus.getInstance().unregister(updateUiEventListener);
    }

    @Override
    public void handleUpdateUiEvent(UpdateUIEvent event) {
        Log.v(TAG, ": entered updateUI");
        // The helper routes the event to the matching on... callback, after which the
        // postHandleEvent hook runs.
        UpdateUiEventHandlerHelper.handleEvent(event, this);
        postHandleEvent();
    }

    /**
     * Creates the logic object lazily on first use and returns the same instance on every later
     * call.
     */
    protected BaseActivityLogic getBaseActivityLogic() {
        if (baseActivityLogic == null) {
            baseActivityLogic = new BaseActivityLogic();
        }
        return this.baseActivityLogic;
    }

    @Override
    public void onActivityRefresh() {
        // default implementation
    }

    @Override
    public void onUpdatePlanning() {
        PlanningNotificationUtility.planningPopupUnforced(this);
    }

    @Override
    public void onDeletePlanning() {
        PlanningNotificationUtility.planningPopupUnforced(this);
    }

    @Override
    public void onGoToPlanningOverview() {
        PlanningNotificationUtility.planningPopup(this, false, true);
    }

    @Override
    public void onEcoAssistantWeekUpdate() {
        // default implementation
    }

    @Override
    public void onEcoAssistantDayUpdate() {
        // default implementation
    }

    @Override
    public void onEcoAssistantThresholdUpdate() {
        // default implementation
    }

    @Override
    public void onRddUpdate() {
        // default implementation
    }

    @Override
    public void onUpdatePlanningOverview() {
        PlanningNotificationUtility.planningPopupUnforced(this);
    }

    @Override
    public abstract void onGoToTechnicalConfigurationPopup();

    @Override
    public void onGoToPlanningOverviewIfDeeper(boolean showPopup) {
        // Only clears the planning entry tables; when showPopup is false nothing happens.
        if (showPopup) {
            Utility.clearPlanningEntryTables();
        }
    }

    @Override
    public void onGoToHomeClearFb() {
        Utility.clearPlanningEntryTables();
    }

    @Override
    public void onUpdateTrailerList() {
        // default implementation
    }

    @Override
    public void onNewMessageArrived(UpdateUIEvent event) {
        // Hands the event's sound priority to Utility so the alert for the message can depend on
        // it.
        Utility.newTextMessage(this, event.getSoundPriority());
    }

    @Override
    public void onNewMessagesArrived(UpdateUIEvent event) {
        Utility.newMultipleTextMessages(this, event.getSoundPriority());
    }

    @Override
    public void onClearPopup() {
        // default implementation
    }

    @Override
    public void onClearRemoteUpdatePopup() {
        // default implementation
    }

    @Override
    public void onClick(View view) {
        // default implementation
    }

    public void postHandleEvent() {
        // default implementation
    }

    @Override
    public void launchObtaLiaApp() {
        // default implementation
    }

    @Override
    public void launchSetNextViewAtEndOfQP(int viewID) {
        // default implementation
    }

    public void updateBluetoothState(boolean newState) {
        Log.v(TAG, "updateBluetoothState to " + newState);
    }

    public void updateConnectionState() {
        Log.v(TAG, "updateConnectionState");
    }

    /**
     * Runs when the handler receives message 9872. It resets the stored scan-document preference
     * and reapplies the primary language through renderView.
     */
    public void updateSettings() {
        Log.v(TAG, "updateSettings");
        SharedPreferencesUtility.resetUserScanDocumentPreference(getApplicationContext());
        renderView();
    }

    @Override
    public int getThemeColorCompat() {
        // getColor returns a color resource ID, which is resolved here into an actual color int.
        return ContextCompat.getColor(getApplicationContext(), getColor());
    }

    public int getColorCompat(int colorId) {
        return ContextCompat.getColor(getApplicationContext(), colorId);
    }

    /**
     * Returns the last color resource ID held by ColorController, not a resolved color.
     */
    public int getColor() {
        return ColorController.getInstance().getLastColor();
    }

    public Drawable getDrawableCompat(int drawableId) {
        return ContextCompat.getDrawable(getApplicationContext(), drawableId);
    }

    public void updateSync() {
        Log.v(TAG, "updateSync");
    }

    @Override
    public void onLoginReceived() {
        // default implementation
    }

    @Override
    public void onCoDriverLogoutReceived() {
        // default implementation
    }

    @Override
    public void onInstructionSetUpdated() {

    }

    @Override
    public void onMessageUpdate() {
        // default implementation
    }

    @Override
    public void onRegistrationHistoryRefresh() {
        // default implementation
    }

    @Override
    public void onDocumentsUpdated() {
    }

    @Override
    public void onServiceTimesUpdate() {
        // default implementation
    }

    @Override
    public void onUpdateRoutes() {
        // Default implementation
    }

    @Override
    public void onUnplannedActivityStatusChange() {
        // Default implementation
    }

    @Override
    public void onUpdateSensors() {
        // Default implementation
    }

    @Override
    public void onUpdateAlarm() {

    }

    @Override
    public void onQuestionPathClosedChanged() {

    }

    @Override
    public void onPlaceStartConfirmationFailed() {
    }

    @Override
    public void onPlanningOverviewRefresh() {
        // default implementation
    }

    ///<summary>
    /// Layers the view with the current theme color.
    ///<summary>
    public void layerView(View background, int layerdrawableId) {
        // Same as layerViewColor, using the resolved theme color.
        layerViewColor(background, layerdrawableId, getThemeColorCompat());
    }

    public void layerViewColor(View background, int layerdrawableId, int color) {
        UIUtils.layerViewColor(getApplicationContext(), background, layerdrawableId, color);
    }

    /**
     * Package-private and abstract; the no-argument overload below always passes true.
     */
    abstract void startHomeActivity(boolean showLogoutInProgressPopup);
    ///<summary>
    /// Re-applies the primary language when the settings change.
    ///<summary>
    protected void renderView() {
        // Applies the last primary language code to this activity's resources through setLocale.
        setLocale(LanguageController.getInstance().getLastPrimaryLanguageCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        //re-apply a potential language change
        setLocale(LanguageController.getInstance().getLastPrimaryLanguageCode());

        // Each popup started with a request code comes back here; 1248, 1249, 1250 and 1251 match
        // the codes used by showPopupCardID, showCountryPopup and showShareModuleListPopup. Codes
        // not listed are ignored.
        switch (requestCode) {
            case 793:
                onPlanningOverviewRequest(resultCode);
                break;
            case 800:
                // Clears the planning entry tables before the planning result is handled the same
                // way as 793.
                Utility.clearPlanningEntryTables();
                onPlanningOverviewRequest(resultCode);
                break;
            case 1011:
                baseActivityPresenter.onQuestionPathIncompletePopupResult(this);
                break;
            case 1007:
                whatHappensController.startWHCallAlarm(this);
                break;
            case 1005:
                // The messages screen opens only when the popup returned RESULT_OK.
                if (resultCode == RESULT_OK) {
                    startActivity(new Intent(this, TextmessagesActivity.class));
                }
                break;
            case 1008:
                if (resultCode == RESULT_OK) {
                    Intent startMessageActivity = new Intent(this, TextmessagesActivity.class);

                    // Tells TextmessagesActivity to open the detail fragment rather than its
                    // default view.
                    startMessageActivity.putExtra("loadFragment", TextmessagesDetailFragment.class.getSimpleName());
                    // Passes on start_tts only when the returned intent set it to true; the
                    // default is false.
                    if (intent.getBooleanExtra("start_tts", false)) {
                        startMessageActivity.putExtra("start_tts", true);
                    }

                    startActivity(startMessageActivity);
                }
                break;
            case 1248:
                popupCardIDTachoResult(intent, resultCode);
                break;
            case 1249:
                popupCardIDAnyCodeResult(intent, resultCode);
                break;
            case 1250:
                selectedCountryResult(intent, resultCode);
                break;
            case 1251:
                selectedShareModuleResult(intent, resultCode);
                break;
            case 1013:
                handleTransactionStatus(intent, resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Creates a Configuration holding only the locale and also makes that locale the JVM default,
     * so later Locale-dependent formatting uses it too. The configuration is returned to the
     * caller.
     */
    protected Configuration setLocale(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();

        // From API 24 on, the locale goes through setLocale; older versions set the public locale
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }

        // Before API 17 the application's resources are updated in place as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else {
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

            getApplicationContext().getResources().updateConfiguration(config, getApplicationContext()
                    .getResources().getDisplayMetrics());
        }

        return config;
    }

    /**
     * Convenience entry point that always requests the logout-in-progress popup.
     */
    protected void startHomeActivity() {
        android.util.Log.d(TAG, "Pairing: ");
        startHomeActivity(true);
    }

    @Override
    protected void onPause() {
        // Runs before super.onPause, so the application stops treating this as its current
        // activity before anything else in the pause sequence.
        clearReferences();
        super.onPause();
        // Unregisters the UI-event listener, the popup handler and this activity from the default
        // EventBus, so no events arrive while paused.
        unSubscribeUpdateUiEventHandler();
        MainThreadEventBus.getInstance().unregister(popupEventHandler);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        clearReferences();
        // The null and disposed check keeps a repeated destroy from disposing twice; setting the
        // field to null releases the container.
        if (this.compositeDisposable != null && !this.compositeDisposable.isDisposed()) {
            this.compositeDisposable.dispose();
            this.compositeDisposable = null;
        }

        super.onDestroy();
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "OnDestroy activity " + this.getClass().toString());
        // Removes the notification with ID 1010 whenever any activity based on this class is
        // destroyed.
        NotificationUtility.removeNotification(1010);
    }

    protected void setTopBarColor(View topBar) {
        UIUtils.setTopBarColor(topBar, getColor());
    }

    ///<summary>
    /// Sets the current color pallete on the button.
    ///<summary>
    protected void setButtonColor(Button B) {
        UIUtils.setButtonColor(B, getColor());
    }

    protected void setButtonColor(ImageButton B) {
        UIUtils.setButtonColor(B, getColor());
    }

    ///<summary>
    /// Sets the current color pallete on the button depending on the given state.
    ///<summary>
    protected void setButtonState(Button B, boolean selected) {
        UIUtils.setButtonState(B, getColor(), selected);
    }

    protected void setButtonState(ImageButton B, boolean selected) {
        UIUtils.setButtonState(B, getColor(), selected);
    }

    ///<summary>
    /// Sets the current color pallete on the text.
    ///<summary>
    protected void setTextColor(TextView TV) {
        // A null view is skipped silently, and the same holds for the other text helpers below.
        if (TV != null) {
            TV.setTextColor(getThemeColorCompat());
        }
    }

    protected void setTextColor(TextView TV, int colorId) {
        if (TV != null) {
            // colorId is a resource ID and is resolved to a color int before it is applied.
            int color = ContextCompat.getColor(getApplicationContext(), colorId);
            TV.setTextColor(color);
        }
    }

    protected void setLocalizedText(TextView TV, int stringId) {
        if (TV != null) {
            TV.setText(getText(stringId));
        }
    }

    /**
     * Clears the application's reference to this activity.
     */
    private void clearReferences() {
        // The application holds a reference to the current activity; clear it if it is this one.
        if (this.equals(flexApplication.getCurrentActivity()))
            flexApplication.setCurrentActivity(null);
    }

    /**
     * Static, and holding weak references, so messages still in the queue do not keep the activity
     * or controller from being collected. Each message ID calls one update method on the activity.
     */
    protected static class BaseActivityHandler extends Handler {
        private final WeakReference<BaseBaseActivity> baseActivityReference;
        private final WeakReference<IDriveStateController> driveStateControllerReference;

        BaseActivityHandler(BaseBaseActivity baseActivity, IDriveStateController driveStateController, Looper looper) {
            super(looper);
            baseActivityReference = new WeakReference<>(baseActivity);
            driveStateControllerReference = new WeakReference<>(driveStateController);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseBaseActivity baseActivity = baseActivityReference.get();
            // Prefers the controller the activity now holds, since the constructor copy was taken
            // before injection; when the activity is gone it falls back to the weak copy.
            IDriveStateController driveStateController = baseActivity != null ? baseActivity.driveStateController : driveStateControllerReference.get();

            if (baseActivity != null) {
                Log.d(TAG, "handleMessage " + msg.what);
                // 9871 leads to updateConnectionState, 9872 to updateSettings plus
                // checkWhatHappens, 9874 and 9873 to Bluetooth on and off, and 9875 to updateSync.
                // Other IDs are only logged.
                if (msg.what == 9871) {
                    Log.d(TAG, "Connectionmessage received");
                    baseActivity.updateConnectionState();
                } else if (msg.what == 9872) {
                    Log.d(TAG, "Settingsmessage received");
                    baseActivity.updateSettings();
                    // The controller is injected after construction, so it may be missing even
                    // while the activity is alive.
                    if (driveStateController != null) {
                        driveStateController.checkWhatHappens();
                    }
                } else if (msg.what == 9874) {
                    Log.d(TAG, "Bluetooth is turned on");
                    baseActivity.updateBluetoothState(true);
                } else if (msg.what == 9873) {
                    Log.d(TAG, "Bluetooth is turned off");
                    baseActivity.updateBluetoothState(false);
                } else if (msg.what == 9875) {
                    Log.d(TAG, "Syncmessage received");
                    baseActivity.updateSync();
                }
            } else {
                // Once the activity has been collected, the message only produces a log line and
                // is otherwise dropped.
                Log.d(TAG, "Connectionmessage received");
            }
        }
    }

    /**
     * Delivered on the main thread by the default EventBus; it arrives only while this activity is
     * registered, since onPause unregisters it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAuthenticated(AuthenticationEvent authenticationEvent) {
        Customer customer = authenticationEvent.getCustomer();
        // Stored before the error check, so a later country selection can retry with the same
        // driver.
        this.driver = customer.getDriver();
        // 1 = card id popup, 0 = user id popup
        final int currentPopup = customer.getCardType().equals("tacho") ? 1 : 0;

        // Three error paths: LoginFailed shows the localized login error, CountryCodeNeeded opens
        // the country list, and any other code is shown as code:message in the error popup.
        if (authenticationEvent.getError() != null) {
            com.galdavik.txflexapp.core.communication.rest.Error error = authenticationEvent.getError();
            if (error.getCode().equals("LoginFailed")) {
                showErrorPopup(currentPopup, getString(R.string.user_or_card_error_message));
            } else if (error.getCode().equals("CountryCodeNeeded")) {
                // The error message is a semicolon-separated list; for example, "A;B;C" becomes
                // three entries, and the index of the choice is used in selectedCountryResult.
                String[] codes = error.getErrMsg().split(";");
                showCountryPopup(new ArrayList<>(Arrays.asList(codes)));
            } else {
                showErrorPopup(currentPopup, error.getCode() + ":" + error.getErrMsg());
            }
        } else {
            ToastUtility.showToastMessage(this, getString(R.string.msg_user_authenticated_successfully));
            initGetPlanningAtHomeRequest(authenticationEvent.getCustomer());
            // Removes the sticky event only on success, so it is not delivered again to the next
            // subscriber that registers; an error event stays sticky.
            EventBus.getDefault().removeStickyEvent(authenticationEvent);
            // Message 9871 makes the handler call updateConnectionState on the main looper.
            updater.sendEmptyMessage(9871);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewDocumentReceived(NewDocumentEvent newDocumentEvent) {
        // In both branches the sticky event is then removed, so a disabled feature also drops the
        // document.
        if (documentController.isDocumentFeatureSupported()) {
            Utility.showNewDocumentPopup(this, newDocumentEvent);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Received new document, but the document feature is disabled in the AtWork settings");
        }
        EventBus.getDefault().removeStickyEvent(newDocumentEvent);
    }

    /**
     * A NumberFormatException from the planning request is logged and swallowed, so authentication
     * success still completes.
     */
    private void initGetPlanningAtHomeRequest(Customer customer) {
        try {
            planningAtHomeController.initGetPlanningAtHomeRequest(customer);
        } catch (NumberFormatException exception) {
            Log.e(TAG, "initGetPlanningAtHomeRequest", exception);
        }
    }

    /**
     * An argument of 1 opens the card ID popup with request code 1248, and 0 opens the user ID
     * popup with 1249. Any other value starts a bare popup with request code 0, which
     * onActivityResult ignores.
     */
    public void showPopupCardID(int userOrCardID) {
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "landingcardid pressed");
        int requestCode = 0;
        Intent popupIntent = new Intent(this, Popup.class);
        if (userOrCardID == 1) {
            popupIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.card_id));
            popupIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.card_id_message));
            popupIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_CommentOne.getValue());
            popupIntent.putExtra("KEY_DAILOG", 1);
            requestCode = 1248;
        } else if (userOrCardID == 0) {
            popupIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.user_id));
            popupIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.user_id_message));
            popupIntent.putExtra("KEY_DAILOG", 0);
            popupIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_CommentOne.getValue());
            requestCode = 1249;
        }

        startActivityForResult(popupIntent, requestCode);
    }

    /**
     * Started without a result request, so closing this popup triggers no onActivityResult
     * handling. The title is set only for popup values 0 and 1.
     */
    public void showErrorPopup(int popup, String errorMessage) {
        Intent errorIntent = new Intent(this, Popup.class);
        if (popup == 0)
            errorIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.user_id));
        else if (popup == 1)
            errorIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.card_id));
        errorIntent.putExtra("POPUP_TEXT", errorMessage);
        errorIntent.putExtra("NO_EMPTY_COMMENT", 1);
        errorIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty
                .getValue());
        startActivity(errorIntent);
    }

    /**
     * Keeps the list so the index returned from the popup can be mapped back to a code.
     */
    public void showCountryPopup(ArrayList<String> strings) {
        countryList = strings;

        Intent countryIntent = new Intent(this, Popup.class);

        countryIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_List.getValue());
        countryIntent.putStringArrayListExtra("POPUP_LIST", strings);

        countryIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.card_id));
        countryIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.country_select_message));
        countryIntent.putExtra("POPUP_LIST_PREVIOUSSELECTION", (long) -1);
        countryIntent.putExtra("KEY_MUST_CHOICE", true);
        countryIntent.putExtra("NO_EMPTY_COMMENT", 0);
        countryIntent.putExtra("REQ_CODE", 1250);
        countryIntent.putExtra("KEY_DAILOG", 3);

        // The request code is also put in the extras as REQ_CODE, so the popup gets it both ways.
        startActivityForResult(countryIntent, 1250);
    }

    public void selectedCountryResult(Intent intent, int resultCode) {
        returnFromPopup = true;
        // 0 is RESULT_CANCELED; returnFromPopup is still set above before this early return.
        if (resultCode == 0) {
            return;
        }

        // PopupValue is a numeric string index into countryList; for example, "1" with list [A, B,
        // C] yields B.
        Long p = Long.parseLong(intent.getStringExtra("PopupValue"));
        String countryCode = countryList.get(p.intValue());
        ToastUtility.showToastMessage(this, getResources().getString(R.string.country_code) + countryCode);
        initAuthenticationRequest("tacho", driver, countryCode);
    }

    public void popupCardIDTachoResult(Intent intent, int resultCode) {
        returnFromPopup = true;
        if (resultCode == 0) {
            return;
        }

        String popupValue = intent.getStringExtra("PopupValue");
        // Keeps at most the first 14 characters; a 16-character value is cut to 14, and a
        // 10-character value stays unchanged.
        popupValue = popupValue.substring(0, Math.min(popupValue.length(), 14));

        initAuthenticationRequest("tacho", popupValue, "");
    }

    public void popupCardIDAnyCodeResult(Intent intent, int resultCode) {
        returnFromPopup = true;
        if (resultCode == 0) {
            return;
        }

        String popupValue = intent.getStringExtra("PopupValue");
        initAuthenticationRequest("anycode", popupValue, "");
    }

    /**
     * Clears the planning database before the request, even when no request can be sent.
     */
    private void initAuthenticationRequest(final String cardType, final String driver,
                                           final String country) {
        this.driver = driver;

        planningAtHomeController.cleanDatabase();

        SharedPreferencesWrapper mPrefs = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication
                .getAppContext());
        String customerIdStr = mPrefs.getValue("CustomerID", "");

        try {
            // A request goes out only when the stored CustomerID is a non-empty decimal number;
            // otherwise nothing is sent, and a non-numeric ID is only logged.
            if (!customerIdStr.isEmpty()) {
                long customerId = Long.valueOf(customerIdStr);
                authenticationController.initAtHomeUserAuthenticationRequest(customerId, cardType, driver, country);
                // Clears the stored current user while the authentication result is still pending.
                mPrefs.putToSharedPreferences("CURRENT_USER", "");
                ToastUtility.showToastMessage(this, getString(R.string.msg_authentication_inprogress));
                Log.d(TAG, "starting toast in progress");
            }
        } catch (NumberFormatException exception) {
            Log.e(TAG, "Error while converting customer id", exception);
        }
    }

    private void showShareModuleListPopup(final ArrayList<String> thirdPartNameList) {
        Intent listIntent = new Intent(BaseBaseActivity.this, Popup.class);
        listIntent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_List.getValue());
        listIntent.putStringArrayListExtra("POPUP_LIST", thirdPartNameList);
        listIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.share));
        listIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.share_string));
        listIntent.putExtra("POPUP_LIST_PREVIOUSSELECTION", (long) -1);
        listIntent.putExtra("KEY_MUST_CHOICE", true);
        listIntent.putExtra("NO_EMPTY_COMMENT", 0);
        listIntent.putExtra("REQ_CODE", 1251);
        listIntent.putExtra("KEY_DAILOG", 4);
        startActivityForResult(listIntent, 1251);
    }

    private void selectedShareModuleResult(Intent intentData, int resultCode) {
        returnFromPopup = true;
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // The chosen position indexes jsonArray directly, so the order of the name list must match
        // the order of the array.
        final int position = Integer.parseInt(intentData.getStringExtra("PopupValue"));
        filterIntentCall(position);
    }

    private void handleTransactionStatus(Intent intent, int resultCode) {
        // A null intent shows nothing, not even the failure toast. Otherwise the toast shown
        // depends only on whether the result was RESULT_CANCELED.
        if (intent != null) {
            String id = intent.getStringExtra("id");
            String state = intent.getStringExtra("state");
            String amount = intent.getStringExtra("amount");

            if (resultCode != RESULT_CANCELED) {
                String type = intent.getStringExtra("type");
                String datetime = intent.getStringExtra("datetime");
                String reference = intent.getStringExtra("reference");
                String transactionId = intent.getStringExtra("transactionId");
                String terminalId = intent.getStringExtra("terminalId");
                String cardType = intent.getStringExtra("cardType");
                String aid = intent.getStringExtra("AID");
                String truncatedPan = intent.getStringExtra("truncatedPan");
                String authorizationCode = intent.getStringExtra("authCode");
                String errorCode = intent.getStringExtra("errorCode");

                ToastUtility.showToastMessage(this, getString(R.string.payment_transaction_success_message));
            } else {
                String message = getString(R.string.payment_transaction_failed_message);

                ToastUtility.showToastMessage(this, message);
            }

        }
    }

    private void filterIntentCall(int position) {
        try {
            // A position outside the array, or an entry that is not an object, throws a
            // JSONException; it is logged and no app is launched.
            JSONObject jsonObject = jsonArray.getJSONObject(position);
            ThirdPartyIntentHelper.thirdPartyIntentCall(this, jsonObject);
        } catch (JSONException e) {
            Log.e(TAG, "filterIntentCall", e);
        }
    }

    /**
     * A single name launches the first entry at once, and several names open the share popup. A
     * null or empty list does nothing, though the array is still stored.
     */
    public void processIntentCall(final JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        ArrayList<String> thirdPartNameList = Utility.getThirdPartNameList(jsonArray, this);

        if (thirdPartNameList != null && thirdPartNameList.size() == 1) {
            filterIntentCall(0);
        } else if (thirdPartNameList != null && thirdPartNameList.size() > 1) {
            this.showShareModuleListPopup(thirdPartNameList);
        }
    }

    private void onPlanningOverviewRequest(int resultCode) {
        // The planning overview request is marked closed for every result, but the overview opens
        // only on RESULT_OK, on top of this activity.
        Utility.setPlanningOverviewRequestClosed();
        if (resultCode == RESULT_OK) {
            this.startPlanningOverview(true);
        }
    }

    public void startPlanningOverview() {
        this.startPlanningOverview(false);
    }

    public void startPlanningOverview(boolean showOnTop) {
        Log.d(TAG, "startPlanningOverview");
        // When not shown on top, this activity finishes first. FLAG_ACTIVITY_CLEAR_TOP brings an
        // existing PlanningOverview forward and removes the activities above it.
        if (!showOnTop) {
            finish();
        }
        Intent planningIntent = new Intent(this, PlanningOverview.class);
        planningIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(planningIntent);
    }

    public void setMarqueeText(String text, TextView textView) {
        textView.setText(text);
        // A marquee scrolls only while the view is selected and single-line; a repeat limit of -1
        // makes it scroll indefinitely.
        textView.setSelected(true);
        textView.setHorizontalFadingEdgeEnabled(true);
        textView.setMarqueeRepeatLimit(-1);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSingleLine(true);
    }

    @Override
    public void onBackPressed() {
        // The notification sound stops after the default back handling, which may already have
        // finished the activity.
        super.onBackPressed();
        NotificationSoundUtility.stopNotificationSound();
    }
}
