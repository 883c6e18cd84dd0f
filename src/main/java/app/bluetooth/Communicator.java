package app.bluetooth;

/**
 * <code>Communicator</code> is an interface representing communication unit.
 */
public interface Communicator {

    /**
     * Get communication unit is alive status.
     *
     * @return <code>true</code> if it is alive or <code>false</code> otherwise.
     */
    boolean isConnected();

    /**
     * Disconnect the communication.
     */
    void disconnect();

    /**
     * BluetoothCommunication implements this by stopping its connection thread.
     */
    void stop();
}
