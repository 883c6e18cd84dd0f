// Stand-in for the navigation app's AIDL callback interface (app.aidl.RemoteCallback, generated from the host app's remote SDK, not served by any registry): only the members this app calls.
package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Events of the navigation service: errors and app events (onError), messages and the active state. */
public interface RemoteCallback extends IInterface {

    void onError(int errorCode, String errorString) throws RemoteException;

    void onMessage(String message) throws RemoteException;

    void onActiveChanged(boolean active) throws RemoteException;

    abstract class Stub extends Binder implements RemoteCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
