/*
 * Event that carries only a REST Error, which may be null. Receivers get no other outcome detail
 * from it.
 */
package com.galdavik.txflexapp.events;

public final class PlanningAtHomeEvent {

    private final com.galdavik.txflexapp.core.communication.rest.Error error;

    public PlanningAtHomeEvent(com.galdavik.txflexapp.core.communication.rest.Error error) {
        this.error = error;
    }

    @SuppressWarnings("ConstantConditions")
    public com.galdavik.txflexapp.core.communication.rest.Error getError() {
        return error;
    }

}
