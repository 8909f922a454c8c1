package ctrip.business.pic.edit.filter;

import android.graphics.Bitmap;

/** Converts bitmaps to and from the byte layouts the native filter reads and writes. */
public class CTFilterUtil {

    /** The bitmap's pixels as bytes in B, G, R, A order, row by row. */
    public static byte[] getBGRAFromBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] bytes = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            bytes[i * 4] = (byte) (p & 0xFF);
            bytes[i * 4 + 1] = (byte) ((p >> 8) & 0xFF);
            bytes[i * 4 + 2] = (byte) ((p >> 16) & 0xFF);
            bytes[i * 4 + 3] = (byte) ((p >>> 24) & 0xFF);
        }
        return bytes;
    }

    /** A width by height ARGB_8888 bitmap from bytes in R, G, B, A order, row by row. */
    public static Bitmap getBitmapFromRGBA(byte[] bytes, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int r = bytes[i * 4] & 0xFF;
            int g = bytes[i * 4 + 1] & 0xFF;
            int b = bytes[i * 4 + 2] & 0xFF;
            int a = bytes[i * 4 + 3] & 0xFF;
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
