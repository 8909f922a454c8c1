/*
 * Bound service that hosts the native compiler and serves the IHermesAidlInterfaceV2 binder. Each
 * compile request becomes a Message on a HandlerThread, and its what value is an integer ID kept
 * per product, so a newer request for the same product removes the still-pending one. The handler
 * records a CompileModel in mCompileTaskMap and then compiles on a new thread. The native
 * completion event removes the map entry and is forwarded to the single registered client
 * callback. On low memory the compiler is stopped and the process exits.
 */
package ctrip.android.hermesv2;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HermesService extends Service {

    /**
     * Set once the library loads in attachBaseContext; every native path checks it and becomes a
     * no-op when it is false.
     */
    private static boolean sLoadNativeSuc = false;
    /**
     * Only one client callback is kept and the last registration wins; it is read and written
     * under SYNC_COMPILE_OPERATION.
     */
    private ICompileAidlInterfaceV2 mComileDoneCallback;
    private final Object SYNC_MAP_OPERATION = new Object();
    private final Object SYNC_PROCESS_STATUS = new Object();
    private static final String TARGET_PRODUCT_NAME = "targetProduct";
    private static final String TARGET_BUSINESS_PATH = "targetPath";
    private static final String TARGET_PACKAGE_ID = "targetPackageId";
    private static final String TARGET_PRIORITY = "priority";
    private static final String TARGET_COMPILE_MODE = "targetMode";
    /**
     * Compile-mode values stored in the message bundle under TARGET_COMPILE_MODE.
     */
    private static final int ALL_COMPILE_TASK_INDEX = 1;
    private static final int INCREMENTAL_COMPILE_TASK_INDEX = 2;
    /**
     * Source of new message IDs, incremented once for each product key that has no pending
     * message.
     */
    private int mHandleTaskCount = 0;



    private final Object SYNC_COMPILE_OPERATION = new Object();
    private HandlerThread mHandlerThread;
    private Handler mTaskHandle;

    /**
     * Maps a product name to the task handed to the compiler: an entry is added at dispatch,
     * removed on completion, and read by the status queries.
     */
    private volatile ConcurrentHashMap<String, CompileModel> mCompileTaskMap = new ConcurrentHashMap<String, CompileModel>();
    /**
     * Maps a product key to the what value of its pending message, guarded by SYNC_MAP_OPERATION.
     */
    private HashMap<String, Integer> mMessageTaskMap = new HashMap<String, Integer>();


    private void settleCompileDoneCallback(ICompileAidlInterfaceV2 callback) {
        synchronized (SYNC_COMPILE_OPERATION) {
            mComileDoneCallback = callback;
        }
    }


    private Integer getMessageTaskId(String productName) {
        Integer taskId = null;
        synchronized (SYNC_MAP_OPERATION) {
            taskId = mMessageTaskMap.get(productName);
        }
        return taskId;
    }

    private Integer removeMessageTaskId(String productName) {
        Integer taskId = null;
        synchronized (SYNC_MAP_OPERATION) {
            taskId = mMessageTaskMap.remove(productName);
        }
        return taskId;
    }

    private void putMessageTask(String productName, Integer taskId) {
        synchronized (SYNC_MAP_OPERATION) {
            mMessageTaskMap.put(productName, taskId);
        }
    }


    private Binder mBinder = new IHermesAidlInterfaceV2.Stub() {
        @Override
        public void registerCompileDone(ICompileAidlInterfaceV2 callback) throws RemoteException {
            settleCompileDoneCallback(callback);
        }

        @Override
        public void setDebugAble(boolean able) throws RemoteException {
            setDebugable(able);
        }

        @Override
        public boolean runCompileTask(String productName, String targetBusinessPath, String packageId, int priority, boolean enableIncrement) throws RemoteException {
            // Defaults to a full compile unless the checks below select incremental.
            int compileMode = ALL_COMPILE_TASK_INDEX;

            do {
                if (TextUtils.isEmpty(targetBusinessPath)) {
                    return false;
                }

                if (debugable) {
                    Log.d("HermesCompiler", "runCompileTask packageId " + packageId + " targetBusinessPath " + targetBusinessPath + " productName " + productName);
                }

                // Incremental mode is chosen only when the jsbundle, hbcbundle and diff JSON all
                // exist and the jsbundle is smaller than the hbcbundle. For example, an 800 KB
                // jsbundle with a 1 MB hbcbundle and a diff file gives incremental mode, while a
                // missing diff file gives a full compile.
                if (enableIncrement) {
                    String businessbundlePath = targetBusinessPath + "/rn_business.jsbundle";
                    String savedHbcbundlePath = targetBusinessPath + "/rn_business.hbcbundle";
                    String savedDiffPath = targetBusinessPath + "/rn_business_jsbundle_diff.json";
                    File businessbundleFile = new File(businessbundlePath);
                    File savedHbcbundleFile = new File(savedHbcbundlePath);
                    File savedDiffFile = new File(savedDiffPath);
                    if (businessbundleFile.exists() && savedHbcbundleFile.exists() && savedDiffFile.exists() && businessbundleFile.length() < savedHbcbundleFile.length()) {
                        compileMode = INCREMENTAL_COMPILE_TASK_INDEX;
                    }
                }
                // When no product name is given, the key is parsed from the path:
                // "/files/rn_demo/x" gives "rn_demo".
                String productKey = productName;
                if (TextUtils.isEmpty(productName)) {
                    productKey = parsedProductName(targetBusinessPath);
                }
                // Reusing a product's existing ID lets removeMessages below discard that product's
                // older pending request; a new product takes the next counter value.
                Integer taskId = getMessageTaskId(productKey);
                if (taskId == null) {
                    taskId = ++mHandleTaskCount;
                }

                //取消掉需要编译的任务
                mTaskHandle.removeMessages(taskId);

                String newPackageId = packageId;
                // An empty package ID is replaced by a fixed default string so the handler always
                // receives a non-empty value.
                if (TextUtils.isEmpty(packageId)) {
                    newPackageId = "00000000";
                }

                Message message = new Message();
                message.what = taskId;
                Bundle dataBundle = new Bundle();
                dataBundle.putString(TARGET_PRODUCT_NAME, productKey);
                dataBundle.putString(TARGET_BUSINESS_PATH, targetBusinessPath);
                dataBundle.putString(TARGET_PACKAGE_ID, newPackageId);
                dataBundle.putInt(TARGET_PRIORITY, priority);
                if (compileMode == INCREMENTAL_COMPILE_TASK_INDEX) {
                    dataBundle.putInt(TARGET_COMPILE_MODE, INCREMENTAL_COMPILE_TASK_INDEX);
                } else {
                    dataBundle.putInt(TARGET_COMPILE_MODE, ALL_COMPILE_TASK_INDEX);
                }
                message.obj = dataBundle;

                // Re-registers the key so the map holds the ID of the message about to be sent.
                removeMessageTaskId(productKey);
                putMessageTask(productKey, taskId);
                // Reports only whether the message was queued, not whether the compile succeeds.
                return mTaskHandle.sendMessage(message);
            } while (false);
        }

        @Override
        public void stopCompileTaskAndProcess(String productName, String targetBusinessPath) throws RemoteException {
            // Drops any pending message first, then cancels a running compile if the product has
            // an entry in the task map.
            Integer taskId = removeMessageTaskId(productName);
            if (taskId != null && mTaskHandle != null) {
                mTaskHandle.removeMessages(taskId);
            }
            boolean isCompiling = isCompilingBusiness(productName, targetBusinessPath);
            if (isCompiling) {
                stopCompileTask(productName, targetBusinessPath);
            }
        }

        @Override
        public boolean isBusinessCompiling(String productName, String targetBusinessPath, String packageId) throws RemoteException {
            return isBusinessCompilingReal(productName, targetBusinessPath, packageId);
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Loads the library per service instance, before onCreate, so the success flag is set by
        // the time the compiler is initialized.
        try {
            System.loadLibrary("hermes-compile");
            sLoadNativeSuc = true;
        }catch (Throwable e){
            sLoadNativeSuc = false;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Initializes and starts the native compiler before the handler exists; both steps do
        // nothing if the library failed to load.
        initCompiler(true, 5, true, true, false);
        startCompiler();

        // A single dispatch thread handles queued requests one at a time.
        mHandlerThread = new HandlerThread("hermes-compile-v2");
        mHandlerThread.start();
        mTaskHandle = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Messages without a bundle, or with an empty product or path, are ignored.
                do {
                    Object messageObj = message.obj;
                    if (!(messageObj instanceof Bundle)) {
                        break;
                    }
                    Bundle messageBundle = (Bundle) messageObj;
                    String targetBusinessPath = messageBundle.getString(TARGET_BUSINESS_PATH);
                    String productName = messageBundle.getString(TARGET_PRODUCT_NAME);
                    String packageId = messageBundle.getString(TARGET_PACKAGE_ID);
                    int priority = messageBundle.getInt(TARGET_PRIORITY);
                    int taskMode = messageBundle.getInt(TARGET_COMPILE_MODE);
                    boolean isIncrement = taskMode == INCREMENTAL_COMPILE_TASK_INDEX;

                    if (debugable) {
                        Log.d("HermesCompiler", "handleMessage packageId " + packageId + " targetBusinessPath " + targetBusinessPath + " productName " + productName);
                    }

                    if (TextUtils.isEmpty(productName) || TextUtils.isEmpty(targetBusinessPath)) {
                        break;
                    }

                    // The model is recorded before compiling starts, so status queries see the
                    // task at once.
                    initilizeCompileTask(productName, targetBusinessPath, packageId, isIncrement);

                    // The message has now been consumed, so its ID is cleared and the next request
                    // for this product gets a fresh one.
                    removeMessageTaskId(productName);
                    // The compile runs on its own thread so the dispatch thread is not held while
                    // the native call runs.
                    new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        compileJS(packageId, targetBusinessPath, priority);
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            }
                    ).start();
                }
                while (false);
            }
        };
        // Restarts the message-ID sequence for this service instance.
        mHandleTaskCount = 0;
    }

    /**
     * Takes the first "/rn_" segment made of letters, digits or underscores and strips its slash,
     * returning "" when nothing matches. Completion removes map entries under this parsed name, so
     * an entry is removed only when this name equals the key used at dispatch.
     */
    private String parsedProductName(String targetBusinessPath) {
        if (TextUtils.isEmpty(targetBusinessPath)) {
            return "";
        }

        Pattern pattern = Pattern.compile("/rn_[a-zA-Z0-9_]+");
        Matcher matcher = pattern.matcher(targetBusinessPath);
        if (matcher.find()) {
             String productName = matcher.group();
             if (!TextUtils.isEmpty(productName)) {
                 return productName.replaceAll("/", "");
             }
        }
        return "";
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Stops and destroys the native compiler, then exits the whole process.
        destroyProcess();
    }

    /**
     * Cancels by the path recorded in the product's model at dispatch.
     */
    private void stopCompileTask(String productName, String targetPath) {
        if (TextUtils.isEmpty(productName)) {
            return ;
        }
        do {
            if (!sLoadNativeSuc) {
                break;
            }

            if (compiler == null) {
                break;
            }

            CompileModel compileModel = mCompileTaskMap.get(productName);
            String targetBusinessPath = compileModel.mTargetBusinessPath;
            if (TextUtils.isEmpty(targetBusinessPath)) {
                break;
            }

            if (debugable) {
                Log.d("HermesCompiler", "stopCompileTask  targetBusinessPath " + targetBusinessPath + " productName " + productName);
            }
            compiler.cancelTask(targetBusinessPath);
        } while (false);
    }

    /**
     * Created with the service; its native handle is set up in onCreate through initCompiler.
     */
    private HermesCompiler compiler = new HermesCompiler();

    /**
     * Turns the Log.d tracing in this service on or off.
     */
    private boolean debugable = false;

    public void setDebugable(boolean debugable) {
        this.debugable = debugable;
    }

    /**
     * Looks only at the product name; the path is not compared.
     */
    private boolean isCompilingBusiness(String productName, String targetBusinessPath) {
        if (!TextUtils.isEmpty(productName)) {
            return mCompileTaskMap.containsKey(productName);
        }
        return false;
    }

    /**
     * True only when the product is mapped and then either the stored path contains "-bak" and
     * equals the given path, or both package IDs are non-empty and equal. For example, with stored
     * ID "p1", a query with "p1" gives true, and one with an empty ID gives false.
     */
    private boolean isBusinessCompilingReal(String productName, String targetBusinessPath, String packageId) {
        synchronized (SYNC_PROCESS_STATUS) {
            if (TextUtils.isEmpty(productName)) {
                return false;
            }

            if (!mCompileTaskMap.containsKey(productName)) {
                return false;
            }

            boolean isSameTask = false;
            CompileModel compileModel = mCompileTaskMap.get(productName);
            do {
                if (compileModel.mTargetBusinessPath != null && compileModel.mTargetBusinessPath.contains("-bak")) {
                    isSameTask = compileModel.mTargetBusinessPath.equals(targetBusinessPath);
                    break;
                }

                if (!TextUtils.isEmpty(packageId) && !TextUtils.isEmpty(compileModel.mTargetPackageId)) {
                    isSameTask = packageId.equals(compileModel.mTargetPackageId);
                    break;
                }
            } while (false);
            return isSameTask;
        }
    }

    /**
     * Replaces any earlier model for the same product.
     */
    private void initilizeCompileTask(String productName, String targetBusinessPath, String packageId, boolean enableIncrement) {
        CompileModel compileModel = new CompileModel(productName, targetBusinessPath, packageId);
        mCompileTaskMap.put(productName, compileModel);
    }

    private void initCompiler(boolean pool,
                              int maxThreadNum,
                              boolean dependency,
                              boolean useCache,
                              boolean debug
    ) {
        do {
            if (!sLoadNativeSuc) {
                break;
            }
            if (compiler == null) {
                break;
            }
            compiler.initialize();

            // The priority threshold passed to native code is 5.
            compiler.init(5);

            HermesCompilerEventHandler handler = new HermesCompilerEventHandler() {

                @Override
                public void onCompileCompleted(
                        String targetBusinessPath, String packageId, long startTS, long compileCost,
                        int compileStatus, long fileLength, TaskPriority priority, boolean isJs2Byte,
                        boolean isIncremental, String filePath) {
                    // Holding the lock keeps the client callback from being replaced while an
                    // event is delivered; nothing is removed from the map when no callback is
                    // registered.
                    synchronized (SYNC_COMPILE_OPERATION) {
                        if (mComileDoneCallback != null) {
                            try {
                                String extInfo = filePath;
                                if (debugable) {
                                    Log.d("HermesCompiler", "finish packageId " + packageId + " targetBusinessPath " + targetBusinessPath + " compileTime " + compileCost);
                                }
                                // The product name is recomputed from the path because the native
                                // event carries only the path.
                                String productName = parsedProductName(targetBusinessPath);
                                mCompileTaskMap.remove(productName);
                                mComileDoneCallback.onHermesCompileDone(productName, targetBusinessPath, packageId, startTS, compileCost, compileStatus, fileLength, priority.getValue(), isJs2Byte, isIncremental, extInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };

            compiler.setEventHandler(handler);
        } while (false);
    }

    private void startCompiler() {
        do {
            if (!sLoadNativeSuc) {
                break;
            }
            if (compiler == null) {
                break;
            }
            compiler.start();
        } while (false);
    }

    /**
     * Starts a full compile at the given priority; the boolean result is not used.
     */
    private void compileJS(String packageId, String targetBusinessPath            ,int priorityValue) {
        do {
            if (!sLoadNativeSuc) {
                break;
            }
            if (compiler == null) {
                break;
            }
            if (debugable) {
                Log.d("HermesCompiler", "compileJS packageId " + packageId + " targetBusinessPath " + targetBusinessPath + " taskPriority " + priorityValue);
            }
            compiler.compile(targetBusinessPath, packageId, TaskPriority.fromInt(priorityValue));
        } while (false);
    }

    /**
     * Shuts the compiler down before System.exit so native work stops first.
     */
    private void destroyProcess() {
        stopCompileTask();
        System.exit(0);
    }

    /**
     * Stops the compiler and then frees its native handle; after cleanup the wrapper cannot be
     * used again.
     */
    private void stopCompileTask() {
        do {
            if (!sLoadNativeSuc) {
                break;
            }
            if (compiler == null) {
                break;
            }
            compiler.stop();
            compiler.cleanup();
        } while (false);
    }

    /**
     * Snapshot of a dispatched task, used to answer status queries and to find the path to cancel.
     */
    public class CompileModel {
        public String mTargetProductName;
        public String mTargetBusinessPath;
        public String mTargetPackageId;

        public CompileModel(String productName, String targetBusinessPath, String packageId) {
            mTargetProductName = productName;
            mTargetBusinessPath = targetBusinessPath;
            mTargetPackageId = packageId;
        }

    }
}
