/*
 * Client-side singleton that binds to HermesService and forwards compile requests to it through
 * the IHermesAidlInterfaceV2 binder. Requests made while no binder is connected are kept in
 * mDelayCompileQueue, with one entry per target path, and the bind is retried. onServiceConnected
 * replays those queued requests and then clears the queue. The connection also registers a remote
 * stub that passes each completion event on to the callback set with setHermesCompileDoneCallback.
 * resetBusinessWorkSpace deletes the generated config, module and bundle outputs under a business
 * directory.
 */
package ctrip.android.hermesv2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** @noinspection unused*/
public class HermesCompileV2 {

    /**
     * Holds the increment flag from the most recent runCompileTask call; replayed queued requests
     * all use this one value, not the flag each was submitted with.
     */
    private boolean mEnableIncrementCompile = false;
    /**
     * Null until onServiceConnected, and set back to null on disconnect, binding death or null
     * binding; every remote call checks it first.
     */
    private IHermesAidlInterfaceV2 mHermesAidlInterface;
    private OnHermesCompileDoneCallback mHermesCompileDone;
    private static HermesCompileV2 sInstance;
    private Context mApplicationCtx;
    /**
     * A synchronized list, so code that iterates it must hold the list's own monitor, as
     * isDelayQueued and stopCompileTaskAndProcess do.
     */
    private List<CompileUnit> mDelayCompileQueue;
    /**
     * Sent to the service as the "pool_enable" extra; nothing in this class assigns it, so the
     * extra is false.
     */
    private static boolean sEnableCompilePool = false;

