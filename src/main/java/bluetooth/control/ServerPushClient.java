/*
 * Implements PushClient over a push service delegate. setup parses the JSON credentials with Gson,
 * stops any previous delegate, accepts only technology type 0, and then sets up a new
 * PubNubPushService with this object as its callback target. Every callback is forwarded unchanged
 * to the listener given to setup, so setup must run before any callback arrives. stop halts the
 * delegate and drops it.
 */
package bluetooth.control;

import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_ALWAYS;
import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_NORMAL;
import static com.galdavik.txflexapp.logging.LogType.SERVER;

import androidx.annotation.NonNull;

import app.flex.FlexApplication;
import app.push.pubnub.PubNubPushService;
import app.push.pubnub.PushService;

import com.google.gson.Gson;
import com.galdavik.txflexapp.core.communication.push.PushConnectionInfo;
import com.galdavik.txflexapp.core.communication.push.PushCredential;
import com.galdavik.txflexapp.logging.CrashlyticsLogger;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogUtility;

public final class ServerPushClient implements PushClient {

  /**
   * Only affects the log tag and isPersistent().
   */
  public boolean persistent;

  public PushService delegate = null;
  public Listener listener = null;
  @NonNull
  public String clientId = "";

  public String logTag;


  public ServerPushClient() {
    this(false);
  }


  public ServerPushClient(boolean isPersistent) {
    this.persistent = isPersistent;
    // For example, a persistent client logs as "[Persistent] ServerPushClient".
    this.logTag = String.format("[%s] %s", (isPersistent ? "Persistent" : "Default"), "ServerPushClient");
  }


  @Override
  public void onStatus(final int status) {
    listener.onStatus(status);
  }


  @Override
  public void onConnected() {
    listener.onConnected();
  }


  @Override
  public void onDisconnected() {
    listener.onDisconnected();
  }


  @Override
  public void onMessage(final Object message, final long timestamp) {
    listener.onMessage(message, timestamp);
  }


  @Override
  public void onConnectionInfo(final PushConnectionInfo connectionInfo) {
    listener.onConnectionInfo(connectionInfo);
  }


  @Override
  public void restoreConnection() {
    LogUtility.log(logTag, LOGLEVEL_NORMAL, SERVER, "restoreConnection");
    // Releases the delegate but keeps the reference, unlike stop().
    if (delegate != null) {
      delegate.release();
    }
  }


  @Override
  public boolean isPersistent() {
    return this.persistent;
  }


  @Override
  public int setup(@NonNull final String pushcredentials,
                   @NonNull final Listener listener) {
    this.listener = listener;
    LogUtility.log(LOGLEVEL_NORMAL, SERVER, logTag + "setup connection");
    // Empty credentials store the listener and return 0 without touching the delegate.
    if (!pushcredentials.isEmpty()){
      try {
        // The JSON string may not represent a proper PushCredential object;
        // Gson then creates one with unassigned fields instead of throwing.
        final Gson gson = new Gson();
        final PushCredential credential = gson.fromJson(pushcredentials, PushCredential.class);

        // Set before the technology check, so the channel name is kept even when setup returns -1.
        clientId = credential.getChannelName();

        // stop() runs before the check, so a rejected technology type also leaves no delegate, and
        // the null check below always creates a new service.
        this.stop();

        if (credential.getTechnologyType() != 0) {
          LogUtility.log(logTag, LOGLEVEL_ALWAYS, SERVER, "The technology type is not 0, but " + credential.getTechnologyType());
          return -1;
        }

        if (delegate == null) {
          delegate = new PubNubPushService();
        }

        delegate.setup(credential, this, FlexApplication.getAppContext());
      }
      catch (final Exception e) {
        LogUtility.log(logTag, LOGLEVEL_NORMAL, SERVER, "Received PUSH credentials do not return valid JSON");
        CrashlyticsLogger.logException(logTag, SERVER, "Received PUSH credentials do not return valid JSON", e);
        return -1;
      }
    }

    return 0;
  }


  @Override
  public int stop() {
    LogUtility.log(logTag, LOGLEVEL_NORMAL, SERVER, "stop.");
    if (delegate != null) {
      Log.d(logTag, "stopping push client");
      delegate.stop();
      delegate = null;
    }
    return 0;
  }


}
