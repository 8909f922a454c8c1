/*
 * Flutter-hosting activity that tells BaseFlutterActivity which page to open and which plugins to
 * register, and wraps the lifecycle callbacks with NBS instrumentation. It names the route
 * "flutter/land_house_level" and supplies null for both the activity id and the page parameters.
 * Each override checks the static $flashChange hook first and, when it is set, delegates there
 * instead. The super$ methods reach the base class without that check or the instrumentation.
 */
package com.syvero.hotel.flutter.page;

import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.middleware.base.BaseFlutterActivity;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.Map;

@NBSInstrumented
public class FlutterBVipCenterFlutterActivity extends BaseFlutterActivity {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4624979139038133116L;
    @Override
    public void registerCustomPlugins(PluginRegistry registry) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lio/flutter/plugin/common/PluginRegistry;)V", this, registry);
            return;
        }
        // Registers every plugin listed in the generated registrant with the registry the base
        // class passes in.
        GeneratedPluginRegistrant.registerWith(registry);
    }

    @Override
    public String resolvePageName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (java.lang.String) change._access$dispatch("g.()Ljava/lang/String;", this);
        }
        // Fixed route; nothing from the intent influences which Flutter page is shown.
        return "flutter/land_house_level";
    }


    @Override
    public String getFlutterActivityId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (java.lang.String) change._access$dispatch("getFlutterActivityId.()Ljava/lang/String;", this);
        }
        // This activity supplies no id of its own, so the result is null.
        return null;
    }

    @Override
    public Map resolvePageParams() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (java.util.Map) change._access$dispatch("h.()Ljava/util/Map;", this);
        }
        // No page parameters are supplied; the result is null rather than an empty map.
        return null;
    }
    @Override
    public void onCreate(Bundle arg0) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, arg0);
            return;
        }
        // Tracing starts before super.onCreate so the base class setup falls inside the trace, and
        // activityCreateEndIns marks the end after super returns.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(arg0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        // Records the key press before delegating. The base class result is returned unchanged, so
        // the instrumentation never consumes the key.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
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
        // Begin and end markers bracket super.onResume, the same pattern onRestart uses above.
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
        // activityStarted is reported before super.onStart, and activityStartEndIns after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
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
        // The stop is reported before super.onStop, and there is no matching end marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Bridges to the BaseFlutterActivity implementations that skip the hook check and the
     * instrumentation calls.
     */
    public void super$onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }

    public void super$onStop() {
        super.onStop();
    }
}
