/*
 * Single-method callback that receives resolved push ids and returns a PushIdBean.
 */
package com.syvero.push.core.callback;

import android.content.Context;

import com.syvero.push.core.model.PushIdBean;

public interface PushIdCallback {
    PushIdBean onPushIdResolved(Context context, PushIdBean pushIdBean);
}
