/*
 * Hands a LoginLogoutQuestionPathActivity its eighteen dependencies in one pass. The constructor,
 * or the static create that forwards to it, only stores one Provider per dependency. injectMembers
 * then calls get() on each and writes the result into the activity through static inject methods:
 * first BaseFragmentBaseActivity_MembersInjector, then FragmentBaseActivity_MembersInjector, then
 * QuestionPathActivity_MembersInjector, and last this class's own three. The
 * feedback-communication-target and instruction-set providers are each read twice, once for a
 * QuestionPathActivity_MembersInjector field and once for a field set here.
 */
package com.galdavik.txflexapp.questionpath.activities;

import androidx.fragment.app.Fragment;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.eCMR.ICmrController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.registrationhistory.IRegistrationHistoryController;
import com.galdavik.txflexapp.core.communication.adapters.FeedbackCommunicationTarget;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.activities.BaseFragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.FragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.questionpath.controllers.INextQuestionPathController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathBufferController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathIncompleteAlarmController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds no state besides its final providers, and injectMembers changes none of them, so one
 * instance can fill many activities, each with a fresh round of get() calls.
 */
public final class LoginLogoutQuestionPathActivity_MembersInjector implements MembersInjector<LoginLogoutQuestionPathActivity> {
  /**
   * Every field is a final Provider set once in the constructor. None is null-checked, so a null
   * provider only shows up as a NullPointerException when injectMembers calls get() on it.
   */
  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IWhatHappensController> whatHappensControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  /**
   * One provider feeds two fields,
   * QuestionPathActivity_MembersInjector.injectInstructionSetController and this class's
   * injectInstructionsetController, through two separate get() calls.
   */
  private final Provider<IInstructionsetController> instructionSetControllerAndInstructionsetControllerProvider;

  private final Provider<IQuestionPathBufferController> questionPathBufferControllerProvider;

  private final Provider<IFeedbackController> feedbackControllerProvider;

  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  /**
   * Also read twice in injectMembers: for the QuestionPathActivity_MembersInjector field and for
   * this activity's own feedbackCommunicationTarget field.
   */
  private final Provider<FeedbackCommunicationTarget> feedbackCommunicationTargetProvider;

  private final Provider<IDriverController> driverControllerProvider;

  private final Provider<IQuestionPathIncompleteAlarmController> questionPathIncompleteAlarmControllerProvider;

  private final Provider<IRegistrationController> registrationControllerProvider;

  private final Provider<INextQuestionPathController> nextQuestionPathControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<ICmrController> cmrControllerProvider;

  /**
   * The only provider used solely by this class's own injector, for registrationHistoryController.
   */
  private final Provider<IRegistrationHistoryController> registrationHistoryControllerProvider;

  /**
   * get() is not called here, so building this injector creates none of the dependencies.
   */
  public LoginLogoutQuestionPathActivity_MembersInjector(
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IInstructionsetController> instructionSetControllerAndInstructionsetControllerProvider,
      Provider<IQuestionPathBufferController> questionPathBufferControllerProvider,
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider,
      Provider<FeedbackCommunicationTarget> feedbackCommunicationTargetProvider,
      Provider<IDriverController> driverControllerProvider,
      Provider<IQuestionPathIncompleteAlarmController> questionPathIncompleteAlarmControllerProvider,
      Provider<IRegistrationController> registrationControllerProvider,
      Provider<INextQuestionPathController> nextQuestionPathControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<ICmrController> cmrControllerProvider,
      Provider<IRegistrationHistoryController> registrationHistoryControllerProvider) {
    // Plain copies in parameter order; no provider is wrapped or called.
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.whatHappensControllerProvider = whatHappensControllerProvider;
    this.driveStateControllerProvider = driveStateControllerProvider;
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
    this.instructionSetControllerAndInstructionsetControllerProvider = instructionSetControllerAndInstructionsetControllerProvider;
    this.questionPathBufferControllerProvider = questionPathBufferControllerProvider;
    this.feedbackControllerProvider = feedbackControllerProvider;
    this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
    this.feedbackCommunicationTargetProvider = feedbackCommunicationTargetProvider;
    this.driverControllerProvider = driverControllerProvider;
    this.questionPathIncompleteAlarmControllerProvider = questionPathIncompleteAlarmControllerProvider;
    this.registrationControllerProvider = registrationControllerProvider;
    this.nextQuestionPathControllerProvider = nextQuestionPathControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.cmrControllerProvider = cmrControllerProvider;
    this.registrationHistoryControllerProvider = registrationHistoryControllerProvider;
  }

