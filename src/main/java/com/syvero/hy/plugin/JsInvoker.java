package com.syvero.hy.plugin;

/**
 * @desc: 通过js调用方法时的dispatch
 */
public interface JsInvoker {
    /**
     * Sends a JS call with its context to a handler; the listener receives the result.
     */
    public void invoke(PluginCallContext callContext,PluginCallback listener, String interfaceName,  Object parames);

    /** The name the plugins call invoke by. */
    default void handleAction(PluginCallContext callContext, PluginCallback listener, String interfaceName, Object parames) {
        invoke(callContext, listener, interfaceName, parames);
    }
}
