package com.syvero.messagemodule.im.ui.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.libs.view.component.photo.v.activity.GalleryBrowserActivity;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.cache.UserInfoCache;
import com.syvero.messagemodule.im.config.PanelConfigStore;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMPanelConfigVo;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.model.RealTimeServiceHotlinePattern;
import com.syvero.messagemodule.im.nimmessage.BookingNoticeAttachment;
import com.syvero.messagemodule.im.nimmessage.CheckInGuideAttachment;
import com.syvero.messagemodule.im.nimmessage.HouseCardAttachment;
import com.syvero.messagemodule.im.nimmessage.HouseTipAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.nimmessage.PositionAttachment;
import com.syvero.messagemodule.im.nimmessage.TextAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroImageAttachment;
import com.syvero.messagemodule.im.nimmessage.UnconnectedPhoneAttachment;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.IMMessageFactory;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.syvero.MsgStatusEnum;
import com.syvero.messagemodule.im.ui.activity.CallCustomerActivity;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.CustomPopWindow;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.project.config.AppConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import unnamed.StringUtils2;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import im.account.UserInfoLoader;
import gallery.GalleryListener;
import unnamed.DensityUtils2;
import app.fenvatra.ImTracker;
import app.message.MessageWrapper;
import app.nav.ChatSession;
import app.state.StoreCache;
import toast.ToastUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.TimerTask;

public class MessageFragment extends Fragment implements PluginPanelAdapter.OnPluginClickListener, PluginPanelAdapter.OnPluginItemListener, CloseIntelligentReplyDialog.CloseListener, GalleryListener {

    public interface AudioPlayListener {
        void onComplete();

        void onError();

        void onPlay();

        void onStop();
    }

    public interface FragmentEventListener {
        void onShowTitleDidver(boolean show);

        void onUnitIDResolved(long unitId);
    }

    public interface QuickReplyListener {
        void onQuickReplyClick(QuickReply reply);

        void onQuickReplyLongClick(QuickReply reply);
    }

    public interface MessageActionListener {
        void onHouseWaySelected(HouseWay houseWay, String displayText);

        void onRouterAction(RouterModel router, MessageWrapper msg);

        void onMessageClick(MessageWrapper msg);

        void onMessageViewClick(MessageWrapper msg, View view);

        void onUserInfoClick(MessageWrapper msg, IMUserInfo userInfo);

        void onPhotoClick(MessageWrapper msg, Info info);

        void sendText(String content);

        void playAudio(String url, AudioPlayListener listener, boolean isStop, long messageId, boolean isRead);

        void onTextMessageAction(String url, MessageWrapper msg);

        void onLinkClick(String url, String displayText);

        void onMessageStatusChanged(boolean buttonEnabled, String url, MessageWrapper msg);

        void onMessageLongPressWithMenu(MessageWrapper msg);

        void onTextLongPress(String url);

        void onMessageCopy(MessageWrapper msg);

        void onMessageDelete(MessageWrapper msg);

        void onMessageForward(MessageWrapper msg);

        void onMessageForward2(MessageWrapper msg);

        void onMessageMark(MessageWrapper msg);

        void onMessageRead(MessageWrapper msg);

        void onCheckInGuideClick(MessageWrapper msg);
    }

    private interface IntelligentReplyAttachmentFactory {
        IntelligentReplyAttachment createIntelligentReplyAttachment(String text);
    }

    private interface TextAttachmentFactory {
        TextAttachment createTextAttachment(String text);
    }

    public interface OnTouchEventListener {
        boolean onTouch(View view, MotionEvent event);
    }

