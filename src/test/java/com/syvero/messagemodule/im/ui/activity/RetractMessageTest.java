/*
 * Seeds one text message from landlord to guest, opens the landlord-side chat on that
 * conversation, long-presses the message and taps the revoke item in the popup menu. It then waits
 * for the first row to turn into the taken-back notice and checks that the stub store flagged the
 * stored message as retracted. UserInfoLoader and the signed-in user are process-wide, so both are
 * reset after each test.
 */
package com.syvero.messagemodule.im.ui.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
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

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/** MESSAGES: the landlord takes back a message just sent; the chat shows it taken back and the server keeps it so. */
@RunWith(RobolectricTestRunner.class)
public class RetractMessageTest {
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
    public void aMessageJustSentIsTakenBack() throws Exception {
        Store.User landlord = store.addUser("13800000071", "secret1");
        Store.User guest = store.addUser("13800000072", "secret1");
        long conversationId = store.conversationBetween(guest, landlord).id;
        // This is the only message in the conversation, so it is expected as the first drawn row.
        Store.ChatMessage sent = store.addChatMessage(conversationId, landlord, guest, 5, "{\"messageType\":0,\"targetType\":0,\"text\":\"房费发错了\"}");
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        UserInfoLoader.getInstance().setState(1);
        UserInfo info = new UserInfo();
        info.setUserID(landlord.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("EXTRA_ACCOUNT", String.valueOf(guest.userID))
                .putExtra("EXTRA_CONVERSATION_ID", conversationId);
        // The controller is kept so the activity can be taken through pause, stop and destroy at
        // the end.
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        MessageActivity chat = controller.get();
        waitUntil(() -> chat.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) chat.findViewById(R.id.recyclerView)).getChildCount() >= 1);
        View row = ((RecyclerView) chat.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("房费发错了", ((TextView) row.findViewById(R.id.message)).getText().toString());

        // A long press on the message offers taking it back.
        row.findViewById(R.id.message).performLongClick();
        // The long press shows its menu as a PopupWindow, read back as the latest one the
        // application shadow saw.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View revoke = menu.getContentView().findViewById(R.id.im_text_msg_menu_revoke);
        assertEquals(View.VISIBLE, revoke.getVisibility());
        revoke.performClick();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // Waits for the first row to be redrawn as a revoke notice. The instanceof check also
        // rules out null before the cast, and contentEquals compares the CharSequence without
        // converting it.
        waitUntil(() -> list.getChildAt(0) != null && list.getChildAt(0).findViewById(R.id.im_revoke_text) instanceof TextView
                && "你撤回了一条消息".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.im_revoke_text)).getText()));
        View shown = list.getChildAt(0);
        // The stub sets retracted on the stored message, so this proves the request reached the
        // server and not just the screen.
        assertTrue(sent.retracted);
        assertEquals("你撤回了一条消息", ((TextView) shown.findViewById(R.id.im_revoke_text)).getText().toString());
        // Tearing the activity down ends its lifecycle before the @After reset clears the user and
        // loader state it uses.
        controller.pause().stop().destroy();
    }

    @After
    public void backToTheGuestSide() {
        UserInfoLoader.getInstance().setState(0);
        SyveRoApplication.getInstance().setUser((user) null);
    }
}
