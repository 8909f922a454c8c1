package unnamed;

import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.config.StoreHomeInfo;

/** The merchant's current store as the request headers and web pages need it (from {@link AppConfig}'s store home info). */
public class StoreManager {

    /** The store the merchant is signed in to, or null before its home info arrived. */
    public static StoreHomeInfo getInstance() {
        return AppConfig.getStoreHomeInfo();
    }

    /** The current store's ids, or null before its home info arrived. */
    public static StoreInfo getStoreInfo() {
        StoreHomeInfo home = getInstance();
        if (home == null) {
            return null;
        }
        StoreInfo info = new StoreInfo();
        info.storeGuid = home.storeGuid;
        info.groupGuid = home.groupGuid;
        return info;
    }

    public static class StoreInfo {
        public String storeGuid;
        public String groupGuid;
    }
}
