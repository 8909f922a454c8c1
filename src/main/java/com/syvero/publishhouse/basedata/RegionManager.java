/*
 * Holds a list of PMSRegion loaded from preferences or, when no versioned copy is stored, from a
 * JSON asset bundled with the app, and answers child-region lookups by id. refresh and load both
 * go through loadInternal to the singleton's loadRegions, which serves the in-memory list first.
 * Parsed lists are stored on the static instance and reported through an optional RegionCallback.
 * Reading the asset also writes its raw text to preferences, so later loads find it there. Each
 * method other than the constructor forwards to the static $flashChange hook when it is set.
 */
package com.syvero.publishhouse.basedata;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.engine.dao.model.RegionContent;

import app.cache2.PreferenceCache;
import logging.Logger;
import app.utils.AndroidUtils2;
import app.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

public class RegionManager {
    public static transient volatile FlashChange $flashChange;
    private static final String LOG_TAG;
    private static String storeGroup;
    private static String regionsKey;
    private static String timeKey;
    /**
     * Read from the stored time entry each time an instance is built, defaulting to 0.
     */
    private static long lastUpdateTime;
    public static final long serialVersionUID = -5954625160645461695L;
    private static RegionManager instance;
    /**
     * Null until parseRegions succeeds; once set, loadRegions answers from it.
     */
    private List<PMSRegion> regions;

    public interface RegionCallback {
        void onRegionsLoaded(RegionManager manager);
    }

    static {
        LOG_TAG = "b";
        storeGroup = "post_house_region";
        regionsKey = "regions";
        timeKey = "time";
        // The singleton is built when the class loads, so getInstance normally finds it already
        // set.
        instance = new RegionManager();
    }

    private RegionManager() {
        lastUpdateTime = PreferenceCache.getNamed(storeGroup).getLong(timeKey, 0L);
    }

    public static RegionManager getInstance() {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            return (RegionManager) incrementalChange._access$dispatch("a.()Lcom/syvero/publishhouse/basedata/b;");
        }
        // Double-checked creation under the class lock, so at most one instance is made if
        // instance is ever null.
        if (instance == null) {
            synchronized (RegionManager.class) {
                if (instance == null) {
                    instance = new RegionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads without a callback, filling the region list without notifying anyone.
     */
    public static void refresh() {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("b.()V");
        } else {
            loadInternal(null);
        }
    }

    public static void load(RegionCallback callback) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("a.(Lcom/syvero/publishhouse/basedata/b$a;)V", callback);
        } else {
            loadInternal(callback);
        }
    }

    /**
     * Answers from memory, else from the stored JSON, else from the asset; the callback is
     * optional in every branch.
     */
    public void loadRegions(RegionCallback callback) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("b.(Lcom/syvero/publishhouse/basedata/b$a;)V", this, callback);
            return;
        }
        if (this.regions != null) {
            Logger.debug(LOG_TAG, "Return Cached Data ");
            if (callback != null) {
                callback.onRegionsLoaded(instance);
                return;
            }
            return;
        }
        String cachedRegions = PreferenceCache.getNamed(storeGroup).getString(regionsKey);
        // Fall back to the bundled asset when nothing usable is stored
        if (StringUtils2.isEmpty(parseRegions(callback, cachedRegions))) {
            // The fallback depends on the returned version, not on whether regions were set, so a
            // stored copy that parses but has no version also loads the asset.
            fetchRegionsFromAssets(callback);
        }
    }

    private static void loadInternal(RegionCallback callback) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("c.(Lcom/syvero/publishhouse/basedata/b$a;)V", callback);
        } else {
            getInstance().loadRegions(callback);
        }
    }

    /**
     * Returns the asset's version, or null when reading fails; on failure no callback is made and
     * nothing is stored.
     */
    private String fetchRegionsFromAssets(RegionCallback callback) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch("d.(Lcom/syvero/publishhouse/basedata/b$a;)Ljava/lang/String;", this, callback);
        }
        try {
            InputStream inputCity = AndroidUtils2.getAppContext().getAssets().open("house/publish/regionfull.json");
            ByteArrayOutputStream dataBase = new ByteArrayOutputStream();
            // Copies the asset in 1024-byte chunks until read returns -1.
            byte[] buf = new byte[1024];
            while (true) {
                int len = inputCity.read(buf);
                if (len != -1) {
                    dataBase.write(buf, 0, len);
                    dataBase.flush();
                } else {
                    IoUtils.close(inputCity);
                    IoUtils.close(dataBase);
                    // Converts the bytes with the platform's default charset.
                    String regionStr = dataBase.toString();
                    String cur_version = parseRegions(callback, regionStr);
                    // The raw text is stored even when parsing it failed.
                    PreferenceCache.getNamed(storeGroup).putString(regionsKey, regionStr);
                    return cur_version;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the parsed version, or null for empty text or a parse error, in which case regions
     * and callback are left untouched.
     */
    @Nullable
    private String parseRegions(RegionCallback callback, String regionString) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch("a.(Lcom/syvero/publishhouse/basedata/b$a;Ljava/lang/String;)Ljava/lang/String;", this, callback, regionString);
        }
        if (StringUtils2.isNotEmpty(regionString)) {
            try {
                RegionContent regionContent = new Gson().fromJson(regionString, RegionContent.class);
                // Assigns to the static instance, not this object, and before the callback so the
                // callback sees the new list.
                instance.regions = regionContent.getBcRegionVo();
                if (callback != null) {
                    callback.onRegionsLoaded(instance);
                }
                return regionContent.getCurVersion();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Scans only the top-level regions and returns the children of the first one whose id equals
     * regionId, or null if none matches.
     */
    public List<PMSRegion> getChildRegions(int regionId) {
        FlashChange incrementalChange = $flashChange;
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch("a.(I)Ljava/util/List;", this, new Integer(regionId));
        }
        // Iterates this.regions directly, so regions must have been loaded before this is called.
        for (PMSRegion region : this.regions) {
            if (region != null && region.id != null && region.id.intValue() == regionId) {
                return region.children;
            }
        }
        return null;
    }
}
