package com.syvero.messagemodule.im.ui.fragment;
import im.account.UserInfoLoader;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.ConversationInfoVo;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.model.RevokeMsg;
import com.syvero.messagemodule.im.nimmessage.ExtendMessageCode;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.nimmessage.TextAttachment;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.MessageConverter;
import com.syvero.messagemodule.im.syvero.MsgStatusEnum;
import com.syvero.messagemodule.im.syvero.SyveRoIMMessage;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.novasdk.net.IMObserver;
import com.syvero.novasdk.net.ReadedListener;
import com.syvero.novasdk.net.ResultCallback;
import com.syvero.project.router.RouterModel;
import unnamed.StringUtils2;
import gallery.GalleryListener;
import app.fenvatra.ImHelper;
import app.fenvatra.ImTracker;
import app.fenvatra.UiUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import log.JsonUtils2;
import app.message.MessageWrapper;

public class MessageFragment extends Fragment implements PluginPanelAdapter.OnPluginClickListener, PluginPanelAdapter.OnPluginItemListener, CloseIntelligentReplyDialog.CloseListener, GalleryListener {

    private long conversationId;

    public interface AudioPlayListener {
        void onPlay();

        void onStop();

        void onComplete();

        void onError();
    }

    public interface QuickReplyListener {
        void onQuickReplySelected(QuickReply quickReply);
        void onQuickReplyEdit(QuickReply mQuickReply);
    }

    public interface MessageActionListener {
        void onMessageClick(MessageWrapper imMessage);

        void onPhotoClick(MessageWrapper wrapper, Info info);

        void onLinkClick(String url,String type);

        void onRouterAction(RouterModel router, MessageWrapper wrapper);

        void onHouseWaySelected(HouseWay way, String entrance);

        void onUserInfoClick(MessageWrapper wrapper, IMUserInfo userInfo);

        void playAudio(String url, AudioPlayListener playListener, boolean play, long duration, boolean autoPlay);

        void onMessageStatusChanged(boolean success, String errorMessage, MessageWrapper wrapper);

        void onMessageForward(MessageWrapper message);

        void onMessageForward2(MessageWrapper wrapper);

        void onMessageMark(MessageWrapper wrapper);

        void onMessageCopy(MessageWrapper wrapper);

        void onMessageTranslate(MessageWrapper wrapper);

        void onMessageRead(MessageWrapper wrapper);

        void onMessageDelete(MessageWrapper wrapper);

        void onMessageLongPress(MessageWrapper wrapper);

        void onMessageViewClick(MessageWrapper wrapper, View contentView);

        void onTextLongPress(String text);

        void sendText(String text);

        void onTextMessageAction(String msg, MessageWrapper wrapper);
    }

    private interface IntelligentReplyFactory {
        IntelligentReplyAttachment createIntelligentReplyAttachment(String originMsg);
    }

    private interface TextAttachmentFactory {
        TextAttachment createTextAttachment(String originMsg);
    }

    public interface TouchListener {
        boolean onTouch(View view, MotionEvent event);
    }

