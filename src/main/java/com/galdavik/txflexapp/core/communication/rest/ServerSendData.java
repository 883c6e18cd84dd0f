/*
 * Describes one outgoing REST request for the server queue: the message body, report information,
 * a name, the HTTP method, headers, the callback identity as a code plus arguments, and retry and
 * backoff counters. The constructor sets defaults of POST, three retries, and a JSON Content-Type
 * header. Callers advance the counters with the increment methods and clear them with the reset
 * methods. computeBackoffDelay turns the backoff count into a clamped delay.
 */
package com.galdavik.txflexapp.core.communication.rest;

import app.comm.callback.Callback;

import app.codes.HttpMethod;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.jsonMessages.BaseMessage;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class ServerSendData implements Serializable {
    /**
     * Both bounds are static and mutable, so changing them alters the delay for every instance at
     * once.
     */
    public static int minRetryDelay = 5;
    public static int maxRetryDelay = 600;

    @SerializedName("message")
    private BaseMessage message;
    @SerializedName("reportInformation")
    private BigInteger reportInformation;
    @SerializedName("name")
    private String name;
    @SerializedName("restType")
    private HttpMethod restType;

    /**
     * Public, so direct writes bypass the negative check in setMaxRetries.
     */
    public int maxRetries;
    @SerializedName("callbackUniqueFunctionCode")
    private int callbackUniqueFunctionCode;
    @SerializedName("callbackArguments")
    private Object[] callbackArguments;

    /**
     * The retry and backoff counters are public and are also changed through the increment, reset
     * and restore methods below.
     */
    public int retryCount;
    public int backoffCount;

    /**
     * Raw Map used with String keys and values. The constructor creates it with a Content-Type
     * entry, so it is never null after construction.
     */
    public Map headers; // Map<String, String>

    /**
     * Rejects a null or empty key with false and leaves the headers unchanged. A key that is
     * already present has its value overwritten.
     */
    public boolean addHeader(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        this.headers.put(key, value);
        return true;
    }

    public Object[] getCallbackArguments() {
        return this.callbackArguments;
    }

    public int getCallbackUniqueFunctionCode() {
        return this.callbackUniqueFunctionCode;
    }

    public Map getHeaders() {
        return this.headers;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public BaseMessage getMessage() {
        return this.message;
    }

    public String getName() {
        return this.name;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public BigInteger getReportInformation() {
        return this.reportInformation;
    }

    public HttpMethod getRestType() {
        return this.restType;
    }

    // 2^(backoffCount + 1), clamped to [minRetryDelay, maxRetryDelay]
    public int computeBackoffDelay() {
        int limit = minRetryDelay;
        // Worked values: backoffCount 0 gives 2, below 5, so 5 is returned; 3 gives 16, returned
        // as is; 9 gives 1024, above 600, so 600. A huge count makes the double-to-int cast
        // saturate at Integer.MAX_VALUE, which still clamps to 600.
        int delay = (int) Math.pow(2.0d, this.backoffCount + 1);
        // limit becomes maxRetryDelay only when the lower test fails. Returning limit therefore
        // yields the minimum on the low side and the maximum on the high side.
        if (delay < limit || delay > (limit = maxRetryDelay)) {
            return limit;
        }
        return delay;
    }

    public int incrementRetryCount() {
        return ++this.retryCount;
    }

    public int incrementBackoffCount() {
        return ++this.backoffCount;
    }

    public void resetRetryCount() {
        this.retryCount = 0;
    }

    public void resetBackoffCount() {
        this.backoffCount = 0;
    }

    public void restoreRetryCount() {
        // Sets retryCount to maxRetries, not to zero, in contrast to resetRetryCount.
        this.retryCount = this.maxRetries;
    }

    public void setMaxRetries(int retries) {
        // A negative value is ignored and the previous limit is kept; 0 is accepted.
        if (retries < 0)
            return;
        this.maxRetries = retries;
    }

    public void setMessage(BaseMessage message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReportAndCallback(BigInteger reportInformation, Callback callback) {
        this.reportInformation = reportInformation;
        // A null callback stores code 0 and null arguments, the same values the constructor starts
        // with.
        if (callback == null) {
            this.callbackUniqueFunctionCode = 0;
            this.callbackArguments = null;
            return;
        }
        this.callbackUniqueFunctionCode = callback.uniqueFunctionCode();
        this.callbackArguments = callback.callbackArguments();
    }

    public ServerSendData() {
        this.message = new BaseMessage();
        this.reportInformation = BigInteger.ZERO;
        this.name = "";
        this.restType = HttpMethod.POST;
        this.maxRetries = 3;
        this.callbackUniqueFunctionCode = 0;
        this.callbackArguments = null;
        this.retryCount = 0;
        this.backoffCount = 0;
        this.headers = new HashMap(); // Map<String,String>
        // Every new request starts with a JSON Content-Type, which addHeader can overwrite.
        this.headers.put("Content-Type", "application/json");
    }
}
