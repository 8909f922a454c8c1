/*
 * Lets HTTP requests travel over SOTP by handing each call to CtripAppHttpSotpManager.
 * checkSupported accepts a request only when its URL needs HTTP-to-TCP conversion and its URL and
 * body pass a size check. send returns a request ID, which cancel later takes.
 */
package ctrip.android.network.tcphttp;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.ICTSOTPSender;
import ctrip.android.httpv2.InnerHttpCallback;

public class CTHTTPSOTPSender implements ICTSOTPSender {
    public boolean checkSupported(CTHTTPClient.RequestDetail request) {

        return CtripAppHttpSotpManager.needHttpToTcpForSoa(request.url) && CtripAppHttpSotpManager.checkSizeHTTPtoSOTP(request.url,request.bodyBytes);
    }
    public String send(CTHTTPClient.RequestDetail request, InnerHttpCallback callback) {
        return CtripAppHttpSotpManager.sendCTHTTPRequestBySOTP(request,callback,false);
    }
    public void cancel(String requestID) {
        CtripAppHttpSotpManager.cancelRequest(requestID);
    }
}
