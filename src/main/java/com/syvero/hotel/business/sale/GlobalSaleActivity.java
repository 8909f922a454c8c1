/*
 * Shows the sale page: a grid of sale cities, a countdown, three filter bars (sort, house type,
 * travel dates) and a two-column product list for the selected city. initData reads the launch
 * Intent and creates the GlobalSaleController, then initLayout wires the views and asks the
 * controller for the first city. The controller answers through the GlobalSaleView callbacks
 * below. The city callback builds the product list once, the condition callback fills the two
 * filter lists, and the product callback appends pages. Each filter or city change clears the
 * shown products, shows the loading view and hands the new value to the controller. The four
 * pop-ups are kept mutually exclusive by onClick and closed one at a time by onBackPressed.
 */
package com.syvero.hotel.business.sale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.router.Routers;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup;
import com.syvero.hotel.business.sale.model.SaleSearchConditionItem;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.business.sale.widget.TimeTextView;
import com.syvero.hotel.common.view.FlagTailLayout;
import com.syvero.hotel.common.view.ShareView;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.CityGridAdapter;
import unnamed.ConditionListAdapter;
import unnamed.CollectionUtils2;
import unnamed.DateUtils;
import unnamed.DisplayUtils;
import unnamed.GlobalSaleController;
import unnamed.GlobalSaleLoader;
import unnamed.GlobalSaleView;
import com.syvero.hotel.common.widget.menu.MenuPopup;
import unnamed.ImageDownloadListener;
import unnamed.ImageLoader;
import unnamed.InventoryPopHelper;
import unnamed.ListScrollHelper;
import unnamed.LoginManager;
import callback.ActivityCallbacks;
import unnamed.MessageToast;
import unnamed.ProductItemListener;
import unnamed.ProductListAdapter;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import com.syvero.hotel.business.product.model.ShareSetting;

/**
 * The activity is the view the controller reports to, the listener for the filter bars and the
 * city grid, the date filter listener and the login callback target.
 */
@NBSInstrumented
public class GlobalSaleActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GlobalSaleView, SyveroCalendarFilterView.OnFilterDateListener, ActivityCallbacks {

    /**
     * Alias of the activity itself, used wherever a Context is needed, including for the
     * controller and every adapter.
     */
    private Context mContext = this;

    private TJCommonHeaderWithMenu mHeader;
    /**
     * Backed by mShowCityList, which is cleared and refilled in place, so a notifyDataSetChanged
     * is enough after each refill.
     */
    private CityGridAdapter mCityAdapter;
    /**
     * 倒计时控件
     */
    private TimeTextView countDownTimeView;
    /**
     * 产品列表adapter
     */
    private ProductListAdapter mProductAdapter;
    /**
     * 该城市无产品数据
     */
    private View llyNoProductsData;

    /**
     * A new PopupWindow is built on every share tap; its dismiss listeners read this field, so
     * they always close the latest one.
     */
    private PopupWindow sharePop;

    /**
     * Kept after the pop-up closes so onNewIntent and onActivityResult can pass share results back
     * to it; null until the first share.
     */
    private ShareView shareView;

    /**
     * 库存弹窗
     */
    private PopupWindow inventoryPopView;

    /**
     * Created on the first inventory tap and reused for later ones.
     */
    private InventoryPopHelper mInventoryHelper;

    private GlobalSaleController mController;

    private View topAnimationBar;

    /**
     * Null until the first city callback; it also marks whether the product list, its header
     * spacer and mProductAdapter have been created.
     */
    private ListScrollHelper mActionBarHelper;

    private GridView cityGridView;
    private ListView productListView;
    private TextView sortText, calendarText;
    private ImageView sortIndicator, calendarIndicator;

    /**
     * The same list object is handed to mSortAdapter, so it is only cleared and refilled, never
     * replaced.
     */
    private List<SaleSearchConditionItem.SaleConditionItem> mSortList = new ArrayList<>();
    private PopupWindow mSortPopView;
    private ConditionListAdapter mSortAdapter;
    /**
     * Null means nothing chosen yet; set from the server's isSelected flag or from a tap, and
     * cleared on city change.
     */
    private SaleSearchConditionItem.SaleConditionItem mSelectedSort;
    private PopupWindow mDatePopView;
    private SyveroCalendarFilterView mFilterDateView;

    private TextView houseTypeText;
    private ImageView houseTypeIndicator;
    private PopupWindow mHouseTypePopView;
    private ConditionListAdapter mHouseTypeAdapter;
    /**
     * Same rules as mSelectedSort, for the house-type list.
     */
    private SaleSearchConditionItem.SaleConditionItem mSelectedHouseType;
    private List<SaleSearchConditionItem.SaleConditionItem> mHouseTypeList = new ArrayList<>();

    private View noResultView;
    private View loadingView;

    /**
     * Null until the city callback finds a server-selected city or the user picks one; the date
     * bar refuses to open while it is null.
     */
    private GlobalSaleGroup.GlobalSaleCity mSelectedCity;
    /**
     * What the grid shows: at most six entries of mCityList, then all of mCityListW, then the rest
     * of mCityList.
     */
    private List<GlobalSaleGroup.GlobalSaleCity> mShowCityList = new ArrayList<>();
    /**
     * The two city lists from the controller are only replaced by non-empty results, and both go
     * to AllCityListActivity for the full list.
     */
    private List<GlobalSaleGroup.GlobalSaleCity> mCityList = new ArrayList<>();
    private List<GlobalSaleGroup.GlobalSaleCity> mCityListW = new ArrayList<>();

