/*
 * Manages the main screen's tabs as fragments sharing one container in a FragmentActivity. init
 * must run first: it re-adopts fragments restored under tags "0" to "7" and hides them.
 * switchToTab creates a tab's fragment on first use, hides the current one, shows or adds the
 * target, passes it arguments carrying referrer data from the previous tab, logs the selection,
 * sets the TAVOpenApi page name and applies status and navigation bar colours. Fragments are kept
 * in a SparseArray keyed by tab index until onDestroy drops them.
 */
package com.syvero.hotel.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.StatusBarHelper;
import app.calendar.AppConfigManager;
import app.nav.ChatSession;
import app.tracking.PageLogger;

import com.syvero.hotel.business.profile.ProfileFragment;
import com.syvero.hotel.ctrip.RNClientMessageCenterFragment;
import com.syvero.hotel.ctrip.RNCollectionFragment;
import com.syvero.hotel.ctrip.RNHomeFragment;
import com.syvero.messagemodule.business.ui.fragment.MessageCenterFragment4C;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;
import com.syvero.project.BaseFragment;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;

import org.json.JSONObject;

public class MainPageSwitcher {
    private int containerId;
    public FragmentManager fragmentManager;
    public FragmentActivity activity;
    private final String className = this.getClass().getSimpleName();
    private PageLogger pageLogger;

    private Fragment currentFragment;

    /**
     * -1 means no tab has been shown yet, so the first switch skips the previous-tab callback.
     */
    private int currentIndex = -1;
    /**
     * True from onResume until the next onPause; each method acts only when the flag is in the
     * state it expects, so repeated calls are ignored.
     */
    private boolean paused = false;

    /**
     * switchToTab only builds fragments for indexes 0, 3, 4, 6 and 7.
     */
    private SparseArray<Fragment> fragments;

    public MainPageSwitcher() {
        pageLogger = new PageLogger();
    }

