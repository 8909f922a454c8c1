/*
 * Runs the merchant order list screen: a tab strip over a ViewPager, with one MCOrderListFragment
 * page for each top-level menu that the order list request returns. The response drives the
 * screen. Under the init tag it shows content, resolves the "all" tab's sub-tab code, builds the
 * pages and sets the tab badges. Under the refresh tag it only pushes the resolved sub-tab code
 * into the "all" page and refreshes that page. Intent extras, bus events 56 and 57, and the
 * fragment being shown again decide which tab is selected and when data reloads. A link clicked in
 * the WeChat QR dialog is downloaded as an image and saved to the gallery.
 */
package com.syvero.order.merchantorder.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.response.OrderStaticsInfo;
import com.syvero.order.merchantorder.neworder.fragment.MCOrderListFragment;
import com.syvero.order.merchantorder.neworder.model.EnumOrderSecondTabType;
import com.syvero.order.merchantorder.neworder.model.EnumOrderTabType;
import com.syvero.order.merchantorder.neworder.model.request.GetMCOrderListParams;
import com.syvero.order.merchantorder.neworder.model.response.ClassificationMenuModel;
import com.syvero.order.merchantorder.neworder.model.response.MCorderListModel;
import com.syvero.order.merchantorder.neworder.model.response.OrderMenuTabModel;
import com.syvero.order.merchantorder.neworder.view.MCOrderTabLayout;
import com.syvero.project.BaseFragment;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.NetworkUtils;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.tav.uelog.TAVOpenApi;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.ErrorStateView;
import unnamed.ErrorTracker;
import unnamed.EventBus;
import app.imageload.DownloadListener2;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.utils.ImageSaver;
import unnamed.ListUtils;
import unnamed.NetErrorStateView;
import unnamed.OnTabSelectListener;
import unnamed.OrderBadgeManager;
import unnamed.OrderButtonHelper;
import unnamed.PageState;
import unnamed.PageStateController;
import com.syvero.base.util.ImageCropUtils;
import com.syvero.project.config.HostConfig2;
import unnamed.StringUtils;
import unnamed.ToastHelper;

/**
 * 房东订单列表模块
 */
public class MOrderFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, NetCallback, WeChatQRCodeDialogFragment.OnLinkClickListener {

    public interface RefreshCallback {
        void onRefresh();
    }

    private View rootView;
    private MCOrderTabLayout tabLayout;
    private RelativeLayout wechatGuideContainer; // 底部微信引导根节点

    private TextView wechatGuideAction; // 底部微信引导按钮

    private OrderPagerAdapter pagerAdapter;
    private MCorderListModel orderListModel;

    /**
     * Read from the intent extra "isNoSecondTab"; when false, an intent orderIndex is taken as a
     * sub-tab code of the "all" tab instead of a top-level tab code.
     */
    private boolean hasNoSecondTab;
    /**
     * Set true on every onCreateView and cleared by selectTab once it has refreshed page 0
     * directly on the first load.
     */
    private boolean isFirstLoad;
    private PageStateController stateView;
    private LinearLayout contentLayout;
    /**
     * Page that was current when the fragment was last shown again; assigned only in
     * onHiddenChanged and read by the refresh response to refresh the "all" page.
     */
    private MCOrderListFragment currentFragment;
    /**
     * Pages in tab order, rebuilt from the menus in initTabs; the adapter reads its count and
     * items from here, so positions line up with orderListModel.menus.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Top-level order type code from the intent, or -1 when absent; any other value shows the back
     * button and, in selectTab, overrides the model's orderType unless the call comes from the
     * bus.
     */
    private int orderIndex = -1;
    /**
     * Sub-tab code of the "all" tab handed to new pages; kept from the intent, or taken from the
     * server's selected sub menu by resolveSelectedTab.
     */
    private int selectedTabCode = 0;
    // Bumped each time the pages are rebuilt so the pager never reattaches pages from an older set.
    private int pagerGeneration = 0;

