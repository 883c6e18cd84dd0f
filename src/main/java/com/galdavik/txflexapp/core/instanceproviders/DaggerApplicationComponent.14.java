package com.galdavik.txflexapp.core.instanceproviders;

import androidx.fragment.app.Fragment;
import com.galdavik.txflexapp.activities.TextmessagesActivity;
import com.galdavik.txflexapp.activities.TextmessagesActivity_MembersInjector;
import com.galdavik.txflexapp.activities.TextmessagesNewActivity;
import com.galdavik.txflexapp.activities.TextmessagesNewActivity_MembersInjector;
import com.galdavik.txflexapp.activities.TrailerScanningActivity;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesActivity;
import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesActivity_MembersInjector;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseFragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.FragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.views.activities.ScanningActivity_MembersInjector;
import com.galdavik.txflexapp.planning.views.activities.SpecialPalletActivity;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import java.util.Collections;

import javax.inject.Provider;

/**
 * Application component. The activity subcomponents inject their members from the
 * application component's providers.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * These providers are read on every injection rather than once, so each must be assigned before
   * any subcomponent's inject runs; calling get() on a field still null throws
   * NullPointerException.
   */
  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;
  private Provider<IDocumentController> provideDocumentControllerProvider;
  private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;
  private Provider<IDriverController> provideDriverControllerProvider;
  private Provider<IWhatHappensController> providerWhatHappensControllerProvider;
  private Provider<ITextMessageController> provideTextMessageControllerProvider;
  private Provider<IDriveStateController> provideDriveStateControllerProvider;
  private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;
  private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;
  private Provider<IPlanningStatusController> providePlanningStatusControllerProvider;
  private Provider<PermissionsController> providePermissionsControllerProvider;
  private Provider<IPlanningController> providePlanningControllerProvider;
  private Provider<IRegistrationController> provideRegistrationControllerProvider;
  private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;
  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;
  private Provider<IActivityController> provideActivityControllerProvider;
  private Provider<IAuthenticationController> provideAuthenticationControllerProvider;

  private final class TrailerScanningActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeTrailerScanningActivity.TrailerScanningActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeTrailerScanningActivity.TrailerScanningActivitySubcomponent create(
        TrailerScanningActivity activity) {
      // A null activity fails here with NullPointerException, before any subcomponent exists.
      Preconditions.checkNotNull(activity);
      return new TrailerScanningActivitySubcomponentImpl(activity);
    }
  }

  private final class TrailerScanningActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeTrailerScanningActivity.TrailerScanningActivitySubcomponent {
    /**
     * The activity is not kept; the members are set when inject is called, not at construction.
     */
    private TrailerScanningActivitySubcomponentImpl(TrailerScanningActivity activity) {}

    /**
     * Members are set from the most general type to the most specific: the DaggerAppCompatActivity
     * injector first, then BaseBaseActivity, then BaseActivity, then ScanningActivity. Keep that
     * order when adding fields so supertype members are set before subtype members.
     */
    private TrailerScanningActivity injectTrailerScanningActivity(TrailerScanningActivity instance) {
      // Sets the injector that this activity hands on to the objects it injects itself.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseBaseActivity_MembersInjector.injectAuthenticationController(instance, DaggerApplicationComponent.this.provideAuthenticationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(instance, DaggerApplicationComponent.this.providePlanningAtHomeControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectActivityController(instance, DaggerApplicationComponent.this.provideActivityControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectAlarmUpdateController(instance, DaggerApplicationComponent.this.provideAlarmUpdateControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriverController(instance, DaggerApplicationComponent.this.provideDriverControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectWhatHappensController(instance, DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDocumentController(instance, DaggerApplicationComponent.this.provideDocumentControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPermissionsController(instance, DaggerApplicationComponent.this.providePermissionsControllerProvider.get());
      // This presenter comes from a method call, not from one of the provider fields, so its
      // lifetime is whatever that method returns.
      BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, getBaseActivityPresenter());
      BaseBaseActivity_MembersInjector.injectInstructionsetController(instance, DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(instance, DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectRegistrationController(instance, DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriveStateController(instance, DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
      // Only subclasses of BaseActivity get these two controllers; TextmessagesActivity takes a
      // different base chain and gets the geofence controller through FragmentBaseActivity
      // instead.
      BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
      BaseActivity_MembersInjector.injectGeofencePlanningController(instance, DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
      // The planning controller is set through the ScanningActivity injector, so
      // TrailerScanningActivity gets the members declared on ScanningActivity.
      ScanningActivity_MembersInjector.injectPlanningController(instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      return instance;
    }

    /**
     * Entry point for this activity; the returned instance from the private method is dropped.
     */
    @Override
    public void inject(TrailerScanningActivity activity) {
      injectTrailerScanningActivity(activity);
    }
  }

  private final class UnplannedActivitiesActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeUnplannedActivitiesActivity.UnplannedActivitiesActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeUnplannedActivitiesActivity.UnplannedActivitiesActivitySubcomponent create(
        UnplannedActivitiesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UnplannedActivitiesActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Same base injection as the trailer scanning activity, plus members declared on
   * UnplannedActivitiesActivity itself.
   */
  private final class UnplannedActivitiesActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeUnplannedActivitiesActivity.UnplannedActivitiesActivitySubcomponent {
    private UnplannedActivitiesActivitySubcomponentImpl(UnplannedActivitiesActivity activity) {}

    private UnplannedActivitiesActivity injectUnplannedActivitiesActivity(
        UnplannedActivitiesActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseBaseActivity_MembersInjector.injectAuthenticationController(instance, DaggerApplicationComponent.this.provideAuthenticationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(instance, DaggerApplicationComponent.this.providePlanningAtHomeControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectActivityController(instance, DaggerApplicationComponent.this.provideActivityControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectAlarmUpdateController(instance, DaggerApplicationComponent.this.provideAlarmUpdateControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriverController(instance, DaggerApplicationComponent.this.provideDriverControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectWhatHappensController(instance, DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDocumentController(instance, DaggerApplicationComponent.this.provideDocumentControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPermissionsController(instance, DaggerApplicationComponent.this.providePermissionsControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, getBaseActivityPresenter());
      BaseBaseActivity_MembersInjector.injectInstructionsetController(instance, DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(instance, DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectRegistrationController(instance, DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriveStateController(instance, DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
      BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
      BaseActivity_MembersInjector.injectGeofencePlanningController(instance, DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
      // The instruction set and question path feedback controllers are also set at the
      // BaseBaseActivity level above. Each is a separate get() call, so the two fields hold the
      // same object only if the provider returns a shared instance.
      UnplannedActivitiesActivity_MembersInjector.injectInstructionsetController(instance, DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
      UnplannedActivitiesActivity_MembersInjector.injectQuestionPathFeedbackController(instance, DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
      UnplannedActivitiesActivity_MembersInjector.injectPlanningController(instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      UnplannedActivitiesActivity_MembersInjector.injectPlanningStatusController(instance, DaggerApplicationComponent.this.providePlanningStatusControllerProvider.get());
      // The presenter comes from a method call, like the base activity presenter, and is set last,
      // after every controller field is filled.
      UnplannedActivitiesActivity_MembersInjector.injectPresenter(instance, getBaseUnplannedActivitiesPresenter());
      return instance;
    }

    @Override
    public void inject(UnplannedActivitiesActivity activity) {
      injectUnplannedActivitiesActivity(activity);
    }
  }

  private final class TextmessagesNewActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeTextmessagesNewActivity.TextmessagesNewActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeTextmessagesNewActivity.TextmessagesNewActivitySubcomponent create(
        TextmessagesNewActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TextmessagesNewActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Same base injection as the other BaseActivity subclasses, plus the text message controller.
   */
  private final class TextmessagesNewActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeTextmessagesNewActivity.TextmessagesNewActivitySubcomponent {
    private TextmessagesNewActivitySubcomponentImpl(TextmessagesNewActivity activity) {}

    private TextmessagesNewActivity injectTextmessagesNewActivity(TextmessagesNewActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseBaseActivity_MembersInjector.injectAuthenticationController(instance, DaggerApplicationComponent.this.provideAuthenticationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(instance, DaggerApplicationComponent.this.providePlanningAtHomeControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectActivityController(instance, DaggerApplicationComponent.this.provideActivityControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectAlarmUpdateController(instance, DaggerApplicationComponent.this.provideAlarmUpdateControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriverController(instance, DaggerApplicationComponent.this.provideDriverControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectWhatHappensController(instance, DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDocumentController(instance, DaggerApplicationComponent.this.provideDocumentControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPermissionsController(instance, DaggerApplicationComponent.this.providePermissionsControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, getBaseActivityPresenter());
      BaseBaseActivity_MembersInjector.injectInstructionsetController(instance, DaggerApplicationComponent.this.provideInstructionsetControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(instance, DaggerApplicationComponent.this.provideQuestionPathFeedbackControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectRegistrationController(instance, DaggerApplicationComponent.this.provideRegistrationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriveStateController(instance, DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
      BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, DaggerApplicationComponent.this.provideRegistrationHistoryControllerProvider.get());
      BaseActivity_MembersInjector.injectGeofencePlanningController(instance, DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
      // Set after all base members, so it is the only field that differs from the shared
      // BaseActivity chain.
      TextmessagesNewActivity_MembersInjector.injectTextMessageController(instance, DaggerApplicationComponent.this.provideTextMessageControllerProvider.get());
      return instance;
    }

    @Override
    public void inject(TextmessagesNewActivity activity) {
      injectTextmessagesNewActivity(activity);
    }
  }

  private final class TextmessagesActivitySubcomponentFactory
      implements ActivityModuleBase_ContributeTextmessagesActivity.TextmessagesActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeTextmessagesActivity.TextmessagesActivitySubcomponent create(
        TextmessagesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TextmessagesActivitySubcomponentImpl(activity);
    }
  }

  /**
   * TextmessagesActivity follows the BaseFragmentBaseActivity chain. It gets a fragment injector
   * instead of the object injector and only a subset of the controllers the BaseActivity
   * subclasses receive.
   */
  private final class TextmessagesActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeTextmessagesActivity.TextmessagesActivitySubcomponent {
    private TextmessagesActivitySubcomponentImpl(TextmessagesActivity activity) {}

    /**
     * A new injector is built on every call, so each injected TextmessagesActivity gets its own
     * instance.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // The second map is the injector factories keyed by class name; it is always empty here, so
      // fragments are matched by class only.
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    /**
     * Order is BaseFragmentBaseActivity members, then FragmentBaseActivity, then
     * TextmessagesActivity, from the most general type to the most specific.
     */
    private TextmessagesActivity injectTextmessagesActivity(TextmessagesActivity instance) {
      // The presenter is set before the fragment injector, so it is already present when fragments
      // ask the activity to inject them.
      BaseFragmentBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, getBaseActivityPresenter());
      // Fragments hosted by this activity are injected through this injector; a fragment class
      // without an entry in the class-keyed map cannot be injected.
      BaseFragmentBaseActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentBaseActivity_MembersInjector.injectActivityController(instance, DaggerApplicationComponent.this.provideActivityControllerProvider.get());
      BaseFragmentBaseActivity_MembersInjector.injectWhatHappensController(instance, DaggerApplicationComponent.this.providerWhatHappensControllerProvider.get());
      BaseFragmentBaseActivity_MembersInjector.injectDriveStateController(instance, DaggerApplicationComponent.this.provideDriveStateControllerProvider.get());
      FragmentBaseActivity_MembersInjector.injectGeofencePlanningController(instance, DaggerApplicationComponent.this.provideGeofencePlanningControllerProvider.get());
      TextmessagesActivity_MembersInjector.injectTextMessageController(instance, DaggerApplicationComponent.this.provideTextMessageControllerProvider.get());
      return instance;
    }

    @Override
    public void inject(TextmessagesActivity activity) {
      injectTextmessagesActivity(activity);
    }
  }

  /**
   * This subcomponent has no factory in this class; inject hands the activity to
   * injectSpecialPalletActivity.
   */
  private final class SpecialPalletActivitySubcomponentImpl
      implements ActivityModuleBase_ContributeSpecialPalletActivity.SpecialPalletActivitySubcomponent {
    private SpecialPalletActivitySubcomponentImpl(SpecialPalletActivity activity) {}

    /**
     * Entry point for this activity; all member setting is done by injectSpecialPalletActivity.
     */
    @Override
    public void inject(SpecialPalletActivity activity) {
      injectSpecialPalletActivity(activity);
    }
  }
}
