/*
 * Shows a merchant's houses as a tabbed pager with one child page per menu from the list reply,
 * above a header area with tag status, a sold-out bar and price-adjustment prompts. Creating the
 * view registers for bus events and fires the list and tag-status requests. Their replies return
 * through onNetSuccess and onNetError, matched by tag string, and then rebuild the pages, tab
 * badges and header views. The inner pager adapter reads the shared fields listInfo, fragments and
 * pageGeneration, so it follows the latest list reply or bus event. Row buttons either open a link
 * or send an active-state update, and a successful update refreshes the list and tag status.
 */
package com.syvero.house.publish.post.v.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.post.m.model.EnumHouseTabType;
import com.syvero.house.publish.post.m.model.HouseInfoModel;
import com.syvero.house.publish.post.m.model.HouseInfoTipsRightModel;
import com.syvero.house.publish.post.m.model.HouseListInfoModel;
import com.syvero.house.publish.post.m.model.HouseTagStatusModel;
import com.syvero.house.publish.post.v.holder.HouseListInfoButtonView;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.order.merchantorder.neworder.view.MCOrderTabLayout;
import com.syvero.project.BaseFragment;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.publishhouse.R;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AmountFormatter;
import com.syvero.project.config.HostConfig2;
import unnamed.OrderButtonHelper;
import unnamed.ChatLauncher;
import unnamed.CollectionUtils;
import app.config.ConfigCache;
import unnamed.DensityUtils;
import unnamed.EventBusHelper;
import unnamed.EnumHouseActiveState;
import unnamed.EnumHouseButtonType;
import unnamed.ListUtils;
import unnamed.OnTabSelectListener;
import unnamed.SearchHistoryStore;
import unnamed.StringUtils;
import unnamed.TabBadgeManager;
import unnamed.ToastHelper;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.SessionUtil;

/**
 * Serves as the NetCallback for every request it creates and as the action listener for house
 * rows.
 */
public class HouseListFragment extends BaseFragment implements NetCallback, HouseListInfoButtonView.OnHouseActionListener {
    /** Set by the listing hub when the merchant identity step is not needed; the posting flow then has 8 steps, not 9. */
    public static boolean hideQualification;
    private LinearLayout maskLayer;
    private ImageView backButton;
    private TextView rightTitle;
    private LinearLayout soldOutLayout;
    private TextView soldOutText;
    private RelativeLayout headerContainer;
    private TextView headerText;
    private ImageView headerCloseImage;
    private LoadingView loadingView;
    private RelativeLayout emptyLayout;
    private LinearLayout noDataLayout;
    private LinearLayout errorLayout;
    private Button postHouseButton;
    private Button errorButton;
    private LinearLayout tagHeaderContainer;
    private TextView splashContentText, selectContentText;
    private View splashList, selectList;
    private LinearLayout contentContainer;
    private MCOrderTabLayout tabLayout;
    private ViewPager viewPager;
    private String source;
    /**
     * 0 hides the back button; any other value shows it and wires it to exitOrSplit.
     */
    private byte entryType;
    /**
     * Sent as pageIndex in the list request; onNetError shows the full error layout only while it
     * is 0.
     */
    private int pageIndex = 0;
    /**
     * Pages in menu order, so index i matches listInfo.menus index i and tab i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private HouseListPagerAdapter pagerAdapter;
    /**
     * Incremented on each page rebuild and folded into the adapter's item ids.
     */
    private long pageGeneration;
    /**
     * Latest list reply or bus payload; the adapter reads it lazily for page titles, and the badge
     * code also reads it.
     */
    private HouseListInfoModel listInfo;
    /**
     * Set only from a non-empty sold-out description and cleared nowhere here, so once it is set,
     * setHeaderVisible keeps the header prompt hidden.
     */
    private String tipMessage;
    /**
     * Active value sent by the last reshelf tap: 1 shelves and 0 unshelves; the success toast is
     * shown only for 1.
     */
    private int reshelfFlag;

