/*
 * Shows a details screen for one house summary in a single fragment. openDetails starts it from a
 * fragment, passing the summary object and a URL as extras; parseIntent is empty, so the activity
 * itself reads none of them. The lifecycle overrides wrap the superclass calls with monitoring
 * calls, as the step activity does.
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
import com.syvero.house.publish.post.v.fragment.HouseQDetailsFragment;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.DecorActivity;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

@NBSInstrumented
public class HouseQDetailsActivity extends DecorActivity {

    public static final long serialVersionUID = -6965382589967669712L;

    @Override
    public BaseFragment createContentFragment(Bundle savedInstanceState) {
        return createFragment(savedInstanceState);
    }

    /**
     * Creates a new fragment on every call and replaces the existing mContentFragment.
     */
    public HouseQDetailsFragment createFragment(Bundle savedInstanceState) {
        mContentFragment = HouseQDetailsFragment.newInstance();
        return (HouseQDetailsFragment) mContentFragment;
    }

    /**
     * The caller must be attached to an activity, because getActivity supplies the context for the
     * intent; the extras go under the keys base_in_data and in_data_static_url.
     */
    public static void openDetails(BaseFragment form, HouseBrifeInfo data, String in_data_static_url) {
        form.startActivity(new Intent(form.getActivity(), HouseQDetailsActivity.class).putExtra("base_in_data", data).putExtra("in_data_static_url", in_data_static_url));
    }

    /**
     * Overridden with an empty body, so neither this method nor its superclass version reads the
     * intent here.
     */
    @Override
    public void parseIntent() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace starts before the superclass creates the content, and the end mark follows it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
