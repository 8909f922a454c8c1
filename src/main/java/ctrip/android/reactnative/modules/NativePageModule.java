/*
 * React Native bridge module, exposed to JS as "Page", that lets script code steer the Android
 * activity hosting it: back navigation, drag-back, page registration in ActivityStack,
 * render-watch timing through CTUIWatch, and page-view logging. While pre-rendering with no
 * current activity, registerPage, setPageName, startCheckPageRender and finishCustomRenderCheck
 * stash their arguments in volatile fields, and triggerPageOperations replays them once the page
 * opens. Many UI-affecting calls are queued through ThreadUtils and read the current activity only
 * when the task runs. pageRenderCheckParams and userInfo turn JS maps into the PageRenderInfo and
 * string maps that startCheckPageRender and setPageName apply.
 */
package ctrip.android.reactnative.modules;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.CTUIWatchCustomInterface;
import com.ctrip.apm.uiwatch.Watch;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.facebook.fbreact.specs.NativePageModuleSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.pageid.PageIdTest;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNPageEventManager;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.preloadv2.CRNBaseActivityV2;
import ctrip.android.service.exposure.ViewExposureWeapon;
import ctrip.business.performance.CTBackEventMonitor;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.pagemeta.CTPageMeta;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 页面控制相关插件
 */

@ReactModule(name = NativePageModule.NAME)
public class NativePageModule extends NativePageModuleSpec {

    /**
     * Pending interrupt flag for finishCustomRenderCheck; it is only used when the paired map in
     * the next field is non-null, because replay checks that map alone.
     */
    private volatile boolean mFinishCustomRenderCheckParam1;
    private volatile ReadableMap mFinishCustomRenderCheckParam2;
    /**
     * Pending arguments for registerPage, setPageName and startCheckPageRender, held while
     * pre-rendering until triggerPageOperations runs.
     */
    private volatile String mRegisterPageParam1;
    private volatile ReadableMap mSetPageNameParam1;
    private volatile ReadableMap mStartCheckPageRenderParam1;
    /**
     * True while the page is pre-rendering; together with a null current activity it makes the
     * four deferring methods store their arguments instead of acting.
     */
    private volatile boolean mPreRenderingTrigger;

    /**
     * Holds the last value JS requested, set before the UI-thread task runs, so it reflects the
     * request even when the activity is not a CRN activity.
     */
    public boolean mEnableJSHandleBackEvent = false;

    public boolean isEnableJSHandleBackEvent() {
        return mEnableJSHandleBackEvent;
    }

