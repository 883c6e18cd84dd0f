/*
 * Static member-injection setters for DedicatedProductScanBaseActivity; each writes one dependency
 * straight into a public field and replaces any earlier value. The FilterEngine goes into
 * planningRepository and the PlanningRepository into planningManager.
 */
package app.melvinix;

import app.controller.FilterEngine;

import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningRepository;

import dagger.MembersInjector;

public abstract class DedicatedProductScanInjector implements MembersInjector {

    public static void injectScanPlanningRepository(DedicatedProductScanBaseActivity instance, FilterEngine planningRepository) {
        instance.planningRepository = planningRepository;
    }

    public static void injectScanPlanningManager(DedicatedProductScanBaseActivity instance, PlanningRepository planningManager) {
        instance.planningManager = planningManager;
    }

    public static void injectPlanningDataStore(DedicatedProductScanBaseActivity instance, PlanningChangeHandler planningDataStore) {
        instance.planningDataStore = planningDataStore;
    }

}
