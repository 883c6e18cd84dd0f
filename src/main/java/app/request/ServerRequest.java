package app.request;

import com.galdavik.txflexapp.core.communication.rest.ServerSendData;

import java.util.UUID;

/**
 * One queued outgoing request. requestId is fixed at construction, while url, timestamp and
 * sendData can change afterwards.
 */
public class ServerRequest {
    public String url;
    public String body;
    public long timestamp;
    public Long queueType;
    public int retryCount;
    /**
     * Null until setSendData is called; RequestFactory and ResponseHandler dereference it, so set
     * it before sending.
     */
    public ServerSendData sendData = null;
    public final String requestId;

    /**
     * Constructor for ServerRequest.
     *
     * @param queueType    The type of queue for this request.
     * @param url          The URL for the request.
     * @param retryCount   The number of retries for this request.
     * @param timestamp    The timestamp of the request.
     * @param body         The body of the request.
     */
    public ServerRequest(Long queueType, String url, int retryCount, long timestamp, String body) {
        // Each new request gets a random UUID id; use the other constructor to keep an existing
        // id.
        this(UUID.randomUUID().toString(), queueType, url, retryCount, timestamp, body);
    }

    public ServerRequest(String requestId, Long queueType, String url, int retryCount, long timestamp, String body) {
        this.requestId = requestId;
        this.queueType = queueType;
        this.url = url;
        this.retryCount = retryCount;
        this.timestamp = timestamp;
        this.body = body;
    }

    // Getters and setters
    public String getUrl() { return url; }
    public String getBody() { return body; }
    public long getTimestamp() { return timestamp; }
    public Long getQueueType() { return queueType; }
    public int getRetryCount() { return retryCount; }
    public ServerSendData getSendData() { return sendData; }
    public String getRequestId() { return requestId; }

    public void setUrl(String url) { this.url = url; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setSendData(ServerSendData sendData) { this.sendData = sendData; }
}
