/*
 * Binds a chat-list row that shows a common-questions card. The constructor looks up the child
 * views once, and update() fills them from the message's IntelligentQuestionsAttachment, places
 * the bubble left or right by sender role, shows send status for outgoing messages and rebuilds
 * the question rows. Tapping the operate panel either fetches a new batch of questions over the
 * network or opens the attachment's settings URL. The network request uses the lastQId and
 * maxOffsetQid values that updateQuestions leaves behind. mData holds the most recently bound
 * message for the portrait and send-failure listeners, and stays null until update() first runs.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.IMQuestionVo;
import com.syvero.messagemodule.im.model.IntelligentQuestionsVo;
import com.syvero.messagemodule.im.net.req.IntelligentQuestionsParams;
import com.syvero.messagemodule.im.net.resp.IntelligentQuestionsResp;
import com.syvero.messagemodule.im.nimmessage.IntelligentQuestionsAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.ochatsdk.ui.widget.MessageStatusView;
import com.syvero.messagemodule.im.ui.widget.QuestionItemView;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.UrlRouter;
import unnamed.StringUtils2;
import ctrip.android.basebusiness.iconfont.IconFontView;

import im.account.UserInfoLoader;

import app.fenvatra.ImTracker;
import app.fenvatra.MessageStatusHelper;
import app.fenvatra.DateUtils2;

import app.message.MessageWrapper;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

public class IntelligentQuestionsVH extends IMBaseVH {
    private View mMessagePanel;
    private TextView title;
    private MessageStatusView mMessageStatusView;
    private MessageStatusHelper messageStatusViewControler;
    private IconFontView icon;
    private TextView operateBtn;
    private Resources mRes;
    private View operatePanel;
    private LinearLayout questionsPanel;

    private MessageFragment.MessageActionListener mOnItemHandleListener;
    /**
     * qid of the last row in the most recently shown list; it is sent as offsetQid, and 0 means no
     * list has been shown yet.
     */
    private int lastQId = 0;
    /**
     * Largest qid in the most recently shown list; 0 blocks the refresh request.
     */
    private int maxOffsetQid = 0;

    private MessageWrapper mData;

    /**
     * The status helper is created once per holder with the adapter's sale-channel flag, and both
     * portraits share one listener that reads mData at click time.
     */
    public IntelligentQuestionsVH(MessageAdapter adapter, MessageFragment.MessageActionListener onItemHandleListener, View rootView) {
        super(adapter, rootView);
        mRes = rootView.getResources();
        mOnItemHandleListener = onItemHandleListener;
        initPortrail(rootView);
        mPortraitLeft.setOnClickListener(mPortraitClickListener);
        mPortraitRight.setOnClickListener(mPortraitClickListener);
        mMessageContainer = (LinearLayout) rootView.findViewById(R.id.messageContainer);
        mMessagePanel = rootView.findViewById(R.id.messagePanel);
        title = (TextView) rootView.findViewById(R.id.title);
        mMessageStatusView = (MessageStatusView) rootView.findViewById(R.id.messageStatus);
        messageStatusViewControler = new MessageStatusHelper(adapter.isSaleChannelUser(), mMessageStatusView);
        icon = (IconFontView) rootView.findViewById(R.id.im_questions_icon);
        operateBtn = (TextView) rootView.findViewById(R.id.im_questions_btn);
        operatePanel = rootView.findViewById(R.id.im_question_operate_panel);
        questionsPanel = (LinearLayout) rootView.findViewById(R.id.im_questions_panel);
    }

    /**
     * Calls the base update(position) first, then rebinds every view, because a recycled holder
     * may still show an earlier message.
     */
    public void update(int position, final MessageWrapper data, Set<MessageWrapper> showTimeSet) {
        update(position);
        mData = data;
        if (showTimeSet.contains(data)) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils2.formatRelativeTime(data.getTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }
        // Hidden on every bind and shown again only for the sender's own messages, so a row
        // recycled from an outgoing message loses its status icon.
        messageStatusViewControler.hide();

        // True while user info is not ready; it is final so the click listener below keeps the
        // value from this bind.
        final boolean showSetting = !UserInfoLoader.getInstance().isReady();
        String account = data.getFromAccount();
        boolean isTargetRole = data.isTargetRole();

        displayAvatar(data, showSetting, account, true);

        if (isTargetRole) {
            mMessageContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            mMessagePanel.setBackgroundResource(R.drawable.im_msg_house_card_bg);
        } else {
            mMessageContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            Drawable recBg = mRes.getDrawable(R.drawable.im_msg_house_card_bg);
            // 204 of 255 makes the sender's own card background about 80% opaque.
            recBg.setAlpha(204);
            mMessagePanel.setBackground(recBg);
            messageStatusViewControler.show();

            if (!data.isTargetRole()) {
                // success and unread share the unread mark, and a failed send gets a tap handler
                // that forwards mData.
                switch (data.getStatus()) {
                    case sending:
                        messageStatusViewControler.markSending();
                        break;
                    case success:
                    case unread:
                        messageStatusViewControler.markUnread();
                        break;
                    case read:
                        messageStatusViewControler.markRead();
                        break;
                    case fail:
                        messageStatusViewControler.markSendFailed(mSendFailedClickListener);
                        break;
                    default:
                        break;
                }
            }
        }

        // The cast assumes this row type is only used for messages whose attachment is an
        // IntelligentQuestionsAttachment; any other attachment type throws ClassCastException.
        final IntelligentQuestionsAttachment questionsAttachment = (IntelligentQuestionsAttachment) data.getMessage().getAttachment();// 获取Attachment信息

        title.setText(questionsAttachment.text);
        if (showSetting) {
            icon.setText(R.string.im_iconfont_setting);
            operateBtn.setText("设置问题");
        } else {
            icon.setText(R.string.im_iconfont_update);
            operateBtn.setText("换一换");
        }

        // A new listener is set on each bind so it captures this bind's data, attachment and
        // showSetting.
        operatePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When setup is needed and settingsUrl is blank, the tap does nothing and nothing
                // is tracked.
                if (!showSetting) {
                    requestQuestions(data.getConversationId());
                    ImTracker.trackCardEvent(operatePanel, "c_bb_message_M4_app", "L21", data.getConversationId().toString(), data.getMessage().getSessionId(), true, "常见问题卡片消息", "", questionsAttachment.getCardType(), "", questionsAttachment.text);
                } else if (StringUtils2.isNotBlank(questionsAttachment.settingsUrl)) {
                    UrlRouter.openUrl(itemView.getContext(), questionsAttachment.settingsUrl);
                    ImTracker.trackCardEvent(operatePanel, "c_bb_message_M4_app", "L21", data.getConversationId().toString(), data.getMessage().getSessionId(), true, "常见问题卡片消息", questionsAttachment.settingsUrl, questionsAttachment.getCardType(), "", questionsAttachment.text);
                }
            }
        });

        // An empty or null list returns early, which leaves the existing rows and qid fields as
        // they were.
        updateQuestions(questionsAttachment.questionList);
        title.setMovementMethod(LinkMovementMethod.getInstance());

        // Called with false on every bind, while both click paths pass true.
        ImTracker.trackCardEvent(operatePanel, "o_bb_message_M4_app", "L21", data.getConversationId().toString(), data.getMessage().getSessionId(), false, "常见问题卡片消息", questionsAttachment.settingsUrl, questionsAttachment.getCardType(), "", questionsAttachment.text);
    }

    /**
     * Replaces every row with one QuestionItemView per question and records the qids needed for
     * the next refresh.
     */
    private void updateQuestions(List<IMQuestionVo> questions) {
        if (CollectionUtils.isEmpty(questions)) {
            return;
        }
        questionsPanel.removeAllViews();
        for (int i = 0; i < questions.size(); i++) {
            QuestionItemView questionItemView = new QuestionItemView(itemView.getContext(), questions.get(i).text,
                    new QuestionItemView.OnQuestionClickListener() {
                        @Override
                        public void onQuestionClick(View v, String text) {
                            // Readiness is checked again at tap time, not taken from the bind; if
                            // info is not ready, the tap goes through the operate panel's settings
                            // path.
                            if (UserInfoLoader.getInstance().isReady()) {
                                mOnItemHandleListener.sendText(text);
                            } else {
                                operatePanel.performClick();
                            }
                        }
                    });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            questionsPanel.addView(questionItemView.getView(), params);
            // The first item seeds the maximum so earlier lists don't count; for qids 5, 9, 7 this
            // leaves maxOffsetQid 9 and lastQId 7.
            if (i == 0) {
                maxOffsetQid = questions.get(i).qid;
            } else {
                maxOffsetQid = maxOffsetQid < questions.get(i).qid ? questions.get(i).qid : maxOffsetQid;
            }
            if (i == questions.size() - 1) {
                lastQId = questions.get(i).qid;
            }
        }
    }

    /**
     * 发送请求问题
     */
    private void requestQuestions(long sessionId) {
        // Returns quietly if no list has been shown, or if a shown list holds a qid of 0 at the
        // end or as its maximum.
        if (maxOffsetQid == 0 || lastQId == 0) {
            return;
        }

        // The anonymous TypeToken subclass keeps the generic type so RequestConfig can parse the
        // response as IntelligentQuestionsResp.
        Type type = new TypeToken<IntelligentQuestionsResp>() {
        }.getType();

        IntelligentQuestionsParams params = new IntelligentQuestionsParams();
        // The parameter is the conversation id passed in from update(), despite its name.
        params.conversationId = sessionId;
        // The server gets both the last row's qid and the largest qid shown, so both fields must
        // be set from the same list.
        params.offsetQid = lastQId;
        params.maxOffsetQid = maxOffsetQid;
        params.hotelId = ImTracker.getHotelId();
        ParamRequest request = RequestParams.getRequestParams(params);

        // The request runs against the CHAT_BOT host with this row's context, and the callback
        // changes this holder, which may by then be bound to another message.
        new RequestConfig.Builder<IntelligentQuestionsResp>().
                setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CHAT_BOT") + "/app/im/getHotelCommonQuestions").create(itemView.getContext(), new NetCallback() {
            @Override
            public void onNetSuccess(Object result, Object reqId) {
                // A non-null result replaces the rows through updateQuestions, which also moves
                // the qid fields forward for the next tap.
                IntelligentQuestionsVo questionsVo = (IntelligentQuestionsVo) result;
                if (questionsVo != null) {
                    updateQuestions(questionsVo.questionList);
                }
            }
            @Override
            public void onNetError(TJError error, Object reqId) {
            }
        });

    }

    private View.OnClickListener mPortraitClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            // Forwards whichever message was bound last.
            mOnItemHandleListener.onMessageForward(mData);
        }
    };

    // 发送失败控件点击回调
    private View.OnClickListener mSendFailedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the bound message to the listener's second forward callback, which the status
            // view calls when a failed send is tapped.
            mOnItemHandleListener.onMessageForward2(mData);
        }
    };
}
