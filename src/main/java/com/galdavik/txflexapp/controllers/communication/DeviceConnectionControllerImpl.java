/*
 * Tears down the session with the connected device and resets locally stored state.
 * handleDisconnect may show a pairing popup, delegates to performDisconnect with the server stop
 * flag set, and then clears service times and eco data. performDisconnect stops the OBC and server
 * communication and clears preferences, pictures and planning data. It then tells the document,
 * login and picture controllers to refresh. The collaborating controllers arrive through the
 * injected constructor.
 */
package com.galdavik.txflexapp.controllers.communication;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.barcodeReader.BarcodeReaderUtility;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IEcoAssistantController;
import com.galdavik.txflexapp.controllers.IServiceTimesController;
import com.galdavik.txflexapp.controllers.authentication.ILoginController;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.database.PictureDAL;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.enums.DisconnectReason;
import com.galdavik.txflexapp.events.PopupEvent;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;
import com.galdavik.txflexapp.planning.models.db.PlanningDAL;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.wrappers.PopupEventBusWrapper;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import javax.inject.Inject;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class DeviceConnectionControllerImpl implements DeviceConnectionController {

  private static final String LOG_TAG = DeviceConnectionControllerImpl.class.getSimpleName();

  private IServiceTimesController serviceTimesController;
  private IEcoAssistantController ecoAssistantController;
  private IPlanningSyncController planningSyncController;
  private IPlanningController planningController;
  private ILoginController loginController;
  private IPictureController pictureController;
  private IDocumentController documentController;

  /**
   * All seven controllers are supplied by dependency injection and kept for the lifetime of this
   * object.
   */
  @Inject
  public DeviceConnectionControllerImpl(IServiceTimesController serviceTimesController,
                                        IEcoAssistantController ecoAssistantController,
                                        IPlanningSyncController planningSyncController,
                                        IPlanningController planningController,
                                        ILoginController loginController,
                                        IPictureController pictureController,
                                        IDocumentController documentController) {
    this.serviceTimesController = serviceTimesController;
    this.ecoAssistantController = ecoAssistantController;
    this.planningSyncController = planningSyncController;
    this.planningController = planningController;
    this.loginController = loginController;
    this.pictureController = pictureController;
    this.documentController = documentController;
  }

  @Override
  public void handleDisconnect(DisconnectReason disconnectReason) {
    Log.v(LOG_TAG, "Handling disconnect, reason: " + disconnectReason);

    // Only the FLEX_NOT_ACTIVE reason shows a popup. Its message uses the name returned by
    // connectedTo(), which is read before the connection is stopped below.
    if (disconnectReason == DisconnectReason.FLEX_NOT_ACTIVE) {
      String title = FlexApplication.getAppContext().getResources().getString(R.string.pairing).toUpperCase();
      String message = String.format(FlexApplication.getAppContext().getResources().getString(R.string.disconnect_reason_2), ObcCommunicationControl.getInstance().connectedTo());
      PopupEventBusWrapper.getInstance().postEvent(new PopupEvent(title, message));
    }

    // Called with true, so server communication is stopped as well.
    performDisconnect(true);

    // Service times are cleared for all users, and eco data is cleared for both the day and the
    // week.
    serviceTimesController.removeServiceTimesForAllUsers();
    ecoAssistantController.cleanDayECOData();
    ecoAssistantController.cleanWeekECOData();
  }

  @Override
  public void performDisconnect(boolean stopServer) {
    // UI event GO_TO_HOME_CLEARFB is posted before and after the reset, but only while the planning request
    // popup is closed.
    if (!Utility.isSuppressed()) {
      UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.GO_TO_HOME_CLEARFB);
    }
    // Both protocols are stopped before any stored data is cleared; stopServer is passed only to
    // the server stop call.
    ObcCommunicationControl.getInstance().stop(true, false);
    ServerCommunicationControl.getInstance().stop(true, false, stopServer);
    Log.v(LOG_TAG, "performDisconnect after call stop on all protocols");
    // The selected action and its selection time are reset by writing null.
    SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("ActionId", null);
    SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("SelectionTime", null);
    SharedPreferencesUtility.setDriveState("UNKNOWN");
    Log.v(LOG_TAG, "performDisconnect sharedprefs cleared");
    // Passing null drops any additional barcode scan models.
    BarcodeReaderUtility.setAdditionalScanModels(null);
    Log.v(LOG_TAG, "performDisconnect clearing pictures");
    PictureDAL.getInstance().clearProductPictures();
    Log.v(LOG_TAG, "performDisconnect clearing transferid");
    // Planning is reset in this order: the last transfer id, the planning database, then the
    // planning state database.
    planningSyncController.resetLastPlanningTransferId();
    Log.v(LOG_TAG, "performDisconnect clearing planning");
    planningController.cleanPlanningDatabase();
    Log.v(LOG_TAG, "performDisconnect clearing planning done");
    PlanningDAL.getInstance().cleanPlanningStateDatabase();
    SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());

    // The time sync values are stored as the string "0" rather than removed.
    sharedPreferencesWrapper.putToSharedPreferences("TimestampDifference", String.valueOf(0));
    sharedPreferencesWrapper.putToSharedPreferences("ConnectionTimestamp", String.valueOf(0));
    sharedPreferencesWrapper.putToSharedPreferences("TimestampDifferenceSyncstatus", String.valueOf(0));
    Log.v(LOG_TAG, "updating ui");
    // When the UI event is suppressed, the planning entry tables are cleared directly instead.
    if (!Utility.isSuppressed()) {
      UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.GO_TO_HOME_CLEARFB);
    } else {
      PlanningEntryDAL.getInstance().clearPlanningEntryTables();
    }


    // The document, login and picture controllers are notified last, so they act on the already
    // cleared state.
    documentController.notifyDocumentUpdate();
    loginController.handleDisconnect();
    pictureController.updatePictureStatus();
    Log.v(LOG_TAG, "disconnect handled");
  }
}