    /**
     * The chosen travel range; both null means no range, and both are passed on to the detail page
     * as formatted strings.
     */
    private Date minDate, maxDate;

    /**
     * City id and worldwide flag from the Intent, used only for the first loadCity call.
     */
    private int lastCityId = 0;
    private boolean lastWW = false;

    /**
     * True while llyNoProductsData is attached as a list header; checked before adding so it is
     * attached at most once, and reset wherever the header is removed.
     */
    private boolean hasHeaderView = false;

    private String from;

    /**
     * 普通字体的颜色，一般是黑色
     */
    private int mNormalColor;
    /**
     * 高亮字体的颜色，一般是橘色
     */
    private int mSelectedColor;

    /**
     * 开始GlobalSaleActivity
     *
     * @param context   context
     * @param cid       城市id
     * @param isww      是否为全球特卖
     * @param extraData 额外信息
     */
    public static void startActivity(Context context, int cid, boolean isww, Bundle extraData) {
        // The caller's extras are copied after the two fixed keys, so an extraData holding
        // "cityId" or "isWorldwide" overrides them.
        Intent intent = new Intent(context, GlobalSaleActivity.class);
        intent.putExtra("cityId", cid);
        intent.putExtra("isWorldwide", isww);
        if (extraData != null) {
            intent.putExtras(extraData);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_activity);
        // initData must run first because initLayout passes the countdown view to mController and
        // calls loadCity on it.
        initData();
        initLayout();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only relevant after a share was opened; without one there is nothing to forward.
        if (shareView != null) {
            shareView.handleNewIntent(intent);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // For a router launch the worldwide flag comes from the raw URL: a URL containing
            // "specialsaleww" gives true, any other gives false, and the "isWorldwide" extra is
            // ignored.
            String rawUrl = intent.getStringExtra(Routers.KEY_RAW_URL);
            from = intent.getStringExtra("from");
            from = from + "-全球特价";
            // Defaults to 0 when the extra is missing.
            lastCityId = intent.getIntExtra("cityId", 0);
            if (TextUtils.isEmpty(rawUrl)) {
                lastWW = intent.getBooleanExtra("isWorldwide", false);
            } else {
                lastWW = rawUrl.contains("specialsaleww");
            }
        }
        // The controller gets this activity as its view, so every load result comes back through
        // the callbacks further down.
        mController = new GlobalSaleController(mContext, this);
    }

