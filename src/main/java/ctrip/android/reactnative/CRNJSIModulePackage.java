package ctrip.android.reactnative;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSIModulePackage;

/** A JSI module package that knows the instance it was built into, set once the instance exists. */
public abstract class CRNJSIModulePackage implements JSIModulePackage {
    private ReactInstanceManager mReactInstanceManager;

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public void setReactInstanceManager(ReactInstanceManager reactInstanceManager) {
        mReactInstanceManager = reactInstanceManager;
    }
}
