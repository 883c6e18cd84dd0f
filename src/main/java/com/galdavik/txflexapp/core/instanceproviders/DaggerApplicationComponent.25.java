package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.AlarmClockActivity;
import com.galdavik.txflexapp.activities.AlarmClockActivity_MembersInjector;
import com.galdavik.txflexapp.activities.BluetoothOffActivity;
import com.galdavik.txflexapp.activities.documentscanning.AtWorkScanDocumentActivity;
import com.galdavik.txflexapp.activities.documentscanning.AtWorkScanDocumentActivity_MembersInjector;
import com.galdavik.txflexapp.activities.documentscanning.BaseScanDocumentActivity_MembersInjector;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule;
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
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.controllers.settings.ITechnicalConfigurationController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.core.communication.CommunicationModule;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.core.services.MainService_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.database.roomDb.RoomModule;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.docscan.instanceprovider.PictureProviderModule;
import com.galdavik.txflexapp.instructionset.instanceproviders.InstructionsetModule;
import com.galdavik.txflexapp.planning.PlanningModule;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.instanceproviders.QuestionPathModule;
import com.galdavik.txflexapp.textmessages.instanceProviders.TextMessageProviderModule;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root injector for the application. It holds one provider per controller type, and every activity
 * and service subcomponent below reads from these same fields. A controller added to a base
 * activity therefore needs a provider field here and an inject call in each activity subcomponent.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Provider fields are not final and are read lazily by the inner subcomponents. Each one must be
   * assigned before the first inject call, or that call fails with a NullPointerException on
   * get().
   */
  private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;

  private Provider<IRegistrationController> provideRegistrationControllerProvider;

  private Provider<IDocumentController> provideDocumentControllerProvider;

  private Provider<IWhatHappensController> providerWhatHappensControllerProvider;

  private Provider<IDriverController> provideDriverControllerProvider;

  private Provider<IActivityController> provideActivityControllerProvider;

  private Provider<IDriveStateController> provideDriveStateControllerProvider;

  private Provider<IAuthenticationController> provideAuthenticationControllerProvider;

  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;

  private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;

  private Provider<ITechnicalConfigurationController>
      provideTechnicalConfigurationControllerProvider;

  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;

  private Provider<IAlarmClockController> provideAlarmClockControllerProvider;

  private Provider<IPictureController> providePictureControllerProvider;

  private Provider<PictureConfigurationController> providePictureConfigurationControllerProvider;

  private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;

  private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;

  private Provider<PermissionsController> providePermissionsControllerProvider;

  private Provider<IAtWorkScanDocumentController> provideAtWorkScanDocumentControllerProvider;

  /**
   * Module instances are kept as final fields so the component holds the exact modules handed over
   * by the builder, including the defaults it created.
   */
  private final TextMessageProviderModule textMessageProviderModule;

  private final CommunicationAdapterModule communicationAdapterModule;

  private final PlanningModule planningModule;

  private final ActivityProviderModule activityProviderModule;

  /**
   * Injects BluetoothOffActivity with only the members declared on its base activity classes. It
   * adds nothing of its own.
   */
  private final class BluetoothOffActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeBluetoothOffActivity
          .BluetoothOffActivitySubcomponent {
    /**
     * The activity argument is not stored. The subcomponent keeps no per-activity state and
     * injects whatever instance is passed to inject().
     */
    private BluetoothOffActivitySubcomponentImpl(BluetoothOffActivity activity) {}

    @Override
    public void inject(BluetoothOffActivity activity) {
      // The instance returned by the helper is discarded. Injection works by mutating the passed
      // activity.
      injectBluetoothOffActivity(activity);
    }

    /**
     * Members are injected from the outermost supertype inward: the Dagger activity injector, then
     * BaseBaseActivity, then BaseActivity. A subclass injector appended after these sees its base
     * fields already set. Each get() runs on every injection, so whether two activities share a
     * controller depends on how that provider is bound, not on this method.
     */
    private BluetoothOffActivity injectBluetoothOffActivity(BluetoothOffActivity instance) {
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
      // The presenter comes from a component method rather than a stored provider. It is resolved
      // anew on each injection like the other members.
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
   * Creates one subcomponent per activity instance handed over by the Android injector.
   */
  private final class BluetoothOffActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeBluetoothOffActivity.BluetoothOffActivitySubcomponent
          .Factory {
    @Override
    public ActivityModuleBase_ContributeBluetoothOffActivity.BluetoothOffActivitySubcomponent create(
        BluetoothOffActivity activity) {
      // A null activity is rejected here with a NullPointerException before any injection is
      // attempted.
      Preconditions.checkNotNull(activity);
      return new BluetoothOffActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Same base injection as the other activities, followed by the scan-document base class and then
   * the at-work specific controller.
   */
  private final class AtWorkScanDocumentActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeAtWorkScanDocumentActivity
          .AtWorkScanDocumentActivitySubcomponent {
    private AtWorkScanDocumentActivitySubcomponentImpl(AtWorkScanDocumentActivity activity) {}

    @Override
    public void inject(AtWorkScanDocumentActivity activity) {
      injectAtWorkScanDocumentActivity(activity);
    }

    private AtWorkScanDocumentActivity injectAtWorkScanDocumentActivity(
        AtWorkScanDocumentActivity instance) {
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
      // The BaseScanDocumentActivity members are set after the generic base members and before the
      // AtWork controller. This keeps the supertype-first order.
      BaseScanDocumentActivity_MembersInjector.injectPictureController(
          instance, providePictureControllerProvider.get());
      BaseScanDocumentActivity_MembersInjector.injectPictureConfigurationController(
          instance, providePictureConfigurationControllerProvider.get());
      AtWorkScanDocumentActivity_MembersInjector.injectDocumentScanController(
          instance, provideAtWorkScanDocumentControllerProvider.get());
      return instance;
    }
  }

  private final class AtWorkScanDocumentActivitySubcomponentFactory
      implements
          ActivityModuleBase_ContributeAtWorkScanDocumentActivity.AtWorkScanDocumentActivitySubcomponent
              .Factory {
    @Override
    public ActivityModuleBase_ContributeAtWorkScanDocumentActivity
        .AtWorkScanDocumentActivitySubcomponent create(AtWorkScanDocumentActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AtWorkScanDocumentActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Adds only the alarm clock controller on top of the shared base activity members.
   */
  private final class AlarmClockActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeAlarmClockActivity.AlarmClockActivitySubcomponent {
    private AlarmClockActivitySubcomponentImpl(AlarmClockActivity activity) {}

    @Override
    public void inject(AlarmClockActivity activity) {
      injectAlarmClockActivity(activity);
    }

    private AlarmClockActivity injectAlarmClockActivity(AlarmClockActivity instance) {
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
      // The subclass member is injected last, after all base class members.
      AlarmClockActivity_MembersInjector.injectAlarmClockController(
          instance, provideAlarmClockControllerProvider.get());
      return instance;
    }
  }

  private final class AlarmClockActivitySubcomponentFactory
      implements
          ActivityModuleBase_ContributeAlarmClockActivity.AlarmClockActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeAlarmClockActivity.AlarmClockActivitySubcomponent create(
        AlarmClockActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AlarmClockActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Services do not extend the base activities, so MainService receives only the technical
   * configuration controller and none of the activity controllers.
   */
  private final class MainServiceSubcomponentImpl
      implements ServiceModule_ContributeMainService.MainServiceSubcomponent {
    private MainServiceSubcomponentImpl(MainService service) {}

    @Override
    public void inject(MainService service) {
      injectMainService(service);
    }

    /**
     * Injecting MainService never touches the Android injector or the presenter. It only needs
     * this one provider to be assigned.
     */
    private MainService injectMainService(MainService instance) {
      MainService_MembersInjector.injectTechnicalConfigurationController(
          instance, provideTechnicalConfigurationControllerProvider.get());
      return instance;
    }
  }

  private final class MainServiceSubcomponentFactory
      implements ServiceModule_ContributeMainService.MainServiceSubcomponent.Factory {
    @Override
    public ServiceModule_ContributeMainService.MainServiceSubcomponent create(MainService service) {
      // A null service throws a NullPointerException instead of yielding a subcomponent.
      Preconditions.checkNotNull(service);
      return new MainServiceSubcomponentImpl(service);
    }
  }

  /**
   * Collects module instances before building the component. The constructor is private, so
   * builders are only created from within this class. Every setter rejects null with a
   * NullPointerException, so a module cannot be reset to its default by passing null. Calling a
   * setter twice keeps the last value.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private CommunicationModule communicationModule;

    private CommunicationAdapterModule communicationAdapterModule;

    private LoggingModule loggingModule;

    private ControllerModuleSky controllerModuleSky;

    private SharedPreferencesModule sharedPreferencesModule;

    private QuestionPathModule questionPathModule;

    private ActivityProviderModule activityProviderModule;

    private PlanningModule planningModule;

    private TextMessageProviderModule textMessageProviderModule;

    private InstructionsetModule instructionsetModule;

    private PictureProviderModule pictureProviderModule;

    private Builder() {}

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * The RoomModule argument is null-checked and then dropped. Passing one changes nothing in the
     * built component, and omitting it is equally valid.
     */
    @Deprecated
    public Builder roomModule(RoomModule roomModule) {
      Preconditions.checkNotNull(roomModule);
      return this;
    }

    public Builder communicationModule(CommunicationModule communicationModule) {
      this.communicationModule = Preconditions.checkNotNull(communicationModule);
      return this;
    }

    public Builder communicationAdapterModule(
        CommunicationAdapterModule communicationAdapterModule) {
      this.communicationAdapterModule = Preconditions.checkNotNull(communicationAdapterModule);
      return this;
    }

    public Builder loggingModule(LoggingModule loggingModule) {
      this.loggingModule = Preconditions.checkNotNull(loggingModule);
      return this;
    }

    public Builder controllerModuleSky(ControllerModuleSky controllerModule) {
      this.controllerModuleSky = Preconditions.checkNotNull(controllerModule);
      return this;
    }

    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    public Builder questionPathModule(QuestionPathModule questionPathModule) {
      this.questionPathModule = Preconditions.checkNotNull(questionPathModule);
      return this;
    }

    public Builder activityProviderModule(ActivityProviderModule activityProviderModule) {
      this.activityProviderModule = Preconditions.checkNotNull(activityProviderModule);
      return this;
    }

    public Builder planningModule(PlanningModule planningModule) {
      this.planningModule = Preconditions.checkNotNull(planningModule);
      return this;
    }

    public Builder textMessageProviderModule(TextMessageProviderModule textMessageProviderModule) {
      this.textMessageProviderModule = Preconditions.checkNotNull(textMessageProviderModule);
      return this;
    }

    public Builder instructionsetModule(InstructionsetModule instructionsetModule) {
      this.instructionsetModule = Preconditions.checkNotNull(instructionsetModule);
      return this;
    }

    public Builder pictureProviderModule(PictureProviderModule pictureProviderModule) {
      this.pictureProviderModule = Preconditions.checkNotNull(pictureProviderModule);
      return this;
    }

    /**
     * Only applicationModule is mandatory. checkBuilderRequirement throws IllegalStateException if
     * it was never set. Every other module that was not supplied is replaced by a fresh instance
     * from its no-argument constructor.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // Defaults are written back into the builder fields. A second build() call on the same
      // builder reuses these instances instead of creating new ones.
      if (communicationModule == null) {
        this.communicationModule = new CommunicationModule();
      }
      if (communicationAdapterModule == null) {
        this.communicationAdapterModule = new CommunicationAdapterModule();
      }
      if (loggingModule == null) {
        this.loggingModule = new LoggingModule();
      }
      if (controllerModuleSky == null) {
        this.controllerModuleSky = new ControllerModuleSky();
      }
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (questionPathModule == null) {
        this.questionPathModule = new QuestionPathModule();
      }
      if (activityProviderModule == null) {
        this.activityProviderModule = new ActivityProviderModule();
      }
      if (planningModule == null) {
        this.planningModule = new PlanningModule();
      }
      if (textMessageProviderModule == null) {
        this.textMessageProviderModule = new TextMessageProviderModule();
      }
      if (instructionsetModule == null) {
        this.instructionsetModule = new InstructionsetModule();
      }
      if (pictureProviderModule == null) {
        this.pictureProviderModule = new PictureProviderModule();
      }
      // The argument order must match the component constructor's parameter order. Several
      // parameters share no type, but swapping two of the same type would not be caught at compile
      // time.
      return new DaggerApplicationComponent(applicationModule, communicationModule,
          communicationAdapterModule, loggingModule, controllerModuleSky, sharedPreferencesModule,
          questionPathModule, activityProviderModule, planningModule, textMessageProviderModule,
          instructionsetModule, pictureProviderModule);
    }
  }
}
