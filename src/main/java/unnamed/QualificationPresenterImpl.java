/*
 * Backs the certificate details and edit pages. load fetches a house's certificate from the CRM
 * host, uploadImages sends each picture as Base64 through HouseQService, deleteImage cancels a
 * running upload, and submit posts the certificate. The view is a SaveCallback, and edit-page
 * answers go through editView(), which returns null on other pages, so those calls are skipped
 * there. A running upload stays in the uploads map from its start until finishUpload removes it,
 * and the upload-fail dialog waits until that map is empty. Loaded and submitted data pass through
 * the inherited onInfoChanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.house.publish.engine.service.HouseQService;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.presenter.AbstractHouseInfoPresenter;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.utils.BitmapUtils;
import com.syvero.publishhouse.model.business.BcFileUploadModel;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.netcallback.MainThreadCallback;
import house.publish.callback.HouseInfoCallbacks;
import net.Cancelable;

/**
 * Presenter of the house certificate pages (details and edit): loads a house's certificate, uploads
 * its pictures one by one and submits it for the audit. Upload and submit answers go to the edit
 * page (a {@link QualificationContract.QualificationView}).
 */
public class QualificationPresenterImpl extends AbstractHouseInfoPresenter<HousePostData, HouseInfoCallbacks.SaveCallback>
        implements QualificationContract.QualificationPresenter {

    private final HouseQService service;
    /** Uploads still running, so a picture removed meanwhile can be dropped. */
    private final Map<HouseQImage, Cancelable> uploads = new HashMap<>();

    public QualificationPresenterImpl(HouseInfoCallbacks.SaveCallback view, HouseQService service) {
        super(view, SyveRoApplication.getAppContext());
        this.service = service;
    }

    /**
     * Returns the shared view cast to the edit page's interface, or null. Callers check the result
     * on each use before calling edit-page methods.
     */
    private QualificationContract.QualificationView editView() {
        return view instanceof QualificationContract.QualificationView ? (QualificationContract.QualificationView) view : null;
    }

    @Override
    public void load(HouseBrifeInfo house) {
        Map<String, Object> params = new HashMap<>();
        // A null house still sends both keys, with null values.
        params.put("houseUnitEditId", house == null ? null : house.houseUnitEditId);
        params.put("unitGuid", house == null ? null : house.unitGuid);
        new RequestConfig.Builder<Object>().setParams(RequestParams.getRequestParams(params))
                .setResponseType(new TypeToken<SimpleResponse<HousePostData>>() {
                }.getType())
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/bcqualification/queryhousequalification")
                .create(SyveRoApplication.getAppContext(), new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        // If the view is gone before the answer arrives, the result is dropped.
                        if (view == null) {
                            return;
                        }
                        if (data == null) {
                            // No data counts as a server error, not a network error.
                            view.setPageStatus(NetEnumPageStatus.error_server);
                            return;
                        }
                        HousePostData info = (HousePostData) data;
                        if (info.houseQualificationVo == null) {
                            // A missing certificate is replaced by an empty one, so the edit page,
                            // finishUpload and submit can read houseQualificationVo without a null
                            // check.
                            info.houseQualificationVo = new HousePostData.QualificationVo();
                        }
                        // onInfoChanged runs before the view receives the content.
                        onInfoChanged(info);
                        view.setSuccessContent(info);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view != null) {
                            // The network-error status carries the error message, or null when no
                            // error object came.
                            view.setPageStatus(NetEnumPageStatus.error_net, error == null ? null : error.errorMessage);
                        }
                    }
                });
    }

    @Override
    public void setHouseInfo(HousePostData info) {
        onInfoChanged(info);
    }

    /**
     * Each picture goes up from its local file; it shows as uploading, then as done or failed (-1).
     * When the last running upload ends with any failure, the page offers to upload them again.
     */
    @Override
    public void uploadImages(final HousePostData info, List<HouseQImage> images) {
        // One type token serves every upload in the batch.
        final TypeToken<TJResponse<BcFileUploadModel>> tType = new TypeToken<TJResponse<BcFileUploadModel>>() {
        };
        for (final HouseQImage image : images) {
            // A picture with no local path, or with a file that cannot be decoded, is marked
            // failed at once and gets no request. It is never put in uploads, yet finishUpload's
            // scan still counts it as failed.
            Bitmap bitmap = image.getLocalFilePath() == null ? null : BitmapFactory.decodeFile(image.getLocalFilePath());
            if (bitmap == null) {
                image.setLocalFileUploadStatus(HouseQImage.UPLOAD_ERROR);
                continue;
            }
            // The status is set before the request, so the refresh after the loop can show the
            // spinner.
            image.setLocalFileUploadStatus(HouseQImage.UPLOADING);
            // The bitmap is encoded to Base64 through BitmapUtils; the returned Cancelable is what
            // deleteImage later cancels.
            Cancelable task = service.uploadQualificationImage(null, BitmapUtils.toBase64(bitmap, 30), tType,
                    new MainThreadCallback<TJResponse<BcFileUploadModel>>(view) {
                        @Override
                        public void onReceive(IRequest request, TJResponse<BcFileUploadModel> response) {
                            // super runs first, so the base callback's own handling still happens.
                            super.onReceive(request, response);
                            BcFileUploadModel model = response == null ? null : response.getContent();
                            // Success needs content whose result is 1; any other value, or no
                            // content, marks the picture failed.
                            finishUpload(info, image, model != null && model.getResult() == 1);
                        }

                        @Override
                        public void onFailure(IRequest request, IHttpResponse<TJResponse<BcFileUploadModel>> result) {
                            super.onFailure(request, result);
                            // A failed request also marks the picture failed.
                            finishUpload(info, image, false);
                        }
                    });
            // A null task is never tracked, so the fail-dialog check does not wait for it.
            if (task != null) {
                uploads.put(image, task);
            }
        }
        if (editView() != null) {
            // One refresh after the loop shows every new uploading and failed state at once.
            editView().refreshView();
        }
    }

    /**
     * Ends one upload: it stops tracking it, sets its final status and, on the edit page, redraws
     * and checks whether to offer a retry.
     */
    private void finishUpload(HousePostData info, HouseQImage image, boolean succeeded) {
        uploads.remove(image);
        image.setLocalFileUploadStatus(succeeded ? HouseQImage.FINISH : HouseQImage.UPLOAD_ERROR);
        QualificationContract.QualificationView editView = editView();
        // Outside the edit page the status is still set, but nothing is shown.
        if (editView == null) {
            return;
        }
        editView.refreshView();
        // Only the end of the last tracked upload runs the check. For example, with three uploads
        // ending ok, ok, failed, the first two leave the map non-empty; the third empties it, and
        // the scan finds the failure. info.houseQualificationVo must be non-null here.
        if (uploads.isEmpty() && info.houseQualificationVo.qualificationPictures != null) {
            for (HouseQImage picture : info.houseQualificationVo.qualificationPictures) {
                if (picture.getLocalFileUploadStatus() == HouseQImage.UPLOAD_ERROR) {
                    editView.showUploadFailDialog();
                    // One dialog is shown, however many pictures failed.
                    return;
                }
            }
        }
    }

    /** The picture is already out of the certificate's list; a running upload of it is dropped. */
    @Override
    public void deleteImage(HousePostData info, HouseQImage image) {
        // remove returns the running task, or null when that picture's upload already ended or was
        // never tracked.
        Cancelable task = uploads.remove(image);
        if (task != null) {
            task.cancel2();
        }
    }

    @Override
    public void submit(String houseUnitEditId, HousePostData info) {
        // The info is recorded before the request, so it is kept even if the submit fails.
        onInfoChanged(info);
        Map<String, Object> params = new HashMap<>();
        params.put("houseUnitEditId", houseUnitEditId);
        // The whole certificate object goes into the params, pictures included.
        params.put("houseQualificationVo", info.houseQualificationVo);
        view.showPresenterLoadingDialog(null);
        new RequestConfig.Builder<Object>().setParams(RequestParams.getRequestParams(params))
                .setResponseType(new TypeToken<SimpleResponse<Object>>() {
                }.getType())
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/bcqualification/submithousequalification")
                .create(SyveRoApplication.getAppContext(), new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        if (view == null) {
                            return;
                        }
                        // The dialog is dismissed on the base view; only the edit page is told
                        // about the success.
                        view.dismissPresenterLoadingDialog();
                        if (editView() != null) {
                            editView().onSubmitSuccess();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view == null) {
                            return;
                        }
                        view.dismissPresenterLoadingDialog();
                        if (editView() != null) {
                            // A missing error object gives a fixed fallback text instead of null.
                            editView().showToast(error == null ? "提交失败" : error.errorMessage);
                        }
                    }
                });
    }
}
