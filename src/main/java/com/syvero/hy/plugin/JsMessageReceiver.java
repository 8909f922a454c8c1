package com.syvero.hy.plugin;

import app.webbridge.MessageHolder;

import org.json.JSONException;

/**
 * Js消息接收接口，需要在插件管理{@link PluginManager}中注册，收到js调用native能力的消息时，就会把消息交给指定的接收类进行处理。
 */
public interface JsMessageReceiver {
    /**
     * 接收Js消息
     */
    void receiveJsMsg(MessageHolder jsMessage, String apiName) throws JSONException;

    /**
     * 接收方释放时候需要调用
     */
    void onDestory();
}
