/*
 * Runs the video-article publish screen: it uploads a local video file, passes upload progress and
 * outcome to the bound view, and saves the article with the uploaded video attached. The upload
 * callbacks post Messages to uiHandler (what 1 is progress, 2 is error, 3 is success), so the view
 * methods run on the main looper. publishVideo fills the content from the upload result and keeps
 * its request in requestConfig, which removeVideo cancels. cancelVideoUpload sends a separate
 * request whose result sets the page status and content. Each endpoint switches to its Pms variant
 * when findService is a StoryService.
 */
package com.syvero.hotel.find.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.StoryService;
import com.syvero.hotel.find.m.content.FindPublishNewContent;
import com.syvero.hotel.find.m.content.ImageInfo;
import com.syvero.hotel.find.m.content.VideoInfo;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.m.model.request.FindPublishRequest;
import com.syvero.hotel.find.m.model.request.PublishNoDataRequest;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.upload.LocalVideoModel;
import com.syvero.project.upload.UploadVideoCallback;
import com.syvero.project.upload.VideoUploader;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.publishhouse.model.business.UploadVideoModel;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.find.callback.PublishNewCallback.PublishLoadCallback;
import app.find.callback.PublishNewCallback.PublishVideoActions;
import net.prirarel.ViewBoundCallback;

public class PublishArticlePresenter extends ViewBoundCallback<PublishLoadCallback> implements PublishVideoActions {
    private Context context;
    /**
     * Holds the request created by the latest publishVideo call; it is null until then and is read
     * only by removeVideo.
     */
    private RequestConfig requestConfig;
    public FindService findService;


