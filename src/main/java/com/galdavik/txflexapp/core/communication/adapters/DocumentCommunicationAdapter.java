/*
 * Turns document domain objects into outgoing messages. Requests, status changes and deletions are
 * rendered as XML and sent through ObcCommunicationControl. The session message takes its route
 * from the Communication value: BLUETOOTH sends XML through ObcCommunicationControl, and REST
 * sends a ProcessPlanningDocScan object through ServerCommunicationControl. Each XML path logs and
 * sends only when generation returns non-null.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.core.communication.json.ProcessPlanningDocScanGeneration;
import com.galdavik.txflexapp.core.communication.xml.DeleteDocumentsXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.DocumentRequestXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.DocumentSessionXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.DocumentStatusXmlGeneration;
import com.galdavik.txflexapp.domainModel.documents.DocumentDetail;
import com.galdavik.txflexapp.domainModel.documents.DocumentIdentification;
import com.galdavik.txflexapp.domainModel.documents.DocumentRequest;
import com.galdavik.txflexapp.jsonMessages.ProcessPlanningDocScan;

import java.util.List;

public class DocumentCommunicationAdapter extends CommunicationAdapterBase implements DocumentCommunicationTarget {
    private static final String TAG = DocumentCommunicationAdapter.class.getSimpleName();
    private static final String DOCUMENT = "DocumentRequest";

    private static final String DOCUMENTSTATUS = "DocumentStatus";

    @Override
    public void sendDocumentRequest(DocumentRequest documentRequest) {
        String txData = DocumentRequestXmlGeneration.generateDocumentRequest(documentRequest);
        if (txData != null) {
            logSendXml(TAG, txData);
            // Sent with transfer id -1 and no callback.
            ObcCommunicationControl.getInstance().send(txData, -1, DOCUMENT);
        }
    }

    @Override
    public void sendDocumentSessionMessage(Communication communication, long planningEntryId, List<Long> docIds, String deviceId, int transferId, long deviceTimeUtcMillis, ICommunicationCallback callback, boolean isReliable) {
        // Any Communication value other than BLUETOOTH or REST sends nothing and never registers
        // the callback.
        if (communication == Communication.BLUETOOTH) {
            String txData = DocumentSessionXmlGeneration.generateDocumentSessionMessage(planningEntryId, docIds, deviceId, deviceTimeUtcMillis);
            if (txData != null) {
                logSendXml(TAG, txData);
                // The callback is registered only after the XML is generated, so a null result
                // leaves nothing in the repository.
                ObcCommunicationControl.getInstance().send(txData, transferId, registerCallback(callback), "DocumentSession");
            }
        }

        // A separate if rather than else-if; one value can match only one branch, so at most one
        // message goes out.
        if (communication == Communication.REST) {
            ProcessPlanningDocScan processPlanningDocScan = ProcessPlanningDocScanGeneration.generateProcessPlanningDocScan(planningEntryId, docIds, deviceId, deviceTimeUtcMillis);
            // Here the callback is registered and the message sent with no check on the generated
            // object.
            ServerCommunicationControl.getInstance().send(processPlanningDocScan, registerCallback(callback));
        }
    }

    @Override
    public void sendDocumentStatusMessage(DocumentIdentification documentIdentification, String documentState, String reason) {
        String txData = DocumentStatusXmlGeneration.generateDocumentStatusMessage(documentIdentification, documentState, reason);
        if (txData != null) {
            logSendXml(TAG, txData);
            // Status messages carry neither a transfer id nor a callback.
            ObcCommunicationControl.getInstance().send(txData, DOCUMENTSTATUS);
        }
    }

    @Override
    public void sendDeleteDocumentsMessage(List<DocumentDetail> documentDetails, ICommunicationCallback callback) {
        String txData = DeleteDocumentsXmlGeneration.generateDeleteDocumentsMessage(documentDetails);
        if (txData != null) {
            logSendXml(TAG, txData);
            // Deletions carry a callback id but no transfer id.
            ObcCommunicationControl.getInstance().send(txData, registerCallback(callback), "DeleteDocuments");
        }
    }

}
