/*
 * Drives the merchant profile fragment against a stub server and checks the counts it leaves in
 * the shared MessageCounter singleton. The stub server and its Store start once per class and both
 * tests share them, so each test adds users with its own phone numbers. Each test seeds data, logs
 * the merchant in, attaches the fragment to a bare FragmentActivity and waits for the counter to
 * change. The counter's tip count and title text carry over between tests, so the class teardown
 * zeroes them.
 */
package com.syvero.hotel.ctrip;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import app.state.MessageCounter;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;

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

/** The merchant's profile tab counts the unread messages of PMS messageCenterV3 into the message tip. */
@RunWith(RobolectricTestRunner.class)
public class RNMerchantProfileMessageCenterTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Points the app's requests during these tests at the stub's base URL; the teardown clears
        // the property again.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
        // MessageCounter is a singleton, so values left here would otherwise be seen by later test
        // classes.
        MessageCounter.getInstance().setTipCount(0);
        MessageCounter.getInstance().setTitleText("");
    }

    @Test
    public void theProfileTabShowsTheUnreadNoticesAndGuestMessages() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication()); // the CRN set-up of the start
        Store.User merchant = store.addUser("13800000241", "secret1");
        Store.User guest = store.addUser("13800000242", "secret1");
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        // The merchant gets one unread notice, one notice marked read and one guest chat message.
        // The expected tip of 2 is the unread notice plus the chat message, with the read notice
        // left out.
        store.addNotice(merchant, "审核通过", "您的房源已上线", "2026-12-01 10:00");
        store.addNotice(merchant, "结算提醒", "本月收入已结算", "2026-12-02 10:00").read = true;
        store.addChatMessage(9001L, guest, merchant, 1, "可以提前入住吗？");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RNMerchantProfileFragment()).commitNow();
        // The fragment fills the counter asynchronously, so the test waits for it. If the wait
        // ends without reaching 2, the assertion reports the count actually reached.
        waitUntil(() -> MessageCounter.getInstance().getTipCount() == 2);
        assertEquals(2, MessageCounter.getInstance().getTipCount());
    }

    /** Once the store is in, the orders waiting for the merchant (PMS center/extend) make the order bubble. */
    @Test
    public void theProfileTabCountsTheOrdersWaitingForTheMerchant() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Store.User merchant = store.addUser("13800000243", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.status = 2;
        merchant.houses.add(house);
        Store.Unit unit = store.addUnit("海边小院", 400f);
        store.host(merchant, unit);
        Store.User guest = store.addUser("13800000244", "secret1");
        store.addOrder(guest, unit, "2027-08-01", "2027-08-02", 1, 2);
        // There are two orders on the merchant's unit, and the second is moved to status 3. The
        // expected title text "1" counts only the first, so an order in status 3 is not counted as
        // waiting.
        store.addOrder(guest, unit, "2027-08-03", "2027-08-04", 1, 2).status = 3;
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RNMerchantProfileFragment()).commitNow();
        waitUntil(() -> "1".equals(MessageCounter.getInstance().getTitleText()));
        assertEquals("1", MessageCounter.getInstance().getTitleText());
    }
}
