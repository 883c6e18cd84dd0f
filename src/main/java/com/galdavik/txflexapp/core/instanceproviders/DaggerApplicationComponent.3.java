package com.galdavik.txflexapp.core.instanceproviders;
import com.galdavik.txflexapp.activities.AlarmClockActivity;
import com.galdavik.txflexapp.activities.BluetoothOffActivity;
import com.galdavik.txflexapp.activities.ColorSettingActivity;
import com.galdavik.txflexapp.activities.CustomCameraActivity;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.activities.DocumentMasterActivity;
import com.galdavik.txflexapp.activities.EcoAssistantActivity;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.FunctionSettingActivity;
import com.galdavik.txflexapp.activities.HomeActivity;
import com.galdavik.txflexapp.activities.LanguageSettingActivity;
import com.galdavik.txflexapp.activities.MandatoryBlockActivity;
import com.galdavik.txflexapp.activities.NfcOffActivity;
import com.galdavik.txflexapp.activities.PairingActivity;
import com.galdavik.txflexapp.activities.PermissionsActivity;
import com.galdavik.txflexapp.activities.PictureInfoActivity;
import com.galdavik.txflexapp.activities.PictureResizeSettingActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryPreview;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activities.RDDActivity;
import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity;
import com.galdavik.txflexapp.activities.ScanDocumentOverviewActivity;
import com.galdavik.txflexapp.activities.ServiceTimesActivity;
import com.galdavik.txflexapp.activities.SettingActivity;
import com.galdavik.txflexapp.activities.TextmessagesActivity;
import com.galdavik.txflexapp.activities.TextmessagesNewActivity;
import com.galdavik.txflexapp.activities.TrailerScanningActivity;
import com.galdavik.txflexapp.activities.documentscanning.AtWorkScanDocumentActivity;
import com.galdavik.txflexapp.activities.fragments.DocumentDetailsFragment;
import com.galdavik.txflexapp.activities.fragments.DocumentListFragment;
import com.galdavik.txflexapp.activities.fragments.ExtraInfoListFragment;
import com.galdavik.txflexapp.activities.fragments.TextmessagesDetailFragment;
import com.galdavik.txflexapp.activities.fragments.TextmessagesOverviewFragment;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideUnplannedActivitiesPresenterFactory;
import com.galdavik.txflexapp.activitymanagement.presenters.BaseUnplannedActivitiesPresenter;
import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesActivity;
import com.galdavik.txflexapp.core.presenter.BaseActivityPresenter;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.debug.views.DebugActivity;
import com.galdavik.txflexapp.planning.PlanningModule_ProvidePlanningOverviewPresenterFactory;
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
import com.galdavik.txflexapp.planning.views.activities.ScanningActivity;
import com.galdavik.txflexapp.planning.views.activities.SetPictureEditDocumentActivity;
import com.galdavik.txflexapp.planning.views.activities.SignatureCaptureActivity;
import com.galdavik.txflexapp.planning.views.activities.SignaturePopUpActivity;
import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;
import com.galdavik.txflexapp.planning.views.activities.SpecialPalletActivity;
import com.galdavik.txflexapp.planning.views.fragments.PlanningItemDetailFragment;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.questionpath.fragments.AlphaNumericEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.ChoiceFragment;
import com.galdavik.txflexapp.questionpath.fragments.ChoiceVarFragment;
import com.galdavik.txflexapp.questionpath.fragments.DateTimeFragment;
import com.galdavik.txflexapp.questionpath.fragments.DocumentEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.InfoMessageFragment;
import com.galdavik.txflexapp.questionpath.fragments.NumericEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.PictureEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.QuestionPathNotReadyFragment;
import com.galdavik.txflexapp.questionpath.fragments.QuestionPathOverviewFragment;
import com.galdavik.txflexapp.questionpath.fragments.ScanNfcEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetDocumentEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetExtraInfoEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetHyperlinkEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetJobEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetPalletEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetPictureEditEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetPictureEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetProblemEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetProductEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetScanEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetShareEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetSignatureEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.ShowTableContentsEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.TextEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.TrailerSelectFragment;
import com.galdavik.txflexapp.questionpath.fragments.UnsupportedEntryFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Component implementation that maps each injectable activity, service and fragment class to its
 * subcomponent factory, and builds the planning, unplanned-activities and base activity
 * presenters. Every key in the map below needs a factory provider field here, and every such field
 * needs a put, or that class cannot be injected.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * MainService is the only service key in the map. Its factory is held behind a Provider, so it
   * is only requested when a MainService instance is actually injected.
   */
  private Provider<ServiceModule_ContributeMainService.MainServiceSubcomponent.Factory>
      mainServiceSubcomponentFactoryProvider;

  /**
   * One provider field per activity. The field type ties the activity to its contributing module's
   * subcomponent, and the map below pairs it with the activity class.
   */
  private Provider<ActivityModuleBase_ContributeAlarmClockActivity.AlarmClockActivitySubcomponent.Factory>
      alarmClockActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeAtWorkScanDocumentActivity.AtWorkScanDocumentActivitySubcomponent.Factory>
      atWorkScanDocumentActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeBluetoothOffActivity.BluetoothOffActivitySubcomponent.Factory>
      bluetoothOffActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeColorSettingActivity.ColorSettingActivitySubcomponent.Factory>
      colorSettingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeDedicatedJobScanning.DedicatedJobScanningSubcomponent.Factory>
      dedicatedJobScanningSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeDedicatedProductScanning.DedicatedProductScanningSubcomponent.Factory>
      dedicatedProductScanningSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeDocumentMasterActivity.DocumentMasterActivitySubcomponent.Factory>
      documentMasterActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeEcoAssistantActivity.EcoAssistantActivitySubcomponent.Factory>
      ecoAssistantActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeExtraInfoActivity.ExtraInfoActivitySubcomponent.Factory>
      extraInfoActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeFunctionSettingActivity.FunctionSettingActivitySubcomponent.Factory>
      functionSettingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeHomeActivity.HomeActivitySubcomponent.Factory>
      homeActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeJobLandingActivity.JobLandingActivitySubcomponent.Factory>
      jobLandingActivitySubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeJobListScreen.JobListScreenSubcomponent.Factory>
      jobListScreenSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeJobScanning.JobScanningSubcomponent.Factory>
      jobScanningSubcomponentFactoryProvider;

  private Provider<ActivityModuleBase_ContributeCustomCameraActivity.CustomCameraActivitySubcomponent.Factory>
      customCameraActivitySubcomponentFactoryProvider;

  /**
   * The module name here reads ActivityModuleBase_ConDocScannerGalleryActivity, not the Contribute
   * prefix the other entries use. Search for that exact spelling when tracing this binding.
   */
  private Provider<ActivityModuleBase_ConDocScannerGalleryActivity.DocScannerGalleryActivitySubcomponent.Factory>
      docScannerGalleryActivitySubcomponentFactoryProvider;

  /**
   * DebugActivity comes from ActivityModule rather than ActivityModuleBase, unlike the other
   * activity factories.
   */
  private Provider<ActivityModule_ContributeDebugActivity.DebugActivitySubcomponent.Factory>
      debugActivitySubcomponentFactoryProvider;

  /**
   * Fragment factories go into the same map as activities and the service, so one dispatching
   * injector serves all three kinds.
   */
  private Provider<FragmentModuleBase_ContributeAlphaNumericEntryFragment.AlphaNumericEntryFragmentSubcomponent.Factory>
      alphaNumericEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeChoiceFragment.ChoiceFragmentSubcomponent.Factory>
      choiceFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeDateTimeFragment.DateTimeFragmentSubcomponent.Factory>
      dateTimeFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeDocumentEntryFragment.DocumentEntryFragmentSubcomponent.Factory>
      documentEntryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeInfoMessageFragment.InfoMessageFragmentSubcomponent.Factory>
      infoMessageFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeDocumentDetailsFragment.DocumentDetailsFragmentSubcomponent.Factory>
      documentDetailsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeDocumentListFragment.DocumentListFragmentSubcomponent.Factory>
      documentListFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeExtraInfoListFragment.ExtraInfoListFragmentSubcomponent.Factory>
      extraInfoListFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModuleBase_ContributeChoiceVarFragment.ChoiceVarFragmentSubcomponent.Factory>
      choiceVarFragmentSubcomponentFactoryProvider;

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
    return MapBuilder.newMapBuilder(88)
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
        .put(ScanningActivity.class, scanningActivitySubcomponentFactoryProvider)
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
        .put(AlphaNumericEntryFragment.class, alphaNumericEntryFragmentSubcomponentFactoryProvider)
        .put(ChoiceFragment.class, choiceFragmentSubcomponentFactoryProvider)
        .put(DateTimeFragment.class, dateTimeFragmentSubcomponentFactoryProvider)
        .put(DocumentEntryFragment.class, documentEntryFragmentSubcomponentFactoryProvider)
        .put(InfoMessageFragment.class, infoMessageFragmentSubcomponentFactoryProvider)
        .put(NumericEntryFragment.class, numericEntryFragmentSubcomponentFactoryProvider)
        .put(QuestionPathNotReadyFragment.class, questionPathNotReadyFragmentSubcomponentFactoryProvider)
        .put(QuestionPathOverviewFragment.class, questionPathOverviewFragmentSubcomponentFactoryProvider)
        .put(TextEntryFragment.class, textEntryFragmentSubcomponentFactoryProvider)
        .put(TrailerSelectFragment.class, trailerSelectFragmentSubcomponentFactoryProvider)
        .put(UnsupportedEntryFragment.class, unsupportedEntryFragmentSubcomponentFactoryProvider)
        .put(DocumentDetailsFragment.class, documentDetailsFragmentSubcomponentFactoryProvider)
        .put(DocumentListFragment.class, documentListFragmentSubcomponentFactoryProvider)
        .put(ExtraInfoListFragment.class, extraInfoListFragmentSubcomponentFactoryProvider)
        .put(PictureEntryFragment.class, pictureEntryFragmentSubcomponentFactoryProvider)
        .put(PlanningItemDetailFragment.class, planningItemDetailFragmentSubcomponentFactoryProvider)
        .put(SetDocumentEntryFragment.class, setDocumentEntryFragmentSubcomponentFactoryProvider)
        .put(SetExtraInfoEntryFragment.class, setExtraInfoEntryFragmentSubcomponentFactoryProvider)
        .put(SetHyperlinkEntryFragment.class, setHyperlinkEntryFragmentSubcomponentFactoryProvider)
        .put(SetJobEntryFragment.class, setJobEntryFragmentSubcomponentFactoryProvider)
        .put(SetPalletEntryFragment.class, setPalletEntryFragmentSubcomponentFactoryProvider)
        .put(SetPictureEntryFragment.class, setPictureEntryFragmentSubcomponentFactoryProvider)
        .put(SetProblemEntryFragment.class, setProblemEntryFragmentSubcomponentFactoryProvider)
        .put(SetProductEntryFragment.class, setProductEntryFragmentSubcomponentFactoryProvider)
        .put(SetScanEntryFragment.class, setScanEntryFragmentSubcomponentFactoryProvider)
        .put(SetShareEntryFragment.class, setShareEntryFragmentSubcomponentFactoryProvider)
        .put(SetSignatureEntryFragment.class, setSignatureEntryFragmentSubcomponentFactoryProvider)
        .put(TextmessagesDetailFragment.class, textmessagesDetailFragmentSubcomponentFactoryProvider)
        .put(TextmessagesOverviewFragment.class, textmessagesOverviewFragmentSubcomponentFactoryProvider)
        .put(ShowTableContentsEntryFragment.class, showTableContentsEntryFragmentSubcomponentFactoryProvider)
        .put(ScanNfcEntryFragment.class, scanNfcEntryFragmentSubcomponentFactoryProvider)
        .put(SetPictureEditEntryFragment.class, setPictureEditEntryFragmentSubcomponentFactoryProvider)
        .put(ChoiceVarFragment.class, choiceVarFragmentSubcomponentFactoryProvider)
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
}
