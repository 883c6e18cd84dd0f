package app.remote2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for AIDL server stubs.
 * Implements IInterface and handles transaction dispatch.
 */
public abstract class StubBase extends Binder implements IInterface {

    public StubBase(String interfaceDescriptor) {
        // attachInterface lets queryLocalInterface return this object to callers in the same
        // process, so their calls skip parceling.
        this.attachInterface(this, interfaceDescriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Called for every transaction not handled by the framework.
     *
     * @return whether the transaction was handled
     */
    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Transaction codes above 0xFFFFFF (LAST_CALL_TRANSACTION) are system transactions (e.g., INTERFACE_TRANSACTION)
        if (code > 0xFFFFFF) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // For custom codes, verify the interface token
            data.enforceInterface(getInterfaceDescriptor());
        }
        // System codes that the superclass declines also reach this point, without an interface
        // token check.
        return dispatchTransaction(code, data, reply, flags);
    }
}
