/*
 * Contract for native-side setup: reading intent data, debugger, WebView handlers.
 */
package com.syvero.webbridge.base;

/**
 * 本地方法
 */
public interface IBaseCommonService {
    void getIntentData();

    void initDebugger();

    void registerWebViewHandler();
}
