/*
 * Shows a full-screen splash ad: building the view inflates its layout, fills it from a static
 * bitmap and ad model that callers store first through setSplashBitmap and setSplashModel, sends
 * exposure statistics, and starts a countdown. The SplashProgressListener then receives one of
 * three end codes: 0 when the countdown finishes, 1 when the skip view is tapped, 2 when the jump
 * area is tapped and the ad's navigateUrl is opened. The static isLoadingAd flag is raised while
 * binding and lowered on each of those ends. When $flashChange is set, each method forwards to it
 * instead of running its own body.
 */
package com.syvero.hotel.main.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.LogUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.utils.SplashCountDownTimer;
import com.syvero.project.utils.StatusBarUtil;
import com.syvero.tav.uelog.TAVOpenApi;

import org.json.JSONObject;

/*
 * 开屏广告View
 */
public class HomeAdView extends FrameLayout {
    /**
     * When non-null, every method of this class hands its call to this object and returns without
     * running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1079884233734684137L;
    /**
     * Used for inflation, the dp conversions and opening URLs; release sets it to null.
     */
    private Context context;
    private View rootView;
    private View skipView;
    private ImageView adImage;
    private TextView adviseLabel;
    private LinearLayout jumpLayout;
    private TextView navigateButton;
    private LinearLayout skipLayout;
    //倒计时控件
    private SplashCountDownTimer countDownTimer;
    private SplashProgressListener progressListener;
    /**
     * Static like splashModel below, so both are shared by all instances and read by bindViews
     * only during construction; they must be set before a HomeAdView is created.
     */
    private static Bitmap splashBitmap;
    // 开屏模型
    private static AdvertisingBannerItemModel splashModel;
    public static boolean isHomeAdReady = false;
    // 广告是否正在展示
    public static boolean isLoadingAd = false;
    // 首帧时间
    public static long FIRST_FRAME_TIME;
    public static long PASS_TIME;

    /**
     * context is stored before initAdView because inflation and the margin conversions in
     * bindViews read this field.
     */
    public HomeAdView(@NonNull Context context) {
        super(context);
        this.context = context;
        initAdView();
    }

