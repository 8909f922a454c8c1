/*
 * Binds one red-packet chat message into a reused list row and sends its taps to the fragment's
 * action listener. The constructor looks up the views once and wires the click listeners. update
 * then rebinds the row for a message: target-role messages get the left layout, and all others get
 * the right layout with a delivery status. update also stores the message, the jump url, a router
 * model and the isToUseRedPack flag in fields, and the listeners read those fields when tapped, so
 * a tap acts on whatever the last bind stored.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.StringUtils2;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.cache.UserInfoCache;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.nimmessage.RedPackAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.ochatsdk.ui.widget.MessageStatusView;
import com.syvero.project.router.RouterModel;

import im.account.UserInfoLoader;

import app.fenvatra.ImTracker;
import app.fenvatra.DateUtils2;
import app.fenvatra.MessageStatusHelper;

import app.message.MessageWrapper;

import java.util.Set;

/**
 * 自定义消息 房东红包
 */
public class RedPackVH extends IMBaseVH {

    private LinearLayout llMessagePanelTop;
    private FrameLayout flMessagePanel;
    private TextView tvName, tvPromotionTitle, tvPromotionInfo, tvInOutDate, tvPromotionCount, tvMoneySymbol, tvRedStateBottom, tvRedState;

    private MessageStatusHelper messageStatusViewControler;
    private MessageFragment.MessageActionListener mOnItemHandleListener;
    private MessageAdapter mMessageAdapter;

    private long mHotelID; // 当前房东的hotelid

    /**
     * Last message passed to update; every click listener hands it to the action listener.
     */
    private MessageWrapper mData;
    private String mRedUserRule;
    private RouterModel mRouterModel;
    /**
     * True for target-role rows. It decides whether the bottom strip opens the router page, and a
     * panel tap passes it to onMessageStatusChanged.
     */
    private boolean isToUseRedPack;
    private MessageStatusView mMessageStatusView;
    /**
     * The bottom strip's layout text, read once at construction. Right-side rows overwrite the
     * strip with a "received your red packet" line, and left-side rows must put this text back.
     */
    private CharSequence mRedStateBottomText;

    public RedPackVH(MessageAdapter messageAdapter, MessageFragment.MessageActionListener mhandleListener, long hotelID, View v) {
        super(messageAdapter, v);
        mMessageAdapter = messageAdapter;
        mOnItemHandleListener = mhandleListener;
        this.mHotelID = hotelID;
        initPortrail(v);
        mMessageContainer = v.findViewById(R.id.messageContainer);
        flMessagePanel = v.findViewById(R.id.fl_messagePanel);
        llMessagePanelTop = v.findViewById(R.id.messagePanel_top);

        tvPromotionTitle = v.findViewById(R.id.tv_promotion_title);
        tvMoneySymbol = v.findViewById(R.id.tv_money_symbol);
        tvPromotionCount = v.findViewById(R.id.tv_promotion_count);
        tvName = v.findViewById(R.id.tv_name);
        tvPromotionInfo = v.findViewById(R.id.tv_promotion_info);
        tvInOutDate = v.findViewById(R.id.tv_in_out_date);
        tvRedState = v.findViewById(R.id.tv_red_state);
        tvRedStateBottom = v.findViewById(R.id.tv_red_state_bottom);
        mRedStateBottomText = tvRedStateBottom.getText();

        // The listener fields already hold their objects here. Instance initializers run after
        // super() and before the rest of this constructor, even though the fields are declared
        // further down.
        mPortraitLeft.setOnClickListener(mPortraitClickListener);
        mPortraitRight.setOnClickListener(mPortraitClickListener);
        tvRedStateBottom.setOnClickListener(redStateBottomListener);
        flMessagePanel.setOnClickListener(redUserRuleListener);


        mMessageStatusView = v.findViewById(R.id.messageStatus);
        // Built once with the adapter's sale-channel flag. update hides or shows it for each row.
        messageStatusViewControler = new MessageStatusHelper(messageAdapter.isSaleChannelUser(), mMessageStatusView);

    }

