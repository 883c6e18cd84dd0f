/*
 * Builds the instruction set version XML, passing the byRequest flag to the builder, and sends it
 * on the OBC channel at the caller's priority when the builder returns one.
 */
package app.comm.adapter;

import com.galdavik.txflexapp.logging.LogUtility;

import app.xml.messages.InstructionsetVersionMessage;
import bluetooth.control.ObcCommunicationControl;

public class InstructionSetCommunicationAdapter extends CommunicationAdapterBase implements InstructionSetSender {

    @Override
    public void sendInstructionSetVersion(int priority, boolean byRequest) {
        String version = InstructionsetVersionMessage.generateInstructionsetVersion(byRequest);
        if (version != null) {
            logSendXml("InstructionSetCommunicationAdapter", version);
            ObcCommunicationControl.getInstance().sendWithCallback(version, priority, "InstructionsetVersion");
            // The flex log entry is written only after the send call returns.
            LogUtility.logFlexLogs("InstructionSetCommunicationAdapter", "Sending InstructionsetVersion XML - " + version);
        }
    }
}
