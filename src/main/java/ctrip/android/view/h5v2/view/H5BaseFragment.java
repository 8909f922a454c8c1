package ctrip.android.view.h5v2.view;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ctrip.foundation.util.LogUtil;

/**
 * Base of the hybrid page fragments: the page's WebView, the URL it loads, its content view and
 * host activity, and the handler of dialogs the page's plugins open.
 */
public class H5BaseFragment extends Fragment {
    public H5WebView mWebView;
    protected String loadURL;
    protected View contentV;
    protected Activity currentActivity;
    protected H5WebView.DialogFragmentEventHandler mDialogFragmentEventHandler;

    /** In a debug build (logging on), the page's WebViews can be inspected from a desktop browser. */
    protected void addDebugTool() {
        if (LogUtil.xlgEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
