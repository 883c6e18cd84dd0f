// Stand-in for the navigation app's AIDL service interface (app.aidl.RemoteService, generated from the host app's remote SDK, not served by any registry): only the members this app calls.
package app.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The navigation service. Replies are Bundles: an error under "exception", a result under "value".
 */
public interface RemoteService extends IInterface {

    void registerCallback(RemoteCallback callback) throws RemoteException;

    void unregisterCallback(RemoteCallback callback) throws RemoteException;

    boolean isActive() throws RemoteException;

    void setActive(boolean active) throws RemoteException;

    Bundle isFeatureEnabled(int featureId) throws RemoteException;

    Bundle isOptionEnabled(int optionId) throws RemoteException;

    Bundle startNavigation(String uri, String navigationType, int routeType) throws RemoteException;

    Bundle setPreference(String preferenceId, int value) throws RemoteException;

    Bundle setRouteOption(String optionId, int value, int routeType) throws RemoteException;

    Bundle setNavigationMode(int navigationMode) throws RemoteException;

    /**
     * asInterface plays the navigation app's service inside this process: setActive starts the app,
     * which sends the app-started event (1010) to the registered callback.
     */
    abstract class Stub extends Binder implements RemoteService {
        private static final String DESCRIPTOR = "app.aidl.RemoteService";
        private static final int EVENT_APP_STARTED = 1010;

        public static RemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteService ? (RemoteService) local : new Local();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Local extends Stub {
            private RemoteCallback callback;
            private boolean active;

            @Override
            public void registerCallback(RemoteCallback callback) {
                this.callback = callback;
            }

            @Override
            public void unregisterCallback(RemoteCallback callback) {
                if (this.callback == callback) {
                    this.callback = null;
                }
            }

            @Override
            public boolean isActive() {
                return active;
            }

            /** Brings the navigation app up (in the background when the flag is set); the first call starts it. */
            @Override
            public void setActive(boolean background) throws RemoteException {
                if (!active) {
                    active = true;
                    if (callback != null) {
                        callback.onError(EVENT_APP_STARTED, null);
                    }
                }
            }

            @Override
            public Bundle isFeatureEnabled(int featureId) {
                return value(active);
            }

            @Override
            public Bundle isOptionEnabled(int optionId) {
                return value(active);
            }

            @Override
            public Bundle startNavigation(String uri, String navigationType, int routeType) {
                return new Bundle();
            }

            @Override
            public Bundle setPreference(String preferenceId, int value) {
                return new Bundle();
            }

            @Override
            public Bundle setRouteOption(String optionId, int value, int routeType) {
                return new Bundle();
            }

            @Override
            public Bundle setNavigationMode(int navigationMode) {
                return new Bundle();
            }

            private static Bundle value(boolean value) {
                Bundle reply = new Bundle();
                reply.putBoolean("value", value);
                return reply;
            }
        }
    }
}
