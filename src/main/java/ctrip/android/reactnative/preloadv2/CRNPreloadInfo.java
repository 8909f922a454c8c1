package ctrip.android.reactnative.preloadv2;

import android.os.Bundle;

/** What a page asks of a preload: its page info id, whether to pre-render, the initial props, and whether the page was restored. */
public class CRNPreloadInfo {
    public String mCRNPageInfoId;
    public boolean mEnablePreRender;
    public Bundle mInitialBundle;
    public boolean isFromRestoredAct;
}
