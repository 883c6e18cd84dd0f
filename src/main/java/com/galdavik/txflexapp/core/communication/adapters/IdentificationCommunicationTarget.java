/*
 * Declares sending one identification message under a caller-chosen transfer id.
 */
package com.galdavik.txflexapp.core.communication.adapters;

public interface IdentificationCommunicationTarget {
    void sendIdentificationMessage(int transferId);
}
