/*
 * Shows one promotion, fetched by a CMS id from the intent: a banner, a horizontal menu of section
 * titles, and a list where each section row is followed by its unit rows. The detail comes from a
 * cached string if one parses, otherwise from a network request. Both paths fill mPromotionDetail
 * and mPositionSectionMap before initControl builds the views, and initControl does nothing while
 * the detail is null. The section menu exists twice, one copy inside the list header and one in
 * the activity layout. They are kept in step: scrolling picks the menu item, and a menu click
 * scrolls the list to that section's row. The header menu can open a share popup configured by the
 * ShareSetting extra.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.request.GetCMSContentParams;
import com.syvero.hotel.common.net.response.GetCMSContentResponse;
import com.syvero.hotel.common.view.FlagTailLayout;
import com.syvero.hotel.common.view.ShareView;
import com.syvero.hotel.common.widget.SyncHorizontalScrollView;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.PromotionDetail;
import com.syvero.hotel.model.PromotionDetailContent;
import com.syvero.hotel.model.PromotionGalleryItem;
import com.syvero.hotel.model.PromotionSectionItem;
import com.syvero.hotel.model.unitBrief;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.syvero.hotel.business.product.model.ShareSetting;
import unnamed.EventMessage;
import unnamed.StringUtils;
import unnamed.PromotionSectionAdapter;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import unnamed.LogUtils;
import app.util.RequestHeaderBuilder;
import unnamed.DensityUtils;
import unnamed.StringUtils2;
import unnamed.CacheUtils;
import unnamed.KeyboardUtils;
import com.syvero.hotel.common.widget.menu.MenuPopup;
import unnamed.ImageLoader;
import unnamed.DownloadListener;
import unnamed.EventDispatcher;

/**
 * Every view is looked up in preInit, so preInit must run before any other method that touches a
 * view.
 */
@SuppressWarnings({"deprecation", "unchecked"})
@NBSInstrumented
public class PromotionDetailActivity extends BaseActivity {

    private static final String LOG_TAG = PromotionDetailActivity.class.getSimpleName();

    // Prefix of the per-promotion cache key; getCacheKey appends mCmsId, so id 42 reads
    // "promotionDetail_result42".
    public static final String CACHE_KEY_DATA = "promotionDetail_result";

    // The one message code mGalleryHandler reacts to; each such message advances the gallery pager
    // by one page.
    private static final int MSG_CHANGE_GALLERY_PIC = 1;

    public NBSTraceUnit _nbs_trace;

    private View mProgressView;

    private TJCommonHeaderWithMenu mHeader;

    // The list's only header view; it holds the banner image and the in-list copy of the section
    // menu.
    private ListView mSectionListView;
    private ViewGroup mListViewHeader;

    // The in-list menu scrolls away with the header, and the Bak copy sits in the activity layout
    // and is shown once the in-list copy leaves view. Their horizontal scrolling is linked through
    // setSyncView.
    private SyncHorizontalScrollView mScrollMenuLayout;
    private ViewGroup mScrollMenuContainer;
    private SyncHorizontalScrollView mScrollMenuLayoutBak;
    private ViewGroup mScrollMenuContainerBak;

    private LayoutInflater mInflater;

    private PromotionDetailActivity mContext;
    // Parsed from the "refId" extra; used both as the request id and as part of the cache key.
    private int mCmsId;
    private ShareSetting shareSetting;

    // Null until cache or network supplies it; initControl returns early while it is null.
    private PromotionDetail mPromotionDetail;

    // Offset for jumping to the first section, computed on first use; 0 means it has not been
    // measured yet.
    private int mLvFirstItemScrollMorePixels = 0;

    // Pixel sizes for the menu labels, converted from dp once in preInit and shared by both menu
    // copies.
    private int mMenumItemTVRightLeftPadding;
    private int mMenumItemTVTopBottomPadding;
    private int mMenumItemTVMargin;
    private int mMenumItemTVTextColor;

