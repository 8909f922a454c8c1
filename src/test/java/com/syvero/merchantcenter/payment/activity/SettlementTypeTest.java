/*
 * Checks that changing the settlement cycle is saved only after the SMS code is confirmed. The
 * test builds a StoreHomeInfo whose cycles mirror the stub Store's and installs it in AppConfig.
 * The previous value is kept in a static field so teardown can restore it. The page is opened
 * through the router with the current cycle set to 2, and the test checks which row starts
 * selected. It then picks the other row and enters the code the server issued. The page must
 * finish, with the Store holding the new cycle and the picked row selected.
 */
package com.syvero.merchantcenter.payment.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.R;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.github.mzule.activityrouter.router.Routers;

import java.util.ArrayList;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

/** Route settlementTypePage changes the settlement cycle after an SMS check (checksms, updatesettlementtype). */
@RunWith(RobolectricTestRunner.class)
public class SettlementTypeTest {
    private static StubServer server;
    private static Store store;
    /**
     * Holds whatever StoreHomeInfo AppConfig had before the test; it stays null if the test fails
     * before reading it, and teardown writes it back either way.
     */
    private static StoreHomeInfo saved;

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
        // Restored after the server stops, so later classes see the app config as it was before
        // this one.
        AppConfig.setStoreHomeInfo(saved);
    }

    @Test
    public void aPickedCycleIsSavedOnceTheSmsCodeIsChecked() throws Exception {
        Store.User merchant = store.addUser("13800000171", "secret1");
        merchant.shiftUser = 1;
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        // Caches a UserInfo carrying only the merchant's ID, next to the logged-in user set just
        // above.
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        // The store's settlement cycles, as getstorehomeinfo hands them to the app.
        StoreHomeInfo home = new StoreHomeInfo();
        home.settlementTypes = new ArrayList<>();
        // Each Store entry becomes one row: the key is the type, index 0 of the value is the title
        // and index 1 the content. Rows follow the map's iteration order, and the later count of 2
        // relies on the Store holding two cycles.
        for (Map.Entry<Integer, String[]> type : store.settlementTypes.entrySet()) {
            StoreHomeInfo.SettlementType item = new StoreHomeInfo.SettlementType();
            item.type = type.getKey();
            item.title = type.getValue()[0];
            item.content = type.getValue()[1];
            home.settlementTypes.add(item);
        }
        // Read before the overwrite below; reading it afterwards would save the test's own value
        // and leave it in place.
        saved = AppConfig.getStoreHomeInfo();
        AppConfig.setStoreHomeInfo(home);

        // A bare activity serves as the caller, so the route's start is recorded on it and can be
        // read back with shadowOf(caller).
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The current cycle is passed as settlementType=2; the assertions below expect this to
        // preselect the second row.
        Routers.open(caller, "syvero://settlementTypePage?settlementType=2&isNewSettlement=false");
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(SettlementTypeActivity.class.getName(), next.getComponent().getClassName());
        SettlementTypeActivity page = Robolectric.buildActivity(SettlementTypeActivity.class, next).setup().get();
        ViewGroup rows = page.findViewById(R.id.ll_settlement_types);
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.getChildAt(1).isSelected());

        rows.getChildAt(0).performClick(); // 按单结算
        // The SMS dialog opens only after the click's asynchronous work, and the wait also
        // requires the code field, so the dialog found is the SMS one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_sms_edit) != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.edit_sms_edit)).setText(server.lastCodeFor(merchant.mobile));
        sms.findViewById(R.id.ok).performClick();
        // The page finishes once the save reply arrives, so waiting on it orders the Store checks
        // after the request.
        waitUntil(page::isFinishing);

        // Index 0 of the merchant's settlements entry is the settlement type; the first row stands
        // for type 1.
        assertEquals(1, store.settlements.get(merchant.userID)[0]);
        assertTrue(rows.getChildAt(0).isSelected());
    }
}
