/*
 * Downloads offline hybrid packages, installs them and reports each outcome to a per-package
 * listener on the main thread. Requests enter through startDownloadHybridPackagesV2. The legacy
 * path starts every model at once. The new mode queues models in readyListV3, and
 * realDownloadForV3 starts up to DOWNLOAD_MAX_SIZE of them together; VeryHigh models jump the
 * queue or run outside that cap. Each URL is resolved by getRealUrl. A response is saved and
 * installed inline or through the single-thread installProcessor, and a failure is retried on a
 * downgraded host before it is reported. Finishing a queued download frees its slot and starts the
 * next model.
 */
package ctrip.android.pkg;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.http.SOAIOExceptionV2;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.pkg.util.PackageV3Config;
import ctrip.business.OverSeaSupportManager;
import ctrip.business.proxy.HttpServiceProxyClient;
import ctrip.business.proxy.IBaseServiceProxyPolicy;
import ctrip.business.proxy.IHttpResourceRequestProxy;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PackageDownloader {

    /**
     * Created lazily by getInstance. The download lists and the proxy state are static, so every
     * caller shares them, whichever instance it holds.
     */
    private static PackageDownloader instance = null;
    /**
     * Bound to the main looper, so every listener result, success or failure, is delivered on the
     * UI thread. Download retries are also delayed through it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Waiting queue for the new download mode. VeryHigh models are inserted at index 0 and others
     * are appended, and realDownloadForV3 always takes index 0, so the queue is first in, first
     * out apart from those promotions.
     */
    private static volatile List<PackageModel> readyListV3 = new CopyOnWriteArrayList<>();
    /**
     * Models currently downloading in the new mode. realDownloadForV3 only adds while the size is
     * below DOWNLOAD_MAX_SIZE, and each model is removed by its listener once its download and
     * install end, whether they succeed or fail.
     */
    private static volatile List<PackageModel> downloadingListV3 = new CopyOnWriteArrayList<>();
    /**
     * VeryHigh downloads started directly by startDownloadHybridPackagesV3ForVeryHigh. They do not
     * count against DOWNLOAD_MAX_SIZE, and finishing one does not start a queued model.
     */
    private static volatile List<PackageModel> syncDownloadingList = new CopyOnWriteArrayList<>();
    /**
     * Cap on entries in downloadingListV3. For example, with 5 in flight a sixth queued model
     * waits until a listener removes its model and calls realDownloadForV3 again.
     */
    private static int DOWNLOAD_MAX_SIZE = 5;

    /**
     * One core thread and one maximum thread, so installs submitted here run one at a time. The
     * priority queue holds pending InstallOperation tasks, each built with its model's
     * queuePriority ordinal.
     */
    static ThreadPoolExecutor installProcessor = new ThreadPoolExecutor(1, 1, 20, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
    /**
     * Per-instance list for the legacy path. Entries are added before the request starts and
     * removed in the listener. The list is checked during deduplication and when callbacks are
     * attached.
     */
    private volatile List<PackageModel> downloadingListV2 = new CopyOnWriteArrayList<PackageModel>();


    /**
     * 下载算法和是否启用proxy相关的逻辑
     */
    private static volatile int errorCount = 0; // 记录请求失败的次数
    private static int MAX_ERROR_COUNT = 3; // 请求失败的累计的阀值，达到这个阀值就自动切换
    /**
     * useProxy flips each time enAbleProxy sees errorCount at or above MAX_ERROR_COUNT. In the
     * shown code, errorCount only grows in the retry branch of handleDownloadFailedV2.
     */
    private static volatile boolean useProxy = false; // 是否enable proxy

    /**
     * When set, getRealUrl rewrites the first ctripcorp.com in the download URL to ctrip.com.
     */
    public static boolean USE_PROD_URL = false;//请求是否需要走线上资源域名

    /**
     * Overwritten from PackageV3Config on every getRealUrl call, so a value set directly only
     * lasts until the next download starts.
     */
    public static boolean USE_HTTPS = false;// 是否使用Https

    /**
     * Fetched from HttpServiceProxyClient on this instance's first proxy download and reused for
     * later ones.
     */
    private IHttpResourceRequestProxy mHttpResourceRequestProxy;

    /**
     * Builds the singleton the first time it is seen as null, then returns the stored instance on
     * later calls.
     */
    public static PackageDownloader getInstance() {
        if (instance == null) {
            synchronized (PackageDownloader.class) {
                instance = new PackageDownloader();
            }
        }
        return instance;
    }

    /**
     * v2的下载任务：获取实际下载地址后异步请求，失败时走降级重试
     */
    private static void internalDownloadHybridPackagesV2(final PackageModel model, final PackageDownloadListener listener) {
        // A null model is ignored, and its listener never fires.
        if (model == null) {
            return;
        }
        Env.isProductEnv();
        // getRealUrl also restamps startDownloadTimestamp and rewrites downloadURL on the model,
        // so every retry restarts the download timing.
        String url = getRealUrl(model);

        // 15000 ms timeout. Both callbacks arrive off the main thread, and the handlers post
        // listener results back through handler.
        CtripHTTPClientV2.getInstance().asyncGetWithTimeout(url, null, new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure failure) {//下载失败是多线程回调，需要按下面再Handler.post
                handleDownloadFailedV2(model, failure, listener);
            }

            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {//下载成功是多线程回调，需要按下面再Handler.post
                // The V2 response handler gets no network info map, unlike the V3 path.
                handleDownloadResponseV2(response.getResponse(), model, listener);
            }

        }, 15000);
    }

    /**
     * New-mode request path. It resolves the URL and handles failures as V2 does, but it passes
     * network info, read from the request's JSONObject tag, on to the response handler.
     */
    private static void internalDownloadHybridPackagesV3(final PackageModel model, final PackageDownloadListener listener) {
        if (model == null) {
            return;
        }
        Env.isProductEnv();
        String url = getRealUrl(model);

        CtripHTTPClientV2.getInstance().asyncGetWithTimeout(url, null, new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure failure) {
                handleDownloadFailedV2(model, failure, listener);
            }

            @Override
            public void onResponse(CtripHttpResponse response) throws IOException {
                // Copies the JSONObject tag attached to the request, if any, into a string map. A
                // parse failure is printed and leaves the map empty, so the download still
                // proceeds.
                Map<String, String> netMap = new HashMap<>();
                JSONObject intercept = null;
                if (response.getCall().request() != null) {
                    intercept = response.getCall().request().tag(JSONObject.class);
                }
                if (intercept != null) {
                    try {
                        netMap.putAll(JsonUtils.parse(intercept.toString(), Map.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The map only feeds the metrics parameters; saving and installing do not read it.
                handleDownloadResponseV3(response.getResponse(), model, listener, netMap);
            }

        }, 15000, null, "", true, false, true);
    }

    /**
     * 计算实际下载地址：https替换、降级地址、线上域名、海外域名及域名映射
     */
    private static String getRealUrl(final PackageModel model) {
        USE_HTTPS = PackageV3Config.isEnableHttps();

        // 替换https
        if (USE_HTTPS && !TextUtils.isEmpty(model.pkgURL)
                && model.pkgURL.startsWith("http") && !model.pkgURL.startsWith("https")) {
            model.pkgURL = model.pkgURL.replaceFirst("http", "https");
        }

        String url = model.pkgURL;

        //降级重试时使用降级后的地址
        if (model != null && model.downgradeCount > 0) {
            // After a downgrade, the URL starts from model.downloadURL instead of pkgURL.
            // downloadURL is written at the end of every call, and findDowngradeHost may update it
            // between attempts.
            url = model.downloadURL;
        }

        //替换为线上资源域名
        if (USE_PROD_URL && !TextUtils.isEmpty(url)) {
            // Regex replacement of the first match only. For example, res.ctripcorp.com/p.zip
            // becomes res.ctrip.com/p.zip.
            url = url.replaceFirst("ctripcorp\\.com", "ctrip.com");
        }
        // 替换海外域名
        if (OverSeaSupportManager.getInstance().isUsingOverSeaUrl()) {
            // Overseas users get the first occurrence of the download host swapped. This runs
            // after the production-domain rewrite, so it sees that rewritten URL.
            url = url.replaceFirst("download2.ctrip.com", "download.trip.com");
        }

        PackageLogUtil.xlgLog("开始下载[" + model.productName + "],URL:" + url);
        // Stamped once per attempt, not when the model was queued. The queue-wait metric is
        // measured from startEnterQueueTimestamp up to this value.
        model.startDownloadTimestamp = System.currentTimeMillis();

        //uri 主机域名替换
        HashMap<String, String> requestParams = new HashMap<String, String>(); // 降级改前域名
        //只有未进行过降级时才记录原始的__origin_url
        if (model != null && model.downgradeCount < 1 && model.venderCount < 1) {
            // __origin_url is recorded only on an attempt with no downgrade and no vendor switch.
            // Later attempts keep reporting the URL the package was first requested from.
            model.__origin_url = url;
            requestParams.put("__origin_url", model.__origin_url);
        }
        // urlMapHost may add entries to requestParams as well as return a mapped URL. An empty
        // result, or one equal to url, leaves the URL unchanged below.
        String uriReplace = PackageResRecoveryManager.getInstance().urlMapHost(url, requestParams, model); // 进行域名映射

        //记录H5资源开始下载埋点
        HashMap logGenericParams = new HashMap<>();
        // The start metric records the URL before host mapping, together with any params that were
        // collected.
        logGenericParams.put("url", url);
        logGenericParams.put("productName", model.productName);
        logGenericParams.put("isPreDownload", model.isPreLoad ? "1" : "0");
        logGenericParams.put("increFlag", model.increFlag);

        if (!requestParams.isEmpty()) {
            logGenericParams.putAll(requestParams);
            model.addStaticResRecoveryLogData(requestParams);
        }
        UBTLogUtil.logMetric("o_h5_start_download_pkg", 1, logGenericParams);


        if (!TextUtils.isEmpty(uriReplace) && !uriReplace.equals(url)) {
            url = uriReplace;
        }

        // Stores the URL actually requested. Later downgrade attempts and the logs read it back.
        model.downloadURL = url;//记录实际下载地址
        return url;
    }

    /**
     * V4 flow. The body is first written to a file, and only after a successful save is the
     * install run or queued. Installs on installProcessor therefore never start before their file
     * exists.
     */
    private static void handleDownloadResponseV4(final Response response, final PackageModel model, final PackageDownloadListener resultListener, final Map netMap) {
        if (model == null || response == null) {
            return;
        }

        String finalToBeSaveFilePath = PackageUtil.toBeSavedDownloadPathForPackageV2(model);
        // Full packages (increFlag 0) clear this product's old full package before the new file is
        // written.
        if (model.increFlag == 0) {
            PackageUtil.cleanOldVersionFullPackage(model.productName);
        }
        // Bundle packages are saved under the base path with _fullTmp_ appended.
        if ("Bundle".equalsIgnoreCase(model.packageType)) {
            finalToBeSaveFilePath += "_fullTmp_";
        }

        // VeryHigh 优先级时文件保存和安装在当前线程完成
        if (model.queuePriority != null && model.queuePriority.equals(PackageModel.QueuePriority.VeryHigh)) {
            // VeryHigh saves and installs on the network callback thread. saveFileForV4Install
            // returns true when saving failed and the failure has already been reported, so the
            // method stops here.
            if (saveFileForV4Install(response, model, resultListener, finalToBeSaveFilePath)) return;

            // finishDownloadTimestamp marks the end of the save. installForV4 measures
            // installWaitingTime from it.
            model.finishDownloadTimestamp = System.currentTimeMillis();
            installForV4(model, response, resultListener, netMap);
        } else {
            // 需要安装的资源在这里会被串行化
            final String finalToBeSaveFilePath1 = finalToBeSaveFilePath;
            // For other priorities, the save runs on a background thread and the install is then
            // queued on installProcessor.
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    if (saveFileForV4Install(response, model, resultListener, finalToBeSaveFilePath1)) return;

                    model.finishDownloadTimestamp = System.currentTimeMillis();
                    // queuePriority must be non-null here. startDownloadHybridPackagesV3 defaults
                    // a missing priority to Low.
                    InstallOperation newTask = new InstallOperation(model.queuePriority.ordinal()) {
                        @Override
                        public void install() {
                            installForV4(model, response, resultListener, netMap);
                        }
                    };

                    LogUtil.e("installProcessor ", model.productName + "加入队列 " + model.queuePriority.ordinal());
                    installProcessor.execute(newTask);
                }
            });
        }
    }

    /**
     * Returns true on failure. In that case the partial file is deleted, a Save_Download_File
     * metric and a status report are sent, and the listener, if any, gets the error on the main
     * thread. Returns false when the bytes were saved and the caller should go on.
     */
    private static boolean saveFileForV4Install(final Response response, final PackageModel model, final PackageDownloadListener resultListener, final String finalToBeSaveFilePath) {
        if (!PackageInstallManager.saveResponseBytes(response, finalToBeSaveFilePath, model.productName, model)) {
            FileUtil.deleteFolderAndFile(new File(finalToBeSaveFilePath));
            // Elapsed seconds since the attempt started. For example, 12500 ms minus 10000 ms
            // gives 2.5.
            double timeInterval = (System.currentTimeMillis() - model.startDownloadTimestamp) / 1000.0f;
            HashMap<String, String> logGenericParams = new HashMap<String, String>();
            logGenericParams.put("errorDesc", "file save error");
            PackageLogUtil.logDownloadMetrics("o_h5_download_failed", timeInterval, model, PackageError.Save_Download_File, logGenericParams);
            PackageStatusReportRequest.reportPackageStatus(model, PackageError.Save_Download_File);
            if (resultListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Error syncError = new Error(PackageError.Save_Download_File.code, PackageError.Save_Download_File.description);
                        resultListener.onPackageDownloadCallback(model, syncError);
                    }
                });
            }

            return true;
        }
        return false;
    }

    /**
     * Chooses the V4 flow when config enables it. Otherwise the package is installed straight from
     * the response through saveDownloadedPackageV2.
     */
    private static void handleDownloadResponseV3(final Response response, final PackageModel model, final PackageDownloadListener resultListener, final Map netMap) {
        if (PackageV3Config.enableV4Install()) {
            handleDownloadResponseV4(response, model, resultListener, netMap);
        } else {
            if (model == null || response == null) {
                return;
            }

            model.finishDownloadTimestamp = System.currentTimeMillis();
            // Seconds from request start to response. They are logged with the install_start
            // event, which only this non-V4 branch sends.
            double timeInterval = ((model.finishDownloadTimestamp - model.startDownloadTimestamp) / 1000.0f);
            HashMap<String, String> logGenericParams = new HashMap<String, String>();
            if (response != null) {
                // Size in thousands of bytes, using integer division. For example, 2345678 bytes
                // gives 2345, and an unknown length of -1 gives 0.
                logGenericParams.put("pkgSize", "" + response.body().contentLength() / 1000);
                Map<String, String> cndInfoFormResponseHead = CtripHTTPClientV2.getCNDInfoFormResponseHead(response);
                if (cndInfoFormResponseHead != null && cndInfoFormResponseHead.size() > 0) {
                    logGenericParams.putAll(cndInfoFormResponseHead);
                }
                if (netMap != null && netMap.size() > 0) {
                    logGenericParams.putAll(netMap);
                }
            }
            PackageLogUtil.logDownloadMetrics("o_h5_install_start", timeInterval, model, PackageError.None, logGenericParams);

            //VeryHigh 优先级在当前线程安装
            if (model.queuePriority != null && model.queuePriority.equals(PackageModel.QueuePriority.VeryHigh)) {
                // VeryHigh installs on the calling thread and skips installProcessor, so it can
                // run while a queued install is in progress.
                installForV3(model, response, resultListener, netMap);
            } else {
                // Other priorities go to installProcessor, where installs run one at a time;
                // queuePriority must be non-null here.
                InstallOperation newTask = new InstallOperation(model.queuePriority.ordinal()) {
                    @Override
                    public void install() {
                        installForV3(model, response, resultListener, netMap);
                    }
                };
                LogUtil.e("installProcessor ", model.productName + "加入队列 " + model.queuePriority.ordinal());
                installProcessor.execute(newTask);
            }
        }

    }

    /**
     * Runs one V4 install and reports it. The install result picks the success or failure event,
     * timing segments and CDN headers are added to the metrics, the status is reported, and the
     * listener gets null or an Error on the main thread.
     */
    private static void installForV4(final PackageModel model, final Response response, final PackageDownloadListener resultListener, final Map netMap) {
        model.finishWaitInstallQueueTimestamp = System.currentTimeMillis();//安装等待队列完成时间戳
        LogUtil.e("installProcessor ", model.productName + "在安装 " + model.queuePriority.ordinal());

        model.queueStatus = PackageModel.QueueStatus.Installing;
        // Any PackageError other than None is reported as a failure, with that error's code and
        // description passed to the listener.
        PackageError errorType = PackageInstallManager.saveDownloadedPackageV4(model, response);//安装包
        model.finishInstallTimestamp = System.currentTimeMillis();//安装完成时间戳
        // Total seconds from request start to install end. For example, 1000 ms to 6500 ms gives
        // 5.5.
        double timeInterval = ((model.finishInstallTimestamp - model.startDownloadTimestamp) / 1000.0f);//总资源加载时间s
        String logCode = "o_h5_download_success";
        HashMap<String, String> logGenericParams = new HashMap<String, String>();
        if (errorType != PackageError.None) {
            logCode = "o_h5_download_failed";
        } else {
            if (response != null) {
                logGenericParams.put("pkgSize", "" + response.body().contentLength() / 1000);//资源大小 KB
            }
            // hasDeletePkg is set only after a successful install.
            if (PackageDeleteManager.hasDelete(model.productName)) {
                model.hasDeletePkg = true;
            }
        }
        //CDN信息
        if (response != null) {
            // CDN headers and network info are logged on both success and failure.
            Map<String, String> cndInfoFormResponseHead = CtripHTTPClientV2.getCNDInfoFormResponseHead(response);
            if (cndInfoFormResponseHead != null && cndInfoFormResponseHead.size() > 0) {
                logGenericParams.putAll(cndInfoFormResponseHead);
            }
            if (netMap != null && netMap.size() > 0) {
                logGenericParams.putAll(netMap);
            }
        }
        logGenericParams.put("useNewSave", model.useNewSave ? "1" : "0");
        // Any exception while these parameters are built is swallowed, for example a null
        // installSource. The metrics and the callback below still go out, missing only the keys
        // after the failing step.
        try {
            // Segments in milliseconds. Download runs from request start to saved file, waiting
            // from saved file to dequeue, and install from dequeue to end. For example, stamps of
            // 1000, 3000, 3200 and 4000 give 2000, 200 and 800.
            double downloadTime = model.finishDownloadTimestamp - model.startDownloadTimestamp;
            double installWaitingTime = model.finishWaitInstallQueueTimestamp - model.finishDownloadTimestamp;
            double installTime = model.finishInstallTimestamp - model.finishWaitInstallQueueTimestamp;

            logGenericParams.put("downloadTime", downloadTime + "");
            logGenericParams.put("installWaitingTime", installWaitingTime + "");
            logGenericParams.put("installTime", installTime + "");
            logGenericParams.put("installSource", model.installSource.name());
            logGenericParams.put("installType", "V4");
            logGenericParams.put("diffType", model.patchType);

            // The installer leaves step timestamps in installCostTime: three for a full package
            // and four for an incremental one. Any other count logs no step breakdown. For
            // example, a full package with dequeue at 100, steps at 130, 400 and 420 and end at
            // 450 gives 30, 270, 20 and 30 ms.
            if (model.increFlag == 0 && model.installCostTime != null && model.installCostTime.size() == 3) {
                double unzipBefore = model.installCostTime.get(0) - model.finishWaitInstallQueueTimestamp;
                double unzip = model.installCostTime.get(1) - model.installCostTime.get(0);
                double rename = model.installCostTime.get(2) - model.installCostTime.get(1);
                double finishInfo = model.finishInstallTimestamp - model.installCostTime.get(2);
                logGenericParams.put("beforeUnzipTime", unzipBefore + "");
                logGenericParams.put("unzipTime", unzip + "");
                logGenericParams.put("renameTime", rename + "");
                logGenericParams.put("updateInfoTime", finishInfo + "");
            } else if (model.increFlag == 1 && model.installCostTime != null && model.installCostTime.size() == 4) {
                // The incremental breakdown adds merge and check steps between unzip and the info
                // update.
                double unzipBefore = model.installCostTime.get(0) - model.finishWaitInstallQueueTimestamp;
                double unzip = model.installCostTime.get(1) - model.installCostTime.get(0);
                double merge = model.installCostTime.get(2) - model.installCostTime.get(1);
                double check = model.installCostTime.get(3) - model.installCostTime.get(2);
                double finishInfo = model.finishInstallTimestamp - model.installCostTime.get(3);
                logGenericParams.put("beforeUnzipTime", unzipBefore + "");
                logGenericParams.put("unzipTime", unzip + "");
                logGenericParams.put("mergeTime", merge + "");
                logGenericParams.put("checkTime", check + "");
                logGenericParams.put("updateInfoTime", finishInfo + "");
            }

            PackageLogUtil.xlgLog("DownloadMetrics data:" + logGenericParams);
        } catch (Exception e) {
        }

        PackageLogUtil.logDownloadMetrics(logCode, timeInterval, model, errorType, logGenericParams);
        // Queue wait is logged in milliseconds, not seconds. It runs from entering the queue to
        // the start of the last attempt.
        PackageLogUtil.logDownloadMetrics("o_h5_queue_waiting_time", (model.startDownloadTimestamp - model.startEnterQueueTimestamp), model, errorType, logGenericParams);

        PackageStatusReportRequest.reportPackageStatus(model, errorType);
        final PackageError finalErrorType = errorType;
        // resultListener is invoked without a null check, so callers of the install paths must
        // pass a listener.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (finalErrorType == PackageError.None) {
                    resultListener.onPackageDownloadCallback(model, null);
                } else {
                    Error syncError = new Error(finalErrorType.code, finalErrorType.description);
                    resultListener.onPackageDownloadCallback(model, syncError);
                }
            }
        });
    }

    /**
     * Reports like installForV4 but installs through saveDownloadedPackageV2. Its timing adds a
     * save step bounded by finishSaveTimestamp, which this class never writes itself.
     */
    private static void installForV3(final PackageModel model, final Response response, final PackageDownloadListener resultListener, final Map netMap) {
        model.finishWaitInstallQueueTimestamp = System.currentTimeMillis();
        LogUtil.e("installProcessor ", model.productName + "在安装 " + model.queuePriority.ordinal());

        model.queueStatus = PackageModel.QueueStatus.Installing;
        PackageError errorType = PackageInstallManager.saveDownloadedPackageV2(model, response);
        model.finishInstallTimestamp = System.currentTimeMillis();
        double timeInterval = ((model.finishInstallTimestamp - model.startDownloadTimestamp) / 1000.0f);
        String logCode = "o_h5_download_success";
        HashMap<String, String> logGenericParams = new HashMap<String, String>();
        if (errorType != PackageError.None) {
            logCode = "o_h5_download_failed";
        } else {
            if (response != null) {
                logGenericParams.put("pkgSize", "" + response.body().contentLength() / 1000);//资源大小 KB
            }
            if (PackageDeleteManager.hasDelete(model.productName)) {
                model.hasDeletePkg = true;
            }
        }
        if (response != null) {
            Map<String, String> cndInfoFormResponseHead = CtripHTTPClientV2.getCNDInfoFormResponseHead(response);
            if (cndInfoFormResponseHead != null && cndInfoFormResponseHead.size() > 0) {
                logGenericParams.putAll(cndInfoFormResponseHead);
            }
            if (netMap != null && netMap.size() > 0) {
                logGenericParams.putAll(netMap);
            }
        }
        logGenericParams.put("useNewSave", model.useNewSave ? "1" : "0");
        try {
            double downloadTime = model.finishDownloadTimestamp - model.startDownloadTimestamp;
            double installWaitingTime = model.finishWaitInstallQueueTimestamp - model.finishDownloadTimestamp;
            // saveTime and installTime are split at finishSaveTimestamp, and the step breakdown
            // below also starts from it instead of the dequeue time.
            double saveTime = model.finishSaveTimestamp - model.finishWaitInstallQueueTimestamp;
            double installTime = model.finishInstallTimestamp - model.finishSaveTimestamp;

            logGenericParams.put("downloadTime", downloadTime + "");
            logGenericParams.put("installWaitingTime", installWaitingTime + "");
            logGenericParams.put("saveTime", saveTime + "");
            logGenericParams.put("installTime", installTime + "");
            logGenericParams.put("installSource", model.installSource.name());
            logGenericParams.put("diffType", model.patchType);

            if (model.increFlag == 0 && model.installCostTime != null && model.installCostTime.size() == 3) {
                double unzipBefore = model.installCostTime.get(0) - model.finishSaveTimestamp;
                double unzip = model.installCostTime.get(1) - model.installCostTime.get(0);
                double rename = model.installCostTime.get(2) - model.installCostTime.get(1);
                double finishInfo = model.finishInstallTimestamp - model.installCostTime.get(2);
                logGenericParams.put("beforeUnzipTime", unzipBefore + "");
                logGenericParams.put("unzipTime", unzip + "");
                logGenericParams.put("renameTime", rename + "");
                logGenericParams.put("updateInfoTime", finishInfo + "");
            } else if (model.increFlag == 1 && model.installCostTime != null && model.installCostTime.size() == 4) {
                double unzipBefore = model.installCostTime.get(0) - model.finishSaveTimestamp;
                double unzip = model.installCostTime.get(1) - model.installCostTime.get(0);
                double merge = model.installCostTime.get(2) - model.installCostTime.get(1);
                double check = model.installCostTime.get(3) - model.installCostTime.get(2);
                double finishInfo = model.finishInstallTimestamp - model.installCostTime.get(3);
                logGenericParams.put("beforeUnzipTime", unzipBefore + "");
                logGenericParams.put("unzipTime", unzip + "");
                logGenericParams.put("mergeTime", merge + "");
                logGenericParams.put("checkTime", check + "");
                logGenericParams.put("updateInfoTime", finishInfo + "");
            }

            PackageLogUtil.xlgLog("DownloadMetrics data:" + logGenericParams);
        } catch (Exception e) {
        }

        PackageLogUtil.logDownloadMetrics(logCode, timeInterval, model, errorType, logGenericParams);
        PackageLogUtil.logDownloadMetrics("o_h5_queue_waiting_time", (model.startDownloadTimestamp - model.startEnterQueueTimestamp), model, errorType, logGenericParams);

        PackageStatusReportRequest.reportPackageStatus(model, errorType);
        final PackageError finalErrorType = errorType;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (finalErrorType == PackageError.None) {
                    resultListener.onPackageDownloadCallback(model, null);
                } else {
                    Error syncError = new Error(finalErrorType.code, finalErrorType.description);
                    resultListener.onPackageDownloadCallback(model, syncError);
                }
            }
        });
    }

    /**
     * Logs the model's state with snapshots of the ready and downloading V3 lists. The getInstance
     * calls only make sure the singleton exists.
     */
    private static void traceDownload(PackageModel model) {
        PackageDownloader.getInstance();
        List<PackageModel> readyListV3 = PackageDownloader.readyListV3;
        PackageDownloader.getInstance();
        PackageLogUtil.logDownStatus(model, readyListV3, downloadingListV3);
    }

    private static void handleDownloadResponseV2(final Response response, final PackageModel model, final PackageDownloadListener resultListener) {
        if (model == null || response == null) {
            return;
        }
        // A Thread is built, but run() is called directly below, so save and install run
        // synchronously on the network callback thread without installProcessor.
        Thread syncInstallTask = new Thread(new Runnable() {
            @Override
            public void run() {
                model.queueStatus = PackageModel.QueueStatus.Installing;
                traceDownload(model);
                // Unlike the V3 paths, this handler logs no CDN headers, network info or step
                // timing.
                PackageError errorType = PackageInstallManager.saveDownloadedPackageV2(model, response);
                double timeInterval = ((System.currentTimeMillis() - model.startDownloadTimestamp) / 1000.0f);
                String logCode = "o_h5_download_success";
                HashMap<String, String> logGenericParams = new HashMap<String, String>();
                if (errorType != PackageError.None) {
                    logCode = "o_h5_download_failed";
                } else {
                    if (response != null) {
                        logGenericParams.put("pkgSize", "" + response.body().contentLength() / 1000);//资源大小 KB
                    }
                    if (PackageDeleteManager.hasDelete(model.productName)) {
                        model.hasDeletePkg = true;
                    }
                }
                PackageLogUtil.logDownloadMetrics(logCode, timeInterval, model, errorType, logGenericParams);

                PackageStatusReportRequest.reportPackageStatus(model, errorType);
                final PackageError finalErrorType = errorType;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalErrorType == PackageError.None) {
                            resultListener.onPackageDownloadCallback(model, null);
                        } else {
                            Error syncError = new Error(finalErrorType.code, finalErrorType.description);
                            resultListener.onPackageDownloadCallback(model, syncError);
                        }
                    }
                });
            }
        });
        syncInstallTask.run();
    }

    /**
     * Null model or failure is ignored. Otherwise the download is retried or the Download_File
     * error is reported, depending on the retry limit below.
     */
    private static void handleDownloadFailedV2(final PackageModel model, final CtripHttpFailure failure, final PackageDownloadListener resultListener) {
        if (model == null || failure == null) {
            return;
        }

        int mMaxRetry = PackageResRecoveryManager.getInstance().getDownGradeRetryMaxCount();
        // Retries while downloadRetryTimes is below the downgrade retry limit. For example, a
        // limit of 2 gives two delayed retries, and the third failure is reported.
        if (mMaxRetry > model.downloadRetryTimes) {
            /*资源下载重试*/
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each retry runs 3000 ms later on the main thread and counts toward
                    // errorCount, which drives the proxy toggle. It then asks for a downgrade host
                    // and re-requests through internalDownloadHybridPackagesV2, whichever path
                    // started the download, so its response goes through handleDownloadResponseV2.
                    model.downloadRetryTimes++;
                    errorCount++;
                    // 查找降级域名，更新model的降级信息
                    PackageResRecoveryManager.getInstance().findDowngradeHost(model);

                    internalDownloadHybridPackagesV2(model, resultListener);//降级后重新请求资源
                }
            }, 3000);
        } else {
            double timeInterval = ((System.currentTimeMillis() - model.startDownloadTimestamp) / 1000.0f);
            Exception exception = failure.getException();
            HashMap<String, String> logGenericParams = new HashMap<String, String>();

            // CDN headers come from the raw response when one exists.
            if (failure.getRawResponse() != null) {
                Map<String, String> cndInfoFormResponseHead = CtripHTTPClientV2.getCNDInfoFormResponseHead(failure.getRawResponse());
                if (cndInfoFormResponseHead != null && cndInfoFormResponseHead.size() > 0) {
                    logGenericParams.putAll(cndInfoFormResponseHead);
                }
            }

            // An HTTP error wrapped in SOAIOExceptionV2 logs its status code and message. Other
            // exceptions log only their message, and a null exception logs neither.
            if (exception != null) {
                if (exception instanceof SOAIOExceptionV2) {
                    SOAIOExceptionV2 exception1 = (SOAIOExceptionV2) exception;
                    Response response = exception1.response;
                    if (response != null) {
                        int statusCode = response.code();
                        String errorMessage = response.message();
                        logGenericParams.put("statusCode", "" + statusCode);
                        logGenericParams.put("errorDesc", errorMessage);
                    } else {
                        logGenericParams.put("errorDesc", exception.getMessage());
                    }
                } else {
                    logGenericParams.put("errorDesc", exception.getMessage());
                }
            }

            PackageLogUtil.logDownloadMetrics("o_h5_download_failed", timeInterval, model, PackageError.Download_File, logGenericParams);//下载文件失败
            PackageStatusReportRequest.reportPackageStatus(model, PackageError.Download_File);

            // The listener is optional on this path; without one the failure is only logged and
            // reported.
            if (resultListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Error syncError = new Error(PackageError.Download_File.code, PackageError.Download_File.description);
                        resultListener.onPackageDownloadCallback(model, syncError);
                    }
                });
            }
        }

    }

    /**
     * 开始下载离线包列表；启用新下载逻辑时交给V3队列处理
     */
    public void startDownloadHybridPackagesV2(final ArrayList<PackageModel> toBeDownloadModelList) {
        // Null or empty input does nothing.
        if (toBeDownloadModelList == null || toBeDownloadModelList.size() == 0) {
            return;
        }

        // Every model is also added to to10sDownloadList, when that list exists, before the
        // suspend check, so it is recorded even while downloads are switched off. Errors here are
        // ignored.
        try {
            if (PackageManager.to10sDownloadList != null) {
                PackageManager.to10sDownloadList.addAll(toBeDownloadModelList);
            }
        } catch (Exception e) {
        }

        // While the switch reports true, downloads are suspended and nothing is queued or started.
        boolean suspendFlag = PackageManager.getDownloadPackageSwitch();
        if (suspendFlag) {
            PackageLogUtil.xlgLog("列表中总共有" + toBeDownloadModelList.size() + "个增量信息，但已关闭下载");
            return;
        }
        // With the new download mode on, the V3 queue takes the whole list and the legacy loop
        // below is skipped.
        PackageLogUtil.xlgLog("总共有" + toBeDownloadModelList.size() + "个增量文件需要下载");

        //变为新版本的离线包下载管理
        if (startDownloadHybridPackagesV3(toBeDownloadModelList)) {
            return;
        }

        // Legacy loop. Each model whose product is not already tracked starts at once, with no
        // concurrency cap. Passing Low can lower the priority of a matching V3 model that is
        // queued or downloading.
        for (final PackageModel tobeModel : toBeDownloadModelList) {
            if (isInDownloadingForProduct(tobeModel.productName, PackageModel.QueuePriority.Low)) {
                continue;
            }
            downloadingListV2.add(tobeModel);

            internalDownloadHybridPackagesV2(tobeModel, new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(PackageModel model, Error syncError) {
                    // Skips repeated deliveries when isInvoked() is true; otherwise it calls the
                    // superclass handler first.
                    if (isInvoked()) {
                        return;
                    }
                    super.onPackageDownloadCallback(model, syncError);
                    LogUtil.e("Finished Download....%@", model.productName);

                    downloadingListV2.remove(model);//无论成功或失败，都从下载列表中移除
                    // The model's own downloadCallback is notified after the removal and marked as
                    // downloaded from the server. addDownloadCallback may have replaced that
                    // callback.
                    if (tobeModel.downloadCallback != null) {
                        tobeModel.isDownloadedFromServer = true;
                        tobeModel.downloadCallback.onPackageDownloadCallback(model, syncError);
                    }
                }
            });
        }
    }

    //处理下载新逻辑
    private boolean startDownloadHybridPackagesV3(ArrayList<PackageModel> toBeDownloadModelList) {
        // Returns false when the new download mode is off, so the caller runs the legacy loop.
        if (PackageV3Config.isNewDownload()) {
            PackageLogUtil.logIsNewDownload();
            for (final PackageModel tobeModel : toBeDownloadModelList) {
                // A missing priority defaults to Low before deduplication.
                if (tobeModel != null && tobeModel.queuePriority == null) {
                    tobeModel.queuePriority = PackageModel.QueuePriority.Low;
                }
                // A product that is already queued or downloading is skipped.
                // isInDownloadingForProduct may instead raise that entry's priority or promote it.
                if (!isInDownloadingForProduct(tobeModel.productName, tobeModel.queuePriority)) {
                    tobeModel.queueStatus = PackageModel.QueueStatus.DownloadWaiting;//启动下载：standBy->等待
                    // Only the first enqueue stamps the time, so a model queued again keeps its
                    // original wait start.
                    if (tobeModel.startEnterQueueTimestamp == 0) {
                        tobeModel.startEnterQueueTimestamp = System.currentTimeMillis();
                    }
                    if (tobeModel.queuePriority != null && tobeModel.queuePriority == PackageModel.QueuePriority.VeryHigh) {
                        LogUtil.e("CTPackageDownload installProcessor ", tobeModel.productName + "加入下载队列 " + tobeModel.queuePriority.name());

                        // A VeryHigh model either starts now, outside the cap, or goes to the head
                        // of the ready queue.
                        if (PackageV3Config.enableVeryHighSyncDownload()) {
                            startDownloadHybridPackagesV3ForVeryHigh(tobeModel);
                        } else {
                            readyListV3.add(0, tobeModel);
                        }
                    } else {
                        LogUtil.e("CTPackageDownload installProcessor ", tobeModel.productName + "加入下载队列 " + tobeModel.queuePriority.name());
                        readyListV3.add(tobeModel);
                    }
                    traceDownload(tobeModel);
                }
            }

            // Called once after the batch, so queued models fill any free slots.
            realDownloadForV3();

            return true;
        }
        return false;

    }

    /**
     * Starts one VeryHigh download at once and tracks it in syncDownloadingList. The proxy path
     * runs on a background thread because its request blocks; the direct path is asynchronous. On
     * finish the model is marked Finished and removed, but no queued model is started.
     */
    private void startDownloadHybridPackagesV3ForVeryHigh(final PackageModel tobeModel) {
        LogUtil.e("CTPackageDownload downloadSyncProcessor ", tobeModel.productName + "开始下载 " + tobeModel.queuePriority.name());

        // Returns early if the product is in syncDownloadingList or downloadingListV3. A match in
        // downloadingListV3 also takes this model's priority.
        if (isInDownloading(tobeModel.productName, tobeModel.queuePriority)) {
            return;
        }
        syncDownloadingList.add(tobeModel);

        tobeModel.queueStatus = PackageModel.QueueStatus.Downloading;//启动下载：队列<- 等待->下载
        // Each start consults enAbleProxy, which may flip the shared proxy flag.
        tobeModel.setUseProxy(enAbleProxy());
        if (tobeModel.isUseProxy()) {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    internalProxyDownloadHybridPackagesV3(tobeModel, new PackageDownloadListener() {
                        @Override
                        public void onPackageDownloadCallback(PackageModel model, Error syncError) {
                            if (isInvoked()) {
                                return;
                            }
                            super.onPackageDownloadCallback(model, syncError);
                            model.queueStatus = PackageModel.QueueStatus.Finished;//启动下载：队列-> 下载 -> 完成
                            traceDownload(model);
                            LogUtil.e("CTPackageDownload Finished Download....%@", model.productName);

                            syncDownloadingList.remove(model);//无论成功或失败，都从下载列表中移除
                            if (tobeModel.downloadCallback != null) {
                                tobeModel.isDownloadedFromServer = true;
                                tobeModel.downloadCallback.onPackageDownloadCallback(model, syncError);
                            }
                        }
                    });
                }
            });

        } else {
            internalDownloadHybridPackagesV3(tobeModel, new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(PackageModel model, Error syncError) {
                    if (isInvoked()) {
                        return;
                    }
                    super.onPackageDownloadCallback(model, syncError);
                    model.queueStatus = PackageModel.QueueStatus.Finished;//启动下载：队列-> 下载 -> 完成
                    traceDownload(model);
                    LogUtil.e("CTPackageDownload Finished Download....%@", model.productName);

                    syncDownloadingList.remove(model);//无论成功或失败，都从下载列表中移除
                    if (tobeModel.downloadCallback != null) {
                        tobeModel.isDownloadedFromServer = true;
                        tobeModel.downloadCallback.onPackageDownloadCallback(model, syncError);
                    }
                }
            });
        }
    }

    private void realDownloadForV3() {
        if (downloadingListV3.size() < DOWNLOAD_MAX_SIZE) {
            // Models are taken from readyListV3 until every free slot is in use or the queue is
            // empty. A skipped model does not use up a slot.
            while (downloadingListV3.size() < DOWNLOAD_MAX_SIZE && readyListV3.size() > 0) { // 限制同时下载的任务数
                // readyListV3 is checked again under its lock, because another thread may have
                // emptied it after the loop test.
                synchronized (readyListV3) {
                    if (readyListV3 != null && readyListV3.size() > 0) {
                        PackageModel tobeModel = readyListV3.remove(0);
                        // A product that is already downloading is dropped from the queue without
                        // its callback, and the in-flight entry takes the dropped model's
                        // priority.
                        if (!isInDownloading(tobeModel.productName, tobeModel.queuePriority)) {
                            // Looks up the product's last recorded download to spot a repeat of
                            // the same package URL.
                            PackageModel lastDownloadPackageModel = PackageDBUtil.getLastDownloadPackageModelForProduct(tobeModel.productName);
                            if (lastDownloadPackageModel != null && lastDownloadPackageModel.pkgURL != null && lastDownloadPackageModel.pkgURL.equalsIgnoreCase(tobeModel.pkgURL)) {
                                boolean isWorkDirExist = PackageUtil.isExistWorkDirForProduct(tobeModel.productName);
                                boolean isWorkBakDirExist = PackageUtil.isExistWorkBakDirForProduct(tobeModel.productName);
                                Map<String, Object> map = new HashMap<>();
                                map.put("productName", tobeModel.productName);
                                map.put("tobeModel", tobeModel);
                                map.put("isWorkDirExist", isWorkDirExist);
                                map.put("isWorkBakDirExist", isWorkBakDirExist);
                                map.put("downloadedModel", lastDownloadPackageModel);
                                LogUtil.e("o_package_download_intercept....%@", map.toString());
                                UBTLogUtil.logDevTrace("o_package_download_intercept", map);
                                // The intercept applies only when the last recorded download for
                                // this product has the same pkgURL, compared ignoring case, and a
                                // work or backup work directory still exists. The skipped model
                                // never reaches downloadingListV3, so its downloadCallback is
                                // called here on the main thread.
                                if (isWorkDirExist || isWorkBakDirExist) {
                                    final PackageModel skippedModel = tobeModel;
                                    if (skippedModel.downloadCallback != null) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                skippedModel.downloadCallback.onPackageDownloadCallback(skippedModel, null);
                                            }
                                        });
                                    }
                                    continue;
                                }
                            }
                            // Status, proxy choice and list entry are set before downloadForV3, so
                            // the slot is counted before the request starts.
                            tobeModel.queueStatus = PackageModel.QueueStatus.Downloading;//启动下载：队列<- 等待->下载
                            tobeModel.setUseProxy(enAbleProxy());
                            traceDownload(tobeModel);
                            downloadingListV3.add(tobeModel);
                            downloadForV3(tobeModel);
                        }
                    }
                }
            }
        }
    }

    // 判断下载是否使用proxy：累计失败3次后切换一次
    private boolean enAbleProxy() {
        // Flips the proxy choice once errorCount reaches 3 and then reduces the count modulo 3.
        // For example, 3 flips and resets to 0, and 4 flips and leaves 1. Below 3 nothing changes.
        if (errorCount >= MAX_ERROR_COUNT) { // 失败3次之后 就开始切换
            useProxy = !useProxy;
        }
        errorCount %= MAX_ERROR_COUNT; // 重置失败次数

        return useProxy;
    }

    /**
     * Proxy download. It registers a policy that matches only this exact URL, makes a blocking
     * request through the resource proxy and removes the policy. A response then goes to
     * handleDownloadResponseV3, and a null result goes to the failure handler. Callers run it on a
     * background thread.
     */
    private void internalProxyDownloadHybridPackagesV3(final PackageModel model, final PackageDownloadListener listener) {

        if (model == null) {
            return;
        }

        Env.isProductEnv();

        // The resolved URL serves as both the policy tag and the only URL the policy accepts;
        // empty strings never match.
        final String finalRealUrl = getRealUrl(model);

        // 将url 添加到WhiteList
        HttpServiceProxyClient.getInstance().addBaseServiceProxyPolicy(new IBaseServiceProxyPolicy() {
            @Override
            public String getServiceProxyPolicyTag() {
                return finalRealUrl;
            }

            @Override
            public boolean shouldProxyServiceRequest(String serviceURL) {
                if (StringUtil.isNotEmpty(finalRealUrl) && StringUtil.isNotEmpty(serviceURL)
                        && finalRealUrl.equals(serviceURL)) {
                    return true;
                }

                return false;
            }
        });

        // 基于url请求data数据
        if (mHttpResourceRequestProxy == null) {
            // The resource proxy is fetched once per instance and reused for later proxy
            // downloads.
            mHttpResourceRequestProxy = HttpServiceProxyClient.getInstance().getHttpResourceRequestProxy();
        }

        // 构造一个 request
        Request request = new Request.Builder().url(finalRealUrl).get().build();
        // 通过proxy同步获取response
        Response rsp = mHttpResourceRequestProxy.proxyResourceRequest(request, false);

        // 从白名单中移除url
        HttpServiceProxyClient.getInstance().removeBaseServiceProxyPolicy(new IBaseServiceProxyPolicy() {
            @Override
            public String getServiceProxyPolicyTag() {
                return finalRealUrl;
            }

            @Override
            public boolean shouldProxyServiceRequest(String serviceURL) {
                if (StringUtil.isNotEmpty(finalRealUrl) && StringUtil.isNotEmpty(serviceURL)
                        && finalRealUrl.equals(serviceURL)) {
                    return true;
                }

                return false;
            }
        });

        // Policy removal passes a new policy object with the same tag and matcher, not the
        // instance registered above.
        if (rsp != null) {
            // No request tag is read on this path, so an empty network map is passed.
            handleDownloadResponseV3(rsp, model, listener, new HashMap<String, String>());
        } else {
            // A null response becomes an empty CtripHttpFailure. The failure metric then carries
            // no exception details, but the retry rules still apply.
            handleDownloadFailedV2(model, new CtripHttpFailure(), listener);
        }

    }

    /**
     * Starts one queued download through the proxy or a direct request. Its listener frees the
     * slot and calls realDownloadForV3 before notifying downloadCallback, so the next model starts
     * before the caller hears about this one.
     */
    private void downloadForV3(final PackageModel tobeModel) {
        LogUtil.e("CTPackageDownload downloadAsyncProcessor", tobeModel.productName + "开始下载 " + tobeModel.queuePriority.name());
        if (tobeModel.isUseProxy()) {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    internalProxyDownloadHybridPackagesV3(tobeModel, new PackageDownloadListener() {
                        @Override
                        public void onPackageDownloadCallback(PackageModel model, Error syncError) {
                            if (isInvoked()) {
                                return;
                            }
                            super.onPackageDownloadCallback(model, syncError);
                            model.queueStatus = PackageModel.QueueStatus.Finished;//启动下载：队列-> 下载 -> 完成
                            traceDownload(model);
                            LogUtil.e("Finished Download....%@", model.productName);

                            downloadingListV3.remove(model);//无论成功或失败，都从下载列表中移除

                            realDownloadForV3();

                            if (tobeModel.downloadCallback != null) {
                                tobeModel.isDownloadedFromServer = true;
                                tobeModel.downloadCallback.onPackageDownloadCallback(model, syncError);
                            }

                        }
                    });
                }
            });
        } else {
            internalDownloadHybridPackagesV3(tobeModel, new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(PackageModel model, Error syncError) {
                    if (isInvoked()) {
                        return;
                    }
                    super.onPackageDownloadCallback(model, syncError);
                    model.queueStatus = PackageModel.QueueStatus.Finished;//启动下载：队列-> 下载 -> 完成
                    traceDownload(model);
                    LogUtil.e("Finished Download....%@", model.productName);

                    downloadingListV3.remove(model);//无论成功或失败，都从下载列表中移除

                    realDownloadForV3();

                    if (tobeModel.downloadCallback != null) {
                        tobeModel.isDownloadedFromServer = true;
                        tobeModel.downloadCallback.onPackageDownloadCallback(model, syncError);
                    }
                }
            });
        }
    }

    /**
     * Checks syncDownloadingList and downloadingListV3 by product name, ignoring case. A match in
     * downloadingListV3 also overwrites that model's priority with the given one and logs it. A
     * match in syncDownloadingList changes nothing.
     */
    public static boolean isInDownloading(String productName, PackageModel.QueuePriority newQueuePriority) {
        if (StringUtil.emptyOrNull(productName)) {
            return false;
        }
        // The lists are CopyOnWriteArrayList, so iteration works on a snapshot. The locks order
        // this check against other blocks that lock the same list.
        synchronized (syncDownloadingList) {
            for (PackageModel model : syncDownloadingList) {
                if (model != null && productName.equalsIgnoreCase(model.productName)) {
                    return true;
                }
            }
        }
        synchronized (downloadingListV3) {
            for (PackageModel model : downloadingListV3) {
                if (model != null && productName.equalsIgnoreCase(model.productName)) {
                    model.queuePriority = newQueuePriority;//更新优先级
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("productName", model.productName);
                    map.put("queuePriority", model.queuePriority);
                    map.put("cancel", 0);
                    UBTLogUtil.logDevTrace("o_package_queue_download_urgent_cancel_status", map);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wider check over all four lists, used before queueing. Any match by product name (case
     * ignored) returns true. Matches in readyListV3 and downloadingListV3 take the new priority.
     */
    public synchronized boolean isInDownloadingForProduct(String productName, PackageModel.QueuePriority newQueuePriority) {
        if (StringUtil.emptyOrNull(productName)) {
            return false;
        }
        synchronized (syncDownloadingList) {
            for (PackageModel model : syncDownloadingList) {
                if (model != null && productName.equalsIgnoreCase(model.productName)) {
                    return true;
                }
            }
        }
        synchronized (readyListV3) {
            for (PackageModel model : readyListV3) {
                if (model != null && productName.equalsIgnoreCase(model.productName)) {
                    model.queuePriority = newQueuePriority;//更新优先级
                    // A VeryHigh request pulls the queued model out to start it at once or to move
                    // it to the head. Removing it during the loop works because the iterator walks
                    // a snapshot of the copy-on-write list.
                    if (newQueuePriority != null && newQueuePriority == PackageModel.QueuePriority.VeryHigh) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("productName", model.productName);
                        map.put("queuePriority", model.queuePriority);
                        map.put("cancel", 1);
                        UBTLogUtil.logDevTrace("o_package_queue_download_urgent_cancel_status", map);
                        //从等待队列取出，立即下载或移到队首
                        readyListV3.remove(model);
                        if (PackageV3Config.enableVeryHighSyncDownload()) {
                            startDownloadHybridPackagesV3ForVeryHigh(model);
                        } else {
                            readyListV3.add(0, model);
                        }
                    }
                    return true;
                }
            }
        }
        // Legacy matches are reported without changing priority.
        synchronized (downloadingListV2) {
            for (PackageModel model : downloadingListV2) {
                if (model != null && productName.equalsIgnoreCase(model.productName)) {
                    return true;
                }
            }
        }
        synchronized (downloadingListV3) {
            for (PackageModel model : downloadingListV3) {
                if (model != null && productName.equalsIgnoreCase(model.productName)) {
                    model.queuePriority = newQueuePriority;//更新下载优先级
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("productName", model.productName);
                    map.put("queuePriority", model.queuePriority);
                    map.put("cancel", 0);
                    UBTLogUtil.logDevTrace("o_package_queue_download_urgent_cancel_status", map);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Attaches or replaces downloadCallback on the tracked model for a product. The four lists are
     * searched in order, and a later match overrides an earlier one, so a model in
     * downloadingListV3 wins over one in readyListV3. If nothing matches, the callback is dropped.
     */
    public synchronized void addDownloadCallback(String productName, PackageDownloadListener callback) {
        if (callback == null || StringUtil.emptyOrNull(productName)) {
            return;
        }
        PackageModel tmpModel = null;
        synchronized (syncDownloadingList) {
            for (PackageModel model : syncDownloadingList) {
                if (model != null && productName.equalsIgnoreCase(model.productName)) {
                    tmpModel = model;
                    break;
                }
            }
        }
        synchronized (readyListV3) {
            for (PackageModel model : readyListV3) {
                if (productName.equalsIgnoreCase(model.productName)) {
                    tmpModel = model;
                    break;
                }
            }
        }
        synchronized (downloadingListV2) {
            for (PackageModel model : downloadingListV2) {
                if (productName.equalsIgnoreCase(model.productName)) {
                    tmpModel = model;
                    break;
                }
            }
        }
        synchronized (downloadingListV3) {
            for (PackageModel model : downloadingListV3) {
                if (productName.equalsIgnoreCase(model.productName)) {
                    tmpModel = model;
                    break;
                }
            }
        }
        if (tmpModel != null) {
            tmpModel.downloadCallback = callback;
        }
    }

    /**
     * 用于调试下载全量包和写入文件的操作
     */
    public static void downloadFullPacakgeForDebug(String productCode, final SOAHTTPHelperV2.HttpCallback httpCallback) {
        // Debug helper. It fetches package info for one product code, converts the first entry of
        // data into a PackageModel and downloads it through the legacy V2 path, showing toasts for
        // the outcome.
        Map<String, Object> data = new HashMap<>();
        // The request asks for a single id, so only the first element of the returned data is
        // used.
        data.put("idList", Arrays.asList(productCode));
        BaseHTTPRequest request = BaseHTTPRequest.buildReqeust("/12378/getByIds", data);
        SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject>() {

            @Override
            public void onFailed(BaseHTTPRequest request, Exception ex) {
                CommonUtil.showToast("下载失败:" + ex);
                if (httpCallback != null) {
                    httpCallback.onFailed(request, ex);
                }
            }

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject json) {
                try {
                    com.alibaba.fastjson.JSONArray dataArray = JSONArray.parseArray(json.getString("data"));
                    PackageModel packageModel = com.alibaba.fastjson.JSONObject.toJavaObject(dataArray.getJSONObject(0), PackageModel.class);
                    // productName is copied from productCode, because the download, logging and
                    // install code keys on productName.
                    packageModel.productName = packageModel.productCode;
                    internalDownloadHybridPackagesV2(packageModel, new PackageDownloadListener() {
                        @Override
                        public void onPackageDownloadCallback(PackageModel model, Error syncError) {
                            if (isInvoked()) {
                                return;
                            }
                            super.onPackageDownloadCallback(model, syncError);
                            if (syncError == null) {
                                CommonUtil.showToast("下载成功");
                            } else {
                                CommonUtil.showToast("下载失败:" + syncError);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Parse failures, including an empty data array, are printed and toasted, and
                    // no download is started.
                    e.printStackTrace();
                    CommonUtil.showToast("下载失败:" + e.getMessage());
                }
                // httpCallback.onSuccess runs once the download has been started or has failed to
                // start, not after it finishes.
                if (httpCallback != null) {
                    httpCallback.onSuccess(json);
                }
            }
        });
    }
}
