/*
 * Fills fourteen Dagger-injected fields of a BaseBaseActivity, taking each value from its own
 * provider. The constructor or create captures the providers, and injectMembers pulls one value
 * from each and writes it through a matching setter. Thirteen of those setters are public static
 * methods in this class, and BaseActivity_MembersInjector calls them too to fill the same fields
 * on a BaseActivity. The android injector field is set through Dagger's support-activity injector
 * instead.
 */
package com.galdavik.txflexapp.core.views.activities;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.controllers.IAlarmUpdateController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Keeps providers rather than values, so one injector instance can serve any number of activities.
 * The providers decide whether each get returns a shared object or a new one.
 */
public final class BaseBaseActivity_MembersInjector implements MembersInjector<BaseBaseActivity> {
  /**
   * This is the only provider whose value is written through a setter outside this class, namely
   * DaggerAppCompatActivity_MembersInjector.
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

  /**
   * Fourteen providers in all. BaseActivity_MembersInjector holds the same fourteen plus two of
   * its own.
   */
  private final Provider<IDriveStateController> driveStateControllerProvider;

  /**
   * Copies each provider into its field unchanged. No provider is called or null-checked here, so
   * an unusable provider surfaces only when injectMembers runs.
   */
  public BaseBaseActivity_MembersInjector(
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
      Provider<IDriveStateController> driveStateControllerProvider) {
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
  }

  /**
   * Equivalent to calling the constructor, with the arguments forwarded in the same order. Every
   * parameter has a distinct Provider type, so a mismatched order would not compile.
   */
  public static MembersInjector<BaseBaseActivity> create(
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
      Provider<IDriveStateController> driveStateControllerProvider) {
    return new BaseBaseActivity_MembersInjector(androidInjectorProvider, authenticationControllerProvider, planningAtHomeControllerProvider, activityControllerProvider, alarmUpdateControllerProvider, driverControllerProvider, whatHappensControllerProvider, documentControllerProvider, permissionsControllerProvider, baseActivityPresenterProvider, instructionsetControllerProvider, questionPathFeedbackControllerProvider, registrationControllerProvider, driveStateControllerProvider);
  }

  /**
   * The order is fixed: the android injector first, then the thirteen controller and presenter
   * fields in declaration order. Each provider is asked once per call. An exception from any get
   * leaves the fields after it unassigned, while the earlier ones keep their new values.
   */
  @Override
  public void injectMembers(BaseBaseActivity instance) {
    // Accepting a BaseBaseActivity here requires it to extend the Dagger support activity that
    // owns androidInjector.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAuthenticationController(instance, authenticationControllerProvider.get());
    injectPlanningAtHomeController(instance, planningAtHomeControllerProvider.get());
    injectActivityController(instance, activityControllerProvider.get());
    injectAlarmUpdateController(instance, alarmUpdateControllerProvider.get());
    injectDriverController(instance, driverControllerProvider.get());
    injectWhatHappensController(instance, whatHappensControllerProvider.get());
    injectDocumentController(instance, documentControllerProvider.get());
    injectPermissionsController(instance, permissionsControllerProvider.get());
    injectBaseActivityPresenter(instance, baseActivityPresenterProvider.get());
    injectInstructionsetController(instance, instructionsetControllerProvider.get());
    injectQuestionPathFeedbackController(instance, questionPathFeedbackControllerProvider.get());
    injectRegistrationController(instance, registrationControllerProvider.get());
    injectDriveStateController(instance, driveStateControllerProvider.get());
  }

  /**
   * Each static setter in this class writes one field directly, so the field must be at least
   * package-visible on BaseBaseActivity. None of them checks for null, and calling one twice just
   * overwrites the earlier value.
   */
  public static void injectAuthenticationController(BaseBaseActivity instance,
      IAuthenticationController authenticationController) {
    instance.authenticationController = authenticationController;
  }

  public static void injectPlanningAtHomeController(BaseBaseActivity instance,
      IPlanningAtHomeController planningAtHomeController) {
    instance.planningAtHomeController = planningAtHomeController;
  }

  public static void injectActivityController(BaseBaseActivity instance,
      IActivityController activityController) {
    instance.activityController = activityController;
  }

  public static void injectAlarmUpdateController(BaseBaseActivity instance,
      IAlarmUpdateController alarmUpdateController) {
    instance.alarmUpdateController = alarmUpdateController;
  }

  public static void injectDriverController(BaseBaseActivity instance,
      IDriverController driverController) {
    instance.driverController = driverController;
  }

  public static void injectWhatHappensController(BaseBaseActivity instance,
      IWhatHappensController whatHappensController) {
    instance.whatHappensController = whatHappensController;
  }

  public static void injectDocumentController(BaseBaseActivity instance,
      IDocumentController documentController) {
    instance.documentController = documentController;
  }

  public static void injectPermissionsController(BaseBaseActivity instance,
      PermissionsController permissionsController) {
    instance.permissionsController = permissionsController;
  }

  public static void injectBaseActivityPresenter(BaseBaseActivity instance,
      IBaseActivityPresenter baseActivityPresenter) {
    // The presenter is stored exactly like the controllers. Nothing in this injector ties it to
    // the other fields or orders it relative to them, beyond the call sequence in injectMembers.
    instance.baseActivityPresenter = baseActivityPresenter;
  }

  public static void injectInstructionsetController(BaseBaseActivity instance,
      IInstructionsetController instructionsetController) {
    instance.instructionsetController = instructionsetController;
  }

  public static void injectQuestionPathFeedbackController(BaseBaseActivity instance,
      IQuestionPathFeedbackController questionPathFeedbackController) {
    instance.questionPathFeedbackController = questionPathFeedbackController;
  }

  public static void injectRegistrationController(BaseBaseActivity instance,
      IRegistrationController registrationController) {
    instance.registrationController = registrationController;
  }

  /**
   * Last setter called by injectMembers here. BaseActivity_MembersInjector also calls it, right
   * before setting its own two fields.
   */
  public static void injectDriveStateController(BaseBaseActivity instance,
      IDriveStateController driveStateController) {
    instance.driveStateController = driveStateController;
  }
}
