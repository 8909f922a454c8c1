/*
 * Keeps the chosen store in the static field currentStore and mirrors it in two preference
 * entries, a current one and a last one. saveStore writes the four given fields into the in-memory
 * object and saves it under both entries. clearStore removes only the current entry and blanks the
 * object, so getLastStore keeps returning the saved store until clearLastStore runs. getStore
 * reads the current entry only while currentStore is null.
 */
package app.state;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.utils.PreferenceUtils;

public class StoreCache {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -4656578448931236675L;
    /**
     * Shared by the save, get and clear methods. Once it is non-null, getStore returns it without
     * reading preferences again.
     */
    public static StoreInfo currentStore;

    public static class StoreInfo {
        public static transient volatile FlashChange $flashChange = null;

        public static final long serialVersionUID = 4593076483173048085L;
        public String storeCity;
        public String storeCode;
        public String storeName;
        public String storeSlotE;
        public String storeSlotF;
        public String storeSlotG;
        public String storeTag;

        public StoreInfo() {
        }
    }

    public StoreCache() {
    }

    public static void saveStore(String code, String name, String city, String tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", code, name, city, tag);
            return;
        }
        // The three slot fields keep whatever they held, so values set on them elsewhere are saved
        // together with the new code, name, city and tag.
        if (currentStore == null) {
            currentStore = new StoreInfo();
        }
        currentStore.storeCode = code;
        currentStore.storeName = name;
        currentStore.storeCity = city;
        currentStore.storeTag = tag;
        PreferenceUtils.putObject("pms_cur_store", "store", currentStore);
        PreferenceUtils.putObject("last_pms_cur_store", "last_store", currentStore);
    }

    public static StoreInfo getLastStore() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (StoreInfo) flashChange._access$dispatch("a.()Lgr/a$a;", new Object[0]) : (StoreInfo) PreferenceUtils.getObject("last_pms_cur_store", "last_store", StoreInfo.class);
    }

    public static StoreInfo getStore() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (StoreInfo) flashChange._access$dispatch("b.()Lgr/a$a;", new Object[0]);
        }
        if (currentStore == null) {
            currentStore = (StoreInfo) PreferenceUtils.getObject("pms_cur_store", "store", StoreInfo.class);
        }
        return currentStore;
    }

    public static void clearStore() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", new Object[0]);
            return;
        }
        PreferenceUtils.clearPreference("pms_cur_store");
        // When no store was loaded yet, this creates a fresh StoreInfo with null fields rather
        // than blank strings. From then on getStore returns that object instead of reading
        // preferences.
        if (currentStore == null) {
            currentStore = new StoreInfo();
            return;
        }
        currentStore.storeCode = "";
        currentStore.storeName = "";
        currentStore.storeCity = "";
        currentStore.storeTag = "";
        currentStore.storeSlotE = "";
        currentStore.storeSlotF = "";
        currentStore.storeSlotG = "";
    }

    public static void clearLastStore() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d.()V", new Object[0]);
        } else {
            PreferenceUtils.clearPreference("last_pms_cur_store");
        }
    }
}
