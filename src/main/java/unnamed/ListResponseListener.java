package unnamed;

import com.android.volley.Response;

import java.util.List;

/**
 * Success side of a request whose reply is a list: the parsed list reaches onSuccess. The flag
 * given at construction tells whether the request shows its loading indicator.
 */
public abstract class ListResponseListener<T> implements Response.Listener<List<T>> {
    private final boolean showLoading;

    public ListResponseListener(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    @Override
    public void onResponse(List<T> response) {
        onSuccess(response);
    }

    protected abstract void onSuccess(List<T> data);
}