    /**
     * Entry type 0 and an empty source, so no back button, no split hint and no redirect.
     */
    public static HouseListFragment newInstance() {
        return newInstance((byte) 0, "");
    }

    /**
     * Stores inType widened to int under "base_in_data"; onCreate narrows it back to a byte.
     */
    public static HouseListFragment newInstance(byte inType, String from) {
        HouseListFragment fragment = new HouseListFragment();
        Bundle args = new Bundle();
        args.putInt("base_in_data", inType);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True from view creation until the first selection of position 0 refreshes the first page
     * directly.
     */
    private boolean firstLoad;
    /**
     * Lets the first onResume pass without a refresh, because onCreateView has just started
     * loading.
     */
    private boolean resumedOnce;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, entryType stays 0 and source stays null, which every source check
        // treats as not split.
        if (getArguments() != null) {
            entryType = (byte) getArguments().getInt("base_in_data");
            source = getArguments().getString("from");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.fragment_house_list_new, container, false);
        // Registration with the bus here is paired with unregister in onDestroy.
        EventBusHelper.register(this);
        firstLoad = true;
        // Views must be bound before the listeners and the data calls below, which all touch them.
        bindViews(_view);
        bindClickListeners();
        loadInitialData();
        showSplitHint();
        // Runs after bindViews because it toggles the mask layer.
        scheduleSplitRedirect();

        return _view;
    }

