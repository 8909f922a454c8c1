package cache;

import com.syvero.hotel.business.product.model.PopupsContent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The popups shown in this run of the app, by where they were shown (such as "FROM_HOME") and the
 * house they were about. Kept in memory only, so a new start shows them again.
 */
public class PopupSessionCache {
    private static final PopupSessionCache INSTANCE = new PopupSessionCache();

    private final Map<String, Map<Long, PopupsContent.PopupDetailVo>> shown = new LinkedHashMap<>();

    public static PopupSessionCache getInstance() {
        return INSTANCE;
    }

    /** The business points of the popups shown so far, for the server to leave out. */
    public synchronized List<String> getKeys() {
        List<String> keys = new ArrayList<>();
        for (Map<Long, PopupsContent.PopupDetailVo> byHouse : shown.values()) {
            for (PopupsContent.PopupDetailVo vo : byHouse.values()) {
                if (vo != null && vo.businessPoint != null && !keys.contains(vo.businessPoint)) {
                    keys.add(vo.businessPoint);
                }
            }
        }
        return keys;
    }

    /** Whether a popup may show from this place: houseId -1 asks for any house, else for that house. */
    public synchronized boolean canShow(String from, long houseId) {
        Map<Long, PopupsContent.PopupDetailVo> byHouse = shown.get(from);
        if (byHouse == null || byHouse.isEmpty()) {
            return true;
        }
        return houseId != -1L && !byHouse.containsKey(houseId);
    }

    /** Whether a popup was shown from this place for this house. */
    public synchronized boolean isShown(String from, long houseId) {
        Map<Long, PopupsContent.PopupDetailVo> byHouse = shown.get(from);
        return byHouse != null && byHouse.containsKey(houseId);
    }

    public synchronized void put(String from, long houseId, PopupsContent.PopupDetailVo popup) {
        Map<Long, PopupsContent.PopupDetailVo> byHouse = shown.get(from);
        if (byHouse == null) {
            byHouse = new LinkedHashMap<>();
            shown.put(from, byHouse);
        }
        byHouse.put(houseId, popup);
    }
}
