/*
 * Shows a message screen that stacks a notification list and a recent-contacts list as child
 * fragments inside a nested-scrolling, pull-to-refresh layout. onCreateView reuses the children
 * the child fragment manager already holds, or creates both and adds them in one transaction.
 * Scrolling to the exact bottom asks the contacts child to load more after a short delay. A pull
 * gesture and bus events of type 50 both refresh each child. The fragment stays on the event bus
 * from onCreate to onDestroy, and its lifecycle callbacks report to the NBS session around each
 * super call.
 */
package com.syvero.merchantcenter.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.core.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.messagemodule.business.ui.fragment.NotificationConversationListFragment;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;
import com.syvero.project.BaseFragment;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;

import unnamed.NetworkUtils;
import unnamed.R;
import unnamed.UserRoleManager;
import unnamed.EventBusHelper;
import unnamed.TrackingManager;
import unnamed.RefreshHandler;

@NBSInstrumented
public class MessageCenterFragment extends BaseFragment {

    public static final long serialVersionUID = 1032494311102592704L;
    /**
     * Set in onCreateView, either to the child found by container id or to a new instance;
     * refreshChildFragments and the scroll handler read it.
     */
    private NotificationConversationListFragment notificationFragment;
    private RecentContactsFragment recentContactsFragment;
    private NestedScrollView scrollView;
    /**
     * Assigned in onViewCreated; the delayed runnable in refreshAll and the no-network branch both
     * close its refresh indicator.
     */
    private TjPullToRefreshLayout pullToRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        TrackingManager.getInstance().track("11", "消息tab");
        EventBusHelper.register(this);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.merchantcenter.main.fragment.MessageCenterFragment", container);
        View rootView = inflater.inflate(R.layout.pms_center_message_center, container, false);
        notificationFragment = (NotificationConversationListFragment) getChildFragmentManager().findFragmentById(R.id.notification);
        recentContactsFragment = (RecentContactsFragment) getChildFragmentManager().findFragmentById(R.id.recentContacts);
        // If either lookup fails, both fields get fresh instances. When the manager restored both
        // children, they are reused, so no second copy is added to the containers.
        boolean addChildren = notificationFragment == null || recentContactsFragment == null;
        if (addChildren) {
            notificationFragment = new NotificationConversationListFragment();
            recentContactsFragment = new RecentContactsFragment();
            Bundle args = new Bundle();
            // The arguments are set before the add transaction below, so the contacts child has
            // them when it is created.
            args.putBoolean("is_customer_side", false);
            recentContactsFragment.setArguments(args);
        }
        scrollView = (NestedScrollView) rootView.findViewById(R.id.nestedscrollview);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public static final long serialVersionUID = -2931850694496503588L;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolled to the bottom: load more recent contacts
                if (scrollY + v.getMeasuredHeight() == v.getChildAt(0).getMeasuredHeight()) {
                    if (recentContactsFragment == null) {
                        return;
                    }
                    // Every scroll callback that lands on the bottom posts its own call. The field
                    // is checked again inside run because the 500 ms delay can outlive the check
                    // above.
                    new Handler().postDelayed(new Runnable() {
                        public static final long serialVersionUID = -5498620203115496240L;

                        @Override
                        public void run() {
                            if (recentContactsFragment != null) {
                                recentContactsFragment.loadMore();
                            }
                        }
                    }, 500);

                }
            }
        });
        // commit only schedules the transaction, so the children attach after this method returns,
        // not before the view is handed back.
        if (addChildren) {
            getChildFragmentManager().beginTransaction().add(R.id.notification, notificationFragment).add(R.id.recentContacts, recentContactsFragment).commit();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.merchantcenter.main.fragment.MessageCenterFragment");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TJCommonHeader header = (TJCommonHeader) view.findViewById(R.id.headerBar);
        // The title depends on the role manager's simple mode: "消息" when it is on, "消息中心"
        // otherwise.
        header.setButtonsWithRightTitle(0, null, "", new View.OnClickListener() {
            public static final long serialVersionUID = -5879366558329741390L;

            @Override
            public void onClick(View v) {

            }
        }, UserRoleManager.getInstance().isSimpleMode() ? "消息" : "消息中心");
        pullToRefreshLayout = (TjPullToRefreshLayout) view.findViewById(R.id.pullToRefresh);
        pullToRefreshLayout.setHandler(new RefreshHandler() {
            public static final long serialVersionUID = -4793216865635050381L;

            @Override
            public void onRefreshBegin(PullToRefreshFrameLayout frame) {
                // Without a network the indicator is closed at once. Otherwise it would stay open,
                // because refreshAll is never reached.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    showToast("网络错误, 请稍后再试!");
                    pullToRefreshLayout.refreshComplete();
                    return;
                }
                refreshAll();
            }
        });
    }

    /**
     * Does not wait for the children to finish loading. The indicator closes after a fixed 1000 ms
     * whatever the result of the child refreshes.
     */
    private void refreshAll() {
        refreshChildFragments();
        new Handler().postDelayed(new Runnable() {
            public static final long serialVersionUID = 6914560916090376897L;

            @Override
            public void run() {
                pullToRefreshLayout.refreshComplete();
            }
        }, 1000);
    }

    /**
     * Each child is refreshed only if its field is set, so a call made before onCreateView has run
     * does nothing.
     */
    private void refreshChildFragments() {
        if (notificationFragment != null) {
            notificationFragment.refresh();
        }
        if (recentContactsFragment != null) {
            recentContactsFragment.refresh();
        }
    }

    /**
     * This is invoked through EventBusHelper for as long as the fragment is registered, which
     * lasts from onCreate until onDestroy.
     */
    public void onEvent(EventBusHelper.BusEvent msg) {

        // Only type 50 is acted on and every other type is ignored. This path refreshes the
        // children but never touches the pull indicator.
        if (msg.getType() == 50) {
            refreshChildFragments();
            return;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here ends event delivery at the same point that onCreate's register began
        // it.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.merchantcenter.main.fragment.MessageCenterFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.merchantcenter.main.fragment.MessageCenterFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.merchantcenter.main.fragment.MessageCenterFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.merchantcenter.main.fragment.MessageCenterFragment");
    }
}
