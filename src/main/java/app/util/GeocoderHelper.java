package app.util;

import com.syvero.hotel.model.GeocoderModel;
import com.syvero.project.modle.AppInsntance;

/**
 * Keeps the last reverse-geocoding result as the app's local city and address.
 */
public class GeocoderHelper {

    /** A null model is ignored, so the last known location stays. */
    public static void save(GeocoderModel model) {
        if (model == null) {
            return;
        }
        AppInsntance.getInstance().setLocalCityID(model.cityId);
        AppInsntance.getInstance().setLocalCityNae(model.cityName);
        AppInsntance.getInstance().setLocalAddress(model.address);
    }

    public static void saveGeocoderResult(GeocoderModel model) {
        save(model);
    }
}
