package app.presenter;

import com.syvero.libs.base.m.model.IHttpRequest;

/**
 * Host that presenter callbacks use to show loading, toasts and dialogs, and to check whether the
 * context has gone.
 */
public interface PresenterHost extends UiThreadHost {

    boolean isContextDestroyed();

    void showPresenterLoadingDialog(IHttpRequest request);

    void dismissPresenterLoadingDialog();

    void showPresenterToast(String str);

    void showPresenterToast(int holderResId);

    void showPresenterDialog(String msg);
}
