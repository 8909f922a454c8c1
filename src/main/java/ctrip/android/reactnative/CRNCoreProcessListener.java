package ctrip.android.reactnative;

/** What a CRNRootView reports of its page's load: started, stopped, rendered, displayed, failed. */
public interface CRNCoreProcessListener {
    void onCRNProcessStart(CRNURL url);

    void onCRNProcessStop(CRNURL url);

    void onCRNProcessRender(CRNURL url);

    void onCRNProcessDisplay(CRNURL url);

    void onCRNProcessFatal(CRNProcessErrResult result, CRNURL url);
}
