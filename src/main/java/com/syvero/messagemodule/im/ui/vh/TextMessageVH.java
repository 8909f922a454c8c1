/*
 * Binds a text chat row that shows either the message bubble or, when the message was revoked,
 * only a revoke tip. The constructor looks up the views once and attaches the listeners. update
 * then fills them for one message and stores it in mData, and the click and long-click listeners
 * read mData when they fire, so they act on the message bound last. Incoming messages sit on the
 * left with no status. Outgoing ones sit on the right with a send-status indicator driven by
 * MessageStatusHelper. Each visibility set in one branch is reset in the other, since the same row
 * is reused for revoked and normal messages.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.SyveroAttachment;
import com.syvero.messagemodule.im.syvero.MsgStatusEnum;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.ochatsdk.ui.widget.MessageStatusView;

import im.account.UserInfoLoader;

import app.fenvatra.ImTracker;
import app.fenvatra.MessageStatusHelper;
import app.fenvatra.DateUtils2;

import app.message.MessageWrapper;

import java.util.Set;

/**
 * 文字消息
 *
 */
public class TextMessageVH extends IMBaseVH {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2836125897884209714L;
    /**
     * Drives mMessageStatusView. update hides it for every message and shows it again only for
     * outgoing, non-revoked ones.
     */
    private MessageStatusHelper messageStatusViewControler;
    private View mMessagePanel;
    private TextView mMessage;
    private MessageWrapper mData;
    private Resources mRes;// getResources
    /**
     * Shared by the bubble panel and the text view, so a long press on either reports the bound
     * message together with the panel. Returning true consumes the event, so no plain click
     * follows it.
     */
    private View.OnLongClickListener mMessageLongClickListener = new View.OnLongClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 923362562103831542L;

        @Override
        public boolean onLongClick(View v) {
            if ($flashChange != null) {
                return (boolean)$flashChange._access$dispatch("onLongClick.(Landroid/view/View;)Z", this, v);
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnLongClickListener|onLongClick|[android.view.View]|boolean|1");
            mOnItemHandleListener.onMessageViewClick(mData, mMessagePanel);
            return true;
        }
    };
    /**
     * Attached to both avatars, so tapping either side passes the bound message to
     * onMessageForward.
     */
    private View.OnClickListener mPortraitClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4341368484614875005L;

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

    /**
     * Passed to markSendFailed only for outgoing messages in the fail state. A tap sends the bound
     * message to onMessageForward2.
     */
    private View.OnClickListener mSendFailedClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4808184349756459189L;

