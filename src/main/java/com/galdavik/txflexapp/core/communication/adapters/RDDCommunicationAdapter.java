/*
 * Sends a StartRDD XML message carrying the startRdd flag through ObcCommunicationControl, but
 * only when the protocol-version check ProtocolVersions.from(9) passes.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.xml.StartRddXmlGeneration;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import bluetooth.control.ObcCommunicationControl;

public class RDDCommunicationAdapter extends CommunicationAdapterBase implements RDDCommunicationTarget {
    private static final String TAG = "RDDCommunicationAdapter";

    @Override
    public void sendStartRDD(boolean startRdd) {
        // According to the log text below, this passes for protocol version 9 and above. Below
        // that, nothing is generated and only a SKY log line is written.
        if (ProtocolVersions.from(9)) {
            String xml = StartRddXmlGeneration.generateStartRDD(startRdd);
            // A null result from the generator is dropped without logging or sending.
            if (xml != null) {
                logSendXml(TAG, xml);
                ObcCommunicationControl.getInstance().sendString(xml, "StartRDD");
            }
        } else {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Not generating start RDD message because protocol version is too low (< 9)");
        }
    }
}
