/*
 * Seeds a stub-server Store with a conversation the landlord has already blocked, then opens
 * MessageActivity on the merchant side as that landlord. The test keeps reopening the top menu's
 * popup until its unblock item is visible, taps it, and waits for the block to leave the store.
 * The app reads the session from process-wide singletons: the UserInfoLoader state, the logged-in
 * user, the cached UserInfo and the foundation context. That is why stopServer puts the loader
 * back to state 0 after the class.
 */
package com.syvero.messagemodule.im.ui.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.messagemodule.R;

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

/** A landlord who blocked a guest opens their chat: the menu offers to unblock, and the server then holds no block. */
@RunWith(RobolectricTestRunner.class)
public class UnblockGuestTest {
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
    public void theMenuOffersToUnblockAndUnblocks() throws Exception {
        Store.User landlord = store.addUser("13800000111", "secret1");
        landlord.shiftUser = 1;
        Store.User guest = store.addUser("13800000112", "secret1");
        // The activity is opened on this conversation by c.id; the block is recorded before the
        // activity exists, so its first load already sees it.
        Store.Conversation c = store.conversationBetween(guest, landlord);
        c.blockedBy.add(landlord.userID);
        // The merchant side's chat.
        UserInfoLoader.getInstance().setState(1);
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        UserInfo info = new UserInfo();
        info.setUserID(landlord.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // No unit extra here: the chat opens on the existing conversation id instead of starting a
        // new conversation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("EXTRA_ACCOUNT", String.valueOf(guest.userID)).putExtra("EXTRA_CONVERSATION_ID", c.id);
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();

        // Once the chat knows the block, its menu shows the unblock item.
        View menu = chat.findViewById(R.id.im_menu_icon_4b);
        // A one-slot array lets the lambda hand the found view out, since a local captured by a
        // lambda must be effectively final.
        View[] unblock = new View[1];
        // The menu is clicked again on every poll, because an earlier popup may be missing or lack
        // a visible unblock item while the block is still loading. The wait ends only when the
        // latest popup holds a visible item.
        waitUntil(() -> {
            menu.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            unblock[0] = popup == null ? null : popup.getContentView().findViewById(R.id.im_top_menu_list_gray);
            return unblock[0] != null && unblock[0].getVisibility() == View.VISIBLE;
        });
        unblock[0].performClick();
        // Unblocking reaches the server asynchronously after the tap, so the test waits on the
        // conversation's blockedBy set rather than asserting at once.
        waitUntil(() -> !c.blockedBy.contains(landlord.userID));
        assertFalse(c.blockedBy.contains(landlord.userID));
    }
}
