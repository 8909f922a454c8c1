package com.syvero.messagemodule.im.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.fenvatra.ImageUtils;
import app.fenvatra.ImHelper;
import app.message.MessageWrapper;
import app.nav.ChatSession;
import app.nav.MessageCenter;
import imgallery.GalleryListener;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.HistoryVo;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.RiskUserVo;
import com.syvero.messagemodule.im.nimmessage.CommentAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.nimmessage.MutilSideAttachment;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeOneWayAttachment;
import com.syvero.messagemodule.im.nimmessage.TextAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroImageAttachment;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.IMMessageFactory;
import com.syvero.messagemodule.im.syvero.MsgStatusEnum;
import com.syvero.messagemodule.im.syvero.ResultCallback;
import com.syvero.messagemodule.im.syvero.SyveRoIMMessage;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.novasdk.model.EnumUserType;
import com.syvero.novasdk.net.ApiCallback;
import com.syvero.novasdk.net.IMHandler;
import com.syvero.novasdk.net.ReadedListener;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.utils.UriFileUtil;
import im.account.UserInfoLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessageFragment extends Fragment implements PluginPanelAdapter.PluginItemClickListener,
        PluginPanelAdapter.PluginPanelCallback, CloseIntelligentReplyDialog.CloseListener, GalleryListener {
    public static transient volatile FlashChange $flashChange;
    private String checkIn;
    private String checkOut;
    private long conversationId;
    private View houseCard;
    private String mAccount;
    private MessageAdapter mAdapter;
    private Activity mContext;
    private long mHotelID;
    private EditText mMessageContentInput;
    private IMMessage mNewAnchor4NIM;
    private RecyclerView mRecyclerView;
    private IMUserInfo mSaleChannelUserInfo;
    private View mTips4Certification;
    private long mUnitID;
    private int mUserType;
    private List<MessageWrapper> mList = new ArrayList<>();
    private List<IMMessage> mFullList4NIM = new ArrayList<>();
    private int mFetchMessageFrom = 3;

    public interface AudioPlayListener {
        void onComplete();

        void onError();

        void onPlay();

        void onStop();
    }

    public interface MessageActionListener {
        void onHouseWaySelected(HouseWay houseWay, String text);

        void onRouterAction(RouterModel routerModel, MessageWrapper message);

        void onMessageClick(MessageWrapper message);

        void onMessageViewClick(MessageWrapper message, View view);

        void onUserInfoClick(MessageWrapper message, IMUserInfo userInfo);

        void onPhotoClick(MessageWrapper message, Info info);

        void sendText(String text);

        void onLinkClick(String text, String url);

        void onTextMessageAction(String text, MessageWrapper message);

        void playAudio(String audioUrl, AudioPlayListener listener, boolean isSelf, long duration, boolean autoPlay);

        void onMessageStatusChanged(boolean status, String text, MessageWrapper message);

        void onMessageLongPress(MessageWrapper message);

        void copyToClipboard(String text);

        void onMessageCopy(MessageWrapper message);

        void onMessageDelete(MessageWrapper message);

        void onMessageForward(MessageWrapper message);

        void onMessageMark(MessageWrapper message);

        void onMessageRead(MessageWrapper message);

        void onMessageTranslate(MessageWrapper message);

        void onMessageResend(MessageWrapper message);
    }

    private interface IntelligentReplyFactory {
        IntelligentReplyAttachment buildIntelligentReply(String text);
    }

    private interface TextAttachmentFactory {
        TextAttachment createTextAttachment(String text);
    }

    public interface TouchListener {
        boolean onTouch(View view, MotionEvent event);
    }

    private void registerObservers(boolean register) {
        FlashChange change = $flashChange;
        if (change != null) {
            // While a FlashChange is installed, every method hands the call to it and returns
            // without running its own body. The same guard opens each method and callback in this
            // class.
            change._access$dispatch("registerObservers.(Z)V", this, register);
            return;
        }

        // When MessageCenter is disabled, nothing is registered or unregistered. A later call with
        // register=false is then a no-op too.
        if (!MessageCenter.isEnabled()) {
            return;
        }

        // The same register flag is passed to every observer, so one call both attaches and
        // detaches the whole set. It must be called with false as often as with true, or the
        // listeners stay attached.
        IMHandler.getInstance().registerReadedListener(String.valueOf(conversationId), new ReadedListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7948550612892866819L;

            @Override
            public void onMessageRead(String account, String fromAccount) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, account, fromAccount);
                    return;
                }

                // The receipt is handled 100 ms after the read callback, on mHandler, instead of
                // straight inside the callback.
                mHandler.postDelayed(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7226927319958429125L;

                    @Override
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }
                        receiveReceipt();
                    }
                }, 100);
            }
        }, register);
        IMHandler.getInstance().registerMessageObserver(msgSyveRoObserver, register);
        IMHandler.getInstance().registerReadedListener(String.valueOf(conversationId), msgReadListener, register);
        IMHandler.getInstance().registerOperationObserver(updateHouseCardObserver, register);
    }

    private void onReceiveNewMsg(List<IMMessage> messages) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReceiveNewMsg.(Ljava/util/List;)V", this, messages);
            return;
        }

        if (messages == null || messages.isEmpty()) {
            return;
        }

        // Keep only messages not yet in the full list
        List<IMMessage> incomes = new ArrayList<>();
        // This is a linear scan per incoming message, so a batch costs O(incoming x history).
        // mFullList4NIM grows with every fetch and every receipt.
        for (IMMessage message : messages) {
            boolean duplicate = false;
            for (int i = 0; i < mFullList4NIM.size(); i++) {
                if (message.getUuid() == mFullList4NIM.get(i).getUuid()) {
                    duplicate = true;
                    break;
                }
            }

            if (!duplicate) {
                // A message is recorded in mFullList4NIM even if a filter below keeps it out of
                // mList. A hidden message is therefore never offered again on a later delivery.
                mFullList4NIM.add(message);
                incomes.add(message);
            }
        }

        if (incomes.isEmpty()) {
            return;
        }

        // The bottom check must come before new items are added to mList. Otherwise the list would
        // no longer be at the bottom, and a user who was following the chat would not be scrolled
        // to the new messages.
        boolean isArrivedLatest = isRecyclerViewReachedBottom(mRecyclerView);
        boolean added = false;
        for (IMMessage message : incomes) {
            if (message.getAttachment() instanceof SystemNoticeOneWayAttachment) {
                SystemNoticeOneWayAttachment attach = (SystemNoticeOneWayAttachment) message.getAttachment();
                // Type 16 notices are directed at one side. Each notice is dropped for the side
                // whose UserInfoLoader readiness does not match its target type, so each side sees
                // only its own notices.
                if (attach.getMessageType() == 16) {
                    if (attach.getTargetType() == 1 && UserInfoLoader.getInstance().isReady()) {
                        continue;
                    } else if (attach.getTargetType() == 0 && !UserInfoLoader.getInstance().isReady()) {
                        continue;
                    }
                }
            }

            if (message.getAttachment() instanceof CommentAttachment) {
                CommentAttachment commentAttachment = (CommentAttachment) message.getAttachment();
                // Type 19 comments with target type 0 are dropped only when UserInfoLoader is not
                // ready. All other comments pass through.
                if (commentAttachment.getMessageType() == 19) {
                    if (commentAttachment.getTargetType() == 0 && !UserInfoLoader.getInstance().isReady()) {
                        continue;
                    }
                }
            }


            if (message.getAttachment() instanceof MutilSideAttachment) {
                MutilSideAttachment atta = (MutilSideAttachment) message.getAttachment();
                // Multi-side attachments that ImHelper reports as belonging to the current side
                // are skipped and never shown here.
                if (ImHelper.isAttachmentForCurrentSide(atta)) {
                    continue;
                }
            }

            mList.add(MessageWrapper.wrap(message));
            added = true;
        }

        // The refresh, unit resolution and read receipt run only when at least one message became
        // visible. A batch that was entirely filtered out changes nothing on screen.
        if (added) {
            if (isArrivedLatest) {
                scrollMessageListToEnd();
            }
            mAdapter.updateMessageTimes();
            mAdapter.notifyDataSetChanged();
            onUnitIDResolved(false);
            sendMsgReceipt();
        }
    }

    private void fetchMessages(boolean loadMore) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("fetchMessages.(Z)V", this, loadMore);
            return;
        }

        // The anchor is the oldest message held, or a new system message when nothing has been
        // loaded yet. Its sequenceId tells the server where the older page starts.
        mNewAnchor4NIM = anchor4NIM();
        // Only source 2 loads anything. mFetchMessageFrom starts at 3, which falls through to
        // default and fetches nothing.
        switch (mFetchMessageFrom) {
            case 2:
                ChatApi.loadHistory(getContext(), new ResultCallback<HistoryVo>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 6198270780666164248L;

                    @Override
                    public void onResult(int code, HistoryVo history, Throwable exception) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(ILcom/syvero/messagemodule/im/model/HistoryVo;Ljava/lang/Throwable;)V", this, code, history, exception);
                            return;
                        }
                        if (history != null) {
                            mAdapter.showRead = history.showRead;
                            showRevoke = history.showRetract;
                            LoadHistoryCallback callback = new LoadHistoryCallback(loadMore);
                            if (CollectionUtils.isNotEmpty(history.msgs)) {
                                // The history arrives in the opposite order from the one
                                // LoadHistoryCallback expects, so it is reversed in place before
                                // being handed on.
                                Collections.reverse(history.msgs);
                            }
                            // A null history with an error only shows a toast, and
                            // LoadHistoryCallback is not invoked. A null history with no error
                            // message does nothing at all.
                            callback.onResult(code, (List) history.msgs, null);
                        } else if (code != 0 && exception != null && !TextUtils.isEmpty(exception.getMessage())) {
                            ToastMaker.makeText(mContext, exception.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, ((SyveRoIMMessage) mNewAnchor4NIM).sequenceId, 20, conversationId);
                break;
            default:
                break;
        }
    }

    private IMMessage anchor4NIM() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMMessage) change._access$dispatch("anchor4NIM.()Lcom/syvero/messagemodule/im/syvero/IMMessage;", this);
        }
        // mFullList4NIM is expected to hold the oldest message at index 0.
        return mFullList4NIM.size() == 0 ? IMMessageFactory.createSystemMessage(conversationId) : mFullList4NIM.get(0);
    }

    private void updateTopTips() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateTopTips.()V", this);
            return;
        }
        // A tip is checked at most once per conversation per day. The stored value is the date
        // string of the last day a tip was dismissed or shown, keyed by conversationId.
        if (mUserType > 0 && mTips4Certification.getVisibility() != View.VISIBLE) {
            String prompt = mContext.getSharedPreferences("im_show_tips", Context.MODE_PRIVATE).getString(String.valueOf(conversationId), "");
            if (!TextUtils.isEmpty(prompt) && prompt.equalsIgnoreCase(getDateStr(new Date()))) {
                return;
            }
            String account = mAccount;
            // Readiness is captured once, so the callback picks the same prompt field that decided
            // which account was queried.
            final boolean customerTOC = UserInfoLoader.getInstance().isReady();
            if (customerTOC) {
                account = AppInsntance.getInstance().getUserId();
            }
            ChatApi.checkRiskUser(getContext(), new ApiCallback<RiskUserVo>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5010174737380306957L;

                @Override
                public void onResult(int code, String message, RiskUserVo riskUserVo) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(ILjava/lang/String;Lcom/syvero/messagemodule/im/model/RiskUserVo;)V", this, code, message, riskUserVo);
                        return;
                    }

                    // A tip is shown only for code 0 with a non-empty prompt for the current side.
                    // A failed call or an empty prompt hides the banner.
                    boolean hasNewTips = code == 0 && riskUserVo != null &&
                            !(customerTOC ? TextUtils.isEmpty(riskUserVo.promptToC) : TextUtils.isEmpty(riskUserVo.promptToB));

                    if (hasNewTips) {
                        mTips4Certification.setVisibility(View.VISIBLE);
                        mTipsText.setText(customerTOC ? riskUserVo.promptToC : riskUserVo.promptToB);
                        mTipsView.setVisibility(View.VISIBLE);
                    } else {
                        mTips4Certification.setVisibility(View.GONE);
                    }
                }
            }, account, UserInfoLoader.getInstance().isReady() ? EnumUserType.SYVERO_CUSTOMER_TOC.getValue() : mUserType);
        }
    }

    private boolean insertHouseTipIfNeeded() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("insertHouseTipIfNeeded.()Z", this);
        }
        // This always returns false. Its only effect is to request the house card for a customer
        // when no unit is known and the card is hidden.
        if (mUnitID > 0 || houseCard.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (UserInfoLoader.getInstance().isReady()) {
            getHouseCard();
        }
        return false;
    }

    private void scrollMessageListToEnd() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("scrollMessageListToEnd.()V", this);
            return;
        }
        // This guard avoids scrolling to -1 when the adapter is empty.
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    private void scrollMessageListToPosition(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("scrollMessageListToPosition.(I)V", this, position);
            return;
        }
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            // With a linear layout, the list jumps only while the top item is in view. This keeps
            // the position steady if the user has already scrolled away from the top after loading
            // older history.
            int firstVisibleItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            if (firstVisibleItemPosition == 0) {
                mRecyclerView.scrollToPosition(position);
            }
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }

    private void doMessageSend(String text, TextAttachmentFactory attachmentFactory) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doMessageSend.(Ljava/lang/String;Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$g;)V", this, text, attachmentFactory);
            return;
        }
        // The blocked link hosts depend on the sale channel. Channels that are set but not listed
        // here skip the check entirely, while a null channel info still checks the default host.
        if (mSaleChannelUserInfo != null) {
            if ("ctripbnb".equals(mSaleChannelUserInfo.SaleChannel)) {
                if (checkLegalURLContent(text, "homestay.example", "ctrip.com")) {
                    ToastMaker.makeText(mContext, R.string.im_sensitive_keys_prompt, Toast.LENGTH_LONG).show();
                    return;
                }
            } else if ("qunarbnb".equals(mSaleChannelUserInfo.SaleChannel)) {
                if (checkLegalURLContent(text, "homestay.example", "vallalia.com")) {
                    ToastMaker.makeText(mContext, R.string.im_sensitive_keys_prompt, Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } else if (checkLegalURLContent(text, "homestay.example")) {
            ToastMaker.makeText(mContext, R.string.im_sensitive_keys_prompt, Toast.LENGTH_LONG).show();
            return;
        }
        // The factory builds the attachment type, and target type and text are then set on it
        // here, so factories need not set them.
        TextAttachment attachment = attachmentFactory.createTextAttachment(text);
        attachment.setTargetType(getTargetType());
        attachment.setText(text);
        doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(attachment,
                conversationId, checkIn, checkOut, mHotelID, mUnitID)), false);
    }

    /**
     * This does the same as the TextAttachmentFactory overload, but for intelligent-reply
     * attachments. The two guard blocks must be kept in step.
     */
    private void doMessageSend(String text, IntelligentReplyFactory attachmentFactory) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doMessageSend.(Ljava/lang/String;Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$a;)V", this, text, attachmentFactory);
            return;
        }
        if (mSaleChannelUserInfo != null) {
            if ("ctripbnb".equals(mSaleChannelUserInfo.SaleChannel)) {
                if (checkLegalURLContent(text, "homestay.example", "ctrip.com")) {
                    ToastMaker.makeText(mContext, R.string.im_sensitive_keys_prompt, Toast.LENGTH_LONG).show();
                    return;
                }
            } else if ("qunarbnb".equals(mSaleChannelUserInfo.SaleChannel)) {
                if (checkLegalURLContent(text, "homestay.example", "vallalia.com")) {
                    ToastMaker.makeText(mContext, R.string.im_sensitive_keys_prompt, Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } else if (checkLegalURLContent(text, "homestay.example")) {
            ToastMaker.makeText(mContext, R.string.im_sensitive_keys_prompt, Toast.LENGTH_LONG).show();
            return;
        }
        IntelligentReplyAttachment attachment = attachmentFactory.buildIntelligentReply(text);
        attachment.setTargetType(getTargetType());
        attachment.setText(text);
        doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(attachment,
                conversationId, checkIn, checkOut, mHotelID, mUnitID)), false);
    }

    private void processImage(final MessageWrapper messageWrapper, final Uri uri) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("processImage.(Lgi/a;Landroid/net/Uri;)V", this, messageWrapper, uri);
            return;
        }

        // Decoding and saving the bitmap run on a separate thread so large images don't block the
        // UI. Everything after this point happens off the main thread.
        new Thread() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5037102509354752260L;

            @Override
            public void run() {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("run.()V", this);
                    return;
                }

                String filePath = null;
                String url;

                try {
                    filePath = UriFileUtil.getFilePathFromUri(getContext(), uri);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    float height = options.outHeight;
                    float width = options.outWidth;
                    // Downsample so that the longer side ends up at about 960px or less
                    int scale = 1;
                    // The longer side picks the factor: a 3000x2000 (height x width) image gives
                    // ceil(3000/960) = 4, so it decodes at about 750x500. An image whose longer
                    // side is 960 or less keeps scale 1 and decodes at full size.
                    if (height > width && height > 960) {
                        scale = (int) Math.ceil(height / 960f);
                    } else if (height <= width && width > 960) {
                        scale = (int) Math.ceil(width / 960f);
                    }
                    options.inJustDecodeBounds = false;
                    // BitmapFactory treats inSampleSize as a power of two when decoding, so a
                    // factor of 3 acts like 2 and the result can be somewhat larger than 960px.
                    options.inSampleSize = scale;
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                    Bitmap bitmap2 = ImageUtils.rotateBitmapByExif(filePath, bitmap);
                    url = ImageUtils.saveBitmapToCache(mContext, bitmap2);

                    if (bitmap2 != null && !bitmap2.isRecycled()) {
                        bitmap2.recycle();
                    }
                } catch (Exception e) {
                    mImageMessageMap.put(uri.toString(), messageWrapper);
                    Message msg = new Message();
                    msg.obj = uri.toString();
                    msg.what = 1;
                    mUploadHandler.sendMessage(msg);
                    return;
                }

                // This code needs the attachment to be the SyveroImageAttachment created in
                // sendImageMessage, so the cached file url can replace the local uri before
                // upload.
                SyveroImageAttachment imageAttachment = (SyveroImageAttachment) messageWrapper.getMessage().getAttachment();
                imageAttachment.setImageUrl(url);
                // The map key is the cached image url, which lets the upload result be matched
                // back to the pending message.
                mImageMessageMap.put(imageAttachment.getImageUrl(), messageWrapper);
                sendImageUrl(imageAttachment.getImageUrl());
            }
        }.start();
    }

    private void sendImageMessage(Uri uri) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendImageMessage.(Landroid/net/Uri;)V", this, uri);
            return;
        }
        SyveroImageAttachment attachment = new SyveroImageAttachment();
        attachment.setTargetType(getTargetType());
        attachment.setFromUserId(ChatSession.getInstance().getChatKey());
        attachment.setMessageType(7);
        attachment.setImageUri(uri.toString());
        MessageWrapper messageWrapper = MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(attachment, conversationId, checkIn, checkOut, mHotelID, mUnitID));
        // The input is cleared and the message shown as sending before any image work starts, so
        // the bubble appears at once while processImage runs.
        mMessageContentInput.setText(null);
        messageWrapper.getMessage().setStatus(MsgStatusEnum.sending);

        updateMessageStatus(messageWrapper.getMessage());

        mList.add(messageWrapper);
        mAdapter.updateMessageTimes();
        mAdapter.notifyDataSetChanged();
        scrollMessageListToEnd();
        onUnitIDResolved(false);
        processImage(messageWrapper, uri);
    }

    private boolean isCustomer() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isCustomer.()Z", this);
        }
        // Being a customer is defined as UserInfoLoader being ready, the same test used by the
        // filters and the tip logic above.
        return UserInfoLoader.getInstance().isReady();
    }
}
