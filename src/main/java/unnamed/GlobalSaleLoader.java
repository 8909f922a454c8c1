package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvero.base.net.TJAPIError;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;

import java.lang.reflect.Type;

/**
 * Sends the sale screens' requests (global sale, today's sale, themes, reminders): the reply's content goes to
 * the callback, a failure as the kind of error it was. Requests are queued under the caller's tag so that the
 * screen can cancel them when it goes away.
 */
public class GlobalSaleLoader {

    /** Why a sale request gave nothing to show. */
    public enum LoadErrorType {
        /** No reply (no connection, time-out). */
        NETWORK,
        /** The server answered with an error code. */
        SERVER,
        /** The reply held no content. */
        NO_DATA
    }

    public interface Callback<T> {
        void onLoaded(T content);

        void onError(LoadErrorType type);
    }

    public static <T> void load(AbsSyveRoRequestParams params, Type responseType, Object tag, final Callback<T> callback) {
        SyveRoRequestConfig<T> request = new SyveRoRequestConfig<>(params.getEnumType(), responseType,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T content) {
                        if (content == null) {
                            callback.onError(LoadErrorType.NO_DATA);
                        } else {
                            callback.onLoaded(content);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error instanceof TJAPIError ? LoadErrorType.SERVER : LoadErrorType.NETWORK);
            }
        });
        request.send(params.toString());
        NetRequestCanceller.addRequest(request, tag);
    }

    public static void cancel(Object tag) {
        NetRequestCanceller.cancelAll(tag);
    }
}
