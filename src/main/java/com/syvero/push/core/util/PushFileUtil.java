package com.syvero.push.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The file copy of the push data, in the app's files directory. */
public class PushFileUtil {

    public static final String fileSeparator = File.separator;

    public static String getDirectory(Context context) {
        return context.getFilesDir().getPath() + fileSeparator + "tjpush";
    }

    public static String getFileName() {
        return "push_data";
    }

    /** The file's text, or null when it does not exist. */
    public static String readFile(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        }
    }

    public static void writeFile(String content, String directory, String fileName, boolean append) throws IOException {
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName), append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