        @Override
        public void onClick(View v) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            mOnItemHandleListener.onMessageForward2(mData);
        }
    };
    private MessageFragment.MessageActionListener mOnItemHandleListener;

    private MessageStatusView mMessageStatusView;// 消息发送状态view

    private TextView mRevokeText;// 消息撤回text
    private TextView mReEditText;// 重新编辑
    private View revokeView;

    /**
     * initPortrail is called before any listener is attached to mPortraitLeft and mPortraitRight,
     * which this class never assigns itself. mAdapter and mMessageContainer are also inherited
     * fields set here.
     */
    public TextMessageVH(MessageAdapter adapter, MessageFragment.MessageActionListener itemHandleListener, View itemView) {
        super(adapter, itemView);
        this.mRes = itemView.getResources();
        this.mAdapter = adapter;
        this.mOnItemHandleListener = itemHandleListener;
        initPortrail(itemView);
        mPortraitLeft.setOnClickListener(mPortraitClickListener);
        mPortraitRight.setOnClickListener(mPortraitClickListener);
        mMessageContainer = (LinearLayout)itemView.findViewById(R.id.messageContainer);
        mMessagePanel = itemView.findViewById(R.id.messagePanel);
        mMessagePanel.setOnLongClickListener(mMessageLongClickListener);
        mMessage = (TextView)itemView.findViewById(R.id.message);
        mMessage.setOnLongClickListener(mMessageLongClickListener);
        mMessageStatusView = (MessageStatusView)itemView.findViewById(R.id.messageStatus);
        // The helper is built once per row with the adapter's isSaleChannelUser flag, so that flag
        // is read when the row is constructed, not on each update.
        messageStatusViewControler = new MessageStatusHelper(adapter.isSaleChannelUser(), mMessageStatusView);
        revokeView = itemView.findViewById(R.id.im_view_revoke);
        mRevokeText = (TextView)itemView.findViewById(R.id.im_revoke_text);
        mReEditText = (TextView)itemView.findViewById(R.id.im_revoke_edit_text);
    }

    public void update(int position, MessageWrapper messageData, Set<MessageWrapper> mAppearTimes) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("update.(ILgi/a;Ljava/util/Set;)V", this, new Integer(position), messageData, mAppearTimes);
            return;
        }

        update(position);
        this.mData = messageData;

        // Only messages in mAppearTimes get a time header; the revoked branch below may hide it
        // again.
        if (mAppearTimes.contains(messageData)) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils2.formatDayOrTime(messageData.getTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }

        // Hidden up front so a reused row never keeps the status of its previous message. Only the
        // outgoing branch below shows it again.
        messageStatusViewControler.hide();

        /**
         * 消息如果被撤销了，则只显示一个tip，而不显示正常消息
         */
        if (messageData.getMessage().isRevoked()) {
            // The time header is hidden here even if the set asked for it, because a revoked
            // message shows only the tip.
            mMessageContainer.setVisibility(View.GONE);
            mPortraitLeft.setVisibility(View.GONE);
            mPortraitRight.setVisibility(View.GONE);
            mTime.setVisibility(View.GONE);
            portraitRightName.setVisibility(View.GONE);
            revokeView.setVisibility(View.VISIBLE);

            // The tip text depends on whether the other side or the user revoked the message.
            mRevokeText.setText(messageData.isTargetRole() ? "\u5bf9\u65b9\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f" : "\u4f60\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f");

            // The re-edit link shows only when isManual is true. A new click listener is attached
            // on every revoked bind, and it sends the bound message to onMessageClick.
            mReEditText.setVisibility(messageData.getMessage().isManual() ? View.VISIBLE : View.GONE);

            mReEditText.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6170792064300658911L;

                @Override
                public void onClick(View v) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    mOnItemHandleListener.onMessageClick(mData);
                }
            });

            // Returning here skips the avatar, bubble, text and tracking work, so revoked messages
            // report no card event.
            return;
        }

        // Undoes the revoked layout in case this row last showed a revoked message.
        mMessageContainer.setVisibility(View.VISIBLE);
        mPortraitLeft.setVisibility(View.VISIBLE);
        mPortraitRight.setVisibility(View.VISIBLE);
        portraitRightName.setVisibility(View.VISIBLE);
        revokeView.setVisibility(View.GONE);

        // showName is true exactly while UserInfoLoader is not ready. displayAvatar receives it
        // along with the sender account.
        boolean showName = !UserInfoLoader.getInstance().isReady();
        String account = messageData.getFromAccount();
        boolean isTarget = messageData.isTargetRole();

        displayAvatar(messageData, showName, account);

        if (isTarget) {
            mMessageContainer.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT);
            mMessagePanel.setBackgroundResource(R.drawable.im_msg_left_bg);

        } else {
            messageStatusViewControler.show();
            mMessageContainer.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.RIGHT);
            Drawable bg = mRes.getDrawable(R.drawable.im_msg_right_bg);
            // 204 of 255 gives the outgoing bubble background about 80% opacity.
            bg.setAlpha(204);
            mMessagePanel.setBackground(bg);

            if (!messageData.isTargetRole()) {
                MsgStatusEnum status = messageData.getStatus();
                // unread and success both lead to markUnread, and a status not listed gets no mark
                // call. getStatus must not return null, because switching on a null enum throws
                // NullPointerException.
                switch (status) {
                    case unread:
                    case success:
                        messageStatusViewControler.markUnread();
                        break;
                    case sending:
                        messageStatusViewControler.markSending();
                        break;
                    case fail:
                        messageStatusViewControler.markSendFailed(mSendFailedClickListener);
                        break;
                    case read:
                        messageStatusViewControler.markRead();
                        break;
                }
            }

        }

        mMessage.setText(messageData.getDisplayText());
        // LinkMovementMethod lets link spans in the display text react to taps.
        mMessage.setMovementMethod(LinkMovementMethod.getInstance());

        // Assumes the attachment is a SyveroAttachment; any other type makes the cast throw after
        // the text has been set.
        ImTracker.trackCardEvent(mMessage,
                "o_bb_message_M4_app",
                "L0",
                messageData.getConversationId().toString(),
                messageData.getMessage().getSessionId(),
                false,
                "\u6587\u672c\u6d88\u606f",
                "",
                ((SyveroAttachment)messageData.getMessage().getAttachment()).getCardType(),
                "",
                "");
    }

}
