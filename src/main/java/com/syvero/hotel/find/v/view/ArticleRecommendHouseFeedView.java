/*
 * Shows one recommended house as a feed card with a cover image, name, info, summary, price, video
 * marker and a favorite toggle. bindData fills the card from an ArticleFeedModelVo and keeps its
 * unitBrief, which the favorite tap handler reads to choose between the add and remove requests.
 * The request callbacks then update FavoriteConfig, the unit's isCollection flag, the button's
 * selected state and the tracking key on the button. isHomeFeed only switches the container's
 * background and top margin. bindData must run before the favorite button is tapped, because the
 * handler reads unit without a null check.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.util.ScreenUtils;
import app.util.StringUtils2;
import app.util.RequestHeaderBuilder;

import app.imageload.DownloadListener2;
import tracking.ActionTracker;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.model.request.CollectHouseAddRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseDelRequestParams;
import com.syvero.hotel.business.profile.model.response.AddFavoriteResponse;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.common.view.EllipsizeTextView;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.find.m.model.ArticleFeedModelVo;
import com.syvero.hotel.find.m.model.ImageVo;
import com.syvero.hotel.find.v.adapter.ArticleRecommendAdapter;
import com.syvero.hotel.model.unitBrief;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.merchantcenter.main.view.RatioImageView;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ArticleRecommendHouseFeedView extends LinearLayout implements View.OnClickListener {
    /**
     * Static hook read at the top of every method except the constructor, including those in the
     * anonymous listeners. When it is non-null, the method passes its descriptor string, receiver
     * and boxed arguments to _access$dispatch and returns that result, skipping its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6678916031150435479L;

    /**
     * Kept from the constructor and used for dp conversion, strings, toasts and request headers;
     * the login path also casts it to Activity.
     */
    private Context context;
    private View container;
    private RatioImageView coverImage;
    private EllipsizeTextView descText;
    private TextView infoText;
    /**
     * Its selected state shows whether the unit is a favorite, and it also carries the JSON
     * tracking key set through TAVOpenApi.
     */
    private ImageView favoriteButton;
    private ImageView videoIcon;
    private int position;
    private int contentType = 0;//标记文章类型
    private TextView coverLabelText, summaryText, priceText;
    private boolean homeFeed = false;
    private ArticleRecommendAdapter.StatsCallback stats;
    /**
     * Time in milliseconds of the last accepted tap by a logged-in user; 0 until the first such
     * tap.
     */
    private long lastClickTime = 0;//防止重复点击
    private String moduleName;//模块名称

    /**
     * Set by bindData and null before the first bind. Its isCollection flag decides between add
     * and remove, and the request callbacks flip it.
     */
    private unitBrief unit;

    private OnCommentClickListener commentClickListener;

    /**
     * Only stores the name. bindData copies it into the maintitle tracking field, so call this
     * before bindData for the value to appear.
     */
    public void seetModuleName(String moduleName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("seetModuleName.(Ljava/lang/String;)V", this, moduleName);
            return;
        }
        this.moduleName = moduleName;
    }

    /**
     * Home feed cards get bg_feed_home and a 5dp top margin; other cards get bg_feed and no
     * margin.
     */
    public void isHomeFeed(boolean homeFeed) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("isHomeFeed.(Z)V", this, new Boolean(homeFeed));
            return;
        }
        this.homeFeed = homeFeed;
        if (!homeFeed) {
            this.container.setBackgroundResource(R.drawable.bg_feed);
            // The cast requires the container's layout params to be FrameLayout.LayoutParams, so
            // the container must sit inside a FrameLayout in the inflated layout; otherwise it
            // throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dpToPx(context, 0);
            container.setLayoutParams(layoutParams);
        } else {
            this.container.setBackgroundResource(R.drawable.bg_feed_home);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dpToPx(context, 5);
            container.setLayoutParams(layoutParams);
        }
    }

    public interface OnCommentClickListener {
    }

    public void setOnCommentClickListener(OnCommentClickListener l) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnCommentClickListener.(Lcom/syvero/hotel/find/v/view/ArticleRecommendHouseFeedView$a;)V", this, l);
            return;
        }
        commentClickListener = l;
    }

    public void setStats(ArticleRecommendAdapter.StatsCallback stats) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStats.(Lcom/syvero/hotel/find/v/adapter/ArticleRecommendAdapter$b;)V", this, stats);
            return;
        }
        this.stats = stats;
    }

    /**
     * Order matters: findViews must run before setListeners, because the listener is attached to
     * the favoriteButton it looks up.
     */
    public ArticleRecommendHouseFeedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_article_recommend_house_feed, this, true);

        findViews();
        setClickable(true);
        setListeners();
    }

    private void findViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        container = findViewById(R.id.container);
        coverImage = (RatioImageView) findViewById(R.id.img_card_theme);
        descText = (EllipsizeTextView) findViewById(R.id.tv_feed_desc);
        // Limits the house name to two lines.
        descText.setMaxLines(2);
        infoText = (TextView) findViewById(R.id.tv_feed_info);

        favoriteButton = (ImageView) findViewById(R.id.iv_fav);
        videoIcon = findViewById(R.id.v_video_icon);
        coverLabelText = findViewById(R.id.coverLabelText);
        summaryText = findViewById(R.id.summaryText);
        priceText = findViewById(R.id.priceText);
    }

    private void setListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Uses a dedicated listener on the favorite icon rather than the view's own onClick.
        favoriteButton.setOnClickListener(new OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3090911636620708752L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Taps under 300 ms apart are dropped. For example, after an accepted tap at 1000,
                // a tap at 1250 is ignored (250 < 300), while one at 1300 goes through.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < 300) return;

                // lastClickTime is updated only for logged-in taps, so repeated taps while logged
                // out are not debounced and each one opens the login screen.
                if (SyveRoApplication.getInstance().isLogin()) {
                    lastClickTime = currentTime;
                    // The choice follows unit.isCollection, not FavoriteConfig, even though
                    // bindData sets the button's selected state from FavoriteConfig.
                    if (unit.isCollection) {
                        requestRemoveFavorite();
                    } else {
                        requestAddFavorite();
                    }
                } else {
                    // 未登录状态，跳转至登录页
                    LoginMobileActivity.startMeFromFavorite((Activity) context, 10005);
                }
            }
        });
    }

    /**
     * 添加收藏
     */
    private void requestAddFavorite() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // Sends the unit's id as houseId; the endpoint URL comes from the params' enum type.
        CollectHouseAddRequestParams params = new CollectHouseAddRequestParams();
        params.parameter.houseId = unit.unitId;
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the response can
        // be parsed as AddFavoriteResponse.
        Type type = new TypeToken<AddFavoriteResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8679925133021017796L;
        }.getType();
        // Request headers come from RequestHeaderBuilder, and the outcome is delivered to
        // addFavoriteCallback.
        new RequestConfig.Builder<>()
                .setUrl(params.getEnumType().getUrl())
                .setParams(params)
                .addHeader(RequestHeaderBuilder.build(context))
                .setResponseType(type)
                .create(context, addFavoriteCallback);
    }

    /**
     * One shared instance serves every add request from this view, so it always acts on whatever
     * unit is bound at the time the reply arrives.
     */
    private NetCallback addFavoriteCallback = new NetCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4228168242876680403L;

        @Override
        public void onNetSuccess(Object callerParams, Object rspData) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, callerParams, rspData);
                return;
            }
            // Updates the local favorite cache, the model flag and the button in that order, so a
            // later bindData of the same unit shows it as a favorite.
            FavoriteConfig.add(unit.unitId);
            unit.isCollection = true;
            favoriteButton.setSelected(true);
            invalidate();
            // The isfavor key holds the action the next tap would perform, matching bindData's
            // !isCollection. Right after adding, the next tap removes, so the value is false.
            reportFavoriteState(false);
            ActionTracker.track();
        }

        @Override
        public void onNetError(TJError err, Object callerParams) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, err, callerParams);
                return;
            }
            // On failure nothing else changes, so the button keeps its previous state; only the
            // server's error message is shown.
            invalidate();
            ToastMaker.makeText(context, err.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 删除收藏
     */
    private void requestRemoveFavorite() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        // Mirrors requestAddFavorite, but the response carries no payload and the reply goes to
        // removeFavoriteCallback.
        CollectHouseDelRequestParams params = new CollectHouseDelRequestParams();
        params.parameter.houseId = unit.unitId;
        Type type = new TypeToken<SyveRoResponse<Void>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4887826113491589390L;
        }.getType();
        new RequestConfig.Builder<>()
                .setUrl(params.getEnumType().getUrl())
                .setParams(params)
                .addHeader(RequestHeaderBuilder.build(context))
                .setResponseType(type)
                .create(context, removeFavoriteCallback);
    }

    /**
     * Like addFavoriteCallback, it acts on whatever unit is bound when the reply arrives.
     */
    private NetCallback<Void> removeFavoriteCallback = new NetCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7357200525367785339L;

        @Override
        public void onNetSuccess(Object callerParams, Object rspData) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, callerParams, rspData);
                return;
            }
            // Passes callerParams, cast to Void, into onRemoveSuccess, which does the actual state
            // change.
            onRemoveSuccess((Void) callerParams, rspData);
        }

        public void onRemoveSuccess(Void resp, Object rspData) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/lang/Void;Ljava/lang/Object;)V", this, resp, rspData);
                return;
            }
            // Reverses each step of the add success: drops the id from FavoriteConfig, clears the
            // flag, deselects the button, and sets isfavor to true because the next tap would add.
            FavoriteConfig.remove(unit.unitId);
            unit.isCollection = false;
            favoriteButton.setSelected(false);
            invalidate();
            reportFavoriteState(true);
        }

        @Override
        public void onNetError(TJError err, Object callerParams) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, err, callerParams);
                return;
            }
            // Unlike the add error path, the toast here is skipped when context is null.
            invalidate();
            if(context!=null) {
                ToastMaker.makeText(context, err.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Returns the unit from the last bindData, or null if the view has never been bound.
     */
    public unitBrief getData() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (unitBrief) change._access$dispatch("getData.()Lcom/syvero/hotel/model/unitBrief;", this);
        }
        return unit;
    }

    /**
     * Binds one feed item. position and groupHeight come from the caller, and a groupHeight of 0
     * or less keeps the current height.
     */
    public void bindData(ArticleFeedModelVo m, int position, int groupHeight) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindData.(Lcom/syvero/hotel/find/m/model/ArticleFeedModelVo;II)V", this, m,
                    new Integer(position), new Integer(groupHeight));
            return;
        }
        // This local shadows the field. The image callbacks capture it, and they compare it with
        // the field later to detect that the view has been rebound.
        unitBrief unit = m.unitData;
        contentType = m.discoveryContentType;

        if (groupHeight > 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = groupHeight;
            setLayoutParams(lp);
        }

        this.position = position;

        this.unit = unit;
        ImageVo model = unit.houseImage;
        // Resets to the placeholder first, so a reused view does not show the previous unit's
        // image while the new one loads.
        coverImage.setImageResource(R.drawable.default_unit_big);
        // The ratio is height divided by width, clamped to [0.5, 2]. For example, 900x300 (h x w)
        // gives 3, clamped to 2; 200x800 gives 0.25, raised to 0.5. A width of 0 with a positive
        // height gives Infinity, which also clamps to 2. A missing image or a height of 0 falls
        // back to 1.
        if (model != null && model.height > 0) {
            float scale = model.height * 1f / model.width;
            if (scale > 2) scale = 2;
            else if (scale < 0.5) scale = 0.5F;
            coverImage.setRatio(scale);
        } else {
            coverImage.setRatio(1F);
        }

        // No load starts without a URL, so the placeholder stays.
        if (model != null && model.url != null) {
            ImageEngine.loadWithCallback(getContext(), model.url, new DownloadListener2() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -586526871624196141L;

                @Override
                public void onDownloadStart(String url, long total) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, url, new Long(total));
                        return;
                    }

                }

                @Override
                public void onDownloadFailure(String url, long current) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, url, new Long(current));
                        return;
                    }

                    // Ignores a result that arrives after the view was rebound to another unit, so
                    // an old image cannot overwrite the current card.
                    if (ArticleRecommendHouseFeedView.this.unit != unit) return;
                    // On failure the placeholder is stretched with FIT_XY; a successful load uses
                    // CENTER_CROP instead.
                    coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    coverImage.setImageResource(R.drawable.default_unit_big);
                }

                @Override
                public void onDownloadComplete(String url, Bitmap bmp, long current) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V",
                                this, url, bmp, new Long(current));
                        return;
                    }

                    if (ArticleRecommendHouseFeedView.this.unit != unit) return;
                    coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    coverImage.setImageBitmap(bmp);
                }
            });
        }

        container.setVisibility(View.VISIBLE);
        // The selected state comes from the FavoriteConfig cache for this id, not from
        // unit.isCollection.
        if (FavoriteConfig.isFavorite(unit.unitId)) {
            favoriteButton.setSelected(true);
        } else {
            favoriteButton.setSelected(false);
        }
        //处理视频
        if (m.unitData.showHouseVideo) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }

        // Each optional text view is hidden when its field is null or empty and shown otherwise.
        if (TextUtils.isEmpty(m.unitData.coverLabel)) {
            coverLabelText.setVisibility(View.GONE);
        } else {
            coverLabelText.setText(m.unitData.coverLabel);
            coverLabelText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(m.unitData.unitInfor)) {
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setText(m.unitData.unitInfor);
            infoText.setVisibility(View.VISIBLE);
        }
        // Always set, even when unitName is null or empty, so the view never keeps a previous
        // card's name.
        descText.setText(m.unitData.unitName);
        if (TextUtils.isEmpty(m.unitData.summeryLabel)) {
            summaryText.setVisibility(View.GONE);
        } else {
            summaryText.setText(m.unitData.summeryLabel);
            summaryText.setVisibility(View.VISIBLE);
        }

        // Only a negative price hides the label, so a price of 0 is still shown. The text is the
        // discover_price string, a space, and the price formatted by StringUtils2.formatDecimals
        // with 0.
        if (0f > m.unitData.finalPrice) {
            priceText.setVisibility(View.GONE);
        } else {
            String priceConent = context.getString(R.string.discover_price) + " " + StringUtils2.formatDecimals(m.unitData.finalPrice, 0);
            priceText.setText(priceConent);
            priceText.setVisibility(View.VISIBLE);
        }

        // JSONObject.put declares JSONException; any exception is printed and the tracking key is
        // then left unchanged.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("maintitle", this.moduleName);
            jsonObject.put("houseid", m.unitData.unitId);
            jsonObject.put("isfavor", !unit.isCollection);
            TAVOpenApi.setCustomKey(favoriteButton, jsonObject.toString());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Only rewrites the tracking key with isfavor; it does not change the button's selected state
     * or the model.
     */
    private void reportFavoriteState(boolean isFavoriete) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(isFavoriete));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isfavor", isFavoriete);
            TAVOpenApi.setCustomKey(favoriteButton, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the click to TASMDispatcher and does nothing else.
     */
    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
    }

    /**
     * Static accessors like this one give code outside the class access to private state and
     * methods of the given view, without any checks of their own.
     */
    public static long getLastClickTime(ArticleRecommendHouseFeedView articleRecommendHouseFeedView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/find/v/view/ArticleRecommendHouseFeedView;)J",
                    articleRecommendHouseFeedView)).longValue();
        }
        return articleRecommendHouseFeedView.lastClickTime;
    }

    /**
     * Stores the time and returns the same value.
     */
    public static long setLastClickTime(ArticleRecommendHouseFeedView articleRecommendHouseFeedView, long time) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/find/v/view/ArticleRecommendHouseFeedView;J)J",
                    articleRecommendHouseFeedView, new Long(time))).longValue();
        }
        articleRecommendHouseFeedView.lastClickTime = time;
        return time;
    }

    /**
     * Updates only the tracking key, through reportFavoriteState.
     */
    public static void applyFavoriteState(ArticleRecommendHouseFeedView articleRecommendHouseFeedView, boolean isFavor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/find/v/view/ArticleRecommendHouseFeedView;Z)V",
                    articleRecommendHouseFeedView, new Boolean(isFavor));
            return;
        }
        articleRecommendHouseFeedView.reportFavoriteState(isFavor);
    }

    public static unitBrief getUnit(ArticleRecommendHouseFeedView articleRecommendHouseFeedView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (unitBrief) change._access$dispatch("b.(Lcom/syvero/hotel/find/v/view/ArticleRecommendHouseFeedView;)Lcom/syvero/hotel/model/unitBrief;",
                    articleRecommendHouseFeedView);
        }
        return articleRecommendHouseFeedView.unit;
    }

    /**
     * Sends the remove request for the view's bound unit, so that unit must not be null.
     */
    public static void removeFavorite(ArticleRecommendHouseFeedView articleRecommendHouseFeedView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Lcom/syvero/hotel/find/v/view/ArticleRecommendHouseFeedView;)V",
                    articleRecommendHouseFeedView);
            return;
        }
        articleRecommendHouseFeedView.requestRemoveFavorite();
    }

    /**
     * Sends the add request for the view's bound unit, so that unit must not be null.
     */
    public static void addFavorite(ArticleRecommendHouseFeedView articleRecommendHouseFeedView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.(Lcom/syvero/hotel/find/v/view/ArticleRecommendHouseFeedView;)V",
                    articleRecommendHouseFeedView);
            return;
        }
        articleRecommendHouseFeedView.requestAddFavorite();
    }

    /**
     * Returns the context kept from the constructor.
     */
    public static Context getAppContext(ArticleRecommendHouseFeedView articleRecommendHouseFeedView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("e.(Lcom/syvero/hotel/find/v/view/ArticleRecommendHouseFeedView;)Landroid/content/Context;",
                    articleRecommendHouseFeedView);
        }
        return articleRecommendHouseFeedView.context;
    }

    public static ImageView getFavoriteButton(ArticleRecommendHouseFeedView articleRecommendHouseFeedView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageView) change._access$dispatch("f.(Lcom/syvero/hotel/find/v/view/ArticleRecommendHouseFeedView;)Landroid/widget/ImageView;",
                    articleRecommendHouseFeedView);
        }
        return articleRecommendHouseFeedView.favoriteButton;
    }

    public static RatioImageView getCoverImage(ArticleRecommendHouseFeedView articleRecommendHouseFeedView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RatioImageView) change._access$dispatch("g.(Lcom/syvero/hotel/find/v/view/ArticleRecommendHouseFeedView;)Lcom/syvero/widget/roundedImageView/RatioImageView;",
                    articleRecommendHouseFeedView);
        }
        return articleRecommendHouseFeedView.coverImage;
    }
}
