/*
 * Drives a member's article list. loadArticles requests one page of the member's articles,
 * including drafts, and hands the page data back to the view with its page index.
 * deleteArticleDraft deletes one article by id and reports which list position to remove. Both
 * requests carry headers built from the context, and each callback returns early when the view
 * field is null. Load errors reach the view as a page status, while delete errors appear as a
 * toast.
 */
package com.syvero.hotel.find.presenter;

import android.content.Context;

import app.find.callback.MyArticleListCallback;
import app.toast2.ToastHelper;
import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.m.model.FindMyArticleListResponse;
import com.syvero.hotel.find.m.model.FindNoArgResponse;
import com.syvero.hotel.find.m.model.request.DeleteArticleRequest;
import com.syvero.hotel.find.m.model.request.SearchUserArticleRequest;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;

import java.lang.reflect.Type;

import net.prirarel.ViewBoundCallback;

public class MyArticlePresenter extends ViewBoundCallback<MyArticleListCallback.MyArticleListLoadCallback> implements MyArticleListCallback.MyArticleActions {

    private FindService findService;

    /**
     * Used for the request headers, for the request builder and for the delete error toast.
     */
    private Context context;

    public MyArticlePresenter(Context ctx, MyArticleListCallback.MyArticleListLoadCallback loadCallback, FindService apiFindService) {
        this.context = ctx;
        setView(loadCallback);
        this.findService = apiFindService;
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void loadArticles(final int memberId, final int pageIndex, int pageSize) {
        SearchUserArticleRequest request = new SearchUserArticleRequest();
        // Drafts are included in the results, but the server is not asked for a draft count.
        request.parameter.draft = true;
        request.parameter.memberId = memberId;
        request.parameter.needDraftCount = false;
        request.parameter.pageIndex = pageIndex;
        request.parameter.pageSize = pageSize;
        final Type type = new TypeToken<FindMyArticleListResponse>() {
        }.getType();
        // Loading is shown for every page request, not only the first.
        view.setPageStatus(NetEnumPageStatus.loading);
        new RequestConfig.Builder<FindMyArticleListResponse>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(request)
                .setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.discoverSearchUserArticle))
                .setContext(context)
                .create(context, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object taskTag) {
                        if (view == null) {
                            return;
                        }
                        view.setPageStatus(NetEnumPageStatus.success);
                        // Only the nested ArticleListData is delivered; any other response still
                        // leaves the page in success status with no content passed on.
                        if (response instanceof FindMyArticleListResponse.ArticleListData) {
                            FindMyArticleListResponse.ArticleListData data = (FindMyArticleListResponse.ArticleListData) response;
                            // pageIndex is the value captured from the call, so each result is
                            // matched to the page that asked for it.
                            view.setSuccessContent(data, pageIndex);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object taskTag) {
                        if (view == null) {
                            return;
                        }
                        view.setPageStatus(NetEnumPageStatus.error, error.errorMessage);
                        // The failed pageIndex is reported so the view knows which page did not
                        // load.
                        view.onLoadMoreError(pageIndex);
                    }
                });
    }

    @Override
    public void deleteArticleDraft(final ArticleDraft article, final int position) {
        // The dialog opens before the request is built, and whichever callback runs closes it
        // while the view is present.
        view.showPresenterLoadingDialog(null);
        DeleteArticleRequest request = new DeleteArticleRequest();
        // Only the article id is sent. position stays local and comes back through
        // onArticleDeleted so the view can drop that row.
        request.parameter.articleId = article.articleId;
        Type typeOfT = new TypeToken<FindNoArgResponse>() {
        }.getType();
        new RequestConfig.Builder<FindNoArgResponse>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(request)
                .setResponseType(typeOfT)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.discoverDeleteArticle))
                .setContext(context)
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object taskTag) {
                        if (view == null) {
                            return;
                        }
                        view.dismissPresenterLoadingDialog();
                        view.onArticleDeleted(article, position);
                    }

                    @Override
                    public void onNetError(TJError error, Object taskTag) {
                        if (view == null) {
                            return;
                        }
                        view.dismissPresenterLoadingDialog();
                        // A failed delete is shown as a toast through the stored context rather
                        // than as a page status, and onArticleDeleted is not called.
                        ToastHelper.showToast(context, error.errorMessage);
                    }
                });
    }
}
