package com.syvero.rbaManagement;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvero.messagemodule.business.ui.fragment.MessageCenterFragment;

/**
 * Switches the manager home's tab fragments inside one container, one fragment kept per index and
 * shown or hidden rather than replaced. Tab 2 is the message centre (the routes open it with
 * index 2) and tab 4 the manager's profile (the switch to manager opens index 4); an index with
 * no screen leaves the current tab as it is.
 */
public class TabNavigator {
    private FragmentManager fragmentManager;
    private int containerId;
    private SparseArray<Fragment> fragments;
    private Fragment current;

    public void setup(FragmentActivity activity, @IdRes int containerId) {
        this.containerId = containerId;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.fragments = new SparseArray<>();
        // Fragments restored after the activity is recreated are found by their index tag.
        for (int i = 0; i < 5; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(i));
            if (fragment != null) {
                fragments.put(i, fragment);
                if (!fragment.isHidden()) {
                    current = fragment;
                }
            }
        }
    }

    public void selectTab(int index) {
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            Bundle args = new Bundle();
            if (index == 2) {
                fragment = new MessageCenterFragment();
                args.putBoolean("showStatusBar", true);
                fragment.setArguments(args);
            } else if (index == 4) {
                fragment = RBAProfileFragment.newInstance(args);
            } else {
                return;
            }
            fragments.put(index, fragment);
        }
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current != null && current.isAdded()) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, String.valueOf(index));
        }
        transaction.commitAllowingStateLoss();
        current = fragment;
    }

    public void destroy() {
        fragments.clear();
        current = null;
        fragmentManager = null;
    }
}
