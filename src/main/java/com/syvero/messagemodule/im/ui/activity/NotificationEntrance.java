/*
 * Handles a tap on a chat or push notification. onCreate checks the launching intent for a known
 * extra key, and the first key found picks the branch. The branch routes to a home screen or a
 * detail page. Unless the jump-URL branch returns early, it then logs the click and finishes. Chat
 * payloads go to ImNotifyUtil. System, manager and activity payloads go through an
 * AppHomeNavigator whose onMerchantRouted callback may open a further page. Jump-URL payloads are
 * URL-decoded, choose a role home through switch2B and may open a browser page. Each method except
 * super$onCreate first hands its call to $flashChange when that is set.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.base.util.JsonUtils2;
import unnamed.LogUtil2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.messagemodule.business.ui.model.EnumPushNotificationJumpToPage;
import com.syvero.messagemodule.im.config.AppHomeNavigator;
import com.syvero.messagemodule.im.nimmessage.NotificationContent;
import com.syvero.messagemodule.im.nimmessage.NotificationExtra;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.project.BaseActivity;
import com.syvero.project.GrowingIOPushModel;
import com.syvero.project.config.EnumH5Functionality;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.project.utils.PreferenceUtils;
import unnamed.StringUtils2;
import com.syvero.tav.trigger.TJTrigger;

import app.fenvatra.ImNotifyUtil;
import app.fenvatra.ImTracker;

import im.account.UserInfoLoader;

import com.syvero.base.stats.StatsReporter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 处理消息推送点击的页面跳转
 */
