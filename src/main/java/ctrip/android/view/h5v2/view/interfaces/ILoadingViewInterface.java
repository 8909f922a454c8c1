package ctrip.android.view.h5v2.view.interfaces;

/** A page with a loading overlay that also shows its load-failed state. */
public interface ILoadingViewInterface {
    void showLoadingView();

    void hideLoadingView();

    void showLoadFailViewWithCode(int statusCode);
}
