package com.syvero.push.core.callback;

import android.content.Context;

/**
 * desc: 推送初始化流程的 Callback
 */
public interface PushInitCallback {
    /**
     * 推送初始化之后的回调
     */
    void onInit(Context context);
}
