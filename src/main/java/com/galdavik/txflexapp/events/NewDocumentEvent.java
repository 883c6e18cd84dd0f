/*
 * Immutable event holding a list of document details and a background/foreground flag. The list
 * reference is stored as passed with no copy, so later changes by the sender show up for
 * receivers.
 */
package com.galdavik.txflexapp.events;

import com.galdavik.txflexapp.domainModel.documents.DocumentDetail;

import java.util.List;

public final class NewDocumentEvent {
    private final List<DocumentDetail> documents;
    private final boolean isBgFgStatus;

    public NewDocumentEvent(List<DocumentDetail> documents, boolean isBgFgStatus) {
        this.documents = documents;
        this.isBgFgStatus = isBgFgStatus;
    }

    public List<DocumentDetail> getDocuments() {
        return documents;
    }

    public boolean isBgFgStatus() {
        return isBgFgStatus;
    }

}
