/*
 * A RelativeLayout compound view for a hotel home search panel: a domestic/worldwide tab, a city,
 * check-in and check-out dates with a night count, and a keyword area. All of this state lives in
 * the AppConfigManager singleton. updateSearchContent copies that state into the rolling text
 * views and sends a suggestion request; the reply fills a marquee shown while no keyword is set,
 * and onFilterChange reruns the update. Clicks either change the singleton and call refresh, or
 * open the city, calendar, keyword or result screens. isNetError remembers the last request
 * outcome, so clearing the keyword picks between the marquee and the DEFAULT_KEYWORD placeholder.
 */
package com.syvero.hotel.business.product.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.jdpaysdk.author.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.HomeCalendarActivity;
import com.syvero.hotel.business.product.HomeSearch4v6_5Activity;
import com.syvero.hotel.business.product.KeyWordSearchActivity2;
import com.syvero.hotel.business.product.home.model.PortalCommonConfigData;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.search.searchResult.SearchResultReconstitutionActivity;
import com.syvero.hotel.common.net.request.GuessulikeRequestParams;
import com.syvero.hotel.common.net.response.GuessulikeResponse;
import com.syvero.hotel.common.view.marqueeView.MarqueeView;
import com.syvero.hotel.common.widget.rollingText.RollingTextView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.tav.uelog.TAVOpenApi;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import unnamed.DensityUtil;
import unnamed.DownloadCallback;
import app.calendar.AppConfigManager;
import search.HomeSearchPresenter;
import unnamed.SearchTracker;
import unnamed.DateFormatUtils;
import unnamed.DayCountUtil;
import unnamed.ImageLoader;
import unnamed.KeywordMarqueeAdapter;
import unnamed.MapUtils;
import com.syvero.project.router.UrlRouter;
import unnamed.PortalConfigManager;
import app.util.RequestHeaderBuilder;

/**
 * The view is the click listener for all its own tappable children, and an
 * AppConfigManager.FilterChangeListener whose callback redraws the panel from the singleton.
 */
public class HomeSearchView extends RelativeLayout implements View.OnClickListener, AppConfigManager.FilterChangeListener {
    /**
     * Placeholder text shown in keyword state 3. Request callbacks also compare their key against
     * it, alongside the six-space "no keyword" marker.
     */
    public static final String DEFAULT_KEYWORD = "景点、地标、房源";
    static final long serialVersionUID = -576091865460952561L;
    private Context mContext;
    private View rdgTab;
    private TextView rdbLocal;
    private TextView rdbWorldWide;
    private View flWorldWide;
    private ViewGroup mSearchCityLocationLayout;
    private RollingTextView mSearchCityTv;
    private ViewGroup mSearchLocationLoadingView;
    private ViewGroup mSearchDateLayout;
    private RollingTextView mStartDateTv;
    private RollingTextView mStartDateDayTv;
    private RollingTextView mDateDayTv;
    private RollingTextView mEndDateTv;
    private RollingTextView mEndDateDayTv;
    private ViewGroup mSearchHomeLocationRootLayot;
    private RollingTextView mKeywordTv;
    private RelativeLayout mHomeKeywordParent;
    private ImageView mHomeKeyIconClose;
    private TextView mSearchBtn;
    private Activity mActivity;
    /**
     * Besides the tab visibility, this flag decides whether getStatsActLink returns a tab label or
     * an empty string.
     */
    private boolean showTab = false;
    private View mRlHomeKeyword;
    private View mRlHomeNoKeyword;
    private MarqueeView mMarqueeViewNoKeyWord;
    private TextView mTvTestTry;
    private ImageView mIvSearchArrow;
    /**
     * Passed into every tracking call and into the calendar intent extras.
     */
    private boolean isFromHomeMenu;
    /**
     * Written only by the suggestion request callbacks. Read when the keyword close icon is
     * tapped, to choose state 3 (true) or state 2 (false).
     */
    private boolean isNetError;

