/*
 * Shows a full-screen, swipeable gallery of the images passed in the launching intent, opening
 * with an animation from the on-screen rectangle the tapped image occupied. onCreate inflates the
 * layout and then runs initView, initListener, initData and initValue in that order, and each step
 * reads fields set by the one before. A single PhotoView overlay first shows the thumbnail and
 * then the full picture downloaded for the starting index, while AnimatorHelper animates it; the
 * helper's callbacks then swap the overlay for the ViewPager, whose ImagePagerAdapter downloads
 * and caches each page's picture. Tapping a page starts the hide animation, whose end calls
 * finish, which returns the last selected index as the result. Most methods first forward to
 * $flashChange when it is set and skip their own body.
 */
package com.syvero.hotel.base;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.widget.ImageBrowserViewPager;
import com.syvero.hotel.common.widget.PhotoView.PhotoView;
import com.syvero.hotel.model.ImageBrowserInfo;
import com.syvero.hotel.model.ImageInfo;
import com.syvero.hotel.model.Picture;
import com.syvero.tutui.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.AnimatorHelper;
import unnamed.DensityUtils;
import unnamed.DownloadListener;
import unnamed.HouseCancelNavigator;
import unnamed.ImageLoadException;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.LogUtil;
import com.bumptech.glide.util.LruCache;
import uk.co.senab.photoview.PhotoViewAttacher;
import unnamed.StringUtils2;

@NBSInstrumented
public class ImageBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AnimatorHelper.AnimatorHelperListener {
    // Hot-patch hook; when set, calls are forwarded to it
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1933669302176315943L;
    public NBSTraceUnit _nbs_trace;
    private String actPage;
    private int index;
    private boolean isOverseas;
    private String logId;
    private AnimatorHelper mAnimatorHelper;
    private RelativeLayout mBottomLayout;
    private ImageView mCloseBtn;
    private TextView mContentTv;
    /**
     * Entry of mImageInfos at the starting index; its width and height are overwritten once the
     * real or default bitmap size is known, and then passed to the animator helper.
     */
    private ImageInfo mCurrentImageInfo;
    /**
     * Index of the page last selected; starts at the intent's index, is updated by onPageSelected
     * and is returned from finish under browserIndex.
     */
    private int mCurrentIndex;
    /**
     * Soft reference to the thumbnail bitmap, set by setDefaultBitmap's load listener; the garbage
     * collector may clear it, which getDefaultBitmapWidthAndHeight reports by returning null.
     */
    private SoftReference<Bitmap> mDefaultBitmapReference;
    private SoftReference<Bitmap> mDownloadBitmapReference;
    /**
     * Starting index, kept so onPageSelected can tell when the user has moved off the page the
     * overlay image belongs to.
     */
    private int mFirstIndex;
    private ImageBrowserInfo mImageBrowserInfo;
    private ArrayList<ImageInfo> mImageInfos;
    private LayoutInflater mInflater;
    private ImagePagerAdapter mPagerAdapter;
    private ArrayList<Picture> mPictureList;
    private ViewGroup mRootLayout;
    private PhotoView mShowImageView;
    private TextView mTitleTv;
    private TextView mTypeTv;
    private RelativeLayout mTopLayout;
    private ImageBrowserViewPager mViewPager;
    private String refPage;
    private String refer;
    private int type;
    /**
     * Download listeners of the pager pages keyed by picture URL, in insertion order; a second
     * page with the same URL replaces the earlier entry, and onDestroy empties the map.
     */
    private HashMap<String, DownloadListener> mOnDownloads = new LinkedHashMap();
    private int mTitleBarHeight = 0;
    /**
     * Listener for the full picture of the starting image, started from initValue; both completion
     * and failure end by starting the show animation on the overlay.
     */
    private DownloadListener mFirstBitmmapDownloadListener = new DownloadListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 349238881542940393L;

