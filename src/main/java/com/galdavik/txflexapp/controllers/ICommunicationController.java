/*
 * Contract with two boolean queries, one for server and one for Bluetooth communication.
 */
package com.galdavik.txflexapp.controllers;

public interface ICommunicationController {
    boolean hasServerCommunication();
    boolean hasBluetoothCommunication();
}
