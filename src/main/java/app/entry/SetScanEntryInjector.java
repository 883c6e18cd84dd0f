/*
 * Static setters that write the two @Inject fields SetScanEntryFragment adds; the fields inherited
 * from PlanningBaseFragment have their own setters in PlanningBaseInjector.
 */
package app.entry;

import app.controller.FilterEngine;
import app.planning2.PlanningChangeHandler;

import dagger.MembersInjector;

public abstract class SetScanEntryInjector implements MembersInjector<SetScanEntryFragment> {
  public static void injectPlanningService(SetScanEntryFragment instance, FilterEngine planningService) {
    instance.planningService = planningService;
  }

  public static void injectDataRepository(SetScanEntryFragment instance, PlanningChangeHandler dataRepository) {
    instance.dataRepository = dataRepository;
  }
}
