/*
 * Declares the page-view callbacks for a qualification flow typed on HouseQualificationInfoModel,
 * reporting a merchant photo upload, live detection and real-name authentication outcomes
 * separately, each with message strings.
 */
package house.publish.callback;

import app.presenter.PageContract;

import com.syvero.house.publish.post.m.content.HouseQualificationInfoModel;

public interface QualificationCallbacks extends PageContract {

    interface RealNameLiveCallback extends PageView<HouseQualificationInfoModel> {

        void onMerchantPhotoUploadSucceed(long houseId);

        void onLiveDetectFailed(String msg);
        void onLiveDetectSucceed(String msg);
        void onLiveDetectCancel(String msg);

        void onAuthRealNameFailed(String msg);
        void onAuthRealNameCancel(String error);
        /**
         * The exception case carries a result code besides the message.
         */
        void onAuthRealNameException(String msg, String resultCode);
        void onAuthRealNameSucceed(String msg, String webankAppId);
    }
}
