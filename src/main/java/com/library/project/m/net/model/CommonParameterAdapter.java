/*
 * Default source of common request values: it writes the store's group GUID as a header when store
 * info exists, and five session values (client, store, usid, psid, user) into a body map.
 * TJRequest falls back to it when no other factory is set. TJRequest calls addHeaders on a fresh
 * map and then merges that map into its headers. It passes its own JSON body map straight to
 * addParams.
 */
package com.library.project.m.net.model;

import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetworkUtils;
import com.syvero.project.network.modle.ParamStore;
import com.syvero.project.network.modle.ParamUser;

import java.util.Map;

import unnamed.Logger;
import unnamed.StoreManager;

/**
 * 公共参数工厂默认实现
 * <p/>
 * 公共参数: client, store, usid, psid, user
 */
public class CommonParameterAdapter implements CommonParamFactory {

    @Override
    public void addHeaders(Map<String, String> headers) {
        StoreManager.StoreInfo storeInfo = StoreManager.getStoreInfo();
        // Without store info the header is left out rather than put as null, so the caller's map
        // is unchanged.
        if (storeInfo != null) {
            headers.put("groupGuid", storeInfo.groupGuid);
        } else {
            Logger.d("NetAgentBuilder", "store.groupGuid is null");
        }
    }

    @Override
    public void addParams(Map<String, Object> params) {
        params.put(ParamName.CLIENT, NetworkUtils.getClient());
        params.put(ParamName.STORE, ParamStore.getStoreParam());
        // Concatenating with an empty string sends usid and psid as strings whatever type the
        // getters return.
        params.put(ParamName.USID, "" + AppInsntance.getInstance().getUsid());
        params.put(ParamName.PSID, "" + AppInsntance.getInstance().getPsid());
        params.put(ParamName.USER, ParamUser.getUserParam());
    }

    private interface ParamName {

        public static final String CLIENT = "client";

        public static final String USER = "user";

        public static final String USID = "usid";

        public static final String PSID = "psid";

        public static final String STORE = "store";

    }
}
