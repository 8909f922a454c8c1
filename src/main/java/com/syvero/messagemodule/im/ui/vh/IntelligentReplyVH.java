/*
 * Binds one chat row whose attachment is an IntelligentReplyAttachment, and updates it through
 * user taps. Each update call shows or hides the timestamp, sets the avatar and the bubble side,
 * and sets the send status for outgoing rows. It then shows the text and, depending on whether
 * UserInfoLoader is ready, either the resolved/unresolved feedback panel or a tips line with
 * tappable keywords. Feedback taps send a rating of 1 or 2 through ChatApi only while the stored
 * rate is still 0. A successful reply writes the rating back into the attachment and the message
 * content. The listeners read mData and the adapter's toast flags, so update must run before any
 * tap can act on the row.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.JsonUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.RiskUserVo;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.ochatsdk.ui.widget.MessageStatusView;
import com.syvero.novasdk.net.DataCallback;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils2;
import com.syvero.tav.uelog.TAVOpenApi;

import unnamed.ToastUtils;

import im.account.UserInfoLoader;

import app.fenvatra.ImTracker;
import app.fenvatra.MessageStatusHelper;
import app.fenvatra.DateUtils2;

import app.message.MessageWrapper;

import java.util.Set;

import org.json.JSONObject;

/**
 * Looks up its child views once in the constructor and reuses them across binds, so each update
 * must reset every visibility, icon and listener it touches, or a recycled row keeps the previous
 * message's state.
 */
public class IntelligentReplyVH extends IMBaseVH {
    /**
     * Static hook shared by every instance: when it is non-null, each method hands its arguments
     * to it and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9100793079748343618L;

    /**
     * Kept for the showResovledToast and showUnresovledToast flags, which live on the adapter and
     * so are shared by every row it binds.
     */
    private MessageAdapter messageAdapter;

    private Resources resources;
    private MessageFragment.MessageActionListener mOnItemHandleListener;
    /**
     * The message bound by the latest update call. It is read by the long-click, portrait and
     * send-failed listeners, so those listeners act on whatever this holder currently shows.
     */
    private MessageWrapper mData;
    private View mMessagePanel;
    private TextView mMessage;
    private TextView mTvSmartReplyRobot;
    private MessageStatusView mMessageStatusView;
    private MessageStatusHelper messageStatusViewControler;
    private long mHotelID;
    private View resovlePanel;
    private View yesPanel, noPanel;
    private ImageView yesImage, noImage;

    /**
     * All findViewById lookups happen here once, so update only changes state and never searches
     * the view tree.
     */
    public IntelligentReplyVH(MessageAdapter adapter, MessageFragment.MessageActionListener onItemHandleListener, long hotelID, View itemView) {
        super(adapter, itemView);
        this.messageAdapter = adapter;

        resources = itemView.getResources();
        mOnItemHandleListener = onItemHandleListener;
        mHotelID = hotelID;
        initPortrail(itemView);

        // The listener fields below are instance field initializers, which Java runs after super()
        // and before the rest of this body, so they are already assigned here.
        mPortraitLeft.setOnClickListener(mPortraitClickListener);
        mPortraitRight.setOnClickListener(mPortraitClickListener);

        mMessageContainer = itemView.findViewById(R.id.messageContainer);
        mMessagePanel = itemView.findViewById(R.id.messagePanel);
        mMessagePanel.setOnLongClickListener(mMessageLongClickListener);
        mMessage = itemView.findViewById(R.id.message);
        mMessage.setOnLongClickListener(mMessageLongClickListener);
        mMessageStatusView = itemView.findViewById(R.id.messageStatus);

        mTvSmartReplyRobot = itemView.findViewById(R.id.tv_smart_reply_robot);

        // The sale-channel flag is read from the adapter only once, so this helper keeps that
        // value for the holder's whole life.
        messageStatusViewControler = new MessageStatusHelper(adapter.isSaleChannelUser(), mMessageStatusView);
        resovlePanel = itemView.findViewById(R.id.im_message_intel_resolve_panel);
        yesPanel = itemView.findViewById(R.id.im_message_intel_yes_panel);
        noPanel = itemView.findViewById(R.id.im_message_intel_no_panel);
        yesImage = itemView.findViewById(R.id.im_message_integl_yes_image);
        noImage = itemView.findViewById(R.id.im_message_integl_no_image);
    }

