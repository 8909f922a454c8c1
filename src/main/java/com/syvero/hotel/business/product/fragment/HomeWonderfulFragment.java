/*
 * Shows a home tab built from a cached portal configuration: scene navigations, four assurance
 * links, a photo wall, a middle banner, unit cards, stories and brands. onCreate reads the cached
 * model and registers for bus events. onCreateView inflates the layout once, binds views and runs
 * setData, which shows or hides each section depending on whether its module has entries. A retry
 * click starts the portal-config task, and a successful PortalMenuConfigMessage re-reads the cache
 * and rebinds every section. Unit cards go to a UnitActiveTaskLoader, which reports back through
 * onChanged so the unit adapter can take the updated cards.
 */
package com.syvero.hotel.business.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.product.WonderfulUnitListActivity;
import com.syvero.hotel.business.product.model.PortalMenuConfigMessage;
import com.syvero.hotel.business.product.widget.ServiceAssuranceView;
import com.syvero.hotel.common.net.response.PortalMenuConfigResponse;
import com.syvero.hotel.common.widget.cardView.BannerView;
import com.syvero.hotel.common.widget.snapRecycler.SnapRecyclerView;
import com.syvero.hotel.model.MobileUnitCard;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.ApiUrlBuilder;
import unnamed.AppLocalStore;
import unnamed.DataChangeListener2;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.UnitActiveTaskLoader;
import unnamed.UnitCardAdapter;
import unnamed.WonderfulBrandAdapter;
import unnamed.WonderfulFeatureAdapter;
import unnamed.WonderfulSceneAdapter;
import unnamed.WonderfulStoryAdapter;

/**
 * Implements the click listener for the "more" links and assurance views, and DataChangeListener2
 * so the unit loader can call onChanged on it.
 */
public class HomeWonderfulFragment extends BaseFragment implements View.OnClickListener, DataChangeListener2 {
    private View mRootView;
    private NestedScrollView homeWonderfulRootView;
    //场景
    private SnapRecyclerView sceneListView;
    private WonderfulSceneAdapter sceneAdapter;
    private RelativeLayout homeWonderfulSceneTitle;
    private View homeWonderfulSceneLine;
    //安全保障
    private ServiceAssuranceView paymentAssuranceView, insuranceAssuranceView, serviceAssuranceView, verificationAssuranceView;
    //照片墙
    private SnapRecyclerView featureListView;
    private WonderfulFeatureAdapter featureAdapter;
    private RelativeLayout homeWonderfulFeatureTitle;
    private View homeWonderfulFeatureLine;
    //中间Banner
    private BannerView mBannerView;
    private View homeWonderfulBannerLine;
    //房源
    private TextView unitMoreTv;
    private SnapRecyclerView unitListView;
    private UnitCardAdapter unitAdapter;
    private RelativeLayout homeWonderfulUnitTitle;
    private View homeWonderfulUnitLine;
    //旅行故事
    private RelativeLayout homeWonderfulStoryTitle;
    private SnapRecyclerView storyListView;
    private TextView storyMoreTv;
    private WonderfulStoryAdapter storyAdapter;
    private View homeWonderfulStoryLine;
    //品牌房源
    private RelativeLayout homeWonderfulBrandTitle;
    private SnapRecyclerView brandListView;
    private WonderfulBrandAdapter brandAdapter;

    private View mProgressView;
    private View mNotResultView;
    private View mFailureView;
    private TextView mFailureTipsTv;

    /**
     * Cached portal configuration read from AppLocalStore. When it is null, setData shows the
     * failure state instead of any section.
     */
    private PortalMenuConfigResponse.MobilePortalConfigViewModel mPortalConfigModel;

    /**
     * Stays -1 until onCreateView reads "menuIndex" from the arguments.
     */
    private int mMenuIndex = -1;//菜单顺序
    private String mMenuName;//菜单名称
    /**
     * Built in onCreate with this fragment as its listener, so its results come back through
     * onChanged.
     */
    private UnitActiveTaskLoader unitActiveTaskLoad;

