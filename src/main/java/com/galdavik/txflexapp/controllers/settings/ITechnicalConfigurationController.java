package com.galdavik.txflexapp.controllers.settings;

import android.content.Context;

/**
 * Controller handler for retrieving relevant configuration settings for the technical related features.
 */
public interface ITechnicalConfigurationController {
    /**
     * Returns the web service URL from the stored technical configuration, or an empty string when
     * no configuration is stored.
     */
    String getWebserviceUrl(Context context);
    /**
     * Retrieves the technical configuration, checks if the corresponding json holds data.
     * Checks if the json contains the inspection field.
     * If field has content, check if the device and driver name are filled out.
     * @return true if the json has the inspection field and the device and driver are filled out; false otherwise
     */
    boolean isInspectionFeatureSupported();
}
