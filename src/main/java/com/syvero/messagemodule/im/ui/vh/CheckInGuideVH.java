/*
 * Binds a check-in guide card message into a chat list row: the constructor looks up the card
 * views and wires click handlers once, and each update call fills the row from a MessageWrapper.
 * update sets the time label, avatar and left or right layout, then, if the wrapped message
 * carries a CheckInGuideAttachment, loads the house image, title and text and records a card
 * tracking event. The click listeners read the messageWrapper field when tapped, so they act on
 * the message bound last and hand it to the MessageActionListener.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.CheckInGuideAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.ochatsdk.ui.widget.MessageStatusView;

import im.account.UserInfoLoader;

import app.fenvatra.DateUtils2;
import app.fenvatra.ImTracker;
import app.fenvatra.MessageStatusHelper;

import app.message.MessageWrapper;

import java.util.Set;

/**
 * 入住引导卡片
 *
 */

public class CheckInGuideVH extends IMBaseVH {

    public CheckInGuideVH(MessageAdapter mAdapter, MessageFragment.MessageActionListener onMessageItemHandleListener, View itemView) {
        super(mAdapter, itemView);

        // Assigned before initView, because initView reads messageAdapter to build the status
        // helper.
        this.messageAdapter = mAdapter;
        this.onMessageItemHandleListener = onMessageItemHandleListener;
        // initView must run before registerEvent, which sets a listener on mMessageContainer found
        // in initView; the listener fields already hold their objects because field initializers
        // run before this constructor body.
        initView();
        registerEvent();
    }

    private void initView() {
        initPortrail(itemView);
        tvTitle = itemView.findViewById(R.id.im_message_item_check_in_guide_tv_title);
        mMessageContainer = itemView.findViewById(R.id.im_message_item_check_in_guide_ll_message_container);
        llPanelContainer = itemView.findViewById(R.id.im_message_item_check_in_guide_ll_panel_container);
        ivHouseImage = itemView.findViewById(R.id.im_message_item_check_in_guide_iv_house_image);
        tvHouseInfo = itemView.findViewById(R.id.im_message_item_check_in_guide_tv_content);
        checkInStatusView = itemView.findViewById(R.id.im_message_item_check_in_guide_ll_state);
        // Built once per holder with the sale-channel flag as it stands at construction; the
        // helper receives a plain boolean, so a later change of that flag does not reach this
        // holder.
        messageStatusViewControler = new MessageStatusHelper(messageAdapter.isSaleChannelUser(), checkInStatusView);
    }

    private void registerEvent() {
        mPortraitLeft.setOnClickListener(avatarClickListener);
        mPortraitRight.setOnClickListener(avatarClickListener);
        mMessageContainer.setOnClickListener(itemClickListener);
    }

    @Override
    public void update(final int position, final MessageWrapper messageWrapper, Set<MessageWrapper> timeDisplaySet) {
        // Passes the position to the base class first, then stores the wrapper that the click
        // listeners read.
        update(position);

        this.messageWrapper = messageWrapper;

        // The label is visible only for messages in timeDisplaySet, but its text is set on every
        // bind, so it always matches the current message when shown.
        mTime.setVisibility(timeDisplaySet.contains(messageWrapper) ? View.VISIBLE : View.GONE);
        mTime.setText(DateUtils2.formatRelativeTime(messageWrapper.getTime()));

        // Hidden on every bind so a recycled row does not keep a status from an earlier message;
        // only the right-side path shows it again.
        messageStatusViewControler.hide();

        // True while the user info loader is not ready; handed on to the avatar and side methods.
        boolean needRefresh = !UserInfoLoader.getInstance().isReady();
        String fromAccount = messageWrapper.getFromAccount();
        boolean isLeftMessage = messageWrapper.isTargetRole();

        // 处理头像/昵称
        displayAvatar(messageWrapper, needRefresh, fromAccount);

        // isTargetRole picks the side: true puts the card on the left with no status, false on the
        // right with a send status.
        if (isLeftMessage) {
            setLeftDisplayMessage(messageWrapper, needRefresh, fromAccount);
        } else {
            setRightDisplayMessage(messageWrapper, needRefresh, fromAccount);
        }

        IMMessage nimMessage = messageWrapper.getMessage();
        // Without a message or a check-in guide attachment the method returns here, leaving image,
        // title and text as an earlier bind set them.
        if (nimMessage == null) {
            return;
        }
        MsgAttachment attachment = nimMessage.getAttachment();
        if (!(attachment instanceof CheckInGuideAttachment)) {
            return;
        }

        final CheckInGuideAttachment checkInGuideAttachment = (CheckInGuideAttachment) attachment;

        // Loads the house image with default_unit_big as the placeholder resource.
        ImageEngine.loadInto(checkInGuideAttachment.getImageUrl(), ivHouseImage, R.drawable.default_unit_big);

        tvTitle.setText(checkInGuideAttachment.getTitle());
        tvHouseInfo.setText(checkInGuideAttachment.getText());

        // Records a card event on every bind that reaches here, keyed by conversation id and
        // session id and carrying the jump URL, card type, title and text.
        ImTracker.trackCardEvent(mMessageContainer, "o_bb_message_M4_app", "L18", messageWrapper.getConversationId().toString(), messageWrapper.getMessage().getSessionId(), false, "图文跳转消息",
                checkInGuideAttachment.getJumpUrl(), checkInGuideAttachment.getCardType(), checkInGuideAttachment.getTitle(),
                checkInGuideAttachment.getText());
    }

    private void setLeftDisplayMessage(final MessageWrapper messageWrapper, boolean needRefresh, String fromAccount) {
        // Left rows get no status view, since update hid it before this call.
        mMessageContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        llPanelContainer.setBackgroundResource(R.drawable.im_msg_checkin_card_bg);
    }

    private void setRightDisplayMessage(final MessageWrapper messageWrapper, boolean needRefresh, String fromAccount) {

        messageStatusViewControler.show();
        // Only own messages get a status mark: success and unread both show as unread, fail shows
        // a failed mark whose tap goes to sendFailedClickListener, and any status not listed
        // leaves the shown view unmarked.
        if (!messageWrapper.isTargetRole()) {
            // 设置发送状态
            switch (messageWrapper.getStatus()) {
                case success:
                case unread:
                    messageStatusViewControler.markUnread();
                    break;
                case fail:
                    messageStatusViewControler.markSendFailed(sendFailedClickListener);
                    break;
                case read:
                    messageStatusViewControler.markRead();
                    break;
                case sending:
                    messageStatusViewControler.markSending();
                    break;
                default:
                    break;
            }
        }

        mMessageContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        llPanelContainer.setBackgroundResource(R.drawable.im_msg_checkin_card_bg);
    }


    /**
     * Message from the last update; null until the first update, and read by every click listener
     * below.
     */
    private MessageWrapper messageWrapper;

    private MessageAdapter messageAdapter;

    private MessageFragment.MessageActionListener onMessageItemHandleListener;

    private MessageStatusView checkInStatusView;

    private MessageStatusHelper messageStatusViewControler;

    private LinearLayout llPanelContainer;

    private ImageView ivHouseImage;

    private TextView tvHouseInfo;

    private TextView tvTitle;

    // 头像点击
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onMessageItemHandleListener.onMessageForward(messageWrapper);
        }
    };

    // 重发按钮
    private View.OnClickListener sendFailedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resend taps go to onMessageForward2 with the bound message.
            onMessageItemHandleListener.onMessageForward2(messageWrapper);
        }
    };

    // 消息点击
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onMessageItemHandleListener.onCheckInGuideClick(messageWrapper);
        }
    };

}
