package com.syvero.hotel.config;

import android.content.Context;

import app.config.ConfigCache;
import app.util.PrefUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.VersionItem;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.utils.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's local cache: the configs kept by type ({@link ConfigCache}) and the user's favourites — house, hotel,
 * article, special and CMS ids as the server last sent them and as the user changed them since, in the preferences
 * so they are there after a restart. Logging out forgets the user and the favourites; the install id (usid) stays.
 * The houses picked for comparison are kept in memory only.
 */
public class FavoriteConfig extends ConfigCache {
    private static final String PREFER = "favorite_config";
    private static final String HOUSE_IDS = "house_ids";
    private static final String HOTEL_IDS = "hotel_ids";
    private static final String ARTICLE_IDS = "article_ids";
    private static final String SPECIAL_IDS = "special_ids";
    private static final String CMS_LIST = "cms_list";
    private static final String COLLECTION_IDS = "collection_ids";
    private static final String CONTRAST_HOUSES = "contrast_houses";
    private static final String FOOT_MARK_ENABLED = "foot_mark_enabled";
    private static final String HISTORY_CHANGED = "history_changed";

    private static final String DEVICE_PREFER = "favorite_config_device";
    private static final String USID = "usid";
    private static final String LOCAL_FILE_PREFER = "favorite_config_files";

    private static final Type LONG_LIST = new TypeToken<List<Long>>() {
    }.getType();
    private static final Type STRING_LIST = new TypeToken<List<String>>() {
    }.getType();
    private static final Type CONTRAST_MAP = new TypeToken<LinkedHashMap<String, Long>>() {
    }.getType();

    private static Map<Long, Object> selectedHouses = new LinkedHashMap<>();
    private static List cache;

    /** Reads the install id once, so it exists from the start on. */
    public static void init(Context context) {
        getUsid();
    }

    /** The install id: made on first use and kept from then on, across logouts. */
    public static synchronized UUID getUsid() {
        String id = PreferenceUtils.getString3(DEVICE_PREFER, USID);
        if (id == null || id.length() == 0) {
            id = UUID.randomUUID().toString();
            PreferenceUtils.putString3(DEVICE_PREFER, USID, id);
        }
        return UUID.fromString(id);
    }

    /** The home page config (hot lines and the like); never null. */
    public static Content getInstance() {
        return getHomePage();
    }

    public static Content i() {
        return getHomePage();
    }

    // ---- id lists ----

    private static List<Long> loadIds(String key) {
        List<Long> ids = PreferenceUtils.getObject(PREFER, key, LONG_LIST);
        return ids != null ? ids : new ArrayList<Long>();
    }

    private static void saveIds(String key, List<Long> ids) {
        PreferenceUtils.putObject(PREFER, key, ids != null ? ids : new ArrayList<Long>());
    }

    // ---- favourite houses ----

    public static synchronized boolean isFavorite(long unitId) {
        return loadIds(HOUSE_IDS).contains(unitId);
    }

    public static synchronized void addFavorite(long unitId) {
        List<Long> ids = loadIds(HOUSE_IDS);
        if (!ids.contains(unitId)) {
            ids.add(unitId);
            saveIds(HOUSE_IDS, ids);
        }
    }

    public static synchronized void removeFavorite(long unitId) {
        List<Long> ids = loadIds(HOUSE_IDS);
        if (ids.remove(Long.valueOf(unitId))) {
            saveIds(HOUSE_IDS, ids);
        }
    }

    public static boolean isFavoriteUnit(long unitId) {
        return isFavorite(unitId);
    }

    public static boolean isFavourite(long unitId) {
        return isFavorite(unitId);
    }

    public static boolean isFollowed(long unitId) {
        return isFavorite(unitId);
    }

    public static void add(long unitId) {
        addFavorite(unitId);
    }

    public static void addFavourite(long unitId) {
        addFavorite(unitId);
    }

    public static void remove(long unitId) {
        removeFavorite(unitId);
    }

    public static void removeFavourite(long unitId) {
        removeFavorite(unitId);
    }

    public static void deleteFavoriteCache(long unitId) {
        removeFavorite(unitId);
    }

    public static List<Long> getFavourites() {
        return loadIds(HOUSE_IDS);
    }

