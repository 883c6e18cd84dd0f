/*
 * Bluetooth availability states: on, not supported and off, coded 0 to 2.
 */
package com.galdavik.txflexapp.core.communication.bluetooth;

public enum BluetoothState
{
    ON(0),
    NOT_SUPPORTED(1),
    OFF(2);
    private int value;

    private BluetoothState(int value)
    {
        this.value = value;
    }
}
