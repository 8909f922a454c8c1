package com.syvero.messagemodule.im.ui.fragment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.business.ui.model.WechatInfo;
import com.syvero.messagemodule.business.ui.view.WechatBannerView;
import com.syvero.messagemodule.im.cache.UserInfoCache;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMPanelConfigVo;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.ImPanelData;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.net.req.IMPanelParam;
import com.syvero.messagemodule.im.net.resp.GetChatHouseListResp;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.ResultCallback;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

import im.account.UserInfoLoader;
import eventbus.EventBusHelper;
import gallery.GalleryListener;
import app.fenvatra.DateUtils2;
import unnamed.DensityUtils2;
import app.fenvatra.ImTracker;
import app.message.MessageWrapper;
import app.nav.ChatSession;

public class MessageFragment extends Fragment implements PluginPanelAdapter.OnPluginClickListener, PluginPanelAdapter.OnPluginItemListener, CloseIntelligentReplyDialog.CloseListener, GalleryListener {
    public static transient volatile FlashChange $flashChange;
    private View bottomHouseCard;
    private String checkIn;
    private String checkOut;
    private long conversationId;
    private View houseCard;
    private GetChatHouseListResp.HouseInfo houseInfo;
    private View houseInfoExpandLayout;
    private TextView houseNotActive;
    private LinearLayout imTagsContainer;
    private View imTagsPanel;
    private ImageView img;
    private View inputTopLine;
    private String mAccount;
    private Activity mContext;
    private long mLastUnitID;
    private MediaPlayer mMediaPlayer;
    private long mUnitID;
    private View pluginPanelLoading;
    private TextView pluginRetryText;
    private View topOrderManage;
    private TextView unitCardButton;
    private TextView unitCardDate;
    private ImageView unitCardImage;
    private TextView unitCardImageTag;
    private TextView unitCardName;
    private TextView unitCardPrice;
    private TextView unitCardPriceTip;
    private TextView unitCardStatus;
    private TextView unitCardSummery;
    private TextView unitInfo;
    private TextView unitName;
    private TextView unitNotice;
    private View unitNoticePanel;
    private View unitPricePanel;
    private LinearLayout unitTagsContainer;
    private WechatBannerView wechatBanner;
    private boolean isHouseCardLoading = false;
    private boolean isObtainOrderCard = false;

    public interface AudioPlayListener {
        void onComplete();

        void onError();

        void onPlay();

        void onStop();
    }

    public interface QuickReplyListener {
        void onQuickReplySelected(QuickReply quickReply);

        void onQuickReplyEdit(QuickReply quickReply);
    }

    public interface MessageActionListener {
        void onHouseWaySelected(HouseWay houseWay, String str);

        void onLinkClick(String str, String str2);

        void onMessageClick(MessageWrapper messageWrapper);

        void onMessageCopy(MessageWrapper messageWrapper);

        void onMessageDelete(MessageWrapper messageWrapper);

        void onMessageForward(MessageWrapper messageWrapper);

        void onMessageLongPress(MessageWrapper messageWrapper);

        void onMessageMark(MessageWrapper messageWrapper);

        void onMessageRead(MessageWrapper messageWrapper);

        void onMessageStatusChanged(boolean isRead, String messageId, MessageWrapper messageWrapper);

        void onMessageTranslate(MessageWrapper messageWrapper);

        void onMessageViewClick(MessageWrapper messageWrapper, View view);

        void onPhotoClick(MessageWrapper messageWrapper, Info infoData);

        void onRouterAction(RouterModel router, MessageWrapper messageWrapper);

        void onTextMessageAction(String actionText, MessageWrapper messageWrapper);

        void onUserInfoClick(MessageWrapper message, IMUserInfo userInfo);

        void openWebUrl(String url);

        void playAudio(String audioUrl, AudioPlayListener listener, boolean isFromMe, long voiceDuration, boolean autoPlay);

        void sendText(String text);

        void reportMessage(MessageWrapper messageWrapper);
    }

    private interface IntelligentReplyFactory {
        IntelligentReplyAttachment buildIntelligentReply(String account);
    }

    public interface TouchListener {
        boolean onTouch(View view, MotionEvent event);
    }

