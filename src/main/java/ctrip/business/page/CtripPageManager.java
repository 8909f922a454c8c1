/*
 * Keeps one process-wide table mapping a page name to where its result goes when the page is
 * popped: a hybrid callback in a web view, a React Native page event, or a native listener. The
 * add methods store or replace the single entry for a name. popPageWithCallback reads that entry
 * and routes the JSON result to the matching channel. Entries stay after a pop until
 * removePageCallback drops them.
 */
package ctrip.business.page;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.bus.Bus;
import ctrip.android.reactnative.IPageManager;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.crn.utils.ReactNativeJson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CtripPageManager implements IPageManager {
    private static CtripPageManager mPageHandler;
    /**
     * Holds at most one entry per page name, and every add call replaces the earlier one. A null
     * value from the one-argument addNativePage means the page is known but nothing is delivered
     * on pop.
     */
    private Map<String, PageCallbackParam> mRegisterPageWithCallback = new HashMap<>();

    /**
     * popPageWithCallback checks the hybrid callback first, then the CRN function, then the native
     * listener, and uses only the first non-null one.
     */
    private static class PageCallbackParam {
        public String mCRNFunction;
        public String mHybridCallback;
        public OnPopPageCallback mPopPageCallback;

        private PageCallbackParam() {
        }
    }

    private CtripPageManager() {
    }

    public static CtripPageManager instance() {
        if (mPageHandler == null) {
            mPageHandler = new CtripPageManager();
        }
        return mPageHandler;
    }

    public void addNativePage(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            this.mRegisterPageWithCallback.put(pageName, null);
        }
    }

    public void addNativePage(String pageName, OnPopPageCallback popPageCallback) {
        if (!TextUtils.isEmpty(pageName)) {
            PageCallbackParam param = new PageCallbackParam();
            param.mPopPageCallback = popPageCallback;
            this.mRegisterPageWithCallback.put(pageName, param);
        }
    }

    public void addHybridPageCallback(String pageName, String hybridCallback) {
        // Both strings must be non-empty; otherwise nothing is stored and any earlier entry stays.
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(hybridCallback)) {
            PageCallbackParam param = new PageCallbackParam();
            param.mHybridCallback = hybridCallback;
            this.mRegisterPageWithCallback.put(pageName, param);
        }
    }

    public void addCRNPageCallback(String pageName, String crnFunction) {
        // Unlike the hybrid variant, a null function is accepted, and an entry with every field
        // null delivers nothing on pop.
        if (!TextUtils.isEmpty(pageName)) {
            PageCallbackParam param = new PageCallbackParam();
            param.mCRNFunction = crnFunction;
            this.mRegisterPageWithCallback.put(pageName, param);
        }
    }

    public void removePageCallback(String pageName) {
        if (!TextUtils.isEmpty(pageName) && this.mRegisterPageWithCallback.containsKey(pageName)) {
            this.mRegisterPageWithCallback.remove(pageName);
        }
    }

    @Override
    public void popPageWithCallback(ActivityStack.ActivityProxy fragment, String pageName, JSONObject param) {
        // Nothing happens unless the proxy is also an Activity, because it is cast to Context for
        // the fragment lookup and the bus call.
        if (fragment != null && !TextUtils.isEmpty(pageName) && (fragment instanceof Activity)) {
            PageCallbackParam callbackParam = this.mRegisterPageWithCallback.get(pageName);
            if (callbackParam != null) {
                if (callbackParam.mHybridCallback != null) {
                    // H5Container activities go through the h5v2 fragment and its JS holder; other
                    // activities use the h5 package's fragment. If no fragment or web view is
                    // found, the result is dropped.
                    if (fragment instanceof H5Container) {
                        H5Fragment f = H5Fragment.getH5Fragment((Context) fragment);
                        if (!(f == null || f.mWebView == null)) {
                            f.mWebView.getLoadJsHolder().eventCallBackToH5(callbackParam.mHybridCallback, null, param);
                        }
                    } else {
                        ctrip.android.view.h5.view.H5Fragment f2 = ctrip.android.view.h5.view.H5Fragment.getH5Fragment((Context) fragment);
                        if (!(f2 == null || f2.mWebView == null)) {
                            f2.mWebView.callBackToH5(callbackParam.mHybridCallback, param);
                        }
                    }
                } else if (callbackParam.mCRNFunction != null) {
                    // A null result, or a conversion that yields null, becomes an empty map, and
                    // the page name is added. For example, popping page "A" with a null param
                    // sends {pageName: "A"}. The stored function name only selects this branch and
                    // is not put into the map.
                    WritableNativeMap params;
                    if (param != null) {
                        params = ReactNativeJson.convertJsonToMap(param);
                    } else {
                        params = null;
                    }
                    if (params == null) {
                        params = new WritableNativeMap();
                    }
                    if (!TextUtils.isEmpty(pageName)) {
                        params.putString("pageName", pageName);
                    }
                    Bus.callData((Context) fragment, "reactnative/crnPageEvent", fragment, params);
                } else if (callbackParam.mPopPageCallback != null) {
                    callbackParam.mPopPageCallback.popPageWithParamters(param);
                }
            }
        }
    }
}
