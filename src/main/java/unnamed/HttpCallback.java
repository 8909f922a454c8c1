package unnamed;

import android.app.Activity;

import com.syvero.libs.base.m.model.IRequest;

import app.netcallback.BaseRequestCallback;
import app.presenter.UiThreadHost;

/**
 * A request callback: the reply's content comes to onSuccess, failures to onFailure. Given a
 * screen, replies come on its UI thread (and not after it is finishing); with none, on the
 * thread that got them.
 */
public class HttpCallback<T> extends BaseRequestCallback<T> {

    public HttpCallback() {
        super(null);
    }

    public HttpCallback(Object screen) {
        super(hostOf(screen));
    }

    private static UiThreadHost hostOf(Object screen) {
        if (screen instanceof UiThreadHost) {
            return (UiThreadHost) screen;
        }
        if (screen instanceof Activity) {
            final Activity activity = (Activity) screen;
            return new UiThreadHost() {
                @Override
                public void runOnUiThread(Runnable runnable) {
                    if (!activity.isFinishing()) {
                        activity.runOnUiThread(runnable);
                    }
                }
            };
        }
        return null;
    }

    @Override
    public void onReceive(IRequest request, T result) {
        super.onReceive(request, result);
        onSuccess(request, result);
    }

    protected void onSuccess(IRequest request, T result) {
    }
}
