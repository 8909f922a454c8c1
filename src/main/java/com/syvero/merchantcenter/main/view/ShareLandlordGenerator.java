/*
 * Builds the large share picture for a hotel by binding the model to a ShareLandlordViewBig and
 * waiting for two async loads. One load is the QR image from the getwxacode request; the other is
 * the hotel logo, fetched only when its URL is non-empty. count holds the number of loads still
 * outstanding. Each success or failure callback decrements it and calls doCallback, which renders
 * the view once the count reaches zero. A failed logo falls back to the default header drawable; a
 * failed QR request leaves the QR view as inflated.
 */
package com.syvero.merchantcenter.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.library.share.BitmapCallback;
import com.library.share.IPictureGenerator;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.R;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.merchantcenter.main.model.HotelForSuppliersDataInfo;
import com.syvero.hotel.model.QRImageModel;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import app.imageload.DownloadListener2;
import qrcode.TabIconSelectors;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

public class ShareLandlordGenerator implements IPictureGenerator, Serializable {

    private ShareLandlordViewBig landlordView;

    private Context mContext;
    private HotelForSuppliersDataInfo landlordDetailModel;
    private BitmapCallback callBack;
    /**
     * The number of unfinished loads; generateBitmap resets it before counting its own requests.
     */
    private int count = 2;

    public ShareLandlordGenerator(HotelForSuppliersDataInfo landlordDetailModel) {
        this.landlordDetailModel = landlordDetailModel;
    }

    @Override
    public void generateBitmap(final Context context, BitmapCallback callBack) {
        mContext = context;
        this.callBack = callBack;
        landlordView = new ShareLandlordViewBig(context, null);
        landlordView.bindData(landlordDetailModel);
        count = 0;

        {
            // The QR request is always made, and count is raised before sending so its callback
            // has something to decrement.
            count++;
            HashMap<String, String> params = new HashMap<>();
            params.put("id", "" + landlordDetailModel.getHotelId());
            params.put("type", "2");
            Type type = new TypeToken<SimpleResponse<QRImageModel>>() {
            }.getType();
            NetAgentBuilder.init().setParams(params).setFullApi(EnumRequestType.getwxacode.getUrl())
                    .setTag(hashCode()).setResponseType(type).setCallBack(new NetCallback() {

                @Override
                public void onNetSuccess(Object result, Object tag) {
                    // A result of any other type leaves the QR view unchanged but still counts as
                    // a finished load.
                    if (result instanceof QRImageModel) {
                        QRImageModel model = (QRImageModel) result;
                        landlordView.setQRImage(TabIconSelectors.decodeBitmap(model.wxacodeImage));
                    }
                    count--;
                    doCallback();
                }

                @Override
                public void onNetError(TJError error, Object tag) {
                    count--;
                    doCallback();
                }
            }).setContext(context).sendW();
        }
        // With no logo URL, only the QR request is counted.
        if (!TextUtils.isEmpty(landlordDetailModel.getHotelLogo())) {
            count++;
            ImageEngine.loadWithCallback(context, landlordDetailModel.getHotelLogo(), new DownloadListener2() {
                @Override
                public void onDownloadStart(String url, long totalSize) {

                }

                @Override
                public void onDownloadFailure(String url, long totalSize) {
                    landlordView.setAvatar(context.getResources().getDrawable(R.drawable.ic_default_user_header));
                    count--;
                    doCallback();
                }

                @Override
                public void onDownloadComplete(String url, Bitmap bitmap, long totalSize) {
                    landlordView.setAvatar(bitmap);
                    count--;
                    doCallback();
                }
            });
        }
    }

    // Delivers the bitmap once all pending loads have finished
    private void doCallback() {
        // Example: with both loads started, count is 2; the first callback drops it to 1 and
        // returns here, and the second drops it to 0 and renders.
        if (count > 0) {
            return;
        }
        if (callBack != null) {
            callBack.onBitmapReady(landlordView.getBitMap());
        }
    }
}