    private TextView mGalleryItemTittleTextView;
    private ViewGroup mGalleryDotViewGroup;
    private ViewPager mGalleryPicViewPager;
    private ImageView[] mGalleryImageViews;
    private ImageView[] mGalleryDotImageViews;

    // Gallery auto-slide state. The timer task clears mIsUserSlideGallery on every tick, so a user
    // slide suppresses only the next automatic advance.
    private boolean mIsUserSlideGallery = false;
    private boolean mIsGalleryTimerStarted = false;
    private boolean mIsAutoSlideGallery = true;
    private Timer mGalleryTimer = new Timer();

    // Created with no looper argument while the activity is being constructed, so it runs on that
    // thread's looper and turns timer messages into gallery moves there.
    private Handler mGalleryHandler = new Handler() {

        private static final long serialVersionUID = -5536944930320646954L;

        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == MSG_CHANGE_GALLERY_PIC) {
                gotoNextGalleryItem();
            }
            // Still passes the message to the default dispatch after handling it.
            super.dispatchMessage(msg);
        }
    };

    // Amount by which a section row is scrolled past the list top when jumping to any section
    // after the first (72dp).
    private int mLvScrollMorePixels;
    private Display mDefaultDisplay;
    private boolean mIsNetConnected = true;
    private String mTitle;
    private View mNoResultView;

    // Runs on the Timer's own thread, so it only posts a message and leaves the pager for the
    // handler to move.
    private TimerTask mGalleryTimerTask = new TimerTask() {

        private static final long serialVersionUID = -2322281152741053558L;

        @Override
        public void run() {
            if (mIsAutoSlideGallery && !mIsUserSlideGallery) {
                mGalleryHandler.sendEmptyMessage(MSG_CHANGE_GALLERY_PIC);
            }
            mIsUserSlideGallery = false;
        }
    };
    // Maps a flat item index, where sections and their units are laid out in order, to the index
    // of the section that owns it. setPositionSectionMapping fills it.
    private HashMap<Integer, Integer> mPositionSectionMap = new HashMap<Integer, Integer>();
    // Reused buffer for getLocationInWindow, so scroll callbacks do not allocate.
    private int[] mScrollMenuContainerLocation = new int[2];
    // Visible window frame; its top is added to the header height to find where the title bar ends
    // on screen.
    private Rect mDisplayWindowRect = new Rect();
    private ShareView shareView;
    private PopupWindow sharePop;

    // Starts with the list hidden and a loading view shown. The header menu is built before any
    // data arrives because it only needs shareSetting from the intent.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_detail);

        preInit();
        setScrollMenuBakVisible(false);
        setLoadingVisible(true);
        setBusinessControlVisible(false);

        initHeader();
        // A cache hit has already parsed the data and built the position map, so the UI can be
        // built at once without a request.
        if (getDataFromCache()) {
            initControl();
        } else {
            getDataFromRemote();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    // Share flows started from the popup report back through activity results, so they are
    // forwarded once a ShareView exists.
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareView != null) {
            shareView.onActivityResult(requestCode, resultCode, data);
        }
    }

    // A share result can return as a new intent to this activity, and it is passed to the
    // ShareView for handling.
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareView != null) {
            shareView.handleWeiboResult(intent);
        }
    }

    // Only the section list is toggled; GONE removes it from layout while loading.
    private void setBusinessControlVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        findViewById(R.id.section_list).setVisibility(visibility);
    }

    private void setLoadingVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mProgressView.setVisibility(visibility);
    }

    // Pages a fixed array of ImageViews. With more than one picture, the count is
    // Integer.MAX_VALUE and each position is reduced modulo the array length, so paging forward
    // wraps around. For example, 3 images and position 7 show image 1. The activity field must be
    // set before the pager queries the adapter.
    public class GalleryPicAdapter extends PagerAdapter {

        public PromotionDetailActivity activity;
        private static final long serialVersionUID = 8678433044866028166L;

        @Override
        public int getCount() {
            // With exactly one picture there is a single page, so no wrap-around paging is
            // offered.
            return activity.mPromotionDetail.galleryList.size() == 1 ? 1 : Integer.MAX_VALUE;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the view at the same modulo index that instantiateItem used for this position.
         */
        @Override
        public void destroyItem(View container, int position, Object obj) {
            ((ViewPager) container).removeView(activity.mGalleryImageViews[position % activity.mGalleryImageViews.length]);
        }

        /**
         * A single ImageView serves many positions. It is detached from any current parent first,
         * because adding a view that already has a parent throws IllegalStateException.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            int index = position % activity.mGalleryImageViews.length;
            ImageView view = activity.mGalleryImageViews[index];
            ViewGroup vp = (ViewGroup) view.getParent();
            if (vp != null) {
                vp.removeView(view);
            }
            ((ViewPager) container).addView(view);
            return view;
        }
    }

    // Builds the UI only when the returned JSON parses successfully; requestType is not consulted.
    @Override
    public void onCallbackFromThread(String data, int requestType) {
        if (!convertJsonToObject(data)) {
            return;
        }
        initControl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearCache();
    }

    // Steps to the next pager position. Because the count is Integer.MAX_VALUE, moving forward
    // keeps wrapping through the pictures instead of stopping at the last one.
    private void gotoNextGalleryItem() {
        int n = mGalleryPicViewPager.getCurrentItem() + 1;
        int position = n % mGalleryImageViews.length;
        mGalleryPicViewPager.setCurrentItem(n);
    }

    private void clearCache() {
    }

    // Called on request or parse failure; it only hides the loading view, and the list stays
    // hidden.
    private void showNoResult() {
        mProgressView.setVisibility(View.GONE);
    }

    private void hideNoResult() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    private void setNoresultVisible(boolean visible) {
    }

    // Reads the intent extras first, so mCmsId and shareSetting are ready before initHeader and
    // the cache lookup run. The 72dp jump offset and the display used for centring menu items are
    // also captured here.
    private void preInit() {
        mContext = this;
        mInflater = LayoutInflater.from(this);
        getIntentExtraData();
        mProgressView = KeyboardUtils.createLoadingView(this);

        mHeader = (TJCommonHeaderWithMenu) findViewById(R.id.header);
        mSectionListView = (ListView) findViewById(R.id.section_list);
        mListViewHeader = (ViewGroup) mInflater.inflate(R.layout.list_view_header_promotion_detail, null);
        mScrollMenuLayout = (SyncHorizontalScrollView) mListViewHeader.findViewById(R.id.scroll_menu_layout);
        mScrollMenuContainer = (ViewGroup) mScrollMenuLayout.findViewById(R.id.scroll_menu_container);
        mScrollMenuLayoutBak = (SyncHorizontalScrollView) findViewById(R.id.scroll_menu_layout_bak);
        mScrollMenuContainerBak = (ViewGroup) findViewById(R.id.scroll_menu_container_bak);

        mMenumItemTVRightLeftPadding = DensityUtils.dp2px(mContext, 15);
        mMenumItemTVTopBottomPadding = DensityUtils.dp2px(mContext, 7);
        mMenumItemTVMargin = DensityUtils.dp2px(mContext, 5);
        mMenumItemTVTextColor = getResources().getColor(R.color.gray);
        mLvScrollMorePixels = DensityUtils.dp2px(mContext, 72);
        mDefaultDisplay = getWindowManager().getDefaultDisplay();
    }

    // Requires extras with a "refId" string holding a decimal integer; Integer.parseInt throws
    // NumberFormatException otherwise.
    private void getIntentExtraData() {
        Bundle bundle = getIntent().getExtras();
        mCmsId = Integer.parseInt(bundle.getString("refId"));
        mTitle = bundle.getString("title");
        // May be null, in which case initHeader adds no share item to the menu.
        shareSetting = (ShareSetting) bundle.getSerializable("shareSetting");
    }

    private String getCacheKey() {
        return CACHE_KEY_DATA + mCmsId;
    }

    // Returns true only when a non-empty cached string passes convertJsonToObject, which by then
    // has set mPromotionDetail and the position map.
    private boolean getDataFromCache() {
        String resultString = CacheUtils.read(mContext.getClass(), getCacheKey());
        if (StringUtils2.isEmpty(resultString)) {
            return false;
        }
        if (!convertJsonToObject(resultString)) {
            return false;
        }
        return true;
    }

    // On success, the cms field of the response becomes the detail and the UI is built. If that
    // field is null nothing else happens, and the loading view stays visible.
    private void getDataFromRemote() {
        GetCMSContentParams params = new GetCMSContentParams();

        params.parameter.id = mCmsId;

        new NetAgentBuilder()
                .setFullApi(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setHeaders(RequestHeaderBuilder.build(this))
                .setParams(params)
                .setResponseType(new TypeToken<GetCMSContentResponse>() {
                }.getType())
                .setTag(params)
                .setContext(this)
                .setCallBack(new NetCallback() {

                    @Override
                    public void onNetSuccess(Object result, Object param) {

                        mPromotionDetail = ((PromotionDetailContent) result).cms;

                        if (mPromotionDetail != null) {
                            setPositionSectionMapping();
                            initControl();
                        }
                    }

                    // Hides the loading view and shows the server's message only when it is
                    // non-empty.
                    @Override
                    public void onNetError(TJError error, Object param) {
                        showNoResult();
                        if (StringUtils.isNotEmpty(error.errorMessage)) {
                            showToast(error.errorMessage);
                        }
                    }
                })
                .send();
    }

    // Checks the parsed model in order. errorCode -10000 posts an event of type 1024 carrying the
    // request URL. monitorcode 999 posts an event of type 256 carrying host and code. Both of
    // these return false without a toast. errorCode 0 with content stores the detail and builds
    // the position map. Anything else shows the error message and hides the loading view.
    private boolean convertJsonToObject(String data) {
        responseModel model = response.Get(data, EnumRequestType.GetCMSContent);
        if (model.errorCode == -10000) {
            EventMessage event = new EventMessage();
            event.setType(1024);
            Bundle bundle = new Bundle();
            bundle.putString("url", EnumRequestType.GetCMSContent.getUrl());
            event.setData(bundle);
            EventDispatcher.getDefault().post(event);
            return false;
        }
        if (model.monitorcode == 999) {
            EventMessage event = new EventMessage();
            event.setType(256);
            Bundle bundle = new Bundle();
            bundle.putString("host", model.host);
            bundle.putInt("monitorcode", model.monitorcode);
            event.setData(bundle);
            EventDispatcher.getDefault().post(event);
            return false;
        }
        if (model.errorCode == 0 && model.content != null) {
            mPromotionDetail = (PromotionDetail) model.content;
            if (mPromotionDetail == null) {
                return false;
            }
            setPositionSectionMapping();
            return true;
        } else {
            showToast(model.errorMessage);
            showNoResult();
            return false;
        }
    }

    // Numbers items the same way initSectionAdapter lays them out: a section, then its units. For
    // sections A with 2 units, B with null units, and C with 1 unit, the map is 0→0, 1→0, 2→0,
    // 3→1, 4→2, 5→2. The map is not cleared, so a repeat call overwrites the same keys.
    private void setPositionSectionMapping() {
        if (mPromotionDetail == null) {
            return;
        }
        if (mPromotionDetail.sectionList == null || mPromotionDetail.sectionList.size() < 1) {
            return;
        }
        // Starts at -1 so the first section row gets index 0.
        int position = -1;
        List<unitBrief> unitList = null;
        for (int i = 0; i < mPromotionDetail.sectionList.size(); i++) {
            unitList = mPromotionDetail.sectionList.get(i).list;
            position += 1;
            mPositionSectionMap.put(position, i);
            if (unitList == null) {
                continue;
            }
            for (int j = 0; j < unitList.size(); j++) {
                position += 1;
                mPositionSectionMap.put(position, i);
            }
        }
    }

    // The order matters. The menus are filled before the frame and list are shown. addHeaderView
    // in initSectionAdapter runs before setAdapter, because older ListView versions reject headers
    // added after an adapter is set.
    private void initControl() {
        if (mPromotionDetail == null) {
            return;
        }

        setHeaderTittle(mPromotionDetail.title);
        registerEventListener();

        setLoadingVisible(false);
        initHorizontalScrollView();
        getLocationInfo();
        setBusinessControlVisible(true);
        setScrollMenuBakVisible(false);
        initListViewHeader();
        initAdapter();
    }

    private void getLocationInfo() {
        getWindow().getDecorView().getWindowVisibleDisplayFrame(mDisplayWindowRect);
    }

    // When scrolling stops, the menu item matching the first visible position is selected. While
    // scrolling, the pinned menu is shown once the list header has scrolled past the top,
    // otherwise the in-list menu's position decides.
    private void registerEventListener() {

        mSectionListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private static final long serialVersionUID = 2225563520420454097L;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    return;
                }
                setHeaderMenuSelectionByScroll(mSectionListView.getFirstVisiblePosition());
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (firstVisibleItem >= 1) {
                    setScrollMenuBakVisible(true);
                } else {
                    handleSectionListViewScroll();
                }
            }
        });
    }

    private void setHeaderMenuSelectionByScroll(int index) {
        setHeadMenuSelected(mPositionSectionMap.get(index));
        LogUtils.debug("firstVisibleItem", "" + index);
    }

    // Shows the pinned copy when the in-list menu's window y is above the bottom of the title bar.
    // For example, frame top 50 and header height 120 give 170, so a menu at y 160 switches to the
    // pinned copy. The frame is re-read while its top is below 1, so a value captured before the
    // window had a frame is refreshed.
    private void handleSectionListViewScroll() {
        mScrollMenuContainer.getLocationInWindow(mScrollMenuContainerLocation);

        if (mDisplayWindowRect.top < 1) {
            getWindow().getDecorView().getWindowVisibleDisplayFrame(mDisplayWindowRect);
        }
        if (mScrollMenuContainerLocation[1] < (mHeader.getHeight() + mDisplayWindowRect.top)) {
            setScrollMenuBakVisible(true);
        } else {
            // Also shows the pinned copy when the menu layout has moved above its parent's top.
            if (mScrollMenuLayout.getTop() < 0) {
                setScrollMenuBakVisible(true);
            } else {
                setScrollMenuBakVisible(false);
            }
        }
    }

    private void initAdapter() {
        initSectionAdapter();
    }

    // Flattens sections into one list of mixed items, each section followed by its units. This
    // order must match setPositionSectionMapping and the index counting in mMenuItemClickListener.
    private void initSectionAdapter() {

        ArrayList<Object> itemList = new ArrayList<Object>();
        for (PromotionSectionItem section : mPromotionDetail.sectionList) {
            itemList.add(section);
            if (section.list == null) {
                continue;
            }
            for (unitBrief unit : section.list) {
                itemList.add(unit);
            }
        }

        PromotionSectionAdapter adapter = new PromotionSectionAdapter(PromotionDetailActivity.this, itemList);

        // The header is added as not selectable, so tapping the banner area does not raise an item
        // click.
        mSectionListView.addHeaderView(mListViewHeader, null, false);
        mSectionListView.setAdapter(adapter);
        mSectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            private static final long serialVersionUID = -9106959949824633326L;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // Positions here include the list header, and parent.getAdapter() answers for
                // those same positions. Only items of view type 1 are treated as units and opened.
                if (parent.getAdapter().getItemViewType(position) != 1) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }

                unitBrief item = (unitBrief) parent.getAdapter().getItem(position);
                HouseDetailActivity.startMe(mContext, item.unitId, null, null, false, null, null);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    // The caption reads "[price元] title", for example "[199元] Sea View" for price 199. Every dot
    // image is reset and only the one at index gets the focused drawable.
    private void setDotImgAndTitle(PromotionGalleryItem galleryItem, int index) {
        mGalleryItemTittleTextView.setText("[" + galleryItem.price + "元] " + galleryItem.title);
        for (int i = 0; i < mGalleryDotImageViews.length; i++) {
            if (i == index) {
                ((ImageView) mGalleryDotViewGroup.getChildAt(i)).setImageResource(R.drawable.pager_indicator_focused);
            } else {
                ((ImageView) mGalleryDotViewGroup.getChildAt(i)).setImageResource(R.drawable.pager_indicator_normal);
            }
        }
    }

    // The menu is cleared before items are added and populateItems runs last. The share item is
    // added only when a ShareSetting was passed in.
    private void initHeader() {
        mHeader.setLeftButton(R.drawable.btn_back, new View.OnClickListener() {

            private static final long serialVersionUID = -413292360581537940L;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                PromotionDetailActivity.this.onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "");

        MenuPopup menuPop = mHeader.getMenuPop();
        // 在show()方法前调用下列代码
        menuPop.clearItems();

        if (null != shareSetting) {
            menuPop.addShareItem();
            menuPop.setOnShareClickListener(new MenuPopup.OnShareClickListener() {

                private static final long serialVersionUID = -7169712082757008480L;

                @Override
                public void onShareClick() {
                    toShare();
                }
            });
        }
        menuPop.populateItems();
    }

    private void initListViewHeader() {
        initListViewHeaderBannerPic();
    }

    // INVISIBLE keeps the pinned menu's layout space, so showing it does not shift other views.
    // The early return skips repeated calls from each scroll callback.
    private void setScrollMenuBakVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;

        if (visibility == mScrollMenuLayoutBak.getVisibility()) {
            return;
        }

        mScrollMenuLayoutBak.setVisibility(visibility);
    }

    // Both containers are filled from the same section list so their child indexes line up for
    // setHeadMenuSelected. Each scroll view is synced to the other, and the first section starts
    // selected.
    private void initHorizontalScrollView() {
        setHeadMenuContent(mScrollMenuContainer);
        setHeadMenuContent(mScrollMenuContainerBak);

        mScrollMenuLayout.setSyncView(mScrollMenuLayoutBak);
        mScrollMenuLayoutBak.setSyncView(mScrollMenuLayout);

        setHeadMenuSelected(0);
    }

    // The banner is sized before loading, for example a 1080px width gives a height of
    // 1080*700/1242 = 608 by integer division.
    private void initListViewHeaderBannerPic() {
        final ImageView picView = (ImageView) mListViewHeader.findViewById(R.id.unit_thumb_pic);

        // full screen width, 1242:700 aspect ratio
        DensityUtils densityUtils = new DensityUtils(this);
        ViewGroup.LayoutParams params = picView.getLayoutParams();
        params.width = densityUtils.getScreenWidth();
        params.height = params.width * 700 / 1242;
        picView.setLayoutParams(params);
        ImageLoader
                .load(mPromotionDetail.banner)
                .placeholder(R.drawable.default_unit_big)
                .into(picView);

    }

    // Scales the bitmap to screen width while keeping its aspect ratio, for example 800x400 on a
    // 1080px screen becomes 1080x540. A null bitmap leaves the view unchanged.
    private void setHeaderImage(ImageView imageView, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int newheight = (screenWidth * bitmap.getHeight()) / bitmap.getWidth();
        bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, newheight, false);
        imageView.setImageBitmap(bitmap);
    }

    // An empty title leaves both mTitle and the header text as they were.
    private void setHeaderTittle(String title) {
        if (StringUtils2.isNotEmpty(title) && mHeader != null) {
            mTitle = title;
            mHeader.setTitle(title);
        }
    }

    // Each section adds a 1px-wide divider and then a label, so the children alternate: the
    // divider of section i is at 2i and its label at 2i+1. The label's tag holds the section index
    // read by mMenuItemClickListener. setTextSize(18) uses sp units.
    private void setHeadMenuContent(ViewGroup menuContainer) {
        LinearLayout.LayoutParams menuItemLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        menuItemLayoutParams.setMargins(mMenumItemTVMargin, mMenumItemTVMargin, mMenumItemTVMargin, mMenumItemTVMargin);

        LinearLayout.LayoutParams deliverLayoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT);
        deliverLayoutParams.setMargins(0, mMenumItemTVMargin, 0, mMenumItemTVMargin);

        PromotionSectionItem section = null;
        TextView itemTV;
        View deliverLine;
        for (int i = 0; i < mPromotionDetail.sectionList.size(); i++) {
            section = mPromotionDetail.sectionList.get(i);

            deliverLine = new View(mContext);
            deliverLine.setLayoutParams(deliverLayoutParams);
            deliverLine.setBackgroundResource(R.color.gray);
            menuContainer.addView(deliverLine);

            itemTV = new TextView(mContext);

            itemTV.setLayoutParams(menuItemLayoutParams);
            itemTV.setPadding(mMenumItemTVRightLeftPadding, mMenumItemTVTopBottomPadding, mMenumItemTVRightLeftPadding,
                    mMenumItemTVTopBottomPadding);
            itemTV.setTextSize(18);
            itemTV.setTextColor(mMenumItemTVTextColor);
            itemTV.setText(section.title);
            itemTV.setTag(i);
            itemTV.setOnClickListener(mMenuItemClickListener);
            menuContainer.addView(itemTV);
        }

    }

    // Walks the children in steps of 2, so the label at i+1 belongs to section i/2. Both copies
    // get the same backgrounds. The in-list menu is scrolled so the chosen label is centred on the
    // display. For example, display 1080, label width 200 and left 900 give margin 440 and scroll
    // x 460.
    private void setHeadMenuSelected(int position) {
        int menuItemCount = mScrollMenuContainer.getChildCount();
        TextView itemTV;
        TextView itemTVBak;
        for (int i = 0; i < menuItemCount; i += 2) {
            itemTV = (TextView) mScrollMenuContainer.getChildAt(i + 1);
            itemTVBak = (TextView) mScrollMenuContainerBak.getChildAt(i + 1);
            if ((i / 2) == position) {
                itemTV.setBackgroundResource(R.drawable.deep_gray_round_stroke_bg);
                itemTVBak.setBackgroundResource(R.drawable.deep_gray_round_stroke_bg);
                int margin = (mDefaultDisplay.getWidth() - itemTV.getWidth()) / 2;
                mScrollMenuLayout.scrollTo(itemTV.getLeft() - margin, 0);
            } else {
                itemTV.setBackgroundResource(R.color.transparent);
                itemTVBak.setBackgroundResource(R.color.transparent);
            }
        }
    }

    // Counts one row for each earlier section plus its units to find the flat index of the tapped
    // section's row. With the A/B/C example, section 2 gives (1+2)+(1+0) = 4. Section 0 uses the
    // banner-based offset; the others are offset by mLvScrollMorePixels.
    private View.OnClickListener mMenuItemClickListener = new View.OnClickListener() {
        private static final long serialVersionUID = 317694236389692331L;

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            Integer section = (Integer) v.getTag();
            int headCount = 0;
            for (int i = 0; i < section; i++) {
                headCount += 1;
                List<unitBrief> units = mPromotionDetail.sectionList.get(i).list;
                headCount += units == null ? 0 : units.size();
            }

            setHeadMenuSelected(section);
            if (0 == section) {
                initLvFirstItemScrollMorePixels();
                mSectionListView.setSelectionFromTop(headCount, -mLvFirstItemScrollMorePixels);
            } else {
                mSectionListView.setSelectionFromTop(headCount, -mLvScrollMorePixels);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    // Builds a new ShareView on each call, so shareView always refers to the latest popup for
    // result forwarding. The share URL gets the user id appended only when ShareSetting asks for
    // it.
    private void toShare() {
        shareView = new ShareView(this, true, shareSetting.getEnumAppShareChannel());
        shareView.setReturnSuccess(shareSetting.isReturnShareResult());
        shareView.findViewById(R.id.ll_hiden)
                .setOnClickListener(new View.OnClickListener() {

                    private static final long serialVersionUID = 8842081017748808547L;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        if (sharePop != null && sharePop.isShowing()) {
                            sharePop.dismiss();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        // Tapping anywhere on the share view's outer layout closes the popup.
        shareView.findViewById(R.id.totalLayout).setOnClickListener(new View.OnClickListener() {

            private static final long serialVersionUID = 3543257442313701907L;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        shareView.setShareMessage(shareSetting.getShareMessage());
        String unitUrl = shareSetting.isAppendShareUser() ? appendUserId(shareSetting.getShareUrl()) : shareSetting.getShareUrl();
        shareView.setUnitUrl(unitUrl);
        shareView.setImgUrl(shareSetting.getShareImageUrl());
        ImageLoader.download(mContext, shareSetting.getShareImageUrl(), new DownloadListener() {
            private static final long serialVersionUID = -3712238940740548490L;

            @Override
            public void onDownloadStart(String urlString, long contentLength) {

            }

            @Override
            public void onDownloadFailure(String urlString, long contentLength) {

            }

            @Override
            public void onDownloadComplete(String urlString, Bitmap bitmap, long contentLength) {

            }
        });
        shareView.setShareTittle(shareSetting.getShareTitle());
        shareView.setDescription(shareSetting.getShareDescription());

        ((FlagTailLayout) shareView.findViewById(R.id.ll_hiden)).setOnClickListener(new View.OnClickListener() {

            private static final long serialVersionUID = 8787942069675119098L;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                sharePop.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Fills the window, and the translucent background set below covers the activity behind
        // it.
        sharePop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sharePop.setFocusable(true);//设置pop获取焦点，如果为false点击返回按钮会退出当前Activity，如果pop中有Editor的话，focusable必须要为true
        sharePop.setTouchable(true);//可以点击
        sharePop.setOutsideTouchable(false);
        sharePop.setAnimationStyle(R.style.popwin_anim_style);
        sharePop.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_bg));
        sharePop.update();
        // Shown over the section list's window at the bottom-right with no offset.
        sharePop.showAtLocation((View) findViewById(R.id.section_list), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

    }

    // Appends the logged-in user's id as uid, choosing the separator from the URL. "a/b" becomes
    // "a/b?uid=7", "a?" becomes "a?uid=7", and "a?x=1" becomes "a?x=1&uid=7". When not logged in,
    // the URL is returned unchanged.
    private String appendUserId(String url) {
        if (SyveRoApplication.getInstance().isLogin()) {
            boolean isContainParams = url.contains("?");
            if (isContainParams) {
                if (url.lastIndexOf("?") == url.length() - 1) {
                    return url + "uid=" + SyveRoApplication.getInstance().getCurrentUser().userID;
                } else {
                    return url + "&uid=" + SyveRoApplication.getInstance().getCurrentUser().userID;
                }
            } else {
                return url + "?uid=" + SyveRoApplication.getInstance().getCurrentUser().userID;
            }
        } else {
            return url;
        }
    }

    // Uses the banner's measured height plus 5dp. This is computed at the first click on section
    // 0, by which time the banner has been measured, and is then kept.
    private void initLvFirstItemScrollMorePixels() {
        if (mLvFirstItemScrollMorePixels != 0) {
            return;
        }
        ImageView unitThumbImageView = (ImageView) mListViewHeader.findViewById(R.id.unit_thumb_pic);
        mLvFirstItemScrollMorePixels = unitThumbImageView.getMeasuredHeight() + DensityUtils.dp2px(mContext, 5);
    }

    // Each lifecycle and key override from here down reports to the instrumentation agent around
    // the superclass call and adds no behaviour of its own.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
