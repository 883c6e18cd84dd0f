/*
 * Turns document scan sessions, status updates, document requests and deletions into outgoing
 * messages. Status, request and delete messages are built as XML and go only over the OBC channel,
 * and each is skipped when its builder returns null. A scan session goes either as XML over
 * Bluetooth or as a JSON payload to the server, chosen by the channel argument. Callbacks are
 * registered with the dispatcher right before their message is handed over, so a message skipped
 * for null XML registers nothing.
 */
package app.comm.adapter;

import com.galdavik.txflexapp.jsonMessages.ProcessPlanningDocScan;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.List;

import app.bluetooth.CommChannel;
import app.comm.callback.Callback;
import app.document.DocumentIdentification;
import app.document.DocumentRequest;
import com.galdavik.txflexapp.core.communication.json.ProcessPlanningDocScanGeneration;
import app.xml.messages.DeleteDocumentsMessage;
import app.xml.messages.DocumentRequestMessage;
import app.xml.messages.DocumentSessionMessage;
import app.xml.messages.DocumentStatusMessage;
import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

public class DocumentCommunicationAdapter extends CommunicationAdapterBase implements DocumentSender {
    @Override
    public void sendDocumentSession(CommChannel commChannel, long docTypeItemId, List imageNames, String scannedCodesText, int priority, long docTypeSessionUniqueId, Callback callback, boolean mayUseNormal) {
        // The two channel checks are independent; any channel other than BLUETOOTH or REST sends
        // nothing and leaves the callback unregistered.
        if (commChannel == CommChannel.BLUETOOTH) {
            LogUtility.log("DocumentCommunicationAdapter", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "sendDocumentSessionMessage - Bluetooth - DocTypeSessionUniqueId :" + docTypeSessionUniqueId);
            String docSessionXml = DocumentSessionMessage.generateDocumentSession(docTypeItemId, imageNames, scannedCodesText, docTypeSessionUniqueId);
            if (docSessionXml != null) {
                logSendXml("DocumentCommunicationAdapter", docSessionXml);
                // Priority applies only on this path; the REST send below takes no priority.
                ObcCommunicationControl.getInstance().sendMessage(docSessionXml, priority, registerCallback(callback), callback, "DocumentSession");
            }
        }
        if (commChannel == CommChannel.REST) {
            LogUtility.log("DocumentCommunicationAdapter", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "sendDocumentSessionMessage - Rest- DocTypeSessionUniqueId " + docTypeSessionUniqueId);
            ProcessPlanningDocScan restMessage = ProcessPlanningDocScanGeneration.generateProcessPlanningDocScan(docTypeItemId, imageNames, scannedCodesText, docTypeSessionUniqueId);
            // The registered callback id travels with the JSON payload, the same way it does with
            // the XML on the Bluetooth path.
            ServerCommunicationControl.getInstance().sendMessageTo(restMessage, registerCallback(callback), callback);
        }
    }

    @Override
    public void sendDocumentStatus(DocumentIdentification docToSend, String docSourceType, String status) {
        String documentStatus = DocumentStatusMessage.generateDocumentStatus(docToSend, docSourceType, status);
        if (documentStatus != null) {
            logSendXml("DocumentCommunicationAdapter", documentStatus);
            // Status goes out through sendString with neither a callback nor a priority.
            ObcCommunicationControl.getInstance().sendString(documentStatus, "DocumentStatus");
        }
    }

    @Override
    public void sendDocumentRequest(DocumentRequest documentRequest) {
        String documentRequestXml = DocumentRequestMessage.generateDocumentRequest(documentRequest);
        if (documentRequestXml != null) {
            logSendXml("DocumentCommunicationAdapter", documentRequestXml);
            // Requests always use priority -1 and register no callback.
            ObcCommunicationControl.getInstance().sendWithCallback(documentRequestXml, -1, "DocumentRequest");
        }
    }

    @Override
    public void sendDeleteDocuments(List imagesToBeDeleted, Callback callback) {
        String deleteDocumentsXml = DeleteDocumentsMessage.generateDeleteDocuments(imagesToBeDeleted);
        if (deleteDocumentsXml != null) {
            logSendXml("DocumentCommunicationAdapter", deleteDocumentsXml);
            // Deletions use sendNormal, which takes no priority, together with the registered
            // callback id.
            ObcCommunicationControl.getInstance().sendNormal(deleteDocumentsXml, registerCallback(callback), callback, "DeleteDocuments");
        }
    }
}
