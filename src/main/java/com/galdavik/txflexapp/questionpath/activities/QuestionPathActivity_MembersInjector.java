/*
 * Injects a QuestionPathActivity's dependencies from seventeen providers that are held for the
 * injector's lifetime. create (or the constructor) stores the providers. Each injectMembers call
 * then asks every provider for a value once and hands it to a setter. The first six values go to
 * base-activity members through the setters of BaseFragmentBaseActivity_MembersInjector and
 * FragmentBaseActivity_MembersInjector. The remaining eleven are written by this class's own
 * static setters straight into fields of the activity, so those fields must be visible within this
 * package.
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
import com.galdavik.txflexapp.questionpath.controllers.INextQuestionPathController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathBufferController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathIncompleteAlarmController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class QuestionPathActivity_MembersInjector implements MembersInjector<QuestionPathActivity> {
    /**
     * Providers are stored rather than values, so every injectMembers call gets its objects anew;
     * whether get returns a fresh or a shared instance depends on how each binding is scoped.
     */
    private final Provider<IBaseActivityPresenter> baseActivityPresenterProvider;

    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

    private final Provider<IActivityController> activityControllerProvider;

    private final Provider<IWhatHappensController> whatHappensControllerProvider;

    private final Provider<IDriveStateController> driveStateControllerProvider;

    private final Provider<IGeofencePlanningController> geofencePlanningControllerProvider;

    private final Provider<IInstructionsetController> instructionSetControllerProvider;

    private final Provider<IQuestionPathBufferController> questionPathBufferControllerProvider;

    private final Provider<IFeedbackController> feedbackControllerProvider;

    private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

    private final Provider<FeedbackCommunicationTarget> feedbackCommunicationTargetProvider;

    private final Provider<IDriverController> driverControllerProvider;

    private final Provider<IQuestionPathIncompleteAlarmController> questionPathIncompleteAlarmControllerProvider;

    private final Provider<IRegistrationController> registrationControllerProvider;

    private final Provider<INextQuestionPathController> nextQuestionPathControllerProvider;

    private final Provider<IPlanningController> planningControllerProvider;

    private final Provider<ICmrController> cmrControllerProvider;

    /**
     * Stores the providers without checking them; a null provider is only noticed when
     * injectMembers calls get on it, which throws a NullPointerException.
     */
    public QuestionPathActivity_MembersInjector(
            Provider<IBaseActivityPresenter> baseActivityPresenterProvider, Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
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
            Provider<ICmrController> cmrControllerProvider) {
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
    }

    /**
     * Factory that forwards to the constructor in the same order. Every parameter has a different
     * type, so swapping two arguments fails to compile rather than wiring the wrong provider.
     */
    public static MembersInjector<QuestionPathActivity> create(
            Provider<IBaseActivityPresenter> baseActivityPresenterProvider, Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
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
            Provider<ICmrController> cmrControllerProvider) {
        return new QuestionPathActivity_MembersInjector(
                baseActivityPresenterProvider, fragmentInjectorProvider, activityControllerProvider, whatHappensControllerProvider, driveStateControllerProvider, geofencePlanningControllerProvider, instructionSetControllerProvider, questionPathBufferControllerProvider, feedbackControllerProvider, questionPathFeedbackControllerProvider, feedbackCommunicationTargetProvider, driverControllerProvider, questionPathIncompleteAlarmControllerProvider, registrationControllerProvider, nextQuestionPathControllerProvider, planningControllerProvider, cmrControllerProvider
        );
    }

    /**
     * Calls go in a fixed order, and each get runs just before its setter. If a provider throws
     * partway, the members set before it keep their values and the later ones stay unset. Calling
     * this again on the same activity overwrites every member with newly provided values.
     */
    @Override
    public void injectMembers(QuestionPathActivity instance) {
        // These five members belong to the base activity type and are set through its own
        // injector's setters.
        BaseFragmentBaseActivity_MembersInjector.injectBaseActivityPresenter(
                instance, baseActivityPresenterProvider.get());
        BaseFragmentBaseActivity_MembersInjector.injectFragmentInjector(
                instance, fragmentInjectorProvider.get());
        BaseFragmentBaseActivity_MembersInjector.injectActivityController(
                instance, activityControllerProvider.get());
        BaseFragmentBaseActivity_MembersInjector.injectWhatHappensController(
                instance, whatHappensControllerProvider.get());
        BaseFragmentBaseActivity_MembersInjector.injectDriveStateController(
                instance, driveStateControllerProvider.get());
        // The geofence planning controller lives on the intermediate activity type, so its
        // injector sets it.
        FragmentBaseActivity_MembersInjector.injectGeofencePlanningController(
                instance, geofencePlanningControllerProvider.get());
        // From here on, the fields belong to QuestionPathActivity itself and are set by the
        // setters below.
        injectInstructionSetController(instance, instructionSetControllerProvider.get());
        injectQuestionPathBufferController(instance, questionPathBufferControllerProvider.get());
        injectFeedbackController(instance, feedbackControllerProvider.get());
        injectQuestionPathFeedbackController(instance, questionPathFeedbackControllerProvider.get());
        injectFeedbackCommunicationTarget(instance, feedbackCommunicationTargetProvider.get());
        injectDriverController(instance, driverControllerProvider.get());
        injectQuestionPathIncompleteAlarmController(instance, questionPathIncompleteAlarmControllerProvider.get());
        injectRegistrationController(instance, registrationControllerProvider.get());
        injectNextQuestionPathController(instance, nextQuestionPathControllerProvider.get());
        injectPlanningController(instance, planningControllerProvider.get());
        injectCmrController(instance, cmrControllerProvider.get());
    }

    /**
     * Public static setters let other code set one field without a full injectMembers pass, the
     * same way this class reuses the base-class setters above. Each one assigns as given, with no
     * null check.
     */
    public static void injectInstructionSetController(QuestionPathActivity instance,
                                                      IInstructionsetController instructionSetController) {
        instance.instructionSetController = instructionSetController;
    }

    /**
     * Receives the value from questionPathBufferControllerProvider, the eighth injection step.
     */
    public static void injectQuestionPathBufferController(QuestionPathActivity instance,
                                                          IQuestionPathBufferController questionPathBufferController) {
        instance.questionPathBufferController = questionPathBufferController;
    }

    /**
     * Sets the general feedback controller, which is separate from the question-path-specific one
     * below.
     */
    public static void injectFeedbackController(QuestionPathActivity instance,
                                                IFeedbackController feedbackController) {
        instance.feedbackController = feedbackController;
    }

    /**
     * Receives the question-path feedback controller; it is injected right after the general
     * feedback controller.
     */
    public static void injectQuestionPathFeedbackController(QuestionPathActivity instance,
                                                            IQuestionPathFeedbackController questionPathFeedbackController) {
        instance.questionPathFeedbackController = questionPathFeedbackController;
    }

    /**
     * Receives the FeedbackCommunicationTarget value from its provider, which is held in
     * feedbackCommunicationTargetProvider.
     */
    public static void injectFeedbackCommunicationTarget(QuestionPathActivity instance,
                                                         FeedbackCommunicationTarget feedbackCommunicationTarget) {
        instance.feedbackCommunicationTarget = feedbackCommunicationTarget;
    }

    /**
     * Sets the driver controller; a null from the provider is stored unchanged.
     */
    public static void injectDriverController(QuestionPathActivity instance,
                                              IDriverController driverController) {
        instance.driverController = driverController;
    }

    /**
     * Receives the value from questionPathIncompleteAlarmControllerProvider.
     */
    public static void injectQuestionPathIncompleteAlarmController(QuestionPathActivity instance,
                                                                   IQuestionPathIncompleteAlarmController questionPathIncompleteAlarmController) {
        instance.questionPathIncompleteAlarmController = questionPathIncompleteAlarmController;
    }

    /**
     * Receives the registration controller; it is injected after the alarm controller and before
     * the next-question-path controller.
     */
    public static void injectRegistrationController(QuestionPathActivity instance,
                                                    IRegistrationController registrationController) {
        instance.registrationController = registrationController;
    }

    /**
     * Sets the controller supplied by nextQuestionPathControllerProvider.
     */
    public static void injectNextQuestionPathController(QuestionPathActivity instance,
                                                        INextQuestionPathController nextQuestionPathController) {
        instance.nextQuestionPathController = nextQuestionPathController;
    }

    /**
     * Sets the planning controller; it is the second-to-last injection step.
     */
    public static void injectPlanningController(QuestionPathActivity instance,
                                                IPlanningController planningController) {
        instance.planningController = planningController;
    }

    /**
     * Last setter called by injectMembers, so once the CMR controller is set, every member has
     * been injected.
     */
    public static void injectCmrController(QuestionPathActivity instance,
                                           ICmrController cmrController) {
        instance.cmrController = cmrController;
    }
}
