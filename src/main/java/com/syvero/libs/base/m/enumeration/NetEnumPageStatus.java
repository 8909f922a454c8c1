/*
 * Lists the page states a network request can be in, each pairing an int code with a string
 * resource for its description. Negative codes are error kinds, 0 is loading, 1 is success and 2
 * is success with no data.
 */
package com.syvero.libs.base.m.enumeration;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.R;

public enum NetEnumPageStatus {

    /**
     * 错误
     */
    error (-1, R.string.net_error),
    /**
     * 错误
     */
    error_net (-2, R.string.net_error_net),
    /**
     * 错误
     */
    error_time (-3, R.string.net_error_time),
    /**
     * 服务器异常
     */
    error_server (-4, R.string.net_error_server),
    /**
     * 应用后台程序异常
     */
    error_engine (-5, R.string.net_error_engine),



    /**
     * 正在请求
     */
    loading (0, R.string.net_status_loading),

    /**
     * 成功
     */
    success (1, R.string.net_status_success),
    /**
     * 成功 无数据
     */
    success_empty (2, R.string.net_status_success_empty),

    ;


    public static transient volatile FlashChange $flashChange;

    public int value;
    public int descRes;

    NetEnumPageStatus(int value, int descRes) {
        this.value = value;
        this.descRes = descRes;
    }


}
