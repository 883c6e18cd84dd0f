package com.galdavik.txflexapp.controllers.communication;

import com.galdavik.txflexapp.enums.DisconnectReason;

/**
 * Controller for all device connection related actions.
 */
public interface DeviceConnectionController {

  /**
   * Handles the disconnect of a device.
   *
   * @param disconnectReason the reason of the disconnect
   */
  void handleDisconnect(DisconnectReason disconnectReason);

  /**
   * Performs the disconnect action (stopping the protocols and resetting stored data).
   *
   * @param stopServer passed on when stopping the ServerCommunicationControl.
   */
  void performDisconnect(boolean stopServer);
}
