/*
 * Hosts a TJFlutterFragment in a fixed layout, building the fragment from a container name and a
 * parameter map taken from the launching intent. onCreate must call getIntentData before creating
 * the fragment, because the fragment is built from the mContainerName and mParams fields that call
 * fills. startFlutterActivity is a static launcher that packs a container name and optional
 * parameters into an intent. The lifecycle overrides add NBS instrumentation around the base
 * calls, and every method checks the static $flashChange hook first and delegates to it when set.
 */
package com.syvero.hotel.flutter.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.syvero.middleware.base.TJFlutterFragment;

@NBSInstrumented
public class FlutterMainActivity extends BaseActivity {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5768501227257307443L;
    public NBSTraceUnit _nbs_trace;

    /**
     * Both fields stay null until getIntentData runs. After it, mContainerName is
     * "flutter/hotel_info" and mParams is a non-null map.
     */
    private String mContainerName = null;
    private Map<String,Object> mParams = null;

    /**
     * Extra keys that startFlutterActivity writes into the launch intent.
     */
    public static final String KEY_FLUTTER_CONTAINERNAME = "FlutterMainContainerName";
    public static final String KEY_FLUTTER_PARAMS = "FlutterMainParams";


    @Override
    public void onCreate(Bundle arg0) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, arg0);
            return;
        }
        // Tracing begins before super.onCreate, and activityCreateEndIns closes it once the
        // fragment transaction has been committed.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(arg0);
        // The layout set here must contain the view whose id is passed to transaction.replace
        // below.
        setContentView(2131493370);
        getIntentData();
        TJFlutterFragment fragment = TJFlutterFragment.instance(this.mContainerName,this.mParams);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in that container before adding this one; commit
        // schedules the transaction rather than running it at once.
        transaction.replace(2131297560,fragment);
        transaction.commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    public void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        this.mParams = new HashMap<>();
        // The container name is fixed here, whatever the intent holds.
        this.mContainerName = "flutter/hotel_info";
        Map<String,Object> params = new HashMap<>();
        String id = intent.getStringExtra("id");
        String unitId = intent.getStringExtra("unitId");
        String chatId = intent.getStringExtra("chatId");
        String startDate = intent.getStringExtra("startDate");
        String endDate = intent.getStringExtra("endDate");
        // Each of the five extras is copied only when TextUtils.isEmpty reports it is neither null
        // nor empty. Example: id "12" with an empty startDate and the rest absent gives {id=12}.
        if (!TextUtils.isEmpty(id)){
            params.put("id",id);
        }
        if (!TextUtils.isEmpty(unitId)){
            params.put("unitId",unitId);
        }
        if (!TextUtils.isEmpty(chatId)){
            params.put("chatId",chatId);
        }
        if (!TextUtils.isEmpty(startDate)){
            params.put("startDate",startDate);
        }
        if (!TextUtils.isEmpty(endDate)){
            params.put("endDate",endDate);
        }
        // When no extra qualifies, mParams keeps the empty HashMap created above rather than
        // becoming null, so the fragment always receives a map.
        if (params.size() > 0) {
            this.mParams = params;
        }
    }

    public static void startFlutterActivity(Context context, String containerName, Map<String,String> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startFlutterActivity.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;)V",
                    context, containerName, params);
            return;
        }
        Intent intent = new Intent(context,FlutterMainActivity.class);
        intent.putExtra(KEY_FLUTTER_CONTAINERNAME,containerName);
        // Params go into the intent only when non-null and non-empty. The cast requires the map's
        // runtime class to be Serializable, otherwise ClassCastException is thrown.
        if (params != null && params.size()>0){
            intent.putExtra(KEY_FLUTTER_PARAMS,(Serializable) params);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        // Logs the key press, then returns the base result unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // Begin and end markers bracket super.onRestart, and the same pattern wraps super.onResume
        // below.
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
        // activityStarted precedes super.onStart, and activityStartEndIns follows it.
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
        // The stop is reported before super.onStop, with no end marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Bridges that reach BaseActivity's implementations directly, without the hook check or the
     * instrumentation.
     */
    @Override
    public void super$onCreate(Bundle arg0) {
        super.onCreate(arg0);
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
