/*
 * Persists queued server requests as a database row plus a CACHE file holding the request's
 * ServerSendData, Java-serialized and named by the request id. saveRequest writes the file and
 * then the row. findById and loadPending read rows from the database helper singleton and rebuild
 * the send data through fillServerSendData. Deletions remove the row by queue type and the file by
 * request id, and feed the removed counts into the lost-message KPI.
 */
package app.presenter.provider;

import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;
import com.galdavik.txflexapp.core.communication.rest.ServerSendData;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.List;

import app.database2.DatabaseHelper;
import app.database2.KpiMetrics;
import app.files2.FileStore;
import app.flex.FlexApplication;
import app.request.ServerRequest;

public final class ServerSendStoreImpl implements ServerSendStore {

  public static final FileStore CACHE = new FileStore("serverSendCache", "blob");

  public static int getPendingCount() {
    return getDatabase().getCacheRequestCount();
  }

  public static DatabaseHelper getDatabase() {
    return DatabaseHelper.getInstance(FlexApplication.getAppContext());
  }

  @Override
  public void deleteAllByUser(String imeiNumber) {
    // Only the requests the database returns when excluding this IMEI are considered. Those with a
    // null or empty body are skipped and keep both their row and their file.
    List<ServerRequest> requests = getDatabase().getCacheRequestsExcludingImei(imeiNumber);
    if (requests == null || requests.isEmpty()) {
      return;
    }

    for (ServerRequest request : requests) {
      if (request.getBody() == null || "".equals(request.getBody())) {
        continue;
      }

      // A failure is logged and the loop goes on to the next request.
      try {
        getDatabase().deleteCacheRequest(request.getQueueType());
        CACHE.deleteFile(request.getRequestId());
      } catch (Exception e) {
        Log.e("CachedServerSendData", "Exception while deleting cache request", e);
      }

    }
    // The KPI counts every loaded request, including skipped and failed ones: 5 loaded with 2
    // empty bodies still reports 5.
    KpiMetrics.getInstance().updateRmLostMessages(RestService.ClearReason.clearByUser, requests.size());
  }

  @Override
  public ServerRequest findById(long id) {
    ServerRequest entity = getDatabase().getCacheRequest(id);
    // A missing row returns null; a row whose cache file holds no readable data comes back without
    // send data.
    if (entity != null) {
      fillServerSendData(entity);
    }
    return entity;
  }

  @Override
  public List<ServerRequest> loadPending(int skip) {
    // The argument goes straight to getCacheRequestsByType. A null result becomes an empty
    // immutable list, and null entries stay in the returned list.
    List<ServerRequest> requests = getDatabase().getCacheRequestsByType(skip);
    if (requests == null) {
      return Collections.emptyList();
    }

    for (ServerRequest request : requests) {
      if (request != null) {
        fillServerSendData(request);

      }
    }
    return requests;
  }

  @Override
  public boolean deleteRequest(ServerRequest request, boolean skipKpi, RestService.ClearReason reason) {
    int deletedRequests;
    boolean result = false;
    try {
      deletedRequests = getDatabase().deleteCacheRequest(request.getQueueType());
      // The cache file is deleted even when no database row matched.
      CACHE.deleteFile(request.getRequestId());
      // For example, 1 row deleted with skipKpi false reports 1 lost message for the reason, while
      // 0 rows or skipKpi true reports nothing. The method returns true only when at least one row
      // was deleted, and false after any exception.
      if (deletedRequests > 0 && !skipKpi) {
        KpiMetrics.getInstance().updateRmLostMessages(reason, deletedRequests);
      }
    } catch (Exception e) {

      Log.e("CachedServerSendData", "Exception while deleting cache request", e);
      return false;
    }

    if (deletedRequests > 0) {
      result = true;
    }
    return result;
  }

  @Override
  public void saveRequest(ServerRequest request) {
    if (request == null) {
      return;
    }

    try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutput out = new ObjectOutputStream(bos)) {

      out.writeObject(request.getSendData());
      // ObjectOutputStream buffers its output, so it must be flushed before toByteArray can return
      // the complete serialized form.
      out.flush();
      byte[] bytes = bos.toByteArray();
      CACHE.write(request.getRequestId(), bytes);

    } catch (Exception e) {
      LogUtility.log("CachedServerRequestControllerImpl", LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER,
          "SendServerData : " + Log.getStackTraceString(e));
    }

    // The row is saved even when serialization failed, which leaves that request without cached
    // send data for fillServerSendData to read.
    getDatabase().saveRequestData(request);
  }

  public final void fillServerSendData(ServerRequest request) {
    if (request == null) {
      return;
    }

    String uniqueId = request.getRequestId();
    byte[] serializedObject = CACHE.read(uniqueId);
    // Missing or empty cache data leaves the request's send data as it was.
    if (serializedObject == null || serializedObject.length == 0) {
      return;
    }

    ByteArrayInputStream bis = new ByteArrayInputStream(serializedObject);
    try (ObjectInput in = new ObjectInputStream(bis)) {
      request.setSendData((ServerSendData) in.readObject());
    } catch (IOException ex) {
      LogUtility.logException("CachedServerRequestControllerImpl", LogLevel.LOGLEVEL_ALWAYS, LogType.SKY,
          "IOException in fillInServerSendData() for msg id:" + request.getQueueType() + " unique id: " + uniqueId, ex);
    } catch (ClassNotFoundException ex) {
      LogUtility.logException("CachedServerRequestControllerImpl", LogLevel.LOGLEVEL_ALWAYS, LogType.SKY,
          "ClassNotFoundException in fillInServerSendData() for msg id:" + request.getQueueType() + " unique id: "
              + uniqueId, ex);
    } catch (Exception ex) {
      // This also catches the ClassCastException raised when the stored object is not a
      // ServerSendData. Every failure only logs and leaves the send data unchanged.
      LogUtility.logException("CachedServerRequestControllerImpl", LogLevel.LOGLEVEL_ALWAYS, LogType.SKY,
          "Issue in deserializing the fillInServerSendData() for for msg id:" + request.getQueueType() + " unique id: "
              + uniqueId, ex);
    } finally {
      try {
        bis.close();
      } catch (IOException ex) {
        Log.e("CachedServerRequestControllerImpl", "IOException while closing input stream.", ex);
      }
    }
  }

}
