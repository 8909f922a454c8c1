package com.syvero.hotel.common.net;

import android.content.Context;

import com.android.volley.Response;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJBusinessHeader;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;

import java.lang.reflect.Type;

/**
 * A JSON POST to the URL of a hotel request type, with the business headers, whose reply envelope
 * is read as {@code responseType} (errorCode 0 hands its content to the listener). The body is set
 * by {@link #sendToServer} (or {@code send}); {@link NetRequestCanceller#addRequest} queues it.
 *
 * @param <T> type of the reply's content
 */
public class SyveRoRequestConfig<T> extends RequestConfig<T> {
    private Context mContext;

    public SyveRoRequestConfig(EnumRequestType type, Type responseType, Response.Listener<T> listener,
                               Response.ErrorListener errorListener) {
        super(POST, ApiHelper.getFunctionUrl(type), listener, errorListener);
        setResponseType(responseType);
        headers(TJBusinessHeader.getInstance().getBusinessHeader());
    }

    /** The body: {@code params} as JSON of {@code paramType}. */
    public void sendToServer(Object params, Type paramType) {
        send(TJNetworkManager.getJsonHelper().toJson(params, paramType));
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
