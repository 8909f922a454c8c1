/*
 * Builds GiftCardListActivity against a stub server for a guest who owns one gift card with 300
 * loaded and 120 used. It checks the balance heading and the number of list rows. The list sits in
 * the activity's first fragment, so the test reaches it through the fragment manager.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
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
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import stubserver.Store;
import stubserver.StubServer;

/** The gift card list (as ProfileAcitivty opens it) shows the guest's live gift card and its balance. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardListTest {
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
    public void theGiftCardListShowsTheLiveCardAndBalance() throws Exception {
        Store.User guest = store.addUser("13800000194", "secret1");
        // 300 loaded minus 120 used leaves the 180 the total must show.
        store.addCard("gift", "GC0011", "111111", 300, LocalDate.now().plusMonths(6), guest.userID).used = 120;
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));

        ActivityController<GiftCardListActivity> controller = Robolectric.buildActivity(GiftCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftCardListActivity.class)).setup();
        GiftCardListActivity activity = controller.get();
        TextView total = activity.findViewById(R.id.totalAmount);
        // The balance arrives asynchronously, so the test waits until the heading shows it.
        waitUntil(() -> "180".equals(total.getText().toString()));

        assertEquals("180", total.getText().toString());
        ListView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        assertEquals(1, list.getCount());
        // Takes the activity through pause, stop and destroy so its teardown runs inside the test.
        controller.pause().stop().destroy();
    }
}
