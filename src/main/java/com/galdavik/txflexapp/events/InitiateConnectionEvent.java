/*
 * Immutable event carrying one int return value, read through getReturnValue().
 */
package com.galdavik.txflexapp.events;

public final class InitiateConnectionEvent {

    private final int returnValue;

    public InitiateConnectionEvent(int returnValue) {
        this.returnValue = returnValue;
    }

    public int getReturnValue() {
        return returnValue;
    }

}
