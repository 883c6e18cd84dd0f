/*
 * Twelve static setters, each assigning one dependency to a different field of
 * QuestionPathActivity. None of them checks for null, and the result does not depend on the order
 * of the calls.
 */
package app.oblabex.questionpath;

import app.comm.adapter.PlanningFeedbackSender;
import app.controller.MessageSink;
import com.galdavik.txflexapp.controllers.IDriverController;
import app.obtalia.ObtaLiaLauncherContract;
import app.instructionset.InstructionSetService;
import app.planning2.PlanningRepository;
import app.questionpath.control.BusyQuestionPathRepository;
import app.questionpath.control.IncompleteAlarmScheduler;
import app.questionpath.control.QuestionPathStarter;
import app.questionpath.control.QuestionPathStore;
import app.session.UserSession;

import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;

import feedback.FeedbackHandler;

/**
 * Static setters for the activity's injected fields. Method and parameter names differ from the
 * fields they fill: questionPathService sets sessionTracker, planningrepository sets
 * obtaLiaLauncher, questionPathListener sets loginSession. Go by the field, not the method name,
 * when tracing a dependency.
 */
public abstract class QuestionPathMembersInjector implements dagger.MembersInjector {
    public static void injectQuestionPathService(QuestionPathActivity instance, UserSession questionPathService) {
        instance.sessionTracker = questionPathService;
    }

    public static void injectQuestionPathRepository(QuestionPathActivity instance, ObtaLiaLauncherContract planningrepository) {
        instance.obtaLiaLauncher = planningrepository;
    }

    public static void injectQuestionPathListener(QuestionPathActivity instance, IDriverController questionPathListener) {
        instance.loginSession = questionPathListener;
    }

    /**
     * Fills feedbackSubmitter with the PlanningFeedbackSender.
     */
    public static void injectQuestionPathDataService(QuestionPathActivity instance, PlanningFeedbackSender questionPathDataService) {
        instance.feedbackSubmitter = questionPathDataService;
    }

    /**
     * Fills completionRecorder with the FeedbackHandler.
     */
    public static void injectQuestionPathFeature(QuestionPathActivity instance, FeedbackHandler questionPathfeature) {
        instance.completionRecorder = questionPathfeature;
    }

    /**
     * Fills actionRepository with the InstructionSetService.
     */
    public static void injectQuestionPathRepositoryAlt(QuestionPathActivity instance, InstructionSetService questionPathRepositoryAlt) {
        instance.actionRepository = questionPathRepositoryAlt;
    }

    /**
     * The presenter parameter is a QuestionPathStarter and fills actionLookup.
     */
    public static void injectQuestionPathPresenter(QuestionPathActivity instance, QuestionPathStarter questionPathPresenter) {
        instance.actionLookup = questionPathPresenter;
    }

    /**
     * The controller parameter is a PlanningRepository and fills planningManager.
     */
    public static void injectQuestionPathController(QuestionPathActivity instance, PlanningRepository questionPathController) {
        instance.planningManager = questionPathController;
    }

    /**
     * The navigator parameter is a QuestionPathStore and fills viewCallbacks.
     */
    public static void injectQuestionPathNavigator(QuestionPathActivity instance, QuestionPathStore questionPathNavigator) {
        instance.viewCallbacks = questionPathNavigator;
    }

    /**
     * The view model parameter is a BusyQuestionPathRepository and fills busyQuestionPathStore.
     */
    public static void injectQuestionPathViewModel(QuestionPathActivity instance, BusyQuestionPathRepository questionPathViewModel) {
        instance.busyQuestionPathStore = questionPathViewModel;
    }

    /**
     * The coordinator parameter is an IncompleteAlarmScheduler and fills driveStateTracker.
     */
    public static void injectQuestionPathCoordinator(QuestionPathActivity instance, IncompleteAlarmScheduler questionPathCoordinator) {
        instance.driveStateTracker = questionPathCoordinator;
    }

    /**
     * The flow parameter is a MessageSink and fills serverRequester.
     */
    public static void injectQuestionPathFlow(QuestionPathActivity instance, MessageSink questionPathFlow) {
        instance.serverRequester = questionPathFlow;
    }
}
