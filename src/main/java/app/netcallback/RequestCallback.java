/*
 * Callbacks a request engine calls on start, success and failure, plus cancel to detach the
 * callback.
 */
package app.netcallback;

import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.IHttpResponse;

public interface RequestCallback<T> {

    void onStart(IRequest request);


    void onFailure(IRequest request, IHttpResponse<T> result);


    void onSuccess(IRequest request, IHttpResponse<T> result);


    void cancel();
}
