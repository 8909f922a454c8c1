package ctrip.foundation.filestorage;

import android.content.Context;

import java.io.File;

import ctrip.foundation.FoundationContextHolder;

/** The framework's file storage: its folder in the app's private files, and whether a path is private to the app. */
public class CTFileStorageManager {

    private static final CTFileStorageManager INSTANCE = new CTFileStorageManager();

    public static CTFileStorageManager getInstance() {
        return INSTANCE;
    }

    /** The storage folder (created when missing), or "" before the app context is known. */
    public String getPath() {
        Context c = FoundationContextHolder.getContext();
        if (c == null) {
            return "";
        }
        File dir = new File(c.getFilesDir(), "ctrip_file_storage");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Whether the path (or file:// URL) lies in the app's private data folder or its own external files. */
    public boolean appPrivatePath(String path) {
        Context c = FoundationContextHolder.getContext();
        if (c == null || path == null || path.isEmpty()) {
            return false;
        }
        String p = path.startsWith("file://") ? path.substring("file://".length()) : path;
        try {
            String canonical = new File(p).getCanonicalPath();
            String data = c.getApplicationInfo().dataDir;
            if (data != null && canonical.startsWith(new File(data).getCanonicalPath() + File.separator)) {
                return true;
            }
            File ext = c.getExternalFilesDir(null);
            File extRoot = ext == null ? null : ext.getParentFile();
            return extRoot != null && canonical.startsWith(extRoot.getCanonicalPath() + File.separator);
        } catch (Exception e) {
            return false;
        }
    }
}
