/*
 * Renders a bar of share buttons and sends the configured link, text and image to Weibo, a WeChat
 * chat, the WeChat Timeline or an SMS app, depending on which button is tapped. The constructors
 * inflate the bar, register the Weibo SDK and keep only the channels selected by a bitmask.
 * Setters must fill the share fields before a tap. In simple mode those fields are the payload;
 * otherwise the cached HomePageConfig Content, or the ShareConfig defaults, supplies the text and
 * link. A tap runs onClick, which records a ClickTracker event and follows the WeChat, Weibo or
 * SMS path. The hosting Activity must forward its new intents and activity results so Weibo login
 * and share results reach this view.
 */
package com.syvero.hotel.common.view;

import com.syvero.hotel.SyveRoService;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.model.EnumAppShareChannel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tutui.R;

import java.io.ByteArrayOutputStream;

import unnamed.ClickTracker;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import com.syvero.project.AppIDEnum;
import unnamed.LogUtil2;
import unnamed.LogUtils;
import unnamed.NetworkUtils;
import com.syvero.hotel.config.ShareConfig;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 * A share bar that is also the click listener of its own channel views, the Weibo share callback
 * and a WeChat event handler. Share outcomes are written to SyveRoApplication and mirrored into
 * AppInsntance.
 */
@NBSInstrumented
public class ShareView extends LinearLayout implements View.OnClickListener, WbShareCallback, IWXAPIEventHandler {
    public static final long serialVersionUID = 8494574314850640903L;
    /**
     * Weibo login handler, built in initViews and used only when no valid saved token exists. Its
     * answer arrives through handleActivityResult or onActivityResult.
     */
    private SsoHandler ssoHandler;
    /**
     * Weibo share handler. Its results come back through handleNewIntent or handleWeiboResult,
     * with this view as the callback.
     */
    private WbShareHandler shareHandler;

    /**
     * Kept from the constructor. initViews casts it to Activity, so it must be one.
     */
    private Context context;
    /**
     * Handed out by getCancle. This class only sets its paint color and attaches no listener to
     * it.
     */
    private FlagTailLayout cancelLayout;

    private String shareSubject;
    private String shareTitle;
    /**
     * In simple mode this is the SMS body and the WeChat title. With inviteFriend it is the whole
     * WeChat text. shareToWeibo overwrites it with template text when not in simple mode or when
     * it is empty.
     */
    private String shareMessage = "";//实际分享中用到的文字
    /**
     * In simple mode this is the WeChat link. It is always the Weibo actionUrl, and it is the URL
     * recorded when returnSuccess is set.
     */
    private String unitUrl = "";
    /**
     * When non-empty, this image is downloaded and used as the WeChat thumbnail (simple mode only)
     * and as the Weibo image.
     */
    private String imgUrl = "";
    /**
     * When true, WeChat gets a plain text message built from shareMessage instead of a webpage.
     */
    private boolean inviteFriend;
    private String saveDirectory = "/sdcard/myApp/";
    /**
     * Event name passed to ClickTracker on every channel tap. Setting it null or empty stops the
     * tracking.
     */
    private String statEvent = "shareunit";
    /**
     * When non-empty, it replaces every other WeChat title and is used as the Weibo text title.
     */
    private String title = "";
    /**
     * Stays empty unless setDescription receives non-empty text.
     */
    private String description = "";//微信分享的详细信息
    /**
     * When set, WeChat chat shares send a mini program card instead of a webpage. Timeline shares
     * ignore it.
     */
    private String miniProgramPath;

    private boolean showShareImage = true;
    private OnShareClickListener shareListener;
    private OnShareViewClickListener onShareViewClickListener;
    /**
     * When true, WeChat sends record their transaction, URL and scene app-wide, and a Weibo
     * success starts a ShareSuccess service task.
     */
    private boolean returnSuccess;
    private boolean simpleMode = false;
    /**
     * Bitmask of EnumAppShareChannel values. Zero keeps the bar exactly as inflated.
     */
    private int shareChannels = 0;
    /**
     * Row that showChannels empties and refills with the selected channel views.
     */
    private LinearLayout firstLineLayout;
    private LinearLayout weiboLayout;
    private LinearLayout weixinLayout;
    private LinearLayout weixinFriendLayout;
    private LinearLayout shortMessageLayout;

