package com.galdavik.txflexapp.core.instanceproviders;

import androidx.fragment.app.Fragment;
import com.galdavik.txflexapp.activities.CustomCameraActivity;
import com.galdavik.txflexapp.activities.NfcOffActivity;
import com.galdavik.txflexapp.activities.TrailerScanningActivity;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule_ProvideFeedbackCommunicationFactory;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.eCMR.ICmrController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseFragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.FragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.views.activities.SetPictureEditDocumentActivity;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity_MembersInjector;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity_MembersInjector;
import com.galdavik.txflexapp.questionpath.controllers.INextQuestionPathController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathBufferController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathIncompleteAlarmController;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import java.util.Collections;

import javax.inject.Provider;

/**
 * Application-wide component holding one Provider per controller. The activity subcomponents below
 * are inner classes that read these providers at injection time. Whether repeated get() calls
 * return one shared controller is decided by each provider, not by this class.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Kept for calls made while activities are being injected, not only during setup.
   */
  private final ActivityProviderModule activityProviderModule;

  private Provider<IAuthenticationController> provideAuthenticationControllerProvider;

  private Provider<IWhatHappensController> providerWhatHappensControllerProvider;

  private Provider<IDocumentController> provideDocumentControllerProvider;

  private Provider<IActivityController> provideActivityControllerProvider;

  private Provider<IAlarmUpdateController> provideAlarmUpdateControllerProvider;

  private Provider<IDriverController> provideDriverControllerProvider;

  private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;

  private Provider<PermissionsController> providePermissionsControllerProvider;

  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;

  private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;

  private Provider<IRegistrationController> provideRegistrationControllerProvider;

  private Provider<IDriveStateController> provideDriveStateControllerProvider;

  private Provider<IRegistrationHistoryController> provideRegistrationHistoryControllerProvider;

  private Provider<ICmrController> provideCmrControllerProvider;

  private Provider<INextQuestionPathController> provideNextQuestionPathControllerProvider;

  private Provider<IQuestionPathBufferController> provideQuestionPathBufferControllerProvider;

  private Provider<IFeedbackController> provideFeedbackControllerProvider;

  private Provider<IQuestionPathIncompleteAlarmController> provideQuestionPathIncompleteAlarmControllerProvider;

  private Provider<IPlanningController> providePlanningControllerProvider;

  private Provider<IGeofencePlanningController> provideGeofencePlanningControllerProvider;

  /**
   * Subcomponent for CustomCameraActivity. It keeps no state of its own, and every dependency
   * comes from the enclosing component when inject runs.
   */
  private final class CustomCameraActivitySubcomponentImpl implements ActivityModuleBase_ContributeCustomCameraActivity.CustomCameraActivitySubcomponent {
    private CustomCameraActivitySubcomponentImpl(CustomCameraActivity activity) {
    }

    @Override
    public void inject(CustomCameraActivity activity) {
      // The instance returned by the helper is dropped, because inject itself returns nothing.
      injectCustomCameraActivity(activity);
    }

    private CustomCameraActivity injectCustomCameraActivity(CustomCameraActivity instance) {
      // The Android injector is set first, then the BaseBaseActivity members, then the
      // BaseActivity members. This follows the class hierarchy from base to subclass.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseBaseActivity_MembersInjector.injectAuthenticationController(instance, provideAuthenticationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(instance, providePlanningAtHomeControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectActivityController(instance, provideActivityControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectAlarmUpdateController(instance, provideAlarmUpdateControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriverController(instance, provideDriverControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectWhatHappensController(instance, providerWhatHappensControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDocumentController(instance, provideDocumentControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectPermissionsController(instance, providePermissionsControllerProvider.get());
      // The presenter comes from a method of the enclosing component rather than a Provider field.
      // It is fetched once per injected activity.
      BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, getBaseActivityPresenter());
      BaseBaseActivity_MembersInjector.injectInstructionsetController(instance, provideInstructionsetControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(instance, provideQuestionPathFeedbackControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectRegistrationController(instance, provideRegistrationControllerProvider.get());
      BaseBaseActivity_MembersInjector.injectDriveStateController(instance, provideDriveStateControllerProvider.get());
      // These two controllers belong to the BaseActivity level, so they are set after all
      // BaseBaseActivity members.
      BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, provideRegistrationHistoryControllerProvider.get());
      BaseActivity_MembersInjector.injectGeofencePlanningController(instance, provideGeofencePlanningControllerProvider.get());
      return instance;
    }
  }

  private final class CustomCameraActivitySubcomponentFactory implements ActivityModuleBase_ContributeCustomCameraActivity.CustomCameraActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeCustomCameraActivity.CustomCameraActivitySubcomponent create(CustomCameraActivity instance) {
      // A null activity throws NullPointerException here, so a subcomponent is never created for
      // null.
      Preconditions.checkNotNull(instance);
      return new CustomCameraActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Subcomponent for SetPictureEditDocumentActivity. Its injection list is the same as
   * CustomCameraActivity's, so a change to the shared base members must be repeated in each such
   * subcomponent.
   */
  private final class SetPictureEditDocumentActivitySubcomponentImpl implements ActivityModuleBase_ContributeSetPictureEditDocumentActivity.SetPictureEditDocumentActivitySubcomponent {
    private SetPictureEditDocumentActivitySubcomponentImpl(SetPictureEditDocumentActivity activity) {
    }

    @Override
    public void inject(SetPictureEditDocumentActivity activity) {
      injectSetPictureEditDocumentActivity(activity);
    }

    private SetPictureEditDocumentActivity injectSetPictureEditDocumentActivity(SetPictureEditDocumentActivity instance) {
      // Same order as the other BaseActivity subclasses: Android injector, then BaseBaseActivity
      // members, then BaseActivity members.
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

  private final class SetPictureEditDocumentActivitySubcomponentFactory implements ActivityModuleBase_ContributeSetPictureEditDocumentActivity.SetPictureEditDocumentActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeSetPictureEditDocumentActivity.SetPictureEditDocumentActivitySubcomponent create(SetPictureEditDocumentActivity activity) {
      // Rejects a null activity before the subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new SetPictureEditDocumentActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Subcomponent for NfcOffActivity, following the same base-activity injection list as the camera
   * and picture-edit activities.
   */
  private final class NfcOffActivitySubcomponentImpl implements ActivityModuleBase_ContributeNfcOffActivity.NfcOffActivitySubcomponent {
    private NfcOffActivitySubcomponentImpl(NfcOffActivity activity) {
    }

    @Override
    public void inject(NfcOffActivity activity) {
      injectNfcOffActivity(activity);
    }

    private NfcOffActivity injectNfcOffActivity(NfcOffActivity instance) {
      // Every get() below runs on each injection, so a recreated activity asks the providers
      // again.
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

  private final class NfcOffActivitySubcomponentFactory implements ActivityModuleBase_ContributeNfcOffActivity.NfcOffActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeNfcOffActivity.NfcOffActivitySubcomponent create(NfcOffActivity activity) {
      // Rejects a null activity before the subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new NfcOffActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Subcomponent for LoginLogoutQuestionPathActivity. Unlike the others, it goes through the
   * BaseFragmentBaseActivity chain and supplies a fragment injector. It also pulls the
   * question-path controllers that the plain activities do not get.
   */
  private final class LoginLogoutQuestionPathActivitySubcomponentImpl implements ActivityModuleBase_ContributeLoginLogoutQuestionPathActivity.LoginLogoutQuestionPathActivitySubcomponent {
    private LoginLogoutQuestionPathActivitySubcomponentImpl(LoginLogoutQuestionPathActivity activity) {
    }

    /**
     * A new DispatchingAndroidInjector is built on every call. The second map is empty, so
     * fragment injection finds factories only through the class-keyed map. A fragment class with
     * no entry there cannot be injected by it.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    @Override
    public void inject(LoginLogoutQuestionPathActivity activity) {
      injectLoginLogoutQuestionPathActivity(activity);
    }

    private LoginLogoutQuestionPathActivity injectLoginLogoutQuestionPathActivity(LoginLogoutQuestionPathActivity instance) {
      // Injection runs from the base activity class up to the concrete class. A member set by both
      // a base injector and a subclass injector ends with the subclass value, so keep this order
      // when adding lines.
      BaseFragmentBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, getBaseActivityPresenter());
      BaseFragmentBaseActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // Only five members are set at the BaseFragmentBaseActivity level. The remaining controllers
      // come from the question-path injectors that follow.
      BaseFragmentBaseActivity_MembersInjector.injectActivityController(instance, provideActivityControllerProvider.get());
      BaseFragmentBaseActivity_MembersInjector.injectWhatHappensController(instance, providerWhatHappensControllerProvider.get());
      BaseFragmentBaseActivity_MembersInjector.injectDriveStateController(instance, provideDriveStateControllerProvider.get());
      // The geofence planning controller is set at the FragmentBaseActivity level for this
      // activity, not at the BaseActivity level used by the others.
      FragmentBaseActivity_MembersInjector.injectGeofencePlanningController(instance, provideGeofencePlanningControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectInstructionSetController(instance, provideInstructionsetControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectQuestionPathBufferController(instance, provideQuestionPathBufferControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectFeedbackController(instance, provideFeedbackControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectQuestionPathFeedbackController(instance, provideQuestionPathFeedbackControllerProvider.get());
      // provideFeedbackCommunication is called straight on the module, with no Provider field in
      // between. Each of the two feedback-target injections in this method therefore makes its own
      // call.
      QuestionPathActivity_MembersInjector.injectFeedbackCommunicationTarget(instance, ActivityProviderModule_ProvideFeedbackCommunicationFactory.provideFeedbackCommunication(activityProviderModule));
      QuestionPathActivity_MembersInjector.injectDriverController(instance, provideDriverControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectQuestionPathIncompleteAlarmController(instance, provideQuestionPathIncompleteAlarmControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectRegistrationController(instance, provideRegistrationControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectNextQuestionPathController(instance, provideNextQuestionPathControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
      QuestionPathActivity_MembersInjector.injectCmrController(instance, provideCmrControllerProvider.get());
      // A second feedback target is set through the LoginLogoutQuestionPathActivity injector,
      // after the QuestionPathActivity one at the line above. If both write the same field, this
      // later value is the one that remains.
      LoginLogoutQuestionPathActivity_MembersInjector.injectFeedbackCommunicationTarget(instance, ActivityProviderModule_ProvideFeedbackCommunicationFactory.provideFeedbackCommunication(activityProviderModule));
      LoginLogoutQuestionPathActivity_MembersInjector.injectRegistrationHistoryController(instance, provideRegistrationHistoryControllerProvider.get());
      // The instruction-set controller is also injected at the QuestionPathActivity step. The two
      // injectors each receive their own get() result.
      LoginLogoutQuestionPathActivity_MembersInjector.injectInstructionsetController(instance, provideInstructionsetControllerProvider.get());
      return instance;
    }
  }

  private final class LoginLogoutQuestionPathActivitySubcomponentFactory implements ActivityModuleBase_ContributeLoginLogoutQuestionPathActivity.LoginLogoutQuestionPathActivitySubcomponent.Factory {
    @Override
    public ActivityModuleBase_ContributeLoginLogoutQuestionPathActivity.LoginLogoutQuestionPathActivitySubcomponent create(LoginLogoutQuestionPathActivity activity) {
      // Rejects a null activity before the subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new LoginLogoutQuestionPathActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Subcomponent for TrailerScanningActivity. Like the others, it keeps nothing from the activity
   * passed to its constructor, and inject receives the activity again.
   */
  private final class TrailerScanningActivitySubcomponentImpl implements ActivityModuleBase_ContributeTrailerScanningActivity.TrailerScanningActivitySubcomponent {
    private TrailerScanningActivitySubcomponentImpl(TrailerScanningActivity activity) {
    }

    @Override
    public void inject(TrailerScanningActivity activity) {
      injectTrailerScanningActivity(activity);
    }
  }
}
