/*
 * Stores one transport for its subclasses and derives getConnection and isConnected from it, so
 * subclasses supply only the link-specific behavior.
 */
package app.obc;

import app.bluetooth.BluetoothCommunicator;

/**
 * Holds the transport of an ObcConnection.
 */
public abstract class ObcConnectionBase implements ObcConnection {

    protected final BluetoothCommunicator connection;

    protected ObcConnectionBase(BluetoothCommunicator connection) {
        this.connection = connection;
    }

    @Override
    public BluetoothCommunicator getConnection() {
        return connection;
    }

    @Override
    public boolean isConnected() {
        // A null transport counts as not connected instead of throwing.
        return connection != null && connection.isConnected();
    }
}
