/*
 * Swaps the bottom-tab fragments in one container, keyed by tab index 0 to 5. setup() must run
 * first: it gets the FragmentManager and reuses fragments left under the tags "0" to "5".
 * showTabWithArgs() builds a missing tab fragment by first loading a class by name and, when that
 * fails, falling back to a Flutter page or a native fragment. It then caches the fragment, hides
 * the current one and shows or adds the new one, then passes arguments, referrer data or
 * page-switch events to it, and logs the tab click. A raw URL set through setRawUrl() is put into
 * the arguments of the next switch and cleared afterwards.
 */
package com.syvero.merchantcenter.main.manager;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.view.fragment.HouseCalendarFragment;
import com.syvero.merchantcenter.main.fragment.MerchantProfileFragment;
import com.syvero.merchantcenter.main.fragment.NoPermissionFragment;
import com.syvero.messagemodule.business.ui.fragment.MessageCenterFragment;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;
import com.syvero.middleware.base.TJFlutterFragment;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.AppInsntance;
import unnamed.StringUtils;
import com.syvero.tav.uelog.TAVOpenApi;

import pmscenter.StoreSelectDialogHelper;
import unnamed.EventBusHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 底部tab装换器，管理fragment的切换
 */
public class FragmentTabSwitcher {

    public final String tag = getClass().getSimpleName();

    public static final long serialVersionUID = 1144690690425140232L;
    public static transient volatile FlashChange $flashChange;

    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * Tab fragments by index; filled by setup() from restored fragments and by showTabWithArgs()
     * on first use.
     */
    private SparseArray<Fragment> fragmentCache;

    private Fragment currentFragment;
    /**
     * Used by only one tab switch: showTabWithArgs() resets it to "" after a switch that changes
     * the fragment.
     */
    private String rawUrl = "";

    /**
     * View passed to click statistics; bindRadioGroup() keeps the first group bound.
     */
    private RadioGroup radioGroup;
    private FragmentActivity activity;

    /**
     * -1 until the first tab is shown.
     */
    private int currentIndex = -1;

