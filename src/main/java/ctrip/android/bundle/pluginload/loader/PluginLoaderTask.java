/*
 * Downloads the newest package for a plugin name on a background thread, resuming from a byte
 * count kept in preferences, then reports progress and outcome to registered listeners on the main
 * thread. doInBackground looks up the package model, requests the remaining byte range with
 * OkHttp, writes it into the target file at that offset and stores the running count. It returns
 * "sucess", "fail" or "pause", and onPostExecute turns these into fail callbacks, a log line, or
 * install-then-success callbacks. The listener list is shared by the constructor, add/remove calls
 * and the posted runnables, and it is emptied after a success.
 */
package ctrip.android.bundle.pluginload.loader;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import ctrip.android.bundle.pluginload.utils.PLSharePreferencesUtil;
import ctrip.android.pkg.PackageDBUtil;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:plugin loader task class
 */
public class PluginLoaderTask extends AsyncTask<String, Integer, String> {

    /**
     * Offset used both for the range header and for seeking in the file; it stays 0 unless the
     * target file already exists, in which case the stored downloaded size is added.
     */
    private long beginPosition = 0;
    /**
     * Running total of bytes on disk, seeded with the stored size on resume so that progress and
     * the completeness check count bytes written by earlier attempts.
     */
    private long downloadLength;

    private String mUrl;            // download plugin url address

    /**
     * Set when doInBackground starts and read in onPostExecute to report the elapsed time after a
     * successful install.
     */
    private long mDownloadStartTime = 0;

    private ArrayList<LoaderBaseListener> mPluginLoaderListener = new ArrayList<>();  //  add different interface to loader plugin
    private PluginLoaderManager pluginLoaderManager;        // produce plugin to operate

    private PackageModel mHybirdPackageModel;
    private String mPluginName;
    private PLSharePreferencesUtil mPlSharePreferencesUtil;
    private static final String TAG = "PluginLoaderTask";

    /**
     * add relatived listener
     *
     * @param PluginLoaderManager produce plugin to operate
     * @param listener listener
     */
    public PluginLoaderTask(PluginLoaderManager PluginLoaderManager, LoaderBaseListener listener) {
        this.pluginLoaderManager = PluginLoaderManager;
        // Duplicate listeners are skipped here and in addListener, so each listener is called at
        // most once per event.
        if (!mPluginLoaderListener.contains(listener)) {
            mPluginLoaderListener.add(listener);
        }
        mPlSharePreferencesUtil = PLSharePreferencesUtil.getInstance();

    }

    public void removeListener(LoaderBaseListener listener) {
        mPluginLoaderListener.remove(listener);
    }

    public void cleanListener() {
        mPluginLoaderListener.clear();
    }

    public void addListener(LoaderBaseListener listener) {
        if (!mPluginLoaderListener.contains(listener)) {
            mPluginLoaderListener.add(listener);
            LogUtil.d(TAG, "addListener size=" + mPluginLoaderListener.size());
        }
    }

    /**
     * the operation effect of UI thread before the task starts to execute.
     */
    @Override
    protected void onPreExecute() {
        LogUtil.d(TAG, "onPreExecute");
        super.onPreExecute();
    }

