/*
 * A home-screen search panel that inflates its own layout, sends every child click to itself, and
 * renders the current search state from the AppConfigManager singleton: the domestic or overseas
 * tab, city, check-in and check-out dates, night count, guest count and keyword. When the manager
 * reports a filter change through onFilterChange, the panel hides the locating spinner and
 * re-renders. Each render also sends a network request, and the suggestion groups in its reply
 * feed the keyword marquee. Clicks switch tabs, open the city, calendar or guest screens, start
 * locating, or launch a results screen, and each is followed by a tracking call. Scroll-driven
 * margin changes need setTopAnimatorLayout to have been called first.
 */
package com.syvero.hotel.business.product.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.CheckInPeopleNumberActivity;
import com.syvero.hotel.business.product.HomeCalendarActivity;
import com.syvero.hotel.business.product.HomeSearch4v6_5Activity;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.business.product.search.searchResult.SearchResultReconstitutionActivity;
import com.syvero.hotel.common.net.request.GuessulikeRequestParams;
import com.syvero.hotel.common.net.response.GuessulikeResponse;
import com.syvero.hotel.common.widget.RoundDrawableView;
import com.syvero.hotel.common.widget.rollingText.RollingTextView;
import com.syvero.hotel.dal.ApiHelper;

import java.lang.reflect.Type;
import java.util.List;

import app.calendar.AppConfigManager;
import search.HomeSearchPresenter;
import app.search.SearchConditionHolder;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.EnumSearchUnitSelectionType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import unnamed.DateFormatUtils;
import unnamed.DayCountUtil;
import unnamed.SearchTracker;
import app.util.RequestHeaderBuilder;
import unnamed.DensityUtil;

/**
 * Acts as the click listener for its own children, as a filter-change listener, and as a
 * home-scroll watcher.
 */
