/*
 * Binds one chat message that carries a house card attachment to its row. The constructor finds
 * the row's views and attaches the listeners, and update fills those views for a given
 * MessageWrapper. update first sets the time label, the avatar and the side, plus the delivery
 * status for the user's own messages. It then reads the HouseCardAttachment for the image, title,
 * description, stay dates and sale channel, and ends by reporting a card event to ImTracker. Every
 * listener reads mData, which update sets, so a tap or long press acts on the message bound last.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.config.ChannelNames;
import com.syvero.messagemodule.im.nimmessage.HouseCardAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.ochatsdk.ui.widget.MessageStatusView;
import unnamed.StringUtils2;

import im.account.UserInfoLoader;

import app.fenvatra.MessageStatusHelper;
import app.fenvatra.DateUtils2;
import app.fenvatra.ImTracker;

import app.message.MessageWrapper;

import java.util.Set;

public class HouseCardVH extends IMBaseVH {

    // Static Fields
    public static final long serialVersionUID = 7205577469050825924L;

    // Public Fields
    public static transient volatile FlashChange $flashChange;

    // Private Fields
    private View mMessagePanel;
    private ImageView mImg;
    private TextView mTitle;
    private TextView mDate;
    private TextView mInfo;
    private TextView mSaleChannel;
    private View mLine;
    private MessageFragment.MessageActionListener mOnItemHandleListener;
    private MessageAdapter mMessageAdapter;
    private MessageStatusView mMessageStatusView;
    /**
     * Drives mMessageStatusView. It is created once in the constructor with the adapter's
     * sale-channel flag, so that flag is read only when the holder is built.
     */
    private MessageStatusHelper messageStatusViewControler;
    /**
     * Message from the latest update. It is null until the first bind, so any listener below fired
     * before then passes null to the action listener.
     */
    private MessageWrapper mData;
    /**
     * A tap on the message panel calls onMessageCopy with the currently bound mData.
     */
    private View.OnClickListener mHouseCardClickListener = new View.OnClickListener() {
        public static final long serialVersionUID = -3654884898966356986L;
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onClick(View v) {
            // When a FlashChange is installed in $flashChange, the call is handed to it by method
            // signature with its arguments, and the body below does not run.
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            // TASMDispatcher receives this listener, the view and a descriptor of the interface
            // method before the action runs.
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            mOnItemHandleListener.onMessageCopy(mData);
        }
    };
    /**
     * A long press on the message panel calls onMessageDelete with mData.
     */
    private View.OnLongClickListener mHouseCardLongClickListener = new View.OnLongClickListener() {
        public static final long serialVersionUID = -3124946357077027743L;
        public static transient volatile FlashChange $flashChange;

        @Override
        public boolean onLongClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Boolean) change._access$dispatch("onLongClick.(Landroid/view/View;)Z", new Object[]{this, v})).booleanValue();
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnLongClickListener|onLongClick|[android.view.View]|boolean|1");
            mOnItemHandleListener.onMessageDelete(mData);
            // Returning true marks the long press as consumed, so Android does not also deliver it
            // to the panel's click listener as a tap.
            return true;
        }
    };
    /**
     * Shared by the left and right portraits; a tap on either forwards mData through
     * onMessageForward.
     */
    private View.OnClickListener mPortraitClickListener = new View.OnClickListener() {
        public static final long serialVersionUID = -8601223476561083594L;
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            mOnItemHandleListener.onMessageForward(mData);
        }
    };
    /**
     * Handed to markSendFailed in update for failed outgoing messages; a tap calls
     * onMessageForward2 with mData.
     */
    private View.OnClickListener mSendFailedClickListener = new View.OnClickListener() {
        public static final long serialVersionUID = 7473767137735350030L;
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            mOnItemHandleListener.onMessageForward2(mData);
        }
    };

    // Constructors
    public HouseCardVH(MessageAdapter adapter, MessageFragment.MessageActionListener onItemHandleListener, View itemView) {
        super(adapter, itemView);
        mOnItemHandleListener = onItemHandleListener;
        mMessageAdapter = adapter;

        initPortrail(itemView);
        mPortraitLeft.setOnClickListener(mPortraitClickListener);
        mPortraitRight.setOnClickListener(mPortraitClickListener);
        // The cast requires messageContainer in the layout to be a LinearLayout, because update
        // calls setGravity on it.
        mMessageContainer = (LinearLayout) itemView.findViewById(R.id.messageContainer);

        mMessagePanel = itemView.findViewById(R.id.messagePanel);
        mMessagePanel.setOnClickListener(mHouseCardClickListener);
        mMessagePanel.setOnLongClickListener(mHouseCardLongClickListener);
        mImg = itemView.findViewById(R.id.img);
        mTitle = itemView.findViewById(R.id.title);
        mDate = itemView.findViewById(R.id.date);
        mInfo = itemView.findViewById(R.id.info);
        mLine = itemView.findViewById(R.id.bottom_line);
        mSaleChannel = itemView.findViewById(R.id.saleChannel);
        mMessageStatusView = itemView.findViewById(R.id.messageStatus);
        // The helper is built only after mMessageStatusView has been found, because it receives
        // that view.
        messageStatusViewControler = new MessageStatusHelper(mMessageAdapter.isSaleChannelUser(), mMessageStatusView);
    }

    // Public Methods
    public void update(int position, MessageWrapper data, Set<MessageWrapper> showTimes) {
        // With $flashChange set, the whole bind goes through it with the position boxed into the
        // argument array, and nothing below runs.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("update.(ILgi/a;Ljava/util/Set;)V", new Object[]{this, new Integer(position), data, showTimes});
            return;
        }

        update(position);
        this.mData = data;
        // Only messages contained in showTimes get the relative time label. Others hide it with
        // GONE, so the row takes no space for it.
        if (showTimes.contains(data)) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils2.formatRelativeTime(data.getTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }

        // The status is reset to hidden on every bind, so a status left by an earlier update on
        // this holder does not stay on an incoming message. Only the outgoing branch shows it
        // again.
        messageStatusViewControler.hide();

        // checkUserInfo is true while UserInfoLoader is not yet ready. It is passed to
        // displayAvatar together with the sender's account id.
        boolean checkUserInfo = !UserInfoLoader.getInstance().isReady();
        String accountId = data.getFromAccount();
        boolean isTargetRole = data.isTargetRole();
        displayAvatar(data, checkUserInfo, accountId);

        // Target-role (incoming) messages sit on the left with no status. The user's own messages
        // sit on the right with a status. Both sides use the same card background here.
        if (isTargetRole) {
            mMessageContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            mMessagePanel.setBackgroundResource(R.drawable.im_msg_house_card_bg);
        } else {
            messageStatusViewControler.show();
            if (!data.isTargetRole()) {
                // success and unread both show the unread mark. fail gives the helper
                // mSendFailedClickListener, so tapping the status acts on this message. Any other
                // status sets no mark.
                switch (data.getStatus()) {
                    case sending:
                        messageStatusViewControler.markSending();
                        break;
                    case success:
                    case unread:
                        messageStatusViewControler.markUnread();
                        break;
                    case fail:
                        messageStatusViewControler.markSendFailed(mSendFailedClickListener);
                        break;
                    case read:
                        messageStatusViewControler.markRead();
                        break;
                    default:
                        break;
                }
            }
            mMessageContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mMessagePanel.setBackgroundResource(R.drawable.im_msg_house_card_bg);
        }

        IMMessage message = data.getMessage();
        // If the message is missing, or its attachment is absent or of another type, update stops
        // here. Side and avatar are already set, but the image, title, dates and channel keep
        // whatever an earlier update put in them.
        if (message == null) {
            return;
        }
        final MsgAttachment attachment = message.getAttachment();
        if (!(attachment instanceof HouseCardAttachment)) {
            return;
        }

        final HouseCardAttachment houseCardAttachment = (HouseCardAttachment) attachment;

        // default_unit_big is handed to ImageEngine as the fallback drawable for the card picture.
        ImageEngine.loadInto(houseCardAttachment.getImageUrl(), mImg, R.drawable.default_unit_big);
        mTitle.setText(houseCardAttachment.getTitle());
        mInfo.setText(houseCardAttachment.getDescribe());

        // Stay dates come from the checkinDate/checkoutDate pair when both are non-empty, then
        // from the checkIn/checkOut pair, and otherwise the field is cleared. For example,
        // checkinDate set with an empty checkoutDate, and both checkIn and checkOut set, uses the
        // second pair. A parse or format failure in either branch clears the field instead of
        // leaving update.
        if (!TextUtils.isEmpty(houseCardAttachment.getCheckinDate()) && !TextUtils.isEmpty(houseCardAttachment.getCheckoutDate())) {
            try {
                mDate.setText(DateUtils2.formatDateRange(DateUtils2.parseDefaultDate(houseCardAttachment.getCheckinDate()), DateUtils2.parseDefaultDate(houseCardAttachment.getCheckoutDate())));
            } catch (Exception e) {
                mDate.setText("");
            }
        } else if (!TextUtils.isEmpty(houseCardAttachment.getCheckIn()) && !TextUtils.isEmpty(houseCardAttachment.getCheckOut())) {
            try {
                mDate.setText(DateUtils2.formatDateRange(DateUtils2.parseDefaultDate(houseCardAttachment.getCheckIn()), DateUtils2.parseDefaultDate(houseCardAttachment.getCheckOut())));
            } catch (Exception e) {
                e.printStackTrace();
                mDate.setText("");
            }
        } else {
            mDate.setText("");
        }

        // With no sale channel, both the channel label and mLine are hidden.
        if (StringUtils2.isEmpty(houseCardAttachment.getSaleChannel())) {
            mSaleChannel.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else {
            mSaleChannel.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            // The channel code is looked up in ChannelNames.channelNames for a display name. A
            // code missing from the map is shown as the raw code.
            String channel = ChannelNames.channelNames.get(houseCardAttachment.getSaleChannel());
            if (channel == null) {
                channel = houseCardAttachment.getSaleChannel();
            }
            mSaleChannel.setText(channel);
        }

        // Reports the card with the container view, the conversation and session ids, the unit URL
        // and the card type. getConversationId() must be non-null here, because toString is called
        // on it.
        ImTracker.trackCardEvent(mMessageContainer,
                "o_bb_message_M4_app",
                "L1",
                data.getConversationId().toString(),
                data.getMessage().getSessionId(),
                false,
                "房屋卡片",
                houseCardAttachment.getUnitUrl(),
                houseCardAttachment.getCardType(),
                "",
                ""
        );
    }
}
