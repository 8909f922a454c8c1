/*
 * Robolectric tests of ImUserCache resolving customer-service staff names from the StubServer's
 * customerService map, keyed by staff id. load primes the cache with one staff member and waits
 * for its single callback. The first test asks for a cached and an uncached member together and
 * expects both names back in request order. The second test builds a minimal chat row by hand and
 * binds it to an uncached member and then to a cached one. It checks that the late answer for the
 * first member does not overwrite the second member's name. chat logs in a landlord and returns
 * his conversation with a new guest, which is the second key the cache uses.
 */
package com.syvero.messagemodule.im.cache;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.MerchantUserVo;
import com.syvero.messagemodule.im.syvero.SyveRoIMMessage;
import com.syvero.messagemodule.im.ui.vh.IMBaseVH;

import app.message.MessageWrapper;
import im.account.MerchantUserCallback;
import im.account.UserInfoLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** Names of the merchant's customer-service staff in the chat (getCustomerServiceInfo), kept by ImUserCache. */
@RunWith(RobolectricTestRunner.class)
public class StaffNamesTest {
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

    /** Two staff asked for at once, one of them already loaded: both names come back. */
    @Test
    public void everyStaffMemberAskedForIsAnsweredWhenOneIsCached() throws Exception {
        long conversationId = chat("13800000721", "13800000722");
        // Each staff entry is an array whose first element is the nickname the callback reports.
        store.customerService.put(9201L, new String[]{"小张", ""});
        store.customerService.put(9202L, new String[]{"小赵", ""});
        // Only 9201 is cached before the combined request.
        load(conversationId, "9201");
        List<String> names = new ArrayList<>();
        ImUserCache.getInstance().loadUsers(new ArrayList<>(Arrays.asList("9201", "9202")), conversationId, false, collect(names));
        waitUntil(() -> names.size() == 2);
        // List equality checks order too, so the cached name must come back before the fetched
        // one.
        assertEquals(Arrays.asList("小张", "小赵"), names);
    }

    /** A row rebound to another staff member keeps that one's name when the first one's answer comes late. */
    @Test
    public void aLateAnswerForTheRowsFormerStaffMemberLeavesItsName() throws Exception {
        long conversationId = chat("13800000723", "13800000724");
        store.customerService.put(9101L, new String[]{"小王", ""});
        store.customerService.put(9102L, new String[]{"小李", ""});
        // 9102 is cached and 9101 is not, so binding 9101 starts a request whose answer arrives
        // later.
        load(conversationId, "9102");
        FrameLayout row = new FrameLayout(RuntimeEnvironment.getApplication());
        // These are the view ids initPortrail looks up; the row holds just these views.
        int[] texts = {R.id.time, R.id.portraitRight_name_text, R.id.portraitLeft_name_text};
        int[] images = {R.id.portraitLeft_image, R.id.portraitRight, R.id.portraitLeft};
        for (int id : texts) {
            TextView view = new TextView(RuntimeEnvironment.getApplication());
            view.setId(id);
            row.addView(view);
        }
        for (int id : images) {
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            view.setId(id);
            row.addView(view);
        }
        IMBaseVH holder = new IMBaseVH(null, row);
        holder.initPortrail(row);
        SyveRoIMMessage message = new SyveRoIMMessage();
        message.conversationId = conversationId;
        MessageWrapper data = MessageWrapper.wrap(message);
        holder.displayAvatar(data, true, "9101");
        holder.displayAvatar(data, true, "9102");
        // 9102 is cached, so its name is set right away; with true passed to displayAvatar it goes
        // into mNameRight.
        assertEquals("小李", holder.mNameRight.getText().toString());
        // The cache's internal map, keyed by makeKey(id, conversationId), shows when 9101's answer
        // has landed; only then is the label checked a second time.
        waitUntil(() -> ImUserCache.getUsersByKey(ImUserCache.getInstance()).containsKey(ImUserCache.makeKey("9101", conversationId)));
        assertEquals("小李", holder.mNameRight.getText().toString());
    }

    /** Logs the landlord in and returns his conversation with the guest. */
    private static long chat(String landlordMobile, String guestMobile) {
        Store.User landlord = store.addUser(landlordMobile, "secret1");
        Store.User guest = store.addUser(guestMobile, "secret1");
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        UserInfoLoader.getInstance().setContext(RuntimeEnvironment.getApplication());
        return store.conversationBetween(guest, landlord).id;
    }

    /** Puts the staff member in the cache. */
    private static void load(long conversationId, String id) throws InterruptedException {
        List<String> names = new ArrayList<>();
        ImUserCache.getInstance().loadUsers(new ArrayList<>(Arrays.asList(id)), conversationId, false, collect(names));
        waitUntil(() -> names.size() == 1);
        assertEquals(1, names.size());
    }

    /**
     * A failure also adds an entry ("failed"), so waits on the list size end on failures too and
     * the assertion then shows the failure.
     */
    private static MerchantUserCallback collect(List<String> names) {
        return new MerchantUserCallback() {
            @Override
            public void onMerchantLoaded(MerchantUserVo merchantUser) {
                names.add(merchantUser.nickName);
            }

            @Override
            public void onFailure() {
                names.add("failed");
            }
        };
    }
}
