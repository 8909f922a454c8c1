package com.syvero.messagemodule.im.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.cache.ImCacheStore;
import com.syvero.messagemodule.im.model.Badge;
import com.syvero.messagemodule.im.model.FocusTextVo;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.ImPanelData;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.net.req.IMPanelParam;
import com.syvero.messagemodule.im.net.req.MerchantIMPanelParam;
import com.syvero.messagemodule.im.net.resp.GetChatHouseListResp;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.ResultCallback;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.project.network.NetAgent;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils2;

import im.account.UserInfoLoader;
import datecache.SearchDateCache;
import eventbus.EventBusHelper;
import gallery.GalleryListener;
import unnamed.DensityUtils2;
import app.fenvatra.ImTracker;
import app.message.MessageWrapper;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MessageFragment extends Fragment implements PluginPanelAdapter.PluginItemClickListener, PluginPanelAdapter.PluginPanelCallback, CloseIntelligentReplyDialog.CloseListener, GalleryListener {
    public static volatile transient FlashChange $flashChange;
    /**
     * 记录处于播放状态的语音消息
     */
    private AudioPlayListener lastPlayCallBack;
    private MediaPlayer mMediaPlayer;


    // 自定义面板数据
    private ImPanelData panelData;

    // 会话的房屋ID
    private long mUnitID;

    // 记录所属的联系人信息
    private String mAccount;

    //入住日期
    private String checkIn;
    //离店日期
    private String checkOut;
    //当前房屋卡片视图是否处于加载中
    private boolean isHouseCardLoading = false;
    private boolean isObtainOrderCard = false;
    private long conversationId;
    private View houseCard;
    private ImageView unitCardImage;
    private TextView unitCardImageTag;
    private TextView unitCardName;
    private TextView unitCardStatus;
    private TextView unitCardSummery;
    private TextView unitCardPrice;
    private TextView unitCardPriceTip;
    private TextView unitCardDate;
    private TextView unitNotice;
    private TextView unitCardButton;
    private LinearLayout unitTagsContainer;
    private View unitNoticePanel;
    private View unitPricePanel;
    private GetChatHouseListResp.HouseInfo houseInfo;
    private View houseInfoExpandLayout;

    private Activity mContext;
    private EditText mMessageContentInput;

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

    public interface MessageItemListener {
        void onHouseWayClick(HouseWay houseWay, String text);

        void onRouterClick(RouterModel routerModel, MessageWrapper message);

        void onMessageClick(MessageWrapper message);

        void onMessageLongClick(MessageWrapper message, View view);

        void onAvatarClick(MessageWrapper message, IMUserInfo userInfo);

        void onImageClick(MessageWrapper message, Info info);

        void onTextClick(String text);

        void onPlayAudio(String url, AudioPlayListener listener, boolean isSelf, long duration, boolean autoPlay);

        void onLinkClick(String url, MessageWrapper message);

        void onAction(String action, String value);

        void onIntelligentReplyFeedback(boolean useful, String replyId, MessageWrapper message);

        void onResendMessage(MessageWrapper message);

        void onPhoneClick(String phone);

        void onCopyMessage(MessageWrapper message);

        void onDeleteMessage(MessageWrapper message);

        void onRevokeMessage(MessageWrapper message);

        void onForwardMessage(MessageWrapper message);

        void onOrderCardClick(MessageWrapper message);

        void onHouseCardClick(MessageWrapper message);

        void onCouponClick(MessageWrapper message);

        void onMessageShown(MessageWrapper message);
    }

    private interface IntelligentReplyParser {
        IntelligentReplyAttachment parse(String content);
    }

    // 按默认入住/离店日期请求底部房屋卡片
    private void getBottomHouseCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getBottomHouseCard.()V", this);
            return;
        }
        if (!UserInfoLoader.getInstance().isReady()) {
            return;
        }
        if (mUnitID > 0L) {
            if (TextUtils.isEmpty(checkIn)) {
                checkIn = getDateStr(SearchDateCache.getInstance().getCheckInDate());
                checkOut = getDateStr(SearchDateCache.getInstance().getCheckOutDate());
            }
            IMPanelParam param = new IMPanelParam();
            param.cardType = 2;
            param.checkInDate = checkIn;
            param.checkOutDate = checkOut;
            param.userChangeDate = false;
            param.houseId = mUnitID;
            // Fires only with a unit id above zero and a ready user; with an empty check-in, both
            // dates come from the shared search date cache before the request is built.
            ChatApi.requestImPanel(mContext, new ResultCallback<ImPanelData>() {
                public static final long serialVersionUID = -5107755336629038011L;

                @Override
                public void onResult(int code, ImPanelData data, Throwable error) {
                    // The result is passed on unchecked, so a failed request reaches
                    // updateBottomHouseCard with whatever data the callback supplies, possibly
                    // null.
                    updateBottomHouseCard(data);
                }
            }, param);
        }
    }

    private void getMerchantImPanelInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getMerchantImPanelInfo.()V", this);
            return;
        }
        MerchantIMPanelParam param = new MerchantIMPanelParam();
        param.cardType = 1;
        param.conversationId = conversationId;
        ChatApi.requestMerchantImPanel(mContext, new ResultCallback<ImPanelData>() {
            public static final long serialVersionUID = 7214999770236712584L;

            @Override
            public void onResult(int code, ImPanelData data, Throwable error) {
                updateHouseCard(data);
            }
        }, param);
    }

    private String getDateStr(Date date) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDateStr.(Ljava/util/Date;)Ljava/lang/String;", this, date);
        }
        try {
            // A new formatter is built per call; any failure, such as a null date, yields an empty
            // string, which leaves checkIn empty and makes the next bottom card request read the
            // cache again.
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private Drawable getDrawableBg(int startColor, int endColor, float radius) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Drawable) change._access$dispatch("getDrawableBg.(IIF)Landroid/graphics/drawable/Drawable;", this,
                    new Integer(startColor), new Integer(endColor), new Float(radius));
        }
        int[] colors = {startColor, endColor};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        // Eight values because each of the four corners takes an x and a y radius; all equal gives
        // uniform rounded corners.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        drawable.setGradientType(0);
        drawable.setShape(0);
        return drawable;
    }

    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
            return;
        }
        super.onDestroyView();
        NetAgent.unregist(getContext());
        EventBusHelper.unregister(this);
        // 停止正在播放的语音
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            // The listener of the message last played is told to stop so its item can leave the
            // playing state.
            if (lastPlayCallBack != null) {
                lastPlayCallBack.onStop();
            }
        }
    }

    public void onEvent(EventBusHelper.Event event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lgs/a$a;)V", this, event);
            return;
        }
        // 日期选择后按新日期刷新房屋卡片
        if (event.getType() == 104 && UserInfoLoader.getInstance().isReady()) {
            String start = event.getData().getString("start");
            String end = event.getData().getString("end");
            IMPanelParam param = new IMPanelParam();
            param.houseId = getUnitID();
            param.cardType = 2;
            param.checkInDate = start;
            param.checkOutDate = end;
            // The date change flag is set when either the picked start or end differs from the
            // dates the last card returned, ignoring case; start and end must not be null here or
            // this line throws.
            param.userChangeDate = !start.equalsIgnoreCase(checkIn) || !end.equalsIgnoreCase(checkOut);
            // Set before the request; only updateHouseCard clears it, so the card counts as
            // loading until the callback arrives.
            isHouseCardLoading = true;
            ChatApi.requestImPanel(mContext, new ResultCallback<ImPanelData>() {
                public static final long serialVersionUID = -617548399045265844L;

                @Override
                public void onResult(int code, ImPanelData data, Throwable error) {
                    updateHouseCard(data);
                    // Cleared after the card refresh so the next calendar open from the card
                    // button is tracked afresh.
                    isShowCalendar = false;
                }
            }, param);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V",
                    this, view, savedInstanceState);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // 首屏加载完成后尝试将缓存的草稿加入到输入框中
        String msg = ImCacheStore.getInstance().getDraft(this.mAccount, UserInfoLoader.getInstance().isReady());
        if (StringUtils2.isNotEmpty(msg)) {
            // Appended rather than set, so text already in the input is kept ahead of the draft.
            mMessageContentInput.getEditableText().append(msg);
            mMessageContentInput.requestFocus();
        }
    }

    /**
     * 房屋卡片信息更新
     */
    private void updateHouseCard(ImPanelData data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "updateHouseCard.(Lcom/syvero/messagemodule/im/model/ImPanelData;)V",
                    this, data);
            return;
        }
        // Loading ends on every result, including a null or card-less one, so a failed request
        // does not leave the card stuck as loading.
        isHouseCardLoading = false;
        this.panelData = data;
        if (data != null && data.card != null) {
            houseCard.setVisibility(View.VISIBLE);
            // The dates the server returns replace the local ones, so later date events compare
            // against what the card actually shows.
            this.checkIn = data.checkInDate;
            this.checkOut = data.checkOutDate;


            // 获取当前登录态
            boolean isLogin = UserInfoLoader.getInstance().isReady();
            // 卡片曝光埋点
            if (isLogin) {
                ImTracker.trackEvent(houseCard, "o_bnb_inn_IM_module_app", String.valueOf(conversationId), mAccount, "", 0, 0, mUnitID, data.card != null && data.card.button != null ? data.card.button.text : "", false, "吸顶", "", data.card != null ? data.card.cardNavigationUrl : "");
            } else {
                ImTracker.trackEvent(houseCard, "o_bb_message_M4_module_app", String.valueOf(conversationId), mAccount, "", 0, 0, 0l, "", false, "吸顶卡片", "订单详情", "");
            }

            //未登录状态隐藏房屋信息展开布局
            if (!UserInfoLoader.getInstance().isReady()) {
                houseInfoExpandLayout.setVisibility(View.GONE);
                isObtainOrderCard = true;
            }

            ImageEngine.load(data.card.picture).placeholder(0).placeholder(R.drawable.default_unit_big).centerCrop().into(unitCardImage);


            if (!TextUtils.isEmpty(data.card.pictureTip)) {
                unitCardImageTag.setVisibility(View.VISIBLE);
                unitCardImageTag.setText(data.card.pictureTip);
            } else {
                unitCardImageTag.setVisibility(View.GONE);
            }
            unitCardName.setText(data.card.title);
            houseCard.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = 6537460483721407547L;

                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Clicks without a navigation URL do nothing, not even tracking.
                    if (!TextUtils.isEmpty(data.card.cardNavigationUrl)) {
                        if (UserInfoLoader.getInstance().isReady()) {
                            ImTracker.trackEvent(houseCard, "c_bnb_inn_IM_ops_app", String.valueOf(conversationId), mAccount, "", 0, 0, 0l, data.card != null && data.card.button != null ? data.card.button.text : "", true, "吸顶", "卡片点击", data.card != null ? data.card.cardNavigationUrl : "");
                        } else {
                            ImTracker.trackEvent(houseCard, "c_bb_message_M4_app", String.valueOf(conversationId), mAccount, "", 0, 0, 0l, "", true, "吸顶卡片", "订单详情", "");
                        }
                        UrlRouter.openUrl(mContext, data.card.cardNavigationUrl);
                    }
                }
            });

            if (data.card.button != null) {
                unitCardButton.setVisibility(View.VISIBLE);
                unitCardButton.setText(data.card.button.text);
                unitCardButton.setEnabled(data.card.button.enabled);
                unitCardButton.setOnClickListener(new View.OnClickListener() {
                    public static final long serialVersionUID = 4636797912108408910L;

                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        boolean isReady = UserInfoLoader.getInstance().isReady();
                        if (TextUtils.isEmpty(data.card.button.navigateUrl)) {
                            return;
                        }
                        // 按钮点击埋点
                        ImTracker.trackEvent(houseCard, "c_bnb_inn_IM_ops_app", String.valueOf(conversationId), mAccount, "", 0, 0, 0L, data.card != null && data.card.button != null ? data.card.button.text : "", true, "吸顶", "按钮", "");
                        if (isReady) {
                            //主态
                            boolean isLogined = data.card.button.navigateUrl.contains("impayment");
                            if (isLogined) {
                                String temp = data.card.button.navigateUrl;
                                temp = temp.replace("http://app.stayapp.example/go", "stayapp://");
                                Routers.open(mContext, temp);
                            } else {
                                // A calendar URL sets isShowCalendar so the date event that
                                // follows can be told apart; the flag is cleared once that refresh
                                // returns.
                                if (data.card.button.navigateUrl.contains("calendar")) {
                                    isShowCalendar = true;
                                }
                                UrlRouter.openUrl(mContext, data.card.button.navigateUrl);
                            }
                        } else {
                            //访客态
                            if (data.card.button.type == 1 && data.card.button.navigateUrl.contains("orderNumber")) {
                                Uri uri = Uri.parse(data.card.button.navigateUrl);
                                String orderNumber = uri.getQueryParameter("orderNumber");
                                HashMap<String, Object> data = new HashMap<>(2);
                                data.put("isAccept", true);
                                data.put("orderNo", orderNumber);
                                openOrderDetail(data);
                            } else {
                                UrlRouter.openUrl(mContext, data.card.button.navigateUrl);
                            }
                        }
                    }
                });
            } else {
                unitCardButton.setVisibility(View.GONE);
            }
            String noticeText = "";
            if (ListUtils.isNotEmpty(data.card.intros)) {
                // One intro fills only the summary; two or more show the second in the date line,
                // and its focus text, when present, is cut out of that line and moved to the
                // notice panel.
                if (data.card.intros.size() == 1) {
                    unitCardSummery.setVisibility(View.VISIBLE);
                    unitCardDate.setVisibility(View.GONE);
                    unitCardSummery.setText(data.card.intros.get(0).text);
                } else {
                    unitCardSummery.setVisibility(View.VISIBLE);
                    unitCardDate.setVisibility(View.VISIBLE);
                    unitCardSummery.setText(data.card.intros.get(0).text);
                    FocusTextVo vo = data.card.intros.get(1);
                    if (TextUtils.isEmpty(vo.focusText)) {
                        unitCardDate.setText(vo.text);
                    } else {
                        noticeText = vo.focusText;
                        // Every occurrence of the focus text is removed here, unlike the price tip
                        // below, which removes only the first.
                        unitCardDate.setText(vo.text.replace(vo.focusText, ""));
                    }
                }
            } else {
                unitCardSummery.setVisibility(View.GONE);
                unitCardDate.setVisibility(View.GONE);
            }

            if (data.card.bottomIntro != null) {
                if (!TextUtils.isEmpty(data.card.bottomIntro.focusText)) {
                    unitCardPrice.setVisibility(View.VISIBLE);
                    // The currency sign is stripped, so the layout is expected to supply its own.
                    unitCardPrice.setText(data.card.bottomIntro.focusText.replace("￥", ""));
                } else {
                    unitCardPrice.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.card.bottomIntro.text)) {
                    unitCardPriceTip.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(data.card.bottomIntro.focusText)) {
                        unitCardPriceTip.setText(data.card.bottomIntro.text);
                    } else {
                        // replaceFirst treats the focus text as a regular expression, so
                        // characters such as a dollar sign or dot inside it match as patterns, not
                        // literally.
                        unitCardPriceTip.setText(data.card.bottomIntro.text.replaceFirst(data.card.bottomIntro.focusText, ""));
                    }
                } else {
                    unitCardPriceTip.setVisibility(View.GONE);
                }
            } else {
                unitPricePanel.setVisibility(View.GONE);
                unitCardPriceTip.setVisibility(View.GONE);
                unitCardPrice.setVisibility(View.GONE);
            }
            // Image height in dp: 80 by default, 100 when the notice panel shows; for visitors 80
            // with tags and 60 without, overriding the notice case.
            int cardHeight = 80;
            if (!TextUtils.isEmpty(noticeText)) {
                unitNoticePanel.setVisibility(View.VISIBLE);
                unitNotice.setText(noticeText);
                cardHeight = 100;
            } else {
                unitNoticePanel.setVisibility(View.GONE);
                unitNotice.setText("");
                cardHeight = 80;
            }
            //访客态
            if (!UserInfoLoader.getInstance().isReady()) {
                if (ListUtils.isNotEmpty(data.card.tags)) {
                    cardHeight = 80;
                } else {
                    cardHeight = 60;
                }
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) unitCardImage.getLayoutParams();
            layoutParams.height = DensityUtils2.dp2px(cardHeight);
            // Width follows height so the picture stays square, e.g. 100 dp by 100 dp with a
            // notice.
            layoutParams.width = layoutParams.height;
            unitCardImage.setLayoutParams(layoutParams);

            if (data.card.tag != null) {
                unitCardStatus.setVisibility(View.VISIBLE);
                unitCardStatus.setText(data.card.tag.text);
                if (!TextUtils.isEmpty(data.card.tag.color)) {
                    // The same color is used at both ends, so the gradient is a solid fill with 2
                    // dp corners; Color.parseColor throws on a malformed color string.
                    Drawable bg = getDrawableBg(Color.parseColor(data.card.tag.color), Color.parseColor(data.card.tag.color), ScreenUtils.dip2px(2.0F));
                    unitCardStatus.setBackgroundDrawable(bg);
                }
            } else {
                unitCardStatus.setVisibility(View.GONE);
            }

            // Old tags are cleared first so repeated updates do not stack badges.
            unitTagsContainer.removeAllViews();
            if (ListUtils.isNotEmpty(data.card.tags)) {
                // Tags are built only while a context is attached, since each badge needs one to
                // create its view.
                if (getContext() != null) {
                    unitTagsContainer.setVisibility(View.VISIBLE);
                    int px = DensityUtils2.dp2px(1.0F);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // One params object is shared by all badges, each with a 5 dp right margin.
                    layoutParams1.rightMargin = 5 * px;
                    for (Badge badge : data.card.tags) {
                        TextView tv = new TextView(getContext());
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setShape(GradientDrawable.RECTANGLE);
                        drawable.setCornerRadius(2 * px);
                        if (badge.background != null && !TextUtils.isEmpty(badge.background.color)) {
                            drawable.setColor(Color.parseColor(badge.background.color));
                        } else {
                            drawable.setColor(Color.WHITE);
                        }
                        if (badge.border != null && !TextUtils.isEmpty(badge.border.color)) {
                            // The stroke width is 2 raw pixels, not dp, so it looks thinner on
                            // dense screens; badges without colors get a white fill with orange
                            // border and text.
                            drawable.setStroke(2, Color.parseColor(badge.border.color));
                        } else {
                            drawable.setStroke(2, Color.parseColor("#FF6E16"));
                        }
                        tv.setPadding(4 * px, 2 * px, 4 * px, 2 * px);
                        tv.setTextSize(10);
                        if (!TextUtils.isEmpty(badge.color)) {
                            tv.setTextColor(Color.parseColor(badge.color));
                        } else {
                            tv.setTextColor(Color.parseColor("#FF6E16"));
                        }
                        tv.setText(badge.text);
                        tv.setBackground(drawable);
                        unitTagsContainer.addView(tv, layoutParams1);
                    }
                }
            }
        } else {
            // Without a card the view is hidden; visitors then fall back to the conversation's
            // default house info.
            houseCard.setVisibility(View.GONE);
            // 未登录状态展示该会话房屋默认信息
            if (!UserInfoLoader.getInstance().isReady()) {
                updateHouseInfo(houseInfo);
            }
        }
        // Tags are refreshed on every result, including null data.
        initIMTags(data);
    }

}
