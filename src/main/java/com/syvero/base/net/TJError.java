/*
 * Holds a failed network call's error code, message and, when available, the raw response and a
 * parsed BaseResponse, so callers handle one exception type. The VolleyError constructor copies
 * fields from a TJAPIError and decodes its body into the caller's Type with the shared Gson from
 * TJNetworkManager. Any other VolleyError leaves every field at its default. getMessage returns
 * errorMessage, so the message reflects whichever constructor ran.
 */
package com.syvero.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class TJError extends Exception {

    /**
     * default code
     */
    public static final int ERROR_CODE_UNDEFINE = -999;

    public NetworkResponse networkResponse;

    public int errorCode;

    public BaseResponse baseResponse;

    public String errorMessage;
    public static final long serialVersionUID = 8913586389280521973L;

    public TJError(Throwable throwable) {
        super(throwable);
        errorCode = ERROR_CODE_UNDEFINE;
        errorMessage = throwable.getMessage();
    }

    public TJError(int errorCode, String errorMessage, BaseResponse baseResponse) {
        this.baseResponse = baseResponse;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public TJError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public TJError(String errorMessage) {

        this.errorMessage = errorMessage;
    }

    public TJError(VolleyError volleyError, Type type) {

        if (volleyError instanceof TJAPIError) {
            TJAPIError tjapiError = (TJAPIError) volleyError;

            errorCode = tjapiError.errorCode;
            errorMessage = tjapiError.errorMessage;
            networkResponse = tjapiError.networkResponse;

            // Parse the error body into a BaseResponse of the given type
            String s = null;
            try {
                if (networkResponse != null) {
                    // parseCharset takes the charset from the Content-Type header and falls back
                    // to UTF-8, so "application/json; charset=ISO-8859-1" decodes the bytes as
                    // Latin-1.
                    s = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (s != null) {
                // Runs only when a body was read; a body that doesn't fit the given type leaves
                // baseResponse null.
                try {
                    baseResponse = TJNetworkManager.getInstence().getJsonHelper().fromJson(s, type);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    public String getMessage() {
        return errorMessage;
    }
}
