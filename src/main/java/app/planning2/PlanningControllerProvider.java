/*
 * Dagger factory that builds a PlanningController from three providers. Each get() creates a new
 * controller and resolves the session and settings at that moment.
 */
package app.planning2;

import app.controller.TrackingStore;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import app.instructionset.InstructionSetService;
import javax.inject.Provider;

public final class PlanningControllerProvider implements Factory {
  public final Provider sessionProvider;
  public final Provider planningServiceProvider;
  public final Provider settingsProvider;

  public PlanningControllerProvider(Provider session, Provider planningService, Provider settings) {
    this.sessionProvider = session;
    this.planningServiceProvider = planningService;
    this.settingsProvider = settings;
  }

  public static PlanningControllerProvider newInstance(Provider session, Provider planningService, Provider settings) {
    return new PlanningControllerProvider(session, planningService, settings);
  }

  public static PlanningController newPlanningController(TrackingStore session, Lazy planningService, InstructionSetService settings) {
    return new PlanningController(session, planningService, settings);
  }

  @Override
  public PlanningController get() {
    // The planning service provider is wrapped with DoubleCheck.lazy, so it is resolved on the
    // first get() of that Lazy and then reused.
    return newPlanningController((TrackingStore) sessionProvider.get(), DoubleCheck.lazy(planningServiceProvider), (InstructionSetService) settingsProvider.get());
  }
}