    /**
     * Binds the row in a fixed order: base state, stored data, time, status, avatar, bubble side,
     * text, then either the feedback panel or the tips line, and last the card tracking event.
     */
    public void update(int position, MessageWrapper data, Set<MessageWrapper> highlightMsg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("update.(ILgi/a;Ljava/util/Set;)V", this, new Integer(position), data, highlightMsg);
            return;
        }
        // The base class binds first, so the fields below are set on top of whatever it prepared
        // for this position.
        update(position);

        mData = data;

        // The timestamp appears only for messages found in highlightMsg, which depends on how
        // MessageWrapper defines equality. The GONE branch clears a time left over from a recycled
        // row.
        if (highlightMsg.contains(data)) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils2.formatRelativeTime(data.getTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }

        // Hidden first so a status from a previous outgoing message cannot stay on this row; only
        // the outgoing branch shows it again.
        messageStatusViewControler.hide();

        // True while UserInfoLoader is not ready. It selects the tips line (true) or the feedback
        // panel on received rows (false), never both.
        boolean showTag = !UserInfoLoader.getInstance().isReady();
        String accountId = data.getFromAccount();
        String text = data.getDisplayText();
        boolean isReceivedMessage = data.isTargetRole();

        displayAvatar(data, showTag, accountId, true);

        if (isReceivedMessage) {
            mMessageContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mMessagePanel.setBackgroundResource(R.drawable.im_msg_left_bg);
        } else {
            messageStatusViewControler.show();
            mMessageContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            // 204 out of 255 gives the outgoing bubble about 80% opacity.
            Drawable drawable = resources.getDrawable(R.drawable.im_msg_right_bg);
            drawable.setAlpha(204);
            mMessagePanel.setBackground(drawable);

            if (!data.isTargetRole()) {
                // success and unread both show as unread. fail attaches the retry listener. Any
                // other status leaves the helper visible with no mark set here.
                switch (data.getStatus()) {
                    case success:
                    case unread:
                        messageStatusViewControler.markUnread();
                        break;
                    case read:
                        messageStatusViewControler.markRead();
                        break;
                    case sending:
                        messageStatusViewControler.markSending();
                        break;
                    case fail:
                        messageStatusViewControler.markSendFailed(mSendFailedClickListener);
                        break;
                }
            }
        }

        mMessage.setText(text);

        // Assumes every message bound to this holder carries this attachment type; any other type
        // throws ClassCastException here.
        IntelligentReplyAttachment attachment = (IntelligentReplyAttachment) data.getMessage().getAttachment();