    public static MOrderFragment newInstance() {

        return new MOrderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pms_order_list_fragment, container, false);
        EventBus.register(this);
        if (getActivity() != null && getActivity().getIntent() != null) {
            orderIndex = getActivity().getIntent().getIntExtra("orderIndex", -1);
            hasNoSecondTab = getActivity().getIntent().getBooleanExtra("isNoSecondTab", false);
            // For example, orderIndex 3 with isNoSecondTab false becomes selectedTabCode 3, and
            // orderIndex becomes the "all" code, so the "all" page opens on sub-tab 3.
            if (orderIndex > -1 && !hasNoSecondTab) {
                selectedTabCode = orderIndex;
                orderIndex = EnumOrderTabType.ALL.getValue();
            }
        }
        // An explicit tab from the intent means the screen was opened on its own, so a back arrow
        // that finishes the host activity is shown.
        if (orderIndex != -1) {
            View view = rootView.findViewById(R.id.iv_tab_back);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        initStateViews();
        isFirstLoad = true;
        // Loading is shown on the first load; the reply is handled in onNetSuccess under this tag.
        requestTabData("init_tab_data_request_tag", true);
        wechatGuideContainer = (RelativeLayout) rootView.findViewById(R.id.pms_order_list_fragment_rl_bottom_wechat_guide_container);
        wechatGuideAction = (TextView) rootView.findViewById(R.id.pms_order_list_fragment_tv_bottom_wechat_guide_action);
        wechatGuideAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatQRCodeDialogFragment qrCodeDialog = new WeChatQRCodeDialogFragment();
                // The server's text link is passed only when the bottom reminder module carries
                // one; this fragment is the dialog's listener, so a clicked link ends in
                // loadQrCodeBitmap.
                if (orderListModel != null && orderListModel.bottomRemindModule != null && orderListModel.bottomRemindModule.textLinkVo != null) {
                    qrCodeDialog.setTextLink(orderListModel.bottomRemindModule.textLinkVo);
                }
                qrCodeDialog.setListener(MOrderFragment.this);
                qrCodeDialog.show(getFragmentManager());
            }
        });
        return rootView;
    }

    private void initStateViews() {
        View stateHolder = rootView.findViewById(R.id.empty_view_holder);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content_data);
        // The content layout is shown on success, and separate views cover server errors and a
        // missing network; retry repeats the init request with loading.
        stateView = new PageStateController(stateHolder);
        ErrorStateView errorStateView = new ErrorStateView(mContext);
        NetErrorStateView netErrorStateView = new NetErrorStateView(mContext);
        stateView.getConfig().setContentView(contentLayout);
        stateView.getConfig().addStateView(PageState.Error, errorStateView);
        stateView.getConfig().addStateView(PageState.NetError, netErrorStateView);
        stateView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTabData("init_tab_data_request_tag", true);
            }
        });
    }

    private void requestTabData(String tag, boolean showLoading) {
        if (showLoading) {
            stateView.showLoading();
        }
        GetMCOrderListParams params = new GetMCOrderListParams();

        // Asks for tabs and counts along with the list; the tag passed in is echoed back to
        // onNetSuccess or onNetError and selects how the reply is handled.
        params.showTabs = true;
        params.showCount = true;
        params.orderType = 99;
        params.stage = true;

        Type responseType = new TypeToken<SimpleResponse<MCorderListModel>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setHostName(HostConfig2.getHost("PMS"))
                .setControlerName("")
                .setApiEnum("/bingo/b/app/order/list")
                .setResponseType(responseType)
                .setTag(tag)
                .setCallBack(this)
                .setContext(getContext())
                .sendW();

    }

    /**
     * 初始化页卡
     */
    private void initTabs() {
        tabLayout = (MCOrderTabLayout) rootView.findViewById(R.id.pms_order_list_tab_view);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab refreshes that page and reports the click with a one-based id,
                // e.g. position 2 gives "T3"; cast or report exceptions are only printed.
                if (pagerAdapter != null && tabLayout != null) {
                    try {
                        MCOrderListFragment item = (MCOrderListFragment) pagerAdapter.getItem(position);
                        item.refreshIfAdded();
                        if (pagerAdapter.getPageTitle(position) != null) {
                            reportTabClick(tabLayout, "T" + (position + 1), pagerAdapter.getPageTitle(position).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {


            }
        });

        // Pages are rebuilt only when the model has menus; otherwise the existing pages and
        // adapter are left as they are.
        if (orderListModel != null && ListUtils.isNotEmpty(orderListModel.menus)) {
            fragments.clear();
            int size = orderListModel.menus.size();
            for (int i = 0; i < size; i++) {
                // Each page receives its own menu, the whole model, the current selectedTabCode
                // and its index.
                fragments.add(MCOrderListFragment.newInstance(orderListModel.menus.get(i), orderListModel, selectedTabCode, i));
            }

            pagerGeneration++;
            pagerAdapter = new OrderPagerAdapter(getChildFragmentManager());
            ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pms_order_list_view_pager);
            // Up to four pages on each side of the current one stay alive, so with five or fewer
            // menus every page stays alive from any position.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
            // The initial tab comes from the model's orderType, unless orderIndex overrides it
            // inside selectTab.
            selectTab(orderListModel.orderType, false);
        }
    }

    @Override
    public void onNetSuccess(Object success, Object o) {
        if (o.equals("init_tab_data_request_tag")) {
            // Replies of any other type are ignored.
            if (!(success instanceof MCorderListModel)) {
                return;
            }
            stateView.showContent();
            orderListModel = (MCorderListModel) success;
            // The WeChat guide bar is shown only when the model has a bottom reminder module.
            wechatGuideContainer.setVisibility(orderListModel.bottomRemindModule == null ? View.GONE : View.VISIBLE);
            // fromRefresh false keeps a positive sub-tab code that came from the intent.
            updateTabIndex(orderListModel, false);
            initTabs();
            updateTabBadges(orderListModel);
        } else if (o.equals("refresh_all_order_status")) {
            // Refresh replies matter only once pages exist; they update the selected sub-tab but
            // not the badges.
            if (!ListUtils.isNotEmpty(fragments)) {
                return;
            }
            if (!(success instanceof MCorderListModel)) {
                return;
            }
            MCorderListModel updateModel = (MCorderListModel) success;
            updateTabIndex(updateModel, true);
            // Only the first page whose type is "all" receives the resolved sub-tab code.
            for (Fragment fragment : fragments) {
                if (!(fragment instanceof MCOrderListFragment)) {
                    continue;
                }
                MCOrderListFragment orderFragment = (MCOrderListFragment) fragment;
                if (orderFragment.getOrderTypeCode() != EnumOrderTabType.ALL.getValue()) {
                    continue;
                }
                orderFragment.setSecondTabCode(selectedTabCode);
                break;
            }
            // The "all" page's refresh was deferred from onHiddenChanged to here so it runs with
            // the fresh sub-tab code.
            if (currentFragment != null
                    && currentFragment.getOrderTypeCode() == EnumOrderTabType.ALL.getValue()) {
                currentFragment.refreshIfAdded();
            }
        }
    }

    @Override
    public void onNetError(TJError tjError, Object o) {
        // Used for both tags: with no network the network-error view is shown, otherwise the
        // generic error view, and the server message, if any, is toasted.
        if (NetworkUtils.getNetworkState(mContext) == NetworkUtils.NetworkState.None) {
            stateView.showNetError();
        } else {
            stateView.showError();
        }
        if (StringUtils.isNotEmpty(tjError.errorMessage)) {
            ToastHelper.makeText(mContext, tjError.errorMessage, 0).show();
        }
        ErrorTracker.report(mContext, "" + tjError.errorCode);
    }

    /**
     * 更新二级页面按钮tab
     */
    private void updateTabIndex(MCorderListModel orderListModel, boolean fromRefresh) {
        // A refresh always takes the server's choice; the first load does so only when no sub-tab
        // code above None came from the intent.
        if (fromRefresh) {
            resolveSelectedTab(orderListModel);
        } else if (selectedTabCode <= EnumOrderSecondTabType.None.getValue()) {
            resolveSelectedTab(orderListModel);
        }
    }

    /**
     * Sets selectedTabCode to the code of the first selected sub menu under the "all" menu; when
     * nothing is selected, the old value stays.
     */
    private void resolveSelectedTab(MCorderListModel orderListModel) {
        if (orderListModel == null) {
            return;
        }
        if (!ListUtils.isNotEmpty(orderListModel.menus)) {
            return;
        }
        for (OrderMenuTabModel orderMenuTabModel : orderListModel.menus) {
            if (orderMenuTabModel.code != EnumOrderTabType.ALL.getValue()) {
                continue;
            }
            if (!ListUtils.isNotEmpty(orderMenuTabModel.menus)) {
                continue;
            }
            for (ClassificationMenuModel menuModel : orderMenuTabModel.menus) {
                if (menuModel.selected) {
                    selectedTabCode = menuModel.code;
                    return;
                }
            }
        }


    }

    /**
     * 更新每个tab数量，显示带三角形等气泡
     */
    private void updateTabBadges(MCorderListModel orderListModel) {
        if (orderListModel == null) {
            return;
        }

        OrderStaticsInfo orderForStatisticsInfo = orderListModel.orderForStatisticsInfo;
        if (orderForStatisticsInfo == null) {
            return;
        }

        if (tabLayout == null) {
            return;
        }
        // findTabPosition returns 0 for a missing type, so a badge for an absent tab lands on the
        // first tab.
        int waitServiceTabIndex = findTabPosition(EnumOrderTabType.WaitService.getValue());
        int pendingTabIndex = findTabPosition(EnumOrderTabType.WaitHandle.getValue());
        int waitCommentTabIndex = findTabPosition(EnumOrderTabType.WaitComment.getValue());

        // The wait-service tab only ever shows a dot, never a number.
        if (orderForStatisticsInfo.forServiceCount) {
            tabLayout.setBadgeCount(waitServiceTabIndex, 0);
            tabLayout.setDotVisible(waitServiceTabIndex, true);
        } else {
            tabLayout.setBadgeCount(waitServiceTabIndex, 0);
            tabLayout.setDotVisible(waitServiceTabIndex, false);
        }


        // The pending tab shows the server's display string, sized by its length, e.g. "12" gives
        // size 2.
        if (StringUtils.isNotEmpty(orderForStatisticsInfo.penddingCountShow)) {
            tabLayout.setBadgeText(pendingTabIndex, orderForStatisticsInfo.penddingCountShow);

            OrderButtonHelper.adjustBadgeSize(tabLayout.getBadgeView(pendingTabIndex), orderForStatisticsInfo.penddingCountShow.length());
            tabLayout.setDotVisible(pendingTabIndex, false);
        } else {
            tabLayout.setBadgeText(pendingTabIndex, "");
            tabLayout.setDotVisible(pendingTabIndex, false);
        }

        // Wait-comment counts are sized by digit class: 5 gives type 1, 42 gives type 2, 150 shows
        // "99+" with type 3; zero or less clears the badge.
        if (orderForStatisticsInfo.waitCommentCount > 0) {
            int type;
            int num;
            if (orderForStatisticsInfo.waitCommentCount > 99) {
                type = 3;
                tabLayout.setBadgeText(waitCommentTabIndex, "99+");
            } else {
                num = orderForStatisticsInfo.waitCommentCount;
                type = num < 10 ? 1 : 2;
                tabLayout.setBadgeCount(waitCommentTabIndex, num);
            }
            OrderButtonHelper.adjustBadgeSize(tabLayout.getBadgeView(waitCommentTabIndex), type);
            tabLayout.setDotVisible(waitCommentTabIndex, false);
        } else {
            tabLayout.setBadgeText(waitCommentTabIndex, "");
            tabLayout.setDotVisible(waitCommentTabIndex, false);
        }

        // 更新底部导航栏"订单"按钮未处理订单计数
        OrderBadgeManager.getInstance().setPendingCount(orderForStatisticsInfo.penddingCount);


        // 更新底部导航栏"订单"按钮未处理订单计数气泡
        OrderBadgeManager.getInstance().setPendingCountShow(orderForStatisticsInfo.penddingCountShow);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again with pages built, pages other than "all" refresh at once, and a silent
        // refresh request updates the sub-tab before the "all" page refreshes.
        if (!hidden) {
            if (pagerAdapter != null) {
                Fragment fragment = pagerAdapter.getItem(tabLayout.getCurrentTab());
                if (fragment instanceof MCOrderListFragment) {
                    if (!fragment.isAdded()) {
                        return;
                    }
                    currentFragment = ((MCOrderListFragment) fragment);
                    if (currentFragment.getOrderTypeCode() != EnumOrderTabType.ALL.getValue()) {
                        currentFragment.refreshIfAdded();
                    }
                    requestTabData("refresh_all_order_status", false);
                }
            } else {
                // No adapter yet means no successful load so far, so a full init with loading is
                // made.
                requestTabData("init_tab_data_request_tag", true);
            }
        }
    }

    @Override
    public void onLinkClick(String text) {
        loadQrCodeBitmap(text);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only on permanent denial, and opens the app settings with
        // request code 126.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ConfirmDialog dialog = ConfirmDialog.newInstance(getString(com.syvero.base.R.string.txt_permission_storage), getString(R.string.pemissiton_to_set), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(ImageCropUtils.getAppSettingsIntent(mContext), 126);
                }
            }, getString(R.string.btn_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            dialog.setCancelable(true);
            dialog.show(getFragmentManager());
        }
    }

    public void onEvent(EventBus.BusEvent event) {
        switch (event.getId()) {
            case 56://订单tab
                // Event 56 carries an order type code; fromEvent true means the intent's
                // orderIndex does not override it.
                selectTab(event.getData().getInt("wait_select_tab_index", -1), true);
                break;
            case 41:

                break;
            case 57:
                // Event 57 carries a serialized model, whose statistics repaint the tab badges.
                Serializable orderModel = event.getData().getSerializable("update_tab_bubbles");
                if (orderModel != null) {
                    updateTabBadges((MCorderListModel) orderModel);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.unregister(this);
    }

    /**
     * 切换页卡
     *
     * @param tab       目标订单状态码
     * @param fromEvent 是否是eventbus通知触发
     */
    private void selectTab(int tab, boolean fromEvent) {
        // Maps the type code to a position; when not from an event and an intent orderIndex
        // exists, that index's position wins.
        int adapterPosition = findTabPosition(tab);

        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            if (!fromEvent) {
                if (orderIndex > -1) {
                    adapterPosition = findTabPosition(orderIndex);
                }
            }
            if (adapterPosition < tabLayout.getTabCount()) {
                MCOrderListFragment offListFragment = (MCOrderListFragment) pagerAdapter.getItem(adapterPosition);
                // The target page is marked for refresh before switching, so the switch makes it
                // reload.
                offListFragment.markPendingRefresh();
                tabLayout.setCurrentTab(adapterPosition);
                // On the first load at position 0, the page is refreshed directly, and isFirstLoad
                // is cleared so this happens once.
                if (isFirstLoad && adapterPosition == 0) {
                    offListFragment.refreshIfAdded();
                    isFirstLoad = false;
                }
            }
        }
    }

    /**
     * 获取某种订单类型码对应的Tab位置索引
     */
    private int findTabPosition(int orderTypeCode) {
        // Returns the first menu index whose code matches, e.g. codes 5, 7, 9 give 1 for 7; no
        // model, no menus or no match all give 0.
        int position = 0;
        if (orderListModel == null) {
            return position;
        } else {
            if (CollectionUtils.isNotEmpty(orderListModel.menus)) {
                int size = orderListModel.menus.size();
                for (int i = 0; i < size; i++) {
                    if (orderTypeCode == orderListModel.menus.get(i).code) {
                        position = i;
                        // 找到匹配项，中断循环查询
                        break;
                    }
                }
            }
        }
        return position;
    }

    /**
     * 页面适配器
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come straight from the menus, so the model must hold as many menus as
            // fragments holds pages.
            return orderListModel.menus.get(position).title;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The generation sits in the high 32 bits, e.g. generation 2 at position 3 gives (2 <<
            // 32) + 3 = 8589934595, so rebuilt pages never share ids with pages from an earlier
            // set.
            return ((long) pagerGeneration << 32) + position;
        }
    }

    private void loadQrCodeBitmap(String text) {
        // The clicked link text is loaded as an image URL; failure shows a retry toast.
        ImageEngine.loadWithCallback(mContext, text, new DownloadListener2() {
            @Override
            public void onDownloadStart(String url, long id) {
            }

            @Override
            public void onDownloadComplete(String url, Bitmap bitmap, long id) {
                saveBitmapToGallery(bitmap);
            }

            @Override
            public void onDownloadFailure(String url, long id) {
                ToastHelper.makeText(mContext, "下载二维码失败，请重试", 0).show();
            }
        });
    }

    private void saveBitmapToGallery(Bitmap bitmap) {
        try {
            // The file is named "download-" plus the current epoch milliseconds plus ".jpg"; any
            // exception while saving shows the failure toast.
            String bitName = "download-" + String.valueOf(System.currentTimeMillis() + ".jpg");
            ImageSaver.saveBitmapToGallery(getContext(), bitmap, bitName);
            ToastHelper.makeText(getContext(), "保存成功", 1).show();
        } catch (Exception e) {
            ToastHelper.makeText(getContext(), "保存失败", 1).show();
        }
    }

    private void reportTabClick(View view, String id, String title) {
        try {
            // Builds the click payload with a fixed key, the tab id and title; JSON or reporting
            // errors are printed and otherwise ignored.
            JSONObject tabCustomObj = new JSONObject();
            tabCustomObj.put("key", "c_bb_order_app");
            tabCustomObj.put("tab_id", id);//T1
            tabCustomObj.put("tab_name", title);
            TAVOpenApi.manualStatistics(view, "click", tabCustomObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
