/*
 * Holds the parameters of one protobuf-over-HTTP call (URL, request bean, response class and
 * header options), which CtripAppHttpPBManager.buildHTTPRequestForPB turns into a configured
 * CTHTTPRequest.
 */
package ctrip.android.network.pbhttp;

import ctrip.business.CtripBusinessBean;
import ctrip.foundation.ProguardKeep;

import java.util.Map;

@ProguardKeep
public class CTHTTPPBRequest<M> {

    private String url;
    private CtripBusinessBean requestData;//请求数据对象
    /**
     * Class the response body is deserialized into, passed on as the built request's response
     * class.
     */
    private Class<M> responseClazz;
    /**
     * Honoured by the manager only when requestData is a BasePBRequest; its head is then replaced
     * with the app's common PB head.
     */
    private boolean usingCommonHead = true;//是否使用公共头部，默认使用
    private Map<String,String> commonHeadExtensions;//公共头部扩展字段，业务方在公共头部扩展字段中添加新的字段
    private boolean disableSotpProxy = false;//是否禁止使用组件的sotp代理,默认false
    /**
     * The manager copies these into a new map and then sets Content-Type to protobuf, so a
     * Content-Type entry here is overridden.
     */
    private Map<String, String> httpHeaders;//业务方提供的http头部信息，这个信息将会和公共头部信息merge

    /**
     *
     * @param url 请求url
     * @param requestData 请求生成的PB请求数据
     * @param responseClazz 服务器返回PB结构对应的类型
     * @param usingCommonHead 是否使用公共头部
     */
    public CTHTTPPBRequest(String url, CtripBusinessBean requestData, Class<M> responseClazz, boolean usingCommonHead) {
        this.url = url;
        this.requestData = requestData;
        this.responseClazz = responseClazz;
        // commonHeadExtensions and httpHeaders stay null and disableSotpProxy stays false until
        // set.
        this.usingCommonHead = usingCommonHead;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CtripBusinessBean getRequestData() {
        return requestData;
    }

    public void setRequestData(CtripBusinessBean requestData) {
        this.requestData = requestData;
    }

    public Class<M> getResponseClazz() {
        return responseClazz;
    }

    public void setResponseClazz(Class<M> responseClazz) {
        this.responseClazz = responseClazz;
    }

    public boolean isUsingCommonHead() {
        return usingCommonHead;
    }

    public void setUsingCommonHead(boolean usingCommonHead) {
        this.usingCommonHead = usingCommonHead;
    }

    public Map<String, String> getCommonHeadExtensions() {
        return commonHeadExtensions;
    }

    public void setCommonHeadExtensions(Map<String, String> commonHeadExtensions) {
        this.commonHeadExtensions = commonHeadExtensions;
    }

    public boolean isDisableSotpProxy() {
        return disableSotpProxy;
    }

    public void setDisableSotpProxy(boolean disableSotpProxy) {
        this.disableSotpProxy = disableSotpProxy;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    public void setHttpHeaders(Map<String, String> httpHeaders) {
        this.httpHeaders = httpHeaders;
    }
}
