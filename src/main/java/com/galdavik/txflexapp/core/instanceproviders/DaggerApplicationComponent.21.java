package com.galdavik.txflexapp.core.instanceproviders;
import com.galdavik.txflexapp.activities.LanguageSettingActivity;
import com.galdavik.txflexapp.activities.LanguageSettingActivity_MembersInjector;
import com.galdavik.txflexapp.activities.MandatoryBlockActivity;
import com.galdavik.txflexapp.activities.MandatoryBlockActivity_MembersInjector;
import com.galdavik.txflexapp.activities.PairingActivity;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.ISettingsController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.views.activities.JobScanning;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityBase_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;
import com.galdavik.txflexapp.planning.views.activities.ScanningActivity_MembersInjector;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// DaggerApplicationComponent implements ApplicationComponent.
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * These providers are not final and are read by every inner subcomponent below. They must all be
   * assigned before any activity is injected, or the first get() on an unset field throws
   * NullPointerException.
   */
  private Provider<IAuthenticationController> provideAuthenticationControllerProvider;
  private Provider<IActivityController> provideActivityControllerProvider;
  private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;
  private Provider<IDriverController> provideDriverControllerProvider;
  private Provider<ISensorController> provideSensorControllerProvider;
  private Provider<IDocumentController> provideDocumentControllerProvider;
  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;
  private Provider<IInspectionController> provideInspectionControllerProvider;
  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;
  private Provider<IPlanningChangedEventController> providePlanningChangedEventControllerProvider;
  private Provider<FormElementProcessingController> provideFormElementProcessingControllerProvider;
  private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;
  private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;
  private Provider<ISettingsController> provideSettingsControllerProvider;
  private Provider<IRegistrationController> provideRegistrationControllerProvider;
  private Provider<PermissionsController> providePermissionsControllerProvider;
  /**
   * The name starts with "provider", not "provide" like its neighbours. Every inject method below
   * refers to it by this exact name, so a rename must cover all of them.
   */
  private Provider<IWhatHappensController> providerWhatHappensControllerProvider;
  private Provider<IDriveStateController> provideDriveStateControllerProvider;
  private Provider<IPlanningController> providePlanningControllerProvider;
  private Provider<IPlanningEntryController> providePlanningEntryControllerProvider;
  private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;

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
      // The presenter comes from a component method rather than a provider field. Each injection
      // gets the result of a fresh call.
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
      // These four setters go beyond the thirteen BaseBaseActivity and two BaseActivity fields
      // shared by every activity here. Only this subcomponent sets the planning entry,
      // planning-changed and form-element controllers.
      PalletsActivityBase_MembersInjector.injectPlanningEntryController(
          instance, providePlanningEntryControllerProvider.get());
      PalletsActivityBase_MembersInjector.injectPlanningController(
          instance, providePlanningControllerProvider.get());
      PalletsActivityBase_MembersInjector.injectPlanningChangedEventController(
          instance, providePlanningChangedEventControllerProvider.get());
      PalletsActivityBase_MembersInjector.injectFormElementProcessingController(
          instance, provideFormElementProcessingControllerProvider.get());
      return instance;
    }
  }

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
      // The only field beyond the shared base set. It goes through the ScanningActivity injector,
      // not one named for PairingActivity.
      ScanningActivity_MembersInjector.injectPlanningController(
          instance, providePlanningControllerProvider.get());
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
      // Inspection is set before sensor. Both come from outer-component providers like the base
      // fields.
      MandatoryBlockActivity_MembersInjector.injectInspectionController(
          instance, provideInspectionControllerProvider.get());
      MandatoryBlockActivity_MembersInjector.injectSensorController(
          instance, provideSensorControllerProvider.get());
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
      // The only LanguageSettingActivity-specific field. It is filled after all inherited fields.
      LanguageSettingActivity_MembersInjector.injectSettingsController(
          instance, provideSettingsControllerProvider.get());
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
  private final class JobScanningSubcomponentImpl
      implements ActivityModuleBase_ContributeJobScanning.JobScanningSubcomponent {
    private JobScanningSubcomponentImpl(JobScanning scanning) {}

    /**
     * Delegates to injectJobScanning, which fills the fields of the given instance.
     */
    @Override
    public void inject(JobScanning scanning) {
      injectJobScanning(scanning);
    }
  }
}
