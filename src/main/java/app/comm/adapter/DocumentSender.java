/*
 * Contract for sending document scan sessions over a chosen channel, document status updates,
 * document requests and image deletions; the session and deletion calls take a callback.
 */
package app.comm.adapter;

import java.util.List;

import app.bluetooth.CommChannel;
import app.comm.callback.Callback;
import app.document.DocumentIdentification;
import app.document.DocumentRequest;

public interface DocumentSender {
    void sendDocumentSession(CommChannel commChannel, long docTypeItemId, List imageNames, String scannedCodesText, int priority, long docTypeSessionUniqueId, Callback callback, boolean mayUseNormal);

    void sendDocumentStatus(DocumentIdentification docToSend, String docSourceType, String status);

    void sendDocumentRequest(DocumentRequest documentRequest);

    void sendDeleteDocuments(List imagesToBeDeleted, Callback callback);
}
