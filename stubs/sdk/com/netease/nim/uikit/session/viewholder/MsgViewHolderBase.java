// Stand-in for the NetEase NIM UIKit (not served by any registry; no IM server here): the base of a message row: bind() inflates the row's content layout, then the subclass finds and fills
// its views; a click goes to onItemClick.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    private final BaseMultiItemFetchLoadAdapter adapter;
    protected IMMessage message;
    protected Context context;
    protected View view;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) { this.adapter = adapter; }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected int leftBackground() { return 0; }

    protected int rightBackground() { return 0; }

    protected boolean isMiddleItem() { return false; }

    protected boolean onItemLongClick() { return false; }

    protected void onItemClick() {}

    public BaseMultiItemFetchLoadAdapter getAdapter() { return adapter; }

    /** In a one-to-one conversation a message from the peer (sender = session id) is a received one. */
    protected boolean isReceivedMessage() {
        return message != null && message.getFromAccount() != null && message.getFromAccount().equals(message.getSessionId());
    }

    protected final <T extends View> T findViewById(int id) { return view.findViewById(id); }

    /** Inflates the row for message into a new view and fills it; returns the view. */
    public View bind(Context context, IMMessage message) {
        this.context = context;
        this.message = message;
        FrameLayout root = new FrameLayout(context);
        view = LayoutInflater.from(context).inflate(getContentResId(), root, true);
        inflateContentView();
        bindContentView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onItemClick(); }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) { return onItemLongClick(); }
        });
        return view;
    }
}
