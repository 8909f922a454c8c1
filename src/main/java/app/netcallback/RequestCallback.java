package app.netcallback;

import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.libs.base.m.model.IHttpResponse;

/**
 * Lifecycle of one HTTP request: start, then success or failure, with cancel able to stop
 * delivery.
 */
public interface RequestCallback<T> {

    void onStart(IHttpRequest request);


    void onFailure(IHttpRequest request, IHttpResponse<T> result);


    void onSuccess(IHttpRequest request, IHttpResponse<T> result);


    void cancel();
}
