/*
 * Stores outgoing server requests for later sending: save one, read a batch up to a count or a
 * single one by message id, and remove one.
 */
package com.galdavik.txflexapp.controllers.communication;

import com.galdavik.txflexapp.core.communication.rest.CachedServerSendData;

import java.util.List;

public interface CachedServerRequestController {
  void save(CachedServerSendData cachedServerSendData);

  List<CachedServerSendData> getCacheRequestData(int maxRequests);

  CachedServerSendData getCacheRequestData(long msgId);

  void remove(CachedServerSendData data);
}
