/*
 * Declares persistence for outgoing Bluetooth messages. Each message is saved against a target
 * version string, and can later be loaded, have its payload restored, or be deleted in bulk or by
 * unique id.
 */
package app.presenter.provider;

import protocol.message.Message2;

import java.util.List;

public interface BluetoothMessageStore {
  void deleteMessages(String obcVersion, boolean vlinkerHardware);

  void deleteMessagesFor(String obcVersion);

  void saveMessage(Message2 message, String obcVersion);

  void restoreMessageData(Message2 message);

  List<Message2> loadMessages(String obcVersion, boolean loadData);

  void remove(String uniqueId);
}