    public static List<Long> getHouseIds() {
        return loadIds(HOUSE_IDS);
    }

    /** Replaces the favourite houses with the given ids (the server's list). */
    public static void saveFavoriteHouseIds(List<Long> ids) {
        saveIds(HOUSE_IDS, ids);
    }

    public static void saveFavourites(List<Long> ids) {
        saveIds(HOUSE_IDS, ids);
    }

    public static void saveHouseIdList(List<Long> ids) {
        saveIds(HOUSE_IDS, ids);
    }

    public static void updateHouseFavoriteCache(List<Long> ids) {
        saveIds(HOUSE_IDS, ids);
    }

    public static void saveHouseIds(List<Long> ids) {
        saveIds(HOUSE_IDS, ids);
    }

    public static void cacheHouseIds(List<Long> ids) {
        saveIds(HOUSE_IDS, ids);
    }

    // ---- favourite hotels ----

    public static void saveFavoriteHotelIds(List<Long> ids) {
        saveIds(HOTEL_IDS, ids);
    }

    public static void saveHotelIdList(List<Long> ids) {
        saveIds(HOTEL_IDS, ids);
    }

    // ---- favourite articles, and specials when special is true ----

    public static List<Long> getFavoriteList(boolean special) {
        return loadIds(special ? SPECIAL_IDS : ARTICLE_IDS);
    }

    public static void saveFavoriteList(List<Long> ids, boolean special) {
        saveIds(special ? SPECIAL_IDS : ARTICLE_IDS, ids);
    }

    public static List<Long> getFavoriteIds(boolean special) {
        return getFavoriteList(special);
    }

    public static void saveFavoriteIds(List<Long> ids, boolean special) {
        saveFavoriteList(ids, special);
    }

    public static List<Long> loadFavoriteIds(boolean special) {
        return getFavoriteList(special);
    }

    public static void saveCollectIds(List<Long> ids, boolean special) {
        saveFavoriteList(ids, special);
    }

    public static void saveSpecialIds(List<Long> ids, boolean special) {
        saveFavoriteList(ids, special);
    }

    public static List<Long> getFavoriteIds() {
        return getFavoriteList(false);
    }

    public static List<Long> loadFavoriteIds() {
        return getFavoriteList(false);
    }

    public static List<Long> getFavoriteArticleIds() {
        return getFavoriteList(false);
    }

    public static void saveFavoriteIds(List<Long> ids) {
        saveFavoriteList(ids, false);
    }

    public static void saveFavoriteArticleIds(List<Long> ids) {
        saveFavoriteList(ids, false);
    }

    public static void saveArticleIdList(List<Long> ids) {
        saveFavoriteList(ids, false);
    }

    public static void saveSpecialIdList(List<Long> ids) {
        saveFavoriteList(ids, true);
    }

    // ---- favourite CMS pages ----

    public static void saveCmsSyveroList(List<?> list) {
        PreferenceUtils.putObject(PREFER, CMS_LIST, list != null ? list : new ArrayList<Object>());
    }

    public static void saveCmsIds(List<?> list) {
        saveCmsSyveroList(list);
    }

    // ---- the home's "must sleep" collection ----

    public static List<String> getCollectionIds() {
        List<String> ids = PreferenceUtils.getObject(PREFER, COLLECTION_IDS, STRING_LIST);
        return ids != null ? ids : new ArrayList<String>();
    }

    public static void saveCollectionIds(List<String> ids) {
        PreferenceUtils.putObject(PREFER, COLLECTION_IDS, ids != null ? ids : new ArrayList<String>());
    }

    public static List<String> get() {
        return getCollectionIds();
    }

    public static void save(List<String> ids) {
        saveCollectionIds(ids);
    }

    // ---- houses in the comparison ----

    /** The houses put to comparison: house id to the time it was put there; empty when none. */
    public static synchronized Map<String, Long> getContrastHouses() {
        Map<String, Long> map = PreferenceUtils.getObject(PREFER, CONTRAST_HOUSES, CONTRAST_MAP);
        return map != null ? map : new LinkedHashMap<String, Long>();
    }

