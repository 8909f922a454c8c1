/*
 * Adds presenter-view feedback to a main-thread request callback. It shows a loading dialog when
 * the request starts, dismisses it when a result is received, and on finish shows a message chosen
 * from the response status. The view is passed to the superclass as its host and is also kept in a
 * separate field. cancel clears that field, so later callbacks skip the dismiss and message work.
 * onFinished runs the superclass step and then handleResponse: an engine error is shown as a
 * dialog or a toast depending on promptType, and any other status shows its resource text as a
 * toast. The super$ methods call straight into the superclass versions, bypassing this class's
 * overrides.
 */
package app.netcallback;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.enumeration.NetEnumTypePrompt;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.IHttpResponse;

import app.presenter.PresenterContract;

public abstract class PresenterRequestCallback<TR> extends MainThreadCallback<TR> {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2111867081987284453L;
    /**
     * Decides whether engine errors appear as a dialog or as a toast. The one-argument constructor
     * sets toast.
     */
    private NetEnumTypePrompt promptType;
    /**
     * Cleared by cancel. onStart2, onReceive and handleResponse check it for null before touching
     * the view.
     */
    private PresenterContract.PresenterViewHost view;
    /**
     * When false, onStart2 shows no loading dialog. Dismissal still happens on receive and finish.
     */
    private boolean showLoading;

    public PresenterRequestCallback(PresenterContract.PresenterViewHost view) {
        // Defaults are toast prompts with the loading dialog shown.
        this(view, NetEnumTypePrompt.toast, true);

    }

    public PresenterRequestCallback(PresenterContract.PresenterViewHost view, NetEnumTypePrompt type, boolean showLoading) {
        // The same view object becomes the superclass host, which is what the inherited host field
        // refers to.
        super(view);
        this.promptType = type;
        this.view = view;
        this.showLoading = showLoading;
    }

    /**
     * 开始请求后的回调
     *
     * @param request 请求实体
     */
    @Override
    public void onStart2(IRequest request) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.PresenterRequestCallback.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Lcom/syvero/libs/base/m/model/IHttpRequest;)V", this, request);
            return;
        }
        super.onStart2(request);
        // A local copy keeps the null check and the call on the same reference, even if cancel
        // clears the field in between.
        PresenterContract.PresenterViewHost currentView = view;
        if (currentView != null && showLoading) {
            currentView.showPresenterLoadingDialog(request);
        }
    }

    @Override
    public void onFinished(IRequest request, IHttpResponse<TR> result) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.PresenterRequestCallback.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/base/m/model/IHttpResponse;)V", this, request, result);
            return;
        }
        super.onFinished(request, result);
        // Runs after the superclass has finished its own handling, so status feedback comes last.
        handleResponse(result);
    }

    @Override
    public void deliverSuccess(IRequest request, IHttpResponse<TR> result) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.PresenterRequestCallback.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("e.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/base/m/model/IHttpResponse;)V", this, request, result);
            return;
        }
        // Adds nothing beyond the hook check; delivery itself belongs to the superclass.
        super.deliverSuccess(request, result);
    }

    @Override
    public void onReceive(IRequest request, TR result) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.PresenterRequestCallback.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Ljava/lang/Object;)V", this, request, result);
            return;
        }
        super.onReceive(request, result);
        if (view != null && !isCancelled()) {
            view.dismissPresenterLoadingDialog();
        }
    }

    //对responsehandler的返回结果进行二次处理
    private void handleResponse(IHttpResponse<TR> result) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.PresenterRequestCallback.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpResponse;)V", this, result);
            return;
        }
        if (view != null && !isCancelled()) {
            view.dismissPresenterLoadingDialog();
            // result.getStatus() must be non-null. A null status fails the error_engine comparison
            // and then throws NullPointerException at status.descRes. For example, status
            // error_engine leads to showError with the response's code and message, while any
            // other status shows status.descRes through showPresenterToast(int).
            NetEnumPageStatus status = result.getStatus();
            if (status == NetEnumPageStatus.error_engine) {
                showError(result.getErrorCode(), result.getErrorMessage());
            } else {
                view.showPresenterToast(status.descRes);
            }
        }
    }

    private void showError(int code, String message) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.PresenterRequestCallback.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(ILjava/lang/String;)V", this, code, message);
            return;
        }
        // This checks the inherited host, not view. The only caller, handleResponse, has already
        // confirmed that view is non-null and the callback is not cancelled.
        if (this.host != null) {
            if (promptType == NetEnumTypePrompt.dialog) {
                view.showPresenterDialog(message);
            } else {
                view.showPresenterToast(message);
            }
        }
    }

    @Override
    public void cancel() {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.PresenterRequestCallback.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        super.cancel();
        // After the superclass cancel, dropping the view means later onReceive and handleResponse
        // calls skip all view work.
        view = null;
    }

    /**
     * This and the other super$ methods bypass this class's overrides and run the superclass
     * implementation directly.
     */
    public void super$a() {
        super.cancel();
    }

    public void super$a(IRequest request, IHttpResponse response) {
        super.onFinished(request, response);
    }

    public void super$a(IRequest request, Object o) {
        super.onReceive(request, (TR) o);
    }

    public void super$b(IRequest request) {
        super.onStart2(request);
    }

    public void super$e(IRequest request, IHttpResponse response) {
        super.deliverSuccess(request, response);
    }
}
