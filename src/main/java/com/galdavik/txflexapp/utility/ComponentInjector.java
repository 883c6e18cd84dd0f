/*
 * Static setters that each write one dependency field of a Utility object, so their calls can come
 * in any order without affecting each other. None of them checks its arguments: a null instance
 * throws NullPointerException, and a null dependency is stored as given.
 */
package com.galdavik.txflexapp.utility;

import app.controller.WorkItemView;
import app.instructionset.InstructionSetService;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningNotifier;

public abstract class ComponentInjector implements dagger.MembersInjector {
    public static void injectSettingsProvider(Utility instance, InstructionSetService settingsProvider) {
        instance.settingsProvider = settingsProvider;
    }

    public static void injectSessionManager(Utility instance, AtHomePlanningContract sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void injectPlanningRepository(Utility instance, PlanningNotifier planningRepository) {
        instance.planningRepository = planningRepository;
    }

    public static void injectFormatter(Utility instance, WorkItemView formatter) {
        instance.formatter = formatter;
    }
}
