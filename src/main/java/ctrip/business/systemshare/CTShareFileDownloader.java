/*
 * Copies or downloads a file to be shared into a per-URL folder under the app's external files
 * directory, then reports the local path to every caller waiting on the same URL.
 * startDownloadFile records the callback in a shared map keyed by URL, and only a caller that
 * finds no run in progress starts background work. That work first tries getLocalFilePath, which
 * handles a local copy or an earlier finished download, and otherwise fetches over HTTP.
 * callbackDownloadResult then empties the waiting list and calls each callback on that background
 * thread. Data is written under a ".temp" name and renamed to the final name only after a write,
 * so a non-empty final-named file is taken as finished.
 */
package ctrip.business.systemshare;

import android.text.TextUtils;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.cookie.CTCookieManager;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CTShareFileDownloader {
    /**
     * Maps each file URL to the callbacks waiting for it, and a non-empty list means a run for
     * that URL is in progress. Lists are cleared after delivery but never removed, so an empty
     * list marks a URL with no run in progress.
     */
    private static final Map<String, List<FileDownloaderCallback>> mCallbacks = new ConcurrentHashMap<>();
    /**
     * Appended to the final path to form the in-progress file name.
     */
    private static final String DOWNLOADING_SUFFIX = ".temp";
    /**
     * Guards every read and change of the callback lists, which are plain ArrayLists shared
     * between callers and the background task.
     */
    private static final Object mLock = new Object();

    public interface FileDownloaderCallback {
        void onDownloadResult(String localFileUrl, String errorMsg);
    }

    /**
     * Returns without doing anything when the callback is null or the URL is empty. The callback
     * is invoked later on a background thread, not on the caller's thread.
     */
    public synchronized static void startDownloadFile(CTSystemShareParams params, CTShareMimeType mimeType, FileDownloaderCallback fileDownloaderCallback) {
        final String downLoadUrl = params.getFileUrl();
        if (fileDownloaderCallback == null || TextUtils.isEmpty(downLoadUrl)) return;
        synchronized (mLock) {
            List<FileDownloaderCallback> callbacks = mCallbacks.get(downLoadUrl);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                callbacks.add(fileDownloaderCallback);
                mCallbacks.put(downLoadUrl, callbacks);
            } else if (!callbacks.isEmpty()) {
                callbacks.add(fileDownloaderCallback);
                return;
            } else {
                callbacks.add(fileDownloaderCallback);
            }
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                String filePath = getLocalFilePath(params, mimeType);
                // A non-empty path means a local copy or an earlier download is already in place,
                // so no request is made.
                if (!TextUtils.isEmpty(filePath)) {
                    callbackDownloadResult(downLoadUrl, filePath, null);
                    return;
                }
                String localFileUrl = null;
                String errorMsg = null;
                try {
                    localFileUrl = downloadRemoteFile(params, mimeType);
                } catch (Exception e) {
                    // A failed download becomes the error text, and localFileUrl stays null.
                    errorMsg = e.toString();
                }
                callbackDownloadResult(downLoadUrl, localFileUrl, errorMsg);
            }
        });
    }

    private static void callbackDownloadResult(String downLoadUrl, String localFileUrl, String errorMsg) {
        // Callbacks are copied and the shared list cleared while the lock is held, then invoked
        // after it is released. Clearing marks the URL idle, so a later call starts a fresh run.
        List<FileDownloaderCallback> callbacks = new ArrayList<>();
        synchronized (mLock) {
            List<FileDownloaderCallback> tCallbacks = mCallbacks.get(downLoadUrl);
            if (tCallbacks != null) {
                callbacks.addAll(tCallbacks);
                tCallbacks.clear();
            }
        }
        for (FileDownloaderCallback cb : callbacks) {
            cb.onDownloadResult(localFileUrl, errorMsg);
        }
    }

    /**
     * Returns null when no usable file results or when anything throws. A local source path is
     * copied to the temp name and renamed to the final name, while for a remote URL only an
     * existing non-empty final file counts.
     */
    private static String getLocalFilePath(CTSystemShareParams params, CTShareMimeType mimeType) {
        String localFileUrl = null;
        try {
            if (isLocalFile(params.getFileUrl())) {
                String tempFilePath = getTempFilePath(params, mimeType);
                if (FileUtil.copyFile(new File(params.getFileUrl()).getAbsolutePath(), tempFilePath)) {
                    String completeFileUrl = getCompleteFilePath(params, mimeType);
                    File tempFile = new File(tempFilePath);
                    if (tempFile.renameTo(new File(completeFileUrl))) {
                        localFileUrl = completeFileUrl;
                    }
                }
            } else {
                String completeFileUrl = getCompleteFilePath(params, mimeType);
                if (isFileNotEmpty(completeFileUrl)) {
                    localFileUrl = completeFileUrl;
                }
            }
        } catch (Exception e) {
        }

        return localFileUrl;
    }

    /**
     * Throws on any status other than 200 or on a JSON content type. Returns null when the written
     * temp file is empty or the rename fails.
     */
    private static String downloadRemoteFile(CTSystemShareParams params, CTShareMimeType mimeType) throws Exception {
        String url = params.getFileUrl();
        OkHttpClient okHttpClient = CtripHTTPClientV2.getInstance().getOkHttpClient();
        Request.Builder builder = new Request.Builder().url(params.getFileUrl());
        try {
            // If the cookie lookup throws, the error is printed and the request goes out without a
            // cookie header.
            if (CTCookieManager.getCookie(url) != null) {
                builder.header("cookie", filterInvalidChar(CTCookieManager.getCookie(url)));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Response response = okHttpClient.newCall(builder.build()).execute();
        final int responseCode = response.code();
        if (responseCode != 200) {
            throw new Exception("responseCode error " + responseCode);
        }
        final String contentType = response.header("content-type");
        // A JSON body is rejected rather than saved as the shared file's content.
        if (contentType != null && contentType.startsWith("application/json")) {
            throw new Exception("contentType error " + contentType);
        }
        final InputStream stream = response.body().byteStream();
        if (stream == null) {
            throw new RuntimeException("stream is null");
        }
        String tempFilePath = getTempFilePath(params, mimeType);
        // The body streams into the temp file in 4 KB chunks, and the final name only appears
        // after the rename below.
        FileOutputStream fos = new FileOutputStream(tempFilePath);
        int len = 0;
        byte[] buf = new byte[1024 * 4];
        while ((len = stream.read(buf)) != -1) {
            fos.write(buf, 0, len);
        }
        try {
            if (stream != null) {
                stream.close();
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String completeFilePath = null;
        // A zero-length temp file is not renamed, and the method returns null.
        if (isFileNotEmpty(tempFilePath)) {
            completeFilePath = getCompleteFilePath(params, mimeType);
            File tempFile = new File(tempFilePath);
            if (!tempFile.renameTo(new File(completeFilePath))) {
                completeFilePath = null;
            }
        }
        return completeFilePath;
    }

    /**
     * Cuts the header off at its first character outside printable ASCII, with tab still allowed.
     * For example, "a=1\nb=2" becomes "a=1" because '\n' (0x0A) is below 0x20 and is not a tab.
     * Null or empty input is returned unchanged.
     */
    private static String filterInvalidChar(String header) {
        try {
            if (TextUtils.isEmpty(header)) {
                return header;
            }
            int len = header.length();
            for (int i = 0; i < len; ++i) {
                char c = header.charAt(i);
                // Allowed characters are 0x20 to 0x7E plus tab (0x09). DEL (0x7F) and every
                // non-ASCII character fail the test.
                boolean okay = (c > 0x1F || c == 0x09) && c < 0x7F;
                if (!okay) {
                    return header.substring(0, i);
                }
            }
        } catch (Exception ee) {
            LogUtil.e("CtripHTTPClientV2", "filterInvalidChar exception.", ee);
        }
        return header;
    }

    private static String getTempFilePath(CTSystemShareParams params, CTShareMimeType mimeType) {
        return getCompleteFilePath(params, mimeType) + DOWNLOADING_SUFFIX;
    }

    /**
     * The folder is <external files>/share/images/filedownload/<md5 of URL>, so each URL gets its
     * own folder, and the temp and final paths for one URL always agree. With no file name given,
     * the file is named "<md5>.<suffix>"; for example, suffix "pdf" gives "<md5>.pdf".
     */
    private static String getCompleteFilePath(CTSystemShareParams params, CTShareMimeType mimeType) {
        String fileName = params.getFileName();
        if (TextUtils.isEmpty(fileName)){
            fileName = getMD5(params.getFileUrl())+ "."+mimeType.getSuffix() ;
        }
        String baseDir = FoundationContextHolder.getContext().getExternalFilesDir(null)
                + "/share/images/filedownload/" + getMD5(params.getFileUrl());
        String filePath = baseDir + "/" + fileName;
        File file = new File(filePath);
        // A supplied fileName that resolves outside baseDir, for example through "..", is rejected
        // with IllegalArgumentException.
        if (!isInsideDirectory(new File(baseDir), file)) {
            throw new IllegalArgumentException("invalid fileName " + fileName);
        }
        // Creates the per-URL folder on first use, and the result of mkdirs is not checked.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return filePath;
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            // The separator is appended so that a sibling folder such as "abc2" does not match the
            // prefix "abc". Canonical paths resolve ".." first, and an IOException counts as
            // outside.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns null if hashing throws. getBytes uses the platform default charset.
     */
    private static String getMD5(String ss) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(ss.getBytes());
            return bytesToHexString(bytes);
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * 字节数组转16进制字符串
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        byte digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Each byte becomes exactly two lowercase hex digits, and a negative byte prints
            // unsigned, so (byte)-1 gives "ff".
            md5str.append(String.format("%02x", digital));
        }
        return md5str.toString();
    }

    private static boolean isFileNotEmpty(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                // A missing file and a zero-length file both count as empty.
                return file.exists() && file.length() > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否为本地文件
     */
    static boolean isLocalFile(String fileUrl) {
        try {
            // The URL string is treated as a path, so it counts as local only when something
            // exists at exactly that path.
            File file = new File(fileUrl);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }
}
