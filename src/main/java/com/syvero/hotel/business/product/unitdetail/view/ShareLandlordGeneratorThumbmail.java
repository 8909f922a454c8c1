/*
 * Renders the small share thumbnail of a hotel's landlord card. generateBitmap binds the hotel
 * data to a ShareLandlordView. If a logo URL is present, it loads the logo first and renders in
 * whichever download handler fires. Otherwise it renders at once, before returning.
 */
package com.syvero.hotel.business.product.unitdetail.view;

import android.content.Context;
import android.graphics.Bitmap;

import app.imageload.DownloadListener2;
import app.util.StringUtils2;

import com.library.share.BitmapCallback;
import com.library.share.IPictureGenerator;
import com.syvero.hotel.business.product.model.AppHotelData;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import java.io.Serializable;

/**
 * 房源详情分享界面的缩略图生成
 *
 */
public class ShareLandlordGeneratorThumbmail implements IPictureGenerator, Serializable {
    public static final long serialVersionUID = -8487260950443361431L;

    private AppHotelData mLandlordModel;

    public ShareLandlordGeneratorThumbmail(AppHotelData model) {
        mLandlordModel = model;
    }

    @Override
    public void generateBitmap(final Context context, final BitmapCallback callBack) {
        // Final local, so the download listener can reach it. Each generateBitmap call builds its
        // own view.
        final ShareLandlordView landlordView = new ShareLandlordView(context, null);
        landlordView.bindData(mLandlordModel);
        // The only asynchronous step is the logo. Without a logo URL, the else branch below
        // renders at once.
        if (StringUtils2.isNotEmpty(mLandlordModel.hotelLogo)) {
            ImageEngine.loadWithCallback(context, mLandlordModel.hotelLogo, new DownloadListener2() {
                public static final long serialVersionUID = 4784693501657728309L;

                @Override
                public void onDownloadStart(String url, long total) {
                }

                // If the download fails, the default user-header drawable replaces the logo, and
                // the thumbnail is still delivered.
                @Override
                public void onDownloadFailure(String url, long loaded) {
                    landlordView
                            .setAvatar(context.getResources().getDrawable(
                                    R.drawable.ic_default_user_header));
                    if (callBack != null) {
                        callBack.onBitmapReady(landlordView.getBitMap());
                    }

                }

                @Override
                public void onDownloadComplete(String url, Bitmap bitmap, long total) {
                    landlordView.setAvatar(bitmap);
                    if (callBack != null) {
                        callBack.onBitmapReady(landlordView.getBitMap());
                    }
                }
            });
        } else {
            // With no logo, the view keeps the placeholder avatar set in its constructor.
            if (callBack != null) {
                callBack.onBitmapReady(landlordView.getBitMap());
            }
        }
    }
}
