/*
 * Shows a full-screen, swipeable gallery of a house's pictures, opened by an intent carrying the
 * image list, the on-screen bounds of the tapped view and a booking bean. onCreate looks up views,
 * wires listeners, reads the intent and then starts an enter animation. A single PhotoView overlay
 * is placed at the source bounds and filled first with the thumbnail, then with the downloaded
 * full image. AnimatorHelper grows that overlay to full screen before the ViewPager of pages fades
 * in; each page downloads its own image into an LRU cache. A category tab strip and the pager are
 * kept in step through each image's type index, and tapping a page runs the hide animation, which
 * ends by finishing with the current index as the result.
 */
package com.syvero.hotel.base;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.GetProductsRequestParams;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.widget.ImageBrowserViewPager;
import com.syvero.hotel.common.widget.PhotoView.PhotoView;
import com.syvero.hotel.common.widget.SmartPagerTabLayout.SmartPagerTabLayout;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.ImageBrowserInfo;
import com.syvero.hotel.model.ImageInfo;
import com.syvero.hotel.model.Picture;
import com.syvero.hotel.model.ProductModel;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;

import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnimatorHelper;
import unnamed.DateFormatUtils;
import unnamed.DensityUtils;
import unnamed.DownloadListener;
import unnamed.HouseCancelNavigator;
import unnamed.ImageLoadException;
import unnamed.ImageLoader;
import unnamed.LogUtil;
import com.bumptech.glide.util.LruCache;
import unnamed.PhotoBookingBean;
import uk.co.senab.photoview.PhotoViewAttacher;
import app.util.RequestHeaderBuilder;
import unnamed.StringUtils2;
import com.syvero.project.router.UrlRouter;

/**
 * 房屋图片大图浏览
 */
@NBSInstrumented
public class NewImageBrowserActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, AnimatorHelper.AnimatorHelperListener {
    /**
     * Methods here test this static field first; when it is set they hand the call, a descriptor
     * string and their arguments to it and skip their own body.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 4786177668177162225L;

    private static final String TAG = "ImageBrowserActivity";

    /**
     * Request code matched in onActivityResult; a result for it closes this screen with result
     * code 4 instead of the usual browserIndex result.
     */
    public static final int TURN_TO_BOOKING = 201;

    public static final int TURN_TO_HOUSE_DETAIL_NEED_LOGIN = 202;

    public NBSTraceUnit _nbs_trace;

    //动画管理
    private AnimatorHelper mAnimatorHelper;

    /**
     * Holds the booking bottom view; initData makes it visible only when the bean has both stay
     * dates or a non-empty booking URL.
     */
    private RelativeLayout mRlbrowserBottom;

    /**
     * Tapping this area runs onBackPressed, the same path as the hardware back key.
     */
    private RelativeLayout mCloseRly;

    private int mTitleBarHeight;

    //根布局
    private ViewGroup mRootLayout;

    //关闭按钮
    private TextView mContentTv;

    //标题文字
    private TextView mTitleTv;

    //图片下标
    private TextView mIndexTv;

    //viewPager
    private ImageBrowserViewPager mViewPager;

    //LayoutInflate
    private LayoutInflater mInflater;

    //PagerAdapter
    private ImagePagerAdapter mPagerAdapter;

    //当前缩放展示的显示

    private PhotoView mShowImageView;

    //动画执行前展示图的bitmap
    private SoftReference<Bitmap> mDefaultBitmapReference;

    //加载成功的bitmap
    private SoftReference<Bitmap> mDownloadBitmapReference;

    //当前图片的索引
    private int mCurrentIndex;

    //首次展示图片的索引
    private int mFirstIndex;

    //传递过来的一批图片
    private ArrayList<ImageInfo> mImageInfos;

    //当前View的位置信息
    private ImageBrowserInfo mImageBrowserInfo;

    //当前正在展示的图片
    private ImageInfo mCurrentImageInfo;

    //默认占位图
    private static final int DRAWABLE_DEFAULT = R.drawable.default_unit_big;

    //页面跳转类型
    private int type;

    //页面请求refer
    private String refer;

    /**
     * refPage, actPage, logId and refer are read from the intent and passed to
     * HouseCancelNavigator.track on every page selection.
     */
    private String refPage;

    private String actPage;

    private String logId;

    /**
     * Tab strip bound to titleViewPager; its tab clicks move the image pager to the first image of
     * that category.
     */
    private SmartPagerTabLayout smartPagerTabLayout;

