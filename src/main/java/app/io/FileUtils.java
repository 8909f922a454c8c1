package app.io;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File copy helpers.
 */
public class FileUtils {

    /**
     * Copies file contents to destination file.
     * Destination is overwritten if it already exists.
     *
     * @param source Source file to read from
     * @param dest Destination file to write to
     * @throws IOException if copy operation fails
     */
    public static void copyFile(File source, File dest) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            copyStream(in, dest);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Copies stream contents to file.
     * Creates parent directories if needed.
     *
     * @param source Input stream to copy from
     * @param dest Destination file to write to
     * @throws IOException if copy operation fails
     */
    public static void copyStream(InputStream source, File dest) throws IOException {
        copyStream(source, dest, false);
    }

    /**
     * Copies stream contents to file with optional append mode.
     * Creates parent directories if needed.
     *
     * @param source Input stream to copy from
     * @param dest Destination file to write to
     * @param append If true, append to existing file; if false, overwrite
     * @throws IOException if copy operation fails
     */
    public static void copyStream(InputStream source, File dest, boolean append) throws IOException {
        // In overwrite mode the old file is removed first, so a shorter copy leaves no trailing
        // bytes.
        if (!append && dest.exists()) {
            dest.delete();
        }
        if (!dest.exists()) {
            // A bare relative name has no parent, so there is no directory to create then.
            File parent = dest.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            dest.createNewFile();
        }
        FileOutputStream out = new FileOutputStream(dest, append);
        try {
            byte[] buffer = new byte[4096];
            int bytesRead;
            // Copying runs until read returns -1; a zero-length read writes nothing and loops
            // again.
            while ((bytesRead = source.read(buffer)) >= 0) {
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            // Flush and sync run even when the copy throws, so whatever was written reaches disk
            // before close.
            out.flush();
            try {
                out.getFD().sync();
            } catch (IOException e) {
                // Sync failure is not critical
            }
            // The output is closed here, but the caller-owned source stream is left open.
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // Silently ignore close failures
            }
        }
    }
}
