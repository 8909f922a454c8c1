package com.syvero.merchantcenter.store.model;

/**
 * Tags of the store and merchant-center requests: each request carries one, and its callback tells
 * the replies apart by it.
 */
public enum EnumStoreRequestType {
    getBenefitCode,
    getFirstImageRecommend,
    getLandlordSchoolData,
    getNewStoreHomeInfo,
    getSupplierCenterData,
    getSupplierCenterExtendData,
    getappscreen,
    getbannerinfo,
    getbubblecounts,
    getconfig,
    getdashboard,
    getexpectedincome,
    gethotelbriefbusinesssummary,
    gethousesbriefbusinesssummary,
    getmoduletips,
    getmoneyboxhome,
    getstoredetail,
    getstorehomeinfo,
    getstorepunishstatus,
    messageCenter,
    pageHouseInfoListRejectTotalCount,
    readmayitip,
    readmembernotice,
    savemodules,
    savestoreinfo,
    submitMenuClick
}
