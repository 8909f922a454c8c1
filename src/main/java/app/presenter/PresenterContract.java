/*
 * Groups the presenter view host, which adds nothing to PresenterHost, with the lifecycle
 * callbacks of a presenter listener.
 */
package app.presenter;

public interface PresenterContract {

    interface PresenterViewHost extends PresenterHost {

    }

    interface PresenterListener extends LoadingView {

        void onShow();

        void onFail(String msg);

        void onHide();

        void onRelease();

    }
}
