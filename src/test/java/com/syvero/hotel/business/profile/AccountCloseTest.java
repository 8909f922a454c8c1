/*
 * Drives the account-closing check from AccountSecurityActivity against a stub server. A landlord
 * with no house on sale is sent on to the closing web page, while one with a house on sale gets a
 * dialog and no new screen. Each test adds its own user with a distinct phone number because the
 * store is shared across the class, and the helpers read the dialog's texts from the fragment's
 * view tree.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** A landlord closes the account from AccountSecurityActivity over CRM checkMerchantLogOut. */
@RunWith(RobolectricTestRunner.class)
public class AccountCloseTest {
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
     * Logs the landlord in with a token from the store, caches a UserInfo with the same user id,
     * opens the screen with KEY_ID_TYPE true, and taps the closing row, which starts the server
     * check the tests wait on.
     */
    private static AccountSecurityActivity open(Store.User landlord) {
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        UserInfo info = new UserInfo();
        info.setUserID(landlord.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSecurityActivity.class)
                .putExtra(AccountSecurityActivity.KEY_ID_TYPE, true);
        AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class, intent).setup().get();
        activity.findViewById(R.id.rl_login_cancellation).performClick();
        return activity;
    }

    @Test
    public void aLandlordWithNothingOpenIsLedToTheClosingPage() throws Exception {
        Store.User landlord = store.addUser("13800000111", "secret1");
        landlord.shiftUser = 1;
        AccountSecurityActivity activity = open(landlord);
        // A one-slot array lets the lambda keep the intent it pulls, since a local variable
        // assigned inside a lambda would have to be effectively final.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The web page's address goes to the browser screen inside its route parameters.
        String params = android.net.Uri.decode(android.net.Uri.decode(next[0].getStringExtra("params")));
        assertTrue(params, params.contains(server.baseUrl() + "/h5/appw/cancelAccount/index"));
    }

    @Test
    public void aHouseStillOnSaleKeepsTheAccountOpen() throws Exception {
        Store.User landlord = store.addUser("13800000112", "secret1");
        landlord.shiftUser = 1;
        // One house with status 2, which the expected message counts as the one house still on
        // sale.
        Store.House house = new Store.House();
        house.status = 2;
        landlord.houses.add(house);
        AccountSecurityActivity activity = open(landlord);
        waitUntil(() -> dialogText(activity) != null);
        assertTrue(dialogText(activity).contains("您还有1套在售房屋，请下线后再注销账号"));
        // The dialog must be the only outcome: no next screen was started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** The texts of the showing HouseLocationDialog, or null while none shows. */
    private static String dialogText(AccountSecurityActivity activity) {
        // Returns the texts of the first HouseLocationDialog that has a view, each TextView's text
        // followed by a newline.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HouseLocationDialog && f.getView() != null) {
                StringBuilder texts = new StringBuilder();
                collect(f.getView(), texts);
                return texts.toString();
            }
        }
        return null;
    }

    /**
     * Depth-first walk in child order: each TextView adds its text and a newline, and other leaves
     * add nothing.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
