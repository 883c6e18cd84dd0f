package com.galdavik.txflexapp.core.instanceproviders;

import com.google.gson.Gson;
import com.galdavik.txflexapp.activitymanagement.controllers.DriveStateController;
import com.galdavik.txflexapp.activitymanagement.controllers.FeedbackController;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.controllers.AlarmUpdateController;
import com.galdavik.txflexapp.controllers.AtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.DocumentController;
import com.galdavik.txflexapp.controllers.DriverControllerImpl;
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
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.PictureFeedbackController;
import com.galdavik.txflexapp.controllers.PlanningPictureController;
import com.galdavik.txflexapp.controllers.PlanningPictureControllerImpl;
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
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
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
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.instructionset.controllers.InstructionSetFileController;
import com.galdavik.txflexapp.logging.ILoggingController;
import com.galdavik.txflexapp.logic.instructionSet.IInstructionsetUpdatedNotifier;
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
import com.galdavik.txflexapp.planning.controllers.PlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.PlanningCheckOffControllerImpl;
import com.galdavik.txflexapp.planning.controllers.PlanningCleanupController;
import com.galdavik.txflexapp.planning.controllers.PlanningController;
import com.galdavik.txflexapp.planning.controllers.PlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.PlanningScanDocumentController;
import com.galdavik.txflexapp.planning.controllers.PlanningStatusControllerImpl;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.questionpath.controllers.INextQuestionPathController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathActivityHistoryUpdateController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathBufferController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathIncompleteAlarmController;
import com.galdavik.txflexapp.questionpath.controllers.NextQuestionPathController;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathDriverLogoutController;
import com.galdavik.txflexapp.questionpath.logic.IFeedbackRemovedHandler;
import com.galdavik.txflexapp.questionpath.logic.IQuestionPathCanceledHandler;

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

  private Provider<AlarmUpdateController> alarmUpdateControllerProvider;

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
  private Provider<Gson> provideGsonProvider;

  private Provider<MessageCommunicationTarget> provideMessageCommunicationProvider;

  private Provider<RegistrationCommunicationTarget> provideRegistrationCommunicationProvider;

  private Provider<ILoggingController> provideLoggingControllerProvider;

  private Provider<LoggingCommunicationTarget> provideLoggingCommunicationTargetProvider;

  private Provider<PlanningCommunicationTarget> providePlanningCommunicationTargetProvider;

  private Provider<IPlanningController> providePlanningControllerProvider;

  private Provider<IPlanningSyncController> providePlanningSyncControllerProvider;

  private Provider<IPlanningChangedEventController> providePlanningChangedEventControllerProvider;

  private Provider<IPlanningChangeStatusController> providePlanningChangeStatusControllerProvider;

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

  private Provider<PlanningPictureControllerImpl> planningPictureControllerImplProvider;

  private Provider<ActivityModuleBase_ContributePlanningOverview.PlanningOverviewSubcomponent.Factory> planningOverviewSubcomponentFactoryProvider;

  private Provider<IInstructionsetUpdatedNotifier> provideInstructionsetUpdatedNotifierProvider;

  private Provider<InstructionSetFileController> provideInstructionSetFileControllerProvider;

  private Provider<ActivityModuleBase_ContributeProductLandingActivity.ProductLandingActivitySubcomponent.Factory> productLandingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeJobLandingActivity.JobLandingActivitySubcomponent.Factory> jobLandingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributePlaceLandingActivity.PlaceLandingActivitySubcomponent.Factory> placeLandingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeLoginLogoutQuestionPathActivity.LoginLogoutQuestionPathActivitySubcomponent.Factory> loginLogoutQuestionPathActivitySubcomponentFactoryProvider;

  private Provider<FeatureController> featureControllerProvider;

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
  private Provider<ActivityModule_ContributeDebugActivity.DebugActivitySubcomponent.Factory> debugActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeDedicatedJobScanning.DedicatedJobScanningSubcomponent.Factory> dedicatedJobScanningSubcomponentFactoryProvider;

  private Provider<AuthenticationCommunicationTarget> provideAuthenticationCommunicationProvider;

  private Provider<AuthenticationController> authenticationControllerProvider;

  private Provider<IAuthenticationController> provideAuthenticationControllerProvider;

  private Provider<EcmrController> ecmrControllerProvider;

  private Provider<ICmrController> provideCmrControllerProvider;

  private Provider<PopupController> popupControllerProvider;

  private Provider<IPopupController> providePopupControllerProvider;

  private Provider<IEcoAssistantController> provideEcoAssistantControllerProvider;

  private Provider<ActivityModuleBase_ContributeHomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeCustomCameraActivity.CustomCameraActivitySubcomponent.Factory> customCameraActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributePopup.PopupSubcomponent.Factory> popupSubcomponentFactoryProvider;

  private Provider<DeviceConnectionControllerImpl> deviceConnectionControllerImplProvider;

  private Provider<DeviceConnectionController> provideDeviceConnectionControllerProvider;

  private Provider<ActivityModuleBase_ContributeColorSettingActivity.ColorSettingActivitySubcomponent.Factory> colorSettingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeLanguageSettingActivity.LanguageSettingActivitySubcomponent.Factory> languageSettingActivitySubcomponentFactoryProvider;

  private Provider<IPictureController> providePictureControllerProvider;

  private Provider<IInspectionController> provideInspectionControllerProvider;

  private Provider<InspectionController> inspectionControllerProvider;

  private Provider<ActivityModuleBase_ContributePictureResizeSettingActivity.PictureResizeSettingActivitySubcomponent.Factory> pictureResizeSettingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeAlarmClockActivity.AlarmClockActivitySubcomponent.Factory> alarmClockActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributePlanningDocScannerActivity.PlanningScanDocumentActivitySubcomponent.Factory> planningScanDocumentActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeJobScanning.JobScanningSubcomponent.Factory> jobScanningSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeProductListScreen.ProductListScreenSubcomponent.Factory> productListScreenSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeEcoAssistantActivity.EcoAssistantActivitySubcomponent.Factory> ecoAssistantActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeNumericEntryFragment.NumericEntryFragmentSubcomponent.Factory> numericEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeAlphaNumericEntryFragment.AlphaNumericEntryFragmentSubcomponent.Factory> alphaNumericEntryFragmentSubcomponentFactoryProvider;

  private Provider<InspectionFeedbackController> inspectionFeedbackControllerProvider;

  private Provider<IInspectionFeedbackController> provideInspectionFeedbackControllerProvider;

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

  private Provider<IActivityController> provideActivityControllerProvider;

  /**
   * FormElementProcessingController and FormElementProcessingControllerImpl follow the same split
   * as the other Impl pairs: one provider for each type.
   */
  private Provider<FormElementProcessingController> provideFormElementProcessingControllerProvider;

  private Provider<FormElementProcessingControllerImpl> formElementProcessingControllerImplProvider;

  private Provider<FragmentModuleBase_ContributeExtraInfoListFragment.ExtraInfoListFragmentSubcomponent.Factory> extraInfoListFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeDocumentListFragment.DocumentListFragmentSubcomponent.Factory> documentListFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeChoiceFragment.ChoiceFragmentSubcomponent.Factory> choiceFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeChoiceVarFragment.ChoiceVarFragmentSubcomponent.Factory> choiceVarFragmentSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributePicturesGalleryActivity.PicturesGalleryActivitySubcomponent.Factory> picturesGalleryActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ConPictureInfoActivity.PictureInfoActivitySubcomponent.Factory> pictureInfoActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributePicturesGalleryPreview.PicturesGalleryPreviewSubcomponent.Factory> picturesGalleryPreviewSubcomponentFactoryProvider;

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
}
