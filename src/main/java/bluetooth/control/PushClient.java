package bluetooth.control;

import com.galdavik.txflexapp.core.communication.push.PushConnectionInfo;

/**
 * Common interface for push clients across technologies.
 */
public interface PushClient {

	/**
	 * Receives the state of a {@link PushClient} and its incoming messages.
	 */
	public interface Listener {
		/**
		 * Called when the status of the client changes.
		 * 
		 * @param status
		 *            the new status of this push client
		 */
		void onStatus(int status);

		/**
		 * Called when the push client is connected to the server.
		 */
		void onConnected();

		/**
		 * Called when the push client is disconnected from the server.
		 */
		void onDisconnected();

		/**
		 * Called whenever the client receives a message from the server.
		 * 
		 * @param message
		 *            the message from the server
		 * @param timeToken
		 *            the time of the message
		 */
		void onMessage(Object message, long timeToken);

		/**
		 * Passes the connection information of the push technology to the creator of the PushClient.
		 *
		 * @param connectionInfo the new connection information
		 */
		void onConnectionInfo(PushConnectionInfo connectionInfo);

	}

	/**
	 * The same events as Listener, received by the client itself. A client can be passed to its
	 * push technology as the event sink, and can relay each event to the Listener given to setup.
	 */
	void onStatus(int status);

	void onConnected();

	void onDisconnected();

	void onMessage(Object message, long timestamp);

	void onConnectionInfo(PushConnectionInfo connectionInfo);

	/**
	 * Restores the connection of the underlying push service.
	 */
	void restoreConnection();

	/**
	 * Reports the persistence flag chosen when the client was created. Implementations here do not
	 * derive it from the connection state.
	 */
	boolean isPersistent();

	/**
	 * This method sets up this {@link PushClient}.
	 *
	 * @param pushcredentials
	 *            a {@link String} containing all the credentials (stored as JSON)
	 * @param listener
	 *            to start receiving the state of the {@link PushClient} and incoming messages.
	 *
	 * @return 0 on success, a negative value on failure
	 * @see Listener
	 */
	int setup(String pushcredentials,
			  Listener listener);

	/**
	 * This method stops the current {@link PushClient}.
	 */
	int stop();
}
