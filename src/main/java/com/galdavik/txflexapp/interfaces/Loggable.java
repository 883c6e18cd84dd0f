package com.galdavik.txflexapp.interfaces;

/**
 * Interface for objects that can output log information.
 */
public interface Loggable {
    /**
     * Outputs log information about this object.
     * Implementation should define what information should be logged.
     */
    void Log();
}
