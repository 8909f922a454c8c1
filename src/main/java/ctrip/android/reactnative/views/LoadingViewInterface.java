package ctrip.android.reactnative.views;

/** A CRN container's loading cover, as the CRN page (its plugins and fragment) drives it. */
public interface LoadingViewInterface {
    void showLoadingView(String bgColor);

    void hideLoadingView();

    void showLoadFailViewWithCode(int code);

    int getLoadFailedCode();

    void startLoadingTimerForJSRender();
}
