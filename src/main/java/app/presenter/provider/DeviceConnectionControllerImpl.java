/*
 * Tears down all per-session state when the connection to the device ends. onDisconnect shows a
 * popup for the close reason, runs performDisconnect, and only then clears the report queue and
 * the list store's items and drafts. performDisconnect stops OBC and server communication, resets
 * stored preferences, pictures and planning data, refreshes the work item view, logs out all
 * sessions, resets the picture service, and wipes the encrypted preferences. The seven
 * collaborators are injected through the constructor and kept in public fields.
 */
package app.presenter.provider;

import app.ui.event.PopupMessage;

import android.content.SharedPreferences;
import android.content.res.Resources;

import app.codes.SessionCloseReason;
import app.controller.ListStore;
import app.controller.ReportQueue;
import app.controller.WorkItemView;
import app.database2.PictureDal;
import app.events.PopupEventQueue;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;
import app.picture.PictureService;
import app.planning2.PlanningRepository;
import app.planning2.PlanningSyncHandler;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import app.planning3.PlanningDatabase;
import app.session.LoginHandler;
import barcode.BarcodeReaderUtility;
import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.DeviceUtils;
import com.galdavik.txflexapp.utility.EncryptedPrefsHolder;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Handles disconnecting from the device and clears the related state
 */
public class DeviceConnectionControllerImpl implements DeviceConnectionHandler {

  /**
   * Only INVALID_SESSION_ID and FLEX_NOT_ACTIVE post a popup; every other reason falls to default
   * and shows nothing. Both popups share the upper-cased session-ended title.
   */
  public static void showDisconnectReason(SessionCloseReason reason) {
    Resources resources = FlexApplication.getAppContext().getResources();
    String title = resources.getString(R.string.connection_session_ended).toUpperCase();
    PopupEventQueue popupEventQueue = PopupEventQueue.getInstance();

    switch (reason) {

    case INVALID_SESSION_ID: {
      String message = resources.getString(R.string.connection_session_ended_message_session_id);
      // This popup carries the request-pairing type, unlike the plain popup posted for an inactive
      // device.
      popupEventQueue.postEvent(new PopupMessage(title, message, Popup.PopupType.POPUP_TYPE_REQUEST_PAIRING));
    }
    break;
    case FLEX_NOT_ACTIVE: {
      // The format string takes the current device name from the OBC communication singleton.
      String message = String.format(resources.getString(R.string.connection_session_ended_message_flex_inactive),
          ObcCommunicationControl.getInstance().getDeviceName());
      popupEventQueue.postEvent(new PopupMessage(title, message));
    }
    break;
    default:
      break;
    }
  }

  public ReportQueue connection;
  public ListStore protocolController;
  public PlanningSyncHandler transferController;
  public PlanningRepository planningController;
  public LoginHandler sessionHandler;
  public PictureService vehicleStatus;
  public WorkItemView synchronizer;

  public DeviceConnectionControllerImpl(
      ReportQueue connection,
      ListStore protocolController,
      PlanningSyncHandler transferController,
      PlanningRepository planningController,
      LoginHandler sessionHandler,
      PictureService vehicleStatus,
      WorkItemView synchronizer) {
    this.connection = connection;
    this.protocolController = protocolController;
    this.transferController = transferController;
    this.planningController = planningController;
    this.sessionHandler = sessionHandler;
    this.vehicleStatus = vehicleStatus;
    this.synchronizer = synchronizer;
  }

  @Override
  public void onDisconnect(SessionCloseReason reason) {
    LogUtility.log("DeviceConnectionControllerImpl", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
        "Handling disconnect, reason: " + reason);

    // The reason popup is queued before any state is torn down.
    showDisconnectReason(reason);

    // Passes true, which reaches ServerCommunicationControl.stopCommunication as its third
    // argument.
    performDisconnect(true);

    // These stores are cleared only on this path; a direct performDisconnect call leaves them as
    // they are.
    connection.clear();
    protocolController.clearItems();
    protocolController.clearDrafts();
  }

  @Override
  public void performDisconnect(boolean removingDeviceFromSupportedObcList) {
    // UI event GO_TO_HOME_CLEARFB is posted both before and after the teardown unless the device is suppressed.
    // When suppressed, the action state is refreshed at the end instead.
    if (!DeviceUtils.isSuppressed()) {
      UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_HOME_CLEARFB);
    }

    /* force stop on all protocols */
    ObcCommunicationControl.getInstance().stopCommunication(true, false);
    ServerCommunicationControl.getInstance()
        .stopCommunication(true, false, removingDeviceFromSupportedObcList);

    Log.v("DeviceConnectionControllerImpl", "performDisconnect after call stop on all protocols");

    SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext())
        .putStringValue("ActionId", null);

    SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext())
        .putStringValue("BusySelectionTime", null);
    SharedPrefsUtility.setCurrentDriveState("UNKNOWN");

    Log.v("DeviceConnectionControllerImpl", "performDisconnect sharedprefs cleared");

    BarcodeReaderUtility.setAdditionalModelNames(null);

    Log.v("DeviceConnectionControllerImpl", "performDisconnect clearing pictures");

    PictureDal.getInstance().clearAll();

    Log.v("DeviceConnectionControllerImpl", "performDisconnect clearing transferid");
    // The sync handler is set to updating before the planning repository is refreshed and the
    // out-of-range planning states are cleared.
    transferController.setUpdating(true);
    Log.v("DeviceConnectionControllerImpl", "performDisconnect clearing planning");
    planningController.refresh();
    Log.v("DeviceConnectionControllerImpl", "performDisconnect clearing planning done");

    PlanningDatabase.getInstance().clearOutOfRangeStates();

    SharedPreferencesWrapper sharedPrefs = SharedPreferencesWrapper
        .getInstance(FlexApplication.getAppContext());
    // All three timestamp values are stored as the string "0" rather than removed.
    sharedPrefs.putStringValue("TimestampDifference", String.valueOf(0));
    sharedPrefs.putStringValue("ConnectionTimestamp", String.valueOf(0));
    sharedPrefs.putStringValue("TimestampDifferenceSyncstatus", String.valueOf(0));
    Log.v("DeviceConnectionControllerImpl", "updating ui");
    if (!DeviceUtils.isSuppressed()) {
      UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_HOME_CLEARFB);
    } else {
      // A suppressed device gets no home event at the end; its planning entry tables are emptied
      // instead.
      PlanningEntryDAL.getInstance().clearPlanningEntryTables();
    }

    // The view is refreshed only after pictures and planning have been cleared above.
    synchronizer.refreshView();

    // Sessions are logged out after the data reset, and then the picture service held in
    // vehicleStatus is reset.
    sessionHandler.logoutAll();

    vehicleStatus.reset();

    Log.v("DeviceConnectionControllerImpl", "disconnect handled");
    SharedPreferences esp =
        EncryptedPrefsHolder.Companion.getEncryptedPrefs();
    // SharedPreferences.Editor applies clear() before the puts, whatever the call order. Each
    // apply therefore empties the encrypted preferences and keeps only the key just put, as an
    // empty string. After both lines, only securityToken remains, set to "".
    esp.edit().putString("channelName", "").clear().apply();
    esp.edit().putString("securityToken", "").clear().apply();
  }
}
