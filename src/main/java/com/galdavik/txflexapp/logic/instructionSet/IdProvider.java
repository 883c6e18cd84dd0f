package com.galdavik.txflexapp.logic.instructionSet;

public final class IdProvider {
    /**
     * Both counters start at 1, so the first call returns 2 until reset() runs; after reset() the
     * first call returns 1.
     */
    private long contextId = 1;
    private long uniqueId = 1;

    public void reset() {
        uniqueId = contextId = 0; // next call will then return a 1 based id
    }

    public long getUniqueId() {
        return ++uniqueId;
    }

    public long getContextId() {
        return ++contextId;
    }
}
