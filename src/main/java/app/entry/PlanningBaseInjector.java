/*
 * Static setters that write PlanningBaseFragment's three @Inject fields: navigator, planningStore
 * and planningDataSource. Each method touches only its own field and does no checks, so they can
 * run in any order.
 */
package app.entry;

import app.planning2.PlanningActionService;
import app.planning2.PlanningRepository;
import form.feedback.FormElementProcessor;

import dagger.MembersInjector;

public abstract class PlanningBaseInjector implements MembersInjector<PlanningBaseFragment> {
  public static void injectNavigator(PlanningBaseFragment instance, FormElementProcessor navigator) {
    instance.navigator = navigator;
  }

  public static void injectPlanningStore(PlanningBaseFragment instance, PlanningRepository planningStore) {
    instance.planningStore = planningStore;
  }

  public static void injectPlanningDataSource(PlanningBaseFragment instance,
      PlanningActionService planningDataSource) {
    instance.planningDataSource = planningDataSource;
  }
}
