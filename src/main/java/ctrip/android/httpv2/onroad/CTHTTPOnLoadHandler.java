package ctrip.android.httpv2.onroad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.cache.CacheKeyProvider;

/**
 * Requests "on the road": while a request that allows it (enableRoad) is on its way, an equal request (same cache
 * key) is not sent again but waits for the first one's answer.
 */
public class CTHTTPOnLoadHandler {

    public static class OnLoadData {
        public final CTHTTPClient.RequestDetail requestDetail;
        public final CTHTTPCallback callback;

        OnLoadData(CTHTTPClient.RequestDetail requestDetail, CTHTTPCallback callback) {
            this.requestDetail = requestDetail;
            this.callback = callback;
        }
    }

    private final Map<String, List<OnLoadData>> onLoad = new HashMap<>();

    private static String keyOf(CTHTTPClient.RequestDetail d) {
        String configKey = d.cacheConfig == null ? null : d.cacheConfig.cacheKey;
        if ((configKey == null || configKey.isEmpty()) && d.bodyBytes == null) {
            return null;
        }
        return CacheKeyProvider.cacheKeyWrap(configKey, d);
    }

    /**
     * True when an equal request is already on its way (this one now waits for it); false when this request is to
     * be sent (it is then the one the others wait for).
     */
    public synchronized boolean requestOnLoad(CTHTTPClient.RequestDetail d, CTHTTPCallback callback) {
        if (d == null || !Boolean.TRUE.equals(d.enableRoad)) {
            return false;
        }
        String key = keyOf(d);
        if (key == null) {
            return false;
        }
        List<OnLoadData> list = onLoad.get(key);
        if (list == null) {
            list = new ArrayList<>();
            list.add(new OnLoadData(d, callback));
            onLoad.put(key, list);
            return false;
        }
        list.add(new OnLoadData(d, callback));
        return true;
    }

    /** The requests waiting on this one's key (the request itself among them); they are no longer on the road. */
    public synchronized List<OnLoadData> getOnLoadCallbacks(CTHTTPClient.RequestDetail d) {
        if (d == null || !Boolean.TRUE.equals(d.enableRoad)) {
            return null;
        }
        String key = keyOf(d);
        return key == null ? null : onLoad.remove(key);
    }

    public synchronized boolean isOnLoad(String key) {
        return key != null && onLoad.containsKey(key);
    }

    public synchronized void cancelOnLoad(String requestTag) {
        if (requestTag == null) {
            return;
        }
        Iterator<Map.Entry<String, List<OnLoadData>>> it = onLoad.entrySet().iterator();
        while (it.hasNext()) {
            List<OnLoadData> list = it.next().getValue();
            list.removeIf(data -> requestTag.equals(data.requestDetail.requestTag));
            if (list.isEmpty()) {
                it.remove();
            }
        }
    }
}
