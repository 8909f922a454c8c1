/*
 * Drives the merchant home screen's bottom tab bar. Each of six radio buttons maps to a fragment
 * index shown through a FragmentTabSwitcher: radio 1 to 4, 2 to 1, 3 to 0, 4 to 2, 5 to 3 and 6 to
 * 5. The constructor waits until the fragment container has been laid out, then checks either a
 * tab read from an intent or radio 1. Each click is broadcast by reflection and to an optional
 * TabIndexListener. updateDots fills the badges from MessageCounter.
 */
package com.syvero.merchantcenter.main.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.merchantcenter.R;
import com.syvero.project.utils.StatusBarUtil;
import unnamed.StringUtils2;
import com.syvero.hotel.common.widget.hometablayout.HomeBottomTabLayout;
import com.syvero.merchantcenter.widget.bottomTabLayout.MerChantCenterBottomHomeLayout;
import im.account.UserInfoLoader;
import app.state.MessageCounter;

import java.lang.reflect.Method;

public class HomeTabManager {
    public static final long serialVersionUID = 9054904449422332028L;
    public final String tag = getClass().getSimpleName();
    private Activity activity;
    private MerChantCenterBottomHomeLayout tabLayout;
    private FragmentTabSwitcher tabRouter;
    private ViewGroup contentView;
    private int pendingTabIndex = -1;
    private int selectedTab = -1;
    private String rawUrl = "";
    private TabIndexListener tabIndexListener;
    private int initialTab = -1;
    /**
     * Each selection runs in one order: status bar styling, fragment switch, recording initialTab,
     * broadcast, then the listener callback. Radios 1-3 get a white status bar and radios 4-6 a
     * translucent one; all use light mode. An id matching none of the six only stores checkedId
     * and rebinds the group.
     */
    private HomeBottomTabLayout.TabSelectListener tabClickListener = new HomeBottomTabLayout.TabSelectListener() {
        @Override
        public void onTabSelected(RadioGroup radioGroup, @IdRes int checkedId) {
            HomeTabManager.this.checkedId = checkedId;
            //直接点击
            if (checkedId == R.id.tj_widget_radio_1) {
                StatusBarUtil.setStatusBarColor(activity, Color.WHITE);
                StatusBarUtil.setStatusBarLightMode(activity, true);
                tabRouter.showTab(4);
                initialTab = 4;
                postTabEvent(4);
                notifyListener(4);
            } else if (checkedId == R.id.tj_widget_radio_2) {
                StatusBarUtil.setStatusBarColor(activity, Color.WHITE);
                StatusBarUtil.setStatusBarLightMode(activity, true);
                tabRouter.showTab(1);
                initialTab = 1;
                postTabEvent(1);
                notifyListener(1);
            } else if (checkedId == R.id.tj_widget_radio_3) {
                StatusBarUtil.setStatusBarColor(activity, Color.WHITE);
                StatusBarUtil.setStatusBarLightMode(activity, true);
                tabRouter.showTab(0);
                initialTab = 0;
                postTabEvent(0);
                notifyListener(0);
            } else if (checkedId == R.id.tj_widget_radio_4) {
                StatusBarUtil.setStatusBarTranslucent(activity, true);
                StatusBarUtil.setStatusBarLightMode(activity, true);
                tabRouter.showTab(2);
                initialTab = 2;
                postTabEvent(2);
                notifyListener(2);
            } else if (checkedId == R.id.tj_widget_radio_5) {
                StatusBarUtil.setStatusBarTranslucent(activity, true);
                StatusBarUtil.setStatusBarLightMode(activity, true);
                tabRouter.showTab(3);
                initialTab = 3;
                postTabEvent(3);
                notifyListener(3);
            } else if (checkedId == R.id.tj_widget_radio_6) {
                StatusBarUtil.setStatusBarTranslucent(activity, true);
                StatusBarUtil.setStatusBarLightMode(activity, true);
                tabRouter.showTab(5);
                initialTab = 5;
                postTabEvent(5);
                notifyListener(5);
            }
            tabRouter.bindRadioGroup(tabLayout.getRadioGroup());
        }
    };
    private int checkedId;

