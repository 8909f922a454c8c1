package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.IRequest;

import app.netcallback.MainThreadCallback;
import app.presenter.UiThreadHost;

/**
 * A request callback for a page: every hook runs on the UI thread of the page passed in (an
 * activity, or any UiThreadHost). onRequestStart when the request starts; on success
 * onNetSuccess, which by default hands on to onSuccess(request, result); on failure onNetError,
 * which by default hands on to onError.
 */
public class TJResponseCallback<T> extends MainThreadCallback<T> {

    public TJResponseCallback(Object owner) {
        super(hostOf(owner));
    }

    private static UiThreadHost hostOf(final Object owner) {
        if (owner instanceof UiThreadHost) {
            return (UiThreadHost) owner;
        }
        if (owner instanceof Activity) {
            return new UiThreadHost() {
                @Override
                public void runOnUiThread(Runnable runnable) {
                    ((Activity) owner).runOnUiThread(runnable);
                }
            };
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        return new UiThreadHost() {
            @Override
            public void runOnUiThread(Runnable runnable) {
                handler.post(runnable);
            }
        };
    }

    @Override
    public void onStart2(IRequest request) {
        onRequestStart(request);
    }

    @Override
    public void onSuccessResult(IRequest request, T result) {
        onNetSuccess(request, result);
    }

    @Override
    public void onFinished(IRequest request, IHttpResponse<T> response) {
        onNetError(request, response);
    }

    public void onRequestStart(IRequest request) {
    }

    public void onNetSuccess(IRequest request, T result) {
        onSuccess(request, result);
    }

    public void onSuccess(IRequest request, T result) {
    }

    public void onNetError(IRequest request, IHttpResponse<T> response) {
        onError(request, response);
    }

    public void onError(IRequest request, IHttpResponse<T> response) {
    }
}
