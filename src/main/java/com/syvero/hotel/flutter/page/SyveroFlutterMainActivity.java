/*
 * Hosts one Flutter page in an activity by placing a TJFlutterFragment built from a container name
 * and a parameter map. Those two values come from intent extras written by assembIntent or, when
 * the intent carries a router raw URL, from that URL's query string: the container key names the
 * page and the remaining pairs become parameters. A "present" parameter turns on custom enter and
 * exit animations. Every method first checks the static $flashChange field and, when it is set,
 * hands the call and its signature string to that object and returns its result instead of running
 * its own body. The super$ methods call the superclass implementations directly.
 */
package com.syvero.hotel.flutter.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.github.mzule.activityrouter.router.Routers;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import com.syvero.base.core.FlutterActivityIdHolder;
import app.device2.StatusBarUtils;
import com.syvero.middleware.base.TJFlutterFragment;
import androidx.fragment.app.FragmentTransaction;

@NBSInstrumented
public class SyveroFlutterMainActivity extends BaseActivity implements FlutterActivityIdHolder {

    /**
     * Extra keys shared by assembIntent, which writes them, and getIntentData, which reads them
     * back.
     */
    public static final String    KEY_FLUTTER_CONTAINERNAME = "FlutterMainContainerName";
    public static final String    KEY_FLUTTER_PARAMS        = "FlutterMainParams";
    /**
     * Query key in a router URL that names the page; containsParams removes it from mParams so it
     * is not passed on to the fragment.
     */
    public static final String KEY_FLUTTER_CONTAINER = "container";
    /**
     * When non-null, each method of this class forwards its call here and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8683826740887800342L;
    public NBSTraceUnit _nbs_trace;
    /**
     * flutter的containername
     */
    private String mContainerName = null;
    /**
     * flutter跳转的参数
     */
    private Map<String, Object> mParams = new HashMap<String, Object>();

    /**
     * Either recovered from the fragment manager after recreation or created once in onCreate;
     * onBackPressed forwards to it.
     */
    private       TJFlutterFragment mFragment;
    /**
     * flutter的activity id
     */
    private String mFlutterActivityId;

