/*
 * Reports which channels are available: server communication follows communicationAllowed on the
 * ServerCommunicationControl singleton, while Bluetooth is always reported as available.
 */
package com.galdavik.txflexapp.core.communication;

import com.galdavik.txflexapp.controllers.ICommunicationController;

public class CommunicationController implements ICommunicationController {

    @Override
    public boolean hasServerCommunication() {
        ServerCommunicationControl serverCommunicationControl = ServerCommunicationControl.getInstance();
        return serverCommunicationControl.communicationAllowed();
    }

    @Override
    public boolean hasBluetoothCommunication() {
        return true;
    }
}
