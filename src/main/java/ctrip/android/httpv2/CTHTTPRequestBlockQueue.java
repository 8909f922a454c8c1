/*
 * A process-wide holding queue for requests. While the needBlock flag is on, putIntoBlockQueue
 * parks requests together with their callbacks. swipeBlockQueue later resends them all through
 * CTHTTPClient and drops them from the queue. Requests whose URL is on the built-in whitelist are
 * never held.
 */
package ctrip.android.httpv2;

import android.text.TextUtils;

import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CTHTTPRequestBlockQueue {

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance lazily and once.
     */
    private static class InstanceHolder {
        public final static CTHTTPRequestBlockQueue instance = new CTHTTPRequestBlockQueue();
    }

    public static CTHTTPRequestBlockQueue getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Built anew on each call; a URL matches only if it is exactly equal to an entry.
     */
    private List<String> getDefaultBlockWhiteList() {
        List<String> list = new ArrayList<>();
        list.add("18088/GetAppConfig.json");
        return list;
    }

    private List<RequestBlockItem> requestBlockItems = new CopyOnWriteArrayList<>();
    private boolean needBlock = false;

    public void setNeedBlock(boolean needBlock) {
        this.needBlock = needBlock;
    }

    /**
     * A null request or empty URL just reports the flag. Otherwise a whitelisted URL is never
     * blocked, and any other URL follows the flag.
     */
    public boolean needBlock(CTHTTPRequest request) {

        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            return needBlock;
        }

        List<String> whiteList = getDefaultBlockWhiteList();

        if (whiteList != null && whiteList.size() > 0 && whiteList.contains(request.getUrl())) {
            return false;
        }

        return needBlock;
    }


    /**
     * Does nothing when blocking is off; in that case the caller still has to send the request
     * itself.
     */
    public void putIntoBlockQueue(CTHTTPRequest request, CTHTTPCallback callback) {
        if (needBlock(request)) {
            requestBlockItems.add(new RequestBlockItem(request, callback));
        }
    }

    /**
     * The copy-on-write list lets this loop run while other threads add items; an item added after
     * the loop starts stays queued for the next call.
     */
    public void swipeBlockQueue() {
        List<RequestBlockItem> sentItems = new ArrayList<>(requestBlockItems);
        for (RequestBlockItem item : sentItems) {
            CTHTTPClient.getInstance().sendRequest(item.request, item.callback);
        }
        // RequestBlockItem does not override equals, so this removes only the snapshotted objects
        // by identity.
        requestBlockItems.removeAll(sentItems);
    }

    @ProguardKeep
    public static class RequestBlockItem {
        CTHTTPRequest request;
        CTHTTPCallback callback;

        public RequestBlockItem(CTHTTPRequest pRequest, CTHTTPCallback pCallback) {
            request = pRequest;
            callback = pCallback;
        }
    }
}