public class NotificationEntrance extends BaseActivity {
    /**
     * When non-null, each method passes its call to this object, with a signature string and the
     * arguments, and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5258889043212391111L;
    /**
     * Intent extra keys. onCreate tests them in a fixed order (chat content first, then system,
     * manager, activity, APP_QUIT, jump URL), so an intent carrying several keys is handled only
     * by the first one matched.
     */
    public static final String MERCHANT_SYSTEM_NOTIFICATION_CONTENT = "MERCHANT_SYSTEM_NOTIFICATION_CONTENT";
    public static final String MERCHANT_SYVERO_MANAGER_NOTIFICATION_CONTENT = "MERCHANT_SYVERO_MANAGER_NOTIFICATION_CONTENT";
    public static final String MERCHANT_ACTIVITY_NOTIFICATION_CONTENT = "MERCHANT_ACTIVITY_NOTIFICATION_CONTENT";
    public static final String MERCHANT_JUMP_URL_NOTIFICATION_CONTENT = "MERCHANT_JUMP_URL_NOTIFICATION_CONTENT";
    /**
     * Runs the whole notification flow in one pass. The activity shows nothing of its own and ends
     * with finish() once the target page has been requested.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The changed body, if any, replaces everything below, including super.onCreate.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            LogUtil2.log("NotificationEntrance","NotificationEntrance#onCreate");
            // Stays empty except in the chat branch and the system branch. It is sent as the link
            // field of both click records below.
            String traceId = "";
            Intent intent = getIntent();
            if (intent.hasExtra("com.syvero.im.EXTRA_NOTIFY_CONTENT")) {
                IMMessage message = null;
                // The chat extra may be a List of messages or a single IMMessage. For a list, only
                // the first element is used, and only if it is an IMMessage.
                Serializable list = intent.getSerializableExtra("com.syvero.im.EXTRA_NOTIFY_CONTENT");
                if (list instanceof List) {
                    if (((List) list).size() > 0) {
                        Object object = ((List) list).get(0);
                        if (object instanceof IMMessage) {
                            message = (IMMessage) object;
                        }
                    }
                } else if (list instanceof IMMessage) {
                    message = (IMMessage) list;
                }
                // message can still be null here: an empty list, a first element of another type,
                // or any other Serializable leaves it unset.
                ImNotifyUtil.notifyNewMessage(this, message);
                traceId = "聊天消息";
            } else if (intent.hasExtra(MERCHANT_SYSTEM_NOTIFICATION_CONTENT)) {
                final NotificationContent content = (NotificationContent) intent.getSerializableExtra(MERCHANT_SYSTEM_NOTIFICATION_CONTENT);
                // Parsed before the navigator is built so the callback can capture it as a final
                // local.
                final NotificationExtra notificationExtra = JsonUtils2.fromJson(content.extra, NotificationExtra.class);
                // navigateHome receives this activity. The follow-up for each role lives in these
                // callbacks, and only the merchant callback does any work here.
                AppHomeNavigator appHomeNavigator = new AppHomeNavigator() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 3277256867112020707L;
    
                    @Override
                    public void onMerchantRouted() {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("a.()V", this);
                            return;
                        }
                        // The Message, CashBox and NoticeList types need no page beyond the home
                        // screen, so the callback stops here.
                        if (content.msgType == EnumPushNotificationJumpToPage.Message.getValue()) {
                            return;
                        }
                        if (content.msgType == EnumPushNotificationJumpToPage.CashBox.getValue() ||
                                    content.msgType == EnumPushNotificationJumpToPage.NoticeList.getValue()) {
                            return;
                        }
    
                        // Every other msgType is mapped to its enum and opened as a detail page.
                        // dispatchDetailPage switches on that enum, so the lookup must yield a
                        // non-null value.
                        dispatchDetailPage(NotificationEntrance.this, EnumPushNotificationJumpToPage.getEnumById(content.msgType), notificationExtra);
    
                    }
    
                    @Override
                    public void onCustomerRouted() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("b.()V", this);
                            return;
                        }
                    }
    
                    @Override
                    public void onRbaRouted() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("c.()V", this);
                            return;
                        }
                    }
                };
                appHomeNavigator.navigateHome(this);
                // The system payload supplies its own trace id for the click records.
                traceId = content.TraceId;
            } else if (intent.hasExtra(MERCHANT_SYVERO_MANAGER_NOTIFICATION_CONTENT)) {
                // Manager notifications only navigate home, because all three callbacks do nothing
                // beyond the $flashChange check.
                AppHomeNavigator appHomeNavigator = new AppHomeNavigator() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -5513040185675316860L;
    
                    @Override
                    public void onMerchantRouted() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.()V", this);
                            return;
                        }
                    }
    
                    @Override
                    public void onCustomerRouted() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("b.()V", this);
                            return;
                        }
                    }
    
                    @Override
                    public void onRbaRouted() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("c.()V", this);
                            return;
                        }
                    }
                };
                appHomeNavigator.navigateHome(this);
            } else if (intent.hasExtra(MERCHANT_ACTIVITY_NOTIFICATION_CONTENT)) {
                final NotificationContent content = (NotificationContent) intent.getSerializableExtra(MERCHANT_ACTIVITY_NOTIFICATION_CONTENT);
                AppHomeNavigator appHomeNavigator = new AppHomeNavigator() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -347762523653392010L;
    
                    @Override
                    public void onMerchantRouted() {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("a.()V", this);
                            return;
                        }
                        // An activity notification opens its url through the pmsweb wrapper when
                        // the url is non-empty. Otherwise only the home screen is shown.
                        if (!TextUtils.isEmpty(content.url)) {
                            toH5(NotificationEntrance.this, content.url);
                        }
                    }
    
                    @Override
                    public void onCustomerRouted() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("b.()V", this);
                            return;
                        }
                    }
    
                    @Override
                    public void onRbaRouted() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("c.()V", this);
                            return;
                        }
                    }
                };
                appHomeNavigator.navigateHome(this);
            } else if (intent.hasExtra("APP_QUIT")) {
                // Nothing to open when the app was quit
            } else if (intent.hasExtra(MERCHANT_JUMP_URL_NOTIFICATION_CONTENT)) {
                NotificationContent content = (NotificationContent) intent.getSerializableExtra(MERCHANT_JUMP_URL_NOTIFICATION_CONTENT);
                // Each return in this branch leaves onCreate at once, so neither the click records
                // nor finish() run.
                if (TextUtils.isEmpty(content.extra)) {
                    return;
                }
                // The payload's extra is JSON, and its inner extra field holds the URL-encoded
                // link to open.
                NotificationExtra notificationExtra = JsonUtils2.fromJson(content.extra, NotificationExtra.class);
                if (TextUtils.isEmpty(notificationExtra.extra)) {
                    return;
                }
                try {
                    //解码
                    notificationExtra.extra = java.net.URLDecoder.decode(notificationExtra.extra, "Utf-8");
                } catch (UnsupportedEncodingException e) {
                    return;
                }

                boolean isOnly = isPushOnly(notificationExtra.extra);
                int _type = getSwitchType(notificationExtra.extra);

                if(_type == 2 && notificationExtra.extra.contains("merchant_home")){
                    // The subtype becomes the home index: 1 when the link is push-only, otherwise
                    // 2. For role 2 with a merchant_home link, only the home switch happens and no
                    // browser page is opened.
                    switch2B(_type,!isOnly ? 2 : 1);
                }else{
                    switch2B(_type,!isOnly ? 2 : 1);
                    if (StringUtils2.isValid(notificationExtra.extra)) {
                        // Short delay before opening the page
                        try {
                            // Waits 600 ms on this thread after the role switch before asking the
                            // browser to open the link. Any exception from the wait or the open is
                            // dropped, and the flow carries on to logging.
                            Thread.sleep(600);
                            BrowserOpener.createBuilder(this).openUrl(notificationExtra.extra);
                        }catch (Exception e){
                        }
                    }
                }
            }
            // Two click records are sent: a trigger log with the serialized push model, and a
            // user-action report whose other-info field is "C" when UserInfoLoader is ready and
            // "B" otherwise.
            GrowingIOPushModel pushModel=new GrowingIOPushModel();
            pushModel.sourcePath="pushClick";
            pushModel.data=traceId;
            TJTrigger.newLogTrigger(this).log("",JsonUtils2.toJson(pushModel));
    
            StatsReporter.report(new UserActionModel.UserActionBuilder()
                    .buildActPage("push")
                    .buildActItemOtherInfo(UserInfoLoader.getInstance().isReady() ? "C" : "B")
                    .buildActItemLink(traceId)
                    .buildActItemText("点击push")
                    .buildActPos("2")
                    .build());
            // Closes this activity.
            finish();
        }
    }
    
    /**
     * 判断是否仅走push
     */
    private boolean isPushOnly(String link){
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isPushOnly.(Ljava/lang/String;)Z", this, link);
        }
        boolean isPushOnly = false;
        // The whole link is lower-cased before parsing, so parameter names and values match in any
        // case. Any parse error leaves the result false.
        Uri uri = Uri.parse(link.toLowerCase());
        String value = "";
        try {
            value = uri.getQueryParameter("__pushonly__");
            // Only the value "1" counts as push-only. For example, "__pushonly__=true" gives
            // false.
            if (!TextUtils.isEmpty(value) && value.equalsIgnoreCase("1")) {
                isPushOnly = true;
            }
        }catch (Exception e){}
        return isPushOnly;
    }
    
    /**
     * 去切换的类型
     */
    private int getSwitchType(String link){
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getSwitchType.(Ljava/lang/String;)I", this, link)).intValue();
        }
        int _type = 2;//0: C角色1: B客服角色； 2:B商家角色； 3:Pm角色；
    
        // Lower-casing lets "__pushSwitchTo__" match. The default 2 stays when the parameter is
        // missing or empty, or when Integer.valueOf throws on a value such as "abc", because that
        // exception is caught.
        Uri uri = Uri.parse(link.toLowerCase());
        String value = "";
        try {
            value = uri.getQueryParameter("__pushswitchto__");
            if (!TextUtils.isEmpty(value)) {
                _type = Integer.valueOf(value);
            }
        }catch (Exception e){}
        return _type;
    }
    
    /**
     * 跳转并切换到B 主页
     */
    private int switch2B(int _type,int _subtype) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("switch2B.(II)I", this, new Integer(_type), new Integer(_subtype))).intValue();
        }
        // Type 1 routes only when the stored user status is non-zero. Types 2 and 3 route only
        // when AppInsntance reports that role. Type 0 and any other value fall through with no
        // routing.
        switch (_type) {
            case 1:
                //客服角色
                int cusState = PreferenceUtils.getInt3("config_common_type", "user_status_type", 0);
                if (cusState == 0) {
                    return _type;
                }
    
                // Opens host "main" at index 2.
                RouterModel model = new RouterModel.RouterModelBuilder().host("main").param("index", 2).build();
                UrlRouter.openModelUri(this, model);
    
                break;
    
            case 2:
                //商家角色
                ImTracker.logMessage("NotificationEntrance-switch2B type=" + _type+", merchantIndex="+_subtype);
                if (AppInsntance.getInstance().isMerchant()) {
                    // _subtype is passed through as the merchant home index (1 or 2 when called
                    // from onCreate).
                    RouterModel routerModel = new RouterModel.RouterModelBuilder().host("merchant_home").param("index", _subtype).build();
                    UrlRouter.openModelUri(this, routerModel);
                }
                break;
    
            case 3:
                //Rba角色
                if (AppInsntance.getInstance().isRBA()) {
                    RouterModel rbaModel = new RouterModel.RouterModelBuilder().host("rbamanager_home").param("index", 2).build();
                    UrlRouter.openModelUri(this, rbaModel);
                }
                break;
        }
        // Returns the type it was given, whether or not a page was opened. onCreate ignores this
        // value.
        return _type;
    }
    
    /**
     * Sets the user state to 0 and returns a "home" route with index "11" passed as a string. The
     * caller opens it.
     */
    public static RouterModel jumpToC() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RouterModel) change._access$dispatch("jumpToC.()Lcom/syvero/project/router/RouterModel;");
        }
        UserInfoLoader.getInstance().setState(0);
        return new RouterModel.RouterModelBuilder().host("home").param("index", "11").build();
    }
    
    /**
     * Sets the user state to 1 and returns a route for the RBA manager home (index 2 as an int)
     * when isRBA is true, otherwise for the merchant home (index "2" as a string).
     */
    public static RouterModel jumpToB() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RouterModel) change._access$dispatch("jumpToB.()Lcom/syvero/project/router/RouterModel;");
        }
        RouterModel routerModel;
        if (AppInsntance.getInstance().isRBA()) {
            UserInfoLoader.getInstance().setState(1);
            routerModel = new RouterModel.RouterModelBuilder().host("rbamanager_home").param("index", 2).build();
        } else {
            ImTracker.logMessage("NotificationEntrance-jumpToB");
            UserInfoLoader.getInstance().setState(1);
            routerModel = new RouterModel.RouterModelBuilder().host("merchant_home").param("index", "2").build();
        }
        return routerModel;
    }

    /**
     * Opens the page for one notification type, using extra.extra as an order number, URL or
     * format argument, or extra.objectid as an id. pageType must not be null, because switching on
     * a null enum throws NullPointerException.
     */
    public static void dispatchDetailPage(Context context, EnumPushNotificationJumpToPage pageType, NotificationExtra extra) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dispatchDetailPage.(Landroid/content/Context;Lcom/syvero/messagemodule/business/ui/model/EnumPushNotificationJumpToPage;Lcom/syvero/messagemodule/im/nimmessage/NotificationExtra;)V", context, pageType, extra);
        } else {
            switch (pageType) {
                case AfterSale:
                    // For example, extra "A123" opens the morder route with orderNumber=A123.
                    Routers.open(context, "syvero://morder?orderNumber=" + extra.extra);
                    break;
                case UnReply:
                    Routers.open(context, "syvero://comment_list_4_merchant");
                    break;
                case UnReplied:
                    // objectid is passed as a string CommentId parameter.
                    UrlRouter.openModelUri(context, new RouterModel.RouterModelBuilder().host("commentDetail").param("CommentId", String.valueOf(extra.objectid)).build());
                    break;
                case HomestayEvaluation:
                case HomestaySentence:
                    // No page is opened for these types
                    break;
                case LandlordReplyDetail:
                    if (!StringUtils2.isValid(extra.extra)) {
                        return;
                    }
                    // extra.extra fills the format placeholder of the service receipt URL.
                    toH5(context, String.format(EnumH5Functionality.ServiceReceiptDetail.getUrl(), extra.extra));
                    break;
                case LandlordReplyList:
                    // Unlike LandlordWishCard, this case does not check extra.extra, but toH5
                    // skips a null URL.
                    toH5(context, extra.extra);
                    break;
                case LandlordWishCard:
                    if (!StringUtils2.isValid(extra.extra)) {
                        return;
                    }
                    toH5(context, extra.extra);
                    break;
                case LandlordWishPraise:
                    toH5(context, EnumH5Functionality.PraiseLandlord.getUrl() + "?navbar=0");
                    break;
                case LandLordDiscount:
                    // The coupon page opens only for a positive objectid. Zero or a negative id
                    // opens nothing.
                    if (extra.objectid > 0) {
                        toH5(context, String.format(EnumH5Functionality.LandlordCardCoupon.getUrl(), extra.objectid));
                    }
                    break;
                case ThirdPartH5:
                    if (!StringUtils2.isValid(extra.extra)) {
                        return;
                    }
                    BrowserOpener.createBuilder(context).openUrl(extra.extra);
                    break;
                case ThirdPartH5Decode:
                    if (!StringUtils2.isValid(extra.extra)) {
                        return;
                    }
                    try {
                        // The decoded link is written back into extra, so the caller's object
                        // holds the decoded URL afterwards.
                        extra.extra = java.net.URLDecoder.decode(extra.extra, "Utf-8");
                        BrowserOpener.createBuilder(context).openUrl(extra.extra);
                    } catch (UnsupportedEncodingException e) {
                        return;
                    }
                    break;

            }
        }
    }

    /**
     * Wraps a URL in a "pmsweb" route. A null url does nothing, and the URL is added to the route
     * as given.
     */
    public static void toH5(Context context, String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toH5.(Landroid/content/Context;Ljava/lang/String;)V", context, url);
        } else if (url != null) {
            UrlRouter.openModelUri(context, new RouterModel.RouterModelBuilder().host("pmsweb").param("title", "").param("url", "syvero://pmsweb?url=" + url).build());
        }
    }

    /**
     * Calls the parent onCreate directly, without the $flashChange check.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
