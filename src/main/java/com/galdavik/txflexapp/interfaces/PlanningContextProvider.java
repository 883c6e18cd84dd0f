package com.galdavik.txflexapp.interfaces;

import com.galdavik.txflexapp.planning.models.domain.PlanningContext;

/**
 * Interface for providing planning context information.
 */
public interface PlanningContextProvider {
    /**
     * Provides the current planning context.
     * @return The planning context instance
     */
    PlanningContext getPlanningContext();
}
