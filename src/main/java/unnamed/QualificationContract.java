package unnamed;

import android.graphics.Bitmap;

import com.syvero.publishhouse.model.business.GainsesameinfoModel;
import com.syvero.publishhouse.model.response.Qualification;

import java.io.File;
import java.util.List;

import com.syvero.house.publish.post.m.content.HouseQualificationInfoModel;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

import app.presenter.PageContract;
import app.presenter.PresenterContract.PresenterViewHost;
import house.publish.callback.HouseInfoCallbacks;

/** The identity (qualification) step of the house posting flow. */
public interface QualificationContract extends PageContract {

    interface View extends HouseInfoCallbacks.SaveCallback<Qualification> {

        /** The credit authorization status came back (null when it could not be read). */
        void onVerifyResult(GainsesameinfoModel model);

        void showImage(int index, Bitmap bm, long tag);

        /** Whether the inputs are complete enough to save. */
        boolean canSubmit();

        /** The avatar file was uploaded. */
        void uploadFile(File file);

        /** The credential image of slot index was stored under file id tag. */
        void onImageUploaded(int index, long tag);
    }

    interface Presenter extends HouseInfoCallbacks.HouseInfoViewCallback<Qualification> {

        void refreshStatus();

        /** Saves the qualification once the view says it can be submitted. */
        void proceed();

        void uploadAvatar(File file);

        /** tag: the slot's current file id, or -1 for a new one. */
        void uploadImage(String base64, long tag, int index);
    }

    /** The new qualification screen: the host's real-name check and the house certificate on one page. */
    interface InfoView extends PresenterViewHost {

        /** The page's data came back (the house certificate with the host's credential). */
        void onBindQualificationInfo(HouseQualificationInfoModel info);

        /** submit: sent from the top save action; result: the server's answer. */
        void onSaveQualificationSucceed(boolean submit, Object result);

        void onNetError(String text);

        void onLoadMerchantPhotoSucceed(Bitmap bitmap, long documentId);

        /** A certificate picture's upload state changed. */
        void refreshQualificationPhotoAdapter();

        /** The licence picture was stored under file id docId. */
        void onMerchantPhotoUploadSucceed(long docId);

        void onQueryLanvoNixTokenSucceed(String zimId, String zimIdDoc, String token);

        void onQueryLanvoNixTokenFailed(String msg);

        void onAuthRealNameSucceed(String zimId, String zimIdDoc, String bizId, String idCardNumber, String idCardName);

        void onAuthRealNameFailed(String msg);

        void onAuthRealNameCancel(String msg);

        void onLiveDetectSucceed(String bizId);

        void onLiveDetectFailed(String msg);

        void onLiveDetectCancel(String msg);

        void onSaveNameAndCertificateNumberSucceed();

        void onSaveNameAndCertificateNumberFailed(String msg);
    }

    /** The house certificate's edit page (type, address, valid-until day, pictures). */
    interface QualificationView extends HouseInfoCallbacks.SaveCallback<HousePostData> {

        void refreshView();

        /** Some pictures failed to upload; the page offers to upload them again. */
        void showUploadFailDialog();

        void onSubmitSuccess();

        /** The certificate was refused; reason: the audit's text. */
        void onAuditFail(String reason);

        void showToast(String msg);
    }

    interface QualificationPresenter extends HouseInfoCallbacks.HouseInfoViewCallback<HousePostData> {

        /** Loads the certificate of the house. */
        void load(HouseBrifeInfo house);

        void setHouseInfo(HousePostData info);

        void uploadImages(HousePostData info, List<HouseQImage> images);

        void deleteImage(HousePostData info, HouseQImage image);

        void submit(String houseUnitEditId, HousePostData info);
    }
}
