/*
 * Binds a chat row that shows a message's text with a dial-back area. The constructor finds the
 * views and wires three listeners. Both avatars forward the bound message, and the dial-back area
 * passes the bound message with the adapter's user info to onUserInfoClick. update stores the
 * message in mData for those listeners and shows the time header when the message is in the given
 * set. It then places the bubble left or right by sender side, sets the display text and reports a
 * card event.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.SyveroAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;

import im.account.UserInfoLoader;

import app.fenvatra.DateUtils2;
import app.fenvatra.ImTracker;

import app.message.MessageWrapper;

import java.util.Set;

public class UnconnectedPhoneVH extends IMBaseVH {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6924356847016902021L;
    private View mMessagePanel;
    private TextView mMessage;
    private LinearLayout mDialback;
    /**
     * Kept so the dial-back listener can fetch getIMUserInfo from the adapter at click time, not
     * when the row is built.
     */
    private MessageAdapter adapter;
    private MessageWrapper mData;
    private MessageFragment.MessageActionListener mOnItemHandleListener;
    /**
     * Both avatars share this listener, which hands the message bound last to onMessageForward.
     */
    private View.OnClickListener mPortraitClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7325930058597800954L;

        @Override
        public void onClick(View v) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            mOnItemHandleListener.onMessageForward(mData);
        }
    };

    public UnconnectedPhoneVH(MessageAdapter adapter, MessageFragment.MessageActionListener itemHandleListener, long messageTime, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        this.mOnItemHandleListener = itemHandleListener;
        // initPortrail runs before the avatar listeners are attached below.
        initPortrail(itemView);
        mMessageContainer = (LinearLayout) itemView.findViewById(R.id.messageContainer);
        mMessagePanel = itemView.findViewById(R.id.messagePanel);
        mMessage = (TextView) itemView.findViewById(R.id.message);
        mDialback = (LinearLayout) itemView.findViewById(R.id.ll_dialback);
        mPortraitLeft.setOnClickListener(mPortraitClickListener);
        mPortraitRight.setOnClickListener(mPortraitClickListener);
        // mDialbackOnclickListener is declared below the constructor, but Java runs all field
        // initializers before the constructor body, so the listener is already non-null here.
        mDialback.setOnClickListener(mDialbackOnclickListener);
    }

    private View.OnClickListener mDialbackOnclickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7960780192719739369L;

        @Override
        public void onClick(View v) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            mOnItemHandleListener.onUserInfoClick(mData, adapter.getIMUserInfo());
        }
    };

    /**
     * Unlike the text row, this has no revoked branch or send-status indicator, so every message
     * shows its avatar and bubble.
     */
    public void update(int position, MessageWrapper messageData, Set<MessageWrapper> mAppearTimes) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("update.(ILgi/a;Ljava/util/Set;)V", this, new Integer(position), messageData, mAppearTimes);
            return;
        }
        update(position);
        this.mData = messageData;
        if (mAppearTimes.contains(messageData)) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils2.formatDayOrTime(messageData.getTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }

        // showName is true exactly while UserInfoLoader is not ready. It goes to displayAvatar
        // with the sender account.
        boolean showName = !UserInfoLoader.getInstance().isReady();
        String account = messageData.getFromAccount();
        boolean isTarget = messageData.isTargetRole();
        displayAvatar(messageData, showName, account);
        // Messages from the other side sit on the left with the left background, and the user's
        // own sit on the right. Both branches set gravity and background, so a reused row keeps
        // neither from its previous message.
        if (isTarget) {
            mMessageContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mMessagePanel.setBackgroundResource(R.drawable.im_content_fill_pading_item_bg_left);
        } else {
            mMessageContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            mMessagePanel.setBackgroundResource(R.drawable.im_content_fill_pading_item_bg_right);
        }

        mMessage.setText(messageData.getDisplayText());

        // Tracked on the whole container, not just the text, and the attachment must be a
        // SyveroAttachment for the cast to succeed.
        ImTracker.trackCardEvent(mMessageContainer,
                "o_bb_message_M4_app",
                "L9",
                messageData.getConversationId().toString(),
                messageData.getMessage().getSessionId(),
                false, "\u672a\u63a5\u7535\u8bdd",
                "",
                ((SyveroAttachment)messageData.getMessage().getAttachment()).getCardType(),
                "",
                "");

    }
}
