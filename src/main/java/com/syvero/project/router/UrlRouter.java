/*
 * Routes app links and web addresses to screens. A link on one of the app's own schemes, or an
 * http(s) /go/ link on one of its own hosts, is normalized to a short scheme form and handed to
 * Routers; other web addresses open the "web" route with the address as its url parameter; other
 * schemes go to the system as a view intent. Each routed open first records the uri in
 * RouterHistory and sends an open trigger. A "jump" link instead pops the activity stack back to a
 * named page and may then open another page, possibly a Flutter container. The shared default
 * callback can stop a route before it opens and reports failures, and Navigator adds a title,
 * flags and a request code to the same path.
 */
package com.syvero.project.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.github.mzule.activityrouter.router.RouterCallback;
import com.github.mzule.activityrouter.router.Routers;
import com.syvero.base.util.JsonUtils2;
import unnamed.LogUtil2;
import unnamed.ToastUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.GrowingIOSchemeModel;
import com.syvero.project.push.PushReporter;
import com.syvero.project.utils.PreferenceUtils;
import unnamed.StringUtils2;
import com.syvero.tav.trigger.TJTrigger;
import com.syvero.tools.Logger;
import im.account.UserInfoLoader;
import lifecycle.ActivityStackTracker;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 路由器接口
 *
 * @see Routers
 */
public class UrlRouter {
    /**
     * Log tag shared by the debug log in routeUri and the warning written by the default
     * callback's error report.
     */
    public static String logTag = "UrlRouter";
    /**
     * Maps a back-to name to the name held in the activity stack. It is set from outside through
     * setAliasMap and read by openByClassName and openFlutterPage, so it has to be set before a
     * "jump" link with a backto parameter is handled.
     */
    private static Map<String, String> aliasMap;

    public static void setAliasMap(Map<String, String> aliasMap) {
        // Keeps a reference to the caller's map itself, so later changes the caller makes to that
        // map are seen by the router.
        UrlRouter.aliasMap = aliasMap;
    }

    public static Map<String, String> getAliasMap() {
        return aliasMap;
    }

    public static String getAppScheme() {
        // "syvero" is the default. The app-ID check runs first, so an APP_MAYI build yields "mayi"
        // even if it also counts as an isolated merchant app. Every scheme test in normalizeUri
        // and isAppUri branches on this value.
        String scheme = "syvero";
        if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {
            scheme = "mayi";
        } else if (AppInsntance.getInstance().isIsolatedMerchantApp()) {
            scheme = "merchantapp";
        }
        return scheme;
    }

    /**
     * 打开 uri
     *
     * @param context
     * @param uri
     */
    public static void open(Context context, Uri uri) {
        // Only app links are normalized and routed here. Anything else, including an http link off
        // the /go/ path, goes through openUrl, which normalizes it and then picks between a route,
        // a system intent and the web page.
        if (UrlRouter.isAppUri(uri)) {
            UrlRouter.routeUri(context, UrlRouter.normalizeUri(uri));
        } else {
            UrlRouter.openUrl(context, uri.toString());
        }
    }

    /**
     * 打开 uri
     *
     * @param context
     * @param uri
     */
    public static void openForResult(Context context, Uri uri, int requestCode) {
        // Same split as open, but the page is opened for a result with requestCode. The request
        // code reaches an activity only when the context is an Activity.
        if (UrlRouter.isAppUri(uri)) {
            UrlRouter.routeForResult(context, UrlRouter.normalizeUri(uri), requestCode);
        } else {
            UrlRouter.openUrlForResult(context, uri.toString(), requestCode);
        }
    }

    /**
     * 跳转 uri
     *
     * @param context
     * @param uri
     * @return
     */
    public static boolean routeUri(Context context, Uri uri) {
        // Logs the uri as received. Routing then uses defaultCallback, so its beforeOpen checks
        // and its error reporting apply.
        LogUtil2.debug(logTag, uri.toString());
        return routeWithCallback(context, uri, defaultCallback);
    }

    /**
     * 跳转 uri 带默认回调
     *
     * @param context
     * @param uri
     * @param callback
     * @return
     */
    public static boolean routeWithCallback(Context context, Uri uri, RouterCallback callback) {
        // History is recorded and the trigger sent before Routers.open, so both happen even when
        // the route is not found or the callback stops it.
        RouterHistory.record(uri);
        sendOpenTrigger(context, uri);
        return Routers.open(context, uri, callback);
    }

    /**
     * 路由跳转统计.
     *
     * @param context
     * @param uri
     */
    public static void sendOpenTrigger(Context context, Uri uri) {
        GrowingIOSchemeModel model = new GrowingIOSchemeModel();
        // A null or empty uri is still reported, as an external open with empty data.
        if (uri != null && Uri.EMPTY != uri) {
            String extParam = uri.getQueryParameter("external");

            // Only the exact lowercase value "true" counts. For example, "external=TRUE" or
            // "external=1" is reported as internalOpenURL.
            if (StringUtils2.isNotEmpty(extParam) && extParam.equals("true")) {
                model.sourcePath = "externalOpenURL";
            } else {
                model.sourcePath = "internalOpenURL";
            }

            model.data = uri.toString();
            model.sourceURL = "";
        } else {
            model.sourcePath = "externalOpenURL";
            model.data = "";
            model.sourceURL = "";
        }
        // Without a context the model is built but nothing is sent.
        if (context != null) {
            TJTrigger.newChannelTrigger(context).startFromOutside(JsonUtils2.toJson(model));
        }
    }