    private void bindClickListeners() {
        postHouseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreateHouse();
            }
        });

        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList();
            }
        });

        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreateHouse();
                // Tracking module ids are H1 and H2 for the two tag rows, H3 for create and H4
                // onward for the tabs.
                trackClick(rightTitle, "H3", "新建房源");
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Remembered so that onResume can refresh the page the user is on.
                currentIndex = position;
                if (pagerAdapter != null && tabLayout != null) {
                    try {
                        // The cast holds because setupPages fills the adapter only with
                        // HouseListItemFragment pages.
                        HouseListItemFragment fragment = (HouseListItemFragment) pagerAdapter.getItem(position);
                        fragment.refreshIfAdded();
                        if (listInfo != null && ListUtils.isNotEmpty(listInfo.menus)
                                && position >= 0 && position < listInfo.menus.size()) {
                            // Tab module ids are offset by 4, so position 0 sends H4 and position
                            // 2 sends H6.
                            trackClick(tabLayout, "H" + (position + 4), listInfo.menus.get(position).menuDesc);
                        }
                    } catch (Exception e) {
                        // A failed lookup or refresh is only logged, and the tab switch itself
                        // still stands.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Starts at 0 and is updated only by the tab listener.
     */
    private int currentIndex = 0;

    private void bindViews(View view) {
        maskLayer = view.findViewById(R.id.ll_mask_Layer);
        backButton = view.findViewById(R.id.header_btn_left);
        rightTitle = view.findViewById(R.id.head_right_title);
        soldOutLayout = view.findViewById(R.id.ll_top_sold_out);
        soldOutText = view.findViewById(R.id.tv_sold_out);
        headerContainer = view.findViewById(R.id.headerLayout);
        headerText = view.findViewById(R.id.headerTextContent);
        headerCloseImage = view.findViewById(R.id.headerImageClose);
        loadingView = view.findViewById(R.id.view_loading);
        emptyLayout = view.findViewById(R.id.rl_empty);
        noDataLayout = view.findViewById(R.id.ll_no_data_layout);
        errorLayout = view.findViewById(R.id.ll_error_layout);
        postHouseButton = view.findViewById(R.id.btn_post_house);
        errorButton = view.findViewById(R.id.buttonError);
        tagHeaderContainer = view.findViewById(R.id.layout_house_list_pro_tag_header_root_container);
        splashContentText = view.findViewById(R.id.tv_house_splash_content);
        selectContentText = view.findViewById(R.id.tv_house_select_content);
        splashList = view.findViewById(R.id.rv_house_splash_list);
        selectList = view.findViewById(R.id.rv_house_select_list);
        contentContainer = view.findViewById(R.id.fragment_house_list_ll_content_root_container);
        tabLayout = view.findViewById(R.id.fragment_house_list_top_tab_bar_container);
        viewPager = view.findViewById(R.id.fragment_house_list_view_pager_container);
    }

    /**
     * Rebuilds every page from listInfo.menus; with null or empty menus it returns early and the
     * current pages stay.
     */
    private void setupPages() {
        if (listInfo == null || !ListUtils.isNotEmpty(listInfo.menus)) {
            return;
        }
        fragments.clear();
        // A new generation gives every position a new item id. FragmentPagerAdapter looks child
        // fragments up by a tag built from that id, so the new instances are attached instead of
        // old ones being found.
        pageGeneration++;
        HouseListItemFragment fragment;
        for (int i = 0, size2 = listInfo.menus.size(); i < size2; i++) {
            // Each page gets its menu's houseActive value, its label and its index.
            fragment = HouseListItemFragment.newInstance(listInfo.menus.get(i).houseActive, listInfo.menus.get(i).menuDesc, i);
            fragments.add(fragment);
        }
        this.pagerAdapter = new HouseListPagerAdapter(getChildFragmentManager());
        // Keeps up to four pages on each side alive, so with five menus or fewer every page stays
        // created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        // Child fragments from earlier builds that are not in the new list are removed. commitNow
        // finishes this before the tab layout binds, and AllowingStateLoss avoids an exception
        // after the state has been saved.
        FragmentTransaction staleTransaction = getChildFragmentManager().beginTransaction();
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof HouseListItemFragment && !fragments.contains(child)) {
                staleTransaction.remove(child);
            }
        }
        staleTransaction.commitNowAllowingStateLoss();
        tabLayout.setViewPager(viewPager);
        // Looks up the first menu's houseActive, which findMenuIndex maps back to position 0, so
        // each rebuild selects the first tab.
        selectTabByActive(listInfo.menus.get(0).houseActive);
    }

    /**
     * Sets a per-tab badge from each menu's rejected-audit count and publishes the total through
     * TabBadgeManager. With counts 5, 0 and 120, the tabs show "5" (size 1), nothing and "99+"
     * (size 3), and the total of 125 shows as "99+".
     */
    private void updateTabBadges() {
        if (listInfo == null || listInfo.menus == null || listInfo.menus.size() == 0 || tabLayout == null) {
            return;
        }
        int totalAuditReject = 0;
        for (int i = 0, size = listInfo.menus.size(); i < size; i++) {
            HouseListInfoModel.MenuItem item = listInfo.menus.get(i);
            totalAuditReject += item.auditRejectHouseCount;
            if (item.auditRejectHouseCount > 0) {
                tabLayout.setBadgeText(i, item.auditRejectHouseCount > 99 ? "99+" : String.valueOf(item.auditRejectHouseCount));
                OrderButtonHelper.adjustBadgeSize(tabLayout.getBadgeView(i), getBadgeType(item.auditRejectHouseCount));
            } else {
                tabLayout.setBadgeText(i, "");
            }
        }
        String text = "";
        if (totalAuditReject > 0) {
            text = String.valueOf(totalAuditReject);
            if (totalAuditReject > 99) {
                text = "99+";
            }
        }
        // An empty string is published when the total is zero.
        TabBadgeManager.getInstance().updateBadge(text);
    }

    /**
     * Moves the tab bar to the page whose menu has the given active value.
     */
    private void selectTabByActive(int active) {
        int position = findMenuIndex(active);
        if (tabLayout.getTabCount() > 0 && position < tabLayout.getTabCount()) {
            HouseListItemFragment fragment = (HouseListItemFragment) this.pagerAdapter.getItem(position);
            tabLayout.setCurrentTab(position);
            // Only the first selection of position 0 after view creation refreshes the page
            // directly here; later switches go through the tab listener.
            if (firstLoad && position == 0) {
                fragment.refreshIfAdded();
                firstLoad = false;
            }
        }
    }

    /**
     * Returns the index of the first menu whose houseActive equals the argument, or 0 when none
     * matches or there are no menus. With menus whose values are 3, 1 and 1, the argument 1 gives
     * 1 and the argument 7 gives 0.
     */
    private int findMenuIndex(int position) {
        if (listInfo == null || !CollectionUtils.isNotEmpty(listInfo.menus)) {
            return 0;
        }
        int index = 0;
        for (int i = 0, size = listInfo.menus.size(); i < size; i++) {
            if (position == listInfo.menus.get(i).houseActive) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * The loading view stays up until the list request or an active update finishes through
     * finishTagRequest or onNetError.
     */
    private void loadInitialData() {
        showLoading();
        requestHouseList(pageIndex);
        requestHouseTagStatus();
    }

    private void requestHouseTagStatus() {
        Type type = new TypeToken<SimpleResponse<HouseTagStatusModel>>() {
        }.getType();
        // The tag-status request carries no extra parameters.
        ParamRequest _request = RequestParams.getRequestParams(null);
        new RequestConfig.Builder().setParams(_request).setResponseType(type)
                .setTag("query_House_Tag_Status")
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/queryHouseTagStatus")
                .create(mContext, this);
    }

    /**
     * Asks for a page of 20 houses with houseActive fixed to the WaitPutaway value; the menus in
     * the reply drive the tabs.
     */
    private void requestHouseList(int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 20);
        map.put("houseActive", EnumHouseTabType.WaitPutaway.getValue());
        ParamRequest request = RequestParams.getRequestParams(map);
        Type type = new TypeToken<SimpleResponse<HouseListInfoModel>>() {
        }.getType();
        // Callbacks match the tag "query_house_info_tag" to route this reply.
        new RequestConfig.Builder().setParams(request).setResponseType(type)
                .setTag("query_house_info_tag")
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/pageHouseInfoNew")
                .create(mContext, this);
    }

    /**
     * Sends the house guid and the target active value. The callbacks recognise the reply by the
     * tag "get_store_punish_status_tag".
     */
    private void updateHouseActive(String houseGuid, int houseActive) {
        showLoading();
        Map<String, Object> params = new HashMap<>(2);
        params.put("houseGuid", houseGuid);
        params.put("active", houseActive);
        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(params);
        new RequestConfig.Builder().setParams(requestParams).setResponseType(type)
                .setTag("get_store_punish_status_tag")
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/updateIsActive")
                .create(mContext, this);
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        checkActivityAlive();
        // Hides the loading view for the list and active-update replies; tag-status and
        // click-record replies leave it as it is.
        finishTagRequest(tag);
        if ("query_House_Tag_Status".equals(tag)) {
            bindTagStatus((HouseTagStatusModel) data);
        } else if ("query_house_info_tag".equals(tag)) {
            listInfo = (HouseListInfoModel) data;
            // Views are touched only while the fragment is attached, but listInfo is kept either
            // way.
            if (isAdded()) {
                showContent();
                // Order matters: setupPages binds the tab bar to the pager before updateTabBadges
                // writes badges into it.
                setupPages();
                updateTabBadges();
            }
        } else if ("get_store_punish_status_tag".equals(tag)) {
            // After a successful active update, both the list and the tag status are requested
            // again.
            if (reshelfFlag == 1) {
                showToast("上架成功");
            }
            refreshList();
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        checkActivityAlive();
        hideLoading();
        if (tag.equals("query_house_info_tag")) {
            // Page 0 failures swap the whole content for the error layout, whose button calls
            // refreshList.
            if (pageIndex == 0) {
                showErrorLayout();
                updateBackButton();
            }
        } else if (tag.equals("get_store_punish_status_tag")) {
            // A failed active update shows the server's message.
            showToast(error.errorMessage);
        }
        if (error != null) {
            // Each error's code is handed to SessionUtil.logoutOnErrorCode as a string.
            showErrorToast(error.errorCode);
        }
    }

    private void finishTagRequest(Object tag) {
        if (tag == null) {
            return;
        }
        // Only these two tags ever show the loading view, so only they hide it.
        if (tag.equals("query_house_info_tag") || tag.equals("get_store_punish_status_tag")) {
            hideLoading();
        }
    }

    /**
     * A non-empty description records the tip, shows the bar, hides the header prompt and adds a
     * 10dp top margin to the tag header. An empty one hides the bar and sets the margin to zero.
     */
    private void showSoldOutTip(String desc) {
        if (StringUtils.isNotEmpty(desc)) {
            tipMessage = desc;
            soldOutLayout.setVisibility(View.VISIBLE);
            soldOutText.setText(desc);
            setHeaderVisible(false);
            setTagTopMargin(true);
        } else {
            soldOutLayout.setVisibility(View.GONE);
            setTagTopMargin(false);
        }
    }

    private void showContent() {
        // Without menus the layout is left as it is, whether that is loading, error or old
        // content.
        if (listInfo == null || listInfo.menus == null || listInfo.menus.size() == 0) {
            return;
        }
        showContentLayout();
        showAdjustPriceHint(listInfo);
        updateBackButton();
    }

    /**
     * The adjusting prompt takes priority; the intro prompt is shown only when the adjusting text
     * is empty.
     */
    private void showAdjustPriceHint(HouseListInfoModel listInfo) {
        if (listInfo == null) {
            return;
        }

        if (AmountFormatter.isNotEmpty(listInfo.openAdjustPriceRemind)) {
            showAdjustingPrompt(listInfo.openAdjustPriceRemind, listInfo.autoAdjustPriceLogUrl);
        } else if (AmountFormatter.isNotEmpty(listInfo.notOpenAdjustPriceRemindApp)) {
            showAdjustPriceIntro(listInfo.notOpenAdjustPriceRemindApp);
        }
    }

    private void showAdjustingPrompt(String content, String url) {
        // Shown at most once per day: the close button stores today's date
        String preHous = SearchHistoryStore.getStringOrDefault("pms_preference_type",
                "house_list_header_prompt_adjusting",
                null);
        // Today's date is formatted as yyyy-MM-dd in the default locale, and a stored value equal
        // to it suppresses the prompt.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final String today = format.format(new Date());
        if (!today.equals(preHous)) {
            showHeaderPrompt(content, url, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHeaderVisible(false);
                    SearchHistoryStore.putString("pms_preference_type",
                            "house_list_header_prompt_adjusting", today);
                }
            });
        }
    }

    /**
     * With empty content the header is left unchanged and no listeners are set.
     */
    private void showHeaderPrompt(String content, final String url, View.OnClickListener onCloseClickListener) {
        if (AmountFormatter.isNotEmpty(content)) {
            setHeaderVisible(true);
            headerText.setText(content);
            headerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // openUrl ignores an empty url, so tapping the text then does nothing.
                    openUrl(url);
                }
            });
            headerCloseImage.setOnClickListener(onCloseClickListener);
        }
    }

    private void showAdjustPriceIntro(String content) {
        // Once closed, the intro stays hidden for good, because the close button stores true under
        // this key.
        if (!SearchHistoryStore.getPmsBoolean("house_list_header_prompt_adjust_never", false)) {
            String adjustServiceIntroUrl = null;
            if (ConfigCache.getConfig() != null) {
                adjustServiceIntroUrl = ConfigCache.getConfig().adjustPriceServiceIntroUrl;
            }
            // The configured intro url wins; the M host page is used only when the config or its
            // url is absent.
            if (adjustServiceIntroUrl == null) {
                adjustServiceIntroUrl = HostConfig2.getHost("M") +
                        "/pwa/app/intelligent_price_information?isbcclient=true&navbar=0";
            }
            showHeaderPrompt(content, adjustServiceIntroUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHeaderVisible(false);
                    SearchHistoryStore.putPmsBoolean("house_list_header_prompt_adjust_never", true);
                }
            });
        }
    }

    /**
     * A recorded sold-out tip overrides the request and keeps the prompt hidden with no extra
     * margin.
     */
    private void setHeaderVisible(boolean visible) {
        if (hasTipMessage()) {
            headerContainer.setVisibility(View.GONE);
            setTagTopMargin(false);
        } else {
            headerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            setTagTopMargin(visible);
        }
    }

    private boolean hasTipMessage() {
        return StringUtils.isNotEmpty(tipMessage);
    }

    /**
     * A null model hides the whole tag header. Otherwise each status updates only the fields it
     * sends.
     */
    private void bindTagStatus(HouseTagStatusModel houseTagStatusModel) {
        if (houseTagStatusModel != null) {
            tagHeaderContainer.setVisibility(View.VISIBLE);

            final HouseTagStatusModel.TagStatusModel expressBookingStatus = houseTagStatusModel.expressBookingStatus;
            if (expressBookingStatus != null) {
                if (StringUtils.isNotEmpty(expressBookingStatus.title)) {
                    splashContentText.setText(expressBookingStatus.title);
                }
                if (StringUtils.isNotEmpty(expressBookingStatus.color)) {
                    // The colour must be a string that Color.parseColor accepts, such as #RRGGBB.
                    splashContentText.setTextColor(Color.parseColor(expressBookingStatus.color));
                }
                if (StringUtils.isNotEmpty(expressBookingStatus.url)) {
                    // A listener is set only when a url is present.
                    splashList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openLinkPage(expressBookingStatus.url);
                            trackClick(splashList, "H1", "闪订管理");
                        }
                    });
                }
            }

            final HouseTagStatusModel.TagStatusModel optimizationStatus = houseTagStatusModel.optimizationStatus;
            if (optimizationStatus != null) {
                if (StringUtils.isNotEmpty(optimizationStatus.title)) {
                    selectContentText.setText(optimizationStatus.title);
                }
                if (StringUtils.isNotEmpty(optimizationStatus.color)) {
                    selectContentText.setTextColor(Color.parseColor(optimizationStatus.color));
                }
                if (StringUtils.isNotEmpty(optimizationStatus.url)) {
                    selectList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openOptimizationPage(optimizationStatus.url);
                            trackClick(selectList, "H2", "优选管理");
                        }
                    });
                }
            }

            // An empty description hides the sold-out bar.
            showSoldOutTip(houseTagStatusModel.hotelActiveDesc);
        } else {
            tagHeaderContainer.setVisibility(View.GONE);
        }
    }

    private void setTagTopMargin(boolean visible) {
        // The cast requires the tag header's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagHeaderContainer.getLayoutParams();
        layoutParams.topMargin = visible ? DensityUtils.dip2px(10.0F) : 0;
        tagHeaderContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Tag status is fetched again each time the fragment is shown.
            requestHouseTagStatus();
        }
    }

    private void openCreateHouse() {
        // Does nothing until a list reply with a create url has arrived.
        if (listInfo != null && StringUtils.isNotEmpty(listInfo.createHouseUrl)) {
            openUrl(listInfo.createHouseUrl);
        }
    }

    /**
     * Requests the list and the tag status again without showing the loading view.
     */
    public void refreshList() {
        requestHouseList(pageIndex);
        requestHouseTagStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the remembered page on every resume after the first.
        if (resumedOnce) {
            if (pagerAdapter != null && tabLayout != null) {
                try {
                    HouseListItemFragment fragment = (HouseListItemFragment) pagerAdapter.getItem(currentIndex);
                    fragment.refreshIfAdded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            resumedOnce = true;
        }
    }

    private void updateBackButton() {
        if (entryType == 0) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setImageResource(R.drawable.project_arrow_back_gray);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitOrSplit();
                }
            });
        }
    }

    @Override
    public void onHouseClick(HouseInfoModel model) {
        if (model != null) {
            // Opens the posting flow for the tapped house's guid.
            HousePostNavActivity.launch(mContext, model.houseGuid);
        }
    }

    @Override
    public void onButtonClick(HouseInfoModel model, HouseInfoTipsRightModel tipsRightModel) {
        if (model != null && tipsRightModel != null) {
            int buttonType = tipsRightModel.buttonType;
            // For the minimum-days button, a click record is sent first; since it is not the
            // reshelf type, the link is then opened below.
            if (buttonType == EnumHouseButtonType.TO_CHANGE_MIN_REQUIRED_DAYS.getValue()) {
                final Map<String, Object> params = new HashMap<>(2);
                params.put("unitGuid", model.houseGuid);
                params.put("toDoType", EnumHouseButtonType.TO_CHANGE_MIN_REQUIRED_DAYS.getValue());
                ParamRequest requestParams = RequestParams.getRequestParams(params);
                Type type = new TypeToken<SimpleResponse<Object>>() {
                }.getType();
                new RequestConfig.Builder().setParams(requestParams).setResponseType(type)
                        .setTag("save_click_record_tag")
                        .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/saveClickRecord")
                        .create(mContext, this);
            }

            if (buttonType == EnumHouseButtonType.RESHELF.getValue()) {
                // 1 puts the house on the shelf, 0 takes an active house off
                reshelfFlag = 1;
                // An active house (ON) gets 0 and is taken off; any other state gets 1 and is put
                // on the shelf.
                if (model.isActive == EnumHouseActiveState.ON.getValue()) {
                    reshelfFlag = 0;
                }
                updateHouseActive(model.houseGuid, reshelfFlag);
            } else {
                openUrl(tipsRightModel.link);
            }
        }
    }

    private void openLinkPage(String url) {
        UrlRouter.with(mContext).title("闪订").open(url);
    }

    private void openOptimizationPage(String url) {
        // The flag is appended as a further query parameter, so the url must already carry a query
        // string.
        url += "&isFirst=0";
        UrlRouter.with(mContext).title("优选").open(url);
    }

    /**
     * Hides the content and shows the error variant of the empty area.
     */
    private void showErrorLayout() {
        contentContainer.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the content and hides both variants of the empty area.
     */
    private void showContentLayout() {
        contentContainer.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    private void showLoading() {
        // Null checks let these calls run before bindViews or without a loading view in the
        // layout.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void exitOrSplit() {
        // From the split-house source, back opens the merchant home through ChatLauncher instead
        // of finishing the activity.
        if (StringUtils.isNotEmpty(source) && source2.equals(source)) {
            ChatLauncher.open(getContext(), "https://app.homestay.example/go/merchant_home?index=1");
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private void showSplitHint() {
        // Shows the hint about unfinished split drafts only for the split-house source.
        if (StringUtils.isNotEmpty(source) && source.equals(source2)) {
            showToast("分租没完成的草稿都在这里，记得来提交售卖哦");
        }
    }

    public void showToast(final String content) {
        // Empty text is ignored; otherwise a short toast is centred on screen.
        if (StringUtils.isNotEmpty(content)) {
            ToastHelper toastHelper = new ToastHelper(mContext, content, Toast.LENGTH_SHORT);
            toastHelper.setGravity(Gravity.CENTER, 0, 0);
            toastHelper.show();
        }
    }

    private void showErrorToast(int code) {
        // The code is passed on as a string to the session logout check.
        SessionUtil.logoutOnErrorCode(mContext, code + "");
    }

    private void checkActivityAlive() {
        if (getActivity() != null && !getActivity().isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !getActivity().isDestroyed())) {
            return;
        }
    }

    private void scheduleSplitRedirect() {
        if (StringUtils.isNotEmpty(source) && source.equals(source2)) {
            // For the split-house source, the mask covers the list for two seconds and then the
            // merchant home opens. For any other source, the mask is hidden at once.
            maskLayer.setVisibility(View.VISIBLE);
            try {
                // The Handler is bound to the looper of the thread that creates it, here the main
                // thread, so the runnable can touch views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        maskLayer.setVisibility(View.GONE);
                        ChatLauncher.open(HouseListFragment.this.getContext(), "https://app.homestay.example/go/merchant_home?index=1");
                    }
                }, 2000L);
            } catch (Exception e) {
                // If posting fails, the mask is hidden so the list is not left covered.
                maskLayer.setVisibility(View.GONE);
            }
        } else {
            maskLayer.setVisibility(View.GONE);
        }
    }

    /**
     * The value of the "from" argument that turns on the split-house hint, the redirect and the
     * back behaviour.
     */
    private static final String source2 = "split_house";

    private void openUrl(String link) {
        // Empty links are ignored.
        if (StringUtils.isNotEmpty(link)) {
            UrlRouter.with(mContext).open(link);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBusHelper.unregister(this);
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        // 106: the to-do counts of the tabs changed
        if (event.getType() == 106) {
            // The new menus arrive as a serializable under this key; without it the event is
            // ignored.
            Serializable extra = event.getData().getSerializable("update_tab_bubbles_extra");
            if (extra == null) {
                return;
            }
            // Replaces listInfo without rebuilding the pages; the adapter reads the new menus the
            // next time it builds titles.
            listInfo = (HouseListInfoModel) extra;
            if (tabLayout != null) {
                // Clears the old badges before the new counts are written, and then the tag status
                // is fetched again.
                tabLayout.resetBadges();
            }
            updateTabBadges();
            requestHouseTagStatus();
        }
    }

    /**
     * 埋点
     */
    private void trackClick(View item, String moduleId, String key) {
        try {
            // Each event carries the fixed key plus the module id and name; a JSON or tracking
            // failure is only logged.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "c_bb_house_app");
            jsonObject.put("module_id", moduleId);
            jsonObject.put("module_name", key);
            TAVOpenApi.manualStatistics(item, "click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小圆点大小设置
     */
    private int getBadgeType(int count) {
        // Size 1 for counts under 10, size 2 for 10 to 99 and size 3 above 99, so 7 gives 1, 42
        // gives 2 and 150 gives 3.
        int type = 2;
        if (count > 99) {
            type = 3;
        } else if (count < 10) {
            type = 1;
        }
        return type;
    }

    /**
     * Backed by the outer fragment's fields, so it needs no data of its own.
     */
    public class HouseListPagerAdapter extends FragmentPagerAdapter {

        public HouseListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Follows the fragment list that setupPages fills.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (listInfo != null && listInfo.menus != null
                    && listInfo.menus.size() > 0) {
                // A positive amount is added to the label in brackets, so amount 3 turns the label
                // into the label followed by "(3)".
                if (listInfo.menus.get(position).amount > 0) {
                    return listInfo.menus.get(position).menuDesc + "(" + listInfo.menus
                            .get(position).amount + ")";
                } else {
                    return listInfo.menus.get(position).menuDesc;
                }
            }
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt page and never creates one, so the tab listener and onResume
            // get the same instances.
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The generation fills the high 32 bits and the position the low bits, so generation 2
            // at position 1 gives 8589934593, and the ids change on every rebuild.
            return (pageGeneration << 32) | position;
        }

    }
}
