package com.syvero.messagemodule.im.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.AlertDialogHelper;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.JsonUtils2;
import unnamed.LogUtil2;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.cache.ImCacheStore;
import com.syvero.messagemodule.im.cache.UserInfoCache;
import com.syvero.messagemodule.im.config.PanelConfigStore;
import com.syvero.messagemodule.im.model.ChanelConfigVo;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMPanelConfigVo;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.observer.UnreadCountManager;
import com.syvero.messagemodule.im.syvero.MessageConverter;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.novasdk.model.send.SendTying;
import com.syvero.novasdk.net.IMHandler2;
import com.syvero.project.AppIDEnum;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserInfo;
import com.syvero.project.modle.response.AuthResp;
import com.syvero.project.network.RequestParams;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.PreferenceUtils;
import unnamed.StringUtils2;
import app.message.MessageWrapper;
import app.nav.ChatSession;
import app.nav.MessageCenter;
import im.account.UserInfoCallback;
import im.account.UserInfoLoader;
import event.EventBusHelper;
import gallery.GalleryListener;
import java.util.List;

public class MessageFragment extends Fragment implements
        PluginPanelAdapter.PluginItemClickListener, PluginPanelAdapter.PluginPanelCallback,
        CloseIntelligentReplyDialog.CloseListener, GalleryListener {
    public static volatile boolean isInForeground;
    private MessageAdapter mAdapter;
    private PluginPanelAdapter mPluginPanelAdapter;
    private Activity mContext;
    private View mContentPanel;
    private View mLoading;
    private EditText mMessageContentInput;
    private View mTips4Customer;
    private ImageView mMessageSendButton;
    private String mAccount;
    private String backgroundMsgId = "";
    private long conversationId;
    private MediaPlayer mMediaPlayer;
    private AudioPlayListener lastPlayCallBack;
    private long typingTime = 0;
    private boolean isCertificated;
    private View mTips4Certification;
    private TextView mTipsContent4Certification;
    private long lastLoadCustomerSuggestionTime = 0;
    private int lastLoadCustomerSuggestionContentLength;

    private IMPanelConfigVo pluginPanelData;
    private boolean isShowCalendar = false;
    private IMUserInfo mSaleChannelUserInfo;
    private AuthBroadcastReceiver mAuthBroadcastReceiver;
    private String realNameIdentifyContent;
    private String realNameErrorContent;

    public interface MessageActionListener {

        void onMessageViewClick(MessageWrapper msg, View view);

        void onMessageLongPress(MessageWrapper message);

        void onTextLongPress(String text);

        void onLinkClick(String url, String text);

        void onMessageClick(MessageWrapper message);

        void playAudio(String audioPath, AudioPlayListener callback, boolean isSelf, long duration, boolean isNeedResume);

        void onTextMessageAction(String type, MessageWrapper message);

        void onRouterAction(RouterModel model, MessageWrapper message);

        void onPhotoClick(MessageWrapper msg, Info photo);

        void openWebUrl(String link);

        void onMessageForward(MessageWrapper msg);

        void onMessageForward2(MessageWrapper msg);

        void onMessageMark(MessageWrapper msg);

        void onMessageRead(MessageWrapper msg);

        void onMessageTranslate(MessageWrapper msg);

        void onMessageStatusChanged(boolean success, String messageId,
                                    MessageWrapper message);

        void onMessageCopy(MessageWrapper msg);

        void onMessageDelete(MessageWrapper msg);

        void onUserInfoClick(MessageWrapper msg, IMUserInfo user);

        void onHouseWaySelected(HouseWay item, String type);

    }

    private interface IntelligentReplyFactory {
        IntelligentReplyAttachment buildIntelligentReply(String content);
    }

    public interface AudioPlayListener {

        void onPlay();

        void onError();

        void onComplete();

        void onStop();
    }

    private void refreshTips() {
        if (UserInfoLoader.getInstance().isReady() && !isCertificated) {
            mTips4Certification.setVisibility(View.VISIBLE);
            mTips4Customer.setVisibility(View.GONE);
            mTipsContent4Certification.setText(getRealNameIdentifyContent());
            return;
        }
        mTips4Certification.setVisibility(View.GONE);
        updateTopTips();
    }

    private String getRealNameIdentifyContent() {
        if (TextUtils.isEmpty(realNameIdentifyContent)) {
            return isAdded() ? getString(R.string.im_tips_4_not_certification) : "您的账号未实名认证，无法发送聊天消息";
        }
        return realNameIdentifyContent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        registerObservers(false);
        if (mMessageContentInput != null) {
            String temp = mMessageContentInput.getText().toString().trim();
            if (!StringUtils2.isEmpty(temp)) {
                ImCacheStore.getInstance().saveDraft(mAccount, UserInfoLoader.getInstance().isReady(), temp);
            }
        }
        if (mAuthBroadcastReceiver != null) {
            mContext.unregisterReceiver(mAuthBroadcastReceiver);
        }
        EventBusHelper.unregister(this);
    }

    private void checkSuggest() {
        String contentInput = mMessageContentInput.getText().toString();
        if (!TextUtils.isEmpty(contentInput) && contentInput.length() != lastLoadCustomerSuggestionContentLength) {
            lastLoadCustomerSuggestionTime = System.currentTimeMillis();
            lastLoadCustomerSuggestionContentLength = contentInput.length();
            loadInputSuggestion(contentInput);
            mHandler.removeMessages(2);
        }
    }


    private void refreshMessageSendButtonState() {
        String inputContent = mMessageContentInput.getText()
                .toString();
        if (UserInfoLoader.getInstance().isReady()) {
            if (inputContent.length() > 0) {
                mMessageSendButton.setImageResource(R.drawable.im_send);
                mMessageSendButton
                        .setOnClickListener(mSendMessageClickListener);
                mMessageSendButton.setEnabled(inputContent.length() > 0);
            } else {
                mMessageSendButton.setImageResource(R.drawable.im_plugin);
                mMessageSendButton.setOnClickListener(mPluginClickListener);
                mMessageSendButton.setEnabled(true);
            }
        } else {
            if (inputContent.length() > 0) {
                mMessageSendButton.setImageResource(R.drawable.im_send);
                mMessageSendButton
                        .setOnClickListener(mSendMessageClickListener);
                mMessageSendButton.setEnabled(inputContent.length() > 0);
            } else {
                IMPanelConfigVo channelConfig = PanelConfigStore.loadConfig();
                if (this.pluginPanelData != null) {
                    channelConfig = this.pluginPanelData;
                }
                if (ListUtils.isEmpty(mPluginPanelAdapter.getPanels())) {
                    mMessageSendButton.setImageResource(R.drawable.im_send);
                    mMessageSendButton
                            .setOnClickListener(mSendMessageClickListener);
                    mMessageSendButton.setEnabled(true);
                } else if (mSaleChannelUserInfo == null || channelConfig == null || hasTheSaleChannel(mSaleChannelUserInfo.SaleChannel, channelConfig.channelConfigForB)) {
                    mMessageSendButton.setImageResource(R.drawable.im_plugin);
                    mMessageSendButton.setOnClickListener(mPluginClickListener);
                    mMessageSendButton.setEnabled(true);
                    if (channelConfig == null) {
                        return;
                    }
                } else {
                    mMessageSendButton.setImageResource(R.drawable.im_send);
                    mMessageSendButton
                            .setOnClickListener(mSendMessageClickListener);
                    mMessageSendButton.setEnabled(true);
                }
            }
        }
        // Tell the other side that this user is typing, at most once every 3 seconds
        if (System.currentTimeMillis() - typingTime > 3000) {
            typingTime = System.currentTimeMillis();
            SendTying tying = new SendTying();
            tying.conversation_id = String.valueOf(conversationId);
            com.syvero.novasdk.model.IMMessage msg = com.syvero.novasdk.model.IMMessage.buildIMMessage(tying, 30006,
                    MessageConverter.getCustomerUserType());
            IMHandler2.getInstance().sendMessageWithCallback(msg, null);
        }
    }

    public static boolean hasTheSaleChannel(String currentSaleChannel, List<ChanelConfigVo> salechannels) {
        if (ListUtils.isNotEmpty(salechannels) && !TextUtils.isEmpty(currentSaleChannel)) {
            for (ChanelConfigVo saleLannel : salechannels) {
                if (currentSaleChannel.equalsIgnoreCase(saleLannel.channelName)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
        refresh4SaleChannel();
        initImWayHouses();
    }

    private void showNotCertificationDialog() {
        AlertDialogHelper.createDialog(mContext, getRealNameErrorContent(), "", null, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCertification();
            }
        }).show();
    }

    private String getRealNameErrorContent() {
        if (TextUtils.isEmpty(realNameErrorContent)) {
            return isAdded() ? getString(R.string.im_tips_4_not_certification) : "您的账号未实名认证，无法发送聊天消息";
        }
        return realNameErrorContent;
    }

    private void toCertification() {
        RouterModel model = new RouterModel.RouterModelBuilder().setPath("real_name_certification").addParam("realNameCheckFrom", 3).build();
        UrlRouter.openModelUri(mContext, model);
    }

    private void refresh4SaleChannel() {
        if (UserInfoLoader.getInstance().isReady()) {
            mPluginPanelAdapter.setSyveroChannelUser(AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ? "" : "mayi");
            UserInfoCache.getInstance().getUserInfo(ChatSession.getInstance().getChatKey(), new UserInfoCallback() {
                @Override
                public void onUserLoaded(IMUserInfo user) {
                    if (user != null && StringUtils2.isNotEmpty(user.SaleChannel)) {
                        mSaleChannelUserInfo = user;
                        mAdapter.setIMUserInfo(mSaleChannelUserInfo);
                    }
                }

                @Override
                public void onFailure() {

                }
            }, conversationId);
        } else {
            if (!TextUtils.isEmpty(mAccount)) {
                UserInfoCache.getInstance().getUserInfo(mAccount, new UserInfoCallback() {
                    @Override
                    public void onUserLoaded(IMUserInfo user) {
                        if (user != null) {
                            if (user.IsOversea) {
                                mPluginPanelAdapter.remove(4);
                            }
                            if (StringUtils2.isNotEmpty(user.SaleChannel)) {
                                mSaleChannelUserInfo = user;
                                mAdapter.setIMUserInfo(mSaleChannelUserInfo);
                                mPluginPanelAdapter.setSaleChannelUser(mSaleChannelUserInfo);
                            } else {
                                mPluginPanelAdapter.setSyveroChannelUser("");
                            }
                            refreshMessageSendButtonState();
                            requestAssessPriceTyin(true);
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                }, conversationId);
            }
        }
    }

    private void refresh() {
        mContentPanel.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        registerObservers(true);
        fetchMessages(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mAccount)) {
            UnreadCountManager.getInstance().clearUnread(String.valueOf(conversationId), UserInfoLoader.getInstance().isReady());
        }
        if (MessageCenter.isEnabled()) {
            ChatSession.getInstance().setDraftText(String.valueOf(conversationId));
        }
        mAdapter.notifyDataSetChanged();
        isInForeground = true;
        if (ChatSession.getInstance().getImageToken() == null) {
            getImageUploadToken();
        }
        IMHandler2.getInstance().connect();
        boolean isCustomer = UserInfoLoader.getInstance().isReady();
        if (!isShowCalendar && isCustomer) {
            getHouseCard();
        }
        if (!isCustomer) {
            getMerchantImPanelInfo();
            getQuickReply();
        }
        isShowCalendar = false;

        sendMsgReceipt(backgroundMsgId);
        backgroundMsgId = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MessageCenter.isEnabled()) {
            ChatSession.getInstance().setDraftText(null);
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            if (lastPlayCallBack != null) {
                lastPlayCallBack.onStop();
            }
            lastPlayCallBack = null;
        }
        isInForeground = false;
    }

    private void getAuthStatus() {
        String url = HostConfig2.getHost("CLIENT") + "/bingo/app/member/imconfig";
        LogUtil2.log("jdoe", "getAuthStatus url : " + url);
        new RequestConfig.Builder<>()
                .setParams(RequestParams.getRequestParams(null))
                .setUrl(url)
                .setResponseType(new TypeToken<AuthResp>() {
                }.getType())
                .create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object o, Object o1) {
                        LogUtil2.log("jdoe", "onNetSuccess o : " + JsonUtils2.toJson(o) + "" + JsonUtils2.toJson(o1));
                        if (o instanceof AuthResp.ContentResp) {
                            AuthResp.ContentResp authResp = (AuthResp.ContentResp) o;
                            if (authResp.realNameSwitch) {
                                realNameIdentifyContent = authResp.realNameIdentifyContent;
                                realNameErrorContent = authResp.realNameErrorContent;
                                checkUserAuth();
                            } else {
                                isCertificated = true;
                                refreshTips();
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object o) {
                        LogUtil2.log("jdoe", "onNetError o : " + JsonUtils2.toJson(o) + "\n error : " + JsonUtils2.toJson(tjError));
                        isCertificated = true;
                    }
                });
    }

    private void checkUserAuth() {
        UserInfo info = (UserInfo) PreferenceUtils.getObject("user_data", "info", new TypeToken<UserInfo>() {
        }.getType());
        if (info != null && info.identifyVo != null) {
            isCertificated = info.identifyVo.isUserIdentify();
        }
        refreshTips();
    }

    public class AuthBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !TextUtils.equals(intent.getAction(), "com.syvero.im.authentication")) {
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            switch ((Integer) bundle.get("authenticate_result")) {
                case 0:
                    isCertificated = true;
                    refreshTips();
                    break;
                default:
                    break;
            }
        }
    }


}
