/*
 * Base Android activity that ties its lifecycle to a view presenter, to app-wide event buses and
 * to a main-thread message handler, and that launches popup activities with fixed request codes.
 * onActivityResult routes each popup result to a handler by request code, and the handler saves a
 * login session, picks a country, launches a listed app or navigates. Authentication results
 * arrive as sticky bus events in onUserAuthenticated. From there the code shows an error popup,
 * asks for a country code, starts the planning-at-home request or opens an inspection question
 * path. The fields popupItems, currentUser, jsonItems and popupShown carry state from a popup
 * launch to the handler of its result. Many interface callbacks are empty hooks for subclasses to
 * override.
 */
package app.base;

import app.callbacks.ActionCallbacks;
import app.activity.ParentActivity;
import com.galdavik.txflexapp.domainModel.Customer;
import com.galdavik.txflexapp.core.views.IBaseActivityView;
import app.controller.AlarmUpdateReceiver;
import app.controller.ColorController;
import app.controller.LocationPermissions;
import app.controller.MessageSink;
import app.controller.PermissionHelper;
import app.controller.TrackingStore;
import app.controller.WorkItemView;
import app.events.MainThreadEventBus;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import com.galdavik.txflexapp.files.DirectoryProvider;
import app.flex.FlexApplication;
import app.helper.ThirdPartyIntentHelper;
import app.instructionset.InstructionSetService;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import app.model.PopupInfo;
import app.planning2.AtHomePlanningContract;
import app.protocol.ActivityType;
import app.codes.ActionType;
import app.codes.CheckType;
import app.questionpath.control.BusyQuestionPathRepository;
import app.request.RequestError;
import app.session.UserSession;
import app.text2.UtilityInitializer;
import app.ui.event.ItemsResult;
import app.ui.event.ResultPair;
import app.ui.event.StatusEvent;
import app.ui.event.UiEventDispatcher;
import app.ui.event.UiEventListener;

import bluetooth.control.ServerCommunicationControl;

import camera.PopupEventHandler;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.MandatoryBlockActivity;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activities.TextmessagesActivity;
import com.galdavik.txflexapp.logging.CrashlyticsLogger;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.utility.LocaleContextWrapper;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import feedback.FeedbackRepository;
import feedback.SyncListener;

import androidx.appcompat.app.AppCompatDelegate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.disposables.CompositeDisposable;
import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Abstract base for activities. It routes popup results by request code and reacts to main-thread
 * bus events. Subclasses must implement goToTechnicalConfigurationPopup and onPairingResult. Apart from
 * messageHandler, popupItems, touchListener and disposables, the fields are not assigned in
 * this class and must be set before the methods using them run.
 */
