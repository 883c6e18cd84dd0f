/*
 * Static member-injection setters for JobListScreen: one stores the PlanningRepository in
 * planningRepository, the other the FilterEngine in itemFilter, and each replaces the earlier
 * field value.
 */
package app.melvinix;

import com.galdavik.txflexapp.planning.views.activities.JobListScreen;

import app.controller.FilterEngine;

import app.planning2.PlanningRepository;

import dagger.MembersInjector;

public abstract class JobListScreenInjector implements MembersInjector {
    public static void injectJobListManager(JobListScreen instance, PlanningRepository planningRepository) {
        instance.planningRepository = planningRepository;
    }

    public static void injectJobListRepository(JobListScreen instance, FilterEngine itemFilter) {
        instance.itemFilter = itemFilter;
    }
}
