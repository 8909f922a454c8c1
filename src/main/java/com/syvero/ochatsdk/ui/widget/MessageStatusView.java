/*
 * A status badge for a chat message that shows at most one of four indicators: a sending spinner,
 * a send-failed icon, a read label or an unread label. Every constructor inflates the same layout
 * and starts with everything hidden. Callers then switch state with one of the show methods, and
 * each of them sets the visibility of all four indicators, so the previous state never lingers.
 */
package com.syvero.ochatsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.R;

public class MessageStatusView extends FrameLayout {
    public MessageStatusView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MessageStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private ProgressBar progressBar;
    private ImageView sendFailedView;
    private TextView readView;
    private TextView unreadView;

    private void initView(Context context) {
        // With a null root, the layout's own root attributes are not applied, and addView below
        // attaches the view with this FrameLayout's default layout params.
        View view = inflate(context, R.layout.im_chat_message_status, null);
        progressBar = (ProgressBar) view.findViewById(R.id.sending);
        sendFailedView = (ImageView) view.findViewById(R.id.sendFailed);
        readView = (TextView) view.findViewById(R.id.read);
        unreadView = (TextView) view.findViewById(R.id.unread);
        addView(view);
        // The badge starts empty, whatever visibility the layout file declares.
        hideAll();
    }

    public void showSending() {
        progressBar.setVisibility(VISIBLE);
        sendFailedView.setVisibility(GONE);
        readView.setVisibility(GONE);
        unreadView.setVisibility(GONE);
    }

    public void showSendFailed(OnClickListener clickListener) {
        progressBar.setVisibility(GONE);
        sendFailedView.setVisibility(VISIBLE);
        readView.setVisibility(GONE);
        unreadView.setVisibility(GONE);
        // The listener stays on the failed icon after a switch to another state, but the icon is
        // then GONE and cannot be clicked; passing null clears it.
        sendFailedView.setOnClickListener(clickListener);
    }

    public void hideAll() {
        progressBar.setVisibility(GONE);
        sendFailedView.setVisibility(GONE);
        readView.setVisibility(GONE);
        unreadView.setVisibility(GONE);
    }

    /** The default state is the one hideAll leaves: no indicator shown. */
    public void showDefault() {
        hideAll();
    }

    public void showRead() {
        progressBar.setVisibility(GONE);
        sendFailedView.setVisibility(GONE);
        readView.setVisibility(VISIBLE);
        unreadView.setVisibility(GONE);
    }

    public void showUnread() {
        progressBar.setVisibility(GONE);
        sendFailedView.setVisibility(GONE);
        readView.setVisibility(GONE);
        unreadView.setVisibility(VISIBLE);
    }


}
