/*
 * Dagger factory that builds DriveStateController from one provider per collaborator. The static
 * create method wraps eight providers into a factory. get asks the providers for their values at
 * call time and hands them to newInstance, which makes the constructor call. The planning status
 * provider is the one exception: get does not call it but wraps it in DoubleCheck.lazy. The
 * controller therefore receives a Lazy that resolves on first use and then keeps returning the
 * same instance.
 */
package com.galdavik.txflexapp.activitymanagement.controllers;

import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangeStatusController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathIncompleteAlarmController;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DriveStateController_Factory implements Factory<DriveStateController> {
    private final Provider<IInstructionsetController> instructionsetControllerProvider;

    private final Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider;

    private final Provider<IQuestionPathIncompleteAlarmController> questionPathIncompleteAlarmControllerProvider;

    private final Provider<IFeedbackController> feedbackControllerProvider;

    private final Provider<IPlanningController> planningControllerProvider;

    private final Provider<IPlanningChangeStatusController> planningChangeStatusControllerProvider;

    /**
     * Never called directly by this factory; get wraps it in a Lazy, so the value is requested
     * only when DriveStateController first needs it.
     */
    private final Provider<IPlanningStatusController> planningStatusControllerProvider;

    private final Provider<IWhatHappensController> whatHappensControllerProvider;

    /**
     * Only stores the providers; no dependency is requested until get runs, so building the
     * factory resolves nothing.
     */
    public DriveStateController_Factory(Provider<IInstructionsetController> instructionsetControllerProvider, Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider, Provider<IQuestionPathIncompleteAlarmController> questionPathIncompleteAlarmControllerProvider, Provider<IFeedbackController> feedbackControllerProvider, Provider<IPlanningController> planningControllerProvider, Provider<IPlanningChangeStatusController> planningChangeStatusControllerProvider, Provider<IPlanningStatusController> planningStatusControllerProvider, Provider<IWhatHappensController> whatHappensControllerProvider) {
        this.instructionsetControllerProvider = instructionsetControllerProvider;
        this.questionPathFeedbackControllerProvider = questionPathFeedbackControllerProvider;
        this.questionPathIncompleteAlarmControllerProvider = questionPathIncompleteAlarmControllerProvider;
        this.feedbackControllerProvider = feedbackControllerProvider;
        this.planningControllerProvider = planningControllerProvider;
        this.planningChangeStatusControllerProvider = planningChangeStatusControllerProvider;
        this.planningStatusControllerProvider = planningStatusControllerProvider;
        this.whatHappensControllerProvider = whatHappensControllerProvider;
    }

    @Override
    public DriveStateController get() {
        // Each call requests a value from seven providers and builds a new DriveStateController;
        // whether those values are shared instances depends on how the providers are bound.
        // DoubleCheck.lazy creates the Lazy for this call, so each controller built here gets its
        // own memoizing wrapper around the same provider.
        return newInstance(instructionsetControllerProvider.get(), questionPathFeedbackControllerProvider.get(), questionPathIncompleteAlarmControllerProvider.get(), feedbackControllerProvider.get(), planningControllerProvider.get(), planningChangeStatusControllerProvider.get(), DoubleCheck.lazy(planningStatusControllerProvider), whatHappensControllerProvider.get());
    }

    /**
     * Static entry point for obtaining a factory; it does nothing beyond calling the constructor
     * with the same eight providers.
     */
    public static DriveStateController_Factory create(Provider<IInstructionsetController> instructionsetControllerProvider, Provider<IQuestionPathFeedbackController> questionPathFeedbackControllerProvider, Provider<IQuestionPathIncompleteAlarmController> questionPathIncompleteAlarmControllerProvider, Provider<IFeedbackController> feedbackControllerProvider, Provider<IPlanningController> planningControllerProvider, Provider<IPlanningChangeStatusController> planningChangeStatusControllerProvider, Provider<IPlanningStatusController> planningStatusControllerProvider, Provider<IWhatHappensController> whatHappensControllerProvider) {
        return new DriveStateController_Factory(instructionsetControllerProvider, questionPathFeedbackControllerProvider, questionPathIncompleteAlarmControllerProvider, feedbackControllerProvider, planningControllerProvider, planningChangeStatusControllerProvider, planningStatusControllerProvider, whatHappensControllerProvider);
    }

    /**
     * Bypasses providers entirely: callers pass ready instances and an already built Lazy, so this
     * path serves code that obtains the dependencies some other way.
     */
    public static DriveStateController newInstance(IInstructionsetController instructionsetController, IQuestionPathFeedbackController questionPathFeedbackController, IQuestionPathIncompleteAlarmController questionPathIncompleteAlarmController, IFeedbackController feedbackController, IPlanningController planningController, IPlanningChangeStatusController planningChangeStatusController, Lazy<IPlanningStatusController> planningStatusController, IWhatHappensController whatHappensController) {
        return new DriveStateController(instructionsetController, questionPathFeedbackController, questionPathIncompleteAlarmController, feedbackController, planningController, planningChangeStatusController, planningStatusController, whatHappensController);
    }
}
