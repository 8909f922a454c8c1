/*
 * Binds a text message row: time label, side, bubble and text colour by direction, and a
 * send-status indicator for outgoing messages. The bound message is kept in a field, so the
 * long-press and failed-status listeners, built once, act on the current message. Received
 * messages sit on the left with the left bubble; sent ones sit on the right with the right bubble
 * at 80% opacity. Each direction uses its own text colour resource.
 */
package com.syvero.ochatsdk.ui.vh;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.ochatsdk.ui.adapter.MessageAdapter;
import com.syvero.ochatsdk.ui.fragment.IMChatFragment;
import com.syvero.ochatsdk.ui.widget.MessageStatusView;
import com.syvero.ochatsdk.wrapper.MessageWrapper;

import java.util.Set;

import unnamed.MessageStatusController;
import unnamed.R;
import unnamed.DateUtil;

public class TextMessageVH extends IMBaseVH {
    private TextView timeView;
    private LinearLayout messageContainer;
    private View messagePanel;
    private TextView messageView;

    private MessageStatusView statusView;
    private MessageStatusController statusController;

    private MessageWrapper message;
    private IMChatFragment.MessageActionListener callback;

    private Resources resources;
    private MessageAdapter adapter3;


    /**
     * Registered on both the panel and the text view, so a long press on either reaches
     * onBubbleClick; returning true consumes the press.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            NBSActionInstrumentation.onLongClickEventEnter(v, this);
            callback.onBubbleClick(message);
            NBSActionInstrumentation.onLongClickEventExit();
            return true;
        }
    };

    /**
     * Attached to the failed-status indicator; it passes the current message to onDeleteRequested.
     */
    private View.OnClickListener resendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            callback.onDeleteRequested(message);
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public TextMessageVH(MessageAdapter adapter, IMChatFragment.MessageActionListener callback, View itemView) {
        super(adapter, itemView);
        resources = itemView.getResources();
        this.adapter3 = adapter;
        this.callback = callback;
        timeView = (TextView) itemView.findViewById(R.id.time);
        messageContainer = (LinearLayout) itemView.findViewById(R.id.messageContainer);
        messagePanel = itemView.findViewById(R.id.messagePanel);
        messagePanel.setOnLongClickListener(longClickListener);
        messageView = (TextView) itemView.findViewById(R.id.message);
        messageView.setOnLongClickListener(longClickListener);

        statusView = (MessageStatusView) itemView.findViewById(R.id.messageStatus);
        statusController = new MessageStatusController(statusView);
    }

    public void bind(int position, MessageWrapper message, Set<MessageWrapper> timeShowMessages) {
        updatePaddingForPosition(position);

        this.message = message;
        if (timeShowMessages.contains(message)) {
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
            messagePanel.setBackgroundResource(R.drawable.im_chat_message_item_bg_left);
            int color = messageView.getContext().getResources().getColor(R.color.im_chat_666666);
            messageView.setTextColor(color);
        } else {
            statusController.showStatus();
            messageContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            Drawable background = resources.getDrawable(R.drawable.im_chat_message_item_bg_right);
            // 255 * 0.8 = 204.0, which the cast makes 204, so the sent bubble is drawn at about
            // 80% opacity.
            int transparentValue = (int) (255 * 0.8);
            background.setAlpha(transparentValue);
            messagePanel.setBackground(background);
            messageView.setTextColor(resources.getColor(R.color.im_chat_333333));

            if (!message.isReceive()) {
                long time = message.getTime();
                // success and unread both display as sent; other statuses keep the indicator as
                // reset and showStatus left it.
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
        }
        messageView.setText(message.getContent());
        // Makes links in the content respond to taps; it is applied on every bind along with the
        // new text.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