    /**
     * the content of this method is executed in the background thread task is operated here
     *
     * @param params plugin name
     * @return download result
     */
    @Override
    protected String doInBackground(String... params) {
        if (isCancelled()) {
            return "pause";
        }

        InputStream is = null;
        RandomAccessFile saveFile = null;
        File file = null;
        mDownloadStartTime = System.currentTimeMillis();

        String result = "sucess";
        mPluginName = params[0];
        if (mPluginName == null) {
            LogUtil.d(TAG, "download fail : mPluginName == null");
            return "fail";
        }

        mHybirdPackageModel = PackageUtil.getNewestPackageModelForProduct(mPluginName);
        if (mHybirdPackageModel == null) {
            LogUtil.d(TAG, "download fail : mHybirdPackageModel == null:" + mPluginName);
            return "fail";
        }

        // The last path segment of this URL names the local file, both here and in the install
        // path built in onPostExecute.
        mUrl = mHybirdPackageModel.pkgURL;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(2000, TimeUnit.MINUTES)//设置读取超时时间
                .writeTimeout(2000, TimeUnit.MINUTES)//设置写的超时时间
                .connectTimeout(2000, TimeUnit.MINUTES)//设置连接超时时间
                .build();

        try {
            File folder = new File(PluginLoaderManager.getPluginSaveDir());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // For example, a URL ending in "/x/plugin.apk" becomes "<saveDir>/plugin.apk"; a URL
            // with no slash gives lastIndexOf -1, so the whole URL is used as the name.
            file = new File(PluginLoaderManager.getPluginSaveDir() + File.separator + mUrl.substring(mUrl.lastIndexOf("/") + 1));
            long downloadedSize = 0;
            if (mPlSharePreferencesUtil != null) {
                downloadedSize = mPlSharePreferencesUtil.getDownloadedSize(mUrl);
            }

            // The early return needs an existing file whose stored count has reached the package
            // size; it reports success without any network call. Otherwise, with size 5000 and
            // 3000 stored, the offset and the count both start at 3000.
            if (file.exists()) {
                if (downloadedSize >= mHybirdPackageModel.size) {
                    return result;
                }
                beginPosition = beginPosition + downloadedSize;
                downloadLength = downloadedSize;
            }
            // With no file on disk the manager's length counter is reset and the offset stays 0,
            // so the whole package is fetched.
            if (!file.exists()) {
                pluginLoaderManager.resetDownloadLength();
            }

            // request only the remaining byte range so an interrupted download resumes
            Request request = new Request.Builder()
                    .tag(TAG)
                    .url(mUrl)
                    .addHeader("range", "bytes=" + beginPosition + "-" + (mHybirdPackageModel.size))
                    .build();

            // The call runs synchronously on this background thread, and the body stream is
            // written as-is starting at the offset.
            Response response = okHttpClient.newCall(request).execute();
            is = response.body().byteStream();

            // Mode "rw" creates the file if it is missing; seeking to the offset places resumed
            // bytes right after the ones already saved.
            saveFile = new RandomAccessFile(file, "rw");
            saveFile.seek(beginPosition);
            byte[] b = new byte[1024];
            int len;
            boolean paused = false;
            // Copies in 1 KB chunks and publishes (bytes so far, total size) after each chunk.
            // Cancellation is checked only after a chunk is written, so one more chunk can land
            // after cancel() is called.
            while ((len = is.read(b)) != -1) {
                saveFile.write(b, 0, len);
                downloadLength += len;
                publishProgress((int) downloadLength, mHybirdPackageModel.size);
                if (isCancelled()) {
                    LogUtil.v("PluginLoaderTask", "isCancelled = true" + isCancelled());
                    paused = true;
                    break;
                }
            }
            // The count is saved on pause and on a short read too, so the next task resumes from
            // here instead of from zero.
            if (downloadLength > 0) {
                mPlSharePreferencesUtil.setDownLoadedSize(mUrl, downloadLength);
            }
            // A paused download returns before the completeness check, so it is never reported as
            // a failure.
            if (paused) {
                return "pause";
            }
            // Fewer bytes than the package size is treated as a failure, but the stored count is
            // kept, so a retry resumes from it.
            if (downloadLength < mHybirdPackageModel.size) {
                LogUtil.d(TAG, "download fail : incomplete " + downloadLength + "/" + mHybirdPackageModel.size);
                result = "fail";
            }
        } catch (Exception e) {
            // Any exception resets the stored count to 0 and only schedules the file for deletion
            // at VM exit. A retry in the same process therefore finds the file with count 0 and
            // rewrites it from offset 0.
            LogUtil.d(TAG, "download fail : Exception = " + e);
            mPlSharePreferencesUtil.setDownLoadedSize(mUrl, 0);
            if (file != null) {
                file.deleteOnExit();
            }
            result = "fail";
        } finally {
            // Both streams are closed whatever the outcome; errors while closing are only printed
            // and do not change the result.
            try {
                if (is != null)
                    is.close();
                if (saveFile != null)
                    saveFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;

    }

    /**
     * background tasks to update data to the UI thread display
     *
     * @param values download progress
     */
    @Override
    protected void onProgressUpdate(final Integer... values) {
        // AsyncTask already calls this method on the UI thread; posting again defers the listener
        // calls to a later pass of the main loop. values[0] is the byte count and values[1] is the
        // package size.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LoaderBaseListener listener : mPluginLoaderListener) {
                    if (listener != null) {
                        listener.onDownloadSize(values[0], values[1]);
                    }
                }
            }
        });
        super.onProgressUpdate(values);
    }

    /**
     * run in UI thread, after the execution in the background on execution ,the results are passed to the UI thread and can update the control data in UI
     *
     * @param result Returns the result of doInBackground
     */
    @Override
    protected void onPostExecute(String result) {
        // The result is one of the literals returned by doInBackground; "pause" notifies no
        // listener at all.
        if (result.equals("fail")) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // On failure every listener gets onDownLoadFail and the list is left as it is.
                    for (LoaderBaseListener listener : mPluginLoaderListener) {
                        if (listener != null) {
                            listener.onDownLoadFail();
                        }
                    }
                    LogUtil.d(TAG, "onPostExecute mPluginLoaderListener.clear();");
                }
            });
        } else if (result.equals("pause")) {
            LogUtil.d(TAG, "download pause");
        } else {
            // Any other result, in practice "sucess", leads to installation and success callbacks.
            LogUtil.d(TAG, "result==" + result);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The lock on the list covers both the iteration and the clear below.
                    synchronized (mPluginLoaderListener) {
                        for (LoaderBaseListener listener : mPluginLoaderListener) {
                            if (listener != null) {
                                LogUtil.d(TAG, "onPostExecute mPluginLoaderListener size=" + mPluginLoaderListener.size());
                                LogUtil.d(TAG, "onPostExecute mPluginLoaderListener =" + mPluginLoaderListener.toString());
                                // Plugin listeners install the file from the same path
                                // doInBackground wrote. On success two dev traces are logged, the
                                // listener is notified and the package model is saved to the
                                // database. Elapsed time uses integer seconds, so 12500 ms is
                                // reported as "12  seconds".
                                if (listener instanceof PluginLoaderListener) {
                                    LogUtil.d(TAG, "plugin install-----1");
                                    boolean isInstall = ((PluginLoaderListener) listener).install(PluginLoaderManager.getPluginSaveDir() + File.separator + mUrl.substring(mUrl.lastIndexOf("/") + 1));
                                    LogUtil.d(TAG, "plugin install-----2");
                                    if (isInstall) {
                                        LogUtil.d(TAG, "plugin install sucessed");
                                        Map p = new HashMap<>();
                                        p.put("pluginName", mHybirdPackageModel.productName);
                                        UBTLogUtil.logDevTrace("dev_tool_load_times", p);

                                        long end = System.currentTimeMillis();
                                        HashMap paramMap = new HashMap<>();
                                        paramMap.put("consumingTime", (end - mDownloadStartTime) / 1000 + "  seconds");
                                        paramMap.put("widgetSize", mHybirdPackageModel.size);
                                        UBTLogUtil.logDevTrace("dev_tool_load_success", paramMap);
                                        listener.onDownloadSucess();
                                        PackageDBUtil.saveDownloadedHybridPackageModel(mHybirdPackageModel);
                                    } else {
                                        LogUtil.d(TAG, "download fail: install error");
                                        listener.onDownLoadFail();
                                    }
                                } else {
                                    // Listeners that are not plugin listeners get success
                                    // directly, without any install step.
                                    LogUtil.d(TAG, "listener instanceof LoaderBaseListener");
                                    listener.onDownloadSucess();
                                }

                            }
                        }
                        // Emptying the list means listeners from this run are not notified again;
                        // later tasks need their listeners added anew.
                        mPluginLoaderListener.clear();
                        LogUtil.d(TAG, " onPostExecute mPluginLoaderListener.clear();");
                    }
                }
            });
        }

    }
}
