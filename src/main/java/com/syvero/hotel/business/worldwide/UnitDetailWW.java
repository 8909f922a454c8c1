/*
 * Builds a screen that shows one lodging unit: a photo gallery, the name and summary, comments,
 * stay dates, guest counts, a map, notes, and a price area hosted by UnitWWProductFragment.
 * onCreate builds a FloatingActionHelper layout and reads the intent into dates, guest info and an
 * optional brief. It then either reuses a cached unitDetailWW for the uid or fetches one and
 * caches it. performStaticUnitDetailInfo derives the source rules, adjusts dates and guest counts,
 * hands them to the fragment and fills the views. Price results come back through
 * mProductUpdateListener, which reveals the price area, the bottom bar and sharing. Date picks go
 * through a calendar popup whose status and price lists are shared with DayPickerView, and
 * favorite changes go to the server and are reported to the caller when the page finishes.
 */
package com.syvero.hotel.business.worldwide;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.login.dialog.QuickLoginRegDialog;
import com.syvero.hotel.business.product.search.PeopleCheckActivity;
import com.syvero.hotel.business.product.unitdetail.UnitDetailMapActivity;
import com.syvero.hotel.business.worldwide.fragment.UnitWWProductFragment;
import com.syvero.hotel.business.worldwide.model.EnumUnitSourceWW;
import com.syvero.hotel.business.worldwide.model.UnitWWNotesDialogHelper;
import com.syvero.hotel.business.worldwide.model.unitDetailAspectWW;
import com.syvero.hotel.business.profile.model.request.CollectHouseAddRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseDelRequestParams;
import com.syvero.hotel.common.net.request.GetStaticUnitDetailInfoWWParams;
import com.syvero.hotel.common.net.request.GetUnitInventoryWWParams;
import com.syvero.hotel.common.net.response.GetStaticUnitDetailInfoWWResponse;
import com.syvero.hotel.common.net.response.GetUnitInventoryWWResponse;
import com.syvero.hotel.common.view.DayPickerView;
import com.syvero.hotel.common.view.ShareView;
import com.syvero.hotel.common.widget.PhotoView.PhotoGallery;
import com.syvero.hotel.common.widget.PhotoView.PhotoView;
import com.syvero.hotel.common.widget.fadingactionbar.ObservableScrollView;
import com.syvero.hotel.common.widget.fadingactionbar.RootLayout;
import com.syvero.hotel.common.widget.fadingactionbar.TJHeaderTransparent;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.GetUnitPriceRangeWWContent;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.OverseasCheckInPeopleInfo;
import com.syvero.hotel.model.picture;
import com.syvero.hotel.model.unitBrief;
import com.syvero.hotel.model.unitDetailWW;
import com.syvero.hotel.model.unitInventory;
import com.syvero.project.network.NetAgentBuilder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.AppLocalStore;
import callback.ActivityCallbacks;
import unnamed.CacheUtil;
import com.syvero.hotel.common.view.adapter.SimpleMonthAdapter;
import unnamed.DayPickerController;
import unnamed.ClickTracker;
import database.CityDatabaseService;
import unnamed.DateCompareUtil;
import unnamed.DateUtil;
import unnamed.DayCountUtil;
import unnamed.DensityUtils;
import unnamed.DialogHelper;
import com.android.volley.Response;
import unnamed.StringUtils2;
import unnamed.EventBusHelper;
import unnamed.AbroadMapFragment;
import unnamed.FloatingActionHelper;
import unnamed.MapAnimatorListener;
import unnamed.GsonProvider;
import com.syvero.hotel.common.widget.menu.MenuPopup;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.PhotoLoadOptions;
import unnamed.PopupHelper;
import app.util.RequestHeaderBuilder;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.android.volley.VolleyError;
import unnamed.ResponseListener;
import unnamed.StringUtils;

/**
 * Implements DayPickerController so the calendar popup reports day and range picks here,
 * FabStateListener so switchActionBar follows the helper's modes, and MapAnimatorListener so map
 * expand and shrink events reach the map fragment.
 */
public class UnitDetailWW extends BaseActivity implements DayPickerController, FloatingActionHelper.FabStateListener, MapAnimatorListener {

    /**
     * Values for mCurrentMode, which switchActionBar sets and onBackPressed reads; onBackPressed
     * has no case for CALENDAR, so back in that mode falls to the default branch and does nothing.
     */
    public static final int ACTIONBAR_MODE_ORIGINAL = 0;
    public static final int ACTIONBAR_MODE_GALLERY = 1;
    public static final int ACTIONBAR_MODE_CALENDAR = 2;
    public static final int ACTIONBAR_MODE_MAP = 3;
    public static final int CHOOSE_DATE = 104;

    private static final int TASK_STATIC_UNIT_DETAIL = 8;

    /**
     * Request code for PeopleCheckActivity; onActivityResult matches on it to read the edited
     * guest info back.
     */
    public static final int REQUEST_CODE_TO_PEOPLE_CHECK = 105;

    /**
     * Unit id from the "unitid" extra, 0 when absent; it keys the detail cache, the local favorite
     * store and the id match in onEvent.
     */
    protected long uid;

    /**
     * Static detail, read from the cache or the network; it stays null until loaded, and the
     * setters called from setViewFromUnitDetail dereference it, so they run only after
     * performStaticUnitDetailInfo.
     */
    protected unitDetailWW unit;

    protected Context mContext;

    /**
     * When true, modifyCheckInCount keeps the adult count derived from the intent instead of
     * replacing it with the source's default.
     */
    private boolean isAdultCountLimited;

    private View v_fast_book;

    private PhotoGallery gallery;
    private FrameLayout priceLayout;

    private TextView numberView;

    private TextView mCheckInDateTitle;
    private TextView mCheckInWeekTv;
    private TextView mCheckInDateTv;
    private TextView mCheckOutDateTitle;
    private TextView mCheckOutWeekTv;
    private TextView mCheckOutDateTv;
    private TextView mPopupDayCountTv;
    private View mDayCountLine;
    private View mCalendarDayClearView;
    private ImageView mMapViewPort;

    private View tagPricePanel;
    private TextView tagPrice;

    private ImageButton mButtonFav;
    private TJHeaderTransparent mHeader;
    private TextView unitName;
    private TextView unit_description;
    private TextView tv_unitPromotion;
    private TextView unit_tv_brief;

    private View unit_btn_more_brief, unit_btn_facility;
    private View unit_book_notes_panel, unit_btn_service_fee, unit_free_car_panel, divider_free_car;

    private TextView unitId;
    //点评
    private TextView firstComment;
    private TextView detailScore;
    private TextView commentCount;
    private TextView moreComment;
    private View commentDivider;

    private TextView startDate;
    private TextView endDate;

    private TextView tv_unitTip;
    private TextView tv_productPromotion;

    private Button btn_booking;

    /**
     * Origin label from the intent, passed to the product fragment when it is created.
     */
    private String from;

    private String mSubtitle;

    private String mUnitName;

    /**
     * Current header mode; switchActionBar writes it after restyling the header, and
     * dismissInventoryPop and map-mode back reset it to ORIGINAL.
     */
    private int mCurrentMode = ACTIONBAR_MODE_ORIGINAL;

    private ObservableScrollView unitScrollBody;
    private View submitLayout;

    private DensityUtils mScreenUtil;
    private FloatingActionHelper mFabHelper;

    private View mRootView;

    private String priceUnit;

    private View unitDetailWWLayout;

    private AbroadMapFragment mMapFragment;
    private UnitWWProductFragment productFragment;

    /**
     * Local database used to record the footprint in recordHistory and passed to the call dialog.
     */
    private CityDatabaseService databaseService = CityDatabaseService.getInstance(this);

    private EnumUnitSourceWW enumUnitSourceWW;
    /**
     * Month-day pattern for the popup's date labels; no locale or time zone is given, so the
     * device defaults apply.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日");

    private OverseasCheckInPeopleInfo checkInPeopleInfo;

    private TextView adultCount;
    private TextView childCount;

    /**
     * Read from the "launchmode" extra; 1 makes back and a detail load error open
     * NewHomeMenuActivity, any other value uses normal back handling.
     */
    private int launchmode;

    /**
     * Guest limit passed to PeopleCheckActivity; it starts as unit.sleeps and is replaced by any
     * positive maxSleeps from a price result.
     */
    private int maxCount;

    private String checkInDateStr;

    private String checkOutDateStr;

    /**
     * checkInDate and checkOutDate are the confirmed stay dates shared with the product fragment
     * and the calendar; the Temp pair below holds a popup pick before it replaces them.
     */
    private Date checkInDate;

    private Date checkOutDate;

    private Date checkInDateTemp;

    private Date checkOutDateTemp;

    /**
     * Ordered check-in and check-out days picked in the popup, filled by onDateRangeSelected and
     * used only by the OK button.
     */
    private SimpleMonthAdapter.Day mCheckInDay;

    private SimpleMonthAdapter.Day mCheckOutDay;

    private ProgressBar calendarProcess;
    private RelativeLayout dateLayout;
    private RelativeLayout countLayout;

    //日历选择
    private DayPickerView inventoryDayPickerView;

    /**
     * True once dates came from the intent or a confirmed popup pick; only then does the
     * description include the minimum-stay text.
     */
    private boolean hasChooseDate = false;

    /**
     * Popup selection phase: single means only check-in is picked, double means a full range. Both
     * are false after clearing, and the OK button acts only in the double phase.
     */
    private boolean isSingleSelect;

    private boolean isDoubleSelect;

    /**
     * Last inventory list from queryInventory; an empty list replaces it when the response has no
     * content.
     */
    private LinkedList<unitInventory> unitInventoryList;

    //日历弹出层
    private PopupWindow inventoryPop;

    private ImageView inventoryClose;

    //分享弹出层
    private PopupWindow sharePop;
    private ShareView shareView;

    private Button mDateOkBtn;

    private double commentAverageRating;

    private String cityName;

    private unitBrief unitBrief;

    //是否可以分享
    private boolean isShareable = false;

    private boolean isFastBook;


