/*
 * Shows a full-screen share popup for a hotel order and sends the order's share text by WeChat, by
 * SMS or, after Sina Weibo sign-in, through ShareStepActivity. One shared OrderShare keeps the
 * current activity, popup and ShareView, and each share call replaces all three. The order's share
 * text comes from a configured template, and its placeholders are filled with order details before
 * the text goes to a new ShareView. The activity must pass its onActivityResult calls to
 * OrderShare, which hands them to the ShareView so the Weibo sign-in can finish.
 */
package com.syvero.hotel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.ShareStepActivity;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.orderInfo;
import com.syvero.hotel.model.orderInfoWW;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import unnamed.CallbackTarget;
import unnamed.AppLogger;
import unnamed.StringUtils;
import app.config.ConfigCache;
import unnamed.AppState;
import unnamed.DateUtils;
import unnamed.FileUtils;

/**
 * Holds a single shared instance, so a second share replaces the activity, popup and view left by
 * the first.
 */
public class OrderShare {
    private static OrderShare instance;

    private ShareView shareView;

    private Activity activity;

    private PopupWindow popupWindow;

    private OrderShare() {
    }


    /**
     * Creates the instance lazily on first use, checking again inside the lock so two threads
     * racing here build only one.
     */
    public static OrderShare getInstance() {
        if (instance == null)
            synchronized (OrderShare.class) {
                if (instance == null) {
                    instance = new OrderShare();
                }
            }
        return instance;
    }

    /**
     * Order check-in and check-out arrive as strings and are parsed to dates here; the phone is
     * the hotel's own number.
     */
    public void share(Activity activity, orderInfo order) {
        this.activity = activity;
        showSharePopup(this.activity, order.orderNumber, order.unitAddress, DateUtils.parseDate(order.checkInDate), DateUtils.parseDate(order.checkOutDate), order.hotelPhone, order.unitID, order.unitDefaultPicture);
    }

    /**
     * This order type already carries dates, and the phone always comes from a fixed string
     * resource rather than from the order.
     */
    public void share(Activity activity, orderInfoWW order) {
        this.activity = activity;
        showSharePopup(this.activity, order.orderNumber, order.unitAddress, order.checkInDate, order.checkOutDate, activity.getString(R.string.syveroHotelCallTelNo), order.unitID, order.unitDefaultPicture);
    }

    /**
     * Each order field must be non-null, because String.replace and the date format throw on a
     * null value. The share URL falls back to an app default when the config or its URL is
     * missing. The template falls back to AppState's default when the config is missing, and to a
     * string resource when the template is empty.
     */
    private void showSharePopup(Activity context, String orderNum, String address, Date in, Date out, String phone, long unitID, String unitPicture) {
        this.activity = context;
        Content homeConfig = (Content) ConfigCache.getConfig(EnumConfigType.HomePageConfig);
        String url = homeConfig == null ? null : homeConfig.getUnitShareUrl();
        if (homeConfig == null || StringUtils.isEmpty(url)) {
            url = SyveRoApplication.defaultUnitShareUrl;
        }
        String shareMessage = homeConfig == null ? AppState.defaultShareTemplate : homeConfig.getOrderShareTemplate();
        if (StringUtils.isEmpty(shareMessage)) {
            shareMessage = activity.getString(R.string.order_share_template);
        }
        // The popup and its ShareView are rebuilt for each share, so they match the current
        // order and activity.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        // An empty template skips substitution, so the SMS and WeChat title are sent empty.
        if (StringUtils.isNotEmpty(shareMessage)) {
            // Placeholders {P1}..{P6} are filled in order: order number, address, check-in,
            // check-out, phone, and the share URL with {UnitID} replaced. Substitution runs
            // on every call.
            shareMessage = shareMessage.replace("{P1}", orderNum).replace("{P2}", address).replace("{P3}", SyveRoApplication.dateFormat.format(in)).replace("{P4}", SyveRoApplication.dateFormat.format(out)).replace("{P5}", phone).replace("{P6}", url.replace("{UnitID}", "" + unitID));
        }
        // Passing true selects the unit-share branch, so WeChat, SMS and Weibo all send this
        // order's message, URL and picture instead of the generic app recommendation.
        shareView = new ShareView(activity, true);
        shareView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        // Uses the same URL that fills {P6}; for example, a template URL ending in id={UnitID}
        // with unit 42 becomes id=42.
        shareView.setUnitUrl(url.replace("{UnitID}", "" + unitID));
        shareView.setShareMessage(shareMessage);
        shareView.setImgUrl(unitPicture);
        popupWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // A non-null background lets the popup handle the back key and touches on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        // Shown full screen over the decor view; the cancel button dismisses it.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

    }

