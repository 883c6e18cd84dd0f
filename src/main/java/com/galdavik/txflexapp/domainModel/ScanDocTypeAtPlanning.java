/*
 * A scan document type that adds a label and a choice-detail id to the unique id held by
 * ScanDocTypes.
 */
package com.galdavik.txflexapp.domainModel;

public class ScanDocTypeAtPlanning extends ScanDocTypes {

    public final String label;
    public final long choiceDetailId;

    public ScanDocTypeAtPlanning(long uniqueId, String label, long choiceDetailId) {
        super(uniqueId);
        this.label = label;
        this.choiceDetailId = choiceDetailId;
    }
}
