/*
 * Opens RBAProfileEditorActivity for a keeper registered on a local StubServer and checks what it
 * shows. A shopkeeper with a house sees their nickname and mobile number. A user without a store
 * gets a refusal toast and an empty name. The content arrives asynchronously, so each test waits
 * on the main looper for the expected text before asserting.
 */
package com.syvero.rbaManagement;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import feature.FeatureSwitch;

import stubserver.Store;
import stubserver.StubServer;

/** The shopkeeper's own account on the RBA profile editor (rba/shopKeeper/getUserOfShopkeeper). */
@RunWith(RobolectricTestRunner.class)
public class RBAProfileEditorTest {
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
     * Clears the FeatureSwitch static nickname and head image after each test so one test's
     * account cannot show up in the next.
     */
    @After
    public void forgetShownAccount() {
        FeatureSwitch.currentNickName = null;
        FeatureSwitch.currentHeadImage = null;
    }

    /**
     * Sets keeper as the application's user with the store's token before the activity is built,
     * so the page loads as that user.
     */
    private static RBAProfileEditorActivity open(Store.User keeper) {
        SyveRoApplication.getInstance().setUser(new user(keeper.userID, store.login(keeper)));
        return Robolectric.buildActivity(RBAProfileEditorActivity.class).setup().get();
    }

    @Test
    public void showsTheShopkeepersNameAndPhone() throws Exception {
        Store.User keeper = store.addUser("13800000171", "secret1");
        keeper.shiftUser = 1;
        keeper.nickName = "店长老陈";
        Store.House house = new Store.House();
        house.name = "老陈的院子";
        keeper.houses.add(house);
        RBAProfileEditorActivity page = open(keeper);
        TextView name = page.findViewById(R.id.pms_center_tv_nickname);
        waitUntil(() -> "店长老陈".equals(name.getText().toString()));

        assertEquals("店长老陈", name.getText().toString());
        assertEquals("13800000171", ((TextView) page.findViewById(R.id.pms_center_tv_account)).getText().toString());
    }

    @Test
    public void someoneWithoutAStoreIsRefused() throws Exception {
        // Unlike the first test, neither shiftUser nor any house is set for this user.
        RBAProfileEditorActivity page = open(store.addUser("13800000172", "secret1"));
        waitUntil(() -> "未找到您管理门店信息".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("未找到您管理门店信息", ShadowToast.getTextOfLatestToast());
        // The nickname field stays empty once the refusal toast has shown.
        assertEquals("", ((TextView) page.findViewById(R.id.pms_center_tv_nickname)).getText().toString());
    }
}