    /**
     * activityId
     */
    @Override
    public String getFlutterActivityId() {
        // Returns the container name as set by getIntentData or containsParams, so it stays null
        // until onCreate has parsed the intent.
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getFlutterActivityId.()Ljava/lang/String;", this);
        }
        return mFlutterActivityId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The intent extras are parsed first, then the router URL, and containsParams runs
        // unconditionally here. When a raw URL is present, its query pairs replace mParams, and a
        // non-empty container in the URL overrides the one from the extras.
        this.getIntentData();
        this.containsParams();
        // Must come after the two parsing calls because isNeedTransition reads mParams.
        this.pendingTransitionIn();
        super.onCreate(savedInstanceState);
        this.setContentView(2131493370);
        StatusBarUtils.setTransparentStatusBar(this, false);
        // After recreation the fragment manager has already restored the fragment under this id,
        // so it is looked up rather than added a second time.
        if (savedInstanceState != null) {
            this.mFragment = (TJFlutterFragment) this.getSupportFragmentManager().findFragmentById(2131297560);
        }
        if (this.mFragment == null) {
            this.mFragment = TJFlutterFragment.instance(this.mContainerName, this.mParams);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.add(2131297560, this.mFragment);
            transaction.commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds the launch intent; startFlutterActivity uses it, and getIntentData later reads both
     * extras back.
     */
    public static Intent assembIntent(Context context, String containerName, Map<String, Object> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Intent) change._access$dispatch("assembIntent.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;)Landroid/content/Intent;", context, containerName, params);
        } else {
            Intent intent = new Intent(context, SyveroFlutterMainActivity.class);
            intent.putExtra(KEY_FLUTTER_CONTAINERNAME, containerName);
            // A null or empty map is left out, so the activity keeps its empty default map. The
            // cast throws ClassCastException if the map's runtime class is not Serializable.
            if (params != null && params.size() > 0) {
                intent.putExtra(KEY_FLUTTER_PARAMS, (Serializable) params);
            }
            return intent;
        }
    }

    public static void startFlutterActivity(Context context, String containerName, Map<String, Object> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startFlutterActivity.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;)V", context, containerName, params);
        } else {
            Intent intent = assembIntent(context, containerName, params);
            context.startActivity(intent);
        }
    }
    private Map<String, Object> getQuerys(String referrer) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map) change._access$dispatch("getQuerys.(Ljava/lang/String;)Ljava/util/Map;", this, referrer);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            try {
                if (referrer != null && referrer.contains("?") && referrer.length() > 1) {
                    String queryString = referrer.substring(referrer.indexOf("?") + 1, referrer.length());
                    String[] querys = queryString.split("&");
                    for (String query : querys) {
                        if (!TextUtils.isEmpty(query)) {
                            int index = query.indexOf("=");
                            String param = null;
                            String value = null;
                            // Because indexOf finds the first '=', "a=b=c" yields key "a" and
                            // value "b=c".
                            if (index > 0 && index < query.length()) {
                                param = query.substring(0, index);
                            }
                            // For "key=" the '=' is the last character, so the key is stored with
                            // a null value.
                            if (index + 1 > 0 && index + 1 < query.length()) {
                                value = query.substring(index + 1, query.length());
                            }
                            map.put(param, value != null ? value : null);
                        }
                    }
                }
            } catch(Exception e) {
                ;
            }

            return map;
        }
    }

    /**
     * 是否包含参数
     * 如果时容器页面会带入参数 是否容器
     */
    public boolean containsParams() {
        // Returns true only when a raw URL exists and its container value decodes to a non-empty
        // string; mParams is replaced by the parsed query even when false is returned.
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("containsParams.()Z", this);
        } else {
            String rawUrl = getIntent().getStringExtra(Routers.KEY_RAW_URL);
            if (!TextUtils.isEmpty(rawUrl)) {
                try {
                    //解析这个url
                    mParams = getQuerys(rawUrl);
                    if (mParams.containsKey(KEY_FLUTTER_CONTAINER)) {
                        // Only the container value is decoded. For "a%2Fb" this yields "a/b",
                        // while other parameter values stay encoded. A container key with a null
                        // value makes decode throw, and the catch below turns that into a false
                        // result.
                        String container = URLDecoder.decode((String) mParams.get(KEY_FLUTTER_CONTAINER), "UTF-8");
                        if (TextUtils.isEmpty(container)) {
                            return false;
                        }
                        mContainerName = container;
                        mFlutterActivityId = mContainerName;
                        // What remains, for example {present="true"}, is what the fragment and
                        // isNeedTransition see.
                        mParams.remove(KEY_FLUTTER_CONTAINER);
                        return true;
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * 获取启动传参
     */
    public void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
        } else {
            Intent intent = getIntent();
            // The activity id always follows the container name, here from the extra.
            mContainerName = intent.getStringExtra(KEY_FLUTTER_CONTAINERNAME);
            mFlutterActivityId = mContainerName;
            Map<String, Object> intentParams = new HashMap<>();
            // An absent or empty extra leaves mParams as the initial empty HashMap; a non-empty
            // one must be a HashMap at runtime because of the cast.
            if (intent.getSerializableExtra(KEY_FLUTTER_PARAMS) != null) {
                intentParams = (HashMap<String, Object>) intent.getSerializableExtra(KEY_FLUTTER_PARAMS);
            }
            if (intentParams != null && intentParams.size() > 0) {
                mParams = (HashMap<String, Object>) intent.getSerializableExtra(KEY_FLUTTER_PARAMS);
            }
            // Falls back to the router URL only when no container name came as an extra.
            if (TextUtils.isEmpty(mContainerName)) {
                containsParams();
            }
        }
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
        } else {
            // The back press is not passed to the superclass; the fragment decides what happens,
            // and the exit animation is set afterwards.
            if (mFragment != null) {
                mFragment.onBackPressed();
            }
            this.pendingTransitionOut();
        }
    }

    @Override
    public void finish() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finish.()V", this);
        } else {
            // The exit animation is overridden right after finishing, so it applies to this
            // activity's closing transition.
            super.finish();
            this.pendingTransitionOut();
        }
    }

    private boolean isNeedTransition() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isNeedTransition.()Z", this);
        } else {
            // True when "present" is Boolean.TRUE or exactly the string "true" (case-sensitive). A
            // missing key or any other value gives false, so the animations are skipped.
            return mParams != null && mParams.containsKey("present") && ((mParams.get("present") instanceof Boolean && ((Boolean) mParams.get("present")).booleanValue()) || (mParams.get("present") instanceof String && "true".equals(mParams.get("present")))) ? true : false;
        }
    }

    private void pendingTransitionIn() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("pendingTransitionIn.()V", this);
        } else {
            if (this.isNeedTransition()) {
                // Supplies only an enter animation; 0 means no animation for the outgoing
                // activity.
                this.overridePendingTransition(2130772000, 0);
            }
        }
    }

    private void pendingTransitionOut() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("pendingTransitionOut.()V", this);
        } else {
            if (this.isNeedTransition()) {
                // Supplies only an exit animation; 0 means no animation for the activity coming
                // back.
                this.overridePendingTransition(0, 2130772001);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        } else {
            // Records the key press with the NBS agent before normal key handling.
            NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
        } else {
            String className = this.getClass().getName();
            // The begin and end instrumentation calls bracket the superclass call so it falls
            // inside the measured span.
            NBSAppInstrumentation.activityRestartBeginIns(className);
            super.onRestart();
            NBSAppInstrumentation.activityRestartEndIns();
        }
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
        } else {
            String className = this.getClass().getName();
            NBSAppInstrumentation.activityResumeBeginIns(className);
            super.onResume();
            NBSAppInstrumentation.activityResumeEndIns();
        }
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
        } else {
            String className = this.getClass().getName();
            // The application state monitor is told about the start before the superclass runs,
            // and the stop in onStop is reported the same way.
            NBSApplicationStateMonitor.getInstance().activityStarted(className);
            super.onStart();
            NBSAppInstrumentation.activityStartEndIns();
        }
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
        } else {
            String className = this.getClass().getName();
            NBSApplicationStateMonitor.getInstance().activityStopped(className);
            super.onStop();
        }
    }

    /**
     * Calls the superclass directly, bypassing the $flashChange check and the exit animation in
     * finish.
     */
    @Override
    public void super$finish() {
        super.finish();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
