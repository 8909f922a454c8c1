/*
 * Renders a store owner's home screen: a header with the store's name, icon, role and level, an
 * income dashboard, two menu grids and a banner. The host activity is kept on attach. Once the
 * activity exists, the views are bound and filled from the cached StoreHomeInfo, and every resume
 * requests fresh home info and config. Each request reports back to this fragment's NetCallback
 * methods, which tell responses apart by their tag. A successful home-info response is cached and
 * applied, then triggers the banner, dashboard, tips and expected-income requests, and also writes
 * static FeatureSwitch fields and StoreCache.
 */
package com.syvero.merchantcenter.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.merchantcenter.comment.activity.CommentListActivity;
import com.syvero.merchantcenter.main.dialogFragment.HotelLevelDlgFragment;
import com.syvero.merchantcenter.payment.activity.ReceiveReceiptWelcomeActivity;
import com.syvero.merchantcenter.report.activity.ReportActivity;
import com.syvero.merchantcenter.store.activity.IDAuthenticResultActivity;
import com.syvero.merchantcenter.store.activity.StoreInfoActivity;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.merchantcenter.store.model.response.BannerInfo;
import com.syvero.merchantcenter.store.model.response.DashBoardInfo;
import com.syvero.merchantcenter.store.model.response.IncomeExpectedContent;
import com.syvero.merchantcenter.store.model.response.ModuleBubbles;
import com.syvero.merchantcenter.store.model.response.ModuleTips;
import com.syvero.merchantcenter.store.view.BannerLayout;
import com.syvero.widget.CircleImageView;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.modle.config.StoreHomeInfo.StoreHomeItem;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.jsbridge.CommonServiceActivity;
import com.syvero.widget.NoBarGridView;
import com.syvero.widget.PullZoomView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.DensityUtil;
import unnamed.R;
import unnamed.StatsTracker;
import unnamed.MenuGridAdapter;
import unnamed.HotelLevelUtils;
import app.state.StoreCache;
import feature.FeatureSwitch;
import pmscenter.StoreSelectDialogHelper;
import unnamed.ApiUrlBuilder;
import app.config.ConfigCache;
import app.state.MessageCounter;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import unnamed.PreferenceUtil;

