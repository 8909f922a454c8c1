/*
 * Builds a picture for sharing: generateBitmap() creates a ShareCoveViewBg filled with the text
 * content, loads the cover image from the URL through ImageEngine, and when the load ends sets
 * either the downloaded bitmap or a bundled default image as the cover. Either way the view's
 * bitmap is handed to the callback, so the callback runs once per completed load, success or
 * failure. Only the URL and content strings are set by the constructor; the view is created on
 * each call.
 */
package com.syvero.merchantcenter.main.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.library.share.BitmapCallback;
import com.library.share.IPictureGenerator;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.widget.ShareCoveViewBg;
import com.syvero.publishhouse.R;

import app.imageload.DownloadListener2;

import java.io.Serializable;

/**
 * Implements the share library's picture generator.
 */
public class ShareImageGenerator implements IPictureGenerator, Serializable {

    public static final long serialVersionUID = 7553595828861059416L;
    private String mUrl;
    private String mContent;
    /**
     * Created by generateBitmap() and read by the download listener when the load ends.
     */
    private ShareCoveViewBg mCoveViewBg;

    public static transient volatile FlashChange $flashChange;

    public ShareImageGenerator(String url, String content) {
        this.mUrl = url;
        this.mContent = content;
    }

    @Override
    public void generateBitmap(final Context context, final BitmapCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("generateBitmap.(Landroid/content/Context;Lcom/library/share/a;)V", this, context, callback);
            return;
        }
        // A new view replaces any earlier one; the listener reads this field when the download
        // finishes.
        mCoveViewBg = new ShareCoveViewBg(context);
        mCoveViewBg.bindData(mContent);
        ImageEngine.loadWithCallback(context, mUrl, new DownloadListener2() {

            public static final long serialVersionUID = 178013356577827957L;

            public static transient volatile FlashChange $flashChange;

            // No work is done at download start unless the hook is set.
            @Override
            public void onDownloadStart(String url, long requestCode) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, url, new Long(requestCode));
                }
            }

            @Override
            public void onDownloadFailure(String url, long requestCode) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, url, new Long(requestCode));
                    return;
                }
                // On failure the bundled default picture is used, so the callback still receives
                // an image.
                Bitmap defaultCoverImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_unit_small);
                mCoveViewBg.setCoverImage(defaultCoverImage);
                callback.onBitmapReady(mCoveViewBg.getBitMap());
            }

            @Override
            public void onDownloadComplete(String url, Bitmap bitmap, long requestCode) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, url, bitmap, new Long(requestCode));
                    return;
                }
                // The downloaded bitmap becomes the cover before the view is turned into the final
                // picture.
                mCoveViewBg.setCoverImage(bitmap);
                callback.onBitmapReady(mCoveViewBg.getBitMap());
            }
        });
    }
}
