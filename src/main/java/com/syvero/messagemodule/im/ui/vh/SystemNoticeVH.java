/*
 * Binds a system-notice row in the chat list. update stores the message, shows a formatted time
 * header only when the message is in the given set, puts the attachment's text into the notice
 * view and reports a card event for that view. getMessageWrapper returns whatever the last update
 * stored, so it is null before the first update. Both methods first check the static $flashChange
 * field; when it is set, they hand the call to it and return without running their own body.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.view.View;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;

import app.fenvatra.DateUtils2;
import app.fenvatra.ImTracker;

import app.message.MessageWrapper;

import java.util.Set;

/**
 * 系统通知类型消息
 */
public class SystemNoticeVH extends IMBaseVH {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5856850769232111475L;

    private MessageWrapper messageWrapper;

    private TextView mTime;

    private TextView tvNotice;

    public SystemNoticeVH(MessageAdapter adapter, View itemView) {
        super(adapter, itemView);
        tvNotice = (TextView) itemView.findViewById(R.id.tvNotice);
        mTime = (TextView) itemView.findViewById(R.id.time);
    }

    public void update(int position, MessageWrapper messageData, Set<MessageWrapper> mAppearTimes) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("update.(ILgi/a;Ljava/util/Set;)V", this, new Integer(position), messageData, mAppearTimes);
            return;
        }
        update(position);
        this.messageWrapper = messageData;
        // The set decides which rows carry a time header. GONE rather than INVISIBLE keeps a
        // reused row from holding empty space for a header it no longer shows.
        if (mAppearTimes.contains(messageData)) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils2.formatDayOrTime(messageData.getTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }

        // The attachment must be a SystemNoticeAttachment, or the cast throws before the notice
        // text is set and before any tracking happens.
        SystemNoticeAttachment sysAttachment = (SystemNoticeAttachment) messageData.getMessage().getAttachment();
        tvNotice.setText(sysAttachment.getText());

        ImTracker.trackCardEvent(tvNotice,
                "o_bb_message_M4_app",
                "L13",
                messageData.getConversationId().toString(),
                messageData.getMessage().getSessionId(),
                false,
                "\u7cfb\u7edf\u901a\u77e5",
                "",
                sysAttachment.getCardType(),
                "",
                "");
    }

    public MessageWrapper getMessageWrapper() {
        if ($flashChange != null) {
            return (MessageWrapper) $flashChange._access$dispatch("getMessageWrapper.()Lgi/a;", this);
        }
        return messageWrapper;
    }
}
