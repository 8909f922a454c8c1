package ctrip.foundation.filestorage.util;

import android.content.Context;
import android.os.StatFs;
import android.util.Base64;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.filestorage.bean.FileSplitData;
import ctrip.foundation.filestorage.bean.FileSplitInfo;
import ctrip.foundation.filestorage.bean.FileStoragePreviewData;
import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Disk checks for the app's stored files: how urgently offline (webapp) packages should be
 * cleared, from the free space of the app's data partition, and how many may stay on disk.
 */
public class FileStorageUtil {

    private static final long MB = 1024L * 1024L;
    /** Below this much free space, clearing is due (level 2). */
    private static final long CLEAR_FREE_BYTES = 200 * MB;
    /** Below this much free space, space is low (level 1). */
    private static final long LOW_FREE_BYTES = 500 * MB;
    /** Packages kept at most while clearing is due. */
    private static final int CLEAR_MAX_COUNT = 20;

    /** 0 = enough space, 1 = low, 2 = clear packages now. */
    public static int getWebAppClearLevel() {
        long free = getDataFreeBytes();
        if (free < 0) {
            return 0;
        }
        if (free < CLEAR_FREE_BYTES) {
            return 2;
        }
        return free < LOW_FREE_BYTES ? 1 : 0;
    }

    /** How many packages may stay on disk; 0 for no limit. */
    public static int getWebAppMaxCount() {
        return getWebAppClearLevel() == 2 ? CLEAR_MAX_COUNT : 0;
    }

    private static long getDataFreeBytes() {
        try {
            Context context = FoundationContextHolder.getContext();
            if (context == null) {
                return -1;
            }
            StatFs statFs = new StatFs(context.getFilesDir().getAbsolutePath());
            return statFs.getAvailableBytes();
        } catch (Throwable e) {
            return -1;
        }
    }

    private static final String TYPE_FILE = "File";
    private static final String TYPE_DIRECTORY = "Directory";
    /** Bytes per piece of a file pulled in pieces. */
    private static final int SEGMENT_SIZE = 512 * 1024;

    /** The entries of the app's data folder. */
    public static List<FileStoragePreviewData> getFileStoragePreviewDataList() {
        return listChildren(new File(FoundationContextHolder.getContext().getApplicationInfo().dataDir));
    }

    /** The entries of the folder name in parent. */
    public static List<FileStoragePreviewData> getFilePathFirstChildPreviewDataList(String name, String parent) {
        return listChildren(new File(parent, name));
    }

