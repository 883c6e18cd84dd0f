package com.galdavik.txflexapp.core.instanceproviders;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule;
import com.galdavik.txflexapp.controllers.ICommunicationController;
import com.galdavik.txflexapp.controllers.IEcoAssistantController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.IServiceTimesController;
import com.galdavik.txflexapp.controllers.ISettingsController;
import com.galdavik.txflexapp.controllers.ITachoStateUnprocessedController;
import com.galdavik.txflexapp.controllers.ITrailerController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.RDDController;
import com.galdavik.txflexapp.controllers.RegistrationController;
import com.galdavik.txflexapp.controllers.ScanController;
import com.galdavik.txflexapp.controllers.SettingsController;
import com.galdavik.txflexapp.controllers.TachoStateUnprocessedController;
import com.galdavik.txflexapp.controllers.WhatHappensController;
import com.galdavik.txflexapp.controllers.communication.DeviceConnectionController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.registrationhistory.RegistrationHistoryController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.controllers.sensors.SensorController;
import com.galdavik.txflexapp.controllers.settings.ITechnicalConfigurationController;
import com.galdavik.txflexapp.controllers.settings.TechnicalConfigurationController;
import com.galdavik.txflexapp.core.communication.CommunicationModule;
import com.galdavik.txflexapp.core.communication.adapters.AuthenticationCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.RouteCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.SettingsCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.TrailerCommunicationTarget;
import com.galdavik.txflexapp.docscan.instanceprovider.PictureProviderModule;
import com.galdavik.txflexapp.instructionset.instanceproviders.InstructionsetModule;
import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;
import com.galdavik.txflexapp.planning.PlanningModule;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathActivityHistoryUpdateControllerImpl;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathDriverLogoutControllerImpl;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathIncompleteAlarmController;
import com.galdavik.txflexapp.questionpath.instanceproviders.QuestionPathModule;
import com.galdavik.txflexapp.route.controllers.IRouteController;
import com.galdavik.txflexapp.route.controllers.RouteController;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import com.galdavik.txflexapp.textmessages.instanceProviders.TextMessageProviderModule;
import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;
import com.galdavik.txflexapp.tpi.enrichment.SensorDataEnricher;

import javax.inject.Provider;

/**
 * Application-wide object graph. The constructor is private, so instances come only through the
 * Builder returned by builder(). Every dependency this class hands out is reached through one of
 * the provider fields below.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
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

  private Provider<IEcoAssistantController> provideEcoAssistantControllerProvider;

  private Provider<DeviceConnectionController> provideDeviceConnectionControllerProvider;

  private Provider<ITrailerController> provideTrailerControllerProvider;

  private Provider<IRouteController> provideRouteControllerProvider;

  /**
   * Interface and concrete controller types, such as IRouteController and RouteController, each
   * have their own provider field. Code that needs one type must use the field of that exact type.
   */
  private Provider<RouteController> routeControllerProvider;

  private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;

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

  private Provider<ISensorDataEnricher> provideSensorDataEnricherProvider;

  private Provider<SensorDataEnricher> sensorDataEnricherProvider;

  /**
   * Only these four modules are kept as fields. The other constructor arguments are used while the
   * initialize steps run and are not held by this class afterwards. A module that a method needs
   * after construction must be stored here, the way communicationAdapterModule is for
   * getAuthenticationCommunicationTarget().
   */
  private final PlanningModule planningModule;

  private final CommunicationAdapterModule communicationAdapterModule;

  private final TextMessageProviderModule textMessageProviderModule;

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
}
