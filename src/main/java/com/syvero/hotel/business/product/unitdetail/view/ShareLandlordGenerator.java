/*
 * Renders a large share image of a hotel's landlord card and hands it to a BitmapCallback once its
 * remote parts have loaded. generateBitmap builds a ShareLandlordViewBig, binds the hotel data,
 * then starts a QR-code request and, when hotelLogo is non-empty, a logo download. The field count
 * holds how many of these are still pending. Each success or failure handler decrements it and
 * calls doCallback, which draws the view only when count has reached zero. The image is therefore
 * produced once, after the last load finishes, whether the loads succeed or fail.
 */
package com.syvero.hotel.business.product.unitdetail.view;

import android.content.Context;
import android.graphics.Bitmap;

import app.imageload.DownloadListener2;
import app.util.BitmapUtils;
import unnamed.LogUtils;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.library.share.BitmapCallback;
import com.library.share.IPictureGenerator;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.product.model.AppHotelData;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.QRImageModel;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.tav.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;

/**
 * 房源详情分享界面的大图生成
 *
 */
public class ShareLandlordGenerator implements IPictureGenerator, Serializable {

    public static final long serialVersionUID = 3009742068991875413L;
    private ShareLandlordViewBig landlordView;

    private AppHotelData landlordDetailModel;
    private BitmapCallback callBack;

    public ShareLandlordGenerator(AppHotelData model) {
        landlordDetailModel = model;
    }

    /**
     * Number of loads still pending. generateBitmap resets it to 0 before counting, so the initial
     * 2 has no effect once generateBitmap runs.
     */
    private int count = 2;
    private Context mContext;

    @Override
    public void generateBitmap(final Context context, final BitmapCallback callBack) {
        mContext = context;
        this.callBack = callBack;
        landlordView = new ShareLandlordViewBig(context, null);
        landlordView.bindData(landlordDetailModel);
        // With a logo, count rises to 2. The first finished load drops it to 1 and doCallback
        // returns, and the second drops it to 0 and the bitmap is drawn. Without a logo, the
        // single QR load decides.
        count = 0;

        //获取二维码
        count++;
        // Request parameters are the hotel id, sent as a string, and a fixed type value "2".
        HashMap<String, String> params = new HashMap<>();
        params.put("id", landlordDetailModel.hotelId + "");
        params.put("type", "2");
        // The anonymous TypeToken subclass keeps the generic SimpleResponse<QRImageModel> type at
        // runtime, so the network layer can deserialize the nested model.
        Type type = new TypeToken<SimpleResponse<QRImageModel>>() {
            public static final long serialVersionUID = -5498230640927130112L;
        }.getType();
        // The request is tagged with this generator's hashCode and sent via sendW with the
        // caller's context.
        NetAgentBuilder.init().setParams(params).setFullApi(EnumRequestType.getwxacode.getUrl()).setTag(hashCode())
                .setResponseType(type).setCallBack(new NetCallback() {
                    public static final long serialVersionUID = 67059598866689540L;

                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        // Any other response type leaves the QR image unset, but the load still
                        // counts as finished, so the image is still delivered.
                        if (response instanceof QRImageModel) {
                            QRImageModel model = (QRImageModel) response;
                            landlordView.setQRImage(BitmapUtils.toBitmap(model.wxacodeImage));
                        }
                        count--;
                        doCallback();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // On a network error, the QR view keeps whatever the layout shows by
                        // default. The decrement still lets the image be produced.
                        LogUtils.debug("ShareUnitGenerator", error.errorMessage);
                        count--;
                        doCallback();
                    }
                }).setContext(context).sendW();


        // 获取房东头像图片
        if (StringUtils2.isNotEmpty(landlordDetailModel.hotelLogo)) {
            // Counted only when a logo URL exists, so doCallback never waits on a download that
            // was never started.
            count++;
            ImageEngine.loadWithCallback(context, landlordDetailModel.hotelLogo, new DownloadListener2() {

                public static final long serialVersionUID = -6672845996375092293L;

                public void onDownloadStart(String url, long total) {
                }

                @Override
                public void onDownloadFailure(String url, long loaded) {
                    // A failed download falls back to the default user-header drawable, so the
                    // avatar slot is never left empty in the rendered image.
                    landlordView
                            .setAvatar(context.getResources().getDrawable(
                                    R.drawable.ic_default_user_header));
                    count--;
                    doCallback();
                }

                @Override
                public void onDownloadComplete(String url, Bitmap bitmap, long total) {
                    landlordView.setAvatar(bitmap);
                    count--;
                    doCallback();
                }
            });
        }
    }

    /**
     * Delivers the rendered view once no loads remain pending. It is reached from every success
     * and error handler.
     */
    private void doCallback() {
        if (count > 0) {
            return;
        }

        // With a null callback, nothing is drawn, and the loaded images only stay on the view.
        if (callBack != null) {
            // The timestamps logged before and after rendering show how long getBitMap takes.
            LogUtils.debug("GeneratorImage", new Date().toString());
            callBack.onBitmapReady(landlordView.getBitMap());
            LogUtils.debug("GeneratorImage", new Date().toString());
        }

    }

}
