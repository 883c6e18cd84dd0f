package com.galdavik.txflexapp.core.instanceproviders;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule;
import com.galdavik.txflexapp.controllers.eCMR.EcmrController;
import com.galdavik.txflexapp.controllers.eCMR.EcmrController_Factory;
import com.galdavik.txflexapp.controllers.eCMR.ICmrController;
import com.galdavik.txflexapp.controllers.inspection.InspectionFeedbackController;
import com.galdavik.txflexapp.controllers.inspection.InspectionFeedbackController_Factory;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingControllerImpl;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingControllerImpl_Factory;
import com.galdavik.txflexapp.controllers.settings.TechnicalConfigurationController_Factory;
import com.galdavik.txflexapp.core.communication.CommunicationModule;
import com.galdavik.txflexapp.docscan.instanceprovider.PictureProviderModule;
import com.galdavik.txflexapp.instructionset.instanceproviders.InstructionsetModule;
import com.galdavik.txflexapp.planning.PlanningModule;
import com.galdavik.txflexapp.questionpath.instanceproviders.QuestionPathModule;
import com.galdavik.txflexapp.questionpath.instanceproviders.QuestionPathModule_ProvideFeedbackRemovedHandlerFactory;
import com.galdavik.txflexapp.questionpath.instanceproviders.QuestionPathModule_ProvideQuestionPathCanceledHandlerFactory;
import com.galdavik.txflexapp.textmessages.instanceProviders.TextMessageProviderModule;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds the object graph for the application. Every field here is a javax.inject Provider, so
 * nothing is built until something calls get(). The fields are null until initialize2 runs, so no
 * binding may be requested before initialization has finished.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Filled in by initialize2 with a provider that returns a new subcomponent factory on every
   * get(). The same holds for every ...SubcomponentFactoryProvider field below.
   */
  private Provider<ActivityModuleBase_ContributeAlarmClockActivity.AlarmClockActivitySubcomponent.Factory> alarmClockActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeAlphaNumericEntryFragment.AlphaNumericEntryFragmentSubcomponent.Factory> alphaNumericEntryFragmentSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeAtWorkScanDocumentActivity.AtWorkScanDocumentActivitySubcomponent.Factory> atWorkScanDocumentActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeBluetoothOffActivity.BluetoothOffActivitySubcomponent.Factory> bluetoothOffActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeChoiceFragment.ChoiceFragmentSubcomponent.Factory> choiceFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeChoiceVarFragment.ChoiceVarFragmentSubcomponent.Factory> choiceVarFragmentSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeColorSettingActivity.ColorSettingActivitySubcomponent.Factory> colorSettingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeCustomCameraActivity.CustomCameraActivitySubcomponent.Factory> customCameraActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeDateTimeFragment.DateTimeFragmentSubcomponent.Factory> dateTimeFragmentSubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributeDebugActivity.DebugActivitySubcomponent.Factory> debugActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeDedicatedJobScanning.DedicatedJobScanningSubcomponent.Factory> dedicatedJobScanningSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeDedicatedProductScanning.DedicatedProductScanningSubcomponent.Factory> dedicatedProductScanningSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ConDocScannerGalleryActivity.DocScannerGalleryActivitySubcomponent.Factory> docScannerGalleryActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeDocumentDetailsFragment.DocumentDetailsFragmentSubcomponent.Factory> documentDetailsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeDocumentEntryFragment.DocumentEntryFragmentSubcomponent.Factory> documentEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeDocumentListFragment.DocumentListFragmentSubcomponent.Factory> documentListFragmentSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeDocumentMasterActivity.DocumentMasterActivitySubcomponent.Factory> documentMasterActivitySubcomponentFactoryProvider;

  /**
   * Holds the factory without the DoubleCheck wrapper. Each get() here builds a new
   * EcmrController. The shared instance is only reached through provideCmrControllerProvider.
   */
  private Provider<EcmrController> ecmrControllerProvider;

  private Provider<ActivityModuleBase_ContributeEcoAssistantActivity.EcoAssistantActivitySubcomponent.Factory> ecoAssistantActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeExtraInfoActivity.ExtraInfoActivitySubcomponent.Factory> extraInfoActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeExtraInfoListFragment.ExtraInfoListFragmentSubcomponent.Factory> extraInfoListFragmentSubcomponentFactoryProvider;

  /**
   * Holds the factory without the DoubleCheck wrapper, so each get() builds a new
   * FormElementProcessingControllerImpl. The shared instance sits in
   * provideFormElementProcessingControllerProvider.
   */
  private Provider<FormElementProcessingControllerImpl> formElementProcessingControllerImplProvider;

  private Provider<ActivityModuleBase_ContributeFunctionSettingActivity.FunctionSettingActivitySubcomponent.Factory> functionSettingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeHomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeInfoMessageFragment.InfoMessageFragmentSubcomponent.Factory> infoMessageFragmentSubcomponentFactoryProvider;

  /**
   * Holds the factory without the DoubleCheck wrapper, so each get() builds a new
   * InspectionFeedbackController. The shared instance sits in
   * provideInspectionFeedbackControllerProvider.
   */
  private Provider<InspectionFeedbackController> inspectionFeedbackControllerProvider;

  private Provider<ActivityModuleBase_ContributeJobLandingActivity.JobLandingActivitySubcomponent.Factory> jobLandingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeJobListScreen.JobListScreenSubcomponent.Factory> jobListScreenSubcomponentFactoryProvider;

  /**
   * Exposes the EcmrController under the ICmrController type. It is wrapped in DoubleCheck, so
   * every caller of this field gets the same instance for the life of this component.
   */
  private Provider<ICmrController> provideCmrControllerProvider;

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
    this.provideInspectionFeedbackControllerProvider = DoubleCheck.provider(this.inspectionFeedbackControllerProvider = InspectionFeedbackController_Factory.create(provideRegistrationControllerProvider));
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
    // ICmrController type. The planning, driver and sensor controller providers are captured now.
    // Each must be non-null here, or the failure only appears later when a controller is first
    // requested.
    this.provideCmrControllerProvider = DoubleCheck.provider(this.ecmrControllerProvider = EcmrController_Factory.create(providePlanningControllerProvider, provideDriverControllerProvider, provideSensorControllerProvider));
    // Same split: formElementProcessingControllerImplProvider is uncached, and
    // provideFormElementProcessingControllerProvider caches one instance. This step reads
    // providePlanningEntryControllerProvider and providePictureControllerProvider, so both must be
    // set first.
    this.provideFormElementProcessingControllerProvider = DoubleCheck.provider(this.formElementProcessingControllerImplProvider = FormElementProcessingControllerImpl_Factory.create(providePlanningEntryControllerProvider, providePictureControllerProvider));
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
    this.provideTechnicalConfigurationControllerProvider = DoubleCheck.provider(this.technicalConfigurationControllerProvider = TechnicalConfigurationController_Factory.create(provideDriverControllerProvider));
  }
}
