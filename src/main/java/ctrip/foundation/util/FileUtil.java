package ctrip.foundation.util;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import ctrip.foundation.FoundationContextHolder;

/**
 * File helpers: existence checks, copy, delete, read and write of whole files, and the app's folders.
 */
public class FileUtil {

    /** The app's files folder, its cache folder and the media folder inside the files folder. */
    public static final String FOLDER = folder(false);
    public static final String CACHE_FOLDER = folder(true);
    public static final String MEDIA_FOLDER = FOLDER + File.separator + "media";

    private static String folder(boolean cache) {
        Context ctx = FoundationContextHolder.getContext();
        if (ctx == null) {
            return System.getProperty("java.io.tmpdir");
        }
        return (cache ? ctx.getCacheDir() : ctx.getFilesDir()).getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /** A file that exists and is not empty. */
    public static boolean isFileExistPlus(String path) {
        if (!isFileExist(path)) {
            return false;
        }
        File f = new File(path);
        return f.isDirectory() || f.length() > 0;
    }

    public static boolean delFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Deletes the folder with everything in it. */
    public static boolean delDir(String path) {
        return path != null && deleteFolderAndFile(new File(path));
    }

    public static boolean deleteFolderAndFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteFolderAndFile(c);
            }
        }
        return file.delete();
    }

    public static boolean copyFile(String from, String to) {
        return copyFile(new File(from), new File(to));
    }

    public static boolean copyFile(File from, File to) {
        if (from == null || !from.isFile()) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileInputStream in = new FileInputStream(from); FileOutputStream out = new FileOutputStream(to)) {
            return copyFile(in, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies the folder's contents, sub-folders included, into {@code to}. */
    public static boolean copyFolder(String from, String to) {
        File src = new File(from);
        File[] children = src.listFiles();
        if (children == null) {
            return false;
        }
        new File(to).mkdirs();
        boolean ok = true;
        for (File c : children) {
            String target = to + File.separator + c.getName();
            ok &= c.isDirectory() ? copyFolder(c.getAbsolutePath(), target) : copyFile(c, new File(target));
        }
        return ok;
    }

    public static boolean copyAssetFile(String assetPath, String to) {
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = FoundationContextHolder.getContext().getAssets().open(assetPath);
             FileOutputStream out = new FileOutputStream(target)) {
            return copyFile(in, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the text (UTF-8) as the whole file, creating its folder. */
    public static boolean writeToFile(String data, String path) {
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's bytes; null when it cannot be read. */
    public static byte[] readBinaryFromFile(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyFile(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** The file's text (UTF-8); null when it cannot be read. */
    public static String readFile(String path) {
        byte[] b = readBinaryFromFile(path);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    public static String file2String(File file) {
        return file == null ? null : readFile(file.getAbsolutePath());
    }

    public static Uri getFileUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * Where a file meant to outlive the app goes (a saved picture): under Pictures/subDir, through
     * the media store from Android 10 on, else as a plain file in the public Pictures folder.
     */
    public static class SaveResult {
        private final Uri fileUri;
        private final File fileUsingOldStrategy;

        SaveResult(Uri fileUri, File fileUsingOldStrategy) {
            this.fileUri = fileUri;
            this.fileUsingOldStrategy = fileUsingOldStrategy;
        }

        public Uri getFileUri() {
            return fileUri;
        }

        /** The plain file, when the old (pre-media-store) way was used; else null. */
        public File getFileUsingOldStrategy() {
            return fileUsingOldStrategy;
        }

        /** A stream to write the file's content, or null when it can't be opened. */
        public OutputStream openFile() {
            try {
                if (fileUsingOldStrategy != null) {
                    return new FileOutputStream(fileUsingOldStrategy);
                }
                Context context = FoundationContextHolder.getContext();
                return context == null ? null : context.getContentResolver().openOutputStream(fileUri);
            } catch (IOException e) {
                return null;
            }
        }
    }

    /** Makes the entry for fileName (an image when isImage) under Pictures/subDir; null when it can't. */
    public static SaveResult saveFileToPersistentStorage(String fileName, String subDir, boolean isImage) {
        Context context = FoundationContextHolder.getContext();
        if (context == null || fileName == null) {
            return null;
        }
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH,
                    android.os.Environment.DIRECTORY_PICTURES + "/" + subDir);
            if (isImage) {
                values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            }
            Uri collection = isImage ? android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : android.provider.MediaStore.Files.getContentUri("external");
            Uri uri = context.getContentResolver().insert(collection, values);
            return uri == null ? null : new SaveResult(uri, null);
        }
        File dir = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), subDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        return new SaveResult(Uri.fromFile(file), file);
    }
}
