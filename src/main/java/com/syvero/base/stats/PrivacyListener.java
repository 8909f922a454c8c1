package com.syvero.base.stats;

/**
 * Privacy状态监听器接口
 */

public interface PrivacyListener {

    /**
     * 模式变更通知
     */
    public void onPrivacyStateChanged(PrivacyState state);
}
