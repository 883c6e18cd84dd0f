/*
 * Declares the injection entry points through which existing objects across the app, from UI
 * classes and alarm receivers to communication controls, loggers and the many JSON and XML message
 * parsers, obtain their dependencies from the component that implements this interface. Each
 * method takes one already built object and returns nothing, so the object is created elsewhere
 * and handed in afterwards; per the note further down, some classes do this from their own
 * constructors via getComponent().inject(this). Most methods share the name inject and differ only
 * by parameter type, while four use distinct names.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activitymanagement.WhatIsHappeningAlarmReceiver;
import app.adapters.HomescreenAdapter;
import com.galdavik.txflexapp.controllers.TachoStateUnprocessedController;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockUpdateReceiver;
import com.galdavik.txflexapp.controllers.inspectionApp.observable.InspectionTriggerObservable;
import com.galdavik.txflexapp.controllers.settings.AtWorkSettingsController;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationProtocol;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocol;
import com.galdavik.txflexapp.core.communication.xml.NewProductXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.PlanningRequestXmlGeneration;
import com.galdavik.txflexapp.core.pojo.ClearApplicationData;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabaseHelper;
import com.galdavik.txflexapp.domainModel.inspection.OBLABEXInspection;
import com.galdavik.txflexapp.files.migration.FileMigration;
import com.galdavik.txflexapp.logging.AsyncLogger;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.logic.instructionSet.InstructionSetXmlParser;
import com.galdavik.txflexapp.parsers.JsonParserAddressBook;
import com.galdavik.txflexapp.parsers.JsonParserCreateDriverPlanningResult;
import com.galdavik.txflexapp.parsers.JsonParserErrors;
import com.galdavik.txflexapp.parsers.JsonParserFlexForceLogOff;
import com.galdavik.txflexapp.parsers.JsonParserLogin;
import com.galdavik.txflexapp.parsers.JsonParserLoginAtHomeResult;
import com.galdavik.txflexapp.parsers.JsonParserLogout;
import com.galdavik.txflexapp.parsers.JsonParserPlanningAtHomeRequestResult;
import com.galdavik.txflexapp.parsers.JsonParserPlanningBase;
import com.galdavik.txflexapp.parsers.JsonParserProcessPlanningStatusFeedbackReply;
import com.galdavik.txflexapp.parsers.JsonParserRoutesDelete;
import com.galdavik.txflexapp.parsers.JsonParserRoutesInsert;
import com.galdavik.txflexapp.parsers.JsonParserRoutesUpdateItem;
import com.galdavik.txflexapp.parsers.JsonParserStatusSynchronization;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDispatcher;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriver;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriverResult;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageStatus;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageSync;
import com.galdavik.txflexapp.parsers.XmlParserActivityHistory;
import com.galdavik.txflexapp.parsers.XmlParserCurrentActiveTrip;
import com.galdavik.txflexapp.parsers.XmlParserCurrentActivity;
import com.galdavik.txflexapp.parsers.XmlParserDeleteDocuments;
import com.galdavik.txflexapp.parsers.XmlParserDeletePlanning;
import com.galdavik.txflexapp.parsers.XmlParserDisconnect;
import com.galdavik.txflexapp.parsers.XmlParserDocumentData;
import com.galdavik.txflexapp.parsers.XmlParserDocumentSession;
import com.galdavik.txflexapp.parsers.XmlParserDocuments;
import com.galdavik.txflexapp.parsers.XmlParserDriveState;
import com.galdavik.txflexapp.parsers.XmlParserEcoAssistantDay;
import com.galdavik.txflexapp.parsers.XmlParserEcoAssistantWeek;
import com.galdavik.txflexapp.parsers.XmlParserGenericSettings;
import com.galdavik.txflexapp.parsers.XmlParserIdentification;
import com.galdavik.txflexapp.parsers.XmlParserImage;
import com.galdavik.txflexapp.parsers.XmlParserImageAcknowledgementFeedback;
import com.galdavik.txflexapp.parsers.XmlParserInstructionSet;
import com.galdavik.txflexapp.parsers.XmlParserInstructionSet_V2;
import com.galdavik.txflexapp.parsers.XmlParserLogin;
import com.galdavik.txflexapp.parsers.XmlParserPlanningBase;
import com.galdavik.txflexapp.parsers.XmlParserPopup_V2;
import com.galdavik.txflexapp.parsers.XmlParserRDD;
import com.galdavik.txflexapp.parsers.XmlParserRegistrationHistory;
import com.galdavik.txflexapp.parsers.XmlParserRouteDelete;
import com.galdavik.txflexapp.parsers.XmlParserRoutes;
import com.galdavik.txflexapp.parsers.XmlParserSensorData;
import com.galdavik.txflexapp.parsers.XmlParserSettings;
import com.galdavik.txflexapp.parsers.XmlParserSettings_V2;
import com.galdavik.txflexapp.parsers.XmlParserSettings_V3;
import com.galdavik.txflexapp.parsers.XmlParserSettings_V4;
import com.galdavik.txflexapp.parsers.XmlParserTrailerList;
import com.galdavik.txflexapp.questionpath.QuestionPathIncompleteAlarmReceiver;
import com.galdavik.txflexapp.receivers.GeofencePlanningAlarmReceiver;
import com.galdavik.txflexapp.receivers.OBLABEXInspectionResultReceiver;
import com.galdavik.txflexapp.route.RouteNavigation;
import com.galdavik.txflexapp.tpi.DataShareService;
import com.galdavik.txflexapp.utility.EventChangeUtility;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.Utility;

/**
 * Because nearly all methods are overloads of inject, Java picks the one to call at compile time
 * from the declared type of the argument, not its runtime class; an object referenced through a
 * supertype that has its own overload here goes to that overload, and a class with neither its own
 * overload nor a listed supertype cannot be passed at all, so each new injectable class needs its
 * own line.
 */
