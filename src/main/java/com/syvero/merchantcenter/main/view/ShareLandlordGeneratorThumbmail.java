/*
 * Builds the small share picture by binding the model to a ShareLandlordView. When the model has a
 * logo URL, it waits for that single download and sets the avatar before rendering. A failed
 * download uses the default header drawable instead. Without a logo URL it renders straight away.
 * Each branch passes the rendered bitmap to callBack when callBack is non-null.
 */
package com.syvero.merchantcenter.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.library.share.BitmapCallback;
import com.library.share.IPictureGenerator;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.model.HotelForSuppliersDataInfo;

import app.imageload.DownloadListener2;

import java.io.Serializable;

public class ShareLandlordGeneratorThumbmail implements IPictureGenerator, Serializable {
    private HotelForSuppliersDataInfo mLandlordModel;

    public ShareLandlordGeneratorThumbmail(HotelForSuppliersDataInfo landlordModel) {
        mLandlordModel = landlordModel;
    }

    @Override
    public void generateBitmap(final Context context, final BitmapCallback callBack) {
        // Declared final so the anonymous download listener can reach it after this method
        // returns.
        final ShareLandlordView landlordView = new ShareLandlordView(context, null);
        landlordView.bindData(mLandlordModel);
        if (!TextUtils.isEmpty(mLandlordModel.getHotelLogo())) {
            ImageEngine.loadWithCallback(context, mLandlordModel.getHotelLogo(), new DownloadListener2() {
                @Override
                public void onDownloadStart(String url, long totalSize) {

                }

                @Override
                public void onDownloadFailure(String url, long totalSize) {
                    landlordView.setAvatar(context.getResources().getDrawable(R.drawable.ic_default_user_header));
                    if (callBack != null) {
                        callBack.onBitmapReady(landlordView.getBitMap());
                    }
                }

                @Override
                public void onDownloadComplete(String url, Bitmap bitmap, long totalSize) {
                    landlordView.setAvatar(bitmap);
                    if (callBack != null) {
                        callBack.onBitmapReady(landlordView.getBitMap());
                    }
                }
            });
        } else {
            // With no logo, the avatar stays the default image set when the view was built.
            if (callBack != null) {
                callBack.onBitmapReady(landlordView.getBitMap());
            }
        }
    }
}
