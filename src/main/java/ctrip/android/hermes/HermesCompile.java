/*
 * Client side of a compile service in another process: it binds HermesService and forwards
 * compile, stop, query and setting calls over the IHermesAidlInterface binder. While no binder is
 * connected, compile requests wait in a queue keyed by path and each request retries the bind.
 * onServiceConnected registers a completion callback and then replays that queue. Settings and the
 * busy query do nothing or return false without a connection, while stop and exit calls trim the
 * local queue instead. Deleting build outputs from a workspace happens locally, without the
 * service.
 */
package ctrip.android.hermes;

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

/**
 * hermes java层跨进程调用
 */

public class HermesCompile {

    /**
     * Static so its value goes into every bind intent as the "pool_enable" extra; only
     * enableCompilePool changes it, and only while connected.
     */
    private static boolean sEnableCompilePool = false;
    /**
     * Holds the flag from the most recent runCompileTask call; all replayed queue entries use this
     * single value, not the flag each request came with.
     */
    private boolean mEnableIncrementCompile = false;
    private IHermesAidlInterface mHermesAidlInterface;
    private Context mApplicationCtx;
    private static HermesCompile sInstance;
    private OnHermesCompileDoneCallback mHermesCompileDone;
    /**
     * Requests made while disconnected, with at most one entry per path because runCompileTask
     * skips paths already present.
     */
    private List<CompileUnit> mDelayCompileQueue = Collections.synchronizedList(new LinkedList<CompileUnit>());

