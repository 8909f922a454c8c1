/*
 * Opens a shared file in another app with an ACTION_VIEW intent on behalf of one FragmentActivity.
 * doShare first picks a MIME type from the file name or URL path and fails at once if none
 * matches. When remote config turns on browser mode and the URL is not a local path, the URL goes
 * to the default browser. Otherwise CTShareFileDownloader produces a local file while a progress
 * dialog shows, and its callback turns the file into a shareable URI and starts the viewer.
 * Outcomes are logged as a metric, together with the params stored by the latest doShare.
 */
package ctrip.business.systemshare;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CTSystemShare {
    private final FragmentActivity mActivity;
    /**
     * Holds the one progress dialog, and showLoading dismisses any earlier one before creating a
     * new one.
     */
    private CtripBaseDialogFragmentV2 mLoading;
    /**
     * Read only by logShare, for its fileUrl and fileName fields.
     */
    private CTSystemShareParams mShareParams;

    public enum ShareResult {
        Success, Fail
    }

    public interface OnSystemShareCallback {
        void onResult(ShareResult result, String errMsg);
    }

    public CTSystemShare(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * callback may be null. For an unsupported type or the browser path the result comes back
     * before doShare returns; otherwise it comes later from the downloader's background thread.
     */
    public void doShare(CTSystemShareParams params, OnSystemShareCallback callback) {
        mShareParams = params;
        //step1 获取mimeType
        final CTShareMimeType mimeType = getMimeType(params);
        if (mimeType == null) {
            logShare(null, mimeType, "Not Supported mimeType");
            if (callback != null) {
                callback.onResult(ShareResult.Fail, "Not Supported mimeType");
            }
            return;
        }
        //step2 对于远程文件，判断是否为系统分享打开浏览器，直接打开浏览器下载
        String fileUrl = params.getFileUrl();
        if (isSystemShareOpenBrowser() && !CTShareFileDownloader.isLocalFile(fileUrl)) {
            boolean openResult = openUrlWithDefaultBrowser(fileUrl, mimeType);
            if (callback != null) {
                callback.onResult(openResult ? ShareResult.Success : ShareResult.Fail, "open Browser fail");
            }
        } else {
            //step3 获取本地文件或者下载远程文件
            startDownload(params, mimeType, callback);
        }
    }

    public static boolean isSupportMimeType(CTSystemShareParams params) {
        return getMimeType(params) != null;
    }

    private static CTShareMimeType getMimeType(CTSystemShareParams params) {
        if (params == null || TextUtils.isEmpty(params.getFileUrl())) {
            return null;
        }
        CTShareMimeType mimeType = null;
        String fileName = params.getFileName();
        if (TextUtils.isEmpty(fileName)) fileName = Uri.parse(params.getFileUrl()).getPath();
        for (CTShareMimeType type : CTShareMimeType.getAllFileType()) {
            if (fileName != null && fileName.endsWith("." + type.getSuffix())) {
                mimeType = type;
                break;
            }
        }
        return mimeType;
    }

    /**
     * The download callback runs on the downloader's background thread, and dismissLoading posts
     * its work to the UI thread.
     */
    private void startDownload(CTSystemShareParams params, CTShareMimeType mimeType, OnSystemShareCallback shareCallback) {
        showLoading();
        CTShareFileDownloader.startDownloadFile(params, mimeType, new CTShareFileDownloader.FileDownloaderCallback() {
            @Override
            public void onDownloadResult(String localFileUrl, String errorMsg) {
                dismissLoading();
                // Fails both on a null path, which comes from a download error or an empty
                // download, and on a path whose file no longer exists.
                if (TextUtils.isEmpty(localFileUrl) || !new File(localFileUrl).exists()) {
                    logShare(null, mimeType, errorMsg);
                    if (shareCallback != null) {
                        shareCallback.onResult(ShareResult.Fail, "Download file fail");
                    }
                } else {
                    boolean shareResult = openSystemShare(localFileUrl, mimeType);
                    if (shareCallback != null) {
                        shareCallback.onResult(shareResult ? ShareResult.Success : ShareResult.Fail, shareResult ? null : "share fail");
                    }
                }
            }
        });
    }


    /**
     * Returns true only when a URI was built, the activity is still alive, and openError is still
     * null once openThirdApp returns. The URI and any error are logged either way.
     */
    private boolean openSystemShare(String localFileUrl, CTShareMimeType shareMimeType) {
        boolean success = false;
        Uri uri = null;
        String errorMessage = null;
        if (shareMimeType != null) {
            try {
                // Built before the activity check, so the logged URI is set even when the activity
                // is finishing.
                uri = ShareFileUri.getUriByFilePath(localFileUrl);
                if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                    errorMessage = "Activity isDestroyed";
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // NEW_TASK starts the viewer in its own task, and the grant flags let the
                    // receiving app use the content URI.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(uri, shareMimeType.getDataType());
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Map<String, String> appInfoMap = new HashMap<>();
                    appInfoMap.put("appName", "pdf浏览");
                    appInfoMap.put("source", "share");
                    // A one-element array lets the anonymous callback record a failure that the
                    // outer method reads right after openThirdApp returns.
                    final String[] openError = new String[1];
                    // The activity is started only from onPositiveClick. A negative click records
                    // no error, so success stays true.
                    FoundationLibConfig.getBaseInfoProvider().openThirdApp(mActivity, intent, appInfoMap, new FoundationLibConfig.DialogCallback() {
                        @Override
                        public void onPositiveClick() {
                            try {
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                openError[0] = e.toString();
                            }
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                    errorMessage = openError[0];
                    success = errorMessage == null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage = e.toString();
            }
        }
        logShare(uri, shareMimeType, errorMessage);
        return success;
    }

    /**
     * Hands the raw URL to ACTION_VIEW and lets the system choose a handler. Any exception's
     * message becomes the logged error, and the method returns false.
     */
    private boolean openUrlWithDefaultBrowser(String fileUrl, CTShareMimeType mimeType) {
        boolean success = false;
        String errMsg = null;
        try {
            Uri uri = Uri.parse(fileUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
            success = true;
        } catch (Exception e) {
            errMsg = e.getMessage();
        }
        logShare(null, mimeType, errMsg);
        return success;
    }

    /**
     * Runs on the UI thread, and any failure is swallowed, so a dialog that cannot be shown does
     * not stop the download.
     */
    private void showLoading() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mActivity == null || mActivity.getSupportFragmentManager() == null) {
                        return;
                    }
                    if (mLoading != null) {
                        mLoading.dismissSelf();
                    }
                    CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                            new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "H5FileShare");
                    builder.setBackable(true).setBussinessCancleable(true).setSpaceable(false);
                    mLoading = CtripDialogManager.showDialogFragment(mActivity.getSupportFragmentManager(), builder.creat(), null, mActivity);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Posted to the UI thread because it is called both from the background download callback and
     * from onDestroy. mLoading is not cleared afterwards.
     */
    private void dismissLoading() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoading != null) {
                    mLoading.dismissSelf();
                }
            }
        });
    }

    /**
     * Only closes the dialog. A download already running still delivers its result to this
     * object's callback.
     */
    public void onDestroy() {
        dismissLoading();
    }

    /**
     * Every outcome goes to the same metric name with value 0. url is "" when no URI was built,
     * and dataType is null when no type matched.
     */
    private void logShare(Uri uri, CTShareMimeType mimeType, String errorMessage) {
        Map<String, String> map = new HashMap<>();
        map.put("url", uri != null ? uri.toString() : "");
        map.put("dataType", mimeType != null ? mimeType.getDataType() : null);
        map.put("errorMsg", errorMessage);
        if (mShareParams != null) {
            map.put("fileUrl", mShareParams.getFileUrl());
            map.put("fileName", mShareParams.getFileName());
        }
        UBTLogUtil.logMetric("c_share_init_system", 0f, map);
    }

    /**
     * Browser mode is on only when the "shareConfig" content parses as JSON holding a true
     * "systemShareOpenBrowser". A missing config, a missing key or any parse error gives false.
     */
    private static boolean isSystemShareOpenBrowser() {
        try {
            CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("shareConfig");
            if (configModel != null) {
                JSONObject jsonObject = JSONObject.parseObject(configModel.configContent);
                if (jsonObject.containsKey("systemShareOpenBrowser")) {
                    return jsonObject.getBooleanValue("systemShareOpenBrowser");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
