/*
 * Renders one card of an article feed and handles its like, favorite, delete, comment-row and
 * theme-link taps. The constructor inflates the layout, looks up the child views and attaches
 * listeners. A caller then sets flags and listeners and calls bindData for each item; bindData
 * stores the article and position that the click handlers and network callbacks later read.
 * Favorite and like taps send requests whose callbacks update the ArticleFeedVo, the check box or
 * icon, and the favorite id list cached in FavoriteConfig, which bindData also reads to pick the
 * icon state. Deletion asks for confirmation, calls the delete endpoint, drops the id from the
 * cache read with the false flag and reports to OnArticleDeleteListener.
 */
package com.syvero.hotel.find.v.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.imageload.DownloadListener2;
import app.tracking.ExposureTracker;
import app.util.ListUtils;
import app.util.RequestHeaderBuilder;
import app.util.ScreenUtils;
import app.util.StringUtils2;
import tracking.ActionTracker;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import ctrip.foundation.util.StringUtil;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.profile.model.response.AddArticleLikeResponse;
import com.syvero.hotel.business.profile.model.response.AddFavoriteResponse;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.common.view.EllipsizeTextView;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.m.model.ArticleFeedVo;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.m.model.ImageVo;
import com.syvero.hotel.find.m.model.request.ArticleCollectParams;
import com.syvero.hotel.find.m.model.request.ArticleDetailParams;
import com.syvero.hotel.find.presenter.ArticleDetailPresenter;
import com.syvero.hotel.find.presenter.ArticlePopWindowHelper;
import com.syvero.hotel.find.v.adapter.FindHomeArticleAdapter;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.merchantcenter.main.view.RatioImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * describe:自定义view，实现文章信息流列表每个item样式
 */
public class FindHomeArticleFeedView extends LinearLayout implements View.OnClickListener {

    /**
     * Outer card container; isHomeFeed switches its background and top margin, and bindData hides
     * it for layoutType 1 and -1.
     */
    private View cardLayout;

    /**
     * Cover picture whose height-to-width ratio bindData sets from the article image, clamped
     * between 0.5 and 2.
     */
    private RatioImageView coverImage;

    private ImageView videoIcon;

    private TextView cornerMarkView;

    private EllipsizeTextView descView;

    private ImageView authorAvatar;

    private TextView authorName;

    /**
     * Like toggle; this view is its click listener, and its checked state, text and colour follow
     * article.currentUserLike.
     */
    private CheckBox likeCheckBox;

    private TextView locationView;

    private View authorInfoLayout;

    private View commentInfoLayout;

    private RatioImageView themeImage;

    private TextView themeTitle;

    private TextView themeDiscussCount;

    /**
     * Favorite button; its selected state shows whether the article id is in the cached favorite
     * id list.
     */
    private ImageView collectIcon;

    private TextView coverLabelView;

    private ImageView deleteButton;

    /**
     * bindData shows the normal, theme or deleted section according to layoutType.
     */
    private ViewGroup normalLayout;

    private ViewGroup themeLayout;

    private ViewGroup deletedLayout;

    private TextView deletedTitle;

    /**
     * Picks the card variant in bindData: 0 shows the normal section, 2 the theme section, and 1
     * and -1 the deleted section, with -1 also setting its title.
     */
    private int layoutType = 0;

    //当前View是否作为首页信息流的形式展示
    private boolean homeFeed = false;

    /**
     * Item from the latest bindData; the click handlers read it, so an item must be bound before
     * any tap is handled.
     */
    private ArticleFeedVo article;

    //最近一次收藏、取消收藏请求对应的文章
    private ArticleFeedVo collectArticle;

    /**
     * Adapter position from bindData; it goes to tracking, to stats as position + 1, and to the
     * delete and comment listeners.
     */
    private int position;

    private Context context;

    /**
     * Optional; likeToServer skips the stats report when it is null.
     */
    private FindHomeArticleAdapter.StatsInfo statsListener;

    private OnArticleDeleteListener deleteListener;
    //上一次收藏、取消收藏的时间，间隔300ms内不能连续请求收藏和取消收藏的网络接口
    private long lastClickTime = 0;

    //是否展示删除按钮
    private boolean showDeleteButton = false;

    //是否隐藏收藏按钮
    private boolean hideCollectIcon = false;

    /**
     * pageType, pageCode and pageKey come from the constructor and are only forwarded to the click
     * tracking calls.
     */
    private int pageType = 0;

