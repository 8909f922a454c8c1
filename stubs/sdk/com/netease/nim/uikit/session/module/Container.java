// Stand-in for the NetEase NIM UIKit (not served by any registry; no IM server here): a conversation screen's context: its activity, peer, session type, proxy and the listing it is about.
package com.netease.nim.uikit.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;
    private final int unitId;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy, int unitId) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
        this.unitId = unitId;
    }

    public int getUnitId() { return unitId; }
}
