/*
 * Holds four shared static interceptor lists, split between the okhttp3 types and the older
 * com.squareup.okhttp types, and between plain and network interceptors. Each helper first hands
 * its call to $flashChange when that is set. Otherwise it ignores null and edits the list in
 * place. The lists are plain ArrayLists with no locking, and callers such as TrackerCallbacks.stop
 * also remove entries from them directly.
 */
package app.tracker;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public final class InterceptorRegistry {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5292022696913641878L;

    /**
     * okhttp3 interceptors
     */
    public static List<Interceptor> interceptors = new ArrayList<>();

    /**
     * Same role as interceptors, but typed for the older com.squareup.okhttp client package.
     */
    public static List<com.squareup.okhttp.Interceptor> legacyInterceptors = new ArrayList<>();

    public static List<Interceptor> networkInterceptors = new ArrayList<>();

    public static List<com.squareup.okhttp.Interceptor> legacyNetworkInterceptors = new ArrayList<>();

    /**
     * The contains check only guards the call; List.remove drops just the first equal entry, so an
     * interceptor added twice is still listed once after one removal.
     */
    public static void removeInterceptor(Interceptor interceptor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lokhttp3/Interceptor;)V", interceptor);
        } else if (interceptor != null && interceptors.contains(interceptor)) {
            interceptors.remove(interceptor);
        }
    }

    public static void removeLegacyInterceptor(com.squareup.okhttp.Interceptor interceptor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/squareup/okhttp/Interceptor;)V", interceptor);
        } else if (interceptor != null && legacyInterceptors.contains(interceptor)) {
            legacyInterceptors.remove(interceptor);
        }
    }

    /**
     * Duplicates are not checked: adding the same instance twice stores it twice.
     */
    public static void addNetworkInterceptor(Interceptor interceptor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lokhttp3/Interceptor;)V", interceptor);
        } else if (interceptor != null) {
            networkInterceptors.add(interceptor);
        }
    }

    public static void addLegacyNetworkInterceptor(com.squareup.okhttp.Interceptor interceptor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/squareup/okhttp/Interceptor;)V", interceptor);
        } else if (interceptor != null) {
            legacyNetworkInterceptors.add(interceptor);
        }
    }
}
