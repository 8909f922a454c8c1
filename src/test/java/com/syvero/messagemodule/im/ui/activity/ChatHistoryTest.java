package com.syvero.messagemodule.im.ui.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;

import ctrip.foundation.FoundationContextHolder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The native chat with a guest loads the conversation's history from stubs/server and lists its messages.
 * MessageActivity itself does not inflate here: im_activity_message declares title_panel as a view of class
 * RelativeLayout$LayoutParams (the activity casts that view's layout params), so its MessageFragment runs in a bare
 * host. The text rows are counted, not bound: im_message_item_text lacks the base holder's views (portraitLeft, ...).
 */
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
        long conversationId = 880001L;
        // Text is sent as a custom message (5): a text attachment (messageType 0) from the guest (1) or merchant (0) side.
        store.addChatMessage(conversationId, guest, landlord, 5, "{\"messageType\":0,\"targetType\":1,\"text\":\"请问可以提前入住吗\"}");
        store.addChatMessage(conversationId, landlord, guest, 5, "{\"messageType\":0,\"targetType\":0,\"text\":\"可以，中午后就能入住\"}");
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        UserInfo info = new UserInfo();
        info.setUserID(landlord.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("EXTRA_ACCOUNT", String.valueOf(guest.userID))
                .putExtra("EXTRA_CONVERSATION_ID", conversationId);
        // The framework context the SDK start (BaseLibInit) sets; the chat's draft store reads it.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // MessageActivity's own layout does not inflate (see the class comment), so its fragment runs in a bare host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = MessageFragment.newInstance(intent, null, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // Both messages became text rows (the rows' holders are not bound here: see the class comment).
        int textRows = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            textRows += list.getAdapter().getItemViewType(i) == MessageAdapter.TYPE_TEXT_MESSAGE ? 1 : 0;
        }
        assertEquals(2, textRows);
    }
}
