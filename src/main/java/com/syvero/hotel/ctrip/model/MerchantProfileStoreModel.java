package com.syvero.hotel.ctrip.model;

/**
 * The store the merchant switched to on a CRN page; TJMerchantProfilePlugin saves it in StoreCache.
 */
public class MerchantProfileStoreModel {
    public String storeId;
    public String storeGuid;
    public String groupId;
    public String groupGuid;
}
