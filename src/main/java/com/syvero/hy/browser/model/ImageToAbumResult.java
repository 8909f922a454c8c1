package com.syvero.hy.browser.model;

import android.graphics.Bitmap;

/**
 * Result of a download or save: downloadURL is set only on a successful save.
 */
public class ImageToAbumResult {
    public String downloadURL;
    public String errorMsg;
    public Bitmap bitmap;
}
