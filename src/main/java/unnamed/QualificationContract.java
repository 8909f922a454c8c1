package unnamed;

import android.graphics.Bitmap;

import com.syvero.publishhouse.model.business.GainsesameinfoModel;
import com.syvero.publishhouse.model.response.Qualification;

import java.io.File;

import app.presenter.PageContract;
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
}
