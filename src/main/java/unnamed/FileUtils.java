package unnamed;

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
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
