/*
 * Runs one step of house posting, chosen by the IN_DATA_INDEX extra. The static launchers all
 * funnel into startStepActivity, which fills an Intent from either a HouseViewContent or a unit
 * id. It passes the step as the request code to startWithIntent, which picks how to start based on
 * the caller's type. On the receiving side, initData reads the step and house data, and
 * createStepFragment uses them to build the location, details or description fragment with the
 * matching part of the house data as its argument.
 */
package com.syvero.house.publish.v.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.house.publish.v.fragment.BaseHousePostFragment;
import com.syvero.house.publish.v.fragment.HouseDescriptionFragment;
import com.syvero.house.publish.v.fragment.HouseDetailsFragment;
import com.syvero.house.publish.v.fragment.HouseLocationFragment;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.DecorActivity;
import com.syvero.publishhouse.model.response.HousePosition;

import java.io.Serializable;

import unnamed.HouseViewContent;
import androidx.fragment.app.Fragment;

/******************************************************
 * ClassName HousePostStepActivity
 * <p>
 * Description 房屋发布步骤
 * <p>
 *
 */
public class HousePostStepActivity extends DecorActivity {

    /**
     * Step from IN_DATA_INDEX, defaulting to 1: 1 is location, 2 details, 3 description.
     */
    private int stepIndex;
    /**
     * House data from base_in_data; stays null when the extra is missing or of another type, and
     * the fragment then receives a null argument.
     */
    private HouseViewContent houseData;


    @Override
    public BaseFragment createContentFragment(Bundle savedInstanceState) {
        return createStepFragment(savedInstanceState);
    }

    /**
     * 进入详情
     */
    public static void launchWithData(Object object, HouseViewContent houseData) {
        launchInternal(object, houseData, 2);
    }

    /**
     * 进入详情
     */
    public static void launchWithUnitId(Object object, String houseUnitId, int houseStep, boolean isOverseas) {
        // houseStep is forwarded as the position, so it ends up in IN_DATA_RESOURCE, while
        // IN_DATA_INDEX is fixed at 2.
        startStepActivity(object, null, houseUnitId, houseStep, 2);
    }

    /**
     * 进入位置
     */
    public static void launch(Object object) {
        launchAtStep(object, 1);
    }

    /**
     * 进入位置
     */
    public static void launchAtStep(Object object, int start) {
        // The start argument becomes IN_DATA_RESOURCE and the step is always 1. For example,
        // launchAtStep(ctx, 3) yields IN_DATA_INDEX 1, IN_DATA_RESOURCE 3, a null IN_DATA_UNIT_ID
        // and request code 1.
        startStepActivity(object, null, null, start, 1);
    }


    /**
     * 以草稿数据进入位置
     */
    public static void launchDraft(Object object, HouseViewContent houseData) {
        launchInternal(object, houseData, 1);
    }

    private static void launchInternal(Object object, HouseViewContent houseData, int step) {
        // Position 0 reaches the intent only if houseData is null; otherwise the house data
        // supplies the extras.
        startStepActivity(object, houseData, null, 0, step);
    }

    /**
     * step=1 初始位置
     * step=2 详情页
     * step=3 房屋描述
     * <p>
     * IN_DATA_INDEX                 1:位置 2:详情
     * IN_DATA_DRAFT                 是否草稿
     * IN_DATA_UNIT_ID               草稿ID或UNIT
     * <p>
     * IN_DATA_CITY_ID               城市
     * IN_DATA_UNIT_GUID             房屋
     * IN_DATA_OVERSEA               海外
     * IN_DATA_RESOURCE              来源
     */
    private static void startStepActivity(Object object, HouseViewContent houseData, String houseUnitId, int position, int start) {
        Intent intent = new Intent();
        intent.putExtra("IN_DATA_INDEX", start);
        if (houseData != null) {
            intent.putExtra("base_in_data", houseData);
            intent.putExtra("IN_DATA_DRAFT", houseData.isDraft());
            intent.putExtra("IN_DATA_UNIT_ID", houseData.getHouseUnitId());
            HousePosition housePosition = houseData.getHousePositionVo();
            // Without a position object, the city, guid, oversea and resource extras are simply
            // absent.
            if (housePosition != null) {
                intent.putExtra("IN_DATA_CITY_ID", housePosition.getCityId());
                intent.putExtra("IN_DATA_UNIT_GUID", housePosition.getUnitGuid());
                intent.putExtra("IN_DATA_OVERSEA", housePosition.getIsOversea());
                intent.putExtra("IN_DATA_RESOURCE", housePosition.getHouseResource());
            }
        } else {
            // Without house data, the position argument fills IN_DATA_RESOURCE, and the unit id
            // may be null.
            intent.putExtra("IN_DATA_RESOURCE", position);
            intent.putExtra("IN_DATA_UNIT_ID", houseUnitId);
        }
        // The step value doubles as the request code, so with the launchers here a caller's
        // onActivityResult sees 1 or 2.
        startWithIntent(object, intent, start);
    }

    /**
     * 按调用方类型启动：Fragment 与 Activity 带结果启动，其他 Context 直接启动
     */
    private static void startWithIntent(Object object, Intent intent, int requestCode) {
        // Fragment is checked before Activity and Context, so the fragment itself gets the
        // result.
        if (object instanceof Fragment) {
            intent.setClass(((Fragment) object).getActivity(), HousePostStepActivity.class);
            ((Fragment) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof Activity) {
            intent.setClass((Activity) object, HousePostStepActivity.class);
            ((Activity) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof Context) {
            // A plain Context starts without a result; an object of any other type starts nothing.
            intent.setClass((Context) object, HousePostStepActivity.class);
            ((Context) object).startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        stepIndex = getIntent().getIntExtra("IN_DATA_INDEX", 1);
        Serializable obj = getIntent().getSerializableExtra("base_in_data");
        if (obj != null && obj instanceof HouseViewContent) {
            houseData = (HouseViewContent) obj;
        }
    }

    protected BaseHousePostFragment createStepFragment(Bundle savedInstanceState) {
        // A fragment already assigned is reused rather than rebuilt.
        if (mContentFragment == null) {
            switch (stepIndex) {
                case 1:
                    HouseLocationFragment locationFragment = HouseLocationFragment.newInstance();
                    // The location step gets the position part of the house data, while steps 2
                    // and 3 both get the details part.
                    locationFragment.putArgument("base_in_data", houseData != null ? houseData.getHousePositionVo() : null);
                    locationFragment.setExtraInfo("房屋位置页");
                    mContentFragment = locationFragment;
                    break;
                case 2:
                    HouseDetailsFragment detailFragment = HouseDetailsFragment.newInstance();
                    detailFragment.setExtraInfo("房屋详情页");
                    detailFragment.putArgument("base_in_data", houseData != null ? houseData.getHouseDetailsVo() : null);
                    mContentFragment = detailFragment;
                    break;
                case 3:
                    HouseDescriptionFragment descriptionFragment = HouseDescriptionFragment.newInstance();
                    descriptionFragment.setExtraInfo("房屋描述页");
                    descriptionFragment.putArgument("base_in_data", houseData != null ? houseData.getHouseDetailsVo() : null);
                    mContentFragment = descriptionFragment;
                    break;
                // Any other index leaves mContentFragment null, and null is returned.
                default:
                    break;
            }
        }
        return (BaseHousePostFragment) mContentFragment;
    }


}
