/*
 * Saves the video at a URL into the device's shared video collection while showing a cancellable
 * circular progress dialog. A completed local copy is reused when the video cache or the file
 * downloader already has one. Otherwise the file is downloaded to a temp path named by the MD5 of
 * the URL. Download progress is scaled to 0–99, and 100 is set only after the copy into MediaStore
 * succeeds; a toast then reports success or failure. The isCancel flag is shared between the
 * dialog's cancel button, the background save and the final UI update.
 */
package ctrip.base.ui.videoplayer.player.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import ctrip.base.ui.videoplayer.externalapi.VideoPlayerExternalApiProvider;
import ctrip.base.ui.videoplayer.externalapi.VideoPlayerLogApiProvider;
import ctrip.base.ui.videoplayer.externalapi.VideoPlayerStorageApiProvider;
import ctrip.base.ui.videoplayer.player.CTVideoCacheManager;
import ctrip.base.ui.videoplayer.util.CTVideoPlayerPermissionUtil;
import ctrip.base.ui.videoplayer.widget.circleprogress.VideoTaskCircleProgressDialog;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.filedownloader.FileTypePolicy;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class CTVideoPlayerVideoDownloadHelper {
    private Activity mActivity;
    private VideoTaskCircleProgressDialog mProgressDialog;
    /**
     * Download progress stops at 99, so the dialog reaches 100 only once the album copy has
     * succeeded.
     */
    private final int downloadSuccessProgress = 99;
    /**
     * Set by the cancel button and reset at the start of each save. saveFile checks it before
     * copying and again before the final toast.
     */
    private boolean isCancel;
    /**
     * Subfolder name under the Movies directory for saved videos.
     */
    public static String VIDEO_ALBUM_NAME = "trip";


    /**
     * 返回外部可存储的视频文件 路径
     *
     * @return Environment.DIRECTORY_MOVIES + File.separator + VIDEO_ALBUM_NAME + File.separator
     */
    private static String getPublicVideoDirPath() {
        String moviesDirPath = "";
        // On Android 10+ the result is the relative path Movies/trip/, used as MediaStore
        // RELATIVE_PATH. Below that it is an absolute path on external storage.
        if (isAboveAndroid10()) {
            moviesDirPath = Environment.DIRECTORY_MOVIES + File.separator + VIDEO_ALBUM_NAME + File.separator;
        } else {
            moviesDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + File.separator + VIDEO_ALBUM_NAME + File.separator;
        }
        // A failure to create the directory is ignored, and the path is returned regardless.
        try {
            File moviesDir = new File(moviesDirPath);
            if (!moviesDir.exists()) {
                moviesDir.mkdirs();
            }
        } catch (Exception ignore) {
        }
        return moviesDirPath;
    }

    private static String createNewPublicVideoName() {
        // The name comes from the current time in milliseconds, not from the source URL or file.
        return "video_" + System.currentTimeMillis() + ".mp4";
    }

    public CTVideoPlayerVideoDownloadHelper(Activity activity) {
        mActivity = activity;
    }

    public void doVideoFileDownload(final String videoUrl) {
        // Does nothing without an Activity or with an empty URL.
        if (mActivity == null || android.text.TextUtils.isEmpty(videoUrl)) return;
        if (isAboveAndroid10()) {
            //10+ 不需要申请WRITE_EXTERNAL_STORAGE 权限
            doVideoFileDownloadAction(videoUrl);
        } else {
            // Below Android 10 the download runs only if write permission is granted. A denial
            // shows no dialog and no toast.
            VideoPlayerExternalApiProvider.checkHasWriteFilePermission(mActivity, new CTVideoPlayerPermissionUtil.OnCheckHasWriteFilePermission() {
                @Override
                public void onPermissionCheck(boolean hasPermission) {
                    if (hasPermission) {
                        doVideoFileDownloadAction(videoUrl);
                    }
                }
            });
        }
    }

    private void doVideoFileDownloadAction(final String videoUrl) {
        // Cleared so a cancel from an earlier run on this same helper does not block this one.
        isCancel = false;
        showLoading(videoUrl);
        final String path = findExitFileByVideoUrl(videoUrl);
        // A non-empty local copy skips the network: progress jumps to 99 and the copy runs on a
        // background thread.
        if (isFileNotEmpty(path)) {
            updateProgress(downloadSuccessProgress);
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    saveFile(path);
                }
            });
        } else {
            // The key equals the URL, so isDone, getFilePath and cancelCall, which are all called
            // with the URL, find this same task.
            DefaultDownloadConfig.Builder config = new DefaultDownloadConfig.Builder()
                    .setUrl(videoUrl)
                    .setKey(videoUrl)
                    .setWifiOnly(false)
                    .setFileTypePolicy(new FileTypePolicy() {
                        @Override
                        public String generateFilePath(String url) {
                            // The download target is derived from the URL alone, so the same URL
                            // always maps to the same temp file.
                            return getFilePathByUrl(url);
                        }
                    })
                    .setCallback(new DownloadCallback() {
                        @Override
                        public void onProgress(long progress, long total) {
                            // Worked example: 5,000 of 20,000 bytes gives 5000*99/20000 = 24.75,
                            // which is truncated to 24. The product is computed as a long before
                            // the float conversion.
                            if (progress > 0) {
                                LogUtil.d("onProgressdownload  download = " + progress + " total = " + total);
                                int vProgress = (int) ((float) (progress * downloadSuccessProgress) / ((float) total));
                                updateProgress(vProgress);
                            }
                        }

                        @Override
                        public void onSuccess(final String filePath) {
                            // onSuccess hands the file to saveFile on a background thread, because
                            // the MediaStore copy reads and writes the whole file.
                            updateProgress(downloadSuccessProgress);
                            ThreadUtils.runOnBackgroundThread(new Runnable() {
                                @Override
                                public void run() {
                                    saveFile(filePath);
                                }
                            });
                        }

                        @Override
                        public void onError(DownloadException e) {
                            // A failed download dismisses the dialog, shows the failure toast and
                            // records the exception.
                            dismissLoading();
                            showToast(false);
                            errorLog(e, "onError");
                        }
                    });
            FileDownloader.getInstance().enqueue(config.build());
        }
    }


    private void cancelDownload(String videoUrl) {
        FileDownloader.getInstance().cancelCall(videoUrl);
    }

    /**
     * Runs on a background thread. If the user cancelled first, it returns before copying; the
     * dialog was already dismissed by the cancel click.
     */
    private void saveFile(String filePath) {
        if (isCancel) return;
        File file = null;
        if (!TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
        }
        boolean isSaveSuccess = false;
        // A missing path, a missing file or any Throwable from the album copy all end as a failure
        // toast.
        if (file != null && file.exists()) {
            try {
                saveVideoToSystemAlbum(file);
                isSaveSuccess = true;
            } catch (Throwable e) {
                errorLog(e, "saveVideoToSystemAlbum error");
            }
        }
        if (isSaveSuccess) updateProgress(100);
        final boolean finalIsSaveSuccess = isSaveSuccess;
        // The result is shown on the UI thread, and isCancel is checked again there because a
        // cancel can arrive while the copy runs.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isCancel) {
                    showToast(finalIsSaveSuccess);
                    dismissLoading();
                }
            }
        }, 30);

    }

    private String findExitFileByVideoUrl(String videoUrl) {
        // Prefers a fully cached file from the video cache. It falls back to the downloader's file
        // only when that task is marked done, and it may return empty, which the caller treats as
        // no file.
        String filePath = CTVideoCacheManager.getInstance().getCompleteFilePath(videoUrl);
        if (android.text.TextUtils.isEmpty(filePath)) {
            if (FileDownloader.getInstance().isDone(videoUrl)) {
                filePath = FileDownloader.getInstance().getFilePath(videoUrl);
            }
        }
        return filePath;
    }

    private void showLoading(final String videoUrl) {
        // The dialog is created once per helper and reused. The cancel listener is replaced on
        // each show, so it always cancels the current URL.
        if (mActivity != null && mProgressDialog == null) {
            mProgressDialog = VideoTaskCircleProgressDialog.createDialog(mActivity);
        }
        if (mProgressDialog != null) {
            mProgressDialog.setTitle("视频下载中");
            mProgressDialog.setShowCancelBtn(true);
            mProgressDialog.show();
            mProgressDialog.setOnCancelBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set after cancelling the download, so a saveFile already queued
                    // for a finished download also sees it and stops.
                    dismissLoading();
                    cancelDownload(videoUrl);
                    isCancel = true;
                }
            });
        }
    }

    private void dismissLoading() {
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }


    private void updateProgress(final int progress) {
        // Dialog updates must run on the main thread; calls from download or save threads are
        // posted there.
        if (ThreadUtils.isMainThread()) {
            if (mProgressDialog != null)
                mProgressDialog.setProgress(progress);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null)
                        mProgressDialog.setProgress(progress);
                }
            });
        }
    }

    private static String getFilePathByUrl(String url) {
        // The file name is the 32-character hex MD5 of the URL, placed in a video_download folder
        // under the temp media path.
        return VideoPlayerStorageApiProvider.getTempMediaPath() + "video_download" + File.separator + computeMD5(url);
    }

    private static String computeMD5(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
            // URLs.
            byte[] byteArray = data.getBytes();
            byte[] md5Bytes = digest.digest(byteArray);
            return bytesToHexString(md5Bytes);
        } catch (Exception e) {
            return null;
        }
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // %02x formats each signed byte as two unsigned hex digits, e.g. -1 becomes ff and 10
            // becomes 0a.
            md5str.append(String.format("%02x", bytes[i]));
        }
        return md5str.toString();
    }

    private static boolean isFileNotEmpty(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                // A zero-length file counts as absent, so the caller downloads the URL again
                // instead of saving an empty video.
                if (file.exists() && file.length() > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 上传和下载内容应该存到媒体相关的 collection 集合中，例如 MediaStore.Images、MediaStore.Video、MediaStore.Audio 等。
     *
     * @param oriFile
     * @throws Throwable
     */
    private static void saveVideoToSystemAlbum(File oriFile) throws Throwable {
        ContentResolver resolver = FoundationContextHolder.context.getContentResolver();
        ContentValues newImageDetails = getVideoContentValues(oriFile);
        // Inserts the metadata row first, streams the bytes into the returned Uri, then broadcasts
        // a media scan for it. A null Uri is thrown as an exception, which saveFile reports as a
        // failure.
        Uri insertUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, newImageDetails);
        if (insertUri != null) {
            OutputStream outputStream = FoundationContextHolder.context.getContentResolver().openOutputStream(insertUri);
            InputStream inputStream = new FileInputStream(oriFile);
            writeToFile(outputStream, inputStream);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri);
            FoundationContextHolder.context.sendBroadcast(intent);
        } else {
            throw new Exception("localUri == null");
        }
    }

    private static ContentValues getVideoContentValues(File file) {
        String title = createNewPublicVideoName();
        String fileName = title;
        long dateTaken = System.currentTimeMillis();
        String absolutePath = file.getAbsolutePath();
        ContentValues values = new ContentValues();

        String mimeType;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(absolutePath);
        // Duration is parsed outside the try, so missing duration metadata throws
        // NumberFormatException, and the whole save fails.
        long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        Integer w = 0;
        Integer h = 0;
        Integer degree = 0;
        try {
            // All three are parsed in one try, so if width fails, height and rotation stay 0 as
            // well.
            w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            degree = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        values.put(MediaStore.Video.Media.MIME_TYPE, TextUtils.isEmpty(mimeType) ? "video/mp4" : mimeType);
        values.put(MediaStore.Video.Media.DURATION, duration);
        // Size and orientation are written only when both dimensions parsed as positive.
        if (w > 0 && h > 0) {
            values.put(MediaStore.Video.Media.WIDTH, w);
            values.put(MediaStore.Video.Media.HEIGHT, h);
            values.put(MediaStore.Video.Media.ORIENTATION, degree);
        }
        try {
            retriever.release();
        } catch (Exception een) {
        }
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateTaken);
        // RELATIVE_PATH is set only on Android 10+, placing the entry under Movies/trip/. Older
        // versions get no RELATIVE_PATH value.
        if (isAboveAndroid10()) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, getPublicVideoDirPath());
        }
        values.put(MediaStore.Video.Media.TITLE, fileName);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        return values;
    }

    private static void writeToFile(OutputStream os, InputStream fis) throws Throwable {
        // Copies in 1 KB chunks until read returns -1, flushing after each write. Errors while
        // flushing or closing the output are ignored.
        byte[] buffer = new byte[1024];
        int flag;
        do {
            flag = fis.read(buffer);
            if (flag != -1) {
                os.write(buffer, 0, flag);
                os.flush();
            }
        } while (flag != -1);
        try {
            os.flush();
            os.close();
        } catch (Exception ignore) {
        }
    }

    private static void errorLog(Throwable e, String msg) {
        // Records the exception's toString and a context message as a dev trace; a null exception
        // logs only the message.
        Map<String, Object> logMap = new HashMap<>();
        if (e != null) {
            logMap.put("e_toString", e.toString());
        }
        logMap.put("errorMsg", msg);
        VideoPlayerLogApiProvider.logDevTrace("o_bbz_video_download_save_fail", logMap);
    }

    private static boolean isAboveAndroid10() {
        // Q is API level 29, Android 10.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    private void showToast(final boolean isSuccess) {
        // Always posts to the UI thread, even when called from it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    VideoPlayerExternalApiProvider.showToast("视频保存成功");
                } else {
                    VideoPlayerExternalApiProvider.showToast("视频保存失败");
                }
            }
        });
    }

}
