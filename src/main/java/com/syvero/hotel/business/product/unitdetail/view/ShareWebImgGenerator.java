/*
 * Produces a share picture by downloading the image at the URL given to the constructor and
 * passing the bitmap to the callback. No view or counting is involved: whichever of the completion
 * or failure callbacks runs delivers the result. A failure delivers the default icon, decoded from
 * resources, instead.
 */
package com.syvero.hotel.business.product.unitdetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.library.share.BitmapCallback;
import com.library.share.IPictureGenerator;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import app.imageload.DownloadListener2;

import java.io.Serializable;

public class ShareWebImgGenerator implements IPictureGenerator, Serializable {
    public static transient volatile FlashChange $flashChange;

	public static final long serialVersionUID = 6680654356863160420L;
	private String url;
	public ShareWebImgGenerator(String url) {
		this.url = url;
	}
	@Override
	public void generateBitmap(final Context context, final BitmapCallback callback) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("generateBitmap.(Landroid/content/Context;Lcom/library/share/a;)V", this, context, callback);
            return;
        }

        // The context passed in is used both for the load and, on failure, to read the default
        // icon, so it must stay usable until a callback arrives.
        ImageEngine.loadWithCallback(context,url, new DownloadListener2() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5119340672897765315L;

			@Override
			public void onDownloadComplete(String url, Bitmap mBitmap, long requestId) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, url, mBitmap, new Long(requestId));
                    return;
                }
				// With a null callback, the downloaded bitmap is simply dropped.
				if (callback != null) {
					callback.onBitmapReady(mBitmap);
				}
			}

			@Override
			public void onDownloadFailure(String url, long requestId) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, url, new Long(requestId));
                    return;
                }
				if (callback != null) {
					// The icon is decoded only when there is a callback to receive it, so a failed
					// download still yields a picture.
					Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_default);
					callback.onBitmapReady(bmp);
				}
			}

			@Override
			public void onDownloadStart(String s, long downloadId) {
                // Start events need no handling; apart from the FlashChange hand-off, this does
                // nothing.
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, s, new Long(downloadId));
                }
			}

		});

	}

}
