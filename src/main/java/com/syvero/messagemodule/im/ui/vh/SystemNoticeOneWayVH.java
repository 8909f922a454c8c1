/*
 * Binds a one-sided system notice message into a list row and picks one of two layouts from the
 * attachment's style type: types 1 and 2 use a titled layout, and every other value uses a plain
 * one. In both layouts, each non-empty highlight key found in the notice text becomes a coloured,
 * tappable span. Tapping it sends the key's mapped value to the fragment's action listener and
 * logs a click, and every bind logs an exposure. getMessageWrapper returns the last bound message.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeOneWayAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import unnamed.StringHelper;

import app.fenvatra.ImTracker;
import app.fenvatra.DateUtils2;

import app.message.MessageWrapper;

import java.util.Map;
import java.util.Set;

/**
 * @description :单方展示系统通知消息
 */
public class SystemNoticeOneWayVH extends IMBaseVH {
    private TextView tvNotice;
    private TextView mTime;
    private View viewStyle0;
    private View viewStyle1;

    private TextView title;
    private TextView text;

    /**
     * Last item passed to update; null until the first bind.
     */
    private MessageWrapper messageWrapper;
    private MessageFragment.MessageActionListener mOnItemHandleListener;

    public SystemNoticeOneWayVH(MessageAdapter messageAdapter, View v, MessageFragment.MessageActionListener mhandleListener) {
        super(messageAdapter, v);
        tvNotice = v.findViewById(R.id.tvNotice);
        mTime = v.findViewById(R.id.time);
        viewStyle0 = v.findViewById(R.id.im_view_style_0);
        viewStyle1 = v.findViewById(R.id.im_view_style_1);
        title = v.findViewById(R.id.im_style_1_title);
        text = v.findViewById(R.id.im_style_1_text);
        mOnItemHandleListener = mhandleListener;
    }

    /**
     * The message's attachment is cast to SystemNoticeOneWayAttachment without a check, so it must
     * be that type. item is final because the span click handlers capture it.
     */
    public void update(int position, final MessageWrapper item, Set<MessageWrapper> timedItems) {
        update(position);
        this.messageWrapper = item;
        if (timedItems.contains(item)) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils2.formatRelativeTime(item.getTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }

        SystemNoticeOneWayAttachment prompt = (SystemNoticeOneWayAttachment) item.getMessage().getAttachment();
        // Types 1 and 2 share the titled layout and the V2 highlight map. Any other type,
        // including 0, uses the plain layout and the older map.
        if (prompt.getStyleType() == 1 || prompt.getStyleType() == 2) {
            viewStyle1.setVisibility(View.VISIBLE);
            viewStyle0.setVisibility(View.GONE);
            title.setText(prompt.getStyle1Title());
            String noticeText = prompt.getText();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(noticeText);
            Map<String, String> highLightJumpTexts = prompt.getHighLightJumpTextsV2();
            if (highLightJumpTexts != null && !highLightJumpTexts.isEmpty()) {
                for (final Map.Entry<String, String> entry : highLightJumpTexts.entrySet()) {
                    // Only the first occurrence of a key is styled. For the text 查看订单详情 and the
                    // key 订单, indexOf gives 2 and the span covers 2 to 4. Keys that are empty or
                    // absent from the text are skipped.
                    if (StringHelper.isNotEmpty(entry.getKey()) && noticeText.contains(entry.getKey())) {
                        int start = noticeText.indexOf(entry.getKey());
                        int end = start + entry.getKey().length();
                        ClickableSpan myClickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // With no listener, a tap neither navigates nor logs.
                                if (mOnItemHandleListener != null) {
                                    // Here the key is passed along with its value, whereas the
                                    // plain layout passes an empty string, and the click is logged
                                    // after navigating.
                                    mOnItemHandleListener.onLinkClick(entry.getValue(), entry.getKey());
                                    ImTracker.trackCardEvent(viewStyle1, "c_bb_message_M4_app", "L16", item.getConversationId().toString(), item.getMessage().getSessionId(), true, "单方展示系统通知消息", entry.getValue(), prompt.getCardType(), prompt.getStyle1Title(), prompt.getText());
                                }

                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Color.parseColor("#FF0086F6"));
                                ds.setUnderlineText(false); //去掉下划线
                            }
                        };
                        // SPAN_EXCLUSIVE_INCLUSIVE would let the span grow with text inserted at
                        // its end. The builder is not edited after this point.
                        spannableStringBuilder.setSpan(myClickableSpan, start, end, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
            // Exposure for the titled layout, logged on every bind with the clicked flag false, an
            // empty jump value, the title and the full notice text.
            ImTracker.trackCardEvent(viewStyle1, "o_bb_message_M4_app", "L16", item.getConversationId().toString(), item.getMessage().getSessionId(), false, "单方展示系统通知消息", "", prompt.getCardType(), prompt.getStyle1Title(), noticeText);
            text.setText(spannableStringBuilder);
            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the spans
            // are drawn but do not respond to taps.
            text.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            viewStyle0.setVisibility(View.VISIBLE);
            viewStyle1.setVisibility(View.GONE);
            String noticeText = prompt.getText();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(noticeText);
            Map<String, String> highLightJumpTexts = prompt.getHighLightJumpTexts();
            if (highLightJumpTexts != null && !highLightJumpTexts.isEmpty()) {
                for (final Map.Entry<String, String> entry : highLightJumpTexts.entrySet()) {
                    if (StringHelper.isNotEmpty(entry.getKey()) && noticeText.contains(entry.getKey())) {
                        int start = noticeText.indexOf(entry.getKey());
                        int end = start + entry.getKey().length();
                        ClickableSpan myClickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                if (mOnItemHandleListener != null) {
                                    // In the plain layout the click is logged before navigating,
                                    // with the key and its value as the last two arguments.
                                    ImTracker.trackEvent(widget, "c_bb_message_M4_app",
                                            String.valueOf(item.getConversationId()), item.getMessage().getSessionId(), "", 0, 0, 0
                                            , "", true, "聊天框", entry.getKey(), entry.getValue());
                                    mOnItemHandleListener.onLinkClick(entry.getValue(), "");
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                // The plain layout draws its links in a different colour from the
                                // titled layout and also removes the underline.
                                ds.setColor(Color.parseColor("#475C85"));
                                ds.setUnderlineText(false); //去掉下划线
                            }
                        };
                        spannableStringBuilder.setSpan(myClickableSpan, start, end, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
            // Exposure for the plain layout, logged on every bind; the title argument is empty
            // because this layout has none.
            ImTracker.trackCardEvent(viewStyle0, "o_bb_message_M4_app", "L16", item.getConversationId().toString(), item.getMessage().getSessionId(), false, "单方展示系统通知消息", "", prompt.getCardType(), "", noticeText);
            tvNotice.setText(spannableStringBuilder);
            tvNotice.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Returns the message from the last update call, or null if update has not run.
     */
    public MessageWrapper getMessageWrapper() {
        return messageWrapper;
    }
}