    private OnCommentClickListener commentListener;

    private ImageView beautifulHouseIcon;

    private String pageCode;

    private String pageKey;

    /**
     * Written as maintitle into the JSON keys set in bindData; set through seetModuleName and null
     * until then.
     */
    private String moduleName;

    /**
     * Inflates the item layout and attaches it as a child before initViews, because the lookups
     * need the inflated children; bindListeners must come after initViews because it uses the
     * looked-up views.
     */
    public FindHomeArticleFeedView(Context context, @Nullable AttributeSet attrs, int pageType, String pageCode, String pageKey) {
        super(context, attrs);
        this.context = context;
        this.pageType = pageType;
        this.pageCode = pageCode;
        this.pageKey = pageKey;
        LayoutInflater.from(context).inflate(2131494277, this, true);
        initViews();
        setClickable(true);
        bindListeners();
    }

    public void seetModuleName(String name) {
        this.moduleName = name;
    }

    public void setOnArticleDeleteListener(OnArticleDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Outside the home feed the card uses bg_feed and no top margin; in the home feed it gets
     * another background and a 5 dp top margin. The cast requires the card's layout params to be
     * FrameLayout.LayoutParams.
     */
    public void isHomeFeed(boolean homeFeed) {
        this.homeFeed = homeFeed;
        if (!homeFeed) {
            this.cardLayout.setBackgroundResource(R.drawable.bg_feed);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.cardLayout.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dpToPx(context, 0F);
            this.cardLayout.setLayoutParams(layoutParams);
        } else {
            this.cardLayout.setBackgroundResource(2131231011);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.cardLayout.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dpToPx(context, 5F);
            this.cardLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only stored; it takes effect on the next bindData call.
     */
    public void isShowDeleteBtn(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    /**
     * Only stored; it takes effect on the next bindData call.
     */
    public void isHideCollectIcon(boolean hideCollectIcon) {
        this.hideCollectIcon = hideCollectIcon;
    }

    public void setOnCommentClickListener(OnCommentClickListener l) {
        this.commentListener = l;
    }

    public void setStats(FindHomeArticleAdapter.StatsInfo listener) {
        this.statsListener = listener;
    }

    private void initViews() {
        cardLayout = findViewById(R.id.layout_card_root);
        coverImage = (RatioImageView) findViewById(R.id.img_card_theme);
        videoIcon = (ImageView) findViewById(R.id.img_card_video);
        cornerMarkView = (TextView) findViewById(R.id.tv_corner_mark);
        descView = (EllipsizeTextView) findViewById(R.id.tv_feed_desc);
        //简介只显示2行
        descView.setMaxLines(2);
        authorAvatar = (ImageView) findViewById(R.id.img_author_avatar);
        authorName = (TextView) findViewById(R.id.tv_author_name);
        likeCheckBox = (CheckBox) findViewById(R.id.ckb_great);
        // Like taps go to this class's onClick.
        likeCheckBox.setOnClickListener(this);
        locationView = (TextView) findViewById(R.id.tv_location_info);
        authorInfoLayout = findViewById(R.id.layout_author_info);
        commentInfoLayout = findViewById(R.id.layout_comment_info);
        themeLayout = (ViewGroup) findViewById(R.id.layout_feed_item_theme);
        normalLayout = (ViewGroup) findViewById(R.id.card_root);
        deletedLayout = (ViewGroup) findViewById(R.id.layout_feed_item_deleted);
        deletedTitle = (TextView) findViewById(R.id.tv_deleted_messsage);
        themeImage = (RatioImageView) findViewById(R.id.img_theme_pic);
        themeTitle = (TextView) findViewById(R.id.tv_theme_title);
        themeDiscussCount = (TextView) findViewById(R.id.tv_theme_discuss);
        collectIcon = (ImageView) findViewById(R.id.img_collect_btn);
        coverLabelView = (TextView) findViewById(R.id.tv_cover_label);
        deleteButton = (ImageView) findViewById(R.id.img_delete);
        beautifulHouseIcon = (ImageView) findViewById(R.id.img_beautiful_house);
    }


    private void bindListeners() {
        // CompoundButton toggles itself before its click listener runs, so onClick reads the new
        // checked state and this listener can stay empty.
        likeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //点赞状态在onClick中处理
            }
        });
        themeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the home image link in the in-app browser only when the bound article has
                // a home image.
                if (article.homeImage != null) {
                    BrowserOpener.createBuilder(context)
                            .open(article.homeImage.link);
                }
            }
        });
        commentInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentListener != null) {
                    commentListener.onCommentClicked(article, position);
                }
            }
        });
        collectIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //避免用户连缀收藏、取消收藏造成的多次请求
                long currentTime = System.currentTimeMillis();
                // Taps within 300 ms of the last accepted request are dropped; e.g. after a
                // request at 800 ms, a tap at 1000 ms (200 ms later) is ignored and one at 1100 ms
                // (300 ms later) goes through.
                if (currentTime - lastClickTime < 300) {
                    return;
                }
                // Only logged-in taps set lastClickTime, so a logged-out tap starts no new 300 ms
                // window. The tracked value is 1 for an add, 0 for a removal and 2 when not logged
                // in.
                if (SyveRoApplication.getInstance().isLogin()) {
                    lastClickTime = currentTime;
                    //打点
                    ExposureTracker.trackFavoriteClick(view, pageType, pageCode, position, pageKey, article.articleId, !article.isCollection ? 1 : 0);
                    if (article.isCollection) {
                        requestRemoveFavorite();
                    } else {
                        requestAddFavorite();
                    }
                } else {
                    //打点
                    ExposureTracker.trackFavoriteClick(view, pageType, pageCode, position, pageKey, article.articleId, 2);
                    // Casts context to Activity, so this view must be created with an Activity
                    // context.
                    LoginMobileActivity.startMeFromFavorite((Activity) context, 10005);
                }
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行删除文章操作
                showDeleteConfirm();
            }
        });
    }

    /**
     * Stores the article in collectArticle before sending, so the callback updates that article
     * even if the view is rebound to another item first. articleStatus is true when the pop window
     * helper reports nothing shown today; the success callback then saves the show time.
     */
    private void requestAddFavorite() {
        collectArticle = article;
        ArticleCollectParams params = new ArticleCollectParams();
        params.parameter.articleId = article.articleId;
        params.parameter.articleStatus = !ArticlePopWindowHelper.getInstance().isShownToday();
        Type type = new TypeToken<AddFavoriteResponse>() {
        }.getType();
        new RequestConfig.Builder<Void>().setUrl(ApiHelper.getFunctionUrl(EnumRequestType.addFavorite)).setParams(params).addHeader(RequestHeaderBuilder.build(context)).setResponseType(type).create(context, collectCallback);
    }

    /**
     * On success, adds the id to the cached favorites if absent, creating a new list when none is
     * cached, and marks the article collected. A non-null result is cast to AddFavoriteModel and
     * its articleTip, if present, is opened as a text link.
     */
    private NetCallback collectCallback = new NetCallback() {
        @Override
        public void onNetSuccess(Object result, Object extra) {
            //收藏成功，缓存文章id
            ArticleFeedVo article = collectArticle;
            List<Long> idList = FavoriteConfig.loadFavoriteIds();
            if (idList == null) {
                idList = new ArrayList<>();
                idList.add(Long.valueOf(article.articleId));
                FavoriteConfig.saveFavoriteIds(idList);
            } else if (idList != null && !idList.contains(Long.valueOf(article.articleId))) {
                idList.add(Long.valueOf(article.articleId));
                FavoriteConfig.saveFavoriteIds(idList);
            }
            article.isCollection = true;
            // Reference check: a recycled view now bound to another article keeps that article's
            // icon state.
            if (article == FindHomeArticleFeedView.this.article) {
                collectIcon.setSelected(true);
            }
            invalidate();
            if (result != null || result instanceof AddFavoriteResponse.AddFavoriteModel) {
                AddFavoriteResponse.AddFavoriteModel data = (AddFavoriteResponse.AddFavoriteModel) result;
                if (data != null && data.articleTip != null)
                    ArticleDetailPresenter.openTextLink(context, data.articleTip);
            }
            //记录时间
            ArticlePopWindowHelper.getInstance().saveShowTime(System.currentTimeMillis());
            ActionTracker.track();
        }

        // On failure article.isCollection and the icon stay unchanged; only the error message is
        // shown.
        @Override
        public void onNetError(TJError error, Object extra) {
            invalidate();
            ToastMaker.makeText(context, error.getMessage(), 0).show();
        }
    };

    /**
     * Same pattern as requestAddFavorite, without articleStatus, against the deletefavorite
     * endpoint with its own callback.
     */
    private void requestRemoveFavorite() {
        collectArticle = article;
        ArticleCollectParams params = new ArticleCollectParams();
        params.parameter.articleId = article.articleId;
        Type type = new TypeToken<SyveRoResponse<Void>>() {
        }.getType();
        new RequestConfig.Builder<Void>().setUrl(ApiHelper.getFunctionUrl(EnumRequestType.deletefavorite)).setParams(params).addHeader(RequestHeaderBuilder.build(context)).setResponseType(type).create(context, cancelCollectCallback);
    }

    /**
     * Removes every matching id through the iterator, which avoids a
     * ConcurrentModificationException. It saves the list only when it was non-empty, then clears
     * the collected flag and, if the view still shows that article, the icon.
     */
    private NetCallback<Void> cancelCollectCallback = new NetCallback<Void>() {
        @Override
        public void onNetSuccess(Void apiResponse, Object extra) {
            //取消收藏成功，从缓存中删除对应文章id
            ArticleFeedVo article = collectArticle;
            List<Long> idList = FavoriteConfig.loadFavoriteIds();
            if (ListUtils.isNotEmpty(idList)) {
                for (Iterator<Long> iterator = idList.iterator(); iterator.hasNext(); ) {
                    long id = iterator.next();
                    if (id == article.articleId) {
                        iterator.remove();
                    }
                }
                FavoriteConfig.saveFavoriteIds(idList);
            }
            article.isCollection = false;
            if (article == FindHomeArticleFeedView.this.article) {
                collectIcon.setSelected(false);
            }
            invalidate();
        }

        @Override
        public void onNetError(TJError error, Object extra) {
            invalidate();
            if (context != null) {
                ToastMaker.makeText(context, error.getMessage(), 0).show();
            }
        }
    };

    /**
     * Returns the article from the latest bindData, or null before the first bind.
     */
    public ArticleFeedVo getData() {
        return article;
    }

    /**
     * Logged in: tracks 1 for a like or 0 for an unlike from the already toggled box, then sends
     * the new state. Logged out: tracks 2, undoes the toggle and opens login.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(this.likeCheckBox)) {
            if (SyveRoApplication.getInstance().isLogin()) {
                //打点
                ExposureTracker.trackLikeClick(v, pageType, pageCode, position, pageKey, article.articleId, likeCheckBox.isChecked() ? 1 : 0);
                likeToServer(this.likeCheckBox.isChecked());
            } else {
                //打点
                ExposureTracker.trackLikeClick(v, pageType, pageCode, position, pageKey, article.articleId, 2);
                likeCheckBox.setChecked(!likeCheckBox.isChecked());
                LoginMobileActivity.startMe(this.context, null);
            }
        }
    }

    /**
     * Sends AddLike or DeleteLike and, if a stats listener is set, reports the one-based position;
     * e.g. position 0 is sent as "1".
     */
    public void likeToServer(boolean isLike) {
        if (isLike) {
            requestLikeAction("AddLike");
            if (statsListener != null)
                statsListener.sendAction((position + 1) + "", "点赞", article.articleId + "");
        } else {
            requestLikeAction("DeleteLike");
            if (statsListener != null)
                statsListener.sendAction((position + 1) + "", "取消点赞", article.articleId + "");
        }
    }

    /**
     * Any action other than AddLike is sent as a dislike request; both requests are tagged with
     * this view's hashCode.
     */
    private void requestLikeAction(String action) {
        if (action.equals("AddLike")) {
            ArticleDetailParams params = new ArticleDetailParams();
            params.parameter.articleId = article.articleId;
            Type type = new TypeToken<AddArticleLikeResponse>() {
            }.getType();
            new RequestConfig.Builder<Void>().setUrl(ApiHelper.getFunctionUrl(EnumRequestType.articleLike)).setParams(params).setTag(hashCode()).addHeader(RequestHeaderBuilder.build(context)).setResponseType(type).create(context, likeCallback);

        } else {
            ArticleDetailParams params = new ArticleDetailParams();
            params.parameter.articleId = article.articleId;
            Type type = new TypeToken<SyveRoResponse<Void>>() {
            }.getType();
            new RequestConfig.Builder<Void>().setUrl(ApiHelper.getFunctionUrl(EnumRequestType.articleDislike)).setParams(params).setTag(hashCode()).addHeader(RequestHeaderBuilder.build(context)).setResponseType(type).create(context, dislikeCallback);
        }
    }

    //取消点赞
    private NetCallback<Void> dislikeCallback = new NetCallback<Void>() {
        // Confirms the unlike: unchecks the box, clears currentUserLike and shows the pre-like
        // count text in grey.
        @Override
        public void onNetSuccess(Void apiResponse, Object extra) {
            likeCheckBox.setChecked(false);
            article.currentUserLike = false;
            likeCheckBox.setText(article.likeCountPreText);
            likeCheckBox.setTextColor(getResources().getColor(R.color.grey_9));
        }

        // On failure the box keeps the state the tap gave it, and only a toast is shown.
        @Override
        public void onNetError(TJError error, Object extra) {
            if (context != null) {
                ToastMaker.makeText(context, error.getMessage(), 0).show();
            }
        }
    };

    //点赞
    private NetCallback<AddArticleLikeResponse.AddArticleLikeModel> likeCallback = new NetCallback<AddArticleLikeResponse.AddArticleLikeModel>() {
        // Confirms the like, shows the post-like count text in orange, and opens the response's
        // successTip as a text link when present.
        @Override
        public void onNetSuccess(AddArticleLikeResponse.AddArticleLikeModel apiResponse, Object extra) {
            likeCheckBox.setChecked(true);
            article.currentUserLike = true;
            likeCheckBox.setText(article.likeCountAftText);
            likeCheckBox.setTextColor(getResources().getColor(R.color.new_orange));
            if (context != null && apiResponse != null && apiResponse.successTip != null) {
                ArticleDetailPresenter.openTextLink(context, apiResponse.successTip);
            }
        }

        @Override
        public void onNetError(TJError error, Object extra) {
            if (context != null) {
                ToastMaker.makeText(context, error.getMessage(), 0).show();
            }
        }
    };

    /**
     * Rebinds the view for one item. It resets both images to the placeholder before the async
     * loads, so a recycled view does not keep the previous picture while loading. It then picks
     * the visible sections by layoutType and by whether the item is an ArticleDraft.
     */
    public void bindData(final ArticleFeedVo article, final int position, final int itemHeight) {
        // A zero or negative itemHeight keeps the height already in the layout params.
        if (itemHeight > 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = itemHeight;
            setLayoutParams(layoutParams);
        }
        this.position = position;
        this.article = article;
        ArticleImage articleImage = article.articleImage;
        ImageVo homeImage = article.homeImage;
        coverImage.setImageResource(R.drawable.default_unit_big);
        themeImage.setImageResource(R.drawable.default_unit_big);
        // Theme cards show the home image at a fixed 1.5 ratio; other layouts show the article
        // image.
        if (this.layoutType == 2) {
            final ImageVo homeImageVo = article.homeImage;
            themeImage.setRatio(1.5F);
            if (homeImageVo != null && homeImageVo.url != null) {
                ImageEngine.loadWithCallback(getContext(), homeImageVo.url, new DownloadListener2() {
                    @Override
                    public void onDownloadFailure(String url, long downloadId) {
                        // On failure the placeholder is stretched with FIT_XY; on success the
                        // bitmap is center-cropped.
                        themeImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        themeImage.setImageResource(R.drawable.default_unit_big);
                    }

                    @Override
                    public void onDownloadComplete(String url, Bitmap bitmap, long downloadId) {
                        themeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        themeImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onDownloadStart(String url, long downloadId) {

                    }
                });
            }
        } else {
            if (article.isVideo) {
                videoIcon.setVisibility(VISIBLE);
            } else {
                videoIcon.setVisibility(GONE);
            }
            // The ratio is height over width clamped to [0.5, 2]; e.g. width 600 and height 1800
            // give 3.0, shown as 2.0, and width 1000 and height 300 give 0.3, shown as 0.5. A zero
            // width with a positive height gives infinity, which clamps to 2. Without a positive
            // height the cover is square.
            if (articleImage != null && articleImage.getHeight() > 0) {
                float ratio = articleImage.getHeight() * 1.0f / articleImage.getWidth();
                if (ratio > 2.0f) {
                    ratio = 2.0f;
                } else if (ratio < 0.5) {
                    ratio = 0.5f;
                }
                coverImage.setRatio(ratio);
            } else {
                coverImage.setRatio(1F);
            }
            if (articleImage != null && articleImage.getUrl() != null) {
                ImageEngine.loadWithCallback(getContext(), articleImage.getUrl(), new DownloadListener2() {
                    @Override
                    public void onDownloadFailure(String url, long downloadId) {
                        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        coverImage.setImageResource(R.drawable.default_unit_big);
                    }

                    @Override
                    public void onDownloadComplete(String url, Bitmap bitmap, long downloadId) {
                        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        coverImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onDownloadStart(String url, long downloadId) {

                    }
                });
            }
        }
        // The corner mark is shown only when the article has non-empty text for it.
        if (StringUtils2.isNotEmpty(article.cornerMark)) {
            cornerMarkView.setText(article.cornerMark);
            cornerMarkView.setVisibility(VISIBLE);
        } else {
            cornerMarkView.setVisibility(GONE);
        }

        descView.setText(article.content);
        String avatarUrl = article.userAvatar;
        // Shows the hotel logo when one is set, otherwise the user avatar.
        ImageEngine.load(!TextUtils.isEmpty(article.hotelLogoUrl) ? article.hotelLogoUrl : avatarUrl).placeholder(2131232719).into(authorAvatar);
        // Drafts hide the author info and show the comment row only when getNewCommentText is
        // non-empty. They skip the layoutType handling, so like and favorite state are not
        // refreshed for them.
        if (article instanceof ArticleDraft) {
            authorInfoLayout.setVisibility(GONE);
            if (StringUtil.isEmpty(((ArticleDraft) article).getNewCommentText())) {
                commentInfoLayout.setVisibility(GONE);
            } else {
                commentInfoLayout.setVisibility(VISIBLE);
            }
        } else {
            cardLayout.setVisibility(VISIBLE);
            if (this.layoutType == 0) {
                themeLayout.setVisibility(GONE);
                normalLayout.setVisibility(VISIBLE);
                deletedLayout.setVisibility(GONE);
                commentInfoLayout.setVisibility(GONE);
                authorInfoLayout.setVisibility(VISIBLE);
                String name2 = article.displayName;
                // The hotel name takes precedence over displayName.
                String nickName = !TextUtils.isEmpty(article.hotelName) ? article.hotelName : name2;
                authorName.setText(nickName);
                likeCheckBox.setChecked(article.currentUserLike);
                int resId = article.currentUserLike ? R.color.new_orange : R.color.grey_9;
                likeCheckBox.setTextColor(getResources().getColor(resId));
                // Attaches a JSON key to the like box; isclick is the inverse of the current like
                // state, the state a tap would set.
                try {
                    JSONObject object = new JSONObject();
                    object.put("maintitle", moduleName);
                    object.put("articleid", article.id);
                    object.put("isclick", !article.currentUserLike);
                    TAVOpenApi.setCustomKey(likeCheckBox, object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The text switches between the after-like and before-like count strings carried
                // by the article.
                likeCheckBox.setText(article.currentUserLike ? this.article.likeCountAftText : this.article.likeCountPreText);

                if (TextUtils.isEmpty(article.location)) {
                    locationView.setVisibility(GONE);
                } else {
                    locationView.setVisibility(VISIBLE);
                    locationView.setText(article.location);
                }

                if (TextUtils.isEmpty(article.coverLabel)) {
                    coverLabelView.setVisibility(GONE);
                } else {
                    coverLabelView.setText(article.coverLabel);
                    coverLabelView.setVisibility(VISIBLE);
                }

                //根据缓存的文章id设置收藏状态
                List<Long> idList = FavoriteConfig.loadFavoriteIds();
                // Reset first because the view may be recycled; then any cached id equal to
                // articleId selects the icon, so the icon follows the cache rather than
                // article.isCollection.
                collectIcon.setSelected(false);
                if (ListUtils.isNotEmpty(idList)) {
                    for (Long id : idList) {
                        if (id == this.article.articleId) {
                            collectIcon.setSelected(true);
                        }
                    }
                } else {
                    collectIcon.setSelected(false);
                }

                // isfavor is article.isCollection inverted.
                try {
                    JSONObject object = new JSONObject();
                    object.put("maintitle", moduleName);
                    object.put("articleid", article.id);
                    object.put("isfavor", !article.isCollection);
                    TAVOpenApi.setCustomKey(collectIcon, object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (this.layoutType == 2) {
                // Theme card: only the theme section shows, with the title and discuss count, and
                // the tracking key uses themeid instead of articleid.
                themeLayout.setVisibility(VISIBLE);
                normalLayout.setVisibility(GONE);
                deletedLayout.setVisibility(GONE);
                themeTitle.setText(article.title);
                themeDiscussCount.setText(article.discussCount);
                try {
                    JSONObject object = new JSONObject();
                    object.put("maintitle", moduleName);
                    object.put("themeid", article.id);
                    TAVOpenApi.setCustomKey(themeLayout, object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (this.layoutType == 1) {
                // Layout types 1 and -1 hide the card and show the deleted section; only -1 sets
                // its title from the article.
                cardLayout.setVisibility(GONE);
                themeLayout.setVisibility(GONE);
                normalLayout.setVisibility(GONE);
                deletedLayout.setVisibility(VISIBLE);
            } else if (this.layoutType == -1) {
                cardLayout.setVisibility(GONE);
                themeLayout.setVisibility(GONE);
                normalLayout.setVisibility(GONE);
                deletedLayout.setVisibility(VISIBLE);
                deletedTitle.setText(article.title);
            }
        }

        // Applied on every bind after the layout branch, so these flags also cover drafts and
        // theme cards.
        if (hideCollectIcon) {
            collectIcon.setVisibility(GONE);
        } else {
            collectIcon.setVisibility(VISIBLE);
        }
        if (showDeleteButton) {
            deleteButton.setVisibility(VISIBLE);
        } else {
            deleteButton.setVisibility(GONE);
        }
        // INVISIBLE rather than GONE keeps the icon's space reserved.
        if (this.article.beautifulHouse) {
            beautifulHouseIcon.setVisibility(VISIBLE);
        } else {
            beautifulHouseIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * Shows the confirm dialog only while the Activity is not finishing. The left button does
     * nothing and the right one sends the delete request. Requires an Activity context.
     */
    private void showDeleteConfirm() {
        if (!((Activity) context).isFinishing()) {
            String message = "确定要删除这篇文章吗？";
            String leftString = "取消";
            String rightString = "确定";

            DialogUtils.showTwoButtonDialog(context, message, leftString, new OnClickListener() {
                        public void onClick(View v) {
                        }
                    }, rightString,
                    new OnClickListener() {
                        public void onClick(View v) {
                            // 执行删除文章操作
                            requestDeleteArticle();
                        }
                    });
        }
    }

    /**
     * The response type comes from Guava's TypeToken. The callback reads the article, position and
     * deleteListener fields when the response arrives, so a rebind before then changes which
     * article is reported.
     */
    private void requestDeleteArticle() {
        Type type = new com.google.common.reflect.TypeToken<SyveRoResponse<Void>>() {
        }.getType();

        ArticleDetailParams params = new ArticleDetailParams();
        params.parameter.articleId = this.article.articleId;

        new RequestConfig.Builder<Void>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.articleDelete))
                .setParams(params)
                .setResponseType(type)
                .setContext(context)
                .create(new NetCallback() {

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        ToastMaker.makeText(context, error.getMessage(), 0).show();
                    }

                    @Override
                    public void onNetSuccess(Object response, Object extra) {
                        //删除成功，从缓存中删除对应文章id
                        List<Long> idList = FavoriteConfig.loadFavoriteIds(false);
                        // The cache used here is read and saved with the false flag, while the
                        // favorite callbacks use the default calls.
                        if (ListUtils.isNotEmpty(idList)) {
                            for (Iterator<Long> iterator = idList.iterator(); iterator.hasNext(); ) {
                                long id = iterator.next();
                                if (id == article.articleId) {
                                    iterator.remove();
                                    // break stops after the first match, whereas
                                    // cancelCollectCallback removes every match.
                                    break;
                                }
                            }
                            FavoriteConfig.saveFavoriteIds(idList, false);
                        }
                        if (deleteListener != null) {
                            deleteListener.onArticleDeleted(article, position);
                        }
                    }
                });
    }

    /**
     * Called after a successful delete with the article and position read at response time.
     */
    public interface OnArticleDeleteListener {
        void onArticleDeleted(ArticleFeedVo article, int position);
    }

    /**
     * Called from the comment row click with the bound article and position.
     */
    public interface OnCommentClickListener {
        void onCommentClicked(ArticleFeedVo article, int position);
    }


}
