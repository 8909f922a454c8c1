package ctrip.android.view.h5v2.interfaces;

/** Lets the app show its own load-failed view in place of the hybrid page's. */
public interface H5FragmentWebChromeClientListener {
    void showLoadFailViewWithCode(int statusCode);
}
