package app.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.brilabex.sdk.remoteapi.exception.GeneralException;
import com.brilabex.sdk.remoteapi.exception.NavigationException;

/**
 * Static wrappers over the connected service. Before init() or before connecting, the unchecked
 * IllegalStateException escapes without being wrapped.
 */
public abstract class RemoteNavigation {
	/**
	 * Starts navigation to the location specified via uri.
	 * 
	 * @param uri Uri of location
	 * @param navigationType Navigation type
	 * @param routeType Route type of applied route
	 * @throws GeneralException In case of error
	 */
	public static void startNavigation(String uri, String navigationType, int routeType) throws GeneralException {
		Bundle reply = new Bundle();
		try {
			reply = RemoteConnection.getInstance().getService().startNavigation(uri, navigationType, routeType);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		// A null reply counts as success here.
		if (reply != null && reply.containsKey("exception")) {
			throw new GeneralException(reply);
		}
	}

	/**
	 * Sets specific navigation preference to certain value.
	 *
	 * @param preferenceId Id of the preference to be set
	 * @param value Value to be stored
	 * @throws GeneralException In case of error
	 */
	public static void setPreference(String preferenceId, int value) throws GeneralException {
		Bundle reply = new Bundle();
		try {
			reply = RemoteConnection
					.getInstance()
					.getService()
					.setPreference(preferenceId, value);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if (reply.containsKey("exception")) {
			throw new GeneralException(reply);
		}
	}

	/**
	 * Sets specific option of the route to desired value.
	 *
	 * @param optionId Id of the option to be set
	 * @param value Value to be stored
	 * @param routeType Route to be be applied
	 * @throws NavigationException In case of error
	 */
	public static void setRouteOption(String optionId, int value, int routeType) throws NavigationException {
		Bundle reply = new Bundle();
		try {
			reply = RemoteConnection
					.getInstance()
					.getService()
					.setRouteOption(optionId, value, routeType);
		} catch (RemoteException e) {
			// This call reports failures as NavigationException rather than GeneralException.
			throw new NavigationException(e);
		}
		if (reply.containsKey("exception")) {
			throw new NavigationException(reply);
		}
	}
}
