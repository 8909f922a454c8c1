/*
 * Checks that a certified guest's identity opens read-only. A guest is added to the stub store
 * with a real-name record, logged in with a token from the store, and cached as UserInfo. The
 * personal-info screen shows the identity row once its data arrives; clicking it starts the
 * certification view, whose name, number and type fields the test reads after they are filled from
 * the server.
 */
package com.syvero.hotel.business.certification;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.merchant.PersonInfoEditActivity;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/** A certified guest's identity row on the personal-info screen shows the certified name and number, locked. */
@RunWith(RobolectricTestRunner.class)
public class CertificationViewTest {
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
    public void theCertifiedIdentityIsShownLocked() throws Exception {
        Store.User guest = store.addUser("13800000251", "secret1");
        // The record has the same three-element shape that a certification submit leaves in the
        // store (see RealNameCertificationTest).
        store.realNames.put(guest.userID, new String[]{"1", "林小雨", "330106199001011234"});
        // The token comes from store.login, so the server accepts the guest's requests.
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        // The cached user info carries the guest's id for the profile screen to read.
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        ActivityController<PersonInfoEditActivity> profile = Robolectric.buildActivity(PersonInfoEditActivity.class).setup();
        View row = profile.get().findViewById(R.id.ll_authentication_area);
        // The identity row stays hidden until the screen's data arrives, so the click waits for it
        // to become visible.
        waitUntil(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still finds it.
        waitUntil(() -> shadowOf(profile.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(profile.get()).getNextStartedActivity();
        assertEquals(CertificationViewActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<CertificationViewActivity> view = Robolectric.buildActivity(CertificationViewActivity.class, next).setup();
        EditText name = view.get().findViewById(R.id.et_identity_card_username);
        // The fields are filled after a server request, so the test waits for a non-empty name
        // first.
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("林小雨", name.getText().toString());
        assertEquals("330106199001011234", ((EditText) view.get().findViewById(R.id.et_certificate_number)).getText().toString());
        assertEquals("身份证", ((TextView) view.get().findViewById(R.id.tv_certificate_type_content)).getText().toString());
        // Locked means the name field is disabled, not just filled.
        assertEquals(false, name.isEnabled());
        // The view screen is torn down before the profile screen that started it.
        view.pause().stop().destroy();
        profile.pause().stop().destroy();
    }
}