    /**
     * Does nothing until a share popup has been built; after that, the request is passed to the
     * newest ShareView only.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareView != null)
            shareView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The unitShare flag picks between two kinds of content: the order's message, unit URL and
     * picture, or the configured app recommendation with the bundled icon.
     */
    public class ShareView extends LinearLayout implements View.OnClickListener, IWXAPIEventHandler {
        private Context context;
        private boolean unitShare = false;// 是否为房屋分享
        private AuthInfo authInfo;
        private SsoHandler ssoHandler;
        private String shareMessage = "";
        private String unitUrl = "";
        private String imgUrl = "";

        private ImageView cancelView;
        private Button weixinButton;
        private Button shortMessageButton;

        /**
         * The context is cast to Activity for the Weibo SSO handler, so only an Activity may be
         * passed.
         */
        public ShareView(Context context, boolean unitShare) {
            super(context);
            this.context = context;
            this.unitShare = unitShare;
            initViews();
        }

        public void setShareMessage(String shareMessage) {
            this.shareMessage = shareMessage;
        }

        public void setUnitUrl(String unitUrl) {
            this.unitUrl = unitUrl;
        }

        public void setImgUrl(String url) {
            this.imgUrl = url;
        }

        public ImageView getCancle() {
            return cancelView;
        }

        /**
         * The layout is inflated and added as a child, so findViewById on this view reaches its
         * buttons. Only the WeChat and SMS buttons get this view as click listener here;
         * OrderShare attaches the cancel handler.
         */
        private void initViews() {
            if (ssoHandler == null) {
                authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.share-host.example/",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                ssoHandler = new SsoHandler((Activity) context, authInfo);
            }
            RelativeLayout v = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.share_order_layout, null);
            v.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(v);
            weixinButton = (Button) findViewById(R.id.weixin);
            cancelView = (ImageView) findViewById(R.id.cancle);
            shortMessageButton = (Button) findViewById(R.id.shortmessage);
            weixinButton.setOnClickListener(this);
            shortMessageButton.setOnClickListener(this);
        }

