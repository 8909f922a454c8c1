package base;

import app.presenter.PresenterContract;
import app.presenter.PresenterListenerGroup;

/**
 * A presenter bound to one view: attachView sets it, destroy releases the presenter and drops the
 * view.
 */
public abstract class BasePresenter<V extends PresenterContract.PresenterViewHost> extends PresenterListenerGroup<V> {

    public void attachView(V view) {
        setView(view);
    }

    public void destroy() {
        onRelease();
        view = null;
    }
}
