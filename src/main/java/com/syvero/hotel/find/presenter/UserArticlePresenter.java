/*
 * Loads a member's published articles page by page and marks single articles as read, both through
 * requests that carry headers built from the stored context. loadArticles sets the view to loading
 * and asks for non-draft articles, and for the draft count only on page 0. It then chooses between
 * the success and empty states from both the article list and that draft count. selectTab sends a
 * read request for an article id and ignores the outcome.
 */
package com.syvero.hotel.find.presenter;

import android.content.Context;

import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.model.FindMyArticleListResponse;
import com.syvero.hotel.find.m.model.FindNoArgResponse;
import com.syvero.hotel.find.m.model.request.ReadArticleRequest;
import com.syvero.hotel.find.m.model.request.SearchUserArticleRequest;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;

import app.find.callback.ArticleListCallback;
import net.prirarel.ViewBoundCallback;

import java.lang.reflect.Type;

public class UserArticlePresenter extends ViewBoundCallback<ArticleListCallback.ArticleListLoadCallback> implements ArticleListCallback.ArticleListActions {
    private Context context;

    private FindService findService;


    public UserArticlePresenter(Context context, ArticleListCallback.ArticleListLoadCallback callback, FindService findService) {
        super();
        this.context = context;
        this.setView(callback);
        this.findService = findService;
    }

    @Override
    public void onHide() {
        super.onHide();
    }


    @Override
    public void loadArticles(final int memberId, final int pageIndex, final int pageSize) {
        SearchUserArticleRequest request = new SearchUserArticleRequest();
        request.parameter.draft = false;
        request.parameter.memberId = memberId;
        // The draft count is requested only when pageIndex is 0; if a response lacks draft info,
        // the empty check below counts it as zero drafts.
        request.parameter.needDraftCount = pageIndex == 0 ? true : false;
        request.parameter.pageIndex = pageIndex;
        request.parameter.pageSize = pageSize;
        // The response is parsed as FindMyArticleListResponse, yet onNetSuccess accepts only a
        // FindMyArticleListResponse.ArticleListData object; any other payload ends in
        // success_empty.
        Type responseType = new TypeToken<FindMyArticleListResponse>() {
        }.getType();
        view.setPageStatus(NetEnumPageStatus.loading);
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(request).setResponseType(responseType).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.discoverSearchUserArticle)).setContext(context).create(context, new NetCallback() {
            @Override
            public void onNetSuccess(Object jobject, Object tag) {
                // Returns early if no view is bound when the response arrives.
                if (view == null)
                    return;
                if (jobject instanceof FindMyArticleListResponse.ArticleListData) {
                    FindMyArticleListResponse.ArticleListData response = (FindMyArticleListResponse.ArticleListData) jobject;
                    // A null article list counts the same as an empty one.
                    boolean noArticlePublished = response.getArticles() == null || response.getArticles().isEmpty() ? true : false;
                    boolean noArticleDraft = response.getDraftInfoVo() == null || response.getDraftInfoVo().getDraftCount() == 0 ? true : false;
                    // Example: an empty article list with a draft count of 3 still yields success,
                    // because the page is empty only when both published articles and drafts are
                    // missing.
                    view.setPageStatus(noArticlePublished && noArticleDraft ? NetEnumPageStatus.success_empty : NetEnumPageStatus.success);
                    // Content is delivered even in the empty state, together with the page index
                    // so the view can tell a first load from an appended page.
                    view.setSuccessContent(response, pageIndex);
                } else {
                    // A payload of another type, including null, shows the empty state and
                    // delivers no content.
                    view.setPageStatus(NetEnumPageStatus.success_empty);
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view == null)
                    return;
                view.setPageStatus(NetEnumPageStatus.error, error.errorMessage);
                // Unlike the house search, onLoadMoreError is called for every page, including
                // page 0, right after the error status is set.
                view.onLoadMoreError(pageIndex);
            }
        });
    }


    @Override
    public void selectTab(int articleId) {
        // Fire-and-forget: both callbacks are empty, so neither success nor failure reaches the
        // view and the page status stays unchanged.
        ReadArticleRequest request = new ReadArticleRequest();
        request.parameter.articleId = articleId;
        Type responseType = new TypeToken<FindNoArgResponse>() {
        }.getType();
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(request).setResponseType(responseType).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.discoverReadArticle)).setContext(context).create(context, new NetCallback() {
            @Override
            public void onNetSuccess(Object jobject, Object tag) {
            }

            @Override
            public void onNetError(TJError error, Object tag) {

            }
        });
    }
}
