/*
 * Caches server requests for later sending. The database keeps each request record, while its
 * ServerSendData is Java-serialized into a file named by the request's unique id in the
 * serverSendCache folder. Reads load records from the database and then deserialize each file back
 * into its record. Removal deletes the file first and then the row, by message id.
 */
package com.galdavik.txflexapp.controllers.communication;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.rest.CachedServerSendData;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.database.DatabaseHelper;
import com.galdavik.txflexapp.files.handlers.FilesHandler;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.List;

public final class CachedServerRequestControllerImpl implements CachedServerRequestController {
  private static final String LOG_TAG = CachedServerRequestControllerImpl.class.getSimpleName();
  private static final String FOLDER_NAME = "serverSendCache";
  private static final String EXTENSION = "blob";

  private static FilesHandler externalFilesHandler = new FilesHandler(FOLDER_NAME, EXTENSION);

  //region Database Helper
  private DatabaseHelper getDatabaseHelper() {
    return DatabaseHelper.getDBInstance(FlexApplication.getAppContext());
  }
  //endregion

  //region CachedServerRequestController interface methods
  @Override
  public void save(CachedServerSendData cachedServerSendData) {
    // Any failure, from the database or from serialization, is logged and swallowed, so the caller
    // is not told that the save failed.
    try {
      getDatabaseHelper().saveRequestData(cachedServerSendData);

      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      try {
        ObjectOutput objectOutput = new ObjectOutputStream(byteArrayOutputStream);
        // Only the ServerSendData part is serialized; the rest of the record lives in the
        // database.
        objectOutput.writeObject(cachedServerSendData.getServerSendData());
        objectOutput.flush();

        byte[] data = byteArrayOutputStream.toByteArray();
        externalFilesHandler.write(cachedServerSendData.getUniqueId(), data);
      } finally {
        byteArrayOutputStream.close();
      }
    } catch (Exception e) {
      LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "SendServerData : " + Log.getStackTraceString(e));
    }
  }

  @Override
  public List<CachedServerSendData> getCacheRequestData(int maxRequests) {
    List<CachedServerSendData> dataList = getDatabaseHelper().getCacheRequestData(maxRequests);

    // A null result from the database is passed through unchanged.
    if (dataList == null) {
      return null;
    }

    for (CachedServerSendData requestData : dataList) {
      fillInServerSendData(requestData);
    }

    return dataList;
  }

  @Override
  public CachedServerSendData getCacheRequestData(long msgId) {
    CachedServerSendData data = getDatabaseHelper().getCacheRequestData(msgId);
    fillInServerSendData(data);

    return data;
  }

  @Override
  public void remove(CachedServerSendData data) {
    // Exceptions from either delete are logged and not rethrown.
    try {
      externalFilesHandler.delete(data.getUniqueId());
      getDatabaseHelper().deleteCacheRequest(data.getMsgId());
    } catch (Exception e) {
      Log.e(CachedServerSendData.class.getSimpleName(), "Exception while deleting cache request", e);
    }
  }

  /**
   * Leaves the record's ServerSendData unset when no file exists for its unique id or the bytes
   * cannot be deserialized; these errors are only logged.
   */
  private void fillInServerSendData(CachedServerSendData data) {
    String uniqueId = data.getUniqueId();

    byte[] bytes = externalFilesHandler.read(uniqueId);
    if (bytes == null) return;

    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

    try {
      ObjectInputStream ois = new ObjectInputStream(bais);
      // The cast requires the file to hold a ServerSendData object, as written by save.
      ServerSendData requestData = (ServerSendData) ois.readObject();
      data.setServerSendData(requestData);
    } catch (IOException e) {
      Log.e(LOG_TAG, "IOException in fillInServerSendData() for unique id: " + uniqueId, e);
    } catch (ClassNotFoundException ex) {
      Log.e(LOG_TAG, "ClassNotFoundException in fillInServerSendData() for unique id: " + uniqueId, ex);
    } finally {
      try {
        bais.close();
      } catch (IOException e) {
        Log.e(LOG_TAG, "IOException while closing input stream.", e);
      }
    }
  }
  //endregion
}
