package com.galdavik.txflexapp.domainModel.textMessages;

import com.galdavik.txflexapp.tpi.dto.Addressee;

/**
 * A text message between the driver and the office, as stored in the TextMessages table. The
 * type is a TextMessageType value (inbox or outbox); times are seconds since 2000; a negative
 * validUntil means the message has no end of validity.
 */
public class TextMessage {
    private final long obcMsgId;
    private final long serverMsgId;
    private final long msgRelatedId;
    private final long type;
    private TextMessageStatus status;
    private final long personal;
    private final long time;
    private final String text;
    private final long priority;
    private final long validUntil;
    private long statusUpdateTime;
    private String language = "";
    private Addressee addressee;

    public TextMessage(long obcMsgId, long serverMsgId, long msgRelatedId, long type, TextMessageStatus status,
                       long personal, long time, String text, long priority, long validUntil) {
        this.obcMsgId = obcMsgId;
        this.serverMsgId = serverMsgId;
        this.msgRelatedId = msgRelatedId;
        this.type = type;
        this.status = status;
        this.personal = personal;
        this.time = time;
        this.text = text;
        this.priority = priority;
        this.validUntil = validUntil;
    }

    /** A message without an end of validity. */
    public TextMessage(long obcMsgId, long serverMsgId, long msgRelatedId, long type, TextMessageStatus status,
                       long personal, long time, String text, long priority) {
        this(obcMsgId, serverMsgId, msgRelatedId, type, status, personal, time, text, priority, -1);
    }

    public long getObcMsgId() {
        return obcMsgId;
    }

    public long getServerMsgId() {
        return serverMsgId;
    }

    /** The message this one answers (-1 or 0 when none). */
    public long getMsgRelatedId() {
        return msgRelatedId;
    }

    public long getType() {
        return type;
    }

    public TextMessageStatus getStatus() {
        return status;
    }

    public void setStatus(TextMessageStatus status) {
        this.status = status;
    }

    public long getPersonal() {
        return personal;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    public long getPriority() {
        return priority;
    }

    public long getValidUntil() {
        return validUntil;
    }

    public long getStatusUpdateTime() {
        return statusUpdateTime;
    }

    public void setStatusUpdateTime(long statusUpdateTime) {
        this.statusUpdateTime = statusUpdateTime;
    }

    /** Three-letter language code taken from the text, or "" when none. */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Addressee getAddressee() {
        return addressee;
    }

    public void setAddressee(Addressee addressee) {
        this.addressee = addressee;
    }
}
