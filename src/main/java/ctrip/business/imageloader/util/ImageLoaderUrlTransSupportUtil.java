/*
 * Decides whether an image URL's host may have its format converted. isUrlHostSupportTrans takes
 * the host from the URL and compares it, ignoring case, against the list from getTransHostList.
 * That list is the remote ct_image_host_white_list config when it gives at least one host,
 * otherwise the fixed local list built in the static block. The config is looked up and parsed
 * again on every check.
 */
package ctrip.business.imageloader.util;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.util.ArrayList;
import java.util.List;

public class ImageLoaderUrlTransSupportUtil {
    /**
     * Filled once at class load from literal hosts and host constants of WebpSupportUtils. The
     * shown code never changes it after that.
     */
    private static final List<String> localImageHosts = new ArrayList<>();

    static {
        localImageHosts.add(WebpSupportUtils.WEBP_URL_KEY1);
        localImageHosts.add("dimg01.imagehost.example");
        localImageHosts.add("dimg02.imagehost.example");
        localImageHosts.add("dimg03.imagehost.example");
        localImageHosts.add(WebpSupportUtils.DIMG04_IP_HOST);
        localImageHosts.add("dimg05.imagehost.example");
        localImageHosts.add("dimg06.imagehost.example");
        localImageHosts.add("dimg07.imagehost.example");
        localImageHosts.add("dimg08.imagehost.example");
        localImageHosts.add("dimg09.imagehost.example");
        localImageHosts.add("dimg10.imagehost.example");
        localImageHosts.add("dimg11.imagehost.example");
        localImageHosts.add("dimg12.imagehost.example");
        localImageHosts.add("dimg13.imagehost.example");
        localImageHosts.add("dimg14.imagehost.example");
        localImageHosts.add("dimg15.imagehost.example");
        localImageHosts.add("dimg16.imagehost.example");
        localImageHosts.add("dimg17.imagehost.example");
        localImageHosts.add("dimg18.imagehost.example");
        localImageHosts.add("dimg19.imagehost.example");
        localImageHosts.add("dimg20.imagehost.example");
        localImageHosts.add(WebpSupportUtils.WEBP_URL_KEY3);
        localImageHosts.add(WebpSupportUtils.WEBP_OVERSEA_URL_KEY1);
        localImageHosts.add(WebpSupportUtils.WEBP_OVERSEA_AWS_URL_KEY3);
        localImageHosts.add(WebpSupportUtils.WEBP_OVERSEA_URL_KEY2);
        localImageHosts.add(WebpSupportUtils.WEBP_URL_KEY4);
        localImageHosts.add(WebpSupportUtils.WEBP_URL_KEY5);
        localImageHosts.add(WebpSupportUtils.WEBP_URL_KEY6);
        localImageHosts.add("ws-d.cdnhost.example");
        localImageHosts.add("ws-d.cdnhost-cn.example");
        localImageHosts.add("aw-d.cdnhost-cn.example");
        localImageHosts.add("ak-d.cdnhost-cn.example");
        localImageHosts.add("images3.imagehost.example");
    }

    /**
     * 远程下发列表非空时按远程列表判断，否则按本地列表判断域名是否需要转换
     */
    static boolean isUrlHostSupportTrans(String url) {
        // Null and empty URLs are rejected before any config lookup.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String targetHost = null;
        List<String> hostList = getTransHostList();
        if (hostList == null) return false;

        // If the URL has no host or parsing throws, targetHost stays null or empty and the method
        // returns false.
        try {
            Uri uri = Uri.parse(url);
            targetHost = uri.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(targetHost)) {
            for (String host : hostList) {
                // Only whole hosts match: "dimg04.imagehost.example" matches in any letter case,
                // but "a.dimg04.imagehost.example" does not.
                if (host != null && host.equalsIgnoreCase(targetHost)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A non-empty remote list replaces the local list entirely instead of adding to it, so a host
     * left out remotely loses conversion.
     */
    private static List<String> getTransHostList() {
        // 1. 尝试从MCD获取支持转换host列表
        List<String> hostsFromMCD = getHostsFromMCD();
        if (hostsFromMCD != null && hostsFromMCD.size() > 0) {
            return hostsFromMCD;
        }

        // 2. 返回默认支持的host列表
        return localImageHosts;
    }

    /**
     * Expects configContent to be a JSON object with a "hosts" array. For example,
     * {"hosts":["a.example",""]} gives ["a.example"], because empty entries are skipped.
     */
    private static List<String> getHostsFromMCD() {
        List<String> hosts = new ArrayList<>();
        try {
            CtripMobileConfigManager.CtripMobileConfigModel mcdHostConfig =
                    CtripMobileConfigManager.getMobileConfigModelByCategory("ct_image_host_white_list");
            if (mcdHostConfig != null && mcdHostConfig.configContent != null) {
                JSONObject json = JSONObject.parseObject(mcdHostConfig.configContent);
                if (json != null) {
                    JSONArray array = json.getJSONArray("hosts");
                    if (array != null) {
                        for (int i = 0; i < array.size(); i++) {
                            String host = array.getString(i);
                            if (!TextUtils.isEmpty(host)) {
                                hosts.add(host);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hosts;
    }
}
