/*
 * Contract for ending a device session: a direct teardown, and a disconnect handler that takes the
 * close reason.
 */
package app.presenter.provider;

import app.codes.SessionCloseReason;

public interface DeviceConnectionHandler {
  void performDisconnect(boolean sendEvents);

  void onDisconnect(SessionCloseReason sessionCloseReason);
}
