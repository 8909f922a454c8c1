/*
 * Inflates one list row with a left label and right content text, both set once in the
 * constructor. The caller adds getRootView to a container itself, as
 * SyveRoUpgradeDialog.initContent does with numbered labels.
 */
package com.syvero.upgrader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvero.upgrader.R;

public class UpgradeItemView {
    private TextView leftTitle;
    private TextView rightContent;
    public View rootView;

    public UpgradeItemView(Context context, String leftTitleString, String rightContentString) {
        // Inflated without a parent, so the caller must supply layout params when adding the row.
        rootView = LayoutInflater.from(context).inflate(R.layout.upgrade_item, null);
        leftTitle = rootView.findViewById(R.id.left_title);
        rightContent = rootView.findViewById(R.id.right_content);
        leftTitle.setText(leftTitleString);
        rightContent.setText(rightContentString);
    }

    public View getRootView() {
        return rootView;
    }
}
