/*
 * Hosts two child order-list containers, domestic and overseas, switched by a two-button tab bar,
 * and shows a login panel instead while logged out. refreshPage picks a start index from the
 * cached order summary: 0–3 are domestic tabs, and 4–7 are overseas tabs offset by 4. It then
 * creates or reuses the matching child through the activity's FragmentManager and restyles the tab
 * bar. loginedBefore stops further rebuilds until a logout-type event, a summary message or a
 * login result resets it. Tab clicks go through the trySwitchTo methods, and EventBus events
 * reload children and update the overseas badge view.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;
import com.syvero.hotel.business.profile.model.GetOrderSummaryInfoMessage;
import com.syvero.hotel.model.OrderSummaryInfo;
import com.syvero.hotel.model.UserSummaryInfo;

import unnamed.DensityUtil;
import unnamed.EventBusHelper;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ScreenUtil;
import com.syvero.hotel.business.profile.ProfileSummaryStore;
import app.tracking.ActionTracker;

public class OrderListFragment extends BaseFragment implements View.OnClickListener {

    public static final int INITIAL_TAB_UNCOMMENT_ORDER = -1;

    /**
     * Values below 4 go to the domestic child as-is; 4–7 go to the overseas child minus 4, for
     * example OVERSEAS_UNPAID 5 becomes overseas tab 1.
     */
    public static final int INITIAL_TAB_DOMESTIC_TOTAL_ORDER = 0;

    public static final int INITIAL_TAB_DOMESTIC_UNPAID_ORDER = 1;

    public static final int INITIAL_TAB_DOMESTIC_UNCOMMENT_ORDER = 2;

    public static final int INITIAL_TAB_DOMESTIC_WAIT_CHECK_IN_ORDER = 3;

    public static final int INITIAL_TAB_OVERSEAS_TOTAL_ORDER = 4;

    public static final int INITIAL_TAB_OVERSEAS_UNPAID_ORDER = 5;

    public static final int INITIAL_TAB_OVERSEAS_UNCOMMENT_ORDER = 6;

    public static final int INITIAL_TAB_OVERSEAS_WAIT_CHECK_IN_ORDER = 7;

    /**
     * Tags compared in onCallbackFromThread; only the overseas ones are routed from this fragment.
     */
    public static final int TASK_ID_DOMESTIC_TOTAL_ORDER = 1;

    public static final int TASK_ID_DOMESTIC_UNPAID_ORDER = 2;

    public static final int TASK_ID_DOMESTIC_UNCOMMENT_ORDER = 3;

    public static final int TASK_ID_DOMESTIC_WAIT_CHECK_IN_ORDER = 4;

    public static final int TASK_ID_DOMESTIC_CANCEL_ORDER = 5;

    public static final int TASK_ID_DOMESTIC_CANCEL_ORDER_CHECK = 6;

    public static final int TASK_ID_DOMESTIC_DELETE_ORDER = 7;

    public static final int TASK_ID_OVERSEAS_TOTAL_ORDER = 8;

    public static final int TASK_ID_OVERSEAS_UNPAID_ORDER = 9;

    public static final int TASK_ID_OVERSEAS_CANCEL_ORDER = 10;

    public static final int TASK_ID_OVERSEAS_DELETE_ORDER = 11;

    public static final int TASK_ID_OVERSEAS_UNCOMMENT_ORDER = 12;

    public static final int TASK_ID_OVERSEAS_WAIT_CHECK_IN_ORDER = 13;

    /**
     * The activity's support manager rather than a child manager, so both children are added into
     * container views inside this fragment's layout.
     */
    private FragmentManager fragmentManager;

    private DomesticOrderListContainerFragment domesticOrderListFragment;

    private OverseasOrderListContainerFragment overseasOrderListFragment;

    /**
     * mLeftBtnBG and mRightBtnGh mark the selected tab: the selected one gets the tab background
     * and 106dp width, the other is transparent at 78dp.
     */
    private View mLeftBtnBG;

    private View mRightBtnGh;

    private View mRightLayout;

    /**
     * Badge on the overseas tab; checkOverseasHotView decides its visibility.
     */
    private View mRightHotView;

    private View domesticFragmentContainer;

    private View overseasFragmentContainer;

    private View needLoginPanel;

    private View headerLine;

    private TextView mDomesticBtn;

    private TextView mOverseasBtn;

    /**
     * Set when arguments change before this fragment is added; each new domestic child receives it
     * through setNeedShowCommentDlg.
     */
    private boolean mPostAfterFragmentAdded = false;

    /**
     * Evaluated at construction, so a summary already cached then makes onEventMainThread ignore
     * messages until a type 27 event clears it.
     */
    private boolean isOrderSummaryInfoReceived = ProfileSummaryStore.getInstance().getOrderSummary() != null;

    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    /**
     * While logged in and true, refreshPage does nothing; it is set after each build and cleared
     * by logout, events and the summary message.
     */
    private boolean loginedBefore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_list_layout, container, false);

        // init must run first, because refreshPage uses the bound views and fragmentManager.
        init(view);

        refreshPage();

        EventBusHelper.register(this);
        return view;
    }

    private void refreshPage() {
        if (SyveRoApplication.getInstance().isLogin()) {
            if (!loginedBefore) {

                final int startIndex = getInitialPageIndex();
                // A first build happens only when neither child exists yet; otherwise existing
                // children are shown or hidden in one transaction.
                final boolean firstBuild = domesticOrderListFragment == null && overseasOrderListFragment == null;
                if (firstBuild) {
                    initialPage(startIndex);
                } else {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (startIndex < 4) {
                        if (domesticOrderListFragment == null) {
                            domesticOrderListFragment = DomesticOrderListContainerFragment.newInstance(startIndex);
                            domesticOrderListFragment.setNeedShowCommentDlg(mPostAfterFragmentAdded);
                            transaction.add(R.id.domesticOrderListFragment, domesticOrderListFragment);
                        } else {
                            transaction.show(domesticOrderListFragment);
                            domesticOrderListFragment.showTab(startIndex);
                            // A reused child is moved to the requested tab and reloaded, not
                            // recreated.
                            domesticOrderListFragment.reloadAllOrderLists();
                        }
                        if (overseasOrderListFragment != null)
                            transaction.hide(overseasOrderListFragment);
                        ViewGroup.LayoutParams leftParams = mLeftBtnBG.getLayoutParams();
                        ViewGroup.LayoutParams rightParams = mRightBtnGh.getLayoutParams();
                        mLeftBtnBG.setBackgroundResource(R.drawable.syvero_order_list_tab_bg);
                        mRightBtnGh.setBackgroundResource(R.color.transparent);
                        // Widths are changed on the views' existing LayoutParams objects in place.
                        leftParams.width = DensityUtil.dipToPx(106.0F);
                        rightParams.width = DensityUtil.dipToPx(78.0F);

                        mDomesticBtn.setTextColor(getResources().getColor(R.color.im_fd8238));
                        mOverseasBtn.setTextColor(getResources().getColor(R.color.grey_9));
                    } else {
                        if (overseasOrderListFragment == null) {
                            // Example: start index 5 (overseas unpaid) opens overseas tab 1.
                            overseasOrderListFragment = OverseasOrderListContainerFragment.newInstance(startIndex - 4);
                            transaction.add(R.id.overseasOrderListFragment, overseasOrderListFragment);
                        } else {
                            transaction.show(overseasOrderListFragment);
                            overseasOrderListFragment.setTabIndex(startIndex - 4);
                            overseasOrderListFragment.reloadData();
                        }
                        if (domesticOrderListFragment != null)
                            transaction.hide(domesticOrderListFragment);
                        ViewGroup.LayoutParams leftParams = mLeftBtnBG.getLayoutParams();
                        ViewGroup.LayoutParams rightParams = mRightBtnGh.getLayoutParams();
                        mLeftBtnBG.setBackgroundResource(R.color.transparent);
                        mRightBtnGh.setBackgroundResource(R.drawable.syvero_order_list_tab_bg);
                        leftParams.width = DensityUtil.dipToPx(78.0F);
                        rightParams.width = DensityUtil.dipToPx(106.0F);

                        mDomesticBtn.setTextColor(getResources().getColor(R.color.grey_9));
                        mOverseasBtn.setTextColor(getResources().getColor(R.color.im_fd8238));
                    }
                    // One commit covers the add or show of one child and the hide of the other.
                    transaction.commit();
                }

                // Set after either branch, so later calls skip the rebuild while still logged in.
                loginedBefore = true;

                domesticFragmentContainer.setVisibility(View.VISIBLE);
                overseasFragmentContainer.setVisibility(View.VISIBLE);
                needLoginPanel.setVisibility(View.GONE);
                headerLine.setVisibility(View.GONE);

                // The trySwitch calls only act when the opposite child is visible; reused children
                // were already switched by the transaction above, so they run only on a first build.
                if (firstBuild && startIndex < 4) {
                    trySwitchToDomestic();
                } else if (firstBuild) {
                    trySwitchToOverseas();
                }
            }
        } else {
            // Cleared so that the next refresh after logging in rebuilds the page and recomputes
            // the start tab.
            loginedBefore = false;

            domesticFragmentContainer.setVisibility(View.GONE);
            overseasFragmentContainer.setVisibility(View.GONE);
            needLoginPanel.setVisibility(View.VISIBLE);
            headerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request or result code, including the login screen started by toLoginOrReg.
        super.onActivityResult(requestCode, resultCode, data);
        refreshPage();
    }

    /**
     * Examples: domestic unpaid 2 and overseas 3 give 5; 2 and 2 give 1, so ties favour domestic;
     * 0 and 1 give 5; both 0 or no cached summary give 0.
     */
    private int getInitialPageIndex() {
        int pageIndex = INITIAL_TAB_DOMESTIC_TOTAL_ORDER;
        OrderSummaryInfo orderSummaryInfo = ProfileSummaryStore.getInstance().getOrderSummary();
        if (orderSummaryInfo != null) {
            if (orderSummaryInfo.innerOrderWaitPayCount > 0)
                if (orderSummaryInfo.outSideOrderWaitPayCount > orderSummaryInfo.innerOrderWaitPayCount)
                    pageIndex = INITIAL_TAB_OVERSEAS_UNPAID_ORDER;
                else
                    pageIndex = INITIAL_TAB_DOMESTIC_UNPAID_ORDER;
            else if (orderSummaryInfo.outSideOrderWaitPayCount > 0)
                pageIndex = INITIAL_TAB_OVERSEAS_UNPAID_ORDER;
        }

        return pageIndex;
    }

    /**
     * Creates only the child for startIndex, styles the tab bar to match, then adds that child.
     */
    private void initialPage(int startIndex) {
        if (startIndex < 4) {
            domesticOrderListFragment = DomesticOrderListContainerFragment.newInstance(startIndex);
            domesticOrderListFragment.setNeedShowCommentDlg(mPostAfterFragmentAdded);

            ViewGroup.LayoutParams leftParams = mLeftBtnBG.getLayoutParams();
            ViewGroup.LayoutParams rightParams = mRightBtnGh.getLayoutParams();
            mLeftBtnBG.setBackgroundResource(R.drawable.syvero_order_list_tab_bg);
            mRightBtnGh.setBackgroundResource(R.color.transparent);
            leftParams.width = DensityUtil.dipToPx(106.0F);
            rightParams.width = DensityUtil.dipToPx(78.0F);

            mDomesticBtn.setTextColor(getResources().getColor(R.color.im_fd8238));
            mOverseasBtn.setTextColor(getResources().getColor(R.color.grey_9));
        } else {
            overseasOrderListFragment = OverseasOrderListContainerFragment.newInstance(startIndex - 4);

            ViewGroup.LayoutParams leftParams = mLeftBtnBG.getLayoutParams();
            ViewGroup.LayoutParams rightParams = mRightBtnGh.getLayoutParams();
            mLeftBtnBG.setBackgroundResource(R.color.transparent);
            mRightBtnGh.setBackgroundResource(R.drawable.syvero_order_list_tab_bg);
            leftParams.width = DensityUtil.dipToPx(78.0F);
            rightParams.width = DensityUtil.dipToPx(106.0F);

            mDomesticBtn.setTextColor(getResources().getColor(R.color.grey_9));
            mOverseasBtn.setTextColor(getResources().getColor(R.color.im_fd8238));
        }
        // Reached only on a first build, when both children were null, so the non-null one is the
        // child just created.
        if (domesticOrderListFragment != null) {
            fragmentManager.beginTransaction().add(R.id.domesticOrderListFragment, domesticOrderListFragment).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.overseasOrderListFragment, overseasOrderListFragment).commit();
        }
    }

    private void init(View view) {
        // On KITKAT and later, the spacer view is sized to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View substitution = view.findViewById(R.id.statusSubstitution);
            ViewGroup.LayoutParams params = substitution.getLayoutParams();
            params.height = ScreenUtil.getStatusBarHeight((Context) getActivity());
            substitution.setLayoutParams(params);
        }

        headerLine = view.findViewById(R.id.header_bottom_shadow);
        mDomesticBtn = (TextView) view.findViewById(R.id.domestic_btn);
        mOverseasBtn = (TextView) view.findViewById(R.id.overseas_btn);
        mLeftBtnBG = view.findViewById(R.id.order_list_tab_left);
        mRightBtnGh = view.findViewById(R.id.order_list_tab_right);

        mRightLayout = view.findViewById(R.id.overseas_layout);
        mRightHotView = view.findViewById(R.id.overseas_hotview);
        // Clicks are taken on the domestic button and on the whole overseas layout, not on the
        // overseas TextView.
        mDomesticBtn.setOnClickListener(this);
        mRightLayout.setOnClickListener(this);

        domesticFragmentContainer = view.findViewById(R.id.domesticOrderListFragment);
        overseasFragmentContainer = view.findViewById(R.id.overseasOrderListFragment);
        fragmentManager = getActivity().getSupportFragmentManager();

        needLoginPanel = view.findViewById(R.id.need_login);
        view.findViewById(R.id.login).setOnClickListener(this);

        checkOverseasHotView();
    }

    /**
     * The badge shows when the cached overseas wait-pay count or the user's overseas wait-comment
     * count is above zero; a missing summary counts as zero.
     */
    private void checkOverseasHotView() {
        if (mRightHotView != null) {
            OrderSummaryInfo info = ProfileSummaryStore.getInstance().getOrderSummary();
            UserSummaryInfo userInfo = ProfileSummaryStore.getInstance().getUserSummary();
            if ((info != null && (info.outSideOrderWaitPayCount > 0)) ||
                    (userInfo != null && userInfo.outSideCommentWaitCommentCount > 0)) {
                mRightHotView.setVisibility(View.VISIBLE);
            } else {
                mRightHotView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Treats a missing or hidden domestic child as the overseas tab being active, and tries to
     * switch to the other side.
     */
    private void switchOrderFragment() {
        if (domesticOrderListFragment == null || domesticOrderListFragment.isHidden()) {
            trySwitchToDomestic();
        } else {
            trySwitchToOverseas();
        }
    }

    /**
     * Acts only when logged in and the domestic child exists and is visible; tapping the tab that
     * is already active does nothing.
     */
    private void trySwitchToOverseas() {
        if (SyveRoApplication.getInstance().isLogin() &&
                ((domesticOrderListFragment != null) && !domesticOrderListFragment.isHidden())) {
            ViewGroup.LayoutParams leftParams = mLeftBtnBG.getLayoutParams();
            ViewGroup.LayoutParams rightParams = mRightBtnGh.getLayoutParams();
            mLeftBtnBG.setBackgroundResource(R.color.transparent);
            mRightBtnGh.setBackgroundResource(R.drawable.syvero_order_list_tab_bg);
            leftParams.width = DensityUtil.dipToPx(78.0F);
            rightParams.width = DensityUtil.dipToPx(106.0F);

            mDomesticBtn.setTextColor(getResources().getColor(R.color.grey_9));
            mOverseasBtn.setTextColor(getResources().getColor(R.color.im_fd8238));

            switchToOverseas();
        }
    }

    private void trySwitchToDomestic() {
        if (SyveRoApplication.getInstance().isLogin() &&
                ((overseasOrderListFragment != null) && !overseasOrderListFragment.isHidden())) {
            ViewGroup.LayoutParams leftParams = mLeftBtnBG.getLayoutParams();
            ViewGroup.LayoutParams rightParams = mRightBtnGh.getLayoutParams();
            mLeftBtnBG.setBackgroundResource(R.drawable.syvero_order_list_tab_bg);
            mRightBtnGh.setBackgroundResource(R.color.transparent);
            leftParams.width = DensityUtil.dipToPx(106.0F);
            rightParams.width = DensityUtil.dipToPx(78.0F);

            mDomesticBtn.setTextColor(getResources().getColor(R.color.im_fd8238));
            mOverseasBtn.setTextColor(getResources().getColor(R.color.grey_9));

            switchToDomestic();
        }
    }

    /**
     * A new overseas child starts on tab 0; an existing one is shown, reset to tab 0 and reloaded.
     * hide(domesticOrderListFragment) relies on trySwitchToOverseas having checked that it is
     * non-null.
     */
    private void switchToOverseas() {
        if (overseasOrderListFragment == null) {
            overseasOrderListFragment = OverseasOrderListContainerFragment.newInstance(0);
            fragmentManager.beginTransaction().
                    hide(domesticOrderListFragment).
                    add(R.id.overseasOrderListFragment, overseasOrderListFragment).
                    commit();
        } else {
            fragmentManager.beginTransaction().
                    hide(domesticOrderListFragment).
                    show(overseasOrderListFragment).
                    commit();
            overseasOrderListFragment.setTabIndex(0);
            overseasOrderListFragment.reloadData();
        }
        ActionTracker.TabTracker.OrderCardTracker.trackSwitchToOverseas((BaseActivity) getActivity());
    }

    /**
     * Mirrors switchToOverseas but commits with commitAllowingStateLoss, which does not throw once
     * the activity has saved its state. The overseas child being hidden was checked non-null by
     * trySwitchToDomestic.
     */
    private void switchToDomestic() {
        if (domesticOrderListFragment == null) {
            domesticOrderListFragment = DomesticOrderListContainerFragment.newInstance(0);
            domesticOrderListFragment.setNeedShowCommentDlg(mPostAfterFragmentAdded);
            fragmentManager.beginTransaction().
                    hide(overseasOrderListFragment).
                    add(R.id.domesticOrderListFragment, domesticOrderListFragment).
                    commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().
                    hide(overseasOrderListFragment).
                    show(domesticOrderListFragment).
                    commitAllowingStateLoss();
            domesticOrderListFragment.showTab(0);
            domesticOrderListFragment.reloadAllOrderLists();
        }
        ActionTracker.TabTracker.OrderCardTracker.trackSwitchToDomestic((BaseActivity) getActivity());
    }

    /**
     * Forwards overseas task tags to the overseas child; any other tag is ignored here.
     */
    public void onCallbackFromThread(String jsonStr, int tag) {

        switch (tag) {
            case TASK_ID_OVERSEAS_TOTAL_ORDER:
            case TASK_ID_OVERSEAS_UNPAID_ORDER:
            case TASK_ID_OVERSEAS_CANCEL_ORDER:
            case TASK_ID_OVERSEAS_DELETE_ORDER:
                overseasOrderListFragment.onCallbackFromThread(jsonStr, tag);
                break;
            case TASK_ID_OVERSEAS_UNCOMMENT_ORDER:
                overseasOrderListFragment.onCallbackFromThread(jsonStr, tag);
                break;
        }
    }


    /**
     * Reloads whichever children exist and creates none.
     */
    public void RefreshForLogin() {
        if (domesticOrderListFragment != null) {
            domesticOrderListFragment.reloadAllOrderLists();
        }
        if (overseasOrderListFragment != null) {
            overseasOrderListFragment.reloadData();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_right_title:
                switchOrderFragment();
                break;
            case R.id.domestic_btn:
                trySwitchToDomestic();
                break;
            case R.id.overseas_layout:
                trySwitchToOverseas();
                break;
            case R.id.login:
                toLoginOrReg();
                break;
        }
    }

    /**
     * Starts the login screen for a result with request code 0, so its return lands in
     * onActivityResult and triggers refreshPage.
     */
    private void toLoginOrReg() {
        Intent intent = new Intent(getActivity(), LoginMobileActivity.class);
        intent.putExtra("extra_is_login_request_activity", true);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (domesticOrderListFragment != null) {
            domesticOrderListFragment.onHiddenChanged(hidden);
        }
        if (!hidden) {
            checkOverseasHotView();
        }
    }

    /**
     * Type 27 clears loginedBefore and the summary flag and hides the badge, so the next summary
     * message rebuilds the page. Type 26 reloads both children and rechecks the badge. Any other
     * type with data reads extra_order_type: 701 reloads domestic, 702 reloads overseas, and the
     * default -1 reloads neither; the badge is rechecked whenever data is present.
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        //login logout
        if (event.getType() == 27) {
            loginedBefore = false;
            isOrderSummaryInfoReceived = false;
            mRightHotView.setVisibility(View.GONE);
        } else if (event.getType() == 26) {
            if (domesticOrderListFragment != null) {
                domesticOrderListFragment.reloadAllOrderLists();
            }
            if (overseasOrderListFragment != null) {
                overseasOrderListFragment.reloadData();
            }
            checkOverseasHotView();
        }
        else {
            Bundle data = event.getData();
            if (data != null) {
                int orderType = data.getInt("extra_order_type", -1);
                if (orderType == 701) {
                    if (domesticOrderListFragment != null) {
                        domesticOrderListFragment.reloadAllOrderLists();
                    }
                } else if (orderType == 702) {
                    if (overseasOrderListFragment != null) {
                        overseasOrderListFragment.reloadData();
                    }
                }
                checkOverseasHotView();
            }
        }
    }

    /**
     * Reacts only to the first summary message after construction or after a type 27 event.
     * Clearing loginedBefore makes refreshPage recompute the start tab from the new summary.
     */
    public void onEventMainThread(GetOrderSummaryInfoMessage message) {
        if (!isOrderSummaryInfoReceived) {
            isOrderSummaryInfoReceived = true;
            loginedBefore = false;
            refreshPage();
        }
    }

    @Override
    public void doOnArgumentsChanged(Bundle bundle) {
        super.doOnArgumentsChanged(bundle);
        if (isAdded()) {
            mPostAfterFragmentAdded = false;
            refreshPage();
            if (domesticOrderListFragment != null) {
                domesticOrderListFragment.checkPendingComment(bundle);
            }
        } else {
            mPostAfterFragmentAdded = true;
        }
    }
}
