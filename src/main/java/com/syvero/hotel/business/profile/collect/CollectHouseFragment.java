/*
 * Shows the signed-in user's favourited houses as a paged list that can be filtered by city and
 * stay dates, with PK (compare) and vote selection modes. A refresh first fetches the favourite id
 * list in initCollectIdAndCityId, then groups those ids by city (TAG_CITY), then requests house
 * details page by page. All of these answers come back through onNetSuccess or onNetError, which
 * tell them apart by request tag. Stay dates are shared with AppConfigManager in both directions,
 * and changeBySelf stops the fragment's own commits from triggering a second refresh. The
 * selection mode survives in preferences, and selected houses live in FavoriteConfig. A surprise
 * banner and a once-per-day popup are fetched only when PromptManager calls onEnabled for the
 * "detailPrompting" key.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.model.PopupsContent;
import com.syvero.hotel.business.profile.model.request.CollectCityRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseByCityIDRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseRequestParams;
import com.syvero.hotel.business.profile.model.request.GetFavoriteSurpriseRequestParams;
import com.syvero.hotel.business.profile.model.response.CollectCityResponse;
import com.syvero.hotel.business.profile.model.response.CollectFavoriteResponse;
import com.syvero.hotel.business.profile.model.response.CollectHouseByCityIDResponse;
import com.syvero.hotel.business.profile.model.response.CollectHouseResponse;
import com.syvero.hotel.business.profile.model.response.GetFavoriteSurpriseResponse;
import com.syvero.hotel.business.profile.model.response.PopupMainVo;
import com.syvero.hotel.common.view.PullToRefreshView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.unitBrief;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbTestManager;
import unnamed.CalendarResultListener;
import unnamed.CenteredImageSpan;
import unnamed.CityPickerLauncher;
import unnamed.CollectionUtils2;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.CustomToast;
import app.calendar.AppConfigManager;
import unnamed.DateUtil;
import unnamed.EmptyViewConfig;
import unnamed.EmptyViewManager;
import unnamed.EventDispatcher;
import unnamed.HeaderBuilder;
import unnamed.ImageLoader;
import unnamed.PopupRequester;
import unnamed.PreferenceUtil;
import unnamed.ABTestAnno;
import unnamed.ABTestItem;
import unnamed.PromptCallback;
import unnamed.PromptManager;
import unnamed.StringUtils2;
import unnamed.StringUtils3;
import unnamed.UnitAdapter;
import com.syvero.project.router.UrlRouter;
import unnamed.VoteUrlBuilder;
import unnamed.ViewState;
import unnamed.AppLogger2;

/**
 * Registers the "detailPrompting" A/B key with default "A"; every PromptManager.attach call below
 * uses the same key to choose between its onEnabled and onDisabled branches.
 */
@ABTestAnno(@ABTestItem(key = "detailPrompting", defaultAB = "A"))
public class CollectHouseFragment extends BaseFragment implements CalendarResultListener, AppConfigManager.FilterChangeListener, NetCallback, XListView.XListViewListener {

    /**
     * selectType value for compare mode; 0 is the normal list and VOTE_TYPE is vote mode, and the
     * same int is what gets persisted to preferences.
     */
    private final static int PK_TYPE = 1;
    private final static int VOTE_TYPE = 2;
    public final String TAG = getClass().getSimpleName();
    public final String TAG_CITY = "HOUSE_CITY";
    public final String TAG_HOUSE_LIST_CITY = "TAG_HOUSE_LIST_CITY";
    public final String TAG_FAVORITE_SURPRISE = "tag_favorite_surprise";
    /**
     * MessageFormat template for the bottom counter when nothing is selected; the code always
     * fills {0} with 2, the minimum that updatePKCount needs before it enables the compare button.
     */
    public final String SELECT_HOUSE_DEFAULT_TITLE = "请至少选择{0}个房屋";
    /**
     * Template for the counter once houses are selected; the number starts at character index 3,
     * which is the fixed span start used in updatePKCount.
     */
    public final String HOUSE_SELECTED_TITLE = "已选 {0} 个房屋";
    public final String BOTTOM_PK_COMPARE_BUTTON_TITLE = "开始对比";
    public final String BOTTOM_VOTE_COMPARE_BUTTON_TITLE = "发起微信好友投票";
    private RelativeLayout mRlCollectCity;
    private RelativeLayout mRlCollectDate;
    /**
     * Display form of the check-in date ("MM.dd") shown in the filter bar; mTransmitInDate holds
     * the same day as "yyyy-MM-dd" for requests and preferences.
     */
    private String mShowInDate = "";
    private String mShowOutDate = "";
    /**
     * -1 means "all cities": loadData then takes the id-list request, and onRefresh re-fetches the
     * favourite ids from the server instead of reusing the cached list.
     */
    private long mSelectCityId = -1L;
    private String mSelectCityName;
    private TextView mCollectCity;
    private TextView mCollectDate;
    private View mRootLayout;
    private XListView mFavoriteList;
    private EmptyViewManager mEmptyView;
    private UnitAdapter mUnitAdapter;
    private RelativeLayout mLLFilter;
    public RelativeLayout rlPKRootContainer;
    public RelativeLayout rlVoteRootContainer;
    private RelativeLayout rlTopVoteBannerContainer;
    private TextView btCancel;
    private RelativeLayout rlBottomCompareContainer;
    private TextView tvCompareCount;
    private TextView tvCompareButton;
    private RelativeLayout rlPKVoteRootContainer;//pk和投票按钮所在的布局
    private RelativeLayout rlSurpriseRootContainer;//惊喜礼包所在的布局

    private AppConfigManager mHomeFilterController;
    /**
     * Zero-based page counter. onRefresh resets it to 0, onLoadMore increments it, and onNetError
     * rolls it back when a later page fails, so a retry asks for the same page again.
     */
    private int pageIndex = 0;
    /**
     * Page size used both for slicing the id list locally in getListByLimit and as the server page
     * size in the city-filtered request.
     */
    private int pageSize = 20;
    private String mTransmitInDate = "";
    private String mTransmitOutDate = "";
    /**
     * Set once the user picks dates in the calendar; passed to the adapter with the transmit dates
     * so it knows whether a chosen range applies.
     */
    private boolean isSelectDate;
    /**
     * Number of favourite houses in the current city scope; refreshTopView appends it in
     * parentheses to the city name only when it is above 0.
     */
    private int mCityCount = 0;
    /**
     * Ids in the current city scope. It stays null until the first city response fills it, and
     * onRefreshDelFilter and onCityResultBack treat that null or empty state as "nothing to
     * update".
     */
    private List<Long> mSelectHouseIDList;
    /**
     * Full ordered favourite id list from the server (or from the picked city), which
     * getListByLimit slices into pages and onRefreshAddFilter reorders.
     */
    private List<Long> mOriginHouseIDList;

    private ImageView ivSurpriseIcon;// 惊喜标签左侧icon
    private TextView tvSurpriseTitle;// 惊喜标签标题
    private TextView tvSurpriseContent;// 惊喜标签内容
    private ImageView ivVoteNewTagIcon;//投票入口new标签

    /**
     * True when the "is_activity" argument says the fragment is hosted directly by an activity;
     * the empty-view config receives its negation.
     */
    private boolean isInActivity;
    /**
     * Recomputed by every getListByLimit call and read by refreshItemView to turn
     * pull-to-load-more off once the slice contains the last id.
     */
    private boolean isLastPage = false;
    /**
     * Gate for the surprise popup request in bindFavoriteSurpriseData. onRefreshAddFilter clears
     * it so adding a favourite doesn't reopen the popup, and un-hiding the fragment sets it again.
     */
    private boolean isLoadSurpriseInfo = true;
    private PopupsContent.PopupDetailVo mPopupDetailVo;//收藏弹框笔记用
    /**
     * Link taken from the surprise response; the empty view's action button opens it only while
     * "detailPrompting" is enabled.
     */
    private String dpLink;//empty的超链接，需要特跳转逻辑

