/*
 * Wraps one push connection for a channel. setupConnection parses JSON credentials, tears down any
 * previous connection and, for technology type 0 only, builds a PubNubPush and sets it up with
 * this object as listener. The push object calls the on... methods, which forward each event
 * unchanged to the callback stored by setupConnection. stop, restoreConnection and isConnected act
 * on the current push object and do nothing, or report false, when there is none. The persistent
 * flag only shapes the log tag and the value isPersistent returns.
 */
package com.galdavik.txflexapp.core.communication;

import com.google.gson.Gson;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.push.PubNubPush;
import com.galdavik.txflexapp.core.communication.push.PushConnectionInfo;
import com.galdavik.txflexapp.core.communication.push.PushCredential;
import com.galdavik.txflexapp.core.communication.push.PushType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

public final class ServerPushClient implements ServerPushClientInterface {
	/**
	 * Null while there is no connection; set in setupConnection and cleared by stop.
	 */
	private PushType mPushType = null;
	private ServerPushClientCallbackAction callbacks = null;
	private boolean isPersistentChannel = false;
	private String channelName = "";
	private String TAG;

	public ServerPushClient(boolean isPersistent) {
		isPersistentChannel = isPersistent;
		String strTitle = isPersistent ? "Persistent" : "Default";
		// For example "[Persistent] ServerPushClient" when isPersistent is true.
		TAG = String.format("[%s] %s", strTitle, ServerPushClient.class.getSimpleName());
	}

	public ServerPushClient() {
		this(false);
	}

	@Override
	public int setupConnection(String strCredential, ServerPushClientCallbackAction callback) {

		this.callbacks = callback;
		LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, TAG + "setup connection");
		// An empty credential returns 0 and leaves the current connection and channel name alone;
		// a null one throws here, outside the try.
		if (!strCredential.isEmpty()) {

			try {
				PushCredential credential = new Gson().fromJson(strCredential, PushCredential.class);

				// Set before the type check, so a rejected credential still changes what
				// getChannelName reports.
				channelName = credential.getChannelName();

				// Runs before the type check, so a credential with an unsupported type leaves no
				// connection at all; it also clears mPushType, so a new PubNubPush is built below
				// for each accepted credential.
				stop();
				if (credential.getTechnologyType() != 0) {
					LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "The technology type is not 0, but " + credential.getTechnologyType());
					return -1;
				}

				if(mPushType == null)
					mPushType = new PubNubPush();

				mPushType.setup(credential, this, FlexApplication.getAppContext());
			} catch (Exception e) {
				// Parse and setup errors are logged, and the method returns -1. If the error
				// comes after stop(), the old connection is already gone.
				LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Received PUSH credentials do not return valid JSON");
				return -1;
			}
		}
		return 0;
	}

	@Override
	public int stop() {
		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "stop.");
		if (mPushType != null) {
			Log.d(TAG, "stopping push client");
			mPushType.stop();
			mPushType = null;
		}

		return 0;
	}

	@Override
	public void restoreConnection() {
		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "restoreConnection");
		if (mPushType != null)
			mPushType.reconnect();
	}

	@Override
	public boolean isConnected() {
		return (mPushType != null) ? mPushType.isConnected() : false;
	}


	@Override
	public void onMessageReceived(Object message, long messageId) {
		// Needs setupConnection to have stored a callback first; until then callbacks is null and
		// each forwarding method throws.
		callbacks.onMessageReceived(message, messageId);
	}


	@Override
	public void onConnecting() {
		callbacks.onConnecting();
	}

	@Override
	public void onReconnecting() {
		callbacks.onReconnecting();
	}

	@Override
	public void onConnectionInfoReceived(PushConnectionInfo info) {
		callbacks.onConnectionInfoReceived(info);
	}

	@Override
	public void onConnectionInfoReceived(int status) {
		callbacks.onConnectionInfoReceived(status);
	}


	@Override
	public boolean isPersistent() {
		return isPersistentChannel;
	}

	@Override
	public String getChannelName() {
		return channelName;
	}

}
