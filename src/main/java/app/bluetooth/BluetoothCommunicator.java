package app.bluetooth;

import app.obc.ObcConnection;

/**
 * <code>BluetoothCommunicator</code> is an interface representing Bluetooth
 * communication.
 */
public interface BluetoothCommunicator extends Communicator {

    /**
     * Get MAC address.
     *
     * @return MAC address.
     */
    String getAddress();

    /**
     * Get received data status.
     *
     * @return <code>true</code> if connected and data was received or <code>false</code> otherwise.
     */
    boolean isDataReady();

    /**
     * Initialize settings.
     *
     * @param address  Bluetooth MAC address.
     * @param callback Bluetooth management call back.
     */
    void setupCommunication(String address, final ObcConnection callback);

    /**
     * Send data to Bluetooth.
     *
     * @param data  data to send.
     * @param bkpId original message text of the data.
     */
    void sendData(final byte[] data, final String bkpId);

}