        /**
         * 微信好友分享和微信分享
         */
        private void shareToWeixin(String to_flag) {
            Content homeConfig = (Content) ConfigCache.getConfig(EnumConfigType.HomePageConfig);
            // The API is created and registered on every tap before it checks that WeChat is
            // installed.
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            if (!api.isWXAppInstalled()) {
                Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_SHORT).show();
            } else if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
                Toast.makeText(context, "请将微信客户端升级到最新版", Toast.LENGTH_SHORT).show();
            } else {
                WXWebpageObject webpage = new WXWebpageObject();
                Bitmap imgBitmap = null;
                if (unitShare) {
                    webpage.webpageUrl = unitUrl;
                    if (StringUtils.isNotEmpty(imgUrl)) {
                        // The picture is read as a local path, and an unreadable or empty file
                        // leaves the message without a thumbnail.
                        byte[] dataBuffer = FileUtils.readBytes(imgUrl);
                        if (dataBuffer != null && dataBuffer.length > 0)
                            imgBitmap = scaleBitmap(dataBuffer);
                    }
                } else {
                    webpage.webpageUrl = homeConfig == null ? AppState.defaultRecommendationAppUrl : homeConfig.getRecommendationAppUrl();
                    imgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.weixin_icon);
                }
                WXMediaMessage msg = new WXMediaMessage(webpage);
                if (imgBitmap != null) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    //设置压缩的格式，质量为100%，并将压缩的数据放到output中
                    imgBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    msg.thumbData = output.toByteArray();
                }
                if (unitShare) {
                    msg.title = shareMessage;
                } else {
                    msg.title = homeConfig == null ? AppState.defaultShareTemplate : homeConfig.getRecommendationTemplate_weixin();
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // "weixinfriend" posts to the timeline and "weixin" to a single chat; any other
                // flag keeps the request's default scene.
                if ("weixinfriend".equals(to_flag)) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                } else if ("weixin".equals(to_flag)) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }
                // The current time in milliseconds marks the request so that WeChat's reply can be
                // matched to it.
                req.transaction = System.currentTimeMillis() + "";
                req.message = msg;
                api.sendReq(req);
            }
        }

        /**
         * 将图片按照某个尺寸压缩
         */
        private Bitmap scaleBitmap(byte[] data) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight and returns no bitmap.
            opt.inJustDecodeBounds = true;
            int len = data.length;
            Bitmap tmpBmp = BitmapFactory.decodeByteArray(data, 0, len, opt);
            int max = 80;
            double scale = (float) max / opt.outWidth;
            double scale2 = (float) max / opt.outHeight;
            // The smaller ratio wins so both sides fit in 80 pixels: a 400x200 image gives 0.2 and
            // 0.4, picks 0.2, and becomes 80x40.
            scale = scale < scale2 ? scale : scale2;
            // Decodes the full image; undecodable data returns null, so the WeChat message goes
            // without a thumbnail.
            tmpBmp = BitmapFactory.decodeByteArray(data, 0, len);
            if (tmpBmp == null) {
                return null;
            } else {
                return Bitmap.createScaledBitmap(
                        tmpBmp,
                        (int) (opt.outWidth * scale),
                        (int) (opt.outHeight * scale),
                        true);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.weibo:
                    // Starts Weibo sign-in; the result returns through onActivityResult and then
                    // SinaAuthListener.
                    ssoHandler.authorize(new SinaAuthListener());// SSO授权
                    break;
                case R.id.weixin:
                    shareToWeixin("weixin");
                    break;
                case R.id.weixinfriend:
                    shareToWeixin("weixinfriend");
                    break;
                case R.id.shortmessage:
                    // An smsto: URI with no number opens the messaging app with the recipient left
                    // blank.
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                    if (unitShare) {
                        intent.putExtra("sms_body", shareMessage);
                    } else {
                        Content homeConfig = (Content) ConfigCache.getConfig(EnumConfigType.HomePageConfig);
                        // In the recommendation text, {P7} becomes a fixed name and {P6} the app
                        // URL, taken from the config or from AppState defaults.
                        intent.putExtra("sms_body", homeConfig == null ? AppState.defaultShareTemplate.replace("{P7}", "悦居").replace("{P6}", AppState.defaultRecommendationAppUrl)
                                : homeConfig.getRecommendationTemplate().replace("{P7}", "悦居").replace("{P6}", homeConfig.getRecommendationAppUrl()));
                    }
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onReq(BaseReq arg0) {
        }

        /**
         * 用户返回事件
         */
        @Override
        public void onResp(BaseResp resp) {
            // Error code 0 is WeChat's success code, and only then is a share voucher requested.
            if (resp.errCode == 0) {
                // 分享成功，创建分享消费券
                if (unitShare && SyveRoApplication.getInstance().isLogin()) {
                    // The context must implement CallbackTarget, or this cast throws.
                    DALManager.CreateConsumptionVoucherForShare((CallbackTarget) context, 0);
                }
            }
            AppLogger.log("weixinweixin", "" + resp.errCode);
        }

        /**
         * 授权验证回调（微博）
         */
        public void onActivityResult(int requestCode, int resultCode,
                                     Intent data) {
            // Any exception from the SSO callback is caught and logged, so the activity keeps
            // running.
            try {
                if (ssoHandler != null) {
                    ssoHandler.authorizeCallBack(requestCode, resultCode, data);//授权验证回调（微博）
                }
            } catch (Exception e) {
                Log.e("yueju", "新浪微博认证会滴出现异常");
            }
        }

        /**
         * 新浪授权结果返回
         */
        class SinaAuthListener implements WeiboAuthListener {

            @Override
            public void onComplete(Bundle values) {
                // 从 Bundle 中解析 Token
                String uid = values.getString("access_token");
                String expires_in = values.getString("expires_in");
                Oauth2AccessToken mAccessToken = new Oauth2AccessToken(uid, expires_in);
                if (mAccessToken.isSessionValid()) {
                    // 保存 Token
                    AccessTokenKeeper.writeAccessToken(context, mAccessToken);
                    // ShareStepActivity gets the message and picture only for unit shares; the
                    // flags tell it whether this is a unit share and that the target is Weibo.
                    Intent intent = new Intent(context, ShareStepActivity.class);
                    if (unitShare) {
                        intent.putExtra("shareMessage", shareMessage);
                        intent.putExtra("url", imgUrl);
                    }
                    intent.putExtra("isunitshare", unitShare);
                    intent.putExtra("to_flag", "weibo");
                    context.startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling sign-in is only logged, and the popup stays open.
                AppLogger.log("sina sso 授权取消", "授权取消");
            }

            @Override
            public void onWeiboException(WeiboException e) {
                // Uses the application context, so the toast does not depend on the activity.
                Toast.makeText(context.getApplicationContext(),
                        "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }

        }
    }

}
