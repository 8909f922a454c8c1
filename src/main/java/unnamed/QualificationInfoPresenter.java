/*
 * Drives the new qualification screen through a view that must also be a Context. Loading and
 * saving go to the CRM host's bcqualification controller. Certificate pictures are uploaded
 * through HouseQService, and the licence picture goes through QualificationApi. The real-name flow
 * takes these steps in order: fetch a token, open the name and ID page, run the face check using
 * the bizId from that page, then save the verified name and number. Each step reports back through
 * its own InfoView callbacks, and the view passes the values from one step into the call that
 * starts the next.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.lanvonix.abauthenticationkit.AbAuthManager;
import com.lanvonix.abauthenticationkit.callback.AbLandlordAuthListener;
import com.lanvonix.abauthenticationkit.net.AbAuthApiException;
import com.lanvonix.ablivedetectkit.AbLiveDetectManager;
import com.lanvonix.ablivedetectkit.callback.AbLiveResultLandlordListener;
import com.lanvonix.ablivedetectkit.net.AbLiveDetectApiException;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.engine.service.HouseQService;
import com.syvero.house.publish.post.m.content.HouseQualificationInfoModel;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.utils.BitmapUtils;
import com.syvero.publishhouse.model.business.BcFileGetModel;
import com.syvero.publishhouse.model.business.BcFileUploadModel;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.model.response.QualificationLanvoNixTokenVo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.netcallback.MainThreadCallback;
import houseimage.QualificationApi;
import net.prirarel.ViewBoundCallback;

/**
 * Presenter of the new qualification screen: loads and saves the house certificate with the host's
 * credential, uploads the certificate and licence pictures, and runs the real-name check (name and
 * ID number, then the face check) before the verified name and number are saved.
 */
public class QualificationInfoPresenter extends ViewBoundCallback<QualificationContract.InfoView> {

    /**
     * Used only for the certificate picture uploads; every other request goes through
     * NetAgentBuilder or QualificationApi.
     */
    private final HouseQService service;

    public QualificationInfoPresenter(QualificationContract.InfoView view, HouseQService service) {
        super(view);
        this.service = service;
    }

    private Context context() {
        // The cast assumes the view is an activity or another Context; any other view makes every
        // network call here throw ClassCastException.
        return (Context) view;
    }

    private static String message(TJError error) {
        // Falls back to a fixed network-error text when there is no error or it has no message.
        return error == null || error.errorMessage == null ? "网络异常，请稍后重试" : error.errorMessage;
    }

    /** requestTag: where the page was opened from (EnumPostHouseRequestTag). */
    public void loadQualificationInfo(String houseGuid, int requestTag) {
        Map<String, Object> params = new HashMap<>();
        params.put("houseGuid", houseGuid);
        params.put("requestTag", requestTag);
        Type type = new TypeToken<SimpleResponse<HouseQualificationInfoModel>>() {
        }.getType();
        // The response type wraps the content in SimpleResponse, and the callback receives the
        // unwrapped model.
        NetAgentBuilder.init().setParams(params).setControlerName("merchant-web/bcqualification")
                .setHostName(HostConfig.getHost("CRM")).setApiName("queryHouseQualificationInfo")
                .setResponseType(type).setContext(context()).setCallBack(new NetCallback<HouseQualificationInfoModel>() {
                    @Override
                    public void onNetSuccess(HouseQualificationInfoModel content, Object tag) {
                        // A success without content is reported as a network error, so
                        // onBindQualificationInfo never gets null.
                        if (content == null) {
                            view.onNetError(message(null));
                            return;
                        }
                        view.onBindQualificationInfo(content);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        view.onNetError(message(error));
                    }
                }).sendW();
    }

