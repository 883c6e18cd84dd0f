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
     * Set up the communication: record the server name and the protocol that gets the replies.
     *
     * @param requestStr server name (url or address).
     * @param protocol   server protocol that gets the replies.
     */
    void sendRequest(final String requestStr, final ServerProtocol protocol);

    /**
     * Queue a message for sending to the server.
     *
     * @param delay message id.
     * @param data  server send data object.
     */
    void scheduleSend(final long delay, final ServerSendData data);
}
