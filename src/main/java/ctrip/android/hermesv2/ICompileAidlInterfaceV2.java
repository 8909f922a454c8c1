/*
 * Carries a compile-done report with eleven fields between processes. asInterface gives the Stub
 * itself in the same process, or a Proxy around a remote binder. The Proxy writes the token and
 * the fields in a fixed order under one transaction code. Stub.onTransact verifies the token,
 * reads the fields back in that order and calls onHermesCompileDone on the implementation.
 * Strings, longs and ints go as themselves; the two booleans go as ints.
 */
package ctrip.android.hermesv2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Told by HermesService when a compile finished (the binder interface the AIDL compiler makes: Stub on the serving side, Proxy on the calling side). */
public interface ICompileAidlInterfaceV2 extends IInterface {
    /**
     * Unlike ICompileAidlInterface, this report carries timing, size, an int priority and an
     * extInfo string instead of modification times.
     */
    void onHermesCompileDone(String productName, String targetBusinessPath, String packageId, long entryTimeStamp, long cost, int compilerStatus, long resultSize, int priority, boolean isSourceFile, boolean isSplitBundle, String extInfo) throws RemoteException;

    abstract class Stub extends Binder implements ICompileAidlInterfaceV2 {
        /**
         * Differs from ICompileAidlInterface's descriptor, so a binder of one is never taken for
         * the other by queryLocalInterface or enforceInterface.
         */
        private static final String DESCRIPTOR = "ctrip.android.hermesv2.ICompileAidlInterfaceV2";
        static final int TRANSACTION_onHermesCompileDone = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICompileAidlInterfaceV2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local hit returns the implementation directly, with no parceling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICompileAidlInterfaceV2) {
                return (ICompileAidlInterfaceV2) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onHermesCompileDone: {
                    // Throws SecurityException when the sender wrote another interface's token.
                    data.enforceInterface(DESCRIPTOR);
                    String productName = data.readString();
                    String targetBusinessPath = data.readString();
                    String packageId = data.readString();
                    // Each read must match the Proxy's write type at the same position; a long
                    // read where an int was written would shift every later field.
                    long entryTimeStamp = data.readLong();
                    long cost = data.readLong();
                    int compilerStatus = data.readInt();
                    long resultSize = data.readLong();
                    int priority = data.readInt();
                    // Any non-zero int reads as true.
                    boolean isSourceFile = data.readInt() != 0;
                    boolean isSplitBundle = data.readInt() != 0;
                    // extInfo is read last, and both sides must keep it last.
                    String extInfo = data.readString();
                    onHermesCompileDone(productName, targetBusinessPath, packageId, entryTimeStamp, cost, compilerStatus, resultSize, priority, isSourceFile, isSplitBundle, extInfo);
                    // Written so the Proxy's readException returns without throwing.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICompileAidlInterfaceV2 {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onHermesCompileDone(String productName, String targetBusinessPath, String packageId, long entryTimeStamp, long cost, int compilerStatus, long resultSize, int priority, boolean isSourceFile, boolean isSplitBundle, String extInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(productName);
                    data.writeString(targetBusinessPath);
                    data.writeString(packageId);
                    data.writeLong(entryTimeStamp);
                    data.writeLong(cost);
                    data.writeInt(compilerStatus);
                    data.writeLong(resultSize);
                    data.writeInt(priority);
                    data.writeInt(isSourceFile ? 1 : 0);
                    data.writeInt(isSplitBundle ? 1 : 0);
                    data.writeString(extInfo);
                    // Flags 0: the reporting thread blocks until the listener's onTransact
                    // returns.
                    remote.transact(Stub.TRANSACTION_onHermesCompileDone, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so both parcels return to the pool even when the call
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
