/*
 * Draws and drives a hotel search card: city, domestic or overseas tabs, check-in and check-out
 * dates, night count, guest count, keyword and a row of promotion banners. All search state lives
 * in the shared AppConfigManager singleton. updateFilterViews reads that state and redraws every
 * field, and onFilterChange runs it whenever the filters change. One onClick routes taps to the
 * city picker, the calendar, the guest-count screen, location lookup or search, and writes choices
 * back to the manager. Most taps and banners are also tagged for tracking. The constructor must
 * run initViews before bindClickListeners, because listeners attach to the views initViews finds.
 */
package com.syvero.hotel.business.product.home.view5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.CheckInPeopleNumberActivity;
import com.syvero.hotel.business.product.HomeCalendarActivity;
import com.syvero.hotel.business.product.HomeSearch4v6_5Activity;
import com.syvero.hotel.business.product.home.model.AdvertisingVo;
import com.syvero.hotel.business.product.home.model.PortalCommonConfigData;
import com.syvero.hotel.business.product.home.view.HomeKeywordView;
import com.syvero.hotel.business.product.home.view.IHomeScrollWatcher;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.common.net.request.GuessulikeRequestParams;
import com.syvero.hotel.common.net.response.GuessulikeResponse;
import com.syvero.hotel.common.widget.RoundDrawableView;
import com.syvero.hotel.common.widget.rollingText.RollingTextView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvero.base.widget.ToastMaker;
import search.HomeSearchPresenter;
import unnamed.DayCountUtil;
import app.search.SearchConditionHolder;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.EnumSearchUnitSelectionType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import unnamed.DateFormatUtils;
import app.util.RequestHeaderBuilder;
import unnamed.DensityUtils2;
import unnamed.StringUtils;
import unnamed.PortalConfigManager;
import app.calendar.AppConfigManager;
import unnamed.SearchTracker;
import com.syvero.project.router.UrlRouter;
import unnamed.ImageLoader;
import unnamed.ImageDownloadCallback;

