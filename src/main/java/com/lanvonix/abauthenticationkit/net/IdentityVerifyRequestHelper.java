/*
 * Builds an OkHttp multipart POST that carries the common request parameters as a JSON "content"
 * form field and copies selected values from them into headers. Every header except the user ID is
 * added only when its value is non-empty.
 */
package com.lanvonix.abauthenticationkit.net;

import android.text.TextUtils;

import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.JsonUtils2;

import okhttp3.MultipartBody;
import okhttp3.Request;

public final class IdentityVerifyRequestHelper {

    private IdentityVerifyRequestHelper() {
    }

    public static Request build(String url, MultipartBody.Builder multipartBuilder) {
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        // The content part is appended to the caller's builder, so it comes after any parts the
        // caller already added.
        multipartBuilder.addFormDataPart("content", JsonUtils2.getConverter().toJson(paramRequest));
        String groupGuid = paramRequest.store != null ? paramRequest.store.groupGuid : null;
        String pid = AppInsntance.getInstance().getPid();
        String traceid = paramRequest.client != null ? paramRequest.client.traceid : null;
        Request.Builder requestBuilder = new Request.Builder().url(url).post(multipartBuilder.build());
        String userAgent = AppInsntance.getInstance().getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            requestBuilder.addHeader("User-Agent", userAgent);
        }
        if (!TextUtils.isEmpty(groupGuid)) {
            requestBuilder.addHeader("groupGuid", groupGuid);
        }
        if (!TextUtils.isEmpty(pid)) {
            requestBuilder.addHeader("x-app-pid", pid);
        }
        if (!TextUtils.isEmpty(traceid)) {
            requestBuilder.addHeader("x-fe-traceid", traceid);
        }
        if (paramRequest.user != null) {
            if (!TextUtils.isEmpty(paramRequest.user.userToken)) {
                requestBuilder.addHeader("TJ-LOGIN-TOKEN", paramRequest.user.userToken);
            }
            // The user ID header is sent whenever a user object exists, even if its token is
            // empty. String.valueOf turns a numeric 42 into "42".
            requestBuilder.addHeader("TJ-USER-ID", String.valueOf(paramRequest.user.userID));
        }
        return requestBuilder.build();
    }
}
