package ctrip.android.reactnative.manager;

import com.facebook.react.ReactInstanceManager;

import ctrip.android.reactnative.CRNURL;
import ctrip.crn.instance.CRNInstanceState;
import ctrip.crn.instance.JSExecutorType;

/**
 * Release of React instances, and the lookup of an instance kept for reuse. This app keeps no
 * instances for reuse (its ReuseInstanceConfig is null), so the lookup finds none and every page
 * gets an instance of its own (CRNInstanceManagerV2).
 */
public class CRNInstanceCacheManager {

    /** No cached instance is kept for reuse: always null. */
    public static ReactInstanceManager getInstanceIfExist(CRNURL url, JSExecutorType executorType, boolean onlyReady) {
        return null;
    }

    /** Marks the instance unusable and destroys it. */
    public static void releaseReactInstance(ReactInstanceManager instanceManager) {
        if (instanceManager == null) {
            return;
        }
        if (instanceManager.getCRNInstanceInfo() != null) {
            instanceManager.getCRNInstanceInfo().instanceState = CRNInstanceState.Dirty;
        }
        instanceManager.destroy();
    }

    /** How instances may be reused; the app supplies none. */
    public static class ReuseInstanceConfig {
    }
}