    /**
     * The queue is created before the bind starts, so the connection callback always finds a
     * non-null queue.
     */
    private HermesCompileV2(Context context) {
        mDelayCompileQueue = Collections.synchronizedList(new LinkedList<CompileUnit>());
        mApplicationCtx = context;
        startCompileService();
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored
     * once the instance exists.
     */
    public static HermesCompileV2 getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HermesCompileV2.class) {
                if (sInstance == null) {
                    sInstance =  new HermesCompileV2(context);
                }
            }
        }
        return sInstance;
    }


    /**
     * BIND_AUTO_CREATE makes the system create the service if needed; this runs again on each
     * request made while disconnected, and does nothing when the stored context is null.
     */
    private void startCompileService() {
        if (mApplicationCtx != null) {
            Intent intent = new Intent(mApplicationCtx, HermesService.class);
            intent.putExtra("pool_enable", sEnableCompilePool);
            mApplicationCtx.bindService(
                    intent,
                    mServiceConnection,
                    Context.BIND_AUTO_CREATE
            );
        }
    }

    public void setEnableIncrementCompile(boolean enable) {
        mEnableIncrementCompile = enable;
    }

    public void setHermesCompileDoneCallback(OnHermesCompileDoneCallback callback) {
        mHermesCompileDone = callback;
    }

    /**
     * Returns true only when the connected service accepts the task; returns false for an empty
     * path, on a remote error, or when not yet bound, in which case the request is queued for
     * replay. For example, a call with "/a" before connection queues "/a", retries the bind and
     * returns false, and the task is sent once the connection arrives.
     */
    public boolean runCompileTask(
                                String productName,
                                String targetPath,
                                String packageId,
                                int priority,
                                boolean enableIncrememt
    ) {
        boolean bOK;
        do {
            if (TextUtils.isEmpty(targetPath)) {
                bOK = false;
                break;
            }

            // Stored before the connection check so that a later replay of queued requests picks
            // up this flag.
            setEnableIncrementCompile(enableIncrememt);
            if (mHermesAidlInterface == null) {
                // Deduplicates by path only, so a second request for the same path while
                // disconnected is dropped even if its product or priority differ.
                if (!isDelayQueued(targetPath)) {
                    CompileUnit compileUnit = new CompileUnit();
                    compileUnit.mCompilePath = targetPath;
                    compileUnit.mPackageId = packageId;
                    compileUnit.mProductName = productName;
                    compileUnit.priority = priority;
                    mDelayCompileQueue.add(
                            compileUnit
                    );
                }
                startCompileService();
                bOK = false;
                break;
            }

            try {
                // A null package ID is sent across the binder as an empty string; the service then
                // substitutes its own default for empty IDs.
                if (packageId == null) {
                    packageId = "";
                }
                bOK = mHermesAidlInterface.runCompileTask(productName, targetPath, packageId, priority, enableIncrememt);
                break;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            bOK = false;
        } while (false);
        return bOK;
    }

    // Whether a task for this compile path is already waiting for the service connection
    private boolean isDelayQueued(String compilePath) {
        // Iterating a synchronized list is not atomic by itself, so the loop holds the list's lock
        // against concurrent adds and removes.
        synchronized (mDelayCompileQueue) {
            for (CompileUnit compileUnit : mDelayCompileQueue) {
                if (compilePath.equals(compileUnit.mCompilePath)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setDebugAble(boolean debugable) {
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.setDebugAble(debugable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When connected, the stop goes to the service; otherwise only queued units whose product name
     * and path both match are dropped, and TextUtils.equals treats two nulls as equal.
     */
    public void stopCompileTaskAndProcess(String productName, String targetBusinessPath) {
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.stopCompileTaskAndProcess(productName, targetBusinessPath);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            synchronized (mDelayCompileQueue) {
                Iterator<CompileUnit> iterator = mDelayCompileQueue.iterator();
                while (iterator.hasNext()) {
                    CompileUnit compileUnit = iterator.next();
                    if (TextUtils.equals(compileUnit.mProductName, productName)
                            && TextUtils.equals(compileUnit.mCompilePath, targetBusinessPath)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Deletes depth-first, removing children before their parent, because File.delete fails on a
     * non-empty directory; return values are ignored, so a failed delete leaves the entry in
     * place.
     */
    private void deleteFolderAndFile(File dir) {
        if (dir.isFile()) {
            dir.delete();
        } else if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                dir.delete();
                return;
            }

            for (File file: files) {
                deleteFolderAndFile(file);
            }
            dir.delete();
        }
    }

    /**
     * Removes both config files, both module directories and the bundle with its "-bak" copy;
     * missing entries are skipped, and an empty path returns at once.
     */
    public void resetBusinessWorkSpace(String businessPath) {
        if (TextUtils.isEmpty(businessPath)) {
            return ;
        }
        do {
            File oldResFile = new File(businessPath + "/_crn_config_v4");
            if (oldResFile.exists()) {
                oldResFile.delete();
            }

            File oldHbcResFile = new File(businessPath + "/_crn_config_v6");
            if (oldHbcResFile.exists()) {
                oldHbcResFile.delete();
            }


            File newModuleFile = new File(businessPath + "/hbc-modules");
            if (newModuleFile.exists()) {
                deleteFolderAndFile(newModuleFile);
            }

            File oldModuleFile = new File(businessPath + "/hbc-modules-bak");
            if (oldModuleFile.exists()) {
                deleteFolderAndFile(oldModuleFile);
            }


            File newHbcFile = new File(businessPath + "/rn_business.hbcbundle");
            if (newHbcFile.exists()) {
                newHbcFile.delete();
            }

            File oldHbcFile = new File(businessPath + "/rn_business.hbcbundle-bak");
            if (oldHbcFile.exists()) {
                oldHbcFile.delete();
            }
        } while (false);
    }


    /**
     * Returns false when not connected or on a remote error, so a false result does not prove that
     * no compile is running.
     */
    public boolean isBusinessCompiling(String productName, String targetBusinessPath, String packageId) {
        if (mHermesAidlInterface != null) {
            try {
                return mHermesAidlInterface.isBusinessCompiling(productName, targetBusinessPath, packageId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void removeCompileTask(String productName, String targetPath) {

    }

    /**
     * Connection callbacks that drive the switch between queueing requests and forwarding them to
     * the service.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mHermesAidlInterface = IHermesAidlInterfaceV2.Stub.asInterface(iBinder);

            try {
                // The relay reads mHermesCompileDone at event time, so a callback set after the
                // connection still receives events.
                mHermesAidlInterface.registerCompileDone(
                        new ICompileAidlInterfaceV2.Stub() {
                        @Override
                        public void onHermesCompileDone(   String productName,
                                                           String targetBusinessPath,
                                                           String packageId,
                                                           long entryTimeStamp,
                                                           long cost,
                                                           int compilerStatus,
                                                           long resultSize,
                                                           int priority,
                                                           boolean isSourceFile,
                                                           boolean isSplitBundle,
                                                           String extInfo) throws RemoteException {
                            // Catches any Throwable from client code so that a failing callback
                            // does not propagate back into the service's binder call.
                            try {
                                if (mHermesCompileDone != null) {
                                    mHermesCompileDone.onHermesCompileDone(
                                            productName,
                                            targetBusinessPath,
                                            packageId,
                                            entryTimeStamp,
                                            cost,
                                            compilerStatus,
                                            resultSize,
                                            priority,
                                            isSourceFile,
                                            isSplitBundle,
                                            extInfo
                                    );
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }
                );
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Each replayed runCompileTask now sees a non-null interface and goes straight to the
            // service instead of back into the queue; the queue is cleared after the loop.
            if (mDelayCompileQueue != null && !mDelayCompileQueue.isEmpty()) {
                for (CompileUnit compileUnit: mDelayCompileQueue) {
                    runCompileTask(
                            compileUnit.mProductName, compileUnit.mCompilePath, compileUnit.mPackageId, compileUnit.priority, mEnableIncrementCompile
                    );
                }
                mDelayCompileQueue.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With the interface null, later requests are queued again and trigger a rebind.
            mHermesAidlInterface = null;
        }

        @Override
        public void onBindingDied(ComponentName componentName) {
            mHermesAidlInterface = null;
        }

        @Override
        public void onNullBinding(ComponentName componentName) {
            mHermesAidlInterface = null;
        }
    };

    /**
     * A request held until the service connects.
     */
    private class CompileUnit {
        private String mProductName;
        private String mCompilePath;
        private String mPackageId;
        private int priority;
    }
}
