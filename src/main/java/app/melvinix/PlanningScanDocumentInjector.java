/*
 * Member-injection helpers for PlanningScanDocumentActivity, each writing one dependency into a
 * public field: the PlanningNotifier into documentRepository, the PlanningRepository into
 * plannerService, and the PlanningActionService into documentTypes. Nothing is checked, so a null
 * argument is stored as is.
 */
package app.melvinix;

import com.galdavik.txflexapp.planning.views.activities.PlanningScanDocumentActivity;

import app.planning2.PlanningNotifier;
import app.planning2.PlanningActionService;
import app.planning2.PlanningRepository;

public abstract class PlanningScanDocumentInjector implements dagger.MembersInjector {

    public static void injectDocumentModel(PlanningScanDocumentActivity instance, PlanningNotifier documentRepository) {
        instance.documentRepository = documentRepository;
    }

    public static void injectListener(PlanningScanDocumentActivity instance, PlanningRepository plannerService) {
        instance.plannerService = plannerService;
    }

    public static void injectDocumentView(PlanningScanDocumentActivity instance, PlanningActionService documentTypes) {
        instance.documentTypes = documentTypes;
    }




}
