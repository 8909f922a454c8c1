/*
 * Issues the article comment requests, which list a page, post a reply, report and delete, and
 * routes each result to the attached ArticleCommentView. Each public method fills a params object,
 * then builds a RequestConfig with headers from the shared context, an endpoint URL and a
 * TypeToken response type, and handles the reply in an anonymous NetCallback. Every callback first
 * checks the inherited view field, directly or through showRequestError, so results arriving with
 * no view attached are dropped. Listing errors become a toast; the other requests report failure
 * through the view's fail handlers.
 */
package com.syvero.hotel.find.presenter;

import android.content.Context;
import android.widget.Toast;

import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.google.common.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.base.BasePresenter;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.CommentResponseBean;
import com.syvero.hotel.find.m.model.ReplyResponseBean;
import com.syvero.hotel.find.m.model.SearchArticleCommentData;
import com.syvero.hotel.find.m.model.request.ArticleCommentParams;
import com.syvero.hotel.find.m.model.request.ArticleGetCommentParams;
import com.syvero.hotel.find.m.model.request.ArticleGetCommentResponse;
import com.syvero.hotel.find.m.model.request.DeleteArticleCommentParams;
import com.syvero.hotel.find.m.model.request.DeleteArticleCommentResponse;
import com.syvero.hotel.find.m.model.request.ReportDiscoveryCommentAndActicleParams;
import com.syvero.hotel.find.m.model.request.ReportDiscoveryCommentAndActicleResponse;

import java.lang.reflect.Type;

public class ArticleCommentPresenter extends BasePresenter<ArticleCommentPresenter.ArticleCommentView> {


    /**
     * Callbacks the presenter invokes on the UI side; listing has only a success callback, while
     * send, report and delete each have a success and a fail pair.
     */
    public interface ArticleCommentView extends BasePresenter.PresenterView {

        /**
         * 返回评论列表
         */
        void handleCommentList(SearchArticleCommentData response, boolean isLoadMore);

        /**
         * 删除评论失败
         */
        void handleDeleteCommentFail();

        /**
         * 删除评论成功
         */
        void handleDeleteCommentSuccess();

        /**
         * 举报评论失败
         */
        void handleReportCommentFail(TJError e);

        /**
         * 举报评论成功
         * @param content
         */
        void handleReportCommentSuccess(ReportDiscoveryCommentAndActicleResponse.ReportDiscoveryCommentAndActicleContent content);

        /**
         * 发表评论失败
         */
        void handleSendCommentFail();

        /**
         * 发表评论成功
         * @param response
         */
        void handleSendCommentSuccess(CommentResponseBean response);

    }

    private Context context2;

    public ArticleCommentPresenter(Context context) {
        super(context);
        context2 = context;
    }

    /**
     * Delegates to the inherited checkView and sends no request.
     */
    public void reload() {
        checkView();
    }

