package unnamed;

import android.content.Context;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;

import java.util.ArrayList;
import java.util.List;

import houseimage.HouseImageApi;

/**
 * Loads and saves the photos of one house for the older photo upload page. The page learns the
 * limits, the rule text and the photo host from the loaded content; in draft mode a save does not
 * need the minimum number of photos.
 */
public class HouseUploadPresenter {

    public interface UploadView {
        void onContentLoaded(HouseImageContent content);

        void onPhotosLoaded(List<HouseImageModel> photos);

        void showLoadError();

        void hideLoading();

        void onSubmitSuccess();
    }

    private final Context context;
    private final String houseUnitId;
    private UploadView view;
    private HouseImageContent imageContent;
    private boolean draftMode;

    public HouseUploadPresenter(Context context, String houseUnitId) {
        this.context = context;
        this.houseUnitId = houseUnitId;
    }

    public void attachView(UploadView view) {
        this.view = view;
    }

    public void setDraftMode(boolean draftMode) {
        this.draftMode = draftMode;
    }

    /** Drafts may be saved with fewer photos than the minimum. */
    public boolean ignoresMinCount() {
        return draftMode;
    }

    public HouseImageContent getImageContent() {
        return imageContent;
    }

    /** The rule text of the page; "" before the content is loaded. */
    public String getRuleContent() {
        return imageContent == null || imageContent.infoStr == null ? "" : imageContent.infoStr;
    }

    /** The host prefix of the photo URLs. */
    public String getPhotoConfig() {
        return imageContent == null ? null : imageContent.staticUrl;
    }

    public void loadPhotos() {
        HouseImageApi.queryHouseImages(context, houseUnitId, 0, null, new NetCallback<HouseImageContent>() {
            @Override
            public void onNetSuccess(HouseImageContent content, Object tag) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (content == null) {
                    view.showLoadError();
                    return;
                }
                imageContent = content;
                view.onContentLoaded(content);
                view.onPhotosLoaded(content.houseImages != null ? content.houseImages : new ArrayList<HouseImageModel>());
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (error != null && error.getMessage() != null) {
                    ToastMaker.makeText(context, error.getMessage(), 0).show();
                }
                view.showLoadError();
            }
        }, context, 0);
    }

    public void savePhotos(List<HouseImageModel> photos) {
        if (imageContent == null) {
            imageContent = new HouseImageContent();
            imageContent.setHouseUnitId(houseUnitId);
        }
        imageContent.houseImages = photos;
        HouseImageApi.saveHouseImage(context, 0, imageContent, new NetCallback<Object>() {
            @Override
            public void onNetSuccess(Object content, Object tag) {
                if (view != null) {
                    view.onSubmitSuccess();
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (error != null && error.getMessage() != null) {
                    ToastMaker.makeText(context, error.getMessage(), 0).show();
                }
            }
        }, context);
    }

    /** Replies that arrive after this are dropped. */
    public void destroy() {
        view = null;
    }
}
