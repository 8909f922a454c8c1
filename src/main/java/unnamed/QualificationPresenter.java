/*
 * Drives the qualification step through QualificationService: it reads the credit authorization
 * for the current house unit, saves the qualification, and uploads an avatar file or a Base64
 * credential image. Each request gets a MainThreadCallback bound to the view, and its hooks turn
 * the answer into view calls. The start hook shows the loading dialog, the success hook passes on
 * the result or the saved notice, and onFinished shows a toast with the response's error message.
 * refreshStatus and proceed read the inherited houseInfo, so they act on whatever house the base
 * presenter holds when they are called.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.engine.service.QualificationService;
import com.syvero.house.publish.post.presenter.AbstractHouseInfoPresenter;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.publishhouse.model.business.BcFileUploadModel;
import com.syvero.publishhouse.model.business.GainsesameinfoModel;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.model.response.UploadResponse;

import java.io.File;

import app.netcallback.MainThreadCallback;

/** Reads the credit authorization, uploads the avatar and credential images and saves the qualification. */
public class QualificationPresenter extends AbstractHouseInfoPresenter<Qualification, QualificationContract.View>
        implements QualificationContract.Presenter {

    /**
     * Sends every request this presenter makes; the TypeToken passed with each call names the
     * response type to parse.
     */
    private final QualificationService qualificationService;
    private final ModelService modelService;

    public QualificationPresenter(QualificationService qualificationService, ModelService modelService,
                                  QualificationContract.View view) {
        super(view, SyveRoApplication.getAppContext());
        this.qualificationService = qualificationService;
        this.modelService = modelService;
    }

    @Override
    public void refreshStatus() {
        // With no house info, the request still goes out, with a null unit id instead of being
        // skipped.
        qualificationService.loadZMQualification(houseInfo == null ? null : houseInfo.getHouseUnitId(),
                new TypeToken<TJResponse<GainsesameinfoModel>>() {},
                new MainThreadCallback<TJResponse<GainsesameinfoModel>>(view) {
                    @Override
                    public void onSuccessResult(IRequest request, TJResponse<GainsesameinfoModel> result) {
                        // A null response reaches the view as a null model.
                        view.onVerifyResult(result == null ? null : result.getContent());
                    }

                    @Override
                    public void onFinished(IRequest request, IHttpResponse<TJResponse<GainsesameinfoModel>> response) {
                        // This hook also hands the view null, so the view cannot tell this call
                        // apart from a success whose response had no content.
                        view.onVerifyResult(null);
                    }
                });
    }

    @Override
    public void proceed() {
        // If no house is loaded, or the view reports it cannot submit, nothing is sent and no
        // dialog appears.
        if (houseInfo == null || !view.canSubmit())
            return;
        // The whole houseInfo object goes to the service; the raw TJResponse type means no content
        // is read from the answer.
        qualificationService.saveQualification(houseInfo, new TypeToken<TJResponse>() {},
                new MainThreadCallback<TJResponse>(view) {
                    @Override
                    public void onStart2(IRequest request) {
                        view.showPresenterLoadingDialog(request);
                    }

                    @Override
                    public void onSuccessResult(IRequest request, TJResponse result) {
                        view.dismissPresenterLoadingDialog();
                        // The same houseInfo that was sent is handed back to the view.
                        view.onHouseInfoSaved(houseInfo);
                    }

                    @Override
                    public void onFinished(IRequest request, IHttpResponse<TJResponse> response) {
                        view.dismissPresenterLoadingDialog();
                        // A null response gives showPresenterToast a null message.
                        view.showPresenterToast(response == null ? null : response.getErrorMessage());
                    }
                });
    }

    @Override
    public void uploadAvatar(final File file) {
        // file must be non-null, because its name is read before the request is built; the file's
        // own name is used as the upload name.
        qualificationService.uploadImageQualification(file.getName(), file, new TypeToken<UploadResponse>() {},
                new MainThreadCallback<UploadResponse>(view) {
                    @Override
                    public void onStart2(IRequest request) {
                        view.showPresenterLoadingDialog(request);
                    }

                    @Override
                    public void onSuccessResult(IRequest request, UploadResponse result) {
                        view.dismissPresenterLoadingDialog();
                        // The captured final file is handed to the view, not anything taken from
                        // the response.
                        view.uploadFile(file);
                    }

                    @Override
                    public void onFinished(IRequest request, IHttpResponse<UploadResponse> response) {
                        view.dismissPresenterLoadingDialog();
                        view.showPresenterToast(response == null ? null : response.getErrorMessage());
                    }
                });
    }

    @Override
    public void uploadImage(String base64, long tag, final int index) {
        // Only a positive tag is sent as an id. For example, tag 42 goes as 42L, while tag 0 or -1
        // goes as null.
        qualificationService.uploadQualificationImage(tag > 0 ? Long.valueOf(tag) : null, base64,
                new TypeToken<TJResponse<BcFileUploadModel>>() {},
                new MainThreadCallback<TJResponse<BcFileUploadModel>>(view) {
                    @Override
                    public void onSuccessResult(IRequest request, TJResponse<BcFileUploadModel> result) {
                        // The index comes back together with the server's file id, so the view
                        // knows which image slot it belongs to. A result with no content gives no
                        // view call from this hook.
                        if (result != null && result.getContent() != null)
                            view.onImageUploaded(index, result.getContent().getId());
                    }

                    @Override
                    public void onFinished(IRequest request, IHttpResponse<TJResponse<BcFileUploadModel>> response) {
                        // This upload shows no loading dialog, so only the toast follows.
                        view.showPresenterToast(response == null ? null : response.getErrorMessage());
                    }
                });
    }
}