    /**
     * 监听表情按钮点击事件
     */
    private View.OnClickListener mEmojiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The block applies only when mCanChat is false and the user loader is ready.
            // Otherwise the panel opens even if chatting is not allowed.
            if (!mCanChat && UserInfoLoader.getInstance().isReady()) {
                showChatBlockedTip();
                return;
            }
            // Tapping while the emoji panel is open closes the whole bottom area and queues
            // runnable after 200 ms. Any other state hides every child of otherLay, then shows
            // only the emoji view.
            if (otherLay.getVisibility() == View.VISIBLE) {//开启或去掉表情
                if (emojiView.getVisibility() == View.VISIBLE) {
                    otherLay.setVisibility(View.GONE);

                    // The earlier queued runnable is removed before posting again, so repeated
                    // taps leave just one pending run.
                    mUiHandler.removeCallbacks(runnable);
                    mUiHandler.postDelayed(runnable, 200);
                    mMessageActionButton.setImageResource(R.drawable.im_emoji);//点击把表情布局去掉
                } else {
                    int visibleChildCount = otherLay.getChildCount();
                    for (int i = 0; i < visibleChildCount; ++i) {
                        otherLay.getChildAt(i).setVisibility(View.GONE);
                    }
                    emojiView.setVisibility(View.VISIBLE);
                    emojiView.setAdapter(mEmojiAdapter);

                    mMessageActionButton.setImageResource(R.drawable.im_keyboard);//表情布局展开
                }
            } else {
                otherLay.setVisibility(View.VISIBLE);

                int visibleChildCount = otherLay.getChildCount();
                for (int i = 0; i < visibleChildCount; ++i) {
                    otherLay.getChildAt(i).setVisibility(View.GONE);
                }

                emojiView.setVisibility(View.VISIBLE);
                emojiView.setAdapter(mEmojiAdapter);

                mMessageActionButton.setImageResource(R.drawable.im_keyboard);
            }
            // Opening either panel hides the keyboard and resets the quick-reply icon, so only one
            // input surface is active at a time.
            UiUtils.hideKeyboard(mActivity);
            mQuickReplyActionButton.setImageResource(R.drawable.im_quick_reply);
        }
    };

    private View.OnClickListener mOnCautionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SharedPreferences sharedPreferences = mActivity.getSharedPreferences("im_show_tips", Context.MODE_PRIVATE);
            // Stores today's formatted date under the conversation id, so tips can be suppressed
            // for each conversation. commit() writes synchronously on the click thread.
            sharedPreferences.edit().putString(String.valueOf(conversationId), formatDate(new Date())).commit();
            mTipsView.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener mOnToCertificationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goToCertification();
        }
    };

    private Runnable focusInputRunnable = new Runnable() {
        @Override
        public void run() {
            mMessageInputView.requestFocus();
            UiUtils.showKeyboard(mMessageInputView);
        }
    };


    private TextWatcher mMessageTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onInputTextChanged();
            mBottomSuggestionLayout.setVisibility(View.GONE);
            setNoticeVisible(false);

            // Empty or null text returns only after the input callback runs and the suggestion bar
            // and notice are hidden. Clearing the box therefore still resets them.
            if (s == null || TextUtils.isEmpty(s.toString())) {
                return;
            }

            String str = s.toString();

            // 距上次请求超过300ms，或内容长度有变化时才请求建议
            boolean isRequestSuggestion = false;
            long thisTime = System.currentTimeMillis();
            // Less than 300 ms since the last suggestion request blocks it on time alone. A length
            // change can still allow it below.
            if (thisTime - lastLoadCustomerSuggestionTime < 300) {

            } else {
                isRequestSuggestion = true;
            }

            // When the time check has not already allowed a request, a length difference of
            // exactly 0 means no change. Any other difference counts as a change. For example,
            // going from 5 to 6 characters, or from 5 to 4, gives a difference of 1 or -1 and
            // allows a request.
            if (!isRequestSuggestion) {
                boolean changed = str.length() - lastLoadCustomerSuggestionContentLength < 1 && str.length() - lastLoadCustomerSuggestionContentLength > -1 ? false : true;
                isRequestSuggestion = changed;
            }

            boolean onlyLatinChars = true;
            if (isRequestSuggestion) {
                onlyLatinChars = !ImHelper.containsChinese(str);
            }

            // Text with no Chinese, or a blocked request, only schedules handler message 2 after
            // 500 ms. This skips the suggestion call.
            if (!isRequestSuggestion || onlyLatinChars) {
                mUiHandler.sendEmptyMessageDelayed(2, 500);
                return;
            }

            // The time and length are recorded only when a request is really made, so the next
            // keystroke is measured against the last request.
            lastLoadCustomerSuggestionTime = thisTime;
            lastLoadCustomerSuggestionContentLength = str.length();
            loadCustomerSuggestion(str);// 加载自动补全
            // A pending message 2 is cancelled once suggestions are requested, so that delayed
            // path does not also run.
            mUiHandler.removeMessages(2);
        }
    };

    /**
     * 发送消息事件
     */
    private View.OnClickListener mSendMessageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sending hides the certification action even when sending is blocked or the text is
            // empty.
            mToCetificationAction.setVisibility(View.GONE);

            if (!mCanChat && UserInfoLoader.getInstance().isReady()) {
                showChatBlockedTip();
                return;
            }

            // Input that is blank after trimming is not sent. mInputSessionId is cleared only
            // after a send.
            String newText = mMessageInputView.getText().toString().trim();
            if (StringUtils2.isEmpty(newText)) {
                return;
            }
            sendTextMessage(newText, new TextAttachmentFactory() {
                @Override
                public TextAttachment createTextAttachment(String originMsg) {
                    TextAttachment msgAttachment = new TextAttachment();

                    return msgAttachment;
                }
            });
            mInputSessionId = "";

            // The tracking event key and label text depend on whether the user loader is ready.
            if(UserInfoLoader.getInstance().isReady()){
                ImTracker.trackEvent(
                        mTrackView,
                        "c_bnb_inn_IM_ops_app",
                        String.valueOf(conversationId),
                        askOrcodeId,
                        "",
                        0,
                        0,
                        0L,
                        "",
                        true, "\u804a\u5929\u6846", "\u53d1\u9001\u6d88\u606f", ""
                );
            }else{
                ImTracker.trackEvent(
                        mTrackView,
                        "c_bb_message_M4_app",
                        String.valueOf(conversationId),
                        askOrcodeId,
                        "",
                        0,
                        0,
                        0L,
                        "",
                        true, "\u804a\u5929\u6846", "\u6d88\u606f\u53d1\u9001", ""
                );
            }
        }
    };

    /**
     * 监听插件面板按钮
     */
    private View.OnClickListener mPluginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mToCetificationAction.setVisibility(View.GONE);

            ImTracker.trackEvent(
                    mTrackView,
                    UserInfoLoader.getInstance().isReady() ? "c_bnb_inn_IM_ops_app" : "c_bb_message_M4_app",
                    String.valueOf(conversationId),
                    askOrcodeId,
                    "",
                    0,
                    0,
                    0L,
                    "",
                    true, "\u9644\u52a0\u529f\u80fd", "\u5165\u53e3", ""
            );
            if (otherLay.getVisibility() == View.VISIBLE) {
                // A second tap while the plugin or certification view is shown closes the area.
                // When customization is null, the certification view is shown in place of the
                // plugin panel.
                if (mPluginPanelView.getVisibility() == View.VISIBLE || mCertificationView.getVisibility() == View.VISIBLE) {
                    otherLay.setVisibility(View.GONE);
                } else {
                    int visibleChildCount = otherLay.getChildCount();
                    for (int i = 0; i < visibleChildCount; ++i) {
                        otherLay.getChildAt(i).setVisibility(View.GONE);
                    }
                    if (customization == null) {
                        mCertificationView.setVisibility(View.VISIBLE);
                        mPluginPanelView.setVisibility(View.GONE);
                    } else {
                        mCertificationView.setVisibility(View.GONE);
                        mPluginPanelView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                otherLay.setVisibility(View.VISIBLE);
                int visibleChildCount = otherLay.getChildCount();
                for (int i = 0; i < visibleChildCount; ++i) {
                    otherLay.getChildAt(i).setVisibility(View.GONE);
                }
                if (customization == null) {
                    mCertificationView.setVisibility(View.VISIBLE);
                    mPluginPanelView.setVisibility(View.GONE);
                } else {
                    mCertificationView.setVisibility(View.GONE);
                    mPluginPanelView.setVisibility(View.VISIBLE);
                }
            }


            UiUtils.hideKeyboard(mActivity);
            mMessageActionButton.setImageResource(R.drawable.im_emoji);
            mQuickReplyActionButton.setImageResource(R.drawable.im_quick_reply);
        }
    };


    public ReadedListener msgReadListener = new ReadedListener() {
        @Override
        public void onMessageRead(String sessionId, final String messageID) {
            // Ignores receipts with an empty session id, or for any conversation other than this
            // one. The session id is compared, ignoring case, with the decimal text of
            // conversationId.
            if (!StringUtils2.isNotEmpty(sessionId) || !sessionId.equalsIgnoreCase(String.valueOf(conversationId))) {
                return;
            }

            if (!StringUtils2.isNotEmpty(messageID)) {
                return;
            }

            // The list scan runs on the UI handler after 100 ms, so it reads messageWrapperList
            // and refreshes the adapter on the same thread as other UI changes.
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Walks the list in order and stops at the wrapper whose uuid matches
                    // messageID, which is marked read. Every earlier wrapper still in unread
                    // status is also marked read, so one receipt covers all older messages.
                    // Wrappers after the match are left as they are; if nothing matches, every
                    // unread wrapper is marked read.
                    for (int i = 0; i < messageWrapperList.size(); ++i) {
                        MessageWrapper wrapper = (MessageWrapper) messageWrapperList.get(i);
                        if (String.valueOf(wrapper.getUuid()).equalsIgnoreCase(messageID)) {
                            wrapper.getMessage().setStatus(MsgStatusEnum.read);

                            break;
                        }

                        if (wrapper.getMessage().getStatus() == MsgStatusEnum.unread) {
                            wrapper.getMessage().setStatus(MsgStatusEnum.read);
                        }
                    }

                    messageViewAdapter.notifyDataSetChanged();
                }
            }, 100);
        }
    };

    public IMObserver<com.syvero.novasdk.model.IMMessage> msgSyveRoObserver = new IMObserver<com.syvero.novasdk.model.IMMessage>() {
        @Override
        public void onEvent(final com.syvero.novasdk.model.IMMessage syveRoIMMessage) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SyveRoIMMessage message = MessageConverter.toSyveRoIMMessage(syveRoIMMessage);
                    // The converted message is applied only when its conversationId matches this
                    // fragment's conversation. It is wrapped in a one-item list for
                    // onMessagesUpdate.
                    if (conversationId == message.conversationId) {
                        List<IMMessage> messages = new ArrayList<IMMessage>();
                        messages.add(message);
                        onMessagesUpdate(messages);
                    }
                }
            }, 100);
        }
    };

    public IMObserver<com.syvero.novasdk.model.IMMessage> updateHouseCardObserver = new IMObserver<com.syvero.novasdk.model.IMMessage>() {
        @Override
        public void onEvent(com.syvero.novasdk.model.IMMessage nimMessage) {
            // The body is parsed into RevokeMsg for both the card-refresh and revoke actions. Its
            // actionTypeCode chooses the branch, and other codes are ignored.
            final RevokeMsg revokeMsg = JsonUtils2.fromJson(nimMessage.body, RevokeMsg.class);
            if (revokeMsg.actionTypeCode == ExtendMessageCode.REFRESH_MSG_CENTER_CUSTOMER_SERVICE) {// 房卡
                // A card refresh is ignored when the report bubble is showing, when the house id
                // is not positive, or when the event belongs to another conversation.
                if (revokeMsg.conversationId > 0 && revokeMsg.conversationId == conversationId && revokeMsg.houseId > 0 && !shouldShowReportBubble) {
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Fetches conversation info again and passes the unit and dates on. A
                            // null result is dropped without notice.
                            ChatApi.fetchConversationInfo(MessageFragment.this.getContext(), new ResultCallback<ConversationInfoVo>() {
                                @Override
                                public void onResult(int code, String message, ConversationInfoVo result) {
                                    if (result != null) {
                                        MessageFragment.this.onLastUnitIDResolved(result.unitId, result.checkinDate, result.checkoutDate);
                                    }
                                }
                            }, String.valueOf(conversationId));
                        }
                    }, 100);

                }
            } else if (revokeMsg.actionTypeCode == ExtendMessageCode.MESSAGE_REVOKE) {// 撤回消息
                // Only revocations for this conversation with a non-empty msgId are handled.
                if (revokeMsg.conversationId > 0 && revokeMsg.conversationId == conversationId && !TextUtils.isEmpty(revokeMsg.msgId)) {
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < messageWrapperList.size(); i++) {
                                IMMessage tempMessage = ((MessageWrapper) messageWrapperList.get(i)).getMessage();
                                // msgId is parsed as a long on each pass, so a non-numeric id
                                // throws inside the posted runnable. Only the first matching
                                // message that is not yet revoked is changed, and the adapter is
                                // refreshed once before returning.
                                if (tempMessage.getUuid() == Long.parseLong(revokeMsg.msgId) && !tempMessage.isRevoked()) {
                                    tempMessage.setRevoked(true);
                                    messageViewAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }

                        }
                    }, 100);
                }
            }

        }
    };
}
