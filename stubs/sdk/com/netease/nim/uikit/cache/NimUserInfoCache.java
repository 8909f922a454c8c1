// Stand-in for the NetEase NIM UIKit (not served by any registry; no IM server here): the users known to this device; a remote look-up fails (code 415: no connection).
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public final class NimUserInfoCache {
    public static final int CODE_NO_CONNECTION = 415;
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();
    private final Map<String, NimUserInfo> users = new HashMap<>();

    private NimUserInfoCache() {}

    public static NimUserInfoCache getInstance() { return INSTANCE; }

    public synchronized void addOrUpdate(NimUserInfo user) { users.put(user.getAccount(), user); }

    public synchronized NimUserInfo getUserInfo(String account) { return users.get(account); }

    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        if (callback != null) callback.onFailed(CODE_NO_CONNECTION);
    }

    public synchronized String getAlias(String account) {
        NimUserInfo u = users.get(account);
        return u == null ? null : u.getName();
    }
}
