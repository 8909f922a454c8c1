/*
 * The binder contract between a client and the compile service: Stub decodes incoming transactions
 * and dispatches them to the serving object's methods, while Proxy packs each call into a Parcel
 * and sends it through the remote IBinder. Both sides must agree on the descriptor, the
 * transaction codes and the order in which every argument is written and read; changing one side
 * alone garbles the call. Callers get an instance through asInterface, which returns the local
 * object when the binder lives in the same process and a Proxy otherwise. Booleans cross as ints,
 * 1 for true and 0 for false.
 */
package ctrip.android.hermesv2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** HermesService's interface (the binder interface the AIDL compiler makes: Stub on the serving side, Proxy on the calling side). */
public interface IHermesAidlInterfaceV2 extends IInterface {
    /**
     * The callback crosses as its binder, or null, and the serving side wraps it again through
     * ICompileAidlInterfaceV2.Stub.asInterface.
     */
    void registerCompileDone(ICompileAidlInterfaceV2 callback) throws RemoteException;
    void setDebugAble(boolean able) throws RemoteException;
    boolean runCompileTask(String productName, String targetBusinessPath, String packageId, int priority, boolean enableIncrement) throws RemoteException;
    void stopCompileTaskAndProcess(String productName, String targetBusinessPath) throws RemoteException;
    boolean isBusinessCompiling(String productName, String targetBusinessPath, String packageId) throws RemoteException;

    abstract class Stub extends Binder implements IHermesAidlInterfaceV2 {
        /**
         * Each Proxy call writes this as the interface token and onTransact checks it with
         * enforceInterface; the Stub also attaches itself under it, so both processes must use the
         * same string.
         */
        private static final String DESCRIPTOR = "ctrip.android.hermesv2.IHermesAidlInterfaceV2";
        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION and their values are part of the wire
         * contract, so renumbering or reordering them breaks a peer built with other codes.
         */
        static final int TRANSACTION_registerCompileDone = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setDebugAble = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_runCompileTask = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_stopCompileTaskAndProcess = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isBusinessCompiling = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it within the same process, so no Proxy is made there.
            attachInterface(this, DESCRIPTOR);
        }

        public static IHermesAidlInterfaceV2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Within the process this yields the Stub itself and calls become direct Java calls
            // with no parceling; for a binder from another process there is no local interface and
            // a Proxy is built.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IHermesAidlInterfaceV2) {
                return (IHermesAidlInterfaceV2) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query; answering with DESCRIPTOR
            // lets a peer check which interface the binder speaks.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_registerCompileDone: {
                    // Rejects a parcel whose interface token differs from DESCRIPTOR before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    ICompileAidlInterfaceV2 callback = ICompileAidlInterfaceV2.Stub.asInterface(data.readStrongBinder());
                    registerCompileDone(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDebugAble: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int means true, matching the 1 or 0 the Proxy writes.
                    boolean able = data.readInt() != 0;
                    setDebugAble(able);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runCompileTask: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads follow the Proxy's write order: productName, targetBusinessPath,
                    // packageId, priority, enableIncrement; since three are strings, swapping two
                    // reads would mix values silently instead of failing.
                    String productName = data.readString();
                    String targetBusinessPath = data.readString();
                    String packageId = data.readString();
                    int priority = data.readInt();
                    boolean enableIncrement = data.readInt() != 0;
                    boolean result = runCompileTask(productName, targetBusinessPath, packageId, priority, enableIncrement);
                    // The no-exception marker goes before the result because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stopCompileTaskAndProcess: {
                    data.enforceInterface(DESCRIPTOR);
                    String productName = data.readString();
                    String targetBusinessPath = data.readString();
                    stopCompileTaskAndProcess(productName, targetBusinessPath);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isBusinessCompiling: {
                    data.enforceInterface(DESCRIPTOR);
                    String productName = data.readString();
                    String targetBusinessPath = data.readString();
                    String packageId = data.readString();
                    boolean result = isBusinessCompiling(productName, targetBusinessPath, packageId);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    // Codes not listed here, including the framework's own system transactions, go
                    // to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Each call obtains two pooled Parcels, writes the token and arguments, transacts,
         * rethrows any exception the serving side reported, reads the result if there is one, and
         * recycles both parcels in finally.
         */
        private static class Proxy implements IHermesAidlInterfaceV2 {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this, so handing the Proxy onward hands
                // out the service's binder.
                return remote;
            }

            @Override
            public void registerCompileDone(ICompileAidlInterfaceV2 callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the serving side turns back
                    // into null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 makes this a two-way call: transact blocks until the serving side
                    // has written its reply.
                    remote.transact(Stub.TRANSACTION_registerCompileDone, data, reply, 0);
                    // Rethrows an exception the serving side wrote into the reply; when it wrote
                    // writeNoException this returns quietly.
                    reply.readException();
                } finally {
                    // Recycled in finally so the pooled parcels are returned even when transact
                    // throws RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDebugAble(boolean able) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(able ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setDebugAble, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean runCompileTask(String productName, String targetBusinessPath, String packageId, int priority, boolean enableIncrement) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(productName);
                    data.writeString(targetBusinessPath);
                    data.writeString(packageId);
                    data.writeInt(priority);
                    data.writeInt(enableIncrement ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_runCompileTask, data, reply, 0);
                    reply.readException();
                    // Reads the int written after writeNoException; a reply holding 1 gives true,
                    // 0 gives false.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopCompileTaskAndProcess(String productName, String targetBusinessPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(productName);
                    data.writeString(targetBusinessPath);
                    remote.transact(Stub.TRANSACTION_stopCompileTaskAndProcess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isBusinessCompiling(String productName, String targetBusinessPath, String packageId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(productName);
                    data.writeString(targetBusinessPath);
                    data.writeString(packageId);
                    remote.transact(Stub.TRANSACTION_isBusinessCompiling, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