    /**
     * Double-checked lazy singleton; the context passed on the first call is the one kept for
     * every later bind.
     */
    public static HermesCompile getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HermesCompile.class) {
                if (sInstance == null) {
                    sInstance = new HermesCompile(context);
                }
            }
        }
        return sInstance;
    }

    private HermesCompile(Context context) {
        mApplicationCtx = context;
        startCompileService();
    }

    private void startCompileService() {
        if (mApplicationCtx != null) {
            Intent intent = new Intent(mApplicationCtx, HermesService.class);
            intent.putExtra("pool_enable", sEnableCompilePool);
            // BIND_AUTO_CREATE starts the service if it is not running; runCompileTask calls this
            // again on each disconnected request.
            mApplicationCtx.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }


    public void setEnableIncrementCompile(boolean enableIncrementCompile) {
        mEnableIncrementCompile = enableIncrementCompile;
    }

    public void setHermesCompileDoneCallback(OnHermesCompileDoneCallback callback) {
        mHermesCompileDone = callback;
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mHermesAidlInterface = IHermesAidlInterface.Stub.asInterface(service);
            try {
                // The callback hands the listener both the service's pool flag and the local
                // static flag, and swallows anything the listener throws so a failing listener
                // does not break the binder call.
                mHermesAidlInterface.registerCompileDone(new ICompileAidlInterface.Stub() {
                    @Override
                    public void onHermesCompileDone(String productVersion, String path, String packageId, int status, long charset_mTime, long bundle_mTime, boolean enableCompilePool) throws RemoteException {
                        try {
                            if (mHermesCompileDone != null) {
                                mHermesCompileDone.onHermesCompileDone(productVersion, path, packageId, status,
                                        charset_mTime, bundle_mTime, enableCompilePool, sEnableCompilePool);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            //服务连接后执行之前延迟的编译任务
            if (mDelayCompileQueue != null && !mDelayCompileQueue.isEmpty()) {
                // The binder is already set at this point, so each replayed runCompileTask goes
                // straight to the service instead of re-queuing; the queue is cleared only after
                // all are sent.
                for (CompileUnit compile : mDelayCompileQueue) {
                    runCompileTask(compile.mProductName, compile.mCompilePath, compile.mPackageId, mEnableIncrementCompile);
                }
                mDelayCompileQueue.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the binder gone, later requests fall back to the queue-and-rebind path.
            mHermesAidlInterface = null;
        }

        @Override
        public void onBindingDied(ComponentName name) {
            mHermesAidlInterface = null;
        }

        @Override
        public void onNullBinding(ComponentName name) {
            mHermesAidlInterface = null;
        }
    };


    /**
     * Returns true only when the connected service accepts the task; queued requests return false.
     * Example: two calls for "/ws/a" while disconnected store one CompileUnit, both return false,
     * and the second call's isIncrement becomes the replay flag.
     */
    public boolean runCompileTask(String productVersion, String path, String packageId, boolean isIncrement) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        boolean result = false;
        setEnableIncrementCompile(isIncrement);
        if (mHermesAidlInterface == null) {
            boolean queued = false;
            synchronized (mDelayCompileQueue) {
                for (CompileUnit unit : mDelayCompileQueue) {
                    if (path.equals(unit.mCompilePath)) {
                        queued = true;
                        break;
                    }
                }
            }
            if (!queued) {
                CompileUnit compile = new CompileUnit();
                compile.mCompilePath = path;
                compile.mPackageId = packageId;
                compile.mProductName = productVersion;
                mDelayCompileQueue.add(compile);
            }
            startCompileService();
        } else {
            try {
                if (packageId == null) {
                    packageId = "";
                }
                result = mHermesAidlInterface.runCompileTask(productVersion, path, packageId, isIncrement);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Disconnected case: removes queued entries whose product name and path both equal the
     * arguments; TextUtils.equals counts two nulls as equal.
     */
    public void stopCompileTaskAndProcess(String rnVersion, String workSpace) {
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.stopCompileTaskAndProcess(rnVersion, workSpace);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            synchronized (mDelayCompileQueue) {
                Iterator<CompileUnit> it = mDelayCompileQueue.iterator();
                while (it.hasNext()) {
                    CompileUnit unit = it.next();
                    if (TextUtils.equals(rnVersion, unit.mProductName) && TextUtils.equals(workSpace, unit.mCompilePath)) {
                        it.remove();
                    }
                }
            }
        }
    }

    public void removeCompileTask(String rnVersion, String workSpace) {
    }


    /**
     * Children are deleted before their folder because File.delete fails on a non-empty directory;
     * when listFiles returns null, only the folder itself is attempted.
     */
    private void deleteFolderAndFile(File folder) {
        if (folder.isFile()) {
            folder.delete();
        } else if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (null == files || files.length == 0) {
                folder.delete();
                return;
            }
            for (File file : files) {
                deleteFolderAndFile(file);
            }
            folder.delete();
        }
    }

    /**
     * 编译工作区删除指定文件
     */
    public void resetBusinessWorkSpace(String workSpace) {
        if (TextUtils.isEmpty(workSpace)) {
            return;
        }
        // Removes the two config markers, the hbc-modules folder and the rn_business.hbcbundle
        // file, plus "-bak" copies of the last two; entries that do not exist are skipped.
        File file;
        file = new File(workSpace + "/_crn_config_v4");
        if (file.exists()) {
            file.delete();
        }
        file = new File(workSpace + "/_crn_config_v6");
        if (file.exists()) {
            file.delete();
        }
        file = new File(workSpace + "/hbc-modules");
        if (file.exists()) {
            deleteFolderAndFile(file);
        }
        file = new File(workSpace + "/hbc-modules-bak");
        if (file.exists()) {
            deleteFolderAndFile(file);
        }

        file = new File(workSpace + "/rn_business.hbcbundle");
        if (file.exists()) {
            file.delete();
        }
        file = new File(workSpace + "/rn_business.hbcbundle-bak");
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Disconnected, only the local pending queue is cleared.
     */
    public void stopAllTaskAndProcess() {
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.stopAllTaskAndProcess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            mDelayCompileQueue.clear();
        }
    }

    /**
     * Unregistering comes first; if it throws, the exit request is never sent. The binder field
     * stays set until a ServiceConnection callback clears it.
     */
    public void exitCompileProcess() {
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.unregisterCompileDone();
                mHermesAidlInterface.exitCompileProcess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            mDelayCompileQueue.clear();
        }
    }

    /**
     * False covers both "disconnected" and "remote call failed", so it does not prove the task is
     * idle.
     */
    public boolean isBusinessCompiling(String productVersion, String path, String packageId) {
        if (mHermesAidlInterface != null) {
            try {
                return mHermesAidlInterface.isBusinessCompiling(productVersion, path, packageId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 通知编译服务是否启用编译线程池，仅在服务已连接时生效
     */
    public void enableCompilePool(boolean enable) {
        if (mHermesAidlInterface != null) {
            try {
                // The static flag changes before the remote call, so it keeps the new value even
                // if that call throws.
                sEnableCompilePool = enable;
                mHermesAidlInterface.enableCompilePool(enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignored while disconnected; the path is not kept for a later connection.
     */
    public void setGlobalHermesBuildCachePath(String path) {
        if (mHermesAidlInterface != null) {
            try {
                mHermesAidlInterface.setGlobalHermesBuildCacheRoot(path);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * productVersion is stored as mProductName, and stopCompileTaskAndProcess matches it against
     * rnVersion.
     */
    private class CompileUnit {
        private String mCompilePath;
        private String mPackageId;
        private String mProductName;
    }
}
