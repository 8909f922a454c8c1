package unnamed;

import android.content.Context;

import com.syvero.base.net.NetCallback;

import java.util.List;

import app.promotion.net.PromotionApi;

/** The current prices of several houses for a stay, as the home modules ask for them (see {@link PromotionApi#getUnitsPrice}). */
public class UnitPriceRequest {

    public static void request(Context context, List<Long> unitIds, String checkInDate, String checkOutDate, NetCallback callback) {
        PromotionApi.getUnitsPrice(context, unitIds, checkInDate, checkOutDate, callback);
    }

    public static void requestPrices(Context context, List<Long> unitIds, String checkInDate, String checkOutDate, NetCallback callback) {
        request(context, unitIds, checkInDate, checkOutDate, callback);
    }

    public static void requestUnitPrices(Context context, List<Long> unitIds, String checkInDate, String checkOutDate, NetCallback callback) {
        request(context, unitIds, checkInDate, checkOutDate, callback);
    }
}
