/*
 * Runs Hermes compile work inside a bound service. A client binds, registers a done-callback and
 * queues bundles with runCompileTask. The native compiler later reports each finished task through
 * the event handler set in onCreate. That handler looks up the product version saved under the
 * task's path and forwards the result to the callback. The compiler field, the callback, the pool
 * flag and the path-to-version map are shared between binder calls and completion events. If
 * native setup throws, compiler stays null and every binder method answers false or does nothing.
 */
package ctrip.android.hermes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.hermesv2.HermesCompiler;
import ctrip.android.hermesv2.HermesCompilerEventHandler;
import ctrip.android.hermesv2.TaskPriority;

/**
 * The compile service HermesCompile binds to: compiles a product's JS bundle to Hermes byte code
 * on the native compiler and reports each finished task to the registered callback, with the
 * modification times of the source bundle and of the compiled file.
 */
public class HermesService extends Service {
    /**
     * Looked up inside each task's business path; its modification time is the source time in the
     * report.
     */
    private static final String SOURCE_BUNDLE = "rn_business.jsbundle";

    private HermesCompiler compiler;
    private volatile ICompileAidlInterface compileDoneCallback;
    private volatile boolean compilePoolEnabled;
    /**
     * Maps a queued task's path to the product version given for it, kept until that path's
     * completion arrives. A second queue of the same path overwrites the version, and whichever
     * completion comes first takes it.
     */
    private final Map<String, String> productOfPath = new ConcurrentHashMap<String, String>();

    private final IHermesAidlInterface.Stub binder = new IHermesAidlInterface.Stub() {
        @Override
        public void registerCompileDone(ICompileAidlInterface callback) {
            compileDoneCallback = callback;
        }

        @Override
        public boolean runCompileTask(String productVersion, String path, String packageId, boolean isIncrement) {
            if (compiler == null || path == null) {
                return false;
            }
            // ConcurrentHashMap refuses null values, so a missing version is kept as an empty
            // string.
            productOfPath.put(path, productVersion == null ? "" : productVersion);
            return isIncrement ? compiler.incrementalCompile(path, packageId, TaskPriority.NORMAL)
                    : compiler.compile(path, packageId, TaskPriority.NORMAL);
        }

        @Override
        public void stopCompileTaskAndProcess(String rnVersion, String workSpace) {
            if (compiler != null && workSpace != null) {
                compiler.cancelTask(workSpace);
            }
        }

        @Override
        public void stopAllTaskAndProcess() {
            if (compiler != null) {
                compiler.stop();
            }
        }

        @Override
        public void unregisterCompileDone() {
            compileDoneCallback = null;
        }

        @Override
        public void exitCompileProcess() {
            stopSelf();
        }

        @Override
        public boolean isBusinessCompiling(String productVersion, String path, String packageId) {
            return compiler != null && path != null && compiler.isTaskRunning(path);
        }

        @Override
        public void enableCompilePool(boolean enable) {
            compilePoolEnabled = enable;
        }

        @Override
        public void setGlobalHermesBuildCacheRoot(String path) {
            if (path != null) {
                new File(path).mkdirs();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            compiler = new HermesCompiler();
            compiler.initialize();
            compiler.setEventHandler(new HermesCompilerEventHandler() {
                @Override
                public void onCompileCompleted(String targetBusinessPath, String packageId, long startTS, long compileCost,
                                               int compileStatus, long fileLength, TaskPriority priority, boolean isJs2Byte,
                                               boolean isIncremental, String filePath) {
                    // Reads the volatile field once, so an unregister between the check and the
                    // call cannot null it.
                    ICompileAidlInterface callback = compileDoneCallback;
                    // Removed before the null check, so the entry is dropped even when nobody
                    // listens.
                    String productVersion = productOfPath.remove(targetBusinessPath);
                    if (callback == null) {
                        return;
                    }
                    // File.lastModified gives 0 when the bundle is missing.
                    long sourceTime = new File(targetBusinessPath, SOURCE_BUNDLE).lastModified();
                    long compiledTime = filePath == null ? 0 : new File(filePath).lastModified();
                    try {
                        // The source time fills the charset_mTime slot and the compiled time fills
                        // the bundle_mTime slot.
                        callback.onHermesCompileDone(productVersion, targetBusinessPath, packageId, compileStatus,
                                sourceTime, compiledTime, compilePoolEnabled);
                    } catch (RemoteException e) {
                        // A failed call, as when the listening process has died, drops the
                        // callback so later completions return early.
                        compileDoneCallback = null;
                    }
                }
            });
            compiler.init(5);
            compiler.start();
        } catch (Throwable e) {
            // no native compiler on this device: every task is refused
            compiler = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        compilePoolEnabled = intent != null && intent.getBooleanExtra("pool_enable", false);
        return binder;
    }

    @Override
    public void onDestroy() {
        if (compiler != null) {
            compiler.stop();
            // Nulling the field makes binder calls that still arrive refuse work.
            compiler.cleanup();
            compiler = null;
        }
        super.onDestroy();
    }
}
