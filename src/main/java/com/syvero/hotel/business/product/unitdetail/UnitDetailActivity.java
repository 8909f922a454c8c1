/*
 * Shows one rental unit's detail page and drives booking, chat, phone, follow and sharing from it.
 * initIntent reads the launch extras (unit id, stay dates, a preloaded brief and optional
 * intention-booking fields) and records the visit. The page then adds a top fragment and asks
 * UnitDetailPresenter to load the unit. When the presenter calls showUnitDetail, the page adds the
 * center and bottom fragments, shows the booking bar and fetches the product list, whose results
 * decide what a booking tap does. Date and people changes from the center fragment, activity
 * results, login-dialog callbacks and event-bus messages all feed back through the presenter,
 * which shares checkInDate and checkOutDate with this activity.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.dialog.QuickLoginRegDialog;
import com.syvero.hotel.business.product.Ant170Activity;
import com.syvero.hotel.business.product.model.IMGuidanceModel;
import com.syvero.hotel.business.product.model.IMSummaryModel;
import com.syvero.hotel.business.product.model.ProductRecommendedModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.common.jzvd.JZVideoPlayer;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.view.ObservableScrollView;
import com.syvero.hotel.common.widget.UnitDetailBookingBarLayout;
import com.syvero.hotel.common.widget.UnitDetailTitleBarLayout;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.ProductModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.messagemodule.im.ui.activity.MessageActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.uelog.TAVOpenApi;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.Analytics;
import unnamed.CityManager;
import unnamed.CollectionUtils;
import unnamed.ConfigStore;
import unnamed.DateUtils;
import callback.ActivityCallbacks;
import unnamed.EventBusHelper;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.GsonProvider;
import unnamed.HistoryRecorder;
import app.calendar.AppConfigManager;
import unnamed.MapUtils;
import app.nav.MessageCenter;
import com.syvero.project.router.UrlRouter;
import unnamed.NetworkUtils;
import unnamed.PageTracker;
import unnamed.PortalConfigManager;
import unnamed.ScrollTitleBarIndicator;
import app.search.SearchConditionHolder;
import unnamed.UnitDetailPresenter;

/**
 * Acts as the presenter's view, receives login-dialog results through ActivityCallbacks, and
 * receives date and people-count changes from the center fragment it creates in
 * createUnitDetailCenterFragment.
 */
