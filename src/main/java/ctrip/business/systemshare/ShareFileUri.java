/*
 * Turns a local file path into a Uri that another app can open. On API 24 and above it asks
 * FileProvider for a content URI under the authority "<package>.sysharefileprovider", and below
 * that it uses a plain file URI. If either step throws, FileUtil.getFileUri builds the URI
 * instead.
 */
package ctrip.business.systemshare;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;

import java.io.File;

class ShareFileUri {

    static Uri getUriByFilePath(String localFileUrl) {
        try {
            return getSyUriByFilePath(localFileUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return getCommonUriByFilePath(localFileUrl);
        }
    }

    private static Uri getSyUriByFilePath(String localFileUrl) {
        File file = new File(localFileUrl);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(FoundationContextHolder.context, FoundationContextHolder.context.getPackageName() + ".sysharefileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    private static Uri getCommonUriByFilePath(String localFileUrl) {
        File file = new File(localFileUrl);
        return FileUtil.getFileUri(file);
    }


}
