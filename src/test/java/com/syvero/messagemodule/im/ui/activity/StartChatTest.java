/*
 * Starts a StubServer over an in-memory Store, seeded with one landlord hosting one unit, and
 * points the app at it through a system property. Each test then opens MessageActivity as that
 * landlord toward a freshly added guest. open() sets the UserInfoLoader state, the logged-in user,
 * the cached UserInfo and the foundation context before building the activity. So each test only
 * adds its own guest, then waits on the store or on the views. The server and store are shared by
 * both tests, so each guest is added with its own mobile.
 */
package com.syvero.messagemodule.im.ui.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.messagemodule.R;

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

/** A landlord opens a chat with a guest about a unit (MessageActivity): stubs/server starts the conversation. */
@RunWith(RobolectricTestRunner.class)
public class StartChatTest {
    private static StubServer server;
    private static Store store;
    /**
     * Given shiftUser 1 in startServer; it is both the logged-in user and the host of loft in
     * every test.
     */
    private static Store.User landlord;
    /**
     * The one unit hosted by landlord; its unitId goes into every chat intent, and its name is
     * what the house card must show.
     */
    private static Store.Unit loft;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        landlord = store.addUser("13800000091", "secret1");
        landlord.shiftUser = 1;
        loft = store.addUnit("江景loft", 300f);
        store.host(landlord, loft);
        // Port 0 is passed, and the property is taken from baseUrl() only after start, so the app
        // reaches whatever port the server actually bound.
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property after stopping keeps later test classes in the same JVM from
        // aiming requests at a stopped server.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    private static MessageActivity open(String account) {
        // The guest side's chat (the merchant home, opened by other tests, marks the loader as the merchant side).
        im.account.UserInfoLoader.getInstance().setState(0);
        // Logs the landlord in with the value store.login returns, so the stub server sees the
        // chat's requests as the landlord's.
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        UserInfo info = new UserInfo();
        info.setUserID(landlord.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        // The framework context the SDK start (BaseLibInit) sets; the chat's draft store reads it.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The guest's id goes into both account extras, and EXTRA_UNIT_ID ties the chat to loft;
        // the first test checks that the started conversation carries exactly these ids.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("EXTRA_ACCOUNT", account).putExtra("EXTRA_SYVERO_ACCOUNT", account)
                .putExtra("EXTRA_UNIT_ID", loft.unitId);
        // setup() runs the activity through create, start, resume and visible, so its requests are
        // sent before this returns; their results arrive later, which is why the tests wait.
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    @Test
    public void theConversationIsStartedForTheUnit() throws Exception {
        Store.User guest = store.addUser("13800000092", "secret1");
        open(String.valueOf(guest.userID));
        // Waits on the store rather than the UI, because the conversation exists only once the
        // activity's start request has reached the stub server.
        waitUntil(() -> !store.conversations.isEmpty());
        assertEquals(1, store.conversations.size());
        Store.Conversation c = store.conversations.get(0);
        assertEquals(guest.userID, c.guestId);
        assertEquals(landlord.userID, c.hostId);
        assertEquals(loft.unitId, c.unitId);
    }

    @Test
    public void theChatShowsTheUnitsHouseCardOnTop() throws Exception {
        Store.User guest = store.addUser("13800000093", "secret1");
        MessageActivity chat = open(String.valueOf(guest.userID));
        // The chat's fragment comes in once the conversation is started; its top card is filled from /bingo/app/im/panel.
        waitUntil(() -> chat.findViewById(R.id.im_house_card_house_name) != null
                && loft.name.contentEquals(((TextView) chat.findViewById(R.id.im_house_card_house_name)).getText()));
        assertEquals(loft.name, ((TextView) chat.findViewById(R.id.im_house_card_house_name)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.im_top_house_card).getVisibility());
    }
}
