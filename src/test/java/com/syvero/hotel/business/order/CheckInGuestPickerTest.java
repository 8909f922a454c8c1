/*
 * Checks the check-in guest picker and its add screen against the stub server and its Store. Both
 * tests sign in a fresh user in the same way: the session user with the store's token, a cached
 * UserInfo and the foundation context. Each then opens one screen with the extras its caller in
 * the app passes, so that screen starts as it would in use. The first saves a guest through the
 * add screen and reads the stored record back from the store as JSON. The second opens the picker
 * for a user with no saved guests and expects its empty text and the add screen. The server and
 * store are static and shared by the class.
 */
package com.syvero.hotel.business.order;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** The check-in guest picker and its add screen, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class CheckInGuestPickerTest {
    /**
     * Shared by both tests and created once in startServer, so each test adds a user with its own
     * mobile.
     */
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Set before any screen is built, because the screens reach the stub only through this
        // property.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that later test classes in the same JVM do not use a stopped server.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void aGuestAddedOnTheAddScreenIsStoredForTheUser() throws Exception {
        Store.User guest = store.addUser("13800000041", "secret1");
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        // As the picker opens it (CheckInManListActivity.toCheckInManAddActivity).
        Intent add = new Intent(RuntimeEnvironment.getApplication(), CheckInManAddOrEditActivity.class)
                .putExtra("KEY_IS_OVERSEAS", false).putExtra("cityId", 1L);
        // setup takes the add screen through create, start and resume, so its fields exist before
        // the test fills them in.
        CheckInManAddOrEditActivity editor = Robolectric.buildActivity(CheckInManAddOrEditActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.et_name)).setText("李四");
        ((EditText) editor.findViewById(R.id.et_id)).setText("110101199001011237");
        ((EditText) editor.findViewById(R.id.et_tel)).setText("13900000001");
        // Saving sends the guest to the stub server; the screen finishes once the save has
        // completed, which the wait below relies on.
        editor.findViewById(R.id.tv_save).performClick();
        waitUntil(editor::isFinishing);
        // RESULT_OK is what the picker receives when a guest has been added.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The store keeps each contact as JSON, with the ID number nested under idTypeInfo.
        List<JsonObject> saved = store.contactsOf(guest);
        assertEquals(1, saved.size());
        assertEquals("李四", saved.get(0).get("name").getAsString());
        assertEquals("110101199001011237", saved.get(0).getAsJsonObject("idTypeInfo").get("idNumber").getAsString());
    }

    /** A guest with no saved guests (every first booking) gets the picker's empty text and its add screen. */
    @Test
    public void thePickerOfAGuestWithNoSavedGuestsOpensTheAddScreen() throws Exception {
        // A brand-new user, so the stub has no saved guests for the picker to list.
        Store.User guest = store.addUser("13800000042", "secret1");
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        // As the booking form opens it (NewCreateOrderActivity.changeCheckInMan).
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), CheckInManListActivity.class)
                .putExtra("extra_is_multiple_selectable", true).putExtra("KEY_NEED_ADD_WHEN_NO_CONTACT", true)
                .putExtra("extra_min", 1).putExtra("extra_max", 2).putExtra("from", 1);
        // With an empty list and KEY_NEED_ADD_WHEN_NO_CONTACT set, the picker starts the add
        // screen by itself, as the last assertion checks.
        CheckInManListActivity picker = Robolectric.buildActivity(CheckInManListActivity.class, pick).setup().get();
        // The empty view is looked up by a numeric view id, not by an R constant.
        TextView empty = picker.findViewById(2131297321);
        // The empty text appears only after the picker's list request comes back empty, so the
        // test waits for it.
        waitUntil(() -> empty.getText().length() > 0);
        assertEquals(picker.getString(2131690562), empty.getText().toString());
        assertEquals(CheckInManAddOrEditActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }
}
