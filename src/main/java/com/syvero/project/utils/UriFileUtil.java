package com.syvero.project.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns a picked file's Uri (file:// or content://) into a path the app can read. */
public class UriFileUtil {

    /** Sub-directory of the app's files where content Uris are copied. */
    public static String cacheDirName = "uri_cache";

    /** The file's path: a file Uri's own path, a content Uri's media path, else a copy in the cache directory. */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String path = getPath(context, uri);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /** The path the Uri names (file Uri, or the media store's data column), or null. */
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception ignored) {
                // no data column: the caller copies the content
            }
        }
        return null;
    }

    /** The whole content of the Uri, or null when it cannot be read. */
    public static byte[] readUriBytes(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private static String copyToCache(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String dir = StorageUtils.getExternalFilesDirPath(context, cacheDirName);
        File cacheDir = dir != null ? new File(dir) : new File(context.getCacheDir(), cacheDirName);
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return null;
        }
        File target = new File(cacheDir, displayName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0)).getName();
            }
        } catch (Exception ignored) {
            // no display name: fall back to the Uri's last segment
        }
        String last = uri.getLastPathSegment();
        return last != null ? new File(last).getName() : String.valueOf(System.currentTimeMillis());
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
