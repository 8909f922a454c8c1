/*
 * Supplies the bitmap for a share by loading an image URL through ImageEngine and handing the
 * result to the share library's BitmapCallback. The URL string is its only state, so the generator
 * can be serialized.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import app.imageload.DownloadListener2;

import com.syvero.hotel.common.widget.RoundDrawableView;

import com.library.share.BitmapCallback;
import com.library.share.IPictureGenerator;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import java.io.Serializable;

public class ImageUrlShareGenerator implements IPictureGenerator, Serializable {
    private String mUrl;

    public ImageUrlShareGenerator(String url) {
        mUrl = url;
    }

    @Override
    public void generateBitmap(final Context context, final BitmapCallback callback) {

        ImageEngine.loadWithCallback(context, mUrl, new DownloadListener2() {
            @Override
            public void onDownloadStart(String url, long totalSize) {

            }

            @Override
            public void onDownloadFailure(String url, long downloaded) {
                // A failed download still answers the callback, with the app's share logo drawn
                // into a bitmap, so the share flow gets an image either way.
                callback.onBitmapReady(RoundDrawableView.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.icon_share_logo)));
            }

            @Override
            public void onDownloadComplete(String url, Bitmap bitmap, long downloaded) {
                callback.onBitmapReady(bitmap);
            }
        });
    }
}
