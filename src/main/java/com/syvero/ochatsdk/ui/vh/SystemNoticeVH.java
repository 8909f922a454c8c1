/*
 * Binds a system notice row: top padding through the base class, a time label only when the
 * message is in the adapter's time-anchor set, and the message's raw content as the notice text.
 */
package com.syvero.ochatsdk.ui.vh;

import android.view.View;
import android.widget.TextView;

import com.syvero.ochatsdk.ui.adapter.MessageAdapter;
import com.syvero.ochatsdk.wrapper.MessageWrapper;

import java.util.Set;

import unnamed.R;
import unnamed.DateUtil;

public class SystemNoticeVH extends IMBaseVH {
    private TextView noticeView;
    private TextView timeView;

    private MessageWrapper message;

    public SystemNoticeVH(MessageAdapter adapter, View itemView) {
        super(adapter, itemView);
        noticeView = (TextView) itemView.findViewById(R.id.tvNotice);
        timeView = (TextView) itemView.findViewById(R.id.time);
    }

    public void bind(int position, MessageWrapper message, Set<MessageWrapper> timeShowMessages) {
        updatePaddingForPosition(position);

        // Kept as the last bound message; nothing here reads it.
        this.message = message;
        if (timeShowMessages.contains(message)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtil.formatMessageTime(message.getTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }
        noticeView.setText(message.msg.content);
    }


}