    private ViewPager titleViewPager;

    private BigPhotoTitleAdapter bigPhotoTitleAdapter;

    private List<Picture> titleList = new ArrayList<>();

    /**
     * Lazily maps a tab's type index to the first image position having that type index. For
     * images typed [0,0,1,1,2], clicking tab 1 scans, finds position 2 and stores 1 -> 2, so later
     * clicks skip the scan.
     */
    private HashMap<Integer, Integer> map = new HashMap<>();

    //标题
    private String title;

    /**
     * Shows the current image's title and the booking entry; receives the booking bean in
     * initData.
     */
    private ImageBrowserBottomView imageBrowserBottomView;

    /**
     * Starting page; the intent's "index" extra is read first, but the booking bean's position
     * replaces it before any use.
     */
    private int index;

    private boolean isOverseas;

    /**
     * Must be present in the intent: initData and track read it and its houseDetailModel without a
     * null check.
     */
    private PhotoBookingBean photobookingbean;

    /**
     * Brackets super.onResume between the NBS instrumentation begin and end calls so the resume
     * can be timed.
     */
    @Override
    public void onResume() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onResume.()V", this);
        } else {
            NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
            super.onResume();
            NBSAppInstrumentation.activityResumeEndIns();
        }
    }

    @Override
    public void onStart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStart.()V", this);
        } else {
            NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
            super.onStart();
            NBSAppInstrumentation.activityStartEndIns();
        }
    }

    @Override
    public void onStop() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStop.()V", this);
        } else {
            NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
            super.onStop();
        }
    }

    /**
     * The content view has to be set before internalInit, because initView looks up every widget
     * inside it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            NBSTraceEngine.startTracing(getClass().getName());
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_new_imagebrowser);
            internalInit();
            NBSAppInstrumentation.activityCreateEndIns();
        }
    }

    /**
     * The order matters: initView fills the view fields that initData writes to, initData sets
     * mCurrentImageInfo and mImageBrowserInfo that initValue animates, and track needs the booking
     * bean read by initData.
     */
    private void internalInit() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("internalInit.()V", this);
            return;
        }

        //初始化View
        initView();
        //初始化监听
        initListener();
        //初始化数据
        initData();
        //初始化其他数据
        initValue();

        track();
    }

    /**
     * Sets the page name for the TAV log to a JSON string such as {"houseid": ...} built from the
     * bean's house id; a JSONException is only printed.
     */
    private void track() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("track.()V", this);
            return;
        }

        try {
            JSONObject object = new JSONObject();
            object.put("houseid", photobookingbean.houseDetailModel.houseId);
            TAVOpenApi.setPageName(this, NBSJSONObjectInstrumentation.toString(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //初始化数据
    private void initData() {
        // Reads every intent extra, sets up the bottom booking view, both adapters and the tab
        // listener, and positions pager and tabs on the starting image. It runs after initView
        // because it writes into the views found there.
        if ($flashChange != null) {
            $flashChange._access$dispatch("initData.()V", this);
            return;
        }

        //接受数据
        Intent intent = this.getIntent();

        int page = intent.getIntExtra("index", 0);
        index = page;
        this.type = intent.getIntExtra("type", 0);
        this.refer = intent.getStringExtra("extra_refer");
        this.refPage = intent.getStringExtra("extra_refpage");
        this.actPage = intent.getStringExtra("extra_actpage");
        this.logId = intent.getStringExtra("extra_loid");

        //传递过来的图片列表信息
        mImageInfos = (ArrayList<ImageInfo>) intent.getSerializableExtra("data");
        // On-screen position and size of the view the user tapped; initValue places the overlay
        // image exactly over it.
        mImageBrowserInfo = (ImageBrowserInfo) intent.getSerializableExtra("browserinfo");

        titleList = (ArrayList<Picture>) intent.getSerializableExtra("unitTitle");

        isOverseas = intent.getBooleanExtra("isOverseas", false);

        title = intent.getStringExtra("title");


        photobookingbean = (PhotoBookingBean) intent.getSerializableExtra("photobookingbean");
        // The bean's house name replaces the "title" extra read just above, and the bean's
        // position becomes the starting index.
        title = photobookingbean.houseDetailModel.houseName;
        index = photobookingbean.position;
        // Shows the booking bar when both dates are set, or when only a booking URL exists; a bean
        // with just one date and no URL hides it.
        if ((photobookingbean.checkInDate != null && photobookingbean.checkOutDate != null) || !TextUtils.isEmpty(photobookingbean.bookingUrl)) {
            mRlbrowserBottom.setVisibility(View.VISIBLE);
        } else {
            mRlbrowserBottom.setVisibility(View.GONE);
        }

        imageBrowserBottomView.setPhotoBookingBean(photobookingbean);
        // An order click with a null bean is ignored; otherwise it goes to gotoBooking.
        imageBrowserBottomView.setOnOrderClickListener(new ImageBrowserBottomView.OrderClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1130697551129422705L;

            @Override
            public void onOrderClick(PhotoBookingBean photobookingBean) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("a.(Laup;)V", this, photobookingBean);
                } else {
                    if (photobookingBean != null) {
                        gotoBooking(photobookingBean);
                    }
                }
            }
        });

        //数据赋值
        mFirstIndex = index;
        // mFirstIndex stays fixed while mCurrentIndex follows page selection; onPageSelected
        // compares them to decide when to drop the overlay.
        mCurrentIndex = index;
        // index has to be within mImageInfos, otherwise get throws during onCreate.
        mCurrentImageInfo = mImageInfos.get(index);

        // The title pager carries one page per category, and the tab strip draws its tabs from
        // that pager.
        bigPhotoTitleAdapter = new BigPhotoTitleAdapter(this, titleList);
        titleViewPager.setAdapter(bigPhotoTitleAdapter);

        smartPagerTabLayout.setViewPager(titleViewPager);
        //创建pageAder
        mPagerAdapter = new ImagePagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mTitleTv.setText(title);
        // Counter text is one-based: index 2 of 10 images shows "3/10".
        mIndexTv.setText((index + 1) + "/" + mImageInfos.size());
        ImageInfo itemInfo = mImageInfos.get(index);
        // Each ImageInfo records which category tab it belongs to, so the tab pager is moved to
        // that category.
        titleViewPager.setCurrentItem(itemInfo.getTypeIndex());
        imageBrowserBottomView.setTitle(itemInfo.getTitle());

        // Keeps one page on each side alive, so at most three pages are instantiated and
        // downloading at any moment.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(index);
        //标题联动
        smartPagerTabLayout.setOnTabClickListener(new SmartPagerTabLayout.OnTabClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5429626797746131558L;

            /**
             * 标题点击
             *
             * @param baseIndex 标题当前位置
             */
            @Override
            public void onTabClicked(int baseIndex) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("a.(I)V", this, baseIndex);
                } else {
                    int index = 0;
                    if (map.containsKey(baseIndex)) {
                        mViewPager.setCurrentItem(map.get(baseIndex));
                    } else {
                        for (int i = 0; i < mImageInfos.size(); i++) {
                            if (mImageInfos.get(i).getTypeIndex() == baseIndex) {
                                index = i;
                                mViewPager.setCurrentItem(index);
                                map.put(baseIndex, index);
                                break;
                            }
                        }
                    }
                }
            }
        });

        ProductModel productModel = photobookingbean.productModel;
    }

    /**
     * Fetches product data for the bean's house and the selected dates, then refreshes the bottom
     * view; it returns at once when the bean has no house detail.
     */
    public void getProductInfo(final PhotoBookingBean photoBookingBean) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("getProductInfo.(Laup;)V", this, photoBookingBean);
        } else {
            if (photoBookingBean.houseDetailModel == null) {
                return;
            }

            // The formatted check-in date is held in checkOutDate and the check-out date in
            // checkInDate; the assignments below swap them back, so each request field gets its
            // matching date. A missing date is sent as an empty string.
            String checkOutDate = photoBookingBean.checkInDate != null ? DateFormatUtils.format(photoBookingBean.checkInDate, "yyyy-MM-dd") : "";
            String checkInDate = photoBookingBean.checkOutDate != null ? DateFormatUtils.format(photoBookingBean.checkOutDate, "yyyy-MM-dd") : "";

            GetProductsRequestParams requestParam = new GetProductsRequestParams();
            requestParam.parameter.houseId = photoBookingBean.houseDetailModel.houseId;
            requestParam.parameter.checkInDate = checkOutDate;
            requestParam.parameter.checkOutDate = checkInDate;
            requestParam.parameter.fromPromotion = photoBookingBean.isPromotion;
            // Product id 0 with empty activity and people fields asks for products without
            // narrowing to one product.
            requestParam.parameter.productId = 0L;
            requestParam.parameter.activityInfo = "";
            requestParam.parameter.peopleCount = "";


            // The anonymous TypeToken subclass captures the generic response type so the request
            // builder can parse the reply into GetProductResponse.
            Type getProductResponseType = new TypeToken<GetProductResponse>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2472553754643997224L;
            }.getType();
            // The request carries common headers, the URL chosen by the parameter's enum type, and
            // the response type above; the callback runs with this activity as context.
            new RequestConfig.Builder<GetProductResponse>().addHeader(RequestHeaderBuilder.build(this)).setUrl(ApiHelper.getFunctionUrl(requestParam.getEnumType())).setParams(requestParam).setResponseType(getProductResponseType).create(this, new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 644321180612486779L;

                @Override
                public void onNetSuccess(Object result, Object rawResult) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, rawResult);
                    } else if (result instanceof GetProductResponse.GetProductResponseContent) {
                        GetProductResponse.GetProductResponseContent getProductContent = (GetProductResponse.GetProductResponseContent) result;
                        // Only a parsed content object is handled; the first product in the list
                        // is stored on the bean, and the bottom view is refreshed from the
                        // activity's bean field.
                        photoBookingBean.productModel = getProductContent.products.get(0);
                        imageBrowserBottomView.setPhotoBookingBean(photobookingbean);
                    }
                }

                @Override
                public void onNetError(TJError error, Object rawResult) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, rawResult);
                    }
                }
            });

        }
    }


    private void initListener() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initListener.()V", this);
            return;
        }

        // The instrumentation calls wrap the click so the NBS agent and the TASM dispatcher see it
        // before the back handling runs.
        mCloseRly.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1510133433341762737L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                } else {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    onBackPressed();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }
        });

        // The activity itself listens to page changes; see onPageSelected for the counter, title
        // and tab updates.
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Screen size is taken from the new configuration in dp and converted to pixels, then the
     * animator's target and the overlay size are recomputed so the full-screen image fits after
     * rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onConfigurationChanged.(Landroid/content/res/Configuration;)V", this, newConfig);
        } else {
            int w = DensityUtils.dp2px(this, newConfig.screenWidthDp);
            int h = DensityUtils.dp2px(this, newConfig.screenHeightDp);
            mAnimatorHelper.setScreenHeight(h);
            mAnimatorHelper.setScreenWidth(w);
            mAnimatorHelper.updateTarget();
            mAnimatorHelper.resizeImageView(mShowImageView);
            super.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Only looks up views; no data is needed yet, which is why it runs first.
     */
    private void initView() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initView.()V", this);
            return;
        }

        //获取LayoutInflater
        mInflater = LayoutInflater.from(this);
        //获取根布局
        mRootLayout = (ViewGroup) findViewById(R.id.image_detail_root_layout);
        //获取viewPager
        mViewPager = (ImageBrowserViewPager) findViewById(R.id.image_detail_viewpager);
        //获取关闭按钮

        mCloseRly = (RelativeLayout) findViewById(R.id.rl_back_close);
        mContentTv = (TextView) findViewById(R.id.tv_back_close);
        //获取标题
        mTitleTv = (TextView) findViewById(R.id.image_detail_title);
        //获取索引
        mIndexTv = (TextView) findViewById(R.id.image_detail_index);

        //显示当前图片
        mShowImageView = (PhotoView) findViewById(R.id.image_detail_showImage);
        // CENTER_CROP makes the overlay fill the tapped view's bounds the way a list thumbnail
        // would, before it grows.
        mShowImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        smartPagerTabLayout = findViewById(R.id.pager_tab_strip);
        titleViewPager = findViewById(R.id.title_view_pager);

        imageBrowserBottomView = findViewById(R.id.layout_image_browser_bottom_view);
        mRlbrowserBottom = findViewById(R.id.rl_browser_bottom);
    }

    /**
     * Builds the AnimatorHelper, shows the thumbnail in the overlay at the source bounds, prepares
     * the show animation and then downloads the full picture; the download listener starts the
     * animation when it finishes either way.
     */
    private void initValue() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initValue.()V", this);
            return;
        }

        LogUtil.d(TAG, "initValue");
        mAnimatorHelper = new AnimatorHelper(this);
        mAnimatorHelper.setAnimatorListener(this);

        //初始化当前展示的图片位置信息
        //得到bitmap
        setDefaultBitmap();
        //设置展示View的信息和动画
        mAnimatorHelper.init(mRootLayout, mCurrentImageInfo, mImageBrowserInfo);
        // The overlay gets the source view's size and margins that pin it to the source position.
        // For a 1080 px wide screen, x = 40 and width = 1000, the right margin is 1080 - (40 +
        // 1000) = 40.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) mImageBrowserInfo.getViewWidth(), (int) mImageBrowserInfo.getViewHeight());
        mShowImageView.setLayoutParams(lp);
        // The margins are set on the same params object already given to the view.
        lp.setMargins((int) mImageBrowserInfo.getX(), (int) mImageBrowserInfo.getY(), (int) (mAnimatorHelper.getScreenWidth() - (mImageBrowserInfo.getX() + mImageBrowserInfo.getViewWidth())), (int) (mAnimatorHelper.getScreenHeight() - (mImageBrowserInfo.getY() + mImageBrowserInfo.getViewHeight())));

        //添加ImageView
        mShowImageView.setVisibility(View.VISIBLE);
        LogUtil.d(TAG, "mShowImageView");

        // Prepared before the download call so the show animation is ready when a download
        // callback starts it.
        mAnimatorHelper.prepareShowAnimation(mShowImageView);
        //执行真正图片读取加载逻辑
        if (StringUtils2.isEmpty(mCurrentImageInfo.getPictureUrl())) {
            LogUtil.d(TAG, "mCurrentImageInfo : " + mCurrentImageInfo.getPictureUrl());
            mCurrentImageInfo.setPictureUrl("xxxx");
        }

        //头图浏览页图片加载
        ImageLoader.download(this,
                mCurrentImageInfo.getPictureUrl(),
                mFirstBitmmapDownloadListener);
    }

    //初始化大图的维度
    private DownloadListener mFirstBitmmapDownloadListener = new DownloadListener() {
        // Download callbacks for the first image only; this field is initialized when the activity
        // is constructed, so it exists by the time initValue passes it to ImageLoader.
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1649142819076409696L;

        @Override
        public void onDownloadStart(String url, long total) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, url, total);
            } else {
                // Reloads the thumbnail into the overlay while the full image is downloading.
                LogUtil.e(TAG, "onBitmapStarted");
                //加载中设置默认图
                setDefaultBitmap();
            }
        }

        @Override
        public void onDownloadFailure(String url, long total) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, url, total);
            } else {
                // On failure the overlay shows the default image with default dimensions, and the
                // show animation still runs so the screen opens.
                showDefaultView();
                mAnimatorHelper.startShowAnimation(mShowImageView);
            }
        }

        @Override
        public void onDownloadComplete(String url, Bitmap bitmap, long total) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, url, bitmap, total);
            } else {
                LogUtil.d(TAG, "onBitmapLoaded");
                if (bitmap != null) {
                    // The real bitmap size replaces the image's stored size, so the animator
                    // targets the actual aspect ratio.
                    mDownloadBitmapReference = new SoftReference<>(bitmap);
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    LogUtil.d(TAG, "Bitmap != null, BitmapWidth = " + bitmapWidth + ", BitmapHeight : " + bitmapHeight);
                    mCurrentImageInfo.setHeight(bitmapHeight);
                    mCurrentImageInfo.setWidth(bitmapWidth);
                    //重新设置目标值
                    mAnimatorHelper.setTargetImageInfo(mCurrentImageInfo);
                    mShowImageView.setImageBitmap(bitmap);
                } else {
                    LogUtil.d(TAG, "Bitmap == null");
                }

                // Runs even when the bitmap is null, so the screen always completes its opening
                // animation.
                mAnimatorHelper.startShowAnimation(mShowImageView);
            }
        }
    };

    /**
     * Used after a failed download: shows the thumbnail or default drawable and sets the target
     * size from it, falling back to screen width by 278 dp when no size is known.
     */
    private void showDefaultView() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("showDefaultView.()V", this);
            return;
        }

        LogUtil.d(TAG, "showDefaultView");
        //失败，显示占位图
        setDefaultBitmap();
        //重新设置维度
        int[] size = getDefaultBitmapWidthAndHeight();
        if (size != null) {
            mCurrentImageInfo.setWidth(size[0]);
            mCurrentImageInfo.setHeight(size[1]);
        } else {
            mCurrentImageInfo.setWidth(mAnimatorHelper.getScreenWidth());
            mCurrentImageInfo.setHeight(DensityUtils.dp2px(this, 278.0f));
        }
        //重新设置目标值
        mAnimatorHelper.setTargetImageInfo(mCurrentImageInfo);
    }


    /**
     * Returns the default image size as {width, height}. Without a stored thumbnail it reads the
     * default drawable's bounds; with one it uses the thumbnail's size; it returns null when the
     * soft reference has been cleared.
     */
    private int[] getDefaultBitmapWidthAndHeight() {
        if ($flashChange != null) {
            return (int[]) $flashChange._access$dispatch("getDefaultBitmapWidthAndHeight.()[I", this);
        } else {
            int[] arr = new int[2];
            if (mDefaultBitmapReference == null) {
                Drawable drawable = getResources().getDrawable(R.drawable.default_unit_big);
                Rect bounds = drawable.getBounds();
                int w = bounds.width();
                int h = bounds.height();
                arr[0] = w;
                arr[1] = h;
                return arr;
            } else {
                Bitmap bitmap = mDefaultBitmapReference.get();
                if (bitmap != null) {
                    arr[0] = bitmap.getWidth();
                    arr[1] = bitmap.getHeight();
                    return arr;
                }
            }
            return null;
        }
    }

    /**
     * Loads the current image's thumbnail URL into the overlay, with the default drawable as
     * placeholder and on error. A loaded BitmapDrawable is kept in a soft reference so
     * getDefaultBitmapWidthAndHeight can read its size later.
     */
    private void setDefaultBitmap() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setDefaultBitmap.()V", this);
        } else {
            ImageLoader.load(mCurrentImageInfo.getThumbUrl()).dontAnimate()
                    .placeholder(R.drawable.default_unit_big)
                    .error(R.drawable.default_unit_big)
                    .listener(new ImageLoader.ImageLoadListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -4718272493912864675L;

                        @Override
                        public void onLoadSuccess(Object o, Object result, long cost) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("a.(Ljava/lang/Object;Ljava/lang/Object;J)V", this, o, result, cost);
                            } else if (result instanceof BitmapDrawable) {
                                BitmapDrawable drawable = (BitmapDrawable) result;
                                Bitmap bitmap = drawable.getBitmap();
                                mDefaultBitmapReference = new SoftReference<Bitmap>(bitmap);
                            }
                        }

                        @Override
                        public void onLoadStart(Object o, long cost) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("a.(Ljava/lang/Object;J)V", this, o, cost);
                            }
                        }

                        @Override
                        public void onLoadFailed(Object o, ImageLoadException e) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("a.(Ljava/lang/Object;Lbxt;)V", this, o, e);
                            }
                        }
                    })
                    .into(mShowImageView);
        }
    }

    /**
     * The pager is made visible but fully transparent, so it is laid out and ready while the
     * overlay still covers the screen.
     */
    @Override
    public void showAnimationStart(Animator animation, ImageView view) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("showAnimationStart.(Landroid/animation/Animator;Landroid/widget/ImageView;)V", this, animation, view);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setAlpha(0.0f);
        }
    }

    public void showAnimationEnd(Animator animation, ImageView view) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("showAnimationEnd.(Landroid/animation/Animator;Landroid/widget/ImageView;)V", this, animation, view);
        }
    }

    /**
     * Once the overlay reaches full screen it is removed and the pager shown fully, so further
     * gestures go to the pages.
     */
    @Override
    public void showMoveAnimaEnd(Animator animation, ImageView view) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("showMoveAnimaEnd.(Landroid/animation/Animator;Landroid/widget/ImageView;)V", this, animation, view);
        } else {
            mShowImageView.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setAlpha(1.0f);
        }
    }

    /**
     * Hiding reverses the swap: the pager disappears and the animated image view becomes visible
     * for the shrink animation.
     */
    public void hideAnimationStart(Animator animation, ImageView view) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("hideAnimationStart.(Landroid/animation/Animator;Landroid/widget/ImageView;)V", this, animation, view);
        } else {
            mViewPager.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finishing here ends the page tap path: tap, hide animation, then finish with the current
     * index as result.
     */
    public void hideAnimationEnd(Animator animation, ImageView view) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("hideAnimationEnd.(Landroid/animation/Animator;Landroid/widget/ImageView;)V", this, animation, view);
        } else {
            finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onPageScrollStateChanged.(I)V", this, state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onPageScrolled.(IFI)V", this, position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Updates the bottom title, the category tab, tracking, the current index and the "n/total"
     * counter for the newly selected page.
     */
    @Override
    public void onPageSelected(int position) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onPageSelected.(I)V", this, position);
        } else {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            ImageInfo itemInfo = mImageInfos.get(position);
            imageBrowserBottomView.setTitle(itemInfo.getTitle());
            int index = itemInfo.getTypeIndex();
            titleViewPager.setCurrentItem(index);
            HouseCancelNavigator.track(logId, refer, actPage, refPage);
            mCurrentIndex = position;
            // Leaving the first page drops the overlay, which only ever shows the first image, and
            // shows the pager fully in case the move animation had not yet ended.
            if (mCurrentIndex != mFirstIndex) {
                mShowImageView.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setAlpha(1.0f);
            }
            mIndexTv.setText((position + 1) + "/" + mImageInfos.size());
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }

    /**
     * Clears the transition animations when the activity is paused.
     */
    @Override
    public void onPause() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onPause.()V", this);
        } else {
            overridePendingTransition(0, 0);
            super.onPause();
        }
    }

    /**
     * Every normal close reports the last shown position to the caller as "browserIndex" with
     * RESULT_OK.
     */
    @Override
    public void finish() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("finish.()V", this);
        } else {
            Intent intent = new Intent();
            intent.putExtra("browserIndex", mCurrentIndex);
            setResult(RESULT_OK, intent);
            super.finish();
        }
    }

    /**
     * The default back handling finishes the activity through finish above; the transition is then
     * replaced with this screen's own exit animation.
     */
    @Override
    public void onBackPressed() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onBackPressed.()V", this);
            return;
        }

        super.onBackPressed();

        overridePendingTransition(R.anim.none, R.anim.bigtrannon);
    }

    /**
     * Empties the page bitmap cache and the listener map, then asks the runtime to collect garbage
     * before the usual teardown.
     */
    @Override
    public void onDestroy() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDestroy.()V", this);
        } else {
            mPagerAdapter.getBitmapCache().clearMemory();
            mOnDownloads.clear();
            System.gc();
            super.onDestroy();
        }
    }

    /**
     * Consumes every key by returning true; only the back key triggers onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ($flashChange != null) {
            return (boolean) $flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, event);
        } else {
            NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
            }
            return true;
        }
    }

    /**
     * Builds one zoomable page per ImageInfo. Each page shows a cached bitmap or downloads one and
     * stores it in bitmapCache, which holds up to 2000 entries by the cache's own size measure and
     * is keyed by picture URL.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2898792073337414232L;

        //Cache
        private LruCache<String, Bitmap> bitmapCache = new LruCache<>(2000L);

        @Override
        public int getCount() {
            if ($flashChange != null) {
                return (int) $flashChange._access$dispatch("getCount.()I", this);
            } else {
                // One page per image in the list passed through the intent.
                return mImageInfos.size();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if ($flashChange != null) {
                return $flashChange._access$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", this, container, position);
            } else {
                return createPage(container, position);
            }
        }

        /**
         * Gives onDestroy access to the cache so it can be cleared.
         */
        public LruCache getBitmapCache() {
            if ($flashChange != null) {
                return (LruCache) $flashChange._access$dispatch("a.()Ltj;", this);
            } else {
                return bitmapCache;
            }
        }

        /**
         * Inflates a page, fills it from the cache or starts a download, attaches a tap-to-close
         * listener and adds it to the container. Pages with an empty picture URL start no download
         * and keep their inflated state.
         */
        public View createPage(ViewGroup container, final int position) {
            if ($flashChange != null) {
                return (View) $flashChange._access$dispatch("a.(Landroid/view/ViewGroup;I)Landroid/view/View;", this, container, position);
            } else {
                // Inflated without a parent; the container adds it below with match-parent size.
                View itemView = mInflater.inflate(R.layout.imagebrowser_item, null);
                final View loadingView = itemView.findViewById(R.id.detail_image_loading);
                final PhotoView photoView = (PhotoView) itemView.findViewById(R.id.image_detail_showImage);
                final ImageInfo imageInfo = mImageInfos.get(position);

                if (StringUtils2.isNotEmpty(imageInfo.getPictureUrl())) {
                    //获取缓存bitmap
                    Bitmap bitmap = bitmapCache.get(imageInfo.getPictureUrl());
                    // A cache hit shows the bitmap at once and hides the loading indicator without
                    // any download.
                    if (bitmap != null) {
                        photoView.setImageBitmap(bitmap);
                        loadingView.setVisibility(View.GONE);
                    } else {

                        DownloadListener downloadListener = new DownloadListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -6425633607069658174L;

                            @Override
                            public void onDownloadStart(String url, long total) {
                                // position is fixed when the page is created, while mCurrentIndex
                                // is read when the callback fires, so the page on screen shows its
                                // image view and neighbours show the loading indicator.
                                if ($flashChange != null) {
                                    $flashChange._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, url, total);
                                } else if (position == mCurrentIndex) {
                                    photoView.setVisibility(View.VISIBLE);
                                    loadingView.setVisibility(View.GONE);
                                } else {
                                    photoView.setVisibility(View.GONE);
                                    loadingView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onDownloadFailure(String url, long total) {
                                if ($flashChange != null) {
                                    $flashChange._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, url, total);
                                } else {
                                    //失败，显示占位图
                                    photoView.setImageResource(DRAWABLE_DEFAULT);
                                    // A failed download still shows something: the default
                                    // drawable in place of the loading indicator.
                                    photoView.setVisibility(View.VISIBLE);
                                    loadingView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onDownloadComplete(String url, Bitmap bitmap, long total) {
                                if ($flashChange != null) {
                                    $flashChange._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, url, bitmap, total);
                                } else {
                                    if (bitmap != null) {
                                        // The bitmap is put in the cache before display, so later
                                        // pages for the same URL hit the cache; a null bitmap only
                                        // swaps the loading view for the photo view.
                                        bitmapCache.put(imageInfo.getPictureUrl(), bitmap);
                                        photoView.setImageBitmap(bitmapCache.get(imageInfo.getPictureUrl()));
                                    }
                                    photoView.setVisibility(View.VISIBLE);
                                    loadingView.setVisibility(View.GONE);
                                }
                            }
                        };

                        // Listeners are kept by URL; a second page with the same URL replaces the
                        // earlier entry.
                        mOnDownloads.put(imageInfo.getPictureUrl(), downloadListener);
                        ImageLoader.download(NewImageBrowserActivity.this, imageInfo.getPictureUrl(), downloadListener);
                    }
                }

                // A single tap on any page starts the hide animation, which ends in finish.
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -3671683211578963583L;

                    @Override
                    public void onViewTap(View view, float x, float y) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("a.(Landroid/view/View;FF)V", this, view, x, y);
                        } else {
                            mAnimatorHelper.startHideAnimation();
                        }
                    }
                });
                container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                return itemView;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", this, container, position, object);
            } else {
                // Only detaches the page view; cached bitmaps stay in bitmapCache for when the
                // page comes back.
                container.removeView((View) object);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if ($flashChange != null) {
                return (boolean) $flashChange._access$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", this, view, object);
            } else {
                // instantiateItem returns the page view itself, so identity comparison is enough.
                return view == object;
            }
        }
    }

    /**
     * Holds each page's download listener by picture URL until onDestroy clears the map.
     */
    private HashMap<String, DownloadListener> mOnDownloads = new LinkedHashMap<>();

    /**
     * Brackets super.onRestart between the NBS instrumentation begin and end calls.
     */
    @Override
    public void onRestart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onRestart.()V", this);
        } else {
            NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
            super.onRestart();
            NBSAppInstrumentation.activityRestartEndIns();
        }
    }

    /**
     * Only TURN_TO_BOOKING is handled; other request codes are left to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case TURN_TO_BOOKING:
                    setResult(4);
                    // Calls the base finish directly so the overridden finish does not replace
                    // result code 4 with RESULT_OK and browserIndex.
                    super.finish();
                    return;
            }
        }
    }

    /**
     * Opens the bean's booking URL through UrlRouter; with an empty URL nothing happens.
     */
    public void gotoBooking(PhotoBookingBean photoModel) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("gotoBooking.(Laup;)V", this, photoModel);
        } else {
            if (!TextUtils.isEmpty(photoModel.bookingUrl)) {
                UrlRouter.open(this, photoModel.bookingUrl);
                return;
            }
        }
    }


}
