package com.syvero.project.modle.config;

import java.io.Serializable;
import java.util.List;

/** The merchant's current store as the server's store-home reply carries it (PMS getstorehomeinfo). */
public class StoreHomeInfo implements Serializable {
    public long id;
    public long hotelId;
    public String storeGuid;
    public String groupGuid;
    public String storeName;
    public String storeImageUrl;
    public String roleName;
    public int hotelLevel;
    public String levelChangeTipTitle;
    public String levelChangeTipSubTitle;
    public boolean isMayiAlert;
    public boolean isInternational;
    public boolean enableAli170;
    public boolean allowParticipateMg;
    public boolean floorStatus;
    public boolean isSetSettlementCycle;
    public String registerTime;
    public String userNickname;
    public String userImage;
    public String userPhone;
    public String longRentH5;
    public String chatPermissionErrDesc;
    public boolean showContactNonTime;
    public String contactNonStartTime;
    public String contactNonEndTime;
    public List<Integer> permissionSet;
    public List<StoreHomeItem> customModules;
    public List<StoreListItem> storeList;
    public List<SettlementType> settlementTypes;
    public MerchantGrowthInfo merchantGrowthInfo;
    /** Lines of the expected-income hint of the revenue report. */
    public List<String> anticipatedRevenueTip;

    /** Whether the account holds {@code permission} in this store; false while the set isn't loaded. */
    public boolean hasPermission(EnumPMSPermission permission) {
        return permission != null && permissionSet != null && permissionSet.contains(permission.getValue());
    }

    /** The entry of settlementTypes whose type is the given one, or null. */
    public static SettlementType getSettlementByType(int type, List<SettlementType> settlementTypes) {
        if (settlementTypes != null) {
            for (SettlementType s : settlementTypes) {
                if (s != null && s.type == type) {
                    return s;
                }
            }
        }
        return null;
    }

    /** A module of the store home's menu. isNeedUpdateDesc is set on the phone, not by the server. */
    public static class StoreHomeItem implements Serializable {
        public int type;
        public String name;
        public String description;
        public String iconUrl;
        public String h5Link;
        public String statsNumber;
        public int unreadCount;
        public boolean isHide;
        public boolean isNeedUpdateDesc;
    }

    public static class SupplierCenterMenuItem implements Serializable {
        public String id;
        public String name;
        public String icon;
        public String url;
        public int enumCenterMenuItemType;
        public int tagFrequency;
        /** The small mark drawn on the entry (an image URL); empty for none. */
        public String tag;
    }

    public static class SupplierCenterMenuModule implements Serializable {
        public String title;
        public List<SupplierCenterMenuItem> menuItems;
    }

    public static class StoreListItem implements Serializable {
        public long id;
        public String storeGuid;
        public String storeName;
    }

    public static class SettlementType implements Serializable {
        public int type;
        public String title;
        public String content;
    }

    public static class MerchantGrowthInfo implements Serializable {
        public boolean showMark;
        public String markText;
        public String tabText;
    }
}
