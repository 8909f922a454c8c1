package ctrip.crn.instance;

import com.facebook.react.ReactInstanceManager;

/** Told how long a page took to load its component: from appearing to the first visible render. */
public interface CRNLoadReportListener {

    void onLoadComponentTime(ReactInstanceManager instanceManager, long pageAppearTime, long visibleTime);
}
