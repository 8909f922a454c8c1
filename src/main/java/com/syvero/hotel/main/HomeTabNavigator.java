package com.syvero.hotel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvero.hotel.common.widget.hometablayout.HomeBottomTabLayout;
import com.syvero.hotel.common.widget.hometablayout.SyveroHomeBottomTabLayout;
import com.syvero.hotel.model.TabBarClass;
import com.syvero.tav.R;

/**
 * The home screen's tabs: the bottom tab bar's five buttons select the pages that
 * {@link MainPageSwitcher} shows (home 0, favourites 6, discovery 3, messages 7, profile 4).
 * Tabs asked for before {@link #init()} are shown by it.
 */
public class HomeTabNavigator {
    private static final int TAB_HOME = 0;
    private static final int TAB_DISCOVERY = 3;
    private static final int TAB_PROFILE = 4;
    private static final int TAB_FAVORITE = 6;
    private static final int TAB_MESSAGE = 7;

    private final FragmentActivity activity;
    private final SyveroHomeBottomTabLayout tabLayout;
    private final int containerId;
    private final MainPageSwitcher switcher = new MainPageSwitcher();
    private LinearLayout backToTopButton;
    private boolean initialized;
    private int pendingIndex = -1;
    private Bundle pendingArgs;

    public HomeTabNavigator(FragmentActivity activity, SyveroHomeBottomTabLayout tabLayout, int containerId) {
        this.activity = activity;
        this.tabLayout = tabLayout;
        this.containerId = containerId;
        tabLayout.setOnHomeBottomTabClickListener(new HomeBottomTabLayout.TabSelectListener() {
            @Override
            public void onTabSelected(RadioGroup group, int checkedId) {
                int index = indexOfRadio(checkedId);
                if (index >= 0) {
                    select(index, new Bundle());
                }
            }
        });
    }

    /** The tab bar's container and the back-to-top button the home page shows while scrolled down. */
    public void bindLayouts(LinearLayout tabBarContainer, LinearLayout backToTopButton) {
        this.backToTopButton = backToTopButton;
    }

    public void init() {
        switcher.init(activity, containerId);
        initialized = true;
        if (pendingIndex >= 0) {
            int index = pendingIndex;
            pendingIndex = -1;
            switcher.switchToTab(index, pendingArgs != null ? pendingArgs : new Bundle());
            pendingArgs = null;
        }
    }

    public void setBackToTopVisible(boolean visible) {
        if (backToTopButton != null) {
            backToTopButton.setVisibility(visible && switcher.getCurrentIndex() == TAB_HOME ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the discovery tab with the city the intent gave ("cityid", "cityname"). */
    public void restoreTab(Bundle args) {
        select(TAB_DISCOVERY, args);
    }

    public void showHomeTab() {
        tabLayout.check1();
        if (initialized ? switcher.getCurrentIndex() != TAB_HOME : pendingIndex != TAB_HOME) {
            select(TAB_HOME, new Bundle());
        }
    }

    /** "toHome" (the intent's toFlag) goes back to the home tab; other flags name no tab here. */
    public void setToFlag(String toFlag) {
        if ("toHome".equals(toFlag)) {
            showHomeTab();
        }
    }

    /**
     * Shows the tab the intent asks for: "tab_index" as a page type of
     * {@link TabBarClass.EnumAppPageType}, or "pagename" "discover". The extra is taken out, so a
     * later resume keeps the tab the user chose.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int type = intent.getIntExtra("tab_index", 0);
        if ("discover".equals(intent.getStringExtra("pagename"))) {
            type = TabBarClass.EnumAppPageType.Discovery.getType();
        }
        intent.removeExtra("tab_index");
        intent.removeExtra("pagename");
        if (type == TabBarClass.EnumAppPageType.Home.getType()) {
            tabLayout.check1();
        } else if (type == TabBarClass.EnumAppPageType.Favorite.getType()) {
            tabLayout.check2();
        } else if (type == TabBarClass.EnumAppPageType.Discovery.getType()) {
            tabLayout.check3();
        } else if (type == TabBarClass.EnumAppPageType.Notice.getType()) {
            tabLayout.check4();
        } else if (type == TabBarClass.EnumAppPageType.UserCenter.getType()) {
            tabLayout.check5();
        }
    }

    public void pauseTabs() {
        switcher.onPause();
    }

    public void release() {
        switcher.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (initialized) {
            switcher.onActivityResult(requestCode, resultCode, data);
        }
    }

    public Fragment getCurrentFragment() {
        return initialized ? switcher.getCurrentFragment() : null;
    }

    private void select(int index, Bundle args) {
        if (!initialized) {
            pendingIndex = index;
            pendingArgs = args;
            return;
        }
        switcher.switchToTab(index, args);
        if (index != TAB_HOME && backToTopButton != null) {
            backToTopButton.setVisibility(View.GONE);
        }
    }

    private static int indexOfRadio(int radioId) {
        if (radioId == R.id.tj_widget_radio_1) {
            return TAB_HOME;
        } else if (radioId == R.id.tj_widget_radio_2) {
            return TAB_FAVORITE;
        } else if (radioId == R.id.tj_widget_radio_3) {
            return TAB_DISCOVERY;
        } else if (radioId == R.id.tj_widget_radio_4) {
            return TAB_MESSAGE;
        } else if (radioId == R.id.tj_widget_radio_5) {
            return TAB_PROFILE;
        }
        return -1;
    }
}