    public void setOnShareClickListener(OnShareClickListener l) {
        this.shareListener = l;
    }

    /**
     * Called at the end of onClick for every tap, except a Weibo tap made without a network
     * connection, which returns early.
     */
    public interface OnShareViewClickListener {
        void onShareViewClick(View view);
    }

    /**
     * Receives the EnumAppShareChannel value of the tapped channel. For SMS it is called only when
     * an app can handle the intent.
     */
    public interface OnShareClickListener {
        // 微信，新浪微博，微信朋友圈，短信
        void onShareChannelClick(int shareChannel);
    }

    /**
     * Layout-inflation constructor: full mode, all four channels.
     */
    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ShareView(Context context, boolean simpleMode) {
        super(context);
        this.context = context;
        this.simpleMode = simpleMode;
        initViews();
    }

    /**
     * Same as the two-argument constructor, but shows only the channels whose bits are set in
     * shareChannels.
     */
    public ShareView(Context context, boolean simpleMode, int shareChannels) {
        super(context);
        this.context = context;
        this.simpleMode = simpleMode;
        this.shareChannels = shareChannels;
        initViews();
    }

    /**
     * Sets both the text that is actually shared and the subject.
     */
    public void setShareMessage(String message) {
        this.shareMessage = message;
        this.shareSubject = message;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    /**
     * Stores a title and a subject. shareMessage is left unchanged.
     */
    public void setEmail(String shareTitle, String shareMessage) {
        this.shareTitle = shareTitle;
        this.shareSubject = shareMessage;
    }

    public void setUnitUrl(String unitUrl) {
        this.unitUrl = unitUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public FlagTailLayout getCancle() {
        return cancelLayout;
    }

    /**
     * Registers the Weibo SDK, creates the login and share handlers, inflates the bar and wires
     * each channel view to onClick. The scope string lists the Weibo permissions requested at
     * login.
     */
    private void initViews() {
        String app_key = "YOUR_WEIBO_APP_KEY";
        String redirectURL = "http://www.app-host.example/";
        String scope =
                "email,"
                        + "direct_messages_read,"
                        + "direct_messages_write,"
                        + "friendships_groups_read,"
                        + "friendships_groups_write,"
                        + "statuses_to_me_read,"
                        + "follow_app_official_microblog,"
                        + "invitation_write";
        AuthInfo  mWeiboAuthInfo = new AuthInfo(context, app_key, redirectURL, scope);
        WbSdk.install(context, mWeiboAuthInfo);
        // Both Weibo handlers need an Activity. A plain Context throws ClassCastException here.
        ssoHandler = new SsoHandler((Activity) context);
        shareHandler = new WbShareHandler((Activity)context);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
        // Inflated without a parent, so explicit layout params are set before the view is added.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.sharebar, null);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.addView(layout);

        // These lookups succeed only because the inflated layout was added to this view on the
        // previous line.
        cancelLayout = (FlagTailLayout) this.findViewById(R.id.cancelLayout);
        cancelLayout.setPaintColor(getResources().getColor(R.color.week_text_color));

        firstLineLayout = (LinearLayout) findViewById(R.id.firstLineLayout);
        weiboLayout = (LinearLayout) findViewById(R.id.weiboLayout);
        weiboLayout.setOnClickListener(this);
        weixinLayout = (LinearLayout) findViewById(R.id.weixinLayout);
        weixinLayout.setOnClickListener(this);
        weixinFriendLayout = (LinearLayout) findViewById(R.id.weixinfriendLayout);
        weixinFriendLayout.setOnClickListener(this);
        shortMessageLayout = (LinearLayout) findViewById(R.id.shortmessageLayout);
        shortMessageLayout.setOnClickListener(this);

        // Must run after the four channel views are found, because it moves them back into the
        // row.
        showChannels();
    }

    /**
     * Re-adds the selected channels in the fixed order Weibo, WeChat, Timeline, SMS, whatever
     * order the bits are in. For example, a mask holding only the Weixin and Msg bits leaves just
     * the WeChat and SMS buttons.
     */
    private void showChannels() {
        if (shareChannels > 0) {
            firstLineLayout.removeAllViews();
            if ((shareChannels & EnumAppShareChannel.SinaWeibo.getValue()) != 0) {
                addChannelView(weiboLayout);
            }
            if ((shareChannels & EnumAppShareChannel.Weixin.getValue()) != 0) {
                addChannelView(weixinLayout);
            }
            if ((shareChannels & EnumAppShareChannel.WeixinFriends.getValue()) != 0) {
                addChannelView(weixinFriendLayout);
            }
            if ((shareChannels & EnumAppShareChannel.Msg.getValue()) != 0) {
                addChannelView(shortMessageLayout);
            }
        }
    }

    private void addChannelView(LinearLayout view) {
        firstLineLayout.addView(view);
    }

    /**
     * timelineAsScene is "weixin" for a chat or "weixinfriend" for the Timeline. The home page
     * Content is read here even on the invite path, which ignores it.
     */
    private void shareToWeChat(String timelineAsScene) {
        Content content = (Content) FavoriteConfig.get(EnumConfigType.HomePageConfig);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);// 微信开放平台ID
        wxApi.registerApp("YOUR_WX_APP_ID");// 微信开放平台ID
        // Without the WeChat app installed, a toast is shown and nothing is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.makeText(context, "请安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // Clients that report a supported API below this constant get an upgrade toast, and
        // nothing is sent.
        if (wxApi.getWXAppSupportAPI() < 0x21020001) {
            ToastUtils.makeText(context, "请将微信客户端升级到最新版", Toast.LENGTH_SHORT).show();
            return;
        }

        // Invite path: a text-only message with no title and no thumbnail, whose description
        // repeats the same text.
        if (inviteFriend) {
            WXTextObject shareContent = new WXTextObject(shareMessage);
            WXMediaMessage msg = new WXMediaMessage(shareContent);
            msg.description = shareMessage;
            msg.mediaObject = shareContent;
            sendWeChatMessage(wxApi, timelineAsScene, msg);
        } else {
            loadImageAndShare(wxApi, content, timelineAsScene);
        }
    }

    /**
     * Picks the link and thumbnail, then calls sendWeChatWebpage. In simple mode with an image URL
     * the send happens later, inside the loader callback, after onClick has returned.
     */
    private void loadImageAndShare(IWXAPI wxApi, Content content, String timelineAsScene) {
        if (simpleMode) {
            // If imgUrl is empty in simple mode, the webpage is shared without a thumbnail.
            if (StringUtils2.isNotEmpty(imgUrl)) {
                ImageLoader.loadImage(context, imgUrl, new ImageLoadListener(){

                    @Override
                    public void onLoadComplete(Object passbackObject, Bitmap decodedImage, long startTime) {
                        // unitUrl is read when loading finishes, so a value set between the tap
                        // and the callback is the one shared. The bitmap is shrunk to fit an 80 by
                        // 80 box.
                        shareWeChat(ShareView.this, wxApi, content, getUnitUrl(ShareView.this), timelineAsScene, scaleThumbnailFor(ShareView.this, decodedImage));
                    }

                    @Override
                    public void onLoadStarted(Object passbackObject, long startTime) {
                    }

                    @Override
                    public void onLoadFailed(Object passbackObject, long startTime) {
                        // A failed download still shares, just without a thumbnail.
                        shareWeChat(ShareView.this, wxApi, content, getUnitUrl(ShareView.this), timelineAsScene, null);
                    }

                });
            } else {
                sendWeChatWebpage(wxApi, content, unitUrl, timelineAsScene, null);
            }
        } else {
            // Full mode ignores unitUrl and imgUrl. The link is the Content app URL, or the GO
            // host plus the default path when Content is null. The thumbnail is the bundled icon,
            // not scaled.
            sendWeChatWebpage(
                    wxApi,
                    content,
                    ((content != null) ? content.getRecommendationAppUrl() : HostConfig.getHost("GO") + ShareConfig.DEFAULT_APP_URL),
                    timelineAsScene,
                    NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.weixin_icon));
        }
    }

