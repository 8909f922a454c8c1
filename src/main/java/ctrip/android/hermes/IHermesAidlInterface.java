/*
 * Lets a client process drive the compile service. asInterface turns the service's binder into a
 * local Stub or a Proxy. Each Proxy method writes the interface token and its arguments into a
 * Parcel and sends them under its own transaction code. Stub.onTransact checks the token, reads
 * the arguments back in the same order, calls the matching method and writes the reply. Each
 * method's reply starts with the exception header, and the two boolean methods then add an int, 1
 * or 0.
 */
package ctrip.android.hermes;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The Hermes compile process's interface (the binder interface the AIDL compiler makes: Stub on the serving side, Proxy on the calling side). */
public interface IHermesAidlInterface extends IInterface {
    /**
     * The callback travels as a binder, so the service receives a Proxy that calls back into the
     * registering process.
     */
    void registerCompileDone(ICompileAidlInterface callback) throws RemoteException;
    /**
     * Answers what the service's compiler returns for the task; HermesService answers false when
     * it has no compiler or no path.
     */
    boolean runCompileTask(String productVersion, String path, String packageId, boolean isIncrement) throws RemoteException;
    void stopCompileTaskAndProcess(String rnVersion, String workSpace) throws RemoteException;
    void stopAllTaskAndProcess() throws RemoteException;
    void unregisterCompileDone() throws RemoteException;
    void exitCompileProcess() throws RemoteException;
    boolean isBusinessCompiling(String productVersion, String path, String packageId) throws RemoteException;
    void enableCompilePool(boolean enable) throws RemoteException;
    void setGlobalHermesBuildCacheRoot(String path) throws RemoteException;

    abstract class Stub extends Binder implements IHermesAidlInterface {
        private static final String DESCRIPTOR = "ctrip.android.hermes.IHermesAidlInterface";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, e.g. runCompileTask is
         * FIRST_CALL_TRANSACTION + 1. Inserting or reordering a method shifts every later code, so
         * both processes must be built from the same list or calls land on the wrong method.
         */
        static final int TRANSACTION_registerCompileDone = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_runCompileTask = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stopCompileTaskAndProcess = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_stopAllTaskAndProcess = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_unregisterCompileDone = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_exitCompileProcess = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isBusinessCompiling = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_enableCompilePool = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setGlobalHermesBuildCacheRoot = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            // Registers this object under the descriptor so asInterface in the same process finds
            // it through queryLocalInterface.
            attachInterface(this, DESCRIPTOR);
        }

        public static IHermesAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from another process has no local interface and is wrapped in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IHermesAidlInterface) {
                return (IHermesAidlInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, unlike the Proxy, which hands back the remote one.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the system's query for the interface name.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_registerCompileDone: {
                    // Rejects a Parcel whose token is not this descriptor with SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder gives a null callback: asInterface returns null, and
                    // HermesService then clears its callback just as unregisterCompileDone would.
                    ICompileAidlInterface callback = ICompileAidlInterface.Stub.asInterface(data.readStrongBinder());
                    registerCompileDone(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runCompileTask: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order matches the Proxy's writes: productVersion, path, packageId, then
                    // the flag.
                    String productVersion = data.readString();
                    String path = data.readString();
                    String packageId = data.readString();
                    // Booleans come in as ints; any non-zero value counts as true.
                    boolean isIncrement = data.readInt() != 0;
                    boolean result = runCompileTask(productVersion, path, packageId, isIncrement);
                    reply.writeNoException();
                    // The result follows the exception header, matching the Proxy's readException
                    // and then readInt.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stopCompileTaskAndProcess: {
                    data.enforceInterface(DESCRIPTOR);
                    String rnVersion = data.readString();
                    String workSpace = data.readString();
                    stopCompileTaskAndProcess(rnVersion, workSpace);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopAllTaskAndProcess: {
                    data.enforceInterface(DESCRIPTOR);
                    stopAllTaskAndProcess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCompileDone: {
                    data.enforceInterface(DESCRIPTOR);
                    // HermesService's unregisterCompileDone only nulls its callback field;
                    // completions then return before reporting.
                    unregisterCompileDone();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_exitCompileProcess: {
                    data.enforceInterface(DESCRIPTOR);
                    // HermesService answers this with stopSelf, which returns at once, so the
                    // reply is still written.
                    exitCompileProcess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isBusinessCompiling: {
                    data.enforceInterface(DESCRIPTOR);
                    String productVersion = data.readString();
                    String path = data.readString();
                    String packageId = data.readString();
                    // productVersion and packageId are passed through as given; HermesService
                    // decides by path alone.
                    boolean result = isBusinessCompiling(productVersion, path, packageId);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_enableCompilePool: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enable = data.readInt() != 0;
                    enableCompilePool(enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setGlobalHermesBuildCacheRoot: {
                    data.enforceInterface(DESCRIPTOR);
                    String path = data.readString();
                    setGlobalHermesBuildCacheRoot(path);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder's own handling, which answers false for codes it
                    // does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IHermesAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                // Holds the service's binder; every method sends through it.
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than the Proxy, so it can be passed on or
                // linked for death notices.
                return remote;
            }

            @Override
            public void registerCompileDone(ICompileAidlInterface callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes null when no callback is given; the service side then reads a null
                    // binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_registerCompileDone, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean runCompileTask(String productVersion, String path, String packageId, boolean isIncrement) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(productVersion);
                    data.writeString(path);
                    data.writeString(packageId);
                    data.writeInt(isIncrement ? 1 : 0);
                    // Blocks until the service's onTransact has filled reply.
                    remote.transact(Stub.TRANSACTION_runCompileTask, data, reply, 0);
                    // Rethrows any exception the serving side recorded before the result is read.
                    reply.readException();
                    // Any non-zero int is true, the inverse of the service writing 1 or 0.
                    return reply.readInt() != 0;
                } finally {
                    // Recycled in finally so the parcels return to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopCompileTaskAndProcess(String rnVersion, String workSpace) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(rnVersion);
                    data.writeString(workSpace);
                    remote.transact(Stub.TRANSACTION_stopCompileTaskAndProcess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopAllTaskAndProcess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments: the Parcel holds only the interface token.
                    remote.transact(Stub.TRANSACTION_stopAllTaskAndProcess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCompileDone() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_unregisterCompileDone, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void exitCompileProcess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_exitCompileProcess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isBusinessCompiling(String productVersion, String path, String packageId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(productVersion);
                    data.writeString(path);
                    data.writeString(packageId);
                    remote.transact(Stub.TRANSACTION_isBusinessCompiling, data, reply, 0);
                    reply.readException();
                    // Same layout as runCompileTask's reply: the exception header, then a 1 or 0
                    // int.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void enableCompilePool(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as an int because onTransact reads it back with readInt.
                    data.writeInt(enable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_enableCompilePool, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setGlobalHermesBuildCacheRoot(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null path is written as a null string and read back as null; HermesService
                    // then skips making the folder.
                    data.writeString(path);
                    remote.transact(Stub.TRANSACTION_setGlobalHermesBuildCacheRoot, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
