package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.HomeActivity;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningCheckOffController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.views.activities.JobLandingActivity;
import com.galdavik.txflexapp.planning.views.activities.JobLandingActivity_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.JobListScreen;
import com.galdavik.txflexapp.planning.views.activities.JobListScreen_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.JobScanning;
import com.galdavik.txflexapp.planning.views.activities.PlanningLandingActivity_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.ProductScanningBaseActivity_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.ScanningActivity_MembersInjector;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root Dagger component for the application. Each activity type below gets a subcomponent that
 * fills that activity's injected members from the shared provider fields of this outer instance.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * The inner subcomponent classes are non-static, so they read these fields at injection time.
   * Replacing a field later changes what every following injection receives.
   */
  private Provider<IActivityController> provideActivityControllerProvider;

  private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;

  private Provider<IAuthenticationController> provideAuthenticationControllerProvider;

  private Provider<IDocumentController> provideDocumentControllerProvider;

  private Provider<IDriveStateController> provideDriveStateControllerProvider;

  private Provider<IDriverController> provideDriverControllerProvider;

  private Provider<IFeatureController> provideFeatureControllerProvider;

  private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;

  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;

  private Provider<PermissionsController> providePermissionsControllerProvider;

  private Provider<IPictureController> providePictureControllerProvider;

  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;

  private Provider<IPlanningChangedEventController> providePlanningChangedEventControllerProvider;

  private Provider<IPlanningCheckOffController> providePlanningCheckOffControllerProvider;

  private Provider<IPlanningController> providePlanningControllerProvider;

  private Provider<IPlanningEntryController> providePlanningEntryControllerProvider;

  private Provider<IPlanningScanDocumentController> providePlanningScanDocumentControllerProvider;

  private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;

  private Provider<IRegistrationController> provideRegistrationControllerProvider;

  private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;

  private Provider<IScanController> provideScanControllerProvider;

  private Provider<IWhatHappensController> providerWhatHappensControllerProvider;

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
      // The presenter comes from a fresh call to getBaseActivityPresenter() on every injection
      // rather than from a stored provider field.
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
      // JobScanning takes its planning controller through the ScanningActivity injector, and then
      // its scan and change-event controllers through the ProductScanningBaseActivity injector.
      ScanningActivity_MembersInjector.injectPlanningController(
          instance, providePlanningControllerProvider.get());
      ProductScanningBaseActivity_MembersInjector.injectScanController(
          instance, provideScanControllerProvider.get());
      ProductScanningBaseActivity_MembersInjector.injectPlanningChangedEventController(
          instance, providePlanningChangedEventControllerProvider.get());
      return instance;
    }
  }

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
      // These members are set through JobListScreen's own injector, not through the scanning
      // injectors, even though the provider fields are the same.
      JobListScreen_MembersInjector.injectScanController(
          instance, provideScanControllerProvider.get());
      JobListScreen_MembersInjector.injectPlanningController(
          instance, providePlanningControllerProvider.get());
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
      // Only JobLandingActivity among the activities here receives the feature, scan-document,
      // entry and picture controllers.
      PlanningLandingActivity_MembersInjector.injectFeatureController(
          instance, provideFeatureControllerProvider.get());
      PlanningLandingActivity_MembersInjector.injectPlanningScanDocumentController(
          instance, providePlanningScanDocumentControllerProvider.get());
      PlanningLandingActivity_MembersInjector.injectPlanningEntryController(
          instance, providePlanningEntryControllerProvider.get());
      PlanningLandingActivity_MembersInjector.injectPictureController(
          instance, providePictureControllerProvider.get());
      PlanningLandingActivity_MembersInjector.injectPlanningController(
          instance, providePlanningControllerProvider.get());
      PlanningLandingActivity_MembersInjector.injectPlanningChangedEventController(
          instance, providePlanningChangedEventControllerProvider.get());
      // The check-off controller is the last member set, so it is assigned only after every other
      // member is in place.
      JobLandingActivity_MembersInjector.injectPlanningCheckOffController(
          instance, providePlanningCheckOffControllerProvider.get());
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
  private final class HomeActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeHomeActivity.HomeActivitySubcomponent {
    private HomeActivitySubcomponentImpl(HomeActivity arg) {}

    /**
     * Fills the given HomeActivity through injectHomeActivity. Like the other subcomponents, it
     * keeps no reference to the activity from construction.
     */
    @Override
    public void inject(HomeActivity arg) {
      injectHomeActivity(arg);
    }
  }
}
