package com.galdavik.txflexapp.core.instanceproviders;

import androidx.fragment.app.Fragment;
import com.galdavik.txflexapp.activities.DocumentMasterActivity;
import com.galdavik.txflexapp.activities.EcoAssistantActivity;
import com.galdavik.txflexapp.activities.ExtraInfoActivity;
import com.galdavik.txflexapp.activities.ExtraInfoActivity_MembersInjector;
import com.galdavik.txflexapp.activities.FunctionSettingActivity;
import com.galdavik.txflexapp.activities.HomeActivity;
import com.galdavik.txflexapp.activities.HomeActivity_MembersInjector;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.alarm.IAlarmClockController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.controllers.settings.ITechnicalConfigurationController;
import com.galdavik.txflexapp.core.communication.adapters.LoggingCommunicationTarget;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseFragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.FragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.instructionset.controllers.InstructionSetFileController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Collections;

import javax.inject.Provider;

/**
 * Application-wide component holding one Provider per controller; each activity subcomponent below
 * reads these shared providers rather than keeping its own, so every injected activity draws its
 * controllers from the same sources.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<IActivityController> provideActivityControllerProvider;

  private Provider<ISensorController> provideSensorControllerProvider;

  private Provider<ITechnicalConfigurationController>
      provideTechnicalConfigurationControllerProvider;

  private Provider<PermissionsController> providePermissionsControllerProvider;

  private Provider<IAlarmClockController> provideAlarmClockControllerProvider;

  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;

  private Provider<IAtWorkScanDocumentController> provideAtWorkScanDocumentControllerProvider;

  private Provider<IPictureController> providePictureControllerProvider;

  private Provider<InstructionSetFileController> provideInstructionSetFileControllerProvider;

  private Provider<IWhatHappensController> providerWhatHappensControllerProvider;

  private Provider<ITextMessageController> provideTextMessageControllerProvider;

  private Provider<IInspectionController> provideInspectionControllerProvider;

  private Provider<IPlanningChangedEventController> providePlanningChangedEventControllerProvider;

  private Provider<IPlanningController> providePlanningControllerProvider;

  private Provider<IAuthenticationController> provideAuthenticationControllerProvider;

  private Provider<IDriverController> provideDriverControllerProvider;

  private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;

  private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;

  private Provider<IDocumentController> provideDocumentControllerProvider;

  private Provider<IQuestionPathFeedbackController>
      provideQuestionPathFeedbackControllerProvider;

  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;

  private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;

  private Provider<IDriveStateController> provideDriveStateControllerProvider;

  private Provider<IRegistrationController> provideRegistrationControllerProvider;

  private Provider<LoggingCommunicationTarget> provideLoggingCommunicationTargetProvider;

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
   * Subcomponent for HomeActivity. The activity passed to the constructor is discarded; only the
   * instance given to inject receives fields.
   */
  private final class HomeActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeHomeActivity.HomeActivitySubcomponent {
    private HomeActivitySubcomponentImpl(HomeActivity activity) {}

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    /**
     * Fields are set in class-hierarchy order: the AppCompat injector, then BaseBaseActivity, then
     * BaseActivity, then HomeActivity's own. New fields should go into the block of the class that
     * declares them so that order holds.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      // The AndroidInjector set here is what the activity later hands to its own children when
      // they ask to be injected.
      dagger.android.support.DaggerAppCompatActivity_MembersInjector
          .injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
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
      // The presenter comes from a method call instead of a provider field, and it is called once
      // for each activity injected.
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
      HomeActivity_MembersInjector.injectLoggingCommunication(
          instance, provideLoggingCommunicationTargetProvider.get());
      HomeActivity_MembersInjector.injectTextMessageController(
          instance, provideTextMessageControllerProvider.get());
      HomeActivity_MembersInjector.injectAlarmClockController(
          instance, provideAlarmClockControllerProvider.get());
      // HomeActivity has its own instructionset controller field besides the one on
      // BaseBaseActivity, so the provider is read a second time. Each get() is a separate call,
      // and whether both fields end up with the same object depends on the provider's scope.
      HomeActivity_MembersInjector.injectInstructionsetController(
          instance, provideInstructionsetControllerProvider.get());
      HomeActivity_MembersInjector.injectPictureController(
          instance, providePictureControllerProvider.get());
      HomeActivity_MembersInjector.injectInspectionController(
          instance, provideInspectionControllerProvider.get());
      HomeActivity_MembersInjector.injectSensorController(
          instance, provideSensorControllerProvider.get());
      HomeActivity_MembersInjector.injectAtWorkScanDocumentController(
          instance, provideAtWorkScanDocumentControllerProvider.get());
      HomeActivity_MembersInjector.injectTechnicalConfigurationController(
          instance, provideTechnicalConfigurationControllerProvider.get());
      HomeActivity_MembersInjector.injectInstructionSetFileController(
          instance, provideInstructionSetFileControllerProvider.get());
      // The drive state controller is read a second time for the same reason; the base-class field
      // was set above.
      HomeActivity_MembersInjector.injectDriveStateController(
          instance, provideDriveStateControllerProvider.get());
      return instance;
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
      BaseFragmentBaseActivity_MembersInjector.injectBaseActivityPresenter(
          instance, getBaseActivityPresenter());
      // Fragments hosted by this activity are injected through this dispatcher; without it they
      // would have no injector to ask.
      BaseFragmentBaseActivity_MembersInjector.injectFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentBaseActivity_MembersInjector.injectActivityController(
          instance, provideActivityControllerProvider.get());
      BaseFragmentBaseActivity_MembersInjector.injectWhatHappensController(
          instance, providerWhatHappensControllerProvider.get());
      BaseFragmentBaseActivity_MembersInjector.injectDriveStateController(
          instance, provideDriveStateControllerProvider.get());
      FragmentBaseActivity_MembersInjector.injectGeofencePlanningController(
          instance, provideGeofencePlanningControllerProvider.get());
      ExtraInfoActivity_MembersInjector.injectPlanningController(
          instance, providePlanningControllerProvider.get());
      ExtraInfoActivity_MembersInjector.injectPlanningChangedEventController(
          instance, providePlanningChangedEventControllerProvider.get());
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
   * Builds its own Fragment dispatcher the same way ExtraInfoActivity does: a new one on each
   * call, with class-keyed bindings only.
   */
  private final class DocumentMasterActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeDocumentMasterActivity
          .DocumentMasterActivitySubcomponent {

    private DocumentMasterActivitySubcomponentImpl(DocumentMasterActivity activity) {}

    /**
     * Each call returns a new dispatcher that has an empty string-keyed map, like the
     * ExtraInfoActivity one.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          Collections.emptyMap());
    }

    @Override
    public void inject(DocumentMasterActivity activity) {
      injectDocumentMasterActivity(activity);
    }
  }
}
