/*
 * Drives an order list screen by finding its views in initViews, wiring click, pull-to-refresh and
 * error callbacks in initListeners, and then showing either a list backed by a newly built
 * OrderListAdapter or an error panel. No data is fetched here: reloads, retries, refreshes and
 * status changes are passed to the OrderListListener as a status type, and the caller answers
 * through showOrderList, appendOrderList or showError. The status selector, the top banner and the
 * list header banner are kept in step through shared fields such as isAllOrdersMode and
 * headerBannerAdded. initViews must run before initListeners and the other view methods, because
 * they all use the views it looks up.
 */
package com.syvero.hotel.business.profile.viewholder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.base.view.AbstractActivityView;
import app.cache.OrderCache;
import app.state.MessageCounter;
import app.tracking.ActionTracker;
import app.util.ListUtils;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.OrderListActivity;
import com.syvero.hotel.business.profile.ProfileSummaryStore;
import com.syvero.hotel.business.profile.adapter.LoadMoreAdapter2;
import com.syvero.hotel.business.profile.adapter.OrderListAdapter;
import com.syvero.hotel.business.profile.fragment.OrderListFragment;
import com.syvero.hotel.common.widget.OrderErrorStatusView;
import com.syvero.hotel.common.widget.OrderListSwitchStatusView;
import com.syvero.hotel.model.NewOrderModel;
import com.syvero.hotel.model.OrderSummaryInfo;
import com.syvero.merchantcenter.R;
import com.syvero.messagemodule.business.ui.model.WechatInfo;
import com.syvero.messagemodule.business.ui.view.WechatBannerView;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.PullToRefreshHandler;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class OrderListViewHolder extends AbstractActivityView {
    /**
     * When this is non-null, every method of this class forwards its call to it, with a descriptor
     * string and its arguments, and returns without running its own body. Each anonymous listener
     * below has its own field that acts the same way.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 7038244657527246891L;
    private ImageView backButton;
    private TextView statusText;
    private ImageView arrowIcon;
    private TextView titleText;
    private OrderErrorStatusView errorStatusView;
    private TjPullToRefreshLayout emptyRefreshLayout;
    private ViewGroup statusSwitchContainer;
    private TjPullToRefreshLayout orderListRefreshLayout;
    private ListView orderListView;
    private LoadingView loadingView;
    private WechatBannerView topBannerView;
    private WechatBannerView headerBannerView;
    /**
     * Tracks whether headerBannerView is currently a list header, so refreshWechatBanner adds it
     * at most once and removes it only if it was added.
     */
    private boolean headerBannerAdded = false;

    private OrderListSwitchStatusView statusSwitchView;
    private OrderListListener listener;
    private OrderListAdapter orderAdapter;
    /**
     * Read once in initViews and then only changed by the empty listener below. It decides whether
     * the status selector is shown in showError and whether showCommentReminder may proceed.
     */
    private OrderSummaryInfo orderSummary;
    private OrderListFragment orderListFragment;
    /**
     * Set by showCommentReminder before any of its early returns, so later adapters built in
     * showOrderList get this id even when no reminder was shown. It stays 0 until that call.
     */
    private long orderId;

    //是否是全部订单模式
    private boolean isAllOrdersMode;

    @Override
    public void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Views are looked up from the inflated layout, so this must run before any other
            // method here touches them.
            change._access$dispatch("a.()V", this);
            return;
        }

        backButton = (ImageView) view.findViewById(R.id.back_button);
        arrowIcon = (ImageView) view.findViewById(R.id.arrow_icon);
        statusText = (TextView) view.findViewById(R.id.status_text);
        titleText = (TextView) view.findViewById(R.id.title_text);
        errorStatusView = (OrderErrorStatusView) view.findViewById(R.id.error_status_view);
        emptyRefreshLayout = (TjPullToRefreshLayout) view.findViewById(R.id.empty_pulltoRefresh);
        statusSwitchView = (OrderListSwitchStatusView) view.findViewById(R.id.orderlist_switch_status_view);
        statusSwitchContainer = (ViewGroup) view.findViewById(R.id.status_switch_container);
        orderListRefreshLayout = (TjPullToRefreshLayout) view.findViewById(R.id.order_list_pulltoRefresh);
        orderListView = (ListView) view.findViewById(R.id.orderlist_lv);
        loadingView = (LoadingView) view.findViewById(com.syvero.tav.R.id.loading_view);
        // The loading view starts animating right away and stays visible until hideLoading,
        // showOrderList or showError switches it off.
        loadingView.start();

        statusSwitchView.setRootLayout(statusSwitchContainer);
        orderSummary = ProfileSummaryStore.getInstance().getOrderSummary();

        topBannerView = (WechatBannerView) view.findViewById(R.id.wechat_banner);
        topBannerView.setSource("wechat_orderlist_L1", 100, "c_bnb_inn_order_list_app");
        // The header banner is inflated with no parent, so it can later be passed to
        // addHeaderView. It uses the same source arguments as the top banner.
        headerBannerView = (WechatBannerView) LayoutInflater.from(activity).inflate(2131494288, null);
        headerBannerView.setSource("wechat_orderlist_L1", 100, "c_bnb_inn_order_list_app");
    }

    /**
     * Opens the comment page for orderId at most once per formatted date, and only when there are
     * orders and a waiting-comment order, and both message counters are zero.
     */
    public void showCommentReminder(Fragment fragment, long orderId, View attachedTo, String orderNo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroidx/fragment/app/Fragment;JLandroid/view/View;Ljava/lang/String;)V", this,
                    fragment, new Long(orderId), attachedTo, orderNo);
            return;
        }

        this.orderId = orderId;
        // The day is compared as a formatted string. Once the page is opened, the same string is
        // saved below, so later calls on that day return here.
        String today = SyveRoApplication.mDateFormat.format(new Date());
        if (today.equals(PreferenceUtils.getStringOrDefault("order_comment", "remind_write_comment", ""))) {
            return;
        }

        // A missing summary, a total of zero or less, or no cached waiting-comment order all skip
        // the reminder without saving the date, so a later call on the same day may still open it.
        if (orderSummary == null || orderSummary.totalOrderCount <= 0 || OrderCache.waitCommentOrder == null) {
            return;
        }
        if (MessageCounter.getInstance().getOrderCount() != 0 || MessageCounter.getInstance().getPendingCount() != 0) {
            return;
        }

        // Tracking runs before navigation, and the date is saved only after the page has been
        // opened.
        trackCommentReminderClick(attachedTo, orderNo);
        UrlRouter.openUrl(fragment.getActivity(), "syvero://crn?page=Comment&channelId=1521&module=rn_booking&orderId=" + orderId);
        PreferenceUtils.saveString("order_comment", "remind_write_comment", today);
    }

    /**
     * Sends a manual click event with a fixed key, module name and module id plus the order
     * number. Any exception while building or sending the event is printed and swallowed, so
     * tracking cannot stop the reminder flow.
     */
    public void trackCommentReminderClick(View view, String orderNo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;)V", this, view, orderNo);
            return;
        }

        try {
            JSONObject trackParams = new JSONObject();
            trackParams.put("key", "c_bnb_orderlist_module_app");
            trackParams.put("module_name", "自动跳转点评页");
            trackParams.put("moduleid", "A3");
            trackParams.put("order_no", orderNo);
            TAVOpenApi.manualStatistics(view, "click", trackParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the selector to the given type and shows the selector's own label for it in
     * statusText.
     */
    public void updateStatusType(int type) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(type));
            return;
        }

        statusSwitchView.setCurrentStatusType(type);
        String typeStr = statusSwitchView.getTypeStr(type);
        statusText.setText(typeStr);
    }

    /**
     * In all-orders mode the title changes and the selector, arrow and status text are hidden.
     * Otherwise they are shown again. Call it after initViews.
     */
    public void setAllOrdersMode(boolean isAllOrders) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Z)V", this, new Boolean(isAllOrders));
            return;
        }

        this.isAllOrdersMode = isAllOrders;
        if (isAllOrders) {
            titleText.setText("全部订单");
            statusSwitchView.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
        } else {
            titleText.setText("订单列表");
            statusSwitchView.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        backButton.setOnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 433213008208654476L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // Closes the hosting activity first and then records the back action with that
                // activity.
                activity.finish();
                ActionTracker.TabTracker.OrderCardTracker.trackBack(activity);
            }
        });

        statusText.setOnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 4263420191552805901L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // The status text and the arrow both open or close the selector through the same
                // toggle.
                toggleStatusSwitch();
            }
        });

        arrowIcon.setOnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 7534099456937518546L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                toggleStatusSwitch();
            }
        });

        statusSwitchView.setOnStatusTypeItemClick(new OrderListSwitchStatusView.OnStatusTypeItemClickListener() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -8382930943796510524L;

            @Override
            public void onStatusTypeItemClick(View view, int position, int type, String typeStr) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;IILjava/lang/String;)V", this, view, new Integer(position),
                            new Integer(type), typeStr);
                    return;
                }

                statusText.setText(typeStr);
                toggleStatusSwitch();
                ActionTracker.TabTracker.OrderCardTracker.trackOrderItem(activity, type, typeStr);
                showLoading();

                if (listener != null) {
                    listener.onStatusTypeChanged(type);
                }
            }
        });

        orderListRefreshLayout.setHandler(new PullToRefreshHandler() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -2670330693842835919L;

            @Override
            public void onRefresh(PullToRefreshFrameLayout refreshLayout) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/widget/pullToRefresh/PullToRefreshFrameLayout;)V", this,
                            refreshLayout);
                    return;
                }

                if (listener != null) {
                    listener.onStatusTypeChanged(statusSwitchView.getCurrentStatusType());
                }
                refreshWechatBanner();
                orderListRefreshLayout.refreshComplete();
            }
        });

        emptyRefreshLayout.setHandler(new PullToRefreshHandler() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 6700100154551057038L;

            @Override
            public void onRefresh(PullToRefreshFrameLayout refreshLayout) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/widget/pullToRefresh/PullToRefreshFrameLayout;)V", this,
                            refreshLayout);
                    return;
                }

                if (listener != null) {
                    listener.onStatusTypeChanged(statusSwitchView.getCurrentStatusType());
                }
                refreshWechatBanner();
                emptyRefreshLayout.refreshComplete();
            }
        });


        // 点击查看全部订单的时候跳转到全部订单页面
        errorStatusView.setOnErrorClickListener(new OrderErrorStatusView.OnErrorClickListener() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 948514575232644347L;

            @Override
            public void onRetry() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.()V", this);
                    return;
                }

                if (listener != null) {
                    showLoading();
                    listener.onStatusTypeChanged(statusSwitchView.getCurrentStatusType());
                }
            }

            @Override
            public void onViewAllOrders() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("b.()V", this);
                    return;
                }

                Intent intent = new Intent(activity, OrderListActivity.class);
                // The true extra is what the started activity receives for all-orders mode. It is
                // read by code outside this class.
                intent.putExtra("extra_order_list_type", true);
                activity.startActivity(intent);

                ActionTracker.TabTracker.OrderCardTracker.trackViewAllOrders(activity, 4, "列表空");
            }
        });
    }

    /**
     * Asks the top banner for info and shows or hides both banners from the result. In all-orders
     * mode it returns before any request.
     */
    public void refreshWechatBanner() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }

        //全部订单过滤掉
        if (isAllOrdersMode) {
            return;
        }

        //刷新微信Banner
        topBannerView.updateInfo(activity, new WechatBannerView.OnInfoListener() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -9156737541901614741L;

            @Override
            public void onInfoLoaded(WechatInfo info) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/messagemodule/business/ui/model/WechatInfo;)V", this, info);
                    return;
                }

                // The top banner is updated on every load. The header banner is given info only
                // when it is first added, so later loads leave its contents as they were.
                topBannerView.setVisibility(View.VISIBLE);
                topBannerView.update(info);
                topBannerView.log(topBannerView, "o_bnb_inn_order_list_module_app", "L1", 0, false);

                //添加到列表的头
                if (!headerBannerAdded) {
                    orderListView.addHeaderView(headerBannerView);
                    headerBannerView.update(info);
                    headerBannerView.showTopOrBottom(View.VISIBLE, View.GONE);
                    headerBannerAdded = true;
                }
            }

            @Override
            public void onNoInfo() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.()V", this);
                    return;
                }

                // Hiding the top banner and removing the header reset headerBannerAdded, so the
                // next successful load adds the header again.
                topBannerView.setVisibility(View.GONE);

                if (headerBannerAdded) {
                    orderListView.removeHeaderView(headerBannerView);
                    headerBannerAdded = false;
                }
            }
        });
    }

    /**
     * The loading view and the list layout swap visibility. The empty layout is left alone here
     * and is managed by showOrderList and showError.
     */
    public void showLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        orderListRefreshLayout.setVisibility(View.GONE);
    }

    public void hideLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);
            return;
        }

        loadingView.setVisibility(View.GONE);
        orderListRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the action from the selector's own isShow state. Each branch also swaps the arrow
     * image, so the arrow follows the selector.
     */
    private void toggleStatusSwitch() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("i.()V", this);
            return;
        }

        if (statusSwitchView.isShow()) {
            hideStatusSwitch();
        } else {
            showStatusSwitch();
        }
    }

    private void showStatusSwitch() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("j.()V", this);
            return;
        }

        statusSwitchView.show();
        arrowIcon.setImageResource(2131233874);
    }

    private void hideStatusSwitch() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("k.()V", this);
            return;
        }

        statusSwitchView.hide();
        arrowIcon.setImageResource(2131233875);
    }

    /**
     * A non-empty list replaces the adapter entirely. The old adapter's timers are stopped first
     * so they do not keep running after it is dropped. A null or empty list goes to showError with
     * list type 16.
     */
    public void showOrderList(List<NewOrderModel> orders, int listType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;I)V", this, orders, new Integer(listType));
            return;
        }

        hideLoading();
        if (ListUtils.isNotEmpty(orders)) {
            orderListRefreshLayout.setVisibility(View.VISIBLE);
            emptyRefreshLayout.setVisibility(View.GONE);
            topBannerView.showTopOrBottom(View.VISIBLE, View.GONE);
            if (orderAdapter != null) {
                orderAdapter.stopTimers();
            }
            // The adapter starts with an empty list and is filled through appendOrders, and it
            // gets the orderId saved by showCommentReminder.
            orderAdapter = new OrderListAdapter(orderListFragment, new ArrayList<NewOrderModel>(), listType, orderId);
            orderAdapter.setLoadMoreListener(orderItemListener);
            orderAdapter.setLoading(isAllOrdersMode);
            orderAdapter.setCallback(orderActionListener);
            orderAdapter.setEmptyListener(orderCancelListener);
            orderAdapter.appendOrders(orders);

            // All-orders mode always uses source type 1. Otherwise the selected status type maps
            // as 0 to 5, 1 to 2, 6 to 6, 4 to 4 and 2 to 3. Any other status type leaves the
            // source type unset.
            if (isAllOrdersMode) {
                orderAdapter.setSourceType(1);
            } else {
                if (statusSwitchView.getCurrentStatusType() == 0) {
                    orderAdapter.setSourceType(5);
                } else if (statusSwitchView.getCurrentStatusType() == 1) {
                    orderAdapter.setSourceType(2);
                } else if (statusSwitchView.getCurrentStatusType() == 6) {
                    orderAdapter.setSourceType(6);
                } else if (statusSwitchView.getCurrentStatusType() == 4) {
                    orderAdapter.setSourceType(4);
                } else if (statusSwitchView.getCurrentStatusType() == 2) {
                    orderAdapter.setSourceType(3);
                }
            }

            orderListView.setAdapter(orderAdapter);
        } else {
            showError(16);
        }
    }

    /**
     * Adds a further page to the adapter that showOrderList created, so it must be called after a
     * non-empty showOrderList.
     */
    public void appendOrderList(List<NewOrderModel> orders) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, orders);
            return;
        }

        if (ListUtils.isNotEmpty(orders)) {
            orderAdapter.appendOrders(orders);
            // The total item count is compared with the adapter's list type. For example, with
            // list type 16 and 20 items, hasMore becomes true and the list is redrawn. With 8
            // items from a page of 8, the check below gives true because 8 is less than 10, and no
            // redraw is requested here.
            if (orderAdapter.getDataSize() >= orderAdapter.getListType()) {
                orderAdapter.setHasMore(true);
                orderAdapter.notifyDataSetChanged();
            } else {
                orderAdapter.setHasMore(ListUtils.isNullOrEmpty(orders) || orders.size() < 10);
            }
        } else {
            // An empty or null page also sets hasMore to true and redraws the list.
            orderAdapter.setHasMore(true);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the empty-state layout in place of the list. The selector controls are visible only
     * outside all-orders mode when the summary still has at least one order.
     */
    public void showError(int listType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(I)V", this, new Integer(listType));
            return;
        }

        hideLoading();
        orderListRefreshLayout.setVisibility(View.GONE);
        emptyRefreshLayout.setVisibility(View.VISIBLE);

        if (orderSummary != null && orderSummary.totalOrderCount > 0 && !isAllOrdersMode) {
            statusText.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
        }

        if (!isAllOrdersMode) {
            // Outside all-orders mode the error view gets the current status type, the list type
            // and whether any order exists. In all-orders mode it gets the fixed status 100 and
            // the list type.
            errorStatusView.setStatus(statusSwitchView.getCurrentStatusType(), listType, orderSummary != null && orderSummary.totalOrderCount > 0);
        } else {
            // 全部订单模式，则error status固定status值
            errorStatusView.setStatus(100, listType);
        }
    }


    /**
     * Load-more asks the listener for the next page of the current status type through
     * onListReload, not onStatusTypeChanged.
     */
    private LoadMoreAdapter2.OnLoadMoreListener orderItemListener = new LoadMoreAdapter2.OnLoadMoreListener() {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 2467412366870425699L;

        @Override
        public void onLoadMore() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }

            if (listener != null) {
                listener.onListReload(statusSwitchView.getCurrentStatusType());
            }
        }
    };

    /**
     * Any action on an order card triggers a full reload of the current status type through
     * onStatusTypeChanged.
     */
    private OrderListAdapter.OnOrderActionListener orderActionListener = new OrderListAdapter.OnOrderActionListener() {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -6566585920443250115L;

        @Override
        public void onAction(NewOrderModel ordermodel) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/model/NewOrderModel;)V", this, ordermodel);
                return;
            }

            if (listener != null) {
                listener.onStatusTypeChanged(statusSwitchView.getCurrentStatusType());
            }
        }
    };

    // 列表为空时，显示空状态
    private OrderListAdapter.OnEmptyListener orderCancelListener = new OrderListAdapter.OnEmptyListener() {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -1985507109163095865L;

        @Override
        public void onEmpty() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }

            // Lowers the summary count before showError reads it. For example, a count of 1
            // becomes 0, so showError hides the status text and arrow, and the error view is told
            // no orders exist.
            if (orderSummary != null) {
                orderSummary.totalOrderCount--;
            }
            showError(16);
        }
    };

    @Override
    public void clearAdapter() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        if (orderAdapter != null) {
            orderAdapter.stopTimers();
        }
    }

    /**
     * The listener receives status types as they come from the selector.
     */
    public interface OrderListListener {
        /**
         * Called for status selection, pull-to-refresh, retry and order-card actions, and in each
         * case it is expected to end in showOrderList or showError.
         */
        void onStatusTypeChanged(int type);

        /**
         * Called only by the adapter's load-more callback, and the answer is expected through
         * appendOrderList.
         */
        void onListReload(int type);
    }

    /**
     * With no listener set, selection, refresh, retry and load-more still update the views but
     * request nothing.
     */
    public void setListener(OrderListListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/viewholder/a$a;)V", this, listener);
            return;
        }

        this.listener = listener;
    }

    /**
     * The fragment is handed to each adapter built in showOrderList, so set it before the first
     * list is shown.
     */
    public void setOrderListFragment(OrderListFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/fragment/OrderListFragment;)V", this, fragment);
            return;
        }

        this.orderListFragment = fragment;
    }

    @Override
    public void onShow() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }

    }

    @Override
    public void onHide() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }

    }
}