    /** Keeps only the given houses in the comparison; null empties it. */
    public static synchronized void setContrastHouses(List<String> keep) {
        Map<String, Long> map = getContrastHouses();
        if (keep == null) {
            map.clear();
        } else {
            map.keySet().retainAll(keep);
        }
        PreferenceUtils.putObject(PREFER, CONTRAST_HOUSES, map);
    }

    public static synchronized void removeContrastHouse(long houseId) {
        Map<String, Long> map = getContrastHouses();
        if (map.remove(String.valueOf(houseId)) != null) {
            PreferenceUtils.putObject(PREFER, CONTRAST_HOUSES, map);
        }
    }

    // ---- houses picked in the favourites list (memory only) ----

    /** The picked houses by id, in the order picked (the list's unitBrief when it was given, else null). */
    @SuppressWarnings("unchecked")
    public static synchronized <V> Map<Long, V> getSelectedHouses() {
        return (Map<Long, V>) selectedHouses;
    }

    /** Replaces the picked houses; null drops them all. */
    @SuppressWarnings("unchecked")
    public static synchronized void setSelectedHouses(Map<Long, ?> houses) {
        selectedHouses = houses != null ? (Map<Long, Object>) houses : new LinkedHashMap<Long, Object>();
    }

    public static synchronized boolean hasSelectedHouses() {
        return !selectedHouses.isEmpty();
    }

    public static synchronized boolean isSelected(long unitId) {
        return selectedHouses.containsKey(unitId);
    }

    public static boolean canSelect(long unitId) {
        return true;
    }

    public static synchronized void addSelected(long unitId) {
        if (!selectedHouses.containsKey(unitId)) {
            selectedHouses.put(unitId, null);
        }
    }

    public static synchronized void removeSelected(long unitId) {
        selectedHouses.remove(unitId);
    }

    public static synchronized List<Long> getSelectedList() {
        return new ArrayList<>(selectedHouses.keySet());
    }

    public static synchronized boolean hasCache() {
        return cache != null;
    }

    public static synchronized void setCache(List list) {
        cache = list;
    }

    // ---- files kept as text by name (theme and discovery configs) ----

    public static String get(String name) {
        return PreferenceUtils.getString3(LOCAL_FILE_PREFER, name);
    }

    public static void put(String text, String name) {
        PreferenceUtils.putString3(LOCAL_FILE_PREFER, name, text);
    }

    /** Keeps a config version's content under its file: the themes under "MobileThemeFile". */
    public static void save(VersionItem item) {
        if (item == null) {
            return;
        }
        String name = item.id == VersionItem.EnumVersionType.ThemeNew.getValue() ? "MobileThemeFile" : "MobileVersionFile" + item.id;
        put(item.con, name);
    }

    /** Whether the merchant config lets the house location use Google maps (abroad). */
    public static boolean isGoogleMapEnabled() {
        ConfigContent config = getConfig();
        return config != null && config.googleMapEnable;
    }

    // ---- start advertising and flags ----

    /** Where the start screen and SplashCoverPreloadTask read the splash advertising. */
    public static void saveStartAdvertising(Object advertising) {
        PrefUtils.putObject("splash_new_cover_url_type_tag", "splash_new_cover_key_tag_v85", advertising);
    }

    public static void setStartPictureAdvertising(Object advertising) {
        saveStartAdvertising(advertising);
    }

    public static void setFootMarkEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(PREFER, FOOT_MARK_ENABLED, enabled);
    }

    public static void setHistoryChanged(boolean changed) {
        PreferenceUtils.putBoolean(PREFER, HISTORY_CHANGED, changed);
    }

    public static void setHistoryRecorded(boolean recorded) {
        setHistoryChanged(recorded);
    }

    // ---- forgetting ----

    /** On logout: forgets the user and the favourites. */
    public static synchronized void clear() {
        saveConfig(EnumConfigType.UserInfoCache, null);
        saveConfig(EnumConfigType.UserSummary, null);
        PreferenceUtils.clearPreference(PREFER);
        selectedHouses = new LinkedHashMap<>();
        cache = null;
    }

    public static void clear(Context context) {
        clear();
    }

    public static void reset() {
        clear();
    }

    public static void clearUserInfo() {
        clear();
    }

    /** Clearing the cache in the settings: forgets the kept configs (home page, upgrade), not the user. */
    public static void clearConfig() {
        PreferenceUtils.clearPreference("common_config");
    }
}
