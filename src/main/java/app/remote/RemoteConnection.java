package app.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.brilabex.sdk.remoteapi.exception.GeneralException;

import app.aidl.RemoteCallback;
import app.aidl.RemoteService;
import app.reporting.ErrorReporter;

/**
 * Holds the one binding to the remote navigation service. init() must run before getInstance(),
 * and each init() replaces the previous instance.
 */
public class RemoteConnection {
	public static final String TAG = RemoteConnection.class.getName();
	public static final Object INSTANCE_LOCK = new Object();
	public static RemoteConnection instance = null;
	
	public final Context context;
	public boolean unbound = false;
	public RemoteService service = null;
	public final Intent bindIntent;
	public RemoteListener listener;
	
	/**
	 * Registered with the service once connected. Error code 2000 always goes to ErrorReporter and
	 * never reaches the listener. Other codes are dropped when no listener is set.
	 */
	public RemoteCallback callback = new RemoteCallback.Stub() {
		@Override
		public void onError(int errorCode, String errorString) {
			if (errorCode == 2000) {
				ErrorReporter.getInstance().report(errorString);
			} else if (listener != null) {
			    listener.onError(errorCode, errorString);
			}
		}

		@Override
		public void onMessage(String message) {
			// No handler is attached to this event.
		}

		@Override
		public void onActiveChanged(boolean active) {
			// No handler is attached to this event.
		}
	};
	
	public ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, "The connection to the service got disconnected unexpectedly!");
			if (listener != null) {
				listener.onDisconnected();
			}
			// Cleared only after the listener is notified, so a listener calling getService()
			// inside onDisconnected still gets the old proxy.
			service = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "The service is now connected!");
			RemoteConnection.this.service = RemoteService.Stub.asInterface(service);
			// Without a listener the service field is still set, but no callback is registered and
			// onConnected never fires.
			if (RemoteConnection.this.service != null && listener != null) {
				try {
					RemoteConnection.this.service.registerCallback(callback); // register default callback.
				} catch (RemoteException e) {
					// A failed registration is only printed; onConnected still follows.
					e.printStackTrace();
				}

				listener.onConnected();
			}
			// Reset so that disconnect() unbinds again after a reconnect.
			unbound = false;
		}
	};

	
	public RemoteConnection(Context context, String packageName, String className, RemoteListener listener) {
		this.context = context;
		// The explicit class name makes the bind target exactly this component; the action alone
		// does not pick it.
		bindIntent = new Intent("com.brilabex.intent.action.bindRemoteService");
		bindIntent.setClassName(packageName, className);
		this.listener = listener;
	}
	
	/**
	 * Gets instance of {@link RemoteConnection} class. If class was not instanciated with
	 * {@link #init(Context, String, String, RemoteListener)}, IllegalStateException is thrown.
	 * 
	 * @return An instance of {@link RemoteConnection}
	 */
	public static RemoteConnection getInstance() {
		synchronized(INSTANCE_LOCK) {
			if (instance == null) {
				throw new IllegalStateException("Api class was not instanciated, call init(..) first");
			}
			return instance;
		}
	}
	
	/**
	 * Instanciate {@link RemoteConnection} class. Call this method before any operation with {@link RemoteConnection} is performed.
	 * 
	 * @param context Context used to bind the service
	 * @param listener for call-back when application is connected or disconnected to the service.
	 * @return An instance of {@link RemoteConnection}
	 */
	public static RemoteConnection init(Context context, String packageName, String className, RemoteListener listener) {
		synchronized(INSTANCE_LOCK) {
			// The previous instance is replaced without being disconnected.
			instance = new RemoteConnection(context, packageName, className, listener);
			return instance;
		}
	}
	
	/**
	 * Starts connecting to the service. When application is connected/disconnected the {@link RemoteListener#onConnected()} and 
	 * {@link RemoteListener#onDisconnected()} callback is called.
	 * 
	 */
	public void connect() {
		// Returns at once, and the return value of bindService is ignored. getService() works only
		// after onServiceConnected has run.
		unbound = false;
		context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * Disconnects application from the service.
	 */
	public void disconnect() {
		// Repeated calls do nothing. The binding is released even when the service is not
		// connected yet or was lost.
		if (!unbound) {
			if (service != null) {
				try {
					service.unregisterCallback(callback);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			try {
				context.unbindService(connection);
			} catch (IllegalArgumentException e) {
				// Not bound; nothing to release.
			}
			unbound = true;
			// Afterwards getService() throws until the next onServiceConnected.
			service = null;
		}
	}
	
	public RemoteService getService() {
		if (service != null) {
			return service;
		} else {
			throw new IllegalStateException("You are not connected to service, call connect() first.");
		}
	}

	/**
	 * Asks the service whether it is active.
	 *
	 * @return the active state reported by the service
	 * @throws RemoteException If the remote call fails
	 */
	public boolean isActive() throws RemoteException {
		// Goes through the singleton rather than this object, so it talks to whichever instance
		// init() created last.
		return getInstance().getService().isActive();
	}

	/**
	 * Sets the active state of the service.
	 *
	 * @param active the active state to be set
	 * @throws RemoteException If the remote call fails
	 */
	public void setActive(boolean active) throws RemoteException {
		getInstance().getService().setActive(active);
	}

	/**
	 * Checks if the certain feature is enabled or disabled
	 *
	 * @param featureId A feature id
	 * @return true if feature is enabled, false in other case
	 * @throws GeneralException In case of error
	 */
	public static boolean isFeatureEnabled(int featureId) throws GeneralException {
		// The service reports failure by putting an "exception" key in the reply. The result is
		// read from "value", and a missing key reads as false.
		Bundle reply = new Bundle();
		try {
			reply = RemoteConnection
					.getInstance()
					.getService()
					.isFeatureEnabled(featureId);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if (reply.containsKey("exception")) {
			throw new GeneralException(reply);
		}
		// Bundle.getBoolean returns false when "value" is absent.
		return reply.getBoolean("value");
	}

	/**
	 * Checks if the certain option is enabled or disabled
	 *
	 * @param optionId A option id
	 * @return true if option is enabled, false in other case
	 * @throws GeneralException In case of error
	 */
	public static boolean isOptionEnabled(int optionId) throws GeneralException {
		// Same reply rules as isFeatureEnabled.
		Bundle reply = new Bundle();
		try {
			reply = RemoteConnection
					.getInstance()
					.getService()
					.isOptionEnabled(optionId);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if (reply.containsKey("exception")) {
			throw new GeneralException(reply);
		}
		return reply.getBoolean("value");
	}
}
