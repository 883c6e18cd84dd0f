/*
 * Holds the bookkeeping for one queued outgoing request: a unique id, a message id, the base URL,
 * a queue type and the time it last ran. A ServerSendData payload can be attached after
 * construction. The unique id and message id cannot be changed once the object exists, but the
 * URL, execution time and payload can.
 */
package com.galdavik.txflexapp.core.communication.rest;

import java.util.UUID;

public class CachedServerSendData {
    /**
     * This is the only final field, so the id stays fixed for the object's whole life.
     */
    private final String uniqueId;
    private Long msgId;

    /**
     * This stays null until setServerSendData is called, so callers of the getter must handle
     * null.
     */
    private ServerSendData serverSendData = null;

    private String baseURL;

    private int requestQueueType;
    private long lastExecutionTime;

    public CachedServerSendData(String uniqueId, Long msgId, String baseURL, int requestQueueType, long lastExecutionTime) {
        this.uniqueId = uniqueId;

        this.baseURL = baseURL;
        this.msgId = msgId;
        this.requestQueueType = requestQueueType;
        this.lastExecutionTime = lastExecutionTime;
    }

    /**
     * Each call generates a fresh random UUID, so two objects built from the same msgId still get
     * different unique ids.
     */
    public CachedServerSendData(Long msgId, String baseURL, int requestQueueType, long lastExecutionTime) {
        this(
                UUID.randomUUID().toString(),
                msgId,
                baseURL,
                requestQueueType,
                lastExecutionTime
        );
    }


    public String getBaseUrl() {
        return baseURL;
    }

    public int getRequestQueueType() {
        return requestQueueType;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseURL = baseUrl;
    }

    public Long getMsgId() {
        return msgId;
    }

    public long getLastExecutionTime() {
        return lastExecutionTime;
    }

    public void setLastExecutionTime(long lastExecutionTime) {
        this.lastExecutionTime = lastExecutionTime;
    }

    public void setServerSendData(ServerSendData serverSendData) {
        this.serverSendData = serverSendData;
    }

    public ServerSendData getServerSendData() {
        return serverSendData;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