    public HomeTabManager(FragmentActivity activity, MerChantCenterBottomHomeLayout tabLayout, int fragmentContainerId) {
        this.activity = activity;
        this.tabLayout = tabLayout;
        tabRouter = new FragmentTabSwitcher();
        tabRouter.setup(activity, fragmentContainerId);
        tabRouter.bindRadioGroup(this.tabLayout.getRadioGroup());
        contentView = (ViewGroup) activity.findViewById(fragmentContainerId);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout can fire before the container is measured, so a positive height is
                // required before the click listener is installed and the first tab is checked.
                if (contentView.getMeasuredHeight() > 0) {
                    HomeTabManager.this.tabLayout.setOnHomeBottomTabClickListener(tabClickListener);
                    // A pending index exists only if onNewIntent ran before this first measured
                    // layout. Its raw URL reaches the switcher before the matching radio is
                    // checked; for example, pending 2 checks radio 4.
                    if (pendingTabIndex >= 0) {
                        routeRawUrl();
                        if (4 == pendingTabIndex)
                            HomeTabManager.this.tabLayout.check1();
                        else if (1 == pendingTabIndex)
                            HomeTabManager.this.tabLayout.check2();
                        else if (0 == pendingTabIndex)
                            HomeTabManager.this.tabLayout.check3();
                        else if (2 == pendingTabIndex)
                            HomeTabManager.this.tabLayout.check4();
                        else if (3 == pendingTabIndex)
                            HomeTabManager.this.tabLayout.check5();
                        else if (5 == pendingTabIndex)
                            HomeTabManager.this.tabLayout.check6();
                    } else {
                        HomeTabManager.this.tabLayout.check1();
                    }

                    // When no index was pending, selectedTab is left at -1 even though radio 1
                    // was checked, and initialTab keeps the index set by the click. In that case
                    // restoreSelectedTab does nothing.
                    selectedTab = pendingTabIndex;
                    if (pendingTabIndex >= 0) initialTab = pendingTabIndex;
                    // Removing the observer makes this setup run once, so later layouts never
                    // re-check a tab.
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Loads the event class by name, creates it with its no-argument constructor and invokes
     * onMerchantHomeTabEvent with the index as a decimal string, so 3 becomes "3". Any failure
     * along the way is printed and swallowed, and the tab switch continues.
     */
    public static void postTabEvent(int selectIndex) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.syvero.hotel.ctrip.event.TJMerchantHomeTabEvent");
            Object object = clazz.newInstance();
            {
                Method method = clazz.getMethod("onMerchantHomeTabEvent", String.class);
                method.invoke(object, selectIndex + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Afterwards only showTabCount, hideTabCount, restoreSelectedTab and routeRawUrl tolerate the
     * nulled fields. The click listener, applyIntentTab and updateDots dereference them directly.
     */
    public void release() {
        tabLayout = null;
        tabRouter.release();
        tabRouter = null;
    }

    /**
     * Stores the new tab and URL as pending but broadcasts initialTab, the tab last shown, not the
     * one just read. The pending index is applied only by the constructor's first-layout pass.
     */
    public void onNewIntent(Intent intent) {
        readIntentExtras(intent);
        UserInfoLoader.getInstance().setState(1);
        postTabEvent(initialTab);
    }

    public void setTabIndexListener(TabIndexListener listener) {
        this.tabIndexListener = listener;
    }

    /**
     * Both extras are overwritten after reading, so reading the same intent again yields -1 and an
     * empty URL and cannot reselect a tab.
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) return;
        pendingTabIndex = intent.getIntExtra("tab_index", -1);
        intent.putExtra("tab_index", -1);
        rawUrl = intent.getStringExtra(Routers.KEY_RAW_URL);
        intent.putExtra(Routers.KEY_RAW_URL, "");
    }

    //应用发送的Intent更改页签
    public void applyIntentTab(Intent intent) {
        if (intent == null) return;
        tabLayout.setOnHomeBottomTabClickListener(tabClickListener);
        selectedTab = intent.getIntExtra("tab_index", -1);
        initialTab = selectedTab;
        int tab = selectedTab;
        if (tab >= 0) {
            rawUrl = intent.getStringExtra(Routers.KEY_RAW_URL);
            // The URL reaches the switcher before the radio is checked, in the same order as the
            // first-layout pass.
            routeRawUrl();
            if (4 == tab)
                tabLayout.check1();
            else if (1 == tab)
                tabLayout.check2();
            else if (0 == tab)
                tabLayout.check3();
            else if (2 == tab)
                tabLayout.check4();
            else if (3 == tab)
                tabLayout.check5();
            else if (5 == tab)
                tabLayout.check6();
        }
    }

    //恢复之前选中的页签
    public void restoreSelectedTab() {
        // selectedTab is set only from intents, by the first layout or by applyIntentTab, never by
        // clicks. This therefore re-checks the last intent-driven tab; for example, 0 re-checks
        // radio 3, and -1 or a released manager does nothing.
        int tab = selectedTab;
        if (tab >= 0) {
            MerChantCenterBottomHomeLayout tabLayout = this.tabLayout;
            if (tabLayout != null) {
                if (4 == tab)
                    tabLayout.check1();
                else if (1 == tab)
                    tabLayout.check2();
                else if (0 == tab)
                    tabLayout.check3();
                else if (2 == tab)
                    tabLayout.check4();
                else if (3 == tab)
                    tabLayout.check5();
                else if (5 == tab)
                    tabLayout.check6();
            }
        }
    }

    public void showTabCount() {
        if (tabLayout != null) {
            tabLayout.showTabCountTo6();
        }
    }

    public void hideTabCount() {
        if (tabLayout != null) {
            tabLayout.hideTabCountTo6();
        }
    }

    private void routeRawUrl() {
        if (tabRouter != null) tabRouter.setRawUrl(rawUrl);
    }

    private void notifyListener(int index) {
        if (tabIndexListener != null)
            tabIndexListener.onTabIndexChanged(index);
    }

    public void updateDots(final int dot1, final int dot2, final int dot3, final int dot4) {
        MessageCounter msgCounter = MessageCounter.getInstance();
        int couponCount = msgCounter.getCouponCount();
        int tipCount = msgCounter.getTipCount();
        int giftCount = msgCounter.getGiftCount();
        String streamMsg = msgCounter.getTitleText();
        int unhandledOrderCount = msgCounter.getBaseWithOrders();
        String messageCountText = msgCounter.getCountText();

        // Dot 2 shows the message count text and dot 3 the title text, each only when the text is
        // non-empty.
        tabLayout.showDot2(StringUtils2.isNotEmpty(messageCountText), messageCountText);
        tabLayout.showDot3(StringUtils2.isNotEmpty(streamMsg), streamMsg);

        // Coupons, tips and gifts share dot 4 and are capped for display. For example, 60 + 30 +
        // 20 = 110 shows "99+", 12 shows "12", and 0 hides the dot.
        int count = couponCount + tipCount + giftCount;
        String countText = String.valueOf(count);
        countText = count > 99 ? "99+" : countText;
        tabLayout.showDot4(count > 0, countText);

        // Dot 5 shows the unhandled order count when it is positive.
        tabLayout.showDot5(unhandledOrderCount > 0 ? true : false, unhandledOrderCount + "");
    }

    public static interface TabIndexListener {
        void onTabIndexChanged(int index);
    }

    /**
     * Returns the last intent-driven index, or -1 before any, not the last clicked tab.
     */
    public int getSelectedTab() {
        return selectedTab;
    }
}
