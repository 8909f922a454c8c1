package com.syvero.merchantcenter.settings;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.store.activity.StoreInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The store settings screen: the stored details are shown, and a switched setting is stored and shown again. */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoTest {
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
    public void aSwitchedSettingIsStoredAndShownWhenTheScreenOpensAgain() throws Exception {
        Store.User merchant = store.addUser("13800000061", "secret1");
        merchant.shiftUser = 1;
        store.storeDetailOf(merchant).addProperty("welcomeSpeech", "欢迎入住江景Loft");
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        StoreInfoActivity first = open();
        assertEquals(merchant.mobile, ((TextView) first.findViewById(R.id.pms_center_contact_hint)).getText().toString());
        CheckBox foreigners = first.findViewById(R.id.switch_serve_foreigner);
        assertEquals(false, foreigners.isChecked());
        foreigners.performClick();
        waitUntil(() -> store.storeDetailOf(merchant).get("receiveForeigner").getAsBoolean());
        assertTrue(store.storeDetailOf(merchant).get("receiveForeigner").getAsBoolean());

        StoreInfoActivity again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.switch_serve_foreigner)).isChecked());
    }

    private static StoreInfoActivity open() throws InterruptedException {
        StoreInfoActivity activity = Robolectric.buildActivity(StoreInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class)).setup().get();
        TextView welcome = activity.findViewById(R.id.text_welcome);
        waitUntil(() -> "欢迎入住江景Loft".equals(welcome.getText().toString()));
        assertEquals("欢迎入住江景Loft", welcome.getText().toString());
        return activity;
    }
}