    /**
     * Bound to the main looper so view callbacks run on the UI thread whatever thread the uploader
     * calls back on; message 1 carries a float under "progress", 2 carries nothing, and 3 carries
     * the serializable UploadVideoModel under "data".
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the view has been unbound are dropped.
            if (view == null) return;
            if (msg.what == 1) {
                float ratio = msg.getData().getFloat("progress");
                view.onVideoUploading(ratio);
            } else if (msg.what == 2) {
                view.onVideoUploadError();
            } else if (msg.what == 3) {
                UploadVideoModel uploadVideoModel = (UploadVideoModel) msg.getData().getSerializable("data");
                view.onVideoUploadSuccess(uploadVideoModel);
            }
        }
    };

    public PublishArticlePresenter(Context context, PublishLoadCallback view, FindService findService) {
        this.context = context;
        setView(view);
        this.findService = findService;
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void cancelVideoUpload() {
        // Picks the endpoint the same way publishVideo does: the discover URL by default, replaced
        // by the Pms one when findService is a StoryService.
        String urlCancelUpload = ApiHelper.getFunctionUrl(EnumRequestType.discoverGetUserArticle);
        if (findService instanceof  StoryService) {
            urlCancelUpload = ApiHelper.getFunctionUrl(EnumRequestType.PmsDiscoverGetUserArticle);
        }
        Type typeToken = new TypeToken<SimpleResponse<FindPublishNewContent>>() {
        }.getType();
        PublishNoDataRequest request = new PublishNoDataRequest();
        request.parameter.publishType = 1;
        // The page stays in loading until one of the callbacks below sets success or error.
        view.setPageStatus(NetEnumPageStatus.loading);
        RequestConfig.Builder builder = new RequestConfig.Builder();
        builder.setResponseType(typeToken)
                .setUrl(urlCancelUpload)
                .setParams(request)
                .setContext(context)
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object reference) {
                        if (view == null) return;
                        view.setPageStatus(NetEnumPageStatus.success);
                        // Status is set to success before the type check, so a response of another
                        // type leaves the page in success with no content set.
                        if (response instanceof FindPublishNewContent) {
                            FindPublishNewContent findPublishNewContent = (FindPublishNewContent) response;
                            view.setSuccessContent(findPublishNewContent);
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object reference) {
                        if (view == null) return;
                        view.setPageStatus(NetEnumPageStatus.error);
                    }
                });
    }

    @Override
    public void removeVideo() {
        // Cancels only the request that publishVideo stored, and does nothing before the first
        // publish.
        if (requestConfig != null) {
            requestConfig.cancel();
        }
    }

    @Override
    public void publishVideo(final FindPublishNewContent findPublishNewContent, int id, UploadVideoModel model, final boolean draft) {
        String url = ApiHelper.getFunctionUrl(EnumRequestType.discoverSaveArticle);
        if (findService instanceof StoryService) {
            url = ApiHelper.getFunctionUrl(EnumRequestType.PmsDiscoverSaveArticle);
        }
        // Null content returns before any dialog or request, so the view gets no callback.
        if (findPublishNewContent == null) {
            return;
        }

        // The id argument is written as the content's status before sending.
        findPublishNewContent.setStatus(id);

        // With a finished upload, the content is marked as video (isVideo 1) and given a VideoInfo
        // whose full URL is the preview URL and whose video URL is model.data.url.
        if (model != null && model.data != null) {
            findPublishNewContent.setIsVideo(1);

            // set video info
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setFullUrl(model.data.previewVideoUrl);
            videoInfo.setVideoUrl(model.data.url);
            findPublishNewContent.setVideoInfo(videoInfo);

            // add fake image info
            if (findPublishNewContent.getImageInfo() == null) {
                ArticleImage fakeArticleImage = new ArticleImage();
                fakeArticleImage.setFirstPicture(true);
                fakeArticleImage.setFullUrl(model.data.previewImgUrl);
                fakeArticleImage.setUrl(model.data.imgUrl);
                fakeArticleImage.setHeight(model.data.ratioHeight);
                fakeArticleImage.setWidth(model.data.ratioWidth);

                List<ArticleImage> fakeArticleList = new ArrayList<>();
                fakeArticleList.add(fakeArticleImage);

                ImageInfo fakeImageInfo = new ImageInfo();
                fakeImageInfo.setArticleImages(fakeArticleList);
                findPublishNewContent.setImageInfo(fakeImageInfo);
            }

        }

        Type typeToken = new TypeToken<SimpleResponse<FindPublishNewContent>>() {
        }.getType();
        FindPublishRequest param = new FindPublishRequest();
        // The caller's content object itself is sent, so every change made above stays on the
        // caller's instance.
        param.parameter = findPublishNewContent;

        if (view != null) {
            view.showPublishLoadingDialog();
        }

        // The request is stored in the field so removeVideo can cancel this save while it is in
        // flight.
        requestConfig = new RequestConfig.Builder()
                .setUrl(url)
                .setParams(param)
                .setResponseType(typeToken)
                .setContext(context)
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object reference) {
                        if (view == null) return;
                        if (response instanceof FindPublishNewContent) {

                            FindPublishNewContent content = (FindPublishNewContent) response;
                            int articleId = content.getArticleId();
                            // A reply counts as success only when its article id is positive. The
                            // id is then copied onto the caller's content, so a later publishVideo
                            // with the same object sends it. An id of 0 or less, or a reply of
                            // another type, ends in onPublishError.
                            if (articleId > 0) {
                                findPublishNewContent.setArticleId(articleId);
                                view.onPublishSuccess(draft, content);
                            } else {
                                view.onPublishError();
                            }
                        } else {
                            view.onPublishError();
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object reference) {
                        if (view == null) return;
                        view.onPublishError();
                    }
                });
    }

    @Override
    public void uploadVideo(LocalVideoModel model) {
        // A null model or an empty URI returns silently, with no view callback.
        if (model == null || TextUtils.isEmpty(model.getUri())) {
            return;
        }

        // The content URI is resolved to a file path, and a missing file reports an upload error
        // at once without starting the upload.
        String videoPath = UriFileUtil.getFilePathFromUri(context, Uri.parse(model.getUri()));
        File file = new File(videoPath);
        if (!file.exists()) {
            view.onVideoUploadError();
            return;
        }

        String fileName = model.getName();
        // Progress is reset to 0 before the upload starts, and later values arrive through message
        // 1.
        view.onVideoUploading(0f);
        Map<String, String> config = new HashMap<>();
        config.put("needDynImage", "true");
        config.put("account", "discoveryimage");
        config.put("needEncode","true");
        VideoUploader.uploadVideo(file, fileName, "{\"scene\":\"cms_article\"}", config, new UploadVideoCallback() {
            @Override
            public void onProgressCallback(float ratio) {
                Message msg = uiHandler.obtainMessage();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putFloat("progress",ratio);
                msg.setData(bundle);
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onSuccessCallback(UploadVideoModel model) {
                try {
                    // A reply with ret false is turned into an exception so it takes the catch
                    // path below, which posts message 2 and reports the exception message.
                    if (!model.ret) {
                        throw new RuntimeException("upload ret false");
                    }
                    Message msg = uiHandler.obtainMessage();
                    msg.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",model);
                    msg.setData(bundle);
                    uiHandler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = uiHandler.obtainMessage();
                    msg.what = 2;
                    uiHandler.sendMessage(msg);
                    org.acra.a_2.b().b("discovery-upload-video-response-error",e.getMessage());
                }
            }

            @Override
            public void onFailureCallback(String errCode, String errMsg) {
                // A network failure posts message 2 just as a false ret does, so the view gets the
                // same error callback for both.
                Message msg = uiHandler.obtainMessage();
                msg.what = 2;
                uiHandler.sendMessage(msg);
                org.acra.a_2.b().b("discovery-upload-video-net-error",errMsg);
            }
        });
    }
}
