/*
 * Bundles a message body with its two headers into one serializable envelope. The constructor
 * keeps the three references it is given, and afterwards only the body can be read, through its
 * public final field.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CompleteFlexMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("otaHeader")
    private OTAHeader otaHeader;
    @SerializedName("obcHeader")
    private OBCHeader obcHeader;
    @SerializedName("message")
    public final BaseMessage message;

    public CompleteFlexMessage(OTAHeader otaHeader, OBCHeader obcHeader, BaseMessage message) {
        this.otaHeader = otaHeader;
        this.obcHeader = obcHeader;
        this.message = message;
    }
}
