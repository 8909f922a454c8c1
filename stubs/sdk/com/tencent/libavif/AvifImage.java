// Stand-in for the libavif decoded frame (never produced here; see AvifDecoder).
package com.tencent.libavif;

import android.graphics.Bitmap;

public class AvifImage {
    public Bitmap getBitmap(Bitmap reuse, boolean premultiplied) {
        return null;
    }

    public void destroy() {
    }
}
