/*
 * Renders one article card and handles its favourite, like and delete actions. bindData copies an
 * ArticleFeedVo into the child views, sets targetId, and reads the persisted favourite ids to
 * choose the favourite icon state. Clicks go through onClick, which updates the icon or checkbox,
 * sends a network request and records tracking JSON; the callbacks then update the persisted
 * favourite ids, the bound data and the views, or undo the change on failure. Because a request
 * captures the article id in favouriteTargetId, a callback that arrives after the view has been
 * rebound leaves the new article's icon alone. Call the flag setters before bindData, and call
 * bindData before any click is handled, since both bindData and the handlers read that state.
 */
package com.syvero.hotel.find.v.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import unnamed.EventBusHelper;
import app.util.ListUtils;
import app.util.RequestHeaderBuilder;
import app.util.ScreenUtils;
import app.util.StringUtils2;

import app.tracking.ExposureTracker;
import app.imageload.DownloadListener2;

import tracking.ActionTracker;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.profile.model.response.AddArticleLikeResponse;
import com.syvero.hotel.business.profile.model.response.AddFavoriteResponse;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.common.view.EllipsizeTextView;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindPublishSourceEnum;
import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.m.model.ArticleFeedVo;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.m.model.request.ArticleDetailParams;
import com.syvero.hotel.find.m.model.request.ArticleSpecialCollectParams;
import com.syvero.hotel.find.presenter.ArticleDetailPresenter;
import com.syvero.hotel.find.presenter.ArticlePopWindowHelper;
import com.syvero.hotel.find.v.adapter.ArticleAdapter;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.merchantcenter.main.view.RatioImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * UI render for feed
 */
public class FeedView extends LinearLayout implements View.OnClickListener {

    public static final long serialVersionUID = -1783459160853948684L;

    /**
     * Receives a call after each like or unlike request, with the position as a 1-based string,
     * the action label and the article id.
     */
    private ArticleAdapter.ArticleStatsListener statsListener; // 埋点
    private OnArticleDeleteListener deleteListener;
    private boolean homeFeed = false;
    /**
     * Selects which persisted favourite id list FavoriteConfig reads and writes, and whether
     * favourite requests send a specialId instead of an articleId.
     */
    private boolean isSpecial = false;
    /**
     * Id of the article bound by bindData; favourite and delete requests use it, and it is
     * compared with favouriteTargetId.
     */
    private int targetId = 0;
    /**
     * Callbacks compare this with targetId, so a response for an article the view no longer shows
     * does not change the favourite icon.
     */
    private int favouriteTargetId = 0;      // 最近一次收藏、取消收藏请求对应的id

    private View containerView;             // 整个view的containerView
    private RatioImageView coverImage;             // 封面图
    private ImageView videoIcon;                    // 视频属性
    private TextView cornerMarkText;               // 角标文案
    private TextView auditStateText;               // 审核状态
    private ImageView favouriteIcon;               // 收藏状态
    private TextView locationText;                 // 地理位置
    private View deleteArea; // 整个删除区
    private ImageView deleteIcon;          // 删除按钮
    private EllipsizeTextView descText;                    // 描述文案

    private ImageView authorAvatar;                 // 作者头像
    private TextView authorName;                   // 作者名字
    private CheckBox likeCheckBox;                 // 点赞

    /**
     * Compared with the merchantManager source type to fill the tracking field "service": "b" when
     * equal, "c" otherwise.
     */
    private int fromType;       // 入口类型
    /**
     * A value of zero or less selects the content-article tracking event on favourite and like
     * clicks; a positive value selects the user-page event.
     */
    private int hostId;         // 入口主id

    private View authorInfoLayout;
    private View commentInfoLayout;

    private OnCommentClickListener commentListener; // 评论区点击事件监听
    /**
     * Only bindData reads this flag and the next one, so set both before binding; a change made
     * later shows at the next bind.
     */
    private boolean showDeleteBtn = false;
    private boolean hideCollectIcon = false;

    /**
     * showDeleteConfirm casts this to Activity, so the view must be created with an Activity
     * context for the delete button to work.
     */
    private Context context;
    /**
     * Stays null until bindData runs; the click handlers and like callbacks dereference it without
     * a check.
     */
    private ArticleFeedVo data;
    /**
     * Adapter position from bindData, passed back to the listeners and written into the tracking
     * events.
     */
    private int position;

