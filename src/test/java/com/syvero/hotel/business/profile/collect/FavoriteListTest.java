/*
 * Covers the native side of the favourites list, as the class comment sets out, and the heart
 * view's removal. Both tests share one stub server and Store, and each logs in a fresh guest. The
 * first seeds favourites for two users under two keys, runs the service with the Getfavorite task,
 * and checks that only this guest's house ids reach FavoriteConfig. The second primes a favourite
 * both locally and in the Store, taps a heart on a plain Activity, and checks that the Store drops
 * it.
 */
package com.syvero.hotel.business.profile.collect;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.common.widget.SyveroFavouriteView;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/**
 * A guest's favourites against stubs/server. CollectActivity draws its list in a CRN (script) page,
 * which does not run here; the native side of the same list is the start task the service runs
 * (StartupTask posts Getfavorite), which loads the guest's saved ids into FavoriteConfig.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListTest {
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
    public void theFavouritesTaskCachesTheHousesTheStoreHoldsForTheGuest() throws Exception {
        Store.User guest = store.addUser("13800000041", "secret1");
        // A second user's house and the guest's hotel id are there to prove filtering: neither may
        // appear among the guest's cached houses.
        Store.User other = store.addUser("13800000042", "secret1");
        store.favoritesOf(guest, "houseId").add(3001L);
        store.favoritesOf(guest, "houseId").add(3002L);
        store.favoritesOf(guest, "hotelId").add(77L);
        store.favoritesOf(other, "houseId").add(3003L);
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        // A UserInfo with only the guest's id is cached under UserInfoCache.
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        // The service is started with a taskId extra, the way a screen would ask for it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyveRoService.class)
                .putExtra("taskId", SyveRoService.EnumTaskValueType.Getfavorite.getValue());
        Robolectric.buildService(SyveRoService.class, intent).create().startCommand(0, 1);
        // The test waits on the last of the seeded house ids.
        waitUntil(() -> FavoriteConfig.isFavorite(3002L));

        assertTrue(FavoriteConfig.isFavorite(3001L));
        assertTrue(FavoriteConfig.isFavorite(3002L));
        assertFalse(FavoriteConfig.isFavorite(3003L));
        List<Long> houses = FavoriteConfig.getHouseIds();
        // The list compare checks both order and content, so the hotel id and the other user's
        // house must be absent and the two houses must come in the order they were added.
        assertEquals(List.of(3001L, 3002L), houses);
    }

    @Test
    public void aHeartOnAPageThatIsNoBaseActivityRemovesTheFavourite() throws Exception {
        Store.User guest = store.addUser("13800000043", "secret1");
        store.favoritesOf(guest, "houseId").add(3004L);
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        // The local cache is primed so the heart starts out as a favourite, matching what the
        // Store holds.
        FavoriteConfig.addFavorite(3004L);
        // A plain Activity is used, so the heart works without a base activity around it.
        Activity page = Robolectric.setupActivity(Activity.class);
        SyveroFavouriteView heart = new SyveroFavouriteView(page);
        page.setContentView(heart);
        heart.setUnitId(3004L);

        heart.performClick();
        // The local cache is cleared once the removal goes through, so the test waits for that
        // before checking the server side.
        waitUntil(() -> !FavoriteConfig.isFavorite(3004L));

        assertFalse(store.favoritesOf(guest, "houseId").contains(3004L));
    }
}
