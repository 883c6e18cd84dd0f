/*
 * Static setters for two fields of PlanningQuestionPathActivity. The names do not match the
 * fields: planningService fills planningController with a PlanningRepository, and
 * planningRepository fills planningStatusController with a PlanningRequestFactory.
 */
package app.oblabex.questionpath;

import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;

import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;

public abstract class PlanningQuestionPathMembersInjector implements dagger.MembersInjector {
    public static void injectPlanningService(PlanningQuestionPathActivity instance, PlanningRepository planningService) {
        instance.planningController = planningService;
    }

    public static void injectPlanningRepository(PlanningQuestionPathActivity instance, PlanningRequestFactory planningRepository) {
        instance.planningStatusController = planningRepository;
    }
}
