package com.syvero.webbridge;

/**
 * <p/>
 * 常用返回_code
 */
public class JsCommonReturnCode {

    /**
     * 成功
     */
    public final static int JSRETURN_SUCCESS = 0;

    /**
     * 不支持
     */
    public final static int JSRETURN_NONSUPPORT = -1;

    /**
     * 未登录
     */
    public final static int JSRETURN_NOLOGINED = 1;

    /**
     * 取消
     */
    public final static int JSRETURN_USERCANCEL = -2;
}
