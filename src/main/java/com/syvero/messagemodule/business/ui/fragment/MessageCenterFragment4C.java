package com.syvero.messagemodule.business.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.ScreenUtils;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;

/**
 * The guest's message tab: the recent conversations on the customer side. With "showStatusBar" the
 * page leaves room for the status bar at its top.
 */
public class MessageCenterFragment4C extends Fragment {
    public static final String SHOW_STATUS_BAR = "showStatusBar";
    /** One id for the list's container in every instance, so a restored list finds its container again. */
    private static final int CONTAINER_ID = View.generateViewId();

    public static MessageCenterFragment4C newInstance(Bundle args) {
        MessageCenterFragment4C fragment = new MessageCenterFragment4C();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(CONTAINER_ID);
        Bundle args = getArguments();
        if (args != null && args.getBoolean(SHOW_STATUS_BAR)) {
            root.setPadding(0, ScreenUtils.getStatusBarHeight(inflater.getContext()), 0, 0);
        }
        if (savedInstanceState == null) {
            RecentContactsFragment contacts = new RecentContactsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_customer_side", true);
            contacts.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(CONTAINER_ID, contacts).commit();
        }
        return root;
    }
}
