/*
 * Builds the instruction set version XML and, when the result is non-null, logs it in chunks and
 * sends it through ObcCommunicationControl under the caller's transfer id and the label
 * InstructionsetVersion.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.xml.InstructionsetVersionXmlGeneration;

public class InstructionSetCommunicationAdapter extends CommunicationAdapterBase implements InstructionSetCommunicationTarget {
    private static final String TAG = InstructionSetCommunicationAdapter.class.getSimpleName();

    @Override
    public void sendInstructionsetVersion(int transferId, boolean isLocalAction) {
        // isLocalAction reaches only the XML generator; the send call is the same either way.
        String txData = InstructionsetVersionXmlGeneration.generateInstructionsetVersion(isLocalAction);
        if (txData != null) {
            logSendXml(TAG, txData);
            ObcCommunicationControl.getInstance().send(txData, transferId, "InstructionsetVersion");

        }
    }

    @Override
    public void sendRequestInstructionSet(int transferId, String url) {

    }

    @Override
    public void sendReplyOnInstructionsetUpdate(String message) {

    }
}
