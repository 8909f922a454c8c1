/*
 * Fans the steps of each request out to every registered listener, in the order the listeners were
 * added, one method per step. Package code calls the perform methods as a request moves on. Each
 * one wraps its arguments in an Event lambda and hands it to dispatch, which calls that step on
 * every listener and swallows anything a listener throws. The listener list is shared across
 * threads and may grow while events are being dispatched.
 */
package ctrip.android.httpv2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the registered listeners about each step of a request; a listener that throws does not stop the others. */
public class CTHTTPEventManager {

    /** The steps of a request; every method has an empty default. */
    public interface CTHTTPEventListener {
        default void onRequestStart(CTHTTPRequest request) {
        }

        default void onRequestStartExecute(CTHTTPRequest request) {
        }

        default void onRequestSerialize(CTHTTPClient.RequestDetail requestDetail) {
        }

        default void onRequestError(CTHTTPClient.RequestDetail requestDetail, Throwable e) {
        }

        default void onRequestSuccess(CTHTTPClient.RequestDetail requestDetail, boolean isSuccess, int statusCode,
                                      String statusMessage, byte[] bodyData) {
        }

        default void onResponseDeserializeEnd(CTHTTPClient.RequestDetail requestDetail, Object responseBean,
                                              CTSOAReponseBean responseStatus) {
        }

        default void onSOAAckFail(CTHTTPClient.RequestDetail requestDetail, CTSOAReponseBean responseStatus) {
        }

        default void onCacheFetched(CTHTTPClient.RequestDetail requestDetail, CTHTTPClient.CacheResponse cacheResponse) {
        }

        default void onRequestFinish(CTHTTPClient.RequestDetail requestDetail, boolean isSuccess, int statusCode,
                                     CTHTTPResponse response, CTHTTPError error, Map<String, String> extInfo) {
        }
    }

    /**
     * One step bound to its arguments, so dispatch can run the same loop and catch for every kind
     * of event.
     */
    private interface Event {
        void send(CTHTTPEventListener l);
    }

    /**
     * Copy-on-write, so each dispatch iterates a snapshot: a listener added meanwhile neither
     * breaks the loop nor gets that event, and no lock is needed.
     */
    private final List<CTHTTPEventListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Null is ignored, and a listener equal to one already added is not added again, so it is not
     * told of one step twice.
     */
    public void addCTHTTPEventListener(CTHTTPEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Catching Throwable, errors included, keeps the remaining listeners running and keeps a
     * listener's failure out of the request's own path.
     */
    private void dispatch(Event event) {
        for (CTHTTPEventListener l : listeners) {
            try {
                event.send(l);
            } catch (Throwable ignored) {
                // one listener's fault is not the request's
            }
        }
    }

    void performRequestStart(final CTHTTPRequest request) {
        dispatch(l -> l.onRequestStart(request));
    }

    void performRequestStartExecute(final CTHTTPRequest request) {
        dispatch(l -> l.onRequestStartExecute(request));
    }

    void performRequestSerialize(final CTHTTPClient.RequestDetail d) {
        dispatch(l -> l.onRequestSerialize(d));
    }

    void performRequestError(final CTHTTPClient.RequestDetail d, final Throwable e) {
        dispatch(l -> l.onRequestError(d, e));
    }

    void performRequestSuccess(final CTHTTPClient.RequestDetail d, final boolean isSuccess, final int statusCode,
                               final String statusMessage, final byte[] bodyData) {
        dispatch(l -> l.onRequestSuccess(d, isSuccess, statusCode, statusMessage, bodyData));
    }

    void performResponseDeserializeEnd(final CTHTTPClient.RequestDetail d, final Object responseBean, final CTSOAReponseBean status) {
        dispatch(l -> l.onResponseDeserializeEnd(d, responseBean, status));
    }

    void performSOAAckFail(final CTHTTPClient.RequestDetail d, final CTSOAReponseBean status) {
        dispatch(l -> l.onSOAAckFail(d, status));
    }

    void performCacheFetched(final CTHTTPClient.RequestDetail d, final CTHTTPClient.CacheResponse cacheResponse) {
        dispatch(l -> l.onCacheFetched(d, cacheResponse));
    }

    /**
     * All arguments reach each listener as given; nothing here checks that a response or an error
     * is present.
     */
    void performRequestFinish(final CTHTTPClient.RequestDetail d, final boolean isSuccess, final int statusCode,
                              final CTHTTPResponse response, final CTHTTPError error, final Map<String, String> extInfo) {
        dispatch(l -> l.onRequestFinish(d, isSuccess, statusCode, response, error, extInfo));
    }
}
