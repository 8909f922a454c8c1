package com.syvero.hy.utils;

/** Error codes and messages that the JS bridge's plugins send back to the page. */
public enum StatusCode {
    ERROR_PARAMS_NULL(1001, "参数为空"),
    ERROR_PARAMS_MISS(1002, "缺少参数"),
    ERROR_PARAMS_TYPE_INVALID(1003, "参数类型错误"),
    ERROR_API_NOT_EXIST(1004, "接口不存在"),
    ERROR_DATA_ACTUIRE_FAILED(1005, "数据获取失败"),
    ERROR_USER_CANCEL(1006, "用户取消"),
    ERROR_EXCEPTION(1007, "执行异常");

    private final int code;
    private final String msg;

    StatusCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
