/*
 * Declares one void inject method for each of many classes, and each parameter type appears
 * exactly once. Each method takes an instance the caller already holds and returns nothing, so
 * whatever an implementation supplies is applied to that object in place. The types include XML
 * and JSON parsers, utilities, logging, protocol and control classes for OBC and server
 * communication, an adapter, popups, receivers and a database class. Every method has its own
 * name, so a caller chooses the method by name and the compiler then checks the argument type.
 */
package app.injection;

import app.adapters.HomescreenAdapter;
import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activitymanagement.OnAppUpdateReceived;
import com.galdavik.txflexapp.activitymanagement.WhatIsHappeningAlarmReceiver;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockUpdateReceiver;
import com.galdavik.txflexapp.core.pojo.ClearApplicationData;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabase;
import com.galdavik.txflexapp.logging.AsyncLogger;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingController;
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
import com.galdavik.txflexapp.parsers.JsonParserRemoteServiceOperations;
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
import com.galdavik.txflexapp.parsers.XmlParserInstructionSetV2;
import com.galdavik.txflexapp.parsers.XmlParserLogin;
import com.galdavik.txflexapp.parsers.XmlParserPlanningBase;
import com.galdavik.txflexapp.parsers.XmlParserPopupV2;
import com.galdavik.txflexapp.parsers.XmlParserRDD;
import com.galdavik.txflexapp.parsers.XmlParserRegistrationHistory;
import com.galdavik.txflexapp.parsers.XmlParserRouteDelete;
import com.galdavik.txflexapp.parsers.XmlParserRoutes;
import com.galdavik.txflexapp.parsers.XmlParserSensorData;
import com.galdavik.txflexapp.parsers.XmlParserSettings;
import com.galdavik.txflexapp.parsers.XmlParserSettingsV2;
import com.galdavik.txflexapp.parsers.XmlParserSettingsV3;
import com.galdavik.txflexapp.parsers.XmlParserSettingsV4;
import com.galdavik.txflexapp.parsers.XmlParserTrailerList;
import com.galdavik.txflexapp.questionpath.QuestionPathIncompleteAlarmReceiver;
import com.galdavik.txflexapp.receivers.GeofencePlanningAlarmReceiver;
import com.galdavik.txflexapp.receivers.OBLABEXInspectionResultReceiver;
import com.galdavik.txflexapp.tpi.DataShareService;
import com.galdavik.txflexapp.utility.EventToggle;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.controller.LanguageController;
import app.instructionset4.InstructionSetXmlParser;
import app.xml.messages.NewProductMessage;
import app.xml.messages.PlanningRequestXml;
import app.migration.FileMigration;
import navigation.BrilabexRouteLauncher;
import app.obc.ObcCommunicationProtocol;
import app.obc.ServerCommunicationProtocol;
import app.settings.AtWorkSettings;
import triggers.TriggerRule;
import app.oblabex.inspection.OblabexInspectionLauncher;

public interface AppInjector {
  /**
   * The first group takes utility, settings, launcher and protocol objects rather than message
   * parsers; each call works on the caller's own instance.
   */
  void injectNotificationSoundUtility(NotificationSoundUtility object);

  void injectUtility(Utility object);

  void injectEventToggle(EventToggle object);

  void injectOblabexInspectionLauncher(OblabexInspectionLauncher object);

  /**
   * InstructionSetXmlParser from app.instructionset4 is a different type from
   * XmlParserInstructionSet and XmlParserInstructionSetV2 further down, so each of the three is
   * passed through its own method.
   */
  void injectInstructionSetXmlParser(InstructionSetXmlParser object);

  void injectAtWorkSettings(AtWorkSettings object);

  void injectFileMigration(FileMigration object);

  void injectTriggerRule(TriggerRule object);

  void injectBrilabexRouteLauncher(BrilabexRouteLauncher object);

  /**
   * ServerCommunicationProtocol and ObcCommunicationProtocol are different parameter types from
   * the ServerCommunicationControl and ObcCommunicationControl methods near the end, so each class
   * needs its own call.
   */
  void injectServerCommunicationProtocol(ServerCommunicationProtocol object);

  void injectLanguageController(LanguageController object);

  void injectLogUtility(LogUtility object);

  /**
   * Takes the JSON login parser; the XML login parser goes through injectLogin instead, so the two
   * names cannot be swapped.
   */
  void injectJsonLogin(JsonParserLogin object);

  void injectHomescreenAdapter(HomescreenAdapter object);

  void injectAsyncLogger(AsyncLogger object);

  void injectObcCommunicationProtocol(ObcCommunicationProtocol object);

  void injectNewProductMessage(NewProductMessage object);

  /**
   * From here most parser methods drop the JsonParser or XmlParser prefix from the method name, so
   * only the parameter type shows whether a method is for the JSON or the XML parser.
   */
  void injectTextMessageStatus(JsonParserTextMessageStatus object);

  void injectInstructionSet(XmlParserInstructionSet object);

  void injectInstructionSetV2(XmlParserInstructionSetV2 object);

  void injectDataShareService(DataShareService object);

  void injectRoutes(XmlParserRoutes object);

  void injectRdd(XmlParserRDD object);

  void injectSensorData(XmlParserSensorData object);

  void injectLogin(XmlParserLogin object);

  void injectIdentification(XmlParserIdentification object);

  void injectTextMessageDriverResult(JsonParserTextMessageDriverResult object);

