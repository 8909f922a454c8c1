/*
 * Lets a page request system permissions, given their names and an int type.
 */
package com.syvero.mapsdk.mapapi;

import androidx.annotation.NonNull;

/**
 * 需要页面获取系统权限的，实现该接口，传入，方便请求权限
 */

public interface PermissionRequester {

    void requestPermission(@NonNull String[] permissions, int type);
}
