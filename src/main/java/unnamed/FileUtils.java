package unnamed;

import ctrip.foundation.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** File helpers of the share views: the bytes of a picture, read on the calling thread. */
public class FileUtils {

    /** The whole content of an http(s) address or a local file path; null when it can't be read. */
    public static byte[] readBytes(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            return FileUtil.copyFile(in, out) ? out.toByteArray() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
