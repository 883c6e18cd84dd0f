/*
 * Supplies PlanningCommunicationTarget by delegating each get() to
 * PlanningModule.providePlanningCommunicationTarget; it has no dependencies, so it holds only the
 * module.
 */
package com.galdavik.txflexapp.planning;

import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlanningModule_ProvidePlanningCommunicationTargetFactory implements Factory<PlanningCommunicationTarget> {
  private final PlanningModule module;

  public PlanningModule_ProvidePlanningCommunicationTargetFactory(PlanningModule module) {  
    this.module = module;
  }

  @Override 
  public PlanningCommunicationTarget get() {  
    return providePlanningCommunicationTarget(module);
  }

  public static PlanningModule_ProvidePlanningCommunicationTargetFactory create(PlanningModule module) {  
    return new PlanningModule_ProvidePlanningCommunicationTargetFactory(module);
  }

  /**
   * Static so a caller holding a module can obtain the target without a factory; a null return
   * from the module raises a NullPointerException with the message below.
   */
  public static PlanningCommunicationTarget providePlanningCommunicationTarget(PlanningModule instance) {
    return Preconditions.checkNotNull(
    instance.providePlanningCommunicationTarget(), 
    "Cannot return null from a non-@Nullable @Provides method");
  }
}
