/*
 * Collects the error entries of a parsed error response into one list.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class ErrorParsing implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, so a freshly constructed instance returns an empty list rather than null.
     */
    @SerializedName("Errors")
    private ArrayList<ErrorMessage> Errors = new ArrayList<ErrorMessage>();

    public ErrorParsing() {}

    public ArrayList<ErrorMessage> getErrors() {
        return Errors;
    }
}
