/*
 * Declares the outgoing document messages: a document request, a session message for a planning
 * entry and its document ids, a status change with a reason, and a deletion of listed documents.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.domainModel.documents.DocumentDetail;
import com.galdavik.txflexapp.domainModel.documents.DocumentIdentification;
import com.galdavik.txflexapp.domainModel.documents.DocumentRequest;

import java.util.List;

public interface DocumentCommunicationTarget {
    void sendDocumentRequest(DocumentRequest documentRequest);

    /**
     * The Communication value chooses the route; the callback receives the outcome.
     */
    void sendDocumentSessionMessage(Communication communication, long planningEntryId, List<Long> docIds, String deviceId, int transferId, long deviceTimeUtcMillis, ICommunicationCallback callback, boolean isReliable);

    void sendDocumentStatusMessage(DocumentIdentification documentIdentification, String documentState, String reason);

    void sendDeleteDocumentsMessage(List<DocumentDetail> documentDetails, ICommunicationCallback callback);
}
