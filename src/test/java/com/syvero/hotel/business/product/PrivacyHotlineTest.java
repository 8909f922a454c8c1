/*
 * Checks the privacy hotline screen against a stub server shared by the class. A guest is logged
 * in and cached, and the screen is opened through its route. A valid mobile must come back as the
 * hotline number plus an extension the stub assigned, while a malformed number disables the call
 * button. The stub records each extension it hands out under the phone number, and the tests read
 * that record to see whether the server was asked.
 */
package com.syvero.hotel.business.product;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The privacy hotline (route ant170): the guest's phone gets an extension of the hotline to call the other party. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyHotlineTest {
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

    /**
     * Logs the guest in and also saves the same user's id and mobile in the UserInfoCache config.
     * The first test expects that mobile to appear prefilled.
     */
    private static Ant170Activity open(String mobile) {
        Store.User guest = store.addUser(mobile, "secret1");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        info.setMobile(guest.mobile);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        // Resolves the route as the router would, so the screen gets the intent a link would
        // start.
        Intent route = Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://ant170"));
        return Robolectric.buildActivity(Ant170Activity.class, route).setup().get();
    }

    @Test
    public void theTypedPhoneGetsAnExtensionOfTheHotline() throws Exception {
        Ant170Activity screen = open("13800000071");
        EditText phone = screen.findViewById(R.id.telephone_edit);
        assertEquals("13800000071", phone.getText().toString());
        // A mobile different from the logged-in one; the extension is requested for this typed
        // number.
        phone.setText("13900000072");
        screen.findViewById(R.id.cell_btn).performClick();
        // The screen finishes once the server has answered.
        waitUntil(Duration.ofSeconds(30), screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result is the hotline number and the extension, joined by a comma.
        assertEquals("4008008888,1001", shadowOf(screen).getResultIntent().getStringExtra("extra_phone_number"));
        // The stub gave extension 1001 to the typed number, not to the guest's own mobile.
        assertEquals(Integer.valueOf(1001), store.hotlineExtensions.get("13900000072"));
    }

    @Test
    public void aNumberThatIsNoMobileCannotCall() throws Exception {
        Ant170Activity screen = open("13800000073");
        EditText phone = screen.findViewById(R.id.telephone_edit);
        // Enabled while the prefilled mobile is in the box.
        assertTrue(screen.findViewById(R.id.cell_btn).isEnabled());
        phone.setText("12345");
        // Five digits are no mobile, so the button is off straight after the text changes, with no
        // wait for a server answer.
        assertFalse(screen.findViewById(R.id.cell_btn).isEnabled());
        // No extension is recorded in the Store.
        assertTrue(store.hotlineExtensions.isEmpty());
    }
}
