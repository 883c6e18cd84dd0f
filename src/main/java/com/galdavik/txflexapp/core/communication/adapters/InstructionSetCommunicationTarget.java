/*
 * Declares the outgoing instruction set messages: a version report, a request by URL, and a reply
 * to an update.
 */
package com.galdavik.txflexapp.core.communication.adapters;

public interface InstructionSetCommunicationTarget {
    void sendInstructionsetVersion(int transferId, boolean isLocalAction);

    void sendRequestInstructionSet(int transferId, String url);

    void sendReplyOnInstructionsetUpdate(String message);
}