    /**
     * 填充评论列表
     *
     * @param articleId
     * @param pageIndex
     * @param pageSize
     * @param isLoadMore 是否是加载更多评论
     */
    public void loadComments(int articleId, int pageIndex, int pageSize, boolean isLoadMore) {
        // The anonymous TypeToken subclass captures ArticleGetCommentResponse as a runtime Type
        // the network layer uses to deserialize the reply.
        Type responseType = new TypeToken<ArticleGetCommentResponse>() {
        }.getType();

        ArticleGetCommentParams params = new ArticleGetCommentParams();
        params.parameter.articleId = articleId;
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;

        // Headers are built from the inherited context, and the URL comes from the
        // getArticleComment request type rather than from the params object.
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getArticleComment))
                .setParams(params)
                .setResponseType(responseType)
                .setContext(context)
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object object, Object reqParams) {
                        // The reply may arrive after the view has gone; returning here keeps the
                        // callback from dereferencing a null view.
                        if (view == null) {
                            return;
                        }

                        // Only a SearchArticleCommentData result reaches the view; any other
                        // object, including null, ends the callback without notifying anyone.
                        if (!(object instanceof SearchArticleCommentData))
                            return;

                        // isLoadMore is passed through unchanged from the call, so the view learns
                        // which kind of load this page answers.
                        view.handleCommentList((SearchArticleCommentData) object, isLoadMore);
                    }

                    @Override
                    public void onNetError(TJError e, Object param) {
                        // Listing errors go to a toast instead of a view callback.
                        showRequestError(e);
                    }
                });
    }

    /**
     * 回复评论
     *
     * @param articleId    文章ID
     * @param comment      评论内容
     * @param mParentId    被回复评论的ID
     * @param mParentUseId 被回复评论的用户ID
     */
    public void sendComment(int articleId, String comment, int mParentId, int mParentUseId) {
        // The response type is ReplyResponseBean, but success is reported below only for a
        // CommentResponseBean object.
        Type responseType = new TypeToken<ReplyResponseBean>() {
        }.getType();
        ArticleCommentParams mParams = new ArticleCommentParams();
        mParams.parameter.articleId = articleId;
        mParams.parameter.content = comment;
        mParams.parameter.parentId = mParentId;
        mParams.parameter.parentUserId = mParentUseId;

        // The URL comes from the params' own getEnumType, unlike loadComments, which names its
        // request type directly.
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(mParams.getEnumType()))
                .setParams(mParams)
                .setResponseType(responseType)
                .setContext(context)
                .create(new NetCallback() {

                    @Override
                    public void onNetSuccess(Object object, Object reqParams) {
                        if (view == null) {
                            return;
                        }

                        // If the result is not a CommentResponseBean (null included, since
                        // instanceof is false for null), no callback fires, neither success nor
                        // failure.
                        if (object instanceof CommentResponseBean)
                            view.handleSendCommentSuccess((CommentResponseBean) object);

                    }

                    // Like the success path, failure is forwarded only while the view is attached.
                    @Override
                    public void onNetError(TJError e, Object param) {
                        if (view == null) {
                            return;
                        }
                        view.handleSendCommentFail();
                    }
                });
    }

    /**
     * Reports a comment by sending reportId and articleId to the reportDiscoveryComment endpoint.
     */
    public void reportComment(int reportId, int articleId) {
        Type responseType = new TypeToken<ReportDiscoveryCommentAndActicleResponse>() {
        }.getType();

        ReportDiscoveryCommentAndActicleParams params = new ReportDiscoveryCommentAndActicleParams();
        params.parameter.reportId = reportId;
        params.parameter.articleId = articleId;

        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.reportDiscoveryComment))
                .setParams(params)
                .setResponseType(responseType)
                .setContext(context)
                .create(new NetCallback() {

                    @Override
                    public void onNetSuccess(Object object, Object reqParams) {
                        if (view == null) {
                            return;
                        }
                        // Success is reported only for the nested content object; any other result
                        // produces no callback.
                        if (object != null && object instanceof ReportDiscoveryCommentAndActicleResponse.ReportDiscoveryCommentAndActicleContent)
                            view.handleReportCommentSuccess((ReportDiscoveryCommentAndActicleResponse.ReportDiscoveryCommentAndActicleContent) object);

                    }

                    @Override
                    public void onNetError(TJError e, Object param) {
                        if (view == null) {
                            return;
                        }
                        // The TJError is handed to the view here, whereas the send and delete
                        // failures carry no detail.
                        view.handleReportCommentFail(e);
                    }
                });
    }

    /**
     * Deletes a comment by id, taking the URL from the params' getEnumType.
     */
    public void deleteComment(int commentId) {
        Type responseType = new TypeToken<DeleteArticleCommentResponse>() {
        }.getType();

        DeleteArticleCommentParams params = new DeleteArticleCommentParams();
        params.parameter.commentId = commentId;

        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(responseType)
                .setContext(context)
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object object, Object reqParams) {
                        if (view == null)
                            return;

                        // Any successful reply counts as a deletion; the returned object is not
                        // inspected.
                        view.handleDeleteCommentSuccess();
                    }

                    // Failure is forwarded only while the view is attached.
                    @Override
                    public void onNetError(TJError error, Object param) {
                        if (view == null)
                            return;

                        view.handleDeleteCommentFail();
                    }
                });
    }

    /**
     * Shows the error's message as a short toast, or a fixed timeout text when the message is
     * empty.
     */
    private void showRequestError(TJError error) {
        // No toast is shown once the view is detached or when no context is held.
        if (view == null || context == null)
            return;

        if (StringUtils2.isNotEmpty(error.getMessage())) {
            ToastMaker.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            ToastMaker.makeText(context, "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

}
