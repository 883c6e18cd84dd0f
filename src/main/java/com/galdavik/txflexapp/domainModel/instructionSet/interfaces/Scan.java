package com.galdavik.txflexapp.domainModel.instructionSet.interfaces;

/**
 * Interface that provides ability to allow scan on entries
 */
public interface Scan {

    boolean isScanAllowed();

    /**
     * A plain flag that is stored as given, with no validation.
     */
    void setScanAllowed(boolean scanAllowed);
}
