/*
 * Stores an Android context at construction and hands it to ek.a_7 whenever onCallback runs.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.push.ek;

final class MiPushClient$6
  extends com.xiaomi.push.service.aq.a
{
  /**
   * Kept so the later callback can reuse it.
   */
  final Context context;

  MiPushClient$6(int id, String name, Context context)
  {
    super(id, name);
    this.context = context;
  }
  
  public void onCallback()
  {
    ek.a_7(this.context);
  }
}
