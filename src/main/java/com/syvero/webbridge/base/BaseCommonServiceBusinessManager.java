/*
 * Builds the launch URL for a web page from Intent extras, then routes URLs to native screens or
 * other apps. The constructor reads display, share and mode flags and rewrites the "url" extra by
 * adding a channel marker and user, device, store and role query parameters, keeping any "#"
 * anchor at the end. processTjmCodeUrl reads the tjmcode parameter and either sets the hosting
 * Activity's result, opens a route through UrlRouter, or trims tjmcode from mUrl. processDeeplink,
 * processForeign and the PDF methods give other URLs to UrlRouter or the system, and getters
 * expose the parsed state.
 */
package com.syvero.webbridge.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.project.modle.AppInsntance;
import com.syvero.webbridge.BridgeWebViewClient;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ListUtil;
import com.syvero.project.router.RouterModel;
import unnamed.ShareModel;
import unnamed.StoreManager;
import unnamed.StringUtil;
import unnamed.UrlParamUtil;
import com.syvero.project.router.UrlRouter;

/**
 * 本地方法经由此处
 */
public class BaseCommonServiceBusinessManager {

    // const values
    public static final int REGISTER_REQUEST_CODE = 4, BOOKING_REQUEST_CODE = 8, LOGIN_REQUEST_CODE = 16, FILECHOOSER_REQUEST_CODE = 64;
    private static final String TAG = "BaseCommonServiceBusinessManager";
    /**
     * Final launch URL built by the constructor; stays null when the "url" extra is empty, and
     * processTjmCodeUrl may later shorten it.
     */
    private String mUrl;
    private String mFrom;
    private String mTitle;
    private String mShareDescription;
    // switches
    private boolean isShowParamTitle;
    private boolean mIsActivityBack;
    private boolean mHideMenuPop;
    private boolean mIsReturnSuccess;
    /**
     * Overwritten by the "loadingMode" extra in the constructor, so the false initializer only
     * documents the intent.
     */
    private boolean mIsShowLoadingDlg = false;
    // paramters and other
    private String mPic;
    private String mShareTitle;
    private String mShareImageUrl;

    /**
     * Defaults to 0 when the "shareChannel" extra is absent.
     */
    private int mShareChannel;

    private Context mContext;
    /**
     * Never filled from the Intent; only setShareInfo assigns it.
     */
    private ShareModel mShareInfo;
    private String mShareUrl;

    private boolean mIsAppendUser;

