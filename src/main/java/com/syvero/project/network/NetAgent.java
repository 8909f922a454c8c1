/*
 * Both maps are guarded by the OWNED lock. OWNED maps each owner (the request's context and its
 * callback) to the requests still waiting for a reply. LOADING maps a request to its spinner.
 * request() wraps the caller's callback so the request is dropped and its spinner dismissed before
 * the caller hears of the reply. cancelByTag() and unregist() cancel requests and drop them the
 * same way.
 */
package com.syvero.project.network;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.widget.dialog.LoadingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sends the JSON POSTs that {@link NetAgentBuilder} and the screens' short forms describe, through
 * {@link RequestConfig.Builder}. Each request is kept under its context and its callback until its
 * reply arrives, so {@link #unregist(Object)} can cancel what a closing screen still waits for.
 */
public class NetAgent {

    /**
     * Weak keys let a context or callback that is otherwise unreachable leave the map; when both
     * owners are non-null, one request sits in two lists.
     */
    private static final WeakHashMap<Object, List<Request<?>>> OWNED = new WeakHashMap<>();
    /**
     * Strong keys; an entry leaves only through drop().
     */
    private static final Map<Request<?>, LoadingDialog> LOADING = new HashMap<>();

    public static RequestConfig post(Context context, Object tag, String url, Object params, Type responseType, NetCallback callback) {
        return request(context, tag, url, envelope(params), responseType, callback, null, false);
    }

    /** {@link #post} with the loading spinner over the screen until the reply arrives. */
    public static RequestConfig postWithDialog(Context context, Object tag, String url, Object params, Type responseType, NetCallback callback) {
        return request(context, tag, url, envelope(params), responseType, callback, null, true);
    }

    /** Cancels the requests sent with this tag. */
    public static void cancelByTag(Object tag) {
        // cancelAll only marks the requests with this tag; the scan below then collects every
        // registered request marked cancelled.
        TJNetworkManager.getInstence().cancelAll(tag);
        List<Request<?>> cancelled = new ArrayList<>();
        synchronized (OWNED) {
            for (List<Request<?>> list : OWNED.values()) {
                for (Request<?> request : list) {
                    // A request owned by both a context and a callback is met twice, so contains()
                    // keeps it from being listed twice.
                    if (request.isCanceled() && !cancelled.contains(request)) {
                        cancelled.add(request);
                    }
                }
            }
        }
        // Dropping after the scan keeps the lists from being changed while they are being
        // iterated.
        for (Request<?> request : cancelled) {
            drop(request);
        }
    }

    /** Cancels the requests sent with this context or callback that have no reply yet. */
    public static void unregist(Object owner) {
        List<Request<?>> requests;
        synchronized (OWNED) {
            // Removing the owner's list does not touch the other owner's list; drop() removes the
            // request from there.
            requests = OWNED.remove(owner);
        }
        if (requests != null) {
            for (Request<?> request : requests) {
                request.cancel();
                drop(request);
            }
        }
    }

    /**
     * The body as the request envelope: an object that carries the common fields already (it has a
     * "client" field, as the request-params classes and {@link com.syvero.project.network.modle.ParamRequest}
     * do) or a map with a "parameter" goes as it is; anything else is wrapped as the parameter.
     */
    static Object envelope(Object params) {
        // A map without "parameter" is wrapped whole, and null goes to getRequestParams(null).
        if (params instanceof Map) {
            if (((Map<?, ?>) params).containsKey("parameter")) {
                return params;
            }
        } else if (params != null && hasClientField(params.getClass())) {
            return params;
        }
        return RequestParams.getRequestParams(params);
    }

    /**
     * getField sees only public fields, including inherited public ones.
     */
    private static boolean hasClientField(Class<?> type) {
        try {
            type.getField("client");
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    static RequestConfig request(Context context, Object tag, String url, Object body, Type responseType,
                                 final NetCallback callback, Map<String, String> headers, boolean withLoading) {
        // Null when no spinner can be shown; everything below accepts a null dialog.
        final LoadingDialog loading = withLoading ? showLoading(context) : null;
        final Object[] owners = {context, callback};
        // The one-slot array lets the anonymous callback read the request that is assigned once
        // create() returns.
        final Request<?>[] sent = new Request<?>[1];
        RequestConfig.Builder builder = new RequestConfig.Builder().setUrl(url).setParams(body)
                .setResponseType(responseType).setTag(tag);
        if (headers != null) {
            builder.addHeader(new java.util.HashMap<>(headers));
        }
        RequestConfig config = builder.create(context, new NetCallback() {
            @Override
            public void onNetSuccess(Object content, Object tag) {
                // Finishing first means the spinner is gone and the request no longer owned when
                // the caller's callback runs, even if that callback sends a new request.
                finish(sent[0], loading);
                if (callback != null) {
                    callback.onNetSuccess(content, tag);
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                finish(sent[0], loading);
                if (callback != null) {
                    callback.onNetError(error, tag);
                }
            }
        });
        // No request was made, so nothing is registered and the spinner that was just shown is
        // closed.
        if (config == null) {
            dismiss(loading);
            return null;
        }
        sent[0] = config;
        synchronized (OWNED) {
            if (loading != null) {
                // This entry lets the cancel paths, which know only the request, dismiss its
                // spinner through drop().
                LOADING.put(config, loading);
            }
            for (Object owner : owners) {
                if (owner == null) {
                    continue;
                }
                // For example, with context A and callback B, the request is appended to both
                // OWNED[A] and OWNED[B].
                List<Request<?>> list = OWNED.get(owner);
                if (list == null) {
                    list = new ArrayList<>();
                    OWNED.put(owner, list);
                }
                list.add(config);
            }
        }
        return config;
    }

    private static void finish(Request<?> request, LoadingDialog loading) {
        dismiss(loading);
        drop(request);
    }

    /**
     * Removes the request from every list by identity and removes lists left empty, so owners with
     * nothing pending leave the map; the dialog is dismissed outside the lock.
     */
    private static void drop(Request<?> request) {
        LoadingDialog loading;
        synchronized (OWNED) {
            loading = LOADING.remove(request);
            for (Iterator<List<Request<?>>> lists = OWNED.values().iterator(); lists.hasNext(); ) {
                List<Request<?>> list = lists.next();
                for (Iterator<Request<?>> it = list.iterator(); it.hasNext(); ) {
                    if (it.next() == request) {
                        it.remove();
                    }
                }
                if (list.isEmpty()) {
                    lists.remove();
                }
            }
        }
        dismiss(loading);
    }

    private static LoadingDialog showLoading(Context context) {
        // The spinner is a DialogFragment, so it needs a FragmentActivity that is not finishing
        // and whose state is not yet saved; showing it after the state is saved would throw.
        if (!(context instanceof FragmentActivity)) {
            return null;
        }
        FragmentActivity activity = (FragmentActivity) context;
        if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return null;
        }
        LoadingDialog dialog = LoadingDialog.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "NetAgentLoading");
        return dialog;
    }

    private static void dismiss(LoadingDialog loading) {
        // getFragmentManager() is null when the dialog is not attached, and
        // dismissAllowingStateLoss avoids the exception after the state is saved.
        if (loading != null && loading.getFragmentManager() != null) {
            loading.dismissAllowingStateLoss();
        }
    }
}
