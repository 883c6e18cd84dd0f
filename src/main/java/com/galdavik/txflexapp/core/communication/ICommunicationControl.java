package com.galdavik.txflexapp.core.communication;

import io.reactivex.Observable;

public interface ICommunicationControl {
    /**
     * Allow this control to start its communication
     *
     * @return true if possible
     */
    boolean start();


    /**
     * Allow this control to start its communication
     *
     * @return observable with value true if possible (boolean)
     */
    Observable<Boolean> startAsync();


    /**
     * Stop this control communication
     */
    void stop();

    /**
     * Asynchronous counterpart of stop().
     */
    Observable<Boolean> stopAsync();

    /**
     *  Reconnecting if not running.
     */
    void reconnectIfNeeded();

    /**
     *  reset Connection
     */
    void resetConnection();

    /**
     * Get the state of the communication
     *
     * @return ConnectionState value
     */
    ConnectionState getConnectionState();

    void setConnectionState(ConnectionState connectionState);

    /**
     * Receives each state change. CommunicationControlBase also calls it once with the current
     * state when a listener is added.
     */
    interface ConnectionChangeListener {
        void onConnectionChanged(ConnectionState newConnectionState);
    }

    void addConnectionChangeListener(ConnectionChangeListener listener);

    void removeConnectionChangeListener(ConnectionChangeListener listener);

    /**
     * Register callbacks.
     */
    void register();

    /**
     * Unregister callbacks.
     */
    void unregister();

    /**
     * The flag selects a channel. PushCommunicationControl ignores it and returns its client's
     * channel.
     */
    String getChannelName(boolean isObuChannel);
}
