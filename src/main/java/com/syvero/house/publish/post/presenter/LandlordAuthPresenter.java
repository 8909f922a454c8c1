/*
 * Connects the landlord real-name flow to two SDK screens, an upload service and one
 * QualificationCallbacks.RealNameLiveCallback. uploadQualificationImage sends an image through
 * HouseQService and reports a file id. startRealNameAuth opens the SDK identity page, and
 * startLiveDetect opens the blink-detection page. Each of the three turns its SDK or network
 * outcome into one call on the shared callback. Every method except the constructor first checks a
 * static FlashChange field; when that field is set, the method hands its arguments to it and
 * returns without running its own body.
 */
package com.syvero.house.publish.post.presenter;

import android.content.Context;

import com.lanvonix.abauthenticationkit.AbAuthManager;
import com.lanvonix.abauthenticationkit.callback.AbLandlordAuthListener;
import com.lanvonix.abauthenticationkit.net.AbAuthApiException;
import com.lanvonix.ablivedetectkit.ABDetectionType;
import com.lanvonix.ablivedetectkit.AbLiveDetectManager;
import com.lanvonix.ablivedetectkit.callback.AbLiveResultLandlordListener;
import com.lanvonix.ablivedetectkit.net.AbLiveDetectApiException;
import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.engine.service.HouseQService;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.publishhouse.model.business.BcFileUploadModel;

import house.publish.callback.BaseHouseCallback;
import house.publish.callback.QualificationCallbacks;
import app.netcallback.MainThreadCallback;
import net.prirarel.ViewBoundCallback;

/**
 * 房东端实名认证presenter.
 */
public class LandlordAuthPresenter extends ViewBoundCallback implements BaseHouseCallback {
    public static final long serialVersionUID = 6589197111448135168L;
    /**
     * Shared by all instances of this class. Each anonymous listener below declares its own field
     * of the same name and checks that one instead.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Receives every outcome of the three flows. It is set in the constructor and not reassigned
     * here.
     */
    private QualificationCallbacks.RealNameLiveCallback callback;
    /**
     * Used only by uploadQualificationImage to send the image.
     */
    private HouseQService service;

    /**
     * 构造.
     *
     * @param callback 回调.
     */
    public LandlordAuthPresenter(QualificationCallbacks.RealNameLiveCallback callback, HouseQService service) {
        this.callback = callback;
        this.service = service;
    }

