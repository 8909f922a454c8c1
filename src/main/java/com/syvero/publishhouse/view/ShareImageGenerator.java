/*
 * Supplies a share picture by loading an image URL through ImageEngine and passing the result to
 * the callback when the listener fires. A download failure falls back to the bundled
 * default_unit_small picture, so the callback receives a bitmap on both the success and failure
 * paths, while a start event does nothing. Only the URL string is stored, which keeps the object
 * serializable. Each method defers to the static $flashChange when it is set and skips its own
 * body.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.imageload.DownloadListener2;

import com.library.share.BitmapCallback;
import com.library.share.IPictureGenerator;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.publishhouse.R;

import java.io.Serializable;

/**
 * 分享图片类
 **/

public class ShareImageGenerator implements IPictureGenerator, Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3240717573451791821L;
    private String mUrl;

    public ShareImageGenerator(final String url) {
        this.mUrl = url;
    }

    @Override
    public void generateBitmap(final Context context, final BitmapCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("generateBitmap.(Landroid/content/Context;Lcom/library/share/a;)V", this, context,
                    callback);
            return;
        }
        // The anonymous listener captures context and callback and uses them whenever ImageEngine
        // reports the download's outcome.
        ImageEngine.loadWithCallback(context, mUrl, new DownloadListener2() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3552271817748930777L;

            @Override
            public void onDownloadFailure(String url, long downloadId) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, url, new Long(downloadId));
                    return;
                }
                // Decodes the fallback from resources with the captured context on each failure;
                // the url and downloadId arguments are not used.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.default_unit_small);
                callback.onBitmapReady(bitmap);
            }

            @Override
            public void onDownloadComplete(String url, Bitmap bitmap, long downloadId) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this,
                            url, bitmap, new Long(downloadId));
                    return;
                }
                // Passes the downloaded bitmap to the callback unchanged.
                callback.onBitmapReady(bitmap);
            }

            @Override
            public void onDownloadStart(String url, long downloadId) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, url, new Long(downloadId));
                    return;
                }
            }
        });
    }

}
