/*
 * Binds a house-address message with a title and a preview image to a chat list item, on the left
 * for the other party and on the right for the user's own messages. The constructor looks up the
 * views and wires clicks. Portrait clicks go to onMessageForward, a tap on the content goes to
 * onMessageMark, and a tap on the failed-send marker goes to onMessageForward2, each with the
 * wrapper from the latest bind. update() sets the time header, avatar, alignment and delivery
 * status. It then loads the image from a local file or a URL and logs a display event.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.PositionAttachment;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.ochatsdk.ui.widget.MessageStatusView;

import app.fenvatra.DateUtils2;
import unnamed.DensityUtils2;
import app.fenvatra.ImTracker;
import app.fenvatra.MessageStatusHelper;

import app.message.MessageWrapper;

import im.account.UserInfoLoader;

import java.util.Set;

/**
 * 发送房屋地址消息
 */
public class PositonVH extends IMBaseVH {

    private TextView tv_address_detail;
    private ImageView iv_position;
    private LinearLayout llContent;

    private MessageFragment.MessageActionListener mOnItemHandleListener;

    private MessageWrapper mData;


    private long mHotelID;
    private Context context;
    private MessageStatusHelper messageStatusViewControler;
    private MessageStatusView mMessageStatusView;

    /**
     * Reads mData when clicked, so it always acts on the message bound most recently rather than
     * the one at construction.
     */
    private View.OnClickListener mPortraitClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            mOnItemHandleListener.onMessageForward(mData);
        }
    };
    private MessageAdapter mMessageAdapter;

    /**
     * The adapter is queried once here for the sale-channel flag that configures the status
     * helper; later changes to that flag are not picked up by this holder.
     */
    public PositonVH(Context context, MessageAdapter messageAdapter, MessageFragment.MessageActionListener onItemHandleListener, long mHotelID, View convertView) {
        super(messageAdapter, convertView);
        mOnItemHandleListener = onItemHandleListener;
        this.mHotelID = mHotelID;
        this.context = context;
        mMessageAdapter = messageAdapter;
        initPortrail(convertView);
        mMessageContainer = (LinearLayout) convertView.findViewById(R.id.messageContainer);
        iv_position = (ImageView) convertView.findViewById(R.id.iv_position);
        tv_address_detail = (TextView) convertView.findViewById(R.id.tv_address_detail);
        llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
        this.mPortraitLeft.setOnClickListener(mPortraitClickListener);
        this.mPortraitRight.setOnClickListener(mPortraitClickListener);
        this.llContent.setOnClickListener(mOnImageClickListener);
        mMessageStatusView = convertView.findViewById(R.id.messageStatus);
        this.messageStatusViewControler  = new MessageStatusHelper(mMessageAdapter.isSaleChannelUser(),mMessageStatusView);
    }


    private View.OnClickListener mOnImageClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            mOnItemHandleListener.onMessageMark(mData);
        }
    };
    private View.OnClickListener mSendFailedClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            mOnItemHandleListener.onMessageForward2(mData);
        }
    };

    public void update(int position, MessageWrapper data, Set<MessageWrapper> selectedItem) {
        update(position);
        mData = data;
        if (selectedItem.contains(data)) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils2.formatRelativeTime(data.getTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }

        // Hiding first matters because holders are recycled: messages from the other party never
        // call show(), so a status left over from an outgoing message would stay visible
        // otherwise.
        this.messageStatusViewControler.hide();
        // Until the user-info loader is ready, the avatar and nickname are displayed in hidden
        // mode.
        boolean hideNicknameAvatar = !UserInfoLoader.getInstance().isReady();
        String from = data.getFromAccount();
        boolean isTargetRole = data.isTargetRole();
        this.displayAvatar(data, hideNicknameAvatar, from);
        if (isTargetRole) {
            this.llContent.setBackgroundResource(R.drawable.im_msg_house_position_bg);
            this.mMessageContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            this.messageStatusViewControler.show();
            if (!data.isTargetRole()) {
                // unread and success both render as unread; only fail installs a click handler,
                // which retries through onMessageForward2.
                switch (data.getStatus()) {
                    case sending:
                        this.messageStatusViewControler.markSending();
                        break;
                    case unread:
                    case success:
                        this.messageStatusViewControler.markUnread();
                        break;
                    case read:
                        this.messageStatusViewControler.markRead();
                        break;
                    case fail:
                        this.messageStatusViewControler.markSendFailed(this.mSendFailedClickListener);
                        break;
                    default:
                        break;
                }
            }
            this.mMessageContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            this.llContent.setBackgroundResource(R.drawable.im_msg_house_position_bg);
        }
        // With no attachment or a different attachment type, the method stops before the title,
        // image and tracking, leaving those views as an earlier bind left them.
        MsgAttachment attachment = data.getMessage().getAttachment();
        if (attachment == null) return;
        if (!(attachment instanceof PositionAttachment)) return;
        tv_address_detail.setText(((PositionAttachment) attachment).getTitle());
        PositionAttachment positionAttachment = (PositionAttachment) data.getMessage().getAttachment();
        String path = positionAttachment.getImageUrl();



        String url = positionAttachment.getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            path = url;
        }
        if (TextUtils.isEmpty(path)) return;
        // The prefix test also matches https; any other non-empty path is decoded as a local file
        // on the calling thread.
        if (!path.startsWith("http")) {
            Bitmap bm = BitmapFactory.decodeFile(path);
            iv_position.setImageBitmap(bm);
        } else {
            ImageEngine.load(path).into(iv_position);
        }

        // Logged only when an image path exists, because the empty-path return above skips it, and
        // it repeats on every rebind.
        ImTracker.trackCardEvent(
                mMessageContainer,
                "o_bb_message_M4_app",
                "L8",
                data.getConversationId().toString(),
                data.getMessage().getSessionId(),
                false,
                "房屋位置",
                "",
                positionAttachment.getCardType(),
                "",
                ""
        );
    }


    /**
     * The smallest image edge is 23.75% of the screen width; on a 1080-pixel screen that is 256.5
     * pixels, which the cast truncates to 256.
     */
    public static int getImageMinEdge() {
        return (int) (DensityUtils2.screenWidth * 0.2375);
    }

    /**
     * The largest image edge is 51.5625% of the screen width; on a 1080-pixel screen that is
     * 556.875 pixels, which truncates to 556.
     */
    public static int getImageMaxEdge() {
        return (int) (DensityUtils2.screenWidth * 0.515625);
    }

}
