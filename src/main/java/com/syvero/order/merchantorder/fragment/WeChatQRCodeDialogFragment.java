package com.syvero.order.merchantorder.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.order.merchantorder.neworder.model.response.MCorderListModel;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.DensityUtils;

/**
 * The guide to the merchant's WeChat service account (from the order list's bottom banner): a title
 * and the text link of the banner. Tapping the link hands its address (the QR code picture) to the
 * listener, which saves it, and closes the dialog; a link that is not enabled does nothing.
 */
public class WeChatQRCodeDialogFragment extends BaseDialogFragment {

    /** Gets the address of the QR code picture when its link is tapped. */
    public interface OnLinkClickListener {
        void onLinkClick(String text);
    }

    private MCorderListModel.TextLinkEntity textLink;
    private OnLinkClickListener listener;

    public void setTextLink(MCorderListModel.TextLinkEntity textLink) {
        this.textLink = textLink;
    }

    public void setListener(OnLinkClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = DensityUtils.dip2px(20);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(16);
        titleView.setText(textLink != null ? textLink.title : null);
        titleView.setVisibility(textLink == null || TextUtils.isEmpty(textLink.title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        TextView linkView = new TextView(getContext());
        linkView.setTextColor(Color.parseColor("#FF9645"));
        linkView.setTextSize(14);
        linkView.setPadding(0, padding / 2, 0, 0);
        linkView.setText(textLink != null ? textLink.text : null);
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textLink == null || !textLink.enabled || TextUtils.isEmpty(textLink.navigateUrl)) {
                    return;
                }
                dismiss();
                if (listener != null) {
                    listener.onLinkClick(textLink.navigateUrl);
                }
            }
        });
        root.addView(linkView);
        return root;
    }
}
