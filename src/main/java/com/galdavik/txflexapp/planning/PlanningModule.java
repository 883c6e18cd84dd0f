/*
 * Dagger module that binds the planning sync controller, the change status controller, the
 * communication target and the overview presenter interfaces to concrete classes. Each provide
 * method receives its collaborators as Lazy handles and passes them straight to the constructor,
 * so no collaborator is built until the new object first calls get() on it. The
 * SharedPreferencesAccessor for the sync controller is the only dependency that arrives as a
 * direct instance. None of the methods carries a scope annotation, so Dagger calls them again for
 * every injection and each consumer gets a new object.
 */
package com.galdavik.txflexapp.planning;

import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangeStatusController;
import com.galdavik.txflexapp.planning.controllers.IPlanningCleanupController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;
import com.galdavik.txflexapp.planning.controllers.PlanningChangeStatusController;
import com.galdavik.txflexapp.planning.controllers.PlanningSyncController;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.planning.presenters.BasePlanningOverviewPresenter;
import com.galdavik.txflexapp.planning.presenters.PlanningOverviewPresenter;
import com.galdavik.txflexapp.planning.senders.PlanningCommunicationSender;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

@Module
public class PlanningModule {

    /**
     * The preferences accessor is a plain parameter, so Dagger resolves it when this method runs,
     * while the eight Lazy handles resolve only on their first get().
     */
    @Provides
    IPlanningSyncController providePlanningSyncController(
            Lazy<IDriverController> driverController,
            Lazy<IPlanningController> planningController,
            Lazy<IPlanningCleanupController> planningCleanupController,
            Lazy<IPlanningChangeStatusController> planningChangeStatusController,
            Lazy<IPlanningScanDocumentController> planningScanDocumentController,
            Lazy<IRegistrationController> registrationController,
            Lazy<IScanController> scanController,
            Lazy<IQuestionPathFeedbackController> questionPathFeedbackController,
            SharedPreferencesAccessor sharedPreferencesAccessor) {
        return new PlanningSyncController(driverController,
                planningController,
                planningCleanupController,
                planningChangeStatusController,
                planningScanDocumentController,
                registrationController,
                scanController,
                questionPathFeedbackController,
                sharedPreferencesAccessor);
    }


    /**
     * Needs only the planning controller, still deferred through Lazy, so building this controller
     * does not build the planning controller.
     */
    @Provides
    IPlanningChangeStatusController providePlanningChangeStatusController(Lazy<IPlanningController> planningController) {
        return new PlanningChangeStatusController(planningController);
    }

    /**
     * Takes no dependencies and returns PlanningCommunicationSender as the implementation of
     * PlanningCommunicationTarget, and each injection gets a new sender.
     */
    @Provides
    PlanningCommunicationTarget providePlanningCommunicationTarget() {
        return new PlanningCommunicationSender();
    }

    /**
     * Returned under the BasePlanningOverviewPresenter type, so consumers see only that base type
     * while PlanningOverviewPresenter receives the six Lazy controllers in this order.
     */
    @Provides
    BasePlanningOverviewPresenter providePlanningOverviewPresenter(
            Lazy<IFeatureController> featureController,
            Lazy<IInstructionsetController> instructionsetController,
            Lazy<IPlanningController> planningController,
            Lazy<IPlanningStatusController> planningStatusController,
            Lazy<IQuestionPathFeedbackController> questionPathFeedbackController,
            Lazy<IActivityController> activityController) {
        return new PlanningOverviewPresenter(featureController,
                instructionsetController,
                planningController,
                planningStatusController,
                questionPathFeedbackController,
                activityController);
    }
}
