package com.library.project.m.net.model;

import java.util.Map;

/**
 * 公共参数工厂
 */
public interface CommonParamFactory {

    //添加 请求 公用参数-Headers
    public void addHeaders(Map<String, String> headers);

    //添加 请求 公用参数-Parameter
    public void addParams(Map<String, Object> params);
}
