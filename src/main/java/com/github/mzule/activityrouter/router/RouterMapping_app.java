/*
 * Registers a table of route names with Routers. map() builds one ExtraTypes per route. It lists
 * which link parameters are read as int, long, boolean, double or float, and it can hold a
 * transfer table that renames a parameter. map() then passes the name, its target and that
 * ExtraTypes to Routers.map. Every call here passes either an Activity class with a null invoker,
 * or null with an anonymous MethodInvoker whose invoke forwards the Context and parameter Bundle
 * to one static helper. Nothing is registered until map() runs, and several ExtraTypes objects
 * serve two route names, so editing one changes both.
 */
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.os.Bundle;

import app.logout.UserLogout;

import app.payment.PaymentManager;

import app.util.WxMiniProgramRouter;

import com.syvero.hotel.base.LoginStateHandler;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;
import com.syvero.hotel.business.neworder.CreateOrderRouterDispatchActivity;
import com.syvero.hotel.business.neworder.NewCreateOrderActivity;
import com.syvero.hotel.business.certification.CertificationActivity;
import com.syvero.hotel.business.login.activity.ChangeMobileActivity;
import com.syvero.hotel.business.merchant.StartKFActivity;
import com.syvero.hotel.business.product.Ant170Activity;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailMapActivity;
import com.syvero.hotel.business.product.search.MapCustomActivity;
import com.syvero.hotel.business.product.search_b.searchResult.B_MapSearchResultActivity;
import com.syvero.hotel.business.product.unitdetail.UnitDetailMapActivity;
import com.syvero.hotel.business.product.unitdetail.UnitLocationMapActivity;
import com.syvero.hotel.business.profile.AccountSecurityActivity;
import com.syvero.hotel.business.profile.BecomeLandlordActivity;
import com.syvero.hotel.business.profile.CommonUseInformationActivity;
import com.syvero.hotel.business.profile.FeedbackActivity;
import com.syvero.hotel.business.profile.MyIntegralActivity;
import com.syvero.hotel.business.profile.NoticeActivity;
import com.syvero.hotel.business.profile.NoticeDetailActivity;
import com.syvero.hotel.business.profile.OrderCardActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity1;
import com.syvero.hotel.business.profile.OrderListActivity;
import com.syvero.hotel.business.profile.RedPacketsActivity;
import com.syvero.hotel.business.profile.RefundDetailActivity;
import com.syvero.hotel.business.profile.RefuseDepositDeductActivity;
import com.syvero.hotel.business.profile.SettingActivity;
import com.syvero.hotel.business.profile.SettingDebugH5Activity;
import com.syvero.hotel.business.profile.UnreadPromoteActivity;
import com.syvero.hotel.business.profile.comment.activity.CommentSchemeDealerActivity;
import com.syvero.hotel.business.profile.comment.activity.CommentSuccessActivity;
import com.syvero.hotel.business.profile.newComment.CommentGalleryActivity;
import com.syvero.hotel.business.profile.newComment.OpenCameraAndGalleryActivity;
import com.syvero.hotel.business.profile.newComment.WriteCommentRouterDispatchActivity;
import com.syvero.hotel.common.camera.CameraTestActivity;
import com.syvero.hotel.common.jzvd.JZVideoPlayer;
import com.syvero.hotel.common.jzvd.JZVideoPlayerActivity;
import com.syvero.hotel.ctrip.CRNUrlOpenHelper;
import com.syvero.hotel.ctrip.SyveRoCRNPermissionActivity;
import com.syvero.hotel.ctrip.SyveRoRNTransparentActivity;
import com.syvero.hotel.ctrip.SyveroRNBaseActivity;
import com.syvero.hotel.ctrip.router.ChatBridgeActivity;
import com.syvero.hotel.ctrip.router.MessageCenterBridgeActivity;
import com.syvero.hotel.ctrip.router.OrderCalendarBridgeActivity;
import com.syvero.hotel.find.v.activity.FindArticleDetailActivity;
import com.syvero.hotel.find.v.activity.FindMyArticleListActivity;
import com.syvero.hotel.find.v.activity.FindPublishActivity;
import com.syvero.hotel.find.v.activity.FindPublishSucceedActivity;
import com.syvero.hotel.find.v.activity.FindSpecialArticleDetailActivity;
import com.syvero.hotel.find.v.activity.FindTagListActivity;
import com.syvero.hotel.find.v.activity.FindTagListPullZoomActivity;
import com.syvero.hotel.flutter.page.FaceAuthActivity;
import com.syvero.hotel.flutter.page.FlutterLogActivity;
import com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity;
import com.syvero.hotel.main.AppStartManager;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.main.UserLogoutHandlerActivity;
import com.syvero.hotel.main.PrivacyInitializer;
import com.syvero.hotel.main.ThemisKeyManager;
import com.syvero.hotel.router.NotFoundActivity;
import com.syvero.hotel.router.RouterTransitUtils;
import com.syvero.hy.browser.SyveroWebViewLandingPage;
import com.syvero.lib.business.login.activity.KFNewActivity;
import com.syvero.project.jsbridge.CommonServiceActivity;
import com.syvero.youzan.YouzanActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-instance state; all of its work is the static map() call, which hands each
 * registration to Routers.
 */
public final class RouterMapping_app {
    static final long serialVersionUID = 717225605066877571L;