    /**
     * Builds the single shared player for voice messages; every clip reuses it, and
     * lastPlayCallBack holds the listener of whichever clip was started last.
     */
    private void initMediaPlayer() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initMediaPlayer.()V", this);
            return;
        }
        this.mMediaPlayer = new MediaPlayer();
        // Stream type 3 is AudioManager.STREAM_MUSIC, so voice clips follow the media volume
        // rather than the ringer or call volume.
        this.mMediaPlayer.setAudioStreamType(3);
        this.mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = -6742843147633331560L;

            @Override // android.media.MediaPlayer.OnPreparedListener
            public void onPrepared(MediaPlayer mp) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", this, mp);
                    return;
                }
                ImTracker.logMessage(" audio prepared, play duration=" + mp.getDuration());
                // Playback starts only from this callback, so the data source must be prepared
                // asynchronously for audio to start at all.
                mp.start();
                // The listener is told about playback only after start, so onPlay means audio is
                // actually running, not just queued.
                if (lastPlayCallBack != null) {
                    lastPlayCallBack.onPlay();
                }
            }
        });
        this.mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = 7692029712676569282L;

            @Override // android.media.MediaPlayer.OnErrorListener
            public boolean onError(MediaPlayer mp, int what, int extra) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    return ((Boolean) flashChange._access$dispatch("onError.(Landroid/media/MediaPlayer;II)Z", this, mp, new Integer(what), new Integer(extra))).booleanValue();
                }
                ImTracker.logMessage(" audio play error what=" + what + ", extra=" + extra);
                // The error path notifies and then drops the current listener, so one failed clip
                // reports onError once and never also reports onComplete.
                if (lastPlayCallBack != null) {
                    lastPlayCallBack.onError();
                    lastPlayCallBack = null;
                }
                ToastMaker.makeText(MessageFragment.this.getContext(), (CharSequence) "语音加载失败，请检查网络后重试", 0).show();
                // Returning false tells MediaPlayer the error was not handled, so it goes on to
                // call the completion listener as well; that listener then finds the callback
                // already cleared.
                return false;
            }
        });
        this.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = 1599497183753973298L;

            @Override // android.media.MediaPlayer.OnCompletionListener
            public void onCompletion(MediaPlayer mp) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onCompletion.(Landroid/media/MediaPlayer;)V", this, mp);
                    return;
                }
                ImTracker.logMessage(" audio play complete");
                // Reset returns the player to the idle state so the next clip can be set as a data
                // source; without it a second setDataSource on the finished player would fail.
                mMediaPlayer.reset();
                // The callback is cleared after completion so a later error or prepare cannot
                // notify a listener whose clip has already ended.
                if (lastPlayCallBack != null) {
                    lastPlayCallBack.onComplete();
                    lastPlayCallBack = null;
                }
            }
        });
        // This keeps the screen awake while a clip plays; it only takes effect if a display
        // surface is attached to the player.
        this.mMediaPlayer.setScreenOnWhilePlaying(true);
    }

    public void wechatBannerRefesh() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("wechatBannerRefesh.()V", this);
        } else {
            this.wechatBanner.updateInfo(getContext(), new WechatBannerView.WechatBannerCallback() {
                public static transient volatile FlashChange $flashChange = null;
                public static final long serialVersionUID = -392166869919981497L;

                @Override // com.syvero.messagemodule.business.ui.view.WechatBannerView.WechatBannerCallback
                public void onWechatInfo(WechatInfo wechatInfo) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("a.(Lcom/syvero/messagemodule/business/ui/model/WechatInfo;)V", this, wechatInfo);
                        return;
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE; the banner is shown only once info
                    // arrives and removed when the service hides it.
                    wechatBanner.setVisibility(0);
                    wechatBanner.showTopOrBottom(0, 0);
                    wechatBanner.setButtonViewHeight(DensityUtils2.dp2px(4.0f));
                    wechatBanner.setTopViewHeight(DensityUtils2.dp2px(4.0f));
                    wechatBanner.update(wechatInfo);
                    wechatBanner.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange = null;
                        public static final long serialVersionUID = 686946461260293558L;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View v) {
                            FlashChange flashChange3 = $flashChange;
                            if (flashChange3 != null) {
                                flashChange3._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            wechatBanner.log(wechatBanner, "c_bnb_inn_IM_ops_app", "聊天框", null, "公众号悬浮栏", conversationId, true);
                        }
                    });
                    wechatBanner.log(wechatBanner, "o_bnb_inn_IM_module_app", "公众号悬浮栏", "M4", null, conversationId, false);
                    // Message 1 is posted to the handler after three seconds, every time the
                    // banner info arrives.
                    handler.sendEmptyMessageDelayed(1, 3000L);
                    if (unitIdResolvedListener != null) {
                        // While the banner is shown, the title divider is asked to hide.
                        unitIdResolvedListener.onShowTitleDidver(false);
                    }
                }

                @Override // com.syvero.messagemodule.business.ui.view.WechatBannerView.WechatBannerCallback
                public void onWechatHidden() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("a.()V", this);
                    } else {
                        wechatBanner.setVisibility(8);
                    }
                }
            }, "chat");
        }
    }

    private void loadPluginPanelDate(final boolean refresh) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("loadPluginPanelDate.(Z)V", this, new Boolean(refresh));
            return;
        }
        // A refresh updates the data silently; only the first load shows the loading and retry
        // states.
        if (!refresh) {
            this.pluginPanelLoading.setVisibility(0);
            this.pluginRetryText.setVisibility(8);
        }
        ChatApi.fetchPanelConfig(this.mContext, new com.syvero.novasdk.net.NetCallback<IMPanelConfigVo>() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = -8210219942666058436L;

            @Override // com.syvero.novasdk.net.NetCallback
            public void onResult(int i, String str, IMPanelConfigVo pLImPanelConfig) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("a.(ILjava/lang/String;Lcom/syvero/messagemodule/im/model/IMPanelConfigVo;)V", this, new Integer(i), str, pLImPanelConfig);
                } else if (pLImPanelConfig != null) {
                    pluginPanelData = pLImPanelConfig;
                    pluginPanelAdapter.getChannelOperations(pluginPanelData, MessageFragment.this);
                    if (!refresh) {
                        pluginPanelLoading.setVisibility(8);
                        pluginRecyclerView.setVisibility(0);
                    }
                } else if (!refresh) {
                    // On a failed first load the panel content is hidden and retry text is shown;
                    // the loading view is left as it was.
                    pluginPanelContent.setVisibility(8);
                    pluginRetryText.setVisibility(0);
                }
            }
        }, this.mAccount, getHotelID());
    }

    private void initHouseCardPanel(View v) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initHouseCardPanel.(Landroid/view/View;)V", this, v);
            return;
        }
        this.houseCard = v.findViewById(R.id.im_top_house_card);
        this.bottomHouseCard = v.findViewById(R.id.im_bottom_house_card);
        this.unitCardImage = (ImageView) v.findViewById(R.id.im_house_card_image);
        this.unitCardImage.setVisibility(0);
        this.unitCardImageTag = (TextView) v.findViewById(R.id.im_house_card_image_tag);
        this.unitCardStatus = (TextView) v.findViewById(R.id.im_house_card_order_status);
        this.unitCardName = (TextView) v.findViewById(R.id.im_house_card_house_name);
        this.unitCardSummery = (TextView) v.findViewById(R.id.im_house_card_house_summery);
        this.unitCardDate = (TextView) v.findViewById(R.id.im_house_card_date);
        this.unitCardButton = (TextView) v.findViewById(R.id.im_house_card_button);
        this.unitCardPrice = (TextView) v.findViewById(R.id.im_house_card_price);
        this.unitCardPriceTip = (TextView) v.findViewById(R.id.im_house_card_price_tip);
        this.inputTopLine = v.findViewById(R.id.im_input_top_line);
        this.unitNoticePanel = v.findViewById(R.id.im_house_card_notice_panel);
        this.unitNotice = (TextView) v.findViewById(R.id.im_house_card_notice);
        this.unitPricePanel = v.findViewById(R.id.im_house_price_panel);
        this.unitTagsContainer = (LinearLayout) v.findViewById(R.id.unit_tags_container);
        this.imTagsPanel = v.findViewById(R.id.im_tags_panel);
        this.imTagsContainer = (LinearLayout) v.findViewById(R.id.im_tags_container);
        boolean isUserReady = UserInfoLoader.getInstance().isReady();
        // The top card needs both a positive unit id and a ready user; the bottom card is fetched
        // only when a positive previous unit differs from the current one.
        if (this.mUnitID > 0 && isUserReady) {
            getHouseCard();
            long lastUnitID = this.mLastUnitID;
            if (lastUnitID != this.mUnitID && lastUnitID > 0) {
                getBottomHouseCard();
            }
        }
        if (isUserReady) {
            wechatBannerRefesh();
        }
        this.topOrderManage = v.findViewById(R.id.topOrderManage);
        this.houseInfoExpandLayout = v.findViewById(R.id.im_housecard_4b);
        this.houseInfoExpandLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = 2183650921942035307L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Navigation needs house info with a positive unit id; without one the click does
                // nothing and nothing is tracked.
                if (MessageFragment.this.houseInfo != null && MessageFragment.this.houseInfo.unitID > 0) {
                    RouterModel model = new RouterModel.RouterModelBuilder().host("unitdetail").param("id", Long.valueOf(MessageFragment.this.houseInfo.unitID)).build();
                    UrlRouter.openModelUri(MessageFragment.this.mContext, model);
                    ImTracker.trackEvent(MessageFragment.this.houseInfoExpandLayout, "c_bb_message_M4_app", String.valueOf(MessageFragment.this.conversationId), MessageFragment.this.mAccount, "", 0, 0, 0L, "", true, "吸顶卡片", "房源详情", "");
                }
            }
        });
        this.img = (ImageView) this.houseInfoExpandLayout.findViewById(R.id.img);
        this.unitInfo = (TextView) this.houseInfoExpandLayout.findViewById(R.id.unitInfo);
        this.unitName = (TextView) this.houseInfoExpandLayout.findViewById(R.id.unitName);
        this.houseNotActive = (TextView) this.houseInfoExpandLayout.findViewById(R.id.houseNotActive);
        // Registering with the event bus here ties it to panel setup; it must be matched by an
        // unregister when the fragment's views go away.
        EventBusHelper.register(this);
    }

    private void updateHouseInfo(GetChatHouseListResp.HouseInfo houseInfo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("updateHouseInfo.(Lcom/syvero/messagemodule/im/net/resp/GetChatHouseListResp$HouseInfo;)V", this, houseInfo);
            return;
        }
        // Once an order card has been obtained, the house card no longer changes, so later house
        // info is ignored.
        if (this.isObtainOrderCard) {
            return;
        }
        this.houseInfo = houseInfo;
        // The expanded house card is filled only while the user loader is not ready and house info
        // exists; every other case hides it.
        if (!UserInfoLoader.getInstance().isReady() && houseInfo != null) {
            // The exposure event is logged only when the card goes from hidden to shown, so
            // refreshing a visible card does not count it twice.
            if (this.houseInfoExpandLayout.getVisibility() != 0) {
                ImTracker.trackEvent(this.houseInfoExpandLayout, "o_bb_message_M4_module_app", String.valueOf(this.conversationId), this.mAccount, "", 0, 0, 0L, "", false, "吸顶卡片", "房源详情", "");
            }
            this.houseInfoExpandLayout.setVisibility(0);
            this.unitName.setText(houseInfo.unitName);
            if (!TextUtils.isEmpty(this.checkIn) && !TextUtils.isEmpty(this.checkOut)) {
                // Date parsing can throw on a malformed check-in or check-out string; the catch
                // falls back to the unit summary so the line is never left blank.
                try {
                    // Example: a check-in the day before check-out gives the formatted range, two
                    // spaces, then "1晚".
                    this.unitInfo.setText(DateUtils2.formatDateRange(DateUtils2.parseDefaultDate(this.checkIn), DateUtils2.parseDefaultDate(this.checkOut)) + "  " + DateUtils2.daysBetween(DateUtils2.parseDefaultDate(this.checkIn), DateUtils2.parseDefaultDate(this.checkOut)) + "晚");
                } catch (Exception e) {
                    e.printStackTrace();
                    this.unitInfo.setText(houseInfo.unitBreif);
                }
            } else {
                this.unitInfo.setText(houseInfo.unitBreif);
            }
            ImageEngine.loadInto(houseInfo.unitPicture, this.img, R.drawable.default_unit_big);
            if (houseInfo.active) {
                this.houseNotActive.setVisibility(8);
            } else {
                this.houseNotActive.setVisibility(0);
            }
            final IMUserInfo userInfo = UserInfoCache.getInstance().getUserInfo(this.mAccount, this.conversationId);
            // The order shortcut appears only for a cached user with an empty sale channel; a
            // missing user or any channel value hides it.
            if (userInfo != null && TextUtils.isEmpty(userInfo.SaleChannel)) {
                this.topOrderManage.setVisibility(0);
                this.topOrderManage.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange = null;
                    public static final long serialVersionUID = -5068079301582420808L;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        FlashChange flashChange2 = $flashChange;
                        if (flashChange2 != null) {
                            flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // userInfo is final and captured here, so the link uses the chat user id
                        // that was cached when the card was bound, not one looked up at click
                        // time.
                        Routers.open(MessageFragment.this.mContext, "syvero://ordermanage?unitID=" + MessageFragment.this.mUnitID + "&chatID=" + userInfo.ChatUserId);
                        ImTracker.trackEvent(MessageFragment.this.topOrderManage, "c_bb_message_M4_app", String.valueOf(MessageFragment.this.conversationId), MessageFragment.this.mAccount, "", 0, 0, 0L, "", true, "吸顶卡片", "此房订单", "");
                    }
                });
            } else {
                this.topOrderManage.setVisibility(8);
                this.topOrderManage.setOnClickListener(null);
            }
        } else {
            // In this branch the shortcut is INVISIBLE, keeping its layout space, while the branch
            // above uses GONE; the listener is cleared either way so a hidden view cannot open the
            // order page.
            this.topOrderManage.setVisibility(4);
            this.topOrderManage.setOnClickListener(null);
            this.houseInfoExpandLayout.setVisibility(8);
        }
    }

    /**
     * Requests the top panel card for the current unit; it returns early until the user loader is
     * ready.
     */
    private void getHouseCard() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getHouseCard.()V", this);
            return;
        }
        if (!UserInfoLoader.getInstance().isReady()) {
            return;
        }
        long unitID = getUnitID();
        // The isHouseCardLoading flag blocks a second request while one is in flight; a unit id of
        // zero or below skips the request.
        if (unitID > 0 && !this.isHouseCardLoading) {
            // Dates come from the chat session only when no check-in is set yet, so dates that are
            // already set are not overwritten; checkOut is filled only together with checkIn.
            if (TextUtils.isEmpty(this.checkIn)) {
                this.checkIn = getDateStr(ChatSession.getInstance().getStartTime());
                this.checkOut = getDateStr(ChatSession.getInstance().getEndTime());
            }
            IMPanelParam param = new IMPanelParam();
            param.cardType = 0;
            param.checkInDate = this.checkIn;
            param.checkOutDate = this.checkOut;
            param.userChangeDate = false;
            param.houseId = unitID;
            // The flag is set before the call so a re-entrant call during the request is blocked.
            this.isHouseCardLoading = true;
            ChatApi.fetchImPanel(this.mContext, new ResultCallback<ImPanelData>() {
                public static transient volatile FlashChange $flashChange = null;
                public static final long serialVersionUID = -6386261598258830395L;

                @Override // com.syvero.messagemodule.im.syvero.ResultCallback
                public void onResult(int code, ImPanelData data, Throwable error) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("a.(ILcom/syvero/messagemodule/im/model/ImPanelData;Ljava/lang/Throwable;)V", this, new Integer(code), data, error);
                        return;
                    }
                    initIMTags(data);
                }
            }, param);
        }
        // This runs on every path, including after a request was sent, so the tags are first
        // rendered empty and then filled again by the callback.
        initIMTags(null);
    }
}