public class HomeSearchViewA extends RelativeLayout implements
        View.OnClickListener, AppConfigManager.FilterChangeListener, IHomeScrollWatcher {

    static final long serialVersionUID = -3837137651422444012L;

    private Context mContext;

    private View llySearchContainer;
    private RoundDrawableView rdvBottomBg;
    private View vShadowBottom;

    private ViewGroup mSearchCityLocationLayout;
    private RollingTextView mSearchCityTv;
    private ViewGroup mSearchHomeLocationRootLayot;
    private ViewGroup mSearchLocationLoadingView;
    private TextView mSearchBtn;

    private ViewGroup mSearchDateStartLayout;
    private ViewGroup mSearchDateEndLayout;
    private RollingTextView mStartDateTv;
    private RollingTextView mDateDayTv;
    private RollingTextView mEndDateTv;

    private View mSearchPeopleNumLayout;
    private RollingTextView mPeopleNum;

    private HomeKeywordView hkvKeyword;

    private TextView rdbLocal;
    private TextView rdbWorldWide;

    /**
     * Defaults to true and is passed to the keyword view, the calendar intent and every tracking
     * call.
     */
    private boolean isFromHomeMenu = true;

    /**
     * Stays null until setTopAnimatorLayout is called, and onHomeScroll does nothing while it is
     * null.
     */
    private HomeSearchTopAnimatorLayoutA topAnimatorLayout;

    /**
     * The null check only matters before initView, because the constructor assigns hkvKeyword
     * before anyone outside can call this.
     */
    public void setFromHomeMenu(boolean isFromHomeMenu) {
        this.isFromHomeMenu = isFromHomeMenu;
        if (hkvKeyword != null) {
            hkvKeyword.setIsHomeMenu(isFromHomeMenu);
        }
    }


    /**
     * The layout is inflated into this view first, and initView runs before initEvent because
     * initEvent uses the fields that initView fills in.
     */
    public HomeSearchViewA(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(
                R.layout.view_home_search_a,
                this, true);
        initView();
        initEvent();
    }

    /**
     * Each cast assumes the inflated layout holds a view of that type under that id.
     */
    public void initView() {

        vShadowBottom = findViewById(R.id.v_shadow_bottom);

        rdvBottomBg = (RoundDrawableView) findViewById(R.id.rdv_bottom_bg);
        // Rounds only the bottom corners, with a 16dp radius.
        rdvBottomBg.setBottomRadiusMode(true);
        rdvBottomBg.setBorderRadius(DensityUtil.dpToPx(mContext, 16));

        llySearchContainer = findViewById(R.id.lly_search_container);

        rdbLocal = (TextView) findViewById(R.id.rdb_domestic);
        rdbWorldWide = (TextView) findViewById(R.id.rdb_abroad);
        mSearchCityLocationLayout = (ViewGroup) findViewById(R.id.search_location_content_layout);
        mSearchCityTv = (RollingTextView) findViewById(R.id.search_location_content_tv);

        mSearchHomeLocationRootLayot = (ViewGroup) findViewById(R.id.search_home_location_root_layout);
        mSearchLocationLoadingView = (ViewGroup) findViewById(R.id.search_location_loading_view);

        mSearchDateStartLayout = (ViewGroup) findViewById(R.id.search_start_lay);
        mSearchDateEndLayout = (ViewGroup) findViewById(R.id.search_end_lay);
        mStartDateTv = (RollingTextView) findViewById(R.id.search_start_tv);
        mDateDayTv = (RollingTextView) findViewById(R.id.search_day_night_tv);
        mEndDateTv = (RollingTextView) findViewById(R.id.search_end_tv);
        mSearchPeopleNumLayout = findViewById(R.id.search_people_num_layout);
        mPeopleNum = (RollingTextView) findViewById(R.id.search_people_tv);

        hkvKeyword = (HomeKeywordView) findViewById(R.id.hkv_home_key);

        mSearchBtn = (TextView) findViewById(R.id.search_btn);
    }

    /**
     * All listeners point to this view, and onClick tells them apart by comparing against these
     * fields, so the two date layouts share one branch.
     */
    private void initEvent() {
        rdbLocal.setOnClickListener(this);
        rdbWorldWide.setOnClickListener(this);
        mSearchCityTv.setOnClickListener(this);

        mSearchDateStartLayout.setOnClickListener(this);
        mSearchDateEndLayout.setOnClickListener(this);

        mSearchPeopleNumLayout.setOnClickListener(this);
        mSearchCityLocationLayout.setOnClickListener(this);
        mSearchHomeLocationRootLayot.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
    }


    public void setTopAnimatorLayout(HomeSearchTopAnimatorLayoutA topAnimatorLayout) {
        this.topAnimatorLayout = topAnimatorLayout;
    }

    /**
     * Fetches the singleton on every call, so the value is never cached in this view.
     */
    public AppConfigManager getHomeFilterControler() {
        return AppConfigManager.getInstance();
    }

    /**
     * Exactly one of the city layout and the loading view is visible after each call.
     */
    public void loadingNearbyVisible(boolean show) {
        if (show) {
            mSearchCityLocationLayout.setVisibility(View.GONE);
            mSearchLocationLoadingView.setVisibility(View.VISIBLE);
        } else {
            mSearchCityLocationLayout.setVisibility(View.VISIBLE);
            mSearchLocationLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads all values from the manager up front, then pushes them into the rolling text views,
     * which animate to the new text.
     */
    public void updateSearchContent() {
        AppConfigManager controller = getHomeFilterControler();
        boolean isAbroad = controller.isOverseas();
        String checkInDate = DateFormatUtils.format(controller.getCheckInDate(), "MM.dd");
        String checkOutDate = DateFormatUtils.format(controller.getCheckOutDate(), "MM.dd");
        // For example, a three-night stay gives "共3晚".
        String dayNight = "共" + DayCountUtil.countNights(controller.getCheckInDate(), controller.getCheckOutDate()) + "晚";
        // A null city name becomes an empty string so the length check and comparison below can
        // run.
        String tagetName = controller.getCityName() != null ? controller.getCityName() : "";
        String searchText = controller.getKeyword();
        String peopleText = getPeopleText();

        // INVISIBLE rather than GONE keeps the location button's space in the overseas layout.
        mSearchHomeLocationRootLayot.setVisibility(isAbroad ? View.INVISIBLE : View.VISIBLE);
        // The selected tab gets the white circular background and white text, and the other tab
        // loses its background and uses the main colour.
        rdbWorldWide.setBackgroundResource(isAbroad ? R.drawable.shape_circular_white : 0);
        rdbWorldWide.setTextColor(isAbroad ? Color.WHITE : getResources().getColor(R.color.main_color));
        rdbLocal.setBackgroundResource(!isAbroad ? R.drawable.shape_circular_white : 0);
        rdbLocal.setTextColor(!isAbroad ? Color.WHITE : getResources().getColor(R.color.main_color));

        // Since && binds tighter than ||, the test is "keyword equals the city name" or "keyword
        // is empty"; either case shows six spaces instead of repeating the city.
        if (!TextUtils.isEmpty(searchText) && searchText.equals(tagetName) || TextUtils.isEmpty(searchText)) {
            searchText = "      ";
        }

        // The shown text is read before truncating so it can be compared with the truncated name,
        // and an unchanged city skips the animation.
        String _tagetname = mSearchCityTv.getText().toString().trim();
        // A 12-character name becomes its first 10 characters plus "...", 13 characters in all;
        // replace swaps the whole string because the target is the string itself.
        if (tagetName.length() > 10) {
            tagetName = tagetName.replace(tagetName, tagetName.substring(0, 10) + "...");
        }
        // A suggestion request is sent on every render, and its reply re-renders the keyword view
        // later.
        requestKeyMarqueeView(searchText);
        if (!_tagetname.equals(tagetName)) {
            mSearchCityTv.animateText(tagetName);
        }
        hkvKeyword.setKeyword(searchText);
        hkvKeyword.render();
        mStartDateTv.animateText(checkInDate);
        mEndDateTv.animateText(checkOutDate);
        // "不限" is the fallback from getPeopleText and is shown in grey, while a real guest count
        // is shown in blue.
        if (peopleText.equals("不限")) {
            mPeopleNum.setTextColor(getResources().getColor(R.color.color_666666));
        } else {
            mPeopleNum.setTextColor(getResources().getColor(R.color.text_color_468BEA));
        }
        mPeopleNum.animateText(peopleText);
        mDateDayTv.animateText(dayNight);
    }

    /**
     * Builds the request from the manager's city id, a suggest type of 2 for overseas or 1 for
     * domestic, and keywordTryRecommend set to 1.
     */
    private void requestKeyMarqueeView(final String keyword) {
        GuessulikeRequestParams params = new GuessulikeRequestParams();
        AppConfigManager controller = getHomeFilterControler();
        int cityId = controller.getCityId();
        int keywordSuggestType = controller.isOverseas() ? 2 : 1;
        params.parameter.cityId = cityId;
        params.parameter.keywordSuggestType = keywordSuggestType;
        params.parameter.keywordTryRecommend = 1;
        // The anonymous TypeToken subclass keeps the full generic type so Gson can deserialize the
        // reply.
        Type type = new TypeToken<GuessulikeResponse>() {
            static final long serialVersionUID = 7835647714817187007L;
        }.getType();

        // Headers come from RequestHeaderBuilder, and the URL is looked up in ApiHelper by the
        // params' enum type.
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setParams(params)
                .setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(mContext, new NetCallback() {
                    static final long serialVersionUID = 1440086150793620175L;

                    @Override
                    public void onNetSuccess(Object object, Object param) {
                        try {
                            // The result is cast to GuessulikeContent; any exception here, such as
                            // a failed cast or a null reply, is swallowed and the marquee keeps
                            // its old content.
                            GuessulikeResponse.GuessulikeContent reponse = (GuessulikeResponse.GuessulikeContent) object;
                            List<KeywordSearchSuggestV2.SuggestGroup> suggestList = reponse.recomments;
                            hkvKeyword.setMarquee(suggestList);
                            hkvKeyword.render();
                        } catch (Exception e) {
                        }
                    }

                    // Network errors are ignored, so the marquee stays as it was.
                    @Override
                    public void onNetError(TJError error, Object param) {
                    }
                });
    }

    /**
     * Clears the locating spinner before re-rendering so the city text is visible again.
     */
    @Override
    public void onFilterChange() {
        loadingNearbyVisible(false);
        updateSearchContent();
    }

    @Override
    public void onClick(View v) {
        // Runs for every clicked view before any branch is chosen.
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        // Branches are tested in order against the stored views, and a click from any other view
        // does nothing beyond the call above.
        if (v.equals(rdbLocal)) {
            // The tracking call reads isOverseas after the switch and refresh.
            getHomeFilterControler().setWwMode(false);
            getHomeFilterControler().refresh();

            SearchTracker.trackTabSwitch((BaseActivity) mContext, getHomeFilterControler().isOverseas(), getStatsActLink(), isFromHomeMenu);

        } else if (v.equals(rdbWorldWide)) {
            getHomeFilterControler().setWwMode(true);
            getHomeFilterControler().refresh();

            SearchTracker.trackTabSwitch((BaseActivity) mContext, getHomeFilterControler().isOverseas(), getStatsActLink(), isFromHomeMenu);
        } else if (v.equals(mSearchCityTv)) {
            // The spinner is hidden before leaving for city selection.
            loadingNearbyVisible(false);
            HomeSearch4v6_5Activity.startMe(mContext, "home-搜索框");
            SearchTracker.trackCityClick((BaseActivity) mContext, isFromHomeMenu, getStatsActLink());
        } else if (v.equals(mSearchDateStartLayout) || v.equals(mSearchDateEndLayout)) {
            // Tracking happens before the launch, and the calendar only opens, with request code
            // 33, when the context is an Activity.
            Intent intent = new Intent(getContext(), HomeCalendarActivity.class);
            intent.putExtra("HOME_CALENDAR_FROM_MENU", isFromHomeMenu);
            intent.putExtra("HOME_CALENDAR_STATS_ACT_LINK", getStatsActLink());

            SearchTracker.trackCalendarClick((BaseActivity) mContext, isFromHomeMenu, getStatsActLink());
            if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, 33);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_up,
                        R.anim.slide_out_down);
            }
        } else if (v.equals(mSearchPeopleNumLayout)) {
            CheckInPeopleNumberActivity.startMe(mContext, isFromHomeMenu);
            SearchTracker.trackGuestCountClick((BaseActivity) mContext, isFromHomeMenu, getStatsActLink());
        } else if (v.equals(mSearchCityLocationLayout)
                || v.equals(mSearchHomeLocationRootLayot)) {
            // The spinner and tracking happen only when requestLocation returns true.
            if (HomeSearchPresenter.getInstance(mContext).requestLocation()) {
                loadingNearbyVisible(true);
                SearchTracker.trackLocationClick((BaseActivity) mContext, isFromHomeMenu, getStatsActLink());
            }
        } else if (v.equals(mSearchBtn)) {
            // isNull means there is no city (id 0) and no location. With id 0 and no location, a
            // toast shows and the city picker opens 3000 ms later; with id 0 but a location, a
            // nearby search starts.
            AppConfigManager controler = AppConfigManager.getInstance();
            int cityId = controler.getCityId();
            boolean isLocated = getHomeFilterControler().isLocated();
            boolean isNull = (cityId == 0) && (!isLocated);
            if (isNull) {
                Toast.makeText(mContext, "定位失败，请手选城市", Toast.LENGTH_LONG).show();
                // No city and no location: open city selection after the toast
                postDelayed(new Runnable() {
                    static final long serialVersionUID = -2648787438542273893L;

                    @Override
                    public void run() {
                        HomeSearch4v6_5Activity.startMe(mContext, "home-搜索框");
                        SearchTracker.trackCityClick((BaseActivity) mContext, isFromHomeMenu, getStatsActLink());
                    }
                }, 3000L);
            }

            // A known location takes priority over a chosen city, so a located user always gets
            // the nearby search.
            if (!isNull) {
                if (isLocated) {
                    SearchResultReconstitutionActivity.startMeNearBy(mContext);
                } else {
                    SearchResultReconstitutionActivity.startMe(mContext);
                }
                // The manager's toString output is sent as the search description.
                SearchTracker.trackSearchClick((BaseActivity) mContext, isFromHomeMenu, controler.toString(), getStatsActLink());
            }
        }
    }

    /** The guest count chosen for the search ("不限" without one). */
    private String getPeopleText() {
        // Uses the label of the first PeopleCount selection only; for example, a selection
        // labelled "2人" returns "2人", while an empty label falls back to "不限".
        List<SearchUnitSelection> people = SearchUnitSelection.getSelectionByType(
                SearchConditionHolder.getInstance().getSelections(), EnumSearchUnitSelectionType.PeopleCount.type);
        return people == null || people.isEmpty() || TextUtils.isEmpty(people.get(0).label) ? "不限" : people.get(0).label;
    }

    /**
     * Tags tracking events with the current tab: "A-国外" for overseas, "A-国内" for domestic.
     */
    private String getStatsActLink() {
        return getHomeFilterControler().isOverseas() ? "A-国外" : "A-国内";
    }

    /**
     * Does nothing; the flag is not stored.
     */
    @Override
    public void setEnableAnimation(boolean enable) {
    }

    // Moves the shadow and the search container in proportion to the scroll distance
    @Override
    public void onHomeScroll(int distanceY) {

        if (null == topAnimatorLayout) {
            return;
        }

        // The movable range is this view's height minus the top layout's measured height; if that
        // is zero or less, nothing moves.
        int moveHeight = getHeight() - topAnimatorLayout.getMeasuredHeight();
        if (moveHeight <= 0) {
            return;
        }

        // Both margins range over 0 to 26dp in pixels.
        int cornerHeight = DensityUtil.dpToPx(mContext, 26);
        int maxMargin = cornerHeight;

        // Distances past the range are clamped to moveHeight, so the margins stop changing at full
        // scroll.
        int currDistanceY = distanceY > moveHeight ? moveHeight
                : distanceY;

        FrameLayout.LayoutParams paramsShadow = (FrameLayout.LayoutParams) vShadowBottom.getLayoutParams();
        // Multiplying before dividing keeps integer precision. With moveHeight 200, maxMargin 78
        // and distance 100, the shadow margin is 78 - 39 = 39; the two margins always add up to
        // maxMargin.
        paramsShadow.bottomMargin = (maxMargin - currDistanceY * maxMargin / moveHeight);
        vShadowBottom.setLayoutParams(paramsShadow);

        FrameLayout.LayoutParams paramsAll = (FrameLayout.LayoutParams) llySearchContainer.getLayoutParams();
        // Grows from 0 to maxMargin as the shadow margin shrinks, so at distance 200 in the
        // example above the container gets 78 and the shadow gets 0.
        paramsAll.bottomMargin = currDistanceY * maxMargin / moveHeight;
        llySearchContainer.setLayoutParams(paramsAll);
    }
}
