package com.galdavik.txflexapp.core.instanceproviders;

import androidx.fragment.app.Fragment;
import app.base.FragmentBaseActivityMembersInjector;
import app.base.BaseActivityMembersInjector;
import app.base.ComponentMembersInjector;
import app.base.FragmentBaseActivity;
import app.base.HomeBaseActivityMembersInjector;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import app.comm.adapter.AuthenticationCommunicationAdapter;
import app.comm.adapter.AuthenticationSender;
import app.comm.adapter.ConnectionListener;
import app.comm.adapter.DocumentCommunicationAdapter;
import app.comm.adapter.DocumentSender;
import app.comm.adapter.LogSender;
import app.comm.adapter.MessageSender;
import app.comm.adapter.PlanningFeedbackSender;
import app.comm.adapter.RegistrationCommunicator;
import app.controller.AppSettingsControllerProvider;
import app.controller.AtWorkDocumentRepository;
import app.controller.Availability;
import app.controller.BackgroundService;
import app.controller.ComplianceRuleStoreFactory;
import app.controller.ControllerFactory;
import app.controller.DocumentControllerFactory;
import app.controller.DocumentControllerFactory2;
import app.controller.DriverLoginPrefsFactory;
import app.controller.DriverModeControllerFactory;
import app.controller.EcoDataServiceProvider;
import app.controller.FeatureControllerFactory;
import app.controller.FilterEngine;
import app.controller.GeofencePlanningControllerFactory;
import app.controller.LanguageStorage;
import app.controller.ListStore;
import app.controller.LocationPermissions;
import app.controller.MessageSink;
import app.controller.NoteStore;
import app.controller.PermissionHelper;
import app.controller.PictureFeedbackControllerProvider;
import app.controller.PlanningPictureControllerImplProvider;
import app.controller.RegistrationControllerProvider;
import app.controller.ReportQueue;
import app.controller.RouteProvider;
import app.controller.SettingsFlags;
import app.controller.TrackingStore;
import app.controller.VehicleEvents;
import app.controller.WorkItemView;
import app.dispatch.ActivitySenderProvider;
import app.dispatch.FeedbackSenderFactory;
import app.dispatch.HandlerProvider;
import app.dispatch.RegistrationSenderFactory;
import app.dispatch.SenderFactory;
import app.dispatch.TrailerSenderFactory;
import app.entry.BaseFragmentInjector;
import app.entry.DependencyInjector;
import app.fragments.DocumentDetailsInjector;
import app.fragments.DocumentListInjector;
import app.entry.EntryBinder;
import app.fragments.ExtraInfoListFragmentInjector;
import app.entry.FormElementBinder;
import app.entry.FormFieldInjector;
import app.fragments.MessageDetailInjector;
import app.entry.PictureEditEntryInjector;
import app.entry.PlanningBaseInjector;
import app.planning.PlanningItemDetailFragmentInjector;
import app.entry.SetDocumentEntryFragmentBinder;
import app.entry.SetScanEntryInjector;
import app.entry.SignatureEntryFragmentBinder;
import app.entry.SpinnerQuestionFragmentInjector;
import app.fragments.TextMessagesFragmentHelper;
import app.planning2.ItemMatcher;
import app.planning2.PlanningCheckOffController;
import app.dispatch.ReceiverInjector;
import app.documentscan.AtWorkScanDocumentFieldSetter;
import app.documentscan.ScanActivityFieldSetters;
import app.inject.UnplannedActivityInjector;
import app.melvinix.BarcodeScanningInjector;
import app.melvinix.DedicatedProductScanInjector;
import app.melvinix.JobLandingInjector;
import app.melvinix.JobListScreenInjector;
import app.melvinix.PlaceLandingInjector;
import app.melvinix.PlanningActivityInjector;
import app.melvinix.PlanningLandingInjector;
import app.melvinix.PlanningOverviewInjector;
import app.melvinix.PlanningScanBaseInjector;
import app.melvinix.PlanningScanDocumentInjector;
import app.melvinix.ProductListScreenInjector;
import app.melvinix.SignatureCaptureInjector;
import app.melvinix.SignaturePopUpInjector;
import app.melvinix.SignatureSummaryInjector;
import app.service.SessionFieldSetter;
import app.service.TransportFieldSetter;
import com.galdavik.txflexapp.utility.ComponentInjector;
import com.galdavik.txflexapp.utility.NotificationSoundAccessor;
import app.presenter.PlanningOverviewPresenterFactory;
import app.alarm.AlarmClockReceiverInjector;
import app.alarm.AlarmController;
import app.controller.AlarmUpdateReceiver;
import app.controller.ProviderPairFactory;
import app.injection.AppModule;
import app.injection.PermissionsProvider;
import app.injection.RequestHandlerProvider;
import app.instructionset.InstructionSetControllerProvider;
import app.instructionset.InstructionSetService;
import app.messages.DefaultMessageRepository;
import app.messages.MessageRepository;
import app.picture.PictureService;
import app.planning2.ActionCounter;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningActionCounter;
import app.planning2.PlanningActionService;
import app.planning2.PlanningAtHomeControllerProvider;
import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningControllerProvider;
import app.planning2.PlanningEntryControllerFactory;
import feedback.FeedbackControllerFactory;
import feedback.FeedbackHandler;
import app.planning2.PlanningNotifier;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.planning2.PlanningScanDocumentControllerProvider;
import app.planning2.PlanningStatusControllerProvider;
import app.planning2.PlanningSyncHandler;
import app.popup.control.PopupControllerFactory;
import app.popup.control.PopupHandler;
import app.presenter.provider.DeviceConnectionHandler;
import app.questionpath.control.ActivityHistoryListener;
import app.questionpath.control.BusyQuestionPathRepository;
import app.questionpath.control.BusyQuestionPathTimestampUpdaterProvider;
import app.questionpath.control.IncompleteAlarmScheduler;
import app.questionpath.control.QuestionPathFeedbackRepositoryProvider;
import app.questionpath.control.QuestionPathIncompleteAlarmControllerProvider;
import app.questionpath.control.QuestionPathLogoutHandler;
import app.questionpath.control.QuestionPathLogoutHandlerProvider;
import app.questionpath.control.NextQuestionPathControllerProvider;
import app.questionpath.control.QuestionPathStarter;
import app.questionpath.control.QuestionPathStore;
import app.questionpath.control.QuestionPathStoreProvider;
import app.oblabex.questionpath.LoginLogoutQuestionPathMembersInjector;
import app.oblabex.questionpath.PlanningQuestionPathMembersInjector;
import app.oblabex.questionpath.QuestionPathMembersInjector;
import app.records.RecordStore;
import app.records.RecordStoreFactory;
import app.route.RouteControllerFactory;
import app.route.RouteService;
import app.session.LoginControllerFactory;
import app.session.LoginHandler;
import app.session.UserSession;
import app.session.UserSessionFactory;
import app.settings.PictureSettingsApplier;
import app.settings.PictureSettingsFactory;
import app.settings.TechnicalConfigSource;
import app.settings.TechnicalConfigurationControllerFactory;
import feedback.FeedbackRepository;
import feedback.SyncListener;
import form.feedback.FormElementProcessingControllerFactory;
import form.feedback.FormElementProcessor;
import inspection.EventSenderFactory;
import inspection.EventSink;
import inspection.InspectionControllerFactory;
import inspection.InspectionService;
import registration.RegistrationHistory;
import registration.RegistrationHistoryControllerFactory;
import com.galdavik.txflexapp.activities.AlarmClockActivity;
import com.galdavik.txflexapp.activities.BluetoothOffActivity;
import com.galdavik.txflexapp.activities.ColorSettingActivity;
import com.galdavik.txflexapp.activities.CustomCameraActivity;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity_MembersInjector;
import com.galdavik.txflexapp.activities.DocumentMasterActivity;
import com.galdavik.txflexapp.activities.EcoAssistantActivity;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.FunctionSettingActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.activities.LanguageSettingActivity;
import com.galdavik.txflexapp.activities.MandatoryBlockActivity;
import com.galdavik.txflexapp.activities.NfcOffActivity;
import com.galdavik.txflexapp.activities.PairingActivity;
import com.galdavik.txflexapp.activities.PermissionsActivity;
import com.galdavik.txflexapp.activities.PictureInfoActivity;
import com.galdavik.txflexapp.activities.PictureInfoActivity_MembersInjector;
import com.galdavik.txflexapp.activities.PictureResizeSettingActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity_MembersInjector;
import com.galdavik.txflexapp.activities.PicturesGalleryPreview;
import com.galdavik.txflexapp.activities.PicturesGalleryPreview_MembersInjector;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activities.Popup_MembersInjector;
import com.galdavik.txflexapp.activities.RDDActivity;
import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity;
import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity_MembersInjector;
import com.galdavik.txflexapp.activities.ScanDocumentOverviewActivity;
import com.galdavik.txflexapp.activities.ScanDocumentOverviewActivity_MembersInjector;
import com.galdavik.txflexapp.activities.ServiceTimesActivity;
import com.galdavik.txflexapp.activities.SettingActivity;
import com.galdavik.txflexapp.activities.TextmessagesActivity;
import com.galdavik.txflexapp.activities.TextmessagesNewActivity;
import com.galdavik.txflexapp.activities.TrailerScanningActivity;
import com.galdavik.txflexapp.activities.documentscanning.AtWorkScanDocumentActivity;
import app.fragments.DocumentDetailsFragment;
import app.fragments.DocumentListFragment;
import app.fragments.ExtraInfoListFragment;
import app.fragments.TextMessageDetailFragment;
import app.fragments.TextMessagesOverviewFragment;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideActivityCommunicationFactory;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideActivityControllerFactory;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideFeedbackCommunicationFactory;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideRegistrationCommunicationFactory;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideTrailerCommunicationFactory;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideUnplannedActivitiesPresenterFactory;
import com.galdavik.txflexapp.activitymanagement.WhatIsHappeningAlarmReceiver;
import com.galdavik.txflexapp.activitymanagement.controllers.DriveStateController;
import com.galdavik.txflexapp.activitymanagement.controllers.DriveStateController_Factory;
import com.galdavik.txflexapp.activitymanagement.controllers.FeedbackController;
import com.galdavik.txflexapp.activitymanagement.controllers.FeedbackController_Factory;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.activitymanagement.presenters.BaseUnplannedActivitiesPresenter;
import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesActivity;
import app.adapters.HomescreenAdapter;
import com.galdavik.txflexapp.controllers.AlarmUpdateController;
import com.galdavik.txflexapp.controllers.AlarmUpdateController_Factory;
import com.galdavik.txflexapp.controllers.AtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.AtWorkScanDocumentController_Factory;
import com.galdavik.txflexapp.controllers.DocumentController;
import com.galdavik.txflexapp.controllers.DocumentController_Factory;
import com.galdavik.txflexapp.controllers.DriverControllerImpl;
import com.galdavik.txflexapp.controllers.DriverControllerImpl_Factory;
import com.galdavik.txflexapp.controllers.EcoAssistantController_Factory;
import com.galdavik.txflexapp.controllers.FeatureController;
import com.galdavik.txflexapp.controllers.FeatureController_Factory;
import com.galdavik.txflexapp.controllers.GeofencePlanningController;
import com.galdavik.txflexapp.controllers.GeofencePlanningController_Factory;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.ICommunicationController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IEcoAssistantController;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IPictureFeedbackController;
import com.galdavik.txflexapp.controllers.IRDDController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.IServiceTimesController;
import com.galdavik.txflexapp.controllers.ISettingsController;
import com.galdavik.txflexapp.controllers.ITachoStateUnprocessedController;
import com.galdavik.txflexapp.controllers.ITrailerController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.PictureFeedbackController;
import com.galdavik.txflexapp.controllers.PictureFeedbackController_Factory;
import com.galdavik.txflexapp.controllers.PlanningPictureController;
import com.galdavik.txflexapp.controllers.PlanningPictureControllerImpl;
import com.galdavik.txflexapp.controllers.PlanningPictureControllerImpl_Factory;
import com.galdavik.txflexapp.controllers.RDDController;
import com.galdavik.txflexapp.controllers.RDDController_Factory;
import com.galdavik.txflexapp.controllers.RegistrationController;
import com.galdavik.txflexapp.controllers.RegistrationController_Factory;
import com.galdavik.txflexapp.controllers.ScanController;
import com.galdavik.txflexapp.controllers.ScanController_Factory;
import com.galdavik.txflexapp.controllers.ServiceTimesController_Factory;
import com.galdavik.txflexapp.controllers.SettingsController;
import com.galdavik.txflexapp.controllers.SettingsController_Factory;
import com.galdavik.txflexapp.controllers.TachoStateUnprocessedController;
import com.galdavik.txflexapp.controllers.TachoStateUnprocessedController_Factory;
import com.galdavik.txflexapp.controllers.WhatHappensController;
import com.galdavik.txflexapp.controllers.WhatHappensController_Factory;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockController_Factory;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockUpdateReceiver;
import com.galdavik.txflexapp.controllers.alarm.IAlarmClockController;
import com.galdavik.txflexapp.controllers.authentication.AuthenticationController;
import com.galdavik.txflexapp.controllers.authentication.AuthenticationController_Factory;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.authentication.ILoginController;
import com.galdavik.txflexapp.controllers.authentication.LoginController;
import com.galdavik.txflexapp.controllers.authentication.LoginController_Factory;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionController;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionControllerImpl;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionControllerImpl_Factory;
import com.galdavik.txflexapp.controllers.eCMR.EcmrController;
import com.galdavik.txflexapp.controllers.eCMR.EcmrController_Factory;
import com.galdavik.txflexapp.controllers.eCMR.ICmrController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionFeedbackController;
import com.galdavik.txflexapp.controllers.inspection.InspectionController;
import com.galdavik.txflexapp.controllers.inspection.InspectionController_Factory;
import com.galdavik.txflexapp.controllers.inspection.InspectionFeedbackController;
import com.galdavik.txflexapp.controllers.inspection.InspectionFeedbackController_Factory;
import com.galdavik.txflexapp.controllers.inspectionApp.observable.InspectionTriggerObservable;
import com.galdavik.txflexapp.controllers.inspectionApp.observable.InspectionTriggerObservable_MembersInjector;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.instructionSet.InstructionsetController;
import com.galdavik.txflexapp.controllers.instructionSet.InstructionsetController_Factory;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingControllerImpl;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingControllerImpl_Factory;
import com.galdavik.txflexapp.controllers.popups.IPopupController;
import com.galdavik.txflexapp.controllers.popups.PopupController;
import com.galdavik.txflexapp.controllers.popups.PopupController_Factory;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.registrationhistory.RegistrationHistoryController;
import com.galdavik.txflexapp.controllers.registrationhistory.RegistrationHistoryController_Factory;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.controllers.sensors.SensorController;
import com.galdavik.txflexapp.controllers.sensors.SensorController_Factory;
import com.galdavik.txflexapp.controllers.settings.AtWorkSettingsController;
import com.galdavik.txflexapp.controllers.settings.AtWorkSettingsController_MembersInjector;
import com.galdavik.txflexapp.controllers.settings.ITechnicalConfigurationController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationControllerImpl_Factory;
import com.galdavik.txflexapp.controllers.settings.TechnicalConfigurationController;
import com.galdavik.txflexapp.controllers.settings.TechnicalConfigurationController_Factory;
import com.galdavik.txflexapp.core.communication.CommunicationModule;
import com.galdavik.txflexapp.core.communication.CommunicationModule_ProvidesCommunicationControllerFactory;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl_MembersInjector;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl_MembersInjector;
import com.galdavik.txflexapp.core.communication.adapters.ActivityCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.AuthenticationCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.DiagnosticsCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.DocumentCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.FeedbackCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.InstructionSetCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.LoggingCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.MessageCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.PictureCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.RDDCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.RegistrationCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.RouteCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.SettingsCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.TrailerCommunicationTarget;
import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationProtocol;
import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationProtocol_MembersInjector;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocol;
import com.galdavik.txflexapp.core.communication.protocols.ServerCommunicationProtocol_MembersInjector;
import com.galdavik.txflexapp.core.communication.xml.NewProductXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.NewProductXmlGeneration_MembersInjector;
import com.galdavik.txflexapp.core.communication.xml.PlanningRequestXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.PlanningRequestXmlGeneration_MembersInjector;
import com.galdavik.txflexapp.core.pojo.ClearApplicationData;
import com.galdavik.txflexapp.core.pojo.ClearApplicationData_MembersInjector;
import com.galdavik.txflexapp.core.presenter.BaseActivityPresenter;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabaseHelper;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabaseHelper_MembersInjector;
import com.galdavik.txflexapp.database.roomDb.RoomModule;
import com.galdavik.txflexapp.debug.views.DebugActivity;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.docscan.instanceprovider.PictureProviderModule;
import com.galdavik.txflexapp.docscan.instanceprovider.PictureProviderModule_ProvideDocumentCommunicationFactory;
import com.galdavik.txflexapp.docscan.instanceprovider.PictureProviderModule_ProvidePictureControllerFactory;
import com.galdavik.txflexapp.domainModel.inspection.OBLABEXInspection;
import com.galdavik.txflexapp.domainModel.inspection.OBLABEXInspection_MembersInjector;
import com.galdavik.txflexapp.files.migration.FileMigration;
import com.galdavik.txflexapp.files.migration.FileMigration_MembersInjector;
import com.galdavik.txflexapp.instructionset.controllers.InstructionSetFileController;
import com.galdavik.txflexapp.instructionset.instanceproviders.InstructionsetModule;
import com.galdavik.txflexapp.instructionset.instanceproviders.InstructionsetModule_ProvideInstructionSetCommunicationFactory;
import com.galdavik.txflexapp.instructionset.instanceproviders.InstructionsetModule_ProvideInstructionSetFileControllerFactory;
import com.galdavik.txflexapp.instructionset.instanceproviders.InstructionsetModule_ProvideInstructionsetUpdatedNotifierFactory;
import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;
import com.galdavik.txflexapp.logging.AsyncLogger;
import com.galdavik.txflexapp.logging.AsyncLogger_MembersInjector;
import com.galdavik.txflexapp.logging.ILoggingController;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LogUtility_MembersInjector;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.logging.LoggingController_MembersInjector;
import com.galdavik.txflexapp.logic.instructionSet.IInstructionsetUpdatedNotifier;
import com.galdavik.txflexapp.logic.instructionSet.InstructionSetXmlParser;
import com.galdavik.txflexapp.logic.instructionSet.InstructionSetXmlParser_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserAddressBook;
import com.galdavik.txflexapp.parsers.JsonParserAddressBook_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserCreateDriverPlanningResult;
import com.galdavik.txflexapp.parsers.JsonParserCreateDriverPlanningResult_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserErrors;
import com.galdavik.txflexapp.parsers.JsonParserErrors_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserFlexForceLogOff;
import com.galdavik.txflexapp.parsers.JsonParserFlexForceLogOff_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserLogin;
import com.galdavik.txflexapp.parsers.JsonParserLoginAtHomeResult;
import com.galdavik.txflexapp.parsers.JsonParserLoginAtHomeResult_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserLogin_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserLogout;
import com.galdavik.txflexapp.parsers.JsonParserLogout_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserPlanningAtHomeRequestResult;
import com.galdavik.txflexapp.parsers.JsonParserPlanningAtHomeRequestResult_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserPlanningBase;
import com.galdavik.txflexapp.parsers.JsonParserPlanningBase_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserProcessPlanningStatusFeedbackReply;
import com.galdavik.txflexapp.parsers.JsonParserProcessPlanningStatusFeedbackReply_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserRoutesDelete;
import com.galdavik.txflexapp.parsers.JsonParserRoutesDelete_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserRoutesInsert;
import com.galdavik.txflexapp.parsers.JsonParserRoutesInsert_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserRoutesUpdateItem;
import com.galdavik.txflexapp.parsers.JsonParserRoutesUpdateItem_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserStatusSynchronization;
import com.galdavik.txflexapp.parsers.JsonParserStatusSynchronization_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDispatcher;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDispatcher_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriver;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriverResult;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriverResult_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageDriver_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageStatus;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageStatus_MembersInjector;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageSync;
import com.galdavik.txflexapp.parsers.JsonParserTextMessageSync_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserActivityHistory;
import com.galdavik.txflexapp.parsers.XmlParserActivityHistory_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserCurrentActiveTrip;
import com.galdavik.txflexapp.parsers.XmlParserCurrentActiveTrip_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserCurrentActivity;
import com.galdavik.txflexapp.parsers.XmlParserCurrentActivity_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserDeleteDocuments;
import com.galdavik.txflexapp.parsers.XmlParserDeleteDocuments_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserDeletePlanning;
import com.galdavik.txflexapp.parsers.XmlParserDeletePlanning_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserDisconnect;
import com.galdavik.txflexapp.parsers.XmlParserDisconnect_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserDocumentData;
import com.galdavik.txflexapp.parsers.XmlParserDocumentData_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserDocumentSession;
import com.galdavik.txflexapp.parsers.XmlParserDocumentSession_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserDocuments;
import com.galdavik.txflexapp.parsers.XmlParserDocuments_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserDriveState;
import com.galdavik.txflexapp.parsers.XmlParserDriveState_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserEcoAssistantDay;
import com.galdavik.txflexapp.parsers.XmlParserEcoAssistantDay_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserEcoAssistantWeek;
import com.galdavik.txflexapp.parsers.XmlParserEcoAssistantWeek_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserGenericSettings;
import com.galdavik.txflexapp.parsers.XmlParserGenericSettings_MembersInjector;
import com.galdavik.txflexapp.parsers.XmlParserIdentification;
import com.galdavik.txflexapp.parsers.XmlParserIdentification_MembersInjector;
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
import com.galdavik.txflexapp.parsers.XmlParserRegistrationHistory;
import com.galdavik.txflexapp.parsers.XmlParserRegistrationHistory_MembersInjector;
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
import com.galdavik.txflexapp.planning.PlanningModule;
import com.galdavik.txflexapp.planning.PlanningModule_ProvidePlanningChangeStatusControllerFactory;
import com.galdavik.txflexapp.planning.PlanningModule_ProvidePlanningCommunicationTargetFactory;
import com.galdavik.txflexapp.planning.PlanningModule_ProvidePlanningOverviewPresenterFactory;
import com.galdavik.txflexapp.planning.PlanningModule_ProvidePlanningSyncControllerFactory;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangeStatusController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningCheckOffController;
import com.galdavik.txflexapp.planning.controllers.IPlanningCleanupController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;
import com.galdavik.txflexapp.planning.controllers.PlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.PlanningAtHomeController_Factory;
import com.galdavik.txflexapp.planning.controllers.PlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.PlanningChangedEventController_Factory;
import com.galdavik.txflexapp.planning.controllers.PlanningCheckOffControllerImpl;
import com.galdavik.txflexapp.planning.controllers.PlanningCheckOffControllerImpl_Factory;
import com.galdavik.txflexapp.planning.controllers.PlanningCleanupController;
import com.galdavik.txflexapp.planning.controllers.PlanningCleanupController_Factory;
import com.galdavik.txflexapp.planning.controllers.PlanningController;
import com.galdavik.txflexapp.planning.controllers.PlanningController_Factory;
import com.galdavik.txflexapp.planning.controllers.PlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.PlanningEntryController_Factory;
import com.galdavik.txflexapp.planning.controllers.PlanningScanDocumentController;
import com.galdavik.txflexapp.planning.controllers.PlanningScanDocumentController_Factory;
import com.galdavik.txflexapp.planning.controllers.PlanningStatusControllerImpl;
import com.galdavik.txflexapp.planning.controllers.PlanningStatusControllerImpl_Factory;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.planning.presenters.BasePlanningOverviewPresenter;
import com.galdavik.txflexapp.planning.views.activities.DedicatedJobScanning;
import com.galdavik.txflexapp.planning.views.activities.DedicatedProductScanning;
import com.galdavik.txflexapp.planning.views.activities.JobLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.JobListScreen;
import com.galdavik.txflexapp.planning.views.activities.JobScanning;
import com.galdavik.txflexapp.planning.views.activities.PalletScanning;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.PlanningItemDetailActivity;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.planning.views.activities.PlanningScanDocumentActivity;
import com.galdavik.txflexapp.planning.views.activities.ProductLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.ProductListScreen;
import com.galdavik.txflexapp.planning.views.activities.ProductScanning;
import app.melvinix.BarcodeScanningActivity;
import com.galdavik.txflexapp.planning.views.activities.SetPictureEditDocumentActivity;
import com.galdavik.txflexapp.planning.views.activities.SignatureCaptureActivity;
import com.galdavik.txflexapp.planning.views.activities.SignaturePopUpActivity;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import com.galdavik.txflexapp.planning.views.activities.SpecialPalletActivity;
import app.planning.PlanningItemDetailFragment;
import com.galdavik.txflexapp.questionpath.QuestionPathIncompleteAlarmReceiver;
import com.galdavik.txflexapp.questionpath.QuestionPathIncompleteAlarmReceiver_MembersInjector;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.questionpath.controllers.INextQuestionPathController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathActivityHistoryUpdateController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathBufferController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathIncompleteAlarmController;
import com.galdavik.txflexapp.questionpath.controllers.NextQuestionPathController;
import com.galdavik.txflexapp.questionpath.controllers.NextQuestionPathController_Factory;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathActivityHistoryUpdateControllerImpl;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathActivityHistoryUpdateControllerImpl_Factory;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathBufferController_Factory;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathDriverLogoutController;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathDriverLogoutControllerImpl;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathDriverLogoutControllerImpl_Factory;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathFeedbackController_Factory;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathIncompleteAlarmController;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathIncompleteAlarmController_Factory;
import app.entry.BarcodeEntryFragment;
import app.entry.ChoiceFragment;
import app.entry.ChoiceVarFragment;
import app.entry.DateTimeFragment;
import app.entry.DocumentEntryFragment;
import app.entry.ProductSummaryFragment;
import app.entry.QuantityEntryFragment;
import app.entry.PictureEntryFragment;
import app.entry.QuestionPathNotReadyFragment;
import app.entry.QuestionPathOverviewFragment;
import app.entry.ScanNfcEntryFragment;
import app.entry.SetDocumentEntryFragment;
import app.entry.ExtraInfoEntryFragment;
import app.entry.HyperlinkEntryFragment;
import app.entry.PlaceEntryFragment;
import app.entry.PalletEntryFragment;
import app.entry.PictureEditEntryFragment;
import app.entry.SetPictureEntryFragment;
import app.entry.AnomalyFragment;
import app.entry.ProductSpinnerFragment;
import app.entry.SetScanEntryFragment;
import app.entry.PlanningLinkFragment;
import app.entry.SignatureEntryFragment;
import app.entry.SpinnerQuestionFragment;
import app.entry.TextInputQuestionFragmentBase;
import app.entry.TrailerQuestionFragment;
import app.entry.UnsupportedEntryFragment;
import com.galdavik.txflexapp.questionpath.instanceproviders.QuestionPathModule;
import com.galdavik.txflexapp.questionpath.instanceproviders.QuestionPathModule_ProvideFeedbackRemovedHandlerFactory;
import com.galdavik.txflexapp.questionpath.instanceproviders.QuestionPathModule_ProvideQuestionPathCanceledHandlerFactory;
import com.galdavik.txflexapp.questionpath.logic.AnswerHandler;
import com.galdavik.txflexapp.questionpath.logic.AnswerHandler_MembersInjector;
import com.galdavik.txflexapp.questionpath.logic.AutomaticAnswerProvider;
import com.galdavik.txflexapp.questionpath.logic.AutomaticAnswerProvider_MembersInjector;
import com.galdavik.txflexapp.questionpath.logic.IFeedbackRemovedHandler;
import com.galdavik.txflexapp.questionpath.logic.IQuestionPathCanceledHandler;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathTraverser;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathTraverser_MembersInjector;
import com.galdavik.txflexapp.questionpath.logic.ChangeQueryVisitor;
import com.galdavik.txflexapp.questionpath.logic.ChildDispatchVisitor;
import com.galdavik.txflexapp.receivers.GeofencePlanningAlarmReceiver;
import com.galdavik.txflexapp.receivers.OBLABEXInspectionResultReceiver;
import com.galdavik.txflexapp.route.RouteNavigation;
import com.galdavik.txflexapp.route.RouteNavigation_MembersInjector;
import com.galdavik.txflexapp.route.controllers.IRouteController;
import com.galdavik.txflexapp.route.controllers.RouteController;
import com.galdavik.txflexapp.route.controllers.RouteController_Factory;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import com.galdavik.txflexapp.textmessages.instanceProviders.TextMessageProviderModule;
import com.galdavik.txflexapp.textmessages.instanceProviders.TextMessageProviderModule_ProvideMessageCommunicationFactory;
import com.galdavik.txflexapp.textmessages.instanceProviders.TextMessageProviderModule_ProvideTextMessageControllerFactory;
import com.galdavik.txflexapp.tpi.DataShareService;
import com.galdavik.txflexapp.tpi.DataShareService_MembersInjector;
import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;
import com.galdavik.txflexapp.tpi.enrichment.SensorDataEnricher;
import com.galdavik.txflexapp.tpi.enrichment.SensorDataEnricher_Factory;
import com.galdavik.txflexapp.utility.EventChangeUtility;
import com.galdavik.txflexapp.utility.EventChangeUtility_MembersInjector;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.Utility;
import com.google.gson.Gson;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;

/*
 * Generated dependency wiring of the application. Holds the providers for the
 * subcomponent factories and controllers the component supplies.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Every field here is a javax.inject.Provider rather than an instance, so nothing is built until
   * get() is called on it. None of these fields is final or has an initializer, so each one is
   * null until it is assigned. Calling get() on a field that has not been assigned yet throws a
   * NullPointerException.
   */
  private Provider<PictureConfigurationController> providePictureConfigurationControllerProvider;

  private Provider<IAlarmClockController> provideAlarmClockControllerProvider;

  /**
   * Subcomponent fields hold a Provider of a Factory, not the subcomponent itself. Each get()
   * gives back a factory, and that factory in turn creates the subcomponent. Two steps must
   * therefore pass before any activity- or fragment-level object exists.
   */
  private Provider<ActivityModuleBase_ContributePairingActivity.PairingActivitySubcomponent.Factory> pairingActivitySubcomponentFactoryProvider;

  /**
   * The concrete DriverControllerImpl and the interface IDriverController each have a provider of
   * their own. Code that asks for the interface goes through the second field and never sees the
   * first.
   */
  private Provider<DriverControllerImpl> driverControllerImplProvider;

  /**
   * Changing the type parameter of one of these paired fields does not change the other. Each
   * declared type has to match what its own provider yields.
   */
  private Provider<IDriverController> provideDriverControllerProvider;

  /**
   * Fields named after a concrete class hold factories that build a fresh instance on each get().
   * The matching provide... fields wrap those factories in DoubleCheck, and they are what other
   * bindings and callers receive.
   */
  private Provider<AlarmUpdateController> alarmUpdateControllerProvider;

  /**
   * Provider fields are not final and are read lazily by the inner subcomponents. Each one must be
   * assigned before the first inject call, or that call fails with a NullPointerException on
   * get().
   */
  private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;

  private Provider<DocumentController> documentControllerProvider;

  private Provider<IDocumentController> provideDocumentControllerProvider;

  private Provider<ActivityModuleBase_ContributeDocumentMasterActivity.DocumentMasterActivitySubcomponent.Factory> documentMasterActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeDocumentDetailsFragment.DocumentDetailsFragmentSubcomponent.Factory> documentDetailsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributePictureEntryFragment.PictureEntryFragmentSubcomponent.Factory> pictureEntryFragmentSubcomponentFactoryProvider;

  private Provider<PictureFeedbackController> pictureFeedbackControllerProvider;

  private Provider<IPictureFeedbackController> providePictureFeedbackControllerProvider;

  /**
   * Gson is handed out through a provider like any controller. Whether get() returns one shared
   * Gson or a new one on each call depends on how the provider is built, not on this field.
   */
  /**
   * Every inject method below calls get() on these fields without a null check. Each field must
   * therefore be assigned before the first injection request. If one is not, the
   * NullPointerException is thrown from whichever inject method reads it first.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<MessageCommunicationTarget> provideMessageCommunicationProvider;

  private Provider<RegistrationCommunicationTarget> provideRegistrationCommunicationProvider;

  private Provider<ILoggingController> provideLoggingControllerProvider;

  private Provider<LoggingCommunicationTarget> provideLoggingCommunicationTargetProvider;

  private Provider<PlanningCommunicationTarget> providePlanningCommunicationTargetProvider;

  // Every provider field must be set before any inject method runs. The injection code calls get()
  // or DoubleCheck.lazy on these fields without checking them, so an unset field ends in a
  // NullPointerException.
  private Provider<IPlanningController> providePlanningControllerProvider;

  private Provider<IPlanningSyncController> providePlanningSyncControllerProvider;

  /**
   * This is the memoized view of the factory above. Every get() returns the instance created on
   * the first call.
   */
  private Provider<IPlanningChangedEventController> providePlanningChangedEventControllerProvider;

  private Provider<IPlanningChangeStatusController> providePlanningChangeStatusControllerProvider;

  /**
   * This is the check-off factory without the wrapper. Shared access goes through
   * providePlanningCheckOffControllerProvider.
   */
  private Provider<PlanningCheckOffControllerImpl> planningCheckOffControllerImplProvider;

  private Provider<IPlanningCheckOffController> providePlanningCheckOffControllerProvider;

  /**
   * PlanningPictureController and PlanningPictureControllerImpl are held as separate provider
   * types here. The second is declared further down, so the two are easy to change apart by
   * mistake.
   */
  private Provider<PlanningPictureController> providePlanningPictureControllerProvider;

  private Provider<PlanningEntryController> planningEntryControllerProvider;

  private Provider<IPlanningEntryController> providePlanningEntryControllerProvider;

  private Provider<IPlanningCleanupController> providePlanningCleanupControllerProvider;

  private Provider<ActivityModuleBase_ContributePlanningItemDetailActivity.PlanningItemDetailActivitySubcomponent.Factory> planningItemDetailActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributePlanningItemDetailFragment.PlanningItemDetailFragmentSubcomponent.Factory> planningItemDetailFragmentSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributePalletsActivityNew.PalletsActivityNewSubcomponent.Factory> palletsActivityNewSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributePalletScanning.PalletScanningSubcomponent.Factory> palletScanningSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeJobListScreen.JobListScreenSubcomponent.Factory> jobListScreenSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributePlanningQuestionPathActivity.PlanningQuestionPathActivitySubcomponent.Factory> planningQuestionPathActivitySubcomponentFactoryProvider;

  /**
   * This is the planning-picture factory without the wrapper. Shared access goes through
   * providePlanningPictureControllerProvider.
   */
  private Provider<PlanningPictureControllerImpl> planningPictureControllerImplProvider;

  private Provider<ActivityModuleBase_ContributePlanningOverview.PlanningOverviewSubcomponent.Factory> planningOverviewSubcomponentFactoryProvider;

  private Provider<IInstructionsetUpdatedNotifier> provideInstructionsetUpdatedNotifierProvider;

  private Provider<InstructionSetFileController> provideInstructionSetFileControllerProvider;

  private Provider<ActivityModuleBase_ContributeProductLandingActivity.ProductLandingActivitySubcomponent.Factory> productLandingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeJobLandingActivity.JobLandingActivitySubcomponent.Factory> jobLandingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributePlaceLandingActivity.PlaceLandingActivitySubcomponent.Factory> placeLandingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeLoginLogoutQuestionPathActivity.LoginLogoutQuestionPathActivitySubcomponent.Factory> loginLogoutQuestionPathActivitySubcomponentFactoryProvider;

  private Provider<FeatureController> featureControllerProvider;

  /**
   * Every subcomponent below reads these providers through DaggerApplicationComponent.this, so all
   * activities draw from one shared set. Whether two activities get the same controller instance
   * depends on how each provider was built, not on the injection code.
   */
  private Provider<IFeatureController> provideFeatureControllerProvider;

  private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;

  private Provider<ActivityModuleBase_ContributeFunctionSettingActivity.FunctionSettingActivitySubcomponent.Factory> functionSettingActivitySubcomponentFactoryProvider;

  private Provider<LoginController> loginControllerProvider;

  private Provider<ILoginController> provideLoginControllerProvider;

  private Provider<ActivityModuleBase_ContributeProductScanning.ProductScanningSubcomponent.Factory> productScanningSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeAtWorkScanDocumentActivity.AtWorkScanDocumentActivitySubcomponent.Factory> atWorkScanDocumentActivitySubcomponentFactoryProvider;

  /**
   * Here the interface provider is declared before the concrete AtWorkScanDocumentController
   * provider, the reverse of the driver pair above. None of these fields has an initializer, so
   * declaration order has no effect on behaviour.
   */
    /**
     * These providers are shared by every fragment subcomponent, and get() is called once per
     * injected member on each inject() call. Whether two fragments receive the same controller
     * object depends on the binding behind each provider, not on this class.
     */
  private Provider<IAtWorkScanDocumentController> provideAtWorkScanDocumentControllerProvider;

  private Provider<AtWorkScanDocumentController> atWorkScanDocumentControllerProvider;

  /**
   * The same reversed order applies to the planning scan document pair. It also applies to the
   * inspection, instruction set, next question path and drive state pairs further down.
   */
  private Provider<IPlanningScanDocumentController> providePlanningScanDocumentControllerProvider;

  private Provider<PlanningScanDocumentController> planningScanDocumentControllerProvider;

  /**
   * Unlike the other activity factories, this one comes from
   * ActivityModule_ContributeDebugActivity rather than ActivityModuleBase. Renaming or moving
   * either module changes this field's type.
   */
  /**
   * DebugActivity comes from ActivityModule rather than ActivityModuleBase, unlike the other
   * activity factories.
   */
  private Provider<ActivityModule_ContributeDebugActivity.DebugActivitySubcomponent.Factory> debugActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeDedicatedJobScanning.DedicatedJobScanningSubcomponent.Factory> dedicatedJobScanningSubcomponentFactoryProvider;

  private Provider<AuthenticationCommunicationTarget> provideAuthenticationCommunicationProvider;

  private Provider<AuthenticationController> authenticationControllerProvider;

  /**
   * These providers are not final and are read by every inner subcomponent below. They must all be
   * assigned before any activity is injected, or the first get() on an unset field throws
   * NullPointerException.
   */
  private Provider<IAuthenticationController> provideAuthenticationControllerProvider;

  /**
   * Holds the factory without the DoubleCheck wrapper. Each get() here builds a new
   * EcmrController. The shared instance is only reached through provideCmrControllerProvider.
   */
  private Provider<EcmrController> ecmrControllerProvider;

  /**
   * Exposes the EcmrController under the ICmrController type. It is wrapped in DoubleCheck, so
   * every caller of this field gets the same instance for the life of this component.
   */
  private Provider<ICmrController> provideCmrControllerProvider;

  private Provider<PopupController> popupControllerProvider;

  private Provider<IPopupController> providePopupControllerProvider;

  private Provider<IEcoAssistantController> provideEcoAssistantControllerProvider;

  private Provider<ActivityModuleBase_ContributeHomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeCustomCameraActivity.CustomCameraActivitySubcomponent.Factory> customCameraActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributePopup.PopupSubcomponent.Factory> popupSubcomponentFactoryProvider;

  private Provider<DeviceConnectionControllerImpl> deviceConnectionControllerImplProvider;

  /**
   * Every Provider field must be assigned before any subcomponent injects. A field that is still
   * null makes the matching get() call throw NullPointerException partway through injection,
   * leaving the target half filled.
   */
  private Provider<DeviceConnectionController> provideDeviceConnectionControllerProvider;

  private Provider<ActivityModuleBase_ContributeColorSettingActivity.ColorSettingActivitySubcomponent.Factory> colorSettingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeLanguageSettingActivity.LanguageSettingActivitySubcomponent.Factory> languageSettingActivitySubcomponentFactoryProvider;

  private Provider<IPictureController> providePictureControllerProvider;

  private Provider<IInspectionController> provideInspectionControllerProvider;

  private Provider<InspectionController> inspectionControllerProvider;

  private Provider<ActivityModuleBase_ContributePictureResizeSettingActivity.PictureResizeSettingActivitySubcomponent.Factory> pictureResizeSettingActivitySubcomponentFactoryProvider;

  /**
   * One provider field per activity. The field type ties the activity to its contributing module's
   * subcomponent, and the map below pairs it with the activity class.
   */
  /**
   * Filled in by initialize2 with a provider that returns a new subcomponent factory on every
   * get(). The same holds for every ...SubcomponentFactoryProvider field below.
   */
  private Provider<ActivityModuleBase_ContributeAlarmClockActivity.AlarmClockActivitySubcomponent.Factory> alarmClockActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributePlanningDocScannerActivity.PlanningScanDocumentActivitySubcomponent.Factory> planningScanDocumentActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeJobScanning.JobScanningSubcomponent.Factory> jobScanningSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeProductListScreen.ProductListScreenSubcomponent.Factory> productListScreenSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeEcoAssistantActivity.EcoAssistantActivitySubcomponent.Factory> ecoAssistantActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeNumericEntryFragment.NumericEntryFragmentSubcomponent.Factory> numericEntryFragmentSubcomponentFactoryProvider;

  /**
   * Fragment factories go into the same map as activities and the service, so one dispatching
   * injector serves all three kinds.
   */
  private Provider<FragmentModuleBase_ContributeAlphaNumericEntryFragment.AlphaNumericEntryFragmentSubcomponent.Factory> alphaNumericEntryFragmentSubcomponentFactoryProvider;

  /**
   * Holds the factory without the DoubleCheck wrapper, so each get() builds a new
   * InspectionFeedbackController. The shared instance sits in
   * provideInspectionFeedbackControllerProvider.
   */
  private Provider<InspectionFeedbackController> inspectionFeedbackControllerProvider;

  private Provider<IInspectionFeedbackController> provideInspectionFeedbackControllerProvider;

  /**
   * These providers are read on every injection rather than once, so each must be assigned before
   * any subcomponent's inject runs; calling get() on a field still null throws
   * NullPointerException.
   */
  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;

  private Provider<InstructionsetController> instructionsetControllerProvider;

  private Provider<ActivityModuleBase_ContributeMandatoryBlockActivity.MandatoryBlockActivitySubcomponent.Factory> mandatoryBlockActivitySubcomponentFactoryProvider;

  /**
   * PermissionsController is exposed under a provide- name but with its concrete type, not an
   * interface. Callers depend directly on that class. PictureConfigurationController,
   * QuestionPathDriverLogoutController and InstructionSetFileController are held the same way.
   */
  private Provider<PermissionsController> providePermissionsControllerProvider;

  private Provider<ActivityModuleBase_ContributePermissionsActivity.PermissionsActivitySubcomponent.Factory> permissionsActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeDedicatedProductScanning.DedicatedProductScanningSubcomponent.Factory> dedicatedProductScanningSubcomponentFactoryProvider;

  /**
   * This is the only factory from ServiceModule. It yields a subcomponent for MainService rather
   * than for an activity or fragment.
   */
  /**
   * MainService is the only service key in the map. Its factory is held behind a Provider, so it
   * is only requested when a MainService instance is actually injected.
   */
  private Provider<ServiceModule_ContributeMainService.MainServiceSubcomponent.Factory> mainServiceSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeDateTimeFragment.DateTimeFragmentSubcomponent.Factory> dateTimeFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeInfoMessageFragment.InfoMessageFragmentSubcomponent.Factory> infoMessageFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeDocumentEntryFragment.DocumentEntryFragmentSubcomponent.Factory> documentEntryFragmentSubcomponentFactoryProvider;

  private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;

  private Provider<IQuestionPathBufferController> provideQuestionPathBufferControllerProvider;

  private Provider<FeedbackController> feedbackControllerProvider;

  private Provider<IFeedbackController> provideFeedbackControllerProvider;

  private Provider<IFeedbackRemovedHandler> provideFeedbackRemovedHandlerProvider;

  private Provider<INextQuestionPathController> provideNextQuestionPathControllerProvider;

  /**
   * This is the next-question-path factory without the wrapper. Shared access goes through
   * provideNextQuestionPathControllerProvider.
   */
  private Provider<NextQuestionPathController> nextQuestionPathControllerProvider;

  private Provider<IDriveStateController> provideDriveStateControllerProvider;

  private Provider<DriveStateController> driveStateControllerProvider;

  private Provider<IQuestionPathIncompleteAlarmController> provideQuestionPathIncompleteAlarmControllerProvider;

  private Provider<IQuestionPathCanceledHandler> provideQuestionPathCanceledHandlerProvider;

  private Provider<IQuestionPathActivityHistoryUpdateController> provideQuestionPathActivityHistoryUpdateControllerProvider;

  /**
   * The concrete QuestionPathDriverLogoutController type is provided with no interface
   * counterpart. Swapping in another implementation means changing the type of this field.
   */
  private Provider<QuestionPathDriverLogoutController> provideQuestionPathDriverLogoutControllerProvider;

  private Provider<FeedbackCommunicationTarget> provideFeedbackCommunicationProvider;

  private Provider<InstructionSetCommunicationTarget> provideInstructionSetCommunicationProvider;

  private Provider<IRDDController> provideRDDControllerProvider;

  private Provider<RDDCommunicationTarget> provideRDDCommunicationProvider;

  private Provider<DocumentCommunicationTarget> provideDocumentCommunicationProvider;

  private Provider<PictureCommunicationTarget> providePictureCommunicationProvider;

  private Provider<DiagnosticsCommunicationTarget> provideDiagnosticCommunicationProvider;

  private Provider<ActivityCommunicationTarget> provideActivityCommunicationProvider;

  /**
   * At runtime this field holds the DelegateFactory from 283, not the scoped provider itself. The
   * scoped provider becomes its delegate on 300.
   */
  /**
   * These providers are assigned outside the inject methods and must be non-null before any inject
   * method runs, because every method calls get() on them or wraps them with no null check of its
   * own.
   */
    /**
     * These providers are non-final and are read only when an inject method runs, so each must be
     * assigned before the first injection; an unassigned field is null and its get() throws
     * NullPointerException.
     */
  /**
   * Each provider is read with get() only when an activity is injected. Whether get() hands back a
   * shared or a fresh instance depends on the binding behind the provider, not on this class.
   * These fields must be assigned before any subcomponent injects, or get() throws a
   * NullPointerException.
   */
  /**
   * Each provider field is read with get() at the moment an activity is injected. An activity
   * receives whatever the provider yields then. A field still null at that point fails with a
   * NullPointerException on the first injection that reads it.
   */
  /**
   * Every inject call reads these providers, so they must be assigned before the first activity is
   * injected. A field that is still null fails with a NullPointerException on the first get() that
   * uses it.
   */
  /**
   * The inner subcomponent classes are non-static, so they read these fields at injection time.
   * Replacing a field later changes what every following injection receives.
   */
    /**
     * One provider per controller binding. The inject methods call get() on these fields when
     * injection runs, so every field must be assigned before the first inject call, or injection
     * fails with a NullPointerException.
     */
  private Provider<IActivityController> provideActivityControllerProvider;

  /**
   * FormElementProcessingController and FormElementProcessingControllerImpl follow the same split
   * as the other Impl pairs: one provider for each type.
   */
  /**
   * These providers are read through DaggerApplicationComponent.this by every subcomponent below.
   * Each must be assigned before the first inject call, or get() on the null field throws a
   * NullPointerException while the fragment is half injected.
   */
  private Provider<FormElementProcessingController> provideFormElementProcessingControllerProvider;

  /**
   * Holds the factory without the DoubleCheck wrapper, so each get() builds a new
   * FormElementProcessingControllerImpl. The shared instance sits in
   * provideFormElementProcessingControllerProvider.
   */
  private Provider<FormElementProcessingControllerImpl> formElementProcessingControllerImplProvider;

  private Provider<FragmentModuleBase_ContributeExtraInfoListFragment.ExtraInfoListFragmentSubcomponent.Factory> extraInfoListFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeDocumentListFragment.DocumentListFragmentSubcomponent.Factory> documentListFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeChoiceFragment.ChoiceFragmentSubcomponent.Factory> choiceFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeChoiceVarFragment.ChoiceVarFragmentSubcomponent.Factory> choiceVarFragmentSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributePicturesGalleryActivity.PicturesGalleryActivitySubcomponent.Factory> picturesGalleryActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ConPictureInfoActivity.PictureInfoActivitySubcomponent.Factory> pictureInfoActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributePicturesGalleryPreview.PicturesGalleryPreviewSubcomponent.Factory> picturesGalleryPreviewSubcomponentFactoryProvider;

  /**
   * The module name here reads ActivityModuleBase_ConDocScannerGalleryActivity, not the Contribute
   * prefix the other entries use. Search for that exact spelling when tracing this binding.
   */
  private Provider<ActivityModuleBase_ConDocScannerGalleryActivity.DocScannerGalleryActivitySubcomponent.Factory> docScannerGalleryActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeNfcOffActivity.NfcOffActivitySubcomponent.Factory> nfcOffActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeBluetoothOffActivity.BluetoothOffActivitySubcomponent.Factory> bluetoothOffActivitySubcomponentFactoryProvider;

  /**
   * The planning status, at-home, changed-event, cleanup and planning controllers each have both
   * an interface provider and a concrete-class provider. For changed-event, cleanup and planning,
   * the interface fields are declared much higher up. Keep each pair's types in step when either
   * one is renamed.
   */
  private Provider<IPlanningStatusController> providePlanningStatusControllerProvider;

  private Provider<PlanningStatusControllerImpl> planningStatusControllerImplProvider;

  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;

  private Provider<PlanningAtHomeController> planningAtHomeControllerProvider;

  /**
   * This is the factory without the DoubleCheck wrapper. Code that should share one
   * PlanningChangedEventController must go through the field below, not this one.
   */
  private Provider<PlanningChangedEventController> planningChangedEventControllerProvider;

  private Provider<PlanningCleanupController> planningCleanupControllerProvider;

  private Provider<PlanningController> planningControllerProvider;

  /**
   * GeofencePlanningController's concrete provider sits far from
   * provideGeofencePlanningControllerProvider, which is typed as the interface. Changes to either
   * type have to be reflected in both fields.
   */
  private Provider<GeofencePlanningController> geofencePlanningControllerProvider;

  private Provider<ActivityModuleBase_ContributeExtraInfoActivity.ExtraInfoActivitySubcomponent.Factory> extraInfoActivitySubcomponentFactoryProvider;

  /**
   * Application-wide object graph. The constructor is private, so instances come only through the
   * Builder returned by builder(). Every dependency this class hands out is reached through one of
   * the provider fields below.
   */

  /**
   * The provider fields are not final, unlike the module fields further down. This lets them be
   * assigned outside the constructor body, in the initialize steps. Until a field is assigned it
   * is null, and calling get() on it throws NullPointerException.
   */
  private Provider<SharedPreferencesAccessor> provideSharedPreferencesAccessorProvider;

  private Provider<IRegistrationController> provideRegistrationControllerProvider;

  private Provider<ITachoStateUnprocessedController> provideTachoStateUnprocessedControllerProvider;

  private Provider<IServiceTimesController> provideServiceTimesControllerProvider;

  private Provider<ICommunicationController> providesCommunicationControllerProvider;

  private Provider<IScanController> provideScanControllerProvider;

  private Provider<ITrailerController> provideTrailerControllerProvider;

  private Provider<IRouteController> provideRouteControllerProvider;

  /**
   * Interface and concrete controller types, such as IRouteController and RouteController, each
   * have their own provider field. Code that needs one type must use the field of that exact type.
   */
  private Provider<RouteController> routeControllerProvider;

  private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;

  /**
   * This field is spelled providerWhatHappens…, not provideWhatHappens…, so a search for the usual
   * prefix misses it. It is read only by injectWhatIsHappeningAlarmReceiver.
   */
  /**
   * This field is named with "provider" rather than "provide". Every inject method refers to it by
   * this exact name, so a rename has to cover all of them.
   */
  /**
   * The name starts with "provider", not "provide" like its neighbours. Every inject method below
   * refers to it by this exact name, so a rename must cover all of them.
   */
    /**
     * The field name begins with "provider", not "provide". Every inject method that sets the
     * what-happens controller reads it under this exact name.
     */
  private Provider<IWhatHappensController> providerWhatHappensControllerProvider;

  private Provider<TrailerCommunicationTarget> provideTrailerCommunicationProvider;

  private Provider<RouteCommunicationTarget> provideRouteCommunicationProvider;

  private Provider<SettingsCommunicationTarget> provideSettingsCommunicationProvider;

  private Provider<ScanController> scanControllerProvider;

  private Provider<RegistrationController> registrationControllerProvider;

  private Provider<ITextMessageController> provideTextMessageControllerProvider;

  private Provider<WhatHappensController> whatHappensControllerProvider;

  private Provider<TachoStateUnprocessedController> tachoStateUnprocessedControllerProvider;

  private Provider<RegistrationHistoryController> registrationHistoryControllerProvider;

  private Provider<RDDController> rDDControllerProvider;

  private Provider<SensorController> sensorControllerProvider;

  private Provider<ISensorController> provideSensorControllerProvider;

  private Provider<ISettingsController> provideSettingsControllerProvider;

  private Provider<SettingsController> settingsControllerProvider;

  private Provider<TechnicalConfigurationController> technicalConfigurationControllerProvider;

  private Provider<ITechnicalConfigurationController> provideTechnicalConfigurationControllerProvider;

  /**
   * One subcomponent factory provider per activity or fragment type. Adding a screen means adding
   * a matching field here of that screen's Factory type.
   */
  private Provider<ActivityModuleBase_ContributeSpecialPalletActivity.SpecialPalletActivitySubcomponent.Factory> specialPalletActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeSettingActivity.SettingActivitySubcomponent.Factory> settingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeUnplannedActivitiesActivity.UnplannedActivitiesActivitySubcomponent.Factory> unplannedActivitiesActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeTrailerScanningActivity.TrailerScanningActivitySubcomponent.Factory> trailerScanningActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeScanningActivity.ScanningActivitySubcomponent.Factory> scanningActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeSignatureCaptureActivity.SignatureCaptureActivitySubcomponent.Factory> signatureCaptureActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeTrailerSelectFragment.TrailerSelectFragmentSubcomponent.Factory> trailerSelectFragmentSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeTextmessagesActivity.TextmessagesActivitySubcomponent.Factory> textmessagesActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeTextmessagesNewActivity.TextmessagesNewActivitySubcomponent.Factory> textmessagesNewActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeTextmessagesOverviewFragment.TextmessagesOverviewFragmentSubcomponent.Factory> textmessagesOverviewFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeTextmessagesDetailFragment.TextmessagesDetailFragmentSubcomponent.Factory> textmessagesDetailFragmentSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeRDDActivity.RDDActivitySubcomponent.Factory> rDDActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeScanDocumentOverviewActivity.ScanDocumentOverviewActivitySubcomponent.Factory> scanDocumentOverviewActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeScanDocumentDetailActivity.ScanDocumentDetailActivitySubcomponent.Factory> scanDocumentDetailActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeScanNfcEntryFragment.ScanNfcEntryFragmentSubcomponent.Factory> scanNfcEntryFragmentSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeServiceTimesActivity.ServiceTimesActivitySubcomponent.Factory> serviceTimesActivitySubcomponentFactoryProvider;

  // Question path feedback has two providers, one keyed by the class and one by the interface.
  // Switching a consumer from one to the other may change which instance it gets.
  private Provider<QuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  private Provider<ActivityModuleBase_ContributeQuestionPathActivity.QuestionPathActivitySubcomponent.Factory> questionPathActivitySubcomponentFactoryProvider;

  private Provider<QuestionPathIncompleteAlarmController> questionPathIncompleteAlarmControllerProvider;

  private Provider<FragmentModuleBase_ContributeQuestionPathOverviewFragment.QuestionPathOverviewFragmentSubcomponent.Factory> questionPathOverviewFragmentSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeSignatureSummary.SignatureSummarySubcomponent.Factory> signatureSummarySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeSignaturePopUpActivity.SignaturePopUpActivitySubcomponent.Factory> signaturePopUpActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeSetScanEntryFragment.SetScanEntryFragmentSubcomponent.Factory> setScanEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeSetPalletEntryFragment.SetPalletEntryFragmentSubcomponent.Factory> setPalletEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeSetPictureEntryFragment.SetPictureEntryFragmentSubcomponent.Factory> setPictureEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeQuestionPathNotReadyFragment.QuestionPathNotReadyFragmentSubcomponent.Factory> questionPathNotReadyFragmentSubcomponentFactoryProvider;

  private Provider<QuestionPathDriverLogoutControllerImpl> questionPathDriverLogoutControllerImplProvider;

  private Provider<QuestionPathActivityHistoryUpdateControllerImpl> questionPathActivityHistoryUpdateControllerImplProvider;

  private Provider<FragmentModuleBase_ContributeSetProblemEntryFragment.SetProblemEntryFragmentSubcomponent.Factory> setProblemEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeSetProductEntryFragment.SetProductEntryFragmentSubcomponent.Factory> setProductEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeShowTableContentsEntryFragment.ShowTableContentsEntryFragmentSubcomponent.Factory> showTableContentsEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeTextEntryFragment.TextEntryFragmentSubcomponent.Factory> textEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeUnsupportedEntryFragment.UnsupportedEntryFragmentSubcomponent.Factory> unsupportedEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeSetSignatureEntryFragment.SetSignatureEntryFragmentSubcomponent.Factory> setSignatureEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_SetPictureDocumentEntryFragment.SetPictureEditEntryFragmentSubcomponent.Factory> setPictureEditEntryFragmentSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeSetPictureEditDocumentActivity.SetPictureEditDocumentActivitySubcomponent.Factory> setPictureEditDocumentActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeSetExtraInfoEntryFragment.SetExtraInfoEntryFragmentSubcomponent.Factory> setExtraInfoEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeSetHyperlinkEntryFragment.SetHyperlinkEntryFragmentSubcomponent.Factory> setHyperlinkEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeSetJobEntryFragment.SetJobEntryFragmentSubcomponent.Factory> setJobEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeSetShareEntryFragment.SetShareEntryFragmentSubcomponent.Factory> setShareEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeSetDocumentEntryFragment.SetDocumentEntryFragmentSubcomponent.Factory> setDocumentEntryFragmentSubcomponentFactoryProvider;

  /**
   * The provider fields are assigned in the initialize methods, and a field stays null until its
   * own method has run. Any factory built from a field that is still null receives that null.
   */
  private Provider<ISensorDataEnricher> provideSensorDataEnricherProvider;

  private Provider<SensorDataEnricher> sensorDataEnricherProvider;

  /**
   * Only these four modules are kept as fields. The other constructor arguments are used while the
   * initialize steps run and are not held by this class afterwards. A module that a method needs
   * after construction must be stored here, the way communicationAdapterModule is for
   * getAuthenticationCommunicationTarget().
   */
  // Bindings of the types the screens, parsers and services hold as they stand (the app.* names).
  // Each sits beside the binding of the older type it stands for (for example TrackingStore beside
  // IDriverController); the two are separate instances. Set in initialize4.
  private SenderFactory senderFactory;

  private AppModule appModule;

  private Provider<ReportQueue> reportQueueProvider;

  private Provider<ListStore> listStoreProvider;

  private Provider<PlanningFeedbackSender> planningFeedbackSenderProvider;

  private Provider<FeedbackHandler> feedbackHandlerProvider;

  private Provider<ConnectionListener> connectionListenerProvider;

  private Provider<MessageSender> messageSenderProvider;

  private Provider<RegistrationCommunicator> registrationCommunicatorProvider;

  private Provider<DocumentSender> documentSenderProvider;

  private Provider<AuthenticationSender> authenticationSenderProvider;

  private Provider<DeviceConnectionHandler> deviceConnectionHandlerProvider;

  private Provider<TrackingStore> trackingStoreProvider;

  private Provider<BusyQuestionPathRepository> busyQuestionPathRepositoryProvider;

  private Provider<IncompleteAlarmScheduler> incompleteAlarmSchedulerProvider;

  private Provider<ActivityHistoryListener> activityHistoryListenerProvider;

  private Provider<InstructionSetService> instructionSetServiceProvider;

  private Provider<PlanningRepository> planningRepositoryProvider;

  private Provider<PictureService> pictureServiceProvider;

  private Provider<PlanningActionService> planningActionServiceProvider;

  private Provider<PlanningNotifier> planningNotifierProvider;

  private Provider<ActionCounter> actionCounterProvider;

  private Provider<WorkItemView> workItemViewProvider;

  private Provider<AtWorkDocumentRepository> atWorkDocumentRepositoryProvider;

  private Provider<RouteProvider> routeProviderProvider;

  private Provider<BackgroundService> backgroundServiceProvider;

  private Provider<PopupHandler> popupHandlerProvider;

  private Provider<MessageSink> messageSinkProvider;

  private Provider<UserSession> userSessionProvider;

  private Provider<RecordStore> recordStoreProvider;

  private Provider<Availability> availabilityProvider;

  private Provider<InspectionService> inspectionServiceProvider;

  private Provider<EventSink> eventSinkProvider;

  private Provider<SettingsFlags> settingsFlagsProvider;

  private Provider<FilterEngine> filterEngineProvider;

  private Provider<ItemMatcher> itemMatcherProvider;

  private Provider<TechnicalConfigSource> technicalConfigSourceProvider;

  private Provider<NoteStore> noteStoreProvider;

  private Provider<VehicleEvents> vehicleEventsProvider;

  private Provider<app.controller.PlanningPictureController> planningPictureHandlerProvider;

  private Provider<PictureSettingsApplier> pictureSettingsApplierProvider;

  private Provider<FormElementProcessor> formElementProcessorProvider;

  private Provider<RegistrationHistory> registrationHistoryProvider;

  private Provider<QuestionPathLogoutHandler> questionPathLogoutHandlerProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<PlanningChangeHandler> planningChangeHandlerProvider;

  private Provider<AtHomePlanningContract> atHomePlanningContractProvider;

  private Provider<PlanningRequestFactory> planningRequestFactoryProvider;

  private Provider<PlanningSyncHandler> planningSyncHandlerProvider;

  private Provider<RouteService> routeServiceProvider;

  private Provider<FeedbackRepository> feedbackRepositoryProvider;

  private Provider<SyncListener> syncListenerProvider;

  private Provider<LoginHandler> loginHandlerProvider;

  private Provider<PermissionHelper> permissionHelperProvider;

  private Provider<LocationPermissions> locationPermissionsProvider;

  private Provider<LanguageStorage> languageStorageProvider;

  private Provider<AlarmController> alarmControllerProvider;

  private Provider<AlarmUpdateReceiver> alarmUpdateReceiverProvider;

  private Provider<app.instructionset3.InstructionSetFileController> instructionSetValidatorProvider;

  private Provider<QuestionPathStarter> questionPathStarterProvider;

  private Provider<LogSender> logSenderProvider;

  private Provider<QuestionPathStore> questionPathStoreProvider;

  private final PlanningModule planningModule;

  private final CommunicationAdapterModule communicationAdapterModule;

  /**
   * Module instances are kept as final fields so the component holds the exact modules handed over
   * by the builder, including the defaults it created.
   */
  private final TextMessageProviderModule textMessageProviderModule;

  /**
   * Kept for calls made while activities are being injected, not only during setup.
   */
  /**
   * Unlike the controllers, the feedback communication target comes straight from this module
   * through its factory method. No provider field stands in between.
   */
  /**
   * Kept as a module instance rather than a Provider because the question path injection calls its
   * feedback communication method directly on each inject.
   */
  private final ActivityProviderModule activityProviderModule;

  /**
   * Takes one instance of every module. None of them is checked for null here, so whatever the
   * Builder passes in is used as is.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam,
      CommunicationModule communicationModuleParam,
      CommunicationAdapterModule communicationAdapterModuleParam,
      LoggingModule loggingModuleParam, ControllerModuleSky controllerModuleSkyParam,
      SharedPreferencesModule sharedPreferencesModuleParam,
      QuestionPathModule questionPathModuleParam,
      ActivityProviderModule activityProviderModuleParam,
      PlanningModule planningModuleParam,
      TextMessageProviderModule textMessageProviderModuleParam, 
      InstructionsetModule instructionsetModuleParam,
      PictureProviderModule pictureProviderModuleParam) {
    // The module fields are set before any initialize step runs, so they already hold their values
    // while those steps execute.
    this.planningModule = planningModuleParam;
    this.communicationAdapterModule = communicationAdapterModuleParam;
    this.textMessageProviderModule = textMessageProviderModuleParam;
    this.activityProviderModule = activityProviderModuleParam;
    // The three initialize steps receive the same twelve arguments and run in this fixed order.
    // Provider fields assigned by an earlier step are already set when the next step starts.
    // Moving a step or an assignment between steps changes which fields are still null at that
    // point.
    initialize(applicationModuleParam, communicationModuleParam, communicationAdapterModuleParam,
        loggingModuleParam, controllerModuleSkyParam, sharedPreferencesModuleParam,
        questionPathModuleParam, activityProviderModuleParam, planningModuleParam,
        textMessageProviderModuleParam, instructionsetModuleParam, pictureProviderModuleParam);
    initialize2(applicationModuleParam, communicationModuleParam, communicationAdapterModuleParam,
        loggingModuleParam, controllerModuleSkyParam, sharedPreferencesModuleParam,
        questionPathModuleParam, activityProviderModuleParam, planningModuleParam,
        textMessageProviderModuleParam, instructionsetModuleParam, pictureProviderModuleParam);
    initialize3(applicationModuleParam, communicationModuleParam, communicationAdapterModuleParam,
        loggingModuleParam, controllerModuleSkyParam, sharedPreferencesModuleParam,
        questionPathModuleParam, activityProviderModuleParam, planningModuleParam,
        textMessageProviderModuleParam, instructionsetModuleParam, pictureProviderModuleParam);
    initialize4();
  }

  /**
   * Each call returns a fresh Builder, so separate calls can assemble separate component
   * instances.
   */
  public static DaggerApplicationComponent.Builder builder() {
    return new DaggerApplicationComponent.Builder();
  }

  /**
   * Not cached. Every call invokes the factory method again and passes the current get() results
   * of three controller providers. It must run only after the constructor has finished, because
   * those provider fields are null until the initialize steps assign them.
   */
  private AuthenticationCommunicationTarget getAuthenticationCommunicationTarget() {
    // The argument order is fixed by the factory method: service times controller first, then eco
    // assistant controller, then device connection controller. Each get() is evaluated left to
    // right before the factory method is called.
    return CommunicationAdapterModule_ProvideAuthenticationCommunicationFactory.provideAuthenticationCommunication(communicationAdapterModule, provideServiceTimesControllerProvider.get(), provideEcoAssistantControllerProvider.get(), provideDeviceConnectionControllerProvider.get());
  }

  /**
   * Component implementation that maps each injectable activity, service and fragment class to its
   * subcomponent factory, and builds the planning, unplanned-activities and base activity
   * presenters. Every key in the map below needs a factory provider field here, and every such field
   * needs a put, or that class cannot be injected.
   */


  /**
   * Builds a fresh map on each call. Lookup is by exact runtime class, so a subclass of a listed
   * activity or fragment does not match its parent's entry. Put order only affects iteration
   * order, not which factory is found.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // 88 is a presize hint that equals the number of put calls below (55 activity and service
    // entries plus 33 fragment entries). Keep it in step when adding or removing an entry. A
    // mismatch only costs resizing or spare capacity. A repeated key would silently replace the
    // earlier entry.
    return (Map) MapBuilder.<Class<?>, Provider<?>>newMapBuilder(89)
        .put(MainService.class, mainServiceSubcomponentFactoryProvider)
        .put(AlarmClockActivity.class, alarmClockActivitySubcomponentFactoryProvider)
        .put(AtWorkScanDocumentActivity.class, atWorkScanDocumentActivitySubcomponentFactoryProvider)
        .put(BluetoothOffActivity.class, bluetoothOffActivitySubcomponentFactoryProvider)
        .put(PermissionsActivity.class, permissionsActivitySubcomponentFactoryProvider)
        .put(ColorSettingActivity.class, colorSettingActivitySubcomponentFactoryProvider)
        .put(DedicatedJobScanning.class, dedicatedJobScanningSubcomponentFactoryProvider)
        .put(DedicatedProductScanning.class, dedicatedProductScanningSubcomponentFactoryProvider)
        .put(DocumentMasterActivity.class, documentMasterActivitySubcomponentFactoryProvider)
        .put(EcoAssistantActivity.class, ecoAssistantActivitySubcomponentFactoryProvider)
        .put(ExtraInfoActivity.class, extraInfoActivitySubcomponentFactoryProvider)
        .put(FunctionSettingActivity.class, functionSettingActivitySubcomponentFactoryProvider)
        .put(HomeActivity.class, homeActivitySubcomponentFactoryProvider)
        .put(JobLandingActivity.class, jobLandingActivitySubcomponentFactoryProvider)
        .put(JobListScreen.class, jobListScreenSubcomponentFactoryProvider)
        .put(JobScanning.class, jobScanningSubcomponentFactoryProvider)
        .put(LanguageSettingActivity.class, languageSettingActivitySubcomponentFactoryProvider)
        .put(MandatoryBlockActivity.class, mandatoryBlockActivitySubcomponentFactoryProvider)
        .put(PairingActivity.class, pairingActivitySubcomponentFactoryProvider)
        .put(PalletsActivityNew.class, palletsActivityNewSubcomponentFactoryProvider)
        .put(PalletScanning.class, palletScanningSubcomponentFactoryProvider)
        .put(PictureResizeSettingActivity.class, pictureResizeSettingActivitySubcomponentFactoryProvider)
        .put(PicturesGalleryActivity.class, picturesGalleryActivitySubcomponentFactoryProvider)
        .put(PicturesGalleryPreview.class, picturesGalleryPreviewSubcomponentFactoryProvider)
        .put(PlaceLandingActivity.class, placeLandingActivitySubcomponentFactoryProvider)
        .put(PlanningScanDocumentActivity.class, planningScanDocumentActivitySubcomponentFactoryProvider)
        .put(PlanningItemDetailActivity.class, planningItemDetailActivitySubcomponentFactoryProvider)
        .put(PlanningOverview.class, planningOverviewSubcomponentFactoryProvider)
        .put(PlanningQuestionPathActivity.class, planningQuestionPathActivitySubcomponentFactoryProvider)
        .put(Popup.class, popupSubcomponentFactoryProvider)
        .put(ProductLandingActivity.class, productLandingActivitySubcomponentFactoryProvider)
        .put(ProductListScreen.class, productListScreenSubcomponentFactoryProvider)
        .put(ProductScanning.class, productScanningSubcomponentFactoryProvider)
        .put(QuestionPathActivity.class, questionPathActivitySubcomponentFactoryProvider)
        .put(RDDActivity.class, rDDActivitySubcomponentFactoryProvider)
        .put(ScanDocumentDetailActivity.class, scanDocumentDetailActivitySubcomponentFactoryProvider)
        .put(ScanDocumentOverviewActivity.class, scanDocumentOverviewActivitySubcomponentFactoryProvider)
        .put(BarcodeScanningActivity.class, scanningActivitySubcomponentFactoryProvider)
        .put(ServiceTimesActivity.class, serviceTimesActivitySubcomponentFactoryProvider)
        .put(SettingActivity.class, settingActivitySubcomponentFactoryProvider)
        .put(SignatureCaptureActivity.class, signatureCaptureActivitySubcomponentFactoryProvider)
        .put(SignaturePopUpActivity.class, signaturePopUpActivitySubcomponentFactoryProvider)
        .put(SignatureSummary.class, signatureSummarySubcomponentFactoryProvider)
        .put(SpecialPalletActivity.class, specialPalletActivitySubcomponentFactoryProvider)
        .put(TextmessagesActivity.class, textmessagesActivitySubcomponentFactoryProvider)
        .put(TextmessagesNewActivity.class, textmessagesNewActivitySubcomponentFactoryProvider)
        .put(UnplannedActivitiesActivity.class, unplannedActivitiesActivitySubcomponentFactoryProvider)
        .put(TrailerScanningActivity.class, trailerScanningActivitySubcomponentFactoryProvider)
        .put(LoginLogoutQuestionPathActivity.class, loginLogoutQuestionPathActivitySubcomponentFactoryProvider)
        .put(NfcOffActivity.class, nfcOffActivitySubcomponentFactoryProvider)
        .put(SetPictureEditDocumentActivity.class, setPictureEditDocumentActivitySubcomponentFactoryProvider)
        .put(CustomCameraActivity.class, customCameraActivitySubcomponentFactoryProvider)
        .put(DocScannerGalleryActivity.class, docScannerGalleryActivitySubcomponentFactoryProvider)
        .put(PictureInfoActivity.class, pictureInfoActivitySubcomponentFactoryProvider)
        .put(DebugActivity.class, debugActivitySubcomponentFactoryProvider)
        .put(BarcodeEntryFragment.class, alphaNumericEntryFragmentSubcomponentFactoryProvider)
        .put(ChoiceFragment.class, choiceFragmentSubcomponentFactoryProvider)
        .put(DateTimeFragment.class, dateTimeFragmentSubcomponentFactoryProvider)
        .put(DocumentEntryFragment.class, documentEntryFragmentSubcomponentFactoryProvider)
        .put(ProductSummaryFragment.class, infoMessageFragmentSubcomponentFactoryProvider)
        .put(QuantityEntryFragment.class, numericEntryFragmentSubcomponentFactoryProvider)
        .put(QuestionPathNotReadyFragment.class, questionPathNotReadyFragmentSubcomponentFactoryProvider)
        .put(QuestionPathOverviewFragment.class, questionPathOverviewFragmentSubcomponentFactoryProvider)
        .put(TextInputQuestionFragmentBase.class, textEntryFragmentSubcomponentFactoryProvider)
        .put(TrailerQuestionFragment.class, trailerSelectFragmentSubcomponentFactoryProvider)
        .put(UnsupportedEntryFragment.class, unsupportedEntryFragmentSubcomponentFactoryProvider)
        .put(DocumentDetailsFragment.class, documentDetailsFragmentSubcomponentFactoryProvider)
        .put(DocumentListFragment.class, documentListFragmentSubcomponentFactoryProvider)
        .put(ExtraInfoListFragment.class, extraInfoListFragmentSubcomponentFactoryProvider)
        .put(PictureEntryFragment.class, pictureEntryFragmentSubcomponentFactoryProvider)
        .put(PlanningItemDetailFragment.class, planningItemDetailFragmentSubcomponentFactoryProvider)
        .put(SetDocumentEntryFragment.class, setDocumentEntryFragmentSubcomponentFactoryProvider)
        .put(ExtraInfoEntryFragment.class, setExtraInfoEntryFragmentSubcomponentFactoryProvider)
        .put(HyperlinkEntryFragment.class, setHyperlinkEntryFragmentSubcomponentFactoryProvider)
        .put(PlaceEntryFragment.class, setJobEntryFragmentSubcomponentFactoryProvider)
        .put(PalletEntryFragment.class, setPalletEntryFragmentSubcomponentFactoryProvider)
        .put(SetPictureEntryFragment.class, setPictureEntryFragmentSubcomponentFactoryProvider)
        .put(AnomalyFragment.class, setProblemEntryFragmentSubcomponentFactoryProvider)
        .put(ProductSpinnerFragment.class, setProductEntryFragmentSubcomponentFactoryProvider)
        .put(SetScanEntryFragment.class, setScanEntryFragmentSubcomponentFactoryProvider)
        .put(PlanningLinkFragment.class, setShareEntryFragmentSubcomponentFactoryProvider)
        .put(SignatureEntryFragment.class, setSignatureEntryFragmentSubcomponentFactoryProvider)
        .put(TextMessageDetailFragment.class, textmessagesDetailFragmentSubcomponentFactoryProvider)
        .put(TextMessagesOverviewFragment.class, textmessagesOverviewFragmentSubcomponentFactoryProvider)
        .put(SpinnerQuestionFragment.class, showTableContentsEntryFragmentSubcomponentFactoryProvider)
        .put(ScanNfcEntryFragment.class, scanNfcEntryFragmentSubcomponentFactoryProvider)
        .put(PictureEditEntryFragment.class, setPictureEditEntryFragmentSubcomponentFactoryProvider)
        .put(ChoiceVarFragment.class, choiceVarFragmentSubcomponentFactoryProvider)
        .put(com.galdavik.txflexapp.settings.ShareLogsActivity.class, dagger.internal.InstanceFactory.create(new ShareLogsActivityInjector()))
        .build();
  }

  /**
   * The injector handed out for AndroidInjection. A class missing from the map makes its inject
   * call fail with an IllegalArgumentException from DispatchingAndroidInjector rather than leaving
   * fields unset. Each call returns a new injector over a new map.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // The second argument is the string-keyed factory map, which is empty here, so only the
    // class-keyed map above is consulted.
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  /**
   * Each call produces a new presenter from the module method. All six controllers are passed as
   * Lazy, so none of them is resolved while the presenter is built.
   */
  private BasePlanningOverviewPresenter getBasePlanningOverviewPresenter() {
    // Each DoubleCheck.lazy wrapper calls its provider at most once, on the first get(), then
    // keeps that value for later calls on the same Lazy. The arguments are positional, so a
    // reorder here must match the provide method's parameter order.
    return PlanningModule_ProvidePlanningOverviewPresenterFactory.providePlanningOverviewPresenter(
        planningModule,
        DoubleCheck.lazy(provideFeatureControllerProvider),
        DoubleCheck.lazy(provideInstructionsetControllerProvider),
        DoubleCheck.lazy(providePlanningControllerProvider),
        DoubleCheck.lazy(providePlanningStatusControllerProvider),
        DoubleCheck.lazy(provideQuestionPathFeedbackControllerProvider),
        DoubleCheck.lazy(provideActivityControllerProvider));
  }

  /**
   * Unlike the planning presenter, this one receives its four controllers already resolved. Every
   * call to this method invokes get() on all four providers before the presenter exists, so any
   * failure in creating a controller surfaces here.
   */
  private BaseUnplannedActivitiesPresenter getBaseUnplannedActivitiesPresenter() {
    // The arguments are positional (activity, feature, instruction set, registration). Keep them
    // in step with the provide method's signature when either side changes.
    return ActivityProviderModule_ProvideUnplannedActivitiesPresenterFactory.provideUnplannedActivitiesPresenter(
        activityProviderModule,
        provideActivityControllerProvider.get(),
        provideFeatureControllerProvider.get(),
        provideInstructionsetControllerProvider.get(),
        provideRegistrationControllerProvider.get());
  }

  /**
   * Builds a new BaseActivityPresenter on every call with a plain constructor, so callers never
   * share an instance through this method.
   */
  private BaseActivityPresenter getBaseActivityPresenter() {
    // Constructor order is the question path incomplete alarm controller first, then the question
    // path feedback controller. Both are resolved eagerly from their providers.
    return new BaseActivityPresenter(
        provideQuestionPathIncompleteAlarmControllerProvider.get(),
        provideQuestionPathFeedbackControllerProvider.get());
  }

  /**
   * ShareLogsActivity (a BaseActivity in the manifest) has no members of its own: the Android
   * injector, then the BaseActivity members.
   */
  private final class ShareLogsActivityInjector implements AndroidInjector.Factory<com.galdavik.txflexapp.settings.ShareLogsActivity>,
      AndroidInjector<com.galdavik.txflexapp.settings.ShareLogsActivity> {
    @Override
    public AndroidInjector<com.galdavik.txflexapp.settings.ShareLogsActivity> create(com.galdavik.txflexapp.settings.ShareLogsActivity instance) {
      Preconditions.checkNotNull(instance);
      return this;
    }

    @Override
    public void inject(com.galdavik.txflexapp.settings.ShareLogsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
    }
  }

  /**
   * Sets the fields of the activity bases as they stand: the 13 of app.base.BaseActivity2 and the
   * 2 of core.views.activities.BaseActivity. Every activity helper calls it after the dispatching
   * injector and before the activity's own fields.
   */
  private void injectBaseActivity(BaseActivity instance) {
    ComponentMembersInjector.injectTransactionService(instance, userSessionProvider.get());
    ComponentMembersInjector.injectPlanningService(instance, atHomePlanningContractProvider.get());
    ComponentMembersInjector.injectDataService(instance, feedbackRepositoryProvider.get());
    ComponentMembersInjector.injectSettingsManager(instance, alarmUpdateReceiverProvider.get());
    ComponentMembersInjector.injectMandatoryBlockTimer(instance, trackingStoreProvider.get());
    ComponentMembersInjector.injectPermissionHandler(instance, permissionHelperProvider.get());
    ComponentMembersInjector.injectFeatureSettings(instance, workItemViewProvider.get());
    ComponentMembersInjector.injectPermissionChecker(instance, locationPermissionsProvider.get());
    // As before, the presenter comes from a method call rather than a provider field.
    ComponentMembersInjector.injectLocationTracker(instance, getBaseActivityPresenter());
    ComponentMembersInjector.injectQuestionPathProvider(instance, instructionSetServiceProvider.get());
    ComponentMembersInjector.injectServiceBinder(instance, busyQuestionPathRepositoryProvider.get());
    ComponentMembersInjector.injectInspectionRecorder(instance, messageSinkProvider.get());
    ComponentMembersInjector.injectSyncListener(instance, syncListenerProvider.get());
    BaseActivityMembersInjector.injectRegistrationHistory(instance, registrationHistoryProvider.get());
    BaseActivityMembersInjector.injectSessionHelper(instance, backgroundServiceProvider.get());
  }

  /**
   * Sets the fields of app.base.FragmentBaseActivity, the base of the fragment hosts and the
   * question path screens. The fragment injector lets the hosted fragments be injected.
   */
  private void injectFragmentBaseActivity(FragmentBaseActivity instance) {
    FragmentBaseActivityMembersInjector.injectNavigator(instance, getBaseActivityPresenter());
    FragmentBaseActivityMembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
    FragmentBaseActivityMembersInjector.injectDataStore(instance, feedbackRepositoryProvider.get());
    FragmentBaseActivityMembersInjector.injectSessionManager(instance, permissionHelperProvider.get());
    FragmentBaseActivityMembersInjector.injectConfigManager(instance, syncListenerProvider.get());
  }

  /**
   * Sets the fields of the question path screen itself (QuestionPathActivity), shared by its two
   * subclasses.
   */
  private void injectQuestionPathActivityFields(QuestionPathActivity instance) {
    QuestionPathMembersInjector.injectQuestionPathService(instance, userSessionProvider.get());
    QuestionPathMembersInjector.injectQuestionPathRepository(instance, (EcmrController) provideCmrControllerProvider.get());
    QuestionPathMembersInjector.injectQuestionPathListener(instance, provideDriverControllerProvider.get());
    QuestionPathMembersInjector.injectQuestionPathDataService(instance, planningFeedbackSenderProvider.get());
    QuestionPathMembersInjector.injectQuestionPathFeature(instance, feedbackHandlerProvider.get());
    QuestionPathMembersInjector.injectQuestionPathRepositoryAlt(instance, instructionSetServiceProvider.get());
    QuestionPathMembersInjector.injectQuestionPathPresenter(instance, questionPathStarterProvider.get());
    QuestionPathMembersInjector.injectQuestionPathController(instance, planningRepositoryProvider.get());
    QuestionPathMembersInjector.injectQuestionPathNavigator(instance, questionPathStoreProvider.get());
    QuestionPathMembersInjector.injectQuestionPathViewModel(instance, busyQuestionPathRepositoryProvider.get());
    QuestionPathMembersInjector.injectQuestionPathCoordinator(instance, incompleteAlarmSchedulerProvider.get());
    QuestionPathMembersInjector.injectQuestionPathFlow(instance, messageSinkProvider.get());
    // The activity controller that starts and stops the path's activity has no generated setter.
    instance.actionSender = provideActivityControllerProvider.get();
  }

  /**
   * This class holds one provider per binding used by ApplicationComponent. Instances are created
   * lazily on the first get() of a provider. A DoubleCheck-wrapped provider returns the same
   * instance for the life of this component object, and two component objects give two separate
   * sets.
   */


  // Builds the provider graph; DelegateFactory instances break the cycles around the activity and sensor controllers.
  private void initialize(final ApplicationModule applicationModuleParam, final CommunicationModule communicationModuleParam, final CommunicationAdapterModule communicationAdapterModuleParam, final LoggingModule loggingModuleParam, final ControllerModuleSky controllerModuleSkyParam, final SharedPreferencesModule sharedPreferencesModuleParam, final QuestionPathModule questionPathModuleParam, final ActivityProviderModule activityProviderModuleParam, final PlanningModule planningModuleParam, final TextMessageProviderModule textMessageProviderModuleParam, final InstructionsetModule instructionsetModuleParam, final PictureProviderModule pictureProviderModuleParam) {
    // A module provider without a DoubleCheck wrapper, like this one, calls the module method on
    // every get(). Whether that yields the same object is up to the module. Here the only reader
    // is the scoped text message controller on 263, which asks once when it is built.
    this.provideMessageCommunicationProvider = TextMessageProviderModule_ProvideMessageCommunicationFactory.create(textMessageProviderModuleParam);
    // Scoped, so the text message controller is created once per component object and keeps the
    // communication object it received at that time.
    this.provideTextMessageControllerProvider = DoubleCheck.provider(TextMessageProviderModule_ProvideTextMessageControllerFactory.create(textMessageProviderModuleParam, provideMessageCommunicationProvider));
    // The shared preferences accessor is unscoped. The driver, planning sync, login and settings
    // controllers each ask for it at construction, so each may receive a separate accessor object.
    this.provideSharedPreferencesAccessorProvider = SharedPreferencesModule_ProvideSharedPreferencesAccessorFactory.create(sharedPreferencesModuleParam);
    this.driverControllerImplProvider = DriverControllerImpl_Factory.create(provideSharedPreferencesAccessorProvider);
    // DoubleCheck keeps one driver controller per component object. The raw cast is needed because
    // Java generics are invariant: a Provider<DriverControllerImpl> is not a
    // Provider<IDriverController>. The unwrapped driverControllerImplProvider builds a new
    // instance on every get(), so every consumer below is given the wrapped field.
    this.provideDriverControllerProvider = DoubleCheck.provider((Provider) driverControllerImplProvider);
    this.questionPathFeedbackControllerProvider = QuestionPathFeedbackController_Factory.create(provideDriverControllerProvider);
    this.provideQuestionPathFeedbackControllerProvider = DoubleCheck.provider((Provider) questionPathFeedbackControllerProvider);
    this.questionPathActivityHistoryUpdateControllerImplProvider = QuestionPathActivityHistoryUpdateControllerImpl_Factory.create(provideQuestionPathFeedbackControllerProvider);
    this.provideQuestionPathActivityHistoryUpdateControllerProvider = DoubleCheck.provider((Provider) questionPathActivityHistoryUpdateControllerImplProvider);
    // Wrapping a module provider in DoubleCheck means the module method runs at most once per
    // component object. Every controller given this provider then shares that one instruction set
    // communication target.
    this.provideInstructionSetCommunicationProvider = DoubleCheck.provider(InstructionsetModule_ProvideInstructionSetCommunicationFactory.create(instructionsetModuleParam));
    this.instructionsetControllerProvider = InstructionsetController_Factory.create(provideInstructionSetCommunicationProvider);
    this.provideInstructionsetControllerProvider = DoubleCheck.provider((Provider) instructionsetControllerProvider);
    this.questionPathIncompleteAlarmControllerProvider = QuestionPathIncompleteAlarmController_Factory.create(provideQuestionPathFeedbackControllerProvider);
    this.provideQuestionPathIncompleteAlarmControllerProvider = DoubleCheck.provider((Provider) questionPathIncompleteAlarmControllerProvider);
    // The planning communication target is scoped, so the planning, feedback, entry, status,
    // cleanup and at-home controllers all share one target.
    this.providePlanningCommunicationTargetProvider = DoubleCheck.provider(PlanningModule_ProvidePlanningCommunicationTargetFactory.create(planningModuleParam));
    this.planningControllerProvider = PlanningController_Factory.create(provideDriverControllerProvider, providePlanningCommunicationTargetProvider);
    this.providePlanningControllerProvider = DoubleCheck.provider((Provider) planningControllerProvider);
    this.provideFeedbackCommunicationProvider = ActivityProviderModule_ProvideFeedbackCommunicationFactory.create(activityProviderModuleParam);
    this.feedbackControllerProvider = FeedbackController_Factory.create(providePlanningControllerProvider, providePlanningCommunicationTargetProvider, provideFeedbackCommunicationProvider);
    this.provideFeedbackControllerProvider = DoubleCheck.provider((Provider) feedbackControllerProvider);
    // The change status controller depends only on the scoped planning controller. That lets it be
    // built before the activity cycle and shared by the status, drive state and sync controllers.
    this.providePlanningChangeStatusControllerProvider = DoubleCheck.provider(PlanningModule_ProvidePlanningChangeStatusControllerFactory.create(planningModuleParam, providePlanningControllerProvider));
    this.provideActivityControllerProvider = new DelegateFactory<>();
    this.provideDocumentCommunicationProvider = PictureProviderModule_ProvideDocumentCommunicationFactory.create(pictureProviderModuleParam);
    // The picture controller is scoped, and it is passed to the planning status, cleanup, scan
    // document, device connection, picture feedback, at-work scan and feature controllers. All of
    // them reach one instance. The document communication on 284 that it receives is unscoped.
    this.providePictureControllerProvider = DoubleCheck.provider(PictureProviderModule_ProvidePictureControllerFactory.create(pictureProviderModuleParam, providePlanningControllerProvider, provideDocumentCommunicationProvider));
    this.provideRegistrationCommunicationProvider = ActivityProviderModule_ProvideRegistrationCommunicationFactory.create(activityProviderModuleParam);
    // This unscoped provider is passed to both the registration controller (288) and the activity
    // controller (300), so the two may receive separate communication objects.
    this.provideActivityCommunicationProvider = ActivityProviderModule_ProvideActivityCommunicationFactory.create(activityProviderModuleParam);
    this.registrationControllerProvider = RegistrationController_Factory.create(provideRegistrationCommunicationProvider, providePlanningControllerProvider, provideActivityCommunicationProvider, provideQuestionPathFeedbackControllerProvider);
    this.provideRegistrationControllerProvider = DoubleCheck.provider((Provider) registrationControllerProvider);
    this.planningEntryControllerProvider = PlanningEntryController_Factory.create(provideInstructionsetControllerProvider, provideFeedbackControllerProvider, providePlanningControllerProvider, providePlanningCommunicationTargetProvider);
    this.providePlanningEntryControllerProvider = DoubleCheck.provider((Provider) planningEntryControllerProvider);
    // All nine providers passed here must already be assigned, because a field still null at this
    // point would be captured as null. provideActivityControllerProvider is only the placeholder
    // at this stage, and this is the edge that forces the cycle break on 283.
    this.planningStatusControllerImplProvider = PlanningStatusControllerImpl_Factory.create(providePlanningControllerProvider, provideActivityControllerProvider, provideFeedbackControllerProvider, provideInstructionsetControllerProvider, providePictureControllerProvider, provideRegistrationControllerProvider, providePlanningEntryControllerProvider, providePlanningCommunicationTargetProvider, providePlanningChangeStatusControllerProvider);
    this.providePlanningStatusControllerProvider = DoubleCheck.provider((Provider) planningStatusControllerImplProvider);
    this.geofencePlanningControllerProvider = GeofencePlanningController_Factory.create(providePlanningControllerProvider, provideDriverControllerProvider);
    this.provideGeofencePlanningControllerProvider = DoubleCheck.provider((Provider) geofencePlanningControllerProvider);
    this.whatHappensControllerProvider = WhatHappensController_Factory.create(provideDriverControllerProvider, provideGeofencePlanningControllerProvider);
    this.providerWhatHappensControllerProvider = DoubleCheck.provider((Provider) whatHappensControllerProvider);
    // The drive state controller depends on providePlanningStatusControllerProvider. That
    // dependency is what leads back to the activity controller and requires the placeholder.
    this.driveStateControllerProvider = DriveStateController_Factory.create(provideInstructionsetControllerProvider, provideQuestionPathFeedbackControllerProvider, provideQuestionPathIncompleteAlarmControllerProvider, provideFeedbackControllerProvider, providePlanningControllerProvider, providePlanningChangeStatusControllerProvider, providePlanningStatusControllerProvider, providerWhatHappensControllerProvider);
    this.provideDriveStateControllerProvider = DoubleCheck.provider((Provider) driveStateControllerProvider);
    // This closes the activity controller cycle opened on 283, so it must come after
    // provideDriveStateControllerProvider is assigned on 299. DelegateFactory takes a delegate
    // only once, and a second setDelegate throws. The delegate is a DoubleCheck, so the planning
    // status controller, the login controller and every other holder of the placeholder reach the
    // same single activity controller.
    DelegateFactory.setDelegate(provideActivityControllerProvider, DoubleCheck.provider(ActivityProviderModule_ProvideActivityControllerFactory.create(activityProviderModuleParam, provideQuestionPathActivityHistoryUpdateControllerProvider, provideInstructionsetControllerProvider, provideDriveStateControllerProvider, provideActivityCommunicationProvider)));
    // The assignment inside the argument creates the sensor controller placeholder and hands it to
    // the tacho-state factory in one step. This breaks a second cycle: the sensor controller needs
    // the inspection controller (305), which needs the tacho-state controller (303), which needs
    // the sensor controller. The delegate is set on 306, and get() before then throws
    // IllegalStateException.
    this.tachoStateUnprocessedControllerProvider = TachoStateUnprocessedController_Factory.create(this.provideSensorControllerProvider = new DelegateFactory<>());
    this.provideTachoStateUnprocessedControllerProvider = DoubleCheck.provider((Provider) tachoStateUnprocessedControllerProvider);
    this.inspectionControllerProvider = InspectionController_Factory.create(provideDriverControllerProvider, provideTachoStateUnprocessedControllerProvider);
    this.provideInspectionControllerProvider = DoubleCheck.provider((Provider) inspectionControllerProvider);
    this.sensorControllerProvider = SensorController_Factory.create(provideInspectionControllerProvider);
    DelegateFactory.setDelegate(provideSensorControllerProvider, DoubleCheck.provider((Provider) sensorControllerProvider));
    // A factory with no arguments is wrapped directly. The service times and eco assistant
    // controllers from 309 and 310 are shared by the device connection controller (324) and the
    // authentication communication (327), and both see the same instances.
    this.provideServiceTimesControllerProvider = DoubleCheck.provider((Provider) ServiceTimesController_Factory.create());
    this.provideEcoAssistantControllerProvider = DoubleCheck.provider((Provider) EcoAssistantController_Factory.create());
    this.planningCleanupControllerProvider = PlanningCleanupController_Factory.create(providePlanningControllerProvider, providePictureControllerProvider, providePlanningCommunicationTargetProvider);
    this.providePlanningCleanupControllerProvider = DoubleCheck.provider((Provider) planningCleanupControllerProvider);
    this.planningScanDocumentControllerProvider = PlanningScanDocumentController_Factory.create(providePictureControllerProvider, providePlanningEntryControllerProvider);
    this.providePlanningScanDocumentControllerProvider = DoubleCheck.provider((Provider) planningScanDocumentControllerProvider);
    this.scanControllerProvider = ScanController_Factory.create(providePlanningEntryControllerProvider);
    this.provideScanControllerProvider = DoubleCheck.provider((Provider) scanControllerProvider);
    // The planning sync controller takes ten providers assigned between 264 and 316. The scan
    // controller on 316 is the last of them, so this line must stay after it.
    this.providePlanningSyncControllerProvider = DoubleCheck.provider(PlanningModule_ProvidePlanningSyncControllerFactory.create(planningModuleParam, provideDriverControllerProvider, providePlanningControllerProvider, providePlanningCleanupControllerProvider, providePlanningChangeStatusControllerProvider, providePlanningScanDocumentControllerProvider, provideRegistrationControllerProvider, provideScanControllerProvider, provideQuestionPathFeedbackControllerProvider, provideSharedPreferencesAccessorProvider));
    this.questionPathDriverLogoutControllerImplProvider = QuestionPathDriverLogoutControllerImpl_Factory.create(provideFeedbackControllerProvider, provideQuestionPathFeedbackControllerProvider);
    this.provideQuestionPathDriverLogoutControllerProvider = DoubleCheck.provider((Provider) questionPathDriverLogoutControllerImplProvider);
    this.loginControllerProvider = LoginController_Factory.create(providePlanningControllerProvider, provideActivityControllerProvider, provideDriverControllerProvider, provideDriveStateControllerProvider, provideQuestionPathDriverLogoutControllerProvider, provideInspectionControllerProvider, providePlanningStatusControllerProvider, provideSharedPreferencesAccessorProvider);
    this.provideLoginControllerProvider = DoubleCheck.provider((Provider) loginControllerProvider);
    this.documentControllerProvider = DocumentController_Factory.create(provideDocumentCommunicationProvider);
    this.provideDocumentControllerProvider = DoubleCheck.provider((Provider) documentControllerProvider);
    // The device connection controller needs the planning sync (317), login (321) and document
    // (323) controllers. It must stay below all three so that none of those fields is still null
    // here.
    this.deviceConnectionControllerImplProvider = DeviceConnectionControllerImpl_Factory.create(provideServiceTimesControllerProvider, provideEcoAssistantControllerProvider, providePlanningSyncControllerProvider, providePlanningControllerProvider, provideLoginControllerProvider, providePictureControllerProvider, provideDocumentControllerProvider);
    this.provideDeviceConnectionControllerProvider = DoubleCheck.provider((Provider) deviceConnectionControllerImplProvider);
    this.provideDiagnosticCommunicationProvider = CommunicationAdapterModule_ProvideDiagnosticCommunicationFactory.create(communicationAdapterModuleParam);
    // This must follow 325, because the authentication communication takes the scoped device
    // connection controller. It is unscoped, so each get() calls the module again with the same
    // three providers. The scoped authentication controller on 329 asks only once.
    this.provideAuthenticationCommunicationProvider = CommunicationAdapterModule_ProvideAuthenticationCommunicationFactory.create(communicationAdapterModuleParam, provideServiceTimesControllerProvider, provideEcoAssistantControllerProvider, provideDeviceConnectionControllerProvider);
    this.authenticationControllerProvider = AuthenticationController_Factory.create(provideAuthenticationCommunicationProvider);
    this.provideAuthenticationControllerProvider = DoubleCheck.provider((Provider) authenticationControllerProvider);
    this.provideRouteCommunicationProvider = CommunicationAdapterModule_ProvideRouteCommunicationFactory.create(communicationAdapterModuleParam);
    this.routeControllerProvider = RouteController_Factory.create(provideRouteCommunicationProvider);
    this.provideRouteControllerProvider = DoubleCheck.provider((Provider) routeControllerProvider);
    this.provideLoggingCommunicationTargetProvider = DoubleCheck.provider(LoggingModule_ProvideLoggingCommunicationTargetFactory.create(loggingModuleParam));
    this.providesCommunicationControllerProvider = DoubleCheck.provider(CommunicationModule_ProvidesCommunicationControllerFactory.create(communicationModuleParam));
    this.planningAtHomeControllerProvider = PlanningAtHomeController_Factory.create(providePlanningCommunicationTargetProvider, providePlanningControllerProvider);
    this.providePlanningAtHomeControllerProvider = DoubleCheck.provider((Provider) planningAtHomeControllerProvider);
    this.registrationHistoryControllerProvider = RegistrationHistoryController_Factory.create(provideInstructionsetControllerProvider);
    this.provideRegistrationHistoryControllerProvider = DoubleCheck.provider((Provider) registrationHistoryControllerProvider);
    this.providePictureCommunicationProvider = CommunicationAdapterModule_ProvidePictureCommunicationFactory.create(communicationAdapterModuleParam);
    this.pictureFeedbackControllerProvider = PictureFeedbackController_Factory.create(providePictureControllerProvider, providePictureCommunicationProvider);
    this.providePictureFeedbackControllerProvider = DoubleCheck.provider((Provider) pictureFeedbackControllerProvider);
    this.provideTrailerCommunicationProvider = ActivityProviderModule_ProvideTrailerCommunicationFactory.create(activityProviderModuleParam);
    // The trailer controller takes the sensor placeholder, which already has its delegate from
    // 306. Its trailer communication from 342 is unscoped, so it is requested once when the
    // trailer controller is first built.
    this.provideTrailerControllerProvider = DoubleCheck.provider(ControllerModuleSky_ProvideTrailerControllerFactory.create(controllerModuleSkyParam, provideSensorControllerProvider, provideTrailerCommunicationProvider));
    this.provideInstructionSetFileControllerProvider = DoubleCheck.provider(InstructionsetModule_ProvideInstructionSetFileControllerFactory.create(instructionsetModuleParam));
    this.popupControllerProvider = PopupController_Factory.create(provideGeofencePlanningControllerProvider);
    this.providePopupControllerProvider = DoubleCheck.provider((Provider) popupControllerProvider);
    this.provideRDDCommunicationProvider = CommunicationAdapterModule_ProvideRDDCommunicationFactory.create(communicationAdapterModuleParam);
    this.rDDControllerProvider = RDDController_Factory.create(provideRDDCommunicationProvider);
    this.provideRDDControllerProvider = DoubleCheck.provider((Provider) rDDControllerProvider);
    this.provideSettingsCommunicationProvider = CommunicationAdapterModule_ProvideSettingsCommunicationFactory.create(communicationAdapterModuleParam);
    this.settingsControllerProvider = SettingsController_Factory.create(provideSettingsCommunicationProvider, provideSharedPreferencesAccessorProvider);
    this.provideSettingsControllerProvider = DoubleCheck.provider((Provider) settingsControllerProvider);
    this.provideInstructionsetUpdatedNotifierProvider = DoubleCheck.provider(InstructionsetModule_ProvideInstructionsetUpdatedNotifierFactory.create(instructionsetModuleParam));
    this.atWorkScanDocumentControllerProvider = AtWorkScanDocumentController_Factory.create(provideInstructionsetControllerProvider, providePictureControllerProvider);
    this.provideAtWorkScanDocumentControllerProvider = DoubleCheck.provider((Provider) atWorkScanDocumentControllerProvider);
    this.featureControllerProvider = FeatureController_Factory.create(provideInstructionsetControllerProvider, providePlanningEntryControllerProvider, providePictureControllerProvider, provideAtWorkScanDocumentControllerProvider);
    this.provideFeatureControllerProvider = DoubleCheck.provider((Provider) featureControllerProvider);
    // The alarm clock controller has no dependencies and is scoped, so the alarm update controller
    // on 359 always receives the same instance.
    this.provideAlarmClockControllerProvider = DoubleCheck.provider((Provider) AlarmClockController_Factory.create());
    this.alarmUpdateControllerProvider = AlarmUpdateController_Factory.create(provideAlarmClockControllerProvider, provideDriverControllerProvider);
    this.provideAlarmUpdateControllerProvider = DoubleCheck.provider((Provider) alarmUpdateControllerProvider);
  }

  /**
   * Holds the object graph for the application. Every field here is a javax.inject Provider, so
   * nothing is built until something calls get(). The fields are null until initialize2 runs, so no
   * binding may be requested before initialization has finished.
   */


  /**
   * Second initialization step. It reads providePictureControllerProvider,
   * providePlanningControllerProvider, provideDriverControllerProvider,
   * provideSensorControllerProvider, providePlanningEntryControllerProvider and
   * provideRegistrationControllerProvider without assigning them. Those fields must therefore be
   * set before this method runs. Java hands each factory the field's value at the moment of the
   * call, not the field itself. A provider assigned after this method would never reach the
   * factories created here. The module parameters are passed through to the module-backed
   * factories. Only questionPathModule, controllerModuleSky and applicationModule are used in this
   * step.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(
      final ApplicationModule applicationModule,
      final CommunicationModule communicationModule,
      final CommunicationAdapterModule communicationAdapterModule,
      final LoggingModule loggingModule,
      final ControllerModuleSky controllerModuleSky,
      final SharedPreferencesModule sharedPreferencesModule,
      final QuestionPathModule questionPathModule,
      final ActivityProviderModule activityProviderModule,
      final PlanningModule planningModule,
      final TextMessageProviderModule textMessageProviderModule,
      final InstructionsetModule instructionsetModule,
      final PictureProviderModule pictureProviderModule) {
    // Two things are kept from one factory. The raw factory goes into
    // inspectionFeedbackControllerProvider, and its DoubleCheck wrapper goes into
    // provideInspectionFeedbackControllerProvider. DoubleCheck caches the first object the factory
    // returns and hands back that object on every later get(), with locking so concurrent first
    // calls still see one instance. Calls through the raw field skip the cache and create extra
    // controllers. Code that relies on a single shared controller must use the provide... field.
    this.provideInspectionFeedbackControllerProvider = DoubleCheck.provider((Provider) (this.inspectionFeedbackControllerProvider = InspectionFeedbackController_Factory.create(provideRegistrationControllerProvider)));
    // The logging controller is cached once per component instance. ControllerModuleSky supplies
    // it, and this method gives it no provider inputs.
    this.provideLoggingControllerProvider = DoubleCheck.provider(ControllerModuleSky_ProvideLoggingControllerFactory.create(controllerModuleSky));
    // A single Gson instance is cached for this component. Every consumer of provideGsonProvider
    // shares it.
    this.provideGsonProvider = DoubleCheck.provider(ApplicationModuleBase_ProvideGsonFactory.create(applicationModule));
    // This handler and the canceled handler on the next line read the same picture and planning
    // controller providers. They are still cached separately, so they are two distinct handler
    // objects. Both providers must already be assigned; see the method comment.
    this.provideFeedbackRemovedHandlerProvider = DoubleCheck.provider(QuestionPathModule_ProvideFeedbackRemovedHandlerFactory.create(questionPathModule, providePictureControllerProvider, providePlanningControllerProvider));
    // Built from the same inputs as the feedback-removed handler above. Swapping the order of
    // these two lines changes nothing, because neither reads the other's field.
    this.provideQuestionPathCanceledHandlerProvider = DoubleCheck.provider(QuestionPathModule_ProvideQuestionPathCanceledHandlerFactory.create(questionPathModule, providePictureControllerProvider, providePlanningControllerProvider));
    // Same split as for the inspection controller. ecmrControllerProvider keeps the uncached
    // factory, and provideCmrControllerProvider caches one EcmrController behind the
    // ICmrController type.
    this.provideCmrControllerProvider = DoubleCheck.provider((Provider) (this.ecmrControllerProvider = EcmrController_Factory.create()));
    // Same split: formElementProcessingControllerImplProvider is uncached, and
    // provideFormElementProcessingControllerProvider caches one instance. This step reads
    // providePlanningEntryControllerProvider and providePictureControllerProvider, so both must be
    // set first.
    this.provideFormElementProcessingControllerProvider = DoubleCheck.provider((Provider) (this.formElementProcessingControllerImplProvider = FormElementProcessingControllerImpl_Factory.create(providePlanningEntryControllerProvider, providePictureControllerProvider)));
    // Each subcomponent factory provider from here on is an anonymous Provider with no caching.
    // Every get() returns a fresh factory object. These providers capture nothing from the
    // parameters, so the order of the assignments among them does not matter.
    this.mainServiceSubcomponentFactoryProvider = new Provider<ServiceModule_ContributeMainService.MainServiceSubcomponent.Factory>() {
      @Override
      public ServiceModule_ContributeMainService.MainServiceSubcomponent.Factory get() {
        // A new factory on every call. Callers that keep the factory own it, and separate calls
        // never share one.
        return new MainServiceSubcomponentFactory();
      }
    };
    // Same pattern as the main service provider above. One entry per screen type, each returning a
    // new factory per get().
    this.alarmClockActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeAlarmClockActivity.AlarmClockActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeAlarmClockActivity.AlarmClockActivitySubcomponent.Factory get() {
        return new AlarmClockActivitySubcomponentFactory();
      }
    };
    this.atWorkScanDocumentActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeAtWorkScanDocumentActivity.AtWorkScanDocumentActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeAtWorkScanDocumentActivity.AtWorkScanDocumentActivitySubcomponent.Factory get() {
        return new AtWorkScanDocumentActivitySubcomponentFactory();
      }
    };
    this.bluetoothOffActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeBluetoothOffActivity.BluetoothOffActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeBluetoothOffActivity.BluetoothOffActivitySubcomponent.Factory get() {
        return new BluetoothOffActivitySubcomponentFactory();
      }
    };
    this.permissionsActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributePermissionsActivity.PermissionsActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributePermissionsActivity.PermissionsActivitySubcomponent.Factory get() {
        return new PermissionsActivitySubcomponentFactory();
      }
    };
    this.colorSettingActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeColorSettingActivity.ColorSettingActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeColorSettingActivity.ColorSettingActivitySubcomponent.Factory get() {
        return new ColorSettingActivitySubcomponentFactory();
      }
    };
    // The dedicated job and product scanning entries keep the names of their modules as they
    // stand. The field name drops "Activity" to match the subcomponent type.
    this.dedicatedJobScanningSubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeDedicatedJobScanning.DedicatedJobScanningSubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeDedicatedJobScanning.DedicatedJobScanningSubcomponent.Factory get() {
        return new DedicatedJobScanningSubcomponentFactory();
      }
    };
    this.dedicatedProductScanningSubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeDedicatedProductScanning.DedicatedProductScanningSubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeDedicatedProductScanning.DedicatedProductScanningSubcomponent.Factory get() {
        return new DedicatedProductScanningSubcomponentFactory();
      }
    };
    this.documentMasterActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeDocumentMasterActivity.DocumentMasterActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeDocumentMasterActivity.DocumentMasterActivitySubcomponent.Factory get() {
        return new DocumentMasterActivitySubcomponentFactory();
      }
    };
    this.ecoAssistantActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeEcoAssistantActivity.EcoAssistantActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeEcoAssistantActivity.EcoAssistantActivitySubcomponent.Factory get() {
        return new EcoAssistantActivitySubcomponentFactory();
      }
    };
    this.extraInfoActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeExtraInfoActivity.ExtraInfoActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeExtraInfoActivity.ExtraInfoActivitySubcomponent.Factory get() {
        return new ExtraInfoActivitySubcomponentFactory();
      }
    };
    this.functionSettingActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeFunctionSettingActivity.FunctionSettingActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeFunctionSettingActivity.FunctionSettingActivitySubcomponent.Factory get() {
        return new FunctionSettingActivitySubcomponentFactory();
      }
    };
    this.homeActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeHomeActivity.HomeActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeHomeActivity.HomeActivitySubcomponent.Factory get() {
        return new HomeActivitySubcomponentFactory();
      }
    };
    this.jobLandingActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeJobLandingActivity.JobLandingActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeJobLandingActivity.JobLandingActivitySubcomponent.Factory get() {
        return new JobLandingActivitySubcomponentFactory();
      }
    };
    this.jobListScreenSubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeJobListScreen.JobListScreenSubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeJobListScreen.JobListScreenSubcomponent.Factory get() {
        return new JobListScreenSubcomponentFactory();
      }
    };
    // Job scanning, pallet scanning, product scanning and trailer scanning each have their own
    // provider. Adding a screen means adding both the field and one of these assignments.
    this.jobScanningSubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeJobScanning.JobScanningSubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeJobScanning.JobScanningSubcomponent.Factory get() {
        return new JobScanningSubcomponentFactory();
      }
    };
    this.languageSettingActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeLanguageSettingActivity.LanguageSettingActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeLanguageSettingActivity.LanguageSettingActivitySubcomponent.Factory get() {
        return new LanguageSettingActivitySubcomponentFactory();
      }
    };
    this.mandatoryBlockActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeMandatoryBlockActivity.MandatoryBlockActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeMandatoryBlockActivity.MandatoryBlockActivitySubcomponent.Factory get() {
        return new MandatoryBlockActivitySubcomponentFactory();
      }
    };
    this.pairingActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributePairingActivity.PairingActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributePairingActivity.PairingActivitySubcomponent.Factory get() {
        return new PairingActivitySubcomponentFactory();
      }
    };
    this.palletsActivityNewSubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributePalletsActivityNew.PalletsActivityNewSubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributePalletsActivityNew.PalletsActivityNewSubcomponent.Factory get() {
        return new PalletsActivityNewSubcomponentFactory();
      }
    };
    this.palletScanningSubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributePalletScanning.PalletScanningSubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributePalletScanning.PalletScanningSubcomponent.Factory get() {
        return new PalletScanningSubcomponentFactory();
      }
    };
    this.pictureResizeSettingActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributePictureResizeSettingActivity.PictureResizeSettingActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributePictureResizeSettingActivity.PictureResizeSettingActivitySubcomponent.Factory get() {
        return new PictureResizeSettingActivitySubcomponentFactory();
      }
    };
    this.picturesGalleryActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributePicturesGalleryActivity.PicturesGalleryActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributePicturesGalleryActivity.PicturesGalleryActivitySubcomponent.Factory get() {
        return new PicturesGalleryActivitySubcomponentFactory();
      }
    };
    this.picturesGalleryPreviewSubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributePicturesGalleryPreview.PicturesGalleryPreviewSubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributePicturesGalleryPreview.PicturesGalleryPreviewSubcomponent.Factory get() {
        return new PicturesGalleryPreviewSubcomponentFactory();
      }
    };
    this.placeLandingActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributePlaceLandingActivity.PlaceLandingActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributePlaceLandingActivity.PlaceLandingActivitySubcomponent.Factory get() {
        return new PlaceLandingActivitySubcomponentFactory();
      }
    };
    // The field follows the subcomponent name, PlanningScanDocumentActivitySubcomponent. The
    // enclosing module is ActivityModuleBase_ContributePlanningDocScannerActivity. Renaming one
    // does not rename the other.
    this.planningScanDocumentActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributePlanningDocScannerActivity.PlanningScanDocumentActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributePlanningDocScannerActivity.PlanningScanDocumentActivitySubcomponent.Factory get() {
        return new PlanningScanDocumentActivitySubcomponentFactory();
      }
    };
    this.planningItemDetailActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributePlanningItemDetailActivity.PlanningItemDetailActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributePlanningItemDetailActivity.PlanningItemDetailActivitySubcomponent.Factory get() {
        return new PlanningItemDetailActivitySubcomponentFactory();
      }
    };
    this.planningOverviewSubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributePlanningOverview.PlanningOverviewSubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributePlanningOverview.PlanningOverviewSubcomponent.Factory get() {
        return new PlanningOverviewSubcomponentFactory();
      }
    };
    this.planningQuestionPathActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributePlanningQuestionPathActivity.PlanningQuestionPathActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributePlanningQuestionPathActivity.PlanningQuestionPathActivitySubcomponent.Factory get() {
        return new PlanningQuestionPathActivitySubcomponentFactory();
      }
    };
    this.popupSubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributePopup.PopupSubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributePopup.PopupSubcomponent.Factory get() {
        return new PopupSubcomponentFactory();
      }
    };
    this.productLandingActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeProductLandingActivity.ProductLandingActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeProductLandingActivity.ProductLandingActivitySubcomponent.Factory get() {
        return new ProductLandingActivitySubcomponentFactory();
      }
    };
    this.productListScreenSubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeProductListScreen.ProductListScreenSubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeProductListScreen.ProductListScreenSubcomponent.Factory get() {
        return new ProductListScreenSubcomponentFactory();
      }
    };
    this.productScanningSubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeProductScanning.ProductScanningSubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeProductScanning.ProductScanningSubcomponent.Factory get() {
        return new ProductScanningSubcomponentFactory();
      }
    };
    this.questionPathActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeQuestionPathActivity.QuestionPathActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeQuestionPathActivity.QuestionPathActivitySubcomponent.Factory get() {
        return new QuestionPathActivitySubcomponentFactory();
      }
    };
    // The field name lowercases only the first letter of RDDActivitySubcomponent, giving
    // rDDActivitySubcomponentFactoryProvider.
    this.rDDActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeRDDActivity.RDDActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeRDDActivity.RDDActivitySubcomponent.Factory get() {
        return new RDDActivitySubcomponentFactory();
      }
    };
    this.scanDocumentDetailActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeScanDocumentDetailActivity.ScanDocumentDetailActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeScanDocumentDetailActivity.ScanDocumentDetailActivitySubcomponent.Factory get() {
        return new ScanDocumentDetailActivitySubcomponentFactory();
      }
    };
    this.scanDocumentOverviewActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeScanDocumentOverviewActivity.ScanDocumentOverviewActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeScanDocumentOverviewActivity.ScanDocumentOverviewActivitySubcomponent.Factory get() {
        return new ScanDocumentOverviewActivitySubcomponentFactory();
      }
    };
    this.scanningActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeScanningActivity.ScanningActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeScanningActivity.ScanningActivitySubcomponent.Factory get() {
        return new ScanningActivitySubcomponentFactory();
      }
    };
    this.serviceTimesActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeServiceTimesActivity.ServiceTimesActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeServiceTimesActivity.ServiceTimesActivitySubcomponent.Factory get() {
        return new ServiceTimesActivitySubcomponentFactory();
      }
    };
    this.settingActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeSettingActivity.SettingActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeSettingActivity.SettingActivitySubcomponent.Factory get() {
        return new SettingActivitySubcomponentFactory();
      }
    };
    this.signatureCaptureActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeSignatureCaptureActivity.SignatureCaptureActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeSignatureCaptureActivity.SignatureCaptureActivitySubcomponent.Factory get() {
        return new SignatureCaptureActivitySubcomponentFactory();
      }
    };
    this.signaturePopUpActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeSignaturePopUpActivity.SignaturePopUpActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeSignaturePopUpActivity.SignaturePopUpActivitySubcomponent.Factory get() {
        return new SignaturePopUpActivitySubcomponentFactory();
      }
    };
    this.signatureSummarySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeSignatureSummary.SignatureSummarySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeSignatureSummary.SignatureSummarySubcomponent.Factory get() {
        return new SignatureSummarySubcomponentFactory();
      }
    };
    this.specialPalletActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeSpecialPalletActivity.SpecialPalletActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeSpecialPalletActivity.SpecialPalletActivitySubcomponent.Factory get() {
        return new SpecialPalletActivitySubcomponentFactory();
      }
    };
    this.textmessagesActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeTextmessagesActivity.TextmessagesActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeTextmessagesActivity.TextmessagesActivitySubcomponent.Factory get() {
        return new TextmessagesActivitySubcomponentFactory();
      }
    };
    this.textmessagesNewActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeTextmessagesNewActivity.TextmessagesNewActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeTextmessagesNewActivity.TextmessagesNewActivitySubcomponent.Factory get() {
        return new TextmessagesNewActivitySubcomponentFactory();
      }
    };
    this.unplannedActivitiesActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeUnplannedActivitiesActivity.UnplannedActivitiesActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeUnplannedActivitiesActivity.UnplannedActivitiesActivitySubcomponent.Factory get() {
        return new UnplannedActivitiesActivitySubcomponentFactory();
      }
    };
    this.trailerScanningActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeTrailerScanningActivity.TrailerScanningActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeTrailerScanningActivity.TrailerScanningActivitySubcomponent.Factory get() {
        return new TrailerScanningActivitySubcomponentFactory();
      }
    };
    this.loginLogoutQuestionPathActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeLoginLogoutQuestionPathActivity.LoginLogoutQuestionPathActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeLoginLogoutQuestionPathActivity.LoginLogoutQuestionPathActivitySubcomponent.Factory get() {
        return new LoginLogoutQuestionPathActivitySubcomponentFactory();
      }
    };
    this.nfcOffActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeNfcOffActivity.NfcOffActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeNfcOffActivity.NfcOffActivitySubcomponent.Factory get() {
        return new NfcOffActivitySubcomponentFactory();
      }
    };
    this.setPictureEditDocumentActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeSetPictureEditDocumentActivity.SetPictureEditDocumentActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeSetPictureEditDocumentActivity.SetPictureEditDocumentActivitySubcomponent.Factory get() {
        return new SetPictureEditDocumentActivitySubcomponentFactory();
      }
    };
    this.customCameraActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ContributeCustomCameraActivity.CustomCameraActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ContributeCustomCameraActivity.CustomCameraActivitySubcomponent.Factory get() {
        return new CustomCameraActivitySubcomponentFactory();
      }
    };
    // This subcomponent and the picture info one below are nested under ActivityModuleBase_Con...
    // types rather than ActivityModuleBase_Contribute... types. Their field names follow the
    // subcomponent, not the module.
    this.docScannerGalleryActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ConDocScannerGalleryActivity.DocScannerGalleryActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ConDocScannerGalleryActivity.DocScannerGalleryActivitySubcomponent.Factory get() {
        return new DocScannerGalleryActivitySubcomponentFactory();
      }
    };
    this.pictureInfoActivitySubcomponentFactoryProvider = new Provider<ActivityModuleBase_ConPictureInfoActivity.PictureInfoActivitySubcomponent.Factory>() {
      @Override
      public ActivityModuleBase_ConPictureInfoActivity.PictureInfoActivitySubcomponent.Factory get() {
        return new PictureInfoActivitySubcomponentFactory();
      }
    };
    // The only activity in this method whose factory comes from ActivityModule_ instead of
    // ActivityModuleBase_. The field type must be updated with it if that module changes.
    this.debugActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeDebugActivity.DebugActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeDebugActivity.DebugActivitySubcomponent.Factory get() {
        return new DebugActivitySubcomponentFactory();
      }
    };
    // Fragment subcomponent factories start here. They follow the same uncached pattern as the
    // activity ones: one new factory per get(), no captured state.
    this.alphaNumericEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeAlphaNumericEntryFragment.AlphaNumericEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeAlphaNumericEntryFragment.AlphaNumericEntryFragmentSubcomponent.Factory get() {
        return new AlphaNumericEntryFragmentSubcomponentFactory();
      }
    };
    this.choiceFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeChoiceFragment.ChoiceFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeChoiceFragment.ChoiceFragmentSubcomponent.Factory get() {
        return new ChoiceFragmentSubcomponentFactory();
      }
    };
    this.dateTimeFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeDateTimeFragment.DateTimeFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeDateTimeFragment.DateTimeFragmentSubcomponent.Factory get() {
        return new DateTimeFragmentSubcomponentFactory();
      }
    };
    this.documentEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeDocumentEntryFragment.DocumentEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeDocumentEntryFragment.DocumentEntryFragmentSubcomponent.Factory get() {
        return new DocumentEntryFragmentSubcomponentFactory();
      }
    };
    this.infoMessageFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeInfoMessageFragment.InfoMessageFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeInfoMessageFragment.InfoMessageFragmentSubcomponent.Factory get() {
        return new InfoMessageFragmentSubcomponentFactory();
      }
    };
    this.numericEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeNumericEntryFragment.NumericEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeNumericEntryFragment.NumericEntryFragmentSubcomponent.Factory get() {
        return new NumericEntryFragmentSubcomponentFactory();
      }
    };
    this.questionPathNotReadyFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeQuestionPathNotReadyFragment.QuestionPathNotReadyFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeQuestionPathNotReadyFragment.QuestionPathNotReadyFragmentSubcomponent.Factory get() {
        return new QuestionPathNotReadyFragmentSubcomponentFactory();
      }
    };
    this.questionPathOverviewFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeQuestionPathOverviewFragment.QuestionPathOverviewFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeQuestionPathOverviewFragment.QuestionPathOverviewFragmentSubcomponent.Factory get() {
        return new QuestionPathOverviewFragmentSubcomponentFactory();
      }
    };
    this.textEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeTextEntryFragment.TextEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeTextEntryFragment.TextEntryFragmentSubcomponent.Factory get() {
        return new TextEntryFragmentSubcomponentFactory();
      }
    };
    this.trailerSelectFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeTrailerSelectFragment.TrailerSelectFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeTrailerSelectFragment.TrailerSelectFragmentSubcomponent.Factory get() {
        return new TrailerSelectFragmentSubcomponentFactory();
      }
    };
    this.unsupportedEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeUnsupportedEntryFragment.UnsupportedEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeUnsupportedEntryFragment.UnsupportedEntryFragmentSubcomponent.Factory get() {
        return new UnsupportedEntryFragmentSubcomponentFactory();
      }
    };
    this.documentDetailsFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeDocumentDetailsFragment.DocumentDetailsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeDocumentDetailsFragment.DocumentDetailsFragmentSubcomponent.Factory get() {
        return new DocumentDetailsFragmentSubcomponentFactory();
      }
    };
    this.documentListFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeDocumentListFragment.DocumentListFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeDocumentListFragment.DocumentListFragmentSubcomponent.Factory get() {
        return new DocumentListFragmentSubcomponentFactory();
      }
    };
    this.extraInfoListFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeExtraInfoListFragment.ExtraInfoListFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeExtraInfoListFragment.ExtraInfoListFragmentSubcomponent.Factory get() {
        return new ExtraInfoListFragmentSubcomponentFactory();
      }
    };
    this.pictureEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributePictureEntryFragment.PictureEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributePictureEntryFragment.PictureEntryFragmentSubcomponent.Factory get() {
        return new PictureEntryFragmentSubcomponentFactory();
      }
    };
    this.planningItemDetailFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributePlanningItemDetailFragment.PlanningItemDetailFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributePlanningItemDetailFragment.PlanningItemDetailFragmentSubcomponent.Factory get() {
        return new PlanningItemDetailFragmentSubcomponentFactory();
      }
    };
    // The Set...EntryFragment entries that follow each get their own provider with no shared
    // state. Their relative order is free.
    this.setDocumentEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeSetDocumentEntryFragment.SetDocumentEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeSetDocumentEntryFragment.SetDocumentEntryFragmentSubcomponent.Factory get() {
        return new SetDocumentEntryFragmentSubcomponentFactory();
      }
    };
    this.setExtraInfoEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeSetExtraInfoEntryFragment.SetExtraInfoEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeSetExtraInfoEntryFragment.SetExtraInfoEntryFragmentSubcomponent.Factory get() {
        return new SetExtraInfoEntryFragmentSubcomponentFactory();
      }
    };
    this.setHyperlinkEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeSetHyperlinkEntryFragment.SetHyperlinkEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeSetHyperlinkEntryFragment.SetHyperlinkEntryFragmentSubcomponent.Factory get() {
        return new SetHyperlinkEntryFragmentSubcomponentFactory();
      }
    };
    this.setJobEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeSetJobEntryFragment.SetJobEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeSetJobEntryFragment.SetJobEntryFragmentSubcomponent.Factory get() {
        return new SetJobEntryFragmentSubcomponentFactory();
      }
    };
    this.setPalletEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeSetPalletEntryFragment.SetPalletEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeSetPalletEntryFragment.SetPalletEntryFragmentSubcomponent.Factory get() {
        return new SetPalletEntryFragmentSubcomponentFactory();
      }
    };
    this.setPictureEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeSetPictureEntryFragment.SetPictureEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeSetPictureEntryFragment.SetPictureEntryFragmentSubcomponent.Factory get() {
        return new SetPictureEntryFragmentSubcomponentFactory();
      }
    };
    this.setProblemEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeSetProblemEntryFragment.SetProblemEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeSetProblemEntryFragment.SetProblemEntryFragmentSubcomponent.Factory get() {
        return new SetProblemEntryFragmentSubcomponentFactory();
      }
    };
    this.setProductEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeSetProductEntryFragment.SetProductEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeSetProductEntryFragment.SetProductEntryFragmentSubcomponent.Factory get() {
        return new SetProductEntryFragmentSubcomponentFactory();
      }
    };
    this.setScanEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeSetScanEntryFragment.SetScanEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeSetScanEntryFragment.SetScanEntryFragmentSubcomponent.Factory get() {
        return new SetScanEntryFragmentSubcomponentFactory();
      }
    };
    this.setShareEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeSetShareEntryFragment.SetShareEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeSetShareEntryFragment.SetShareEntryFragmentSubcomponent.Factory get() {
        return new SetShareEntryFragmentSubcomponentFactory();
      }
    };
    this.setSignatureEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeSetSignatureEntryFragment.SetSignatureEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeSetSignatureEntryFragment.SetSignatureEntryFragmentSubcomponent.Factory get() {
        return new SetSignatureEntryFragmentSubcomponentFactory();
      }
    };
    this.textmessagesDetailFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeTextmessagesDetailFragment.TextmessagesDetailFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeTextmessagesDetailFragment.TextmessagesDetailFragmentSubcomponent.Factory get() {
        return new TextmessagesDetailFragmentSubcomponentFactory();
      }
    };
    this.textmessagesOverviewFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeTextmessagesOverviewFragment.TextmessagesOverviewFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeTextmessagesOverviewFragment.TextmessagesOverviewFragmentSubcomponent.Factory get() {
        return new TextmessagesOverviewFragmentSubcomponentFactory();
      }
    };
    // The table-contents, NFC and picture-edit entries follow the same pattern as the fragment
    // entries above.
    this.showTableContentsEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeShowTableContentsEntryFragment.ShowTableContentsEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeShowTableContentsEntryFragment.ShowTableContentsEntryFragmentSubcomponent.Factory get() {
        return new ShowTableContentsEntryFragmentSubcomponentFactory();
      }
    };
    this.scanNfcEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeScanNfcEntryFragment.ScanNfcEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeScanNfcEntryFragment.ScanNfcEntryFragmentSubcomponent.Factory get() {
        return new ScanNfcEntryFragmentSubcomponentFactory();
      }
    };
    // The field is named after SetPictureEditEntryFragmentSubcomponent. The enclosing module is
    // FragmentModuleBase_SetPictureDocumentEntryFragment, so searching by the field name will not
    // find the module.
    this.setPictureEditEntryFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_SetPictureDocumentEntryFragment.SetPictureEditEntryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_SetPictureDocumentEntryFragment.SetPictureEditEntryFragmentSubcomponent.Factory get() {
        return new SetPictureEditEntryFragmentSubcomponentFactory();
      }
    };
    // The choice-var fragment has its own factory separate from the plain choice fragment, and
    // each has its own field.
    this.choiceVarFragmentSubcomponentFactoryProvider = new Provider<FragmentModuleBase_ContributeChoiceVarFragment.ChoiceVarFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModuleBase_ContributeChoiceVarFragment.ChoiceVarFragmentSubcomponent.Factory get() {
        return new ChoiceVarFragmentSubcomponentFactory();
      }
    };
    this.provideTechnicalConfigurationControllerProvider = DoubleCheck.provider((Provider) (this.technicalConfigurationControllerProvider = TechnicalConfigurationController_Factory.create(provideDriverControllerProvider)));
  }

  /**
   * Implements ApplicationComponent by holding one Provider per binding and filling the fields of
   * objects that the platform or other code has already constructed. Each public inject overload
   * hands off to a private helper, so a new injectable type needs both an interface method and a
   * helper here.
   */


  /**
   * The order of this method matters. Each create(...) call receives the value the field holds at
   * that moment, not a live link to the field. So providePlanningControllerProvider,
   * provideScanControllerProvider, providePlanningEntryControllerProvider,
   * providePictureControllerProvider and provideInstructionsetControllerProvider must already be
   * assigned before this runs. If one of them is assigned later, the factory built here never sees
   * it.
   */
  private void initialize3(final ApplicationModule applicationModuleParam, final CommunicationModule communicationModuleParam, final CommunicationAdapterModule communicationAdapterModuleParam, final LoggingModule loggingModuleParam, final ControllerModuleSky controllerModuleSkyParam, final SharedPreferencesModule sharedPreferencesModuleParam, final QuestionPathModule questionPathModuleParam, final ActivityProviderModule activityProviderModuleParam, final PlanningModule planningModuleParam, final TextMessageProviderModule textMessageProviderModuleParam, final InstructionsetModule instructionsetModuleParam, final PictureProviderModule pictureProviderModuleParam) {
    // The permissions controller comes from a method on controllerModuleSkyParam. Wrapping it in
    // DoubleCheck means that method is called at most once, on the first get(). After that, every
    // caller shares the result.
    this.providePermissionsControllerProvider = DoubleCheck.provider(ControllerModuleSky_ProvidePermissionsControllerFactory.create(controllerModuleSkyParam));
    // This factory has no dependencies. DoubleCheck keeps a single PictureConfigurationController
    // for the whole component.
    this.providePictureConfigurationControllerProvider = DoubleCheck.provider((Provider) PictureConfigurationControllerImpl_Factory.create());
    // The factory reads the planning controller through its provider, so nothing is resolved until
    // get() is called. This is why only the field's current value matters here, not whether a
    // controller already exists.
    this.planningChangedEventControllerProvider = PlanningChangedEventController_Factory.create(providePlanningControllerProvider);
    // DoubleCheck calls the inner factory's get() once, under double-checked locking. Two threads
    // asking for the first time still end up with the same instance. Without the wrapper, each
    // get() would go back to the factory.
    this.providePlanningChangedEventControllerProvider = DoubleCheck.provider((Provider) planningChangedEventControllerProvider);
    // The check-off controller depends on three other providers: planning, scan and planning
    // entry. All three must be set before this line, or the factory captures null for the missing
    // ones.
    this.planningCheckOffControllerImplProvider = PlanningCheckOffControllerImpl_Factory.create(providePlanningControllerProvider, provideScanControllerProvider, providePlanningEntryControllerProvider);
    // This wraps the check-off factory so that IPlanningCheckOffController resolves to one shared
    // instance.
    this.providePlanningCheckOffControllerProvider = DoubleCheck.provider((Provider) planningCheckOffControllerImplProvider);
    // The planning-picture controller combines the picture provider with the planning-entry
    // provider. Both fields must be assigned before this point.
    this.planningPictureControllerImplProvider = PlanningPictureControllerImpl_Factory.create(providePictureControllerProvider, providePlanningEntryControllerProvider);
    // This wraps the planning-picture factory so that PlanningPictureController resolves to one
    // shared instance.
    this.providePlanningPictureControllerProvider = DoubleCheck.provider((Provider) planningPictureControllerImplProvider);
    // This binding has no dependencies. A single buffer controller is shared by everyone who asks
    // for IQuestionPathBufferController.
    this.provideQuestionPathBufferControllerProvider = DoubleCheck.provider((Provider) QuestionPathBufferController_Factory.create());
    // This depends only on the instruction-set controller provider, which must already be
    // assigned.
    this.nextQuestionPathControllerProvider = NextQuestionPathController_Factory.create(provideInstructionsetControllerProvider);
    // This memoizes the factory so that INextQuestionPathController callers share one instance.
    this.provideNextQuestionPathControllerProvider = DoubleCheck.provider((Provider) nextQuestionPathControllerProvider);
  }

  /**
   * Fourth step: the bindings of the app.* types (see the fields after the older bindings). It
   * reads the older providers set by the first three steps, so it runs last. Where a class stands
   * for both an older and a newer type, one provider serves both.
   */
  @SuppressWarnings("unchecked")
  private void initialize4() {
    this.senderFactory = new SenderFactory();
    this.appModule = new AppModule();
    this.reportQueueProvider = DoubleCheck.provider((Provider) ComplianceRuleStoreFactory.getInstance());
    this.listStoreProvider = DoubleCheck.provider((Provider) EcoDataServiceProvider.getInstance());
    this.planningFeedbackSenderProvider = (Provider) FeedbackSenderFactory.create(senderFactory);
    this.connectionListenerProvider = (Provider) TrailerSenderFactory.create(senderFactory);
    this.messageSenderProvider = (Provider) ActivitySenderProvider.create(senderFactory);
    this.registrationCommunicatorProvider = (Provider) RegistrationSenderFactory.create(senderFactory);
    this.documentSenderProvider = new Provider<DocumentSender>() {
      @Override
      public DocumentSender get() {
        return new DocumentCommunicationAdapter();
      }
    };
    this.deviceConnectionHandlerProvider = new DelegateFactory<>();
    this.authenticationSenderProvider = new Provider<AuthenticationSender>() {
      @Override
      public AuthenticationSender get() {
        return new AuthenticationCommunicationAdapter(reportQueueProvider.get(), listStoreProvider.get(), deviceConnectionHandlerProvider.get());
      }
    };
    this.trackingStoreProvider = DoubleCheck.provider((Provider) DriverLoginPrefsFactory.create(provideSharedPreferencesAccessorProvider));
    this.busyQuestionPathRepositoryProvider = DoubleCheck.provider((Provider) QuestionPathFeedbackRepositoryProvider.create(trackingStoreProvider));
    this.incompleteAlarmSchedulerProvider = DoubleCheck.provider((Provider) QuestionPathIncompleteAlarmControllerProvider.create(busyQuestionPathRepositoryProvider));
    this.activityHistoryListenerProvider = DoubleCheck.provider((Provider) BusyQuestionPathTimestampUpdaterProvider.create(busyQuestionPathRepositoryProvider));
    this.instructionSetServiceProvider = DoubleCheck.provider((Provider) InstructionSetControllerProvider.of(provideInstructionSetCommunicationProvider));
    this.planningRepositoryProvider = DoubleCheck.provider((Provider) PlanningControllerProvider.newInstance(trackingStoreProvider, providePlanningCommunicationTargetProvider, instructionSetServiceProvider));
    // The newer screens' feedback handler: planning repository, planning sender and feedback sender.
    this.feedbackHandlerProvider = DoubleCheck.provider((Provider) FeedbackControllerFactory.create(planningRepositoryProvider, providePlanningCommunicationTargetProvider, planningFeedbackSenderProvider));
    this.pictureServiceProvider = DoubleCheck.provider(new Provider<PictureService>() {
      @Override
      public PictureService get() {
        return new app.picture.PictureController(planningRepositoryProvider.get(), DoubleCheck.lazy(documentSenderProvider));
      }
    });
    this.planningActionServiceProvider = DoubleCheck.provider((Provider) PlanningEntryControllerFactory.create(instructionSetServiceProvider, feedbackHandlerProvider, planningRepositoryProvider, providePlanningCommunicationTargetProvider));
    this.planningNotifierProvider = DoubleCheck.provider((Provider) PlanningScanDocumentControllerProvider.create(pictureServiceProvider, planningActionServiceProvider));
    this.actionCounterProvider = DoubleCheck.provider(new Provider<ActionCounter>() {
      @Override
      public ActionCounter get() {
        return new PlanningActionCounter(DoubleCheck.lazy(planningRepositoryProvider));
      }
    });
    this.workItemViewProvider = DoubleCheck.provider((Provider) DocumentControllerFactory2.create(documentSenderProvider));
    this.atWorkDocumentRepositoryProvider = DoubleCheck.provider((Provider) DocumentControllerFactory.create(instructionSetServiceProvider, pictureServiceProvider));
    this.routeProviderProvider = DoubleCheck.provider((Provider) FeatureControllerFactory.create(instructionSetServiceProvider, planningActionServiceProvider, pictureServiceProvider, atWorkDocumentRepositoryProvider));
    this.backgroundServiceProvider = DoubleCheck.provider((Provider) GeofencePlanningControllerFactory.create(planningRepositoryProvider, trackingStoreProvider));
    this.popupHandlerProvider = DoubleCheck.provider((Provider) PopupControllerFactory.fromProvider(backgroundServiceProvider));
    this.messageSinkProvider = DoubleCheck.provider((Provider) RegistrationControllerProvider.create(registrationCommunicatorProvider, planningRepositoryProvider, messageSenderProvider, busyQuestionPathRepositoryProvider));
    this.userSessionProvider = DoubleCheck.provider((Provider) UserSessionFactory.create(authenticationSenderProvider));
    // Record store, tacho availability and inspection need each other; the record store is set
    // last, through its DelegateFactory, as the older sensor binding is.
    this.recordStoreProvider = new DelegateFactory<>();
    this.availabilityProvider = DoubleCheck.provider((Provider) DriverModeControllerFactory.create(recordStoreProvider));
    this.inspectionServiceProvider = DoubleCheck.provider((Provider) InspectionControllerFactory.create(trackingStoreProvider, availabilityProvider));
    DelegateFactory.setDelegate(recordStoreProvider, DoubleCheck.provider((Provider) RecordStoreFactory.of(inspectionServiceProvider)));
    // The sensor data enricher now takes the record store, so it is built here, after it.
    this.sensorDataEnricherProvider = SensorDataEnricher_Factory.create(recordStoreProvider);
    this.provideSensorDataEnricherProvider = DoubleCheck.provider((Provider) sensorDataEnricherProvider);
    this.eventSinkProvider = DoubleCheck.provider((Provider) EventSenderFactory.create(messageSinkProvider));
    this.settingsFlagsProvider = DoubleCheck.provider((Provider) AppSettingsControllerProvider.create(provideRDDCommunicationProvider));
    this.filterEngineProvider = DoubleCheck.provider((Provider) ControllerFactory.create(planningActionServiceProvider));
    this.itemMatcherProvider = DoubleCheck.provider(new Provider<ItemMatcher>() {
      @Override
      public ItemMatcher get() {
        return new PlanningCheckOffController(planningRepositoryProvider.get(), filterEngineProvider.get(), planningActionServiceProvider.get());
      }
    });
    this.technicalConfigSourceProvider = DoubleCheck.provider((Provider) TechnicalConfigurationControllerFactory.create(trackingStoreProvider));
    this.noteStoreProvider = DoubleCheck.provider((Provider) RequestHandlerProvider.create(appModule, recordStoreProvider, connectionListenerProvider));
    this.vehicleEventsProvider = DoubleCheck.provider((Provider) PictureFeedbackControllerProvider.create(pictureServiceProvider, providePictureCommunicationProvider));
    this.planningPictureHandlerProvider = DoubleCheck.provider((Provider) PlanningPictureControllerImplProvider.create(pictureServiceProvider, planningActionServiceProvider));
    this.pictureSettingsApplierProvider = DoubleCheck.provider((Provider) PictureSettingsFactory.getInstance());
    this.formElementProcessorProvider = DoubleCheck.provider((Provider) FormElementProcessingControllerFactory.create(planningActionServiceProvider, pictureServiceProvider));
    this.registrationHistoryProvider = DoubleCheck.provider((Provider) RegistrationHistoryControllerFactory.create(instructionSetServiceProvider));
    this.questionPathLogoutHandlerProvider = DoubleCheck.provider((Provider) QuestionPathLogoutHandlerProvider.create(feedbackHandlerProvider, busyQuestionPathRepositoryProvider));
    this.messageRepositoryProvider = DoubleCheck.provider(new Provider<MessageRepository>() {
      @Override
      public MessageRepository get() {
        return new DefaultMessageRepository(app.comm.adapter.MessageCommunicationAdapter.getInstance());
      }
    });
    this.planningChangeHandlerProvider = DoubleCheck.provider(new Provider<PlanningChangeHandler>() {
      @Override
      public PlanningChangeHandler get() {
        return new app.planning2.PlanningChangedEventController(planningRepositoryProvider.get());
      }
    });
    this.atHomePlanningContractProvider = DoubleCheck.provider((Provider) PlanningAtHomeControllerProvider.create(providePlanningCommunicationTargetProvider, planningRepositoryProvider));
    // The older driver-state controller stands for SyncListener too: one instance for both.
    this.syncListenerProvider = (Provider) provideDriveStateControllerProvider;
    this.feedbackRepositoryProvider = DoubleCheck.provider((Provider) HandlerProvider.create(senderFactory, activityHistoryListenerProvider, instructionSetServiceProvider, syncListenerProvider, messageSenderProvider));
    this.planningRequestFactoryProvider = DoubleCheck.provider((Provider) PlanningStatusControllerProvider.create(planningRepositoryProvider, feedbackRepositoryProvider, feedbackHandlerProvider, instructionSetServiceProvider, pictureServiceProvider, messageSinkProvider, planningActionServiceProvider, providePlanningCommunicationTargetProvider, actionCounterProvider));
    this.routeServiceProvider = DoubleCheck.provider((Provider) RouteControllerFactory.create(provideRouteCommunicationProvider, popupHandlerProvider));
    this.planningSyncHandlerProvider = DoubleCheck.provider(new Provider<PlanningSyncHandler>() {
      @Override
      public PlanningSyncHandler get() {
        return new app.planning2.PlanningSyncController(DoubleCheck.lazy(trackingStoreProvider), DoubleCheck.lazy(planningRepositoryProvider), DoubleCheck.lazy(providePlanningCleanupControllerProvider), DoubleCheck.lazy(actionCounterProvider), DoubleCheck.lazy(planningNotifierProvider), DoubleCheck.lazy(messageSinkProvider), DoubleCheck.lazy(filterEngineProvider), DoubleCheck.lazy(busyQuestionPathRepositoryProvider), provideSharedPreferencesAccessorProvider.get(), DoubleCheck.lazy(provideSettingsCommunicationProvider), DoubleCheck.lazy(providePlanningCommunicationTargetProvider), DoubleCheck.lazy(routeServiceProvider));
      }
    });
    this.loginHandlerProvider = DoubleCheck.provider((Provider) LoginControllerFactory.create(planningRepositoryProvider, feedbackRepositoryProvider, trackingStoreProvider, syncListenerProvider, questionPathLogoutHandlerProvider, inspectionServiceProvider, planningRequestFactoryProvider, userSessionProvider, (Provider) provideSharedPreferencesAccessorProvider));
    DelegateFactory.setDelegate(deviceConnectionHandlerProvider, DoubleCheck.provider(new Provider<DeviceConnectionHandler>() {
      @Override
      public DeviceConnectionHandler get() {
        return new app.presenter.provider.DeviceConnectionControllerImpl(reportQueueProvider.get(), listStoreProvider.get(), planningSyncHandlerProvider.get(), planningRepositoryProvider.get(), loginHandlerProvider.get(), pictureServiceProvider.get(), workItemViewProvider.get());
      }
    }));
    // The older what-happens and settings controllers stand for PermissionHelper and
    // LanguageStorage too: one instance for both.
    this.permissionHelperProvider = (Provider) providerWhatHappensControllerProvider;
    this.languageStorageProvider = (Provider) provideSettingsControllerProvider;
    // The older alarm clock controller stands for AlarmController too: one instance for both.
    this.alarmControllerProvider = (Provider) provideAlarmClockControllerProvider;
    this.alarmUpdateReceiverProvider = DoubleCheck.provider((Provider) ProviderPairFactory.create(alarmControllerProvider, trackingStoreProvider));
    // The instruction set file controller stands for the newer file controller too: one instance for both.
    this.instructionSetValidatorProvider = (Provider) provideInstructionSetFileControllerProvider;
    this.locationPermissionsProvider = PermissionsProvider.create(appModule);
    // The logging sender stands for LogSender and the older LoggingCommunicationTarget: one binding.
    this.logSenderProvider = (Provider) provideLoggingCommunicationTargetProvider;
    this.questionPathStarterProvider = DoubleCheck.provider((Provider) NextQuestionPathControllerProvider.create(instructionSetServiceProvider));
    this.questionPathStoreProvider = DoubleCheck.provider((Provider) QuestionPathStoreProvider.getInstance());
  }

  /**
   * Members injection works on an object that has already been constructed. Its injected fields
   * are therefore still null inside its constructor, and they are filled only when this method is
   * called. The overload is picked by the argument's compile-time type. Passing a subclass through
   * a base-typed reference fills only the base type's members.
   */
  @Override
  public void inject(DataShareService dataShareService) {
    // The returned instance is not needed here, because the argument itself is modified.
    injectDataShareService(dataShareService);
  }

  @Override
  public void inject(ObcCommunicationControl obcCommunicationControl) {
    injectObcCommunicationControl(obcCommunicationControl);
  }

  @Override
  public void inject(ServerCommunicationControl serverCommunicationControl) {
    injectServerCommunicationControl(serverCommunicationControl);
  }

  @Override
  public void inject(ObcCommunicationProtocol obcCommunicationProtocol) {
    injectObcCommunicationProtocol(obcCommunicationProtocol);
  }

  @Override
  public void inject(ServerCommunicationProtocol serverCommunicationProtocol) {
    injectServerCommunicationProtocol(serverCommunicationProtocol);
  }

  @Override
  public void inject(LoggingController loggingController) {
    injectLoggingController(loggingController);
  }

  @Override
  public void inject(AtWorkSettingsController atWorkSettingsController) {
    injectAtWorkSettingsController(atWorkSettingsController);
  }

  @Override
  public void inject(JsonParserAddressBook jsonParserAddressBook) {
    injectJsonParserAddressBook(jsonParserAddressBook);
  }

  @Override
  public void inject(JsonParserCreateDriverPlanningResult jsonParserCreateDriverPlanningResult) {
    injectJsonParserCreateDriverPlanningResult(jsonParserCreateDriverPlanningResult);
  }

  @Override
  public void inject(JsonParserErrors jsonParserErrors) {
    injectJsonParserErrors(jsonParserErrors);
  }

  @Override
  public void inject(JsonParserFlexForceLogOff jsonParserFlexForceLogOff) {
    injectJsonParserFlexForceLogOff(jsonParserFlexForceLogOff);
  }

  @Override
  public void inject(JsonParserLogin jsonParserLogin) {
    injectJsonParserLogin(jsonParserLogin);
  }

  @Override
  public void inject(JsonParserLoginAtHomeResult jsonParserLoginAtHomeResult) {
    injectJsonParserLoginAtHomeResult(jsonParserLoginAtHomeResult);
  }

  @Override
  public void inject(JsonParserPlanningBase jsonParserPlanningBase) {
    injectJsonParserPlanningBase(jsonParserPlanningBase);
  }

  @Override
  public void inject(JsonParserProcessPlanningStatusFeedbackReply jsonParserProcessPlanningStatusFeedbackReply) {
    injectJsonParserProcessPlanningStatusFeedbackReply(jsonParserProcessPlanningStatusFeedbackReply);
  }

  @Override
  public void inject(JsonParserRoutesDelete jsonParserRoutesDelete) {
    injectJsonParserRoutesDelete(jsonParserRoutesDelete);
  }

  @Override
  public void inject(JsonParserRoutesInsert jsonParserRoutesInsert) {
    injectJsonParserRoutesInsert(jsonParserRoutesInsert);
  }

  @Override
  public void inject(JsonParserRoutesUpdateItem jsonParserRoutesUpdateItem) {
    injectJsonParserRoutesUpdateItem(jsonParserRoutesUpdateItem);
  }

  @Override
  public void inject(JsonParserStatusSynchronization jsonParserStatusSynchronization) {
    injectJsonParserStatusSynchronization(jsonParserStatusSynchronization);
  }

  @Override
  public void inject(JsonParserTextMessageDispatcher jsonParserTextMessageDispatcher) {
    injectJsonParserTextMessageDispatcher(jsonParserTextMessageDispatcher);
  }

  @Override
  public void inject(JsonParserTextMessageSync jsonParserTextMessageSync) {
    injectJsonParserTextMessageSync(jsonParserTextMessageSync);
  }

  @Override
  public void inject(JsonParserTextMessageDriver jsonParserTextMessageDriver) {
    injectJsonParserTextMessageDriver(jsonParserTextMessageDriver);
  }

  @Override
  public void inject(JsonParserTextMessageDriverResult jsonParserTextMessageDriverResult) {
    injectJsonParserTextMessageDriverResult(jsonParserTextMessageDriverResult);
  }

  @Override
  public void inject(JsonParserTextMessageStatus jsonParserTextMessageStatus) {
    injectJsonParserTextMessageStatus(jsonParserTextMessageStatus);
  }

  @Override
  public void inject(XmlParserActivityHistory xmlParserActivityHistory) {
    injectXmlParserActivityHistory(xmlParserActivityHistory);
  }

  @Override
  public void inject(XmlParserRegistrationHistory xmlParserRegistrationHistory) {
    injectXmlParserRegistrationHistory(xmlParserRegistrationHistory);
  }

  @Override
  public void inject(XmlParserCurrentActiveTrip xmlParserCurrentActiveTrip) {
    injectXmlParserCurrentActiveTrip(xmlParserCurrentActiveTrip);
  }

  @Override
  public void inject(XmlParserCurrentActivity xmlParserCurrentActivity) {
    injectXmlParserCurrentActivity(xmlParserCurrentActivity);
  }

  @Override
  public void inject(XmlParserDeleteDocuments xmlParserDeleteDocuments) {
    injectXmlParserDeleteDocuments(xmlParserDeleteDocuments);
  }

  @Override
  public void inject(XmlParserDeletePlanning xmlParserDeletePlanning) {
    injectXmlParserDeletePlanning(xmlParserDeletePlanning);
  }

  @Override
  public void inject(XmlParserDisconnect xmlParserDisconnect) {
    injectXmlParserDisconnect(xmlParserDisconnect);
  }

  @Override
  public void inject(XmlParserDocumentData xmlParserDocumentData) {
    injectXmlParserDocumentData(xmlParserDocumentData);
  }

  @Override
  public void inject(XmlParserDocuments xmlParserDocuments) {
    injectXmlParserDocuments(xmlParserDocuments);
  }

  @Override
  public void inject(XmlParserDocumentSession xmlParserDocumentSession) {
    injectXmlParserDocumentSession(xmlParserDocumentSession);
  }

  @Override
  public void inject(XmlParserDriveState xmlParserDriveState) {
    injectXmlParserDriveState(xmlParserDriveState);
  }

  @Override
  public void inject(XmlParserEcoAssistantDay xmlParserEcoAssistantDay) {
    injectXmlParserEcoAssistantDay(xmlParserEcoAssistantDay);
  }

  @Override
  public void inject(XmlParserEcoAssistantWeek xmlParserEcoAssistantWeek) {
    injectXmlParserEcoAssistantWeek(xmlParserEcoAssistantWeek);
  }

  @Override
  public void inject(XmlParserGenericSettings xmlParserGenericSettings) {
    injectXmlParserGenericSettings(xmlParserGenericSettings);
  }

  @Override
  public void inject(XmlParserIdentification xmlParserIdentification) {
    injectXmlParserIdentification(xmlParserIdentification);
  }

  @Override
  public void inject(XmlParserInstructionSet xmlParserInstructionSet) {
    injectXmlParserInstructionSet(xmlParserInstructionSet);
  }

  @Override
  public void inject(XmlParserInstructionSet_V2 xmlParserInstructionSet_V2) {
    injectXmlParserInstructionSet_V2(xmlParserInstructionSet_V2);
  }

  @Override
  public void inject(XmlParserImage xmlParserImage) {
    injectXmlParserImage(xmlParserImage);
  }

  @Override
  public void inject(XmlParserLogin xmlParserLogin) {
    injectXmlParserLogin(xmlParserLogin);
  }

  @Override
  public void inject(XmlParserPlanningBase xmlParserPlanningBase) {
    injectXmlParserPlanningBase(xmlParserPlanningBase);
  }

  @Override
  public void inject(XmlParserPopup_V2 xmlParserPopup_V2) {
    injectXmlParserPopup_V2(xmlParserPopup_V2);
  }

  @Override
  public void inject(XmlParserRDD xmlParserRDD) {
    injectXmlParserRDD(xmlParserRDD);
  }

  @Override
  public void inject(XmlParserRouteDelete xmlParserRouteDelete) {
    injectXmlParserRouteDelete(xmlParserRouteDelete);
  }

  @Override
  public void inject(XmlParserRoutes xmlParserRoutes) {
    injectXmlParserRoutes(xmlParserRoutes);
  }

  @Override
  public void inject(XmlParserSensorData xmlParserSensorData) {
    injectXmlParserSensorData(xmlParserSensorData);
  }

  @Override
  public void inject(XmlParserSettings xmlParserSettings) {
    injectXmlParserSettings(xmlParserSettings);
  }

  @Override
  public void inject(XmlParserSettings_V2 xmlParserSettings_V2) {
    injectXmlParserSettings_V2(xmlParserSettings_V2);
  }

  @Override
  public void inject(XmlParserSettings_V3 xmlParserSettings_V3) {
    injectXmlParserSettings_V3(xmlParserSettings_V3);
  }

  @Override
  public void inject(XmlParserSettings_V4 xmlParserSettings_V4) {
    injectXmlParserSettings_V4(xmlParserSettings_V4);
  }

  @Override
  public void inject(XmlParserTrailerList xmlParserTrailerList) {
    injectXmlParserTrailerList(xmlParserTrailerList);
  }

  @Override
  public void inject(InstructionSetXmlParser instructionSetXmlParser) {
    injectInstructionSetXmlParser(instructionSetXmlParser);
  }

  @Override
  public void inject(NewProductXmlGeneration newProductXmlGeneration) {
    injectNewProductXmlGeneration(newProductXmlGeneration);
  }

  @Override
  public void inject(PlanningRequestXmlGeneration planningRequestXmlGeneration) {
    injectPlanningRequestXmlGeneration(planningRequestXmlGeneration);
  }

  @Override
  public void inject(Popup popup) {
    injectPopup(popup);
  }

  @Override
  public void inject(HomescreenAdapter homeScreenGridAdapter) {
    injectHomeScreenGridAdapter(homeScreenGridAdapter);
  }

  @Override
  public void inject(AlarmClockUpdateReceiver alarmClockUpdateReceiver) {
    injectAlarmClockUpdateReceiver(alarmClockUpdateReceiver);
  }

  @Override
  public void inject(WhatIsHappeningAlarmReceiver whatIsHappeningAlarmReceiver) {
    injectWhatIsHappeningAlarmReceiver(whatIsHappeningAlarmReceiver);
  }

  @Override
  public void inject(OBLABEXInspectionResultReceiver oblaBexInspectionResultReceiver) {
    injectOBLABEXInspectionResultReceiver(oblaBexInspectionResultReceiver);
  }

  @Override
  public void inject(QuestionPathIncompleteAlarmReceiver questionPathIncompleteAlarmReceiver) {
    injectQuestionPathIncompleteAlarmReceiver(questionPathIncompleteAlarmReceiver);
  }

  @Override
  public void inject(Utility utility) {
    injectUtility(utility);
  }

  @Override
  public void inject(app.controller.LanguageController target) {
    target.languageStorage = languageStorageProvider.get();
  }

  @Override
  public void inject(com.galdavik.txflexapp.parsers.XmlParserPopupV2 target) {
    com.galdavik.txflexapp.parsers.XmlParserPopupV2_MembersInjector.injectPopupController(target, popupHandlerProvider.get());
  }

  @Override
  public void inject(com.galdavik.txflexapp.utility.EventToggle target) {
    com.galdavik.txflexapp.utility.EventToggleInjector.injectConnectionState(target, availabilityProvider.get());
  }

  @Override
  public void inject(app.oblabex.inspection.OblabexInspectionLauncher target) {
    app.oblabex.inspection.OblabexInspectionMembersInjector.injectInspectionListener(target, trackingStoreProvider.get());
    app.oblabex.inspection.OblabexInspectionMembersInjector.injectStatusListener(target, recordStoreProvider.get());
  }

  @Override
  public void inject(navigation.BrilabexRouteLauncher target) {
    navigation.BrilabexRouteLauncher_MembersInjector.injectEventReceiver(target, routeServiceProvider.get());
    navigation.BrilabexRouteLauncher_MembersInjector.injectMessageSender(target, messageRepositoryProvider.get());
  }

  @Override
  public void inject(app.xml.messages.PlanningRequestXml target) {
    app.xml.messages.PlanningRequestFieldSetter.injectPlanningService(target, planningSyncHandlerProvider.get());
  }

  @Override
  public void inject(app.xml.messages.NewProductMessage target) {
    app.xml.messages.ServiceFieldSetter.injectPlanningTransfer(target, planningSyncHandlerProvider.get());
  }

  /** OnAppUpdateReceived has no injected members. */
  @Override
  public void inject(com.galdavik.txflexapp.activitymanagement.OnAppUpdateReceived target) {
  }

  /** The REST transport the protocol threads use is the authenticating one, as in the other ServerCommunicationControl. */
  @Override
  public void inject(bluetooth.control.ServerCommunicationControl target) {
    bluetooth.control.ServerCommunicationControl_MembersInjector.injectRestService(target, new app.request.AuthRestService());
    bluetooth.control.ServerCommunicationControl_MembersInjector.injectPendingMessages(target, feedbackHandlerProvider.get());
    bluetooth.control.ServerCommunicationControl_MembersInjector.injectConnectionSettings(target, userSessionProvider.get());
  }

  @Override
  public void inject(bluetooth.control.ObcCommunicationControl target) {
    target.rescueTimer = instructionSetServiceProvider.get();
    target.ecoData = DoubleCheck.lazy(planningSyncHandlerProvider);
    target.serviceTimes = DoubleCheck.lazy(loginHandlerProvider);
    target.driverNames = DoubleCheck.lazy(planningRepositoryProvider);
    target.driverData = DoubleCheck.lazy(feedbackRepositoryProvider);
    target.diagnosticSender = DoubleCheck.lazy(new Provider<app.comm.adapter.DiagnosticsSender>() {
      @Override
      public app.comm.adapter.DiagnosticsSender get() {
        return new app.comm.adapter.DiagnosticsCommunicationAdapter();
      }
    });
  }

  @Override
  public void inject(app.obc.ServerCommunicationProtocol target) {
    app.obc.ServerProtocolInjector.injectServerConnector(target, (app.session.UserSessionImpl) userSessionProvider.get());
    app.obc.ServerProtocolInjector.injectConnectionManager(target, deviceConnectionHandlerProvider.get());
    app.obc.ServerProtocolInjector.injectDataPlanner(target, instructionSetServiceProvider.get());
    app.obc.ServerProtocolInjector.injectDeviceSettings(target, vehicleEventsProvider.get());
    app.obc.ServerProtocolInjector.injectMessageSender(target, atHomePlanningContractProvider.get());
    app.obc.ServerProtocolInjector.injectLogSyncManager(target, getPlanningOverviewPresenter());
    app.obc.ServerProtocolInjector.injectDataStore(target, planningRepositoryProvider.get());
    app.obc.ServerProtocolInjector.injectConfigStore(target, planningRequestFactoryProvider.get());
    app.obc.ServerProtocolInjector.injectBluetoothState(target, messageSinkProvider.get());
  }

  /** The last eight are the arguments of the protocol's DefaultMessageDispatcher. */
  @Override
  public void inject(app.obc.ObcCommunicationProtocol target) {
    target.statsCollector = pictureServiceProvider.get();
    target.connectionMonitor = routeServiceProvider.get();
    target.sessionManager = new app.comm.adapter.MessageCommunicationAdapter();
    target.messageStore = planningRequestFactoryProvider.get();
    target.messageQueueManager = vehicleEventsProvider.get();
    target.outgoingStore = atHomePlanningContractProvider.get();
    target.transferStore = getPlanningOverviewPresenter();
    target.historyStore = planningRepositoryProvider.get();
    target.sendingQueue = messageSinkProvider.get();
    target.settingsStore = instructionSetServiceProvider.get();
    target.rangeTracker = (app.session.UserSessionImpl) userSessionProvider.get();
  }

  @Override
  public void inject(app.settings.AtWorkSettings target) {
    target.provider = providesCommunicationControllerProvider.get();
  }

  @Override
  public void inject(com.galdavik.txflexapp.parsers.XmlParserInstructionSetV2 target) {
    com.galdavik.txflexapp.parsers.XmlParserInstructionSetV2_MembersInjector.injectInstructionSetFileController(
        target, instructionSetValidatorProvider.get());
  }

  @Override
  public void injectXmlParserSettingsV2(com.galdavik.txflexapp.parsers.XmlParserSettingsV2 target) {
    com.galdavik.txflexapp.parsers.XmlParserSettingsV2_MembersInjector.injectSettingsController(target, languageStorageProvider.get());
  }

  @Override
  public void injectXmlParserSettingsV3(com.galdavik.txflexapp.parsers.XmlParserSettingsV3 target) {
    com.galdavik.txflexapp.parsers.XmlParserSettingsV3_MembersInjector.injectDocumentController(target, workItemViewProvider.get());
    com.galdavik.txflexapp.parsers.XmlParserSettingsV3_MembersInjector.injectSettingsController(target, languageStorageProvider.get());
  }

  @Override
  public void injectXmlParserSettingsV4(com.galdavik.txflexapp.parsers.XmlParserSettingsV4 target) {
    com.galdavik.txflexapp.parsers.XmlParserSettingsV4_MembersInjector.injectDocumentController(target, workItemViewProvider.get());
    com.galdavik.txflexapp.parsers.XmlParserSettingsV4_MembersInjector.injectSettingsController(target, languageStorageProvider.get());
  }

  @Override
  public void injectRemoteServiceOperations(com.galdavik.txflexapp.parsers.JsonParserRemoteServiceOperations target) {
    com.galdavik.txflexapp.parsers.JsonParserRemoteServiceOperations_MembersInjector.injectAuthenticationCommunication(target, authenticationSenderProvider.get());
  }

  /** A new presenter each call, over the same lazies as the overview screen's. */
  private app.presenter.PlanningOverviewPresenter getPlanningOverviewPresenter() {
    app.presenter.PlanningOverviewPresenter presenter = PlanningOverviewPresenterFactory.create(
        DoubleCheck.lazy(routeProviderProvider), DoubleCheck.lazy(instructionSetServiceProvider),
        DoubleCheck.lazy(planningRepositoryProvider), DoubleCheck.lazy(planningRequestFactoryProvider),
        DoubleCheck.lazy(busyQuestionPathRepositoryProvider), DoubleCheck.lazy(feedbackRepositoryProvider));
    app.presenter.PresenterFieldInjector.injectRegistrationServer(presenter, messageSinkProvider.get());
    return presenter;
  }

  @Override
  public void inject(NotificationSoundUtility notificationSoundUtility) {
    injectNotificationSoundUtility(notificationSoundUtility);
  }

  @Override
  public void inject(EventChangeUtility eventChangeUtility) {
    injectEventChangeUtility(eventChangeUtility);
  }

  @Override
  public void inject(RouteNavigation routeNavigation) {
    injectRouteNavigation(routeNavigation);
  }

  @Override
  public void inject(OBLABEXInspection oblaBexInspection) {
    injectOBLABEXInspection(oblaBexInspection);
  }

  @Override
  public void inject(InspectionTriggerObservable inspectionTriggerObservable) {
    injectInspectionTriggerObservable(inspectionTriggerObservable);
  }

  @Override
  public void inject(AsyncLogger asyncLogger) {
    injectAsyncLogger(asyncLogger);
  }

  @Override
  public void inject(LogUtility logUtility) {
    injectLogUtility(logUtility);
  }

  @Override
  public void inject(JsonParserPlanningAtHomeRequestResult jsonParserPlanningAtHomeRequestResult) {
    injectJsonParserPlanningAtHomeRequestResult(jsonParserPlanningAtHomeRequestResult);
  }

  @Override
  public void inject(FileMigration fileMigration) {
    injectFileMigration(fileMigration);
  }

  @Override
  public void inject(JsonParserLogout jsonParserLogout) {
    injectJsonParserLogout(jsonParserLogout);
  }

  @Override
  public void inject(InstructionSetDatabaseHelper instructionSetDatabaseHelper) {
    injectInstructionSetDatabaseHelper(instructionSetDatabaseHelper);
  }

  @Override
  public void inject(GeofencePlanningAlarmReceiver geofencePlanningAlarmReceiver) {
    injectGeofencePlanningAlarmReceiver(geofencePlanningAlarmReceiver);
  }

  @Override
  public void inject(XmlParserImageAcknowledgementFeedback xmlParserImageAcknowledgementFeedback) {
    injectXmlParserImageAcknowledgementFeedback(xmlParserImageAcknowledgementFeedback);
  }

  @Override
  public void inject(ClearApplicationData clearApplicationData) {
    injectClearApplicationData(clearApplicationData);
  }

  @Override
  public void inject(QuestionPathTraverser questionPathTraverser) {
    injectQuestionPathTraverser(questionPathTraverser);
  }

  @Override
  public void inject(AnswerHandler answerHandler) {
    injectAnswerHandler(answerHandler);
  }

  @Override
  public void inject(AutomaticAnswerProvider automaticAnswerProvider) {
    injectAutomaticAnswerProvider(automaticAnswerProvider);
  }

  /**
   * The application object is injected like the others, after construction. Its injected fields
   * can only be used once this call has returned.
   */
  @Override
  public void inject(FlexApplication flexApplication) {
    injectFlexApplication(flexApplication);
  }

  /**
   * Every get() below runs at injection time, so the first injection can be what creates these
   * controllers. The provider fields must all be assigned before any inject call, or get() is
   * called on null. The assignments happen in sequence: if one get() throws, the members set
   * before it stay set and the rest stay untouched.
   */
  private DataShareService injectDataShareService(DataShareService instance) {
    // This takes the value the provider yields now. A provider that later yields a different
    // instance does not update this member.
    DataShareService_MembersInjector.injectTextMessageController(instance, messageRepositoryProvider.get());
    DataShareService_MembersInjector.injectDriverController(instance, trackingStoreProvider.get());
    DataShareService_MembersInjector.injectActivityController(instance, feedbackRepositoryProvider.get());
    DataShareService_MembersInjector.injectPlanningController(instance, planningRepositoryProvider.get());
    DataShareService_MembersInjector.injectPlanningStatusController(instance, planningRequestFactoryProvider.get());
    // The sensor-data enricher is injected in the same way as the controllers. It must be bound
    // before a DataShareService is injected.
    DataShareService_MembersInjector.injectSensorDataEnricher(instance, provideSensorDataEnricherProvider.get());
    DataShareService_MembersInjector.injectInstructionsetController(instance, instructionSetServiceProvider.get());
    DataShareService_MembersInjector.injectDeviceConnectionController(instance, deviceConnectionHandlerProvider.get());
    // The same instance is returned so the helper can be chained. The public inject overload does
    // not use the return value.
    return instance;
  }

  // Private helpers that inject dependencies into controllers, communication objects, protocols and parsers.


  /**
   * Unlike the other inject methods, this one hands over DoubleCheck.lazy wrappers instead of
   * calling get(). None of the five dependencies is created while this instance is injected; each
   * is resolved on the first get() of its Lazy.
   */
  private ObcCommunicationControl injectObcCommunicationControl(ObcCommunicationControl instance) {
    // A DoubleCheck.lazy wrapper calls the provider once and caches the result, thread-safely.
    // Repeated get() calls on one wrapper return the same object even if the provider itself is
    // unscoped. Two wrappers built from the same provider cache independently.
    ObcCommunicationControl_MembersInjector.injectPlanningSyncController(
        instance, DoubleCheck.lazy(providePlanningSyncControllerProvider));
    ObcCommunicationControl_MembersInjector.injectActivityController(
        instance, DoubleCheck.lazy(provideActivityControllerProvider));
    ObcCommunicationControl_MembersInjector.injectPlanningController(
        instance, DoubleCheck.lazy(providePlanningControllerProvider));
    ObcCommunicationControl_MembersInjector.injectLoginController(
        instance, DoubleCheck.lazy(provideLoginControllerProvider));
    // Keep this lazy like the other four. Switching to provider.get() here would create the
    // diagnostics target while this instance is being injected, not on first use.
    ObcCommunicationControl_MembersInjector.injectDiagnosticsCommunicationTarget(
        instance, DoubleCheck.lazy(provideDiagnosticCommunicationProvider));
    return instance;
  }

  /**
   * Both controllers are resolved right away through get(), so their providers must be able to
   * build them while this instance is still being injected. Whether they are shared with other
   * consumers depends on how each provider is scoped.
   */
  private ServerCommunicationControl injectServerCommunicationControl(
      ServerCommunicationControl instance) {
    ServerCommunicationControl_MembersInjector.injectAuthenticationController(
        instance, provideAuthenticationControllerProvider.get());
    ServerCommunicationControl_MembersInjector.injectFeedbackController(
        instance, provideFeedbackControllerProvider.get());
    return instance;
  }

  /**
   * Injects four collaborators in order. Each get() call, and the module call, runs in that order,
   * so any side effects of building a controller happen in that sequence.
   */
  private ObcCommunicationProtocol injectObcCommunicationProtocol(
      ObcCommunicationProtocol instance) {
    ObcCommunicationProtocol_MembersInjector.injectPictureController(
        instance, providePictureControllerProvider.get());
    ObcCommunicationProtocol_MembersInjector.injectRouteController(
        instance, provideRouteControllerProvider.get());
    // This target does not come from a stored provider field. It is taken straight from
    // textMessageProviderModule through the factory's static method every time this injector runs,
    // so any caching is the module's concern.
    ObcCommunicationProtocol_MembersInjector.injectMessageCommunicationTarget(
        instance,
        TextMessageProviderModule_ProvideMessageCommunicationFactory
            .provideMessageCommunication(textMessageProviderModule));
    ObcCommunicationProtocol_MembersInjector.injectPlanningCommunication(
        instance, providePlanningCommunicationTargetProvider.get());
    return instance;
  }

  /**
   * The device connection controller is also injected into XmlParserDisconnect from the same
   * provider, so both receive whatever that provider's scoping yields.
   */
  private ServerCommunicationProtocol injectServerCommunicationProtocol(
      ServerCommunicationProtocol instance) {
    ServerCommunicationProtocol_MembersInjector.injectDeviceConnectionController(
        instance, provideDeviceConnectionControllerProvider.get());
    return instance;
  }

  /**
   * The logging controller receives its logging communication target at injection time, not on
   * first log call.
   */
  private LoggingController injectLoggingController(LoggingController instance) {
    LoggingController_MembersInjector.injectLoggingCommunication(
        instance,
        provideLoggingCommunicationTargetProvider.get());
    LoggingController_MembersInjector.injectLoggingCommunicationSender(instance, (com.galdavik.txflexapp.logging.adapters.LoggingCommunicationSender) provideLoggingCommunicationTargetProvider.get());
    return instance;
  }

  /**
   * The settings controller depends on the general communication controller. Note the provider
   * field uses the "provides" prefix, unlike the other fields.
   */
  private AtWorkSettingsController injectAtWorkSettingsController(
      AtWorkSettingsController instance) {
    AtWorkSettingsController_MembersInjector.injectCommunicationController(
        instance, providesCommunicationControllerProvider.get());
    return instance;
  }

  /**
   * Five JSON text-message parsers and this address-book parser all draw from
   * provideTextMessageControllerProvider. Changing that provider's scope changes whether they
   * share one controller.
   */
  private JsonParserAddressBook injectJsonParserAddressBook(JsonParserAddressBook instance) {
    JsonParserAddressBook_MembersInjector.injectTextMessageController(
        instance, messageRepositoryProvider.get());
    return instance;
  }

  private JsonParserCreateDriverPlanningResult injectJsonParserCreateDriverPlanningResult(
      JsonParserCreateDriverPlanningResult instance) {
    JsonParserCreateDriverPlanningResult_MembersInjector.injectPlanningController(
        instance, planningRepositoryProvider.get());
    return instance;
  }

  /**
   * The error parser needs two controllers, authentication and planning-at-home. Both are resolved
   * eagerly, in that order.
   */
  private JsonParserErrors injectJsonParserErrors(JsonParserErrors instance) {
    JsonParserErrors_MembersInjector.injectAuthenticationController(
        instance, userSessionProvider.get());
    JsonParserErrors_MembersInjector.injectPlanningAtHomeController(
        instance, atHomePlanningContractProvider.get());
    return instance;
  }

  /**
   * The authentication sender's provider is unscoped, so it is obtained anew on each injection.
   */
  private JsonParserFlexForceLogOff injectJsonParserFlexForceLogOff(
      JsonParserFlexForceLogOff instance) {
    JsonParserFlexForceLogOff_MembersInjector.injectAuthenticationCommunication(
        instance, authenticationSenderProvider.get());
    return instance;
  }

  /**
   * The login controller here comes from the same provider that ObcCommunicationControl wraps
   * lazily. This parser resolves it immediately, while the control resolves it on first use.
   */
  private JsonParserLogin injectJsonParserLogin(JsonParserLogin instance) {
    JsonParserLogin_MembersInjector.injectLoginController(instance, loginHandlerProvider.get());
    return instance;
  }

  private JsonParserLoginAtHomeResult injectJsonParserLoginAtHomeResult(
      JsonParserLoginAtHomeResult instance) {
    JsonParserLoginAtHomeResult_MembersInjector.injectAuthenticationController(
        instance, userSessionProvider.get());
    return instance;
  }

  /**
   * The planning base parser takes the sync controller before the planning controller. The same
   * pair is used lazily by ObcCommunicationControl.
   */
  private JsonParserPlanningBase injectJsonParserPlanningBase(JsonParserPlanningBase instance) {
    JsonParserPlanningBase_MembersInjector.injectPlanningSyncController(
        instance, planningSyncHandlerProvider.get());
    JsonParserPlanningBase_MembersInjector.injectPlanningController(
        instance, planningRepositoryProvider.get());
    return instance;
  }

  /**
   * Only the planning controller is needed to process status feedback replies.
   */
  private JsonParserProcessPlanningStatusFeedbackReply
      injectJsonParserProcessPlanningStatusFeedbackReply(
          JsonParserProcessPlanningStatusFeedbackReply instance) {
    JsonParserProcessPlanningStatusFeedbackReply_MembersInjector.injectPlanningController(
        instance, planningRepositoryProvider.get());
    return instance;
  }

  /**
   * The three route parsers (delete, insert, update item) and ObcCommunicationProtocol all resolve
   * provideRouteControllerProvider through get().
   */
  private JsonParserRoutesDelete injectJsonParserRoutesDelete(JsonParserRoutesDelete instance) {
    JsonParserRoutesDelete_MembersInjector.injectRouteController(
        instance, routeServiceProvider.get());
    return instance;
  }

  private JsonParserRoutesInsert injectJsonParserRoutesInsert(JsonParserRoutesInsert instance) {
    JsonParserRoutesInsert_MembersInjector.injectRouteController(
        instance, routeServiceProvider.get());
    return instance;
  }

  private JsonParserRoutesUpdateItem injectJsonParserRoutesUpdateItem(
      JsonParserRoutesUpdateItem instance) {
    JsonParserRoutesUpdateItem_MembersInjector.injectRouteController(
        instance, routeServiceProvider.get());
    return instance;
  }

  /**
   * Status synchronization injects only the planning controller, not the sync controller used by
   * JsonParserPlanningBase.
   */
  private JsonParserStatusSynchronization injectJsonParserStatusSynchronization(
      JsonParserStatusSynchronization instance) {
    JsonParserStatusSynchronization_MembersInjector.injectPlanningController(
        instance, planningRepositoryProvider.get());
    return instance;
  }

  private JsonParserTextMessageDispatcher injectJsonParserTextMessageDispatcher(
      JsonParserTextMessageDispatcher instance) {
    JsonParserTextMessageDispatcher_MembersInjector.injectTextMessageController(
        instance, messageRepositoryProvider.get());
    return instance;
  }

  private JsonParserTextMessageSync injectJsonParserTextMessageSync(
      JsonParserTextMessageSync instance) {
    JsonParserTextMessageSync_MembersInjector.injectTextMessageController(
        instance, messageRepositoryProvider.get());
    return instance;
  }

  private JsonParserTextMessageDriver injectJsonParserTextMessageDriver(
      JsonParserTextMessageDriver instance) {
    JsonParserTextMessageDriver_MembersInjector.injectTextMessageController(
        instance, messageRepositoryProvider.get());
    return instance;
  }

  private JsonParserTextMessageDriverResult injectJsonParserTextMessageDriverResult(
      JsonParserTextMessageDriverResult instance) {
    JsonParserTextMessageDriverResult_MembersInjector.injectTextMessageController(
        instance, messageRepositoryProvider.get());
    return instance;
  }

  private JsonParserTextMessageStatus injectJsonParserTextMessageStatus(
      JsonParserTextMessageStatus instance) {
    JsonParserTextMessageStatus_MembersInjector.injectTextMessageController(
        instance, messageRepositoryProvider.get());
    return instance;
  }

  /**
   * The activity history parser resolves the activity controller eagerly. ObcCommunicationControl
   * holds the same provider behind a Lazy.
   */
  private XmlParserActivityHistory injectXmlParserActivityHistory(XmlParserActivityHistory instance) {
    XmlParserActivityHistory_MembersInjector.injectActivityController(
        instance, feedbackRepositoryProvider.get());
    return instance;
  }

  /**
   * The setter is named injectHistoryController, but it receives the registration history
   * controller.
   */
  private XmlParserRegistrationHistory injectXmlParserRegistrationHistory(
      XmlParserRegistrationHistory instance) {
    XmlParserRegistrationHistory_MembersInjector.injectHistoryController(
        instance, registrationHistoryProvider.get());
    XmlParserRegistrationHistory_MembersInjector.injectRegistrationController(instance, messageSinkProvider.get());
    return instance;
  }

  /**
   * The current active trip and delete planning parsers both take only the planning sync
   * controller.
   */
  private XmlParserCurrentActiveTrip injectXmlParserCurrentActiveTrip(
      XmlParserCurrentActiveTrip instance) {
    XmlParserCurrentActiveTrip_MembersInjector.injectPlanningSyncController(
        instance, planningSyncHandlerProvider.get());
    return instance;
  }

  /**
   * Two controllers are resolved in order: registration, then planning scan document.
   */
  private XmlParserCurrentActivity injectXmlParserCurrentActivity(XmlParserCurrentActivity instance) {
    XmlParserCurrentActivity_MembersInjector.injectRegistrationController(
        instance, messageSinkProvider.get());
    XmlParserCurrentActivity_MembersInjector.injectPlanningScanDocumentController(
        instance, planningNotifierProvider.get());
    return instance;
  }

  /**
   * Four XML parsers take provideDocumentControllerProvider: delete documents, document data,
   * documents and identification. GenericSettings is a fifth.
   */
  private XmlParserDeleteDocuments injectXmlParserDeleteDocuments(XmlParserDeleteDocuments instance) {
    XmlParserDeleteDocuments_MembersInjector.injectDocumentController(
        instance, workItemViewProvider.get());
    return instance;
  }

  private XmlParserDeletePlanning injectXmlParserDeletePlanning(XmlParserDeletePlanning instance) {
    XmlParserDeletePlanning_MembersInjector.injectPlanningSyncController(
        instance, planningSyncHandlerProvider.get());
    return instance;
  }

  private XmlParserDisconnect injectXmlParserDisconnect(XmlParserDisconnect instance) {
    XmlParserDisconnect_MembersInjector.injectDeviceConnectionController(
        instance, deviceConnectionHandlerProvider.get());
    return instance;
  }

  private XmlParserDocumentData injectXmlParserDocumentData(XmlParserDocumentData instance) {
    XmlParserDocumentData_MembersInjector.injectDocumentController(
        instance, workItemViewProvider.get());
    return instance;
  }

  private XmlParserDocuments injectXmlParserDocuments(XmlParserDocuments instance) {
    XmlParserDocuments_MembersInjector.injectDocumentController(
        instance, workItemViewProvider.get());
    return instance;
  }

  /**
   * The document session parser uses the picture feedback controller, not the picture controller
   * given to ObcCommunicationProtocol.
   */
  private XmlParserDocumentSession injectXmlParserDocumentSession(XmlParserDocumentSession instance) {
    XmlParserDocumentSession_MembersInjector.injectPictureFeedbackController(
        instance, vehicleEventsProvider.get());
    return instance;
  }

  /**
   * Three controllers are resolved eagerly in this order: inspection, drive state, question path
   * incomplete alarm. All three providers must be ready when a drive state parser is injected.
   */
  private XmlParserDriveState injectXmlParserDriveState(XmlParserDriveState instance) {
    XmlParserDriveState_MembersInjector.injectInspectionController(
        instance, inspectionServiceProvider.get());
    XmlParserDriveState_MembersInjector.injectDriveStateController(
        instance, syncListenerProvider.get());
    XmlParserDriveState_MembersInjector.injectQuestionPathIncompleteAlarmController(
        instance, incompleteAlarmSchedulerProvider.get());
    return instance;
  }

  /**
   * The day and week eco assistant parsers both take the driver controller from the same provider.
   */
  private XmlParserEcoAssistantDay injectXmlParserEcoAssistantDay(XmlParserEcoAssistantDay instance) {
    XmlParserEcoAssistantDay_MembersInjector.injectDriverController(
        instance, trackingStoreProvider.get());
    return instance;
  }

  private XmlParserEcoAssistantWeek injectXmlParserEcoAssistantWeek(XmlParserEcoAssistantWeek instance) {
    XmlParserEcoAssistantWeek_MembersInjector.injectDriverController(instance, trackingStoreProvider.get());
    return instance;
  }

  /**
   * Generic settings feed both the document and inspection controllers. Inspection is shared with
   * XmlParserDriveState.
   */
  private XmlParserGenericSettings injectXmlParserGenericSettings(XmlParserGenericSettings instance) {
    XmlParserGenericSettings_MembersInjector.injectDocumentController(
        instance, (app.controller.DocumentController) workItemViewProvider.get());
    XmlParserGenericSettings_MembersInjector.injectInspectionController(
        instance, (inspection.InspectionController) inspectionServiceProvider.get());
    XmlParserGenericSettings_MembersInjector.injectLoggingController(
        instance, provideLoggingControllerProvider.get());
    return instance;
  }

  /**
   * Identification injects the document controller first, then the trailer controller (the
   * NoteStore, a TrailerController).
   */
  private XmlParserIdentification injectXmlParserIdentification(XmlParserIdentification instance) {
    XmlParserIdentification_MembersInjector.injectDocumentController(
        instance, (app.controller.DocumentController) workItemViewProvider.get());
    XmlParserIdentification_MembersInjector.injectTrailerController(
        instance, (app.controller.TrailerController) noteStoreProvider.get());
    return instance;
  }

  /**
   * Implements ApplicationComponent by keeping one Provider per bound type and filling the annotated
   * members of objects handed in already constructed, such as parsers, receivers and utilities. Each
   * inject method writes fields on the given object in place and returns that same object, so a
   * caller can inject and use it in one expression.
   */


  /**
   * Both instruction-set parsers, this one and the V2 one below, take their file controller from
   * the same provider. Any change to how that provider resolves affects both parsers at once.
   */
  private XmlParserInstructionSet injectXmlParserInstructionSet(
      XmlParserInstructionSet instance) {
    XmlParserInstructionSet_MembersInjector.injectInstructionSetFileController(
        instance, instructionSetValidatorProvider.get());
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
        instance, (app.controller.PictureFeedbackController) vehicleEventsProvider.get());
    return instance;
  }

  private XmlParserLogin injectXmlParserLogin(XmlParserLogin instance) {
    XmlParserLogin_MembersInjector.injectLoginController(
        instance, loginHandlerProvider.get());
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
        instance, settingsFlagsProvider.get());
    return instance;
  }

  private XmlParserRouteDelete injectXmlParserRouteDelete(
      XmlParserRouteDelete instance) {
    XmlParserRouteDelete_MembersInjector.injectRouteController(
        instance, routeServiceProvider.get());
    XmlParserRouteDelete_MembersInjector.injectPlanningController(instance, planningRepositoryProvider.get());
    return instance;
  }

  /**
   * XmlParserRoutes, XmlParserRouteDelete and RouteNavigation all read
   * provideRouteControllerProvider. Each gets whatever a separate get() returns at its own
   * injection time. Whether they share one object depends on the provider, not on this method.
   */
  private XmlParserRoutes injectXmlParserRoutes(XmlParserRoutes instance) {
    XmlParserRoutes_MembersInjector.injectRouteController(
        instance, routeServiceProvider.get());
    return instance;
  }

  private XmlParserSensorData injectXmlParserSensorData(XmlParserSensorData instance) {
    XmlParserSensorData_MembersInjector.injectSensorController(
        instance, recordStoreProvider.get());
    return instance;
  }

  private XmlParserSettings injectXmlParserSettings(XmlParserSettings instance) {
    XmlParserSettings_MembersInjector.injectSettingsController(
        instance, languageStorageProvider.get());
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
        instance, noteStoreProvider.get());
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
        instance, planningRepositoryProvider.get());
    Popup_MembersInjector.injectInspectionController(
        instance, inspectionServiceProvider.get());
    Popup_MembersInjector.injectSensorController(
        instance, recordStoreProvider.get());
    Popup_MembersInjector.injectDeviceConnectionController(
        instance, deviceConnectionHandlerProvider.get());
    Popup_MembersInjector.injectGeofencePlanningController(
        instance, backgroundServiceProvider.get());
    Popup_MembersInjector.injectDocumentScanController(
        instance, atWorkDocumentRepositoryProvider.get());
    return instance;
  }

  /**
   * The RDD, picture and at-work scan-document controllers are also injected into other types
   * below. Injecting the same adapter twice calls every provider again and overwrites all six
   * fields.
   */
  private HomescreenAdapter injectHomeScreenGridAdapter(HomescreenAdapter instance) {
    instance.dataSource = workItemViewProvider.get();
    instance.badgeSource = messageRepositoryProvider.get();
    instance.settingsSource = routeProviderProvider.get();
    instance.statusSource = settingsFlagsProvider.get();
    instance.tagSource = pictureServiceProvider.get();
    instance.scannerSource = atWorkDocumentRepositoryProvider.get();
    return instance;
  }

  private AlarmClockUpdateReceiver injectAlarmClockUpdateReceiver(
      AlarmClockUpdateReceiver instance) {
    AlarmClockReceiverInjector.injectUpdateData(instance, alarmUpdateReceiverProvider.get());
    return instance;
  }

  /**
   * Four dependencies are resolved in sequence. A failure in the instruction-set controller's
   * get() leaves the activity history, what-happens and popup controllers already set on the receiver.
   */
  private WhatIsHappeningAlarmReceiver injectWhatIsHappeningAlarmReceiver(
      WhatIsHappeningAlarmReceiver instance) {
    ReceiverInjector.injectHandler(instance, feedbackRepositoryProvider.get());
    ReceiverInjector.injectLogger(instance, permissionHelperProvider.get());
    ReceiverInjector.injectTracker(instance, popupHandlerProvider.get());
    ReceiverInjector.injectSettings(instance, instructionSetServiceProvider.get());
    return instance;
  }

  private OBLABEXInspectionResultReceiver injectOBLABEXInspectionResultReceiver(
      OBLABEXInspectionResultReceiver instance) {
    instance.handler = eventSinkProvider.get();
    return instance;
  }

  private QuestionPathIncompleteAlarmReceiver injectQuestionPathIncompleteAlarmReceiver(
      QuestionPathIncompleteAlarmReceiver instance) {
    QuestionPathIncompleteAlarmReceiver_MembersInjector.injectPopupController(
        instance, popupHandlerProvider.get());
    return instance;
  }

  /**
   * The document, planning-scan, planning-at-home and instruction-set controllers are all resolved
   * at injection time, even if a given Utility call path uses only one of them.
   */
  private Utility injectUtility(Utility instance) {
    ComponentInjector.injectFormatter(instance, workItemViewProvider.get());
    ComponentInjector.injectPlanningRepository(instance, planningNotifierProvider.get());
    ComponentInjector.injectSessionManager(instance, atHomePlanningContractProvider.get());
    ComponentInjector.injectSettingsProvider(instance, instructionSetServiceProvider.get());
    return instance;
  }

  /**
   * NotificationSoundUtility and EventChangeUtility both read
   * provideTachoStateUnprocessedControllerProvider, one get() per injection.
   */
  private NotificationSoundUtility injectNotificationSoundUtility(
      NotificationSoundUtility instance) {
    NotificationSoundAccessor.setScreenChecker(instance, availabilityProvider.get());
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
        instance, atHomePlanningContractProvider.get());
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
        instance, loginHandlerProvider.get());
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
    instance.planner = backgroundServiceProvider.get();
    instance.alarmHandler = popupHandlerProvider.get();
    return instance;
  }

  private XmlParserImageAcknowledgementFeedback injectXmlParserImageAcknowledgementFeedback(
      XmlParserImageAcknowledgementFeedback instance) {
    XmlParserImageAcknowledgementFeedback_MembersInjector
        .injectPictureFeedbackController(
            instance, vehicleEventsProvider.get());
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

  @SuppressWarnings({
  "unchecked",
  "rawtypes"
  })


  // Sets the traverser's members in place and returns the same instance.
  private QuestionPathTraverser injectQuestionPathTraverser(QuestionPathTraverser instance) {
    // The first three use get() directly, so they are obtained while the traverser is injected and
    // any failure to build one surfaces here; the last two are lazy.
    QuestionPathTraverser_MembersInjector.injectFeedbackRemovedHandler(instance, new ChangeQueryVisitor(pictureServiceProvider.get(), planningRepositoryProvider.get()));
    QuestionPathTraverser_MembersInjector.injectQuestionPathCanceledHandler(instance, new ChildDispatchVisitor(pictureServiceProvider.get(), planningRepositoryProvider.get()));
    QuestionPathTraverser_MembersInjector.injectPlanningController(instance, planningRepositoryProvider.get());
    QuestionPathTraverser_MembersInjector.injectSettingsProvider(instance, DoubleCheck.lazy(userSessionProvider));
    QuestionPathTraverser_MembersInjector.injectUserProvider(instance, DoubleCheck.lazy(trackingStoreProvider));
    return instance;
  }

  private AnswerHandler injectAnswerHandler(AnswerHandler instance) {
    // Each controller is wrapped in DoubleCheck.lazy, so nothing is built during injection. The
    // provider is called on the first Lazy.get(), and this handler reuses that result afterwards.
    // A second AnswerHandler gets its own Lazy objects, so whether both handlers see one
    // controller depends on the provider's scope.
    AnswerHandler_MembersInjector.injectTrailerControllerLazy(instance, DoubleCheck.lazy(noteStoreProvider));
    AnswerHandler_MembersInjector.injectTextMessageControllerLazy(instance, DoubleCheck.lazy(messageRepositoryProvider));
    AnswerHandler_MembersInjector.injectPlanningControllerLazy(instance, DoubleCheck.lazy(planningRepositoryProvider));
    AnswerHandler_MembersInjector.injectPlanningStatusControllerLazy(instance, DoubleCheck.lazy(planningRequestFactoryProvider));
    AnswerHandler_MembersInjector.injectDriverControllerLazy(instance, DoubleCheck.lazy(trackingStoreProvider));
    AnswerHandler_MembersInjector.injectAtWorkScanDocumentController(instance, DoubleCheck.lazy(atWorkDocumentRepositoryProvider));
    AnswerHandler_MembersInjector.injectPictureController(instance, DoubleCheck.lazy(pictureServiceProvider));
    AnswerHandler_MembersInjector.injectSensorControllerLazy(instance, DoubleCheck.lazy(recordStoreProvider));
    AnswerHandler_MembersInjector.injectInstructionsetControllerLazy(instance, DoubleCheck.lazy(instructionSetServiceProvider));
    AnswerHandler_MembersInjector.injectCmrController(instance, DoubleCheck.lazy((Provider) provideCmrControllerProvider));
    AnswerHandler_MembersInjector.injectDriverNameProvider(instance, DoubleCheck.lazy(userSessionProvider));
    return instance;
  }

  // Every dependency here is lazy, so injecting this provider builds none of the controllers.
  private AutomaticAnswerProvider injectAutomaticAnswerProvider(AutomaticAnswerProvider instance) {
    AutomaticAnswerProvider_MembersInjector.injectPlanningControllerLazy(instance, DoubleCheck.lazy(providePlanningControllerProvider));
    AutomaticAnswerProvider_MembersInjector.injectPlanningEntryControllerLazy(instance, DoubleCheck.lazy(providePlanningEntryControllerProvider));
    AutomaticAnswerProvider_MembersInjector.injectFormElementProcessingControllerLazy(instance, DoubleCheck.lazy(provideFormElementProcessingControllerProvider));
    AutomaticAnswerProvider_MembersInjector.injectInstructionsetControllerLazy(instance, DoubleCheck.lazy(provideInstructionsetControllerProvider));
    AutomaticAnswerProvider_MembersInjector.injectTrailerControllerLazy(instance, DoubleCheck.lazy(provideTrailerControllerProvider));
    // This uses the provider typed by the concrete QuestionPathFeedbackController, not the
    // interface-typed one that SpinnerQuestionFragment receives. Whether the two yield the
    // same object depends on how each is bound.
    AutomaticAnswerProvider_MembersInjector.injectQuestionPathFeedbackControllerLazy(instance, DoubleCheck.lazy(questionPathFeedbackControllerProvider));
    return instance;
  }

  private FlexApplication injectFlexApplication(FlexApplication instance) {
    // Hands the application the dispatching injector. The application uses it to look up the
    // subcomponent factory for each framework object it injects.
    instance.androidInjector = getDispatchingAndroidInjectorOfObject();
    return instance;
  }

  // This type has no members to inject, so the call leaves the argument unchanged. The same holds
  // for the three adapter overloads below.
  @Override
  public void inject(TachoStateUnprocessedController tachoStateUnprocessedController) {
  }

  // This factory is non-static so it can create the inner implementation, which reads the
  // enclosing component's providers.
  private final class TextmessagesDetailFragmentSubcomponentFactory implements FragmentModuleBase_ContributeTextmessagesDetailFragment.TextmessagesDetailFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeTextmessagesDetailFragment.TextmessagesDetailFragmentSubcomponent create(
        TextMessageDetailFragment fragment) {
      // A null fragment fails here with a NullPointerException rather than later, when its members
      // would be set.
      Preconditions.checkNotNull(fragment);
      return new TextmessagesDetailFragmentSubcomponentImpl(fragment);
    }
  }

  private final class TextmessagesDetailFragmentSubcomponentImpl implements FragmentModuleBase_ContributeTextmessagesDetailFragment.TextmessagesDetailFragmentSubcomponent {
    /**
     * The fragment is not stored. Members are set only when inject receives an instance.
     */
    private TextmessagesDetailFragmentSubcomponentImpl(TextMessageDetailFragment fragment) {
    }

    @Override
    public void inject(TextMessageDetailFragment fragment) {
      injectTextmessagesDetailFragment(fragment);
    }

    private TextMessageDetailFragment injectTextmessagesDetailFragment(TextMessageDetailFragment instance) {
      MessageDetailInjector.setMessageRepository(instance, messageRepositoryProvider.get());
      return instance;
    }
  }

  private final class TextmessagesOverviewFragmentSubcomponentFactory implements FragmentModuleBase_ContributeTextmessagesOverviewFragment.TextmessagesOverviewFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeTextmessagesOverviewFragment.TextmessagesOverviewFragmentSubcomponent create(
        TextMessagesOverviewFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new TextmessagesOverviewFragmentSubcomponentImpl(fragment);
    }
  }

  private final class TextmessagesOverviewFragmentSubcomponentImpl implements FragmentModuleBase_ContributeTextmessagesOverviewFragment.TextmessagesOverviewFragmentSubcomponent {
    private TextmessagesOverviewFragmentSubcomponentImpl(TextMessagesOverviewFragment fragment) {
    }

    @Override
    public void inject(TextMessagesOverviewFragment fragment) {
      injectTextmessagesOverviewFragment(fragment);
    }

    private TextMessagesOverviewFragment injectTextmessagesOverviewFragment(TextMessagesOverviewFragment instance) {
      TextMessagesFragmentHelper.setMessageManager(instance, messageRepositoryProvider.get());
      return instance;
    }
  }

  private final class ShowTableContentsEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeShowTableContentsEntryFragment.ShowTableContentsEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeShowTableContentsEntryFragment.ShowTableContentsEntryFragmentSubcomponent create(
        SpinnerQuestionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ShowTableContentsEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ShowTableContentsEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeShowTableContentsEntryFragment.ShowTableContentsEntryFragmentSubcomponent {
    private ShowTableContentsEntryFragmentSubcomponentImpl(SpinnerQuestionFragment fragment) {
    }

    @Override
    public void inject(SpinnerQuestionFragment fragment) {
      injectShowTableContentsEntryFragment(fragment);
    }

    private SpinnerQuestionFragment injectShowTableContentsEntryFragment(SpinnerQuestionFragment instance) {
      SpinnerQuestionFragmentInjector.injectOptionsSource(instance, busyQuestionPathRepositoryProvider.get());
      SpinnerQuestionFragmentInjector.injectRepository(instance, planningRepositoryProvider.get());
      SpinnerQuestionFragmentInjector.injectDataStore(instance, planningRequestFactoryProvider.get());
      return instance;
    }
  }

  private final class SetSignatureEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetSignatureEntryFragment.SetSignatureEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetSignatureEntryFragment.SetSignatureEntryFragmentSubcomponent create(
        SignatureEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetSignatureEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetSignatureEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetSignatureEntryFragment.SetSignatureEntryFragmentSubcomponent {
    private SetSignatureEntryFragmentSubcomponentImpl(SignatureEntryFragment fragment) {
    }

    @Override
    public void inject(SignatureEntryFragment fragment) {
      injectSetSignatureEntryFragment(fragment);
    }

    private SignatureEntryFragment injectSetSignatureEntryFragment(SignatureEntryFragment instance) {
      PlanningBaseInjector.injectPlanningStore(instance, planningRepositoryProvider.get());
      PlanningBaseInjector.injectPlanningDataSource(instance, planningActionServiceProvider.get());
      PlanningBaseInjector.injectNavigator(instance, formElementProcessorProvider.get());
      SignatureEntryFragmentBinder.injectSignatureRepository(instance, filterEngineProvider.get());
      SignatureEntryFragmentBinder.injectSummaryHolder(instance, itemMatcherProvider.get());
      return instance;
    }
  }

  private final class ScanNfcEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeScanNfcEntryFragment.ScanNfcEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeScanNfcEntryFragment.ScanNfcEntryFragmentSubcomponent create(
        ScanNfcEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ScanNfcEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ScanNfcEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeScanNfcEntryFragment.ScanNfcEntryFragmentSubcomponent {
    private ScanNfcEntryFragmentSubcomponentImpl(ScanNfcEntryFragment fragment) {
    }

    @Override
    public void inject(ScanNfcEntryFragment fragment) {
      injectScanNfcEntryFragment(fragment);
    }

    private ScanNfcEntryFragment injectScanNfcEntryFragment(ScanNfcEntryFragment instance) {
      return instance;
    }
  }

  private final class SetShareEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetShareEntryFragment.SetShareEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetShareEntryFragment.SetShareEntryFragmentSubcomponent create(
        PlanningLinkFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetShareEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetShareEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetShareEntryFragment.SetShareEntryFragmentSubcomponent {
    private SetShareEntryFragmentSubcomponentImpl(PlanningLinkFragment fragment) {
    }

    @Override
    public void inject(PlanningLinkFragment fragment) {
      injectSetShareEntryFragment(fragment);
    }

    private PlanningLinkFragment injectSetShareEntryFragment(PlanningLinkFragment instance) {
      PlanningBaseInjector.injectPlanningStore(instance, planningRepositoryProvider.get());
      PlanningBaseInjector.injectPlanningDataSource(instance, planningActionServiceProvider.get());
      PlanningBaseInjector.injectNavigator(instance, formElementProcessorProvider.get());
      return instance;
    }
  }

  // This subcomponent is nested under FragmentModuleBase_SetPictureDocumentEntryFragment, unlike
  // the Contribute-prefixed siblings, so a search by the fragment's own name will not find its
  // module entry.
  private final class SetPictureEditEntryFragmentSubcomponentFactory implements FragmentModuleBase_SetPictureDocumentEntryFragment.SetPictureEditEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_SetPictureDocumentEntryFragment.SetPictureEditEntryFragmentSubcomponent create(
        PictureEditEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetPictureEditEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetPictureEditEntryFragmentSubcomponentImpl implements FragmentModuleBase_SetPictureDocumentEntryFragment.SetPictureEditEntryFragmentSubcomponent {
    private SetPictureEditEntryFragmentSubcomponentImpl(PictureEditEntryFragment fragment) {
    }

    @Override
    public void inject(PictureEditEntryFragment fragment) {
      injectSetPictureEditEntryFragment(fragment);
    }

    private PictureEditEntryFragment injectSetPictureEditEntryFragment(PictureEditEntryFragment instance) {
      PlanningBaseInjector.injectPlanningStore(instance, planningRepositoryProvider.get());
      PlanningBaseInjector.injectPlanningDataSource(instance, planningActionServiceProvider.get());
      PlanningBaseInjector.injectNavigator(instance, formElementProcessorProvider.get());
      PictureEditEntryInjector.injectImageStore(instance, pictureServiceProvider.get());
      PictureEditEntryInjector.injectEntryStore(instance, planningNotifierProvider.get());
      return instance;
    }
  }

  private final class ChoiceVarFragmentSubcomponentFactory implements FragmentModuleBase_ContributeChoiceVarFragment.ChoiceVarFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeChoiceVarFragment.ChoiceVarFragmentSubcomponent create(
        ChoiceVarFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ChoiceVarFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ChoiceVarFragmentSubcomponentImpl implements FragmentModuleBase_ContributeChoiceVarFragment.ChoiceVarFragmentSubcomponent {
    private ChoiceVarFragmentSubcomponentImpl(ChoiceVarFragment fragment) {
    }

    @Override
    public void inject(ChoiceVarFragment fragment) {
      injectChoiceVarFragment(fragment);
    }

    private ChoiceVarFragment injectChoiceVarFragment(ChoiceVarFragment instance) {
      return instance;
    }
  }

  /**
   * Inner rather than static, so the created subcomponent can reach the outer component's
   * providers.
   */
  private final class SetScanEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetScanEntryFragment.SetScanEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetScanEntryFragment.SetScanEntryFragmentSubcomponent create(
        SetScanEntryFragment fragment) {
      // A null fragment fails here with a NullPointerException, before any subcomponent exists.
      Preconditions.checkNotNull(fragment);
      return new SetScanEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetScanEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetScanEntryFragment.SetScanEntryFragmentSubcomponent {
    /**
     * The fragment is not kept; inject receives the instance again and works only on that
     * argument.
     */
    private SetScanEntryFragmentSubcomponentImpl(SetScanEntryFragment fragment) {
    }

    @Override
    public void inject(SetScanEntryFragment fragment) {
      injectSetScanEntryFragment(fragment);
    }

    /**
     * The instance is returned to allow chaining, but inject ignores the return value. The same
     * fragment object is filled in place.
     */
    private SetScanEntryFragment injectSetScanEntryFragment(SetScanEntryFragment instance) {
      PlanningBaseInjector.injectPlanningStore(instance, planningRepositoryProvider.get());
      PlanningBaseInjector.injectPlanningDataSource(instance, planningActionServiceProvider.get());
      PlanningBaseInjector.injectNavigator(instance, formElementProcessorProvider.get());
      SetScanEntryInjector.injectPlanningService(instance, filterEngineProvider.get());
      SetScanEntryInjector.injectDataRepository(instance, planningChangeHandlerProvider.get());
      return instance;
    }
  }

  private final class SetProductEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetProductEntryFragment.SetProductEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetProductEntryFragment.SetProductEntryFragmentSubcomponent create(
        ProductSpinnerFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetProductEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetProductEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetProductEntryFragment.SetProductEntryFragmentSubcomponent {
    private SetProductEntryFragmentSubcomponentImpl(ProductSpinnerFragment fragment) {
    }

    @Override
    public void inject(ProductSpinnerFragment fragment) {
      injectSetProductEntryFragment(fragment);
    }

    /**
     * The product, pallet, job and hyperlink fragments receive only the three base controllers. A
     * field added to one of those fragments stays null until a matching injector call is added to
     * its method here.
     */
    private ProductSpinnerFragment injectSetProductEntryFragment(ProductSpinnerFragment instance) {
      PlanningBaseInjector.injectPlanningStore(instance, planningRepositoryProvider.get());
      PlanningBaseInjector.injectPlanningDataSource(instance, planningActionServiceProvider.get());
      PlanningBaseInjector.injectNavigator(instance, formElementProcessorProvider.get());
      return instance;
    }
  }

  private final class SetProblemEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetProblemEntryFragment.SetProblemEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetProblemEntryFragment.SetProblemEntryFragmentSubcomponent create(
        AnomalyFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetProblemEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetProblemEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetProblemEntryFragment.SetProblemEntryFragmentSubcomponent {
    private SetProblemEntryFragmentSubcomponentImpl(AnomalyFragment fragment) {
    }

    @Override
    public void inject(AnomalyFragment fragment) {
      injectSetProblemEntryFragment(fragment);
    }

    private AnomalyFragment injectSetProblemEntryFragment(AnomalyFragment instance) {
      PlanningBaseInjector.injectPlanningStore(instance, planningRepositoryProvider.get());
      PlanningBaseInjector.injectPlanningDataSource(instance, planningActionServiceProvider.get());
      PlanningBaseInjector.injectNavigator(instance, formElementProcessorProvider.get());
      FormElementBinder.setFormElement(instance, planningActionServiceProvider.get());
      return instance;
    }
  }

  private final class SetPictureEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetPictureEntryFragment.SetPictureEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetPictureEntryFragment.SetPictureEntryFragmentSubcomponent create(
        SetPictureEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetPictureEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetPictureEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetPictureEntryFragment.SetPictureEntryFragmentSubcomponent {
    private SetPictureEntryFragmentSubcomponentImpl(SetPictureEntryFragment fragment) {
    }

    @Override
    public void inject(SetPictureEntryFragment fragment) {
      injectSetPictureEntryFragment(fragment);
    }

    private SetPictureEntryFragment injectSetPictureEntryFragment(SetPictureEntryFragment instance) {
      PlanningBaseInjector.injectPlanningStore(instance, planningRepositoryProvider.get());
      PlanningBaseInjector.injectPlanningDataSource(instance, planningActionServiceProvider.get());
      PlanningBaseInjector.injectNavigator(instance, formElementProcessorProvider.get());
      FormFieldInjector.setLocationField(instance, pictureSettingsApplierProvider.get());
      FormFieldInjector.setEventField(instance, pictureServiceProvider.get());
      return instance;
    }
  }

  private final class SetPalletEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetPalletEntryFragment.SetPalletEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetPalletEntryFragment.SetPalletEntryFragmentSubcomponent create(
        PalletEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetPalletEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetPalletEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetPalletEntryFragment.SetPalletEntryFragmentSubcomponent {
    private SetPalletEntryFragmentSubcomponentImpl(PalletEntryFragment fragment) {
    }

    @Override
    public void inject(PalletEntryFragment fragment) {
      injectSetPalletEntryFragment(fragment);
    }

    private PalletEntryFragment injectSetPalletEntryFragment(PalletEntryFragment instance) {
      PlanningBaseInjector.injectPlanningStore(instance, planningRepositoryProvider.get());
      PlanningBaseInjector.injectPlanningDataSource(instance, planningActionServiceProvider.get());
      PlanningBaseInjector.injectNavigator(instance, formElementProcessorProvider.get());
      return instance;
    }
  }

  private final class SetJobEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetJobEntryFragment.SetJobEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetJobEntryFragment.SetJobEntryFragmentSubcomponent create(
        PlaceEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetJobEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetJobEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetJobEntryFragment.SetJobEntryFragmentSubcomponent {
    private SetJobEntryFragmentSubcomponentImpl(PlaceEntryFragment fragment) {
    }

    @Override
    public void inject(PlaceEntryFragment fragment) {
      injectSetJobEntryFragment(fragment);
    }

    private PlaceEntryFragment injectSetJobEntryFragment(PlaceEntryFragment instance) {
      PlanningBaseInjector.injectPlanningStore(instance, planningRepositoryProvider.get());
      PlanningBaseInjector.injectPlanningDataSource(instance, planningActionServiceProvider.get());
      PlanningBaseInjector.injectNavigator(instance, formElementProcessorProvider.get());
      return instance;
    }
  }

  private final class SetHyperlinkEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetHyperlinkEntryFragment.SetHyperlinkEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetHyperlinkEntryFragment.SetHyperlinkEntryFragmentSubcomponent create(
        HyperlinkEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetHyperlinkEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetHyperlinkEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetHyperlinkEntryFragment.SetHyperlinkEntryFragmentSubcomponent {
    private SetHyperlinkEntryFragmentSubcomponentImpl(HyperlinkEntryFragment fragment) {
    }

    @Override
    public void inject(HyperlinkEntryFragment fragment) {
      injectSetHyperlinkEntryFragment(fragment);
    }

    private HyperlinkEntryFragment injectSetHyperlinkEntryFragment(
        HyperlinkEntryFragment instance) {
      PlanningBaseInjector.injectPlanningStore(instance, planningRepositoryProvider.get());
      PlanningBaseInjector.injectPlanningDataSource(instance, planningActionServiceProvider.get());
      PlanningBaseInjector.injectNavigator(instance, formElementProcessorProvider.get());
      return instance;
    }
  }

  private final class SetExtraInfoEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetExtraInfoEntryFragment.SetExtraInfoEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetExtraInfoEntryFragment.SetExtraInfoEntryFragmentSubcomponent create(
        ExtraInfoEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetExtraInfoEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetExtraInfoEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetExtraInfoEntryFragment.SetExtraInfoEntryFragmentSubcomponent {
    private SetExtraInfoEntryFragmentSubcomponentImpl(ExtraInfoEntryFragment fragment) {
    }

    @Override
    public void inject(ExtraInfoEntryFragment fragment) {
      injectSetExtraInfoEntryFragment(fragment);
    }

    private ExtraInfoEntryFragment injectSetExtraInfoEntryFragment(
        ExtraInfoEntryFragment instance) {
      PlanningBaseInjector.injectPlanningStore(instance, planningRepositoryProvider.get());
      PlanningBaseInjector.injectPlanningDataSource(instance, planningActionServiceProvider.get());
      PlanningBaseInjector.injectNavigator(instance, formElementProcessorProvider.get());
      FormElementBinder.setFormElement(instance, planningActionServiceProvider.get());
      return instance;
    }
  }

  private final class SetDocumentEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetDocumentEntryFragment.SetDocumentEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetDocumentEntryFragment.SetDocumentEntryFragmentSubcomponent create(
        SetDocumentEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetDocumentEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetDocumentEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetDocumentEntryFragment.SetDocumentEntryFragmentSubcomponent {
    private SetDocumentEntryFragmentSubcomponentImpl(SetDocumentEntryFragment fragment) {
    }

    @Override
    public void inject(SetDocumentEntryFragment fragment) {
      injectSetDocumentEntryFragment(fragment);
    }

    private SetDocumentEntryFragment injectSetDocumentEntryFragment(
        SetDocumentEntryFragment instance) {
      PlanningBaseInjector.injectPlanningStore(instance, planningRepositoryProvider.get());
      PlanningBaseInjector.injectPlanningDataSource(instance, planningActionServiceProvider.get());
      PlanningBaseInjector.injectNavigator(instance, formElementProcessorProvider.get());
      SetDocumentEntryFragmentBinder.setLocationHelper(instance, pictureSettingsApplierProvider.get());
      SetDocumentEntryFragmentBinder.setDocumentRepository(instance, pictureServiceProvider.get());
      SetDocumentEntryFragmentBinder.setFileHelper(instance, planningNotifierProvider.get());
      return instance;
    }
  }

  /**
   * This subcomponent has the same shape as the others: the constructor argument is unused, and
   * inject hands the fragment to injectPlanningItemDetailFragment.
   */
    /**
     * Subcomponent for PlanningItemDetailFragment, covering planning, planning at home, route and
     * instruction set controllers.
     */
    private final class PlanningItemDetailFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributePlanningItemDetailFragment.PlanningItemDetailFragmentSubcomponent {
        private PlanningItemDetailFragmentSubcomponentImpl(PlanningItemDetailFragment fragment) {
        }

        @Override
        public void inject(PlanningItemDetailFragment fragment) {
            injectPlanningItemDetailFragment(fragment);
        }

        private PlanningItemDetailFragment injectPlanningItemDetailFragment(PlanningItemDetailFragment instance) {
            PlanningItemDetailFragmentInjector.injectRemoteRepository(instance, planningRepositoryProvider.get());
            PlanningItemDetailFragmentInjector.injectHomeRepository(instance, atHomePlanningContractProvider.get());
            PlanningItemDetailFragmentInjector.injectRouteManager(instance, routeServiceProvider.get());
            PlanningItemDetailFragmentInjector.injectDownloadManager(instance, instructionSetServiceProvider.get());
            return instance;
        }
    }

  /**
   * Implements ApplicationComponent by pairing each fragment type with its own subcomponent and
   * factory. The subcomponents hold no state: every controller comes from one of the provider fields
   * below at the moment a fragment is injected, so those providers are the single source for all
   * fragment bindings.
   */


    /**
     * Subcomponent for DocumentListFragment; it fills the document and message repositories.
     */
    private final class DocumentListFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeDocumentListFragment.DocumentListFragmentSubcomponent {
        /**
         * The fragment given here is not stored; the instance to fill arrives again through
         * inject(), and only that one is written to.
         */
        private DocumentListFragmentSubcomponentImpl(DocumentListFragment fragment) {
        }

        @Override
        public void inject(DocumentListFragment fragment) {
            // The helper's return value is dropped; injection works by setting members on the
            // passed fragment in place.
            injectDocumentListFragment(fragment);
        }

        private DocumentListFragment injectDocumentListFragment(DocumentListFragment instance) {
            DocumentListInjector.injectRepository(instance, workItemViewProvider.get());
            DocumentListInjector.injectMessageRepository(instance, messageRepositoryProvider.get());
            return instance;
        }
    }

    /**
     * Factory for the document list subcomponent; one subcomponent is built per create() call.
     */
    private final class DocumentListFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeDocumentListFragment.DocumentListFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeDocumentListFragment.DocumentListFragmentSubcomponent create(DocumentListFragment fragment) {
            // A null fragment fails here with NullPointerException before any subcomponent exists.
            // The check covers only the argument of create(); the fragment later passed to
            // inject() is not checked in this class.
            Preconditions.checkNotNull(fragment);
            return new DocumentListFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for DocumentDetailsFragment; it takes the same two controllers as the document
     * list, read from the same providers.
     */
    private final class DocumentDetailsFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeDocumentDetailsFragment.DocumentDetailsFragmentSubcomponent {
        private DocumentDetailsFragmentSubcomponentImpl(DocumentDetailsFragment fragment) {
        }

        @Override
        public void inject(DocumentDetailsFragment fragment) {
            injectDocumentDetailsFragment(fragment);
        }

        private DocumentDetailsFragment injectDocumentDetailsFragment(DocumentDetailsFragment instance) {
            DocumentDetailsInjector.injectRepository(instance, workItemViewProvider.get());
            DocumentDetailsInjector.injectMessageRepository(instance, messageRepositoryProvider.get());
            return instance;
        }
    }

    private final class DocumentDetailsFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeDocumentDetailsFragment.DocumentDetailsFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeDocumentDetailsFragment.DocumentDetailsFragmentSubcomponent create(DocumentDetailsFragment fragment) {
            // A null fragment is rejected here with NullPointerException, as in every factory in
            // this component.
            Preconditions.checkNotNull(fragment);
            return new DocumentDetailsFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for UnsupportedEntryFragment; it has no members to set.
     */
    private final class UnsupportedEntryFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeUnsupportedEntryFragment.UnsupportedEntryFragmentSubcomponent {
        private UnsupportedEntryFragmentSubcomponentImpl(UnsupportedEntryFragment fragment) {
        }

        @Override
        public void inject(UnsupportedEntryFragment fragment) {
            injectUnsupportedEntryFragment(fragment);
        }

        private UnsupportedEntryFragment injectUnsupportedEntryFragment(UnsupportedEntryFragment instance) {
            return instance;
        }
    }

    private final class UnsupportedEntryFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeUnsupportedEntryFragment.UnsupportedEntryFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeUnsupportedEntryFragment.UnsupportedEntryFragmentSubcomponent create(UnsupportedEntryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new UnsupportedEntryFragmentSubcomponentImpl(fragment);
        }
    }

    private final class TrailerSelectFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeTrailerSelectFragment.TrailerSelectFragmentSubcomponent {
        private TrailerSelectFragmentSubcomponentImpl(TrailerQuestionFragment fragment) {
        }

        @Override
        public void inject(TrailerQuestionFragment fragment) {
            // Injects only the trailer store.
            injectTrailerSelectFragment(fragment);
        }

        private TrailerQuestionFragment injectTrailerSelectFragment(TrailerQuestionFragment instance) {
            EntryBinder.attachAdapter(instance, noteStoreProvider.get());
            return instance;
        }
    }

    private final class TrailerSelectFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeTrailerSelectFragment.TrailerSelectFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeTrailerSelectFragment.TrailerSelectFragmentSubcomponent create(TrailerQuestionFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new TrailerSelectFragmentSubcomponentImpl(fragment);
        }
    }

    private final class TextEntryFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeTextEntryFragment.TextEntryFragmentSubcomponent {
        private TextEntryFragmentSubcomponentImpl(TextInputQuestionFragmentBase fragment) {
        }

        @Override
        public void inject(TextInputQuestionFragmentBase fragment) {
            injectTextEntryFragment(fragment);
        }

        /**
         * Text entry has no members to set, like the other plain question path fragments.
         */
        private TextInputQuestionFragmentBase injectTextEntryFragment(TextInputQuestionFragmentBase instance) {
            return instance;
        }
    }

    private final class TextEntryFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeTextEntryFragment.TextEntryFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeTextEntryFragment.TextEntryFragmentSubcomponent create(TextInputQuestionFragmentBase fragment) {
            Preconditions.checkNotNull(fragment);
            return new TextEntryFragmentSubcomponentImpl(fragment);
        }
    }

    private final class QuestionPathOverviewFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeQuestionPathOverviewFragment.QuestionPathOverviewFragmentSubcomponent {
        private QuestionPathOverviewFragmentSubcomponentImpl(QuestionPathOverviewFragment fragment) {
        }

        @Override
        public void inject(QuestionPathOverviewFragment fragment) {
            injectQuestionPathOverviewFragment(fragment);
        }

        /**
         * The overview fragment receives no controllers; any member it needs beyond the android
         * injector has to be added here.
         */
        private QuestionPathOverviewFragment injectQuestionPathOverviewFragment(QuestionPathOverviewFragment instance) {
            return instance;
        }
    }

    private final class QuestionPathOverviewFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeQuestionPathOverviewFragment.QuestionPathOverviewFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeQuestionPathOverviewFragment.QuestionPathOverviewFragmentSubcomponent create(QuestionPathOverviewFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new QuestionPathOverviewFragmentSubcomponentImpl(fragment);
        }
    }

    private final class QuestionPathNotReadyFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeQuestionPathNotReadyFragment.QuestionPathNotReadyFragmentSubcomponent {
        private QuestionPathNotReadyFragmentSubcomponentImpl(QuestionPathNotReadyFragment fragment) {
        }

        @Override
        public void inject(QuestionPathNotReadyFragment fragment) {
            injectQuestionPathNotReadyFragment(fragment);
        }

        /**
         * Same rule as the overview fragment: no members are set.
         */
        private QuestionPathNotReadyFragment injectQuestionPathNotReadyFragment(QuestionPathNotReadyFragment instance) {
            return instance;
        }
    }

    private final class QuestionPathNotReadyFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeQuestionPathNotReadyFragment.QuestionPathNotReadyFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeQuestionPathNotReadyFragment.QuestionPathNotReadyFragmentSubcomponent create(QuestionPathNotReadyFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new QuestionPathNotReadyFragmentSubcomponentImpl(fragment);
        }
    }

    private final class NumericEntryFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeNumericEntryFragment.NumericEntryFragmentSubcomponent {
        private NumericEntryFragmentSubcomponentImpl(QuantityEntryFragment fragment) {
        }

        @Override
        public void inject(QuantityEntryFragment fragment) {
            injectNumericEntryFragment(fragment);
        }

        /**
         * Numeric entry has no members to set.
         */
        private QuantityEntryFragment injectNumericEntryFragment(QuantityEntryFragment instance) {
            return instance;
        }
    }

    private final class NumericEntryFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeNumericEntryFragment.NumericEntryFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeNumericEntryFragment.NumericEntryFragmentSubcomponent create(QuantityEntryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new NumericEntryFragmentSubcomponentImpl(fragment);
        }
    }

    private final class InfoMessageFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeInfoMessageFragment.InfoMessageFragmentSubcomponent {
        private InfoMessageFragmentSubcomponentImpl(ProductSummaryFragment fragment) {
        }

        @Override
        public void inject(ProductSummaryFragment fragment) {
            injectInfoMessageFragment(fragment);
        }

        /**
         * The info message fragment has no members to set.
         */
        private ProductSummaryFragment injectInfoMessageFragment(ProductSummaryFragment instance) {
            return instance;
        }
    }

    private final class InfoMessageFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeInfoMessageFragment.InfoMessageFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeInfoMessageFragment.InfoMessageFragmentSubcomponent create(ProductSummaryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new InfoMessageFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for DocumentEntryFragment, the fragment in this component that takes the most
     * controllers.
     */
    private final class DocumentEntryFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeDocumentEntryFragment.DocumentEntryFragmentSubcomponent {
        private DocumentEntryFragmentSubcomponentImpl(DocumentEntryFragment fragment) {
        }

        @Override
        public void inject(DocumentEntryFragment fragment) {
            injectDocumentEntryFragment(fragment);
        }

        private DocumentEntryFragment injectDocumentEntryFragment(DocumentEntryFragment instance) {
            DependencyInjector.setSessionStore(instance, atWorkDocumentRepositoryProvider.get());
            DependencyInjector.setPreferences(instance, instructionSetServiceProvider.get());
            DependencyInjector.setLocationProvider(instance, pictureSettingsApplierProvider.get());
            DependencyInjector.setEventBus(instance, pictureServiceProvider.get());
            DependencyInjector.setFormatter(instance, busyQuestionPathRepositoryProvider.get());
            return instance;
        }
    }

    private final class DocumentEntryFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeDocumentEntryFragment.DocumentEntryFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeDocumentEntryFragment.DocumentEntryFragmentSubcomponent create(DocumentEntryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new DocumentEntryFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for DateTimeFragment. It has no members to set.
     */
    private final class DateTimeFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeDateTimeFragment.DateTimeFragmentSubcomponent {
        /**
         * The activity or fragment passed here is not kept. The subcomponent holds no per-instance
         * state, and only inject() receives the object to fill.
         */
        private DateTimeFragmentSubcomponentImpl(DateTimeFragment fragment) {
        }

        @Override
        public void inject(DateTimeFragment fragment) {
            injectDateTimeFragment(fragment);
        }

        /**
         * Returns the same instance it was given. inject() discards this return value.
         */
        private DateTimeFragment injectDateTimeFragment(DateTimeFragment fragment) {
            return fragment;
        }
    }

    /**
     * Subcomponent for PictureEntryFragment: picture, picture configuration and question path
     * feedback controllers, with no instruction set or scan document controller.
     */
    private final class PictureEntryFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributePictureEntryFragment.PictureEntryFragmentSubcomponent {
        private PictureEntryFragmentSubcomponentImpl(PictureEntryFragment fragment) {
        }

        @Override
        public void inject(PictureEntryFragment fragment) {
            injectPictureEntryFragment(fragment);
        }

        private PictureEntryFragment injectPictureEntryFragment(PictureEntryFragment instance) {
            BaseFragmentInjector.injectGpsProvider(instance, pictureSettingsApplierProvider.get());
            BaseFragmentInjector.injectPictureStore(instance, pictureServiceProvider.get());
            BaseFragmentInjector.injectClock(instance, busyQuestionPathRepositoryProvider.get());
            return instance;
        }
    }

    private final class PictureEntryFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributePictureEntryFragment.PictureEntryFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributePictureEntryFragment.PictureEntryFragmentSubcomponent create(PictureEntryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new PictureEntryFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for ExtraInfoListFragment; it needs only the planning entry controller.
     */
    private final class ExtraInfoListFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeExtraInfoListFragment.ExtraInfoListFragmentSubcomponent {
        private ExtraInfoListFragmentSubcomponentImpl(ExtraInfoListFragment fragment) {
        }

        @Override
        public void inject(ExtraInfoListFragment fragment) {
            injectExtraInfoListFragment(fragment);
        }

        private ExtraInfoListFragment injectExtraInfoListFragment(ExtraInfoListFragment instance) {
            ExtraInfoListFragmentInjector.setDataSource(instance, planningActionServiceProvider.get());
            return instance;
        }
    }

    private final class ExtraInfoListFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeExtraInfoListFragment.ExtraInfoListFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeExtraInfoListFragment.ExtraInfoListFragmentSubcomponent create(ExtraInfoListFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ExtraInfoListFragmentSubcomponentImpl(fragment);
        }
    }

    private final class PlanningItemDetailFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributePlanningItemDetailFragment.PlanningItemDetailFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributePlanningItemDetailFragment.PlanningItemDetailFragmentSubcomponent create(PlanningItemDetailFragment fragment) {
            // As elsewhere, a null fragment fails here before any planning subcomponent is built.
            Preconditions.checkNotNull(fragment);
            return new PlanningItemDetailFragmentSubcomponentImpl(fragment);
        }
    }

  /**
   * Application-wide component. Each nested factory builds a per-screen subcomponent that fills that
   * screen's fields from the shared providers held here.
   */


    /**
     * Factory that the dispatching injector uses to create the DateTimeFragment subcomponent.
     */
    private final class DateTimeFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeDateTimeFragment.DateTimeFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeDateTimeFragment.DateTimeFragmentSubcomponent create(DateTimeFragment fragment) {
            // A null fragment is rejected here, so a subcomponent is never built without a target.
            Preconditions.checkNotNull(fragment);
            return new DateTimeFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for ChoiceFragment. Like the other question-path fragments, it has no members to
     * set.
     */
    private final class ChoiceFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeChoiceFragment.ChoiceFragmentSubcomponent {
        private ChoiceFragmentSubcomponentImpl(ChoiceFragment fragment) {
        }

        @Override
        public void inject(ChoiceFragment fragment) {
            injectChoiceFragment(fragment);
        }

        private ChoiceFragment injectChoiceFragment(ChoiceFragment fragment) {
            return fragment;
        }
    }

    /**
     * Factory for the ChoiceFragment subcomponent. It rejects a null fragment.
     */
    private final class ChoiceFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeChoiceFragment.ChoiceFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeChoiceFragment.ChoiceFragmentSubcomponent create(ChoiceFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ChoiceFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for BarcodeEntryFragment. It has no members to set.
     */
    private final class AlphaNumericEntryFragmentSubcomponentImpl
            implements
                    FragmentModuleBase_ContributeAlphaNumericEntryFragment.AlphaNumericEntryFragmentSubcomponent {
        private AlphaNumericEntryFragmentSubcomponentImpl(BarcodeEntryFragment fragment) {
        }

        @Override
        public void inject(BarcodeEntryFragment fragment) {
            injectAlphaNumericEntryFragment(fragment);
        }

        private BarcodeEntryFragment injectAlphaNumericEntryFragment(
                BarcodeEntryFragment fragment) {
            return fragment;
        }
    }

    /**
     * Factory for the BarcodeEntryFragment subcomponent. It rejects a null fragment.
     */
    private final class AlphaNumericEntryFragmentSubcomponentFactory
            implements
                    FragmentModuleBase_ContributeAlphaNumericEntryFragment.AlphaNumericEntryFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeAlphaNumericEntryFragment.AlphaNumericEntryFragmentSubcomponent create(
                BarcodeEntryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AlphaNumericEntryFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for DebugActivity. It fills only the members declared by the shared base
     * activities, with no screen-specific controllers.
     */
    private final class DebugActivitySubcomponentImpl
            implements ActivityModule_ContributeDebugActivity.DebugActivitySubcomponent {
        private DebugActivitySubcomponentImpl(DebugActivity activity) {
        }

        @Override
        public void inject(DebugActivity activity) {
            injectDebugActivity(activity);
        }

        /**
         * Members are set from the outermost base upward: the dispatching injector first, then
         * BaseBaseActivity fields, then BaseActivity fields. Every field is filled before inject
         * returns, so the activity can rely on all of them as soon as injection completes.
         */
        private DebugActivity injectDebugActivity(DebugActivity activity) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity,
                    DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            // Each get() is called once per injected activity. Whether two activities receive the
            // same controller depends on how the provider was built, not on this method.
            injectBaseActivity(activity);
            return activity;
        }
    }

    /**
     * Factory for the DebugActivity subcomponent.
     */
    private final class DebugActivitySubcomponentFactory
            implements ActivityModule_ContributeDebugActivity.DebugActivitySubcomponent.Factory {
        @Override
        public ActivityModule_ContributeDebugActivity.DebugActivitySubcomponent create(
                DebugActivity activity) {
            // A null activity is rejected here, before any subcomponent exists.
            Preconditions.checkNotNull(activity);
            return new DebugActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Subcomponent for PictureInfoActivity. It fills the shared base-activity members plus three
     * screen-specific controllers.
     */
    private final class PictureInfoActivitySubcomponentImpl
            implements ActivityModuleBase_ConPictureInfoActivity.PictureInfoActivitySubcomponent {
        private PictureInfoActivitySubcomponentImpl(PictureInfoActivity activity) {
        }

        @Override
        public void inject(PictureInfoActivity activity) {
            injectPictureInfoActivity(activity);
        }

        /**
         * The base-activity steps match those in the other activity subcomponents. A controller
         * added to a base class must be added to every one of these methods, or that activity is
         * left with an unset field.
         */
        private PictureInfoActivity injectPictureInfoActivity(PictureInfoActivity activity) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity,
                    DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            injectBaseActivity(activity);
            // Screen-specific members are set last, once all inherited fields are already in
            // place.
            PictureInfoActivity_MembersInjector.injectPictureController(activity,
                    DaggerApplicationComponent.this.providePictureControllerProvider.get());
            PictureInfoActivity_MembersInjector.injectAtWorkScanDocumentController(activity,
                    DaggerApplicationComponent.this.provideAtWorkScanDocumentControllerProvider
                            .get());
            PictureInfoActivity_MembersInjector.injectPlanningontroller(activity,
                    DaggerApplicationComponent.this.providePlanningControllerProvider.get());
            return activity;
        }
    }

    /**
     * Factory for the PictureInfoActivity subcomponent. It rejects a null activity.
     */
    private final class PictureInfoActivitySubcomponentFactory
            implements ActivityModuleBase_ConPictureInfoActivity.PictureInfoActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ConPictureInfoActivity.PictureInfoActivitySubcomponent create(
                PictureInfoActivity activity) {
            Preconditions.checkNotNull(activity);
            return new PictureInfoActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Subcomponent for DocScannerGalleryActivity. It fills the shared base-activity members plus
     * six gallery-specific controllers.
     */
    private final class DocScannerGalleryActivitySubcomponentImpl
            implements
                    ActivityModuleBase_ConDocScannerGalleryActivity.DocScannerGalleryActivitySubcomponent {
        private DocScannerGalleryActivitySubcomponentImpl(DocScannerGalleryActivity activity) {
        }

        @Override
        public void inject(DocScannerGalleryActivity activity) {
            injectDocScannerGalleryActivity(activity);
        }

        /**
         * Uses the same base-activity sequence as PictureInfoActivity and DebugActivity. Keep all
         * three in step when base members change.
         */
        private DocScannerGalleryActivity injectDocScannerGalleryActivity(
                DocScannerGalleryActivity activity) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity,
                    DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            injectBaseActivity(activity);
            // The planning and picture controllers here come from the same providers
            // PictureInfoActivity uses.
            DocScannerGalleryActivity_MembersInjector.injectPlanningController(activity,
                    DaggerApplicationComponent.this.providePlanningControllerProvider.get());
            DocScannerGalleryActivity_MembersInjector.injectPlanningChangedEventController(activity,
                    DaggerApplicationComponent.this.providePlanningChangedEventControllerProvider
                            .get());
            DocScannerGalleryActivity_MembersInjector.injectPictureController(activity,
                    DaggerApplicationComponent.this.providePictureControllerProvider.get());
            DocScannerGalleryActivity_MembersInjector.injectPlanningPictureController(activity,
                    DaggerApplicationComponent.this.providePlanningPictureControllerProvider.get());
            DocScannerGalleryActivity_MembersInjector.injectAtWorkScanDocumentController(activity,
                    DaggerApplicationComponent.this.provideAtWorkScanDocumentControllerProvider
                            .get());
            // The picture configuration controller is injected only into this activity among those
            // shown.
            DocScannerGalleryActivity_MembersInjector.injectPictureConfigurationController(
                    activity,
                    DaggerApplicationComponent.this.providePictureConfigurationControllerProvider
                            .get());
            return activity;
        }
    }

    /**
     * Factory for the DocScannerGalleryActivity subcomponent. It rejects a null activity.
     */
    private final class DocScannerGalleryActivitySubcomponentFactory
            implements
                    ActivityModuleBase_ConDocScannerGalleryActivity.DocScannerGalleryActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ConDocScannerGalleryActivity.DocScannerGalleryActivitySubcomponent create(
                DocScannerGalleryActivity activity) {
            Preconditions.checkNotNull(activity);
            return new DocScannerGalleryActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Subcomponent for CustomCameraActivity. Its inject() forwards to a member-injection method of
     * the same name, as the others do.
     */
  /**
   * Subcomponent for CustomCameraActivity. It keeps no state of its own, and every dependency
   * comes from the enclosing component when inject runs.
   */
  private final class CustomCameraActivitySubcomponentImpl implements ActivityModuleBase_ContributeCustomCameraActivity.CustomCameraActivitySubcomponent {
    private CustomCameraActivitySubcomponentImpl(CustomCameraActivity activity) {
    }

    @Override
    public void inject(CustomCameraActivity activity) {
      // The instance returned by the helper is dropped, because inject itself returns nothing.
      injectCustomCameraActivity(activity);
    }

    private CustomCameraActivity injectCustomCameraActivity(CustomCameraActivity instance) {
      // The Android injector is set first, then the BaseBaseActivity members, then the
      // BaseActivity members. This follows the class hierarchy from base to subclass.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      return instance;
    }
  }

  /**
   * Application-wide component holding one Provider per controller. The activity subcomponents below
   * are inner classes that read these providers at injection time. Whether repeated get() calls
   * return one shared controller is decided by each provider, not by this class.
   */
  private final class CustomCameraActivitySubcomponentFactory implements ActivityModuleBase_ContributeCustomCameraActivity.CustomCameraActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeCustomCameraActivity.CustomCameraActivitySubcomponent create(CustomCameraActivity instance) {
      // A null activity throws NullPointerException here, so a subcomponent is never created for
      // null.
      Preconditions.checkNotNull(instance);
      return new CustomCameraActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Subcomponent for SetPictureEditDocumentActivity. Its injection list is the same as
   * CustomCameraActivity's, so a change to the shared base members must be repeated in each such
   * subcomponent.
   */
  private final class SetPictureEditDocumentActivitySubcomponentImpl implements ActivityModuleBase_ContributeSetPictureEditDocumentActivity.SetPictureEditDocumentActivitySubcomponent {
    private SetPictureEditDocumentActivitySubcomponentImpl(SetPictureEditDocumentActivity activity) {
    }

    @Override
    public void inject(SetPictureEditDocumentActivity activity) {
      injectSetPictureEditDocumentActivity(activity);
    }

    private SetPictureEditDocumentActivity injectSetPictureEditDocumentActivity(SetPictureEditDocumentActivity instance) {
      // Same order as the other BaseActivity subclasses: Android injector, then BaseBaseActivity
      // members, then BaseActivity members.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      return instance;
    }
  }

  private final class SetPictureEditDocumentActivitySubcomponentFactory implements ActivityModuleBase_ContributeSetPictureEditDocumentActivity.SetPictureEditDocumentActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeSetPictureEditDocumentActivity.SetPictureEditDocumentActivitySubcomponent create(SetPictureEditDocumentActivity activity) {
      // Rejects a null activity before the subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new SetPictureEditDocumentActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Subcomponent for NfcOffActivity, following the same base-activity injection list as the camera
   * and picture-edit activities.
   */
  private final class NfcOffActivitySubcomponentImpl implements ActivityModuleBase_ContributeNfcOffActivity.NfcOffActivitySubcomponent {
    private NfcOffActivitySubcomponentImpl(NfcOffActivity activity) {
    }

    @Override
    public void inject(NfcOffActivity activity) {
      injectNfcOffActivity(activity);
    }

    private NfcOffActivity injectNfcOffActivity(NfcOffActivity instance) {
      // Every get() below runs on each injection, so a recreated activity asks the providers
      // again.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      return instance;
    }
  }

  private final class NfcOffActivitySubcomponentFactory implements ActivityModuleBase_ContributeNfcOffActivity.NfcOffActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeNfcOffActivity.NfcOffActivitySubcomponent create(NfcOffActivity activity) {
      // Rejects a null activity before the subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new NfcOffActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Subcomponent for LoginLogoutQuestionPathActivity. Unlike the others, it goes through the
   * BaseFragmentBaseActivity chain and supplies a fragment injector. It also pulls the
   * question-path controllers that the plain activities do not get.
   */
  private final class LoginLogoutQuestionPathActivitySubcomponentImpl implements ActivityModuleBase_ContributeLoginLogoutQuestionPathActivity.LoginLogoutQuestionPathActivitySubcomponent {
    private LoginLogoutQuestionPathActivitySubcomponentImpl(LoginLogoutQuestionPathActivity activity) {
    }

    /**
     * A new DispatchingAndroidInjector is built on every call. The second map is empty, so
     * fragment injection finds factories only through the class-keyed map. A fragment class with
     * no entry there cannot be injected by it.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    @Override
    public void inject(LoginLogoutQuestionPathActivity activity) {
      injectLoginLogoutQuestionPathActivity(activity);
    }

    private LoginLogoutQuestionPathActivity injectLoginLogoutQuestionPathActivity(LoginLogoutQuestionPathActivity instance) {
      injectFragmentBaseActivity(instance);
      HomeBaseActivityMembersInjector.injectHomeFlow(instance, backgroundServiceProvider.get());
      injectQuestionPathActivityFields(instance);
      LoginLogoutQuestionPathMembersInjector.injectLoginService(instance, planningFeedbackSenderProvider.get());
      LoginLogoutQuestionPathMembersInjector.injectLoginRepository(instance, instructionSetServiceProvider.get());
      LoginLogoutQuestionPathMembersInjector.injectLoginDataSource(instance, registrationHistoryProvider.get());
      return instance;
    }
  }

  private final class LoginLogoutQuestionPathActivitySubcomponentFactory implements ActivityModuleBase_ContributeLoginLogoutQuestionPathActivity.LoginLogoutQuestionPathActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeLoginLogoutQuestionPathActivity.LoginLogoutQuestionPathActivitySubcomponent create(LoginLogoutQuestionPathActivity activity) {
      // Rejects a null activity before the subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new LoginLogoutQuestionPathActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Subcomponent for TrailerScanningActivity. Like the others, it keeps nothing from the activity
   * passed to its constructor, and inject receives the activity again.
   */
  private final class TrailerScanningActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeTrailerScanningActivity.TrailerScanningActivitySubcomponent {
    /**
     * The activity is not kept; the members are set when inject is called, not at construction.
     */
    private TrailerScanningActivitySubcomponentImpl(TrailerScanningActivity activity) {}

    /**
     * Members are set from the most general type to the most specific: the DaggerAppCompatActivity
     * injector first, then BaseBaseActivity, then BaseActivity, then ScanningActivity. Keep that
     * order when adding fields so supertype members are set before subtype members.
     */
    private TrailerScanningActivity injectTrailerScanningActivity(TrailerScanningActivity instance) {
      // Sets the injector that this activity hands on to the objects it injects itself.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // The planning controller is set through the ScanningActivity injector, so
      // TrailerScanningActivity gets the members declared on ScanningActivity.
      BarcodeScanningInjector.injectPlanningListener(instance, planningRepositoryProvider.get());
      return instance;
    }

    /**
     * Entry point for this activity; the returned instance from the private method is dropped.
     */
    @Override
    public void inject(TrailerScanningActivity activity) {
      injectTrailerScanningActivity(activity);
    }
  }

  /**
   * Application component. The activity subcomponents inject their members from the
   * application component's providers.
   */
  private final class TrailerScanningActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeTrailerScanningActivity.TrailerScanningActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeTrailerScanningActivity.TrailerScanningActivitySubcomponent create(
        TrailerScanningActivity activity) {
      // A null activity fails here with NullPointerException, before any subcomponent exists.
      Preconditions.checkNotNull(activity);
      return new TrailerScanningActivitySubcomponentImpl(activity);
    }
  }

  private final class UnplannedActivitiesActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeUnplannedActivitiesActivity.UnplannedActivitiesActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeUnplannedActivitiesActivity.UnplannedActivitiesActivitySubcomponent create(
        UnplannedActivitiesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UnplannedActivitiesActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Same base injection as the trailer scanning activity, plus members declared on
   * UnplannedActivitiesActivity itself.
   */
  private final class UnplannedActivitiesActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeUnplannedActivitiesActivity.UnplannedActivitiesActivitySubcomponent {
    private UnplannedActivitiesActivitySubcomponentImpl(UnplannedActivitiesActivity activity) {}

    private UnplannedActivitiesActivity injectUnplannedActivitiesActivity(
        UnplannedActivitiesActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // The instruction set and question path feedback controllers are also set at the
      // BaseBaseActivity level above. Each is a separate get() call, so the two fields hold the
      // same object only if the provider returns a shared instance.
      UnplannedActivityInjector.injectActionRepository(instance, instructionSetServiceProvider.get());
      UnplannedActivityInjector.injectBusyPathStore(instance, busyQuestionPathRepositoryProvider.get());
      UnplannedActivityInjector.injectActivityController(instance, planningRepositoryProvider.get());
      UnplannedActivityInjector.injectQuestionPathController(instance, planningRequestFactoryProvider.get());
      // The presenter comes from a method call, like the base activity presenter, and is set last,
      // after every controller field is filled.
      UnplannedActivityInjector.injectPresenter(instance, getBaseUnplannedActivitiesPresenter());
      return instance;
    }

    @Override
    public void inject(UnplannedActivitiesActivity activity) {
      injectUnplannedActivitiesActivity(activity);
    }
  }

  private final class TextmessagesNewActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeTextmessagesNewActivity.TextmessagesNewActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeTextmessagesNewActivity.TextmessagesNewActivitySubcomponent create(
        TextmessagesNewActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TextmessagesNewActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Same base injection as the other BaseActivity subclasses, plus the text message controller.
   */
  private final class TextmessagesNewActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeTextmessagesNewActivity.TextmessagesNewActivitySubcomponent {
    private TextmessagesNewActivitySubcomponentImpl(TextmessagesNewActivity activity) {}

    private TextmessagesNewActivity injectTextmessagesNewActivity(TextmessagesNewActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // Set after all base members, so it is the only field that differs from the shared
      // BaseActivity chain.
      instance.messageRepository = messageRepositoryProvider.get();
      return instance;
    }

    @Override
    public void inject(TextmessagesNewActivity activity) {
      injectTextmessagesNewActivity(activity);
    }
  }

  private final class TextmessagesActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeTextmessagesActivity.TextmessagesActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeTextmessagesActivity.TextmessagesActivitySubcomponent create(
        TextmessagesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TextmessagesActivitySubcomponentImpl(activity);
    }
  }

  /**
   * TextmessagesActivity follows the BaseFragmentBaseActivity chain. It gets a fragment injector
   * instead of the object injector and only a subset of the controllers the BaseActivity
   * subclasses receive.
   */
  private final class TextmessagesActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeTextmessagesActivity.TextmessagesActivitySubcomponent {
    private TextmessagesActivitySubcomponentImpl(TextmessagesActivity activity) {}

    /**
     * A new injector is built on every call, so each injected TextmessagesActivity gets its own
     * instance.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // The second map is the injector factories keyed by class name; it is always empty here, so
      // fragments are matched by class only.
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    /**
     * Order is BaseFragmentBaseActivity members, then FragmentBaseActivity, then
     * TextmessagesActivity, from the most general type to the most specific.
     */
    private TextmessagesActivity injectTextmessagesActivity(TextmessagesActivity instance) {
      // The presenter is set before the fragment injector, so it is already present when fragments
      // ask the activity to inject them.
      injectFragmentBaseActivity(instance);
      HomeBaseActivityMembersInjector.injectHomeFlow(instance, backgroundServiceProvider.get());
      instance.messageRepository = messageRepositoryProvider.get();
      return instance;
    }

    @Override
    public void inject(TextmessagesActivity activity) {
      injectTextmessagesActivity(activity);
    }
  }

  /**
   * This subcomponent has no factory in this class; inject hands the activity to
   * injectSpecialPalletActivity.
   */
  /**
   * SpecialPalletActivity's own fields are set through PlanningActivityInjector.
   * PalletsActivityBase sits between BaseActivity and this activity in the injection order.
   */
  private final class SpecialPalletActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeSpecialPalletActivity.SpecialPalletActivitySubcomponent {
    private SpecialPalletActivitySubcomponentImpl(SpecialPalletActivity activity) {}
    /**
     * Entry point for this activity; all member setting is done by injectSpecialPalletActivity.
     */
    @Override
    public void inject(SpecialPalletActivity specialPalletActivity) {
      injectSpecialPalletActivity(specialPalletActivity);
    }

    /**
     * Sets the shared base fields, then the four PalletsActivityBase controllers. A field added to
     * PalletsActivityBase belongs in this final block.
     */
    private SpecialPalletActivity injectSpecialPalletActivity(SpecialPalletActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // The pallet block reuses the same entry, planning, changed-event and form-element providers
      // as signature capture. Both activities therefore draw from one provider per controller
      // type.
      PlanningActivityInjector.injectLandingStore(instance, planningActionServiceProvider.get());
      PlanningActivityInjector.injectLandingManager(instance, planningRepositoryProvider.get());
      PlanningActivityInjector.injectLandingDataStore(instance, planningChangeHandlerProvider.get());
      PlanningActivityInjector.injectPlanningModel(instance, formElementProcessorProvider.get());
      return instance;
    }
  }

  /**
   * Dagger component that fills the fields of the signature, pallet and setting activities. Each
   * nested pair is one activity's subcomponent: the factory checks the activity and builds the Impl,
   * and the Impl writes the controllers into that activity.
   */


  /**
   * Non-static inner class, so injection can reach the enclosing component. The activity passed to
   * the constructor is not kept; only the instance given to inject receives fields.
   */
  private final class SettingActivitySubcomponentImpl implements ActivityModuleBase_ContributeSettingActivity.SettingActivitySubcomponent {
    /**
     * The activity argument is not kept. inject receives the same instance again and fills it.
     */
    private SettingActivitySubcomponentImpl(SettingActivity activity) {
    }
      // Java resolves this name on the enclosing component, because the Impl declares no method of
      // that name.
    @Override
          public void inject(SettingActivity activity) {
      injectSettingActivity(activity);
    }

    /**
     * Fields are set in class-hierarchy order: DaggerAppCompatActivity first, then
     * BaseBaseActivity, then BaseActivity, then SettingActivity's own field. A new field belongs
     * in the block of the class that declares it. Every get() runs now, once per injection, so the
     * activity keeps the instances handed out at this moment.
     */
    private SettingActivity injectSettingActivity(SettingActivity instance) {
          // With this injector, fragments hosted by the activity can be injected through it.
          DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
          injectBaseActivity(instance);
          // SettingActivity is the only activity here that receives the tacho-state controller.
          instance.availability = availabilityProvider.get();
          return instance;
    }
  }

  /**
   * Injects SignatureCaptureActivity, which takes the largest set of controllers of the activities
   * here.
   */
  private final class SignatureCaptureActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeSignatureCaptureActivity.SignatureCaptureActivitySubcomponent {
    /**
     * The constructor argument is ignored. The factory has already rejected null, and inject
     * receives the instance again.
     */
    private SignatureCaptureActivitySubcomponentImpl(SignatureCaptureActivity activity) {}

    @Override
    public void inject(SignatureCaptureActivity signatureCaptureActivity) {
      injectSignatureCaptureActivity(signatureCaptureActivity);
    }

    /**
     * Sets fields in supertype-to-subtype order: the dagger.android base injector, then
     * BaseBaseActivity, then BaseActivity, then the activity's own fields. Dagger injects
     * supertype members before subtype members. A new field should join the group of the class
     * that declares it, so that order still holds.
     */
    private SignatureCaptureActivity injectSignatureCaptureActivity(
        SignatureCaptureActivity instance) {
      // Gives the activity the dispatching injector. DaggerAppCompatActivity uses it to inject the
      // fragments it hosts, so it is set first.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      // Each get() runs when the activity is injected, not when the subcomponent is created. A
      // provider that fails here aborts injection and leaves the later fields unset.
      injectBaseActivity(instance);
      // Activity-specific fields come last, after every inherited field is in place.
      SignatureCaptureInjector.injectPlanningModel(instance, planningChangeHandlerProvider.get());
      SignatureCaptureInjector.injectSignatureView(instance, planningActionServiceProvider.get());
      SignatureCaptureInjector.injectSignatureData(instance, itemMatcherProvider.get());
      SignatureCaptureInjector.injectListener(instance, planningRepositoryProvider.get());
      SignatureCaptureInjector.injectSignatureFilter(instance, filterEngineProvider.get());
      SignatureCaptureInjector.injectSignatureModel(instance, formElementProcessorProvider.get());
      // The instance is returned for chaining. inject discards it, because the same object was
      // changed in place.
      return instance;
    }
  }

  /**
   * Creates the SignatureCaptureActivity subcomponent. It is an inner class for the same reason as
   * the Impl.
   */
  private final class SignatureCaptureActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeSignatureCaptureActivity.SignatureCaptureActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeSignatureCaptureActivity.SignatureCaptureActivitySubcomponent create(
        SignatureCaptureActivity activity) {
      // Throws NullPointerException on a null activity, before any subcomponent exists.
      Preconditions.checkNotNull(activity);
      // A new Impl is built for every call, so no state is carried between activity instances.
      return new SignatureCaptureActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Same base sequence as the other activities. Its only own field is the planning controller.
   */
  private final class SignaturePopUpActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeSignaturePopUpActivity.SignaturePopUpActivitySubcomponent {
    private SignaturePopUpActivitySubcomponentImpl(SignaturePopUpActivity activity) {}

    @Override
    public void inject(SignaturePopUpActivity signaturePopUpActivity) {
      injectSignaturePopUpActivity(signaturePopUpActivity);
    }

    /**
     * Keep this ordering: the dispatching injector first, then the base-class controllers, then
     * the activity's own field.
     */
    private SignaturePopUpActivity injectSignaturePopUpActivity(SignaturePopUpActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // Only planning controller is set here. Signature capture, by contrast, also gets entry,
      // check-off, scan and form controllers.
      SignaturePopUpInjector.injectPlanningManager(instance, planningRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Factory for the pop-up subcomponent. Null input fails before the Impl is built.
   */
  private final class SignaturePopUpActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeSignaturePopUpActivity.SignaturePopUpActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeSignaturePopUpActivity.SignaturePopUpActivitySubcomponent create(
        SignaturePopUpActivity activity) {
      // Throws NullPointerException when the activity is null.
      Preconditions.checkNotNull(activity);
      return new SignaturePopUpActivitySubcomponentImpl(activity);
    }
  }

  /**
   * The summary's constructor argument is unused, like the other Impl constructors. Only the
   * object passed to inject is written.
   */
  private final class SignatureSummarySubcomponentImpl
      implements ActivityModuleBase_ContributeSignatureSummary.SignatureSummarySubcomponent {
    private SignatureSummarySubcomponentImpl(SignatureSummary summary) {}

    @Override
    public void inject(SignatureSummary signatureSummary) {
      injectSignatureSummary(signatureSummary);
    }

    /**
     * Base fields first, then the three summary-specific controllers. The feature controller is
     * set only on this activity among those shown.
     */
    private SignatureSummary injectSignatureSummary(SignatureSummary instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // The summary-specific block starts here. Every BaseBaseActivity and BaseActivity field is
      // already set at this point.
      SignatureSummaryInjector.injectSummaryDetails(instance, routeProviderProvider.get());
      SignatureSummaryInjector.injectSummaryRepository(instance, filterEngineProvider.get());
      SignatureSummaryInjector.injectSummaryManager(instance, planningRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Factory for the summary subcomponent. A new Impl is made per call.
   */
  private final class SignatureSummarySubcomponentFactory
      implements ActivityModuleBase_ContributeSignatureSummary.SignatureSummarySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeSignatureSummary.SignatureSummarySubcomponent create(
        SignatureSummary summary) {
      // Throws NullPointerException for a null summary.
      Preconditions.checkNotNull(summary);
      return new SignatureSummarySubcomponentImpl(summary);
    }
  }

  /**
   * Factory for the special pallet subcomponent. A new Impl is made per call.
   */
  private final class SpecialPalletActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeSpecialPalletActivity.SpecialPalletActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeSpecialPalletActivity.SpecialPalletActivitySubcomponent create(
        SpecialPalletActivity activity) {
      // Throws NullPointerException when the activity is null.
      Preconditions.checkNotNull(activity);
      return new SpecialPalletActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Root injection component for the application. It holds one Provider per controller binding. The
   * nested subcomponents are inner classes, so every activity they inject takes its controllers from
   * these same providers rather than from providers of its own.
   */


  // Subcomponents for the settings, service times, scanning and scan document activities,
  // which inject the controllers and presenters those activities need.
  private final class SettingActivitySubcomponentFactory implements ActivityModuleBase_ContributeSettingActivity.SettingActivitySubcomponent.Factory {
    /**
     * The dispatching Android injector calls this when a SettingActivity asks to be injected. A
     * null activity throws NullPointerException here, before any subcomponent is built.
     */
    @Override
          public ActivityModuleBase_ContributeSettingActivity.SettingActivitySubcomponent create(
      SettingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SettingActivitySubcomponentImpl(activity);
    }

  }

  private final class ServiceTimesActivitySubcomponentFactory implements ActivityModuleBase_ContributeServiceTimesActivity.ServiceTimesActivitySubcomponent.Factory {
    @Override
          public ActivityModuleBase_ContributeServiceTimesActivity.ServiceTimesActivitySubcomponent create(
      ServiceTimesActivity activity) {
      // A null activity is rejected here with NullPointerException, just as for the other
      // factories.
      Preconditions.checkNotNull(activity);
      return new ServiceTimesActivitySubcomponentImpl(activity);
    }

  }

  private final class ServiceTimesActivitySubcomponentImpl implements ActivityModuleBase_ContributeServiceTimesActivity.ServiceTimesActivitySubcomponent {
    private ServiceTimesActivitySubcomponentImpl(ServiceTimesActivity activity) {
    }

    @Override
          public void inject(ServiceTimesActivity activity) {
      injectServiceTimesActivity(activity);
    }

    /**
     * This is the same sequence as for SettingActivity, but it ends with BaseActivity's fields.
     * ServiceTimesActivity gets no members of its own from this component.
     */
    private ServiceTimesActivity injectServiceTimesActivity(ServiceTimesActivity instance) {
          DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
          injectBaseActivity(instance);
          return instance;
    }
  }

  private final class ScanningActivitySubcomponentFactory implements ActivityModuleBase_ContributeScanningActivity.ScanningActivitySubcomponent.Factory {
    @Override
          public ActivityModuleBase_ContributeScanningActivity.ScanningActivitySubcomponent create(
      BarcodeScanningActivity activity) {
      // A null activity is rejected here with NullPointerException, before the subcomponent
      // exists.
      Preconditions.checkNotNull(activity);
      return new ScanningActivitySubcomponentImpl(activity);
    }

  }

  private final class ScanningActivitySubcomponentImpl implements ActivityModuleBase_ContributeScanningActivity.ScanningActivitySubcomponent {
    private ScanningActivitySubcomponentImpl(BarcodeScanningActivity activity) {
    }

    @Override
          public void inject(BarcodeScanningActivity activity) {
      injectScanningActivity(activity);
    }

    /**
     * This repeats the shared base-class sequence and then adds the one member specific to
     * ScanningActivity.
     */
    private BarcodeScanningActivity injectScanningActivity(BarcodeScanningActivity instance) {
          DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
          injectBaseActivity(instance);
          // ScanDocumentOverviewActivity reads the same planning controller provider, so both
          // activities get whatever that binding supplies.
          BarcodeScanningInjector.injectPlanningListener(instance, planningRepositoryProvider.get());
          return instance;
    }
  }

  private final class ScanDocumentOverviewActivitySubcomponentFactory implements ActivityModuleBase_ContributeScanDocumentOverviewActivity.ScanDocumentOverviewActivitySubcomponent.Factory {
    @Override
          public ActivityModuleBase_ContributeScanDocumentOverviewActivity.ScanDocumentOverviewActivitySubcomponent create(
      ScanDocumentOverviewActivity activity) {
      // A null activity is rejected here with NullPointerException, just as for the other
      // factories.
      Preconditions.checkNotNull(activity);
      return new ScanDocumentOverviewActivitySubcomponentImpl(activity);
    }

  }

  private final class ScanDocumentOverviewActivitySubcomponentImpl implements ActivityModuleBase_ContributeScanDocumentOverviewActivity.ScanDocumentOverviewActivitySubcomponent {
    private ScanDocumentOverviewActivitySubcomponentImpl(ScanDocumentOverviewActivity activity) {
    }

    @Override
          public void inject(ScanDocumentOverviewActivity activity) {
      injectScanDocumentOverviewActivity(activity);
    }

    /**
     * This repeats the shared base-class sequence and then adds four members specific to
     * ScanDocumentOverviewActivity, from four different providers.
     */
    private ScanDocumentOverviewActivity injectScanDocumentOverviewActivity(
        ScanDocumentOverviewActivity instance) {
          DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
          injectBaseActivity(instance);
          // The injector calls this member a document scan controller, but it is filled from the
          // planning notifier provider. Match the two by type,
          // PlanningNotifier, and not by name.
          ScanDocumentOverviewActivity_MembersInjector.injectDocumentScanController(instance, planningNotifierProvider.get());
          ScanDocumentOverviewActivity_MembersInjector.injectPlanningEntryController(instance, planningActionServiceProvider.get());
          ScanDocumentOverviewActivity_MembersInjector.injectPictureController(instance, pictureServiceProvider.get());
          // This uses the same provider as ScanningActivity's planning controller.
          ScanDocumentOverviewActivity_MembersInjector.injectPlanningController(instance, planningRepositoryProvider.get());
          return instance;
    }
  }

  /**
   * This has the same shape as the other subcomponents: the activity passed at creation is
   * dropped, and inject does the work.
   */
  /**
   * Injects ScanDocumentDetailActivity. It receives the shared base controllers plus the picture
   * controller. All values are read from the enclosing component, so this class keeps no state of
   * its own.
   */
  private final class ScanDocumentDetailActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeScanDocumentDetailActivity
          .ScanDocumentDetailActivitySubcomponent {
    private ScanDocumentDetailActivitySubcomponentImpl(ScanDocumentDetailActivity activity){

    }
    @Override
    public void inject(ScanDocumentDetailActivity activity){
        injectScanDocumentDetailActivity(activity);
      }
    /**
     * Members are set from the framework base outward: DaggerAppCompatActivity first, then
     * BaseBaseActivity, then BaseActivity, then the activity's own. A member declared on a base
     * type is therefore in place before the subtype's members are set. The same instance is
     * returned after every setter has run.
     */
    private ScanDocumentDetailActivity injectScanDocumentDetailActivity(ScanDocumentDetailActivity instance){ 
    // The android injector is set first so that the activity can hand its own children to the
    // dispatching injector for injection.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                    instance, getDispatchingAndroidInjectorOfObject());
    injectBaseActivity(instance);
    // The picture controller is the only member specific to this activity. It is set last, after
    // every base member.
    ScanDocumentDetailActivity_MembersInjector.injectPictureController(
        instance, pictureServiceProvider.get());
    return instance;
    }
  }

  /** Dagger component that injects the activities with their controllers. */
  private final class ScanDocumentDetailActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeScanDocumentDetailActivity
          .ScanDocumentDetailActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeScanDocumentDetailActivity.ScanDocumentDetailActivitySubcomponent
    create(ScanDocumentDetailActivity activity){
      // A null activity is rejected here with a NullPointerException. No subcomponent is ever
      // created for null.
      Preconditions.checkNotNull(activity);
      return new ScanDocumentDetailActivitySubcomponentImpl(activity);}
  }

  /**
   * Injects RDDActivity. It receives the same base set as ScanDocumentDetailActivity plus the RDD
   * controller.
   */
  private final class RDDActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeRDDActivity.RDDActivitySubcomponent {
    private RDDActivitySubcomponentImpl(RDDActivity activity){

    }
    @Override
    public void inject(RDDActivity activity){
        injectRDDActivity(activity);
      }
    private RDDActivity injectRDDActivity(RDDActivity instance){ 
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                    instance, getDispatchingAndroidInjectorOfObject());
    injectBaseActivity(instance);
    // The RDD controller is set last, after the BaseBaseActivity and BaseActivity members.
    instance.settingsFlags = settingsFlagsProvider.get();
    return instance;
    }
  }

  private final class RDDActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeRDDActivity.RDDActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeRDDActivity.RDDActivitySubcomponent create(RDDActivity activity){
      // A null activity is rejected here with a NullPointerException before any subcomponent is
      // built.
      Preconditions.checkNotNull(activity);
      return new RDDActivitySubcomponentImpl(activity);}
  }

  /**
   * Injects QuestionPathActivity. It uses its own fragment injector and a fragment-activity base
   * path instead of the DaggerAppCompatActivity path.
   */
  private final class QuestionPathActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeQuestionPathActivity.QuestionPathActivitySubcomponent {
    private QuestionPathActivitySubcomponentImpl(QuestionPathActivity activity){

    }
    /**
     * A new dispatching injector is built on every call. Only class-keyed factories are passed in,
     * and the string-keyed map is empty, so a fragment resolves only if its class appears in the
     * first map. Injecting any other fragment through this injector fails.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    @Override
    public void inject(QuestionPathActivity activity){
        injectQuestionPathActivity(activity);
      }
    /**
     * This activity takes a different base path from the others. It gets no
     * DaggerAppCompatActivity or BaseBaseActivity members; BaseFragmentBaseActivity and
     * FragmentBaseActivity members are set instead. The presenter and the fragment injector are
     * set first, before any controller.
     */
    private QuestionPathActivity injectQuestionPathActivity(QuestionPathActivity instance) {
      injectFragmentBaseActivity(instance);
      HomeBaseActivityMembersInjector.injectHomeFlow(instance, backgroundServiceProvider.get());
      injectQuestionPathActivityFields(instance);
   return instance;
}
  }

  private final class QuestionPathActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeQuestionPathActivity
          .QuestionPathActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeQuestionPathActivity.QuestionPathActivitySubcomponent create(QuestionPathActivity activity){
      // A null activity is rejected here with a NullPointerException.
      Preconditions.checkNotNull(activity);
      return new QuestionPathActivitySubcomponentImpl(activity);}
  }

  /**
   * Injects ProductScanning. It gets the common base set, then the ScanningActivity planning
   * controller, then the ProductScanningBase scan and planning-changed controllers.
   */
  private final class ProductScanningSubcomponentImpl
      implements ActivityModuleBase_ContributeProductScanning.ProductScanningSubcomponent {
    private ProductScanningSubcomponentImpl(ProductScanning scanning){

    }
    @Override
    public void inject(ProductScanning scanning){
        injectProductScanning(scanning);
      }
    private ProductScanning injectProductScanning(ProductScanning instance){ 
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                    instance, getDispatchingAndroidInjectorOfObject());
    injectBaseActivity(instance);
    // The planning controller is set through ScanningActivity before the ProductScanningBase
    // members, keeping the same base-to-subtype order.
    BarcodeScanningInjector.injectPlanningListener(instance, planningRepositoryProvider.get());
    PlanningScanBaseInjector.injectPlanningHelper(instance, filterEngineProvider.get());
    PlanningScanBaseInjector.injectPlanningModel(instance, planningChangeHandlerProvider.get());
    return instance;
    }
  }

  private final class ProductScanningSubcomponentFactory
      implements ActivityModuleBase_ContributeProductScanning.ProductScanningSubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeProductScanning.ProductScanningSubcomponent create(ProductScanning scanning){
      // A null activity is rejected here with a NullPointerException.
      Preconditions.checkNotNull(scanning);
      return new ProductScanningSubcomponentImpl(scanning);}
  }

  /**
   * Injects ProductListScreen. inject only hands the screen on to injectProductListScreen.
   */
  /**
   * Fills the fields of a ProductListScreen. It keeps no state of its own, so every binding comes
   * from the enclosing component.
   */
  private final class ProductListScreenSubcomponentImpl implements ActivityModuleBase_ContributeProductListScreen.ProductListScreenSubcomponent {
    /**
     * The screen argument is not stored, so one subcomponent could inject any ProductListScreen.
     */
    private ProductListScreenSubcomponentImpl(ProductListScreen productListScreen) {


    }

    @Override
    public void inject(ProductListScreen productListScreen) {
      injectProductListScreen(productListScreen);
    }

    /**
     * Fields are filled in this order: the Android injector first, then the BaseBaseActivity and
     * BaseActivity fields, then the screen's own controllers. A field assigned by more than one
     * injector keeps the value from the last call. Each get() is a separate request, so whether
     * two screens share a controller depends only on how that provider is bound.
     */
    private ProductListScreen injectProductListScreen(ProductListScreen instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      ProductListScreenInjector.injectProductFilter(instance, filterEngineProvider.get());
      ProductListScreenInjector.injectProductModel(instance, planningChangeHandlerProvider.get());
      ProductListScreenInjector.injectListener(instance, planningRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Application-wide component that holds one Provider per controller. The subcomponent classes
   * below are inner classes, so they read these fields through this instance every time they inject.
   */


  /**
   * Builds a fresh subcomponent for each screen instance handed in.
   */
  private final class ProductListScreenSubcomponentFactory implements ActivityModuleBase_ContributeProductListScreen.ProductListScreenSubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeProductListScreen.ProductListScreenSubcomponent create(
        ProductListScreen productListScreen) {
      // A null screen fails here with NullPointerException before any subcomponent exists, rather
      // than later inside inject.
      Preconditions.checkNotNull(productListScreen);
      return new ProductListScreenSubcomponentImpl(productListScreen);
    }
  }

  /**
   * Fills the fields of a ProductLandingActivity, including the ones declared for
   * PlanningLandingActivity. It keeps no state of its own.
   */
  private final class ProductLandingActivitySubcomponentImpl implements ActivityModuleBase_ContributeProductLandingActivity.ProductLandingActivitySubcomponent {
    private ProductLandingActivitySubcomponentImpl(ProductLandingActivity productLandingActivity) {


    }

    @Override
    public void inject(ProductLandingActivity productLandingActivity) {
      injectProductLandingActivity(productLandingActivity);
    }

    /**
     * The base activity fields come first, in the same order as for ProductListScreen. The six
     * PlanningLandingActivity fields are filled last.
     */
    private ProductLandingActivity injectProductLandingActivity(ProductLandingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      PlanningLandingInjector.setSessionManager(instance, routeProviderProvider.get());
      PlanningLandingInjector.setPlanningFeatureRepository(instance, planningNotifierProvider.get());
      PlanningLandingInjector.setPlanningDataStore(instance, planningActionServiceProvider.get());
      PlanningLandingInjector.setDocumentRepository(instance, pictureServiceProvider.get());
      PlanningLandingInjector.setPlaceRepository(instance, planningRepositoryProvider.get());
      PlanningLandingInjector.setJobRepository(instance, planningChangeHandlerProvider.get());
      return instance;
    }
  }

  private final class ProductLandingActivitySubcomponentFactory implements ActivityModuleBase_ContributeProductLandingActivity.ProductLandingActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeProductLandingActivity.ProductLandingActivitySubcomponent create(
        ProductLandingActivity productLandingActivity) {
      // A null activity fails here with NullPointerException before any subcomponent exists.
      Preconditions.checkNotNull(productLandingActivity);
      return new ProductLandingActivitySubcomponentImpl(productLandingActivity);
    }
  }

  /**
   * Fills only Popup's own six fields. No Android injector and no base activity fields are set for
   * a Popup.
   */
  private final class PopupSubcomponentImpl implements ActivityModuleBase_ContributePopup.PopupSubcomponent {
    private PopupSubcomponentImpl(Popup popup) {


    }

    @Override
    public void inject(Popup popup) {
      injectPopup(popup);
    }

    /**
     * The document scan field receives the at-work scan document controller, not the planning scan
     * document controller.
     */
    private Popup injectPopup(Popup instance) {
      Popup_MembersInjector.injectPlanningController(instance, planningRepositoryProvider.get());
      Popup_MembersInjector.injectInspectionController(instance, inspectionServiceProvider.get());
      Popup_MembersInjector.injectSensorController(instance, recordStoreProvider.get());
      Popup_MembersInjector.injectDeviceConnectionController(instance, deviceConnectionHandlerProvider.get());
      Popup_MembersInjector.injectGeofencePlanningController(instance, backgroundServiceProvider.get());
      Popup_MembersInjector.injectDocumentScanController(instance, atWorkDocumentRepositoryProvider.get());
      return instance;
    }
  }

  private final class PopupSubcomponentFactory implements ActivityModuleBase_ContributePopup.PopupSubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributePopup.PopupSubcomponent create(Popup popup) {
      // A null popup fails here with NullPointerException before any subcomponent exists.
      Preconditions.checkNotNull(popup);
      return new PopupSubcomponentImpl(popup);
    }
  }

  /**
   * Fills the fields of a PlanningQuestionPathActivity. It uses the fragment-hosting base
   * injectors in place of the BaseBaseActivity ones, so it also receives a fragment injector.
   */
  private final class PlanningQuestionPathActivitySubcomponentImpl implements ActivityModuleBase_ContributePlanningQuestionPathActivity.PlanningQuestionPathActivitySubcomponent {
    /**
     * The activity argument is not stored. Bindings come from the enclosing component only.
     */
    private PlanningQuestionPathActivitySubcomponentImpl(
        PlanningQuestionPathActivity planningQuestionPathActivity) {


    }

    /**
     * Each call builds a new fragment injector from the class-keyed factory map. The second, empty
     * map adds no further entries, so a fragment whose class has no entry in the first map cannot
     * be injected through it.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    @Override
    public void inject(PlanningQuestionPathActivity activity) {
      injectPlanningQuestionPathActivity(activity);
    }

    /**
     * Base class fields come first, then the QuestionPathActivity fields, then the
     * PlanningQuestionPathActivity fields.
     */
    private PlanningQuestionPathActivity injectPlanningQuestionPathActivity(PlanningQuestionPathActivity instance) {
      injectFragmentBaseActivity(instance);
      HomeBaseActivityMembersInjector.injectHomeFlow(instance, backgroundServiceProvider.get());
      injectQuestionPathActivityFields(instance);
      PlanningQuestionPathMembersInjector.injectPlanningService(instance, planningRepositoryProvider.get());
      PlanningQuestionPathMembersInjector.injectPlanningRepository(instance, planningRequestFactoryProvider.get());
      return instance;
    }
  }

  private final class PlanningQuestionPathActivitySubcomponentFactory implements ActivityModuleBase_ContributePlanningQuestionPathActivity.PlanningQuestionPathActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributePlanningQuestionPathActivity.PlanningQuestionPathActivitySubcomponent create(
        PlanningQuestionPathActivity planningQuestionPathActivity) {
      // A null activity fails here with NullPointerException before any subcomponent exists.
      Preconditions.checkNotNull(planningQuestionPathActivity);
      return new PlanningQuestionPathActivitySubcomponentImpl(planningQuestionPathActivity);
    }
  }

    /**
     * Keeps no state of its own. The constructor discards the activity it is given, and every
     * value injected later comes from the outer component's providers at the moment inject is
     * called.
     */
    private final class PlanningOverviewSubcomponentImpl
            implements ActivityModuleBase_ContributePlanningOverview.PlanningOverviewSubcomponent {
    /**
     * The overview argument is not stored. Like the other subcomponents, this one keeps no state
     * of its own.
     */
        private PlanningOverviewSubcomponentImpl(PlanningOverview overview) {}

        /**
         * Fills the activity in a fixed order: the Android injector, then the BaseBaseActivity
         * members, then BaseActivity, then PlanningOverview. QuestionPathFeedbackController,
         * InstructionsetController and GeofencePlanningController are each set twice through
         * different injectors. Each set uses its own get() call, so whether both fields hold the
         * same object depends on the provider's scope, not on this method.
         */
        private PlanningOverview injectPlanningOverview(PlanningOverview instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                    instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            injectBaseActivity(instance);
            PlanningOverviewInjector.injectListener(instance, planningRepositoryProvider.get());
            PlanningOverviewInjector.injectFilter(instance, planningRequestFactoryProvider.get());
            PlanningOverviewInjector.injectSettings(instance, pictureServiceProvider.get());
            PlanningOverviewInjector.injectPlanningData(instance, busyQuestionPathRepositoryProvider.get());
            PlanningOverviewInjector.injectPlanningEntry(instance, instructionSetServiceProvider.get());
            // Like the base presenter above, this is fetched by a method call each time an
            // overview is injected.
            PlanningOverviewInjector.injectScanState(instance, PlanningOverviewPresenterFactory.create(
                    DoubleCheck.lazy(routeProviderProvider), DoubleCheck.lazy(instructionSetServiceProvider),
                    DoubleCheck.lazy(planningRepositoryProvider), DoubleCheck.lazy(planningRequestFactoryProvider),
                    DoubleCheck.lazy(busyQuestionPathRepositoryProvider), DoubleCheck.lazy(feedbackRepositoryProvider)));
            PlanningOverviewInjector.injectProductDetail(instance, backgroundServiceProvider.get());
            // Returns the same object that was passed in, now with its fields filled.
            return instance;
        }

        /**
         * Works on the given object in place. Calling it again on the same activity overwrites
         * every field with the result of a new get() call.
         */
        @Override
        public void inject(PlanningOverview overview) {
            injectPlanningOverview(overview);
        }
    }

  /**
   * Holds one Provider per controller type, and every subcomponent below reads these fields through
   * DaggerApplicationComponent.this. Each field must be assigned before any subcomponent's inject
   * runs, because an unassigned field makes the matching get() call throw a NullPointerException
   * partway through injection.
   */
    private final class PlanningOverviewSubcomponentFactory
            implements ActivityModuleBase_ContributePlanningOverview.PlanningOverviewSubcomponent
                    .Factory {
        @Override
        public ActivityModuleBase_ContributePlanningOverview.PlanningOverviewSubcomponent create(
                PlanningOverview overview) {
            // Rejects a null activity with a NullPointerException before a subcomponent is built.
            // The activity is only checked here and is not kept.
            Preconditions.checkNotNull(overview);
            return new PlanningOverviewSubcomponentImpl(overview);
        }
    }

    private final class PlanningItemDetailActivitySubcomponentFactory
            implements ActivityModuleBase_ContributePlanningItemDetailActivity
                    .PlanningItemDetailActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ContributePlanningItemDetailActivity
                .PlanningItemDetailActivitySubcomponent
                create(PlanningItemDetailActivity activity) {
            // A null activity fails here with a NullPointerException, not later inside injection.
            Preconditions.checkNotNull(activity);
            return new PlanningItemDetailActivitySubcomponentImpl(activity);
        }
    }

    private final class PlanningItemDetailActivitySubcomponentImpl
            implements ActivityModuleBase_ContributePlanningItemDetailActivity
                    .PlanningItemDetailActivitySubcomponent {
        private PlanningItemDetailActivitySubcomponentImpl(PlanningItemDetailActivity activity) {}

        /**
         * Builds a new DispatchingAndroidInjector on every call, so each injected activity gets
         * its own instance. Fragment factories come only from the class-keyed map. The second,
         * string-keyed map is always empty, so no fragment is found by name.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newInstance(
                    getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
                    Collections.emptyMap());
        }

        /**
         * This activity takes a smaller set than the others. It gets no DaggerAppCompatActivity
         * Android injector and receives a fragment injector instead. Only five
         * BaseFragmentBaseActivity members and one FragmentBaseActivity member are set, so a
         * controller added to BaseBaseActivity is not delivered here.
         */
        private PlanningItemDetailActivity injectPlanningItemDetailActivity(
                PlanningItemDetailActivity instance) {
            injectFragmentBaseActivity(instance);
            HomeBaseActivityMembersInjector.injectHomeFlow(instance, backgroundServiceProvider.get());
            return instance;
        }

        /**
         * Injects in place and returns nothing. Injecting a second time replaces the fragment
         * injector with a new one.
         */
        @Override
        public void inject(PlanningItemDetailActivity activity) {
            injectPlanningItemDetailActivity(activity);
        }
    }

    private final class PlanningScanDocumentActivitySubcomponentFactory
            implements ActivityModuleBase_ContributePlanningDocScannerActivity
                    .PlanningScanDocumentActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ContributePlanningDocScannerActivity
                .PlanningScanDocumentActivitySubcomponent
                create(PlanningScanDocumentActivity activity) {
            // A null activity fails here with a NullPointerException, before any provider is
            // touched.
            Preconditions.checkNotNull(activity);
            return new PlanningScanDocumentActivitySubcomponentImpl(activity);
        }
    }

    private final class PlanningScanDocumentActivitySubcomponentImpl
            implements ActivityModuleBase_ContributePlanningDocScannerActivity
                    .PlanningScanDocumentActivitySubcomponent {
        private PlanningScanDocumentActivitySubcomponentImpl(PlanningScanDocumentActivity activity) {}

        /**
         * Order runs from the base members through BaseScanDocumentActivity's picture controllers
         * to this activity's own three. PictureConfigurationController is used only here and in no
         * other subcomponent shown.
         */
        private PlanningScanDocumentActivity injectPlanningScanDocumentActivity(
                PlanningScanDocumentActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                    instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            injectBaseActivity(instance);
            ScanActivityFieldSetters.setDocumentStore(instance, pictureServiceProvider.get());
            ScanActivityFieldSetters.setImageProcessor(instance, pictureSettingsApplierProvider.get());
            PlanningScanDocumentInjector.injectDocumentView(instance, planningActionServiceProvider.get());
            PlanningScanDocumentInjector.injectDocumentModel(instance, planningNotifierProvider.get());
            PlanningScanDocumentInjector.injectListener(instance, planningRepositoryProvider.get());
            return instance;
        }

        /**
         * Injects in place. Each call asks every provider again, so repeating it can replace
         * controllers that are not scoped.
         */
        @Override
        public void inject(PlanningScanDocumentActivity activity) {
            injectPlanningScanDocumentActivity(activity);
        }
    }

    private final class PlaceLandingActivitySubcomponentFactory
            implements ActivityModuleBase_ContributePlaceLandingActivity
                    .PlaceLandingActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ContributePlaceLandingActivity.PlaceLandingActivitySubcomponent
                create(PlaceLandingActivity activity) {
            // A null activity fails here with a NullPointerException. The subcomponent that is
            // built does not hold on to the activity.
            Preconditions.checkNotNull(activity);
            return new PlaceLandingActivitySubcomponentImpl(activity);
        }
    }

    private final class PlaceLandingActivitySubcomponentImpl
            implements ActivityModuleBase_ContributePlaceLandingActivity.PlaceLandingActivitySubcomponent {
        private PlaceLandingActivitySubcomponentImpl(PlaceLandingActivity activity) {}

        /**
         * Sets the PlanningLandingActivity members on this PlaceLandingActivity before its own
         * two. The WhatHappensController is set twice, once through BaseBaseActivity and once
         * through PlaceLandingActivity, and each set takes a separate get().
         */
        private PlaceLandingActivity injectPlaceLandingActivity(PlaceLandingActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                    instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            injectBaseActivity(instance);
            PlanningLandingInjector.setSessionManager(instance, routeProviderProvider.get());
            PlanningLandingInjector.setPlanningFeatureRepository(instance, planningNotifierProvider.get());
            PlanningLandingInjector.setPlanningDataStore(instance, planningActionServiceProvider.get());
            PlanningLandingInjector.setDocumentRepository(instance, pictureServiceProvider.get());
            PlanningLandingInjector.setPlaceRepository(instance, planningRepositoryProvider.get());
            PlanningLandingInjector.setJobRepository(instance, planningChangeHandlerProvider.get());
            PlaceLandingInjector.injectPlaceRecord(instance, permissionHelperProvider.get());
            PlaceLandingInjector.injectPlaceRepository(instance, filterEngineProvider.get());
            return instance;
        }

        /**
         * Injects in place. A repeat call sets all the listed fields again from the providers.
         */
        @Override
        public void inject(PlaceLandingActivity activity) {
            injectPlaceLandingActivity(activity);
        }
    }

    /**
     * Stores nothing and ignores the preview passed to its constructor.
     */
  /**
   * Fills a PicturesGalleryPreview with the shared base-activity controllers and its picture
   * controller.
   */
  private final class PicturesGalleryPreviewSubcomponentImpl
      implements ActivityModuleBase_ContributePicturesGalleryPreview.PicturesGalleryPreviewSubcomponent {
    /**
     * The activity passed to the factory is not kept. The fields are written only on the instance
     * later given to inject.
     */
    private PicturesGalleryPreviewSubcomponentImpl(PicturesGalleryPreview preview) {


    }
        // The preview activity has no members to inject.
    @Override
    public void inject(PicturesGalleryPreview preview) {
      // The returned instance is the same object that was passed in, so the result can be dropped.
      injectPicturesGalleryPreview(preview);
    }

    /**
     * Fields are filled from the top of the class chain down: the dagger.android injector first,
     * then the BaseBaseActivity fields, then BaseActivity, then this activity's own. Every
     * activity subcomponent in this class follows that order, so a new base-class field belongs in
     * each of them at the same position.
     */
    private PicturesGalleryPreview injectPicturesGalleryPreview(PicturesGalleryPreview instance) {
      // DaggerAppCompatActivity calls AndroidInjection in its onCreate before super.onCreate, so
      // all fields below are set before the activity's own onCreate code runs.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      // Each get() runs at injection time, so a recreated activity receives whatever the provider
      // returns then. Whether activities share one controller depends on how that binding is
      // scoped.
      injectBaseActivity(instance);
      // This is the only field beyond the shared base set. Unlike the gallery activity, the
      // preview gets no planning controllers.
      PicturesGalleryPreview_MembersInjector.injectPictureController(
          instance, pictureServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builds the object graph for the app. Each activity named below has a factory and a subcomponent
   * that fill its injected fields.
   */


  /**
   * Called by dagger.android when a PicturesGalleryPreview needs injecting. It returns a fresh
   * subcomponent each time.
   */
  private final class PicturesGalleryPreviewSubcomponentFactory
      implements ActivityModuleBase_ContributePicturesGalleryPreview.PicturesGalleryPreviewSubcomponent
          .Factory {
    @Override
    public ActivityModuleBase_ContributePicturesGalleryPreview.PicturesGalleryPreviewSubcomponent
        create(PicturesGalleryPreview preview) {
      // Dagger's Preconditions throws NullPointerException for a null preview, before any
      // subcomponent exists.
      Preconditions.checkNotNull(preview);
      return new PicturesGalleryPreviewSubcomponentImpl(preview);
    }
  }

  /**
   * Fills a PicturesGalleryActivity with the base controllers and its planning and picture
   * controllers.
   */
  private final class PicturesGalleryActivitySubcomponentImpl
      implements ActivityModuleBase_ContributePicturesGalleryActivity.PicturesGalleryActivitySubcomponent {
    private PicturesGalleryActivitySubcomponentImpl(PicturesGalleryActivity activity) {


    }

    @Override
    public void inject(PicturesGalleryActivity activity) {
      injectPicturesGalleryActivity(activity);
    }

    private PicturesGalleryActivity injectPicturesGalleryActivity(PicturesGalleryActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // The gallery adds five controllers on top of the base set: planning, planning-changed
      // events, pictures, planning pictures and picture configuration.
      PicturesGalleryActivity_MembersInjector.injectPlanningController(
          instance, planningRepositoryProvider.get());
      PicturesGalleryActivity_MembersInjector.injectPlanningChangedEventController(
          instance, planningChangeHandlerProvider.get());
      PicturesGalleryActivity_MembersInjector.injectPictureController(
          instance, pictureServiceProvider.get());
      PicturesGalleryActivity_MembersInjector.injectPlanningPictureController(
          instance, planningPictureHandlerProvider.get());
      PicturesGalleryActivity_MembersInjector.injectPictureConfigurationController(
          instance, pictureSettingsApplierProvider.get());
      return instance;
    }
  }

  /**
   * Creates one PicturesGalleryActivity subcomponent per call.
   */
  private final class PicturesGalleryActivitySubcomponentFactory
      implements ActivityModuleBase_ContributePicturesGalleryActivity.PicturesGalleryActivitySubcomponent
          .Factory {
    @Override
    public ActivityModuleBase_ContributePicturesGalleryActivity.PicturesGalleryActivitySubcomponent
        create(PicturesGalleryActivity activity) {
      // A null activity is rejected with NullPointerException.
      Preconditions.checkNotNull(activity);
      return new PicturesGalleryActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Fills a PictureResizeSettingActivity with the base-activity controllers only.
   */
  private final class PictureResizeSettingActivitySubcomponentImpl
      implements ActivityModuleBase_ContributePictureResizeSettingActivity.PictureResizeSettingActivitySubcomponent {
    private PictureResizeSettingActivitySubcomponentImpl(PictureResizeSettingActivity activity) {


    }

    @Override
    public void inject(PictureResizeSettingActivity activity) {
      injectPictureResizeSettingActivity(activity);
    }

    /**
     * This screen receives only the base-class fields, with nothing of its own.
     */
    private PictureResizeSettingActivity injectPictureResizeSettingActivity(
        PictureResizeSettingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      return instance;
    }
  }

  /**
   * Creates one PictureResizeSettingActivity subcomponent per call.
   */
  private final class PictureResizeSettingActivitySubcomponentFactory
      implements ActivityModuleBase_ContributePictureResizeSettingActivity.PictureResizeSettingActivitySubcomponent
          .Factory {
    @Override
    public ActivityModuleBase_ContributePictureResizeSettingActivity.PictureResizeSettingActivitySubcomponent
        create(PictureResizeSettingActivity activity) {
      // A null activity is rejected with NullPointerException.
      Preconditions.checkNotNull(activity);
      return new PictureResizeSettingActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Fills a PalletScanning activity with the base controllers plus a planning controller.
   */
  private final class PalletScanningSubcomponentImpl
      implements ActivityModuleBase_ContributePalletScanning.PalletScanningSubcomponent {
    private PalletScanningSubcomponentImpl(PalletScanning scanning) {


    }

    @Override
    public void inject(PalletScanning scanning) {
      injectPalletScanning(scanning);
    }

    private PalletScanning injectPalletScanning(PalletScanning instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // The planning repository is written through BarcodeScanningInjector. Renaming or
      // moving that field means changing this call.
      BarcodeScanningInjector.injectPlanningListener(instance, planningRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates one PalletScanning subcomponent per call.
   */
  private final class PalletScanningSubcomponentFactory
      implements ActivityModuleBase_ContributePalletScanning.PalletScanningSubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributePalletScanning.PalletScanningSubcomponent create(
        PalletScanning scanning) {
      // A null activity is rejected with NullPointerException.
      Preconditions.checkNotNull(scanning);
      return new PalletScanningSubcomponentImpl(scanning);
    }
  }

  /**
   * Subcomponent for PalletsActivityNew. Like the others, it ignores the constructor argument.
   */
  /**
   * Non-static inner class, so it reads the enclosing component's provider fields directly. Every
   * PalletsActivityNew injected here draws from the same providers as the other activities.
   */
  private final class PalletsActivityNewSubcomponentImpl
      implements ActivityModuleBase_ContributePalletsActivityNew.PalletsActivityNewSubcomponent {
    /**
     * The activity argument is not kept. The subcomponent holds no reference to it, and all state
     * comes from the outer component.
     */
    private PalletsActivityNewSubcomponentImpl(PalletsActivityNew activity) {}

    /**
     * Fills the activity's fields in place. The instance returned by the helper is discarded
     * because the caller already holds it.
     */
    /**
     * Only the instance passed here is injected.
     */
    @Override
    public void inject(PalletsActivityNew activity) {
      injectPalletsActivityNew(activity);
    }

    /**
     * Fields are set from the most general base type inward: the Android injector first, then
     * BaseBaseActivity, then BaseActivity, then the pallets-specific fields. This keeps base-class
     * fields populated before subclass-specific ones. Each get() runs once per injection, so the
     * activity receives whatever the provider yields at that moment.
     */
    private PalletsActivityNew injectPalletsActivityNew(PalletsActivityNew instance) {
      // Gives the activity the dispatching injector, so it can in turn inject the fragments or
      // other objects it hosts.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // These four setters go beyond the thirteen BaseBaseActivity and two BaseActivity fields
      // shared by every activity here. Only this subcomponent sets the planning entry,
      // planning-changed and form-element controllers.
      PlanningActivityInjector.injectLandingStore(instance, planningActionServiceProvider.get());
      PlanningActivityInjector.injectLandingManager(instance, planningRepositoryProvider.get());
      PlanningActivityInjector.injectLandingDataStore(instance, planningChangeHandlerProvider.get());
      PlanningActivityInjector.injectPlanningModel(instance, formElementProcessorProvider.get());
      return instance;
    }
  }

  // DaggerApplicationComponent implements ApplicationComponent.


  /**
   * Creates one subcomponent per create call. No instance is cached, so each activity injection
   * gets its own subcomponent.
   */
  private final class PalletsActivityNewSubcomponentFactory
      implements ActivityModuleBase_ContributePalletsActivityNew.PalletsActivityNewSubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributePalletsActivityNew.PalletsActivityNewSubcomponent create(
        PalletsActivityNew activity) {
      // Rejects a null activity with NullPointerException before construction. The constructor
      // never reads its argument, so this is the only null check on it.
      Preconditions.checkNotNull(activity);
      return new PalletsActivityNewSubcomponentImpl(activity);
    }
  }

  /**
   * Same shared base injection as the pallets subcomponent, plus a single planning controller.
   */
  private final class PairingActivitySubcomponentImpl
      implements ActivityModuleBase_ContributePairingActivity.PairingActivitySubcomponent {
    private PairingActivitySubcomponentImpl(PairingActivity activity) {}

    @Override
    public void inject(PairingActivity activity) {
      injectPairingActivity(activity);
    }

    /**
     * Order matches the other subcomponents. Any field added to a shared base class needs a
     * matching line in every inject method in this file, or that activity keeps the field null.
     */
    private PairingActivity injectPairingActivity(PairingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // The only field beyond the shared base set. It goes through the ScanningActivity injector,
      // not one named for PairingActivity.
      BarcodeScanningInjector.injectPlanningListener(instance, planningRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Null is rejected in create, and the activity is not stored.
   */
  private final class PairingActivitySubcomponentFactory
      implements ActivityModuleBase_ContributePairingActivity.PairingActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributePairingActivity.PairingActivitySubcomponent create(
        PairingActivity activity) {
      // Fails fast on null, so a missing activity surfaces here and not later as a null field.
      Preconditions.checkNotNull(activity);
      return new PairingActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Shared base injection plus the inspection and sensor controllers, which no other subcomponent
   * here receives.
   */
  private final class MandatoryBlockActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeMandatoryBlockActivity.MandatoryBlockActivitySubcomponent {
    private MandatoryBlockActivitySubcomponentImpl(MandatoryBlockActivity activity) {}

    @Override
    public void inject(MandatoryBlockActivity activity) {
      injectMandatoryBlockActivity(activity);
    }

    /**
     * The two MandatoryBlockActivity fields are set last, after every inherited field is already
     * in place.
     */
    private MandatoryBlockActivity injectMandatoryBlockActivity(MandatoryBlockActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // Inspection is set before sensor. Both come from outer-component providers like the base
      // fields.
      instance.popupHandler = inspectionServiceProvider.get();
      instance.popupConfig = recordStoreProvider.get();
      return instance;
    }
  }

  /**
   * One new subcomponent per create call; the activity is only null-checked.
   */
  private final class MandatoryBlockActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeMandatoryBlockActivity.MandatoryBlockActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeMandatoryBlockActivity.MandatoryBlockActivitySubcomponent create(
        MandatoryBlockActivity activity) {
      // A null activity throws here, before any subcomponent exists.
      Preconditions.checkNotNull(activity);
      return new MandatoryBlockActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Shared base injection plus the settings controller.
   */
  private final class LanguageSettingActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeLanguageSettingActivity.LanguageSettingActivitySubcomponent {
    private LanguageSettingActivitySubcomponentImpl(LanguageSettingActivity activity) {}

    @Override
    public void inject(LanguageSettingActivity activity) {
      injectLanguageSettingActivity(activity);
    }

    /**
     * Same base sequence as the other activities. Only the last setter differs, so changes to the
     * shared part must be repeated here.
     */
    private LanguageSettingActivity injectLanguageSettingActivity(LanguageSettingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // The only LanguageSettingActivity-specific field. It is filled after all inherited fields.
      instance.languageRepository = languageStorageProvider.get();
      return instance;
    }
  }

  /**
   * Each create call builds a fresh subcomponent around a non-null activity.
   */
  private final class LanguageSettingActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeLanguageSettingActivity.LanguageSettingActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeLanguageSettingActivity.LanguageSettingActivitySubcomponent create(
        LanguageSettingActivity activity) {
      // NullPointerException on null. The reference is then dropped by the constructor.
      Preconditions.checkNotNull(activity);
      return new LanguageSettingActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Subcomponent for JobScanning. As in the others, the constructor ignores its argument.
   */
  /**
   * Member injection for JobScanning. The members are set in a fixed order: the
   * DaggerAppCompatActivity injector first, then BaseBaseActivity, then BaseActivity, then the
   * scanning-specific injectors. The other subcomponents keep the same order, so keep new calls in
   * the matching group.
   */
  private final class JobScanningSubcomponentImpl
      implements ActivityModuleBase_ContributeJobScanning.JobScanningSubcomponent {
    /**
     * The activity passed to create is not stored. inject receives the activity again and works
     * only on that argument.
     */
    private JobScanningSubcomponentImpl(JobScanning arg) {}

    /**
     * Each call fills every listed member on the given instance. Calling it twice on one activity
     * calls every provider again and overwrites the earlier values.
     */
    /**
     * Delegates to injectJobScanning, which fills the fields of the given instance.
     */
    @Override
    public void inject(JobScanning arg) {
      injectJobScanning(arg);
    }

    /**
     * Each provider's get() runs once per injected activity. Whether two activities share one
     * controller depends on how that provider was built, not on this method.
     */
    private JobScanning injectJobScanning(JobScanning instance) {
      // The activity's AndroidInjector is set before any controller, so it is already in place
      // while the remaining members are filled.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // JobScanning takes its planning controller through the ScanningActivity injector, and then
      // its scan and change-event controllers through the ProductScanningBaseActivity injector.
      BarcodeScanningInjector.injectPlanningListener(instance, planningRepositoryProvider.get());
      PlanningScanBaseInjector.injectPlanningHelper(instance, filterEngineProvider.get());
      PlanningScanBaseInjector.injectPlanningModel(instance, planningChangeHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Root Dagger component for the application. Each activity type below gets a subcomponent that
   * fills that activity's injected members from the shared provider fields of this outer instance.
   */


  /**
   * Factory that pairs one JobScanning instance with a new subcomponent. A new subcomponent is
   * built for every create call and is never cached.
   */
  private final class JobScanningSubcomponentFactory
      implements ActivityModuleBase_ContributeJobScanning.JobScanningSubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeJobScanning.JobScanningSubcomponent create(JobScanning arg) {
      // A null activity fails here with a NullPointerException at create time instead of later,
      // partway through injection.
      Preconditions.checkNotNull(arg);
      return new JobScanningSubcomponentImpl(arg);
    }
  }

  /**
   * Member injection for JobListScreen. The shared base members are the same as for JobScanning,
   * followed by the screen's own scan and planning controllers.
   */
  private final class JobListScreenSubcomponentImpl
      implements ActivityModuleBase_ContributeJobListScreen.JobListScreenSubcomponent {
    /**
     * The constructor argument is ignored in the same way as in the other subcomponents.
     */
    private JobListScreenSubcomponentImpl(JobListScreen arg) {}

    @Override
    public void inject(JobListScreen arg) {
      injectJobListScreen(arg);
    }

    /**
     * The same base sequence runs for every activity. Any change to the base injectors has to be
     * repeated in each inject method.
     */
    private JobListScreen injectJobListScreen(JobListScreen instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // These members are set through JobListScreen's own injector, not through the scanning
      // injectors, even though the provider fields are the same.
      JobListScreenInjector.injectJobListRepository(instance, filterEngineProvider.get());
      JobListScreenInjector.injectJobListManager(instance, planningRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Factory for JobListScreen subcomponents. It rejects a null activity before building anything.
   */
  private final class JobListScreenSubcomponentFactory
      implements ActivityModuleBase_ContributeJobListScreen.JobListScreenSubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeJobListScreen.JobListScreenSubcomponent create(JobListScreen arg) {
      Preconditions.checkNotNull(arg);
      return new JobListScreenSubcomponentImpl(arg);
    }
  }

  /**
   * Member injection for JobLandingActivity. It adds the PlanningLandingActivity members and the
   * check-off controller on top of the shared base members.
   */
  private final class JobLandingActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeJobLandingActivity.JobLandingActivitySubcomponent {
    private JobLandingActivitySubcomponentImpl(JobLandingActivity arg) {}

    @Override
    public void inject(JobLandingActivity arg) {
      injectJobLandingActivity(arg);
    }

    /**
     * The six PlanningLandingActivity members are set before the JobLandingActivity member,
     * following the same general-to-specific order as the base injectors.
     */
    private JobLandingActivity injectJobLandingActivity(JobLandingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // Only JobLandingActivity among the activities here receives the feature, scan-document,
      // entry and picture controllers.
      PlanningLandingInjector.setSessionManager(instance, routeProviderProvider.get());
      PlanningLandingInjector.setPlanningFeatureRepository(instance, planningNotifierProvider.get());
      PlanningLandingInjector.setPlanningDataStore(instance, planningActionServiceProvider.get());
      PlanningLandingInjector.setDocumentRepository(instance, pictureServiceProvider.get());
      PlanningLandingInjector.setPlaceRepository(instance, planningRepositoryProvider.get());
      PlanningLandingInjector.setJobRepository(instance, planningChangeHandlerProvider.get());
      // The check-off controller is the last member set, so it is assigned only after every other
      // member is in place.
      JobLandingInjector.injectJobLandingState(instance, itemMatcherProvider.get());
      return instance;
    }
  }

  /**
   * Factory for JobLandingActivity subcomponents. A null activity fails with a
   * NullPointerException at create time.
   */
  private final class JobLandingActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeJobLandingActivity.JobLandingActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeJobLandingActivity.JobLandingActivitySubcomponent create(
        JobLandingActivity arg) {
      Preconditions.checkNotNull(arg);
      return new JobLandingActivitySubcomponentImpl(arg);
    }
  }

  /**
   * Subcomponent for HomeActivity. Its inject delegates to injectHomeActivity.
   */
  /**
   * Subcomponent for HomeActivity. The activity passed to the constructor is discarded; only the
   * instance given to inject receives fields.
   */
  private final class HomeActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeHomeActivity.HomeActivitySubcomponent {
    private HomeActivitySubcomponentImpl(HomeActivity activity) {}
    /**
     * Fills the given HomeActivity through injectHomeActivity. Like the other subcomponents, it
     * keeps no reference to the activity from construction.
     */
    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    /**
     * Fields are set in class-hierarchy order: the AppCompat injector, then the activity bases,
     * then HomeActivity's own. New fields should go into the block of the class that
     * declares them so that order holds.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      // The AndroidInjector set here is what the activity later hands to its own children when
      // they ask to be injected.
      dagger.android.support.DaggerAppCompatActivity_MembersInjector
          .injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // The home screen has no generated injector; its own fields are public and set here.
      instance.messageStore = messageRepositoryProvider.get();
      instance.alarmController = alarmControllerProvider.get();
      instance.dataStore = atWorkDocumentRepositoryProvider.get();
      instance.syncController = pictureServiceProvider.get();
      instance.oblabexController = inspectionServiceProvider.get();
      instance.settingsReader = recordStoreProvider.get();
      instance.configRepository = instructionSetServiceProvider.get();
      instance.atWorkChecker = technicalConfigSourceProvider.get();
      instance.instructionSetValidator = instructionSetValidatorProvider.get();
      instance.bluetoothController = syncListenerProvider.get();
      instance.logSender = logSenderProvider.get();
      return instance;
    }
  }

  /**
   * Application-wide component holding one Provider per controller; each activity subcomponent below
   * reads these shared providers rather than keeping its own, so every injected activity draws its
   * controllers from the same sources.
   */


  /**
   * Factories check the activity for null and then build a subcomponent; a null activity fails
   * here with a NullPointerException before any subcomponent exists.
   */
  private final class HomeActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeHomeActivity.HomeActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeHomeActivity.HomeActivitySubcomponent create(
        HomeActivity activity) {
      // Rejecting null at creation means the subcomponent never holds an absent activity, even
      // though its constructor does not keep the argument.
      Preconditions.checkNotNull(activity);
      return new HomeActivitySubcomponentImpl(activity);
    }
  }

  private final class FunctionSettingActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeFunctionSettingActivity
          .FunctionSettingActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeFunctionSettingActivity.FunctionSettingActivitySubcomponent
        create(FunctionSettingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new FunctionSettingActivitySubcomponentImpl(activity);
    }
  }

  private final class ExtraInfoActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeExtraInfoActivity.ExtraInfoActivitySubcomponent
          .Factory {
    @Override
    public ActivityModuleBase_ContributeExtraInfoActivity.ExtraInfoActivitySubcomponent create(
        ExtraInfoActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ExtraInfoActivitySubcomponentImpl(activity);
    }
  }

  private final class EcoAssistantActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeEcoAssistantActivity.EcoAssistantActivitySubcomponent
          .Factory {
    @Override
    public ActivityModuleBase_ContributeEcoAssistantActivity.EcoAssistantActivitySubcomponent
        create(EcoAssistantActivity activity) {
      Preconditions.checkNotNull(activity);
      return new EcoAssistantActivitySubcomponentImpl(activity);
    }
  }

  /**
   * FunctionSettingActivity only gets the base-class fields. It goes through the same
   * BaseBaseActivity and BaseActivity sequence as HomeActivity but has no subclass fields of its
   * own.
   */
  private final class FunctionSettingActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeFunctionSettingActivity
          .FunctionSettingActivitySubcomponent {
    private FunctionSettingActivitySubcomponentImpl(FunctionSettingActivity activity) {}

    @Override
    public void inject(FunctionSettingActivity activity) {
      injectFunctionSettingActivity(activity);
    }

    private FunctionSettingActivity injectFunctionSettingActivity(FunctionSettingActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector
          .injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      return instance;
    }
  }

  /**
   * ExtraInfoActivity comes from the fragment-hosting base classes, not the AppCompat ones, so it
   * gets a different and smaller set of fields and a Fragment-typed injector.
   */
  private final class ExtraInfoActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeExtraInfoActivity.ExtraInfoActivitySubcomponent {
    private ExtraInfoActivitySubcomponentImpl(ExtraInfoActivity activity) {}

    /**
     * A new DispatchingAndroidInjector is created every time this is called, so each injected
     * ExtraInfoActivity gets its own injector. The empty second map means there are no
     * string-keyed bindings, so fragments are resolved by class only.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          Collections.emptyMap());
    }

    @Override
    public void inject(ExtraInfoActivity activity) {
      injectExtraInfoActivity(activity);
    }

    /**
     * Order: BaseFragmentBaseActivity fields, then FragmentBaseActivity, then ExtraInfoActivity's
     * planning controllers. The fragment injector is set before any fragment of this activity can
     * be injected through it.
     */
    private ExtraInfoActivity injectExtraInfoActivity(ExtraInfoActivity instance) {
      injectFragmentBaseActivity(instance);
      HomeBaseActivityMembersInjector.injectHomeFlow(instance, backgroundServiceProvider.get());
      instance.eligibilityChecker = planningRepositoryProvider.get();
      instance.launcher = planningChangeHandlerProvider.get();
      return instance;
    }
  }

  /**
   * EcoAssistantActivity goes through the same base-class sequence as FunctionSettingActivity and
   * adds no fields of its own.
   */
  private final class EcoAssistantActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeEcoAssistantActivity.EcoAssistantActivitySubcomponent {
    private EcoAssistantActivitySubcomponentImpl(EcoAssistantActivity activity) {}

    @Override
    public void inject(EcoAssistantActivity activity) {
      injectEcoAssistantActivity(activity);
    }

    private EcoAssistantActivity injectEcoAssistantActivity(EcoAssistantActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector
          .injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      return instance;
    }
  }

  /**
   * Each call returns a new dispatcher that has an empty string-keyed map, like the
   * ExtraInfoActivity one.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
        Collections.emptyMap());
  }

  /**
   * Builds its own Fragment dispatcher the same way ExtraInfoActivity does: a new one on each
   * call, with class-keyed bindings only.
   */
    private final class DocumentMasterActivitySubcomponentImpl
            implements ActivityModuleBase_ContributeDocumentMasterActivity.DocumentMasterActivitySubcomponent {
        /**
         * The activity passed in is not kept. Only the instance handed to inject() receives
         * values, so one subcomponent could fill a different instance of the same type.
         */
        private DocumentMasterActivitySubcomponentImpl(DocumentMasterActivity instance) {}

        /**
         * Returns nothing. The helper returns the instance, but that value is dropped here.
         */
        @Override
        public void inject(DocumentMasterActivity instance) {
            injectDocumentMasterActivity(instance);
        }

        /**
         * DocumentMasterActivity sits on the fragment-based hierarchy. It receives the fragment
         * dispatching injector and not the DaggerAppCompatActivity injector the other activities
         * get. It also receives only six values, far fewer than the scanning activities.
         */
        private DocumentMasterActivity injectDocumentMasterActivity(DocumentMasterActivity instance) {
            // Superclass fields are set before subclass fields. The BaseFragmentBaseActivity
            // injector runs first, then FragmentBaseActivity's. Keep new base-class fields ahead
            // of subclass ones so the base fields are filled before the subclass injector runs.
            injectFragmentBaseActivity(instance);
            // The geofence planning controller is the only field this activity takes from
            // FragmentBaseActivity's own injector.
            HomeBaseActivityMembersInjector.injectHomeFlow(instance, backgroundServiceProvider.get());
            return instance;
        }
    }

  /**
   * Component that fills the fields of the listed activities. Each activity type gets a factory and
   * a subcomponent that are inner classes, so they read their providers from the enclosing component
   * through DaggerApplicationComponent.this. Every subcomponent is therefore bound to the component
   * instance that created it.
   */


    /**
     * Builds the subcomponent for one DocumentMasterActivity. The activity is checked for null
     * here, before any subcomponent exists.
     */
    private final class DocumentMasterActivitySubcomponentFactory
            implements ActivityModuleBase_ContributeDocumentMasterActivity.DocumentMasterActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ContributeDocumentMasterActivity.DocumentMasterActivitySubcomponent create(
                DocumentMasterActivity instance) {
            // A null activity throws a NullPointerException at this point, so a subcomponent is
            // never built for a missing instance. The same check guards each factory below.
            Preconditions.checkNotNull(instance);
            return new DocumentMasterActivitySubcomponentImpl(instance);
        }
    }

    private final class DedicatedProductScanningSubcomponentFactory
            implements ActivityModuleBase_ContributeDedicatedProductScanning.DedicatedProductScanningSubcomponent
                    .Factory {
        @Override
        public ActivityModuleBase_ContributeDedicatedProductScanning.DedicatedProductScanningSubcomponent create(
                DedicatedProductScanning instance) {
            Preconditions.checkNotNull(instance);
            return new DedicatedProductScanningSubcomponentImpl(instance);
        }
    }

    private final class DedicatedJobScanningSubcomponentFactory
            implements ActivityModuleBase_ContributeDedicatedJobScanning.DedicatedJobScanningSubcomponent.Factory {
        @Override
        public ActivityModuleBase_ContributeDedicatedJobScanning.DedicatedJobScanningSubcomponent create(
                DedicatedJobScanning instance) {
            Preconditions.checkNotNull(instance);
            return new DedicatedJobScanningSubcomponentImpl(instance);
        }
    }

    private final class ColorSettingActivitySubcomponentFactory
            implements ActivityModuleBase_ContributeColorSettingActivity.ColorSettingActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ContributeColorSettingActivity.ColorSettingActivitySubcomponent create(
                ColorSettingActivity instance) {
            Preconditions.checkNotNull(instance);
            return new ColorSettingActivitySubcomponentImpl(instance);
        }
    }

    private final class PermissionsActivitySubcomponentFactory
            implements ActivityModuleBase_ContributePermissionsActivity.PermissionsActivitySubcomponent.Factory {
        @Override
        public ActivityModuleBase_ContributePermissionsActivity.PermissionsActivitySubcomponent create(
                PermissionsActivity instance) {
            Preconditions.checkNotNull(instance);
            return new PermissionsActivitySubcomponentImpl(instance);
        }
    }

    private final class DedicatedProductScanningSubcomponentImpl
            implements ActivityModuleBase_ContributeDedicatedProductScanning.DedicatedProductScanningSubcomponent {
        private DedicatedProductScanningSubcomponentImpl(DedicatedProductScanning instance) {}

        @Override
        public void inject(DedicatedProductScanning instance) {
            injectDedicatedProductScanning(instance);
        }

        /**
         * Fills DedicatedProductScanning across its whole hierarchy, from the top base class down.
         * The order is DaggerAppCompatActivity, then BaseBaseActivity, then BaseActivity, then
         * DedicatedProductScanningBaseActivity.
         */
        private DedicatedProductScanning injectDedicatedProductScanning(DedicatedProductScanning instance) {
            // The general-purpose dispatching injector is set first because it belongs to the
            // topmost class in the chain.
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                    instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            injectBaseActivity(instance);
            // These three fields belong to DedicatedProductScanningBaseActivity. They are set last
            // because they sit on the class nearest the concrete activity.
            DedicatedProductScanInjector.injectScanPlanningRepository(instance, filterEngineProvider.get());
            DedicatedProductScanInjector.injectPlanningDataStore(instance, planningChangeHandlerProvider.get());
            DedicatedProductScanInjector.injectScanPlanningManager(instance, planningRepositoryProvider.get());
            return instance;
        }
    }

    /**
     * Builds the subcomponent for DedicatedJobScanning. Its injection sequence matches
     * DedicatedProductScanning field for field, so a change to one list usually has to be made to
     * the other as well.
     */
    private final class DedicatedJobScanningSubcomponentImpl
            implements ActivityModuleBase_ContributeDedicatedJobScanning.DedicatedJobScanningSubcomponent {
        private DedicatedJobScanningSubcomponentImpl(DedicatedJobScanning instance) {}

        @Override
        public void inject(DedicatedJobScanning instance) {
            injectDedicatedJobScanning(instance);
        }

        /**
         * DedicatedJobScanning uses the DedicatedProductScanningBaseActivity injector. It takes
         * the scan and planning controllers from that shared base class rather than from an
         * injector of its own.
         */
        private DedicatedJobScanning injectDedicatedJobScanning(DedicatedJobScanning instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                    instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            injectBaseActivity(instance);
            // The scan controller, planning-changed controller and planning controller are set in
            // the same order as for DedicatedProductScanning.
            DedicatedProductScanInjector.injectScanPlanningRepository(instance, filterEngineProvider.get());
            DedicatedProductScanInjector.injectPlanningDataStore(instance, planningChangeHandlerProvider.get());
            DedicatedProductScanInjector.injectScanPlanningManager(instance, planningRepositoryProvider.get());
            return instance;
        }
    }

    private final class ColorSettingActivitySubcomponentImpl
            implements ActivityModuleBase_ContributeColorSettingActivity.ColorSettingActivitySubcomponent {
        private ColorSettingActivitySubcomponentImpl(ColorSettingActivity instance) {}

        @Override
        public void inject(ColorSettingActivity instance) {
            injectColorSettingActivity(instance);
        }

        /**
         * Runs the full BaseBaseActivity and BaseActivity sequence, then adds the one field
         * ColorSettingActivity declares itself.
         */
        private ColorSettingActivity injectColorSettingActivity(ColorSettingActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                    instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            injectBaseActivity(instance);
            // The settings controller is injected only into ColorSettingActivity. No other
            // activity in this component receives provideSettingsControllerProvider.
            instance.colorPreferenceStore = languageStorageProvider.get();
            return instance;
        }
    }

    private final class PermissionsActivitySubcomponentImpl
            implements ActivityModuleBase_ContributePermissionsActivity.PermissionsActivitySubcomponent {
        private PermissionsActivitySubcomponentImpl(PermissionsActivity instance) {}

        @Override
        public void inject(PermissionsActivity instance) {
            injectPermissionsActivity(instance);
        }

        /**
         * PermissionsActivity receives only the shared base-class fields. It declares no fields of
         * its own, so nothing comes after the BaseActivity values.
         */
        private PermissionsActivity injectPermissionsActivity(PermissionsActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                    instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfObject());
            injectBaseActivity(instance);
            return instance;
        }
    }

    /**
     * Subcomponent for BluetoothOffActivity. Like the others, its constructor drops the activity
     * passed in, and only the instance given to inject() is filled.
     */
  /**
   * Injects BluetoothOffActivity with only the members declared on its base activity classes. It
   * adds nothing of its own.
   */
  private final class BluetoothOffActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeBluetoothOffActivity
          .BluetoothOffActivitySubcomponent {
    /**
     * The activity argument is not stored. The subcomponent keeps no per-activity state and
     * injects whatever instance is passed to inject().
     */
    private BluetoothOffActivitySubcomponentImpl(BluetoothOffActivity activity) {}

    @Override
    public void inject(BluetoothOffActivity activity) {
      // The instance returned by the helper is discarded. Injection works by mutating the passed
      // activity.
      injectBluetoothOffActivity(activity);
    }

    /**
     * Members are injected from the outermost supertype inward: the Dagger activity injector, then
     * BaseBaseActivity, then BaseActivity. A subclass injector appended after these sees its base
     * fields already set. Each get() runs on every injection, so whether two activities share a
     * controller depends on how that provider is bound, not on this method.
     */
    private BluetoothOffActivity injectBluetoothOffActivity(BluetoothOffActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      return instance;
    }
  }

  /**
   * Root injector for the application. It holds one provider per controller type, and every activity
   * and service subcomponent below reads from these same fields. A controller added to a base
   * activity therefore needs a provider field here and an inject call in each activity subcomponent.
   */


  /**
   * Creates one subcomponent per activity instance handed over by the Android injector.
   */
  private final class BluetoothOffActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeBluetoothOffActivity.BluetoothOffActivitySubcomponent
          .Factory {
    @Override
    public ActivityModuleBase_ContributeBluetoothOffActivity.BluetoothOffActivitySubcomponent create(
        BluetoothOffActivity activity) {
      // A null activity is rejected here with a NullPointerException before any injection is
      // attempted.
      Preconditions.checkNotNull(activity);
      return new BluetoothOffActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Same base injection as the other activities, followed by the scan-document base class and then
   * the at-work specific controller.
   */
  private final class AtWorkScanDocumentActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeAtWorkScanDocumentActivity
          .AtWorkScanDocumentActivitySubcomponent {
    private AtWorkScanDocumentActivitySubcomponentImpl(AtWorkScanDocumentActivity activity) {}

    @Override
    public void inject(AtWorkScanDocumentActivity activity) {
      injectAtWorkScanDocumentActivity(activity);
    }

    private AtWorkScanDocumentActivity injectAtWorkScanDocumentActivity(
        AtWorkScanDocumentActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // The BaseScanDocumentActivity members are set after the generic base members and before the
      // AtWork controller. This keeps the supertype-first order.
      ScanActivityFieldSetters.setDocumentStore(instance, pictureServiceProvider.get());
      ScanActivityFieldSetters.setImageProcessor(instance, pictureSettingsApplierProvider.get());
      AtWorkScanDocumentFieldSetter.setDocumentManager(instance, atWorkDocumentRepositoryProvider.get());
      return instance;
    }
  }

  private final class AtWorkScanDocumentActivitySubcomponentFactory
      implements
          ActivityModuleBase_ContributeAtWorkScanDocumentActivity.AtWorkScanDocumentActivitySubcomponent
              .Factory {
    @Override
    public ActivityModuleBase_ContributeAtWorkScanDocumentActivity
        .AtWorkScanDocumentActivitySubcomponent create(AtWorkScanDocumentActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AtWorkScanDocumentActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Adds only the alarm clock controller on top of the shared base activity members.
   */
  private final class AlarmClockActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeAlarmClockActivity.AlarmClockActivitySubcomponent {
    private AlarmClockActivitySubcomponentImpl(AlarmClockActivity activity) {}

    @Override
    public void inject(AlarmClockActivity activity) {
      injectAlarmClockActivity(activity);
    }

    private AlarmClockActivity injectAlarmClockActivity(AlarmClockActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      injectBaseActivity(instance);
      // The subclass member is injected last, after all base class members.
      instance.alarmController = alarmControllerProvider.get();
      return instance;
    }
  }

  private final class AlarmClockActivitySubcomponentFactory
      implements
          ActivityModuleBase_ContributeAlarmClockActivity.AlarmClockActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeAlarmClockActivity.AlarmClockActivitySubcomponent create(
        AlarmClockActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AlarmClockActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Services do not extend the base activities, so MainService receives only the technical
   * configuration controller and the permission helper, none of the activity controllers.
   */
  private final class MainServiceSubcomponentImpl
      implements ServiceModule_ContributeMainService.MainServiceSubcomponent {
    private MainServiceSubcomponentImpl(MainService service) {}

    @Override
    public void inject(MainService service) {
      injectMainService(service);
    }

    /**
     * Injecting MainService never touches the Android injector or the presenter. It only needs
     * these two providers to be assigned.
     */
    private MainService injectMainService(MainService instance) {
      SessionFieldSetter.setSessionHelper(instance, locationPermissionsProvider.get());
      TransportFieldSetter.setTransport(instance, technicalConfigSourceProvider.get());
      return instance;
    }
  }

  private final class MainServiceSubcomponentFactory
      implements ServiceModule_ContributeMainService.MainServiceSubcomponent.Factory {
    @Override
    public ServiceModule_ContributeMainService.MainServiceSubcomponent create(MainService service) {
      // A null service throws a NullPointerException instead of yielding a subcomponent.
      Preconditions.checkNotNull(service);
      return new MainServiceSubcomponentImpl(service);
    }
  }

  /**
   * Collects module instances before building the component. The constructor is private, so
   * builders are only created from within this class. Every setter rejects null with a
   * NullPointerException, so a module cannot be reset to its default by passing null. Calling a
   * setter twice keeps the last value.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private CommunicationModule communicationModule;

    private CommunicationAdapterModule communicationAdapterModule;

    private LoggingModule loggingModule;

    private ControllerModuleSky controllerModuleSky;

    private SharedPreferencesModule sharedPreferencesModule;

    private QuestionPathModule questionPathModule;

    private ActivityProviderModule activityProviderModule;

    private PlanningModule planningModule;

    private TextMessageProviderModule textMessageProviderModule;

    private InstructionsetModule instructionsetModule;

    private PictureProviderModule pictureProviderModule;

    private Builder() {}

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * The RoomModule argument is null-checked and then dropped. Passing one changes nothing in the
     * built component, and omitting it is equally valid.
     */
    @Deprecated
    public Builder roomModule(RoomModule roomModule) {
      Preconditions.checkNotNull(roomModule);
      return this;
    }

    public Builder communicationModule(CommunicationModule communicationModule) {
      this.communicationModule = Preconditions.checkNotNull(communicationModule);
      return this;
    }

    public Builder communicationAdapterModule(
        CommunicationAdapterModule communicationAdapterModule) {
      this.communicationAdapterModule = Preconditions.checkNotNull(communicationAdapterModule);
      return this;
    }

    public Builder loggingModule(LoggingModule loggingModule) {
      this.loggingModule = Preconditions.checkNotNull(loggingModule);
      return this;
    }

    public Builder controllerModuleSky(ControllerModuleSky controllerModule) {
      this.controllerModuleSky = Preconditions.checkNotNull(controllerModule);
      return this;
    }

    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    public Builder questionPathModule(QuestionPathModule questionPathModule) {
      this.questionPathModule = Preconditions.checkNotNull(questionPathModule);
      return this;
    }

    public Builder activityProviderModule(ActivityProviderModule activityProviderModule) {
      this.activityProviderModule = Preconditions.checkNotNull(activityProviderModule);
      return this;
    }

    public Builder planningModule(PlanningModule planningModule) {
      this.planningModule = Preconditions.checkNotNull(planningModule);
      return this;
    }

    public Builder textMessageProviderModule(TextMessageProviderModule textMessageProviderModule) {
      this.textMessageProviderModule = Preconditions.checkNotNull(textMessageProviderModule);
      return this;
    }

    public Builder instructionsetModule(InstructionsetModule instructionsetModule) {
      this.instructionsetModule = Preconditions.checkNotNull(instructionsetModule);
      return this;
    }

    public Builder pictureProviderModule(PictureProviderModule pictureProviderModule) {
      this.pictureProviderModule = Preconditions.checkNotNull(pictureProviderModule);
      return this;
    }

    /**
     * Only applicationModule is mandatory. checkBuilderRequirement throws IllegalStateException if
     * it was never set. Every other module that was not supplied is replaced by a fresh instance
     * from its no-argument constructor.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // Defaults are written back into the builder fields. A second build() call on the same
      // builder reuses these instances instead of creating new ones.
      if (communicationModule == null) {
        this.communicationModule = new CommunicationModule();
      }
      if (communicationAdapterModule == null) {
        this.communicationAdapterModule = new CommunicationAdapterModule();
      }
      if (loggingModule == null) {
        this.loggingModule = new LoggingModule();
      }
      if (controllerModuleSky == null) {
        this.controllerModuleSky = new ControllerModuleSky();
      }
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (questionPathModule == null) {
        this.questionPathModule = new QuestionPathModule();
      }
      if (activityProviderModule == null) {
        this.activityProviderModule = new ActivityProviderModule();
      }
      if (planningModule == null) {
        this.planningModule = new PlanningModule();
      }
      if (textMessageProviderModule == null) {
        this.textMessageProviderModule = new TextMessageProviderModule();
      }
      if (instructionsetModule == null) {
        this.instructionsetModule = new InstructionsetModule();
      }
      if (pictureProviderModule == null) {
        this.pictureProviderModule = new PictureProviderModule();
      }
      // The argument order must match the component constructor's parameter order. Several
      // parameters share no type, but swapping two of the same type would not be caught at compile
      // time.
      return new DaggerApplicationComponent(applicationModule, communicationModule,
          communicationAdapterModule, loggingModule, controllerModuleSky, sharedPreferencesModule,
          questionPathModule, activityProviderModule, planningModule, textMessageProviderModule,
          instructionsetModule, pictureProviderModule);
    }
  }
}
