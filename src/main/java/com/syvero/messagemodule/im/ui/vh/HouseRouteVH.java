/*
 * Binds a chat message that carries a house route attachment to a row listing its route entries in
 * a nested RecyclerView. The constructor finds the views and sets up the list's layout manager and
 * divider once. update sets the time label, the avatar and the side, plus the delivery status for
 * the user's own messages. It then gives the list a new ImHouseWayAdapter built from the
 * attachment and reports a card event. The portrait and failed-send listeners act on mData, the
 * message from the latest update.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.HouseRouteAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.ui.adapter.ImHouseWayAdapter;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.messagemodule.im.ui.widget.DividerItemDecoration;
import com.syvero.ochatsdk.ui.widget.MessageStatusView;

import im.account.UserInfoLoader;

import app.fenvatra.MessageStatusHelper;
import app.fenvatra.DateUtils2;
import app.fenvatra.ImTracker;

import app.message.MessageWrapper;

import java.util.Set;

public class HouseRouteVH extends IMBaseVH {
    public static final long serialVersionUID = 1251900294335058955L;
    public static transient volatile FlashChange $flashChange;
    private View mMessagePanel;
    private RecyclerView mRecyclerView;
    private MessageFragment.MessageActionListener mOnItemHandleListener;
    private MessageAdapter mMessageAdapter;
    private MessageStatusView mMessageStatusView;
    private MessageStatusHelper messageStatusViewControler;
    private MessageWrapper mData;
    private long mHotelID;
    private View.OnClickListener mPortraitClickListener = new View.OnClickListener() {
        public static final long serialVersionUID = 8033348930561270928L;
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onClick(View v) {
            // A non-null $flashChange takes the click by method signature, and the rest of the
            // body is skipped.
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            // TASMDispatcher receives this listener, the view and a descriptor of the interface
            // method before the action runs.
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // A tap on either portrait forwards the bound message through onMessageForward.
            mOnItemHandleListener.onMessageForward(mData);
        }
    };
    private View.OnClickListener mSendFailedClickListener = new View.OnClickListener() {
        public static final long serialVersionUID = 8372484764217777564L;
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
            // This listener is reached only through markSendFailed in update; it forwards mData
            // through onMessageForward2.
            mOnItemHandleListener.onMessageForward2(mData);
        }
    };

    public HouseRouteVH(MessageAdapter adapter, MessageFragment.MessageActionListener onItemHandleListener, long hotelId, View itemView) {
        super(adapter, itemView);
        mMessageAdapter = adapter;
        mOnItemHandleListener = onItemHandleListener;
        mHotelID = hotelId;

        initPortrail(itemView);
        mMessageContainer = (LinearLayout) itemView.findViewById(R.id.messageContainer);
        mMessagePanel = itemView.findViewById(R.id.messagePanel);

        mRecyclerView = itemView.findViewById(R.id.recyclerView);
        // The layout manager and divider are set once here. Adding the decoration in update
        // instead would add another divider on every bind.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mRecyclerView.getContext(), 1));

        mPortraitLeft.setOnClickListener(mPortraitClickListener);
        mPortraitRight.setOnClickListener(mPortraitClickListener);
        mMessageStatusView = itemView.findViewById(R.id.messageStatus);
        // The adapter's sale-channel flag is read once, when the status helper is created.
        messageStatusViewControler = new MessageStatusHelper(mMessageAdapter.isSaleChannelUser(), mMessageStatusView);
    }

    public void update(int position, MessageWrapper data, Set<MessageWrapper> showTimes) {
        FlashChange change = $flashChange;
        if (change != null) {
            // With $flashChange set, the bind goes through it with the position boxed, and nothing
            // below runs.
            change._access$dispatch("update.(ILgi/a;Ljava/util/Set;)V", new Object[]{this, new Integer(position), data, showTimes});
            return;
        }

        update(position);
        this.mData = data;
        // The time label appears only for messages contained in showTimes; otherwise it is GONE.
        if (showTimes.contains(data)) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils2.formatRelativeTime(data.getTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }

        // The status is hidden on every bind and shown again only in the outgoing branch. This
        // keeps an incoming message from inheriting a status from an earlier bind of this holder.
        messageStatusViewControler.hide();

        boolean checkUserInfo = !UserInfoLoader.getInstance().isReady();
        String accountId = data.getFromAccount();
        boolean isTargetRole = data.isTargetRole();
        displayAvatar(data, checkUserInfo, accountId);

        // Each side has its own panel background: the left drawable for incoming messages, the
        // right one for the user's own.
        if (isTargetRole) {
            mMessageContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            mMessagePanel.setBackgroundResource(R.drawable.im_content_fill_all_item_bg_left);
        } else {
            messageStatusViewControler.show();
            if (!data.isTargetRole()) {
                // success and unread share the unread mark, fail passes mSendFailedClickListener
                // to the helper, and other statuses set no mark.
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
            mMessagePanel.setBackgroundResource(R.drawable.im_content_fill_all_item_bg_right);
        }

        IMMessage message = data.getMessage();
        // Without a message or a HouseRouteAttachment, update returns here. The list keeps any
        // adapter set by an earlier update.
        if (message == null) {
            return;
        }

        MsgAttachment attachment = message.getAttachment();
        if (!(attachment instanceof HouseRouteAttachment)) {
            return;
        }
        final HouseRouteAttachment houseRouteAttachment = (HouseRouteAttachment) attachment;
        // A fresh adapter is set on every bind with the attachment's house ways and card type. It
        // gets the same MessageActionListener, so actions inside the list reach the same listener
        // as this row.
        mRecyclerView.setAdapter(new ImHouseWayAdapter(mOnItemHandleListener, houseRouteAttachment.getHouseWays(), houseRouteAttachment.getCardType()));

        // Uses the L10 tag and passes an empty string where the house card passes its unit URL.
        // getConversationId() must be non-null for toString.
        ImTracker.trackCardEvent(mMessageContainer,
                "o_bb_message_M4_app",
                "L10",
                data.getConversationId().toString(),
                data.getMessage().getSessionId(),
                false,
                "房屋路线",
                "",
                houseRouteAttachment.getCardType(),
                "",
                ""
        );
    }
}