    /**
     * 上传资质图片.
     *
     * @param imagePath 图片路径.
     * @param imageSize 图片大小.
     */
    public void uploadQualificationImage(String imagePath, final long imageSize) {
        // The descriptor string names this method's signature. When a FlashChange is installed,
        // the call and its boxed arguments go to it, and the upload below is skipped.
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Ljava/lang/String;J)V", this, imagePath, new Long(imageSize));
            return;
        }

        // imageFilePath本地图片路径
        final String imageFilePath = imagePath;
        Long type = null;
        // 请求类型定义
        final TypeToken<TJResponse<BcFileUploadModel>> tType = new TypeToken<TJResponse<BcFileUploadModel>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -937294318373695248L;
        };
        // 发送请求
        pendingTask = service.uploadQualificationImage(type, imageFilePath, tType, new MainThreadCallback<TJResponse<BcFileUploadModel>>(callback) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5094598156928335897L;

            @Override
            public void onReceive(IRequest iHttpRequest, TJResponse<BcFileUploadModel> response) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/engine/model/TJResponse;)V", this, iHttpRequest, response);
                    return;
                }

                // The parent handler runs first; then the result code decides what the callback
                // sees.
                super.onReceive(iHttpRequest, response);
                BcFileUploadModel responseModel = response.getContent();
                int result = responseModel.getResult();
                // A result of 1 means the upload was accepted: with id 42, the callback gets 42.
                // Any other result, such as 0, is reported as -1, so -1 is the value callers must
                // test for failure.
                if (result == 1) {
                    long fileId = responseModel.getId();
                    LandlordAuthPresenter.this.callback.onMerchantPhotoUploadSucceed(fileId);
                } else {
                    LandlordAuthPresenter.this.callback.onMerchantPhotoUploadSucceed(-1);
                }
            }

            @Override
            public void onFinished(IRequest iHttpRequest, IHttpResponse<TJResponse<BcFileUploadModel>> response) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/base/m/model/IHttpResponse;)V", this, iHttpRequest, response);
                    return;
                }

                super.onFinished(iHttpRequest, response);
                LandlordAuthPresenter.this.callback.onMerchantPhotoUploadSucceed(-1);
            }
        });
    }

    /**
     * 房东实名认证.
     */
    public void startRealNameAuth(Context context) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }

        // The three strings are the page title and the hints for the name and ID-number fields.
        // The listener turns each SDK outcome into one call on callback.
        AbAuthManager.openAuthPageForLandlord(context, "身份证认证", "请输入真实姓名", "请输入您的身份证号", new AbLandlordAuthListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6183625641523448349L;

            @Override
            public void onSuccess(String realName, String identityCardNum, String bizId) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange
                            ._access$dispatch("onSuccess.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this,
                                    realName, identityCardNum, bizId);
                    return;
                }
                // Only the name and ID number are passed on; bizId is not forwarded, although
                // startLiveDetect takes one.
                super.onSuccess(realName, identityCardNum, bizId);
                LandlordAuthPresenter.this.callback.onAuthRealNameSucceed(realName, identityCardNum);
            }

            @Override
            public void onError(AbAuthApiException exception, String errorType, String errorMessage) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange
                            ._access$dispatch("onError.(Lcom/lanvonix/abauthenticationkit/net/AbAuthApiException;Ljava/lang/String;Ljava/lang/String;)V", this, exception, errorType, errorMessage);
                    return;
                }
                super.onError(exception, errorType, errorMessage);
                // The callback gets only the exception's message; errorType and errorMessage are
                // not forwarded.
                LandlordAuthPresenter.this.callback.onAuthRealNameFailed(exception.getEmsg());
            }

            @Override
            public void onCancel() {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onCancel.()V", this);
                    return;
                }
                super.onCancel();
                // Cancelling sends a fixed text meaning "cancel authentication" instead of a
                // message from the SDK.
                LandlordAuthPresenter.this.callback.onAuthRealNameCancel("取消认证");
            }

            @Override
            public void onException(String errorType, String localExceptionMsg) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange
                            ._access$dispatch("onException.(Ljava/lang/String;Ljava/lang/String;)V", this, errorType, localExceptionMsg);
                    return;
                }
                super.onException(errorType, localExceptionMsg);
                // This path has no exception object, so the SDK's raw type and message go through
                // unchanged.
                LandlordAuthPresenter.this.callback.onAuthRealNameException(errorType, localExceptionMsg);
            }
        });
    }

    /**
     * 人脸活体检测.
     *
     * @param context activity.
     */
    public void startLiveDetect(Context context, String realName, String identityCardNum, String bizId) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, context, realName, identityCardNum, bizId);
            return;
        }
        // 活体检测流程配置.
        final ABDetectionType[] detectionTypes = new ABDetectionType[]{ABDetectionType.BLINK};
        // realName, identityCardNum and bizId go straight to the SDK page without checks here.
        // Unlike the auth listener, these handlers do not call super before notifying callback.
        AbLiveDetectManager.openLandlordDetectPage(context, realName, identityCardNum, bizId, new AbLiveResultLandlordListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1005409354988147764L;

            @Override
            public void onSuccess(String imagePath) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onSuccess.(Ljava/lang/String;)V", this, imagePath);
                    return;
                }
                // The SDK's image path is passed on as is; no upload happens here.
                LandlordAuthPresenter.this.callback.onLiveDetectSucceed(imagePath);
            }

            @Override
            public void onError(AbLiveDetectApiException exception) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onError.(Lcom/lanvonix/ablivedetectkit/net/AbLiveDetectApiException;)V", this, exception);
                    return;
                }
                LandlordAuthPresenter.this.callback.onLiveDetectFailed(exception.getEmsg());
            }

            @Override
            public void onCancel() {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onCancel.()V", this);
                    return;
                }
                // This uses the same fixed cancel text as the real-name flow, so the two cancels
                // differ only in which callback method is called.
                LandlordAuthPresenter.this.callback.onLiveDetectCancel("取消认证");
            }
        });
    }
}
