package com.syvero.messagemodule.im.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import im.account.UserInfoLoader;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.ChoiceHouseWay;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.nimmessage.BookingNoticeAttachment;
import com.syvero.messagemodule.im.nimmessage.CheckInGuideAttachment;
import com.syvero.messagemodule.im.nimmessage.HouseRouteAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.nimmessage.PositionAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroImageAttachment;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.IMMessageFactory;
import com.syvero.messagemodule.im.syvero.MessageConverter;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.syvero.MsgStatusEnum;
import com.syvero.messagemodule.im.syvero.SyveRoIMMessage;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.novasdk.model.http.ImageTokenVo;
import com.syvero.novasdk.model.http.response.UploadResponse;
import com.syvero.novasdk.model.send.SendMsg;
import com.syvero.novasdk.net.MessageSender;
import com.syvero.novasdk.net.SendCallback;
import com.syvero.novasdk.service.IMService;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.utils.StringTools;
import gallery.GalleryListener;
import app.message.MessageWrapper;
import app.nav.ChatSession;
import app.fenvatra.ImTracker;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MessageFragment
        extends Fragment
        implements PluginPanelAdapter.OnPluginClickListener, PluginPanelAdapter.QuickReplyListener,
        CloseIntelligentReplyDialog.CloseListener, GalleryListener {
    /**
     * When this field is non-null, every method hands its call and arguments to _access$dispatch
     * and skips its own body. The nested callbacks follow the same rule through their own fields.
     */
    public static transient volatile FlashChange $flashChange;
    private String checkIn;
    private String checkOut;
    private long conversationId;
    private MessageAdapter mAdapter;
    private long mHotelID;
    private ImageView mMessageSendButton;
    private LinearLayout mQuickReplyArea;
    private RecyclerView mQuickReplyRecyclerView;
    private IMUserInfo mSaleChannelUserInfo;
    private long mUnitID;
    private TextView quickReplyManager;
    private boolean isGetImgTokenRunning = false;
    /**
     * Maps a local image path to the message waiting for that upload. Entries are added elsewhere
     * and removed once the upload result arrives.
     */
    private Map<String, MessageWrapper> uploadingMsgs = new HashMap<>();

    public interface AudioPlayListener {
        void onComplete();

        void onError();

        void onPlay();

        void onStop();
    }

    /**
     * Builds an intelligent-reply attachment from the given text.
     */
    private interface IntelligentReplyFactory {
        IntelligentReplyAttachment buildIntelligentReply(String str);
    }

    public interface MessageActionListener {
        void onHouseWaySelected(HouseWay houseWay, String str);

        void onLinkClick(String str, String str2);

        void onMessageClick(MessageWrapper messageWrapper);

        void onMessageCopy(MessageWrapper messageWrapper);

        void onMessageDelete(MessageWrapper messageWrapper);

        void onMessageForward(MessageWrapper messageWrapper);

        void onMessageResend(MessageWrapper messageWrapper);

        void onMessageLongPress(MessageWrapper messageWrapper);

        void onMessageMark(MessageWrapper messageWrapper);

        void onMessageRead(MessageWrapper messageWrapper);

        void onMessageStatusChanged(boolean z, String str, MessageWrapper messageWrapper);

        void onMessageTranslate(MessageWrapper messageWrapper);

        void onMessageViewClick(MessageWrapper messageWrapper, View view);

        void onPhotoClick(MessageWrapper messageWrapper, Info info);

        void onRouterAction(RouterModel routerModel, MessageWrapper messageWrapper);

        void onTextLongPress(String str);

        void onTextMessageAction(String str, MessageWrapper messageWrapper);

        void onUserInfoClick(MessageWrapper messageWrapper, IMUserInfo iMUserInfo);

        void playAudio(String str, AudioPlayListener audioPlayListener, boolean z, long j, boolean z2);

        void sendText(String str);
    }

    public interface QuickReplyListener {
        void onQuickReplyEdit(QuickReply quickReply);

        void onQuickReplySelected(QuickReply quickReply);
    }

    public interface TouchListener {
        boolean onTouch(View view, MotionEvent motionEvent);
    }

    /**
     * Result handlers like this one act only on RESULT_OK (-1). Any other result code leaves the
     * conversation unchanged.
     */
    private void onHouseWayBack(int i, Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHouseWayBack.(ILandroid/content/Intent;)V", this, new Integer(i), intent);
        } else if (i == -1) {
            // Only the first chosen item is cast here, but the whole list is converted and sent as
            // the route's house ways. A missing or empty list sends nothing.
            List list = (List) intent.getSerializableExtra("EXTRA_HOUSEWAY");
            if (list != null && list.size() != 0) {
                ChoiceHouseWay choiceHouseWay = (ChoiceHouseWay) list.get(0);
                HouseRouteAttachment houseRouteAttachment = new HouseRouteAttachment();
                houseRouteAttachment.setTargetType(getTargetType());
                // The house route takes its sale channel from the app-wide channel code, not from
                // mSaleChannelUserInfo like the other attachments.
                houseRouteAttachment.setSaleChannel(AppInsntance.getInstance().getChannelCode());
                houseRouteAttachment.setHouseWays(ChoiceHouseWay.toHouseWay(list));
                doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(houseRouteAttachment, this.conversationId,
                        this.checkIn, this.checkOut, this.mHotelID, this.mUnitID)), false);
            }
        }
    }

    private void uploadImage(String str) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("uploadImage.(Ljava/lang/String;)V", this, str);
        } else {
            // The upload runs on its own thread because IMService.doPost blocks on the network.
            // Every outcome is handed back through the send handler: what 0 carries the
            // UploadResponse and what 1 carries the local path.
            new Thread() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6452803289601061202L;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else if (ChatSession.getInstance().getImageToken() == null || TextUtils.isEmpty(ChatSession.getInstance().getImageToken().picUploadToken)) {
                        ImTracker.logMessage("Upload picture fail, token invalid, path=" + str);
                        MessageFragment.handleUploadFailure(MessageFragment.this);
                        Message message = new Message();
                        message.obj = str;
                        message.what = 1;
                        // The send handler can be null, for example once the fragment is gone, so
                        // each result is posted only when a handler exists. If it is null, the
                        // result is dropped.
                        if (MessageFragment.getSendHandler(MessageFragment.this) != null) {
                            MessageFragment.getSendHandler(MessageFragment.this).sendMessage(message);
                        }
                    } else {
                        HashMap<String, String> hashMap = new HashMap<>();
                        // The query string is the Base64 form of "true&", the current upload token
                        // and "&v1.0", so the token check above must pass before this line runs.
                        String encodeToString = Base64.encodeToString(("true&" + ChatSession.getInstance().getImageToken().picUploadToken + "&v1.0").getBytes(), 0);
                        String str2 = HostConfig.getHost("UPLOAD") + "/client/upload?" + encodeToString;
                        try {
                            URL url = new URL(str2);
                            // Rebuilding through the multi-argument URI constructor quotes any
                            // characters in the path or query that are not legal in a URI, which a
                            // plain URL-to-URI conversion would reject.
                            URI uri = new URI(url.getProtocol(), url.getHost(), url.getPath(), url.getQuery(), null);
                            ImTracker.logMessage("Begin upload picture, path=" + str);
                            String doPost = IMService.doPost(uri, hashMap, new File(str));
                            if (StringTools.isNotEmpty(doPost)) {
                                UploadResponse uploadResponse = (UploadResponse) StringTools.fromJson(doPost, UploadResponse.class);
                                if (uploadResponse.errcode == 0) {
                                    // The local path is stored on the response so sendImageMsg can
                                    // find the pending message, because uploadingMsgs is keyed by
                                    // that path.
                                    uploadResponse.localUrl = str;
                                    Message message2 = new Message();
                                    message2.obj = uploadResponse;
                                    message2.what = 0;
                                    ImTracker.logMessage("Upload picture success, url=" + uploadResponse.getData().url + ", path=" + str);
                                    if (MessageFragment.getSendHandler(MessageFragment.this) != null) {
                                        MessageFragment.getSendHandler(MessageFragment.this).sendMessage(message2);
                                    }
                                } else {
                                    ImTracker.logMessage("Upload picture fail, errorCode=" + uploadResponse.errcode + ", errorMsg=" + uploadResponse.errorMessage + ", path=" + str);
                                    // Only the listed error codes go through the upload-failure
                                    // handler, and only 202 and 203 show a toast about the image
                                    // size. Every error code, listed or not, still falls through
                                    // to the what 1 message below.
                                    switch (uploadResponse.errcode) {
                                        case 103:
                                        case 104:
                                        case 107:
                                        case 108:
                                        case 109:
                                            MessageFragment.handleUploadFailure(MessageFragment.this);
                                            break;
                                        case 202:
                                        case 203:
                                            ToastMaker.makeText(MessageFragment.this.getContext(), "图片过大! " + uploadResponse.errorMessage, 1).show();
                                            break;
                                    }
                                    Message message3 = new Message();
                                    message3.obj = str;
                                    message3.what = 1;
                                    if (MessageFragment.getSendHandler(MessageFragment.this) != null) {
                                        MessageFragment.getSendHandler(MessageFragment.this).sendMessage(message3);
                                    }
                                }
                            } else {
                                ImTracker.logMessage("Upload picture fail, backPath=null, path=" + str);
                                Message message4 = new Message();
                                message4.obj = str;
                                message4.what = 1;
                                if (MessageFragment.getSendHandler(MessageFragment.this) != null) {
                                    MessageFragment.getSendHandler(MessageFragment.this).sendMessage(message4);
                                }
                            }
                        } catch (Exception e) {
                            ImTracker.logMessage("Upload picture exception, msg=" + e.getMessage() + ", path=" + str);
                            Message message5 = new Message();
                            message5.obj = str;
                            message5.what = 1;
                            if (MessageFragment.getSendHandler(MessageFragment.this) != null) {
                                MessageFragment.getSendHandler(MessageFragment.this).sendMessage(message5);
                            }
                        }
                    }
                }
            }.start();
        }
    }

    private void sendImageMsg(final UploadResponse uploadResponse) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("sendImageMsg.(Lcom/syvero/novasdk/model/http/response/UploadResponse;)V", this, uploadResponse);
        } else if (this.uploadingMsgs.get(uploadResponse.localUrl) != null) {
            final MessageWrapper messageWrapper = this.uploadingMsgs.get(uploadResponse.localUrl);
            // The entry is removed before sending, so a second result for the same path cannot
            // send the message twice.
            this.uploadingMsgs.remove(uploadResponse.localUrl);
            MsgAttachment attachment = messageWrapper.getMessage().getAttachment();
            // Any attachment that is not a SyveroImageAttachment is cast to PositionAttachment, so
            // only those two types may be registered in uploadingMsgs.
            if (attachment instanceof SyveroImageAttachment) {
                SyveroImageAttachment syveroImageAttachment = (SyveroImageAttachment) attachment;
                // The stored image URL is the PIC host prefix followed by the relative url
                // returned by the upload. The image attachment also keeps the local path next to
                // it.
                syveroImageAttachment.setImageUrl(HostConfig.getHost("PIC") + uploadResponse.getData().url, uploadResponse.localUrl);
                syveroImageAttachment.setWidth(uploadResponse.getData().width);
                syveroImageAttachment.setHeight(uploadResponse.getData().height);
                syveroImageAttachment.setExt("jpg");
                // The extension is always set to "jpg" and the size to 0, whatever the uploaded
                // file was.
                syveroImageAttachment.setSize(0);
            } else {
                PositionAttachment positionAttachment = (PositionAttachment) attachment;
                positionAttachment.setImageUrl(HostConfig.getHost("PIC") + uploadResponse.getData().url);
                positionAttachment.setWidth(uploadResponse.getData().width);
                positionAttachment.setHeight(uploadResponse.getData().height);
                positionAttachment.setExt("jpg");
                positionAttachment.setSize(0);
            }
            messageWrapper.getMessage().setAttachment(attachment);
            final SyveRoIMMessage syveRoIMMessage = (SyveRoIMMessage) messageWrapper.getMessage();
            SendMsg sendMsg = new SendMsg();
            sendMsg.content = syveRoIMMessage.content;
            sendMsg.content_type = syveRoIMMessage.contentType;
            sendMsg.conversation_id = String.valueOf(syveRoIMMessage.conversationId);
            // A fresh random requestId is built for each send and passed again to buildIMMessage,
            // so both carry the same id.
            sendMsg.requestId = UUID.randomUUID().toString();
            ImTracker.trackMessageEvent(this.mMessageSendButton, String.valueOf(this.conversationId), isCustomer() ? "C_IM_MESSAGE_SEND" : "B_IM_MESSAGE_SEND", syveRoIMMessage.content, "", 0L);
            MessageSender.getInstance().sendMessageWithCallback(com.syvero.novasdk.model.IMMessage.buildIMMessage(sendMsg, 30001, sendMsg.requestId, MessageConverter.getCustomerUserType()), new SendCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8690061156678856949L;

                @Override
                public void onFail(final int i, final String str) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onFail.(ILjava/lang/String;)V", this, new Integer(i), str);
                    } else {
                        // All three send callbacks post back to the main handler after 100 ms,
                        // because they change message state and notify the adapter, which must
                        // happen on the UI thread.
                        MessageFragment.getMainHandler(MessageFragment.this).postDelayed(new Runnable() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 4949885625693300722L;

                            @Override
                            public void run() {
                                FlashChange flashChange3 = $flashChange;
                                if (flashChange3 != null) {
                                    flashChange3._access$dispatch("run.()V", this);
                                } else {
                                    MessageFragment.handleSendFailure(MessageFragment.this, messageWrapper, str, i);
                                }
                            }
                        }, 100L);
                    }
                }

                @Override
                public void onSuccess(final Long l, final Long l2) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onSuccess.(Ljava/lang/Long;Ljava/lang/Long;)V", this, l, l2);
                    } else {
                        MessageFragment.getMainHandler(MessageFragment.this).postDelayed(new Runnable() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -1639407164471946659L;

                            @Override
                            public void run() {
                                FlashChange flashChange3 = $flashChange;
                                if (flashChange3 != null) {
                                    flashChange3._access$dispatch("run.()V", this);
                                    return;
                                }
                                SyveRoIMMessage sentMessage = (SyveRoIMMessage) messageWrapper.getMessage();
                                // The server-assigned message id and sequence id are copied onto
                                // the message before the success handler runs, so the handler sees
                                // the final ids.
                                sentMessage.msgId = l;
                                sentMessage.sequenceId = l2;
                                MessageFragment.handleSendSuccess(MessageFragment.this, messageWrapper);
                            }
                        }, 100L);
                    }
                }

                @Override
                public void onException() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onException.()V", this);
                    } else {
                        MessageFragment.getMainHandler(MessageFragment.this).postDelayed(new Runnable() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -4368831119771997633L;

                            @Override
                            public void run() {
                                FlashChange flashChange3 = $flashChange;
                                if (flashChange3 != null) {
                                    flashChange3._access$dispatch("run.()V", this);
                                    return;
                                }
                                // An exception is tracked as a send failure and the message is
                                // marked failed directly here. Unlike onFail, it does not go
                                // through the shared failure handler.
                                ImTracker.trackMessageEvent(MessageFragment.getMessageSendButton(MessageFragment.this), String.valueOf(MessageFragment.getConversationId(MessageFragment.this)), MessageFragment.isCustomerMode(MessageFragment.this) ? "C_IM_MESSAGE_SENDFAIL" : "B_IM_MESSAGE_SENDFAIL", messageWrapper.getMessage().getContent(), "非敏感词", 0L);
                                messageWrapper.getMessage().setStatus(MsgStatusEnum.fail);
                                MessageFragment.updateMessageStatusOf(MessageFragment.this, messageWrapper.getMessage());
                                MessageFragment.getMessageAdapter(MessageFragment.this).notifyDataSetChanged();
                            }
                        }, 100L);
                    }
                }
            });
        }
    }

    /**
     * This is the what 1 counterpart of sendImageMsg. It marks the pending message for the path as
     * failed and drops the entry. An unknown path does nothing.
     */
    private void uploadImageFail(String str) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("uploadImageFail.(Ljava/lang/String;)V", this, str);
            return;
        }
        MessageWrapper messageWrapper = this.uploadingMsgs.get(str);
        if (messageWrapper != null) {
            this.uploadingMsgs.remove(str);
            messageWrapper.getMessage().setStatus(MsgStatusEnum.fail);
            updateMessageStatus(messageWrapper.getMessage());
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches a new upload token and stores it in ChatSession for uploadImage to read. Nothing is
     * fetched while no user is logged in.
     */
    private void getImageUploadToken() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getImageUploadToken.()V", this);
        } else if (AppInsntance.getInstance().getUser() == null) {
        } else {
            // The flag allows only one fetch at a time, and both callbacks clear it. Since the
            // callbacks run on the network library's callback thread, this guard relies on being
            // called from one thread.
            if (this.isGetImgTokenRunning) {
                return;
            }
            this.isGetImgTokenRunning = true;
            ChatApi.fetchImageToken(getContext(), new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6242971939308378969L;

                @Override
                public void onNetError(TJError tJError, Object obj) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tJError, obj);
                        return;
                    }
                    ImTracker.logMessage("getImageToken失败 " + tJError.getMessage());
                    MessageFragment.this.isGetImgTokenRunning = false;
                }

                @Override
                public void onNetSuccess(Object result, Object obj) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, obj);
                        return;
                    }
                    ImageTokenVo imageTokenVo = (ImageTokenVo) result;
                    // The token is stored without any check, so a null result replaces the stored
                    // token with null. uploadImage then treats it as invalid.
                    ChatSession.getInstance().setImageToken(imageTokenVo);
                    ImTracker.logMessage("getImageUploadToken token received");
                    MessageFragment.this.isGetImgTokenRunning = false;
                }
            }, AppInsntance.getInstance().getUser().userToken);
        }
    }

    private void onHousePositionBack(int i, Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHousePositionBack.(ILandroid/content/Intent;)V", this, new Integer(i), intent);
        } else if (i == -1 && intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            double d = extras.getDouble("EXTRA_HOUSEPOSITION_LATITUDE");
            double d2 = extras.getDouble("EXTRA_HOUSEPOSITION_LONGITUDE");
            String string = extras.getString("EXTRA_HOUSEPOSITION_ADDRESSDETAIL");
            String string2 = extras.getString("EXTRA_HOUSEPOSITION_NAME");
            String string3 = extras.getString("EXTRA_HOUSEPOSITION_PIC");
            // The position type defaults to 2 when the extra is absent. Missing latitude or
            // longitude read as 0.0 from Bundle.getDouble.
            int i2 = extras.getInt("EXTRA_HOUSEPOSITION_TYPE", 2);
            IMUserInfo iMUserInfo = this.mSaleChannelUserInfo;
            // A missing user info or an empty SaleChannel falls back to "", so the attachment
            // never gets a null sale channel. The booking and guide handlers below use the same
            // rule.
            String saleChannel = iMUserInfo != null && StringTools.isNotEmpty(iMUserInfo.SaleChannel)
                    ? this.mSaleChannelUserInfo.SaleChannel : "";
            PositionAttachment positionAttachment2 = new PositionAttachment();
            positionAttachment2.setTargetType(getTargetType());
            positionAttachment2.setSaleChannel(saleChannel);
            positionAttachment2.setLatitude(d);
            positionAttachment2.setLongitude(d2);
            // The address detail becomes the title and the name becomes the subtitle.
            positionAttachment2.setTitle(string);
            positionAttachment2.setSubTitle(string2);
            positionAttachment2.setFromUserId(ChatSession.getInstance().getChatKey());
            // The message type is fixed at 8 for position messages sent from here.
            positionAttachment2.setMessageType(8);
            positionAttachment2.setImageUrl(string3);
            positionAttachment2.setPositionType(i2);
            doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(positionAttachment2, this.conversationId, this.checkIn, this.checkOut,
                    this.mHotelID, this.mUnitID)), false);
        }
    }

    private void onBookingNoticeBack(int i, Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBookingNoticeBack.(ILandroid/content/Intent;)V", this, new Integer(i), intent);
        } else if (i == -1 && intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            String string = extras.getString("EXTRA_RESERVE_BOOK_TITLE");
            String string2 = extras.getString("EXTRA_RESERVE_BOOK_TEXT");
            String string3 = extras.getString("EXTRA_RESERVE_BOOK_IMAGEURL");
            String string4 = extras.getString("EXTRA_RESERVE_BOOK_DETAILURL");
            IMUserInfo iMUserInfo = this.mSaleChannelUserInfo;
            String saleChannel = iMUserInfo != null && StringTools.isNotEmpty(iMUserInfo.SaleChannel)
                    ? this.mSaleChannelUserInfo.SaleChannel : "";
            BookingNoticeAttachment bookingNoticeAttachment = new BookingNoticeAttachment();
            bookingNoticeAttachment.setTitle(string);
            bookingNoticeAttachment.setText(string2);
            bookingNoticeAttachment.setImageUrl(string3);
            bookingNoticeAttachment.setDetailUrl(string4);
            bookingNoticeAttachment.setSaleChannel(saleChannel);
            doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(bookingNoticeAttachment, this.conversationId,
                    this.checkIn, this.checkOut, this.mHotelID, this.mUnitID)), false);
        }
    }

    private void onRedPackBack(int i, Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onRedPackBack.(ILandroid/content/Intent;)V", this, new Integer(i), intent);
        } else if (i == -1) {
            // A red pack is sent by the other screen, so here the list is only scrolled to the end
            // and the unit-ID follow-up is run with false.
            scrollMessageListToEnd();
            onUnitIDResolved(false);
        }
    }

    private void onHouseGuideBack(int i, Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHouseGuideBack.(ILandroid/content/Intent;)V", this, new Integer(i), intent);
        } else if (i == -1 && intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            String string = extras.getString("extra_house_guide_title");
            String string2 = extras.getString("extra_house_guide_text");
            String string3 = extras.getString("extra_house_guide_image_url");
            String string4 = extras.getString("extra_house_guide_jump_url");
            String string5 = extras.getString("extra_house_guide_web_url");
            IMUserInfo iMUserInfo = this.mSaleChannelUserInfo;
            String saleChannel = iMUserInfo != null && StringTools.isNotEmpty(iMUserInfo.SaleChannel)
                    ? this.mSaleChannelUserInfo.SaleChannel : "";
            CheckInGuideAttachment checkInGuideAttachment = new CheckInGuideAttachment();
            checkInGuideAttachment.setTitle(string);
            checkInGuideAttachment.setText(string2);
            checkInGuideAttachment.setImageUrl(string3);
            checkInGuideAttachment.setJumpUrl(string4);
            checkInGuideAttachment.setWebUrl(string5);
            checkInGuideAttachment.setSaleChannel(saleChannel);
            // The card type is the fixed label "入住指引" for every guide sent from this screen.
            checkInGuideAttachment.setCardType("入住指引");
            doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(checkInGuideAttachment, this.conversationId,
                    this.checkIn, this.checkOut, this.mHotelID, this.mUnitID)), false);
        }
    }

    private int getTargetType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getTargetType.()I", this)).intValue();
        }
        // The target type is 1 when UserInfoLoader reports ready, otherwise 0. It is computed at
        // every call, so it follows the loader's current state.
        return UserInfoLoader.getInstance().isReady() ? 1 : 0;
    }

    private void showQuickReply(int i) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showQuickReply.(I)V", this, new Integer(i));
        } else if (i == 0 || i == 8 || i == 4) {
            this.mQuickReplyRecyclerView.setVisibility(i);
            this.mQuickReplyArea.setVisibility(i);
            this.quickReplyManager.setVisibility(i);
        }
    }

}
