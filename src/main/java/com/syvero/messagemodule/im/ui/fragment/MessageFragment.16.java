package com.syvero.messagemodule.im.ui.fragment;

import im.account.UserInfoLoader;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.message.MessageWrapper;
import com.syvero.base.widget.ToastMaker;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.nimmessage.HouseTipAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.nimmessage.PositionAttachment;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroImageAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.IMMessageFactory;
import com.syvero.messagemodule.im.syvero.MessageConverter;
import com.syvero.messagemodule.im.syvero.MsgDirectionEnum;
import com.syvero.messagemodule.im.syvero.MsgStatusEnum;
import com.syvero.messagemodule.im.syvero.SyveRoIMMessage;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.novasdk.model.send.SendMsg;
import com.syvero.novasdk.model.send.SendMsgRead;
import com.syvero.novasdk.net.IMHandler2;
import com.syvero.novasdk.net.SendCallback;
import com.syvero.project.router.RouterModel;
import unnamed.StringUtils2;
import com.syvero.project.utils.ImageSaver;
import gallery.GalleryListener;
import app.imageload.DownloadListener2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.fenvatra.ImTracker;

/**
 * 直连单聊Fragment
 */
public class MessageFragment extends Fragment implements PluginPanelAdapter.OnPluginClickListener,
        PluginPanelAdapter.OnPluginItemListener, CloseIntelligentReplyDialog.CloseListener,
        GalleryListener {
    private long conversationId;
    private long mHotelID;
    private long mUnitID;

    // 消息收发模块
    private List<MessageWrapper> mList = new ArrayList<>(); // 消息列表
    private List<IMMessage> mFullList4NIM = new ArrayList<>(); // 消息列表
    private MessageAdapter mAdapter;

    // 输入模块
    private ImageView mMessageSendButton;

    private String backgroundMsgId = "";

    public static volatile boolean isInForeground = false;   // 是否在前台


    private String checkOut;

    private String checkIn;

    private String mAccount;

    private EditText mMessageContentInput;

    private Map<String, MessageWrapper> uploadingMsgs = new HashMap<>();

    public interface AudioPlayListener {
        void onPlay();

        void onStop();

        void onError();

        void onComplete();
    }

    public interface QuickReplyListener {

        void onQuickReplySelected(QuickReply item);

        void onQuickReplyEdit(QuickReply item);
    }

    public interface MessageActionListener {
        void onMessageViewClick(MessageWrapper message, View view);

        void onMessageStatusChanged(boolean isSuccess, String mMessageId, MessageWrapper mMessage);

        void onMessageClick(MessageWrapper mMessage);

        void onRouterAction(RouterModel routerModel, MessageWrapper message);

        void onLinkClick(String url, String title);

        void onUserInfoClick(MessageWrapper mMessage, IMUserInfo userInfo);

        void onPhotoClick(MessageWrapper mMessage, Info photoInfo);

        void playAudio(String voiceUrl, final AudioPlayListener listener, boolean isSelf, long unRead, boolean isIntelligentReply);

        void onMessageLongPress(MessageWrapper mMessage);

        void sendText(String text);

        void onMessageCopy(MessageWrapper message);

        void onMessageForward(MessageWrapper message);

        void onMessageForward2(MessageWrapper message);

        void onMessageDelete(MessageWrapper message);

        void onMessageRead(MessageWrapper message);

        void onMessageTranslate(MessageWrapper message);

        void onMessageMark(MessageWrapper message);

        void onTextLongPress(String content);

        void onTextMessageAction(String url, MessageWrapper mMessage);

        void onHouseWaySelected(HouseWay item, String specificHotelID);
    }



    private void doMessageSend(final MessageWrapper wrapper, boolean started) {
        // Image messages either upload the already-resolved URL or first process the local URI;
        // the upload key in uploadingMsgs is the image URL, so two pending messages with the same
        // URL share one entry and the later wrapper replaces the earlier.
        if (wrapper.getMessage().getAttachment() instanceof SyveroImageAttachment) {
            SyveroImageAttachment attachment = (SyveroImageAttachment) wrapper.getMessage().getAttachment();
            if (!TextUtils.isEmpty(attachment.getImageUrl())) {
                uploadingMsgs.put(attachment.getImageUrl(), wrapper);
                uploadImage(attachment.getImageUrl());
            } else {
                Uri uri = Uri.parse(attachment.getImageUri());
                processImage(wrapper, uri);
            }
        } else {
            if (wrapper.getMessage().getAttachment() instanceof PositionAttachment) {
                PositionAttachment attachment = (PositionAttachment) wrapper.getMessage().getAttachment();
                // Position messages are sent through the image upload path keyed by their map
                // image URL, the same as resolved image attachments.
                uploadingMsgs.put(attachment.getImageUrl(), wrapper);
                uploadImage(attachment.getImageUrl());
            } else {
                final SyveRoIMMessage message = (SyveRoIMMessage) wrapper.getMessage();
                SendMsg msg = new SendMsg();
                msg.content = message.content;
                msg.content_type = message.contentType;
                msg.conversation_id = String.valueOf(message.conversationId);
                // A fresh request id per send; it is passed both in the payload and to
                // buildIMMessage so the send callback is tied to this attempt, and a resend gets a
                // new id.
                msg.requestId = UUID.randomUUID().toString();
                ImTracker.trackMessageEvent(mMessageSendButton, String.valueOf(conversationId), isCustomer() ? "C_IM_MESSAGE_SEND" : "B_IM_MESSAGE_SEND", message.content, "", 0L);
                // The last argument is 102 when UserInfoLoader reports ready and 2 otherwise.
                IMHandler2.getInstance().sendMessageWithCallback(com.syvero.novasdk.model.IMMessage.buildIMMessage(msg, 30001, msg.requestId,  UserInfoLoader.getInstance().isReady() ? 102 : 2), new SendCallback() {
                    @Override
                    public void onSuccess(final Long msgId, final Long sequenceId) {
                        // Every callback hops back through mHandler with a 100 ms delay, so status
                        // changes run after the optimistic "sending" state and list append at the
                        // end of this method have taken effect.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The server-assigned ids are written onto the message before
                                // sendMsgSuccess, so later read receipts built from msgId carry
                                // the real id.
                                message.msgId = msgId;
                                message.sequenceId = sequenceId;
                                sendMsgSuccess(wrapper);
                            }
                        }, 100);
                    }

                    @Override
                    public void onFail(final int code, final String reason) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                syveroIMSendFail(wrapper, reason, code);
                            }
                        }, 100);
                    }

                    @Override
                    public void onException() {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.getMessage().setStatus(MsgStatusEnum.fail);
                                updateMessageStatus(wrapper.getMessage());
                                ImTracker.trackMessageEvent(mMessageSendButton, String.valueOf(conversationId), isCustomer() ? "C_IM_MESSAGE_SENDFAIL" : "B_IM_MESSAGE_SENDFAIL", wrapper.getMessage().getContent(), "\u975e\u654f\u611f\u8bcd", 0L);
                                mAdapter.notifyDataSetChanged();
                            }
                        }, 100);
                    }
                });
            }
        }
        // These steps run for every branch, after the upload or network call has only been
        // started: the input is cleared, the message is shown as sending and appended to mList
        // right away, and results arrive later through the callbacks.
        mMessageContentInput.setText(null);
        wrapper.getMessage().setStatus(MsgStatusEnum.sending);
        updateMessageStatus(wrapper.getMessage());
        mList.add(wrapper);
        mAdapter.updateMessageTimes();
        mAdapter.notifyDataSetChanged();
        scrollMessageListToEnd();
        onUnitIDResolved(false);
    }

    private void syveroIMSendFail(final MessageWrapper wrapper, final String reason, int code) {
        // The tracked label is prefixed with the failure reason; the onException path tracks a
        // different fixed label instead.
        ImTracker.trackMessageEvent(mMessageSendButton, String.valueOf(conversationId), isCustomer() ? "C_IM_MESSAGE_SENDFAIL" : "B_IM_MESSAGE_SENDFAIL", wrapper.getMessage().getContent(), "\u654f\u611f\u8bcd:" + reason, 0L);
        wrapper.getMessage().setStatus(MsgStatusEnum.fail);
        wrapper.getMessage().setErrorCode(code);
        wrapper.getMessage().setErrorMsg(reason);
        updateMessageStatus(wrapper.getMessage());
        // When the reason counts as sensitive, only the bubble's fail state is refreshed;
        // otherwise the reason is appended to the list as a system notice with type 13, marked
        // success so it does not show as pending.
        if (StringUtils2.isSensitive(reason)) {
            mAdapter.notifyDataSetChanged();
        } else {
            SystemNoticeAttachment attachment = new SystemNoticeAttachment(13);
            attachment.setText(reason);
            attachment.setTargetType(13);
            IMMessage message = IMMessageFactory.createAttachmentMessage(attachment, conversationId, checkIn, checkOut, mHotelID, mUnitID);
            message.setStatus(MsgStatusEnum.success);
            mList.add(MessageWrapper.wrap(message));
            mAdapter.notifyDataSetChanged();
            // The 200 ms delay lets the adapter lay out the new notice before scrolling, so the
            // scroll reaches it.
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollMessageListToEnd();
                }
            }, 200L);
        }
    }

    private void sendMsgSuccess(MessageWrapper wrapper) {
        ImTracker.trackMessageEvent(mMessageSendButton, String.valueOf(conversationId), isCustomer() ? "C_IM_MESSAGE_SENDSUCCESS" : "B_IM_MESSAGE_SENDSUCCESS", "", "", wrapper.getUuid());
        // A successful send moves the message to unread, not success; it becomes read only through
        // receipts.
        wrapper.getMessage().setStatus(MsgStatusEnum.unread);
        updateMessageStatus(wrapper.getMessage());
        mAdapter.notifyDataSetChanged();
    }


    private void deleteMessage(MessageWrapper message) {
        mAdapter.delete(message);
        mFullList4NIM.remove(message.getMessage());
        // Deleting may remove the latest outgoing message, so the read-time marker is recomputed
        // from what remains.
        updateReceipt(true);
    }


    // 消息接收模块start ########

    /**
     * 发送已读回执
     */
    private void sendMsgReceipt() {
        // Skipped until an account is set; then the newest message passing the receipt filter is
        // chosen.
        if (mAccount == null) {
            return;
        }

        IMMessage lastMessage = getLastReceivedMessage();
        if (!sendReceiptCheck(lastMessage)) {
            return;
        }

        if (lastMessage == null || !(lastMessage instanceof SyveRoIMMessage)) { // 没有最后一条消息，不查询
            return;
        }

        SendMsgRead sendMsgRead = new SendMsgRead();
        sendMsgRead.msg_id = String.valueOf(((SyveRoIMMessage) lastMessage).msgId);
        sendMsgRead.conversation_id = String.valueOf(conversationId);
        // In the background the id is only stored in backgroundMsgId, overwriting any earlier one,
        // so at most the latest id is held to be sent later through the String overload.
        if (isInForeground) {
            IMHandler2.getInstance().sendMessageWithCallback(com.syvero.novasdk.model.IMMessage.buildIMMessage(sendMsgRead, 30003, MessageConverter.getCustomerUserType()), null);
        } else {
            backgroundMsgId = sendMsgRead.msg_id;
        }
    }

    private void sendMsgReceipt(IMMessage message) {
        if (mAccount == null) {
            return;
        }
        // Unlike the no-argument overload, nothing is remembered when in the background; the
        // receipt for this message is simply dropped.
        if (!isInForeground) {
            return;
        }
        if (!sendReceiptCheck(message)) {
            return;
        }

        if (message == null || !(message instanceof SyveRoIMMessage)) { // 没有最后一条消息，不查询
            return;
        }

        SendMsgRead sendMsgRead = new SendMsgRead();
        sendMsgRead.msg_id = String.valueOf(((SyveRoIMMessage) message).msgId);
        sendMsgRead.conversation_id = String.valueOf(conversationId);
        IMHandler2.getInstance().sendMessageWithCallback(com.syvero.novasdk.model.IMMessage.buildIMMessage(sendMsgRead, 30003, MessageConverter.getCustomerUserType()), null);

    }

    private void sendMsgReceipt(String msgId) {
        // Empty or null ids are ignored, which covers backgroundMsgId's initial "" value.
        if (!TextUtils.isEmpty(msgId)) {
            SendMsgRead sendMsgRead = new SendMsgRead();
            sendMsgRead.msg_id = msgId;
            sendMsgRead.conversation_id = String.valueOf(conversationId);
            IMHandler2.getInstance().sendMessageWithCallback(com.syvero.novasdk.model.IMMessage.buildIMMessage(sendMsgRead, 30003, MessageConverter.getCustomerUserType()), null);
        }
    }

    private IMMessage getLastReceivedMessage() {
        IMMessage lastReceivedMessage = null;
        // Scans from the end, so the newest message that is not a house tip wins; returns null for
        // an empty list.
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (sendReceiptCheck(mList.get(i).getMessage())) {
                lastReceivedMessage = mList.get(i).getMessage();
                break;
            }
        }
        return lastReceivedMessage;
    }

    /**
     * 消息回执发送消息检查
     */
    private boolean sendReceiptCheck(IMMessage message) {
        return sendSyveRoReceiptCheck(message);
    }

    private boolean sendSyveRoReceiptCheck(IMMessage message) {
        // 消息过滤
        return message != null && (message.getAttachment() == null || !(message.getAttachment() instanceof HouseTipAttachment));
    }

    // 消息接收模块end ########
    // 收到消息时，更新当前会话的已读回执
    public void receiveReceipt() {
        updateReceipt(true);
    }

    public void updateReceipt(boolean isUpdate) {
        // The read time is taken from the newest outgoing message in mList; if there is none the
        // adapter's read time is left unchanged.
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (receiveReceiptCheck(mList.get(i).getMessage())) {
                long readTime = mList.get(i).getTime();
                mAdapter.setReadTime(readTime);
                break;
            }
        }
        // Pass false when the caller refreshes the adapter itself, to avoid a second full redraw.
        if (isUpdate) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新消息列表时，检查消息合法性
     */
    private boolean receiveReceiptCheck(IMMessage message) {
        // 判断im消息方向是否属于messageFragment
        return message != null && message.getDirect() == MsgDirectionEnum.Out;
    }
    // 已读回执end


    public long getUnitID() {
        return mUnitID;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public long getHotelID() {
        return mHotelID;
    }

    private interface IntelligentReplyFactory {

        IntelligentReplyAttachment buildIntelligentReply(String url);
    }

    /**
     * Returns true as soon as one matched domain contains none of the dis strings. For example,
     * with dis = {"syvero"}, "see a.syvero.com" gives false and "see b.example.com" gives true. The
     * pattern is case-sensitive and only matches .com, .net and .cn endings; with no dis values
     * any match returns true.
     */
    private boolean checkLegalURLContent(String content, String... dis) {
        String regex = "(https?://)?([a-z0-9\\-]+\\.)+(com|net|cn)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            boolean result = false;
            for (String disParam : dis) {
                if (m.group().contains(disParam)) {
                    result = true;
                    break;
                }
            }
            if (!result) {
                return true;
            }
        }
        return false;
    }

    private static boolean isRecyclerViewReachedBottom(RecyclerView recyclerView) {
        // Only attached child views are checked, so an empty or not-yet-laid-out list counts as
        // not at the bottom.
        int count = recyclerView.getChildCount();
        if (count > 0) {
            View view = recyclerView.getChildAt(count - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            //Not The Last Item
            if (params.getViewAdapterPosition() != recyclerView.getAdapter().getItemCount() - 1) {
                return false;
            }
            //Partially Visible
            if (view.getBottom() != recyclerView.getHeight() - recyclerView.getPaddingBottom() - params.bottomMargin) {
                return false;
            }
            return true;
        }
        return false;
    }

    private void saveBitmapToPhotos(Context context, Bitmap bitmap) {
        // The name is made unique by the current millisecond time; the toasts report the result of
        // the save.
        String fileName = "syvero-" + System.currentTimeMillis() + ".jpg";
        try {
            ImageSaver.saveBitmapToGallery(context, bitmap, fileName);
            ToastMaker.makeText(getContext(), "\u4fdd\u5b58\u6210\u529f", 1).show();
        } catch (Exception e) {
            ToastMaker.makeText(getContext(), "\u4fdd\u5b58\u5931\u8d25", 1).show();
        }
    }

    private void downloadPicture(final String imageUrl) {
        // requireNonNull throws if the fragment is no longer attached to an activity; loading is
        // started on the UI thread.
        Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageEngine.loadWithCallback(getContext(), imageUrl, new DownloadListener2() {
                    @Override
                    public void onDownloadStart(String url, long cookie) {

                    }

                    @Override
                    public void onDownloadFailure(String url, long cookie) {
                        ToastMaker.makeText(getContext(), "\u4e0b\u8f7d\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 0).show();
                    }

                    @Override
                    public void onDownloadComplete(String url, Bitmap bitmap, long cookie) {
                        // The downloaded bitmap is written straight to the gallery; failures only
                        // show a toast and nothing is retried.
                        saveBitmapToPhotos(getContext(), bitmap);
                    }
                });
            }
        });

    }

}
