package app.remote;

/**
 * Implemented by the app and passed to RemoteConnection. onConnected follows an attempt to
 * register the service callback. onError never receives code 2000.
 */
public interface RemoteListener {
	
	/**
	 * This callback is called when the application successfully established connection with the service.
	 */
	void onConnected();
	
	/**
	 * This callback is called as soon as the connection to the service is terminated.
	 */
	void onDisconnected();
	
	/**
	 * This callback is called when an error happens.
	 * 
	 */
	void onError(int errorCode, String errorInfo);
}
