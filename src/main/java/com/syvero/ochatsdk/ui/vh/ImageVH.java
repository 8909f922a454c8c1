/*
 * Binds an image message row: an optional time label, side and bubble frame by direction, a
 * send-status indicator for outgoing messages, and the picture itself. The current message is kept
 * in a field, so the listeners created once in the constructor act on whichever message was bound
 * last. The picture comes from the message's local path when one is set, otherwise from the small
 * image URL. A source not starting with http is decoded from a file, an http one is loaded
 * asynchronously, and a message with neither shows a placeholder.
 */
package com.syvero.ochatsdk.ui.vh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.ochatsdk.ui.adapter.MessageAdapter;
import com.syvero.ochatsdk.ui.fragment.IMChatFragment;
import com.syvero.ochatsdk.ui.widget.MessageStatusView;
import com.syvero.messagemodule.im.ui.widget.photo.PhotoView;
import com.syvero.ochatsdk.wrapper.MessageWrapper;

import java.util.Set;

import unnamed.ImageLoader;
import unnamed.LogUtil;
import unnamed.MessageStatusController;
import unnamed.R;
import unnamed.DateUtil;

@NBSInstrumented
public class ImageVH extends IMBaseVH {
    private TextView timeView;
    private LinearLayout messageContainer;
    private View messagePanel;
    private PhotoView imageView;

    /**
     * Overlay carrying the bubble background over the picture; it is the view that receives the
     * tap that opens the image.
     */
    private ImageView foreground;

    private MessageStatusView statusView;
    private MessageStatusController statusController;

    private MessageWrapper message;
    private IMChatFragment.MessageActionListener callback;

    private Context context;
    private MessageAdapter adapter2;


    /**
     * Attached to the failed-status indicator; it hands the current message to the callback's
     * onDeleteRequested.
     */
    private View.OnClickListener resendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            callback.onDeleteRequested(message);
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Passes the current message and the PhotoView's info to the callback's onImageClick.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            callback.onImageClick(message, imageView.getInfo());
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public ImageVH(Context context, MessageAdapter adapter, IMChatFragment.MessageActionListener callback, View itemView) {
        super(adapter, itemView);
        this.callback = callback;
        this.context = context;
        this.adapter2 = adapter;
        timeView = (TextView) itemView.findViewById(R.id.time);
        messageContainer = (LinearLayout) itemView.findViewById(R.id.messageContainer);
        messagePanel = itemView.findViewById(R.id.messagePanel);
        imageView = (PhotoView) itemView.findViewById(R.id.imageView);
        foreground = (ImageView) itemView.findViewById(R.id.foregroud);
        foreground.setOnClickListener(imageClickListener);

        statusView = (MessageStatusView) itemView.findViewById(R.id.messageStatus);
        statusController = new MessageStatusController(statusView);
    }


    public void bind(int position, MessageWrapper message, Set<MessageWrapper> timeShownMessages) {
        LogUtil.debug("imdev", "********* update iamgeview*********");
        updatePaddingForPosition(position);

        this.message = message;
        // timeShownMessages is the adapter's anchor set, so a time shows only on messages that
        // start a five-minute group.
        if (timeShownMessages.contains(message)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtil.formatMessageTime(message.getTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }
        // Runs on every bind before the direction branch, because this holder may be reused for a
        // message with a different direction or status.
        statusController.reset();
        if (message.isReceive()) {
            messageContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            foreground.setBackgroundResource(R.drawable.im_chat_message_image_item_bg_left);
        } else {
            statusController.showStatus();
            if (!message.isReceive()) {
                // success and unread both display as sent; any other status leaves the indicator
                // as reset and showStatus set it.
                switch (message.getStatus()) {
                    case sending:
                        statusController.showSending();
                        break;
                    case fail:
                        statusController.showFailed(resendListener);
                        break;
                    case success:
                    case unread:
                        statusController.showSent();
                        break;
                    case read:
                        statusController.showRead();
                        break;
                    default:
                        break;
                }
            }

            messageContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            foreground.setBackgroundResource(R.drawable.im_chat_message_image_item_bg_right);
        }

        String url = "";
        // A local path takes priority over the remote URL; in that case the variable url holds a
        // file path.
        if (TextUtils.isEmpty(message.msg.localImagePath)) {
            if (message.getImageContent() != null && message.getImageContent().small != null) {
                url = message.getImageContent().small.url;
            }
            // With no local path and no small URL, shows the placeholder at wrap-content size,
            // stretched with FIT_XY, and stops before any loading.
            if (TextUtils.isEmpty(url)) {

                //图片消息info字段为空
                RelativeLayout.LayoutParams lp_image = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(lp_image);
                foreground.setLayoutParams(lp_image);
                imageView.setImageResource(R.drawable.im_chat_default_common_placeholder);
                return;

            }
        } else {
            url = message.msg.localImagePath;
        }
        RelativeLayout.LayoutParams lp_image = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Any source not starting with http is treated as a file path and decoded at full size on
        // the calling thread.
        if (!url.startsWith("http")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            Bitmap bitMap = NBSBitmapFactoryInstrumentation.decodeFile(url, options);
            imageView.setImageBitmap(bitMap);
            return;
        }
        LogUtil.debug("imdev", "load web image url=" + url);
        // Remote images keep the placeholder until they finish loading and appear without a
        // fade-in.
        ImageLoader.load(url)
                .placeholder(R.drawable.im_chat_default_common_placeholder)
                .noFade()
                .into(imageView);
    }


}
