package com.syvero.project.network.interuptor;

import com.syvero.project.network.AbsRequestParams;

/**
 * 用处：请求拦截器的父类。beforRequest runs before a request with the request's params; true means
 * the interceptor has handled the request itself.
 */
public abstract class AbsInteruptor {

    public abstract boolean beforRequest(AbsRequestParams requestParam);
}
