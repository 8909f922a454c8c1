/*
 * Binds a card-style IM message with a title, a subtitle and up to two action buttons to a
 * recycled list item, reading everything from a MutilSideAttachment. The constructor looks up the
 * views once, and update() fills them on every bind. update() also attaches click handlers that
 * check the card's expiry at click time. A click passes the button's deeplink and label to the
 * fragment's action listener and logs a click event. Each bind that reaches the end of update()
 * also logs a display event.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.MutilSideAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.messagemodule.im.ui.widget.IMRoundRelativeLayout;

import unnamed.ToastUtils;

import app.utils.AndroidUtils2;

import app.fenvatra.ImTracker;
import app.fenvatra.DateUtils2;

import app.message.MessageWrapper;

import java.util.Set;

public class MutilSideVH extends IMBaseVH {
    private TextView time;
    private TextView title;
    private TextView text;
    private TextView btn;
    private TextView btn1;
    private IMRoundRelativeLayout messagePanel;
    private MessageWrapper mData;
    /**
     * May be null; both button click handlers check it before doing anything, so a null listener
     * makes the buttons inert.
     */
    private MessageFragment.MessageActionListener onMessageItemHandleListener;

    /**
     * Used only as the target of the expiry toast.
     */
    private Context context;

    public MutilSideVH(MessageAdapter messageAdapter, MessageFragment.MessageActionListener onMessageItemHandleListener, View view,Context context) {
        super(messageAdapter, view);
        this.onMessageItemHandleListener = onMessageItemHandleListener;
        this.context = context;
        initView(view);
    }


    private void initView(View view) {
        time = (TextView) view.findViewById(R.id.im_message_item_comment_tv_time);
        title = (TextView) view.findViewById(R.id.im_message_item_comment_title);
        text = (TextView) view.findViewById(R.id.im_message_item_comment_text);
        btn = (TextView) view.findViewById(R.id.im_message_item_comment_btn);
        btn1 = (TextView) view.findViewById(R.id.im_message_item_comment_btn2);
        messagePanel = view.findViewById(R.id.messagePanel);
        // Passes 4dp, converted to pixels for the current screen density, to the panel.
        messagePanel.setRectAdius(AndroidUtils2.dpToPx(4.0F));
    }

    /**
     * Refreshes the item for a new message; the time header is handled before any attachment
     * check, so it is set even when the card content is skipped.
     */
    public void update(int position, final MessageWrapper data, Set<MessageWrapper> set) {
        update(position);
        mData = data;
        // The time label is shown only for wrappers contained in the passed set, and is collapsed
        // with GONE otherwise so it takes no space.
        if (set.contains(data)) {
            time.setVisibility(View.VISIBLE);
            time.setText(DateUtils2.formatRelativeTime(data.getTime()));
        } else {
            time.setVisibility(View.GONE);
        }
        final IMMessage message = data.getMessage();
        // With no message or a non-MutilSide attachment the method returns early, so title, text
        // and buttons keep whatever an earlier bind set on this recycled view.
        if (message == null) return;
        MsgAttachment attachment = message.getAttachment();
        if (!(attachment instanceof MutilSideAttachment)) return;

        final MutilSideAttachment sideAttachment = (MutilSideAttachment) attachment;

        title.setText(sideAttachment.getTitle());

        text.setText(sideAttachment.getSubTitle());

        // An empty or null label hides the button entirely, and no click listener is installed for
        // this bind.
        if (!TextUtils.isEmpty(sideAttachment.getButtonText())) {
            btn.setVisibility(View.VISIBLE);
            btn.setText(sideAttachment.getButtonText());
            // Without a color the button keeps its previous background, and so it does with a
            // value Color.parseColor cannot read.
            if (!TextUtils.isEmpty(sideAttachment.getButtonColor())) {
                try {
                    // An expired card keeps the configured hue but sets alpha to 51 of 255 (about
                    // 20% opacity); for example, an opaque #FF0000 becomes 0x33FF0000.
                    if (isExpired(sideAttachment)) {
                        btn.setBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor(sideAttachment.getButtonColor()), 51));
                    } else {
                        btn.setBackgroundColor(Color.parseColor(sideAttachment.getButtonColor()));
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }

            // A new listener replaces the previous one on each bind; it captures this bind's
            // attachment and wrapper, so a recycled view never acts on an old message.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMessageItemHandleListener != null && !TextUtils.isEmpty(sideAttachment.getDeeplink())) {
                        // Expiry is re-evaluated when tapped, so a button drawn while valid shows
                        // the toast if the card expires before the user taps it.
                        if (!isExpired(sideAttachment)) {
                            onMessageItemHandleListener.onLinkClick(sideAttachment.getDeeplink(), btn.getText().toString());

                            // The click event is logged with the flag set to true, unlike the
                            // display event at the end of update(), which passes false.
                            ImTracker.trackCardEvent(
                                    text,
                                    "c_bb_message_M4_app",
                                    "L20",
                                    data.getConversationId().toString(),
                                    data.getMessage().getSessionId(),
                                    true,
                                    "自定义卡片消息",
                                    sideAttachment.getDeeplink(),
                                    sideAttachment.getCardType(),
                                    sideAttachment.getTitle(),
                                    sideAttachment.getSubTitle()
                            );
                        } else {
                            ToastUtils.show(context,"按钮已失效～",0);
                        }
                    }
                }
            });
        } else {
            btn.setVisibility(View.GONE);
        }


        // The second button follows the same rules as the first, using its own label, colour and
        // deeplink; expiry is still decided by the card's single expiry time.
        if (!TextUtils.isEmpty(sideAttachment.getButtonText1())) {
            btn1.setVisibility(View.VISIBLE);
            btn1.setText(sideAttachment.getButtonText1());
            if (!TextUtils.isEmpty(sideAttachment.getButtonColor1())) {
                try {
                    btn1.setBackgroundColor(Color.parseColor(sideAttachment.getButtonColor1()));
                    if (isExpired(sideAttachment)) {
                        btn1.setBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor(sideAttachment.getButtonColor1()), 51));
                    } else {
                        btn1.setBackgroundColor(Color.parseColor(sideAttachment.getButtonColor1()));
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMessageItemHandleListener != null && !TextUtils.isEmpty(sideAttachment.getDeeplink1())) {
                        if (!isExpired(sideAttachment)) {
                            onMessageItemHandleListener.onLinkClick(sideAttachment.getDeeplink1(), btn1.getText().toString());

                            ImTracker.trackCardEvent(
                                    text,
                                    "c_bb_message_M4_app",
                                    "L20",
                                    data.getConversationId().toString(),
                                    data.getMessage().getSessionId(),
                                    true,
                                    "自定义卡片消息",
                                    sideAttachment.getDeeplink(),
                                    sideAttachment.getCardType(),
                                    sideAttachment.getTitle(),
                                    sideAttachment.getSubTitle()
                            );
                        } else {
                            ToastUtils.show(context,"按钮已失效～",0);
                        }
                    }
                }
            });
        } else {
            btn1.setVisibility(View.GONE);
        }

        // Runs on every bind that gets past the attachment checks, including rebinds from
        // scrolling, so the same card can be logged more than once.
        ImTracker.trackCardEvent(
                text,
                "o_bb_message_M4_app",
                "L20",
                data.getConversationId().toString(),
                data.getMessage().getSessionId(),
                false,
                "自定义卡片消息",
                sideAttachment.getDeeplink(),
                sideAttachment.getCardType(),
                sideAttachment.getTitle(),
                sideAttachment.getSubTitle()
        );

    }

    /**
     * A non-positive expiry time means the card never expires; otherwise the current time in
     * seconds is compared with it. For example, with an expiry of 1000 and a clock of 1,001,000
     * ms, the clock reads 1001 s, which is past 1000, so the card is expired.
     */
    private boolean isExpired(MutilSideAttachment sideAttachment) {
        return !(sideAttachment.getExpiredTime() <= 0 || System.currentTimeMillis() / 1000 <= sideAttachment.getExpiredTime());
    }

}
