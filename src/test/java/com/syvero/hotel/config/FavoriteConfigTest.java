/*
 * Exercises the static FavoriteConfig cache. The first test stores a user, adds favourites and
 * saves a favourite list, reads them back, calls clear, and checks what is gone and that the
 * install id is unchanged. The second test marks one product locally, then feeds a server reminder
 * list and reads the per-product markers.
 */
package com.syvero.hotel.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

/** The local cache the screens share: what is saved is read back, logging out forgets the user and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteConfigTest {

    @Test
    public void userAndFavouritesAreKeptUntilLogoutButTheInstallIdStays() {
        UserInfo user = new Gson().fromJson("{\"mobile\":\"13800000000\"}", UserInfo.class);
        FavoriteConfig.setConfig(EnumConfigType.UserInfoCache, user);
        FavoriteConfig.addFavorite(7L);
        // Adding the same id twice leaves one entry, as the singleton list below checks.
        FavoriteConfig.addFavorite(7L);
        // The list saved with flag true is kept apart from the added favourites and from the
        // article ids, which stay empty.
        FavoriteConfig.saveFavoriteList(Arrays.asList(3L), true);
        // Read before clear so the same value can be compared afterwards.
        UUID usid = FavoriteConfig.getUsid();

        assertEquals("13800000000", ((UserInfo) FavoriteConfig.get(EnumConfigType.UserInfoCache)).getMobile());
        assertTrue(FavoriteConfig.isFavorite(7L));
        assertEquals(Collections.singletonList(7L), FavoriteConfig.getFavourites());
        assertEquals(Collections.singletonList(3L), FavoriteConfig.getFavoriteIds(true));
        assertTrue(FavoriteConfig.getFavoriteArticleIds().isEmpty());

        FavoriteConfig.clear();

        assertNull(FavoriteConfig.getUserInfo());
        assertFalse(FavoriteConfig.isFavorite(7L));
        assertTrue(FavoriteConfig.getFavoriteIds(true).isEmpty());
        assertEquals(usid, FavoriteConfig.getUsid());
    }

    /** The server's HaveReminder entries: Key is the product's unique id, Value whether a reminder is set. */
    static class Reminder {
        String Key;
        boolean Value;

        Reminder(String key, boolean value) {
            Key = key;
            Value = value;
        }
    }

    @Test
    public void theServersReminderListMarksAndUnmarksProducts() {
        // p2 is marked locally first. The server list's false entry must then unmark it, while
        // p1's true entry marks p1.
        FavoriteConfig.markReminder("p2");
        FavoriteConfig.saveHaveReminderList(Arrays.asList(new Reminder("p1", true), new Reminder("p2", false)));

        assertEquals("1", FavoriteConfig.getReminder("p1"));
        // An unmarked product reads as the empty string and a marked one as "1".
        assertEquals("", FavoriteConfig.getReminder("p2"));
    }
}
