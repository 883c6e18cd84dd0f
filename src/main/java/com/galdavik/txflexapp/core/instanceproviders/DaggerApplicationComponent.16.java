package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity;
import com.galdavik.txflexapp.activities.ScanDocumentOverviewActivity;
import com.galdavik.txflexapp.activities.ScanDocumentOverviewActivity_MembersInjector;
import com.galdavik.txflexapp.activities.ServiceTimesActivity;
import com.galdavik.txflexapp.activities.SettingActivity;
import com.galdavik.txflexapp.activities.SettingActivity_MembersInjector;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.ITachoStateUnprocessedController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.views.activities.ScanningActivity;
import com.galdavik.txflexapp.planning.views.activities.ScanningActivity_MembersInjector;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root injection component for the application. It holds one Provider per controller binding. The
 * nested subcomponents are inner classes, so every activity they inject takes its controllers from
 * these same providers rather than from providers of its own.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each provider is read with get() only when an activity is injected. Whether get() hands back a
   * shared or a fresh instance depends on the binding behind the provider, not on this class.
   * These fields must be assigned before any subcomponent injects, or get() throws a
   * NullPointerException.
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
  private Provider<IPictureController> providePictureControllerProvider;
  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;
  private Provider<IPlanningController> providePlanningControllerProvider;
  private Provider<IPlanningEntryController> providePlanningEntryControllerProvider;
  private Provider<IPlanningScanDocumentController> providePlanningScanDocumentControllerProvider;
  private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;
  private Provider<IRegistrationController> provideRegistrationControllerProvider;
  private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;
  private Provider<ITachoStateUnprocessedController> provideTachoStateUnprocessedControllerProvider;
  /**
   * This field is named with "provider" rather than "provide". Every inject method refers to it by
   * this exact name, so a rename has to cover all of them.
   */
  private Provider<IWhatHappensController> providerWhatHappensControllerProvider;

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

  private final class SettingActivitySubcomponentImpl implements ActivityModuleBase_ContributeSettingActivity.SettingActivitySubcomponent {
    /**
     * The activity argument is not kept. inject receives the same instance again and fills it.
     */
    private SettingActivitySubcomponentImpl(SettingActivity activity) {
    }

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
          BaseBaseActivity_MembersInjector.injectAuthenticationController(instance, provideAuthenticationControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(instance, providePlanningAtHomeControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectActivityController(instance, provideActivityControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectAlarmUpdateController(instance, provideAlarmUpdateControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectDriverController(instance, provideDriverControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectWhatHappensController(instance, providerWhatHappensControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectDocumentController(instance, provideDocumentControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectPermissionsController(instance, providePermissionsControllerProvider.get());
          // Unlike the controllers, the presenter comes from a method call rather than a provider
          // field.
          BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, getBaseActivityPresenter());
          BaseBaseActivity_MembersInjector.injectInstructionsetController(instance, provideInstructionsetControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(instance, provideQuestionPathFeedbackControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectRegistrationController(instance, provideRegistrationControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectDriveStateController(instance, provideDriveStateControllerProvider.get());
          BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, provideRegistrationHistoryControllerProvider.get());
          BaseActivity_MembersInjector.injectGeofencePlanningController(instance, provideGeofencePlanningControllerProvider.get());
          // SettingActivity is the only activity here that receives the tacho-state controller.
          SettingActivity_MembersInjector.injectTachoStateUnprocessedController(instance, provideTachoStateUnprocessedControllerProvider.get());
          return instance;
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
          BaseBaseActivity_MembersInjector.injectAuthenticationController(instance, provideAuthenticationControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(instance, providePlanningAtHomeControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectActivityController(instance, provideActivityControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectAlarmUpdateController(instance, provideAlarmUpdateControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectDriverController(instance, provideDriverControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectWhatHappensController(instance, providerWhatHappensControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectDocumentController(instance, provideDocumentControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectPermissionsController(instance, providePermissionsControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, getBaseActivityPresenter());
          BaseBaseActivity_MembersInjector.injectInstructionsetController(instance, provideInstructionsetControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(instance, provideQuestionPathFeedbackControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectRegistrationController(instance, provideRegistrationControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectDriveStateController(instance, provideDriveStateControllerProvider.get());
          BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, provideRegistrationHistoryControllerProvider.get());
          BaseActivity_MembersInjector.injectGeofencePlanningController(instance, provideGeofencePlanningControllerProvider.get());
          return instance;
    }
  }

  private final class ScanningActivitySubcomponentFactory implements ActivityModuleBase_ContributeScanningActivity.ScanningActivitySubcomponent.Factory {
    @Override
          public ActivityModuleBase_ContributeScanningActivity.ScanningActivitySubcomponent create(
      ScanningActivity activity) {
      // A null activity is rejected here with NullPointerException, before the subcomponent
      // exists.
      Preconditions.checkNotNull(activity);
      return new ScanningActivitySubcomponentImpl(activity);
    }

  }

  private final class ScanningActivitySubcomponentImpl implements ActivityModuleBase_ContributeScanningActivity.ScanningActivitySubcomponent {
    private ScanningActivitySubcomponentImpl(ScanningActivity activity) {
    }

    @Override
          public void inject(ScanningActivity activity) {
      injectScanningActivity(activity);
    }

    /**
     * This repeats the shared base-class sequence and then adds the one member specific to
     * ScanningActivity.
     */
    private ScanningActivity injectScanningActivity(ScanningActivity instance) {
          DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
          BaseBaseActivity_MembersInjector.injectAuthenticationController(instance, provideAuthenticationControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(instance, providePlanningAtHomeControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectActivityController(instance, provideActivityControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectAlarmUpdateController(instance, provideAlarmUpdateControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectDriverController(instance, provideDriverControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectWhatHappensController(instance, providerWhatHappensControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectDocumentController(instance, provideDocumentControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectPermissionsController(instance, providePermissionsControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, getBaseActivityPresenter());
          BaseBaseActivity_MembersInjector.injectInstructionsetController(instance, provideInstructionsetControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(instance, provideQuestionPathFeedbackControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectRegistrationController(instance, provideRegistrationControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectDriveStateController(instance, provideDriveStateControllerProvider.get());
          BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, provideRegistrationHistoryControllerProvider.get());
          BaseActivity_MembersInjector.injectGeofencePlanningController(instance, provideGeofencePlanningControllerProvider.get());
          // ScanDocumentOverviewActivity reads the same planning controller provider, so both
          // activities get whatever that binding supplies.
          ScanningActivity_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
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
          BaseBaseActivity_MembersInjector.injectAuthenticationController(instance, provideAuthenticationControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(instance, providePlanningAtHomeControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectActivityController(instance, provideActivityControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectAlarmUpdateController(instance, provideAlarmUpdateControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectDriverController(instance, provideDriverControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectWhatHappensController(instance, providerWhatHappensControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectDocumentController(instance, provideDocumentControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectPermissionsController(instance, providePermissionsControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, getBaseActivityPresenter());
          BaseBaseActivity_MembersInjector.injectInstructionsetController(instance, provideInstructionsetControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(instance, provideQuestionPathFeedbackControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectRegistrationController(instance, provideRegistrationControllerProvider.get());
          BaseBaseActivity_MembersInjector.injectDriveStateController(instance, provideDriveStateControllerProvider.get());
          BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, provideRegistrationHistoryControllerProvider.get());
          BaseActivity_MembersInjector.injectGeofencePlanningController(instance, provideGeofencePlanningControllerProvider.get());
          // The injector calls this member a document scan controller, but it is filled from the
          // planning scan document provider. Match the two by type,
          // IPlanningScanDocumentController, and not by name.
          ScanDocumentOverviewActivity_MembersInjector.injectDocumentScanController(instance, providePlanningScanDocumentControllerProvider.get());
          ScanDocumentOverviewActivity_MembersInjector.injectPlanningEntryController(instance, providePlanningEntryControllerProvider.get());
          ScanDocumentOverviewActivity_MembersInjector.injectPictureController(instance, providePictureControllerProvider.get());
          // This uses the same provider as ScanningActivity's planning controller.
          ScanDocumentOverviewActivity_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
          return instance;
    }
  }

  /**
   * This has the same shape as the other subcomponents: the activity passed at creation is
   * dropped, and inject does the work.
   */
  private final class ScanDocumentDetailActivitySubcomponentImpl implements ActivityModuleBase_ContributeScanDocumentDetailActivity.ScanDocumentDetailActivitySubcomponent {
    private ScanDocumentDetailActivitySubcomponentImpl(ScanDocumentDetailActivity activity) {
    }

    @Override
          public void inject(ScanDocumentDetailActivity activity) {
      injectScanDocumentDetailActivity(activity);
    }

  }
}
