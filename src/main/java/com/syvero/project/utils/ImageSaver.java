/*
 * Saves a bitmap as a JPEG and registers it in the device media store so that it shows up in the
 * gallery. Below Android Q it first checks the storage write permission with EasyPermissions.a. If
 * that check fails, it shows a dialog and fails with IOException. Otherwise it writes a temporary
 * file, copies it into the media store through insertImage, deletes the file, and broadcasts a
 * media scan for the returned location.
 */
package com.syvero.project.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.syvero.base.core.EasyPermissions;
import com.syvero.project.widget.dialog.ConfirmDialogConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    /**
     * 把bitmap保存到手机相册，并通知图库刷新
     *
     * @param context
     * @param saveBitmap 需要保存的bitmap
     * @param fileName   以“.jpg”结尾的文件名称，如 aaa.jpg
     */
    public static void saveBitmapToGallery(final Context context, final Bitmap saveBitmap, String fileName) throws IOException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // 检测是否保存到相册的权限
            final String perssionSet[] = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
            if (!EasyPermissions.a(context, perssionSet)) {
                new ConfirmDialogConfig.Builder()
                    .setMessage("需要赋予访问手机存储的权限，才能把图片保存到相册")
                    .setPositiveText("确定")
                    .setNegativeText("取消")
                    .setPositiveListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            EasyPermissions.a(context, 1, perssionSet);
                        }
                    })
                    .build()
                    .show3(context);
                // The exception is thrown right after the dialog is shown, without waiting for the
                // user's choice, so a later call is needed to actually save the image.
                throw new IOException();
            }
        }
        File appDir = new File(StorageUtils.getDirectory(context, "pic_syvero"));
        if (!appDir.exists()) {
            // The result of mkdir is not checked. If the folder still does not exist, the
            // FileOutputStream below throws FileNotFoundException, which is an IOException.
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        FileOutputStream fos = new FileOutputStream(file);
        saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();
        // insertImage copies the file into the media store and returns the new entry's URI string,
        // or null on failure, which the check below turns into IOException.
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        if (TextUtils.isEmpty(url)) {
            throw new IOException();
        }
        // The media store now holds its own copy, so the local file is no longer needed.
        file.delete();
        File newDir = new File(url);
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(newDir);
        intent.setData(uri);
        context.sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了，
    }
}
