/*
 * Submits real-name certification through the screen reached by the real_name_certification route.
 * open() logs the guest in with a token from the stub store and builds the activity from the
 * intent the router resolves, so the route mapping is part of the test. A valid name and ID number
 * end with the screen finishing and the store holding the record; an invalid number only raises a
 * toast and records nothing.
 */
package com.syvero.hotel.business.certification;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.EditText;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Real-name certification (route real_name_certification): the name and ID number entered become the guest's identity. */
@RunWith(RobolectricTestRunner.class)
public class RealNameCertificationTest {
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
     * Each test adds its own guest, so the shared store across the class holds no clash between
     * tests.
     */
    private static CertificationActivity open(Store.User guest) {
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        // Routers.resolve turns the route URI into the intent, so a wrong route mapping fails
        // here.
        return Robolectric.buildActivity(CertificationActivity.class,
                Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://real_name_certification"))).setup().get();
    }

    @Test
    public void theNameAndIdNumberEnteredAreCertified() throws Exception {
        // Each test uses its own mobile number, since the store lives for the whole class.
        Store.User guest = store.addUser("13800000091", "secret1");
        CertificationActivity screen = open(guest);
        ((EditText) screen.findViewById(R.id.et_identity_card_username)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_certificate_number)).setText("11010519491231002X");
        screen.findViewById(R.id.btn_certification_submit).performClick();
        // Up to 30 seconds, as submitting waits on the server before the screen finishes.
        waitUntil(Duration.ofSeconds(30), screen::isFinishing);
        // The store keeps the submitted name and number in the three-element record the view test
        // also uses.
        assertArrayEquals(new String[]{"1", "张三", "11010519491231002X"}, store.realNames.get(guest.userID));
    }

    @Test
    public void aWrongIdNumberIsNotSent() throws Exception {
        Store.User guest = store.addUser("13800000092", "secret1");
        CertificationActivity screen = open(guest);
        ((EditText) screen.findViewById(R.id.et_identity_card_username)).setText("李四");
        ((EditText) screen.findViewById(R.id.et_certificate_number)).setText("110105194912310021");
        // This number differs from the accepted one only in its final check character.
        screen.findViewById(R.id.btn_certification_submit).performClick();
        // Read right after the click with no wait, since the number is rejected before any request
        // is made.
        assertEquals("请填写正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // Nothing reached the server, so the store holds no record for this guest.
        assertTrue(!store.realNames.containsKey(guest.userID));
    }
}
