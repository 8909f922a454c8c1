package ctrip.android.view.h5v2.plugin.interfaces;

/** Receives the value a script run in the page returned (as the WebView reports it, JSON-encoded). */
public interface JavaScriptExecuteResultListener {
    void onResult(String result);
}
