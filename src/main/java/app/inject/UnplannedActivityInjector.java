/*
 * Static setters that write dependencies into fields of an UnplannedActivitiesActivity. Being an
 * abstract MembersInjector, it leaves injectMembers to subclasses, which can call these setters
 * field by field.
 */
package app.inject;

import app.instructionset.InstructionSetService;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.questionpath.control.BusyQuestionPathRepository;

import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesActivity;

import dagger.MembersInjector;

import com.galdavik.txflexapp.activitymanagement.presenters.BaseUnplannedActivitiesPresenter;

public abstract class UnplannedActivityInjector implements MembersInjector<UnplannedActivitiesActivity> {
    /**
     * empty constructor
     */
    public UnplannedActivityInjector() {      //empty constructor
    }

    /**
     * Each setter assigns one field directly with no check, so a null argument is stored as given.
     * The field names differ from the types: for example, activityController receives the
     * PlanningRepository.
     */
    public static void injectActionRepository(UnplannedActivitiesActivity instance, InstructionSetService instructionSetService) {
        instance.actionRepository = instructionSetService;
    }

    public static void injectBusyPathStore(UnplannedActivitiesActivity instance, BusyQuestionPathRepository busyQuestionPathRepository) {
        instance.busyPathStore = busyQuestionPathRepository;
    }

    public static void injectActivityController(UnplannedActivitiesActivity instance, PlanningRepository planningRepository) {
        instance.activityController = planningRepository;
    }

    public static void injectQuestionPathController(UnplannedActivitiesActivity instance, PlanningRequestFactory planningRequestFactory) {
        instance.questionPathController = planningRequestFactory;
    }

    public static void injectPresenter(UnplannedActivitiesActivity instance, BaseUnplannedActivitiesPresenter unplannedActivitiesPresenter) {
        instance.presenter = unplannedActivitiesPresenter;
    }
}