        @Override
        public void onDownloadStart(String str, long j) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, str, new Long(j));
                return;
            }
            LogUtil.error(ImageBrowserActivity.TAG, "onBitmapStarted");
            // The thumbnail is loaded into the overlay again when the download begins.
            ImageBrowserActivity.this.setDefaultBitmap();
        }

        @Override
        public void onDownloadFailure(String str, long j) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, str, new Long(j));
            } else {
                // On failure the size falls back to the default bitmap, and the show animation is
                // then started so the browser still opens.
                ImageBrowserActivity.this.showDefaultView();
                ImageBrowserActivity.this.mAnimatorHelper.startShowAnimation(ImageBrowserActivity.this.mShowImageView);
            }
        }

        @Override
        public void onDownloadComplete(String str, Bitmap bitmap, long j) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, str, bitmap, new Long(j));
                return;
            }
            LogUtil.debug(ImageBrowserActivity.TAG, "onBitmapLoaded");
            // A null bitmap still reaches the show animation below, with the image info keeping
            // its previous size.
            if (bitmap != null) {
                ImageBrowserActivity.this.mDownloadBitmapReference = new SoftReference(bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                LogUtil.debug(ImageBrowserActivity.TAG, "Bitmap != null, BitmapWidth = " + width + ", BitmapHeight : " + height);
                // The size is written into the image info before the helper is told, so the helper
                // holds the downloaded size, for example 1200 wide and 800 high, before the
                // animation starts at the end of this method.
                ImageBrowserActivity.this.mCurrentImageInfo.setHeight(height);
                ImageBrowserActivity.this.mCurrentImageInfo.setWidth(width);
                ImageBrowserActivity.this.mAnimatorHelper.updateImageInfo(ImageBrowserActivity.this.mCurrentImageInfo);
                ImageBrowserActivity.this.mShowImageView.setImageBitmap(bitmap);
            } else {
                LogUtil.debug(ImageBrowserActivity.TAG, "Bitmap == null");
            }
            ImageBrowserActivity.this.mAnimatorHelper.startShowAnimation(ImageBrowserActivity.this.mShowImageView);
        }
    };
    private static final int DRAWABLE_DEFAULT = R.drawable.default_unit_big;
    private static final String TAG = "ImageBrowserActivity";

    /**
     * Reads the extras from the launching intent and sets up the pager; it writes to views, so
     * initView must have run. The data extra must be a non-null list that contains index, and when
     * unitTitle is non-empty that list must contain index too, or the get calls throw.
     */
    private void initData() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initData.()V", this);
            return;
        }
        Intent intent = getIntent();
        this.index = intent.getIntExtra("index", 0);
        this.type = intent.getIntExtra("type", 0);
        this.refer = intent.getStringExtra("extra_refer");
        this.refPage = intent.getStringExtra("extra_refpage");
        this.actPage = intent.getStringExtra("extra_actpage");
        this.logId = intent.getStringExtra("extra_loid");
        this.mCurrentIndex = this.index;
        this.mFirstIndex = this.index;
        this.mImageInfos = (ArrayList) intent.getSerializableExtra("data");
        this.mImageBrowserInfo = (ImageBrowserInfo) intent.getSerializableExtra("browserinfo");
        this.mPictureList = (ArrayList) intent.getSerializableExtra("unitTitle");
        this.isOverseas = intent.getBooleanExtra("isOverseas", false);
        this.mCurrentImageInfo = this.mImageInfos.get(this.index);
        this.mPagerAdapter = new ImagePagerAdapter();
        this.mViewPager.setAdapter(this.mPagerAdapter);
        // The counter is one-based: index 2 of a five-item list shows 3/5.
        this.mTitleTv.setText((this.index + 1) + "/" + this.mImageInfos.size());
        // Both branches show the content text; they differ only in the string, chosen by the
        // isOverseas extra.
        if (this.isOverseas) {
            this.mContentTv.setText("图片存在角度、光线、拍摄时间等差异，最终以实际入住的房屋状态为准");
            this.mContentTv.setVisibility(0);
        } else {
            this.mContentTv.setText("此房型有多套，实际入住与此可能略有不同。图片存在角度、光线、拍摄时间等差异，最终以实际入住的房屋状态为准");
            this.mContentTv.setVisibility(0);
        }
        if (ListUtils.isNotEmpty(this.mPictureList)) {
            this.mTypeTv.setText(this.mPictureList.get(this.index).title);
        }
        // The adapter is set before setCurrentItem so the pager has items to jump to; with an
        // offscreen limit of 1 the pager also builds the page on each side of the current one,
        // which starts their downloads early.
        this.mViewPager.setOffscreenPageLimit(1);
        this.mViewPager.setCurrentItem(this.index);
    }

    /**
     * The close button goes through onBackPressed, the same path as the back key; the activity
     * itself listens for page changes.
     */
    private void initListener() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initListener.()V", this);
            return;
        }
        this.mCloseBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6692785474171439433L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ImageBrowserActivity.this.onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Places the overlay image over the source rectangle given by the browser info, hands it to
     * the animator helper and starts downloading the full picture for the starting index. Requires
     * initData, which sets mCurrentImageInfo and mImageBrowserInfo.
     */
    private void initValue() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initValue.()V", this);
            return;
        }
        LogUtil.debug(TAG, "initValue");
        this.mAnimatorHelper = new AnimatorHelper(this);
        this.mAnimatorHelper.setAnimatorHelperListener(this);
        // The thumbnail goes into the overlay first, so it has content while the full picture
        // downloads.
        setDefaultBitmap();
        this.mAnimatorHelper.init(this.mRootLayout, this.mCurrentImageInfo, this.mImageBrowserInfo);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) this.mImageBrowserInfo.getViewWidth(), (int) this.mImageBrowserInfo.getViewHeight());
        this.mShowImageView.setLayoutParams(layoutParams);
        // The margins pin the view to the source rectangle: on a 1080x1920 screen with x 40, y
        // 300, width 1000 and height 600, the left, top, right and bottom margins are 40, 300, 40
        // and 1020.
        layoutParams.setMargins((int) this.mImageBrowserInfo.getX(), (int) this.mImageBrowserInfo.getY(), (int) (this.mAnimatorHelper.getScreenWidth() - (this.mImageBrowserInfo.getX() + this.mImageBrowserInfo.getViewWidth())), (int) (this.mAnimatorHelper.getScreenHeight() - (this.mImageBrowserInfo.getY() + this.mImageBrowserInfo.getViewHeight())));
        this.mShowImageView.setVisibility(0);
        LogUtil.debug(TAG, "mShowImageView");
        this.mAnimatorHelper.bindImageView(this.mShowImageView);
        // An empty URL is replaced with a fixed non-empty string, so the download call always
        // receives a non-empty URL.
        if (StringUtils2.isEmpty((CharSequence) this.mCurrentImageInfo.getPictureUrl())) {
            LogUtil.debug(TAG, "mCurrentImageInfo : " + this.mCurrentImageInfo.getPictureUrl());
            this.mCurrentImageInfo.setPictureUrl("xxxx");
        }
        ImageLoader.download(this, this.mCurrentImageInfo.getPictureUrl(), this.mFirstBitmmapDownloadListener);
    }

    /**
     * Order matters: views are looked up first, listeners attach to them, data fills them, and
     * initValue relies on the data read by initData.
     */
    private void internalInit() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("internalInit.()V", this);
            return;
        }
        initView();
        initListener();
        initData();
        initValue();
    }

    /**
     * Loads the current image's thumbnail into the overlay view, using the default drawable as
     * both placeholder and error image. A successful load whose result is a BitmapDrawable is kept
     * softly for getDefaultBitmapWidthAndHeight; load start and failure do nothing beyond the hook
     * check.
     */
    private void setDefaultBitmap() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setDefaultBitmap.()V", this);
        } else {
            ImageLoader.load(this.mCurrentImageInfo.getThumbUrl()).options().placeholder(DRAWABLE_DEFAULT).error(DRAWABLE_DEFAULT).listener(new ImageLoader.ImageLoadListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7324105099263481991L;

                @Override
                public void onLoadStart(Object obj, long j) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("a.(Ljava/lang/Object;J)V", this, obj, new Long(j));
                    }
                }

                @Override
                public void onLoadSuccess(Object obj, Object result, long j) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("a.(Ljava/lang/Object;Ljava/lang/Object;J)V", this, obj, result, new Long(j));
                    } else if (result instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) result).getBitmap();
                        ImageBrowserActivity.this.mDefaultBitmapReference = new SoftReference(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(Object obj, ImageLoadException imageLoadException) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("a.(Ljava/lang/Object;Lbxt;)V", this, obj, imageLoadException);
                    }
                }
            }).into(this.mShowImageView);
        }
    }

    /**
     * Gives the overlay a size when the full picture has failed. It uses the default bitmap's size
     * when that is known, otherwise the screen width by 278 dp, and passes the size to the
     * animator helper.
     */
    private void showDefaultView() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("showDefaultView.()V", this);
            return;
        }
        LogUtil.debug(TAG, "showDefaultView");
        setDefaultBitmap();
        // The size is read right after the load request, so it reflects whatever reference is
        // stored at that moment.
        int[] defaultBitmapWidthAndHeight = getDefaultBitmapWidthAndHeight();
        if (defaultBitmapWidthAndHeight != null) {
            this.mCurrentImageInfo.setHeight(defaultBitmapWidthAndHeight[1]);
            this.mCurrentImageInfo.setWidth(defaultBitmapWidthAndHeight[0]);
        } else {
            this.mCurrentImageInfo.setWidth(this.mAnimatorHelper.getScreenWidth());
            this.mCurrentImageInfo.setHeight(DensityUtils.dpToPx(this, 278.0f));
        }
        this.mAnimatorHelper.updateImageInfo(this.mCurrentImageInfo);
    }

    /**
     * Looks up the views from activity_image_browser, so it must run after setContentView.
     * CENTER_CROP scales the overlay image to fill its rectangle, cropping the overflow.
     */
    private void initView() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initView.()V", this);
            return;
        }
        this.mInflater = LayoutInflater.from(this);
        this.mRootLayout = (ViewGroup) findViewById(R.id.root_layout);
        this.mViewPager = (ImageBrowserViewPager) findViewById(R.id.viewpager);
        this.mCloseBtn = (ImageView) findViewById(R.id.close_image_view);
        this.mContentTv = (TextView) findViewById(R.id.image_content_tv);
        this.mTitleTv = (TextView) findViewById(R.id.title_num_tv);
        this.mTypeTv = (TextView) findViewById(R.id.title_type_tv);
        this.mTopLayout = (RelativeLayout) findViewById(R.id.top_rl);
        this.mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_rl);
        this.mShowImageView = (PhotoView) findViewById(R.id.image_view);
        this.mShowImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * The super$ methods call the superclass implementation directly, bypassing this class's
     * overrides and their hook check.
     */
    @Override
    public void super$finish() {
        super.finish();
    }

    public void super$onBackPressed() {
        super.onBackPressed();
    }

    public void super$onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void super$onPause() {
        super.onPause();
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }

    /**
     * Returns width and height as a two-element array. With no stored reference it uses the bounds
     * of the default drawable resource, and with a live reference it uses the bitmap's size; if
     * the garbage collector has cleared the reference it returns null.
     */
    private int[] getDefaultBitmapWidthAndHeight() {
        if ($flashChange != null) {
            return (int[]) $flashChange._access$dispatch("getDefaultBitmapWidthAndHeight.()[I", this);
        }
        int[] iArr = new int[2];
        if (this.mDefaultBitmapReference == null) {
            Rect bounds = getResources().getDrawable(DRAWABLE_DEFAULT).getBounds();
            iArr[0] = bounds.width();
            iArr[1] = bounds.height();
            return iArr;
        }
        Bitmap bitmap = this.mDefaultBitmapReference.get();
        if (bitmap != null) {
            iArr[0] = bitmap.getWidth();
            iArr[1] = bitmap.getHeight();
            return iArr;
        }
        return null;
    }

    @Override
    public void finish() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("finish.()V", this);
            return;
        }
        // Result code -1 is RESULT_OK; the index stored under browserIndex is zero-based, unlike
        // the counter text.
        Intent intent = new Intent();
        intent.putExtra("browserIndex", this.mCurrentIndex);
        setResult(-1, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onBackPressed.()V", this);
            return;
        }
        // overridePendingTransition is called right after super.onBackPressed to set the close
        // animations for the exit transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.close_anim_sweep_top, R.anim.close_anim_sweep_bottom);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onPageScrollStateChanged.(I)V", this, new Integer(state));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onPageScrolled.(IFI)V", this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels));
        }
    }

    /**
     * Updates the type text, the counter and the tracking call for the newly selected page.
     */
    @Override
    public void onPageSelected(int position) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onPageSelected.(I)V", this, new Integer(position));
            return;
        }
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // mPictureList is indexed by pager position, so it must be at least as long as
        // mImageInfos.
        if (ListUtils.isNotEmpty(this.mPictureList)) {
            String pictureTitle = this.mPictureList.get(position).title;
            this.mTypeTv.setText(pictureTitle);
        }
        HouseCancelNavigator.track(this.logId, this.refer, this.actPage, this.refPage);
        this.mCurrentIndex = position;
        // Once the user leaves the starting page, the overlay, which still shows the starting
        // image, is hidden and the pager is made fully opaque; returning to the starting page
        // leaves visibility unchanged.
        if (this.mCurrentIndex != this.mFirstIndex) {
            this.mShowImageView.setVisibility(8);
            this.mViewPager.setVisibility(0);
            this.mViewPager.setAlpha(1.0f);
        }
        this.mTitleTv.setText((position + 1) + "/" + this.mImageInfos.size());
        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * Hide animation finished: finish sets the result and closes the activity.
     */
    public void hideAnimationEnd(Animator animator, ImageView imageView) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("hideAnimationEnd.(Landroid/animation/Animator;Landroid/widget/ImageView;)V", this, animator, imageView);
        } else {
            finish();
        }
    }

    /**
     * Hide animation begins: the pager is hidden and the animated image view is shown in its
     * place.
     */
    public void hideAnimationStart(Animator animator, ImageView imageView) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("hideAnimationStart.(Landroid/animation/Animator;Landroid/widget/ImageView;)V", this, animator, imageView);
            return;
        }
        this.mViewPager.setVisibility(8);
        imageView.setVisibility(0);
    }

    public void showAnimationEnd(Animator animator, ImageView imageView) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("showAnimationEnd.(Landroid/animation/Animator;Landroid/widget/ImageView;)V", this, animator, imageView);
        }
    }

    /**
     * Show animation begins: the pager becomes visible but fully transparent, so it takes part in
     * layout behind the overlay without being seen.
     */
    @Override
    public void showAnimationStart(Animator animator, ImageView imageView) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("showAnimationStart.(Landroid/animation/Animator;Landroid/widget/ImageView;)V", this, animator, imageView);
            return;
        }
        this.mViewPager.setVisibility(0);
        this.mViewPager.setAlpha(0.0f);
    }

    /**
     * Move animation done: the overlay is removed and the pager is shown fully opaque, so swipes
     * and taps now reach the pager.
     */
    @Override
    public void showMoveAnimaEnd(Animator animator, ImageView imageView) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("showMoveAnimaEnd.(Landroid/animation/Animator;Landroid/widget/ImageView;)V", this, animator, imageView);
            return;
        }
        this.mShowImageView.setVisibility(8);
        this.mViewPager.setVisibility(0);
        this.mViewPager.setAlpha(1.0f);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onConfigurationChanged.(Landroid/content/res/Configuration;)V", this, configuration);
            return;
        }
        // Configuration reports the screen size in dp; both values are converted with dpToPx and
        // given to the helper before refresh and refreshImageView are called.
        int screenWidth = DensityUtils.dpToPx(this, configuration.screenWidthDp);
        int screenHeight = DensityUtils.dpToPx(this, configuration.screenHeightDp);
        this.mAnimatorHelper.setScreenHeight(screenHeight);
        this.mAnimatorHelper.setScreenWidth(screenWidth);
        this.mAnimatorHelper.refresh();
        this.mAnimatorHelper.refreshImageView(this.mShowImageView);
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // Tracing starts before super.onCreate; setContentView must come before internalInit,
        // whose initView looks up views in this layout.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_browser);
        internalInit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        // Releases the adapter's cached bitmaps and drops the page listeners before asking for a
        // garbage collection.
        this.mPagerAdapter.getBitmapCache().clearMemory();
        this.mOnDownloads.clear();
        System.gc();
        super.onDestroy();
    }

    /**
     * Every key is reported as handled, so none reaches the superclass handler. Only the back key
     * (code 4) acts, taking the same onBackPressed path as the close button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if ($flashChange != null) {
            return ((Boolean) $flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), keyEvent)).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        if (keyCode == 4) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onPause() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onPause.()V", this);
            return;
        }
        // Sets no enter or exit animation for the transition pending when the activity pauses.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onRestart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Builds one page per ImageInfo. Each page shows the cached bitmap if its URL is already in
     * bitmapCache, and otherwise downloads it. instantiateItem returns the page view itself, which
     * isViewFromObject compares by identity and destroyItem removes.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -9010454524210025847L;
        /**
         * LRU cache from picture URL to downloaded bitmap, shared by all pages and emptied in
         * onDestroy.
         */
        private LruCache<String, Bitmap> bitmapCache;

        public ImagePagerAdapter() {
            this.bitmapCache = new LruCache<>(2000L);
        }

        public LruCache getBitmapCache() {
            if ($flashChange != null) {
                return (LruCache) $flashChange._access$dispatch("a.()Ltj;", this);
            }
            return this.bitmapCache;
        }

        public View createPageView(ViewGroup viewGroup, final int position) {
            if ($flashChange != null) {
                return (View) $flashChange._access$dispatch("a.(Landroid/view/ViewGroup;I)Landroid/view/View;", this, viewGroup, new Integer(position));
            }
            // Inflated without a parent, then added to the container below with MATCH_PARENT (-1)
            // for both width and height.
            View pageView = ImageBrowserActivity.this.mInflater.inflate(R.layout.browser_page_image, null);
            final View errorView = pageView.findViewById(R.id.tv_error);
            final PhotoView photoImageView = (PhotoView) pageView.findViewById(R.id.tjphotoimageview);
            final ImageInfo imageInfo = ImageBrowserActivity.this.mImageInfos.get(position);
            // With an empty URL nothing is loaded, and the page keeps the layout's default state
            // for its image and error views.
            if (StringUtils2.isNotEmpty((CharSequence) imageInfo.getPictureUrl())) {
                Bitmap bitmap = this.bitmapCache.get(imageInfo.getPictureUrl());
                if (bitmap != null) {
                    photoImageView.setImageBitmap(bitmap);
                    errorView.setVisibility(8);
                } else {
                    final DownloadListener downloadListener = new DownloadListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 1399655890094594487L;

                        @Override
                        public void onDownloadStart(String str, long j) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, str, new Long(j));
                            } else if (position == ImageBrowserActivity.this.mCurrentIndex) {
                                photoImageView.setVisibility(0);
                                errorView.setVisibility(8);
                            } else {
                                photoImageView.setVisibility(8);
                                errorView.setVisibility(0);
                            }
                        }

                        @Override
                        public void onDownloadFailure(String str, long j) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, str, new Long(j));
                                return;
                            }
                            // On failure the overlay is reset to the current thumbnail, and this
                            // page shows its error view instead of the image.
                            ImageBrowserActivity.this.setDefaultBitmap();
                            photoImageView.setVisibility(8);
                            errorView.setVisibility(0);
                        }

                        @Override
                        public void onDownloadComplete(String str, Bitmap downloadedBitmap, long j) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, str, downloadedBitmap, new Long(j));
                                return;
                            }
                            // The bitmap goes into the cache before it is displayed, so a later
                            // rebuild of this page finds it there; the page is made visible even
                            // when the bitmap is null.
                            if (downloadedBitmap != null) {
                                ImagePagerAdapter.this.bitmapCache.put(imageInfo.getPictureUrl(), downloadedBitmap);
                                Bitmap cachedBitmap = ImagePagerAdapter.this.bitmapCache.get(imageInfo.getPictureUrl());
                                photoImageView.setImageBitmap(cachedBitmap);
                            }
                            photoImageView.setVisibility(0);
                            errorView.setVisibility(8);
                        }
                    };
                    // The listener is stored in mOnDownloads under the URL before the download
                    // starts, keeping it reachable from the activity until onDestroy.
                    ImageBrowserActivity.this.mOnDownloads.put(imageInfo.getPictureUrl(), downloadListener);
                    ImageLoader.download(ImageBrowserActivity.this, imageInfo.getPictureUrl(), downloadListener);
                }
            }
            photoImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2384803437944890238L;

                @Override
                public void onViewTap(View view, float f, float f2) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("a.(Landroid/view/View;FF)V", this, view, new Float(f), new Float(f2));
                    } else {
                        // A tap on any page starts the hide animation, which leads through
                        // hideAnimationEnd to finish.
                        ImageBrowserActivity.this.mAnimatorHelper.startHideAnimation();
                    }
                }
            });
            viewGroup.addView(pageView, -1, -1);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", this, viewGroup, new Integer(position), object);
            } else {
                viewGroup.removeView((View) object);
            }
        }

        @Override
        public int getCount() {
            if ($flashChange != null) {
                return ((Number) $flashChange._access$dispatch("getCount.()I", this)).intValue();
            }
            return ImageBrowserActivity.this.mImageInfos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            if ($flashChange != null) {
                return $flashChange._access$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", this, viewGroup, new Integer(position));
            }
            return createPageView(viewGroup, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if ($flashChange != null) {
                return ((Boolean) $flashChange._access$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", this, view, object)).booleanValue();
            }
            return view == object;
        }
    }
}
