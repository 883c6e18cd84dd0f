package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Container for error messages.
 * Contains a type and a list of specific errors.
 */
public final class FlexErrorMessage {
    /**
     * Null when the JSON has no Errors; getErrors passes that null through.
     */
    @SerializedName("Errors")
    private List<FlexError> errors;

    @SerializedName("Type")
    private String type;

    /**
     * Gets the list of errors.
     * 
     * @return List of FlexError objects
     */
    public List<FlexError> getErrors() {
        return errors;
    }

    /**
     * Checks if any error can be retried.
     * 
     * @return True if at least one error can be retried
     */
    public boolean canRetry() {
        // A null or empty list means nothing can be retried.
        if (errors != null) {
            for (FlexError error : errors) {
                if (error.isCanRetry()) {
                    return true;
                }
            }
        }
        return false;
    }
}
