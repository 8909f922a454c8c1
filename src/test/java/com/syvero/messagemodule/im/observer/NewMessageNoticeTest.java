package com.syvero.messagemodule.im.observer;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.JsonObject;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.hotel.rust.nova.IRISRustManager;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.messagemodule.im.cache.UserInfoCache;
import com.syvero.messagemodule.im.config.ImConfig;

import app.nav.ChatSession;
import ctrip.foundation.FoundationContextHolder;
import im.IMManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** A guest's new message, as the IM core hands it over, becomes a notice titled with the guest's nickname. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageNoticeTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theNoticeOfAGuestsMessageIsTitledWithTheGuestsNickname() throws Exception {
        Store.User landlord = store.addUser("13800000171", "secret1");
        landlord.shiftUser = 1;
        Store.User guest = store.addUser("13800000172", "secret1");
        guest.nickName = "小李";
        String token = store.login(landlord);
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, token));
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The start's IM set-up and chat session (StartActivity), which starts the new-message observer.
        IMManager.getInstance().init(RuntimeEnvironment.getApplication());
        ChatSession.getInstance().setChat(landlord.userID, token);
        // No chat screen is in front (a chat left resumed by an earlier class would filter the guest's message out).
        ImConfig.getInstance().disableMessageActivityPage();

        // The first notice, before the guest's profile is known, is titled with the guest's id; the profile is fetched.
        receive(guest, 1);
        assertEquals(String.valueOf(guest.userID), title());
        waitUntil(() -> UserInfoCache.getInstance().getUserInfo(String.valueOf(guest.userID), 880171L) != null);
        assertNotNull(UserInfoCache.getInstance().getUserInfo(String.valueOf(guest.userID), 880171L));
        receive(guest, 2);
        assertEquals("小李", title());
    }

    /** A text message of the guest in conversation 880171, as the IM core's receive callback hands it over. */
    private static void receive(Store.User guest, int sequence) {
        JsonObject body = new JsonObject();
        body.addProperty("msg_id", String.valueOf(9000 + sequence));
        body.addProperty("conversation_id", "880171");
        body.addProperty("sender_id", String.valueOf(guest.userID));
        body.addProperty("sender_user_type", 1);
        body.addProperty("content", "{\"messageType\":0,\"targetType\":1,\"text\":\"在吗\"}");
        body.addProperty("content_type", 5);
        body.addProperty("sequence_id", sequence);
        IRISRustManager.callbackRecieveMessage(body.toString());
    }

    private static String title() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification latest = shadowOf(manager).getAllNotifications().get(0);
        return String.valueOf(latest.extras.getCharSequence(Notification.EXTRA_TITLE));
    }
}
