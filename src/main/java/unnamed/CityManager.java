package unnamed;

import android.content.Context;

import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.RichScanHistoryModel;

import java.util.List;

import database.CityDatabaseService;

/** The local city list, the houses the user looked at and the scan history, through the app's local database. */
public class CityManager {
    private static CityManager instance;
    private final CityDatabaseService database;

    private CityManager(Context context) {
        database = CityDatabaseService.getInstance(context);
    }

    public static synchronized CityManager getInstance(Context context) {
        if (instance == null) {
            instance = new CityManager(context);
        }
        return instance;
    }

    /** The city of this id, domestic or overseas; null when none is stored. */
    public CityModel getCity(int cityId) {
        return database.getCityById(cityId);
    }

    /** The city of this id in one region (overseas or not); null when none is stored. */
    public CityModel findCity(int cityId, boolean overseas) {
        return database.queryCity(cityId, overseas);
    }

    /** Records that the user looked at this house now (newest first in the footmarks). */
    public void addVisitedUnit(long unitId) {
        database.addFootMark(unitId, System.currentTimeMillis());
    }

    /** Sets when the user last looked at this house. */
    public void saveVisitTime(long unitId, long time) {
        database.addFootMark(unitId, time);
    }

    /** The scan history, oldest first. */
    public List<RichScanHistoryModel> getAllHistory() {
        return database.getRichScanHistory();
    }

    public void clearHistory() {
        database.clearRichScanHistory();
    }
}
