/*
 * Home-screen search box that shows the chosen city, check-in and check-out dates and keyword, all
 * read from the shared AppConfigManager singleton, and turns taps into city selection, a calendar
 * screen, or a search or link. The constructor inflates the layout, initView looks up the child
 * views, and only then can initEvent register this view as their click listener.
 * updateSearchContent fills the views from the manager and starts a network request whose reply
 * feeds suggestion marquees into the keyword view. onFilterChange reruns that whole refresh
 * whenever the manager reports a change. The host Context is cast to BaseActivity for tracking in
 * the city, date and plain-search paths.
 */
package com.syvero.hotel.business.product.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.HomeCalendarActivity;
import com.syvero.hotel.business.product.HomeSearch4v6_5Activity;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.common.net.request.GuessulikeRequestParams;
import com.syvero.hotel.common.net.response.GuessulikeResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;

import java.lang.reflect.Type;
import java.util.List;

import app.calendar.AppConfigManager;
import app.util.RequestHeaderBuilder;
import unnamed.SearchTracker;
import unnamed.StringUtils;
import unnamed.DateFormatUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.project.router.UrlRouter;

/**
 * description: 搜索框
 */
@NBSInstrumented
public class HomeSearchViewB extends RelativeLayout implements View.OnClickListener, AppConfigManager.FilterChangeListener {
    private TextView tvCity;
    private TextView tvCheckInDate;
    private TextView tvCheckoutDate;
    private Context mContext;
    private HomeKeywordViewB hkvKeyword;
    /**
     * Passed to the calendar screen and to locate-failure tracking; this class never changes it,
     * so it stays true.
     */
    private boolean isFromHomeMenu = true;
    private ImageView imgSearch;
    private LinearLayout llHasdate;
    private LinearLayout llNodate;
    private View vCityContainer;

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view, which is
     * what lets initView find them with findViewById.
     */
    public HomeSearchViewB(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.v6_5_home_search_newb, this, true);
        initView();
        initEvent();
    }

    public void initView() {
        vCityContainer = findViewById(R.id.fl_city_container);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvCheckInDate = (TextView) findViewById(R.id.tv_checkin);
        tvCheckoutDate = (TextView) findViewById(R.id.tv_checkout);
        llHasdate = (LinearLayout) findViewById(R.id.ll_hasdate);
        llNodate = (LinearLayout) findViewById(R.id.ll_nodate);
        hkvKeyword = (HomeKeywordViewB) findViewById(R.id.hkv_keyword);
        imgSearch = (ImageView) findViewById(R.id.img_search);
    }


    /**
     * Must run after initView, or each setOnClickListener call would hit a null field; tvCity is
     * not registered, so city taps arrive through vCityContainer.
     */
    private void initEvent() {
        vCityContainer.setOnClickListener(this);
        tvCheckoutDate.setOnClickListener(this);
        tvCheckInDate.setOnClickListener(this);
        llNodate.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
    }

    /**
     * Returns the singleton on every call, so every read and write in this class goes to shared,
     * app-wide state.
     */
    public AppConfigManager getHomeFilterControler() {
        return AppConfigManager.getInstance();
    }

    /**
     * 把新的数据设置给views
     */
    public void updateSearchContent() {
        AppConfigManager controler = getHomeFilterControler();
        controler.isOverseas();

        // Dates are shown as two-digit month and day joined by a dot; if either string comes back
        // empty, the no-date row is shown instead.
        String strCheckIn = DateFormatUtils.format(controler.getCheckInDate(), "MM.dd");
        String strCheckOut = DateFormatUtils.format(controler.getCheckOutDate(), "MM.dd");
        controler.setCheckInDate(controler.getCheckInDate());
        controler.setCheckOutDate(controler.getCheckOutDate());
        String strCity = controler.getCityName();
        controler.refresh();
        String strKeyword = controler.getKeyword();
        // A keyword that is empty or equal to the city name becomes a run of spaces, so the
        // keyword view shows nothing instead of repeating the city; for example, city "A" with
        // keyword "A" renders blank.
        if ((StringUtils.isNotEmpty(strKeyword) && strKeyword.equals(strCity)) || TextUtils.isEmpty(strKeyword)) {
            strKeyword = "      ";
        }


        tvCity.setText(strCity);
        hkvKeyword.setKeyword(strKeyword);
        hkvKeyword.render();
        // Fires a new request on every refresh; its callback renders the keyword view a second
        // time, now with marquees.
        requestKeyMarqueeView(strKeyword);


        // Both dates must be present to show the date row; otherwise llNodate is shown, and
        // tapping it also opens the calendar.
        if (StringUtils.isNotEmpty(strCheckIn) && StringUtils.isNotEmpty(strCheckOut)) {
            llHasdate.setVisibility(View.VISIBLE);
            llNodate.setVisibility(View.GONE);
            tvCheckInDate.setText(strCheckIn);
            tvCheckoutDate.setText(strCheckOut);
        } else {
            llHasdate.setVisibility(View.GONE);
            llNodate.setVisibility(View.VISIBLE);
        }

        //CHECKSTYLE:OFF

        TAVOpenApi.setFixedKey(vCityContainer, "3-1 非首屏城市");
        TAVOpenApi.setFixedKey(tvCheckInDate, "3-3 非首屏入离日期选择");
        TAVOpenApi.setFixedKey(tvCheckoutDate, "3-3 非首屏入离日期选择");

        TAVOpenApi.setFixedKey(imgSearch, "3-6 非首屏开始搜索");
        //CHECKSTYLE:ON

    }

    /**
     * Asks for suggestions for the current city id; the suggest type is 2 when the manager reports
     * overseas and 1 otherwise, and keywordTryRecommend is always 1. The TypeToken tells the
     * request layer to parse the reply as GuessulikeResponse.
     */
    private void requestKeyMarqueeView(final String keyword) {
        GuessulikeRequestParams params = new GuessulikeRequestParams();
        AppConfigManager controler = getHomeFilterControler();
        int cityId = controler.getCityId();
        int sugType = controler.isOverseas() ? 2 : 1;
        params.parameter.cityId = cityId;
        params.parameter.keywordSuggestType = sugType;
        params.parameter.keywordTryRecommend = 1;
        Type type = new TypeToken<GuessulikeResponse>() {
        }.getType();
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(mContext))
                .setParams(params)
                .setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(mContext, new NetCallback() {

                    @Override
                    public void onNetSuccess(Object data, Object response) {
                        // data is cast to the content type; any exception, such as a failed cast
                        // or a null content, is swallowed, leaving the keyword view as
                        // updateSearchContent rendered it.
                        try {
                            GuessulikeResponse.GuessulikeContent rasponse = (GuessulikeResponse.GuessulikeContent) data;
                            List<KeywordSearchSuggestV2.SuggestGroup> marquees = rasponse.recomments;
                            hkvKeyword.setMarquee(marquees);
                            hkvKeyword.render();
                        } catch (Exception e) {

                        }

                    }

                    // Network errors are ignored, so the keyword view keeps its rendering without
                    // marquees.
                    @Override
                    public void onNetError(TJError error, Object response) {

                    }
                });
    }

    @Override
    public void onFilterChange() {
        updateSearchContent();
    }


    @Override
    public void onClick(View v) {
        // The target is chosen by comparing the tapped view with the stored fields; a tap on a
        // view that matches none of them does nothing.
        if (v.equals(vCityContainer)) {
            HomeSearch4v6_5Activity.startMe(mContext, "home-搜索框");
            SearchTracker.trackCityClick((BaseActivity) mContext, getStatsActLink());
        } else if (v.equals(tvCheckInDate) || v.equals(tvCheckoutDate) || v.equals(llNodate)) {
            // Tracking runs before the instanceof check, so a Context that is not an Activity
            // still gets the BaseActivity cast but opens no calendar; the result comes back to the
            // host under request code 33.
            Intent intent = new Intent(getContext(), HomeCalendarActivity.class);
            intent.putExtra("HOME_CALENDAR_FROM_MENU", isFromHomeMenu);
            intent.putExtra("HOME_CALENDAR_STATS_ACT_LINK", getStatsActLink());
            SearchTracker.trackDateClick((BaseActivity) mContext, getStatsActLink());
            if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, 33);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_up, R.anim.invalidated_out_y_h);
            }
        } else if (v.equals(imgSearch)) {
            AppConfigManager controler = AppConfigManager.getInstance();
            // A selected keyword item with a non-empty goLink takes priority: the router opens
            // that link directly, skipping the city check and search tracking.
            if (controler.getKeywordSearchItem() != null && controler.getKeywordSearchItem().suggest != null && !TextUtils.isEmpty(controler.getKeywordSearchItem().suggest.goLink)) {
                UrlRouter.of(mContext).withSource("").open(controler.getKeywordSearchItem().suggest.goLink);
            } else {
                final int cityid = controler.getCityId();
                // isbusy is true while location is still running, so the failure toast appears
                // only when location has finished and the city id is still 0.
                boolean isbusy = !getHomeFilterControler().isLocationFinished();
                if (cityid == 0 && !isbusy) {
                    ToastMaker.makeText(mContext, "定位失败，请手选城市", Toast.LENGTH_LONG).show();
                    // 定位失败时稍后打开城市选择
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HomeSearch4v6_5Activity.startMe(mContext, "home-搜索框");
                            SearchTracker.trackLocateFailed((BaseActivity) mContext, isFromHomeMenu, getStatsActLink());
                        }
                    }, 3000);


                } else {
                    // Reached when a city id is set, or when it is 0 but location is still
                    // running; it clears the filter selection and records the search click, and
                    // starts no navigation itself.
                    controler.setFilterSelection((SearchUnitSelection) null);
                    SearchTracker.trackSearchClick((BaseActivity) mContext, getStatsActLink());
                }


            }


        }
    }

    /**
     * Tag for tracking calls: the overseas label when the manager reports overseas, otherwise the
     * domestic label.
     */
    private String getStatsActLink() {
        return getHomeFilterControler().isOverseas() ? "B-国外" : "B-国内";
    }

}
