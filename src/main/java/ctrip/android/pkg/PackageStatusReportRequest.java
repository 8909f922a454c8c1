/*
 * Builds and sends one report about a package download's outcome. The constructor gathers the
 * environment, app versions, package id and type, product code, preload flag, originating page,
 * elapsed download time and any error code into a one-element JSON list. It encodes that list into
 * the body field. reportPackageStatus is the only way in: it first updates the download
 * bookkeeping, then constructs the request, which fills the body. It then posts the object to the
 * fixed path from getPath with a 30-second timeout. The callbacks only write debug logs, so the
 * caller never learns the result.
 */
package ctrip.android.pkg;

import android.util.Base64;

import com.alibaba.fastjson.JSON;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.pkg.util.PackageV3Config;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ProguardKeep
public class PackageStatusReportRequest {


    /**
     * Any exception is caught and body takes the exception's localized message, so construction
     * itself never throws.
     */
    private PackageStatusReportRequest(PackageModel packageModel, PackageError error) {
        try {
            Map<String, Object> params = new HashMap<>();
            // When none of the three environment checks match, the env key is left out entirely.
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
            params.put("pkgId", packageModel.getPkgId());
            params.put("packageType", packageModel.packageType);
            params.put("productCode", packageModel.productCode);
            params.put("platform", "android");
            params.put("preload", packageModel.isPreLoad);
            params.put("downloadPage",
                    PackagePreLoadManager.INSTANCE().getPageIDForProductName(packageModel.productName, packageModel.isPreLoad));
            // Elapsed milliseconds since the download started. For example, startDownloadTimestamp
            // 1000 and a current time of 4500 gives 3500.
            params.put("downloadTime", System.currentTimeMillis() - packageModel.startDownloadTimestamp);

            // PackageError.None marks success, so errorCode is present only for failed downloads.
            if (error != PackageError.None) {
                params.put("errorCode", error.code);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(params);
            // The JSON text's bytes go through EncodeUtil.Encode and then Base64 with NO_WRAP, so
            // the body is a single line with no line breaks.
            body = Base64.encodeToString(EncodeUtil.Encode(JSON.toJSONString(list).getBytes()), Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
            body = e.getLocalizedMessage();
        }
    }

    /**
     * A null packageModel skips the download bookkeeping; the report is still sent, its body then
     * being the message of the exception the constructor catches.
     */
    public static void reportPackageStatus(PackageModel packageModel, PackageError error) {
        // updateDownload runs only when the config flag is on, while updateDownloadAccess below
        // runs for every non-null model.
        if (packageModel != null
                && PackageV3Config.enableReportLastDownload()) {
            PackageDownloadManager.updateDownload(packageModel.productName, packageModel.queuePriority);
        }
        if (packageModel != null) {
            PackageCleanManager.updateDownloadAccess(packageModel.productName);
        }
        final PackageStatusReportRequest task = new PackageStatusReportRequest(packageModel, error);
        CTHTTPRequest<BaseHTTPResponse> request = CTHTTPRequest.buildHTTPRequest(task.getPath(), task, BaseHTTPResponse.class);
        // The timeout is in milliseconds: 30 * 1000 = 30000, or 30 seconds.
        request.timeout(30 * 1000);
        // Fire-and-forget: neither callback feeds anything back, so a failed send is only logged.
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<BaseHTTPResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<BaseHTTPResponse> response) {
                LogUtil.d("dxxx2", "ffff");
            }

            @Override
            public void onError(CTHTTPError error) {
                LogUtil.d("dxxx2", "eeee");
            }
        });
    }

    /**
     * Set exactly once, by the constructor, to either the encoded report or an exception message.
     */
    private String body;

    /**
     * The same endpoint is used whatever the environment; the environment travels in the env field
     * instead.
     */
    public String getPath() {
        return "https://m.travel.example/restapi/soa2/11600/monitorDownload.json";
    }



}
