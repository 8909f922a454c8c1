package ctrip.business.comm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Stand-in for the framework's SOTP client (a binary protocol over TCP to the maker's gateway, not part of this
 * tree): no gateway connection can be made, so every request is answered with GET_CONNECTION_FAIL on a background
 * thread (or the main thread when the request asks for it). Nothing is ever cached.
 */
public class SOTPClient {

    public interface SOTPCallback {
        void onResponse(BusinessResponseEntity responseEntity, SOTPError error);
    }

    public static class SOTPError {
        public int errorCode;
        public String errorInfo;
        public TaskFailEnum failDetail;
    }

    private static final SOTPClient INSTANCE = new SOTPClient();

    private final Map<String, Boolean> cancelled = new ConcurrentHashMap<>();

    public static SOTPClient getInstance() {
        return INSTANCE;
    }

    static BusinessResponseEntity connectionFailed(String info) {
        BusinessResponseEntity entity = new BusinessResponseEntity();
        entity.setResponseState("1");
        entity.setFailType(TaskFailEnum.GET_CONNECTION_FAIL);
        entity.setErrorInfo(info);
        return entity;
    }

    /** Returns the request's token, which {@link #cancelTask} takes. */
    public String sendSOTPRequest(final BusinessRequestEntity request, final SOTPCallback callback) {
        final String token = request.getToken();
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                if (cancelled.remove(token) != null || callback == null) {
                    return;
                }
                SOTPError error = new SOTPError();
                error.failDetail = TaskFailEnum.GET_CONNECTION_FAIL;
                error.errorInfo = "no SOTP gateway connection";
                callback.onResponse(connectionFailed(error.errorInfo), error);
            }
        };
        if (request.callbackToMainThread) {
            ThreadUtils.runOnUiThread(answer);
        } else {
            ThreadUtils.runOnBackgroundThread(answer);
        }
        return token;
    }

    public void cancelTask(String token) {
        if (token != null) {
            cancelled.put(token, Boolean.TRUE);
        }
    }

    public BusinessResponseEntity getCacheFromKey(String cacheKey) {
        return null;
    }

    public void removeCache(String cacheKey) {
    }
}
