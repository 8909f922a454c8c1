/*
 * Base class for native plugins that web pages call into. It records which fragment, activity or
 * web view it is attached to, sends results back to page JavaScript, and decides whether the
 * current page may use an API. setAttachedView must run first, because callbacks and permission
 * checks read h5Fragment, mWebView and h5Activity; before that, callBackToH5 finds no web view and
 * sends nothing. clear unregisters the plugin from the event bus when it is torn down.
 */
package ctrip.android.view.h5v2.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.view.h5.view.H5SourceEnum;
import ctrip.android.view.h5v2.H5APIPermissionManager;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.debug.H5ConsoleUtils;
import ctrip.android.view.h5v2.util.H5Util;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class H5Plugin {

    public String TAG = "";

    /**
     * Of these tag names, only the three home tags are matched by handleDefaultActionForTagName,
     * and the match ignores case.
     */
    protected static final String kSearchTagName = "search";
    protected static final String kSearchTextTagName = "search_text";
    protected static final String kCallTagName = "call";
    protected static final String kCallTextTagName = "call_text";
    protected static final String kHomeTagName = "home";
    protected static final String kHomeTextTagName = "home_text";
    protected static final String kMoreHomeTagName = "more_home";

    public static final int REQUEST_CODE_LOCATE = 1;
    public static final int REQUEST_CODE_CAMERA = 2;
    public static final int REQUEST_CODE_READ_PHONE_STATE = 3;
    public static final int REQUEST_CODE_READ_CONTACT = 5;
    public static final int REQUEST_CODE_CALL_PHONE = 6;
    public static final int REQUEST_CODE_WRITE_CALENDAR = 7;
    public static final int REQUEST_CODE_HY_CAMERA = 8;
    public static final int REQUEST_CODE_HY_READ_CONTACT = 9;
    public static final int REQUEST_CODE_HY_READ_PHONE_STATE = 16;
    public static final int REQUEST_CODE_HY_LOCATE = 17;
    public static final int REQUEST_CODE_LIVE_NESS_CAMERA = 18;

    /**
     * setAttachedView fills these. Which ones it sets depends on the attached object's type, and
     * the rest stay null.
     */
    protected H5WebView mWebView;
    protected H5Fragment h5Fragment;
    protected CtripBaseActivity h5Activity;
    protected Handler mHandler;
    protected Fragment mfragment;

    protected H5URLCommand urlCommand;
    protected Context mContext;


    /**
     * The context comes from FoundationContextHolder rather than from the attached view, so
     * mContext is usable before setAttachedView runs.
     */
    public H5Plugin(){
        mHandler = new Handler(Looper.getMainLooper());
        mContext = FoundationContextHolder.getContext();
    }

    /**
     * The type checks run in order and the first match wins. For an H5Fragment or a plain
     * H5WebView the webView argument is not stored. A Fragment keeps it only when it is non-null,
     * and an activity stores it as given. A null attachedView skips everything, including init.
     */
    public void setAttachedView(Object attachedView, H5WebView webView) {
        if(attachedView != null){
            if(attachedView instanceof H5Fragment) {
                this.h5Fragment = (H5Fragment) attachedView;
                // The cast requires the host to be a CtripBaseActivity. If getActivity returns
                // null, h5Activity is left null.
                h5Activity = (CtripBaseActivity) this.h5Fragment.getActivity();
            } else if(attachedView instanceof H5WebView){
                this.mWebView = (H5WebView) attachedView;
            }else if(attachedView instanceof Fragment){
                this.mfragment = (Fragment) attachedView;
                if (webView != null) {
                    mWebView = webView;
                }
                h5Activity = (CtripBaseActivity) this.mfragment.getActivity();
            } else if (attachedView instanceof CtripBaseActivity) {
                this.h5Activity = (CtripBaseActivity)attachedView;
                this.mWebView = webView;
            }
            //初始化
            init(webView);
        }
    }

    /**
     * Hook for subclasses, called at the end of setAttachedView; it does nothing here.
     */
    public void init(H5WebView webView) {

    }

    /**
     * handleDefaultActionForTagName consumes a null, empty or home tag, and then nothing is sent
     * to the page. The fragment's web view takes priority over mWebView; if neither is set, the
     * result is dropped.
     */
    public void callBackToH5(String callbackTagName, Object result){
        boolean haveDefaultAction = handleDefaultActionForTagName(callbackTagName);
        if(!haveDefaultAction){
            if(h5Fragment != null && h5Fragment.mWebView != null){
                h5Fragment.mWebView.getLoadJsHolder().callBackToH5(callbackTagName, null, result, "plugin");
            }else if (this.mWebView != null) {
                this.mWebView.getLoadJsHolder().callBackToH5(callbackTagName, null, result, "plugin");
            }
        }
    }

    /**
     * Same routing as the two-argument form, but it also passes templateName; the other overload
     * passes null there.
     */
    public void callBackToH5(String eventName, String templateName, Object data) {
        boolean haveDefaultAction = handleDefaultActionForTagName(eventName);
        if(!haveDefaultAction){
            if(h5Fragment != null && h5Fragment.mWebView != null){
                h5Fragment.mWebView.getLoadJsHolder().callBackToH5(eventName, templateName, data, "plugin");
            }else if (this.mWebView != null) {
                this.mWebView.getLoadJsHolder().callBackToH5(eventName, templateName, data, "plugin");
            }
        }
    }


    //插件销毁时候调用
    public void clear(){
        CtripEventBus.unregister(this);
    }

    /**
     * Logs only in a test environment or when xlog is enabled, and only while a fragment with a
     * web view is attached.
     */
    public void writeLog(String message) {
        //xlog log - start
        if (Env.isTestEnv() || LogUtil.xlgEnabled()) {
            if (h5Fragment != null && h5Fragment.mWebView != null) {
                H5ConsoleUtils.sendConsoleLog("\u53c2\u6570:" + message);
            }
        }
        //xlog log - end
    }



    /*
     * 默认行为
     * */
    private boolean handleDefaultActionForTagName(String tagName){

        // An empty tag counts as handled, so neither callBackToH5 overload sends anything for it.
        if (StringUtil.emptyOrNull(tagName)) {
            return true;
        }

        boolean handle = false;
        if(tagName.equalsIgnoreCase(kHomeTagName) || tagName.equalsIgnoreCase(kHomeTextTagName) || tagName.equalsIgnoreCase(kMoreHomeTagName)){
            //首页
            HybridConfigV2.getHybridUrlConfig().jumpByUrl("ctrip://wireless/");
            if(h5Activity !=  null){
                h5Activity.finish();
            }
            handle = true;
        }
        return handle;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    public H5URLCommand getUrlCommand() {
        return urlCommand;
    }

    /**
     * Returns true without consulting the manager when either argument is empty, when the
     * permission switch is off, or when H5Util judges the page URLs legal for their source.
     * Otherwise it looks up the key apiTag-apiName (for example "Storage_a" and "save" give
     * "Storage_a-save"). It records the inputs and the outcome in a dev trace before returning.
     */
    public boolean permissionIsGranted(String apiTag, String apiName)
    {
        //参数为空或权限开关关闭时 不再拦截权限
        if (TextUtils.isEmpty(apiTag) || TextUtils.isEmpty(apiName) || H5APIPermissionManager.getInstance().apiPermissionIsDisable()) {
            return true;
        }
        String currentLoadUrl = getCurrentLoadUrl();
        String currentLocationUrl = getCurrentLocationUrl();

        // 没有注入source参数时默认为Native
        H5SourceEnum source = H5SourceEnum.Native;
        // The source follows the same priority as callbacks: the fragment's web view, then
        // mWebView, otherwise Native.
        if (h5Fragment != null && h5Fragment.mWebView != null) {
            source = h5Fragment.mWebView.getH5SourceEnum();
        } else if (mWebView != null) {
            source = mWebView.getH5SourceEnum();
        }

        //通过合法性判断不再校验
        if (H5Util.isLegalURL(currentLoadUrl, currentLocationUrl, source)) {
            return true;
        }
        String permissionKey = apiTag + "-" + apiName;
        boolean hasPermission = H5APIPermissionManager.getInstance().callH5APIHasPermission(currentLoadUrl, permissionKey);
        Map<String, Object> params = new HashMap<>();
        params.put("currentLoadUrl", currentLoadUrl);
        params.put("currentLocationUrl", currentLocationUrl);
        params.put("api_tag", apiTag);
        params.put("api_name", apiName);
        params.put("hasPermission", "" + hasPermission);
        UBTLogUtil.logDevTrace("app_h5_url_HasH5ApiPermission", params);
        return hasPermission;
    }

    /**
     * Prefers the fragment's load URL and falls back to the web view's when that is empty. Returns
     * "" when neither is attached; getCurrentLocationUrl uses the same order.
     */
    public String getCurrentLoadUrl() {
        String url = "";
        if (h5Fragment != null ) {
            url = h5Fragment.getLoadURL();
        }
        if (TextUtils.isEmpty(url) && mWebView != null) {
            url = mWebView.getCurrentLoadURL();
        }
        return  url;
    }

    public String getCurrentLocationUrl() {
        String url = "";
        if (h5Fragment != null ) {
            url = h5Fragment.getLocationUrl();
        }
        if (TextUtils.isEmpty(url) && mWebView != null) {
            url = mWebView.getCurrentLocationURL();
        }
        return  url;
    }

}
