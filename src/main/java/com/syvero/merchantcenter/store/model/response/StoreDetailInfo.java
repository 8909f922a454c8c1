package com.syvero.merchantcenter.store.model.response;

import java.io.Serializable;

/**
 * The merchant's store settings as the server returns them. The editors save one field at a time
 * by its field name, so the names must stay as the server spells them.
 */
public class StoreDetailInfo implements Serializable {
    public String contactPhone;
    public String alternatePhone;
    public String contactStartTime;
    public String contactEndTime;
    public String operationEmail;
    public String welcomeSpeech;
    public String storeBriefInfo;
    public String auditRejectReason;
    public String version;
    public String merchantServiceAgreementUrl;
    public String rejectCustomerUrl;
    public boolean freeCredit;
    public boolean rejectNoCreditCustomer;
    public boolean canUpgrade;
    public boolean isSetSettlementCycle;
    public boolean receiveForeigner;
    public boolean freeInvoice;
    /** 0: no way to receive payment set yet. */
    public int paymentMethod;
    /** 2 and 5 send the merchant to fill in the qualification; other values have a result to show. */
    public int certificateStatus;
    /** 1: the new head picture is being audited; 3: the audit hint bar shows. */
    public int headImageStatus;
    public int qualificationType;
    /** 1: the store has a front desk. */
    public int hasFrontDesk;
    /** Entries that open a page: hosting (trusteeship) and sale channel management. */
    public NavigateItem trusteeship;
    public NavigateItem saleChannelManage;

    public static String getPaymentMethod(int paymentMethod) {
        return paymentMethod == 0 ? "未设置" : "已设置";
    }

    public static String getCertificateStatus(int certificateStatus) {
        return certificateStatus == 2 || certificateStatus == 5 ? "未认证" : "已提交";
    }

    /** The app-wide credit status: 0 means credit is not opened. */
    public static String getZMXYStatuss(int zmxyStatus) {
        return zmxyStatus == 0 ? "未开通" : "已开通";
    }

    public static class NavigateItem implements Serializable {
        public String text;
        public String navigateUrl;

        public String getText() {
            return text;
        }

        public String getNavigateUrl() {
            return navigateUrl;
        }
    }
}
