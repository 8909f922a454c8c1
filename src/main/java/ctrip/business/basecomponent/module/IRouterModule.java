package ctrip.business.basecomponent.module;

import android.content.Context;

/** Pages of the host app the common components open. */
public interface IRouterModule {

    void goToH5AdvContainer(Context context, String bizType, String jumpUrl, String type, boolean hideNaviBar);
}
