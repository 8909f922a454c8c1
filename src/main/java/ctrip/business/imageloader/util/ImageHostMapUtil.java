/*
 * Rewrites image URL hosts to alternative hosts and supplies fallback host rules for image
 * downloads. When the "HttpStaticResRecovery" config enables image recovery, map goes through
 * mapHostV2, which looks the host up in a vendor map pushed through the static-resource update
 * listener. Otherwise it uses mapHost, driven by the "ImageHostMap" config loaded once in the
 * static initializer. The vendor map and downgrade rules are static fields replaced by that
 * listener, and mappings record a status code in the caller's ext-info map under
 * "__vendor_status". findDowngradeRuleV2 walks an indexed rule list for a URL key and skips rules
 * equal to the input.
 */
package ctrip.business.imageloader.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.service.staticres.APPStaticResResp;
import ctrip.android.service.staticres.AppStaticResManager;
import ctrip.android.service.staticres.AppStaticResRecoveryStatus;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 *
 * @description 映射图片域名
 */
public class ImageHostMapUtil {
    private static final String sTag = "MapImageHostUtil";
    /**
     * Loaded once at class init; it stays null if the config is missing or fails to parse, and
     * then mapHost passes URLs through.
     */
    private static ImageHostMapBean imageHostMapBean;
    /**
     * Overwritten on every mapHostV2 call that reaches the vendor lookup, and shared by all
     * callers.
     */
    private static AppStaticResRecoveryStatus imageVendorStatus = AppStaticResRecoveryStatus.Default;
    /**
     * Filled only by the update listener and only while recovery is enabled; null until such an
     * update arrives.
     */
    private static APPStaticResResp.DowngradeBean downgradeBean;
    private static APPStaticResResp.VendorMapBean vendorMapBean;
    /**
     * Cached switch; findDowngradeRule, findDowngradeRuleV2 and updateDowngradeStatus read it
     * without refreshing it.
     */
    private static boolean imageRecoverEnable;
    public static boolean getImageRecoverEnable(){
        // Re-reads the config on every call, which also refreshes the cached flag.
        return imageRecoveryEnable();
    }
    //图片的厂商和降级的配置项开关
    private static boolean imageRecoveryEnable() {
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("HttpStaticResRecovery");
        // With no config model the previous cached value is returned unchanged.
        if (configModel != null) {
            try {
                JSONObject jsonObject = configModel.configJSON();
                if (jsonObject != null) {
                    imageRecoverEnable = jsonObject.optBoolean("imageEnable", false);
                    boolean configEnable = jsonObject.optBoolean("configEnable", false);
                    // Recovery is on only when both "imageEnable" and "configEnable" are true;
                    // missing keys count as false.
                    imageRecoverEnable = configEnable && imageRecoverEnable;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imageRecoverEnable;
    }

    static {
        try {
            // Loaded once per process, when the class is first initialized.
            CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ImageHostMap");
            if (configModel != null && configModel.configContent != null) {
                LogUtil.d(sTag, configModel.configContent);
                imageHostMapBean = JsonUtils.parse(configModel.configContent, ImageHostMapBean.class);
            }
        } catch (Exception e) {
            LogUtil.e(sTag, "load config>", e);
        }

        //添加StaticResUpdateListener
        AppStaticResManager.getInstance().registerOnStaticResUpdateListener(new AppStaticResManager.OnStaticResUpdateListener() {
            @Override
            public void onStaticResUpdate(APPStaticResResp resp) {
                // The switch is refreshed first, so an update arriving while recovery is off
                // leaves the previous beans in place.
                imageRecoveryEnable();
                if (imageRecoverEnable && resp != null) {
                    downgradeBean = resp.getDowngrade();
                    vendorMapBean = resp.getVendorMap();
                }
            }
        });

    }

    /**
     * Runs three sample URLs through mapHostV2 with no ext-info map, so only the logs and
     * imageVendorStatus show the outcome.
     */
    public static void test() {
        String url1 = "http://img-a.cdn.example/images/10010s000000h7y7oD7D7_C_500_280_Q90.jpg";
        mapHostV2(url1, null);
        url1 = "http://img07.pic.example/images/10010s000000h7y7oD7D7_C_500_280_Q90.jpg";
        mapHostV2(url1, null);
        url1 = "http://img20.pic.example/images/10010s000000h7y7oD7D7_C_500_280_Q90.jpg";
        mapHostV2(url1, null);
    }

    /**
     * @param url      图片链接
     *
     * @return 映射后的图片链接.
     */
    public static String mapHostV2(String url, HashMap<String, String> formatExtInfoMap) {
        // An empty URL is returned without recording any status.
        if (StringUtil.isEmpty(url)) {
            return url;
        }
        Map<String, String> cdnConfig = AppStaticResManager.getInstance().formatVendorMap(vendorMapBean, APPStaticResResp.VendorType.Image);
        // No vendor entries means no mapping; the status records why, and ConfigDisable takes
        // precedence over StaticResRespIsNull.
        if (cdnConfig == null || cdnConfig.isEmpty()) {
            //配置项没有命中厂商配置
            imageVendorStatus = AppStaticResRecoveryStatus.StaticResRespIsNull;
            if (!imageRecoverEnable){
                imageVendorStatus = AppStaticResRecoveryStatus.ConfigDisable;
            }
            if (formatExtInfoMap != null) {
                formatExtInfoMap.put("__vendor_status", String.valueOf(imageVendorStatus.getStatusCode()));
            }
            return url;
        }
        try {
            // The host is taken from the lowercased URL, so vendor map keys must be lowercase
            // hosts.
            Uri uri = Uri.parse(url.toLowerCase());
            String host = uri.getHost();
            String targetHost = cdnConfig.get(host);
            if (!TextUtils.isEmpty(targetHost)) {
                LogUtil.d(sTag, "originV2>" + url);
                String targetUrl = url.replaceFirst(Pattern.quote(host), targetHost);
                LogUtil.d(sTag, "targetUrlV2>" + targetUrl);
                imageVendorStatus = AppStaticResRecoveryStatus.Success;
                //添加header
                if (formatExtInfoMap != null) {
                    formatExtInfoMap.put("__vendor_target_url", targetUrl);
                    formatExtInfoMap.put("__vendor_ver", AppStaticResManager.getInstance().getVendorRuleVer(vendorMapBean, APPStaticResResp.VendorType.Image));
                    formatExtInfoMap.put("__vendor_status", String.valueOf(imageVendorStatus.getStatusCode()));
                }
                return targetUrl;
            } else {
                //host没有命中厂商配置
                imageVendorStatus = AppStaticResRecoveryStatus.HostNotExistInList;
                //添加header
                if (formatExtInfoMap != null) {
                    formatExtInfoMap.put("__vendor_status", String.valueOf(imageVendorStatus.getStatusCode()));
                }
            }
        } catch (Exception e) {
            LogUtil.e(sTag, "mapHostV2>", e);
        }
        return url;
    }

    /***
     * 返回域名降级命中的规则，本来一个域名下会有多个规则
     * @param formatUrl 图片链接
     * @param index 规则序号
     * @return 命中的规则，未命中时返回原链接
     */
    public static String findDowngradeRule(String formatUrl, int index) {
        // Reads the downgrade data without checking the switch; if any piece is missing, the input
        // URL comes back.
        if (downgradeBean == null || downgradeBean.getAllowLists() == null || downgradeBean.getRules() == null) {
            return formatUrl;
        }
        // The allow list maps a URL to a rule-set key, and that set holds ordered replacements by
        // position; e.g. with rules ["A","B"], index 1 returns "B" and index 2 returns the input.
        String rulesKey = downgradeBean.getAllowLists().get(formatUrl);
        if (StringUtil.isNotEmpty(rulesKey)) {
            APPStaticResResp.DowngradeBean.RulesBean rulesBean = downgradeBean.getRules().get(rulesKey);
            if (rulesBean != null && rulesBean.getRules() != null && rulesBean.getRules().size() > 0 && rulesBean.getRules().size() > index) {
                return rulesBean.getRules().get(index);
            }
        }
        return formatUrl;
    }

    /***
     * 返回域名降级命中的规则及其序号，本来一个域名下会有多个规则
     * @param formatUrl 图片链接
     * @param index 规则序号
     * @return 命中的规则及其序号，未命中时返回null
     */
    public static Pair<String, Integer> findDowngradeRuleV2(String formatUrl, int index) {
        // Uses the cached switch without re-reading the config.
        if (!imageRecoverEnable){
            return null;
        }
        if (downgradeBean == null || downgradeBean.getAllowLists() == null || downgradeBean.getRules() == null) {
            return null;
        }
        String rulesKey = downgradeBean.getAllowLists().get(formatUrl);
        if (StringUtil.isNotEmpty(rulesKey)) {
            APPStaticResResp.DowngradeBean.RulesBean rulesBean = downgradeBean.getRules().get(rulesKey);
            if (rulesBean != null && rulesBean.getRules() != null && rulesBean.getRules().size() > 0 && rulesBean.getRules().size() > index) {
                String ruleUrl = rulesBean.getRules().get(index);
                // A rule equal to the input is skipped. With rules [u, "B"] and index 0 for input
                // u, index 1 is tried and ("B", 1) is returned, so the caller knows where to
                // resume. The recursion stops once the index passes the list size.
                if (formatUrl.equals(ruleUrl)) { //如果域名降级的规则命中自身域名，则用配置中的下一个规则继续尝试命中
                    return findDowngradeRuleV2(formatUrl, index+1);
                } else {
                    return new Pair<>(ruleUrl, index);
                }
            }
        }
        return null;
    }

    /**
     * 更新为默认的降级策略
     * @param formatRecoverStatus 当前状态
     */
    public static AppStaticResRecoveryStatus updateDowngradeStatus(AppStaticResRecoveryStatus formatRecoverStatus) {
        // Only replaces the status when no downgrade data has arrived; otherwise the caller's
        // status is returned as given.
        if (downgradeBean == null) {
            //配置项没有命中厂商配置
            formatRecoverStatus = AppStaticResRecoveryStatus.StaticResRespIsNull;
            if (!imageRecoverEnable){
                formatRecoverStatus = AppStaticResRecoveryStatus.ConfigDisable;
            }
        }
        return formatRecoverStatus;
    }

    /**
     * @param url 图片链接
     * @return 映射后的图片链接.如果开关关闭或映射域名错误，则返回原链接
     */
    public static String map(String url, HashMap<String, String> formatExtInfoMap) {
        // Re-reads the switch from config on every call before choosing a path.
        if (ImageHostMapUtil.getImageRecoverEnable()) {
            //新的图片厂商降级
            return mapHostV2(url, formatExtInfoMap);
        } else {
            //历史逻辑
            if (formatExtInfoMap != null) {
                // The legacy path still records ConfigDisable, so callers can see why no vendor
                // mapping happened.
                formatExtInfoMap.put("__vendor_status", String.valueOf(AppStaticResRecoveryStatus.ConfigDisable.getStatusCode()));
            }
            return mapHost(url);
        }
    }


    public static String mapHost(String url) {
        // A missing bean or a config that fails isEnable passes URLs through.
        if (imageHostMapBean == null || !imageHostMapBean.isEnable()) {
            return url;
        }
        if (StringUtil.isEmpty(url)) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url.toLowerCase());
            String host = uri.getHost();
            // Requires an exact match of the lowercased host against the configured list.
            if (imageHostMapBean.sourceUrls.contains(host)) {
                LogUtil.d(sTag, "origin>" + url);
                String targetUrl = url.replaceFirst(host, imageHostMapBean.targetHost);
                LogUtil.d(sTag, "targetUrl>" + targetUrl);
                return targetUrl;
            }
        } catch (Exception e) {
            LogUtil.e(sTag, "mapHost>", e);
        }
        return url;
    }

    /**
     * Parsed from the "ImageHostMap" config JSON by JsonUtils in the static initializer.
     */
    private static class ImageHostMapBean {
        private boolean enable;
        private String targetHost;
        private List<String> sourceUrls;

        public boolean isEnable() {
            // Enabled only when the flag is set, the target host is non-empty and at least one
            // source host is listed.
            return enable && StringUtil.isNotEmpty(targetHost) && sourceUrls != null && !sourceUrls.isEmpty();
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }


        public String getTargetHost() {
            return targetHost;
        }

        public void setTargetHost(String targetHost) {
            this.targetHost = targetHost;
        }

        public List<String> getSourceUrls() {
            return sourceUrls;
        }

        public void setSourceUrls(List<String> sourceUrls) {
            this.sourceUrls = sourceUrls;
        }
    }
}
