/*
 * Shows a map where the user confirms the location of a path image, opened on the image's stored
 * coordinates with a marker at the house coordinates held statically in HousePathEditActivity.
 * onCreate attaches a HouseWayLocationPresenter and takes the shared pathImageModel as the page
 * model, and loadPageData passes both to the presenter. Once the success holder exists, a child
 * map fragment is added and the header's "完成" action is wired. That action accepts the map
 * fragment's current coordinates only within 2000 metres of the house, writes them into the shared
 * model and finishes with an OK result.
 */
package com.syvero.house.publish.path.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.StringUtils2;
import com.syvero.house.publish.path.m.model.HouseWayNode;
import com.syvero.house.publish.path.v.activity.HousePathEditActivity;
import com.syvero.house.publish.path.v.holder.HousePathLocationViewHolder;
import com.syvero.libs.view.base.StatusFragmentWithHeader;
import com.syvero.mapsdk.mapapi.map.utils.TjDistanceUtil;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.publishhouse.R;

import house.contract.HouseLocationContract;
import house.way.presenter.HouseWayLocationPresenter;
import app.statistics.UserActionLogger;

/**
 * 地图定位页
 */

public class HousePathLocationFragment extends StatusFragmentWithHeader<HousePathLocationViewHolder, HouseWayNode> implements HouseMapFragment.OnMapListener, HouseLocationContract.LocationView2 {
    /**
     * 房屋图片和搜索地址最大距离-2000米
     */
    private static final int DISTANCE_MAX = 2000;
    private HouseMapFragment houseMapFragment;

    /**
     * 创建当前界面
     */
    public static HousePathLocationFragment newInstance() {
        return new HousePathLocationFragment();
    }

    private HouseLocationContract.LocationActions mPresenter;

    /**
     * Keeps a second, typed reference to a_ besides the superclass copy, so loadPageData can call
     * setLocation without a cast.
     */
    public void setPresenter(HouseLocationContract.LocationActions a_) {
        super.setPresenter(a_);
        mPresenter = a_;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPresenter(new HouseWayLocationPresenter(this));
        // Later writes through mModelSuccess act on the object held by
        // HousePathEditActivity.pathImageModel, which is how the edited location reaches the
        // calling activity.
        mModelSuccess = HousePathEditActivity.pathImageModel;
        setTitle("确认位置");
    }


    @Override
    public void loadPageData() {
        mPresenter.setLocation(mModelSuccess, HousePathEditActivity.latitude, HousePathEditActivity.longitude);
    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHolderSuccess = new HousePathLocationViewHolder(this);
        return mHolderSuccess.getContentView();
    }

    @Override
    public void onSuccessHolderCreated() {
        super.onSuccessHolderCreated();
        getHolderHeader().getRightTitleView().setTextColor(getResources().getColor(R.color.orange));
        getHolderHeader().setRightTitle("完成", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UserActionLogger.logFragmentAction(HousePathLocationFragment.this, "2-完成");
                onLocationSavedClick();
            }
        });
        // The map opens on the image's saved coordinates, while the marker added next sits on the
        // house coordinates that the save check measures against.
        houseMapFragment = HouseMapFragment.newInstance((byte) 0, mModelSuccess.getLatitude(), mModelSuccess.getLongitude());
        houseMapFragment.setOnMapListener(this);
        houseMapFragment.addMarker(new HouseMapFragment.MapMarker(HousePathEditActivity.latitude, HousePathEditActivity.longitude));
        // Using the child fragment manager ties the map's lifecycle to this fragment and places it
        // inside frame_map_container of the success layout.
        getChildFragmentManager().beginTransaction().add(R.id.frame_map_container, houseMapFragment).commit();
    }

    /**
     * 校验距离后保存所选位置
     */
    private void onLocationSavedClick() {
        // houseMapFragment stays null until onSuccessHolderCreated runs, so a tap before then does
        // nothing.
        if (houseMapFragment != null) {
            double latitude = houseMapFragment.getLatitude();
            double longitude = houseMapFragment.getLongitude();
            double dis = TjDistanceUtil.getDistance(new TjLatLng(latitude, longitude), new TjLatLng(HousePathEditActivity.latitude, HousePathEditActivity.longitude));
            // A distance of 1500 metres is saved, while 2000 or more, or a negative value, shows
            // the toast instead.
            if (dis >= 0 && dis < DISTANCE_MAX) {
                mModelSuccess.setLatitude(latitude);
                mModelSuccess.setLongitude(longitude);
                //标记 本地数据已经被完善
                mModelSuccess.localIsDraftComplete = true;
                //当图片地址为空时　图片地址为原始图片地址
                if (StringUtils2.isEmpty(mModelSuccess.getPictureUrl())) {
                    // A missing picture URL is filled from the original URL so the saved node
                    // still has an image.
                    mModelSuccess.setPictureUrl(mModelSuccess.getOriginalPictureUrl());
                }
                setResultOK(null);
                finish();
            } else {
                // Integer division gives 2000 / 1000 = 2, so the message states a 2-kilometre
                // limit.
                showPresenterToast("图片位置需在房屋位置" + DISTANCE_MAX / 1000 + "公里以内");
            }

        }
    }


    @Override
    public void onViewHomeClick() {
        // Recentres the map on the house coordinates, the reference point of the distance check.
        houseMapFragment.locate(HousePathEditActivity.latitude, HousePathEditActivity.longitude);

    }

    @Override
    public void onViewLocationClick() {
        houseMapFragment.targetMyLocation();
    }

    @Override
    public void moved() {

    }
}
