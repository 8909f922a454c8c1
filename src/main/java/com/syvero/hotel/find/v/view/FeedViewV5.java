/*
 * A card view for one feed article that shows its content and lets the user like it or mark it as
 * a favorite. bindData stores the article, its position and its content type, then shows one of
 * several sections and starts loading images in the background: the normal card with author, like
 * and favorite controls, a recommendation banner, or a placeholder. A tap on the like box or the
 * favorite icon first checks login, then sends a network request through RequestConfig, and the
 * matching NetCallback updates the model and the control. The favorite callbacks also update the
 * locally stored id list in FavoriteConfig, and they act on the article recorded in
 * favoriteArticle when the request was sent. The like callbacks act on whatever article is bound
 * when the response arrives. For the normal and recommend types, bindData attaches JSON analytics
 * keys to controls through TAVOpenApi, using the module name set beforehand.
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
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.imageload.DownloadListener2;
import tracking.ActionTracker;
import app.util.ListUtils;
import app.util.RequestHeaderBuilder;
import app.util.ScreenUtils;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import ctrip.foundation.util.StringUtil;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.model.response.AddArticleLikeResponse;
import com.syvero.hotel.business.profile.model.response.AddFavoriteResponse;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.common.view.EllipsizeTextView;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.m.model.ArticleFeedModelVo;
import com.syvero.hotel.find.m.model.ArticleFeedVo;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.m.model.ImageVo;
import com.syvero.hotel.find.m.model.request.ArticleCollectParams;
import com.syvero.hotel.find.m.model.request.ArticleDetailParams;
import com.syvero.hotel.find.v.adapter.ArticleAdapterV5;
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

public class FeedViewV5 extends LinearLayout implements View.OnClickListener {
    /**
     * card home
     */
    private ViewGroup recommendLayout;
    private RatioImageView homeImageView;
    private TextView recommendTitle;
    private TextView discussCountText;


    private View cardLayout;
    private TextView cornerMarkText;
    private ViewGroup normalLayout;
    private RatioImageView cardImage;
    private EllipsizeTextView descText;
    private View authorInfoLayout;
    private View commentInfoLayout;
    private ImageView authorAvatar;
    private TextView authorName;
    private CheckBox likeCheckBox;
    private TextView locationText;

    private ViewGroup placeholderLayout;
    private TextView placeholderTitle;

    private ArticleFeedVo data;
    /**
     * The article whose add- or delete-favorite request was sent last
     */
    private ArticleFeedVo favoriteArticle;
    private ImageView favoriteIcon;
    private OnCommentClickListener commentClickListener;
    /**
     * Adapter position given to bindData; it is reported one-based to stats and passed unchanged
     * to the comment listener.
     */
    private int position;
    private Context context;
    private String moduleName;

    /**
     * Optional tracker; when null, like and unlike taps send their requests but record nothing.
     */
    private ArticleAdapterV5.StatsTracker stats;
    /**
     * Discovery content type copied from the model in bindData: 0 is the normal card, 2 the
     * recommendation banner, and 1 and -1 placeholders. Any other value leaves the section
     * visibility as it was.
     */
    private int contentType = 0;
    private TextView coverLabel;
    private boolean homeFeed = false;

    /**
     * 最后的收藏点击时间
     */
    private long lastClickTime = 0;

    /**
     * The layout is inflated into this view with attachToRoot true, so initViews can find its
     * children; setListeners must run after initViews because it attaches listeners to those
     * children.
     */
    public FeedViewV5(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cell_feed_home, this, true);
        initViews();
        this.setClickable(true);
        setListeners();
    }

    /**
     * UE统计模块名称
     */
    public void seetModuleName(String moduleName) {

        // Only stored here; bindData puts it into the analytics JSON, so set it before bindData or
        // the current card's keys carry the old or null value.
        this.moduleName = moduleName;
    }

    /**
     * 判断该卡片是否是首页流
     */
    public void isHomeFeed(boolean flag) {
        // Switches the card frame between the flat feed background with no top margin and the
        // rounded white card with a 5 dp top margin.
        this.homeFeed = flag;
        if (!this.homeFeed) {
            cardLayout.setBackgroundResource(R.drawable.bg_feed);
            // The cast requires cardLayout's parent to be a FrameLayout; any other parent would
            // throw ClassCastException here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardLayout.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dpToPx(context, 0);
            cardLayout.setLayoutParams(layoutParams);
        } else {
            cardLayout.setBackgroundResource(R.drawable.base_card_round_corner_white);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardLayout.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dpToPx(context, 5);
            cardLayout.setLayoutParams(layoutParams);
        }
    }

    public void setOnCommentClickListener(OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setStats(ArticleAdapterV5.StatsTracker stats) {
        // May be null, in which case likeToServer skips tracking.
        this.stats = stats;
    }

    private void initViews() {
        // findViewById searches the children inflated in the constructor, so this must not run
        // before inflation.
        cardLayout = findViewById(R.id.root_layout);

        cardImage = (RatioImageView) findViewById(R.id.img_card_theme);
        cornerMarkText = (TextView) findViewById(R.id.tv_card_corner_mark);

        descText = (EllipsizeTextView) findViewById(R.id.tv_feed_desc);
        // Limits the description to two lines; EllipsizeTextView handles the truncation.
        descText.setMaxLines(2);

        authorAvatar = (ImageView) findViewById(R.id.img_author_avatar);
        authorName = (TextView) findViewById(R.id.tv_author_name);
        likeCheckBox = (CheckBox) findViewById(R.id.ckb_great);
        // Routes like taps to this view's onClick, which reads the checkbox state after the tap
        // has toggled it.
        likeCheckBox.setOnClickListener(this);

        locationText = (TextView) findViewById(R.id.tv_location);
        authorInfoLayout = findViewById(R.id.layout_author_info);
        commentInfoLayout = findViewById(R.id.layout_comment_info);

        recommendLayout = (ViewGroup) findViewById(R.id.layout_recommend);

        normalLayout = (ViewGroup) findViewById(R.id.layout_normal);

        placeholderLayout = (ViewGroup) findViewById(R.id.layout_placeholder);
        placeholderTitle = (TextView) findViewById(R.id.tv_placeholder_title);

        homeImageView = (RatioImageView) findViewById(R.id.img_home_theme);
        recommendTitle = (TextView) findViewById(R.id.tv_recommend_title);
        discussCountText = (TextView) findViewById(R.id.tv_discuss_count);
        favoriteIcon = (ImageView) findViewById(R.id.img_favorite);
        coverLabel = (TextView) findViewById(R.id.tv_cover_label);
    }

    private void setListeners() {
        // setChecked calls in bindData and in the like callbacks also fire this listener, so
        // leaving it empty keeps a rebind from sending like requests.
        likeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // like requests are sent from onClick, nothing to do here
            }
        });

        /**
         *  设置点击跳转
         */
        recommendLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recommend link from the currently bound model. The recommend layout is
                // visible for contentType 2, where homeImage may still be absent; then the tap does
                // nothing.
                if (data.homeImage != null) {
                    BrowserOpener.createBuilder(context)
                            .open(data.homeImage.link);
                }
            }
        });

        commentInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the article and position from the latest bindData, so the handler sees
                // the current card even after the view is reused.
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick(data, position);
                }
            }
        });

        favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: a tap within 300 ms of the last accepted tap is ignored. For example,
                // with lastClickTime 1000, a tap at 1200 gives 200 and returns, while one at 1350
                // gives 350 and goes on.
                long currTime = System.currentTimeMillis();
                if (currTime - lastClickTime < 300) {
                    return;
                }
                if (SyveRoApplication.getInstance().isLogin()) {
                    // Only accepted taps by a logged-in user move the timestamp, so taps while
                    // logged out never block a later tap.
                    lastClickTime = currTime;
                    // The request chosen follows the model's flag, not the icon, and the icon
                    // changes only in the success callbacks.
                    if(data.isCollection) {
                        deleteFavorite();
                    } else {
                        addFavorite();
                    }
                } else {
                    // The context must be an Activity here because the login screen is started for
                    // a result.
                    LoginMobileActivity.startMeFromFavorite((Activity) context, 10005);
                }
            }
        });
    }

    /**
     * Success handler for addFavorite; it records the article id locally, marks the article as
     * collected and selects the icon.
     */
    private NetCallback addFavoriteCallback = new NetCallback() {
        private static final long serialVersionUID = 5119005588603337067L;

        @Override
        public void onNetSuccess(Object result, Object userCtx) {
            List<Long> favoriteIds = FavoriteConfig.getFavoriteIds();
            // Reads the article recorded when the request was sent, because data may now hold
            // another article if the view was rebound while the request was in flight.
            ArticleFeedVo article = favoriteArticle;

            // With no stored list, a new one holding just this id is saved.
            if (favoriteIds == null) {
                favoriteIds = new ArrayList<Long>();
                favoriteIds.add(((long) article.id));
                FavoriteConfig.saveFavoriteIds(favoriteIds);
            } else {
                // The long cast boxes the id as a Long, so contains compares against the stored
                // Long entries; an id already present is not added or saved again.
                if (favoriteIds != null && !favoriteIds.contains((long) article.id)) {
                    favoriteIds.add(((long) article.id));
                    FavoriteConfig.saveFavoriteIds(favoriteIds);
                }
            }

            // The model is marked even if it is no longer shown, so a later bind of the same
            // object shows it as collected.
            article.isCollection = true;
            // The icon is selected only when this view still shows the same article object;
            // otherwise it belongs to another card now.
            if (article == data) {
                favoriteIcon.setSelected(true);
            }
            invalidate();
            ActionTracker.track();
        }

        @Override
        public void onNetError(TJError error, Object userCtx) {
            // The icon was not changed before the request, so an error needs no rollback and only
            // shows the server message.
            invalidate();
            ToastMaker.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Success handler for the AddLike request; it confirms the checked state, marks the bound
     * article as liked and shows the after-like count in orange.
     */
    private NetCallback<AddArticleLikeResponse.AddArticleLikeModel> addLikeCallback = new NetCallback() {
        private static final long serialVersionUID = -2335364328979801724L;

        @Override
        public void onNetSuccess(Object result, Object userCtx) {
            // A null result leaves the checkbox and model as they are.
            if (result != null) {
                likeCheckBox.setChecked(true);
                data.currentUserLike = true;
                likeCheckBox.setText(data.likeCountAftText);
                likeCheckBox.setTextColor(getResources().getColor(R.color.new_orange));
            }
        }

        @Override
        public void onNetError(TJError error, Object userCtx) {
            // On error the checkbox keeps the state the tap gave it; only a toast is shown.
            if (context != null) {
                ToastMaker.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * 不赞
     */
    private NetCallback<Void> deleteLikeCallback = new NetCallback() {
        private static final long serialVersionUID = -6526652888329730952L;

        @Override
        public void onNetSuccess(Object result, Object userCtx) {
            // Confirms the unchecked state, clears the like flag on the bound article and shows
            // the before-like count in grey.
            likeCheckBox.setChecked(false);
            data.currentUserLike = false;
            likeCheckBox.setText(data.likeCountPreText);
            likeCheckBox.setTextColor(getResources().getColor(R.color.grey_9));
        }

        @Override
        public void onNetError(TJError error, Object userCtx) {
            if (context != null) {
                ToastMaker.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Success handler for deleteFavorite; it removes the article id from the stored list and
     * clears the collected state.
     */
    private NetCallback<Void> deleteFavoriteCallback = new NetCallback() {
        private static final long serialVersionUID = 7361981946732970029L;

        @Override
        public void onNetSuccess(Object result, Object userCtx) {
            List<Long> favoriteIds = FavoriteConfig.getFavoriteIds();
            // As in the add callback, the recorded article is used, not data, in case the view was
            // rebound.
            ArticleFeedVo article = favoriteArticle;

            // A null or empty stored list means nothing to remove. The model, and the icon while
            // this view still shows it, are still reset below either way.
            if (ListUtils.isNotEmpty(favoriteIds)) {
                // The iterator removes every entry equal to the id, so duplicates are cleared too,
                // and removal during the loop does not throw.
                Iterator<Long> it = favoriteIds.iterator();
                while (it.hasNext()) {
                    long temp = it.next();
                    // Compares primitive longs after unboxing, so matching is by value.
                    if (temp == article.id) {
                        it.remove();
                    }
                }
                FavoriteConfig.saveFavoriteIds(favoriteIds);
            }

            article.isCollection = false;
            if (article == data) {
                favoriteIcon.setSelected(false);
            }
            invalidate();
        }

        @Override
        public void onNetError(TJError error, Object userCtx) {
            // The collected state was not touched before the request, so an error only redraws and
            // shows the message.
            invalidate();
            if (context != null) {
                ToastMaker.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };


    private void addFavorite() {
        // Recording the article before the request lets addFavoriteCallback update the right model
        // even if bindData replaces data meanwhile.
        favoriteArticle = data;
        ArticleCollectParams param = new ArticleCollectParams();
        param.parameter.articleId = data.id;
        Type type = new TypeToken<AddFavoriteResponse>() {
            private static final long serialVersionUID = 250512125969184177L;
        }.getType();
        new RequestConfig.Builder<>()
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.addFavorite))
                .setParams(param)
                .addHeader(RequestHeaderBuilder.build(context))
                .setResponseType(type)
                .create(context, addFavoriteCallback);
    }

    private void deleteFavorite() {
        // Same recording as in addFavorite, read later by deleteFavoriteCallback.
        favoriteArticle = data;
        ArticleCollectParams param = new ArticleCollectParams();
        param.parameter.articleId = data.id;
        Type type = new TypeToken<SyveRoResponse<Void>>() {
            private static final long serialVersionUID = -3305117553946964970L;
        }.getType();
        new RequestConfig.Builder<>()
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.deletefavorite))
                .setParams(param)
                .addHeader(RequestHeaderBuilder.build(context))
                .setResponseType(type)
                .create(context, deleteFavoriteCallback);
    }

    public ArticleFeedVo getData() {
        return data;
    }

    @Override
    public void onClick(View view) {
        // Only the like checkbox is registered with this listener in initViews, so other views
        // never reach this branch.
        if (view.equals(likeCheckBox)) {
            if (SyveRoApplication.getInstance().isLogin()) {
                // CompoundButton toggles its checked state before calling the click listener, so
                // isChecked is the state the user asked for: true to like, false to unlike.
                likeToServer(likeCheckBox.isChecked());
            } else {
                // When logged out, the toggle is undone so the box again shows the server state,
                // then login is opened.
                likeCheckBox.setChecked(!likeCheckBox.isChecked());
                LoginMobileActivity.startMe(context, null);
            }
        }
    }

    public void likeToServer(boolean isLike) {
        // Sends the request, then records the action when a tracker is set.
        if (isLike) {
            requestLike("AddLike");
            // position + 1 is computed as a number before the string concatenation, so position 4
            // is reported as "5", not "41".
            if (stats != null) {
                // 点赞统计
                stats.track(position + 1 + "", "点赞", data.id + "");
            }
        } else {
            requestLike("DeleteLike");
            if (stats != null) {
                // 取消点赞统计
                stats.track(position + 1 + "", "取消点赞", data.id + "");
            }
        }
    }

    private void requestLike(String api) {
        // Any value other than "AddLike" takes the else branch and sends the unlike request.
        if (api.equals("AddLike")) {
            ArticleDetailParams articleDetailParams = new ArticleDetailParams();
            articleDetailParams.parameter.articleId = data.id;
            Type type = new TypeToken<AddArticleLikeResponse>() {
                private static final long serialVersionUID = 1804238069723385239L;
            }.getType();

            // The request is tagged with this view's hashCode, so requests from this card share
            // one tag.
            new RequestConfig.Builder<>()
                    .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.articleLike))
                    .setParams(articleDetailParams)
                    .setTag(hashCode())
                    .addHeader(RequestHeaderBuilder.build(context))
                    .setResponseType(type)
                    .create(context, addLikeCallback);
        } else {
            // The unlike response is parsed as an empty SyveRoResponse, so deleteLikeCallback gets
            // no usable payload and does not read its result.
            ArticleDetailParams articleDetailParams = new ArticleDetailParams();
            articleDetailParams.parameter.articleId = data.id;
            Type type = new TypeToken<SyveRoResponse<Void>>() {
                private static final long serialVersionUID = 993118403627264633L;
            }.getType();

            new RequestConfig.Builder<>()
                    .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.articleDislike))
                    .setParams(articleDetailParams)
                    .setTag(hashCode())
                    .addHeader(RequestHeaderBuilder.build(context))
                    .setResponseType(type)
                    .create(context, deleteLikeCallback);
        }
    }

    public void bindData(final ArticleFeedModelVo articleFeedModelVo, int position, int defaultHeight) {
        // The model's articleData must be non-null; every field below is read from it.
        final ArticleFeedVo articleDto = articleFeedModelVo.articleData;

        this.contentType = articleFeedModelVo.discoveryContentType;
        // A positive defaultHeight fixes the cell height; zero or less keeps the height from the
        // layout. This needs layout params, so the view must already be in a parent.
        if (defaultHeight > 0) {
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.height = defaultHeight;
            this.setLayoutParams(layoutParams);
        }

        this.position = position;
        // Every tap handler and the like callbacks read data and position, so these fields must be
        // set before the rest of the bind.
        this.data = articleDto;
        final ArticleImage articleImage = articleDto.articleImage;
        final ImageVo homeImage = articleDto.homeImage;

        // Both image views are reset to the default drawable first, so a reused view does not show
        // the previous article's picture while the new one loads.
        cardImage.setImageResource(R.drawable.default_unit_big);
        homeImageView.setImageResource(R.drawable.default_unit_big);

        // Type 2 loads the banner image into homeImageView. Every other type loads the article
        // image into cardImage, even though types 1 and -1 then hide the card.
        if (this.contentType == 2) {
            {
                final ImageVo imageVo = homeImage;
                // The banner uses a fixed 1.5 ratio whatever the image size.
                homeImageView.setRatio(1.5f);
                if (imageVo != null && imageVo.url != null) {
                    // With no homeImage or no URL, the view keeps the default drawable set above.
                    ImageEngine.loadWithCallback(getContext(), imageVo.url,
                            new DownloadListener2() {
                                @Override
                                public void onDownloadStart(String url, long bytesRemaining) {
                                }

                                @Override
                                public void onDownloadComplete(String url,
                                                               Bitmap data, long bytesRemaining) {
                                    // A downloaded bitmap is center-cropped to fill the fixed
                                    // ratio.
                                    homeImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    homeImageView.setImageBitmap(data);
                                }

                                @Override
                                public void onDownloadFailure(String url, long bytesRemaining) {
                                    // On failure the default drawable is stretched with FIT_XY,
                                    // matching the placeholder look.
                                    homeImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    homeImageView.setImageResource(R.drawable.default_unit_big);
                                }
                            });
                }
            }
        } else {
            // 卡片的图片
            if (articleImage != null && articleImage.getHeight() > 0) {
                // Float division gives height over width. A height of 0 or below skips this
                // branch, while a width of 0 gives Infinity, which the clamp below turns into 2.
                float ratio = articleImage.getHeight() * 1.0f
                        / articleImage.getWidth();
                // The ratio is clamped to between 0.5 and 2. For example, 1200x400 gives 0.333 and
                // becomes 0.5, 300x900 gives 3 and becomes 2, and 800x600 stays 0.75.
                if (ratio > 2) {
                    ratio = 2;
                } else if (ratio < 0.5) {
                    ratio = (float) 0.5;
                }
                cardImage.setRatio(ratio);
            } else {
                // With no image or no positive height, the card is square.
                cardImage.setRatio(1f);
            }

            {
                final ArticleImage imageVo = articleImage;
                // Same loading as the banner: center-crop on success and the stretched default
                // drawable on failure.
                if (imageVo != null && imageVo.getUrl() != null) {
                    ImageEngine.loadWithCallback(getContext(), imageVo.getUrl(),
                            new DownloadListener2() {
                                @Override
                                public void onDownloadStart(String url, long bytesRemaining) {
                                }

                                @Override
                                public void onDownloadComplete(String url,
                                                               Bitmap data, long bytesRemaining) {
                                    cardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    cardImage.setImageBitmap(data);
                                }

                                @Override
                                public void onDownloadFailure(String url, long bytesRemaining) {
                                    cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    cardImage.setImageResource(R.drawable.default_unit_big);
                                }
                            });
                }
            }
        }
        // The corner mark is shown only when it has text, so a reused view hides the previous
        // card's mark.
        if (StringUtils2.isNotEmpty(articleDto.cornerMark)) {
            cornerMarkText.setText(articleDto.cornerMark);
            cornerMarkText.setVisibility(VISIBLE);
        } else {
            cornerMarkText.setVisibility(GONE);
        }

        // The description and avatar are set for every article type, including drafts and
        // placeholders.
        descText.setText(articleDto.content);

        // 作者头像
        ImageEngine.load(articleDto.userAvatar).placeholder(R.drawable.bg_community_avatar).into(authorAvatar);
        // A draft only changes the author and comment rows here; cardLayout and the section
        // layouts stay as the previous bind left them.
        if (articleDto instanceof ArticleDraft) {
            authorInfoLayout.setVisibility(GONE);
            // The comment row, whose tap goes to the comment listener, is shown only when the
            // draft has new comment text.
            if (StringUtil.isEmpty(((ArticleDraft) articleDto).getNewCommentText())) {
                commentInfoLayout.setVisibility(GONE);
            } else {
                commentInfoLayout.setVisibility(VISIBLE);
            }
        } else {
            // A previous bind as type 1 or -1 may have hidden the card, so it is made visible
            // again before the type branches.
            cardLayout.setVisibility(VISIBLE);
            // Type 0 is the normal card: author row, like box, location, label and favorite icon,
            // with the comment row hidden.
            if (contentType == 0) {
                recommendLayout.setVisibility(GONE);
                normalLayout.setVisibility(VISIBLE);
                placeholderLayout.setVisibility(GONE);
                commentInfoLayout.setVisibility(GONE);
                authorInfoLayout.setVisibility(VISIBLE);
                // 作者名称
                authorName.setText(articleDto.displayName);
                // 点赞
                likeCheckBox.setChecked(articleDto.currentUserLike);
                // Orange marks a liked article and grey an unliked one, the same colors the like
                // callbacks use.
                int color = articleDto.currentUserLike ? R.color.new_orange : R.color.grey_9;
                likeCheckBox.setTextColor(getResources().getColor(color));
                //点赞UE统计
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("maintitle", moduleName);
                    jsonObject.put("articleid", articleDto.id);
                    // isclick holds the inverse of the current like state, that is, the action a
                    // tap on the box would take.
                    jsonObject.put("isclick", !articleDto.currentUserLike);
                    TAVOpenApi.setCustomKey(likeCheckBox, jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The after-like text is used when liked and the before-like text otherwise, the
                // same pair the like callbacks switch between.
                likeCheckBox.setText(articleDto.currentUserLike ? data.likeCountAftText : data.likeCountPreText);

                // 地理位置
                if (TextUtils.isEmpty(articleDto.location)) {
                    locationText.setVisibility(GONE);
                } else {
                    locationText.setVisibility(VISIBLE);
                    locationText.setText(articleDto.location);
                }

                // 标签
                if (TextUtils.isEmpty(articleDto.coverLabel)) {
                    coverLabel.setVisibility(GONE);
                } else {
                    coverLabel.setText(articleDto.coverLabel);
                    coverLabel.setVisibility(VISIBLE);
                }

                // 收藏
                favoriteIcon.setSelected(articleDto.isCollection);
                //收藏UE统计
                try {
                    // Same analytics shape as for the like box, with isfavor set to the action a
                    // tap would take: true when the article is not yet collected.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("maintitle", moduleName);
                    jsonObject.put("articleid", articleDto.id);
                    jsonObject.put("isfavor", !articleDto.isCollection);
                    TAVOpenApi.setCustomKey(favoriteIcon, jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (contentType == 2) {
                // Type 2 shows the recommendation banner, whose tap opens homeImage's link from
                // setListeners.
                recommendLayout.setVisibility(VISIBLE);
                normalLayout.setVisibility(GONE);
                placeholderLayout.setVisibility(GONE);

                recommendTitle.setText(articleDto.title);
                discussCountText.setText(articleDto.discussCount);

                // Any failure while building the JSON is only printed, so the bind goes on without
                // the analytics key.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("maintitle", moduleName);
                    jsonObject.put("themeid", articleDto.id);
                    jsonObject.put("id", "Excellent_house_recommend");
                    TAVOpenApi.setCustomKey(recommendLayout, jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (contentType == 1) {
                // Type 1 hides the whole card and shows the placeholder layout, leaving the
                // placeholder title as it was.
                cardLayout.setVisibility(GONE);

                recommendLayout.setVisibility(GONE);
                normalLayout.setVisibility(GONE);
                placeholderLayout.setVisibility(VISIBLE);
            } else if (contentType == -1) { // 占位
                // Type -1 also hides the card but fills the placeholder title from the article's
                // title.
                cardLayout.setVisibility(GONE);

                recommendLayout.setVisibility(GONE);
                normalLayout.setVisibility(GONE);
                placeholderLayout.setVisibility(VISIBLE);

                placeholderTitle.setText(articleDto.title);
            }
        }
    }

    /**
     * Callback for taps on the comment row, given the bound article and its adapter position.
     */
    public interface OnCommentClickListener {

        void onCommentClick(ArticleFeedVo data, int position);


    }
}
