package ctrip.crn.instance;

import com.facebook.react.ReactInstanceManager;

/** Told when an instance's React context has been created. */
public interface CRNReactContextLoadedListener {

    void onReactContextLoaded(ReactInstanceManager instanceManager);
}