public class StoreProfileFragment extends BaseFragment implements View.OnClickListener,
        MenuGridAdapter.Listener, MessageCounter.OnMessageCountChangeListener,NetCallback {
    /**
     * Preference flag for the first opening of a type-4 module. While it is unset, the link gets
     * isFirst=1 and the flag is set. After that, every opening gets isFirst=0.
     */
    private static String firstSyveroOptimizedKey = "first_in_syvero_Optimized";
    /**
     * Preference flag for type-5 modules. While it is unset, the click opens a fixed guide page
     * under the M base URL instead of the item's own link, and then sets the flag.
     */
    private static String landlordGuideVisitedKey = "isvisited_landlord_guide_1";
    private final String className = getClass().getName();

    private View rootView;
    private View storeHeaderLayout;
    private View headerBgView;
    private TextView storeNameText;
    private TextView userRoleText;
    private CircleImageView storeIconView;
    private ImageView settingView;
    private PullZoomView pullZoomView;
    private NoBarGridView menuGridAbove;
    private NoBarGridView menuGridBelow;
    private BannerLayout bannerLayout;
    private MenuGridAdapter adapterAbove;
    private MenuGridAdapter adapterBelow;
    private View tenantModelPanel;
    private TextView tenantModelText;
    private TextView messageCountText;
    private LinearLayout levelContainer;
    private TextView levelTitleText;
    private ImageView levelIconView;
    private TextView incomeMonthText;
    private TextView projectedIncomeText;
    private TextView incomeHintText;
    private LinearLayout incomeContainer;
    private LinearLayout incomeHintContainer;

    /**
     * Request code used when CommentListActivity is opened. onActivityResult refreshes the upper
     * grid only when a result comes back with this code.
     */
    private static int commentRequestCode = 0x1;
    /**
     * Set by the zoom callback while the header is being pulled, so that onPullZoomEnd acts only
     * on ends that follow an actual zoom.
     */
    private boolean isZooming = false;
    /**
     * Captured in onAttach and used as the context for adapters, requests and launched screens, so
     * none of these calls are valid before attach.
     */
    private Activity hostActivity;
    /**
     * Created lazily on the first level-change tip and reused for every later one, so the isAdded
     * check can stop a second copy from being shown.
     */
    private HotelLevelDlgFragment hotelLevelDialog;
    /**
     * Filled from the cached config in initViews and replaced by each getconfig response. The
     * income-hint and level clicks do nothing while the matching URL is empty.
     */
    public String firstGoldUrl = "";
    public String memberCenterUrl = "";

    /**
     * The alert currently shown for isMayiAlert. It is kept so that repeated home-info responses
     * don't stack a second dialog, and so that a successful readmayitip call can dismiss it.
     */
    private Dialog mayiAlertDialog;
    /**
     * The URL last passed to ImageLoader, which lets applyStoreHomeInfo skip reloading the icon
     * when the same URL arrives again.
     */
    private String shownStoreImageUrl;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    public static StoreProfileFragment newInstance(Bundle args) {
        StoreProfileFragment fragment = new StoreProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.pms_center_fragment_store_profile,
                container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initViews must run before applyStoreHomeInfo, because it assigns every view field that
        // method writes. Without cached info, StoreCache is reset to empty values instead.
        super.onActivityCreated(savedInstanceState);
        initViews();
        StoreHomeInfo storeHomeInfo = ConfigCache.getStoreHomeInfo();
        if(storeHomeInfo != null) {
            applyStoreHomeInfo(storeHomeInfo);
        }else {
            StoreCache.saveStore("", "", "", "");
        }

        // Registered only after the views exist, because the callback writes to the badge views.
        // It is removed again in onDestroy.
        MessageCounter.getInstance().addListener(this);
    }

    /**
     * Looks up every view under rootView, styles the message badge, configures pull-to-zoom, and
     * creates both grid adapters with this fragment as their item listener. It also seeds the two
     * URLs from the cached config, so that clicks work before the first getconfig response
     * arrives.
     */
    private void initViews() {
        storeHeaderLayout = rootView.findViewById(R.id.pms_center_store_header_rl);
        headerBgView = rootView.findViewById(R.id.pms_center_header_bg);
        settingView = (ImageView) rootView.findViewById(R.id.pms_center_setting);
        storeNameText = (TextView) rootView.findViewById(R.id.pms_center_store_name);
        userRoleText = (TextView) rootView.findViewById(R.id.pms_center_user_role);
        storeIconView = (CircleImageView) rootView.findViewById(R.id.pms_center_store_icon);
        pullZoomView = (PullZoomView) rootView.findViewById(R.id.pms_center_pzv);
        menuGridAbove = (NoBarGridView) rootView.findViewById(R.id.pms_center_menuGridAbove);
        menuGridBelow = (NoBarGridView) rootView.findViewById(R.id.pms_center_menuGridBelow);
        bannerLayout = (BannerLayout)rootView.findViewById(R.id.pms_center_banner);
        tenantModelPanel = rootView.findViewById(R.id.pms_center_goto_tenant_model_panel);
        tenantModelText = (TextView)rootView.findViewById(R.id.pms_center_goto_tenant_model);
        messageCountText = (TextView)rootView.findViewById(R.id.pms_center_messageCount);

        levelContainer = (LinearLayout)rootView.findViewById(R.id.level_container);
        levelTitleText = (TextView)rootView.findViewById(R.id.level_title);
        levelIconView = (ImageView)rootView.findViewById(R.id.level_icon);

        // The badge is styled in code (6sp text, 2.7dp side padding, fixed red background) and
        // starts hidden until refreshMessageCount finds a positive count.
        messageCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
        messageCountText.setPadding(DensityUtil.dip2px(2.7f),0,DensityUtil.dip2px(2.7f),0);
        messageCountText.setBackgroundColor(0xFFFF6666);
        messageCountText.setVisibility(View.GONE);
        incomeContainer = (LinearLayout)rootView.findViewById(R.id.pms_center_income_container);
        incomeMonthText = (TextView)rootView.findViewById(R.id.pms_center_tv_income_month);
        projectedIncomeText = (TextView)rootView.findViewById(R.id.pms_center_tv_income_projected);
        incomeHintText = (TextView)rootView.findViewById(R.id.pms_center_income_hint);
        incomeHintContainer = (LinearLayout)rootView.findViewById(R.id.pms_center_income_hint_container);

        pullZoomView.setIsParallax(false);
        pullZoomView.setIsZoomEnable(true);
        pullZoomView.setZoomTime(500);
        pullZoomView.setIsZoomBottomMarginAutoAdjust(true);
        adapterAbove = new MenuGridAdapter(hostActivity, this);
        menuGridAbove.setAdapter(adapterAbove);
        adapterBelow = new MenuGridAdapter(hostActivity, this);
        // Only the lower grid's adapter receives the debuggable flag of the running app.
        adapterBelow.setDebug(isDebuggable(hostActivity));
        menuGridBelow.setAdapter(adapterBelow);

        settingView.setOnClickListener(this);
        storeIconView.setOnClickListener(this);
        tenantModelPanel.setOnClickListener(this);
        incomeContainer.setOnClickListener(this);
        incomeHintContainer.setOnClickListener(this);
        levelContainer.setOnClickListener(this);
        // Pull-to-refresh: onPullZooming marks that a zoom is in progress, and onPullZoomEnd
        // clears the mark and reloads home info on a long enough pull.
        pullZoomView.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onPullZooming(int topMargin, int bottomMargin) {
                if(isZooming == false)
                    isZooming = true;
            }

            @Override
            public void onPullZoomEnd(int bottomMargin) {
                // pulled far enough: reload the store home info
                if(isZooming){
                    isZooming = false;
                    // For example, a release with a bottom margin of 600 reloads the home info,
                    // while 400 or exactly 500 only resets the flag.
                    if(bottomMargin > 500)
                        requestStoreHomeInfo();
                }
            }
        });
        // Reads the cached config once at view setup. Later values come from the getconfig branch
        // of onNetSuccess.
        ConfigContent configContent = ConfigCache.getConfig();
        if(configContent != null){
            firstGoldUrl = configContent.firstGoldUrl;
            memberCenterUrl = configContent.memberCenterUrl;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshMessageCount();
    }

    /**
     * Reads the tenant-side count from the MessageCounter singleton. A count above zero shows the
     * badge with the number, while zero or a negative count hides it. The label text is reset on
     * every call.
     */
    private void refreshMessageCount() {
        int tenantCount = MessageCounter.getInstance().getBaseWithOrders();
        tenantModelText.setText("切换成房客");
        if(tenantCount > 0) {
            messageCountText.setVisibility(View.VISIBLE);
            messageCountText.setText(String.valueOf(tenantCount));
        }else {
            messageCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        requestStoreHomeInfo();
        requestConfig();
    }

    /**
     * Called only from the home-info success branch, so every home-info response, including
     * pull-to-refresh reloads, issues these four requests again.
     */
    private void loadHomeData() {
        requestBannerInfo();
        requestDashBoard();
        requestModuleTips();
        requestExpectedIncome();
    }

    /**
     * Every request method has this shape: a Gson TypeToken describes SimpleResponse<T> so the
     * body can be parsed into T, the parameters are empty, a tag from EnumStoreRequestType names
     * the request, and the URL sits under the PMS base. Results return to onNetSuccess or
     * onNetError of this fragment, which branch on that tag.
     */
    private void requestStoreHomeInfo() {
        Type type = new TypeToken<SimpleResponse<StoreHomeInfo>>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        RequestConfig.Builder<Object> builder = new RequestConfig.Builder<>();
        builder.setParams(params).setResponseType(type).setTag(EnumStoreRequestType.getstorehomeinfo)
        .setUrl(ApiUrlBuilder.getBaseUrl("PMS") + "/v1/getstorehomeinfo").create(hostActivity, this);
    }
    private void requestBannerInfo() {
        Type type = new TypeToken<SimpleResponse<BannerInfo>>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        RequestConfig.Builder<Object> builder = new RequestConfig.Builder<>();
        builder.setParams(params).setResponseType(type).setTag(EnumStoreRequestType.getbannerinfo)
        .setUrl(ApiUrlBuilder.getBaseUrl("PMS") + "/v1/getbannerinfo").create(hostActivity, this);
    }
    private void requestDashBoard(){
        Type type = new TypeToken<SimpleResponse<DashBoardInfo>>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        RequestConfig.Builder<Object> builder = new RequestConfig.Builder<>();
        builder.setParams(params).setResponseType(type).setTag(EnumStoreRequestType.getdashboard)
        .setUrl(ApiUrlBuilder.getBaseUrl("PMS") + "/v1/getdashboard").create(hostActivity, this);
    }

    private void requestModuleTips() {
        Type type = new TypeToken<SimpleResponse<ModuleTips>>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        RequestConfig.Builder<Object> builder = new RequestConfig.Builder<>();
        builder.setParams(params).setResponseType(type).setTag(EnumStoreRequestType.getmoduletips)
        .setUrl(ApiUrlBuilder.getBaseUrl("PMS") + "/v1/getmoduletips").create(hostActivity, this);
    }

    private void requestReadMayiTip(){
        // Uses the raw SimpleResponse type because only success or failure matters. Success
        // dismisses the alert, and failure shows a toast.
        Type type = new TypeToken<SimpleResponse>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        RequestConfig.Builder<Object> builder = new RequestConfig.Builder<>();
        builder.setParams(params).setResponseType(type).setTag(EnumStoreRequestType.readmayitip)
        .setUrl(ApiUrlBuilder.getBaseUrl("PMS") + "/v1/readmayitip").create(hostActivity, this);
    }

    private void requestConfig() {
        Type type = new TypeToken<SimpleResponse<ConfigContent>>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        RequestConfig.Builder<Object> builder = new RequestConfig.Builder<>();
        builder.setParams(params).setResponseType(type).setTag(EnumStoreRequestType.getconfig)
        .setUrl(ApiUrlBuilder.getBaseUrl("PMS") + "/v1/getconfig").create(hostActivity, this);
    }

    /**
     * The parsed expectedIncome is written as plain text into projectedIncomeText by onNetSuccess.
     */
    private void requestExpectedIncome() {
        Type type = new TypeToken<SimpleResponse<IncomeExpectedContent>>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        RequestConfig.Builder<Object> builder = new RequestConfig.Builder<>();
        builder.setParams(params).setResponseType(type).setTag(EnumStoreRequestType.getexpectedincome)
        .setUrl(ApiUrlBuilder.getBaseUrl("PMS") + "/v1/getexpectedincome").create(hostActivity, this);
    }
    @Override
    public void onHomeItemClick(StoreHomeInfo.StoreHomeItem item) {
        switch (item.type){
            case 1:
                StatsTracker.StoreHome.trackModuleClick(this, 1, "点评管理");
                // Started for a result so that returning from the comment list refreshes the upper
                // grid through onActivityResult.
                startActivityForResult(new Intent(hostActivity, CommentListActivity.class), commentRequestCode);
                break;
            case 2:
                break;
            case 3:
                startActivity(new Intent(hostActivity, ReportActivity.class));
                break;
            case 4:
                StatsTracker.StoreHome.trackModuleClick(this, 2, "安居优选");
                // The flag is appended with "&", so it joins the query that h5Link already
                // carries. The preference is written only after the first opening has started.
                if(!PreferenceUtil.getBoolean("pms_center", firstSyveroOptimizedKey, false)) {
                    CommonServiceActivity.start(hostActivity, "安居优选", item.h5Link + "&isFirst=1");
                    PreferenceUtil.putBoolean("pms_center", firstSyveroOptimizedKey, true);
                }else {
                    CommonServiceActivity.start(hostActivity, "安居优选", item.h5Link + "&isFirst=0");
                }
                break;
            case 5:
                StatsTracker.StoreHome.trackModuleClick(this, 3, "房东指引");
                if(!PreferenceUtil.getBoolean("pms_center", landlordGuideVisitedKey, false)) {
                    CommonServiceActivity.start(hostActivity, "房东指引", ApiUrlBuilder.getBaseUrl("M") +
                            "/pwa/appw/landlordGuide/guide");
                    PreferenceUtil.putBoolean("pms_center", landlordGuideVisitedKey, true);
                }else {
                    CommonServiceActivity.start(hostActivity, "房东指引", item.h5Link);
                }
                break;
            case 6:
                StatsTracker.StoreHome.trackServiceClick(this, 1, "客服");
                // RouterModel builds a route whose string form is parsed as a Uri and opened by
                // UrlRouter. The same pattern is used for feedback, settings and tenant mode.
                RouterModel serviceBuilder = new RouterModel.Builder()
                        .page("customerService")
                        .param("isLandlord", "true")
                        .build();
                UrlRouter.open(getContext(),Uri.parse(serviceBuilder.toString()));

                break;
            case 7:
                StatsTracker.StoreHome.trackModuleClick(this, 4, "房屋实拍");
                CommonServiceActivity.start(hostActivity, "房屋实拍", item.h5Link);
                break;
            case 8:
                StatsTracker.StoreHome.trackModuleClick(this, 5, "安居保洁");
                CommonServiceActivity.start(hostActivity, "安居保洁", item.h5Link);
                break;
            case 9:
                StatsTracker.StoreHome.trackModuleClick(this, 6, "智能门锁");
                CommonServiceActivity.start(hostActivity, "智能门锁", item.h5Link);
                break;
            case 10:
                CommonServiceActivity.start(hostActivity, "服务单", item.h5Link);
                break;
            case 11:
                RouterModel feedBackBuilder = new RouterModel.Builder()
                        .page("feedBack")
                        .param("isLandlord", "true")
                        .build();
                UrlRouter.open(getContext(),Uri.parse(feedBackBuilder.toString()));
                break;
            case 12:
                StatsTracker.StoreHome.trackServiceClick(this, 2, "安掌柜");
                CommonServiceActivity.start(hostActivity, "安掌柜", item.h5Link);
                break;
            default:
                StatsTracker.StoreHome.trackCustomModuleClick(this, item.statsNumber, item.name);
                CommonServiceActivity.start(hostActivity, item.name, item.h5Link);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if(view == settingView){
            StatsTracker.StoreHome.trackSettingClick(this);
            RouterModel builder = new RouterModel.Builder()
                    .page("profileSetting")
                    .param("isLandlord", "true")
                    .build();
            UrlRouter.open(getContext(),Uri.parse(builder.toString()));
        }else if(view == tenantModelPanel){
            StatsTracker.StoreHome.trackSwitchToTenantClick(this);
            goToTenantMode();
        }else if(view == storeIconView){
            StoreInfoActivity.startMe(hostActivity);
            StatsTracker.StoreHome.trackHeaderClick(this,1,"门店信息");
        }else if(view == incomeContainer){
            startActivity(new Intent(hostActivity, ReportActivity.class));
            StatsTracker.StoreHome.trackHeaderClick(this,2,"收入统计");
        }else if(view == incomeHintContainer){
            // The target is chosen by keywords in the hint text currently shown, which
            // updateDashBoard sets from HotelLevelUtils.getIncomeHint. Text that matches none of
            // the three keywords makes the click do nothing, so hint texts must keep these
            // keywords.
            String hintText = incomeHintText.getText().toString();
            if(hintText.contains("收款账号")) {
                startActivity(new Intent(hostActivity, ReceiveReceiptWelcomeActivity.class));
                StatsTracker.StoreHome.trackHeaderClick(this,3,"收款设置");
            } else if(hintText.contains("身份认证")){
                StatsTracker.StoreHome.trackHeaderClick(this,4,"身份认证");
                startActivity(new Intent(hostActivity, IDAuthenticResultActivity.class));
            } else if(hintText.contains("一桶金")){
                StatsTracker.StoreHome.trackHeaderClick(this,5,"如何赚取一桶金");
                if(!TextUtils.isEmpty(firstGoldUrl))
                    CommonServiceActivity.start(hostActivity, "服务单", firstGoldUrl);
            }
        }else if(view == levelContainer){
            if(!TextUtils.isEmpty(memberCenterUrl))
                CommonServiceActivity.start(hostActivity, "会员中心", memberCenterUrl);
        }
    }

    /**
     * Stores false under config_common_type/user_status, opens the main route at index 2, and
     * finishes the host activity. overridePendingTransition comes right after opening the route so
     * that it applies to that switch.
     */
    private void goToTenantMode() {
        PreferenceUtil.putBoolean("config_common_type",
                "user_status", false);
        RouterModel builder = new RouterModel.Builder()
                .page("main")
                .param("index", "2")
                .build();
        UrlRouter.open(getContext(),Uri.parse(builder.toString()));
        getActivity().overridePendingTransition(R.anim.publish_check_in, R.anim.publish_check_out);
        getActivity().finish();
    }

    /**
     * Copies flags from the response into the static FeatureSwitch fields and the AppInsntance
     * singleton, saves the store ids in StoreCache, then updates the header and rebuilds both
     * grids. It runs with cached info at startup and again with each fresh response.
     */
    private void applyStoreHomeInfo(StoreHomeInfo storeHomeInfo){
        FeatureSwitch.setSettlementCycle = storeHomeInfo.isSetSettlementCycle;
        FeatureSwitch.isInternational = storeHomeInfo.isInternational;
        AppInsntance.getInstance().setPermissionSet(storeHomeInfo.permissionSet);
        AppInsntance.getInstance().setEnableAli170(storeHomeInfo.enableAli170);
        FeatureSwitch.storeName = storeHomeInfo.storeName;
        FeatureSwitch.storeImageUrl = storeHomeInfo.storeImageUrl;
        FeatureSwitch.registerTime = (storeHomeInfo.registerTime);
        StoreCache.saveStore(String.valueOf(storeHomeInfo.id), storeHomeInfo.storeGuid, "", storeHomeInfo.groupGuid);
        // The icon is reloaded only for a non-empty URL that differs from the last one shown. An
        // empty URL falls through to the default drawable below and leaves shownStoreImageUrl
        // unchanged.
        if(!TextUtils.isEmpty(storeHomeInfo.storeImageUrl) && !storeHomeInfo.storeImageUrl.equals(shownStoreImageUrl)
                ) {
            shownStoreImageUrl = storeHomeInfo.storeImageUrl;
            ImageLoader.load(storeHomeInfo.storeImageUrl, storeIconView, R.drawable.pms_center_default_store_icon);
        }

        if(TextUtils.isEmpty(storeHomeInfo.storeImageUrl))
            storeIconView.setImageResource(R.drawable.pms_center_default_store_icon);

        // An empty name leaves the previous text in place, while an empty role hides the role
        // view.
        if(!TextUtils.isEmpty(storeHomeInfo.storeName))
            storeNameText.setText(storeHomeInfo.storeName);
        if(!TextUtils.isEmpty(storeHomeInfo.roleName)) {
            userRoleText.setText(storeHomeInfo.roleName);
            userRoleText.setVisibility(View.VISIBLE);
        }
        else
            userRoleText.setVisibility(View.GONE);
        // Only levels 1 to 6 are shown, each looked up by level number in HotelLevelUtils for a
        // name and an icon. Level 0 or 7 hides the container.
        if(storeHomeInfo.hotelLevel > 0 && storeHomeInfo.hotelLevel < 7) {
            levelContainer.setVisibility(View.VISIBLE);
            levelTitleText.setText(HotelLevelUtils.levelNames.get(storeHomeInfo.hotelLevel));
            levelIconView.setImageResource(HotelLevelUtils.levelIcons.get(storeHomeInfo.hotelLevel));
        }else
            levelContainer.setVisibility(View.GONE);
        
        // The header size changes with the texts above. updateHeader runs only after layout has
        // given the view a width, and before that it is skipped.
        if(pullZoomView.getWidth() > 0) {
            pullZoomView.updateHeader();
        }

        // A null or empty module list leaves both grids with their previous items.
        if(storeHomeInfo.customModules != null && storeHomeInfo.customModules.size() > 0) {
            List<StoreHomeItem> resultList = checkDescriptionUpdates(storeHomeInfo.customModules);
            
            // the first six visible items go to the upper grid, the rest to the lower one
            List<StoreHomeItem> itemListAbove = new ArrayList<>(), itemListBelow = new ArrayList<>();
            // Hidden items go to neither grid and don't count toward the six. For example, 10
            // items with 2 hidden put the first 6 visible ones above and the last 2 below.
            for (StoreHomeItem item : resultList) {
                if (item.isHide)
                    continue;
                
                if (itemListAbove.size() < 6)
                    itemListAbove.add(item);
                else
                    itemListBelow.add(item);
            }
             // Clearing before adding makes repeated responses replace the grid contents instead
             // of appending to them.
             adapterAbove.getItems().clear();
             adapterBelow.getItems().clear();
            adapterAbove.addItems(itemListAbove);
            adapterBelow.addItems(itemListBelow);
        }
    }
    
    /**
     * Sets isNeedUpdateDesc on each item in place and returns the same list. For types 1, 4 and 9,
     * the flag is true only when FeatureSwitch already holds a description that differs from the
     * new one, and only then is the cached value replaced. A null or equal cache gives false and
     * leaves the cache alone. For example, cached "A" with new "B" gives true and caches "B", and
     * the next "B" gives false. Every other type is always true.
     */
    private List<StoreHomeItem> checkDescriptionUpdates(List<StoreHomeItem> list) {
        int listSize = list.size();
        for (int i = 0; i < listSize; ++i) {
            switch (list.get(i).type) {
                case 1:// 点评
                    if (FeatureSwitch.commentDescription != null && !FeatureSwitch.commentDescription.equals(list.get(i).description)) {
                        list.get(i).isNeedUpdateDesc = true;
                        FeatureSwitch.commentDescription = list.get(i).description;
                    } else {
                        list.get(i).isNeedUpdateDesc = false;
                    }
                    break;
                case 4:// 优选
                    if (FeatureSwitch.optimizedDescription != null && !FeatureSwitch.optimizedDescription.equals(list.get(i).description)) {
                        list.get(i).isNeedUpdateDesc = true;
                        FeatureSwitch.optimizedDescription = list.get(i).description;
                    } else {
                        list.get(i).isNeedUpdateDesc = false;
                    }
                    break;
                case 9:// 智能门锁
                    if (FeatureSwitch.smartLockDescription != null && !FeatureSwitch.smartLockDescription.equals(list.get(i).description)) {
                        list.get(i).isNeedUpdateDesc = true;
                        FeatureSwitch.smartLockDescription = list.get(i).description;
                    } else {
                        list.get(i).isNeedUpdateDesc = false;
                    }
                    break;
                default:
                    list.get(i).isNeedUpdateDesc = true;
                    break;
            }
        }
        
        return list;
    }
    

    @Override
    public void onNetSuccess(Object data, Object tag) {
        if(tag.equals(EnumStoreRequestType.getstorehomeinfo)){
            StoreHomeInfo storeHomeInfo = (StoreHomeInfo)data;
            if(storeHomeInfo != null) {
                // The info is cached before it is applied, so the next onActivityCreated can fill
                // the screen from it without waiting for the network.
                ConfigCache.saveStoreHomeInfo(storeHomeInfo);
                applyStoreHomeInfo(storeHomeInfo);
                loadHomeData();
                // The alert opens only when the flag is set and no alert is currently showing. Its
                // first button marks the tip as read through readmayitip, and its second switches
                // to tenant mode.
                if(storeHomeInfo.isMayiAlert && (mayiAlertDialog == null || (mayiAlertDialog != null && !mayiAlertDialog.isShowing()))){
                    mayiAlertDialog = StoreSelectDialogHelper.showMaYiDialog(hostActivity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestReadMayiTip();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToTenantMode();
                        }
                    });
                }
                // The level tip needs both a title and a subtitle. The dialog is shown only while
                // this fragment is visible and the dialog isn't already added, but setLevelInfo
                // runs either way so that an existing dialog gets the latest values.
                if(!TextUtils.isEmpty(storeHomeInfo.levelChangeTipSubTitle)
                         && !TextUtils.isEmpty(storeHomeInfo.levelChangeTipTitle)){
                    if(hotelLevelDialog == null) {
                        hotelLevelDialog = HotelLevelDlgFragment.newInstance();
                    }
                    if(isVisible() && !hotelLevelDialog.isAdded() && !hotelLevelDialog.isVisible()){
                        hotelLevelDialog.show(getChildFragmentManager(),hotelLevelDialog.getClass().getName());
                    }
                    hotelLevelDialog.setLevelInfo(storeHomeInfo.hotelLevel,
                            storeHomeInfo.levelChangeTipTitle,
                            storeHomeInfo.levelChangeTipSubTitle);
                }
            }
        }else if(tag.equals(EnumStoreRequestType.getbannerinfo)){
            BannerInfo bannerInfo = (BannerInfo)data;
            // A non-empty list shows the banner and starts its timer, and anything else hides it.
            // Because onPause stops the timer, this branch is what restarts it after each resume.
            if(bannerInfo != null && bannerInfo.list != null && bannerInfo.list.size() > 0) {
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.startAdTimer();
                bannerLayout.initViewPager(bannerInfo.list);
            }else{
                bannerLayout.setVisibility(View.GONE);
            }
        }else if(tag.equals(EnumStoreRequestType.getbubblecounts)){
            ModuleBubbles moduleBubbles = (ModuleBubbles)data;
            if(moduleBubbles != null) {
                updateBubbles(moduleBubbles);
            }
        }else if(tag.equals(EnumStoreRequestType.getdashboard)){
            DashBoardInfo dashBoardInfo = (DashBoardInfo)data;
            if(dashBoardInfo != null){
                updateDashBoard(dashBoardInfo);
            }
        }else if(tag.equals(EnumStoreRequestType.getmoduletips)){
            ModuleTips moduleTips = (ModuleTips)data;
            if(moduleTips != null) {
                updateTips(moduleTips);
            }
        }else if(tag.equals(EnumStoreRequestType.getconfig)){
            // Replaces both URLs and the cached config, so the next onActivityCreated seeds them
            // from this response.
            ConfigContent configContent = (ConfigContent) data;
            if(configContent != null) {
                firstGoldUrl = configContent.firstGoldUrl;
                memberCenterUrl = configContent.memberCenterUrl;
                ConfigCache.saveConfig(configContent);
            }
        }else if(tag.equals(EnumStoreRequestType.getexpectedincome)){
            IncomeExpectedContent incomeExpectedContent = (IncomeExpectedContent)data;
            if(incomeExpectedContent != null) {
                projectedIncomeText.setText(String.valueOf(incomeExpectedContent.expectedIncome));
            }
        }else if(tag.equals(EnumStoreRequestType.readmayitip)){
            // Clearing the field after dismissing lets the next isMayiAlert response create a new
            // dialog.
            if(mayiAlertDialog != null && mayiAlertDialog.isShowing()){
                mayiAlertDialog.dismiss();
                mayiAlertDialog = null;
            }
        }
    }

    @Override
    public void onNetError(TJError error,Object tag) {
        if(tag.equals(EnumStoreRequestType.readmayitip)) {
            if(TextUtils.isEmpty(error.errorMessage))
                error.errorMessage = "网络出错啦";
            Toast.makeText(hostActivity, error.errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Caches the counts in FeatureSwitch as well as pushing them to the grids; the adapter null
     * checks allow calls before the views are set up.
     */
    public void updateBubbles(ModuleBubbles bubbles){
        FeatureSwitch.orderWaitConfirmCount = bubbles.orderWaitConfirmCount;
        FeatureSwitch.noticeCount = bubbles.noticeCount;
        if(adapterAbove != null) {
            adapterAbove.setBubbles(bubbles);
        }
        if(adapterBelow != null){
            adapterBelow.setBubbles(bubbles);
        }
    }
    
    /**
     * Both grids receive the same tips object. The null checks cover calls made before initViews
     * has created the adapters.
     */
    public void updateTips(ModuleTips tips) {
        if(adapterAbove != null) {
            adapterAbove.setTips(tips);
        }
        if(adapterBelow != null){
            adapterBelow.setTips(tips);
        }
    }
    
    /**
     * The hint is looked up from incomeHintType, and an empty hint hides its container. The income
     * block is hidden when hideDashBoardIncome is true, and a null incomeMonth keeps the old text.
     * The header is updated afterwards because these visibility changes alter its height.
     */
    public void updateDashBoard(DashBoardInfo dashBoardInfo){
        if(!TextUtils.isEmpty(HotelLevelUtils.getIncomeHint(dashBoardInfo.incomeHintType))){
            incomeHintContainer.setVisibility(View.VISIBLE);
            incomeHintText.setText(HotelLevelUtils.getIncomeHint(dashBoardInfo.incomeHintType));
        }
        else
            incomeHintContainer.setVisibility(View.GONE);
        if(dashBoardInfo.hideDashBoardIncome== false) {
            incomeContainer.setVisibility(View.VISIBLE);
            if(dashBoardInfo.incomeMonth != null){
                incomeMonthText.setText(String.valueOf(dashBoardInfo.incomeMonth));
            }
        }
        else
            incomeContainer.setVisibility(View.GONE);

        if(pullZoomView.getWidth() > 0) {
            pullZoomView.updateHeader();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner timer while the screen is paused. It restarts only when the next banner
        // response arrives after onResume.
        bannerLayout.stopADTimer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the upper grid is refreshed here.
        if (requestCode == commentRequestCode && adapterAbove != null) {
            adapterAbove.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageCounter.getInstance().removeListener(this);
    }

    @Override
    public void onMessageCountChange(int type, int messageType, int oldCount, int newCount) {
        refreshMessageCount();
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of ApplicationInfo.flags. Any exception while reading it
     * leaves the result false.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo =context.getApplicationInfo();
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return debuggable;
    }
}
