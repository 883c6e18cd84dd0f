/*
 * Callbacks for connection state changes, a completed connection, status text and topic messages.
 */
package app.comm.adapter;

public interface ConnectionListener {
    void onStateChanged(boolean connected);
    void onConnected();
    void onStatus(String message);
    void onMessage(String topic, String message);
}