    /**
     * Wraps the link in a mini program or webpage object, attaches the thumbnail and title, and
     * sends it.
     */
    private void sendWeChatWebpage(IWXAPI api, Content content, String webpageUrl,
                                   String timelineAsScene, Bitmap thumb) {
        WXMediaMessage.IMediaObject mediaObject;
        // A mini program card goes only to chats. Timeline shares fall back to a plain webpage
        // even when a path is set.
        if(!StringUtils2.isEmpty(miniProgramPath)&&!"weixinfriend".equals(timelineAsScene)){
            //分享到微信小程序
            WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
            // The webpage URL rides along inside the mini program object as well.
            miniProgramObject.webpageUrl = webpageUrl; // 兼容低版本的网页链接
            miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
            miniProgramObject.path = miniProgramPath;            //小程序页面路径
            mediaObject = miniProgramObject;
        }else{
            //分享网页链接
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            mediaObject = webpage;
        }
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        // With a null thumbnail, the message goes out with no thumbData. Android's PNG encoding is
        // lossless, so the quality argument of 100 has no effect.
        if (thumb != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.PNG, 100, bos);
            msg.thumbData = bos.toByteArray();
        }

        // Title priority: a non-empty title field first, then shareMessage in simple mode, then
        // the Content WeChat template or the default text.
        if (simpleMode) {
            msg.title = shareMessage;
        } else {
            msg.title = (content != null) ? content.getRecommendationTemplate_weixin() : ShareConfig.DEFAULT_SHARE_TEXT;
        }
        if (StringUtils2.isNotEmpty(title)) {
            msg.title = title;
        }
        msg.description = description;