public abstract class BaseActivity2 extends ParentActivity implements IBaseActivityView, View.OnClickListener,
        UiEventListener, ActionCallbacks {
    /**
     * Created lazily by getPopupManager the first time it is found null.
     */
    public UtilityInitializer popupManager;

    public SyncListener syncListener;
    /**
     * Runs on the main looper and holds the activity only through a weak reference, so pending
     * messages do not keep a finished activity reachable. The listener passed here is
     * syncListener's value at field initialisation. handleMessage uses the activity's current
     * syncListener whenever the activity is still reachable. onUserAuthenticated posts 9871 here.
     */
    public final Handler messageHandler = new MessageHandler(this, syncListener, Looper.getMainLooper());
    public PopupEventHandler statusListener;

    public UserSession transactionService;
    public AtHomePlanningContract planningService;
    public FeedbackRepository dataService;
    public AlarmUpdateReceiver settingsManager;
    public TrackingStore mandatoryBlockTimer;
    public PermissionHelper permissionHandler;
    public WorkItemView featureSettings;
    public LocationPermissions permissionChecker;
    public IBaseActivityPresenter locationTracker;
    public InstructionSetService questionPathProvider;
    public BusyQuestionPathRepository serviceBinder;
    public MessageSink inspectionRecorder;
    public FlexApplication userSession;

    /**
     * Set by handleJsonItems and indexed by dispatchFilteredCall, so a position picked in the list
     * popup maps back to the same element of this array.
     */
    public JSONArray jsonItems;
    /**
     * The object unregistered from MainThreadEventBus by unregisterStatusListener.
     */
    public Object pendingTask;
    /**
     * Created in onCreate, then disposed and set to null in onDestroy.
     */
    public CompositeDisposable disposables;

    /**
     * Set by every popup result handler, even on cancel. isLoginRequired returns its inverse, and
     * finishMenuSetup resets it.
     */
    public boolean popupShown = false;
    /**
     * Driver of the last authentication event, overwritten by sendPopupResult.
     * handleTachoPopupResult sends it as the user together with the chosen country.
     */
    public String currentUser;

    /**
     * Holds the list last shown by showCountryCodePopup. handleTachoPopupResult reads the chosen
     * entry by the position the popup returns, so this list must stay unchanged between launch and
     * result.
     */
    public ArrayList popupItems;

    public Bundle savedState;

    public int lastResultCode;

    /**
     * consumeTouch returns true, so a view given this listener reports every touch as handled and
     * its own touch handling does not run.
     */
    public View.OnTouchListener touchListener = (view, e) -> consumeTouch(view, e);

    public BaseActivity2() {
        // Starts empty so that popupItems is non-null before any country popup replaces it.
        popupItems = new ArrayList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the storage check so that onDestroy finds a live container even if
        // creation fails later on.
        disposables = new CompositeDisposable();

        // Any stored value other than -1 delays all queued UI events through the shared
        // UiEventQueue.
        if (SharedPrefsUtility.getLoginLogoutQpActive(this) != -1) {
            UiEventQueue.getInstance().delayAllUiEvents();
        }

        // checkStorageAccess handles its own write and read failures. The only IOException that
        // reaches this catch comes from closing the reader in its finally block, and it is
        // rethrown unchecked, so onCreate fails.
        try {
            checkStorageAccess();
        } catch (IOException e) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Exception during check storage access: " + e.getMessage(), true);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super so that the application's current-activity pointer is cleared only
        // when it still points at this instance.
        clearUserSession();
        // The null check also covers a second call, because the field is set to null after
        // disposing.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }

        super.onDestroy();
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "OnDestroy activity " + this.getClass().toString());

        // Cancels the notification with id 1010 whenever any activity built on this class is
        // destroyed.
        NotificationUtility.cancelNotification(1010);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewDocumentReceived(ItemsResult evt) {
        // The document feature flag decides between showing the popups and only logging. In both
        // cases the sticky event is removed afterwards, so it is not delivered again to the next
        // subscriber that registers.
        if (featureSettings.hasItems()) {
            Utility.showNewDocumentPopups(this, evt);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Received new document, but the document feature is disabled in the AtWork settings");
        }
        EventBus.getDefault().removeStickyEvent(evt);
    }

    @Override
    public void onPause() {
        // Clears the session pointer, then unregisters pendingTask, statusListener and this
        // activity from both buses, so no bus events reach a paused activity.
        clearUserSession();
        super.onPause();
        unregisterStatusListener();
        MainThreadEventBus.getInstance().unregister(statusListener);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAuthenticated(ResultPair list) {
        // getState() and its getCardType() must be non-null. isTacho picks the popup title: 1
        // uses the select-country title, 0 the pin card title.
        Customer listener = list.getState();
        currentUser = listener.getDriver();
        int isTacho = listener.getCardType().equals("tacho") ? 1 : 0;
        // The error branches are chosen by getFailedUrl: "LoginFailed" shows the
        // authentication-failed text. "CountryCodeNeeded" asks for a country. Any other value
        // shows "failedUrl:message".
        if (list.getError() != null) {
            RequestError error = list.getError();
            if (error.getFailedUrl().equals("LoginFailed")) {
                showMessagePopup(isTacho, getString(R.string.authentication_failed_popup_message));
            } else if (error.getFailedUrl().equals("CountryCodeNeeded")) {
                // In this case the error message carries the allowed codes separated by
                // semicolons, e.g. "DE;NL;BE" becomes a three-entry list. The user's choice
                // returns under request 1250 to handleTachoPopupResult.
                String countryIDs = error.getMessage();
                String[] items = countryIDs.split(";");
                ArrayList countryCodes = new ArrayList(Arrays.asList(items));
                this.showCountryCodePopup(countryCodes);
            } else {
                showMessagePopup(isTacho, error.getFailedUrl() + ":" + error.getMessage());
            }
            // On error the method returns before the sticky event is removed and before message
            // 9871 is posted.
            return;
        }

        // Successful authentication
        ToastUtil.show(this, getString(R.string.success_authentication));

        // The launching intent's KEY_HOME_SCREEN extra selects the at-home path. Without it, the
        // inspection flow starts only when ServerCommunicationControl allows communication.
        if ("CALL_FOR_AT_HOME".equals(getIntent().getStringExtra("KEY_HOME_SCREEN"))) {
            goToTechnicalConfigurationPopup();
            initPlanningAtHomeRequest(list.getState());
        } else {
            if (ServerCommunicationControl.getInstance().isCommunicationAllowed()) {
                startRegistrationInspection();
            }
        }
        EventBus.getDefault().removeStickyEvent(list);
        // MessageHandler maps 9871 to logConnectionState.
        messageHandler.sendEmptyMessage(9871);
    }

    public abstract void goToTechnicalConfigurationPopup();

    /**
     * Forwards the authenticated customer to planningService. A NumberFormatException from
     * sendRequest is logged locally and to Crashlytics instead of reaching the caller.
     */
    public final void initPlanningAtHomeRequest(Customer list) {
        try {
            planningService.sendRequest(list);
        } catch (NumberFormatException e) {
            com.galdavik.txflexapp.logging.Log.e("BaseBaseActivity", "initGetPlanningAtHomeRequest", e);
            CrashlyticsLogger.logException("BaseBaseActivity", LogType.UI, "Could not init get planning at home request", e);
        }
    }

    private void clearUserSession() {
        // Only clears the pointer when it refers to this activity, so pausing an activity that has
        // already been replaced does not wipe out the newer one.
        if (this.equals(userSession.getCurrentActivity())) {
            userSession.setCurrentActivity(null);
        }
    }

    @Override
    public void onNewMessagesArrived(StatusEvent message) {
        Utility.showSoundPopup(this, message.getData());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is attached in onStart and detached in onStop, so it holds this view only
        // while the activity is visible.
        locationTracker.attachView(this);
    }

    @Override
    public void onStop() {
        locationTracker.detachView();
        super.onStop();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped before super sees it, so resources are resolved through
        // LocaleContextWrapper's locale.
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
    }

    public void setDefaultTextColor(TextView textView) {
        if (textView != null) {
            textView.setTextColor(this.getThemeColor());
        }
    }

    /**
     * Handles request 1248, the card id popup opened by startLoginFlow(1, ...). The entered text
     * is cut to at most 14 characters, e.g. "ABCDEFGHIJKLMNOP" (16) becomes "ABCDEFGHIJKLMN".
     * CALL_FROM defaults to true, and the session is saved with login type "tacho" and an empty
     * country.
     */
    public void handleTachoPopupResultWithCall(Intent data, int resultCode) {
        // Set before the cancel check, so even a cancelled popup makes isLoginRequired return
        // false.
        popupShown = true;
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        boolean userOnAccount;
        String userText;

        userText = data.getStringExtra("PopupValue");
        userOnAccount = data.getBooleanExtra("CALL_FROM", true);
        userText = userText.substring(0, Math.min(userText.length(), 14));
        sendPopupResult("tacho", userText, "", userOnAccount);
    }

    public void finishMenuSetup() {
        popupShown = false;
    }

    public void setButtonStyleEnabled(Button button, boolean active) {
        UiUtils.setButtonState(button, getThemeIndex(), active);
    }

    public void setLabelText(TextView view, int textResId) {
        if (view != null) {
            view.setText(getText(textResId));
        }
    }

    /**
     * Handles request 1250. PopupValue must be a decimal index within popupItems, e.g. list
     * ["DE","NL","BE"] with PopupValue "1" selects "NL". A non-numeric value or an index out of
     * range throws.
     */
    public void handleTachoPopupResult(Intent data, int resultCode) {
        popupShown = true;
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        long selectedIndex = Long.parseLong(data.getStringExtra("PopupValue"));
        String country = (String) popupItems.get((int) selectedIndex);

        ToastUtil.show(this, getResources().getString(R.string.info_country_saved) + country);
        String preferenceKey = "tacho";

        // The user is the one taken from the authentication event, not typed in this popup, and
        // callFrom is fixed to true.
        sendPopupResult(preferenceKey, currentUser, country, true);

    }

    public void setMarqueeText(String text, TextView textView) {
        textView.setText(text);

        // A marquee scrolls only while the view is selected and single-line. A repeat limit of -1
        // makes it scroll without end.
        textView.setSelected(true);
        textView.setHorizontalFadingEdgeEnabled(true);
        textView.setMarqueeRepeatLimit(-1);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSingleLine(true);
    }

    public void styleProgressBar(ProgressBar progressBar) {
        UiUtils.setProgressTint(progressBar, getThemeIndex());
    }

    public void styleButton(Button button) {
        UiUtils.setButtonBackground(button, getThemeIndex());
    }

    // locationMode 0: allow all the time, 1: allow only while using the app
    public void showBackgroundLocationPopup(int locationMode) {

        // Launches the permission popup under request 1270. onActivityResult has no case for 1270,
        // so its result only reaches the default log line.
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "Alarms and Reminders request dialog created");

        Intent intent = new Intent(this, Popup.class);
        intent.putExtra("POPUP_TITLE", getResources().getString(R.string.RegistrationViewAutologinHeaderText));

        // Mode 0 also stores 2 under BackgroundLocPermission, so later calls to
        // onLocPermissionReceived match neither mode 0 nor mode 1. Any mode other than 0 or 1
        // launches the popup with no text set.
        if (locationMode == 0) {
            LogLevel level = LogLevel.LOGLEVEL_NORMAL;
            LogType type = LogType.FLEX;
            LogUtility.log("BaseBaseActivity", level, type, "showBackgroundLocationPermissionPopup ALLOW_ALL_TIME");
            intent.putExtra("POPUP_TEXT", FlexApplication.getAppContext().getString(R.string.LocationPermissionsBackgroundLocationPopupMessage));
            SharedPreferencesWrapper shrdWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            LogUtility.log("BaseBaseActivity", level, type, "showBackgroundLocationPermissionPopup, shrdWrapper.putInt(AppConstants.SET_BACKGROUND_LOC_PERMISSION, AppConstants.LocationValue.ACCESS_BACKGROUND_LOCATION_GRANTED);");
            shrdWrapper.putInt("BackgroundLocPermission", 2);

        } else if (locationMode == 1) {
            LogUtility.log("BaseBaseActivity", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "showBackgroundLocationPermissionPopup ALLOW_ONLY_WHILE_USING_APP");
            intent.putExtra("POPUP_TEXT", getResources().getString(R.string.LocationPermissionsRequestAppPermissionDescription2));
        }

        intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_REQUEST_APP_PERMISSIONS.getValue());
        intent.putExtra("FeatureType", CheckType.NONE.toString());
        intent.putExtra("NO_EMPTY_COMMENT", 0);

        this.startActivityForResult(intent, 1270);
    }

    public void styleView(View view) {
        UiUtils.setBackgroundByIndex(view, getThemeIndex());
    }

    public void showCountryCodePopup(ArrayList countryCodes) {
        // Stored so that handleTachoPopupResult can turn the returned position back into the code
        // string.
        popupItems = countryCodes;
        Intent intent = new Intent(this, Popup.class);
        intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_LIST.getValue());
        intent.putStringArrayListExtra("POPUP_LIST", countryCodes);
        intent.putExtra("POPUP_TITLE", getResources().getString(R.string.popup_title_select_country));
        intent.putExtra("POPUP_TEXT", getResources().getString(R.string.popup_text_select_country));
        intent.putExtra("POPUP_LIST_PREVIOUSSELECTION", Long.valueOf(-1L));
        intent.putExtra("KEY_MUST_CHOICE", true);
        intent.putExtra("NO_EMPTY_COMMENT", 0);
        intent.putExtra("REQ_CODE", 1250);
        intent.putExtra("KEY_DAILOG", 3);
        this.startActivityForResult(intent, 1250);
    }

    /**
     * pinCode 1 opens the card id popup under 1248, which leads to handleTachoPopupResultWithCall.
     * pinCode 0 opens the pin popup under 1249, which leads to handleAnyCodePopupResult. Any other
     * value leaves requestCode 0 and sets no title, text or type, so the result falls to the
     * default log branch.
     */
    public void startLoginFlow(int pinCode, boolean callFrom) {

        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "landingcardid pressed");

        Intent intent = new Intent(this, Popup.class);
        intent.putExtra("CALL_FROM", callFrom);
        int requestCode = 0;

        if (pinCode == 1) {

            intent.putExtra("POPUP_TITLE", this.getResources().getString(R.string.card_id));
            intent.putExtra("POPUP_TEXT", this.getResources().getString(R.string.popup_message_enter_pin_code));
            intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_ONE.getValue());
            intent.putExtra("KEY_DAILOG", 1);

            requestCode = 1248;

        } else if (pinCode == 0) {

            intent.putExtra("POPUP_TITLE", this.getResources().getString(R.string.pin_card_title));
            intent.putExtra("POPUP_TEXT", this.getResources().getString(R.string.popup_message_commit_pin_code));
            intent.putExtra("KEY_DAILOG", 0);
            intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_ONE.getValue());

            requestCode = 1249;

        }
        this.startActivityForResult(intent, requestCode);
    }

    public void styleViewWithColors(View view, int startColor, int endColor) {
        UiUtils.setLayeredBackground(getApplicationContext(), view, startColor, endColor);
    }

    public void setTextColorResource(TextView textView, int colorResId) {
        if (textView != null) {
            textView.setTextColor(ContextCompat.getColor(getApplicationContext(), colorResId));
        }
    }

    /**
     * The parameter is used as a drawable resource id and resolved through the application
     * context.
     */
    public Drawable getDrawableFor(int position) {
        return ContextCompat.getDrawable(this.getApplicationContext(), position);
    }

    public void styleViewWithTheme(View view, int resourceId) {
        // resourceId is passed as the start color, and the resolved theme color int as the end
        // color.
        styleViewWithColors(view, resourceId, getThemeColor());
    }

    @Override
    public int getThemeColor() {
        // getThemeIndex yields a color resource id from ColorController, and ContextCompat
        // resolves it to a color int.
        return ContextCompat.getColor(getApplicationContext(), getThemeIndex());
    }

    public int getThemeColorFor(int position) {
        return ContextCompat.getColor(getApplicationContext(), position);
    }

    public int getThemeIndex() {
        return ColorController.getInstance().getThemeResId();
    }

    public void setButtonEnabled(ImageButton imageButton, boolean isEnabled) {
        UiUtils.setImageButtonState(imageButton, getThemeIndex(), isEnabled);
    }

    /**
     * The vehicle id and timestamp travel as the actionId and actionTimestamp extras. Request 1259
     * has no case in onActivityResult.
     */
    private void startLoginLogoutActivity(int method, long qpId) {
        Intent intent = new Intent(this, LoginLogoutQuestionPathActivity.class);
        intent.putExtra("actionId", method);
        intent.putExtra("actionTimestamp", qpId);
        startActivityForResult(intent, 1259);
    }

    public void openPlanningOverview() {
        this.openPlanningOverviewFromResult(false);
    }

    /**
     * false finishes this activity before starting the overview, and true keeps it.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing PlanningOverview to the front and clears the
     * activities above it. handleStorageResult passes true.
     */
    public void openPlanningOverviewFromResult(boolean destroyCurrent) {
        com.galdavik.txflexapp.logging.Log.d("BaseBaseActivity", "startPlanningOverview");
        if (!destroyCurrent) {
            this.finish();
        }
        Intent intent = new Intent(this, PlanningOverview.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    @Override
    public void goToPlanningOverviewIfDeeper(boolean destroyCurrent) {
        // Only clears the planning entry tables. No navigation happens here.
        if (destroyCurrent) {
            Utility.clearPlanningEntryTables();
        }
    }

    /**
     * The result returns under 1251 to handleListPopupResult. The chosen position then indexes
     * jsonItems in dispatchFilteredCall, so items must be in the same order as jsonItems.
     */
    public final void showListPopup(ArrayList items) {
        Intent intent = new Intent(this, Popup.class);
        intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_LIST.getValue());
        intent.putStringArrayListExtra("POPUP_LIST", items);
        intent.putExtra("POPUP_TITLE", getResources().getString(R.string.lists_popup_title));
        intent.putExtra("POPUP_TEXT", getResources().getString(R.string.lists_plural_popup_message));
        intent.putExtra("POPUP_LIST_PREVIOUSSELECTION", Long.valueOf(-1L));
        intent.putExtra("KEY_MUST_CHOICE", true);
        intent.putExtra("NO_EMPTY_COMMENT", 0);
        intent.putExtra("REQ_CODE", 1251);
        intent.putExtra("KEY_DAILOG", 4);
        this.startActivityForResult(intent, 1251);
    }

    /**
     * Type 0 uses the user id title and 1 the card id title. Any other value shows no
     * title. No result is expected back.
     */
    public void showMessagePopup(int messageType, String message) {
        Intent intent = new Intent(this, Popup.class);
        if (messageType == 0) {
            intent.putExtra("POPUP_TITLE", this.getResources().getString(R.string.pin_card_title));
        } else if (messageType == 1) {
            intent.putExtra("POPUP_TITLE", this.getResources().getString(R.string.card_id));
        }
        intent.putExtra("POPUP_TEXT", message);
        intent.putExtra("NO_EMPTY_COMMENT", 1);
        intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getValue());

        this.startActivity(intent);
    }

    public final void handleListPopupResult(Intent data, int resultCode) {
        popupShown = true;
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // PopupValue must be a decimal position, e.g. "2" launches the third element of jsonItems.
        int v = Integer.parseInt(data.getStringExtra("PopupValue"));
        this.dispatchFilteredCall(v);
    }

    /**
     * Handles request 1249. Unlike the 1248 path, the text is passed through without truncation,
     * and the login type is "anycode".
     */
    public void handleAnyCodePopupResult(Intent data, int resultCode) {
        popupShown = true;
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        String text = data.getStringExtra("PopupValue");
        boolean callFrom = data.getBooleanExtra("CALL_FROM", true);
        sendPopupResult("anycode", text, "", callFrom);
    }

    public final void sendPopupResult(String loginType, String user, String countryCode, boolean callFrom) {
        // currentUser is updated and pending planning updates are cleared even when no session is
        // saved afterwards.
        currentUser = user;
        planningService.clearPendingUpdates();
        SharedPreferencesWrapper shared = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        String customerId = shared.readString("CustomerID", "");

        try {
            // An empty CustomerID skips the save and the toast without any message. A non-numeric
            // id such as "12a" throws NumberFormatException, which is logged, while "123" is saved
            // as 123L.
            if (!customerId.isEmpty()) {
                long customerIdLong = Long.valueOf(customerId);

                transactionService.saveSession(customerIdLong, loginType, user, countryCode, callFrom);

                // After a save, the stored CURRENT_USER preference is reset to an empty string.
                shared.putStringValue("CURRENT_USER", "");
                ToastUtil.show(this, this.getString(R.string.success_global_on_saved));

                com.galdavik.txflexapp.logging.Log.d("BaseBaseActivity", "starting toast in progress");
            }
        } catch (NumberFormatException e) {
            com.galdavik.txflexapp.logging.Log.e("BaseBaseActivity", "Error while converting customer id", e);
            CrashlyticsLogger.logException("BaseBaseActivity", LogType.FLEX, "Error while converting customer id", e);
        }

    }

    // The payment extras are read but not used further; only a toast reports the outcome.
    public final void handlePaymentResult(Intent data, int resultCode) {
        if (data != null) {
            data.getStringExtra("id");
            data.getStringExtra("state");
            data.getStringExtra("amount");

            // 0 equals RESULT_CANCELED. A null data intent shows neither toast.
            if (resultCode == 0) {
                ToastUtil.show(this, getString(R.string.process_payment_cancelled));
                return;
            }

            data.getStringExtra("CALL_FROM");
            data.getStringExtra("datetime");
            data.getStringExtra("reference");
            data.getStringExtra("transactionId");
            data.getStringExtra("terminalId");
            data.getStringExtra("cardType");
            data.getStringExtra("AID");
            data.getStringExtra("truncatedPan");
            data.getStringExtra("authCode");
            data.getStringExtra("errorCode");

            ToastUtil.show(this, getString(R.string.payment_success));
        }

    }

    public final void handleStorageResult(int resultCode) {
        // Runs for every result code. Only RESULT_OK moves on to the planning overview, keeping
        // this activity alive.
        Utility.clearSuppressed();
        if (resultCode == RESULT_OK) {
            openPlanningOverviewFromResult(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When an application locale list is set, it is applied again before any result is
        // handled. An empty list means the system locale is followed and is left alone.
        LocaleListCompat currentLocale = AppCompatDelegate.getApplicationLocales();

        if (!currentLocale.isEmpty()) {
            AppCompatDelegate.setApplicationLocales(currentLocale);
        }

        switch (requestCode) {
            case 793:
                this.handleStorageResult(resultCode);
                break;

            case 800:
                // Request 800 differs from 793 only in clearing the planning entry tables first.
                Utility.clearPlanningEntryTables();
                this.handleStorageResult(resultCode);
                break;

            case 1005:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(this, TextmessagesActivity.class);
                    this.startActivity(intent);
                }
                break;

            case 1011:
                // Requests 1011 and 1007 ignore the result code and always forward to the
                // presenter or open settings.
                this.locationTracker.onQuestionPathIncompletePopupResult(this);
                break;

            case 1013:
                this.handlePaymentResult(data, resultCode);
                break;

            case 1007:
                this.permissionHandler.openSettings(this);
                break;

            case 1008:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(this, TextmessagesActivity.class);
                    intent.putExtra("loadFragment", "TextmessagesDetailFragment");
                    // With RESULT_OK, data must be non-null here because start_tts is read from
                    // it.
                    boolean startTextToSpeech = data.getBooleanExtra("start_tts", false);
                    if (startTextToSpeech) {
                        intent.putExtra("start_tts", true);
                    }
                    this.startActivity(intent);
                }
                break;

            case 1248:
                this.handleTachoPopupResultWithCall(data, resultCode);
                break;

            case 1249:
                this.handleAnyCodePopupResult(data, resultCode);
                break;

            case 1250:
                this.handleTachoPopupResult(data, resultCode);
                break;

            case 1251:
                this.handleListPopupResult(data, resultCode);
                break;

            default:
                com.galdavik.txflexapp.logging.Log.e("BaseBaseActivity", "Activity Request code we don't handle: " + requestCode);
        }

    }

    @Override
    public void onClick(View view) {
    }

    // Writes a timestamp to external storage and reads it back to verify storage access.
    public final void checkStorageAccess() throws IOException {

        String state = Environment.getExternalStorageState();
        // The check runs only when external storage is mounted and either the write-storage or the
        // read-media-images permission is granted. Otherwise it does nothing.
        boolean hasPermissions = permissionChecker.isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")
                || permissionChecker.isPermissionGranted("android.permission.READ_MEDIA_IMAGES");
        if (Environment.MEDIA_MOUNTED.equals(state) && hasPermissions) {

            long unixTime = System.currentTimeMillis();
            // Declared outside the try so that the finally block can close it. It wraps the stream
            // that the try-with-resources also closes.
            BufferedReader reader = null;

            File root = DirectoryProvider.getAppUtilityFilesDir(null);

            root.mkdirs();
            File myFileTxt = new File(root, "flexStorageAccess.txt");

            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "flexStorageAccess.txt file created", true);


            // Opened in append mode. The finally block below deletes the file, so a run normally
            // reads back exactly the timestamp written here. A write failure is only logged, and
            // the read-back still runs.
            try (FileOutputStream fos = new FileOutputStream(myFileTxt.toString(), true)) {
                fos.write(String.valueOf(unixTime).getBytes());

                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Write time to file flexStorageAccess.txt done. Timestamp - " + unixTime, true);

            } catch (IOException e) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Exception - flexStorageAccess.txt file write failed: " + e.getMessage(), true);
                CrashlyticsLogger.logException("BaseBaseActivity", LogType.FLEX, "Exception - flexStorageAccess.txt file write failed: ", e);
            }

            StringBuilder text = new StringBuilder();
            File fileToRead = new File(root, "flexStorageAccess.txt");
            try (FileInputStream fis = new FileInputStream(fileToRead)) {
                reader = new BufferedReader(new InputStreamReader(fis));
                String line;

                while ((line = reader.readLine()) != null) {
                    text.append(line);
                }

                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Read time from file flexStorageAccess.txt done, Timestamp - " + text, true);
                // A mismatch, including an empty read after a failed write, opens the error popup
                // under request 1014. That code has no case in onActivityResult.
                if (!String.valueOf(text).equals(String.valueOf(unixTime))) {
                    Intent errorStorage = new Intent(this, Popup.class);
                    errorStorage.putExtra("POPUP_TITLE", getResources().getString(R.string.permission_access_msg));
                    errorStorage.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getValue());
                    if ((getIntent() != null) && (getIntent().getExtras() != null)) {
                        Bundle extras = getIntent().getExtras();
                        // The current intent's extras are copied after POPUP_TITLE and POPUP_TYPE,
                        // so extras with those keys replace them. POPUP_TEXT is set afterwards and
                        // always wins.
                        errorStorage.putExtras(extras);
                    }
                    errorStorage.putExtra("POPUP_TEXT", getResources().getString(R.string.errorMsg_permissions));
                    this.startActivityForResult(errorStorage, 1014);

                }

            } catch (IOException e) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Exception - flexStorageAccess.txt file read failed: " + e.getMessage(), true);
                CrashlyticsLogger.logException("BaseBaseActivity", LogType.FLEX, "Exception - flexStorageAccess.txt file read failed: ", e);
            } finally {
                if (reader != null) {
                    reader.close();
                }
                // Deleting in finally removes the file even when reading failed.
                fileToRead.delete();

                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "flexStorageAccess.txt file deleted.", true);
            }
        }

    }

    // Consumes every touch event.
    private static boolean consumeTouch(View view, MotionEvent e) {
        return true;
    }

    public void onPairingStarted() {
        Log.d("BaseBaseActivity", "Pairing: ");
        // Pairing is reported to the subclass as successful at once, with no wait for any device
        // result.
        onPairingResult(true);
    }

    public abstract void onPairingResult(boolean success);

    public void logBluetoothState(boolean status) {
        com.galdavik.txflexapp.logging.Log.v("BaseBaseActivity", "updateBluetoothState to " + status);
    }

    public void logConnectionState() {
        com.galdavik.txflexapp.logging.Log.v("BaseBaseActivity", "updateConnectionState");
    }

    public void unregisterStatusListener() {
        // Unregisters pendingTask. statusListener is unregistered separately in onPause.
        MainThreadEventBus.getInstance().unregister(pendingTask);
    }

    public void logSyncState() {
        com.galdavik.txflexapp.logging.Log.v("BaseBaseActivity", "updateSync");
    }

    public void updateSettings() {
        com.galdavik.txflexapp.logging.Log.v("BaseBaseActivity", "updateSettings");
        // Reached through MessageHandler message 9872. It resets the scan-document preferences,
        // then applySettings re-applies the locale and calls the onSettingsApplied hook.
        SharedPrefsUtility.resetUserScanDocumentPreferences(this.getApplicationContext());
        this.applySettings();
    }

    public void updateUi(StatusEvent event) {
        com.galdavik.txflexapp.logging.Log.v("BaseBaseActivity", ": entered updateUI");
        // onUpdateUiDone runs after dispatch so subclasses can react once the event has been
        // handled.
        UiEventDispatcher.dispatch(event, this);
        onUpdateUiDone();
    }

    public void onUpdateUiDone() {
    }

    @Override
    public void updateSensors() {
    }

    @Override
    public void updateServiceTimes() {
    }

    @Override
    public void updatePlanning() {
        // Planning changes, overview refreshes and deletions all lead to the same unforced
        // planning popup.
        PlanningNotificationUtility.planningPopupUnforced(this);
    }

    @Override
    public void updatePlanningOverview() {
        PlanningNotificationUtility.planningPopupUnforced(this);
    }

    @Override
    public void goToPlanningOverview() {
        // Shows the planning popup with the flags false and true rather than starting
        // PlanningOverview directly.
        PlanningNotificationUtility.planningPopup(this, false, true);
    }

    @Override
    public void updateEcoAssistantWeek() {
    }

    @Override
    public void documentsUpdated() {
    }

    @Override
    public void refreshRegistrationHistory() {
    }

    @Override
    public void updateAlarm() {
    }

    @Override
    public void clearRemoteUpdatePopup() {
    }

    @Override
    public void updateEcoAssistantThreshold() {
    }

    @Override
    public void updateTrailerList() {
    }

    @Override
    public void updateEcoAssistantDay() {
    }

    @Override
    public void deletePlanning() {
        PlanningNotificationUtility.planningPopupUnforced(this);
    }

    @Override
    public void updateRdd() {
    }

    @Override
    public void refreshActivities() {
    }

    @Override
    public void clearPopup() {
    }

    @Override
    public void goToHome() {
        // Only clears the planning entry tables. No navigation happens in this base class.
        Utility.clearPlanningEntryTables();
    }

    @Override
    public void onNewMessageArrived(StatusEvent event) {
        // Both message callbacks take data from the StatusEvent. This one goes through
        // showPopupIfAllowed, while onNewMessagesArrived shows the sound popup.
        Utility.showPopupIfAllowed(this, event.getData());
    }

    @Override
    public void refreshPlanningOverview() {
    }

    @Override
    public void onPlaceStartConfirmationFailed() {
    }

    @Override
    public void launchObtaLiaApp() {
    }

    @Override
    public void updateMessages() {
    }

    @Override
    public void onUnplannedActivityStatusChange() {
    }

    @Override
    public void onQuestionPathClosedChanged() {
    }

    @Override
    public void updateRoutes() {
    }

    @Override
    public void onLocPermissionReceived() {
        // Runs only on API 29 and above. BackgroundLocPermission defaults to -1, which shows
        // nothing. Mode 0 prompts when foreground location is granted but background is not. Mode
        // 1 additionally requires checkLocationPermissions to be false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int locationMode = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getInt("BackgroundLocPermission", -1);
            if (locationMode == 0 && permissionChecker.isPermissionGranted("android.permission.ACCESS_FINE_LOCATION")
                    && !permissionChecker.isPermissionGranted("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                LogUtility.log("BaseBaseActivity", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "launchLocationPermissionPopup ALLOW_ALL_TIME");
                showBackgroundLocationPopup(locationMode);
            } else if (locationMode == 1 && permissionChecker.isPermissionGranted("android.permission.ACCESS_FINE_LOCATION")) {
                LogUtility.log("BaseBaseActivity", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "launchLocationPermissionPopup ALLOW_ONLY_WHILE_USING_APP");
                // In mode 1 the popup needs the foreground grant, a false checkLocationPermissions
                // and a missing background grant.
                if (!permissionChecker.checkLocationPermissions(this)
                        && !permissionChecker.isPermissionGranted("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    showBackgroundLocationPopup(locationMode);
                }
            }
        }
    }

    /**
     * Static, so it holds no implicit reference to the outer activity. Both references are weak.
     */
    public static class MessageHandler extends Handler {
        public final WeakReference activityRef;

        public final WeakReference listenerRef;

        public MessageHandler(BaseActivity2 activity, SyncListener listener, Looper looper) {
            super(looper);
            this.activityRef = new WeakReference(activity);
            this.listenerRef = new WeakReference(listener);
        }

        @Override
        public void handleMessage(Message msg) {

            BaseActivity2 activity = (BaseActivity2) this.activityRef.get();
            // Prefers the live activity's current syncListener and falls back to the weakly held
            // listener only when the activity is gone. In that case nothing is dispatched anyway.
            SyncListener listener = activity != null ? activity.syncListener : (SyncListener) this.listenerRef.get();

            if (activity != null) {
                com.galdavik.txflexapp.logging.Log.d("BaseBaseActivity", "handleMessage " + msg.what);

                // What values without a case are ignored without any log beyond the line above.
                switch (msg.what) {

                    // settings message
                    case 9872:
                        com.galdavik.txflexapp.logging.Log.d("BaseBaseActivity", "Settingsmessage received");
                        activity.updateSettings();

                        if (listener != null) {
                            // The sync listener is notified only for the settings message, after
                            // updateSettings has run.
                            listener.checkWhatHappens();
                        }
                        break;

                    // connection message
                    case 9871:
                        com.galdavik.txflexapp.logging.Log.d("BaseBaseActivity", "Connectionmessage received");
                        activity.logConnectionState();
                        break;

                    // bluetooth turned on
                    case 9874:
                        com.galdavik.txflexapp.logging.Log.d("BaseBaseActivity", "Bluetooth is turned on");
                        activity.logBluetoothState(true);
                        break;

                    // bluetooth turned off
                    case 9873:
                        com.galdavik.txflexapp.logging.Log.d("BaseBaseActivity", "Bluetooth is turned off");
                        activity.logBluetoothState(false);
                        break;

                    // sync message
                    case 9875:
                        com.galdavik.txflexapp.logging.Log.d("BaseBaseActivity", "Syncmessage received");
                        activity.logSyncState();
                        break;
                }
            } else {
                // Once the activity has been collected, every message only produces this log line.
                com.galdavik.txflexapp.logging.Log.d("BaseBaseActivity", "Connectionmessage received");
            }

        }
    }

    public void startRegistrationInspection() {
        // For each registration item, the action's display text is looked up. Items with vehicle
        // id -1 are used as they are, and others are replaced by the action with the initial
        // question path. The first one that is an inspection with items opens the question path,
        // and the loop stops there.
        List<PopupInfo> registrations = (List<PopupInfo>) questionPathProvider.getFilteredItems(ActivityType.REGISTRATION);

        boolean questionPathOpened = false;


        for (PopupInfo item : registrations) {
            String actionType = questionPathProvider.getDisplayText(ActionType.ACTION, item.getVehicleId(), true);

            PopupInfo itemWithQuestionPath = (item.getVehicleId() != -1) ?
                    questionPathProvider.getActionWithPath(item.getVehicleId(), QuestionPathActivity.INITIAL_PATH) :
                    item;

            String localizedInspectionText = "Inspection";
            // The fixed text "Inspection" is compared without regard to case, e.g. "INSPECTION"
            // matches.
            boolean hasInspectionAction = localizedInspectionText.equalsIgnoreCase(actionType);
            if (hasInspectionAction && itemWithQuestionPath.hasItems()) {

                // The same seconds-since-2000 timestamp is recorded with onAck and passed to the
                // login/logout activity, so both refer to one moment.
                long currentTimestamp = TimeUtility.getSecondsSince2000Synced();
                inspectionRecorder.onAck(itemWithQuestionPath.getVehicleId(), currentTimestamp);

                questionPathOpened = true;

                this.startLoginLogoutActivity(itemWithQuestionPath.getVehicleId(), currentTimestamp);

                break;
            }

        }

        // The toast appears when no item matched, including when the registration list is empty.
        if (!questionPathOpened) {
            String localizedInspectionText = getString(R.string.init_no_inspection_message);
            ToastUtil.show(getApplicationContext(), localizedInspectionText);
        }
    }

    public void clearMandatoryBlock() {
    }

    public void onSettingsApplied() {
    }

    public void applySettings() {
        // Same locale re-application as in onActivityResult, followed by the subclass hook.
        LocaleListCompat currentLocale = AppCompatDelegate.getApplicationLocales();
        if (!currentLocale.isEmpty()) {
            AppCompatDelegate.setApplicationLocales(currentLocale);
        }

        onSettingsApplied();
    }

    public void checkMandatoryBlock() {
        long lastActionTimestamp = mandatoryBlockTimer.getLastSyncTime();
        SharedPreferencesWrapper shared = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        String mandatoryBlock = shared.readString("MANDATORY_BLOCK_SCREEN", null);

        // The block screen opens only when a last sync time is recorded (non-zero), no update is
        // pending and the preference is exactly "true" (case-sensitive). The activity check keeps
        // MandatoryBlockActivity from starting itself again.
        if (lastActionTimestamp != 0 && !Utility.isPendingUpdate() && mandatoryBlock != null) {
            if (mandatoryBlock.equals("true") && !(this instanceof MandatoryBlockActivity)) {
                Intent intent = new Intent(this, MandatoryBlockActivity.class);
                this.startActivity(intent);
            }
        }
    }

    @Override
    public void launchScreen(int screen) {
    }

    public final void dispatchFilteredCall(int index) {
        try {
            // JSONArray.getJSONObject throws JSONException for an index with no value or a
            // non-object element. That exception is logged, and no app is launched.
            ThirdPartyIntentHelper.launchThirdPartyApp(this, this.jsonItems.getJSONObject(index));
        } catch (JSONException e) {
            com.galdavik.txflexapp.logging.Log.e("BaseBaseActivity", "filterIntentCall", e);
        }

    }

    public void handleJsonItems(JSONArray items) {
        jsonItems = items;
        ArrayList names = Utility.getItemNames(jsonItems, this);

        // One named item launches at once without a popup. Two or more open the list popup. Null
        // or zero names do nothing, although jsonItems is still replaced.
        if (names != null && names.size() == 1) {
            this.dispatchFilteredCall(0);
        } else if (names != null && names.size() > 1) {
            this.showListPopup(names);
        }

    }

    @Override
    public void onLoginReceived() {
    }

    @Override
    public void onLogoutCoDriverReceived() {
    }

    public UtilityInitializer getPopupManager() {
        // Lazy creation keeps the same instance for later calls, unless the public field is
        // reassigned.
        if (this.popupManager == null) {
            this.popupManager = new UtilityInitializer();
        }

        return this.popupManager;
    }

    public boolean isLoginRequired() {
        // Returns true until a popup result handler sets popupShown, and true again after
        // finishMenuSetup.
        return !this.popupShown;
    }
}
