/*
 * Builds the diagnostics XML, then logs it in chunks and sends it through ObcCommunicationControl
 * under the caller's transfer id and the label Diagnostics.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.xml.DiagnosticsXmlGeneration;

public class DiagnosticsCommunicationAdapter extends CommunicationAdapterBase implements DiagnosticsCommunicationTarget {
    private static final String TAG = DiagnosticsCommunicationAdapter.class.getSimpleName();

    @Override
    public void sendDiagnosticMessage(int transferId) {
        String txData = DiagnosticsXmlGeneration.generateDiagnosticMessage();
        // A null result means nothing is logged or sent.
        if (txData != null) {
            logSendXml(TAG, txData);
            ObcCommunicationControl.getInstance().send(txData, transferId, "Diagnostics");
        }
    }

}
