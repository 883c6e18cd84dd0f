/*
 * Builds the diagnostics XML and, when the builder returns one, logs it and queues it on the OBC
 * channel at the caller's priority; a null result sends nothing.
 */
package app.comm.adapter;

import app.xml.messages.DiagnosticsMessage;
import bluetooth.control.ObcCommunicationControl;

public class DiagnosticsCommunicationAdapter extends CommunicationAdapterBase implements DiagnosticsSender {
    @Override
    public void sendDiagnostics(int priority) {
        String diagnosticsXml = DiagnosticsMessage.generateDiagnostics();
        if (diagnosticsXml != null) {
            logSendXml("DiagnosticsCommunicationAdapter", diagnosticsXml);
            ObcCommunicationControl.getInstance().sendWithCallback(diagnosticsXml, priority, "Diagnostics");
        }
    }
}