  /**
   * Forwards its arguments unchanged to the constructor. Each parameter has a distinct Provider
   * type, so passing them in the wrong order fails to compile instead of sending a dependency to
   * the wrong field.
   */
  public static MembersInjector<LoginLogoutQuestionPathActivity> create(
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IInstructionsetController> instructionSetControllerAndInstructionsetControllerProvider,
      Provider<IQuestionPathBufferController> questionPathBufferControllerProvider,
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider,
      Provider<FeedbackCommunicationTarget> feedbackCommunicationTargetProvider,
      Provider<IDriverController> driverControllerProvider,
      Provider<IQuestionPathIncompleteAlarmController> questionPathIncompleteAlarmControllerProvider,
      Provider<IRegistrationController> registrationControllerProvider,
      Provider<INextQuestionPathController> nextQuestionPathControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<ICmrController> cmrControllerProvider,
      Provider<IRegistrationHistoryController> registrationHistoryControllerProvider) {
    return new LoginLogoutQuestionPathActivity_MembersInjector(baseActivityPresenterProvider, fragmentInjectorProvider, activityControllerProvider, whatHappensControllerProvider, driveStateControllerProvider, geofencePlanningControllerProvider, instructionSetControllerAndInstructionsetControllerProvider, questionPathBufferControllerProvider, feedbackControllerProvider, questionPathFeedbackControllerProvider, feedbackCommunicationTargetProvider, driverControllerProvider, questionPathIncompleteAlarmControllerProvider, registrationControllerProvider, nextQuestionPathControllerProvider, planningControllerProvider, cmrControllerProvider, registrationHistoryControllerProvider);
  }

  /**
   * Fills fields in a fixed order: the five BaseFragmentBaseActivity ones, the geofence planning
   * controller, the eleven QuestionPathActivity ones, then this class's three. If a get() throws,
   * the fields set before it stay set and the rest stay as they were.
   */
  @Override
  public void injectMembers(LoginLogoutQuestionPathActivity instance) {
    // Each get() here is a separate call, so whether two calls hand back the same object depends
    // on the Provider passed in, not on this class.
    BaseFragmentBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, baseActivityPresenterProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectActivityController(instance, activityControllerProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectWhatHappensController(instance, whatHappensControllerProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectDriveStateController(instance, driveStateControllerProvider.get());
    // The only FragmentBaseActivity_MembersInjector dependency; it sits between the base group and
    // the question-path group in the write order.
    FragmentBaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    // First of two reads of the instruction-set provider. The second feeds this class's
    // injectInstructionsetController at the end of the method.
    QuestionPathActivity_MembersInjector.injectInstructionSetController(instance, instructionSetControllerAndInstructionsetControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectQuestionPathBufferController(instance, questionPathBufferControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectFeedbackController(instance, feedbackControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectQuestionPathFeedbackController(instance, questionPathFeedbackControllerProvider.get());
    // First of two reads of the feedback target provider. This class's own
    // injectFeedbackCommunicationTarget runs later and is handed the result of a second get().
    QuestionPathActivity_MembersInjector.injectFeedbackCommunicationTarget(instance, feedbackCommunicationTargetProvider.get());
    QuestionPathActivity_MembersInjector.injectDriverController(instance, driverControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectQuestionPathIncompleteAlarmController(instance, questionPathIncompleteAlarmControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectRegistrationController(instance, registrationControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectNextQuestionPathController(instance, nextQuestionPathControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectCmrController(instance, cmrControllerProvider.get());
    // Runs after the QuestionPathActivity_MembersInjector writes. If both reach the same field,
    // the value from this second get() is the one that stays.
    injectFeedbackCommunicationTarget(instance, feedbackCommunicationTargetProvider.get());
    injectRegistrationHistoryController(instance, registrationHistoryControllerProvider.get());
    // The last write; the activity is fully injected only once this returns.
    injectInstructionsetController(instance, instructionSetControllerAndInstructionsetControllerProvider.get());
  }

  /**
   * Public and static, so it can be called without an injector instance, as injectMembers does. It
   * assigns the value as given, null included, to the activity's package-visible field.
   */
  public static void injectFeedbackCommunicationTarget(
      LoginLogoutQuestionPathActivity instance,
      FeedbackCommunicationTarget feedbackCommunicationTarget) {
    instance.feedbackCommunicationTarget = feedbackCommunicationTarget;
  }

  /**
   * Plain assignment with no check. The field must stay non-private and the activity must stay in
   * this package for the direct write to compile.
   */
  public static void injectRegistrationHistoryController(
      LoginLogoutQuestionPathActivity instance,
      IRegistrationHistoryController registrationHistoryController) {
    instance.registrationHistoryController = registrationHistoryController;
  }

  /**
   * Spelled with a lowercase s, unlike
   * QuestionPathActivity_MembersInjector.injectInstructionSetController. It targets this
   * activity's own instructionsetController field.
   */
  public static void injectInstructionsetController(LoginLogoutQuestionPathActivity instance,
      IInstructionsetController instructionsetController) {
    instance.instructionsetController = instructionsetController;
  }
}
