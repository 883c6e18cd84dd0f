/*
 * Declares a persistent queue of server requests: saving, lookup by id, loading pending requests,
 * deleting one request with a clear reason, and bulk deletion keyed by an IMEI string.
 */
package app.presenter.provider;

import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;

import java.util.List;

import app.request.ServerRequest;

public interface ServerSendStore {
  void deleteAllByUser(String imeiNumber);

  ServerRequest findById(long id);

  List<ServerRequest> loadPending(int maxRequests);

  boolean deleteRequest(ServerRequest request, boolean skipKpi, RestService.ClearReason reason);

  void saveRequest(ServerRequest request);
}
