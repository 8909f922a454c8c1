/*
 * Reports that a packaged product was opened. The report carries the environment, app versions,
 * the in-use package id, the product name and the previous page taken from UBT page info, encoded
 * the same way as the status report. The constructor computes prevpage into a static field, and
 * reportPackageUsage then reads that field to decide whether to send at all. An empty page, or the
 * background marker, skips the report. Otherwise the usage is recorded in PackageUsageManager and
 * the request is posted with a 30-second timeout. Because prevpage is static and only overwritten
 * when page info exists, a call can reuse the page from an earlier call.
 */
package ctrip.android.pkg;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ProguardKeep
public class PackageUsageReportRequest {

    /**
     * Any exception is caught and body takes its message, so construction never throws.
     */
    private PackageUsageReportRequest(String productName, boolean isPageShow) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (Env.isProductEnv()) {
                params.put("env", "prod");
            } else if (Env.isFAT()) {
                params.put("env", "fat");
            } else if (Env.isUAT()) {
                params.put("env", "uat");
            }
            params.put("appDislayVersion",
                    ctrip.android.basebusiness.env.Package.appDislayVersion(FoundationContextHolder.context));
            params.put("appInternalVersion", AppInfoConfig.getAppInnerVersionCode());
            PackageModel packageModel = PackageUtil.getInUsePackageIfo(productName);
            // Uses 0 when no package for this product is currently in use.
            params.put("pkgId", packageModel == null ? Integer.valueOf(0) : packageModel.getPkgId());
            params.put("productCode", productName);

            // isPageShow picks the current page ("page"); otherwise the page before it
            // ("prevpage"). With no page info, prevpage keeps the previous call's value.
            Map<String, String> pageData = UBTLogPrivateUtil.getCurrentPageInfo();
            if (pageData != null && pageData.size() > 0) {
                if (isPageShow) {
                    prevpage = pageData.get("page");
                } else {
                    prevpage = pageData.get("prevpage");
                }
            }
            params.put("prePage", prevpage);

            params.put("platform", "android");
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(params);

            // The plain JSON is logged before it is encoded.
            String rawData = JSON.toJSONString(list);
            LogUtil.d("PackageUsageReportRequest", rawData);
            // Same encoding as the status report: JSON bytes, then EncodeUtil.Encode, then
            // single-line Base64.
            body = Base64.encodeToString(EncodeUtil.Encode(rawData.getBytes()), Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
            body = e.getLocalizedMessage();
        }
    }

    /**
     * Construction must come first because it sets the prevpage value that the checks below read.
     * The object is built even when the report is then dropped.
     */
    public static void reportPackageUsage(String productName, boolean isPageShow) {
        final PackageUsageReportRequest task = new PackageUsageReportRequest(productName, isPageShow);
        if (StringUtil.isEmpty(prevpage)) {
            return;
        }

        //来源于后台
        if ("sdk_enter_background".equalsIgnoreCase(prevpage)) {
            return;
        }

        // Usage is counted here for every report that passes the page checks, before sending and
        // whatever the network result.
        PackageUsageManager.updateUsageProductName(productName);

        CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequestForJson(task.getPath(), task);
        // 30 * 1000 = 30000 ms timeout, plus the bad-network setting passed to the request.
        request.timeout(30 * 1000).setBadNetworkConfig(new BadNetworkConfig(true));
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                LogUtil.d("dxxx2", "ffff");
            }

            @Override
            public void onError(CTHTTPError error) {
                LogUtil.d("dxxx2", "eeee");
            }
        });
    }

    private String body;

    public String getPath() {
        return "https://m.travel.example/restapi/soa2/11600/monitorUsage.json";
    }

    /**
     * Shared by all calls and written only by the constructor. It starts empty, so no report is
     * sent until page info has supplied a value.
     */
    static String prevpage = "";
}
