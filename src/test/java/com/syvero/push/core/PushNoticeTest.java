package com.syvero.push.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.hms.push.RemoteMessage;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.main.StartActivity;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.merchantcenter.main.activity.MainMenuActivity;
import com.syvero.messagemodule.im.nimmessage.NotificationContent;
import com.syvero.messagemodule.im.ui.activity.NotificationEntrance;
import com.syvero.project.modle.AppInsntance;
import com.syvero.push.huawei.service.SyveRoHmsMessageService;

import app.login.LoginHelper;
import app.state.MessageCounter;
import push.receiver.PushDispatcherReceiver;
import unnamed.EventBusHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Old-format pushes as the push library hands them to the app's dispatcher (received, tapped); HMS's. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {

    private static Bundle push(String extra) {
        Bundle bundle = new Bundle();
        bundle.putString("pushReceiverExtra", extra);
        bundle.putInt("PushMessageType", 0);
        return bundle;
    }

    @Test
    public void aSilentNoticeFlagsAnUnreadNoticeAndAMerchantNoticeIsCounted() {
        SyveRoApplication app = (SyveRoApplication) RuntimeEnvironment.getApplication();
        app.receiveNewUnreadNotice = false;
        int notices = MessageCounter.getInstance().getGiftCount();
        // A notice (type 5) with a badge flags an unread notice and turns the headers' dot on; merchant notices (16) are counted.
        DotListener dot = new DotListener();
        EventBusHelper.register(dot);
        new PushDispatcherReceiver().onPushStop(app, push("{\"type\":5,\"badge\":2}"));
        EventBusHelper.unregister(dot);
        assertTrue(app.receiveNewUnreadNotice);
        assertEquals(10, dot.type);
        assertTrue(AppInsntance.getInstance().isReceiveNewUnreadNotice());
        new PushDispatcherReceiver().onPushStop(app, push("{\"type\":16,\"badge\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(notices + 1, MessageCounter.getInstance().getGiftCount());
    }

    @Test
    public void twoMerchantNoticesInARowAreBothCounted() {
        SyveRoApplication app = (SyveRoApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        int notices = MessageCounter.getInstance().getGiftCount();
        // Two merchant notices (16) arrive before the main thread has counted the first.
        new PushDispatcherReceiver().onPushStop(app, push("{\"type\":16,\"badge\":1}"));
        new PushDispatcherReceiver().onPushStop(app, push("{\"type\":16,\"badge\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(notices + 2, MessageCounter.getInstance().getGiftCount());
    }

    @Test
    public void afterARestartATappedMerchantNoticeOpensTheMerchantHomeAndItsPage() {
        // A merchant logged in before: the login saved the user and its profile (shiftUser 1, a merchant).
        LoginHelper.getInstance().setCurrentUser(new user(10031, "token-31"));
        UserInfo info = new UserInfo();
        info.setUserID(10031);
        info.shiftUser = 1;
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        // A new process: nothing in memory, the Application starts again.
        SyveRoApplication app = (SyveRoApplication) RuntimeEnvironment.getApplication();
        app.mUser = null;
        AppInsntance.getInstance().setRole(null);
        app.onCreate();

        // An activity notice (16) opens its page over the merchant home; without a link (checked), the home alone.
        assertEquals("syvero://pmsweb?url=https://m.example.com/act", tap(app, "{\"type\":16,\"ext\":\"https://m.example.com/act\"}").getStringExtra("url"));
        assertEquals(MainMenuActivity.class.getName(), tap(app, "{\"type\":16}").getComponent().getClassName());
        // The secretary's notice (15) opens the merchant home.
        assertEquals(MainMenuActivity.class.getName(), tap(app, "{\"type\":15,\"ext\":\"x\"}").getComponent().getClassName());
    }

    @Test
    public void aTappedHmsNoticeStartsTheAppOnItsLink() throws Exception {
        SyveRoApplication app = (SyveRoApplication) RuntimeEnvironment.getApplication();
        assertEquals("syvero://order/detail?orderid=7", hmsTap(app, "syvero://order/detail?orderid=7").getDataString());
        // Without a link (checked) the tap starts the app alone.
        Intent start = hmsTap(app, "");
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertNull(start.getData());
    }

    /** A data message that carries no url key at all still shows its notice; the tap starts the app alone. */
    @Test
    public void aTappedHmsNoticeWithNoUrlKeyStartsTheApp() throws Exception {
        SyveRoApplication app = (SyveRoApplication) RuntimeEnvironment.getApplication();
        Intent start = hmsTap(app, null);
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertNull(start.getData());
    }

    @Test
    public void aTappedMerchantHomeLinkNoticeClosesItsEntrance() {
        SyveRoApplication app = (SyveRoApplication) RuntimeEnvironment.getApplication();
        // An IM notice whose (encoded) link switches to the merchant home.
        NotificationContent content = new NotificationContent();
        content.extra = "{\"extra\":\"syvero%3A%2F%2Fmerchant_home%3Findex%3D2\"}";
        Intent tap = new Intent(app, NotificationEntrance.class).putExtra(NotificationEntrance.MERCHANT_JUMP_URL_NOTIFICATION_CONTENT, content);
        NotificationEntrance entrance = Robolectric.buildActivity(NotificationEntrance.class, tap).setup().get();
        assertTrue(entrance.isFinishing());
    }

    /** HMS hands over a data message (with no url key when url is null); its notice is tapped and the screen the tap reaches runs. The screen that one opened. */
    private static Intent hmsTap(SyveRoApplication app, String url) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        RemoteMessage.Builder message = new RemoteMessage.Builder("hms").setMessageId("m7")
                .addData("title", "新订单").addData("content", "请确认").addData("sound", "/raw/flash_order");
        if (url != null) {
            message.addData("url", url);
        }
        Robolectric.setupService(SyveRoHmsMessageService.class).onMessageReceived(message.build());
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        String screen = app.getPackageManager().resolveActivity(tap, 0).activityInfo.name;
        Robolectric.buildActivity(Class.forName(screen).asSubclass(android.app.Activity.class), tap).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A menu header's notice dot, as the headers subscribe to it. */
    public static class DotListener {
        int type;

        public void onEvent(EventBusHelper.ModeEvent event) {
            type = event.getType();
        }
    }

    /** Taps an old-format notice and runs the NotificationEntrance it starts; the last screen that one opened. */
    private static Intent tap(SyveRoApplication app, String extra) {
        shadowOf(app).clearNextStartedActivities();
        new PushDispatcherReceiver().onPushReceived(app, push(extra));
        Intent entrance = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationEntrance.class.getName(), entrance.getComponent().getClassName());
        Robolectric.buildActivity(NotificationEntrance.class, entrance).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity hands the most recent one.
        return shadowOf(app).getNextStartedActivity();
    }
}
