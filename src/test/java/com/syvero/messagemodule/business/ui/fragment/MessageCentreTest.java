/*
 * Robolectric tests of the merchant message centre against a StubServer whose Store holds users,
 * chats and notices. The first test reaches MessageCenterActivity through the message/newscenter
 * route and an intermediate activity. It waits for the empty first page, adds a conversation,
 * refreshes, and checks the guest's name on the new row. It then opens that chat and checks that a
 * chat intent without a conversation id closes at once. The second test follows the notice row to
 * IMNotificationActivity and reads the stored notice. The helpers lay the RecyclerView out on a
 * 1080×1920 frame, so counts reflect rows actually bound, and they read the fragment's private
 * loading flag.
 */
package com.syvero.messagemodule.business.ui.fragment;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.hotel.im.ui.MessageCenterActivity;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.messagemodule.business.ui.activity.IMNotificationActivity;
import com.syvero.messagemodule.im.ui.activity.MessageActivity;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;

import ctrip.foundation.FoundationContextHolder;

import im.IMManager;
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

/** The merchant's message centre from the route message/newscenter, on stubs/server's stored chats and notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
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
    public void theRouteOpensTheCentreEmptyThenListsAStoredConversation() throws Exception {
        Store.User landlord = store.addUser("13800000071", "secret1");
        landlord.shiftUser = 1;
        Store.User guest = store.addUser("13800000072", "secret1");
        guest.nickName = "小王";
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        // The start's IM set-up (StartActivity.initImEnv); the route opens the centre on the guest side (a merchant
        // home opened by an earlier test marks the loader as the merchant side).
        IMManager.getInstance().init(RuntimeEnvironment.getApplication());
        // setState(0) comes after IMManager init and before the route is followed, so the state is
        // already set when the centre opens.
        UserInfoLoader.getInstance().setState(0);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.route(from, Uri.parse("syvero://message/newscenter")));
        Intent page = shadowOf(from).getNextStartedActivity();
        // The route's first intent names an intermediate activity; building it yields the intent
        // that opens the centre.
        Activity bridge = Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup().get();
        Intent centre = shadowOf(bridge).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), centre.getComponent().getClassName());
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class, centre).setup().get();

        // No conversation yet: once the first page is in, the list holds its footer alone.
        RecyclerView list = list(screen);
        // RecentContactsFragment is nested: it sits in the child fragment manager of the
        // activity's first fragment, under the recentContacts id.
        RecentContactsFragment contacts = (RecentContactsFragment) screen.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(com.syvero.messagemodule.R.id.recentContacts);
        // The private loading flag is read by reflection, so the empty state is judged only once
        // loading has ended and not before the first request.
        Field loading = RecentContactsFragment.class.getDeclaredField("loading");
        loading.setAccessible(true);
        // Both conditions are needed: a single bound row while loading is still true would not
        // prove the first page was empty.
        waitUntil(() -> !isTrue(loading, contacts) && rows(list) == 1);
        // Adapter count and bound-row count must agree at 1: the footer only.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, rows(list));

        // A conversation id of its own: the profile cache (one a process) keys users by account and conversation.
        store.addChatMessage(880071L, guest, landlord, 1, "请问可以提前入住吗");
        // refresh() makes the fragment reload from the server, so the new conversation appears
        // without reopening the screen.
        contacts.refresh();
        // Two rows are the conversation plus the footer.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && rows(list) == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, rows(list));

        // The row names the guest by the profile the chat server gives (/app/im/getUsers).
        waitUntil(() -> rows(list) == 2 && "小王".contentEquals(((TextView) list.getChildAt(0).findViewById(com.syvero.messagemodule.R.id.name)).getText()));
        assertEquals("小王", ((TextView) list.getChildAt(0).findViewById(com.syvero.messagemodule.R.id.name)).getText().toString());

        // Tapping the row opens that conversation's chat, which stays open and loads it.
        list.getChildAt(0).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        // The tapped row's intent must carry the conversation id under EXTRA_CONVERSATION_ID.
        assertEquals(880071L, chat.getLongExtra("EXTRA_CONVERSATION_ID", 0));
        // The application is put in FoundationContextHolder before the chat screen is built.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        MessageActivity opened = Robolectric.buildActivity(MessageActivity.class, chat).setup().get();
        // The chat's recyclerView may appear after setup, so its lookup is polled.
        waitUntil(() -> opened.findViewById(com.syvero.messagemodule.R.id.recyclerView) != null);
        assertFalse(opened.isFinishing());
        assertNotNull(opened.findViewById(com.syvero.messagemodule.R.id.recyclerView));
        // Finished so the chat is not left open for later code in this test.
        opened.finish();
        // The mistake the chat checks: with neither a conversation nor a chat account it closes.
        MessageActivity bare = Robolectric.buildActivity(MessageActivity.class,
                new Intent(screen, MessageActivity.class).putExtra("EXTRA_ACCOUNT", String.valueOf(guest.userID))).setup().get();
        assertTrue(bare.isFinishing());
        screen.finish();
    }

    @Test
    public void theNoticeRowListsTheMerchantsStoredNotices() throws Exception {
        Store.User landlord = store.addUser("13800000073", "secret1");
        landlord.shiftUser = 1;
        // The notice is stored for this landlord, so the list below expects exactly one entry.
        store.addNotice(landlord, "房源审核通过", "您的房源已上线", "2026-12-01 10:00:00");
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        IMManager.getInstance().init(RuntimeEnvironment.getApplication());
        UserInfoLoader.getInstance().setState(0);
        // Built without the route, since this test only needs the centre itself.
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();

        // The system-notice row above the chats opens the notice list, which asks PMS getusermessages.
        ViewGroup row = screen.findViewById(com.syvero.messagemodule.R.id.notification);
        // The notice row is filled in asynchronously, so the test waits for its first child before
        // clicking it.
        waitUntil(() -> row.getChildCount() > 0);
        row.getChildAt(0).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        Activity notices = Robolectric.buildActivity(IMNotificationActivity.class, page).setup().get();
        ListView list = notices.findViewById(com.syvero.messagemodule.R.id.im_notification_list);
        // The adapter may still be null while the notices load, hence the null check before the
        // count.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // getView with a null convertView inflates a fresh row, so the fields can be read without
        // laying out the ListView.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("房源审核通过", ((TextView) first.findViewById(com.syvero.messagemodule.R.id.title)).getText().toString());
        assertEquals("您的房源已上线", ((TextView) first.findViewById(com.syvero.messagemodule.R.id.content)).getText().toString());
        notices.finish();
        screen.finish();
    }

    /**
     * Wraps IllegalAccessException in an AssertionError so the flag can be read inside a waitUntil
     * lambda; setAccessible must already have been called on the field.
     */
    private static boolean isTrue(Field flag, Object owner) {
        try {
            return flag.getBoolean(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows the list binds once laid out on a phone-sized screen. */
    private static int rows(RecyclerView list) {
        // Measuring and laying out the RecyclerView makes it bind rows, so getChildCount counts
        // bound views rather than adapter items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    /**
     * The fragment adds its RecyclerView as the container's first child only after setup, so the
     * helper waits for that child to exist.
     */
    private static RecyclerView list(Activity screen) throws InterruptedException {
        View container = screen.findViewById(com.syvero.messagemodule.R.id.recentContacts);
        waitUntil(() -> ((ViewGroup) container).getChildCount() > 0);
        return (RecyclerView) ((ViewGroup) container).getChildAt(0);
    }
}
