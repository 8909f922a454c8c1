/*
 * Opens the card packet screen through the app's URL router against a stub server, using a static
 * server and store started once for the class. It checks that the one prepay card bound to the
 * guest is listed with its title and remaining amount.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stubserver.Store;
import stubserver.StubServer;

/** The card packet (route cardholder) lists the guest's prepay cards once they load. */
@RunWith(RobolectricTestRunner.class)
public class OrderCardTest {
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
    public void theCardPacketListsTheBoundCards() throws Exception {
        Store.User guest = store.addUser("13800000193", "secret1");
        // A card of 200 with 50 used, so the amount expected below is 200 - 50 = 150.0 after the
        // currency sign.
        store.addCard("prepay", "TY0011", "111111", 200, LocalDate.now().plusMonths(6), guest.userID).used = 50;
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));

        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "syvero://cardholder");
        // The router starts the activity on the application; its intent is taken from the
        // application's shadow to build OrderCardActivity.
        OrderCardActivity activity = Robolectric.buildActivity(OrderCardActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View list = activity.findViewById(R.id.cardlist);
        // Waits until the list is on screen and holds exactly the one card.
        waitUntil(() -> list.isShown() && ((ListView) list).getCount() == 1);

        assertEquals(View.VISIBLE, list.getVisibility());
        // Builds row 0 from the adapter directly instead of waiting for layout.
        View row = ((ListView) list).getAdapter().getView(0, null, (ListView) list);
        assertEquals("途游卡", ((TextView) row.findViewById(R.id.card_title_tv)).getText().toString());
        assertEquals(activity.getString(R.string.rmb) + "150.0", ((TextView) row.findViewById(R.id.card_amount_tv)).getText().toString());
    }
}
