package com.galdavik.txflexapp.core.communication;

import com.galdavik.txflexapp.core.communication.push.PushConnectionInfo;

/**
 * Push clients also receive transport events through the on* methods and relay them to a
 * ServerPushClientCallbackAction.
 */
public interface ServerPushClientInterface {


	/**
	 * Make a connection using the given push credentials.
	 */
	public int setupConnection(String strChannelToken, ServerPushClientCallbackAction callback);

	/***
	 * Stop / disconnect the connection
	 */
	public int stop();

	/***
	 * Reconnect the current push instance to the server.
	 */
	public void restoreConnection();

	/***
	 * Get if the service connected to the PUSH server
	 */
	public boolean isConnected();

	/**
	 * Get if the current connection is the persistent
	 */
	public boolean isPersistent();

	/**
	 * Get the current channel in use
	 */
	public String getChannelName();

	public void onConnecting();

	public void onReconnecting();

	public void onConnectionInfoReceived(PushConnectionInfo connectionInfo);

	public void onConnectionInfoReceived(int statusCode);

	public void onMessageReceived(Object message, long messageId);

	/**
	 * Listener passed to setupConnection. It receives the same events as the client, with the same
	 * arguments.
	 */
	public static interface ServerPushClientCallbackAction {
		public void onConnecting();
		public void onReconnecting();
		public void onConnectionInfoReceived(PushConnectionInfo connectionInfo);
		public void onConnectionInfoReceived(int statusCode);
		public void onMessageReceived(Object message, long messageId);
	}
}