public interface ControllerComponent {
  void inject(Popup target);
  void inject(WhatIsHappeningAlarmReceiver target);
  void inject(HomescreenAdapter target);
  void inject(TachoStateUnprocessedController target);
  void inject(AlarmClockUpdateReceiver target);
  void inject(InspectionTriggerObservable target);
  void inject(AtWorkSettingsController target);
  /**
   * ObcCommunicationControl, ServerCommunicationControl and the two protocol classes below are the
   * core.communication types imported above; same-named classes in other packages have separate
   * overloads further down, and the two sets do not share a method.
   */
  void inject(ObcCommunicationControl target);
  void inject(ServerCommunicationControl target);
  void inject(ObcCommunicationProtocol target);
  void inject(ServerCommunicationProtocol target);
  void inject(NewProductXmlGeneration target);
  void inject(PlanningRequestXmlGeneration target);
  void inject(ClearApplicationData target);
  void inject(InstructionSetDatabaseHelper target);
  void inject(OBLABEXInspection target);
  void inject(FileMigration target);
  void inject(AsyncLogger target);
  void inject(LogUtility target);
  void inject(LoggingController target);
  void inject(InstructionSetXmlParser target);
  void inject(JsonParserAddressBook target);
  void inject(JsonParserCreateDriverPlanningResult target);
  void inject(JsonParserErrors target);
  void inject(JsonParserFlexForceLogOff target);
  void inject(JsonParserLogin target);
  void inject(JsonParserLoginAtHomeResult target);
  void inject(JsonParserLogout target);
  void inject(JsonParserPlanningAtHomeRequestResult target);
  void inject(JsonParserPlanningBase target);
  void inject(JsonParserProcessPlanningStatusFeedbackReply target);
  void inject(JsonParserRoutesDelete target);
  void inject(JsonParserRoutesInsert target);
  void inject(JsonParserRoutesUpdateItem target);
  void inject(JsonParserStatusSynchronization target);
  void inject(JsonParserTextMessageDispatcher target);
  void inject(JsonParserTextMessageDriver target);
  void inject(JsonParserTextMessageDriverResult target);
  void inject(JsonParserTextMessageStatus target);
  void inject(JsonParserTextMessageSync target);
  /**
   * The order of these declarations has no effect on which one runs; only the argument's declared
   * type decides, so entries can be reordered or grouped freely.
   */
  void inject(XmlParserActivityHistory target);
  void inject(XmlParserCurrentActiveTrip target);
  void inject(XmlParserCurrentActivity target);
  void inject(XmlParserDeleteDocuments target);
  void inject(XmlParserDeletePlanning target);
  void inject(XmlParserDisconnect target);
  void inject(XmlParserDocumentData target);
  void inject(XmlParserDocumentSession target);
  void inject(XmlParserDocuments target);
  void inject(XmlParserDriveState target);
  void inject(XmlParserEcoAssistantDay target);
  void inject(XmlParserEcoAssistantWeek target);
  void inject(XmlParserGenericSettings target);
  void inject(XmlParserIdentification target);
  void inject(XmlParserImage target);
  void inject(XmlParserImageAcknowledgementFeedback target);
  /**
   * XmlParserInstructionSet and XmlParserInstructionSet_V2 are separate types with separate
   * overloads; XmlParserInstructionSetV2, without the underscore, is yet another type handled
   * further down.
   */
  void inject(XmlParserInstructionSet target);
  void inject(XmlParserInstructionSet_V2 target);
  void inject(XmlParserLogin target);
  void inject(XmlParserPlanningBase target);
  void inject(XmlParserPopup_V2 target);
  void inject(XmlParserRDD target);
  void inject(XmlParserRegistrationHistory target);
  void inject(XmlParserRouteDelete target);
  void inject(XmlParserRoutes target);
  void inject(XmlParserSensorData target);
  /**
   * Each settings parser version, XmlParserSettings through XmlParserSettings_V4, has its own
   * overload; the underscore-free XmlParserSettingsV2 to V4 types are injected by the named
   * methods at the end instead.
   */
  void inject(XmlParserSettings target);
  void inject(XmlParserSettings_V2 target);
  void inject(XmlParserSettings_V3 target);
  void inject(XmlParserSettings_V4 target);
  void inject(XmlParserTrailerList target);
  void inject(QuestionPathIncompleteAlarmReceiver target);
  void inject(GeofencePlanningAlarmReceiver target);
  void inject(OBLABEXInspectionResultReceiver target);
  void inject(RouteNavigation target);
  void inject(DataShareService target);
  void inject(EventChangeUtility target);
  void inject(NotificationSoundUtility target);
  void inject(Utility target);