    public NativePageModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // A new module starts outside pre-rendering, so calls act at once until
        // setPreRendering(true) is called.
        mPreRenderingTrigger = false;
    }

    public void setPreRendering(boolean preRendering) {
        mPreRenderingTrigger = preRendering;
    }

    /**
     * Replays stashed calls once the page is live.
     */
    public void triggerPageOperations() {
        // Cleared first so each replayed call gets past its pre-render guard instead of storing
        // its arguments again.
        mPreRenderingTrigger = false;
        try {
            // Order is page name, then register, then start render check, then finish render
            // check, so a stashed start reaches CTUIWatch before its matching finish.
            if (mSetPageNameParam1 != null) {
                setPageName(mSetPageNameParam1);
            }
            mSetPageNameParam1 = null;
        } catch (Throwable ignore) {
        }
        // Each replay sits in its own try so one failing call does not stop the rest.
        try {
            if (mRegisterPageParam1 != null) {
                registerPage(mRegisterPageParam1, null);
            }
            mRegisterPageParam1 = null;
        } catch (Throwable ignore) {
        }
        try {
            if (mStartCheckPageRenderParam1 != null) {
                startCheckPageRender(mStartCheckPageRenderParam1);
            }
            mStartCheckPageRenderParam1 = null;
        } catch (Throwable ignore) {
        }
        try {
            if (mFinishCustomRenderCheckParam2 != null) {
                finishCustomRenderCheck(mFinishCustomRenderCheckParam1, mFinishCustomRenderCheckParam2);
            }
            mFinishCustomRenderCheckParam2 = null;
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void disableDefaultBack() {
    }

    @Override
    public void enableJSHandleBackEvent(final boolean enable) {

        // Stored on the calling thread before the UI task, so isEnableJSHandleBackEvent answers at
        // once.
        mEnableJSHandleBackEvent = enable;
        // Runs on the UI thread; only CRNBaseActivity and CRNBaseActivityV2 are told, and any
        // exception is swallowed.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = getCurrentActivity();
                    if (activity instanceof CRNBaseActivity) {
                        ((CRNBaseActivity) activity).enableJSHandleBackEvent(enable);
                    } else if (activity instanceof CRNBaseActivityV2) {
                        ((CRNBaseActivityV2) activity).enableJSHandleBackEvent(enable);
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    @Override
    public void disableRenderCheck() {
        // Unlike the drag-back methods, this acts on the calling thread; with no activity nothing
        // happens.
        Activity activity = getCurrentActivity();

        if (activity != null) {
            CTUIWatch.getInstance().enableWatch(activity, false);
        }
    }

    @Override
    public void disableNativeDragBack() {
        // The activity is looked up when the posted task runs, so it targets whichever activity is
        // current then.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();

                if (activity instanceof CRNBaseActivity) {
                    ((CRNBaseActivity) activity).setDragBackEnable(false);
                } else if (activity instanceof CRNBaseActivityV2) {
                    ((CRNBaseActivityV2) activity).setDragBackEnable(false);
                }
            }
        });
    }

    @Override
    public void enableNativeDragBack() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();

                if (activity instanceof CRNBaseActivity) {
                    ((CRNBaseActivity) activity).setDragBackEnable(true);
                } else if (activity instanceof CRNBaseActivityV2) {
                    ((CRNBaseActivityV2) activity).setDragBackEnable(true);
                }
            }
        });
    }

    @Override
    public void goHome() {
        // Routing home goes through the router config, and only when an activity is present at run
        // time.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                if (activity != null) {
                    CRNConfig.getRouterConfig().gotoHome(activity);
                }
            }
        });
    }

    @Override
    public void registerPage(final String activityID, Callback callback) {
        // A call made during pre-rendering with no activity keeps only the id; a later deferred
        // call overwrites it.
        if (mPreRenderingTrigger && getCurrentActivity() == null) {
            //预渲染时，提前调用，等待页面打开时，在执行。
            mRegisterPageParam1 = activityID;
            return;
        }
        // A live call with an activity discards any stashed id, since this call supersedes it.
        if (getCurrentActivity() != null) {
            mRegisterPageParam1 = null;
        }

        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();

                if (activity instanceof CtripBaseActivity) {
                    // The cast relies on CtripBaseActivity being an ActivityStack.ActivityProxy;
                    // other activity types are left unregistered.
                    ActivityStack.setActivityID((ActivityStack.ActivityProxy) activity, activityID);
                }
            }
        });
    }

    @Override
    public void popToPage(final String activityID, final ReadableMap dataParam) {

        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();

                if (activity instanceof CtripBaseActivity) {
                    // The JS map is converted once, and the same JSONObject goes to both the
                    // target page and the page manager.
                    JSONObject data = ReactNativeJson.convertMapToJson(dataParam);
                    String activityIDInner = activityID;

                    // goBack returns the proxy of the target page, or null when none is found, in
                    // which case nobody is notified.
                    ActivityStack.ActivityProxy activityProxy = ActivityStack.goBack(activity, activityIDInner);
                    if (activityProxy != null) {
                        activityProxy.onPopBack(activityIDInner, data);

                        if (CRNConfig.getRouterConfig().getPageManager() != null) {
                            CRNConfig.getRouterConfig().getPageManager().popPageWithCallback(activityProxy, activityIDInner, data);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getRegisteredPageList(Callback callback) {
        // Builds the list through the sync variant and hands it to the callback with a success
        // map.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("getRegisteredPageList"), getRegisteredPageListSync());
    }

    @Override
    public WritableArray getRegisteredPageListSync() {
        // A null stack becomes an empty list, so JS receives [] rather than null.
        ArrayList<String> stack = ActivityStack.getActivityStackList();
        if (stack == null) {
            stack = new ArrayList<String>();
        }

        JSONArray result = new JSONArray();
        result.addAll(stack);
        return ReactNativeJson.convertJsonToArray(result);
    }

    @Override
    public void back(final ReadableMap params) {

        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Defaults: level 0 and animated true. Example: {level: 2, animated: false} calls
                // goBacckToAssignLevelActivity(2, false); {animated: false} on a CtripBaseActivity
                // calls finishWithNoAnim; null or {} finishes the current activity with animation.
                int level = 0;
                boolean animated = true;

                if (params != null) {
                    if (params.hasKey("level")) {
                        level = params.getInt("level");
                    }
                    if (params.hasKey("animated")) {
                        animated = params.getBoolean("animated");
                    }
                }

                // A zero or negative level falls through to finishing only the current activity.
                if (level > 0) {
                    ActivityStack.goBacckToAssignLevelActivity(level, animated);
                } else {
                    Activity activity = getCurrentActivity();
                    if (!animated && activity instanceof CtripBaseActivity) {
                        ((CtripBaseActivity) activity).finishWithNoAnim();
                    } else if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
    }

    @Override
    public void stopRenderCheck(ReadableMap params) {
        // userInfo yields null when the map has no "userInfo" key, and that null is passed on as
        // is.
        CTUIWatch.getInstance().customWatchStop(getCurrentActivity(), userInfo(params));
    }

    @Override
    public void finishCustomRenderCheck(boolean interrupt, ReadableMap params) {
        // Only the most recent deferred finish is kept; earlier ones are overwritten.
        if (mPreRenderingTrigger && getCurrentActivity() == null) {
            //预渲染时，提前调用，等待页面打开时，在执行。
            mFinishCustomRenderCheckParam1 = interrupt;
            mFinishCustomRenderCheckParam2 = params;
            return;
        }
        CTUIWatch.getInstance().customWatchEnd(getCurrentActivity(), interrupt, userInfo(params));
    }

    @Override
    public void startCheckPageRender(ReadableMap params) {
        if (mPreRenderingTrigger && getCurrentActivity() == null) {
            //预渲染时，提前调用，等待页面打开时，在执行。
            mStartCheckPageRenderParam1 = params;
            return;
        }
        // Outside pre-rendering, a missing activity makes the call a no-op.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }

        // A numeric pageId of 0 is ignored; a number such as 10320 is passed on as the string
        // "10320", and a string id is passed unchanged.
        if (params.hasKey("pageId")) {
            if (params.getType("pageId") == ReadableType.Number) {
                int pageId = params.getInt("pageId");
                if (pageId != 0) {
                    CTUIWatch.getInstance().setPageID(activity, pageId + "");
                }
            } else if (params.getType("pageId") == ReadableType.String) {
                CTUIWatch.getInstance().setPageID(activity, params.getString("pageId"));
            }
        }
        // pageName also goes to setPageID, after any pageId, so with both keys present both reach
        // setPageID in that order.
        if (params.hasKey("pageName")) {
            String pageName = params.getString("pageName");
            CTUIWatch.getInstance().setPageID(activity, pageName);

            if (activity instanceof CRNBaseActivity) {
                ((CRNBaseActivity) activity).setCurrentRNPageName(pageName);
            } else if (activity instanceof CRNBaseActivityV2) {
                ((CRNBaseActivityV2) activity).setCurrentRNPageName(pageName);
            }
        }

        // extInfo is only applied when the map carries "userInfo".
        PageRenderInfo pageRenderInfo = pageRenderCheckParams(params);
        if (pageRenderInfo.extInfo != null) {
            CTUIWatch.getInstance().setExtPageUserInfo(activity, pageRenderInfo.extInfo);
        }

        // The same "disableAutoRenderCheck" key that pageRenderCheckParams reads is passed here as
        // the render-timeout switch.
        boolean disableRenderTimeout = params.hasKey("disableAutoRenderCheck") ? params.getBoolean("disableAutoRenderCheck") : false;
        String targetPageId = null;
        // A failed read of targetPageRef is printed and leaves targetPageId null, so the watch
        // still starts.
        try {
            targetPageId = params.hasKey("targetPageRef") ? params.getString("targetPageRef") : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "time" is read without a hasKey check and truncated to long, so 1712.9 becomes 1712.
        if (!pageRenderInfo.disableRenderCheck) {
            CTUIWatch.getInstance().startWatch(activity,
                    disableRenderTimeout,
                    (long) params.getDouble("time"),
                    pageRenderInfo.edgeIgnoreTop,
                    pageRenderInfo.edgeIgnoreBottom,
                    targetPageId,
                    null);
        }
    }

    @Override
    public void pop() {
        // pop itself finishes no activity; it records the finish for the back-event monitor and
        // cancels the render watch.
        LogUtil.d("NativePageModule", "pop");

        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            CTBackEventMonitor.INSTANCE.onPageFinish(currentActivity, "CRNPage_pop");
        }


        // Passing false skips the container opt-out check that pageDidDisappear honours.
        cancelUIWatch(false);
    }

    @Override
    public void pageWillUnmount(ReadableMap readableMap) {
        // A map that does not convert yields null and the event is dropped.
        CRNPageEventManager.CRNPageInfo pageInfo = ReactNativeJson.convertToPOJO(readableMap, CRNPageEventManager.CRNPageInfo.class);
        if (pageInfo != null) {
            CRNPageEventManager.INSTANCE().notifyCRNPageWillUnmount(pageInfo);
        }
    }

    @Override
    public void pageDidMount(final ReadableMap readableMap) {
        final CRNPageEventManager.CRNPageInfo crnPageInfo = ReactNativeJson.convertToPOJO(readableMap, CRNPageEventManager.CRNPageInfo.class);

        if (crnPageInfo != null) {
            // With no activity yet, one retry runs on the UI thread after a 200 delay; if there is
            // still no activity, the mount event is lost.
            final Activity activity = getCurrentActivity();
            if (activity == null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Activity activity = getCurrentActivity();
                        if (activity != null) {
                            realPageDidMount(crnPageInfo, activity);
                        }
                    }
                }, 200);
            } else {
                realPageDidMount(crnPageInfo, activity);
            }
        }
    }

    /**
     * Merges firstRenderTime into the ext params of the watch entry keyed by the activity
     * hashCode, keeping existing keys, then notifies listeners; any exception also skips the
     * notification.
     */
    private void realPageDidMount(CRNPageEventManager.CRNPageInfo crnPageInfo, Activity activity) {

        try {
            int key = activity.hashCode();
            WatchEntry entry = Watch.getInstance().getCurrentEntry(key);
            if (entry != null) {
                // Raw Map, so firstRenderTime goes in whatever type the POJO field has.
                Map map = new HashMap<>();
                map.put("firstRenderTime", crnPageInfo.firstRenderTime);
                Map<String, String> ext = entry.getExtParams();
                if (ext == null) {
                    ext = new HashMap<>();
                }
                ext.putAll(map);
                entry.setExtParams(ext);
            }
            CRNPageEventManager.INSTANCE().notifyCRNPageDidMount(crnPageInfo);

        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setPageName(ReadableMap readableMap) {
        // During pre-rendering with no activity, only the latest map is kept for replay.
        if (mPreRenderingTrigger && getCurrentActivity() == null) {
            //预渲染时，提前调用，等待页面打开时，在执行。
            mSetPageNameParam1 = readableMap;
            return;
        }
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null || readableMap == null) {
            return;
        }

        // The page id is reset before the new name is spread to the watch, exposure, entry and
        // page-meta holders.
        UBTLogPrivateUtil.resetPageIDToUnknown();

        String pageName = readableMap.getString("pageName");

        CTUIWatch.getInstance().setPageName(currentActivity, pageName);

        ViewExposureWeapon.INSTANCE().changeToPage(currentActivity, pageName);

        WatchEntry watchEntry = CTUIWatch.getInstance().getWatchEntry(currentActivity);
        if (watchEntry != null) {
            watchEntry.setPageName(pageName);
        }

        CTPageMeta.getInstance().setPageName(pageName);

        // targetPageRef is only copied to the entry when it is non-empty.
        String targetPageRef = readableMap.getString("targetPageRef");
        if (watchEntry != null && !TextUtils.isEmpty(targetPageRef)) {
            watchEntry.setTargetPageRef(targetPageRef);
        }

        // A CRN activity with an empty plugin activity stops here, after the name is set but
        // before product and render settings; non-CRN activities leave crnurl null, skipping the
        // block below.
        CRNURL crnurl = null;
        if (currentActivity instanceof CRNBaseActivity) {
            if (((CRNBaseActivity) currentActivity).isPluginActivityIsEmpty()) {
                return;
            }
            crnurl = ((CRNBaseActivity) currentActivity).getCRNURL();
            ((CRNBaseActivity) currentActivity).setCurrentRNPageName(pageName);
        } else if (currentActivity instanceof CRNBaseActivityV2) {
            if (((CRNBaseActivityV2) currentActivity).isPluginActivityIsEmpty()) {
                return;
            }
            crnurl = ((CRNBaseActivityV2) currentActivity).getCRNURL();
            ((CRNBaseActivityV2) currentActivity).setCurrentRNPageName(pageName);
        }

        if (watchEntry != null && crnurl != null) {
            watchEntry.setProductName(crnurl.getProductName());

            // Render settings come from the same map as the name, with -1 edges when the keys are
            // absent.
            PageRenderInfo pageRenderInfo = pageRenderCheckParams(readableMap);
            watchEntry.setEdgeIgnoreBottom(pageRenderInfo.edgeIgnoreBottom);
            watchEntry.setEdgeIgnoreTop(pageRenderInfo.edgeIgnoreTop);

            if (pageRenderInfo.extInfo != null) {
                watchEntry.setExtParams(pageRenderInfo.extInfo);
            }

            // disableAutoRenderCheck marks the entry as custom-watched; disableRenderCheck
            // switches the watch off entirely.
            watchEntry.setCustomWatch(pageRenderInfo.disableAutoRenderCheck);
            if (pageRenderInfo.disableRenderCheck) {
                CTUIWatch.getInstance().enableWatch(currentActivity, false);
            }
        }
    }

    @Override
    public void pageDidDisappear(ReadableMap readableMap) {
        Activity currentActivity = getCurrentActivity();
        // pageId is only filled for a non-CRN CtripBaseActivity; it feeds the unknown-page check
        // below.
        String pageId = null;
        if (currentActivity instanceof CRNBaseActivity) {
            LogUtil.d("设置endPageView1:" + currentActivity.isFinishing() + ((CRNBaseActivity) currentActivity).mCRNURL.urlStr);
        } else if (currentActivity instanceof CRNBaseActivityV2) {
            LogUtil.d("设置endPageView1:" + currentActivity.isFinishing() + ((CRNBaseActivityV2) currentActivity).mCRNURL.urlStr);
        } else {
            if (currentActivity instanceof CtripBaseActivity) {
                pageId = ((CtripBaseActivity) currentActivity).getPageViewIdentify();
            }
            LogUtil.d("设置endPageView1:" + currentActivity);
        }

        // true lets a container that opts out keep its watch when a CRN page disappears.
        cancelUIWatch(true);

        String targetPageRef = "";
        if (readableMap != null && readableMap.hasKey("targetPageRef")) {
            targetPageRef = readableMap.getString("targetPageRef");
        }

        String lifeCycle = "";
        if (readableMap != null && readableMap.hasKey("lifeCycle")) {
            lifeCycle = readableMap.getString("lifeCycle");
        }
        // A "replace" lifecycle skips the unknown-page check; otherwise the tag is built from it,
        // e.g. "pop" gives "crn_disappear_pop" and a missing key gives "crn_disappear_".
        if (!"replace".equals(lifeCycle)) {
            UBTLogPrivateUtil.containerCheckStartUnknownPageId(targetPageRef, pageId, "crn_disappear_" + lifeCycle);
        }
        // An empty or absent targetPageRef ends the current page view; otherwise that page view is
        // ended by id with source "crn".
        if (TextUtils.isEmpty(targetPageRef)) {
            UBTLogUtil.endPageView();
        } else {
            UBTLogUtil.endPageViewWithId(targetPageRef, "crn");
        }
    }

    /**
     * Flushes any pending render log before cancelling the watch; no activity or no watch entry
     * means nothing is done.
     */
    private void cancelUIWatch(boolean isPageDisappear) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }

        if (isPageDisappear) {
            if (activity instanceof CTUIWatchCustomInterface && ((CTUIWatchCustomInterface) activity).ignoreCRNPageDisappearUIWatchCancel()) {
                //容器声明忽略CRN页面消失时，不取消uiwatch
                return;
            }
        }

        WatchEntry watchEntry = CTUIWatch.getInstance().getWatchEntry(activity);
        if (watchEntry == null) {
            return;
        }

        if (watchEntry.getLogRenderSender() != null) {
            // doLog(true) sends the render record before cancelWatch discards the entry's timing.
            watchEntry.getLogRenderSender().doLog(true);
        }

        CTUIWatch.getInstance().cancelWatch(getCurrentActivity());
    }

    /**
     * Same end-of-page-view rule as the tail of pageDidDisappear, without the watch cancel or
     * unknown-page check.
     */
    public void endPageView(ReadableMap readableMap) {
        String targetPageRef = "";
        if (readableMap != null && readableMap.hasKey("targetPageRef")) {
            targetPageRef = readableMap.getString("targetPageRef");
        }

        if (TextUtils.isEmpty(targetPageRef)) {
            UBTLogUtil.endPageView();
        } else {
            UBTLogUtil.endPageViewWithId(targetPageRef, "crn");
        }
    }

    @Override
    public WritableMap createPageViewIdentity() {
        WritableMap writableMap = new WritableNativeMap();
        try {
            if (openPageViewIdentity()) {
                String mPageViewIdentity = "";

                if (TextUtils.isEmpty("")) {
                    mPageViewIdentity = UBTLogUtil.createPageviewIdentify();
                } else {
                    mPageViewIdentity = UBTLogUtil.createPageViewIdentifyWithID("", "crn");
                }

                // Appending "" keeps the value a string even if the identity is null.
                writableMap.putString("pageViewIdentity", mPageViewIdentity + "");
            }
        } catch (Throwable ignored) {

        }
        return writableMap;
    }

    public static boolean openPageViewIdentity() {
        return PageIdTest.enable();
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    /**
     * Module name seen by JS; shared by the ReactModule annotation and getName.
     */
    public static final String NAME = "Page";

    /**
     * Parsed render-check options; -1 edges mean the key was absent, and both flags default to
     * false.
     */
    @ProguardKeep
    public static class PageRenderInfo {
        public Map<String, String> extInfo;
        public float edgeIgnoreTop = -1;
        public float edgeIgnoreBottom = -1;
        public boolean disableAutoRenderCheck = false;
        public boolean disableRenderCheck = false;
    }


    /**
     * Reads edge and flag keys with hasKey guards and narrows the doubles to float, e.g.
     * {edgeIgnoreTop: 44} gives 44.0f top and -1 bottom.
     */
    private PageRenderInfo pageRenderCheckParams(ReadableMap params) {
        PageRenderInfo pageRenderInfo = new PageRenderInfo();

        double edgeIgnoreTop = -1;
        double edgeIgnoreBottom = -1;
        boolean disableAutoRenderCheck = false;
        boolean disableRenderCheck = false;

        if (params.hasKey("edgeIgnoreTop")) {
            edgeIgnoreTop = params.getDouble("edgeIgnoreTop");
        }
        if (params.hasKey("edgeIgnoreBottom")) {
            edgeIgnoreBottom = params.getDouble("edgeIgnoreBottom");
        }
        if (params.hasKey("disableAutoRenderCheck")) {
            disableAutoRenderCheck = params.getBoolean("disableAutoRenderCheck");
        }
        if (params.hasKey("disableRenderCheck")) {
            disableRenderCheck = params.getBoolean("disableRenderCheck");
        }

        pageRenderInfo.edgeIgnoreTop = (float) edgeIgnoreTop;
        pageRenderInfo.edgeIgnoreBottom = (float) edgeIgnoreBottom;
        pageRenderInfo.disableAutoRenderCheck = disableAutoRenderCheck;
        pageRenderInfo.disableRenderCheck = disableRenderCheck;

        // extInfo stays null when there is no "userInfo" key, which callers use to skip setting
        // ext params.
        pageRenderInfo.extInfo = userInfo(params);

        return pageRenderInfo;
    }

    /**
     * Flattens the "userInfo" submap to strings with toString and drops null values, e.g. {a: "x",
     * b: true, c: null} gives {a: "x", b: "true"}; a null map or missing key returns null.
     */
    public static Map<String, String> userInfo(ReadableMap params) {
        if (params != null && params.hasKey("userInfo")) {
            Map<String, String> hashMap = new HashMap<>();

            HashMap<String, Object> hashMap0 = params.getMap("userInfo").toHashMap();
            if (hashMap0 != null) {
                for (Map.Entry<String, Object> entry : hashMap0.entrySet()) {
                    if (entry.getValue() != null) {
                        hashMap.put(entry.getKey(), entry.getValue().toString());
                    }
                }
                return hashMap;
            }
        }
        return null;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();

        // Drops stashed calls when the React instance is torn down so they are not replayed into a
        // later page.
        mSetPageNameParam1 = null;
        mRegisterPageParam1 = null;
        mStartCheckPageRenderParam1 = null;
    }

}
