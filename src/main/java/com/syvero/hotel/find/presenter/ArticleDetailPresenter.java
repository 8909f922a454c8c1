/*
 * Fetches article data over the network for a detail screen and reports each result to an attached
 * ArticleView: plain article detail, special (topic) detail, a first page of comments,
 * recommendations, favorite count, follow and unfollow of a member, reporting, commenting,
 * deletion, liking and collecting. Every request reads the shared articleId field, and the collect
 * requests also read the special flag, so setArticleId and setSpecial must be called before them.
 * Each request builds typed params, wraps them with the request headers and a response Type, and
 * hands a callback to the network layer. Each callback checks view for null before using it. The
 * collect callbacks also keep a locally saved favorite-id list in step with the server before the
 * view is told.
 */
package com.syvero.hotel.find.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.toast2.ToastHelper;
import tracking.ActionTracker;
import unnamed.EventBusHelper;
import app.util.ListUtils;
import app.util.PrefUtils;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.google.common.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.base.BasePresenter;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.profile.model.response.AddArticleLikeResponse;
import com.syvero.hotel.business.profile.model.response.AddFavoriteResponse;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.ArticleDetailVo;
import com.syvero.hotel.find.m.model.FeedStreamDataV5;
import com.syvero.hotel.find.m.model.SearchArticleCommentData;
import com.syvero.hotel.find.m.model.SpecialArticleDetailVo;
import com.syvero.hotel.find.m.model.request.ArticleCommentParams;
import com.syvero.hotel.find.m.model.request.ArticleCommentResponse;
import com.syvero.hotel.find.m.model.request.ArticleDetailParams;
import com.syvero.hotel.find.m.model.request.ArticleDetailResponse;
import com.syvero.hotel.find.m.model.request.ArticleFavoriteCountParams;
import com.syvero.hotel.find.m.model.request.ArticleFavoriteCountResponse;
import com.syvero.hotel.find.m.model.request.ArticleGetCommentParams;
import com.syvero.hotel.find.m.model.request.ArticleGetCommentResponse;
import com.syvero.hotel.find.m.model.request.ArticleRecommendRequestParams;
import com.syvero.hotel.find.m.model.request.ArticleSpecialCollectParams;
import com.syvero.hotel.find.m.model.request.FollowParams;
import com.syvero.hotel.find.m.model.request.FollowResponse;
import com.syvero.hotel.find.m.model.request.ReportDiscoveryCommentAndActicleParams;
import com.syvero.hotel.find.m.model.request.ReportDiscoveryCommentAndActicleResponse;
import com.syvero.hotel.find.m.model.request.SpecialArticleParams;
import com.syvero.hotel.find.m.model.request.SpecialArticleResponse;
import com.syvero.hotel.find.m.model.request.UnfollowParams;
import com.syvero.hotel.find.m.model.request.UnfollowResponse;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.hotel.model.TextLinkVo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Article Detail Presenter
 *
 */
public class ArticleDetailPresenter extends BasePresenter<ArticleDetailPresenter.ArticleView> {

    /**
     * Tag passed to view.handleNetError by both requestSpecialArticleDetail and
     * requestArticleDetail, so the view receives this same string for errors from either detail
     * request.
     */
    public static String specialArticleTag = "TAG_SPECIAL_ARTICAL_DETAIL";

    /**
     * Chooses between the plain-article and the special-article variant of the collect requests
     * and the saved favorite list. The collect callbacks read it when the response arrives, not
     * when the request was sent.
     */
    private boolean special = false;

    private String sourceTag;

    /**
     * Id sent by every request in this class. It defaults to 0 until setArticleId is called.
     */
    private int articleId;

    public ArticleDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public void refresh() {
        checkView();

    }

    /**
     * Call this before collectArticle. The value decides the params type sent, and also which
     * saved favorite list the collect callbacks update later.
     */
    public void setSpecial(boolean isSpecial) {
        this.special = isSpecial;
    }