  /**
   * The classes below (of the same simple name as some above, hence the full names) call
   * getComponent().inject(this) from their constructors.
   */
  void inject(app.controller.LanguageController target);
  /**
   * XmlParserPopupV2 is a separate type from XmlParserPopup_V2 above, so each needs its own
   * overload and passing one never reaches the other's method.
   */
  void inject(com.galdavik.txflexapp.parsers.XmlParserPopupV2 target);
  void inject(com.galdavik.txflexapp.utility.EventToggle target);
  void inject(app.oblabex.inspection.OblabexInspectionLauncher target);
  void inject(navigation.BrilabexRouteLauncher target);
  void inject(app.xml.messages.PlanningRequestXml target);
  void inject(app.xml.messages.NewProductMessage target);
  void inject(com.galdavik.txflexapp.activitymanagement.OnAppUpdateReceived target);
  /**
   * These two share simple names with the core.communication overloads above but come from the
   * bluetooth.control package; the call resolves by the full type, so the imports at the top do
   * not apply here and the full name is required.
   */
  void inject(bluetooth.control.ServerCommunicationControl target);
  void inject(bluetooth.control.ObcCommunicationControl target);
  /**
   * Likewise the app.obc protocol classes are distinct from the imported
   * core.communication.protocols types with the same names, and each pair resolves to its own
   * method.
   */
  void inject(app.obc.ServerCommunicationProtocol target);
  void inject(app.obc.ObcCommunicationProtocol target);
  void inject(app.settings.AtWorkSettings target);
  void inject(com.galdavik.txflexapp.parsers.XmlParserInstructionSetV2 target);
  // Named entry points, as these parsers call them.
  void injectXmlParserSettingsV2(com.galdavik.txflexapp.parsers.XmlParserSettingsV2 target);
  /**
   * Like injectXmlParserSettingsV2 above it, this and the two following methods have unique names,
   * so a caller picks the target by method name and overload resolution plays no part; each still
   * accepts only the single parameter type shown.
   */
  void injectXmlParserSettingsV3(com.galdavik.txflexapp.parsers.XmlParserSettingsV3 target);
  void injectXmlParserSettingsV4(com.galdavik.txflexapp.parsers.XmlParserSettingsV4 target);
  void injectRemoteServiceOperations(com.galdavik.txflexapp.parsers.JsonParserRemoteServiceOperations target);
}
