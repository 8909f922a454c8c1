/*
 * Binds one chat message whose attachment carries an image, an optional button caption and a jump
 * URL, and sends analytics events for it. The constructor looks up the views and attaches click
 * listeners once. Each update call then stores the message, shows the time, avatar and alignment,
 * shows the send status for own messages, and fills in the image and caption from the attachment.
 * The click listeners read mData and jumpUrl when a click happens, so they act on whichever
 * message was bound last. The static log method builds the tracking payload for both the click and
 * the exposure events.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.SyveroImageTextAttachment;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.ochatsdk.ui.widget.MessageStatusView;
import com.syvero.tav.uelog.TAVOpenApi;

import im.account.UserInfoLoader;

import app.fenvatra.ImTracker;
import app.fenvatra.MessageStatusHelper;
import unnamed.DensityUtils2;
import app.fenvatra.DateUtils2;

import app.message.MessageWrapper;

import java.util.Set;

import org.json.JSONObject;

public class ImageTextVH extends IMBaseVH {

    /**
     * This is set on every update and read by the portrait and send-failure listeners when they
     * are clicked.
     */
    private MessageWrapper mData;
    private MessageFragment.MessageActionListener mOnItemHandleListener;

    private MessageStatusView mMessageStatusView;
    private MessageStatusHelper messageStatusViewControler;

    /**
     * This listener hands the currently bound message to onMessageForward.
     */
    private View.OnClickListener mPortraitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mOnItemHandleListener.onMessageForward(mData);
        }
    };

    /**
     * The status helper receives this listener only for failed outgoing messages, and it passes
     * the message to onMessageForward2.
     */
    private View.OnClickListener mSendFailedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mOnItemHandleListener.onMessageForward2(mData);
        }
    };


    private View mMessagePanel;

    private TextView buttonText;

    /**
     * This is copied from the attachment during update and read only when the panel is clicked.
     */
    private String jumpUrl;

    private ImageView imageView;

    /**
     * A click on the panel passes jumpUrl to onTextLongPress and then logs the event with b set to
     * true, so the log type is "click".
     */
    private View.OnClickListener mOnImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mOnItemHandleListener.onTextLongPress(jumpUrl);
            log(view, "c_bnb_inn_IM_ops_app", true);
        }
    };

    private MessageAdapter mMessageAdapter;
    public ImageTextVH(Context context, MessageAdapter messageAdapter, MessageFragment.MessageActionListener onItemHandleListener, long otherSideUserId, View v) {
        super(messageAdapter, v);
        mOnItemHandleListener = onItemHandleListener;
        mMessageAdapter = messageAdapter;
        initPortrail(v);
        mMessageContainer = (LinearLayout) v.findViewById(R.id.messageContainer);
        imageView = (ImageView) v.findViewById(R.id.im_image_text_imageView);
        buttonText = (TextView)v.findViewById(R.id.im_image_text_button);
        mMessagePanel = v.findViewById(R.id.messagePanel);
        mPortraitLeft.setOnClickListener(mPortraitClickListener);
        mPortraitRight.setOnClickListener(mPortraitClickListener);

        mMessagePanel.setOnClickListener(mOnImageClickListener);
        mMessageStatusView = (MessageStatusView) v.findViewById(R.id.messageStatus);
        // The helper is built once with the adapter's isSaleChannelUser flag, so that flag is
        // fixed for the life of this holder.
        messageStatusViewControler = new MessageStatusHelper(mMessageAdapter.isSaleChannelUser(), mMessageStatusView);
    }

    @Override
    public void update(int position, MessageWrapper message, Set<MessageWrapper> displayTimeMessages) {
        // The base class update runs first, and only then are the message's own fields applied.
        update(position);
        mData = message;

        // The time label appears only for messages in the displayTimeMessages set and is GONE
        // otherwise.
        if (displayTimeMessages.contains(message)) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils2.formatRelativeTime(message.getTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }
        // The status view is hidden first and shown again only in the branch for the user's own
        // messages.
        messageStatusViewControler.hide();

        // This flag is true while UserInfoLoader is not ready, and it is passed on to
        // displayAvatar.
        boolean google = !UserInfoLoader.getInstance().isReady();

        String fromAccout = message.getFromAccount();

        boolean isOtherSide = message.isTargetRole();

        displayAvatar(message, google, fromAccout);

        if (isOtherSide) {
            mMessageContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mMessagePanel.setBackgroundResource(R.drawable.im_msg_left_bg);
        } else {
            messageStatusViewControler.show();

            mMessagePanel.setBackgroundResource(R.drawable.im_msg_left_bg);

            if (!message.isTargetRole())
                switch (message.getStatus()) {
                    case sending:
                        messageStatusViewControler.markSending();
                        break;
                    case fail:
                        messageStatusViewControler.markSendFailed(mSendFailedClickListener);
                        break;
                    case success:
                    case unread:
                        messageStatusViewControler.markUnread();
                        break;
                    case read:
                        messageStatusViewControler.markRead();
                        break;
                    default:
                        break;
                }

            mMessageContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        MsgAttachment msgAttachment = message.getMessage().getAttachment();

        // When the attachment is null or of another type, update returns before the caption,
        // jumpUrl, image and exposure log are touched.
        if (msgAttachment == null){
            return;
        }

        if (!(msgAttachment instanceof SyveroImageTextAttachment)){
            return;
        }
        SyveroImageTextAttachment imageAttachment = ((SyveroImageTextAttachment)message.getMessage().getAttachment());
        if (TextUtils.isEmpty(imageAttachment.getText())) {
            buttonText.setVisibility(View.GONE);
        }else {
            buttonText.setVisibility(View.VISIBLE);
            buttonText.setText(imageAttachment.getText());
        }

        jumpUrl = imageAttachment.getJumpUrl();

        String imageUrl = imageAttachment.getImageUrl();
        // When the URL is empty, no load is started and imageView is left as it was.
        if (!TextUtils.isEmpty(imageUrl)) {
            showSyveroIMImage(imageUrl, imageAttachment.getWidth(), imageAttachment.getHeight(), imageAttachment.getScale());
        }
        // The exposure event fires on every bind that reaches this point, with b set to false.
        log(mMessagePanel, "o_bnb_inn_IM_module_app", false);
    }

    /**
     * For example, width 300, height 150 and scale 2 give a width of dpToPx(218) and a height of
     * dpToPx(218)*150/300. With scale 1, width 30 and height 60, the raw 30 is used and is then
     * raised to dpToPx(50), so the height becomes dpToPx(50)*60/30.
     */
    private void showSyveroIMImage(String imageUrl, int width, int height, int scale) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);



        int dealWidth = 0;
        // When scale is below 2, width is used as given with no dpToPx conversion. Otherwise it
        // goes through dpToPx and is capped at 218 before conversion.
        if (scale < 2){
            dealWidth = width;
        }else {
            if (width >= 218){
                dealWidth = DensityUtils2.dpToPx(218.0F);
            }else {
                dealWidth = DensityUtils2.dpToPx(width);
            }
        }
        // Any width at or below dpToPx(50) is raised to that floor.
        if (dealWidth <= DensityUtils2.dpToPx(50.0F)){
            dealWidth = DensityUtils2.dpToPx(50.0F);
        }
        // Height follows the original aspect ratio
        int dealHeight = width > 0 ? dealWidth * height / width : LinearLayout.LayoutParams.WRAP_CONTENT;

        llp.width = dealWidth;
        llp.height = dealHeight;
        // FIT_XY stretches the image to fill the computed box.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(llp);

        ImageEngine.load(imageUrl).placeholder(R.drawable.default_unit_big).into(imageView);

    }

    /**
     * The key, the hotel id from ImTracker and a fixed module id and name are sent together. Any
     * exception thrown while building or sending the payload is printed and swallowed.
     */
    public static void log(View view, String key, boolean b) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("hotelId", ImTracker.getHotelId());
            jsonObject.put("module_id", "M3");
            jsonObject.put("module_name", "咨询房东");
            TAVOpenApi.manualStatistics(view, b ? "click" : "exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
