/*
 * Hosts one step of a multi-step house publishing form, picking the step's fragment from an
 * integer index carried in the launching intent. The static starters put the house content, unit
 * id, resource type, index and a facility flag into an intent, then launch this activity with the
 * index as the request code. parseIntent copies the content into the static currentInfo, and
 * createPostFragment hands the matching sub-object of currentInfo to the fragment, so the intent
 * must be parsed before the fragment is built. The static getters let other code read currentInfo,
 * and results that reach the activity are passed on to the step fragment.
 */
package com.syvero.house.publish.post.v.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.house.publish.post.view.fragment.BaseHousePostFragment;
import com.syvero.house.publish.post.v.fragment.HouseDescriptionFragment;
import com.syvero.house.publish.post.v.fragment.HouseDetailsFragment;
import com.syvero.house.publish.post.v.fragment.HouseLocationFragment;
import com.syvero.house.publish.post.v.fragment.HousePostFacilityFragment;
import com.syvero.house.publish.post.v.fragment.HousePostQualificationFragment;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.DecorActivity;
import com.syvero.project.modle.AppInsntance;

import java.io.Serializable;
import java.util.List;

import androidx.fragment.app.Fragment;
import com.syvero.publishhouse.basedata.EnumGroupNode;
import com.syvero.publishhouse.model.response.HouseViewContent;

@NBSInstrumented
public class HousePostStepActivity extends DecorActivity {

    public static final long serialVersionUID = 4975930084996159535L;
    /**
     * Static and shared by every instance, so it keeps the last parsed content after the activity
     * finishes; starts by unit id carry no content and leave it unchanged.
     */
    public static HouseViewContent currentInfo;
    /**
     * Chosen step from the intent; it selects the fragment in createPostFragment and defaults to
     * 1, the location step, when the extra is absent.
     */
    private int stepIndex;

    @Override
    public BaseFragment createContentFragment(Bundle savedInstanceState) {
        return createPostFragment(savedInstanceState);
    }

    public static void startFacilityStep(Object from, HouseViewContent info, boolean isFromFacility) {
        startStepWithFlag(from, info, 4, isFromFacility);
    }

    public static void startFacilityStepByUnit(Object from, String unitId) {
        startStepForUnit(from, unitId, 4);
    }

    public static void startDescriptionStep(Object from, HouseViewContent info, boolean isFromFacility) {
        startStepWithFlag(from, info, 3, isFromFacility);
    }

    public static void startDescriptionStepByUnit(Object from, String unitId) {
        startStepForUnit(from, unitId, 3);
    }

    public static void startDetailsStep(Object from, HouseViewContent info, boolean isFromFacility) {
        startStepWithFlag(from, info, 2, isFromFacility);
    }

    public static void startDetailsStepByUnit(Object from, String unitId) {
        startStepForUnit(from, unitId, 2);
    }

    public static void startLocationStep(Object from, HouseViewContent info) {
        startLocationStepWithFlag(from, info, false);
    }

    public static void startLocationStepWithFlag(Object from, HouseViewContent info, boolean isFromFacility) {
        startStepWithFlag(from, info, 1, isFromFacility);
    }

    /**
     * Reads the resource type from the position object, so info and its position object must be
     * non-null or a NullPointerException is thrown before anything is launched.
     */
    private static void startStepWithFlag(Object from, HouseViewContent info, int step, boolean isFromFacility) {
        int houseResource = info.getHousePositionVo().getHouseResource();
        startStepWithResource(from, info, houseResource, step, isFromFacility);
    }

    private static void startStepWithResource(Object from, HouseViewContent info, int houseResource, int index, boolean isFromFacility) {
        Intent intent = new Intent();
        intent.putExtra("base_in_data", info);
        intent.putExtra("IN_DATA_UNIT_ID", info.getHouseUnitId());
        intent.putExtra("IN_DATA_RESOURCE", houseResource);
        intent.putExtra("IN_DATA_INDEX", index);
        intent.putExtra("IN_DATA_FROM", isFromFacility);
        launchForResult(from, intent, index);
    }

    /**
     * Sends only the unit id and index, so parseIntent keeps whatever currentInfo already holds,
     * possibly null, and the fragment is built from that.
     */
    private static void startStepForUnit(Object from, String unitId, int index) {
        Intent intent = new Intent();
        intent.putExtra("IN_DATA_UNIT_ID", unitId);
        intent.putExtra("IN_DATA_INDEX", index);
        launchForResult(from, intent, index);
    }

