/*
 * Wraps a marker bitmap and builds the Baidu descriptor from it on the first getDescriptor call,
 * then reuses it on later calls. recycle frees both, after which getBitmap and getDescriptor
 * return null.
 */
package com.syvero.mapsdk.mapapi.map.entity;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

/** A marker icon as a bitmap, turned into the map SDK's descriptor on demand. */
public class BitmapDescriptor2 {
    private Bitmap bitmap;
    private BitmapDescriptor descriptor;

    public BitmapDescriptor2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The same bitmap that getBitmap returns.
     */
    public Bitmap getIconBitmap() {
        return bitmap;
    }

    public BitmapDescriptor getDescriptor() {
        // A null bitmap gives a null descriptor, and the next call tries to build it again.
        if (descriptor == null && bitmap != null) {
            descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        }
        return descriptor;
    }

    /**
     * Releases the descriptor first, then the bitmap; the isRecycled check keeps a bitmap from
     * being recycled twice.
     */
    public void recycle() {
        if (descriptor != null) {
            descriptor.recycle();
            descriptor = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
