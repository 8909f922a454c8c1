// Stand-in for the libavif decoder binding. isAvif reads the file's "ftyp" box for an AVIF brand;
// the native decoder itself can't run here, so fromByteArray answers null (not decodable).
package com.tencent.libavif;

import android.graphics.Bitmap;

public class AvifDecoder {
    private AvifDecoder() {
    }

    public static boolean isAvif(byte[] header) {
        if (header == null || header.length < 12) {
            return false;
        }
        if (header[4] != 'f' || header[5] != 't' || header[6] != 'y' || header[7] != 'p') {
            return false;
        }
        String brand = new String(header, 8, 4, java.nio.charset.StandardCharsets.US_ASCII);
        return "avif".equals(brand) || "avis".equals(brand);
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return null;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public boolean hasAlpha() {
        return false;
    }

    public int nextImage() {
        return -1;
    }

    public String getDiag() {
        return "no AVIF decoder";
    }

    public AvifImage getScaledImage(int width, int height) {
        return null;
    }
}
