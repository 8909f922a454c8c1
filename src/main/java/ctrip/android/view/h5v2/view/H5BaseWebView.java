package ctrip.android.view.h5v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The hybrid WebView's load state: the URL first loaded and whether the bridge script went in. */
public class H5BaseWebView extends WebView {
    public boolean bridgeInjectSuccess;
    protected String originalLoadUrl = "";

    public H5BaseWebView(Context context) {
        super(context);
    }

    public H5BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getOriginalLoadUrl() {
        return originalLoadUrl;
    }
}