        sendWeChatMessage(api, timelineAsScene, msg);
    }

    /**
     * Maps "weixinfriend" to the Timeline scene and "weixin" to a chat. Any other value leaves
     * scene untouched.
     */
    private void sendWeChatMessage(IWXAPI api, String timelineAsScene, WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        if ("weixinfriend".equals(timelineAsScene)) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if ("weixin".equals(timelineAsScene)) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        // Transaction id is the millisecond clock as a decimal string, so two sends in the same
        // millisecond get the same id.
        req.transaction = System.currentTimeMillis() + "";


        // Stores the transaction, URL and scene in SyveRoApplication and copies them into
        // AppInsntance, for code outside this view to read.
        if (returnSuccess) {
            SyveRoApplication.getInstance().weixinShareTransaction = req.transaction;
            SyveRoApplication.getInstance().weixinShareUrl = unitUrl;
            SyveRoApplication.getInstance().weixinScene=req.scene;

            AppInsntance.getInstance().setWeixinShareTransaction(SyveRoApplication.getInstance().weixinShareTransaction);
            AppInsntance.getInstance().setWeixinShareUrl(SyveRoApplication.getInstance().weixinShareUrl);
            AppInsntance.getInstance().setWeixinScene(SyveRoApplication.getInstance().weixinScene);

        }
        req.message = msg;
        api.sendReq(req);
    }

    // 把bitmap等比缩放为80*80以内的缩略图
    private Bitmap scaleThumbnail(Bitmap bmp) {
        if (bmp == null)
            return null;
        double scale_w = 80.0F / bmp.getWidth();
        double scale_h = 80.0F / bmp.getHeight();
        double fixScale = scale_w > scale_h ? scale_h : scale_w;
        return Bitmap.createScaledBitmap(
                bmp,
                (int) (bmp.getWidth() * fixScale),
                (int) (bmp.getHeight() * fixScale), true);
    }

    /**
     * The NetworkBench enter and exit calls bracket the handling. Every path reaches an exit call,
     * including the Weibo early return.
     */
    @Override
    public void onClick(View v) {

      NBSActionInstrumentation.onClickEventEnter(v,this);
      TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (v.getId()) {
            case R.id.shortmessageLayout:
                if (StringUtils2.isNotEmpty(statEvent)) {
                    ClickTracker.onEvent(context, statEvent, "短信", 1);
                }
                // An smsto URI with no number leaves the recipient to the user.
                Uri smsToUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                if (simpleMode) {
                    sendIntent.putExtra("sms_body", shareMessage);
                } else {
                    // The SMS template gets {P7} replaced by a handle that depends on the app ID,
                    // and {P6} by the app URL. Without Content, the default text is filled in with
                    // the GO host plus the default path.
                    Content content = (Content) FavoriteConfig.get(EnumConfigType.HomePageConfig);
                    sendIntent.putExtra(
                            "sms_body",
                            (content != null) ? content
                                    .getRecommendationTemplate()
                                    .replace(
                                            "{P7}",
                                            (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO) ? "@示例旅居" : "@示例公寓")
                                    .replace("{P6}", content.getRecommendationAppUrl())
                                    : ShareConfig.DEFAULT_SHARE_TEXT.replace("{P7}", (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO) ? "@示例旅居" : "@示例公寓").replace("{P6}", HostConfig.getHost(
                                    "GO") + ShareConfig.DEFAULT_APP_URL));

                }
                // Starting the intent only when something resolves avoids
                // ActivityNotFoundException. Otherwise a toast is shown and the channel listener
                // is not told.
                if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(sendIntent);
                    if (shareListener != null)
                        shareListener.onShareChannelClick(EnumAppShareChannel.Msg.getValue());
                } else {
                    ToastUtils.makeText(context, context.getResources().getString(R.string.no_share_msg), Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case R.id.weixinLayout:
                if (StringUtils2.isNotEmpty(statEvent)) {
                    ClickTracker.onEvent(context, statEvent, "微信", 1);
                }
                // The channel listener runs even when shareToWeChat stopped early for a missing or
                // outdated client.
                shareToWeChat("weixin");
                if (shareListener != null)
                    shareListener.onShareChannelClick(EnumAppShareChannel.Weixin.getValue());
                break;
            case R.id.weixinfriendLayout:
                // On this channel, the listener is told before the tracking event and before the
                // share attempt.
                if (shareListener != null)
                    shareListener.onShareChannelClick(EnumAppShareChannel.WeixinFriends.getValue());
                if (StringUtils2.isNotEmpty(statEvent)) {
                    ClickTracker.onEvent(context, statEvent, "微信朋友圈", 1);
                }
                shareToWeChat("weixinfriend");
                break;
            case R.id.weiboLayout:
                if (StringUtils2.isNotEmpty(statEvent)) {
                    ClickTracker.onEvent(context, statEvent, "新浪微博", 1);
                }
                // Offline: toast, close the instrumentation and return, skipping the channel
                // listener and onShareViewClick.
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtils.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Weibo installed with a valid saved token: share now. Installed without one:
                // start SSO login, and WeiboAuthListener.onSuccess shares later. Not installed:
                // share directly.
                if(WbSdk.isWbInstall(context)){
                    Oauth2AccessToken mAccessToken = AccessTokenKeeper.readAccessToken(context);
                    if (mAccessToken != null && mAccessToken.isSessionValid()) {
                        shareToWeibo();
                    }else {
                        ssoHandler.authorize(new WeiboAuthListener());
                    }
                }else{
                    shareToWeibo();
                }
                // Called even when only the login was started, before any share has happened.
                if (shareListener != null)
                    shareListener.onShareChannelClick(EnumAppShareChannel.SinaWeibo.getValue());
                break;
        }
        if (onShareViewClickListener != null) {
            onShareViewClickListener.onShareViewClick(v);
        }
      NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Receives the SSO login result. A valid token is saved, then the share runs. An invalid one
     * does nothing.
     */
    public class WeiboAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(Oauth2AccessToken token) {
            if (token.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(getShareContext(ShareView.this), token);
                invokeShareToWeibo(ShareView.this);
            }
        }

        @Override
        public void cancel() {
            LogUtils.log("sina sso 授权取消","授权取消");
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            ToastUtils.makeText(getShareContext(ShareView.this).getApplicationContext(),
                    "Auth exception : " + wbConnectErrorMessage.toString(),
                    Toast.LENGTH_LONG)
                    .show();

        }
    }
    /**
     * Builds the text part of the Weibo message, then attaches an image and hands it to the share
     * handler. Outside simple mode, or when shareMessage is empty, the text comes from the Content
     * template or the default, with {P7} and {P6} filled in.
     */
    private void shareToWeibo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (!simpleMode || TextUtils.isEmpty(shareMessage)) {
            Content content = (Content) FavoriteConfig.get(EnumConfigType.HomePageConfig);
            String weiboContent = ShareConfig.DEFAULT_SHARE_TEXT;
            String urlStr = "";
            // Assigns urlStr inside the test. An empty template falls through to the default text.
            if(content != null && !TextUtils.isEmpty(urlStr = content.getRecommendationTemplate())) {
                weiboContent = urlStr;
                weiboContent = weiboContent.replace("{P7}", (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO) ? "@示例旅居" : "@示例公寓");
                weiboContent = weiboContent.replace("{P6}", content.getRecommendationAppUrl());

            } else {
                weiboContent = weiboContent.replace("{P7}", (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO) ? "@示例旅居" : "@示例公寓");
                weiboContent = weiboContent.replace("{P6}", HostConfig.getHost("GO") + ShareConfig.DEFAULT_APP_URL);
            }
            // Overwrites the field, so WeChat and SMS shares made later in simple mode see this
            // text.
            shareMessage = weiboContent;
        }
        TextObject textObject = new TextObject();
        textObject.text = shareMessage;
        textObject.title = title;
        textObject.actionUrl = unitUrl;
        weiboMessage.textObject = textObject;
        if (!TextUtils.isEmpty(imgUrl)) {

            // Downloads imgUrl. A null result uses the bundled image, and either bitmap is scaled
            // to the 80 box before sending.
            ImageLoader.loadImage(getContext(), imgUrl, new ImageLoadListener() {
                @Override
                public void onLoadComplete(Object passbackObject, Bitmap decodedImage, long startTime) {
                    Bitmap bitmap = (decodedImage == null) ? NBSBitmapFactoryInstrumentation.decodeResource(ShareView.this.getResources(), R.drawable.about_share) : decodedImage;
                    shareWeibo(ShareView.this, weiboMessage, scaleThumbnailFor(ShareView.this, bitmap));
                }

                @Override
                public void onLoadStarted(Object passbackObject, long startTime) {
                }

                @Override
                public void onLoadFailed(Object passbackObject, long startTime) {
                    // On failure the bundled image is sent at full size, without scaling.
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(ShareView.this.getResources(), R.drawable.about_share);
                    shareWeibo(ShareView.this, weiboMessage, bitmap);
                }

            });
        } else {
            // Without imgUrl the bundled image is attached at full size.
            sendWeiboMessage(weiboMessage, NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.about_share));
        }
    }

    /**
     * A null bitmap sends text only.
     */
    private void sendWeiboMessage(WeiboMultiMessage message, Bitmap bmp) {
        if (bmp != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bmp);
            message.imageObject = imageObject;
        }
        shareHandler.shareMessage(message, false);
    }

    /**
     * Stores a mini program page path, used by sendWeChatWebpage for chat shares only.
     */
    public void setShareUrlForWeChatSmallApp(String url){
        miniProgramPath=url;
    }
    /**
     * Sets the shared result code to 1 and mirrors it. With returnSuccess, starts a SyveRoService
     * ShareSuccess task carrying the URL and the Weibo channel value.
     */
    public void onWbShareSuccess() {
        SyveRoApplication.getInstance().jsShareResultCode=1;
        AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
        ToastUtils.makeText(context.getApplicationContext(), "分享成功", Toast.LENGTH_LONG).show();
        if (returnSuccess) {
            Bundle bundle = new Bundle();
            bundle.putString("shareUrl", unitUrl);
            bundle.putInt("shareChannel", EnumAppShareChannel.SinaWeibo.getValue());
            bundle.putInt("taskId", SyveRoService.EnumTaskValueType.ShareSuccess.getValue());
            SyveRoService.startTask(context, bundle);
        }
    }

    /**
     * Cancel and failure both store -2, so readers of the code cannot tell them apart.
     */
    public void onWbShareCancel() {
        SyveRoApplication.getInstance().jsShareResultCode=-2;
        AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
        ToastUtils.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
    }

    public void onWbShareFail() {
        SyveRoApplication.getInstance().jsShareResultCode=-2;
        AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
        ToastUtils.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * Only logs the WeChat error code. No state is changed.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.log("weixinweixin", baseResp.errCode + "");
    }



    public void setShowShareImage(boolean show) {
        showShareImage = show;
    }

    public void setInviteFriend(boolean invite) {
        this.inviteFriend = invite;
    }

    /** The host hands its new intent on: it carries the answer of a Weibo share. */
    public void handleNewIntent(Intent intent) {
        // Passes this view as the callback, so one of the onWbShare methods runs with the result.
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }

    /** The host hands its activity result on: it carries the answer of the Weibo login. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Same as onActivityResult, but without the exception guard.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void setReturnSuccess(boolean succ) {
        this.returnSuccess = succ;
    }

    /**
     * Null or empty input is ignored and the previous title is kept. Otherwise both the subject
     * title and the title used by WeChat and Weibo are set.
     */
    public void setShareTittle(String title) {
        if (StringUtils2.isNotEmpty(title)) {
            this.shareTitle = title;
            this.title = title;
        }
    }

    public void setDescription(String description) {
        // Null or empty input keeps the previous description.
        if (StringUtils2.isNotEmpty(description)) {
            this.description = description;
        }
    }

    public void setOnShareViewOnclickListener(OnShareViewClickListener l) {
        this.onShareViewClickListener = l;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception thrown while delivering the login result is caught and logged, so it does
        // not reach the host.
        try {
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            LogUtil2.log("appshare","新浪微博认证会滴出现异常");

        }
    }
    /**
     * Same effect as handleNewIntent.
     */
    public void handleWeiboResult(Intent data) {
        if (shareHandler != null) {
            shareHandler.doResultIntent(data, ShareView.this);//接收微博分享返回的结果
        }
    }
    /**
     * Null or empty turns off ClickTracker events for every channel.
     */
    public void setStatEvent(String event) {
        statEvent = event;
    }

    /**
     * The static helpers from here down let the anonymous image listeners and WeiboAuthListener
     * reach this view's private fields and methods through an explicit ShareView argument.
     */
    public static String getUnitUrl(ShareView shareView) {
        return shareView.unitUrl;
    }

    public static Bitmap scaleThumbnailFor(ShareView shareView, Bitmap bitmap) {
        return shareView.scaleThumbnail(bitmap);
    }

    /**
     * Sends through sendWeiboMessage. A null bitmap gives a text-only post.
     */
    public static void shareWeibo(ShareView shareView, WeiboMultiMessage weiboMessage, Bitmap decodeResource) {
        shareView.sendWeiboMessage(weiboMessage,decodeResource);
    }

    /**
     * Forwards to sendWeChatWebpage with the URL fetched at callback time.
     */
    public static void shareWeChat(ShareView shareView, IWXAPI wxApi, Content content, String unitUrl, String timelineAsScene, Bitmap thumb) {
        shareView.sendWeChatWebpage(wxApi,content,unitUrl,timelineAsScene,thumb);
    }
    public static Context getShareContext(ShareView shareView) {
        return shareView.context;
    }

    /**
     * Called after a successful login, so the text is rebuilt from the current fields at that
     * moment.
     */
    public static void invokeShareToWeibo(ShareView shareView) {
        shareView.shareToWeibo();
    }

}
