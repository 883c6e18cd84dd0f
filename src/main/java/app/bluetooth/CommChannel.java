package app.bluetooth;

/**
 * CommChannel type definition.
 */
public enum CommChannel {
    /**
     * Communication channel from Bluetooth.
     */
    BLUETOOTH,

    /**
     * Communication channel from Internet.
     */
    REST,

    /**
     * Communication channel from TCP/IP.
     */
    TCPIP,

    /**
     * Communication channel from Push.
     */
    PUSH;

    /**
     * Get all of possible communication channel types.
     *
     * @return array of CommChannel.
     */
    public static CommChannel[] getAll() {

        // Same constants as values(), in declaration order; each call returns a fresh array that
        // callers may modify.
        return new CommChannel[] { BLUETOOTH, REST, TCPIP, PUSH };
    }
};