    /**
     * Must be called before showTab(), since fragmentManager and fragmentCache are created here.
     */
    public void setup(FragmentActivity activity, @IdRes int containerId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroidx/fragment/app/FragmentActivity;I)V", this, activity, new Integer(containerId));
            return;
        }
        this.containerId = containerId;
        this.activity = activity;
        fragmentManager = activity.getSupportFragmentManager();
        fragmentCache = new SparseArray();
        // Matches tab indices 0 to 5, whose fragments are added under the tag
        // String.valueOf(index).
        int cacheSize = 6;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < cacheSize; i++) {
            // Fragments that the FragmentManager restored after the activity was recreated are
            // reused and hidden instead of being added a second time.
            Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(i));
            if (fragment != null) {
                fragmentCache.put(i, fragment);
                ft.hide(fragment);
            }
        }
        // Allowing state loss lets the hide go through even if the activity has already saved its
        // state.
        ft.commitAllowingStateLoss();
    }

    public void showTab(int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(index));
            return;
        }
        // Same as showTabWithArgs() with an empty Bundle.
        showTabWithArgs(index, new Bundle());
    }

    public void showTabWithArgs(int index, Bundle args) {
        Fragment fragment = fragmentCache.get(index);
        // A cached NoPermissionFragment counts as missing, so the lookup and permission check for
        // that index run again on every visit.
        if (fragment == null || fragment instanceof NoPermissionFragment) {
            args.putString("router_raw_url", rawUrl);
            //try RN
            switch (index) {
                case 5:
                    try {
                        Fragment fragmentGrow = (Fragment) Class.forName("com.syvero.hotel.ctrip.RNMerchantGrowFragment").newInstance();
                        fragment = fragmentGrow;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                case 0:
                    try {
                        Fragment fragmentOrder = (Fragment) Class.forName("com.syvero.hotel.ctrip.RNMerchantOrderListFragment").newInstance();
                        fragment = fragmentOrder;
                    } catch (Exception e) {
                        // Parameters for the Flutter fallback page; a null rawUrl is sent as "".
                        Map<String, Object> params = new HashMap<>(1);
                        params.put("routerRawUrl", (rawUrl == null) ? "" : rawUrl);
                        params.put("showStatusBarTextDark", false);
                        fragment = TJFlutterFragment.instance("flutter/order_list", params);
                    }

                    break;
                case 1:
                    try {
                        Fragment fragmentHouse = (Fragment) Class.forName("com.syvero.hotel.ctrip.RNMerchantHouseListFragment").newInstance();
                        fragment = fragmentHouse;
                    } catch (Exception e) {
                        Map<String, Object> params = new HashMap<>(1);
                        params.put("routerRawUrl", (rawUrl == null) ? "" : rawUrl);
                        params.put("showStatusBarTextDark", false);
                        fragment = TJFlutterFragment.instance("flutter/house_list", params);
                    }

                    break;
                case 2:// 消息中心
                    try {
                        Fragment fragmentMessage = (Fragment) Class.forName("com.syvero.hotel.ctrip.RNMessageCenterFragment").newInstance();
                        fragment = fragmentMessage;
                    } catch (Exception e) {
                        fragment = new MessageCenterFragment();
                        args.putBoolean("showStatusBar", true);
                        fragment.setArguments(args);
                    }
                    break;
                case 3:
                    try {
                        Fragment fragmentProfile = (Fragment) Class.forName("com.syvero.hotel.ctrip.RNMerchantProfileFragment").newInstance();
                        fragment = fragmentProfile;
                    } catch (Exception e) {
                        // Records in AppInsntance that the by-name profile fragment could not be
                        // made before using the native one.
                        AppInsntance.getInstance().setMerchantProfileRNDisable(true);
                        fragment = MerchantProfileFragment.newInstance(args);
                    }
                    break;
                case 4:
                    try {
                        Fragment fragmentCalendar = (Fragment) Class.forName("com.syvero.hotel.ctrip.RNMerchantCalendarFragment").newInstance();
                        fragment = fragmentCalendar;
                    } catch (Exception e) {
                        // The native calendar is used only when
                        // StoreSelectDialogHelper.hasPermission(10) is true; otherwise a
                        // NoPermissionFragment shows a description and title from args.
                        if (StoreSelectDialogHelper.hasPermission(10)) {
                            args.putBoolean("showStatusBar", true);
                            fragment = HouseCalendarFragment.newInstance(args);
                        } else {
                            args.putString("Description", "\u60a8\u7684\u8d26\u53f7\u65e0\u67e5\u770b\u65e5\u5386\u6743\u9650");
                            args.putString("title", "\u65e5\u5386");
                            fragment = NoPermissionFragment.newInstance(args);
                        }
                        break;
                    }

            }
            fragmentCache.put(index, fragment);
        }

        // Showing the tab that is already current does nothing: no transaction, no tracking, and
        // rawUrl is not cleared.
        if (currentFragment == fragment) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }

        boolean alreadyAdded = false;
        assert fragment != null;
        // alreadyAdded tells a first display from a return visit; the page-switch events below are
        // sent only on a return visit.
        if (alreadyAdded = fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The tag is the tab index, which setup() uses to find the fragment again after
            // recreation.
            transaction.add(containerId, fragment, String.valueOf(index));
        }
        transaction.commitAllowingStateLoss();
        // Runs the transaction now so the fragment is added or shown before arguments and events
        // reach it.
        fragmentManager.executePendingTransactions();
        // Nothing is passed on the first tab shown, when there is no previous fragment.
        if (currentFragment != null) {
            if (alreadyAdded) {
                args.putString("router_raw_url", rawUrl);
            }
            // BaseFragment tabs get args, plus refer_id and refer_page from the previous tab when
            // that is also a BaseFragment.
            if (fragment instanceof BaseFragment) {
                if (currentFragment instanceof BaseFragment) {
                    String referPageName = ((BaseFragment) currentFragment).getActPage();
                    args.putString("refer_id", ((BaseFragment) currentFragment).getLogId());
                    args.putString("refer_page", referPageName);
                }
                ((BaseFragment) fragment).doOnArgumentsChanged(args);
            } else if (fragment instanceof TJFlutterFragment) {
                // Flutter tabs get a page-switch event only when a raw URL is pending and the tab
                // was already added; page_name is set for index 1 or 0.
                if (StringUtils.isNotEmpty(rawUrl) && alreadyAdded) {
                    if (index == 1) {
                        args.putString("page_name", "flutter/house_list");
                        reportPageSwitch(args);
                    } else if (index == 0) {
                        args.putString("page_name", "flutter/order_list");
                        reportPageSwitch(args);
                    }
                }

            } else {
                // If any of the five class lookups throws, the whole check is skipped and no
                // message is sent.
                try {
                    Class<?> calendar = Class.forName("com.syvero.hotel.ctrip.RNMerchantCalendarFragment");
                    Class<?> houseList = Class.forName("com.syvero.hotel.ctrip.RNMerchantHouseListFragment");
                    Class<?> orderList = Class.forName("com.syvero.hotel.ctrip.RNMerchantOrderListFragment");
                    Class<?> profile = Class.forName("com.syvero.hotel.ctrip.RNMerchantProfileFragment");
                    Class<?> grow = Class.forName("com.syvero.hotel.ctrip.RNGrowFragment");
                    if (houseList.isAssignableFrom(fragment.getClass()) || orderList.isAssignableFrom(fragment.getClass())
                            || calendar.isAssignableFrom(fragment.getClass()) || profile.isAssignableFrom(fragment.getClass()) ||
                            grow.isAssignableFrom(fragment.getClass())) {
                        if (StringUtils.isNotEmpty(rawUrl) && alreadyAdded) {
                            // Maps the tab index to the page name sent to the by-name fragment;
                            // for example index 4 sends "MerchantCalendar".
                            String pageName = "";
                            if (index == 1) {
                                pageName = "HouseSource";
                            } else if (index == 0) {
                                pageName = "MerchantOrder";
                            } else if (index == 4) {
                                pageName = "MerchantCalendar";
                            } else if (index == 2) {
                                pageName = "MerchantMessage";
                            } else if (index == 3) {
                                pageName = "MerchantCenter";
                            } else if (index == 5) {
                                pageName = "MerchantGrow";
                            }
                            args.putString("page_name", pageName);
                            sendCrnMessage(args);
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        // Clearing here makes the raw URL apply to this one switch only.
        rawUrl = "";
        currentFragment = fragment;
        currentIndex = index;
        // True only while the message tab, index 2, is current.
        RecentContactsFragment.isInForeground = index == 2;
        TAVOpenApi.setPageName(activity, currentFragment.getClass().getSimpleName());
        if (currentFragment != null) {
            // Logs a click label for tabs 0, 2, 3, 4 and 5; index 1 logs nothing, and index 0 also
            // posts event code 116.
            switch (index) {
                case 0:
                    trackTabClick("\u8ba2\u5355");
                    EventBusHelper.post(116);
                    break;
                case 2:
                    trackTabClick("\u6d88\u606f");
                    break;
                case 3:
                    trackTabClick("\u6211\u7684");
                    break;
                case 4:
                    trackTabClick("\u65e5\u5386");
                    break;
                case 5:
                    trackTabClick("\u6210\u957f");
                    break;
            }
        }

    }


    /**
     * Call before showTab() so the URL goes into that switch's arguments.
     */
    public void setRawUrl(String rawUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, rawUrl);
            return;
        }
        this.rawUrl = rawUrl;
    }

    /**
     * Drops cached fragments and the activity, current fragment and radio group; fragmentManager
     * and containerId are kept.
     */
    public void release() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        fragmentCache.clear();
        activity = null;
        currentFragment = null;
        radioGroup = null;
    }

    /**
     * Only a call made while no group is bound takes effect; later groups are ignored until
     * release().
     */
    public void bindRadioGroup(RadioGroup group) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/widget/RadioGroup;)V", this, group);
            return;
        }
        if (radioGroup == null) {
            radioGroup = group;
        }
    }

    /**
     * Sends a click statistic with the label in event_name; any failure while building or sending
     * it is ignored.
     */
    private void trackTabClick(String which) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;)V", this, which);
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("key", "c_bb_home_page");
            object.put("event_name", which);
            object.put("module_name", "\u5e95\u90e8tab");
            TAVOpenApi.manualStatistics(radioGroup, "click", object);
        } catch (Exception ignored) {
        }
    }

    /**
     * 房源tab、订单tab切换时发送页面切换事件
     */
    private void reportPageSwitch(Bundle args) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/os/Bundle;)V", this, args);
            return;
        }
        try {
            // Posts the arguments, with their page_name, under event code 116's sibling code 111;
            // failures are printed, not thrown.
            EventBusHelper.post(111, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 给crn发送新的intent
     */
    private void sendCrnMessage(Bundle args) {
        // Copies each Bundle entry into a JSON object, then creates the event class by name and
        // invokes its sendCRNMessageEvent method with a fixed event name; any failure is printed.
        try {
            JSONObject jsonObject = new JSONObject();
            Set<String> keySet = args.keySet();
            for (String key : keySet) {
                jsonObject.put(key, args.get(key));
            }
            Class<?> aClass = Class.forName("com.syvero.hotel.ctrip.event.SyveRoCRNBaseMessageEvent");
            Object o = aClass.newInstance();
            Method sendCRNMessageEvent = aClass.getMethod("sendCRNMessageEvent", String.class, JSONObject.class);
            sendCRNMessageEvent.invoke(o, "SyveRoMerchantMainNewIntentEvent", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves all fields unset; setup() must run before the other methods.
     */
    public FragmentTabSwitcher() {
    }
}
