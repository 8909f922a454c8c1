package ctrip.android.reactnative;

import org.json.JSONObject;

import ctrip.android.basebusiness.activity.ActivityStack;

/**
 * Page stack for CRN: popping back to a named page hands that page the given data through the
 * callback it registered (CRNConfig.CRNRouterConfig.getPageManager).
 */
public interface IPageManager {
    void popPageWithCallback(ActivityStack.ActivityProxy fragment, String pageName, JSONObject param);
}
