package com.syvero.ochatsdk.ui.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.ochatsdk.ui.fragment.IMChatFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;
import unnamed.R;
import stubserver.StubServer;

/** MESSAGES: the customer-service chat's rating: the guest rates the service once, then sees the stars given. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceRatingTest {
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
        // The logged-in user is process-wide state on SyveRoApplication, so it is cleared here for
        // the test classes that follow.
        SyveRoApplication.getInstance().setUser((user) null);
    }

    @Test
    public void theGuestRatesTheServiceOnce() throws Exception {
        Store.User guest = store.addUser("13800000091", "secret1");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        // Routers.resolve turns the link into the same Intent the app would start, so the session
        // extras IMChatActivity reads come from the router's parsing of the query.
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://chatservice/customerservice?sessionId=CS-91"));
        ActivityController<IMChatActivity> controller = Robolectric.buildActivity(IMChatActivity.class, intent).setup();
        IMChatActivity chat = controller.get();

        chat.findViewById(R.id.im_chat_evaluate_panel).performClick();
        // The dialog is shown after the click's work completes, so the test waits until the latest
        // AlertDialog exists and is showing.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog survey = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请对本次服务进行评价", shadowOf(survey).getTitle().toString());
        ((RatingBar) shadowOf(survey).getView()).setRating(4);
        survey.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Grades are keyed as userID, a colon, then the session id; for a guest with userID 5 the
        // key would be 5:CS-91.
        waitUntil(() -> store.csGrades.containsKey(guest.userID + ":CS-91"));
        assertEquals(Integer.valueOf(4), store.csGrades.get(guest.userID + ":CS-91"));

        // Asked again, the chat shows the rating already given.
        survey.dismiss();
        chat.findViewById(R.id.im_chat_evaluate_panel).performClick();
        // Compared by reference: the wait ends once any newer AlertDialog has been created, and
        // the next lines then check that it is showing and what it holds.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != survey);
        AlertDialog given = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(given.isShowing());
        assertEquals("您已经评价过了", shadowOf(given).getTitle().toString());
        // A delta of 0 means the shown rating must be exactly the 4 stored above.
        assertEquals(4f, ((RatingBar) shadowOf(given).getView()).getRating(), 0f);
        // Tearing the activity down ends its lifecycle, so it does not linger into the next test
        // on the shared server.
        controller.pause().stop().destroy();
    }

    /** A new guest logged in opens the customer-service chat of that session. */
    private static ActivityController<IMChatActivity> openChat(String mobile, String sessionId) {
        // Each call adds a new user, so tests sharing this Store must pass different mobiles.
        Store.User guest = store.addUser(mobile, "secret1");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://chatservice/customerservice?sessionId=" + sessionId));
        return Robolectric.buildActivity(IMChatActivity.class, intent).setup();
    }

    /** With nothing typed, the send button opens the plugin panel (photo) instead of sending. */
    @Test
    public void theEmptySendButtonOpensThePhotoPanel() throws Exception {
        ActivityController<IMChatActivity> controller = openChat("13800000093", "CS-93");
        IMChatActivity chat = controller.get();

        // Nothing has been typed, so this click takes the empty-send branch; isShown is true only
        // if the panel and all its ancestors are visible.
        chat.findViewById(R.id.im_chat_msg_send_panel).performClick();
        assertTrue(chat.findViewById(R.id.im_chat_extensionPanel).isShown());
        controller.pause().stop().destroy();
    }

    /** Recreated (e.g. on rotation), the chat keeps a single chat screen. */
    @Test
    public void aRecreatedChatShowsOneChatScreen() throws Exception {
        ActivityController<IMChatActivity> controller = openChat("13800000094", "CS-94");

        // recreate() destroys and rebuilds the activity from saved state, and the fragment manager
        // restores earlier fragments. A count above 1 would mean the rebuilt activity added a
        // second IMChatFragment beside the restored one.
        controller.recreate();
        // Runs main-looper work posted during recreation, such as fragment transactions, before
        // the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof IMChatFragment).count());
        controller.pause().stop().destroy();
    }

    /** The finish button shows only while queued (tryQueue's reply in the route's ext); a tap leaves the queue and the chat. */
    @Test
    public void theFinishButtonLeavesTheQueue() throws Exception {
        Store.User guest = store.addUser("13800000092", "secret1");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        String route = "syvero://chatservice/customerservice?sessionId=CS-92";
        // A stored customer-service message for this guest and session, which the chat should load
        // as its history.
        Store.CsMessage earlier = new Store.CsMessage();
        earlier.msgId = "m92";
        earlier.userId = guest.userID;
        earlier.bizCode = "CS-92";
        earlier.content = "您好，请问有什么可以帮您";
        store.csMessages.add(earlier);
        // Not queued: the chat shows its history, and no finish button.
        ActivityController<IMChatActivity> plain = Robolectric.buildActivity(IMChatActivity.class, Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse(route))).setup();
        RecyclerView list = plain.get().findViewById(R.id.im_chat_recyclerView);
        // At least two items are awaited and position 1 is read, so this message is expected after
        // whatever the list shows first.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // The layout manager only has views for laid-out positions, so the list is scrolled there
        // and the looper idled before findViewByPosition is called.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(earlier.content, ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.message)).getText().toString());
        assertFalse(plain.get().findViewById(R.id.im_chat_finish_chat).isShown());
        plain.pause().stop().destroy();

        // Two queue entries, one of them ahead of the guest, so exactly one remains after the
        // guest leaves; the ext JSON below reports one predecessor to match.
        store.csQueue.add(guest.userID - 1);
        store.csQueue.add(guest.userID);
        // The ext carries tryQueue's reply. In the expected banner text, predecessorCount 1
        // appears as 1 and waitTime 180 as 3 (180 / 60), so changing either value changes that
        // text.
        String queue = "{\"queued\":true,\"queueId\":2,\"predecessorCount\":1,\"waitTime\":180,\"sessionId\":\"CS92\"}";
        ActivityController<IMChatActivity> controller = Robolectric.buildActivity(IMChatActivity.class,
                Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse(route + "&ext=" + Uri.encode(queue)))).setup();
        IMChatActivity chat = controller.get();
        assertEquals("前方等待1人，预计等待3分钟", ((TextView) chat.findViewById(R.id.im_chat_queue_text)).getText().toString());
        assertTrue(chat.findViewById(R.id.im_chat_finish_chat).isShown());
        chat.findViewById(R.id.im_chat_finish_chat).performClick();
        // The activity is finishing right after the tap, while removal from the server queue
        // happens asynchronously, hence the wait that follows.
        assertTrue(chat.isFinishing());
        waitUntil(() -> !store.csQueue.contains(guest.userID));
        // Only the entry with the id before the guest's, guest.userID - 1, remains.
        assertEquals(1, store.csQueue.size());
        controller.pause().stop().destroy();
    }
}