    /**
     * request special article detail
     */
    public void requestSpecialArticleDetail() {
        // The anonymous subclass captures the full response type at runtime, which a plain class
        // literal cannot do for generic types. It is passed to setResponseType below.
        Type type = new TypeToken<SpecialArticleResponse>() {
        }.getType();

        SpecialArticleParams params = new SpecialArticleParams();
        // The special endpoint takes the id as text, so an articleId of 42 is sent as specialId
        // "42".
        params.parameter.specialId = String.valueOf(articleId);

        new RequestConfig.Builder<SpecialArticleResponse>().addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getFindSpecialArticleDetail)).setParams(params)
                .setResponseType(type).setContext(context).create(new NetCallback() {

                    private static final long serialVersionUID = -782769586325686698L;

                    @Override
                    public void onNetSuccess(Object data, Object extra) {
                        // The response arrives after the call returns and view may be null by
                        // then, so nothing is delivered in that case.
                        if (view == null) return;
                        // A response of any other type is dropped without notifying the view.
                        if (data instanceof SpecialArticleDetailVo) {
                            view.handleSpecialSDetail((SpecialArticleDetailVo) data);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        if (view != null) {
                            view.handleNetError(specialArticleTag, error);
                        }
                    }

                });
    }

    /**
     * request comments
     */
    public void requestComments() {

        Type type = new TypeToken<ArticleGetCommentResponse>() {
        }.getType();
        ArticleGetCommentParams params = new ArticleGetCommentParams();
        params.parameter.articleId = articleId;
        // Always asks for the first page with at most two comments, so this is a preview of the
        // comments rather than a paged list.
        params.parameter.pageIndex = 0;
        params.parameter.pageSize = 2;

        new RequestConfig.Builder<ArticleGetCommentResponse>().addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).setParams(params).setResponseType(type)
                .setContext(context).create(new NetCallback() {

                    private static final long serialVersionUID = -4536158718366799899L;

                    @Override
                    public void onNetSuccess(Object data, Object extra) {

                        if (view == null) return;
                        // The view method name keeps its capital G, matching
                        // ArticleView.GetComment.
                        if (data instanceof SearchArticleCommentData) {
                            view.GetComment((SearchArticleCommentData) data);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        // Shows the error toast first. handleError itself does nothing when view
                        // or context is null, so getCommentFailed is reached only through the
                        // separate null check after it.
                        handleError(error);
                        if (view == null) return;
                        view.getCommentFailed();
                    }
                });

    }

    /**
     * set article id
     *
     * @param articleId
     */
    public void setArticleId(int articleId) {
        // Sets the id that every following request sends. Changing it while a request is in flight
        // also changes the id the collect callbacks save locally when that response arrives.
        this.articleId = articleId;
    }

    /**
     * set article resource tag
     *
     * @param tag
     */
    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    /**
     * request article detail
     */
    public void requestArticleDetail() {
        Type type = new TypeToken<ArticleDetailResponse>() {
        }.getType();

        ArticleDetailParams params = new ArticleDetailParams();
        // Only articleId is set here, and the same params class is reused by deleteArticle and by
        // the plain-article collect and like requests.
        params.parameter.articleId = articleId;

        new RequestConfig.Builder<ArticleDetailResponse>().addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getFindArticleDetail)).setParams(params)
                .setResponseType(type).setContext(context).create(new NetCallback() {

                    private static final long serialVersionUID = 761452734824798362L;

                    @Override
                    public void onNetSuccess(Object data, Object extra) {
                        if (view == null) return;
                        if (data instanceof ArticleDetailVo) {
                            view.handleDetail((ArticleDetailVo) data);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        if (view != null) {
                            view.handleNetError(specialArticleTag, error);
                        }
                    }

                });
    }

    /**
     * delete article
     */
    public void deleteArticle() {
        // The delete endpoint returns no payload, so the response type is a wrapper around Void.
        Type type = new TypeToken<SyveRoResponse<Void>>() {
        }.getType();
        ArticleDetailParams params = new ArticleDetailParams();
        params.parameter.articleId = articleId;

        new RequestConfig.Builder<Void>().addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.articleDelete)).setParams(params).setResponseType(type)
                .setContext(context).create(new NetCallback() {

                    private static final long serialVersionUID = 7422363246910510585L;

                    @Override
                    public void onNetSuccess(Object data, Object extra) {
                        if (view == null) return;
                        // Any success response counts as a completed deletion, whatever data
                        // holds.
                        view.articleDelete();
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        // A failed delete only produces a toast. The view gets no failure
                        // callback.
                        handleError(error);
                    }
                });
    }

    /**
     * collect article
     *
     * @param collect true : add collect ; false : delete collect
     */
    public void collectArticle(boolean collect, boolean articleStatus) {
        // Maps the flag to the action string that requestCollect branches on. articleStatus is
        // forwarded to both branches, but only the add branch sends it.
        if (collect) {
            requestCollect("AddFavorite", articleStatus);
        } else {
            requestCollect("DeleteFavorite", articleStatus);
        }
    }

    /**
     * Any collectType other than "AddFavorite" takes the delete branch, so a misspelled string
     * would remove the favorite instead of adding it.
     */
    private void requestCollect(String collectType, boolean articleStatus) {
        if (collectType.equals("AddFavorite")) {
            AbsSyveRoRequestParams params = null;
            // Plain articles send articleId, while special articles send the same id as specialId
            // in a different params class. Both are held as the common base type so one request
            // chain serves either case.
            if (!special) {// 普通文章
                params = new ArticleDetailParams();
                ((ArticleDetailParams) params).parameter.articleId = articleId;
                ((ArticleDetailParams) params).parameter.articleStatus = articleStatus;
            } else {// 专题收藏
                params = new ArticleSpecialCollectParams();
                ((ArticleSpecialCollectParams) params).parameter.specialId = articleId;
                ((ArticleSpecialCollectParams) params).parameter.articleStatus = articleStatus;
            }
            // Uses Gson's TypeToken here, while the detail requests use Guava's. Both produce a
            // java.lang.reflect.Type for setResponseType.
            Type type1 = new com.google.gson.reflect.TypeToken<AddFavoriteResponse>() {
            }.getType();

            // Passes the shared collectCallback field instead of an inline callback, so the local
            // favorite bookkeeping lives in one place. The context is given through create rather
            // than setContext.
            new RequestConfig.Builder<AddFavoriteResponse.AddFavoriteModel>()
                    .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.addFavorite)).setParams(params)
                    .addHeader(RequestHeaderBuilder.build(context)).setResponseType(type1).create(context, collectCallback);
        } else {
            // Removal sends only the id and no articleStatus.
            AbsSyveRoRequestParams params = null;
            if (!special) {
                params = new ArticleDetailParams();
                ((ArticleDetailParams) params).parameter.articleId = articleId;
            } else {
                params = new ArticleSpecialCollectParams();
                ((ArticleSpecialCollectParams) params).parameter.specialId = articleId;
            }
            Type type1 = new com.google.gson.reflect.TypeToken<SyveRoResponse<Void>>() {
            }.getType();

            // cancelCollectCallback removes the id from the saved list once the server confirms.
            new RequestConfig.Builder<Void>().setUrl(ApiHelper.getFunctionUrl(EnumRequestType.deletefavorite)).setParams(params)
                    .addHeader(RequestHeaderBuilder.build(context)).setResponseType(type1).create(context, cancelCollectCallback);
        }
    }

    /**
     * like article
     *
     * @param like true : add like; false : cancel like
     */
    public void likeArticle(boolean like) {
        if (like) {
            // Only the exact string "AddLike" selects the like branch in requestLike.
            requestLike("AddLike");
        } else {
            requestLike("DeleteLike");
        }
    }

    /**
     * comment on article
     *
     * @param commentContent content
     * @param parentId       id of the parent comment
     * @param parentUserId   user id of the parent comment
     */
    public void commentOnArticle(String commentContent, int parentId, int parentUserId) {
        Type type = new TypeToken<ArticleCommentResponse>() {
        }.getType();

        // parentId and parentUserId are sent as given, so the caller supplies the values for a
        // top-level comment versus a reply.
        ArticleCommentParams params = new ArticleCommentParams();
        params.parameter.articleId = articleId;
        params.parameter.content = commentContent;
        params.parameter.parentId = parentId;
        params.parameter.parentUserId = parentUserId;

        // The URL comes from the params object's own request type rather than a constant named
        // here.
        new RequestConfig.Builder<ArticleCommentResponse>().addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).setParams(params).setResponseType(type)
                .setContext(context).create(new NetCallback() {

                    private static final long serialVersionUID = 1878301128425511803L;

                    @Override
                    public void onNetSuccess(Object data, Object extra) {
                        if (view == null) return;

                        // On success the new comment is handed to the view. A response of any
                        // other type is ignored without calling commentFail.
                        if (data != null && data instanceof ArticleCommentResponse.CommentContent) {
                            view.comment((ArticleCommentResponse.CommentContent) data);
                            return;
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        handleError(error);
                        if (view == null) return;
                        view.commentFail();
                    }
                });
    }

    /**
     * Any value other than "AddLike" sends the dislike request. Both branches send only articleId.
     */
    private void requestLike(String like) {
        if (like.equals("AddLike")) {
            AbsSyveRoRequestParams params = null;

            params = new ArticleDetailParams();
            ((ArticleDetailParams) params).parameter.articleId = articleId;

            Type type1 = new com.google.gson.reflect.TypeToken<AddArticleLikeResponse>() {
            }.getType();

            // Like and dislike results go to the likeCallback and dislikeCallback fields, which
            // only notify the view or toast and keep no local state.
            new RequestConfig.Builder<AddArticleLikeResponse.AddArticleLikeModel>().setUrl(ApiHelper.getFunctionUrl(EnumRequestType.articleLike))
                    .setParams(params).addHeader(RequestHeaderBuilder.build(context)).setResponseType(type1).create(context, likeCallback);
        } else {
            AbsSyveRoRequestParams params = null;

            params = new ArticleDetailParams();
            ((ArticleDetailParams) params).parameter.articleId = articleId;

            Type type1 = new com.google.gson.reflect.TypeToken<SyveRoResponse<Void>>() {
            }.getType();

            new RequestConfig.Builder<Void>().setUrl(ApiHelper.getFunctionUrl(EnumRequestType.articleDislike)).setParams(params)
                    .addHeader(RequestHeaderBuilder.build(context)).setResponseType(type1).create(context, dislikeCallback);
        }
    }

    /**
     * request recommend article
     *
     * @param goodHouseSearchCondition
     */
    public void requestRecommend(String goodHouseSearchCondition) {
        Type type = new TypeToken<SimpleResponse<FeedStreamDataV5>>() {
        }.getType();

        ArticleRecommendRequestParams params = new ArticleRecommendRequestParams();
        // The search condition is forwarded unchanged, alongside the current articleId.
        params.parameter.goodHouseSearchCondition = goodHouseSearchCondition;
        params.parameter.articleId = articleId;

        new RequestConfig.Builder<FeedStreamDataV5>().addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getarticlerecommend)).setParams(params)
                .setResponseType(type).setContext(context).create(new NetCallback() {
                    private static final long serialVersionUID = -4826381401244945862L;

                    @Override
                    public void onNetSuccess(Object data, Object extra) {
                        if (view == null) return;
                        // Only a FeedStreamDataV5 result reaches getArticleRecommendSucceed, and
                        // anything else is dropped.
                        if (data instanceof FeedStreamDataV5) {
                            view.getArticleRecommendSucceed((FeedStreamDataV5) data);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        if (view == null) return;
                        view.getArticleRecommendFailed(error);
                    }

                });
    }

    /**
     * follow member
     *
     * @param memberId
     */
    public void followMember(Context context, int memberId) {

        // Uses the Context argument for the headers and the request, not the presenter's own
        // context field. The callback still reports through view.
        FollowParams params = new FollowParams();
        params.parameter.memberId = memberId;
        Type type1 = new com.google.gson.reflect.TypeToken<FollowResponse>() {
        }.getType();

        // The diamond infers Object as the builder's type argument here. The callback below
        // ignores data anyway.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.follow)).setParams(params).setResponseType(type1)
                .setContext(context).create(new NetCallback() {

                    private static final long serialVersionUID = 8858634698194857779L;

                    @Override
                    public void onNetSuccess(Object data, Object extra) {
                        if (view == null) return;
                        // Success is reported without passing any response data to the view.
                        view.onAddFollowSucceed();
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        if (view == null) return;
                        view.onAddFollowFailed(error);
                    }
                });
    }

    /**
     * unfollow member
     *
     * @param memberId
     */
    public void unfollowMember(Context context, int memberId) {
        // Mirrors followMember with the unfollow endpoint and response type. The result goes to
        // the onCancelFollow callbacks.
        UnfollowParams params = new UnfollowParams();
        params.parameter.memberId = memberId;
        Type type1 = new com.google.gson.reflect.TypeToken<UnfollowResponse>() {
        }.getType();

        new RequestConfig.Builder<Void>().addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.unfollow)).setParams(params).setResponseType(type1)
                .setContext(context).create(new NetCallback() {

                    private static final long serialVersionUID = -5035146156389364095L;

                    @Override
                    public void onNetSuccess(Object data, Object extra) {
                        if (view != null) {
                            view.onCancelFollowSucceed();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        if (view == null) return;
                        view.onCancelFollowFailed(error);
                    }
                });
    }

    /**
     * request favorite count
     *
     * @param context
     */
    public void requestFavoriteCount(Context context) {
        ArticleFavoriteCountParams params = new ArticleFavoriteCountParams();
        // The endpoint takes a list of ids. Only the current article's id is sent, so a request
        // for article 42 sends [42].
        ArrayList<Integer> articleIds = new ArrayList<Integer>();
        articleIds.add(articleId);
        params.parameter.articleIds = articleIds;
        Type type1 = new com.google.gson.reflect.TypeToken<ArticleFavoriteCountResponse>() {
        }.getType();

        //getarticlefavoritecount
        new RequestConfig.Builder<HashMap<Integer, Integer>>().addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getarticlefavoritecount)).setParams(params).setResponseType(type1)
                .setContext(context).create(new NetCallback() {

                    private static final long serialVersionUID = -8086673887446728265L;

                    @Override
                    public void onNetSuccess(Object data, Object extra) {
                        if (view == null) return;
                        // Only the HashMap class is checked. The cast to Integer keys and values
                        // is unchecked, so a map with other element types would fail later in the
                        // view, not here.
                        if (data instanceof HashMap) {
                            HashMap<Integer, Integer> datas = (HashMap<Integer, Integer>) data;
                            view.onArticleFavoriteCountSucceed(datas);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        if (view == null) return;
                        view.onArticleFavoriteCountFailed(error);
                    }
                });

    }

    /**
     * report the current comment
     */
    public void reportComment() {
        Type type = new com.google.gson.reflect.TypeToken<ReportDiscoveryCommentAndActicleResponse>() {
        }.getType();

        ReportDiscoveryCommentAndActicleParams params = new ReportDiscoveryCommentAndActicleParams();

        // The current articleId is sent as reportId, even though the method and view callbacks are
        // named for comments.
        params.parameter.reportId = articleId;

        new RequestConfig.Builder<ReportDiscoveryCommentAndActicleResponse.ReportDiscoveryCommentAndActicleContent>()
                .addHeader(RequestHeaderBuilder.build(context)).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.reportDiscoveryActicle))
                .setParams(params).setResponseType(type).setContext(context).create(new NetCallback() {

                    private static final long serialVersionUID = 3648720534156856028L;

                    @Override
                    public void onNetSuccess(Object data, Object extra) {
                        if (view == null) return;

                        // A null result and a result of another type both end here without
                        // notifying the view. Only the expected content type reaches
                        // handleReportCommentSuccess.
                        if (data != null) {
                            if (data instanceof ReportDiscoveryCommentAndActicleResponse.ReportDiscoveryCommentAndActicleContent) {
                                view.handleReportCommentSuccess((ReportDiscoveryCommentAndActicleResponse.ReportDiscoveryCommentAndActicleContent) data);
                            }
                            return;
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        if (view == null) return;
                        view.handleReportCommentFail(error);
                    }

                });
    }

    /**
     * Shared success and error handling for add-favorite requests. It is a field so that
     * requestCollect can pass it for both plain and special articles.
     */
    private NetCallback<AddFavoriteResponse.AddFavoriteModel> collectCallback = new NetCallback() {
        private static final long serialVersionUID = 5035537395636805975L;

        @Override
        public void onNetSuccess(Object data, Object extra) {

            // The favorite list is chosen by special as it is when the response arrives.
            List<Long> favoriteIdList = FavoriteConfig.getFavoriteList(special);
            // Without a saved list, a new one holding only this id is saved. For example, with no
            // list and articleId 7 the saved list becomes [7].
            if (favoriteIdList == null) {
                List<Long> savedFavoriteIdList = new ArrayList<Long>();
                savedFavoriteIdList.add((long) articleId);
                FavoriteConfig.saveFavoriteList(savedFavoriteIdList, special);
            } else {
                // An id already present is not added again and nothing is saved. So [3, 7] stays
                // [3, 7] when articleId is 7, and becomes [3, 7, 9] when it is 9.
                if (favoriteIdList != null && !favoriteIdList.contains((long) articleId)) {
                    favoriteIdList.add((long) articleId);
                    FavoriteConfig.saveFavoriteList(favoriteIdList, special);
                }
            }

            // The local list above is updated before this check, so it stays in sync with the
            // server even if view is already null.
            if (view == null) return;
            if (data != null && data instanceof AddFavoriteResponse.AddFavoriteModel) {

                // The view and the event below are reached only when data is an AddFavoriteModel.
                // Other success data updates the list but skips them.
                view.onRefreshCollectUI(true, (AddFavoriteResponse.AddFavoriteModel) data);

                ActionTracker.track();

                Bundle bundle = new Bundle();
                bundle.putLong("unitid", articleId);
                // Posts event code 1 with the article id under "unitid". The cancel path posts
                // code 2 with the same key.
                EventBusHelper.postMessageWithBundle(1, bundle);
            }
        }

        @Override
        public void onNetError(TJError error, Object extra) {
            if (view == null) return;
            // After a failed add the view is told to go back to the not-collected state, so false
            // is passed here.
            view.onRefreshOldUI(false);
            // The toast needs the context, and the view was already notified above.
            if (context == null) return;
            ToastMaker.makeText(context, error.getMessage(), 0).show();
        }
    };

    /**
     * Handles a confirmed removal of a favorite. It removes the id from the saved list before the
     * view is notified.
     */
    private NetCallback<Void> cancelCollectCallback = new NetCallback<Void>() {

        private static final long serialVersionUID = -3298958731867972372L;

        @Override
        public void onNetSuccess(Void data, Object extra) {

            List<Long> idList = FavoriteConfig.getFavoriteList(special);
            // A null or empty list is neither changed nor saved.
            if (ListUtils.isNotEmpty(idList)) {
                Iterator<Long> iterator = idList.iterator();
                while (iterator.hasNext()) {
                    // The Long is unboxed and compared by value with the int id. Every match is
                    // removed, so with articleId 5 the list [5, 12, 5] becomes [12].
                    if (iterator.next() == articleId) {
                        iterator.remove();
                    }
                }

                // The list is saved even when no entry matched.
                FavoriteConfig.saveFavoriteList(idList, special);
            }

            if (view == null) {
                return;
            }

            // Removal has no payload, so null is passed as the model with the false state.
            view.onRefreshCollectUI(false, null);

            Bundle bundle = new Bundle();
            bundle.putLong("unitid", articleId);
            // Code 2 marks a removal, in contrast to code 1 sent after an add.
            EventBusHelper.postMessageWithBundle(2, bundle);
        }

        @Override
        public void onNetError(TJError error, Object extra) {
            if (view == null) return;
            // A failed cancel puts the view back to the collected state, so true is passed.
            view.onRefreshOldUI(true);
            if (context == null) return;
            ToastMaker.makeText(context, error.getMessage(), 0).show();
        }

    };

    /**
     * Handles add-like results. A null model gives no view call.
     */
    private NetCallback<AddArticleLikeResponse.AddArticleLikeModel> likeCallback = new NetCallback<AddArticleLikeResponse.AddArticleLikeModel>() {
        private static final long serialVersionUID = 4960291840053895747L;

        @Override
        public void onNetSuccess(AddArticleLikeResponse.AddArticleLikeModel data, Object extra) {
            if (view == null) return;
            if (data != null) {
                view.like(data);
            }
        }

        @Override
        public void onNetError(TJError error, Object extra) {
            if (view == null) return;
            // The error toast is shown only when both view and context are present, so failures
            // are silent once the view is gone.
            if (context == null) return;
            ToastMaker.makeText(context, error.getMessage(), 0).show();
        }
    };

    private NetCallback<Void> dislikeCallback = new NetCallback<Void>() {

        private static final long serialVersionUID = -6740001823301362890L;

        @Override
        public void onNetSuccess(Void data, Object extra) {
            if (view == null) return;
            // Success always calls dislike, because the response carries no data.
            view.dislike();
        }

        @Override
        public void onNetError(TJError error, Object extra) {
            if (view == null) return;
            if (context == null) return;
            ToastMaker.makeText(context, error.getMessage(), 0).show();
        }

    };

    /**
     * Shared error toast for the comment, delete and comment-list requests. It does nothing when
     * view or context is null.
     */
    private void handleError(TJError error) {
        if (view == null) return;
        if (context == null) return;
        // Uses the server message when it has text, and otherwise shows a fixed fallback message.
        if (StringUtils2.isNotEmpty(error.getMessage())) {
            ToastMaker.makeText(context, error.getMessage(), 0).show();
        } else {
            ToastMaker.makeText(context, "请求超时，请稍后重试", 0).show();
        }
    }

    /**
     * Static helper that needs no presenter instance. Its once-only state lives in preferences, so
     * it is shared by every caller of this app.
     */
    public static void openTextLink(final Context context, final TextLinkVo textLink) {
        if (context == null || textLink == null) {
            return;
        }
        // Returns before reading or writing the preference when the title is empty, so the next
        // call with a title still shows the dialog.
        if (StringUtils2.isEmpty(textLink.title)) {
            return;
        }

        // the dialog is shown only once; afterwards only the title is toasted
        String isClickable = PrefUtils.getString2("collect_article_Id_List_type", "collect_article_action");
        // Shows the dialog unless the stored value equals the exact marker written below. A
        // missing or empty entry, or any other value, counts as not yet shown.
        if (StringUtils2.isEmpty(isClickable) || !String.valueOf(456).equals(isClickable)) {
            // The click handler opens navigateUrl in the browser only when it has text. Otherwise
            // the click does nothing here.
            DialogUtils.showActionDialog(context, textLink.title, textLink.text, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtils2.isNotEmpty(textLink.navigateUrl)) {
                        // 跳转逻辑
                        BrowserOpener.createBuilder(context).open(textLink.navigateUrl);
                    }
                }
            });
            // The marker is written as soon as the dialog is shown, not when it is clicked, so
            // dismissing the dialog still counts as its one showing.
            PrefUtils.putString2("collect_article_Id_List_type", "collect_article_action", String.valueOf(456));
        } else {
            // Every later call shows only the title as a toast.
            ToastHelper.showToast(context, textLink.title);
        }
    }

    /**
     * Callbacks through which the presenter delivers results. Each is called only while view is
     * non-null.
     */
    public interface ArticleView extends BasePresenter.PresenterView {

        void handleSpecialSDetail(SpecialArticleDetailVo vo);

        void handleNetError(String tag, TJError error);

        void getArticleRecommendSucceed(FeedStreamDataV5 data);

        void getArticleRecommendFailed(TJError e);

        void handleReportCommentSuccess(ReportDiscoveryCommentAndActicleResponse.ReportDiscoveryCommentAndActicleContent data);

        void handleReportCommentFail(TJError e);

        void onAddFollowSucceed();

        void onAddFollowFailed(TJError error);

        void onCancelFollowSucceed();

        void onCancelFollowFailed(TJError error);

        /**
         * Receives the map from requestFavoriteCount exactly as the response gave it.
         */
        void onArticleFavoriteCountSucceed(HashMap<Integer, Integer> data);

        void onArticleFavoriteCountFailed(TJError error);

        void handleDetail(ArticleDetailVo detail);

        void articleDelete();

        /**
         * Called after a failed favorite change, with the collected state as it was before the
         * request.
         */
        void onRefreshOldUI(boolean refreshUI);

        /**
         * true comes with the add response model, and false always comes with null.
         */
        void onRefreshCollectUI(boolean refreshUI, AddFavoriteResponse.AddFavoriteModel data);

        void commentFail();

        void getCommentFailed();

        /**
         * Receives the created comment after commentOnArticle succeeds.
         */
        void comment(ArticleCommentResponse.CommentContent content);

        /**
         * Receives the two-item first page requested by requestComments.
         */
        void GetComment(SearchArticleCommentData data);

        void like(AddArticleLikeResponse.AddArticleLikeModel data);

        void dislike();

    }

}
