/*
 * Shows one tab of a merchant's order list, loaded page by page from a network endpoint, with a
 * second-level filter bar, a comment-rate header and per-order action buttons. refresh() resets
 * the paging cursor (pageIndex and serviceDate) and calls requestOrderList(), which tags the
 * request with this fragment. onNetSuccess sorts every reply by its tag and passes list pages to
 * updateFilterBar and onOrderListLoaded, which fill the adapter and choose the page state. The
 * adapter's load-more callback advances pageIndex for later pages. Views are built in onCreateView
 * before any pending refresh runs, and the reply handlers assume those views exist.
 */
package com.syvero.order.merchantorder.neworder.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.EnumOrderRequestType;
import com.syvero.order.merchantorder.model.response.ConfirmOrderResult;
import com.syvero.order.merchantorder.model.response.ContactPhoneResult;
import com.syvero.order.merchantorder.neworder.model.EnumOrderButtonType;
import com.syvero.order.merchantorder.neworder.model.EnumOrderSecondTabType;
import com.syvero.order.merchantorder.neworder.model.EnumOrderTabType;
import com.syvero.order.merchantorder.neworder.model.request.GetMCOrderListParams;
import com.syvero.order.merchantorder.neworder.model.response.ButtonsModel;
import com.syvero.order.merchantorder.neworder.model.response.ClassificationMenuModel;
import com.syvero.order.merchantorder.neworder.model.response.MCOrderEntryModel;
import com.syvero.order.merchantorder.neworder.model.response.MCorderListModel;
import com.syvero.order.merchantorder.neworder.model.response.OrderMenuTabModel;
import com.syvero.order.merchantorder.neworder.view.MCOrderAllFilterBarView;
import com.syvero.order.merchantorder.neworder.view.MCOrderOperateButtonsView;
import com.syvero.project.BaseFragment;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.NetworkUtils;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.IconFontTextView;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtil;
import com.syvero.project.config.HostConfig2;
import unnamed.ChatLauncher;
import unnamed.ChatParams;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.EmptyStateData;
import unnamed.EmptyStateView;
import unnamed.ErrorStateView;
import unnamed.ErrorTracker;
import unnamed.EventBus;
import unnamed.ListUtils;
import unnamed.NetErrorStateView;
import unnamed.OrderButtonHelper;
import unnamed.OrderChatLauncher;
import unnamed.OrderListAdapter;
import unnamed.PageState;
import unnamed.PageStateController;
import com.syvero.project.utils.PhoneUtils;
import unnamed.RefreshHandler;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.TipPopupBuilder;
import com.syvero.project.router.UrlRouter;

/**
 * Implements NetCallback, so the list, confirm and check-in/out requests all report to
 * onNetSuccess/onNetError. Each is told apart there by the tag it was sent with.
 */
public class MCOrderListFragment extends BaseFragment implements NetCallback, MCOrderOperateButtonsView.ButtonClickListener {

    /**
     * Stays -1 until the arguments supply menuTabModel.code. It picks the list padding, paging and
     * footer rules, and whether the empty view offers an action.
     */
    private int orderType = -1;
    /**
     * Second-level filter code sent as request.orderStatus. It is set from the arguments, by a
     * filter bar tap, or by setSecondTabCode.
     */
    private int orderStatus = 0;
    private OrderMenuTabModel menuTabModel;
    private int tabIndex;
    private String tabTitle;

    private TjPullToRefreshLayout pullToRefreshLayout;
    private RelativeLayout pullToRefreshContent;
    private LinearLayout emptyLayout;
    private ListView listView;

    private OrderListAdapter orderAdapter;
    private PageStateController stateViewManager;
    private LoadingView loadingView;
    private MCOrderAllFilterBarView filterBarView;

    /**
     * Zero means the first page. refresh() resets it and onLoadMore() increments it, and several
     * branches act only when it is zero.
     */
    private int pageIndex;
    /**
     * Paging cursor: the serviceDate of the last entry received, sent with the next page request
     * and cleared to "" by refresh().
     */
    private String serviceDate;
    /**
     * Set by markPendingRefresh() and consumed in onCreateView once initViews() has built the
     * views.
     */
    private boolean pendingRefresh = false;

    /**
     * Distinct values understood only by updateStateView(). STATE_ERROR leads to the empty view,
     * not the error view.
     */
    private static int STATE_NET = 1, STATE_ERROR = 2, STATE_SUCCESS = 4;
    private View rootView;
    /**
     * orderListModel holds the latest list reply and feeds the header and its click handlers.
     * initialListModel comes from the arguments and is read only for its menus in
     * jumpToAllTabTask().
     */
    private MCorderListModel orderListModel, initialListModel;
    /**
     * Checked and cleared in onResume(). It is set by setNeedRefreshByButton() and by bus event
     * type 41.
     */
    public boolean needRefresh;

