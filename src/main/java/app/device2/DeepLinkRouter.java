/*
 * Turns in-app URLs into screen navigation. openUri hands a URL to UrlRouter when it recognizes
 * and can resolve it, while isPdfUrl and openInBrowser cover PDF detection and external viewing.
 * handleMcode reads the tjmcode query parameter and either sets the calling Activity's result or
 * calls one of the page helpers. Each helper pulls an id from the parsed parameters, normalizes it
 * through int parsing, and passes a path plus params to UrlRouter.openModelUri. Every method first
 * checks $flashChange; when it is set, the call and its arguments go to it and its return value
 * replaces the body.
 */
package app.device2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import unnamed.StringUtils2;
import com.syvero.project.utils.UrlParamParser;

import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkRouter {
    // 非空时，方法调用转交给它处理
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4159681563419438792L;

    /**
     * 跳转到本地的URL 地址
     */
    public static boolean openUri(Context context, String url) {
        // The volatile field is read once into a local, so the null check and the dispatch use the
        // same object; every method here starts this way.
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Z", context, url);
        }
        Uri uri = Uri.parse(url);
        // Each failed check falls through to false, so true means UrlRouter.routeUri was actually
        // called.
        if (UrlRouter.isAppUri(uri)) {
            Uri inputUri = UrlRouter.normalizeIfNotEmpty(uri);
            // A URI that has no scheme after normalizing is neither resolved nor routed.
            if (inputUri.getScheme() != null) {
                if (UrlRouter.canResolve(context, inputUri)) {
                    UrlRouter.routeUri(context, inputUri);
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isPdfUrl(String wapUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Ljava/lang/String;)Z", wapUrl);
        }
        // True only when the URL passes StringUtils2.isNotEmpty and ends with ".pdf". The check is
        // case-sensitive, so "a.PDF" gives false, and so does a URL with a query after the
        // extension, such as "a.pdf?x=1".
        return !StringUtils2.isNotEmpty(wapUrl) || !wapUrl.endsWith(".pdf") ? false : true;
    }

    public static void openInBrowser(Context context, String wapUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/content/Context;Ljava/lang/String;)V", context, wapUrl);
            return;
        }
        // Builds an implicit VIEW intent with the URL as its data, so Android chooses an app
        // registered for that URI.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(wapUrl);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 处理 URL 中 tjmcode 参数对应的命令
     */
    public static boolean handleMcode(Context context, String url, boolean needFinish) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Z)Z", context, url,
                    new Boolean(needFinish));
        }
        HashMap<String, String> urlParams = UrlParamParser.parseUrlParams(url);
        // Codes 2 to 4 cast context to Activity to call setResult, so for those codes the caller
        // must pass an Activity.
        if (urlParams.containsKey("tjmcode")) {
            String code = urlParams.get("tjmcode");
            // Codes 2 and 3 set RESULT_OK with a boolean "result" extra of false and true, and 4
            // sets result code 0 with no data. Codes 5 to 13 open a page and yield needFinish only
            // if that page opened. Any other code, such as 1 or 9, and a URL without tjmcode give
            // false. For example, "?tjmcode=3" with needFinish true sets result true and returns
            // true.
            switch (code) {
                case "2":
                    ((Activity) context).setResult(Activity.RESULT_OK, (new Intent()).putExtra("result", false));
                    return needFinish;
                case "3":
                    ((Activity) context).setResult(Activity.RESULT_OK, (new Intent()).putExtra("result", true));
                    return needFinish;
                case "4":
                    ((Activity) context).setResult(0);
                    return needFinish;
                case "5"://房源列表页
                    // The open call runs before needFinish is read, so a false needFinish still
                    // opens the page but makes the method return false.
                    return openList(context, urlParams) && needFinish;
                case "6"://房源详情页
                    return openUnitDetail(context, urlParams) && needFinish;
                case "7"://专题页
                    return openThemeDetail(context, urlParams) && needFinish;
                case "8"://悦己页
                    // This case also gets the raw url, because openWwList takes its id from a
                    // pattern in the url rather than from a query parameter.
                    return openWwList(context, url, urlParams) && needFinish;
                case "10"://别墅单图页
                    return openVillaSingle(context, urlParams) && needFinish;
                case "11"://别墅多图页
                    return openVillaMulti(context, urlParams) && needFinish;
                case "12"://图文介绍页
                    return openArticle(context, urlParams) && needFinish;
                case "13"://特卖页
                    return openSpecialSale(context, urlParams) && needFinish;
            }
        }
        return false;
    }

    /***
     * 图文介绍页
     */
    private static boolean openArticle(Context context, HashMap<String, String> urlParams) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Landroid/content/Context;Ljava/util/HashMap;)Z", context,
                    urlParams);
        }
        // The id comes from "tjmid"; a missing or empty value returns false without routing.
        if (urlParams != null && StringUtils2.isNotEmpty(urlParams.get("tjmid"))) {
            try {
                // Parsing and then re-formatting normalizes the id, so "007" is sent as "7". A
                // non-numeric value such as "abc" throws NumberFormatException, which is caught
                // and becomes false, as does any exception from openModelUri.
                int id = Integer.parseInt(urlParams.get("tjmid"));
                UrlRouter.openModelUri(context, new RouterModel.RouterModelBuilder()
                        .path("villa/article")
                        .param("id", String.valueOf(id)).build());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /***
     * 悦己页
     */
    private static boolean openWwList(Context context, String url, HashMap<String, String> urlParams) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch(
                    "a.(Landroid/content/Context;Ljava/lang/String;Ljava/util/HashMap;)Z", context, url, urlParams);
        }

        if (StringUtils2.isNotEmpty(url)) {//先确定ID
            // Matches the literal "gongyu_r" followed by any run of digits, including none; find()
            // takes the first occurrence anywhere in the url.
            String target = "(gongyu_r)[0-9]*";//gongyu 缩写和后面的数字
            Pattern pattern = Pattern.compile(target);
            Matcher matcher = pattern.matcher(url);// 获取matcher 对象
            String strid = null;
            if (matcher.find()) {
                strid = matcher.group();
            }

            int id = 0;
            if (StringUtils2.isNotEmpty(strid)) {
                // Drops the 8 characters of "gongyu_r" and keeps the digits, so
                // "…/gongyu_r123.html" yields "123" and id 123. A match with no digits leaves "",
                // and a digit run too long for int fails to parse; both are caught and id stays 0.
                strid = strid.substring(8, strid.length());
                try {
                    id = Integer.parseInt(strid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only a positive id opens the list; otherwise the method returns false. startdate and
            // enddate are passed through unchecked and are null when absent.
            if (id > 0) {
                String ds = urlParams.get("startdate");
                String de = urlParams.get("enddate");
                UrlRouter.openModelUri(context, new RouterModel.RouterModelBuilder()
                        .path("listww")
                        .param("id", String.valueOf(id))
                        .param("start", ds)
                        .param("end", de).build());
                return true;
            }
        }
        return false;
    }

    /***
     * 特卖页
     */
    private static boolean openSpecialSale(Context context, HashMap<String, String> urlParams) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.(Landroid/content/Context;Ljava/util/HashMap;)Z", context,
                    urlParams);
        }
        // Follows the same rules as openArticle: tjmid is parsed to int and false is returned when
        // it is missing or unparsable.
        if (urlParams != null && StringUtils2.isNotEmpty(urlParams.get("tjmid"))) {
            try {
                int id = Integer.parseInt(urlParams.get("tjmid"));
                UrlRouter.openModelUri(context, new RouterModel.RouterModelBuilder()
                        .path("sale/specialsale")
                        .param("id", String.valueOf(id)).build());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /***
     * 专题页
     */
    private static boolean openThemeDetail(Context context, HashMap<String, String> urlParams) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("c.(Landroid/content/Context;Ljava/util/HashMap;)Z", context,
                    urlParams);
        }
        // For a theme page the id comes from the "id" parameter, not from "tjmid".
        if (urlParams != null && StringUtils2.isNotEmpty(urlParams.get("id"))) {
            try {
                int id = Integer.parseInt(urlParams.get("id"));
                UrlRouter.openModelUri(context, new RouterModel.RouterModelBuilder()
                        .path("theme/detail")
                        .param("id", String.valueOf(id)).build());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /***
     * 别墅多图页
     */
    private static boolean openVillaMulti(Context context, HashMap<String, String> urlParams) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("d.(Landroid/content/Context;Ljava/util/HashMap;)Z", context,
                    urlParams);
        }
        // tjmid is parsed and re-formatted as in openArticle; a missing or unparsable value
        // returns false.
        if (urlParams != null && StringUtils2.isNotEmpty(urlParams.get("tjmid"))) {
            try {
                int id = Integer.parseInt(urlParams.get("tjmid"));
                UrlRouter.openModelUri(context, new RouterModel.RouterModelBuilder()
                        .path("villa/multi")
                        .param("id", String.valueOf(id)).build());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /***
     * 别墅单图页
     */
    private static boolean openVillaSingle(Context context, HashMap<String, String> urlParams) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("e.(Landroid/content/Context;Ljava/util/HashMap;)Z", context,
                    urlParams);
        }
        // The same tjmid handling as openVillaMulti, but routed to "villa/single".
        if (urlParams != null && StringUtils2.isNotEmpty(urlParams.get("tjmid"))) {
            try {
                int id = Integer.parseInt(urlParams.get("tjmid"));
                UrlRouter.openModelUri(context, new RouterModel.RouterModelBuilder()
                        .path("villa/single")
                        .param("id", String.valueOf(id)).build());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 房源列表页
     */
    private static boolean openList(Context context, HashMap<String, String> urlParams) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("f.(Landroid/content/Context;Ljava/util/HashMap;)Z", context,
                    urlParams);
        }
        // The list id comes from "cid". Unlike the other helpers, this returns true whenever cid
        // is non-empty, even if parsing or routing threw and no page opened.
        if (urlParams != null && StringUtils2.isNotEmpty(urlParams.get("cid"))) {
            try {
                int id = Integer.parseInt(urlParams.get("cid"));
                UrlRouter.openModelUri(context, new RouterModel.RouterModelBuilder()
                        .path("list")
                        .param("id", String.valueOf(id)).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }


    /***
     * openUnitDetail 房源详情页
     */
    private static boolean openUnitDetail(Context context, HashMap<String, String> urlParams) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("g.(Landroid/content/Context;Ljava/util/HashMap;)Z", context,
                    urlParams);
        }
        // id defaults to 0, so a missing or empty uid still opens unitdetail with id "0". A uid
        // that is present but non-numeric returns false before any routing.
        int id = 0;
        if (urlParams != null && StringUtils2.isNotEmpty(urlParams.get("uid"))) {
            try {
                id = Integer.parseInt(urlParams.get("uid"));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        String ds = null;
        // Each date is kept only if the app-wide format from AppInsntance parses it. The original
        // string is passed on, not a reformatted one, and an unparsable date becomes null rather
        // than failing the call.
        if (urlParams != null && StringUtils2.isNotEmpty(urlParams.get("ds"))) {
            try {
                Date d = AppInsntance.getInstance().getDateForat().parse(urlParams.get("ds"));
                if (d != null) {
                    ds = urlParams.get("ds");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ds = null;
            }
        }
        String de = null;
        if (urlParams != null && StringUtils2.isNotEmpty(urlParams.get("de"))) {
            try {
                Date d = AppInsntance.getInstance().getDateForat().parse(urlParams.get("de"));
                if (d != null) {
                    de = urlParams.get("de");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Once the uid check passes this always routes and returns true; start and end may be
        // null.
        RouterModel router = new RouterModel.RouterModelBuilder()
                .path("unitdetail")
                .param("id", String.valueOf(id))
                .param("start", ds)
                .param("end", de).build();
        UrlRouter.openModelUri(context, router);
        return true;
    }
}
