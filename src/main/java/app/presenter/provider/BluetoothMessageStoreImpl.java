/*
 * Keeps pending Bluetooth messages in two places: message rows in the Bluetooth database helper
 * singleton, and each payload as a CACHE file named by the message uuid. Saving writes the file
 * and then the row. Loading reads the rows and, when asked, fills the payloads back in from the
 * files. Bulk deletes take the uuids the database query returns, delete their payload files
 * through removeAll, and add them to the lost-message KPI.
 */
package app.presenter.provider;

import com.galdavik.txflexapp.logging.Log;

import java.util.List;

import app.database2.KpiMetrics;
import app.files2.FileStore;
import app.flex.FlexApplication;
import bluetooth.BluetoothMessageDatabaseHelper;
import protocol.message.Message2;

public final class BluetoothMessageStoreImpl implements BluetoothMessageStore {

  public static FileStore CACHE = new FileStore("bluetoothSendCache", "blob");

  public static int getPendingCount() {
    return getDatabase().getMessageCount();
  }

  public static BluetoothMessageDatabaseHelper getDatabase() {
    return BluetoothMessageDatabaseHelper.getInstance(FlexApplication.getAppContext());
  }

  @Override
  public void deleteMessages(String obcVersion, boolean vlinkerHardware) {
    List<String> uniqueIds;
    // The flag chooses which database removal query runs for the target; either way, the returned
    // uuids drive the file cleanup below.
    if (vlinkerHardware) {
      uniqueIds = getDatabase().removeSystemMessagesForTarget(obcVersion);
    } else {
      uniqueIds = getDatabase().removeMessagesForTarget(obcVersion);
    }
    // Passing true deletes only the payload files, because removeById skips the database row
    // removal in that case.
    removeAll(uniqueIds, true);
    // The KPI is updated only when at least one uuid came back, so a null or empty result records
    // nothing.
    if (uniqueIds != null && uniqueIds.size() > 0) {
      KpiMetrics.getInstance().updateBtmLostMessages(uniqueIds.size());
    }
  }

  @Override
  public void deleteMessagesFor(String macAddress) {
    List<String> uniqueIds = getDatabase().removeMessagesNotForTarget(macAddress);
    removeAll(uniqueIds, true);
    if (uniqueIds != null && uniqueIds.size() > 0) {
      KpiMetrics.getInstance().updateBtmLostMessages(uniqueIds.size());
    }
  }

  @Override
  public void saveMessage(Message2 message, String obcVersion) {
    // A message without a payload is not stored at all: neither a file nor a database row is
    // written.
    if (message.getPayload() == null) {
      return;
    }

    Log.v("BluetoothMessageControllerImpl",
        "Saving message with unique id: " + message.getUuid() + " (source: " + message.getName() + ")");
    // The payload file is written before the row is saved, both keyed by the same uuid.
    CACHE.write(message.getUuid(), message.getPayload());
    getDatabase().saveMessage(message, obcVersion);
  }

  @Override
  public void restoreMessageData(Message2 message) {
    message.setPayload(CACHE.read(message.getUuid()));
  }

  @Override
  public List<Message2> loadMessages(String obcVersion, boolean loadData) {
    List<Message2> messages = getDatabase().getMessagesForTarget(obcVersion);
    // With loadData false the messages come back without payloads; restoreMessageData can fill one
    // in later from the same cache.
    if (loadData) {
      for (Message2 cachedMessage : messages) {
        byte[] payload = CACHE.read(cachedMessage.getUuid());
        cachedMessage.setPayload(payload);
      }
    }
    return messages;
  }

  public final void removeAll(List<String> uids, boolean keepCache) {
    if (uids == null || uids.isEmpty()) {
      return;
    }

    for (String uid : uids) {
      removeById(uid, keepCache);
    }
  }

  public void removeById(String uid, boolean keepCache) {
    Log.v("BluetoothMessageControllerImpl", "Removing message with unique id: " + uid);
    // The payload file is deleted in every case; the row is removed only when keepCache is false,
    // so true keeps the row, not the file.
    CACHE.deleteFile(uid);
    if (keepCache == false) {
      getDatabase().removeMessage(uid);
    }
  }

  @Override
  public void remove(String uniqueId) {
    // Single removal clears both the payload file and the database row.
    removeById(uniqueId, false);
  }
}
