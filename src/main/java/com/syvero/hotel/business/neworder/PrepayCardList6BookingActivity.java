/*
 * Hosts PrepayCard6CreateOrderFragment full-screen and passes it the activity's own starting
 * intent, whose extras become the fragment's arguments. The fragment sets this activity's result
 * and finishes it, so the activity adds no views or result handling of its own. Its other
 * lifecycle and key overrides only wrap the superclass call with timing and state reports. Each of
 * them defers to $flashChange when it is set.
 */
package com.syvero.hotel.business.neworder;

import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseLoginRequiredActivity;

/**
 * 用户购买的预付卡列展示和选择，（支付）
 */
@NBSInstrumented
public class PrepayCardList6BookingActivity extends BaseLoginRequiredActivity {
  /**
   * When set, each overridden method forwards its call here instead of running its body.
   */
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -2816159780646237213L;

  public NBSTraceUnit _nbs_trace;

  /**
   * The intent handed on is the one that started this activity, so its "prepayCardList" extra
   * reaches the fragment.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
    } else {
      NBSTraceEngine.startTracing(getClass().getName());
      super.onCreate(savedInstanceState);
      // The fragment is placed in android.R.id.content right after super.onCreate. On recreation
      // the restored fragment is kept and no second copy is added.
      if (savedInstanceState == null) {
        getSupportFragmentManager()
          .beginTransaction()
          .add(android.R.id.content, PrepayCard6CreateOrderFragment.newInstance(getIntent()))
          .commit();
      }
      NBSAppInstrumentation.activityCreateEndIns();
    }
}

  /**
   * Reports the key code, then returns whatever the superclass decides, so back-key handling is
   * otherwise unchanged.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (Boolean) change._access$dispatch(
        "onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
    }
    NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRestart() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onRestart.()V", this);
      return;
    }
    // Restart, resume and start each report a begin before the superclass call and an end after
    // it.
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onResume.()V", this);
      return;
    }
    NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onStart() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onStart.()V", this);
      return;
    }
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onStop.()V", this);
      return;
    }
    // Reports the stop before the superclass call, unlike start, which reports on both sides.
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }

  /**
   * The super$ methods reach the superclass implementations directly, bypassing the overrides
   * above and their $flashChange check.
   */
  @Override
  public void super$onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  public boolean super$onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  public void super$onRestart() {
    super.onRestart();
  }

  @Override
  public void super$onResume() {
    super.onResume();
  }

  @Override
  public void super$onStart() {
    super.onStart();
  }

  @Override
  public void super$onStop() {
    super.onStop();
  }
}
