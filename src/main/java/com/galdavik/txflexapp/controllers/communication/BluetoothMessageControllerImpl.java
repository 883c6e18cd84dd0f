/*
 * Keeps each Bluetooth message in two places. The payload bytes go to a file named by the
 * message's unique id in the bluetoothSendCache folder, while the message row and its target
 * device go to BluetoothMessageDatabaseHelper. Reads join the two back by unique id, and every
 * removal deletes both the file and the row.
 */
package com.galdavik.txflexapp.controllers.communication;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.Message;
import com.galdavik.txflexapp.dataAccess.bluetoothMessages.BluetoothMessageDatabaseHelper;
import com.galdavik.txflexapp.files.handlers.FilesHandler;
import com.galdavik.txflexapp.logging.Log;

import java.util.List;

public final class BluetoothMessageControllerImpl implements BluetoothMessageController {
  private static final String LOG_TAG = BluetoothMessageControllerImpl.class.getSimpleName();
  private static final String FOLDER_NAME = "bluetoothSendCache";
  private static final String EXTENSION = "blob";

  private static FilesHandler externalFilesHandler = new FilesHandler(FOLDER_NAME, EXTENSION);


  public BluetoothMessageControllerImpl() {
  }

  //region Database Helper
  private BluetoothMessageDatabaseHelper getDatabaseHelper() {
    return BluetoothMessageDatabaseHelper.getInstance(FlexApplication.getAppContext());
  }
  //endregion

  //region BluetoothMessageController interface methods
  @Override
  public void save(Message message, String targetDeviceAddress) {
    byte[] messageData = message.getData();

    // A message without data is skipped entirely, so neither a file nor a row is written.
    if (messageData != null) {
      Log.v(LOG_TAG, "Saving message with unique id: " + message.getUniqueId() + " (source: " + message.getMessageSource() + ")");

      externalFilesHandler.write(message.getUniqueId(), messageData);
      getDatabaseHelper().insert(message, targetDeviceAddress);
    }
  }

  @Override
  public List<Message> getMessages(String targetDevice, boolean getData) {
    List<Message> messages = getDatabaseHelper().getMessages(targetDevice);

    // With getData false the messages come back without payload; loadMessageData can fill one in
    // later.
    if (getData) {
      for (Message message : messages) {
        message.setData(externalFilesHandler.read(message.getUniqueId()));
      }
    }

    return messages;
  }

  @Override
  public void removeForOtherDevices(String targetDevice) {
    // The database call returns the unique ids of the rows it removed, and those ids are then used
    // to delete the matching payload files.
    List<String> uIds = getDatabaseHelper().removeForOtherDevices(targetDevice);
    remove(uIds);
  }

  @Override
  public void removeForTargetDevice(String targetDevice) {
    List<String> uIds = getDatabaseHelper().removeForTargetDevice(targetDevice);
    remove(uIds);
  }

  @Override
  public void remove(String uniqueId) {
    Log.v(LOG_TAG, "Removing message with unique id: " + uniqueId);
    externalFilesHandler.delete(uniqueId);
    getDatabaseHelper().remove(uniqueId);
  }

  @Override
  public void loadMessageData(Message message) {
    message.setData(externalFilesHandler.read(message.getUniqueId()));
  }

  private void remove(List<String> uIds) {
    // A null or empty id list does nothing.
    if (uIds != null && uIds.size() != 0) {
      for (String uniqueId : uIds) {
        remove(uniqueId);
      }
    }
  }
  //endregion
}
