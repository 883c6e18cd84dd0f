/*
 * Static member-injection helpers that each write one dependency straight into a public field of a
 * PlanningOverview, with no checks, so a null argument just leaves the field null. Several method
 * names do not match the field they fill: injectProductDetail sets geofenceHelper, injectSettings
 * sets busyPlanningStore, injectFilter sets planningActionService, and injectScanState sets
 * planningPresenter. Go by the assignment when wiring.
 */
package app.melvinix;

import app.controller.BackgroundService;
import app.instructionset.InstructionSetService;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.presenter.BasePlanningOverviewPresenter;
import app.picture.PictureService;
import app.questionpath.control.BusyQuestionPathRepository;

import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;

public abstract class PlanningOverviewInjector implements dagger.MembersInjector {

    public static void injectProductDetail(PlanningOverview instance, BackgroundService geofenceHelper) {
        instance.geofenceHelper = geofenceHelper;
    }

    public static void injectPlanningEntry(PlanningOverview instance, InstructionSetService instructionSetService) {
        instance.instructionSetService = instructionSetService;
    }

    public static void injectPlanningData(PlanningOverview instance, BusyQuestionPathRepository planningOverviewManager) {
        instance.planningOverviewManager = planningOverviewManager;
    }

    public static void injectSettings(PlanningOverview instance, PictureService busyPlanningStore) {
        instance.busyPlanningStore = busyPlanningStore;
    }

    public static void injectListener(PlanningOverview instance, PlanningRepository actionFeedbackProvider) {
        // The PlanningRepository lands in planningRepository, although the parameter is named
        // actionFeedbackProvider.
        instance.planningRepository = actionFeedbackProvider;
    }

    public static void injectFilter(PlanningOverview instance, PlanningRequestFactory planningActionService) {
        instance.planningActionService = planningActionService;
    }

    public static void injectScanState(PlanningOverview instance, BasePlanningOverviewPresenter planningPresenter) {
        instance.planningPresenter = planningPresenter;
    }



}
