/*
 * Holds the current ConnectionState for a communication control and notifies registered listeners
 * when it changes. The blocking start and stop wait on startAsync and stopAsync, which throw
 * UnsupportedOperationException here, so a subclass must override either the blocking or the
 * asynchronous pair; the other lifecycle hooks do nothing by default.
 */
package com.galdavik.txflexapp.core.communication;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class CommunicationControlBase implements ICommunicationControl {

    protected ConnectionState connectionState = ConnectionState.NONE;

    /**
     * A copy-on-write list lets a listener add or remove listeners during a notification loop
     * without a ConcurrentModificationException.
     */
    private List<ConnectionChangeListener> connectionChangeListeners = new CopyOnWriteArrayList<>();

    /* ICommunicationControl */

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(ConnectionState connectionState) {
        // Setting the state it already has is ignored, so listeners hear only real transitions.
        if (this.connectionState != connectionState) {
            this.connectionState = connectionState;
            notifyConnectionChangeListeners();
        }
    }

    private void notifyConnectionChangeListeners() {
        for (ConnectionChangeListener listener : connectionChangeListeners)
            listener.onConnectionChanged(this.connectionState);
    }

    public void addConnectionChangeListener(ConnectionChangeListener listener) {
        // A listener already present (by equals) is not added twice; a new one is told the current
        // state at once instead of waiting for the next change.
        if (!connectionChangeListeners.contains(listener)) {
            connectionChangeListeners.add(listener);
            listener.onConnectionChanged(this.getConnectionState());
        }
    }

    public void removeConnectionChangeListener(ConnectionChangeListener listener) {
        connectionChangeListeners.remove(listener);
    }

    public void configUpdated() {
    }

    /**
     * Allow this control to start its communication
     *
     * @return true if possible
     */
    public boolean start() {
        // Blocks the caller until startAsync emits its first value; a stream that completes empty
        // makes blockingFirst throw.
        return this.startAsync().blockingFirst();
    }

    /**
     * Stop this control communication
     */
    public void stop() {
        this.stopAsync().blockingSubscribe();
    }

    public void reconnectIfNeeded() {

    }

    public void resetConnection() {

    }

    @Override
    public Observable<Boolean> startAsync() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Observable<Boolean> stopAsync() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void register() {
    }

    @Override
    public void unregister() {
    }
}
