/*
 * Shows one discovery article through ArticleDetailPresenter. onCreate binds the views, sets up
 * the presenter and asks for the detail and the comments, and the presenter answers through the
 * ArticleView callbacks below. handleDetail stores the loaded article in detail, which the follow
 * and more buttons need before they act, and seeds liked and following. Like, follow, comment,
 * favourite, delete and report requests go out on taps and come back as callbacks that update
 * those fields and views. Every way out (back button, back arrow or deletion) goes through
 * finishWithResult, which always reports RESULT_OK.
 */
package com.syvero.hotel.find.v.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.profile.model.response.AddArticleLikeResponse;
import com.syvero.hotel.business.profile.model.response.AddFavoriteResponse;
import com.syvero.hotel.find.m.model.ArticleCommentVo;
import com.syvero.hotel.find.m.model.ArticleDetailVo;
import com.syvero.hotel.find.m.model.FeedStreamDataV5;
import com.syvero.hotel.find.m.model.SearchArticleCommentData;
import com.syvero.hotel.find.m.model.SpecialArticleDetailVo;
import com.syvero.hotel.find.m.model.request.ArticleCommentResponse;
import com.syvero.hotel.find.m.model.request.ReportDiscoveryCommentAndActicleResponse;
import com.syvero.hotel.find.presenter.ArticleDetailPresenter;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A discovery article (route discovery/articleDetail, int extra "article_id"): its author, title,
 * place, text and images, likes, favourite, the first comments and a comment box; its author can
 * delete it, others can follow the author or report it. On leaving, the result tells the list that
 * opened it the article's id and status (DELETE once deleted, else NONE with the like state).
 */
public class FindArticleDetailActivity extends BaseActivity implements ArticleDetailPresenter.ArticleView, View.OnClickListener {

    /** What happened to the article while it was open, as the screens that open it read it. */
    public enum ArticleStatus implements Serializable {
        NONE, DELETE, EDIT, DELETED, UPDATED, PARISE, LIKE_CHANGED
    }

    /** The same result under the name the favourites screen reads. */
    public enum Status implements Serializable {
        NONE, DELETE
    }

    public static final String ARTICLE_ID = "article_id";
    public static final String ARTICLE_STATUS = "article_status";
    private static final String SOURCE_TAG = "source_tag";
    private static final String FROM_TYPE = "fromType";

    /** Set by the header when the author's avatar was tapped (so the page knows the user left to it). */
    public static boolean isClickUserIcon = false;

    private ArticleDetailPresenter presenter;
    private int articleId;
    private String sourceTag;
    private ArticleDetailVo detail;
    /**
     * Only articleDelete changes this, to DELETE; otherwise the result carries NONE.
     */
    private ArticleStatus status = ArticleStatus.NONE;
    /**
     * Follows the like checkbox after each server answer and is sent back as
     * is_current_user_liked.
     */
    private boolean liked;
    /**
     * True unless the author's followStatus is 0 or 2; it decides whether a tap on the follow
     * button follows or unfollows.
     */
    private boolean following;

    private TextView titleView;
    private ImageView avatarView;
    private TextView authorView;
    private TextView followView;
    private TextView locationView;
    private TextView contentView;
    private LinearLayout imagesLayout;
    private CheckBox likeView;
    private CheckBox collectView;
    private TextView commentCountView;
    private LinearLayout commentsLayout;
    private EditText commentInput;
    private View moreView;

    /**
     * Started with startActivity, so no result is delivered and the status this page sets goes
     * nowhere.
     */
    public static void startMe(Context context, int articleId) {
        Intent intent = new Intent(context, FindArticleDetailActivity.class);
        intent.putExtra(ARTICLE_ID, articleId);
        context.startActivity(intent);
    }

    public static void startMe(Activity activity, int articleId, int requestCode) {
        Intent intent = new Intent(activity, FindArticleDetailActivity.class);
        intent.putExtra(ARTICLE_ID, articleId);
        activity.startActivityForResult(intent, requestCode);
    }

