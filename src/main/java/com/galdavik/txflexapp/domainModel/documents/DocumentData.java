/*
 * Immutable carrier for one part of a document: the document's identity, the number of the part it
 * holds, a status string and the part's content as text. DocumentRequest holds the same identity
 * and part number fields, without the status and content.
 */
package com.galdavik.txflexapp.domainModel.documents;

public final class DocumentData {

    private final DocumentIdentification identification;
    private final int                    currentPart;
    private final String                 status;
    private final String                 data;

    public DocumentData(DocumentIdentification identification,
                        int currentPart,
                        String status,
                        String data) {
        this.identification = identification;
        this.currentPart    = currentPart;
        this.status         = status;
        this.data           = data;
    }

    public DocumentIdentification getIdentification() {
        return identification;
    }

    public int getCurrentPart() {
        return currentPart;
    }

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
