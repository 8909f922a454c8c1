package com.syvero.hy.plugin;

/**
 * @desc: 与js通信回调处理通知类（可用于主动通知、提供给业务，异步通知js结果）。
 */
public interface PluginCallback<V> {
    /**
     * 提供给业务使用，异步通知js回调：status=状态、outputParams=结果。
     */
    void onCallback(PluginCallContext context, String status, V outputParams);
}
