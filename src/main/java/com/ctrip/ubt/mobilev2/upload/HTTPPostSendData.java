/*
 * Uploads an already-encoded protobuf request body by HTTP POST and writes the response code, body
 * bytes and X-Forwarded-For value back into the same SendDataModel. httpPostSend resolves the
 * endpoint through getPostEndPoint, which tries the debug URL, then the HTTP_SERVER config, then
 * the initiator default, and hands the result to sendPostBytes. One lazily created instance is
 * shared through a holder class. The switch flag is only stored and returned through its
 * accessors.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.metric.SystemInfoMetric;
import com.ctrip.ubt.mobile.util.DebugUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobilev2.common.SendDataModel;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPPostSendData {
    private static final String LOG_TAG = "UBTMobileAgent-HTTPPostSendData";
    private boolean switchOpenHttpPost=false;
    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches this class,
     * with no explicit locking.
     */
    private static class HTTPPostSendDataHolder {
        private static final HTTPPostSendData INSTANCE = new HTTPPostSendData();
    }

    public static HTTPPostSendData getInstance() {
        return HTTPPostSendData.HTTPPostSendDataHolder.INSTANCE;
    }


    public SendDataModel httpPostSend(SendDataModel pSendDataModel) {
        return sendPostBytes(getPostEndPoint(),pSendDataModel);
    }

    public boolean isSwitchOpenHttpPost() {
        return switchOpenHttpPost;
    }

    public void setSwitchOpenHttpPost(boolean pSwitchOpenHttpPost) {
        this.switchOpenHttpPost = pSwitchOpenHttpPost;
    }

    /**
     * A non-empty debug URL wins outright. Otherwise the config value is used, then the initiator
     * default. An empty result makes sendPostBytes return null. When the oversea transform flag is
     * on and the endpoint exactly equals the default collect address, the overseas address
     * replaces it; any other URL passes through unchanged.
     */
    private String getPostEndPoint() {
        String endPoint = DebugUtil.getHTTP_POST_DebugUrl();
        if (!TextUtils.isEmpty(endPoint)) {
            return endPoint;
        }

        endPoint = DispatcherContext.getInstance().getConfigString("HTTP_SERVER", "");
        if (TextUtils.isEmpty(endPoint)) {
            endPoint = UBTInitiator.getInstance().getDefaultDispatchURL_HttpPost();
        }

        if (TextUtils.isEmpty(endPoint)) {
            LogCatUtil.e(LOG_TAG, "Cannot Got DISPATCH_URL, And Default DISPATCH_URL is Empty.");
            return "";
        }

        return UBTInitiator.getInstance().isOverseaUrlTranform() && "https://collect.example/bee/collect".equals(endPoint) ?
                "https://collect-sgp.example/bee/collect" : endPoint;
    }

    /**
     * Returns null without touching the model when the endpoint is empty or there is no request
     * body. Otherwise it returns the same model it was given. If an exception occurs, the three
     * response fields keep whatever was reached before the failure, starting from -1, an empty
     * string and null.
     */
    public SendDataModel sendPostBytes(String postEndPoint, SendDataModel pSendDataModel) {
        if(TextUtils.isEmpty(postEndPoint)){
            return null;
        }
        if(pSendDataModel==null || pSendDataModel.requsetData==null||pSendDataModel.requsetData.length<1){
            return null;
        }
        int postCode=-1;
        String clientIpStr="";
        byte[] result=null;
        InputStream inputStream=null;
        try{
            URL url = new URL(postEndPoint);
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            conn.setRequestMethod("POST");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", SystemInfoMetric.createReqUserAgentString(DispatcherContext.getInstance().getContext()));
            conn.setRequestProperty("Content-Type", "application/x-protobuf");
            // Connecting and reading each wait at most 20 seconds.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 获取连接对象的输出流
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.write(pSendDataModel.requsetData);
            out.flush();
            // getResponseCode sends the body and reads the status line, so the header and stream
            // reads below rely on it running first.
            postCode=conn.getResponseCode();
            clientIpStr=conn.getHeaderField("X-Forwarded-For");
            // HttpURLConnection throws here for statuses of 400 and above. A 500 reply therefore
            // leaves the model with code 500 but null response data.
            inputStream=conn.getInputStream();
            inputStream = new BufferedInputStream(inputStream);
            // The buffer is sized from Content-Length. A missing length (-1) makes the body be
            // read to the end of the stream instead.
            int allResponLen= conn.getContentLength();
            // The chunked read drains the stream, and because allResponLen stays -1 the
            // length-driven loop below is skipped.
            if (allResponLen < 0) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = inputStream.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                result = buffer.toByteArray();
            } else {
                result=new byte[allResponLen];
            }
            // With a known length, reading loops until the buffer is full because one read may
            // return fewer bytes. For example, 10000 bytes may arrive as 3000 and then 7000. If
            // the stream ends early, the remaining bytes stay zero.
            int offset = 0;
            while (offset < allResponLen) {
                int temCount=inputStream.read(result, offset, result.length-offset);
                if(temCount==-1){
                    break;
                }
                offset += temCount;
            }
            inputStream.close();
        }catch (Exception e){
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
        }finally{
            try {
                if(inputStream!=null){
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // These assignments run after both success and caught failure, so callers must check
        // httpResponseCode before trusting responseData.
        pSendDataModel.httpResponseCode=postCode;
        pSendDataModel.responseData=result;
        pSendDataModel.httpResponseClientIp=clientIpStr;
        return pSendDataModel;
    }


}
