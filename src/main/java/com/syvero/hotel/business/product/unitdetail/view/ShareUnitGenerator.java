/*
 * Builds a share picture for a unit by filling a ShareUnitView with the unit's details, promotion
 * text and tags. It then starts two asynchronous jobs: a network request for a QR image and an
 * optional download of the unit photo. Each job's callbacks put their result, or a fallback, into
 * the view and decrement the shared count. doCallback renders the view and hands the bitmap to the
 * stored callback only once count reaches zero, so generateBitmap must set count before either job
 * can finish.
 */
package com.syvero.hotel.business.product.unitdetail.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.res.ResourcesCompat;

import app.util.BitmapUtils;
import app.util.ListUtils;
import unnamed.LogUtils;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.library.share.BitmapCallback;
import com.library.share.IPictureGenerator;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.QRImageModel;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.tav.R;

import app.imageload.DownloadListener2;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the constructor inputs, plus the view being filled and the callback to notify; each
 * generateBitmap call overwrites the last two.
 */
public class ShareUnitGenerator implements IPictureGenerator, Serializable {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 2465849799992865412L;
    private UnitDetailModel unitDetial;
    private String mPromotionText;
    private ArrayList<String> mTags;
    private ShareUnitView mUnitView;
    private BitmapCallback mCallback;

    public ShareUnitGenerator(UnitDetailModel unitDetial, String pmPromotionText, ArrayList<String> tags) {
        this.unitDetial = unitDetial;
        this.mPromotionText = pmPromotionText;
        this.mTags = tags;
    }

    @Override
    public void generateBitmap(final Context context, final BitmapCallback callback) {
        // When a FlashChange is installed, the whole call is handed to it and none of the code
        // below runs; the same guard opens every method in these files.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("generateBitmap.(Landroid/content/Context;Lcom/library/share/a;)V", this, context, callback);
            return;
        }
        this.mCallback = callback;
        mUnitView = new ShareUnitView(context, null);
        mUnitView.bindData(unitDetial);
        mUnitView.setPromotion(mPromotionText);
        mUnitView.setTags(mTags);
        // Counts one pending job for the QR request, and the photo download adds a second below.
        // With a photo URL, count goes 1→2; the QR reply takes it 2→1 with no output, and the
        // photo reply takes it 1→0 and delivers the bitmap. Without a URL, the QR reply alone
        // takes it to 0.
        count = 1;

        HashMap<String, String> params = new HashMap<>();
        params.put("id", unitDetial.getUnitId() + "");
        params.put("type", "1");


        // The anonymous TypeToken subclass keeps the generic argument of
        // SimpleResponse<QRImageModel> available at runtime for setResponseType.
        Type resultType = new TypeToken<SimpleResponse<QRImageModel>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7728364263847250546L;
        }.getType();
        NetAgentBuilder
                .init()
                .setParams(params)
                .setFullApi(EnumRequestType.getwxacode.getUrl())
                .setTag(hashCode())
                .setResponseType(resultType)
                .setCallBack(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -5283876337885192711L;

                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                            return;
                        }


                        // The QR is set only when the result is a QRImageModel; otherwise the QR
                        // slot stays as the layout has it, but the job still counts as finished.
                        if (result instanceof QRImageModel) {
                            QRImageModel o = (QRImageModel) result;
                            mUnitView.setQRImage(BitmapUtils.toBitmap(o.wxacodeImage));
                        }
                        count--;
                        doCallback();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                            return;
                        }
                        // A failed request is logged and still counted down, so the picture is
                        // produced without a QR rather than never.
                        LogUtils.d("ShareUnitGenerator", error.errorMessage);
                        count--;
                        doCallback();
                    }
                })
                .setContext(context)
                .sendW();

        // Picks the photo: maxPicUrl if it is non-empty, else the url of the first picture list
        // entry. If neither is present, no download is started.
        String imageUrl = "";
        if (unitDetial != null) {
            if (StringUtils2.isNotEmpty(unitDetial.maxPicUrl)) {
                imageUrl = unitDetial.maxPicUrl;
            } else if (ListUtils.isNotEmpty(unitDetial.getPictureList())) {
                imageUrl = unitDetial.getPictureList().get(0).url;
            }
        }
        if (StringUtils2.isNotEmpty(imageUrl)) {
            // The count is raised before the load starts, so a download callback, even one that
            // arrives at once, cannot bring count to zero while this job is still pending.
            count++;
            ImageEngine.loadWithCallback(context,imageUrl, new DownloadListener2() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7562395174576070122L;

                @Override
                public void onDownloadComplete(String url, Bitmap mBitmap, long requestId) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, url, mBitmap, new Long(requestId));
                        return;
                    }
                    mUnitView.setImgUnitPic(mBitmap);
                    count--;
                    doCallback();
                }

                @Override
                public void onDownloadFailure(String url, long requestId) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, url, new Long(requestId));
                        return;
                    }
                    // On failure the default icon is shown in place of the photo, and the job
                    // still counts as done.
                    mUnitView.setImgUnitPic(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_default, null));
                    count--;
                    doCallback();
                }

                @Override
                public void onDownloadStart(String s, long downloadId) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, s, new Long(downloadId));
                    }
                }
            });
        }
    }


    /**
     * Holds the number of jobs still pending. Every generateBitmap call resets it to 1 before
     * anything runs, so the initial 2 is only what a fresh instance holds.
     */
    public int count = 2;

    private void doCallback() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doCallback.()V", this);
            return;
        }
        if (count > 0) {
            return;
        }
        if (mCallback != null) {
            // Renders the filled view through getBitMap and passes the bitmap on. With no stored
            // callback, no bitmap is rendered at all.
            mCallback.onBitmapReady(mUnitView.getBitMap());
        }
    }


}
