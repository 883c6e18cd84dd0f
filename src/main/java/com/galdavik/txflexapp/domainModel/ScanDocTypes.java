package com.galdavik.txflexapp.domainModel;

/**
 * Types of documents which can be scanned
 */
public abstract class ScanDocTypes {

    private final long docTypeUniqueId;

    /**
     * Protected, so only subclasses supply the unique id. The id cannot change afterwards.
     */
    protected ScanDocTypes(long uniqueId) {
        this.docTypeUniqueId = uniqueId;
    }

    /**
     * @return unique Id which can help to identify the doctype
     */
    public long getDocTypeUniqueId() {
        return docTypeUniqueId;
    }
}
