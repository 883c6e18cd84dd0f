/*
 * One error entry with a code and a text. There is no constructor logic and there are no setters,
 * so both fields stay null unless Gson fills them from JSON.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ErrorMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("ErrorCode")
    private String ErrorCode;
    @SerializedName("ErrorMessage")
    private String ErrorMessage;


    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
