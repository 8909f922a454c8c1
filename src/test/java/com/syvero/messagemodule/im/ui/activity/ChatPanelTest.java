/*
 * Opens a landlord's chat with a guest, keyed by the guest's account and a hosted unit id, and
 * checks two things the chat fetches as it starts. The first is a picture upload token, which the
 * store maps back to the landlord who asked for it; the second is a plugin panel that no longer
 * lists the item built as PluginPanel(5). ChatSession and UserInfoLoader are process-wide
 * singletons, so the test clears the token before and after, and the class resets the loader side
 * when it ends.
 */
package com.syvero.messagemodule.im.ui.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.PluginPanel;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;

import app.nav.ChatSession;
import ctrip.foundation.FoundationContextHolder;
import im.account.UserInfoLoader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** A landlord's chat input panel, as the chat opens: a picture upload token, and the route item only with a routed house. */
@RunWith(RobolectricTestRunner.class)
public class ChatPanelTest {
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
        // The loader starts on the guest side.
        UserInfoLoader.getInstance().setState(0);
    }

    @Test
    public void theChatTakesAPictureTokenAndALandlordWithoutRoutesHasNoRouteItem() throws Exception {
        Store.User landlord = store.addUser("13800000101", "secret1");
        landlord.shiftUser = 1;
        Store.Unit unit = store.addUnit("湖畔小院", 380f);
        store.host(landlord, unit);
        Store.User guest = store.addUser("13800000102", "secret1");
        // The merchant side's chat; no token kept from an earlier chat.
        UserInfoLoader.getInstance().setState(1);
        ChatSession.getInstance().setImageToken(null);
        // The signed-in user, the cached UserInfo and the foundation context are all set before
        // the activity is built, because setup() runs create, start and resume in one call.
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        UserInfo info = new UserInfo();
        info.setUserID(landlord.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("EXTRA_ACCOUNT", String.valueOf(guest.userID)).putExtra("EXTRA_SYVERO_ACCOUNT", String.valueOf(guest.userID))
                .putExtra("EXTRA_UNIT_ID", unit.unitId);
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();

        waitUntil(() -> ChatSession.getInstance().getImageToken() != null);
        String token = ChatSession.getInstance().getImageToken().picUploadToken;
        // The store maps each issued token to the user id it was issued for; Integer.valueOf boxes
        // the id so that assertEquals compares two Integer objects.
        assertEquals(Integer.valueOf(landlord.userID), store.picUploadTokens.get(token));

        // No route drawn to the landlord's house: the panel drops its route item.
        PluginPanelAdapter panel = (PluginPanelAdapter) ((RecyclerView) chat.findViewById(R.id.pluginPanelRecycleView)).getAdapter();
        // List.contains compares with equals, so this check relies on PluginPanel equality
        // matching a panel built with the same value.
        waitUntil(() -> !panel.getPanels().contains(new PluginPanel(5)));
        // If waitUntil returns without the condition holding, this assertion is what fails the
        // test.
        assertFalse(panel.getPanels().contains(new PluginPanel(5)));
        // Clearing the shared token again keeps it from carrying into a later chat test.
        ChatSession.getInstance().setImageToken(null);
    }
}