    public HomeSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The context is cast to Activity, so the view must be inflated with an Activity context
        // or this throws ClassCastException. Inflation must come before initView, because
        // findViewById needs the children, and initEvent needs the fields that initView fills.
        mActivity = (Activity) mContext;
        LayoutInflater.from(context).inflate(2131428858, this, true);
        initView();
        initEvent();
    }

    /**
     * Applies the visibility at once. updateSearchContent sets it again from the same flag on each
     * update.
     */
    public void showTab(boolean show) {
        this.showTab = show;
        rdgTab.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isShowTab() {
        return showTab;
    }

    public void setFromHomeMenu(boolean isFromHomeMenu) {
        this.isFromHomeMenu = isFromHomeMenu;
    }

    /**
     * Looks up all children by id. Every other method depends on these fields, so this must run
     * after inflation.
     */
    public void initView() {
        rdgTab = findViewById(R.id.rdgTab);
        rdbLocal = (TextView) findViewById(R.id.rdbLocal);
        rdbWorldWide = (TextView) findViewById(R.id.rdbWorldWide);
        flWorldWide = findViewById(R.id.flWorldWide);

        mSearchCityLocationLayout = (ViewGroup) findViewById(R.id.home_search_city_location_layout);
        mSearchCityTv = (RollingTextView) findViewById(R.id.home_search_city_tv);
        mSearchLocationLoadingView = (ViewGroup) findViewById(R.id.location_loading_layout);
        mSearchDateLayout = (ViewGroup) findViewById(R.id.home_search_date_layout);

        mStartDateTv = (RollingTextView) findViewById(R.id.home_search_date_start_tv);
        mStartDateDayTv = (RollingTextView) findViewById(R.id.home_search_date_start_day_tv);
        mDateDayTv = (RollingTextView) findViewById(R.id.home_search_date_day_tv);
        mEndDateTv = (RollingTextView) findViewById(R.id.home_search_date_end_tv);
        mEndDateDayTv = (RollingTextView) findViewById(R.id.home_search_date_end_day_tv);

        mSearchHomeLocationRootLayot = (ViewGroup) findViewById(R.id.home_search_location_root_layout);
        mKeywordTv = (RollingTextView) findViewById(R.id.home_search_keyword_tv);
        mSearchBtn = (TextView) findViewById(R.id.home_search_btn);
        mRlHomeKeyword = findViewById(R.id.rl_home_keyword);
        mRlHomeNoKeyword = findViewById(R.id.rl_home_noKeyword);
        // 未设置关键词时的跑马灯
        mMarqueeViewNoKeyWord = (MarqueeView) findViewById(R.id.birthday_coupon_marqueeview);
        mHomeKeyIconClose = (ImageView) findViewById(R.id.home_search_keyword_no_close);
        mTvTestTry = (TextView) findViewById(R.id.tv_test_try);
        mIvSearchArrow = (ImageView) findViewById(R.id.iv_search_arrow);
        mHomeKeywordParent = (RelativeLayout) findViewById(R.id.home_search_keyword_parent);
    }

    /**
     * Only the tab, city, date, keyword, close, location and search views get clicks; onClick
     * tells them apart by identity.
     */
    private void initEvent() {
        rdbLocal.setOnClickListener(this);
        flWorldWide.setOnClickListener(this);
        mSearchCityTv.setOnClickListener(this);
        mSearchDateLayout.setOnClickListener(this);
        mHomeKeywordParent.setOnClickListener(this);
        mHomeKeyIconClose.setOnClickListener(this);
        mSearchCityLocationLayout.setOnClickListener(this);
        mSearchHomeLocationRootLayot.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
    }

    public AppConfigManager getHomeFilterControler() {
        return AppConfigManager.getInstance();
    }

    /**
     * Swaps the city/location layout with the loading layout. It is true only while a location
     * request started from onClick is pending, and reset on filter change or when leaving for the
     * city or keyword screens.
     */
    public void loadingNearbyVisible(boolean loading) {
        if (loading) {
            mSearchCityLocationLayout.setVisibility(View.GONE);
            mSearchLocationLoadingView.setVisibility(View.VISIBLE);
        } else {
            mSearchCityLocationLayout.setVisibility(View.VISIBLE);
            mSearchLocationLoadingView.setVisibility(View.GONE);
        }
    }

    public void updateSearchContent() {

        AppConfigManager filter = getHomeFilterControler();
        boolean isOverseas = filter.isOverseas();
        String startDate = DateFormatUtils.format(filter.getStartDate(), "MM.dd");
        String endDate = DateFormatUtils.format(filter.getEndDate(), "MM.dd");
        String startDay = DateFormatUtils.formatWeekday(filter.getStartDate());
        String endDay = DateFormatUtils.formatWeekday(filter.getEndDate());
        // The night count is wrapped in fixed text, so a count of 2 becomes "共2晚".
        String dateDay = "共" + DayCountUtil.countNights(filter.getStartDate(), filter.getEndDate()) + "晚";
        String cityName = filter.getCityName();
        String displayName = filter.getKeyword();

        if (showTab) {
            rdgTab.setVisibility(VISIBLE);

            PortalCommonConfigData pcc = PortalConfigManager.getCommonConfig();
            // The oversea icon is loaded only when common config and its icon both exist. A failed
            // download removes any drawable from the worldwide label.
            if (pcc != null && pcc.overseaIcon != null && pcc.overseaIcon != null) {
                ImageLoader.load(getContext(), pcc.overseaIcon.url, new DownloadCallback() {
                    static final long serialVersionUID = -1204506254256316164L;

                    @Override
                    public void onDownloadStart(String url, long totalLength) {

                    }

                    @Override
                    public void onDownloadFailure(String url, long totalLength) {
                        rdbWorldWide.setCompoundDrawables(null, null, null, null);
                    }

                    @Override
                    public void onDownloadComplete(String url, Bitmap bm, long totalLength) {

                        BitmapDrawable bd = new BitmapDrawable(bm);

                        int height = DensityUtil.dip2px(HomeSearchView.this.getContext(), 15.0F);
                        // The width is scaled to keep the image's aspect ratio at a fixed 15dp
                        // height. For example, a 60x30 bitmap with a 30px height gives 60*30/30 =
                        // 60px. The multiplication happens before the integer division, so less
                        // precision is lost.
                        int width = bd.getIntrinsicWidth() * height / bd.getIntrinsicHeight();
                        bd.setBounds(0, 0, width, height);
                        rdbWorldWide.setCompoundDrawables(null, null, bd, null);
                    }

                });
            }

            flWorldWide.setSelected(isOverseas);
            rdbLocal.setSelected(!isOverseas);
        } else {
            rdgTab.setVisibility(GONE);
        }
        // INVISIBLE rather than GONE, so the location button keeps its space in overseas mode.
        mSearchHomeLocationRootLayot.setVisibility(isOverseas ? View.INVISIBLE : View.VISIBLE);
        // A keyword equal to the city name counts as no keyword. The six-space string is the
        // marker that later checks and the request callbacks compare against.
        if (MapUtils.isNotEmpty(displayName) && displayName.equals(cityName)) {//记住keyword那个城市  一样 也显示空
            displayName = "      ";
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = "      ";
        }

        // Old texts are trimmed, which turns the six-space marker into "". An empty keyword
        // therefore never equals the old text, and the no-keyword branch runs on every update.
        String oldCityName = mSearchCityTv.getText().toString().trim();
        String oldKeyWord = mKeywordTv.getText().toString().trim();
        // Names longer than 10 characters are cut to 10 plus "...". A 12-character name becomes 13
        // characters. Because the old text was stored already cut, the comparison below still
        // matches on later updates.
        if (cityName.length() > 10) {
            cityName = cityName.replace(cityName, cityName.substring(0, 10) + "...");
        }

        // The request gets the keyword before the 15-character cut, so the callbacks can match the
        // marker or DEFAULT_KEYWORD exactly.
        requestKeyMarqueeView(displayName);
        if (!oldCityName.equals(cityName)) {
            mSearchCityTv.setRollingText(cityName);
        }
        // Keywords longer than 15 characters are cut to 15 plus "...", after the request has been
        // sent.
        if (displayName.length() > 15) {
            displayName = displayName.replace(displayName, displayName.substring(0, 15) + "...");
        }
        // The keyword view and its state are only rewritten when the text differs from what is
        // shown.
        if (!oldKeyWord.equals(displayName)) {

            if (!displayName.equals("      ")) {
                mKeywordTv.setTextColor(mContext.getResources().getColor(R.color.black));
                setKeywordState(1);
                mKeywordTv.setRollingText(displayName);
            } else {
                setKeywordState(2);
                mKeywordTv.setTextColor(mContext.getResources().getColor(2131099975));
            }
        }

        // Dates and the night count are set on every update, without comparison.
        mStartDateTv.setRollingText(startDate);
        mEndDateTv.setRollingText(endDate);
        mStartDateDayTv.setRollingText(startDay);
        mEndDateDayTv.setRollingText(endDay);
        mDateDayTv.setRollingText(dateDay);
        // Runs last, so the custom key reads the keyword text this update just set.
        setTAVCustomKey();
    }

    /**
     * State 1 shows a chosen keyword with its close icon. State 2 shows the suggestion marquee and
     * clears the keyword text. State 3 shows the DEFAULT_KEYWORD placeholder with the arrow. Other
     * values change nothing.
     */
    public void setKeywordState(int state) {
        switch (state) {
            case 1:
                mTvTestTry.setVisibility(View.GONE);
                mMarqueeViewNoKeyWord.setVisibility(View.GONE);
                mIvSearchArrow.setVisibility(View.GONE);
                mHomeKeyIconClose.setVisibility(View.VISIBLE);
                mKeywordTv.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTvTestTry.setVisibility(View.VISIBLE);
                mMarqueeViewNoKeyWord.setVisibility(View.VISIBLE);
                mIvSearchArrow.setVisibility(View.VISIBLE);
                mKeywordTv.setVisibility(View.GONE);
                mHomeKeyIconClose.setVisibility(View.GONE);
                mKeywordTv.setRollingText("");
                break;
            case 3:
                mHomeKeyIconClose.setVisibility(View.GONE);
                mTvTestTry.setVisibility(View.GONE);
                mMarqueeViewNoKeyWord.setVisibility(View.GONE);
                mKeywordTv.setVisibility(View.VISIBLE);
                mIvSearchArrow.setVisibility(View.VISIBLE);
                // The placeholder text and color are only applied when they are not already shown.
                if (!DEFAULT_KEYWORD.equals(mKeywordTv.getText().toString())) {
                    mKeywordTv.setTextColor(mContext.getResources().getColor(2131099975));
                    mKeywordTv.setRollingText(DEFAULT_KEYWORD);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取猜你喜欢
     */
    private void requestKeyMarqueeView(final String key) {
        GuessulikeRequestParams req = new GuessulikeRequestParams();
        AppConfigManager filter = getHomeFilterControler();
        int cityId = filter.getCityId();
        // Overseas mode asks for suggest type 2, otherwise 1, for the singleton's current city id.
        // keywordTryRecommend is always sent as 1.
        int keywordSuggestType = filter.isOverseas() ? 2 : 1;
        req.parameter.cityId = cityId;
        req.parameter.keywordSuggestType = keywordSuggestType;
        req.parameter.keywordTryRecommend = 1;
        // The anonymous TypeToken subclass captures GuessulikeResponse as a reflective Type for
        // the response parser.
        Type type = new TypeToken<GuessulikeResponse>() {
            static final long serialVersionUID = 3597939587219390473L;
        }.getType();
        // Headers, params, response type and a URL derived from the request's enum type are set
        // before create sends the request with this callback.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(mContext)).setParams(req)
                .setResponseType(type).setUrl(ApiHelper.getFunctionUrl(req.getEnumType())).create(mContext, new NetCallback() {
                    static final long serialVersionUID = -2727917097934372492L;

                    @Override
                    public void onNetError(TJError error, Object params) {
                        // On failure only an empty or placeholder keyword switches to state 3. A
                        // real keyword stays displayed.
                        isNetError = true;
                        if ("      ".equals(key) || DEFAULT_KEYWORD.equals(key)) {
                            setKeywordState(3);
                        }
                    }

                    @Override
                    public void onNetSuccess(Object object, Object params) {
                        try {
                            // A reply of another type, or a null list, throws. The catch below
                            // treats that like a network error.
                            GuessulikeResponse.GuessulikeContent content = (GuessulikeResponse.GuessulikeContent) object;
                            List<KeywordSearchSuggestV2.SuggestGroup> suggestGroupList = content.recomments;
                            if (suggestGroupList.size() > 0) {
                                KeywordMarqueeAdapter birthdayBaseMarqueeAdapter = new KeywordMarqueeAdapter();
                                birthdayBaseMarqueeAdapter.setData(suggestGroupList);
                                mMarqueeViewNoKeyWord.setAdapter(birthdayBaseMarqueeAdapter);
                                // With exactly one suggestion the marquee stops scrolling; with
                                // two or more it scrolls.
                                if (suggestGroupList.size() == 1) {
                                    mMarqueeViewNoKeyWord.stopScroll();
                                } else {
                                    mMarqueeViewNoKeyWord.startScroll();
                                }

                                // Suggestions arriving while no keyword is set bring the marquee
                                // into view through state 2.
                                if ("      ".equals(key) || DEFAULT_KEYWORD.equals(key)) {
                                    setKeywordState(2);
                                }
                                isNetError = false;
                            } else {
                                isNetError = true;
                                if ("      ".equals(key) || DEFAULT_KEYWORD.equals(key)) {
                                    setKeywordState(3);
                                }
                            }
                        } catch (Exception e) {
                            isNetError = true;
                            if ("      ".equals(key) || DEFAULT_KEYWORD.equals(key)) {
                                setKeywordState(3);
                            }
                        }
                    }
                });
    }

    @Override
    public void onFilterChange() {
        // The loading layout is hidden first, so a finished location lookup restores the city
        // layout before redrawing.
        loadingNearbyVisible(false);
        updateSearchContent();
    }

    @Override
    public void onClick(View v) {
        // The dispatcher hook is called with the clicked view before any branch is handled.
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.equals(rdbLocal)) {
            rdbLocal.setSelected(true);
            flWorldWide.setSelected(false);
            getHomeFilterControler().setWwMode(false);
            getHomeFilterControler().refresh();
            // The tracker reads isOverseas after setWwMode, so it logs the newly chosen mode.
            SearchTracker.trackTabSwitch((BaseActivity) mActivity, getHomeFilterControler().isOverseas(), getStatsActLink(), isFromHomeMenu);
        } else if (v.equals(flWorldWide)) {
            rdbLocal.setSelected(false);
            flWorldWide.setSelected(true);
            getHomeFilterControler().setWwMode(true);
            getHomeFilterControler().refresh();
            SearchTracker.trackTabSwitch((BaseActivity) mActivity, getHomeFilterControler().isOverseas(), getStatsActLink(), isFromHomeMenu);
        } else if (v.equals(mSearchCityTv)) {
            loadingNearbyVisible(false);
            HomeSearch4v6_5Activity.startMe(mActivity, "home-搜索框");
            SearchTracker.trackCityClick((BaseActivity) mActivity, isFromHomeMenu, getStatsActLink());
        } else if (v.equals(mSearchDateLayout)) {
            Intent i = new Intent(getContext(), HomeCalendarActivity.class);
            i.putExtra("HOME_CALENDAR_FROM_MENU", isFromHomeMenu);
            i.putExtra("HOME_CALENDAR_STATS_ACT_LINK", getStatsActLink());
            SearchTracker.trackCalendarClick((BaseActivity) mActivity, isFromHomeMenu, getStatsActLink());
            // The request code is RESULT_FIRST_USER + 32 = 1 + 32 = 33. The hosting activity must
            // check for 33 to receive the calendar result.
            mActivity.startActivityForResult(i, Activity.RESULT_FIRST_USER + 32);
            mActivity.overridePendingTransition(2130772010, 2130772009);
        } else if (v.equals(mHomeKeywordParent)) {
            loadingNearbyVisible(false);
            KeyWordSearchActivity2.startMe(mContext);
            SearchTracker.trackClick((BaseActivity) mActivity, isFromHomeMenu, getStatsActLink());
        } else if (v.equals(mHomeKeyIconClose)) {
            // Clearing sets the keyword item to null and refreshes. The state is then chosen from
            // the last request's outcome, not from a new request.
            AppConfigManager.getInstance().setKeywordItem((KeywordSearchItem) null);
            AppConfigManager.getInstance().refresh();
            if (isNetError) {
                setKeywordState(3);
            } else {
                setKeywordState(2);
            }
        } else if (v.equals(mSearchCityLocationLayout) || v.equals(mSearchHomeLocationRootLayot)) {
            // The loading layout is shown, and the click tracked, only when the presenter reports
            // that a location request was started.
            if (HomeSearchPresenter.getInstance(mContext).requestLocation()) {
                loadingNearbyVisible(true);
                SearchTracker.trackLocationClick((BaseActivity) mActivity, isFromHomeMenu, getStatsActLink());
            }
        } else if (v.equals(mSearchBtn)) {
            AppConfigManager filter = AppConfigManager.getInstance();
            // The filter selection is cleared before every search.
            filter.setFilterSelection((SearchUnitSelection) null);
            // A keyword item carrying a suggestion with a non-empty goLink opens that link through
            // the router instead of the result list.
            if (filter.getKeywordSearchItem() != null && filter.getKeywordSearchItem().suggest != null
                    && !TextUtils.isEmpty(filter.getKeywordSearchItem().suggest.goLink)) {
                UrlRouter.of(mContext).withSource("").open(filter.getKeywordSearchItem().suggest.goLink);
            } else {
                int cityId = filter.getCityId();
                boolean isNearBy = getHomeFilterControler().isLocated();
                // With no city (id 0) and no location fix, the user is told to pick a city. After
                // 3000 ms the city picker opens from this view's handler.
                if (cityId == 0 && !isNearBy) {
                    Toast.makeText(mContext, "定位失败，请手选城市", Toast.LENGTH_LONG).show();
                    postDelayed(new Runnable() {
                        static final long serialVersionUID = -7348768293059552841L;

                        @Override
                        public void run() {
                            HomeSearch4v6_5Activity.startMe(mActivity, "home-搜索框");
                            SearchTracker.trackCityClick((BaseActivity) mActivity, isFromHomeMenu, getStatsActLink());
                        }
                    }, 3000);
                } else {
                    // A location fix takes priority over the city id and opens the nearby result
                    // list.
                    if (isNearBy) {
                        SearchResultReconstitutionActivity.startMeNearBy(mContext);
                    } else {
                        SearchResultReconstitutionActivity.startMe(mContext);
                    }
                    SearchTracker.trackSearchClick((BaseActivity) mActivity, isFromHomeMenu, filter.toString(), getStatsActLink());
                }
            }
        }

    }

    /**
     * Returns "" when the tab is hidden. Otherwise it returns "C-国外" in overseas mode and "C-国内"
     * in domestic mode.
     */
    public String getStatsActLink() {
        return showTab ? getHomeFilterControler().isOverseas() ? "C-国外" : "C-国内" : "";
    }

    /**
     * 设置TAV所需的CustomKey
     */

    private void setTAVCustomKey() {
        // Builds a JSON object with the city id, check-in and check-out dates and the current
        // keyword text, and attaches it to the search button. Any exception while building is
        // caught and only printed.
        AppConfigManager filterController = getHomeFilterControler();

        try {
            JSONObject object = new JSONObject();
            object.put("cityId", filterController.getCityId());
            object.put("fromDate", filterController.getCheckInDate());
            object.put("toDate", filterController.getCheckOutDate());
            object.put("searchKey", mKeywordTv.getText().toString());
            TAVOpenApi.setCustomKey(mSearchBtn, object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