    private MessageActionListener onMessageItemHandleListener = new MessageActionListener() {
        @Override
        public void sendText(final String text) {
            if (UserInfoLoader.getInstance().isReady()) {
                sendTextAttachment(text, new TextAttachmentFactory() {
                    @Override
                    public TextAttachment createTextAttachment(String text) {
                        TextAttachment attachment = new TextAttachment();
                        return attachment;
                    }
                });
            }
        }

        @Override
        public void onTextMessageAction(String url, MessageWrapper msg) {
            if (StringUtils2.isNotEmpty(url)) {
                UrlRouter.openUrl(getHostActivity(), url);
                ImTracker.trackClick(getMessageList(), "c_bb_message_M4_app", "L14", String.valueOf(getConversationId()), getTargetUserId(), true, "智能回复", url, ((SyveroAttachment) msg.getMessage().getAttachment()).getCardType(), "", "");
            }
        }

        @Override
        public void onHouseWaySelected(HouseWay houseWay, String displayText) {
            RouterModel router = new RouterModel.RouterModelBuilder().setHost("mapcustom").addParam("wayId", houseWay.getWayId() + "").build();
            UrlRouter.openRouter(getHostActivity(), router);
            ImTracker.trackClick(getMessageList(), "c_bb_message_M4_app", "L10", String.valueOf(getConversationId()), getTargetUserId(), true, "房屋路线", router.toString(), displayText, "", "");
        }

        @Override
        public void playAudio(String url, final AudioPlayListener playListener, boolean toStop, final long msgId, boolean isRead) {
            try {
                if (toStop) {
                    ImTracker.log(" audio click, stop last play, url=" + url);
                    playListener.onStop();
                    getMediaPlayer().stop();
                    getMediaPlayer().reset();
                    setPlayingListener(null);
                } else {
                    ImTracker.log(" audio click, begin play, url=" + url);
                    //先check媒体播放状态
                    if (getMediaPlayer().isPlaying()) {
                        getMediaPlayer().stop();
                        getMediaPlayer().reset();
                        if (null != getPlayingListener()) {
                            getPlayingListener().onStop();
                        }
                    }
                    //设置当前播放的录音音频监听器
                    setPlayingListener(playListener);
                    getTimer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            startPlayback(url);
                        }
                    }, 0L);

                    //标记已读状态
                    if (!isRead) {
                        ChatApi.markVoiceRead(getContext(), msgId);
                    }
                }
            } catch (Exception e) {
                ImTracker.log("audio click,media-player operation exception e=" + e.getMessage());
                ToastMaker.makeText(getContext(), "语音加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLinkClick(String urlOrTel, String text) {
            if (StringUtils2.isNotEmpty(urlOrTel)) {
                if (urlOrTel.equalsIgnoreCase("tel:merchantNumber")) {//拨打电话
                    callMerchant(true, text);
                } else {
                    UrlRouter.openUrl(getHostActivity(), urlOrTel);
                }
            }
        }

        @Override
        public void onMessageViewClick(MessageWrapper msg, View view) {
            try {
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.im_text_msg_pop_menu, null);
                int menuCount = addMenuItems(contentView, msg);
                int height = (view.getHeight() > 0 ? view.getHeight() : 38) + DensityUtils2.dip2px(55.0F);
                int x = msg.isTargetRole() ? 0 : view.getWidth() - DensityUtils2.dip2px(52.0F) * menuCount;
                setPopWindow(new CustomPopWindow.CustomPopWindowBuilder(getContext())
                        .setView(contentView).build()
                        .showAsDropDown(view, x, -height));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private int addMenuItems(View contentView, final MessageWrapper msg) {
            int menuCount = 2;
            View copy = contentView.findViewById(R.id.im_text_msg_menu_copy);
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipboard(msg.getDisplayText());
                    if (null != getPopWindow()) {
                        getPopWindow().dismiss();
                    }
                }
            });

            View report = contentView.findViewById(R.id.im_text_msg_menu_report);
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getPopWindow()) {
                        getPopWindow().dismiss();
                    }
                    reportMessage(msg);
                }
            });

            View download = contentView.findViewById(R.id.im_text_msg_menu_download);
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getPopWindow()) {
                        getPopWindow().dismiss();
                    }
                    SyveroImageAttachment msgAttach = (SyveroImageAttachment) msg.getMessage().getAttachment();
                    downloadImage(msgAttach.getImageUrl());
                }
            });

            View revoke = contentView.findViewById(R.id.im_text_msg_menu_revoke);
            revoke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getPopWindow()) {
                        getPopWindow().dismiss();
                    }
                    ChatApi.retractMessage(getContext(), msg.getUuid(), getConversationId(), new NetCallback() {
                        @Override
                        public void onNetSuccess(Object result, Object o1) {
                            msg.getMessage().setRevoked(true);
                            getMessageAdapter().notifyDataSetChanged();
                        }

                        @Override
                        public void onNetError(TJError tjError, Object o) {
                            if (null != tjError && !TextUtils.isEmpty(tjError.errorMessage)) {
                                ToastMaker.makeText(getContext(), tjError.errorMessage, Toast.LENGTH_LONG).show();
                            } else {
                                ToastMaker.makeText(getContext(), "消息撤回失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
            SyveroAttachment msgAttach = (SyveroAttachment) msg.getMessage().getAttachment();

            if (!msg.isTargetRole()) {
                long sendTime = msg.getTime();
                boolean revokeEnable = (System.currentTimeMillis() - sendTime) <= 120 * 1000
                        && msg.getStatus() != MsgStatusEnum.fail
                        && canRevoke()
                        && msgAttach.getMessageType() != 14;
                //消息文本内容
                if (msgAttach.getMessageType() == 0 || msgAttach.getMessageType() == 14) {
                    report.setVisibility(View.GONE);
                    download.setVisibility(View.GONE);
                } else { //非文本内容
                    report.setVisibility(View.GONE);
                    download.setVisibility(View.VISIBLE);
                    copy.setVisibility(View.GONE);
                }
                revoke.setVisibility(revokeEnable ? View.VISIBLE : View.GONE);
                if (!revokeEnable) {
                    menuCount--;
                }
                contentView.findViewById(R.id.im_text_msg_menu_arrow_left).setVisibility(View.GONE);
                contentView.findViewById(R.id.im_text_msg_menu_arrow_right).setVisibility(View.VISIBLE);
            } else {
                if (msgAttach.getMessageType() == 0) {
                    report.setVisibility(View.VISIBLE);
                    download.setVisibility(View.GONE);
                    revoke.setVisibility(View.GONE);
                } else if (msgAttach.getMessageType() == 14) {
                    report.setVisibility(View.GONE);
                    download.setVisibility(View.GONE);
                    revoke.setVisibility(View.GONE);
                    menuCount--;
                } else if (msgAttach.getMessageType() == 7) {
                    report.setVisibility(View.GONE);
                    download.setVisibility(View.VISIBLE);
                    revoke.setVisibility(View.GONE);
                    copy.setVisibility(View.GONE);
                    menuCount--;
                } else {
                    menuCount = 0;
                }
                contentView.findViewById(R.id.im_text_msg_menu_arrow_left).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.im_text_msg_menu_arrow_right).setVisibility(View.GONE);
            }
            return menuCount;
        }

        @Override
        public void onMessageClick(MessageWrapper msg) {
            getInputField().setText(msg.getDisplayText());
        }

        @Override
        public void onMessageForward2(final MessageWrapper msg) {
            int errorCode = msg.getMessage().getErrorCode();
            if (!TextUtils.isEmpty(msg.getMessage().getErrorMsg()) && (errorCode == 3001 || errorCode == 3003 || errorCode == 3005
                    || errorCode == 3006)) {
                ToastUtils.showToast(MessageFragment.this.getContext(), msg.getMessage().getErrorMsg(), Toast.LENGTH_LONG);
            } else {
                final AlertDialog dialog = new TAVAlertDialogBuilder(getHostActivity()).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                dialog.setContentView(R.layout.dialog_resend_message);
                dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isSendBlocked() && UserInfoLoader.getInstance().isReady()) {
                            showSendBlocked();
                            return;
                        }
                        deleteMessage(msg);
                        sendWrapper(msg, true);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        @Override
        public void onMessageMark(MessageWrapper msg) {
            PositionAttachment markMsgAttachment = (PositionAttachment) msg.getMessage().getAttachment();
            double lat = markMsgAttachment.getLatitude();
            double lon = markMsgAttachment.getLongitude();
            String address = markMsgAttachment.getTitle();
            final String markUnitName = markMsgAttachment.getSubTitle();
            RouterModel routerModel = new RouterModel.RouterModelBuilder()
                    .setHost("unitmap").addParam("lat", String.valueOf(lat))
                    .addParam("lng", String.valueOf(lon))
                    .addParam("address", address)
                    .addParam("fromAbrod", String.valueOf(false))
                    .addParam("unitName", TextUtils.isEmpty(markUnitName) ? "" : markUnitName).build();
            UrlRouter.openRouter(getContext(), routerModel);
            ImTracker.trackClick(getMessageList(), "c_bb_message_M4_app", "L8", msg.getConversationId().toString(), getTargetUserId(), true, "房屋位置", routerModel.toString(), markMsgAttachment.getCardType(), "", "");
        }

        @Override
        public void onMessageLongPressWithMenu(MessageWrapper msg) {
            if (!isSendBlocked() && UserInfoLoader.getInstance().isReady()) {
                showSendBlocked();
                return;
            }
            HouseTipAttachment houseTipAttachment = (HouseTipAttachment) msg.getMessage().getAttachment();
            HouseCardAttachment attachment = new HouseCardAttachment();
            attachment.setTargetType(getTargetType());
            attachment.setTitle(houseTipAttachment.getTitle());
            attachment.setDescribe(houseTipAttachment.getDescribe());
            attachment.setUnitUrl(houseTipAttachment.getUnitUrl());
            attachment.setImageUrl(houseTipAttachment.getImageUrl());
            if (UserInfoLoader.getInstance().isReady()) {
                IMUserInfo userInfo = UserInfoCache.getInstance().getUserInfo(ChatSession.getInstance().getChatKey(), getConversationId());
                if (userInfo != null && StringUtils2.isNotEmpty(userInfo.SaleChannel)) {
                    attachment.setSaleChannel(userInfo.SaleChannel);
                }
            }
            IMMessage attachMessage = IMMessageFactory.createAttachmentMessage(attachment, getConversationId(),
                    getSenderAccount(), getSenderName(), getCachedHotelId(), getCurrentUnitId());
            MessageWrapper wrapper = MessageWrapper.wrap(attachMessage);
            sendWrapper(wrapper, false);
        }

        @Override
        public void onMessageCopy(MessageWrapper msg) {
            IMMessage message = msg.getMessage();
            if (message != null) {
                HouseCardAttachment msgAttachment = (HouseCardAttachment) message.getAttachment();
                String unitUrl = msgAttachment.getUnitUrl();
                String[] dateRange = getDateRange();
                String ds = dateRange[0];
                String de = dateRange[1];
                if (StringUtils2.isNotEmpty(unitUrl)) {
                    StringBuilder sbuilder = new StringBuilder(unitUrl);
                    if (unitUrl.contains("?")) {
                        int idx = unitUrl.lastIndexOf("?");
                        if (idx != unitUrl.length() - 1) {
                            sbuilder.append("&");
                        }
                    } else {
                        sbuilder.append("?");
                    }
                    sbuilder.append("ds=").append(ds).append("&de=").append(de)
                            .append("&start=").append(ds).append("&end=").append(de);
                    String url = sbuilder.toString();
                    openWebUrl(url);
                    ImTracker.trackClick(getMessageList(), "c_bb_message_M4_app", "L1", msg.getConversationId().toString(), getTargetUserId(), true, "房屋卡片", unitUrl, msgAttachment.getCardType(), "", "");
                } else {
                    long unitId = -1;
                    if (msgAttachment.getRecommendUnitId() > 0) {
                        unitId = msgAttachment.getRecommendUnitId();
                    } else if (getCurrentUnitId() > 0) {
                        unitId = getCurrentUnitId();
                    }
                    if (unitId > 0L) {
                        RouterModel router = new RouterModel.RouterModelBuilder().setHost("unitdetail").addParam("id", unitId).addParam("start", ds).addParam("end", de).build();
                        UrlRouter.openRouter(getHostActivity(), router);
                        ImTracker.trackClick(getMessageList(), "c_bb_message_M4_app", "L1", msg.getConversationId().toString(), getTargetUserId(), true, "房屋卡片", router.toString(), msgAttachment.getCardType(), "", "");
                    }
                }
            }
        }

        private void openWebUrl(String url) {
            if (url != null) {
                RouterModel router = new RouterModel.RouterModelBuilder().setHost("web").addParam("url", url).build();
                UrlRouter.openRouter(getHostActivity(), router);
            }
        }

        @Override
        public void onMessageDelete(final MessageWrapper msg) {
            String bookingSiteUrl = HostConfig2.getHost("BOOKING");
            HouseCardAttachment houseCardAttachment = (HouseCardAttachment) msg.getMessage().getAttachment();
            String unitUrl = houseCardAttachment.getUnitUrl();
            if (unitUrl != null && unitUrl.startsWith(bookingSiteUrl)) {
                return;
            }
            if (houseCardAttachment.getRecommendUnitId() <= 0) {
                return;
            }
            final AlertDialog dialog1 = new TAVAlertDialogBuilder(getHostActivity()).create();
            dialog1.setCanceledOnTouchOutside(true);
            dialog1.show();
            dialog1.setContentView(R.layout.im_dialog_house_card);
            dialog1.findViewById(R.id.send)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HouseCardAttachment attachment = (HouseCardAttachment) msg.getMessage().getAttachment();
                            if (UserInfoLoader.getInstance().isReady()) {
                                IMUserInfo userInfo = UserInfoCache.getInstance().getUserInfo(ChatSession.getInstance().getChatKey(), getConversationId());
                                if (userInfo != null && StringUtils2.isNotEmpty(userInfo.SaleChannel)) {
                                    attachment.setSaleChannel(userInfo.SaleChannel);
                                }
                            }
                            attachment.setTargetType(getTargetType());
                            IMMessage attachMessage = IMMessageFactory.createAttachmentMessage(attachment, getConversationId(),
                                    getSenderAccount(), getSenderName(), getCachedHotelId(), getCurrentUnitId());
                            MessageWrapper wrapper = MessageWrapper.wrap(attachMessage);
                            sendWrapper(wrapper, false);
                            dialog1.dismiss();
                        }
                    });
        }

        @Override
        public void onMessageForward(MessageWrapper msg) {
            if (!UserInfoLoader.getInstance().isReady()) {
                if (msg.isTargetRole()) {
                    //点击头像打开PMS网页
                    ImTracker.trackUserClick(getRootView(),
                            "c_bb_message_M4_app",
                            String.valueOf(getConversationId()),
                            getTargetUserId(),
                            "",
                            0,
                            0,
                            0L,
                            null,
                            true,
                            "聊天框",
                            "房客头像",
                            ""
                    );
                    ChatSession chatSession = ChatSession.getInstance();
                    String pmsUrl = HostConfig2.getHost("PWA")
                            + "/h5/appw/rommerInfo/index?navbar=0&customerLoginID=" + chatSession.getChatType() + "&userToken=" + chatSession.getChatId()
                            + "&storeGuid=" + (StoreCache.current == null ? "" : StoreCache.current.storeGuid) + "&isbcclient=true&conversationId=" + getConversationId() +
                            "&appVersion=" + AppInsntance.getInstance().getVersionName() + "&isSaleChannelUser=" + (getCustomerInfo() == null || TextUtils.isEmpty(getCustomerInfo().SaleChannel) ? false : true);
                    RouterModel router = new RouterModel.RouterModelBuilder().setHost("pmsweb").addParam("title", "").addParam("url", pmsUrl).build();
                    UrlRouter.openRouter(getHostActivity(), router);
                } else {
                    if (msg.getMessage().getAttachment() instanceof IntelligentReplyAttachment) {
                        ConfigContent configContent = AppConfig.getConfigContent();
                        if (configContent != null && configContent.smartReplyRobot != null && StringUtils2.isNotEmpty(configContent.smartReplyRobot.navigateUrl)) {
                            UrlRouter.openUrl(getHostActivity(), configContent.smartReplyRobot.navigateUrl);
                        }
                    }
                }
            } else {
                if (msg.isTargetRole() && !TextUtils.isEmpty(msg.getFromAccount())) {
                    long hotelId = getCachedHotelId() > 0 ? getCachedHotelId() : 0;
                    if (hotelId <= 0) {
                        hotelId = getHotelID();
                    }
                    ImTracker.trackUserClick(getRootView(),
                            "c_bnb_inn_IM_ops_app",
                            String.valueOf(getConversationId()),
                            getTargetUserId(),
                            "",
                            0,
                            0,
                            0L,
                            null,
                            true,
                            "聊天框",
                            "房东头像",
                            "");
                    Routers.open(getHostActivity(), Uri.parse("syvero://landlordDetail?conversationId=" + getConversationId() + "&EXTRA_HOTEL_ID=" + hotelId + "&unitid=" + getUnitID()));
                }
            }
        }

        @Override
        public void onUserInfoClick(MessageWrapper msg, IMUserInfo userInfo) {
            MsgAttachment attachment = msg.getMessage().getAttachment();
            if (!(attachment instanceof UnconnectedPhoneAttachment)) {
                return;
            }
            UnconnectedPhoneAttachment unattachment = (UnconnectedPhoneAttachment) attachment;
            if (!UserInfoLoader.getInstance().isReady()) {
                String landlordId = getTargetUserId();
                if (TextUtils.isEmpty(unattachment.getSaleChannel())) {
                    if (!TextUtils.isEmpty(landlordId)) {
                        CallCustomerActivity.startMe(getHostActivity(), landlordId, getUnitID() + "", getConversationId());
                    }
                } else {
                    String phoneNum = unattachment.getPhoneNumber();
                    if (TextUtils.isEmpty(phoneNum)) {
                        if (userInfo == null) {
                            return;
                        }
                        if (userInfo.PhoneType == 0) {
                            ToastMaker.makeText(getHostActivity(), R.string.im_call_unknown_prompt, Toast.LENGTH_LONG).show();
                            return;
                        } else if (userInfo.PhoneType == 2) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userInfo.PhoneNum)));
                            return;
                        } else if (userInfo.PhoneType == 1) {
                            phoneNum = userInfo.PhoneNum;
                        } else {
                            ToastMaker.makeText(getHostActivity(), R.string.im_call_unsupport_prompt, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(phoneNum)) {
                        ToastMaker.makeText(getHostActivity(), R.string.im_call_empty_prompt, Toast.LENGTH_LONG).show();
                    } else if (!TextUtils.isEmpty(landlordId)) {
                        CallCustomerActivity.startMeForSaleChannel(getHostActivity(), landlordId, getUnitID() + "", phoneNum, getConversationId());
                    }
                }
            } else {
                RealTimeServiceHotlinePattern realTimeServiceHotlinePattern = new RealTimeServiceHotlinePattern();
                realTimeServiceHotlinePattern.setHotelType(1);
                realTimeServiceHotlinePattern.setIdentifier(getHotelID());
                realTimeServiceHotlinePattern.setNewHotel(unattachment.isNewHotel());
                realTimeServiceHotlinePattern.setUnitId(getUnitID());
                Routers.openForResult(getHostActivity(), "syvero://ant170?realTimeServiceHotlinePattern=" + new Gson().toJson(realTimeServiceHotlinePattern), 1000);
            }
            ImTracker.trackClick(getMessageList(), "c_bb_message_M4_app", "L9", msg.getConversationId().toString(), getTargetUserId(), true, "未接电话", "", unattachment.getCardType(), "", "");
        }

        @Override
        public void onPhotoClick(MessageWrapper msg, Info info) {
            MsgAttachment attachment = msg.getMessage().getAttachment();
            if (attachment == null) {
                return;
            }
            if (!(attachment instanceof SyveroImageAttachment)) {
                return;
            }
            SyveroImageAttachment messageAttachment = (SyveroImageAttachment) attachment;
            String url = messageAttachment.getImageUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (messageAttachment.getType() == 1) {
                String jmpUrl = isCustomerSide() ? messageAttachment.getJumpUrl() : messageAttachment.getJumpUrl2();
                UrlRouter.openUrl(getContext(), jmpUrl);
                if (isCustomerSide()) {
                    ImTracker.trackImageJump(getMessageList(), true, msg.getConversationId().toString(), msg.getMessage().getSessionId(), messageAttachment.getJumpUrl2());
                }
            } else {
                ImTracker.trackClick(getMessageList(), "c_bb_message_M4_app", "L7", msg.getConversationId().toString(), getTargetUserId(), true, "图片消息", "", messageAttachment.getCardType(), "", "");
                ArrayList<String> imageUrlList = new ArrayList<String>();
                int imagePageSelection = 0;
                for (int i = 0; i < getMessages().size(); i++) {
                    if (((SyveroAttachment) ((MessageWrapper) getMessages().get(i)).getMessage().getAttachment()).getMessageType() == 7 && !((MessageWrapper) getMessages().get(i)).getMessage().isRevoked()) {
                        SyveroImageAttachment ta = (SyveroImageAttachment) ((MessageWrapper) getMessages().get(i)).getMessage().getAttachment();
                        if (ta.getType() == 1) {
                            continue;
                        }
                        String imageUrl = ta.getImageUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            imageUrlList.add(imageUrl);
                            if (imageUrl.equalsIgnoreCase(url)) {
                                imagePageSelection = imageUrlList.size() - 1;
                            }
                        }
                    }
                }
                GalleryBrowserActivity.startMe(getActivity(), imageUrlList, imagePageSelection);
            }
        }

        @Override
        public void onMessageRead(MessageWrapper msg) {
            MsgAttachment attachment = msg.getMessage().getAttachment();
            if (attachment == null) {
                return;
            }
            if (!(attachment instanceof BookingNoticeAttachment)) {
                return;
            }
            BookingNoticeAttachment notice = (BookingNoticeAttachment) attachment;
            String detailUrl = notice.getDetailUrl();
            RouterModel routerModel = new RouterModel
                    .RouterModelBuilder()
                    .setHost("pmsweb")
                    .addParam("title", "")
                    .addParam("url", detailUrl)
                    .build();
            UrlRouter.openRouter(getHostActivity(), routerModel);
            ImTracker.trackClick(getMessageList(), "c_bb_message_M4_app", "L12", msg.getConversationId().toString(), getTargetUserId(), true, "预定须知", routerModel.toString(), notice.getCardType(), "", "");
        }

        @Override
        public void onRouterAction(RouterModel router, MessageWrapper msg) {
            if (router != null) {
                UrlRouter.openUri(getContext(), Uri.parse(router.toString()));
                ImTracker.trackClick(getMessageList(), "c_bb_message_M4_app", "L15", String.valueOf(getConversationId()), getTargetUserId(), true, "房东红包", router.toString(), ((SyveroAttachment) msg.getMessage().getAttachment()).getCardType(), "", "");
            }
        }

        @Override
        public void onCheckInGuideClick(MessageWrapper msg) {
            MsgAttachment attachment = msg.getMessage().getAttachment();
            if (attachment == null) {
                return;
            }
            if (!(attachment instanceof CheckInGuideAttachment)) {
                return;
            }
            CheckInGuideAttachment guideAttachment = (CheckInGuideAttachment) attachment;
            boolean isBSide = !UserInfoLoader.getInstance().isReady();
            boolean disabledBJumpUrl = false;
            boolean disabledCJumpUrl = false;
            if (guideAttachment.getExtendedObject() != null) {
                disabledBJumpUrl = guideAttachment.getExtendedObject().isDisabledBJumpUrl();
                disabledCJumpUrl = guideAttachment.getExtendedObject().isDisabledCJumpUrl();
            }
            //B端与C端分别判断是否禁用跳转
            if (isBSide) {
                if (disabledBJumpUrl) {
                    return;
                }
            } else if (disabledCJumpUrl) {
                return;
            }
            String jumpUrl = guideAttachment.getJumpUrl();
            String title = guideAttachment.getTitle();
            RouterModel routerModel = new RouterModel
                    .RouterModelBuilder()
                    .setHost("pmsweb")
                    .addParam("title", "")
                    .addParam("url", jumpUrl)
                    .build();
            UrlRouter.openRouter(getHostActivity(), routerModel);
            ImTracker.trackClick(getMessageList(), "c_bb_message_M4_app", "L18", msg.getConversationId().toString(), getTargetUserId(), true, "图文跳转消息", jumpUrl, guideAttachment.getCardType(), title, guideAttachment.getText());
        }

        @Override
        public void onMessageStatusChanged(boolean buttonEnabled, String url, MessageWrapper msg) {
            if (com.syvero.base.util.StringUtils2.isEmpty(url)) {
                return;
            }
            url = url + "&clientType=" + (buttonEnabled ? "1" : "2");
            RouterModel routerModel = new RouterModel
                    .RouterModelBuilder()
                    .setHost("pmsweb")
                    .addParam("title", "")
                    .addParam("url", url)
                    .build();
            UrlRouter.openRouter(getActivity(), routerModel);
            ImTracker.trackClick(getMessageList(), "c_bb_message_M4_app", "L15", String.valueOf(getConversationId()), getTargetUserId(), true, "房东红包", routerModel.toString(), ((SyveroAttachment) msg.getMessage().getAttachment()).getCardType(), "", "");
        }

        public void copyToClipboard(String text) {
            try {
                ClipboardManager clipboardManager = (ClipboardManager) getHostActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (null != clipboardManager) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
                }
            } catch (Exception e) {
            }
            if (UserInfoLoader.getInstance().isReady()) {
                ImTracker.trackLongPress(getMessageList(), "c_bnb_inn_IM_ops_app", String.valueOf(getConversationId()), getTargetUserId(), true,
                        "长按消息", "复制消息", "");
            } else {
                ImTracker.trackLongPress(getMessageList(), "c_bb_message_M4_app", String.valueOf(getConversationId()), getTargetUserId(), true,
                        "长按消息", "复制消息", "");
            }
        }

        @Override
        public void onTextLongPress(String text) {
            if (StringUtils2.isNotEmpty(text)) {
                UrlRouter.openUrl(getHostActivity(), text);
            }
        }

        public void reportMessage(MessageWrapper msg) {
            if (UserInfoLoader.getInstance().isReady()) {
                ImTracker.trackLongPress(getMessageList(), "c_bnb_inn_IM_ops_app", String.valueOf(getConversationId()), getTargetUserId(), true,
                        "长按消息", "举报", msg.getDisplayText());
            } else {
                ImTracker.trackLongPress(getMessageList(), "c_bb_message_M4_app", String.valueOf(getConversationId()), getTargetUserId(), true,
                        "长按消息", "举报", msg.getDisplayText());
            }
            IMPanelConfigVo config = PanelConfigStore.getPanelConfig();
            if (config != null) {
                String userReport;
                if (UserInfoLoader.getInstance().isReady()) {
                    userReport = config.customerReportUrl;
                } else {
                    userReport = config.landlordReportUrl;
                }
                if (!TextUtils.isEmpty(userReport)) {
                    try {
                        StringBuilder builder = new StringBuilder(userReport);
                        builder.append(userReport.contains("?") ? "&" : "?")
                                .append("conversationId=").append(getConversationId()).append("&targetUserId=").append(URLEncoder.encode(URLEncoder.encode(getTargetUserId(), "UTF-8"), "UTF-8"))
                                .append("&targetUserType=").append(getTargetUserType()).append("&messageId=").append(msg.getMessage().getUuid())
                                .append("&userType=").append(UserInfoLoader.getInstance().isReady() ? "102" : "2");
                        UrlRouter.openUrl(getHostActivity(), builder.toString());
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    };
}
