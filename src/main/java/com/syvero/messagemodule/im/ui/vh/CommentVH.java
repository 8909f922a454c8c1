/*
 * Binds one message-list row that shows a card from a CommentAttachment: an optional time header,
 * a title, body text and up to two buttons that each open a deeplink through the fragment's action
 * listener. The constructor finds the child views once through initView, and update fills them on
 * every bind, so update only works after construction. If the message is null or carries another
 * attachment type, only the time header changes and the title, text and buttons are not touched.
 * Each full bind logs an exposure event, and each button click that has a deeplink logs a click
 * event with the same card fields.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.CommentAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.messagemodule.im.ui.widget.IMRoundRelativeLayout;

import app.utils.AndroidUtils2;

import app.fenvatra.ImTracker;
import app.fenvatra.DateUtils2;

import app.message.MessageWrapper;

import java.util.Set;

/**
 * 点评类型的视图
 */
public class CommentVH extends IMBaseVH {
    /**
     * When this static hook is non-null, each method here passes its name, receiver and arguments
     * to it and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1521616376833575256L;
    private TextView time, title, text, btn;
    private TextView btn1;
    /**
     * Set on each update, but the click handlers read the final data parameter captured at bind
     * time, not this field.
     */
    private MessageWrapper mData;
    private MessageFragment.MessageActionListener onMessageItemHandleListener;
    private Context context;
    private IMRoundRelativeLayout messagePanel;


    /**
     * The listener may be null; button clicks then do nothing, including no click tracking.
     */
    public CommentVH(MessageAdapter mAdapter, MessageFragment.MessageActionListener onMessageItemHandleListener, View itemView, Context context) {
        super(mAdapter, itemView);
        this.onMessageItemHandleListener = onMessageItemHandleListener;
        this.context = context;
        initView(itemView);
    }

    private void initView(View root) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.(Landroid/view/View;)V", this, root);
            return;
        }
        time = (TextView) root.findViewById(R.id.im_message_item_comment_tv_time);
        title = (TextView) root.findViewById(R.id.im_message_item_comment_title);
        text = (TextView) root.findViewById(R.id.im_message_item_comment_text);
        btn = (TextView) root.findViewById(R.id.im_message_item_comment_btn);
        btn1 = (TextView) root.findViewById(R.id.im_message_item_comment_btn2);
        messagePanel = (IMRoundRelativeLayout) root.findViewById(R.id.messagePanel);
        // Rounds the panel corners to 4 dp, converted to pixels for the screen density.
        messagePanel.setRectAdius(AndroidUtils2.dpToPx(4.0F));
    }

    @Override
    public void update(int position, final MessageWrapper data, Set<MessageWrapper> showTimeItem) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("update.(ILgi/a;Ljava/util/Set;)V", this, new Integer(position), data, showTimeItem);
            return;
        }
        // Calls the base class's position overload before this row's data is bound.
        update(position);
        mData = data;

        // The adapter passes the set of wrappers that show a time header; a wrapper not in the set
        // gets GONE, so the header takes no space rather than leaving a blank gap.
        if (showTimeItem.contains(data)) {
            time.setVisibility(View.VISIBLE);
            time.setText(DateUtils2.formatDayOrTime(data.getTime()));
        } else {
            time.setVisibility(View.GONE);
        }
        // A missing message or a non-comment attachment ends the bind here, after the time header
        // is set but before title, text, buttons or exposure tracking.
        IMMessage message = data.getMessage();
        if (message == null) return;
        MsgAttachment msgAttachment = message.getAttachment();
        if (!(msgAttachment instanceof CommentAttachment)) return;
        final CommentAttachment commentAttachment = (CommentAttachment) msgAttachment;

        title.setText(commentAttachment.getTitle());
        text.setText(commentAttachment.getText());

        // The button appears only with non-empty text; otherwise it is set to GONE below, so a
        // recycled row does not keep a previous card's button.
        if (!TextUtils.isEmpty(commentAttachment.getButtonText())) {
            btn.setVisibility(View.VISIBLE);
            btn.setText(commentAttachment.getButtonText());
            if (!TextUtils.isEmpty(commentAttachment.getButtonColor())) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // such as "blue-ish"; catching it keeps whatever background the button already
                // had.
                try {
                    btn.setBackgroundColor(Color.parseColor(commentAttachment.getButtonColor()));
                } catch (IllegalArgumentException ignored) {
                }
            }
            // A new listener replaces the old one on every bind and captures this bind's data and
            // attachment, so a click acts on the card currently shown.
            btn.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6618937455336993945L;

                @Override
                public void onClick(View v) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    // The click is reported to TASMDispatcher first; the deeplink is opened and
                    // tracked only if a listener exists and the deeplink is non-empty.
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (onMessageItemHandleListener != null && !TextUtils.isEmpty(commentAttachment.getDeeplink())) {
                        // Sends the deeplink with the button's current label, then logs a click
                        // event (flag true), while the exposure event at the end of update passes
                        // false.
                        onMessageItemHandleListener.onLinkClick(commentAttachment.getDeeplink(), btn.getText().toString());
                        ImTracker.trackCardEvent(text, "c_bb_message_M4_app", "L19", data.getConversationId().toString(), data.getMessage().getSessionId(), true, "单向展示卡片消息", commentAttachment.getDeeplink(), commentAttachment.getCardType(), commentAttachment.getTitle(), commentAttachment.getText());
                    }
                }
            });
        } else {
            btn.setVisibility(View.GONE);
        }

        // The second button repeats the first button's rules but reads ButtonText1, ButtonColor1
        // and Deeplink1.
        if (!TextUtils.isEmpty(commentAttachment.getButtonText1())) {
            btn1.setVisibility(View.VISIBLE);
            btn1.setText(commentAttachment.getButtonText1());
            if (!TextUtils.isEmpty(commentAttachment.getButtonColor1())) {
                try {
                    btn1.setBackgroundColor(Color.parseColor(commentAttachment.getButtonColor1()));
                } catch (IllegalArgumentException ignored) {
                }
            }
            btn1.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8575410400722586022L;

                @Override
                public void onClick(View v) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (onMessageItemHandleListener != null && !TextUtils.isEmpty(commentAttachment.getDeeplink1())) {
                        onMessageItemHandleListener.onLinkClick(commentAttachment.getDeeplink1(), btn1.getText().toString());
                        // Click tracking for the second button sends Deeplink1 but the same card
                        // type, title and text as the first button.
                        ImTracker.trackCardEvent(text, "c_bb_message_M4_app", "L19", data.getConversationId().toString(), data.getMessage().getSessionId(), true, "单向展示卡片消息", commentAttachment.getDeeplink1(), commentAttachment.getCardType(), commentAttachment.getTitle(), commentAttachment.getText());
                    }
                }
            });
        } else {
            btn1.setVisibility(View.GONE);
        }
        //卡片曝光埋点
        ImTracker.trackCardEvent(text, "o_bb_message_M4_app", "L19", data.getConversationId().toString(), data.getMessage().getSessionId(), false, "单向展示卡片消息", commentAttachment.getDeeplink(), commentAttachment.getCardType(), commentAttachment.getTitle(), commentAttachment.getText());
    }
}
