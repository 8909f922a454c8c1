package unnamed;

import android.content.Context;

import com.syvero.base.net.NetCallback;

import java.util.List;

import app.promotion.net.PromotionApi;

/**
 * The popup query of {@link PromotionApi#getPopups} (popups for the page condition given as JSON,
 * less the excluded business points) under the names the order form and favourites call.
 */
public class PopupRequester extends PromotionApi {

    public static void requestPopups(Context context, String popupUpJson, List<String> excludeBusinessPoints, NetCallback callback) {
        getPopups(context, popupUpJson, excludeBusinessPoints, callback);
    }

    public static void request(Context context, String popupUpJson, List<String> excludeBusinessPoints, NetCallback callback) {
        getPopups(context, popupUpJson, excludeBusinessPoints, callback);
    }
}
