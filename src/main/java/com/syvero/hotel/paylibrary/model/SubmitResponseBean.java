package com.syvero.hotel.paylibrary.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The cashier's reply to a payment submit: ret/errcode/errmsg, and in data what the chosen pay
 * channel (sdk name) needs to start; parseData reads data as that channel's entity.
 */
public class SubmitResponseBean implements Serializable {
    public boolean ret;
    public Integer errcode;
    public String errmsg;
    public JsonElement data;

    /** data as the entity of the given sdk name, or null for an unknown sdk name or no data. */
    public Object parseData(String sdkName) {
        Class<?> type;
        if ("sdk_alipay".equals(sdkName) || "sdk_prepay".equals(sdkName)) {
            type = AlipayEntity.class;
        } else if ("sdk_tenpay".equals(sdkName)) {
            type = WeiChatPayEntity.class;
        } else if ("sdk_jdpay".equals(sdkName)) {
            type = JDPayEntity.class;
        } else if ("sdk_unionpay".equals(sdkName)) {
            type = UnionPayEntity.class;
        } else if ("sdk_h5".equals(sdkName) || "sdk_cmbpay".equals(sdkName)) {
            type = WebPayEntity.class;
        } else {
            return null;
        }
        return data == null || data.isJsonNull() ? null : new Gson().fromJson(data, type);
    }

    public static class AlipayEntity implements Serializable {
        public String orderStr;
    }

    public static class WeiChatPayEntity implements Serializable {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        @SerializedName("package")
        public String mPackage;
        public String sign;
    }

    public static class JDPayEntity implements Serializable {
        public String orderid;
        public String merchant;
        public String appid;
        public String signData;
    }

    public static class UnionPayEntity implements Serializable {
        public String tn;
        public String mode;
    }

    public static class WebPayEntity implements Serializable {
        public String payUrl;
        public String pageContent;
    }
}