    /** submit: the page asks for the audit; otherwise the inputs are only stored. */
    public void saveQualification(final boolean submit, HouseQualificationInfoModel info) {
        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("qualificationInfo", info);
        // The server takes the submit flag as 1 or 0, not as a boolean.
        params.put("isSubmit", submit ? 1 : 0);
        NetAgentBuilder.init().setParams(params)
                .setControlerName("merchant-web/bcqualification").setHostName(HostConfig.getHost("CRM"))
                .setApiName("saveHouseQualificationInfo").setResponseType(type).setContext(context())
                .setCallBack(new NetCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object content, Object tag) {
                        // The reply's content is passed to the view as is, together with the
                        // submit flag that started the request.
                        view.onSaveQualificationSucceed(submit, content);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        view.onNetError(message(error));
                    }
                }).sendW();
    }

    /**
     * Uploads each picture from its local file; a picture shows as uploading, then as done or as
     * failed (status -1, which the page offers to upload again).
     */
    public void uploadQualificationPhotos(HouseQualificationInfoModel info, List<HouseQImage> images) {
        if (images == null) {
            return;
        }
        final TypeToken<TJResponse<BcFileUploadModel>> tType = new TypeToken<TJResponse<BcFileUploadModel>>() {
        };
        for (final HouseQImage image : images) {
            // Each picture is tagged with the info it belongs to before its upload starts.
            image.localUploadRequestTag = info;
            // A missing path or a file that will not decode marks the picture as failed at once
            // and sends no request.
            Bitmap bitmap = image.getLocalFilePath() == null ? null : BitmapFactory.decodeFile(image.getLocalFilePath());
            if (bitmap == null) {
                image.setLocalFileUploadStatus(HouseQImage.UPLOAD_ERROR);
                continue;
            }
            image.setLocalFileUploadStatus(HouseQImage.UPLOADING);
            service.uploadQualificationImage(null, BitmapUtils.toBase64(bitmap, 30), tType,
                    new MainThreadCallback<TJResponse<BcFileUploadModel>>(view) {
                        @Override
                        public void onReceive(IRequest request, TJResponse<BcFileUploadModel> response) {
                            // The superclass handlers run first, before the picture's status is
                            // changed.
                            super.onReceive(request, response);
                            BcFileUploadModel model = response == null ? null : response.getContent();
                            // Only a result of 1 counts as stored; a null response or any other
                            // result marks the picture as failed.
                            image.setLocalFileUploadStatus(model != null && model.getResult() == 1
                                    ? HouseQImage.FINISH : HouseQImage.UPLOAD_ERROR);
                            view.refreshQualificationPhotoAdapter();
                        }

                        @Override
                        public void onFailure(IRequest request, IHttpResponse<TJResponse<BcFileUploadModel>> result) {
                            super.onFailure(request, result);
                            image.setLocalFileUploadStatus(HouseQImage.UPLOAD_ERROR);
                            view.refreshQualificationPhotoAdapter();
                        }
                    });
        }
        // This refresh runs right after the requests are sent, so the uploading states show before
        // any reply arrives.
        view.refreshQualificationPhotoAdapter();
    }

    /** Loads the stored licence picture, scaled to width x height. */
    public void loadMerchantPhoto(final long documentId, final int width, final int height) {
        QualificationApi.getBcFile(context(), documentId, new NetCallback<BcFileGetModel>() {
            @Override
            public void onNetSuccess(BcFileGetModel content, Object tag) {
                // Without data the callback ends silently, and the view is not told.
                if (content == null || content.getBase64Data() == null) {
                    return;
                }
                byte[] bytes = Base64.decode(content.getBase64Data(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // The picture is scaled only when both sizes are positive; otherwise it keeps its
                // decoded size.
                if (bitmap != null && width > 0 && height > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
                // The bitmap can be null when the bytes do not decode, and the view still receives
                // it along with the id.
                view.onLoadMerchantPhotoSucceed(bitmap, documentId);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                view.onNetError(message(error));
            }
        }, "load_merchant_photo");
    }

    /** Stores the licence picture (base64) in place of documentId, or as a new file when there is none. */
    public void uploadMerchantPhoto(String base64, long documentId) {
        NetCallback<BcFileUploadModel> callback = new NetCallback<BcFileUploadModel>() {
            @Override
            public void onNetSuccess(BcFileUploadModel content, Object tag) {
                // A result of 1 passes the stored file's id to the view; anything else shows the
                // generic error text.
                if (content != null && content.getResult() == 1) {
                    view.onMerchantPhotoUploadSucceed(content.getId());
                } else {
                    view.onNetError(message(null));
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                view.onNetError(message(error));
            }
        };
        // A positive id replaces that file; 0 or a negative id uploads a new one.
        if (documentId > 0) {
            QualificationApi.uploadBcFile(context(), documentId, base64, callback, "upload_merchant_photo");
        } else {
            QualificationApi.uploadBcFileData(context(), base64, callback, "upload_merchant_photo");
        }
    }

    /** The face check's token; the reply carries the token only, so zimId and zimIdDoc pass on empty. */
    public void queryLanvoNixToken(Context context) {
        QualificationApi.getLanvoNixToken(context, new NetCallback<QualificationLanvoNixTokenVo>() {
            @Override
            public void onNetSuccess(QualificationLanvoNixTokenVo content, Object tag) {
                // A reply without a token counts as a failure.
                if (content == null || content.getToken() == null) {
                    view.onQueryLanvoNixTokenFailed(message(null));
                    return;
                }
                // Empty zimId and zimIdDoc are passed on so the view's later calls have values to
                // forward.
                view.onQueryLanvoNixTokenSucceed("", "", content.getToken());
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                view.onQueryLanvoNixTokenFailed(message(error));
            }
        });
    }

    /** Opens the real-name page (name and ID number); the verified pair comes back with its bizId. */
    public void authRealName(Context context, final String zimId, final String zimIdDoc, String token) {
        AbAuthManager.openAuthPageForLandlord(context, "身份证认证", "请输入真实姓名", "请输入您的身份证号", new AbLandlordAuthListener() {
            @Override
            public void onSuccess(String realName, String identityCardNum, String bizId) {
                super.onSuccess(realName, identityCardNum, bizId);
                // The SDK returns the name first, but the view takes the ID number before the
                // name.
                view.onAuthRealNameSucceed(zimId, zimIdDoc, bizId, identityCardNum, realName);
            }

            @Override
            public void onError(AbAuthApiException exception, String errorType, String errorMessage) {
                super.onError(exception, errorType, errorMessage);
                // The exception's message is preferred; without an exception the listener's own
                // message is used.
                view.onAuthRealNameFailed(exception != null ? exception.getEmsg() : errorMessage);
            }

            @Override
            public void onException(String errorType, String localExceptionMsg) {
                super.onException(errorType, localExceptionMsg);
                view.onAuthRealNameFailed(localExceptionMsg);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                view.onAuthRealNameCancel("取消认证");
            }
        });
    }

    /** The face check of the verified person; bizId ties it to the real-name check. */
    public void startLiveDetect(Context context, String title, String zimId, String zimIdDoc, String idCardNumber,
                                String idCardName, final String bizId) {
        AbLiveDetectManager.openLandlordDetectPage(context, idCardName, idCardNumber, bizId, new AbLiveResultLandlordListener() {
            @Override
            public void onSuccess(String imagePath) {
                // Only bizId goes back to the view; the image path from the SDK is not passed on.
                view.onLiveDetectSucceed(bizId);
            }

            @Override
            public void onError(AbLiveDetectApiException exception) {
                // A failure without an exception is reported with an empty message.
                view.onLiveDetectFailed(exception != null ? exception.getEmsg() : "");
            }

            @Override
            public void onCancel() {
                view.onLiveDetectCancel("取消认证");
            }
        });
    }

    public void saveNameAndCertificateNumber(Context context, Qualification qualification) {
        // Success and failure each have their own view callback, and a failure carries the error's
        // text or the fallback text.
        QualificationApi.saveNameAndCertificateNumber(context, qualification, new NetCallback<Object>() {
            @Override
            public void onNetSuccess(Object content, Object tag) {
                view.onSaveNameAndCertificateNumberSucceed();
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                view.onSaveNameAndCertificateNumberFailed(message(error));
            }
        });
    }
}
