/*
 * Shows the logged-in user's current stay: a header with picture, hotel name and dates, a weather
 * pager with dot indicators, a two-column grid of info cells, and surrounding-feature tiles. Data
 * comes from a per-user cache first. If the cache is empty or unusable, a network request runs,
 * and a successful response is written back to the cache before the page is built.
 * setDataFromResponseModel makes the first order in the list current, and every builder then reads
 * mCurrentOrderTips. Choosing another order through reSelectOrderTips swaps that field and
 * rebuilds the order-dependent sections. Static helpers read and write the cache, decide whether
 * the page may open, and ask a service to fetch the data.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.base.net.TJAPIError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.product.UnitMapActivity;
import com.syvero.hotel.common.view.PersonalScrollView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.TMSVRequset;
import com.syvero.hotel.dal.request;
import com.syvero.hotel.model.EnumSurroundingType;
import com.syvero.hotel.model.GetOrderTips.GetOrderTipsContent;
import com.syvero.hotel.model.GetOrderTips.GetOrderTipsResponse;
import com.syvero.hotel.model.OrderTips;
import com.syvero.hotel.model.Surrounding;
import com.syvero.hotel.model.SurroundingFeature;
import com.syvero.hotel.model.UnitNavigation;
import com.syvero.hotel.model.WeatherInfo;
import com.syvero.hotel.model.unitDetail;
import com.syvero.hotel.model.user;

import androidx.viewpager.widget.PagerAdapter;
import unnamed.CacheUtil;
import unnamed.ClickTracker;
import unnamed.DateUtil;
import unnamed.DensityUtils;
import unnamed.DialogHelper;
import unnamed.FontHelper;
import com.android.volley.Response;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.Logger;
import com.android.volley.VolleyError;
import unnamed.ScreenUtil;
import unnamed.StringUtils;

public class HouseKeeperActivity extends BaseLoginRequiredActivity implements OnClickListener {
    /**
     * Event id for every click-tracking call from the cells and the surroundings tiles; the second
     * argument carries the cell's own label.
     */
    private final String mStatsId = "ordertipsclick";
    /**
     * Prefix of the cache key; getCacheKey appends the current user's userID, so each user's
     * cached response is stored separately (user 42 gives "housekeeper_result42").
     */
    public static final String CACHE_KEY_DATA = "housekeeper_result";
    private static final String TAG = HouseKeeperActivity.class.getName();
    private static final int WEATHER_SWITCH_INTERVAL = 3000;// 天气切换时间间隔3秒

    private Activity mContext;
    /**
     * Full response content; its list feeds the order-selection dialog and decides whether the
     * header shows the selection button.
     */
    private GetOrderTipsContent mOrderTipsContent;
    /**
     * The order that every section reads from; it stays null until setDataFromResponseModel finds
     * a non-empty list, so builders may run only after ensureDataExists has passed.
     */
    private OrderTips mCurrentOrderTips;
    /**
     * Index passed to the selection dialog for preselection; it is set only from the launching
     * intent's "position" extra and otherwise stays 0.
     */
    private int mCurrentOrderTipsPosition = 0;
    private user mUser;
    private PersonalScrollView mScrollContainer;
    private TJCommonHeader mTopHeader;
    /**
     * Created on the first request to show it, then reused; reSelectOrderTips hides it after a
     * choice.
     */
    private Dialog mOrderSelectDialog;

    private ViewGroup mMainLayout;
    private ViewGroup mContentLayout;

    private ImageView mWelcomeInfoPic;
    private TextView mWelcomeInfoHotel;
    private TextView mWelcomeInfoCheckInOut;

    private LinearLayout souroundingFeatureLayout;

    /**
     * Pixel value of 1dp, applied as both the left and right margin of each indicator dot.
     */
    private int mGalleryDotImgLeftRightMargin;
    private ViewPager mWeatherInfoDetailViewPager;
    private ViewGroup mWeatherInfoDotPicLayout;
    /**
     * One dot per weather entry, rebuilt by setGalleryDotImageViews; its length bounds the
     * highlight loop and the modulo in onPageSelected.
     */
    private ImageView[] mWeatherInfoDotImgs;
    private LinearLayout mSectionLayout;

    /**
     * Fixed layout entries that are wired to this activity's onClick and told apart there by view
     * id.
     */
    private View food;
    private View scenicSite;
    private View shopping;
    private View entertainment;


    ViewGroup mProgressView;
    private ViewGroup mWeatherInfoLayout;
    private TextView mTxtSurroundings;

    private WeatherGalleryAdapter mWeatherGalleryAdapter;
    /**
     * Cleared after every runnable tick, so a user slide holds back only the next automatic
     * advance.
     */
    private boolean mIsUserSlideWeatherGallery = false;

    private boolean mIsAutoSlideWeatherGallery = true;
    /**
     * Set false while reSelectOrderTips rebuilds the page, so gotoNextWeatherGalleryPage does
     * nothing in the middle of a rebuild.
     */
    private boolean mIsWeatherGalleryStarted = false;

    private Handler mHandler = new Handler();
    /**
     * Each run advances the pager one page unless auto-sliding is off or the user slid since the
     * last tick. It then clears the user flag and reposts itself, so once posted it keeps firing
     * every WEATHER_SWITCH_INTERVAL until removed from mHandler.
     */
    private Runnable mWeatherSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsAutoSlideWeatherGallery && !mIsUserSlideWeatherGallery) {
                gotoNextWeatherGalleryPage();
            }

            mIsUserSlideWeatherGallery = false;
            mHandler.postDelayed(this, WEATHER_SWITCH_INTERVAL);
        }
    };
    private TextView mTxtWifiInfo;
    private TextView mTxtContactFront;
    private TextView mTxtMapAndNavigation;
    private TextView mTxtRule;
    private TextView mTxtNoWeatherTips;

    /**
     * Advances with wraparound. With three weather entries and page 2 showing, (2 + 1) % 3 = 0
     * returns to the first page. The size check keeps the modulo from dividing by zero.
     */
    private void gotoNextWeatherGalleryPage() {
        if (mIsWeatherGalleryStarted) {
            if (mCurrentOrderTips.getWeatherList().size() >= 1) {
                int index = (mWeatherInfoDetailViewPager.getCurrentItem() + 1) % mCurrentOrderTips.getWeatherList().size();
                mWeatherInfoDetailViewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * Runs from onCreate and again from RefreshForLogin, so both helpers are written to be called
     * more than once.
     */
    private void initFields() {
        initValueFields();
        initControlFields();
    }

    private void initValueFields() {
        mContext = this;
        // Re-read on every initFields call, so a refresh after login sends the next request for
        // the newly logged-in user.
        mUser = SyveRoApplication.getInstance().getCurrentUser();
        // Converts 1dp to pixels once and stores it for every dot created later.
        mGalleryDotImgLeftRightMargin = DensityUtils.dip2px(mContext, 1);
    }

    private void initControlFields() {
        mTopHeader = (TJCommonHeader) findViewById(R.id.topHeader);

        mWeatherInfoDotPicLayout = (ViewGroup) findViewById(R.id.weatherInfoDotPicLayout);
        mWeatherInfoDetailViewPager = (ViewPager) findViewById(R.id.weatherInfoDetail);

        mSectionLayout = (LinearLayout) findViewById(R.id.sectionLayout);

        mContentLayout = (ViewGroup) findViewById(R.id.contentLayout);
        mWelcomeInfoHotel = (TextView) findViewById(R.id.welcomeInfoHotel);
        mWelcomeInfoCheckInOut = (TextView) findViewById(R.id.welcomeInfoCheckInOut);
        mWelcomeInfoPic = (ImageView) findViewById(R.id.welcomeInfoPic);

        mTxtNoWeatherTips = (TextView) findViewById(R.id.txtNoWeatherTips);

        // The null check keeps a repeated initFields call from creating a second progress view.
        if (mProgressView == null) {
            mProgressView = ScreenUtil.createProgressView(this);
        }

        mWeatherInfoLayout = (ViewGroup) findViewById(R.id.weatherInfoLayout);
        mMainLayout = (ViewGroup) findViewById(R.id.mainLayout);
        mScrollContainer = (PersonalScrollView) findViewById(R.id.scrollContainer);
        souroundingFeatureLayout = (LinearLayout) findViewById(R.id.souroundSection);
        // These four views send their clicks to this activity; onClick routes them by id to
        // toSurroundFeature.
        food = findViewById(R.id.food);
        food.setOnClickListener(this);
        scenicSite = findViewById(R.id.scenicSite);
        scenicSite.setOnClickListener(this);
        shopping = findViewById(R.id.shopping);
        shopping.setOnClickListener(this);
        entertainment = findViewById(R.id.entertainment);
        entertainment.setOnClickListener(this);
    }

    private void initHeaderControl() {
        initTopHeader();
    }

    /**
     * The order of calls matters. Every step reads mCurrentOrderTips, and resetTopHeader also
     * reads mOrderTipsContent. registerHandleEvent attaches the page listener, which indexes
     * mWeatherInfoDotImgs, and setGalleryDotImageViews fills that array. ensureCorrectOrderTips
     * runs last, so an order passed in the intent replaces the default first order and triggers a
     * full rebuild.
     */
    private void initContentControl() {
        initSectionLayout();
        initSurroundingFeature();
        registerHandleEvent();
        resetTopHeader();
        setHeaderImage();
        setHeaderText();
        initWeatherInfo();
        setGalleryDotImageViews();
        ensureCorrectOrderTips();
    }

    /**
     * Acts only when the launching intent carries a serializable "ordertip" extra. The "position"
     * extra (0 when absent, per Bundle.getInt) is kept for the selection dialog. reSelectOrderTips
     * rebuilds the page only if the order number differs from the current one.
     */
    private void ensureCorrectOrderTips() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                OrderTips orderTip = (OrderTips) extras.getSerializable("ordertip");
                if (orderTip != null) {
                    mCurrentOrderTipsPosition = extras.getInt("position");
                    reSelectOrderTips(orderTip);
                }
            }
        }
    }

    private void setHeaderImage() {
        // Clears both the bitmap and the resource first, so the previous order's picture is not
        // left showing while the new URL loads.
        mWelcomeInfoPic.setImageBitmap(null);
        mWelcomeInfoPic.setImageResource(0);

        // The load is tagged with the activity instance; the loaded view is then handed to the
        // scroll container.
        ImageLoader.load(mCurrentOrderTips.getDefaultPictureURL()).tag(HouseKeeperActivity.this)
                .build().into(mWelcomeInfoPic);
        mScrollContainer.setImageView(mWelcomeInfoPic);
    }

    private void setHeaderText() {
        mWelcomeInfoHotel
                .setText("欢迎入住悠居 - " + mCurrentOrderTips.getHotelName());

        // Empty defaults keep the label printable when parsing fails. Because the parses run in
        // sequence, a bad check-out date still leaves the check-in date formatted.
        String checkInDate = "";
        String checkOutDate = "";
        try {
            // Converts the server's year-month-day text into a month-and-day label.
            checkInDate = DateUtil.format(DateUtil.parse(mCurrentOrderTips.getCheckInDate(), "yyyy-MM-dd"), "MM月dd日");
            checkOutDate = DateUtil.format(DateUtil.parse(mCurrentOrderTips.getCheckOutDate(), "yyyy-MM-dd"), "MM月dd日");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mWelcomeInfoCheckInOut.setText("入住 " + checkInDate + "，离店" + checkOutDate);
    }

    /**
     * With a null or empty list, shows the no-weather text and hides both pager and dots. The dots
     * appear only for two or more entries, since a single page needs no indicator. Returns whether
     * any weather exists.
     */
    private boolean ensureWeatherInfo() {
        boolean hasWeatherInfo = false;
        if (mCurrentOrderTips.getWeatherList() == null || mCurrentOrderTips.getWeatherList().size() < 1) {
            mTxtNoWeatherTips.setVisibility(View.VISIBLE);
            mWeatherInfoDotPicLayout.setVisibility(View.GONE);
            mWeatherInfoDetailViewPager.setVisibility(View.GONE);
        } else {
            hasWeatherInfo = true;
            if (mCurrentOrderTips.getWeatherList().size() > 1) {
                mWeatherInfoDotPicLayout.setVisibility(View.VISIBLE);
            } else {
                mWeatherInfoDotPicLayout.setVisibility(View.GONE);
            }
            mTxtNoWeatherTips.setVisibility(View.GONE);
            mWeatherInfoDetailViewPager.setVisibility(View.VISIBLE);
        }
        return hasWeatherInfo;
    }

    /**
     * Rebuilds the dots before re-setting the adapter, so the page listener sees an array sized
     * for the new order. Re-setting the same adapter instance makes the pager reload its pages
     * from the new mCurrentOrderTips.
     */
    private void resetWeatherInfo() {
        setGalleryDotImageViews();
        mWeatherInfoDetailViewPager.setAdapter(mWeatherGalleryAdapter);
        mWeatherInfoDetailViewPager.setCurrentItem(0);
        ensureWeatherInfo();
    }

    /**
     * Highlights the dot at index and unfocuses the rest; it relies on the layout children being
     * the same views, in the same order, as mWeatherInfoDotImgs.
     */
    private void setWeatherGalleryDotImg(int index) {
        for (int i = 0; i < mWeatherInfoDotImgs.length; i++) {
            if (i == index) {
                ((ImageView) mWeatherInfoDotPicLayout.getChildAt(i))
                        .setImageResource(R.drawable.shape_ring_focused);
            } else {
                ((ImageView) mWeatherInfoDotPicLayout.getChildAt(i))
                        .setImageResource(R.drawable.shape_ring_unfocused);
            }
        }
    }

    /**
     * Lays out the cells two per row. noData tracks how many cells are in the current row, and its
     * parity decides when a row is full and gets added. Example: surroundings, rules, wifi, no car
     * gives [surroundings, rules], [wifi, front desk], [map, blank]. Example: only rules plus car
     * gives [rules, front desk], [map, car].
     */
    private void initSectionLayout() {
        mSectionLayout.removeAllViews();

        LinearLayout datasRow = createRowLayout();

        int noData = 0;
        boolean hasSurrounding = false;
        Surrounding surrounding = mCurrentOrderTips.getSurrounding();
        // The surroundings cell appears only when an introduction text exists.
        if (surrounding != null && !StringUtils.isEmpty(surrounding.introduction)) {
            hasSurrounding = true;
        }
        if (hasSurrounding) {
            noData++;
            TextView surroundingTextView = createCellTextView("周边推荐");
            // The listener reads mCurrentOrderTips at click time, so after an order switch it uses
            // whichever order is current then.
            surroundingTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(mContext, mStatsId, "周边推荐", 1);

                    // Wraps the data in a fresh unitDetail because the dialog helper takes that
                    // type; only the surrounding field is filled.
                    unitDetail unitDetail = new unitDetail();
                    unitDetail.surrounding = mCurrentOrderTips.getSurrounding();
                    if (unitDetail.surrounding == null
                            || StringUtils.isEmpty(unitDetail.surrounding.introduction)) {
                        showToast("周边推荐内容为空");
                    } else {
                        DialogHelper.showSurroundingDialog(mContext, unitDetail);
                    }
                }
            });
            datasRow.addView(surroundingTextView);
        }

        boolean hasNotify = false;
        String hotelPrompt = mCurrentOrderTips.getHotelPrompt();
        String hotelRemarks = mCurrentOrderTips.getHotelRemarks();
        // The rules cell appears when either the prompt or the remarks is non-empty, and the
        // dialog receives both.
        if (!StringUtils.isEmpty(hotelPrompt) || !StringUtils.isEmpty(hotelRemarks)) {
            hasNotify = true;
        }

        if (hasNotify) {
            noData++;
            TextView txtRule = createCellTextView("入住规则");
            txtRule.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(mContext, mStatsId, "入住规则", 1);

                    unitDetail unitDetail = new unitDetail();
                    unitDetail.hotelPrompt = mCurrentOrderTips.getHotelPrompt();
                    unitDetail.hotelRemarks = mCurrentOrderTips.getHotelRemarks();
                    if (StringUtils.isEmpty(unitDetail.hotelPrompt)
                            && StringUtils.isEmpty(unitDetail.hotelRemarks)) {
                        showToast("入住规则内容为空");
                    } else {
                        DialogHelper.showRuleDialog(mContext, "入住规则", unitDetail);
                    }
                }
            });
            datasRow.addView(txtRule);
        }

        // Flushes the first row once both cells are in it (2 % 2 == 0) and restarts counting. With
        // neither cell, 0 % 2 == 0 as well, so an empty row is added and a fresh one started.
        if (noData % 2 == 0) {
            mSectionLayout.addView(datasRow);
            datasRow = createRowLayout();
            noData = 0;
        }

        boolean hasWifi = false;
        // Either the network name or the password alone is enough to show the wifi cell.
        if (!StringUtils.isEmpty(mCurrentOrderTips.getWifi())
                || !StringUtils.isEmpty(mCurrentOrderTips.getWifiPWD())) {
            hasWifi = true;
        }

        if (hasWifi) {
            noData++;
            TextView wifiInfo = createCellTextView("wifi密码");
            wifiInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(mContext, mStatsId, "wifi密码", 1);

                    if (StringUtils.isEmpty(mCurrentOrderTips.getWifi())
                            && StringUtils.isEmpty(mCurrentOrderTips.getWifiPWD())) {
                        showToast("WIFI信息为空，请咨询管理公司。");
                    } else {
                        DialogHelper.showWifiDialog(mContext, "wifi密码", mCurrentOrderTips);
                    }
                }
            });
            datasRow.addView(wifiInfo);
        }

        // The hasWifi guard matters. Without wifi, noData is still the value left by the check
        // above. If that value is 0, flushing here would add yet another empty row.
        if (noData % 2 == 0 && hasWifi) {
            mSectionLayout.addView(datasRow);
            datasRow = createRowLayout();
        }

        // Always shown; the hotel phone is passed as both of the helper's first two arguments.
        TextView contactFront = createCellTextView("联系前台");
        contactFront.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(mContext, mStatsId, "联系前台", 1);

                DialogHelper.showCallDialog(mContext,
                        mCurrentOrderTips.getHotelPhone(),
                        mCurrentOrderTips.getHotelPhone(), null, null);
            }
        });
        datasRow.addView(contactFront);
        noData++;

        // Front desk completes the row when it is the second cell, as in [wifi, front desk] or
        // [surroundings, front desk].
        if (noData % 2 == 0) {
            mSectionLayout.addView(datasRow);
            datasRow = createRowLayout();
        }

        // Always shown; the click runs gotoMapAndNavigation, which tracks its own separate event
        // as well.
        TextView mapAndNavigation = createCellTextView("地图&导航");
        mapAndNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(mContext, mStatsId, "地图&导航", 1);

                gotoMapAndNavigation();
            }
        });
        datasRow.addView(mapAndNavigation);
        noData++;

        // 最后一行是否还有未加入的单元格
        boolean hasPendingRow = false;
        // When map completes a row it is added now. Otherwise map sits alone, and the row must
        // still be added at the end.
        if (noData % 2 == 0) {
            mSectionLayout.addView(datasRow);
            datasRow = createRowLayout();
        } else {
            hasPendingRow = true;
        }
        // The car cell either completes map's row or starts a new row of its own. Either way that
        // row now needs adding, which is why hasPendingRow is set.
        if (mCurrentOrderTips.hasCtripCar) {
            TextView carRent = createCellTextView(getString(R.string.carRent));
            carRent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(mContext, mStatsId, "租车用车", 1);
                    toCarRentPage();
                }
            });
            datasRow.addView(carRent);
            noData++;
            hasPendingRow = true;
        }
        // An odd count means a lone cell in the last row. A blank cell with the same weight keeps
        // the lone cell at half width instead of stretching across.
        if (noData % 2 != 0) {
            TextView emptyView = createCellTextView("");
            datasRow.addView(emptyView);
            noData++;
        }
        if (hasPendingRow) {
            mSectionLayout.addView(datasRow);
        }
    }

    /**
     * Opens the generic web page activity on the order's car URL, with the car-rent title and the
     * menu popup hidden.
     */
    private void toCarRentPage() {
        Intent intent = new Intent(this, Webpage.class);
        intent.putExtra("url", mCurrentOrderTips.ctripCarUrl);
        intent.putExtra("title", getString(R.string.carRent));
        intent.putExtra("extra_hide_menu_pop", true);//隐藏菜单
        startActivity(intent);
        Logger.info(TAG, "跳转租车界面");
    }

    /**
     * Builds tiles two per row from integer type codes. Each even index starts a new row, and a
     * last tile at an even index is padded with a blank tile. Example: three codes give [t0, t1]
     * and [t2, blank]. The whole section is hidden when no row was added.
     */
    private void initSurroundingFeature() {
        souroundingFeatureLayout.removeAllViews();
        int[] types = this.mCurrentOrderTips.surroundingType;
        if (types != null && types.length > 0) {
            LinearLayout row = null;
            for (int i = 0; i < types.length; i++) {
                if (i % 2 == 0) {
                    row = new LinearLayout(this);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    souroundingFeatureLayout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                View item = null;
                // Maps the integer code to the enum; each of the four known types gets its own
                // icon, title and click listener.
                switch (EnumSurroundingType.valueOf(types[i])) {
                    case Food://美食
                        item = createSurroundingFeatureItem(R.drawable.ic_surrounding_food, R.string.food);
                        item.setOnClickListener(new SurroundingTypeClickListener(EnumSurroundingType.Food));
                        break;
                    case Scene://景点
                        item = createSurroundingFeatureItem(R.drawable.ic_surrounding_scenicsite, R.string.scenicSite);
                        item.setOnClickListener(new SurroundingTypeClickListener(EnumSurroundingType.Scene));
                        break;
                    case Shopping://购物
                        item = createSurroundingFeatureItem(R.drawable.ic_surrounding_shopping, R.string.shopping);
                        item.setOnClickListener(new SurroundingTypeClickListener(EnumSurroundingType.Shopping));
                        break;
                    case Fun://娱乐
                        item = createSurroundingFeatureItem(R.drawable.ic_surrounding_entertainment, R.string.entertainment);
                        item.setOnClickListener(new SurroundingTypeClickListener(EnumSurroundingType.Fun));
                        break;
                }
                // Zero width plus weight 1 makes the two tiles split the row equally, whatever
                // their text length.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                row.addView(item, layoutParams);
                // True only for a lone final tile, e.g. i = 2 of three codes; the blank tile keeps
                // it at half width.
                if (i == types.length - 1 && i % 2 == 0) {
                    item = createSurroundingFeatureItem(0, 0);
                    layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    row.addView(item, layoutParams);
                }
            }
        }
        if (souroundingFeatureLayout.getChildCount() == 0)
            souroundingFeatureLayout.setVisibility(View.GONE);
        else
            souroundingFeatureLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a centered tile with 24dp of vertical padding. Passing 0 for both ids yields an empty
     * tile, which initSurroundingFeature uses as a filler.
     */
    private View createSurroundingFeatureItem(int iconResId, int titleResId) {
        LinearLayout lay = new LinearLayout(this);
        int padding = DensityUtils.dip2px(this, 24);
        lay.setPadding(0, padding, 0, padding);
        lay.setGravity(Gravity.CENTER);
        TextView item = new TextView(this);
        item.setTextAppearance(this, R.style.txt_black_16);
        if (titleResId != 0)
            item.setText(titleResId);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // The icon sits left of the text, and an icon id of 0 draws nothing.
        item.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        item.setCompoundDrawablePadding(DensityUtils.dip2px(this, 10));
        lay.addView(item);
        return lay;
    }

    /**
     * Builds a tile with a fixed icon and the feature's name, then adds it to row with weight 1. A
     * click listener, which only shows a toast, is attached only when the name is non-empty.
     */
    private void addFeatureItem(LinearLayout row, SurroundingFeature featureItem) {
        LinearLayout item = new LinearLayout(this);
        int padding = DensityUtils.dip2px(mContext, 24);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, padding, 0, padding);
        ImageView imgView = new ImageView(this);
        imgView.setScaleType(ScaleType.CENTER);
        imgView.setImageResource(R.drawable.ic_guarantee0);
        int size = DensityUtils.dip2px(this, 32);
        int margin = DensityUtils.dip2px(this, 10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = margin;
        item.addView(imgView, params);
        TextView textView = new TextView(this);
        textView.setTextAppearance(this, R.style.txt_black_16);
        textView.setText(featureItem.name);
        item.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (StringUtils.isNotEmpty(featureItem.name))
            item.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    showToast("周边特色");
                }
            });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        row.addView(item, layoutParams);
    }

    /**
     * A horizontal row meant to hold two cells of equal weight.
     */
    private LinearLayout createRowLayout() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    /**
     * MATCH_PARENT width with weight 1 lets two cells share a row equally. An empty txt produces
     * the blank filler cell.
     */
    private TextView createCellTextView(String txt) {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        textView.setTextAppearance(mContext, R.style.txt_black_16);
        textView.setGravity(Gravity.CENTER);
        int cellVerticalPadding = DensityUtils.dip2px(mContext, 24);
        textView.setPadding(0, cellVerticalPadding, 0, cellVerticalPadding);
        textView.setText(txt);
        return textView;
    }

    /**
     * Keeps the dot highlight in step with the pager, both when a page is selected and when
     * scrolling settles. The touch listener consumes nothing.
     */
    private void registerHandleEvent() {
        mWeatherInfoDetailViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // The modulo keeps the index inside the dot array; while the adapter count equals
                // the weather list size it leaves the index unchanged.
                index = index % mWeatherInfoDotImgs.length;
                setWeatherGalleryDotImg(index);
                mWeatherInfoDetailViewPager.setCurrentItem(index);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // On settling, re-highlights from the pager's actual current item, which covers
                // drags that end back on the same page.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int index = mWeatherInfoDetailViewPager.getCurrentItem();
                    setWeatherGalleryDotImg(index);
                    mWeatherInfoDetailViewPager.setCurrentItem(index);
                }
            }
        });

        mWeatherInfoDetailViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the pager's own swipe handling
                // still runs.
                return false;
            }
        });
    }

    private void gotoMapAndNavigation() {
        // 添加地图和导航
        Intent intent_map = new Intent(mContext, UnitMapActivity.class);
        // Copies the current order's navigation data into extras for the map activity; a missing
        // traffic text becomes an empty string.
        Bundle bundle_map = new Bundle();
        UnitNavigation navigation = mCurrentOrderTips.getUnitNavigation();
        bundle_map.putLong("unitid", navigation.unitID);
        bundle_map.putDouble("longitude", navigation.longitude);
        bundle_map.putDouble("latitude", navigation.latitude);
        bundle_map.putString("unitname", mCurrentOrderTips.getUnitName());
        bundle_map.putString("unitaddress", navigation.address);
        bundle_map.putString("traffic", StringUtils.isNotEmpty(navigation.traffic) ? navigation.traffic : "");
        intent_map.putExtras(bundle_map);
        // SINGLE_TOP reuses the map activity if it is already on top instead of stacking another
        // instance.
        intent_map.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent_map);

        // Tracked under its own event id, separate from mStatsId.
        ClickTracker.trackClick(mContext, "housekeeperClick", "位置", 1);
    }

    private void initWeatherInfo() {
        // The adapter reads mCurrentOrderTips live, so this one instance serves later order
        // switches; resetWeatherInfo re-sets it to reload.
        mWeatherGalleryAdapter = new WeatherGalleryAdapter();
        mWeatherInfoDetailViewPager.setAdapter(mWeatherGalleryAdapter);

        mWeatherInfoDetailViewPager.setCurrentItem(0);
        ensureWeatherInfo();
    }

    /**
     * Creates one dot per weather entry with the first one focused, matching page 0. An empty or
     * null list returns after clearing the layout, and the array is not touched.
     */
    private void setGalleryDotImageViews() {
        mWeatherInfoDotPicLayout.removeAllViews();
        if (mCurrentOrderTips.getWeatherList() == null || mCurrentOrderTips.getWeatherList().size() < 1) {
            return;
        }

        int galleryImgCount = mCurrentOrderTips.getWeatherList().size();
        mWeatherInfoDotImgs = new ImageView[galleryImgCount];

        mWeatherInfoDotImgs[0] = createDotImg(true);
        mWeatherInfoDotPicLayout.addView(mWeatherInfoDotImgs[0]);
        for (int i = 1; i < galleryImgCount; i++) {
            mWeatherInfoDotImgs[i] = createDotImg(false);
            mWeatherInfoDotPicLayout.addView(mWeatherInfoDotImgs[i]);
        }
    }

    private ImageView createDotImg(boolean isFocused) {
        ImageView newImageView = new ImageView(HouseKeeperActivity.this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only horizontal margins, so the dots sit in a row with 2px-equivalent gaps between them.
        layoutParams.setMargins(mGalleryDotImgLeftRightMargin, 0, mGalleryDotImgLeftRightMargin, 0);
        newImageView.setLayoutParams(layoutParams);

        if (isFocused) {
            newImageView.setImageResource(R.drawable.shape_ring_focused);
        } else {
            newImageView.setImageResource(R.drawable.shape_ring_unfocused);
        }

        return newImageView;
    }

    private void showSelectOrderDlg() {
        // The dialog is built on the first call with the list and position at that moment. Later
        // calls reshow the same dialog without rebuilding it.
        if (mOrderSelectDialog == null) {
            mOrderSelectDialog = DialogHelper.showOrderSelectDialog(this, "订单选择", mOrderTipsContent.getList(), mCurrentOrderTipsPosition);
        } else {
            mOrderSelectDialog.show();
        }
    }

    /**
     * Hides any open selection dialog. When the order number differs, it swaps the current order,
     * rebuilds the order-dependent sections, and then marks the gallery as started.
     */
    public void reSelectOrderTips(OrderTips newOrderTips) {
        if (mOrderSelectDialog != null) {
            mOrderSelectDialog.hide();
        }

        if (mCurrentOrderTips.getOrderNumber() != newOrderTips.getOrderNumber()) {
            // 临时释放掉自动轮播滚动图片
            mIsWeatherGalleryStarted = false;
            mCurrentOrderTips = newOrderTips;
            refreshWholePage();
            // 重新开启轮播图
            mIsWeatherGalleryStarted = true;
        }
    }

    /**
     * Back arrow on the left calls onBackPressed; there is no right button; the title is set.
     */
    private void initTopHeader() {
        mTopHeader.setButtons(R.drawable.arrow_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.onBackPressed();
                    }
                }, 0, null,
                "随身管家");
    }

    /**
     * Hides the header's bottom shadow. With more than one order, it adds an order-selection text,
     * aligned right and centered vertically, to the header panel; the text opens the selection
     * dialog.
     */
    private void resetTopHeader() {
        RelativeLayout headerPanelLayout = (RelativeLayout) mTopHeader.findViewById(R.id.header_panel);

        mTopHeader.setBottomShadowVisible(false);

        if (mOrderTipsContent.getList().size() > 1) {
            RelativeLayout.LayoutParams dialogLayout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            dialogLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            dialogLayout.addRule(RelativeLayout.CENTER_VERTICAL);

            TextView dialogTextView = new TextView(this);
            dialogTextView.setText("订单选择");
            dialogTextView.setPadding(0, 0, 20, 0);
            dialogTextView.setGravity(Gravity.CENTER);
            dialogTextView.setLayoutParams(dialogLayout);
            dialogTextView.setTextAppearance(this, R.style.txt_orange_14);
            headerPanelLayout.addView(dialogTextView);

            dialogTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showSelectOrderDlg();
                }
            });
        }
    }

    private void getDataFromRemote() {
        // The request is built for the user read in initValueFields. Success goes to
        // getHouseKeeperInfoListener and failure to defaultErrorListener, tagged with TAG.
        request req = request.getOrderTipsRequest(mUser);
        post(req,
                GetOrderTipsResponse.class,
                getHouseKeeperInfoListener, defaultErrorListener, TAG);
    }

    private void post(request apiRequest, Class<?> clazz,
                      Response.Listener<?> listener, Response.ErrorListener errorListener,
                      Object tag) {
        if (apiRequest instanceof request) {
            // Wraps the request's type and string form into a typed request that parses into
            // clazz.
            TMSVRequset<?> dataModelRequest = (TMSVRequset<?>) new TMSVRequset(
                    apiRequest.type, apiRequest.toString(),
                    clazz, listener, errorListener);
            // Volley can cancel every queued request that shares this tag.
            dataModelRequest.setTag(tag);
            TJNetworkManager.getInstence().add(dataModelRequest);
        }
    }

    /**
     * 页面Created时调用,只会进一次。
     */
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout and fields, then hides content until data arrives. A logged-out user
        // finishes the activity before any cache or network access.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.housekeeper);
        initFields();
        setContentVisible(false);

        if (!SyveRoApplication.getInstance().isLogin()) {
            finish();
            return;
        }

        getDataAndSetControl();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setProgressVisible(boolean isVisible) {
        // 默认可见
        int visibility = View.VISIBLE;
        if (!isVisible) {
            visibility = View.GONE;
        }
        mProgressView.setVisibility(visibility);
    }

    private void setContentVisible(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        mContentLayout.setVisibility(visibility);
    }

    @Override
    public void RefreshForLogin() {
        // After a login, fields are re-initialized so mUser is the new user, and then data is
        // loaded again.
        super.RefreshForLogin();
        initFields();
        getDataAndSetControl();
    }

    /**
     * Refreshes only the parts that depend on the current order. The header, listeners and adapter
     * built in initContentControl stay in place.
     */
    private void refreshWholePage() {
        setHeaderImage();
        setHeaderText();
        resetWeatherInfo();
        initSectionLayout();
        initSurroundingFeature();
    }

    private void getDataAndSetControl() {
        // Cache first. Usable cached content builds the page with no network call; otherwise the
        // page waits on the remote request.
        initHeaderControl();
        if (getDataFromCache()) {
            setProgressVisible(false);
            if (ensureDataExists()) {
                setContentVisible(true);
                initContentControl();
            }
        } else {
            getDataFromRemote();
        }
    }

    /**
     * Returns true only when the cached JSON has errorCode 0 and non-null content. A false result
     * sends getDataAndSetControl to the network.
     */
    private boolean getDataFromCache() {
        boolean hasSetData = false;
        String cachedText = getCachedText();
        if (StringUtils.isEmpty(cachedText)) {
            return hasSetData;
        }

        GetOrderTipsResponse cachedValue = JsonUtils.fromJson(cachedText, GetOrderTipsResponse.class);

        if (cachedValue.errorCode == 0 && cachedValue.content != null) {
            setDataFromResponseModel(cachedValue.content);
            hasSetData = true;
        }
        return hasSetData;
    }

    private Response.Listener<GetOrderTipsResponse> getHouseKeeperInfoListener =
            new Response.Listener<GetOrderTipsResponse>() {
                @Override
                public void onResponse(GetOrderTipsResponse response) {

                    setProgressVisible(false);
                    int errorCode = response.errorCode;
                    // On success with content, the whole response is cached before building, so
                    // the next visit can skip the request. Null content shows a dialog whose
                    // confirm button finishes the activity; a non-zero code toasts the server's
                    // message.
                    if (errorCode == 0) {

                        // 设置控件
                        if (response.content != null) {
                            setCacheText(JsonUtils.toJson(response));
                            setDataFromResponseModel(response.content);
                            if (ensureDataExists()) {
                                setContentVisible(true);
                                initContentControl();
                            }
                        } else {

                            DialogHelper.showMessageDialog(HouseKeeperActivity.this.mContext, "很抱歉，您还没有成功预订悠居公寓，随身管家暂时无法为您提供服务", Gravity.CENTER, "确定", new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    } else {
                        showToast(response.errorMessage);
                    }
                }
            };

    /**
     * Logs every failure. For API errors carrying either login-expired code it clears the stored
     * user, and it toasts for all API errors. The progress view is hidden in every case.
     */
    private Response.ErrorListener defaultErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError response) {

            Logger.error(TAG, "request failed:" + response.getMessage());
            if (response instanceof TJAPIError) {
                if (((TJAPIError) response).errorCode == EnumAPIErrorCode.LoginExpired
                        .getValue()
                        || ((TJAPIError) response).errorCode == EnumAPIErrorCode.LoginExpired1
                        .getValue()) {
                    SyveRoApplication.getInstance().setUser((user) null);
                }
                showToast("很抱歉，随身管家暂时无法提供服务。");
            }

            setProgressVisible(false);
        }

    };


    /**
     * Returns null when no user is logged in; otherwise the prefix plus the userID.
     */
    public static String getCacheKey() {
        return SyveRoApplication.getInstance().getCurrentUser() != null ? CACHE_KEY_DATA + SyveRoApplication.getInstance().getCurrentUser().userID : null;
    }

    public static String getCachedText() {
        // Logged-out users never read a cache entry.
        if (!SyveRoApplication.getInstance().isLogin()) {
            return null;
        }

        return CacheUtil.getCache(HouseKeeperActivity.class,
                getCacheKey());
    }


    //随身管家 页面是否可以进入标识
    public static boolean canEnterPage() {
        // An empty cache returns true, so the page can open and fetch. Cached data that fails to
        // parse, has no content, or has an empty order list returns false.
        boolean canEnter = true;
        String cachedText = getCachedText();
        if (StringUtils.isEmpty(cachedText)) {
            return true;
        }

        // 缓存中只要有数据 就可以显示
        GetOrderTipsResponse cachedValue = JsonUtils.fromJson(cachedText, GetOrderTipsResponse.class);
        if (cachedValue == null) {
            canEnter = false;
        } else if (cachedValue.content == null) {
            canEnter = false;
        } else {
            GetOrderTipsContent content = cachedValue.content;

            if (content.getList() == null || content.getList().size() < 1) {
                canEnter = false;
            }
        }

        return canEnter;
    }

    public static void setCacheText(String resultData) {
        // Writing is skipped when logged out; otherwise the text is stored under the per-user key.
        if (!SyveRoApplication.getInstance().isLogin()) {
            return;
        }

        CacheUtil.putCache(HouseKeeperActivity.class, getCacheKey(),
                resultData);
    }

    @Override
    public void onClick(View v) {
        // Each fixed view tracks its label and opens the matching feature type; toSurroundFeature
        // tracks the same label again after starting the activity.
        int id = v.getId();
        switch (id) {
            case R.id.food:
                ClickTracker.trackClick(mContext, mStatsId, "周边-美食", 1);
                this.toSurroundFeature(EnumSurroundingType.Food);
                break;
            case R.id.scenicSite:
                ClickTracker.trackClick(mContext, mStatsId, "周边-景点", 1);
                this.toSurroundFeature(EnumSurroundingType.Scene);
                break;
            case R.id.shopping:
                ClickTracker.trackClick(mContext, mStatsId, "周边-购物", 1);
                this.toSurroundFeature(EnumSurroundingType.Shopping);
                break;
            case R.id.entertainment:
                ClickTracker.trackClick(mContext, mStatsId, "周边-娱乐", 1);
                this.toSurroundFeature(EnumSurroundingType.Fun);
                break;

            default:
                break;
        }
    }

    /**
     * 轮播图切换适配器
     */
    public class WeatherGalleryAdapter extends PagerAdapter {

        /**
         * Reads the list live from the current order, so after an order switch and adapter reset
         * the page count follows the new list; a null list gives 0 pages.
         */
        @Override
        public int getCount() {
            return mCurrentOrderTips.getWeatherList() == null ? 0 : mCurrentOrderTips.getWeatherList().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its inflated view, so identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object item) {
            container.removeView((View) item);
        }

        /**
         * Inflates without attaching, binds the weather entry at position, and then adds the view
         * to the container itself, as PagerAdapter expects.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup intemView = (ViewGroup) LayoutInflater.from(mContext)
                    .inflate(R.layout.housekeeper_item_weather, container, false);
            WeatherInfo weatherInfo = mCurrentOrderTips.getWeatherList().get(position);

            bindWeatherInfo(intemView, weatherInfo);

            container.addView(intemView);
            return intemView;
        }

        private void bindWeatherInfo(ViewGroup intemView, WeatherInfo weatherInfo) {
            TextView topWeatherInfo = (TextView) intemView.findViewById(R.id.topWeatherInfo);
            // The day character is appended only when the date text lacks it, so values that
            // already end with it are not doubled.
            String dateStr = weatherInfo.getDate().endsWith("日") ? weatherInfo.getDate() : weatherInfo.getDate() + "日";
            String weatherStr = mCurrentOrderTips.getCityName() + "  " + dateStr + "  " + weatherInfo.getWeather();
            topWeatherInfo.setText(weatherStr);

            ImageView weatherPicture = (ImageView) intemView.findViewById(R.id.weatherPicture);
            // The picture starts hidden, and the load is tagged with the adapter rather than the
            // activity.
            weatherPicture.setVisibility(View.GONE);
            ImageLoader.load(weatherInfo.getImg())
                    .tag(WeatherGalleryAdapter.this)
                    .build()
                    .into(weatherPicture);

            // Both temperatures use the typeface from FontHelper.
            Typeface typeFace = FontHelper.getTypeface(mContext);
            TextView txtFirstWeather = (TextView) intemView.findViewById(R.id.txtFirstWeather);
            txtFirstWeather.setTypeface(typeFace);
            txtFirstWeather.setText(weatherInfo.getFirstTemp());

            TextView txtSecondWeather = (TextView) intemView.findViewById(R.id.txtSecondWeather);
            txtSecondWeather.setTypeface(typeFace);
            txtSecondWeather.setText(weatherInfo.getSecondTemp());
        }
    }

    private void setDataFromResponseModel(GetOrderTipsContent content) {
        // Resets both fields first. Null content leaves both null, and an empty list leaves only
        // the current order null; in either case ensureDataExists then rejects the data.
        mOrderTipsContent = null;
        mCurrentOrderTips = null;

        if (content != null) {
            mOrderTipsContent = content;

            if (mOrderTipsContent.getList() != null &&
                    mOrderTipsContent.getList().size() >= 1) {
                // The first order becomes current; a different one can be picked later through the
                // intent or the selection dialog.
                mCurrentOrderTips = mOrderTipsContent.getList().get(0);
            }
        }
    }

    /**
     * Fetching is delegated to SyveRoService with the GetHouseKeeperInfo task id. Failures to start
     * the service are only printed.
     */
    public static void getHouseKeeperInfoFromServerAsync(Context context) {
        try {
            // The service receives the GetHouseKeeperInfo value under the "taskId" extra.
            Bundle extras = new Bundle();
            extras.putInt(
                    "taskId",
                    SyveRoService.EnumTaskValueType.GetHouseKeeperInfo
                            .getValue());
            Intent intent = new Intent(context,
                    SyveRoService.class);
            context.startService(intent.putExtras(extras));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no current order, it shows the no-booking tip and backs out of the page. It returns
     * false so callers skip building the content.
     */
    private boolean ensureDataExists() {
        boolean isValid = true;
        if (mCurrentOrderTips == null) {
            isValid = false;
            showNoDataTips(mContext);
            this.onBackPressed();
        }

        return isValid;
    }

    /**
     * Shows the no-booking message as a toast.
     */
    public static void showNoDataTips(Context context) {
        Toast.makeText(context,
                "很抱歉，您还没有成功预订悠居公寓，随身管家暂时无法为您提供服务",
                5000).show();
    }

    /**
     * 页面Destroyed时调用
     */
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One listener per surroundings tile, holding the type that tile opens.
     */
    class SurroundingTypeClickListener implements View.OnClickListener {
        EnumSurroundingType type;

        public SurroundingTypeClickListener(EnumSurroundingType type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            toSurroundFeature(type);
        }
    }

    private void toSurroundFeature(EnumSurroundingType type) {
        // Passes the current order's hotel id and the type's integer value, then tracks the click
        // under the matching label.
        Intent intent = new Intent(this, SurroundingFeatureActivity.class);
        intent.putExtra("hotelId", this.mCurrentOrderTips.hotelID);
        intent.putExtra("type", type.getValue());
        this.startActivity(intent);
        switch (type) {
            case Food:
                ClickTracker.trackClick(mContext, mStatsId, "周边-美食", 1);
                break;
            case Scene:
                ClickTracker.trackClick(mContext, mStatsId, "周边-景点", 1);
                break;
            case Shopping:
                ClickTracker.trackClick(mContext, mStatsId, "周边-购物", 1);
                break;
            case Fun:
                ClickTracker.trackClick(mContext, mStatsId, "周边-娱乐", 1);
                break;
        }
    }
}