    //-------------------------------------------------------------------------------------------------------------
    public BaseCommonServiceBusinessManager(Context context, Intent intent) {
        this.mContext = context;
        String preUrl;
        preUrl = intent.getStringExtra("url");
        if (intent.hasExtra("title"))
            mTitle = intent.getStringExtra("title");
        if (intent.hasExtra("show_title"))
            isShowParamTitle = intent.getBooleanExtra("show_title", false);
        // Missing boolean extras fall back to false, so every flag below is off unless the
        // launcher sets it.
        mHideMenuPop = intent.getBooleanExtra("extra_hide_menu_pop", false);
        mFrom = intent.getStringExtra("from");
        mIsActivityBack = intent.getBooleanExtra("mode", false);
        mIsAppendUser = intent.getBooleanExtra("isAppendUser", false);
        mIsReturnSuccess = intent.getBooleanExtra("isReturnSuccess", false);
        mPic = intent.getStringExtra("pic");
        mShareTitle = intent.getStringExtra("shareTitle");
        mShareImageUrl = intent.getStringExtra("shareImageUrl");
        mShareChannel = intent.getIntExtra("shareChannel", 0);
        mShareDescription = intent.getStringExtra("shareDescription");
        mIsShowLoadingDlg = intent.getExtras().getBoolean("loadingMode");
        mShareUrl = intent.getExtras().getString("shareUrl");

        if (!StringUtil.isEmpty(preUrl)) {
            // Strip the fragment first so that query parameters are added before it and not inside
            // the anchor; it is appended again at the end.
            String localAnchor = null;
            int localap = preUrl.indexOf("#");
            if (localap > -1) {
                localAnchor = preUrl.substring(localap);
                preUrl = preUrl.substring(0, localap);
            }
            // 添加渠道号 all h5 web page
            if (!preUrl.contains("mref=client")) {
                if (preUrl.contains("?")) {
                    int last = preUrl.lastIndexOf("?");
                    if (last == preUrl.length() - 1) {
                        preUrl += "mref=client";
                    } else {
                        preUrl += "&mref=client";
                    }
                } else {
                    preUrl += "?mref=client";
                }
            }

            // 添加userinfo
            boolean ownHost = BridgeWebViewClient.isOwnHost(Uri.parse(preUrl).getHost());
            if (!preUrl.contains("tjuserid=") && AppInsntance.getInstance().isLogin() && ownHost) {
                preUrl += "&tjuserid=" + AppInsntance.getInstance().getUser().userID + "&tjusertoken=" + AppInsntance.getInstance().getUser().userToken;
            } else if (!preUrl.contains("tjuserid=")) {
                preUrl += "&tjuserid=" + 0;
            }

            if (!preUrl.contains("tjudid=")) {
                preUrl += "&tjudid=" + AppInsntance.getInstance().getDeviceID();
            }

            // preurl中加入js bridge相关参数，比如userId
            if (AppInsntance.getInstance().isLogin()) {
                // Each check reads preUrl from before this block, but the branch above has already
                // added tjuserid, so userid and token are not repeated here; this block mainly
                // adds the store guid and role.
                StringBuffer sb = new StringBuffer(preUrl);
                if (!preUrl.contains("tjuserid=")) {
                    sb.append("&tjuserid=").append(AppInsntance.getInstance().getUser().userID);
                }
                if (!preUrl.contains("tjusertoken=") && ownHost) {
                    sb.append("&tjusertoken=").append(AppInsntance.getInstance().getUser().userToken);
                }
                if (!preUrl.contains("tjstoreguid=")) {
                    // The store guid is added only when StoreManager exists and holds a non-empty
                    // guid.
                    if (StoreManager.getInstance() != null && StringUtil.isNotEmpty(StoreManager.getInstance().storeGuid)) {
                        sb.append("&tjstoreguid=").append(StoreManager.getInstance().storeGuid);
                    }
                }
                if (!preUrl.contains("tjrole=")) {
                    sb.append("&tjrole=").append(AppInsntance.getInstance().getRole());
                }
                preUrl = sb.toString();
            }
            if (!TextUtils.isEmpty(localAnchor)) {
                preUrl = preUrl + localAnchor;
            }
        }
        // Reached also when preUrl is empty, so mUrl keeps that empty or null value.
        this.mUrl = preUrl;
    }

    ///////////////////////////////////////////////////{ business logic }///////////////////////////////////////////////////////////


    protected boolean checkTjmCode() {
        // Only URLs containing "tjmcode" are parsed; mUrl must be non-null here.
        if (mUrl.contains("tjmcode")) {
            return processTjmCodeUrl(mUrl, true);
        }
        return false;
    }

    public boolean checkDeepLink() {
        return processDeeplink(mUrl);
    }

    /**
     * Returns true only when UrlRouter classifies the URI as a deeplink, resolves it to a target
     * with a scheme, and reports that it can open it.
     */
    public boolean processDeeplink(String url) {
        Uri uri = Uri.parse(url);
        if (UrlRouter.isDeeplink(uri)) {
            Uri targetUri = UrlRouter.resolveUri(uri);
            String scheme = targetUri.getScheme();
            if (scheme != null && UrlRouter.canOpen(mContext, targetUri)) {
                UrlRouter.open(mContext, targetUri);
                return true;
            }
        }
        return false;
    }