    /**
     * Runs the registrations top to bottom. Each block builds a fresh ExtraTypes, plus a HashMap
     * when names must be renamed, and fills it completely before the Routers.map call that
     * receives it.
     */
    public static final void map() {
        // Every type list is one comma-separated string split into an array.
        // "user_id_key".split(",") yields the one-element array {"user_id_key"}, so this route
        // types only that parameter, as int.
        ExtraTypes extraTypes0 = new ExtraTypes();
        extraTypes0.setTransfer(null);
        extraTypes0.setIntExtra("user_id_key".split(","));
        // setUserMethod opens no screen. Its invoker hands the Context and the parameter Bundle
        // unchanged to LoginStateHandler.applyLoginState.
        Routers.map("setUserMethod", null, new MethodInvoker() {
            static final long serialVersionUID = 6411006425101374144L;

            @Override
            public void invoke(Context context, Bundle params) {
                LoginStateHandler.applyLoginState(context, params);
            }
        }, extraTypes0);

        ExtraTypes extraTypes1 = new ExtraTypes();
        extraTypes1.setTransfer(null);
        extraTypes1.setIntExtra("delay_key".split(","));
        // Same shape as setUserMethod, with delay_key typed int, but forwarding to
        // LoginStateHandler.refreshUserInfoDelayed.
        Routers.map("refreshUserInfoMethod", null, new MethodInvoker() {
            static final long serialVersionUID = 3075029248563297590L;

            @Override
            public void invoke(Context context, Bundle params) {
                LoginStateHandler.refreshUserInfoDelayed(context, params);
            }
        }, extraTypes1);

        ExtraTypes extraTypes2 = new ExtraTypes();
        extraTypes2.setTransfer(null);
        extraTypes2.setIntExtra("realNameCheckFrom".split(","));
        // real_name_certification opens CertificationActivity with realNameCheckFrom typed int; no
        // other parameter gets a type entry on this route.
        Routers.map("real_name_certification", CertificationActivity.class, null, extraTypes2);

        ExtraTypes extraTypes3 = new ExtraTypes();
        extraTypes3.setTransfer(null);
        extraTypes3.setBooleanExtra("isLandlord".split(","));
        // isLandlord is declared boolean here. AccountSecurityActivity, feedBack, profileSetting
        // and customerService each declare the same flag again in their own ExtraTypes, so
        // changing its type means editing every one of them.
        Routers.map("MineChangePhoneTel", ChangeMobileActivity.class, null, extraTypes3);

        // extraTypes4 has no type lists and a null transfer. It is passed to both appLogout and
        // app/Logout, so the two names share this one object.
        ExtraTypes extraTypes4 = new ExtraTypes();
        extraTypes4.setTransfer(null);
        Routers.map("appLogout", null, new MethodInvoker() {
            static final long serialVersionUID = 9212799124291435293L;

            @Override
            public void invoke(Context context, Bundle params) {
                UserLogout.logout(context, params);
            }
        }, extraTypes4);

        // A second route name for the same action: it gets its own anonymous invoker calling
        // UserLogout.logout but reuses extraTypes4 from appLogout.
        Routers.map("app/Logout", null, new MethodInvoker() {
            static final long serialVersionUID = -1518476686889831215L;

            @Override
            public void invoke(Context context, Bundle params) {
                UserLogout.logout(context, params);
            }
        }, extraTypes4);

        ExtraTypes extraTypes5 = new ExtraTypes();
        extraTypes5.setTransfer(null);
        extraTypes5.setBooleanExtra("needcheck".split(","));
        // startKF opens StartKFActivity with needcheck typed boolean; customerService near the end
        // opens KFNewActivity instead.
        Routers.map("startKF", StartKFActivity.class, null, extraTypes5);

        ExtraTypes extraTypes6 = new ExtraTypes();
        extraTypes6.setTransfer(null);
        // impayment has no screen. orderId is declared long, and the whole Bundle goes to
        // PaymentManager.payFromBundle.
        extraTypes6.setLongExtra("orderId".split(","));
        Routers.map("impayment", null, new MethodInvoker() {
            static final long serialVersionUID = 1120648956808628231L;

            @Override
            public void invoke(Context context, Bundle params) {
                PaymentManager.payFromBundle(context, params);
            }
        }, extraTypes6);

        ExtraTypes extraTypes7 = new ExtraTypes();
        extraTypes7.setTransfer(null);
        // ant170 gets an ExtraTypes with only a null transfer and no type lists, the same minimal
        // shape used by every route that declares nothing.
        Routers.map("ant170", Ant170Activity.class, null, extraTypes7);

        ExtraTypes extraTypes8 = new ExtraTypes();
        extraTypes8.setTransfer(null);
        // houseDetailMap types six names across three lists: selectedIndex, hasChange and
        // enumCoordinate as int, houseId as long, longitude and latitude as double. hasChange is
        // an int on this route, not a boolean.
        extraTypes8.setIntExtra("selectedIndex,hasChange,enumCoordinate".split(","));
        extraTypes8.setLongExtra("houseId".split(","));
        extraTypes8.setDoubleExtra("longitude,latitude".split(","));
        Routers.map("houseDetailMap", HouseDetailMapActivity.class, null, extraTypes8);

        ExtraTypes extraTypes9 = new ExtraTypes();
        extraTypes9.setTransfer(null);
        extraTypes9.setLongExtra("wayId".split(","));
        // mapcustom opens MapCustomActivity with wayId as its only typed parameter, a long.
        Routers.map("mapcustom", MapCustomActivity.class, null, extraTypes9);

        ExtraTypes extraTypes10 = new ExtraTypes();
        extraTypes10.setTransfer(null);
        // list_map opens B_MapSearchResultActivity and is a separate route from "list", which runs
        // an invoker further down.
        Routers.map("list_map", B_MapSearchResultActivity.class, null, extraTypes10);

        ExtraTypes extraTypes11 = new ExtraTypes();
        extraTypes11.setTransfer(null);
        // unitmap lists three coordinate spellings as double. "lng,lat,lon".split(",") gives
        // {"lng","lat","lon"}, so a link may carry either lng or lon and both are typed. unitid is
        // long and fromAbroad boolean.
        extraTypes11.setLongExtra("unitid".split(","));
        extraTypes11.setBooleanExtra("fromAbroad".split(","));
        extraTypes11.setDoubleExtra("lng,lat,lon".split(","));
        Routers.map("unitmap", UnitDetailMapActivity.class, null, extraTypes11);

        ExtraTypes extraTypes12 = new ExtraTypes();
        extraTypes12.setTransfer(null);
        // jumpShowMap opens UnitLocationMapActivity with nothing typed, unlike unitmap above,
        // which types its coordinates.
        Routers.map("jumpShowMap", UnitLocationMapActivity.class, null, extraTypes12);

        ExtraTypes extraTypes13 = new ExtraTypes();
        extraTypes13.setTransfer(null);
        extraTypes13.setBooleanExtra("isLandlord".split(","));
        // accountsAndSecurity repeats the isLandlord boolean of MineChangePhoneTel in its own
        // object.
        Routers.map("accountsAndSecurity", AccountSecurityActivity.class, null, extraTypes13);

        ExtraTypes extraTypes14 = new ExtraTypes();
        extraTypes14.setTransfer(null);
        // becomeLandlord and contactandaddress below both open a profile screen with no typed or
        // renamed parameters.
        Routers.map("becomeLandlord", BecomeLandlordActivity.class, null, extraTypes14);

        ExtraTypes extraTypes15 = new ExtraTypes();
        extraTypes15.setTransfer(null);
        Routers.map("contactandaddress", CommonUseInformationActivity.class, null, extraTypes15);

        // map0 pairs isLandlord with itself, so the transfer leaves the key name unchanged. The
        // boolean entry is what carries meaning on this route.
        Map<String, String> map0 = new HashMap<>();
        map0.put("isLandlord", "isLandlord");
        ExtraTypes extraTypes16 = new ExtraTypes();
        extraTypes16.setTransfer(map0);
        extraTypes16.setBooleanExtra("isLandlord".split(","));
        Routers.map("feedBack", FeedbackActivity.class, null, extraTypes16);

        ExtraTypes extraTypes17 = new ExtraTypes();
        extraTypes17.setTransfer(null);
        extraTypes17.setIntExtra("tabId".split(","));
        // myintergral opens MyIntegralActivity with tabId typed int; the route name is spelled as
        // it stands.
        Routers.map("myintergral", MyIntegralActivity.class, null, extraTypes17);

        ExtraTypes extraTypes18 = new ExtraTypes();
        extraTypes18.setTransfer(null);
        Routers.map("msg/notice/sys", NoticeActivity.class, null, extraTypes18);

        // For msg/notice/sys/detail the transfer renames id to noticeId, while the int list names
        // the incoming id. A link with id=42 is meant to reach NoticeDetailActivity as noticeId
        // 42.
        Map<String, String> map1 = new HashMap<>();
        map1.put("id", "noticeId");
        ExtraTypes extraTypes19 = new ExtraTypes();
        extraTypes19.setTransfer(map1);
        extraTypes19.setIntExtra("id".split(","));
        Routers.map("msg/notice/sys/detail", NoticeDetailActivity.class, null, extraTypes19);

        ExtraTypes extraTypes20 = new ExtraTypes();
        extraTypes20.setTransfer(null);
        Routers.map("cardholder", OrderCardActivity.class, null, extraTypes20);

        // order/detail renames oid to orderid and lists the long type under both names, so oid=123
        // and orderid=123 are both declared long.
        Map<String, String> map2 = new HashMap<>();
        map2.put("oid", "orderid");
        ExtraTypes extraTypes21 = new ExtraTypes();
        extraTypes21.setTransfer(map2);
        extraTypes21.setLongExtra("oid,orderid".split(","));
        Routers.map("order/detail", OrderDetailActivity.class, null, extraTypes21);

        // map3 holds the same single pair as map2 but is a separate HashMap, so changing one
        // route's renaming does not touch the other.
        Map<String, String> map3 = new HashMap<>();
        map3.put("oid", "orderid");
        ExtraTypes extraTypes22 = new ExtraTypes();
        extraTypes22.setTransfer(map3);
        // Same pair as order/detail, and "orderno", which the screen reads as a long too. The long
        // type must stay on each spelling, or a link using it directly would arrive as a string.
        extraTypes22.setLongExtra("oid,orderid,orderno".split(","));
        Routers.map("order/detail1", OrderDetailActivity1.class, null, extraTypes22);

        ExtraTypes extraTypes23 = new ExtraTypes();
        extraTypes23.setTransfer(null);
        Routers.map("order/list", OrderListActivity.class, null, extraTypes23);

        ExtraTypes extraTypes24 = new ExtraTypes();
        extraTypes24.setTransfer(null);
        Routers.map("redpacketlist", RedPacketsActivity.class, null, extraTypes24);

        // order/refundDetail renames id to orderid, the same target key order/detail uses, but
        // lists the long type only under id.
        Map<String, String> map4 = new HashMap<>();
        map4.put("id", "orderid");
        ExtraTypes extraTypes25 = new ExtraTypes();
        extraTypes25.setTransfer(map4);
        extraTypes25.setLongExtra("id".split(","));
        Routers.map("order/refundDetail", RefundDetailActivity.class, null, extraTypes25);

        // order/refuseDeposit renames three parameters: orderId to orderid (long), fineAmount to
        // extra_need_pay_amount and onlineDeposit to extra_all_deposit, both amounts typed float.
        // fineAmount=12.5 is meant to reach the screen as extra_need_pay_amount 12.5.
        Map<String, String> map5 = new HashMap<>();
        map5.put("orderId", "orderid");
        map5.put("fineAmount", "extra_need_pay_amount");
        map5.put("onlineDeposit", "extra_all_deposit");
        ExtraTypes extraTypes26 = new ExtraTypes();
        extraTypes26.setTransfer(map5);
        extraTypes26.setLongExtra("orderId".split(","));
        extraTypes26.setFloatExtra("fineAmount,onlineDeposit".split(","));
        Routers.map("order/refuseDeposit", RefuseDepositDeductActivity.class, null, extraTypes26);

        // profileSetting repeats the feedBack pattern, an identity transfer for isLandlord plus
        // its boolean type, in its own map6 and ExtraTypes.
        Map<String, String> map6 = new HashMap<>();
        map6.put("isLandlord", "isLandlord");
        ExtraTypes extraTypes27 = new ExtraTypes();
        extraTypes27.setTransfer(map6);
        extraTypes27.setBooleanExtra("isLandlord".split(","));
        Routers.map("profileSetting", SettingActivity.class, null, extraTypes27);

        ExtraTypes extraTypes28 = new ExtraTypes();
        extraTypes28.setTransfer(null);
        // debugh5 and msg/notice/ad below open their screens with nothing typed or renamed.
        Routers.map("debugh5", SettingDebugH5Activity.class, null, extraTypes28);

        ExtraTypes extraTypes29 = new ExtraTypes();
        extraTypes29.setTransfer(null);
        Routers.map("msg/notice/ad", UnreadPromoteActivity.class, null, extraTypes29);

        // order/submitcomment_b and order/submitcomment both rename oid to order_id with oid typed
        // long. Each builds its own map and ExtraTypes and opens a different screen, so their
        // tables must be kept in step by hand.
        Map<String, String> map7 = new HashMap<>();
        map7.put("oid", "order_id");
        ExtraTypes extraTypes30 = new ExtraTypes();
        extraTypes30.setTransfer(map7);
        extraTypes30.setLongExtra("oid".split(","));
        Routers.map("order/submitcomment_b", CommentSchemeDealerActivity.class, null, extraTypes30);

        ExtraTypes extraTypes31 = new ExtraTypes();
        extraTypes31.setTransfer(null);
        Routers.map("commentSubmitSuccess", CommentSuccessActivity.class, null, extraTypes31);

        ExtraTypes extraTypes32 = new ExtraTypes();
        extraTypes32.setTransfer(null);
        // photoPickerCRN types ten names as int, among them noCache, bothWH and systemStyle. Those
        // flags are declared as numbers on this route rather than booleans.
        extraTypes32.setIntExtra("maxSelectCount,minWidth,minHeight,rotate,maxHeight,maxWidth,noCache,maxImageMegabytes,bothWH,systemStyle".split(","));
        Routers.map("photoPickerCRN", CommentGalleryActivity.class, null, extraTypes32);

        ExtraTypes extraTypes33 = new ExtraTypes();
        extraTypes33.setTransfer(null);
        // commentPhoto types four names as int, including a parameter called type. Nothing renames
        // it here, unlike the discovery routes, which rename their own type to article_type.
        extraTypes33.setIntExtra("type,maxSelectCount,maxHeight,maxWidth".split(","));
        Routers.map("commentPhoto", OpenCameraAndGalleryActivity.class, null, extraTypes33);

        Map<String, String> map8 = new HashMap<>();
        map8.put("oid", "order_id");
        ExtraTypes extraTypes34 = new ExtraTypes();
        extraTypes34.setTransfer(map8);
        extraTypes34.setLongExtra("oid".split(","));
        // order/submitcomment opens WriteCommentRouterDispatchActivity, while the _b variant above
        // opens CommentSchemeDealerActivity.
        Routers.map("order/submitcomment", WriteCommentRouterDispatchActivity.class, null, extraTypes34);

        ExtraTypes extraTypes35 = new ExtraTypes();
        extraTypes35.setTransfer(null);
        // Camera opens CameraTestActivity with an empty ExtraTypes.
        Routers.map("Camera", CameraTestActivity.class, null, extraTypes35);

        // releaseVideos, startHouseVideo and videoBack open no screen. Each forwards to a static
        // method of JZVideoPlayer and declares no typed parameters.
        ExtraTypes extraTypes36 = new ExtraTypes();
        extraTypes36.setTransfer(null);
        Routers.map("releaseVideos", null, new MethodInvoker() {
            static final long serialVersionUID = -1702128274393686219L;

            @Override
            public void invoke(Context context, Bundle params) {
                JZVideoPlayer.releaseVideos(context, params);
            }
        }, extraTypes36);

        ExtraTypes extraTypes37 = new ExtraTypes();
        extraTypes37.setTransfer(null);
        Routers.map("startHouseVideo", null, new MethodInvoker() {
            static final long serialVersionUID = 4658299970552326014L;

            @Override
            public void invoke(Context context, Bundle params) {
                JZVideoPlayer.startHouseVideo(context, params);
            }
        }, extraTypes37);

        ExtraTypes extraTypes38 = new ExtraTypes();
        extraTypes38.setTransfer(null);
        Routers.map("videoBack", null, new MethodInvoker() {
            static final long serialVersionUID = -8150593369855009961L;

            @Override
            public void invoke(Context context, Bundle params) {
                JZVideoPlayer.videoBack(context, params);
            }
        }, extraTypes38);

        ExtraTypes extraTypes39 = new ExtraTypes();
        extraTypes39.setTransfer(null);
        // videoplayer is the screen route for JZVideoPlayerActivity, distinct from the three
        // invoker routes above that call JZVideoPlayer.
        Routers.map("videoplayer", JZVideoPlayerActivity.class, null, extraTypes39);

        ExtraTypes extraTypes40 = new ExtraTypes();
        extraTypes40.setTransfer(null);
        // openWXLaunchMiniProgram hands its Bundle to WxMiniProgramRouter.launchMiniProgram
        // without declaring any parameter type.
        Routers.map("openWXLaunchMiniProgram", null, new MethodInvoker() {
            static final long serialVersionUID = 4846365824383026247L;

            @Override
            public void invoke(Context context, Bundle params) {
                WxMiniProgramRouter.launchMiniProgram(context, params);
            }
        }, extraTypes40);

        // Six routes, from openInvestigateDialog to openCustomerService, all forward to
        // CRNUrlOpenHelper with empty ExtraTypes. openCustomerService calls openWechatCustomer.
        ExtraTypes extraTypes41 = new ExtraTypes();
        extraTypes41.setTransfer(null);
        Routers.map("openInvestigateDialog", null, new MethodInvoker() {
            static final long serialVersionUID = 8730808875839066605L;

            @Override
            public void invoke(Context context, Bundle params) {
                CRNUrlOpenHelper.openMerchantCalendarInvestigateDialog(context, params);
            }
        }, extraTypes41);

        ExtraTypes extraTypes42 = new ExtraTypes();
        extraTypes42.setTransfer(null);
        // openSystemNotificationSettings reaches CRNUrlOpenHelper.openNotificationSettings.
        // jumpAppSetting further down reaches RouterTransitUtils.openNotificationSettings, so the
        // two names lead to different helpers.
        Routers.map("openSystemNotificationSettings", null, new MethodInvoker() {
            static final long serialVersionUID = -6466404629225818928L;

            @Override
            public void invoke(Context context, Bundle params) {
                CRNUrlOpenHelper.openNotificationSettings(context, params);
            }
        }, extraTypes42);

        ExtraTypes extraTypes43 = new ExtraTypes();
        extraTypes43.setTransfer(null);
        Routers.map("openSystemAutoStartSetting", null, new MethodInvoker() {
            static final long serialVersionUID = 8773339733041733970L;

            @Override
            public void invoke(Context context, Bundle params) {
                CRNUrlOpenHelper.openSystemAutoStartSetting(context, params);
            }
        }, extraTypes43);

        ExtraTypes extraTypes44 = new ExtraTypes();
        extraTypes44.setTransfer(null);
        Routers.map("openSystemSoundSetting", null, new MethodInvoker() {
            static final long serialVersionUID = -390844388195395361L;

            @Override
            public void invoke(Context context, Bundle params) {
                CRNUrlOpenHelper.openSystemSoundSetting(context, params);
            }
        }, extraTypes44);

        ExtraTypes extraTypes45 = new ExtraTypes();
        extraTypes45.setTransfer(null);
        Routers.map("openBatteryDetailSetting", null, new MethodInvoker() {
            static final long serialVersionUID = -627652769730042022L;

            @Override
            public void invoke(Context context, Bundle params) {
                CRNUrlOpenHelper.openBatteryDetailSetting(context, params);
            }
        }, extraTypes45);

        ExtraTypes extraTypes46 = new ExtraTypes();
        extraTypes46.setTransfer(null);
        Routers.map("openCustomerService", null, new MethodInvoker() {
            static final long serialVersionUID = 587896945127249899L;

            @Override
            public void invoke(Context context, Bundle params) {
                CRNUrlOpenHelper.openWechatCustomer(context, params);
            }
        }, extraTypes46);

        // toSystemPermission, crn_transparent and crn each open an activity from the ctrip package
        // with no typed parameters.
        ExtraTypes extraTypes47 = new ExtraTypes();
        extraTypes47.setTransfer(null);
        Routers.map("toSystemPermission", SyveRoCRNPermissionActivity.class, null, extraTypes47);

        ExtraTypes extraTypes48 = new ExtraTypes();
        extraTypes48.setTransfer(null);
        Routers.map("crn_transparent", SyveRoRNTransparentActivity.class, null, extraTypes48);

        ExtraTypes extraTypes49 = new ExtraTypes();
        extraTypes49.setTransfer(null);
        Routers.map("crn", SyveroRNBaseActivity.class, null, extraTypes49);

        // crn/chat types hotelId as int but houseId as long, matching the long houseId of
        // houseDetailMap.
        ExtraTypes extraTypes50 = new ExtraTypes();
        extraTypes50.setTransfer(null);
        extraTypes50.setIntExtra("hotelId".split(","));
        extraTypes50.setLongExtra("houseId".split(","));
        Routers.map("crn/chat", ChatBridgeActivity.class, null, extraTypes50);

        ExtraTypes extraTypes51 = new ExtraTypes();
        extraTypes51.setTransfer(null);
        // message/newscenter opens MessageCenterBridgeActivity with nothing typed.
        Routers.map("message/newscenter", MessageCenterBridgeActivity.class, null, extraTypes51);

        // createOrder/calendar lists the lowercase spelling houseid as long, unlike houseId
        // elsewhere. It also types productId as long, while order/booking_a lists productId as
        // int.
        ExtraTypes extraTypes52 = new ExtraTypes();
        extraTypes52.setTransfer(null);
        extraTypes52.setIntExtra("showMonth,peopleCount,cityId".split(","));
        extraTypes52.setLongExtra("houseid,productId".split(","));
        Routers.map("createOrder/calendar", OrderCalendarBridgeActivity.class, null, extraTypes52);

        // discovery/articleDetail renames id to article_id and type to article_type. Only id is
        // typed, as int, so type has no type entry on this route.
        Map<String, String> map9 = new HashMap<>();
        map9.put("id", "article_id");
        map9.put("type", "article_type");
        ExtraTypes extraTypes53 = new ExtraTypes();
        extraTypes53.setTransfer(map9);
        extraTypes53.setIntExtra("id".split(","));
        Routers.map("discovery/articleDetail", FindArticleDetailActivity.class, null, extraTypes53);

        // extraTypes54 is shared by mypublish and discovery/myPublish, which both open
        // FindMyArticleListActivity with id and fromType as int.
        ExtraTypes extraTypes54 = new ExtraTypes();
        extraTypes54.setTransfer(null);
        extraTypes54.setIntExtra("id,fromType".split(","));
        Routers.map("mypublish", FindMyArticleListActivity.class, null, extraTypes54);
        Routers.map("discovery/myPublish", FindMyArticleListActivity.class, null, extraTypes54);

        // The two publish routes rename id to base_in_data rather than article_id and type six
        // names as int, isVideo among them. articlePublish and publishArticleDispatcher share
        // extraTypes55.
        Map<String, String> map10 = new HashMap<>();
        map10.put("id", "base_in_data");
        map10.put("type", "article_type");
        ExtraTypes extraTypes55 = new ExtraTypes();
        extraTypes55.setTransfer(map10);
        extraTypes55.setIntExtra("id,fromType,isVideo,maxSize,maxVideoTime,minVideoTime".split(","));
        Routers.map("discovery/articlePublish", FindPublishActivity.class, null, extraTypes55);
        Routers.map("discovery/publishArticleDispatcher", FindPublishActivity.class, null, extraTypes55);

        ExtraTypes extraTypes56 = new ExtraTypes();
        extraTypes56.setTransfer(null);
        // discovery/syncQLink opens FindPublishSucceedActivity with nothing typed.
        Routers.map("discovery/syncQLink", FindPublishSucceedActivity.class, null, extraTypes56);

        Map<String, String> map11 = new HashMap<>();
        map11.put("id", "article_id");
        ExtraTypes extraTypes57 = new ExtraTypes();
        extraTypes57.setTransfer(map11);
        extraTypes57.setIntExtra("id".split(","));
        Routers.map("discovery/specialDetail", FindSpecialArticleDetailActivity.class, null, extraTypes57);

        // map12 holds four renamings: lableId to lable_id, lableName to lable_name, cityId to
        // city_id and homePage to is_from_home. lableName has no type entry, while lableId and
        // cityId are int and homePage boolean, so homePage=true is meant to arrive as is_from_home
        // true.
        Map<String, String> map12 = new HashMap<>();
        map12.put("lableId", "lable_id");
        map12.put("lableName", "lable_name");
        map12.put("cityId", "city_id");
        map12.put("homePage", "is_from_home");
        ExtraTypes extraTypes58 = new ExtraTypes();
        extraTypes58.setTransfer(map12);
        extraTypes58.setIntExtra("lableId,cityId".split(","));
        extraTypes58.setBooleanExtra("homePage".split(","));
        Routers.map("FindTagDetail", FindTagListActivity.class, null, extraTypes58);

        // map13 and extraTypes59 copy the FindTagDetail tables entry for entry but are separate
        // objects, so the pull-zoom route must be edited on its own.
        Map<String, String> map13 = new HashMap<>();
        map13.put("lableId", "lable_id");
        map13.put("lableName", "lable_name");
        map13.put("cityId", "city_id");
        map13.put("homePage", "is_from_home");
        ExtraTypes extraTypes59 = new ExtraTypes();
        extraTypes59.setTransfer(map13);
        extraTypes59.setIntExtra("lableId,cityId".split(","));
        extraTypes59.setBooleanExtra("homePage".split(","));
        Routers.map("FindTagDetailPullZoom", FindTagListPullZoomActivity.class, null, extraTypes59);

        // faceauth, flutterEgg and tjflutter open their screens with empty ExtraTypes. tjflutter
        // and appflutter near the end both open SyveroFlutterMainFragmentActivity, each through
        // its own object.
        ExtraTypes extraTypes60 = new ExtraTypes();
        extraTypes60.setTransfer(null);
        Routers.map("faceauth", FaceAuthActivity.class, null, extraTypes60);

        ExtraTypes extraTypes61 = new ExtraTypes();
        extraTypes61.setTransfer(null);
        Routers.map("flutterEgg", FlutterLogActivity.class, null, extraTypes61);

        ExtraTypes extraTypes62 = new ExtraTypes();
        extraTypes62.setTransfer(null);
        Routers.map("tjflutter", SyveroFlutterMainFragmentActivity.class, null, extraTypes62);

        ExtraTypes extraTypes63 = new ExtraTypes();
        extraTypes63.setTransfer(null);
        // openHotelMarket forwards to AppStartManager.openMarket and declares no parameter types.
        Routers.map("openHotelMarket", null, new MethodInvoker() {
            static final long serialVersionUID = 9157555782327916924L;

            @Override
            public void invoke(Context context, Bundle params) {
                AppStartManager.openMarket(context, params);
            }
        }, extraTypes63);

        // main and home share extraTypes64: index becomes tab_index and sub_index becomes
        // channel_index, with index, sub_index and cityid typed int. home?index=2&sub_index=1 is
        // meant to reach NewHomeMenuActivity as tab_index 2 and channel_index 1, while cityid
        // keeps its own name.
        Map<String, String> map14 = new HashMap<>();
        map14.put("index", "tab_index");
        map14.put("sub_index", "channel_index");
        ExtraTypes extraTypes64 = new ExtraTypes();
        extraTypes64.setTransfer(map14);
        extraTypes64.setIntExtra("index,sub_index,cityid".split(","));
        Routers.map("main", NewHomeMenuActivity.class, null, extraTypes64);
        Routers.map("home", NewHomeMenuActivity.class, null, extraTypes64);

        // tjencrypt types disable as int and passes the Bundle to
        // ThemisKeyManager.applyDebugSwitch.
        ExtraTypes extraTypes65 = new ExtraTypes();
        extraTypes65.setTransfer(null);
        extraTypes65.setIntExtra("disable".split(","));
        Routers.map("tjencrypt", null, new MethodInvoker() {
            static final long serialVersionUID = -6437927112513458589L;

            @Override
            public void invoke(Context context, Bundle params) {
                ThemisKeyManager.applyDebugSwitch(context, params);
            }
        }, extraTypes65);

        ExtraTypes extraTypes66 = new ExtraTypes();
        extraTypes66.setTransfer(null);
        // main/userLogout opens UserLogoutHandlerActivity, a screen, whereas appLogout and
        // app/Logout call UserLogout.logout directly.
        Routers.map("main/userLogout", UserLogoutHandlerActivity.class, null, extraTypes66);

        ExtraTypes extraTypes67 = new ExtraTypes();
        extraTypes67.setTransfer(null);
        // setVisitorModeEnd forwards to PrivacyInitializer.initAfterPrivacyConsent with no typed
        // parameters.
        Routers.map("setVisitorModeEnd", null, new MethodInvoker() {
            static final long serialVersionUID = 6958252149371751711L;

            @Override
            public void invoke(Context context, Bundle params) {
                PrivacyInitializer.initAfterPrivacyConsent(context, params);
            }
        }, extraTypes67);

        ExtraTypes extraTypes68 = new ExtraTypes();
        extraTypes68.setTransfer(null);
        // "404" is registered like any other name, pointing at NotFoundActivity.
        Routers.map("404", NotFoundActivity.class, null, extraTypes68);

        // The three setEnv routes each forward to their own RouterTransitUtils method: openBeta,
        // openFvt and openRelease, none with typed parameters.
        ExtraTypes extraTypes69 = new ExtraTypes();
        extraTypes69.setTransfer(null);
        Routers.map("setEnv/BETA", null, new MethodInvoker() {
            static final long serialVersionUID = -9214339727413256489L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openBeta(context, params);
            }
        }, extraTypes69);

