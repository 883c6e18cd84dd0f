package app.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.brilabex.sdk.remoteapi.exception.GeneralException;

/**
 * Static wrappers over the connected service, using the same reply rules as RemoteNavigation.
 */
public abstract class RemoteOptions {
	/**
	 * Sets specific navigation mode as default.
	 *
	 * @param navigationMode Id of the navigation mode to be set
	 * @throws GeneralException In case of error
	 */
	public static void setNavigationMode(int navigationMode) throws GeneralException {
		// A reply holding an "exception" key is turned into a GeneralException.
		Bundle reply = new Bundle();
		try {
			reply = RemoteConnection
					.getInstance()
					.getService()
					.setNavigationMode(navigationMode);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if (reply.containsKey("exception")) {
			throw new GeneralException(reply);
		}
	}
}