    public HomeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAdView();
    }

    /**
     * 初始化view
     */
    public void initAdView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initAdView.()V", this);
            return;
        }

        // Order matters: bindViews needs the inflated rootView, and the countdown starts only
        // after the views and click handlers exist.
        rootView = LayoutInflater.from(context).inflate(R.layout.home_splash_ad_layout, this);
        bindViews();
        startCountDown();
    }

    /**
     * 设置开屏广告的监听
     *
     * @param progressListener 开屏广告的监听
     */
    public void setOnSplashProgressListener(SplashProgressListener progressListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnSplashProgressListener.(Lcom/syvero/hotel/main/ad/HomeAdView$a;)V", this, progressListener);
            return;
        }

        this.progressListener = progressListener;
    }

    private void bindViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        // Marks the ad as showing; the skip handler, the jump handler and the countdown's onFinish
        // each set it back to false.
        isLoadingAd = true;

        adImage = (ImageView) rootView.findViewById(R.id.ad_image);
        skipView = rootView.findViewById(R.id.ad_text_skip);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) skipView.getLayoutParams();
        // Places the skip view below the status bar: top margin is the status bar height plus 20
        // dp, right margin 15 dp.
        layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(context) + AppEnvUtils.dpToPx(context, 20.0F), AppEnvUtils.dpToPx(context, 15.0F), 0);
        // A missing or recycled bitmap is skipped, leaving whatever image the layout supplies.
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            // On foldable or split-screen layouts FIT_CENTER scales the whole bitmap to fit inside
            // the view while keeping its aspect ratio.
            if (ScreenUtils.isFoldableOrSplit(context)) {
                adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            adImage.setImageBitmap(splashBitmap);
        }
        skipLayout = (LinearLayout) rootView.findViewById(R.id.ad_skip_layout);
        jumpLayout = (LinearLayout) rootView.findViewById(R.id.jump_layout);
        navigateButton = (TextView) rootView.findViewById(R.id.ad_navigate_button);
        adviseLabel = (TextView) rootView.findViewById(R.id.ad_advise_label);
        // The jump area is shown only when the model has a non-empty navigateUrl; its click
        // handler checks the same condition again at tap time.
        if (splashModel != null && !TextUtils.isEmpty(splashModel.navigateUrl)) {
            jumpLayout.setVisibility(View.VISIBLE);
        } else {
            jumpLayout.setVisibility(View.GONE);
        }

        // Without button text from the model, the layout's own text stays.
        if (splashModel != null && !TextUtils.isEmpty(splashModel.navigateButtonText)) {
            navigateButton.setText(splashModel.navigateButtonText);
        }

        if (splashModel != null && !TextUtils.isEmpty(splashModel.adviseLabelText)) {
            adviseLabel.setText(splashModel.adviseLabelText);
            adviseLabel.setVisibility(View.VISIBLE);
        } else {
            adviseLabel.setVisibility(View.GONE);
        }

        // All three report helpers read splashModel fields before any null check, so with a null
        // model each throws inside its try block and sends nothing.
        reportExposure();
        reportBannerInfo();
        bindSkipViewInfo();
        skipView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2784477802011980800L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Source 178 marks skip taps in the click statistics; the report is sent first,
                // then the timer is cancelled and the listener receives end code 1.
                HomeAdView.reportClickStat(HomeAdView.this, "178");
                // The timer may already be null after clearCountDownTimer or release.
                if (HomeAdView.getCountDownTimer(HomeAdView.this) != null)
                    HomeAdView.getCountDownTimer(HomeAdView.this).cancel();
                isLoadingAd = false;
                if (HomeAdView.getProgressListener(HomeAdView.this) != null) {
                    HomeAdView.getProgressListener(HomeAdView.this).onFinish(1);
                }
                LogUtils.debug("HomeAdView", "skipToHome");
            }
        });

        jumpLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5880056659831683952L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Taps do nothing unless the model still holds a non-empty navigateUrl, since
                // release may have cleared the static model after binding.
                if (HomeAdView.getSplashModel() != null && StringUtils2.isNotEmpty((CharSequence) HomeAdView.getSplashModel().navigateUrl)) {
                    HomeAdView.reportClickStat(HomeAdView.this, "156");
                    if (HomeAdView.getCountDownTimer(HomeAdView.this) != null)
                        HomeAdView.getCountDownTimer(HomeAdView.this).cancel();
                    String url = HomeAdView.getSplashModel().navigateUrl;
                    // The page opens before the listener receives end code 2.
                    HomeAdView.openPage(HomeAdView.this, url);
                    isLoadingAd = false;
                    if (HomeAdView.getProgressListener(HomeAdView.this) != null) {
                        HomeAdView.getProgressListener(HomeAdView.this).onFinish(2);
                    }
                    LogUtils.debug("HomeAdView", "jumpToWebPage");
                }
            }
        });

        // While this static is 0 the current view only records the time; views built later zoom
        // the image to 104% over what remains of a 2500 ms window. Example: a view built 1000 ms
        // after the recorded time animates for 2500 - 1000 = 1500 ms, while one built 2500 ms or
        // later gets no zoom, and the view that recorded the time gets none.
        if (FIRST_FRAME_TIME == 0) {
            FIRST_FRAME_TIME = System.currentTimeMillis();
        } else {
            long passTime = (System.currentTimeMillis() - FIRST_FRAME_TIME);
            if (passTime < 2500) {
                adImage.animate()
                        .scaleX(1.04f)
                        .scaleY(1.04f)
                        .setDuration(2500 - passTime)
                        .start();
            }
        }
    }

    /**
     * 打开广告活动页
     */
    private void openUrl(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, url);
            return;
        }

        // Null or empty URLs are ignored. FLAG_ACTIVITY_CLEAR_TOP makes Android close the
        // activities above an existing instance of the target instead of stacking another one.
        if (TextUtils.isEmpty(url)) return;
        BrowserOpener.createBuilder(context).setTransitionType(2).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
    }

    /**
     * These static accessors let the anonymous click and timer classes reach private fields; this
     * one returns null once the timer has been cleared.
     */
    public static SplashCountDownTimer getCountDownTimer(HomeAdView adView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SplashCountDownTimer) change._access$dispatch("a.(Lcom/syvero/hotel/main/ad/HomeAdView;)Lcom/syvero/project/utils/ae;", adView);
        }

        return adView.countDownTimer;
    }

    public static void reportClickStat(HomeAdView adView, String source) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/main/ad/HomeAdView;Ljava/lang/String;)V", adView, source);
            return;
        }

        adView.reportClick(source);
    }

    public static SplashProgressListener getProgressListener(HomeAdView adView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SplashProgressListener) change._access$dispatch("b.(Lcom/syvero/hotel/main/ad/HomeAdView;)Lcom/syvero/hotel/main/ad/HomeAdView$a;", adView);
        }

        return adView.progressListener;
    }

    public static void openPage(HomeAdView adView, String page) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/hotel/main/ad/HomeAdView;Ljava/lang/String;)V", adView, page);
            return;
        }

        adView.openUrl(page);
    }

    /**
     * 倒计时结束后跳转至首页
     */
    private void startCountDown() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        // The first argument, 2500, equals the window used for the zoom animation in bindViews.
        // onFinish sends end code 0 before clearing isLoadingAd.
        countDownTimer = new SplashCountDownTimer(2500L, 1000L) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2019943021128000371L;

            @Override
            public void onFinish() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onFinish.()V", this);
                    return;
                }

                if (HomeAdView.getProgressListener(HomeAdView.this) != null) {
                    HomeAdView.getProgressListener(HomeAdView.this).onFinish(0);
                }
                isLoadingAd = false;
            }
        };
        countDownTimer.start();
    }

    public void updateAdView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateAdView.()V", this);
            return;
        }

        // requestLayout schedules a new measure and layout pass, which runs onMeasure below.
        this.requestLayout();
    }

    /**
     * set开屏广告图
     *
     * @param bitmap 开屏广告图
     */
    public static void setSplashBitmap(Bitmap bitmap) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSplashBitmap.(Landroid/graphics/Bitmap;)V", bitmap);
            return;
        }

        // Affects only views built afterwards, because bindViews reads the bitmap once during
        // construction.
        splashBitmap = bitmap;
    }

    public static Bitmap getSplashBitmap() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Bitmap) change._access$dispatch("getSplashBitmap.()Landroid/graphics/Bitmap;");
        }

        return splashBitmap;
    }

    /**
     * set开屏广告模型
     *
     * @param model 开屏广告模型
     */
    public static void setSplashModel(AdvertisingBannerItemModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSplashModel.(Lcom/syvero/hotel/model/AdvertisingBannerItemModel;)V", model);
            return;
        }

        // Views already built keep their bound labels, but their jump handler reads the model at
        // tap time, so a new model changes the URL that is opened.
        splashModel = model;
    }

    public static AdvertisingBannerItemModel getSplashModel() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AdvertisingBannerItemModel) change._access$dispatch("a.()Lcom/syvero/hotel/model/AdvertisingBannerItemModel;");
        }

        return splashModel;
    }

    /**
     * 清除CountDownTimer
     */
    public void clearCountDownTimer() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clearCountDownTimer.()V", this);
            return;
        }

        // Repeat calls do nothing once the field is null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void release() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("release.()V", this);
            return;
        }

        clearCountDownTimer();
        progressListener = null;
        context = null;
        // Clearing the static bitmap and model affects every later HomeAdView: the next one shows
        // layout defaults, hides the jump area and advise label, and its reports throw inside
        // their try blocks. Removing the drawable detaches the old bitmap from this view.
        if (null != HomeAdView.splashBitmap) {
            HomeAdView.splashBitmap = null;
            adImage.setImageDrawable(null);
        }
        splashModel = null;
    }

    /**
     * End codes passed to onFinish: 0 when the countdown finishes, 1 when skip is tapped, 2 when
     * jump is tapped after navigateUrl has been opened.
     */
    public interface SplashProgressListener {
        void onFinish(int i);
    }

    private void reportExposure() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }


        // Two reports for one impression: an exposure text describing the banner on adImage, then
        // a manual exposure event whose url field is added only for a non-empty navigateUrl.
        try {
            JSONObject promotionJson = new JSONObject();
            promotionJson.put("id", "start_banner");
            promotionJson.put("title", splashModel.title);
            promotionJson.put("url", splashModel.pictureUrl);
            promotionJson.put("position", 0);
            TAVOpenApi.uploadExposureText(adImage, promotionJson, 0);


            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "o_bnb_home_module_app");
            jsonObject.put("moduleid", "H34");
            jsonObject.put("modulename", "首页开机屏");
            if (splashModel != null && StringUtils2.isNotEmpty((CharSequence) splashModel.navigateUrl)) {
                jsonObject.put("url", splashModel.navigateUrl);
            }
            TAVOpenApi.manualStatistics(adImage, "exposure", jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void reportBannerInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }

        try {
            JSONObject promotionJson = new JSONObject();
            promotionJson.put("id", "start_banner");
            promotionJson.put("title", splashModel.title);
            promotionJson.put("url", splashModel.pictureUrl);
            promotionJson.put("position", 0);
            promotionJson.put("key", "c_bnb_inn_banner_app");
            // The leading 156 matches the source code reportClick receives for jump taps.
            promotionJson.put("source", "156-首页开屏广告");
            TAVOpenApi.setCustomKey(adImage, promotionJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindSkipViewInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }

        try {
            // Tags the skip view with the same id, title and picture URL as adImage, but without
            // position, key or source.
            JSONObject promotionJson = new JSONObject();
            promotionJson.put("id", "start_banner");
            promotionJson.put("title", splashModel.title);
            promotionJson.put("url", splashModel.pictureUrl);
            TAVOpenApi.setCustomKey(skipView, promotionJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportClick(String source) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;)V", this, source);
            return;
        }

        try {
            JSONObject promotionJson = new JSONObject();
            // source is 178 for skip taps and 156 for jump taps; the url field is included only
            // for a non-empty navigateUrl.
            promotionJson.put("key", "c_bnb_inn_banner_app");
            promotionJson.put("moduleid", "H34");
            promotionJson.put("modulename", "首页开机屏");
            promotionJson.put("source", source);
            if (splashModel != null && StringUtils2.isNotEmpty((CharSequence) splashModel.navigateUrl)) {
                promotionJson.put("url", splashModel.navigateUrl);
            }
            TAVOpenApi.manualStatistics(adImage, "click", promotionJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 重点: 手动调用, 让child获得宽和高
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the offered size for EXACTLY and AT_MOST specs and the suggested
        // minimum only for UNSPECIFIED, so the view takes all the space its parent offers whatever
        // its children measure.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    // 供热修复补丁调用父类的 onMeasure
    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs FrameLayout's measuring directly, skipping both this class's override and its
        // $flashChange check.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