    /**
     * Plain substring match against each filter entry; an empty or null list matches nothing.
     */
    public boolean checkH5URL_Filter(List<String> fList, String url) {
        if (ListUtil.isEmpty(fList)) {
            return false;
        }
        for (String f : fList) {
            if (url.contains(f)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether the caller should go back: codes 2 to 4 return needToBack directly, and
     * codes 5 to 13 return true only when the route opened and needToBack is set. Other codes fall
     * through to trimming mUrl and return false.
     */
    public boolean processTjmCodeUrl(String url, boolean needToBack) {
        HashMap<String, String> map = UrlParamUtil.parseParams(url);
        // 存在推广渠道代码
        if (StringUtil.isNotEmpty(UrlParamUtil.getParam(url, "syvero.com_MobileContext_PromotionChannelCode"))) {
            String from = mFrom;
        }
        // The promotion-channel check above has no effect on the result.
        if (map.containsKey("tjmcode")) {
            String code = map.get("tjmcode");
            switch (code) {
                // Codes 2 to 4 cast mContext to Activity, so the manager must then be built with
                // an Activity context; 2 and 3 return RESULT_OK with a false or true "result"
                // extra.
                case "2":
                    Intent result = new Intent();
                    result.putExtra("result", false);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, result);
                    return needToBack;
                case "3":
                    Intent result2 = new Intent();
                    result2.putExtra("result", true);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, result2);
                    return needToBack;
                case "4":
                    ((Activity) mContext).setResult(Activity.RESULT_CANCELED);
                    return needToBack;
                case "5":
                    return activityToSearchResult(map) && needToBack;
                case "6":
                    return activityToUnitDetail(map) && needToBack;
                case "7":
                    return activityToThemeDetail(map) && needToBack;
                case "8":
                    return activityToSearchResultWW(url, map) && needToBack;
                case "10":
                    return activityToVillaSingle(map) && needToBack;
                case "11":
                    return activityToVillaMulti(map) && needToBack;
                case "12":
                    return activityToVillaArticle(map) && needToBack;
                case "13":
                    return activityGlobalSale(map) && needToBack;
            }
        }
        // 没有参数
        // 去掉 Url 中的 tjmcode
        if (!StringUtil.isEmpty(mUrl)) {
            if (mUrl.toLowerCase().trim().startsWith("http")) {
                int isOK = mUrl.indexOf("&tjmcode");
                if (isOK > -1) {
                    mUrl = mUrl.substring(0, isOK);
                }
            }
            return false; // 不需要Activity Back
        }
        return false;
    }

    private boolean activityGlobalSale(HashMap<String, String> map) {
        // A missing or non-numeric tjmid makes the helper return false without routing.
        if (map == null || !StringUtil.isNotEmpty(map.get("tjmid"))) return false;
        try {
            // Parsing and re-stringifying normalizes the id, so "007" is sent as "7".
            int id = Integer.parseInt(map.get("tjmid"));
            RouterModel routeInfo = new RouterModel.Builder().path("sale/specialsale").param("id", String.valueOf(id)).build();
            UrlRouter.openRoute(mContext, routeInfo);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean activityToVillaArticle(HashMap<String, String> map) {

        if (map == null || !StringUtil.isNotEmpty(map.get("tjmid"))) return false;
        try {
            int id = Integer.parseInt(map.get("tjmid"));
            RouterModel routeInfo = new RouterModel.Builder().path("villa/article").param("id", String.valueOf(id)).build();
            UrlRouter.openRoute(mContext, routeInfo);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean checkPdfFile(String url) {
        // Case-sensitive suffix test, so ".PDF" does not match.
        return (StringUtil.isNotEmpty(url) && url.endsWith(".pdf")) ? true : false;
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it rather than downloading
     * in-process.
     */
    public void performDownloadPdfFile(String pFileUrl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(pFileUrl);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    private boolean activityToVillaMulti(HashMap<String, String> map) {
        if (map == null || !StringUtil.isNotEmpty(map.get("tjmid"))) return false;
        try {
            int id = Integer.parseInt(map.get("tjmid"));
            RouterModel routeInfo = new RouterModel.Builder().path("villa/multi").param("id", String.valueOf(id)).build();
            UrlRouter.openRoute(mContext, routeInfo);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean activityToVillaSingle(HashMap<String, String> map) {
        if (map == null || !StringUtil.isNotEmpty(map.get("tjmid"))) return false;
        try {
            int id = Integer.parseInt(map.get("tjmid"));
            RouterModel routeInfo = new RouterModel.Builder().path("villa/single").param("id", String.valueOf(id)).build();
            UrlRouter.openRoute(mContext, routeInfo);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The id comes from the URL text, not the parsed map; only the dates come from the map and may
     * be passed as null.
     */
    private boolean activityToSearchResultWW(String url, HashMap<String, String> map) {
        if (StringUtil.isNotEmpty(url)) {
            String wwId = "";
            // Matches the first "gongyu_r" followed by any digits; e.g. ".../gongyu_r123.htm"
            // yields id 123, while a bare "gongyu_r" or a number too large for int leaves id 0 and
            // no route.
            String pattern = "(gongyu_r)[0-9]*";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(url);
            if (m.find()) {
                wwId = m.group();
            }
            int id = 0;
            if (StringUtil.isNotEmpty(wwId)) {
                wwId = wwId.substring("gongyu_r".length(), wwId.length());
                try {
                    id = Integer.parseInt(wwId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (id > 0) {
                String startDate = map.get("startdate");
                String endDate = map.get("enddate");
                RouterModel routeInfo = new RouterModel.Builder().path("listww").param("id", String.valueOf(id)).param("start", startDate).param("end", endDate).build();
                UrlRouter.openRoute(mContext, routeInfo);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the "id" parameter, unlike the villa and sale helpers, which read "tjmid".
     */
    private boolean activityToThemeDetail(HashMap<String, String> map) {
        if (map == null || !StringUtil.isNotEmpty(map.get("id")))
            return false;

        try {
            int id = Integer.parseInt(map.get("id"));
            RouterModel routeInfo = new RouterModel.Builder().path("theme/detail").param("id", String.valueOf(id)).build();
            UrlRouter.openRoute(mContext, routeInfo);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A missing uid still opens unitdetail with id 0, but a non-numeric uid returns false.
     */
    private boolean activityToUnitDetail(HashMap<String, String> map) {
        int id = 0;
        if (map != null && StringUtil.isNotEmpty(map.get("uid"))) {
            try {
                id = Integer.parseInt(map.get("uid"));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            id = 0;
        }
        String startDate = null, endDate = null;
        if (map != null && StringUtil.isNotEmpty(map.get("ds"))) {
            try {
                // Dates are parsed and reformatted with the app-wide date format; an unparseable
                // value leaves the date null and the route still opens.
                startDate = AppInsntance.getInstance().getDateForat().format(AppInsntance.getInstance().getDateForat().parse(map.get("ds")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (map != null && StringUtil.isNotEmpty(map.get("de"))) {
            try {
                endDate = AppInsntance.getInstance().getDateForat().format(AppInsntance.getInstance().getDateForat().parse(map.get("de")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RouterModel routeInfo = new RouterModel.Builder().path("unitdetail").param("id", String.valueOf(id) + "").param("start", startDate).param("end", endDate).build();
        UrlRouter.openRoute(mContext, routeInfo);
        return true;
    }

    /**
     * The result depends only on whether cid is non-empty, whether or not it parses and a route
     * opens.
     */
    private boolean activityToSearchResult(HashMap<String, String> map) {
        boolean bRet = false;
        String cid;
        if (map != null && StringUtil.isNotEmpty(map.get("cid"))) {
            cid = map.get("cid");
            try {
                int id = Integer.parseInt(cid);
                RouterModel routeInfo = new RouterModel.Builder().path("list").param("id", String.valueOf(id) + "").build();
                UrlRouter.openRoute(mContext, routeInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bRet = true;
        }
        return bRet;
    }

    /**
     * Schemes outside the web, file, about and internal bridge set, or a missing scheme, go to the
     * system via ACTION_VIEW; if no app can start, the exception is caught and false is returned.
     */
    public boolean processForeign(String url) {
        Uri uri = Uri.parse(url);
        String ms = uri.getScheme();
        // 非网页及内部协议的链接交给系统打开
        if (TextUtils.isEmpty(ms) || !(ms.equals("http") || ms.equals("https") || ms.equals("javascript") || ms.equals("file") || ms.equals("about")
                || ms.equals("yy") || ms.equals("tujiabridge"))) {
            try {
                Intent intentWV = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intentWV);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    ///////////////////////////////////////////////////{ business logic }//////////////////////////////////

    ///////////////////////////////////////////////////{ base methods }///////////////////////////////////////////////////////////


    public String getTitle() {
        return mTitle;
    }

    public boolean isShowParamTitle() {
        return isShowParamTitle;
    }

    /**
     * Reflects any tjmcode trimming done by processTjmCodeUrl after construction.
     */
    public String getUrl() {
        return mUrl;
    }

    public boolean isHideMenuPop() {
        return mHideMenuPop;
    }

    public String getFrom() {
        return mFrom;
    }

    public boolean isIsActivityBack() {
        return mIsActivityBack;
    }

    public String getPic() {
        return mPic;
    }

    public boolean isIsShowLoadingDlg() {
        return mIsShowLoadingDlg;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public boolean isIsAppendUser() {
        return mIsAppendUser;
    }

    public boolean isIsReturnSuccess() {
        return mIsReturnSuccess;
    }

    public int getShareChannel() {
        return mShareChannel;
    }

    public String getShareTitle() {
        return mShareTitle;
    }

    public String getShareImageUrl() {
        return mShareImageUrl;
    }

    public String getShareDescription() {
        return mShareDescription;
    }

    public ShareModel getShareInfo() {
        return mShareInfo;
    }

    /**
     * Only way mShareInfo is set; getShareInfo returns null until this is called.
     */
    public void setShareInfo(ShareModel pShareInfo) {
        mShareInfo = pShareInfo;
    }

    ///////////////////////////////////////////////////{ base methods }/////////////////////////////////////////////////////////////
}