    /** sourceTag names the page it is opened from ("story": a landlord's stories). */
    public static void startMe(Fragment fragment, int articleId, String sourceTag, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), FindArticleDetailActivity.class);
        intent.putExtra(ARTICLE_ID, articleId);
        intent.putExtra(SOURCE_TAG, sourceTag);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startMe(Fragment fragment, int articleId, int requestCode, int fromType) {
        Intent intent = new Intent(fragment.getActivity(), FindArticleDetailActivity.class);
        intent.putExtra(ARTICLE_ID, articleId);
        intent.putExtra(FROM_TYPE, fromType);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_article_detail);
        // A missing id reads as 0, which the check below treats as no article.
        articleId = getIntent().getIntExtra(ARTICLE_ID, 0);
        sourceTag = getIntent().getStringExtra(SOURCE_TAG);

        titleView = (TextView) findViewById(R.id.tv_article_title);
        avatarView = (ImageView) findViewById(R.id.iv_author_avatar);
        authorView = (TextView) findViewById(R.id.tv_author_name);
        followView = (TextView) findViewById(R.id.tv_follow);
        locationView = (TextView) findViewById(R.id.tv_article_location);
        contentView = (TextView) findViewById(R.id.tv_article_content);
        imagesLayout = (LinearLayout) findViewById(R.id.ll_article_images);
        likeView = (CheckBox) findViewById(R.id.cb_article_like);
        collectView = (CheckBox) findViewById(R.id.cb_article_collect);
        commentCountView = (TextView) findViewById(R.id.tv_comment_count);
        commentsLayout = (LinearLayout) findViewById(R.id.ll_article_comments);
        commentInput = (EditText) findViewById(R.id.et_article_comment);
        moreView = findViewById(R.id.iv_article_more);
        findViewById(R.id.iv_article_back).setOnClickListener(this);
        findViewById(R.id.tv_send_comment).setOnClickListener(this);
        followView.setOnClickListener(this);
        likeView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        moreView.setOnClickListener(this);

        // The presenter is built and configured before the id check, so onDestroy's detach call
        // has a presenter even when the page closes at once.
        presenter = new ArticleDetailPresenter(this);
        presenter.setView(this);
        presenter.setArticleId(articleId);
        presenter.setSourceTag(sourceTag);
        presenter.setSpecial(false);
        // Zero or negative ids close the page after a toast, and no request is sent.
        if (articleId <= 0) {
            ToastMaker.makeText(this, "文章不存在", 0).show();
            finish();
            return;
        }
        // GetComment does not use detail, so the comment list can fill before the article does.
        presenter.requestArticleDetail();
        presenter.requestComments();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_article_back) {
            onBackPressed();
        } else if (id == R.id.cb_article_like) {
            // A CheckBox toggles itself before its click listener runs, so isChecked is already
            // the state the user asks for.
            presenter.likeArticle(likeView.isChecked());
        } else if (id == R.id.cb_article_collect) {
            presenter.collectArticle(collectView.isChecked(), true);
        } else if (id == R.id.tv_follow && detail != null) {
            if (following) {
                presenter.unfollowMember(this, detail.authorUid);
            } else {
                presenter.followMember(this, detail.authorUid);
            }
        } else if (id == R.id.tv_send_comment) {
            // Blank or whitespace-only text sends nothing.
            String text = commentInput.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                presenter.commentOnArticle(text, 0, 0);
            }
        } else if (id == R.id.iv_article_more && detail != null) {
            // The owner gets a confirm dialog whose confirm button deletes the article; anyone
            // else reports it at once.
            if (detail.owner) {
                DialogUtils.showTwoButtonDialog(this, "确定要删除这篇文章吗？", "取消", null, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.deleteArticle();
                    }
                });
            } else {
                presenter.reportComment();
            }
        }
    }

    @Override
    public void handleDetail(ArticleDetailVo vo) {
        detail = vo;
        titleView.setText(vo.title);
        authorView.setText(vo.displayName);
        locationView.setText(vo.location);
        // An empty place hides its row rather than leaving a blank line.
        locationView.setVisibility(TextUtils.isEmpty(vo.location) ? View.GONE : View.VISIBLE);
        contentView.setText(vo.content);
        if (!TextUtils.isEmpty(vo.userAvatar)) {
            ImageEngine.load(vo.userAvatar).placeholder(R.drawable.default_avatar).build().into(avatarView);
        }
        // Old image views are cleared so a repeated detail answer does not add the images twice.
        imagesLayout.removeAllViews();
        if (vo.articleImageList != null) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (ArticleDetailVo.ArticleImageVo image : vo.articleImageList) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each image keeps its aspect ratio at full screen width: on a 1080-pixel screen
                // an 800×600 image gets 1080*600/800 = 810 pixels; without both sizes the height
                // falls back to two thirds of the width, 720.
                int height = image.width > 0 && image.height > 0 ? width * image.height / image.width : width * 2 / 3;
                imagesLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                ImageEngine.load(image.fullUrl).build().into(imageView);
            }
        }
        // The label follows the like state: likeCountAftText when liked, likeCountPreText when
        // not.
        liked = vo.currentUserLike;
        likeView.setChecked(liked);
        likeView.setText(liked ? vo.likeCountAftText : vo.likeCountPreText);
        collectView.setChecked(vo.isCollection);
        // followStatus 0 or 2 means not followed; any other value counts as followed.
        following = vo.followStatus != 0 && vo.followStatus != 2;
        // Hidden on one's own article and when the page was opened from the story page.
        followView.setVisibility(vo.owner || "story".equals(sourceTag) ? View.GONE : View.VISIBLE);
        followView.setText(following ? "已关注" : "关注");
        // Recommendations are asked for only when the article carries a search condition; their
        // callbacks below leave the page unchanged.
        if (!TextUtils.isEmpty(vo.goodHouseSearchCondition)) {
            presenter.requestRecommend(vo.goodHouseSearchCondition);
        }
    }

    @Override
    public void handleSpecialSDetail(SpecialArticleDetailVo vo) {
    }

    @Override
    public void handleNetError(String tag, TJError error) {
        // Falls back to a timeout message when the error has no text.
        ToastMaker.makeText(this, TextUtils.isEmpty(error.getMessage()) ? "请求超时，请稍后重试" : error.getMessage(), 0).show();
        // Before any detail has arrived an error closes the page; after that it only shows the
        // toast.
        if (detail == null) {
            finish();
        }
    }

    @Override
    public void GetComment(SearchArticleCommentData data) {
        // Rows are rebuilt from scratch on each answer, and the count is shown even when items is
        // null.
        commentsLayout.removeAllViews();
        commentCountView.setText("评论 " + data.totalCount);
        if (data.items == null) {
            return;
        }
        for (ArticleCommentVo comment : data.items) {
            TextView row = new TextView(this);
            // Each comment is one plain text row: user name, a full-width colon, then the text.
            row.setText(comment.userName + "：" + comment.content);
            commentsLayout.addView(row);
        }
    }

    @Override
    public void getCommentFailed() {
    }

    @Override
    public void comment(ArticleCommentResponse.CommentContent content) {
        // After a posted comment the box is emptied and the whole list is fetched again.
        commentInput.setText("");
        presenter.requestComments();
    }

    @Override
    public void commentFail() {
    }

    @Override
    public void like(AddArticleLikeResponse.AddArticleLikeModel data) {
        // setLiked keeps liked, the checkbox and its label in step; a success tip, when present,
        // is opened as a text link.
        setLiked(true);
        if (data.successTip != null) {
            ArticleDetailPresenter.openTextLink(this, data.successTip);
        }
    }

    @Override
    public void dislike() {
        setLiked(false);
    }

    private void setLiked(boolean like) {
        liked = like;
        likeView.setChecked(like);
        // The label needs detail's texts, so before the article loads only the check state
        // changes.
        if (detail != null) {
            likeView.setText(like ? detail.likeCountAftText : detail.likeCountPreText);
        }
    }

    @Override
    public void onRefreshCollectUI(boolean collected, AddFavoriteResponse.AddFavoriteModel data) {
        collectView.setChecked(collected);
        // A null data still updates the check state; only a present articleTip is opened.
        if (data != null && data.articleTip != null) {
            ArticleDetailPresenter.openTextLink(this, data.articleTip);
        }
    }

    @Override
    public void onRefreshOldUI(boolean collected) {
        collectView.setChecked(collected);
    }

    @Override
    public void articleDelete() {
        // DELETE goes into the result so the opening screen learns the article is gone.
        status = ArticleStatus.DELETE;
        finishWithResult();
    }

    @Override
    public void onAddFollowSucceed() {
        following = true;
        followView.setText("已关注");
    }

    @Override
    public void onAddFollowFailed(TJError error) {
        ToastMaker.makeText(this, error.getMessage(), 0).show();
    }

    @Override
    public void onCancelFollowSucceed() {
        following = false;
        followView.setText("关注");
    }

    @Override
    public void onCancelFollowFailed(TJError error) {
        ToastMaker.makeText(this, error.getMessage(), 0).show();
    }

    @Override
    public void onArticleFavoriteCountSucceed(HashMap<Integer, Integer> data) {
    }

    @Override
    public void onArticleFavoriteCountFailed(TJError error) {
    }

    @Override
    public void getArticleRecommendSucceed(FeedStreamDataV5 data) {
    }

    @Override
    public void getArticleRecommendFailed(TJError e) {
    }

    @Override
    public void handleReportCommentSuccess(ReportDiscoveryCommentAndActicleResponse.ReportDiscoveryCommentAndActicleContent data) {
        // Uses the server's report text when it has one, else a default success message.
        ToastMaker.makeText(this, data != null && !TextUtils.isEmpty(data.reportText) ? data.reportText : "举报成功", 0).show();
    }

    @Override
    public void handleReportCommentFail(TJError e) {
        ToastMaker.makeText(this, e.getMessage(), 0).show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finishWithResult sets the result and finishes
        // instead.
        finishWithResult();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(ARTICLE_ID, articleId);
        // The enum travels as a Serializable extra.
        data.putExtra(ARTICLE_STATUS, status);
        data.putExtra("is_current_user_liked", liked);
        // The like texts are sent only once the article has loaded.
        if (detail != null) {
            data.putExtra("article_like_count_pre", detail.likeCountPreText);
            data.putExtra("article_like_count_aft", detail.likeCountAftText);
        }
        // RESULT_OK is set on every exit, including when nothing changed, so a caller has to read
        // the status and like extras to learn what happened.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
