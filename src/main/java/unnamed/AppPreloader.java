package unnamed;

import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNInstanceManager;

/** Warms up the CRN engine and the home bundle's instance while the launch screen shows. */
public class AppPreloader {

    public static void preload() {
        try {
            CRNInstanceManager.preLoadCRNCommon();
            CRNInstanceManager.preloadReactInstanceBusiness(new CRNURL("/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=IndexPage"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
