/*
 * A RequestConfig variant whose constructors take the response class and pass it to
 * setResponseType at once, so parsing needs no separate type setup.
 */
package com.syvero.base.net;

import com.android.volley.Response;

/**
 * <p>
 * <strong>网络请求配置类，跟<code>RequestConfig</code> 的区别在构造方法传入返回数据类型</strong>
 * <p><p>
 * </p>
 *
 * @param <T> 响应数据类型
 * @see BaseResponse
 */
public class TJAPIRequest<T> extends RequestConfig<T> {

    public TJAPIRequest(int method, String url, Class<T> t, Response.Listener<T> le, Response.ErrorListener ae) {
        super(method, url, le, ae);
        setResponseType(t);
    }

    public TJAPIRequest(int method, String url, Class<T> t, Response.ErrorListener ae) {
        super(method, url, ae);
        setResponseType(t);
    }

    /**
     * The URL-only forms use Volley's DEPRECATED_GET_OR_POST, which equals neither GET nor POST
     * here, so init adds no JSON content type.
     */
    public TJAPIRequest(String url, Class<T> t, Response.Listener<T> le, Response.ErrorListener ae) {
        this(Method.DEPRECATED_GET_OR_POST, url, t, le, ae);
    }

    public TJAPIRequest(String url, Class<T> t, Response.ErrorListener ae) {
        this(Method.DEPRECATED_GET_OR_POST, url, t, ae);
    }

}
