/*
 * Checks that the mailbox settings screen fills in the current address, saves a valid new one to
 * the stub server's store detail, and stops a malformed one on the device. A single server and
 * Store are shared by the class, so each test adds its own merchant. open() logs the merchant in
 * and hands the screen a StoreDetailInfo through the "storeInfo" extra, building the activity
 * directly instead of routing to it. Saving is triggered from the header's right-hand title.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.merchantcenter.store.model.response.StoreDetailInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The settings' operation mailbox (SetMailBoxActivity) saved over PMS /bingo/b/app/hotel/savehotelinfo. */
@RunWith(RobolectricTestRunner.class)
public class SetMailBoxTest {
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

    private static SetMailBoxActivity open(Store.User merchant) {
        StoreDetailInfo info = new StoreDetailInfo();
        // This seeded address is what the first test expects in the input before any edit.
        info.operationEmail = "old@stay.example";
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        // The store info travels as the "storeInfo" extra; the screen is not opened through a
        // route.
        Intent intent = new Intent(SyveRoApplication.getInstance(), SetMailBoxActivity.class).putExtra("storeInfo", info);
        return Robolectric.buildActivity(SetMailBoxActivity.class, intent).setup().get();
    }

    @Test
    public void aNewAddressIsSavedWithTheStoreSettings() throws Exception {
        Store.User merchant = store.addUser("13800000171", "secret1");
        merchant.shiftUser = 1;
        SetMailBoxActivity activity = open(merchant);
        EditText input = activity.findViewById(R.id.et_input_mail_box);
        assertEquals("old@stay.example", input.getText().toString());

        input.setText("host@stay.example");
        activity.findViewById(R.id.head_right_title).performClick();
        // Finishing follows a successful save, so the test waits for it before reading the Store.
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The Store keeps each merchant's store detail as a JSON object, and the saved field is
        // read back from it.
        assertEquals("host@stay.example", store.storeDetailOf(merchant).get("operationEmail").getAsString());
    }

    @Test
    public void aMalformedAddressIsRefusedAndNothingIsSaved() throws Exception {
        Store.User merchant = store.addUser("13800000172", "secret1");
        merchant.shiftUser = 1;
        SetMailBoxActivity activity = open(merchant);
        ((EditText) activity.findViewById(R.id.et_input_mail_box)).setText("host-at-stay");
        activity.findViewById(R.id.head_right_title).performClick();
        // The address is checked on the device: the toast is there at once, with no wait for the
        // network.
        assertEquals("email格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // has() being false shows that no save reached the Store, not even one carrying the old
        // address.
        assertFalse(store.storeDetailOf(merchant).has("operationEmail"));
    }
}
