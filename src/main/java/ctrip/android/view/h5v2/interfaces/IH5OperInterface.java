package ctrip.android.view.h5v2.interfaces;

import java.util.HashMap;

/** Loads a URL into a hybrid page's WebView. */
public interface IH5OperInterface {
    /** 0 loaded, 1 no WebView, 2 WebView disabled. */
    int loadUrlWithResult(String url, HashMap<String, String> headers);
}
