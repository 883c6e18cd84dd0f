/*
 * Fills the injected fields of an already constructed RDDActivity from seventeen javax.inject
 * Providers passed in through create or the constructor. The injector keeps only the providers and
 * fetches values in injectMembers, calling get() on each provider once per call. The values are
 * written in a fixed order: the dispatching Android injector first, then thirteen setters on
 * BaseBaseActivity_MembersInjector, then two on BaseActivity_MembersInjector, and last the
 * activity's own IRDDController through injectRddController.
 */
package com.galdavik.txflexapp.activities;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRDDController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.activities.BaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.BaseBaseActivity_MembersInjector;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * The class holds nothing but its final providers, so one injector can serve any number of
 * RDDActivity instances. Each injectMembers call asks every provider again, so whether two
 * activities share a controller depends on how that provider's binding is scoped, not on this
 * class.
 */
public final class RDDActivity_MembersInjector implements MembersInjector<RDDActivity> {
  /**
   * Read first in injectMembers; its value goes to the Dagger Android support setter rather than
   * to either base-activity injector.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IAuthenticationController> authenticationControllerProvider;

  private final Provider<IPlanningAtHomeController> planningAtHomeControllerProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IAlarmUpdateController> alarmUpdateControllerProvider;

  private final Provider<IDriverController> driverControllerProvider;

  private final Provider<IWhatHappensController> whatHappensControllerProvider;

  private final Provider<IDocumentController> documentControllerProvider;

  private final Provider<PermissionsController> permissionsControllerProvider;

  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  private final Provider<IRegistrationController> registrationControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  private final Provider<IRegistrationHistoryController> registrationHistoryControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  /**
   * This is the only provider whose value this class writes itself, through injectRddController;
   * the other sixteen go to static setters of other injectors.
   */
  private final Provider<IRDDController> rddControllerProvider;

  /**
   * Stores each provider as given, without calling get() or checking for null, so nothing is
   * created here. A null provider fails only later, with a NullPointerException when injectMembers
   * calls get() on it. Arguments are matched to fields by position, so swapping two providers of
   * different types fails to compile.
   */
  public RDDActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IAuthenticationController> authenticationControllerProvider,
      Provider<IPlanningAtHomeController> planningAtHomeControllerProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IAlarmUpdateController> alarmUpdateControllerProvider,
      Provider<IDriverController> driverControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDocumentController> documentControllerProvider,
      Provider<PermissionsController> permissionsControllerProvider,
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<IInstructionsetController> instructionsetControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider,
      Provider<IRegistrationController> registrationControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IRegistrationHistoryController> registrationHistoryControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IRDDController> rddControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.authenticationControllerProvider = authenticationControllerProvider;
    this.planningAtHomeControllerProvider = planningAtHomeControllerProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.alarmUpdateControllerProvider = alarmUpdateControllerProvider;
    this.driverControllerProvider = driverControllerProvider;
    this.whatHappensControllerProvider = whatHappensControllerProvider;
    this.documentControllerProvider = documentControllerProvider;
    this.permissionsControllerProvider = permissionsControllerProvider;
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
    this.instructionsetControllerProvider = instructionsetControllerProvider;
    this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
    this.registrationControllerProvider = registrationControllerProvider;
    this.driveStateControllerProvider = driveStateControllerProvider;
    this.registrationHistoryControllerProvider = registrationHistoryControllerProvider;
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
    this.rddControllerProvider = rddControllerProvider;
  }

  /**
   * Static factory that forwards its seventeen arguments unchanged and in the same order to the
   * constructor. It returns the result typed only as MembersInjector<RDDActivity>, so callers
   * depend on the interface.
   */
  public static MembersInjector<RDDActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IAuthenticationController> authenticationControllerProvider,
      Provider<IPlanningAtHomeController> planningAtHomeControllerProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IAlarmUpdateController> alarmUpdateControllerProvider,
      Provider<IDriverController> driverControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDocumentController> documentControllerProvider,
      Provider<PermissionsController> permissionsControllerProvider,
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<IInstructionsetController> instructionsetControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider,
      Provider<IRegistrationController> registrationControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IRegistrationHistoryController> registrationHistoryControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IRDDController> rddControllerProvider) {
    return new RDDActivity_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider, registrationHistoryControllerProvider, geofencePlanningControllerProvider, rddControllerProvider);
  }

  @Override
  public void injectMembers(RDDActivity instance) {
    // The calls below run strictly in this order, and each get() happens just before its setter.
    // If a get() or a setter throws, the fields above it are already written and those below are
    // not, leaving the activity partly injected.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Thirteen consecutive calls start here, each passing the activity and a freshly requested
    // value to a static setter on BaseBaseActivity_MembersInjector.
    BaseBaseActivity_MembersInjector.injectAuthenticationController(instance, authenticationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPlanningAtHomeController(instance, planningAtHomeControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectActivityController(instance, activityControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectAlarmUpdateController(instance, alarmUpdateControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriverController(instance, driverControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectWhatHappensController(instance, whatHappensControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDocumentController(instance, documentControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectPermissionsController(instance, permissionsControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, baseActivityPresenterProvider.get());
    BaseBaseActivity_MembersInjector.injectInstructionsetController(instance, instructionsetControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectQuestionPathFeedbackController(instance, questionPathFeedbackControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectRegistrationController(instance, registrationControllerProvider.get());
    BaseBaseActivity_MembersInjector.injectDriveStateController(instance, driveStateControllerProvider.get());
    // These two values go through BaseActivity_MembersInjector instead of
    // BaseBaseActivity_MembersInjector.
    BaseActivity_MembersInjector.injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    BaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // The last step, and the one field this injector assigns itself, after all sixteen others have
    // been set.
    injectRddController(instance, rddControllerProvider.get());
  }

  /**
   * Assigns the field directly, so rddController must stay visible to this class, which sits in
   * the same package, and cannot be private. Being public and static, like the base setters used
   * above, it can be called without an injector instance. A null rddController is stored as is,
   * and a null instance throws NullPointerException on the write.
   */
  public static void injectRddController(RDDActivity instance, IRDDController rddController) {
    instance.rddController = rddController;
  }
}
