/*
 * Lists the three Bluetooth connection kinds, each tagged with an integer code from 1 to 3.
 */
package com.galdavik.txflexapp.core.communication.bluetooth;

public enum BluetoothConnectionType
{
    SECURE(1),
    INSECURE(2),
    HAX(3);
    private int value;

    private BluetoothConnectionType(int value)
    {
        this.value = value;
    }
}
