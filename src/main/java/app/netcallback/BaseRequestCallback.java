/*
 * Base class for request callbacks. It blocks delivery of a success after cancellation or once a
 * presenter host's context is destroyed, and otherwise passes the response model to onReceive.
 * onSuccess checks the cancelled flag, and the destroyed state when the host is a PresenterHost,
 * and throws CallbackDestroyedException if either applies; otherwise it runs
 * ResponseErrorHandler.resolveErrorCode and then dispatchSuccess. dispatchSuccess calls onReceive
 * directly when there is no host, or posts it through host.runOnUiThread. Each method first checks
 * the static $flashChange hook; if it is set, the call is forwarded to it and the method's own
 * body is skipped. onStart, onReceive and onFailure have no body beyond that check, so subclasses
 * give them behaviour.
 */
package app.netcallback;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.engine.ResponseErrorHandler;
import com.syvero.libs.engine.exception.CallbackDestroyedException;

import app.presenter.PresenterHost;
import app.presenter.UiThreadHost;

/**
 * 回调基类
 *
 */
public abstract class BaseRequestCallback<T> implements RequestCallback<T> {

    /**
     * A static hook shared by all instances. While it is non-null, every method forwards to it
     * instead of running its own body. It is volatile, so a hook set on one thread is visible to
     * the others.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1857647058173772309L;
    /**
     * The target used to post onReceive onto the UI thread. Null means onReceive runs on the
     * thread that called dispatchSuccess. cancel sets it back to null.
     */
    public UiThreadHost host;
    /**
     * Set only by cancel and never reset. onSuccess reads it to refuse delivery.
     */
    private boolean cancelled;

    public BaseRequestCallback(UiThreadHost host) {
        this.host = host;
    }

    @Override
    public void onStart(IRequest request) {
        // The volatile field is read once into a local, so the null check and the dispatch use the
        // same hook even if the field changes in between.
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.BaseRequestCallback.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;)V", this, request);
            return;
        }
    }

    @Override
    public void onSuccess(final IRequest request, final IHttpResponse<T> result) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.BaseRequestCallback.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/base/m/model/IHttpResponse;)V", this, request, result);
            return;
        }
        // A host that is only a UiThreadHost skips the destroyed check. Throwing instead of
        // returning sends the refusal back to whoever called onSuccess.
        if (cancelled || (host instanceof PresenterHost && ((PresenterHost) host).isContextDestroyed())) {
            throw new CallbackDestroyedException("context holder has destroyed.");
        }
        // The response goes through the library's error-code resolution before anything is
        // delivered.
        ResponseErrorHandler.resolveErrorCode(result);
        dispatchSuccess(request, result);
    }

    /**
     * 处理成功结果
     *
     * @param request 请求实体
     * @param result  响应实体
     */
    public void dispatchSuccess(final IRequest request, final IHttpResponse<T> result) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.BaseRequestCallback.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("d.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/base/m/model/IHttpResponse;)V", this, request, result);
            return;
        }
        // With no host, onReceive runs synchronously on the current thread. After cancel the host
        // is also null, but onSuccess has already thrown, because cancelled is true.
        if (this.host == null) {
            onReceive(request, result.getRespModel());
        } else {
            // The anonymous Runnable carries its own static hook field, which is separate from the
            // outer class's hook.
            host.runOnUiThread(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5475796615703801269L;

                @Override
                public void run() {
                    // This reads the Runnable's own static hook, not
                    // BaseRequestCallback.$flashChange.
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("run.()V", this);
                        return;
                    }
                    // result.getRespModel() is read when the Runnable runs on the UI thread, not
                    // when it is posted.
                    onReceive(request, result.getRespModel());
                }
            });
        }
    }

    @Override
    public void cancel() {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.BaseRequestCallback.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        // The flag is set before the host is cleared, so a later onSuccess throws rather than
        // falling through to inline delivery.
        this.cancelled = true;
        this.host = null;
    }

    /**
     * 判断请求是否被取消
     *
     * @return 是否被取消
     */
    public boolean isCancelled() {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.BaseRequestCallback.$flashChange;
        if ($flashChange != null) {
            // The hook returns an Object. It is unboxed here, so a null return would throw
            // NullPointerException.
            return (Boolean) $flashChange._access$dispatch("b.()Z", this);
        }
        return cancelled;
    }

    /**
     * 处理结果返回
     *
     * @param request 请求实体
     * @param result  响应实体
     */
    public void onReceive(IRequest request, T result) {
        // The default does nothing after the hook check. Subclasses override it to consume the
        // response model.
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.BaseRequestCallback.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Ljava/lang/Object;)V", this, request, result);
            return;
        }
    }


    @Override
    public void onFailure(IRequest request, IHttpResponse<T> result) {
        // By default failures are ignored here. Subclasses override this to react to them.
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.BaseRequestCallback.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/base/m/model/IHttpResponse;)V", this, request, result);
            return;
        }
    }

}
