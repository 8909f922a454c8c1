package unnamed;

import com.android.volley.Response;

import java.util.List;

/**
 * Success side of a request, in the two forms its callers use. On the request engine it is an
 * HttpCallback (the reply comes to onSuccess(request, result)). On a Volley request, getListener
 * hands the parsed content on: a list to onResponse(List)/onDataLoaded, an object to
 * onSuccess/onResponse, and no content (a Void reply) to onSuccess(Class)/onClassResponse. The
 * flag given at construction is kept for callers that ask for it.
 */
public class ResponseCallback<T> extends HttpCallback<T> {

    private final boolean showLoading;

    public ResponseCallback() {
        this(false);
    }

    public ResponseCallback(boolean showLoading) {
        super();
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public Response.Listener<Object> getListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                onSuccessResponse(response);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public void onSuccessResponse(Object response) {
        if (response instanceof List) {
            onResponse((List<T>) response);
            onDataLoaded((List<T>) response);
        } else {
            onSuccess((T) response);
            onResponse((T) response);
        }
    }

    /** An object reply; by default hands on to the form that takes only the payload type. */
    protected void onSuccess(T data) {
        onSuccess((Class<T>) null);
        onClassResponse(null);
    }

    /** The hook of callbacks that want no content (a Void payload). */
    protected void onSuccess(Class<T> type) {
    }

    protected void onClassResponse(Class<T> type) {
    }

    protected void onResponse(T response) {
    }

    protected void onResponse(List<T> response) {
    }

    protected void onDataLoaded(List<T> data) {
    }
}