    /**
     * With launchmode 1, back opens the home menu activity as single-top and finishes; otherwise
     * it goes through onBackPressed, which routes by the current header mode.
     */
    View.OnClickListener mPageBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (launchmode == 1) {
                Intent intent = new Intent(UnitDetailWW.this, NewHomeMenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                ((Activity) mContext).onBackPressed();
            }
        }
    };

    View.OnClickListener mGalleryBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //将抽屉状态由展开Expanded切换到折叠Collapsed
            mFabHelper.switchGallery(false, false);
        }
    };

    View.OnClickListener mGalleryPicSaveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gallery.savePicture(UnitDetailWW.this);
        }
    };


    /**
     * Per-day status (1 bookable, 0 not) and price labels. The same list objects are handed to
     * DayPickerView.setController, and toInventory clears and refills them, so entry positions
     * must match the picker's days.
     */
    private LinkedList<Integer> inventoryStatusList = new LinkedList<>();
    private LinkedList<String> inventoryPriceList = new LinkedList<>();

    /**
     * Uses the same extra keys that getIntentData reads; the date strings must be in
     * SyveRoApplication.DATE_FORMAT's pattern, since getIntentData parses them with it.
     */
    public static void startMeForResult(Activity activity, long unitId, String checkInDate,
                                        String checkOutDate, int requestCode, String from) {
        Intent intent = new Intent(activity, UnitDetailWW.class);
        Bundle bundle = new Bundle();
        bundle.putLong("unitid", unitId);
        bundle.putString("from", from);
        bundle.putString("checkInDate", checkInDate);
        bundle.putString("checkOutDate", checkOutDate);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Receives price and info events from the product fragment; it is attached in
     * performStaticUnitDetailInfo, after the fragment has the unit and dates.
     */
    private UnitWWProductFragment.Callback mProductUpdateListener = new UnitWWProductFragment.Callback() {

        // Handles a price load: it hides the loading view, shows the fragment area, makes the date
        // and guest rows clickable and allows sharing, then updates the tag and description. For
        // unitMode 0 it also slides the bottom bar up. History is recorded on every non-null load.
        @Override
        public void onPricesLoaded(int seq, GetUnitPriceRangeWWContent content) {
            if (content != null) {
                findViewById(R.id.view_loading).setVisibility(View.GONE);
                priceLayout.setVisibility(View.VISIBLE);
                countLayout.setClickable(true);
                dateLayout.setClickable(true);
                isShareable = true;

                int minPrice = performPriceRangeWWContent(seq, content);
                updatePriceTag(minPrice);
                //更新
                updateUnitDescriptionView();


                if (unit.unitMode == 0) {
                    //设置提交按钮
                    mFabHelper.showBottomBar();
                    // submitLayout was measured in initLayout, so its height is known even though
                    // the bar was GONE; for example, a 150 px bar starts 150 px below its place
                    // and rises to 0 over 500 ms.
                    int offset = submitLayout.getMeasuredHeight();
                    ObjectAnimator animatorContent = ObjectAnimator.ofFloat(submitLayout, "translationY", offset, 0)
                            .setDuration(500);
                    animatorContent.start();
                    submitLayout.setVisibility(View.VISIBLE);

                }
                recordHistory();
            }
        }

        // Refresh path: it updates the unit fields, the tag and the description, but leaves the
        // loading view, the clickable rows, sharing, the bottom bar and history untouched.
        @Override
        public void onStalePricesLoaded(int seq, GetUnitPriceRangeWWContent content) {
            if (content != null) {
                int minPrice = performPriceRangeWWContent(seq, content);
                updatePriceTag(minPrice);
                updateUnitDescriptionView();
            }
        }

        // Any action from the fragment's info dialog reopens the date calendar for the current
        // source.
        @Override
        public void onInfoDialogAction(String action) {
            toInventory(enumUnitSourceWW);
        }


        /**
         * 最大儿童年龄回调
         *
         * @param maxChildAge
         */
        @Override
        public void onChildAgeLimit(int maxChildAge) {
            setMaxCheckInChildAge(maxChildAge);
        }


    };

    /**
     * Order matters here. The helper must exist before initLayout inflates from it. getIntentData
     * must fill the dates and guest info before initLayout seeds the calendar with them, and
     * before setViewFromIntent builds the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        priceUnit = getString(R.string.cny);

        mScreenUtil = new DensityUtils(this);
        Resources res = getResources();
        mFabHelper = new FloatingActionHelper()
                .screenHeight(mScreenUtil.getScreenHeight())
                .screenWidth(mScreenUtil.getScreenWidth())
                .statusBarHeight(DensityUtils.getStatusBarHeight(this))
                .actionBarLayout(R.layout.unit_detail_actionbar_layout)
                .headerLayout(R.layout.unit_detail_header_layout_ww)
                .picTagLayout(R.layout.unit_detail_pictag_layout)
                .contentLayout(R.layout.unit_detail_content_layout_ww)
                .titleContainerId(R.id.title_container)
                .titleTopOffset(res.getDimensionPixelSize(R.dimen.content_name_view_top_offset))
                .mapViewportLayoutId(R.id.unit_map_pic)
                .bottomLayout(R.layout.unit_detail_bottom_layout_ww)
                .floatTagLayout(R.layout.unit_detail_float_tag_layout)
                .contentBackgroundColor(res.getColor(R.color.bg_activity))
                .galleryBackgroundColor(res.getColor(R.color.bg_unit_detail_galley))
                .build();
        getIntentData();
        initLayout();
        setViewFromIntent();
        // Subscribes this activity for onEvent; onDestroy unregisters it.
        EventBusHelper.register(this);
    }

    /**
     * Forwards new intents to the share view once it exists; before the first share click
     * shareView is null and the intent goes no further.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareView != null) {
            shareView.handleNewIntent(intent);
        }
    }

    /**
     * 获取intent 数据源
     */
    private void getIntentData() {
        // Reads every launch extra: unit id, origin, launch mode, fast-book flag, guest defaults,
        // dates and an optional brief. The extras bundle must be present, since it is dereferenced
        // here directly.
        Bundle bundle = getIntent().getExtras();
        from = getIntent().getExtras().getString("from");
        uid = bundle.getLong("unitid", 0);
        launchmode = bundle.getInt("launchmode", 0);
        isFastBook = bundle.getBoolean("isFastBook", false);

        checkInPeopleInfo = OverseasCheckInPeopleInfo.defaultOverseasCheckInPeopleInfo();
        // 传入值为-1时成人数为2，否则为1
        checkInPeopleInfo.adultCount = bundle.getInt("adultCount", 1) == -1 ? 2 : 1;

        isAdultCountLimited = bundle.getBoolean("adultCountLimited", false);

        checkInDateStr = bundle.getString("checkInDate");
        checkOutDateStr = bundle.getString("checkOutDate");
        try {
            // Both strings must be present to be used; otherwise the stay defaults to six days
            // from today for one night, so a today of the 10th gives check-in on the 16th and
            // check-out on the 17th.
            if (StringUtils.isNotEmpty(checkInDateStr) && StringUtils.isNotEmpty(checkOutDateStr)) {
                checkInDate = SyveRoApplication.DATE_FORMAT.parse(checkInDateStr);
                checkOutDate = SyveRoApplication.DATE_FORMAT.parse(checkOutDateStr);
            } else {
                checkInDate = DateUtil.addDays(DateUtil.getToday(), 6);
                checkOutDate = DateUtil.addDays(checkInDate, 1);
            }
            // The brief JSON is only a placeholder while the full detail loads. Because it shares
            // one try block with the date parsing, a ParseException on either date also skips
            // reading it.
            String json = bundle.getString("briefWW", null);
            if (!StringUtils.isEmpty(json)) {
                unitBrief = (unitBrief) StringUtils.fromJson(json, new TypeToken<unitBrief>() {
                }.getType());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills unit from the entry that fetchStaticUnitDetailInfo wrote for the same uid and returns
     * whether a unit is now available. When this succeeds, setViewFromIntent shows the cached
     * detail and sends no detail request.
     */
    private boolean checkUnitCached() {
        if (unit == null) {
            String data = CacheUtil.read("unitww_cache_type", String.valueOf(uid));
            if (StringUtils.isNotEmpty(data)) {
                unit = GsonProvider.getGson().fromJson(data, unitDetailWW.class);
            }
        }
        return unit != null;
    }

    /**
     * 初始化layout
     */
    private void initLayout() {
        // Creates every view and the calendar popup before any data arrives. Price, guest counts
        // and the favorite button stay hidden, blank or inert until the detail and price callbacks
        // fill them.
        mRootView = mFabHelper.createView(this);
        mFabHelper.setFabStateListener(this);
        setContentView(mRootView);

        findViewById(R.id.fab__bottom_bar).setVisibility(View.GONE);
        // The first child of the content frame is the helper's root view; onShareClick uses it as
        // the share popup's anchor.
        unitDetailWWLayout = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        unitDetailWWLayout.setBackgroundResource(R.color.bg_activity);
        unitDetailWWLayout.setEnabled(false);
        unitScrollBody = (ObservableScrollView) findViewById(R.id.fab__scroll_view);
        mHeader = (TJHeaderTransparent) findViewById(R.id.unit_header);
        mHeader.setNavButtons(R.drawable.arrow_back_white_transparent, R.drawable.selector_icon_colllect,
                R.drawable.icon_actionbar_menu_white, "", "");
        mHeader.setRightOnClickListener1(mClickFavoriteListener);
        mHeader.setRightOnClickListener2(null);
        mHeader.getMenuPop().addHomeItem().addNoticeItem().withFeedback().addShareItem();
        mHeader.getMenuPop().setOnShareClickListener(new MenuPopup.OnShareClickListener() {
            @Override
            public void onShareClick() {
                UnitDetailWW.this.onShareClick(unitDetailWWLayout);
            }
        });
        mHeader.setLeftOnClickListener(mPageBackListener);
        // 数据加载前禁用收藏按钮
        mButtonFav = mHeader.getRightBtn1();
        mButtonFav.setClickable(false);
        mButtonFav.setFocusable(false);
        //初始化galleryView
        gallery = (PhotoGallery) findViewById(R.id.gallery);
        //初始化相册图片数量Tag View
        numberView = (TextView) findViewById(R.id.tag_pic_num);
        numberView.setVisibility(View.GONE);
        // 设置galleryView的numberView
        gallery.setNumberView(numberView);

        //初始化galleryView高度
        ViewGroup.LayoutParams paramsGallery = gallery.getLayoutParams();
        DensityUtils dp = new DensityUtils(UnitDetailWW.this);
        paramsGallery.width = dp.getScreenWidth();
        // 5:8 高度
        paramsGallery.height = paramsGallery.width * 5 / 8;
        gallery.setLayoutParams(paramsGallery);


        //初始化TagPriceView
        tagPrice = (TextView) findViewById(R.id.tag_unit_price);
        tagPricePanel = findViewById(R.id.tag_price_panel);
        tagPricePanel.setVisibility(View.INVISIBLE);
        findViewById(R.id.tag_unit_price_letter).setVisibility(View.GONE);

        //初始化详情页房屋名称title
        unitName = (TextView) findViewById(R.id.unit_name);
        //初始化头部view
        unit_description = (TextView) findViewById(R.id.unit_description);
        // 房屋级别优惠
        tv_unitPromotion = (TextView) findViewById(R.id.unit_promotion_tv);

        v_fast_book = findViewById(R.id.v_fast_book);

        v_fast_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showFastBookDialog(mContext);
            }
        });

        //初始化firstComment
        firstComment = (TextView) findViewById(R.id.firstComment);
        detailScore = (TextView) findViewById(R.id.detailScore);
        commentCount = (TextView) findViewById(R.id.commentCount);
        commentLayout = (LinearLayout) findViewById(R.id.commentLayout);
        commentDivider = findViewById(R.id.commentDivider);
        moreComment = (TextView) findViewById(R.id.moreComment);

        //初始化checkInDate && checkOuDate
        dateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
        dateLayout.setClickable(false);
        startDate = (TextView) findViewById(R.id.startDate);
        endDate = (TextView) findViewById(R.id.endDate);
        // 处理入住或离店日期
        if (StringUtils.isNotEmpty(checkInDateStr) && StringUtils.isNotEmpty(checkOutDateStr)) {
            // The summary labels show the intent's dates only when both strings were passed; the
            // defaults computed in getIntentData are not shown here, and hasChooseDate stays false
            // for them.
            hasChooseDate = true;
            try {
                startDate.setText("入住  " + DateUtil.format(SyveRoApplication.DATE_FORMAT.parse(checkInDateStr), "M月d日"));
                endDate.setText("退房  " + DateUtil.format(SyveRoApplication.DATE_FORMAT.parse(checkOutDateStr), "M月d日"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //初始化日历
        initCalendarPop();

        //初始化入住人数view
        countLayout = (RelativeLayout) findViewById(R.id.countLayout);
        countLayout.setClickable(false);
        adultCount = (TextView) findViewById(R.id.adultCount);
        childCount = (TextView) findViewById(R.id.childCount);

        // true shows a blank in place of the counts until modifyCheckInCount has applied the
        // source defaults.
        refreshCheckPeopleInfo(true);

        //初始化底部view
        tv_unitTip = (TextView) findViewById(R.id.tv_unitTip);
        tv_productPromotion = (TextView) findViewById(R.id.tv_product_promotion);
        priceLayout = (FrameLayout) findViewById(R.id.priceLayout);

        /** 初始化priceLayout */
        if (productFragment == null) {
            // initLayout runs only from onCreate, where productFragment is still null, so a new
            // fragment is created here and put into priceLayout under its tag.
            productFragment = UnitWWProductFragment.newInstance(from);

        } else {
            productFragment = (UnitWWProductFragment) getSupportFragmentManager().
                    findFragmentByTag("product_fragment_for_unit_ww");
        }
        // Skips the fragment transaction when the activity is already finishing.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.priceLayout, productFragment, "product_fragment_for_unit_ww").commit();
        }

        // 初始化房屋设施
        unit_btn_facility = findViewById(R.id.unit_btn_facility);

        // 初始化房屋简介
        unit_btn_more_brief = findViewById(R.id.btnSurr_ww);
        unit_tv_brief = (TextView) findViewById(R.id.briefIntroduction_ww);

        //初始化预订提示和服务及费用
        unit_book_notes_panel = findViewById(R.id.book_notes_panel);
        unit_btn_service_fee = findViewById(R.id.unit_btn_service_fee);

        //初始化免费轿车
        unit_free_car_panel = findViewById(R.id.free_car_panel);
        divider_free_car = findViewById(R.id.divider_free_car);

        unitId = (TextView) findViewById(R.id.unitId);
        //初始化预订按钮
        btn_booking = (Button) findViewById(R.id.btn_booking);

        //初始化预定按钮。
        submitLayout = findViewById(R.id.submitLayout);

        // UNSPECIFIED specs measure the bottom bar at its natural size before layout, so its
        // height is known while it is hidden.
        final int widthToSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightToSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        submitLayout.measure(widthToSpec, heightToSpec);
        // The helper needs the bar height for its layout, and onPricesLoaded uses the same
        // measured height as the slide-in offset.
        mFabHelper.setBottomBarHeight(submitLayout.getMeasuredHeight());

        //初始订单状态
        submitLayout.setVisibility(View.GONE);
    }


    /***
     * 从intent中获取数据并且进行设置
     */
    private void setViewFromIntent() {
        //读取静态unit cache
        boolean unitCached = checkUnitCached();
        // A cached unit is shown at once; otherwise the detail is requested and, if the intent
        // carried a brief, its name and summary fill the header while waiting.
        if (unitCached) {
            //显示详情
            performStaticUnitDetailInfo();
        } else {
            // The request uses the adult count and dates that getIntentData prepared.
            fetchStaticUnitDetailInfo();

            //初始unit label
            if (unitBrief != null) {
                // Placeholder from the brief: title and summary only, with the fast-book mark
                // hidden until the full detail decides it.
                findViewById(R.id.room_price_info_linear).setVisibility(View.VISIBLE);
                unit_description.setVisibility(View.VISIBLE);
                mUnitName = unitBrief.unitName;

                if (mUnitName != null) {
                    mHeader.setTitle(mUnitName);
                    unitName.setText(mUnitName);
                }

                v_fast_book.setVisibility(View.GONE);

                String desc = unitBrief.unitSummary;
                unit_description.setText(desc);
            }


        }

    }


    /***
     * 根据unit 设置view
     */
    private void setViewFromUnitDetail() {
        // maxCount starts from the static sleeps value; later price results may replace it.
        maxCount = unit.sleeps;
        ((RootLayout) mRootView).setDataLoaded(true);
        // Both the root layout and the scroll view are told the data is present before the content
        // views are filled.
        unitScrollBody.setDataLoaded(true);

        //初始化galleryView内容
        setGalleryView();

        //启动收藏按钮
        mButtonFav.setClickable(true);
        mButtonFav.setFocusable(true);
        // The favorite state comes from the local store for this uid, not from the server detail.
        mButtonFav.setSelected(AppLocalStore.isFavorite(uid));
        mButtonFav.setOnClickListener(mClickFavoriteListener);

        findViewById(R.id.room_price_info_linear).setVisibility(View.VISIBLE);

        cityName = unit.cityName;
        //初始头部标题
        mUnitName = unit.unitName;
        mHeader.setTitle(mUnitName);
        unitName.setText(mUnitName);
        //初始化头部vliew
        setUnitPromotion(unit.promotionLink);

        // The detail's fast-book flag replaces the one read from the intent.
        isFastBook = unit.isFastBooking;
        v_fast_book.setVisibility(isFastBook ? View.VISIBLE : View.GONE);

        setCommentView();

        //初始化checkInDate && checkOuDate
        setCheckInDateView();

        setCheckInPeopleView();
        //初始化底部view
        boolean hasTip = setUnitTip(unit.unitTip);
        boolean hasPromotion = setProductPromotion(unit.promotionLinkOfProduct);

        // The tip row's parent stays visible when either the unit tip or the product promotion is
        // shown, and is hidden only when both are absent.
        if (hasTip || hasPromotion) {
            ((View) tv_unitTip.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) tv_unitTip.getParent()).setVisibility(View.GONE);
        }

        setMapView();
        //简介 & 预定提示 & 收费 & 配套设施
        setUnitNotesView();


        ((TextView) findViewById(R.id.hotel_call_desc))
                .setText("08:00-20:00");

        ((TextView) findViewById(R.id.hotel_call_number))
                .setText(AppLocalStore.getAppConfig().getWorldwideHost400Text());
        ((TextView) findViewById(R.id.hotel_call_number_turn))
                .setText(AppLocalStore.getAppConfig().getWorldwideHost400SubNumber());

        // The call dialog gets the configured number text and dial string, with the unit id and
        // the database service.
        findViewById(R.id.hotel_call_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showCallDialog(mContext,
                        AppLocalStore.getAppConfig().getWorldwideHost400TextWithSubNumber(),
                        AppLocalStore.getAppConfig().getWorldwideHost400WithSubNumber(),
                        String.valueOf(unit.unitID),
                        databaseService);
                ClickTracker.track(UnitDetailWW.this, "overseaunitdetailclick", "电话", 1);
            }
        });

        // The unit number label is set only for a non-zero id; for 0 it keeps its layout text.
        if (0 != unit.unitID) {
            unitId.setText("房屋编号:" + String.valueOf(unit.unitID));
        }
    }

    /**
     * Requests the static detail for uid with the current adult count and whatever dates are set;
     * null dates are simply left out of the parameters.
     */
    private void fetchStaticUnitDetailInfo() {
        GetStaticUnitDetailInfoWWParams params = new GetStaticUnitDetailInfoWWParams();
        params.parameter.unitID = uid;
        params.parameter.adultCount = checkInPeopleInfo.adultCount;

        if (checkInDate != null) {
            params.parameter.checkInDate = SyveRoApplication.DATE_FORMAT.format(checkInDate);
        }

        if (checkOutDate != null) {
            params.parameter.checkOutDate = SyveRoApplication.DATE_FORMAT.format(checkOutDate);
        }
        // The response is parsed into GetStaticUnitDetailInfoWWResponse and delivered through the
        // callback; the params object doubles as the request tag.
        new NetAgentBuilder()
                .setFullApi(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setHeaders(RequestHeaderBuilder.build(mContext))
                .setParams(params).setResponseType(
                        new TypeToken<GetStaticUnitDetailInfoWWResponse>() {
                        }.getType())
                .setTag(params).setContext(mContext).setCallBack(new NetCallback() {
            @Override
            public void onNetSuccess(Object response, Object tag) {
                GetStaticUnitDetailInfoWWResponse.Content content = (GetStaticUnitDetailInfoWWResponse.Content) response;
                onDetailLoaded(content, tag);
            }

            // Keeps any previous unit when content is null; only a non-null unit is cached under
            // uid and shown.
            public void onDetailLoaded(GetStaticUnitDetailInfoWWResponse.Content content,
                                       Object tag) {
                if (content != null) {
                    unit = content.unitDetail;
                }

                if (unit != null) {
                    //写入cache
                    CacheUtil.write("unitww_cache_type",
                            String.valueOf(uid),
                            unit);
                    performStaticUnitDetailInfo();
                }
            }

            // A load error shows the message, and dismissing it always closes the page; in
            // launchmode 1 it also opens the home menu activity first.
            @Override
            public void onNetError(TJError error, Object tag) {
                DialogHelper.showMessageDialog(mContext, error.errorMessage, Gravity.CENTER,
                        getString(R.string.confirm), null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        if (launchmode == 1) {
                            Intent intent = new Intent(UnitDetailWW.this, NewHomeMenuActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                        finish();
                    }
                });
            }
        }).send();
    }

    /**
     * Order matters: the source rules must be built before the dates and guest counts are adjusted
     * from them, and the fragment must get the adjusted values before the views are filled.
     */
    private void performStaticUnitDetailInfo() {
        enumUnitSourceWW = EnumUnitSourceWW.build(unit.unitSource);
        modifyCheckInDate();
        modifyCheckInCount();
        productFragment.updateData(unit, checkInDate, checkOutDate, checkInPeopleInfo);
        productFragment.setBookButton(btn_booking);
        productFragment.setCallback(mProductUpdateListener);
        setViewFromUnitDetail();

    }

    /**
     * Records a footprint for this unit with the current time and flags the history list as
     * changed.
     */
    private void recordHistory() {
        databaseService.addFootMark(unit.unitID, System.currentTimeMillis());
        AppLocalStore.setHistoryChanged(true);
    }

    /**
     * Fills the gallery only when the unit has pictures; with an empty or null list the gallery
     * keeps no content and no callback.
     */
    private void setGalleryView() {
        final List<picture> pictures = unit.pictureList;

        if (!ListUtils.isEmpty(pictures)) {
            final ArrayList<String> urls = new ArrayList<>();
            for (picture pic : pictures) {
                urls.add(pic.url);
            }
            // The bundled default image is used only when the collected URL list is empty.
            if (urls.size() == 0) {
                urls.add("file:///android_res/drawable/default_unit_big.9.png");
            }
            //设置图像宽高
            PhotoLoadOptions options = new PhotoLoadOptions()
                    .setPictures(pictures)
                    .setWidth(gallery.getWidth())
                    .setHeight(gallery.getHeight())
                    .setCenterCrop(true);
            // Preloads the pictures at the gallery's current size with center crop before the URLs
            // are handed to the gallery.
            options.preload(this);
            gallery.setContent(urls, 1);
            //初始化相册图片数量Tag View
            gallery.setCallBack(new PhotoGallery.GalleryCallback() {
                @Override
                public void onScrollStart() {


                }

                @Override
                public void onPictureClick() {
                    int current = gallery.getCurrentPosition();
                    // A tap advances one picture and wraps around; with 5 pictures, a tap on index
                    // 4 goes back to 0.
                    if (current < urls.size() - 1) {
                        gallery.getViewPager().setCurrentItem(current + 1);
                    } else {
                        gallery.getViewPager().setCurrentItem(0);
                    }
                    ClickTracker.track(mContext, "detailclick", "相册", 1);

                }

                @Override
                public void onScrollEnd() {


                }

                // Opens the full photo list at the current position; the picture list is passed as
                // a Serializable extra.
                @Override
                public void onMoreClick() {
                    final Intent intent = new Intent(mContext,
                            PhotoListWWActivity.class);
                    intent.putExtra(
                            "extra_photo_list_data_ww",
                            (Serializable) pictures);
                    intent.putExtra(
                            "extra_photo_list_position_ww",
                            gallery.getCurrentPosition());
                    intent.putExtra(
                            "extra_photo_list_overseas_ww",
                            true);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * 清除Gallery的Bitmap Callback
     */
    private void destroyGalleryBitmaps() {
        // Detaches each page drawable's callback so the drawables no longer call back into the
        // gallery's views; every child is assumed to be a PhotoView.
        final ViewGroup viewGroup = gallery.getViewGroup();
        if (viewGroup == null) {
            return;
        }

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            Drawable drawable = ((PhotoView) viewGroup.getChildAt(i)).getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }

    /**
     * Builds the summary line and the header subtitle from the unit; it runs after each price
     * result, because that result updates minStayDays, recommendedGuests and hotelSleeps.
     */
    private void updateUnitDescriptionView() {
        unit_description.setVisibility(View.VISIBLE);
        if (unit.unitMode == 0) {
            mSubtitle = unit.recommendedGuests > 0 ? String.format("最多入住%d人", unit.recommendedGuests) : "";
            // The pattern orders bedrooms, washrooms, type label and guest limit. For example,
            // label L, 2 bedrooms, 1 washroom and 4 guests give "2个卧室  1个卫生间  L  最多入住4人"; zero
            // counts drop their parts.
            String infoFirst = MessageFormat.format("{1}{2}{0}{3}",
                    unit.houseTypeLabel + "  ", unit.bedroomCount > 0 ? unit.bedroomCount + "个卧室  " : "",
                    unit.washroomCount > 0 ? unit.washroomCount + "个卫生间  " : "", mSubtitle);
            // The minimum-stay prefix appears only after dates are known and when minStayDays is
            // positive, for example "3天起订  " before the rest.
            String infoSecond = hasChooseDate && unit.minStayDays > 0 ? MessageFormat.format("{0}天起订  ", unit.minStayDays) : "";
            String infoMore = unit.hasWifi ? "  Wifi" : "";
            unit_description.setText(infoSecond + infoFirst + infoMore);
        } else if (unit.unitMode == 1) {

            // For hotel mode, a positive hotelSleeps maximum becomes recommendedGuests and the
            // subtitle limit; otherwise the subtitle is empty.
            if (unit.hotelSleeps != null && unit.hotelSleeps.MaxValue.intValue() > 0) {
                unit.recommendedGuests = unit.hotelSleeps.MaxValue.intValue();
                mSubtitle = String.format("最多入住%d人", unit.hotelSleeps.MaxValue);
            } else {
                mSubtitle = "";
            }
            String infoMore = unit.hasWifi ? "Wifi" : "";
            CharSequence content = unit.houseTypeLabel + " " + mSubtitle + " " + infoMore;
            unit_description.setText(content);
        }

        // The header subtitle becomes the type label plus the guest text and is hidden only when
        // both are empty; mSubtitle is overwritten with the combined text, which switchActionBar
        // reuses.
        if (StringUtils.isNotEmpty(mSubtitle) || !TextUtils.isEmpty(unit.houseTypeLabel)) {
            mHeader.setSubtitleVisibility(View.VISIBLE);
            mSubtitle = unit.houseTypeLabel + " " + mSubtitle;
            mHeader.setSubtitle(mSubtitle);
        } else {
            mHeader.setSubtitleVisibility(View.GONE);
        }
    }

    /**
     * Hidden without link text. Without a URL it shows plain text with no listener; with a URL it
     * shows underlined text that opens Webpage with that URL.
     */
    private void setUnitPromotion(final HyperLinkViewMode link) {
        if (link != null && !TextUtils.isEmpty(link.text)) {
            tv_unitPromotion.setVisibility(View.VISIBLE);
            String text = link.text;
            if (TextUtils.isEmpty(link.navigateUrl)) {
                tv_unitPromotion.setText(text);
                tv_unitPromotion.setOnClickListener(null);
            } else {

                tv_unitPromotion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, Webpage.class);
                        intent.putExtra("url", link.navigateUrl);
                        startActivity(intent);
                    }
                });
                String html = "<u>" + text + "<u>";
                tv_unitPromotion.setText(Html.fromHtml(html));
            }
        } else {
            tv_unitPromotion.setVisibility(View.GONE);
        }
    }

    /**
     * Same display rules as setUnitPromotion, but returns whether the text is shown, which
     * together with setUnitTip decides the shared parent's visibility.
     */
    private boolean setProductPromotion(final HyperLinkViewMode link) {
        boolean hasShow = false;
        if (link != null && !TextUtils.isEmpty(link.text)) {
            tv_productPromotion.setVisibility(View.VISIBLE);

            String text = link.text;
            if (TextUtils.isEmpty(link.navigateUrl)) {
                tv_productPromotion.setText(text);
                tv_productPromotion.setOnClickListener(null);
            } else {
                String html = "<u>" + text + "<u>";
                tv_productPromotion.setText(Html.fromHtml(html));
                tv_productPromotion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, Webpage.class);
                        intent.putExtra("url", link.navigateUrl);
                        startActivity(intent);
                    }
                });
            }

            hasShow = true;
        } else {
            tv_productPromotion.setVisibility(View.GONE);
        }

        return hasShow;
    }

    /**
     * 提示信息
     * 存在：true
     * 不存在：false
     *
     * @param tip
     */
    private boolean setUnitTip(String tip) {

        // Returns true only when a non-empty tip was shown.
        boolean hasShow = false;
        if (TextUtils.isEmpty(tip)) {
            tv_unitTip.setVisibility(View.GONE);
        } else {
            tv_unitTip.setText(tip);
            tv_unitTip.setVisibility(View.VISIBLE);
            hasShow = true;
        }
        return hasShow;
    }

    //点评
    private LinearLayout commentLayout;

    /**
     * The comment block is hidden when commentCount is 0; otherwise it shows the score, the count
     * and, if present, a sample comment.
     */
    private void setCommentView() {

        if (unit.commentCount == 0) {
            commentLayout.setVisibility(View.GONE);
            commentDivider.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
            commentDivider.setVisibility(View.VISIBLE);
            commentAverageRating = unit.commentAverageRating;
            // A non-positive rating shows "--"; otherwise it is shown with one decimal, so 4.66
            // becomes "4.7".
            if (commentAverageRating <= 0.0) {
                detailScore.setText("--");
            } else {
                detailScore.setText(String.format(Locale.CHINESE, "%.1f", commentAverageRating));
            }
            commentCount.setText(String.valueOf(unit.commentCount));
            moreComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toCommentListWWActivity();
                }
            });
            // Without a sample comment, only that row is hidden and the score and count remain.
            if (unit.commentSummary != null && StringUtils.isNotEmpty(unit.commentSummary.commentSample)) {
                firstComment.setText(unit.commentSummary.commentSample);
            } else {
                findViewById(R.id.firstCommentLayout).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Opening the list depends on commentSummary.totalCount rather than unit.commentCount; with no
     * summary or a zero total, a toast is shown instead.
     */
    private void toCommentListWWActivity() {
        if (unit.commentSummary != null && unit.commentSummary.totalCount > 0) {
            Intent intent = new Intent(this, CommentListWW.class);
            Bundle bundle = new Bundle();
            bundle.putLong("unitid", unit.unitID);
            bundle.putSerializable("commentSumary", unit.commentSummary);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
            ClickTracker.track(mContext, "overseaunitdetailclick", "租客评分", 1);
        } else {
            Toast.makeText(mContext, "当前房屋没有点评信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancelFromThread(String context, int errorCode) {
        super.onCancelFromThread(context, errorCode);
    }

    /**
     * Handles results from the guest picker, from request code 4 and from sharing, checked in turn
     * rather than exclusively.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TO_PEOPLE_CHECK) {
            onCheckPeopleBack(resultCode, data);
            // The fragment always gets checkInPeopleInfo; after a cancel it is the unchanged
            // previous value.
            productFragment.setPeopleInfo(checkInPeopleInfo);
        }
        // Request code 4 returns a browserIndex that moves the gallery to that picture, 0 when the
        // extra is missing.
        if (requestCode == 4) {
            int position = data.getIntExtra("browserIndex", 0);
            gallery.setCurrentPosition(position);
        }

        // Every result is also forwarded to the share view once it exists.
        if (shareView != null) {
            shareView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back depends on the header mode: the original mode leaves the page, the gallery mode
     * collapses the gallery, and the map mode closes the map.
     */
    @Override
    public void onBackPressed() {
        System.out.println();
        switch (mCurrentMode) {
            case ACTIONBAR_MODE_ORIGINAL:
                super.onBackPressed();
                break;
            case ACTIONBAR_MODE_GALLERY:
                mFabHelper.switchGallery(false, false);
                break;
            // The mode is reset right away, but the map shrinks only after a 600 ms delay through
            // mHandler.
            case ACTIONBAR_MODE_MAP:
                mCurrentMode = ACTIONBAR_MODE_ORIGINAL;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFabHelper.switchMap(false);
                    }
                }, 600);
                break;
            default:
                break;
        }
    }

    /**
     * mCancelFavoriteUnitId holds the id removed from favorites (0 if none or re-added), and
     * mHasOperFavorite marks that any favorite request was attempted; finish reports both.
     */
    private long mCancelFavoriteUnitId = 0;
    private boolean mHasOperFavorite = false;

    /**
     * Sets RESULT_OK with unitID and hasOperFavorite only when favorites were touched; otherwise
     * the result is left as the activity's default.
     */
    @Override
    public void finish() {
        if (mCancelFavoriteUnitId > 0 || mHasOperFavorite) {
            Intent intent = new Intent();
            intent.putExtra("unitID", mCancelFavoriteUnitId);
            intent.putExtra("hasOperFavorite", mHasOperFavorite);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Releases listeners, the calendar popup, the map image and cached picture bitmaps for this
     * unit, then asks for a garbage collection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Must run while the gallery views still exist, so it follows super.onDestroy but precedes
        // any view teardown by this class.
        destroyGalleryBitmaps();
        dismissInventoryPop();
        inventoryPop = null;
        if (mMapViewPort != null) {
            mMapViewPort.setImageDrawable(null);
        }
        if (unit != null) {
            if (unit.pictureList != null) {
                for (picture p : unit.pictureList) {
                    // Evicts each picture URL from the image loader cache; this is skipped when
                    // the detail never loaded.
                    ImageLoader.evict(p.url);
                }
            }
        }
        System.gc();
    }

    /**
     * Called by the helper on mode changes: it restyles the header for the original, gallery or
     * map mode and then records the mode, which onBackPressed reads.
     */
    @Override
    public void switchActionBar(int actionbarMode) {
        mFabHelper.refreshActionBar();
        switch (actionbarMode) {
            case ACTIONBAR_MODE_ORIGINAL:
                mHeader.setNavButtons(R.drawable.arrow_back_white_transparent, R.drawable.selector_icon_colllect,
                        R.drawable.icon_actionbar_menu_white, mUnitName, mSubtitle);
                mHeader.setLeftOnClickListener(mPageBackListener);
                mHeader.setRightOnClickListener1(mClickFavoriteListener);
                mHeader.setRightOnClickListener2(null);
                mHeader.showDefaultStyle();
                break;
            case ACTIONBAR_MODE_GALLERY:
                mHeader.setNavButtons(R.drawable.arrow_back_white_transparent, 0,
                        R.drawable.icon_gallery_download, getString(R.string.unit_gallery),
                        "");
                mHeader.setLeftOnClickListener(mGalleryBackClickListener);
                mHeader.setRightOnClickListener2(mGalleryPicSaveListener);
                mHeader.showGalleryStyle();
                break;
            case ACTIONBAR_MODE_MAP:
                mHeader.setNavButtons(R.drawable.arrow_back_white_transparent,
                        R.drawable.icon_map_traffic, R.drawable.icon_actionbar_menu_white, getString(R.string.unit_map), "");
                mHeader.setLeftOnClickListener(mMapBackClickListener);
                mHeader.setRightOnClickListener2(null);
                // The map mode hides the favorite button and clears its listener; the original
                // mode sets the listener back.
                mHeader.getRightBtn1().setVisibility(View.GONE);
                mHeader.setRightOnClickListener1(null);
                break;
            default:
                break;
        }
        mCurrentMode = actionbarMode;
    }

    /**
     * Sharing is refused with a toast until prices have loaded and the unit exists. The popup and
     * its message are built on the first successful call and reused afterwards.
     */
    public void onShareClick(View v) {
        ClickTracker.track(mContext, "overseaunitdetailclick", "海外房屋分享", 1);

        if (!isShareable || unit == null) {
            Toast toast = Toast.makeText(getApplicationContext(), "正在努力加载中！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if (sharePop == null) {
            Content content = (Content) AppLocalStore.getConfig(EnumConfigType.HomePageConfig);
            String shareMessage = "";
            if (content != null) {
                String shareTemp = content.getUnitShareTemplate();
                // An empty share template returns without showing anything; a missing home-page
                // config instead continues with an empty message.
                if (StringUtils.isEmpty(shareTemp)) {
                    return;
                }
                String countP2 = "";
                // The guest count text is recommendedGuests for unitMode 0. For other modes it is
                // the hotel range, such as "2-4", or a single value when min and max match, with a
                // fixed fallback when hotelSleeps is null.
                if (unit.unitMode == 0) {
                    countP2 = String.valueOf(unit.recommendedGuests);
                } else {
                    if (unit.hotelSleeps != null) {
                        if (unit.hotelSleeps.MinValue == unit.hotelSleeps.MaxValue) {
                            countP2 = countP2 + String.valueOf(unit.hotelSleeps.MaxValue);
                        } else {
                            countP2 = countP2 + String.valueOf(unit.hotelSleeps.MinValue) + "-" + String.valueOf(unit.hotelSleeps.MaxValue);
                        }
                    } else {
                        countP2 = countP2 + "1或多";
                    }
                }

                // Fills the template placeholders: P1 name, P3 guest count, P5 share URL and P7 a
                // fixed label, while P4 is removed; P2 and P8 are filled next.
                shareMessage = shareTemp.replace("{P1}", unit.unitName).replace("{P3}", countP2).replace("{P4}", "").replace("{P5}", unit.shareUrl).replace("{P7}", "悦居");
                // P2 and P8 get the villa label only when the type label is exactly that value;
                // every other type gets the apartment label.
                if ("别墅".equals(unit.houseTypeLabel)) {
                    shareMessage = shareMessage.replace("{P8}", "别墅").replace("{P2}", "别墅");

                } else {
                    shareMessage = shareMessage.replace("{P8}", "公寓").replace("{P2}", "公寓");
                }
            }
            shareView = new ShareView(this, true);
            shareView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharePop != null && sharePop.isShowing()) {
                        sharePop.dismiss();
                    }
                }
            });
            shareView.findViewById(R.id.totalLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharePop != null && sharePop.isShowing()) {
                        sharePop.dismiss();
                    }
                }
            });
            shareView.setUnitUrl(unit.shareUrl);
            shareView.setShareMessage(shareMessage);
            shareView.setImgUrl(unit.defaultPictureURL);
            if (unit_description != null && unit_description.getText() != null) {
                shareView.setDescription(unit_description.getText().toString());
            }

            shareView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharePop != null && sharePop.isShowing()) {
                        sharePop.dismiss();
                    }
                }
            });
            // A full-screen, focusable popup that ignores outside touches; dismissal comes from
            // the cancel view or a tap on totalLayout.
            sharePop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sharePop.setFocusable(true);
            sharePop.setTouchable(true);
            sharePop.setOutsideTouchable(false);
            sharePop.setAnimationStyle(R.style.popwin_anim_style);
            sharePop.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_bg));
            sharePop.update();
        }
        // Shown at the bottom right of the anchor's window each time, reusing the popup built on
        // the first call.
        sharePop.showAtLocation(v, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    /**
     * Tapping the date row opens the calendar for the current source; enumUnitSourceWW is set
     * before this runs.
     */
    private void setCheckInDateView() {
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toInventory(enumUnitSourceWW);
            }
        });
    }

    /**
     * 调整入住时间
     */
    private void modifyCheckInDate() {
        // Applies the source's booking delay. When check-in is not before today according to
        // DateUtil.isNotBefore, check-in moves later by the delay; if check-out then does not
        // follow it, check-out moves the same number of days past the new check-in. Example with a
        // delay of 2 and the default dates today+6 and today+7: check-in becomes today+8, and
        // check-out becomes today+10.
        if (enumUnitSourceWW.getDelayedBookingDays() > 0) {
            try {
                Date today = DateUtil.getToday();
                // Labels are updated only when the intent supplied the date strings, matching the
                // rule initLayout used for showing them.
                if (checkInDate != null && today != null && DateUtil.isNotBefore(checkInDate, today)) {
                    checkInDate = DateUtil.addDays(checkInDate,
                            enumUnitSourceWW.getDelayedBookingDays());
                    if (!StringUtils.isEmpty(checkInDateStr)) {
                        startDate.setText("入住  " + DateUtil.format(checkInDate, "M月d日"));
                    }

                    if (DateUtil.isNotBefore(checkInDate, checkOutDate)) {
                        checkOutDate = DateUtil.addDays(checkInDate,
                                enumUnitSourceWW.getDelayedBookingDays());
                        if (!StringUtils.isEmpty(checkOutDateStr)) {
                            endDate.setText("退房  " + DateUtil.format(checkOutDate, "M月d日"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates the calendar popup once and keeps its views in fields; every later open reuses this
     * popup, and onDestroy dismisses it.
     */
    private void initCalendarPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.new_inventory_calendar_layout, null);

        inventoryDayPickerView = (DayPickerView) view.findViewById(R.id.pickerView);
        inventoryClose = (ImageView) view.findViewById(R.id.unit_inventory_close);
        calendarProcess = (ProgressBar) view.findViewById(R.id.calendar_process);
        mDateOkBtn = (Button) view.findViewById(R.id.unit_inventory_ok_btn);
        mCheckInDateTitle = (TextView) view.findViewById(R.id.unit_product_list_in_date_title);
        mCheckInDateTv = (TextView) view.findViewById(R.id.unit_product_list_in_date_tv);
        mCheckInWeekTv = (TextView) view.findViewById(R.id.unit_product_list_in_week_tv);
        mCheckOutDateTitle = (TextView) view.findViewById(R.id.unit_product_list_out_date_title);
        mCheckOutDateTv = (TextView) view.findViewById(R.id.unit_product_list_out_date_tv);
        mCheckOutWeekTv = (TextView) view.findViewById(R.id.unit_product_list_out_week_tv);
        mPopupDayCountTv = (TextView) view.findViewById(R.id.unit_product_list_day_count_tv);
        mDayCountLine = view.findViewById(R.id.unit_product_list_day_count_line);
        mCalendarDayClearView = view.findViewById(R.id.unit_inventory_clear_tv);
        inventoryClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissInventoryPop();
            }
        });
        mDateOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // OK only confirms a completed range; after a single tap, or after clearing, it
                // does nothing.
                if (!isSingleSelect && isDoubleSelect && mCheckInDay != null && mCheckOutDay != null) {
                    onCalendarResultBack(mCheckInDay, mCheckOutDay);
                }
            }
        });

        mCalendarDayClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPopCalendarDate();
            }
        });


        // First seeding uses the still-empty status and price lists with today and the initial
        // dates; toInventory later refills the lists and seeds the picker again.
        inventoryDayPickerView.setController(this,
                DateUtil.getToday(),
                DateUtil.CHINA_TIME_ZONE, inventoryStatusList, inventoryPriceList, checkInDate, checkOutDate, true);

        //初始化弹出层
        inventoryPop = PopupHelper.getInstance().createPopup(this, view);

        // 初始化双选择框
        setDoubleSelectUI(checkInDate, checkOutDate);
    }

    /**
     * Resets the popup labels to the empty state and then re-runs toInventory. That rebuilds the
     * picker around the unchanged checkInDate and checkOutDate, and for calendar-price sources it
     * queries inventory again.
     */
    private void clearPopCalendarDate() {
        isSingleSelect = false;
        isDoubleSelect = false;

        mDateOkBtn.setText("请选择入住日期");
        mCheckInDateTv.setTextColor(getResources().getColor(R.color.grey_9));
        mCheckOutDateTv.setTextColor(getResources().getColor(R.color.grey_9));
        mPopupDayCountTv.setTextColor(getResources().getColor(R.color.grey_9));
        mDayCountLine.setBackgroundResource(R.color.grey_9);


        mCheckInWeekTv.setVisibility(View.INVISIBLE);
        mCheckOutWeekTv.setVisibility(View.INVISIBLE);
        mCheckInDateTitle.setVisibility(View.INVISIBLE);
        mCheckOutDateTitle.setVisibility(View.INVISIBLE);

        mCheckInDateTv.setText("入住日期");
        mCheckOutDateTv.setText("离店日期");
        mPopupDayCountTv.setText(String.valueOf("共0晚"));

        mDateOkBtn.setBackgroundResource(R.drawable.bg_grey_btn);
        toInventory(enumUnitSourceWW);
    }

    /**
     * Fills each side that is given. The full-range style, the night count and the orange OK
     * button apply only when both dates exist; the night count comes from
     * DayCountUtil.getDayCount.
     */
    public void setDoubleSelectUI(Date in, Date out) {
        mDateOkBtn.setText("确定");
        if (in != null) {
            String inWeek = DateUtil.getWeekName(in);
            String inDate = mDateFormat.format(in);

            mCheckInWeekTv.setText(inWeek);
            mCheckInDateTv.setText(inDate);
        }

        if (out != null) {
            String outWeek = DateUtil.getWeekName(out);
            String outDate = mDateFormat.format(out);

            mCheckOutWeekTv.setText(outWeek);
            mCheckOutDateTv.setText(outDate);
        }

        if (in != null && out != null) {
            int dayCount = DayCountUtil.getDayCount(in, out);

            mPopupDayCountTv.setText(String.valueOf("共" + dayCount + "晚"));


            mCheckInWeekTv.setVisibility(View.VISIBLE);
            mCheckOutWeekTv.setVisibility(View.VISIBLE);
            mCheckInDateTitle.setVisibility(View.VISIBLE);
            mCheckOutDateTitle.setVisibility(View.VISIBLE);

            mCheckInDateTv.setTextColor(getResources().getColor(R.color.black));
            mCheckOutDateTv.setTextColor(getResources().getColor(R.color.black));
            mPopupDayCountTv.setTextColor(getResources().getColor(R.color.im_fd8238));
            mDayCountLine.setBackgroundResource(R.color.im_fd8238);

            mDateOkBtn.setBackgroundResource(R.drawable.orange_btn_bg);
        }
    }

    /**
     * Shows check-in only, resets check-out and the night count to grey, and greys the OK button
     * because the range is not complete.
     */
    private void setSingleSelectUI(Date inDate) {
        String inDateStr = mDateFormat.format(inDate);

        mCheckInDateTv.setText(inDateStr);
        mCheckOutDateTv.setText("离店日期");

        mCheckInDateTv.setTextColor(getResources().getColor(R.color.black));
        mCheckOutDateTv.setTextColor(getResources().getColor(R.color.grey_9));


        mCheckOutDateTitle.setVisibility(View.INVISIBLE);
        mCheckOutWeekTv.setVisibility(View.INVISIBLE);
        mCheckInWeekTv.setVisibility(View.VISIBLE);

        mDateOkBtn.setBackgroundResource(R.drawable.bg_grey_btn);

        String inWeek = DateUtil.getWeekName(inDate);
        mCheckInWeekTv.setText(inWeek);

        // 设置日历的时候清空已选择数
        mPopupDayCountTv.setText(String.valueOf("共0晚"));
        mPopupDayCountTv.setTextColor(getResources().getColor(R.color.grey_9));
        mDayCountLine.setBackgroundResource(R.color.grey_9);
    }

    /**
     * When both days yield dates and the check passes, the confirmed dates change, event 4 is
     * posted, the summary labels update, hasChooseDate becomes true and the fragment gets the new
     * dates. The popup closes in every case.
     */
    private void onCalendarResultBack(SimpleMonthAdapter.Day startTime,
                                      SimpleMonthAdapter.Day endTime) {
        //点击确定的事件
        checkInDateTemp = startTime.getDate();
        checkOutDateTemp = endTime.getDate();
        if (checkInDateTemp != null && checkOutDateTemp != null
                && (!checkInDateTemp.equals(checkInDate) || !checkInDateTemp.equals(checkOutDate))) {
            checkInDate = checkInDateTemp;
            checkOutDate = checkOutDateTemp;
            sendDateChangeBroadcast();

            startDate.setText("入住 " + DateUtil.format(checkInDate, "M月d日"));
            endDate.setText("退房 " + DateUtil.format(checkOutDate, "M月d日"));
            hasChooseDate = true;
            productFragment.setDates(checkInDate, checkOutDate);
        }
        dismissInventoryPop();
    }


    /**
     * Date.getYear counts from 1900, so this returns the current year minus 1900, plus one.
     */
    public int getMaxYear() {
        return new Date(System.currentTimeMillis()).getYear() + 1;
    }

    /**
     * The first tap of a new selection enters the single phase and prompts for check-out; further
     * single taps only refresh the labels.
     */
    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        if (!isSingleSelect) {
            isDoubleSelect = false;
            isSingleSelect = true;

            mDateOkBtn.setText("请选择离店日期");
        }

        mCheckInDateTitle.setVisibility(View.VISIBLE);

        setSingleSelectUI(new SimpleMonthAdapter.Day(year, month, day).getDate());
    }


    /**
     * Enters the double phase and orders the two picked days into mCheckInDay and mCheckOutDay for
     * the OK button.
     */
    @Override
    public void onDateRangeSelected(
            SimpleMonthAdapter.Range<SimpleMonthAdapter.Day> selectedDays) {
        if (!isDoubleSelect) {
            isSingleSelect = false;
            isDoubleSelect = true;
        }
        int comparison = DateCompareUtil.compare(selectedDays.getFirst().year, selectedDays.getFirst().month, selectedDays.getFirst().day,
                selectedDays.getLast().year, selectedDays.getLast().month, selectedDays.getLast().day);
        // When DateCompareUtil.compare is negative, the last day becomes check-in and the first
        // becomes check-out; otherwise first and last keep their order.
        if (comparison < 0) {
            mCheckInDay = selectedDays.getLast();
            mCheckOutDay = selectedDays.getFirst();
        } else {
            mCheckInDay = selectedDays.getFirst();
            mCheckOutDay = selectedDays.getLast();
        }

        setDoubleSelectUI(mCheckInDay.getDate(), mCheckOutDay.getDate());
    }


    /**
     * 查询价格日历
     */
    private void queryInventory() {
        // Asks for inventory from today through six days past DateUtil.getCalendarEndDate(today).
        // The popup opens at once, with the picker hidden behind a progress bar until the response
        // arrives.
        Date beginDate = DateUtil.getToday();
        Date endDate = DateUtil.addDays(DateUtil.getCalendarEndDate(beginDate), 6);

        calendarProcess.setVisibility(View.VISIBLE);
        inventoryDayPickerView.setVisibility(View.GONE);
        showInventoryPop();
        GetUnitInventoryWWParams params = new GetUnitInventoryWWParams();
        params.parameter.beginDate = beginDate;
        params.parameter.endDate = endDate;
        params.parameter.unitID = unit.unitID;
        new NetAgentBuilder()
                .setFullApi(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setHeaders(RequestHeaderBuilder.build(mContext))
                .setParams(params).setResponseType(new TypeToken<GetUnitInventoryWWResponse>() {
        }.getType())
                .setTag(params).setContext(mContext).setCallBack(new NetCallback() {
            @Override
            public void onNetSuccess(Object response, Object tag) {
                GetUnitInventoryWWResponse.Content content = (GetUnitInventoryWWResponse.Content) response;
                onInventoryLoaded(content, tag);
            }

            public void onInventoryLoaded(GetUnitInventoryWWResponse.Content content,
                                          Object tag) {
                // Null content becomes an empty list, so toInventory then fills only the padding
                // days before today.
                if (content != null) {
                    unitInventoryList = content.list;
                } else {
                    unitInventoryList = new LinkedList<>();
                }
                toInventory(unitInventoryList);
            }

            // On error, a toast is shown only when a message is present.
            @Override
            public void onNetError(TJError error, Object tag) {
                if (StringUtils2.isNotEmpty(error.errorMessage)) {
                    showToast(error.errorMessage);
                }
            }
        }).send();

        ClickTracker.track(this, "overseaunitdetailclick", "哪天有房", 1);
    }

    /**
     * Rebuilds the shared status and price lists from a server list and seeds the picker with
     * them, then swaps the progress bar for the picker.
     */
    private void toInventory(LinkedList<unitInventory> unitInventoryList) {
        Date beginDate = DateUtil.getToday();
        Calendar calendar = DateUtil.getCalendar();
        calendar.setTime(beginDate);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        inventoryStatusList.clear();
        inventoryPriceList.clear();


        // Pads the days of the current month before today as unavailable, so entries line up by
        // day of month with a list that starts at the request's begin date, today. If today is the
        // 5th, four entries cover days 1-4 and the first server entry lands at index 4.
        if (curDay > 1) {
            for (int i = 1; i < curDay; i++) {
                inventoryStatusList.add(0);
                inventoryPriceList.add("无房");
            }
        }

        for (unitInventory p : unitInventoryList) {
            int status = p.allowBooking ? 1 : 0;
            inventoryStatusList.add(status);
            // Bookable days show the currency string plus the rate cast to int, so 458.9 shows as
            // 458; a non-positive rate gives an empty label, and unbookable days get the no-room
            // label.
            String price = status == 1 ? (p.CNYRate > 0 ? mContext.getString(R.string.cny) + (int) p.CNYRate : "")
                    : "无房";
            inventoryPriceList.add(price);
        }
        inventoryDayPickerView.setController(this,
                DateUtil.getToday(),
                DateUtil.CHINA_TIME_ZONE, inventoryStatusList, inventoryPriceList, checkInDate, checkOutDate, true);
        //隐藏进度条
        calendarProcess.setVisibility(View.GONE);
        inventoryDayPickerView.setVisibility(View.VISIBLE);
    }

    /**
     * Sources with calendar prices go through queryInventory, which fills the picker from the
     * server. Others seed the picker with the current range only and show it at once.
     */
    private void toInventory(final EnumUnitSourceWW unitSource) {
        if (unitSource.isShowCalendarPrice()) {

            queryInventory();
        } else {

            inventoryDayPickerView.setController(this, checkInDate, checkOutDate, DateUtil.CHINA_TIME_ZONE, true, true);
            showInventoryPop();
        }
    }

    private void showInventoryPop() {
        inventoryPop.showAtLocation(dateLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The mode resets to ORIGINAL only when the popup was actually showing.
     */
    private void dismissInventoryPop() {
        if (inventoryPop != null && inventoryPop.isShowing()) {
            inventoryPop.dismiss();
            mCurrentMode = ACTIONBAR_MODE_ORIGINAL;
        }
    }


    /**
     * Publishes the confirmed dates in DATE_FORMAT as EventBus type 4.
     */
    private void sendDateChangeBroadcast() {
        Bundle data = new Bundle();

        String startTime = SyveRoApplication.DATE_FORMAT.format(checkInDate);
        String endTime = SyveRoApplication.DATE_FORMAT.format(checkOutDate);
        data.putString("checkInDate", startTime);
        data.putString("checkOutDate", endTime);
        EventBusHelper.post(4, data);
    }

    /**
     * Tapping the guest row opens PeopleCheckActivity with the current info.
     */
    private void setCheckInPeopleView() {
        countLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPeopleCheckActivity();
            }
        });
    }

    /**
     * Applies the source's maximum child age and, unless the intent limited adults, its default
     * adult count, then shows the real counts in place of the placeholders.
     */
    private void modifyCheckInCount() {
        setMaxCheckInChildAge(enumUnitSourceWW.getMaxChildAge());
        if (!isAdultCountLimited) {
            checkInPeopleInfo.adultCount = enumUnitSourceWW
                    .getDefaultCheckIn();
        }
        refreshCheckPeopleInfo(false);
    }

    /**
     * 设置最大的儿童年龄
     *
     * @param maxage 最大儿童年龄
     */
    private void setMaxCheckInChildAge(int maxage) {
        // Non-positive ages are ignored, so a 0 from the source keeps the current maxChildAge; the
        // fragment's onChildAgeLimit callback uses the same rule.
        if (maxage > 0) {
            if (checkInPeopleInfo != null) {
                checkInPeopleInfo.maxChildAge = maxage;
            }
        }
    }

    /**
     * With isPlaceHold, a blank replaces each number; otherwise the counts come from
     * checkInPeopleInfo.
     */
    private void refreshCheckPeopleInfo(boolean isPlaceHold) {
        adultCount.setText(String.format("成人 %s人", isPlaceHold ? " " : checkInPeopleInfo.adultCount));
        childCount.setText(String.format("儿童 %s人", isPlaceHold ? " " : checkInPeopleInfo.childCount));

    }

    /**
     * Passes the guest info, the maxCount limit and the unit's child rules; the result comes back
     * under REQUEST_CODE_TO_PEOPLE_CHECK.
     */
    private void toPeopleCheckActivity() {
        Intent it = new Intent(this, PeopleCheckActivity.class);
        it.putExtra("extra_check_in_people_count_info", checkInPeopleInfo);
        it.putExtra("maxCount", maxCount);
        it.putExtra("acceptChildren", unit.isAcceptChildren);
        it.putExtra("childCountedAsAdult", unit.isChildCountedAsAdult);
        startActivityForResult(it, REQUEST_CODE_TO_PEOPLE_CHECK);
    }

    /**
     * Only RESULT_OK replaces the guest info and refreshes the labels; any other result keeps the
     * previous info.
     */
    private OverseasCheckInPeopleInfo onCheckPeopleBack(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            checkInPeopleInfo = (OverseasCheckInPeopleInfo) data
                    .getSerializableExtra("extra_check_in_people_count_info");
            refreshCheckPeopleInfo(false);
        }
        return checkInPeopleInfo;
    }

    /**
     * Copies the price result into unit and returns the minimum nightly price to show, 0 meaning
     * no tag.
     */
    private int performPriceRangeWWContent(int task, GetUnitPriceRangeWWContent newPriceRangeWW) {
        int minPrice = 0;
        // A positive maxSleeps replaces both recommendedGuests and maxCount; 0 leaves them as they
        // were.
        if (newPriceRangeWW.maxSleeps > 0) {
            unit.recommendedGuests = newPriceRangeWW.maxSleeps;
            maxCount = newPriceRangeWW.maxSleeps;
        }
        // minStayDays and hotelSleeps are copied on every call, including zero and null values.
        unit.minStayDays = newPriceRangeWW.minStayDays;
        unit.hotelSleeps = newPriceRangeWW.hotelSleeps;

        // Only sequence 0 copies availability and prices and computes a minimum; any other
        // sequence returns 0, which hides the price tag.
        if (task == 0 && newPriceRangeWW != null) {
            unit.dateRangeAvailability = newPriceRangeWW.dateRangeAvailability;
            //整套民宿
            if (unit.unitMode == 0) {
                // For unitMode 0, the first price range's amountCNY is the minimum, rounded, so
                // 349.5 becomes 350; when it is missing or not positive, the booking button is
                // disabled and 0 is returned.
                if (!ListUtils.isEmpty(newPriceRangeWW.priceRangeList) && newPriceRangeWW.priceRangeList.get(0) != null && newPriceRangeWW.priceRangeList.get(0).amountCNY > 0) {
                    minPrice = Math.round(newPriceRangeWW.priceRangeList.get(0).amountCNY);
                } else {
                    minPrice = 0;
                    btn_booking.setEnabled(false);
                }

            } else if (unit.unitMode == 1) {
                //酒店
                if (!ListUtils.isEmpty(newPriceRangeWW.productList)) {
                    // For hotel mode, the first product's daily price is taken as the minimum, so
                    // list order decides it; half-up rounding to whole units turns 299.5 into 300.
                    BigDecimal minP = newPriceRangeWW.productList.get(0).dailyPriceCNY;
                    minPrice = Integer.valueOf(minP.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
                }
                unit.priceRangeList = newPriceRangeWW.priceRangeList;
                unit.productList = newPriceRangeWW.productList;
            }
        }

        return minPrice;


    }

    /**
     * Shows "<unit> <min>起" for min > 0 and hides the tag otherwise. The ranges go to
     * StringUtils.getSpannable; with a one-character unit and min 350, the string has 6
     * characters, priceNumber is [0,5] and priceCurrency is [1,6].
     */
    private void updatePriceTag(int min) {

        if (min > 0) {
            String priceStr = String.format("%s %d起", priceUnit, min);
            int[] priceNumber = new int[2];
            priceNumber[0] = 0;
            priceNumber[1] = priceStr.length() - 1;
            int[] priceCurrency = new int[2];
            priceCurrency[0] = 1;
            priceCurrency[1] = priceStr.length();

            tagPrice.setText(StringUtils.getSpannable(priceStr, priceNumber, priceCurrency));
            tagPricePanel.setVisibility(View.VISIBLE);
        } else {
            tagPricePanel.setVisibility(View.INVISIBLE);
            tagPrice.setText("");
        }
    }

    /**
     * Favorite toggle for logged-in users, or a quick login dialog for everyone else.
     */
    private View.OnClickListener mClickFavoriteListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            if (SyveRoApplication.getInstance().isLogin()) {
                // The selected state is flipped first and then compared with the local store, and
                // a request goes out only when they disagree; for example, selected but not yet
                // stored sends AddFavorite.
                arg0.setSelected(!arg0.isSelected());
                if (((ImageButton) arg0).isSelected()
                        && !AppLocalStore.isFavorite(uid)) {
                    //添加标记
                    ClickTracker.track(mContext, "overseaunitdetailclick", "海外房屋收藏", 1);
                    favouriteToServer("AddFavorite", 21);
                } else if (!((ImageButton) arg0).isSelected()
                        && AppLocalStore.isFavorite(uid)) {
                    ClickTracker.track(mContext, "overseaunitdetailclick", "海外房屋收藏取消", 1);
                    favouriteToServer("DeleteFavorite", 22);
                }
            } else {
                // Without a login, the favorite is not toggled; the dialog is shown, and it gets
                // this activity with code 11 as its success callback when it implements
                // ActivityCallbacks.
                QuickLoginRegDialog dialog = new QuickLoginRegDialog();

                if (!dialog.isAdded()) {
                    if (mContext instanceof BaseActivity) {
                        dialog.show(((BaseActivity) mContext).getSupportFragmentManager(),
                                dialog.getClass().getName());
                    }
                    if (mContext instanceof ActivityCallbacks) {
                        dialog.setIQuickLoginSuccessInterface((ActivityCallbacks) mContext, 11);
                    }
                }
            }
        }
    };
    private Response.ErrorListener addFavoriteErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {

        }

    };
    /**
     * On add success: clears the removed id so finish no longer reports a removal, selects the
     * button, adds uid to the local store and posts event 1 with the unit id.
     */
    private ResponseListener<Object> addFavoriteSyveroListener = new ResponseListener<Object>(true) {

        @Override
        protected void onSuccess(Class<Object> responseJsonClazz) {

            mCancelFavoriteUnitId = 0;
            mButtonFav.setSelected(true);
            showToast(mContext.getString(R.string.collectSucceeded));
            AppLocalStore.addFavorite(uid);
            Bundle data = new Bundle();
            data.putLong("unitid", unit.unitID);
            EventBusHelper.post(1, data);
        }
    };

    private Response.ErrorListener delFavoriteErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {

        }

    };
    /**
     * On delete success: records the unit id for finish, deselects the button, removes uid from
     * the local store and posts event 2 with the unit id.
     */
    private ResponseListener<Void> delFavoriteSyveroListener = new ResponseListener<Void>(true) {

        @Override
        protected void onSuccess(Class<Void> responseJsonClazz) {

            mCancelFavoriteUnitId = unit.unitID;
            mButtonFav.setSelected(false);
            showToast(mContext.getString(R.string.collectCancelled));
            AppLocalStore.removeFavorite(uid);
            Bundle data = new Bundle();
            data.putLong("unitid", unit.unitID);
            EventBusHelper.post(2, data);
        }
    };

    private void favouriteToServer(String url, final int flag) {
        // Marks that favorites were touched, which makes finish return RESULT_OK, before checking
        // whether the unit is loaded.
        mHasOperFavorite = true;
        if (unit != null) {

            if (url.equals("AddFavorite")) {
                CollectHouseAddRequestParams params = new CollectHouseAddRequestParams();
                params.parameter.houseId = unit.unitID;
                // Both requests are handed to NetRequestCanceller under this activity's TAG, and
                // success is handled by the listeners above.
                NetRequestCanceller.addRequest(
                        DALManager.getAddFavoriteRequest(
                                params,
                                addFavoriteSyveroListener,
                                addFavoriteErrorListener), TAG);
            } else {
                CollectHouseDelRequestParams params = new CollectHouseDelRequestParams();
                params.parameter.houseId = unit.unitID;
                NetRequestCanceller.addRequest(
                        DALManager.getDelFavoriteRequest(
                                params,
                                delFavoriteSyveroListener,
                                delFavoriteErrorListener), TAG);
            }
        }
    }

    /**
     * Opens UnitDetailMapActivity with the map URL, the city and a bundle of id, coordinates and
     * name; both the address button and the location bar use it.
     */
    private View.OnClickListener mClickMapListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            Intent intent = new Intent(mContext, UnitDetailMapActivity.class);
            intent.putExtra("fromAbroad", true);
            intent.putExtra("url", unit.mapUrl);
            intent.putExtra("cityName", unit.cityName);

            Bundle data = new Bundle();
            data.putLong("unitid", unit.unitID);
            data.putDouble("longitude", unit.longitude);
            data.putDouble("latitude", unit.latitude);
            data.putString("unitname", unit.unitName);
            data.putString("unitaddress", unit.unitName);
            data.putBoolean("isActivity", true);
            intent.putExtra("data", data);
            UnitDetailWW.this.startActivity(intent);
        }
    };

    /**
     * Sizes the static map image, loads it with a placeholder, shows the address and makes this
     * activity the helper's map animator listener.
     */
    private void setMapView() {
        mMapViewPort = (ImageView) findViewById(R.id.unit_map_pic);
        ViewGroup.LayoutParams paramsMap = mMapViewPort.getLayoutParams();
        paramsMap.width = mScreenUtil.getScreenWidth();
        // The map height is 2/3 of the screen width; 1080 px wide gives 720 px.
        paramsMap.height = paramsMap.width * 2 / 3;
        mMapViewPort.setLayoutParams(paramsMap);
        ImageLoader.load(unit.staticMapUrl).placeholder(R.drawable.bg_map_default).with(mContext).fit().into(mMapViewPort);
        Button addressBtn = (Button) findViewById(R.id.unit_btn_location);
        addressBtn.setVisibility(View.VISIBLE);
        if (unit.address != null) {
            addressBtn.setText(unit.address);
        }
        addressBtn.setOnClickListener(mClickMapListener);

        // 底部位置条点击事件
        findViewById(R.id.unit_location_bar).setOnClickListener(mClickMapListener);

        //初始化map回调
        mFabHelper.mapAnimatorListener(this);
    }


    /**
     * Shrinks the map after the same 600 ms delay that back uses in map mode.
     */
    private View.OnClickListener mMapBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFabHelper.switchMap(false);
                }
            }, 600);
        }
    };

    /**
     * Forwards a shrink start to the map fragment when one exists; expand starts are ignored.
     */
    @Override
    public void onMapAnimatorStart(boolean isExpand) {
        if (!isExpand && mMapFragment != null) {
            mMapFragment.onShrinkStart();
        }
    }

    /**
     * Forwards a completed expand to the map fragment when one exists; shrink ends are ignored.
     */
    @Override
    public void onMapAnimatorEnd(boolean isExpand) {
        if (isExpand && mMapFragment != null) {
            mMapFragment.onFullScreenEnd();
        }
    }

    /**
     * 订阅事件，类型11时对当前房屋执行收藏
     *
     * @param e
     */
    public void onEvent(EventBusHelper.AccountChangeEvent e) {
        // Acts only once the detail is loaded, only for type 11, and only when the event's unitid
        // equals uid; -1 stands for a missing id.
        if (unit != null) {
            if (e.getType() != 11) {
                return;
            }
            long userId = e.getData().getLong("unitid", -1);
            if (userId == uid && userId != -1) {
                onAddFavoriteClick();
            }
        }
    }

    /**
     * 模拟点击收藏按钮
     */
    private void onAddFavoriteClick() {
        // Repeats the click listener's toggle-then-compare on the header's first right button,
        // which is mButtonFav, so the favorite follows the login without a user tap.
        mHeader.getRightBtn1().setSelected(!mHeader.getRightBtn1().isSelected());
        if (mHeader.getRightBtn1().isSelected() && !AppLocalStore.isFavorite(uid)) {
            //添加标记
            ClickTracker.track(mContext, "overseaunitdetailclick", "海外房屋收藏", 1);
            favouriteToServer("AddFavorite", 21);
        } else if (!mHeader.getRightBtn1().isSelected() && AppLocalStore.isFavorite(uid)) {
            ClickTracker.track(mContext, "overseaunitdetailclick", "海外房屋收藏取消", 1);
            favouriteToServer("DeleteFavorite", 22);
        }
    }


    /**
     * Registers the introduction as note 0 with the helper; the other indexes passed to showNote
     * (1, 6, 3 and 4) are resolved inside UnitWWNotesDialogHelper.
     */
    private void setUnitNotesView() {
        final UnitWWNotesDialogHelper notesHelper = new UnitWWNotesDialogHelper(mContext, unit.unitID);
        unitDetailAspectWW aspect = new unitDetailAspectWW();
        aspect.itemList = new ArrayList<>();
        unitDetailAspectWW.Item item = new unitDetailAspectWW.Item();
        item.contentType = 0;
        item.title = "";
        item.strContent = unit.introduction;
        aspect.itemList.add(item);

        // Note 0 is registered before any click listener, so the "more" button always finds the
        // introduction.
        notesHelper.addExtraNote(0, aspect);

        ((View) unit_btn_more_brief.getParent()).setVisibility(View.VISIBLE);
        // The inline introduction is capped at 8 lines; the full text is shown through note 0.
        unit_tv_brief.setMaxLines(8);

        if (!TextUtils.isEmpty(unit.introduction)) {
            unit_tv_brief.setText(unit.introduction.trim());
        }
        unit_btn_more_brief.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notesHelper.showNote(0, "房屋介绍");
                ClickTracker.track(UnitDetailWW.this, "overseaunitdetailclick", "房屋介绍", 1);
            }
        });


        unit_btn_facility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notesHelper.showNote(1, null);
                ClickTracker.track(UnitDetailWW.this, "overseaunitdetailclick", "房屋设施", 1);
            }
        });

        unit_btn_service_fee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notesHelper.showNote(6, null);
                ClickTracker.track(UnitDetailWW.this, "overseaunitdetailclick", "服务及费用", 1);
            }
        });

        // The booking-notes row shows only when showRule is set; its listener is attached either
        // way.
        if (unit.showRule) {
            unit_book_notes_panel.setVisibility(View.VISIBLE);
        } else {

            unit_book_notes_panel.setVisibility(View.GONE);
        }
        unit_book_notes_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notesHelper.showNote(3, null);
                ClickTracker.track(UnitDetailWW.this, "overseaunitdetailclick", "预订/入住须知", 1);
            }
        });

        // The free-car row and its divider are shown or hidden together, following showCar.
        if (unit.showCar) {
            unit_free_car_panel.setVisibility(View.VISIBLE);
            divider_free_car.setVisibility(View.VISIBLE);
        } else {
            unit_free_car_panel.setVisibility(View.GONE);
            divider_free_car.setVisibility(View.GONE);
        }

        unit_free_car_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notesHelper.showNote(4, null);
                ClickTracker.track(UnitDetailWW.this, "overseaunitdetailclick", "免费轿车", 1);
            }
        });

    }


}
