package com.galdavik.txflexapp.core.instanceproviders;
import com.galdavik.txflexapp.activities.PictureResizeSettingActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity_MembersInjector;
import com.galdavik.txflexapp.activities.PicturesGalleryPreview;
import com.galdavik.txflexapp.activities.PicturesGalleryPreview_MembersInjector;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.PlanningPictureController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.views.activities.PalletScanning;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.ScanningActivity_MembersInjector;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the object graph for the app. Each activity named below has a factory and a subcomponent
 * that fill its injected fields.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Every inject call reads these providers, so they must be assigned before the first activity is
   * injected. A field that is still null fails with a NullPointerException on the first get() that
   * uses it.
   */
  private Provider<IActivityController> provideActivityControllerProvider;
  private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;
  private Provider<IAuthenticationController> provideAuthenticationControllerProvider;
  private Provider<IDocumentController> provideDocumentControllerProvider;
  private Provider<IDriveStateController> provideDriveStateControllerProvider;
  private Provider<IDriverController> provideDriverControllerProvider;
  private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;
  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;
  private Provider<PermissionsController> providePermissionsControllerProvider;
  private Provider<PictureConfigurationController> providePictureConfigurationControllerProvider;
  private Provider<IPictureController> providePictureControllerProvider;
  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;
  private Provider<IPlanningChangedEventController> providePlanningChangedEventControllerProvider;
  private Provider<IPlanningController> providePlanningControllerProvider;
  private Provider<PlanningPictureController> providePlanningPictureControllerProvider;
  private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;
  private Provider<IRegistrationController> provideRegistrationControllerProvider;
  private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;
  private Provider<IWhatHappensController> providerWhatHappensControllerProvider;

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
      BaseBaseActivity_MembersInjector.injectAuthenticationController(
          instance, provideAuthenticationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(
          instance, providePlanningAtHomeControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectActivityController(
          instance, provideActivityControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectAlarmUpdateController(
          instance, provideAlarmUpdateControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriverController(
          instance, provideDriverControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectWhatHappensController(
          instance, providerWhatHappensControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDocumentController(
          instance, provideDocumentControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPermissionsController(
          instance, providePermissionsControllerProvider.get());
      // The presenter comes from a method of the enclosing component, not from a provider field,
      // so it is not affected by how the provider fields are assigned.
      BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(
          instance, getBaseActivityPresenter());
      BaseBaseActivity_MembersInjector.injectInstructionsetController(
          instance, provideInstructionsetControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(
          instance, provideQuestionPathFeedbackControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectRegistrationController(
          instance, provideRegistrationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriveStateController(
          instance, provideDriveStateControllerProvider.get());
      BaseActivity_MembersInjector.injectRegistrationHistoryController(
          instance, provideRegistrationHistoryControllerProvider.get());
      BaseActivity_MembersInjector.injectGeofencePlanningController(
          instance, provideGeofencePlanningControllerProvider.get());
      // This is the only field beyond the shared base set. Unlike the gallery activity, the
      // preview gets no planning controllers.
      PicturesGalleryPreview_MembersInjector.injectPictureController(
          instance, providePictureControllerProvider.get());
      return instance;
    }
  }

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
      BaseBaseActivity_MembersInjector.injectAuthenticationController(
          instance, provideAuthenticationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(
          instance, providePlanningAtHomeControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectActivityController(
          instance, provideActivityControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectAlarmUpdateController(
          instance, provideAlarmUpdateControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriverController(
          instance, provideDriverControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectWhatHappensController(
          instance, providerWhatHappensControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDocumentController(
          instance, provideDocumentControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPermissionsController(
          instance, providePermissionsControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(
          instance, getBaseActivityPresenter());
      BaseBaseActivity_MembersInjector.injectInstructionsetController(
          instance, provideInstructionsetControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(
          instance, provideQuestionPathFeedbackControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectRegistrationController(
          instance, provideRegistrationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriveStateController(
          instance, provideDriveStateControllerProvider.get());
      BaseActivity_MembersInjector.injectRegistrationHistoryController(
          instance, provideRegistrationHistoryControllerProvider.get());
      BaseActivity_MembersInjector.injectGeofencePlanningController(
          instance, provideGeofencePlanningControllerProvider.get());
      // The gallery adds five controllers on top of the base set: planning, planning-changed
      // events, pictures, planning pictures and picture configuration.
      PicturesGalleryActivity_MembersInjector.injectPlanningController(
          instance, providePlanningControllerProvider.get());
      PicturesGalleryActivity_MembersInjector.injectPlanningChangedEventController(
          instance, providePlanningChangedEventControllerProvider.get());
      PicturesGalleryActivity_MembersInjector.injectPictureController(
          instance, providePictureControllerProvider.get());
      PicturesGalleryActivity_MembersInjector.injectPlanningPictureController(
          instance, providePlanningPictureControllerProvider.get());
      PicturesGalleryActivity_MembersInjector.injectPictureConfigurationController(
          instance, providePictureConfigurationControllerProvider.get());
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
      BaseBaseActivity_MembersInjector.injectAuthenticationController(
          instance, provideAuthenticationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(
          instance, providePlanningAtHomeControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectActivityController(
          instance, provideActivityControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectAlarmUpdateController(
          instance, provideAlarmUpdateControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriverController(
          instance, provideDriverControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectWhatHappensController(
          instance, providerWhatHappensControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDocumentController(
          instance, provideDocumentControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPermissionsController(
          instance, providePermissionsControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(
          instance, getBaseActivityPresenter());
      BaseBaseActivity_MembersInjector.injectInstructionsetController(
          instance, provideInstructionsetControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(
          instance, provideQuestionPathFeedbackControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectRegistrationController(
          instance, provideRegistrationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriveStateController(
          instance, provideDriveStateControllerProvider.get());
      BaseActivity_MembersInjector.injectRegistrationHistoryController(
          instance, provideRegistrationHistoryControllerProvider.get());
      BaseActivity_MembersInjector.injectGeofencePlanningController(
          instance, provideGeofencePlanningControllerProvider.get());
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
      BaseBaseActivity_MembersInjector.injectAuthenticationController(
          instance, provideAuthenticationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(
          instance, providePlanningAtHomeControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectActivityController(
          instance, provideActivityControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectAlarmUpdateController(
          instance, provideAlarmUpdateControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriverController(
          instance, provideDriverControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectWhatHappensController(
          instance, providerWhatHappensControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDocumentController(
          instance, provideDocumentControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPermissionsController(
          instance, providePermissionsControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(
          instance, getBaseActivityPresenter());
      BaseBaseActivity_MembersInjector.injectInstructionsetController(
          instance, provideInstructionsetControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(
          instance, provideQuestionPathFeedbackControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectRegistrationController(
          instance, provideRegistrationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriveStateController(
          instance, provideDriveStateControllerProvider.get());
      BaseActivity_MembersInjector.injectRegistrationHistoryController(
          instance, provideRegistrationHistoryControllerProvider.get());
      BaseActivity_MembersInjector.injectGeofencePlanningController(
          instance, provideGeofencePlanningControllerProvider.get());
      // The planning controller is written through ScanningActivity_MembersInjector. Renaming or
      // moving that field means changing this call.
      ScanningActivity_MembersInjector.injectPlanningController(
          instance, providePlanningControllerProvider.get());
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
  private final class PalletsActivityNewSubcomponentImpl
      implements ActivityModuleBase_ContributePalletsActivityNew.PalletsActivityNewSubcomponent {
    private PalletsActivityNewSubcomponentImpl(PalletsActivityNew pan) {


    }

    /**
     * Only the instance passed here is injected.
     */
    @Override
    public void inject(PalletsActivityNew pan) {
      injectPalletsActivityNew(pan);
    }
  }

}
