/*
 * Keeps a downloadable Flutter resource patch up to date, driven by a FlutterPatchContent that
 * carries a zip URL, version and MD5. updatePatch either reuses the bundled asset version, reuses
 * a zip already in the temp directory, or downloads it to the fixed file tjflutter.zip and resumes
 * a partial download with an HTTP Range header. The download runs asynchronously through
 * startDownload, whose listener calls applyDownloadedPatch. applyDownloadedPatch checks the MD5,
 * unzips the patch, records the MD5 and the assign flag, and can promote temp to usage. Progress
 * states are broadcast through the event bus, and state is shared through the temp directory and
 * the "FlutterConfig" preferences.
 */
package com.syvero.hotel.flutter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.EventBusHelper;
import app.util.PrefUtils;

import unnamed.GsonProvider;
import com.syvero.hotel.flutter.service.FlutterPatchContent;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tools.Logger;
import com.syvero.upgrader.FileMd5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FlutterHelper3 {


    public static String TAG = "c";
    /**
     * Bundle key for the status strings that sendDownloadStatus posts: "download_start",
     * "download_failed" or "download_success".
     */
    public static String DOWNLOAD_STATUS_KEY = "download_status_flutter";


    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FlutterHelper3 instance;


    /**
     * Called from the OkHttp callback in startDownload, so calls arrive off the thread that
     * started the download; onDownloadFailed receives 1 for network or socket failures and 0 for
     * an unsuccessful HTTP status or any other IOException.
     */
    public interface DownloadListener2 {

        void onDownloadStart();

        void onProgress(int progress);

        void onDownloadSuccess();


        void onDownloadFailed(int reason);
    }


    public static FlutterHelper3 getInstance() {
        if (instance == null) {
            instance = new FlutterHelper3();
        }
        return instance;
    }

    public void init(Context context) {
        if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {
            return;
        }
    }

    /**
     * 资源更新
     */
    public void updatePatch(Context context, FlutterPatchContent content, boolean assign) {
        // Input without a URL or MD5 is ignored without posting any status event.
        if (content == null) {
            return;
        }
        if (TextUtils.isEmpty(content.download_url) || TextUtils.isEmpty(content.pkg_md5)) {
            return;
        }
        // 校验下载地址
        if (!content.download_url.startsWith("http") || !content.download_url.endsWith("zip")) {
            return;
        }
        // 校验pkg 版本
        if (!TextUtils.isEmpty(content.recoverBy)) {
            FlutterPatchContent assetContent = FlutterHelper.getInstance(context).getAssetPatch();
            if (assetContent != null &&
                    !TextUtils.isEmpty(assetContent.pkg_version) &&
                    content.recoverBy.equals(assetContent.pkg_version) &&
                    !TextUtils.isEmpty(assetContent.pkg_md5) &&
                    content.pkg_md5.equals(assetContent.pkg_md5)) {
                // 说明当前的正式版本中存在了 当前的patch 版本，无需下载
                // 校验usage 版本，
                FlutterPatchContent usageContent = FlutterHelper.getInstance(context).getUsagePatch();
                // The usage copy already holds this version and MD5, so there is nothing to
                // change.
                if (!TextUtils.isEmpty(usageContent.pkg_md5) &&
                        !TextUtils.isEmpty(usageContent.pkg_version) &&
                        usageContent.pkg_md5.equals(content.pkg_md5) &&
                        usageContent.pkg_version.equals(content.recoverBy)) {

                    // usage 中已经存在当前的版本了
                    return;
                }

                // 更新usage 版本
                String tempDir = FlutterHelper.getInstance(context).getTempDir();
                // Hands the temp directory to FlutterHelper2.copyFlutterRes and returns without
                // downloading.
                FlutterHelper2.getInstance(context).copyFlutterRes(tempDir, true);
                return;
            }
        }

        long blockSize = 0;// 已下载的字节数，用于断点续传
        //获取temp目录
        String tempDir = FlutterHelper.getInstance(context).getTempDir();

        //判断临时配置文件是否 拥有缓存的，
        FlutterPatchContent tempContent = FlutterHelper.getInstance(context).getTempPatch();
        // The name tjflutter.zip must match the name used in startDownload and
        // applyDownloadedPatch, because all three locate the zip by it alone.
        File zipFlutterFile = new File(tempDir, "tjflutter.zip");
        // temp 配置与接口返回的地址和版本相同时， 校验已下载的zip 和 面板配置的是否一致
        if (tempContent != null &&
                !TextUtils.isEmpty(tempContent.download_url)
                && tempContent.download_url.equals(content.download_url)
                && tempContent.pkg_version.equals(content.pkg_version)
                ) {
            if (zipFlutterFile.exists()) {
                blockSize = zipFlutterFile.length();
            }
            // A finished file's MD5 matches pkg_md5, while a partial file's MD5 differs, so a
            // mismatch means the download continues from blockSize.
            String tempMd5 = FileMd5.md5OfFile(zipFlutterFile);
            if (!TextUtils.isEmpty(tempMd5) && tempMd5.equals(content.pkg_md5)) {
                // temp  中的 md5 和 response md5 是一致的
                Logger.error(TAG, "FlutterHelper:temp中MD5和接口返回一致");
                applyDownloadedPatch(context, content, tempMd5, tempDir, assign);
                return;
            } else
                Logger.error(TAG, "FlutterHelper:对比temp和response url 相同,继续下载 , blockSize=" + blockSize);
        } else {
            //删除该文件
            Logger.error(TAG, "FlutterHelper:对比temp和response url 不同， 需要删除文件");
            // A different URL or version makes the old zip useless, so it is removed and the
            // download restarts at byte 0.
            FlutterHelper2.deleteAllFiles(zipFlutterFile);
            blockSize = 0;
        }
        // 临时配置不存在或md5不同时， 写入临时配置
        if (tempContent == null || !tempContent.pkg_md5.equals(content.pkg_md5)) {
            PrefUtils.putStringSilently("FlutterConfig", "FlutterConfigJsonTemp", GsonProvider.getGson().toJson(content));
        }
        // The request is asynchronous, so updatePatch returns before any bytes arrive.
        startDownload(content.download_url
                , tempDir
                , blockSize
                , new DownloadListener2() {

                    @Override
                    public void onDownloadStart() {
                        sendDownloadStatus("download_start");
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onDownloadSuccess() {
                        Logger.error(TAG, "FlutterHelper: onDownloadSuccess ready unzip");
                        // zip 文件是否存在
                        File zipFlutterFile = new File(tempDir, "tjflutter.zip");
                        // A missing zip at this point ends processing without sending a success or
                        // failure event.
                        if (!zipFlutterFile.exists()) {

                            return;
                        }
                        // 计算文件的md5
                        String tempMd5 = FileMd5.md5OfFile(zipFlutterFile);
                        applyDownloadedPatch(context, content, tempMd5, tempDir, assign);
                    }


                    @Override
                    public void onDownloadFailed(int reason) {
                        sendDownloadStatus("download_failed");
                        Logger.error(TAG, "FlutterHelper: onDownloadFailed:" + reason);
                    }
                });
    }

    /**
     * On an MD5 match the zip is unzipped into tempDir and the MD5 is saved. On a mismatch the
     * whole temp directory is deleted, so the next attempt starts from zero. Exceptions are only
     * printed, and no failure status is posted for them.
     */
    public void applyDownloadedPatch(Context context, FlutterPatchContent content, String tempMd5, String tempDir, boolean assign) {
        File zipFlutterFile = new File(tempDir, "tjflutter.zip");
        if (!zipFlutterFile.exists()) {
            return;
        }
        try {
            Logger.error(TAG, "FlutterHelper: onDownloadSuccess zipFlutterFile = " + zipFlutterFile.getAbsolutePath());
            if (tempMd5.equals(content.pkg_md5)) {
                // 解压 zip 文件  temp文件夹
                FlutterHelper.getInstance(context).unzipPatch(tempDir, "tjflutter.zip");
                FlutterHelper.getInstance(context).saveTargetMd5(tempMd5);
                //  重写配置文件是否assign
                PrefUtils.putBoolean("FlutterConfig", "FlutterConfigAssign", assign);
                // 将新的temp文件夹，更新到usage文件夹
                if (assign)
                    FlutterHelper.getInstance(context).changeTempToUsage();
                sendDownloadStatus("download_success");

            } else {
                Logger.error(TAG, "FlutterHelper: compile md5 error content md5 = " + content.pkg_md5 + ", temp md5 = " + tempMd5);
                //删除temp文件夹
                FlutterHelper2.deleteAllFiles(new File(tempDir));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts event 181 with the status under DOWNLOAD_STATUS_KEY for any event bus subscribers.
     */
    public void sendDownloadStatus(String status) {
        Bundle bundle = new Bundle();
        bundle.putString(DOWNLOAD_STATUS_KEY, status);
        EventBusHelper.postMessageWithBundle(181, bundle);
    }

    /**
     * 下载文件到 dir 下的 tjflutter.zip，从 blockSize 处续传
     */
    public void startDownload(String url, final String dir, long blockSize, final DownloadListener2 listener) {
        // Each download builds its own client with a 60-second connect timeout, leaving the other
        // timeouts at OkHttp defaults.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).build();
        Logger.error(TAG, "FlutterHelper: startDownload:" + url);
        final long finalBlockSize3 = blockSize;
        // The Range header is sent even for a fresh download, which then asks for "bytes=0-".
        Request request = new Request.Builder()
                .header("Range", "bytes=" + finalBlockSize3 + "-")
                .url(url)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed(0);
                    return;
                }
                listener.onDownloadStart();
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // Counting starts at blockSize only for 206 Partial Content; a 200 means the
                // server is sending the whole file from the start.
                long total = response.code() == 206 ? finalBlockSize3 : 0;
                try {
                    is = response.body().byteStream();
                    final File dir2 = new File(dir);
                    if (!dir2.exists()) {
                        dir2.mkdirs();
                    }
                    File file = new File(dir2.getAbsolutePath() + File.separator + "tjflutter.zip");
                    if (!file.exists()) {
                        //文件创建
                        file.createNewFile();
                    }
                    // Appending only on 206 means a server that ignores Range rewrites the file
                    // from scratch instead of appending the full body after the old bytes.
                    fos = new FileOutputStream(file, response.code() == 206);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        total += len;
                        // 这里就是将当前的进度算出来
                        int progress = (int) (1.0f * total / 100 * 100);
                        //下载中更新进度条
                        listener.onProgress(progress);
                    }
                    fos.flush();
                    // The success callback runs on the OkHttp thread inside this try, so the MD5
                    // check and unzip in applyDownloadedPatch also run there.
                    listener.onDownloadSuccess();
                } catch (SocketException e) {
                    e.printStackTrace();
                    listener.onDownloadFailed(1);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onDownloadFailed(0);
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close; errors while closing are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
