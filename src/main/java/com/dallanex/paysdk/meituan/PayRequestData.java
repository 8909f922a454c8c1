package com.dallanex.paysdk.meituan;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of one card payment as the page collects them; each setter records its field under
 * its own name, in the order set, for the request body ({@link RequestParams}).
 */
public final class PayRequestData {
    final Map<String, String> fields = new LinkedHashMap<>();

    public void setCardType(String v) { fields.put("cardType", v); }
    public void setTerminalId(String v) { fields.put("terminalId", v); }
    public void setSdkVersion(String v) { fields.put("sdkVersion", v); }
    public void setOrderId(String v) { fields.put("orderId", v); }
    public void setNewCardFlag(String v) { fields.put("newCardFlag", v); }
    public void setBusinessType(String v) { fields.put("businessType", v); }
    public void setAgreeFlag(String v) { fields.put("agreeFlag", v); }
    public void setEncryptedCardNo(String v) { fields.put("encryptedCardNo", v); }
    public void setCardTail(String v) { fields.put("cardTail", v); }
    public void setHolderName(String v) { fields.put("holderName", v); }
    public void setIdNumber(String v) { fields.put("idNumber", v); }
    public void setIdType(String v) { fields.put("idType", v); }
    public void setExpiry(String v) { fields.put("expiry", v); }
    public void setCvv(String v) { fields.put("cvv", v); }
    public void setPassword(String v) { fields.put("password", v); }
    public void setMobile(String v) { fields.put("mobile", v); }
    public void setVerifyCode(String v) { fields.put("verifyCode", v); }
    public void setTradeTime(String v) { fields.put("tradeTime", v); }
}
