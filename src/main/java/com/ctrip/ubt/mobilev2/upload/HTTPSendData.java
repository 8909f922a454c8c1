/*
 * Sends one realtime UBTData packet as an HTTP GET. The data is serialized to a JSON array,
 * AES-encrypted, LZ77-compressed into a string, and appended to the dispatch URL as the d
 * parameter. realTimeSendUBTData drives the flow: getEndPoint picks the URL, sendData uploads with
 * at most one retry, and convertSendDataReturnCode turns the final status into a boolean. The
 * single eagerly created instance holds no mutable state.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.common.Constant;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Header;
import com.ctrip.ubt.mobile.common.UBTData;
import com.ctrip.ubt.mobile.util.AESCipherUtil;
import com.ctrip.ubt.mobile.util.DebugUtil;
import com.ctrip.ubt.mobile.util.HttpDownUtil;
import com.ctrip.ubt.mobile.util.LZ77Util;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class HTTPSendData {
    private static final String LOG_TAG = "UBTMobileAgent-HTTPSendData";

    private static final HTTPSendData INSTANCE = new HTTPSendData();

    public static HTTPSendData getInstance() {
        return INSTANCE;
    }

    /**
     * Tries the debug URL first, then the DISPATCH_URL config (which falls back to the default
     * collect address), then the initiator default. The overseas swap applies only when the
     * endpoint exactly matches the default collect address.
     */
    private String getEndPoint() {
        String endPoint = DebugUtil.getHTTPDebugUrl();
        if (!TextUtils.isEmpty(endPoint)) {
            return endPoint;
        }

        endPoint = DispatcherContext.getInstance().getConfigString("DISPATCH_URL", "https://collect.example/bf.gif");
        if (TextUtils.isEmpty(endPoint)) {
            endPoint = UBTInitiator.getInstance().getDefaultDispatchURL();
        }

        if (TextUtils.isEmpty(endPoint)) {
            LogCatUtil.e(LOG_TAG, "Cannot Got DISPATCH_URL, And Default DISPATCH_URL is Empty.");
            return "";
        }

        return UBTInitiator.getInstance().isOverseaUrlTranform() && "https://collect.example/bf.gif".equals(endPoint) ?
                "https://collect-sgp.example/bf.gif" : endPoint;
    }

    /**
     * false means there was no endpoint, the upload did not end with a 2xx status, or the send
     * threw. true means success, null input, or a failure during encryption or compression.
     */
    public boolean realTimeSendUBTData(UBTData realTimeData) {
        String endPoint = getEndPoint();
        if (TextUtils.isEmpty(endPoint)) {
            return false;
        }
        if (null == realTimeData) {
            return true;
        }

        HTTPSendData.UBTPackage p = new HTTPSendData.UBTPackage();
        List<Object> list = new ArrayList<>();
        /*数据传输格式为一个json数组:
        [
           [type, version],
           common,
           [body]
        ]
        hybrid(h5 bridge)只传输body中的唯一一条数据
         */
        // h5 bridge传输的数据,body中为h5 业务方传输的数据不需要格式化
        if ("m_hybrid".equals(realTimeData.getHeader().getType())) {
            // Hybrid bodies are sent as-is. When the body holds anything other than exactly one
            // item, nothing is added and the array is sent as "[]".
            List<Object> body = realTimeData.getBody().getData();
            if (body.size() == 1) {
                list.add(body.get(0));
            }
            p.isHybrid = true;
        } else {
            // The non-hybrid layout is built in order as [[type, version], common, [data]]. The
            // body's data list is nested once more inside the last array.
            List<Object> jsonItem = new ArrayList<>();
            list.add(jsonItem);
            Header h = realTimeData.getHeader();
            jsonItem.add(h.getType());
            jsonItem.add(h.getVersion());
            list.add(h.getCommon());
            jsonItem = new ArrayList<>();
            list.add(jsonItem);
            jsonItem.add(realTimeData.getBody().getData());
        }

        p.json = JSON.toJSONString(list);
        // Oversized packages are only logged; they are still encrypted and sent.
        if (p.json.length() > Constant.PACK_MAX_SIZE) {
            LogCatUtil.w(LOG_TAG, "Http RealTimeSend pkg is too long:" + p.json);
        }

        String compressStr;
        try {
            // Encryption runs first and compression second, on bytes taken with the platform
            // default charset.
            byte[] encryption = AESCipherUtil.encrypt(p.json.getBytes());
            long startTime = System.currentTimeMillis();
            compressStr=LZ77Util.getInstance().compress(encryption);
            LogCatUtil.d(LOG_TAG, "Http RealTimeSend compress cost:" + (System.currentTimeMillis() - startTime));
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "Http RealTimeSend compress or encrypt error!" + e.getMessage());
            // An encrypt or compress failure returns true, not false, so it is not reported as a
            // send failure.
            return true;
        }
        try {
            if (compressStr != null) {
                return convertSendDataReturnCode(sendData(endPoint, compressStr, true, p.isHybrid));
            }
            LogCatUtil.e(LOG_TAG, "Http After encrypt and compress, the data is null!");
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * A packet's JSON and hybrid flag for one send. The constructor is private, so only
     * HTTPSendData creates it; ids and flag keep their initial values here.
     */
    public static class UBTPackage {
        private List<Integer> ids = new ArrayList<>();
        private String json = null;
        private Flag flag = Flag.Delete;
        private boolean isHybrid = false;

        private UBTPackage() {
        }

        public List<Integer> getIds() {
            return ids;
        }

        public String getJson() {
            return json;
        }

        public Flag getFlag() {
            return flag;
        }

        public boolean getIsHybrid() {
            return isHybrid;
        }
    }

    private enum Flag {
        OK,
        FAIL,
        Delete
    }

    /**
     * The realtime and hybrid flags become realtime=1/0 and ac=h/p in the query string. Any
     * exception returns 0, which convertSendDataReturnCode maps to false. For example, a first
     * attempt answering 503 and a retry answering 200 returns 200.
     */
    private int sendData(String baseUrl, String compressData, boolean isRealTime, boolean isHybrid) {
        long startTime = System.currentTimeMillis();
        String realtime = isRealTime ? "1" : "0";
        String type = isHybrid ? "h" : "p";
        try {
            String url = baseUrl
                + "?ac=" + type
                + "&d=" + compressData
                + "&t=" + System.currentTimeMillis()
                + "&realtime=" + realtime;
            int code = HttpDownUtil.upload(url);
            if (needRetryToSendData(code)) {
                // retry once
                code = HttpDownUtil.upload(url);
            }
            return code;
        } catch (Throwable e) {
            LogCatUtil.d(LOG_TAG, SystemUtil.getStackTrace(e));
            return 0;
        } finally {
            LogCatUtil.d(LOG_TAG, "try send data cost:" + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Only 2xx counts as success: 204 gives true, while 304 or 0 gives false.
     */
    private boolean convertSendDataReturnCode(int httpCode){
        if (httpCode < 200 || httpCode >= 300) {
            LogCatUtil.i(LOG_TAG,"HttpURLConnection upload responseCode: "+httpCode);
            return false;
        }

        return true;
    }


    /**
     * Every non-2xx status is retried except 414 (URI too long), since resending the identical URL
     * would hit the same limit.
     */
    private boolean needRetryToSendData(int requestErrorStatus) {
        boolean result = false;
        if (requestErrorStatus >= 200 && requestErrorStatus < 300) {
            return false;
        }

        if (requestErrorStatus == 414) {
            return false;
        }

        LogCatUtil.i(LOG_TAG, "Send Fail, Need Retry ToSendData. HTTP ResponseCode: " + requestErrorStatus);
        result = true;
        return result;
    }

}