    /**
     * Rebinds this recycled holder to one message. Views whose field is empty, or whose amount is
     * not positive, are cleared, so no text carries over from the previous item.
     */
    public void update(int position, MessageWrapper item, Set<MessageWrapper> timedItems) {
        update(position);
        this.mData = item;
        if (timedItems.contains(item)) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils2.formatRelativeTime(item.getTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }
        // Hidden first so that a reused holder that showed a status for a right-side row shows
        // none for a left-side row. Only the right-side branch shows it again.
        messageStatusViewControler.hide();
        // Tells displayAvatar whether the user info loader is not yet ready.
        boolean isFresh = !UserInfoLoader.getInstance().isReady();
        String sessionId = item.getFromAccount();
        boolean isSelf = item.isTargetRole();
        displayAvatar(item, isFresh, sessionId);
        if (isSelf) {
            mMessageContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            flMessagePanel.setBackgroundResource(R.drawable.im_content_red_packet_item_bg_left);
            tvRedStateBottom.setText(mRedStateBottomText);
            isToUseRedPack = true;
        } else {
            // 普通消息状态
            messageStatusViewControler.show();
            if (!item.isTargetRole()) {
                // Maps the delivery status to the indicator. Both success and unread show the
                // unread mark, and a failed send gets a tap handler that calls onMessageForward2.
                switch (item.getStatus()) {
                    case sending:
                        messageStatusViewControler.markSending();
                        break;
                    case success:
                        messageStatusViewControler.markUnread();
                        break;
                    case fail:
                        messageStatusViewControler.markSendFailed(mSendFailedClickListener);
                        break;
                    case unread:
                        messageStatusViewControler.markUnread();
                        break;
                    case read:
                        messageStatusViewControler.markRead();
                        break;
                }
            }
            mMessageContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            flMessagePanel.setBackgroundResource(R.drawable.im_content_red_packet_item_bg_right);
            String fromAccount = item.getMessage().getSessionId();
            IMUserInfo imUserInfo = UserInfoCache.getInstance().getUserInfo(fromAccount, item.getConversationId());
            // Falls back to the raw session id when the cache has no user info. For account abc
            // the strip then reads "abc领取了你的红包".
            String name = imUserInfo != null ? imUserInfo.NickName : fromAccount;
            tvRedStateBottom.setText(name + "领取了你的红包");
            isToUseRedPack = false;


        }
        IMMessage message = item.getMessage();
        // Returning early here leaves the card fields, mRedUserRule and mRouterModel as the
        // previous bind left them.
        if (message == null) {
            return;
        }
        MsgAttachment baseAttachment = message.getAttachment();
        if (!(baseAttachment instanceof RedPackAttachment)) {
            return;
        }
        RedPackAttachment redPacketMessageBean = (RedPackAttachment) baseAttachment;
        String name = redPacketMessageBean.getTitle();
        String promotionInfo = redPacketMessageBean.getText();
        String promotionName = redPacketMessageBean.getDiscountTitle();
        String inOutDate = redPacketMessageBean.getDateRange();
        float promotionCount = redPacketMessageBean.getDiscountAmount();

        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        } else {
            tvName.setText("");
        }
        if (!TextUtils.isEmpty(promotionInfo)) {
            tvPromotionInfo.setText(promotionInfo);
        } else {
            tvPromotionInfo.setText("");
        }
        // Like the neighbouring fields, the title is written even when empty, so it never keeps
        // stale text.
        tvPromotionTitle.setText(promotionName);
        if (!TextUtils.isEmpty(inOutDate)) {
            tvInOutDate.setText(inOutDate);
        } else {
            tvInOutDate.setText("");
        }
        // An amount of zero or below clears the count. The value is formatted
        // with 0 decimals, so 12.6 displays as a whole number.
        if (promotionCount > 0) {
            tvPromotionCount.setText("" + StringUtils2.formatNumber(promotionCount, 0, false));
        } else {
            tvPromotionCount.setText("");
        }
        // An empty currency symbol falls back to ￥.
        tvMoneySymbol.setText(StringUtils2.isEmpty(redPacketMessageBean.getCurrencySymbol()) ? "￥" : redPacketMessageBean.getCurrencySymbol());

        mRedUserRule = redPacketMessageBean.getJumpUrl();

        // The router model is rebuilt only for left-side rows. Right-side rows keep an older one,
        // which redStateBottomListener never uses because it checks the same flag.
        if (isToUseRedPack) {
            mRouterModel = new RouterModel.RouterModelBuilder().setPage("landlordDetail").addParam("EXTRA_HOTEL_ID", redPacketMessageBean.getHotelId()).build();
        }

        // Logs a card exposure on every bind with the clicked flag false, passing the conversation
        // id, session id, jump url and card type.
        ImTracker.trackCardEvent(mMessageContainer, "o_bb_message_M4_app", "L15", item.getConversationId().toString(), item.getMessage().getSessionId(), false, "房东红包", redPacketMessageBean.getJumpUrl(), redPacketMessageBean.getCardType(),"","");
    }

    private View.OnClickListener mPortraitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on either portrait forwards the bound message through onMessageForward.
            mOnItemHandleListener.onMessageForward(mData);
        }
    };

    private View.OnClickListener redStateBottomListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on the bottom strip does nothing on right-side rows.
            if (isToUseRedPack) {
                mOnItemHandleListener.onRouterAction(mRouterModel, mData);
            }
        }
    };


    private View.OnClickListener redUserRuleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A panel tap hands the side flag and the attachment's jump url to the listener, which
            // decides what to do with them.
            mOnItemHandleListener.onMessageStatusChanged(isToUseRedPack, mRedUserRule, mData);
        }
    };

    private View.OnClickListener mSendFailedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mOnItemHandleListener.onMessageForward2(mData);
        }
    };
}
