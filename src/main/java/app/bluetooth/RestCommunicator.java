package app.bluetooth;

import app.obc.ServerProtocol;

import com.galdavik.txflexapp.core.communication.rest.ServerSendData;

/**
 * <code>RestCommunicator</code> is an interface representing network
 * communication unit.
 */
public interface RestCommunicator extends Communicator {

    /**
     * Flush the REST requests.
     */
    void flush();

    /**
     * Reset the session information.
     */
    void resetSession();

    /**
     * Only a setter is declared for this flag, so the interface gives no way to read it back; its
     * effect depends on the implementation.
     */
    void setSending(boolean b);

    /**
     * Send request to server.
     *
     * @param requestStr protocol data to send.
     * @param protocol   server protocol type.
     */
    void sendRequest(final String requestStr, final ServerProtocol protocol);

    /**
     * Add the delay information to server.
     *
     * @param delay delay time.
     * @param data  server send data object.
     */
    void scheduleSend(final long delay, final ServerSendData data);
}
