/*
 * Reads a whole asset into a string. Bytes are copied in 4 KB chunks and decoded only once at the
 * end, so a UTF-8 character split across two chunks still decodes correctly.
 */
package utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetUtils {

    /** The UTF-8 text of an asset file. */
    public static String readAsset(Context context, String fileName) throws IOException {
        // try-with-resources closes the asset stream even when a read throws.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