    /**
     * The bundle must carry "menuIndex" and "home_menu_name", because onCreateView reads
     * getArguments() without a null check.
     */
    public static HomeWonderfulFragment newInstance(Bundle bundle) {
        HomeWonderfulFragment fragment = new HomeWonderfulFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps both onEvent handlers active for
        // the fragment's whole life, including while its view is detached.
        EventBusHelper.register(this);
        mPortalConfigModel = AppLocalStore.getPortalConfigModel();
        unitActiveTaskLoad = new UnitActiveTaskLoader(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound only on the first call. Later calls reuse the same root
        // view, adapters and listeners, so setData does not run again here.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home_wonderful, container, false);
            Bundle bundle = getArguments();
            mMenuIndex = bundle.getInt("menuIndex");
            mMenuName = bundle.getString("home_menu_name");
            initViews();
            initListener();
            setData();
        }
        // A View can have only one parent. Returning a view still attached to its old container
        // would make the new container's addView throw IllegalStateException, so it is detached
        // first.
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        // Releases the loader together with the fragment, matching its creation in onCreate.
        unitActiveTaskLoad.finalize();
        super.onDestroy();
    }

    private void initViews() {
        homeWonderfulRootView = (NestedScrollView) mRootView.findViewById(R.id.home_wonderful_root);
        homeWonderfulSceneTitle = (RelativeLayout) mRootView.findViewById(R.id.home_wonderful_scene_title);
        sceneListView = (SnapRecyclerView) mRootView.findViewById(R.id.home_wonderful_scene_list);
        homeWonderfulSceneLine = mRootView.findViewById(R.id.home_wonderful_scene_line);

        paymentAssuranceView = (ServiceAssuranceView) mRootView.findViewById(R.id.assurance_payment);
        insuranceAssuranceView = (ServiceAssuranceView) mRootView.findViewById(R.id.assurance_insurance);
        serviceAssuranceView = (ServiceAssuranceView) mRootView.findViewById(R.id.assurance_service);
        verificationAssuranceView = (ServiceAssuranceView) mRootView.findViewById(R.id.assurance_verification);
        // Each assurance view gets the base returned by ApiUrlBuilder.buildUrl("P") plus a fixed
        // path. setData assigns the same URLs again on every run.
        paymentAssuranceView.setUrl(ApiUrlBuilder.buildUrl("P") + "/2017/preindemnity");
        insuranceAssuranceView.setUrl(ApiUrlBuilder.buildUrl("P") + "/2017/presentassurance");
        serviceAssuranceView.setUrl(ApiUrlBuilder.buildUrl("P") + "/2017/customerservice");
        verificationAssuranceView.setUrl(ApiUrlBuilder.buildUrl("P") + "/2017/apartmentfidelity");
        // All four assurance views share this fragment's onClick, which tells them apart by
        // identity.
        paymentAssuranceView.setOnClickListener(this);
        insuranceAssuranceView.setOnClickListener(this);
        serviceAssuranceView.setOnClickListener(this);
        verificationAssuranceView.setOnClickListener(this);

        homeWonderfulFeatureTitle = (RelativeLayout) mRootView.findViewById(R.id.home_wonderful_feature_title);
        featureListView = (SnapRecyclerView) mRootView.findViewById(R.id.home_wonderful_feature_list);
        homeWonderfulFeatureLine = mRootView.findViewById(R.id.home_wonderful_feature_line);
        mBannerView = (BannerView) mRootView.findViewById(R.id.wonderful_banner);
        homeWonderfulBannerLine = mRootView.findViewById(R.id.home_wonderful_banner_line);

        homeWonderfulUnitTitle = (RelativeLayout) mRootView.findViewById(R.id.home_wonderful_unit_title);
        unitListView = (SnapRecyclerView) mRootView.findViewById(R.id.home_wonderful_unit_list);
        // Turning off nested scrolling lets the outer NestedScrollView handle vertical scrolling
        // while the list scrolls sideways.
        unitListView.setNestedScrollingEnabled(false);
        unitMoreTv = (TextView) mRootView.findViewById(R.id.home_unit_doscovery_tv);
        unitMoreTv.setOnClickListener(this);
        homeWonderfulUnitLine = mRootView.findViewById(R.id.home_wonderful_unit_line);

        homeWonderfulStoryTitle = (RelativeLayout) mRootView.findViewById(R.id.home_wonderful_story_title);
        storyListView = (SnapRecyclerView) mRootView.findViewById(R.id.home_wonderful_story_list);
        storyMoreTv = (TextView) mRootView.findViewById(R.id.home_wonderful_story_tv);
        storyMoreTv.setOnClickListener(this);
        homeWonderfulStoryLine = mRootView.findViewById(R.id.home_wonderful_story_line);

        homeWonderfulBrandTitle = (RelativeLayout) mRootView.findViewById(R.id.home_wonderful_brand_title);
        brandListView = (SnapRecyclerView) mRootView.findViewById(R.id.home_wonderful_brand_list);

        mProgressView = mRootView.findViewById(R.id.progressBarLayout);
        mFailureView = mRootView.findViewById(R.id.common_failure_layout);
        mFailureTipsTv = (TextView) mRootView.findViewById(R.id.common_failure_tips_tv);
        mNotResultView = mRootView.findViewById(R.id.noresult);
    }

