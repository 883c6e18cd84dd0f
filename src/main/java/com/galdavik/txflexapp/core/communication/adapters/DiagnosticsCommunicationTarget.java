/*
 * Declares sending one diagnostics message under a caller-chosen transfer id.
 */
package com.galdavik.txflexapp.core.communication.adapters;

public interface DiagnosticsCommunicationTarget {
    void sendDiagnosticMessage(int transferId);
}
