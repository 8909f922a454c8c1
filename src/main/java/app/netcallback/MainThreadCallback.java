package app.netcallback;

import app.presenter.PresenterHost;
import app.presenter.UiThreadHost;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.IHttpResponse;

/**
 * Callback that hops every delivery onto the host's UI thread; the hooks onStart2 and onFinished
 * run there and do nothing unless overridden.
 */
public class MainThreadCallback<TR> extends BaseRequestCallback<TR> {


    public MainThreadCallback(UiThreadHost host) {
        super(host);
    }

    @Override
    public void onStart(final IRequest request) {

        if (host != null && !isCancelled()) {
            host.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    onStart2(request);
                }
            });
        }
    }

    @Override
    public void onFailure(final IRequest request, final IHttpResponse<TR> response) {


        // Failures are dropped when the host is gone, the callback is cancelled, or a presenter
        // host's context is already destroyed.
        if (host != null && !isCancelled()) {
            if (host instanceof PresenterHost) {
                final PresenterHost presenterHost = (PresenterHost) host;
                if (presenterHost.isContextDestroyed()) {
                    return;
                }
            }
            host.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    onFinished(request, response);
                }
            });
        }
    }

    @Override
    public void dispatchSuccess(IRequest request, final IHttpResponse<TR> response) {


        // With no host, success is delivered through notifySuccess, which itself needs a host, so
        // nothing reaches deliverSuccess.
        if (!isCancelled()) {
            if (host != null) {
                // Both success and success_empty count as success; any status other than these and
                // error_engine is routed to onFailure.
                if (response.getStatus() == NetEnumPageStatus.success
                        || response.getStatus() == NetEnumPageStatus.success_empty) {
                    notifySuccess(request, response);
                } else if (response.getStatus() == NetEnumPageStatus.error_engine) {
                    notifyEngineError(request, response);
                } else {
                    onFailure(request, response);
                }
            } else {
                notifySuccess(request, response);
            }
        }
    }

    public void notifySuccess(final IRequest request, final IHttpResponse<TR> response) {

        if (host != null && !isCancelled()) {
            // isCancelled is checked again only here, before posting; a cancel between posting and
            // running does not stop deliverSuccess.
            host.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    deliverSuccess(request, response);
                }
            });
        }
    }

    public void deliverSuccess(IRequest request, IHttpResponse<TR> response) {


        // Only the response model is passed on, so headers and stream are not seen by
        // onSuccessResult.
        onSuccessResult(request, response.getRespModel());
    }

    public void notifyEngineError(final IRequest request, final IHttpResponse<TR> response) {

        if (host != null && !isCancelled()) {
            host.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    deliverEngineError(request, response);
                }
            });
        }
    }

    public void deliverEngineError(IRequest request, IHttpResponse<TR> engineErrorResp) {


        // Engine errors end in onFinished like ordinary failures, just without the
        // destroyed-context check.
        onFinished(request, engineErrorResp);
    }

    public void onFinished(IRequest request, IHttpResponse<TR> response) {

    }

    public void onSuccessResult(IRequest request, TR result) {
        onReceive(request, result);
    }


    public void onStart2(IRequest request) {

    }

}
