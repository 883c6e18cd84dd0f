/*
 * Operations for storing Bluetooth messages per target device address, listing them with or
 * without their payload, removing them by device or by unique id, and loading payloads later.
 */
package com.galdavik.txflexapp.controllers.communication;

import com.galdavik.txflexapp.core.communication.bluetooth.messages.Message;

import java.util.List;

public interface BluetoothMessageController {
  void save(Message message, String targetDeviceAddress);

  List<Message> getMessages(String targetDevice, boolean getData);

  void removeForOtherDevices(String targetDevice);

  void removeForTargetDevice(String targetDevice);

  void remove(String uniqueId);

  void loadMessageData(Message message);
}
