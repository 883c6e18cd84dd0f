package com.galdavik.txflexapp.domainModel.textMessages;

/**
 * State of a text message. The value stored in the Status column and sent to the server is the
 * constant's name.
 */
public enum TextMessageStatus {
    CREATED,
    SENT,
    DELIVERED,
    READ,
    REPLIED,
    FORWARDED,
    TREATED,
    DELETED;

    public String getValue() {
        return name();
    }

    /** The status stored under value, or null for an unknown or null value. */
    public static TextMessageStatus getEnum(String value) {
        for (TextMessageStatus status : values()) {
            if (status.name().equals(value)) {
                return status;
            }
        }
        return null;
    }
}
