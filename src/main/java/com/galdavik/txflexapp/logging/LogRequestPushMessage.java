package com.galdavik.txflexapp.logging;

import java.util.List;

/**
 * A server request for log files: the short names of the log types asked for.
 */
public final class LogRequestPushMessage {
    private List<String> featureTexts;

    public List<String> getFeatureTexts() {
        return featureTexts;
    }

    public void setFeatureTexts(List<String> featureTexts) {
        this.featureTexts = featureTexts;
    }

    public boolean hasLogFeatures() {
        return featureTexts != null && !featureTexts.isEmpty();
    }
}