    private void initLayout() {
        // Filter text is drawn in the selected colour while its pop-up is open and back in the
        // normal colour when it closes.
        mNormalColor = getResources().getColor(R.color.black);
        mSelectedColor = getResources().getColor(R.color.orange);
        mHeader = (TJCommonHeaderWithMenu) findViewById(R.id.header_view);
        mHeader.setup(R.drawable.btn_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, "全球特价");
        // The menu starts with home and message only; updateShareSettings adds share once the
        // controller sends a ShareSetting.
        mHeader.getMenuPop().withHome().withMessage().populateItems();
        cityGridView = (GridView) findViewById(R.id.gv_city);
        mCityAdapter = new CityGridAdapter(mContext, mShowCityList);
        cityGridView.setAdapter(mCityAdapter);
        cityGridView.setOnItemClickListener(this);


        countDownTimeView = (TimeTextView) findViewById(R.id.activity_sale_time_countdown);
        // Two header texts are given, one before the sale opens and one while it runs; the
        // controller drives the countdown.
        countDownTimeView.setHeaderTip("距周四开抢:", "距特卖结束:");
        mController.setCountDownView(countDownTimeView);
        // Stays invisible until the first product page arrives.
        countDownTimeView.setVisibility(View.INVISIBLE);

        // Inflated once and reused; it is added and removed as a list header depending on whether
        // more data exists.
        llyNoProductsData = LayoutInflater.from(mContext).inflate(R.layout.layout_no_global_sale_products, null);
        productListView = (ListView) findViewById(R.id.lv_global_sale);
        View listViewHeader = new View(mContext);
        listViewHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(mContext, 40f)));
        // A blank 40dp view is added as a footer, so the list gets 40dp of empty space below its
        // last row.
        productListView.addFooterView(listViewHeader);

        loadingView = findViewById(R.id.progressBar_loading);
        noResultView = findViewById(R.id.noResultView);

        sortText = (TextView) findViewById(R.id.tv_sort_text);
        sortIndicator = (ImageView) findViewById(R.id.iv_arrow_sort);
        ((View) sortText.getParent()).setOnClickListener(this);
        calendarText = (TextView) findViewById(R.id.tvDate);
        ((View) calendarText.getParent()).setOnClickListener(this);
        calendarIndicator = (ImageView) findViewById(R.id.ivDate);

        houseTypeText = (TextView) findViewById(R.id.tv_house_type_text);
        ((View) houseTypeText.getParent()).setOnClickListener(this);
        houseTypeIndicator = (ImageView) findViewById(R.id.iv_arrow_house_type);

        hasHeaderView = false;
        // Start state: loading shown, list and no-result hidden.
        handleResultVisibility(false, true, false);

        // Starts the first load with the ids read from the Intent; results arrive through
        // onGlobalCitySuccess and the other callbacks.
        mController.loadCity(lastCityId, lastWW);

        // The pop-ups are built here and bound to mSortList and mHouseTypeList, which the
        // condition callback later fills.
        initSortPopView();
        initDatePickPopView();
        initHouseTypePopView();
    }

    /**
     * 根据是否仅显示ListView，如果否，是否显示数据加载中还是不显示任何东西
     *
     * @param pros      是否仅显示ListView
     * @param showLoad  是否显示数据加载中的loading view
     * @param showNotes 是否显示无该条件的产品的提示语
     */
    private void handleResultVisibility(boolean pros, boolean showLoad, boolean showNotes) {
        // Three combinations are used: (false, true, false) for loading, (true, false, false) for
        // the list and (false, false, true) for the no-result view after an empty result or an
        // error.
        noResultView.setVisibility(showNotes ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(showLoad ? View.VISIBLE : View.GONE);
        productListView.setVisibility(pros ? View.VISIBLE : View.GONE);
    }

    /**
     * 首次拿到城市数据时初始化顶部栏和产品列表，cityNum 为城市分区数
     */
    private void initCityAndProductListIfNecessary(int cityNum) {
        // Runs only once, so a later city callback with a different section count keeps the first
        // top-bar height.
        if (mActionBarHelper == null) {
            topAnimationBar = findViewById(R.id.globalSale_top);

            mActionBarHelper = new ListScrollHelper(mContext).setListView(productListView)
                    .setTopBar(topAnimationBar)
                    .setTopBarHeight(DisplayUtils.dp2px(mContext, cityNum == 2 ? 70f : 35f))
                    .build();

            View headerView = new View(mContext);
            // The spacer is the top bar height plus 35dp, for example 70 + 35 = 105dp with two
            // city sections, so the first row starts below that area.
            headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mActionBarHelper.getTopBarHeight() + DisplayUtils.dp2px(mContext, 35f)));
            productListView.addHeaderView(headerView);

            // Starts empty; pages are appended in onGlobalProductSuccess and cleared on every city
            // or filter change.
            mProductAdapter = new ProductListAdapter(mContext, new ArrayList<SalesProduct>());
            mProductAdapter.setColumnCount(2);
            mProductAdapter.setProductItemListener(mOnSaleProductClickListener);
            mProductAdapter.setController(mController);

            productListView.setAdapter(mProductAdapter);

        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The controller resumes first, then reconciles the products already shown and the list is
        // redrawn; both are skipped while no adapter exists yet.
        mController.onResume();
        if (mProductAdapter != null) {
            mController.syncProducts(mProductAdapter.getProducts());
            mProductAdapter.notifyDataSetChanged();
        }

        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and destroy are passed to the controller, which owns the countdown and the loads.
        mController.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mController.onDestroy();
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

    @Override
    public void onBackPressed() {
        // Back closes one pop-up per press, checking date, sort, house type and then inventory;
        // only when none is showing does the activity handle back normally.
        if (mDatePopView != null && mDatePopView.isShowing()) {
            mDatePopView.dismiss();
        } else if (mSortPopView != null && mSortPopView.isShowing()) {
            mSortPopView.dismiss();
        } else if (mHouseTypePopView != null && mHouseTypePopView.isShowing()) {
            mHouseTypePopView.dismiss();
        } else if (inventoryPopView != null && inventoryPopView.isShowing()) {
            inventoryPopView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llyRight:
                // The date bar needs a selected city, because the date pop-up reads its isww flag
                // to choose the first selectable day.
                if (mSelectedCity != null) {
                    // An open sort or house-type pop-up is closed first so that at most one filter
                    // pop-up shows at a time.
                    if (mSortPopView != null && mSortPopView.isShowing()) {
                        showOrDismissSortPopView();
                    }
                    if (mHouseTypePopView != null && mHouseTypePopView.isShowing()) {
                        showOrDismissHouseTypePopView();
                    }
                    showOrDismissDatePickPopView();
                } else {
                    MessageToast.makeText(mContext, "还没准备好呢~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llyHotelType:
                // The house-type and sort bars open only once their condition lists hold items;
                // before that a toast is shown instead.
                if (CollectionUtils2.isNotEmpty(mHouseTypeList)) {
                    if (mSortPopView != null && mSortPopView.isShowing()) {
                        showOrDismissSortPopView();
                    }
                    if (mDatePopView != null && mDatePopView.isShowing()) {
                        showOrDismissDatePickPopView();
                    }
                    showOrDismissHouseTypePopView();
                } else {
                    MessageToast.makeText(mContext, "还没准备好呢~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llySort:
                if (CollectionUtils2.isNotEmpty(mSortList)) {
                    if (mDatePopView != null && mDatePopView.isShowing()) {
                        showOrDismissDatePickPopView();
                    }
                    if (mHouseTypePopView != null && mHouseTypePopView.isShowing()) {
                        showOrDismissHouseTypePopView();
                    }
                    showOrDismissSortPopView();
                } else {
                    MessageToast.makeText(mContext, "还没准备好呢~", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 更新分享菜单
     */
    private void updateShareSettings(final ShareSetting shareSetting) {
        MenuPopup menuPop = mHeader.getMenuPop();
        // The menu is rebuilt from scratch each time; clearItems keeps repeated updates from
        // stacking duplicate entries.
        if (shareSetting != null) {
            menuPop.clearItems();
            menuPop.withHome().withMessage().withShare().populateItems();
            // The listener captures this call's setting, so a later update replaces which setting
            // is shared.
            menuPop.setOnShareClickListener(new MenuPopup.OnShareClickListener() {
                @Override
                public void onShareClick() {
                    toShare(shareSetting);
                }
            });
        } else {
            menuPop.clearItems();
            menuPop.withHome().withMessage().populateItems();
        }
    }

    private void toShare(ShareSetting setting) {
        // A fresh ShareView is built per share, with the channels and result flag from the
        // setting.
        shareView = new ShareView(this, true, setting.getEnumAppShareChannel());
        shareView.setReturnSuccess(setting.isReturnShareResult());
        shareView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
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
        shareView.setShareMessage(setting.getShareMessage());
        // With isAppendShareUser set and a logged-in user of id 42, a base URL ".../p" becomes
        // ".../p?uid=42"; when logged out the base URL is used unchanged.
        String shareUrl = setting.isAppendShareUser() ? appendUserId(setting.getShareUrl()) : setting.getShareUrl();
        shareView.setUnitUrl(shareUrl);
        shareView.setImgUrl(setting.getShareImageUrl());

        ImageLoader.download(mContext, setting.getShareImageUrl(), new ImageDownloadListener() {
            @Override
            public void onDownloadStart(String url, long contextId) {

            }

            @Override
            public void onDownloadComplete(String url, Bitmap image, long contextId) {
            }

            @Override
            public void onDownloadFailure(String url, long contextId) {
            }
        });
        shareView.setShareTittle(setting.getShareTitle());
        shareView.setDescription(setting.getShareDescription());
        ((FlagTailLayout) shareView.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePop.dismiss();
            }
        });
        // Full-screen and focusable, so the pop-up takes touches and key input while shown;
        // outside touches do not dismiss it.
        sharePop = new PopupWindow(shareView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        sharePop.setFocusable(true);
        sharePop.setTouchable(true);
        sharePop.setOutsideTouchable(false);
        sharePop.setAnimationStyle(R.style.popwin_anim_style);
        sharePop.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_bg));
        sharePop.update();
        // Shown over the decor view at the bottom-right corner with no offset.
        sharePop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    private String appendUserId(String baseUrl) {
        // Reads the login state at call time, so the same setting can give different URLs before
        // and after login.
        return SyveRoApplication.getInstance().isLogin() ?
                (baseUrl + "?uid=" + SyveRoApplication.getInstance().getCurrentUser().userID)
                : baseUrl;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 with RESULT_OK is read as a city pick carrying a serializable "city"
        // extra; every other result is passed to shareView when one exists.
        if (requestCode == 101 && resultCode == RESULT_OK) {// 城市选择的回传
            GlobalSaleGroup.GlobalSaleCity city = (GlobalSaleGroup.GlobalSaleCity) data.getSerializableExtra("city");
            handleNewCitySelected(city);
        } else {// 分享的回传
            if (shareView != null) {
                shareView.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 特卖列表点击事件监听
     */
    private ProductItemListener mOnSaleProductClickListener = new ProductItemListener() {
        // Every pos here indexes mProductAdapter's product list.
        @Override
        public void onInventoryClick(int pos) {
            if (mInventoryHelper == null) {
                mInventoryHelper = new InventoryPopHelper(mContext);
            }

            SalesProduct product = mProductAdapter.getProducts().get(pos);
            if (product != null) {
                // Kept in inventoryPopView so onBackPressed can close it; a null product at pos
                // shows nothing.
                inventoryPopView = mInventoryHelper.createPopup(product, false);
                inventoryPopView.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }

        }

        @Override
        public void onSubscribeClick(int pos) {
            // Subscribing needs a login: logged-out users are sent to login with request code 1,
            // logged-in users go straight to the controller.
            if (!SyveRoApplication.getInstance().isLogin()) {
                toLogin(1);
            } else {
                SalesProduct product = mProductAdapter.getProducts().get(pos);
                mController.subscribeProduct(product);
            }
        }

        @Override
        public void onProductClick(int pos) {
            SalesProduct product = mProductAdapter.getProducts().get(pos);
            toUnitDetail(product);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Placeholder cells act only when named "更多", which opens the full city list; the blank
        // placeholders added in onGlobalCitySuccess do nothing.
        GlobalSaleGroup.GlobalSaleCity city = mCityAdapter.getCity(position);
        if (city.isPlaceHolder) {
            if ("更多".equals(city.cityName)) {
                toMoreCityListActivity();
            }
        } else {
            handleNewCitySelected(city);
        }
    }

    private void handleNewCitySelected(GlobalSaleGroup.GlobalSaleCity city) {
        // Tapping the city already selected changes nothing; a different city, or the first
        // choice, triggers a full reload.
        if (mSelectedCity == null || mSelectedCity.cityId != city.cityId) {
            handleResultVisibility(false, true, false);
            mSelectedCity = city;
            // A synthetic ACTION_CANCEL is sent to the list to end any touch in progress before
            // its data is cleared.
            MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
            productListView.dispatchTouchEvent(motionEvent);
            // The products and the end-of-data header are dropped, and hasHeaderView is reset so
            // the header can be attached again for the new city.
            mProductAdapter.clearProducts();
            productListView.removeHeaderView(llyNoProductsData);
            hasHeaderView = false;
            // Loads the new city, then resets sort, house type and dates, since each city gets its
            // own condition lists from the controller.
            mController.loadCity(mSelectedCity.cityId, mSelectedCity.isww);
            mCityAdapter.setSelectedCityId(mSelectedCity.cityId);
            mCityAdapter.notifyDataSetChanged();
            resetSortWhenChangeCity();
            resetHouseTypeWhenChangeCity();
            resetDateWhenChangeCity(city);
            // The isSelected flags in the grid list are updated so only the new city is marked;
            // onGlobalCitySuccess also reads these flags.
            for (GlobalSaleGroup.GlobalSaleCity city1 : mShowCityList) {
                if (city1.cityId == mSelectedCity.cityId) {
                    city1.isSelected = true;
                } else {
                    city1.isSelected = false;
                }
            }
        }
    }

    /**
     * 查看更多城市
     */
    private void toMoreCityListActivity() {
        // Passes the current city id, or 0 when none is selected, plus both city lists.
        AllCityListActivity.startMeForResult(GlobalSaleActivity.this, mSelectedCity != null ? mSelectedCity.cityId : 0, mCityList, mCityListW, "sale_list");

    }

    @Override
    public void onError(GlobalSaleLoader.LoadErrorType type) {
        // Every error type leads to the same no-result view.
        handleResultVisibility(false, false, true);
    }

    @Override
    public void onGlobalProductSuccess(List<SalesProduct> product, boolean hasMoreData) {
        // The list is shown first; if both this page and the adapter are empty, the view switches
        // back to no-result and the header is dropped.
        handleResultVisibility(true, false, false);
        countDownTimeView.setVisibility(View.VISIBLE);
        if (product.size() == 0 && mProductAdapter.getProducts().size() == 0) {
            handleResultVisibility(false, false, true);
            productListView.removeHeaderView(llyNoProductsData);
        } else {
            // When the controller reports no more data the llyNoProductsData header is attached
            // once; while more data exists it is removed.
            if (!hasMoreData) {
                if (!hasHeaderView) {
                    productListView.addHeaderView(llyNoProductsData);
                    hasHeaderView = true;
                }
            } else {
                productListView.removeHeaderView(llyNoProductsData);
            }

            // A partial page marks the last page. With page size 10: 7 items give remainder 7 and
            // lastPage true, while 10 or 20 give remainder 0 and lastPage false.
            int loadMoreNeeded = product.size() % mController.getPageSize();
            if (loadMoreNeeded > 0 && loadMoreNeeded < mController.getPageSize()) {
                mProductAdapter.setLastPage(true);
            } else {
                mProductAdapter.setLastPage(false);
            }

            // Measured before adding, so only the first page of a fresh list scrolls back to the
            // top.
            boolean fromEmpty = mProductAdapter.getProducts().size() == 0;

            mProductAdapter.addProducts(product);
            mProductAdapter.notifyDataSetChanged();
            if (fromEmpty) {
                productListView.setSelection(0);
            }
            // The top bar is shown after every page, and the helper is told when the list holds
            // exactly one product.
            mActionBarHelper.showTopBar(true, false);
            if (mProductAdapter.getProducts().size() == 1) {
                mActionBarHelper.setSingleItem(true);
            } else {
                mActionBarHelper.setSingleItem(false);
            }
        }
    }


    @Override
    public void onGlobalSearchConditionSuccess(List<SaleSearchConditionItem> conditions) {
        // Null or empty conditions leave both filter lists as they are.
        if (CollectionUtils2.isNotEmpty(conditions)) {
            mSortList.clear();
            mHouseTypeList.clear();
            int length = conditions.size();
            for (int i = 0; i < length; i++) {
                // Groups are sorted by label: a label containing "排序" fills the sort list, one
                // containing "户型" fills the house-type list, and any other group is ignored.
                if (conditions.get(i).label.contains("排序")) {
                    mSortList.addAll(conditions.get(i).items);
                } else if (conditions.get(i).label.contains("户型")) {
                    mHouseTypeList.addAll(conditions.get(i).items);
                }
            }
            if (CollectionUtils2.isNotEmpty(mSortList)) {
                // The first item flagged isSelected becomes the current sort and its label goes on
                // the bar; if none is flagged, the previous choice and text stay.
                if (mSortAdapter != null) {
                    mSortAdapter.notifyDataSetChanged();
                    for (SaleSearchConditionItem.SaleConditionItem item : mSortList) {
                        if (item.isSelected) {
                            mSelectedSort = item;
                            break;
                        }
                    }
                    if (mSelectedSort != null) {
                        sortText.setText(mSelectedSort.label);
                    }
                }
            }
            if (CollectionUtils2.isNotEmpty(mHouseTypeList)) {
                // Same rule as for sort, applied to the house-type bar.
                if (mHouseTypeAdapter != null) {
                    mHouseTypeAdapter.notifyDataSetChanged();
                    for (SaleSearchConditionItem.SaleConditionItem item : mHouseTypeList) {
                        if (item.isSelected) {
                            mSelectedHouseType = item;
                            break;
                        }
                    }
                    if (mSelectedHouseType != null) {
                        houseTypeText.setText(mSelectedHouseType.label);
                    }
                }
            }
        }
    }

    @Override
    public void onGlobalCitySuccess(List<GlobalSaleGroup.GlobalSaleCity> list, List<GlobalSaleGroup.GlobalSaleCity> list1) {
        cityGridView.setVisibility(View.VISIBLE);

        // A null or empty list keeps the previous one, so a partial result does not wipe cities
        // already shown.
        if (CollectionUtils2.isNotEmpty(list)) {
            mCityList = list;
        }

        if (CollectionUtils2.isNotEmpty(list1)) {
            mCityListW = list1;
        }

        // The "more" state is set when mCityList has over six cities or mCityListW has six or
        // more; for example 7 and 0 gives true, 6 and 5 gives false.
        boolean hasMore = mCityList.size() > 6 || mCityListW.size() >= 6;

        // Counts the non-empty lists, giving 0, 1 or 2 grid sections; the same count sets the
        // top-bar height the first time.
        int topSection = mCityList.size() > 0 ? 1 : 0;
        if (mCityListW.size() > 0) {
            topSection++;
        }
        initCityAndProductListIfNecessary(topSection);
        mShowCityList.clear();
        // With 8 cities in mCityList and 3 in mCityListW the grid shows cities 1 to 6, then the 3
        // from mCityListW, then cities 7 and 8.
        if (mCityList.size() > 6) {
            mShowCityList.addAll(mCityList.subList(0, 6));
            mShowCityList.addAll(mCityListW);
            mShowCityList.addAll(mCityList.subList(6, mCityList.size()));
        } else {

            // When both lists are present, mCityList itself is padded with blank placeholders up
            // to six, so mCityListW starts at grid position 6; for example 4 cities get 2
            // placeholders.
            if (mCityList.size() > 0 && mCityListW.size() > 0) {
                int length = 6 - mCityList.size();
                for (int i = 0; i < length; i++) {
                    mCityList.add(GlobalSaleGroup.GlobalSaleCity.getPlaceHolder(""));
                }
            }

            mShowCityList.addAll(mCityList);
            mShowCityList.addAll(mCityListW);
        }

        // A server-flagged city is used as the default only when the user has not picked one yet.
        if (mSelectedCity == null) {
            for (GlobalSaleGroup.GlobalSaleCity city : mShowCityList) {
                if (city.isSelected) {
                    mSelectedCity = city;
                    break;
                }
            }
        }

        mCityAdapter.setSectionInfo(hasMore, topSection);
        // Passes 0 when no city is selected.
        mCityAdapter.setSelectedCityId(mSelectedCity != null ? mSelectedCity.cityId : 0);
        mCityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShareSettingUpdate(ShareSetting shareSetting) {
        updateShareSettings(shareSetting);
    }

    @Override
    public void onSecKillProductNeedsNotify() {
        // Redraws the shown rows when the controller reports a change in the flash-sale products.
        mProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSecKillStateChange(EnumSecKillState oldState, EnumSecKillState newState) {
        // Only the new state is used; the adapter takes it for drawing the rows.
        mProductAdapter.setSecKillState(newState);
    }

    /**
     * 跳转到详情
     */
    private void toUnitDetail(SalesProduct salesProduct) {
        if (salesProduct != null) {
            String minDateStr = null, maxDateStr = null;
            // Each date is formatted with the application's DATE_FORMAT; a missing date is passed
            // as null.
            if (minDate != null) {
                minDateStr = SyveRoApplication.DATE_FORMAT.format(minDate);
            }
            if (maxDate != null) {
                maxDateStr = SyveRoApplication.DATE_FORMAT.format(maxDate);
            }

            HouseDetailActivity.startMe(GlobalSaleActivity.this, salesProduct.unitId, minDateStr, maxDateStr, true,
                    salesProduct.activityInfo, null);
        }
    }

    /**
     * start the login activity
     *
     * @param requestCode requestCode
     */
    private void toLogin(int requestCode) {
        // Quick login is used when it is both enabled and available; otherwise a login dialog is
        // shown, and isAdded guards against showing it twice.
        if (SyveRoApplication.getInstance().isQuickLoginEnabled() && LoginManager.getInstance().isAvailable()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isQuickLoginDialog", true);
            // The callback and request code are stored before the login activity opens, so the
            // result can come back to this activity.
            LoginManager.getInstance().setLoginCallback(GlobalSaleActivity.this, requestCode);
            LoginMobileActivity.startMe(GlobalSaleActivity.this, bundle);
        } else {
            QuickLoginRegDialog quickLoginDialog = new QuickLoginRegDialog();
            quickLoginDialog.setIQuickLoginSuccessInterface(GlobalSaleActivity.this, requestCode);
            if (!quickLoginDialog.isAdded()) {
                quickLoginDialog.show(GlobalSaleActivity.this.getSupportFragmentManager(),
                        quickLoginDialog.getClass().getName());
            }
        }
    }

    /**
     * 显示或隐藏日期选择弹窗
     */
    private void showOrDismissDatePickPopView() {
        if (mDatePopView == null) {
            initDatePickPopView();
        }

        if (mDatePopView.isShowing()) {
            mDatePopView.dismiss();
        } else {
            // The calendar's first selectable day is tomorrow for a worldwide city and today
            // otherwise; 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int.
            Time now = new Time(DateUtils.TIME_ZONE.getID());
            // 全球特卖从次日开始可选
            if (mSelectedCity.isww) {
                now.set(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
            } else {
                now.set(System.currentTimeMillis());
            }
            mFilterDateView.setStartTime(now);
            // Reapplies the stored range each time it opens, so a dismissed pop-up shows the last
            // confirmed dates.
            mFilterDateView.setDate(minDate, maxDate);
            mFilterDateView.requestLayout();
            mDatePopView.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);

            calendarIndicator.setImageResource(R.drawable.global_sale_arrow_up);
            calendarText.setTextColor(mSelectedColor);
        }
    }

    /**
     * 时间选择提示框的初始化
     */
    private void initDatePickPopView() {
        View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_date_new, null);
        mFilterDateView = (SyveroCalendarFilterView) popupWindowView.findViewById(R.id.calendarNew);
        mFilterDateView.setOnFiltertDateListener(this);

        // Height is the screen minus the status bar, minus 40dp and minus 1px; for example 1920 -
        // 60 - 120 - 1 = 1739 when 40dp is 120px.
        int h = new DisplayUtils(mContext).getScreenHeight() - DisplayUtils.getStatusBarHeight(mContext) - DisplayUtils.dp2px(mContext, 40f) - 1;
        mDatePopView = new PopupWindow(popupWindowView, FrameLayout.LayoutParams.MATCH_PARENT, h);
        mDatePopView.setAnimationStyle(R.style.popwin_anim_style);
        // Runs on every dismissal path (back, toggle or date pick), so the bar's colour and arrow
        // are always restored.
        mDatePopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                calendarText.setTextColor(mNormalColor);
                calendarIndicator.setImageResource(R.drawable.global_sale_arrow_down);
            }
        });
    }

    /**
     * 显示或隐藏排序弹窗
     */
    private void showOrDismissSortPopView() {
        if (mSortPopView == null) {
            initSortPopView();
        }

        // One method both opens and closes the pop-up; the dismiss listener restores the bar's
        // look.
        if (mSortPopView.isShowing()) {
            mSortPopView.dismiss();
        } else {
            mSortPopView.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
            sortIndicator.setImageResource(R.drawable.global_sale_arrow_up);
            sortText.setTextColor(mSelectedColor);
        }
    }

    private void showOrDismissHouseTypePopView() {
        if (mHouseTypePopView == null) {
            initHouseTypePopView();
        }

        if (mHouseTypePopView.isShowing()) {
            mHouseTypePopView.dismiss();
        } else {
            mHouseTypePopView.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
            // Arrow up and selected colour mark the open pop-up; the dismiss listener set in
            // initHouseTypePopView undoes both.
            houseTypeIndicator.setImageResource(R.drawable.global_sale_arrow_up);
            houseTypeText.setTextColor(mSelectedColor);
        }
    }

    private void initSortPopView() {
        FrameLayout contentView = new FrameLayout(mContext);
        contentView.setBackgroundColor(getResources().getColor(R.color.global_sale_action_content_background));
        ListView listView = new ListView(mContext);
        listView.setDivider(getResources().getDrawable(R.color.big_divider));
        listView.setDividerHeight(1);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(onSortItemClickListener);
        mSortAdapter = new ConditionListAdapter(mContext, mSortList);
        // Both condition adapters use display type 3 (the selected row highlighted).
        mSortAdapter.setDisplayType(3);
        listView.setAdapter(mSortAdapter);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The list sits at the bottom of the frame; the rest of the frame is background.
        layoutParams.gravity = Gravity.BOTTOM;
        contentView.addView(listView, layoutParams);

        // A tap on the background outside the list goes through the toggle, which closes the open
        // pop-up.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrDismissSortPopView();
            }
        });

        // Same height rule as the date pop-up.
        int h = new DisplayUtils(mContext).getScreenHeight() - DisplayUtils.getStatusBarHeight(mContext) - DisplayUtils.dp2px(mContext, 40f) - 1;
        mSortPopView = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, h);
        mSortPopView.setAnimationStyle(R.style.popwin_anim_style);
        mSortPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortIndicator.setImageResource(R.drawable.global_sale_arrow_down);
                sortText.setTextColor(mNormalColor);
            }
        });
    }

    private void initHouseTypePopView() {
        FrameLayout contentView = new FrameLayout(mContext);
        contentView.setBackgroundColor(getResources().getColor(R.color.global_sale_action_content_background));
        ListView listView = new ListView(mContext);
        listView.setDivider(getResources().getDrawable(R.color.big_divider));
        listView.setDividerHeight(1);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(onHouseTypeItemClickListener);
        mHouseTypeAdapter = new ConditionListAdapter(mContext, mHouseTypeList);
        mHouseTypeAdapter.setDisplayType(3);
        listView.setAdapter(mHouseTypeAdapter);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        contentView.addView(listView, layoutParams);

        // As in the sort pop-up, a tap outside the list closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrDismissHouseTypePopView();
            }
        });

        int h = new DisplayUtils(mContext).getScreenHeight() - DisplayUtils.getStatusBarHeight(mContext) - DisplayUtils.dp2px(mContext, 40f) - 1;
        mHouseTypePopView = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, h);
        mHouseTypePopView.setAnimationStyle(R.style.popwin_anim_style);
        mHouseTypePopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                houseTypeIndicator.setImageResource(R.drawable.global_sale_arrow_down);
                houseTypeText.setTextColor(mNormalColor);
            }
        });
    }

    private AdapterView.OnItemClickListener onSortItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pop-up is closed first; the rest runs only when no sort was chosen yet or the
            // tapped item differs from the current one.
            SaleSearchConditionItem.SaleConditionItem item = mSortList.get(position);
            showOrDismissSortPopView();
            if (mSelectedSort == null || ((mSelectedSort != null && mSelectedSort.value != item.value))) {
                mSelectedSort = item;
                for (SaleSearchConditionItem.SaleConditionItem each : mSortList) {
                    // Every item's isSelected flag is recomputed by value equality, so exactly the
                    // items matching the chosen value are marked.
                    each.isSelected = each.value.equals(mSelectedSort.value);
                }
                mSortAdapter.notifyDataSetChanged();
                handleResultVisibility(false, true, false);
                // The new sort goes to the controller, and the old products and end-of-data header
                // are cleared while loading shows.
                mController.setSort(mSelectedSort.value);
                mProductAdapter.clearProducts();
                productListView.removeHeaderView(llyNoProductsData);
                hasHeaderView = false;
                sortText.setText(mSelectedSort.label);
            }
        }
    };

    private AdapterView.OnItemClickListener onHouseTypeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same flow as the sort listener, applied to the house-type list and the controller's
            // house-type setting.
            SaleSearchConditionItem.SaleConditionItem item = mHouseTypeList.get(position);
            showOrDismissHouseTypePopView();
            if (mSelectedHouseType == null || ((mSelectedHouseType != null && mSelectedHouseType.value != item.value))) {
                mSelectedHouseType = item;
                for (SaleSearchConditionItem.SaleConditionItem each : mHouseTypeList) {
                    each.isSelected = each.value.equals(mSelectedHouseType.value);
                }
                mHouseTypeAdapter.notifyDataSetChanged();
                handleResultVisibility(false, true, false);
                mController.setHouseType(mSelectedHouseType.value);
                mProductAdapter.clearProducts();
                productListView.removeHeaderView(llyNoProductsData);
                hasHeaderView = false;
                houseTypeText.setText(mSelectedHouseType.label);
            }
        }
    };

    /**
     * 切换城市时重置排序
     */
    private void resetSortWhenChangeCity() {
        // The list is cleared in place so the shared adapter shows nothing until the new city's
        // conditions arrive.
        mSelectedSort = null;
        sortText.setText("默认排序");
        mSortList.clear();
        if (mSortAdapter != null) {
            mSortAdapter.notifyDataSetChanged();
        }
    }

    private void resetHouseTypeWhenChangeCity() {
        mSelectedHouseType = null;
        houseTypeText.setText("户型");
        mHouseTypeList.clear();
        if (mHouseTypeAdapter != null) {
            mHouseTypeAdapter.notifyDataSetChanged();
        }
    }

    private void resetDateWhenChangeCity(GlobalSaleGroup.GlobalSaleCity city) {
        // Both dates are cleared and the bar goes back to its default text "出游时间".
        minDate = null;
        maxDate = null;
        calendarText.setText("出游时间");
    }

    @Override
    public void onDateRangeSelected(Date min, Date max) {
        // The pop-up closes first; picking the same range as before reloads nothing. With no
        // stored range minDate is null, equals returns false, and the first pick always goes
        // through.
        showOrDismissDatePickPopView();
        if (min.equals(minDate) && max.equals(maxDate)) {
            return;
        }
        maxDate = max;
        minDate = min;
        // The bar shows "MM.dd-MM.dd", for example "03.05-03.08".
        calendarText.setText(getDateStr(minDate, maxDate));
        // The new range goes to the controller, and the list is cleared and set to loading as for
        // the other filters.
        mController.setDateRange(minDate, maxDate);
        mProductAdapter.clearProducts();
        productListView.removeHeaderView(llyNoProductsData);
        hasHeaderView = false;
        handleResultVisibility(false, true, false);
    }

    private String getDateStr(Date min, Date max) {
        StringBuffer stringBuffer = new StringBuffer();
        // Returns an empty string unless both dates are set.
        if (min != null && max != null) {
            String minStr = DateUtils.format(min, "MM.dd");
            String maxStr = DateUtils.format(max, "MM.dd");
            stringBuffer.append(minStr).append("-").append(maxStr);
        }
        return stringBuffer.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded by the tracing library and then handled normally.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onQuickLoginSuccess(int requestCode) {

    }
}
