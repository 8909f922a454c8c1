package com.syvero.base.net;

/**
 * Callbacks of a TJ API call.
 */
public class TJListener {

    /** Told of a failed call. */
    public interface APIErrorListener {
        void onFailure(TJAPIError error);
    }

    /** Told of a call's result or failure, with the tag the call was sent with. */
    public interface APIListenerWithTag {
        void onSuccess(Object result, Object tag);

        void onFailure(TJAPIError error, Object tag);
    }
}
