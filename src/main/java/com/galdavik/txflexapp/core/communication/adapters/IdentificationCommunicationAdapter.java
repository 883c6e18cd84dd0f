/*
 * Builds the identification XML, logs it once in full to the SKY log and again in 1000-character
 * chunks through logSendXml, then sends it through ObcCommunicationControl with the caller's
 * transfer id under the label Identification.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.xml.IdentificationXmlGeneration;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

public class IdentificationCommunicationAdapter extends CommunicationAdapterBase implements IdentificationCommunicationTarget {
    private static final String TAG = IdentificationCommunicationAdapter.class.getSimpleName();

    @Override
    public void sendIdentificationMessage(int transferId) {
        String txData = IdentificationXmlGeneration.generateIdentificationMessage();
        // A null result skips both logging and sending.
        if (txData != null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Sending identification message " + txData);
            logSendXml(TAG, txData);
            ObcCommunicationControl.getInstance().send(txData, transferId, "Identification");
        }
    }

}
