package com.syvero.messagemodule.im.ui.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.messagemodule.R;

import ctrip.foundation.FoundationContextHolder;
import im.account.UserInfoLoader;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** MESSAGES-3: the native chat with a guest loads the conversation's history from stubs/server and draws its text messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {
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
    public void theConversationHistoryIsShown() throws Exception {
        Store.User landlord = store.addUser("13800000061", "secret1");
        Store.User guest = store.addUser("13800000062", "secret1");
        long conversationId = store.conversationBetween(guest, landlord).id;
        // Text is sent as a custom message (5): a text attachment (messageType 0) from the guest (1) or merchant (0) side.
        store.addChatMessage(conversationId, guest, landlord, 5, "{\"messageType\":0,\"targetType\":1,\"text\":\"请问可以提前入住吗\"}");
        store.addChatMessage(conversationId, landlord, guest, 5, "{\"messageType\":0,\"targetType\":0,\"text\":\"可以，中午后就能入住\"}");
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        // The merchant side's chat, as the merchant home sets it.
        UserInfoLoader.getInstance().setState(1);
        UserInfo info = new UserInfo();
        info.setUserID(landlord.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("EXTRA_ACCOUNT", String.valueOf(guest.userID))
                .putExtra("EXTRA_CONVERSATION_ID", conversationId);
        // The framework context the SDK start (BaseLibInit) sets; the chat's draft store reads it.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // The list is the chat fragment's, which the chat adds once the conversation's replies are in.
        waitUntil(() -> chat.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) chat.findViewById(R.id.recyclerView)).getChildCount() >= 2);
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // Both messages are drawn as text rows, the guest's with its portrait on the left.
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && row.findViewById(R.id.message) != null) {
                rows.put(((TextView) row.findViewById(R.id.message)).getText().toString(), row);
            }
        }
        assertTrue(rows.keySet().toString(), rows.containsKey("可以，中午后就能入住") && rows.containsKey("请问可以提前入住吗"));
        assertEquals(View.VISIBLE, rows.get("请问可以提前入住吗").findViewById(R.id.portraitLeft).getVisibility());
    }

    @After
    public void backToTheGuestSide() {
        UserInfoLoader.getInstance().setState(0);
    }
}
