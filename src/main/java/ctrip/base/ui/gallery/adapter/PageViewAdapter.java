/*
 * Serves as the ViewPager adapter for a full-screen media gallery and builds one page per
 * ImageItem: a zoomable image page, a video page or a live page, plus an optional narrow end-tips
 * page after the last item. Image pages load in stages: a small image, then a temporary large
 * bitmap, then a large bitmap sized from it, then an on-disk origin image, with an on-device
 * super-resolution shortcut when supported. Each stage registers its data source in a shared
 * loader manager that stopAllImageLoader acts on. Video and live pages are backed by CTVideoPlayer
 * instances in a map keyed by pager index, which onPageSelecteChanged plays, releases and re-mutes
 * as the selection moves. Enter and exit animations morph a page between the source thumbnail
 * rectangle and its full-screen rectangle while fading a shared background view, and every close
 * ends in dismissViewPager.
 */
package ctrip.base.ui.gallery.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.huawei.hiai.vision.visionkit.image.ImageResult;

import ctrip.android.basebusiness.ui.ActionSheet;
import ctrip.android.bus.Bus;
import ctrip.android.commoncomponent.R;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.h5v2.util.H5Util;
import ctrip.base.commoncomponent.util.ComponentApiProvideUtil;
import ctrip.base.ui.gallery.Gallery;
import ctrip.base.ui.gallery.GalleryView;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.MediaOffestRuleModel;
import ctrip.base.ui.gallery.OriginImageActionManager;
import ctrip.base.ui.gallery.PanoramaConfig;
import ctrip.base.ui.gallery.ThumbImgPosition;
import ctrip.base.ui.gallery.UpDownRelativeLayout;
import ctrip.base.ui.gallery.ViewPagerFixed;
import ctrip.base.ui.gallery.hiai.ImageResultListener;
import ctrip.base.ui.gallery.hiai.VersionBaseUtils;
import ctrip.base.ui.gallery.uk.co.senab.photoview.PhotoView;
import ctrip.base.ui.gallery.uk.co.senab.photoview.PhotoViewAttacher;
import ctrip.base.ui.gallery.util.GalleryGuideUtil;
import ctrip.base.ui.gallery.util.GalleryLogUtil;
import ctrip.base.ui.gallery.util.GalleryUtil;
import ctrip.base.ui.gallery.util.QRScanDialogFragment;
import ctrip.base.ui.gallery.util.UriUtis;
import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerEvent;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel;
import ctrip.base.ui.videoplayer.player.event.CTVideoPlayerViewTouchEvent;
import ctrip.base.ui.videoplayer.player.event.OnVideoPlayerCoverLoadListener;
import ctrip.base.ui.videoplayer.player.event.OnVideoPlayerMuteChangeListener;
import ctrip.base.ui.videoplayer.player.model.VideoBusinessInfo;
import ctrip.base.ui.videoplayer.player.model.VideoMetadata;
import ctrip.base.ui.videoplayer.widget.gallery.GalleryHeadUserInfoView;
import ctrip.base.ui.videoplayer.widget.gallery.GalleryPraiseView;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PageViewAdapter extends PagerAdapter implements
        OriginImageActionManager.OnOriginDownloadFinish {

    private static final String TAG = "PageViewAdapter";

    /**
     * Values stored under R.id.load_image_type on each PhotoView record which bitmap it shows:
     * error after a failed large load, small after the first-stage image, big once the final large
     * bitmap is set. The small-image callback checks them so a late small image neither replaces a
     * big one nor revives a failed page.
     */
    private static final String ERRO_IMAGE_TAG = "erro_image_tag";
    private static final String SMALL_IMAGE_TAG = "small_image_tag";
    private static final String BIG_IMAGE_TAG = "big_image_tag";
    /**
     * Tag set on the end-tips root view; getItemPosition compares against it to force that page to
     * be rebuilt on refresh.
     */
    private static final String END_TAG = "end_tag";

    /**
     * 是否已执行过进场动画
     */
    private boolean hasAnimalIn;

    /**
     * dialog
     */
    private ActionSheet mActionSheet;

    /**
     * 原图相关管理器
     */
    private OriginImageActionManager originImageDownloadManager = null;

    /**
     * Backing items; every pager index below its size maps to one entry, and an index equal to its
     * size is the end-tips page when hasEndTips is set.
     */
    public List<ImageItem> arrayList;
    private LayoutInflater inflater;
    private ViewPagerFixed viewPage;
    private Activity activity;

    /**
     * 展开收拢需要的背景view
     */
    private View mDefaultBgView;

    private GalleryView.GalleryGoneListener listener;
    private GalleryView.GalleryOption galleryOption;

    /**
     * Offset added to the pager index before the modulo in getPosition while isInfiniteLoop is on.
     */
    private int isAddPosition;
    /**
     * When true, getCount reports Integer.MAX_VALUE and getPosition wraps indices onto the list.
     */
    private boolean isInfiniteLoop = false;

    /**
     * Last object passed to setPrimaryItem; getPrimaryItem, closeCurrItemView and the live
     * replay-button logic read it.
     */
    private View mCurrentView;
    private final GalleryView galleryView;
    /**
     * True only when the device configuration supports super-resolution and the gallery option
     * enables it; it gates the small-image SR path in loadImage and is written into every load
     * log.
     */
    private boolean mConfigSupport;

    /**
     * 各位置对应的视频播放器
     */
    private final Map<Integer, CTVideoPlayer> ctVideoPlayerMap = new HashMap<>();

    /***
     * 首次进入时显示的位置
     ***/
    private int firstInPosition = 0;

    /**
     * Set in the constructor when scroll-right tips text and a tips type are both present; it adds
     * one extra page after the items.
     */
    private boolean hasEndTips;

    /**
     * Optional hook that creates a background view per page and is told when that page's image or
     * video cover has loaded.
     */
    private final Gallery.CustomBgAdapter customBgAdapter;
    /**
     * Optional hook that receives the current page's cached bitmap at most once per selection
     * through doCallbackCurrentBitmap.
     */
    private final Gallery.GalleryCustomBgAdapter mGalleryCustomBgAdapter;
    /**
     * Tracks in-flight image data sources by URL key; every load below adds its source and removes
     * it again on completion or failure.
     */
    private final PageViewAdapterImageLoaderManager mImageLoaderManager = new PageViewAdapterImageLoaderManager();

    /**
     * Registers this adapter as the origin-download callback first, so onOriginDownloadFinish can
     * reload the origin bitmap into the matching page; the inflater used for every page is bound
     * to the given activity.
     */
    public PageViewAdapter(GalleryView galleryView, Activity activity, View mDefaultBgView, List<ImageItem> arrayList,
                           ViewPagerFixed viewPage, GalleryView.GalleryOption galleryOption, GalleryView.GalleryGoneListener listener,
                           OriginImageActionManager mOriginImageManager) {
        originImageDownloadManager = mOriginImageManager;
        if (originImageDownloadManager != null){
            originImageDownloadManager.setOnDownloadFinishCallback(PageViewAdapter.this);
        }
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.mDefaultBgView = mDefaultBgView;
        this.arrayList = arrayList;
        this.viewPage = viewPage;
        this.listener = listener;
        this.galleryOption = galleryOption;
        this.galleryView = galleryView;

        /** 是否是sr支持设备 **/
        mConfigSupport = VersionBaseUtils.isMCDConfigSupportSR() && galleryOption.isSupportHWSR;
        // VersionBaseUtils.init runs only when SR is usable, so devices or galleries without it
        // skip that setup.
        if (mConfigSupport) {
            VersionBaseUtils.init();
        }

        /** 底部是否有end的提示 **/
        hasEndTips = !TextUtils.isEmpty(this.galleryOption.scrollRightTips) && this.galleryOption.scrollRightTipsType != null;

        /** 背景自定义 **/
        this.customBgAdapter = galleryOption.customBgAdapter;

        this.mGalleryCustomBgAdapter = galleryOption.galleryCustomBgAdapter;
    }

    /**
     * 获取container的高
     * @return
     */
    public int getContainerMaxHight() {
        // Falls back to the full screen height without a gallery view or option; when the gallery
        // view reports no height yet, the status bar height is subtracted, e.g. 2340 - 60 = 2200
        // pixels.
        if (galleryView == null || galleryOption == null) {
            return DeviceUtil.getScreenHeight();
        }
        int containerMaxHeight = galleryView.getContainerMaxHight();
        if (containerMaxHeight <= 0) {
            return DeviceUtil.getScreenHeight() - galleryOption.statusBarHeight;
        }

        return containerMaxHeight;
    }

    /**
     * 获取container的宽
     * @return
     */
    public int getContainerMaxWidth() {
        // Uses the gallery view's width when it is positive and the screen width otherwise, for
        // example before the container has been laid out.
        if (galleryView == null) {
            return DeviceUtil.getScreenWidth();
        }
        int containerMaxWidth = galleryView.getContainerMaxWidth();
        if (containerMaxWidth <= 0) {
            return DeviceUtil.getScreenWidth();
        }
        return containerMaxWidth;
    }

    /**
     * 获取大图加载配置，根据容器和已加载图片的尺寸计算目标尺寸，不能太大
     */
    private DisplayImageOptions getLargeDisplayImageOptions(Bitmap mBitmap) {
        // Default target is three times the screen in each direction, kept (after the draw-memory
        // cap) when no temporary bitmap is available to measure.
        float targetWidth = DeviceUtil.getScreenWidth() * 3;
        float targetHeight = DeviceUtil.getScreenHeight() * 3;

        if (mBitmap != null) {
            float containerMaxWidth = getContainerMaxWidth();
            float containerMaxHeight = getContainerMaxHight();
            float bitmapWidth = mBitmap.getWidth();
            float bitmapHeight = mBitmap.getHeight();
            float viewRate = containerMaxWidth / containerMaxHeight;
            float pictrueRate = bitmapWidth / bitmapHeight;

            // Tall image narrower than the container fits the container width and lets the height
            // follow, e.g. container 1080x2000 (rate 0.54) with a 500x2000 bitmap (rate 0.25)
            // gives 1080x4320. Wide image fits the container height instead; any other shape keeps
            // the three-screen default.
            if (pictrueRate < viewRate && bitmapHeight > bitmapWidth) {
                targetHeight = containerMaxWidth * bitmapHeight / bitmapWidth;
                targetWidth = containerMaxWidth;
            } else if (pictrueRate >= viewRate && bitmapWidth >= bitmapHeight) {
                targetWidth = containerMaxHeight * bitmapWidth / bitmapHeight;
                targetHeight = containerMaxHeight;
            }
            // The OpenGL cap then applies; with a limit of 4096 the 1080x4320 target becomes
            // 1009x4036, the height set to 4096 - 60 and the width divided by the same 4:1 ratio.
            float[] floats = resize(targetWidth, targetHeight);
            targetWidth = floats[0];
            targetHeight = floats[1];
        }


        // The draw-memory cap runs in both cases; 1009x4036 passes unchanged since 1009 * 4036 * 8
        // is about 32.6 million, below 102400 * 1024.
        float[] floats = resizeForDraw(targetWidth, targetHeight);
        targetWidth = floats[0];
        targetHeight = floats[1];

        return getLargeDisplayImageOptions(new Size((int) targetWidth, (int) targetHeight));
    }

    /**
     * Builds the final large-image options: ARGB_8888 decoding, memory and disk caching,
     * FIT_CENTER and a resize to the given size; a null size falls back to the screen size.
     */
    private DisplayImageOptions getLargeDisplayImageOptions(Size mSize) {
        if (mSize == null) {
            int screenWidth = getScreenWidth();
            int screenHeight = getScreenHeight();
            mSize = new Size(screenWidth, screenHeight);
        }
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(null);
        builder.showImageOnFail(null);
        builder.showImageOnLoading(null);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.setStaticImage(true);
        builder.setBitmapConfig(Bitmap.Config.ARGB_8888);
        builder.setScaleType(ImageView.ScaleType.FIT_CENTER);
        builder.setImageResizeOptions(new ImageResizeOptions(mSize.getWidth(), mSize.getHeight()));
        builder.setUbtMapData(getImageLoaderUbtMapData());
        builder.setAvifEnable(true);
        return builder.build();
    }

    /**
     * 按OpenGL渲染上限限制图片尺寸
     */

    private float[] resize(float width, float height) {
        // The limit from GalleryUtil is capped at 8192 on API 23 and below and raised to at least
        // 4096, so the working limit is never below 4096.
        int openglLimitSize = GalleryUtil.getOpenglRenderLimitValue();
        if (Build.VERSION.SDK_INT <= 23 && openglLimitSize > 8192) {//23及以下版本上限取8192
            openglLimitSize = 8192;
        }
        if (openglLimitSize < 4096) {
            openglLimitSize = 4096;
        }
        // Width is clamped first, then height, each to the limit minus 60 while keeping the
        // height-to-width ratio; e.g. limit 4096 and 1080x9000 gives about 484x4036.
        float rateHeight = height / width;
        float[] floats = new float[2];
        if (width > openglLimitSize) {
            width = openglLimitSize - 60;
            height = width * rateHeight;
        }

        if (height > openglLimitSize) {
            height = openglLimitSize - 60;
            width = height / rateHeight;
        }
        floats[0] = width;
        floats[1] = height;

        return floats;
    }

    private float[] resizeForDraw(float width, float height) {
        float rateHeight = height / width;
        float[] floats = new float[2];
        int maxMemroyLimit = 102400 * 1024;//draw 太大对内存消耗
        // Shrinks the width by 10% (truncated to int) per round, keeping the ratio, until width *
        // height * 8 fits in 104,857,600; e.g. 6000x4000 goes to 5400x3600, 4860x3240, then stops
        // at 4374x2916 since 4374 * 2916 * 8 = 102,036,672.
        while (width * height * 8 > maxMemroyLimit) {
            int delat = (int) (width * 0.1);//每次缩小10%
            width = width - delat;
            height = width * rateHeight;
        }

        floats[0] = width;
        floats[1] = height;

        return floats;
    }

    /**
     * 临时图（小图、大图首次加载）使用的配置
     */
    private DisplayImageOptions getTempDisplayImageOptions() {
        // Options for the small image and the temporary large bitmap: RGB_565 decoding, disk
        // caching and no resize; unlike the large options they do not ask for memory caching.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(null);
        builder.showImageOnFail(null);
        builder.showImageOnLoading(null);
        builder.cacheOnDisk(true);
        builder.setStaticImage(true);
        builder.setBitmapConfig(Bitmap.Config.RGB_565);
        builder.setScaleType(ImageView.ScaleType.FIT_CENTER);
        builder.setUbtMapData(getImageLoaderUbtMapData());
        builder.setAvifEnable(true);
        return builder.build();
    }

    public int getScreenWidth() {
        return DeviceUtil.getScreenWidth();
    }

    public int getScreenHeight() {
        return DeviceUtil.getScreenHeight();
    }

    /**
     * Pager index whose instantiation counts as the first one for the enter animation;
     * instantiateItem compares it with the raw index before any mapping.
     */
    public void setFirstInPosition(int position) {
        this.firstInPosition = position;
    }


    @Override
    public void destroyItem(ViewGroup container, int i, Object object) {
        // Maps the pager index to a list index; indices at or past the list end, which includes
        // the end-tips page, return before the view is removed.
        int position = getPosition(i);
        if (position >= arrayList.size()) {
            return;
        }

        ImageItem remove = arrayList.get(position);
        container.removeView((View) object);

        // remove了哪个元素就销毁哪个元素的播放器
        onRemoveView(position);
        // Drops the bitmap cached for this item so the cache only holds items that still have
        // pages.
        removeFromCurrentBitmapMap(remove);
    }

    @Override
    public int getCount() {
        // A null list yields no pages; otherwise the count is the list size, plus one for the
        // end-tips page, or Integer.MAX_VALUE in infinite loop mode.
        if (arrayList == null) {
            return 0;
        }
        if (isInfiniteLoop) {
            return Integer.MAX_VALUE;
        } else {
            return hasEndTips ? (arrayList.size() + 1) : (arrayList.size());
        }
    }

    /**
     * Item count without the end-tips page, for callers that need the real number of media.
     */
    public int getRelCount() {
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    public void setData(ArrayList<ImageItem> imageEntities) {
        // Replaces the backing list and asks the pager to refresh; item pages keep the default
        // item position while the end-tips page reports POSITION_NONE and is recreated.
        this.arrayList = imageEntities;
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stored before the end-tips check, so getPrimaryItem also returns the end-tips view while
        // it is current.
        mCurrentView = (View) object;
        if (position == arrayList.size() && hasEndTips) {
            return;
        }
        ImageItem imageEntity = arrayList.get(position);
        // For a live item whose current view is a media root, GalleryGuideUtil gets the live click
        // tips view and the business name to decide whether to show its guide.
        if (imageEntity.isLive()) {
            View galleryItemView = mCurrentView;
            if (galleryItemView != null && (galleryItemView instanceof UpDownRelativeLayout)) {
                LinearLayout liveClickTipsView = mCurrentView.findViewById(R.id.live_click_tips_view);
                if (galleryOption != null && liveClickTipsView != null) {
                    GalleryGuideUtil galleryGuideUtil = new GalleryGuideUtil(galleryOption.buName, liveClickTipsView);
                    galleryGuideUtil.tryLiveClickGuide();
                }
            }
        }

    }

    /**
     * Caches a loaded bitmap only for the current page and its two neighbours, or for any page
     * before the first selection while mCurrentPosition is -1; e.g. with current page 4, pages 3
     * to 5 are cached and page 6 is ignored. Only the current page triggers the background
     * callback.
     */
    private void onImageImageLoadSuccessFroCallback(int position, ImageItem imageEntity, Bitmap bitmap) {
        if (mCurrentPosition != -1 && (position < mCurrentPosition - 1 || position > mCurrentPosition + 1)) {
            return;
        }
        addToCurrentBitmapMap(imageEntity, bitmap);
        if (position == mCurrentPosition) {
            doCallbackCurrentBitmap(imageEntity, position);
        }
    }

    /**
     * Reset in onPageSelecteChanged, so the current-bitmap callback fires at most once per
     * selected page, from whichever comes first: the bitmap arriving or the page being selected
     * with a bitmap already cached.
     */
    private boolean mThisPostionHasCallbackBitmap;

    private void doCallbackCurrentBitmap(ImageItem imageEntity, int position) {
        Bitmap bitmap = getBitmapByImageItem(imageEntity);
        if (bitmap == null) {
            return;
        }
        if (mGalleryCustomBgAdapter != null && !mThisPostionHasCallbackBitmap) {
            mThisPostionHasCallbackBitmap = true;
            mGalleryCustomBgAdapter.onCurrentImageCoverLoadSuccess(bitmap, position, imageEntity);
        }
    }

    public View getPrimaryItem() {
        return mCurrentView;
    }

    /**
     * In infinite loop mode the index is shifted by isAddPosition and wrapped, e.g. with five
     * items and no offset page 12 maps to item 2; otherwise the index is returned unchanged.
     */
    private int getPosition(int position) {

        return isInfiniteLoop ? (position + isAddPosition) % arrayList.size() : position;
    }

    /***
     * 尾页tips只占三分之一页宽
     ***/
    @Override
    public float getPageWidth(int position) {
        // Only the end-tips page is narrower, a third of the pager width; every item page keeps
        // the default width.
        if (hasEndTips && position == arrayList.size()) {
            return (1f / 3f);
        }
        return super.getPageWidth(position);
    }

    /**
     * 尾页tips返回POSITION_NONE，以便刷新时重建
     */
    @Override
    public int getItemPosition(Object object) {
        // The end-tips view is found by END_TAG; returning POSITION_NONE makes the pager destroy
        // and recreate it on notifyDataSetChanged, while item pages use the default answer.
        View mView = (View) object;
        Object tag = mView.getTag();
        if (END_TAG.equals(String.valueOf(tag))) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * Pager index set from outside through setmPosition; onOrientationChanged logs landscape only
     * for the player stored at this index. It is separate from mCurrentPosition.
     */
    private int mPosition;

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        // The extra page after the last item, present only with hasEndTips, gets the tips view and
        // no item data.
        if (pos == arrayList.size() && hasEndTips) {
            View mView = createEndTipsView(container);
            container.addView(mView, 0);
            return mView;
        }

        // Compared on the raw pager index, before mapping, to decide whether this page may run the
        // one-time enter animation.
        boolean isFirst = firstInPosition == pos;

        int position = getPosition(pos);
        ImageItem imageEntity = arrayList.get(position);
        // Video and live items share one layout but are wired differently; every other item
        // becomes an image page.
        if (imageEntity.isVideo()) {
            UpDownRelativeLayout mRootView = (UpDownRelativeLayout) inflater.inflate(R.layout.common_item_pager_video, container, false);
            setVideoView(pos, imageEntity, mRootView, isFirst);
            container.addView(mRootView, 0);
            return mRootView;
        } else if (imageEntity.isLive()) {
            UpDownRelativeLayout mRootView = (UpDownRelativeLayout) inflater.inflate(R.layout.common_item_pager_video, container, false);
            setLiveView(pos, imageEntity, mRootView, isFirst);
            container.addView(mRootView, 0);
            return mRootView;
        } else {
            UpDownRelativeLayout mRootView = (UpDownRelativeLayout) inflater.inflate(
                    R.layout.common_item_pager_image_pure, container, false);
            // The item is stored as the root's tag so onOriginDownloadFinish can find this page
            // among the pager's children.
            mRootView.setTag(imageEntity);
            View vrIconView = mRootView.findViewById(R.id.image_item_vr_icon);
            View mLoadErrorView = mRootView.findViewById(R.id.load_error_view);
            View mReloadView = mRootView.findViewById(R.id.image_reload_btn);
            final ProgressBar mProgressBar = mRootView.findViewById(R.id.loading);

            final PhotoView mPhotoView = mRootView.findViewById(R.id.image);
            final ImageView secondImageView = mRootView.findViewById(R.id.second_image);

            LogUtil.d("gallery_log", "position = " + getPosition(pos) + ", url = " + imageEntity.largeUrl);

            mPhotoView.setBackgroundColor(Color.parseColor("#00000000"));

            showVRIcon(vrIconView, imageEntity);

            FrameLayout image_bg_container = mRootView.findViewById(R.id.image_bg_container);
            View addCustomView = null;
            // A custom background view, if the adapter supplies one, fills the background
            // container and is passed along so it can be notified when the image loads.
            if (customBgAdapter != null) {
                addCustomView = customBgAdapter.onCreateView(pos, imageEntity);
                if (addCustomView != null) {
                    image_bg_container.addView(addCustomView, -1, -1);
                }
            }

            // Sets up tap and drag handling, then starts loading and, for the first page, possibly
            // the enter animation.
            initView(mRootView, mPhotoView, secondImageView, mProgressBar, mLoadErrorView, imageEntity, isFirst, pos, addCustomView);

            // Tapping the error view closes the gallery, while the reload button restarts the
            // whole staged load for the same views.
            mLoadErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissViewPager();
                }
            });
            final View temp = addCustomView;
            mReloadView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadImage(mRootView, mPhotoView, secondImageView, mProgressBar,
                            mLoadErrorView, imageEntity, pos, temp);
                }
            });

            // Uses the gallery view's current height, so a gallery with no height yet gives a zero
            // shift.
            imageOffestTop(mPhotoView, secondImageView, imageEntity);

            // Added at index 0 and returned as the page object; isViewFromObject then matches it
            // by equality.
            container.addView(mRootView, 0);
            return mRootView;
        }
    }

    private void imageOffestTop(PhotoView mPhotoView, ImageView secondImageView, ImageItem imageEntity) {
        double topOffestPercentage = getTopOffestPercentage(imageEntity);
        // Both image views move up by the same share of the gallery height, e.g. a percentage of
        // 0.1 on a 2000-pixel gallery lifts them by 200 pixels.
        if (topOffestPercentage != 0) {
            int totalHeight = galleryView.getHeight();
            int moveHeight = (int) (totalHeight * topOffestPercentage);
            secondImageView.setTranslationY(-moveHeight);
            mPhotoView.setTranslationY(-moveHeight);
        }
    }

    private double getTopOffestPercentage(ImageItem imageEntity) {
        double topOffestPercentage = 0;
        // Needs non-negative media sizes and a rule list; the first legal rule whose
        // width-to-height range contains the ratio wins, e.g. 1080x1920 gives 0.5625 and matches a
        // rule spanning 0.5 to 0.6. No match leaves 0, meaning no offset.
        if (imageEntity.mediaWidth >= 0 && imageEntity.mediaHeight >= 0 && galleryOption.mediaTranslationYRuleList != null) {
            double targetRate = imageEntity.mediaWidth * 1.0 / imageEntity.mediaHeight;
            for (MediaOffestRuleModel mediaOffestRuleModel : galleryOption.mediaTranslationYRuleList) {
                if (mediaOffestRuleModel.isLegal() && targetRate >= mediaOffestRuleModel.minWidthHeightRatio && targetRate <= mediaOffestRuleModel.maxWidthHeightRatio) {
                    topOffestPercentage = mediaOffestRuleModel.topOffestPercentage;
                    break;
                }
            }
        }
        return topOffestPercentage;
    }

    private void showVRIcon(View vrIconView, ImageItem imageEntity) {
        // A panorama config both shows the VR badge here and redirects taps to the VR browser in
        // initView.
        if (imageEntity.panoramaConfig != null) {
            vrIconView.setVisibility(View.VISIBLE);
        } else {
            vrIconView.setVisibility(View.GONE);
        }
    }

    /**
     * 创建最后一页
     *
     * @param container
     * @return
     */
    private View createEndTipsView(ViewGroup container) {
        View mRootView = inflater.inflate(R.layout.common_item_pager_image_endtips_layout,
                container, false);
        TextView endTipsTv = mRootView.findViewById(R.id.end_tips_tv);
        // Left padding is 15dp in pixels minus GalleryView.PAGER_MARGIN, floored at zero when the
        // margin is the larger.
        int left = DeviceUtil.getPixelFromDip(15) - GalleryView.PAGER_MARGIN;
        if (left < 0) {
            left = 0;
        }
        mRootView.setPadding(left, 0, 0, 0);
        endTipsTv.setText(galleryOption.scrollRightTips);
        mRootView.setTag(END_TAG);
        return mRootView;
    }

    //长按图片弹出对话框
    private void setOnLongClickListener(ImageView momentsImage,
                                        final Bitmap loadedImage) {
        // The long-press handler captures the bitmap being shown now and returns whatever the
        // gallery view's dialog handling returns.
        momentsImage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return galleryView.onLongClickDialog(loadedImage);
            }
        });
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Each page object is its own root view, so equality of view and object identifies the
        // page.
        return view.equals(object);
    }


    private void jumpFromQRcode(String qrcode) {
        // Classifies the scanned text with UriUtis and routes it: in-app schemes and in-app HTTP
        // pages open directly, CRN links go to the CRN handler, and external HTTP links and plain
        // text go through a confirmation dialog.
        UriUtis.UriType UriType = UriUtis.obtainUriTypeFromQrcode(qrcode);

        boolean needUserInfo = false;
        boolean isAppUri = UriType == UriUtis.UriType.INNER
                || UriType == UriUtis.UriType.INNER_HTTP
                || UriType == UriUtis.UriType.CRN;
        // Only in-app kinds are parsed, lowercased, for the normal-scan path; a parse failure or
        // missing path leaves needUserInfo false because the exception is caught and ignored.
        if (isAppUri) {
            try {
                Uri uri = Uri.parse(qrcode.toLowerCase());
                needUserInfo = uri.getPath().contains("/qr/scan/normal");
            } catch (Exception e) {
            }
        }
        if (needUserInfo) {
            // For that path a JSON object with build, version, client id and auth values is
            // Base64-encoded and appended after a question mark; if building the JSON throws, the
            // code is used unchanged.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("buildId", ctrip.android.basebusiness.env.Package.getPackageBuildID());
                jsonObject.put("versionCode", ComponentApiProvideUtil.getGrayReleaseVersion());
                jsonObject.put("versionName", H5Util.getAppVersion(activity));
                jsonObject.put("cid", ClientID.getClientID());
                jsonObject.put("auth", ComponentApiProvideUtil.getUserAuth());
                qrcode = qrcode + "?" + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        switch (UriType) {
            case INNER:
                String app_open_url = qrcode;
                // A code without the scheme prefix checked here carries its target in the
                // app_open_url query value as Base64 text, decoded as UTF-8; a code that already
                // has the prefix is used as it is.
                if (!qrcode.startsWith("ctrip://")) {
                    Uri uri = Uri.parse(qrcode);
                    Map<String, String> paramsMap = CtripURLUtil.getValueMap(uri);
                    String encodedUrl = paramsMap.get("app_open_url");
                    try {
                        app_open_url = new String(Base64.decode(encodedUrl, Base64.DEFAULT), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                }
                UriUtis.jump4SchemeCtrip(app_open_url);
                break;
            case INNER_HTTP:
                UriUtis.jump4SchemeHTTP(activity, qrcode);
                break;
            case EXTERNAL_HTTP:
                showJumpDialog(qrcode, "dialog_type_uri");
                break;
            case CRN:
                UriUtis.jump4CRN(activity, qrcode);
                break;
            case ILLEGAL:
                // Unclassified codes with the prefix checked here go to UBTMobileAgent.processURL;
                // any other unclassified text is shown in a plain dialog.
                if (qrcode.startsWith("ctrip-ubt://")) {
                    UBTMobileAgent.getInstance().processURL(qrcode);
                } else {
                    showJumpDialog(qrcode, "dialog_type_plain");
                }
                break;
            default:
                break;
        }
    }

    private void showJumpDialog(String qrcode, String type) {
        // The dialog fragment is created and configured in every case, but it is shown only when
        // the activity has a support fragment manager.
        QRScanDialogFragment fragment = new QRScanDialogFragment();

        fragment.setDialogType(type);
        fragment.setQrCode(qrcode);

        //确保此时是FragmentActivity
        if (activity instanceof FragmentActivity) {
            fragment.show(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    /**
     * Builds, without starting, an animator set that runs X, Y, scaleX and scaleY of the view from
     * 1 to 0 together; starting it is left to the caller.
     */
    private AnimatorSet closeAnimalNoPosition(View v) {
        AnimatorSet mAnim = new AnimatorSet();
        mAnim.play(ObjectAnimator.ofFloat(v, View.X,
                new float[]{1, 0})).with(
                ObjectAnimator.ofFloat(v, View.Y,
                        new float[]{1, 0}))
                .with(ObjectAnimator.ofFloat(v, "scaleX",
                        new float[]{1, 0}))
                .with(ObjectAnimator.ofFloat(v, "scaleY",
                        new float[]{1, 0}));
        return mAnim;
    }

    private void initView(final UpDownRelativeLayout mRootView,
                         final PhotoView mPhotoView, final ImageView secondImageView,
                         final ProgressBar mProgressBar, final View mLoadErrorView, final ImageItem imageEntity,
                         final boolean isFirst, final int pos, final View temp) {
        // Taps on either image view open the VR browser for panorama items and otherwise run the
        // close animation back to the thumbnail; both views need handlers because either one may
        // be on top depending on the load stage.
        mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (imageEntity.panoramaConfig != null) {
                    openVRImageBrowse(imageEntity.panoramaConfig);
                } else {
                    startThumbAnim(false, true, mRootView, mPhotoView, secondImageView, mProgressBar, imageEntity);
                }
            }
        });

        secondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageEntity.panoramaConfig != null) {
                    openVRImageBrowse(imageEntity.panoramaConfig);
                } else {
                    startThumbAnim(false, true, mRootView, mPhotoView, secondImageView, mProgressBar, imageEntity);
                }
            }
        });
        // Drag-to-dismiss wiring: dragging fades the shared background with the reported alpha
        // scaled from 0..1 to 0..255, and both upFinish and finish run the same close animation;
        // returning to origin needs no work for images.
        mRootView.initData(getScreenWidth(), getContainerMaxHight(), mPhotoView, new UpDownRelativeLayout.PhotoViewMoveListener() {
            @Override
            public void moveAlpha(float alpha) {
                setBgAlpha((int) (alpha * 255));
            }

            @Override
            public void upFinish() {
                startThumbAnim(false, true, mRootView, mPhotoView, secondImageView, mProgressBar, imageEntity);
            }

            @Override
            public void finish() {
                startThumbAnim(false, true, mRootView, mPhotoView, secondImageView, mProgressBar, imageEntity);
            }

            @Override
            public void toOrigin() {
            }
        }, false, false, false);

        initAnimal(mRootView, mPhotoView, secondImageView, mProgressBar, mLoadErrorView, imageEntity, isFirst, pos, temp);
    }

    private void initAnimal(final UpDownRelativeLayout mRootView,
                                final PhotoView mPhotoView, final ImageView secondImageView,
                                final ProgressBar mProgressBar, final View mLoadErrorView, final ImageItem mEntity,
                                final boolean isFirst, final int pos, final View temp) {
        // Loading always starts first; the enter animation then runs only for the first-in page
        // and only once per adapter, since hasAnimalIn is shared with video and live pages.
        loadImage(mRootView, mPhotoView, secondImageView, mProgressBar, mLoadErrorView, mEntity, pos, temp);
        if (isFirst && !hasAnimalIn) {
            hasAnimalIn = true;
            ThumbImgPosition mThumbImgPosition = mEntity.getThumbImgPosition();
            // The animation needs a thumbnail position with positive relative width and height,
            // which getFinalHeight turns into the target height.
            if (mEntity != null && mThumbImgPosition != null && mThumbImgPosition.relwidght > 0 && mThumbImgPosition.relHeight > 0) {
                startThumbAnim(true, true, mRootView, mPhotoView, secondImageView, mProgressBar, mEntity);
            }
        }
    }

    /**
     * 分两步加载：
     * 第一加载占位符图用来显示，加载结束后进入第二步
     * 第二加载显示，加载结束替换占位符
     */
    private void loadImage(final UpDownRelativeLayout mRootView, final PhotoView mPhotoView, final ImageView secondImageView,
                           final ProgressBar mProgressBar, final View mLoadErrorView, final ImageItem mEntity, final int pos,
                           final View temp) {
        // Every attempt, including a reload, shows the spinner, hides the error view and blocks
        // dragging until a large bitmap is shown.
        mProgressBar.setVisibility(View.VISIBLE);
        mLoadErrorView.setVisibility(View.GONE);

        // The SR path needs both a small URL and SR support; without it the temporary large load
        // starts at once, in parallel with the small load.
        final boolean isBarCodeUserAble = StringUtil.isNotEmpty(mEntity.smallUrl) && mConfigSupport;

        // The start time is passed through every stage so logLoadImageResult can report total
        // loading time.
        final long startLoadTime = System.currentTimeMillis();
        mRootView.setmCanMove(false);
        final String mSmallKey = mEntity.smallUrl;

        DataSource<CloseableReference<CloseableImage>> smallDataSource = CtripImageLoader.getInstance().loadBitmapDataSource(mSmallKey, getTempDisplayImageOptions(), new ImageLoadListener() {

            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable throwable) {
                // On the SR path a failed small image falls back to the temporary large load,
                // which then notifies the custom background itself; off that path the parallel
                // large load is already running.
                mImageLoaderManager.removeDataSource(mSmallKey);

                if (isBarCodeUserAble) {
                    loadTempLargeBitmap(mRootView, mPhotoView, secondImageView, mProgressBar, mLoadErrorView, mEntity, startLoadTime, pos, temp, true);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {

                // The neighbour cache keeps the first bitmap stored per item, so whichever stage
                // finishes first here is what the current-bitmap callback later reports.
                onImageImageLoadSuccessFroCallback(pos, mEntity, loadedImage);

                mImageLoaderManager.removeDataSource(mSmallKey);

                // Skipped entirely after a large-load failure; the placeholder view always takes
                // the small image, but the PhotoView takes it only while the big bitmap is not
                // there, so a late small image cannot downgrade the page.
                if (!ERRO_IMAGE_TAG.equals(String.valueOf(mPhotoView.getTag(R.id.load_image_type)))) {
                    secondImageView.setImageBitmap(loadedImage);
                    if (!BIG_IMAGE_TAG.equals(String.valueOf(mPhotoView.getTag(R.id.load_image_type)))) {
                        mPhotoView.setTag(R.id.load_image_type, SMALL_IMAGE_TAG);
                        mPhotoView.setImageBitmap(loadedImage);
                    }
                }

                // Only the SR path continues from here; it notifies the custom background with the
                // small image because the temporary load that may follow is told not to.
                if (isBarCodeUserAble) {
                    if (customBgAdapter != null) {
                        customBgAdapter.onImageLoadSuccess(temp, loadedImage, pos, mEntity);
                    }

                    // SR runs only when VersionBaseUtils accepts the small image's dimensions;
                    // both result callbacks switch to the UI thread before touching views.
                    boolean isSupportSr = loadedImage != null && VersionBaseUtils.isImageSizeSupport(loadedImage.getWidth(), loadedImage.getHeight());
                    if (isSupportSr) {
                        VersionBaseUtils.startSR(loadedImage, new ImageResultListener() {

                            @Override
                            public void success(final ImageResult imageResult) {
                                ThreadUtils.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The SR bitmap becomes the final large image directly,
                                        // skipping the network large loads and the origin image.
                                        logLoadImageResult(true, mEntity.largeUrl, "", true, mEntity.smallUrl, loadedImage, startLoadTime);
                                        onLoadLargeComplete(imageResult.getBitmap(), mRootView, mPhotoView, secondImageView, mProgressBar, mLoadErrorView, mEntity);
                                    }
                                });
                            }

                            @Override
                            public void failed(final String errorCode) {
                                ThreadUtils.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // An error code of "0" is not logged as a failure, but the
                                        // fallback to the temporary large load still happens.
                                        if (!"0".equals(errorCode)) {
                                            logLoadImageResult(false, mEntity.largeUrl, errorCode, true, mEntity.smallUrl, loadedImage, startLoadTime);
                                        }
                                        // 超分失败，改为加载大图
                                        loadTempLargeBitmap(mRootView, mPhotoView, secondImageView, mProgressBar, mLoadErrorView, mEntity, startLoadTime, pos, temp, false);
                                    }
                                });
                            }
                        });
                    } else {
                        loadTempLargeBitmap(mRootView, mPhotoView, secondImageView, mProgressBar, mLoadErrorView, mEntity, startLoadTime, pos, temp, false);
                    }
                }
            }

        });

        // The small load's source is tracked under the small URL so it is handled together with
        // the other loads.
        mImageLoaderManager.addDataSource(mSmallKey, smallDataSource);

        if (!isBarCodeUserAble) {
            loadTempLargeBitmap(mRootView, mPhotoView, secondImageView, mProgressBar, mLoadErrorView, mEntity, startLoadTime, pos, temp, true);
        }
    }

    private void loadTempLargeBitmap(final UpDownRelativeLayout mRootView, final PhotoView mPhotoView, final ImageView secondImageView,
                                      final ProgressBar mProgressBar, final View mLoadErrorView, final ImageItem mEntity, final long startLoadTime,
                                      final int pos, final View temp, final boolean needCallbak) {
        //加载图
        final String key = mEntity.largeUrl;
        // First large pass loads the large URL with the temporary options (RGB_565, no resize);
        // its bitmap is only shown through the second pass, which it sizes. Failure logs and shows
        // the error state; success hands the bitmap to loadRelLargeBitmap on the UI thread.
        ImageLoadListener imageLoadListener = new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable throwable) {
                mImageLoaderManager.removeDataSource(key);

                logLoadImageResult(false, mEntity.largeUrl, throwable != null ? throwable.getMessage() : "", false, mEntity.smallUrl, null, startLoadTime);

                onLoadLargeFailed(mRootView, mPhotoView, secondImageView, mProgressBar, mLoadErrorView, mEntity);
            }

            @Override
            public void onLoadingComplete(String imageUri, final ImageView view, final Bitmap loadedImage) {

                onImageImageLoadSuccessFroCallback(pos, mEntity, loadedImage);

                mImageLoaderManager.removeDataSource(key);

                // needCallbak is false on the SR path, where the small image already notified the
                // custom background.
                if (needCallbak && customBgAdapter != null) {
                    customBgAdapter.onImageLoadSuccess(temp, loadedImage, pos, mEntity);
                }

                // loadRelLargeBitmap registers a new source under the same large-URL key, and it
                // runs only after this one has been removed.
                ThreadUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        loadRelLargeBitmap(mRootView, mPhotoView, secondImageView, mProgressBar, mLoadErrorView, mEntity, loadedImage, startLoadTime);
                    }
                });
            }
        };

        DataSource<CloseableReference<CloseableImage>> dataSource = CtripImageLoader.getInstance().loadBitmapDataSource(key,
                getTempDisplayImageOptions(), imageLoadListener);

        mImageLoaderManager.addDataSource(key, dataSource);
    }

    private void loadRelOriginBitmap(final PhotoView mPhotoView, final ImageItem mEntity) {
        // Runs only when a manager exists, the item has an origin URL and the manager reports a
        // local path for it; the bitmap is requested by origin URL, sized to the screen, and
        // replaces the PhotoView image without recomputing zoom levels.
        if (originImageDownloadManager == null) {
            return;
        }
        if (TextUtils.isEmpty(mEntity.originUrl)) {
            return;
        }
        String localPath = originImageDownloadManager.getOriginImageLocalPath(mEntity.originUrl);
        if (TextUtils.isEmpty(localPath)) {
            return;
        }

        Size mSize = new Size(getScreenWidth(), getScreenHeight());

        final String key = mEntity.originUrl;
        ImageLoadListener imageLoadListener = new ImageLoadListener() {

            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable throwable) {
                mImageLoaderManager.removeDataSource(key);
                LogUtil.d("load origin image path:" + imageUri);
                if (throwable != null) {
                    LogUtil.d("load origin image error:" + throwable.getMessage());
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, final ImageView view, final Bitmap loadedImage) {
                mImageLoaderManager.removeDataSource(key);
                mPhotoView.setImageBitmap(loadedImage);
            }
        };

        DataSource<CloseableReference<CloseableImage>> dataSource = CtripImageLoader.getInstance().loadBitmapDataSource(key,
                getLargeDisplayImageOptions(mSize), imageLoadListener);

        mImageLoaderManager.addDataSource(key, dataSource);
    }

    private void loadRelLargeBitmap(final UpDownRelativeLayout mRootView, final PhotoView mPhotoView, final ImageView secondImageView,
                                     final ProgressBar mProgressBar, final View mLoadErrorView, final ImageItem mEntity, final Bitmap loadedImage, final long startLoadTime) {

        // Second large pass loads the same URL in ARGB_8888 at a size computed from the temporary
        // bitmap's shape and capped by the OpenGL and memory limits; success shows it as the final
        // image and then tries the origin image.
        String key = mEntity.largeUrl;
        ImageLoadListener imageLoadListener = new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable throwable) {
                mImageLoaderManager.removeDataSource(key);
                logLoadImageResult(false, key, throwable != null ? throwable.getMessage() : "", false, mEntity.smallUrl, null, startLoadTime);

                onLoadLargeFailed(mRootView, mPhotoView, secondImageView, mProgressBar, mLoadErrorView, mEntity);
            }

            @Override
            public void onLoadingComplete(String imageUri, final ImageView view, final Bitmap loadedImage) {
                mImageLoaderManager.removeDataSource(key);
                logLoadImageResult(true, key, "", false, mEntity.smallUrl, null, startLoadTime);

                onLoadLargeComplete(loadedImage, mRootView, mPhotoView, secondImageView, mProgressBar, mLoadErrorView, mEntity);
                loadRelOriginBitmap(mPhotoView, mEntity);
            }
        };



        DataSource<CloseableReference<CloseableImage>> dataSource = CtripImageLoader.getInstance().loadBitmapDataSource(key,
                getLargeDisplayImageOptions(loadedImage), imageLoadListener);

        mImageLoaderManager.addDataSource(key, dataSource);
    }

    private void onLoadLargeFailed(UpDownRelativeLayout mRootView, PhotoView mPhotoView, ImageView secondImageView, ProgressBar mProgressBar,
                                   View mLoadErrorView, ImageItem mEntity) {
        // Clears both views by bitmap and by drawable, marks the PhotoView with the error tag so a
        // late small image is ignored, shows the error view with its reload button and keeps
        // dragging off.
        mProgressBar.setVisibility(View.GONE);
        secondImageView.setImageBitmap(null);
        mPhotoView.setImageBitmap(null);
        mPhotoView.setImageDrawable(null);
        secondImageView.setImageDrawable(null);
        mPhotoView.setTag(R.id.load_image_type, ERRO_IMAGE_TAG);
        mLoadErrorView.setVisibility(View.VISIBLE);
        setCanMove(mRootView, false);
    }

    private void onLoadLargeComplete(final Bitmap loadedImage, final UpDownRelativeLayout mRootView, final PhotoView mPhotoView, final ImageView secondImageView, final ProgressBar mProgressBar, final View mLoadErrorView, final ImageItem mEntity) {

        // The big tag is set first so any later small image leaves the PhotoView alone; the
        // PhotoView stays invisible while the new bitmap is set and is revealed in the posted
        // step.
        mPhotoView.setTag(R.id.load_image_type, BIG_IMAGE_TAG);
        mPhotoView.setVisibility(View.INVISIBLE);
        Bitmap mBitmap = loadedImage;
        // PNG URLs get a converted copy for the placeholder view only; the PhotoView always gets
        // the bitmap as loaded.
        if (mEntity.largeUrl != null && mEntity.largeUrl.toLowerCase().endsWith(".png")) {
            mBitmap = GalleryUtil.convertBitmap(loadedImage);
        }
        secondImageView.setImageBitmap(mBitmap);
        mPhotoView.setImageBitmap(loadedImage);

        // Posted with zero delay so the view changes happen on the next message loop turn: the
        // PhotoView replaces the placeholder, dragging is enabled, the long press binds to this
        // bitmap, the root gets the PhotoView to drag and zoom levels are fitted to the bitmap.
        mPhotoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPhotoView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                secondImageView.setVisibility(View.GONE);
                mLoadErrorView.setVisibility(View.GONE);
                setCanMove(mRootView, true);
                setOnLongClickListener(mPhotoView, loadedImage);
                mRootView.setPhotoView(mPhotoView);
                setImageScale(loadedImage, mPhotoView);
            }
        }, 0);
    }

    /*****
     * 按比例设置缩放
     ***/
    private void setImageScale(Bitmap loadedImage, final PhotoView mPhotoView) {
        // Zoom levels change only for images whose shape differs from the container's in the tall
        // or wide direction; others keep the PhotoView defaults.
        float viewRate = getContainerMaxWidth()
                / (float) getContainerMaxHight();
        float pictrueRate = loadedImage.getWidth()
                / (float) loadedImage.getHeight();
        //长图
        if (pictrueRate < viewRate && loadedImage.getHeight() > loadedImage.getWidth()) {
            // Tall image: scale is the zoom at which the fitted image fills the container width,
            // e.g. container 1080x2000 and bitmap 1000x5000 give a fitted width of 400 and scale
            // 2.7, so medium zoom is 2.7 and maximum 6.75.
            float tempWidth = (float) getContainerMaxHight()
                    * (float) loadedImage.getWidth() / loadedImage.getHeight();
            float scale = (float) getContainerMaxWidth() / tempWidth;
            if (scale > 1) {//需要缩放
                // Images with scale above 3 are shown already zoomed to full width from the
                // top-left corner, with the view hidden for one message loop turn; e.g. 500x5000
                // gives scale 5.4 and maximum zoom 13.5.
                if (scale > 3) {
                    mPhotoView.setMaximumScale(scale * 2.5f);
                    mPhotoView.setMediumScale(scale);
                    mPhotoView.setMinimumScale(1f);
                    mPhotoView.setVisibility(View.INVISIBLE);//消除缩小放的过程
                    final float finalScale = scale;
                    mPhotoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPhotoView.setScale(finalScale, 0, 0, false);
                            mPhotoView.setVisibility(View.VISIBLE);
                        }
                    }, 0);

                } else {
                    // Between 1 and 3 the medium zoom is raised to at least 1.5, e.g. scale 1.2
                    // becomes 1.5 with maximum 3.75.
                    if (scale < 1.5) {
                        scale = 1.5f;
                    }
                    mPhotoView.setMaximumScale(scale * 2.5f);
                    mPhotoView.setMediumScale(scale);
                    mPhotoView.setMinimumScale(1f);
                }
            }

        } else if (pictrueRate > viewRate && loadedImage.getWidth() > loadedImage.getHeight()) {
            //宽图
            float tempHeight = (float) getContainerMaxWidth()
                    * (float) loadedImage.getHeight() / loadedImage.getWidth();
            // Wide image follows the same rule with height, e.g. container 1080x2000 and bitmap
            // 3000x1000 give a fitted height of 360 and scale about 5.56, maximum about 13.9; wide
            // images never get the pre-zoom.
            float scale = (float) getContainerMaxHight() / tempHeight;
            if (scale > 1) {//需要缩放
                if (scale < 1.5) {
                    scale = 1.5f;
                }
                mPhotoView.setMaximumScale(scale * 2.5f);
                mPhotoView.setMediumScale(scale);
                mPhotoView.setMinimumScale(1f);
            }

        }
    }


    private void startThumbAnim(final boolean isShow, final boolean useRate,
                                final UpDownRelativeLayout mRootView, final PhotoView mPhotoView,
                                final ImageView secondImageView, final ProgressBar mProgressBar,
                                final ImageItem mItem) {
        // Animates layout params between the thumbnail rectangle and the full-screen rectangle;
        // with useRate the placeholder ImageView is animated instead of the PhotoView, and its
        // params object is mutated in place on every frame.
        final RelativeLayout.LayoutParams mFirstParams = (RelativeLayout.LayoutParams) mPhotoView.getLayoutParams();
        RelativeLayout.LayoutParams showLp = mFirstParams;
        if (useRate) {
            showLp = (RelativeLayout.LayoutParams) secondImageView.getLayoutParams();
        }
        // Target height comes from the thumbnail's relative size; when closing without it, the
        // displayed bitmap's shape is used, then half the screen height. Opening without it keeps
        // 0.
        int relHeight = getFinalHeight(mItem);
        if (relHeight <= 0) {
            if (!isShow) {
                relHeight = getFinalHeight(mPhotoView, secondImageView);
                if (relHeight <= 0) {
                    relHeight = DeviceUtil.getScreenHeight() / 2;
                }
            }
        }
        ThumbImgPosition mThumbImgPosition = mItem.getThumbImgPosition();
        // Start rectangle is the thumbnail's position with the status bar height removed from its
        // top; without a thumbnail it is centred, with zero size when closing or the current size
        // when opening.
        int orginalTopMargin = (mThumbImgPosition != null && galleryOption != null) ? (mThumbImgPosition.leftY - galleryOption.statusBarHeight) : 0;
        final int orginalWidth = (mThumbImgPosition != null ? mThumbImgPosition.widght : (isShow ? showLp.width : 0));
        // With useRate the end rectangle is full screen width at left 0, relHeight tall and
        // centred vertically; e.g. a 200x150 thumbnail at 40,240 animating to 1080x810 in a
        // 2000-pixel container ends at top 595 and at the halfway point is at 20,417 sized
        // 640x480.
        final int totalWidth = (useRate) ? (getScreenWidth() - orginalWidth) : (showLp.width - orginalWidth);
        final int orginalHeight = (mThumbImgPosition != null ? mThumbImgPosition.height : (isShow ? showLp.height : 0));
        final int totalHeight = (useRate ? relHeight : showLp.height) - orginalHeight;
        //初始位置的位置mThumbImgPosition.leftX
        final int orginalLeftMargin = (mThumbImgPosition != null ? mThumbImgPosition.leftX
                : (int) ((getScreenWidth() - orginalWidth) / 2));
        final int totalLeftMargin = (useRate ? 0 : showLp.leftMargin) - orginalLeftMargin;
        if (mThumbImgPosition == null) {
            orginalTopMargin = (getContainerMaxHight() - orginalHeight) / 2;
        }
        final int totalTopMargin = (useRate ? ((getContainerMaxHight() - relHeight) / 2) : showLp.topMargin) - orginalTopMargin;
        final int finalOrginalTopMargin = orginalTopMargin;
        // Opening runs the fraction from 0 to 1 and closing from 1 to 0, so the same interpolation
        // formulas serve both; DecelerateInterpolator(2) slows the end of the motion.
        ValueAnimator anim = ValueAnimator.ofFloat(isShow ? 0.0f : 1.0f,
                isShow ? 1.0f : 0.0f);
        anim.setInterpolator(new DecelerateInterpolator(2));
        final RelativeLayout.LayoutParams finalShowLp1 = showLp;
        // Background alpha is read once at start: opening fades from 0 up to this value, closing
        // from the value reached during a drag down to 0.
        final float alphaNow = getBgAlpha();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (secondImageView == null || mPhotoView == null) {
                    return;
                }
                float mRate = (Float) animation.getAnimatedValue();
                setBgAlpha((int) (alphaNow * mRate));
                finalShowLp1.leftMargin = (int) (orginalLeftMargin + totalLeftMargin * mRate);
                finalShowLp1.topMargin = (int) (finalOrginalTopMargin + totalTopMargin * mRate);
                finalShowLp1.width = (int) (orginalWidth + totalWidth * mRate);
                finalShowLp1.height = (int) (orginalHeight + totalHeight * mRate);
                if (useRate) {
                    secondImageView.setLayoutParams(finalShowLp1);
                } else {
                    mPhotoView.setLayoutParams(finalShowLp1);
                }
                // Near the thumbnail while closing, the view switches to CENTER_CROP so the last
                // frames fill the thumbnail rectangle instead of letterboxing inside it.
                if (mRate < 0.2 && !isShow && mThumbImgPosition != null) {
                    if (useRate) {
                        secondImageView
                                .setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // With useRate the placeholder is the visible layer and the PhotoView stays hidden
                // for the whole animation.
                if (useRate) {
                    secondImageView.setVisibility(View.VISIBLE);
                    mPhotoView.setVisibility(View.GONE);
                }
                // Closing hides the gallery chrome, spinner and VR badge and tells the gallery
                // view that the close has begun.
                if (!isShow && galleryView != null) {
                    galleryView.setAllViewContainerShow(false);
                    mProgressBar.setVisibility(View.GONE);
                    galleryView.whenAnimalCloseStart();
                    View vrIconView = mRootView.findViewById(R.id.image_item_vr_icon);
                    if (vrIconView != null) {
                        vrIconView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A finished close dismisses the gallery; a finished open swaps back to the
                // PhotoView only if the big bitmap already arrived, otherwise onLoadLargeComplete
                // makes that swap later.
                if (!isShow) {
                    dismissViewPager();
                } else {
                    String bigImageTag = String.valueOf(mPhotoView.getTag(R.id.load_image_type));
                    if (BIG_IMAGE_TAG.equals(bigImageTag)) {
                        secondImageView.setVisibility(View.GONE);
                        mPhotoView.setVisibility(View.VISIBLE);
                        setCanMove(mRootView, true);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled close dismisses as a finished one would; a cancelled open does
                // nothing here.
                if (!isShow) {
                    dismissViewPager();
                }
            }
        });
        // Opening takes 300 ms; closing uses getDismissAnimalTime, which is 0 in landscape.
        anim.setDuration(isShow ? 300 : getDismissAnimalTime()).start();
    }

    private void dismissViewPager() {
        // Alpha is reset to 1 after hiding, so a pager faded during a drag is opaque when shown
        // again; the listener is told after the pager is hidden.
        if (viewPage != null) {
            viewPage.setVisibility(View.GONE);
            viewPage.setAlpha(1);
        }
        if (listener != null) {
            listener.onGalleryGone();
        }
    }

    private void setCanMove(UpDownRelativeLayout mRootView, boolean canMove) {
        mRootView.setmCanMove(canMove);//设置为可移动
    }

    private int getFinalHeight(ImageItem mItem) {
        // Height of the thumbnail's shape at full screen width, capped at the container height;
        // e.g. relative size 400x300 at width 1080 gives 810. Missing data or a zero side gives 0,
        // which callers treat as unknown.
        if (mItem == null || mItem.getThumbImgPosition() == null) {
            return 0;
        }
        if (mItem.getThumbImgPosition().relHeight == 0 || mItem.getThumbImgPosition().relwidght == 0) {
            return 0;
        }

        int relHeight = (int) ((float) getScreenWidth()
                * mItem.getThumbImgPosition().relHeight / mItem.getThumbImgPosition().relwidght);
        if (relHeight > getContainerMaxHight()) {//如果相对较大,则以最大高度为主
            relHeight = getContainerMaxHight();
        }
        return relHeight;
    }

    private int getFinalHeight(ImageView defaultImage, ImageView secondImage) {
        int relHeight = 0;
        // Uses the placeholder's bitmap, then the PhotoView's when the first has no height; a
        // drawable that is not a BitmapDrawable, or none at all, throws inside the try and leaves
        // 0. With both sizes 0 the float division gives NaN, which casts to 0.
        try {
            Bitmap bitmap = ((BitmapDrawable) secondImage.getDrawable()).getBitmap();
            int tempHeith = 0;
            int tempWidght = 0;
            if (bitmap != null) {
                tempHeith = bitmap.getHeight();
                tempWidght = bitmap.getWidth();
            }
            if (tempHeith <= 0) {
                bitmap = ((BitmapDrawable) defaultImage.getDrawable()).getBitmap();
                if (bitmap != null) {
                    tempHeith = bitmap.getHeight();
                    tempWidght = bitmap.getWidth();
                }
            }
            relHeight = (int) ((float) getScreenWidth()
                    * tempHeith / tempWidght);
            if (relHeight > getContainerMaxHight()) {//如果相对较大,则以最大高度为主
                relHeight = getContainerMaxHight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return relHeight;
    }

    /**
     * Extra analytics values for every image request: two fixed entries, then each logExtra value
     * as a string; a logExtra key equal to a fixed one overwrites it.
     */
    private Map<String, String> getImageLoaderUbtMapData() {
        Map<String, String> ubtMap = new HashMap<>();
        ubtMap.put("imageGallery", "imageGallery");
        ubtMap.put("biztype", galleryOption != null ? galleryOption.buName : "");
        if (galleryOption != null && galleryOption.logExtra != null) {
            for (String string : galleryOption.logExtra.keySet()) {
                ubtMap.put(string, String.valueOf(galleryOption.logExtra.get(string)));
            }
        }
        return ubtMap;
    }

    /**
     * 用来记录大图是否加载成功了
     *
     * @param isSuccess
     */
    private void logLoadImageResult(boolean isSuccess, String imageUrl, String errorCode, boolean isConfigSupport, String smallUrl, Bitmap smallBitmap, long startTime) {
        // Starts from the gallery's log map, then adds the outcome; isbarcode reports whether this
        // result came from the SR path, isConfigSupport whether SR is enabled at all.
        Map<String, Object> logMap = new HashMap<>();
        if (galleryView != null) {
            logMap.putAll(galleryView.getLogMap());
        }
        logMap.put("isSuccess", isSuccess ? "1" : "0");
        logMap.put("url", imageUrl);
        logMap.put("smallurl", smallUrl);
        logMap.put("reason", errorCode);
        logMap.put("isView", "1");
        logMap.put("isbarcode", isConfigSupport ? "1" : "0");
        logMap.put("isConfigSupport", mConfigSupport ? "1" : "0");
        if (smallBitmap != null) {
            logMap.put("smallBitmapWidth", smallBitmap.getWidth());
            logMap.put("smallBitmapHeight", smallBitmap.getHeight());
        }
        // Elapsed time is reported in seconds, e.g. 1530 ms becomes 1.53.
        if (startTime > 0) {
            logMap.put("loadingTime", ((System.currentTimeMillis() - startTime) / 1000f));
        }

        // Success always goes to the detail success log; failures reach the detail failure log
        // only outside the SR path, while the trace below is written in every case.
        if (isSuccess) {
            GalleryLogUtil.galleryDetailLogLoadSuccess(logMap);
        } else if (!isConfigSupport) {
            GalleryLogUtil.galleryDetailLogLoadFail(logMap);
        }

        //埋点
        UBTLogUtil.logTrace("o_gallery_load_image", logMap);
    }

    public void onPageSelecteChanged(ImageItem imageEntity, int pos) {
        // Records the selection for the neighbour bitmap cache and re-arms the once-per-page
        // bitmap callback.
        mCurrentPosition = pos;
        mThisPostionHasCallbackBitmap = false;

        // Walks every stored player: the one at the selected index gets the remembered mute state
        // and a mute listener, then plays if it is a video, or shows its replay button and logs
        // exposure if live; every other player loses its listener and is released but stays in the
        // map until its page is destroyed.
        Collection<Integer> keySet = ctVideoPlayerMap.keySet();
        for (Integer key : keySet) {
            CTVideoPlayer player = ctVideoPlayerMap.get(key);
            if (pos == key) {
                if (player != null) {
                    if (isMute != null) {
                        player.setVolumeMute(isMute.booleanValue());
                    }
                    player.setMuteChangeListener(new OnVideoPlayerMuteChangeListener() {
                        @Override
                        public void onMuteChange(boolean mute) {
                            PageViewAdapter.this.onMuteChange(mute);
                        }
                    });

                    if (imageEntity.isVideo()) {
                        player.updateGalleryHeadPraiseView(imageEntity.userInformation);
                        player.onGalleryViewSelectedResetState();
                        player.play();
                    } else {
                        logLiveExpose(imageEntity);
                        View galleryItemView = getPrimaryItem();
                        if (galleryItemView != null && (galleryItemView instanceof UpDownRelativeLayout) && ((UpDownRelativeLayout) galleryItemView).isLiveView) {
                            LinearLayout liveClick = galleryItemView.findViewById(R.id.live_click);
                            if (liveClick != null) {
                                liveClick.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } else {
                if (player != null) {
                    if (player.isLive()) {
                        // For a live player being deselected, the replay button is shown again on
                        // the current primary view if that view is a live page.
                        View galleryItemView = getPrimaryItem();
                        if (galleryItemView != null && (galleryItemView instanceof UpDownRelativeLayout) && ((UpDownRelativeLayout) galleryItemView).isLiveView) {
                            LinearLayout liveClick = galleryItemView.findViewById(R.id.live_click);
                            if (liveClick != null) {
                                liveClick.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    player.setMuteChangeListener(null);
                    player.release();
                }
            }
        }
        // Fires the bitmap callback at once when the new page's bitmap was cached before
        // selection.
        doCallbackCurrentBitmap(imageEntity, pos);
    }

    private void onRemoveView(int remove) {
        if (ctVideoPlayerMap.size() == 0) {
            return;
        }

        // Removes the entry for the destroyed index through the iterator, which allows removal
        // during the walk without a ConcurrentModificationException; the player itself is not
        // released here.
        Iterator<Map.Entry<Integer, CTVideoPlayer>> iterator = ctVideoPlayerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, CTVideoPlayer> next = iterator.next();
            if (next.getKey() == remove) {
                iterator.remove();
            }
        }

    }

    /**
     * Releases every player, then empties the player map and the bitmap cache;
     * onPageSelecteChanged finds no players afterwards until pages are instantiated again.
     */
    public void releaseAllPlayers() {
        Collection<Integer> keySet = ctVideoPlayerMap.keySet();
        for (Integer key : keySet) {
            CTVideoPlayer player = ctVideoPlayerMap.get(key);
            if (player != null) {
                player.release();
            }
        }
        ctVideoPlayerMap.clear();
        mCurrentBitmapMap.clear();
    }

    /**
     * Pauses every stored player without releasing it, so each can be resumed later.
     */
    public void parseAllPlayers() {
        Collection<Integer> keySet = ctVideoPlayerMap.keySet();
        for (Integer key : keySet) {
            if (ctVideoPlayerMap.get(key) != null) {
                ctVideoPlayerMap.get(key).pause();
            }
        }
    }

    /**
     * Acts only on the player stored for the given pager index, if any; the background counterpart
     * below follows the same rule.
     */
    public void switchToForegroundPlay(int pos) {
        Collection<Integer> keySet = ctVideoPlayerMap.keySet();
        for (Integer key : keySet) {
            if (pos == key) {
                if (ctVideoPlayerMap.get(key) != null) {
                    ctVideoPlayerMap.get(key).switchToForeground(null);
                }
            }
        }
    }

    public void switchToBackgroundPause(int pos) {
        Collection<Integer> keySet = ctVideoPlayerMap.keySet();
        for (Integer key : keySet) {
            if (pos == key) {

                if (ctVideoPlayerMap.get(key) != null) {
                    ctVideoPlayerMap.get(key).switchToBackgroundPause(null);
                }
            }
        }
    }

    /**
     * Lets the page's player consume the back press first; false means no player is stored at that
     * index or the player did not handle it.
     */
    public boolean onVideoBackPressd(int pos) {
        if (ctVideoPlayerMap.get(pos) != null) {
            return ctVideoPlayerMap.get(pos).onBackPressed();
        }
        return false;
    }

    public void setVideoNumText(CharSequence text, int pos) {
        if (ctVideoPlayerMap.get(pos) != null) {
            ctVideoPlayerMap.get(pos).setPageNumText(text);
        }
    }

    public void onOrientationChanged(boolean landscape) {

        // Switches every stored player between horizontal and vertical styles; the landscape log
        // fires only for the player at mPosition.
        Collection<Integer> keySet = ctVideoPlayerMap.keySet();
        for (Integer key : keySet) {
            if (ctVideoPlayerMap.get(key) != null) {
                if (landscape) {
                    ctVideoPlayerMap.get(key).showHorizontalScreenStyle();
                } else {
                    ctVideoPlayerMap.get(key).showVerticalScreenStyle();
                }

                if (key == mPosition && landscape) {
                    ctVideoPlayerMap.get(key).loglandscape();
                }

            }
        }
    }

    //关闭当前页：视频、直播和图片
    public void closeCurrItemView() {
        // Returns without closing unless the pager is a ViewPager.
        if (viewPage == null || !(viewPage instanceof ViewPager)) {
            return;
        }
        View view = getPrimaryItem();
        // The pager's current index is used directly as the list index; any failure to read the
        // item falls back to a plain dismissal, as does a current view that is not a media root.
        int currentItem = viewPage.getCurrentItem();
        ImageItem imageEntity = null;
        try {
            imageEntity = arrayList.get(currentItem);
        } catch (Exception e) {
        }
        if (imageEntity == null || view == null || !(view instanceof UpDownRelativeLayout)) {
            dismissViewPager();
            return;
        }
        if (imageEntity.isVideo()) {
            CTVideoPlayer player = view.findViewById(R.id.gallery_video_player);
            if (player != null) {
                ImageView animalImageView = player.getAnimalImageView();
                View imageCoverView = player.getCoverImageViewContainer();
                // Video pages reset the snapshot view's vertical translation before the close
                // animation; live pages skip that step.
                animalImageView.setTranslationY(0);
                finishVideoView((UpDownRelativeLayout) view, player, animalImageView, imageCoverView, imageEntity);
            } else {
                dismissViewPager();
            }

        } else if (imageEntity.isLive()) {
            CTVideoPlayer player = view.findViewById(R.id.gallery_video_player);
            if (player != null) {
                ImageView animalImageView = player.getAnimalImageView();
                View imageCoverView = player.getCoverImageViewContainer();
                finishVideoView((UpDownRelativeLayout) view, player, animalImageView, imageCoverView, imageEntity);
            } else {
                dismissViewPager();
            }
        } else {//图片
            ProgressBar progressBar = view.findViewById(R.id.loading);
            PhotoView photoView = view.findViewById(R.id.image);
            ImageView secondImageView = view.findViewById(R.id.second_image);
            // Image pages animate back to the thumbnail only when one of the two image views has a
            // drawable; with nothing shown the gallery is dismissed at once.
            if (photoView != null && secondImageView != null && (photoView.getDrawable() != null || secondImageView.getDrawable() != null)) {
                startThumbAnim(false, true, (UpDownRelativeLayout) view, photoView, secondImageView, progressBar, imageEntity);
            } else {
                dismissViewPager();
            }
        }
    }

    /**
     * Returns the player inside the current page, or null when no page is current or the page has
     * no player view.
     */
    public CTVideoPlayer getCurrentCTVideoPlayer() {
        View view = getPrimaryItem();
        if (view == null) {
            return null;
        }
        CTVideoPlayer player = view.findViewById(R.id.gallery_video_player);
        return player;
    }

    @Override
    public void onOriginDownloadFinish(ImageItem imageEntity) {
        //首先获取全部view，判断是哪个imageEntity，如果是当前的元素，那么重新设置view
        int totalSize = viewPage.getChildCount();
        // Only attached children are searched, so an item whose page is not instantiated is
        // skipped; the match uses ImageItem.equals against the tag set in instantiateItem.
        for (int i = 0; i < totalSize; i++) {
            View currentView = viewPage.getChildAt(i);
            if (currentView instanceof UpDownRelativeLayout) {
                ImageItem currentItem = (ImageItem) currentView.getTag();
                if (currentItem != null && currentItem.equals(imageEntity)) {
                    PhotoView mPhotoView = currentView.findViewById(R.id.image);
                    loadRelOriginBitmap(mPhotoView, imageEntity);
                }
            }
        }
    }

    /**
     * Closing is instant in landscape and 230 ms otherwise; opening always uses 300 ms.
     */
    private int getDismissAnimalTime() {
        boolean currentLandscape = currentIsLandscape();
        if (currentLandscape) {
            return 0;
        } else {
            return 230;
        }
    }

    private boolean currentIsLandscape() {
        // A null answer from the gallery view counts as portrait.
        Boolean isLandscape = null;
        if (galleryView != null) {
            isLandscape = galleryView.currentIsLandscape();
        }
        if (isLandscape == null || !isLandscape.booleanValue()) {
            return false;
        }
        return true;
    }

    private void openVRImageBrowse(PanoramaConfig config) {

        // Nothing opens for a missing or empty panorama list; otherwise the click is logged and
        // the urls, thumbnails and titles go as three parallel lists, in item order, to an
        // asynchronous Bus call.
        if (config == null || config.list == null || config.list.size() == 0) {
            return;
        }

        //埋点
        logVRClick(config);
        List<String> urls = new ArrayList<>();
        List<String> thumb = new ArrayList<>();
        List<String> title = new ArrayList<>();
        for (PanoramaConfig.PanoramaItem item : config.list) {
            urls.add(item.url);
            thumb.add(item.thumbnailURL);
            title.add(item.title);
        }
        Bus.asyncCallData(activity, "ctripar/show_vrview", null, urls, thumb, title);
    }

    /******************************
     * 埋点实现
     *********************************/
    private void logLiveClick(ImageItem item, CTVideoPlayer player) {
        // Skipped when the item has no player model; isCacheSuccess reports the player's download
        // flag at click time.
        if (item.videoPlayerModel == null) {
            return;
        }
        Map<String, Object> logMap = new HashMap<>();
        if (galleryView != null) {
            logMap.putAll(galleryView.getLogMap());
        }
        logMap.put("videourl", item.videoPlayerModel.getVideoUrl());
        logMap.put("imgurl", item.videoPlayerModel.getCoverImageUr());
        logMap.put("isCacheSuccess", player.isDownloadSuccess ? "1" : "0");
        UBTLogUtil.logTrace("c_platform_imageview_live", logMap);
    }

    /**
     * Written when a live page is selected; items without a player model are skipped.
     */
    private void logLiveExpose(ImageItem item) {
        if (item.videoPlayerModel == null) {
            return;
        }
        Map<String, Object> logMap = new HashMap<>();
        if (galleryView != null) {
            logMap.putAll(galleryView.getLogMap());
        }
        logMap.put("videourl", item.videoPlayerModel.getVideoUrl());
        logMap.put("imgurl", item.videoPlayerModel.getCoverImageUr());
        UBTLogUtil.logTrace("o_platform_imageview_live", logMap);
    }

    private void logVRClick(PanoramaConfig config) {
        if (config == null) {
            return;
        }
        Map<String, Object> logMap = new HashMap<>();
        if (galleryView != null) {
            logMap.putAll(galleryView.getLogMap());
        }
        // The whole panorama config is serialised to JSON for the log entry.
        logMap.put("panoramaConfig", ReactNativeJson.toJson(config));
        UBTLogUtil.logTrace("c_bbz_imagebrowser_panorama_action", logMap);
    }

    /***
     * ********************* 视频相关 *****************
     ***/

    private Boolean isMute = null;

    /**
     * isMute above stays null until a mute change is seen, then is applied to each newly selected
     * or newly created player; this outside listener hears each real change.
     */
    private OnVideoPlayerMuteChangeListener mMuteChangeListener;

    public void setVideoPlayerMuteChangeListener(OnVideoPlayerMuteChangeListener mMuteChangeListener) {
        this.mMuteChangeListener = mMuteChangeListener;
    }

    private void onMuteChange(boolean mute) {

        // Ignores repeats of the known state, so the outside listener hears each real change once;
        // the first change after null always passes.
        if (isMute != null && isMute.booleanValue() == mute) {
            return;
        }

        isMute = mute;

        if (mMuteChangeListener != null) {
            mMuteChangeListener.onMuteChange(mute);
        }
    }

    public void setMute(boolean isMute) {
        // With a player on the current page the change goes to that player, whose listener from
        // onPageSelecteChanged reports it back through onMuteChange; without one the state is
        // recorded directly for later players.
        CTVideoPlayer player = getCurrentCTVideoPlayer();
        if (player != null) {
            player.setVolumeMute(isMute);
        } else {
            onMuteChange(isMute);
        }
    }

    /**
     * An unknown state reads as not muted.
     */
    public boolean isMute() {
        return isMute == null ? false : isMute.booleanValue();
    }

    /**
     * Pager index of the selected page, -1 until the first selection.
     */
    private int mCurrentPosition = -1;

    /**
     * Bitmaps for items on or next to the current page, keyed by ImageItem; entries leave when a
     * page is destroyed or all players are released.
     */
    private final Map<ImageItem, Bitmap> mCurrentBitmapMap = new HashMap<>();

    private void addToCurrentBitmapMap(ImageItem imageEntity, Bitmap bitmap) {
        if (imageEntity == null) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        // Keeps the first bitmap stored per item, so later stages such as the temporary large
        // image do not replace it.
        if (mCurrentBitmapMap.get(imageEntity) == null) {
            mCurrentBitmapMap.put(imageEntity, bitmap);
        }
    }

    private void removeFromCurrentBitmapMap(ImageItem imageEntity) {
        if (imageEntity == null) {
            return;
        }

        mCurrentBitmapMap.remove(imageEntity);
    }

    private Bitmap getBitmapByImageItem(ImageItem imageEntity) {
        return mCurrentBitmapMap.get(imageEntity);
    }


    private void initVideoParam(ImageItem imageEntity, CTVideoPlayer ctVideoPlayer, int position,
                                final CTVideoPlayerEvent ctVideoPlayerListener) {

        // Builds the video model's business info and player options from the item and gallery
        // options, installs the model on the player, and routes cover loads and head and praise
        // clicks back to this adapter and the gallery view.
        ctVideoPlayer.setIsLandscapeOrientation(galleryView.currentIsLandscape());

        VideoBusinessInfo videoBusinessInfo = new VideoBusinessInfo();
        // The page number shows unless the gallery hides its index indicator; with no options it
        // shows.
        videoBusinessInfo.showPageNumTxt = galleryOption == null ? true : (!galleryOption.hideIndexIndicator);
        videoBusinessInfo.showLoadingTxt = true;
        videoBusinessInfo.showCloseIconIfVertical = true;
        videoBusinessInfo.userInformation = imageEntity.userInformation;
        videoBusinessInfo.ipInfo = imageEntity.videoPlayerModelParams != null ? imageEntity.videoPlayerModelParams.ipInfo : null;

        // The ip info from the item's params wins; the model's own value is used only when that is
        // empty, and a missing model is caught.
        if (TextUtils.isEmpty(videoBusinessInfo.ipInfo)) {
            try {
                videoBusinessInfo.ipInfo = imageEntity.videoPlayerModel.getVideoBusinessInfo().ipInfo;
            } catch (Exception e) {
                // imageEntity.videoPlayerModel有可能为空
            }
        }
        try {
            videoBusinessInfo.downloadUrl = imageEntity.videoPlayerModel.getVideoBusinessInfo().downloadUrl;
        } catch (Exception e) {
            // imageEntity.videoPlayerModel有可能为空
        }
        imageEntity.videoPlayerModel.mBuilder.setVideoBusinessInfo(videoBusinessInfo);
        imageEntity.videoPlayerModel.mBuilder.setOpenSystemVolumeListener(true);
        if (ctVideoPlayerListener != null) {
            imageEntity.videoPlayerModel.mBuilder.setCtVideoPlayerEvent(ctVideoPlayerListener);
        }
        if (galleryOption != null) {
            imageEntity.videoPlayerModel.mBuilder.setDescribeStyle(galleryOption.describeStyle);
            imageEntity.videoPlayerModel.mBuilder.setLogExtra(galleryOption.logExtra);
        }
        // The basic-only element style strips the player controls down and makes mute custom.
        if (galleryOption.elementStyle == Gallery.ElementStyle.ONLY_BASIC_VIDEO) {
            imageEntity.videoPlayerModel.mBuilder.setPlayerControlStyle(CTVideoPlayerModel.PlayerControlStyleEnum.ONLY_BASE_VIDEO);
            imageEntity.videoPlayerModel.mBuilder.setIsCustomMute(true);
        }

        // A remembered mute state carries over to every new player.
        if (isMute != null) {

            imageEntity.videoPlayerModel.mBuilder.setIsMute(isMute);
        }
        // Video items with known sizes pass them, plus any matching top offset rule, to the
        // player, so videos use the same vertical offset rules as images.
        if (imageEntity.mediaWidth >= 0 && imageEntity.mediaHeight >= 0 && imageEntity.isVideo()) {
            VideoMetadata videoMetadata = new VideoMetadata();
            videoMetadata.setWidth(imageEntity.mediaWidth);
            videoMetadata.setHeight(imageEntity.mediaHeight);
            double topOffestPercentage = getTopOffestPercentage(imageEntity);
            if (topOffestPercentage != 0) {
                videoMetadata.setTopOffestPercentage(topOffestPercentage);
            }
            imageEntity.videoPlayerModel.mBuilder.setVideoMetadata(videoMetadata);
        }

        // Cover bitmaps enter the same neighbour cache as images and notify the custom background
        // with the player's own custom view.
        ctVideoPlayer.setCoverLoadListener(new OnVideoPlayerCoverLoadListener() {

            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                onImageImageLoadSuccessFroCallback(position, imageEntity, bitmap);

                if (customBgAdapter != null) {
                    customBgAdapter.onImageLoadSuccess(ctVideoPlayer.getCustomBgView(), bitmap, position, imageEntity);
                }
            }

            @Override
            public void onLoadFailed() {

            }
        });

        ctVideoPlayer.setPlayerParams(imageEntity.videoPlayerModel);
        ctVideoPlayer.setBgTransparent();//设置背景色透明


        // Head and praise clicks are forwarded unchanged; the praise result string comes from the
        // gallery view.
        ctVideoPlayer.setBusinessOnClickHeadInfoListener(new GalleryHeadUserInfoView.OnClickHeadUserInfoListener() {

            @Override
            public void onClickUserHead() {
                galleryView.onClickUserHeadCallback();
            }

            @Override
            public void onClickAttention() {
                galleryView.onClickAttentionCallback();
            }
        });

        ctVideoPlayer.setBusinessOnClickPraiseListener(new GalleryPraiseView.OnClickPraiseListener() {

            @Override
            public String onPraiseClick(boolean praise) {
                return galleryView.onClickPraiseCallback(praise);
            }
        });
    }

    private void setLiveView(final int position, final ImageItem imageEntity, final UpDownRelativeLayout mRootVideoView, boolean isFirst) {
        final CTVideoPlayer ctVideoPlayer = mRootVideoView.findViewById(R.id.gallery_video_player);
        final RelativeLayout live_rl = mRootVideoView.findViewById(R.id.live_rl);

        //调整位置
        if(galleryView != null) {
            // Places the live controls below the gallery's head offset plus 44dp.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) live_rl.getLayoutParams();
            layoutParams.topMargin = galleryView.getHeadOffsetHeight() + DeviceUtil.getPixelFromDip(44);
            live_rl.setLayoutParams(layoutParams);
        }

        final LinearLayout liveClick = mRootVideoView.findViewById(R.id.live_click);
        liveClick.setVisibility(View.VISIBLE);
        initVideoParam(imageEntity, ctVideoPlayer, position, new CTVideoPlayerEvent() {

            @Override
            public void onPlayerStateChanged(String state) {
                super.onPlayerStateChanged(state);
                // Player state "3" hides the replay button and "4" shows it again; other states
                // leave it as it is.
                if ("3".equals(state)){
                    liveClick.setVisibility(View.GONE);
                }else if("4".equals(state)){
                    liveClick.setVisibility(View.VISIBLE);
                }
            }
        });

        // Stored under the raw pager index, the same key onPageSelecteChanged compares with.
        ctVideoPlayerMap.put(position, ctVideoPlayer);

        // An empty click listener still makes the player clickable, so its taps are consumed
        // there.
        ctVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The replay button restarts playback and logs the click together with the cache flag.
        liveClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctVideoPlayer.replay();
                logLiveClick(imageEntity, ctVideoPlayer);
            }
        });

        final ImageView animalImageView = ctVideoPlayer.getAnimalImageView();
        final View imageCoverView = ctVideoPlayer.getCoverImageViewContainer();

        mRootVideoView.initData(getScreenWidth(), getContainerMaxHight(), animalImageView, new UpDownRelativeLayout.PhotoViewMoveListener() {
            private Bitmap currentBitmap = null;
            private Boolean isPause = null;

            @Override
            public void moveAlpha(float alpha) {
                // Pause state is sampled once per drag, at its first movement, and a snapshot
                // frame replaces the hidden player container while dragging.
                if (isPause == null) {
                    isPause = ctVideoPlayer.isPauseStateFroAnimal();
                }
                setBgAlpha((int) (alpha * 255));
                ctVideoPlayer.showContainer(false);
                animalImageView.setVisibility(View.VISIBLE);
                if (currentBitmap == null) {
                    currentBitmap = ctVideoPlayer.getCurrentBitmap();
                    if (currentBitmap != null) {
                        animalImageView.setImageBitmap(currentBitmap);
                    }
                }
            }

            @Override
            public void upFinish() {
                finishVideoView(mRootVideoView, ctVideoPlayer, animalImageView, imageCoverView, imageEntity);
            }

            @Override
            public void finish() {
                finishVideoView(mRootVideoView, ctVideoPlayer, animalImageView, imageCoverView, imageEntity);
            }

            @Override
            public void toOrigin() {
                // Playback resumes after a cancelled drag only if it was playing when the drag
                // began and the cover image is hidden; the per-drag state is then cleared for the
                // next drag.
                ImageView imageView = ctVideoPlayer.getCoverImageView();
                if (isPause != null && isPause.booleanValue() == false && imageView != null &&
                        imageView.getVisibility() == View.GONE) {
                    ctVideoPlayer.play();
                }
                isPause = null;
                currentBitmap = null;
                ctVideoPlayer.showContainer(true);
                ctVideoPlayer.setAnimalImageViewBitmap();
                animalImageView.setVisibility(View.GONE);
            }

        }, false, false, true);
        View v = new View(FoundationContextHolder.context);
        v.setBackgroundColor(0xffff0000);
        // Live pages are draggable at once and may run the one-time enter animation.
        mRootVideoView.setmCanMove(true);
        initVideoImageAnimal(mRootVideoView, animalImageView, imageCoverView, isFirst, imageEntity);
    }

    private void setVideoView(final int position, final ImageItem imageEntity, final UpDownRelativeLayout mRootVideoView, final boolean isFirst) {

        final CTVideoPlayer ctVideoPlayer = mRootVideoView.findViewById(R.id.gallery_video_player);

        // Video pages get no player event listener; the player is stored by raw pager index.
        initVideoParam(imageEntity, ctVideoPlayer, position, null);
        ctVideoPlayerMap.put(position, ctVideoPlayer);

        if (galleryOption != null && galleryOption.rightCustomBitmap != null) {
            ctVideoPlayer.setTopRightCustomImage(galleryOption.rightCustomBitmap);//设置右边按钮
        }

        final ImageView animalImageView = ctVideoPlayer.getAnimalImageView();
        final View imageCoverView = ctVideoPlayer.getCoverImageViewContainer();

        mRootVideoView.initData(getScreenWidth(), getContainerMaxHight(), animalImageView, new UpDownRelativeLayout.PhotoViewMoveListener() {

            private Bitmap currentBitmap = null;
            private Boolean isPause = null;

            @Override
            public void moveAlpha(float alpha) {
                if (isPause == null) {
                    isPause = ctVideoPlayer.isPauseStateFroAnimal();
                }
                setBgAlpha((int) (alpha * 255));
                ctVideoPlayer.showContainer(false);
                animalImageView.setVisibility(View.VISIBLE);
                if (currentBitmap == null) {
                    currentBitmap = ctVideoPlayer.getCurrentBitmap();
                    if (currentBitmap != null) {
                        animalImageView.setImageBitmap(currentBitmap);
                    }
                }

                // Unlike live pages, video playback is paused while dragging; toOrigin restarts it
                // only if it was playing when the drag started.
                ctVideoPlayer.pause();
            }

            @Override
            public void upFinish() {
                finishVideoView(mRootVideoView, ctVideoPlayer, animalImageView, imageCoverView, imageEntity);
            }

            @Override
            public void finish() {
                finishVideoView(mRootVideoView, ctVideoPlayer, animalImageView, imageCoverView, imageEntity);
            }

            @Override
            public void toOrigin() {
                if (isPause != null && isPause.booleanValue() == false) {
                    ctVideoPlayer.play();
                }
                isPause = null;
                currentBitmap = null;
                ctVideoPlayer.showContainer(true);
                ctVideoPlayer.setAnimalImageViewBitmap();
                animalImageView.setVisibility(View.GONE);
            }

        }, false, false, false);

        // Dragging is enabled after a 100 ms delay; from then on, touching the player's bottom
        // action area disables dragging until the touch lifts.
        mRootVideoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRootVideoView.setmCanMove(true);
                ctVideoPlayer.setViewTouchEvent(new CTVideoPlayerViewTouchEvent() {
                    @Override
                    public void onBottomActionViewTouchDown() {
                        mRootVideoView.setmCanMove(false);

                    }

                    @Override
                    public void onBottomActiontViewTouchUp() {
                        mRootVideoView.setmCanMove(true);

                    }
                });
            }
        },100);

        // The custom background view for videos is handed to the player instead of to an image
        // background container.
        if (customBgAdapter != null) {
            View addCustomView = customBgAdapter.onCreateView(position, imageEntity);
            if (addCustomView != null) {
                ctVideoPlayer.setCustomBgView(addCustomView);
            }

        }
        initVideoImageAnimal(mRootVideoView, animalImageView, imageCoverView, isFirst, imageEntity);
    }

    private void initVideoImageAnimal(final UpDownRelativeLayout mRootView,
                                         final ImageView animalImageView, View imageCoverView,
                                         final boolean isFirst, final ImageItem imageEntity) {
        // Same once-per-adapter rule as initAnimal, through the shared hasAnimalIn flag.
        if (isFirst && !hasAnimalIn) {
            hasAnimalIn = true;
            ThumbImgPosition mThumbImgPosition = imageEntity.getThumbImgPosition();
            if (imageEntity != null && mThumbImgPosition != null && mThumbImgPosition.relwidght > 0 && mThumbImgPosition.relHeight > 0) {
                startVideoImageAnimal(true, true, mRootView, animalImageView, imageCoverView, imageEntity);
            }
        }
    }

    /**
     * Hides the player controls, puts the current frame on the snapshot view and animates that
     * view back to the thumbnail.
     */
    private void finishVideoView(final UpDownRelativeLayout mRootView, CTVideoPlayer ctVideoPlayer, final ImageView animalImageView, View imageCoverView, final ImageItem imageEntity) {
        ctVideoPlayer.showContainer(false);
        animalImageView.setVisibility(View.VISIBLE);
        Bitmap currentBitmap = ctVideoPlayer.getCurrentBitmap();
        if (currentBitmap != null) {
            animalImageView.setImageBitmap(currentBitmap);
        }
        startVideoImageAnimal(false, true, mRootView, animalImageView, imageCoverView, imageEntity);
    }

    private void startVideoImageAnimal(final boolean isShow, final boolean useRate,
                                         final UpDownRelativeLayout mRootView,
                                         final ImageView animalImageView, final View imageCoverView,
                                         final ImageItem mItem) {
        // Opening hides the cover and shows the snapshot view, which is the layer being animated.
        if (isShow) {
            animalImageView.setVisibility(View.VISIBLE);
            imageCoverView.setVisibility(View.GONE);
        }
        // Geometry, fractions and background fading follow startThumbAnim, but on the snapshot
        // view's FrameLayout params; without a thumbnail size the close height comes from the
        // snapshot's own bitmap.
        final FrameLayout.LayoutParams mFirstParams = (FrameLayout.LayoutParams) animalImageView.getLayoutParams();
        FrameLayout.LayoutParams showLp = mFirstParams;
        int relHeight = getFinalHeight(mItem);
        if (relHeight <= 0) {
            if (!isShow) {
                relHeight = getFinalHeight(animalImageView, animalImageView);
                if (relHeight <= 0) {
                    relHeight = DeviceUtil.getScreenHeight() / 2;
                }
            }
        }
        ThumbImgPosition mThumbImgPosition = mItem.getThumbImgPosition();
        int orginalTopMargin = (mThumbImgPosition != null && galleryOption != null) ? (mThumbImgPosition.leftY - galleryOption.statusBarHeight) : 0;
        final int orginalWidth = (mThumbImgPosition != null ? mThumbImgPosition.widght : (isShow ? showLp.width : 0));
        final int totalWidth = (useRate) ? (getScreenWidth() - orginalWidth) : (showLp.width - orginalWidth);
        final int orginalHeight = (mThumbImgPosition != null ? mThumbImgPosition.height : (isShow ? showLp.height : 0));
        final int totalHeight = (useRate ? relHeight : showLp.height) - orginalHeight;
        //初始位置的位置mThumbImgPosition.leftX
        final int orginalLeftMargin = (mThumbImgPosition != null ? mThumbImgPosition.leftX
                : (int) ((getScreenWidth() - orginalWidth) / 2));
        final int totalLeftMargin = (useRate ? 0 : showLp.leftMargin) - orginalLeftMargin;
        if (mThumbImgPosition == null) {
            orginalTopMargin = (getContainerMaxHight() - orginalHeight) / 2;
        }
        final int totalTopMargin = (useRate ? ((getContainerMaxHight() - relHeight) / 2) : showLp.topMargin) - orginalTopMargin;
        final int finalOrginalTopMargin = orginalTopMargin;
        ValueAnimator anim = ValueAnimator.ofFloat(isShow ? 0.0f : 1.0f,
                isShow ? 1.0f : 0.0f);
        anim.setInterpolator(new DecelerateInterpolator(2));
        final FrameLayout.LayoutParams finalShowLp1 = showLp;
        final float alphaNow = getBgAlpha();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animalImageView == null) {
                    return;
                }
                float mRate = (Float) animation.getAnimatedValue();
                setBgAlpha((int) (alphaNow * mRate));
                finalShowLp1.leftMargin = (int) (orginalLeftMargin + totalLeftMargin * mRate);
                finalShowLp1.topMargin = (int) (finalOrginalTopMargin + totalTopMargin * mRate);
                finalShowLp1.width = (int) (orginalWidth + totalWidth * mRate);
                finalShowLp1.height = (int) (orginalHeight + totalHeight * mRate);

                animalImageView.setLayoutParams(finalShowLp1);

                if (mRate < 0.2 && !isShow && mThumbImgPosition != null) {
                    animalImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Closing tells the gallery view that the close has begun.
                if (!isShow && galleryView != null) {
                    galleryView.whenAnimalCloseStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A finished or cancelled close logs a slip-down turn for the item and dismisses
                // the gallery.
                if (!isShow) {
                    galleryView.turnLog("slipdown", mItem);
                    dismissViewPager();
                } else {
                    // A finished or cancelled open shows the cover first and hides the snapshot 10
                    // ms later; dragging is enabled only if the snapshot held a drawable.
                    imageCoverView.setVisibility(View.VISIBLE);
                    imageCoverView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animalImageView.setVisibility(View.GONE);
                        }
                    }, 10);
                    if (animalImageView.getDrawable() != null) {
                        setCanMove(mRootView, true);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (!isShow) {
                    galleryView.turnLog("slipdown", mItem);
                    dismissViewPager();
                } else {
                    imageCoverView.setVisibility(View.VISIBLE);
                    imageCoverView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animalImageView.setVisibility(View.GONE);
                        }
                    }, 10);
                    if (animalImageView.getDrawable() != null) {
                        setCanMove(mRootView, true);
                    }
                }
            }
        });
        anim.setDuration(isShow ? 300 : getDismissAnimalTime()).start();
    }

    /**
     * Delegates to the loader manager that holds every tracked data source.
     */
    public void stopAllImageLoader() {
        mImageLoaderManager.stopAllImageLoader();
    }

    /**
     * Reads and writes go through mutate so the alpha change applies to this view's background
     * only, not to other users of the same drawable state; with no background, reads give 0 and
     * writes do nothing.
     */
    private int getBgAlpha() {
        if (mDefaultBgView.getBackground() != null) {
            return mDefaultBgView.getBackground().mutate().getAlpha();
        }
        return 0;
    }

    public void setBgAlpha(int alpha) {
        if (mDefaultBgView.getBackground() != null) {
            mDefaultBgView.getBackground().mutate().setAlpha(alpha);
        }
    }

    /**
     * No pager state is saved, and restoreState ignores whatever it receives.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}
