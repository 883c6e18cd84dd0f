package app.remote2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for AIDL client proxies.
 * Provides utility methods for inter-process communication via Parcel transactions.
 */
public abstract class AidlProxy implements IInterface {

    /**
     * Remote binder that every transaction of this proxy goes through; asBinder returns this same
     * object.
     */
    public final IBinder binder;
    public final String interfaceDescriptor;

    public AidlProxy(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Creates a new Parcel with the interface token already written.
     */
    public final Parcel obtainRequestParcel() {
        // StubBase.onTransact checks this token with enforceInterface for codes up to 0xFFFFFF, so
        // arguments must be written after it.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(interfaceDescriptor);
        return data;
    }

    /**
     * Executes a synchronous transaction and checks for exceptions.
     *
     * @param methodId the transaction code
     * @param requestData the request parcel (will be recycled regardless of success/failure)
     * @throws RemoteException if the transaction fails or an exception is returned
     */
    public final void transactForResult(int methodId, Parcel requestData) throws RemoteException {
        Parcel replyData = Parcel.obtain();
        try {
            // The reply is recycled before returning, so this method only suits calls whose
            // outcome is success or an exception. readException rethrows an exception that the
            // remote side wrote into the reply.
            binder.transact(methodId, requestData, replyData, 0);
            replyData.readException();
        } finally {
            // requestData is recycled here on every path, so callers must not touch it after the
            // call.
            requestData.recycle();
            replyData.recycle();
        }
    }

    /**
     * Executes a one-way (async) transaction.
     *
     * @param methodId the transaction code
     * @param requestData the request parcel (will be recycled)
     */
    public final void transactOneWay(int methodId, Parcel requestData) {
        try {
            // FLAG_ONEWAY (1) indicates fire-and-forget
            binder.transact(methodId, requestData, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // rethrown unchecked, the method declares no exceptions
            throw sneakyThrow(e);
        } finally {
            requestData.recycle();
        }
    }

    /**
     * The cast is erased at runtime, so a checked exception passes through undeclared. The
     * RuntimeException return type lets call sites write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
