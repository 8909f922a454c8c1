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
    /** Entries that open a page: hosting (trusteeship) and sale channel management. */
    public NavigateItem trusteeship;
    public NavigateItem saleChannelManage;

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
