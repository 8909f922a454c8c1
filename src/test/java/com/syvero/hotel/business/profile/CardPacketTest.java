/*
 * Runs the prepay card list and bind screens under Robolectric against an in-process stub server.
 * A class-wide Store holds the users and cards, the server serves it on a free port, and a system
 * property points the app at it. Each test seeds a guest who already owns one card with 200 loaded
 * and 50 used, so the list total reads 150.00. It then opens the bind screen from the list's add
 * button and submits a card number and password. Afterwards it checks the card's owner in the
 * Store.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.Store;
import stubserver.StubServer;

/** The prepay cards of the card packet and binding one (BindPrepayCardActivity). */
@RunWith(RobolectricTestRunner.class)
public class CardPacketTest {
    /**
     * Shared by every test in the class, so each test adds users and cards under its own mobile
     * number and card numbers to keep its data apart from the others'.
     */
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        // Port 0 lets the server pick a free port, and baseUrl then reports the address the app
        // must call.
        server = StubServer.start(0, store);
        // Set before any activity is built so the app's requests reach the stub server; stopServer
        // clears it again.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * The prepay card list (the card packet's 途游卡 row leads here) totals the guest's live cards,
     * and its add button opens the bind screen.
     */
    private static BindPrepayCardActivity openBindScreen(Store.User guest) throws Exception {
        // Logs the guest in on the Store and installs the result as the app's current user, so the
        // list and bind requests are made for that guest.
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrepayCardListActivity.class);
        PrepayCardListActivity cards = Robolectric.buildActivity(PrepayCardListActivity.class, intent).setup().get();
        TextView total = cards.findViewById(R.id.txt_amount);
        // The list loads asynchronously, so the test waits for the total; 150.00 is the owned
        // card's 200 minus its 50 used, which means every caller must seed that card first.
        waitUntil(() -> "150.00".equals(total.getText().toString()));
        assertEquals("150.00", total.getText().toString());
        cards.findViewById(R.id.btnWrite).performClick();
        // The add button only records the started intent under Robolectric, so the bind screen is
        // built from that recorded intent.
        return Robolectric.buildActivity(BindPrepayCardActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
    }

    private static void bind(BindPrepayCardActivity activity, String number, String password) {
        ((EditText) activity.findViewById(R.id.prepayCardNo)).setText(number);
        ((EditText) activity.findViewById(R.id.prepayCardPwd)).setText(password);
        activity.findViewById(R.id.submitBtn).performClick();
    }

    @Test
    public void aStoredCardIsBoundToTheGuest() throws Exception {
        Store.User guest = store.addUser("13800000191", "secret1");
        // The owned card supplies the list's 150.00 total; the card to bind starts with owner 0.
        store.addCard("prepay", "TY0001", "111111", 200, LocalDate.now().plusMonths(6), guest.userID).used = 50;
        Store.Card card = store.addCard("prepay", "TY0002", "222222", 100, LocalDate.now().plusMonths(6), 0);

        bind(openBindScreen(guest), "TY0002", "222222");
        // Binding is done by the server, so the test polls the card object in the Store until its
        // owner changes.
        waitUntil(() -> card.ownerId != 0);
        assertEquals(guest.userID, card.ownerId);
    }

    @Test
    public void aWrongPasswordBindsNothing() throws Exception {
        Store.User guest = store.addUser("13800000192", "secret1");
        store.addCard("prepay", "TY0003", "111111", 200, LocalDate.now().plusMonths(6), guest.userID).used = 50;
        Store.Card card = store.addCard("prepay", "TY0004", "444444", 100, LocalDate.now().plusMonths(6), 0);

        bind(openBindScreen(guest), "TY0004", "000000");
        // Once the refusal toast shows, the request has finished, so the owner still being 0 means
        // nothing was bound rather than not yet bound.
        waitUntil(() -> "途游卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("途游卡号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, card.ownerId);
    }
}
