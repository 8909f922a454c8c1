/*
 * Keeps each key's values as files in one folder and bounds their total size. edit hands out an
 * Editor whose streams write temporary files; commit renames those files over the values, and
 * abort deletes them. get opens every value of a key and stamps them as just used. flush then
 * deletes whole keys, oldest stamp first, until the folder fits maxSize. The set of keys being
 * edited is shared by edit, commit and abort, and each of them touches it under the cache's lock.
 */
package ctrip.foundation.filestorage.lrucache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * A size-bounded cache of files in one folder. Each key holds valueCount values, stored as "key.N"; an edit writes
 * "key.N.tmp" files that replace the values on commit. Past maxSize the least recently used keys are deleted.
 * Keys are used as file names, so they must be plain (the callers use hex digests).
 */
public final class DiskLruCache {

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Keys that have an open Editor in this instance. A second edit of such a key gets null until
     * commit or abort removes the key.
     */
    private final Set<String> editing = new HashSet<>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        // Temporary files left by an edit that never committed are dropped here, so they neither
        // block edit nor count toward the size.
        for (File f : listFiles(directory)) {
            if (f.getName().endsWith(".tmp")) {
                f.delete();
            }
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    private static File[] listFiles(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File tmpFile(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    /** Null while another edit of the key is open. */
    public synchronized Editor edit(String key) throws IOException {
        // A temporary file on disk also counts as an open edit, even when editing does not hold
        // the key.
        for (int i = 0; i < valueCount; i++) {
            if (tmpFile(key, i).exists()) {
                return null;
            }
        }
        if (!editing.add(key)) {
            return null;
        }
        return new Editor(key);
    }

    /** Null when the key has no complete entry. */
    public synchronized Snapshot get(String key) throws IOException {
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                File f = valueFile(key, i);
                if (!f.exists()) {
                    closeAll(ins);
                    return null;
                }
                // The modification time is the only record of use. trimToSize deletes the oldest
                // times first, so reading a key protects it from trimming.
                f.setLastModified(System.currentTimeMillis());
                ins[i] = new FileInputStream(f);
            }
        } catch (FileNotFoundException e) {
            // Streams already opened for earlier values are closed before returning, so a key that
            // is only partly present leaks no file handle.
            closeAll(ins);
            return null;
        }
        return new Snapshot(ins);
    }

    public synchronized boolean remove(String key) throws IOException {
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            // True when at least one value file was deleted, false when the key had none.
            removed |= valueFile(key, i).delete();
        }
        return removed;
    }

    public synchronized void flush() throws IOException {
        trimToSize();
    }

    private void trimToSize() {
        File[] files = listFiles(directory);
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        if (size <= maxSize) {
            return;
        }
        // Sorts oldest modification time first. The size counts every file in the folder,
        // temporary ones included, but temporary files are never deleted here.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (size <= maxSize) {
                break;
            }
            if (f.getName().endsWith(".tmp")) {
                continue;
            }
            String name = f.getName();
            // Strips the value index, so "ab12.1" gives the key "ab12", and all valueCount files
            // of that key go together. Example: with maxSize 100, an older a.0 of 60 bytes and b.0
            // of 50 bytes total 110; a.0 is deleted, the size drops to 50, and the loop stops.
            String key = name.substring(0, name.lastIndexOf('.'));
            for (int i = 0; i < valueCount; i++) {
                File v = valueFile(key, i);
                long len = v.length();
                // Only a successful delete lowers the size, so a value already removed along with
                // an earlier file of its key is not subtracted twice.
                if (v.delete()) {
                    size -= len;
                }
            }
        }
    }

    private static void closeAll(InputStream[] ins) {
        for (InputStream in : ins) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Writes only to the temporary file, so the live value stays readable until commit.
            return new FileOutputStream(tmpFile(key, index));
        }

        /** Replaces the values written in this edit; a value not written keeps its old file. */
        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                editing.remove(key);
                for (int i = 0; i < valueCount; i++) {
                    File tmp = tmpFile(key, i);
                    if (tmp.exists()) {
                        File dst = valueFile(key, i);
                        // The old value is deleted first because renameTo may fail while the
                        // target exists. A failed rename throws and leaves the later indexes
                        // uncommitted.
                        dst.delete();
                        if (!tmp.renameTo(dst)) {
                            throw new IOException("cannot commit " + dst);
                        }
                    }
                }
            }
        }

        public void abort() {
            synchronized (DiskLruCache.this) {
                editing.remove(key);
                for (int i = 0; i < valueCount; i++) {
                    tmpFile(key, i).delete();
                }
            }
        }
    }

    public final class Snapshot implements java.io.Closeable {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        @Override
        public void close() {
            closeAll(ins);
        }
    }
}
