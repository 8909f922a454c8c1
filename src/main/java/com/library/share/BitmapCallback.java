/*
 * Callback that receives a Bitmap once one has been produced.
 */
package com.library.share;

import android.graphics.Bitmap;

/**
 * 回调接口
 */

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