    /**
     * 跳转 uri
     *
     * @param context
     * @param uri
     * @param requestCode
     * @return
     */
    public static boolean routeForResult(Context context, Uri uri, int requestCode) {
        // Uses the same defaultCallback as routeUri, but skips routeUri's debug log.
        return routeForResultWithCallback(context, uri, requestCode, defaultCallback);
    }

    /**
     * 返回带结果打开 uri 带自定义回调
     *
     * @param context
     * @param uri
     * @param requestCode
     * @param callback
     * @return
     */
    public static boolean routeForResultWithCallback(Context context, Uri uri, int requestCode, RouterCallback callback) {
        // History is recorded before the context check. A non-Activity context therefore leaves a
        // history entry and returns false, without opening anything or sending a trigger.
        RouterHistory.record(uri);
        if (context instanceof Activity) {
            sendOpenTrigger(context, uri);
            return Routers.openForResult((Activity) context, uri, requestCode, callback);
        } else {
            return false;
        }
    }

    /**
     * 是否可以路由 uri
     *
     * @param context
     * @param uri
     * @return
     */
    public static boolean canResolve(Context context, Uri uri) {
        // Any exception thrown while resolving, for example by a malformed uri, is treated as
        // "cannot route".
        try {
            return Routers.resolve(context, uri) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 跳转RouterModel
     *
     * @param context
     * @param routerModel
     */
    public static void openModel(Context context, RouterModel routerModel) {
        // A null model is ignored. Otherwise the model's string form is parsed and routed as is,
        // without normalizeUri.
        if (routerModel == null) return;
        routeUri(context, Uri.parse(routerModel.toString()));
    }

    /**
     * 解析指定uri的目标Activity
     *
     * @param context
     * @param uri
     * @return
     */
    public static Class<? extends Activity> resolveActivityClass(Context context, String uri) {
        // Callers treat a null result as "no page for this route".
        return Routers.obtionMapping(context, uri);
    }

    /**
     * 通过Activity名字查找栈中的Activity，并Pop到该Activity.
     *
     * @param context
     * @param backtoStr
     */
    public static boolean openByClassName(Context context, String backtoStr, boolean isFlutterPath, boolean isCrnPath) {
        // Returns false for an empty name or a null context before the alias map or the stack is
        // touched.
        if (StringUtils2.isEmpty(backtoStr) || context == null) {
            return false;
        }

        // Names that already start with the package prefix, and Flutter or CRN paths, are looked
        // up in the stack as given. For example, "detail" is replaced by the name of whatever
        // class the route "detail" maps to.
        if (!isFlutterPath && !isCrnPath && !backtoStr.startsWith("com.syvero")) {//如果非Flutter路径和CRN，尝试推断全路径名
            // A short name is resolved through the router mapping under the syvero host to get the
            // class name that the stack holds.
            Class clazz = resolveActivityClass(context, "syvero://com.syvero.hotel/" + backtoStr);
            if (clazz == null) {
                return false;
            }
            backtoStr = clazz.getName();
        }

        // The alias lookup runs after class-name resolution, so an alias key must be either the
        // full class name or the raw Flutter or CRN path.
        if (aliasMap.containsKey(backtoStr)) {
            backtoStr = aliasMap.get(backtoStr);
        }
        // A pop is attempted only when the name is found in the tracked stack, and popToActivity's
        // result is returned as is.
        int index = ActivityStackTracker.getInstance().findActivityIndex(backtoStr);
        if (index < 0) {
            return false;
        }
        return ActivityStackTracker.getInstance().popToActivity(backtoStr);
    }

    /**
     * 先pop到backto对应的页面，成功后再打开open对应的页面
     *
     * @param context
     * @param backtoStr   返回的页面路径
     * @param flutterPath 需要打开的页面
     */
    public static boolean openFlutterPage(Context context, String backtoStr, String flutterPath, boolean openDeepLink, boolean isFlutterPathqueryFlutter, boolean isFlutterPath, boolean isCrnPath) {
        // Same guard as openByClassName: an empty back-to name or a null context returns false.
        if (StringUtils2.isEmpty(backtoStr) || context == null) {
            return false;
        }
        // The name stack is read once, before any pop. Only the non-Flutter branch searches it.
        Stack<String> activityStack = ActivityStackTracker.getInstance().getNameStack();
        boolean result = false;
        try {
            //非flutter容器且非deeplink时，open的目标必须能解析到Activity
            if (!isFlutterPathqueryFlutter && !openDeepLink) {
                int indexOfContainer = flutterPath.indexOf("flutter?container=");
                String temFlutterPath = flutterPath;
                if (indexOfContainer >= 0) {
                    temFlutterPath = flutterPath.substring(indexOfContainer + "flutter?container=".length());
                }
                Class clazz = resolveActivityClass(context, "syvero://com.syvero.hotel/" + stripQuery(temFlutterPath));
                if (clazz == null) {
                    return false;
                }
            }
            // Ends up as the class name or the stripped path that popToActivity receives.
            String newBackto = null;
            if (!isFlutterPath && !isCrnPath) {
                if (!backtoStr.startsWith("com.syvero")) {//如果非Flutter路径和CRN，尝试推断全路径名
                    Class clazz = resolveActivityClass(context, "syvero://com.syvero.hotel/" + backtoStr);
                    if (clazz == null) {
                        return false;
                    }
                    newBackto = clazz.getName();
                } else {
                    newBackto = backtoStr;
                }
                // Stack.search returns -1 when the name is absent, so a page that is not in the
                // stack fails without popping.
                if (activityStack.search(newBackto) < 0) {
                    return false;
                }
                result = ActivityStackTracker.getInstance().popToActivity(newBackto);
            } else {//Flutter路径和CRN
                // Flutter and CRN back-to paths go through the alias map first and then lose their
                // query. For example, "flutter/home?x=1" with no alias becomes "flutter/home". No
                // stack search precedes this pop.
                String className = aliasMap.containsKey(backtoStr) ? aliasMap.get(backtoStr) : backtoStr;
                newBackto = stripQuery(className);
                result = ActivityStackTracker.getInstance().popToActivity(newBackto);
            }
            // The open target is routed only after a successful pop, so a failed pop leaves the
            // current page in place and opens nothing.
            if (result) {
                routeFlutterOrUri(context, isFlutterPathqueryFlutter, flutterPath);
            }
        } catch (Exception e) {
            // Any runtime exception, including one thrown while routing the open target after the
            // pop, turns the result into false even though the pop has already happened.
            result = false;
        }
        return result;
    }

    /**
     * 路由flutter页面or路由uri
     *
     * @param context
     * @param isFlutterPath
     * @param flutterPath
     */
    private static void routeFlutterOrUri(Context context, boolean isFlutterPath, String flutterPath) {
        // For a Flutter entry, the text after "flutter?container=" names the container and carries
        // its parameters. For example, "flutter?container=flutter/home?id=3" starts container
        // "flutter/home" with params {id=3}.
        if (isFlutterPath) {
            String flutterQuery = flutterPath.substring(flutterPath.indexOf("flutter?container=") + "flutter?container=".length());
            Map<String, Object> params = parseQueryParams(flutterQuery);
            startFlutterActivity(context, stripQuery(flutterQuery), params);
        } else {
            // A non-Flutter target is parsed as given first; the host prefix is added below only
            // when it is not an app link.
            Uri flutterUri = Uri.parse(flutterPath);
            if (!isAppUri(flutterUri)) {
                // A relative open path such as "detail?id=1" is given the syvero host prefix before
                // it is resolved.
                flutterUri = Uri.parse("syvero://com.syvero.hotel/" + flutterPath);
            }
            // A target with no scheme or no route is dropped silently; no web fallback is tried
            // here.
            if (flutterUri.getScheme() != null && canResolve(context, flutterUri)) {
                routeUri(context, flutterUri);
            }
        }
    }

    /**
     * 启动FlutterActivity，并将scheme的参数添加到Intent.putExtra的"FlutterMainParams"中
     *
     * @param context
     * @param containerName
     * @param params
     */
    private static void startFlutterActivity(Context context, String containerName, Map<String, Object> params) {
        // Unlike the other helpers, this one throws instead of returning when the context is null
        // or the container name is empty.
        if (context == null || TextUtils.isEmpty(containerName)) {
            throw new IllegalArgumentException("Argument context and containerName can not be null");
        }
        try {
            // The Flutter host activity is loaded by name through reflection. A missing class or a
            // failed start is caught and only printed, and in that case no trigger is sent.
            Class flutterActivity = Class.forName("com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity");
            Intent intent = new Intent(context, flutterActivity);
            intent.putExtra("FlutterMainContainerName", containerName);
            // A null or empty map leaves "FlutterMainParams" out of the intent. The cast holds for
            // the HashMap that parseQueryParams builds, since HashMap is Serializable.
            if (params != null && params.size() > 0) {
                intent.putExtra("FlutterMainParams", (Serializable) params);
            }
            context.startActivity(intent);
            // The trigger reports a tjflutter uri built from the container name, not the link that
            // was opened.
            sendOpenTrigger(context, Uri.parse("syvero://tjflutter?container=flutter/" + containerName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 优先处理返回页面，再打开页面。
     *
     * @param context
     * @param uriJson
     */
    private static void handleQueryParams(Context context, String uriJson) {
        // Handles a link such as "...://jump?backto=X&open=Y&openDeepLink=true". The parameters
        // are read from the raw url string, not from the normalized uri.
        Uri jumpUri = Uri.parse(uriJson);
        String backTo = jumpUri.getQueryParameter("backto");
        String openFlutter = jumpUri.getQueryParameter("open");
        String openDeepLinkStr = jumpUri.getQueryParameter("openDeepLink");
        boolean openDeepLink = false;
        boolean flutterEntry = false;
        // Boolean.valueOf is true only for "true" in any letter case; any other text leaves
        // openDeepLink false.
        if (!TextUtils.isEmpty(openDeepLinkStr)) {
            openDeepLink = Boolean.valueOf(openDeepLinkStr);
        }
        // With neither backto nor open there is nothing to do.
        if (StringUtils2.isEmpty(backTo) && StringUtils2.isEmpty(openFlutter)) {
            return;
        }
        if (StringUtils2.isNotEmpty(openFlutter)) {
            // flutterEntry is true when the decoded open value starts with the Flutter container
            // prefix. For a deep link it is also true when the prefix appears anywhere in the
            // value.
            openFlutter = Uri.decode(openFlutter);
            flutterEntry = openFlutter.startsWith("flutter?container=flutter/");
            if (openDeepLink && openFlutter.contains("flutter?container=flutter/")) {
                flutterEntry = true;
            }
        }
        boolean isFlutterPath = false;
        boolean isCrnPath = false;
        try {
            // backto is decoded twice: first by URLDecoder, which also turns '+' into a space,
            // then by Uri.decode below. A doubly encoded value therefore arrives in plain form.
            if (backTo != null) {
                backTo = URLDecoder.decode(backTo, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 始终可用
        }
        // The prefix decides how the back-to name is matched. "flutter/..." and "crn?..." are
        // treated as paths, anything else as an activity name.
        if (StringUtils2.isNotEmpty(backTo)) {
            backTo = Uri.decode(backTo);
            isFlutterPath = backTo.startsWith("flutter/");
            isCrnPath = backTo.startsWith("crn?");
        }

        // The three cases below are exclusive: only open, only backto, or both. With only an open
        // value, the page is routed directly without popping.
        if (StringUtils2.isEmpty(backTo) && StringUtils2.isNotEmpty(openFlutter)) {
            //backTo为空时，直接打开open页面
            routeFlutterOrUri(context, flutterEntry, openFlutter);
        }

        //首先判断backTo的情况
        if (StringUtils2.isNotEmpty(backTo) && StringUtils2.isEmpty(openFlutter)) {
            //只返回到backTo页面
            openByClassName(context, stripQuery(backTo), isFlutterPath, isCrnPath);
        }

        // With both values, the stack is popped to backto first and the open page is routed only
        // if that succeeds. flutterEntry is passed as openFlutterPage's isFlutterPathqueryFlutter.
        if (StringUtils2.isNotEmpty(backTo) && StringUtils2.isNotEmpty(openFlutter)) {
            openFlutterPage(context, backTo, openFlutter, openDeepLink, flutterEntry, isFlutterPath, isCrnPath);
        }
    }

    /**
     * 去除query和?
     *
     * @param path
     * @return
     */
    private static String stripQuery(String path) {
        // Null or empty input is returned unchanged.
        if (StringUtils2.isEmpty(path)) {
            return path;
        }
        // '?' is checked before '&', and a separator at position 0 is not cut. For example,
        // "a?b&c" gives "a", "a&b" gives "a", and "?a" stays "?a".
        int index = path.indexOf("?");
        if (index > 0) {
            return path.substring(0, index);
        }
        int andIdx = path.indexOf("&");
        if (andIdx > 0) {
            return path.substring(0, andIdx);
        }
        return path;
    }

    /**
     * 解析query中的参数
     *
     * @param flutterQuery
     * @return
     */
    private static Map<String, Object> parseQueryParams(String flutterQuery) {
        // Returns null when there is no query, for example for "flutter/home"; the container then
        // starts without params.
        if (StringUtils2.isEmpty(flutterQuery)) {
            return null;
        }
        try {
            // Uses the same separator order as stripQuery: the first '?', otherwise the first '&'.
            // A separator at position 0 yields null.
            int queryIndex = flutterQuery.indexOf("?");
            if (queryIndex < 0) {
                queryIndex = flutterQuery.indexOf("&");
            }
            if (queryIndex > 0) {
                Map<String, Object> params = new HashMap<>();
                // The substring starts just after the separator, so the first piece begins with
                // its key.
                flutterQuery = flutterQuery.substring(queryIndex + 1);
                //解析query
                String[] queryPaiArry = flutterQuery.split("&");
                // Pieces without '=' or with an empty value are skipped. For "a=1=2" only "1" is
                // kept, and a later duplicate key overwrites an earlier one.
                for (int i = 0; i < queryPaiArry.length; i++) {
                    String[] keyValue = queryPaiArry[i].split("=");
                    if (keyValue.length > 1) {
                        String key = keyValue[0];
                        String value = keyValue[1];
                        //flutter增加json数据解析
                        if (key.equals("json")) {
                            // A "json" value is parsed and re-serialized. Text that is not a JSON
                            // object throws, and the catch then returns null for the whole map, so
                            // every other parameter is lost as well.
                            params.put(key, new JSONObject(value).toString());
                        } else {
                            params.put(key, value);
                        }
                    }
                }
                return params;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 规范化 uri 用一个唯一的 scheme host  api
     * 如果是http 协议的 /go/ 链接，转换成应用的 scheme
     *
     * @param uri
     * @return
     */
    public static Uri normalizeUri(Uri uri) {
        // Other names of the app's own host are first rewritten to app.lodging.example, so the
        // host rules below see a single name.
        uri = toAppLinkHost(uri);
        if ("syvero".equals(UrlRouter.getAppScheme())) {
            if ("syvero".equals(uri.getScheme())) {
                if ("com.syvero.hotel".equals(uri.getHost())) {
                    // String.replace removes every occurrence of the host segment, not only the
                    // first one.
                    uri = Uri.parse(uri.toString().replace("com.syvero.hotel/", ""));
                }
            } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                // replaceAll takes a regular expression, so the dots in the host pattern match any
                // character. A link whose path is not /go/ keeps its http form.
                uri = Uri.parse(uri.toString().replaceAll("(http|https)://app.lodging.example/go/", "syvero://"));
            }
        } else if ("mayi".equals(UrlRouter.getAppScheme())) {
            if ("syvero".equals(uri.getScheme()) || "mayi".equals(uri.getScheme())) {
                if ("com.syvero.hotel".equals(uri.getHost())) {
                    uri = Uri.parse(uri.toString().replace("com.syvero.hotel/", ""));
                } else if ("com.mayi.android.shortrent".equals(uri.getHost())) {
                    uri = Uri.parse(uri.toString().replace("com.mayi.android.shortrent/", ""));
                }
            } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                // In the "mayi" app, /go/ links on both web hosts map to the "mayi" scheme.
                if (uri.getHost().contains("rental")) {
                    uri = Uri.parse(uri.toString().replaceAll("(http|https)://app.rental.example/go/", "mayi://"));
                } else if (uri.getHost().contains("lodging")) {
                    uri = Uri.parse(uri.toString().replaceAll("(http|https)://app.lodging.example/go/", "mayi://"));
                }
            }
        } else if ("merchantapp".equals(UrlRouter.getAppScheme())) {
            // In the merchant app, merchantapp-host links become "merchanttujia" links, while
            // plain lodging links become "mayi" links.
            if ("syvero".equals(uri.getScheme()) || "merchanttujia".equals(uri.getScheme())) {
                if ("com.syvero.hotel".equals(uri.getHost())) {
                    uri = Uri.parse(uri.toString().replace("com.syvero.hotel/", ""));
                } else if ("com.syvero.merchant".equals(uri.getHost())) {
                    uri = Uri.parse(uri.toString().replace("com.syvero.merchant/", ""));
                }
            } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                if (uri.getHost().contains("merchantapp")) {
                    uri = Uri.parse(uri.toString().replaceAll("(http|https)://merchantapp.lodging.example/go/", "merchanttujia://"));
                } else if (uri.getHost().contains("lodging")) {
                    uri = Uri.parse(uri.toString().replaceAll("(http|https)://app.lodging.example/go/", "mayi://"));
                }
            }
        }

        return uri;
    }

    /**
     * 打开普通 url
     *
     * @param context
     * @param url
     */
    public static void openUrl(Context context, String url) {
        // The uri is normalized once, and the branches are tried in order: a "jump" host, a
        // resolvable route, a non-web scheme, and finally the web page.
        Uri uri = normalizeUri(Uri.parse(url));
        // The jump handler receives the raw url string, so its parameters are read as they were
        // before normalization.
        if (uri.getScheme() != null && uri.getHost() != null && "jump".equals(uri.getHost())) { //jump 详情页
            handleQueryParams(context, url);
        } else if (uri.getScheme() != null && canResolve(context, uri)) { //可以跳转
            routeUri(context, uri);
        } else if (uri.getScheme() != null && (!uri.getScheme().equals("http") && !uri.getScheme().equals("https"))) { //非 http 跳转到第三方
            // A scheme no installed app handles is caught and only printed. The app's own schemes
            // (a method route) land on the router's activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                // The trigger is sent only after a successful start.
                sendOpenTrigger(context, uri);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            RouterModel.RouterModelBuilder builder = new RouterModel.RouterModelBuilder();
            routeUri(context, Uri.parse(builder.host("web").param("url", url).build().toString()));
        }
    }

    /**
     * 返回结果打开 url
     *
     * @param context
     * @param url
     * @param requestCode
     */
    public static void openUrlForResult(Context context, String url, int requestCode) {
        // Same order as openUrl, but without the "jump" branch.
        Uri uri = normalizeUri(Uri.parse(url));
        if (uri.getScheme() != null && canResolve(context, uri)) { //可以跳转
            routeForResult(context, uri, requestCode);
        } else if (uri.getScheme() != null && (!uri.getScheme().equals("http") && !uri.getScheme().equals("https"))) { //非 http 跳转到第三方
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Only an Activity can receive the result; from other contexts the page opens on a new
            // task and the request code is dropped. An ActivityNotFoundException from either start
            // is not caught here, and the trigger is then not sent.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            sendOpenTrigger(context, uri);
        } else {
            // The web page is also opened for a result with the same requestCode.
            RouterModel.RouterModelBuilder builder = new RouterModel.RouterModelBuilder();
            routeForResult(context, Uri.parse(builder.host("web").param("url", url).build().toString()), requestCode);
        }
    }

    /**
     * 打开 url 带自定义回调
     *
     * @param context
     * @param url
     * @param callback
     */
    public static void openUrlWithCallback(Context context, String url, RouterCallback callback) {
        // Only two outcomes exist here: a resolvable route, or the web route. A non-web scheme
        // that no route handles is passed to the web route as its url too.
        Uri uri = normalizeUri(Uri.parse(url));
        if (uri.getScheme() != null && canResolve(context, uri)) {
            routeWithCallback(context, uri, callback);
        } else {
            RouterModel.RouterModelBuilder builder = new RouterModel.RouterModelBuilder();
            routeWithCallback(context, Uri.parse(builder.host("web").param("url", url).build().toString()), callback);
        }
    }

    /**
     * 通过模型打开 uri
     *
     * @param context
     * @param routerModel
     * @param requestCode
     */
    public static void openModelForResult(Context context, RouterModel routerModel, int requestCode) {
        // The model's string form goes through the url path, so it is normalized and may fall back
        // to the web page.
        openUrlForResult(context, routerModel.toString(), requestCode);
    }

    /**
     * 通过组件化action打开uri
     *
     * @param context
     * @param routerModel
     */
    public static void openModelUri(Context context, RouterModel routerModel) {
        // Unlike openModel, the model goes through openUrl, so normalization, "jump" handling and
        // the fallbacks all apply.
        openUrl(context, routerModel.toString());
    }

    /**
     * 判断是否是本应用的 uri
     *
     * @param uri
     * @return
     */
    public static boolean isAppUri(Uri uri) {
        // Null and empty uris are never app links.
        if (uri == null || uri.equals(Uri.EMPTY)) {
            return false;
        }
        if ("syvero".equals(UrlRouter.getAppScheme()) && "syvero".equals(uri.getScheme())) {
            return true;
        } else if ("mayi".equals(UrlRouter.getAppScheme())
                && ("syvero".equals(uri.getScheme()) || "mayi".equals(uri.getScheme()))) {
            return true;
        } else if ("merchantapp".equals(UrlRouter.getAppScheme())
                && ("syvero".equals(uri.getScheme()) || "merchanttujia".equals(uri.getScheme())
                || "merchantapp".equals(uri.getScheme()))) {
            return true;
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            uri = toAppLinkHost(uri);
            if ("syvero".equals(UrlRouter.getAppScheme())) {
                return matchesGoLink(uri, "app\\.(.*\\.)?lodging\\.example");
            } else if ("mayi".equals(UrlRouter.getAppScheme())) {
                if (uri.getHost().contains("lodging")) {
                    return matchesGoLink(uri, "app\\.(.*\\.)?lodging\\.example");
                } else if (uri.getHost().contains("rental")) {
                    return matchesGoLink(uri, "app\\.(.*\\.)?rental\\.example");
                }
            } else if ("merchantapp".equals(UrlRouter.getAppScheme())) {
                if (uri.getHost().contains("merchantapp")) {
                    return matchesGoLink(uri, "merchantapp\\.(.*\\.)?lodging\\.example");
                } else if (uri.getHost().contains("lodging")) {
                    return matchesGoLink(uri, "app\\.(.*\\.)?lodging\\.example");
                }
            }
        }
        // Reached for any other scheme and for http(s) hosts that match no branch.
        return false;
    }

    /** The other names of the app's own link host that the code builds its /go/ links on. */
    private static final Pattern APP_LINK_HOST_NAMES =
            Pattern.compile("app\\.((homestay|rentals|rental|stayhost|host|merchant|stays)\\.)?example|app\\.syvero\\.com");

    /**
     * An http(s) link on another name of the app's own host is the same link on app.lodging.example.
     *
     * @param uri
     * @return
     */
    private static Uri toAppLinkHost(Uri uri) {
        // Only uris with the default port and no user info qualify, and matches() needs the whole
        // host. For example, "app.rental.example" is rewritten, while "xapp.rental.example" and
        // "app.syvero.com:8443" are not.
        if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && uri.getHost() != null
                && uri.getPort() == -1 && uri.getUserInfo() == null
                && APP_LINK_HOST_NAMES.matcher(uri.getHost()).matches()) {
            return uri.buildUpon().encodedAuthority("app.lodging.example").build();
        }
        return uri;
    }

    /**
     * 判断 http(s) uri 的 host 是否完整匹配指定规则，且路径以 /go/ 开头
     *
     * @param uri
     * @param hostPattern
     * @return
     */
    private static boolean matchesGoLink(Uri uri, String hostPattern) {
        // A uri with an explicit port or user info never counts as a /go/ link. The pattern is
        // compiled anew on each call.
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null || uri.getPort() != -1 || uri.getUserInfo() != null) {
            return false;
        }
        return path.startsWith("/go/") && Pattern.compile(hostPattern).matcher(host).matches();
    }

    /**
     * 空 uri 不做规范化，直接返回
     * 一定要优先使用这个方法  否则不能保证normalizeUri(uri)方法里面不会出现空指针错误
     *
     * @param uri
     * @return
     */
    public static Uri normalizeIfNotEmpty(Uri uri) {
        // A null or empty uri is returned as is, without being normalized.
        if (uri != null && !uri.equals(Uri.EMPTY)) {
            uri = UrlRouter.normalizeUri(uri);
        }
        return uri;
    }

    public static void reportPushId(String url) {
        // An empty url reports nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri parsedUri = Uri.parse(url);
            // Only a non-empty pushReqId query parameter is reported; parse errors are printed and
            // ignored.
            if (!TextUtils.isEmpty(parsedUri.getQueryParameter("pushReqId"))) {
                String pushReqId = parsedUri.getQueryParameter("pushReqId");
                if (TextUtils.isEmpty(pushReqId)) {
                    return;
                }
                PushReporter.report(pushReqId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void handleHomeTransfer(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            // transferHomeType selects the user state and the home page to open. An unknown value
            // changes nothing, and any exception is swallowed.
            if (!TextUtils.isEmpty(uri.getQueryParameter("transferHomeType"))) {
                String cuurentUserTypeString = uri.getQueryParameter("transferHomeType");
                String homePage = null;
                boolean ignore = false;
                switch (cuurentUserTypeString) {
                    case "1":
                        // Type "1" sets state 0. "main" opens only when the stored common type is
                        // non-zero, and the stored value reads as 0 when unset.
                        int commonType = PreferenceUtils.getInt3("config_common_type", "user_status_type", 0);
                        UserInfoLoader.getInstance().setState(0);
                        if (commonType != 0) {
                            homePage = "main";
                        }
                        break;
                    case "2":
                        // Type "2" sets state 1 and picks the merchant home only for merchants. A
                        // uri that already contains "merchant_home" skips the extra open.
                        UserInfoLoader.getInstance().setState(1);
                        if (AppInsntance.getInstance().isMerchant()) {
                            homePage = "merchant_home";
                        }
                        if (uri.toString().contains("merchant_home")) {
                            ignore = true;
                        }
                        break;
                    case "4":
                        // Type "4" sets state 1 and picks rbamanager_home only for RBA users.
                        UserInfoLoader.getInstance().setState(1);
                        if (AppInsntance.getInstance().isRBA()) {
                            homePage = "rbamanager_home";
                        }
                        break;
                    default:
                        break;
                }
                // The home page opens through openModelUri, and so through the full openUrl path.
                if (!TextUtils.isEmpty(homePage)) {
                    RouterModel routerModel = new RouterModel.RouterModelBuilder().host(homePage).build();
                    if (!ignore) {
                        openModelUri(context, routerModel);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Callback used by routeUri and routeForResult. beforeOpen may stop a route, while notFound
     * and error report it.
     */
    private static RouterCallback defaultCallback = new RouterCallback() {
        @Override
        public void notFound(Context context, Uri uri) {
            // A missing route is reported with a Throwable whose message names the uri.
            reportError(context, uri, new Throwable("not Found : " + uri.toString()));
        }

        @Override
        public boolean beforeOpen(Context context, Uri uri) {
            if (uri != null && TextUtils.isEmpty(uri.getHost())) {
                UrlRouter.openModelUri(context, new RouterModel.RouterModelBuilder().host("main").build());
                return true;
            }

            // While Flutter is not yet initialized, any uri containing "tjflutter" is stopped with
            // a toast.
            if (uri.toString().contains("tjflutter") && !AppInsntance.getInstance().isInitFlutterComplete()){
                ToastUtils.showToast(context, "页面正在初始化，请稍候再试");
                org.acra.a_2.b().b("FlutterEngineInitError","open page" + uri.toString() +" Error");
                return true;
            }
            //处理pushiD
            UrlRouter.reportPushId(uri.toString());
            //处理各个项目主页签。

            UrlRouter.handleHomeTransfer(context, uri);
            // Returning false lets Routers open the uri once the push report and the home switch
            // have run.
            return false;
        }

        @Override
        public void error(Context context, Uri uri, Throwable e) {
            // Routing errors are reported the same way as missing routes.
            reportError(context, uri, e);
        }

        @Override
        public void afterOpen(Context context, Uri uri) {
        }

        /**
         * 上报错误日志
         * @param context
         * @param uri
         * @param t
         */
        private void reportError(Context context, Uri uri, Throwable t) {
            // uriStr stays empty for a null uri, which selects the second report form below.
            String uriStr = "";
            if (uri != null)
                uriStr = uri.toString();
            Logger.warn(logTag, String.format("Error on open uri %s\n%s", uri, t.getMessage()));
            if ("debug".equals("release")) {
                ToastMaker.makeText(context, uriStr + " open error", Toast.LENGTH_SHORT).show();
            }
            //拼接异常信息和堆栈后上报
            StringBuilder builder = new StringBuilder();

            // The message and then each stack frame are appended with no separators between them.
            if (t != null) {
                StackTraceElement[] es = t.getStackTrace();

                if (StringUtils2.isNotEmpty(t.getMessage())) {
                    builder.append(t.getMessage());
                }

                if (es.length > 0) {
                    for (int i = 0; i < es.length; i++) {
                        builder.append(es[i].toString());
                    }
                }
            }
            if (!TextUtils.isEmpty(uriStr) && uriStr.contains("?")) {
                String[] temstr = uriStr.split("\\?");
                org.acra.a_2.b().b("Scheme Error 404 " + temstr[0] + ", errorMessage : " + builder.toString(), uriStr);
            } else {
                org.acra.a_2.b().b("Scheme Error 404 " + uriStr + ", errorMessage : " + builder.toString(), uriStr);
            }
        }
    };

    // ---- the forms the callers use ----

    public static void open(Context context, String url) {
        // An empty or null url is ignored; anything else takes the openUrl path.
        if (!TextUtils.isEmpty(url)) {
            openUrl(context, url);
        }
    }

    public static void open(Context context, RouterModel routerModel) {
        // This and the two forms below route the model's string through openModel, without
        // normalization.
        openModel(context, routerModel);
    }

    public static void openRoute(Context context, RouterModel routerModel) {
        openModel(context, routerModel);
    }

    public static void openRouter(Context context, RouterModel routerModel) {
        openModel(context, routerModel);
    }

    public static void openModel(Context context, RouterModel routerModel, int requestCode) {
        // The for-result form goes through openUrlForResult, so the model's string is normalized.
        openModelForResult(context, routerModel, requestCode);
    }

    public static boolean routeUri(Context context, RouterModel routerModel) {
        // Routes the model's string directly with defaultCallback, without normalization.
        return routeUri(context, Uri.parse(routerModel.toString()));
    }

    public static void navigate(Context context, String url) {
        open(context, url);
    }

    public static void openUri(Context context, Uri uri) {
        open(context, uri);
    }

    public static void openUri(Context context, String url) {
        open(context, url);
    }

    public static void navigate(Context context, RouterModel routerModel) {
        openModel(context, routerModel);
    }

    public static Uri normalize(Uri uri) {
        // This and the four forms below all return normalizeIfNotEmpty, so null and empty uris
        // pass through unchanged.
        return normalizeIfNotEmpty(uri);
    }

    public static Uri prepareUri(Uri uri) {
        return normalizeIfNotEmpty(uri);
    }

    public static Uri resolveUri(Uri uri) {
        return normalizeIfNotEmpty(uri);
    }

    public static Uri parseUri(Uri uri) {
        return normalizeIfNotEmpty(uri);
    }

    public static Uri parse(Uri uri) {
        return normalizeIfNotEmpty(uri);
    }

    public static boolean isDeeplink(Uri uri) {
        // Same test as isAppUri.
        return isAppUri(uri);
    }

    public static boolean canOpen(Context context, Uri uri) {
        return canResolve(context, uri);
    }

    public static Navigator with(Context context) {
        // Each factory here returns a new Navigator, so options set on one never carry over to
        // another.
        return new Navigator(context);
    }

    public static Navigator from(Context context) {
        return new Navigator(context);
    }

    public static Navigator get(Context context) {
        return new Navigator(context);
    }

    public static Navigator of(Context context) {
        return new Navigator(context);
    }

    public static Navigator getInstance(Context context) {
        return new Navigator(context);
    }

    public static Navigator a(Context context) {
        return new Navigator(context);
    }

    /**
     * Opens a URL from a context with options: a title (and type/mode) for a web page, intent flags, a request code.
     * An app route is resolved through the route tables and started with the flags; a web address opens the "web"
     * route with the title; any other scheme goes to the system.
     */
    public static class Navigator {
        /**
         * The context from which pages are started. A null context makes open do nothing.
         */
        private final Context context;
        private String title;
        /**
         * -1 means "unset" for type, mode and requestCode. Flags of 0 add nothing to the intent.
         */
        private int type = -1;
        private int mode = -1;
        private int flags;
        private int requestCode = -1;
        private boolean needLogin;
        private String source;

        Navigator(Context context) {
            this.context = context;
        }

        public Navigator setTitle(String title) {
            this.title = title;
            return this;
        }

        public Navigator title(String title) {
            return setTitle(title);
        }

        public Navigator setType(int type) {
            this.type = type;
            return this;
        }

        public Navigator withType(int type) {
            return setType(type);
        }

        public Navigator setOpenType(int type) {
            return setType(type);
        }

        public Navigator setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Navigator addFlags(int flags) {
            // ORs into the existing flags, while setFlags replaces them. For example,
            // setFlags(NEW_TASK) followed by addFlags(SINGLE_TOP) keeps both flags.
            this.flags |= flags;
            return this;
        }

        public Navigator setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        /** true: open the page on a new task (from a context that is not an activity). */
        public Navigator setFlag(boolean newTask) {
            // false leaves the flags unchanged; it does not clear a NEW_TASK flag set earlier.
            return newTask ? addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : this;
        }

        public Navigator withFlag(boolean newTask) {
            return setFlag(newTask);
        }

        public Navigator withSingleTop() {
            return addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        public Navigator setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Navigator withCode(int requestCode) {
            return setRequestCode(requestCode);
        }

        public Navigator setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
            return this;
        }

        public Navigator setSource(String source) {
            this.source = source;
            return this;
        }

        public Navigator withSource(String source) {
            return setSource(source);
        }

        public void open(String url) {
            // A null context or an empty url is ignored.
            if (context == null || TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = normalizeUri(Uri.parse(url));
            // After normalization, /go/ links have become app schemes, so only other web addresses
            // remain http(s). They get the web route with the original url; type and mode are
            // added only when set, and needLogin only when true.
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                RouterModel.RouterModelBuilder builder = new RouterModel.RouterModelBuilder().host("web").param("url", url);
                builder.param("title", title);
                if (type >= 0) {
                    builder.param("type", type);
                }
                if (mode >= 0) {
                    builder.param("mode", mode);
                }
                if (needLogin) {
                    builder.param("needLogin", true);
                }
                uri = Uri.parse(builder.build().toString());
            } else if (!TextUtils.isEmpty(source) && uri.isHierarchical()) {
                uri = uri.buildUpon().appendQueryParameter("source", source).build();
            }
            // A resolvable uri is turned into an intent and started here, so the flags and the
            // request code can be applied to it. History and the trigger are recorded first.
            if (uri.getScheme() != null && canResolve(context, uri)) {
                RouterHistory.record(uri);
                sendOpenTrigger(context, uri);
                Intent intent = Routers.resolve(context, uri);
                if (flags != 0) {
                    intent.addFlags(flags);
                }
                // The request code is used only with an Activity; from other contexts NEW_TASK is
                // added and the page starts normally.
                if (requestCode >= 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            } else if (requestCode >= 0) {
                // An unresolvable uri falls back to the static url path, and the flags are not
                // applied there.
                openUrlForResult(context, uri.toString(), requestCode);
            } else {
                UrlRouter.openUrl(context, uri.toString());
            }
        }

        public void open(Uri uri) {
            if (uri != null) {
                // A null uri is ignored; otherwise its string form takes the url path.
                open(uri.toString());
            }
        }

        public void navigate(String url) {
            // navigate, openUrl and c all behave exactly like open(String).
            open(url);
        }

        public void openUrl(String url) {
            open(url);
        }

        public void c(String url) {
            open(url);
        }
    }
}
