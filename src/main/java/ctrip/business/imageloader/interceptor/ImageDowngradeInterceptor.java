/*
 * Sends an image request through OkHttp and, when a recovery switch is on and the request carries
 * a JSONObject tag, retries a failed or throwing request up to two times against alternate hosts
 * supplied by ImageHostMapUtil. Only the host of the URL is changed on each retry. Every step
 * writes its URL, timing, error, status code and chosen host into the tag JSON. findDowngradeHost
 * keeps a one-element index array between calls, so each retry starts its rule lookup after the
 * rule used before. The last response is returned, or an IOException is thrown when none was
 * obtained.
 */
package ctrip.business.imageloader.interceptor;

import android.util.Pair;

import androidx.annotation.NonNull;

import ctrip.android.service.staticres.AppStaticResRecoveryStatus;
import ctrip.business.imageloader.util.ImageHostMapUtil;
import ctrip.foundation.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageDowngradeInterceptor implements Interceptor {

    private static final String TAG = "HostDowngradeInterceptor";
    /**
     * Caps the alternate-host attempts and also sizes hostList.
     */
    private static final int sRetryMax = 2;

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        final Request request = chain.request();
        // 获取原始请求URL（这里返回的是原始请求URL，并且不会在后续更改！）
        HttpUrl originUrl = request.url();
        JSONObject originUrlRequestJSON = request.tag(JSONObject.class);
        // Without a tag there is nowhere to record results, so the request passes through with no
        // retry, as it does when recovery is off.
        if (!ImageHostMapUtil.getImageRecoverEnable() || originUrlRequestJSON == null) {
            return chain.proceed(request);
        }
        putJson(originUrlRequestJSON, "__downgrade_origin_url", originUrl.toString());
        putJson(originUrlRequestJSON, "__downgrade_intercept_enter_time", System.currentTimeMillis() + "");

        Response response = null;
        // An exception here is recorded and swallowed, leaving response null, so the loop below
        // treats it as a failure and tries an alternate host.
        try {
            response = chain.proceed(request);
        } catch (Exception exception) {
            putJson(originUrlRequestJSON, "__downgrade_origin_error", exception.getMessage());
        }
        // A one-element array lets findDowngradeHost write back where the next rule lookup should
        // start; it begins at 0.
        Integer[] retryIndex = {0};

        int retryCount = 0;
        long startTime;
        List<String> hostList = new ArrayList<String>(sRetryMax);
        // Stays Default when the original request succeeds and the loop never runs. Example:
        // original returns 404, the first alternate returns 200, so the loop stops with retryCount
        // 1.
        AppStaticResRecoveryStatus status = AppStaticResRecoveryStatus.Default;
        // 判断原始请求URL是否成功，思考：这里如果是自定义的HTTP状态码的话可以在此处判断
        while ((response == null || !response.isSuccessful()) && retryCount < sRetryMax) {
            startTime = System.currentTimeMillis();
            // 查找降级主机
            HttpUrl supportUrl = findDowngradeHost(originUrl, retryIndex);
            if (supportUrl != null) {
                status = AppStaticResRecoveryStatus.Success;
                String supportUrlString = supportUrl.toString();
                hostList.add(supportUrl.host());
                retryCount++;

                putJson(originUrlRequestJSON, "__downgrade_final_url", supportUrlString);
                putJson(originUrlRequestJSON, "__final_url", supportUrlString);
                // Keys suffixed with the attempt number (1 or 2) keep each attempt's entries
                // apart, while the two final-URL keys above hold only the latest URL.
                putJson(originUrlRequestJSON, "__downgrade_start_time" + "-" + retryCount, startTime);
                boolean success = false;
                // Stays -1000 in the record when proceed throws before a status code is read.
                int resultCode = -1000;
                try {
                    // 只可以修改URL，其他所有属性不可以动！！！重要，请不要更改或者添加任何属性
                    Request.Builder retryRequestBuilder = request.newBuilder().url(supportUrl);
                    Request retryRequest = retryRequestBuilder.build();
                    // The previous response is closed before it is replaced, so its connection is
                    // released.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    // 发送降级的请求
                    response = chain.proceed(retryRequest);
                    // 获取结果成功与否（也就是状态码是否为2xx）
                    success = response.isSuccessful();
                    // 检查错误码
                    resultCode = response.code();
                } catch (Exception exception) {
                    putJson(originUrlRequestJSON, "__downgrade_retry_error" + "-" + retryCount, exception.getMessage());
                } finally {
                    // Runs even when proceed throws; this key has no suffix, so only the last
                    // attempt's value remains.
                    putJson(originUrlRequestJSON, "__downgrade_retry_success", success);
                    long endTime = System.currentTimeMillis();
                    putJson(originUrlRequestJSON, "__downgrade_resultCode" + "-" + retryCount, resultCode);
                    putJson(originUrlRequestJSON, "__downgrade_retry_cost" + "-" + retryCount, endTime - startTime);
                }
            } else {
                // No alternate host is left, so the loop ends even if attempts remain.
                status = ImageHostMapUtil.updateDowngradeStatus(AppStaticResRecoveryStatus.HostNotExistInList);
                putJson(originUrlRequestJSON, "__downgrade_success", false);
                break;
            }
        }
        putJson(originUrlRequestJSON, "__downgrade_count", retryCount);
        putJson(originUrlRequestJSON, "__downgrade_target_hosts", hostList);
        putJson(originUrlRequestJSON, "__downgrade_status", String.valueOf(status.getStatusCode()));
        // Null only when the original request threw and no alternate request produced a response.
        if (response == null) {
            throw new IOException("ImageDowngradeInterceptor response is null,retry:" + retryCount);
        }
        return response;
    }

    /**
     * Logs every key at error level, then stores it; a JSONException is logged, not thrown.
     */
    private void putJson(JSONObject originUrlRequestJSON, String key, Object value) {
        if (originUrlRequestJSON == null)
            return;
        LogUtil.e(TAG, key + ":" + value);
        try {
            originUrlRequestJSON.put(key, value);
        } catch (JSONException e) {
            LogUtil.e(TAG, "putJson error", e);
        }
    }

    /**
     * On a match, the returned rule index plus one is stored, e.g. a rule found at index 0 makes
     * the next lookup start at 1. Scheme, path and query are kept. Returns null when no rule or no
     * host is found.
     */
    private HttpUrl findDowngradeHost(HttpUrl sourceUrl, Integer[] retryIndex) {
        String source = sourceUrl.host();
        Pair<String, Integer> supportPair = ImageHostMapUtil.findDowngradeRuleV2(source, retryIndex[0]);
        if (supportPair != null && supportPair.first != null) {
            String supportHost = supportPair.first;
            retryIndex[0] = supportPair.second + 1;
            return sourceUrl.newBuilder().host(supportHost).build();
        }
        return null;
    }

}