        if (showTag) {
            resovlePanel.setVisibility(View.GONE);
        } else {
            if (isReceivedMessage) {
                resovlePanel.setVisibility(View.VISIBLE);
                // The icons come from the rate stored in the attachment, so a row re-bound after
                // rating still shows the earlier choice.
                updateResolveState(attachment.getRate());
                // A new listener is set on each bind and captures the current attachment and data,
                // replacing the one from any earlier message.
                yesPanel.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4256807658130495236L;

                    public void onClick(View view) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        // Passes the click and this listener's method signature to TASMDispatcher
                        // before the handler's own logic runs.
                        TASMDispatcher.dispatchVirtualMethod(this, view,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                        // The rate is read at tap time. Once it is 1 or 2, further taps on either
                        // panel send nothing.
                        if (attachment.getRate() == 0) {
                            ChatApi.likeIntelligentMsg(AppInsntance.getInstance().getApplication(), new DataCallback<RiskUserVo>() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = 4826075771800675934L;

                                @Override
                                public void onResult(int resultCode, String resultMessage, RiskUserVo riskUserVo) {
                                    FlashChange change = $flashChange;
                                    if (change != null) {
                                        change._access$dispatch("a.(ILjava/lang/String;Lcom/syvero/messagemodule/im/model/RiskUserVo;)V", this, new Integer(resultCode), resultMessage, riskUserVo);
                                        return;
                                    }

                                    // resultCode 0 means success. The rate is set, then the
                                    // attachment is serialized back into the message content so
                                    // the rating travels with the message, and then the icons are
                                    // refreshed.
                                    if (resultCode == 0) {
                                        attachment.setRate(1);
                                        data.getMessage().setContent(JsonUtils2.toJson(attachment));
                                        updateResolveState(1);
                                        log(noPanel, data.getConversationId().toString(), "已解决");
                                        // The thank-you toast appears once for the adapter: the
                                        // flag is cleared right after, so later ratings in any row
                                        // stay silent.
                                        if (messageAdapter.showResovledToast) {
                                            ToastUtils.showToast(AppInsntance.getInstance().getApplication(), "感谢您的反馈,我们会继续努力", 0);
                                            messageAdapter.showResovledToast = false;
                                        }
                                    } else {
                                        // Shows the returned message without an emptiness check;
                                        // the no-panel handler below skips empty messages.
                                        ToastUtils.showToast(AppInsntance.getInstance().getApplication(), resultMessage, 0);
                                    }
                                }
                            }, data.getUuid(), 1);
                        }
                    }
                });

                noPanel.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 6192948534694702555L;

                    public void onClick(View view) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, view,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // Same flow as the yes panel, but it sends rate 2 and uses the
                        // showUnresovledToast flag.
                        if (attachment.getRate() == 0) {
                            ChatApi.likeIntelligentMsg(AppInsntance.getInstance().getApplication(), new DataCallback<RiskUserVo>() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = -6506929049081895639L;

                                @Override
                                public void onResult(int resultCode, String resultMessage, RiskUserVo riskUserVo) {
                                    FlashChange change = $flashChange;
                                    if (change != null) {
                                        change._access$dispatch("a.(ILjava/lang/String;Lcom/syvero/messagemodule/im/model/RiskUserVo;)V", this, new Integer(resultCode), resultMessage, riskUserVo);
                                        return;
                                    }

                                    if (resultCode == 0) {
                                        attachment.setRate(2);
                                        data.getMessage().setContent(JsonUtils2.toJson(attachment));
                                        updateResolveState(2);
                                        log(noPanel, data.getConversationId().toString(), "未解决");
                                        if (messageAdapter.showUnresovledToast) {
                                            ToastUtils.showToast(AppInsntance.getInstance().getApplication(), "很抱歉给您带来不好的体验,我们将会调整优化", 0);
                                            messageAdapter.showUnresovledToast = false;
                                        }
                                    } else {
                                        // An empty resultMessage produces no toast, so a failure
                                        // can pass without any visible sign.
                                        if (!TextUtils.isEmpty(resultMessage)) {
                                            ToastUtils.showToast(AppInsntance.getInstance().getApplication(), resultMessage, 0);
                                        }
                                    }
                                }
                            }, data.getUuid(), 2);
                        }
                    }
                });
            } else {
                resovlePanel.setVisibility(View.GONE);
            }
        }

        // The tips line is built only when showTag is true and the attachment has non-empty tips
        // text; otherwise the line is hidden.
        String tipsText = attachment.getTipsText();
        if (showTag && StringUtils2.isNotEmpty(tipsText)) {
            SpannableStringBuilder style = new SpannableStringBuilder(tipsText);
            if (ListUtils.isNotEmpty(attachment.getTipsJumps())) {
                for (final IntelligentReplyAttachment.TipsModel model : attachment.getTipsJumps()) {
                    // Only the first occurrence of each keyword is styled. For tipsText "tap Help
                    // now" and keyword "Help", index is 4 and end is 8, covering exactly "Help".
                    if (tipsText.contains(model.getKeyword())) {
                        int index = tipsText.indexOf(model.getKeyword());
                        int end = index + model.getKeyword().length();
                        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the span's end joins the
                        // link, while text inserted at its start does not.
                        style.setSpan(new ClickableSpan() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 7814644914366752401L;

                            @Override
                            public void onClick(@NonNull View widget) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, widget);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, widget,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                                // With a listener present, the tap is tracked with the keyword and
                                // deep link, and then the deep link is handed to
                                // onTextMessageAction with the bound message. Without a listener
                                // the tap does nothing.
                                if (mOnItemHandleListener != null) {
                                    ImTracker.trackEvent(widget, "c_bb_message_M4_app", String.valueOf(data.getConversationId()), data.getMessage().getSessionId(), "", 0, 0, 0L, "", true, "聊天框", model.getKeyword(), model.getDeepLink());

                                    mOnItemHandleListener.onTextMessageAction(model.getDeepLink(), data);
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", this, ds);
                                    return;
                                }
                                // The tapped keyword is drawn in a fixed colour with no underline,
                                // instead of the default link style.
                                ds.setColor(Color.parseColor("#475C85"));
                                ds.setUnderlineText(false);
                            }
                        }, index, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
            mTvSmartReplyRobot.setText(style);
            // ClickableSpan only receives taps when the TextView has a movement method such as
            // LinkMovementMethod.
            mTvSmartReplyRobot.setMovementMethod(LinkMovementMethod.getInstance());
            mTvSmartReplyRobot.setVisibility(View.VISIBLE);
        } else {
            mTvSmartReplyRobot.setVisibility(View.GONE);
        }

        // Fires on every update, so re-binding the same message during scrolling reports it again.
        ImTracker.trackCardEvent(mMessageContainer, "o_bb_message_M4_app", "L14", data.getConversationId().toString(), data.getMessage().getSessionId(), false, "智能回复", "", attachment.getCardType(), "", "");
    }


    /**
     * A rate of 1 highlights the yes icon and 2 highlights the no icon. Any other value, such as 0
     * for unrated, shows both icons in their normal state.
     */
    private void updateResolveState(int rate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateResolveState.(I)V", this, new Integer(rate));
            return;
        }
        boolean yesHL = rate == 1;
        boolean noHL = rate == 2;

        noImage.setImageResource(noHL ? R.drawable.im_message_intel_reply_icon_no_hl : R.drawable.im_message_intel_reply_icon_no_nor);
        yesImage.setImageResource(yesHL ? R.drawable.im_message_intel_reply_icon_yes_hl : R.drawable.im_message_intel_reply_icon_yes_nor);
    }


    /**
     * Builds a JSON object with a fixed key, the module name, the conversation id and the tag,
     * then sends it as a click statistic. Any exception from building or sending is caught and
     * printed, so a logging failure does not interrupt the rating callback.
     */
    public void log(View view, String conversationid, String tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("log.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;)V", this, view, conversationid, tag);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "c_bnb_inn_IM_ops_app");
            jsonObject.put("module_name", "自动回复评价");
            jsonObject.put("conversationid", conversationid);
            jsonObject.put("tag", tag);
            TAVOpenApi.manualStatistics(view, "click", jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Long-pressing the panel or the text passes the current message and the panel view to the
     * listener. Returning true consumes the gesture. The listener passed to the constructor must
     * be non-null.
     */
    private View.OnLongClickListener mMessageLongClickListener = new View.OnLongClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3580610176112345589L;

        @Override
        public boolean onLongClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onLongClick.(Landroid/view/View;)Z", this, v);
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnLongClickListener|onLongClick|[android.view.View]|boolean|1");
            mOnItemHandleListener.onMessageViewClick(mData, mMessagePanel);
            return true;
        }
    };

    /**
     * Tapping either portrait calls onMessageForward with the message bound at the time of the
     * tap.
     */
    private View.OnClickListener mPortraitClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -9138904444284610041L;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            mOnItemHandleListener.onMessageForward(mData);
        }
    };

    /**
     * Set only through markSendFailed when the status is fail. A tap hands the current message to
     * onMessageForward2.
     */
    private View.OnClickListener mSendFailedClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3538892904679875817L;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            mOnItemHandleListener.onMessageForward2(mData);
        }
    };

}
