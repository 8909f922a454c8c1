package com.syvero.project.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

/**
 * Measures how much of a web view shows content: draws it at a quarter of its size and counts
 * the pixels darker than the blank level.
 */
public class WebViewContentUtils {

    /**
     * Fraction (0..1) of pixels with any colour channel below blankLevel (255 = only pure white
     * counts as blank); 0 when the view has no size.
     */
    public static double computeContentRatio(WebView webView, int blankLevel) {
        int width = webView.getWidth() / 4;
        int height = webView.getHeight() / 4;
        if (width <= 0 || height <= 0) {
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(0.25f, 0.25f);
        webView.draw(canvas);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        int content = 0;
        for (int pixel : pixels) {
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;
            if (r < blankLevel || g < blankLevel || b < blankLevel) {
                content++;
            }
        }
        return (double) content / pixels.length;
    }
}
