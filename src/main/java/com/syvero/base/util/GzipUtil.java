/*
 * Gzip-compresses a byte array in memory, and expands gzip bytes back.
 */
package com.syvero.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Gzip of byte arrays. */
public class GzipUtil {

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        // Closing finishes the gzip stream and writes its trailer; reading out before that would
        // give cut-off data.
        gzip.close();
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] data) throws IOException {
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies up to 8192 bytes per pass until read reports the end of the stream.
        for (int n; (n = gzip.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
