/*
 * Carries one compile-done report across processes. The listening side passes a Stub subclass's
 * binder, and the reporting side wraps that binder in a Proxy through asInterface. The Proxy
 * writes the seven arguments into a Parcel, and Stub.onTransact reads them back in the same order
 * before calling the local onHermesCompileDone. Booleans travel as an int, 1 or 0.
 */
package ctrip.android.hermes;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Told by the Hermes compile process when a compile finished (the binder interface the AIDL compiler makes: Stub on the serving side, Proxy on the calling side). */
public interface ICompileAidlInterface extends IInterface {
    void onHermesCompileDone(String productVersion, String path, String packageId, int status, long charset_mTime, long bundle_mTime, boolean enableCompilePool) throws RemoteException;

    abstract class Stub extends Binder implements ICompileAidlInterface {
        private static final String DESCRIPTOR = "ctrip.android.hermes.ICompileAidlInterface";
        /**
         * The code the Proxy sends and onTransact matches; both processes must use the same value.
         */
        static final int TRANSACTION_onHermesCompileDone = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICompileAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Within one process the binder is the Stub itself, so calls go straight to it without
            // any Parcel.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICompileAidlInterface) {
                return (ICompileAidlInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the system's query for the interface name with the descriptor.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onHermesCompileDone: {
                    // Checks the token the Proxy wrote with writeInterfaceToken; a mismatch throws
                    // SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    String productVersion = data.readString();
                    String path = data.readString();
                    String packageId = data.readString();
                    int status = data.readInt();
                    long charset_mTime = data.readLong();
                    long bundle_mTime = data.readLong();
                    // Reads must follow the Proxy's write order exactly, since a Parcel has no
                    // field names.
                    boolean enableCompilePool = data.readInt() != 0;
                    onHermesCompileDone(productVersion, path, packageId, status, charset_mTime, bundle_mTime, enableCompilePool);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICompileAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onHermesCompileDone(String productVersion, String path, String packageId, int status, long charset_mTime, long bundle_mTime, boolean enableCompilePool) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(productVersion);
                    data.writeString(path);
                    data.writeString(packageId);
                    data.writeInt(status);
                    data.writeLong(charset_mTime);
                    data.writeLong(bundle_mTime);
                    data.writeInt(enableCompilePool ? 1 : 0);
                    // Flags 0 makes a blocking call that waits for the reply.
                    remote.transact(Stub.TRANSACTION_onHermesCompileDone, data, reply, 0);
                    // Rethrows an exception recorded on the serving side; after writeNoException
                    // it returns normally.
                    reply.readException();
                } finally {
                    // Placed in finally so both parcels go back to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
