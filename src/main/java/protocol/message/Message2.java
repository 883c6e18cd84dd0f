/*
 * Acts as the base of the protocol messages: it holds an id string, an int code, a payload, a
 * Priority and a separator string. Each subclass decides its binary, reliable, persistent and
 * flagged status and supplies its own value, count, attachments and name. There are two
 * constructors: the one taking a payload generates a new random UUID, and the one taking a UUID
 * leaves the payload null until setPayload is called.
 */
package protocol.message;

import app.messagequeue.Priority;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.UUID;

/**
 * Represents protocol message including its metadata.
 */
public abstract class Message2 {

    /**
     * Message identifier.
     */
    public String uuid;

    /**
     * Stored exactly as given; no code in this class interprets it.
     */
    public int code;

    /**
     * Payload to be transmitted.
     */
    public byte[] payload;

    /**
     * Priority of data unit.
     */
    public Priority priority;

    /**
     * Defaults to a dot; setSeparator replaces it, and nothing in this class reads it except the
     * getter.
     */
    public String separator = ".";

    public Message2(int code, byte[] payload, Priority priority) {
        // UUID.randomUUID returns a random version 4 UUID, which prints as 36 characters with
        // hyphens, so each message built this way gets its own id.
        this.uuid = UUID.randomUUID().toString();
        this.code = code;
        this.payload = payload;
        this.priority = priority;
    }

    public Message2(String uuid, int code, Priority priority) {
        // The caller's UUID is used as given, and may be null; payload keeps the Java default of
        // null.
        this.uuid = uuid;
        this.code = code;
        this.priority = priority;
    }

    /**
     * Calls a visit method of a visitor corresponding to a metadata type.
     *
     * @param messageVisitor visitor
     */
    public abstract void accept(MessageVisitor messageVisitor);

    public abstract boolean isBinary();

    public abstract boolean isReliable();

    public abstract Object[] getAttachments();

    public abstract BigInteger getValue();

    public abstract int getCount();

    public byte[] getPayload() {
        return payload;
    }

    public abstract String getName();

    public String getSeparator() {
        return separator;
    }

    public Priority getPriority() {
        return priority;
    }

    public int getCode() {
        return code;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean matchesName(String name) {
        // Returns false when this message's own name is null or empty, even if the argument is
        // empty too; otherwise String.equals decides, and a null argument gives false.
        if (TextUtils.isEmpty(getName())) {
            return false;
        }
        return getName().equals(name);
    }

    public abstract boolean isPersistent();

    public abstract boolean isFlagged();

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }
}