public class UnitDetailActivity extends BaseActivity
        implements ActivityCallbacks,UnitDetailPresenter.View,UnitDetailCenterFragment.DateChangeListener,UnitDetailCenterFragment.PeopleCountChangedListener
{
    static final long serialVersionUID = 1765415606749766304L;
    /**
     * Request codes shared by the login dialog callbacks and startActivityForResult.
     * onActivityResult matches 110, 111 and 113 as literals rather than by these names, so a
     * changed value must be changed there too. 111 serves twice: as the login code before opening
     * Ant170Activity and as that activity's own result code.
     */
    public static final int REQUEST_ANT_170_HOTLINE = 111;
    public static final int REQUEST_PRODUCT_LIST = 112;
    public static final int REQUEST_PRODUCT_LIST_LOGIN = 113;
    /**
     * Used for MessageActivity. Its OK result carries new stay dates back in the AppInsntance date
     * format.
     */
    public static final int REQUEST_IM_ACTIVITY = 1144;
    public static final int RQUEST_IM_LOGIN = 110;
    private FragmentManager mFragmentManager;
    private UnitDetailTopFragment mUnitTopFragment;
    private UnitDetailBottomFragment mUnitBottomFragment;
    private UnitDetailCenterFragment mUnitCenterFragment;
    //房屋编号文本
    private TextView mUnitIdTv;
    private View mFooterContentView;
    private ObservableScrollView mScrollView;
    private UnitDetailTitleBarLayout mTitleBarView;
    private UnitDetailBookingBarLayout mBookingBarView;
    private ProgressBar mProgressBar;
    private ViewGroup mImGuidanceView;
    private long mUnitId;//房屋ID
    private int mLaunchmode;
    /**
     * The last product response. showNoProductList and showErrorProduct null it, and the booking
     * tap opens the product list only while it is non-null.
     */
    private GetProductResponse.GetProductResponseContent mProductListContent;
    /**
     * Committed stay dates. They are changed by the launch extras, the chat result, bus event 25
     * and a confirmed date change, and they are pushed to the presenter before each full product
     * fetch.
     */
    protected Date checkInDate;//入住日期
    protected Date checkOutDate;//离店日期
    private int mPeopleNumber;//入住人数
    private unitBrief mBriefModel;
    private Content mConfig;//HomePageConfig Data

    private UnitDetailModel mUnitDetailModel;
    private UnitDetailPresenter mPresenter ;
    private boolean isFromSale;
    private boolean isIntention;
    /**
     * Makes sure the booking bar's chat/phone setup and animateIn run only once, whichever of the
     * detail or product callbacks reaches it first.
     */
    private boolean mHasShowBookingBar;
    private boolean fromAbroad;
    private int mIntentionId;
    private int mIntentionProductId;
    private int mIntentionPrice;
    /**
     * Only read while isIntention is true. It decides whether an intention booking can go ahead.
     */
    private boolean mIsAvailale;
    private String from;
    private String mNumberLabel;
    private String mNumberTelephone;
    /**
     * Sent back in finish's result intent. The result is set when this is positive or when the
     * presenter reports a favorite change.
     */
    private long mCancelFavoriteUnitId = 0;
    private List<ProductModel> mProductList;
    /**
     * Makes sure loadComplete runs only once, for whichever of the product callbacks or the
     * detail-failure callback arrives first.
     */
    private boolean mFirstLoad = true;
    /**
     * When true, a booking tap opens the center fragment's calendar instead of booking. For
     * example, a non-promotion page whose default product disallows booking sends the user to pick
     * other dates.
     */
    private boolean mHasBookingbarToCalendar;
    private String mActivityInfo;
    private long mProductId;
    /**
     * Holds the product picked while logged out, so booking can resume after login through
     * onQuickLoginSuccess or the code-113 result.
     */
    private ProductModel mBkProductModel;
    /**
     * Taps on follow that come within this many milliseconds of the last accepted tap are dropped.
     */
    private static final int FAST_CLICK_DELAY_TIME = 500;//快速点击间隔
    private long lastClickTime = 0 ;
    private String type;
    /**
     * Pending dates from the center fragment. They replace checkInDate and checkOutDate only after
     * onChangeDateProductSucceed, so a failed check leaves the committed stay alone.
     */
    private Date mTempCheckInDate;
    private Date mTempCheckOutDate;
    /**
     * Time of the first onResume. It is the base of the 8-second wait before the IM guidance
     * overlay appears.
     */
    private long mFirstResumeTime;
    /**
     * Maps numeric city ids to the labels sent by onDestroy. It is filled in
     * initCityStatisticsForBaidu.
     */
    private HashMap<Integer, String> cityStatisticsForBaiduMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unitdetail_new);
        Analytics.trackPageOpen(this);


        mConfig = (Content) PortalConfigManager.getConfig(EnumConfigType.HomePageConfig);

        initIntent();
        internalInitView();
        internalInitData();
        initListener();
        initCityStatisticsForBaidu();
        EventBusHelper.register(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the presenter sees the new intent. The fields filled by initIntent keep the values
        // from the first launch.
        super.onNewIntent(intent);
        if (mPresenter != null) {
            mPresenter.handleIntent(intent);
        }

    }

    /**
     * Finds the views and adds the top fragment at once with the brief model, so preloaded content
     * can show before the full detail arrives. The center and bottom fragments wait for
     * loadMoreUI. Because the top fragment already exists, loadMoreUI takes its refresh branch.
     */
    private void internalInitView() {
        mTitleBarView = (UnitDetailTitleBarLayout) findViewById(R.id.title_bar_layout);
        mBookingBarView = (UnitDetailBookingBarLayout) findViewById(R.id.unit_detail_book_bar_layout);
        mScrollView = (ObservableScrollView) findViewById(R.id.unit_detail_scroll_view);
        mUnitIdTv = (TextView) findViewById(R.id.unit_id_tv);
        mFooterContentView = findViewById(R.id.unit_detail_anxinzuurl);
        mProgressBar = (ProgressBar) findViewById(R.id.loading_pb);
        mImGuidanceView = (ViewGroup) findViewById(R.id.im_guidence_view);

        // Shows 0 when the activity started with no extras, and -1 when the id fell back to a
        // missing int extra.
        mUnitIdTv.setText("房屋编号:" + mUnitId);
        mBookingBarView.setPromotion(isFromSale);
        mBookingBarView.setIntention(isIntention);
        mFragmentManager = getSupportFragmentManager();
        mUnitTopFragment = createUnitDetailTopFragment();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.top_layout, mUnitTopFragment);
        transaction.commit();
        mTitleBarView.updateFollowState(mUnitId);
    }

    @SuppressWarnings("all")
    private void initIntent() {

        Intent intent = this.getIntent();
        Bundle data = this.getIntent().getExtras();
        TAG = getClass().getName();
        if (data != null) {

            mUnitId = data.getLong("unitid", 0);
            if (mUnitId <= 0) {
                mUnitId = intent.getIntExtra("unitid", -1);
            }
            mLaunchmode = data.getInt("launchmode", 0);
            this.from = getIntent().getExtras().getString("from");
            // A people count passed from chat guidance wins. Otherwise the shared search condition
            // supplies it.
            if (intent.hasExtra("extra_im_guidance_people")) {
                mPeopleNumber = data.getInt("extra_im_guidance_people");
            }else {
                mPeopleNumber = SearchConditionHolder.getInstance().getPeopleCount();
            }

            // Either date failing to parse jumps to the catch, which resets the stay to today and
            // tomorrow. Everything later in this block is then skipped, so the brief, the hotline,
            // the intention fields, mProductId, mActivityInfo and type keep their defaults.
            try {
                if (MapUtils.isNotEmpty(data.getString("checkInDate"))) {
                    checkInDate = SyveRoApplication.dateFormat.parse(data.getString("checkInDate"));
                } else {
                    checkInDate = DateUtils.today();
                }

                if (MapUtils.isNotEmpty(data.getString("checkOutDate"))) {
                    checkOutDate = SyveRoApplication.dateFormat.parse(data.getString("checkOutDate"));
                } else {
                    // Without an explicit check-out date the stay is one night from today,
                    // whatever check-in date was parsed.
                    checkOutDate = DateUtils.addDays(DateUtils.today(), 1);
                }

                String briefStr;//brief
                // A JSON brief string takes precedence over a serialized brief. If neither is
                // present, mBriefModel stays null and the top fragment gets a null brief.
                if (MapUtils.isNotEmpty(data.getString("briefStr"))) {
                    briefStr = data.getString("briefStr");
                    mBriefModel = GsonProvider.get().fromJson(briefStr, unitBrief.class);
                } else {
                    mBriefModel = (unitBrief) data.getSerializable("brief");
                }

                // These are only first values. showUnitDetail overwrites both with the landlord's
                // hotline once the detail loads.
                if(mBriefModel!=null){
                    mNumberLabel = mBriefModel.serviceHotlineDescription;
                    mNumberTelephone = mBriefModel.serviceHotline;
                }

                // The intention fields are read only when the flag is set. Otherwise isIntention
                // stays false and the booking bar follows the product-list path.
                if (data.getBoolean("intention")) {
                    isIntention = true;
                    mIsAvailale = data.getBoolean("isAvailale");
                    mIntentionPrice = data.getInt("intentionPrice", 0);
                    mIntentionProductId = data.getInt("productId");
                    mIntentionId = data.getInt("intentionOrderUnitID");
                }

                // getLong returns 0 when the product id is absent. That 0 is passed on to the
                // presenter and to chat unchanged.
                mProductId = data.getLong("extra_product_id");
                mActivityInfo = data.getString("activity_info");

                type = data.getString("type");

            } catch (ParseException e) {
                checkInDate = DateUtils.today();
                checkOutDate = DateUtils.addDays(DateUtils.today(), 1);
            }

        } else {
            checkInDate = DateUtils.today();
            checkOutDate = DateUtils.addDays(DateUtils.today(), 1);
        }
        // The page name and visit history are written even when the unit id is 0 or -1.
        TAVOpenApi.setPageName(this, "houseId_" + mUnitId);
        //add history record
        recordHistory();

    }

    /**
     * Stores the visited unit id and its visit time in CityManager, and marks history as recorded
     * in the portal config. It runs once per activity creation, from initIntent.
     */
    private void recordHistory(){
        CityManager cityManager = CityManager.getInstance(this);
        //记录访问的房屋
        cityManager.addVisitedUnit(mUnitId);
        PortalConfigManager.setHistoryRecorded(true);
        //记录浏览时间
        cityManager.saveVisitTime(mUnitId, System.currentTimeMillis());
        HistoryRecorder.record(this);
    }

    /**
     * The presenter gets the unit id and promotion info before loadData, because loading needs
     * them. The activity registers itself as the view, so the overriding methods below are the
     * callbacks the presenter can reach.
     */
    private void internalInitData() {
        mPresenter = new UnitDetailPresenter(this);
        mPresenter.setView(this);
        mPresenter.setUnitId(mUnitId);
        mPresenter.setPromotionInfo(isFromSale, mProductId, mActivityInfo);
        mPresenter.loadData();

    }




    /**
     * Wires the title bar, booking bar and footer clicks. Most handlers track analytics with the
     * loaded detail's unitStatus == 3 and fall back to the brief's preloadDetail. When neither
     * exists they skip tracking but still perform the action.
     */
    private void initListener() {

        mTitleBarView.setBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTitleBarView.setShareOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mUnitDetailModel!=null){
                    Analytics.trackShare(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
                }else if(mBriefModel!=null && mBriefModel.preloadDetail!=null){
                    Analytics.trackShare(UnitDetailActivity.this, mUnitId, mBriefModel.preloadDetail.unitStatus == 3);
                }

                // Passes the lowest product price, or -1 while no products are loaded.
                mPresenter.showShare(mTitleBarView, getLowestProductPrice());
            }
        });
        mTitleBarView.setMessageListOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mUnitDetailModel!=null){
                    Analytics.trackMessage(UnitDetailActivity.this,mUnitId,mUnitDetailModel.unitStatus == 3);
                }else if(mBriefModel!=null && mBriefModel.preloadDetail!=null){
                    Analytics.trackMessage(UnitDetailActivity.this,mUnitId,mBriefModel.preloadDetail.unitStatus == 3);
                }

                // Posts bus event 14 before opening the message center.
                EventBusHelper.post(14);
                MessageCenter.openMessageCenter(UnitDetailActivity.this);
            }
        });

        mTitleBarView.setFollowOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Time is compared against the last accepted tap only, because lastClickTime is
                // updated after this check. Taps at 1000, 1300 and 1600 ms: the first is accepted,
                // the second is dropped (300 < 500), and the third is accepted (600 since 1000).
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }

                lastClickTime = System.currentTimeMillis();

                // Without a network connection the tap is dropped silently here.
                if (!NetworkUtils.checkNetwork(UnitDetailActivity.this)) {
                    return;
                }
                Analytics.trackFollowClick(UnitDetailActivity.this);
                if (SyveRoApplication.getInstance().isLogin()) {
                    if(mUnitDetailModel!=null){
                        Analytics.trackFollow(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
                    }else if(mBriefModel!=null && mBriefModel.preloadDetail!=null){
                        Analytics.trackFollow(UnitDetailActivity.this, mUnitId, mBriefModel.preloadDetail.unitStatus == 3);
                    }

                    // The button's selected state is flipped before the presenter is asked to save
                    // it, so the icon already shows the new follow state while the request runs.
                    v.setSelected(!v.isSelected());
                    mPresenter.setFollow(v.isSelected());

                } else {
                    QuickLoginRegDialog dialog = new QuickLoginRegDialog();
                    // Code 11 has no branch in onQuickLoginSuccess, so logging in from here does
                    // not trigger a follow by itself.
                    dialog.setIQuickLoginSuccessInterface(UnitDetailActivity.this, 11);
                    if (!dialog.isAdded()) {
                        dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
                    }
                }
            }
        });

        /*聊天*/
        mBookingBarView.setOnChatClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Chat needs the loaded detail and its IM summary. A chat state of 0 from the
                // presenter only shows a wait toast.
                if(mUnitDetailModel == null){
                    return;
                }

                if(mUnitDetailModel.getImSummary() == null){
                    return;
                }

                final int chatState = mPresenter.getChatState();
                if(chatState == 0){
                    Toast.makeText(UnitDetailActivity.this,"请稍等", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Chat type 1 starts customer service with a message containing the share URL.
                // Type 2 opens in-app chat, but requires login and refuses when the landlord's
                // hostID equals the current user's id. Other types do nothing.
                if(mUnitDetailModel.getImSummary().getChatType() == 1){
                    Analytics.trackChat(UnitDetailActivity.this,mUnitId,mUnitDetailModel.unitStatus == 3);
                    startKF("咨询房屋 ："+mUnitDetailModel.getShareSetting().getShareUrl());
                }else if(mUnitDetailModel.getImSummary().getChatType() == 2){
                    if(SyveRoApplication.getInstance().isLogin()){
                        if(mUnitDetailModel.getLandlordInfo().hostID != SyveRoApplication.getInstance().getCurrentUser().userID){
                            startChatActivity(mUnitDetailModel.getBusinessType() == 4);
                        }else{
                            Toast.makeText(UnitDetailActivity.this,"不支持房东与自己聊天", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // After login the dialog calls onQuickLoginSuccess with RQUEST_IM_LOGIN,
                        // which reruns the same landlord check and opens chat.
                        gotoIMLogin();
                    }

                }

            }
        });

        mBookingBarView.setOnTelphoneClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTelephone();
            }
        });

        mBookingBarView.setOnBookingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choices are made in this order. A calendar flag opens the calendar. A
                // non-intention page with no products, or an unavailable intention, does nothing.
                // An available intention books it. A single bookable product books directly, or
                // after login. Any other product list opens UnitProductListActivity.
                if (mHasBookingbarToCalendar) {
                    mUnitCenterFragment.showCalendar();
                    return;
                }
                if (CollectionUtils.isEmpty(mProductList)&&!isIntention||
                        (isIntention&&!mIsAvailale)){
                    return;
                }
                if (isIntention) {
                    if (mIsAvailale){
                        mPresenter.bookIntention(mIntentionId,checkInDate,checkOutDate,mUnitId,mIntentionProductId,
                                isFromSale);
                    }
                    return;
                }
                // A single-product list skips the list screen. When that product disallows
                // booking, the list screen opens anyway, so the user sees the reason there.
                if(mProductListContent != null && CollectionUtils.isNotEmpty(mProductList) && mProductList.size() == 1) {
                    ProductModel mProductModel = mProductList.get(0);
                    if (mProductModel.isAllowBooking()) {
                        if(SyveRoApplication.getInstance().isLogin()){
                            mPresenter.bookProduct(checkInDate, checkOutDate, mProductModel,from,isFromSale);
                        }else {
                            // Booking resumes from this saved product when the login flow reports
                            // back.
                            mBkProductModel = mProductModel;
                            mPresenter.loginAndBook();
                        }
                    } else if (mProductListContent != null) {
                        Analytics.trackBookingClick(UnitDetailActivity.this);
                        Analytics.trackBooking(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
                        Intent intent = new Intent(UnitDetailActivity.this, UnitProductListActivity.class);
                        intent.putExtra("extra_unit_product_content_model", mProductListContent);
                        intent.putExtra("extra_unit_model", mUnitDetailModel);
                        intent.putExtra("extra_has_promotion",isFromSale);
                        intent.putExtra("extra_checkin_date", checkInDate);
                        intent.putExtra("extra_checkout_date", checkOutDate);
                        intent.putExtra("extra_is_fromabroad", fromAbroad);
                        intent.putExtra("from", from);
                        startActivity(intent);
                    }
                }
                else if (mProductListContent!=null){
                    Analytics.trackBookingClick(UnitDetailActivity.this);
                    Analytics.trackBooking(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
                    Intent intent = new Intent(UnitDetailActivity.this, UnitProductListActivity.class);
                    intent.putExtra("extra_unit_product_content_model", mProductListContent);
                    intent.putExtra("extra_unit_model", mUnitDetailModel);
                    intent.putExtra("extra_has_promotion",isFromSale);
                    intent.putExtra("extra_checkin_date", checkInDate);
                    intent.putExtra("extra_checkout_date", checkOutDate);
                    intent.putExtra("extra_is_fromabroad", fromAbroad);
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            }
        });

        // The footer gets a listener only when the home page config has a URL. Even then, taps do
        // nothing until the unit detail has loaded.
        if(mConfig!=null && MapUtils.isNotEmpty(mConfig.anXinZuUrl)){
            mFooterContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mUnitDetailModel!=null){
                        Analytics.trackFooter(UnitDetailActivity.this,mUnitId,mUnitDetailModel.unitStatus == 3);
                        UrlRouter.with(UnitDetailActivity.this).setMode(2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).open(mConfig.anXinZuUrl);
                    }

                }
            });

        }

    }

    /**
     * Shows the bar's loading state before refetching. The price-error retry button uses this.
     */
    public void loadProductList() {
        mBookingBarView.showLoading();
        mPresenter.fetchProductList();
    }

    /**
     * Login for chat. A successful login returns through onQuickLoginSuccess with RQUEST_IM_LOGIN.
     */
    private void gotoIMLogin(){
        QuickLoginRegDialog dialog = new QuickLoginRegDialog();
        dialog.setIQuickLoginSuccessInterface(UnitDetailActivity.this,RQUEST_IM_LOGIN);
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(),dialog.getClass().getName());
        }
    }

    @Override
    public void  onQuickLoginSuccess(int requestCode){
        if(requestCode==RQUEST_IM_LOGIN){
            if(SyveRoApplication.getInstance().isLogin()){
                if(mUnitDetailModel!=null) {

                    if (mUnitDetailModel.getLandlordInfo().hostID != SyveRoApplication.getInstance().getCurrentUser().userID) {
                        startChatActivity(mUnitDetailModel.getBusinessType() == 4);
                    }else{
                        Toast.makeText(UnitDetailActivity.this,"不支持房东与自己聊天", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }else if (requestCode == REQUEST_PRODUCT_LIST_LOGIN){
            mPresenter.bookProduct(checkInDate, checkOutDate, mBkProductModel,from,isFromSale);
        }else if (requestCode == REQUEST_ANT_170_HOTLINE){
            Intent intent = new Intent(UnitDetailActivity.this,Ant170Activity.class);
            if(mUnitDetailModel !=null) {
                intent.putExtra("realTimeServiceHotlinePattern", mUnitDetailModel.getLandlordInfo().realTimeServiceHotlinePattern);
                intent.putExtra("serviceHotlineTip", mUnitDetailModel.getLandlordInfo().serviceHotlineTip);
                startActivityForResult(intent, REQUEST_ANT_170_HOTLINE);
                overridePendingTransition(R.anim.hold, R.anim.common_exit_right_to_left);
            }
        }
    }

    /**
     * Pushes the committed dates to the presenter first, so the fetch uses the stay shown on the
     * page.
     */
    private void initProductList() {
        mPresenter.setDates(checkInDate, checkOutDate);
        mPresenter.fetchProductList();
    }

    @Override
    public void finish() {
        if (mCancelFavoriteUnitId > 0 || mPresenter.hasOperFavorite()) {
            Intent intent = new Intent();
            intent.putExtra("unitId", mCancelFavoriteUnitId);
            intent.putExtra("hasOperFavorite", mPresenter.hasOperFavorite());
            this.setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Returns the smallest final price, starting from 9999, or -1 for a null or empty list. For
     * prices 320, 280 and 450 it returns 280.
     */
    private float getLowestProductPrice() {
        if (CollectionUtils.isNotEmpty(mProductList)) {
            float lastPrice = 9999;
            for (ProductModel product : mProductList) {
                if (lastPrice > product.getFinalPrice()) {
                    lastPrice = product.getFinalPrice();
                }
            }
            return lastPrice;
        }
        return -1;
    }

    /**
     * Relies on mUnitDetailModel being loaded. Routes in order: a real-time hotline pattern opens
     * Ant170Activity, or asks for login first. Otherwise a static label and number are called
     * through the presenter. Otherwise an empty-number toast is shown.
     */
    private void showTelephone() {
        Analytics.trackTelephone(this);
        Analytics.trackCall(this,mUnitId,mUnitDetailModel.unitStatus == 3);
        if (MapUtils.isNotEmpty(mUnitDetailModel.getLandlordInfo().realTimeServiceHotlinePattern)&& mUnitId > 0){
            if(!SyveRoApplication.getInstance().isLogin()){
                quickLogin();
            }else{
                Intent intent = new Intent(UnitDetailActivity.this,Ant170Activity.class);
                intent.putExtra("realTimeServiceHotlinePattern", mUnitDetailModel.getLandlordInfo().realTimeServiceHotlinePattern);
                intent.putExtra("serviceHotlineTip", mUnitDetailModel.getLandlordInfo().serviceHotlineTip);
                startActivityForResult(intent, REQUEST_ANT_170_HOTLINE);
                overridePendingTransition(R.anim.hold, R.anim.common_exit_right_to_left);
            }
        }else if(MapUtils.isNotEmpty(mNumberLabel)&&MapUtils.isNotEmpty(mNumberTelephone)&&mUnitId > 0){
            Analytics.trackPhone(this,mUnitId,mUnitDetailModel.unitStatus == 3);
            mPresenter.callHotline(mNumberLabel, mNumberTelephone, mUnitId);
        }else{
            Toast.makeText(UnitDetailActivity.this,"号码为空", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uses REQUEST_ANT_170_HOTLINE as the login code, so onQuickLoginSuccess can open
     * Ant170Activity afterwards.
     */
    private void quickLogin(){
        QuickLoginRegDialog dialog = new QuickLoginRegDialog();
        dialog.setIQuickLoginSuccessInterface(UnitDetailActivity.this,REQUEST_ANT_170_HOTLINE);
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(),dialog.getClass().getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.release();
        mPresenter = null;
        JZVideoPlayer.releaseAllVideos();
        EventBusHelper.unregister(this);
        if(mUnitDetailModel!=null && cityStatisticsForBaiduMap!=null){
            if(cityStatisticsForBaiduMap.containsKey(mUnitDetailModel.getCityId()))
                Analytics.trackCity(this,cityStatisticsForBaiduMap.get(mUnitDetailModel.getCityId()));
        }
        System.gc();
    }

    /**
     * Builds the MessageActivity extras from the detail's IM summary, and does nothing when any
     * part of that summary is missing. The description joins the house type and the guest count.
     * For example, a house type "Loft" with 3 guests gives "Loft 宜住3人", a type alone keeps a
     * trailing space, and neither gives an empty string.
     */
    private void startChatActivity(final boolean isAgency) {
        if(mUnitDetailModel!=null&&mUnitDetailModel.getImSummary()!=null&&mUnitDetailModel.getImSummary().getUnitIMSummary()!=null) {

            Analytics.trackChat(this,mUnitId,mUnitDetailModel.unitStatus == 3);
            Bundle data = new Bundle();
            data.putLong("EXTRA_UNIT_ID", mUnitDetailModel.getUnitId());
            data.putString("EXTRA_UNIT_NAME", mUnitDetailModel.getImSummary().getUnitIMSummary().getUnitName());
            data.putString("EXTRA_UNIT_LINK", mUnitDetailModel.getImSummary().getUnitIMSummary().getUnitDetailURL());
            data.putString("EXTRA_UNIT_PIC", mUnitDetailModel.getImSummary().getUnitIMSummary().getDefaultPictureURL());
            String bedRoomDesc = "";
            if (MapUtils.isNotEmpty(mUnitDetailModel.getHouseTypeName()))
                bedRoomDesc = mUnitDetailModel.getHouseTypeName() + " ";
            if (mUnitDetailModel.getRecommendedGuests() > 0)
                bedRoomDesc += "宜住" + mUnitDetailModel.getRecommendedGuests() + "人";
            data.putString("EXTRA_UNIT_DESC", bedRoomDesc);
            data.putString("EXTRA_ACCOUNT", mUnitDetailModel.getImSummary().getChatID());
            data.putInt("chatSessionType", mUnitDetailModel.getImSummary().getChatSesstionType());
            data.putString("teamId", mUnitDetailModel.getImSummary().getChatTeamId());

            data.putInt("extra_im_guidance_people",mPeopleNumber);
            // Dates are written with the AppInsntance date format. The IM result case in
            // onActivityResult parses the returned dates with the same format.
            data.putString("extra_check_in_date",AppInsntance.getInstance().getDateForat().format(checkInDate));
            data.putString("extra_check_out_date",AppInsntance.getInstance().getDateForat().format(checkOutDate));
            data.putBoolean("extra_fromPromotion", isFromSale);
            data.putString("activity_info",mActivityInfo);
            data.putLong("extra_product_id", mProductId);

            // Chat state 1 turns on the guidance flag. The presenter is then told that chat type 2
            // is in use and that guidance has been shown.
            if(mPresenter.getChatState() == 1){
                data.putBoolean("extra_im_guidance", true);
            }else{
                data.putBoolean("extra_im_guidance", false);
            }

            if(data.getBoolean("extra_im_guidance")){
                mPresenter.setChatType(2);
                mPresenter.setImGuidanceShown(true);
            }

            Intent intent = new Intent(this, MessageActivity.class);
            intent.putExtras(data);

            startActivityForResult(intent,REQUEST_IM_ACTIVITY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:/*登录*/
                if (resultCode == Activity.RESULT_OK) {
                    if(SyveRoApplication.getInstance().isLogin()){
                        if (mUnitDetailModel.getLandlordInfo().hostID != SyveRoApplication.getInstance().getCurrentUser().userID) {
                            startChatActivity(mUnitDetailModel.getBusinessType() == 4);
                        } else {
                            Toast.makeText(UnitDetailActivity.this, "不支持房东与自己聊天", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            // Ant170Activity returns the chosen number label and number, which are called through
            // the presenter instead of the landlord's static hotline.
            case 111:/*170手机号*/
                if (resultCode == Activity.RESULT_OK) {
                    if (mUnitDetailModel != null) {
                        String numberLabel = data.getStringExtra("extra_phone_number_label");
                        String numberTelephone = data.getStringExtra("extra_phone_number");
                        Analytics.trackPhone(this, mUnitId, mUnitDetailModel.unitStatus == 3);
                        mPresenter.callHotline(numberLabel, numberTelephone, mUnitId);
                    }
                }
                break;
            case 4:
                mUnitTopFragment.onActivityResult(requestCode, resultCode, data);
                break;
            // The login-then-book path. It reuses the product saved in mBkProductModel by the
            // booking tap.
            case 113:/*登录后预订*/
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.bookProduct(checkInDate, checkOutDate,mBkProductModel,from,isFromSale);
                }
                break;
            case REQUEST_IM_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    String startDateTemp = data.getStringExtra("extra_check_in_date");
                    String endDateTemp = data.getStringExtra("extra_check_out_date");
                    try {
                        checkInDate = AppInsntance.getInstance().getDateForat().parse(startDateTemp);
                        checkOutDate= AppInsntance.getInstance().getDateForat().parse(endDateTemp);

                        mPresenter.setDates(checkInDate, checkOutDate);
                        mPresenter.fetchProductList();
                        mUnitCenterFragment.refreshSelectedDats(checkInDate, checkOutDate);

                    }catch (Exception e){

                    }
                }
                break;
            default:
                mPresenter.onActivityResult(requestCode,resultCode, data);
                break;
        }

    }

    @Override
    public void showFavoriteToast(boolean isFavorite) {
        if (!UnitDetailActivity.this.isFinishing()) {
            Toast.makeText(UnitDetailActivity.this, isFavorite ? "收藏成功" : "取消成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshCancelFavouriteUnitID(long cancelFavouriteUnitID) {

    }

    @Override
    public void refreshFavoriteBtnSelected(boolean isSelected) {

    }

    @Override
    public void showUnitDetail(UnitDetailModel unitModel) {
        mUnitDetailModel = unitModel;
        mProgressBar.setVisibility(View.GONE);
        mNumberLabel = mUnitDetailModel.getLandlordInfo().serviceHotlineDescription;
        mNumberTelephone = mUnitDetailModel.getLandlordInfo().serviceHotline;
        fromAbroad = mUnitDetailModel.getUnitSourceType() == 2;
        if (fromAbroad && DateUtils.isBeforeToday(checkInDate)) {
            checkInDate = DateUtils.addDays(checkInDate,0);
            checkOutDate = DateUtils.addDays(checkOutDate,0);
        }
        loadMoreUI();
        showBookingBar();
        initProductList();
        // Shows the live follower count only when it is positive.
        if(mUnitDetailModel!=null&&mUnitDetailModel.getCurrentFollowNum()>0)
            Toast.makeText(this, mUnitDetailModel.getCurrentFollowNum() + "人正在关注此房屋", Toast.LENGTH_SHORT).show();
        mPresenter.loadSimilarHouses();
    }

    @Override
    public void showUnitDetailFailure(String message,long unitID) {
        if (mFirstLoad) {
            loadComplete(this);
            mFirstLoad = false;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showNoProductList() {
        if (mFirstLoad) {
            loadComplete(this);
            mFirstLoad = false;
        }
        if (!mHasShowBookingBar) {
            mBookingBarView.setChatVisible(mUnitDetailModel.getLandlordInfo()!=null
                    && mUnitDetailModel.getLandlordInfo().chatType > 0);
            mBookingBarView.setTelephoneVisible(MapUtils.isNotEmpty(mNumberLabel) && MapUtils.isNotEmpty(mNumberTelephone)
                    ||MapUtils.isNotEmpty(mUnitDetailModel.getLandlordInfo().realTimeServiceHotlinePattern));
            mBookingBarView.animateIn();
            mHasShowBookingBar = true;
        }
        mProductListContent = null;
        if (CollectionUtils.isNotEmpty(mProductList)) {
            mProductList.clear();
        }
        mUnitBottomFragment.setProductContent(mProductListContent);
        mUnitTopFragment.setNoPrice();
        mBookingBarView.showNoPrice();
        mBookingBarView.setErrorClickListener(null);
    }

    @Override
    public void showErrorProduct() {
        if (mFirstLoad) {
            loadComplete(this);
            mFirstLoad = false;
        }
        if (!mHasShowBookingBar) {
            mBookingBarView.setChatVisible(mUnitDetailModel.getLandlordInfo()!=null
                    && mUnitDetailModel.getLandlordInfo().chatType > 0);
            mBookingBarView.setTelephoneVisible(MapUtils.isNotEmpty(mNumberLabel) && MapUtils.isNotEmpty(mNumberTelephone)
                    ||MapUtils.isNotEmpty(mUnitDetailModel.getLandlordInfo().realTimeServiceHotlinePattern));
            mBookingBarView.animateIn();
            mHasShowBookingBar = true;
        }
        mProductListContent = null;
        if (CollectionUtils.isNotEmpty(mProductList)) {
            mProductList.clear();
        }
        mBookingBarView.showPriceError();
        mBookingBarView.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProductList();
            }
        });
    }

    @Override
    public void onRefreshProductList(GetProductResponse.GetProductResponseContent productContent, boolean hasPromotion, ProductModel defaultProductModel) {
        if (mFirstLoad) {
            loadComplete(this);
            mFirstLoad = false;
        }

        mProductListContent = productContent;
        mProductList = mProductListContent.products;
        mUnitBottomFragment.setProductContent(mProductListContent);
        if (CollectionUtils.isNotEmpty(mProductList)) {
            mUnitCenterFragment.setProductModel(mProductList.get(0));
        }
        mUnitTopFragment.setProductHyperLinkViewMode(mProductListContent.productConsecutiveRule,mProductListContent.promotionLinks,
                defaultProductModel.getDefaultProductStatus() == 1);
        // When a promotion countdown in the top fragment ends, mCountDownTimerListener refetches
        // products so prices match the new state.
        mUnitTopFragment.setUnitPriceCountDownTimerListener(mCountDownTimerListener);
        mBookingBarView.setProductModel(defaultProductModel,mProductList.size() <= 1);

        if (isFromSale || defaultProductModel.isAllowBooking()) {
            mHasBookingbarToCalendar = false;
        } else {
            mHasBookingbarToCalendar = true;
        }
        // Deposit info is requested after every product refresh, because it depends on the current
        // product content.
        mUnitBottomFragment.requestDeposit();
    }

    @Override
    public void onViewSetProductContent(GetProductResponse.GetProductResponseContent productContent, boolean hasPromotion, ProductModel defaultProductModel) {
        mProductListContent = productContent;
        mProductList = mProductListContent.products;
    }

    @Override
    public void onRefreshSimilarHouse(List<Long> similarHouseList) {
        mUnitBottomFragment.onRefreshSimilarHouse(similarHouseList);
    }

    @Override
    public void onDateChange(Date tempCheckInDate, Date tempCheckOutDate) {
        mTempCheckInDate = tempCheckInDate;
        mTempCheckOutDate = tempCheckOutDate;

        if (mPresenter != null) {
            mPresenter.setTempDates(mTempCheckInDate, mTempCheckOutDate);
            mPresenter.changeDateProduct();
        }

        if (mUnitTopFragment != null && mUnitBottomFragment.mViewHolder != null) {
            mUnitTopFragment.mViewHolder.updateDates(tempCheckInDate, tempCheckOutDate);
        }
    }

    @Override
    public void onChangeDateProductSucceed() {
        checkInDate = mTempCheckInDate;
        checkOutDate = mTempCheckOutDate;

        mUnitCenterFragment.refreshSelectedDats(checkInDate, checkOutDate);
        mUnitBottomFragment.refreshSelectedDats(checkInDate, checkOutDate);
    }

    @Override
    public void onChangeDateProductFailure(String errorMsg) {
        mUnitCenterFragment.onChangeDateFailure(errorMsg);
    }

    @Override
    public void onShowImGuidance() {

        long interval = System.currentTimeMillis() - mFirstResumeTime;
        if(interval >= 8 * 1000){
            showImGuidanceView();
        }else{
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showImGuidanceView();
                }
            },8*1000-interval);
        }
    }

    /**
     * Saves the guidance config with enable set to true, and hides the overlay again 5 seconds
     * after showing it.
     */
    private void showImGuidanceView(){
        mImGuidanceView.setVisibility(View.VISIBLE);
        IMGuidanceModel model = (IMGuidanceModel) ConfigStore.getConfig("config_unit_detail_guidance_ty", "cnfig_unit_detail_guidance_key",IMGuidanceModel.class);
        model.setEnable(true);
        ConfigStore.putConfig("config_unit_detail_guidance_ty", "cnfig_unit_detail_guidance_key",model);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImGuidanceView.setVisibility(View.GONE);
            }
        }, 5 * 1000);
    }

    /**
     * Clears the calendar flag, then shows the bar's chat and phone buttons once. On an intention
     * page the bar shows the intention price and availability. An unavailable intention sends
     * booking taps to the calendar.
     */
    private void showBookingBar() {
        mHasBookingbarToCalendar = false;
        if (!mHasShowBookingBar) {
            IMSummaryModel imModel = mUnitDetailModel.getImSummary();
            mBookingBarView.setChatVisible(imModel != null && imModel.getChatType() > 0);
            mBookingBarView.setTelephoneVisible(MapUtils.isNotEmpty(mNumberLabel) && MapUtils.isNotEmpty(mNumberTelephone)
                   ||mUnitDetailModel.getLandlordInfo() !=null&& MapUtils.isNotEmpty(mUnitDetailModel.getLandlordInfo().realTimeServiceHotlinePattern)
            );
            mBookingBarView.animateIn();
            mHasShowBookingBar = true;
        }

        if (isIntention){
            mBookingBarView.setHousePrice(getResources().getString(R.string.book_product_price_symbol)+String.valueOf(mIntentionPrice),"");
            mBookingBarView.setBookingStatus(mIsAvailale,true,"","");
            ProductRecommendedModel productModel = new ProductRecommendedModel();
            productModel.setFinalPrice(mIntentionPrice);
            mBookingBarView.showContent();
            mHasBookingbarToCalendar = !mIsAvailale;
        }
    }

    /**
     * Adds or refreshes the top fragment, then adds new center and bottom fragments in one
     * transaction. The factories copy the current detail, dates and fromAbroad into bundles, so
     * this must run after those fields are set. On first load mProductListContent is still null
     * for the bottom fragment.
     */
    private void loadMoreUI() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mUnitTopFragment == null) {
            mUnitTopFragment = createUnitDetailTopFragment();
            mUnitTopFragment.setUnitDetailModel(mUnitDetailModel);
            mUnitTopFragment.setFromAbroad(fromAbroad);
            transaction.add(R.id.top_layout, mUnitTopFragment);
        } else {
            mUnitTopFragment.refreshUnitDetailModel(mUnitDetailModel);
            mUnitTopFragment.setFromAbroad(fromAbroad);
        }
        mUnitTopFragment.mViewHolder.updateDates(checkInDate,checkOutDate);
        mUnitCenterFragment = createUnitDetailCenterFragment();
        mUnitBottomFragment = createUnitDetailBottomFragment();
        transaction.add(R.id.content_layout, mUnitCenterFragment);
        transaction.add(R.id.center_layout, mUnitBottomFragment);
        transaction.commit();
        mPresenter.loadRecommendations();
    }

    /**
     * Passes the brief for preloaded display. ScrollTitleBarIndicator ties the title bar to the
     * page's scroll view.
     */
    private UnitDetailTopFragment createUnitDetailTopFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("unit_detail_brief_model",mBriefModel);
        UnitDetailTopFragment unitDetailTopFragment = UnitDetailTopFragment.newInstance(bundle);
        unitDetailTopFragment.setTitleBarIndicator(new ScrollTitleBarIndicator(this,mScrollView,mTitleBarView));
        return unitDetailTopFragment;
    }

    /**
     * The bottom fragment receives the dates as yyyy-MM-dd strings, while the center fragment
     * receives Date objects.
     */
    private UnitDetailBottomFragment createUnitDetailBottomFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("unit_detail_model", mUnitDetailModel);
        bundle.putSerializable("unit_detail_product_content", mProductListContent);
        bundle.putString("checkInDate", DateUtils.formatDate(checkInDate, "yyyy-MM-dd"));
        bundle.putString("checkOutDate", DateUtils.formatDate(checkOutDate, "yyyy-MM-dd"));
        UnitDetailBottomFragment unitDetailBottomFragment = UnitDetailBottomFragment.newInstance(bundle);
        unitDetailBottomFragment.setFromAbroad(fromAbroad);
        return unitDetailBottomFragment;
    }

    /**
     * The center fragment reports date and people changes back to this activity, which implements
     * both listeners. It gets the first product only when a list is already loaded.
     */
    private UnitDetailCenterFragment createUnitDetailCenterFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong("unit_detail_id", mUnitId);
        bundle.putBoolean("unit_detail_intention", isIntention);
        bundle.putBoolean("unit_detail_from_promotion", isFromSale);
        bundle.putSerializable("unit_detail_model", mUnitDetailModel);
        bundle.putSerializable("unit_detail_check_in_date", checkInDate);
        bundle.putSerializable("unit_detail_check_out_date", checkOutDate);
        if (CollectionUtils.isNotEmpty(mProductList)) {
            bundle.putSerializable("unit_detail_product_model", mProductList.get(0));
        }
        UnitDetailCenterFragment unitDetailCenterFragment = UnitDetailCenterFragment.newInstance(bundle);
        unitDetailCenterFragment.setFromAbroad(fromAbroad);
        unitDetailCenterFragment.setPeopleCountChangedListener(this);
        unitDetailCenterFragment.setOnDateChangeListener(this);
        return unitDetailCenterFragment;
    }

    /**
     * Refetches products when the promotion countdown ends. It checks for null because onDestroy
     * clears the presenter.
     */
    UnitDetailTopPromotionLayout.CountDownFinishListener mCountDownTimerListener = new UnitDetailTopPromotionLayout.CountDownFinishListener() {
        @Override
        public void onFinish2() {
            if (mPresenter != null) {
                mPresenter.fetchProductList();
            }
        }
    };





    /**
     * Fills the id-to-label map used by onDestroy. A city id not listed here is not tracked.
     */
    private void initCityStatisticsForBaidu(){
        cityStatisticsForBaiduMap.put(48,"北京");
        cityStatisticsForBaiduMap.put(19,"济南");
        cityStatisticsForBaiduMap.put(66,"天津");
        cityStatisticsForBaiduMap.put(23,"上海");
        cityStatisticsForBaiduMap.put(9,"南京");
        cityStatisticsForBaiduMap.put(7,"杭州");
        cityStatisticsForBaiduMap.put(45,"广州");
        cityStatisticsForBaiduMap.put(49,"深圳");
        cityStatisticsForBaiduMap.put(32,"桂林");
        cityStatisticsForBaiduMap.put(10,"成都");
        cityStatisticsForBaiduMap.put(22,"重庆");
        cityStatisticsForBaiduMap.put(17,"西安");

        cityStatisticsForBaiduMap.put(1,"三亚");
        cityStatisticsForBaiduMap.put(255,"海口");
        cityStatisticsForBaiduMap.put(33,"厦门");
     }

    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }

        if(mUnitDetailModel!=null){
            Analytics.trackBack(this,mUnitId,mUnitDetailModel.unitStatus == 3);
        }

        super.onBackPressed();
    }

    /**
     * Ignored until the detail loads. Event 11 refetches products, and when its unitid equals this
     * unit's id, the unit is marked as followed. -1 is excluded, so a missing id never matches.
     */
    public void onEvent(EventBusHelper.BusEvent event) {

        if(mUnitDetailModel == null)
            return;

        if (event.getType() == 11) {
            mPresenter.fetchProductList();

            long cancelFavouriteUnitID = event.getBundle().getLong("unitid", -1);
            if (cancelFavouriteUnitID == mUnitId &&cancelFavouriteUnitID!=-1) {
                onAddFavoriteClick();
            }

        }

    }

    @Override
    public void onResume() {
        PageTracker.onResume(this);

        if(mFirstResumeTime<=0){
            mFirstResumeTime = System.currentTimeMillis();
        }

        super.onResume();
    }

    /**
     * Unlike the follow button's toggle, this always sets the followed state on both the button
     * and the presenter.
     */
    private void onAddFavoriteClick(){

        if(mUnitDetailModel!=null){
            Analytics.trackFollow(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
        }else if(mBriefModel!=null && mBriefModel.preloadDetail!=null){
            Analytics.trackFollow(UnitDetailActivity.this, mUnitId, mBriefModel.preloadDetail.unitStatus == 3);
        }

        mTitleBarView.setFollowSelected(true);
        mPresenter.setFollow(true);
    }

    /**
     * Ignored until the detail loads. Event 3 refetches products. Event 25 applies the dates and
     * product data in its bundle directly to the presenter without a new fetch, and updates the
     * center fragment's dates.
     */
    public void onEventMainThread(EventBusHelper.BusEvent message){

        if(mUnitDetailModel == null)
            return;

        switch (message.getType()) {
            case 3:
                mPresenter.fetchProductList();
                break;
            case 25:
                Bundle bundle = message.getBundle();
                checkInDate = (Date) bundle.getSerializable("extra_checkin_date");
                checkOutDate = (Date) bundle.getSerializable("extra_checkout_date");
                GetProductResponse.GetProductResponseContent content = (GetProductResponse.GetProductResponseContent)bundle.getSerializable("extra_product_data");
                mUnitCenterFragment.refreshSelectedDats(checkInDate,checkOutDate);
                mPresenter.setDates(checkInDate, checkOutDate);
                mPresenter.setProductContent(content);
                break;
        }
    }

    /**
     * Date strings must parse with SyveRoApplication.dateFormat in initIntent. Otherwise the page
     * falls back to today and tomorrow.
     */
    public static void startMe(Context context, final  unitBrief brief, String checkInDate, String checkOutDate, String from){
        Bundle bundle = new Bundle();
        bundle.putString("checkInDate", checkInDate);
        bundle.putString("checkOutDate", checkOutDate);
        bundle.putString("from",from);
        startMe(context,brief,bundle);
    }

    /**
     * Accepts a null bundle. brief must be non-null, because its id and activity info are read.
     * The unit id is stored as a long, which initIntent reads first.
     */
    public static void startMe(Context context, final  unitBrief brief, Bundle bundle){

        if(bundle ==null )
            bundle = new Bundle();

        Intent intent = new Intent(context,UnitDetailActivity.class);

        bundle.putLong("unitid",brief.unitId);
        bundle.putSerializable("brief",brief);
        bundle.putString("activity_info",brief.activityInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startMe(Context context, final  unitBrief brief,String from){
        Bundle bundle = new Bundle();
        bundle.putString("from",from);
        startMe(context,brief,bundle);
    }

    /**
     * Launches with only an id. There is no brief, so the top fragment starts without preloaded
     * content. The dates come from AppConfigManager, formatted as yyyy-MM-dd.
     */
    public static void startMe(Context context,long unitId){

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong("unitid",unitId);
        bundle.putInt("launchmode",0);
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String checkInDate = format.format(AppConfigManager.getInstance().getCheckInDate());
        String checkOutDate = format.format(AppConfigManager.getInstance().getCheckOutDate());
        bundle.putString("checkInDate", checkInDate);
        bundle.putString("checkOutDate", checkOutDate);
        intent.putExtras(bundle);
        intent.setClass(context,UnitDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onPeopleCountChanged(int peopleCount) {
        if (mPresenter != null) {
            mPresenter.setPeopleCount(peopleCount);
            mPresenter.fetchProductList();
            mPresenter.loadRecommendations();
        }
    }
}
