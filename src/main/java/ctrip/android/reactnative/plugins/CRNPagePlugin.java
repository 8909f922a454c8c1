/*
 * Serves JS page requests: navigation (back, popToPage, goHome), page registration in
 * ActivityStack, drag-back toggles, and render monitoring through CTUIWatch and Watch entries.
 * Navigation and registration bodies are deferred through ThreadUtils.post and answer with success
 * or failure maps. Render-check calls run directly on the caller thread and mostly send no
 * callback. setPageName and startCheckPageRender read the same render options through
 * pageRenderCheckParams and userInfo, where -1 means an edge was not given.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.Watch;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNPageEventManager;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.service.exposure.ViewExposureWeapon;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.crn.utils.ReactNativeJson;
import unnamed.BridgeConverter;
import unnamed.ReactStringArray;

public class CRNPagePlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "Page";
    }

    @CRNPluginMethod("back")
    public void back(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // The null check runs before level is read, so even a level-based back fails when
                // no activity is given.
                if (activity == null) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "activity is null"));
                    return;
                }
                // With these defaults, a bare call finishes only this activity, with animation.
                int level = 0;
                boolean animated = true;
                if (param != null) {
                    if (param.hasKey("level")) {
                        level = param.getInt("level");
                    }
                    if (param.hasKey("animated")) {
                        animated = param.getBoolean("animated");
                    }
                }

                // A positive level hands the jump to ActivityStack and leaves this activity alone
                // here; for example, {level: 2, animated: false} calls
                // goBacckToAssignLevelActivity(2, false). A zero or negative level finishes the
                // current activity.
                if (level > 0) {
                    ActivityStack.goBacckToAssignLevelActivity(level, animated);
                } else {
                    if (!animated) {
                        // Only CtripBaseActivity offers a no-animation finish; other activities
                        // get a normal finish, so animated:false has no effect for them.
                        if (activity instanceof CtripBaseActivity) {
                            ((CtripBaseActivity) activity).finishWithNoAnim();
                        } else {
                            activity.finish();
                        }
                    } else {
                        activity.finish();
                    }
                }
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function));
            }
        });
    }

    @CRNPluginMethod("disableNativeBack")
    public void disableNativeBack(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @CRNPluginMethod("enableNativeDragBack")
    public void enableNativeDragBack(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // A non-CRN activity is left unchanged, but the caller still receives success;
                // disableNativeDragBack behaves the same way.
                if (activity instanceof CRNBaseActivity) {
                    ((CRNBaseActivity) activity).setDragBackEnable(true);
                }
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function));
            }
        });
    }

    @CRNPluginMethod("disableNativeDragBack")
    public void disableNativeDragBack(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof CRNBaseActivity) {
                    ((CRNBaseActivity) activity).setDragBackEnable(false);
                }
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function));
            }
        });
    }

    @CRNPluginMethod("popToPage")
    public void popToPage(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // This message stands when the activity is not a CRNBaseActivity or the param map
                // cannot be turned into JSON.
                String errMsg = "illegal parameters";
                if (activity instanceof CRNBaseActivity) {
                    JSONObject jsonParam = ReactNativeJson.convertMapToJson(param);
                    if (jsonParam != null) {
                        String pageName = null;
                        JSONObject pageInfo = null;
                        try {
                            // name is read before info, so a missing info leaves pageName set and
                            // pageInfo null, while a missing name leaves both null.
                            pageName = jsonParam.getString("name");
                            pageInfo = jsonParam.getJSONObject("info");
                        } catch (JSONException | ClassCastException e) {
                            e.printStackTrace();
                        }

                        // goBack searches the stack by pageName; a null proxy means no match and
                        // produces the Not Found error.
                        ActivityStack.ActivityProxy proxy = ActivityStack.goBack(activity, pageName);

                        if (proxy != null) {
                            // The proxy is notified first, then the page manager if one is
                            // configured, and only after both is success sent.
                            proxy.onPopBack(pageName, pageInfo);

                            if (CRNConfig.getRouterConfig().getPageManager() != null) {
                                CRNConfig.getRouterConfig().getPageManager().popPageWithCallback(proxy, pageName, pageInfo);
                            }
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function));
                            return;
                        } else {
                            errMsg = "Not Found PageName";
                        }
                    }
                }
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, errMsg));
            }
        });
    }

    @CRNPluginMethod("goHome")
    public void goHome(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                CRNConfig.getRouterConfig().gotoHome(activity);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function));
            }
        });
    }

    @CRNPluginMethod("registerPage")
    public void registerPage(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Tags this activity with the given name in ActivityStack; when name is absent,
                // null is passed. No callback is sent.
                if (activity instanceof CRNBaseActivity) {
                    JSONObject jsonParam = ReactNativeJson.convertMapToJson(param);
                    if (jsonParam != null) {
                        String pageName = null;
                        try {
                            pageName = jsonParam.getString("name");
                        } catch (JSONException | ClassCastException e) {
                            e.printStackTrace();
                        }
                        ActivityStack.setActivityID((ActivityStack.ActivityProxy) activity, pageName);
                    }
                }
            }
        });
    }

    @CRNPluginMethod("getRegisteredPageList")
    public void getRegisteredPageList(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        // Runs synchronously; a null stack list yields an empty array, and the names go back as
        // the second callback argument.
        List<String> activityList = ActivityStack.getActivityStackList();
        if (activityList == null) {
            activityList = new ArrayList<>();
        }
        ReactStringArray stringArray = new ReactStringArray();
        for (String item : activityList) {
            stringArray.add(item);
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), BridgeConverter.toWritableArray(stringArray));
    }

    @CRNPluginMethod("setPageName")
    public void setPageName(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        String pageId = param.getString("pageName");
        // The page name reaches CTUIWatch and the exposure tracker before the activity check, so
        // those updates happen even when the method returns early below.
        CTUIWatch.getInstance().setPageName(activity, pageId);
        ViewExposureWeapon.INSTANCE().changeToPage(activity, pageId);
        WatchEntry entry = CTUIWatch.getInstance().getWatchEntry(activity);
        CRNURL url = null;
        if (activity instanceof CRNBaseActivity) {
            // An empty plugin activity stops here, leaving the CRN page name and the watch entry
            // unset.
            if (((CRNBaseActivity) activity).isPluginActivityIsEmpty()) {
                return;
            }
            url = ((CRNBaseActivity) activity).getCRNURL();
            ((CRNBaseActivity) activity).setCurrentRNPageName(pageId);
        }
        // url is set only for a CRNBaseActivity, so other activities never get their watch entry
        // configured.
        if (entry != null && url != null) {
            entry.setProductName(url.getProductName());
            PageRenderInfo pageRenderInfo = pageRenderCheckParams(param);
            entry.setEdgeIgnoreBottom(pageRenderInfo.edgeIgnoreBottom);
            entry.setEdgeIgnoreTop(pageRenderInfo.edgeIgnoreTop);
            if (pageRenderInfo.extInfo != null) {
                entry.setExtParams(pageRenderInfo.extInfo);
            }

            // disableAutoRenderCheck is stored on the entry as its custom-watch flag.
            entry.setCustomWatch(pageRenderInfo.disableAutoRenderCheck);
        }
    }

    /**
     * 解析埋点参数
     */
    public static Map<String, String> userInfo(final ReadableMap param) {
        // Returns null when userInfo is absent. Otherwise each non-null value is stored as its
        // toString and null values are dropped; for example, {from: "home", ref: null} gives
        // {from=home}.
        if (param.hasKey("userInfo")) {
            Map<String, String> userInfo = new HashMap<>();
            HashMap<String, Object> userInfoMap = param.getMap("userInfo").toHashMap();
            if (userInfoMap != null) {
                for (Map.Entry<String, Object> entry : userInfoMap.entrySet()) {
                    Object value = entry.getValue();
                    if (value != null) {
                        userInfo.put(entry.getKey(), entry.getValue().toString());
                    }
                }
                return userInfo;
            }
        }
        return null;
    }

    private PageRenderInfo pageRenderCheckParams(final ReadableMap param) {
        PageRenderInfo info = new PageRenderInfo();
        // -1 marks an edge that was not given; for example, {edgeIgnoreTop: 44} yields top 44.0
        // and bottom -1. A missing disableAutoRenderCheck counts as false.
        float edgeIgnoreTop = param.hasKey("edgeIgnoreTop") ? (float) param.getDouble("edgeIgnoreTop") : -1F;
        float edgeIgnoreBottom = param.hasKey("edgeIgnoreBottom") ? (float) param.getDouble("edgeIgnoreBottom") : -1F;
        boolean disableAutoRenderCheck = param.hasKey("disableAutoRenderCheck") ? param.getBoolean("disableAutoRenderCheck") : false;
        info.edgeIgnoreTop = edgeIgnoreTop;
        info.edgeIgnoreBottom = edgeIgnoreBottom;
        info.disableAutoRenderCheck = disableAutoRenderCheck;
        info.extInfo = userInfo(param);
        return info;
    }

    @CRNPluginMethod("startCheckPageRender")
    public void startCheckPageRender(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        // A numeric pageId of 0 is ignored, and string ids are passed as they are; for example,
        // pageId 10320 sets the page ID "10320".
        if (param.hasKey("pageId")) {
            if (param.getType("pageId") == ReadableType.Number) {
                int pageId = param.getInt("pageId");
                if (pageId != 0) {
                    CTUIWatch.getInstance().setPageID(activity, "" + pageId);
                }
            } else if (param.getType("pageId") == ReadableType.String) {
                String pageId = param.getString("pageId");
                CTUIWatch.getInstance().setPageID(activity, pageId);
            }
        }
        // pageName also goes through setPageID and runs after pageId, so when both keys exist the
        // later call carries pageName.
        if (param.hasKey("pageName")) {
            String pageName = param.getString("pageName");
            CTUIWatch.getInstance().setPageID(activity, pageName);
            if (activity instanceof CRNBaseActivity) {
                ((CRNBaseActivity) activity).setCurrentRNPageName(pageName);
            }
        }
        PageRenderInfo pageRenderInfo = pageRenderCheckParams(param);
        if (pageRenderInfo.extInfo != null) {
            CTUIWatch.getInstance().setExtPageUserInfo(activity, pageRenderInfo.extInfo);
        }
        boolean disableAutoRenderCheck = param.hasKey("disableAutoRenderCheck") ? param.getBoolean("disableAutoRenderCheck") : false;
        // time is read as a double and truncated to long, so 1500.9 becomes 1500; the edges come
        // from the render info, with -1 where they were omitted.
        CTUIWatch.getInstance().startWatch(activity, disableAutoRenderCheck, (long) param.getDouble("time"),
                pageRenderInfo.edgeIgnoreTop, pageRenderInfo.edgeIgnoreBottom, null);
    }

    @CRNPluginMethod("finishCustomRenderCheck")
    public void pageCustomWatchEnd(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        // An absent loadSuccess counts as failure; the userInfo passed below is null when the
        // param has no userInfo key.
        boolean success = param.hasKey("loadSuccess") ? param.getBoolean("loadSuccess") : false;
        WatchEntry entry = CTUIWatch.getInstance().getWatchEntry(activity);
        // The error type is set on the entry before customWatchEnd runs, so the failure is
        // reported with it; this is skipped when the activity has no watch entry.
        if (!success && entry != null) {
            entry.setErrorType("custom_error");
        }
        CTUIWatch.getInstance().customWatchEnd(activity, success, userInfo(param));
    }

    @CRNPluginMethod("stopRenderCheck")
    public void stopRenderCheck(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        // Ends the custom watch with the parsed userInfo, which is null when absent; no callback
        // is sent.
        CTUIWatch.getInstance().customWatchStop(activity, userInfo(param));
    }

    @CRNPluginMethod("pop")
    public void pop(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        // Cancels the render watch for this activity without any callback.
        CTUIWatch.getInstance().cancelWatch(activity);
    }

    @CRNPluginMethod("pageDidDisappear")
    public void endPageView(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        if (activity instanceof CRNBaseActivity) {
            // For a null activity, the instanceof check fails and the else branch logs null;
            // endPageView is then skipped.
            LogUtil.d("设置endPageView1:" + activity.isFinishing() + ((CRNBaseActivity) activity).mCRNURL.urlStr);
        } else {
            LogUtil.d("设置endPageView1:" + activity);
        }

        if (activity != null) {
            LogUtil.endPageView();
        }
    }

    @CRNPluginMethod("pageDidMount")
    public void pageDidMount(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        final CRNPageEventManager.CRNPageInfo pageInfo = ReactNativeJson.convertToPOJO(param, CRNPageEventManager.CRNPageInfo.class);
        if (pageInfo != null) {

            if (activity != null) {
                // The current watch entry is looked up by the activity's hashCode.
                int code = activity.hashCode();
                WatchEntry currentEntry = Watch.getInstance().getCurrentEntry(code);
                if (currentEntry != null) {
                    Map<String, String> extParams = new HashMap<>();
                    extParams.put("firstRenderTime", pageInfo.firstRenderTime);
                    Map<String, String> customParams = currentEntry.getExtParams();
                    if (customParams == null) {
                        customParams = new HashMap<>();
                    }
                    // firstRenderTime is merged over any existing ext params, replacing an earlier
                    // value under that key and keeping all others.
                    customParams.putAll(extParams);

                    currentEntry.setExtParams(customParams);
                }
            }

            // The mount event is sent whenever conversion succeeds, even when there is no activity
            // or watch entry.
            CRNPageEventManager.INSTANCE().notifyCRNPageDidMount(pageInfo);
        }
    }

    @CRNPluginMethod("pageWillUnmount")
    public void pageDidUnmount(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        final CRNPageEventManager.CRNPageInfo pageInfo = ReactNativeJson.convertToPOJO(param, CRNPageEventManager.CRNPageInfo.class);
        // A failed conversion drops the unmount event; no callback is sent in either case.
        if (pageInfo != null) {
            CRNPageEventManager.INSTANCE().notifyCRNPageWillUnmount(pageInfo);
        }
    }

    /**
     * Holds the render-check options built by pageRenderCheckParams; an edge value of -1 means JS
     * did not supply it.
     */
    public static class PageRenderInfo {
        public float edgeIgnoreTop = -1;
        public float edgeIgnoreBottom = -1;
        public boolean disableAutoRenderCheck = false;
        public Map<String, String> extInfo;
    }
}
