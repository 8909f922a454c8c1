package com.syvero.messagemodule.business.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The system-notification row above the chat list of the message tab; a tap opens the
 * notification list screen. reset and refresh redraw it (the tab calls them on refresh).
 */
public class NotificationConversationListFragment extends Fragment {
    private static final String NOTIFICATION_SCREEN = "com.syvero.messagemodule.business.ui.activity.IMNotificationActivity";

    private TextView entryView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        entryView = new TextView(inflater.getContext());
        entryView.setGravity(Gravity.CENTER_VERTICAL);
        entryView.setPadding(32, 32, 32, 32);
        entryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClassName(v.getContext(), NOTIFICATION_SCREEN).putExtra("EXTRA_NOTIFICATION_ID", "-1"));
            }
        });
        refresh();
        return entryView;
    }

    public void refresh() {
        if (entryView != null) {
            entryView.setText("系统通知");
        }
    }

    public void reset() {
        refresh();
    }
}
