/*
 * Pairs a URL string with one message object, so both travel together under the keys url and
 * message. It is also Java-serializable, with serialVersionUID fixed at 1.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TcpIpMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("url")
    private String url;

    @SerializedName("message")
    private BaseMessage message;

    public TcpIpMessage(String url, BaseMessage message) {
        this.url = url;
        this.message = message;
    }
}
