/*
 * Hosts one Flutter page inside a TJFlutterFragment, choosing the page by a container name and a
 * parameter map that come either from intent extras or from the query of a raw router URL. Callers
 * build the launch intent with assembleIntent or startFlutterActivity. onCreate reads the intent,
 * may redirect a mapped raw URL to a new scheme URL and finish, and otherwise adds or restores the
 * fragment, which then receives activity results and back presses. The "present" and "animated"
 * entries of the parameter map decide the enter and exit transitions. Each method first checks the
 * static $flashChange field and, when it is set, passes the call with its signature string to
 * _access$dispatch, returning that result instead of running its own body.
 */
package com.syvero.hotel.flutter.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.StatusBarHelper;

import com.ctrip.apm.uiwatch.CTUIWatchSkipInterface;
import com.github.mzule.activityrouter.router.Routers;
import com.syvero.base.core.FlutterActivityIdHolder;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.flutter.FlutterHelper2;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.middleware.base.TJFlutterFragment;
import com.syvero.project.utils.StatusBarUtil;
import com.syvero.tav.R;

import app.fenvatra.UiUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports the container name as its Flutter activity id and registers itself on the fragment as
 * the recreate listener.
 */
public class SyveroFlutterMainFragmentActivity extends BaseActivity implements CTUIWatchSkipInterface, FlutterActivityIdHolder,
        TJFlutterFragment.RecreateListener {

    /**
     * Shared by every instance; while it is null, every method runs its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final String KEY_FLUTTER_CONTAINERNAME = "FlutterMainContainerName";
    public static final String KEY_FLUTTER_PARAMS = "FlutterMainParams";
    /**
     * Query key in a raw URL that names the Flutter page; containsParams removes it from mParams
     * once read, and overrideSchemeUrl skips it when rebuilding a URL.
     */
    public static final String KEY_FLUTTER_CONTAINER = "container";
    public static final long serialVersionUID = 1790512339845763488L;
    private String mContainerName = null;
    /**
     * Starts empty, so the transition checks and the URL rebuild have a map to read; it is
     * replaced by the extra map or by the parsed query.
     */
    private Map<String, Object> mParams = new HashMap<>();
    private TJFlutterFragment mFragment;

    /**
     * Set to the container name wherever that name is read, and returned by getFlutterActivityId.
     */
    private String mFlutterActivityId;

    private View statusBar;
    private boolean isWindowInit = false;

    @Override
    public String getFlutterActivityId() {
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
        // Both readers run before pendingTransitionIn because the transition flags come from
        // mParams. When the raw URL carries a container key, containsParams replaces the name and
        // parameters read from the extras.
        getIntentData();
        containsParams();
        //页面进入时候close动画效果
        pendingTransitionIn();
        Log.e(TAG, "SyveroFlutterMainFragmentActivity call onCreate page=" + mContainerName);
        // Runs before super.onCreate. When it redirects it also calls finish, but the rest of
        // onCreate still runs for this instance.
        overrideSchemeUrl();
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarLightMode(this, true);
        StatusBarHelper.setStatusBarDarkMode(true, this);
        setContentView(R.layout.flutter_main_activity);
        statusBar = findViewById(R.id.viewStub);
        // Waits for the first layout, sets the placeholder view's height to the status bar height,
        // then removes itself so later layouts do not repeat this. The cast requires the view's
        // layout params to be LinearLayout.LayoutParams.
        statusBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4717313661959369107L;

            @Override
            public void onGlobalLayout() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onGlobalLayout.()V", this);
                    return;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
                layoutParams.height = UiUtils.getStatusBarHeight(SyveroFlutterMainFragmentActivity.this);
                statusBar.setLayoutParams(layoutParams);
                statusBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        FragmentManager support = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored the fragment in this
        // container, so reusing it keeps a second copy from being added.
        if (savedInstanceState != null) {
            mFragment = (TJFlutterFragment) support.findFragmentById(R.id.fragment_flage);
        }
        if (mFragment == null) {
            mFragment = TJFlutterFragment.instance(mContainerName, mParams);
            FragmentTransaction beginTransaction = support.beginTransaction();
            beginTransaction.add(R.id.fragment_flage, mFragment);
            // Unlike commit, this does not throw if the activity state was already saved.
            beginTransaction.commitAllowingStateLoss();
        }
        // Set on new and restored fragments alike, since a restored fragment does not carry the
        // listener from this instance.
        mFragment.setTJFlutterRecreateListener(this);
    }

    /**
     * Redirects only when a raw URL exists and the container name has an entry in the route map.
     * The house qualification page stays here when its URL contains "isOldPage=1".
     */
    private void overrideSchemeUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("overrideSchemeUrl.()V", this);
            return;
        }
        String schemeUrl = getIntent().getStringExtra(Routers.KEY_RAW_URL);
        if (TextUtils.isEmpty(schemeUrl)) {
            return;
        }
        Map<String, String> routerMap = FlutterHelper2.getRouteMap();
        if (!routerMap.containsKey(mContainerName)) {
            return;
        }
        if (mContainerName.equalsIgnoreCase("flutter/house_qualification_verify") && schemeUrl.contains("isOldPage=1")) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("syvero://");
        builder.append(routerMap.get(mContainerName));
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            if (entry.getValue() == null) {
                continue;
            }
            if (TextUtils.isEmpty(entry.getValue().toString())) {
                continue;
            }
            if (entry.getKey().equals(KEY_FLUTTER_CONTAINER)) {
                continue;
            }
            builder.append("&")
                    .append(entry.getKey())
                    .append("=")
                    .append(entry.getValue().toString());
        }

        UrlRouter.open(this, builder.toString());
        finish();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // Any Exception from the base onStart is caught and ignored; onResume and onPause do the
        // same.
        try {
            super.onStart();
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        Log.e(TAG, "SyveroFlutterMainFragmentActivity call onResume page=" + mContainerName);
        try {
            super.onResume();
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        Log.e(TAG, "SyveroFlutterMainFragmentActivity call onPause page=" + mContainerName);
        try {
            super.onPause();
        } catch (Exception e) {

        }
    }

    /**
     * Params are stored only when non-empty, so a null or empty map leaves the extra absent and
     * getIntentData keeps its empty default. A map that is not Serializable makes the cast throw
     * ClassCastException.
     */
    public static Intent assembleIntent(Context context, String containerId, Map<String, Object> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Intent) change._access$dispatch("assembleIntent.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;)Landroid/content/Intent;", context, containerId, params);
        }
        Intent intent = new Intent(context, SyveroFlutterMainFragmentActivity.class);
        intent.putExtra(KEY_FLUTTER_CONTAINERNAME, containerId);
        if (params != null && params.size() > 0) {
            intent.putExtra(KEY_FLUTTER_PARAMS, (Serializable) params);
        }
        return intent;
    }

    public static void startFlutterActivity(Context context, String flutterContainerName, Map<String, Object> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startFlutterActivity.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;)V", context, flutterContainerName, params);
            return;
        }
        context.startActivity(assembleIntent(context, flutterContainerName, params));
    }

    /**
     * Takes everything after the first "?", splits it on "&", and splits each pair at its first
     * "="; values are not URL-decoded here. Any exception returns whatever was parsed so far.
     */
    private Map<String, Object> getQuerys(String schemeUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map<String, Object>) change._access$dispatch("getQuerys.(Ljava/lang/String;)Ljava/util/Map;", this, schemeUrl);
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            if (schemeUrl != null && schemeUrl.contains("?") && schemeUrl.length() > 1) {
                int index = schemeUrl.indexOf("?");
                String paramsStr = schemeUrl.substring(index + 1, schemeUrl.length());
                String[] pairs = paramsStr.split("&");
                for (String keyValue : pairs) {
                    if (!TextUtils.isEmpty(keyValue)) {
                        // For "?a=1&b=&=c&d" the result is a→"1", b→null (value index 2 is not
                        // below length 2), null→"c" (nothing before "="), and "d" is dropped
                        // because it has no "=".
                        int splitAt = keyValue.indexOf("=");
                        if (splitAt >= 0) {
                            String[] pair = new String[2];
                            if (splitAt > 0 && splitAt < keyValue.length()) {
                                pair[0] = keyValue.substring(0, splitAt);
                            }
                            splitAt++;
                            if (splitAt > 0 && splitAt < keyValue.length()) {
                                pair[1] = keyValue.substring(splitAt, keyValue.length());
                            }
                            params.put(pair[0], pair[1] != null ? pair[1] : null);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return params;
    }

    /**
     * Returns true only when the query holds a non-empty, URL-decoded container value. It then
     * makes that the page name and id, removes the key and adds showStatusBarTextDark=false.
     * mParams is replaced by the parsed query even when the result is false.
     */
    public boolean containsParams() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("containsParams.()Z", this);
        }
        String schemeUrl = getIntent().getStringExtra(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(schemeUrl)) {
            try {
                mParams = getQuerys(schemeUrl);
                if (mParams.containsKey(KEY_FLUTTER_CONTAINER)) {
                    String containerName = URLDecoder.decode((String) mParams.get(KEY_FLUTTER_CONTAINER), "UTF-8");
                    if (TextUtils.isEmpty(containerName)) {
                        return false;
                    }
                    mContainerName = containerName;
                    mFlutterActivityId = mContainerName;
                    mParams.remove(KEY_FLUTTER_CONTAINER);
                    mParams.put("showStatusBarTextDark", false);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Reads the extras written by assembleIntent. The params extra must deserialize as a HashMap,
     * or the cast throws. Falls back to containsParams when there is no name extra.
     */
    public void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent ii = getIntent();
        mContainerName = ii.getStringExtra(KEY_FLUTTER_CONTAINERNAME);
        mFlutterActivityId = mContainerName;
        HashMap params = new HashMap();
        if (ii.getSerializableExtra(KEY_FLUTTER_PARAMS) != null) {
            params = (HashMap) ii.getSerializableExtra(KEY_FLUTTER_PARAMS);
        }

        // A present but empty map leaves mParams unchanged. A non-empty one is read from the
        // intent a second time and assigned.
        if (params != null && params.size() > 0) {
            mParams = (HashMap) ii.getSerializableExtra(KEY_FLUTTER_PARAMS);
        }

        if (TextUtils.isEmpty(mContainerName)) {
            containsParams();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the Flutter side can handle requests it started.
        if (mFragment != null)
            mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        // super.onBackPressed is not called here, so closing is left to the fragment. Any
        // exception from it or from the exit transition is ignored.
        try {
            if (mFragment != null) {
                mFragment.onBackPressed();
            }
            //页面退出时候close动画效果
            pendingTransitionOut();
        } catch (Exception e) {

        }
    }

    @Override
    public void finish() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finish.()V", this);
            return;
        }
        // The exit transition is requested right after super.finish, so it applies to this closing
        // activity.
        super.finish();
        //页面退出时候close动画效果
        pendingTransitionOut();
    }

    /**
     * 标识是否需要present
     */
    private boolean isNeedTransition() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isNeedTransition.()Z", this);
        }
        // True only for Boolean true or the exact string "true". "TRUE", 1 or a missing key give
        // false.
        if (mParams != null && mParams.containsKey("present") &&
                (((mParams.get("present") instanceof Boolean) && ((boolean) (mParams.get("present")))) ||
                        ((mParams.get("present") instanceof String) && ("true".equals(mParams.get("present")))))) {
            return true;
        }
        return false;
    }


    /**
     * 标识是否需要动画
     */
    private boolean isNeedAnim() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isNeedAnim.()Z", this);
        }
        // Uses the same rule as isNeedTransition, applied to the "animated" key.
        if (mParams != null && mParams.containsKey("animated") &&
                (((mParams.get("animated") instanceof Boolean) && ((boolean) (mParams.get("animated")))) ||
                        ((mParams.get("animated") instanceof String) && ("true".equals(mParams.get("animated")))))) {
            return true;
        }
        return false;
    }


    private void pendingTransitionIn() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("pendingTransitionIn.()V", this);
            return;
        }
        // Traced: when present and animated are both true, only modal_in is requested. When
        // animated is false or missing, the no-animation request is made last, after any modal_in
        // request.
        if (isNeedTransition())
            this.overridePendingTransition(R.anim.modal_in, 0);

        if (!isNeedAnim()) {
            this.overridePendingTransition(0, 0);
        }
    }

    private void pendingTransitionOut() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("pendingTransitionOut.()V", this);
            return;
        }
        // When animated is true, modal_out is requested and stays. When only present is true,
        // modal_out is requested and then followed by the no-animation request.
        if (isNeedTransition() || isNeedAnim())
            this.overridePendingTransition(0, R.anim.modal_out);

        if (!isNeedAnim()) {
            this.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onTJFlutterRecreateListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onTJFlutterRecreateListener.()V", this);
            return;
        }
        try {
            Log.e(TAG, "init Flutter Error , ready retry");
            // getState is compared with Thread.State.NEW's ordinal, 0. Only on a match is Flutter
            // initialised again, through the application context. Any Throwable is printed and
            // swallowed.
            if (FlutterHelper2.getInstance(this).getState() == Thread.State.NEW.ordinal()) {
                Log.e(TAG, "init Flutter Error , copy Thread not working retry");
                FlutterHelper2.getInstance(SyveRoApplication.getInstance().getApplicationContext()).initFlutter2();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initWindow() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initWindow.()V", this);
            return;
        }
        // Sets a white status bar in light mode and records this in isWindowInit.
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setStatusBarLightMode(this, true);
        isWindowInit = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onWindowFocusChanged.(Z)V", this, hasFocus);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean needToSkipUIWatch() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("needToSkipUIWatch.()Z", this);
        }
        return true;
    }
}