    private LinearLayout commentRateRootContainer, commentRateLayoutContainer;
    private RelativeLayout commentRateContainer, comparePeerContainer;
    private IconFontTextView commentRateContent;
    private ImageView commentRateIndicator;
    private TextView commentRateTitle, commentRateMoreData, comparePeerContent, comparePeerTitle, commentRatePercent, comparePeerPercent;
    private ImageView comparePeerIndicator;
    private View commentRateView;

    public MCOrderListFragment() {
    }

    /**
     * Packs the arguments under the keys onCreateView reads back. secondSelectTabIndexCode becomes
     * the starting orderStatus and indexInMenus becomes tabIndex.
     */
    public static MCOrderListFragment newInstance(OrderMenuTabModel menuTabModel, MCorderListModel listModel, int secondSelectTabIndexCode,
                                                  int indexInMenus) {
        MCOrderListFragment fragment = new MCOrderListFragment();
        Bundle args = new Bundle();
        args.putSerializable("menuTabModel", menuTabModel);
        args.putSerializable("orderListModel", listModel);
        args.putInt("allTabSecondSelectTabCode", secondSelectTabIndexCode);
        args.putInt("indexInMenus", indexInMenus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run more than once for the same instance, while the matching unregister
        // sits in onDestroy. Unregistering first keeps registration to a single pairing per view
        // creation.
        EventBus.unregister(this);
        EventBus.register(this);
        rootView = inflater.inflate(R.layout.mc_order_list_fragment, container, false);
        if (getArguments() != null) {
            menuTabModel = (OrderMenuTabModel) getArguments().getSerializable("menuTabModel");
            initialListModel = (MCorderListModel) getArguments().getSerializable("orderListModel");
            orderStatus = getArguments().getInt("allTabSecondSelectTabCode", 0);
            tabIndex = getArguments().getInt("indexInMenus", 0);
            // Without a menu tab model, orderType stays -1 and tabTitle stays null, so the padding
            // and empty-action rules fall to their non-ALL branches.
            if (null != menuTabModel) {
                orderType = menuTabModel.code;
                tabTitle = menuTabModel.title;
            }
        }
        initViews();
        // Runs after initViews() because the reply handlers use the list, adapter and state views.
        // The listeners are not needed to send the request.
        if (pendingRefresh) {
            refresh();
            pendingRefresh = false;
        }
        bindListeners();
        return rootView;
    }

    private void bindListeners() {
        // The pull indicator is closed right after the request is sent, not when the reply
        // arrives. The loading view shown by refresh() covers the wait.
        pullToRefreshLayout.setHandler(new RefreshHandler() {
            @Override
            public void onRefresh(PullToRefreshFrameLayout frame) {
                refresh();
                pullToRefreshLayout.refreshComplete();
            }
        });
        filterBarView.setListener(new MCOrderAllFilterBarView.OnFilterItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // position indexes the filter bar's own list. A null entry there is ignored and
                // triggers no reload.
                List<ClassificationMenuModel> dataList = filterBarView.getDataList();
                if (dataList.get(position) != null) {
                    orderStatus = dataList.get(position).code;
                    refresh();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Pull-to-refresh is only enabled while the list sits at its very top.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Pull-to-refresh is on only at the exact top. Example: on the ALL tab (53dp
                // padding), item 0, whose top equals that padding, enables it. After a small
                // scroll the top is above the padding, so it is disabled. With no child views at
                // all, it stays enabled. The header view counts as item 0.
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = listView.getChildAt(0);
                    if (firstVisibleItemView != null &&
                        firstVisibleItemView.getTop() == listView.getPaddingTop()) {
                        pullToRefreshLayout.setEnabled(true);
                    } else {
                        if (firstVisibleItemView == null) {
                            pullToRefreshLayout.setEnabled(true);
                        } else {
                            pullToRefreshLayout.setEnabled(false);
                        }
                    }
                } else {
                    pullToRefreshLayout.setEnabled(false);
                }
            }
        });
        orderAdapter.setOrderAdapterListener(orderAdapterListener);
        commentRateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three header controls is guarded on the model, its info and the text
                // it needs. Sources 100, 101 and 102 tell them apart in click tracking.
                if (orderListModel == null || orderListModel.commentRateInfo == null || TextUtils.isEmpty(orderListModel.commentRateInfo.hotelCommentRatePrompt)) {
                    return;
                }
                TipPopupBuilder.with(MCOrderListFragment.this.mContext)
                        .setAnchor(commentRateIndicator)
                        .setText(orderListModel.commentRateInfo.hotelCommentRatePrompt)
                        .show();
                trackClick(commentRateContainer, 100, orderListModel.commentRateInfo.hotelCommentRate);
            }
        });
        comparePeerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderListModel == null || orderListModel.commentRateInfo == null || TextUtils.isEmpty(orderListModel.commentRateInfo.comparePeerLandlordPrompt)) {
                    return;
                }
                TipPopupBuilder.with(MCOrderListFragment.this.mContext)
                        .setAnchor(comparePeerIndicator)
                        .setText(orderListModel.commentRateInfo.comparePeerLandlordPrompt)
                        .show();
                trackClick(comparePeerContainer, 101, orderListModel.commentRateInfo.comparePeerLandlord);
            }
        });
        commentRateMoreData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderListModel == null || orderListModel.commentRateInfo == null || TextUtils.isEmpty(orderListModel.commentRateInfo.commentRatePageLink)) {
                    return;
                }
                // Opens the comment-rate page link through UrlRouter. The empty value makes
                // trackClick leave out the "value" field.
                UrlRouter.a(MCOrderListFragment.this.mContext).c(orderListModel.commentRateInfo.commentRatePageLink);
                trackClick(commentRateMoreData, 102, "");
            }
        });
    }

    /**
     * Intended for calls made before the view exists. If the view is already built, the flag waits
     * for the next onCreateView.
     */
    public void markPendingRefresh() {
        pendingRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is cleared after the call, so one flagged change triggers a single reload.
        if (needRefresh) {
            refresh();
            needRefresh = false;
        }
    }

    private void initViews() {
        loadingView = (LoadingView) rootView.findViewById(R.id.mc_loading_view);
        filterBarView = (MCOrderAllFilterBarView) rootView.findViewById(R.id.ll_all_filter);
        pullToRefreshLayout = (TjPullToRefreshLayout) rootView.findViewById(R.id.order_list_pulltoRefresh);
        pullToRefreshContent = (RelativeLayout) rootView.findViewById(R.id.rl_list_pulltoRefresh_content);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        listView = (ListView) rootView.findViewById(R.id.mc_order_lvOrderList);

        // The controller swaps the list for one of three state views. The retry and empty-action
        // listeners route back to refresh() and jumpToAllTabTask().
        View emptyView = rootView.findViewById(R.id.empty_view_holder);
        stateViewManager = new PageStateController(emptyView);
        stateViewManager.getConfig().bindContent(listView);
        EmptyStateData emptyStateData = new EmptyStateData();
        emptyStateData.icon = R.mipmap.tj_ic_empty_order;
        emptyStateData.message = "暂无订单";
        // The ALL tab gets an empty action label and every other tab a non-empty one. The empty
        // action jumps to the ALL tab, which it makes no sense to offer while already on that tab.
        emptyStateData.actionText = (orderType == EnumOrderTabType.ALL.getValue() ? "" : "查看全部订单");
        EmptyStateView emptyStateView = new EmptyStateView(mContext, emptyStateData);
        ErrorStateView errorStateView = new ErrorStateView(mContext);
        NetErrorStateView netErrorStateView = new NetErrorStateView(mContext);
        stateViewManager.getConfig().setStateView(PageState.Empty, emptyStateView);
        stateViewManager.getConfig().setStateView(PageState.Error, errorStateView);
        stateViewManager.getConfig().setStateView(PageState.NetError, netErrorStateView);
        stateViewManager.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        stateViewManager.setOnEmptyActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAllTabTask();
            }
        });
        // The comment-rate header is inflated without a parent and added before setAdapter, which
        // ListView required on older platform versions.
        commentRateView = LayoutInflater.from(mContext).inflate(R.layout.mc_order_list_comment_rate_manager_item, null);
        commentRateRootContainer = (LinearLayout) commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_ll_root_container);
        commentRateLayoutContainer = (LinearLayout) commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_ll_layout_container);
        commentRateContainer = (RelativeLayout) commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_rl_rate_container);
        commentRateContent = (IconFontTextView) commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_tv_rate_content);
        commentRatePercent = (TextView) commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_tv_rate_content_percent);
        commentRateTitle = (TextView) commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_tv_rate_title);
        commentRateIndicator = (ImageView) commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_iv_rate_indicator);
        comparePeerContainer = (RelativeLayout) commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_rl_compare_container);
        comparePeerContent = (TextView) commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_tv_compare_content);
        comparePeerPercent = (TextView) commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_tv_compare_content_percent);
        comparePeerTitle = (TextView) commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_tv_compare_title);
        comparePeerIndicator = (ImageView) commentRateView.findViewById(R.id.mc_order_list_comment_rate_manager_item_iv_compare_indicator);
        commentRateMoreData = (TextView) commentRateView.findViewById(R.id.mv_order_list_comment_rate_manager_item_tv_more_data_container);
        listView.addHeaderView(commentRateView);

        updateListPadding();

        // The adapter is given this fragment together with the tab's type, index and title.
        // adapterLoadListener already exists here because field initializers run at construction.
        orderAdapter = new OrderListAdapter(this, orderType, tabIndex, tabTitle);
        listView.setAdapter(orderAdapter);
        orderAdapter.setLoadCallback(adapterLoadListener);
    }

    /**
     * The top padding depends on the tab: 53dp for ALL, 30dp for WaitService and 25dp otherwise.
     * onScroll compares the first child's top against this padding.
     */
    private void updateListPadding() {
        if (orderType == EnumOrderTabType.ALL.getValue()) {
            listView.setPadding(0, DensityUtils.dp2px(53.0f), 0, 0);
        } else if (orderType == EnumOrderTabType.WaitService.getValue()) {
            listView.setPadding(0, DensityUtils.dp2px(30.0f), 0, 0);
        } else {
            listView.setPadding(0, DensityUtils.dp2px(25.0f), 0, 0);
        }
    }

    /**
     * Decided only on first-page replies, so loading more never toggles the bar. Example: ALL tab,
     * status None and no orders hides it, but a chosen status with no orders keeps it so another
     * status can be picked. Every other tab, or a missing model, hides it.
     */
    private void updateFilterBar(List<MCOrderEntryModel> dataList) {
        if (pageIndex != 0) {
            return;
        }

        if (menuTabModel != null) {
            if (orderType == EnumOrderTabType.ALL.getValue() && ListUtils.isNotEmpty(menuTabModel.menus)) {
                if (orderStatus == EnumOrderSecondTabType.None.getValue() && ListUtils.isEmpty(dataList)) {
                    hideFilterBar();
                } else {
                    showFilterBar();
                }
            } else {
                hideFilterBar();
            }
        } else {
            hideFilterBar();
        }
    }

    /**
     * Marks the menu entry whose code matches orderStatus as selected, in place, and scrolls to
     * it. If none matches, or orderStatus is negative, position 0 is used. Needs menuTabModel to
     * be non-null, which updateFilterBar ensures.
     */
    private void showFilterBar() {
        filterBarView.setVisibility(View.VISIBLE);

        int currentPosition = 0;
        if (orderStatus > -1) {
            if (CollectionUtils.isNotEmpty(menuTabModel.menus)) {
                int size = menuTabModel.menus.size();
                for (int i = 0; i < size; i++) {
                    ClassificationMenuModel menuModel = menuTabModel.menus.get(i);
                    if (menuModel.code == orderStatus) {
                        menuModel.selected = true;
                        currentPosition = i;
                    } else {
                        menuModel.selected = false;
                    }
                }
            }
        }
        filterBarView.setDataList(menuTabModel.menus);
        filterBarView.setFilterRlvScrollPosition(currentPosition);
    }

    private void hideFilterBar() {
        filterBarView.setVisibility(View.GONE);
    }

    /**
     * isAdded() skips a reload for a detached fragment. Any exception raised during the refresh is
     * logged, not thrown.
     */
    public void refreshIfAdded() {
        try {
            if (isAdded()) {
                refresh();
            }
        } catch (Exception e) {
            LogUtil.e("MCOrderListFragment", "fragment is not able,can not be refresh");
        }
    }

    /**
     * Resetting the cursor makes the next reply replace the list instead of appending to it.
     */
    public void refresh() {
        pageIndex = 0;
        serviceDate = "";
        showLoading();
        requestOrderList();
    }

    private void requestOrderList() {
        GetMCOrderListParams request = new GetMCOrderListParams();
        request.orderType = orderType;
        request.orderStatus = orderStatus;
        // The count is asked for only on the first page. Later pages send the last serviceDate as
        // the cursor.
        request.showCount = pageIndex == 0;
        request.stage = true;
        request.serviceDate = serviceDate;
        request.pageIndex = pageIndex;

        // The anonymous TypeToken subclass keeps the generic type SimpleResponse<MCorderListModel>
        // for parsing the reply.
        Type type = new TypeToken<SimpleResponse<MCorderListModel>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(request)
                .setHostName(HostConfig2.getHost("PMS"))
                .setControlerName("")
                .setApiEnum("/bingo/b/app/order/list")
                .setResponseType(type)
                .setTag(this)
                .setCallBack(this)
                .setContext(getContext())
                .sendW();
    }

    /**
     * Returns early if the views are not built. isNeedMock covers a WaitComment tab whose header
     * data exists but whose list is empty. It shows content with an empty row instead of the empty
     * state, so the header stays visible.
     */
    private void onOrderListLoaded(List<MCOrderEntryModel> dataList) {
        if (null == orderAdapter || pullToRefreshLayout == null) {
            return;
        }
        boolean isNeedMock = orderType == EnumOrderTabType.WaitComment.getValue() && orderListModel != null && orderListModel.commentRateInfo != null && ListUtils.isEmpty(dataList);
        pullToRefreshLayout.refreshComplete();
        if (pageIndex == 0) {
            orderAdapter.clearOrders();
        }
        if (CollectionUtils.isNotEmpty(dataList)) {
            // The last entry's serviceDate becomes the cursor for the next page.
            serviceDate = dataList.get(dataList.size() - 1).serviceDate;
            if (orderType != EnumOrderTabType.WaitHandle.getValue()) {
                // A batch of fewer than 10 means no more pages. Example: 7 entries sets noMore and
                // shows the end footer, and only WaitService adds a clickable all-orders link.
                // Exactly 10 leaves loading more open. The WaitHandle tab never pages and shows no
                // end footer.
                if (dataList.size() < 10) {
                    orderAdapter.setNoMore(true);
                    orderAdapter.setShowEndFooter(true);
                    if (orderType == EnumOrderTabType.WaitService.getValue()) {
                        orderAdapter.setShowAllOrders(true);
                        orderAdapter.setAllOrdersClickable(true);
                    } else {
                        orderAdapter.setShowAllOrders(false);
                        orderAdapter.setAllOrdersClickable(false);
                    }
                } else {
                    orderAdapter.setNoMore(false);
                    orderAdapter.setAllOrdersClickable(false);
                }
            } else {
                orderAdapter.setNoMore(true);
                orderAdapter.setShowEndFooter(false);
                orderAdapter.setAllOrdersClickable(false);
            }
            orderAdapter.appendOrders(dataList);
            if (pageIndex == 0) {
                // A fresh first page scrolls back to the top.
                listView.setSelection(0);
            }
            updateStateView(STATE_SUCCESS);
        } else {
            // An empty first page shows the empty view unless isNeedMock. An empty later page
            // keeps the loaded content and closes paging through updatePagingFooter().
            if (pageIndex == 0) {
                if (isNeedMock) {
                    updateStateView(STATE_SUCCESS);
                } else {
                    updateStateView(STATE_ERROR);
                }
            } else {
                updateStateView(STATE_SUCCESS);
                updatePagingFooter();
            }
        }
        updateCommentRateView();
        // Applied after the branches above, because they may have turned the end footer on.
        if (isNeedMock) {
            orderAdapter.setShowEndFooter(false);
        }
        orderAdapter.setShowEmptyRow(isNeedMock);
    }

    /**
     * Hides the header body when the reply has no comment-rate info. Otherwise it fills both
     * rates, showing each percent sign only where hasRateValue accepts the text.
     */
    private void updateCommentRateView() {
        if (orderListModel == null || orderListModel.commentRateInfo == null) {
            commentRateLayoutContainer.setVisibility(View.GONE);
        } else {
            commentRateLayoutContainer.setVisibility(View.VISIBLE);
            commentRateRootContainer.setBackgroundResource(R.color.white);
            commentRateTitle.setText(orderListModel.commentRateInfo.hotelCommentRateTitle);
            commentRateContent.setText(orderListModel.commentRateInfo.hotelCommentRate);
            commentRatePercent.setVisibility(OrderButtonHelper.hasRateValue(orderListModel.commentRateInfo.hotelCommentRate) ? View.VISIBLE : View
                    .GONE);
            comparePeerTitle.setText(orderListModel.commentRateInfo.comparePeerLandlordTitle);
            comparePeerContent.setText(orderListModel.commentRateInfo.comparePeerLandlord);
            comparePeerPercent.setVisibility(OrderButtonHelper.hasRateValue(orderListModel.commentRateInfo.comparePeerLandlord) ? View.VISIBLE : View
                    .GONE);
            // A rate equal to the fixed placeholder literal (compared ignoring case) is drawn in
            // #666666 instead of #333333.
            if ("无数据".equalsIgnoreCase(orderListModel.commentRateInfo.hotelCommentRate)) {
                commentRateContent.setTextColor(Color.parseColor("#666666"));
            } else {
                commentRateContent.setTextColor(Color.parseColor("#333333"));
            }
            if ("无数据".equalsIgnoreCase(orderListModel.commentRateInfo.comparePeerLandlord)) {
                comparePeerContent.setTextColor(Color.parseColor("#666666"));
            } else {
                comparePeerContent.setTextColor(Color.parseColor("#333333"));
            }
            // An exposure event is sent each time the header is filled with data, which happens
            // once per list reply.
            exposeCommentRate(commentRateLayoutContainer);
        }
    }

    /**
     * Applies the same footer rules as a short batch in onOrderListLoaded, for a later page that
     * came back empty.
     */
    private void updatePagingFooter() {
        if (orderType != EnumOrderTabType.WaitHandle.getValue()) {
            orderAdapter.setNoMore(true);
            orderAdapter.setShowEndFooter(true);
            if (orderType == EnumOrderTabType.WaitService.getValue()) {
                orderAdapter.setShowAllOrders(true);
                orderAdapter.setAllOrdersClickable(true);
            } else {
                orderAdapter.setShowAllOrders(false);
                orderAdapter.setAllOrdersClickable(false);
            }
        } else {
            orderAdapter.setNoMore(true);
            orderAdapter.setShowEndFooter(false);
            orderAdapter.setAllOrdersClickable(false);
        }
    }

    private void confirmOrder(String orderNumber) {
        HashMap<String, Object> data = new HashMap<>(2);
        // Always sends an acceptance. Refusing goes through the button URL path in onButtonClick.
        data.put("isAccept", true);
        data.put("orderNo", orderNumber);
        requestConfirm(data);
    }

    private void requestConfirm(HashMap<String, Object> data) {
        Type type = new TypeToken<SimpleResponse<ConfirmOrderResult>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(data)
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiEnum(EnumOrderRequestType.confirmorder)
                .setResponseType(type)
                .setTag(EnumOrderRequestType.confirmorder)
                .setCallBack(this)
                .setContext(getContext())
                .sendW();
    }

    /**
     * The orderStatus parameter hides the field: onButtonClick passes 1 for check-in and 2 for
     * check-out. The loading view stays up until a callback hides it.
     */
    private void checkInOrOut(String orderNumber, int orderStatus) {
        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        HashMap<String, Object> data = new HashMap<>(2);
        data.put("orderNo", orderNumber);
        data.put("orderStatus", orderStatus);
        NetAgentBuilder.init()
                .setParams(data)
                .setHostName(HostConfig2.getHost("PMS"))
                .setControlerName("")
                .setApiEnum("/bingo/b/app/order/checkinorcheckout")
                .setResponseType(type)
                .setCallBack(this)
                .setTag("/bingo/b/app/order/checkinorcheckout")
                .setContext(getContext())
                .sendW();
        showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // Lets the adapter drop the listeners this fragment gave it.
        if (orderAdapter != null) {
            orderAdapter.releaseListeners();
        }
    }

    @Override
    public void onNetSuccess(Object response, Object tag) {
        // Loading is hidden and content shown for every tag first. The list branch may then switch
        // to the empty state.
        hideLoading();
        updateStateView(STATE_SUCCESS);
        if (tag.equals(this)) {
            if (response instanceof MCorderListModel) {
                orderListModel = (MCorderListModel) response;
                updateFilterBar(orderListModel.orderEntry);
                onOrderListLoaded(orderListModel.orderEntry);

                Bundle bundle = new Bundle();
                // The whole reply is posted as bus event type 57 under the key
                // "update_tab_bubbles".
                bundle.putSerializable("update_tab_bubbles", orderListModel);
                EventBus.post(57, bundle);
            }
        } else if (tag.equals(EnumOrderRequestType.confirmorder)) {
            if (response instanceof ConfirmOrderResult) {
                ConfirmOrderResult result = (ConfirmOrderResult) response;
                refresh();
                if (StringUtils.isNotEmpty(result.confirmMessage)) {
                    ToastHelper.makeText(getContext(), result.confirmMessage, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (tag.equals("/bingo/b/app/order/checkinorcheckout")) {
            refresh();
        } else if ("/bingo/b/app/order/contact/phone".equals(tag)) {
            // For a contact-phone reply with a number, a dialog shows that number and dials it
            // when confirmed. An empty number shows nothing.
            final ContactPhoneResult phoneResult = (ContactPhoneResult) response;
            if (StringUtils.isNotEmpty(phoneResult.linkMobile)) {
                ConfirmDialog
                        .newInstance(phoneResult.linkMobile, "", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PhoneUtils.dial(mContext, phoneResult.linkMobile);
                            }
                        }, "取消", null).show(getActivity().getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        pullToRefreshLayout.refreshComplete();
        hideLoading();
        // Only a failed first-page list request shows the network-error or error view. Every other
        // failure keeps the content visible.
        if (pageIndex == 0 && tag.equals(this)) {
            updateStateView(STATE_NET);
        } else {
            updateStateView(STATE_SUCCESS);
        }
        if (tag.equals(this)) {
            if (orderAdapter == null) {
                return;
            }
            // Error code 65100 on a list request also clears the orders already shown. Any list
            // failure stops further load-more.
            if (error.errorCode == 65100) {
                orderAdapter.clearOrders();
            }
            orderAdapter.setNoMore(true);
        }
        if (StringUtils.isNotEmpty(error.errorMessage)) {
            ToastHelper.makeText(getActivity(), error.errorMessage, Toast.LENGTH_SHORT).show();
        }

        // Every failure is reported by its error code as a string, whether or not a message was
        // toasted.
        ErrorTracker.report(mContext, error.errorCode + "");
    }

    // MCOrderOperateButtonsView.ButtonClickListener
    @Override
    public void onButtonClick(ButtonsModel buttonModel, String orderNumber, View buttonView, JSONObject buttonParams) {
        // Picks an action by button type. Confirm-agree confirms at once, check-in and check-out
        // ask first, and contact-customer and pay use their own helpers. Any other type with a URL
        // opens it. Only that URL branch decides needRefresh, so changes made on the opened page
        // reload the list on return.
        if (buttonModel.type == EnumOrderButtonType.ConfirmOrderAgree.getValue()) {
            confirmOrder(orderNumber);
        } else if (buttonModel.type == EnumOrderButtonType.HandleCheckIn.getValue()) {
            ConfirmDialog
                    .newInstance(getString(R.string.pms_order_comnfrim_check_in), "", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkInOrOut(orderNumber, 1);
                        }
                    }, "取消", null).show(getActivity().getSupportFragmentManager());
        } else if (buttonModel.type == EnumOrderButtonType.HandleCheckOut.getValue()) {
            ConfirmDialog
                    .newInstance(getString(R.string.pms_order_comnfrim_check_out), "", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkInOrOut(orderNumber, 2);
                        }
                    }, "取消", null).show(getActivity().getSupportFragmentManager());
        } else if (buttonModel.type == EnumOrderButtonType.ContactCustomer.getValue()) {
            contactCustomer(buttonModel, orderNumber);
        } else if (buttonModel.type == EnumOrderButtonType.RushToPay.getValue()) {
            OrderButtonHelper.openButtonLink(getContext(), buttonModel);
        } else if (StringUtils.isNotEmpty(buttonModel.url)) {
            if (buttonModel.type == EnumOrderButtonType.ConfirmOrderRefuse.getValue()) {
                UrlRouter.a(mContext).c(buttonModel.url);
            } else {
                ChatLauncher.openUrl(getContext(), buttonModel.url);
            }
            setNeedRefreshByButton(buttonModel);
        }
        // The caller's tracking params are changed in place by adding the click key before they
        // are sent.
        if (buttonParams != null) {
            try {
                buttonParams.put("key", "c_bb_order_app");
                TAVOpenApi.manualStatistics(buttonView, "click", buttonParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overwrites needRefresh in both branches. A URL button of an unlisted type clears a flag set
     * earlier, for example by bus event 41.
     */
    private void setNeedRefreshByButton(ButtonsModel buttonModel) {
        if (buttonModel.type == EnumOrderButtonType.ConfirmOrderRefuse.getValue()
            || buttonModel.type == EnumOrderButtonType.HandleApply.getValue()
            || buttonModel.type == EnumOrderButtonType.HandleCheckIn.getValue()
            || buttonModel.type == EnumOrderButtonType.HandleCheckOut.getValue()
            || buttonModel.type == EnumOrderButtonType.WaitOwnerSubmit.getValue()
            || buttonModel.type == EnumOrderButtonType.CommentDetailArrow.getValue()
            || buttonModel.type == EnumOrderButtonType.CommentDetail.getValue()
            || buttonModel.type == EnumOrderButtonType.ReplySubmit.getValue()) {
            needRefresh = true;
        } else {
            needRefresh = false;
        }
    }

    /**
     * IM-capable guests open the button link. Otherwise a dialog shows callNumberDesc, or a
     * default text when it is empty, and submitting it starts a phone call for the order.
     */
    private void contactCustomer(final ButtonsModel buttonModel, final String orderNumber) {
        if (buttonModel.mobileVo.chatByIm) {
            OrderButtonHelper.openButtonLink(getContext(), buttonModel);
        } else {
            OrderContactRoomerDialogFragment dialogFragment = OrderContactRoomerDialogFragment.newInstance(StringUtils.isNotEmpty(buttonModel.mobileVo.callNumberDesc) ? buttonModel.mobileVo.callNumberDesc : "该房客无法发送聊天信息，您可以拨打电话联系该房客", "取消", "联系客服");
            dialogFragment.show(getChildFragmentManager());
            dialogFragment.setListener(new OrderContactRoomerDialogFragment.OnSubmitListener() {
                @Override
                public void onSubmit(String input) {
                    openPhoneCall(orderNumber);
                }
            });
        }
    }

    /**
     * Builds the chat route with the order number and hands it to ChatLauncher as a Uri parsed
     * from its string form.
     */
    private void openPhoneCall(String orderNumber) {
        ChatParams chatParams = new ChatParams.ChatParamsBuilder()
                .path("KNotifyOrderMakePhone")
                .param("orderNumber", orderNumber)
                .build();
        ChatLauncher.open(getContext(), Uri.parse(chatParams.toString()));
    }

    /**
     * Events are ignored while the tab is not marked visible to the user. Type 41 only sets
     * needRefresh, so the reload waits for the next onResume.
     */
    public void onEvent(EventBus.BusEvent event) {
        if (!this.getUserVisibleHint()) {
            return;
        }
        if (event.getType() == 41) {
            needRefresh = true;
        }
    }

    /**
     * Posts bus event 56 asking for the ALL tab, but only when the initial model came with menus.
     */
    private void jumpToAllTabTask() {
        if (initialListModel != null) {
            if (CollectionUtils.isNotEmpty(initialListModel.menus)) {
                Bundle bundle = new Bundle();
                bundle.putInt("wait_select_tab_index", EnumOrderTabType.ALL.getValue());
                EventBus.post(56, bundle);
            }
        }
    }

    private OrderListAdapter.OrderAdapterListener orderAdapterListener = new OrderListAdapter.OrderAdapterListener() {
        @Override
        public void onOrderClick(MCOrderEntryModel orderEntryModel, int position) {
            if (null != orderEntryModel) {
                // Order detail is opened from the parent fragment, which must be a BaseFragment.
                OrderChatLauncher.openOrderDetail(((BaseFragment) getParentFragment()), "", orderEntryModel.orderNo, orderType);
            }
        }

        @Override
        public void onJumpToAllTab() {
            jumpToAllTabTask();
        }
    };


    private OrderListAdapter.LoadCallback adapterLoadListener = new OrderListAdapter.LoadCallback() {
        @Override
        public void onLoadMore() {
            // Loads the next page without the loading view, using the serviceDate cursor left by
            // the previous batch.
            pageIndex++;
            requestOrderList();
        }

        @Override
        public void onJumpToAllTab() {
            jumpToAllTabTask();
        }
    };

    /**
     * Only stores the code. A caller must refresh() for the list to change.
     */
    public void setSecondTabCode(int tabCode) {
        orderStatus = tabCode;
    }

    public int getOrderTypeCode() {
        return orderType;
    }

    /**
     * Null-guarded because refresh() may run before initViews() has found the view.
     */
    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void updateStateView(int state) {
        if (state == STATE_NET) {
            // A list failure shows the network-error view when there is no connection, and the
            // generic error view otherwise.
            if (NetworkUtils.getNetworkState(mContext) == NetworkUtils.NetworkState.None) {
                stateViewManager.showNetError();
            } else {
                stateViewManager.showError();
            }
        } else if (state == STATE_ERROR) {
            stateViewManager.showEmpty();
        } else if (state == STATE_SUCCESS) {
            stateViewManager.showContent();
        }
    }

    /**
     * Example: tabIndex 0 gives tab_id "T1". JSON failures are printed and the exposure is
     * skipped.
     */
    private void exposeCommentRate(View view) {
        try {
            JSONObject object = new JSONObject();
            object.put("key", "o_bb_order_module_app");
            object.put("tab_id", "T" + (tabIndex + 1));
            object.put("tab_name", tabTitle);
            object.put("module_id", "O1");
            object.put("module_name", "点评率");
            TAVOpenApi.manualStatistics(view, "exposure", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value field is added only when it is non-empty, so the more-data link (value "") sends
     * only the tab, module and source fields.
     */
    private void trackClick(View view, int source, String value) {
        try {
            JSONObject xJson = new JSONObject();
            xJson.put("key", "c_bb_order_app");
            xJson.put("tab_id", "T" + (tabIndex + 1));
            xJson.put("tab_name", tabTitle);
            xJson.put("module_id", "O1");
            xJson.put("module_name", "点评率");
            xJson.put("source", source);
            if (!TextUtils.isEmpty(value)) {
                xJson.put("value", value);
            }

            TAVOpenApi.manualStatistics(view, "click", xJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
