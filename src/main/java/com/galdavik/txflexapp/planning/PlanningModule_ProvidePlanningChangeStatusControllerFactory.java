/*
 * Supplies IPlanningChangeStatusController on request by calling the provide method of
 * PlanningModule. The constructor stores the module and a Provider for the planning controller.
 * get() wraps that Provider in a Lazy and passes it on, and the static helper rejects a null
 * result.
 */
package com.galdavik.txflexapp.planning;

import com.galdavik.txflexapp.planning.controllers.IPlanningChangeStatusController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlanningModule_ProvidePlanningChangeStatusControllerFactory implements Factory<IPlanningChangeStatusController> {
  private final PlanningModule module;

  private final Provider<IPlanningController> planningControllerProvider;

  public PlanningModule_ProvidePlanningChangeStatusControllerFactory(PlanningModule module, Provider<IPlanningController> planningControllerProvider) {  
    this.module = module;
    this.planningControllerProvider = planningControllerProvider;
  }

  @Override 
  public IPlanningChangeStatusController get() {  
    // DoubleCheck.lazy builds a new Lazy on every get(), so each controller caches its own
    // planning controller after the first get() on its handle.
    return providePlanningChangeStatusController(module, DoubleCheck.lazy(planningControllerProvider));
  }

  public static PlanningModule_ProvidePlanningChangeStatusControllerFactory create(PlanningModule module, Provider<IPlanningController> planningControllerProvider) {  
    return new PlanningModule_ProvidePlanningChangeStatusControllerFactory(module, planningControllerProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with the given message if the module
   * method returns null.
   */
  public static IPlanningChangeStatusController providePlanningChangeStatusController(PlanningModule instance, Lazy<IPlanningController> planningController) {
    return Preconditions.checkNotNull(
    instance.providePlanningChangeStatusController(planningController), 
    "Cannot return null from a non-@Nullable @Provides method");
  }
}
