package unnamed;

import com.android.volley.Response;
import com.syvero.hotel.common.net.ItemListCallback;

import java.util.List;

/**
 * Success side of a hotel request, in the forms its callers override. The parsed content runs
 * through onSuccessResponse, onParsedResponse and onResponse; a list content goes on to onResponse(List) and
 * onSuccess(List); anything else (a Void payload included) ends in onSuccess(Class).
 */
public abstract class ResponseListener<T> extends ItemListCallback<T> {

    public ResponseListener(boolean showLoading) {
        super(showLoading);
    }

    @Override
    protected void onSuccess(T body) {
        onSuccessResponse(body);
    }

    @SuppressWarnings("unchecked")
    public void onSuccessResponse(Object response) {
        onParsedResponse((T) response);
    }

    protected void onParsedResponse(T response) {
        onResponse(response);
    }

    @SuppressWarnings("unchecked")
    protected void onResponse(T response) {
        if (response instanceof List) {
            onResponse((List<T>) response);
        } else {
            onSuccess((Class<T>) null);
        }
    }

    protected void onResponse(List<T> list) {
        onSuccess(list);
    }

    protected void onSuccess(List<T> list) {
        onSuccess((Class<T>) null);
    }

    /** A plain success listener for requests built by hand. */
    public interface SuccessListener<T> extends Response.Listener<T> {
    }

    /** The failure listener paired with a SuccessListener. */
    public interface ErrorListener extends Response.ErrorListener {
    }
}
