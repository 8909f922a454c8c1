package com.syvero.rbaManagement.model;

/**
 * Tags of the manager (RBA) requests: each request carries one, its name is the API method in the
 * URL, and its callback tells the replies apart by it.
 */
public enum EnumRBARequestType {
    getRbaMeInfo,
    getUserOfShopkeeper,
    updateUserOfShopkeeper
}
