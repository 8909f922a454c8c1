package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonObject;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The guest's saved invoice delivery addresses (route contactandaddress, the mail address tab) come from the server. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceAddressTest {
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
    public void theMailAddressTabListsTheSavedAddresses() throws Exception {
        Store.User guest = store.addUser("13800000101", "secret1");
        JsonObject address = new JsonObject();
        address.addProperty("id", store.nextAddressId++);
        address.addProperty("receiver", "王芳");
        address.addProperty("mobile", "13800000102");
        address.addProperty("address", "滨江路8号");
        store.deliveryAddresses.computeIfAbsent(guest.userID, k -> new ArrayList<>()).add(address);
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));

        CommonUseInformationActivity screen = Robolectric.buildActivity(CommonUseInformationActivity.class,
                Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://contactandaddress"))).setup().get();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(Duration.ofSeconds(30), () -> addresses(screen) != null && addresses(screen).getAdapter().getCount() == 2);
        View row = addresses(screen).getAdapter().getView(1, null, addresses(screen));
        assertEquals("王芳  13800000102", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    }

    /** The address list of the mail address tab, once the pager has built it. */
    private static ListView addresses(CommonUseInformationActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View list = pager.getChildAt(i).findViewById(R.id.listView);
            if (list instanceof ListView && ((ListView) list).getHeaderViewsCount() > 0) {
                return (ListView) list;
            }
        }
        return null;
    }
}
