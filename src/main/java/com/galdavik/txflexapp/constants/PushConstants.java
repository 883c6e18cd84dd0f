/*
 * Holds integer connection-type codes and string message names for push, get and post exchanges.
 * The private constructor keeps the class from being instantiated.
 */
package com.galdavik.txflexapp.constants;

public class PushConstants {
    public static final int PUSH_CONNECTION_TYPE_CONNECT = 1;
    /**
     * These are derived from CONNECT, giving 3, 4 and 5; no constant takes the value 2.
     */
    public static final int PUSH_CONNECTION_TYPE_DISCONNECT = PUSH_CONNECTION_TYPE_CONNECT + 2;
    public static final int PUSH_CONNECTION_TYPE_RECONNECT = PUSH_CONNECTION_TYPE_CONNECT + 3;
    public static final int PUSH_CONNECTION_TYPE_SUBSCRIBED = PUSH_CONNECTION_TYPE_CONNECT + 4;

    public static final String PUSH_MSGS_CONFIG = "Settings";
    public static final String PUSH_MSGS_FORCED_LOGOUT = "ForcedLogout";
    public static final String PUSH_MSGS_NEW_INSTRUCTIONSET_AVAILABLE = "NewIS";
    public static final String PUSH_MSGS_REQUEST_LOGFILE = "LogfileRequest";

    /**
     * Each of these reply names ends in ReplyMessage, unlike the short push names above.
     */
    public static final String GET_MSGS_CONFIGURATION_REPLY = "ConfigurationReplyMessage";
    public static final String POST_MSGS_CONFIGURATION_CHANGED_REPLY = "ConfigurationChangedReplyMessage";
    public static final String GET_MSGS_LOG_CONFIGURATION_REPLY = "LogConfigurationReplyMessage";

    private PushConstants() {
    }

}
