package com.galdavik.txflexapp.utility;

/**
 * Names the push connection-info types for log text. The codes are the ones the PubNub listeners
 * report: 1 connected, 3 disconnected, 4 timeout or unexpected disconnect, 5 subscribed.
 */
public final class ConnectionTypeFormatter {

    private ConnectionTypeFormatter() { }

    /**
     * An unknown code is shown as its number.
     */
    public static String format(int type) {
        switch (type) {
            case 1:
                return "CONNECTED";
            case 3:
                return "DISCONNECTED";
            case 4:
                return "UNEXPECTED_DISCONNECT";
            case 5:
                return "SUBSCRIBED";
            default:
                return String.valueOf(type);
        }
    }
}
