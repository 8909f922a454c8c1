package com.syvero.merchantcenter.main.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.adapter.LandlordSchoolArticleAdapter;
import com.syvero.merchantcenter.main.adapter.MenuItemAdapter;
import com.syvero.merchantcenter.main.dlgfragment.StoreSelectDlgFragment;
import com.syvero.merchantcenter.main.model.SupplierCenterData;
import com.syvero.merchantcenter.store.model.EnumStoreHomeModuleType;
import com.syvero.merchantcenter.store.model.response.ArticleItemVo;
import com.syvero.merchantcenter.store.model.response.BannerItemVo;
import com.syvero.merchantcenter.store.model.response.LandlordSchoolVo;
import com.syvero.merchantcenter.store.view.BannerLayout;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.utils.SessionUtil;
import unnamed.StringUtils2;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.refreshlayout.SmartRefreshLayout;

import app.state.MessageCounter;
import app.state.StoreCache;

import merchant.FeatureSwitch;
import merchant.MerchantCenterRoutes;
import merchant.StoreSelectDialogHelper;

import eventbus.EventBusHelper;
import tracking.TrackingUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商家主页
 */
public class MerchantProfileFragment extends BaseFragment implements View.OnClickListener, NetCallback,
        LandlordSchoolArticleAdapter.OnArticleItemClickListener, MenuItemAdapter.OnMenuItemClickListener,
        StoreSelectDlgFragment.OnStoreSelectListener, MessageCounter.OnMessageCountChangeListener {
    public static transient volatile FlashChange $flashChange;
    private SmartRefreshLayout mSmartRefreshLayout;

    private LinearLayout llHotRecommendContainer; //热门推荐排版
    private LinearLayout llyMenuModules; //快捷入口

    private BannerLayout bannerLayout;
    private StoreHomeInfo mStoreHomeInfo;
    public LinearLayout llGuideHotRecommend;
    public LinearLayout llGuideMenuModules;
    public LinearLayout llGuideMenuBottomModules;
    private static int showMeunGuide;
    private LinearLayout llyMenuModulesBottom;

    private boolean firstMenuModuleExpand = true;
    private RecyclerView rcArticleList;
    private LandlordSchoolArticleAdapter mLandlordSchoolArticleAdapter;
    private LinearLayout llyLandlordSchool;
    private TextView tvSchoolTitle;
    private TextView tvSchoolEnter;

    private LinearLayout llLandlordManageContainer;
    private LinearLayout llManageContainer;
    private RelativeLayout rlLandlordManageContainerTitle;
    private TextView tvLandlordManageContainerTitle;
    private TextView tvLandlordManageContainerRightTitle;

    private SupplierCenterData supplierCenterData;


    public interface AnimationProgressListener {
        void onProgress(float progress, int position);
    }

    public class ProgressTranslateAnimation extends TranslateAnimation {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7295817902020548224L;

        private AnimationProgressListener listener;
        private int position;

        public ProgressTranslateAnimation(AnimationProgressListener listener, int position) {
            // The zero deltas mean the animation itself moves nothing. It serves only as a timer
            // that reports the interpolated progress together with the item position to the
            // listener.
            super(0, 0, 0, 0);
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("applyTransformation.(FLandroid/view/animation/Transformation;)V", this, new Float(interpolatedTime), t);
                return;
            }
            super.applyTransformation(interpolatedTime, t);
            if (listener != null) {
                listener.onProgress(interpolatedTime, position);
            }
        }

        public void super$applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
        }
    }

    private void buildLandlordManageList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("buildLandlordManageList.()V", this);
            return;
        }
        // Each tab gets an equal share of the screen width minus 20dp padding on each side, e.g.
        // 1080px, 3dp=2.625 → 20dp≈53px, so (1080-106)/3 = 324px per tab. The division truncates,
        // so a few pixels may be left over. Callers must ensure manageData is non-empty, otherwise
        // this divides by zero; bindLandlordManageData checks the size before calling.
        int tabWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20f) * 2 - 0) / supplierCenterData.manageModule.manageData.size();

        llManageContainer.removeAllViews();
        for (int index = 0; index < supplierCenterData.manageModule.manageData.size(); index++) {
            View itemView = LayoutInflater.from(mContext).inflate(R.Layout2.pms_center_layout_landlord_manage_item, null, false);
            RelativeLayout rl_root_container = itemView.findViewById(R.Id.pms_center_layout_landlord_manage_item_rl_root_container);
            TextView tv_title = itemView.findViewById(R.Id.pms_center_layout_landlord_manage_item_tv_title);
            TextView tv_content = itemView.findViewById(R.Id.pms_center_layout_landlord_manage_item_tv_content);
            View iv_divider = itemView.findViewById(R.Id.pms_center_layout_landlord_manage_item_iv_divider);

            tv_title.setText(supplierCenterData.manageModule.manageData.get(index).title);
            tv_content.setText(supplierCenterData.manageModule.manageData.get(index).text);
            // lastIndex is computed but the divider is hidden for every item regardless.
            int lastIndex = supplierCenterData.manageModule.manageData.size() - 1;
            iv_divider.setVisibility(View.GONE);

            final int finalIndex = index;
            rl_root_container.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7921902585153339829L;

                @Override
                public void onClick(View v) {
                    FlashChange clickChange = $flashChange;
                    if (clickChange != null) {
                        clickChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // A click on an item with no URL does nothing, and no tracking event is sent
                    // either. The position reported in tracking is one-based.
                    if (TextUtils.isEmpty(supplierCenterData.manageModule.manageData.get(finalIndex).navigateUrl)) {
                        return;
                    }
                    BrowserOpener.createBuilder(getHostActivity()).open(supplierCenterData.manageModule.manageData.get(finalIndex).navigateUrl);
                    landlordManageClickEventStats(rl_root_container, supplierCenterData.manageModule.manageData.get(finalIndex).title, String.valueOf(finalIndex + 1));
                }
            });
            LinearLayout.LayoutParams tabParam = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            llManageContainer.addView(itemView, tabParam);
        }
    }

    private void landlordManageClickEventStats(View view, String titleName, String position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("landlordManageClickEventStats.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;)V", this, view, titleName, position);
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("key", "c_bb_my_app");
            data.put("module_name", "经营数据");
            data.put("event_name", titleName);
            data.put("position", position);
            TAVOpenApi.manualStatistics(view, "click", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void bindLandlordManageData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bindLandlordManageData.()V", this);
            return;
        }
        // The whole manage block is shown only for a non-empty list, and this is also the guard
        // that protects the width division in buildLandlordManageList. A missing or blank head
        // title hides just the title row.
        if (supplierCenterData != null && supplierCenterData.manageModule != null && supplierCenterData.manageModule.manageData != null && supplierCenterData.manageModule.manageData.size() != 0) {
            //具体的内容
            llLandlordManageContainer.setVisibility(View.VISIBLE);
            if (supplierCenterData.manageModule.manageHead != null && !StringUtils2.isEmpty(supplierCenterData.manageModule.manageHead.title)) {
                rlLandlordManageContainerTitle.setVisibility(View.VISIBLE);
                tvLandlordManageContainerTitle.setText(supplierCenterData.manageModule.manageHead.title);
                tvLandlordManageContainerRightTitle.setText(supplierCenterData.manageModule.manageHead.subTitle);
            } else {
                rlLandlordManageContainerTitle.setVisibility(View.GONE);
            }
            buildLandlordManageList();
        } else {
            llLandlordManageContainer.setVisibility(View.GONE);
        }
    }

    private void bindHotRecommendData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bindHotRecommendData.()V", this);
            return;
        }
        //热门推荐
        addConfigItemView(this.llHotRecommendContainer, supplierCenterData.firstMenuModule, true, false, false);
        // The guide copies of the cards are built only when showMeunGuide equals 1. That field is
        // static, so its value is shared by every instance of this fragment.
        if (showMeunGuide == 1) {
            addConfigItemView(this.llGuideHotRecommend, supplierCenterData.firstMenuModule, true, false, true);
        }
    }

    private void bindExtraCardData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bindExtraCardData.()V", this);
            return;
        }
        //第一个卡片直接显示；其余卡片加入底部面板；引导层显示第一个卡片和第二个卡片的第一行

        if (ListUtils.isNotEmpty(supplierCenterData.menuModule)) {
            //需要显示的的卡片
            addConfigItemView(this.llyMenuModules, supplierCenterData.menuModule.subList(0, 1), false, false, false);

            // Cards after the first go to the bottom panel only when firstMenuModuleExpand is
            // false. It starts true and nothing shown here clears it, so by default only the first
            // card is built.
            if (supplierCenterData.menuModule.size() > 1 && !firstMenuModuleExpand) {
                addConfigItemView(this.llyMenuModulesBottom, supplierCenterData.menuModule.subList(1, supplierCenterData.menuModule.size()), false, true, false);
            }

            if (showMeunGuide == 1) {
                addConfigItemView(this.llGuideMenuModules, supplierCenterData.menuModule.subList(0, 1), false, false, true);
                if (supplierCenterData.menuModule.size() > 1) {
                    // subList(1, 2).get(0) is simply the second card, and it is only read after
                    // the size check above. For the guide, only one grid row of that card is kept,
                    // since the grid spans four columns.
                    StoreHomeInfo.SupplierCenterMenuModule item = supplierCenterData.menuModule.subList(1, 2).get(0);
                    // Trimming reassigns menuItems on the shared model object, so the second card
                    // stays cut to four items after the guide layer is built. Any later rebuild of
                    // llyMenuModulesBottom from the same data shows only those four items.
                    if (item.menuItems.size() > 4) {
                        item.menuItems = item.menuItems.subList(0, 4);
                    }
                    List<StoreHomeInfo.SupplierCenterMenuModule> newCouldHideList = new ArrayList<>();
                    newCouldHideList.add(item);
                    addConfigItemView(this.llGuideMenuBottomModules, newCouldHideList, false, true, false);
                }
            }
        }
    }

    private void addConfigItemView(LinearLayout fatherContainer, List<StoreHomeInfo.SupplierCenterMenuModule> dataList, boolean needTitle, boolean showFirstDivider, boolean readOnly) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("addConfigItemView.(Landroid/widget/LinearLayout;Ljava/util/List;ZZZ)V", this, fatherContainer, dataList, new Boolean(needTitle), new Boolean(showFirstDivider), new Boolean(readOnly));
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Existing children are cleared only when there is data to show. For null or empty input
        // the container keeps whatever it showed before, so stale cards can remain.
        fatherContainer.removeAllViews();
        for (int index = 0; index < dataList.size(); index++) {
            // Cards with no menu items are skipped entirely, but the index still advances. Because
            // of that, the divider rule below looks at list position, not at the first card
            // actually drawn.
            if (CollectionUtils.isEmpty(dataList.get(index).menuItems)) {
                continue;
            }
            View view = LayoutInflater.from(mContext).inflate(R.Layout2.pms_center_merchant_menu_module, null);
            RecyclerView rc = view.findViewById(R.Id.pms_center_menu_rc);
            View divider = view.findViewById(R.Id.pms_center_menu_divide);
            // Divider hiding applies only to position 0 and only when showFirstDivider is false.
            // The bottom panel passes true, so its first card keeps its divider against the card
            // above it.
            if (index == 0 && !showFirstDivider) {
                divider.setVisibility(View.GONE);
            }
            // Passing a null listener makes the grid read-only, so guide-layer items do not
            // trigger onMenuItemClick. The index passed here is the position within dataList, so
            // the second card in a sublist starting at 1 still reports index 0 here.
            final MenuItemAdapter menuItemAdapter = new MenuItemAdapter(mContext, readOnly ? null : this, index, dataList.get(index).title, needTitle);
            rc.setLayoutManager(new GridLayoutManager(mContext, 4));
            rc.setAdapter(menuItemAdapter);
            menuItemAdapter.getList().clear();
            menuItemAdapter.setList(dataList.get(index).menuItems);
            int padding = ScreenUtils.dpToPx(0f);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.leftMargin = padding;
            param.rightMargin = padding;
            //替换新的数据
            fatherContainer.addView(view, param);
        }
    }

    private void bindBottomBannerData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bindBottomBannerData.()V", this);
            return;
        }
        // Any missing level in the chain, or an empty banner list, hides the banner. This covers
        // the case where data has not loaded yet.
        if (supplierCenterData == null
                || supplierCenterData.userCenterAd == null
                || supplierCenterData.userCenterAd.bannerModule == null
                || !ListUtils.isNotEmpty(supplierCenterData.userCenterAd.bannerModule.banners)) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        bannerLayout.setVisibility(View.VISIBLE);
        // The timer is started before the pages are set, and onPause stops it again.
        bannerLayout.startAdTimer();
        bannerLayout.initViewPager(supplierCenterData.userCenterAd.bannerModule.banners);
    }


    private void bindPopupWindowData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bindPopupWindowData.()V", this);
            return;
        }
        if (supplierCenterData == null || supplierCenterData.popupAd == null
                || supplierCenterData.popupAd.popupModule == null || supplierCenterData.popupAd.popupModule.popup == null) {
            return;
        }
        // The popup model is stored in preferences before the dialog helper runs, so the helper
        // can read it from there. With no popup the method returns early and stores nothing.
        PreferenceUtils.putObject(
                "pms_center",
                "start_popup_view_model",
                supplierCenterData.popupAd.popupModule.popup);
        StoreSelectDialogHelper.showDialog(getContext(), getChildFragmentManager());
    }

    private void setLandlordInfo(final LandlordSchoolVo landlordSchoolVo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setLandlordInfo.(Lcom/syvero/merchantcenter/store/model/response/LandlordSchoolVo;)V", this, landlordSchoolVo);
            return;
        }
        if (landlordSchoolVo == null) {
            llyLandlordSchool.setVisibility(View.GONE);

        } else {
            llyLandlordSchool.setVisibility(View.VISIBLE);
            // A blank title keeps whatever title text is already there, but the blank value is
            // still passed on as the adapter's model name.
            if (!TextUtils.isEmpty(landlordSchoolVo.title)) {
                tvSchoolTitle.setText(landlordSchoolVo.title);
            }
            if (ListUtils.isNotEmpty(landlordSchoolVo.articleList)) {
                rcArticleList.setVisibility(View.VISIBLE);
                mLandlordSchoolArticleAdapter.getList().clear();
                mLandlordSchoolArticleAdapter.setList(landlordSchoolVo.articleList);
                mLandlordSchoolArticleAdapter.setModelName(landlordSchoolVo.title);
            } else {
                rcArticleList.setVisibility(View.GONE);
            }

            // The enter listener is only attached when there are banners, and it opens the first
            // one. When there are no banners, a listener set by an earlier bind remains in place.
            if (landlordSchoolVo.schoolAd != null
                    && landlordSchoolVo.schoolAd.bannerModule != null
                    && CollectionUtils.isNotEmpty(landlordSchoolVo.schoolAd.bannerModule.banners)) {
                tvSchoolEnter.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 4408321587293653645L;

                    @Override
                    public void onClick(View v) {
                        FlashChange clickChange = $flashChange;
                        if (clickChange != null) {
                            clickChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        schoolEnterClick(v);
                        BrowserOpener.createBuilder(getHostActivity()).open(landlordSchoolVo.schoolAd.bannerModule.banners.get(0).navigateUrl);
                    }
                });
            }
        }
    }

    /**
     * 房东学校进入统计
     */
    private void schoolEnterClick(View view) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("schoolEnterClick.(Landroid/view/View;)V", this, view);
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("key", "c_bb_my_app");
            data.put("module_name", "房东培训中心");

            TAVOpenApi.manualStatistics(view, "click", data);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    //数据请求回调
    @Override
    public void onNetError(TJError tjError, Object tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
            return;
        }
        // Callbacks that arrive after the host activity is finishing or destroyed are dropped
        // before any view is touched. isDestroyed is only checked on API 17 and above, where it
        // exists.
        if (isActivityInvisible()) {
            return;
        }
        mSmartRefreshLayout.finishRefresh(false);
        if (tjError == null) {
            return;
        }
        if (TextUtils.isEmpty(tjError.errorMessage)) {
            // The default message is written back into the error object. The logout check is then
            // run with the error code converted to a string.
            tjError.errorMessage = "网络出错啦";
        }
        SessionUtil.logoutOnErrorCode(mContext, "" + tjError.errorCode);
    }


    private boolean isActivityInvisible() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("isActivityInvisible.()Z", this);
        }
        Activity activity = getActivity();
        return activity == null
                || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed());
    }

    @Override
    public void onPause() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPause.()V", this);
            return;
        }
        super.onPause();
        // The banner timer is stopped on every pause. bindBottomBannerData restarts it on the next
        // bind.
        bannerLayout.stopADTimer();
    }


    @Override
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Both listeners are removed in onDestroy, not onDestroyView, so they stay registered
        // while the view is torn down and can call into the fragment after its views are gone.
        EventBusHelper.unregister(this);
        MessageCounter.getInstance().removeListener(MerchantProfileFragment.this);
    }

    @Override
    public void onMessageCountChange(int preCount, int normalCount, int cancellationCount, int commentCount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onMessageCountChange.(IIII)V", this, new Integer(preCount), new Integer(normalCount), new Integer(cancellationCount), new Integer(commentCount));
            return;
        }
        refreshSwitchButton();
    }

    //去C端
    private void goCProfile() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("goCProfile.()V", this);
            return;
        }
        // Resetting user_status_type to 0 before routing switches the stored user mode. The
        // activity is finished after the transition is set, so back navigation does not return
        // here.
        PreferenceUtils.putInt("config_common_type", "user_status_type", 0);
        RouterModel model = new RouterModel.RouterModelBuilder().setHost("main").addParam("index", "2").build();
        UrlRouter.routeUri(getContext(), Uri.parse(model.toString()));
        getActivity().overridePendingTransition(R.Anim.publish_check_in, R.Anim.publish_check_out);
        getActivity().finish();
    }

    @Override
    public void onMenuItemClick(StoreHomeInfo.SupplierCenterMenuItem item, int index0, int index1, String title) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onMenuItemClick.(Lcom/syvero/project/modle/config/StoreHomeInfo$SupplierCenterMenuItem;IILjava/lang/String;)V", this, item, new Integer(index0), new Integer(index1), title);
            return;
        }
        EnumStoreHomeModuleType enumStoreHomeModuleType = EnumStoreHomeModuleType.getEnum(item.enumCenterMenuItemType);
        switch (enumStoreHomeModuleType) {
            case IgnoredOrder:
                //跳转到忽略
                MerchantCenterRoutes.openIgnoredOrderPage(mContext, new Bundle());
                break;
            case OutDatedOrder:
                //跳转到过期订单
                item.url = item.url + "&isFirst=0";
                //过期订单跳转H5
                BrowserOpener.createBuilder(mContext)
                        .setTitle(item.name)
                        .open(item.url);
                break;
            case IgnoredsOrder:
                RouterModel model = new RouterModel.RouterModelBuilder().setHost("startKF").addParam("needcheck", true).addParam("url", item.url).build();
                UrlRouter.openModelUri(mContext, model);
                break;
            default:
                BrowserOpener.createBuilder(mContext)
                        .setTitle(item.name)
                        .open(item.url);
                break;
        }
        submitMenuClick(item.id, item.tagFrequency);
        TrackingUtils.FragmentEventTracking.trackFragmentTabPair(this, index0, index1, item.name, title);
    }

    @Override
    public void onArticleItemClick(ArticleItemVo item, int index) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onArticleItemClick.(Lcom/syvero/merchantcenter/store/model/response/ArticleItemVo;I)V", this, item, new Integer(index));
            return;
        }
        BrowserOpener.createBuilder(mContext)
                .setTitle(Uri.encode(item.title))
                .open(item.navigateUrl);
        // The tracking position uses one-based indices, with the prefix 9-2 for articles and 9-1
        // for banner tabs.
        TrackingUtils.FragmentEventTracking.trackFragmentClick(this, String.format("9-2-%d", index + 1), "文章卡片点击", item.navigateUrl, item.title);
    }

    public void onTabItemClicked(BannerItemVo item, int index) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onTabItemClicked.(Lcom/syvero/merchantcenter/store/model/response/BannerItemVo;I)V", this, item, new Integer(index));
            return;
        }
        BrowserOpener.createBuilder(mContext)
                .setTitle(Uri.encode(item.title))
                .open(item.navigateUrl);
        TrackingUtils.FragmentEventTracking.trackFragmentClick(this, String.format("9-1-%d", index + 1), item.title, item.navigateUrl, "");
    }


    @Override
    public void onStoreSelect(StoreHomeInfo.StoreListItem storeListItem) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStoreSelect.(Lcom/syvero/project/modle/config/StoreHomeInfo$StoreListItem;)V", this, storeListItem);
            return;
        }
        String storeId = String.valueOf(storeListItem.id);
        String storeGuid = storeListItem.storeGuid;
        // If store home info has not loaded, the group guid is saved as an empty string.
        StoreCache.saveStore(storeId, storeGuid, "", mStoreHomeInfo != null ? mStoreHomeInfo.groupGuid : "");

        // The cached store data and config are cleared before the four reloads below, so those
        // requests do not reuse data from the previously selected store.
        FeatureSwitch.cachedStoreData = "";
        FeatureSwitch.cachedStoreConfig = "";

        getSupplierCenterData();
        getNewStoreHomeInfo();
        getLandlordSchoolData();
        requestConfig();
    }


    public void initSpeedPackageView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initSpeedPackageView.()V", this);
            return;
        }
    }

    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    public void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }
}
