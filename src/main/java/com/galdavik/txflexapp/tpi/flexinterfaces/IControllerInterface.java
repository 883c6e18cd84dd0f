/*
 * Defines a four-method Binder interface together with its marshalling. A caller gets an
 * IControllerInterface from Stub.asInterface, and for a remote binder it receives a Proxy. Each
 * Proxy method writes the interface token, sends a numbered transaction and reads the reply. On
 * the serving side, Stub.onTransact checks the token, maps the number to the matching method of
 * the subclass and writes the reply. A process-wide default implementation can stand in when a
 * transaction goes unhandled.
 */
package com.galdavik.txflexapp.tpi.flexinterfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IControllerInterface extends IInterface {

    void getData() throws RemoteException;

    void getDataWithRecurringUpdates() throws RemoteException;

    boolean isRecurringUpdateCall() throws RemoteException;

    void stopRecurringUpdates() throws RemoteException;

    abstract class Stub extends Binder implements IControllerInterface {

        /**
         * Each code picks one method in onTransact, and the Proxy and the Stub must agree on them.
         * Codes 3 and 4 do not follow the order in which the methods are declared.
         */
        static final int TRANSACTION_getData = 1;
        static final int TRANSACTION_getDataWithRecurringUpdates = 2;
        static final int TRANSACTION_stopRecurringUpdates = 3;
        static final int TRANSACTION_isRecurringUpdateCall = 4;
        /**
         * The same descriptor text also appears as literals throughout both classes. Every copy
         * must match, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface";

        /**
         * Registers this object under the descriptor so that queryLocalInterface returns it to
         * callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, "com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface");
        }

        /**
         * Returns null for a null binder. Returns the object itself when it lives in this process,
         * so no parceling happens. Otherwise returns a Proxy that marshals each call.
         */
        public static IControllerInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface");
                return (iin != null && iin instanceof IControllerInterface) ? (IControllerInterface) iin : new Proxy(obj);
            }
        }

        public static IControllerInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Once a default is set, any later call throws, even with null. Before that, null returns
         * false and leaves the default unset.
         */
        public static boolean setDefaultImpl(IControllerInterface impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every method case checks the interface token before calling the subclass and writes an
         * exception-free header, so the Proxy's readException passes. Case 4 then writes the
         * boolean as 1 or 0.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface");
                    this.getData();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface");
                    this.getDataWithRecurringUpdates();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface");
                    this.stopRecurringUpdates();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface");
                    boolean _result = this.isRecurringUpdateCall();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                // Answered with the descriptor alone, with no token check and no exception header.
                case 1598968902:
                    reply.writeString("com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface");
                    return true;
                default:
                    // Codes not listed fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IControllerInterface {
            /**
             * Shared by all proxies and consulted only when transact returns false.
             */
            public static IControllerInterface sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface";
            }

            /**
             * Sends the call with flags 0, so transact waits for the reply. If the binder reports
             * the code as unhandled and a default exists, the default runs instead; otherwise
             * readException rethrows any exception the server wrote. Both parcels are recycled in
             * finally, including on the early return.
             */
            public void getData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface");
                    if (!this.mRemote.transact(Stub.TRANSACTION_getData, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getData();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Same pattern as getData, with its own transaction code.
             */
            public void getDataWithRecurringUpdates() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface");
                    if (!this.mRemote.transact(Stub.TRANSACTION_getDataWithRecurringUpdates, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getDataWithRecurringUpdates();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Same pattern as getData, with its own transaction code.
             */
            public void stopRecurringUpdates() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface");
                    if (!this.mRemote.transact(Stub.TRANSACTION_stopRecurringUpdates, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stopRecurringUpdates();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public boolean isRecurringUpdateCall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface");
                    // The condition is inverted from the other methods: the reply is read when
                    // transact succeeds or no default exists, and a nonzero int means true. The
                    // default answers only when transact returns false and a default is set.
                    if (this.mRemote.transact(Stub.TRANSACTION_isRecurringUpdateCall, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt() != 0;
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().isRecurringUpdateCall();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }

    /**
     * Does nothing and returns false and a null binder. An instance can be passed to
     * setDefaultImpl as a fallback.
     */
    class Default implements IControllerInterface {

        public IBinder asBinder() {
            return null;
        }

        public void getData() throws RemoteException {
        }

        public void getDataWithRecurringUpdates() throws RemoteException {
        }

        public boolean isRecurringUpdateCall() throws RemoteException {
            return false;
        }

        public void stopRecurringUpdates() throws RemoteException {
        }
    }
}
