/*
 * Connection states, each carrying a fixed integer code, 0 for NONE up to 2 for CONNECTED.
 */
package com.galdavik.txflexapp.core.communication;

public enum ConnectionState {
    NONE(0),
    SEARCHING(1), CONNECTED(2);

    private int value;

    ConnectionState(int _value) {
        value = _value;
    }

    public int getValue() {
        return value;
    }
}
