/*
 * Defines the contracts for publishing a new post: a view that follows publishing and video upload
 * progress, a narrower view with only the publishing callbacks, and separate presenter actions for
 * image posts and video posts. uploadVideo takes a local video model, while publishVideo takes an
 * uploaded video model, the same type that onVideoUploadSuccess reports. Both
 * publishArticleWithOptions and publishVideo carry a flag for content that comes from a draft.
 */
package app.find.callback;

import app.presenter.PageContract;
import app.presenter.PresenterContract;
import com.syvero.hotel.find.m.content.FindPublishNewContent;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.project.upload.LocalVideoModel;
import com.syvero.publishhouse.model.business.UploadVideoModel;

import java.util.List;

public interface PublishNewCallback extends PageContract {
    interface PublishLoadCallback extends PageContract.PageView<FindPublishNewContent> {
        void showPublishLoadingDialog();

        void onPublishSuccess(boolean publishSuccess,FindPublishNewContent content);

        void onPublishError();

        void onVideoUploading(float progress);

        void onVideoUploadError();

         void onVideoUploadSuccess(UploadVideoModel uploadVideoModel);

    }
    /**
     * Has the same publishing callbacks as PublishLoadCallback but none of the video upload ones.
     */
    interface PublishResultCallback extends PageContract.PageView<FindPublishNewContent> {
        void showPublishLoadingDialog();

        void onPublishSuccess(boolean publishSuccess, FindPublishNewContent content);

        void onPublishError();
    }

    interface PublishImageActions extends PresenterContract.PresenterListener {
        /**
         * @param findPublishNewContent 发布的内容
         * @param imageList             发布的图片列表
         */
        void publishArticle(FindPublishNewContent findPublishNewContent, int houseCode, List<ArticleImage> imageList);

        /**
         * @param findPublishNewContent 发布的内容
         * @param imageList             发布的图片列表
         */
        void publishArticleWithOptions(FindPublishNewContent findPublishNewContent, int houseCode, List<ArticleImage> imageList, boolean isComefromDraft);

        void cancelImageUpload();

        void saveDraft();

    }

    interface PublishVideoActions extends PresenterContract.PresenterListener {
        void uploadVideo(LocalVideoModel videoModel);

        void publishVideo(FindPublishNewContent data, int selectType, UploadVideoModel vedioModel, boolean isComefromDraft);

        void cancelVideoUpload();

        void removeVideo();

    }
}
