/*
 * Hands a PlanningQuestionPathActivity its eighteen dependencies. The constructor, or create which
 * forwards to it, stores one Provider per dependency without calling any. injectMembers later
 * calls get() on each and writes the results through the static inject methods of
 * BaseFragmentBaseActivity_MembersInjector, FragmentBaseActivity_MembersInjector and
 * QuestionPathActivity_MembersInjector, in that order, and then through this class's two own
 * methods. The planning-controller provider is read twice: once for the
 * QuestionPathActivity_MembersInjector field and once for this activity's planningController.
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
import com.galdavik.txflexapp.core.communication.adapters.FeedbackCommunicationTarget;
import com.galdavik.txflexapp.core.presenter.IBaseActivityPresenter;
import com.galdavik.txflexapp.core.views.activities.BaseFragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.core.views.activities.FragmentBaseActivity_MembersInjector;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.questionpath.controllers.INextQuestionPathController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathBufferController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathIncompleteAlarmController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Stateless apart from its final providers, and injectMembers changes nothing here, so the same
 * injector can serve many activities, each getting its own round of get() calls.
 */
public final class PlanningQuestionPathActivity_MembersInjector implements MembersInjector<PlanningQuestionPathActivity> {
  /**
   * None of these final providers is checked for null. A missing one fails only when injectMembers
   * reaches its get().
   */
  private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<IActivityController> activityControllerProvider;

  private final Provider<IWhatHappensController> whatHappensControllerProvider;

  private final Provider<IDriveStateController> driveStateControllerProvider;

  private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

  /**
   * Read only once, for QuestionPathActivity_MembersInjector.injectInstructionSetController; no
   * second instruction-set field is set in this class.
   */
  private final Provider<IInstructionsetController> instructionSetControllerProvider;

  private final Provider<IQuestionPathBufferController> questionPathBufferControllerProvider;

  private final Provider<IFeedbackController> feedbackControllerProvider;

  private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  private final Provider<FeedbackCommunicationTarget> feedbackCommunicationTargetProvider;

  private final Provider<IDriverController> driverControllerProvider;

  private final Provider<IQuestionPathIncompleteAlarmController> questionPathIncompleteAlarmControllerProvider;

  private final Provider<IRegistrationController> registrationControllerProvider;

  private final Provider<INextQuestionPathController> nextQuestionPathControllerProvider;

  /**
   * Read twice in injectMembers, each time with its own get(): for
   * QuestionPathActivity_MembersInjector.injectPlanningController and then for this class's
   * injectPlanningController.
   */
  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<ICmrController> cmrControllerProvider;

  /**
   * Used only by this class's injectPlanningStatusController; no other injector called here takes
   * a planning status controller.
   */
  private final Provider<IPlanningStatusController> planningStatusControllerProvider;

  /**
   * Stores the providers as given; no dependency is created until injectMembers runs.
   */
  public PlanningQuestionPathActivity_MembersInjector(
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IInstructionsetController> instructionSetControllerProvider,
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
      Provider<IPlanningStatusController> planningStatusControllerProvider) {
    // Plain field copies: the Provider objects are kept, not their values.
    this.baseActivityPresenterProvider = baseActivityPresenterProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.whatHappensControllerProvider = whatHappensControllerProvider;
    this.driveStateControllerProvider = driveStateControllerProvider;
    this.geofencePlanningControllerProvider = geofencePlanningControllerProvider;
    this.instructionSetControllerProvider = instructionSetControllerProvider;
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
    this.planningStatusControllerProvider = planningStatusControllerProvider;
  }

  /**
   * Static factory that returns a new injector on each call, with the same argument order as the
   * constructor. All eighteen Provider types differ, so a swapped argument is a compile error.
   */
  public static MembersInjector<PlanningQuestionPathActivity> create(
      Provider<IBaseActivityPresenter> baseActivityPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<IActivityController> activityControllerProvider,
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IDriveStateController> driveStateControllerProvider,
      Provider<IGeofencePlanningController> geofencePlanningControllerProvider,
      Provider<IInstructionsetController> instructionSetControllerProvider,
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
      Provider<IPlanningStatusController> planningStatusControllerProvider) {
    // Passes the eighteen providers straight through; create adds no caching or checks of its own.
    return new PlanningQuestionPathActivity_MembersInjector(baseActivityPresenterProvider, fragmentInjectorProvider, activityControllerProvider, whatHappensControllerProvider, driveStateControllerProvider, geofencePlanningControllerProvider, instructionSetControllerProvider, questionPathBufferControllerProvider, feedbackControllerProvider, questionPathFeedbackControllerProvider, feedbackCommunicationTargetProvider, driverControllerProvider, questionPathIncompleteAlarmControllerProvider, registrationControllerProvider, nextQuestionPathControllerProvider, planningControllerProvider, cmrControllerProvider, planningStatusControllerProvider);
  }

  /**
   * Writes in a fixed order: five BaseFragmentBaseActivity fields, one FragmentBaseActivity field,
   * eleven QuestionPathActivity fields, then planningController and planningStatusController. An
   * exception from any get() leaves the earlier fields set and the later ones untouched.
   */
  @Override
  public void injectMembers(PlanningQuestionPathActivity instance) {
    // Every get() is a separate request to its Provider. Whether repeated calls share an object is
    // decided by the Provider supplied, not here.
    BaseFragmentBaseActivity_MembersInjector.injectBaseActivityPresenter(instance, baseActivityPresenterProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectActivityController(instance, activityControllerProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectWhatHappensController(instance, whatHappensControllerProvider.get());
    BaseFragmentBaseActivity_MembersInjector.injectDriveStateController(instance, driveStateControllerProvider.get());
    // The single FragmentBaseActivity_MembersInjector dependency, set between the base group and
    // the question-path group.
    FragmentBaseActivity_MembersInjector.injectGeofencePlanningController(instance, geofencePlanningControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectInstructionSetController(instance, instructionSetControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectQuestionPathBufferController(instance, questionPathBufferControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectFeedbackController(instance, feedbackControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectQuestionPathFeedbackController(instance, questionPathFeedbackControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectFeedbackCommunicationTarget(instance, feedbackCommunicationTargetProvider.get());
    QuestionPathActivity_MembersInjector.injectDriverController(instance, driverControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectQuestionPathIncompleteAlarmController(instance, questionPathIncompleteAlarmControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectRegistrationController(instance, registrationControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectNextQuestionPathController(instance, nextQuestionPathControllerProvider.get());
    // First planning-controller read. A second get() follows after the question-path group and
    // goes to this activity's own planningController.
    QuestionPathActivity_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
    QuestionPathActivity_MembersInjector.injectCmrController(instance, cmrControllerProvider.get());
    // Runs after all QuestionPathActivity_MembersInjector writes. If both calls target the same
    // field, this later value is the one left in place.
    injectPlanningController(instance, planningControllerProvider.get());
    // Last write; only after it returns is every field this injector sets in place.
    injectPlanningStatusController(instance, planningStatusControllerProvider.get());
  }

  /**
   * Public and static, so injectMembers calls it without an instance. It copies the reference as
   * given into the activity's non-private planningController field.
   */
  public static void injectPlanningController(PlanningQuestionPathActivity instance,
      IPlanningController planningController) {
    // No check on the value; a null controller passed here is stored as null.
    instance.planningController = planningController;
  }

  /**
   * The same direct write for planningStatusController; it compiles only while that field is
   * visible to this package.
   */
  public static void injectPlanningStatusController(PlanningQuestionPathActivity instance,
      IPlanningStatusController planningStatusController) {
    instance.planningStatusController = planningStatusController;
  }
}