    /**
     * Runs on first view creation and after every successful config event. Each section is shown
     * only when its module is non-null and its list is non-empty; otherwise its title and divider
     * are set to GONE. Every run that shows a section builds a new adapter for it, replacing the
     * previous one.
     */
    private void setData() {
        if (mPortalConfigModel != null) {
            if (mPortalConfigModel.sceneModule != null && ListUtils.isNotEmpty(mPortalConfigModel.sceneModule.getNavigations())) {
                homeWonderfulSceneTitle.setVisibility(View.VISIBLE);
                homeWonderfulSceneLine.setVisibility(View.VISIBLE);

                sceneAdapter = new WonderfulSceneAdapter(this, mPortalConfigModel.sceneModule.getNavigations());
                sceneListView.setAdapter(sceneAdapter);
                sceneListView.setNestedScrollingEnabled(false);
            } else {
                homeWonderfulSceneTitle.setVisibility(View.GONE);
                homeWonderfulSceneLine.setVisibility(View.GONE);
            }

            // Rebuilding the URLs on each pass keeps them in step with whatever ApiUrlBuilder
            // returns at that moment.
            paymentAssuranceView.setUrl(ApiUrlBuilder.buildUrl("P") + "/2017/preindemnity");
            insuranceAssuranceView.setUrl(ApiUrlBuilder.buildUrl("P") + "/2017/presentassurance");
            serviceAssuranceView.setUrl(ApiUrlBuilder.buildUrl("P") + "/2017/customerservice");
            verificationAssuranceView.setUrl(ApiUrlBuilder.buildUrl("P") + "/2017/apartmentfidelity");

            if (mPortalConfigModel.photowallModule != null && ListUtils.isNotEmpty(mPortalConfigModel.photowallModule.getNavigations())) {
                homeWonderfulFeatureTitle.setVisibility(View.VISIBLE);
                homeWonderfulFeatureLine.setVisibility(View.VISIBLE);
                featureAdapter = new WonderfulFeatureAdapter(this, mPortalConfigModel.photowallModule.getNavigations());
                featureListView.setAdapter(featureAdapter);
            } else {
                homeWonderfulFeatureTitle.setVisibility(View.GONE);
                homeWonderfulFeatureLine.setVisibility(View.GONE);
            }

            if (mPortalConfigModel.middleBanner != null && ListUtils.isNotEmpty(mPortalConfigModel.middleBanner.getNavigations())) {
                mBannerView.setVisibility(View.VISIBLE);
                homeWonderfulBannerLine.setVisibility(View.VISIBLE);
                // The banner receives the navigation list directly. Clicks report the position,
                // name and URL to tracking through the listener below.
                mBannerView.setValue(mPortalConfigModel.middleBanner.getNavigations());
                mBannerView.setListener(new BannerView.OnBannerClickListener() {
                    @Override
                    public void onBannerClick(int position, String name, String url) {
                        ActivityUtils.trackBannerClick(HomeWonderfulFragment.this, position, name, url);
                    }
                });
            } else {
                mBannerView.setVisibility(View.GONE);
                homeWonderfulBannerLine.setVisibility(View.GONE);
            }

            // Unit cards come from the cards field, not getNavigations() as the scene, photo wall,
            // banner and brand sections do.
            if (mPortalConfigModel.unitModule != null && ListUtils.isNotEmpty(mPortalConfigModel.unitModule.cards)) {
                homeWonderfulUnitTitle.setVisibility(View.VISIBLE);
                homeWonderfulUnitLine.setVisibility(View.VISIBLE);
                unitAdapter = new UnitCardAdapter(this, mPortalConfigModel.unitModule.cards);
                unitListView.setAdapter(unitAdapter);

                // Ids are collected in card order, one per card, so the loader receives the card
                // list and a matching id list. loadActiveTasks is called only in this branch, the
                // same one that creates unitAdapter.
                List<Long> unitids = new ArrayList<>();
                for (MobileUnitCard card : mPortalConfigModel.unitModule.cards) {
                    unitids.add(card.unitId);
                }
                unitActiveTaskLoad.setUnitCards(mPortalConfigModel.unitModule.cards);
                unitActiveTaskLoad.loadActiveTasks(unitids);
            } else {
                homeWonderfulUnitTitle.setVisibility(View.GONE);
                homeWonderfulUnitLine.setVisibility(View.GONE);
            }

            if (mPortalConfigModel.storyModule != null && ListUtils.isNotEmpty(mPortalConfigModel.storyModule.cards)) {
                homeWonderfulStoryTitle.setVisibility(View.VISIBLE);
                homeWonderfulStoryLine.setVisibility(View.VISIBLE);
                // The third argument passed to the story adapter is false here.
                storyAdapter = new WonderfulStoryAdapter(this, mPortalConfigModel.storyModule.cards, false);
                storyListView.setAdapter(storyAdapter);
            } else {
                homeWonderfulStoryTitle.setVisibility(View.GONE);
                homeWonderfulStoryLine.setVisibility(View.GONE);
            }

            if (mPortalConfigModel.brandModule != null && ListUtils.isNotEmpty(mPortalConfigModel.brandModule.getNavigations())) {
                // The brand section has no divider view, so only its title is toggled.
                homeWonderfulBrandTitle.setVisibility(View.VISIBLE);
                brandAdapter = new WonderfulBrandAdapter(this, mPortalConfigModel.brandModule.getNavigations());
                brandListView.setAdapter(brandAdapter);
            } else {
                homeWonderfulBrandTitle.setVisibility(View.GONE);
            }
        } else {
            // With no cached model, the fragment goes straight to the network-failure state.
            notNetworkData();
        }
    }

