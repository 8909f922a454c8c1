/*
 * Supplies the default request metadata: a SOA head JSON built from AppInfoConfig values and a map
 * of HTTP headers from the device user agent and the optional BaseInfoProvider. Neither method
 * caches; each call reads the current values again.
 */
package ctrip.android.httpv2.params;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认参数信息
 */
public class DefaultCTHTTPParamsPolicy implements ICTHTTPParamsPolicy {

    /**
     * 获取SOA head, 出错时返回空对象
     */
    @Override
    public JSONObject getSOAHead() {
        // Any exception while reading config discards the partly filled head and returns an empty
        // JSONObject, so callers never get null from this method.
        try {
            JSONObject headJson = new JSONObject();
            headJson.put("syscode", AppInfoConfig.getSystemCode());
            headJson.put("lang", AppInfoConfig.getAppLanguage());
            headJson.put("auth", AppInfoConfig.getUserAuth());
            headJson.put("cid", AppInfoConfig.getClientId());
            headJson.put("ctok", "");
            headJson.put("cver", AppInfoConfig.getAppInnerVersionCode());
            headJson.put("sid", AppInfoConfig.getSourceId());
            headJson.put("sauth", AppInfoConfig.getUserSAuth());
            headJson.put("appid", AppInfoConfig.getAppId());
            return headJson;
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * 获取HTTP协议的Header
     */
    @Override
    public Map<String, String> getHTTPHeaders() {
        Map<String, String> headMap = new HashMap<>(1);
        // The device user agent always gets the _SOAHTTP suffix, and this header is present even
        // when there is no provider.
        headMap.put("User-Agent", DeviceUtil.getUserAgent() + "_SOAHTTP");
        // Without a provider only User-Agent is returned; with one, each x-ctx header is added
        // only when its provider value is neither null nor empty, so a missing unit simply omits
        // x-ctx-Unit.
        if (FoundationLibConfig.getBaseInfoProvider() != null) {
            BaseInfoProvider baseInfoProvider = FoundationLibConfig.getBaseInfoProvider();
            if (!TextUtils.isEmpty(baseInfoProvider.getCurrency())) {
                headMap.put("x-ctx-Currency", baseInfoProvider.getCurrency());
            }
            if (!TextUtils.isEmpty(baseInfoProvider.getUnit())) {
                headMap.put("x-ctx-Unit", baseInfoProvider.getUnit());
            }
            if (!TextUtils.isEmpty(baseInfoProvider.getLocale())) {
                headMap.put("x-ctx-Locale", baseInfoProvider.getLocale());
            }
            if (!TextUtils.isEmpty(baseInfoProvider.getRegion())) {
                headMap.put("x-ctx-Region", baseInfoProvider.getRegion());
            }
            if (!TextUtils.isEmpty(baseInfoProvider.getGroup())) {
                headMap.put("x-ctx-Group", baseInfoProvider.getGroup());
            }
        }
        return headMap;
    }

    @Override
    public List<Map<String, String>> getCustomerSOAHeadExtension(String traceId) {
        // No extension entries are supplied; callers receive null, not an empty list.
        return null;
    }

    @Override
    public void updateSAuth(String sAuth) {
    }
}