    /**
     * The layout is inflated into this view, then initViews must run before bindListeners, because
     * bindListeners uses the views that initViews finds.
     */
    public FeedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.feed_view_layout, this, true);

        initViews();
        setClickable(true);
        bindListeners();
    }

    public void setOnArticleDeleteListener(OnArticleDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * Switches the card's background and sets the container's top margin to 5dp for the home feed
     * and 0dp otherwise. The cast requires the container's layout params to be
     * FrameLayout.LayoutParams.
     */
    public void isHomeFeed(boolean homeFeed) {
        this.homeFeed = homeFeed;
        if (!homeFeed) {
            containerView.setBackgroundResource(com.syvero.tav.R.drawable.bg_feed);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) containerView.getLayoutParams();
            lp.topMargin = ScreenUtils.dpToPx(context, 0);
            containerView.setLayoutParams(lp);
        } else {
            containerView.setBackgroundResource(R.drawable.bg_default_feed);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) containerView.getLayoutParams();
            lp.topMargin = ScreenUtils.dpToPx(context, 5);
            containerView.setLayoutParams(lp);
        }
    }

    public void isShowDeleteBtn(boolean isShowDeleteBtn) {
        this.showDeleteBtn = isShowDeleteBtn;
    }

    public void isHideCollectIcon(boolean hideCollectIcon) {
        this.hideCollectIcon = hideCollectIcon;
    }

    public void setFromType(int fromType, int hostId) {
        this.fromType = fromType;
        this.hostId = hostId;
    }

    /**
     * 添加评论区点击事件监听
     *
     * @param commentListener
     */
    public void setOnCommentClickListener(OnCommentClickListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setStats(ArticleAdapter.ArticleStatsListener statsListener) {
        this.statsListener = statsListener;
    }

    /**
     * The favourite icon, delete icon and like checkbox all route clicks to this view's onClick;
     * the description is limited to two lines.
     */
    private void initViews() {
        containerView = findViewById(R.id.feed_container);
        coverImage = findViewById(com.syvero.tav.R.id.img_card_theme);
        videoIcon = findViewById(R.id.flag_video);
        cornerMarkText = findViewById(R.id.flag_text);
        auditStateText = findViewById(R.id.shenhe_state_text);
        favouriteIcon = findViewById(R.id.favourite_icon);
        favouriteIcon.setOnClickListener(this);
        locationText = findViewById(R.id.location_text);
        deleteArea = findViewById(R.id.btns_area);
        deleteIcon = findViewById(R.id.delete_icon);
        deleteIcon.setOnClickListener(this);
        descText = findViewById(com.syvero.tav.R.id.tv_feed_desc);
        descText.setMaxLines(2);
        authorAvatar = findViewById(com.syvero.tav.R.id.img_author_avatar);
        authorName = findViewById(com.syvero.tav.R.id.tv_author_name);
        likeCheckBox = findViewById(com.syvero.tav.R.id.ckb_great);
        likeCheckBox.setOnClickListener(this);

        authorInfoLayout = findViewById(com.syvero.tav.R.id.layout_author_info);
        commentInfoLayout = findViewById(com.syvero.tav.R.id.layout_comment_info);
    }

    /**
     * Like clicks are handled in onClick rather than here. A click on the comment row passes the
     * currently bound data and position to commentListener, if one is set.
     */
    private void bindListeners() {
        likeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        commentInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FeedView.this.commentListener != null) {
                    FeedView.this.commentListener.onCommentClick(data, position);
                }
            }
        });
    }

    public ArticleFeedVo getData() {
        return data;
    }

    /**
     * Dispatches on the clicked view's id. Each branch first sends its request or opens its
     * dialog, then records a tracking event.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.favourite_icon) {
            if (SyveRoApplication.getInstance().isLogin()) {
                // The icon is toggled before the request is sent. On success applyFavouriteResult
                // confirms the state, and on failure showFavouriteFailure restores the previous
                // one.
                favouriteIcon.setSelected(!favouriteIcon.isSelected());

                boolean favourite = favouriteIcon.isSelected();
                // True when the helper reports the pop window as not yet shown today; add requests
                // send it as articleStatus.
                boolean isShowPopWindow = !ArticlePopWindowHelper.getInstance().isShownToday();
                favouriteToServer(favourite, isShowPopWindow);

                // 统计
                if (hostId <= 0) {
                    // Content-article event, including the article title and the card position.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("key", "c_bnb_inn_content_article_label_app");
                        jsonObject.put("text", data.title);
                        jsonObject.put("event_name", "收藏");
                        jsonObject.put("essay_id", data.articleId);
                        jsonObject.put("position", position);
                        jsonObject.put("module_id", "A9");
                        jsonObject.put("module_name", "帖子");
                        ExposureTracker.trackExposure(v, jsonObject, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // User-page event. "hostid" is first set to hostId and then replaced by
                        // the store's hotelId whenever store home info is available.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("key", "c_bnb_inn_article_userpage_app");
                        jsonObject.put("event_name", "帖子收藏");
                        jsonObject.put("module_name", "用户主页");
                        jsonObject.put("articleid", data.articleId);
                        jsonObject.put("hostid", hostId);
                        jsonObject.put("service", fromType == FindPublishSourceEnum.merchantManager.getFromType() ? "b" : "c");
                        StoreHomeInfo storeHomeInfo = AppConfig.getStoreHomeInfo();
                        if (storeHomeInfo != null) {
                            jsonObject.put("hostid", storeHomeInfo.hotelId);
                        }
                        ExposureTracker.trackExposure(v, jsonObject, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // When not logged in, the login screen opens and the icon is left unchanged.
                LoginMobileActivity.startMe(context, null);
            }
        } else if (id == com.syvero.tav.R.id.ckb_great) {
            // CompoundButton toggles its checked state before calling the click listener, so
            // isChecked already holds the state the user asked for.
            if (SyveRoApplication.getInstance().isLogin()) {
                likeToServer(likeCheckBox.isChecked());
                // A like records only the content-article event; no user-page event is sent for
                // likes.
                if (hostId <= 0) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("key", "c_bnb_inn_content_article_label_app");
                        jsonObject.put("text", data.title);
                        jsonObject.put("event_name", "点赞");
                        jsonObject.put("essay_id", data.articleId);
                        jsonObject.put("position", position);
                        jsonObject.put("module_id", "A9");
                        jsonObject.put("module_name", "帖子");
                        ExposureTracker.trackExposure(v, jsonObject, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Logged out: the checkbox already toggled itself, so setting it back keeps the
                // display matching the server before the login screen opens.
                likeCheckBox.setChecked(!likeCheckBox.isChecked());
                LoginMobileActivity.startMe(context, null);
            }
        } else if (id == R.id.delete_icon) {
            // The dialog only asks for confirmation; the tracking event below is recorded whether
            // or not the user confirms the delete.
            showDeleteConfirm();
            try {
                StoreHomeInfo storeHomeInfo = AppConfig.getStoreHomeInfo();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", "c_bnb_inn_article_userpage_app");
                jsonObject.put("event_name", "帖子删除");
                jsonObject.put("module_name", "用户主页");
                jsonObject.put("articleid", data.articleId);
                jsonObject.put("hostid", hostId);
                if (storeHomeInfo != null) {
                    jsonObject.put("hostid", storeHomeInfo.hotelId);
                }
                jsonObject.put("service", fromType == FindPublishSourceEnum.merchantManager.getFromType() ? "b" : "c");
                ExposureTracker.trackExposure(v, jsonObject, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送收藏或者取消收藏请求
     *
     * @param add true：收藏；false:取消收藏。
     */
    public void favouriteToServer(boolean add,  boolean isShowPopWindow) {
        if (add) {
            requestFavourite("AddLike", isShowPopWindow);
        } else {
            requestFavourite("DeleteLike", isShowPopWindow);
        }
    }

    /**
     * Saves targetId into favouriteTargetId first, so the callbacks know which article this
     * request was for. Any string other than "AddLike" takes the remove path. An add also sends
     * isShowPopWindow as articleStatus; a remove sends only the id. isSpecial decides whether the
     * id goes out as specialId or articleId.
     */
    private void requestFavourite(String apiModule, boolean isShowPopWindow) {
        favouriteTargetId = targetId;
        if (apiModule.equals("AddLike")) {
            AbsSyveRoRequestParams requestParams;
            if (!isSpecial) {
                requestParams = new ArticleDetailParams();
                ((ArticleDetailParams) requestParams).parameter.articleId = targetId;
                ((ArticleDetailParams) requestParams).parameter.articleStatus = isShowPopWindow;
            } else {
                requestParams = new ArticleSpecialCollectParams();
                ((ArticleSpecialCollectParams) requestParams).parameter.specialId = targetId;
                ((ArticleSpecialCollectParams) requestParams).parameter.articleStatus = isShowPopWindow;
            }
            // An anonymous TypeToken subclass keeps the generic response type, so the response can
            // be parsed as AddFavoriteResponse.
            Type responseType = new TypeToken<AddFavoriteResponse>() {
                public static final long serialVersionUID = -241452343108904725L;
            }.getType();
            new RequestConfig.Builder().setUrl(ApiHelper.getFunctionUrl(EnumRequestType.addFavorite)).setParams(requestParams)
                    .addHeader(RequestHeaderBuilder.build(context))
                    .setResponseType(responseType).create(context, favouriteCallback);

        } else {
            AbsSyveRoRequestParams requestParams;
            if (!isSpecial) {
                requestParams = new ArticleDetailParams();
                ((ArticleDetailParams) requestParams).parameter.articleId = targetId;
            } else {
                requestParams = new ArticleSpecialCollectParams();
                ((ArticleSpecialCollectParams) requestParams).parameter.specialId = targetId;
            }
            Type responseType = new TypeToken<SyveRoResponse<Void>>() {
                public static final long serialVersionUID = 2816869751045381857L;
            }.getType();
            // A remove expects an empty SyveRoResponse body and is answered through
            // unfavouriteCallback.
            new RequestConfig.Builder().setUrl(ApiHelper.getFunctionUrl(EnumRequestType.deletefavorite)).setParams(requestParams)
                    .addHeader(RequestHeaderBuilder.build(context))
                    .setResponseType(responseType).create(context, unfavouriteCallback);
        }
    }

    /**
     * Sends a delete request for targetId. On success the id is dropped from the persisted
     * favourite list and deleteListener is given the bound data and position, so the owner can
     * remove the card. On error the error message is shown as a toast.
     */
    private void deleteArticle() {
        Type responseType = new com.google.common.reflect.TypeToken<SyveRoResponse<Void>>() {
            public static final long serialVersionUID = 7494053843097688567L;
        }.getType();
        ArticleDetailParams requestParams = new ArticleDetailParams();
        requestParams.parameter.articleId = targetId;

        new RequestConfig.Builder<Void>().addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.articleDelete))
                .setParams(requestParams)
                .setResponseType(responseType).setContext(context)
                .create(new NetCallback() {
                    public static final long serialVersionUID = 4836657238535612464L;

                    @Override
                    public void onNetSuccess(Object responseObject, Object tag) {
                        // Removes only the first matching id, then saves the list. An empty or
                        // missing list is neither changed nor saved.
                        List<Long> list = FavoriteConfig.getFavoriteIds(isSpecial);
                        if (ListUtils.isNotEmpty(list)) {
                            for (Iterator<Long> it = list.iterator(); it.hasNext(); ) {
                                Long id = it.next();
                                if (id == targetId) {
                                    it.remove();
                                    break;
                                }
                            }
                            FavoriteConfig.saveFavoriteIds(list, isSpecial);
                        }
                        if (deleteListener != null) {
                            deleteListener.onArticleDelete(data, position);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        ToastMaker.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Sends the request, then tells statsListener. Position is converted to 1-based, so position 0
     * is reported as "1".
     */
    public void likeToServer(boolean liked) {
        if (liked) {
            requestLike("AddLike");
            if (statsListener != null) {
                statsListener.onTrack((position + 1) + "", "点赞", data.articleId + "");
            }
        } else {
            requestLike("DeleteLike");
            if (statsListener != null) {
                statsListener.onTrack((position + 1) + "", "取消点赞", data.articleId + "");
            }
        }
    }

    /**
     * Uses data.articleId rather than targetId, and tags each request with this view's hashCode.
     * The add path is answered through likeCallback, the remove path through dislikeCallback.
     */
    private void requestLike(String apiModule) {
        if (apiModule.equals("AddLike")) {
            ArticleDetailParams requestParams = new ArticleDetailParams();
            requestParams.parameter.articleId = data.articleId;
            Type responseType = new TypeToken<AddArticleLikeResponse>() {
                public static final long serialVersionUID = 4909719299800320478L;
            }.getType();
            new RequestConfig.Builder<AddArticleLikeResponse.AddArticleLikeModel>()
                    .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.articleLike))
                    .setParams(requestParams).setTag(this.hashCode())
                    .addHeader(RequestHeaderBuilder.build(context))
                    .setResponseType(responseType).create(context, likeCallback);

        } else {
            ArticleDetailParams requestParams = new ArticleDetailParams();
            requestParams.parameter.articleId = data.articleId;
            Type responseType = new TypeToken<SyveRoResponse<Void>>() {
                public static final long serialVersionUID = -4352417079882716409L;
            }.getType();
            new RequestConfig.Builder().setUrl(ApiHelper.getFunctionUrl(EnumRequestType.articleDislike))
                    .setParams(requestParams).setTag(this.hashCode())
                    .addHeader(RequestHeaderBuilder.build(context))
                    .setResponseType(responseType)
                    .create(context, dislikeCallback);

        }

    }

    /**
     * When a model is returned, the checkbox is checked, the bound data is marked liked, and the
     * text and colour switch to the liked count and orange. A null model changes nothing. An error
     * only shows a toast, so the checkbox keeps whatever state the click gave it.
     */
    private NetCallback<AddArticleLikeResponse.AddArticleLikeModel> likeCallback = new NetCallback() {
        public static final long serialVersionUID = -4249966267709225339L;

        @Override
        public void onNetSuccess(Object responseObject, Object tag) {
            AddArticleLikeResponse.AddArticleLikeModel model = (AddArticleLikeResponse.AddArticleLikeModel) responseObject;
            if (model != null) {
                likeCheckBox.setChecked(true);
                data.currentUserLike = true;
                likeCheckBox.setText(data.likeCountAftText);
                likeCheckBox.setTextColor(getResources().getColor(com.syvero.tav.R.color.new_orange));
            }
        }

        @Override
        public void onNetError(TJError error, Object tag) {
            if (context != null) {
                ToastMaker.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * On success the persisted favourite ids are updated, the icon is confirmed, the pop window
     * show time is recorded, and event-bus message 1 is posted with the id. On error the icon is
     * restored to not selected.
     */
    private NetCallback favouriteCallback = new NetCallback() {
        public static final long serialVersionUID = 6835470467451827341L;

        @Override
        public void onNetSuccess(Object responseObject, Object tag) {
            // Adds the requested id to the persisted favourite ids, creating the list when none is
            // stored. An existing id is not added twice.
            List<Long> list = FavoriteConfig.getFavoriteIds(isSpecial);
            if (list == null) {
                list = new ArrayList<>();
                list.add((long) favouriteTargetId);
                FavoriteConfig.saveFavoriteIds(list, isSpecial);
            } else if (list != null && !list.contains((long) favouriteTargetId)) {
                list.add((long) favouriteTargetId);
                FavoriteConfig.saveFavoriteIds(list, isSpecial);
            }
            // Only an AddFavoriteModel response is passed on, so that its articleTip can open a
            // link; any other response applies the result without one.
            if (responseObject != null && responseObject instanceof AddFavoriteResponse.AddFavoriteModel) {
                applyFavouriteResult(true, (AddFavoriteResponse.AddFavoriteModel) responseObject);
            } else {
                applyFavouriteResult(true, null);
            }

            // 记录收藏提示的显示时间
            ArticlePopWindowHelper.getInstance().saveShowTime(System.currentTimeMillis());
            ActionTracker.track();

            // 发送通知
            Bundle bundle = new Bundle();
            // Listeners receive the article id under the key "unitid". An add posts message code 1
            // and a remove posts code 2.
            bundle.putLong("unitid", favouriteTargetId);
            EventBusHelper.postMessageWithBundle(1, bundle);
        }

        @Override
        public void onNetError(TJError error, Object tag) {
            // false means an add failed, so the icon goes back to not selected.
            showFavouriteFailure(false);
            if (context != null) {
                ToastMaker.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * On success every matching id is removed from the persisted list and the icon is set to not
     * selected. On error the icon returns to selected.
     */
    private NetCallback<Void> unfavouriteCallback = new NetCallback() {
        public static final long serialVersionUID = 3784206446144725588L;

        @Override
        public void onNetSuccess(Object responseObject, Object tag) {
            List<Long> list = FavoriteConfig.getFavoriteIds(isSpecial);
            if (ListUtils.isNotEmpty(list)) {
                // Unlike deleteArticle, this loop does not stop at the first match, so duplicate
                // entries are removed as well.
                for (Iterator<Long> it = list.iterator(); it.hasNext(); ) {
                    Long id = it.next();
                    if (id == favouriteTargetId) {
                        it.remove();
                    }
                }
                FavoriteConfig.saveFavoriteIds(list, isSpecial);
            }
            applyFavouriteResult(false, null);

            // 发送通知
            Bundle bundle = new Bundle();
            bundle.putLong("unitid", favouriteTargetId);
            EventBusHelper.postMessageWithBundle(2, bundle);
        }

        @Override
        public void onNetError(TJError error, Object tag) {
            showFavouriteFailure(true);
            if (context != null) {
                ToastMaker.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Mirrors likeCallback: on success the checkbox is cleared, the data is marked not liked, and
     * the text and colour switch to the pre-like count and grey.
     */
    private NetCallback<Void> dislikeCallback = new NetCallback() {
        public static final long serialVersionUID = 4998173000299955046L;

        @Override
        public void onNetSuccess(Object responseObject, Object tag) {
            likeCheckBox.setChecked(false);
            data.currentUserLike = false;
            likeCheckBox.setText(data.likeCountPreText);
            likeCheckBox.setTextColor(getResources().getColor(com.syvero.tav.R.color.grey_9));
        }

        @Override
        public void onNetError(TJError error, Object tag) {
            if (context != null) {
                ToastMaker.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * A measureHeight above zero replaces this view's height, which requires the view to already
     * have layout params. Zero or less keeps the current height.
     */
    public void bindData(ArticleFeedVo data, int position, int measureHeight) {
        if (measureHeight > 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = measureHeight;
            setLayoutParams(lp);
        }

        this.position = position;
        this.data = data;
        // targetId always follows the bound article, so favourite and delete requests use the
        // article currently shown.
        this.targetId = data.articleId;

        ArticleImage articleImage = data.articleImage;

        // 封面图
        coverImage.setImageResource(com.syvero.tav.R.drawable.default_unit_big);
        videoIcon.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
        // The cover ratio is height divided by width, clamped to [0.5, 2]. For example, 800/1200
        // gives 0.667 and is kept, 3000/1000 gives 3 and becomes 2, and 300/1000 gives 0.3 and
        // becomes 0.5. A width of 0 with a positive height divides to Infinity, which also clamps
        // to 2.
        if (articleImage != null && articleImage.getHeight() > 0) {
            float ratio = articleImage.getHeight() * 1.0f / articleImage.getWidth();
            if (ratio > 2.0f) {
                ratio = 2.0f;
            } else if (ratio < 0.5) {
                ratio = 0.5f;
            }
            coverImage.setRatio(ratio);
        } else {
            // With no image, or an image height of zero, the cover is square.
            coverImage.setRatio(1.0f);
        }
        // Loads asynchronously. The placeholder set above stays in place until the bitmap arrives,
        // and it is set again if the download fails.
        if (articleImage != null && articleImage.getUrl() != null) {
            ImageEngine.loadWithCallback(getContext(), articleImage.getUrl(), new DownloadListener2() {
                public static final long serialVersionUID = -7141715421397500514L;

                @Override
                public void onDownloadStart(String url, long cacheHit) {
                }

                @Override
                public void onDownloadFailure(String url, long cacheHit) {
                    coverImage.setImageResource(com.syvero.tav.R.drawable.default_unit_big);
                }

                @Override
                public void onDownloadComplete(String url, Bitmap bitmap, long cacheHit) {
                    coverImage.setImageBitmap(bitmap);
                }
            });

        }

        // 收藏
        this.favouriteIcon.setSelected(false);
        // The icon is cleared first and then selected if targetId appears in the persisted list,
        // so a reused view does not keep the previous article's state.
        List<Long> list = FavoriteConfig.getFavoriteIds(isSpecial);
        if (ListUtils.isNotEmpty(list)) {
            for (Long id : list) {
                if (id == targetId) {
                    this.favouriteIcon.setSelected(true);
                }
            }
        } else {
            this.favouriteIcon.setSelected(false);
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("articleid", targetId);
            // "isfavor" holds the opposite of the current selection, which is the action a click
            // would perform: a selected icon records false.
            jsonObject.put("isfavor", !this.favouriteIcon.isSelected());
            TAVOpenApi.setCustomKey(this.favouriteIcon, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils2.isNotEmpty(data.location)) {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(data.location);
        } else {
            locationText.setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(data.cornerMark)) {
            cornerMarkText.setText(data.cornerMark);
            cornerMarkText.setVisibility(View.VISIBLE);
        } else {
            cornerMarkText.setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(data.auditStateDesc)) {
            auditStateText.setVisibility(View.VISIBLE);
            auditStateText.setText(data.auditStateDesc);
            // An auditState of 4 selects one background; any other value selects the other.
            auditStateText.setBackgroundResource(data.auditState == 4 ? R.drawable.shenhe_shibai_bg : R.drawable.shenhe_jinxingzhong_bg);
        } else {
            auditStateText.setVisibility(View.GONE);
        }

        descText.setText(data.content);

        ImageEngine.load(data.userAvatar).placeholder(R.drawable.default_avatar).into(authorAvatar);
        // Drafts hide the author and like row. The comment row appears only when the draft's new
        // comment text is not blank.
        if (data instanceof ArticleDraft) {  // 显示草稿
            authorInfoLayout.setVisibility(GONE);
            if (unnamed.StringUtils2.isBlank(((ArticleDraft) data).getNewCommentText())) {
                commentInfoLayout.setVisibility(GONE);
            } else {
                commentInfoLayout.setVisibility(VISIBLE);
            }
        } else {
            // Published articles hide the comment row. The like checkbox's checked state, colour
            // and count text all come from currentUserLike.
            commentInfoLayout.setVisibility(GONE);
            authorInfoLayout.setVisibility(VISIBLE);

            authorName.setText(data.displayName);
            likeCheckBox.setChecked(data.currentUserLike);
            int textColor = data.currentUserLike ? com.syvero.tav.R.color.new_orange : com.syvero.tav.R.color.grey_9;
            likeCheckBox.setTextColor(getResources().getColor(textColor));
            likeCheckBox.setText(data.currentUserLike ? data.likeCountAftText : data.likeCountPreText);
        }

        if (hideCollectIcon) {
            favouriteIcon.setVisibility(GONE);
        } else {
            favouriteIcon.setVisibility(VISIBLE);
        }
        // The delete icon's click listener is set again here, as initViews already did.
        if (showDeleteBtn) {
            deleteArea.setVisibility(VISIBLE);
            deleteIcon.setVisibility(VISIBLE);
            deleteIcon.setOnClickListener(this);
        } else {
            deleteArea.setVisibility(GONE);
            deleteIcon.setVisibility(GONE);
        }

        // 统计
        if (!showDeleteBtn) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", "o_bnb_inn_article_label_module_app");
                jsonObject.put("text", data.title);
                jsonObject.put("module_name", "帖子");
                jsonObject.put("essay_id", data.articleId);
                jsonObject.put("position", position);
                ExposureTracker.trackExposure(deleteArea, jsonObject, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the icon only when the response is for the article still bound. An articleTip in the
     * response is opened as a text link whether or not the view has been rebound.
     */
    private void applyFavouriteResult(boolean isFavourite, AddFavoriteResponse.AddFavoriteModel responseModel) {
        if (favouriteTargetId == targetId) {
            favouriteIcon.setSelected(isFavourite);
        }
        if (responseModel != null && responseModel.articleTip != null) {
            ArticleDetailPresenter.openTextLink(context, responseModel.articleTip);
        }
    }

    /**
     * true means an unfavourite failed, so the icon returns to selected; false means an add
     * failed, so it returns to not selected. The toast is shown either way.
     */
    private void showFavouriteFailure(boolean unfavourite) {
        if (favouriteTargetId == targetId) {
            favouriteIcon.setSelected(unfavourite);
        }
        ToastMaker.makeText(context, unfavourite ? "取消收藏失败" : "收藏失败", Toast.LENGTH_LONG).show();
    }

    /**
     * Shown only while the Activity is not finishing. Cancel closes the dialog with no action, and
     * confirm calls deleteArticle.
     */
    private void showDeleteConfirm() {
        if (!((Activity) context).isFinishing()) {
            DialogUtils.showTwoButtonDialog(context, "确定要删除这篇文章吗？", "取消", new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, "确定", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteArticle();
                }
            });
        }
    }

    /**
     * Called only after the server confirms a delete, with the data and position bound when the
     * response arrived.
     */
    public interface OnArticleDeleteListener {
        void onArticleDelete(ArticleFeedVo data, int position);
    }

    /**
     * 评论区点击事件监听
     */
    public interface OnCommentClickListener {
        /**
         * Called from the comment row click set in bindListeners; the row is visible only for
         * drafts with comment text.
         */
        public void onCommentClick(ArticleFeedVo data, int position);
    }
}
