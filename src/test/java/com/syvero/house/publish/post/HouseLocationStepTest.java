/*
 * Robolectric test that the location page, opened by the hub for a draft with no doorplate, saves
 * the doorplate typed there. A city with id 10 is added to the store, and the sheet gets that
 * city, an address, details, an introduction and one facility, so that only the doorplate is
 * empty. The hub's self-started intent must target HouseLocationActivity and is replayed into that
 * activity. Once the page has loaded its model, the test types the doorplate, presses publish,
 * confirms the dialog and waits for the store to change.
 */
package com.syvero.house.publish.post;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.house.publish.post.v.activity.HouseLocationActivity;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.publishhouse.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;
import stubserver.StubServer;

/** A draft with no doorplate: the hub opens the location page; the doorplate typed there is saved once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class HouseLocationStepTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        // The base URL depends on the port the server picked, so the property is set only after
        // start.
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
    public void theDoorplateTypedOnTheLocationPageIsStored() throws Exception {
        // The city id matches sheet.cityId below. The page shows this city's name in front of the
        // address, as checked further down.
        store.addCity(10, "杭州", "hangzhou", false);
        Store.User merchant = store.addUser("13800000078", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.name = "江景Loft";
        merchant.houses.add(house);
        Store.HouseSheet sheet = store.sheetOf(house);
        sheet.cityId = 10;
        sheet.address = "滨江路8号";
        sheet.details = JsonParser.parseString("{\"grossArea\":60,\"houseTypeEnumGroup\":"
                + "[{\"enumName\":\"enumHouseType\",\"enumLabel\":\"公寓\",\"enumValue\":1}]}").getAsJsonObject();
        sheet.introduction = "临江两居";
        // Every field but the doorplate is filled, so the page the hub starts is the location page
        // that is checked below.
        sheet.facilities.add(1);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        Intent hubIntent = new Intent(RuntimeEnvironment.getApplication(), HousePostNavActivity.class)
                .putExtra("base_in_data", house.unitGuid);
        HousePostNavActivity hub = Robolectric.buildActivity(HousePostNavActivity.class, hubIntent).setup().get();
        // The hub starts the page on its own after loading the sheet, so the test waits for the
        // recorded intent.
        waitUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent page = shadowOf(hub).getNextStartedActivity();
        assertEquals(HouseLocationActivity.class.getName(), page.getComponent().getClassName());

        HouseLocationActivity activity = Robolectric.buildActivity(HouseLocationActivity.class, page).setup().get();
        // The address inside the private mHouseLocationModel is read by reflection. Waiting for it
        // means the sheet has loaded before the shown text is checked.
        waitUntil(() -> "滨江路8号".equals(ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mHouseLocationModel"), "address")));
        // The city name and the address are shown joined with nothing between them.
        assertEquals("杭州滨江路8号", ((TextView) activity.findViewById(R.id.address_select)).getText().toString());
        ((EditText) activity.findViewById(R.id.houseNo)).setText("3-501");
        // Publishing only opens a confirmation dialog. The store is written after btn_confirm is
        // pressed.
        activity.findViewById(R.id.btn_publish).performClick();
        waitUntil(() -> confirmDialog(activity) != null);
        confirmDialog(activity).findViewById(R.id.btn_confirm).performClick();
        // The doorplate arrives through the save request. The address and city that follow must be
        // unchanged by it.
        waitUntil(() -> "3-501".equals(sheet.doorplate));
        assertEquals("滨江路8号", sheet.address);
        assertEquals(10, sheet.cityId);
    }

    /**
     * Returns the dialog of the first top-level DialogFragment that has one, or null while none is
     * shown. The caller polls until the dialog appears.
     */
    private static Dialog confirmDialog(HouseLocationActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }
}