  /**
   * The settings parsers each have their own method: injectSettings and injectSettingsV2 further
   * down, and V3 and V4 here.
   */
  void injectSettingsV3(XmlParserSettingsV3 object);

  void injectSettingsV4(XmlParserSettingsV4 object);

  void injectAddressBook(JsonParserAddressBook object);

  void injectTextMessageDispatcher(JsonParserTextMessageDispatcher object);

  void injectTextMessageSync(JsonParserTextMessageSync object);

  void injectRoutesUpdateItem(JsonParserRoutesUpdateItem object);

  /**
   * Differs from injectRouteDelete on the next method by one letter: this one takes the JSON
   * parser, that one the XML parser.
   */
  void injectRoutesDelete(JsonParserRoutesDelete object);

  void injectRouteDelete(XmlParserRouteDelete object);

  /**
   * Takes the XML planning base parser. Its JSON counterpart uses injectJsonPlanningBase, which is
   * the only method besides injectJsonLogin whose name keeps a Json marker.
   */
  void injectPlanningBase(XmlParserPlanningBase object);

  void injectRoutesInsert(JsonParserRoutesInsert object);

  void injectCurrentActiveTrip(XmlParserCurrentActiveTrip object);

  void injectJsonPlanningBase(JsonParserPlanningBase object);

  void injectDeletePlanning(XmlParserDeletePlanning object);

  void injectPlanningRequestXml(PlanningRequestXml object);

  /**
   * The method name shortens the type: JsonParserPlanningAtHomeRequestResult becomes
   * PlanningAtHomeResult.
   */
  void injectPlanningAtHomeResult(JsonParserPlanningAtHomeRequestResult object);

  void injectLoginAtHomeResult(JsonParserLoginAtHomeResult object);

  void injectRemoteServiceOperations(JsonParserRemoteServiceOperations object);

  void injectSettings(XmlParserSettings object);

  void injectSettingsV2(XmlParserSettingsV2 object);

  void injectImage(XmlParserImage object);

  void injectDocumentSession(XmlParserDocumentSession object);

  void injectDocumentData(XmlParserDocumentData object);

  void injectImageAcknowledgementFeedback(XmlParserImageAcknowledgementFeedback object);

  void injectDocuments(XmlParserDocuments object);

  void injectDisconnect(XmlParserDisconnect object);

  void injectCurrentActivity(XmlParserCurrentActivity object);

  void injectActivityHistory(XmlParserActivityHistory object);

  void injectErrors(JsonParserErrors object);

  void injectDeleteDocuments(XmlParserDeleteDocuments object);

  void injectRegistrationHistory(XmlParserRegistrationHistory object);

  /**
   * The name omits the Process part of JsonParserProcessPlanningStatusFeedbackReply, so look up
   * callers by the parameter type rather than by the method name.
   */
  void injectPlanningStatusFeedbackReply(JsonParserProcessPlanningStatusFeedbackReply object);

  void injectStatusSynchronization(JsonParserStatusSynchronization object);

  void injectTextMessageDriver(JsonParserTextMessageDriver object);

  void injectFlexForceLogOff(JsonParserFlexForceLogOff object);

  void injectLogout(JsonParserLogout object);

  void injectDriveState(XmlParserDriveState object);

  void injectEcoAssistantWeek(XmlParserEcoAssistantWeek object);

  void injectEcoAssistantDay(XmlParserEcoAssistantDay object);

  void injectCreateDriverPlanningResult(JsonParserCreateDriverPlanningResult object);

  void injectTrailerList(XmlParserTrailerList object);

  void injectGenericSettings(XmlParserGenericSettings object);

  /**
   * From here the parameters are no longer message parsers: ClearApplicationData, the OBC and
   * server control classes, popups, receivers and a database class.
   */
  void injectClearApplicationData(ClearApplicationData object);

  void injectObcCommunicationControl(ObcCommunicationControl object);

  void injectServerCommunicationControl(ServerCommunicationControl object);

  /**
   * injectPopupV2 takes the XML popup parser, while injectPopup below takes the Popup class from
   * the activities package, so the two similar names refer to different types.
   */
  void injectPopupV2(XmlParserPopupV2 object);

  void injectPopup(Popup object);

  /**
   * The method is named AppUpdateReceiver, but the parameter type is OnAppUpdateReceived.
   */
  void injectAppUpdateReceiver(OnAppUpdateReceived object);

  /**
   * Named for data access, but it takes InstructionSetDatabase itself.
   */
  void injectInstructionSetDataAccess(InstructionSetDatabase object);

  /**
   * The receiver methods below shorten each receiver class name; for example,
   * GeofencePlanningAlarmReceiver becomes injectGeofenceReceiver.
   */
  void injectGeofenceReceiver(GeofencePlanningAlarmReceiver object);

  void injectQuestionPathAlarmReceiver(QuestionPathIncompleteAlarmReceiver object);

  void injectAlarmClockReceiver(AlarmClockUpdateReceiver object);

  void injectWhatIsHappeningReceiver(WhatIsHappeningAlarmReceiver object);

  void injectOblabexInspectionReceiver(OBLABEXInspectionResultReceiver object);

  /**
   * Takes the concrete LoggingController, the class whose getInstance() result
   * AppModule.loggingController() returns as an ILoggingController.
   */
  void injectLoggingController(LoggingController object);
}
