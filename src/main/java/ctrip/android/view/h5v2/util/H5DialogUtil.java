/*
 * Lets a user save an image from a web page to device storage. The dialog's positive button either
 * decodes an inline data:image URL or downloads any other URL into the cache directory, and both
 * paths end in saveImage with a Bitmap. saveImage asks for storage permission below API 29 before
 * isSaveFileSuccess writes a JPEG. Every failure goes through showUnsupportedToast, which shows
 * one fixed toast and logs the URL with a reason.
 */
package ctrip.android.view.h5v2.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.permission.PermissionUtils;
import ctrip.android.view.h5.view.CommonDialog;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.filedownloader.FileTypePolicy;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class H5DialogUtil {

    public static void showSaveImageDialog(final String url, FragmentManager fragmentManager, final Context context) {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only URLs starting with "data:image" are decoded inline; everything else,
                // including other data: URLs, goes to the downloader.
                if (url.startsWith("data:image")) {
                    downloadBase64(url, context);
                } else {
                    downloadWithUrl(url, context);
                }
            }
        });
        commonDialog.show(fragmentManager, "show");
    }

    /**
     * 保存base64图片
     */

    private static void downloadBase64(String imageUrl, Context context) {
        Bitmap bitmap = null;
        try {
            String base64Data = imageUrl;
            // Strips the header before the comma. For example, "data:image/png;base64,AAAA" splits
            // into "data:image/png;base64" and "AAAA", and only "AAAA" is decoded. Without a
            // comma, the whole string is tried as Base64.
            if (imageUrl.contains(",")) {
                String[] split = imageUrl.split(",");
                base64Data = split[1];
            }
            byte[] byteArray = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (Exception e) {
        }
        if (bitmap != null) {// 获取到bitmap
            saveImage(imageUrl, bitmap, context);
        } else {
            showUnsupportedToast(imageUrl, context, "Base64保存失败");
        }
    }

    /**
     * Every save failure uses this: the toast text is fixed and only the trace reason differs.
     */
    private static void showUnsupportedToast(final String imageUrl, final Context context, String reason) {
        Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
        Map<String, Object> map = new HashMap<>();
        map.put("url", imageUrl);
        map.put("reason", reason);
        UBTLogUtil.logDevTrace("o_hy_save_image_fail", map);
    }

    private static void saveImage(final String imageUrl, Bitmap bitmap, final Context context) {
        // Below API 29, writing needs WRITE_EXTERNAL_STORAGE; from 29 on, the file is written
        // without asking.
        if (Build.VERSION.SDK_INT < 29) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //已申请这权限，直接保存
            if (PermissionUtils.hasSelfPermissions(context, permissions)) {
                isSaveFileSuccess(context, bitmap, imageUrl);
            } else {//未申请这权限
                // The request is made from the current foreground activity rather than from
                // context, and the answer arrives asynchronously in the callback.
                CTPermissionHelper.requestPermissions(FoundationContextHolder.getCurrentActivity(), permissions, true, new CTPermissionHelper.CTPermissionCallback() {
                    @Override
                    public void onPermissionCallback(String[] strings, CTPermissionHelper.PermissionResult[] permissionResults) {
                        // Null or empty result arrays lead to neither a save nor a toast.
                        // Otherwise the permission is checked again instead of being read from
                        // permissionResults.
                        if (strings != null && strings.length > 0 && permissionResults != null && permissionResults.length > 0) {
                            if (PermissionUtils.hasSelfPermissions(FoundationContextHolder.getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                //成功，执行保存图片操作
                                isSaveFileSuccess(context, bitmap, imageUrl);
                            } else {
                                showUnsupportedToast(imageUrl, context, "权限缺失");
                            }
                        }
                    }

                    @Override
                    public void onPermissionsError(String s, String[] strings, @Nullable CTPermissionHelper.PermissionResult[] permissionResults) {
                        showUnsupportedToast(imageUrl, context, "权限申请错误");
                    }
                });
            }
        } else {// sdk >= 29
            isSaveFileSuccess(context, bitmap, imageUrl);
        }
    }

    /**
     * 是否保存图片成功
     */

    private static boolean isSaveFileSuccess(Context context, Bitmap bitmap, String imageUrl) {
        // Returns false and shows the failure toast when there is no SaveResult or stream, or when
        // compressing or writing throws. The callers in this class ignore the return value.
        boolean success = true;
        // Names carry the current time in milliseconds, so saves made in different milliseconds
        // get different files.
        String saveFileName = "CtripWebApp" + System.currentTimeMillis() + ".jpg";//保存图片命名
        FileUtil.SaveResult result = FileUtil.saveFileToPersistentStorage(saveFileName, "shortcut", true);
        OutputStream storageFile = null;
        if (result != null) {
            storageFile = result.openFile();
        }

        if (storageFile != null) {
            try {
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, storageFile);
                    storageFile.flush();
                    storageFile.close();
                } catch (Exception e) {
                    success = false;
                    e.printStackTrace();
                }
                if (success) {
                    try {
                        // Only files saved under the old storage strategy are announced to the
                        // media scanner. A failure in that step is logged and does not change
                        // success.
                        if (result.getFileUsingOldStrategy() != null) {//旧存储策略时通知媒体库扫描
                            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", result.getFileUri());
                            context.sendBroadcast(localIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                // Runs on every path, so the stream is closed even when compress throws.
                try {
                    storageFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            success = false;
        }

        if (success) {
            Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
        } else {
            showUnsupportedToast(imageUrl, context, "保存失败");
        }

        return success;
    }

    private static void downloadWithUrl(final String imageUrl, final Context context) {
        // The name is guessed from the URL alone, with no content disposition or MIME type.
        // Downloads whose guessed names match map to the same cache path.
        String fileName = URLUtil.guessFileName(imageUrl, null, null);
        final File downLoadFolder = context.getCacheDir();
        DefaultDownloadConfig.Builder builder =
                new DefaultDownloadConfig.Builder()
                        //设置下载地址
                        .setUrl(imageUrl)
                        //设置业务key
                        .setKey(imageUrl)
                        //设置文件存储策略
                        .setFileTypePolicy(new FileTypePolicy() {
                            //文件路径的生成
                            @Override
                            public String generateFilePath(String key) {
                                return new File(downLoadFolder, fileName).getAbsolutePath();
                            }
                        })
                        //下载任务回调
                        .setCallback(new DownloadCallback() {
                            @Override
                            public void onSuccess(String filePath) {
                                // A finished download is not necessarily an image: decoding yields
                                // null for non-image content, and that is reported as a download
                                // failure.
                                Bitmap bitmap = getBitmapFromLocal(new File(filePath));
                                if(bitmap != null) {
                                    saveImage(imageUrl, bitmap, context);
                                } else {
                                    showUnsupportedToast(imageUrl, context, "文件下载失败");
                                }
                            }

                            @Override
                            public void onError(DownloadException e) {
                                showUnsupportedToast(imageUrl, context, "文件下载失败");
                            }

                            @Override
                            public void onProgress(long percent, long total) {

                            }
                        });
        FileDownloader.getInstance().enqueue(builder.build());
    }

    private static Bitmap getBitmapFromLocal(File downFile) {
        Bitmap bitmap = null;
        try {
            // A missing file or any read error returns null, which the caller reports.
            if (downFile.exists()) {
                FileInputStream fileInputStream = new FileInputStream(downFile);
                bitmap = BitmapFactory.decodeStream(fileInputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