    // The step index doubles as the request code; a plain Context cannot receive a result.
    private static void launchForResult(Object from, Intent intent, int index) {
        if (from instanceof Fragment) {
            Fragment fragment = (Fragment) from;
            intent.setClass(fragment.getActivity(), HousePostStepActivity.class);
            fragment.startActivityForResult(intent, index);

        } else if (from instanceof Activity) {
            Activity activity = (Activity) from;
            intent.setClass(activity, HousePostStepActivity.class);
            activity.startActivityForResult(intent, index);

        } else if (from instanceof Context) {
            Context context = (Context) from;
            intent.setClass(context, HousePostStepActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        stepIndex = getIntent().getIntExtra("IN_DATA_INDEX", 1);
        Serializable serializable = getIntent().getSerializableExtra("base_in_data");
        // Only a HouseViewContent replaces currentInfo; any other or absent extra keeps the previous
        // static value.
        if (serializable != null && serializable instanceof HouseViewContent) {
            currentInfo = (HouseViewContent) serializable;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A recreated instance closes itself instead of restoring the step, and the superclass
        // restore is not called.
        finish();
    }

    /**
     * Built once per instance. An index other than 1, 2, 3, 4 or 6 leaves mContentFragment null and
     * so returns null.
     */
    public BaseHousePostFragment createPostFragment(Bundle savedInstanceState) {
        // The guard keeps repeated calls from replacing the fragment, so it is built only on the
        // first call.
        if (mContentFragment == null) {
            switch (stepIndex) {
                case 1:
                    HouseLocationFragment fragment = HouseLocationFragment.newInstance();
                    // With no currentInfo the fragment gets a null argument rather than an
                    // exception.
                    fragment.addArguments("base_in_data", currentInfo != null ? currentInfo.getHousePositionVo() : null);
                    fragment.setStatsPageAlias("房屋位置页");
                    mContentFragment = fragment;
                    break;
                case 2:
                    HouseDetailsFragment houseDetailsFragment = HouseDetailsFragment.newInstance();
                    houseDetailsFragment.setStatsPageAlias("房屋详情页");
                    // A missing currentInfo gives an empty house guid instead of null.
                    houseDetailsFragment.addArguments("house_gu_id", currentInfo == null ? "" : currentInfo.houseGuid);
                    houseDetailsFragment.addArguments("base_in_data", currentInfo != null ? currentInfo.getHouseDetailsVo() : null);
                    mContentFragment = houseDetailsFragment;
                    break;
                case 3:
                    HouseDescriptionFragment descriptionFragment = HouseDescriptionFragment.newInstance();
                    descriptionFragment.setStatsPageAlias("房屋描述页");
                    descriptionFragment.addArguments("base_in_data", currentInfo != null ? currentInfo.getHouseDescriptionVo() : null);
                    mContentFragment = descriptionFragment;
                    break;
                case 4:
                    HousePostFacilityFragment facilityFragment = HousePostFacilityFragment.newInstance();
                    facilityFragment.setStatsPageAlias("房屋设施页");
                    // This writes the flag into the shared currentInfo object, so later readers
                    // see it too; the facility object must be non-null when checkinEditUrl is set.
                    if (null != currentInfo && !TextUtils.isEmpty(currentInfo.checkinEditUrl)) {
                        currentInfo.getHouseFacilityVo().isShowExtInfo = true;
                    }
                    facilityFragment.addArguments("base_in_data", currentInfo != null ? currentInfo.getHouseFacilityVo() : null);
                    mContentFragment = facilityFragment;
                    break;
                // Step 6 gets no arguments, and no starter in this class passes 6.
                case 6:
                    HousePostQualificationFragment qualificationFragment = HousePostQualificationFragment.newInstance();
                    qualificationFragment.setStatsPageAlias("身份验真页");
                    mContentFragment = qualificationFragment;
                    break;
            }
        }
        // Every fragment built above extends BaseHousePostFragment, so the cast holds for the
        // fragment this method creates.
        return (BaseHousePostFragment) mContentFragment;
    }

    /**
     * Returns an empty string when no content has been parsed yet.
     */
    public static String getUnitId() {
        return currentInfo == null ? "" : currentInfo.getHouseUnitId();
    }

    /**
     * Any exception, including a null currentInfo or position object, is printed and yields an
     * empty string.
     */
    public static String getUnitGuid2() {
        try {
            return currentInfo.getHousePositionVo().getUnitGuid();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the resource type from the details object, whereas the starters read it from the
     * position object; on any exception it returns 1.
     */
    public static int getHouseResource2() {
        try {
            return currentInfo.getHouseDetailsVo().getHouseResource();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Returns null when currentInfo or its details object is missing, so callers must handle a
     * null list.
     */
    public static List<EnumGroupNode> getHouseTypes() {
        try {
            return currentInfo.getHouseDetailsVo().getHouseTypeEnumGroup();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * With no content parsed, the house is treated as new.
     */
    public static boolean isNewOrDraft() {
        return currentInfo == null || currentInfo.isDraft();
    }

    // The house's own oversea flag is read but not used; the app-wide setting decides.
    public static boolean isOversea2() {
        try {
            currentInfo.getHousePositionVo().getIsOversea();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppInsntance.getInstance().isOversea();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before the fragment exists nothing is forwarded; afterwards the step fragment sees the
        // result, with the request code the launcher used.
        if (null != mContentFragment) {
            ((BaseHousePostFragment) mContentFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below wraps the superclass call with monitoring calls, begin
        // before and end after super, so the measured span covers the superclass work.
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