    public void init(FragmentActivity activity, int containerId) {
        this.containerId = containerId;
        this.activity = activity;
        fragmentManager = activity.getSupportFragmentManager();

        // Tags "0" to "7" are looked up here, so restored fragments of every tab, including 6 and
        // 7, are re-adopted.
        fragments = new SparseArray<>(5);
        // All restored fragments are hidden in one transaction so none is visible until
        // switchToTab picks one; commitAllowingStateLoss lets this commit even after state was
        // saved.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < 8; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(i));
            if (fragment != null) {
                fragments.put(i, fragment);
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public void showTab(int index) {
        // A new empty Bundle is used, so the tab receives only the referrer keys added in
        // switchToTab, plus the bar flags for index 7.
        switchToTab(index, new Bundle());
    }

    public void switchToTab(int index, Bundle args) {
        Fragment target = fragments.get(index);
        if (target == null) {
            // Tab 7 uses the React Native message center when ChatSession is enabled and the
            // native one otherwise; both get showBackButton false and showStatusBar true.
            switch (index) {
                case 0:
                    target = RNHomeFragment.newInstance(args);
                    break;
                case 3:
                    target = H5TabFragment.newInstance(args);
                    break;
                case 6:
                    target = RNCollectionFragment.newInstance(args);
                    break;
                case 7:
                    args.putBoolean("showBackButton", false);
                    args.putBoolean("showStatusBar", true);
                    if (ChatSession.isEnabled()) {
                        target = RNClientMessageCenterFragment.newInstance(args);
                    } else {
                        target = MessageCenterFragment4C.newInstance(args);
                    }
                    break;
                case 4:
                    target = ProfileFragment.newInstance(args);
                    break;
            }
            fragments.put(index, target);
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The previous fragment is not hidden while the activity is finishing or when it is not
        // attached.
        if (!activity.isFinishing() && currentFragment != null && currentFragment.isAdded()) {
            ft.hide(currentFragment);
        }
        assert target != null;
        // The previous tab's page name and log id go into args as refer_page and refer_id before
        // the target gets them through doOnArgumentsChanged. A fragment that is not the project
        // BaseFragment is cast to the hotel BaseFragment, so each tab fragment must extend one of
        // the two.
        if (currentFragment != null) {
            if (currentFragment instanceof BaseFragment) {
                String referPage = ((BaseFragment) currentFragment).getActPage();
                String referId = ((BaseFragment) currentFragment).getLogId();
                args.putString("refer_id", referId);
                args.putString("refer_page", referPage);
            } else {
                String referPage = ((com.syvero.hotel.base.BaseFragment) currentFragment).getActPage();
                String referId = ((com.syvero.hotel.base.BaseFragment) currentFragment).getLogId();
                args.putString("refer_id", referId);
                args.putString("refer_page", referPage);
            }
        }
        if (target.isAdded()) {
            ft.show(target);
        } else {
            // The tag is the tab index as text, matching the lookup in init, so after the activity
            // is recreated the fragment is found again and not added twice.
            ft.add(containerId, target, String.valueOf(index));
        }

        //pass data
        if (target instanceof BaseFragment) {
            ((BaseFragment) target).doOnArgumentsChanged(args);
        } else {
            ((com.syvero.hotel.base.BaseFragment) target).doOnArgumentsChanged(args);
        }

        ft.commitAllowingStateLoss();
        // Runs the commit at once, so the target is attached before the page name and bar colours
        // below are applied.
        fragmentManager.executePendingTransactions();


        currentFragment = target;
        if (currentFragment != null) {
            JSONObject temp = null;
            // Indexes map to logged positions 0→1, 6→2, 3→3, 7→4, 4→5, each with its own label.
            // For tab 0, if put throws, temp stays an empty object and the page name becomes
            // RNHomeFragment-{}.
            switch (index) {
                case 0:
                    try {
                        temp = new JSONObject();
                        temp.put("cityid", AppConfigManager.getInstance().getCityId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pageLogger.logTabSelected(currentFragment, 1, "首页");
                    break;
                case 3:
                    pageLogger.logTabSelected(currentFragment, 3, "发现");
                    break;
                case 6:
                    pageLogger.logTabSelected(currentFragment, 2, "收藏");
                    break;
                case 7:
                    pageLogger.logTabSelected(currentFragment, 4, "消息");
                    break;
                case 4:
                    pageLogger.logTabSelected(currentFragment, 5, "我的");
                    break;
            }
            if (temp != null) {
                TAVOpenApi.setPageName(activity, currentFragment.getClass().getSimpleName() + "-" + temp.toString());
            } else {
                TAVOpenApi.setPageName(activity, currentFragment.getClass().getSimpleName());
            }
        }
        // Calls onTabShown for the previous index and onTabHidden for the new one; both are empty
        // here.
        if (currentIndex >= 0) {
            onTabShown(currentIndex);
        }
        onTabHidden(index);

        currentIndex = index;
        // True only while the message tab, index 7, is current.
        RecentContactsFragment.isInForeground = index == 7;

        // Profile uses white when isDeepLightStatusBar is true and transparent otherwise, with
        // dark mode following the same flag; home and H5 are transparent, the rest white. Only the
        // H5 tab gets a black navigation bar.
        if (target instanceof ProfileFragment) {
            StatusBarHelper.setStatusBarColor(activity, ((ProfileFragment) target).isDeepLightStatusBar() ? ContextCompat.getColor(activity, R.color.white) : ContextCompat.getColor(activity, R.color.transparent));
            StatusBarHelper.setStatusBarDarkMode(((ProfileFragment) target).isDeepLightStatusBar(), activity);
            StatusBarHelper.setNavigationBarColor(target.getActivity(), "#FFFFFF");
        } else if (target instanceof RNHomeFragment) {
            StatusBarHelper.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.transparent));
            StatusBarHelper.setStatusBarDarkMode(true, activity);
            StatusBarHelper.setNavigationBarColor(target.getActivity(), "#FFFFFF");
        } else if (target instanceof RNCollectionFragment) {
            StatusBarHelper.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.white));
            StatusBarHelper.setStatusBarDarkMode(true, activity);
            StatusBarHelper.setNavigationBarColor(target.getActivity(), "#FFFFFF");
        } else if (target instanceof H5TabFragment) {
            StatusBarHelper.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.transparent));
            StatusBarHelper.setStatusBarDarkMode(true, activity);
            StatusBarHelper.setNavigationBarColor(target.getActivity(), "#000000");
        } else {
            StatusBarHelper.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.white));
            StatusBarHelper.setStatusBarDarkMode(true, activity);
            StatusBarHelper.setNavigationBarColor(target.getActivity(), "#FFFFFF");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment target = currentFragment;
        // Results are forwarded only while tab 0 or 1 is current.
        if (currentIndex == 1 || currentIndex == 0) {
            target.onActivityResult(requestCode, resultCode, data);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /** The tab's fragment once created (or restored), else null. */
    public Fragment getFragment(int index) {
        return fragments == null ? null : fragments.get(index);
    }

    public void onPause() {
        if (paused) {
            paused = false;
            onTabHidden(currentIndex);
        }
    }

    public void onResume() {
        if (!paused) {
            paused = true;
            onTabShown(currentIndex);
        }
    }

    public void onDestroy() {
        // After this, getFragment returns null and init must run again before any further
        // switchToTab.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        activity = null;
        currentFragment = null;
    }

    private void onTabHidden(int index) {

    }

    private void onTabShown(int index) {

    }

    public interface OnKeyDownListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }
}
