// Stand-in for the Huawei HMS push token source: hands out a token made here, one per app id.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();
    private final Map<String, String> tokens = new HashMap<>();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized String getToken(String appId, String scope) throws ApiException {
        if (appId == null || appId.isEmpty()) {
            throw new ApiException(907135000, "appId is empty");
        }
        String token = tokens.get(appId);
        if (token == null) {
            token = "HW_" + UUID.randomUUID().toString().replace("-", "");
            tokens.put(appId, token);
        }
        return token;
    }
}
