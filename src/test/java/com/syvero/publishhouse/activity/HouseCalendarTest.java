package com.syvero.publishhouse.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.publishhouse.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.syvero.project.config.AppConfig;
import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** LISTINGS-14: the price calendar (HouseCalendarActivity, as the merchant home's calendarTab link opens it) shows the house it is given (its card, then its days). */
@RunWith(RobolectricTestRunner.class)
public class HouseCalendarTest {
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

    @After
    public void forgetTheStore() {
        AppConfig.setStoreHomeInfo(null);
    }

    /** Whether a text view under root shows text. */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theCalendarShowsTheHouse() throws Exception {
        Store.User merchant = store.addUser("13800000141", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.name = "湖畔小屋";
        house.status = 2;
        merchant.houses.add(house);
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        // What the merchant home keeps from getstorehomeinfo: the owner's permissions (10: the price calendar).
        StoreHomeInfo home = new StoreHomeInfo();
        home.permissionSet = Arrays.asList(2, 3, 4, 7, 10);
        AppConfig.saveHomeInfo(home);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseCalendarActivity.class).putExtra("idList", house.unitGuid);
        HouseCalendarActivity calendar = Robolectric.buildActivity(HouseCalendarActivity.class, intent).setup().get();
        waitUntil(() -> shows(calendar.getWindow().getDecorView(), "湖畔小屋"));
        // the house card, then the next 90 days
        RecyclerView days = calendar.findViewById(R.id.publish_house_fragment_calendar_container);
        assertTrue(days.getAdapter().getItemCount() > 90);
    }
}