    private void initListener() {

        // A retry click shows the progress view and starts the GetPortalConfig task. A successful
        // result arrives later as a PortalMenuConfigMessage in onEvent.
        mFailureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressView.setVisibility(View.VISIBLE);
                SyveRoService.startTask(mContext, SyveRoService.EnumTaskValueType.GetPortalConfig.getValue());
            }
        });
    }

    /**
     * Only switches the screen to the content state, and only when the model is non-null; binding
     * the sections is left to setData.
     */
    public void refreshData(final PortalMenuConfigResponse.MobilePortalConfigViewModel model) {
        if (model != null) {
            homeWonderfulRootView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.GONE);
            mFailureView.setVisibility(View.GONE);
            mNotResultView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the content and shows both the failure and no-result views, with the caller's message
     * as the tip.
     */
    public void refreshFailueData(String message) {
        homeWonderfulRootView.setVisibility(View.GONE);
        mFailureTipsTv.setText(message);
        mProgressView.setVisibility(View.GONE);
        mFailureView.setVisibility(View.VISIBLE);
        mNotResultView.setVisibility(View.VISIBLE);
    }

    /**
     * Same state switch as refreshFailueData, but with a fixed message.
     */
    public void notNetworkData() {
        homeWonderfulRootView.setVisibility(View.GONE);
        mFailureTipsTv.setText("加载失败,请查看网络后再试");
        mProgressView.setVisibility(View.GONE);
        mFailureView.setVisibility(View.VISIBLE);
        mNotResultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume lets the unit cards show favorite changes made while another screen
        // was in front.
        updateUnitFavorite();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Views are matched by identity. The values 1 to 4 passed to trackAssuranceClick give the
     * fixed order of the four assurance views.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(unitMoreTv)) {
            // Opens the unit list screen first, then records the click.
            WonderfulUnitListActivity.startMe(mContext);
            ActivityUtils.trackUnitMore(this);
        } else if (v.equals(storyMoreTv)) {
            ActivityUtils.trackStoryMore(this);
            // The "more stories" click posts bus event type 30 instead of starting a screen from
            // this fragment.
            EventBusHelper.postEvent(30);
        } else if (v.equals(paymentAssuranceView)) {
            toWebPage(paymentAssuranceView.getUrl());
            ActivityUtils.trackAssuranceClick(this, 1, paymentAssuranceView.getTitle(), paymentAssuranceView.getUrl());
        } else if (v.equals(insuranceAssuranceView)) {
            toWebPage(insuranceAssuranceView.getUrl());
            ActivityUtils.trackAssuranceClick(this, 2, insuranceAssuranceView.getTitle(), insuranceAssuranceView.getUrl());
        } else if (v.equals(serviceAssuranceView)) {
            toWebPage(serviceAssuranceView.getUrl());
            ActivityUtils.trackAssuranceClick(this, 3, serviceAssuranceView.getTitle(), serviceAssuranceView.getUrl());
        } else if (v.equals(verificationAssuranceView)) {
            toWebPage(verificationAssuranceView.getUrl());
            ActivityUtils.trackAssuranceClick(this, 4, verificationAssuranceView.getTitle(), verificationAssuranceView.getUrl());
        }
    }

    private void toWebPage(String url) {
        // Does nothing for an empty URL, so an assurance view without a URL ignores clicks apart
        // from tracking. The web page opens with a fixed title.
        if (StringUtils.isNotEmpty((CharSequence) url)) {
            Intent intent = new Intent(mContext, Webpage.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "乐居保障");
            mContext.startActivity(intent);
        }
    }

    //更新UI
    public void onEvent(PortalMenuConfigMessage message) {
        // The message only signals success; the model itself is re-read from AppLocalStore.
        // refreshData runs first to switch out of the failure or progress state, then setData
        // rebinds every section.
        if (message.isSuccessful() && message.isSuccessful()) {
            mPortalConfigModel = AppLocalStore.getPortalConfigModel();
            refreshData(mPortalConfigModel);
            setData();
        }
    }

    /**
     * Only bus events of type 2 are handled here, and they refresh the unit adapter; other types
     * are ignored.
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        switch (event.getType()) {
            case 2:
                updateUnitFavorite();
                break;
        }
    }

    @Override
    public void onChanged() {
        if(unitActiveTaskLoad != null){
            List<MobileUnitCard> list = unitActiveTaskLoad.getUnitCards();
            if(mPortalConfigModel!=null && mPortalConfigModel.unitModule!=null){
                mPortalConfigModel.unitModule.cards = list;
                unitAdapter.updateCards(mPortalConfigModel.unitModule.cards);
                if(unitAdapter!=null)
                    unitAdapter.refresh();
            }
        }
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
    }

    /**
     * The null check covers the case where the unit section was never shown, because unitAdapter
     * is created only when the unit module has cards.
     */
    private void updateUnitFavorite(){
        if(unitAdapter!=null) unitAdapter.refresh();
    }
}
