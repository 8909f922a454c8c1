/*
 * Opens and hosts the house qualification screen, whose content is a HouseQualificationFragment
 * built through createQualificationFragment. Callers start it with startForResult from a fragment
 * and pass the house brief info and a static URL as intent extras. The outcome comes back to that
 * fragment under request code 3001. Each method except the super$ ones first reads the static
 * $flashChange field; when it is set, the method forwards the call with a signature string and its
 * arguments and skips its own body. Otherwise the lifecycle and key methods wrap the superclass
 * call in NBS tracing hooks.
 */
package com.syvero.house.publish.post.v.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.fragment.HouseQualificationFragment;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.DecorActivity;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

/**
 * 房屋资质界面
 */
@NBSInstrumented
public class HouseQualificationActivity extends DecorActivity {
  /**
   * All instances share this field, and each dispatching method reads it afresh. Because it is
   * volatile, a value set on one thread is seen by calls on another. While it is null, the local
   * bodies run.
   */
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -7274149846211996014L;

  /**
   * The screen is started through the fragment rather than its activity, so the result reaches
   * that fragment's onActivityResult with request code 3001. Whoever reads the extras must use the
   * same keys, base_in_data and in_data_static_url.
   */
  public static void startForResult(BaseFragment fragment, HouseBrifeInfo baseHouseInfo, String staticUrl) {
    FlashChange change = $flashChange;
    if (change != null) {
        change._access$dispatch("a.(Lcom/syvero/libs/view/base/BaseFragment;Lcom/syvero/publishhouse/model/response/HouseBrifeInfo;Ljava/lang/String;)V",
                                fragment, baseHouseInfo, staticUrl);
    } else {
        // The fragment must be attached, because its activity is the context the Intent is built
        // from.
        fragment.startActivityForResult(
                new Intent(fragment.getActivity(), HouseQualificationActivity.class)
                        .putExtra("base_in_data", baseHouseInfo)
                        .putExtra("in_data_static_url", staticUrl),
                3001);
    }
  }

    /**
     * Builds the hosted fragment for this screen by delegating to createQualificationFragment, which also stores it in the
     * inherited fragment field.
     */
    @Override
    public BaseFragment createContentFragment(Bundle bundle) {
        FlashChange change = $flashChange;
        return change != null
                ? (BaseFragment)
                        change._access$dispatch("b.(Landroid/os/Bundle;)Lcom/syvero/libs/view/base/BaseFragment;",
                                                this, bundle)
                : createQualificationFragment(bundle);
    }

    /**
     * Apart from the dispatch check the body is empty, so this class reads none of the extras that
     * startForResult puts in.
     */
    @Override
    public void parseIntent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c_.()V", this);
        }
    }

    /**
     * The new fragment is assigned to the inherited mContentFragment inside the same expression,
     * so the base class holds the very instance that is returned. Each call replaces the stored
     * fragment with a fresh one.
     */
    public HouseQualificationFragment createQualificationFragment(Bundle bundle) {
        FlashChange change = $flashChange;
        return change != null
                ? (HouseQualificationFragment)
                        change._access$dispatch("c.(Landroid/os/Bundle;)Lcom/syvero/house/publish/post/v/fragment/HouseQualificationFragment;",
                                                this, bundle)
                : (HouseQualificationFragment) (this.mContentFragment =
                                                   HouseQualificationFragment.newInstance());
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // Tracing starts before super.onCreate and ends after it, so the base creation work falls
        // between the two hooks. When the call is dispatched, neither hook runs.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this,
                                                     new Integer(keyCode), keyEvent);
        }
        // The key code and class name are recorded before the base class decides whether the key
        // is consumed. The base result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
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
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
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
        // The start is reported to the application state monitor before super.onStart, and the end
        // hook runs after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
        } else {
            // The stop is reported before super.onStop, and no end hook follows.
            NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
            super.onStop();
        }
    }

    /**
     * The super$ methods call the superclass directly and skip both the dispatch check and the
     * tracing hooks. They reach the base behaviour without re-entering the overrides above.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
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
