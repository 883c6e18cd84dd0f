/*
 * Mutable holder of a context id, a text id and a feature type.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import com.galdavik.txflexapp.enums.FeatureType;

public class FeatureContext {
    private long contextId;
    private long textId;
    private FeatureType type;

    /**
     * Starts with zero ids and FeatureType.NONE, so the type is only null if setType(null) is
     * called.
     */
    public FeatureContext(){
        contextId = 0;
        textId = 0;
        type = FeatureType.NONE;
    }

    public long getContextId() {
        return contextId;
    }

    public void setContextId(long contextId) {
        this.contextId = contextId;
    }

    public long getTextId() {
        return textId;
    }

    public void setTextId(long textId) {
        this.textId = textId;
    }

    public FeatureType getType() {
        return type;
    }

    public void setType(FeatureType type) {
        this.type = type;
    }
}
