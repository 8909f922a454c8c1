package com.syvero.hy.plugin;

/**
 * @desc: 通过js调用方法时的dispatch
 */
public interface JsInvoker {
    /**
     * Sends a JS call with its context to a handler; the listener receives the result.
     */
    public void invoke(PluginCallContext callContext,PluginCallback listener, String interfaceName,  Object parames);
}