        ExtraTypes extraTypes70 = new ExtraTypes();
        extraTypes70.setTransfer(null);
        Routers.map("setEnv/FVT", null, new MethodInvoker() {
            static final long serialVersionUID = 8271622374698829285L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openFvt(context, params);
            }
        }, extraTypes70);

        ExtraTypes extraTypes71 = new ExtraTypes();
        extraTypes71.setTransfer(null);
        Routers.map("setEnv/RELEASE", null, new MethodInvoker() {
            static final long serialVersionUID = -6161327617908129185L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openRelease(context, params);
            }
        }, extraTypes71);

        // list renames url to H5Url and types id and hometime as int before
        // RouterTransitUtils.openSearchList receives the Bundle.
        Map<String, String> map15 = new HashMap<>();
        map15.put("url", "H5Url");
        ExtraTypes extraTypes72 = new ExtraTypes();
        extraTypes72.setTransfer(map15);
        extraTypes72.setIntExtra("id,hometime".split(","));
        Routers.map("list", null, new MethodInvoker() {
            static final long serialVersionUID = 8326819857830505364L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openSearchList(context, params);
            }
        }, extraTypes72);

        ExtraTypes extraTypes73 = new ExtraTypes();
        extraTypes73.setTransfer(null);
        // openCommonAlert forwards to RouterTransitUtils.showHousePriceChange; the route name and
        // the helper name differ.
        Routers.map("openCommonAlert", null, new MethodInvoker() {
            static final long serialVersionUID = -4446333909468538346L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.showHousePriceChange(context, params);
            }
        }, extraTypes73);

        // landlordDetail renames startDate and endDate to checkInDate and checkOutDate. It types
        // EXTRA_HOTEL_ID and id as int, and conversationId and unitid as long.
        Map<String, String> map16 = new HashMap<>();
        map16.put("startDate", "checkInDate");
        map16.put("endDate", "checkOutDate");
        ExtraTypes extraTypes74 = new ExtraTypes();
        extraTypes74.setTransfer(map16);
        extraTypes74.setIntExtra("EXTRA_HOTEL_ID,id".split(","));
        extraTypes74.setLongExtra("conversationId,unitid".split(","));
        Routers.map("landlordDetail", null, new MethodInvoker() {
            static final long serialVersionUID = 8572113827850564030L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openLandlordPage(context, params);
            }
        }, extraTypes74);

        // main/lord reuses extraTypes74 and makes the same openLandlordPage call as
        // landlordDetail, so both names behave alike.
        Routers.map("main/lord", null, new MethodInvoker() {
            static final long serialVersionUID = -6520252147071666064L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openLandlordPage(context, params);
            }
        }, extraTypes74);

        // housedetail_a renames id to unitid, start and end to checkInDate and checkOutDate, and
        // isFromPromotion to fromSale. id is long and five flags are boolean, so
        // id=100&isFromPromotion=true is meant to reach openHouseDetail as unitid 100 and fromSale
        // true.
        Map<String, String> map17 = new HashMap<>();
        map17.put("id", "unitid");
        map17.put("start", "checkInDate");
        map17.put("end", "checkOutDate");
        map17.put("isFromPromotion", "fromSale");
        ExtraTypes extraTypes75 = new ExtraTypes();
        extraTypes75.setTransfer(map17);
        extraTypes75.setLongExtra("id".split(","));
        extraTypes75.setBooleanExtra("isFromPromotion,hiddensimilarhouses,housePreview,graft,crnHousePreview".split(","));
        Routers.map("housedetail_a", null, new MethodInvoker() {
            static final long serialVersionUID = -5939645406272870056L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openHouseDetail(context, params);
            }
        }, extraTypes75);

        // unitdetail repeats the housedetail_a renaming in its own map18 but lists four booleans,
        // without crnHousePreview. It forwards to redirectHouseDetail instead of openHouseDetail.
        Map<String, String> map18 = new HashMap<>();
        map18.put("id", "unitid");
        map18.put("start", "checkInDate");
        map18.put("end", "checkOutDate");
        map18.put("isFromPromotion", "fromSale");
        ExtraTypes extraTypes76 = new ExtraTypes();
        extraTypes76.setTransfer(map18);
        extraTypes76.setLongExtra("id".split(","));
        extraTypes76.setBooleanExtra("isFromPromotion,hiddensimilarhouses,housePreview,graft".split(","));
        Routers.map("unitdetail", null, new MethodInvoker() {
            static final long serialVersionUID = -5491267377798196937L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.redirectHouseDetail(context, params);
            }
        }, extraTypes76);

        ExtraTypes extraTypes77 = new ExtraTypes();
        extraTypes77.setTransfer(null);
        // unithistory forwards to RouterTransitUtils.openFavorite with nothing typed.
        Routers.map("unithistory", null, new MethodInvoker() {
            static final long serialVersionUID = -2372113111173137133L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openFavorite(context, params);
            }
        }, extraTypes77);

        // KNotifyOrderMakePhone types hongKongOrder as int and forwards to
        // RouterTransitUtils.openOrderDetail.
        ExtraTypes extraTypes78 = new ExtraTypes();
        extraTypes78.setTransfer(null);
        extraTypes78.setIntExtra("hongKongOrder".split(","));
        Routers.map("KNotifyOrderMakePhone", null, new MethodInvoker() {
            static final long serialVersionUID = 8605936665683659896L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openOrderDetail(context, params);
            }
        }, extraTypes78);

        // jumpAppSetting forwards to RouterTransitUtils.openNotificationSettings with an empty
        // ExtraTypes.
        ExtraTypes extraTypes79 = new ExtraTypes();
        extraTypes79.setTransfer(null);
        Routers.map("jumpAppSetting", null, new MethodInvoker() {
            static final long serialVersionUID = -4884995595789468642L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openNotificationSettings(context, params);
            }
        }, extraTypes79);

        // jumpPermissionSetting forwards to RouterTransitUtils.openAd.
        ExtraTypes extraTypes80 = new ExtraTypes();
        extraTypes80.setTransfer(null);
        Routers.map("jumpPermissionSetting", null, new MethodInvoker() {
            static final long serialVersionUID = -5242368522411194710L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openAd(context, params);
            }
        }, extraTypes80);

        // jumpGPSSetting forwards to openLocationSettings and jumpTel to dialPhone, both with
        // empty ExtraTypes.
        ExtraTypes extraTypes81 = new ExtraTypes();
        extraTypes81.setTransfer(null);
        Routers.map("jumpGPSSetting", null, new MethodInvoker() {
            static final long serialVersionUID = -5206993978056243720L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openLocationSettings(context, params);
            }
        }, extraTypes81);

        ExtraTypes extraTypes82 = new ExtraTypes();
        extraTypes82.setTransfer(null);
        Routers.map("jumpTel", null, new MethodInvoker() {
            static final long serialVersionUID = -5137893295659839408L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.dialPhone(context, params);
            }
        }, extraTypes82);

        // discovery/createArticle types fromType as int and goes through
        // RouterTransitUtils.openArticlePublish. discovery/articlePublish, by contrast, opens
        // FindPublishActivity directly.
        ExtraTypes extraTypes83 = new ExtraTypes();
        extraTypes83.setTransfer(null);
        extraTypes83.setIntExtra("fromType".split(","));
        Routers.map("discovery/createArticle", null, new MethodInvoker() {
            static final long serialVersionUID = -2507618214280296379L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openArticlePublish(context, params);
            }
        }, extraTypes83);

        // discovery/jumpChooseVideo types fromType, maxVideoTime, minVideoTime and maxSize as int,
        // the same four video names the publish routes type.
        ExtraTypes extraTypes84 = new ExtraTypes();
        extraTypes84.setTransfer(null);
        extraTypes84.setIntExtra("fromType,maxVideoTime,minVideoTime,maxSize".split(","));
        Routers.map("discovery/jumpChooseVideo", null, new MethodInvoker() {
            static final long serialVersionUID = -3362235593349842551L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openVideoPublish(context, params);
            }
        }, extraTypes84);

        // publishArticle types articleId as int and forwards to
        // RouterTransitUtils.openArticleEditor.
        ExtraTypes extraTypes85 = new ExtraTypes();
        extraTypes85.setTransfer(null);
        extraTypes85.setIntExtra("articleId".split(","));
        Routers.map("publishArticle", null, new MethodInvoker() {
            static final long serialVersionUID = -3093595296701076641L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openArticleEditor(context, params);
            }
        }, extraTypes85);

        // articleDetail keeps id under its own name as an int. discovery/articleDetail renames id
        // to article_id, so the two routes deliver the id under different keys.
        ExtraTypes extraTypes86 = new ExtraTypes();
        extraTypes86.setTransfer(null);
        extraTypes86.setIntExtra("id".split(","));
        Routers.map("articleDetail", null, new MethodInvoker() {
            static final long serialVersionUID = 8470747103855261028L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openArticleDetail(context, params);
            }
        }, extraTypes86);

        // openPostHouseAlert types appealStatus, isActive and firstHouse as int and forwards to
        // showHouseRejectDialog.
        ExtraTypes extraTypes87 = new ExtraTypes();
        extraTypes87.setTransfer(null);
        extraTypes87.setIntExtra("appealStatus,isActive,firstHouse".split(","));
        Routers.map("openPostHouseAlert", null, new MethodInvoker() {
            static final long serialVersionUID = 8672863333407190422L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.showHouseRejectDialog(context, params);
            }
        }, extraTypes87);

        // immessageClient and chat share extraTypes88, with transferHomeType as int, and both call
        // RouterTransitUtils.openChat.
        ExtraTypes extraTypes88 = new ExtraTypes();
        extraTypes88.setTransfer(null);
        extraTypes88.setIntExtra("transferHomeType".split(","));
        Routers.map("immessageClient", null, new MethodInvoker() {
            static final long serialVersionUID = -5975637463823052171L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openChat(context, params);
            }
        }, extraTypes88);

        Routers.map("chat", null, new MethodInvoker() {
            static final long serialVersionUID = 7325001016013219602L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openChat(context, params);
            }
        }, extraTypes88);

        // immessage lists hotelId and hotelID as two int names, because the strings differ in
        // case, so either spelling in a link gets the int type.
        ExtraTypes extraTypes89 = new ExtraTypes();
        extraTypes89.setTransfer(null);
        extraTypes89.setIntExtra("hotelId,hotelID".split(","));
        Routers.map("immessage", null, new MethodInvoker() {
            static final long serialVersionUID = -1269041127859062415L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openImChat(context, params);
            }
        }, extraTypes89);

        // posthouse_new_position and PostHouse_houseImages type the same requestTag and showAlert
        // ints in separate objects. They forward to openHouseLocation and openHouseImage
        // respectively.
        ExtraTypes extraTypes90 = new ExtraTypes();
        extraTypes90.setTransfer(null);
        extraTypes90.setIntExtra("requestTag,showAlert".split(","));
        Routers.map("posthouse_new_position", null, new MethodInvoker() {
            static final long serialVersionUID = -8528892218493580412L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openHouseLocation(context, params);
            }
        }, extraTypes90);

        ExtraTypes extraTypes91 = new ExtraTypes();
        extraTypes91.setTransfer(null);
        extraTypes91.setIntExtra("requestTag,showAlert".split(","));
        Routers.map("PostHouse_houseImages", null, new MethodInvoker() {
            static final long serialVersionUID = -5316416827270144958L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openHouseImage(context, params);
            }
        }, extraTypes91);

        // driveNavigation forwards to RouterTransitUtils.openDriveNavigation with nothing typed.
        ExtraTypes extraTypes92 = new ExtraTypes();
        extraTypes92.setTransfer(null);
        Routers.map("driveNavigation", null, new MethodInvoker() {
            static final long serialVersionUID = 1568829150416494884L;

            @Override
            public void invoke(Context context, Bundle params) {
                RouterTransitUtils.openDriveNavigation(context, params);
            }
        }, extraTypes92);

        // The routes below were registered by route tables of modules that are not in the tree; each opens the
        // screen that the code opens for it elsewhere.
        ExtraTypes extraTypes93 = new ExtraTypes();
        // web types shareChannel as int and five flags as boolean, among them show_title and
        // mNeedLogin, the same names pmsweb declares below.
        extraTypes93.setTransfer(null);
        extraTypes93.setIntExtra("shareChannel".split(","));
        extraTypes93.setBooleanExtra("show_title,extra_hide_menu_pop,isAppendUser,isReturnSuccess,mNeedLogin".split(","));
        Routers.map("web", Webpage.class, null, extraTypes93);

        // hy declares only extra_hide_menu_pop as boolean, the same flag web lists.
        ExtraTypes extraTypes94 = new ExtraTypes();
        extraTypes94.setTransfer(null);
        extraTypes94.setBooleanExtra("extra_hide_menu_pop".split(","));
        Routers.map("hy", SyveroWebViewLandingPage.class, null, extraTypes94);

        // pmsweb opens CommonServiceActivity with mNeedLogin and show_title typed boolean.
        ExtraTypes extraTypes95 = new ExtraTypes();
        extraTypes95.setTransfer(null);
        extraTypes95.setBooleanExtra("mNeedLogin,show_title".split(","));
        Routers.map("pmsweb", CommonServiceActivity.class, null, extraTypes95);

        // login and appflutter register their screens with empty ExtraTypes.
        ExtraTypes extraTypes96 = new ExtraTypes();
        extraTypes96.setTransfer(null);
        Routers.map("login", LoginMobileActivity.class, null, extraTypes96);

        ExtraTypes extraTypes97 = new ExtraTypes();
        extraTypes97.setTransfer(null);
        Routers.map("appflutter", SyveroFlutterMainFragmentActivity.class, null, extraTypes97);

        // customerService opens KFNewActivity with isLandlord typed boolean, a different screen
        // from the one startKF opens.
        ExtraTypes extraTypes98 = new ExtraTypes();
        extraTypes98.setTransfer(null);
        extraTypes98.setBooleanExtra("isLandlord".split(","));
        Routers.map("customerService", KFNewActivity.class, null, extraTypes98);

        // "order/booking" goes through the dispatcher, which opens the same link as "order/booking_a".
        ExtraTypes extraTypes99 = new ExtraTypes();
        // order/booking declares no typed or renamed parameters of its own.
        extraTypes99.setTransfer(null);
        Routers.map("order/booking", CreateOrderRouterDispatchActivity.class, null, extraTypes99);

        // The H5 booking calls name the house "unitID"; the booking screen reads "unitId".
        Map<String, String> bookingTransfer = new HashMap<String, String>();
        // The transfer renames unitID to unitId, and the long list below names both unitId and
        // intentionOrderUnitID.
        bookingTransfer.put("unitID", "unitId");
        ExtraTypes extraTypes100 = new ExtraTypes();
        extraTypes100.setTransfer(bookingTransfer);
        // Seven names are typed int on this route, productId among them, although
        // createOrder/calendar types productId as long. Each route's ExtraTypes is independent, so
        // one name can carry different types on different routes.
        extraTypes100.setIntExtra("minPeopleLimit,recommendedGuests,extraBedLimit,unitSourceType,productId,productPackageId,minBookingCount".split(","));
        extraTypes100.setLongExtra("unitId,intentionOrderUnitID".split(","));
        extraTypes100.setBooleanExtra("fromSale".split(","));
        Routers.map("order/booking_a", NewCreateOrderActivity.class, null, extraTypes100);

        // youzanMarket opens YouzanActivity with an empty ExtraTypes and is the last registration
        // map() makes.
        ExtraTypes extraTypes101 = new ExtraTypes();
        extraTypes101.setTransfer(null);
        Routers.map("youzanMarket", YouzanActivity.class, null, extraTypes101);

    }
}
