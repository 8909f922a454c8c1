/*
 * Renders one discovery-feed card and handles its like and favorite taps. bindData picks a section
 * layout from the content type (normal article, theme, or tip), loads images through ImageEngine
 * and restores like and favorite state. The listeners wired in the constructor send add or remove
 * requests through RequestConfig. Their callbacks then update the model, the widgets, the favorite
 * id list kept in FavoriteConfig, and the analytics keys attached with TAVOpenApi. The view is
 * rebound to new items, so articleFeed names the current item, while favoriteArticle and the data
 * captured by image callbacks tie late responses to the item they were made for.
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
import app.util.ListUtils;
import app.util.RequestHeaderBuilder;
import app.util.ScreenUtils;
import app.util.StringUtils2;

import tracking.ActionTracker;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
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
import com.syvero.hotel.find.presenter.ArticleDetailPresenter;
import com.syvero.hotel.find.presenter.ArticlePopWindowHelper;
import com.syvero.hotel.find.v.adapter.ArticleRecommendAdapter;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.merchantcenter.main.view.RatioImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ArticleRecommendFeedView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ArticleFeedVo articleFeed;
    /**
     * The article whose add- or cancel-favorite request was sent last
     */
    private ArticleFeedVo favoriteArticle;
    /**
     * Adapter position of the bound item. It is passed to the comment listener and reported
     * 1-based in like stats.
     */
    private int position;
    private ArticleRecommendAdapter.StatsCallback statsListener;
    private CommentClickListener commentClickListener;
    private String moduleName;
    private boolean homeFeed;
    private TextView cornerMarkText;
    private ViewGroup themeLayout;
    private RatioImageView themeImage;
    private TextView themeTitleText;
    private TextView discussCountText;
    private ViewGroup normalLayout;
    private RatioImageView coverImage;
    private EllipsizeTextView descText;
    private TextView coverLabelText;
    private ImageView authorAvatar;
    private TextView authorNameText;
    private ImageView favoriteImage;
    private CheckBox likeCheckBox;
    private TextView locationText;
    private ViewGroup tipLayout;
    private TextView titleText;
    /**
     * Discovery content type from the last bindData: 0 is a normal article, 2 a theme card, and 1
     * or -1 a tip card.
     */
    private int contentType = 0;
    private View feedContainer;
    private View authorInfoLayout;
    private View commentInfoLayout;
    /**
     * Time in milliseconds of the last accepted favorite tap, used to ignore rapid repeats.
     */
    private long lastClickTime = 0;

    /**
     * Inflates the card into this view, then looks up children before wiring listeners.
     * initListeners dereferences the fields that initViews fills, so swapping the two calls would
     * throw NullPointerException.
     */
    public ArticleRecommendFeedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        homeFeed = false;
        LayoutInflater.from(context).inflate(R.layout.template_feed_recommand, this, true);
        initViews();
        setClickable(true);
        initListeners();
    }

    /**
     * The stored name goes into the analytics JSON built in bindData, so it must be set before
     * bindData to show up there.
     */
    public void seetModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Switches between the plain style (bg_feed background, 0 dp top margin) and the home-feed
     * style (5 dp top margin). The casts require feedContainer's parent to be a FrameLayout,
     * otherwise they throw ClassCastException.
     */
    public void isHomeFeed(boolean isHomeFeed) {
        this.homeFeed = isHomeFeed;
        if (!homeFeed) {
            feedContainer.setBackgroundResource(R.drawable.bg_feed);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) feedContainer.getLayoutParams();
            params.topMargin = ScreenUtils.dpToPx(context, 0.0f);
            feedContainer.setLayoutParams(params);
        } else {
            feedContainer.setBackgroundResource(2131231011);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) feedContainer.getLayoutParams();
            params.topMargin = ScreenUtils.dpToPx(context, 5.0f);
            feedContainer.setLayoutParams(params);
        }
    }

    /**
     * Called with the bound article and its position when the comment area is tapped.
     */
    public interface CommentClickListener {
        void onCommentClick(ArticleFeedVo data, int position);
    }

    public void setOnCommentClickListener(CommentClickListener listener) {
        commentClickListener = listener;
    }

    /**
     * The callback is invoked only from likeToServer, once per like or unlike request.
     */
    public void setStats(ArticleRecommendAdapter.StatsCallback statsListener) {
        this.statsListener = statsListener;
    }

    /**
     * Caches every child view the card uses. The like checkbox's clicks are routed to this view's
     * onClick, which implements View.OnClickListener.
     */
    private void initViews() {
        feedContainer = findViewById(R.id.feed_root);
        themeImage = (RatioImageView) findViewById(R.id.img_card_theme);
        cornerMarkText = (TextView) findViewById(R.id.tv_feed_corner_mark);
        descText = (EllipsizeTextView) findViewById(R.id.tv_feed_desc);
        descText.setMaxLines(2);
        authorAvatar = (ImageView) findViewById(R.id.img_author_avatar);
        authorNameText = (TextView) findViewById(R.id.tv_author_name);
        likeCheckBox = (CheckBox) findViewById(R.id.ckb_great);
        likeCheckBox.setOnClickListener(this);

        locationText = (TextView) findViewById(R.id.tv_location);
        authorInfoLayout = findViewById(R.id.layout_author_info);
        commentInfoLayout = findViewById(R.id.layout_comment_info);


        themeLayout = (ViewGroup) findViewById(R.id.lay_theme);
        normalLayout = (ViewGroup) findViewById(R.id.lay_normal);
        tipLayout = (ViewGroup) findViewById(R.id.lay_tip);

        titleText = (TextView) findViewById(R.id.tv_feed_title);
        coverImage = (RatioImageView) findViewById(R.id.img_cover);

        themeTitleText = (TextView) findViewById(R.id.tv_theme_title);
        discussCountText = (TextView) findViewById(R.id.tv_discuss_count);

        favoriteImage = (ImageView) findViewById(2131298434);

        coverLabelText = (TextView) findViewById(R.id.tv_cover_label);
    }

    /**
     * Only the theme, comment and favorite views get listeners here. The like checkbox's click
     * listener is set in initViews.
     */
    private void initListeners() {
        likeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        themeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The theme layout is visible only for contentType 2, where homeImage may still be
                // absent; in that case the tap does nothing.
                if (articleFeed.homeImage != null) {
                    BrowserOpener.createBuilder(context).openUrl(articleFeed.homeImage.link);
                }
            }
        });
        commentInfoLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick(articleFeed, position);
                }
            }
        });
        favoriteImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap within 300 ms of the last accepted tap is dropped. lastClickTime advances
                // only for logged-in taps, so every tap while logged out still reaches the login
                // screen.
                long currentTimeMills = System.currentTimeMillis();
                if (currentTimeMills - lastClickTime < 300) {
                    return;
                }
                if (SyveRoApplication.getInstance().isLogin()) {
                    lastClickTime = currentTimeMills;
                    // Whether to add or cancel follows the model flag isCollection. The selected
                    // icon set in bindData follows FavoriteConfig's id list instead, and both
                    // success callbacks update the two together.
                    if (articleFeed.isCollection) {
                        requestCancelFavorite();
                    } else {
                        requestAddFavorite();
                    }
                } else {
                    LoginMobileActivity.startMeFromFavorite((Activity) context, 10005);

                }
            }
        });
    }

    /**
     * Stores the article in favoriteArticle before sending, so collectCallback marks this article
     * even if the view is rebound before the response arrives.
     */
    private void requestAddFavorite() {
        favoriteArticle = articleFeed;
        ArticleCollectParams params = new ArticleCollectParams();
        params.parameter.articleId = articleFeed.id;

        // articleStatus is true when the pop-window helper reports it has not yet been shown
        // today.
        params.parameter.articleStatus = !ArticlePopWindowHelper.getInstance().isShownToday();

        Type type = new TypeToken<AddFavoriteResponse>() {
        }.getType();

        new RequestConfig.Builder<AddFavoriteResponse.AddFavoriteModel>()
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.addFavorite)).setParams(params)
                .addHeader(RequestHeaderBuilder.build(context))
                .setResponseType(type).create(context, collectCallback);

    }

    /**
     * Mirrors requestAddFavorite, but expects an empty SyveRoResponse body and reports to
     * cancelCollectCallback.
     */
    private void requestCancelFavorite() {
        favoriteArticle = articleFeed;
        ArticleCollectParams params = new ArticleCollectParams();
        params.parameter.articleId = articleFeed.id;
        Type type = new TypeToken<SyveRoResponse<Void>>() {
        }.getType();
        new RequestConfig.Builder<Void>()
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.deletefavorite)).setParams(params)
                .addHeader(RequestHeaderBuilder.build(context))
                .setResponseType(type).create(context, cancelCollectCallback);
    }

    /**
     * CheckBox toggles its checked state before click listeners run, so isChecked here is the
     * state the user asked for. When logged out, the toggle is undone and the login screen opens
     * instead.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(likeCheckBox)) {
            if (SyveRoApplication.getInstance().isLogin()) {
                likeToServer(likeCheckBox.isChecked());
            } else {
                likeCheckBox.setChecked(!likeCheckBox.isChecked());
                LoginMobileActivity.startMe(context, null);
            }
        }
    }

    /**
     * Chooses the request from the requested state and reports a stats event with the 1-based
     * position, the action label and the article id, all as strings. For example, position 0 is
     * reported as "1".
     */
    public void likeToServer(boolean isAddLike) {
        if (isAddLike) {
            sendLikeRequest("AddLike");
            if (statsListener != null) {
                statsListener.onStats("" + (position + 1), "点赞", "" + articleFeed.id);
            }
        } else {
            sendLikeRequest("DeleteLike");
            if (statsListener != null) {
                statsListener.onStats("" + (position + 1), "取消点赞", "" + articleFeed.id);
            }
        }
        // The checkbox already shows the new state, so the negation records what the next tap
        // would do. This matches the isclick value bindData derives from !currentUserLike.
        reportLikeState(!likeCheckBox.isChecked());
    }

    /**
     * Any action string other than "AddLike" sends the unlike request. Both requests are tagged
     * with this view's hashCode.
     */
    private void sendLikeRequest(String likeAction) {
        if (likeAction.equals("AddLike")) {
            ArticleDetailParams params = new ArticleDetailParams();
            params.parameter.articleId = articleFeed.id;
            Type type = new TypeToken<AddArticleLikeResponse>() {
            }.getType();
            new RequestConfig.Builder<AddArticleLikeResponse.AddArticleLikeModel>()
                    .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.articleLike)).setParams(params).setTag(hashCode())
                    .addHeader(RequestHeaderBuilder.build(context))
                    .setResponseType(type).create(context, likeCallback);
        } else {
            ArticleDetailParams params = new ArticleDetailParams();
            params.parameter.articleId = articleFeed.id;
            Type type = new TypeToken<SyveRoResponse<Void>>() {
            }.getType();
            new RequestConfig.Builder<Void>()
                    .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.articleDislike)).setParams(params)
                    .addHeader(RequestHeaderBuilder.build(context))
                    .setTag(hashCode()).setResponseType(type).create(context, dislikeCallback);
        }
    }

    public ArticleFeedVo getData() {
        return articleFeed;
    }

    /**
     * A positive height overrides this view's layout height, which requires layout params to exist
     * already. position and articleFeed are replaced before any image load starts, so the
     * theme-image callbacks can tell whether the view was rebound.
     */
    public void bindData(ArticleFeedModelVo feedVo, int position, int height) {
        final ArticleFeedVo data = feedVo.articleData;
        contentType = feedVo.discoveryContentType;
        if (height > 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = height;
            setLayoutParams(lp);
        }
        this.position = position;
        articleFeed = data;
        ArticleImage themeUrl = data.articleImage;
        ImageVo homeImageVo = data.homeImage;

        // Both images are reset first, so a recycled card never shows the previous item's picture
        // while loading.
        themeImage.setImageResource(R.drawable.default_unit_big);// 图片加载前的占位图
        coverImage.setImageResource(R.drawable.default_unit_big);// 同上
        // Theme cards show homeImage in coverImage at a fixed ratio of 1.5. Every other type shows
        // articleImage in themeImage with a ratio derived from its size.
        if (contentType == 2) {
            ImageVo vo = data.homeImage;
            coverImage.setRatio(1.5f);
            if (vo != null && vo.url != null) {
                ImageEngine.loadWithCallback(getContext(), vo.url, new DownloadListener2() {
                    @Override
                    public void onDownloadStart(String url, long size) {
                    }

                    // On failure the placeholder is stretched with FIT_XY. On success the bitmap
                    // is center-cropped.
                    @Override
                    public void onDownloadFailure(String url, long overFlowCount) {
                        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        coverImage.setImageResource(R.drawable.default_unit_big);
                    }

                    @Override
                    public void onDownloadComplete(String url, Bitmap bitmap, long overFlowCount) {
                        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        coverImage.setImageBitmap(bitmap);
                    }
                });
            }


        } else {
            // The ratio is height over width, clamped to [0.5, 2]. For example, 900x300 gives 3,
            // which becomes 2, and 100x400 gives 0.25, which becomes 0.5. A zero width with a
            // positive height yields float Infinity, which also clamps to 2. Missing or
            // non-positive heights fall back to 1.
            if (themeUrl != null && themeUrl.getHeight() > 0) {
                float ratio = 1.0f * themeUrl.getHeight() / themeUrl.getWidth();
                if (ratio > 2) {
                    ratio = 2;
                } else if (ratio < 0.5) {
                    ratio = 0.5f;
                }

                themeImage.setRatio(ratio);
            } else {
                themeImage.setRatio(1.0f);
            }
            if (themeUrl != null && themeUrl.getUrl() != null) {
                ImageEngine.loadWithCallback(getContext(), themeUrl.getUrl(), new DownloadListener2() {
                    @Override
                    public void onDownloadStart(String url, long size) {
                    }

                    @Override
                    public void onDownloadFailure(String url, long overFlowCount) {
                        // data is the article captured at bind time. If the view was rebound
                        // before the download finished, the result belongs to another item and is
                        // dropped.
                        if (articleFeed != data) {
                            return;
                        }
                        themeImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        themeImage.setImageResource(R.drawable.default_unit_big);
                    }

                    @Override
                    public void onDownloadComplete(String url, Bitmap bitmap, long overFlowCount) {
                        if (articleFeed != data) {
                            return;
                        }
                        themeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        themeImage.setImageBitmap(bitmap);
                    }
                });
            }
        }

        if (StringUtils2.isNotEmpty(data.cornerMark)) {
            cornerMarkText.setText(data.cornerMark);
            cornerMarkText.setVisibility(View.VISIBLE);
        } else {
            cornerMarkText.setVisibility(View.GONE);
        }
        // The corner mark, description and avatar are bound for every content type and for drafts
        // alike.
        descText.setText(data.content);

        ImageEngine.load(data.userAvatar).placeholder(R.drawable.bg_seat_circle_grey).into(authorAvatar);

        // Drafts skip the content-type switch, so feedContainer and the theme, normal and tip
        // layouts keep whatever visibility the previous binding left.
        if (data instanceof ArticleDraft) {
            // 草稿
            authorInfoLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty((((ArticleDraft) data).getNewCommentText()))) {
                commentInfoLayout.setVisibility(View.GONE);
            } else {
                commentInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // The tip branches below hide feedContainer again, so it must be shown here for the
            // other types on a recycled view.
            feedContainer.setVisibility(View.VISIBLE);

            if (contentType == 0) {
                themeLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                tipLayout.setVisibility(View.GONE);
                commentInfoLayout.setVisibility(View.GONE);
                authorInfoLayout.setVisibility(View.VISIBLE);

                authorNameText.setText(data.displayName);
                likeCheckBox.setChecked(data.currentUserLike);
                // The text colour and the label (likeCountAftText when liked, likeCountPreText
                // otherwise) follow currentUserLike. The like callbacks apply the same pairs.
                int likeTextResId = data.currentUserLike ? R.color.new_orange : R.color.grey_9;
                likeCheckBox.setTextColor(getResources().getColor(likeTextResId));
                // The analytics key records the action a tap would perform: isclick is true when
                // the article is not yet liked.
                try {
                    JSONObject object = new JSONObject();
                    object.put("maintitle", moduleName);
                    object.put("articleid", data.id);
                    object.put("isclick", !data.currentUserLike);
                    TAVOpenApi.setCustomKey(likeCheckBox, object.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                likeCheckBox.setText(data.currentUserLike ? articleFeed.likeCountAftText : articleFeed.likeCountPreText);

                if (TextUtils.isEmpty(data.location)) {
                    locationText.setVisibility(GONE);
                } else {
                    locationText.setVisibility(VISIBLE);
                    locationText.setText(data.location);
                }

                if (TextUtils.isEmpty(data.coverLabel)) {
                    coverLabelText.setVisibility(GONE);
                } else {
                    coverLabelText.setText(data.coverLabel);
                    coverLabelText.setVisibility(VISIBLE);
                }

                // The favorite icon follows only the locally stored id list, so an item liked
                // elsewhere but absent from the list shows unselected. The reset first clears
                // state left by a recycled binding.
                favoriteImage.setSelected(false);
                List<Long> favoriteIdList = FavoriteConfig.getFavoriteArticleIds();
                if (ListUtils.isNotEmpty(favoriteIdList)) {
                    for (Long id : favoriteIdList) {
                        if (id == articleFeed.id) {
                            favoriteImage.setSelected(true);
                        }
                    }
                } else {
                    favoriteImage.setSelected(false);
                }
                // As with isclick, isfavor is the action the next tap would take, derived from the
                // model's isCollection.
                try {
                    JSONObject object = new JSONObject();
                    object.put("maintitle", moduleName);
                    object.put("articleid", data.id);
                    object.put("isfavor", !data.isCollection);
                    TAVOpenApi.setCustomKey(favoriteImage, object.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (contentType == 2) {
                themeLayout.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.GONE);
                tipLayout.setVisibility(View.GONE);

                themeTitleText.setText(data.title);
                discussCountText.setText(data.discussCount);
                try {
                    JSONObject object = new JSONObject();
                    object.put("maintitle", moduleName);
                    object.put("themeid", data.id);
                    TAVOpenApi.setCustomKey(themeLayout, object.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (contentType == 1) {
                feedContainer.setVisibility(View.GONE);
                themeLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.GONE);
                tipLayout.setVisibility(View.VISIBLE);
            } else if (contentType == -1) {
                feedContainer.setVisibility(View.GONE);
                themeLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.GONE);
                tipLayout.setVisibility(View.VISIBLE);
                titleText.setText(data.title);
            }
        }
    }

    /**
     * The JSON written here carries only isclick, without the module name and article id that
     * bindData includes.
     */
    private void reportLikeState(boolean isLike) {
        try {
            JSONObject object = new JSONObject();
            object.put("isclick", isLike);
            TAVOpenApi.setCustomKey(likeCheckBox, object.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like reportLikeState, this writes a key holding only isfavor. Callers pass the action the
     * next tap would take.
     */
    private void reportFavorState(boolean isColleted) {
        try {
            JSONObject object = new JSONObject();
            object.put("isfavor", isColleted);
            TAVOpenApi.setCustomKey(favoriteImage, object.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the article id to the stored favorite list, creating the list when none exists and
     * skipping ids already present. The article updated is favoriteArticle, not the currently
     * bound one.
     */
    private NetCallback<AddFavoriteResponse.AddFavoriteModel> collectCallback = new NetCallback<AddFavoriteResponse.AddFavoriteModel>() {
        @Override
        public void onNetSuccess(AddFavoriteResponse.AddFavoriteModel result, Object o) {
            List<Long> favoriteIdList = FavoriteConfig.getFavoriteArticleIds();
            ArticleFeedVo article = favoriteArticle;
            if (favoriteIdList == null) {
                List<Long> idList = new ArrayList<>();
                idList.add((long) article.id);
                FavoriteConfig.saveFavoriteArticleIds(idList);
            } else {
                if (favoriteIdList != null && !favoriteIdList.contains((long) article.id)) {
                    favoriteIdList.add((long) (article.id));
                    FavoriteConfig.saveFavoriteArticleIds(favoriteIdList);
                }
            }
            // The model flag is set even after a rebind, but the icon changes only if the card
            // still shows the same article.
            article.isCollection = true;
            if (article == articleFeed) {
                favoriteImage.setSelected(true);
            }
            // A non-null result without articleTip returns here. In that case the redraw, the
            // analytics key and ActionTracker.track run only when the result is null or carries a
            // tip, which is first opened.
            if (result != null && result instanceof AddFavoriteResponse.AddFavoriteModel) {
                if (result == null || result.articleTip == null) {
                    return;
                }
                ArticleDetailPresenter.openTextLink(context, result.articleTip);
            }
            invalidate();
            reportFavorState(false);
            ActionTracker.track();
        }

        // On failure neither the model nor the icon changes. Only the server message is shown.
        @Override
        public void onNetError(TJError tjError, Object o) {
            invalidate();
            ToastMaker.makeText(context, tjError.getMessage(), 0).show();
        }
    };

    /**
     * Removes every stored entry equal to the article id, including duplicates, then saves the
     * list. An empty or missing list is left untouched.
     */
    private NetCallback<Void> cancelCollectCallback = new NetCallback<Void>() {
        @Override
        public void onNetSuccess(Void result, Object o) {
            List<Long> favoriteIdList = FavoriteConfig.getFavoriteArticleIds();
            ArticleFeedVo article = favoriteArticle;
            if (ListUtils.isNotEmpty(favoriteIdList)) {
                // Removal goes through the iterator, because removing from the list during a
                // for-each would throw ConcurrentModificationException.
                Iterator<Long> itIndex = favoriteIdList.iterator();
                while (itIndex.hasNext()) {
                    if (itIndex.next() == article.id) {
                        itIndex.remove();
                    }
                }
                FavoriteConfig.saveFavoriteArticleIds(favoriteIdList);
            }
            // As in collectCallback, the model flag is cleared regardless, while the icon is
            // touched only if the card still shows that article.
            article.isCollection = false;
            if (article == articleFeed) {
                favoriteImage.setSelected(false);
            }
            invalidate();
            reportFavorState(true);
        }

        @Override
        public void onNetError(TJError error, Object o) {
            invalidate();
            if (context != null) {
                ToastMaker.makeText(context, error.getMessage(), 0).show();
            }
        }


    };

    /**
     * Confirms the liked state on the widgets and the bound model. Unlike the favorite callbacks,
     * this uses articleFeed, the item bound when the response arrives.
     */
    private NetCallback<AddArticleLikeResponse.AddArticleLikeModel> likeCallback = new NetCallback<AddArticleLikeResponse.AddArticleLikeModel>() {

        @Override
        public void onNetSuccess(AddArticleLikeResponse.AddArticleLikeModel result, Object o) {
            likeCheckBox.setChecked(true);
            articleFeed.currentUserLike = true;
            likeCheckBox.setText(articleFeed.likeCountAftText);
            likeCheckBox.setTextColor(getResources().getColor(R.color.new_orange));

            // A result without successTip returns early. Otherwise the tip is opened through
            // ArticleDetailPresenter.
            if (result != null) {
                if (result == null || result.successTip == null) {
                    return;
                }
                ArticleDetailPresenter.openTextLink(context, result.successTip);
            }
        }

        @Override
        public void onNetError(TJError tjError, Object o) {
            if (context != null) {
                ToastMaker.makeText(context, tjError.getMessage(), 0).show();
            }
        }
    };

    /**
     * Mirror of likeCallback for unliking: unchecks the box and restores the pre-like text and
     * grey colour.
     */
    private NetCallback<Void> dislikeCallback = new NetCallback<Void>() {

        @Override
        public void onNetSuccess(Void result, Object o) {
            likeCheckBox.setChecked(false);
            articleFeed.currentUserLike = false;
            likeCheckBox.setText(articleFeed.likeCountPreText);
            likeCheckBox.setTextColor(getResources().getColor(R.color.grey_9));
        }

        // On failure only a toast is shown. The checkbox keeps the state the user's tap gave it.
        @Override
        public void onNetError(TJError tjError, Object o) {
            if (context != null) {
                ToastMaker.makeText(context, tjError.getMessage(), 0).show();
            }
        }
    };
}
