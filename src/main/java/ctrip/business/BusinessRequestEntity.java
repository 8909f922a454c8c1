/*
 * Carries one request's settings from the caller to the sending code as a mutable bag of values,
 * created through getInstance. Each instance starts with a fresh random UUID as its token, which
 * setToken can replace. callbackToMainThread starts true; every other field starts null, false or
 * zero until set.
 */
package ctrip.business;

import java.util.Map;
import java.util.UUID;

import ctrip.business.cache.CacheConfig;

/** One business (SOTP) request: its token, the bean sent, the class of the answer and how it is sent. */
public class BusinessRequestEntity {

    /**
     * A new random UUID for each instance, so entities that never call setToken do not share a
     * token in practice.
     */
    private String token = UUID.randomUUID().toString();
    private String tripTraceId;
    private String traceIDV2;
    private String httpServiceCode;
    private String httpOperation;
    private CtripBusinessBean requestBean;
    private Class<?> responseClass;
    private boolean shortConn;
    private boolean protocolBuffer;
    private boolean supportExtention;
    private boolean fromHttp;
    /**
     * Zero unless set; this class supplies no default timeout.
     */
    private int timeoutInterval;
    private Map<String, String> logExtInfo;
    private CacheConfig cacheConfig;
    /**
     * Separate from CacheConfig.isPreLoad; setting one does not change the other.
     */
    public boolean isPreLoad;
    /**
     * Stays true unless setCallbackToMainThread(false) or a direct write turns it off.
     */
    public boolean callbackToMainThread = true;

    /**
     * Returns a new entity on each call, never a shared one.
     */
    public static BusinessRequestEntity getInstance() {
        return new BusinessRequestEntity();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTripTraceId(String tripTraceId) {
        this.tripTraceId = tripTraceId;
    }

    public void setTraceIDV2(String traceIDV2) {
        this.traceIDV2 = traceIDV2;
    }

    public void setHttpServiceCode(String httpServiceCode) {
        this.httpServiceCode = httpServiceCode;
    }

    public void setHttpOperation(String httpOperation) {
        this.httpOperation = httpOperation;
    }

    public CtripBusinessBean getRequestBean() {
        return requestBean;
    }

    public void setRequestBean(CtripBusinessBean requestBean) {
        this.requestBean = requestBean;
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(Class<?> responseClass) {
        this.responseClass = responseClass;
    }

    public void setShortConn(boolean shortConn) {
        this.shortConn = shortConn;
    }

    public void setProtocolBuffer(boolean protocolBuffer) {
        this.protocolBuffer = protocolBuffer;
    }

    public void setSupportExtention(boolean supportExtention) {
        this.supportExtention = supportExtention;
    }

    public void setFromHttp(boolean fromHttp) {
        this.fromHttp = fromHttp;
    }

    public int getTimeoutInterval() {
        return timeoutInterval;
    }

    public void setTimeoutInterval(int timeoutInterval) {
        this.timeoutInterval = timeoutInterval;
    }

    /**
     * The map is stored as given and not copied, so later changes by the caller show through
     * getLogExtInfo.
     */
    public void setLogExtInfo(Map<String, String> logExtInfo) {
        this.logExtInfo = logExtInfo;
    }

    public Map<String, String> getLogExtInfo() {
        return logExtInfo;
    }

    /**
     * Null is accepted and simply leaves the entity with no cache settings.
     */
    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public void setCallbackToMainThread(boolean callbackToMainThread) {
        this.callbackToMainThread = callbackToMainThread;
    }
}
