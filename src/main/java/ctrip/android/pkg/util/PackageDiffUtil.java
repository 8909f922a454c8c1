/*
 * Unpacks a downloaded package archive into a folder and reports each extracted file to an
 * optional hook. setMergeHook stores the hook in a shared volatile field, and unzipFile reads it
 * after writing each file. unzipFile checks its inputs, can empty the target folder, then streams
 * every entry through one 8 KB buffer. It returns false at the first entry that resolves outside
 * the target or on any exception, and files already written stay in place.
 */
package ctrip.android.pkg.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;

/**
 * Unpacks downloaded offline packages. Each file written is reported to the merge hook (set by
 * CRNConfig), which drops cached fonts that a package replaces.
 */
public class PackageDiffUtil {

    /**
     * Volatile so a hook set on one thread is seen by an unzip running on another; null means no
     * file is reported.
     */
    private static volatile MergeHook sMergeHook;

    public static void setMergeHook(MergeHook hook) {
        sMergeHook = hook;
    }

    /**
     * Unzips zipPath into targetDir; with cleanTarget the folder is emptied first. Entries that
     * would land outside targetDir are refused. Returns false on any failure.
     */
    public static boolean unzipFile(String zipPath, String targetDir, String productName, boolean cleanTarget) {
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(targetDir) || !new File(zipPath).isFile()) {
            return false;
        }
        File target = new File(targetDir);
        if (cleanTarget && target.exists()) {
            FileUtil.deleteFolderAndFile(target);
        }
        if (!target.exists() && !target.mkdirs()) {
            return false;
        }
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            // The trailing separator stops a sibling such as "/data/web2" from matching
            // "/data/web"; e.g. entry "../x/f" under "/data/web" resolves to "/data/x/f" and is
            // refused.
            String targetCanonical = target.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(targetCanonical)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zip, os, buffer);
                }
                // Reading the field once means a concurrent setMergeHook(null) cannot clear it
                // between the null check and the call.
                MergeHook hook = sMergeHook;
                if (hook != null) {
                    hook.mergeFile(out.getAbsolutePath(), "");
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.e("PackageDiffUtil", "unzip " + productName + " failed: " + e.getMessage());
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws java.io.IOException {
        int len;
        // Reads stop at the end of the current zip entry, where read returns -1.
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
    }

    public interface MergeHook {
        void mergeFile(String cacheName, String matchPath);
    }
}
