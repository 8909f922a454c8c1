/*
 * Lists the configuration entry kinds as bare enum constants, with no codes, labels or methods of
 * their own.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumConfigType {
    UserInfoCache, UpgradeInfo, StoreDetailInfo, IsUpdateTokenSuccess, HomePageConfig, UserSummary, StartPopupJson,
    StartPopupViewModel, TabBar, UnitTags;

    public static transient volatile FlashChange $flashChange;
}