    public interface EditStateChangeListener {
        void onEditStateChange(boolean edit);
    }

    private CollectHouseFragment.EditStateChangeListener editStateChangeListener;
    /**
     * Last value passed to onHiddenChanged. refreshItemView checks it so the first-run guide is
     * only posted while the fragment is visible.
     */
    private boolean hidden;
    private String callWXVoteUrl;//组队投票入口
    private String voteHistoryUrl;//投票历史记录入口
    /**
     * Current mode. It is persisted under "collect_house_edit_state_type" whenever it changes or
     * the fragment is hidden, and restored after the favourite ids load.
     */
    private int selectType = 0;//0 普通模式 1 pk模式 2 投票模式

    /**
     * Adapter that sends pull-to-refresh gestures from a PullToRefreshView into the same onRefresh
     * path the XListView uses.
     */
    private PullToRefreshView.OnRefreshListener pullToRefreshListener = new PullToRefreshView.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshView view) {
            CollectHouseFragment.this.onRefresh();
        }
    };

    /**
     * Factory that stores args as fragment arguments so "is_activity" can be read back in
     * onCreateView.
     */
    public static CollectHouseFragment newInstance(Bundle args) {
        CollectHouseFragment fragment = new CollectHouseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //region Life

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing calls wrap super.onCreate so the monitoring agent measures the whole creation
        // step.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectHouseFragment", container);
        // Arguments are optional; without them isInActivity stays false.
        if (getArguments() != null) {
            isInActivity = getArguments().getBoolean("is_activity");
        }
        // Order matters: dates are read before the layout exists, initView must bind views and
        // create the adapter before onRefresh uses them, and the listeners are registered only
        // after the first load has started.
        initData();
        mRootLayout = inflater.inflate(R.layout.fragment_collect_house_list, container, false);
        initView();
        onRefresh();
        EventDispatcher.register(this);
        AppConfigManager.getInstance().addFilterChangeListener(this);
        // Decides whether the vote entry shows its "new" tag; the first call also stores the
        // timestamp that later calls compare against.
        setVoteNewTagIconState();

        View fragmentView = mRootLayout;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectHouseFragment");
        return fragmentView;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectHouseFragment");
        super.onResume();
        // Re-applies the current date range to the adapter on each resume so item rows reflect
        // dates changed on other screens.
        mUnitAdapter.setDateRange(isSelectDate, mTransmitInDate, mTransmitOutDate);
        mUnitAdapter.notifyDataSetChanged();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectHouseFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectHouseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.profile.collect.CollectHouseFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // On becoming visible, pulls the shared dates again and re-arms the surprise popup,
        // because both may have changed while the fragment was hidden.
        if (!isHidden()) {
            refreshDefaultDate();
            mUnitAdapter.setDateRange(isSelectDate, mTransmitInDate, mTransmitOutDate);
            mUnitAdapter.notifyDataSetChanged();
            isLoadSurpriseInfo = true;
        }
        // When shown, asks for the surprise info if the A/B key allows it, and posts the guide
        // event only if the list already has items.
        if (!hidden) {
            PromptManager.attach("detailPrompting", new PromptCallback() {
                @Override
                public void onDisabled() {
                }

                @Override
                public void onEnabled() {
                    getFavoriteSurpriseInfo();
                }
            });

            if (mUnitAdapter != null && mUnitAdapter.getItems() != null && mUnitAdapter.getItems().size() > 0) {
                showGuide();
            }
        } else {
            // Saves the current mode when hidden so it can be restored after the next favourite-id
            // load.
            PreferenceUtil.putInt("config_common_type", "collect_house_edit_state_type", selectType);
        }
    }

    /**
     * Resets the city filter to "all" and builds both date forms from preferences, falling back to
     * the shared AppConfigManager dates. The first onRefresh then overwrites these dates with the
     * shared ones through refreshDefaultDate.
     */
    private void initData() {
        mSelectCityId = -1;
        mSelectCityName = "全部城市";
        mCityCount = 0;
        mHomeFilterController = AppConfigManager.getInstance();
        String defaultInDate = "";
        String defaultOutDate = "";
        Date checkInDate = mHomeFilterController.getCheckInDate();
        Date checkOutDate = mHomeFilterController.getCheckOutDate();
        if (checkInDate != null && checkOutDate != null) {
            defaultInDate = DateUtil.format(checkInDate, "MM.dd");
            defaultOutDate = DateUtil.format(checkOutDate, "MM.dd");
        }
        // Stored "yyyy-MM-dd" strings win over the shared dates; an empty stored value means "use
        // the shared dates".
        mTransmitInDate = PreferenceUtil.getString("collect_house_in_date", "collect_house_in_date", defaultInDate);
        mTransmitOutDate = PreferenceUtil.getString("collect_house_out_date", "collect_house_out_date", defaultInDate);
        if (StringUtils2.isEmpty(mTransmitInDate)) {
            mShowInDate = defaultInDate;
            if (checkInDate != null) {
                mTransmitInDate = DateUtil.format(checkInDate, "yyyy-MM-dd");
            }
        } else {
            // A stored string is parsed as a GMT+8 date and shown as "MM.dd"; for example, a
            // stored day in year-month-day form becomes its month.day pair.
            if (!TextUtils.isEmpty(mTransmitInDate)) {
                mShowInDate = DateUtil.format(parseServerTime(mTransmitInDate, "yyyy-MM-dd"), "MM.dd");
            }
        }

        if (StringUtils2.isEmpty(mTransmitOutDate)) {
            mShowOutDate = defaultOutDate;
            if (checkOutDate != null) {
                mTransmitOutDate = DateUtil.format(checkOutDate, "yyyy-MM-dd");
            }
        } else {
            if (!TextUtils.isEmpty(mTransmitOutDate)) {
                mShowOutDate = DateUtil.format(parseServerTime(mTransmitOutDate, "yyyy-MM-dd"), "MM.dd");
            }
        }
    }


    /**
     * Binds every view, configures the empty state, creates the adapter and wires the mode
     * buttons. The filter bar and surprise banner start hidden and appear only once data arrives.
     */
    private void initView() {
        rlSurpriseRootContainer = (RelativeLayout) mRootLayout.findViewById(R.id.rl_surprise_root_container);
        ivSurpriseIcon = (ImageView) mRootLayout.findViewById(R.id.iv_surprise_icon);
        tvSurpriseTitle = (TextView) mRootLayout.findViewById(R.id.tv_surprise_title);
        tvSurpriseContent = (TextView) mRootLayout.findViewById(R.id.tv_surprise_content);

        rlPKVoteRootContainer = (RelativeLayout) mRootLayout.findViewById(R.id.rl_pk_vote_main_container);
        rlPKRootContainer = (RelativeLayout) mRootLayout.findViewById(R.id.rl_pk_main_container);
        rlVoteRootContainer = (RelativeLayout) mRootLayout.findViewById(R.id.rl_vote_main_container);
        ivVoteNewTagIcon = (ImageView) mRootLayout.findViewById(R.id.iv_vote_new_tag_icon);

        rlTopVoteBannerContainer = (RelativeLayout) mRootLayout.findViewById(R.id.rl_top_vote_banner_container);
        btCancel = (TextView) mRootLayout.findViewById(R.id.bt_collect_house_pk_vote_cancel);
        rlBottomCompareContainer = (RelativeLayout) mRootLayout.findViewById(R.id.rl_bottom_pk_compare_container);
        tvCompareCount = (TextView) mRootLayout.findViewById(R.id.tv_collect_house_compare_count);
        tvCompareButton = (TextView) mRootLayout.findViewById(R.id.tv_collect_house_compare_button);

        mLLFilter = (RelativeLayout) mRootLayout.findViewById(R.id.city_date_filter_container);
        // Hidden until a response confirms there are favourites; refreshItemView and
        // loadHouseCityData turn it back on.
        mLLFilter.setVisibility(View.GONE);
        rlSurpriseRootContainer.setVisibility(View.GONE);
        mCollectCity = (TextView) mRootLayout.findViewById(R.id.tv_collect_house_city);
        mCollectDate = (TextView) mRootLayout.findViewById(R.id.tv_collect_house_date);
        mRlCollectCity = (RelativeLayout) mRootLayout.findViewById(R.id.rl_collect_house_city);
        mRlCollectDate = (RelativeLayout) mRootLayout.findViewById(R.id.rl_collect_house_date);
        mRlCollectCity.setOnClickListener(collectClick);
        mRlCollectDate.setOnClickListener(collectClick);
        mFavoriteList = (XListView) mRootLayout.findViewById(R.id.lv_listview);
        mFavoriteList.setXListViewListener(this);
        mEmptyView = new EmptyViewManager(mFavoriteList);
        EmptyViewConfig config = new EmptyViewConfig(mContext, "房屋", !isInActivity);
        config.setIcon(R.drawable.import_img_pic_shoucang);
        // The three spaces after the first two characters leave room for an icon: the span over
        // index 3 to 4 replaces the middle space with a centred tag image.
        SpannableStringBuilder builder = new SpannableStringBuilder("点击   即可收藏对应的房屋\n收藏PK，助力你更快选择心仪民宿~");
        builder.setSpan(new CenteredImageSpan(mContext,
                R.drawable.import_img_icon_tag, 1), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        config.setDescription(builder);
        mEmptyView.getConfigs().setConfig(ViewState.Empty, config);
        // Retry shows the loading state again and repeats the full refresh from the favourite-id
        // step.
        mEmptyView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.showLoading();
                onRefresh();
            }
        });
        // With the A/B key enabled the empty action follows the server link in dpLink, if present;
        // otherwise it records the click and posts event 24.
        mEmptyView.setEmptyActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptManager.attach("detailPrompting", new PromptCallback() {
                    @Override
                    public void onEnabled() {
                        if (!TextUtils.isEmpty(dpLink)) {
                            UrlRouter.with(mContext).open(dpLink);
                        }
                    }

                    @Override
                    public void onDisabled() {
                        CityPickerLauncher.trackEmptyAction(CollectHouseFragment.this, 1);
                        EventDispatcher.post(24);
                    }
                });

            }
        });
        mEmptyView.showLoading();

        mUnitAdapter = new UnitAdapter(mContext);
        mFavoriteList.setAdapter(mUnitAdapter);

        //pk模式
        rlPKRootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering PK mode persists the mode first, so a hide or reload restores it, and
                // then switches the UI and tags the compare button for tracking.
                selectType = PK_TYPE;
                PreferenceUtil.putInt("config_common_type", "collect_house_edit_state_type", selectType);
                setPKTypeState();
                clickTrack(tvCompareButton, "对比");
            }
        });
        //普通开始投票
        rlVoteRootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Vote mode follows the same steps as PK mode, but its state method also shows the
                // vote-history banner.
                selectType = VOTE_TYPE;
                PreferenceUtil.putInt("config_common_type", "collect_house_edit_state_type", selectType);
                setVoteTypeState();
                clickTrack(tvCompareButton, "投票");
            }
        });

        //返回按钮
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel returns to normal mode. It hides the mode bars, turns off adapter edit
                // mode, clears the shared selection in FavoriteConfig and tells the host that
                // editing ended.
                selectType = 0;
                PreferenceUtil.putInt("config_common_type", "collect_house_edit_state_type", selectType);
                btCancel.setVisibility(View.GONE);
                rlBottomCompareContainer.setVisibility(View.GONE);
                rlPKVoteRootContainer.setVisibility(View.VISIBLE);
                setVoteNewTagIconState();
                mUnitAdapter.setEditMode(false);
                mUnitAdapter.notifyDataSetChanged();
                // Resets the counter text to the "select at least 2" prompt, matching the
                // selection that is cleared just after.
                tvCompareCount.setText(MessageFormat.format(SELECT_HOUSE_DEFAULT_TITLE, 2));
                //初始化数据和清空数据
                FavoriteConfig.setSelectedHouses(null);
                // With selectType now 0, this always hides the vote banner.
                refreshTopVoteBanner();
                if (editStateChangeListener != null) {
                    editStateChangeListener.onEditStateChange(false);
                }
                // Leaving a mode brings the normal list back, so the surprise banner is fetched
                // again when allowed.
                PromptManager.attach("detailPrompting", new PromptCallback() {
                    @Override
                    public void onEnabled() {
                        getFavoriteSurpriseInfo();
                    }

                    @Override
                    public void onDisabled() {
                    }
                });
            }
        });

        //顶部投票banner
        rlTopVoteBannerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner does nothing without a history URL from the favourite response.
                if (TextUtils.isEmpty(voteHistoryUrl)) {
                    return;
                }
                UrlRouter.with(mContext).withSingleTop().open(voteHistoryUrl);
            }
        });

        //加入对比
        tvCompareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //pk 填充数据
                if (selectType == PK_TYPE) {
                    // PK mode opens the compare screen and passes the vote URL along; getContext()
                    // can be null once the fragment is detached, so the check prevents a crash.
                    if (getContext() != null) {
                        Intent intent = new Intent(getContext(), CollectHousePKActivity.class);
                        intent.putExtra("extra_we_chat_vote_url", callWXVoteUrl);
                        getContext().startActivity(intent);
                    }
                    //投票
                } else if (selectType == VOTE_TYPE) {
                    // Vote mode needs the server-supplied URL, which VoteUrlBuilder turns into the
                    // URL that is opened.
                    if (!TextUtils.isEmpty(callWXVoteUrl)) {
                        UrlRouter.with(mContext).withSingleTop().open(VoteUrlBuilder.build(callWXVoteUrl));
                    }
                }
            }
        });
        // Fills the city and date labels from the values initData just set.
        refreshTopView();
    }

    //endregion

    //region Adapter
    @Override
    public void onNetSuccess(Object result, Object eventTag) {
        // Responses are routed by the tag given to each request: TAG for the all-city house list,
        // TAG_CITY for city grouping, TAG_HOUSE_LIST_CITY for one city's houses, and
        // TAG_FAVORITE_SURPRISE for the banner.
        if (eventTag.equals(TAG)) {
            mFavoriteList.stopRefresh();
            mFavoriteList.stopLoadMore();
            if (result instanceof CollectHouseResponse.CollectHouseContent) {
                CollectHouseResponse.CollectHouseContent dp = (CollectHouseResponse.CollectHouseContent) result;
                refreshItemView(dp.getItems());
            }
        } else if (eventTag.equals(TAG_CITY)) {
            // The city response is assumed to be already unwrapped to a list of city groups.
            List<CollectCityResponse.CollectCityContent> dp = (List<CollectCityResponse.CollectCityContent>) result;
            if (CollectionUtils2.isNotEmpty(dp)) {
                if (mSelectHouseIDList == null) {
                    mSelectHouseIDList = new ArrayList<>();
                }
                // Flattens every city group's ids into mSelectHouseIDList and counts them; for
                // example, groups of 3 and 2 ids give 5 ids and mCityCount 5, before the house
                // page is requested.
                mSelectHouseIDList.clear();
                int size = dp.size();
                int count = 0;
                for (int i = 0; i < size; ++i) {
                    count += dp.get(i).getHouseIdList().size();
                    mSelectHouseIDList.addAll(dp.get(i).getHouseIdList());
                }
                mCityCount = count;
                loadData();
            } else {
                mUnitAdapter.clear();
                mUnitAdapter.notifyDataSetChanged();
                mFavoriteList.stopRefresh();
                mFavoriteList.stopLoadMore();
                mEmptyView.showEmpty();
                resetDefaultState();
                // The filter bar and banner are hidden only on the first page, so the controls
                // stay during paging.
                if (pageIndex == 0) {
                    mLLFilter.setVisibility(View.GONE);
                    rlSurpriseRootContainer.setVisibility(View.GONE);
                }
            }
        } else if (eventTag.equals(TAG_HOUSE_LIST_CITY)) {
            mFavoriteList.stopRefresh();
            mFavoriteList.stopLoadMore();
            if (result instanceof CollectHouseByCityIDResponse.CollectHouseContent) {
                CollectHouseByCityIDResponse.CollectHouseContent dp = (CollectHouseByCityIDResponse.CollectHouseContent) result;
                refreshItemView(dp.getItems());
            }

        } else if (eventTag.equals(TAG_FAVORITE_SURPRISE)) {
            if (result instanceof GetFavoriteSurpriseResponse.FavoriteSurpriseData) {
                GetFavoriteSurpriseResponse.FavoriteSurpriseData dp = (GetFavoriteSurpriseResponse.FavoriteSurpriseData) result;
                bindFavoriteSurpriseData(dp);
            }

        } else {
            // Any other tag only stops the list spinners.
            mFavoriteList.stopRefresh();
            mFavoriteList.stopLoadMore();
        }
    }

    //填充数据
    private void refreshItemView(List<unitBrief> list) {
        // An empty first page clears the list and shows the empty state; an empty later page keeps
        // what was already shown.
        if (CollectionUtils2.isEmpty(list)) {
            if (pageIndex == 0) {
                mUnitAdapter.clear();
                mUnitAdapter.notifyDataSetChanged();
                mLLFilter.setVisibility(View.GONE);
                mEmptyView.showEmpty();
                resetDefaultState();
            } else {
                mLLFilter.setVisibility(View.VISIBLE);
            }
        } else {
            mLLFilter.setVisibility(View.VISIBLE);
            refreshTopView();
        }
        // Runs on every page so the selection counter matches FavoriteConfig after the list
        // changes.
        updatePKCount();

        // Page 0 replaces the adapter's contents instead of appending, and posts the first-run
        // guide when visible.
        if (pageIndex == 0) {
            mUnitAdapter.clear();
            if (!hidden) {
                showGuide();
            }
        }
        // Appends the page and then reapplies the date range, because new rows need it too.
        mUnitAdapter.addItems(list);
        mUnitAdapter.setDateRange(isSelectDate, mTransmitInDate, mTransmitOutDate);
        mUnitAdapter.notifyDataSetChanged();

        if (pageIndex == 0) {
            // Scrolls back to the top only on a fresh first page, so paging keeps the user's
            // position.
            mFavoriteList.setSelection(0);
        }
        // isLastPage was set by getListByLimit when this page was requested.
        mFavoriteList.setPullLoadEnable(!isLastPage);
    }

    //弹出箭头引导
    private void showGuide() {
        // The guide event is posted only while the preference flag keeps its default true.
        if (PreferenceUtil.getBoolean("collect_house_pk_vote_first_guide_type", "collect_house_pk_vote_first_show_guide", true)) {
            EventDispatcher.post(51);
        }
    }

    @Override
    public void onNetError(TJError error, Object eventTag) {
        mFavoriteList.stopLoadMore();
        mFavoriteList.stopRefresh();
        // A first-page failure shows the network-error view. A later-page failure undoes
        // onLoadMore's increment, except for the surprise request, which never advances the page.
        if (pageIndex == 0) {
            mEmptyView.showNetworkError();
            resetDefaultState();
        } else if (!TAG_FAVORITE_SURPRISE.equals(eventTag)) {
            pageIndex--;
        }
        // Shows the server's message when there is one, otherwise a generic "request timed out,
        // try again later" text.
        if (StringUtils3.hasText(error.getMessage())) {
            CustomToast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            CustomToast.makeText(mContext, "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    //下拉刷新,上来就是刷新
    @Override
    public void onRefresh() {
        // Every refresh starts from the shared dates and page 0.
        refreshDefaultDate();
        pageIndex = 0;
        // With no city picked, the favourite ids are fetched again (which then chains into city
        // grouping and the list); with a city, its cached id list is paged directly.
        if (mSelectCityId == -1) {
            initCollectIdAndCityId();
        } else {
            loadData();
        }
        // The surprise banner is refreshed alongside the list only when the A/B key enables it.
        PromptManager.attach("detailPrompting", new PromptCallback() {
            @Override
            public void onEnabled() {
                getFavoriteSurpriseInfo();
            }

            @Override
            public void onDisabled() {
            }
        });
    }

    private void loadHouseCityData() {
        // Runs only for a logged-in user; otherwise no request is made and the list keeps its
        // current state.
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            // No favourites at all skips the city request and goes straight to the empty state.
            if (CollectionUtils2.isEmpty(mOriginHouseIDList)) {
                mUnitAdapter.clear();
                mUnitAdapter.notifyDataSetChanged();
                mFavoriteList.stopRefresh();
                mFavoriteList.stopLoadMore();
                mEmptyView.showEmpty();
                resetDefaultState();
                mLLFilter.setVisibility(View.GONE);
                return;
            }
            mLLFilter.setVisibility(View.VISIBLE);
            CollectCityRequestParams requestParams = new CollectCityRequestParams();
            // The full favourite id list is sent so the server can group it by city; the answer
            // comes back under TAG_CITY.
            requestParams.parameter.houseIdList = mOriginHouseIDList;
            Type responseType = new TypeToken<CollectCityResponse>() {
            }.getType();
            new RequestConfig.Builder().addHeader(HeaderBuilder.build(mContext)).setParams(requestParams).setResponseType(responseType).setTag(TAG_CITY).
                setContext(mContext).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getSearchHouseCity)).create(this);
        }
    }

    private void loadData() {
        // Chooses the request by filter: the all-city path slices ids locally, and the city path
        // sends the city id and page number to the server.
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            if (mSelectCityId == -1) {
                requestNoCityIdData();
            } else {
                requestHaveCityIdData();
            }
        }
    }

    //获取收藏的房屋id
    private void initCollectIdAndCityId() {
        // The favourite request takes no parameters; its callback is local, so it doesn't pass
        // through the fragment-level onNetSuccess.
        Map<String, Object> args = new HashMap<>();
        Type responseType = new TypeToken<CollectFavoriteResponse>() {
        }.getType();
        NetAgentBuilder.init().setParams(args).setFullApi(EnumRequestType.getfavorite.getUrl()).setResponseType(responseType).
            setContext(mContext).setTag(TAG).setCallBack(new NetCallback() {
            @Override
            public void onNetSuccess(Object result, Object eventTag) {
                if (result instanceof CollectFavoriteResponse.CollectFavoriteContent) {
                    CollectFavoriteResponse.CollectFavoriteContent content = (CollectFavoriteResponse.CollectFavoriteContent) result;
                    // Caches both house and hotel id lists in preferences and FavoriteConfig
                    // before using them, so other screens can read the favourites too.
                    PreferenceUtil.putObject("collect_house_Id_List_type", "collect_house_Id_List",
                        content.getHouseIdList());
                    PreferenceUtil.putObject("collect_hotel_Id_List_type", "collect_hotel_Id_List",
                        content.getHotelIdList());
                    FavoriteConfig.cacheHouseIds(content.getHouseIdList());
                    mOriginHouseIDList = content.getHouseIdList();
                    callWXVoteUrl = content.getCallWXVoteUrl();
                    voteHistoryUrl = content.getVoteHistoryUrl();

                    // Restores a saved PK or vote mode by simulating a click on its entry, which
                    // also re-persists it and updates the UI.
                    int type = PreferenceUtil.getInt("config_common_type", "collect_house_edit_state_type", 0);
                    if (type > 0) {
                        selectType = type;
                        if (selectType == PK_TYPE) {
                            rlPKRootContainer.performClick();
                        } else if (selectType == VOTE_TYPE) {
                            rlVoteRootContainer.performClick();
                        }
                    }
                    // The banner can only be decided now that voteHistoryUrl and selectType are
                    // known, and city grouping then continues the load chain.
                    refreshTopVoteBanner();
                    loadHouseCityData();
                } else {
                    mFavoriteList.stopRefresh();
                    mFavoriteList.stopLoadMore();
                }
            }

            @Override
            public void onNetError(TJError error, Object eventTag) {
                mFavoriteList.stopRefresh();
                mFavoriteList.stopLoadMore();
                // A failure shows the server's error text as the empty view, but only on the first
                // page.
                if (pageIndex == 0) {
                    mEmptyView.showError(error.errorMessage);
                    resetDefaultState();
                }
                if (StringUtils3.hasText(error.getMessage())) {
                    CustomToast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    CustomToast.makeText(mContext, "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        }).sendW();
    }

    //假分页，本地截取数据
    @Override
    public void onLoadMore() {
        // Advances the page and repeats the current request; for the all-city path the next slice
        // of the cached id list is sent.
        pageIndex++;
        loadData();
    }

    private void requestHaveCityIdData() {
        mEmptyView.showLoading();
        CollectHouseByCityIDRequestParams requestParams = new CollectHouseByCityIDRequestParams();
        requestParams.parameter.checkInDate = mTransmitInDate;
        requestParams.parameter.checkOutDate = mTransmitOutDate;
        requestParams.parameter.cityId = mSelectCityId;
        // The return value is unused here; the call only updates isLastPage, because this request
        // sends the whole id list plus pageIndex and pageSize to the server.
        getListByLimit(mOriginHouseIDList);
        requestParams.parameter.houseIdList = mOriginHouseIDList;
        requestParams.parameter.pageIndex = pageIndex;
        requestParams.parameter.pageSize = pageSize;
        requestParams.parameter.favorite = true;
        Type responseType = new TypeToken<CollectHouseByCityIDResponse>() {
        }.getType();
        new RequestConfig.Builder().addHeader(HeaderBuilder.build(mContext)).
            setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getSearchHouseByHouseIdListAndCityId)).
            setParams(requestParams).setResponseType(responseType).setTag(TAG_HOUSE_LIST_CITY).setContext(mContext).create(this);
    }

    private void requestNoCityIdData() {
        mEmptyView.showLoading();
        CollectHouseRequestParams requestParams = new CollectHouseRequestParams();
        requestParams.parameter.checkInDate = mTransmitInDate;
        requestParams.parameter.checkOutDate = mTransmitOutDate;
        requestParams.parameter.needUnactive = true;
        requestParams.parameter.favorite = true;
        // Sends only the current page's ids; for example, 45 ids on page 1 send ids 20 to 39.
        List<Long> list = getListByLimit(mOriginHouseIDList);
        requestParams.parameter.houseIdList = list;
        // The unit-card A/B flag becomes "A" or "B" in the request body.
        requestParams.parameter.abTest.appUnitCard = AbTestManager.getInstance().isUnitCardEnabled() ? "A":"B";
        Type responseType = new TypeToken<CollectHouseResponse>() {
        }.getType();
        new RequestConfig.Builder().addHeader(HeaderBuilder.build(mContext)).
            setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getSearchHouseByHouseIdList)).
            setParams(requestParams).setResponseType(responseType).setTag(TAG).setContext(mContext).create(this);
    }

    /**
     * Hides the banner, vote banner and compare bar, and reports "not editing" to the host; this
     * runs whenever the list ends up empty or failed.
     */
    private void resetDefaultState() {
        rlSurpriseRootContainer.setVisibility(View.GONE);
        rlTopVoteBannerContainer.setVisibility(View.GONE);
        rlBottomCompareContainer.setVisibility(View.GONE);
        if (editStateChangeListener != null) {
            editStateChangeListener.onEditStateChange(false);
        }
    }

    //刷新选中的房屋顶部显示内容
    private void onRefreshAddFilter(long id) {
        // Moves an already-known id to the front so the newly favourited house appears first.
        // Because id is a long, remove resolves to remove(Object) and deletes by value, not by
        // position.
        if (CollectionUtils2.isNotEmpty(mOriginHouseIDList) && mOriginHouseIDList.contains(id)) {
            mOriginHouseIDList.remove(id);
            mOriginHouseIDList.add(0, id);
        } else {
            mSelectCityName = "全部城市";
            mSelectCityId = -1;
            mCityCount = 0;
        }
        // Stops the surprise popup from reopening for this refresh.
        isLoadSurpriseInfo = false;
        onRefresh();
    }

    //日期选取回调
    @Override
    public void onCalendarResultBack(Date checkInDate, Date checkOutDate) {
        // The old shared dates are read before anything is committed, so they can be compared with
        // the picked ones.
        Date oldCheckInDate = mHomeFilterController.getCheckInDate();
        Date oldCheckOutDate = mHomeFilterController.getCheckOutDate();
        isSelectDate = true;
        // Refreshes when both new dates are set and differ from the shared ones, or when the old
        // shared dates were missing. If a new date is null, it refreshes only when dates were
        // shown before, which clears them.
        if (!TextUtils.isEmpty(mShowInDate) && !TextUtils.isEmpty(mShowOutDate) || checkInDate != null && checkOutDate != null) {
            if (checkInDate != null && checkOutDate != null) {
                if (oldCheckInDate != null && oldCheckOutDate != null) {
                    boolean isSameDate = oldCheckInDate.equals(checkInDate) && oldCheckOutDate.equals(checkOutDate);
                    if (!isSameDate) {
                        refreshPage(checkInDate, checkOutDate);
                    }
                } else {
                    refreshPage(checkInDate, checkOutDate);
                }
            } else {
                refreshPage(checkInDate, checkOutDate);
            }
        }
    }

    /**
     * Set just before this fragment commits dates to the shared AppConfigManager.
     * onFilterChange then skips the one callback caused by that commit, so the page does not
     * refresh twice.
     */
    private boolean changeBySelf = false;

    private void refreshPage(Date checkInDate, Date checkOutDate) {
        // Must be set before commit so that the onFilterChange triggered by this commit returns
        // early instead of refreshing a second time.
        changeBySelf = true;
        AppConfigManager.getInstance().setCheckInDate(checkInDate);
        AppConfigManager.getInstance().setCheckOutDate(checkOutDate);
        // Committing shares the new dates with other screens through AppConfigManager.
        AppConfigManager.getInstance().commit();
        if (checkInDate != null && checkOutDate != null) {
            mShowInDate = DateUtil.format(checkInDate, "MM.dd");
            mShowOutDate = DateUtil.format(checkOutDate, "MM.dd");
            mTransmitInDate = DateUtil.format(checkInDate, "yyyy-MM-dd");
            mTransmitOutDate = DateUtil.format(checkOutDate, "yyyy-MM-dd");
        } else {
            mShowInDate = "";
            mShowOutDate = "";
            mTransmitInDate = "";
            mTransmitOutDate = "";
        }
        // Persists the request form of the dates; empty strings are stored when the range was
        // cleared.
        PreferenceUtil.putString("collect_house_in_date", "collect_house_in_date", mTransmitInDate);
        PreferenceUtil.putString("collect_house_out_date", "collect_house_out_date", mTransmitOutDate);
        // onRefresh reads the dates back from AppConfigManager, so it must run after the commit
        // above.
        onRefresh();
        CityPickerLauncher.trackDateSelected(CollectHouseFragment
            .this, mTransmitInDate + "至" + mTransmitOutDate, 1);
    }

    //选择城市回调
    @Override
    public void onCityResultBack(CollectCityResponse.CollectCityContent citys, int clickSource) {
        // A picked city replaces the working lists with its own ids, but only once
        // mSelectHouseIDList has been filled by a city response.
        if (CollectionUtils2.isNotEmpty(citys.getHouseIdList())) {
            if (CollectionUtils2.isEmpty(mSelectHouseIDList)) {
                return;
            }
            mSelectHouseIDList.clear();
            mSelectHouseIDList.addAll(citys.getHouseIdList());
            // From here on getListByLimit and the city request page over only this city's ids.
            mOriginHouseIDList = citys.getHouseIdList();
            mSelectCityName = citys.getCityName();
            mSelectCityId = citys.getCityId();
            mCityCount = mSelectHouseIDList.size();
            CityPickerLauncher.trackCitySelected(CollectHouseFragment.this, citys.getCityName(), clickSource);
        } else {
            CityPickerLauncher.trackCityCancel((BaseActivity) mContext, 2);
            mSelectCityName = "全部城市";
            mCityCount = 0;
            mSelectCityId = -1;
        }
        onRefresh();
    }
    //endregion

    //region Util
    private void refreshDefaultDate() {
        // Shared dates are the source of truth on each refresh; when either is missing, all four
        // date fields become empty and the label shows the placeholder.
        Date checkInDate = mHomeFilterController.getCheckInDate();
        Date checkOutDate = mHomeFilterController.getCheckOutDate();
        if (checkInDate != null && checkOutDate != null) {
            mShowInDate = DateUtil.format(checkInDate, "MM.dd");
            mShowOutDate = DateUtil.format(checkOutDate, "MM.dd");
            mTransmitInDate = DateUtil.format(checkInDate, "yyyy-MM-dd");
            mTransmitOutDate = DateUtil.format(checkOutDate, "yyyy-MM-dd");
        } else {
            mShowInDate = "";
            mShowOutDate = "";
            mTransmitInDate = "";
            mTransmitOutDate = "";
        }

        refreshTopView();
    }

    //刷新头部显示
    private void refreshTopView() {
        // For example, a city name with mCityCount 5 shows as the name followed by "(5)", while
        // "all cities" with 0 shows the name alone.
        if (mCityCount > 0) {
            mCollectCity.setText(mSelectCityName + "(" + mCityCount + ")");
        } else {
            mCollectCity.setText(mSelectCityName);
        }
        // Missing dates show the "check-in date" placeholder; otherwise the label reads
        // "MM.dd-MM.dd".
        if (TextUtils.isEmpty(mShowInDate) || TextUtils.isEmpty(mShowOutDate)) {
            mCollectDate.setText("入住日期");
        } else {
            mCollectDate.setText(String.format("%s-%s", mShowInDate, mShowOutDate));
        }
    }

    //切片
    public List<Long> getListByLimit(List<Long> list) {
        // Returns the pageIndex-th slice of pageSize ids and sets isLastPage when the slice holds
        // the list's last element. For example, with 45 ids and a size of 20, page 0 gives 0 to
        // 19, page 2 gives 40 to 44 and sets isLastPage, and page 3 gives an empty list.
        if (list == null) {
            return new ArrayList<>();
        }
        List<Long> subList = new ArrayList<>();
        Integer dataSize = list.size();
        // Whole pages only; for 40 ids this is 2, so page 2 gives the empty range 40 to 40.
        Integer totalPageNum = dataSize / pageSize;
        if (pageIndex <= totalPageNum) {
            Integer fromIndex = pageIndex * pageSize;
            Integer toIndex = (pageIndex + 1) * pageSize;
            toIndex = Math.min(dataSize, toIndex);
            // subList is a view backed by the given list, not a copy.
            subList = list.subList(fromIndex, toIndex);
        }
        // Compares by value, so it tests whether the final id in the source list falls within this
        // page.
        if (subList.contains(list.get(list.size() - 1))) {
            isLastPage = true;
        } else {
            isLastPage = false;
        }
        return subList;
    }

    //字符串转时间
    public static Date parseServerTime(String dateString, String pattern) {
        // A null or empty pattern falls back to "yyyy-MM-dd".
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINESE);
        // Parses in GMT+8, so the day does not shift with the device's time zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (Exception e) {
            // Parse failures are logged and null is returned instead of throwing.
            AppLogger2.log("parseServerTime", e.getMessage());
        }
        return date;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters both listeners registered in onCreateView, so events stop reaching a
        // fragment whose view is gone.
        EventDispatcher.unregister(this);
        AppConfigManager.getInstance().removeFilterChangeListener(this);
    }

    /**
     * Handles app-wide events by numeric type: 1 and 2 carry a "unitid" that is added or removed,
     * 52 follows a selection change and retags the compare button, and 63 clears the selection.
     */
    public void onEvent(EventDispatcher.Event event) {
        switch (event.getType()) {
            case 1: {
                onRefreshAddFilter(event.getExtras().getLong("unitid", 0L));
                updatePKCount();
                break;
            }
            case 2:
                onRefreshDelFilter(event.getExtras().getLong("unitid", 0L));
                updatePKCount();
                break;
            case 52:
                updatePKCount();
                if (selectType == PK_TYPE) {
                    clickTrack(tvCompareButton, "对比");
                } else if (selectType == VOTE_TYPE) {
                    clickTrack(tvCompareButton, "投票");
                }
                break;
            case 63:
                clearFavoriteHouseData();
                break;
        }
    }

    @Override
    public void onFilterChange() {
        // Consumes the single callback caused by this fragment's own commit in refreshPage.
        if (changeBySelf) {//如果是日期页面调用的，就不用再调用了
            changeBySelf = false;
            return;
        }
        // Date changes made while logged out are not stored and trigger no refresh.
        if (!SyveRoApplication.getInstance().isLoggedIn()) {
            return;
        }
        Date checkInDate = mHomeFilterController.getCheckInDate();
        Date checkOutDate = mHomeFilterController.getCheckOutDate();
        // If the shared dates are missing, the previous local dates are kept and stored again
        // unchanged.
        if (checkInDate != null && checkOutDate != null) {
            mShowInDate = DateUtil.format(checkInDate, "MM.dd");
            mShowOutDate = DateUtil.format(checkOutDate, "MM.dd");
            mTransmitInDate = DateUtil.format(checkInDate, "yyyy-MM-dd");
            mTransmitOutDate = DateUtil.format(checkOutDate, "yyyy-MM-dd");
        }
        PreferenceUtil.putString("collect_house_in_date", "collect_house_in_date", mTransmitInDate);
        PreferenceUtil.putString("collect_house_out_date", "collect_house_out_date", mTransmitOutDate);
        onRefresh();
    }

    /**
     * Called when a house is unfavourited; it does nothing unless the house is in the
     * selected-city set. When the last house goes, a city-filtered view falls back to all cities,
     * and the unfiltered view shows the empty state. Nothing happens while mSelectHouseIDList has
     * not been set by a city response.
     */
    private void onRefreshDelFilter(long id) {
        if (mSelectHouseIDList != null && mSelectHouseIDList.contains(id)) {
            // As in onRefreshAddFilter, a long argument makes these remove calls delete by value,
            // not by position.
            mOriginHouseIDList.remove(id);
            mUnitAdapter.removeItem(id);
            mUnitAdapter.notifyDataSetChanged();
            mSelectHouseIDList.remove(id);
            int size = mSelectHouseIDList.size();
            // Runs when the last house of the selection is removed.
            if (size == 0) {
                if (mSelectCityId != -1) {
                    mSelectCityName = "全部城市";
                    mSelectCityId = -1;
                    mCityCount = 0;
                    onRefresh();
                } else {
                    mLLFilter.setVisibility(View.GONE);
                    mEmptyView.showEmpty();
                    resetDefaultState();
                }
            } else {
                mCityCount = size;
                refreshTopView();
            }
        }
    }

    //region 惊喜礼包接口
    private void bindFavoriteSurpriseData(GetFavoriteSurpriseResponse.FavoriteSurpriseData servletData) {
        // dpLink is stored even when the banner stays hidden, because the empty view's action can
        // still use it.
        dpLink = servletData.dpLink;
        // The banner needs a titled icon and at least one favourite, and it appears only in normal
        // mode (selectType 0).
        if (servletData.surpriseIcon == null || TextUtils.isEmpty(servletData.surpriseIcon.title)
            || mOriginHouseIDList == null || mOriginHouseIDList.size() == 0) {
            rlSurpriseRootContainer.setVisibility(View.GONE);
        } else {
            //普通收藏模式
            if (selectType == 0) {
                // The click handler captures this response, so it opens the jump URL from the
                // latest bind.
                rlSurpriseRootContainer.setVisibility(View.VISIBLE);
                ImageLoader.load(servletData.surpriseIcon.icon).centerCrop().placeholder(R.drawable.com_default_placeholder).
                    into(ivSurpriseIcon);
                tvSurpriseTitle.setText(servletData.surpriseIcon.title);
                tvSurpriseContent.setText(servletData.surpriseIcon.text);
                rlSurpriseRootContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.with(mContext).open(servletData.surpriseIcon.jumpUrl);
                    }
                });
            }

        }

        //call surprise dialog
        if (isShowSurpriseGiftBagDialog()) {
            // The popup is requested only if it hasn't been shown today and this refresh hasn't
            // suppressed it.
            if (isLoadSurpriseInfo) {
                getPopupInfo(servletData.condition);
            }
        }
    }

    public void getFavoriteSurpriseInfo() {
        GetFavoriteSurpriseRequestParams favoriteSurpriseRequestParams = new GetFavoriteSurpriseRequestParams();
        // Uses the shared city and dates, not this fragment's city filter; dates are sent only
        // when both are set.
        favoriteSurpriseRequestParams.parameter.cityId = AppConfigManager.getInstance().getCityId();
        Date checkInDate = AppConfigManager.getInstance().getCheckInDate();
        Date checkOutDate = AppConfigManager.getInstance().getCheckOutDate();
        if (checkInDate != null && checkOutDate != null) {
            String format = DateUtil.FORMATS[1];
            favoriteSurpriseRequestParams.parameter.checkInDate = DateUtil.format(checkInDate, format);
            favoriteSurpriseRequestParams.parameter.checkOutDate = DateUtil.format(checkOutDate, format);
        }

        Type responseType = new TypeToken<GetFavoriteSurpriseResponse>() {
        }.getType();
        new RequestConfig.Builder().addHeader(HeaderBuilder.build(mContext))
            .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getfavoritesurprise)).setParams(favoriteSurpriseRequestParams)
            .setResponseType(responseType).setTag(TAG_FAVORITE_SURPRISE)
            .setContext(mContext).create(this);
    }

    public void getPopupInfo(String condition) {
        PopupRequester.request(getActivity(), condition, null, new NetCallback() {
            @Override
            public void onNetSuccess(Object result, Object eventTag) {
                // Only the first in-page popup is considered, and it is shown only if its business
                // point marks it as the favourite surprise.
                if (result instanceof PopupsContent) {
                    PopupsContent popupsContent = (PopupsContent) result;
                    if (popupsContent.popupMap != null && popupsContent.popupMap.size() > 0) {
                        if (popupsContent.popupMap.get(PopupsContent.IN_PAGE) != null
                            && CollectionUtils2.isNotEmpty(popupsContent.popupMap.get(PopupsContent.IN_PAGE).popups)) {
                            PopupsContent.PopupDetailVo popupDetailVo = popupsContent.popupMap.get(PopupsContent.IN_PAGE).popups.get(0);
                            if (PopupsContent.PopupDetailVo.POPUP_TYPE_FAVORITE_SURPRISE.equals(popupDetailVo.businessPoint)) {
                                //show surprise
                                mPopupDetailVo = popupDetailVo;
                                showSurpriseGiftBagDialog();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNetError(TJError error, Object eventTag) {
                // A failed request drops any popup kept from an earlier request.
                mPopupDetailVo = null;
            }
        });
    }

    private void showSurpriseGiftBagDialog() {
        Gson gson = new Gson();
        // The popup body arrives as raw JSON and is converted to PopupMainVo with Gson.
        JsonObject popupMainVoJson = mPopupDetailVo.popupMainVo;
        PopupMainVo popupMainVo = gson.fromJson(popupMainVoJson, PopupMainVo.class);

        SurpriseGiftBagDialog surpriseGiftBagDialog = new SurpriseGiftBagDialog();
        // The dialog is shown before its data is bound, then today is recorded as shown.
        surpriseGiftBagDialog.show(getChildFragmentManager());
        surpriseGiftBagDialog.bindData(mContext, popupMainVo);
        saveSurpriseGiftBagDialogStatus();
    }

    /*判断当天是否已弹*/
    private boolean isShowSurpriseGiftBagDialog() {
        // Reads a map from day string to flag; a missing map, a missing day or a null flag all
        // mean "may show". Only saveSurpriseGiftBagDialogStatus writes false.
        String today = DateUtil.format(DateUtil.now(), DateUtil.FORMATS[1]);
        HashMap<String, Boolean> objectValue = (HashMap<String, Boolean>) PreferenceUtil.getObject("config_common_type", "collect_house_surprise_gift_bag_dialog_type", new TypeToken<HashMap<String, Boolean>>() {
        }.getType());
        if (objectValue == null) {
            return true;
        } else if (objectValue.containsKey(today)) {
            Boolean value = objectValue.get(today);
            if (value != null) {
                return value;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    private void saveSurpriseGiftBagDialogStatus() {
        // Marks today as shown, so isShowSurpriseGiftBagDialog returns false for the rest of the
        // day. Other days' entries are kept.
        String today = DateUtil.format(DateUtil.now(), DateUtil.FORMATS[1]);
        HashMap<String, Boolean> objectValue = (HashMap<String, Boolean>) PreferenceUtil.getObject("config_common_type", "collect_house_surprise_gift_bag_dialog_type", new TypeToken<HashMap<String, Boolean>>() {
        }.getType());
        if (objectValue == null) {
            objectValue = new HashMap<>();
        }
        objectValue.put(today, false);
        PreferenceUtil.putObject("config_common_type", "collect_house_surprise_gift_bag_dialog_type", objectValue);
    }
    //endregion

    //刷新顶部历史记录banner
    private void refreshTopVoteBanner() {
        // The history banner appears only in vote mode and only when the server supplied a history
        // URL.
        if (selectType != VOTE_TYPE || TextUtils.isEmpty(voteHistoryUrl)) {
            rlTopVoteBannerContainer.setVisibility(View.GONE);
            return;
        }
        rlTopVoteBannerContainer.setVisibility(View.VISIBLE);
    }

    private void setVoteNewTagIconState() {
        // The first call stores the current time and shows the tag; later calls keep it visible
        // until more than 15 days have passed since that stored time.
        long date = PreferenceUtil.getLong("collect_house_vote_new_tag_type", "collect_house_vote_new_tag_date", 0L);
        if (date > 0) {
            Date oldDate = new Date(date);
            int dayCount = DateUtil.daysBetween(oldDate, DateUtil.now());
            if (dayCount > 15) {
                ivVoteNewTagIcon.setVisibility(View.GONE);
            } else {
                ivVoteNewTagIcon.setVisibility(View.VISIBLE);
            }
        } else {
            ivVoteNewTagIcon.setVisibility(View.VISIBLE);
            PreferenceUtil.putLong("collect_house_vote_new_tag_type", "collect_house_vote_new_tag_date", DateUtil.now().getTime());
        }
    }

    public void setEditStateChangeListener(CollectHouseFragment.EditStateChangeListener editStateChangeListener) {
        this.editStateChangeListener = editStateChangeListener;
    }

    /**
     * Shows the compare bar in place of the mode entries and puts the adapter in selection mode.
     * The counter is reset here only when nothing is selected; otherwise updatePKCount keeps it
     * current.
     */
    private void setPKTypeState() {
        btCancel.setVisibility(View.VISIBLE);
        rlBottomCompareContainer.setVisibility(View.VISIBLE);
        rlPKVoteRootContainer.setVisibility(View.GONE);
        ivVoteNewTagIcon.setVisibility(View.GONE);
        rlSurpriseRootContainer.setVisibility(View.GONE);
        tvCompareButton.setText(BOTTOM_PK_COMPARE_BUTTON_TITLE);//初始化数据
        Map<Long, unitBrief> map = FavoriteConfig.getSelectedHouses();
        if (map == null || map.size() == 0) {
            tvCompareCount.setText(MessageFormat.format(SELECT_HOUSE_DEFAULT_TITLE, 2));
            tvCompareButton.setEnabled(false);
        }
        mUnitAdapter.setEditMode(true);
        mUnitAdapter.notifyDataSetChanged();
        if (editStateChangeListener != null) {
            editStateChangeListener.onEditStateChange(true);
        }
    }

    /**
     * Same switch as setPKTypeState but with the vote button title, followed by a banner check
     * that can now pass because selectType is already VOTE_TYPE.
     */
    private void setVoteTypeState() {
        btCancel.setVisibility(View.VISIBLE);
        rlBottomCompareContainer.setVisibility(View.VISIBLE);
        rlPKVoteRootContainer.setVisibility(View.GONE);
        ivVoteNewTagIcon.setVisibility(View.GONE);
        rlSurpriseRootContainer.setVisibility(View.GONE);
        tvCompareButton.setText(BOTTOM_VOTE_COMPARE_BUTTON_TITLE);
        //初始化数据
        Map<Long, unitBrief> map = FavoriteConfig.getSelectedHouses();
        if (map == null || map.size() == 0) {
            tvCompareCount.setText(MessageFormat.format(SELECT_HOUSE_DEFAULT_TITLE, 2));
            tvCompareButton.setEnabled(false);
        }
        mUnitAdapter.setEditMode(true);
        mUnitAdapter.notifyDataSetChanged();
        refreshTopVoteBanner();
        if (editStateChangeListener != null) {
            editStateChangeListener.onEditStateChange(true);
        }
    }

    //刷新收藏页面pk数据
    private void updatePKCount() {
        // With no selection the counter shows the minimum prompt and the button is disabled.
        Map<Long, unitBrief> map = FavoriteConfig.getSelectedHouses();
        if (map == null || map.size() == 0) {
            tvCompareCount.setText(MessageFormat.format(SELECT_HOUSE_DEFAULT_TITLE, 2));
            tvCompareButton.setEnabled(false);
        } else {
            String text = MessageFormat.format(HOUSE_SELECTED_TITLE, map.size());
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            //设置文字的前景色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_f75c3f));
            // Colours only the number: with 12 selected the text is "已选 12 个房屋", and the span
            // covers indices 3 to 5.
            builder.setSpan(foregroundColorSpan, 3, String.valueOf(map.size()).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCompareCount.setText(builder);
            // Comparing or voting needs at least 2 selected houses.
            tvCompareButton.setEnabled(map.size() >= 2);
        }
    }

    private void clearFavoriteHouseData() {
        // The mode UI is reset only when a selection exists, but the saved mode is cleared in
        // every case.
        if (FavoriteConfig.hasSelectedHouses()) {
            FavoriteConfig.setSelectedHouses(null);
            selectType = 0;
            btCancel.setVisibility(View.GONE);
            rlBottomCompareContainer.setVisibility(View.GONE);
            rlTopVoteBannerContainer.setVisibility(View.GONE);
            rlSurpriseRootContainer.setVisibility(View.GONE);
            rlPKVoteRootContainer.setVisibility(View.VISIBLE);
            setVoteNewTagIconState();
            tvCompareCount.setText(MessageFormat.format(SELECT_HOUSE_DEFAULT_TITLE, 2));
            tvCompareButton.setEnabled(false);
            if (editStateChangeListener != null) {
                editStateChangeListener.onEditStateChange(false);
            }
        }
        PreferenceUtil.putInt("config_common_type", "collect_house_edit_state_type", 0);
    }

    /**
     * Attaches tracking data to the view: the mode name plus one "houseidN" key per selected
     * house, numbered from 1 in the map's iteration order.
     */
    private void clickTrack(View view, String type) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", type);
            Map<Long, unitBrief> map = FavoriteConfig.getSelectedHouses();
            if (map != null && map.size() > 0) {
                int count = 1;
                for (Map.Entry<Long, unitBrief> entry : map.entrySet()) {
                    object.put("houseid" + count, String.valueOf(entry.getKey()));
                    count++;
                }
            }
            TAVOpenApi.setCustomKey(view, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //endregion

    private View.OnClickListener collectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_collect_house_city: {
                    // The city dialog receives the current city id and reports back through
                    // onCityResultBack.
                    CollectCityDialog dialog = CollectCityDialog.newInstance(mSelectCityId);
                    dialog.setListener(CollectHouseFragment.this);
                    dialog.show(getActivity().getSupportFragmentManager(), null);
                    CityPickerLauncher.trackCityOpen(CollectHouseFragment.this);
                    break;
                }
                case R.id.rl_collect_house_date: {
                    try {
                        // Both transmit dates are parsed before the dialog opens; if either fails
                        // to parse, the dialog is not shown but the open is still tracked.
                        CollectDateDialog dialog = CollectDateDialog.newInstance(DateUtil.parse(mTransmitInDate, "yyyy-MM-dd"), DateUtil.parse(mTransmitOutDate, "yyyy-MM-dd"));
                        dialog.setSingleMode(true);
                        dialog.setCallback(CollectHouseFragment.this);
                        dialog.show(getActivity().getSupportFragmentManager(), null);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    CityPickerLauncher.trackDateOpen(CollectHouseFragment.this);
                    break;
                }
                default:
                    break;
            }
        }
    };
}
