/*
 * Loads the user's article from the server and saves or publishes an article, reporting progress
 * and results to the bound view callback. Both requests pick their endpoint from the injected
 * service: a StoryService selects the Pms endpoints, and any other service selects the discover
 * endpoints. Each request is built with RequestConfig.Builder, and its response is parsed as
 * SimpleResponse of FindPublishNewContent. Anonymous NetCallbacks handle the replies and return
 * early when the view is null. Only the save request's RequestConfig is kept, so saveDraft can
 * cancel it.
 */
package com.syvero.hotel.find.p.presenter;

import android.content.Context;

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
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.m.model.request.FindPublishRequest;
import com.syvero.hotel.find.m.model.request.PublishNoDataRequest;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.project.network.SimpleResponse;

import net.prirarel.ViewBoundCallback;
import app.find.callback.PublishNewCallback.PublishImageActions;
import app.find.callback.PublishNewCallback.PublishResultCallback;

import java.lang.reflect.Type;
import java.util.List;

public class PublishArticlePresenter extends ViewBoundCallback<PublishResultCallback> implements PublishImageActions {
    public static final long serialVersionUID = 644616379075388882L;
    /**
     * Holds the most recent save request and is set only by publishArticleWithOptions. It is null
     * until the first publish, and each later publish overwrites it, so only the latest request
     * can be cancelled.
     */
    private RequestConfig requestConfig;
    private Context context;
    public FindService service;

    /**
     * The view must be bound here, because both request methods call the view before sending
     * without checking it for null.
     */
    public PublishArticlePresenter(Context context, PublishResultCallback resultCallback, FindService service) {
        this.context = context;
        setView(resultCallback);
        this.service = service;
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override // contract.PublishContract.PublishImageActions
    public void cancelImageUpload() {
        // Loads the user's article by sending an empty PublishNoDataRequest. The page status goes
        // to loading and then to success or error.
        RequestConfig.Builder builder = new RequestConfig.Builder<>();
        String url = ApiHelper.getFunctionUrl(EnumRequestType.discoverGetUserArticle);
        if (this.service instanceof StoryService) {
            url = ApiHelper.getFunctionUrl(EnumRequestType.PmsDiscoverGetUserArticle);
        }
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can parse
        // the reply as SimpleResponse<FindPublishNewContent>.
        Type type = new TypeToken<SimpleResponse<FindPublishNewContent>>() {
            public static final long serialVersionUID = -1777350806013363087L;
        }.getType();
        PublishNoDataRequest publishRequest = new PublishNoDataRequest();
        this.view.setPageStatus(NetEnumPageStatus.loading);
        builder.setResponseType(type).setUrl(url).setParams(publishRequest).setContext(this.context).create(new NetCallback() {
            public static final long serialVersionUID = 5522678592042111109L;

            @Override // com.syvero.base.net.NetCallback
            public void onNetSuccess(Object result, Object type2) {
                // The view can be null by the time the response arrives, so the callback does
                // nothing in that case.
                if (PublishArticlePresenter.this.view == null) {
                    return;
                }
                PublishArticlePresenter.this.view.setPageStatus(NetEnumPageStatus.success);
                // A success reply that is not FindPublishNewContent still leaves the status at
                // success but delivers no content.
                if (result instanceof FindPublishNewContent) {
                    PublishArticlePresenter.this.view.setSuccessContent((FindPublishNewContent) result);
                }
            }

            @Override // com.syvero.base.net.NetCallback
            public void onNetError(TJError error, Object type2) {
                if (PublishArticlePresenter.this.view == null) {
                    return;
                }
                PublishArticlePresenter.this.view.setPageStatus(NetEnumPageStatus.error);
            }
        });
    }

    @Override // contract.PublishContract.PublishImageActions
    public void saveDraft() {
        // Cancels only the stored save request, and does nothing if no publish has started yet.
        if (this.requestConfig != null) {
            this.requestConfig.cancel();
        }
    }

    @Override // contract.PublishContract.PublishImageActions
    public void publishArticle(final FindPublishNewContent articleContent, int status, List<ArticleImage> images) {
        // Passes isDraft as false; that flag is used only when handing it back to
        // onPublishSuccess.
        publishArticleWithOptions(articleContent, status, images, false);
    }

    @Override // contract.PublishContract.PublishImageActions
    public void publishArticleWithOptions(final FindPublishNewContent articleContent, int status, List<ArticleImage> images, final boolean isDraft) {
        RequestConfig.Builder builder = new RequestConfig.Builder<>();
        String requestUrl = ApiHelper.getFunctionUrl(EnumRequestType.discoverSaveArticle);
        if (this.service instanceof StoryService) {
            requestUrl = ApiHelper.getFunctionUrl(EnumRequestType.PmsDiscoverSaveArticle);
        }
        // Writes the status and images into the caller's own articleContent before sending. An
        // existing ImageInfo is reused, or a new one is created when it is null, and its image
        // list is replaced by images.
        articleContent.setStatus(status);
        ImageInfo imageInfo = articleContent.getImageInfo();
        if (imageInfo == null) {
            imageInfo = new ImageInfo();
        }
        imageInfo.setArticleImages(images);
        articleContent.setImageInfo(imageInfo);
        Type type = new TypeToken<SimpleResponse<FindPublishNewContent>>() {
            public static final long serialVersionUID = 8538598887778989873L;
        }.getType();
        FindPublishRequest publishRequest = new FindPublishRequest();
        publishRequest.parameter = articleContent;
        // The loading dialog is shown before the request is created, so it appears even if the
        // response returns quickly.
        this.view.showPublishLoadingDialog();
        this.requestConfig = builder.setUrl(requestUrl).setParams(publishRequest).setResponseType(type).setContext(this.context).create(new NetCallback() {
            public static final long serialVersionUID = 5673122355336720055L;

            @Override // com.syvero.base.net.NetCallback
            public void onNetSuccess(Object result, Object type2) {
                if (PublishArticlePresenter.this.view == null) {
                    return;
                }
                if (!(result instanceof FindPublishNewContent)) {
                    PublishArticlePresenter.this.view.onPublishError();
                    return;
                }
                FindPublishNewContent content = (FindPublishNewContent) result;
                // A positive id counts as success. For example, if the server returns 57, it is
                // copied into articleContent, so a later call with the same object sends 57 in its
                // parameter. An id of 0 or below goes to onPublishError.
                int articleId = content.getArticleId();
                if (articleId > 0) {
                    articleContent.setArticleId(articleId);
                    PublishArticlePresenter.this.view.onPublishSuccess(isDraft, content);
                } else {
                    PublishArticlePresenter.this.view.onPublishError();
                }
            }

            @Override // com.syvero.base.net.NetCallback
            public void onNetError(TJError error, Object type2) {
                if (PublishArticlePresenter.this.view == null) {
                    return;
                }
                // A network error reports the same onPublishError as a non-content reply or a
                // non-positive id, so the view cannot tell these cases apart.
                PublishArticlePresenter.this.view.onPublishError();
            }
        });
    }
}
