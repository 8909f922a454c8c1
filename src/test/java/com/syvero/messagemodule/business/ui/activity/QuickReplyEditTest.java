/*
 * Robolectric test of the quick-reply flow against a StubServer and its in-memory Store. A seeded
 * reply first shows up in the quick tab of IMReplayActivity. QuickReplyEditActivity then saves a
 * second reply and returns its id as the result. That result is handed to the list screen, which
 * must reload and show both replies. Every count is awaited first, because both screens load from
 * the server asynchronously.
 */
package com.syvero.messagemodule.business.ui.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.messagemodule.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;
import stubserver.StubServer;

/** A landlord adds a quick reply (QuickReplyEditActivity) and the reply list (the chat's quick-reply tab) shows it, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyEditTest {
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
    public void aSavedQuickReplyIsStoredAndListed() throws Exception {
        Store.User landlord = store.addUser("13800000041", "secret1");
        // One reply is seeded so the list has a known count of 1 before anything is added.
        store.addQuickReply(landlord.userID, "您好，房间已为您准备好");
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        UserInfo info = new UserInfo();
        info.setUserID(landlord.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        IMReplayActivity replies = Robolectric.buildActivity(IMReplayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IMReplayActivity.class).putExtra(IMReplayActivity.EXTRA_TAB, "quick")).setup().get();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) replies.findViewById(android.R.id.content)).getChildAt(0);
        // The list fills from the server after setup, so the test waits for the seeded row before
        // asserting.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        QuickReplyEditActivity edit = Robolectric.buildActivity(QuickReplyEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickReplyEditActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.input)).setText("入住密码稍后发送给您");
        edit.findViewById(R.id.save).performClick();
        // The edit screen finishes only after the server confirms the save, so the test waits on
        // isFinishing.
        waitUntil(edit::isFinishing);
        assertTrue(edit.isFinishing());
        ShadowActivity shadow = shadowOf(edit);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Two entries means the seeded reply plus the new one; index 1 is the reply just saved.
        assertEquals(2, store.quickReplies.size());
        assertEquals("入住密码稍后发送给您", store.quickReplies.get(1).content);
        // The result intent's EXTRA_ID must match the id the store gave the new reply, which is
        // what the list screen receives.
        assertEquals(store.quickReplies.get(1).id, shadow.getResultIntent().getIntExtra("EXTRA_ID", 0));

        // The list screen reloads on the edit screen's result.
        replies.onActivityResult(301, Activity.RESULT_OK, shadow.getResultIntent());
        // The reload is another server call, so the second row appears only after waiting.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
