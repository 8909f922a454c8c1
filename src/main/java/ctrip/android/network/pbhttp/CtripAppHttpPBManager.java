/*
 * Builds CTHTTPRequest objects for protobuf calls. The typed overloads put a common PB Head,
 * filled from AppInfoConfig, into the request body. They also switch off the client's own common
 * head, attach a PBCTHTTPConvertProvider for serialization, and send a protobuf Content-Type
 * header. The byte-array overload only sets media type and headers. The Head builder and the two
 * extension converters are shared by the overloads.
 */
package ctrip.android.network.pbhttp;

import android.text.TextUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.business.model.header.Extention;
import ctrip.business.model.header.http.BasePBRequest;
import ctrip.business.model.header.http.Head;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CtripAppHttpPBManager {
    private static final String tag = "CtripAppHttpPBManager";

    public static CtripAppHttpPBManager getInstance() {
        return CtripAppHttpPBManagerHolder.INSTANCE;
    }

    private static class CtripAppHttpPBManagerHolder {
        private static final CtripAppHttpPBManager INSTANCE = new CtripAppHttpPBManager();
    }

    /**
     * @param requestURL      请求url
     * @param requestData     请求实体data
     * @param responseClass   返回实体class
     * @param handleAttribute 扩展字段属性,可为空
     * @param <M>             返回实体class
     */
    public <M> CTHTTPRequest<M> buildHTTPRequestForPB(String requestURL, BasePBRequest requestData,
                                                      Class<M> responseClass, List<CTHTTPRequest.SOAExtension> handleAttribute) {
        // A null body is replaced by an empty BasePBRequest so the head can still be attached.
        if (requestData == null) {
            requestData = new BasePBRequest();
        }
        // Any head already on requestData is overwritten; a null extension list gives a head with
        // a null extension.
        requestData.head = makePbCommonHeader(formatExtentionHead(handleAttribute));
        CTHTTPRequest<M> request = CTHTTPRequest.buildHTTPRequest(requestURL, requestData, responseClass);
        // The common head travels inside the PB body, so the client's own common head is turned
        // off.
        request.mediaType(CTHTTPClient.MediaType_PB).setUseCommonHead(false).convertProvider(new PBCTHTTPConvertProvider())
                .httpHeaders(buildPBHttpHeader(null));
        return request;
    }

    public <M> CTHTTPRequest<M> buildHTTPRequestForPB(String url, byte[] requestBody) {
        // No convert provider is attached here; the response class is byte[] regardless of M, and
        // the cast to CTHTTPRequest<M> is unchecked.
        CTHTTPRequest<byte[]> request = CTHTTPRequest.buildHTTPRequest(url, requestBody, byte[].class);
        request.mediaType(CTHTTPClient.MediaType_PB).setUseCommonHead(false).httpHeaders(buildPBHttpHeader(null));
        return (CTHTTPRequest<M>) request;
    }

    public <M> CTHTTPRequest<M> buildHTTPRequestForPB(CTHTTPPBRequest request) {
        if (request == null) return null;
        // The head is set only for a BasePBRequest body with usingCommonHead on; otherwise the
        // bean keeps whatever head it already carries.
        if (request.isUsingCommonHead() && request.getRequestData() instanceof BasePBRequest) {
            // An empty or null extension map yields a null extension list.
            ArrayList<Extention> extentionHead = formatHeadExtension(request.getCommonHeadExtensions());
            ((BasePBRequest) request.getRequestData()).head = makePbCommonHeader(extentionHead);
        }
        CTHTTPRequest<M> httpRequest = CTHTTPRequest.buildHTTPRequest(request.getUrl(), request.getRequestData(),
                request.getResponseClazz());
        httpRequest.mediaType(CTHTTPClient.MediaType_PB)
                .setUseCommonHead(false)
                .convertProvider(new PBCTHTTPConvertProvider())
                .disableSOTPProxy(request.isDisableSotpProxy())
                .httpHeaders(buildPBHttpHeader(request.getHttpHeaders()));
        return httpRequest;
    }

    /**
     * 根据AppInfoConfig生成公共Head PB结构体
     */
    public Head makePbCommonHeader(ArrayList<Extention> extension) {
        // auth and sauth both take the user auth, ctok and pauth are fixed empty strings, and
        // extension comes from the argument; every other field is read from AppInfoConfig at call
        // time.
        Head requestHeader = new Head();
        requestHeader.syscode = AppInfoConfig.getSystemCode();
        requestHeader.lang = AppInfoConfig.getAppLanguage();
        requestHeader.auth = AppInfoConfig.getUserAuth();
        requestHeader.cid = AppInfoConfig.getClientId();
        requestHeader.ctok = "";
        requestHeader.cver = AppInfoConfig.getAppInnerVersionCode();
        requestHeader.sid = AppInfoConfig.getSourceId();
        requestHeader.sauth = AppInfoConfig.getUserAuth();
        requestHeader.appid = AppInfoConfig.getAppId();
        requestHeader.extension = extension;
        requestHeader.pauth = "";
        return requestHeader;
    }

    private ArrayList<Extention> formatExtentionHead(List<CTHTTPRequest.SOAExtension> extensionHead) {
        // Null input gives null, but an empty list gives an empty list; null entries are skipped,
        // and each other entry's name and value become Key and Value.
        if (extensionHead == null) {
            return null;
        }
        ArrayList<Extention> resHead = new ArrayList<>();
        for (int i = 0; i < extensionHead.size(); i++) {
            CTHTTPRequest.SOAExtension hd = extensionHead.get(i);
            if (hd != null) {
                Extention extention = new Extention();
                extention.Key = extensionHead.get(i).name;
                extention.Value = extensionHead.get(i).value;
                resHead.add(extention);
            }
        }
        return resHead;
    }

    private ArrayList<Extention> formatHeadExtension(Map<String, String> map) {
        // Unlike formatExtentionHead, an empty map returns null; null or empty keys are skipped,
        // and entry order follows the map's key iteration.
        if (map != null && map.keySet().size() > 0) {
            ArrayList<Extention> resHead = new ArrayList<>();
            for (String extension : map.keySet()) {
                if (!TextUtils.isEmpty(extension)) {
                    Extention hd = new Extention();
                    hd.Key = extension;
                    hd.Value = map.get(extension);
                    resHead.add(hd);
                }
            }
            return resHead;
        }
        return null;
    }

    private Map<String, String> buildPBHttpHeader(Map<String, String> requestHeader) {
        // A fresh map is filled so the caller's map is not modified; an exception while copying is
        // logged and the build continues with whatever was copied plus Content-Type.
        Map<String, String> requestHeaders = new HashMap<>();
        try {
            if (requestHeader != null && !requestHeader.isEmpty()) {
                requestHeaders.putAll(requestHeader);
            }
        } catch (Exception e) {
            LogUtil.e(tag, "buildPBHttpHeader exception", e);
        }
        // Put last so it replaces any caller-supplied entry under the exact key Content-Type.
        requestHeaders.put("Content-Type", "application/x-protobuf;charset=UTF-8");
        return requestHeaders;
    }
}
