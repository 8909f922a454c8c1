/*
 * Hosts one TJFlutterFragment for a Flutter page whose route and parameters arrive in the intent
 * extras FlutterContainerName and FlutterParams, which the two static start methods fill. onCreate
 * reads the extras before anything else, so the optional slide-in can be chosen from the present
 * parameter before super.onCreate. It then reuses a fragment restored into fragment_container_base
 * or adds a new one. The container name also serves as the id returned through
 * FlutterActivityIdHolder, and back presses and finish apply the matching slide-out when present
 * is set.
 */
package com.syvero.middleware.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvero.base.core.FlutterActivityIdHolder;
import com.syvero.libs.flutter_middleware.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TJFlutterActivity extends FragmentActivity implements FlutterActivityIdHolder {
    static final long serialVersionUID = -8032577633185944403L;
    private TJFlutterFragment mFragment;
    private String mContainerName = null;
    private Map<String, Object> mParams = null;
    private String mFlutterActivityId;

    @Override
    public String getFlutterActivityId() {
        return mFlutterActivityId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before pendingTransitionIn, which decides from mParams whether to slide in.
        getIntentData();
        pendingTransitionIn();
        super.onCreate(savedInstanceState);
        setContentView(R.Layout2.fragment_flutter);

        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up here instead of adding a second one.
        if (savedInstanceState != null) {
            mFragment = (TJFlutterFragment) manager.findFragmentById(R.Id.fragment_container_base);
        }
        if (mFragment == null) {
            mFragment = TJFlutterFragment.instance(mContainerName, mParams);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.Id.fragment_container_base, mFragment);
            transaction.commit();
        }
    }

    public void getIntentData() {
        Intent intent = getIntent();
        // Never null, even without extras, because TJFlutterFragment.setFlutterData reads and
        // writes this map.
        mParams = new HashMap<>();
        mContainerName = intent.getStringExtra("FlutterContainerName");
        mFlutterActivityId = mContainerName;
        HashMap<String, Object> serializable = new HashMap<>();
        if (intent.getSerializableExtra("FlutterParams") != null) {
            serializable = (HashMap<String, Object>) intent.getSerializableExtra("FlutterParams");
        }
        // The empty map is replaced only when the extra holds entries; the start methods leave the
        // extra out for empty parameters anyway.
        if (serializable != null && serializable.size() > 0) {
            mParams = (HashMap<String, Object>) intent.getSerializableExtra("FlutterParams");
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back press goes only to the fragment, and the activity
        // closes only if that handling finishes it.
        if (mFragment != null) {
            mFragment.onBackPressed();
        }
        pendingTransitionOut();
    }

    @Override
    public void finish() {
        // The exit animation is set right after finish, the point where Android applies an
        // override for the closing activity.
        super.finish();
        pendingTransitionOut();
    }

    /**
     * 是否需要动画
     */
    private boolean isNeedTransition() {
        // Only Boolean true or the exact string "true" counts; "TRUE" or the number 1 does not.
        return mParams != null && mParams.containsKey("present")
                && ((mParams.get("present") instanceof Boolean && (boolean) mParams.get("present")) ||
                (mParams.get("present") instanceof String && "true".equals(mParams.get("present"))));
    }

    private void pendingTransitionIn() {
        if (isNeedTransition()) {
            overridePendingTransition(R.Anim.bottom_in, 0);
        }
    }

    private void pendingTransitionOut() {
        if (isNeedTransition()) {
            overridePendingTransition(0, R.Anim.bottom_out);
        }
    }

    public static void startFlutterActivity(Context context, String path, Map<String, Object> params) {
        Intent intent = new Intent(context, TJFlutterActivity.class);
        intent.putExtra("FlutterContainerName", path);
        if (params != null && params.size() > 0) {
            // The cast needs a map that is Serializable, such as HashMap.
            intent.putExtra("FlutterParams", (Serializable) params);
        }
        context.startActivity(intent);
    }

    /**
     * Sends the same extras as startFlutterActivity; the result comes back to the caller's
     * onActivityResult with requestCode.
     */
    public static void startFlutterActivityForResult(Activity activity, String path, Map<String, Object> params, int requestCode) {
        Intent intent = new Intent(activity, TJFlutterActivity.class);
        intent.putExtra("FlutterContainerName", path);
        if (params != null && params.size() > 0) {
            intent.putExtra("FlutterParams", (Serializable) params);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
