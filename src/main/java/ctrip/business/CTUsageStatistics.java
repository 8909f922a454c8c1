/*
 * Collects app usage metrics and sends each one through UBTLogUtil.logMetric. Launch info given to
 * sendLaunch or setGlobalLaunchInfo is held on the single shared instance and added to every later
 * duration and page-duration metric. pageChangeTrigger keeps the page trail and a start timestamp
 * between calls, and turns each pair of consecutive page views into one sendPageDuration report.
 * The two referrer helpers read the launching app from an Activity and can cut a referrer URI down
 * to its text after "//".
 */
package ctrip.business;

import android.app.Activity;
import android.text.TextUtils;

import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CTUsageStatistics {
    /**
     * Launch context added to the duration and page-duration metrics; it stays empty until
     * setGlobalLaunchInfo or sendLaunch runs.
     */
    private String mLaunchType = "";
    private String mUrl = "";
    private String mSource = "";

    private String pre_page = "undefine";
    private String current_page = "undefine";
    private String next_page = "undefine";
    /**
     * -1 means no page view start has been recorded yet, which makes the next pageChangeTrigger
     * call a start call instead of a report.
     */
    private long currentPageStartTs = -1;
    private long currentPageEndTs = -1;
    private static final String TAG = "CTUsageStatistics";
    private static final String APPVERSIONKEY = "app_version";

    /**
     * Holder idiom: the instance is built when getInstance first touches this nested class, and
     * JVM class initialization builds it only once.
     */
    private static class CTUsageStatisticsHolder {
        private static final CTUsageStatistics INSTANCE = new CTUsageStatistics();
    }

    public static CTUsageStatistics getInstance() {
        return CTUsageStatisticsHolder.INSTANCE;
    }


    public void setGlobalLaunchInfo(String launchType, String url, String source){
        mLaunchType = launchType;
        mUrl = url;
        mSource = source;

    }

    public void sendLaunch(String launchType, String url, String source){
        setGlobalLaunchInfo(launchType, url, source);

        Map map = new HashMap();
        // The version saved by the previous run is read before anything is written, so the
        // comparison below still sees the old value.
        String lastVersion =
                CTKVStorage.getInstance().getString("ConfigSetting", APPVERSIONKEY, "");
        // "upgrade" is "1" whenever the stored version differs from the current inner version
        // code, and "0" when they match.
        map.put("upgrade", !AppInfoConfig.getAppInnerVersionCode().equals(lastVersion) ? "1"
                : "0");
        map.put("lastVersion", lastVersion);
        map.put("currentVersion", AppInfoConfig.getAppInnerVersionCode());
        map.put("launchType", launchType);
        map.put("url", url);
        map.put("source", source);

        UBTLogUtil.logMetric("app_usage_launch", 1, map);
        // The stored version is written only after the metric is logged and only when it changed,
        // so the next launch of the same build reports "0".
        if (!AppInfoConfig.getAppInnerVersionCode().equals(lastVersion)) {

            CTKVStorage.getInstance().setString("ConfigSetting", APPVERSIONKEY,
                    AppInfoConfig.getAppInnerVersionCode());
        }
    }

    public void sendDuration(long startTime, long endTime, String lastPage, boolean mResult) {
        // Any failure while building or sending the metric is caught and printed, so callers never
        // see it.
        try {
            Map map = new HashMap();
            // When mResult is false, the caller's lastPage is replaced by the page
            // UBTLogPrivateUtil reports as current; if that page is the background marker, the
            // page before it is used instead.
            if (!mResult) {
                Map<String, String> currentPageInfo = UBTLogPrivateUtil.getCurrentPageInfo(true);
                if (currentPageInfo != null) {
                    lastPage = currentPageInfo.get("page");
                    if ("sdk_enter_background".equals(lastPage)) {
                        lastPage = currentPageInfo.get("prevpage");
                    }
                }
            }
            map.put("last_page", lastPage);
            map.put("birthTime", startTime + "");
            map.put("endTime", endTime + "");
            map.put("launchType", mLaunchType);
            map.put("url", mUrl);
            map.put("source", mSource);

            // The value is in seconds when both timestamps are positive, e.g. 1000 and 6500 ms
            // give 5.5; otherwise -1 is sent.
            UBTLogUtil.logMetric("app_usage_duration", startTime > 0 && endTime > 0 ? (endTime - startTime) / 1000.0f : -1.0, map);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void sendNewCid(double time, Map pmap) {
        UBTLogUtil.logMetric("app_usage_cid", time, pmap);
    }


    /**
     * The first call records a start; each later call reports the page just left and moves the
     * window on. Example: a first call with "__ubt_pre_pageID" A and timestamp 1000, then a call
     * with B, 4000 and nextPageCode C, reports A, B, C over 3.0 s, after which pre_page is B and
     * the start is 4000.
     */
    public void pageChangeTrigger(String nextPageCode, Map<String, String> pageProperties) {
        if (currentPageStartTs == -1) {
            // With null or empty properties, or a missing or unparsable timestamp (Long.parseLong
            // throws and the error is printed), currentPageStartTs stays -1 and the next call is
            // again treated as a start.
            if (pageProperties != null && !pageProperties.isEmpty()) {
                pre_page = pageProperties.get("__ubt_pre_pageID");
                try {
                    currentPageStartTs = Long.parseLong(pageProperties.get("__ubt_pageview_ts"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            next_page = nextPageCode;
            if (pageProperties != null && !pageProperties.isEmpty()) {
                current_page = pageProperties.get("__ubt_pre_pageID");
                try {
                    currentPageEndTs = Long.parseLong(pageProperties.get("__ubt_pageview_ts"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sendPageDuration(currentPageStartTs, currentPageEndTs, pre_page, current_page, next_page, pageProperties);
            // Shift so the page just reported becomes the previous page and its end time becomes
            // the next start.
            pre_page = current_page;
            currentPageStartTs = currentPageEndTs;
        }
    }


    /**
     * Reports one page stay. view_class and product come from the page-flow keys of
     * pageProperties, and the value is (endTime - startTime) / 1000, e.g. 1000 and 4000 give 3.0.
     */
    public void sendPageDuration(long startTime, long endTime, String prevPage, String currentPage, String nextPage, Map<String, String> pageProperties) {

        try {
            Map pmap = new HashMap();
            String viewClass = "";
            String url = "";
            String product = "";
            if (pageProperties != null && !pageProperties.isEmpty()) {
                viewClass = pageProperties.get("__pageflow_className");
                url = pageProperties.get("__pageflow_url");
                product = pageProperties.get("__pageflow_productName");
            }
            pmap.put("view_class", viewClass);
            pmap.put("url", url);
            pmap.put("product", product);
            pmap.put("prev_page", prevPage);
            pmap.put("current_page", currentPage);
            pmap.put("next_page", nextPage);
            pmap.put("start_ts", String.valueOf(startTime));
            pmap.put("end_ts", String.valueOf(endTime));

            pmap.put("launchType", mLaunchType);
            pmap.put("url", mUrl);
            pmap.put("source", mSource);
            UBTLogUtil.logMetric("app_usage_page_duration", (float) (endTime - startTime) / 1000.0f, pmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for a null activity. Otherwise it first reads the private mReferrer field by
     * reflection; if that gives nothing, it uses getReferrer() with the scheme cut off.
     */
    public String getLaunchRefer(Activity activity) {
        String referer = "";
        if (activity == null) {
            return "";
        }
        try {
            // Any of the caught reflection failures is printed and leaves referer empty, so the
            // getReferrer() fallback below runs.
            Class<?> forNameClass = Class.forName("android.app.Activity");

            //获取field
            Field field = forNameClass.getDeclaredField("mReferrer");

            //允许访问private变量
            field.setAccessible(true);

            // 根据字段名 在activity实例中获取field
            referer = (String) field.get(activity);
        }catch(ClassNotFoundException |  IllegalAccessException |  NoSuchFieldException ex){
            ex.printStackTrace();
        }
        try {
            if (TextUtils.isEmpty(referer) && activity.getReferrer() != null) {
                referer = activity.getReferrer().toString();
                if (referer.indexOf("//") != -1) {
                    String[] strArry = referer.split("//");
                    if (strArry != null && strArry.length >= 2) {
                        referer = strArry[1];
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return referer;
    }

    /**
     * Unlike getLaunchRefer, this cuts off the scheme only when the referrer does not contain the
     * activity's own package name; otherwise the full URI string is returned. A null activity or a
     * null getReferrer() gives the fixed default, and exceptions are swallowed, so whatever
     * referer holds at that point is returned.
     */
    public String formatActivityReferer(Activity activity) {
        String referer = "ctrip.android.view";
        if (activity == null) {
            return "ctrip.android.view";
        }
        try {

            if (activity.getReferrer() != null) {
                referer = activity.getReferrer().toString();
                if (!TextUtils.isEmpty(activity.getPackageName()) && referer.indexOf(activity.getPackageName()) == -1) {
                    if (referer.indexOf("//") != -1) {
                        String[] strArry = referer.split("//");
                        if (strArry != null && strArry.length >= 2) {
                            referer = strArry[1];
                        }
                    }
                }
            }
        }catch(Exception ex){
        }
        return referer;
    }
}
