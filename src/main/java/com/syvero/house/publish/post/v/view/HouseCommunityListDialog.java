/*
 * Builds a bottom sheet in code that lists each HouseCommunityModel by communityName. The rows sit
 * in a vertical LinearLayout inside a ScrollView so a long list can scroll. Rows with isSelected
 * set get a different text colour. A tap closes the dialog and hands the row's index in the
 * constructor's list to the listener, which maps it back to the community.
 */
package com.syvero.house.publish.post.v.view;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.base.util.ScreenUtils;
import com.syvero.publishhouse.model.response.HouseCommunityModel;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.List;

/**
 * The bottom list of communities a house can belong to; the selected one is marked, and a tap
 * reports the row's position in the list and closes the dialog.
 */
public class HouseCommunityListDialog extends BaseDialogFragment {

    private final List<HouseCommunityModel> communities;
    private final OnCommunityClickListener listener;

    public interface OnCommunityClickListener {
        void onCommunitySelected(int position);
    }

    public HouseCommunityListDialog(List<HouseCommunityModel> communities, OnCommunityClickListener listener) {
        this.communities = communities;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = ScreenUtils.dp2px(16.0f);
        // A null list gives an empty sheet; the null check is repeated on every pass of the loop.
        for (int i = 0; communities != null && i < communities.size(); i++) {
            HouseCommunityModel community = communities.get(i);
            TextView row = new TextView(inflater.getContext());
            row.setText(community.communityName);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(Color.parseColor(community.isSelected ? "#FD8238" : "#222222"));
            row.setPadding(padding, padding, padding, padding);
            // i is copied into a final local so each click listener keeps its own row's index.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing comes before the callback, so the dialog is already closing when
                    // the listener runs, and it still closes when listener is null.
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onCommunitySelected(position);
                    }
                }
            });
            list.addView(row);
        }
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(list);
        return scrollView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs once the dialog exists, so its window can be widened to full width and pinned
        // to the bottom.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
