package com.syvero.project.network.modle;

import app.state.StoreCache;

import java.io.Serializable;

/** The "store" of a request body: the merchant's current store (its code is the group guid). */
public class ParamStore implements Serializable {
    public static final long serialVersionUID = 6074129957354882305L;

    public String groupGuid;

    public String storeName;

    /** The current store, or null when none is chosen. */
    public static ParamStore getStoreParam() {
        StoreCache.StoreInfo info = StoreCache.getStore();
        if (info == null || info.storeCode == null || info.storeCode.isEmpty()) {
            return null;
        }
        ParamStore store = new ParamStore();
        store.groupGuid = info.storeCode;
        store.storeName = info.storeName;
        return store;
    }
}
