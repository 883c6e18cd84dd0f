/*
 * Builds the identification XML and, when it is not null, logs it and sends it on the OBC channel
 * at the caller's priority.
 */
package app.comm.adapter;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import app.xml.messages.IdentificationMessage;
import bluetooth.control.ObcCommunicationControl;

public class IdentificationCommunicationAdapter extends CommunicationAdapterBase implements IdentificationSender {
    @Override
    public void sendIdentification(int priority) {
        String identification = IdentificationMessage.generateIdentification();
        if (identification != null) {
            // The whole message is logged here once, then again in 1000-character chunks by
            // logSendXml on the next line.
            LogUtility.log("IdentificationCommunicationAdapter", LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Sending identification message " + identification);
            logSendXml("IdentificationCommunicationAdapter", identification);
            ObcCommunicationControl.getInstance().sendWithCallback(identification, priority, "Identification");
        }
    }
}