@NBSInstrumented
public class HomeSearchView5B extends RelativeLayout
        implements View.OnClickListener, AppConfigManager.FilterChangeListener, IHomeScrollWatcher {
    /**
     * A static hook shared by all instances. When it is non-null, each method passes its call and
     * arguments to it and returns its result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4063910661013387557L;

    /**
     * A static accessor that anonymous callbacks use to reach the private context. It forwards to
     * the hook the same way the instance methods do.
     */
    public static Context getViewContext(HomeSearchView5B self) {
        if ($flashChange != null) {
            return (Context) $flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/home/view5/HomeSearchView5B;)Landroid/content/Context;", self);
        }
        return self.context;
    }

    /**
     * The context passed to the constructor. It is used for inflation, dp conversion and starting
     * screens. It is also cast to BaseActivity for every tracker call, so the view must be hosted
     * in one.
     */
    private Context context;

    private RelativeLayout locationRow;
    private LinearLayout filterContainer;
    private RelativeLayout dateRow;
    private View guestCountRow;
    private LinearLayout keywordRow;

    private RollingTextView cityText;
    private ViewGroup locationGroup;
    private ViewGroup locatingGroup;
    private ViewGroup calendarGroup;
    private RollingTextView firstFilterText;
    private RollingTextView secondFilterText;
    private RollingTextView priceText;
    private RollingTextView tagText;

    private View cityContainer;
    private TextView domesticTab;

    /**
     * Gives the image-download callback in updateFilterViews access to the oversea tab label, so
     * it can set or clear that label's icon.
     */
    public static TextView getOverseaIconText(HomeSearchView5B self) {
        if ($flashChange != null) {
            return (TextView) $flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/product/home/view5/HomeSearchView5B;)Landroid/widget/TextView;", self);
        }
        return self.overseaIconText;
    }

    private TextView overseaIconText;
    private View overseaTab;
    private View searchDivider;

    private RoundDrawableView roundBackground;
    private ViewGroup dateGroup;
    private ViewGroup dateGroupAlt;

    private View promoView;
    private HomeKeywordView keywordView;
    private LinearLayout bannerLayout;
    private HomeSearchTopAnimatorLayout5A topAnimatorLayout;
    private TextView searchButton;

    private TextView searchLabel;
    private RadioButton filterRadio;
    private View searchBarRow;
    private View guideView;

    /**
     * Pixel sizes converted from dp once in initViews: 268, 290, 288 and 312 dp, plus a 20 dp
     * margin.
     */
    private int collapsedHeight;
    private int expandedHeight;
    private int midHeight;
    private int maxHeight;
    private int marginPx;

    /**
     * Defaults to true until setFromHomeMenu changes it. It is passed to every tracker call and to
     * the calendar and guest-count screens.
     */
    private boolean fromHomeMenu = true;

    private boolean animationEnabled = false;

    /**
     * Lets the guess-you-like network callback reach the keyword view.
     */
    public static HomeKeywordView getKeywordViewOf(HomeSearchView5B self) {
        if ($flashChange != null) {
            return (HomeKeywordView) $flashChange._access$dispatch("c.(Lcom/syvero/hotel/business/product/home/view5/HomeSearchView5B;)Lcom/syvero/hotel/business/product/home/view/HomeKeywordView;", self);
        }
        return self.keywordView;
    }

    /**
     * Lets the delayed Runnable in onClick read fromHomeMenu.
     */
    public static boolean isFromHomeMenuOf(HomeSearchView5B self) {
        if ($flashChange != null) {
            return (Boolean) $flashChange._access$dispatch("d.(Lcom/syvero/hotel/business/product/home/view5/HomeSearchView5B;)Z", self);
        }
        return self.fromHomeMenu;
    }

    /**
     * Lets the delayed Runnable in onClick get the overseas or domestic stats link.
     */
    public static String statsActLinkOf(HomeSearchView5B self) {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("e.(Lcom/syvero/hotel/business/product/home/view5/HomeSearchView5B;)Ljava/lang/String;", self);
        }
        return self.getStatsActLink();
    }

    /**
     * The layout is inflated with attachToRoot true, so its children become children of this view,
     * and findViewById in initViews can only find them after this step.
     */
    public HomeSearchView5B(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(2131494505, this, true);

        initViews();
        bindClickListeners();

        // Registers the whole card for scroll exposure with module "search". Any exception,
        // including a JSONException from put, is swallowed, so a tracking failure never stops the
        // view from being built.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module", "search");
            TAVOpenApi.setScrollViewExposure(this, jsonObject);
        } catch (Exception e) {

        }
    }

    /**
     * Stores the flag and passes it on to the keyword view. The null check keeps the call harmless
     * if the keyword view was not found.
     */
    public void setFromHomeMenu(boolean fromHomeMenu) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setFromHomeMenu.(Z)V", this, fromHomeMenu);
            return;
        }
        this.fromHomeMenu = fromHomeMenu;
        if (keywordView != null) {
            keywordView.setIsHomeMenu(fromHomeMenu);
        }
    }

    /**
     * Looks up every child view by id. roundBackground is used right away, so the inflated layout
     * must contain round_view, or this throws a NullPointerException.
     */
    public void initViews() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        cityContainer = findViewById(R.id.ll_switch_country);
        domesticTab = (TextView) findViewById(R.id.tv_tab_china);
        overseaIconText = (TextView) findViewById(R.id.tv_tab_oversea_icon);
        overseaTab = findViewById(R.id.rl_tab_oversea);
        searchDivider = findViewById(R.id.view_search_divider);
        roundBackground = (RoundDrawableView) findViewById(R.id.round_view);
        // Only the bottom corners are rounded, with a 13 dp radius converted to pixels.
        roundBackground.setBottomRadiusMode(true);
        roundBackground.setBorderRadius(DensityUtils2.dip2px(context, 13.0F));
        promoView = findViewById(R.id.inc_home_promo_icon);
        bannerLayout = (LinearLayout) findViewById(R.id.ll_banner);
        locationGroup = (ViewGroup) findViewById(R.id.rl_location);
        cityText = (RollingTextView) findViewById(R.id.tv_location_city);
        calendarGroup = (ViewGroup) findViewById(R.id.rl_add_calendar);
        locatingGroup = (ViewGroup) findViewById(R.id.rl_locating_group);
        dateGroup = (ViewGroup) findViewById(R.id.rl_date_group);
        dateGroupAlt = (ViewGroup) findViewById(R.id.rl_date_group_double);
        firstFilterText = (RollingTextView) findViewById(R.id.tv_location_room_date);
        dateRow = (RelativeLayout) findViewById(R.id.rl_location_room_date_time);
        priceText = (RollingTextView) findViewById(R.id.tv_location_room_price);
        secondFilterText = (RollingTextView) findViewById(R.id.tv_location_room_date_time);
        guestCountRow = findViewById(R.id.rl_location_room_num);
        tagText = (RollingTextView) findViewById(R.id.tv_location_room_label);
        keywordView = (HomeKeywordView) findViewById(R.id.tv_hotel_name);
        searchButton = (TextView) findViewById(R.id.tv_search);
        filterContainer = (LinearLayout) findViewById(R.id.ll_location);
        locationRow = (RelativeLayout) findViewById(R.id.rl_current_location);
        keywordRow = (LinearLayout) findViewById(R.id.ll_search_bar);
        searchLabel = (TextView) findViewById(R.id.tv_search_tip);
        filterRadio = (RadioButton) findViewById(R.id.rb_orderfilter);
        searchBarRow = findViewById(R.id.rl_location_bar);
        guideView = findViewById(R.id.iv_home_search_guide);

        // For example, on a screen where one dp is three pixels, 268 dp becomes 804 px and 20 dp
        // becomes 60 px.
        collapsedHeight = DensityUtils2.dip2px(context, 268.0F);
        expandedHeight = DensityUtils2.dip2px(context, 290.0F);
        midHeight = DensityUtils2.dip2px(context, 288.0F);
        maxHeight = DensityUtils2.dip2px(context, 312.0F);
        marginPx = DensityUtils2.dip2px(context, 20.0F);
    }

    /**
     * Sends twelve views to this class's onClick, which tells them apart by identity. Any view
     * added here needs a matching branch in onClick, or its taps do nothing.
     */
    private void bindClickListeners() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.()V", this);
            return;
        }
        domesticTab.setOnClickListener(this);
        overseaTab.setOnClickListener(this);
        cityText.setOnClickListener(this);
        dateGroup.setOnClickListener(this);
        dateGroupAlt.setOnClickListener(this);
        dateRow.setOnClickListener(this);

        guestCountRow.setOnClickListener(this);
        locationGroup.setOnClickListener(this);
        calendarGroup.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        filterRadio.setOnClickListener(this);
        locationRow.setOnClickListener(this);
    }


    /**
     * This layout is optional. onHomeScroll returns at once while it is null.
     */
    public void setTopAnimatorLayout(HomeSearchTopAnimatorLayout5A layout) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setTopAnimatorLayout.(Lcom/syvero/hotel/business/product/home/view5/HomeSearchTopAnimatorLayout5A;)V", this, layout);
            return;
        }
        this.topAnimatorLayout = layout;
    }


    /**
     * Returns the process-wide AppConfigManager instance. Every read and write in this class goes
     * through it, so state set here is the same state other listeners see.
     */
    public AppConfigManager getHomeFilterControler() {
        if ($flashChange != null) {
            return (AppConfigManager) $flashChange._access$dispatch("getHomeFilterControler.()Lcdj;", this);
        }
        return AppConfigManager.getInstance();
    }

    /**
     * The flag means "locating in progress". True hides the location button and shows the locating
     * group, and false does the reverse.
     */
    public void setLocationVisible(boolean visible) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Z)V", this, visible);
            return;
        }
        if (visible) {
            locationGroup.setVisibility(View.GONE);
            locatingGroup.setVisibility(View.VISIBLE);
        } else {
            locationGroup.setVisibility(View.VISIBLE);
            locatingGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the banner row from scratch on every call. A null model, null module, null list or
     * empty list just clears the row and returns.
     */
    public void setPlatformPromiss(AdvertisingVo advertisingVo) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setPlatformPromiss.(Lcom/syvero/hotel/business/product/home/model/AdvertisingVo;)V", this, advertisingVo);
            return;
        }
        if (advertisingVo == null || advertisingVo.bannerModule == null || advertisingVo.bannerModule.banners == null || advertisingVo.bannerModule.banners.size() < 1) {

            bannerLayout.removeAllViews();
            return;

        } else {
            bannerLayout.removeAllViews();
        }
        // i is the zero-based position of the banner being added, and it decides which fixed
        // tracking key the banner gets.
        int i = 0;
        for (final AdvertisingBannerItemModel banner : advertisingVo.bannerModule.banners) {
            // Each banner gets a freshly inflated item view with its title and its picture, loaded
            // with a placeholder resource.
            View itemView = View.inflate(context, 2131494504, null);
            TextView title = (TextView) itemView.findViewById(R.id.text);
            ImageView iconView = (ImageView) itemView.findViewById(com.syvero.tutui.R.id.iv_icon);
            title.setText(banner.title);
            ImageLoader.loadImage(banner.pictureUrl, iconView, 2131231826);
            // The listener captures this loop's banner, which is final, so each item opens its own
            // navigateUrl. A null navigateUrl makes the tap a no-op apart from the instrumentation
            // calls.
            itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (banner.navigateUrl != null) {
                        UrlRouter.with(getViewContext(HomeSearchView5B.this)).navigate(banner.navigateUrl);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            bannerLayout.addView(itemView);

            // only the first three banners get tracking keys
            if (i == 0) {
                // For example, the second banner, titled T, gets the key "2-10 T". A fourth banner
                // gets no fixed key at all.
                TAVOpenApi.setFixedKey(itemView, "2-9 " + banner.title);
            } else if (i == 1) {
                TAVOpenApi.setFixedKey(itemView, "2-10 " + banner.title);
            } else if (i == 2) {
                TAVOpenApi.setFixedKey(itemView, "2-11 " + banner.title);
            }
            ++i;
        }
    }

    /**
     * Pulls the current state from the shared AppConfigManager and redraws every field from
     * it. The manager must return non-null city and tag text, because both are dereferenced below.
     */
    public void updateFilterViews() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.()V", this);
            return;
        }
        AppConfigManager keywordSearchManager = getHomeFilterControler();
        boolean isOverseas = keywordSearchManager.isOverseas();
        // Both dates are shown as month.day. The emptiness of these two strings later decides
        // which row layout is used.
        String firsFilter = DateFormatUtils.format(keywordSearchManager.getCheckInDate(), "MM.dd");
        String name = DateFormatUtils.format(keywordSearchManager.getCheckOutDate(), "MM.dd");
        // The night count is wrapped in fixed text. If countNights returns 2, the string is "共2晚".
        // A result of 0 gives "共0晚", which is skipped further down.
        String price = "共" + DayCountUtil.countNights(keywordSearchManager.getCheckInDate(), keywordSearchManager.getCheckOutDate()) + "晚";
        String city = keywordSearchManager.getCityName();
        String hotelName = keywordSearchManager.getKeyword();
        // Returns "不限" when no guest count has been chosen, and that value picks the label style
        // below.
        String tag = getPeopleText();

        PortalCommonConfigData configData = PortalConfigManager.getPortalCommonConfig();
        // Downloads the overseas tab icon on every refresh when the portal config provides one. On
        // failure the label's compound drawables are cleared, so any old icon is removed.
        if (configData != null && configData.overseaIcon != null && configData.overseaIcon != null) {
            ImageLoader.downloadImage(getContext(), configData.overseaIcon.url, new ImageDownloadCallback() {
                @Override
                public void onDownloadFailure(String url, long duration) {
                    getOverseaIconText(HomeSearchView5B.this).setCompoundDrawables(null, null, null, null);

                }

                @Override
                public void onDownloadComplete(String url, Bitmap bitmap, long duration) {
                    BitmapDrawable imgDrawable = new BitmapDrawable(bitmap);
                    int h = DensityUtils2.dip2px(getContext(), 15.0F);
                    // Scales the icon to 15 dp high and keeps its aspect ratio. For example, a
                    // 60x30 bitmap with h = 45 px gives w = 60 * 45 / 30 = 90 px.
                    int w = imgDrawable.getIntrinsicWidth() * h / imgDrawable.getIntrinsicHeight();
                    imgDrawable.setBounds(0, 0, w, h);
                    getOverseaIconText(HomeSearchView5B.this).setCompoundDrawables(null, null, imgDrawable, null);
                }

                @Override
                public void onDownloadStart(String url, long duration) {
                }
            });
        }

        // The tab selection mirrors the manager's overseas flag. In overseas mode the calendar
        // group becomes INVISIBLE, which still keeps its space in the layout.
        overseaTab.setSelected(isOverseas);
        domesticTab.setSelected(!isOverseas);
        calendarGroup.setVisibility(isOverseas ? View.INVISIBLE : View.VISIBLE);

        // A keyword that is empty or the same as the city name becomes six spaces. For example, if
        // the keyword equals the city name, the keyword view shows blank padding instead of the
        // city twice.
        if (!TextUtils.isEmpty(hotelName) && hotelName.equals(city) || TextUtils.isEmpty(hotelName)) {
            hotelName = "      ";
        }
        // The displayed city is read before truncation. The comparison below then checks it
        // against the already truncated text, so an unchanged long name does not roll again.
        String cityOld = cityText.getText().toString().trim();

        // Names longer than 10 characters are cut to their first 10 characters plus "...". For
        // example, a 12-character name becomes 13 characters. replace swaps the whole string,
        // because the target is the string itself.
        if (city.length() > 10) {
            city = city.replace(city, city.substring(0, 10) + "...");
        }

        // Starts an asynchronous suggestion request. Its result later replaces the keyword view's
        // marquee and renders it again.
        loadGuessLike(hotelName);

        if (!cityOld.equals(city)) {
            cityText.setRollingText(city);
        }
        // render must follow setKeyword for the new keyword to appear.
        keywordView.setKeyword(hotelName);
        keywordView.render();

        // These layout params are changed in place. When both formatted dates are non-empty, the
        // filter row is shown with 8 dp margins on both sides. Otherwise the current-location row
        // is shown, with no left margin and a 15 dp right margin.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) searchBarRow.getLayoutParams();
        if (!StringUtils.isEmpty((CharSequence) firsFilter) && !StringUtils.isEmpty((CharSequence) name)) {
            filterContainer.setVisibility(View.VISIBLE);
            locationRow.setVisibility(View.GONE);
            p.leftMargin = DensityUtils2.dip2px(context, 8.0F);
            p.rightMargin = DensityUtils2.dip2px(context, 8.0F);

        } else {
            filterContainer.setVisibility(View.GONE);
            locationRow.setVisibility(View.VISIBLE);
            p.leftMargin = 0;
            p.rightMargin = DensityUtils2.dip2px(context, 15.0F);
        }

        firstFilterText.setRollingText(firsFilter);
        secondFilterText.setRollingText(name);
        // "不限" is drawn bold in grey_9. A chosen guest count is drawn in the normal weight in
        // grey_3.
        if (tag.equals("不限")) {
            tagText.setTextColor(getResources().getColor(com.syvero.tutui.R.color.grey_9));
            tagText.setTypeface(null, Typeface.BOLD);
        } else {
            tagText.setTextColor(getResources().getColor(com.syvero.tutui.R.color.grey_3));
            tagText.setTypeface(null, Typeface.NORMAL);
        }
        tagText.setRollingText(tag);

        // A zero-night result leaves the previous night-count text in place instead of showing
        // "共0晚".
        if (!"共0晚".equals(price)) {
            priceText.setRollingText(price);
        }
        // Tracking keys are bound again on every redraw.
        bindTrackingKeys();
    }


    /**
     * Gives nine views a fixed tracking key and the same custom key. dateRow, locationRow,
     * calendarGroup and filterRadio get neither key.
     */
    private void bindTrackingKeys() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("d.()V", this);
            return;
        }
        getHomeFilterControler();
        TAVOpenApi.setFixedKey(dateGroup, "2-3 入离日期选择");
        TAVOpenApi.setFixedKey(dateGroupAlt, "2-3 入离日期选择");
        TAVOpenApi.setFixedKey(searchButton, "2-6 开始搜索");
        TAVOpenApi.setFixedKey(cityText, "2-1 城市");
        TAVOpenApi.setFixedKey(keywordView, "2-4 关键词点击");
        TAVOpenApi.setFixedKey(locationGroup, "2-2 我的位置");
        TAVOpenApi.setFixedKey(domesticTab, "2-7 国内tab");
        TAVOpenApi.setFixedKey(overseaTab, "2-8 国外tab");
        TAVOpenApi.setFixedKey(guestCountRow, "2-12 入住人数");

        try {
            JSONObject sceneEntity = new JSONObject();
            sceneEntity.put("id", "search");
            // The scene object {"id":"search"} is turned into a string once and reused for all
            // nine views. A JSONException is only printed, and any views not yet keyed at that
            // point stay without a custom key.
            String syveroLogObj = NBSJSONObjectInstrumentation.toString(sceneEntity);
            TAVOpenApi.setCustomKey(dateGroup, syveroLogObj);
            TAVOpenApi.setCustomKey(dateGroupAlt, syveroLogObj);
            TAVOpenApi.setCustomKey(searchButton, syveroLogObj);
            TAVOpenApi.setCustomKey(cityText, syveroLogObj);
            TAVOpenApi.setCustomKey(keywordView, syveroLogObj);
            TAVOpenApi.setCustomKey(locationGroup, syveroLogObj);
            TAVOpenApi.setCustomKey(domesticTab, syveroLogObj);
            TAVOpenApi.setCustomKey(overseaTab, syveroLogObj);
            TAVOpenApi.setCustomKey(guestCountRow, syveroLogObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Asks for guess-you-like suggestions for the manager's current city. The suggest type is 2
     * for overseas and 1 for domestic, and keywordTryRecommend is always 1. The request uses
     * headers from RequestHeaderBuilder and a URL chosen by the request's enum type.
     */
    private void loadGuessLike(String keyword) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, keyword);
            return;
        }
        GuessulikeRequestParams req = new GuessulikeRequestParams();
        AppConfigManager keywordSearchManager = getHomeFilterControler();
        int cityId = keywordSearchManager.getCityId();
        int keywordSuggestType = keywordSearchManager.isOverseas() ? 2 : 1;

        req.parameter.cityId = cityId;
        req.parameter.keywordSuggestType = keywordSuggestType;
        req.parameter.keywordTryRecommend = 1;
        // The anonymous TypeToken subclass keeps GuessulikeResponse as a runtime Type, so the
        // network layer knows what to parse the response into.
        Type type = new TypeToken<GuessulikeResponse>() {
        }.getType();

        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(req)

                .setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(req.getEnumType()))
                .create(context, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object responseData, Object requestParamIn) {
                        // responseData is cast to the content type. Any exception, whether from
                        // the cast or from the keyword view, is swallowed, and the view keeps its
                        // current marquee. Network errors are ignored the same way.
                        try {
                            GuessulikeResponse.GuessulikeContent data = (GuessulikeResponse.GuessulikeContent) responseData;
                            List<KeywordSearchSuggestV2.SuggestGroup> suggest = data.recomments;
                            // The view is reached through the static accessor because this code
                            // runs inside the anonymous callback.
                            getKeywordViewOf(HomeSearchView5B.this).setMarquee(suggest);
                            getKeywordViewOf(HomeSearchView5B.this).render();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object requestParamIn) {
                    }
                });
    }


    /**
     * Runs when the shared manager reports a filter change. It first clears the locating state, so
     * a finished location lookup shows the location button again, and then redraws every field.
     */
    @Override
    public void onFilterChange() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onFilterChange.()V", this);
            return;
        }
        setLocationVisible(false);
        updateFilterViews();
    }

    /**
     * Each branch matches one view by equals, and the first match wins. The instrumentation enter
     * and exit calls bracket the whole dispatch, and exit runs after every branch.
     */
    @Override
    public void onClick(View view) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view.equals(domesticTab)) {
            domesticTab.setSelected(true);
            overseaTab.setSelected(false);
            // The new overseas mode is written and then refresh is called. The tab tracker reads
            // isOverseas after the refresh, so it logs the mode just set.
            getHomeFilterControler().setWwMode(false);
            getHomeFilterControler().refresh();
            SearchTracker.trackTabSwitch((BaseActivity) context, getHomeFilterControler().isOverseas(), getStatsActLink(), fromHomeMenu);

        } else if (view.equals(overseaTab)) {
            domesticTab.setSelected(false);
            overseaTab.setSelected(true);
            getHomeFilterControler().setWwMode(true);
            getHomeFilterControler().refresh();
            SearchTracker.trackTabSwitch((BaseActivity) context, getHomeFilterControler().isOverseas(), getStatsActLink(), fromHomeMenu);
        } else if (view.equals(cityText)) {
            // Hides the locating group before opening the city picker.
            setLocationVisible(false);
            HomeSearch4v6_5Activity.startMe(context, "home-搜索框");
            SearchTracker.trackCityClick((BaseActivity) context, fromHomeMenu, getStatsActLink());
        } else if (view.equals(dateGroup) || view.equals(dateGroupAlt) || view.equals(dateRow) || view.equals(locationRow)) {
            Intent intent = new Intent(getContext(), HomeCalendarActivity.class);
            intent.putExtra("HOME_CALENDAR_FROM_MENU", fromHomeMenu);
            intent.putExtra("HOME_CALENDAR_STATS_ACT_LINK", getStatsActLink());
            SearchTracker.trackCalendarClick((BaseActivity) context, fromHomeMenu, getStatsActLink());
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 33);
                ((Activity) context).overridePendingTransition(2130772058, 2130772057);
            }
        } else if (view.equals(guestCountRow)) {
            // Opens the guest-count screen, passing fromHomeMenu, and then logs the tap.
            CheckInPeopleNumberActivity.startMe(context, fromHomeMenu);
            SearchTracker.trackGuestCountClick((BaseActivity) context, fromHomeMenu, getStatsActLink());

        } else if (view.equals(locationGroup) || view.equals(calendarGroup)) {
            // The locating group is shown, and the tap logged, only when the presenter reports
            // that a location request was started.
            boolean locationEnabled = HomeSearchPresenter.getInstance(context).requestLocation();
            if (locationEnabled) {
                setLocationVisible(true);
                SearchTracker.trackLocationClick((BaseActivity) context, fromHomeMenu, getStatsActLink());
            }
        } else if (view.equals(searchButton)) {
            AppConfigManager keywordSearchManager = AppConfigManager.getInstance();
            // A selected suggestion with a non-empty goLink is opened directly through the router,
            // with an empty source. Otherwise, if there is no city (cityId 0) and no located
            // position, a toast is shown and the city picker opens after 3000 ms. In every other
            // case the search tap is only logged, with the manager's toString.
            if (keywordSearchManager.getKeywordSearchItem() != null && keywordSearchManager.getKeywordSearchItem().suggest != null && !TextUtils.isEmpty(keywordSearchManager.getKeywordSearchItem().suggest.goLink)) {
                UrlRouter.with(context).setSource("").navigate(keywordSearchManager.getKeywordSearchItem().suggest.goLink);
            } else {
                int cityId = keywordSearchManager.getCityId();
                boolean cityEnabled = getHomeFilterControler().isLocated();
                if (cityId == 0 && !cityEnabled) {
                    ToastMaker.makeText(context, (CharSequence) "定位失败，请手选城市", 1).show();
                    // open the city picker after the toast has been shown
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HomeSearch4v6_5Activity.startMe(getViewContext(HomeSearchView5B.this), "home-搜索框");
                            SearchTracker.trackCityClick((BaseActivity) getViewContext(HomeSearchView5B.this), isFromHomeMenuOf(HomeSearchView5B.this), statsActLinkOf(HomeSearchView5B.this));
                        }
                    }, 3000L);
                } else {
                    SearchTracker.trackSearchClick((BaseActivity) context, fromHomeMenu, keywordSearchManager.toString(), getStatsActLink());
                }
            }
        } else if (view.equals(filterRadio)) {
            // The filter radio resets the stay to tonight: check-in is today and check-out is
            // today plus one day. refresh is called last, after both dates are set.
            AppConfigManager.getInstance().setCheckInDate(DateFormatUtils.today());
            AppConfigManager.getInstance().setCheckOutDate(DateFormatUtils.addDays(DateFormatUtils.today(), 1));
            AppConfigManager.getInstance().refresh();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /** The guest count chosen for the search ("不限" without one). */
    private String getPeopleText() {
        // Only the first PeopleCount selection counts. A null list, an empty list or an empty
        // first label all give "不限".
        List<SearchUnitSelection> people = SearchUnitSelection.getSelectionByType(
                SearchConditionHolder.getInstance().getSelections(), EnumSearchUnitSelectionType.PeopleCount.type);
        return people == null || people.isEmpty() || TextUtils.isEmpty(people.get(0).label) ? "不限" : people.get(0).label;
    }

    /**
     * "A-国外" in overseas mode, "A-国内" otherwise. This value is the stats link in every tracker
     * call and in the calendar intent.
     */
    private String getStatsActLink() {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("getStatsActLink.()Ljava/lang/String;", this);
        }
        return getHomeFilterControler().isOverseas() ? "A-国外" : "A-国内";
    }

    @Override
    public void onHomeScroll(int scrollY) {

        if ($flashChange != null) {
            $flashChange._access$dispatch("onHomeScroll.(I)V", this, scrollY);
            return;
        }
        // Nothing happens until setTopAnimatorLayout has supplied a layout.
        if (topAnimatorLayout == null) {
            return;
        }

        // Also returns when this view is not taller than the top animator layout's measured
        // height. For example, a 600 px card with a 600 px top layout gives 0, so it returns.
        if (this.getHeight() - topAnimatorLayout.getMeasuredHeight() <= 0) {
            return;
        }
        DensityUtils2.dip2px(context, 26.0F);
    }

    @Override
    public void setEnableAnimation(boolean enabled) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setEnableAnimation.(Z)V", this, enabled);
            return;
        }
    }
}
