/*
 * A UI host that a request callback can ask whether its context is destroyed, and can use to show
 * loading, toast and dialog feedback.
 */
package app.presenter;

import com.syvero.libs.base.m.model.IRequest;

public interface PresenterHost extends UiThreadHost {

    boolean isContextDestroyed();

    void showPresenterLoadingDialog(IRequest request);

    void dismissPresenterLoadingDialog();

    void showPresenterToast(String str);

    void showPresenterToast(int holderResId);

    void showPresenterDialog(String msg);
}
