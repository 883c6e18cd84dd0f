/*
 * Static member-injection setters for PalletsActivityBase; each assigns one dependency directly to
 * a public field and replaces any earlier value. progressHelper takes a FormElementProcessor,
 * planningDatabase a PlanningRepository, planningChangeHandler a PlanningChangeHandler and
 * planningActionService a PlanningActionService; the method names do not follow the field names.
 */
package app.melvinix;

import com.galdavik.txflexapp.planning.views.activities.PalletsActivityBase;

import form.feedback.FormElementProcessor;

import app.planning2.PlanningActionService;
import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningRepository;

import dagger.MembersInjector;

public abstract class PlanningActivityInjector implements MembersInjector {
    public static void injectPlanningModel(PalletsActivityBase instance, FormElementProcessor progressHelper) {
        instance.progressHelper = progressHelper;
    }

    public static void injectLandingManager(PalletsActivityBase instance, PlanningRepository planningDataSource) {
        instance.planningDatabase = planningDataSource;
    }

    public static void injectLandingDataStore(PalletsActivityBase instance, PlanningChangeHandler syncHelper) {
        instance.planningChangeHandler = syncHelper;
    }

    public static void injectLandingStore(PalletsActivityBase instance, PlanningActionService dataCache) {
        instance.planningActionService = dataCache;
    }
}
