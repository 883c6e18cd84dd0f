package com.galdavik.txflexapp.core.instanceproviders;

import com.google.gson.Gson;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activities.Popup_MembersInjector;
import com.galdavik.txflexapp.activitymanagement.WhatIsHappeningAlarmReceiver;
import com.galdavik.txflexapp.activitymanagement.WhatIsHappeningAlarmReceiver_MembersInjector;
import com.galdavik.txflexapp.adapters.HomeScreenGridAdapter;
import com.galdavik.txflexapp.adapters.HomeScreenGridAdapter_MembersInjector;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IPictureFeedbackController;
import com.galdavik.txflexapp.controllers.IRDDController;
import com.galdavik.txflexapp.controllers.ISettingsController;
import com.galdavik.txflexapp.controllers.ITachoStateUnprocessedController;
import com.galdavik.txflexapp.controllers.ITrailerController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockUpdateReceiver;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockUpdateReceiver_MembersInjector;
import com.galdavik.txflexapp.controllers.authentication.ILoginController;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionFeedbackController;
import com.galdavik.txflexapp.controllers.inspectionApp.observable.InspectionTriggerObservable;
import com.galdavik.txflexapp.controllers.inspectionApp.observable.InspectionTriggerObservable_MembersInjector;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.popups.IPopupController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.core.communication.adapters.InstructionSetCommunicationTarget;
import com.galdavik.txflexapp.core.communication.xml.NewProductXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.NewProductXmlGeneration_MembersInjector;
import com.galdavik.txflexapp.core.communication.xml.PlanningRequestXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.PlanningRequestXmlGeneration_MembersInjector;
import com.galdavik.txflexapp.core.pojo.ClearApplicationData;
import com.galdavik.txflexapp.core.pojo.ClearApplicationData_MembersInjector;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabaseHelper;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabaseHelper_MembersInjector;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.inspection.OBLABEXInspection;
import com.galdavik.txflexapp.domainModel.inspection.OBLABEXInspection_MembersInjector;
import com.galdavik.txflexapp.files.migration.FileMigration;
import com.galdavik.txflexapp.files.migration.FileMigration_MembersInjector;
import com.galdavik.txflexapp.instructionset.controllers.InstructionSetFileController;
import com.galdavik.txflexapp.logging.AsyncLogger;
import com.galdavik.txflexapp.logging.AsyncLogger_MembersInjector;
import com.galdavik.txflexapp.logging.ILoggingController;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LogUtility_MembersInjector;
import com.galdavik.txflexapp.logic.instructionSet.IInstructionsetUpdatedNotifier;
import com.galdavik.txflexapp.logic.instructionSet.InstructionSetXmlParser;
import com.galdavik.txflexapp.logic.instructionSet.InstructionSetXmlParser_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserLogout;
import com.galdavik.txflexapp.parsers.JsonParserLogout_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserPlanningAtHomeRequestResult;
import com.galdavik.txflexapp.parsers.JsonParserPlanningAtHomeRequestResult_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserImage;
import com.galdavik.txflexapp.parsers.XmlParserImageAcknowledgementFeedback;
import com.galdavik.txflexapp.parsers.XmlParserImageAcknowledgementFeedback_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserImage_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserInstructionSet;
import com.galdavik.txflexapp.parsers.XmlParserInstructionSet_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserInstructionSet_V2;
import com.galdavik.txflexapp.parsers.XmlParserInstructionSet_V2_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserLogin;
import com.galdavik.txflexapp.parsers.XmlParserLogin_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserPlanningBase;
import com.galdavik.txflexapp.parsers.XmlParserPlanningBase_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserPopup_V2;
import com.galdavik.txflexapp.parsers.XmlParserPopup_V2_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserRDD;
import com.galdavik.txflexapp.parsers.XmlParserRDD_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserRouteDelete;
import com.galdavik.txflexapp.parsers.XmlParserRouteDelete_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserRoutes;
import com.galdavik.txflexapp.parsers.XmlParserRoutes_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserSensorData;
import com.galdavik.txflexapp.parsers.XmlParserSensorData_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserSettings;
import com.galdavik.txflexapp.parsers.XmlParserSettings_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserSettings_V2;
import com.galdavik.txflexapp.parsers.XmlParserSettings_V2_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserSettings_V3;
import com.galdavik.txflexapp.parsers.XmlParserSettings_V3_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserSettings_V4;
import com.galdavik.txflexapp.parsers.XmlParserSettings_V4_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserTrailerList;
import com.galdavik.txflexapp.parsers.XmlParserTrailerList_MembersInjector;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;
import com.galdavik.txflexapp.questionpath.QuestionPathIncompleteAlarmReceiver;
import com.galdavik.txflexapp.questionpath.QuestionPathIncompleteAlarmReceiver_MembersInjector;
import com.galdavik.txflexapp.receivers.GeofencePlanningAlarmReceiver;
import com.galdavik.txflexapp.receivers.GeofencePlanningAlarmReceiver_MembersInjector;
import com.galdavik.txflexapp.receivers.OBLABEXInspectionResultReceiver;
import com.galdavik.txflexapp.receivers.OBLABEXInspectionResultReceiver_MembersInjector;
import com.galdavik.txflexapp.route.RouteNavigation;
import com.galdavik.txflexapp.route.RouteNavigation_MembersInjector;
import com.galdavik.txflexapp.route.controllers.IRouteController;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import com.galdavik.txflexapp.utility.EventChangeUtility;
import com.galdavik.txflexapp.utility.EventChangeUtility_MembersInjector;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationSoundUtility_MembersInjector;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.utility.Utility_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Implements ApplicationComponent by keeping one Provider per bound type and filling the annotated
 * members of objects handed in already constructed, such as parsers, receivers and utilities. Each
 * inject method writes fields on the given object in place and returns that same object, so a
 * caller can inject and use it in one expression.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Every inject method below calls get() on these fields without a null check. Each field must
   * therefore be assigned before the first injection request. If one is not, the
   * NullPointerException is thrown from whichever inject method reads it first.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<ILoggingController> provideLoggingControllerProvider;

  private Provider<IInstructionsetUpdatedNotifier> provideInstructionsetUpdatedNotifierProvider;

  private Provider<InstructionSetFileController> provideInstructionSetFileControllerProvider;

  private Provider<ITrailerController> provideTrailerControllerProvider;

  private Provider<IRouteController> provideRouteControllerProvider;

  private Provider<IRDDController> provideRDDControllerProvider;

  private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;

  private Provider<IPopupController> providePopupControllerProvider;

  private Provider<IDriverController> provideDriverControllerProvider;

  private Provider<IPictureController> providePictureControllerProvider;

  private Provider<IPictureFeedbackController> providePictureFeedbackControllerProvider;

  private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;

  /**
   * This field is spelled providerWhatHappens…, not provideWhatHappens…, so a search for the usual
   * prefix misses it. It is read only by injectWhatIsHappeningAlarmReceiver.
   */
  private Provider<IWhatHappensController> providerWhatHappensControllerProvider;

  private Provider<IPlanningSyncController> providePlanningSyncControllerProvider;

  private Provider<IPlanningController> providePlanningControllerProvider;

  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;

  private Provider<IPlanningScanDocumentController>
      providePlanningScanDocumentControllerProvider;

  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;

  private Provider<IInspectionFeedbackController> provideInspectionFeedbackControllerProvider;

  private Provider<IInspectionController> provideInspectionControllerProvider;

  private Provider<ISensorController> provideSensorControllerProvider;

  private Provider<ITachoStateUnprocessedController> provideTachoStateUnprocessedControllerProvider;

  private Provider<DeviceConnectionController> provideDeviceConnectionControllerProvider;

  private Provider<InstructionSetCommunicationTarget>
      provideInstructionSetCommunicationProvider;

  private Provider<IDocumentController> provideDocumentControllerProvider;

  private Provider<ISettingsController> provideSettingsControllerProvider;

  private Provider<ITextMessageController> provideTextMessageControllerProvider;

  private Provider<IAtWorkScanDocumentController> provideAtWorkScanDocumentControllerProvider;

  private Provider<IFeatureController> provideFeatureControllerProvider;

  private Provider<ILoginController> provideLoginControllerProvider;

  /**
   * Both instruction-set parsers, this one and the V2 one below, take their file controller from
   * the same provider. Any change to how that provider resolves affects both parsers at once.
   */
  private XmlParserInstructionSet injectXmlParserInstructionSet(
      XmlParserInstructionSet instance) {
    XmlParserInstructionSet_MembersInjector.injectInstructionSetFileController(
        instance, provideInstructionSetFileControllerProvider.get());
    return instance;
  }

  private XmlParserInstructionSet_V2 injectXmlParserInstructionSet_V2(
      XmlParserInstructionSet_V2 instance) {
    XmlParserInstructionSet_V2_MembersInjector.injectInstructionSetFileController(
        instance, provideInstructionSetFileControllerProvider.get());
    return instance;
  }

  private XmlParserImage injectXmlParserImage(XmlParserImage instance) {
    XmlParserImage_MembersInjector.injectPictureFeedbackController(
        instance, providePictureFeedbackControllerProvider.get());
    return instance;
  }

  private XmlParserLogin injectXmlParserLogin(XmlParserLogin instance) {
    XmlParserLogin_MembersInjector.injectLoginController(
        instance, provideLoginControllerProvider.get());
    return instance;
  }

  private XmlParserPlanningBase injectXmlParserPlanningBase(
      XmlParserPlanningBase instance) {
    XmlParserPlanningBase_MembersInjector.injectPlanningSyncController(
        instance, providePlanningSyncControllerProvider.get());
    return instance;
  }

  private XmlParserPopup_V2 injectXmlParserPopup_V2(XmlParserPopup_V2 instance) {
    XmlParserPopup_V2_MembersInjector.injectPopupController(
        instance, providePopupControllerProvider.get());
    return instance;
  }

  private XmlParserRDD injectXmlParserRDD(XmlParserRDD instance) {
    XmlParserRDD_MembersInjector.injectRddController(
        instance, provideRDDControllerProvider.get());
    return instance;
  }

  private XmlParserRouteDelete injectXmlParserRouteDelete(
      XmlParserRouteDelete instance) {
    XmlParserRouteDelete_MembersInjector.injectRouteController(
        instance, provideRouteControllerProvider.get());
    return instance;
  }

  /**
   * XmlParserRoutes, XmlParserRouteDelete and RouteNavigation all read
   * provideRouteControllerProvider. Each gets whatever a separate get() returns at its own
   * injection time. Whether they share one object depends on the provider, not on this method.
   */
  private XmlParserRoutes injectXmlParserRoutes(XmlParserRoutes instance) {
    XmlParserRoutes_MembersInjector.injectRouteController(
        instance, provideRouteControllerProvider.get());
    return instance;
  }

  private XmlParserSensorData injectXmlParserSensorData(XmlParserSensorData instance) {
    XmlParserSensorData_MembersInjector.injectSensorController(
        instance, provideSensorControllerProvider.get());
    return instance;
  }

  private XmlParserSettings injectXmlParserSettings(XmlParserSettings instance) {
    XmlParserSettings_MembersInjector.injectSettingsController(
        instance, provideSettingsControllerProvider.get());
    return instance;
  }

  private XmlParserSettings_V2 injectXmlParserSettings_V2(XmlParserSettings_V2 instance) {
    XmlParserSettings_V2_MembersInjector.injectSettingsController(
        instance, provideSettingsControllerProvider.get());
    return instance;
  }

  /**
   * V3 and V4 also need the document controller, unlike V1 and V2. The document controller is
   * written before the settings controller. If the settings get() throws, the parser keeps a
   * document controller but no settings controller.
   */
  private XmlParserSettings_V3 injectXmlParserSettings_V3(XmlParserSettings_V3 instance) {
    XmlParserSettings_V3_MembersInjector.injectDocumentController(
        instance, provideDocumentControllerProvider.get());
    XmlParserSettings_V3_MembersInjector.injectSettingsController(
        instance, provideSettingsControllerProvider.get());
    return instance;
  }

  private XmlParserSettings_V4 injectXmlParserSettings_V4(XmlParserSettings_V4 instance) {
    XmlParserSettings_V4_MembersInjector.injectDocumentController(
        instance, provideDocumentControllerProvider.get());
    XmlParserSettings_V4_MembersInjector.injectSettingsController(
        instance, provideSettingsControllerProvider.get());
    return instance;
  }

  private XmlParserTrailerList injectXmlParserTrailerList(XmlParserTrailerList instance) {
    XmlParserTrailerList_MembersInjector.injectTrailerController(
        instance, provideTrailerControllerProvider.get());
    return instance;
  }

  private InstructionSetXmlParser injectInstructionSetXmlParser(
      InstructionSetXmlParser instance) {
    InstructionSetXmlParser_MembersInjector.injectInstructionsetUpdatedNotifier(
        instance, provideInstructionsetUpdatedNotifierProvider.get());
    return instance;
  }

  private NewProductXmlGeneration injectNewProductXmlGeneration(
      NewProductXmlGeneration instance) {
    NewProductXmlGeneration_MembersInjector.injectPlanningSyncController(
        instance, providePlanningSyncControllerProvider.get());
    return instance;
  }

  private PlanningRequestXmlGeneration injectPlanningRequestXmlGeneration(
      PlanningRequestXmlGeneration instance) {
    PlanningRequestXmlGeneration_MembersInjector.injectPlanningSyncController(
        instance, providePlanningSyncControllerProvider.get());
    return instance;
  }

  /**
   * Six providers are asked in this fixed order, each only when its line runs. If one get()
   * throws, the fields written before it stay set and the later ones are never touched, so the
   * Popup is left partly wired. Every dependency is resolved eagerly here, when the method runs,
   * not when Popup first uses it.
   */
  private Popup injectPopup(Popup instance) {
    Popup_MembersInjector.injectPlanningController(
        instance, providePlanningControllerProvider.get());
    Popup_MembersInjector.injectInspectionController(
        instance, provideInspectionControllerProvider.get());
    Popup_MembersInjector.injectSensorController(
        instance, provideSensorControllerProvider.get());
    Popup_MembersInjector.injectDeviceConnectionController(
        instance, provideDeviceConnectionControllerProvider.get());
    Popup_MembersInjector.injectGeofencePlanningController(
        instance, provideGeofencePlanningControllerProvider.get());
    Popup_MembersInjector.injectDocumentScanController(
        instance, provideAtWorkScanDocumentControllerProvider.get());
    return instance;
  }

  /**
   * The RDD, picture and at-work scan-document controllers are also injected into other types
   * below. Injecting the same adapter twice calls every provider again and overwrites all six
   * fields.
   */
  private HomeScreenGridAdapter injectHomeScreenGridAdapter(HomeScreenGridAdapter instance) {
    HomeScreenGridAdapter_MembersInjector.injectDocumentController(
        instance, provideDocumentControllerProvider.get());
    HomeScreenGridAdapter_MembersInjector.injectTextMessageController(
        instance, provideTextMessageControllerProvider.get());
    HomeScreenGridAdapter_MembersInjector.injectFeatureController(
        instance, provideFeatureControllerProvider.get());
    HomeScreenGridAdapter_MembersInjector.injectRddController(
        instance, provideRDDControllerProvider.get());
    HomeScreenGridAdapter_MembersInjector.injectPictureController(
        instance, providePictureControllerProvider.get());
    HomeScreenGridAdapter_MembersInjector.injectAtWorkScanDocumentController(
        instance, provideAtWorkScanDocumentControllerProvider.get());
    return instance;
  }

  private AlarmClockUpdateReceiver injectAlarmClockUpdateReceiver(
      AlarmClockUpdateReceiver instance) {
    AlarmClockUpdateReceiver_MembersInjector.injectAlarmUpdateController(
        instance, provideAlarmUpdateControllerProvider.get());
    return instance;
  }

  /**
   * Three controllers are resolved in sequence. A failure in the instruction-set controller's
   * get() leaves the what-happens and popup controllers already set on the receiver.
   */
  private WhatIsHappeningAlarmReceiver injectWhatIsHappeningAlarmReceiver(
      WhatIsHappeningAlarmReceiver instance) {
    WhatIsHappeningAlarmReceiver_MembersInjector.injectWhatHappensController(
        instance, providerWhatHappensControllerProvider.get());
    WhatIsHappeningAlarmReceiver_MembersInjector.injectPopupController(
        instance, providePopupControllerProvider.get());
    WhatIsHappeningAlarmReceiver_MembersInjector.injectInstructionsetController(
        instance, provideInstructionsetControllerProvider.get());
    return instance;
  }

  private OBLABEXInspectionResultReceiver injectOBLABEXInspectionResultReceiver(
      OBLABEXInspectionResultReceiver instance) {
    OBLABEXInspectionResultReceiver_MembersInjector
        .injectInspectionFeedbackController(
            instance, provideInspectionFeedbackControllerProvider.get());
    return instance;
  }

  private QuestionPathIncompleteAlarmReceiver injectQuestionPathIncompleteAlarmReceiver(
      QuestionPathIncompleteAlarmReceiver instance) {
    QuestionPathIncompleteAlarmReceiver_MembersInjector.injectPopupController(
        instance, providePopupControllerProvider.get());
    return instance;
  }

  /**
   * The document, planning-scan and planning-at-home controllers are all resolved at injection
   * time, even if a given Utility call path uses only one of them.
   */
  private Utility injectUtility(Utility instance) {
    Utility_MembersInjector.injectDocumentController(
        instance, provideDocumentControllerProvider.get());
    Utility_MembersInjector.injectPlanningScanDocumentController(
        instance, providePlanningScanDocumentControllerProvider.get());
    Utility_MembersInjector.injectPlanningAtHomeController(
        instance, providePlanningAtHomeControllerProvider.get());
    return instance;
  }

  /**
   * NotificationSoundUtility and EventChangeUtility both read
   * provideTachoStateUnprocessedControllerProvider, one get() per injection.
   */
  private NotificationSoundUtility injectNotificationSoundUtility(
      NotificationSoundUtility instance) {
    NotificationSoundUtility_MembersInjector.injectTachoStateUnprocessedController(
        instance, provideTachoStateUnprocessedControllerProvider.get());
    return instance;
  }

  private EventChangeUtility injectEventChangeUtility(EventChangeUtility instance) {
    EventChangeUtility_MembersInjector.injectTachoStateUnprocessedController(
        instance, provideTachoStateUnprocessedControllerProvider.get());
    return instance;
  }

  private RouteNavigation injectRouteNavigation(RouteNavigation instance) {
    RouteNavigation_MembersInjector.injectRouteController(
        instance, provideRouteControllerProvider.get());
    return instance;
  }

  private OBLABEXInspection injectOBLABEXInspection(OBLABEXInspection instance) {
    OBLABEXInspection_MembersInjector.injectDriverController(
        instance, provideDriverControllerProvider.get());
    OBLABEXInspection_MembersInjector.injectSensorController(
        instance, provideSensorControllerProvider.get());
    return instance;
  }

  private InspectionTriggerObservable injectInspectionTriggerObservable(
      InspectionTriggerObservable instance) {
    InspectionTriggerObservable_MembersInjector.injectInspectionController(
        instance, provideInspectionControllerProvider.get());
    InspectionTriggerObservable_MembersInjector.injectSensorController(
        instance, provideSensorControllerProvider.get());
    return instance;
  }

  /**
   * AsyncLogger and LogUtility both take the logging controller from
   * provideLoggingControllerProvider at injection time. They are therefore unusable for logging
   * until that provider can be resolved.
   */
  private AsyncLogger injectAsyncLogger(AsyncLogger instance) {
    AsyncLogger_MembersInjector.injectLoggingController(
        instance, provideLoggingControllerProvider.get());
    return instance;
  }

  private LogUtility injectLogUtility(LogUtility instance) {
    LogUtility_MembersInjector.injectLoggingController(
        instance, provideLoggingControllerProvider.get());
    return instance;
  }

  private JsonParserPlanningAtHomeRequestResult injectJsonParserPlanningAtHomeRequestResult(
      JsonParserPlanningAtHomeRequestResult instance) {
    JsonParserPlanningAtHomeRequestResult_MembersInjector.injectPlanningAtHomeController(
        instance, providePlanningAtHomeControllerProvider.get());
    return instance;
  }

  /**
   * Unlike the methods above, this one passes a Lazy instead of calling get(). DoubleCheck.lazy
   * does not touch the provider now. The first Lazy.get() resolves the picture controller, later
   * calls return that same object, and concurrent first calls agree on one result. Replacing this
   * with a direct get() would move any construction cost or failure into the injection call
   * itself.
   */
  private FileMigration injectFileMigration(FileMigration instance) {
    FileMigration_MembersInjector.injectPictureController(
        instance, DoubleCheck.lazy(providePictureControllerProvider));
    return instance;
  }

  private JsonParserLogout injectJsonParserLogout(JsonParserLogout instance) {
    JsonParserLogout_MembersInjector.injectLoginController(
        instance, provideLoginControllerProvider.get());
    return instance;
  }

  /**
   * The communication target is wrapped lazily and is not resolved here; only the Gson get() runs
   * now. Because the lazy wrapper is written first, a throwing Gson provider leaves a helper
   * holding the Lazy but no Gson.
   */
  private InstructionSetDatabaseHelper injectInstructionSetDatabaseHelper(
      InstructionSetDatabaseHelper instance) {
    InstructionSetDatabaseHelper_MembersInjector.injectInstructionSetCommunication(
        instance, DoubleCheck.lazy(provideInstructionSetCommunicationProvider));
    InstructionSetDatabaseHelper_MembersInjector.injectGson(
        instance, provideGsonProvider.get());
    return instance;
  }

  /**
   * The geofence-planning controller is written before the popup controller. A failure in the
   * popup provider leaves only the first field set.
   */
  private GeofencePlanningAlarmReceiver injectGeofencePlanningAlarmReceiver(
      GeofencePlanningAlarmReceiver instance) {
    GeofencePlanningAlarmReceiver_MembersInjector.injectGeofencePlanningController(
        instance, provideGeofencePlanningControllerProvider.get());
    GeofencePlanningAlarmReceiver_MembersInjector.injectPopupController(
        instance, providePopupControllerProvider.get());
    return instance;
  }

  private XmlParserImageAcknowledgementFeedback injectXmlParserImageAcknowledgementFeedback(
      XmlParserImageAcknowledgementFeedback instance) {
    XmlParserImageAcknowledgementFeedback_MembersInjector
        .injectPictureFeedbackController(
            instance, providePictureFeedbackControllerProvider.get());
    return instance;
  }

  /**
   * The driver controller is deferred the same way as in injectFileMigration. No driver controller
   * is created until the first Lazy.get(), and after that the wrapper always returns that same
   * instance to this object.
   */
  private ClearApplicationData injectClearApplicationData(ClearApplicationData
      instance) {
    ClearApplicationData_MembersInjector.injectDriverController(
        instance, DoubleCheck.lazy(provideDriverControllerProvider));
    return instance;
  }
}
