/*
 * Reads and writes one UTF-8 text file in a named folder under the external storage root. Both
 * methods are static synchronized, so a read never overlaps a write made through this class.
 * Failures are logged and reported as false or an empty string, never thrown.
 */
package com.ctrip.ubt.mobile.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** The UBT debug log kept as a text file in a folder of the external storage. */
public class TestLogFile {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static File fileOf(String dirName, String fileName) {
        return new File(new File(Environment.getExternalStorageDirectory(), dirName), fileName);
    }

    /** Appends the content, or with append false replaces the file's content with it. */
    public static synchronized boolean writeToSDCardFile(String dirName, String fileName, String content, boolean append) {
        File file = fileOf(dirName, fileName);
        File dir = file.getParentFile();
        // The folder is created on the first write; if it is missing and cannot be made, nothing
        // is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            // With append false the stream truncates the file first, so the content replaces what
            // was there.
            out = new FileOutputStream(file, append);
            // A null content writes zero bytes, which with append false leaves an empty file.
            out.write((content == null ? "" : content).getBytes(UTF8));
            return true;
        } catch (IOException e) {
            LogCatUtil.e("TestLogFile", e.getMessage());
            return false;
        } finally {
            // Closing in finally releases the file even when the write threw.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The file's text, empty when it does not exist or cannot be read. */
    public static synchronized String readFile(String dirName, String fileName) {
        File file = fileOf(dirName, fileName);
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the length at open time; reading loops because one read may
            // return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the file shrank meanwhile, the stream ends early and only the bytes actually
                // read are decoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            LogCatUtil.e("TestLogFile", e.getMessage());
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