    private static List<FileStoragePreviewData> listChildren(File dir) {
        List<FileStoragePreviewData> list = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children == null) {
            return list;
        }
        for (File child : children) {
            FileStoragePreviewData data = new FileStoragePreviewData();
            data.setName(child.getName());
            data.setParent(dir.getAbsolutePath());
            data.setType(child.isDirectory() ? TYPE_DIRECTORY : TYPE_FILE);
            data.setSize(sizeOf(child));
            String[] names = child.list();
            data.setCnt(names == null ? 0 : names.length);
            data.setLastModifiedTime(child.lastModified());
            list.add(data);
        }
        return list;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /** Writes the base64 fileData as the file name in parent; false when it can't be decoded or written. */
    public static boolean writeFileDataToFile(String fileData, String name, String parent) {
        try (OutputStream out = new FileOutputStream(new File(parent, name))) {
            out.write(Base64.decode(fileData, Base64.NO_WRAP));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    /** The whole file in base64; "" when it can't be read. */
    public static String getFileBase64Data(String name, String parent) {
        byte[] bytes = FileUtil.readBinaryFromFile(new File(parent, name).getAbsolutePath());
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The file's text for a preview; null when it can't be read. */
    public static String getFilePreviewData(String name, String parent, String type) {
        return FileUtil.readFile(new File(parent, name).getAbsolutePath());
    }

    public static void deleteSelectFile(String name, String parent) {
        FileUtil.deleteFolderAndFile(new File(parent, name));
    }

    /** Renames name in parent to targetName; false when the old entry is missing or the rename fails. */
    public static boolean renameSelectFile(String targetName, String name, String parent) {
        File old = new File(parent, name);
        return old.exists() && old.renameTo(new File(parent, targetName));
    }

    private static File tmpFile(String seqId, String fileName) {
        File dir = new File(FoundationContextHolder.getContext().getCacheDir(), "filestorage_tmp");
        dir.mkdirs();
        return new File(dir, seqId + "_" + fileName);
    }

    private static File pushTmpFile(String type, String name, String zipName, String seqId) {
        return tmpFile(seqId, TYPE_FILE.equalsIgnoreCase(type) ? name : zipName);
    }

    /** Makes (or empties) the temporary file a pushed file's pieces are written into, at its full size. */
    public static boolean createFixTmpFile(String type, String name, String zipName, String seqId, long totalSize) {
        try (RandomAccessFile file = new RandomAccessFile(pushTmpFile(type, name, zipName, seqId), "rw")) {
            file.setLength(0);
            file.setLength(totalSize);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes one base64 piece at its place (segmentIndex * segmentSize) in the temporary file. */
    public static boolean writeFileWithSeek(String type, String name, String zipName, String seqId, int segmentIndex, int segmentSize, String fileData) {
        File tmp = pushTmpFile(type, name, zipName, seqId);
        if (!tmp.exists()) {
            return false;
        }
        try (RandomAccessFile file = new RandomAccessFile(tmp, "rw")) {
            file.seek((long) segmentIndex * segmentSize);
            file.write(Base64.decode(fileData, Base64.NO_WRAP));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Puts a pushed file in place: a file replaces name in parent; a folder's zip is unpacked into
     * the folder name in parent. The temporary file is deleted either way.
     */
    public static boolean unzipTmpFile(String zipName, String seqId, String name, String parent, String type) {
        File tmp = pushTmpFile(type, name, zipName, seqId);
        if (!tmp.exists()) {
            return false;
        }
        try {
            File target = new File(parent, name);
            if (TYPE_FILE.equalsIgnoreCase(type)) {
                target.delete();
                return FileUtil.copyFile(tmp, target);
            }
            return unzip(tmp, target);
        } finally {
            tmp.delete();
        }
    }

    private static boolean unzip(File zip, File targetDir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            String base = targetDir.getCanonicalPath();
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(base) && !outPath.startsWith(base + File.separator)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    FileUtil.copyFile(in, os);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file sent for a pull: the entry itself, or for a folder a zip of it made in the temporary folder. */
    private static File pullSource(String seqId, String name, String parent) {
        File target = new File(parent, name);
        if (!target.isDirectory()) {
            return target;
        }
        File zip = tmpFile(seqId, name + ".zip");
        if (!zip.exists()) {
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                zipInto(out, target, "");
            } catch (IOException e) {
                zip.delete();
            }
        }
        return zip;
    }

    private static void zipInto(ZipOutputStream out, File file, String path) throws IOException {
        File[] children = file.listFiles();
        if (children == null) {
            out.putNextEntry(new ZipEntry(path));
            try (InputStream in = new FileInputStream(file)) {
                FileUtil.copyFile(in, out);
            }
            out.closeEntry();
            return;
        }
        for (File child : children) {
            zipInto(out, child, path + child.getName() + (child.isDirectory() ? "/" : ""));
        }
    }

    /** How the entry will be sent in pieces (a folder is zipped first). */
    public static FileSplitInfo getFileSplitInfo(String seqId, String name, String parent) {
        File source = pullSource(seqId, name, parent);
        boolean folder = new File(parent, name).isDirectory();
        FileSplitInfo info = new FileSplitInfo();
        info.setType(folder ? TYPE_DIRECTORY : TYPE_FILE);
        info.setZipName(folder ? name + ".zip" : "");
        info.setName(name);
        info.setParent(parent);
        info.setSeqId(seqId);
        info.setSegmentSize(SEGMENT_SIZE);
        info.setSegmentCount(segmentCount(source));
        info.setTotalSize(source.length());
        return info;
    }

    public static int getFileSplitCount(String type, String seqId, String name, String parent) {
        return segmentCount(pullSource(seqId, name, parent));
    }

    private static int segmentCount(File source) {
        return (int) ((source.length() + SEGMENT_SIZE - 1) / SEGMENT_SIZE);
    }

    /** Piece segmentIndex of the entry, in base64 (empty when it can't be read). */
    public static FileSplitData getFileSplitData(String seqId, String name, String parent, int segmentIndex, String type) {
        File source = pullSource(seqId, name, parent);
        boolean folder = new File(parent, name).isDirectory();
        FileSplitData data = new FileSplitData();
        data.setType(folder ? TYPE_DIRECTORY : TYPE_FILE);
        data.setZipName(folder ? name + ".zip" : "");
        data.setName(name);
        data.setParent(parent);
        data.setSeqId(seqId);
        data.setSegmentIndex(segmentIndex);
        data.setFileData("");
        try (RandomAccessFile file = new RandomAccessFile(source, "r")) {
            long offset = (long) segmentIndex * SEGMENT_SIZE;
            int length = (int) Math.max(0, Math.min(SEGMENT_SIZE, file.length() - offset));
            byte[] piece = new byte[length];
            file.seek(offset);
            file.readFully(piece);
            data.setFileData(Base64.encodeToString(piece, Base64.NO_WRAP));
        } catch (IOException e) {
            // an unreadable piece goes out empty
        }
        return data;
    }
}
