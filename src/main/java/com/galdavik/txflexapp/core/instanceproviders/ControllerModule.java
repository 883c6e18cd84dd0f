/*
 * Tells Dagger which concrete class to hand out whenever code asks for one of the app's
 * controller, presenter or enricher interfaces. Every abstract method is a @Binds declaration. Its
 * return type is the requested key, and its single parameter is the implementation Dagger builds
 * and returns in its place, so callers depend only on the interface. No method body ever runs.
 * Dagger reads the signatures when it checks and wires the graph, and each implementation's own
 * dependencies come from the other bindings in the component. For example, the ISensorController
 * bound here is what ControllerModuleSky receives when it builds the trailer controller.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activitymanagement.controllers.DriveStateController;
import com.galdavik.txflexapp.activitymanagement.controllers.FeedbackController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.controllers.AlarmUpdateController;
import com.galdavik.txflexapp.controllers.AtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.DocumentController;
import com.galdavik.txflexapp.controllers.DriverControllerImpl;
import com.galdavik.txflexapp.controllers.EcoAssistantController;
import com.galdavik.txflexapp.controllers.FeatureController;
import com.galdavik.txflexapp.controllers.GeofencePlanningController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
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
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PictureFeedbackController;
import com.galdavik.txflexapp.controllers.PlanningPictureController;
import com.galdavik.txflexapp.controllers.PlanningPictureControllerImpl;
import com.galdavik.txflexapp.controllers.RDDController;
import com.galdavik.txflexapp.controllers.RegistrationController;
import com.galdavik.txflexapp.controllers.ScanController;
import com.galdavik.txflexapp.controllers.ServiceTimesController;
import com.galdavik.txflexapp.controllers.SettingsController;
import com.galdavik.txflexapp.controllers.TachoStateUnprocessedController;
import com.galdavik.txflexapp.controllers.WhatHappensController;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockController;
import com.galdavik.txflexapp.controllers.alarm.IAlarmClockController;
import com.galdavik.txflexapp.controllers.authentication.AuthenticationController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.authentication.ILoginController;
import com.galdavik.txflexapp.controllers.authentication.LoginController;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionController;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionControllerImpl;
import com.galdavik.txflexapp.controllers.eCMR.EcmrController;
import com.galdavik.txflexapp.controllers.eCMR.ICmrController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionFeedbackController;
import com.galdavik.txflexapp.controllers.inspection.InspectionController;
import com.galdavik.txflexapp.controllers.inspection.InspectionFeedbackController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.instructionSet.InstructionsetController;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingControllerImpl;
import com.galdavik.txflexapp.controllers.popups.IPopupController;
import com.galdavik.txflexapp.controllers.popups.PopupController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.registrationhistory.RegistrationHistoryController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.controllers.sensors.SensorController;
import com.galdavik.txflexapp.controllers.settings.ITechnicalConfigurationController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationControllerImpl;
import com.galdavik.txflexapp.controllers.settings.TechnicalConfigurationController;
import com.galdavik.txflexapp.core.presenter.BaseActivityPresenter;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningCheckOffController;
import com.galdavik.txflexapp.planning.controllers.IPlanningCleanupController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.controllers.PlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.PlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.PlanningCheckOffControllerImpl;
import com.galdavik.txflexapp.planning.controllers.PlanningCleanupController;
import com.galdavik.txflexapp.planning.controllers.PlanningController;
import com.galdavik.txflexapp.planning.controllers.PlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.PlanningScanDocumentController;
import com.galdavik.txflexapp.planning.controllers.PlanningStatusControllerImpl;
import com.galdavik.txflexapp.questionpath.controllers.INextQuestionPathController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathActivityHistoryUpdateController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathBufferController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathIncompleteAlarmController;
import com.galdavik.txflexapp.questionpath.controllers.NextQuestionPathController;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathActivityHistoryUpdateControllerImpl;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathBufferController;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathDriverLogoutController;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathDriverLogoutControllerImpl;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathIncompleteAlarmController;
import com.galdavik.txflexapp.route.controllers.IRouteController;
import com.galdavik.txflexapp.route.controllers.RouteController;
import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;
import com.galdavik.txflexapp.tpi.enrichment.SensorDataEnricher;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ControllerModule {

    /**
     * Method names play no part in lookup. The key is the return type alone, since no qualifier
     * annotation is used anywhere in this module. Renaming a method is therefore harmless, but
     * changing a return type changes which injection points the binding serves.
     */
    @Binds
    public abstract IAlarmClockController provideAlarmClockController(final AlarmClockController controller);

    /**
     * The parameter type must itself be buildable by Dagger, for instance through an injectable
     * constructor or another binding. If it is not, the graph fails when it is built rather than
     * when the app runs.
     */
    @Binds
    public abstract IWhatHappensController providerWhatHappensController(final WhatHappensController controller);

    /**
     * None of these methods carries a scope annotation. Whether callers share one instance or get
     * a new one each time therefore depends entirely on how the implementation class is itself
     * bound or scoped.
     */
    @Binds
    public abstract ISettingsController provideSettingsController(final SettingsController controller);

    @Binds
    public abstract PictureConfigurationController providePictureConfigurationController(final PictureConfigurationControllerImpl controller);

    @Binds
    public abstract IRegistrationController provideRegistrationController(final RegistrationController controller);

    @Binds
    public abstract IAlarmUpdateController provideAlarmUpdateController(final AlarmUpdateController controller);

    @Binds
    public abstract IPictureFeedbackController providePictureFeedbackController(final PictureFeedbackController controller);

    @Binds
    public abstract IRouteController provideRouteController(final RouteController controller);

    @Binds
    public abstract ITechnicalConfigurationController provideTechnicalConfigurationController(final TechnicalConfigurationController controller);

    @Binds
    public abstract IAuthenticationController provideAuthenticationController(final AuthenticationController controller);

    @Binds
    public abstract ILoginController provideLoginController(final LoginController controller);

    @Binds
    public abstract IInstructionsetController provideInstructionsetController(final InstructionsetController controller);

    /**
     * ISensorController is also a parameter of ControllerModuleSky.provideTrailerController. The
     * trailer controller therefore receives whatever SensorController this binding yields, and
     * removing this line breaks that provider too.
     */
    @Binds
    public abstract ISensorController provideSensorController(final SensorController controller);

    @Binds
    public abstract IRegistrationHistoryController provideRegistrationHistoryController(final RegistrationHistoryController controller);

    @Binds
    public abstract IPlanningScanDocumentController providePlanningScanDocumentController(final PlanningScanDocumentController controller);

    @Binds
    public abstract IDocumentController provideDocumentController(final DocumentController controller);

    @Binds
    public abstract IQuestionPathFeedbackController provideQuestionPathFeedbackController(final QuestionPathFeedbackController controller);

    /**
     * Binding the same interface a second time, here or in another module of the same component,
     * makes Dagger report a duplicate binding at build time. For that reason, every return type in
     * this list appears exactly once.
     */
    @Binds
    public abstract IPlanningStatusController providePlanningStatusController(final PlanningStatusControllerImpl controller);

    @Binds
    public abstract IQuestionPathBufferController provideQuestionPathBufferController(final QuestionPathBufferController controller);

    @Binds
    public abstract ITachoStateUnprocessedController provideTachoStateUnprocessedController(final TachoStateUnprocessedController controller);

    @Binds
    public abstract IQuestionPathActivityHistoryUpdateController provideQuestionPathActivityHistoryUpdateController(final QuestionPathActivityHistoryUpdateControllerImpl controller);

    @Binds
    public abstract INextQuestionPathController provideNextQuestionPathController(final NextQuestionPathController controller);

    /**
     * Like the picture configuration entry, this key is a plain-named interface, and its
     * implementation carries the Impl suffix. The same pattern holds for the driver logout, device
     * connection and planning picture bindings.
     */
    @Binds
    public abstract FormElementProcessingController provideFormElementProcessingController(final FormElementProcessingControllerImpl controller);

    @Binds
    public abstract IQuestionPathIncompleteAlarmController provideQuestionPathIncompleteAlarmController(final QuestionPathIncompleteAlarmController controller);

    @Binds
    public abstract IScanController provideScanController(final ScanController controller);

    @Binds
    public abstract IServiceTimesController provideServiceTimesController(final ServiceTimesController controller);

    @Binds
    public abstract IPlanningController providePlanningController(final PlanningController controller);

    @Binds
    public abstract IRDDController provideRDDController(final RDDController controller);

    @Binds
    public abstract QuestionPathDriverLogoutController provideQuestionPathDriverLogoutController(final QuestionPathDriverLogoutControllerImpl controller);

    @Binds
    public abstract DeviceConnectionController provideDeviceConnectionController(final DeviceConnectionControllerImpl controller);

    @Binds
    public abstract IEcoAssistantController provideEcoAssistantController(final EcoAssistantController controller);

    @Binds
    public abstract IPlanningCheckOffController providePlanningCheckOffController(final PlanningCheckOffControllerImpl controller);

    @Binds
    public abstract IInspectionController provideInspectionController(final InspectionController controller);

    @Binds
    public abstract IInspectionFeedbackController provideInspectionFeedbackController(final InspectionFeedbackController controller);

    @Binds
    public abstract IAtWorkScanDocumentController provideAtWorkScanDocumentController(final AtWorkScanDocumentController controller);

    @Binds
    public abstract IPlanningEntryController providePlanningEntryController(final PlanningEntryController controller);

    @Binds
    public abstract IPlanningCleanupController providePlanningCleanupController(final PlanningCleanupController controller);

    @Binds
    public abstract IPlanningChangedEventController providePlanningChangedEventController(final PlanningChangedEventController controller);

    /**
     * A presenter is bound alongside the controllers and follows the same rule:
     * BaseActivityPresenter is supplied wherever IBaseActivityPresenter is injected. The parameter
     * name controller has no effect.
     */
    @Binds
    public abstract IBaseActivityPresenter provideBaseActivityPresenter(final BaseActivityPresenter controller);

    /**
     * Parameter names vary from entry to entry, such as controller or driverController, and Dagger
     * ignores them. Only the parameter and return types are read.
     */
    @Binds
    public abstract IDriverController provideDriverController(final DriverControllerImpl driverController);

    @Binds
    public abstract IPopupController providePopupController(final PopupController popupController);

    /**
     * The package an interface lives in does not affect resolution. These activitymanagement
     * interfaces are bound exactly like those from the controllers, planning and questionpath
     * packages.
     */
    @Binds
    public abstract IDriveStateController provideDriveStateController(final DriveStateController driveStateController);

    @Binds
    public abstract IFeedbackController provideFeedbackController(final FeedbackController controller);

    @Binds
    public abstract PlanningPictureController providePlanningPictureController(final PlanningPictureControllerImpl controller);

    /**
     * The interface and class names differ by more than the prefix: ICmrController resolves to
     * EcmrController from the eCMR package.
     */
    @Binds
    public abstract ICmrController provideCmrController(final EcmrController controller);

    @Binds
    public abstract IPlanningAtHomeController providePlanningAtHomeController(final PlanningAtHomeController controller);

    @Binds
    public abstract IFeatureController provideFeatureController(final FeatureController featureController);

    /**
     * Adding a controller means adding one more abstract method with the interface as return type
     * and the implementation as parameter. Nothing else in this module has to change.
     */
    @Binds
    public abstract IGeofencePlanningController provideGeofencePlanningController(final GeofencePlanningController geofencePlanningController);

    @Binds
    public abstract ISensorDataEnricher provideSensorDataEnricher(SensorDataEnricher sensorDataEnricher);

}
